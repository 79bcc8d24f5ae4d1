/*
 * Binds daily cash-sales summary records to rows of the cashsalesdailyreportbrw layout, each
 * showing a payment method, an amount and a record count. getView inflates a row only when no
 * recycled view is given and keeps its text views in a CashSalesDailyHolder in the row's tag. It
 * then fills the amount and method from the record's getters, and the count straight from the
 * record's master row.
 */
package com.cytato.freely.i_invoice.DAL.CashSales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderMasterHolder;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;
import com.cytato.freely.i_invoice.R;

import java.util.List;

public class CashSalesDailyAdapter extends BaseAdapter {

    private SalesOrderMasterHolder AHolder = null;
    Context AContext;
    List<CashSalesDailyRecord> CashSalesDailyRecords;
    public CashSalesDailyAdapter(Context context, List<CashSalesDailyRecord> list) {
        AContext = context;
        CashSalesDailyRecords = list;
    }

    @Override
    public int getCount() {
        return CashSalesDailyRecords.size();
    }

    @Override
    public Object getItem(int position) { return CashSalesDailyRecords.get(position); }

    @Override
    public long  getItemId(int position) {
        return 0;
    }
    /**
     * Returns null if the record is null. If the first block throws, returns the row as far as it
     * was built, or an empty view. A failure while setting the
     * count still returns the row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashSalesDailyHolder holder;
        View rowView = null;
        CashSalesDailyRecord rec;

        try {
            rec = CashSalesDailyRecords.get(position);

            if (rec != null) {
            } else
                return null;

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                // The holder is stored in the tag so a recycled view can skip the lookups below.
                rowView = inflater.inflate(R.layout.cashsalesdailyreportbrw, null);
                holder = new CashSalesDailyHolder();
                holder.CSBrw_txtPaymentMethod = (TextView) rowView.findViewById(R.id.CSBrw_txtPaymentMethod);
                holder.CSBrw_txtAmount = (TextView) rowView.findViewById(R.id.CSBrw_txtAmount);
                holder.CSBrw_txtCount = (TextView) rowView.findViewById(R.id.CSBrw_txtCount);
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (CashSalesDailyHolder) rowView.getTag();
            }

            holder.CSBrw_txtPaymentMethod.setText(rec.getPaymentMethod());
            // The amount shows with two decimals, so 12.5 gives "12.50".
            holder.CSBrw_txtAmount.setText(String.format("%.2f",rec.getAmount()));
        } catch (Exception e) {
            return rowView != null ? rowView : new View(AContext);
        }

        // The catch above returns, so rec and holder are always assigned when this block runs.
        try {
            double dbTotalRecord = 0.00;
            // TotalRecord is read from the row as text and converted to a double, so a count of 3
            // shows as "3.00". Any failure leaves the count text as it was.
            dbTotalRecord =  Convertion.StrToDbl(rec.getMasterRow().getColumns().get(rec.getMasterRow().getColumnIndex("TotalRecord")).getValue().toString());
            holder.CSBrw_txtCount.setText(String.format("%.2f",dbTotalRecord));
        } catch (Exception ex){}

        return rowView;
    }
}
