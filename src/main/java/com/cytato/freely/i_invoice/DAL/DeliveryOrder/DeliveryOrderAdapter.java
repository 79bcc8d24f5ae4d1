/*
 * Shows delivery-order records as rows in a list view, reusing the sales-order browse layout and
 * its view holder. getCount and getItem read straight from the supplied list. getView fills each
 * row with the debtor name, the document number joined to the formatted date, the net total and a
 * posted marker. Each inflated row carries its holder as a tag, so a recycled row skips the
 * findViewById lookups.
 */
package com.cytato.freely.i_invoice.DAL.DeliveryOrder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderMasterHolder;
import com.cytato.freely.i_invoice.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class DeliveryOrderAdapter extends BaseAdapter {
	Context context;
	List<DeliveryOrderRecord> DeliveryOrderRecords;
	private SalesOrderMasterHolder holder = null;
	
	public DeliveryOrderAdapter(Context context,List<DeliveryOrderRecord> DeliveryOrderRecords) {
		this.context = context;
		this.DeliveryOrderRecords = DeliveryOrderRecords;
	}

	@Override
	public int getCount() {
		return DeliveryOrderRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return DeliveryOrderRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "ResourceAsColor", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			
			DeliveryOrderRecord c = DeliveryOrderRecords.get(position);
			// A null entry in the list yields a null view instead of a row.
			if (c == null)
					return null;
		
	
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
			// A fresh row is inflated and its four TextViews are cached in a new holder; a
			// recycled row reuses the holder stored in its tag.
			if (convertView == null) {
				    convertView = inflater.inflate(R.layout.salesorderbrw, null);
					holder = new SalesOrderMasterHolder();
					holder.SOBrw_txtDebtorName = (TextView) convertView.findViewById(R.id.SOBrw_txtCompanyName);
					holder.SOBrw_txtDocNo = (TextView) convertView.findViewById(R.id.SOBrw_txtDocNo);
					holder.SOBrw_txtNetTotal = (TextView) convertView.findViewById(R.id.SOBrw_txtNetTotal);
					holder.SOBrw_txtStatus = (TextView) convertView.findViewById(R.id.SOBrw_txtStatus);
					
					convertView.setTag(holder);
			} else {
				holder = (SalesOrderMasterHolder) convertView.getTag();
			}
				
			// The status is blanked first so a recycled row does not keep "Posted!" text from the
			// record it showed before.
			holder.SOBrw_txtStatus.setText("");
			String DocDate="";
			try {
				// The pattern puts the abbreviated month name between a four-digit year and a
				// two-digit day.
				DateFormat dateFormat = new SimpleDateFormat("yyyy/MMM/dd");
				// If formatting throws, DocDate stays empty and the document line reads "DocNo | "
				// with nothing after the bar.
				DocDate = dateFormat.format(c.getDocDate());
			} catch (Exception e1) {			
			}
			
			holder.SOBrw_txtDebtorName.setText(c.getDebtorName());
			holder.SOBrw_txtDocNo.setText(String.format("%s | %s", c.getDocNo(),DocDate));
			try {
				// Two decimals: a net total of 1234.5 shows as "1234.50"; if formatting throws,
				// the text is left unchanged.
				holder.SOBrw_txtNetTotal.setText(String.format("%.2f",c.getNetTotal()));	
			} catch (Exception e1) {
			}
			
		
			if(c.isUpload()) {
				holder.SOBrw_txtStatus.setText("Posted!");
				holder.SOBrw_txtStatus.setTextColor(Color.BLUE);
			}
				
			return convertView;
		} catch (Exception e) {
			return null;
		}
	}
}
