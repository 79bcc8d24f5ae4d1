/*
 * Feeds a list view with one row per invoice record, inflating the shared sales-order browse
 * layout and caching its four text views in a SalesOrderMasterHolder kept as the view's tag. Each
 * row shows the debtor name, the document number with its date, the net total to two decimals, and
 * a status built from the payment and upload flags. Any exception while binding makes getView
 * return null instead of a row.
 */
package com.cytato.freely.i_invoice.DAL.Invoice;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderMasterHolder;
import com.cytato.freely.i_invoice.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class InvoiceAdapter extends BaseAdapter {

    private SalesOrderMasterHolder AHolder = null;
    Context AContext;
    List<InvoiceRecord> InvoiceRecords;


    public InvoiceAdapter(Context context, List<InvoiceRecord> InvoiceRecord) {
        super();
        this.AContext = context;
        this.InvoiceRecords = InvoiceRecord;
    }

    @Override
    public int getCount() {
        return InvoiceRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return InvoiceRecords.get(position);
    }

    /**
     * Every position reports id 0, so callers cannot tell rows apart by id.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {
            InvoiceRecord pv = InvoiceRecords.get(position);

            if (pv == null) {
                return null;
            }

            LayoutInflater vi = (LayoutInflater) AContext.getSystemService("layout_inflater");

            SalesOrderMasterHolder holder;

            // A recycled view already carries its holder in the tag, so the lookups by id happen
            // only when a row is first inflated.
            if (convertView == null) {

                convertView = vi.inflate(R.layout.salesorderbrw, null);
                holder = new SalesOrderMasterHolder();
                holder.SOBrw_txtDebtorName = (TextView) convertView.findViewById(R.id.SOBrw_txtCompanyName);
                holder.SOBrw_txtDocNo = (TextView) convertView.findViewById(R.id.SOBrw_txtDocNo);
                holder.SOBrw_txtNetTotal = (TextView) convertView.findViewById(R.id.SOBrw_txtNetTotal);
                holder.SOBrw_txtStatus = (TextView) convertView.findViewById(R.id.SOBrw_txtStatus);
                convertView.setTag(holder);

            } else {
                holder = (SalesOrderMasterHolder) convertView.getTag();
            }

            // Cleared first because a recycled row still holds the status of the invoice it showed
            // before; an unpaid, unposted invoice leaves it empty.
            holder.SOBrw_txtStatus.setText("");

            String docDate = "";
            try {
                // MMM writes the month as a short name rather than a number; if formatting throws,
                // docDate stays empty and the row shows only the number before the bar.
                SimpleDateFormat date = new SimpleDateFormat("yyyy/MMM/dd");
                docDate = date.format(pv.getDocDate());
            }catch (Exception ex)
            {

            }
            holder.SOBrw_txtDebtorName.setText(pv.getDebtorName());
            holder.SOBrw_txtDocNo.setText(String.format("%s | %s", pv.getDocNo(), docDate));


            try {
                holder.SOBrw_txtNetTotal.setText(String.format("%.2f", pv.getNetTotal()));
            } catch (Exception ex) {

            }

            // Paid needs both a non-empty payment method and a positive amount; an upload then
            // changes the text to Paid & Posted!, while an upload without payment shows Posted!.
            if(pv.getPaymentMethod().length() > 0 && pv.getAmount() > 0) {
                holder.SOBrw_txtStatus.setText("Paid");
                holder.SOBrw_txtStatus.setTextColor(Color.BLUE);

                if(pv.isUpload())
                {
                    holder.SOBrw_txtStatus.setText("Paid & Posted!");
                    holder.SOBrw_txtStatus.setTextColor(Color.BLUE);
                }



            }else
            {
                if(pv.isUpload())
                {
                    holder.SOBrw_txtStatus.setText("Posted!");
                    holder.SOBrw_txtStatus.setTextColor(Color.BLUE);
                }
            }

        } catch (Exception ex) {
            return null;
        }


        return convertView;
    }


}
