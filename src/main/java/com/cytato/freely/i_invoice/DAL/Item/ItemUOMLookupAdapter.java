/*
 * Feeds a UOM dropdown from a list of ItemUOMRecord, one row per record, and shows each record's
 * UOM. The caller's list is kept by reference, so its size and order are what the dropdown shows.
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

public class ItemUOMLookupAdapter extends BaseAdapter
{
    Context AContext;
    List<ItemUOMRecord> ItemUOMRecords;
    private ItemUOMLookupHolder ItemLookupHolder = null;

    public ItemUOMLookupAdapter(Context Context, List<ItemUOMRecord> ItemUOMRecd)
    {
        this.AContext = Context;
        this.ItemUOMRecords = ItemUOMRecd;

    }

    @Override
    public int getCount() {
        return ItemUOMRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return ItemUOMRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every entry reports id 0; entries are told apart by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        try{
            final ItemUOMRecord ItemRecord = ItemUOMRecords.get(position);

            if (ItemRecord == null) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ItemUOMLookupHolder holder;

            // A new view gets a holder with the UOM and price views found once. Recycled views
            // reuse the holder from their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.itemuomspinner, null);

                holder = new ItemUOMLookupHolder();
                holder.UOM = (TextView) convertView.findViewById(R.id.ItemUOM_ColUOM);
                holder.Rate = (TextView) convertView.findViewById(R.id.ItemUOM_ColPrice);
                convertView.setTag(holder);
            } else {
                holder = (ItemUOMLookupHolder) convertView.getTag();
            }
            holder.UOM.setText(ItemRecord.getUOM());

            return convertView;
        }
        catch (Exception ex){
            return null;
        }
    }
}
