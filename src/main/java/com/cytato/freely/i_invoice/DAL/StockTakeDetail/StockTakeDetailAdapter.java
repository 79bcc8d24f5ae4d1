/*
 * Shows a list of stock take detail records in a list widget, building one row view per record.
 * getView reuses a recycled row when one is passed in. It keeps that row's TextViews in a holder
 * stored as the view's tag, so the lookups run only when a row is first inflated. The record list
 * is held by reference, so the count and each row reflect the list's contents at the moment the
 * widget asks.
 */
package com.cytato.freely.i_invoice.DAL.StockTakeDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailHolder;
import com.cytato.freely.i_invoice.R;

import java.text.NumberFormat;
import java.util.List;

public class StockTakeDetailAdapter extends BaseAdapter {

    Context context;
    /**
     * The list given to the constructor; getCount and getItem index straight into it, so it must
     * not be null.
     */
    List<StockTakeDetailRecord> StockTakeDetailRecords;

    public StockTakeDetailAdapter(Context context, List<StockTakeDetailRecord> DtlRecords) {
        this.context = context;
        StockTakeDetailRecords = DtlRecords;

    }

    @Override
    public int getCount() {
        return (StockTakeDetailRecords.size());
    }

    @Override
    public Object getItem(int position) {
        return (StockTakeDetailRecords.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so row ids do not tell records apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SalesOrderDetailHolder holder = null;
        StockTakeDetailRecord rowItem;
        View detailRow;

        try {
            rowItem = StockTakeDetailRecords.get(position);
            // A null entry in the list makes getView return null instead of a row.
            if (rowItem == null)
                return (null);
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            detailRow = convertView;
            // A null convertView means there is no recycled row, so a fresh row is inflated and
            // its views are looked up once and stored in the tag. A recycled row gets its holder
            // back from the tag, which expects every row handed out here to carry a
            // SalesOrderDetailHolder.
            if (detailRow == null) {
                // 2. Inflate the sales order details adapter layout
                detailRow = mInflater.inflate(R.layout.salesorderdetailbrw, null);

                // 3. Retrieve views based on their IDs (R.id)
                holder = new SalesOrderDetailHolder();
                holder.SODTLItem_ItemCode = (TextView) detailRow.findViewById(R.id.SODTL_txtItemCode);
                holder.SODTLItem_Qty = (TextView) detailRow.findViewById(R.id.SODTL_txtQty);
                holder.SODTLItem_SubTotal = (TextView) detailRow.findViewById(R.id.SODTL_txtSubTotal);
                holder.SODTLItem_NetTotal = (TextView) detailRow.findViewById(R.id.SODTL_txtNetTotal);

                detailRow.setTag(holder);
            } else {
                holder = (SalesOrderDetailHolder) detailRow.getTag();
            }

            // 4. Bind the relevant column value to the relevant Views in rows
            holder.SODTLItem_ItemCode.setText(rowItem.getDescription());
        } catch (Exception ex) {
            // Any failure while inflating the row or binding the description returns null for that
            // row.
            return (null);
        }
        try {
            NumberFormat nFormat = NumberFormat.getCurrencyInstance();
            // Clearing the three fields first matters for recycled rows, since otherwise old text
            // would stay if a later setText throws and is swallowed below.
            holder.SODTLItem_Qty.setText("");
            holder.SODTLItem_SubTotal.setText("");
            holder.SODTLItem_NetTotal.setText("");
            // With a dot-decimal locale, Qty 3, UOM "PCS" and UnitPrice 2.5 give "3.00 @ PCS @
            // 2.50".
            holder.SODTLItem_Qty.setText(String.format("%.2f @ %s @ %.2f", rowItem.getQty(), rowItem.getUOM(), rowItem.getUnitPrice()));
            // A positive FOCQty replaces that text with one that drops the UOM and adds the FOC
            // amount, e.g. "3.00 @ 2.50 (FOC : 1.0)" for FOCQty 1.
            if (rowItem.getFOCQty() > 0) {
                holder.SODTLItem_Qty.setText(String.format("%.2f @ %.2f (FOC : %s)", rowItem.getQty(), rowItem.getUnitPrice(), rowItem.getFOCQty()));
            }
            // SubTotal is shown with two decimals either way; only a positive DiscountAmt fills
            // the net total field with the discount string and amount.
            if (rowItem.getDiscountAmt() > 0) {
                holder.SODTLItem_SubTotal.setText(String.format("%.2f", rowItem.getSubTotal()));
                holder.SODTLItem_NetTotal.setText(String.format("(Discount) %s @ %.2f", rowItem.getDiscount(), rowItem.getDiscountAmt()));
            } else {
                holder.SODTLItem_SubTotal.setText(String.format("%.2f", rowItem.getSubTotal()));
                holder.SODTLItem_NetTotal.setText("");
            }
        } catch (Exception ex) {

        }
        // A failure in the second block still returns the row, keeping whatever fields were set
        // before the failure.
        return (detailRow);
    }
}
