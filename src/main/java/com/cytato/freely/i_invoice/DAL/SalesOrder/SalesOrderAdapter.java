/*
 * Binds a list of sales order records to list view rows built from the salesorderbrw layout.
 * getView inflates a row only when none is recycled, caches its text views in a
 * SalesOrderMasterHolder kept as the view tag, then fills in the debtor name, the document number
 * with its date, the net total and an upload status. The list is held by reference, so the count
 * and the items follow whatever the caller's list contains when each method is called.
 */
package com.cytato.freely.i_invoice.DAL.SalesOrder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class SalesOrderAdapter extends BaseAdapter{

    List<SalesOrderRecord> ASalesOrderRecord;
    Context AContext;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it carries nothing
     * from one call to the next.
     */
    private SalesOrderMasterHolder AHolder = null;

    public SalesOrderAdapter(Context Context, List<SalesOrderRecord> SalesOrder) {
        AContext = Context;
        ASalesOrderRecord = SalesOrder;
    }

    @Override
    public int getCount() {
        return ASalesOrderRecord.size();
    }

    @Override
    public Object getItem(int position) {
        return ASalesOrderRecord.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SalesOrderRecord tmp;
        try {
            tmp = ASalesOrderRecord.get(position);
            if (tmp == null) {
                return null;
            }
            LayoutInflater layoutInflater = (LayoutInflater) AContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE);

            // A recycled view already carries its holder in the tag, so the findViewById lookups
            // run once per inflated row.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.salesorderbrw, null);
                AHolder = new SalesOrderMasterHolder();

                AHolder.SOBrw_txtDebtorName = (TextView) convertView.findViewById(R.id.SOBrw_txtCompanyName);
                AHolder.SOBrw_txtDocNo = (TextView) convertView.findViewById(R.id.SOBrw_txtDocNo);
                AHolder.SOBrw_txtNetTotal = (TextView) convertView.findViewById(R.id.SOBrw_txtNetTotal);
                AHolder.SOBrw_txtStatus = (TextView) convertView.findViewById(R.id.SOBrw_txtStatus);
                convertView.setTag(AHolder);

            } else {
                AHolder = (SalesOrderMasterHolder)convertView.getTag();
            }

            // Cleared first because a recycled row may still show "Posted!" from the record it
            // displayed before.
            AHolder.SOBrw_txtStatus.setText("");

            if (tmp.isUpload()){
                AHolder.SOBrw_txtStatus.setText("Posted!");
                AHolder.SOBrw_txtStatus.setTextColor(Color.BLUE);
            }

            String tmpDate = "";
            // A missing or unformattable date leaves the date part empty, so the line reads "DocNo
            // | ".
            try {
                tmpDate = new SimpleDateFormat("yyyy/MMM/dd").format(tmp.getDocDate());
            } catch (Exception e) {
            }


            AHolder.SOBrw_txtDebtorName.setText(tmp.getDebtorName());
            AHolder.SOBrw_txtDocNo.setText(String.format("%s | %s", tmp.getDocNo(), tmpDate));
        } catch (Exception e) {
            return null;
        }
        try {
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
            // Two decimals through String.format, e.g. 12.5 becomes "12.50", with the decimal mark
            // of the default locale; a failure here leaves the previous text and the row is still
            // returned.
            AHolder.SOBrw_txtNetTotal.setText(String.format("%.2f", tmp.getNetTotal()));
        } catch (Exception e) {
        }

        return convertView;
    }

}
