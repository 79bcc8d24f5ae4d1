/*
 * Lists debtor aging rows from a local SQLite table with a total of their balances, and replaces
 * that table with fresh data from a remote service for a chosen report date. RetrieveData builds
 * the list query and the total query with the same user filters, and the search box narrows the
 * list adapter and recomputes the total. A picked date leads to a confirmation whose positive
 * answer checks the device and fetches aging JSON. ProcessSync then parses it into Master and
 * Detail tables and ProcessSync2 writes them. On success the date is stored in the Registry row
 * with RegID 100, shown on the date button, and the list reloads.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.DebtorAging.DebtorAgingAdapter;
import com.cytato.freely.i_invoice.DAL.DebtorAging.DebtorAgingRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.FreelyService.IngeniousAndroidDevice;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyDebtorAging;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessListener;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyControl.DateTime.DatePickerDialog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmDebtorOutstandingBrw extends IngeniousBaseForm implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener,TextWatcher, DatePickerDialog.OnDateSetListener, View.OnClickListener
{
    /**
     * These are the local table names used in SQL text, and they are also passed as the table name
     * of the SQLite adapters that read or write them.
     */
    final String DebtorAging = "DebtorAging";
    final String DebtorAgingDTL = "DebtorAgingDTL";
    /**
     * Each RetrieveData call builds a new AAdapter. GetLastAgingDate and CommitAgingDate borrow
     * its connection, so they need RetrieveData to have run first.
     */
    SQLLiteDataAdapter AAdapter = null;
    SQLLiteDataAdapter AAdapterDTL = null;
    /**
     * Holds the prefix of the balance total query, with the user's filters but no Order By, so
     * RefreshOutstanding can append " AND" plus one more condition. It stays empty until
     * RetrieveData runs.
     */
    String sOutstanding = "";
    EditText txtDebtorSearch = null;
    TextView txtDebtorAgingDate;
    TextView txtTotalOutstanding;
    Button btnDateRange;
    Button btnDownloadPDF;
    DatePickerDialog datePickerDialog = null;
    ListView gvResult;
    /**
     * The unfiltered list loaded by RetrieveData. onItemClick indexes it directly only while the
     * search box is empty.
     */
    List<DebtorAgingRecord> DebtorAgingRecords;
    /**
     * Set in onDateSet. It is read when the sync request is sent and again when ProcessSync2
     * stores the finished date.
     */
    Date dtSyncAging;
    /**
     * Opened in the positive dialog handler before a sync starts. ProcessSync2 and SyncInToSQLLite
     * run their per-row insert transactions on it.
     */
    DBConn DBConnection;
    /**
     * Connection for the browse queries in RetrieveData and RefreshOutstanding.
     */
    private DBConn DBSetting;
    String sButton="";
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout goes in first because InitComponent looks up views from it, and RetrieveData
        // and the button text below then use those views.
        setContentView(R.layout.activity_frm_debtor_outstanding_brw);
        super.onCreate(savedInstanceState);

        // Shows the up arrow and the title. onOptionsItemSelected closes the screen when the arrow
        // is pressed.
        if (this.getSupportActionBar() != null)
        {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (this.getSupportActionBar() != null)
        {
            this.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        // DBSetting must exist before RetrieveData, which queries through it. GetLastAgingDate
        // then uses the AAdapter that RetrieveData created, and it yields "Inquiry" when no date
        // is stored or any step fails.
        DBSetting = new DBConn(this,true);
        RetrieveData();
        btnDateRange.setText(GetLastAgingDate());
    }

    @Override
    public void InitComponent()
    {
        // Any failure here is swallowed, so a view that is not found leaves its field null for the
        // methods that use it.
        try
        {
            // Item taps go to onItemClick, search text changes go to afterTextChanged, and both
            // buttons go to onClick(View).
            gvResult = (ListView)findViewById(R.id.gvResult);
            gvResult.setClickable(true);
            gvResult.setOnItemClickListener(this);

            btnDateRange = (Button)findViewById(R.id.btnDateRange);
            btnDownloadPDF = (Button)findViewById(R.id.btnDownloadPDF);

            txtTotalOutstanding = (TextView)findViewById(R.id.Aging_txtTotalOutstanding);
            txtDebtorSearch = (EditText)findViewById(R.id.txtDebtorSearch);
            txtDebtorSearch.addTextChangedListener(this);

            btnDateRange.setOnClickListener(this);
            btnDownloadPDF.setOnClickListener(this);
        }
        catch (Exception w){};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try
        {
            int id = item.getItemId();
            // Any menu item, including the up arrow enabled in onCreate, finishes the activity
            // before the base class handles the item.
            finish();
            return super.onOptionsItemSelected(item);
        }
        catch (Exception w)
        {
            w.getMessage();
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning false keeps the options menu from being shown.
        return false;
    }

    /**
     * Rebuilds the list query and the total query with identical filter clauses, so the shown
     * total covers the same rows as the list.
     */
    public void RetrieveData()
    {
        try
        {
            String sSQL = "";
            // The left join keeps aging rows that have no matching Debtor, but such rows drop out
            // once a B column appears in an IN condition, because a null never matches IN. The
            // "Where 1=1" lets every filter be appended with a leading AND.
            sSQL = String.format("Select A.* From %s A left join Debtor B  On A.AccNo=B.AccNo  Where 1=1  ",this.DebtorAging,IngeniousApplication.getLogIn().getUserID() );

            sOutstanding = String.format("Select SUM(A.Balance) as Balance From %s A left join Debtor B  On A.AccNo=B.AccNo  Where 1=1  ",this.DebtorAging,IngeniousApplication.getLogIn().getUserID() );
            IngeniousApplication.getSalesAgent();
            String sSalesAgent = IngeniousApplication.getUserSalesAgent();

            // Sales agent filtering applies only when the device setting is exactly "Y" and the
            // user has sales agents. The agent text goes straight into IN(...), so it must already
            // be a comma-separated SQL value list; the same holds for the area and type lists.
            boolean bFilterSA = IngeniousApplication.GetAndroidDeviceSetting("Android_IsFilterSalesAgent").toString().equals("Y") ? true : false;

            if (sSalesAgent.length() > 0 && bFilterSA)
            {
                sSQL = sSQL + String.format("AND B.SalesAgent IN(%s) ", sSalesAgent);
                sOutstanding = sOutstanding + String.format("AND B.SalesAgent IN (%s) ", sSalesAgent);
                // When both an area list and a type list exist, a debtor passes if it matches
                // either one. Otherwise only the non-empty list is applied, and with neither list
                // no further condition is added.
                if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0)
                {
                    sSQL = sSQL + String.format(" AND (B.AreaCode IN(%s) OR B.DebtorType IN (%s))",
                            IngeniousApplication.getUserDebtorArea(),
                            IngeniousApplication.getUserDebtorType());

                    sOutstanding = sOutstanding + String.format(" AND (B.AreaCode IN(%s) OR B.DebtorType IN (%s))",
                            IngeniousApplication.getUserDebtorArea(),
                            IngeniousApplication.getUserDebtorType());

                }
                else if (IngeniousApplication.getUserDebtorType().length() > 0)
                {
                    sSQL = sSQL + String.format(" AND B.DebtorType IN(%s)",
                            IngeniousApplication.getUserDebtorType());
                    sOutstanding = sOutstanding + String.format(" AND B.DebtorType IN(%s)",
                            IngeniousApplication.getUserDebtorType());
                }
                else  if (IngeniousApplication.getUserDebtorArea().length() > 0)
                {
                    sSQL = sSQL + String.format(" AND B.AreaCode IN(%s)",
                            IngeniousApplication.getUserDebtorArea());
                    sOutstanding = sOutstanding + String.format(" AND B.AreaCode IN(%s)",
                            IngeniousApplication.getUserDebtorArea());
                }

                // Order By is added only to the list query. sOutstanding stays open-ended because
                // RefreshOutstanding appends more conditions to it.
                sSQL = sSQL + " Order By A.AccNo";
            }
            else
            {
                // Applies the same area and type rules as above, without the sales agent
                // restriction.
                if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0)
                {
                    sSQL = sSQL + String.format(" AND (B.AreaCode IN(%s) OR B.DebtorType IN (%s))",
                            IngeniousApplication.getUserDebtorArea(),
                            IngeniousApplication.getUserDebtorType());

                    sOutstanding = sOutstanding + String.format(" AND (B.AreaCode IN(%s) OR B.DebtorType IN (%s))",
                            IngeniousApplication.getUserDebtorArea(),
                            IngeniousApplication.getUserDebtorType());
                }
                else if (IngeniousApplication.getUserDebtorType().length() > 0)
                {
                    sSQL = sSQL + String.format(" AND B.DebtorType IN(%s)",
                            IngeniousApplication.getUserDebtorType());

                    sOutstanding = sOutstanding + String.format(" AND B.DebtorType IN(%s)",
                            IngeniousApplication.getUserDebtorType());
                }
                else if (IngeniousApplication.getUserDebtorArea().length() > 0)
                {
                    sSQL = sSQL + String.format(" AND B.AreaCode IN(%s)",
                            IngeniousApplication.getUserDebtorArea());

                    sOutstanding = sOutstanding + String.format(" AND B.AreaCode IN(%s)",
                            IngeniousApplication.getUserDebtorArea());
                }
                sSQL = sSQL + " Order By A.AccNo";
            }

            // Fill runs the query on DBSetting. Each resulting row becomes one DebtorAgingRecord,
            // in AccNo order.
            AAdapter = new SQLLiteDataAdapter(this.DBSetting,sSQL,this.DebtorAging);
            AAdapter.Fill();

            DataTable DTMaster = AAdapter.getDataTable();

            // The total is reset first, so it reads 0.00 when no table comes back.
            txtTotalOutstanding.setText("0.00");
            // When the table is null, the previous DebtorAgingRecords list goes to the adapter
            // below, or null on the first call.
            if (DTMaster != null)
            {
                DebtorAgingRecords = new ArrayList<DebtorAgingRecord>();
                for (int i = 0; i <=DTMaster.Rows().size()-1;i++)
                {
                    DebtorAgingRecord R = new DebtorAgingRecord(DTMaster.Rows().get(i));
                    DebtorAgingRecords.add(R);
                }

                // "1=1" adds no restriction, so this is the total over all rows the list shows.
                String sFilter = "1=1";
                RefreshOutstanding(sFilter);
          }

            // A new adapter is set on each call, so after a sync the list is built from the newly
            // loaded records.
            DebtorAgingAdapter SWA =  new DebtorAgingAdapter(this,DebtorAgingRecords);
            gvResult.setAdapter(SWA);
        }
        catch (Exception w)
        {
            System.out.print(w.getMessage());
        }
    }

    /**
     * Sums the Balance column of sOutstanding plus one extra condition and shows it with digit
     * grouping and two decimals. It requires RetrieveData to have set sOutstanding first, and any
     * error leaves the previous text shown.
     */
    private void RefreshOutstanding(String sWhere)
    {
        try
        {
            Double AAmount = 0.0;
            String sSQL = sOutstanding + " AND " + sWhere ;

            Cursor cur = DBSetting.SQLLiteDB().rawQuery(sSQL, null);
            if (cur != null && cur.getCount() > 0)
            {
                cur.moveToFirst();
                // The SUM query yields a single row, but the loop adds every row the cursor holds,
                // and finally advances the cursor after each read.
                for (int i=0;i<=cur.getCount()-1;i++)
                {
                    try
                    {
                        Double BValue = cur.getDouble(0);
                        AAmount+= BValue;
                    }
                    finally { cur.moveToNext();}
                }
            }
            if (cur != null) cur.close();

            // Example: a sum of 1234567.5 is shown as 1,234,567.50.
            DecimalFormat df = new DecimalFormat("#,###,##0.00");
            txtTotalOutstanding.setText(df.format(AAmount));

        }catch (Exception EClasss){}
    }

    /**
     * Handles the positive answer to the sync question asked in onDateSet. Nothing happens in
     * debug builds or when the service is not reachable.
     */
    @Override
    public void onClick(DialogInterface di, int iClick) {

        if (iClick == DialogInterface.BUTTON_POSITIVE)
        {
            try
            {
                FreelyJSON Json = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()));
                if (IngeniousApplication.IsDebug ==false && Json.isServiceAlive() == true)
                {
                    IngeniousAndroidDevice AInfo = IngeniousApplication.DeviceInformation(this.getApplicationContext());
                    if (AInfo !=null)
                    {
                        // An unapproved or unlicensed device throws a message that the empty catch
                        // below discards, so the user sees no result.
                        if (AInfo.isApproved() == false)
                        {
                            Exception EMsg = new Exception("Please Approve This Device In Auto Count!");
                            throw EMsg;
                        }

                        if (AInfo.isValid() == false)
                        {
                            Exception EMsg = new Exception("Invalid License Code , Please Use Proper Way To Register This Device!");
                            throw EMsg;
                        }

                        // This must be set before ProcessSync2 starts, because its inserts run on
                        // this connection.
                        this.DBConnection = new DBConn(this.getApplicationContext(),true);

                        FreelyDebtorAging FAging = new FreelyDebtorAging();
                        // Without a chosen date the request is not sent. Otherwise the report date
                        // goes out as yyyy/MM/dd text.
                        if (dtSyncAging ==null) return;
                        FAging.setReportDate(new SimpleDateFormat("yyyy/MM/dd").format(dtSyncAging));
                        // Three stages chain through listeners. The service call returns JSON,
                        // ProcessSync turns it into Master and Detail tables, and its completion
                        // starts ProcessSync2 to write them into SQLite.
                        Json.GetDebtorAgingAsync(FAging, new FreelyProcessListener() {
                            @Override
                            public void onSuccess(FreelyProcessArgs result) {

                                try
                                {
                                    ProcessSync P = new ProcessSync((Context)result.getSender(),new FreelyProcessListener() {
                                        @Override
                                        public void onSuccess(FreelyProcessArgs result) {

                                            // The sender is the context that ProcessSync placed in
                                            // its args, and the result is its list of DataTables.
                                            ProcessSync2 P2 = new ProcessSync2((Context)result.getSender());
                                            AsyncTask A = P2.execute(result.getResult());
                                            A.getStatus();
                                        }
                                    });

                                    AsyncTask A  = P.execute(result.getResult());
                                    A.getStatus();
                                }
                                catch (Exception w){w.printStackTrace();}

                            }
                        });
                    }
                }
            }catch (Exception w){}
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try
        {
            // With search text present, the list shows the adapter's filtered items, so position i
            // must be resolved through the adapter. With an empty box the position matches
            // DebtorAgingRecords.
            if (i < 0) return;
            DebtorAgingRecord SVR;
            if (txtDebtorSearch.getText().toString().length() > 0)
            {
                DebtorAgingAdapter SWA = (DebtorAgingAdapter) gvResult.getAdapter();
                SVR = (DebtorAgingRecord) SWA.getItem(i);
            }
            else
            {
                SVR = DebtorAgingRecords.get(i);
            }

            // Opens the detail screen for the tapped account in edit mode, passing the account
            // number as the document number.
            IngeniousIntentForm Frm = new IngeniousIntentForm(this,frmDebtorAgingDTL.class);
            Frm.setDocMode(Enumeration.DocumentMode.Edit);
            Frm.setDocType(DocType());
            Frm.setDocumentNo(SVR.getAccNo());
            Frm.ShowDialog(Enumeration.IngeniousDialogResult.CashSalesEntry);
        }
        catch (Exception w)
        {
            System.out.print(w.getMessage());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try
        {
            // The adapter's Query and filter narrow the visible rows, while the total is
            // recomputed in SQL with a case-insensitive company name match. An empty box gives
            // LIKE '%%', which matches each row whose CompanyName is not null.
            String sQuery = editable.toString();
            DebtorAgingAdapter SWA = (DebtorAgingAdapter) gvResult.getAdapter();
            SWA.Query = sQuery;
            SWA.getFilter().filter(editable);

            // quotes are doubled so the search text stays inside the SQL literal
            String sFilter = " (UPPER(A.CompanyName) Like '%" +  editable.toString().toUpperCase().replace("'", "''") + "%' )";
            // Example: typing ab'c produces (UPPER(A.CompanyName) Like '%AB''C%' ), which is
            // appended after AND to the filtered total query.
            RefreshOutstanding(sFilter);
        }
        catch (Exception w)
        {
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day)
    {
        // Date counts years from 1900 and months from zero, so the month received here is treated
        // as 1-based. The date is only stored and confirmed here: pressing YES starts the sync
        // through onClick(DialogInterface), and No does nothing.
        Date DSelected = new Date(year - 1900, month - 1, day);
        // The prompt shows the date in the app's configured format, while the stored and sent
        // values use yyyy/MM/dd.
        DateFormat dateFormat = new SimpleDateFormat(IngeniousApplication.getDateFormat());
        dtSyncAging = DSelected;
        sButton = "Sync";

        new AlertDialog.Builder(this)
            .setMessage(String.format("Do You Want To Sync Debtor Aging Record On %s?",dateFormat.format(DSelected)))
            .setTitle("Information")
            .setPositiveButton("YES", this)
            .setNegativeButton("No" , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
    }

    @Override
    public void onClick(View view) {
        // The PDF screen receives today's date as yyyy/MM/dd and this form's DocumentNo as the
        // debtor code.
        if (view.getId() == R.id.btnDownloadPDF)
        {
            Date DCurrentDate = new Date();
            String sDate = new SimpleDateFormat("yyyy/MM/dd").format(DCurrentDate);
            IngeniousIntentForm Frm = new IngeniousIntentForm(this,frmDebtorAgingPDF.class);
            Frm.putExtra("DateFrom",sDate);
            Frm.putExtra("DebtorCode",this.DocumentNo());
            Frm.ShowDialog(Enumeration.IngeniousDialogResult.DebtorPDFEntry);

        }
        else if (view.getId() == R.id.btnDateRange)
        {
                // The picker opens on today's date, and choosing a day calls onDateSet on this
                // form.
                final Calendar calendar = Calendar.getInstance();
                datePickerDialog = DatePickerDialog.newInstance(this, this,
                        calendar.get(Calendar.YEAR),
                          calendar.get(Calendar.MONTH),
                          calendar.get(Calendar.DAY_OF_MONTH),
                             true);
                datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                datePickerDialog.setContentView(R.layout.date_picker_dialog);
                datePickerDialog.setVibrate(true);

                // Limits the years the picker offers. A single tap on a day does not close the
                // picker.
                datePickerDialog.setYearRange(1985, 2028);
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.show();
        }
    }

    /**
     * Writes the value into the Registry row with RegID 100, the same row that GetLastAgingDate
     * reads and creates when it is missing. If no such row exists the update changes nothing, and
     * errors are ignored.
     */
    private void CommitAgingDate(String sValue) {

        try {
            String sUpdate = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SQLiteStatement stmtUpdate = AAdapter.SQLLiteConn().SQLLiteDB().compileStatement(sUpdate);
            stmtUpdate.bindString(1, sValue);
            stmtUpdate.bindLong(2, Long.parseLong("100"));
            stmtUpdate.executeInsert();
        } catch (Exception w) {
        }
    }

    /**
     * Returns the stored aging date text for the date button, or "Inquiry" when the value is
     * empty, the row is missing, or any step fails. Creating an empty row when it is missing gives
     * CommitAgingDate a row to update later.
     */
    private String GetLastAgingDate(){

        try
        {
            String sSQL="";
            sSQL = String.format("Select * From Registry  Where RegID='%s'","100");
            Cursor A = AAdapter.SQLLiteConn().SQLLiteDB().rawQuery(sSQL, null);

            if (A.getCount() > 0)
            {
                A.moveToFirst();
                String sDate = A.getString(A.getColumnIndex("RegValue"));
                A.close();

                if (sDate.length() == 0) return "Inquiry";

                return sDate;
            }
            A.close();

            // no registry entry yet, create an empty one
            String sInsert = String.format("INSERT INTO %s (%s) VALUES(%s);",
                    "Registry",
                    "RegID,RegType,RegValue", "?,?,?");

            SQLiteStatement stmt = AAdapter.SQLLiteConn().SQLLiteDB().compileStatement(sInsert);

            // The new row has RegID 100, RegType 1 and an empty RegValue, which reads back as
            // "Inquiry" until a sync stores a date.
            stmt.bindLong(1,Long.parseLong("100"));
            stmt.bindLong(2,1);
            stmt.bindString(3,"");
            stmt.executeInsert();
            return "Inquiry";
        }
        catch (Exception w){}
        return "Inquiry";
    }

    /**
     * Writes parsed Master and Detail tables into DebtorAging and DebtorAgingDTL on the calling
     * thread, following the same steps as ProcessSync2 but with no progress display. Tables with
     * any other name are skipped because DAdapter stays null.
     */
    private void SyncInToSQLLite(List<DataTable> AResult) {

        try
        {
            if (AResult.size() > 0)
            {
                SQLiteDatabase DB = new DBConn(this.getBaseContext(),true).SQLLiteDB();
                for (int i = 0; i <= AResult.size()-1;i++)
                {
                    String sTableName = AResult.get(i).getTableName();
                    DataTable DTResult = AResult.get(i);
                    SQLLiteDataAdapter DAdapter=null;
                    // Each matching local table is emptied before its inserts, so a sync replaces
                    // its rows rather than merging them. The Limit 1 query only loads the schema,
                    // which supplies the adapter's insert command, and a table with no schema is
                    // skipped.
                    if (sTableName.toUpperCase().equals("Master".toUpperCase()))
                    {
                        DB.execSQL("Delete From DebtorAging;");
                        DAdapter = new SQLLiteDataAdapter(this.DBConnection,"Select * From DebtorAging Limit 1",this.DebtorAging);
                        DAdapter.FillSchema();
                        if (DAdapter.getDataTable() == null) continue;
                    }
                    else if (sTableName.toUpperCase().equals("Detail".toUpperCase()))
                    {
                        DB.execSQL("Delete From DebtorAgingDTL;");
                        DAdapter = new SQLLiteDataAdapter(this.DBConnection,"Select * From DebtorAgingDTL Limit 1",this.DebtorAgingDTL);
                        DAdapter.FillSchema();
                        if (DAdapter.getDataTable() == null) continue;
                    }

                    if (DAdapter !=null)
                    {
                        // iTotalCol is the last column index, so both loops below are inclusive.
                        int iTotalCol = DAdapter.getDataTable().getColumns().size()-1;

                        for (int j = 0; j <= DTResult.Rows().size()-1; j++)
                        {
                            // clearBindings resets every parameter to null, so a skipped column, a
                            // blank number or an unparsable date is inserted as null.
                            DAdapter.getInsertCommand().clearBindings();
                            SQLiteStatement stmt = DAdapter.getInsertCommand();
                            for (int k = 0; k <= iTotalCol; k++)
                            {
                                DataColumn DCol = DAdapter.getDataTable().getColumns().get(k);
                                String sCol = DCol.getColumnName();
                                // _id columns are never bound.
                                if (DCol.getColumnName().toUpperCase().equals("_id".toUpperCase())) continue;

                                int iIdx = DAdapter.getDataTable().getColumnIndex(sCol);
                                int iRIdx = DTResult.Rows().get(j).getColumnIndex(sCol);

                                // Only columns present both in the local schema and in the
                                // incoming row get a value.
                                if (iIdx > -1 && iRIdx > -1)
                                {
                                    String sValue = DTResult.Rows().get(j).Items(sCol).toString();

                                    // The text "null" in any letter case becomes SQL NULL, which
                                    // is what a JSON null turns into after getString in
                                    // ProcessSync.
                                    if (sValue.toString().toUpperCase().equals("null".toUpperCase()))
                                    {
                                        DAdapter.getInsertCommand().bindNull(iIdx);
                                    }
                                    else
                                    {
                                        // Incoming values are all strings and are converted by the
                                        // schema column's type. String columns are bound as text,
                                        // int and long are parsed to integers, double and float
                                        // are parsed to reals, and Date values are reparsed and
                                        // reformatted as yyyy-MM-dd'T'HH:mm:ss text. A number that
                                        // fails to parse throws out to the outer catch and ends
                                        // the whole write.
                                        if (DCol.getDataType() == String.class)
                                        {
                                            stmt.bindString(k, sValue.toString());
                                        }
                                        else if (DCol.getDataType() == int.class || DCol.getDataType() == long.class)
                                        {
                                            if (sValue.toString().trim().length() > 0)
                                                stmt.bindLong(k, Long.parseLong( sValue.toString()));
                                        }
                                        else if (DCol.getDataType() == java.util.Date.class)
                                        {
                                            // A date that fails to parse is only logged, and its
                                            // parameter stays null.
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                            try
                                            {
                                                stmt.bindString(k,dateFormat.format(dateFormat.parse(sValue.toString())));
                                            }
                                            catch (Exception w)
                                            {
                                                System.out.print(w.getMessage());
                                            }
                                        }
                                        else if (DCol.getDataType() == Double.class || DCol.getDataType() == double.class
                                                ||   DCol.getDataType() == float.class ||   DCol.getDataType() == Float.class)
                                        {
                                            if (sValue.toString().trim().length() > 0)
                                                stmt.bindDouble(k, Double.parseDouble(sValue.toString()));
                                        }
                                    }
                                }

                            }

                            if (stmt != null)
                            {

                                // Each row gets its own transaction on DBConnection. A failed
                                // insert is logged, and the loop moves on to the next row.
                                try {
                                    DBConnection.SQLLiteDB().beginTransaction();
                                    stmt.executeInsert();
                                    DBConnection.SQLLiteDB().setTransactionSuccessful();

                                } catch (Exception w) {
                                    System.out.print(w.getMessage());
                                } finally {
                                    this.DBConnection.SQLLiteDB().endTransaction();
                                }
                            }
                        }
                    }


                }
            }
        }
        catch (Exception w)
        {

        }


    }

    //region "Process Sync"

    public class ProcessSync2 extends AsyncTask<Object, Integer, Void>
    {
        /**
         * Writes the DataTables produced by ProcessSync into SQLite behind a horizontal progress
         * dialog, using the outer form's DBConnection for the inserts. On success it stores the
         * sync date and offers to reload the list.
         */
        Context context;
        private ProgressDialog dialog;
        List<DataTable> AResult = null;
        /**
         * Set only when an exception escapes the write loop. A single failed row insert is logged
         * and does not set it.
         */
        boolean bFailed = false;
        private int iTotalTable = 0;
        private int iTotalRow =0;
        String sTableName="";
        public ProcessSync2(Context context) {
            this.context = context;
            dialog = new ProgressDialog(this.context);
        }
        /**
         * The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
         * dismisses it.
         */
        protected void onPreExecute() {
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setIndeterminate(false);
            this.dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.dialog.setTitle("Process SQL Record..");
            dialog.show();
        }
        /**
         * The published value is the index of the current row within the table being written.
         */
        protected void onProgressUpdate(Integer... progress) {
            if (progress.length > 0)
            {
                this.dialog.setProgress(progress[0]);
            }
        }
        protected Void doInBackground(Object... o) {

            // Expects the List<DataTable> that ProcessSync delivers as the single execute
            // argument.
            AResult = (List<DataTable>) o[0];
            try
            {
                if (AResult.size() > 0)
                {
                    SQLiteDatabase DB = new DBConn(this.context,true).SQLLiteDB();
                    for (int i = 0; i <= AResult.size()-1;i++)
                    {
                        String sTableName = AResult.get(i).getTableName();
                        DataTable DTResult = AResult.get(i);
                        SQLLiteDataAdapter DAdapter=null;
                        // The same replace-then-insert steps as SyncInToSQLLite apply here, and
                        // only Master and Detail tables are written.
                        if (sTableName.toUpperCase().equals("Master".toUpperCase()))
                        {
                            DB.execSQL("Delete From DebtorAging;");
                            DAdapter = new SQLLiteDataAdapter(frmDebtorOutstandingBrw.this.DBConnection,"Select * From DebtorAging Limit 1",frmDebtorOutstandingBrw.this.DebtorAging);
                            DAdapter.FillSchema();
                            if (DAdapter.getDataTable() == null) continue;
                        }
                        else if (sTableName.toUpperCase().equals("Detail".toUpperCase()))
                        {
                            DB.execSQL("Delete From DebtorAgingDTL;");
                            DAdapter = new SQLLiteDataAdapter(frmDebtorOutstandingBrw.this.DBConnection,"Select * From DebtorAgingDTL Limit 1",frmDebtorOutstandingBrw.this.DebtorAgingDTL);
                            DAdapter.FillSchema();
                            if (DAdapter.getDataTable() == null) continue;
                        }

                        if (DAdapter !=null)
                        {
                            // Progress restarts at 0 for each table, with the maximum set to that
                            // table's row count.
                            this.dialog.setProgress(0);
                            this.dialog.setMax(DTResult.Rows().size());
                            int iTotalCol = DAdapter.getDataTable().getColumns().size()-1;
                            for (int j = 0; j <= DTResult.Rows().size()-1; j++)
                            {
                                // Example: for a table of 250 rows the bar moves from 0 up to 249.
                                publishProgress(j);

                                DAdapter.getInsertCommand().clearBindings();
                                SQLiteStatement stmt = DAdapter.getInsertCommand();

                                for (int k = 0; k <= iTotalCol; k++)
                                {
                                    DataColumn DCol = DAdapter.getDataTable().getColumns().get(k);
                                    String sCol = DCol.getColumnName();
                                    if (DCol.getColumnName().toUpperCase().equals("_id".toUpperCase())) continue;

                                    int iIdx = DAdapter.getDataTable().getColumnIndex(sCol);
                                    int iRIdx = DTResult.Rows().get(j).getColumnIndex(sCol);

                                    if (iIdx > -1 && iRIdx > -1)
                                    {
                                        String sValue = DTResult.Rows().get(j).Items(sCol).toString();

                                        // The literal "null" becomes SQL NULL. Other values are
                                        // converted by column type as in SyncInToSQLLite, and a
                                        // failed number parse reaches the outer catch and marks
                                        // the sync failed.
                                        if (sValue.toString().toUpperCase().equals("null".toUpperCase()))
                                        {
                                            DAdapter.getInsertCommand().bindNull(iIdx);
                                        }
                                        else
                                        {
                                            if (DCol.getDataType() == String.class)
                                            {
                                                stmt.bindString(k, sValue.toString());
                                            }
                                            else if (DCol.getDataType() == int.class || DCol.getDataType() == long.class)
                                            {
                                                if (sValue.toString().trim().length() > 0)
                                                    stmt.bindLong(k, Long.parseLong( sValue.toString()));
                                            }
                                            else if (DCol.getDataType() == java.util.Date.class)
                                            {
                                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                                try
                                                {
                                                    stmt.bindString(k,dateFormat.format(dateFormat.parse(sValue.toString())));
                                                }
                                                catch (Exception w)
                                                {
                                                    System.out.print(w.getMessage());
                                                }
                                            }
                                            else if (DCol.getDataType() == Double.class || DCol.getDataType() == double.class
                                                    ||   DCol.getDataType() == float.class ||   DCol.getDataType() == Float.class)
                                            {
                                                if (sValue.toString().trim().length() > 0)
                                                    stmt.bindDouble(k, Double.parseDouble(sValue.toString()));
                                            }
                                        }
                                    }

                                }

                                if (stmt != null)
                                {
                                    try {
                                        // Each row commits on its own, so rows inserted before a
                                        // later failure remain in the table.
                                        DBConnection.SQLLiteDB().beginTransaction();
                                        stmt.executeInsert();
                                        DBConnection.SQLLiteDB().setTransactionSuccessful();
                                    } catch (Exception w) {
                                        System.out.print(w.getMessage());
                                    } finally {
                                        DBConnection.SQLLiteDB().endTransaction();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception w){bFailed = true; try {w.getMessage();} catch (Exception w2){}}
            return null;
        }
        protected void onPostExecute(Void o) {

            // Runs on the UI thread after the write loop finishes.
            if (this.dialog.isShowing())
            {
                this.dialog.dismiss();
            }

            // On failure a message is shown, and the stored date and the list are left untouched.
            if (bFailed)
            {
                new AlertDialog.Builder(this.context)
                        .setMessage(String.format("Sync Failed!"))
                        .setTitle("Information")
                        .setPositiveButton("YES", null).show();
                return;
            }

            // The chosen date is saved as yyyy/MM/dd, so GetLastAgingDate returns it on the next
            // visit, and it is also shown on the date button.
            Date dtSyncAging2 = dtSyncAging;
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

            CommitAgingDate(dateFormat.format(dtSyncAging2));
            btnDateRange.setText(dateFormat.format(dtSyncAging2));

            new AlertDialog.Builder(this.context)
                    .setMessage(String.format("Sync Success!"))
                    .setTitle("Information")
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The list and total reload only after the user acknowledges the
                            // success message.
                            RetrieveData();
                        }
                    }).show();
        }
    }

    /**
     * Converts the service's JSON object into DataTables in the background behind a progress
     * dialog, then hands the list to its listener with the context as sender.
     */
    public class  ProcessSync extends AsyncTask<Object, Integer, Void>
    {

        Context context;
        private FreelyProcessListener listener;
        private ProgressDialog dialog;
        List<DataTable> AObject = null;
        private int iTotalTable = 0;
        private int iTotalRow =0;
        String sTableName="";

        public ProcessSync(Context context, FreelyProcessListener listener) {
            this.context = context;
            this.listener = listener;
            dialog = new ProgressDialog(this.context);
        }

        protected void onPreExecute() {
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setIndeterminate(false);
            this.dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.dialog.setTitle("Process Dataset Record..");
            dialog.show();

        }

        protected void onProgressUpdate(Integer... progress) {
            if (progress.length > 0)
            {
                // Each update carries the row index and the key position of the current table.
                // Example: row 10 of the table at key position 1, out of 2 keys, shows "Total
                // Table :1/2" and sets the bar to 10.
                int iTable = progress[0];
                int iIndex = progress[1];
                this.dialog.setMessage(String.format("Procesing Table [%s] Total Table :%s/%s",sTableName, iIndex,iTotalTable));
                this.dialog.setProgress(progress[0]);
            }
        }

        /** The system calls this to perform work in a worker thread and
         * delivers it the parameters given to AsyncTask.execute() */
        protected Void doInBackground(Object... o) {

            // GetDataSet returns a list in every case, so the listener always receives one,
            // possibly empty.
            AObject = GetDataSet((JSONObject)o[0]);
            return null;
        }

        /** The system calls this to perform work in the UI thread and delivers
         * the result from doInBackground() */
        protected void onPostExecute(Void o) {

            if (dialog.isShowing())
            {
                dialog.dismiss();
            }

            // The listener runs on the UI thread after the dialog closes; in this form it starts
            // ProcessSync2.
            if (this.listener !=null)
            {
                FreelyProcessArgs args = new FreelyProcessArgs();
                args.setSender(context);
                args.setResult(AObject);
                this.listener.onSuccess(args);
            }

        }

        /**
         * Builds one DataTable for each key named Master or Detail, in any letter case, following
         * key order. Other keys are counted in iTotalTable but skipped. A null object, or any
         * error outside a row, gives an empty list and discards tables already built.
         */
        private List<DataTable> GetDataSet(JSONObject Json)
        {
            List<DataTable>  LResult = new ArrayList<DataTable>();
            if (Json !=null)
            {
                try
                {
                    iTotalTable =Json.names().length();
                    for (int i = 0; i <= Json.names().length()-1;i++)
                    {
                        sTableName = Json.names().get(i).toString();
                        if (sTableName.toUpperCase().equals("MASTER") || sTableName.toUpperCase().equals("DETAIL"))
                        {
                            DataTable DTbl = new DataTable(sTableName);

                            JSONArray JA = Json.getJSONArray(sTableName);

                            // Column names come from the first object only and are all typed as
                            // String. An empty array gives a table with no columns and no rows,
                            // which is still added to the result.
                            if (JA.length() > 0)
                            {
                                JSONObject JO = JA.getJSONObject(0);
                                for (int j = 0; j <= JO.names().length()-1;j++)
                                {
                                    String sColName = JO.names().get(j).toString();
                                    DataColumn C = new DataColumn(sColName,String.class);
                                    DTbl.getColumns().add(C);
                                }
                            }

                            // The bar's maximum is set to this table's row count.
                            iTotalRow = JA.length();
                            this.dialog.setMax(iTotalRow);
                            this.dialog.setProgress(0);

                            for (int j = 0; j <= JA.length()-1; j++)
                            {
                                publishProgress(j,i);
                                // A row that lacks one of the first row's keys makes getString
                                // throw, and only that row is dropped.
                                try
                                {
                                    DataRow RData = DTbl.NewRow();
                                    for (int k = 0; k <= DTbl.getColumns().size()-1; k++)
                                    {
                                        // Values are read with getString, so numbers arrive as
                                        // their text and JSON nulls as "null", which the writer
                                        // later turns into SQL NULL.
                                        RData.getColumns().get(k).setValue(JA.getJSONObject(j).getString(RData.getColumns().get(k).getColumnName()));
                                    }

                                    DTbl.Rows().add(RData);
                                }
                                catch (Exception w) { }
                            }

                            LResult.add(DTbl);
                        }
                    }

                    return LResult;
                }
                catch (Exception w)
                {

                }
            }

            return new ArrayList<DataTable>();
        }
    }

    //endregion




}
