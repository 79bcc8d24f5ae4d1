/*
 * Backs a debtor spinner or auto-complete field from an in-memory list of DebtorRecord objects,
 * but its nested filter looks up matches in the Debtor table instead of scanning that list. The
 * filter runs the query on the filter's worker thread and keeps the matches in its matchObjects
 * field. On the UI thread it copies them into DebtorRecords, so getCount, getItem and both view
 * methods then read the query result. Drop-down rows use the debtorspinner layout with account
 * number and company name, while the closed view is a plain text view with only the account
 * number.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of debtor records. Drop-down rows show account number and company
 * name, the closed view shows only the account number, and filtering queries the Debtor table
 * rather than this list.
 */
public class DebtorAdapter extends BaseAdapter implements Filterable {
    Context AContext;
    /**
     * The filter's publishResults replaces this with a new list, so the caller's original list is
     * left unchanged but is no longer the one shown.
     */
    List<DebtorRecord> DebtorRecords;
    private DebtorHolder AHolder = null;

    /**
     * Created once in the constructor, so getFilter returns the same filter object on every call.
     */
    Filter filter;


    public DebtorAdapter(Context context, List<DebtorRecord> Records) {
        this.AContext = context;
        this.DebtorRecords = Records;
        this.filter = new SuggestionsFilter(this);
    }


    @Override
    public int getCount() {
        return DebtorRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return DebtorRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        try {
            View row = convertView;
            DebtorRecord p = DebtorRecords.get(position);

            if (p == null) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            DebtorHolder holder;

            // A recycled row already carries its DebtorHolder as the tag, so the findViewById
            // lookups run only when a row is first inflated.
            if (row == null) {
                row = inflater.inflate(R.layout.debtorspinner, null);
                holder = new DebtorHolder();
                holder.DebtorAccNo = (TextView) row.findViewById(R.id.DebtorAccNo);
                holder.DebtorCompanyName = (TextView) row.findViewById(R.id.DebtorCompanyName);
                row.setTag(holder);
            } else {
                holder = (DebtorHolder) convertView.getTag();
            }

            holder.DebtorAccNo.setText(p.getAccNo());
            holder.DebtorCompanyName.setText(p.getCompanyName());

            return row;

        } catch (Exception E) {
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds and tags a debtorspinner row the way getDropDownView does, but returns a new
        // TextView created on each call, so the recycled convertView is never the view handed
        // back.
        try {
            View row = convertView;
            DebtorRecord p = DebtorRecords.get(position);

            if (p == null) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            DebtorHolder holder = null;

            if (row == null) {
                row = inflater.inflate(R.layout.debtorspinner, null);
                holder = new DebtorHolder();
                holder.DebtorAccNo = (TextView) row.findViewById(R.id.DebtorAccNo);
                holder.DebtorCompanyName = (TextView) row.findViewById(R.id.DebtorCompanyName);
                row.setTag(holder);
            } else {
                holder = (DebtorHolder) row.getTag();
            }

            // The closed view only shows the account number in a plain text view
            TextView tv = new TextView(AContext);
            // TextView.setTextSize(float) reads the value in scaled pixels, so this is 18sp and
            // follows the user's font scale.
            float fontSize = 18;
            tv.setTextSize(fontSize);
            tv.setText(p.getAccNo());
            return tv;

        } catch (Exception E) {
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    class SuggestionsFilter extends android.widget.Filter {
        DebtorAdapter aDebtorAdapter;
        Object[] matchObjects;

        public SuggestionsFilter(DebtorAdapter adapter) {
            aDebtorAdapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Stays null only if an exception is thrown, and then the method returns null rather
            // than an empty result.
            FilterResults results = null;

            try {

                results = new FilterResults();
                // With a null constraint no query runs: results has count 0 and null values, and
                // matchObjects keeps whatever the previous run stored.
                if (constraint != null) {
                    String cns = constraint.toString();

                    List<DebtorRecord> RowMatches = new ArrayList<DebtorRecord>();

                    // The text is bound as a parameter and wrapped in % signs, so it matches
                    // anywhere inside AccNo; typing "12" finds "A123" and "12-B". At most 100 rows
                    // come back.
                    String Sql = "Select * From Debtor Where AccNo Like ('%' || ? || '%') " +
                            " LIMIT 100";

                    Cursor Row = null;
                    DBConn DB = new DBConn(AContext, true);
                    SQLiteDatabase SqlDB = DB.SQLLiteDB();
                    Row = SqlDB.rawQuery(Sql, new String[]{cns});

                    if (Row != null && Row.getCount() > 0) {
                        Row.moveToFirst();
                        int i = 0;
                        int rowCount = Row.getCount();
                        int aLastIdx = rowCount - 1;
                        // The do-while runs exactly rowCount times. moveToNext sits in finally, so
                        // a row whose DebtorRecord constructor throws is skipped and the cursor
                        // still advances.
                        do {
                            try {
                                RowMatches.add(new DebtorRecord(Row));
                            } catch (Exception ex) {
                            } finally {
                                Row.moveToNext();
                            }
                            i += 1;
                        }
                        while (i <= aLastIdx);
                    }
                    if (Row != null) {
                        Row.close();
                    }

                    // matchObjects is a field, so publishResults reads this array rather than
                    // results.values.
                    matchObjects = new Object[RowMatches.size()];
                    for (int i = 0; i <= RowMatches.size() - 1; i++) {
                        matchObjects[i] = RowMatches.get(i);
                    }

                    results.values = matchObjects;
                    results.count = matchObjects.length;


                }
            } catch (Exception e) {
                System.out.print(e.getMessage());
                return null;
            }

            return results;

        }

        @Override
        public String convertResultToString(Object resultValue) {

            // When a suggestion is picked, the field text becomes the record's account number.
            return ((DebtorRecord) resultValue).getAccNo().toString();

        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // A null results, from a failed query, leaves DebtorRecords as it was, yet
            // notifyDataSetChanged below still runs.
            if (results != null) {
                // The matches replace DebtorRecords, so getCount and getView show them.
                results.values = matchObjects;
                if (matchObjects != null) {
                    aDebtorAdapter.DebtorRecords = new ArrayList<DebtorRecord>();
                    for (Object obj : matchObjects) {
                        aDebtorAdapter.DebtorRecords.add((DebtorRecord) obj);
                    }
                }
            }
            // Filter has no such method, so this resolves to the enclosing DebtorAdapter's
            // notifyDataSetChanged.
            notifyDataSetChanged();
        }
    }
}
