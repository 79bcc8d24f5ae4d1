/*
 * Puts a fixed array of sort-option labels into a list, one row per label. The row whose position
 * equals the selected index given at construction shows a visible tick. Row ids are the positions
 * themselves, so the selected index is compared directly against the position.
 */
package com.cytato.freely.i_invoice.DAL.EComm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

public class SortItemListAdapter extends BaseAdapter {
    private String[] sortBy;
    private int selectedId;
    private LayoutInflater inflater;

    /**
     * selectedItemId is a position in sortTypes; a value outside 0 to length-1 leaves every tick
     * hidden.
     */
    public SortItemListAdapter(Context context, String[] sortTypes, int selectedItemId) {
        this.sortBy = sortTypes;
        selectedId = selectedItemId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sortBy.length;
    }

    @Override
    public Object getItem(int position) {
        return sortBy[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView name;
        ImageView tick;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row without reusing convertView. The Holder only groups the
        // two child views for this one call.
        Holder h = new Holder();
        View itemView = inflater.inflate(R.layout.freely_ecom_sort_filter_listitem, null);
        h.name = (TextView) itemView.findViewById(R.id.name);
        h.tick = (ImageView) itemView.findViewById(R.id.tick);

        h.name.setText(sortBy[position]);

        // Show the tick only on the currently selected sort option
        if (position == selectedId) {
            h.tick.setVisibility(View.VISIBLE);
        } else {
            h.tick.setVisibility(View.GONE);
        }

        return itemView;
    }
}
