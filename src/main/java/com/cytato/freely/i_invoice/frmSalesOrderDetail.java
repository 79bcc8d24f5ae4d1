/*
 * Lists the detail lines of the sales order held in the shared
 * frmTabDocumentMaster.SalesOrderRecord and opens an editor to add or change a line. Rows in
 * Deleted or Detached state are left out of the list. InitComponent binds the list and the add
 * button, and RetrieveData fills the list on create. When the editor returns RESULT_OK,
 * onActivityResult rebuilds the list from the same table and writes the summed subtotal and tax
 * back to the order. ARecord is the list behind the adapter, so a clicked position indexes it
 * directly.
 */
package com.cytato.freely.i_invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailAdapter;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class frmSalesOrderDetail extends IngeniousBaseForm implements
		android.widget.AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Live detail records in table order. The list is rebuilt on each load and used to map a
	 * clicked position back to its record.
	 */
	List<SalesOrderDetailRecord> ARecord = null;
	
	private ListView gvRecord = null;
    SQLLiteDataAdapter AAdapter = null;
    Button btnAdd = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		try
		{
			setContentView(R.layout.activity_frm_sales_order_detail);
			super.onCreate(savedInstanceState);
			// RetrieveData needs gvRecord, which only InitComponent assigns, so InitComponent must
			// have run by this point.
			RetrieveData();
		}
		catch(Exception ex)
		{
			
		}
	}

	@Override
	public void InitComponent(){
		
		try
		{
			btnAdd = (Button)findViewById(R.id.SODetail_btnAdd);
			gvRecord = (ListView)findViewById(R.id.SODetail_gvDetail);
	    	gvRecord.setClickable(true);
	    	gvRecord.setOnItemClickListener(this);
	    	btnAdd.setOnClickListener(this);
		}
		catch(Exception ex)
		{
			
		}
		
	}
	
	private void RetrieveData()
    {
    	try
    	{
    		ARecord = new ArrayList<SalesOrderDetailRecord>();
    		for(int i=0; i<=frmTabDocumentMaster.SalesOrderRecord.getDetailTable().Rows().size()-1;i++)
    		{

    			// Deleted and Detached rows are skipped here, as in onActivityResult.
    			// Totals are not recomputed on this path.
    			if (frmTabDocumentMaster.SalesOrderRecord.getDetailTable().Rows().get(i).DataRowState()!=Enumeration.DataRowState.Deleted
    					&& frmTabDocumentMaster.SalesOrderRecord.getDetailTable().Rows().get(i).DataRowState()!=Enumeration.DataRowState.Detached)
    				ARecord.add(new SalesOrderDetailRecord(frmTabDocumentMaster.SalesOrderRecord.getDetailTable().Rows().get(i),Enumeration.DocumentMode.None,null));

    		}
    		// A new adapter is set on every load and replaces any earlier one.
    		gvRecord.setAdapter(new SalesOrderDetailAdapter(frmSalesOrderDetail.this,ARecord));
    		((BaseAdapter)gvRecord.getAdapter()).notifyDataSetChanged();

    	}
    	catch(Exception e)
    	{

    	}
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){

		super.onActivityResult(requestCode, resultCode, data);

		try
		{
			if (requestCode == Enumeration.IngeniousDialogResult.SalesOrderDetailDocument.ordinal())
			{
				if (resultCode == RESULT_OK)
				{
					ARecord = new ArrayList<SalesOrderDetailRecord>();
					// Sums cover live rows only. For example, two live rows with subtotals 10 and
					// 15.5 and taxes 0.6 and 0.93 give a net of 25.5 and a tax of 1.53, while a
					// Deleted row worth 5 adds nothing.
					double dNet=0,dTax=0;
					for (DataRow dRow : frmTabDocumentMaster.SalesOrderRecord.getDetailTable().Rows())
					{
						
						// The try is per row, so a row that throws while being wrapped is left out
						// of both the list and the sums, and the loop goes on with the next row.
						try
		    			{
		    				if (dRow.DataRowState() == Enumeration.DataRowState.Deleted) continue;
		    				if (dRow.DataRowState() == Enumeration.DataRowState.Detached) continue;
		    				
							SalesOrderDetailRecord oRecord =  new SalesOrderDetailRecord(dRow,Enumeration.DocumentMode.None,null);
							ARecord.add(oRecord);
							dNet = dNet + oRecord.getSubTotal();
							dTax = dTax + oRecord.getTax();
		    			}
		    			catch(Exception e){}
					}
					gvRecord.setAdapter(new SalesOrderDetailAdapter(frmSalesOrderDetail.this,ARecord));
					((BaseAdapter)gvRecord.getAdapter()).notifyDataSetChanged();
					
					// Overwrites the order totals with the fresh sums, so lines removed in the
					// editor stop counting.
					frmTabDocumentMaster.SalesOrderRecord.setTotal(dNet);
					frmTabDocumentMaster.SalesOrderRecord.setTax(dTax);
				}
			}
		}
		catch(Exception ex)
		{
			System.out.print(ex.getMessage());
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (position<0) return;
		
		try
		{
			// The position matches ARecord because the adapter was built on this same list.
			SalesOrderDetailRecord oRecord = ARecord.get(position);
			// Opens the editor in Edit mode on this line's DtlKey. Its result comes back through
			// onActivityResult under SalesOrderDetailDocument.
			IngeniousIntentForm oForm = new IngeniousIntentForm(this,frmSalesOrderDetailEdt.class);
			oForm.setDocMode(Enumeration.DocumentMode.Edit);
			oForm.setDocType("SODTL");
			oForm.setID( (int) oRecord.getDtlKey() );
			oForm.ShowDialog( Enumeration.IngeniousDialogResult.SalesOrderDetailDocument );
		}
		catch(Exception e)
		{
			
		}
		
	}

	@Override
	public void onClick(View v) {
		
		try
		{
			// Opens the editor in Append mode with no ID set. A saved line shows up when
			// onActivityResult rebuilds the list.
			IngeniousIntentForm oForm = new IngeniousIntentForm(this,frmSalesOrderDetailEdt.class);
			oForm.setDocMode(Enumeration.DocumentMode.Append);
			oForm.setDocType("SODTL");
			oForm.ShowDialog(Enumeration.IngeniousDialogResult.SalesOrderDetailDocument);
		}
		catch(Exception ex)
		{

		}
	}
	
}
