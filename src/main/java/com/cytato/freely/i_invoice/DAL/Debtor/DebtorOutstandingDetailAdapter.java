/*
 * Shows a list of DebtorOutstandingRecord objects, one debtoroutstandinginvbrw row per record with
 * document number, date, currency, document type and outstanding amount. Rows are recycled through
 * a DebtorOutstandingDetailHolder kept as the view tag.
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
import java.text.SimpleDateFormat;
import java.util.List;

public class DebtorOutstandingDetailAdapter extends BaseAdapter {
    Context AContext;
    List<DebtorOutstandingRecord> DebtorOutstandingRecords;

    public DebtorOutstandingDetailAdapter(Context context, List<DebtorOutstandingRecord> Records) {
        this.AContext = context;
        this.DebtorOutstandingRecords = Records;
    }

    @Override
    public int getCount() {
        return DebtorOutstandingRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return DebtorOutstandingRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception outside the two inner formatting blocks, including a position outside the
        // list, makes the method return null instead of a row.
        try {
            View row = convertView;
            DebtorOutstandingRecord p = DebtorOutstandingRecords.get(position);

            if (p == null) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            DebtorOutstandingDetailHolder holder = null;

            // Views are looked up only when a row is first inflated; a recycled row brings its
            // holder as the tag.
            if (row == null) {
                row = inflater.inflate(R.layout.debtoroutstandinginvbrw, null);
                holder = new DebtorOutstandingDetailHolder();
                holder.IV_DocNo = (TextView) row.findViewById(R.id.IV_DocNo);
                holder.IV_DocDate = (TextView) row.findViewById(R.id.IV_DocDate);
                holder.IV_CurrencyCode = (TextView) row.findViewById(R.id.IV_CurrencyCode);
                holder.IV_DocType = (TextView) row.findViewById(R.id.IV_DocType);
                holder.IV_Outstanding = (TextView) row.findViewById(R.id.IV_Outstanding);
                row.setTag(holder);
            } else {
                holder = (DebtorOutstandingDetailHolder) row.getTag();
            }

            // Fields are reset first, so a recycled row does not keep the previous document's date
            // or amount when formatting below fails. In that case the date stays blank and the
            // amount shows "0.00".
            holder.IV_DocNo.setText("");
            holder.IV_DocDate.setText("");
            holder.IV_CurrencyCode.setText("");
            holder.IV_DocType.setText("");
            holder.IV_Outstanding.setText(String.valueOf("0.00"));

            holder.IV_DocNo.setText(p.getDocNo());
            holder.IV_CurrencyCode.setText(p.getCurrencyCode());
            holder.IV_DocType.setText(p.getDocType());

            // Date and amount are formatted in separate tries, so a bad date does not affect the amount.
            try {
                // Dates show as a four-digit year, two-digit month and two-digit day separated by
                // slashes.
                SimpleDateFormat aSdf = new SimpleDateFormat("yyyy/MM/dd");
                holder.IV_DocDate.setText(aSdf.format(p.getDocDate()));
            } catch (Exception e) {

            }

            try {
                // Groups thousands and keeps at most two decimals without padding: 1234567.5 shows
                // as "1,234,567.5" and 1000 as "1,000".
                DecimalFormat Decforamt = new DecimalFormat("#,###,###.##");
                holder.IV_Outstanding.setText(Decforamt.format(p.getOutstanding()));
            } catch (Exception e) {

            }

            return row;
        } catch (Exception E) {
        }

        return null;
    }
}
