/*
 * Shows the stock balance of every item held in one chosen location. Tapping the search button
 * opens a location picker. When it returns, onActivityResult builds one SQL query, narrowed by
 * device settings. In offline mode the query runs on the local SQLite database and the list is
 * filled at once. Otherwise the SQL is posted to a remote service, and the returned JSON array
 * goes to ProcessJSONResult, which builds the rows in the background and binds them when done. The
 * field ARecord is shared by both paths and by onItemClick, which reads it by list position to
 * open the batch-number inquiry for the tapped item.
 */
package com.cytato.freely.i_invoice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemBalQtyRecord;
import com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemInquiryBalQtyAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.LocationInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessListener;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmLocationByItemInquiry extends IngeniousBaseForm implements View.OnClickListener, AdapterView.OnItemClickListener {
    ImageButton btnSeach;    ListView gvRecord;
    TextView txtItemCode;
    TextView txtItemBalanceMode;
    TextView lblItemBalanceMode;

    /**
     * Rows currently bound to gvRecord, replaced by each search. It stays null until the first
     * search produces a list, and onItemClick indexes it with the same positions the adapter uses.
     */
    List<ItemBalQtyRecord> ARecord = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist if the base onCreate
        // looks them up, for example through InitComponent.
        setContentView(R.layout.activity_frm_location_by_item_inquiry);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void InitComponent() {
        btnSeach = (ImageButton) findViewById(R.id.btnSeachItem);       gvRecord = (ListView)findViewById(R.id.gvRecord);
        txtItemCode = (TextView) findViewById(R.id.txtItemCode);
        txtItemBalanceMode = (TextView) findViewById(R.id.txtItemBalanceMode);
        lblItemBalanceMode =(TextView) findViewById(R.id.lblItemBalanceMode);
        btnSeach.setOnClickListener(this);
        gvRecord.setOnItemClickListener(this);

        // Offline mode shows the date of the last stock snapshot held on the device. Online mode
        // shows an empty value under a live-balance label, because figures are fetched fresh from
        // the server.
        if (IngeniousApplication.isOfflineMode())
        {
            lblItemBalanceMode.setText("Last Stock Balance Date");
            txtItemBalanceMode.setText(GetLastStockDate());
        }
        else
        {
            lblItemBalanceMode.setText("Live Stock Balance");
            txtItemBalanceMode.setText("");
        }
    }
    /**
     * Reads the RegValue column of the Registry row whose RegID is '99'. If no row matches, or any
     * step throws, it returns an empty string. The cursor and database are closed in finally, so
     * they are released even when reading the column fails.
     */
    private String GetLastStockDate(){
        String sSQL = "";
        String rtnValue = "";
        try {
            DBConn db = new DBConn(getApplicationContext(), true);
            sSQL = String.format("Select * From Registry  Where RegID='%s'",  "99");
            Cursor crs = db.SQLLiteDB().rawQuery(sSQL, null);
            try {
                if (crs.getCount() > 0) {
                    crs.moveToFirst();
                    rtnValue = crs.getString(crs.getColumnIndex("RegValue"));
                }
            } finally {
                crs.close();
                db.SQLLiteDB().close();
            }
        } catch (Exception ex) {
            rtnValue = "";
        }
        return rtnValue;

    }
    @Override
    public void onClick(View v) {
        try {
            // The request code is the enum constant's ordinal, and onActivityResult compares
            // against the same ordinal to recognise this dialog's reply.
            startActivityForResult(new Intent(this, LocationInquiryDialog.class), Enumeration.IngeniousDialogResult.LocationInquiryDialog.ordinal());
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply from the location dialog with a non-empty "Location" extra starts a
        // search. A cancel or an empty location leaves the current list unchanged.
        if (requestCode == Enumeration.IngeniousDialogResult.LocationInquiryDialog.ordinal()) {
            if (resultCode == RESULT_OK) {
                String sLocation = data.getStringExtra("Location");
                DataTable dt = null;

                if (sLocation.length() > 0) {
                    try {
                        txtItemCode.setText(String.format("Location :[%s]", sLocation));
                        DBConn db = new DBConn(this, true);

                        String sSQL = "";
                        // These four settings are read once per search and copied unchanged onto
                        // every row, so the list adapter can read them per record.
                        boolean IsStockAvil = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y");
                        String QtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
                        String ShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
                        String ShowLessWord=IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();
                        sSQL = "SELECT Item.ItemCode,Item.Description , ItemBalQty.UOM, Location, ItemBalQty.BalQty,ItemUOM.Price FROM  ItemBalQty  left join Item On item.ItemCode = ItemBalQty.ItemCode " +
                                " left join ItemUOM on ItemUOm.ItemCode = ItemBalQty.ItemCode and ItemBalQty.UOM = ItemUOM.UOM Where ItemBalQty.Location='%s'";
                          // Single quotes in the location are doubled before formatting, so a
                          // location BAY'1 becomes Location='BAY''1' and stays one SQL string
                          // literal.
                          sSQL = String.format(sSQL, sLocation.toString().replace("'", "''"));
                        boolean IsShowActive =
                                IngeniousApplication.GetAndroidDeviceSetting("Android_ShowActiveItem").toString().equals("Y");

                        boolean IsFilterItemGroup = IngeniousApplication.GetAndroidDeviceSetting("Android_FilterItemGroupByAgent").toString().equals("Y");
                        // Each optional filter is appended with AND, so it only narrows the base
                        // location condition.
                        if (IsShowActive)
                            sSQL += " AND item.IsActive='T' ";

                        if (IsFilterItemGroup) {
                            // With no sales agent set, the item-group filter is skipped even when
                            // the setting is on.
                            if ( IngeniousApplication.getSalesAgent().length() > 0) {
                                String sSalesAgentSQL = String.format("Select * From Freely_SalesAgent_ItemGroup Where SalesAgent='%s'", IngeniousApplication.getSalesAgent().replace("'", "''"));
                                SQLLiteDataAdapter adp = new SQLLiteDataAdapter(new DBConn(this, true), sSalesAgentSQL, "Freely_SalesAgent_ItemGroup");
                                adp.Fill();
                                DataTable dtSalesAgnet = adp.getDataTable();
                                String sItemGroup = "";
                                // Builds a quoted, comma-separated list of the agent's item
                                // groups. For groups A and B'X the loop yields 'A','B''X', and
                                // then the trailing comma is cut.
                                for (int iItemGroup = 0; iItemGroup <= dtSalesAgnet.Rows().size() - 1; iItemGroup++) {
                                    sItemGroup += String.format("'%s',", String.valueOf(dtSalesAgnet.Rows().get(iItemGroup).Items("ItemGroup")).replace("'", "''"));
                                } if (sItemGroup.length() > 0) {
                                    sItemGroup = sItemGroup.substring(0, sItemGroup.length() - 1);
                                    // Example result: " AND item.ItemGroup In ('A','B''X')"
                                    // appended to the location query.
                                    sSQL = sSQL + String.format(" AND item.ItemGroup In (%s)", sItemGroup);
                                }
                            }
                        }

                        if (IngeniousApplication.isOfflineMode()) {
                            Cursor crs = db.SQLLiteDB().rawQuery(sSQL, null);
                            // An empty result closes the cursor and database and binds an empty
                            // list, then returns before the table is built.
                            if (crs.getCount() > 0) {
                                crs.moveToFirst();
                            } else {
                                crs.close();
                                db.SQLLiteDB().close();
                                ARecord = new ArrayList<ItemBalQtyRecord>();
                                gvRecord.setAdapter((new ItemInquiryBalQtyAdapter(this, ARecord)));
                                return;
                            }

                            // This column layout is the same as in
                            // ProcessJSONResult.doInBackground, so records look alike whichever
                            // mode produced them.
                            dt = new DataTable("ItemBalQty");
                            dt.AddColumn(new DataColumn("Location", String.class));
                            dt.AddColumn(new DataColumn("Description", String.class));
                            dt.AddColumn(new DataColumn("ItemCode", String.class));
                            dt.AddColumn(new DataColumn("UOM", String.class));
                            dt.AddColumn(new DataColumn("BalQty", Double.TYPE));
                            dt.AddColumn(new DataColumn("Price", Double.TYPE));
                            dt.AddColumn(new DataColumn("IsStockAvil", String.class));
                            dt.AddColumn(new DataColumn("QtyLargeThan", String.class));
                            dt.AddColumn(new DataColumn("ShowMoreWord", String.class));
                            dt.AddColumn(new DataColumn("ShowLessWord", String.class));
                            ARecord = new ArrayList<ItemBalQtyRecord>();
                            // Walks every cursor row by count. moveToNext sits in finally, so a
                            // row that fails to convert is skipped, but the cursor still advances
                            // to the next row.
                            for (int i = 0; i <= crs.getCount() - 1; i++) {
                                try {
                                    DataRow row = dt.NewRow();
                                    row.getColumns().get(dt.getColumnIndex("ItemCode")).setValue(crs.getString(crs.getColumnIndex("ItemCode")));
                                    row.getColumns().get(dt.getColumnIndex("Description")).setValue(crs.getString(crs.getColumnIndex("Description")));
                                    row.getColumns().get(dt.getColumnIndex("BalQty")).setValue(crs.getDouble(crs.getColumnIndex("BalQty")));
                                    row.getColumns().get(dt.getColumnIndex("UOM")).setValue(crs.getString(crs.getColumnIndex("UOM")));
                                    row.getColumns().get(dt.getColumnIndex("Location")).setValue(crs.getString(crs.getColumnIndex("Location")));
                                    row.getColumns().get(dt.getColumnIndex("Price")).setValue(crs.getDouble(crs.getColumnIndex("Price")));
                                    row.getColumns().get(dt.getColumnIndex("IsStockAvil")).setValue(IsStockAvil ? "Y" : "N");
                                    row.getColumns().get(dt.getColumnIndex("QtyLargeThan")).setValue(QtyLargeThan);
                                    row.getColumns().get(dt.getColumnIndex("ShowMoreWord")).setValue(ShowMoreWord);
                                    row.getColumns().get(dt.getColumnIndex("ShowLessWord")).setValue(ShowLessWord);
                                    dt.Rows().add(row);
                                    // Each DataRow is also kept in the table, but the adapter is
                                    // built only from the ItemBalQtyRecord list.
                                    ItemBalQtyRecord ccrd = new ItemBalQtyRecord(row);
                                    ARecord.add(ccrd);
                                } catch (Exception ex) {
                                    ex.getMessage();
                                } finally {
                                    //set record to next pointer
                                    crs.moveToNext();
                                }
                            }

                            // The cursor and database are closed before binding, because all
                            // values have already been copied into ARecord.
                            crs.close();
                            db.SQLLiteDB().close();
                            gvRecord.setAdapter((new ItemInquiryBalQtyAdapter(this, ARecord)));
                            ((BaseAdapter) gvRecord.getAdapter()).notifyDataSetChanged();

                        } else {
                            // The online path sends the same SQL text to the server. If the
                            // service is not reachable, nothing is sent and the list keeps its
                            // previous contents.
                            FreelyJSON freelyJSON = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
                            if (freelyJSON.isServiceAlive()) {
                                freelyJSON.PostSQLAsJSONAsync(new FreelySQLQuery(sSQL), new FreelyProcessListener() {
                                    @Override
                                    public void onSuccess(FreelyProcessArgs Result) {
                                        try {
                                            // The result is handed to a background task with the
                                            // callback's sender as the Context, so parsing stays
                                            // off the thread that delivered it.
                                            AsyncTask status = new ProcessJSONResult((Context) Result.getSender()).execute(Result.getResult());
                                            status.getStatus();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                                gvRecord.setHorizontalScrollBarEnabled(true);

                            }
                        }
                    } catch (Exception ex) {
                        // Any failure while building or running the query is shown as a short
                        // toast, and the list is left as it was.
                        Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Turns the server's JSON array into ARecord and binds it. It shows a horizontal progress
     * dialog that cannot be cancelled while rows are parsed. The dialog is created in the
     * constructor, so it exists before onPreExecute shows it.
     */
    private class ProcessJSONResult extends AsyncTask<Object, Integer, Void> {
        Context context;
        /**
         * iDBVer is replaced by the array length and used as the progress maximum.
         */
        int iDBVer = 1;   int iPosition = 1;
        private ProgressDialog dialog;
        /**
         * Holds an exception from the background work so it can be reported on the UI thread in
         * onPostExecute.
         */
        private Exception parseError = null;
        public ProcessJSONResult(Context context) {
            this.context = context;
            dialog = new ProgressDialog(this.context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("Process Data.");

        }
        @Override
        protected void onPreExecute() {
            dialog.setIndeterminate(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMessage(String.format("Process Downloaded Record From Server...", iPosition, iDBVer));
            dialog.show();
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            if (values.length > 0) {
                dialog.setProgress(values[0]);
            }
        }
        @Override
        protected Void doInBackground(Object... params) {
            JSONArray items;
            JSONObject item;
            try {
                items = (JSONArray) params[0];
                DataTable dt = null;
                // A null array returns before ARecord is replaced, so onPostExecute rebinds
                // whatever list was already there, or does nothing if there was none.
                if (items == null)
                    return null;
                if (items != null)
                    ARecord = new ArrayList<ItemBalQtyRecord>();

                dt = new DataTable("ItemBalQty");
                dt.AddColumn(new DataColumn("Location", String.class));
                dt.AddColumn(new DataColumn("Description", String.class));
                dt.AddColumn(new DataColumn("ItemCode", String.class));
                dt.AddColumn(new DataColumn("UOM", String.class));
                dt.AddColumn(new DataColumn("BalQty", Double.TYPE));
                dt.AddColumn(new DataColumn("Price", Double.TYPE));
                dt.AddColumn(new DataColumn("IsStockAvil", String.class));
                dt.AddColumn(new DataColumn("QtyLargeThan", String.class));
                dt.AddColumn(new DataColumn("ShowMoreWord", String.class));
                dt.AddColumn(new DataColumn("ShowLessWord", String.class));
                boolean IsStockAvil = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y");
                String QtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
                String ShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
                String  ShowLessWord=IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();
                    // Progress runs from 0 to length-1 against a maximum of length. For example,
                    // three items give max 3 and progress 0, 1, 2.
                    iDBVer = items.length() ; dialog.setMax(iDBVer);
                for (int i = 0; i <= items.length() - 1; i++) {
                    item = items.getJSONObject(i);
                    //Create DataRow Object
                    DataRow row = dt.NewRow();
                    // getString and getDouble throw if a key is missing or not numeric. That ends
                    // the whole loop: rows parsed so far stay in ARecord and the error is kept in
                    // parseError.
                    row.getColumns().get(dt.getColumnIndex("ItemCode")).setValue(item.getString("ItemCode"));
                    row.getColumns().get(dt.getColumnIndex("Description")).setValue(item.getString("Description"));
                    row.getColumns().get(dt.getColumnIndex("BalQty")).setValue(item.getDouble("BalQty"));
                    row.getColumns().get(dt.getColumnIndex("UOM")).setValue(item.getString("UOM"));
                    row.getColumns().get(dt.getColumnIndex("Location")).setValue(item.getString("Location"));
                    row.getColumns().get(dt.getColumnIndex("Price")).setValue(item.getDouble("Price"));
                    row.getColumns().get(dt.getColumnIndex("IsStockAvil")).setValue(IsStockAvil ? "Y" : "N");
                    row.getColumns().get(dt.getColumnIndex("QtyLargeThan")).setValue(QtyLargeThan);
                    row.getColumns().get(dt.getColumnIndex("ShowMoreWord")).setValue(ShowMoreWord);
                    row.getColumns().get(dt.getColumnIndex("ShowLessWord")).setValue(ShowLessWord);
                    dt.Rows().add(row);    ItemBalQtyRecord ccrd = new ItemBalQtyRecord(row);
                    ARecord.add(ccrd);
                    publishProgress(i);
                }

            } catch (Exception ex) { parseError = ex; }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed before any toast or rebinding, so the result is never hidden
            // behind it.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // An error message is shown, but any rows parsed before the error are still bound
            // below.
            if (parseError != null)
                Toast.makeText(context, String.valueOf(parseError.getMessage()), Toast.LENGTH_SHORT).show();
            if (ARecord == null)
                return;

            // Both branches bind a new adapter over ARecord, so an empty result clears the
            // previous list. Only the non-empty branch also calls notifyDataSetChanged.
            if (ARecord.size() > 0) {
                gvRecord.setAdapter((new ItemInquiryBalQtyAdapter(context, ARecord)));
                ((BaseAdapter) gvRecord.getAdapter()).notifyDataSetChanged();
            } else {
                gvRecord.setAdapter((new ItemInquiryBalQtyAdapter(context, ARecord)));
            }

            gvRecord.setHorizontalScrollBarEnabled(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int iPosition, long l) {
        // A negative position cannot index ARecord, so it is ignored.
        if (iPosition < 0) return;

        try {
            // The position maps straight into ARecord because the adapter was built from that same
            // list. If no search has filled it yet, the exception is caught below.
            ItemBalQtyRecord crd = ARecord.get(iPosition);
            // Opens the batch-number inquiry in Edit mode. The item description goes in as the
            // document type, the item code as the document number, and the row's location as an
            // extra, so the next screen can narrow to this item in this location.
            IngeniousIntentForm frmAdd = new IngeniousIntentForm(this, frmItemInquiryByBatchNo.class);
            frmAdd.setDocMode(Enumeration.DocumentMode.Edit);
            frmAdd.setDocType(crd.getDescription());
            frmAdd.setDocumentNo(crd.getItemCode());
            frmAdd.putExtra("Location", crd.getLocation().toString());
            frmAdd.ShowDialog(Enumeration.IngeniousDialogResult.CashSalesEntry);
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
        }
    }
}
