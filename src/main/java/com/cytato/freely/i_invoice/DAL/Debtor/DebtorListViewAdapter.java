/*
 * Lists debtor records and filters them in memory. DebtorRecords keeps the full list given to the
 * constructor, and MatchItems holds what is shown. Both start as the same list. The nested filter
 * scans DebtorRecords on its worker thread, and publishResults swaps MatchItems. As a result
 * getCount, getItem and getView follow the latest filter, while getDebtorRecords still returns the
 * full list.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.ArrayList;
import java.util.List;

public class DebtorListViewAdapter extends BaseAdapter implements Filterable {

    public Filter filter;
    /**
     * Only stored and returned by setQuery and getQuery; the filter works from its constraint, not
     * from this value.
     */
    public String Query = null;
    private Context AContext;
    private List<DebtorRecord> DebtorRecords;
    /**
     * Positions passed to getItem and getView index this list, not DebtorRecords, so after
     * filtering position 0 is the first match.
     */
    private List<DebtorRecord> MatchItems;

    public DebtorListViewAdapter(Context context, List<DebtorRecord> Records) {
        this.AContext = context;
        this.DebtorRecords = Records;
        this.filter = new SuggestionsFilter(this);
        this.MatchItems = Records;
    }

    public List<DebtorRecord> getDebtorRecords() {
        return DebtorRecords;
    }

    public String getQuery() {
        return this.Query;
    }

    public void setQuery(String query) {
        this.Query = query;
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
        // Every position reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            View row = convertView;
            DebtorRecord p = MatchItems.get(position);

            if (p == null) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            DebtorHolder holder = null;

            // Views, including area and type, are looked up only when a row is first inflated; a
            // recycled row brings its holder as the tag.
            if (row == null) {
                row = inflater.inflate(R.layout.debtorspinner, null);
                holder = new DebtorHolder();
                holder.DebtorAccNo = (TextView) row.findViewById(R.id.DebtorAccNo);
                holder.DebtorCompanyName = (TextView) row.findViewById(R.id.DebtorCompanyName);
                holder.DebtorArea = (TextView) row.findViewById(R.id.Debtor_Area);
                holder.DebtorType = (TextView) row.findViewById(R.id.Debtor_Type);
                row.setTag(holder);
            } else {
                holder = (DebtorHolder) row.getTag();
            }

            holder.DebtorAccNo.setText(p.getAccNo());
            holder.DebtorCompanyName.setText(p.getCompanyName());
            holder.DebtorArea.setText(p.getAreaCode());
            holder.DebtorType.setText(p.getDebtorType());
            return row;
        } catch (Exception E) {
            // The message is read and discarded, and the method then returns null below.
            E.getMessage();
        }

        return null;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    class SuggestionsFilter extends android.widget.Filter {
        DebtorListViewAdapter aLocationListView;

        public SuggestionsFilter(DebtorListViewAdapter adapter) {
            aLocationListView = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Starts empty, so a null constraint publishes an empty list and the view shows no
            // rows.
            List<DebtorRecord> FilterRecord = new ArrayList<DebtorRecord>();
            DebtorRecord TempLocationRecord;

            try {
                if (constraint != null) {

                    String cns = constraint.toString();

                    // An empty constraint shows the full list by passing the same list object, not
                    // a copy.
                    if (cns.length() == 0) {
                        FilterRecord = DebtorRecords;
                    } else {
                        for (int i = 0; i <= DebtorRecords.size() - 1; i++) {
                            TempLocationRecord = DebtorRecords.get(i);

                            if (TempLocationRecord != null) {
                                // Case-insensitive substring match on account number, company name
                                // or area code: "ab" matches an account "XAB-01" or an area "LAB".
                                // toUpperCase uses the default locale.
                                if (TempLocationRecord.getAccNo().toUpperCase().contains(cns.toUpperCase())
                                        || TempLocationRecord.getCompanyName().toUpperCase().contains(cns.toUpperCase())
                                        || TempLocationRecord.getAreaCode().toUpperCase().contains(cns.toUpperCase())) {
                                    FilterRecord.add(TempLocationRecord);
                                }
                            }
                        }
                    }
                }
                results.values = FilterRecord;
                results.count = FilterRecord.size();
            } catch (Exception e) {
                results.values = FilterRecord;
                results.count = FilterRecord.size();
                return results;
            }

            return results;


        }

        @Override
        public void publishResults(CharSequence constraint,
                                   FilterResults results) {

            {
                if (aLocationListView != null) {

                    // Sets the field on the enclosing adapter, the same object aLocationListView
                    // refers to, because the constructor passes this. results is never null here,
                    // since performFiltering always returns an object.
                    MatchItems = (List<DebtorRecord>) results.values;

                    aLocationListView.notifyDataSetChanged();


                }
            }
        }
    }
}
