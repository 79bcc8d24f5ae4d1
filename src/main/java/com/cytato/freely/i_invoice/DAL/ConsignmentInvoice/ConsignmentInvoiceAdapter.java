/*
 * Binds a list of consignment invoice records to the rows of an Android list view. The caller
 * supplies the context and the record list once. getView inflates the consignmentinvoicebrw layout
 * only when no recycled view is given. It keeps the looked-up TextViews in a
 * ConsignmentInvoiceHolder stored as the view's tag, so recycled rows skip findViewById. Each row
 * shows the debtor name, document number, formatted document date, currency net total and a posted
 * marker for uploaded records.
 */
package com.cytato.freely.i_invoice.DAL.ConsignmentInvoice;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderMasterHolder;
import com.cytato.freely.i_invoice.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ConsignmentInvoiceAdapter extends BaseAdapter{
	
	private SalesOrderMasterHolder AHolder = null;
	Context AContext;
	/**
	 * getCount and getItem read the list passed to the constructor, not a copy, so changes the
	 * caller makes to it show on the next redraw.
	 */
	List<ConsignmentInvoiceRecord> AConsignmentInvoiceRecord;
	
	
	
	public ConsignmentInvoiceAdapter(Context context, List<ConsignmentInvoiceRecord> consignmentinvoicerecord) {
		AContext=context;
		AConsignmentInvoiceRecord=consignmentinvoicerecord;
		
	}
	
	@Override
	public int getCount() {
		return AConsignmentInvoiceRecord.size();
	}
 
	@Override
	public Object getItem(int position) {
		return AConsignmentInvoiceRecord.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent){
		
		ConsignmentInvoiceRecord consignmentinvoicerecord = null;
		ConsignmentInvoiceHolder consignmentinvoiceholder = null;

		  try{
				consignmentinvoicerecord = AConsignmentInvoiceRecord.get(position);
			  
			  // A null entry in the list gives no row view for that position.
			  if (consignmentinvoicerecord==null)
					return null;
			  
			  LayoutInflater consignmentinvoicerecordInflater = (LayoutInflater)AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// Only a fresh view is inflated and has its TextViews looked up; a recycled view
				// brings its holder back through the tag set below.
				if(view==null){
					view = consignmentinvoicerecordInflater.inflate(R.layout.consignmentinvoicebrw, null);
					consignmentinvoiceholder = new ConsignmentInvoiceHolder();
					consignmentinvoiceholder.IVBrw_txtDebtorCode = (TextView)view.findViewById(R.id.IVBrw_txtAccNo);
					consignmentinvoiceholder.IVBrw_txtDebtorName = (TextView)view.findViewById(R.id.IVBrw_txtCompanyName);
					consignmentinvoiceholder.IVBrw_txtDocNo = (TextView)view.findViewById(R.id.IVBrw_txtDocNo);
					consignmentinvoiceholder.IVBrw_txtNetTotal = (TextView)view.findViewById(R.id.IVBrw_txtNetTotal);
					consignmentinvoiceholder.IVBrw_txtStatus = (TextView)view.findViewById(R.id.IVBrw_txtStatus);
					
					
					view.setTag(consignmentinvoiceholder);
					
				}else{
					consignmentinvoiceholder=(ConsignmentInvoiceHolder)view.getTag();
				}
						
				consignmentinvoiceholder.IVBrw_txtDebtorName.setText(consignmentinvoicerecord.getDebtorName());
				consignmentinvoiceholder.IVBrw_txtDocNo.setText(consignmentinvoicerecord.getDocNo());
				
				// The status text is blanked first because a recycled view may still show
				// "Posted!" from an earlier record.
				consignmentinvoiceholder.IVBrw_txtStatus.setText("");
				if(consignmentinvoicerecord.isUpload())
				{
					consignmentinvoiceholder.IVBrw_txtStatus.setText("Posted!");
					consignmentinvoiceholder.IVBrw_txtStatus.setTextColor(Color.BLUE);
				}
				
					
		  }catch(Exception ex){
			  // Any exception while binding the main fields, such as a position outside the list,
			  // makes this row's view null.
			  return null;
		  }  
		  
		  try{
			    // The date goes into the view found by IVBrw_txtAccNo, with an abbreviated month
			    // name between year and day; any exception here is ignored and the row is still
			    // returned.
			    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MMM/dd");
			    String dateString = formatter.format(consignmentinvoicerecord.getDocDate());
				consignmentinvoiceholder.IVBrw_txtDebtorCode.setText(dateString);
		   }catch(Exception err){
		       
		   }
 
			  try{
				    
				    // Uses the default locale's currency format; an exception is ignored so the
				    // row is still returned.
				    NumberFormat format = NumberFormat.getCurrencyInstance();
				    consignmentinvoiceholder.IVBrw_txtNetTotal.setText(format.format(consignmentinvoicerecord.getNetTotal()));
			   }catch(Exception err){
			       
			   }

		return view;
	}

}
