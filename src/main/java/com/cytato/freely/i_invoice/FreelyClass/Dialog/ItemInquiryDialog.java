/*
 * Shows a searchable, scroll-loaded list of items from the local SQLite database and returns the
 * chosen item code to the activity that started it. onCreate reads device settings, builds a
 * filtered query and loads the first 100 item/UOM rows into the list adapter. onQueryTextChange
 * passes the same base query and the typed text to the adapter's filter. onScroll fetches more
 * rows when the list end is reached, skipping rows whose item code and UOM are already listed.
 * Tapping a row stores it in AItem and asks for confirmation, and the YES button puts the item
 * code in the result intent and finishes.
 */
package com.cytato.freely.i_invoice.FreelyClass.Dialog;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.Item.ItemListViewAdapter;
import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.R;

import java.util.ArrayList;
import java.util.List;

public class ItemInquiryDialog extends IngeniousBaseForm implements SearchView.OnQueryTextListener,SearchView.OnSuggestionListener, AdapterView.OnItemClickListener,DialogInterface.OnClickListener ,AbsListView.OnScrollListener
{
    /**
     * Backing list for the first page; the adapter is built on it and onScroll appends through the
     * adapter's getItemRecords().
     */
    private List<ItemRecord>  AItemRecords;
    private ListView listRecord;
    private SearchView searchView = null;
    private ItemListViewAdapter AItemInquiry = null;
    /**
     * Settings flags are set once in onCreate from values equal to "Y"; any other value leaves the
     * filter off.
     */
    boolean bAndroid_FilterLocationByAgent = false;
    boolean bAndroid_ShowActiveItem;
    /**
     * Comma-separated, quoted item group list such as 'A','B'; rebuilt by onCreate and
     * onQueryTextChange and reused unchanged by onScroll.
     */
    String sItemGroupIn =  "";
    boolean bAndroid_FilterItemGroupByAgent;
    String sItemLocation = "";
    /**
     * Last search text seen by onQueryTextChange; onScroll uses it to decide between the LIKE
     * query and the unfiltered query.
     */
    String sQuery = "";
    /**
     * Row tapped in onItemClick, held until the confirmation dialog's button reaches onClick.
     */
    Object AItem = null;
    /**
     * Set while onScroll is loading a page so a nested onScroll call returns at once.
     */
    boolean bLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);

            // The layout is set before super.onCreate; listRecord, used further down, is assigned
            // only in InitComponent.
            setContentView(R.layout.activity_frm_item_inquiry);

            super.onCreate(savedInstanceState);

            AItemRecords = new ArrayList<ItemRecord>();

            // Each setting is converted with toString(), so a missing setting would throw and the
            // catch below would skip the whole list setup.
            bAndroid_ShowActiveItem = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowActiveItem").toString().equals("Y");
            bAndroid_FilterItemGroupByAgent = IngeniousApplication.GetAndroidDeviceSetting("Android_FilterItemGroupByAgent").toString().equals("Y");
            bAndroid_FilterLocationByAgent = IngeniousApplication.GetAndroidDeviceSetting("Android_FilterLocationByAgent").toString().equals("Y");

            // "Where 1=1" lets each optional filter be appended as " AND ..." without checking
            // whether a condition came before it.
            String sql = "Select Item.ItemCode,Item.ItemGroup,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ";

            if (bAndroid_ShowActiveItem)
                sql = sql + " AND IsActive='T' ";

            // The group filter applies only when a sales agent is set; with no agent, all groups
            // are shown.
            if (bAndroid_FilterItemGroupByAgent)
            {
                if (IngeniousApplication.getSalesAgent().length() > 0)
                {
                    // Single quotes in the agent name are doubled so the name stays inside the SQL
                    // string literal.
                    String sSQLFilter = String.format("Select * From Freely_SalesAgent_ItemGroup Where SalesAgent='%s'", IngeniousApplication.getSalesAgent().replace("'", "''"));
                    SQLLiteDataAdapter AFreely_SalesAgent_ItemGroup = new SQLLiteDataAdapter(new DBConn(this, true), sSQLFilter, "Freely_SalesAgent_ItemGroup");
                    AFreely_SalesAgent_ItemGroup.Fill();
                    DataTable ADataTable = AFreely_SalesAgent_ItemGroup.getDataTable();

                    sItemGroupIn = "";
                    int i = 0;
                    for (i = 0; i <= ADataTable.Rows().size() - 1; i++)
                    {
                        DataRow ADataRow = ADataTable.Rows().get(i);
                        sItemGroupIn = sItemGroupIn + String.format("'%s',", ADataRow.Items("ItemGroup"));
                    }
                    // Each group adds a trailing comma, so the last character is cut off. For
                    // groups A and B this gives 'A','B' and the clause " AND ItemGroup In
                    // ('A','B')". With no rows, no group clause is added at all.
                    if (sItemGroupIn.length() > 0)
                    {
                        sItemGroupIn = sItemGroupIn.substring(0, sItemGroupIn.length() - 1);
                        sql = sql + String.format(" AND ItemGroup In (%s)", sItemGroupIn);
                    }
                }
            }

            // Only the first 100 rows are loaded here; onScroll fetches the rest as the user
            // reaches the end of the list.
            sql = sql + " order By Item.ItemCode LIMIT 100";

            DBConn _conn = new DBConn(this,true);
            SQLiteDatabase db =  _conn.SQLLiteDB();
            Cursor cursor = db.rawQuery(sql,null);

            if (cursor != null && cursor.getCount()>0)
            {
                cursor.moveToFirst();
                int i = 0;
                for (i=0;i <= cursor.getCount()-1;i++)
                {
                    // A row that fails to build an ItemRecord is skipped, and the finally block
                    // still advances the cursor so the loop keeps its count.
                    try
                    {
                        AItemRecords.add(new ItemRecord(cursor));
                    }catch (Exception execpt){}
                    finally
                    {
                        cursor.moveToNext();
                    }
                }
            }

            if (cursor != null)
                cursor.close();
            // The database is closed after every load; each query opens a new DBConn.
            db.close();

            AItemInquiry = new ItemListViewAdapter(this,AItemRecords);
            listRecord.setAdapter(AItemInquiry);
            // The activity is its own scroll listener, which drives paging in onScroll.
            listRecord.setOnScrollListener(this);
        }
        catch (Exception except)
        {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        try
        {
            // Any failure while wiring the search view is caught, and the base menu is still
            // returned below.
            getSupportMenuInflater().inflate(R.menu.iteminquiryheader, menu);

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            final MenuItem menuItem = menu.findItem(R.id.search);
            searchView = (SearchView) menuItem.getActionView();

            List < SearchableInfo> searchables = searchManager.getSearchablesInGlobalSearch();
            SearchableInfo info = searchManager.getSearchableInfo(this.getComponentName());

            int i =0;
            for (i=0; i<=searchables.size()-1; i++)
            {
                searchables.get(i).getSuggestAuthority();
            }

            // The search view uses this activity's searchable configuration; typed text reaches
            // onQueryTextChange.
            searchView.setSearchableInfo(info);
            searchView.setOnQueryTextListener(this);
            searchView.setOnSuggestionListener(this);
            LinearLayout canvasItemLayout = (LinearLayout)searchView.getChildAt(0) ;
            LinearLayout canvasRowItem = (LinearLayout) canvasItemLayout.getChildAt(2);
            LinearLayout canvasColumnItem = (LinearLayout) canvasRowItem.getChildAt(1);
        }
        catch (Exception exec)
        {

        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void InitComponent()
    {
        super.InitComponent();
        // listRecord is assigned only here, so onCreate's use of it depends on this having run.
        listRecord = (ListView)findViewById(R.id.ItemInquiryList);
        listRecord.setClickable(true);
        listRecord.setOnItemClickListener(this);
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        try
        {
            // Rebuilds the same base query and group list as onCreate, so a setting or agent
            // change is picked up on each keystroke.
            String sql = "Select Item.ItemCode,Item.ItemGroup,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ";

            if (bAndroid_ShowActiveItem)
                sql = sql + " AND IsActive='T' ";

            if (bAndroid_FilterItemGroupByAgent)
            {
                if (IngeniousApplication.getSalesAgent().length() > 0)
                {
                    String sSQLFilter = String.format("Select * From Freely_SalesAgent_ItemGroup Where SalesAgent='%s'", IngeniousApplication.getSalesAgent().replace("'", "''"));
                    SQLLiteDataAdapter AFreely_SalesAgent_ItemGroup = new SQLLiteDataAdapter(new DBConn(this, true), sSQLFilter, "Freely_SalesAgent_ItemGroup");
                    AFreely_SalesAgent_ItemGroup.Fill();
                    DataTable ADataTable = AFreely_SalesAgent_ItemGroup.getDataTable();

                    sItemGroupIn = "";
                    int i = 0;
                    for (i = 0; i <= ADataTable.Rows().size() - 1; i++)
                    {
                        DataRow ADataRow = ADataTable.Rows().get(i);
                        sItemGroupIn = sItemGroupIn + String.format("'%s',", ADataRow.Items("ItemGroup"));
                    }
                    if (sItemGroupIn.length() > 0)
                    {
                        sItemGroupIn = sItemGroupIn.substring(0, sItemGroupIn.length() - 1);
                        sql = sql + String.format(" AND ItemGroup In (%s)", sItemGroupIn);
                    }
                }
            }

            ((ItemListViewAdapter) this.listRecord.getAdapter()).SQLStatement = sql;
            ((ItemListViewAdapter) this.listRecord.getAdapter()).Query = newText;
            ((ItemListViewAdapter)this.listRecord.getAdapter()).getFilter().filter(newText);
            // Kept so onScroll pages through results that match the current search.
            sQuery = newText;
        }
        catch (Exception except)
        {
            String str = except.getMessage();
            System.out.print(str);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position)
    {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position)
    {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        if (v != null)
        {
            // A negative position is rejected before the adapter lookup.
            if (position < 0)
                return;

            // The item comes from the adapter's current data, which may be filtered, rather than
            // from AItemRecords.
            AItem = listRecord.getAdapter().getItem(position);
            if (AItem == null)
                return;

            String sItemCode = ((ItemRecord)AItem).getItemCode();
            // This activity handles both buttons in onClick, where AItem identifies the row being
            // confirmed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage(String.format(getString(R.string.AppConfirmItemSelect), sItemCode))
                    .setTitle(getString(R.string.DialogShortTitle))
                    .setPositiveButton("YES",this)
                    .setNegativeButton("NO", this);

            builder.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            // Every menu selection, including the home/up button, closes the inquiry without
            // setting a result.
            default:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // -1 is DialogInterface.BUTTON_POSITIVE; the NO button does nothing, so the list stays
        // open.
        if (which == -1) //was the "YES" button clicked?
        {
            if (AItem == null)
                return;

            try
            {
                String sItemCode = ((ItemRecord) AItem).getItemCode().toString();
                // The result is written into the intent that started this activity and returned
                // under the key "ItemCode".
                final Intent resultIntent = getIntent();
                resultIntent.putExtra("ItemCode", sItemCode);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
            catch (Exception except)
            {
            }
            finally
            {
                // AItem is cleared whether or not the result was set, so a stale row cannot be
                // confirmed twice.
                AItem = null;
            }
        }
    }

    private void addItems()
    {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i){}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){

        // Skips the call while a page is loading, for example when notifyDataSetChanged triggers
        // another scroll callback.
        if (this.bLoading)
            return;

        try {
            // Fires when the last row is visible. For example, first 90, visible 10 and total 100
            // gives 100 == 100, so a page is loaded. An empty list never loads.
            if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                /**
                 * Sets the current item index to save
                 */
                int iCurrentIndex = this.AItemInquiry.getItemRecords().size() - 1;
                // Records already in the adapter set the offset. With 100 records, iCurrentIndex
                // is 99, and LIMIT 199 OFFSET 99 reads rows 99 to 297. Row 99, the last one
                // already loaded, comes back again and is removed by the duplicate check below.
                this.bLoading = true;

                String sql;

                if (sQuery.length() > 0)
                {
                    // The search text has its quotes doubled and is matched as a substring of the
                    // item code, group, description or barcode.
                    String sLike = sQuery.replace("'", "''");
                    sql = "Select Item.ItemCode,Item.ItemGroup,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where (" +
                            "Item.ItemCode Like ('%" + sLike + "%') or " +
                            "Item.ItemGroup Like ('%" + sLike + "%') or " +
                            " Item.Description " + " Like ('%" + sLike + "%')" +  " or ItemUOM.BarCode Like ('%" + sLike + "%')) ";

                    if (this.bAndroid_ShowActiveItem)
                        sql = sql + "AND IsActive='T' ";

                    // Reuses the group list built earlier rather than querying the agent's groups
                    // again.
                    if (this.bAndroid_FilterItemGroupByAgent && this.sItemGroupIn.length() > 0)
                        sql = sql + String.format(" AND ItemGroup In (%s)", this.sItemGroupIn);

                    sql = sql + String.format(" order By Item.ItemCode LIMIT %s OFFSET %s", (100+iCurrentIndex),iCurrentIndex);
                }
                else
                {
                    // Without a search, the base query pages through all items under the same
                    // active and group filters.
                    sql = "Select Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ";

                    if (this.bAndroid_ShowActiveItem)
                        sql = sql + "AND IsActive='T' ";

                    if (this.bAndroid_FilterItemGroupByAgent && this.sItemGroupIn.length() > 0)
                        sql = sql + String.format(" AND ItemGroup In (%s)", this.sItemGroupIn);

                    sql = sql + String.format(" order By Item.ItemCode LIMIT %s OFFSET %s", (100+iCurrentIndex),iCurrentIndex);
                }
                DBConn _conn = new DBConn(this,true);
                SQLiteDatabase db =  _conn.SQLLiteDB();
                Cursor cursor = db.rawQuery(sql,null);

                if (cursor != null && cursor.getCount()>0)
                {
                    cursor.moveToFirst();
                    int i = 0;
                    for (i=0;i <= cursor.getCount()-1;i++)
                    {
                        try
                        {
                            int iCount = 0;
                            boolean bExists = false;

                            // The new row is compared with every listed record by item code and
                            // UOM, because a left join can give one item several UOM rows.
                            iCount = this.AItemInquiry.getItemRecords().size()-1;
                            ItemRecord AItemRecord = new ItemRecord(cursor);
                            for (int e = 0 ; e<=iCount; e++)
                            {
                                    String sID = this.AItemInquiry.getItemRecords().get(e).getItemCode();
                                    String sUOM = this.AItemInquiry.getItemRecords().get(e).getUOM();

                                    if (sID.equals(AItemRecord.getItemCode()) && sUOM.equals(AItemRecord.getUOM()))
                                    {
                                        bExists = true;
                                        break;
                                    }
                            }
                            if (!bExists)
                                this.AItemInquiry.getItemRecords().add(AItemRecord);
                        }catch (Exception execpt){}
                        finally
                        {
                            cursor.moveToNext();
                        }
                    }
                    // The adapter is notified once, after the whole page is added.
                    this.AItemInquiry.notifyDataSetChanged();
                }
                if (cursor != null)
                    cursor.close();
                db.close();
            }
        } catch (Exception ecept) {

        }finally
        {
            // Cleared in finally, so an exception during loading does not block later pages.
            this.bLoading = false;
        }
    }
}
