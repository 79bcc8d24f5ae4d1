/*
 * Shows items from the local SQLite ITEM table in a two-column grid that the user can sort and
 * filter. Sort and filter choices live in fields (sortById, itemTypeFilter, itemGroupFilter) that
 * the dialogs change. RefreshData turns them into one SELECT, reads the _id and ItemCode of each
 * row into Product objects and installs a new ProductListAdapter on the grid. fillGridView sets
 * the column count and runs RefreshData; it is called on creation, after a sort pick and on Apply,
 * and onResume runs RefreshData again. The host activity must supply the toolbar title and back
 * button callbacks.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.EComm.FilterItemListAdapter;
import com.cytato.freely.i_invoice.DAL.EComm.SortItemListAdapter;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Interface.interfaces.ShowBackButton;
import com.cytato.freely.i_invoice.FreelyClass.Interface.interfaces.ToolbarTitle;
import com.cytato.freely.i_invoice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Products extends Fragment {

    RelativeLayout sort, filter;
    TextView sortByText;
    GridView productsGrid;
    ProductListAdapter productListAdapter;
    List<Product> productList;
    ToolbarTitle toolbarTitleCallback;
    ShowBackButton showBackButtonCallback;
    /**
     * Labels shown in the sort dialog. The chosen index becomes sortById, and the switch in
     * RefreshData maps indexes 0 to 3 to ORDER BY on these same columns in this order.
     */
    String[] sortByArray = {"ItemCode", "Description", "ItemType", "ItemGroup"};
    int sortById = 0, cat_id = 0;
    /**
     * Selected values for the IN filters, where an empty list means no filter on that column.
     * Group values are stored wrapped in single quotes, while type values are stored bare.
     */
    List<String> itemTypeFilter = new ArrayList<>();
    List<String> itemGroupFilter = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These casts require the host Context to implement both ToolbarTitle and ShowBackButton,
        // or attaching throws ClassCastException.
        this.toolbarTitleCallback = (ToolbarTitle) context;
        this.showBackButtonCallback = (ShowBackButton) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.freely_ecom_product_list, container, false);
        // Views must be bound before the listeners and the grid fill that use them.
        setIds(view);
        setSortListener();
        setFilterListener();
        getArguments();
        // The back button and toolbar title are set only when cat_id is positive.
        if (cat_id > 0) {
            showBackButtonCallback.showBackButton();
            toolbarTitleCallback.setToolbarTitle("TITLE");
        }
        // The label starts at the first option, matching the initial sortById of 0.
        sortByText.setText(sortByArray[0]);
        fillGridView();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads on every return to the fragment, so the grid follows the current filters and
            // table contents; failures, including a failed query, are only printed.
            RefreshData();
        } catch (Exception E) {
            E.printStackTrace();
        }


    }


    private void setIds(View v) {
        sort = (RelativeLayout) v.findViewById(R.id.sortLay);
        filter = (RelativeLayout) v.findViewById(R.id.filterLay);
        sortByText = (TextView) v.findViewById(R.id.sortBy);
        productsGrid = (GridView) v.findViewById(R.id.productsGrid);
    }

    /**
     * Builds the list part of an SQL IN clause. For ["A","B"] the loop gives "'A','B',", and
     * cutting the trailing comma gives " ('A','B') ". An empty list returns "", so callers add the
     * clause only when the list has entries. A stored group value "'X'" comes out as 'X' too.
     */
    public String getInClause(List<String> pList) {
        String XStr = "";
        String X = "";

        for (int i = 0; i <= pList.size() - 1; i++) {
            // single quotes are stripped so values cannot break out of the SQL literal
            X = String.format("'%s',", pList.get(i).replace("'", ""));

            XStr = XStr + X;
        }

        if (XStr.length() > 0)
            XStr = String.format(" (%s) ", XStr.substring(0, XStr.length() - 1));

        return XStr;
    }

    private void RefreshData() {
        Cursor cursor = null;
        List<String> newArray = new ArrayList<String>();
        List<Product> productListTmp = new ArrayList<>();
        DBConn dbConn = new DBConn(getActivity(), true);
        // WHERE 1=1 lets each filter be appended as " AND ..." whether or not another filter came
        // first.
        String SQL = "SELECT * From ITEM WHERE 1=1 ";

        try {
            // The type filter rebuilds SQL from scratch, so it must run before the group filter,
            // which appends to whatever SQL already holds.
            if (itemTypeFilter.size() > 0)
                SQL = "SELECT * From ITEM WHERE 1=1 " + " AND ITEMTYPE " + " IN " + getInClause(itemTypeFilter);
        } catch (Exception E) {
        }


        try {
            if (itemGroupFilter.size() > 0) {
                String tmp = getInClause(itemGroupFilter);

                if (itemGroupFilter.size() > 0)
                    SQL = SQL + " AND ITEMGROUP IN " + tmp;
            }
        } catch (Exception E) {
        }


        // A sortById outside 0 to 3 adds no ORDER BY.
        switch (sortById) {
            case 0:
                SQL = SQL + " ORDER BY ItemCode ";
                break;
            case 1:
                SQL = SQL + " ORDER BY Description ";
                break;
            case 2:
                SQL = SQL + " ORDER BY ItemType ";
                break;
            case 3:
                SQL = SQL + " ORDER BY ItemGroup ";
                break;

        }

        // The query runs outside the try below, so if it throws the cursor is never used and the
        // exception reaches the caller.
        cursor = dbConn.SQLLiteDB().rawQuery(SQL, null);
        try {
            int totalRow = cursor.getCount();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {

                    // Walks exactly getCount rows. moveToNext sits in finally, so a row that fails
                    // to read is skipped instead of being read again.
                    for (int R = 0; R <= totalRow - 1; R++) {
                        try {
                            int cntrId = cursor.getInt(cursor.getColumnIndex("_id"));

                            newArray.add(String.valueOf(cntrId));

                            Product product = new Product();
                            product.setId(cntrId);
                            // Only _id and ItemCode are read: the product name is the item code
                            // and the price range is left empty.
                            product.setName(cursor.getString(cursor.getColumnIndex("ItemCode")));
                            product.setPrice_range("");

                            productListTmp.add(product);
                        } catch (Exception E) {
                        } finally {
                            cursor.moveToNext();
                        }
                    }
                }


            }
            // A fresh adapter replaces the old one on each refresh, and when no rows match it is
            // given an empty list, which leaves the grid empty.
            productListAdapter = new ProductListAdapter(getActivity(), productListTmp);
            productsGrid.setAdapter(productListAdapter);
            productListAdapter.notifyDataSetChanged();
        } catch (Exception E) {
        } finally {
            // The cursor is closed whether or not building the adapter failed.
            cursor.close();
        }
    }


    private void fillGridView() {
        try {
            // Two columns are set before each load, and any exception from the load, including a
            // failed query, is swallowed here.
            productsGrid.setNumColumns(2);

            RefreshData();

        } catch (Exception E) {
        }
    }

    private void setSortListener() {
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.freely_ecom_listview);
                ListView lv = (ListView) dialog.findViewById(R.id.listview);
                // The adapter is given the current sortById along with the labels.
                lv.setAdapter(new SortItemListAdapter(getActivity(), sortByArray, sortById));
                lv.setDividerHeight(1);
                lv.setFocusable(true);
                lv.setClickable(true);
                lv.setFocusableInTouchMode(false);
                dialog.show();

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The clicked position becomes the new sort index; the grid reloads at
                        // once and then the dialog closes.
                        sortById = i;
                        sortByText.setText(sortByArray[sortById]);
                        fillGridView();
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Returns each distinct ItemType in the table for the filter dialog, or an empty list when the
     * table has none or the query fails.
     */
    public List<String> getItemType() {
        List<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            DBConn dbConn = new DBConn(getActivity(), true);
            cursor = dbConn.SQLLiteDB().rawQuery("SELECT DISTINCT ItemType FROM Item", null);
            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(cursor.getColumnIndex("ItemType")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception E) {
        }

        return result;
    }


    /**
     * Works like getItemType, but for ItemGroup.
     */
    public List<String> getItemGroup() {
        List<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            DBConn dbConn = new DBConn(getActivity(), true);

            cursor = dbConn.SQLLiteDB().rawQuery("SELECT DISTINCT ItemGroup FROM Item", null);
            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(cursor.getColumnIndex("ItemGroup")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception E) {
        }

        return result;
    }


    private void setFilterListener() {
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.freely_ecom_filterlayout);

                // Values are read fresh each time the dialog opens. The child index i1 from clicks
                // indexes into these same lists, so they must match the order the adapter shows.
                final List<String> sizes = getItemType();
                final List<String> colors = getItemGroup();

                HashMap<String, List<String>> listHashMap = new HashMap<>();

                listHashMap.put("ItemType", sizes);
                listHashMap.put("ItemGroup", colors);

                List<String> groupList = new ArrayList<>();
                // Group order matters, because the click handler treats group 0 as ItemType and
                // group 1 as ItemGroup.
                groupList.add("ItemType");
                groupList.add("ItemGroup");


                ExpandableListView expandableListView = (ExpandableListView) dialog.findViewById(R.id.expandableList);
                // The adapter is handed the same filter list objects that the click handler
                // changes.
                final FilterItemListAdapter expandableListAdapter = new FilterItemListAdapter(getActivity(), groupList, listHashMap, itemTypeFilter, itemGroupFilter);
                expandableListView.setAdapter(expandableListAdapter);
                expandableListView.setDividerHeight(1);
                expandableListView.setFocusable(true);
                expandableListView.setClickable(true);
                expandableListView.setFocusableInTouchMode(false);
                dialog.show();

                expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                        // toggle the clicked value in the filter of its group
                        switch (i) {
                            case 0:
                                if (!itemTypeFilter.contains(sizes.get(i1))) {
                                    itemTypeFilter.add(sizes.get(i1));
                                } else {
                                    itemTypeFilter.remove(sizes.get(i1));
                                }
                                break;
                            case 1:
                                // Group values are stored as 'X' with quotes, so contains, add and
                                // remove must all use the same quoted form for a second click to
                                // remove the value rather than add it again.
                                if (!itemGroupFilter.contains("'" + colors.get(i1) + "'")) {
                                    itemGroupFilter.add("'" + colors.get(i1) + "'");
                                } else {
                                    itemGroupFilter.remove("'" + colors.get(i1) + "'");
                                }
                                break;
                        }

                        expandableListAdapter.notifyDataSetChanged();

                        // Returning false leaves the click unconsumed by this listener.
                        return false;
                    }
                });

                Button apply = (Button) dialog.findViewById(R.id.apply);
                apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles change the filter lists at once, and Apply only reloads the grid
                        // with them. Closing without Apply keeps the changes, which take effect on
                        // the next reload, such as onResume.
                        fillGridView();
                        dialog.dismiss();
                    }
                });

                Button clear = (Button) dialog.findViewById(R.id.clear);
                clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Clear empties both filters but does not reload the grid; the change
                            // shows after Apply or the next reload.
                            itemTypeFilter.clear();
                        } catch (NullPointerException e) {
                        }

                        try {
                            itemGroupFilter.clear();
                        } catch (NullPointerException e) {
                        }

                        expandableListAdapter.notifyDataSetChanged();
                    }
                });

                ImageView close = (ImageView) dialog.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }


}
