/*
 * Shows a searchable, scrollable list of items from the local SQLite database and, on save, turns
 * the quantities the user entered into detail lines of the document that opened it: CS, IV, DO,
 * SK, or a sales order for any other type. InitComponent reads device settings, loads a first page
 * of up to 50 rows into AItemRecord and binds that list to an ItemSelectorAdapter. After that,
 * typing schedules a delayed filter on the adapter, and scrolling to the bottom appends more rows.
 * AddDetail reads the adapter's quantity records and prices each line from the server auto price
 * or the last local selling price, then a multi-price column, then any price the user edited. It
 * also resolves a tax type and mirrors the line into a scan record. Detail rows call back into
 * OnRowColumnChangedEvgs to recompute subtotal and tax, and the typing, background-search and
 * paging paths share the fields bLoading, sQuery and sItemGroupIn.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.cytato.freely.i_invoice.DAL.CashSalesDetail.CashSalesDetailRecord;
import com.cytato.freely.i_invoice.DAL.DeliveryOrderDetail.DeliveryOrderDetailRecord;
import com.cytato.freely.i_invoice.DAL.InvoiceDetail.InvoiceDetailRecord;
import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.DAL.Item.ItemSelectorAdapter;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.DAL.ScanRecord.ScanRecordCommand;
import com.cytato.freely.i_invoice.DAL.ScanRecord.ScanRecordRecord;
import com.cytato.freely.i_invoice.DAL.ScanRecordDetail.ScanRecordDetailRecord;
import com.cytato.freely.i_invoice.DAL.StockTakeDetail.StockTakeDetailRecord;
import com.cytato.freely.i_invoice.DAL.TaxType.TaxTypeRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.DownloadTask;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.FreelyService.IngeniousAndroidDevice;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyAutoPrice;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessListener;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Tax.IngeniousTax;
import com.cytato.freely.i_invoice.FreelyClass.Tax.TaxRecord;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;

/**
 * The form is its own scroll, item-click, text, dialog-button and row-change listener, so all of
 * these callbacks work on the same fields below. A single onClick serves both the sync prompt and
 * the error dialog raised in InitComponent.
 */
public class frmItemSelector extends IngeniousBaseForm implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, TextWatcher, DialogInterface.OnClickListener, OnRowColumnChangedArgs {
    /**
     * Read from the IsDigitalMode intent extra. When true, every item query is narrowed to
     * ItemGroup and ItemModel and the search box is hidden.
     */
    boolean IsDigitalMode = false;
    /**
     * ItemGroup and ItemModel come from intent extras and are used only in digital mode. Some
     * queries bind them as arguments; others escape them through sqlLiteral.
     */
    String ItemGroup = "";
    String ItemModel = "";
    /**
     * Context menu entries. Each entry's array index becomes its menu item id, and
     * onContextItemSelected uses that id to look the name back up, so reordering this array
     * changes which action an id maps to.
     */
    String[] menuItems = {"Show Location Balance"};
    /**
     * Row the context menu was last opened on. onContextItemSelected resets it on each selection,
     * and onActivityResult writes the chosen location into it.
     */
    ItemRecord MenuItemRecord = null;
    /**
     * These four display settings are copied into every ItemRecord built by the initial load, the
     * background search and the paging load.
     */
    boolean bAndroid_IsStockAvilWord = false;
    String sAndroid_QtyLargeThan = "";
    String sAndroid_ShowMoreWord = "";
    String sAndroid_ShowLessWord = "";
    /**
     * Primary and secondary sort column and direction. InitComponent replaces these defaults with
     * device settings, and an empty primary column makes GetSQLLiteData order by Item.ItemCode
     * alone.
     */
    String sAndroid_Item_Ordering = "ItemCode";
    String sAndroid_Item_Ordering_OrderBy = "ASC";
    String sAndroid_Item2_Ordering = "Rate";
    String sAndroid_Item2_Ordering_OrderBy = "ASC";
    /**
     * Created in InitComponent. It supplies the offline-work and unit-price-edit permissions
     * checked across this form.
     */
    AppAccessRight AppRight = null;
    /**
     * Scroll position recorded by onScroll and read by isScrollCompleted to tell when the last
     * loaded row is on screen.
     */
    private int currentVisibleItemCount;
    private int currentScrollState;
    private int currentFirstVisibleItem;
    private int totalItem;
    /**
     * Adapter built over AItemRecord. The search and paging paths add rows straight into its
     * getItemRecords list, and AddDetail reads quantities from it.
     */
    private ItemSelectorAdapter AItemSelectorAdapter;
    private ListView gvResult;
    private EditText txtSeachItem;
    private TextView txtShowActive;
    private TextView txtSoftBy;
    private TextView txtSmartSearch;
    /**
     * Re-read from settings in GetSQLLiteData. When set, every query builder in this form adds
     * IsActive='T'.
     */
    boolean bAndroid_ShowActiveItem;
    private ProgressBar prgSearching;
    /**
     * When the Android_UseMultiPrice setting is Y, AddDetail may replace a line's price with a
     * column from ItemUOM chosen by the document's MultiPrice value.
     */
    private boolean bUseMultiPrice = false;
    /**
     * Background search task. It is built once at the end of InitComponent.
     */
    SearchSQLLiteRecord task = null;
    /**
     * Zero-tax mode. With it on, AddDetail takes only the item's own tax type, and
     * OnRowColumnChangedEvgs writes 0.00 as TaxableAmt.
     */
    boolean Android_IsZeroTax = false;
    String sZeroTaxType = "";
    /**
     * List of rows from the first page. GetSQLLiteData replaces it with a new list, which becomes
     * the adapter's backing list once InitComponent passes it in.
     */
    List<ItemRecord> AItemRecord = null;
    /**
     * When set, queries keep only item groups linked to the current sales agent in
     * Freely_SalesAgent_ItemGroup.
     */
    boolean bAndroid_FilterItemGroupByAgent = false;
    /**
     * Smart search mode. It skips the initial page load and scroll paging, and shortens the typing
     * delay from 1500 to 500 ms.
     */
    boolean bSmartSearch = false;
    /**
     * Comma-separated, quoted list of item groups for the sales agent, for example 'A','B'. It is
     * rebuilt by the load and filter paths and read as it stands by the background search.
     */
    String sItemGroupIn = "";
    /**
     * Latest search text, set in afterTextChanged. A non-empty value switches the background
     * search and the paging load to LIKE queries.
     */
    String sQuery = "";
    /**
     * Guard shared by the typing runnable, the paging runnable and onScroll so that a new load
     * does not start, and scroll positions are not overwritten, while one is in progress.
     */
    boolean bLoading = false;

    /**
     * For any user other than ADMIN, FLAG_SECURE is set, which keeps the window content out of
     * screenshots and off non-secure displays. Any exception raised while setting up the window is
     * discarded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (!IngeniousApplication.getLogIn().getUserID().equals("ADMIN")) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_frm_item_selector);
            super.onCreate(savedInstanceState);

        } catch (Exception ex) {

        }
    }

    /**
     * Builds the long-press menu on the result list. The header shows the pressed row's item code,
     * taken from the adapter's current rows, and every entry in menuItems is added.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (view.getId() == R.id.gvResult) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // A null menu info or a negative position means the press was not on a row. In that
            // case no entries are added.
            if (info != null && info.position > -1) {
                ItemRecord record = (ItemRecord) ((BaseAdapter) gvResult.getAdapter()).getItem(info.position);
                menu.setHeaderTitle(record.getItemCode());

                for (int i = 0; i < menuItems.length; i++) {
                    menu.add(Menu.NONE, i, i, menuItems[i]);
                }
            }
        }
    }

    /**
     * Handles a context-menu choice. It remembers the pressed row in MenuItemRecord so that a
     * location chosen on the next screen can be written back to that row. It always returns true,
     * which marks the selection as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        this.MenuItemRecord = null;
        if (info != null && info.position > -1) {
            int menuItemIndex = item.getItemId();
            // The record comes from the adapter at the pressed position, while the item code below
            // comes from AItemRecord at the same position. That list is the one the adapter was
            // created with.
            this.MenuItemRecord = (ItemRecord) ((BaseAdapter) gvResult.getAdapter()).getItem(info.position);
            String menuItemName = menuItems[menuItemIndex];
            String sItemCode = AItemRecord.get(info.position).getItemCode();
            // The entry is matched by its text, case-insensitively, not by id.
            if (menuItemName.toUpperCase().equals("Show Location Balance".toUpperCase())) {
                IngeniousIntentForm ifrm = new IngeniousIntentForm(frmItemSelector.this, frmItemInquiryByLocation.class);
                ifrm.setDocMode(Enumeration.DocumentMode.View);
                ifrm.setDocumentNo(sItemCode);
                ifrm.setDocType(DocType());
                // Opens the per-location item inquiry in view mode for this item code. The request
                // code CashSalesEntry is the one onActivityResult checks for.
                ifrm.ShowDialog(Enumeration.IngeniousDialogResult.CashSalesEntry);
            }
        }
        return true;
    }

    /**
     * Receives the location chosen on the inquiry screen, stores it on the remembered row and
     * redraws the list. AddDetail later uses that location for the detail line and the auto-price
     * request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The request code is compared with the ordinal of the same enum value that was passed
            // to ShowDialog. Results that are not RESULT_OK are ignored.
            if (requestCode == Enumeration.IngeniousDialogResult.CashSalesEntry.ordinal() && resultCode == RESULT_OK) {
                // A null result intent would throw here, and the empty catch below would discard
                // it.
                String sLocation = data.getStringExtra("Location");
                // Null when the menu was closed without a row or a new selection reset it, so
                // nothing is updated in that case.
                if (MenuItemRecord != null) {
                    MenuItemRecord.setLocationByUser(sLocation);
                    ((ItemSelectorAdapter) gvResult.getAdapter()).notifyDataSetChanged();
                }
            }
        } catch (Exception Ex) {
        }
    }


    /**
     * Sets up the screen in a fixed order: views, then device settings, then intent extras, then
     * the sort label, then the server reachability check, then the first data load, then the
     * adapter, then the listeners. Any exception opens a dialog whose buttons go to onClick.
     */
    public void InitComponent() {
        try {
            AppRight = new AppAccessRight();
            prgSearching = (ProgressBar) findViewById(R.id.prgSearching);
            prgSearching.setVisibility(View.GONE);
            gvResult = (ListView) findViewById(R.id.gvResult);
            txtSeachItem = (EditText) findViewById(R.id.txtSeachItem);
            txtShowActive = (TextView) findViewById(R.id.Main_ShowActive);
            txtSoftBy = (TextView) findViewById(R.id.Main_txtSoftBy);
            txtSmartSearch = (TextView) findViewById(R.id.Main_txtSmartSearch);
            // Every device setting is read as a string, and each flag counts as on only for the
            // exact value Y.
            bAndroid_IsStockAvilWord = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y") ? true : false;
            sAndroid_QtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
            sAndroid_ShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
            sAndroid_ShowLessWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();
            sAndroid_Item_Ordering = IngeniousApplication.GetAndroidDeviceSetting("Android_Item_Ordering").toString();
            sAndroid_Item_Ordering_OrderBy = IngeniousApplication.GetAndroidDeviceSetting("Android_Item_Ordering_OrderBy").toString();

            sAndroid_Item2_Ordering = IngeniousApplication.GetAndroidDeviceSetting("Android_Item2_Ordering").toString();
            sAndroid_Item2_Ordering_OrderBy = IngeniousApplication.GetAndroidDeviceSetting("Android_Item2_Ordering_OrderBy").toString();
            // Digital mode and its group and model filters come from the launching intent. Missing
            // string extras give null, which later becomes the text null through String.valueOf.
            IsDigitalMode = getIntent().getBooleanExtra("IsDigitalMode", false);
            ItemGroup = getIntent().getStringExtra("ItemGroup");
            ItemModel = getIntent().getStringExtra("ItemModel");
            bAndroid_ShowActiveItem = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowActiveItem").toString().equals("Y");
            // The smart-search flag comes from the application, not the device settings. It
            // decides whether the initial load and paging run at all.
            bSmartSearch = IngeniousApplication.isSmartSearch();
            txtShowActive.setText(bAndroid_ShowActiveItem ? "Yes" : "All");
            txtSmartSearch.setText(bSmartSearch ? "Yes" : "No");

            // Default sort label, replaced below when a primary ordering setting exists.
            txtSoftBy.setText("ItemCode");
            bUseMultiPrice = IngeniousApplication.GetAndroidDeviceSetting("Android_UseMultiPrice").toString().equals("Y");
            // Builds the sort label from the two ordering settings. For example, ItemCode/ASC plus
            // Rate with no direction gives "ItemCode ASC,Rate ". With no primary column the label
            // stays ItemCode, whatever the secondary setting is.
            if (sAndroid_Item_Ordering.length() > 0) {
                String OrderBy = "";
                if (sAndroid_Item_Ordering_OrderBy.length() > 0) {
                    OrderBy += String.format("%s %s", sAndroid_Item_Ordering, sAndroid_Item_Ordering_OrderBy);
                } else {
                    OrderBy += String.format("%s", sAndroid_Item_Ordering);
                }
                if (sAndroid_Item2_Ordering.length() > 0) {
                    if (sAndroid_Item2_Ordering_OrderBy.length() > 0) {
                        OrderBy += String.format(",%s %s", sAndroid_Item2_Ordering, sAndroid_Item2_Ordering_OrderBy);
                    } else {
                        OrderBy += String.format(",%s ", sAndroid_Item2_Ordering);
                    }
                }
                txtSoftBy.setText(OrderBy);
            }

            //Set ListViewListener
            gvResult.setClickable(true);
            // Row clicks reach onItemClick, which does nothing, so rows are acted on through the
            // context menu and the adapter's own views.
            gvResult.setOnItemClickListener(this);
            // Needed so that a long press on the list calls onCreateContextMenu.
            registerForContextMenu(gvResult);
            FreelyJSON json = new FreelyJSON(frmItemSelector.this, PreferenceManager.getDefaultSharedPreferences(frmItemSelector.this));
            // Probes the web service once at start-up and records the result as the application's
            // offline mode. GetSQLLiteData, typing and paging all consult that mode.
            IngeniousApplication.setOfflineMode(!json.isServiceAlive());
            // In offline mode the label shows whether this user may still work offline, for
            // example "Yes-Workable" or "All-None-Workable".
            if (IngeniousApplication.isOfflineMode()) {
                if (AppRight.IsAllowWorkOnOffline()) {
                    txtShowActive.setText(String.format("%s-%s", bAndroid_ShowActiveItem ? "Yes" : "All", "Workable"));
                } else {
                    txtShowActive.setText(String.format("%s-%s", bAndroid_ShowActiveItem ? "Yes" : "All", "None-Workable"));
                }
            }
            // Must run before the adapter is built, because GetSQLLiteData assigns a new
            // AItemRecord list and the adapter takes whatever list the field holds at
            // construction.
            RetrieveData();
            DBConn conn = new DBConn(frmItemSelector.this, true);
            // The adapter gets its own database connection and the first page as its backing list.
            // The search and paging paths later append to that same list.
            AItemSelectorAdapter = new ItemSelectorAdapter(frmItemSelector.this, conn, AItemRecord);
            // Editing the unit price in the list is allowed by access right, and always allowed
            // while a debugger is attached.
            AItemSelectorAdapter.AllowEditUnitPrice = AppRight.IsAndroid_Acc_EditUnitPrice();
            if (Debug.isDebuggerConnected()) {
                AItemSelectorAdapter.AllowEditUnitPrice = true;
            }
            gvResult.setAdapter(AItemSelectorAdapter);
            gvResult.setOnScrollListener(frmItemSelector.this);
            // Registered after the adapter exists, because afterTextChanged casts and uses the
            // list's adapter.
            txtSeachItem.addTextChangedListener(this);
            // Guards the redraw in case no adapter was set.
            if ((ItemSelectorAdapter) gvResult.getAdapter() != null) {
                ((ItemSelectorAdapter) gvResult.getAdapter()).notifyDataSetChanged();
            }
            // Loads the zero-tax flag used by AddDetail and OnRowColumnChangedEvgs.
            getModule();
            if (IsDigitalMode) {
                txtSeachItem.setVisibility(View.GONE);
            }
            // Built last, so its callbacks can rely on the views and adapter set up above.
            task = new SearchSQLLiteRecord(this);
        } catch (Exception ex) {
            // Shows the exception message with YES and NO buttons. Both route to this form's
            // onClick, so YES here takes the same server sync path as the Sync menu prompt.
            new AlertDialog.Builder(frmItemSelector.this)
                    .setMessage(ex.getMessage())
                    .setTitle(getString(R.string.DialogShortTitle))
                    .setPositiveButton("YES", frmItemSelector.this)
                    .setNegativeButton("NO", frmItemSelector.this).show();
        }
    }

    /**
     * Reads the Android_IsZeroTax setting. The flag is Y-only, like the other settings.
     */
    private void getModule() {
        Android_IsZeroTax = IngeniousApplication.GetAndroidDeviceSetting("Android_IsZeroTax").toString().equals("Y");
    }

    /**
     * Wraps the value as an SQLite string literal with embedded single quotes doubled; for example
     * O'Neil becomes 'O''Neil'. String.valueOf turns a null into the text null first. It is used
     * where the digital-mode filters are written into SQL text that is handed to the adapter
     * without an argument array.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Adds this screen's Save and Sync actions to the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_item_selector, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Save writes the entered lines into the calling document and closes with a result. Sync asks
     * for confirmation, and the YES answer is handled in onClick. Errors are discarded, and the
     * base class still receives the item.
     */
    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.Item_Save:
                    // AddDetail has to finish before finish(), because it reads the adapter's rows
                    // and the calling form's static record, which this screen must still be able
                    // to reach.
                    AddDetail();
                    // -1 is the value of RESULT_OK, which tells the calling form that lines were
                    // added.
                    setResult(-1);
                    finish();
                    break;
                case R.id.Item_Sync:
                    // The dialog's buttons go to onClick, where only the positive button starts
                    // the download of the Item and ItemUOM tables.
                    AlertDialog.Builder setPositiveButton = new AlertDialog.Builder(frmItemSelector.this)
                            .setMessage("Do You Want To Sync Record From Server?")
                            .setTitle(getString(R.string.DialogShortTitle))
                            .setPositiveButton("YES", frmItemSelector.this)
                            .setNegativeButton("NO", frmItemSelector.this);
                    setPositiveButton.show();
                    break;
            }
        } catch (Exception Ex) {
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns every quantity record with a non-zero Qty into a new detail line on the open document
     * held in a static field of the entry form for DocType(), and mirrors each line into one new
     * scan record. Per line it sets Seq, item, UOM, description, qty and the selector price, then
     * the auto or last price, the multi-price column and the user override, and finally the tax
     * type. Any exception for a single line is swallowed and the loop goes on.
     */
    private void AddDetail() {
        try {
            // ItemRecords is fetched but not read below. QtyRecords drives the loop, and its rows
            // carry the user's qty, price, original price and chosen location.
            List<ItemRecord> ItemRecords = ((ItemSelectorAdapter) gvResult.getAdapter()).getItemRecords();
            List<ItemRecord> QtyRecords = ((ItemSelectorAdapter) gvResult.getAdapter()).getQtyRecords();
            DBConn conn = new DBConn(frmItemSelector.this.getBaseContext(), true);
            SQLiteDatabase database = conn.SQLLiteDB();
            ScanRecordRecord ScanRecord = null;
            // Last index, so the loop runs zero times for an empty list.
            int iCount = QtyRecords.size() - 1;
            // Auto sales rules decide whether prices come from the server auto price or from local
            // sales history.
            boolean IsAutoSales = IngeniousApplication.GetAndroidDeviceSetting("Android_IsAutoSalesRules").toString().equals("Y") ? true : false;
            boolean blnIfoServer = false;
            FreelyJSON json = new FreelyJSON(frmItemSelector.this, PreferenceManager.getDefaultSharedPreferences(frmItemSelector.this));
            // One scan record is created per save. Each line adds a detail to it and saves it
            // again.
            ScanRecord = new ScanRecordCommand(new DBConn(frmItemSelector.this, true), DocType()).AddNewRecord();
            ScanRecord.setDocType(DocType());

            // Each pass first refreshes the reachability flag used for pricing. Zero-quantity rows
            // are skipped only after the offline mode below has been updated.
            for (int i = 0; i <= iCount; i++) {
                // Reachability is probed only under auto sales rules. In a debug build the service
                // is always probed; otherwise only when a web service is configured. blnIfoServer
                // keeps its previous value, false at first, whenever no probe runs.
                if (IsAutoSales) {
                    if (IngeniousApplication.IsDebug) {
                        blnIfoServer = json.isServiceAlive();
                    } else {
                        if (json.isWebServiceSetup()) {
                            if (!IngeniousApplication.isOfflineMode()) {
                                blnIfoServer = json.isServiceAlive();
                            } else {
                                // While already offline, a failed probe counts as unreachable, and
                                // a successful one switches the application back online.
                                try {
                                    blnIfoServer = json.isServiceAlive();
                                } catch (Exception ex) {
                                    blnIfoServer = false;
                                }
                                try {
                                    if (blnIfoServer) {
                                        IngeniousApplication.setOfflineMode(false);
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                }
                // Offline mode always ends up as the opposite of blnIfoServer. With auto sales
                // off, blnIfoServer stays false, so this marks the application offline on every
                // row.
                IngeniousApplication.setOfflineMode(!blnIfoServer);
                // Lines with zero quantity are ignored, so only items the user counted reach the
                // document.
                if (QtyRecords.get(i).getQty() == 0) {
                    continue;
                }
                // AutoSalesPrice starts at 0, so the multi-price fallback sees 0 when neither
                // pricing path below sets it.
                int MaxSeq = -1;
                Double AutoSalesPrice = 0.0;
                // This CS test stands on its own; the IV, DO and SK tests form a separate if-else
                // chain below.
                if (DocType().equals("CS")) {
                    if (frmCSEntry.CashSalesRecord != null) {
                        CashSalesDetailRecord record = frmCSEntry.CashSalesRecord.NewDetail();
                        // Removing before adding keeps this form registered at most once on the
                        // detail's master row, so each column change recalculates the row once.
                        record.getMasterRow().removeOnRowColumnChangedHandler(frmItemSelector.this);
                        record.getMasterRow().addOnRowColumnChangedHandler(frmItemSelector.this);
                        // The next Seq is one past the highest Seq among all existing CS detail
                        // rows, deleted ones included. For example, rows with Seq 1, 2 and 5 give
                        // 6. With no rows, MaxSeq stays -1 and the first line gets Seq 0. Rows
                        // whose Seq does not parse count as -1.
                        List<DataRow> RecordRows = frmCSEntry.CashSalesRecord.getDetailTable().Rows();
                        for (int j = 0; j <= RecordRows.size() - 1; j++) {
                            try {
                                int Seq = -1;
                                try {
                                    Seq = Integer.valueOf(RecordRows.get(j).Items("Seq").toString());
                                } catch (Exception ex) {
                                }
                                if (Seq > MaxSeq) {
                                    MaxSeq = Seq;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        try {
                            // Assigned before any price or tax field, so the row is numbered even
                            // if a later step throws.
                            MaxSeq++;
                            record.setSeq(MaxSeq);
                            record.setItemCode(QtyRecords.get(i).getItemCode());
                            record.setUOM(QtyRecords.get(i).getUOM());
                            record.setDescription(QtyRecords.get(i).getDescription());
                            record.setQty(QtyRecords.get(i).getQty());
                            // The price typed or shown in the selector is the starting value. Each
                            // later step only overwrites it under its own condition.
                            record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                            // N marks a line priced locally. The server branch below switches it
                            // to Y.
                            record.setFromAutoCount("N");
                            // A location picked through the context menu overrides the line's
                            // location. Otherwise the document's default from NewDetail stays.
                            if (QtyRecords.get(i).getLocationByUser().length() > 0) {
                                record.setLocation(QtyRecords.get(i).getLocationByUser());
                            }

                            Double Qty = QtyRecords.get(i).getQty();
                            Double OriginalPrice = QtyRecords.get(i).getUnitPrice();

                            // Price steps under auto sales rules: local history or server price
                            // first, then the multi-price column, then the user's edited price,
                            // which always has the last word.
                            if (IsAutoSales) {

                                // Unreachable server: take the most recent local CS selling price
                                // for this debtor, item and UOM. GetLastSellingPrice returns 0
                                // when no history exists, and 0 keeps the selector price.
                                if (!blnIfoServer) {
                                    //Get The Lastest Selling Price
                                    AutoSalesPrice = GetLastSellingPrice("PlugIns_CS", frmCSEntry.CashSalesRecord.getDebtorCode(), QtyRecords.get(i).getItemCode(), QtyRecords.get(i).getUOM());
                                    if (AutoSalesPrice == 0) {
                                        record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                    } else {
                                        record.setUnitPrice(AutoSalesPrice);
                                    }
                                } else {
                                    // Reachable server: send debtor, item, UOM, quantity, display
                                    // term, location, agent and document date to the auto-price
                                    // service. Its unit price, FOC quantity and discount are
                                    // applied to the line.
                                    FreelyAutoPrice _FreelyAutoPrice = new FreelyAutoPrice();
                                    _FreelyAutoPrice.setDebtorCode(frmCSEntry.CashSalesRecord.getDebtorCode());
                                    _FreelyAutoPrice.setItemCode(QtyRecords.get(i).getItemCode());
                                    _FreelyAutoPrice.setUOM(QtyRecords.get(i).getUOM());
                                    _FreelyAutoPrice.setQty(Qty);
                                    record.setFromAutoCount("Y");
                                    _FreelyAutoPrice.setDisplayTerm(frmCSEntry.CashSalesRecord.getDisplayTerm());
                                    // The user's location from the context menu wins over the
                                    // document's sales location for the price lookup.
                                    if (QtyRecords.get(i).getLocationByUser().length() > 0) {
                                        _FreelyAutoPrice.setLocation(QtyRecords.get(i).getLocationByUser());
                                    } else {
                                        _FreelyAutoPrice.setLocation(frmCSEntry.CashSalesRecord.getSalesLocation());
                                    }
                                    _FreelyAutoPrice.setSalesAgent(frmCSEntry.CashSalesRecord.getSalesAgent());
                                    // The document date is sent as yyyy/MM/dd text.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                    String docDate = sdf.format(frmCSEntry.CashSalesRecord.getDocDate());
                                    _FreelyAutoPrice.setDocDate(docDate);
                                    _FreelyAutoPrice = json.GetSalesAutoPrice(_FreelyAutoPrice);
                                    AutoSalesPrice = _FreelyAutoPrice.getUnitPrice();
                                    Double AutoSalesFoc = _FreelyAutoPrice.getFOCQty();
                                    record.setFromAutoCount("Y");

                                    // A server price of 0 is read as no rule found, so the
                                    // selector price is kept.
                                    if (AutoSalesPrice == 0) {
                                        record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                    } else {
                                        record.setUnitPrice(AutoSalesPrice);
                                    }
                                    // The FOC quantity is applied even when the price fell back to
                                    // the selector price.
                                    record.setFOCQty(AutoSalesFoc);
                                    try {
                                        // An empty discount leaves any discount already on the
                                        // line; a null discount throws and is skipped by the
                                        // catch.
                                        if (_FreelyAutoPrice.getDiscount().length() > 0) {
                                            record.setDiscount(_FreelyAutoPrice.getDiscount());
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                                // With multi-price on, the ItemUOM row for this item and UOM may
                                // override the price. The document's MultiPrice value names the
                                // column, and "Price1" maps to the column Price.
                                try {
                                    if (bUseMultiPrice == true) {
                                        Cursor UOM = database.rawQuery(String.format(
                                                "Select Price,Price2,Price3,Price4,Price5 From ItemUOM Where ItemCode=? AND UOM=?"),
                                                new String[]{record.getItemCode(), record.getUOM()});
                                        // Acts only when the document names a price level and the
                                        // item has an ItemUOM row for this UOM.
                                        if (frmCSEntry.CashSalesRecord.getMultiPrice().toString().length() > 0 && UOM.getCount() > 0) {
                                            String ColumnName = "Price";
                                            if (!frmCSEntry.CashSalesRecord.getMultiPrice().equals("Price1")) {
                                                ColumnName = frmCSEntry.CashSalesRecord.getMultiPrice();
                                            }
                                            Double dblTempPrice = 0.00;
                                            UOM.moveToFirst();
                                            // For example, MultiPrice Price3 reads column Price3.
                                            // A positive value becomes the unit price; zero or
                                            // less falls back to AutoSalesPrice.
                                            dblTempPrice = UOM.getDouble(UOM.getColumnIndex(ColumnName));
                                            if (dblTempPrice > 0) {
                                                record.setUnitPrice(dblTempPrice);
                                            } else {
                                                record.setUnitPrice(AutoSalesPrice);
                                            }
                                        }
                                    }
                                } catch (Exception ex) {

                                }
                                // If the user changed the price in the list, the edited value
                                // replaces every auto price step above. For example, original
                                // 10.00 edited to 12.00 gives 12.00 whatever the server returned.
                                if (!QtyRecords.get(i).getUnitPrice().equals(QtyRecords.get(i).getOriPrice())) {
                                    record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                }
                            }
                            // Tax type resolution: zero-tax mode uses only the item's own TaxType.
                            // Otherwise an item with no tax type takes the default sales tax type
                            // (SupplyPurchase S, IsDefault T). A missing value becomes an empty
                            // string.
                            String TaxTypeCode = "";
                            if (Android_IsZeroTax) {
                                Cursor TaxType = database.rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"), new String[]{record.getItemCode()});
                                if (TaxType.getCount() > 0) {
                                    TaxType.moveToFirst();
                                    TaxTypeCode = TaxType.getString(0);
                                }
                                if (TaxTypeCode == null) {
                                    TaxTypeCode = "";
                                }
                            } else {
                                // Both cursors are opened up front. The default sales tax type is
                                // read only when the item has none.
                                Cursor TaxType = database.rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"), new String[]{record.getItemCode()});
                                Cursor Tax = database.rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'", record.getItemCode()), null);
                                if (TaxType.getCount() > 0) {
                                    TaxType.moveToFirst();
                                    TaxTypeCode = TaxType.getString(0);
                                }
                                // A null or empty item tax type falls back to the first default
                                // sales tax type, if one exists.
                                if (TaxTypeCode == null || TaxTypeCode.length() == 0) {
                                    TaxTypeCode = "";
                                    if (TaxTypeCode.length() == 0 && Tax.getCount() > 0) {
                                        Tax.moveToFirst();
                                        TaxTypeCode = Tax.getString(0);
                                    }
                                }
                                if (TaxTypeCode == null) {
                                    TaxTypeCode = "";
                                }
                            }
                            // Set after qty and price, so the row-change handler computes tax on
                            // the final subtotal. The scan detail below then copies TaxableAmt and
                            // SubTotal from the row.
                            record.setTaxType(TaxTypeCode);
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                        try {
                            // Mirrors the finished line into the scan record, copying the computed
                            // amounts, and saves the scan record after each line. A failure here
                            // does not undo the document line.
                            ScanRecordDetailRecord ScanDetail = ScanRecord.NewDetail();
                            ScanDetail.setItemCode(record.getItemCode());
                            ScanDetail.setUOM(record.getUOM());
                            ScanDetail.setDescription(record.getDescription());
                            ScanDetail.setQty(record.getQty());
                            ScanDetail.setUnitPrice(record.getUnitPrice());
                            ScanDetail.setTaxType(record.getTaxType());
                            ScanDetail.setTaxableAmt(record.getTaxableAmt());
                            ScanDetail.setSubTotal(record.getSubTotal());
                            ScanRecord.Save();
                        } catch (Exception ex) {

                        }
                    }
                }
                // Sales document chain: IV, DO and SK by exact code; any other code goes to the
                // sales order branch.
                if (DocType().equals("IV")) {
                    if (frmIVEntry.InvoiceRecord != null) {
                        InvoiceDetailRecord record = frmIVEntry.InvoiceRecord.NewDetail();
                        record.getMasterRow().removeOnRowColumnChangedHandler(frmItemSelector.this);
                        record.getMasterRow().addOnRowColumnChangedHandler(frmItemSelector.this);
                        List<DataRow> RecordRows = frmIVEntry.InvoiceRecord.getDetailTable().Rows();
                        // Unlike CS, numbering here starts at 0 and ignores rows marked Deleted.
                        // For example, live rows 1 and 2 plus a deleted row 7 give Seq 3, and an
                        // empty table gives Seq 1.
                        MaxSeq = 0;
                        for (int j = 0; j <= RecordRows.size() - 1; j++) {
                            // Deleted rows still sit in the detail table, so skipping them keeps
                            // their Seq from pushing the numbering up.
                            if (RecordRows.get(j).DataRowState() == Enumeration.DataRowState.Deleted) {
                                continue;
                            }
                            try {
                                int Seq = -1;
                                try {
                                    Seq = Integer.valueOf(RecordRows.get(j).Items("Seq").toString());
                                } catch (Exception ex) {
                                }
                                if (Seq > MaxSeq) {
                                    MaxSeq = Seq;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        try {
                            MaxSeq++;
                            record.setSeq(MaxSeq);
                            record.setItemCode(QtyRecords.get(i).getItemCode());
                            record.setUOM(QtyRecords.get(i).getUOM());
                            record.setDescription(QtyRecords.get(i).getDescription());
                            record.setQty(QtyRecords.get(i).getQty());
                            record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                            record.setFromAutoCount("N");
                            if (QtyRecords.get(i).getLocationByUser().length() > 0) {
                                record.setLocation(QtyRecords.get(i).getLocationByUser());
                            }

                            Double Qty = QtyRecords.get(i).getQty();
                            Double OriginalPrice = QtyRecords.get(i).getUnitPrice();

                            if (IsAutoSales) {
                                // Local history is used when the probe failed or the application
                                // is flagged offline. The history tables are PlugIns_IV and
                                // PlugIns_IVDTL.
                                if (!blnIfoServer || IngeniousApplication.isOfflineMode()) {
                                    //Get The Lastest Selling Price
                                    AutoSalesPrice = GetLastSellingPrice("PlugIns_IV", frmIVEntry.InvoiceRecord.getDebtorCode(), QtyRecords.get(i).getItemCode(), QtyRecords.get(i).getUOM());
                                    if (AutoSalesPrice == 0) {
                                        record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                    } else {
                                        record.setUnitPrice(AutoSalesPrice);
                                    }
                                } else {
                                    FreelyAutoPrice _FreelyAutoPrice = new FreelyAutoPrice();
                                    _FreelyAutoPrice.setDebtorCode(frmIVEntry.InvoiceRecord.getDebtorCode());
                                    _FreelyAutoPrice.setItemCode(QtyRecords.get(i).getItemCode());
                                    _FreelyAutoPrice.setUOM(QtyRecords.get(i).getUOM());
                                    _FreelyAutoPrice.setQty(Qty);
                                    record.setFromAutoCount("Y");
                                    _FreelyAutoPrice.setDisplayTerm(frmIVEntry.InvoiceRecord.getDisplayTerm());
                                    if (QtyRecords.get(i).getLocationByUser().length() > 0) {
                                        _FreelyAutoPrice.setLocation(QtyRecords.get(i).getLocationByUser());
                                    } else {
                                        _FreelyAutoPrice.setLocation(frmIVEntry.InvoiceRecord.getSalesLocation());
                                    }
                                    _FreelyAutoPrice.setSalesAgent(frmIVEntry.InvoiceRecord.getSalesAgent());
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                    String docDate = sdf.format(frmIVEntry.InvoiceRecord.getDocDate());
                                    _FreelyAutoPrice.setDocDate(docDate);
                                    _FreelyAutoPrice = json.GetSalesAutoPrice(_FreelyAutoPrice);
                                    AutoSalesPrice = _FreelyAutoPrice.getUnitPrice();
                                    Double AutoSalesFoc = _FreelyAutoPrice.getFOCQty();
                                    record.setFromAutoCount("Y");

                                    if (AutoSalesPrice == 0) {
                                        record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                    } else {
                                        record.setUnitPrice(AutoSalesPrice);
                                    }
                                    record.setFOCQty(AutoSalesFoc);
                                    try {
                                        if (_FreelyAutoPrice.getDiscount().length() > 0) {
                                            record.setDiscount(_FreelyAutoPrice.getDiscount());
                                        }
                                    } catch (Exception ex) {
                                    }

                                }

                                try {
                                    if (bUseMultiPrice == true) {
                                        Cursor UOM = database.rawQuery(String.format(
                                                "Select Price,Price2,Price3,Price4,Price5 From ItemUOM Where ItemCode=? AND UOM=?"),
                                                new String[]{record.getItemCode(), record.getUOM()});
                                        if (frmIVEntry.InvoiceRecord.getMultiPrice().toString().length() > 0 && UOM.getCount() > 0) {
                                            String ColumnName = "Price";
                                            if (!frmIVEntry.InvoiceRecord.getMultiPrice().equals("Price1")) {
                                                ColumnName = frmIVEntry.InvoiceRecord.getMultiPrice();
                                            }
                                            Double dblTempPrice = 0.00;
                                            UOM.moveToFirst();
                                            dblTempPrice = UOM.getDouble(UOM.getColumnIndex(ColumnName));
                                            if (dblTempPrice > 0) {
                                                record.setUnitPrice(dblTempPrice);
                                            } else {
                                                record.setUnitPrice(AutoSalesPrice);
                                            }
                                        }
                                    }
                                } catch (Exception ex) {

                                }
                                if (!QtyRecords.get(i).getUnitPrice().equals(QtyRecords.get(i).getOriPrice())) {
                                    record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                }
                            }
                            if (Debug.isDebuggerConnected()) {
                                record.setUnitPrice(10.5927);
                            }
                            String TaxTypeCode = "";
                            if (Android_IsZeroTax) {
                                Cursor TaxType = database.rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"), new String[]{record.getItemCode()});
                                if (TaxType.getCount() > 0) {
                                    TaxType.moveToFirst();
                                    TaxTypeCode = TaxType.getString(0);
                                }
                                if (TaxTypeCode == null) {
                                    TaxTypeCode = "";
                                }
                            } else {
                                Cursor TaxType = database.rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"), new String[]{record.getItemCode()});
                                Cursor Tax = database.rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'", record.getItemCode()), null);
                                if (TaxType.getCount() > 0) {
                                    TaxType.moveToFirst();
                                    TaxTypeCode = TaxType.getString(0);
                                }
                                if (TaxTypeCode == null || TaxTypeCode.length() == 0) {
                                    TaxTypeCode = "";
                                    if (TaxTypeCode.length() == 0 && Tax.getCount() > 0) {
                                        Tax.moveToFirst();
                                        TaxTypeCode = Tax.getString(0);
                                    }
                                }
                                if (TaxTypeCode == null) {
                                    TaxTypeCode = "";
                                }
                            }
                            // Set last so that the row handler sees the final qty and price when
                            // it computes tax.
                            record.setTaxType(TaxTypeCode);
                            try {
                                ScanRecordDetailRecord ScanDetail = ScanRecord.NewDetail();
                                ScanDetail.setItemCode(record.getItemCode());
                                ScanDetail.setUOM(record.getUOM());
                                ScanDetail.setDescription(record.getDescription());
                                ScanDetail.setQty(record.getQty());
                                ScanDetail.setUnitPrice(record.getUnitPrice());
                                ScanDetail.setTaxType(record.getTaxType());
                                ScanDetail.setTaxableAmt(record.getTaxableAmt());
                                ScanDetail.setSubTotal(record.getSubTotal());
                                ScanRecord.Save();
                            } catch (Exception ex) {

                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                } else if (DocType().equals("DO")) {
                    // Delivery order lines follow the same steps as invoice lines, with PlugIns_DO
                    // history.
                    if (frmDOEntry.DeliveryOrderRecord != null) {
                        DeliveryOrderDetailRecord record = frmDOEntry.DeliveryOrderRecord.NewDetail();
                        record.getMasterRow().removeOnRowColumnChangedHandler(frmItemSelector.this);
                        record.getMasterRow().addOnRowColumnChangedHandler(frmItemSelector.this);
                        List<DataRow> RecordRows = frmDOEntry.DeliveryOrderRecord.getDetailTable().Rows();
                        // Starts at 0 but, unlike IV, counts deleted rows too. Rows with Seq 2 and
                        // 4 give 5.
                        MaxSeq = 0;
                        for (int j = 0; j <= RecordRows.size() - 1; j++) {
                            try {
                                int Seq = -1;
                                try {
                                    Seq = Integer.valueOf(RecordRows.get(j).Items("Seq").toString());
                                } catch (Exception ex) {
                                }
                                if (Seq > MaxSeq) {
                                    MaxSeq = Seq;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        try {
                            MaxSeq++;
                            record.setSeq(MaxSeq);
                            record.setItemCode(QtyRecords.get(i).getItemCode());
                            record.setUOM(QtyRecords.get(i).getUOM());
                            record.setDescription(QtyRecords.get(i).getDescription());
                            record.setQty(QtyRecords.get(i).getQty());
                            record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                            record.setFromAutoCount("N");
                            if (QtyRecords.get(i).getLocationByUser().length() > 0) {
                                record.setLocation(QtyRecords.get(i).getLocationByUser());
                            }
                            Double Qty = QtyRecords.get(i).getQty();
                            Double OriginalPrice = QtyRecords.get(i).getUnitPrice();

                            if (IsAutoSales) {
                                // Local history for DO reads PlugIns_DO and PlugIns_DODTL.
                                if (!blnIfoServer || IngeniousApplication.isOfflineMode()) {
                                    //Get The Lastest Selling Price
                                    AutoSalesPrice = GetLastSellingPrice("PlugIns_DO", frmDOEntry.DeliveryOrderRecord.getDebtorCode(), QtyRecords.get(i).getItemCode(), QtyRecords.get(i).getUOM());
                                    if (AutoSalesPrice == 0) {
                                        record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                    } else {
                                        record.setUnitPrice(AutoSalesPrice);
                                    }
                                } else {
                                    FreelyAutoPrice _FreelyAutoPrice = new FreelyAutoPrice();
                                    _FreelyAutoPrice.setDebtorCode(frmDOEntry.DeliveryOrderRecord.getDebtorCode());
                                    _FreelyAutoPrice.setItemCode(QtyRecords.get(i).getItemCode());
                                    _FreelyAutoPrice.setUOM(QtyRecords.get(i).getUOM());
                                    _FreelyAutoPrice.setQty(Qty);
                                    record.setFromAutoCount("Y");
                                    _FreelyAutoPrice.setDisplayTerm(frmDOEntry.DeliveryOrderRecord.getDisplayTerm());
                                    if (QtyRecords.get(i).getLocationByUser().length() > 0) {
                                        _FreelyAutoPrice.setLocation(QtyRecords.get(i).getLocationByUser());
                                    } else {
                                        _FreelyAutoPrice.setLocation(frmDOEntry.DeliveryOrderRecord.getSalesLocation());
                                    }
                                    _FreelyAutoPrice.setSalesAgent(frmDOEntry.DeliveryOrderRecord.getSalesAgent());
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                    String docDate = sdf.format(frmDOEntry.DeliveryOrderRecord.getDocDate());
                                    _FreelyAutoPrice.setDocDate(docDate);
                                    _FreelyAutoPrice = json.GetSalesAutoPrice(_FreelyAutoPrice);
                                    AutoSalesPrice = _FreelyAutoPrice.getUnitPrice();
                                    Double AutoSalesFoc = _FreelyAutoPrice.getFOCQty();
                                    record.setFromAutoCount("Y");

                                    if (AutoSalesPrice == 0) {
                                        record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                    } else {
                                        record.setUnitPrice(AutoSalesPrice);
                                    }
                                    record.setFOCQty(AutoSalesFoc);
                                    try {
                                        if (_FreelyAutoPrice.getDiscount().length() > 0) {
                                            record.setDiscount(_FreelyAutoPrice.getDiscount());
                                        }
                                    } catch (Exception ex) {
                                    }

                                }
                                try {
                                    if (bUseMultiPrice == true) {
                                        Cursor UOM = database.rawQuery(String.format(
                                                "Select Price,Price2,Price3,Price4,Price5 From ItemUOM Where ItemCode=? AND UOM=?"),
                                                new String[]{record.getItemCode(), record.getUOM()});
                                        if (frmDOEntry.DeliveryOrderRecord.getMultiPrice().toString().length() > 0 && UOM.getCount() > 0) {
                                            String ColumnName = "Price";
                                            if (!frmDOEntry.DeliveryOrderRecord.getMultiPrice().equals("Price1")) {
                                                ColumnName = frmDOEntry.DeliveryOrderRecord.getMultiPrice();
                                            }
                                            Double dblTempPrice = 0.00;
                                            UOM.moveToFirst();
                                            dblTempPrice = UOM.getDouble(UOM.getColumnIndex(ColumnName));
                                            if (dblTempPrice > 0) {
                                                record.setUnitPrice(dblTempPrice);
                                            } else {
                                                record.setUnitPrice(AutoSalesPrice);
                                            }
                                        }
                                    }
                                } catch (Exception ex) {

                                }
                                if (!QtyRecords.get(i).getUnitPrice().equals(QtyRecords.get(i).getOriPrice())) {
                                    record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                }
                            }
                            String TaxTypeCode = "";
                            if (Android_IsZeroTax) {
                                Cursor TaxType = database.rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"), new String[]{record.getItemCode()});
                                if (TaxType.getCount() > 0) {
                                    TaxType.moveToFirst();
                                    TaxTypeCode = TaxType.getString(0);
                                }
                                if (TaxTypeCode == null) {
                                    TaxTypeCode = "";
                                }
                            } else {
                                Cursor TaxType = database.rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"), new String[]{record.getItemCode()});
                                Cursor Tax = database.rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'", record.getItemCode()), null);
                                if (TaxType.getCount() > 0) {
                                    TaxType.moveToFirst();
                                    TaxTypeCode = TaxType.getString(0);
                                }
                                if (TaxTypeCode == null || TaxTypeCode.length() == 0) {
                                    TaxTypeCode = "";
                                    if (TaxTypeCode.length() == 0 && Tax.getCount() > 0) {
                                        Tax.moveToFirst();
                                        TaxTypeCode = Tax.getString(0);
                                    }
                                }
                                if (TaxTypeCode == null) {
                                    TaxTypeCode = "";
                                }
                            }
                            // Set after all price changes, so the handler computes tax on the
                            // final subtotal before the scan detail copies it.
                            record.setTaxType(TaxTypeCode);
                            try {
                                ScanRecordDetailRecord ScanDetail = ScanRecord.NewDetail();
                                ScanDetail.setItemCode(record.getItemCode());
                                ScanDetail.setUOM(record.getUOM());
                                ScanDetail.setDescription(record.getDescription());
                                ScanDetail.setQty(record.getQty());
                                ScanDetail.setUnitPrice(record.getUnitPrice());
                                ScanDetail.setTaxType(record.getTaxType());
                                ScanDetail.setTaxableAmt(record.getTaxableAmt());
                                ScanDetail.setSubTotal(record.getSubTotal());
                                ScanRecord.Save();
                            } catch (Exception ex) {

                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                } else if (DocType().equals("SK")) {
                    // Stock take lines get item, UOM, description, qty, selector price and
                    // location. No Seq or FromAutoCount value is set here.
                    if (frmSKEntry.StockTakeRecord != null) {
                        StockTakeDetailRecord record = frmSKEntry.StockTakeRecord.NewDetail();
                        record.getMasterRow().removeOnRowColumnChangedHandler(frmItemSelector.this);
                        record.getMasterRow().addOnRowColumnChangedHandler(frmItemSelector.this);
                        try {
                            record.setItemCode(QtyRecords.get(i).getItemCode());
                            record.setUOM(QtyRecords.get(i).getUOM());
                            record.setDescription(QtyRecords.get(i).getDescription());
                            record.setQty(QtyRecords.get(i).getQty());
                            record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                            if (QtyRecords.get(i).getLocationByUser().length() > 0) {
                                record.setLocation(QtyRecords.get(i).getLocationByUser());
                            }
                            Double Qty = QtyRecords.get(i).getQty();
                            // The selector price is the starting price, so a later zero from the
                            // server is written as it stands. This branch has no 0 fallback.
                            AutoSalesPrice = QtyRecords.get(i).getUnitPrice();

                            // In a debug build the auto-price request is filled, but the inner
                            // !IsDebug test keeps it from being sent, so the selector price stays.
                            if (IngeniousApplication.IsDebug) {
                                FreelyAutoPrice _FreelyAutoPrice = new FreelyAutoPrice();
                                _FreelyAutoPrice.setDebtorCode(frmSKEntry.StockTakeRecord.getDebtorCode());
                                _FreelyAutoPrice.setItemCode(QtyRecords.get(i).getItemCode());
                                _FreelyAutoPrice.setUOM(QtyRecords.get(i).getUOM());
                                _FreelyAutoPrice.setQty(Qty);
                                _FreelyAutoPrice.setDisplayTerm(frmSKEntry.StockTakeRecord.getDisplayTerm());
                                if (QtyRecords.get(i).getLocationByUser().length() > 0) {
                                    _FreelyAutoPrice.setLocation(QtyRecords.get(i).getLocationByUser());
                                } else {
                                    _FreelyAutoPrice.setLocation(frmSKEntry.StockTakeRecord.getSalesLocation());
                                }
                                _FreelyAutoPrice.setSalesAgent(frmSKEntry.StockTakeRecord.getSalesAgent());
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                String docDate = sdf.format(frmSKEntry.StockTakeRecord.getDocDate());
                                _FreelyAutoPrice.setDocDate(docDate);
                                // This test is always false inside the debug branch.
                                if (!IngeniousApplication.IsDebug) {
                                    _FreelyAutoPrice = json.GetSalesAutoPrice(_FreelyAutoPrice);
                                    AutoSalesPrice = _FreelyAutoPrice.getUnitPrice();
                                    Double AutoSalesFoc = _FreelyAutoPrice.getFOCQty();
                                    record.setUnitPrice(AutoSalesPrice);
                                    record.setFOCQty(AutoSalesFoc);
                                    if (_FreelyAutoPrice.getDiscount().length() > 0) {
                                        record.setDiscount(_FreelyAutoPrice.getDiscount());
                                    }
                                }
                            } else if (IsAutoSales) {
                                // Unreachable or offline: the last stock take price comes from
                                // PlugIns_SK and PlugIns_SKDTL, and 0 keeps the selector price.
                                if (!blnIfoServer || IngeniousApplication.isOfflineMode()) {
                                    //Get The Lastest Selling Price
                                    AutoSalesPrice = GetLastSellingPrice("PlugIns_SK", frmSKEntry.StockTakeRecord.getDebtorCode(), QtyRecords.get(i).getItemCode(), QtyRecords.get(i).getUOM());
                                    if (AutoSalesPrice == 0) {
                                        record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                    } else {
                                        record.setUnitPrice(AutoSalesPrice);
                                    }
                                } else {
                                    FreelyAutoPrice _FreelyAutoPrice = new FreelyAutoPrice();
                                    _FreelyAutoPrice.setDebtorCode(frmSKEntry.StockTakeRecord.getDebtorCode());
                                    _FreelyAutoPrice.setItemCode(QtyRecords.get(i).getItemCode());
                                    _FreelyAutoPrice.setUOM(QtyRecords.get(i).getUOM());
                                    _FreelyAutoPrice.setQty(Qty);
                                    _FreelyAutoPrice.setDisplayTerm(frmSKEntry.StockTakeRecord.getDisplayTerm());
                                    if (QtyRecords.get(i).getLocationByUser().length() > 0) {
                                        _FreelyAutoPrice.setLocation(QtyRecords.get(i).getLocationByUser());
                                    } else {
                                        _FreelyAutoPrice.setLocation(frmSKEntry.StockTakeRecord.getSalesLocation());
                                    }
                                    _FreelyAutoPrice.setSalesAgent(frmSKEntry.StockTakeRecord.getSalesAgent());
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                    String docDate = sdf.format(frmSKEntry.StockTakeRecord.getDocDate());
                                    _FreelyAutoPrice.setDocDate(docDate);
                                    // Outside debug builds the server price, FOC and discount are
                                    // applied, and the server's price is taken as it stands.
                                    if (!IngeniousApplication.IsDebug) {
                                        _FreelyAutoPrice = json.GetSalesAutoPrice(_FreelyAutoPrice);
                                        AutoSalesPrice = _FreelyAutoPrice.getUnitPrice();
                                        Double AutoSalesFoc = _FreelyAutoPrice.getFOCQty();
                                        record.setUnitPrice(AutoSalesPrice);
                                        record.setFOCQty(AutoSalesFoc);
                                        try {
                                            if (_FreelyAutoPrice.getDiscount().length() > 0) {
                                                record.setDiscount(_FreelyAutoPrice.getDiscount());
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                                try {
                                    if (bUseMultiPrice == true) {
                                        Cursor UOM = database.rawQuery(String.format(
                                                "Select Price,Price2,Price3,Price4,Price5 From ItemUOM Where ItemCode=? AND UOM=?"),
                                                new String[]{record.getItemCode(), record.getUOM()});
                                        if (frmSOEntry.SalesOrderRecord.getMultiPrice().toString().length() > 0 && UOM.getCount() > 0) {
                                            String ColumnName = "Price";
                                            if (!frmSOEntry.SalesOrderRecord.getMultiPrice().equals("Price1")) {
                                                ColumnName = frmSOEntry.SalesOrderRecord.getMultiPrice();
                                            }
                                            Double dblTempPrice = 0.00;
                                            UOM.moveToFirst();
                                            dblTempPrice = UOM.getDouble(UOM.getColumnIndex(ColumnName));
                                            if (dblTempPrice > 0) {
                                                record.setUnitPrice(dblTempPrice);
                                            } else {
                                                record.setUnitPrice(AutoSalesPrice);
                                            }
                                        }
                                    }
                                } catch (Exception ex) {

                                }
                                // As in the other document types, a user-edited price replaces the
                                // computed one.
                                if (!QtyRecords.get(i).getUnitPrice().equals(QtyRecords.get(i).getOriPrice())) {
                                    record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                }
                            }
                            String TaxTypeCode = "";
                            if (Android_IsZeroTax) {
                                Cursor TaxType = database.rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"), new String[]{record.getItemCode()});
                                if (TaxType.getCount() > 0) {
                                    TaxType.moveToFirst();
                                    TaxTypeCode = TaxType.getString(0);
                                }
                                if (TaxTypeCode == null) {
                                    TaxTypeCode = "";
                                }
                            } else {
                                Cursor TaxType = database.rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"), new String[]{record.getItemCode()});
                                Cursor Tax = database.rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'", record.getItemCode()), null);
                                if (TaxType.getCount() > 0) {
                                    TaxType.moveToFirst();
                                    TaxTypeCode = TaxType.getString(0);
                                }
                                if (TaxTypeCode == null || TaxTypeCode.length() == 0) {
                                    TaxTypeCode = "";
                                    if (TaxTypeCode.length() == 0 && Tax.getCount() > 0) {
                                        Tax.moveToFirst();
                                        TaxTypeCode = Tax.getString(0);
                                    }
                                }
                                if (TaxTypeCode == null) {
                                    TaxTypeCode = "";
                                }
                            }
                            // Tax type is set last so that the row handler works on the final
                            // price.
                            record.setTaxType(TaxTypeCode);
                            try {
                                ScanRecordDetailRecord ScanDetail = ScanRecord.NewDetail();
                                ScanDetail.setItemCode(record.getItemCode());
                                ScanDetail.setUOM(record.getUOM());
                                ScanDetail.setDescription(record.getDescription());
                                ScanDetail.setQty(record.getQty());
                                ScanDetail.setUnitPrice(record.getUnitPrice());
                                ScanDetail.setTaxType(record.getTaxType());
                                ScanDetail.setTaxableAmt(record.getTaxableAmt());
                                ScanDetail.setSubTotal(record.getSubTotal());
                                ScanRecord.Save();
                            } catch (Exception ex) {

                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                } else {
                    // Reached for any DocType other than IV, DO and SK. A line is added only when
                    // frmSOEntry.SalesOrderRecord is set.
                    if (frmSOEntry.SalesOrderRecord != null) {
                        SalesOrderDetailRecord record = frmSOEntry.SalesOrderRecord.NewDetail();
                        record.getMasterRow().removeOnRowColumnChangedHandler(frmItemSelector.this);
                        record.getMasterRow().addOnRowColumnChangedHandler(frmItemSelector.this);
                        List<DataRow> RecordRows = frmSOEntry.SalesOrderRecord.getDetailTable().Rows();
                        // Sales order numbering starts at 0 and counts every row, deleted ones
                        // included.
                        MaxSeq = 0;
                        for (int j = 0; j <= RecordRows.size() - 1; j++) {
                            try {
                                int Seq = -1;
                                try {
                                    Seq = Integer.valueOf(RecordRows.get(j).Items("Seq").toString());
                                } catch (Exception ex) {
                                }
                                if (Seq > MaxSeq) {
                                    MaxSeq = Seq;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        try {
                            MaxSeq++;
                            record.setSeq(MaxSeq);
                            record.setItemCode(QtyRecords.get(i).getItemCode());
                            record.setUOM(QtyRecords.get(i).getUOM());
                            record.setDescription(QtyRecords.get(i).getDescription());
                            record.setQty(QtyRecords.get(i).getQty());
                            record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                            record.setFromAutoCount("N");
                            if (QtyRecords.get(i).getLocationByUser().length() > 0) {
                                record.setLocation(QtyRecords.get(i).getLocationByUser());
                            }

                            Double Qty = QtyRecords.get(i).getQty();
                            Double OriginalPrice = QtyRecords.get(i).getUnitPrice();


                            if (IsAutoSales) {
                                // Here the server branch comes first: it is taken only when the
                                // probe succeeded and the application is not offline.
                                if (blnIfoServer && !IngeniousApplication.isOfflineMode()) {
                                    FreelyAutoPrice _FreelyAutoPrice = new FreelyAutoPrice();
                                    _FreelyAutoPrice.setDebtorCode(frmSOEntry.SalesOrderRecord.getDebtorCode());
                                    _FreelyAutoPrice.setItemCode(QtyRecords.get(i).getItemCode());
                                    _FreelyAutoPrice.setUOM(QtyRecords.get(i).getUOM());
                                    _FreelyAutoPrice.setQty(Qty);
                                    record.setFromAutoCount("Y");
                                    _FreelyAutoPrice.setDisplayTerm(frmSOEntry.SalesOrderRecord.getDisplayTerm());
                                    if (QtyRecords.get(i).getLocationByUser().length() > 0) {
                                        _FreelyAutoPrice.setLocation(QtyRecords.get(i).getLocationByUser());
                                    } else {
                                        _FreelyAutoPrice.setLocation(frmSOEntry.SalesOrderRecord.getSalesLocation());
                                    }
                                    _FreelyAutoPrice.setSalesAgent(frmSOEntry.SalesOrderRecord.getSalesAgent());
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                    String docDate = sdf.format(frmSOEntry.SalesOrderRecord.getDocDate());
                                    _FreelyAutoPrice.setDocDate(docDate);
                                    _FreelyAutoPrice = json.GetSalesAutoPrice(_FreelyAutoPrice);
                                    AutoSalesPrice = _FreelyAutoPrice.getUnitPrice();
                                    Double AutoSalesFoc = _FreelyAutoPrice.getFOCQty();
                                    if (AutoSalesPrice == 0) {
                                        record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                    } else {
                                        record.setUnitPrice(AutoSalesPrice);
                                    }
                                    record.setFOCQty(AutoSalesFoc);
                                    // No try guards this discount read, so a null discount makes
                                    // the outer per-line catch skip the tax and scan steps for
                                    // this line.
                                    if (_FreelyAutoPrice.getDiscount().length() > 0) {
                                        record.setDiscount(_FreelyAutoPrice.getDiscount());
                                    }
                                } else {
                                    //Get The Lastest Selling Price
                                    AutoSalesPrice = GetLastSellingPrice("SO", frmSOEntry.SalesOrderRecord.getDebtorCode(), QtyRecords.get(i).getItemCode(), QtyRecords.get(i).getUOM());
                                    if (AutoSalesPrice == 0) {
                                        record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                    } else {
                                        record.setUnitPrice(AutoSalesPrice);
                                    }
                                }
                                try {
                                    if (bUseMultiPrice == true) {
                                        Cursor UOM = database.rawQuery(String.format(
                                                "Select Price,Price2,Price3,Price4,Price5 From ItemUOM Where ItemCode=? AND UOM=?"),
                                                new String[]{record.getItemCode(), record.getUOM()});
                                        if (frmSOEntry.SalesOrderRecord.getMultiPrice().toString().length() > 0 && UOM.getCount() > 0) {
                                            String ColumnName = "Price";
                                            if (!frmSOEntry.SalesOrderRecord.getMultiPrice().equals("Price1")) {
                                                ColumnName = frmSOEntry.SalesOrderRecord.getMultiPrice();
                                            }
                                            Double dblTempPrice = 0.00;
                                            UOM.moveToFirst();
                                            dblTempPrice = UOM.getDouble(UOM.getColumnIndex(ColumnName));
                                            if (dblTempPrice > 0) {
                                                record.setUnitPrice(dblTempPrice);
                                            } else {
                                                record.setUnitPrice(AutoSalesPrice);
                                            }
                                        }
                                    }
                                } catch (Exception ex) {

                                }
                                // The user's edited price wins over the server, history and
                                // multi-price values.
                                if (!QtyRecords.get(i).getUnitPrice().equals(QtyRecords.get(i).getOriPrice())) {
                                    record.setUnitPrice(QtyRecords.get(i).getUnitPrice());
                                }
                            }
                            String TaxTypeCode = "";
                            if (Android_IsZeroTax) {
                                Cursor TaxType = database.rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"), new String[]{record.getItemCode()});
                                if (TaxType.getCount() > 0) {
                                    TaxType.moveToFirst();
                                    TaxTypeCode = TaxType.getString(0);
                                }
                                if (TaxTypeCode == null) {
                                    TaxTypeCode = "";
                                }
                            } else {
                                Cursor TaxType = database.rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"), new String[]{record.getItemCode()});
                                Cursor Tax = database.rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'", record.getItemCode()), null);
                                if (TaxType.getCount() > 0) {
                                    TaxType.moveToFirst();
                                    TaxTypeCode = TaxType.getString(0);
                                }
                                if (TaxTypeCode == null || TaxTypeCode.length() == 0) {
                                    TaxTypeCode = "";
                                    if (TaxTypeCode.length() == 0 && Tax.getCount() > 0) {
                                        Tax.moveToFirst();
                                        TaxTypeCode = Tax.getString(0);
                                    }
                                }
                                if (TaxTypeCode == null) {
                                    TaxTypeCode = "";
                                }
                            }
                            // Set after pricing so that the row handler's tax uses the final
                            // subtotal.
                            record.setTaxType(TaxTypeCode);
                            try {
                                ScanRecordDetailRecord ScanDetail = ScanRecord.NewDetail();
                                ScanDetail.setItemCode(record.getItemCode());
                                ScanDetail.setUOM(record.getUOM());
                                ScanDetail.setDescription(record.getDescription());
                                ScanDetail.setQty(record.getQty());
                                ScanDetail.setUnitPrice(record.getUnitPrice());
                                ScanDetail.setTaxType(record.getTaxType());
                                ScanDetail.setTaxableAmt(record.getTaxableAmt());
                                ScanDetail.setSubTotal(record.getSubTotal());
                                ScanRecord.Save();
                            } catch (Exception ex) {

                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                    }
                }
            }
        } catch (Exception ex) {
            // Any failure outside the per-line catches stops the remaining lines. Lines already
            // added stay on the document.
            ex.getMessage();
        }
    }

    /**
     * Returns the unit price on the most recent document, by DocDate, for this debtor, item and
     * UOM. DOCType names the header table, and its detail table is DOCType plus DTL. It returns 0
     * when there is no such line or the query fails, and callers take 0 to mean no history.
     */
    private double GetLastSellingPrice(String DOCType, String DebtorCode, String ItemCode, String UOM) {
        try {
            // For example, "PlugIns_IV" queries PlugIns_IV joined to PlugIns_IVDTL on DocKey.
            // Debtor, item and UOM are bound as arguments; only the table name is formatted in.
            String SQLStatement = String.format("Select UnitPrice From %s A left join %sDTL B on  A.DocKey=B.DocKey " +
                    "Where A.DebtorCode=? AND B.ItemCode=? And B.UOM=? " +
                    "Order By A.DocDate Desc Limit 1", DOCType, DOCType);
            DBConn conn = new DBConn(frmItemSelector.this.getBaseContext(), true);
            SQLiteDatabase database = conn.SQLLiteDB();
            Cursor Record = database.rawQuery(SQLStatement, new String[]{DebtorCode, ItemCode, UOM});
            // Only the first row matters. The loop returns on its first pass unless reading the
            // value throws.
            if (Record != null) {
                if (Record.getCount() > 0) {
                    Record.moveToFirst();
                    for (int i = 0; i <= Record.getCount() - 1; i++) {
                        try {
                            return Record.getDouble(0);
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        // Also reached when the query returns no rows.
        return 0;
    }

    /**
     * Loads the first page into AItemRecord. Any error leaves whatever list GetSQLLiteData had
     * assigned, which may be empty.
     */
    private void RetrieveData() {
        try {
            GetSQLLiteData();
        } catch (Exception ex) {

        }
    }

    /**
     * Row-change handler for the detail rows added in AddDetail. A change to Qty, UnitPrice or
     * Discount recomputes SubTotal (and DiscountAmt when a discount exists), then rewrites TaxType
     * so that the TaxType branch runs again. A change to TaxType recomputes TaxableAmt from
     * SubTotal and the tax rate.
     */
    public void OnRowColumnChangedEvgs(Object sender, String ColumnName, int colIndex) {
        DataRow row;
        // Events without a sender row are ignored.
        if (sender == null) {
            return;
        }
        // Column names are compared case-insensitively.
        if (ColumnName.toUpperCase().equals("Qty".toUpperCase()) ||
                ColumnName.toUpperCase().equals("UnitPrice".toUpperCase()) ||
                ColumnName.toUpperCase().equals("Discount".toUpperCase())) {
            row = (DataRow) sender;
            // Qty and UnitPrice are parsed from the row's current column text, so a non-numeric
            // value throws out of this handler.
            Double Qty = Double.parseDouble(row.getColumns().get(row.getColumnIndex("Qty")).getValue().toString());
            Double UnitPrice = Double.parseDouble(row.getColumns().get(row.getColumnIndex("UnitPrice")).getValue().toString());
            String Discount = row.getColumns().get(row.getColumnIndex("Discount")).getValue().toString();
            // With a discount, IngeniousDiscount.CalcDiscount gets the gross amount rounded to 2
            // decimals. Its result is stored as SubTotal, and gross minus that result as
            // DiscountAmt, so the result is used as the amount after discount.
            if (Discount.length() > 0) {
                double dDiscount = 0;
                try {
                    // Gross is formatted with Locale.US so that parseDouble always sees a dot as
                    // the decimal separator; for example 3 x 2.499 gives "7.50".
                    dDiscount = IngeniousDiscount.CalcDiscount(Double.parseDouble(String.format(Locale.US, "%.2f", Qty * UnitPrice)), Discount);
                    ((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("DiscountAmt")).setValue(Qty * UnitPrice - dDiscount);
                    ((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("SubTotal")).setValue(String.format("%.2f", 0 + dDiscount));
                } catch (Exception ex) {
                }
            } else {
                // No discount: SubTotal is simply qty times price to 2 decimals; for example 3 x
                // 2.50 gives "7.50".
                row.getColumns().get(row.getColumnIndex("SubTotal")).setValue(String.format("%.2f", 0 + Qty * UnitPrice));
            }
            // Writing the same tax type back raises a TaxType change, so tax is recomputed from
            // the new SubTotal. An empty tax type skips this.
            String TaxType = row.getColumns().get(row.getColumnIndex("TaxType")).getValue().toString();
            if (TaxType.length() > 0) {
                row.getColumns().get(row.getColumnIndex("TaxType")).setValue(TaxType);
            }
        } else if (ColumnName.toUpperCase().equals("TaxType".toUpperCase())) {
            // TaxType branch: colIndex points at the TaxType column that changed.
            row = (DataRow) sender;
            String TaxTypeCode = row.getColumns().get(colIndex).getValue().toString();
            // Tax is computed on the current SubTotal, so SubTotal must already be updated, as the
            // branch above ensures.
            Double Amount = Double.parseDouble(row.getColumns().get(row.getColumnIndex("SubTotal")).getValue().toString());
            Double dTaxAmt = 0.00;
            if (TaxTypeCode.length() > 0) {
                List<TaxTypeRecord> Records = new ArrayList<TaxTypeRecord>();
                // Looks up the sales tax definition for this code in the local TaxType table.
                String SQLStatement = String.format("Select * From TaxType Where 1=1 And SupplyPurchase='S' And TaxType='%s' ", TaxTypeCode);
                SQLLiteDataAdapter m_SQLLiteData = new SQLLiteDataAdapter(new DBConn(frmItemSelector.this, true), SQLStatement, "TaxType");
                m_SQLLiteData.Fill();
                // A null table leaves Records empty, and no tax is written.
                if (m_SQLLiteData.getDataTable() != null) {
                    Records = new ArrayList<TaxTypeRecord>();
                    for (DataRow rec : m_SQLLiteData.getDataTable().Rows()) {
                        TaxTypeRecord record = new TaxTypeRecord(rec);
                        Records.add(record);
                    }
                }
                IngeniousTax m_IngeniousTax = new IngeniousTax();
                TaxRecord m_Tax;
                // Only the first record whose code matches is used.
                for (int i = 0; i <= Records.size() - 1; i++) {
                    if (Records.get(i).getTaxType().equals(TaxTypeCode)) {
                        // IngeniousTax.CalcTaxAmount takes the rate, the subtotal and whether that
                        // subtotal already includes tax.
                        m_Tax = m_IngeniousTax.CalcTaxAmount(Records.get(i).getTaxRate(), Amount, Records.get(i).isInclusive());
                        // In zero-tax mode TaxableAmt is always 0.00; otherwise it holds the
                        // computed tax amount to 2 decimals.
                        if (Android_IsZeroTax) {
                            row.getColumns().get(row.getColumnIndex("TaxableAmt")).setValue(String.format("%.2f", 0.00));
                        } else {
                            row.getColumns().get(row.getColumnIndex("TaxableAmt")).setValue(String.format("%.2f", m_Tax.getTaxAmount()));
                        }
                        dTaxAmt = Double.parseDouble(String.format(Locale.US, "%.2f", m_Tax.getTaxAmount()));
                        break;
                    }
                }
                dTaxAmt = Double.parseDouble(row.getColumns().get(row.getColumnIndex("DiscountAmt")).getValue().toString());
                Double dQty = Double.parseDouble(row.getColumns().get(row.getColumnIndex("Qty")).getValue().toString());
                Double UnitPrice = Double.parseDouble(row.getColumns().get(row.getColumnIndex("UnitPrice")).getValue().toString());
            }
        }
    }

    /**
     * Builds the first page of up to 50 item and UOM rows from the local database into a fresh
     * AItemRecord, applying the active, agent item group, user item type and digital-mode filters
     * and the configured ordering. In smart search mode, or offline without offline rights and
     * with no debugger attached, the list is left empty.
     */
    private void GetSQLLiteData() {
        // A new list is assigned before any early return, so callers always get a non-null list.
        AItemRecord = new ArrayList<ItemRecord>();
        // Smart search fills the list only through typing, so no first page is loaded.
        if (bSmartSearch) {
            return;
        }
        try {
            // A debugger bypasses the offline permission check.
            if (IngeniousApplication.isOfflineMode() && !Debug.isDebuggerConnected() && !AppRight.IsAllowWorkOnOffline()) {
                return;
            }
            // Both flags are re-read here, so the typing and background-search paths use the
            // values from the last load.
            bAndroid_ShowActiveItem = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowActiveItem").toString().equals("Y");
            bAndroid_FilterItemGroupByAgent = IngeniousApplication.GetAndroidDeviceSetting("Android_FilterItemGroupByAgent").toString().equals("Y");
            String SQLStatement = "Select Item.IsActive,ItemUOM._id,Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM,ItemUOM.BalQty,ItemUOM.Price From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ";
            if (bAndroid_ShowActiveItem) {
                SQLStatement += " AND IsActive='T' ";
            }
            // Restricts to the agent's item groups. For example, rows A and B in
            // Freely_SalesAgent_ItemGroup give sItemGroupIn 'A','B' after the trailing comma is
            // cut, so the filter is ItemGroup In ('A','B'). With no rows, no group filter is
            // added.
            if (bAndroid_FilterItemGroupByAgent) {
                if (IngeniousApplication.getSalesAgent().length() > 0) {
                    String sLocsql = String.format("Select * From Freely_SalesAgent_ItemGroup Where SalesAgent='%s'", IngeniousApplication.getSalesAgent());
                    SQLLiteDataAdapter m_SQLLiteDataLoc = new SQLLiteDataAdapter(new DBConn(frmItemSelector.this, true), sLocsql, "Freely_SalesAgent_ItemGroup");
                    m_SQLLiteDataLoc.Fill();
                    DataTable table = m_SQLLiteDataLoc.getDataTable();
                    sItemGroupIn = "";
                    for (int j = 0; j <= table.Rows().size() - 1; j++) {
                        sItemGroupIn += String.format("'%s',", table.Rows().get(j).Items("ItemGroup"));
                    }
                    if (sItemGroupIn.length() > 0) {
                        sItemGroupIn = sItemGroupIn.substring(0, sItemGroupIn.length() - 1);
                        SQLStatement += String.format(" AND ItemGroup In (%s)", sItemGroupIn);
                    }
                }
            }
            // The user's item type value is inserted into the IN list as it stands, so it must
            // already be a quoted, comma-separated list.
            if (IngeniousApplication.getUserItemType().length() > 0) {
                SQLStatement += String.format(" AND ItemType In (%s)", IngeniousApplication.getUserItemType());
            }
            String[] SQLArgs = null;
            // The digital-mode group and model are bound as the only query arguments; without
            // digital mode no arguments are passed.
            if (IsDigitalMode) {
                SQLStatement += " AND ItemGroup =?";
                SQLStatement += " AND UDF_ItemModel =? ";
                SQLArgs = new String[]{String.valueOf(ItemGroup), String.valueOf(ItemModel)};
            }
            // Ordering columns come from the settings. The name Rate is qualified with ItemUOM;
            // every other name is qualified with Item.
            if (sAndroid_Item_Ordering.length() > 0) {
                // "Rate" ordering refers to the ItemUOM table
                String TableName = "Item";
                if (sAndroid_Item_Ordering.toUpperCase().equals("Rate".toUpperCase())) {
                    TableName = "ItemUOM";
                }
                if (sAndroid_Item_Ordering_OrderBy.length() > 0) {
                    // For example, Rate DESC then ItemCode with no direction gives " order By
                    // ItemUOM.Rate DESC  ,Item.ItemCode  LIMIT 50 ".
                    SQLStatement += String.format(" order By %s.%s %s ", TableName, sAndroid_Item_Ordering, sAndroid_Item_Ordering_OrderBy);
                } else {
                    SQLStatement += String.format(" order By %s.%s", TableName, sAndroid_Item_Ordering);
                }
                if (sAndroid_Item2_Ordering.length() > 0) {
                    TableName = "Item";
                    if (sAndroid_Item2_Ordering.toUpperCase().equals("Rate".toUpperCase())) {
                        TableName = "ItemUOM";
                    }
                    if (sAndroid_Item2_Ordering_OrderBy.length() > 0) {
                        SQLStatement += String.format(" ,%s.%s %s ", TableName, sAndroid_Item2_Ordering, sAndroid_Item2_Ordering_OrderBy);
                    } else {
                        SQLStatement += String.format(" ,%s.%s ", TableName, sAndroid_Item2_Ordering);
                    }
                }
                // The first page holds at most 50 rows; onScrollStateChanged pages in more.
                SQLStatement += " LIMIT 50 ";
            } else {
                // Without a primary ordering setting, the secondary setting is ignored and the
                // page is ordered by item code.
                SQLStatement += " order By Item.ItemCode LIMIT 50";
            }
            // A fresh connection is opened for this query; the cursor is closed in the finally
            // block below.
            Cursor recSet = new DBConn(frmItemSelector.this, true).SQLLiteDB().rawQuery(SQLStatement, SQLArgs);
            if (recSet != null) {
                try {
                    String sLastItemCode = "";
                    // Rows are read in query order, one ItemRecord per item and UOM pair.
                    if (recSet.getCount() > 0) {
                        recSet.moveToFirst();
                        int iCount = recSet.getCount() - 1;
                        for (int i = 0; i <= iCount; i++) {
                            try {
                                ItemRecord record = new ItemRecord(recSet);
                                // Only consecutive rows are compared, case-insensitively. A row
                                // repeating the previous row's item code, such as a second UOM,
                                // gets Seq 1, while the first row of each item keeps its default.
                                // This groups UOM rows only when the ordering keeps them together.
                                if (!sLastItemCode.toUpperCase().equals(record.getItemCode().toUpperCase())) {
                                    sLastItemCode = record.getItemCode();
                                } else {
                                    // same item code as the previous row
                                    record.Seq = 1;
                                }
                                // Every record carries the display settings read in InitComponent.
                                record.setStockAvil(bAndroid_IsStockAvilWord);
                                record.setQtyLargeThan(Convertion.StrToDbl(sAndroid_QtyLargeThan));
                                record.setShowMoreWord(sAndroid_ShowMoreWord);
                                record.setShowLessWord(sAndroid_ShowLessWord);
                                AItemRecord.add(record);
                            } catch (Exception ex) {

                            } finally {
                                // Advancing in finally means a row that fails to convert is
                                // skipped instead of being read again.
                                recSet.moveToNext();
                            }
                        }
                    }
                } finally {
                    // The cursor is closed even if reading a row throws.
                    recSet.close();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Background search. doInBackground runs a LIKE search for sQuery on a worker thread and
     * appends new item and UOM pairs to the adapter's list. onPostExecute, back on the UI thread,
     * rebuilds the base statement and hands it to the adapter's filter along with the text passed
     * as the first parameter.
     */
    private class SearchSQLLiteRecord extends AsyncTask<String, Void, Void> {
        /**
         * dialog is not assigned in this class; the progress bar prgSearching shows the search
         * state.
         */
        private ProgressDialog dialog;
        Context context;

        public SearchSQLLiteRecord(Context Context) {
            context = Context;
        }

        /**
         * Runs on the UI thread after the background search. It restores the list, then gives the
         * adapter the filtered base statement, the ordering settings and sItem, and starts the
         * adapter's filter with that text.
         */
        @Override
        protected void onPostExecute(Void result) {
            try {
                prgSearching.setVisibility(View.GONE);
                gvResult.setEnabled(true);
                // Same filters as the first page, plus Item.ItemGroup among the columns. The
                // adapter receives no ordering or LIMIT here; the ordering settings are passed to
                // it as separate fields.
                String SQLStatement = "Select Item.IsActive,ItemUOM._id,Item.ItemCode,Item.ItemGroup,Description,ItemUOM.BarCode,ItemUOM.UOM,ItemUOM.BalQty,ItemUOM.Price From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ";
                if (bAndroid_ShowActiveItem) {
                    SQLStatement += " AND IsActive='T' ";
                }
                if (bAndroid_FilterItemGroupByAgent) {
                    if (IngeniousApplication.getSalesAgent().length() > 0) {
                        String sLocsql = String.format("Select * From Freely_SalesAgent_ItemGroup Where SalesAgent='%s'", IngeniousApplication.getSalesAgent());
                        SQLLiteDataAdapter m_SQLLiteDataLoc = new SQLLiteDataAdapter(new DBConn(context, true), sLocsql, "Freely_SalesAgent_ItemGroup");
                        m_SQLLiteDataLoc.Fill();
                        DataTable table = m_SQLLiteDataLoc.getDataTable();
                        sItemGroupIn = "";
                        for (int j = 0; j <= table.Rows().size() - 1; j++) {
                            sItemGroupIn += String.format("'%s',", table.Rows().get(j).Items("ItemGroup"));
                        }
                        if (sItemGroupIn.length() > 0) {
                            sItemGroupIn = sItemGroupIn.substring(0, sItemGroupIn.length() - 1);
                            SQLStatement += String.format(" AND ItemGroup In (%s)", sItemGroupIn);
                        }
                    }
                }
                if (IngeniousApplication.getUserItemType().length() > 0) {
                    SQLStatement += String.format(" AND ItemType In (%s)", IngeniousApplication.getUserItemType());
                }
                // This SQL goes to the adapter without an argument array, so group and model are
                // inlined as escaped literals.
                if (IsDigitalMode) {
                    SQLStatement += String.format(" AND ItemGroup =%s", sqlLiteral(ItemGroup));
                    SQLStatement += String.format(" AND UDF_ItemModel =%s ", sqlLiteral(ItemModel));
                }
                ((ItemSelectorAdapter) gvResult.getAdapter()).sAndroid_Item_Ordering = sAndroid_Item_Ordering;
                ((ItemSelectorAdapter) gvResult.getAdapter()).sAndroid_Item_Ordering_OrderBy = sAndroid_Item_Ordering_OrderBy;

                ((ItemSelectorAdapter) gvResult.getAdapter()).sAndroid_Item2_Ordering = sAndroid_Item2_Ordering;
                ((ItemSelectorAdapter) gvResult.getAdapter()).sAndroid_Item2_Ordering_OrderBy = sAndroid_Item2_Ordering_OrderBy;
                
                ((ItemSelectorAdapter) gvResult.getAdapter()).SQLStatement = SQLStatement;
                ((ItemSelectorAdapter) gvResult.getAdapter()).Query = sItem;
                ((ItemSelectorAdapter) gvResult.getAdapter()).getFilter().filter(sItem);
            } catch (Exception ex) {
            }
        }

        /**
         * Text from execute's first parameter, set in doInBackground and used by onPostExecute as
         * the filter text.
         */
        String sItem = "";

        /**
         * Runs on the UI thread before the search. The list is disabled and the progress bar shown
         * until onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            prgSearching.setVisibility(View.VISIBLE);
            gvResult.setEnabled(false);
            AItemSelectorAdapter.notifyDataSetChanged();
        }

        /**
         * Searches only when sQuery is non-empty; params[0] is kept only for onPostExecute. It
         * returns null in every case.
         */
        @Override
        protected Void doInBackground(String... params) {
            //Run The Query In Background
            try {
                // A call with no parameters throws here, and the catch below ends the search
                // without adding rows.
                sItem = params[0];
                if (sQuery.length() > 0) {
                    int iTotalRec = AItemSelectorAdapter.getItemRecords().size();
                    // the search text is bound as a parameter
                    String sLikeQuery = "%" + sQuery + "%";
                    // The same %text% pattern is bound four times, matching item code, item group,
                    // description and barcode.
                    String[] SQLLiteArgs = new String[]{sLikeQuery, sLikeQuery, sLikeQuery, sLikeQuery};
                    String SQLLiteQuery = "Select Item.IsActive,ItemUOM._id,Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM,ItemUOM.BalQty,ItemUOM.Price From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where (Item.ItemCode Like (?) or Item.ItemGroup Like (?)  or Item.Description Like (?)  or ItemUOM.BarCode Like (?))";
                    if (bAndroid_ShowActiveItem) {
                        SQLLiteQuery += " AND IsActive='T' ";
                    }
                    if (bAndroid_FilterItemGroupByAgent) {
                        // Uses sItemGroupIn as last built by another path, without rebuilding it.
                        SQLLiteQuery += String.format(" AND ItemGroup In (%s)", sItemGroupIn);
                    }
                    if (IngeniousApplication.getUserItemType().length() > 0) {
                        SQLLiteQuery += String.format(" AND ItemType In (%s)", IngeniousApplication.getUserItemType());
                    }
                    if (IsDigitalMode) {
                        SQLLiteQuery += " AND ItemGroup =?";
                        SQLLiteQuery += " AND UDF_ItemModel =? ";
                        SQLLiteArgs = new String[]{sLikeQuery, sLikeQuery, sLikeQuery, sLikeQuery,
                                String.valueOf(ItemGroup), String.valueOf(ItemModel)};
                    }
                    // The background search adds at most 10 matches, ordered by item code.
                    SQLLiteQuery += " order By Item.ItemCode " + String.format("LIMIT %s ", 10);
                    DBConn con = new DBConn(context, true);
                    SQLiteDatabase db = con.SQLLiteDB();
                    Cursor recSet = db.rawQuery(SQLLiteQuery, SQLLiteArgs);
                    if (recSet != null) {
                        if (recSet.getCount() > 0) {
                            recSet.moveToFirst();
                            for (int i = 0; i <= recSet.getCount() - 1; i++) {
                                try {
                                    //Remove Duplicate Entry
                                    int iSearchTotal = AItemSelectorAdapter.getItemRecords().size() - 1;
                                    // Each match is checked against every row already in the
                                    // adapter by item code and UOM, exactly and case-sensitively.
                                    // Only new pairs are appended.
                                    ItemRecord record = new ItemRecord(recSet);
                                    boolean blnHasEntried = false;
                                    for (int k = 0; k <= iSearchTotal; k++) {
                                        String SItemCode = AItemSelectorAdapter.getItemRecords().get(k).getItemCode();
                                        String SUOM = AItemSelectorAdapter.getItemRecords().get(k).getUOM();
                                        if (SItemCode.equals(record.getItemCode()) && SUOM.equals(record.getUOM())) {
                                            blnHasEntried = true;
                                            break;
                                        }
                                    }

                                    if (blnHasEntried == false) {
                                        record.setStockAvil(bAndroid_IsStockAvilWord);
                                        record.setQtyLargeThan(Convertion.StrToDbl(sAndroid_QtyLargeThan));
                                        record.setShowMoreWord(sAndroid_ShowMoreWord);
                                        record.setShowLessWord(sAndroid_ShowLessWord);
                                        // Appended straight into the adapter's backing list, so
                                        // the matches show up after the redraw below.
                                        AItemSelectorAdapter.getItemRecords().add(record);
                                    }
                                } catch (Exception ex) {

                                } finally {
                                    recSet.moveToNext();
                                }
                            }
                            // Redraws once after all rows are added; no redraw happens when
                            // nothing matched.
                            AItemSelectorAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            return null;


        }
    }

    /**
     * Handles YES on both the Sync prompt and the error dialog. It probes the service, checks that
     * this device is approved and licensed, then starts one DownloadTask each for the Item and
     * ItemUOM tables. Any other button, an unreachable service or a null device info does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                FreelyJSON json = new FreelyJSON(frmItemSelector.this, PreferenceManager.getDefaultSharedPreferences(frmItemSelector.this.getApplicationContext()));
                if (json.isServiceAlive()) {
                    IngeniousAndroidDevice _androidDevice = IngeniousApplication.DeviceInformation(getApplicationContext());
                    if (_androidDevice != null) {
                        // These exceptions go to the outer catch, which ends the sync without
                        // starting any download.
                        if (!_androidDevice.isApproved()) {
                            throw new Exception("Please Approve This Device In Auto Count!");
                        }
                        if (!_androidDevice.isValid()) {
                            throw new Exception("Invalid License Code , Please Use Proper Way To Register This Device!");
                        }
                        DBConn dbConn = new DBConn(getApplicationContext(), true);
                        // Each table name's index is passed to its DownloadTask with the shared
                        // connection.
                        String[] sTableName = new String[]{"Item", "ItemUOM"};
                        for (int i = 0; i <= sTableName.length - 1; i++) {
                            // The completion listener has an empty body, so the list is not
                            // reloaded when a download finishes.
                            FreelyProcessListener fs = new FreelyProcessListener() {
                                public void onSuccess(FreelyProcessArgs ArgsResult) {
                                }
                            };
                            DownloadTask download = new DownloadTask(getApplicationContext(), i, sTableName[i], false, dbConn, fs);
                            // THREAD_POOL_EXECUTOR lets both downloads run at the same time
                            // instead of one after the other.
                            download.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Nothing is needed before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Offline without offline rights, the method returns at once. Otherwise a pending timer, if
     * one exists, is cancelled.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (IngeniousApplication.isOfflineMode() && !AppRight.IsAllowWorkOnOffline()) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    private Timer timer;

    /**
     * Every edit posts its own delayed run, 500 ms in smart search and 1500 ms otherwise, with the
     * text as it was at that moment, and updates sQuery at once. When a run fires it rebuilds the
     * base statement with the current filters and starts the adapter's filter with its captured
     * text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            try {
                // Captured as final so the delayed runnable filters on this edit's text, not on a
                // later one.
                final String sItem = s.toString();
                // The list stays disabled until the posted run re-enables it in its finally block.
                gvResult.setEnabled(false);
                // A handler created on the UI thread posts the run back onto that thread, so it
                // may touch the views directly.
                Handler handler = new Handler();
                try {
                    Runnable r = new Runnable() {
                        public void run() {
                            try {
                                // Skipped while a load is flagged. Either way, the finally block
                                // re-enables the list and clears bLoading.
                                if (!bLoading) {
                                    bLoading = true;
                                    prgSearching.setVisibility(View.GONE);
                                    // Same base statement and filters as onPostExecute.
                                    // Digital-mode values are inlined as escaped literals because
                                    // the adapter gets no arguments.
                                    String SQLStatement = "Select Item.IsActive,ItemUOM._id,Item.ItemCode,Item.ItemGroup,Description,ItemUOM.BarCode,ItemUOM.UOM,ItemUOM.BalQty,ItemUOM.Price From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ";
                                    if (bAndroid_ShowActiveItem) {
                                        SQLStatement += " AND IsActive='T' ";
                                    }
                                    if (bAndroid_FilterItemGroupByAgent) {
                                        if (IngeniousApplication.getSalesAgent().length() > 0) {
                                            String sLocsql = String.format("Select * From Freely_SalesAgent_ItemGroup Where SalesAgent='%s'", IngeniousApplication.getSalesAgent());
                                            SQLLiteDataAdapter m_SQLLiteDataLoc = new SQLLiteDataAdapter(new DBConn(frmItemSelector.this, true), sLocsql, "Freely_SalesAgent_ItemGroup");
                                            m_SQLLiteDataLoc.Fill();
                                            DataTable table = m_SQLLiteDataLoc.getDataTable();
                                            sItemGroupIn = "";
                                            for (int j = 0; j <= table.Rows().size() - 1; j++) {
                                                sItemGroupIn += String.format("'%s',", table.Rows().get(j).Items("ItemGroup"));
                                            }
                                            if (sItemGroupIn.length() > 0) {
                                                sItemGroupIn = sItemGroupIn.substring(0, sItemGroupIn.length() - 1);
                                                SQLStatement += String.format(" AND ItemGroup In (%s)", sItemGroupIn);
                                            }
                                        }
                                    }
                                    if (IngeniousApplication.getUserItemType().length() > 0) {
                                        SQLStatement += String.format(" AND ItemType In (%s)", IngeniousApplication.getUserItemType());
                                    }
                                    if (IsDigitalMode) {
                                        SQLStatement += String.format(" AND ItemGroup =%s", sqlLiteral(ItemGroup));
                                        SQLStatement += String.format(" AND UDF_ItemModel =%s ", sqlLiteral(ItemModel));
                                    }
                                    ((ItemSelectorAdapter) gvResult.getAdapter()).SmartSearch = bSmartSearch;
                                    ((ItemSelectorAdapter) gvResult.getAdapter()).sAndroid_Item_Ordering = sAndroid_Item_Ordering;
                                    ((ItemSelectorAdapter) gvResult.getAdapter()).sAndroid_Item_Ordering_OrderBy = sAndroid_Item_Ordering_OrderBy;

                                    ((ItemSelectorAdapter) gvResult.getAdapter()).sAndroid_Item2_Ordering = sAndroid_Item2_Ordering;
                                    ((ItemSelectorAdapter) gvResult.getAdapter()).sAndroid_Item2_Ordering_OrderBy = sAndroid_Item2_Ordering_OrderBy;

                                    ((ItemSelectorAdapter) gvResult.getAdapter()).SQLStatement = SQLStatement;
                                    ((ItemSelectorAdapter) gvResult.getAdapter()).Query = sItem;
                                    ((ItemSelectorAdapter) gvResult.getAdapter()).getFilter().filter(sItem);
                                }
                            } catch (Exception ex) {
                                ex.getMessage();
                            } finally {
                                // Runs even when the load was skipped or failed, so the list never
                                // stays disabled and bLoading is cleared.
                                gvResult.setEnabled(true);
                                bLoading = false;
                            }

                        }
                    };
                    // The delay applies to each edit on its own; earlier posted runs are not
                    // removed.
                    handler.postDelayed(r, bSmartSearch ? 500 : 1500);
                    // Set at once, before the delayed run, so that paging and the background
                    // search already use the new text.
                    sQuery = sItem;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
        } finally {
        }
    }

    /**
     * Row clicks need no action; rows are used through the context menu and the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Stores the new scroll state and checks whether more rows should be loaded. Smart search
     * turns paging off. The list is disabled only for the length of this check.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (bSmartSearch) {
            return;
        }
        try {
            gvResult.setEnabled(false);
            this.currentScrollState = scrollState;
            this.isScrollCompleted();
        } catch (Exception ex) {
        } finally {
            gvResult.setEnabled(true);
        }
    }

    /**
     * Loads more rows when the list is idle and its last loaded row is visible. It posts a
     * 1-second delayed run that queries the next block and appends item and UOM pairs not already
     * in the adapter.
     */
    private void isScrollCompleted() {
        {
            if (bSmartSearch) {
                return;
            }
            // For example, totalItem 50, first visible 42 and 8 visible rows give 50 - 42 == 8, so
            // the bottom has been reached.
            if (this.totalItem - currentFirstVisibleItem == currentVisibleItemCount
                    && this.currentScrollState == SCROLL_STATE_IDLE) {
                try {
                    // No new page is queued while a load is flagged.
                    if (bLoading) {
                        return;
                    }
                    // Offline paging needs the offline-work right.
                    if (IngeniousApplication.isOfflineMode() && !AppRight.IsAllowWorkOnOffline()) {
                        return;
                    }
                    // load more rows only when the last visible row is the last loaded one
                    if (totalItem != 0 && (currentFirstVisibleItem + currentVisibleItemCount == totalItem)) {
                        // The check below adds totalItem != 0, so an empty list never pages. The
                        // handler posts the load to the UI thread after a 1-second delay.
                        android.os.Handler handler = new android.os.Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // bLoading is checked again when the run fires, because the
                                // finally block of isScrollCompleted cleared it right after
                                // posting.
                                if (bLoading) {
                                    return;
                                }
                                bLoading = true;
                                String sLocsql = "";
                                String[] sLocArgs = null;
                                // With search text, the page repeats the LIKE search over item
                                // code, description, item group and barcode. Only digital-mode
                                // filters are added in either branch; the active, agent and item
                                // type filters are not applied here.
                                if (sQuery.length() > 0) {
                                    // the search text is bound as a parameter
                                    String sLikeQuery = "%" + sQuery + "%";
                                    sLocsql = "Select Item.IsActive,Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM,ItemUOM.BalQty,ItemUOM.Price From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where (Item.ItemCode Like (?) or Item.Description Like (?) or Item.ItemGroup Like (?)  or ItemUOM.BarCode Like (?))";
                                    sLocArgs = new String[]{sLikeQuery, sLikeQuery, sLikeQuery, sLikeQuery};
                                    if (IsDigitalMode) {
                                        sLocsql += " AND ItemGroup =? ";
                                        sLocsql += " AND UDF_ItemModel =? ";
                                        sLocArgs = new String[]{sLikeQuery, sLikeQuery, sLikeQuery, sLikeQuery,
                                                String.valueOf(ItemGroup), String.valueOf(ItemModel)};
                                    }
                                    // For example, 50 loaded rows give LIMIT 75 OFFSET 49. The
                                    // window restarts at the last loaded row, and rows already
                                    // present are dropped by the duplicate check below.
                                    sLocsql += String
                                            .format(" order By Item.ItemCode LIMIT %s OFFSET %s",totalItem + 25 , totalItem - 1);
                                } else {
                                    // Without search text, every item and UOM row is paged in item
                                    // code order.
                                    sLocsql = String
                                            .format("Select Item.IsActive,Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM,ItemUOM.BalQty,ItemUOM.Price From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ");
                                    if (IsDigitalMode) {
                                        sLocsql += " AND ItemGroup =?";
                                        sLocsql += " AND UDF_ItemModel =? ";
                                        sLocArgs = new String[]{String.valueOf(ItemGroup), String.valueOf(ItemModel)};
                                    }
                                    sLocsql += String
                                            .format(" order By Item.ItemCode LIMIT %s OFFSET %s", totalItem + 25,totalItem - 1);
                                }
                                // Append this much of rows
                                DBConn conn = new DBConn(frmItemSelector.this, true);
                                SQLiteDatabase sqlLocDB = conn.SQLLiteDB();
                                // Group and model are bound only in digital mode; otherwise
                                // sLocArgs is null and the SQL has no placeholders.
                                Cursor cLoc = sqlLocDB.rawQuery(sLocsql, sLocArgs);
                                if (cLoc != null) {
                                    if (cLoc.getCount() > 0) {
                                        cLoc.moveToFirst();
                                        int iCount = cLoc.getCount() - 1;
                                        for (int i = 0; i <= iCount; i++) {
                                            try {
                                                // Records are compared through a HashSet of the
                                                // adapter's current rows. contains() then depends on
                                                // how ItemRecord defines equals and hashCode.
                                                int iSearchTotal = AItemSelectorAdapter
                                                        .getItemRecords().size() - 1;
                                                ItemRecord record = new ItemRecord(
                                                        cLoc);
                                                if (record.getItemCode()
                                                        .toUpperCase()
                                                        .equals("W100014976")) {
                                                    if (record
                                                            .getUOM()
                                                            .toUpperCase()
                                                            .equals("CTN")) {
                                                    }
                                                }
                                                boolean blnHasEntried = false;
                                                Set<ItemRecord> uniqueListItems = new HashSet<ItemRecord>(
                                                        AItemSelectorAdapter
                                                                .getItemRecords());
                                                for (int k = 0; k <= iSearchTotal; k++) {
                                                    if (uniqueListItems
                                                            .contains(record)) {
                                                        blnHasEntried = true;
                                                        break;
                                                    }
                                                }

                                                // Only records not already in the list get the
                                                // display settings and are appended to the adapter's
                                                // backing list.
                                                if (blnHasEntried == false) {
                                                    record.setStockAvil(bAndroid_IsStockAvilWord);
                                                    record.setQtyLargeThan(Convertion
                                                            .StrToDbl(sAndroid_QtyLargeThan));
                                                    record.setShowMoreWord(sAndroid_ShowMoreWord);
                                                    record.setShowLessWord(sAndroid_ShowLessWord);
                                                    AItemSelectorAdapter
                                                            .getItemRecords()
                                                            .add(record);
                                                }
                                            } catch (Exception ex) {
                                                ex.getMessage();
                                            } finally {
                                                cLoc.moveToNext();
                                            }
                                        }
                                    }
                                    // Closed after all rows are read. Rows that fail to convert
                                    // were skipped through moveToNext in the finally block.
                                    cLoc.close();
                                }
                            }
                        };
                        // The load runs one second after the scroll settles.
                        handler.postDelayed(runnable, 1000);

                    }
                } catch (Exception ex) {
                    ex.getMessage();
                } finally {
                    // Clears the flag right after posting. The posted run sets it again when it
                    // starts.
                    bLoading = false;
                }
            }
        }
    }


    /**
     * Records the scroll position for isScrollCompleted. While a load is flagged the position is
     * left unchanged, so the bottom check uses the values from before the load.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        try {
            // Skipping updates during a load keeps totalItem at its pre-load count, which the next
            // OFFSET is computed from.
            if (bLoading) {
                return;
            }
            this.currentFirstVisibleItem = firstVisibleItem;
            this.currentVisibleItemCount = visibleItemCount;
            this.totalItem = totalItemCount;
        } catch (Exception ex) {
        }
    }
}
