/*
 * Feeds a spinner with ItemRecords. Drop-down rows inflate the item spinner layout with item code
 * and description. The closed spinner shows a plain TextView holding only the item code.
 * getDropDownView recycles rows through a holder in the view tag, and both view methods return
 * null when the record is null or anything throws.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.List;

public class ItemLookupAdapter extends BaseAdapter {

    Context AContext;
    List<ItemRecord> ItemRecords;
    /**
     * Holder of the row bound last, reassigned on each call.
     */
    private ItemLookupHolder ItemLookupHolder = null;

    public ItemLookupAdapter(Context ctx, List<ItemRecord> ItemRecord) {
        AContext = ctx;
        ItemRecords = ItemRecord;
    }

    @Override
    public int getCount() {
        return ItemRecords.size();
    }

    @Override
    public Object getItem(int i) {
        return ItemRecords.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getDropDownView(int pos, View view, ViewGroup parent) {

        try{
            ItemRecord rowItems = ItemRecords.get(pos);
            if (rowItems == null){
                return null;
            }
            else {
                LayoutInflater mInflater = (LayoutInflater) AContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (view == null) {
                    // The layout is inflated once per new row and its holder is stored as the tag,
                    // so recycled rows read the holder back.
                    view = mInflater.inflate(R.layout.itemspinner, null);
                    ItemLookupHolder = new ItemLookupHolder();

                    ItemLookupHolder.ItemCode = (TextView) view
                            .findViewById(R.id.Item_ColItemCode);

                    ItemLookupHolder.Description = (TextView) view
                            .findViewById(R.id.Item_ColItemDesc);

                    view.setTag(ItemLookupHolder);
                } else {
                    ItemLookupHolder = (ItemLookupHolder) view.getTag();
                }

                // Code and description are written on every call because a recycled row still
                // shows the previous item.
                ItemLookupHolder.ItemCode.setText(rowItems.getItemCode());
                ItemLookupHolder.Description.setText(rowItems.getDescription());

                return view;
            }
        }
        catch(Exception ex){
            // Any failure hands the drop-down a null view.
            return null;
        }
    }


    public View getView(int pos, View view, ViewGroup parent) {

        try{
            ItemRecord rowItems = ItemRecords.get(pos);
            if (rowItems == null){
                return null;
            }
            else {
                LayoutInflater mInflater = (LayoutInflater) AContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (view == null) {
                    view = mInflater.inflate(R.layout.itemspinner, null);
                    ItemLookupHolder = new ItemLookupHolder();
                    
                    ItemLookupHolder.ItemCode = (TextView) view
                            .findViewById(R.id.Item_ColItemCode);

                    ItemLookupHolder.Description = (TextView) view
                            .findViewById(R.id.Item_ColItemDesc);

                    view.setTag(ItemLookupHolder);
                } else {
                    ItemLookupHolder = (ItemLookupHolder) view.getTag();
                }


                // Each call returns a new TextView of size 18 holding only the item code, so the
                // closed spinner shows the code alone.
                final TextView text = new TextView(AContext);
                text.setTextSize(18);
                text.setText(rowItems.getItemCode());
                return  text;

            }
        }
        catch(Exception ex){
            // Any failure hands the spinner a null view.
            return null;
        }
    }
    
}
