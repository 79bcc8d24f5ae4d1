/*
 * Shows a list of DebtorOutstandingRecord objects in the debtoroutstandinginvbrw2 layout, each row
 * holding only the document number and the Android document number. It shares
 * DebtorOutstandingDetailHolder with DebtorOutstandingDetailAdapter but fills only those two of
 * its views.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.List;

public class DebtorOutstandingDetailAdapter2 extends BaseAdapter {
    Context AContext;
    List<DebtorOutstandingRecord> DebtorOutstandingRecords;

    public DebtorOutstandingDetailAdapter2(Context context, List<DebtorOutstandingRecord> Records) {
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
        // Any exception, including a position outside the list, makes the method return null
        // instead of a row.
        try {
            View row = convertView;
            DebtorOutstandingRecord p = DebtorOutstandingRecords.get(position);

            if (p == null) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            DebtorOutstandingDetailHolder holder = null;

            // The two views are looked up only when a row is first inflated; a recycled row brings
            // its holder as the tag.
            if (row == null) {
                row = inflater.inflate(R.layout.debtoroutstandinginvbrw2, null);
                holder = new DebtorOutstandingDetailHolder();
                holder.IV_DocNo = (TextView) row.findViewById(R.id.IV_DocNo);
                holder.IV_AndroidDocNo = (TextView) row.findViewById(R.id.IV_AndroidDocNo);
                row.setTag(holder);
            } else {
                holder = (DebtorOutstandingDetailHolder) row.getTag();
            }

            // Both fields are blanked before being set, so a recycled row shows only this record's
            // values.
            holder.IV_DocNo.setText("");
            holder.IV_AndroidDocNo.setText("");

            holder.IV_DocNo.setText(p.getDocNo());
            holder.IV_AndroidDocNo.setText(p.getAndroidDocNo());

            return row;
        } catch (Exception E) {
        }

        return null;
    }
}
