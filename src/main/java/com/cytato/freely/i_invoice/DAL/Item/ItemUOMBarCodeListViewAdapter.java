/*
 * Lists item UOM and barcode records and filters them in memory by text. ItemUOMBarCodeRecords
 * holds the full list given at construction, and MatchItems holds the subset shown. Both start as
 * the same list. SuggestionsFilter builds a new subset from the full list, and publishResults
 * installs it as MatchItems. getCount, getItem and getView read only MatchItems, so the full list
 * is never narrowed.
 */
package com.cytato.freely.i_invoice.DAL.Item;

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

public class ItemUOMBarCodeListViewAdapter extends BaseAdapter implements Filterable {

    Context AContext;
    /**
     * Full set of records; filtering reads it but never changes it.
     */
    List<ItemUOMBarCodeRecord> ItemUOMBarCodeRecords;
    /**
     * Records currently shown; replaced after each search.
     */
    List<ItemUOMBarCodeRecord> MatchItems;

    Filter filter ;
    private ItemLookupHolder ItemLookupHolder = null;
    public String Query = null;

    /**
     * Item Selector Adapter
     * @param Context Context
     * @param ItemRecords Item bar code records
     */
    public ItemUOMBarCodeListViewAdapter(Context Context, List<ItemUOMBarCodeRecord> ItemRecords){
        this.AContext = Context;
        this.ItemUOMBarCodeRecords = ItemRecords;
        this.filter= new SuggestionsFilter(this);
        // Starting with the same list means every record shows before any search.
        this.MatchItems = ItemUOMBarCodeRecords;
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
        // Every row reports id 0; rows are told apart by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try{
            final ItemUOMBarCodeRecord ItemRecord = MatchItems.get(position);

            if (ItemRecord == null) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ItemLookupHolder holder;

            // A new view gets a holder stored in its tag; recycled views reuse that holder and
            // only have their text reset.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_itembarcodespinner, null);

                holder = new ItemLookupHolder();
                holder.ItemCode = (TextView) convertView.findViewById(R.id.Item_ColItemCode);
                holder.Description = (TextView) convertView.findViewById(R.id.Item_ColItemDesc);
                holder.BarCode = (TextView) convertView.findViewById(R.id.Item_ColBarCode);
                holder.UOM = (TextView) convertView.findViewById(R.id.Item_ColUOM);
                convertView.setTag(holder);
            } else {
                holder = (ItemLookupHolder) convertView.getTag();
            }
            holder.ItemCode.setText(ItemRecord.getItemCode());
            holder.Description.setText(ItemRecord.getDescription());
            // Cleared first so a recycled view does not keep the previous row's barcode when this
            // record has none.
            holder.BarCode.setText("");
            if (ItemRecord.getBarCode() != null && ItemRecord.getBarCode().toString().length() > 0) {
                holder.BarCode.setText(ItemRecord.getBarCode().toString());
            }
            holder.UOM.setText(ItemRecord.getUOM());

            return convertView;
        }
        catch (Exception ex){
            System.out.print(ex.getMessage());
            return null;
        }
    }

    //returns the filter created in the constructor
    @Override
    public Filter getFilter(){
        return filter;
    }

    //Filter class
    class SuggestionsFilter extends Filter {
        ItemUOMBarCodeListViewAdapter aItemListView;

        //Keeps the adapter whose records are filtered
        public SuggestionsFilter(ItemUOMBarCodeListViewAdapter aItemListView){
            this.aItemListView = aItemListView;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            try {
                FilterResults filterResults = new FilterResults();
                // A null constraint yields results with no values, and the shown list stays as it
                // is.
                if (constraint != null) {

                    //Assign the data to the  FilterResults
                    String filterString = constraint.toString();
                    List<ItemUOMBarCodeRecord> arr = new ArrayList<ItemUOMBarCodeRecord>();
                    // Empty text publishes the full list itself, which restores every record.
                    if (filterString.length() == 0)
                    {
                        arr = aItemListView.ItemUOMBarCodeRecords;
                    }
                    else
                    {
                        // Matches are taken from the full list, not from MatchItems, so typing
                        // more and deleting text both start from all records.
                        for (int i = 0; i <= aItemListView.ItemUOMBarCodeRecords.size()-1; i++)
                        {
                            ItemUOMBarCodeRecord AItemUOMBarCodeRecord = aItemListView.ItemUOMBarCodeRecords.get(i);
                            // Case-insensitive substring match on code, description, UOM or
                            // barcode, e.g. "ab" matches "XAB1". A null field does not match.
                            if (containsUpper(AItemUOMBarCodeRecord.getItemCode(), filterString) || containsUpper(AItemUOMBarCodeRecord.getDescription(), filterString) || containsUpper(AItemUOMBarCodeRecord.getUOM(), filterString) || containsUpper(AItemUOMBarCodeRecord.getBarCode(), filterString))
                            {
                                arr.add(AItemUOMBarCodeRecord);
                            }
                        }
                    }

                    // The results carry arr itself; publishResults makes it MatchItems, on the UI
                    // thread.
                    filterResults.values = arr;
                    filterResults.count = arr.size();
                }
                return filterResults;
            }
            catch (Exception ex){
                System.out.print(ex.getMessage());
                return null;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Only results carrying a list replace MatchItems; the view is refreshed either way.
            if (results != null && results.values != null) {
                aItemListView.MatchItems = (List<ItemUOMBarCodeRecord>) results.values;
            }
            aItemListView.notifyDataSetChanged();
        }

        /**
         * Compares both strings in upper case, so "Box" matches "bo".
         */
        private boolean containsUpper(String value, String filterString) {
            return value != null && value.toUpperCase().contains(filterString.toUpperCase());
        }
    }
}
