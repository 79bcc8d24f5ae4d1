/*
 * Renders a list of StockTakeRecord objects as list rows. It uses the salesorderbrw layout and a
 * SalesOrderMasterHolder to show the debtor name, the document number with its date, the net
 * total, and an upload status. Rows are recycled through the holder kept as the view's tag, so
 * each call must overwrite every text it shows.
 */
package com.cytato.freely.i_invoice.DAL.StockTake;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderMasterHolder;
import com.cytato.freely.i_invoice.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class StockTakeAdapter extends BaseAdapter {

    Context AContext;
    List<StockTakeRecord> StockTakeRecords = null;
    private SalesOrderMasterHolder AHolder = null;

    public StockTakeAdapter(Context context, List<StockTakeRecord> pStockTakeRecords) {
        super();
        this.AContext = context;
        this.StockTakeRecords = pStockTakeRecords;
    }

    @Override
    public int getCount() {
        return StockTakeRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return StockTakeRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            final StockTakeRecord record = StockTakeRecords.get(position);
            if (record == null) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            SalesOrderMasterHolder Holder;
            View rowView = convertView;

            if (convertView == null) {
                // we'll create our view
                rowView = inflater.inflate(R.layout.salesorderbrw, null);

                Holder = new SalesOrderMasterHolder();

                Holder.SOBrw_txtDebtorName = (TextView) rowView.findViewById(R.id.SOBrw_txtCompanyName);
                Holder.SOBrw_txtDocNo = (TextView) rowView.findViewById(R.id.SOBrw_txtDocNo);
                Holder.SOBrw_txtNetTotal = (TextView) rowView.findViewById(R.id.SOBrw_txtNetTotal);
                Holder.SOBrw_txtStatus = (TextView) rowView.findViewById(R.id.SOBrw_txtStatus);

                rowView.setTag(Holder);
            } else {
                // already have the view
                Holder = ((SalesOrderMasterHolder) rowView.getTag());
            }

            String _DocDate = "";

            // The status is cleared first so that a recycled row from an uploaded record does not
            // keep its "Posted!" text.
            Holder.SOBrw_txtStatus.setText("");

            // The pattern gives a four-digit year, an abbreviated month name and a two-digit day,
            // separated by slashes. A null or unformattable date leaves _DocDate empty, so the
            // doc-number line ends in "| ".
            try {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MMM/dd");
                _DocDate = sdf.format(record.getDocDate());

            } catch (Exception e) {
            }

            Holder.SOBrw_txtDebtorName.setText(record.getDebtorName());
            Holder.SOBrw_txtDocNo.setText(String.format("%s | %s", record.getDocNo(), _DocDate));
            try {
                // Two decimals are shown, so a total of 7.5 displays as "7.50". If formatting
                // throws, the field keeps whatever text it already had.
                Holder.SOBrw_txtNetTotal.setText(String.format("%.2f", record.getNetTotal()));
            } catch (Exception e) {

            }



            // Only uploaded records get the status text; the others keep the empty string set
            // above.
            if (record.isUpload()) {
                Holder.SOBrw_txtStatus.setText("Posted!");
                Holder.SOBrw_txtStatus.setTextColor(Color.BLUE);
            }

            return rowView;

        }
        catch (Exception e) {
            return null;
        }
    }


}
