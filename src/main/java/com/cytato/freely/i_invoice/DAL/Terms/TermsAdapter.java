/*
 * Feeds a list of TermsRecord objects to a spinner-style widget. The open list inflates
 * termsspinner rows showing both the terms and the display term, and it reuses recycled rows
 * through a TermsHolder stored in each row's tag. The closed state shows one new text view with
 * only the display term. Errors in either view method are swallowed and turn into a null view.
 */
package com.cytato.freely.i_invoice.DAL.Terms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.List;

public class TermsAdapter extends BaseAdapter{

    Context AContext;
    List<TermsRecord> TermsRecords;
    private TermsHolder AHolder = null;

    public TermsAdapter(Context Context, List<TermsRecord> TermsRecords)
    {
        this.AContext = Context;
        this.TermsRecords = TermsRecords;
    }

    @Override
    public int getCount() {
        return TermsRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return TermsRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each position reports id 0.
        return 0;
    }

    @Override
    public View getDropDownView(int position, View v, ViewGroup parent)
    {
        LayoutInflater oInflater;
        TermsRecord Result;
        TermsHolder oHolder;

        try {
            Result = this.TermsRecords.get(position);
            // A null record gives a null view.
            if (Result == null) return null;

            oInflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Holder lookups by id happen only when a row is inflated. A recycled row's tag must
            // hold a TermsHolder, or the cast fails and the method returns null.
            if (v == null)
            {
                v = oInflater.inflate(R.layout.termsspinner, null);
                oHolder = new TermsHolder();
                oHolder.Terms =(TextView) v.findViewById(R.id.Terms);
                oHolder.DisplayTerm =(TextView) v.findViewById(R.id.DisplayTerm);
                v.setTag(oHolder);
            }
            else
                oHolder = (TermsHolder) v.getTag();

            //Populate
            oHolder.Terms.setText(Result.getTerms());
            oHolder.DisplayTerm.setText(Result.getDisplayTerm());
        }
        catch (Exception Ex) { v = null; }
        return v;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        LayoutInflater oInflater;
        TermsRecord Result;
        TermsHolder oHolder;
        TextView TV;

        try {
            Result = this.TermsRecords.get(position);
            if (Result == null) return null;

            oInflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null)
            {
                v = oInflater.inflate(R.layout.termsspinner, null);
                oHolder = new TermsHolder();
                oHolder.Terms =(TextView) v.findViewById(R.id.Terms);
                oHolder.DisplayTerm =(TextView) v.findViewById(R.id.DisplayTerm);
                v.setTag(oHolder);
            }
            else
                oHolder = (TermsHolder) v.getTag();

            // The closed spinner shows only the display term
            TV = new TextView(AContext);
            TV.setTextSize(15);
            TV.setSingleLine(true);
            TV.setText(Result.getDisplayTerm());
            return TV;
        }
        catch (Exception Ex){ v = null; }
        return v;

    }
}
