/*
 * Feeds a list of ShippingMethodRecord objects to a spinner-style Android view. The open drop-down
 * shows each record as an inflated row with its method and description. The closed view is a
 * single-line TextView holding only the method. Drop-down rows are recycled through a
 * ShippingMethodHolder stored as the view's tag, so findViewById runs only when a row is first
 * inflated. The record list is kept by reference, so getCount and getItem always read the caller's
 * current list.
 */
package com.cytato.freely.i_invoice.DAL.ShippingMethod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.Terms.TermsHolder;
import com.cytato.freely.i_invoice.R;

import java.util.List;

public class ShippingMethodAdapter extends BaseAdapter {

    Context AContext;
    List<ShippingMethodRecord> ShippingMethodRecords = null;
    private TermsHolder AHolder = null;

    public ShippingMethodAdapter(Context context, List<ShippingMethodRecord> shippingMethodRecords) {
        super();
        this.AContext = context;
        this.ShippingMethodRecords = shippingMethodRecords;
    }

    @Override
    public int getCount() {
        return ShippingMethodRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return ShippingMethodRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Builds one row of the open drop-down. Returns null when the record at the position is null,
     * or when any step throws, such as a position outside the list or a recycled view whose tag is
     * not a ShippingMethodHolder.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent){
        try {

            final ShippingMethodRecord record = ShippingMethodRecords.get(position);
            if (record == null) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ShippingMethodHolder Holder;
            View rowView = convertView;

            // A null convertView means there is no view to reuse, so the row layout is inflated
            // and its two TextViews are cached in a holder tag. Otherwise the holder from the
            // earlier inflate is read back, which needs the recycled view to come from this same
            // layout.
            if (convertView == null) {
                // we'll create our view
                rowView = inflater.inflate(R.layout.shippingmethodbrw, null);

                Holder = new ShippingMethodHolder();

                Holder.ShippingMethod = (TextView) rowView.findViewById(R.id.ShippingMethod);
                Holder.Description = (TextView) rowView.findViewById(R.id.Description);

                rowView.setTag(Holder);
            } else {
                // already have the view
                Holder = ((ShippingMethodHolder) rowView.getTag());
            }

            // Both texts are set on every call because a recycled view still shows the record it
            // last displayed.
            Holder.ShippingMethod.setText(record.getShippingMethod());
            Holder.Description.setText(record.getDescription());

            return rowView;

        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            final ShippingMethodRecord record = ShippingMethodRecords.get(position);
            if (record == null) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ShippingMethodHolder Holder;
            View rowView = convertView;

            if (convertView == null) {
                // we'll create our view
                rowView = inflater.inflate(R.layout.shippingmethodbrw, null);

                Holder = new ShippingMethodHolder();

                Holder.ShippingMethod = (TextView) rowView.findViewById(R.id.ShippingMethod);
                Holder.Description = (TextView) rowView.findViewById(R.id.Description);

                rowView.setTag(Holder);
            } else {
                // already have the view
                Holder = ((ShippingMethodHolder) rowView.getTag());
            }

            // the closed spinner shows only the shipping method as a plain text
            TextView tv = new TextView(AContext);
            tv.setTextSize(15);
            tv.setSingleLine(true);
            tv.setText(record.getShippingMethod());

            return tv;

        }
        catch (Exception e) {
            return null;
        }
    }


}
