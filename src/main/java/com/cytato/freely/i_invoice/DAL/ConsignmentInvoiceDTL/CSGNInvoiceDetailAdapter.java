/*
 * Binds a list of consignment invoice detail records to list rows for display. getView fetches the
 * record at the position, inflates the csgndetailbrw layout only when no recycled view is offered,
 * and caches its four TextViews in a holder stored as the view's tag. It then writes the item
 * code, and the unit price, quantity and subtotal to two decimals. A null record or any exception
 * during binding makes getView return null instead of a row view.
 */
package com.cytato.freely.i_invoice.DAL.ConsignmentInvoiceDTL;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.List;

public class CSGNInvoiceDetailAdapter extends BaseAdapter {

        List<CSGNInvoiceDetailRecord> CSGNInvoiceDetailRecords;
        /**
         * Overwritten on every getView call with the holder of the view being bound, so it only
         * ever refers to the most recent row.
         */
        CSGNInvoiceDetailHolder viewHolder;
        Context context;

        public CSGNInvoiceDetailAdapter(Context context, List<CSGNInvoiceDetailRecord> InvoiceDetailRecords){
            viewHolder = null;
            this.context = context;
            this.CSGNInvoiceDetailRecords = InvoiceDetailRecords;
        }

        @Override
        public int getCount() {
            return CSGNInvoiceDetailRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return CSGNInvoiceDetailRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every position reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try
            {
                // holder pattern

                CSGNInvoiceDetailRecord CSGNInvoiceDetailRecord = CSGNInvoiceDetailRecords.get(position);
                if (CSGNInvoiceDetailRecord == null) {
                    return null;
                }

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // A recycled view already carries its holder in the tag, so the findViewById
                // lookups run only once per inflated view.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.csgndetailbrw, null);

                    viewHolder = new CSGNInvoiceDetailHolder();
                    viewHolder.IVDTLItem_ItemCode = (TextView)convertView.findViewById(R.id.IVDTL_txtItemCode);
                    viewHolder.IVDTLItem_UnitPrice = (TextView)convertView.findViewById(R.id.IVDTL_txtUnitPrice);
                    viewHolder.IVDTLItem_Qty = (TextView)convertView.findViewById(R.id.IVDTL_txtQty);
                    viewHolder.IVDTLItem_SubTotal = (TextView)convertView.findViewById(R.id.IVDTL_txtSubTotal);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (CSGNInvoiceDetailHolder)convertView.getTag();
                }

                viewHolder.IVDTLItem_ItemCode.setText(CSGNInvoiceDetailRecord.getItemCode());
                // Uses the default locale, so for example a unit price of 12.5 shows as "12.50",
                // and the decimal separator can differ by device locale.
                viewHolder.IVDTLItem_UnitPrice.setText(String.format("%.2f",CSGNInvoiceDetailRecord.getUnitPrice()));
                viewHolder.IVDTLItem_Qty.setText(String.format("%.2f",CSGNInvoiceDetailRecord.getQty()));
                viewHolder.IVDTLItem_SubTotal.setText(String.format("%.2f",CSGNInvoiceDetailRecord.getSubTotal()));

            }
            catch(Exception ex){
                return null;
            }

            return convertView;
        }

    }
