/*
 * Binds invoice detail lines to a list view using the sales-order detail layout and a
 * SalesOrderDetailHolder cached in each view's tag. The first try fills the item lines and returns
 * null on failure. The second try fills the quantity, price, subtotal and discount text and
 * colours the header row by the line's FromAutoCount flag.
 */
package com.cytato.freely.i_invoice.DAL.Invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.InvoiceDetail.InvoiceDetailRecord;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailHolder;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.R;

import java.text.NumberFormat;
import java.util.List;

public class InvoiceDetailAdapter extends BaseAdapter {

    Context AContext;
    List<InvoiceDetailRecord> InvoiceDetailRecords;


    public InvoiceDetailAdapter(Context context, List<InvoiceDetailRecord> InvoiceDetailRecords) {
        super();
        this.AContext = context;
        this.InvoiceDetailRecords = InvoiceDetailRecords;
    }

    @Override
    public int getCount() {
        return InvoiceDetailRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return InvoiceDetailRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        InvoiceDetailRecord pv;
        SalesOrderDetailHolder holder;

        try {
            pv = InvoiceDetailRecords.get(position);

            if (pv == null) {
                return null;
            }

            LayoutInflater vi = (LayoutInflater) AContext.getSystemService("layout_inflater");

            // Views are looked up only on first inflation; recycled rows reuse the holder stored
            // with setTag.
            if (convertView == null) {

                convertView = vi.inflate(R.layout.salesorderdetailbrw, null);
                holder = new SalesOrderDetailHolder();
                holder.SODTLItem_ItemCode = (TextView) convertView.findViewById(R.id.SODTL_txtItemCode);
                holder.SODTLItem_ItemCode1 = (TextView) convertView.findViewById(R.id.SODTL_txtItemCode1);
                holder.SODTLItem_Qty = (TextView) convertView.findViewById(R.id.SODTL_txtQty);
                holder.SODTLItem_SubTotal = (TextView) convertView.findViewById(R.id.SODTL_txtSubTotal);
                holder.SODTLItem_NetTotal = (TextView) convertView.findViewById(R.id.SODTL_txtNetTotal);
                holder.SODTL_Header1 = (TableRow) convertView.findViewById(R.id.drHeader1);
                holder.SODTL_Header2 = (TableRow) convertView.findViewById(R.id.drHeader1);
                convertView.setTag(holder);
            } else {
                holder = (SalesOrderDetailHolder) convertView.getTag();
            }

            // A positive UDF_ItemColumn shows the description with that value in brackets and
            // blanks the second line, e.g. Widget with value 3 gives Widget (3); otherwise the
            // first line shows the item code and the second shows the numbering and description,
            // such as 2. Widget.
            if(pv.getUDF_ItemColumn() > 0)
            {
                holder.SODTLItem_ItemCode.setText(String.format("%s (%s)", pv.getDescription(), pv.getUDF_ItemColumn()));
                holder.SODTLItem_ItemCode1.setText("");
            }else {
                holder.SODTLItem_ItemCode1.setText(String.format("%s. %s", pv.getNumbering(), pv.getDescription()));
                holder.SODTLItem_ItemCode.setText(String.format("%s", pv.getItemCode()));

            }

        } catch (Exception ex) {
            return null;
        }

            // Quantity, totals and colour are bound outside the first try. A failure here leaves
            // the texts not yet set empty, and the view is still returned.
            try {

                NumberFormat f = NumberFormat.getCurrencyInstance();
                // All three texts are blanked up front, because a recycled row would otherwise
                // keep the values of another line.
                holder.SODTLItem_Qty.setText("");
                holder.SODTLItem_SubTotal.setText("");
                holder.SODTLItem_NetTotal.setText("");
                // The price precision comes from PriceDecimalScale: with a scale of 3 the pattern
                // becomes %.2f @ %s @ %.3f, so quantity 2, UOM PCS and price 1.5 show as 2.00 @
                // PCS @ 1.500.
                holder.SODTLItem_Qty.setText(String.format("%.2f @ %s @ %." + IngeniousApplication.PriceDecimalScale() + "f", pv.getQty(), pv.getUOM(), pv.getUnitPrice()));

                // With a free-of-charge quantity the line is rewritten without the UOM and with
                // the FOC quantity appended in brackets.
                if(pv.getFOCQty() > 0) {
                    holder.SODTLItem_Qty.setText(String.format("%.2f @ %." + IngeniousApplication.PriceDecimalScale() + "f (FOC : %s)", pv.getQty(), pv.getUnitPrice(), pv.getFOCQty()));
                }

                // The subtotal shows in both branches; only a positive discount amount puts text
                // on the net total line, e.g. a discount amount of 5 ends with @ 5.00.
                if (pv.getDiscountAmt() > 0) {
                    holder.SODTLItem_SubTotal.setText(String.format("%.2f", pv.getSubTotal()));
                    holder.SODTLItem_NetTotal.setText(String.format("(Discount) %s @ %.2f", pv.getDiscount(), pv.getDiscountAmt()));
                } else {
                    holder.SODTLItem_SubTotal.setText(String.format("%.2f", pv.getSubTotal()));
                    holder.SODTLItem_NetTotal.setText("");
                }

                int mFreelyFocusColor = AContext.getResources().getColor(R.color.FreelyFocusColor);
                int mFreelyRedColor = AContext.getResources().getColor(R.color.FreelyRed);

                // Lines whose FromAutoCount is N get the red header and all others get the focus
                // colour; a null flag throws here and the row keeps its previous colour.
                if (pv.getFromAutoCount().equals("N")) {
                    holder.SODTL_Header1.setBackgroundColor(mFreelyRedColor);
                } else {
                    holder.SODTL_Header1.setBackgroundColor(mFreelyFocusColor);
                }

            } catch (Exception e) {

            }

        return convertView;

        }


}
