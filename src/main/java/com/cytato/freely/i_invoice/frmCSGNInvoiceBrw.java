/*
 * Lists the IV invoices created by the logged-in user, newest first, and uploads them to a web
 * service. RetrieveData loads the rows into the shared AAdapter, turns them into
 * ConsignmentInvoiceRecord items for the list and refreshes the count of uploaded rows. Tapping an
 * item opens frmCSGNTabDocumentMaster in edit mode, and a RESULT_OK back from it reloads the list.
 * The positive button of a dialog starts SyncDataToSQL, which sends each master row, then the
 * detail rows for the same DocKeys, then reloads. Both sync steps read the table AAdapter holds,
 * so RetrieveData must have filled it first.
 */
package com.cytato.freely.i_invoice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.ConsignmentInvoice.ConsignmentInvoiceAdapter;
import com.cytato.freely.i_invoice.DAL.ConsignmentInvoice.ConsignmentInvoiceRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmCSGNInvoiceBrw extends IngeniousBaseForm implements AdapterView.OnItemClickListener , DialogInterface.OnClickListener {

    ////Init global variables
    // Add your list of records to be listed here
    List<ConsignmentInvoiceRecord> ARecord = null;

    // add your view resource id here
    private ListView gvRecord = null;

    /**
     * Holds the IV result set of the last RetrieveData. SyncMaster sends and updates its rows and
     * SyncDetail takes its DocKey values, so replacing it between those two calls would change
     * which detail rows are selected.
     */
    SQLLiteDataAdapter AAdapter = null;

    /**
     * Shows the count of IV rows marked uploaded, written by GetSyncCount.
     */
    private TextView txtTotalRecordSync = null;

    /**
     * Sent as the TableName value of each master JSON object.
     */
    final String PlugIns_IV = "PlugIns_IV";

    /**
     * Sent as the TableName value of each detail JSON object.
     */
    final String PlugIns_IVDTL = "PlugIns_IVDTL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            //Assign xml screen
            setContentView(R.layout.activity_frm_sales_order_brw);
            super.onCreate(savedInstanceState);

            //Prompt back button
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
            }

            // RetrieveData binds to gvRecord, which InitComponent assigns; if it is still null,
            // the exception is caught inside RetrieveData and the list stays empty.
            RetrieveData();

        } catch (Exception ex) {

        }
    }

    @Override
    public void InitComponent() {
        try {

            super.InitComponent();

            // Initlize the view here
            gvRecord = (ListView) findViewById(R.id.SOBrw_listRecord);
            gvRecord.setClickable(true);
            // Taps on list items go to onItemClick below.
            gvRecord.setOnItemClickListener(this);

            txtTotalRecordSync = (TextView) findViewById(R.id.SOBrw_txtTotalRecordSync);

        } catch (Exception ex) {

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.menu_fieldsetupheader, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            item.getItemId();

            // Every menu item closes the browser
            finish();

        } catch (Exception e) {

        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Validate the request code is the same with your intent so that to get the
        // same result from the dialog.

        try {
            // The request code is compared with the enum ordinal, the same constant onItemClick
            // passes to ShowDialog. Any other request code, or any result other than RESULT_OK,
            // leaves the list as it is.
            if (requestCode == Enumeration.IngeniousDialogResult.ConsignmentInvoiceDocument
                    .ordinal()) {
                //Return Dialog result which is OK and RetrieveData
                if (resultCode == Activity.RESULT_OK) {
                    RetrieveData();
                }
            }
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
        }
    }

    /**
     * Counts IV rows whose IsUpload is 'Y', with a null flag counted as 'N'. There is no
     * CreatedAndroidID filter, so rows of all users are counted, and the number is shown in
     * txtTotalRecordSync.
     */
    private void GetSyncCount() {
        try {
            SQLLiteDataAdapter AAdapterTemp = new SQLLiteDataAdapter(
                    new DBConn(this, true), String.format(
                    "Select Count(DocNo) as SyncCount  " + "From IV "
                            + "Where 1=1 and  "
                            + "ifnull(IsUpload,'N') = 'Y'  "), "IV");

            AAdapterTemp.Fill();

            // A Count query returns a single row, so the loop sets the text once; if no row came
            // back, the text keeps its previous value.
            for (int i = 0; i <= AAdapterTemp.getDataTable().Rows().size() - 1; i++) {
                String S = AAdapterTemp.getDataTable().Rows().get(i).getColumns()
                        .get(0).getValue().toString();

                txtTotalRecordSync.setText(S);
            }

        } catch (Exception ex) {
            System.out.print(ex.getMessage());

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative position is ignored rather than used as an index into ARecord.
        if (position < 0) {
            return;
        }

        try {
            // ARecord matches the adapter's order, so position selects the tapped invoice.
            ConsignmentInvoiceRecord ARecord_ = ARecord.get(position);

            IngeniousIntentForm I = new IngeniousIntentForm(this, frmCSGNTabDocumentMaster.class);
            I.setDocMode(Enumeration.DocumentMode.Edit);
            I.setDocType(DocType());
            I.setID(ARecord_.getId());

            // The result comes back to onActivityResult under this same constant, where RESULT_OK
            // reloads the list.
            I.ShowDialog(Enumeration.IngeniousDialogResult.ConsignmentInvoiceDocument);
        } catch (Exception ex) {
            System.out.print(ex.getMessage());

        }

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Only the positive button syncs; any other button does nothing here.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (SyncDataToSQL()) {
                    Toast.makeText(this, getString(R.string.AppSyncSucess),
                            Toast.LENGTH_LONG).show();

                    // Sets this browser's result to OK, so the activity that started it receives
                    // RESULT_OK when it finishes.
                    setResult(Activity.RESULT_OK);
                }
            }
        } catch (Exception ex) {

        }

    }

    public void RetrieveData() {
        try {
            String S = "";

            // With synced records shown, every IV row of the logged-in user is listed. Otherwise
            // rows with IsUpload 'Y' are left out, and a null flag counts as not uploaded. Both
            // queries put the newest CreatedTimeStamp first.
            if (IngeniousApplication.isShowSyncRecord()) {
                S = String.format("Select * From IV Where 1=1 "
                        + "AND CreatedAndroidID='%s'  Order By CreatedTimeStamp Desc ",
                        IngeniousApplication.getLogIn().getUserID());
            } else {
                S = String
                        .format("Select * From IV Where 1=1 and  ifnull(IsUpload,'N') != 'Y' "
                                + "AND CreatedAndroidID='%s'  Order By CreatedTimeStamp Desc ",
                                IngeniousApplication.getLogIn().getUserID());
            }

            // Replaces the shared adapter, so later sync calls work on exactly the rows listed
            // here.
            AAdapter = new SQLLiteDataAdapter(new DBConn(this, true), S, "IV");

            AAdapter.Fill();

            // When no cursor is returned, ARecord and the list keep their previous contents, but
            // the sync count below is still refreshed.
            if (AAdapter.SQLLiteCursor() != null) {
                ARecord = new ArrayList<ConsignmentInvoiceRecord>();
                // Add your coding here for iterater the list
                for (int i = 0; i <= AAdapter.getDataTable().Rows().size() - 1; i++) {
                    ConsignmentInvoiceRecord ConsignmentInvoiceRecord_ = new ConsignmentInvoiceRecord(
                            AAdapter.getDataTable().Rows().get(i),
                            Enumeration.DocumentMode.None, null

                    );

                    ARecord.add(ConsignmentInvoiceRecord_);
                }

                // Initlize your custom adapter here
                gvRecord.setAdapter(new ConsignmentInvoiceAdapter(
                        this, ARecord
                ));
                // The layout's list is a SwipeMenuListView, which wraps the adapter it is given
                ((BaseAdapter) ((WrapperListAdapter) gvRecord.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

            }

            GetSyncCount();

        } catch (Exception ex) {
            System.out.print(ex.getMessage());
        }
    }

    /**
     * Master rows are sent before detail rows, then the list is reloaded so rows marked uploaded
     * drop out when synced records are hidden. Returns false only if an exception reaches this
     * catch; SyncMaster and SyncDetail pass theirs on, and RetrieveData catches its own.
     */
    private boolean SyncDataToSQL() {
        try {
            SyncMaster();

            SyncDetail();

            RetrieveData();

            return true;

        } catch (Exception w) {
            Toast.makeText(this, w.getMessage(), Toast.LENGTH_LONG).show();

            return false;
        }
    }

    /**
     * Sends the IVDTL rows of the IV rows that SyncMaster has just sent. Each row goes as a
     * one-element array tagged PlugIns_IVDTL.
     */
    private void SyncDetail() {

        try {
            FreelyJSON FreelyJSON_ = new FreelyJSON(this, PreferenceManager
                    .getDefaultSharedPreferences(this));

            if (FreelyJSON_.isWebServiceSetup()) {
                FreelyJSON_.PromptConnectionDialog();
            }

            String S = "";
            String sDocKeys = "";
            List<String> DocKeys_ = new ArrayList<String>();
            for (DataRow DataRow_ : AAdapter.getDataTable().Rows()) {
                // Builds one placeholder per master row, so three rows give "?,?,?". DocKeys_
                // collects the keys in the same order, so Fill can bind them by position.
                sDocKeys = sDocKeys + (sDocKeys.length() > 0 ? ",?" : "?");
                DocKeys_.add(DataRow_.Items("DocKey").toString());
            }

            S = "Select B.* From IV as A "
                    + " INNER JOIN IVDTL as B On A.DocKey = B.DocKey "
                    + "Where 1=1 AND A.DocKey In (" + sDocKeys + ") ";

            SQLLiteDataAdapter SQLLiteDataAdapter_ = new SQLLiteDataAdapter(
                    new DBConn(this, true), String.format(S), "IVDTL");

            SQLLiteDataAdapter_.Fill(DocKeys_.toArray(new String[0]));

            if (SQLLiteDataAdapter_.getDataTable() != null) {
                // Start updating here to backend
                // Iterate the the data from SQL

                for (int i = 0; i <= SQLLiteDataAdapter_.getDataTable().Rows()
                        .size() - 1; i++) {
                    List<DataColumn> DataColumns_ = SQLLiteDataAdapter_
                            .getDataTable().Rows().get(i).getColumns();

                    // Only rows whose _id parses to a value above -1 are sent. A non-numeric _id
                    // throws and ends the whole detail sync through the catch below.
                    if (Long
                            .parseLong(DataColumns_
                                    .get(SQLLiteDataAdapter_.getDataTable()
                                            .getColumnIndex("_id")).getValue()
                                    .toString()) > -1) {
                        JSONArray jsonArray_ = new JSONArray();
                        JSONObject jsonObject_ = new JSONObject();

                        for (int f = 0; f <= DataColumns_.size() - 1; f++) {
                            jsonObject_.put(DataColumns_.get(f).getColumnName(),
                                    DataColumns_.get(f).getValue());
                        }

                        // DeviceID and TableName are added after the row's columns, so they
                        // overwrite any row column with the same name.
                        jsonObject_.put("DeviceID", IngeniousApplication.getAndroidID());
                        jsonObject_.put("TableName", PlugIns_IVDTL);

                        jsonArray_.put(jsonObject_);

                        if (jsonArray_.length() > 0) {

                            // The result of UpdateRecord is not checked here, and no local column
                            // is changed, so detail rows keep no upload mark after sending.
                            FreelyJSON_.UpdateRecord(jsonArray_);
                        }
                    }
                }
            }
        } catch (Exception E) {
            // Wrapping the exception in RuntimeException lets SyncDataToSQL's catch show the
            // message and return false.
            throw new RuntimeException(E);
        }
    }

    /**
     * Sends each listed IV row as a one-element array tagged PlugIns_IV, then sets its IsUpload to
     * "Y" and its UploadDate to the current time in the local table.
     */
    private void SyncMaster() {

        try {
            FreelyJSON FreelyJSON_ = new FreelyJSON(this, PreferenceManager
                    .getDefaultSharedPreferences(this));

            if (FreelyJSON_.isWebServiceSetup()) {
                FreelyJSON_.PromptConnectionDialog();
            }

            // Start updating here to backend
            // Iterate the the data from SQL

            for (int i = 0; i <= AAdapter.getDataTable().Rows().size() - 1; i++) {
                List<DataColumn> DataColumns_ = AAdapter.getDataTable()
                        .Rows().get(i).getColumns();

                // Rows with an _id of -1 or less are skipped, so they are neither sent nor marked.
                if (Long
                        .parseLong(DataColumns_
                                .get(AAdapter.getDataTable().getColumnIndex(
                                        "_id")).getValue().toString()) > -1) {
                    JSONArray jsonArray_ = new JSONArray();
                    JSONObject jsonObject_ = new JSONObject();

                    for (int f = 0; f <= DataColumns_.size() - 1; f++) {
                        String DataColumnName = DataColumns_.get(f)
                                .getColumnName();

                        // Each value goes into the JSON before IsUpload and UploadDate are changed
                        // below, so the sent object carries the values as they were read.
                        jsonObject_.put(DataColumnName, DataColumns_.get(f)
                                .getValue());

                        if (DataColumnName.equals("IsUpload")) {
                            DataColumns_.get(f).setValue("Y");

                        }

                        if (DataColumnName.equals("UploadDate")) {

                            // UploadDate is written as year/month/day followed by 24-hour time,
                            // taken from the device clock when each row is processed.
                            SimpleDateFormat format = new SimpleDateFormat(
                                    "yyyy/MM/dd HH:mm:ss");
                            Date now = new Date();
                            DataColumns_.get(f).setValue(format.format(now));

                        }
                    }

                    jsonObject_.put("DeviceID", IngeniousApplication.getAndroidID());
                    jsonObject_.put("TableName", PlugIns_IV);

                    jsonArray_.put(jsonObject_);

                    if (jsonArray_.length() > 0) {
                        // Update the SQL line with upload flag and date and time
                        if (FreelyJSON_.UpdateRecord(jsonArray_)) {
                            // Update is called only when UpdateRecord returns true. After a false
                            // return, the changed column values stay in the in-memory table, and
                            // this call does not save them.
                            AAdapter.Update();
                        }
                    }
                }
            }
        } catch (Exception E) {
            // A failure on any row stops the remaining rows, while rows sent earlier stay sent,
            // and the failure is passed on to SyncDataToSQL.
            throw new RuntimeException(E);
        }
    }

}
