/*
 * Feeds a list of payment detail records to an Android list view, reusing the sales order detail
 * row layout and its holder. getView takes the record at the given position and either inflates
 * the layout or reuses a recycled view through the holder kept in its tag. It then fills the
 * item-code slot with the document number, and the other three slots with the outstanding amount,
 * payment amount and change.
 */
package com.cytato.freely.i_invoice.DAL.ARPaymentDTL;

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

public class ARPaymentDTLAdapter extends BaseAdapter {

    /**
     * The adapter keeps the caller's list reference, and getCount and getItem read it directly, so
     * it must not be null.
     */
    List<ARPaymentDTLRecord> ARPaymentDTLRecords;
    Context AContext;

    public ARPaymentDTLAdapter(Context ctx, List<ARPaymentDTLRecord> records) {
        this.AContext = ctx;
        this.ARPaymentDTLRecords = records;
    }

    @Override
    public int getCount() {
        return ARPaymentDTLRecords.size();
    }

    @Override
    public Object getItem(int i) {
        return ARPaymentDTLRecords.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ARPaymentDTLRecord ARPaymentDTLR;
        SalesOrderDetailHolder holder = null;
        try {
            ARPaymentDTLR = ARPaymentDTLRecords.get(i);
            if (ARPaymentDTLR == null) {
                return null;
            }
            LayoutInflater mInflater = (LayoutInflater) AContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            if (view == null) {
                // With a null parent the view is inflated without parent layout params. Its four
                // TextViews are looked up once here and kept in the holder.
                view = mInflater.inflate(R.layout.salesorderdetailbrw, null);

                holder = new SalesOrderDetailHolder();
                holder.SODTLItem_ItemCode = (TextView) view.findViewById(R.id.SODTL_txtItemCode);
                holder.SODTLItem_Qty = (TextView) view.findViewById(R.id.SODTL_txtQty);
                holder.SODTLItem_SubTotal = (TextView) view.findViewById(R.id.SODTL_txtSubTotal);
                holder.SODTLItem_NetTotal = (TextView) view.findViewById(R.id.SODTL_txtNetTotal);

                view.setTag(holder);
            } else {
                // A recycled view already carries its holder in the tag, so findViewById is not
                // repeated.
                holder = (SalesOrderDetailHolder) view.getTag();
            }
            // The item-code slot of the reused layout shows the payment's document number.
            holder.SODTLItem_ItemCode.setText(ARPaymentDTLR.getDocNo());

        } catch (Exception ex) {
            // A null record above yields no view; a failure while binding still returns a row view.
            return view != null ? view : new View(AContext);
        }
        // Formatting is in a separate try, so a bad number still returns the view, and any field
        // not yet set is cleared rather than keeping a recycled view's value. "%.2f" follows the default locale,
        // e.g. 3.5 shows as "3.50".
        try{
            NumberFormat formatter = NumberFormat.getCurrencyInstance();
            holder.SODTLItem_Qty.setText(String.format("Outstanding %.2f ",ARPaymentDTLR.getOutstanding()));
            holder.SODTLItem_SubTotal.setText(String.format("%.2f",ARPaymentDTLR.getPaymentAmt()));
            holder.SODTLItem_NetTotal.setText(String.format("%.2f",ARPaymentDTLR.getChange()));
        }catch(Exception ex){
            holder.SODTLItem_Qty.setText("");
            holder.SODTLItem_SubTotal.setText("");
            holder.SODTLItem_NetTotal.setText("");
        }
        return view;

    }
}
