/*
 * Binds item balance records to list rows showing code, unit, description, location, balance
 * quantity and one selectable price. getView inflates a row only when no recycled view is passed,
 * caches its TextViews in a holder stored as the view tag, then fills every field from the record
 * at that position. PriceOrCostField picks which amount in the record fills the price cell, and
 * its text also labels that cell. When a record's stock flag is set, the quantity text becomes a
 * word and a colour chosen against a threshold; otherwise the colour captured from the first
 * inflated row is restored.
 */
package com.cytato.freely.i_invoice.DAL.ItemBalQty;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.List;

public class ItemInquiryBalQtyAdapter extends BaseAdapter {

    Context AContext;
    List<ItemBalQtyRecord> ItemBalQtyRecords;
    private ItemBalQtyHolder AHolder = null;
    /**
     * Text colours of the quantity view in the first inflated row, taken before any colour is set,
     * so recycled rows can get back the layout's own colour.
     */
    private ColorStateList DefaultBalQtyColors = null;
    /**
     * Matched case-insensitively against PRICE, PRICE2 and COST; the text itself is shown as the
     * price label.
     */
    public String PriceOrCostField = "";

    public ItemInquiryBalQtyAdapter(Context context, List<ItemBalQtyRecord> oList) {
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
            Double BalQty;
            Double Price;

            LayoutInflater inflater = (LayoutInflater) AContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.iteminquirybylocation, null);
                ItemBalQtyHolder oHold = new ItemBalQtyHolder();
                oHold.ItemBal_ItemCode = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtItemCode));
                oHold.ItemBal_UOM = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtUOM));
                oHold.ItemBal_ItemDescription = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtItemDescription));
                oHold.ItemBal_Location = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtLocation));
                oHold.ItemBal_BalQty = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtBalQty));
                if (DefaultBalQtyColors == null) {
                    DefaultBalQtyColors = oHold.ItemBal_BalQty.getTextColors();
                }
                oHold.ItemBal_Price = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtPrice));
                oHold.lblPrice = ((TextView) convertView.findViewById(R.id.ItemInquiry_lblPrice));
                convertView.setTag(oHold);
            }
            // Read from the tag for both new and recycled rows, so every field below is written
            // again and no value from a previous position remains.
            ItemBalQtyHolder holder = (ItemBalQtyHolder) convertView.getTag();

            //break down the holder by getting the row record
            BalQty = ItemBalQtyRecord.getBalQty();
            // Default amount, kept when the selector is empty (it is then set to "Price") or
            // matches none of the three names. Example: "cost" upper-cases to "COST" and takes
            // getCost, while the label still reads "cost".
            Price = ItemBalQtyRecord.getPrice();
            //to verify PriceField type
            if (PriceOrCostField.length() == 0) {
                PriceOrCostField = "Price";
            } else if (PriceOrCostField.toUpperCase().equals("PRICE")) {
                Price = ItemBalQtyRecord.getPrice();
            } else if (PriceOrCostField.toUpperCase().equals("PRICE2")) {
                Price = ItemBalQtyRecord.getPrice2();
            } else if (PriceOrCostField.toUpperCase().equals("COST")) {
                Price = ItemBalQtyRecord.getCost();
            }

            //Display Value
            holder.ItemBal_ItemCode.setText(ItemBalQtyRecord.getItemCode());
            holder.ItemBal_UOM.setText(ItemBalQtyRecord.getUOM());
            holder.ItemBal_ItemDescription.setText(ItemBalQtyRecord.getDescription());
            holder.ItemBal_Location.setText(ItemBalQtyRecord.getLocation());
            // Two decimals in the default locale, e.g. 3.5 shows as "3.50"; the stock rule below
            // may replace it.
            holder.ItemBal_BalQty.setText(String.format("%.2f", BalQty));
            //Format Amount
            holder.ItemBal_Price.setText(String.format("%.2f", Price));
            holder.lblPrice.setText(PriceOrCostField);
            if (ItemBalQtyRecord.isStockAvil()) {
                // Strict comparison: with a threshold of 10, a balance of 12 shows the more-word
                // in the fixed custom colour, while exactly 10 shows the less-word in red.
                if (BalQty > ItemBalQtyRecord.getQtyLargeThan()) {
                    holder.ItemBal_BalQty.setText(ItemBalQtyRecord.getShowMoreWord());
                    holder.ItemBal_BalQty.setTextColor(Color.parseColor("#1B5E20"));
                } else {
                    holder.ItemBal_BalQty.setTextColor(Color.RED);
                    holder.ItemBal_BalQty.setText(ItemBalQtyRecord.getShowLessWord());
                }
            } else if (DefaultBalQtyColors != null) {
                // A recycled row may still carry the colour set for an earlier stock-flagged
                // record.
                holder.ItemBal_BalQty.setTextColor(DefaultBalQtyColors);
            }
            return convertView;
        } catch (Exception e) {

        }
        return null;

    }

}
