/*
 * Binds PriceHistoryRecord objects to rows of the pricehistorybrw layout for a list. Each row
 * shows the document number with its type, the date, item code and description, and the unit price
 * and quantity formatted as money. Binding runs in two stages. Text fields come first, and any
 * exception there returns null for the row. The amounts come next, and an exception there only
 * leaves the placeholders set just before. Rows are recycled through a PriceHistoryHolder kept in
 * the view tag.
 */
package com.cytato.freely.i_invoice.DAL.PriceHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class PriceHistoryAdapter extends BaseAdapter
{
    Context AContext;
    List<PriceHistoryRecord> PriceHistoryRecords;
    public String Query = null;
    public Filter filter;

    public PriceHistoryAdapter(Context context, List<PriceHistoryRecord> PriceHistoryRecords)
    {
        this.AContext = context;
        this.PriceHistoryRecords = PriceHistoryRecords;
    }


    /**
     * Returns the same list the adapter displays, so a caller's edits change the rows shown after
     * the next refresh.
     */
    public List<PriceHistoryRecord> getPriceHistoryRecords(){

        return PriceHistoryRecords;
    }

    @Override
    public int getCount() {
        return PriceHistoryRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return PriceHistoryRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        PriceHistoryRecord LRecord = null;
        PriceHistoryHolder LHolder = null;
        LayoutInflater LInflater;

        View view = convertView;

        try {
            // An out-of-range position throws here, and the catch returns null for the row.
            LRecord = PriceHistoryRecords.get(position);
            if (LRecord == null) {
                return null;
            } else {
                LInflater = (LayoutInflater) AContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {
                    view = LInflater.inflate(R.layout.pricehistorybrw, null);
                    LHolder = new PriceHistoryHolder();
                    LHolder.txtDocNo = (TextView) view.findViewById(R.id.lbl_PH_txtDocNo);
                    LHolder.txtDocDate = (TextView) view.findViewById(R.id.lbl_PH_txtDocDate);
                    LHolder.txtItemCode = (TextView) view.findViewById(R.id.lbl_PH_txtItemCode);
                    LHolder.txtDesc = (TextView) view.findViewById(R.id.lbl_PH_txtDescription);
                    LHolder.txtUnitPrice = (TextView) view.findViewById(R.id.lbl_PH_txtUnitPrice);
                    LHolder.txtQty = (TextView) view.findViewById(R.id.lbl_PH_txtQty);
                    view.setTag(LHolder);
                } else {
                    // Assumes the recycled view carries a PriceHistoryHolder tag; any other tag
                    // fails the cast and returns null.
                    LHolder = (PriceHistoryHolder) view.getTag();
                }

                // A recycled row still shows the previous record's values. Resetting them here
                // means a failed amount format below shows "0.00" rather than another row's
                // numbers.
                LHolder.txtDocNo.setText("");
                LHolder.txtDocDate.setText("");
                LHolder.txtUnitPrice.setText("0.00");
                LHolder.txtQty.setText("0.00");

                // String.format joins number and type with one space, so "A1" and "B" give "A1 B";
                // a null part prints as "null".
                LHolder.txtDocNo.setText(String.format("%s %s", LRecord.getDocNo(), LRecord.getDocType()));
                LHolder.txtDocDate.setText(LRecord.getDocDate());
                LHolder.txtItemCode.setText(LRecord.getItemCode());
                LHolder.txtDesc.setText(LRecord.getDescription());
            }
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

            DecimalFormat money = new DecimalFormat("#,###,##0.00");
            // This pattern groups digits by three and keeps two decimals, so 1234.5 becomes
            // "1,234.50" and 0.0 becomes "0.00". A Double goes to the Object overload of format,
            // which throws on null, and the catch below handles it.
            LHolder.txtUnitPrice.setText(money.format(LRecord.getUnitPrice()));
            LHolder.txtQty.setText(money.format(LRecord.getQty()));
        } catch (Exception ex) {
            // Missing amounts keep the "0.00" placeholders
        }

        return view;
    }
}
