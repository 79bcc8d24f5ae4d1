/*
 * Filterable list adapter over location records, showing each match's code and description. The
 * constructor keeps the full list and starts MatchItems as that same list; getCount, getItem and
 * getView read only MatchItems. SuggestionsFilter builds a new match list from a query in
 * performFiltering, and publishResults then swaps it into MatchItems and asks the list to redraw.
 * An empty query restores the full list reference.
 */
package com.cytato.freely.i_invoice.DAL.Location;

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

public class LocationListViewAdapter extends BaseAdapter implements Filterable {
    private Context AContext;
    private List<LocationRecord> LocationRecords;
    /**
     * Currently shown rows: a reference to either the full list or a list built by the filter.
     */
    private List<LocationRecord> MatchItems;
    public Filter filter;
    /**
     * Only read and written by its getter and setter; filtering uses the constraint passed to the
     * filter instead.
     */
    public String Query = null;

    public LocationListViewAdapter(Context context, List<LocationRecord> oList) {
        this.AContext = context;
        this.LocationRecords = oList;
        // Created once; getFilter hands out this same instance.
        filter = new SuggestionsFilter(this);
        this.MatchItems = oList;
    }

    class SuggestionsFilter extends Filter {
        LocationListViewAdapter aLocationListView;

        public SuggestionsFilter(LocationListViewAdapter ALocationListView) {
            this.aLocationListView = ALocationListView;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            try {
                FilterResults filterResults = new FilterResults();
                // With a null constraint the results carry no values and count 0, so
                // publishResults leaves MatchItems as it was but still redraws.
                if (constraint != null) {
                    String query = constraint.toString();

                    List<LocationRecord> LocationRecords = new ArrayList<>();
                    // Empty text restores the full list itself rather than a copy.
                    if (query.length() == 0) {
                        LocationRecords = this.aLocationListView.LocationRecords;
                    } else {
                        for (int i = 0; i <= this.aLocationListView.LocationRecords.size() - 1; i++) {
                            LocationRecord recentRecord = this.aLocationListView.LocationRecords.get(i);
                            // Null entries are skipped and never appear among the matches.
                            if (recentRecord != null) {
                                // Case-insensitive substring test on code or description; a record
                                // is added once even when both match. Example: query "wh" becomes
                                // "WH" and matches code "WH01" or description "Main Warehouse".
                                if (recentRecord.getLocation().toUpperCase().contains(query.toUpperCase()) ||
                                        recentRecord.getDescription().toUpperCase().contains(query.toUpperCase())) {
                                    LocationRecords.add(recentRecord);
                                }
                            }
                        }
                    }
                    // The visible list is swapped in publishResults, on the UI thread.
                    // filterResults.values carries the matched list there.
                    filterResults.values = LocationRecords;
                    filterResults.count = LocationRecords.size();
                }
                return filterResults;
            } catch (Exception e) {
                // A failure yields null results, which publishResults checks before using them.
                return null;
            }
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces MatchItems with the matched list, if any, then triggers a redraw.
            if (results != null && results.values != null) {
                this.aLocationListView.MatchItems = (List<LocationRecord>) results.values;
            }
            this.aLocationListView.notifyDataSetChanged();
        }
    }


    public String getQuery() {
        return Query;
    }

    public void setQuery(String query) {
        Query = query;
    }

    @Override
    public int getCount() {
        // Counts the current matches, not the full list.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            LocationRecord LocationRecord = MatchItems.get(position);
            if (LocationRecord == null) {
                return null;
            }
            //Item get, lets process info.
            LayoutInflater inflater = (LayoutInflater) AContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_location, null);
                LocationHolder oHold = new LocationHolder();
                oHold.Location = ((TextView) convertView.findViewById(R.id.Location));
                oHold.Description = ((TextView) convertView.findViewById(R.id.Description));
                convertView.setTag(oHold);

            }
            // Taken from the tag for new and recycled rows alike, so both fields are rewritten for
            // this position.
            LocationHolder holder = (LocationHolder) convertView.getTag();
            //Display Value
            holder.Location.setText(LocationRecord.getLocation());
            holder.Description.setText(LocationRecord.getDescription());
            return convertView;
        } catch (Exception e) {

        }
        return null;

    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
