/*
 * Shows delivery-order detail lines in a list by binding each DeliveryOrderDetailRecord from a
 * caller-supplied list into the sales-order detail row layout. getView inflates that layout only
 * when no recycled view is given, and caches its widgets in a SalesOrderDetailHolder stored as the
 * view's tag. It then fills in the description, item code, quantity line and totals, and colours
 * the header row from the record's getFromAutoCount flag.
 */
package com.cytato.freely.i_invoice.DAL.DeliveryOrderDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailHolder;
import com.cytato.freely.i_invoice.R;

import java.text.NumberFormat;
import java.util.List;

public class DeliveryOrderDetailAdapter extends BaseAdapter {

    /**
     * Used to get the layout inflater and to look up the row colours in getView.
     */
    Context context;
    /**
     * The list passed to the constructor is kept as it is, not copied, so getCount and getItem
     * always read the caller's current list.
     */
    List<DeliveryOrderDetailRecord> DeliveryOrderDetailRecords;

    public DeliveryOrderDetailAdapter(Context context, List<DeliveryOrderDetailRecord> aDeliveryOrderDetailRecords) {
        this.context = context;
        DeliveryOrderDetailRecords = aDeliveryOrderDetailRecords;
    }

    @Override
    public int getCount() {
        return DeliveryOrderDetailRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return DeliveryOrderDetailRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared outside the first try block so that the second block can keep binding the same
        // record and holder.
        DeliveryOrderDetailRecord DeliveryOrderDetailRecord = null;
        SalesOrderDetailHolder hrdr = null;

        try {
            DeliveryOrderDetailRecord = DeliveryOrderDetailRecords.get(position);
            // A null entry in the list produces no row view at all.
            if (DeliveryOrderDetailRecord == null)
                return null;

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A view is inflated and its widgets are looked up only the first time; a recycled
            // view gets its cached holder back from the tag instead.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.salesorderdetailbrw, null);

                hrdr = new SalesOrderDetailHolder();
                hrdr.SODTLItem_ItemCode1 = (TextView) convertView.findViewById(R.id.SODTL_txtItemCode1);
                hrdr.SODTLItem_ItemCode = (TextView) convertView.findViewById(R.id.SODTL_txtItemCode);
                hrdr.SODTLItem_Qty = (TextView) convertView.findViewById(R.id.SODTL_txtQty);
                hrdr.SODTLItem_SubTotal = (TextView) convertView.findViewById(R.id.SODTL_txtSubTotal);
                hrdr.SODTLItem_NetTotal = (TextView) convertView.findViewById(R.id.SODTL_txtNetTotal);

                // This is the header row whose background colour is set at the end of getView.
                hrdr.SODTL_Header1 = (TableRow) convertView.findViewById(R.id.drHeader1);
                hrdr.SODTL_Header2 = (TableRow) convertView.findViewById(R.id.drHeader1);

                convertView.setTag(hrdr);
            } else {
                hrdr = (SalesOrderDetailHolder) convertView.getTag();
            }

            // Example: numbering 3 and description "Bolt" give "3. Bolt".
            hrdr.SODTLItem_ItemCode1.setText(String.format("%s. %s", DeliveryOrderDetailRecord.getNumbering(), DeliveryOrderDetailRecord.getDescription()));
            hrdr.SODTLItem_ItemCode.setText(String.format("%s", DeliveryOrderDetailRecord.getItemCode()));
        } catch (Exception e) {
            return null;
        }

        try {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            // The fields are cleared first so that a recycled view does not show the previous
            // record's text if a later step throws.
            hrdr.SODTLItem_Qty.setText("");
            hrdr.SODTLItem_SubTotal.setText("");
            hrdr.SODTLItem_NetTotal.setText("");
            // Example: Qty 2, UOM "PCS" and UnitPrice 1.5 give "2.00 @ PCS @ 1.50".
            hrdr.SODTLItem_Qty.setText(String.format("%.2f @ %s @ %.2f", DeliveryOrderDetailRecord.getQty(), DeliveryOrderDetailRecord.getUOM(), DeliveryOrderDetailRecord.getUnitPrice()));
            // When there is a free quantity, this text replaces the line above and leaves out the
            // UOM. FOCQty is printed with %s, so it is not rounded to two decimals.
            if (DeliveryOrderDetailRecord.getFOCQty() > 0) {
                hrdr.SODTLItem_Qty.setText(String.format("%.2f @ %.2f (FOC : %s)", DeliveryOrderDetailRecord.getQty(), DeliveryOrderDetailRecord.getUnitPrice(), DeliveryOrderDetailRecord.getFOCQty()));
            }

            // Example: Discount "10%" and DiscountAmt 5 show the subtotal plus "(Discount) 10% @
            // 5.00". With no positive discount amount, the net total is left blank.
            if (DeliveryOrderDetailRecord.getDiscountAmt() > 0) {
                hrdr.SODTLItem_SubTotal.setText(String.format("%.2f", DeliveryOrderDetailRecord.getSubTotal()));
                hrdr.SODTLItem_NetTotal.setText(String.format("(Discount) %s @ %.2f", DeliveryOrderDetailRecord.getDiscount(), DeliveryOrderDetailRecord.getDiscountAmt()));
            } else {
                hrdr.SODTLItem_SubTotal.setText(String.format("%.2f", DeliveryOrderDetailRecord.getSubTotal()));
                hrdr.SODTLItem_NetTotal.setText("");
            }

            int FocusRow = context.getResources().getColor(R.color.FreelyFocusColor);
            int NotFromAutoCountRow = context.getResources().getColor(R.color.FreelyRed);

            // A flag of "N" turns the header red. If the flag is null, equals throws, the empty
            // catch swallows it, and the header keeps whatever colour the recycled view already
            // had.
            if (DeliveryOrderDetailRecord.getFromAutoCount().equals("N"))
                hrdr.SODTL_Header1.setBackgroundColor(NotFromAutoCountRow);
            else
                hrdr.SODTL_Header1.setBackgroundColor(FocusRow);


        } catch (Exception e) {
        }


        // This is reached even when the second block fails, so the row shows whatever was bound
        // before the failure.
        return convertView;
    }
}
