/*
 * Supplies SalesAgentRecord objects to a spinner-style widget. The drop-down list shows each
 * agent's code and description from the salesagentbrw layout, while the closed state shows just
 * the agent code as an 18sp label. Drop-down rows are recycled through a SalesAgentHolder kept in
 * the view tag. The two methods handle errors differently: getView returns null, while
 * getDropDownView returns whatever view it holds at that moment.
 */
package com.cytato.freely.i_invoice.DAL.SalesAgent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.List;

public class SalesAgentAdapter extends BaseAdapter
{
    Context AContext;
    List<SalesAgentRecord> SalesAgentRecords;

    private SalesAgentHolder AHolder = null;

    public SalesAgentAdapter(Context pContext, List<SalesAgentRecord> pSalesAgentRecords)
    {
        this.AContext = pContext;
        // Kept by reference, not copied, so edits to the caller's list show on the next refresh.
        this.SalesAgentRecords = pSalesAgentRecords;
    }

    @Override
    public int getCount() {
        return SalesAgentRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return SalesAgentRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, whatever record it holds.
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent){
        SalesAgentRecord LRecord = null;
        SalesAgentHolder LHolder = null;
        LayoutInflater LInflater;

        View view = convertView;

        try {
            LRecord = SalesAgentRecords.get(position);
            if (LRecord == null) {
                return null;
            } else {
                LInflater = (LayoutInflater) AContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {
                    view = LInflater.inflate(R.layout.salesagentbrw, null);
                    LHolder = new SalesAgentHolder();
                    LHolder.SalesAgent = (TextView) view.findViewById(R.id.SalesAgent);
                    // Description is bound to the view whose id is AgentName in the layout.
                    LHolder.Description = (TextView) view.findViewById(R.id.AgentName);
                    view.setTag(LHolder);
                } else {
                    // Assumes the recycled view carries a SalesAgentHolder tag; any other tag
                    // makes the cast throw.
                    LHolder = (SalesAgentHolder) view.getTag();
                }

                LHolder.SalesAgent.setText(LRecord.getSalesAgent());
                LHolder.Description.setText(LRecord.getDescription());
            }
        } catch (Exception ex) {
            // A failure here returns the current view, unlike in getView. That view is the
            // recycled convertView, a freshly inflated row, or null if neither exists yet, and it
            // may be only partly filled.
            return view;
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        SalesAgentRecord LRecord = null;
        SalesAgentHolder LHolder = null;
        LayoutInflater LInflater;

        View view = convertView;

        try {
            // An out-of-range position throws here, and the catch returns null.
            LRecord = SalesAgentRecords.get(position);
            if (LRecord == null) {
                return null;
            } else {
                LInflater = (LayoutInflater) AContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {
                    view = LInflater.inflate(R.layout.salesagentbrw, null);
                    LHolder = new SalesAgentHolder();
                    LHolder.SalesAgent = (TextView) view.findViewById(R.id.SalesAgent);
                    LHolder.Description = (TextView) view.findViewById(R.id.AgentName);
                    view.setTag(LHolder);
                } else {
                    LHolder = (SalesAgentHolder) view.getTag();
                }

                // The selected item is shown as a plain label with the agent code
                TextView Label = new TextView(AContext);
                // A bare number is read as sp units, so this gives 18sp.
                Label.setTextSize(18);
                Label.setText(LRecord.getSalesAgent());

                return Label;

            }
        } catch (Exception ex) {
            return null;
        }
    }
}
