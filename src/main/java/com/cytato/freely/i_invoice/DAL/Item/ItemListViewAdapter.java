/*
 * Backs an autocomplete list of items: rows show item code, description and group, and the filter
 * runs a LIKE search in the local SQLite database. Typing calls performFiltering on a worker
 * thread, which queries up to 100 matching rows, builds ItemRecords from the cursor and packs them
 * into an array. publishResults then swaps that array in as ItemRecords on the UI thread and
 * refreshes the list. MatchItems keeps the list passed to the constructor, while getCount, getItem
 * and getView read the replaced list.
 */
package com.cytato.freely.i_invoice.DAL.Item;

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

public class ItemListViewAdapter extends BaseAdapter implements Filterable {

    Context AContext;
    /**
     * Rows currently displayed. publishResults replaces this list after each search.
     */
    List<ItemRecord> ItemRecords;
    /**
     * Points at the constructor's list and is not reassigned in this class.
     */
    List<ItemRecord> MatchItems;
    /**
     * Holder of the last bound row, shared by all getView calls.
     */
    private ItemLookupHolder ItemLookupHolder = null;
    Filter filter;

    public ItemListViewAdapter(Context ctx, List<ItemRecord> ItemRecord) {
        AContext = ctx;
        ItemRecords = ItemRecord;
        filter = new SuggestionsFilter(this);
        MatchItems = ItemRecord;
    }

    public List<ItemRecord> getMatchItems() {
        return MatchItems;
    }

    public List<ItemRecord> getItemRecords() {
        return ItemRecords;
    }

    @Override
    public int getCount() {
        return ItemRecords.size();
    }

    @Override
    public Object getItem(int i) {
        return ItemRecords.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row returns id 0.
        return 0;
    }


    public View getView(int pos, View view, ViewGroup parent) {

        try{
            ItemRecord rowItems = ItemRecords.get(pos);
            if (rowItems == null){
                return null;
            }
            else {
                LayoutInflater mInflater = (LayoutInflater) AContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (view == null) {
                    // The holder is created once per inflated row and stored as its tag, so
                    // recycled rows skip the view lookups.
                    view = mInflater.inflate(R.layout.itemspinner, null);
                    ItemLookupHolder = new ItemLookupHolder();

                    ItemLookupHolder.ItemCode = (TextView) view.findViewById(R.id.Item_ColItemCode);
                    ItemLookupHolder.Description = (TextView) view.findViewById(R.id.Item_ColItemDesc);
                    ItemLookupHolder.ItemGroup =(TextView) view.findViewById(R.id.Item_ColItemGroup);

                    view.setTag(ItemLookupHolder);

                } else {
                    ItemLookupHolder = (ItemLookupHolder) view.getTag();
                }

                ItemLookupHolder.ItemCode.setText(rowItems.getItemCode());
                ItemLookupHolder.Description.setText(rowItems.getDescription());
                ItemLookupHolder.ItemGroup.setText(rowItems.getItemGroup());
                return view;
            }
        }
        catch(Exception ex){
            System.out.print(ex.getMessage());
            // On any exception the message is printed and the list gets a null view.
            return null;
        }
    }

    public String Query = null;
    /**
     * When non-empty, performFiltering appends the search condition, ordering and limit to this
     * statement instead of using its built-in one. It must be set before filtering, because its
     * length is read there.
     */
    public String SQLStatement = null;

    @Override
    public Filter getFilter() {
        return filter;
    }

    class SuggestionsFilter extends Filter {

        ItemListViewAdapter aItemListView;
        /**
         * Keeps the adapter whose list publishResults replaces.
         */
        public SuggestionsFilter(ItemListViewAdapter itemListView) {
            aItemListView = itemListView;
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            try {
                FilterResults filterResults = new Filter.FilterResults();

                // A null constraint returns empty results with count 0 and runs no query.
                if (constraint != null ) {
                    // retrieve the autocomplete results.
                    String value = constraint.toString();
                    // Wrapping the text in % matches it anywhere in a column. For typed "ab", each
                    // column is tested with LIKE '%ab%'. A % or _ typed by the user also acts as a
                    // wildcard.
                    String pattern = "%" + value + "%";
                    // One argument for each of the four placeholders in either statement.
                    String[] likeArgs = new String[]{pattern, pattern, pattern, pattern};

                    // performFiltering runs on a worker thread, so the matches are gathered in a
                    // local list and the adapter's list is replaced in publishResults.
                    List<ItemRecord> ItemRecords = new ArrayList<ItemRecord>();

                    // The left join keeps items that have no UOM row. An item with several UOM
                    // rows appears once per row, within the 100-row limit.
                    String SQLStatement = "Select Item.ItemCode,Item.ItemGroup,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where Item.ItemCode Like (?) or Item.ItemGroup Like (?) or Item.Description Like (?) or ItemUOM.BarCode Like (?) order By Item.ItemCode LIMIT 100";

                    // A preset statement on the adapter is extended with the search condition
                    if(ItemListViewAdapter.this.SQLStatement.length()> 0){
                        SQLStatement = ItemListViewAdapter.this.SQLStatement + "AND (Item.ItemCode Like (?) or Item.ItemGroup Like (?) or Item.Description Like (?) or ItemUOM.BarCode Like (?)) order By Item.ItemCode LIMIT 100";
                    }
                    // A connection is opened for each filter call and closed after the read.
                    DBConn DbConn = new DBConn(AContext, true);
                    SQLiteDatabase db = DbConn.SQLLiteDB();
                    Cursor DBCursor = db.rawQuery(SQLStatement, likeArgs);
                    int ListSize = 0;

                    if (DBCursor != null){
                        if (DBCursor.getCount() > 0){
                            DBCursor.moveToFirst();
                            // The loop runs from 0 to count-1. For example, 3 rows give ListSize 2
                            // and three passes.
                            ListSize = DBCursor.getCount() - 1;
                            for (int i = 0; i <= ListSize; i++)
                            {
                                // A row that fails to build is skipped, and the finally still
                                // advances the cursor so the next row is read.
                                try {
                                    ItemRecord CurrItem = new ItemRecord(DBCursor);
                                    ItemRecords.add(CurrItem);
                                } catch (Exception ex) {

                                } finally {
                                    DBCursor.moveToNext();
                                }
                            }
                        }
                        DBCursor.close();
                    }
                    db.close();

                    int ItemsSize = ItemRecords.size();

                    // An array is used to carry the matches through FilterResults.values, which
                    // publishResults casts back to Object[].
                    Object[] objModels = new Object[ItemsSize];
                    for (int i=0; i <= ItemsSize - 1;i++){
                        objModels[i] = ItemRecords.get(i);
                    }

                    // Assign the data to the FilterResults
                    filterResults.values = objModels;
                    filterResults.count = ItemsSize;
                }
                return filterResults;
            }
            catch(Exception ex){
                System.out.print(ex.getMessage());
                // Null results make publishResults keep the current list and only notify.
                return null;
            }
        }

        @Override
        protected void publishResults(CharSequence contraint, Filter.FilterResults results) {
            // Replaces ItemRecords with the new rows on the UI thread, then notifies the view.
            if (results != null && results.values != null) {
                // If the results or their values are null, the current list stays and only the
                // notification below runs.
                List<ItemRecord> newRecords = new ArrayList<ItemRecord>();
                for (Object obj : (Object[]) results.values) {
                    newRecords.add((ItemRecord) obj);
                }
                aItemListView.ItemRecords = newRecords;
            }
            // Runs even when nothing was replaced.
            aItemListView.notifyDataSetChanged();
        }
    }
}
