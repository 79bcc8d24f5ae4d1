/*
 * Shows a list of batch records as rows of the UOM spinner layout, with each batch number written
 * into the UOM text view. getView reuses a recycled row through the holder stored in its tag. It
 * returns null when the record is null or any step throws.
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

public class ItemBatchLookupAdapter extends BaseAdapter {

    Context AContext;
    List<ItemBatchNoRecord> ItemBatchNoRecords;
    /**
     * Holder of the row bound most recently. getView reassigns it on every call, so it is only
     * meaningful during that call.
     */
    private ItemUOMLookupHolder ItemLookupHolder = null;


    public ItemBatchLookupAdapter(Context ctx, List<ItemBatchNoRecord> ItemBatchNoRecord) {
        AContext = ctx;
        ItemBatchNoRecords = ItemBatchNoRecord;
    }

    @Override
    public int getCount() {
        return ItemBatchNoRecords.size();
    }

    @Override
    public Object getItem(int i) {
        return ItemBatchNoRecords.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }
    
    public View getView(int pos, View view, ViewGroup parent) {

        try{
            ItemBatchNoRecord rowItems = ItemBatchNoRecords.get(pos);
            if (rowItems == null){
                return null;
            }
            else {
                LayoutInflater mInflater = (LayoutInflater) AContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (view == null) {
                    // The holder is created only for a newly inflated row and saved as its tag.
                    // Recycled rows read it back instead of searching the layout again.
                    view = mInflater.inflate(R.layout.itemuomspinner, null);
                    ItemLookupHolder  = new ItemUOMLookupHolder();

                    ItemLookupHolder.UOM = (TextView) view.findViewById(R.id.ItemUOM_ColUOM);
                    ItemLookupHolder.Rate = (TextView) view.findViewById(R.id.ItemUOM_ColPrice);

                    view.setTag(ItemLookupHolder );
                } else {
                    ItemLookupHolder  = (ItemUOMLookupHolder ) view.getTag();
                }

                ItemLookupHolder.UOM.setText(rowItems.getBatchNo());

                return view;
            }
        }
        catch(Exception ex){
            // Any exception, including an index outside the list, hands the list a null view.
            return null;
        }
    }    
    
}
