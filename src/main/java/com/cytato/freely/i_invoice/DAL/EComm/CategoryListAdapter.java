/*
 * Shows category names in a list view. getCount and getItem read the caller's list as it is, and
 * getView builds every row from the shared sort and filter row layout, setting its text and hiding
 * the tick. The list is held by reference, not copied, so later changes to it show after
 * notifyDataSetChanged.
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

import java.util.List;

/**
 * Lists category names, one row each, in the sort and filter row layout with its tick hidden.
 */
public class CategoryListAdapter extends BaseAdapter {
    /**
     * The caller's list itself; adapter positions index straight into it.
     */
    private List<Category> categoryList;
    private LayoutInflater inflater;

    public CategoryListAdapter(Context context, List<Category> categories) {
        this.categoryList = categories;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids follow list order rather than the category.
        return position;
    }

    /**
     * Groups the row's two views only for the length of one getView call; it is not attached to
     * the row.
     */
    public class Holder {
        TextView name;
        ImageView tick;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h = new Holder();
        // Every call inflates a new row, and convertView is not used. With a null parent, the
        // layout root's own layout parameters are not applied against the list.
        View itemView = inflater.inflate(R.layout.freely_ecom_sort_filter_listitem, null);
        h.name = (TextView) itemView.findViewById(R.id.name);
        h.tick = (ImageView) itemView.findViewById(R.id.tick);

        h.name.setText(categoryList.get(position).getName());
        // GONE rather than INVISIBLE, so the tick takes no room in the row.
        h.tick.setVisibility(View.GONE);

        return itemView;
    }
}
