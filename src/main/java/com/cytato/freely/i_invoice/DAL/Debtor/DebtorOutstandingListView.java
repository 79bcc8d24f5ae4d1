/*
 * Shows a list of DebtorRecord objects in a list widget, one row per record. getView inflates the
 * debtoroutstandingbrw layout only when it gets no recycled view. It keeps the layout's three text
 * views in a DebtorOutstandingHolder stored as the view's tag. It then fills them with the
 * record's account number, company name and formatted outstanding amount. The list is used as
 * given, with no copy, and getCount and getItem read it directly.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.text.DecimalFormat;
import java.util.List;

public class DebtorOutstandingListView extends BaseAdapter {

    Context context;
    List<DebtorRecord> DebtorRecords;

    private DebtorOutstandingHolder holder = null;

    public DebtorOutstandingListView(Context context, List<DebtorRecord> debtorRecords) {

        this.context = context;
        this.DebtorRecords = debtorRecords;
    }

    @Override
    public int getCount() {
        return DebtorRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return DebtorRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            DebtorRecord rec = DebtorRecords.get(position);

            if (rec == null) {
                return null;
            } else {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // A null convertView means there is no recycled row, so a new one is inflated with
                // no parent and its text views are cached in the tag. A recycled row reuses its
                // tag instead of calling findViewById again.
                if (convertView == null) {

                    convertView = inflater.inflate(R.layout.debtoroutstandingbrw, null);

                    holder = new DebtorOutstandingHolder();

                    holder.txtDebtorCode = (TextView) convertView.findViewById(R.id.txtDebtorCode);
                    holder.txtCompanyName = (TextView) convertView.findViewById(R.id.txtCompanyName);
                    holder.txtOutstandingAmt = (TextView) convertView.findViewById(R.id.txtOutstandingAmt);
                    convertView.setTag(holder);
                }
                else {
                    holder = (DebtorOutstandingHolder) convertView.getTag();
                }

                // The fields are cleared first so a recycled row never keeps the previous record's
                // values if a later step fails; the amount falls back to "0.00".
                holder.txtDebtorCode.setText("");
                holder.txtCompanyName.setText("");
                holder.txtOutstandingAmt.setText("0.00");

                holder.txtDebtorCode.setText(rec.getAccNo());
                holder.txtCompanyName.setText(rec.getCompanyName());

                try {

                    // In an English locale, 1234567.5 prints as "1,234,567.5" and 1234.567 as
                    // "1,234.57". A null amount makes format throw, and the empty catch leaves the
                    // "0.00" placeholder.
                    DecimalFormat df = new DecimalFormat("#,###,###.##");
                    holder.txtOutstandingAmt.setText(df.format(rec.getOutstandingAmt()));
                }
                catch(Exception ex) {} //ignore

                holder.txtDebtorCode.setText(rec.getAccNo());
            }
        }
        catch(Exception exItem) {

            return null;
        }

        return convertView;
    }
}
