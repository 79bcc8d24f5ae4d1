/*
 * Backs an item picker list in which each row shows an item's code, description, UOM, unit price,
 * quantity and stock line, with plus and minus buttons to change the quantity. Rows come from
 * ItemRecords, which the nested filter replaces with up to 100 rows from a LIKE search, by default
 * over Item joined with ItemUOM. Quantities the user enters are kept apart in QtyRecords, matched
 * by item code and UOM, so they survive each new search that builds fresh records. getView reads
 * QtyRecords to show each quantity and attaches text watchers that write price and quantity edits
 * back to the row record and to QtyRecords; onClick and onLongClick do the same for the buttons
 * and the keyed-in dialog. The adapter listens to every row's buttons, and each button's tag holds
 * the row holder, whose tag holds the current record.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;
import com.cytato.freely.i_invoice.R;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectorAdapter extends BaseAdapter implements View.OnClickListener,View.OnLongClickListener,Filterable {

    //Filtering values
    public Boolean SmartSearch = false;
    Context AContext;
    public Filter filter;
    /**
     * Rows currently shown; starts as the list passed to the constructor, kept as is rather than
     * copied, and is replaced wholesale by each published filter result.
     */
    List<ItemRecord> ItemRecords;
    /**
     * Records that have had a quantity set, looked up by item code plus UOM; an entry may be the
     * very record shown in a row, or a record from an earlier search with the same code and UOM.
     */
    List<ItemRecord> QtyRecords;
    private DBConn _DBConn;

    /**
     * When set, replaces the built-in search query; the search group is appended right after it
     * starting with AND, so it needs its own WHERE clause, a trailing space and no placeholders of
     * its own, since only the four search arguments are bound.
     */
    public String SQLStatement = null;
    public String Query = null;

    /**
     * Column names and sort directions written straight into the ORDER BY clause; the second key
     * is used only when the first is set, and a key named Rate, in any case, is taken from ItemUOM
     * instead of Item.
     */
    public String sAndroid_Item_Ordering = "";
    public String sAndroid_Item_Ordering_OrderBy = "";
    public String sAndroid_Item2_Ordering = "";
    public String sAndroid_Item2_Ordering_OrderBy = "";

    /**
     * The live list is returned, so callers see and change the same entries the watchers and
     * buttons update.
     */
    public List<ItemRecord> getQtyRecords() {
        return QtyRecords;
    }

    public List<ItemRecord> getItemRecords() {
        return ItemRecords;
    }

    public DBConn getDBConn(){return _DBConn;}
    public void setDBConn(DBConn DBConn){_DBConn =DBConn;}

    /**
     * Read at every bind, so a change shows on each row the next time it is drawn.
     */
    public boolean AllowEditUnitPrice = false;

    public ItemSelectorAdapter(Context context, DBConn DBConn,List<ItemRecord> listitem) {
        AContext = context;
        ItemRecords = listitem;
        QtyRecords = new ArrayList<ItemRecord>();
        _DBConn = DBConn;

        // The smart-search flag is read once here and handed to the filter.
        filter = new SuggestionsFilter(this,IngeniousApplication.isSmartSearch());
    }

    public int getCount() {
        return ItemRecords.size();
    }

    public Object getItem(int position) {
        return ItemRecords.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row in a fixed order: holder lookup or creation, removal of old watchers, field
     * text, then new watchers, so text set while filling the row never reaches the watchers. Any
     * exception ends the bind and returns the view as it stands.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemSelectorHolder AHolder = null;
        ItemRecord ARows = null;
        View view = convertView;
        try {
            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A position past the end of the list gets a freshly inflated row with no data in it.
            if (ItemRecords.size() -1 < position) {
                view = inflater.inflate(R.layout.itemselectorbrw, null);
                return view;
            }

            ARows = ItemRecords.get(position);
            if (ARows == null) return null;

            // New view: the adapter becomes the click and long-click listener of both buttons, and
            // each button is tagged with the holder, so onClick and onLongClick reach the holder
            // and through it the current record.
            if (view == null) {
                view = inflater.inflate(R.layout.itemselectorbrw, null);

                AHolder = new ItemSelectorHolder();
                AHolder.ID = ARows.getID();

                AHolder.drItemTitle = (TableRow) view.findViewById(R.id.drItemTitle);

                AHolder.ItemCode = (TextView) view.findViewById(R.id.txtItemCode);
                AHolder.UnitPrice = (EditText) view.findViewById(R.id.txtUnitPrice);

                AHolder.Description = (TextView) view.findViewById(R.id.txtDesc);
                AHolder.UOM = (TextView) view.findViewById(R.id.txtUOM);
                AHolder.Qty = (EditText) view.findViewById(R.id.txtQty);
                AHolder.StockStatus = (EditText) view.findViewById(R.id.txtStockStatus);
                AHolder.btnPlus = (ImageView) view.findViewById(R.id.btnPlus);
                AHolder.btnMinus = (ImageView) view.findViewById(R.id.btnMinus);
                AHolder.btnPlus.setOnClickListener(this);
                AHolder.btnPlus.setOnLongClickListener(this);
                AHolder.btnMinus.setOnClickListener(this);
                AHolder.btnMinus.setOnLongClickListener(this);

                AHolder.setTag(ARows);
                AHolder.btnPlus.setTag(AHolder);
                AHolder.btnMinus.setTag(AHolder);

                AHolder.CurrentView=view;
                view.setTag(AHolder);
            } else {
                // Recycled view: the holder is re-pointed at this position's record, so watchers
                // and buttons made earlier act on the new record, not the one first bound.
                AHolder = (ItemSelectorHolder) view.getTag();
                if (ARows == null) return view;
                if (AHolder == null) return view;
                AHolder.ID = ARows.getID();
                AHolder.setTag(ARows);
            }
            // Watchers added by an earlier bind of this view are removed before the fields are
            // filled again.
            if (AHolder.UnitPrice.getTag() instanceof TextWatcher) AHolder.UnitPrice.removeTextChangedListener((TextWatcher) AHolder.UnitPrice.getTag());
            if (AHolder.Qty.getTag() instanceof TextWatcher) AHolder.Qty.removeTextChangedListener((TextWatcher) AHolder.Qty.getTag());
            AHolder.UnitPrice.setEnabled(AllowEditUnitPrice);

            int iColor = AContext.getResources().getColor(R.color.FreelyFocusColor);
            int iPackageColor = AContext.getResources().getColor(R.color.FreelyRed);
            AHolder.ItemCode.setText(ARows.getItemCode());
            //Check if item is packaging then change the back color
            if (ARows.Seq == 0) {
                // Seq is 0 for the first row of an item code in a search result and 1 for later
                // adjacent rows with the same code, so extra UOM rows of one item get the second
                // colour.
                AHolder.drItemTitle.setBackgroundColor(iColor);
            } else {
                AHolder.drItemTitle.setBackgroundColor(iPackageColor);
            }

            AHolder.Description.setText(ARows.getDescription());
            AHolder.UOM.setText(ARows.getUOM());

            boolean bFound = false;
            // When an entry matches on item code and UOM, the shown quantity comes from
            // QtyRecords, not from the row record; search results are fresh records, so this
            // lookup carries entered quantities across searches. Example: an entry for code A, UOM
            // PCS with quantity 3 shows 3.00 on every A/PCS row; with no match the field is left
            // empty.
            if (QtyRecords != null) {

                for (int x = 0; x <= QtyRecords.size() - 1; x++) {
                    String kItemCode = QtyRecords.get(x).getItemCode();
                    String kUOM = QtyRecords.get(x).getUOM();
                    if (kItemCode.equals(ARows.getItemCode()) && kUOM.equals(ARows.getUOM())) {
                        AHolder.Qty.setText(String.format("%.2f", QtyRecords.get(x).getQty()));
                        bFound = true;
                        break;
                    }
                }
                if (bFound == false) {
                    AHolder.Qty.setText("");
                }

            } else {
                // Without QtyRecords the record's own quantity is used, with zero shown as an
                // empty field.
                if (ARows.getQty() == 0) AHolder.Qty.setText("");
                else AHolder.Qty.setText(String.format("%.2f", ARows.getQty()));
            }

            final ItemSelectorHolder CurrentHolder = AHolder;
            // The price text is set before its watcher is attached, so filling the row does not
            // write back into the record.
            AHolder.UnitPrice.setText((String.format("%.2f", ARows.getUnitPrice())));
            TextWatcher UnitPriceWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                              int i3) {
                }

                // An empty field is ignored; a negative value is not stored on the record, but the
                // record's current price is still copied to the matching QtyRecords entry. No
                // entry is added here, so a price typed for an item with no quantity stays only on
                // the row record.
                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        ItemSelectorHolder holder = CurrentHolder;
                        ItemRecord rec = (ItemRecord) holder.getTag();
                        if (rec != null) {
                            if (editable.toString().length() == 0) return;

                            Double dValue = Convertion.StrToDbl(editable.toString());
                            if (dValue >= 0) rec.setUnitPrice(dValue);
                            if (QtyRecords != null) {
                                for (int x = 0; x <= QtyRecords.size() - 1; x++) {
                                    String kItemCode = QtyRecords.get(x).getItemCode();
                                    String kUOM = QtyRecords.get(x).getUOM();
                                    if (kItemCode.equals(rec.getItemCode()) && kUOM.equals(rec.getUOM())){
                                        QtyRecords.get(x).setUnitPrice(rec.getUnitPrice());
                                        break;
                                    }
                                }
                            }

                        }
                    } catch (Exception err) {
                    }
                }
            };
            // The watcher is also kept as the field's tag so the next bind of this view can find
            // and remove it.
            AHolder.UnitPrice.addTextChangedListener(UnitPriceWatcher);
            AHolder.UnitPrice.setTag(UnitPriceWatcher);


            TextWatcher QtyWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                              int i3) {
                }

                // Stores the typed quantity on the record when it is zero or more, then copies
                // quantity and price to the matching QtyRecords entry, flagging ChangedPrice when
                // the record reports a changed price above zero. With no match the record itself
                // is added, so later edits to that record are seen through QtyRecords too.
                @Override
                public void afterTextChanged(Editable editable) {
                    try {

                        ItemSelectorHolder holder = CurrentHolder;
                        ItemRecord rec = (ItemRecord) holder.getTag();
                        if (rec != null) {
                            if (editable.toString().length() == 0) return;

                            Double dValue = Convertion.StrToDbl(editable.toString());
                            if (dValue >= 0) rec.setQty(dValue);
                            if (QtyRecords != null) {
                                boolean bFound = false;
                                for (int x = 0; x <= QtyRecords.size() - 1; x++) {
                                    String kItemCode = QtyRecords.get(x).getItemCode();
                                    String kUOM = QtyRecords.get(x).getUOM();
                                    if (kItemCode.equals(rec.getItemCode()) && kUOM.equals(rec.getUOM())) {
                                        QtyRecords.get(x).setQty(rec.getQty());
                                        QtyRecords.get(x).setUnitPrice(rec.getUnitPrice());

                                        if (rec.getChangedPrice()>0) QtyRecords.get(x).ChangedPrice = true;

                                        bFound = true;
                                        break;
                                    }
                                }
                                if (bFound == false) QtyRecords.add(rec);
                            }
                        }
                    } catch (Exception err) {

                    }
                }
            };
            // Kept as the field's tag for removal on the next bind, like the price watcher.
            AHolder.Qty.addTextChangedListener(QtyWatcher);
            AHolder.Qty.setTag(QtyWatcher);

            // Row tint follows the row record's own quantity: one colour above zero, another below
            // zero, white at zero.
            if (ARows.getQty() > 0) {
                AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
            } else if (ARows.getQty() <0) {
                AHolder.CurrentView.setBackgroundColor(Color.parseColor("#FF80AB"));
            }else{
                AHolder.CurrentView.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            // Only the exact string T counts as active.
            boolean isActive = ARows.getIsActive().equals("T");
            // With the stock word setting on, the row shows the more word in green when the
            // balance exceeds the threshold and the less word in red otherwise, so equal values
            // get the less word. Example: threshold 10 and balance 10 show the less word.
            if(ARows.isStockAvil()){
                if(ARows.getBalQty()>ARows.getQtyLargeThan()){
                    AHolder.StockStatus.setText(ARows.getShowMoreWord());
                    AHolder.StockStatus.setTextColor(Color.parseColor("#1B5E20"));
                }else {
                    AHolder.StockStatus.setTextColor(Color.RED);
                    AHolder.StockStatus.setText(ARows.getShowLessWord());
                }
            }else{
                AHolder.StockStatus.setText("");
                // Otherwise the raw balance is shown, prefixed by the user's location when there
                // is one. Example: location L1, balance 5, inactive item gives "L1 - 5.00 WITH
                // [In-Active] ".
                if(ARows.getLocationByUser().length()>0) {
                    AHolder.StockStatus.setText(String.format("%s - %.2f WITH [%s] ", ARows.getLocationByUser(),ARows.getBalQty(), (isActive ? "Active" : "In-Active")));
                }else{

                    AHolder.StockStatus.setText(String.format("%.2f WITH [%s] ", ARows.getBalQty(), (isActive ? "Active" : "In-Active")));
                }
            }
            return view;
        } catch (Exception ex) {
        }
        return view;
    }

    /**
     * Plus or minus steps the quantity by one and keeps the row record and its QtyRecords entry
     * equal. A holder or record missing from the tags throws, and the exception is caught and
     * ignored.
     */
    public void onClick(View v) {
        if (v == null) return;
        try {
            ItemSelectorHolder AHolder = (ItemSelectorHolder) v.getTag();
            ItemRecord ARows = (ItemRecord) AHolder.getTag();
            if (v.getId() == R.id.btnPlus) {
                // When the matching entry is a different object, its count wins. Example: an entry
                // with 2 and a fresh row record with 0; the record first becomes 1, is then reset
                // to 2 + 1 = 3, and the entry is set to 3. With no entry the record itself is
                // added.
                ARows.setQty(ARows.getQty() + 1);
                boolean bFound = false;
                for (int x = 0; x <= QtyRecords.size() - 1; x++) {
                    String kItemCode = QtyRecords.get(x).getItemCode();
                    String kUOM = QtyRecords.get(x).getUOM();
                    if (kItemCode.equals(ARows.getItemCode()) && kUOM.equals(ARows.getUOM())) {
                        if (QtyRecords.get(x) != ARows) ARows.setQty(QtyRecords.get(x).getQty() + 1);
                        QtyRecords.get(x).setQty(ARows.getQty());
                        bFound = true;
                        break;
                    }
                }
                if (bFound == false) QtyRecords.add(ARows);
            } else if (v.getId() == R.id.btnMinus) {
                // Same as plus with one subtracted; the count may go below zero, so 0 becomes -1.
                ARows.setQty(ARows.getQty() - 1);
                boolean bFound = false;
                for (int x = 0; x <= QtyRecords.size() - 1; x++) {
                    String kItemCode = QtyRecords.get(x).getItemCode();
                    String kUOM = QtyRecords.get(x).getUOM();
                    if (kItemCode.equals(ARows.getItemCode()) && kUOM.equals(ARows.getUOM())) {
                        if (QtyRecords.get(x) != ARows) ARows.setQty(QtyRecords.get(x).getQty() - 1);
                        QtyRecords.get(x).setQty(ARows.getQty());
                        bFound = true;
                        break;
                    }
                }
                if (bFound == false) QtyRecords.add(ARows);
            }
            // Setting the text also runs the quantity watcher attached in getView; the tint here
            // uses white for zero or less.
            AHolder.Qty.setText(String.format("%.2f", ARows.getQty()));
            if (ARows.getQty() > 0) {
                AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
            } else {
                AHolder.CurrentView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Opens a dialog to type a quantity. show() returns without waiting for the user, so the code
     * after the branches runs first and redraws the quantity as it was; the Ok handler later sets
     * the record, the field and the QtyRecords entry.
     */
    public boolean onLongClick(View v) {
        ItemSelectorHolder AHolder = (ItemSelectorHolder) v.getTag();
        final ItemSelectorHolder holder = AHolder;
        final ItemRecord ARows = (ItemRecord) AHolder.getTag();
        if (v.getId() == R.id.btnPlus) {
            AlertDialog.Builder alert = new AlertDialog.Builder(AContext);

            alert.setTitle("Key In Qty");

            // Set an EditText view to get user input
            final EditText input = new EditText(AContext);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setRawInputType(Configuration.KEYBOARD_12KEY);



            alert.setView(input);

            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {


                    Double Qty = ARows.getQty();
                    // The typed value replaces the quantity rather than adding to it, and the new
                    // text also runs the quantity watcher of this holder.
                    ARows.setQty(Convertion.StrToDbl(input.getText().toString()));
                    holder.Qty.setText(String.format("%.2f", ARows.getQty()));
                    boolean bFound = false;
                    for (int x = 0; x <= QtyRecords.size() - 1; x++) {
                        String kItemCode = QtyRecords.get(x).getItemCode();
                        String kUOM = QtyRecords.get(x).getUOM();
                        if (kItemCode.equals(ARows.getItemCode()) && kUOM.equals(ARows.getUOM())) {
                            // Unlike the plus and minus clicks, the entry simply takes the typed
                            // value, whatever its previous count.
                            QtyRecords.get(x).setQty(ARows.getQty());
                            bFound = true;
                            break;
                        }
                    }
                    if (bFound == false) QtyRecords.add(ARows);
                }
            });

            alert.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Canceled.
                        }
                    });

            alert.show();

        } else if (v.getId() == R.id.btnMinus) {
            AlertDialog.Builder alert = new AlertDialog.Builder(AContext);

            alert.setTitle("Key In Qty");

            // Set an EditText view to get user input
            final EditText input = new EditText(AContext);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setRawInputType(Configuration.KEYBOARD_12KEY);
            alert.setView(input);

            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    Double Qty = ARows.getQty();
                    // The minus dialog stores the negated value, so typing 4 gives -4.00.
                    ARows.setQty(Convertion.StrToDbl(input.getText().toString()) * -1);

                    holder.Qty.setText(String.format("%.2f", ARows.getQty()));
                    boolean bFound = false;
                    for (int x = 0; x <= QtyRecords.size() - 1; x++) {
                        String kItemCode = QtyRecords.get(x).getItemCode();
                        String kUOM = QtyRecords.get(x).getUOM();
                        if (kItemCode.equals(ARows.getItemCode()) && kUOM.equals(ARows.getUOM())) {
                            QtyRecords.get(x).setQty(ARows.getQty());
                            bFound = true;
                            break;
                        }
                    }
                    if (bFound == false) QtyRecords.add(ARows);
                }

            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Canceled.
                        }
                    });

            alert.show();
        }

        // Runs right after show, before the dialog is answered, so it reflects the quantity held
        // before the long press.
        AHolder.Qty.setText(String.format("%.2f", ARows.getQty()));
        if (ARows.getQty() > 0) {

            AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
        } else {
            AHolder.CurrentView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Returning true consumes the long press, so on release the click listener does not also
        // run.
        return true;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Runs the search for the adapter given at construction and swaps that adapter's rows when
     * done.
     */
    class SuggestionsFilter extends Filter {

        ItemSelectorAdapter aLocationListView;
         boolean SmartSarch = false;
        public SuggestionsFilter(ItemSelectorAdapter BillListView,boolean SmartSarch) {
            aLocationListView = BillListView;
            this.SmartSarch = SmartSarch;
        }

        /**
         * Runs on the filter's worker thread; a null constraint skips the query. Each failure path
         * sets the count to 0.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            List<ItemRecord> BillList = new ArrayList<ItemRecord>();

            if (constraint != null) {
                try {

                    String m_sql;
                    String strFilter;
                    int i;
                    String rawObjQry;
                    List<String> lsColumnNames;

                    strFilter = constraint.toString();
                    lsColumnNames = new ArrayList<String>();

                    // The search text is bound as a parameter of each LIKE clause
                    String sLike = "%" + strFilter + "%";
                    // Four copies because both query variants below have exactly four
                    // placeholders. Example: the text ab is bound as %ab% in each.
                    String[] arrArgs = new String[]{sLike, sLike, sLike, sLike};

                    rawObjQry = "Select Item.ItemCode,Item.ItemGroup,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode" +
                            " Where Item.ItemCode Like (?) " +
                            " or Item.ItemGroup Like (?) " +
                            " or Item.Description Like (?) " +
                            " or ItemUOM.BarCode Like (?) " ;

                    // A custom statement takes the place of the built-in query, and the same
                    // four-way search group is added after it.
                    if(SQLStatement == null || SQLStatement.length() == 0) m_sql = rawObjQry;
                    else m_sql = SQLStatement + "AND (Item.ItemCode Like (?) or Item.ItemGroup Like (?) or Item.Description Like (?) or ItemUOM.BarCode Like (?)) ";


                    // Example: ordering Description with DESC and second key Rate with no
                    // direction appends " order By Item.Description DESC  ,ItemUOM.Rate  LIMIT 100
                    // ".
                    if (sAndroid_Item_Ordering.length() > 0) {
                        String sTableName = "Item";
                        if (sAndroid_Item_Ordering.toUpperCase().equals("Rate".toUpperCase())) {
                                    sTableName = "ItemUOM";
                                }


                        if (sAndroid_Item_Ordering_OrderBy.length() > 0) {
                            m_sql += String.format(" order By %s.%s %s ", sTableName, sAndroid_Item_Ordering, sAndroid_Item_Ordering_OrderBy);
                        } else {
                            m_sql += String.format(" order By %s.%s", sTableName, sAndroid_Item_Ordering);
                        }

                        // sTableName is reset, so the second key picks its own table.
                        if (sAndroid_Item2_Ordering.length() > 0) {
                            sTableName = "Item";
                            if (sAndroid_Item2_Ordering.toUpperCase().equals("Rate".toUpperCase())) {
                                        sTableName = "ItemUOM";
                                    }

                            if (sAndroid_Item2_Ordering_OrderBy.length() > 0) {
                                m_sql += String.format(" ,%s.%s %s ", sTableName, sAndroid_Item2_Ordering, sAndroid_Item2_Ordering_OrderBy);
                            } else {
                                m_sql += String.format(" ,%s.%s ", sTableName, sAndroid_Item2_Ordering);
                            }
                        }

                        m_sql += " LIMIT 100 ";
                    }else{
                        // Without a first ordering key, rows sort by item code, which keeps every
                        // UOM row of one code together for the Seq marking below.
                        m_sql += " order By Item.ItemCode LIMIT 100";
                    }

                    // Runs on the database of the DBConn held when the search starts; setDBConn
                    // changes which database later searches use.
                    Cursor cur = _DBConn.SQLLiteDB().rawQuery(m_sql, arrArgs);
                    if (cur == null) {
                        results.values = BillList;
                        results.count = 0;
                        return results;
                    }
                    try {
                        if (cur.getCount() > 0) {

                            // The four device settings are read once per search and copied onto
                            // each record for the stock line drawn in getView.
                            boolean IsStockAvil = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y");
                            String QtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
                            String ShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
                            String ShowLessWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();

                            // From here on m_sql holds the previous row's item code, starting
                            // empty so the first row always counts as new.
                            m_sql = "";
                            cur.moveToFirst();
                        for (i = 0; i <= cur.getCount() - 1; i++) {
                                try {
                                    ItemRecord BillRecord = new ItemRecord(cur);

                                    // Further rows of the same item code are marked with Seq 1
                                    if (!m_sql.toUpperCase().equals(BillRecord.getItemCode().toUpperCase().toUpperCase())) {
                                        // The comparison ignores case and looks only at the row
                                        // just before, so a code that comes back after a different
                                        // code counts as new and keeps Seq 0.
                                        m_sql = BillRecord.getItemCode();
                                    } else {
                                            BillRecord.Seq = 1;
                                    }

                                    // The record is added before its settings are filled, so a
                                    // failure in those setters still leaves it in the list.
                                    BillList.add(BillRecord);
                                    BillRecord.setStockAvil(IsStockAvil);
                                    BillRecord.setQtyLargeThan(Convertion.StrToDbl(QtyLargeThan));
                                    BillRecord.setShowMoreWord(ShowMoreWord);
                                    BillRecord.setShowLessWord(ShowLessWord);
                                } catch (Exception e) {
                                    e.getMessage();
                                }finally{
                                    // Advancing in finally means a row that fails to build is
                                    // skipped and the loop still stops after getCount rows.
                                    cur.moveToNext();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // An error while reading returns count 0, though values still holds the
                        // rows read so far.
                        System.out.print(ex.getMessage());
                        results.values = BillList;
                        results.count = 0;
                        return results;
                    } finally {
                        // Runs on every path once a cursor was obtained, including the early
                        // return in the catch above.
                        cur.close();
                        cur = null;
                    }

                results.values = BillList;
                results.count = BillList.size();
                }catch(Exception ex){
                 System.out.print(ex.getMessage());
                 results.values = BillList;
                 results.count = 0;
                }
            }

            return results;
        }

        /**
         * Runs on the main thread; replaces the adapter's row list with the result list and
         * redraws. QtyRecords is left alone, so entered quantities reappear on matching rows of
         * the new list.
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    if (aLocationListView != null) {
                        aLocationListView.ItemRecords = (List<ItemRecord>) results.values;
                        aLocationListView.notifyDataSetChanged();
                    }
                }catch(Exception ex){
                    if(ex.getMessage().length() > 0) { }
                }
        }
    }

    /**
     * Writes the edited text as unit price into the record tagged on its sender, which must be an
     * ItemSelectorHolder; any failure is caught and ignored.
     */
    public class FreelyTextWatcher implements TextWatcher {

        public Object sender;
        public FreelyTextWatcher(Object sender){
            this.sender = sender;
        }

        public void afterTextChanged(Editable s) {
            try {

                ItemSelectorHolder Holder = (ItemSelectorHolder) sender;
                ItemRecord CurrentView = (ItemRecord) Holder.getTag();
                CurrentView.setUnitPrice(Convertion.StrToDbl(s.toString()));
            }catch(Exception err){}
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    }
}
