/*
 * Binds item balance records to list rows showing item code, unit, description and the record's
 * price. getView inflates the price layout only when no recycled view is passed, keeps the row's
 * TextViews in a holder set as the view tag, and refills them from the record at that position.
 * Failures are rethrown as unchecked exceptions that name the position.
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

public class ItemInquiryPriceAdapter extends BaseAdapter {

    Context AContext;
    List<ItemBalQtyRecord> ItemBalQtyRecords;
    private ItemBalQtyHolder AHolder = null;

    public ItemInquiryPriceAdapter(Context context, List<ItemBalQtyRecord> oList) {
        this.AContext = context;
        this.ItemBalQtyRecords = oList;
    }


    @Override
    public int getCount() {
        return ItemBalQtyRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return ItemBalQtyRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ItemBalQtyRecord ItemBalQtyRecord = ItemBalQtyRecords.get(position);
            if (ItemBalQtyRecord == null) {
                return null;
            }
            //Item get, lets process info.
            Double Price;
            LayoutInflater inflater = (LayoutInflater) AContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.iteminquirybyprice, null);
                ItemBalQtyHolder oHold = new ItemBalQtyHolder();
                oHold.ItemBal_ItemCode = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtItemCode));
                oHold.ItemBal_UOM = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtUOM));
                oHold.ItemBal_ItemDescription = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtItemDescription));
                // The view with the balance-quantity id is the one that shows the price in this
                // adapter.
                oHold.ItemBal_BalQty = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtBalQty));
                convertView.setTag(oHold);

            }
            // Taken from the tag whether the row is new or recycled, so every shown field is
            // rewritten for this position.
            ItemBalQtyHolder holder = (ItemBalQtyHolder) convertView.getTag();
            //break down the holder by getting the row record
            Price = ItemBalQtyRecord.getPrice();
            //Display Value
            holder.ItemBal_ItemCode.setText(ItemBalQtyRecord.getItemCode());
            holder.ItemBal_UOM.setText(ItemBalQtyRecord.getUOM());
            holder.ItemBal_ItemDescription.setText(ItemBalQtyRecord.getDescription());
            // Always the plain price, never price2 or cost; two decimals in the default locale,
            // e.g. 12.5 becomes "12.50".
            holder.ItemBal_BalQty.setText(String.format("%.2f", Price));
            return convertView;
        } catch (Exception e) {
            // The original exception stays attached as the cause.
            throw new RuntimeException("Failed to bind item row at position " + position, e);
        }

    }

}
