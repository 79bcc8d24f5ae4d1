/*
 * Supplies stock balance records to an AdapterView, showing for each row the balance quantity, the
 * UOM, and either the location or the item code depending on the ShowLocation flag given at
 * construction. getView reuses recycled row views by keeping an ItemBalQtyHolder in each view's
 * tag.
 */
package com.cytato.freely.i_invoice.DAL.ItemBalQty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.List;

public class ItemBalQtyAdapter extends BaseAdapter {
    Context AContext ;
    private ItemBalQtyHolder AHolder = null ;
    /**
     * When true, the shared label shows the record's location; when false, it shows the item code.
     */
    private boolean ShowLocation = false;
    List<ItemBalQtyRecord> ItemBalQtyRecords;

    public ItemBalQtyAdapter(Context context,List<ItemBalQtyRecord> ItemBalQtyRecords,boolean ShowLocation){
        this.AContext = context;
        this.ShowLocation = ShowLocation;
        this.ItemBalQtyRecords= ItemBalQtyRecords;
    }


    @Override
    public int getCount() {
        return ItemBalQtyRecords.size();
    }

    @Override
    public Object getItem(int i) {
        return ItemBalQtyRecords.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            ItemBalQtyRecord ARow = ItemBalQtyRecords.get(i);
            // A null record, or any exception while binding, returns null instead of a view.
            if (ARow == null) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) AContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ItemBalQtyHolder AHolder;
            // Only a new view is inflated and searched for its TextViews; a recycled view already
            // carries its holder in its tag.
            if (view == null) {

                view = inflater.inflate(R.layout.activity_item_bal_qty_brw,
                        null);

                AHolder = new ItemBalQtyHolder();
                AHolder.ItemBal_BalQty = (TextView) view.findViewById(R.id.ItemBal_BalQty);
                AHolder.ItemBal_Location = (TextView) view.findViewById(R.id.ItemBal_Location);
                AHolder.ItemBal_UOM = (TextView) view.findViewById(R.id.ItemBal_UOM);
                view.setTag(AHolder);
            }else {
                AHolder = (ItemBalQtyHolder) view.getTag();
            }

            Double BalQty = ARow.getBalQty();
            // The balance is shown with Double.toString, so 12 appears as 12.0.
            AHolder.ItemBal_BalQty.setText(BalQty.toString());


            if (ShowLocation==true){
                AHolder.ItemBal_Location.setText(ARow.getLocation());
            }else{
                AHolder.ItemBal_Location.setText(ARow.getItemCode());
            }
            AHolder.ItemBal_UOM.setText(ARow.getUOM());

        }catch (Exception ex){
            return null;
        }
        return view;
    }
}
