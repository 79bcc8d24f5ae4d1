/*
 * Shows the cash-sales documents stored in the local SQLite table PlugIns_CS as a swipe list, with
 * a net-total sum and a count of uploaded rows beneath it. On create, the date range, debtor code
 * and show-all flag are read from the Registry table. RetrieveData then rebuilds the list, total
 * and count from these values and from the sort field and direction. Child forms for entry,
 * payment, filter, inquiry and sort are opened with request codes, and onActivityResult updates
 * state or reloads for each code. The shared field AButton records which confirmation or chooser
 * dialog is open, so one DialogInterface callback can delete, print or upload.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesAdapter;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesCommand;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.ESCUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.FreelyReportPOS1;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.PrintUtils;
import com.cytato.freely.i_invoice.FreelyClass.Tax.TaxSummary;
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
 * The activity is its own listener for list item clicks, dialog buttons, swipe-menu clicks and
 * view clicks. Each handler must therefore tell its source apart by view id, menu index or the
 * pending AButton value.
 */
public class frmCashSalesBrw extends IngeniousBaseForm
   implements AdapterView.OnItemClickListener,DialogInterface.OnClickListener,SwipeMenuListView.OnMenuItemClickListener,View.OnClickListener
{
    /**
     * When non-null, SyncMaster and SyncDetail use this context instead of the activity for
     * preferences and database connections. This class never assigns it, so only outside callers
     * can set it.
     */
    public Context FreelyContext;
    /**
     * Records currently shown, in list order. The positions from item clicks and the context menu
     * index straight into this list, so it is rebuilt together with the list adapter in
     * RetrieveData.
     */
    List<CashSalesRecord> ARecord =null;
    private SwipeMenuListView gvRecord =null;
    SQLLiteDataAdapter AAdapter = null;
    /**
     * txtFilter is the underlined, clickable view that opens the filter dialog. lblFilltering is
     * the view whose text DisplayFiltering sets; txtTotalSales and txtTotalRecordSync receive the
     * sum and the upload count.
     */
    private TextView txtTotalRecordSync = null,txtTotalSales = null,txtFilter =null,lblFilltering =null,lblTotalSales =null;
    /**
     * Table names used in the queries. They are also sent as the TableName field of every uploaded
     * JSON record.
     */
    final String PlugIns_CS="PlugIns_CS",PlugIns_CSDTL ="PlugIns_CSDTL";
    private DBConn DBSetting = null;
    Button btnAdd,btnInquiry,btnSort;
    /**
     * Context-menu entries. onCreateContextMenu uses each index as the menu item id, and
     * onContextItemSelected turns the id back into the entry name with it.
     */
    String[] menuItems = new String[] {"Print","Payment"};
    AppAccessRight AppRight = null;
    /**
     * Report names shown in the print chooser. The chooser's which argument in onClick indexes
     * into this array.
     */
    String[] reports;
    /**
     * An empty date string means no date filter. sIsShowAllRecord equal to "Y" lifts the rule that
     * only rows not yet uploaded are listed.
     */
    public String sDateFrom,sDateTo,sIsShowAllRecord;
    /**
     * Names the dialog now awaiting an answer: Delete, Report, or any other value, which onClick
     * treats as the sync confirmation.
     */
    Enumeration.IngeniousMessageBoxButtons AButton =Enumeration.IngeniousMessageBoxButtons.None;
    /**
     * List position captured when a swipe delete starts. It is read again when the YES/NO answer
     * arrives.
     */
    int gvPosition = -1;
    /**
     * Used only by the upload queries in SyncMaster and SyncDetail. Both are set from the inquiry
     * dialog's result.
     */
    public boolean bFilterDate =false,bFilterUnsync = false;
    public String sDebtorCode ="",sIsFilterDebtor="";
    /**
     * The document number and key of the row whose context menu was used. They are kept in fields
     * so the report chooser callback can still reach them after the menu closes.
     */
    String sReportDocNo = "";
    long iReportDocKey =-1;
    /**
     * Both values go straight into the ORDER BY clause of RetrieveData, so the default lists by
     * DocNo descending.
     */
    String sSortField ="DocNo",sAscField ="Desc";
    /**
     * Registry row ids. GetFilterRecord and CommitFilterRecord use them in turn for DateFrom,
     * DateTo, the show-all flag and the debtor code.
     */
    String RegID_0 ="200",RegID_1 ="201",RegID_2 ="207",RegID_3 ="221";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // The views that RetrieveData later writes to come from this layout and are found in
            // InitComponent.
            setContentView(R.layout.activity_frm_cash_sales_brw);
            super.onCreate(savedInstanceState);
            setDocType("CS");

            if (getSupportActionBar() != null)
            {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
            }
            DBSetting = new DBConn(this,true);
            // This call must come before RetrieveData, which calls length() on the date and debtor
            // fields and equals() on sIsShowAllRecord. If they were null, the exception would be
            // caught and the list would stay empty.
            GetFilterRecord();
            RetrieveData(sDateFrom,sDateTo,sDebtorCode);
            AppRight = new AppAccessRight();
            // Set only after the first load. It affects only the upload queries, so the initial
            // list is not changed by it.
            bFilterUnsync= true;
            DisplayFiltering();
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Builds the filter caption from the current fields. For example, debtor "C1" with no dates
     * gives "DebtorCode =C1,". When all three are empty, the caption is the all-records text. When
     * only one date is set, the date part is left out.
     */
    private void DisplayFiltering(){
        String sTemp ="";
        if (sDebtorCode.length()>0) {
            sTemp = String.format("DebtorCode =%s,", sDebtorCode);
            lblFilltering.setText(String.format("DebtorCode =%s,", sDebtorCode));
        }
        // Both dates must be present, the same condition RetrieveData uses before it adds a date
        // filter.
        if (sDateFrom.length()>0 && sDateTo.length()>0)
        {
            if (sTemp.length()>0) {
                sTemp = sTemp + String.format("DateFrom >=%s And DateTo<=%s", sDateFrom, sDateTo);
            }else{
                sTemp =String.format("DateFrom >=%s And DateTo<=%s", sDateFrom, sDateTo);
            }
        }

        if (sDebtorCode.length()==0 && sDateFrom.length()==0 && sDateTo.length()==0){
            lblFilltering.setText("(All Record(s) Show)");
        }else{
            lblFilltering.setText(sTemp);
        }

    }

    /**
     * Looks up the views, attaches the listeners and sets up the swipe menu. These views must
     * exist before RetrieveData or DisplayFiltering write to them.
     */
    @Override
    public void InitComponent(){
        try{
            super.InitComponent();
            gvRecord = (SwipeMenuListView) findViewById(R.id.listRecord);
            gvRecord.setClickable(true);
            gvRecord.setOnItemClickListener(this);
            txtTotalRecordSync = (TextView) findViewById(R.id.txtTotalRecordSync);
            txtTotalSales = (TextView) findViewById(R.id.txtTotalSales);
            txtFilter = (TextView) findViewById(R.id.lblFilltering);
            lblTotalSales = (TextView) findViewById(R.id.lblTotalSales);
            lblFilltering = (TextView) findViewById(R.id.txtFilltering);
            btnAdd= (Button) findViewById(R.id.btnAdd);
            btnInquiry= (Button) findViewById(R.id.btnSort);
            btnSort= (Button) findViewById(R.id.btnInquiry);
            registerForContextMenu(gvRecord);

            // Each swipe menu gets a single item, so onMenuItemClick sees index 0 for the delete
            // action.
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    // The swipe item width is given in pixels.
                    deleteItem.setWidth(200);
                    deleteItem.setIcon(R.drawable.delete);
                    menu.addMenuItem(deleteItem);
                }
            };
            // In POS mode no creator is set, so rows offer no swipe delete.
            if (!IngeniousApplication.isPOSMode()){
                gvRecord.setMenuCreator(creator);
            }
            gvRecord.setOnMenuItemClickListener(this);
            txtFilter.setOnClickListener(this);
            lblTotalSales.setOnClickListener(this);
            btnAdd.setOnClickListener(this);
            btnInquiry.setOnClickListener(this);
            btnSort.setOnClickListener(this);

            // The underline marks the filter caption and the total label as tappable;
            // onClick(View) handles both.
            txtFilter.setPaintFlags(txtFilter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            lblTotalSales.setPaintFlags(lblTotalSales.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }catch(Exception ex){

        }
    }

    /**
     * Starts a swipe delete: it stores the row position, sets AButton to Delete and asks YES/NO
     * with this activity as the button listener. The delete itself happens in
     * onClick(DialogInterface).
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // delete
                gvPosition = position;
                AButton = Enumeration.IngeniousMessageBoxButtons.Delete;
                AlertDialog.Builder BEdit = new AlertDialog.Builder(this).setMessage(getString(R.string.AppConfrimToDelete)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this)
                        .setNegativeButton("NO", this);
                BEdit.show();
                break;
        }
        return false;
    }

    /**
     * Builds the long-press menu only for the record list. It uses the row's document number as
     * the header and one item per menuItems entry, with item id equal to the entry's index.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId()==R.id.listRecord) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            if (info!=null) {
                if (info.position > -1) {
                    menu.setHeaderTitle(ARecord.get(info.position).getDocNo());
                    for (int i = 0; i < menuItems.length; i++) {
                        menu.add(Menu.NONE, i, i, menuItems[i]);
                    }
                }
            }
        }
    }


    /**
     * Returning false keeps the action bar from showing an options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
    /**
     * Any options item, including the home/up arrow, closes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            item.getItemId();
            finish();
            return super.onOptionsItemSelected(item);
        }catch(Exception ex){
            finish();
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reloads the list with the given date range and debtor, then refreshes the total and the
     * upload count. The fixed " AND 1=1 " start lets each condition be appended with AND.
     */
    public void RetrieveData(String DateFrom,String DateTo,String DebtorCode){

        try
        {

            String sFilter =" AND 1=1 ";

            // The dates are compared as text in SQL, so the stored date format must sort in
            // calendar order.
            if (DateFrom.length() > 0 && DateTo.length() > 0) {
                sFilter = String.format(" AND DocDate>='%s' And DocDate<='%s' ", DateFrom,DateTo) ;
            }

            // Single quotes are doubled before the value goes into the literal. For example,
            // "O'Neil" becomes "O''Neil".
            if (DebtorCode.length()>0){
                sFilter = sFilter+String.format(" AND DebtorCode='%s' ",DebtorCode.replace("'", "''"));
            }
            // Picks one of four queries. If the app does not show synced records and show-all is
            // not "Y", only rows whose IsUpload is not 'Y' are listed. Any user other than ADMIN
            // (matched ignoring case) sees only rows whose upper-cased CreatedAndroidID equals the
            // user id. Each query lists at most 100 rows.
            String sSQL=!IngeniousApplication.isShowSyncRecord() &&!sIsShowAllRecord.equals("Y") ? ((!IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("ADMIN")) ?
                    String.format("Select * From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND upper(CreatedAndroidID)='%s' %s Order By %s %s LIMIT 100","PlugIns_CS",IngeniousApplication.getLogIn().getUserID(),sFilter,sSortField,sAscField) :
                    String.format("Select * From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y'  %s Order By %s %s LIMIT 100","PlugIns_CS",sFilter,sSortField,sAscField)) :
                    (IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("ADMIN") ? String.format("Select * From %s Where 1=1   %s Order By %s %s LIMIT 100","PlugIns_CS" ,sFilter,sSortField,sAscField) :
                            String.format("Select * From %s Where 1=1 AND upper(CreatedAndroidID)='%s' %s Order By %s %s LIMIT 100","PlugIns_CS",IngeniousApplication.getLogIn().getUserID(),sFilter,sSortField,sAscField));
            AAdapter = new SQLLiteDataAdapter(new DBConn(this,true),sSQL,PlugIns_CS);
            AAdapter.Fill();

            if (AAdapter.SQLLiteCursor()!=null)
            {
                // iCount is the last row index. An empty result gives -1, so the loop adds nothing
                // and an empty adapter is set.
                int iCount = AAdapter.getDataTable().Rows().size()-1,i =0;
                ARecord = new ArrayList<>(iCount + 1);
                while (i <= iCount )
                {
                    ARecord.add(new  CashSalesRecord(AAdapter.getDataTable().Rows().get(i),Enumeration.DocumentMode.None,null));
                    i=i+1;
                }
                // A new adapter is set each time, so the list shows exactly the rows in ARecord.
                gvRecord.setAdapter(new CashSalesAdapter(this, ARecord));
            }
            // The total and the count are recomputed after every reload, so they follow the same
            // date filter as the list.
            GetTotalSales(DateFrom,DateTo);
            GetSyncCount();

        }
        catch (Exception ex)
        {
            System.out.print(ex.getMessage());
        }
    }

    /**
     * Sums NetTotal under the same four-way rule as RetrieveData and writes it to the total label.
     * The debtor filter comes from the field sDebtorCode, not from a parameter. SUM returns one
     * row, so the loop runs once and the ORDER BY does not change the result.
     */
    private void GetTotalSales(String DateFrom,String DateTo){

        try {

            String sFilter =" AND 1=1 ";

            if (DateFrom.length() > 0 && DateTo.length() > 0) {
                sFilter = String.format(" AND DocDate>='%s' And DocDate<='%s' ", DateFrom,DateTo) ;
            }

            if (sDebtorCode.length()>0){
                sFilter = sFilter+String.format(" AND DebtorCode='%s' ",sDebtorCode.replace("'", "''"));
            }
            String sSQL =!IngeniousApplication.isShowSyncRecord() &&!sIsShowAllRecord.equals("Y") ? ((!IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("ADMIN")) ?
                    String.format("Select SUM(NetTotal) as NetTotal From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND upper(CreatedAndroidID)='%s' %s  Order By CreatedTimeStamp Desc ","PlugIns_CS",IngeniousApplication.getLogIn().getUserID(),sFilter) :
                    String.format("Select SUM(NetTotal) as NetTotal From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y'  %s  Order By CreatedTimeStamp Desc ","PlugIns_CS",sFilter)) :
                    (IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("ADMIN") ? String.format("Select SUM(NetTotal) as NetTotal From %s Where 1=1  %s Order By CreatedTimeStamp Desc ","PlugIns_CS",sFilter) :
                            String.format("Select SUM(NetTotal) as NetTotal From %s Where 1=1 AND upper(CreatedAndroidID)='%s' %s Order By CreatedTimeStamp Desc ","PlugIns_CS",IngeniousApplication.getLogIn().getUserID(),sFilter));

            SQLLiteDataAdapter AdapterSum = new SQLLiteDataAdapter(new DBConn(this,true),sSQL,PlugIns_CS);
            AdapterSum.Fill();

            for (int i = 0; i <=AdapterSum.getDataTable().Rows().size()-1;i++)
            {
                List<DataColumn> AColumns =AdapterSum.getDataTable().Rows().get(i).getColumns();

                Double dSum = 0d;
                dSum = Convertion.StrToDbl( AColumns.get(0).getValue().toString());

                // Two decimals with grouping; for example, 1234.5 shows as "1,234.50".
                DecimalFormat df = new DecimalFormat("#,###,##0.00");
                txtTotalSales.setText(df.format(dSum));

            }

        }catch(Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Uploads cash-sales master rows. ADMIN sends all rows and other users only their own. When
     * bFilterUnsync or bFilterDate is set, the not-uploaded rule or the date range is added. Each
     * row is sent as its own one-element JSON array.
     */
    private void SyncMaster(){

        try
        {
            FreelyJSON AWS;
            if (FreelyContext != null) {
                AWS = new FreelyJSON(FreelyContext,PreferenceManager.getDefaultSharedPreferences(FreelyContext));
            }else{
                AWS = new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(frmCashSalesBrw.this));
            }

            // When FreelyJSON reports the web service as set up, its connection prompt is shown
            // before any rows are sent.
            if (AWS.isWebServiceSetup()) {
                AWS.PromptConnectionDialog();
            }


            String sSQL;
            if (IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("ADMIN")) {
                sSQL = String.format("Select * From %s Where 1=1  ",PlugIns_CS, IngeniousApplication.getLogIn().getUserID());
            }else{
                sSQL = String.format("Select * From %s Where 1=1 AND upper(CreatedAndroidID)='%s' ",PlugIns_CS, IngeniousApplication.getLogIn().getUserID());
            }
            // The condition is appended to the base query. With bFilterUnsync off, rows already
            // marked uploaded are sent again.
            if (bFilterUnsync) {
                sSQL= String.format("%s AND %s", sSQL,"ifnull(IsUpload,'N') != 'Y'");
            }
            if (bFilterDate) {
                sSQL= String.format("%s AND DocDate>='%s' And DocDate<='%s'", sSQL, sDateFrom,sDateTo);
            }

            DBConn conn = new DBConn(FreelyContext != null ? FreelyContext : this,true);
            SQLLiteDataAdapter AAdatater = new SQLLiteDataAdapter(conn,sSQL,PlugIns_CS);
            AAdatater.Fill();
            for (int i =0; i <= AAdatater.getDataTable().Rows().size()-1;i++)
            {
                JSONArray MArray = new JSONArray();
                List<DataColumn> AColumns = AAdatater.getDataTable().Rows().get(i).getColumns();
                // Only rows with an _id greater than -1 are turned into JSON.
                if (Long.parseLong( AColumns.get(AAdatater.getDataTable().getColumnIndex("_id")).getValue().toString())>-1) {
                    JSONObject MRecord = new JSONObject();
                    for (int j = 0;j <= AColumns.size()-1;j++)
                    {
                        String ColumnName =AColumns.get(j).getColumnName();
                        // Numeric columns are sent as formatted text with two decimals and
                        // grouping. For example, 1234.5 is sent as "1,234.50".
                        if (AColumns.get(j).getDataType() == Double.class || AColumns.get(j).getDataType() == Double.class  || AColumns.get(j).getDataType() == double.class  || AColumns.get(j).getDataType() == Float.class){
                            DecimalFormat df = new DecimalFormat("#,###,##0.00");
                            MRecord.put(ColumnName,df.format( Convertion.StrToDbl( AColumns.get(j).getValue().toString())));
                        }else{
                            MRecord.put(ColumnName,AColumns.get(j).getValue());
                        }
                        // IsUpload and UploadDate are changed only in the in-memory row. They
                        // reach the database only through the Update call below.
                        if (ColumnName.equals("IsUpload")){
                            AColumns.get(j).setValue("Y");
                        }

                        if (ColumnName.equals("UploadDate")){
                            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            Date date = new Date();
                            AColumns.get(j).setValue(dateformat.format(date));
                        }

                    }
                    // Every record carries the device id and the source table name next to its
                    // columns.
                    MRecord.put("DeviceID",IngeniousApplication.getAndroidID());
                    MRecord.put("TableName",PlugIns_CS);
                    MArray.put(MRecord);
                }

                // The row is marked as uploaded in the local table only when UpdateRecord reports
                // success. A failed send leaves IsUpload unchanged, so the row is picked up again
                // next time.
                if ((MArray.length()>0) && (AWS.UpdateRecord(MArray))) {
                    AAdatater.Update();
                }
            }
        }catch(Exception ex){

        }
    }

    /**
     * Uploads the detail rows of the masters chosen by the same user, not-uploaded and date rules
     * as SyncMaster, joining the detail table to the master table on DocKey. Numbers are sent with
     * four decimals, for example 2.5 as "2.5000". The result of UpdateRecord is not checked, and
     * no detail row is marked.
     */
    private void SyncDetail()
    {
        try {
            FreelyJSON AWS;
            if (FreelyContext!=null) {
                AWS = new FreelyJSON(FreelyContext, PreferenceManager.getDefaultSharedPreferences(FreelyContext));
            }else{
                AWS = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(frmCashSalesBrw.this));
            }
            AWS.isWebServiceSetup();
            String sSQL="";
            String sTemp="";

            if (IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("ADMIN")) {

                sTemp = String.format("Select B.* From PlugIns_CS as A  LEFT JOIN PlugIns_CSDTL as B On A.DocKey = B.DocKey Where 1=1  ");

            }else{

                sTemp= String.format("Select B.* From PlugIns_CS as A  LEFT JOIN PlugIns_CSDTL as B On A.DocKey = B.DocKey Where 1=1 AND upper(A.CreatedAndroidID)='%s' ", IngeniousApplication.getLogIn().getUserID());

            }
            // The filter tests the master row's IsUpload, so a master's details are selected only
            // while that master is still not uploaded.
            if (bFilterUnsync) {
                sTemp= String.format("%s AND %s", sTemp,"ifnull(A.IsUpload,'N') != 'Y'");
            }
            if (bFilterDate) {
                sTemp= String.format("%s AND A.DocDate>='%s' And A.DocDate<='%s'", sTemp, sDateFrom,sDateTo);
            }

            sSQL=sTemp;

            DBConn conn = new DBConn(FreelyContext != null ? FreelyContext : this,true);
            SQLLiteDataAdapter AAdatater = new SQLLiteDataAdapter(conn,String.format(sSQL),PlugIns_CSDTL);
            AAdatater.Fill();
            if (AAdatater.getDataTable()!= null) {
                for (int i = 0; i <= AAdatater.getDataTable().Rows().size() - 1; i++) {
                    JSONArray MArray = new JSONArray();
                    List<DataColumn> AColumns = AAdatater.getDataTable().Rows().get(i).getColumns();
                    if (Long.parseLong(AColumns.get(AAdatater.getDataTable().getColumnIndex("_id")).getValue().toString()) > -1) {
                        JSONObject MRecord = new JSONObject();
                        for (int j = 0; j <= AColumns.size() - 1; j++) {
                            String ColumnName = AColumns.get(j).getColumnName();
                            if (ColumnName.equals("UnitPrice")) {
                            }
                            if (AColumns.get(j).getDataType() == Double.class || AColumns.get(j).getDataType() == Double.class || AColumns.get(j).getDataType() == double.class || AColumns.get(j).getDataType() == Float.class) {
                                DecimalFormat df = new DecimalFormat("#,###,##0.0000");
                                MRecord.put(ColumnName, df.format(Convertion.StrToDbl(AColumns.get(j).getValue().toString())));
                            } else {
                                MRecord.put(ColumnName, AColumns.get(j).getValue());
                            }

                        }
                        MRecord.put("DeviceID", IngeniousApplication.getAndroidID());
                        MRecord.put("TableName", PlugIns_CSDTL);
                        MArray.put(MRecord);
                    }

                    if ((MArray.length() > 0)) {
                        AWS.UpdateRecord(MArray);
                    }
                }
            }
        }catch(Exception ex){
            ex.getMessage();
        }


    }

    /**
     * Details go first because SyncMaster sets IsUpload to 'Y' on the masters. With bFilterUnsync
     * set, SyncDetail run afterwards would find no masters. Each called method catches its own
     * exceptions, so this returns true whenever it returns.
     */
    public boolean SyncDataToSQL(){
        try{

            SyncDetail();
            SyncMaster();
            RetrieveData(sDateFrom,sDateTo,sDebtorCode);
            return true;
        }catch(Exception ex){
            Toast.makeText(this,ex.getMessage(),Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Handles Print and Payment for the long-pressed row. It first stores the document number and
     * key for the report callbacks, and keeps the row _id for the payment form.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (info!=null) {
            if (info.position > -1) {
                int menuItemIndex = item.getItemId();
                String menuItemName = menuItems[menuItemIndex];
                sReportDocNo = ARecord.get(info.position).getDocNo();
                iReportDocKey  = ARecord.get(info.position).getDocKey();
                long iDocKey = ARecord.get(info.position).getId();
                if (menuItemName.toUpperCase().equals("Print".toUpperCase())) {
                    AButton = Enumeration.IngeniousMessageBoxButtons.Report;
                    // A printer must connect over Bluetooth for the receipt path. If it does not,
                    // the document is sent to the server and shown as a PDF.
                    if (BluetoothUtil.connectBlueTooth(getBaseContext())) {
                        String sSQL = String.format("Select *,(NetTotal * 1.07) as SGGST From PlugIns_CS Where 1=1 And DocKey = '%s'", iReportDocKey);
                        DBConn conn = new DBConn(this,true);
                        SQLLiteDataAdapter ACS = new SQLLiteDataAdapter(conn,String.format(sSQL),PlugIns_CS);
                        ACS.Fill();
                        DataTable ASource_cs =ACS.getDataTable();

                        // Lists the report layouts stored for document type "CS". The chosen one
                        // is printed later in onClick under the Report branch.
                        SQLLiteDataAdapter AReport = new SQLLiteDataAdapter(conn,String.format( "Select * From Freely_Android_Report WHERE DocType='%s' ","CS"),"Freely_Android_Report");
                        AReport.Fill();
                        DataTable ASource =AReport.getDataTable();
                        if (ASource != null) {
                            // The array is sized to the report rows, so each chooser index matches
                            // a report name.
                            reports = new String[ASource.Rows().size()];
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Choose A Report");
                            for (int j = 0; j <= ASource.Rows().size() - 1; j++) {
                                String sReportName = ASource.Rows().get(j).getColumns().get(ASource.getColumnIndex("ReportName")).getValue().toString();
                                reports[j] = sReportName;
                            }
                            builder.setItems(reports, this);
                            builder.create().show();
                        }else{
                            Toast.makeText(this, "Cash Sales Report Not Found!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        GeneratePDFReport(sReportDocNo, iReportDocKey);
                    }
                }else if (menuItemName.toUpperCase().equals("Payment".toUpperCase())) {
                    try {
                        // The static entry record is cleared before the payment form opens. The
                        // form is opened in edit mode with the row _id, and its PaymentEntry
                        // result reloads the list.
                        frmCSEntry.CashSalesRecord = null;
                        IngeniousIntentForm iForm = new IngeniousIntentForm(this, frmCSPayment.class);
                        iForm.setDocMode(Enumeration.DocumentMode.Edit);
                        iForm.setDocType("CS");
                        iForm.setID((int)iDocKey);
                        iForm.ShowDialog(Enumeration.IngeniousDialogResult.PaymentEntry);
                    }catch(Exception ex){

                    }
                }
            }
        }
        // Returning true marks the menu selection as handled.
        return true;
    }


    /**
     * Sends the master row (JSONType "Master") and then its detail lines (JSONType "Detail") to
     * the server. The detail lines carry a barcode from ITEMUOM, which is empty when no unit
     * matches. The server is then asked for a PDF, which opens with any viewer for
     * application/pdf. Numeric columns are sent with four decimals.
     */
    private void  GeneratePDFReport(String sReportDocNo,long iReportDocKey){
        try {
            FreelyJSON AWS = new FreelyJSON(getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
            String sTemp = "";
            JSONArray MArray =new JSONArray();
            JSONArray MArrayDetail =new JSONArray();

            sTemp = String.format("Select * From PlugIns_CS Where 1=1 And DocKey = '%s'", iReportDocKey);

            DBConn conn = new DBConn(this, true);
            SQLLiteDataAdapter AAdatater = new SQLLiteDataAdapter(conn, String.format(sTemp), frmCashSalesBrw.this.PlugIns_CS);
            AAdatater.Fill();
            if (AAdatater.getDataTable() != null) {
                for (int i = 0; i <= AAdatater.getDataTable().Rows().size() - 1; i++) {
                    List<DataColumn> AColumns = AAdatater.getDataTable().Rows().get(i).getColumns();
                    if (Long.parseLong(AColumns.get(AAdatater.getDataTable().getColumnIndex("_id")).getValue().toString()) > -1) {
                        JSONObject MRecord = new JSONObject();
                        for (int j = 0; j <= AColumns.size() - 1; j++) {
                            String ColumnName = AColumns.get(j).getColumnName();
                            if (AColumns.get(j).getDataType() == Double.class || AColumns.get(j).getDataType() == double.class || AColumns.get(j).getDataType() == Double.class || AColumns.get(j).getDataType() == Float.class) {
                                DecimalFormat df = new DecimalFormat("#,###,##0.0000");
                                MRecord.put(ColumnName, df.format(Convertion.StrToDbl(AColumns.get(j).getValue().toString())));
                            } else {
                                MRecord.put(ColumnName, AColumns.get(j).getValue());
                            }
                        }
                        MRecord.put("DeviceID", IngeniousApplication.getAndroidID());
                        MRecord.put("TableName", PlugIns_CS);
                        MRecord.put("JSONType", "Master");
                        MArray.put(MRecord);
                    }
                }
            }
            // The master array is sent even when no row matched the key.
            AWS.UpdateRecord(MArray);

            // Detail lines are matched to ITEMUOM on both ItemCode and UOM. IFNULL turns a missing
            // barcode into an empty string.
            sTemp = String.format("Select B.*,IFNULL(C.BarCode,'') as BarCode From PlugIns_CS as A  LEFT JOIN PlugIns_CSDTL as B On A.DocKey = B.DocKey LEFT JOIN ITEMUOM C On B.ItemCode = C.ItemCode and B.UOM=C.UOM Where 1=1 And B.DocKey = '%s' ", iReportDocKey);
            SQLLiteDataAdapter AAdatater1 = new SQLLiteDataAdapter(conn, String.format(sTemp), frmCashSalesBrw.this.PlugIns_CSDTL);
            AAdatater1.Fill();
            if (AAdatater1.getDataTable() != null) {
                for (int i = 0; i <= AAdatater1.getDataTable().Rows().size() - 1; i++) {
                    List<DataColumn> AColumns = AAdatater1.getDataTable().Rows().get(i).getColumns();
                    if (Long.parseLong(AColumns.get(AAdatater1.getDataTable().getColumnIndex("_id")).getValue().toString()) > -1) {
                        JSONObject MRecord = new JSONObject();
                        for (int j = 0; j <= AColumns.size() - 1; j++) {
                            String ColumnName = AColumns.get(j).getColumnName();
                            if (AColumns.get(j).getDataType() == Double.class || AColumns.get(j).getDataType() == double.class || AColumns.get(j).getDataType() == Double.class || AColumns.get(j).getDataType() == Float.class) {
                                DecimalFormat df = new DecimalFormat("#,###,##0.0000");
                                MRecord.put(ColumnName, df.format(Convertion.StrToDbl(AColumns.get(j).getValue().toString())));
                            } else {
                                MRecord.put(ColumnName, AColumns.get(j).getValue());
                            }
                        }
                        MRecord.put("DeviceID", IngeniousApplication.getAndroidID());
                        MRecord.put("TableName", PlugIns_CSDTL);
                        MRecord.put("JSONType", "Detail");
                        MArrayDetail.put(MRecord);
                    }
                }
                AWS.UpdateRecord(MArrayDetail);
            }


            // Spaces are removed from the document number first; for example, "CS 0001" becomes
            // "CS0001".
            File APDF = AWS.PrintDocument2(sReportDocNo.replace(" ", ""), PlugIns_CS, iReportDocKey);
            Uri AUri = Uri.fromFile(APDF);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(AUri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }catch(Exception ex){
            ex.getMessage();
        }

    }
    /**
     * Request codes are ordinals of IngeniousDialogResult, and each branch below matches one form
     * that this activity opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The entry form reloads the list whatever its result, so both saved and cancelled
            // edits refresh the list.
            if (requestCode == Enumeration.IngeniousDialogResult.CashSalesEntry.ordinal()) {
                RetrieveData(sDateFrom,sDateTo,sDebtorCode);
            }else if (requestCode == Enumeration.IngeniousDialogResult.DocumentSortEntry.ordinal()) {
                if (resultCode == RESULT_OK) {
                    // The chosen field and direction go straight into ORDER BY on the next reload.
                    sSortField = data.getStringExtra("SortField").toString();
                    sAscField = data.getStringExtra("AscField").toString();
                    RetrieveData(sDateFrom,sDateTo,sDebtorCode);
                }
            }else if (requestCode == Enumeration.IngeniousDialogResult.FilterInqiryDialog.ordinal()) {
                // Applies the inquiry dialog's upload filters and dates, then asks to confirm the
                // upload. A YES reaches the sync branch of onClick. The new dates also filter the
                // list on its next reload but are not saved to Registry here.
                if (resultCode == RESULT_OK) {
                    bFilterDate = (data.getStringExtra("FilterDate").toString().equals("Y") ? true :false);
                    bFilterUnsync = (data.getStringExtra("FilterUnsync").toString().equals("Y") ? true :false);
                    sDateFrom = data.getStringExtra("DateFrom").toString();
                    sDateTo = data.getStringExtra("DateTo").toString();
                    AButton = Enumeration.IngeniousMessageBoxButtons.Sync;
                    AlertDialog.Builder BU = new AlertDialog.Builder(this).setMessage(getString(R.string.AppConfrimToSyncToAutoCount)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this)
                            .setNegativeButton("NO", this);
                    BU.show();
                }
            }else if (requestCode == Enumeration.IngeniousDialogResult.FilterGridDialog.ordinal()) {
                // With show-all set, the dates are cleared, the debtor is cleared unless debtor
                // filtering was asked for, and the values are saved and reloaded. Otherwise,
                // values are saved and reloaded only when both dates are present. With one date
                // missing, the fields change in memory only, but the caption is still redrawn.
                if (resultCode == RESULT_OK) {
                    sDateFrom = data.getStringExtra("DateFrom").toString();
                    sDateTo = data.getStringExtra("DateTo").toString();
                    sDebtorCode = data.getStringExtra("DebtorCode").toString();
                    sIsShowAllRecord = data.getStringExtra("IsShowAllRecord").toString();
                    sIsFilterDebtor = data.getStringExtra("IsFilterDebtor").toString();
                    if (sIsShowAllRecord.equals("Y")) {
                        sDateFrom = "";
                        sDateTo = "";
                        if (!sIsFilterDebtor.equals("Y")) {
                            sDebtorCode = "";
                        }
                        CommitFilterRecord();
                        RetrieveData(sDateFrom, sDateTo, sDebtorCode);
                    } else if (sDateFrom.length() > 0 && sDateTo.length() > 0) {
                        CommitFilterRecord();
                        RetrieveData(sDateFrom, sDateTo, sDebtorCode);
                    }
                    DisplayFiltering();
                }
            }else if (requestCode == Enumeration.IngeniousDialogResult.PaymentEntry.ordinal()) {
                if (resultCode == RESULT_OK) {
                    RetrieveData(sDateFrom, sDateTo, sDebtorCode);
                }
            }
        }catch(Exception ex){

        }
    }

    /**
     * Writes the four filter fields to their Registry rows. UPDATE changes only rows that exist,
     * and GetFilterRecord creates them on first run. executeInsert runs each statement; its
     * returned row id is not used.
     */
    private void CommitFilterRecord(){
        try {
            String  sSQL = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SQLiteStatement SqlStat = DBSetting.SQLLiteDB().compileStatement(sSQL);
            SqlStat.bindString(1, sDateFrom);
            SqlStat.bindLong(2, Long.parseLong(RegID_0));
            SqlStat.executeInsert();

            sSQL = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SqlStat = DBSetting.SQLLiteDB().compileStatement(sSQL);
            SqlStat.bindString(1, sDateTo);
            SqlStat.bindLong(2, Long.parseLong(RegID_1));
            SqlStat.executeInsert();

            sSQL = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SqlStat = DBSetting.SQLLiteDB().compileStatement(sSQL);
            SqlStat.bindString(1, sIsShowAllRecord);
            SqlStat.bindLong(2, Long.parseLong(RegID_2));
            SqlStat.executeInsert();

            sSQL = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SqlStat = DBSetting.SQLLiteDB().compileStatement(sSQL);
            SqlStat.bindString(1, sDebtorCode);
            SqlStat.bindLong(2, Long.parseLong(RegID_3));
            SqlStat.executeInsert();
        }catch (Exception ex){

        }
    }
    /**
     * Loads each filter field from its Registry row. When a row is missing, it is inserted with
     * RegType 1 and an empty value, and the field gets a default. The show-all field defaults to
     * "N" while "" is stored; both count as not show-all, since only "Y" is tested.
     */
    public void  GetFilterRecord(){

        try
        {
            String sSQL ="";
            Cursor ASQLCursor = DBSetting.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", RegID_0), null);
            if (ASQLCursor.getCount()>0){

                ASQLCursor.moveToFirst();
                sDateFrom = ASQLCursor.getString(ASQLCursor.getColumnIndex("RegValue"));

            }else{
                sSQL = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
                SQLiteStatement SqlStat = DBSetting.SQLLiteDB().compileStatement(sSQL);
                SqlStat.bindLong(1, Long.parseLong(RegID_0));
                SqlStat.bindLong(2, 0x1);
                SqlStat.bindString(3,"");
                SqlStat.executeInsert();
                sDateFrom ="";
            }

            ASQLCursor = DBSetting.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", RegID_1), null);
            if (ASQLCursor.getCount()>0){

                ASQLCursor.moveToFirst();
                sDateTo =ASQLCursor.getString(ASQLCursor.getColumnIndex("RegValue"));

            }else
            {
                sSQL = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
                SQLiteStatement SqlStat = DBSetting.SQLLiteDB().compileStatement(sSQL);
                SqlStat.bindLong(1, Long.parseLong(RegID_1));
                SqlStat.bindLong(2, 0x1);
                SqlStat.bindString(3,"");
                SqlStat.executeInsert();
                sDateTo ="";

            }

            ASQLCursor = DBSetting.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", RegID_2), null);
            if (ASQLCursor.getCount()>0){

                ASQLCursor.moveToFirst();
                sIsShowAllRecord =ASQLCursor.getString(ASQLCursor.getColumnIndex("RegValue"));

            }else
            {
                sSQL = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
                SQLiteStatement SqlStat = DBSetting.SQLLiteDB().compileStatement(sSQL);
                SqlStat.bindLong(1, Long.parseLong(RegID_2));
                SqlStat.bindLong(2, 0x1);
                SqlStat.bindString(3,"");
                SqlStat.executeInsert();
                sIsShowAllRecord ="N";
            }

            ASQLCursor = DBSetting.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", RegID_3), null);
            if (ASQLCursor.getCount()>0){

                ASQLCursor.moveToFirst();
                sDebtorCode =ASQLCursor.getString(ASQLCursor.getColumnIndex("RegValue"));

            }else
            {
                sSQL = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
                SQLiteStatement SqlStat = DBSetting.SQLLiteDB().compileStatement(sSQL);
                SqlStat.bindLong(1, Long.parseLong(RegID_3));
                SqlStat.bindLong(2, 0x1);
                SqlStat.bindString(3,"");
                SqlStat.executeInsert();
                sDebtorCode ="";
            }

        }catch (Exception ex){

        }

    }

    /**
     * Counts every PlugIns_CS row marked uploaded, with no user, date or debtor filter, and shows
     * the count as text.
     */
    private void GetSyncCount()
    {
        try {
            String ASQLStatement =String.format("Select Count(*) as SyncCount  From %s Where 1=1 and  ifnull(IsUpload,'N') = 'Y'  ",PlugIns_CS);

            SQLLiteDataAdapter Adapter = new SQLLiteDataAdapter(new DBConn(this,true),String.format(ASQLStatement));
            Adapter.Fill();
            for (int i = 0; i <=Adapter.getDataTable().Rows().size()-1;i++)
            {
                List<DataColumn> AColumns =Adapter.getDataTable().Rows().get(i).getColumns();
                String sRecNo=AColumns.get(0).getValue().toString();
                txtTotalRecordSync.setText(sRecNo);
            }

        }catch(Exception ex)
        {
            ex.getMessage();
        }
    }
    /**
     * Sends each dialog answer to the action named by AButton. Delete acts only on YES with a
     * stored position and the delete right. Report takes which as the chosen report index. Any
     * other value is the upload confirmation.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AButton == Enumeration.IngeniousMessageBoxButtons.Delete) {
            if (gvPosition > -1 && which == android.content.DialogInterface.BUTTON_POSITIVE) {
                if (AppRight.IsAndroid_Acc_DeleteCS()) {
                    if (gvPosition > -1) {
                        // The record is taken from the list adapter at the stored position, and
                        // its _id is used as the key passed to DeleteRecord.
                        long DocKey = ((CashSalesRecord) gvRecord.getAdapter().getItem(gvPosition)).getId();
                        CashSalesCommand ACommand = new CashSalesCommand(new DBConn(this,true), DocType());
                        ACommand.DeleteRecord((int) DocKey);
                        Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_SHORT).show();
                        RetrieveData(sDateFrom, sDateTo, sDebtorCode);
                    }
                } else {
                    Toast.makeText(this, "You Have No Access Right To Delete Record!", Toast.LENGTH_SHORT).show();
                }
            }
        }else if(AButton == Enumeration.IngeniousMessageBoxButtons.Report){
            // Bluetooth is checked again, since the printer may have disconnected while the
            // chooser was open. If it has, the document goes to the PDF path.
            if (BluetoothUtil.connectBlueTooth(getBaseContext())) {

                String sReportName = reports[which];
                try {

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
                    opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
                    // Adds two computed columns to the master row; for example, a NetTotal of 100
                    // gives SGGST 107 and SGGSTTax 7.
                    String sSQL = String.format("Select *,(NetTotal * 1.07) as SGGST,(NetTotal * 0.07) as SGGSTTax  From PlugIns_CS Where 1=1 And DocKey = '%s'", iReportDocKey);
                    DBConn conn = new DBConn(this,true);
                    SQLLiteDataAdapter ACS = new SQLLiteDataAdapter(conn,String.format(sSQL),PlugIns_CS);
                    ACS.Fill();
                    DataTable ASource_cs =null;

                    // The branch is looked up from the master row's BranCode column. With no
                    // master row, ASource_cs stays null and is passed to the printer that way.
                    if (ACS.getDataTable()!=null && ACS.getDataTable().Rows().size()>0) {
                        String sBranchCode = ACS.getDataTable().Rows().get(0).Items("BranCode").toString();
                        sSQL = String.format("Select *  From Branch Where 1=1 And BranchCode = '%s'", sBranchCode);
                        SQLLiteDataAdapter ABRanch = new SQLLiteDataAdapter(conn, String.format(sSQL), "Branch");
                        ABRanch.Fill();
                        ASource_cs = ABRanch.getDataTable();
                    }

                    sSQL = String.format("Select B.*,0 as AutoNumber,IFNULL(C.BarCode,'') as BarCode From PlugIns_CS as A  LEFT JOIN PlugIns_CSDTL as B On A.DocKey = B.DocKey  LEFT JOIN ITEMUOM C On B.ItemCode = C.ItemCode and B.UOM=C.UOM Where 1=1 And B.DocKey = '%s'", iReportDocKey);
                    SQLLiteDataAdapter AAdatater1 = new SQLLiteDataAdapter(conn,String.format(sSQL),PlugIns_CSDTL);
                    AAdatater1.Fill();
                    if (AAdatater1.getDataTable()!= null) {
                        for (int i = 0; i <= AAdatater1.getDataTable().Rows().size() - 1; i++) {
                            List<DataColumn> AColumns = AAdatater1.getDataTable().Rows().get(i).getColumns();
                            AColumns.get(AAdatater1.getDataTable().getColumnIndex("AutoNumber")).setValue(i+1);
                        }
                    }


                    SQLLiteDataAdapter AReport = new SQLLiteDataAdapter(conn,String.format( "Select * From Freely_Android_Report WHERE DocType='%s' And ReportName='%s'","CS",sReportName),"Freely_Android_Report");
                    AReport.Fill();
                    DataTable ASource =AReport.getDataTable();

                    // Detail rows are ordered by TaxRate descending and then TaxType. This is the
                    // order TaxSummary and the printer receive.
                    sSQL = String.format("Select B.*,0 as AutoNumber From PlugIns_CS as A  LEFT JOIN PlugIns_CSDTL as B On A.DocKey = B.DocKey Where 1=1 And B.DocKey = '%s' order By TaxRate Desc, TaxType", iReportDocKey);
                    SQLLiteDataAdapter ACSDTL = new SQLLiteDataAdapter(conn,String.format(sSQL),PlugIns_CSDTL);
                    ACSDTL.Fill();

                    TaxSummary ATax = new TaxSummary(conn);
                    if (ACSDTL.getDataTable()!=null) {
                        ATax.CalculateTaxSummary(ACSDTL.getDataTable());
                        DataTable ASourceTax = ATax.getTaxSummary();
                    }

                    if (ASource != null) {
                        // Starts at 32. Each report row read overwrites it, so the last row wins.
                        // An empty value resets it to 32, and a row that fails to read keeps the
                        // value from the row before.
                        String sLineByteSize ="32";
                        for (int j = 0; j <= ASource.Rows().size() - 1; j++) {
                            try {
                                sLineByteSize = ASource.Rows().get(j).getColumns().get(ASource.getColumnIndex("ING_LineByteSize")).getValue().toString();
                                String sSortBy = ASource.Rows().get(j).getColumns().get(ASource.getColumnIndex("ING_SortBy")).getValue().toString();
                                String sFontSize = ASource.Rows().get(j).getColumns().get(ASource.getColumnIndex("ING_FontSize")).getValue().toString();
                                if (sLineByteSize.length()==0){sLineByteSize ="32";}
                            }catch (Exception ex){

                            }
                        }
                        try {
                            // A non-numeric size throws, is caught, and leaves the printer's line
                            // size unchanged.
                            int iSetCharSize = Integer.parseInt(sLineByteSize);
                            FreelyReportPOS1.setLineByteSize(iSetCharSize);
                        }catch (Exception ex){

                        }
                        try {
                            int iCount = 0;
                            // Prints getPrintCount copies, each followed by a paper cut and a
                            // two-second pause. For example, a count of 2 gives two receipts over
                            // about four seconds; a count of 0 prints nothing.
                            while (iCount <= IngeniousApplication.getPrintCount()-1) {
                                FreelyReportPOS1.SummitReport1(getBaseContext(),ACS.getDataTable(),ACSDTL.getDataTable(),ATax.getTaxSummary(), ASource_cs, "CS", sReportName);
                                PrintUtils.selectCommand(ESCUtil.CUT_PAPER());
                                Thread.sleep(2000);
                                iCount+=1;
                            }
                        }catch (Exception ex){

                        }

                    }else{
                        Toast.makeText(this, "Cash Sales Report Not Found!", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {
                    ex.getMessage();
                }
            }else{
                GeneratePDFReport(sReportDocNo, iReportDocKey);
            }
        }else{
            try {
                // Only YES starts the upload. On success, RESULT_OK is set so the caller can tell
                // an upload happened.
                if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                    if (SyncDataToSQL()) {
                        Toast.makeText(this, getString(R.string.AppSyncSucess), Toast.LENGTH_LONG).show();
                        this.setResult(RESULT_OK);
                    }
                }
            }catch (Exception ex){

            }
        }
    }

    /**
     * Opens the tapped record in the entry form in edit mode. Its CashSalesEntry result reloads
     * the list in onActivityResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0) return;
        try
        {
            CashSalesRecord frmCSEdit = ARecord.get(position);
            IngeniousIntentForm iForm = new IngeniousIntentForm(this, frmCSEntry.class);
            iForm.setDocMode(Enumeration.DocumentMode.Edit);
            iForm.setDocType(DocType());
            iForm.setID(frmCSEdit.getId());

            iForm.ShowDialog(Enumeration.IngeniousDialogResult.CashSalesEntry);
        }
        catch (Exception ex)
        {
            System.out.print(ex.getMessage());
        }

    }

    /**
     * Sends clicks by view id to the filter, daily report, new entry, inquiry and sort forms. The
     * filter and inquiry forms receive the current filter values as extras so they open
     * pre-filled.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.lblFilltering) {
            IngeniousIntentForm iForm = new IngeniousIntentForm(this, frmFilterGridDialog.class);
            iForm.setDocMode(Enumeration.DocumentMode.Append);
            iForm.setDocType(DocType());
            iForm.putExtra("DateFrom", sDateFrom);
            iForm.putExtra("DateTo", sDateTo);
            iForm.putExtra("DebtorCode", sDebtorCode);
            iForm.putExtra("IsShowAllRecord", sIsShowAllRecord);
            iForm.ShowDialog(Enumeration.IngeniousDialogResult.FilterGridDialog);
        }else if (v.getId()==R.id.lblTotalSales) {
            try {
                IngeniousIntentForm iForm = new IngeniousIntentForm(this, frmCashSalesDailyReport.class);
                iForm.setDocMode(Enumeration.DocumentMode.Append);
                iForm.setDocType(DocType());
                iForm.ShowDialog(Enumeration.IngeniousDialogResult.CashSalesDailyReport);
            }catch(Exception ex){

            }
        }else if (v.getId()==R.id.btnAdd){
            // A new document opens in append mode with no id. Its result shares the CashSalesEntry
            // reload with edits.
            IngeniousIntentForm iForm = new IngeniousIntentForm(this, frmCSEntry.class);
            iForm.setDocMode(Enumeration.DocumentMode.Append);
            iForm.setDocType(DocType());
            iForm.ShowDialog(Enumeration.IngeniousDialogResult.CashSalesEntry);
        }else if (v.getId()==R.id.btnInquiry){
            IngeniousIntentForm iForm = new IngeniousIntentForm(this, frmInquiryDialog.class);
            iForm.setDocMode(Enumeration.DocumentMode.Append);
            iForm.setDocType(DocType());
            iForm.putExtra("FilterDate",(bFilterDate)?"Y":"N");
            iForm.putExtra("FilterUnsync",(bFilterUnsync)?"Y":"N");
            iForm.putExtra("DateFrom", sDateFrom);
            iForm.putExtra("DateTo", sDateTo);
            iForm.ShowDialog(Enumeration.IngeniousDialogResult.FilterInqiryDialog);
        }else if (v.getId()==R.id.btnSort){
            IngeniousIntentForm iForm = new IngeniousIntentForm(this, frmDocumentFilteringAndSort.class);
            iForm.setDocMode(Enumeration.DocumentMode.Append);
            iForm.setDocType(DocType());
            iForm.ShowDialog(Enumeration.IngeniousDialogResult.DocumentSortEntry);
        }
    }
}
