/*
 * Backs a searchable list of debtor aging records: a Filter narrows the full list by account
 * number or company name into a match list, and getView draws one row per match with its code,
 * name, total overdue and balance. The adapter keeps two lists, the full list given at
 * construction and the match list that getCount, getItem and getView read; both start as the same
 * list object. Each filter run that gets a non-null constraint also totals the balances of its
 * matches into a field that getBalance returns.
 */
package com.cytato.freely.i_invoice.DAL.DebtorAging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DebtorAgingAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener,Filterable {
    public String Query=null;
    Context AContext;
    List<DebtorAgingRecord> DebtorOutstandingRecords;
    /**
     * Current view of the data; it starts as the same list object as the full list and is replaced
     * only by publishResults.
     */
    private List<DebtorAgingRecord> MatchItems;
    public Filter filter;
    /**
     * Sum of balances from the last filter run that had a non-null constraint; it stays 0.0 until
     * such a run.
     */
    Double Balance=0.0;
    /**
     * The filter is created once here and returned by every getFilter call, so all filter runs
     * write back into this adapter.
     */
    public DebtorAgingAdapter(Context context,List<DebtorAgingRecord> list){
        AContext = context;
        DebtorOutstandingRecords= list;
        MatchItems =DebtorOutstandingRecords;
        filter = new SuggestionsFilter(this);
    }

    public List<DebtorAgingRecord> getDebtorOutstandingRecords(){
        return DebtorOutstandingRecords;

    }


    public List<DebtorAgingRecord> getMatchDebtorOutstandingRecords(){
        return MatchItems;

    }


    @Override
    public int getCount() {
        return MatchItems.size();
    }

    @Override
    public Object getItem(int position) {
        return MatchItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A recycled row is reused with the holder stored in its tag on first inflation. A null record
     * yields null, and an exception while binding returns the partly bound row or an empty View.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DebtorAgingHolder HolderView=null;
        View RowView=null;
        LayoutInflater aInflater =null;
        DecimalFormat df =null;

        SimpleDateFormat dateFormat=null;

        DebtorAgingRecord DebtorAgingItem=null;
        try {
            DebtorAgingItem = MatchItems.get(position);
            if(DebtorAgingItem==null)
                return null;
            aInflater=(LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(convertView==null)
            {
                RowView=aInflater.inflate(R.layout.debtoragingbrw,null);
                HolderView=new DebtorAgingHolder();
                HolderView.txtDebtorCode=(TextView) RowView.findViewById(R.id.Aging_txtDebtorCode);
                HolderView.txtCompanyName =(TextView) RowView.findViewById(R.id.Aging_txtCompanyName);
                HolderView.txtTotalOverDue=(TextView) RowView.findViewById(R.id.Aging_txtTotalOverDue);
                HolderView.txtBalance=(TextView) RowView.findViewById(R.id.Aging_txtBalance);
                RowView.setTag(HolderView);
            }
            else
            {
                RowView=convertView;
                HolderView=(DebtorAgingHolder) RowView.getTag();
            }
            // Cleared before binding because a recycled row still shows the previous debtor's
            // values.
            HolderView.txtDebtorCode.setText("");
            HolderView.txtCompanyName.setText("");
            HolderView.txtTotalOverDue.setText("0.00");
            HolderView.txtBalance.setText("0.00");

                HolderView.txtDebtorCode.setText(DebtorAgingItem.getAccNo());
                HolderView.txtCompanyName.setText(DebtorAgingItem.getCompanyName());

        }catch (Exception ex){
            ex.getMessage();
            return RowView != null ? RowView : new View(AContext);
        }

        // Amounts use grouping and two decimals, e.g. 1234567.5 shows as 1,234,567.50. If
        // formatting throws, for instance on a null amount, which DecimalFormat rejects, the row
        // keeps the 0.00 placeholders set above.
        try{
            dateFormat=new SimpleDateFormat("yyyy/MM/dd");

            df= new DecimalFormat("#,###,##0.00");
            HolderView.txtTotalOverDue.setText(df.format(DebtorAgingItem.getTotalOverDue()));

            HolderView.txtBalance.setText((df.format(DebtorAgingItem.getBalance())));

        }catch (Exception Ex){

        }

        return RowView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
    public Double getBalance(){
        return Balance;
    }


    class SuggestionsFilter extends Filter {
        DebtorAgingAdapter aDebtorAgingAdapter;
        public SuggestionsFilter(DebtorAgingAdapter DebtorAgingAdapter) {
            aDebtorAgingAdapter = DebtorAgingAdapter;
        }

        /**
         * Case-insensitive substring match on account number or company name, e.g. filter "ab"
         * keeps account CAB01. An empty string returns the full list object itself rather than a
         * copy. A null constraint leaves values unset, and an exception returns null; in both
         * cases publishResults keeps the current matches.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            try {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    String filterString = constraint.toString();
                    List<DebtorAgingRecord> resultList = new ArrayList<DebtorAgingRecord>();
                    if (filterString.length() == 0) {
                        resultList = aDebtorAgingAdapter.DebtorOutstandingRecords;
                    } else {
                        final int count = aDebtorAgingAdapter.DebtorOutstandingRecords.size();
                        DebtorAgingRecord aNextRecord;
                        for (int i = 0; i <= (count - 1); i++) {
                            aNextRecord = aDebtorAgingAdapter.DebtorOutstandingRecords.get(i);
                            // Null entries are skipped, so they never reach getView or the balance
                            // total.
                            if (aNextRecord == null)
                                continue;
                            if ((aNextRecord.getAccNo().toUpperCase().contains(filterString.toUpperCase()))||(aNextRecord.getCompanyName().toUpperCase().contains(filterString.toUpperCase()))) {
                                resultList.add(aNextRecord);
                            }
                        }
                    }
                    // performFiltering runs off the UI thread. publishResults installs the result
                    // as MatchItems on the UI thread and asks the list to redraw.
                    // Recomputed from zero on each run, e.g. balances 100.00 and 250.50 give
                    // 350.50.
                    Double total = 0.0;
                    for(int i=0;i<=(resultList.size()-1);i++){
                        total = total +  resultList.get(i).getBalance();
                    }
                    Balance = total;
                    filterResults.values = resultList;
                    filterResults.count = resultList.size();
                }
                return filterResults;
            } catch (Exception Ex) {
                return null;
            }
        }

        @Override
        public void publishResults(CharSequence contraint, FilterResults results) {
            // MatchItems is replaced here, on the UI thread, when filtering produced a list.
            if (results != null && results.values != null) {
                aDebtorAgingAdapter.MatchItems = (List<DebtorAgingRecord>) results.values;
            }
            aDebtorAgingAdapter.notifyDataSetChanged();
        }
    }

}
