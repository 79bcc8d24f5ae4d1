/*
 * Shows the accounts-receivable payments stored in the local SQLite database as a swipeable list,
 * and lets the user add, edit, delete, filter, sort, upload and print them. At start the filter
 * values are loaded from the Registry table into fields. They are passed to child forms and
 * written back when the filter dialog returns, and every change ends in RetrieveData, which
 * rebuilds the list, the uploaded count and the payment total. One DialogInterface listener serves
 * three dialogs, and the AButton field set just before each dialog decides whether a click
 * uploads, prints or deletes. Uploading sends detail rows before header rows. Printing goes to a
 * Bluetooth receipt printer and falls back to a PDF built by the server.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.cytato.freely.i_invoice.DAL.ARPayment.ARPaymentAdapter;
import com.cytato.freely.i_invoice.DAL.ARPayment.ARPaymentCommand;
import com.cytato.freely.i_invoice.DAL.ARPayment.ARPaymentRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.ESCUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.FreelyReportPOS1;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.PrintUtils;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenu;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuCreator;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuItem;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for list item clicks, swipe-menu clicks, button clicks and every dialog
 * it opens, so the handlers share state through fields rather than through arguments.
 */
public class frmARPaymentBrw extends IngeniousBaseForm  implements AdapterView.OnItemClickListener,
		DialogInterface.OnClickListener ,SwipeMenuListView.OnMenuItemClickListener,View.OnClickListener {
	
	/**
	 * Holds the records in the same order as the list adapter, so a position from a list click or
	 * the context menu indexes it directly; it is replaced on each RetrieveData that gets a
	 * cursor.
	 */
	List<ARPaymentRecord> ARecord = null;
    private SwipeMenuListView gvRecord= null;
    SQLLiteDataAdapter AAdapter=null;
    private TextView txtTotalRecordSync = null;
    Button btnAdd;
    Button btnInquiry;
    Button btnSort;
    /**
     * Y turns off the unsynced-only condition in RetrieveData and clears the date range when the
     * filter dialog returns; it is stored under RegID_2.
     */
    String sIsShowAllRecord;
    private TextView txtTotaPayment = null;
    /**
     * Table names used both in the queries and as the TableName value of each uploaded JSON
     * object.
     */
    final String Freely_ARPayment = "Freely_ARPayment";
    final String Freely_ARPaymentDTL = "Freely_ARPaymentDTL";
    private TextView txtFilter=null;
    private TextView lblFilltering=null;
    AppAccessRight AppRight =null;
    /**
     * Report names in chooser order, so the index that arrives in onClick(DialogInterface, int)
     * picks the matching name.
     */
    String[] reports;
    /**
     * Context-menu titles; the item id given in onCreateContextMenu is the array index, and
     * onContextItemSelected maps it back to the title.
     */
    String[] menuItems = new String[]{"Print"};
    /**
     * Document chosen from the context menu. The report chooser's click and the PDF fallback read
     * these later, so they must be set before either runs.
     */
    String  sReportDocNo= "";
    long iReportDocKey=-1L;


    /**
     * Date range applied to the list; when either end is empty, RetrieveData adds no date
     * condition.
     */
    String sDateFrom;
    /**
     * Set only from the inquiry dialog and read only by the upload queries, where it skips headers
     * already marked IsUpload = Y.
     */
    boolean bFilterUnsync;
    String  sDateTo ="";
    /**
     * Both are concatenated into the ORDER BY of the list query; the defaults give DocNo Desc, and
     * the sort dialog replaces both.
     */
    String sSortField ="DocNo";
    String sAscField = "Desc";
    String sDebtorCode="";
    String sIsFilterDebtor;
    /**
     * Registry row keys for date from, date to, the show-all flag and the debtor code, in that
     * order; GetFilterRecord creates missing rows and CommitFilterRecord updates them.
     */
    String RegID_0 = "2000";
    String RegID_1 = "2001";
    String RegID_2 = "2007";
    String RegID_3 = "2021";
    /**
     * Connection used for the Registry reads and writes of the filter values.
     */
    private DBConn DBSetting = null;

    /**
     * When true, the upload queries also restrict DocDate to the sDateFrom to sDateTo range; the
     * list itself applies the dates whenever both are non-empty.
     */
    boolean bFilterDate;
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        setContentView(R.layout.activity_frm_arpayment_brw);
	        super.onCreate(savedInstanceState);
	        
	        if (getSupportActionBar() != null) {
	            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	            getSupportActionBar().setDisplayShowTitleEnabled(true);
	        }
	        ViewStub vs = (ViewStub) findViewById(R.id.header);

	        setHeader(getString(R.string.PaymentReceived),true,false);
	        // The connection has to exist before GetFilterRecord, which reads the Registry through
	        // it.
	        DBSetting = new DBConn(this,true);
	        // Loads the four filter fields. DisplayFiltering and RetrieveData below read them, so
	        // this call comes first; both also need the views bound in InitComponent.
	        GetFilterRecord();
	        DisplayFiltering();
	        AppRight = new AppAccessRight();
	        setTitle(getString(R.string.PaymentReceived));
	        // First fill of the list, using the restored filter.
	        RetrieveData(sDateFrom,sDateTo,sDebtorCode);
	    }

    /**
     * Binds views and wires listeners. Any exception is swallowed, so a missing view stops the
     * wiring at that point and the listeners after it stay unset.
     */
    @Override
    public void InitComponent() {

        try {
            super.InitComponent();
            gvRecord = (SwipeMenuListView) this.findViewById(R.id.listRecord);
            gvRecord.setClickable(true);
            gvRecord.setOnItemClickListener(this);

            btnAdd = (Button) this.findViewById(R.id.btnAdd);
            // btnInquiry holds the view with id btnSort and btnSort holds the one with id
            // btnInquiry. onClick(View) dispatches on the view id, so each button still opens the
            // form that matches its id.
            btnInquiry= (Button) this.findViewById(R.id.btnSort);
            btnSort= (Button) this.findViewById(R.id.btnInquiry);
            txtTotalRecordSync = (TextView) this.findViewById(R.id.txtTotalRecordSync);
            txtTotaPayment = (TextView) this.findViewById(R.id.txtTotalSales);
            // txtFilter is the tappable lblFilltering view that opens the filter dialog, while
            // lblFilltering holds the txtFilltering view that shows the filter text.
            txtFilter=(TextView) this.findViewById(R.id.lblFilltering);
            lblFilltering=(TextView) this.findViewById(R.id.txtFilltering);


            // A long press on a row opens the menu built in onCreateContextMenu.
            registerForContextMenu(gvRecord);

            // create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                // Each row's swipe menu gets a single item at index 0, which onMenuItemClick
                // treats as delete.
                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(200);
                    // set a icon
                    deleteItem.setIcon(R.drawable.delete);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            // set creator
            gvRecord.setMenuCreator(creator);
            btnAdd.setOnClickListener(this);
            btnInquiry.setOnClickListener(this);
            btnSort.setOnClickListener(this);
            gvRecord.setOnMenuItemClickListener(this);
            txtFilter.setOnClickListener(this);
            // ORs the underline flag into the label's existing paint flags so the other flags stay
            // set.
            txtFilter.setPaintFlags(txtFilter.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception ex) {

        }
    }
    /**
     * Builds the long-press menu for list rows. The header shows the row's DocNo, and each
     * menuItems entry is added with its array index as both item id and order.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.listRecord) {

            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

            if (info != null)
            {
                if (info.position > -1) {
                    menu.setHeaderTitle(ARecord.get(info.position).getDocNo());
                    for (int i = 0; i<menuItems.length; i++) {
                        menu.add(Menu.NONE, i, i, menuItems[i]);
                    }
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Runs the chosen context action for the long-pressed row. Only Print is defined, and it
        // always returns true, marking the item handled.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (info != null)
        {
            if (info.position > -1)
            {
                int menuItemIndex = item.getItemId();
                // The item id is the menuItems index assigned in onCreateContextMenu.
                String menuItemName = menuItems[menuItemIndex];

                // Kept in fields because the report chooser's click arrives later, in
                // onClick(DialogInterface, int).
                sReportDocNo = ARecord.get(info.position).getDocNo();
                iReportDocKey = ARecord.get(info.position).getDocKey();
                long iZID = ARecord.get(info.position).getId();

                if (menuItemName.toUpperCase().equals("Print".toUpperCase()))
                {
                    // Marks the next dialog click as a report choice.
                    AButton =Enumeration.IngeniousMessageBoxButtons.Report;
                    // With a printer connection the user picks a receipt layout; without one the
                    // document is rendered as a PDF by the server.
                    boolean bReportKSK =BluetoothUtil.connectBlueTooth(getBaseContext());

                    if  (bReportKSK)
                    {
                        DBConn DBSetting = new DBConn(this,true);
                        String sSQL =  String.format("Select * From Freely_ARPayment Where 1=1 And DocKey = '%s'",iReportDocKey);
                        SQLLiteDataAdapter StatusAdapter = new SQLLiteDataAdapter(DBSetting,
                                String.format(sSQL),
                                "Freely_ARPayment");
                        StatusAdapter.Fill();
                        DataTable dtHeader = StatusAdapter.getDataTable();


                        // Lists every layout defined for DocType AR; their names become the
                        // chooser entries.
                        SQLLiteDataAdapter OAdapter = new SQLLiteDataAdapter(DBSetting,
                                String.format("Select * From Freely_Android_Report WHERE DocType='%s' ","AR"),
                                "Freely_Android_Report");
                        OAdapter.Fill();
                        DataTable dtReport = OAdapter.getDataTable();
                        // A null table stops here with a message; an empty table still opens a
                        // chooser, but with no entries.
                        if (dtReport==null) {
                            Toast.makeText(this,"AR Payment Report Not Found!",Toast.LENGTH_LONG).show();
                            return true;
                        }





                        reports= new String[dtReport.Rows().size()];
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Choose A Report");
                        int i=0;
                        // The ReportName column index is the same for every row; each value fills
                        // reports at that row's position.
                        for (i=0;i<=dtReport.Rows().size()-1;i++)
                        {
                            DataRow drow = dtReport.Rows().get(i);
                            List<DataColumn> rowpart = drow.getColumns();
                            int IReportNameIndex =dtReport.getColumnIndex("ReportName");
                            String sReportName = String.valueOf(rowpart.get(IReportNameIndex).getValue().toString());
                            reports[i] = sReportName;
                        }
                        // This activity receives the click, with the tapped index as which.
                        builder.setItems(reports, this);
                        builder.create().show();
                    }
                    else
                    {
                        //not allow to print an invoice
                        //Generate Report
                        GeneratePDFReport(sReportDocNo,iReportDocKey);
                    }

                }
            }
        }
        return true;
    }



		/**
		 * Inflates the header menu into the action bar.
		 */
		@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getSupportMenuInflater().inflate(R.menu.menu_fieldsetupheader, menu);
	        return super.onCreateOptionsMenu(menu);
	    }
	    /**
	     * Any action-bar item, including the Up arrow enabled in onCreate, closes the form before
	     * the base handler runs.
	     */
	    @Override
	    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
	        try
	        {
	            int id = item.getItemId();

	            //close button
	            finish();
	            return super.onOptionsItemSelected(item);
	        }
	        catch (Exception e)
	        {
	            return super.onOptionsItemSelected(item);
	        }
	    }

    /**
     * Writes the four filter fields back to their Registry rows with bound parameters, value first
     * and RegID second. The rows are expected to exist, which GetFilterRecord ensures at startup.
     * An exception ends the method without a message, so the rows after the failing one keep their
     * old values.
     */
    private void CommitFilterRecord()
    {

        try {
            String sSQL = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SQLiteStatement statement = DBSetting.SQLLiteDB().compileStatement(sSQL);
            statement.bindString(1, sDateFrom);
            statement.bindLong(2, Long.parseLong(RegID_0));
            statement.executeInsert();

            String sSQL1 = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SQLiteStatement statement1 = DBSetting.SQLLiteDB().compileStatement(sSQL1);
            statement1.bindString(1, sDateTo);
            statement1.bindLong(2, Long.parseLong(RegID_1));
            statement1.executeInsert();

            String sSQL2 = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SQLiteStatement statement2 = DBSetting.SQLLiteDB().compileStatement(sSQL2);
            statement2.bindString(1, sIsShowAllRecord);
            statement2.bindLong(2, Long.parseLong(RegID_2));
            statement2.executeInsert();

            String sSQL3 = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SQLiteStatement statement3 = DBSetting.SQLLiteDB().compileStatement(sSQL3);
            statement3.bindString(1, sDebtorCode);
            statement3.bindLong(2, Long.parseLong(RegID_3));
            statement3.executeInsert();
        } catch (Exception ex) {
        }

    }
    /**
     * Restores the filter from the Registry, one row per key. For a missing row it inserts RegType
     * 1 with an empty RegValue and starts the field empty. The show-all flag is the exception: it
     * starts as N in memory while the stored value stays empty until CommitFilterRecord runs.
     * Errors are swallowed, leaving the fields at their declared defaults.
     */
    public void GetFilterRecord()
    {
        try {
            Cursor cursor = DBSetting.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", RegID_0), null);
            // A count above zero means the key exists, and the first row's RegValue is used.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                sDateFrom = cursor.getString(cursor.getColumnIndex("RegValue"));
            } else {
                String InsertStatement = String.format("INSERT INTO %s (%s) VALUES(%s);",
                        "Registry", "RegID,RegType,RegValue",
                        "?,?,?");

                SQLiteStatement statement = DBSetting.SQLLiteDB().compileStatement(InsertStatement);
                statement.bindLong(1, Long.parseLong(RegID_0));
                statement.bindLong(2, 1);
                statement.bindString(3,"");
                statement.executeInsert();
                sDateFrom = "";
            }

            // Each cursor is closed before the next query opens its own.
            cursor.close();
            Cursor cursor1 = DBSetting.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", RegID_1), null);
            if (cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                sDateTo = cursor1.getString(cursor1.getColumnIndex("RegValue"));
            } else {
                String InsertStatement = String.format("INSERT INTO %s (%s) VALUES(%s);",
                        "Registry", "RegID,RegType,RegValue",
                        "?,?,?");

                SQLiteStatement statement = DBSetting.SQLLiteDB().compileStatement(InsertStatement);
                statement.bindLong(1, Long.parseLong(RegID_1));
                statement.bindLong(2, 1);
                statement.bindString(3,"");
                statement.executeInsert();
                sDateTo = "";
            }

            cursor1.close();
            Cursor cursor2 = DBSetting.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", RegID_2), null);
            if (cursor2.getCount() > 0) {
                cursor2.moveToFirst();
                sIsShowAllRecord = cursor2.getString(cursor2.getColumnIndex("RegValue"));
            } else {
                String InsertStatement = String.format("INSERT INTO %s (%s) VALUES(%s);",
                        "Registry", "RegID,RegType,RegValue",
                        "?,?,?");

                SQLiteStatement statement = DBSetting.SQLLiteDB().compileStatement(InsertStatement);
                statement.bindLong(1, Long.parseLong(RegID_2));
                statement.bindLong(2, 1);
                statement.bindString(3,"");
                statement.executeInsert();
                sIsShowAllRecord = "N";
            }

            cursor2.close();
            Cursor cursor3 = DBSetting.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", RegID_3), null);
            if (cursor3.getCount() > 0) {
                cursor3.moveToFirst();
                sDebtorCode = cursor3.getString(cursor3.getColumnIndex("RegValue"));
            } else {
                String InsertStatement = String.format("INSERT INTO %s (%s) VALUES(%s);",
                        "Registry", "RegID,RegType,RegValue",
                        "?,?,?");

                SQLiteStatement statement = DBSetting.SQLLiteDB().compileStatement(InsertStatement);
                statement.bindLong(1, Long.parseLong(RegID_3));
                statement.bindLong(2, 1);
                statement.bindString(3,"");
                statement.executeInsert();
                sDebtorCode = "";
            }
            cursor3.close();
        } catch (Exception ex) {
        }
    }
    /**
     * Handles the four child forms, told apart by the ordinal of the request enum passed to
     * ShowDialog. Any result other than RESULT_OK leaves the state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            // An entry form was saved or changed something, so the list reloads with the current
            // filter.
            if (requestCode ==Enumeration.IngeniousDialogResult.ARPaymentDocument.ordinal())
            {
                if (resultCode == RESULT_OK)
                    RetrieveData(sDateFrom,sDateTo,sDebtorCode);
            }
            else if (requestCode ==Enumeration.IngeniousDialogResult.DocumentSortEntry.ordinal())
            {
                if (resultCode == RESULT_OK) {
                    // Sort field and direction come back as text and go unchanged into the ORDER
                    // BY on the reload.
                    sSortField= data.getStringExtra("SortField").toString();
                    sAscField= data.getStringExtra("AscField").toString();
                    RetrieveData(sDateFrom,sDateTo,sDebtorCode);
                }
            }else if (requestCode ==Enumeration.IngeniousDialogResult.FilterGridDialog.ordinal())
            {
                if (resultCode == RESULT_OK) {
                    sDateFrom= data.getStringExtra("DateFrom").toString();
                    sDateTo= data.getStringExtra("DateTo").toString();
                    sDebtorCode= data.getStringExtra("DebtorCode").toString();
                    sIsShowAllRecord= data.getStringExtra("IsShowAllRecord").toString();
                    sIsFilterDebtor=   data.getStringExtra("IsFilterDebtor").toString();
                    // Show-all discards the date range and keeps the debtor only when
                    // IsFilterDebtor is Y, then saves and reloads.
                    if (sIsShowAllRecord.equals("Y"))
                    {
                        sDateFrom  = "";
                        sDateTo  = "";
                        if (!sIsFilterDebtor.equals("Y"))
                        {
                            sDebtorCode  = "";
                        }
                        CommitFilterRecord();
                        RetrieveData(sDateFrom,sDateTo,sDebtorCode);
                    }
                    else
                    {
                        // Without show-all, a half-filled range is neither saved nor applied. For
                        // example, DateFrom set with DateTo empty updates the fields in memory but
                        // skips CommitFilterRecord and RetrieveData. DisplayFiltering below still
                        // runs and shows only the debtor part, or an empty label when no debtor is
                        // set.
                        if (sDateFrom.length()>0 && sDateTo.length()>0)
                        {
                            CommitFilterRecord();
                            RetrieveData(sDateFrom,sDateTo,sDebtorCode);
                        }
                    }
                    DisplayFiltering();

                }
            }
            else if (requestCode ==Enumeration.IngeniousDialogResult.FilterInqiryDialog.ordinal())
            {
                if (resultCode == RESULT_OK) {
                    // Flags arrive as Y or N strings. They and the dates shape only the upload
                    // queries in SyncMaster and SyncDetail, not the list.
                    String sFilterDate = data.getStringExtra("FilterDate").toString();
                    String sFilterUnsync = data.getStringExtra("FilterUnsync").toString();
                    bFilterDate = sFilterDate.equals("Y");
                    bFilterUnsync = sFilterUnsync.equals("Y");
                    sDateFrom = data.getStringExtra("DateFrom").toString();
                    sDateTo = data.getStringExtra("DateTo").toString();
                    // Sets the mode before the dialog opens, so the YES click in
                    // onClick(DialogInterface, int) runs the upload.
                    AButton = Enumeration.IngeniousMessageBoxButtons.Sync;
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            frmARPaymentBrw.this).setMessage(getString(R.string.AppConfrimToSyncToAutoCount)).setTitle(getString(R.string.DialogShortTitle))
                            .setPositiveButton("YES",this)
                            .setNegativeButton("NO",this)
                            .show();

                }
            }


        }
        catch (Exception es)
        {
            System.out.print(es.getMessage());
        }
    }
    /**
     * Counts payments already marked IsUpload = Y, with no user condition, and shows the number.
     * The count query returns one row, so the loop sets the label once; errors leave the label
     * unchanged.
     */
    private void GetSyncCount()
    {
        try {
            DBConn CAdapter = new DBConn(this,true);
            SQLLiteDataAdapter ItemAdapter = new SQLLiteDataAdapter(CAdapter,
                    String.format("Select Count(*) as SyncCount  From Freely_ARPayment Where 1=1 and  ifnull(IsUpload,'N') = 'Y'  "),
                    "SO");
            ItemAdapter.Fill();
            for (int i = 0; i <=ItemAdapter.getDataTable().Rows().size()-1; i++ ) {
                List<DataColumn> iColumn =  ItemAdapter.getDataTable().Rows().get(i).getColumns();
                String sSyncCount = iColumn.get(0).getValue().toString();
                txtTotalRecordSync.setText(sSyncCount );
            }
        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Mode of the shared dialog listener: Sync after the inquiry dialog, Report after choosing
     * Print, Delete after a swipe. onClick checks Sync, then Report, and treats anything else with
     * a remembered row as a delete confirmation.
     */
    Enumeration.IngeniousMessageBoxButtons AButton = Enumeration.IngeniousMessageBoxButtons.None;
	 @Override
	 public void onClick(DialogInterface dialog, int which) {
        if (AButton ==Enumeration.IngeniousMessageBoxButtons.Sync )
        {

            try {
                // Only YES uploads. A successful run shows a toast and sets RESULT_OK for the
                // caller of this form; failures are reported inside SyncDataToSQL.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (SyncDataToSQL()) {
                        Toast.makeText(this, getString(R.string.AppSyncSucess), Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK);
                    }
                }
            }
            catch (Exception ex)
            {

            }

        }
		else
        {
            if (AButton == Enumeration.IngeniousMessageBoxButtons.Report)
            {
                // The printer connection is checked again at click time; without it the selected
                // layout is ignored and the PDF path is used.
                boolean bBluetooth =BluetoothUtil.connectBlueTooth(getBaseContext());
                if  (bBluetooth)
                {
                    // which is the index of the tapped chooser row, matching the order of reports.
                    String sReportName = reports[which];
                    try
                    {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
                        options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
                        DataTable dtDetail = null;
                        DataTable dtHeader = null;
                        DataTable dtBranch = null;

                        DBConn DBSetting = new DBConn(this,true);
                        // Header of the document chosen in the context menu, looked up by
                        // iReportDocKey.
                        String sSQL =  String.format("Select * From Freely_ARPayment Where 1=1 And DocKey = '%s'",iReportDocKey);
                        SQLLiteDataAdapter StatusAdapter = new SQLLiteDataAdapter(DBSetting,
                                String.format(sSQL),
                                "Freely_ARPayment");
                        StatusAdapter.Fill();
                        dtHeader = StatusAdapter.getDataTable();
                        if (StatusAdapter.getDataTable()!=null ) {
                            if (StatusAdapter.getDataTable().Rows().size()>0)
                            {

                                // The branch row is found through the header's BranCode; with no
                                // header row, dtBranch stays null and is passed on as null.
                                String sBranCodeSQL =  String.format("Select *  From Branch Where 1=1 And BranchCode = '%s'",
                                        StatusAdapter.getDataTable().Rows().get(0).Items("BranCode").toString());
                                SQLLiteDataAdapter BranCodeAdapter = new SQLLiteDataAdapter(DBSetting,
                                        String.format(sBranCodeSQL),
                                        "Branch");
                                BranCodeAdapter.Fill();
                                dtBranch = BranCodeAdapter.getDataTable();

                            }

                        }

                        //detail
                        String sSQLDetail =  String.format("Select B.*,0 as AutoNumber From Freely_ARPayment as A  LEFT JOIN Freely_ARPaymentDTL as B On A.DocKey = B.DocKey   Where 1=1 And B.DocKey = '%s'",iReportDocKey);
                        // Because the WHERE tests B.DocKey, only detail rows of this document come
                        // back, each with a constant AutoNumber column of 0.
                        SQLLiteDataAdapter OAdapter = new SQLLiteDataAdapter(DBSetting,
                                String.format(sSQLDetail),
                                "Freely_ARPaymentDTL");
                        OAdapter.Fill();
                        dtDetail = OAdapter.getDataTable();


                        if (dtDetail!=null)
                        {
                            for (int j=0;j<=dtDetail.Rows().size()-1;j++)
                            {
                                // Replaces the placeholder AutoNumber with a 1-based line number
                                // in query order; the third row gets 3.
                                DataColumn lineColumn = dtDetail.Rows().get(j).getColumns().get(dtDetail.getColumnIndex("AutoNumber"));
                                lineColumn.setValue(j+1);
                            }
                        }

                        //Line Byte Size
                        OAdapter = new SQLLiteDataAdapter(DBSetting,
                                String.format("Select * From Freely_Android_Report WHERE DocType='%s' And ReportName='%s'","AR",sReportName),
                                "Freely_Android_Report");
                        // Loads the settings row or rows of the layout picked in the chooser.
                        OAdapter.Fill();
                        DataTable dtR = OAdapter.getDataTable();
                        if (dtR==null) {
                            Toast.makeText(this,"AR Payment Report Not Found!",Toast.LENGTH_LONG).show();
                            return;
                        }
                        int iLineByteSizeIndex = 0;
                        int iSortByIndex = 0;
                        int iFontSizeIndex = 0;
                        int j = 0 ;

                        String sLineByteSize = "32";
                        // every report row is read; the last one sets the line byte size
                        for (int i=0;i<=dtR.Rows().size()-1;i++ )
                        {
                            try{
                                // If a column is missing or a value is null, the exception skips
                                // the rest of that row and the size read so far is kept.
                                iLineByteSizeIndex     =dtR.getColumnIndex("ING_LineByteSize");
                                iSortByIndex           =dtR.getColumnIndex("ING_SortBy");
                                iFontSizeIndex         =dtR.getColumnIndex("ING_FontSize");

                                //ING_LineByteSize
                                sLineByteSize = String.valueOf(dtR.Rows().get(i).getColumns().get(iLineByteSizeIndex).getValue().toString());
                                String sSortBy = String.valueOf(dtR.Rows().get(i).getColumns().get(iSortByIndex).getValue().toString());
                                String sFontSize = String.valueOf(dtR.Rows().get(i).getColumns().get(iFontSizeIndex).getValue().toString());

                                // An empty size falls back to the 32 default.
                                if  (sLineByteSize.length()==0)
                                {
                                    sLineByteSize="32";
                                }
                            }
                            catch (Exception ew)
                            {

                            }
                        }
                        try
                        {
                            // A non-numeric size throws here and leaves the printer class's line
                            // width unchanged.
                            FreelyReportPOS1.setLineByteSize(Integer.parseInt(sLineByteSize));
                        }catch (Exception ex)
                        {

                        }
                        try
                        {
                            // Prints getPrintCount copies, each followed by a paper cut and a 2000
                            // ms pause; with a count of 2 the receipt is sent and cut twice, and
                            // with 0 nothing prints.
                            for (j=0;j<=IngeniousApplication.getPrintCount()-1;j++)
                            {

                                //Device_Profile
                                DataTable dtDevice_Profile=null;

                                // The device profile table passed here is null.
                                FreelyReportPOS1.SummitReport1(getBaseContext(), dtHeader,dtDetail,dtDevice_Profile,dtBranch, "AR",sReportName);
                                //Feed paper and cut

                                PrintUtils.selectCommand(ESCUtil.CUT_PAPER());
                                Thread.sleep(2000);
                            }//End For
                        }
                        catch (Exception esx)
                        {
                        }


                    }
                    catch (Exception ex)
                    {
                    }

                }
                else
                {
                    //not allow to print an invoice
                    //Generate Report
                    GeneratePDFReport(sReportDocNo,iReportDocKey);
                }

            }
            else if (gvPosition>-1)
            {
                // This branch is the delete confirmation. gvPosition is the row last swiped, set
                // in onMenuItemClick and not cleared afterwards.
                if (which==DialogInterface.BUTTON_POSITIVE)
                {
                    if (gvPosition>-1)
                    {
                        //Delete Record
                        if  (AppRight.IsAndroid_Acc_DeleteARPayment())
                        {
                            // The id comes from the adapter's item at the swiped position and is
                            // cast to int for DeleteRecord.
                            long iZID = ((ARPaymentRecord)gvRecord.getAdapter().getItem(gvPosition)).getId();
                            ARPaymentCommand SOCommand = new ARPaymentCommand(new DBConn(this,true),DocType());
                            SOCommand.DeleteRecord((int)iZID);
                            Toast.makeText(this,getString(R.string.AppDeleteSucess),Toast.LENGTH_SHORT).show();
                            // Reloads so the deleted row disappears and the count and total are
                            // recomputed.
                            RetrieveData(sDateFrom,sDateTo,sDebtorCode);
                        }//End if Delete Bill access right
                        else
                        {
                            //  Prompt no access right to delete
                            Toast.makeText(this,"You Have No Access Right To Delete Record!",Toast.LENGTH_SHORT).show();
                        }
                    }//End if gvPosition
                }

            }



        }
	}


    /**
     * Uploads details before headers. SyncMaster marks headers IsUpload = Y, and with
     * bFilterUnsync set SyncDetail only picks details whose header is still unsynced, so reversing
     * the order would drop them. Any failure, including a rejected detail batch, skips the header
     * upload, shows the message and returns false; success reloads the list.
     */
    private boolean SyncDataToSQL() {


        try
        {
            SyncDetail();
            SyncMaster();
            RetrieveData(sDateFrom,sDateTo,sDebtorCode);
            return  true;
        }
        catch (Exception es)
        {
            Toast.makeText(this,es.getMessage(),Toast.LENGTH_LONG).show();
            return  false;
        }

    }
    /**
     * Sends the current user's payment headers as one JSON array. Only if the server call returns
     * true does DocAdapter.Update write IsUpload = Y and the upload time back locally. Each double
     * or float column is sent as text with two decimals and thousands separators, so 1234.5
     * becomes 1,234.50. Errors are rethrown so SyncDataToSQL can report them.
     */
    private void SyncMaster()
    {
        try{
            SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
            FreelyJSON JSON = new FreelyJSON(this,SP);
            if (JSON.isWebServiceSetup()) {
                JSON.PromptConnectionDialog();
            }
            JSONObject oDTL =null;
            JSONArray updateData = new JSONArray();

            String sSQL = String.format("Select * From Freely_ARPayment Where 1=1 AND CreatedAndroidID='%s' ",
                    IngeniousApplication.getLogIn().getUserID());
            // Optional filters from the inquiry dialog; quotes in the dates are doubled before
            // they go into the SQL.
            if (bFilterUnsync)
                sSQL =String.format("%s AND %s",sSQL,"ifnull(IsUpload,'N') != 'Y'");

            if (bFilterDate)
                sSQL =String.format("%s AND DocDate>='%s' And DocDate<='%s'",sSQL,sDateFrom.replace("'","''"),sDateTo.replace("'","''"));

            DBConn Conn = new DBConn(this,true);
            SQLLiteDataAdapter DocAdapter = new SQLLiteDataAdapter(Conn, sSQL,"Freely_ARPayment");
            DocAdapter.Fill();

            for (int i =0;i<=DocAdapter.getDataTable().Rows().size()-1;i++)
            {
                List<DataColumn> rowpart = DocAdapter.getDataTable().Rows().get(i).getColumns();
                long iZID = Long.parseLong(rowpart.get(DocAdapter.getDataTable().getColumnIndex("_id")).getValue().toString());
                oDTL=null;
                DecimalFormat df = null;
                // Rows with a negative _id are left out of the upload.
                if (iZID>-1)
                {
                    oDTL=new JSONObject();
                    for (int iColumn=0;iColumn<=rowpart.size()-1;iColumn++)
                    {
                        String sColumnName = rowpart.get(iColumn).getColumnName();

                        if (rowpart.get(iColumn).getDataType()==Double.class  || rowpart.get(iColumn).getDataType()==double.class  ||  rowpart.get(iColumn).getDataType()==double.class || rowpart.get(iColumn).getDataType()==Float.class)
                        {
                            //Convert back to Double
                            df = new DecimalFormat("#,###,##0.00");
                            String s = df.format(Convertion.StrToDbl(rowpart.get(iColumn).getValue().toString()));
                            oDTL.put(sColumnName,s);
                        }
                        else
                        {
                            oDTL.put(sColumnName,rowpart.get(iColumn).getValue());
                        }
                        // IsUpload and UploadDate are changed in the table after the column went
                        // into the JSON, so the server receives the old values while the local row
                        // gets the new ones.
                        if (sColumnName.equals("IsUpload"))
                        {
                            rowpart.get(iColumn).setValue("Y");
                        }
                        if (sColumnName.equals("UploadDate"))
                        {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            Date curDate = new Date();
                            String strDate = sdf.format(curDate);
                            rowpart.get(iColumn).setValue(strDate);
                        }
                    }
                    // Each object also carries the device id and the target table name.
                    oDTL.put("DeviceID",IngeniousApplication.getAndroidID());
                    oDTL.put("TableName",Freely_ARPayment);
                    updateData.put(oDTL);
                }

            }
            if  (updateData.length()>0)
            {
                boolean bResult = JSON.UpdateRecord(updateData);
                if  (bResult)
                {
                    // Local flags are written only when the server accepted the batch; otherwise
                    // the rows stay unsynced and remain candidates for the next upload.
                    DocAdapter.Update();
                }
            }
        }
                   catch (Exception es)
                    {
                        throw new RuntimeException(es.getMessage(), es);
                    }
    }

    /**
     * Sends the detail lines of the current user's payments as one JSON array. The optional unsync
     * and date filters are the same as for the headers, tested on the header alias A. Doubles are
     * formatted as in SyncMaster. Nothing is marked locally, and a false result from the server
     * raises an exception so that the headers are not sent.
     */
    private void SyncDetail() {
        try {
            SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
            FreelyJSON JSON = new FreelyJSON(this,SP);
            JSON.isWebServiceSetup();

            String sSQL=String.format("Select B.* From Freely_ARPayment as A  LEFT JOIN Freely_ARPaymentDTL as B On A.DocKey = B.DocKey Where 1=1 AND A.CreatedAndroidID='%s' ",IngeniousApplication.getLogIn().getUserID());
            if (bFilterUnsync)
                sSQL =String.format("%s AND %s",sSQL,"ifnull(A.IsUpload,'N') != 'Y'");

            if (bFilterDate)
                sSQL =String.format("%s AND A.DocDate>='%s' And A.DocDate<='%s'",sSQL,sDateFrom.replace("'","''"),sDateTo.replace("'","''"));

            DBConn Conn = new DBConn(this,true);
            SQLLiteDataAdapter DTAdapter = new SQLLiteDataAdapter(Conn,
                    String.format(sSQL),Freely_ARPaymentDTL);
            DTAdapter.Fill();
            DataTable dtDetail= DTAdapter.getDataTable();
            int iCount=0;
            if (dtDetail!=null)
            {
                JSONArray updateData = new JSONArray();
                DecimalFormat df = null;
                for (iCount =0;iCount<=DTAdapter.getDataTable().Rows().size()-1;iCount++)
                {
                    JSONObject oDTL=null;
                    List<DataColumn> rowpart = DTAdapter.getDataTable().Rows().get(iCount).getColumns();
                    // _id of the detail row; a negative value leaves the row out.
                    long iZID = Long.parseLong(rowpart.get(DTAdapter.getDataTable().getColumnIndex("_id")).getValue().toString());
                    oDTL=null;
                    if (iZID>-1)
                    {
                        oDTL=new JSONObject();
                        int iUnitPriceIndex = -1;
                        for (int iColumn=0;iColumn<=rowpart.size()-1;iColumn++)
                        {

                            String sColumnName = rowpart.get(iColumn).getColumnName();
                            if (sColumnName.equals("UnitPrice"))
                                iUnitPriceIndex = iColumn;


                            if (rowpart.get(iColumn).getDataType()==Double.class  || rowpart.get(iColumn).getDataType()==double.class  ||  rowpart.get(iColumn).getDataType()==double.class || rowpart.get(iColumn).getDataType()==Float.class)
                            {
                                //Convert back to Double
                                df = new DecimalFormat("#,###,##0.00");
                                String s = df.format(Convertion.StrToDbl(rowpart.get(iColumn).getValue().toString()));
                                oDTL.put(sColumnName,s);
                            }
                            else
                            {
                                oDTL.put(sColumnName,rowpart.get(iColumn).getValue());
                            }

                        }
                        // Same routing fields as the header objects, but naming the detail table.
                        oDTL.put("DeviceID",IngeniousApplication.getAndroidID());
                        oDTL.put("TableName",Freely_ARPaymentDTL);
                        updateData.put(oDTL);

                    }

                }
                if  (updateData.length()>0)
                {
                    boolean bResult = JSON.UpdateRecord(updateData);
                    if (!bResult)
                        throw new Exception("Sync Detail Fail");
                }
            }
        }
        catch(Exception ew)
        {
            String   ss = ew.getMessage();
            throw new RuntimeException(ss, ew);
        }
    }
	 
	 /**
	  * Rebuilds the list from Freely_ARPayment and then refreshes the uploaded count and the
	  * total. The WHERE clause combines the date range when both ends are non-empty, the debtor
	  * code when set, an IsUpload condition unless synced rows are shown, and a CreatedAndroidID
	  * condition unless the user is ADMIN. Errors are printed to standard output and the old list
	  * stays.
	  */
	 public void RetrieveData(String DateFrom,String DateTo,String DebtorCode)
	    {
       try {
           String sSQL ="";
           String sBetween_SQL = " AND 1=1 ";

           if (DateFrom.length()>0 &&  DateTo.length()>0)
           {
               sBetween_SQL =String.format(" AND DocDate>='%s' And DocDate<='%s' ",DateFrom.replace("'","''"),DateTo.replace("'","''"));
           }

           if (DebtorCode.length()>0)
           {
               // Quotes in the debtor code are doubled; code A'B becomes AND DebtorCode='A''B'.
               sBetween_SQL =sBetween_SQL +String.format(" AND DebtorCode='%s' ",DebtorCode.replace("'","''"));
           }

           // Synced rows appear when the application setting allows it or the show-all flag is Y.
           if (IngeniousApplication.isShowSyncRecord() || sIsShowAllRecord.equals("Y"))
           {
               // ADMIN, in any letter case, sees the rows of every device.
               if (IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("ADMIN") )
                   sSQL = String.format("Select * From Freely_ARPayment Where 1=1   %s Order By %s %s ",sBetween_SQL,sSortField,sAscField);
               else
                   sSQL = String.format("Select * From Freely_ARPayment Where 1=1 AND upper(CreatedAndroidID)='%s' %s  Order By %s %s ",IngeniousApplication.getLogIn().getUserID(),sBetween_SQL,sSortField,sAscField);
           }
           else

           {
               if (IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("ADMIN") )
                   sSQL = String.format("Select * From Freely_ARPayment Where 1=1 and  ifnull(IsUpload,'N') != 'Y' %s   Order By %s %s ",sBetween_SQL,sSortField,sAscField);
               else
                   sSQL = String.format("Select * From Freely_ARPayment Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND upper(CreatedAndroidID)='%s' %s  Order By %s %s ",IngeniousApplication.getLogIn().getUserID(),sBetween_SQL,sSortField,sAscField);
           }

           AAdapter = new SQLLiteDataAdapter(new DBConn(this,true),
                   sSQL,
                   Freely_ARPayment);
           AAdapter.Fill();
           // The list and ARecord are replaced only when the query produced a cursor; otherwise
           // the old rows stay on screen.
           if (AAdapter.SQLLiteCursor() !=null)
           {
               ARecord = new ArrayList<ARPaymentRecord>();
               for (int i = 0;i<=AAdapter.getDataTable().Rows().size()-1;i++ )
               {
                   ARecord.add(new ARPaymentRecord(AAdapter.getDataTable().Rows().get(i),Enumeration.DocumentMode.None,null));
               }
               gvRecord.setAdapter(new ARPaymentAdapter(this, ARecord));
           }
           // Both refreshes run after every reload, whether or not the list changed.
           GetSyncCount();
           GetTotalPayment();
       }
       catch (Exception ex)
       {
           System.out.print(ex.getMessage());
       }
	    }
    /**
     * Sums PaymentAmt over the current user's payments and shows it with two decimals, 1234.5 as
     * 1,234.50. Only the sync setting matters: the date range, debtor code and show-all flag are
     * not applied, so the total can cover more rows than the list shows. Errors leave the label
     * unchanged.
     */
    private void GetTotalPayment()
    {
        try
        {
            String sSQL="";
            if (IngeniousApplication.isShowSyncRecord())
            {
                sSQL =  String.format("Select SUM(PaymentAmt) as PaymentAmt From %s Where 1=1 AND CreatedAndroidID='%s' %s Order By CreatedTimeStamp Desc ",Freely_ARPayment,IngeniousApplication.getLogIn().getUserID(),"AND 1=1");
            }
            else
            {
                sSQL =  String.format("Select SUM(PaymentAmt) as PaymentAmt From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND CreatedAndroidID='%s' %s  Order By CreatedTimeStamp Desc ",Freely_ARPayment,IngeniousApplication.getLogIn().getUserID(),"AND 1=1");
            }

            SQLLiteDataAdapter ItemAdapter = new SQLLiteDataAdapter(new DBConn(this, true), sSQL, Freely_ARPayment);
            ItemAdapter.Fill();
            for (int i = 0; i <= ItemAdapter.getDataTable().Rows().size() - 1; i++) {
                List<DataColumn> iColumn = ItemAdapter.getDataTable().Rows().get(i).getColumns();
                Double dSubTotal = Convertion.StrToDbl(iColumn.get(0).getValue().toString());
                DecimalFormat df = new DecimalFormat("#,###,##0.00");
                String s = df.format(dSubTotal);
                txtTotaPayment.setText(s);
            }
        }
        catch (Exception ew)
        {
            ew.getMessage();
        }
    }
    /**
     * Row chosen by the last swipe, -1 until the first one; onClick(DialogInterface, int) uses it
     * to find the record to delete.
     */
    int gvPosition = -1;
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

        // Index 0 is the single delete item added by the menu creator.
        if (index==0)
        {
            gvPosition =position;
            AButton = Enumeration.IngeniousMessageBoxButtons.Delete;
            AlertDialog alertDialog = new AlertDialog.Builder(
                    frmARPaymentBrw.this).setMessage(getString(R.string.AppConfrimToDelete)).setTitle(getString(R.string.DialogShortTitle))
                    .setPositiveButton("YES", this)
                    .setNegativeButton("NO",this)
                    .show();
        }
        return false;
    }


    /**
     * Opens the tapped payment in the entry form in Edit mode by its record id; the form's OK
     * result reloads the list in onActivityResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (index <0) {

            return;
        }

        try
        {
            ARPaymentRecord  DO = ARecord.get(index);
            IngeniousIntentForm ASO = new IngeniousIntentForm(this,frmARPaymentEntry.class);
            ASO.setDocMode(Enumeration.DocumentMode.Edit);
            ASO.setDocType(DocType());
            ASO.setID(DO.getId());
            ASO.ShowDialog(Enumeration.IngeniousDialogResult.ARPaymentDocument);
        }
        catch (Exception ex)
        {
            System.out.print(ex.getMessage());
        }
    }

    /**
     * Dispatches on the view id to open the entry form in Append mode, the filter dialog, the
     * inquiry dialog or the sort dialog; each request enum comes back to onActivityResult.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btnAdd) {
            IngeniousIntentForm DO = new IngeniousIntentForm(this,frmARPaymentEntry.class);
            DO.setDocMode(Enumeration.DocumentMode.Append);
            DO.setDocType(DocType());
            DO.ShowDialog(Enumeration.IngeniousDialogResult.ARPaymentDocument);
        }
        else if (v.getId()==R.id.lblFilltering) {
            IngeniousIntentForm DO = new IngeniousIntentForm(this,frmFilterGridDialog.class);
            DO.setDocMode(Enumeration.DocumentMode.Append);
            DO.setDocType(DocType());
            // The filter dialog gets the current values so it opens showing them.
            DO.putExtra("DateFrom",sDateFrom);
            DO.putExtra("DateTo",sDateTo);
            DO.putExtra("DebtorCode",sDebtorCode);
            DO.putExtra("IsShowAllRecord",sIsShowAllRecord);
            DO.ShowDialog(Enumeration.IngeniousDialogResult.FilterGridDialog);

        }else if (v.getId()==R.id.btnInquiry) {
            IngeniousIntentForm DO = new IngeniousIntentForm(this,frmInquiryDialog.class);
            DO.setDocMode(Enumeration.DocumentMode.Append);
            DO.setDocType(DocType());
            // Booleans travel as Y or N, the same form the dialog sends back.
            DO.putExtra("FilterDate",bFilterDate ?"Y":"N");
            DO.putExtra("FilterUnsync",bFilterUnsync ?"Y":"N");
            DO.putExtra("DateFrom",sDateFrom);
            DO.putExtra("DateTo",sDateTo);
            DO.ShowDialog(Enumeration.IngeniousDialogResult.FilterInqiryDialog);

        }else if (v.getId()==R.id.btnSort) {
            IngeniousIntentForm ASO = new IngeniousIntentForm(this,frmDocumentFilteringAndSort.class);
            ASO.setDocMode(Enumeration.DocumentMode.Append);
            ASO.setDocType(DocType());
            ASO.ShowDialog(Enumeration.IngeniousDialogResult.DocumentSortEntry);
        }
    }
    /**
     * Writes a readable form of the current filter to the label. With debtor C1 and both dates
     * set, the text is DebtorCode =C1, followed by the date range. With no debtor and no dates it
     * shows the all-records text.
     */
    private void DisplayFiltering()
    {
        String sFilterText="";
        if (sDebtorCode.length()>0)
        {
            sFilterText =String.format("DebtorCode =%s,",sDebtorCode);
            // This early setText is always overwritten by one of the final setText calls below.
            lblFilltering.setText(String.format("DebtorCode =%s,",sDebtorCode));
        }
        if (sDateFrom.length()>0 && sDateTo.length()>0)
        {
            if (sFilterText.length()>0)
            {
                sFilterText =sFilterText+String.format("DateFrom >=%s And DateTo<=%s",sDateFrom,sDateTo);
            }
            else
            {
                sFilterText =String.format("DateFrom >=%s And DateTo<=%s",sDateFrom,sDateTo);
            }

        }
        // The all-records text appears only when debtor and both dates are empty; a single date
        // with no debtor leaves an empty label.
        if (sDebtorCode.length()==0 && sDateFrom.length()==0 && sDateTo.length()==0)
        {
            lblFilltering.setText("(All Record(s) Show)");
        }
        else
        {
            lblFilltering.setText(sFilterText);
        }

    }
    /**
     * Uploads the payment header and its lines to the server, asks the server for the PDF of that
     * document and opens it in a PDF viewer. Errors show their message in a toast.
     */
    private void GeneratePDFReport(String sReportDocNo,long iDocKey)
    {
        try
        {
            FreelyJSON JSON = new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(this));
            DBConn Conn = new DBConn(this,true);
            //The back office prints the payment it holds: send the payment and its lines first
            String[] sTables = new String[]{Freely_ARPayment,Freely_ARPaymentDTL};
            String[] sJSONTypes = new String[]{"Master","Detail"};
            // Index 0 uploads the header as Master and index 1 the lines as Detail; the DocKey is
            // passed as a bound parameter.
            for (int iTable=0;iTable<=sTables.length-1;iTable++)
            {
                SQLLiteDataAdapter DocAdapter = new SQLLiteDataAdapter(Conn,
                        String.format("Select * From %s Where DocKey=?",sTables[iTable]),sTables[iTable]);
                DocAdapter.Fill(new String[]{String.valueOf(iDocKey)});
                // A null table skips that upload and moves on.
                if (DocAdapter.getDataTable()==null)
                    continue;
                JSONArray updateData = new JSONArray();
                for (int i=0;i<=DocAdapter.getDataTable().Rows().size()-1;i++)
                {
                    List<DataColumn> rowpart = DocAdapter.getDataTable().Rows().get(i).getColumns();
                    JSONObject oDTL=new JSONObject();
                    for (int iColumn=0;iColumn<=rowpart.size()-1;iColumn++)
                    {
                        String sColumnName = rowpart.get(iColumn).getColumnName();
                        if (rowpart.get(iColumn).getDataType()==Double.class  || rowpart.get(iColumn).getDataType()==double.class || rowpart.get(iColumn).getDataType()==Float.class)
                        {
                            // Here doubles carry four decimals, so 1234.5 is sent as 1,234.5000.
                            DecimalFormat df = new DecimalFormat("#,###,##0.0000");
                            oDTL.put(sColumnName,df.format(Convertion.StrToDbl(rowpart.get(iColumn).getValue().toString())));
                        }
                        else
                        {
                            oDTL.put(sColumnName,rowpart.get(iColumn).getValue());
                        }
                    }
                    oDTL.put("DeviceID",IngeniousApplication.getAndroidID());
                    oDTL.put("TableName",sTables[iTable]);
                    oDTL.put("JSONType",sJSONTypes[iTable]);
                    updateData.put(oDTL);
                }
                // The upload result is not checked; the PDF is requested either way.
                JSON.UpdateRecord(updateData);
            }

            // Spaces are removed from the document number first, so OR 0001 is requested as
            // OR0001.
            File pdfFile = JSON.PrintDocument2(sReportDocNo.replace(" ",""),Freely_ARPayment,iDocKey);
            // A null file means the server gave no PDF; an alert names the document and nothing is
            // opened.
            if (pdfFile==null)
            {
                new AlertDialog.Builder(this).setMessage(String.format("Get PDF From Server :%s Fail",sReportDocNo))
                        .setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES",null).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                // From API 24, handing a file URI to another app throws FileUriExposedException.
                // The file is therefore shared through the FileProvider whose authority is the
                // package name plus .provider, with read permission granted to the viewer.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(),getApplicationContext().getPackageName() + ".provider",pdfFile);
                intent.setDataAndType(uri,"application/pdf");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
            else
            {
                intent.setDataAndType(Uri.fromFile(pdfFile),"application/pdf");
            }
            // CLEAR_TOP is added in both branches.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        catch (Exception ex)
        {
            Toast.makeText(this,ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }


    
}
