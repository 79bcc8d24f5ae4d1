/*
 * Binds item balance records to list rows by batch, showing batch number, description, balance
 * quantity and manufactured, expiry and last-sale dates. getView inflates the batch layout only
 * when no recycled view is given, caches the TextViews in a holder kept as the view tag, and then
 * writes each field from the record at that position. For stock-flagged records the quantity is
 * replaced by a word and a colour chosen against the record's threshold. Any exception while
 * binding is rethrown with the position attached.
 */
package com.cytato.freely.i_invoice.DAL.ItemBalQty;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.List;

public class ItemInquiryBalQtyBatchNoAdapter extends BaseAdapter {

    Context AContext;
    List<ItemBalQtyRecord> ItemBalQtyRecords;
    private ItemBalQtyHolder AHolder = null;

    public ItemInquiryBalQtyBatchNoAdapter(Context context, List<ItemBalQtyRecord> oList) {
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
            // An out-of-range position throws here and is rethrown below with that position in its
            // message.
            ItemBalQtyRecord ItemBalQtyRecord = ItemBalQtyRecords.get(position);
            if (ItemBalQtyRecord == null) {
                return null;
            }
            //Item get, lets process info.
            Double BalQty;
            LayoutInflater inflater = (LayoutInflater) AContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.iteminquirybatchno, null);
                ItemBalQtyHolder oHold = new ItemBalQtyHolder();
                oHold.ItemBal_BatchNo = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtBatchNo));
                oHold.ItemBal_ItemDescription = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtItemDescription));
                oHold.ItemBal_BalQty = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtBalQty));
                oHold.ItemBal_ManufacturedDate = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtManufacturedDate));
                oHold.ItemBal_ExpiryDate = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtExpiryDate));
                oHold.ItemBal_LastSaleDate = ((TextView) convertView.findViewById(R.id.ItemInquiry_txtLastSaleDate));
                convertView.setTag(oHold);

            }
            // Same holder for new and recycled rows, so the lines below overwrite whatever an
            // earlier position left.
            ItemBalQtyHolder holder = (ItemBalQtyHolder) convertView.getTag();
            //break down the holder by getting the row record
            BalQty = ItemBalQtyRecord.getBalQty();
            //Display Value
            holder.ItemBal_BatchNo.setText(ItemBalQtyRecord.getBatchNo());
            holder.ItemBal_ItemDescription.setText(ItemBalQtyRecord.getDescription());
            // Two decimals in the default locale, e.g. 7 shows as "7.00", unless the stock rule
            // below swaps in a word.
            holder.ItemBal_BalQty.setText(String.format("%.2f", BalQty));
            holder.ItemBal_ManufacturedDate.setText("");
            holder.ItemBal_ExpiryDate.setText("");
            holder.ItemBal_LastSaleDate.setText("");
            holder.ItemBal_ManufacturedDate.setText(ItemBalQtyRecord.getManufacturedDate());
            holder.ItemBal_ExpiryDate.setText(ItemBalQtyRecord.getExpiryDate());
            holder.ItemBal_LastSaleDate.setText(ItemBalQtyRecord.getLastSaleDate());
            if (ItemBalQtyRecord.isStockAvil()) {
                // Strict comparison: threshold 5 with balance 6 gives the more-word in the fixed
                // custom colour; balance 5 gives the less-word in red.
                if (BalQty > ItemBalQtyRecord.getQtyLargeThan()) {
                    holder.ItemBal_BalQty.setText(ItemBalQtyRecord.getShowMoreWord());
                    holder.ItemBal_BalQty.setTextColor(Color.parseColor("#1B5E20"));
                } else {
                    holder.ItemBal_BalQty.setTextColor(Color.RED);
                    holder.ItemBal_BalQty.setText(ItemBalQtyRecord.getShowLessWord());
                }
            }
            return convertView;
        } catch (Exception e) {
            // Wraps the failure as unchecked so it reaches the caller of getView, keeping the
            // original exception as its cause.
            throw new RuntimeException("Failed to bind batch balance row " + position, e);
        }

    }

}
