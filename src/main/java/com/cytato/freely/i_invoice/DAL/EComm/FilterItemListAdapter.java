/*
 * Feeds an expandable list with filter groups and their values. Group headers and child rows share
 * one row layout. Headers never show a tick. A child row tests its value against one of two filter
 * lists, chosen by group position, and only reads that list, so the tick changes only when the
 * lists are edited elsewhere.
 */
package com.cytato.freely.i_invoice.DAL.EComm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.HashMap;
import java.util.List;

/**
 * The filter groups (ItemType, then ItemGroup) with their values as children. A value shows a
 * tick while it is in its group's filter list. The filter lists are the caller's own, so a
 * toggle shows on the next notifyDataSetChanged. ItemGroup values are kept in the filter wrapped
 * in single quotes.
 */
public class FilterItemListAdapter extends BaseExpandableListAdapter {
    private List<String> groupList;
    /**
     * Keyed by the names in groupList. Every group name needs an entry, or getChildrenCount and
     * getChild throw a NullPointerException when they reach that group.
     */
    private HashMap<String, List<String>> childMap;
    private List<String> itemTypeFilter;
    private List<String> itemGroupFilter;
    private LayoutInflater inflater;

    public FilterItemListAdapter(Context context, List<String> groups, HashMap<String, List<String>> children,
                                 List<String> typeFilter, List<String> groupFilter) {
        this.groupList = groups;
        this.childMap = children;
        this.itemTypeFilter = typeFilter;
        this.itemGroupFilter = groupFilter;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childMap.get(groupList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childMap.get(groupList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so an id alone does not identify a value;
        // hasStableIds reports false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself selectable, so taps on values reach the list's child
        // click listener.
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, as for the child rows.
        View itemView = inflater.inflate(R.layout.freely_ecom_sort_filter_listitem, null);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        ImageView tick = (ImageView) itemView.findViewById(R.id.tick);

        name.setText(groupList.get(groupPosition));
        // Headers reuse the value row layout, so the tick is hidden to keep them unmarked.
        tick.setVisibility(View.GONE);

        return itemView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.freely_ecom_sort_filter_listitem, null);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        ImageView tick = (ImageView) itemView.findViewById(R.id.tick);

        // The shown text and the filter test both use this one value from childMap, so they cannot
        // disagree.
        String value = (String) getChild(groupPosition, childPosition);
        name.setText(value);

        // Group 0 is ItemType, group 1 ItemGroup, in the order the caller built groupList.
        boolean bSelected = false;
        // Example: in group 1 the value Food is ticked only when itemGroupFilter holds 'Food' with
        // the quotes. A bare Food would not match, since contains uses exact, case-sensitive
        // equals. Groups past position 1 never get a tick.
        if (groupPosition == 0) {
            bSelected = itemTypeFilter.contains(value);
        } else if (groupPosition == 1) {
            bSelected = itemGroupFilter.contains("'" + value + "'");
        }
        tick.setVisibility(bSelected ? View.VISIBLE : View.GONE);

        return itemView;
    }
}
