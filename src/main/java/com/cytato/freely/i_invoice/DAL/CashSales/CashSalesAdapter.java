/*
 * Binds a list of cash-sale records to rows of the cashsalesbrw layout for a list view, reusing
 * the sales-order row holder for its text views. getView inflates a row only when no recycled view
 * is given and caches the looked-up views in the row's tag. It then fills the debtor name, the
 * document number with its date, the net total, an outstanding amount and a paid or posted status
 * from the record's getters. Most binding steps are wrapped, so a failing getter leaves the row
 * partly filled instead of breaking the list.
 */
package com.cytato.freely.i_invoice.DAL.CashSales;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderMasterHolder;
import com.cytato.freely.i_invoice.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class CashSalesAdapter extends BaseAdapter {

    private SalesOrderMasterHolder AHolder = null;
    Context AContext;
    List<CashSalesRecord> CashSalesRecords;
    public CashSalesAdapter(Context context, List<CashSalesRecord> list) {
        AContext = context;
        CashSalesRecords = list;
    }

    @Override
    public int getCount() {
        return CashSalesRecords.size();
    }

    @Override
    public Object getItem(int position) { return CashSalesRecords.get(position); }

    @Override
    public long  getItemId(int position) {
        return 0;
    }
    /**
     * Returns null when the record at position is null. Otherwise it returns the new or recycled
     * row, filled as far as binding got if a step throws.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SalesOrderMasterHolder holder;
        View rowView = null;
        CashSalesRecord rec;
        SimpleDateFormat df;
        String DocDate = "";

        try {
            rec = CashSalesRecords.get(position);

            if (rec != null) {
            } else
                return null;

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.cashsalesbrw, null);
                holder = new SalesOrderMasterHolder();
                holder.SOBrw_txtDebtorName = (TextView) rowView.findViewById(R.id.SOBrw_txtCompanyName);
                holder.SOBrw_txtDocNo = (TextView) rowView.findViewById(R.id.SOBrw_txtDocNo);
                holder.SOBrw_txtNetTotal = (TextView) rowView.findViewById(R.id.SOBrw_txtNetTotal);
                holder.SOBrw_txtStatus = (TextView) rowView.findViewById(R.id.SOBrw_txtStatus);
                holder.SOBrw_txtOutstanding = (TextView) rowView.findViewById(R.id.SOBrw_txtOutstanding);
                holder.SOBrw_drOutstanding = (TableRow)rowView.findViewById(R.id.SOBrw_drOutstanding);
                // The holder goes into the tag so that a recycled row can skip the findViewById
                // lookups in the branch above.
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (SalesOrderMasterHolder) rowView.getTag();
            }

            // Reset first because a recycled row still shows the status of the record it held
            // before, and only some branches below set new text.
            holder.SOBrw_txtStatus.setText("");

            try {
                df = new SimpleDateFormat("yyyy/MMM/dd");
                // The MMM pattern writes the month as a locale short name. If the date is null or
                // formatting throws, DocDate stays empty and the number line reads as the DocNo
                // followed by " | ".
                DocDate = df.format(rec.getDocDate());
            } catch (Exception ex) {
            }

            holder.SOBrw_txtDebtorName.setText(rec.getDebtorName());
            holder.SOBrw_txtDocNo.setText(String.format("%s | %s", rec.getDocNo(), DocDate));

            try {
                holder.SOBrw_txtNetTotal.setText(String.format("%.2f", rec.getNetTotal()));
                // The outstanding row is hidden by default and shown only for a part payment:
                // NetTotal 100.00 and Amount 60.00 give 40.00, shown as "(40.00)". Amount 0, or an
                // Amount at or above NetTotal, keeps it hidden.
                holder.SOBrw_drOutstanding.setVisibility(View.GONE);

                if (rec.getAmount() > 0){
                    Double outstanding;
                    outstanding = rec.getNetTotal() - rec.getAmount();
                    if (outstanding > 0) {
                        holder.SOBrw_drOutstanding.setVisibility(View.VISIBLE);
                        holder.SOBrw_txtOutstanding.setText(String.format("(%.2f)",outstanding));
                    }
                }
            } catch (Exception ex) {
            }

            // Paid needs a non-empty payment method and a positive amount, and an uploaded record
            // then reads "Paid & Posted!". An uploaded record without payment reads "Posted!". A
            // null payment method throws here and falls to the outer catch.
            if (rec.getPaymentMethod().length() > 0 && rec.getAmount() > 0){
                holder.SOBrw_txtStatus.setText("Paid");
                holder.SOBrw_txtStatus.setTextColor(Color.BLUE);
                if (rec.isUpload()) {
                    holder.SOBrw_txtStatus.setText("Paid & Posted!");
                    holder.SOBrw_txtStatus.setTextColor(Color.BLUE);
                }
            } else {
                if (rec.isUpload()) {
                    holder.SOBrw_txtStatus.setText("Posted!");
                    holder.SOBrw_txtStatus.setTextColor(Color.BLUE);
                }
            }

        } catch (Exception e) {
            // Any failure still hands the list a view, the partly bound row if one exists, so an
            // error never gives the list null.
            return rowView != null ? rowView : new View(AContext);
        }
        return rowView;
    }
}
