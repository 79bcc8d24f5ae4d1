/*
 * Renders each SalesOrderDetailRecord in a list as one row built from the salesorderdetailbrw
 * layout. Widget lookups are cached in a SalesOrderDetailHolder that is stored as the view's tag,
 * so a recycled view skips findViewById. getView fills the row in two guarded phases. The first
 * phase sets the item code and description line; if it throws, the error is logged and the row
 * comes back unfilled. The second phase sets quantity, price, totals and background colour; if it
 * throws, the row is left partly filled. The list is held by reference, and its size drives
 * getCount.
 */
package com.cytato.freely.i_invoice.DAL.SalesOrderDetail;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.R;

import java.util.List;

public class SalesOrderDetailAdapter extends BaseAdapter {
    Context context;
    List<SalesOrderDetailRecord> SalesOrderDetailRecords;

    public SalesOrderDetailAdapter(Context context, List<SalesOrderDetailRecord> SalesOrderDetailRecords) {
        this.context=context;
        this.SalesOrderDetailRecords = SalesOrderDetailRecords;
    }

    /**
     * Shared across calls and reassigned on every getView, so it only refers to the view currently
     * being bound.
     */
    private SalesOrderDetailHolder holder=null;

    @Override
    public int getCount() {
        return SalesOrderDetailRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return SalesOrderDetailRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SalesOrderDetailRecord salesOrderDetail=null;
        try
        {
            salesOrderDetail = SalesOrderDetailRecords.get(position);

            // A null entry in the list yields a null view, not a blank one.
            if(salesOrderDetail==null)return null;
            LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A fresh view is inflated and its widgets are looked up once; a recycled view reuses
            // the holder from its tag.
            if(convertView==null)
            {
                convertView=inflater.inflate(R.layout.salesorderdetailbrw,null);
                holder=new SalesOrderDetailHolder();

                holder.SODTLItem_ItemCode = (TextView) convertView.findViewById(R.id.SODTL_txtItemCode);
                holder.SODTLItem_ItemCode1 = (TextView) convertView.findViewById(R.id.SODTL_txtItemCode1);
                holder.SODTLItem_Qty = (TextView) convertView.findViewById(R.id.SODTL_txtQty);
                holder.SODTLItem_SubTotal = (TextView) convertView.findViewById(R.id.SODTL_txtSubTotal);
                holder.SODTLItem_NetTotal = (TextView) convertView.findViewById(R.id.SODTL_txtNetTotal);

                holder.SODTL_Header1 = (TableRow) convertView.findViewById(R.id.drHeader1);
                holder.SODTL_Header2 = (TableRow) convertView.findViewById(R.id.drHeader1);

                convertView.setTag(holder);
            }
            else
            {
                holder=(SalesOrderDetailHolder) convertView.getTag();
            }
            // Shows numbering, description and location, e.g. "3. Widget [HQ]".
            holder.SODTLItem_ItemCode1.setText(String.format("%s. %s [%s]", salesOrderDetail.getNumbering(),salesOrderDetail.getDescription(),salesOrderDetail.getLocation()));

            holder.SODTLItem_ItemCode.setText(String.format("%s", salesOrderDetail.getItemCode()));
            double apply_tax=Double.valueOf(salesOrderDetail.getTaxableAmt());
        }
        catch(Exception ex)
        {
            Log.e("SalesOrderDetailAdapter", "Failed to fill row " + position, ex);
            // When convertView is null, a bare View is returned instead.
            return convertView != null ? convertView : new View(context);
        }

     try
        {
            // Cleared first because a recycled view still carries the previous row's text.
            holder.SODTLItem_Qty.setText("");
            holder.SODTLItem_SubTotal.setText("");
            holder.SODTLItem_NetTotal.setText("");
            // Price precision is built at run time: if PriceDecimalScale() gives 3, the pattern
            // becomes "%.2f @ %s @ %.3f", so qty 2, UOM "PCS" and price 1.5 show as "2.00 @ PCS @
            // 1.500".
            holder.SODTLItem_Qty.setText(String.format("%.2f @ %s @ %." + IngeniousApplication.PriceDecimalScale() + "f", salesOrderDetail.getQty(), salesOrderDetail.getUOM(), salesOrderDetail.getUnitPrice()));

            // A positive free-of-charge quantity replaces the text above and drops the UOM, giving
            // "2.00 @ 1.500 (FOC : n)".
            if (salesOrderDetail.getFOCQty() > 0)
            {
                holder.SODTLItem_Qty.setText(String.format("%.2f @ %." + IngeniousApplication.PriceDecimalScale() + "f (FOC : %s)", salesOrderDetail.getQty(), salesOrderDetail.getUnitPrice(), salesOrderDetail.getFOCQty()));

            }

            // Both branches show the subtotal to two decimals; only a positive discount puts the
            // discount text and amount in the net-total field, otherwise that field stays empty.
            if (salesOrderDetail.getDiscountAmt() > 0)
            {
                holder.SODTLItem_SubTotal.setText(String.format("%.2f",salesOrderDetail.getSubTotal()));
                holder.SODTLItem_NetTotal.setText(String.format("(Discount) %s @ %.2f",salesOrderDetail.getDiscount(), salesOrderDetail.getDiscountAmt()));
            }
            else
            {
                holder.SODTLItem_SubTotal.setText(String.format("%.2f",salesOrderDetail.getSubTotal()));
                holder.SODTLItem_NetTotal.setText("");
            }

            int cls1 = context.getResources().getColor(R.color.FreelyFocusColor);
            int cls2 = context.getResources().getColor(R.color.FreelyRed);

            // Lines whose FromAutoCount flag is "N" are shown in red
            if (salesOrderDetail.getFromAutoCount().equals("N"))
            {
                holder.SODTL_Header1.setBackgroundColor(cls2);

            }
            else
            {
                holder.SODTL_Header1.setBackgroundColor(cls1);

            }

        }
        catch(Exception ex)
        {

        }

        return convertView;
    }
}
