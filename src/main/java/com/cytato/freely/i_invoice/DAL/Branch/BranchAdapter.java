/*
 * Feeds a list of BranchRecord objects to an Android spinner-style widget. Dropdown rows are
 * inflated from the branchspinner layout, recycled through a BranchHolder kept in each view's tag,
 * and show the branch code and name. The closed-state view is a new TextView that holds only the
 * branch code. Any failure while building a view is rethrown as an unchecked RuntimeException.
 */
package com.cytato.freely.i_invoice.DAL.Branch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.Debtor.DebtorHolder;
import com.cytato.freely.i_invoice.R;

import java.util.List;

public class BranchAdapter extends BaseAdapter {

    private DebtorHolder AHolder = null;

    Context AContext;
    List<BranchRecord> BranchRecords;

    /**
     * The list is kept by reference, so later changes the caller makes to it are seen by getCount
     * and getItem.
     */
    public BranchAdapter (Context context, List<BranchRecord> DR) {
        this.AContext = context;
        BranchRecords = DR;
    }

    @Override
    public int getCount() {
        return BranchRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return  BranchRecords.get (position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        try {

            BranchRecord r = BranchRecords.get (position);
            // A null record yields a null view.
            if (r == null) return null;
            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            BranchHolder holder;
            // A recycled convertView already carries its BranchHolder in its tag, so findViewById
            // runs only for freshly inflated views. This relies on every returned view having been
            // inflated by this adapter.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.branchspinner, null);
                holder = new BranchHolder();
                // The code TextView is looked up under the SalesAgent id within the branchspinner
                // layout.
                holder.BranchCode = (TextView) convertView.findViewById(R.id.SalesAgent);
                holder.BranchName = (TextView) convertView.findViewById(R.id.BranchName);
                convertView.setTag(holder);
            }
            else {
                holder = (BranchHolder) convertView.getTag();
            }

            holder.BranchCode.setText(r.getBranchCode());
            holder.BranchName.setText(r.getBranchName());

            return convertView;

        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            BranchRecord r = BranchRecords.get(position);
            if (r == null) return null;
            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            BranchHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.branchspinner, null);
                holder = new BranchHolder();
                holder.BranchCode = (TextView) convertView.findViewById(R.id.SalesAgent);
                holder.BranchName = (TextView) convertView.findViewById(R.id.BranchName);
                convertView.setTag(holder);
            } else {
                holder = (BranchHolder) convertView.getTag();
            }
            // A new TextView is built on each call and returned instead of convertView, so the
            // closed spinner shows only the branch code at text size 18 and never reuses a view.
            TextView view = new TextView(AContext);
            view.setTextSize(18);
            view.setText (r.getBranchCode());

            return view;

        } catch (Exception ex) {

            throw new RuntimeException(ex);
        }
    }


}
