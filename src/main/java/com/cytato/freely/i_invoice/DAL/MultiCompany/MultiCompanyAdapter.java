/*
 * Feeds a list of MultiCompanyRecord objects to a spinner-style widget. getDropDownView builds or
 * reuses a row from the multicompanybrw layout that shows the company name and expiry text.
 * getView returns a single-line label holding only the company name for the closed, selected
 * state. Rows are recycled through a MultiCompanyHolder kept in the view tag, so a recycled view
 * must have come from this adapter. Any exception while binding makes the method return null.
 */
package com.cytato.freely.i_invoice.DAL.MultiCompany;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.Terms.TermsHolder;
import com.cytato.freely.i_invoice.R;

import java.util.List;

public class MultiCompanyAdapter extends BaseAdapter
{
    Context AContext;
    /**
     * Kept by reference, not copied, and read on every getCount and getItem call, so edits to the
     * caller's list show on the next refresh.
     */
    List<MultiCompanyRecord> MultiCompanyRecords;

    private TermsHolder AHolder = null;

    public MultiCompanyAdapter(Context context, List<MultiCompanyRecord> multiCompanyRecords)
    {
        this.AContext = context;
        this.MultiCompanyRecords = multiCompanyRecords;
    }

    @Override
    public int getCount() {
        return MultiCompanyRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return MultiCompanyRecords.get(position);
    }

    /**
     * Every position reports id 0, whatever record it holds.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent){
        MultiCompanyRecord LRecord = null;
        MultiCompanyHolder LHolder = null;
        LayoutInflater LInflater;

        View view = convertView;

        try {
            // An out-of-range position throws here, and the catch returns null.
            LRecord = MultiCompanyRecords.get(position);
            if (LRecord == null) {
                return null;
            } else {
                LInflater = (LayoutInflater) AContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // A null convertView means no recycled row is on offer, so a fresh row is inflated
                // and its holder is attached with setTag. A recycled row already carries that
                // holder and skips the findViewById lookups.
                if (convertView == null) {
                    view = LInflater.inflate(R.layout.multicompanybrw, null);
                    LHolder = new MultiCompanyHolder();
                    LHolder.CompanyName = (TextView) view.findViewById(R.id.CompanyName);
                    LHolder.ExpiredDate = (TextView) view.findViewById(R.id.ExpiredDate);
                    view.setTag(LHolder);
                } else {
                    // Assumes the recycled view was tagged by this adapter; any other tag fails
                    // the cast, and the catch returns null.
                    LHolder = (MultiCompanyHolder) view.getTag();
                }

                LHolder.CompanyName.setText(LRecord.getCompanyName());
                LHolder.ExpiredDate.setText(LRecord.getExpiredDate());
           }
        } catch (Exception ex) {
            return null;
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        MultiCompanyRecord LRecord = null;
        MultiCompanyHolder LHolder = null;
        LayoutInflater LInflater;

        View view = convertView;

        try {
            LRecord = MultiCompanyRecords.get(position);
            if (LRecord == null) {
                return null;
            } else {
                LInflater = (LayoutInflater) AContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {
                    view = LInflater.inflate(R.layout.multicompanybrw, null);
                    LHolder = new MultiCompanyHolder();
                    LHolder.CompanyName = (TextView) view.findViewById(R.id.CompanyName);
                    LHolder.ExpiredDate = (TextView) view.findViewById(R.id.ExpiredDate);
                    view.setTag(LHolder);
                } else {
                    LHolder = (MultiCompanyHolder) view.getTag();
                }

                // The selected item is shown as a plain single-line label
                TextView Label = new TextView(AContext);
                // A bare number is read as sp units, so this gives 15sp.
                Label.setTextSize(15);
                Label.setSingleLine(true);
                Label.setText(LRecord.getCompanyName());

                return Label;

            }
        } catch (Exception ex) {
            return null;
        }
    }
}
