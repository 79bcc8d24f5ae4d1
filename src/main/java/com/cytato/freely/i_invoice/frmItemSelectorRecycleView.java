/*
 * Shows a searchable, paged list of items read from the local SQLite database. onCreate reads
 * device settings and intent extras, loads the first 50 rows into AItemRecord, hands that list to
 * the adapter and attaches a scroll listener. Reaching the bottom of the list, or editing the
 * search box, calls loadMore. loadMore appends a null placeholder and, two seconds later, removes
 * it and appends the next page, using a LIKE search whenever sQuery is not empty. AItemRecord,
 * isLoading and sQuery are shared between the scroll listener, the text watcher and the delayed
 * runnable.
 */
package com.cytato.freely.i_invoice;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.DAL.Item.RecyclerViewAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.util.ArrayList;
import java.util.List;

public class frmItemSelectorRecycleView extends IngeniousBaseForm implements TextWatcher {
    /**
     * The list given to the adapter in initAdapter. Later loads add to it, remove from it and
     * clear it, and then notify the adapter.
     */
    List<ItemRecord> AItemRecord = null;

    RecyclerView recyclerView;
    RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Set to true once a load has been posted and back to false at the end of that load's
     * runnable. While it is true, scrolling does not start another load.
     */
    boolean isLoading = false;
    boolean bAndroid_ShowActiveItem;
    boolean bAndroid_IsStockAvilWord = false;
    String sAndroid_QtyLargeThan = "";
    String sAndroid_ShowMoreWord = "";
    String sAndroid_ShowLessWord = "";
    String sAndroid_Item_Ordering = "ItemCode";
    boolean IsDigitalMode = false;
    String ItemGroup = "";
    String ItemModel = "";

    private EditText txtSeachItem;

    boolean bAndroid_FilterItemGroupByAgent = false;
    /**
     * Quoted, comma-separated item groups built by the first load. filterAndOrderClause reuses it
     * for every later page.
     */
    String sItemGroupIn = "";
    /**
     * The current search text. An empty string means later pages use the unfiltered query.
     */
    String sQuery="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_frm_item_selector_recycle_view);
        super.onCreate(savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewv7);
        txtSeachItem = (EditText) findViewById(R.id.txtSeachItem);
        // Each setting is compared with "Y", so any other value turns the flag off.
        bAndroid_IsStockAvilWord = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y");
        sAndroid_QtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
        sAndroid_ShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
        sAndroid_ShowLessWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();
        sAndroid_Item_Ordering = IngeniousApplication.GetAndroidDeviceSetting("Android_Item_Ordering").toString();
        // ItemGroup and ItemModel are only read when IsDigitalMode is true.
        IsDigitalMode = this.getIntent().getBooleanExtra("IsDigitalMode",false);
        ItemGroup = this.getIntent().getStringExtra("ItemGroup");
        ItemModel = this.getIntent().getStringExtra("ItemModel");
        txtSeachItem.addTextChangedListener(this);
        // Data is loaded before the adapter is built so that the adapter starts with the first
        // page. The scroll listener is attached last.
        populateData();
        initAdapter();
        initScrollListener();
    }
    private void populateData() {
        this.RetrieveData();
    }
    private void RetrieveData(){
        try {
            GetSQLLiteData();
        }
        catch(Exception ex){

        }
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal; null stays null.
    private static String sqlEscape(Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    // Builds the active-item, agent group and item type filters plus the configured ordering and
    // paging, matching the filters used by the first load.
    private String filterAndOrderClause(int nextLimit, int currentSize) {
        String s = "";
        if(bAndroid_ShowActiveItem)
            s += " AND IsActive='T' ";
        if(bAndroid_FilterItemGroupByAgent && sItemGroupIn.length() > 0)
            s += String.format(" AND ItemGroup In (%s)",sItemGroupIn);
        if(IngeniousApplication.getUserItemType().length() > 0)
            s += String.format(" AND ItemType In (%s)",IngeniousApplication.getUserItemType());
        // An empty ordering setting falls back to ItemCode. Otherwise the setting is inserted
        // unquoted as a column name after "Item.".
        s += String.format(" order By Item.%s LIMIT %s OFFSET %s",sAndroid_Item_Ordering.length() > 0 ? sAndroid_Item_Ordering : "ItemCode",nextLimit,currentSize);
        return s;
    }

    private void GetSQLLiteData(){
        try {
            ItemRecord oItemRecord;
            // The list is created before any query runs, so initAdapter still gets a list,
            // possibly empty, if a later step throws.
            AItemRecord = new ArrayList<>();
            // These settings are read again on each call and are also used later by
            // filterAndOrderClause.
            bAndroid_ShowActiveItem = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowActiveItem").toString().equals("Y");
            bAndroid_FilterItemGroupByAgent = IngeniousApplication.GetAndroidDeviceSetting("Android_FilterItemGroupByAgent").toString().equals("Y");
            // Both branches build the same select. The active flag only adds the IsActive
            // condition.
            String sQuery = "Select ItemUOM._id,Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM,ItemUOM.BalQty,ItemUOM.Price From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ";
            if(bAndroid_ShowActiveItem){
                sQuery = "Select ItemUOM._id,Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM,ItemUOM.BalQty,ItemUOM.Price From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ";
                sQuery += " AND IsActive='T' ";
            }

            // The agent's item groups are only looked up when the setting is on and a sales agent
            // is set. Otherwise sItemGroupIn keeps its previous value.
            if(bAndroid_FilterItemGroupByAgent && (IngeniousApplication.getSalesAgent().length() > 0 )){
                String sQueryItemGroup = String.format("Select * From Freely_SalesAgent_ItemGroup Where SalesAgent='%s'",sqlEscape(IngeniousApplication.getSalesAgent()));
                SQLLiteDataAdapter oSQLLiteDataAdapter = new SQLLiteDataAdapter(new DBConn(this,true),sQueryItemGroup,"Freely_SalesAgent_ItemGroup");
                oSQLLiteDataAdapter.Fill();
                DataTable ItemGroupdt = oSQLLiteDataAdapter.getDataTable();

                sItemGroupIn = "";
                // Each group row adds a quoted entry followed by a comma. Groups A and B give
                // 'A','B',
                for(int idt = 0; idt <= ItemGroupdt.Rows().size()-1; idt++){
                    {
                        DataRow dr = ItemGroupdt.Rows().get(idt);
                        sItemGroupIn = sItemGroupIn +  String.format("'%s',", sqlEscape(dr.Items("ItemGroup")));
                    }
                }

                if((sItemGroupIn.length() > 0 )){
                    // Drops the trailing comma, so 'A','B', becomes 'A','B'. When the agent has no
                    // group rows, the string stays empty and no group filter is added.
                    sItemGroupIn = sItemGroupIn.substring(0,sItemGroupIn.length()-1);
                    sQuery = sQuery + String.format(" AND ItemGroup In (%s)",sItemGroupIn);
                }

            }

            if((IngeniousApplication.getUserItemType().length() > 0 )){
                // The user item type is inserted unchanged into IN (...), so it must already be a
                // comma-separated SQL list.
                sQuery = sQuery + String.format(" AND ItemType In (%s)",IngeniousApplication.getUserItemType());
            }
            if(IsDigitalMode){
                sQuery = sQuery + String.format(" AND ItemGroup ='%s'",sqlEscape(ItemGroup));
                sQuery = sQuery + String.format(" AND UDF_ItemModel ='%s' ",sqlEscape(ItemModel));
            }
            // The first page is fixed at 50 rows with no offset. loadMore continues from the
            // current list size.
            if(sAndroid_Item_Ordering.length() > 0)
                sQuery=sQuery + String.format(" order By Item.%s LIMIT 50",sAndroid_Item_Ordering);
            else
                sQuery=sQuery + " order By Item.ItemCode LIMIT 50";
            DBConn oDBConn   = new DBConn(this,true);
            SQLiteDatabase oSQLiteDatabase  = oDBConn.SQLLiteDB();

            Cursor c = oSQLiteDatabase.rawQuery(sQuery, null);

            if (c != null && c.getCount() >0) {
                c.moveToFirst();
                // Walks exactly getCount rows, starting from the row moveToFirst selected.
                int len = c.getCount()-1;
                for(int i = 0; i <= len; i++) {
                    // A row that fails to build is skipped. The finally block still advances the
                    // cursor, so the loop stays in step with the row count.
                    try
                    {
                        oItemRecord = new ItemRecord(c);
                        oItemRecord.setStockAvil(bAndroid_IsStockAvilWord);
                        oItemRecord.setQtyLargeThan(Convertion.StrToDbl(sAndroid_QtyLargeThan));
                        oItemRecord.setShowMoreWord(sAndroid_ShowMoreWord);
                        oItemRecord.setShowLessWord(sAndroid_ShowLessWord);
                        AItemRecord.add(oItemRecord);
                    }
                    catch(Exception ex){

                    }
                    finally {
                        c.moveToNext();
                    }
                }
            }
            if (c != null)
                c.close();
            // A new connection is opened for each load and closed once its rows have been read.
            oSQLiteDatabase.close();
        }
        catch(Exception ex){
            // Any other failure is dropped. The list keeps whatever records were added before it.
            ex.getMessage();
        }
    }

    private void initAdapter() {
        recyclerViewAdapter = new RecyclerViewAdapter(frmItemSelectorRecycleView.this, AItemRecord);
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Loads more when the last record is fully visible. With 50 records, that happens
                // once position 49 is completely shown.
                if (!isLoading) {
                    if(linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() ==
                            AItemRecord.size() - 1){
                        //bottom of list!
                        loadMore();
                        // The flag can be set after the call because loadMore only posts its work.
                        // The runnable runs later on this same thread.
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void loadMore() {
        // The null entry marks a pending load at the end of the list until the runnable removes
        // it.
        AItemRecord.add(null);
        recyclerViewAdapter.notifyItemInserted(AItemRecord.size() - 1);

        // The no-argument Handler binds to the current thread's looper. The query, the list
        // changes and the adapter notifications therefore all run on the UI thread, two seconds
        // after posting.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes the last entry, which is expected to be the null placeholder added by
                // loadMore or afterTextChanged.
                AItemRecord.remove(AItemRecord.size() - 1);
                // After the removal, the size counts only real records. It serves both as the
                // removed position and as the OFFSET for the next page.
                int scrollPosition = AItemRecord.size();
                recyclerViewAdapter.notifyItemRemoved(scrollPosition);
                int currentSize = scrollPosition;
                // With 50 records loaded, this gives LIMIT 75 OFFSET 50.
                int nextLimit = currentSize + 25;

                try
                {
                    String sQueryBackGround = "";
                    // A non-empty search matches the escaped text anywhere in item code,
                    // description, item group or barcode. Any % or _ typed by the user still act
                    // as LIKE wildcards.
                    if(sQuery.length() > 0){
                        sQueryBackGround = "Select Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM,ItemUOM.BalQty,ItemUOM.Price From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where (Item.ItemCode Like ('%"+ sqlEscape(sQuery) + "%') or " ;
                        sQueryBackGround = sQueryBackGround + "Item.Description Like ('%"+ sqlEscape(sQuery) + "%') or Item.ItemGroup Like ('%"+ sqlEscape(sQuery) + "%')  or ItemUOM.BarCode Like ('%"+ sqlEscape(sQuery) + "%'))";
                        if(IsDigitalMode){
                            sQueryBackGround = sQueryBackGround + String.format(" AND ItemGroup ='%s' ",sqlEscape(ItemGroup));
                            sQueryBackGround = sQueryBackGround + String.format(" AND UDF_ItemModel ='%s' ",sqlEscape(ItemModel));
                        }
                        // Adds the same active, agent group and item type filters as the first
                        // load, plus the ordering and paging.
                        sQueryBackGround = sQueryBackGround + filterAndOrderClause(nextLimit, currentSize);
                    }
                    else{
                        // With no search text, the next page uses the plain query with the same
                        // filters.
                        sQueryBackGround = String.format("Select Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM,ItemUOM.BalQty,ItemUOM.Price From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ");
                        if(IsDigitalMode){
                            sQueryBackGround = sQueryBackGround + String.format(" AND ItemGroup ='%s'",sqlEscape(ItemGroup));
                            sQueryBackGround = sQueryBackGround + String.format(" AND UDF_ItemModel ='%s' ",sqlEscape(ItemModel));
                        }
                        sQueryBackGround = sQueryBackGround + filterAndOrderClause(nextLimit, currentSize);

                    }
                    DBConn oDBConn   = new DBConn(frmItemSelectorRecycleView.this,true);
                    SQLiteDatabase oSQLiteDatabase  = oDBConn.SQLLiteDB();

                    Cursor c = oSQLiteDatabase.rawQuery(sQueryBackGround, null);

                    // Rows are read the same way as in the first load, and each is appended after
                    // the existing records.
                    if (c != null && c.getCount() >0) {
                        c.moveToFirst();

                        int len = c.getCount()-1;
                        ItemRecord oItemRecord;
                        for(int i = 0; i <= len; i++) {
                            try
                            {
                                oItemRecord = new ItemRecord(c);
                                oItemRecord.setStockAvil(bAndroid_IsStockAvilWord);
                                oItemRecord.setQtyLargeThan(Convertion.StrToDbl(sAndroid_QtyLargeThan));
                                oItemRecord.setShowMoreWord(sAndroid_ShowMoreWord);
                                oItemRecord.setShowLessWord(sAndroid_ShowLessWord);
                                AItemRecord.add(oItemRecord);
                            }
                            catch(Exception ex){

                            }
                            finally {
                                c.moveToNext();
                            }
                        }
                    }
                    if (c != null)
                        c.close();
                    oSQLiteDatabase.close();
                }
                catch (Exception ex){
                    // Query or connection errors are shown as a short toast. The notify and flag
                    // reset below still run.
                    Toast.makeText(frmItemSelectorRecycleView.this, ex.toString(), Toast.LENGTH_SHORT).show();
                }
                // A full refresh covers however many rows were appended. Clearing isLoading lets
                // the next scroll to the bottom load again.
                recyclerViewAdapter.notifyDataSetChanged();
                isLoading = false;
            }
        }, 2000);
    }


    @Override
    public void afterTextChanged(Editable editable) {
        // The list reloads through loadMore's LIKE search. A load already pending keeps its
        // placeholder and reads the new sQuery when it runs.
        sQuery = editable.toString();
        // Each edit starts the list over. The next load then runs with OFFSET 0, for example LIMIT
        // 25 OFFSET 0.
        AItemRecord.clear();
        // The pending runnable removes the last entry without checking it. Without this null, that
        // removal would hit index -1 on the cleared list.
        if (isLoading)
            AItemRecord.add(null);
        else {
            loadMore();
            isLoading = true;
        }
        recyclerViewAdapter.notifyDataSetChanged();
    }
    /**
     * Required by TextWatcher. Searching is driven only by afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
