/*
 * Binds a list of debtor aging detail records to list rows and narrows them by a text query. The
 * constructor points both the full list and the visible list MatchItems at the same list object.
 * getCount, getItem and getView read only MatchItems. SuggestionsFilter builds matches from the
 * full list in performFiltering and hands them to publishResults, which replaces MatchItems and
 * calls notifyDataSetChanged. Each row view carries a DebtorAgingDetailHolder as its tag, so
 * recycled views reuse their child views without looking them up again.
 */
package com.cytato.freely.i_invoice.DAL.DebtorAgingDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DebtorAgingDetailAdapter extends BaseAdapter implements View.OnClickListener,View.OnLongClickListener,Filterable {
    public String Query = null;
    Context AContext;
    List<DebtorAgingDetailRecord> DebtorAgingDetailRecords;
    /**
     * This is the subset currently shown. It starts as the same list object as
     * DebtorAgingDetailRecords, and publishResults replaces it with another list rather than
     * editing it in place.
     */
    private List<DebtorAgingDetailRecord> MatchItems;
    public Filter filter;
    public DebtorAgingDetailAdapter(Context pContext, List<DebtorAgingDetailRecord> pDebtorAgingDetailRecords){

        AContext = pContext;
        this.DebtorAgingDetailRecords = pDebtorAgingDetailRecords;
        this.MatchItems = pDebtorAgingDetailRecords;

        // The filter is created once and returned by getFilter, so every filter call shares one
        // SuggestionsFilter bound to this adapter.
        filter = new SuggestionsFilter(DebtorAgingDetailAdapter.this);
    }
    /**
     * Returns the full list and ignores any filter. Positions passed to getItem refer to
     * MatchItems instead, so the two can differ after filtering.
     */
    public List<DebtorAgingDetailRecord> getDebtorAgingDetailRecord(){
        return this.DebtorAgingDetailRecords;
    }
    @Override
    public int getCount() {
        return MatchItems.size();
    }
    @Override
    public Object getItem(int position) {
        return MatchItems.get(position) ;
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    @Override
    public View getView(final int position, View pConvertView, ViewGroup parent) {

        DebtorAgingDetailRecord r;
        DebtorAgingDetailHolder listHolder = null;
        try {
            r = MatchItems.get(position);
            // A null entry yields no view for that position.
            if (r == null) {
                return null ;
            }
            LayoutInflater inflater = (LayoutInflater)AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh view is inflated and its child views are cached in a holder stored on the
            // tag. A recycled view gives back the holder it was tagged with.
            if(pConvertView == null) {
                pConvertView = inflater.inflate(R.layout.debtoragingdtlbrw2, null);
                listHolder = new DebtorAgingDetailHolder();
                listHolder.txtDocNo = (TextView) pConvertView.findViewById(R.id.Aging_txtDebtorCode);
                listHolder.txtDocDate = (TextView) pConvertView.findViewById(R.id.Aging_txtDocDate);

                listHolder.txtAging0 = (TextView) pConvertView.findViewById(R.id.Aging_Aging0);
                listHolder.txtAging1 = (TextView) pConvertView.findViewById(R.id.Aging_Aging1);
                listHolder.txtAging2 = (TextView) pConvertView.findViewById(R.id.Aging_Aging2);
                listHolder.txtAging3 = (TextView) pConvertView.findViewById(R.id.Aging_Aging3);
                listHolder.txtAging4 = (TextView) pConvertView.findViewById(R.id.Aging_Aging4);

                listHolder.chkTotalOverDue = (CheckBox) pConvertView.findViewById(R.id.Aging_chkTotalOverDue);
                listHolder.txtBalance = (TextView) pConvertView.findViewById(R.id.Aging_txtBalance);

                pConvertView.setTag(listHolder);
            }
            else {
                listHolder = (DebtorAgingDetailHolder) pConvertView.getTag();
            }
            // The checkbox only displays the overdue flag; the user cannot toggle it.
            listHolder.chkTotalOverDue.setEnabled(false);
            listHolder.chkTotalOverDue.setClickable(false);

            // Defaults are written before the record values, so a recycled view never keeps the
            // previous row's text if a later step fails.
            listHolder.txtDocNo.setText("");
            listHolder.txtDocDate.setText("");


            listHolder.txtAging0.setText("0.00");
            listHolder.txtAging1.setText("0.00");
            listHolder.txtAging2.setText("0.00");
            listHolder.txtAging3.setText("0.00");
            listHolder.txtAging4.setText("0.00");
            listHolder.chkTotalOverDue.setChecked(false);
            listHolder.txtBalance.setText("0.00");


            listHolder.txtDocNo.setText(r.getDocNo());
            listHolder.txtDocDate.setText(r.getDocDate());

        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
        // Failures while formatting amounts are swallowed. Fields set before the failure keep
        // their formatted values, the rest keep the 0.00 defaults, and the view is still returned.
        try {


            // The pattern groups thousands and keeps two decimals, so 1234567.5 shows as
            // 1,234,567.50 and 0.5 shows as 0.50.
            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");


            listHolder.txtAging0.setText(formatter.format(r.getAging0()));
            listHolder.txtAging1.setText(formatter.format(r.getAging1()));
            listHolder.txtAging2.setText(formatter.format(r.getAging2()));
            listHolder.txtAging3.setText(formatter.format(r.getAging3()));
            // The fifth amount column shows the Aging4AndOver total, not the Aging4 bucket.
            listHolder.txtAging4.setText(formatter.format(r.getAging4AndOver()));

            listHolder.chkTotalOverDue.setChecked(r.IsOverDue);
            listHolder.txtBalance.setText(formatter.format(r.getBalance()));

        } catch (Exception ex) {
        }
        return pConvertView;
    }
    @Override
    public Filter getFilter()
    {
        return filter;
    }
    class SuggestionsFilter extends Filter
    {
        DebtorAgingDetailAdapter aDebtorAgingAdapter;
        public SuggestionsFilter(DebtorAgingDetailAdapter pDebtorAgingAdapter){
            aDebtorAgingAdapter = pDebtorAgingAdapter;
        }
        /**
         * This runs off the UI thread and reads DebtorAgingDetailRecords directly. A null prefix
         * returns empty results with null values, which publishResults treats as no change. Any
         * exception returns null, which also leaves the shown list as it was.
         */
        protected FilterResults performFiltering(CharSequence prefix)
        {
            try {
                FilterResults results = new FilterResults();
                if (prefix != null) {
                    String prefixString = prefix.toString();
                    List<DebtorAgingDetailRecord> _MatchItems = new ArrayList<DebtorAgingDetailRecord>();
                    // An empty prefix matches everything by taking the full list object itself.
                    if (prefixString.length() == 0) {
                        _MatchItems = aDebtorAgingAdapter.DebtorAgingDetailRecords;
                    } else {
                        // count is the last index, so i runs from 0 through size minus 1. An empty
                        // list gives count -1 and no iterations.
                        final int count = aDebtorAgingAdapter.DebtorAgingDetailRecords.size() - 1;
                            for (int i = 0; i <= count; i++) {
                                final DebtorAgingDetailRecord estRecord = aDebtorAgingAdapter.DebtorAgingDetailRecords.get(i);
                                if (estRecord != null){
                                    // This is a case-insensitive substring match on debtor code or
                                    // document number, so the prefix ab matches the code XAB01.
                                    // Null entries are skipped, but a null code or number throws
                                    // and ends filtering with null.
                                    if(estRecord.getDebtorCode().toUpperCase().contains(prefixString.toUpperCase())
                                            || estRecord.getDocNo().toUpperCase().contains(prefixString.toUpperCase())) {
                                        _MatchItems.add(estRecord);
                                    }
                                }
                            }
                    }
                    // The visible list is swapped in publishResults, on the UI thread, from
                    // results.
                    Object[] filteredValues = new Object[_MatchItems.size()];
                    for (int i = 0, limit = _MatchItems.size(); i < limit; i++) {
                        filteredValues[i] = _MatchItems.get(i);
                    }
                    results.values = filteredValues;
                    results.count = _MatchItems.size();
                }
                return results;
            }
            catch (Exception ex){}
            return null;
        }
        public void publishResults(CharSequence constraint, FilterResults results)
        {
            // Swaps MatchItems on the UI thread and triggers a redraw; getCount and getView read
            // MatchItems directly.
            if (constraint != null && results != null && results.values != null) {
                // An empty constraint restores the full list directly instead of rebuilding it
                // from the array.
                if (constraint.length() == 0) {
                    aDebtorAgingAdapter.MatchItems = aDebtorAgingAdapter.DebtorAgingDetailRecords;
                } else {
                    List<DebtorAgingDetailRecord> items = new ArrayList<DebtorAgingDetailRecord>();
                    for (Object o : (Object[]) results.values) {
                        items.add((DebtorAgingDetailRecord) o);
                    }
                    aDebtorAgingAdapter.MatchItems = items;
                }
            }
            // This runs even when nothing was swapped, so the list redraws after every filter
            // pass.
            aDebtorAgingAdapter.notifyDataSetChanged();
        }
    }
    public void onClick(View v) {

    }
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
