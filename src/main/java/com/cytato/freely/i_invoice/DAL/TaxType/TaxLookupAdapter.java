/*
 * Feeds a list of TaxTypeRecord objects to a spinner-style widget through BaseAdapter. getCount
 * and getItem read the shared list directly. getDropDownView builds each open-list row from the
 * taxtypespinner layout, showing the tax type and description, and getView returns one text view
 * for the closed state. Both view methods look up the record by position first, so the list must
 * keep the size that getCount reported until the views are built.
 */
package com.cytato.freely.i_invoice.DAL.TaxType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.List;

public class TaxLookupAdapter extends BaseAdapter{

    Context AContext;
    List<TaxTypeRecord> TaxTypeRecords;
    private TaxLookupHolder AHolder = null;

    public TaxLookupAdapter(Context Context, List<TaxTypeRecord> TaxTypeRecords)
    {
        this.AContext = Context;
        this.TaxTypeRecords = TaxTypeRecords;
    }

    @Override
    public int getCount() {
        return TaxTypeRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return TaxTypeRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getDropDownView(int position, View v, ViewGroup parent)
    {
        LayoutInflater oInflater;
        TaxTypeRecord Result;
        TaxLookupHolder oHolder;

        try {
            Result = this.TaxTypeRecords.get(position);
            // A null entry in the list yields a null view instead of a row.
            if (Result == null) return null;

            oInflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row already carries its holder in its tag, so findViewById runs only when
            // a row is first inflated. Inflating with a null parent means the root layout
            // parameters of the layout are not applied.
            if (v == null)
            {
                v = oInflater.inflate(R.layout.taxtypespinner, null);
                oHolder = new TaxLookupHolder();
                oHolder.TaxType =(TextView) v.findViewById(R.id.TaxType);
                oHolder.TaxDescription =(TextView) v.findViewById(R.id.TaxDescription);
                v.setTag(oHolder);
            }
            else
                oHolder = (TaxLookupHolder) v.getTag();

            //Populate
            oHolder.TaxType.setText(Result.getTaxType());
            oHolder.TaxDescription.setText(Result.getDescription());
        }
        catch (Exception Ex) { throw new RuntimeException(Ex); }
        // Any exception, including a position outside the list, is rethrown with its cause.
        return v;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        LayoutInflater oInflater;
        TaxTypeRecord Result;
        TaxLookupHolder oHolder;
        TextView TV;

        try {
            Result = this.TaxTypeRecords.get(position);
            if (Result == null) return null;

            oInflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null)
            {
                v = oInflater.inflate(R.layout.taxtypespinner, null);
                oHolder = new TaxLookupHolder();
                oHolder.TaxType =(TextView) v.findViewById(R.id.TaxType);
                oHolder.TaxDescription =(TextView) v.findViewById(R.id.TaxDescription);
                v.setTag(oHolder);
            }
            else
                oHolder = (TaxLookupHolder) v.getTag();

            // The closed spinner shows only the tax type
            TV = new TextView(AContext);
            TV.setTextSize(18);
            TV.setText(Result.getTaxType());
            return TV;
        }
        catch (Exception Ex){ throw new RuntimeException(Ex); }

    }
}
