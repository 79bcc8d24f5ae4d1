/*
 * Binds cash-sale detail lines to rows of the salesorderdetailbrw layout, reusing the sales-order
 * detail holder. getView inflates a row only when no recycled view is given and caches its views
 * in the tag. It fills the item code and numbered description in one guarded block, then the
 * quantity, price, discount and header colour in a second. A failure in the second block still
 * returns a row with the item text.
 */
package com.cytato.freely.i_invoice.DAL.CashSales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.CashSalesDetail.CashSalesDetailRecord;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailHolder;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.R;

import java.text.NumberFormat;
import java.util.List;

public class CashSalesDetailAdapter extends BaseAdapter {

    Context AContext;
    List<CashSalesDetailRecord> CashSalesDetailRecords;
    public CashSalesDetailAdapter(Context context, List<CashSalesDetailRecord> list) {
        AContext = context;
        CashSalesDetailRecords = list;
    }

    @Override
    public int getCount() {
        return CashSalesDetailRecords.size();
    }

    @Override
    public Object getItem(int position) { return CashSalesDetailRecords.get(position); }

    @Override
    public long  getItemId(int position) {
        return 0;
    }
    /**
     * Returns null if the record is null. If the first block throws, the row view as built so far
     * (or an empty view) is returned without the remaining text. Errors in the second block
     * leave the row partly filled, but it is still returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SalesOrderDetailHolder holder;
        View rowView = null;
        CashSalesDetailRecord rec;

        try {
            rec = CashSalesDetailRecords.get(position);

            if (rec != null) {
            } else
                return null;

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.salesorderdetailbrw, null);
                holder = new SalesOrderDetailHolder();
                holder.SODTLItem_ItemCode1 = (TextView) rowView.findViewById(R.id.SODTL_txtItemCode1);
                holder.SODTLItem_ItemCode = (TextView) rowView.findViewById(R.id.SODTL_txtItemCode);
                holder.SODTLItem_Qty = (TextView) rowView.findViewById(R.id.SODTL_txtQty);
                holder.SODTLItem_SubTotal = (TextView) rowView.findViewById(R.id.SODTL_txtSubTotal);
                holder.SODTLItem_NetTotal = (TextView) rowView.findViewById(R.id.SODTL_txtNetTotal);
                holder.SODTL_Header1 = (TableRow)rowView.findViewById(R.id.drHeader1);
                holder.SODTL_Header2 = (TableRow)rowView.findViewById(R.id.drHeader1);
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (SalesOrderDetailHolder) rowView.getTag();
            }
            // A positive UDF_ItemColumn shows the description with that value in brackets, so a
            // value of 12 gives "<description> (12)"; otherwise the item code alone is shown.
            if (rec.getUDF_ItemColumn() > 0) {
                holder.SODTLItem_ItemCode.setText(String.format("%s (%s)",rec.getDescription(),rec.getUDF_ItemColumn()));
            } else {
                holder.SODTLItem_ItemCode.setText(String.format("%s",rec.getItemCode()));
            }

            // Joins numbering and description, so numbering 1 gives "1. <description>".
            holder.SODTLItem_ItemCode1.setText(String.format("%s. %s",rec.getNumbering(),rec.getDescription()));
        } catch (Exception e) {
            return rowView != null ? rowView : new View(AContext);
        }
        try {
            NumberFormat.getCurrencyInstance();
            // Cleared first so that, if a getter below throws, a recycled row does not keep the
            // previous line's figures.
            holder.SODTLItem_Qty.setText("");
            holder.SODTLItem_SubTotal.setText("");
            holder.SODTLItem_NetTotal.setText("");
            // The price precision comes from PriceDecimalScale: with scale 3, quantity 2, UOM PCS
            // and price 1.5, the text is "2.00 @ PCS @ 1.500".
            holder.SODTLItem_Qty.setText(String.format("%.2f @ %s @ %." + IngeniousApplication.PriceDecimalScale() + "f",rec.getQty(),rec.getUOM(),rec.getUnitPrice()));
            if (rec.getFOCQty() > 0) {
                // With a free quantity the text is replaced and the UOM dropped, giving "2.00 @
                // 1.500 (FOC : n)".
                holder.SODTLItem_Qty.setText(String.format("%.2f @ %." + IngeniousApplication.PriceDecimalScale() + "f (FOC : %s)",rec.getQty(),rec.getUnitPrice(),rec.getFOCQty()));
            }
            // With a discount, the second line shows the discount and its amount; without one it
            // is blanked. The subtotal shows either way.
            if (rec.getDiscountAmt() > 0) {
                holder.SODTLItem_SubTotal.setText(String.format("%.2f",rec.getSubTotal()));
                holder.SODTLItem_NetTotal.setText(String.format("(Discount) %s @ %.2f",rec.getDiscount(),rec.getDiscountAmt()));
            } else {
                holder.SODTLItem_SubTotal.setText(String.format("%.2f",rec.getSubTotal()));
                holder.SODTLItem_NetTotal.setText("");
            }

            int FreelyFocusColor = AContext.getResources().getColor(R.color.FreelyFocusColor);
            int FreelyRed = AContext.getResources().getColor(R.color.FreelyRed);

            // A FromAutoCount of "N" colours the header red, and any other value uses the focus
            // colour. A null value throws and leaves the colour as it was.
            if (rec.getFromAutoCount().equals("N")) {
                holder.SODTL_Header1.setBackgroundColor(FreelyRed);
            } else {
                holder.SODTL_Header1.setBackgroundColor(FreelyFocusColor);
            }

         } catch (Exception ex){}
        return rowView;
    }
}
