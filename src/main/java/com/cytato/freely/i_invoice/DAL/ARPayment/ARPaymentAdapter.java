/*
 * Supplies the rows of a payment browse list. getView inflates the sales-order browse layout and
 * keeps its four text views in an ARPaymentHolder stored as the view's tag. It then fills them
 * with the debtor name, the document number and date, a posted marker and the payment amount.
 * Counts and items are read straight from the list reference given to the constructor.
 */
package com.cytato.freely.i_invoice.DAL.ARPayment;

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

public class ARPaymentAdapter extends BaseAdapter {
    Context AContext;
    List<ARPaymentRecord> ARPaymentRecords;

    public ARPaymentAdapter(Context context,List<ARPaymentRecord> e) {
        this.AContext = context;
        this.ARPaymentRecords = e;
    }

    @Override
    public int getCount() {
        return ARPaymentRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return ARPaymentRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell records apart.
        return 0;
    }

    private SalesOrderMasterHolder AHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ARPaymentRecord salesOrder;
        ARPaymentHolder eHolder;
        try {
            salesOrder = ARPaymentRecords.get(position);
            // A null record in the list yields a null view instead of a row.
            if (salesOrder == null) return null;
            LayoutInflater inflater =
                    (LayoutInflater)AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
            // holder kept in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.salesorderbrw, null);
                eHolder = new ARPaymentHolder();
                eHolder.ARPaymentBrw_txtDebtorName = (TextView)convertView.findViewById(R.id.SOBrw_txtCompanyName);
                eHolder.ARPaymentBrw_txtDocNo      = (TextView)convertView.findViewById(R.id.SOBrw_txtDocNo);
                eHolder.ARPaymentBrw_txtNetTotal   = (TextView)convertView.findViewById(R.id.SOBrw_txtNetTotal);
                eHolder.ARPaymentBrw_txtStatus     = (TextView)convertView.findViewById(R.id.SOBrw_txtStatus);
                convertView.setTag(eHolder);
            } else {
                eHolder = (ARPaymentHolder)convertView.getTag();
            }
            // The status is cleared first so that a recycled row does not keep "Posted!" from the
            // record it showed before.
            eHolder.ARPaymentBrw_txtStatus.setText("");
            if (salesOrder.isUpload()) {
                eHolder.ARPaymentBrw_txtStatus.setText("Posted!");
                eHolder.ARPaymentBrw_txtStatus.setTextColor(Color.BLUE);
            }
            String DocDate = "";
            try {
                // The month is written as an abbreviated name in the default locale; a null or
                // unformattable date leaves DocDate empty, so only the number and a trailing
                // separator show.
                DocDate = new SimpleDateFormat("yyyy/MMM/dd").format(salesOrder.getDocDate());
            } catch (Exception ee) {
            }
            eHolder.ARPaymentBrw_txtDebtorName.setText(salesOrder.getDebtorName());
            eHolder.ARPaymentBrw_txtDocNo.setText
                    (String.format("%s | %s", salesOrder.getDocNo(), DocDate));
        } catch (Exception ex) {
            // Any failure while binding the text fields returns null instead of a view.
            return null;
        }
        try {
            NumberFormat.getCurrencyInstance();
            // Two decimals in the default locale, for example 12.5 shows as 12.50. A failure here
            // is ignored, and the row is returned with whatever amount text it already had.
            eHolder.ARPaymentBrw_txtNetTotal.setText(String.format("%.2f",salesOrder.getPaymentAmt()));
        } catch (Exception ex) {
        }
        return convertView;
    }
}
