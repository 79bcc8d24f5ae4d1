/*
 * Looks up one item's units and prices after the user picks an item code in a search dialog, then
 * lists them. A tap on the search button starts ItemInquiryNewDialog, and onActivityResult takes
 * the returned ItemCode and runs one SQL query. The query is posted to the server through
 * FreelyJSON when the service answers, or run on the local SQLite database otherwise. Both paths
 * turn each result row into a DataRow of a DataTable, wrap it as an ItemBalQtyRecord in the shared
 * ARecord list and bind that list to gvRecord, the server path doing so in the ProcessJSONResult
 * task. A tap on a listed row reads ARecord at the same position to open the batch-number inquiry.
 */
package com.cytato.freely.i_invoice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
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
import com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemInquiryPriceAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.ItemInquiryNewDialog;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmItemInquiryByPrice extends IngeniousBaseForm implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    ImageButton btnSeach;
    ListView gvRecord;
    /**
     * Records backing the list. Each search rebuilds them on either path, and onItemClick reads
     * them by list position, so their order must match the rows bound to gvRecord.
     */
    List<ItemBalQtyRecord> ARecord = null;
    /**
     * Local database connection, created in InitComponent and queried only when the server is
     * unreachable.
     */
    DBConn ADBSetting = null;
    TextView txtItemCode;

    boolean bAndroid_FilterLocationByAgent = false;
    String sItemLocation = "";

    /**
     * ARecord starts as an empty list, so it is not null before the first search.
     */
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_frm_item_inquiry_by_price);
        super.onCreate(savedInstanceState);
        ARecord = new ArrayList<ItemBalQtyRecord>();
    }

    /**
     * Finds the views from the layout set in onCreate and makes this form the handler for both
     * search-button clicks and list-row taps.
     */
    @Override
    public void InitComponent() {
        btnSeach = (ImageButton) findViewById(R.id.btnSeachItem);
        gvRecord = (ListView) findViewById(R.id.gvRecord);
        txtItemCode = (TextView) findViewById(R.id.txtItemCode);

        btnSeach.setOnClickListener(this);
        gvRecord.setOnItemClickListener(this);

        ADBSetting = new DBConn(this, true);
    }

    /**
     * Every click this form receives opens the item search dialog. The ordinal of
     * ItemInquiryDialog is sent as the request code, though onActivityResult does not check it.
     */
    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(this, ItemInquiryNewDialog.class);
            startActivityForResult(intent,
                    Enumeration.IngeniousDialogResult.ItemInquiryDialog.ordinal());
        } catch (Exception Ex) {
            System.out.print(Ex.getMessage());

        }

    }

    /**
     * Runs the search for the item code the dialog returned. requestCode and resultCode are not
     * checked, so any returned Intent with an ItemCode extra triggers it. A null Intent or a
     * missing extra throws into the nested catch and is swallowed. An empty code does nothing, and
     * in both cases the previous list stays in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            try {

                String ItemCode = data.getStringExtra("ItemCode");

                String SeachItem = ItemCode;

                if (SeachItem.length() > 0) {
                    try {
                        txtItemCode.setText(String.format("Item :[%s]", ItemCode));


                        // A setting counts as on only when its text is exactly Y.
                        bAndroid_FilterLocationByAgent = IngeniousApplication.GetAndroidDeviceSetting("Android_FilterLocationByAgent").toString().equals("Y");

                        // The format call has no arguments, so @Param1 stays in the text and is
                        // bound to ItemCode by FreelySQLQuery or rawQuery. One row comes back per
                        // ItemUOM entry, so an item with three units lists three rows. The left
                        // join keeps a unit row even without a matching Item, leaving Description
                        // null.
                        String sql = String.format("SELECT Item.ItemCode,Item.Description , UOM,Price,Price2,Cost FROM  ItemUOM  " +
                                "left join Item On item.ItemCode = ItemUOM.ItemCode " +

                                "Where ItemUOM.ItemCode=@Param1");

                        FreelyJSON freelyjson = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
                        // Chooses the path. When the service is reachable the query is posted and
                        // its JSON rows go to ProcessJSONResult; otherwise the same SQL runs on
                        // the local database.
                        if (freelyjson.isServiceAlive()) {
                            FreelySQLQuery sqlQuery = new FreelySQLQuery(sql, ItemCode.toString());
                            // The rows come back as the return value, so the post has finished
                            // before the background task starts.
                            JSONArray result = freelyjson.PostSQLAsJSON(sqlQuery);
                            try {
                                // execute returns at once; the list is bound later, in
                                // onPostExecute on the UI thread.
                                new ProcessJSONResult(this).execute(result).getStatus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A fresh list, so results of a previous search are dropped before the
                            // local rows are added.
                            ARecord = new ArrayList<ItemBalQtyRecord>();

                            // @Param1 is the first bound argument
                            Cursor cursor = ADBSetting.SQLLiteDB().rawQuery(sql, new String[]{ItemCode});
                            if (cursor != null) {
                                try {
                                // The loop makes getCount passes with moveToNext in each pass's
                                // finally, so pass i reads row i. An exception in a row still
                                // leaves the loop and ends in the Toast below.
                                cursor.moveToFirst();
                                if (cursor.getCount() > 0) {
                                    // Same column set as the server path, so ItemBalQtyRecord
                                    // reads both alike. Only columns whose names also appear in
                                    // the query get values here: Description, ItemCode, UOM, Price
                                    // and Price2. Location, BalQty and the word columns stay
                                    // unset, and the selected Cost has no column.
                                    DataTable DT = new DataTable("ItemBalQty");
                                    DT.AddColumn(new DataColumn("Location", String.class));
                                    DT.AddColumn(new DataColumn("Description", String.class));
                                    DT.AddColumn(new DataColumn("ItemCode", String.class));
                                    DT.AddColumn(new DataColumn("UOM", String.class));
                                    DT.AddColumn(new DataColumn("BalQty", double.class));
                                    DT.AddColumn(new DataColumn("Price", double.class));
                                    DT.AddColumn(new DataColumn("Price2", double.class));
                                    DT.AddColumn(new DataColumn("IsStockAvil", String.class));
                                    DT.AddColumn(new DataColumn("QtyLargeThan", String.class));
                                    DT.AddColumn(new DataColumn("ShowMoreWord", String.class));
                                    DT.AddColumn(new DataColumn("ShowLessWord", String.class));

                                    boolean Android_IsStockAvilWord = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y");
                                    String Android_QtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
                                    String Android_ShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
                                    String Android_ShowLessWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();

                                    // Index of the last column, so the inner loop visits all
                                    // eleven columns (0 to 10).
                                    int iColLength = DT.getColumns().size() - 1;
                                    for (int AP = 0; AP <= cursor.getCount() - 1; AP++) {
                                        try {
                                            DataRow R = DT.NewRow();
                                            for (int iColumn = 0; iColumn <= iColLength; iColumn++) {
                                                DataColumn Col = DT.getColumns().get(iColumn);
                                                String sColName = Col.getColumnName();
                                                // Columns are matched to cursor columns by name. The
                                                // checks below skip an _id column, a column the
                                                // cursor lacks and a NULL value, so this loop sets
                                                // no value for that cell.
                                                if (Col.getColumnName().toUpperCase().equals("_id".toUpperCase())) {
                                                    continue;
                                                }
                                                if (DT.getColumnIndex(sColName) <= -1) {
                                                    continue;
                                                }
                                                if (cursor.getColumnIndex(sColName) <= -1) {
                                                    continue;
                                                }
                                                if (cursor.getString(cursor.getColumnIndex(sColName)) == null) {
                                                    continue;
                                                }
                                                // The declared column type picks the cursor getter.
                                                // Double and float columns use getDouble, so a Price
                                                // of 12.5 is stored as the number 12.5; every other
                                                // column stores the text.
                                                if (Col.getDataType() == String.class) {
                                                    R.getColumns().get(iColumn).setValue(cursor.getString(cursor.getColumnIndex(sColName)).toString());
                                                } else if (Col.getDataType() == Double.class || Col.getDataType() == double.class || Col.getDataType() == float.class || Col.getDataType() == Float.class) {
                                                    R.getColumns().get(iColumn).setValue(cursor.getDouble(cursor.getColumnIndex(sColName)));
                                                } else {
                                                    R.getColumns().get(iColumn).setValue(cursor.getString(cursor.getColumnIndex(sColName)).toString());
                                                }
                                            }
                                            // Each converted row becomes one record, in cursor
                                            // order.
                                            ARecord.add(new ItemBalQtyRecord(R));
                                        } finally {
                                            cursor.moveToNext();

                                        }
                                    }
                                    // The local path binds ItemInquiryPriceAdapter, while the
                                    // server path binds ItemInquiryBalQtyAdapter.
                                    gvRecord.setAdapter(new ItemInquiryPriceAdapter(this, ARecord));
                                    ((BaseAdapter) gvRecord.getAdapter()).notifyDataSetChanged();
                                } else {
                                    // With no rows, the adapter still gets the fresh empty list,
                                    // which clears the previous results from the screen.
                                    gvRecord.setAdapter(new ItemInquiryPriceAdapter(this, ARecord));
                                }
                                } finally {
                                    // Closed in finally, so the cursor is released even when a row
                                    // conversion throws.
                                    cursor.close();
                                }
                            }
                        }

                    } catch (Exception ex) {
                        // Failures inside this block on either path reach the user as a long Toast
                        // carrying the exception message.
                        Toast.makeText(this, "Search failed: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            } catch (Exception Ex) {

            }


        } catch (Exception Ex) {

        }
    }

    /**
     * Opens frmItemInquiryByBatchNo for the tapped record in edit mode. It passes the record's
     * description as the document type, its item code as the document number and its location as
     * an extra. The position indexes ARecord directly, and an out-of-range position or any other
     * exception is only printed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position < 0)
            return;
        try {
            ItemBalQtyRecord item = ARecord.get(position);

            IngeniousIntentForm intent = new IngeniousIntentForm(this, frmItemInquiryByBatchNo.class);
            intent.setDocMode(Enumeration.DocumentMode.Edit);
            intent.setDocType(item.getDescription());
            intent.setDocumentNo(item.getItemCode());
            intent.putExtra("Location", item.getLocation().toString());

            intent.ShowDialog(Enumeration.IngeniousDialogResult.CashSalesEntry);
        } catch (Exception Ex) {
            System.out.print(Ex.getMessage());
        }
    }


    /**
     * Converts the server's JSON rows into ItemBalQtyRecords off the UI thread and binds them in
     * onPostExecute, showing a progress dialog meanwhile. It writes the outer ARecord and gvRecord
     * directly; onActivityResult starts one instance per server search.
     */
    private class ProcessJSONResult extends AsyncTask<JSONArray, Void, Void> {
        /**
         * iDBVer sets the dialog's maximum and iPosition is passed to the message format; neither
         * value changes.
         */
        int iDBVer = 1;
        int iPosition = 1;
        Context context;
        private ProgressDialog dialog;

        /**
         * The dialog is built on the thread that creates the task, so onPreExecute can show it.
         * Neither back press nor an outside touch can dismiss it.
         */
        public ProcessJSONResult(Context context) {
            this.context = context;
            dialog = new ProgressDialog(this.context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("Downloading Data.");
        }

        @Override
        protected void onPreExecute() {
            dialog.setMax(iDBVer);
            dialog.setMessage(String.format(
                    "Downloading Data From Server...", iPosition,
                    iDBVer));
            dialog.show();
        }

        @Override
        protected Void doInBackground(JSONArray... JA) {

            try {

                JSONArray JSON = JA[0];
                if (JSON != null) {
                    ARecord = new ArrayList<ItemBalQtyRecord>();
                }

                DataTable DT = new DataTable("ItemBalQty");
                DT.AddColumn(new DataColumn("Location", String.class));
                DT.AddColumn(new DataColumn("Description", String.class));
                DT.AddColumn(new DataColumn("ItemCode", String.class));
                DT.AddColumn(new DataColumn("UOM", String.class));
                DT.AddColumn(new DataColumn("BalQty", double.class));
                DT.AddColumn(new DataColumn("Price", double.class));
                DT.AddColumn(new DataColumn("Price2", double.class));
                DT.AddColumn(new DataColumn("IsStockAvil", String.class));
                DT.AddColumn(new DataColumn("QtyLargeThan", String.class));
                DT.AddColumn(new DataColumn("ShowMoreWord", String.class));
                DT.AddColumn(new DataColumn("ShowLessWord", String.class));


                boolean Android_IsStockAvilWord = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y");
                String Android_QtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
                String Android_ShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
                String Android_ShowLessWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();
                // Names the JSON field copied into the Price column, with Price as the default
                // when the setting is empty. For example, a setting of Cost makes a server Cost of
                // "4.2" appear as Price 4.2 after StrToDbl.
                String Android_StockInquiryShow = IngeniousApplication.GetAndroidDeviceSetting("Android_StockInquiryShow").toString();
                if (Android_StockInquiryShow.length()==0){
                    Android_StockInquiryShow="Price";
                }

                for (int i = 0; i <= JSON.length() - 1; i++) {
                    JSONObject jsonOBJ = JSON.getJSONObject(i);
                    DataRow DR = DT.NewRow();
                    DR.getColumns().get(DT.getColumnIndex("ItemCode")).setValue(jsonOBJ.getString("ItemCode"));
                    DR.getColumns().get(DT.getColumnIndex("Description")).setValue(jsonOBJ.getString("Description"));
                    // The server query returns no balance, so BalQty is fixed at the text 0.0 and
                    // Location is left unset.
                    DR.getColumns().get(DT.getColumnIndex("BalQty")).setValue("0.0");
                    DR.getColumns().get(DT.getColumnIndex("Price")).setValue(Convertion.StrToDbl(jsonOBJ.getString(Android_StockInquiryShow)));
                    DR.getColumns().get(DT.getColumnIndex("UOM")).setValue(jsonOBJ.getString("UOM"));
                    // The device display settings are copied into every row, so each record
                    // carries them.
                    DR.getColumns().get(DT.getColumnIndex("IsStockAvil")).setValue(Android_IsStockAvilWord ? "Y" : "N");
                    DR.getColumns().get(DT.getColumnIndex("QtyLargeThan")).setValue(Android_QtyLargeThan);
                    DR.getColumns().get(DT.getColumnIndex("ShowMoreWord")).setValue(Android_ShowMoreWord);
                    DR.getColumns().get(DT.getColumnIndex("ShowLessWord")).setValue(Android_ShowLessWord);
                    DT.Rows().add(DR);

                    ARecord.add(new ItemBalQtyRecord(DR));
                }

            } catch (Exception Ex) {
            }

            return null;
        }

        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            String PriceOrCostField = IngeniousApplication.GetAndroidDeviceSetting("Android_StockInquiryShow").toString();
            if (PriceOrCostField.length()==0){
                PriceOrCostField="Price";
            }
            if (Debug.isDebuggerConnected()){
                PriceOrCostField="Price2";
            }
            // With zero rows the list is bound to the empty record list, so no rows from the
            // previous search stay visible.
            if (ARecord.size() > 0) {
                // PriceOrCostField is set before binding, so the first draw already uses it. The
                // else branch keeps the adapter's own field value, since it has no rows to show.
                ItemInquiryBalQtyAdapter itemInquiryBalQtyAdapter=new ItemInquiryBalQtyAdapter(context,ARecord);
                itemInquiryBalQtyAdapter.PriceOrCostField = PriceOrCostField;

                gvRecord.setAdapter(itemInquiryBalQtyAdapter);
                ((BaseAdapter) gvRecord.getAdapter()).notifyDataSetChanged();
            } else {
                gvRecord.setAdapter(new ItemInquiryBalQtyAdapter(context, ARecord));
            }
            gvRecord.setHorizontalScrollBarEnabled(true);


        }
    }
}
