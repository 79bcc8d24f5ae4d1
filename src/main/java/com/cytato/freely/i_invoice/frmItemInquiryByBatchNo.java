/*
 * Shows the batch-level stock balance of one item at one location in a list, reading from the
 * local SQLite database when the app is offline and from the server otherwise. onCreate takes the
 * item code and description from the base form's DocumentNo() and DocType(), reads the location
 * from the launching Intent, fills the header labels and then calls RetrieveData. Both data paths
 * build rows of the same DataTable shape, copy four device settings into every row, wrap each row
 * as an ItemBalQtyRecord and bind the growing ARecord list to the ListView through
 * ItemInquiryBalQtyBatchNoAdapter.
 */
package com.cytato.freely.i_invoice;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemBalQtyRecord;
import com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemInquiryBalQtyBatchNoAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The three underscore fields hold the inquiry keys that RetrieveData puts into both SQL texts, so
 * they must be set before it runs.
 */
public class frmItemInquiryByBatchNo extends IngeniousBaseForm {
    TextView txtItemCode,txtDescription, txtLocation;
    ListView gvResult;
    private String _ItemCode = "";
    private String _Description = "";
    private String _Location = "";

    /**
     * Holds the records bound to gvResult. RetrieveData swaps in a new list before the offline
     * path and before a non-null server response, so stale rows are not kept across calls.
     */
    List<ItemBalQtyRecord> ARecord = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_frm_item_inquiry_by_batch_no);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        // The base form's document number and type are reused here as the item code and
        // description.
        _ItemCode=this.DocumentNo();
        _Description=this.DocType();
        // The launching Intent must carry a "Location" extra, since toString() on a null result
        // throws a NullPointerException out of onCreate.
        _Location=getIntent().getStringExtra("Location").toString();

        txtItemCode.setText(_ItemCode);
        txtDescription.setText(_Description);
        txtLocation.setText(_Location);

        // Starts with an empty list so ARecord is not null even when RetrieveData binds no rows.
        ARecord=new ArrayList<ItemBalQtyRecord>();

        // Runs right after the labels are filled, and uses the same three fields that were just
        // set.
        RetrieveData();


    }

    /**
     * Looks up the list and the three header labels by id, and any lookup failure is silently
     * ignored. Later calls on the views assume this has run.
     */
    @Override
    public void InitComponent() {
        try {
            gvResult=(ListView) findViewById(R.id.gvResult);
            gvResult.setClickable(true);

            txtItemCode=(TextView) findViewById(R.id.txtItemCode);
            txtDescription=(TextView) findViewById(R.id.txtDescription);
            txtLocation=(TextView) findViewById(R.id.txtLocation);


        }
        catch (Exception ex){

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any menu item (including home) closes the form
        try {
            menuItem.getItemId();
            finish();
            return super.onOptionsItemSelected(menuItem);
        }
        catch (Exception ex){
            return super.onOptionsItemSelected(menuItem);
        }
    }


    /**
     * Loads the batch rows and rebinds the list. Every failure, whether from settings, the query,
     * JSON access or the adapter, is swallowed by the final catch, so the list keeps whatever was
     * last bound.
     */
    private void RetrieveData(){
        String lSQL = "";
        FreelyJSON JSONClass = null;
        JSONArray jsonArray = null;
        DBConn DBClass = null;
        String lstrSQL;
        Cursor Result;


        try {
            // Query sent to the server; quotes are doubled so values cannot break out of the literals
            lSQL=String.format("Select * From ItemBatchBalQty left join ItemBatch on  ItemBatch.ItemCode =ItemBatchBalQty.ItemCode And ItemBatch.BatchNo = ItemBatchBalQty.BatchNo Where ItemBatch.ItemCode='%s' AND ItemBatchBalQty.Location='%s' AND LEN{ItemBatch.BatchNo} > 0",_ItemCode.toString().replace("'", "''"),_Location.toString().replace("'", "''"));

            // Local query; values are bound as selection arguments
            lstrSQL="Select * From ItemBatchBalQty left join ItemBatch on  ItemBatch.ItemCode =ItemBatchBalQty.ItemCode And ItemBatch.BatchNo = ItemBatchBalQty.BatchNo Where ItemBatch.ItemCode=? AND ItemBatchBalQty.Location=? ";

            // Only the exact string "Y" turns the flag on. Any other value, such as "y" or an
            // empty string, leaves it off.
            boolean StockAvailability=IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y") ? true : false;
            String QtyLargeThan=IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
            String ShowMoreWord=IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
            String ShowLessWord=IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();

            // Opened before the branch, though only the offline path uses it.
            DBClass=new DBConn(this,true);
                if (IngeniousApplication.isOfflineMode()) {
                    Result = DBClass.SQLLiteDB().rawQuery(lstrSQL, new String[]{_ItemCode.toString(), _Location.toString()});
                    ARecord = new ArrayList<ItemBalQtyRecord>();
                    // An empty cursor skips the table and the binding, leaving the empty ARecord
                    // unbound and the old adapter, if any, still showing.
                    if (Result.getCount() > 0) {
                        Result.moveToFirst();
                        // The column set is the same as in the online branch, and the record and
                        // adapter may rely on these names.
                        DataTable DT = new DataTable("ItemBalQty");
                        DT.AddColumn(new DataColumn("Location", String.class));
                        DT.AddColumn(new DataColumn("Description", String.class));
                        DT.AddColumn(new DataColumn("ItemCode", String.class));
                        DT.AddColumn(new DataColumn("UOM", String.class));
                        DT.AddColumn(new DataColumn("BatchNo", String.class));
                        DT.AddColumn(new DataColumn("BalQty", double.class));
                        DT.AddColumn(new DataColumn("ManufacturedDate", String.class));
                        DT.AddColumn(new DataColumn("ExpiryDate", String.class));
                        DT.AddColumn(new DataColumn("LastSaleDate", String.class));
                        DT.AddColumn(new DataColumn("IsStockAvil", String.class));
                        DT.AddColumn(new DataColumn("QtyLargeThan", String.class));
                        DT.AddColumn(new DataColumn("ShowMoreWord", String.class));
                        DT.AddColumn(new DataColumn("ShowLessWord", String.class));

                        // Runs getCount() times, starting from the row moved to above.
                        for (int i = 0; i <= Result.getCount() - 1; i++) {
                            try {
                                DataRow dr = DT.NewRow();
                                dr.getColumns().get(DT.getColumnIndex("Description")).setValue(Result.getString(Result.getColumnIndex("Description")));
                                dr.getColumns().get(DT.getColumnIndex("BalQty")).setValue(Result.getDouble(Result.getColumnIndex("BalQty")));
                                dr.getColumns().get(DT.getColumnIndex("UOM")).setValue(Result.getString(Result.getColumnIndex("UOM")));
                                dr.getColumns().get(DT.getColumnIndex("Location")).setValue(Result.getString(Result.getColumnIndex("Location")));
                                dr.getColumns().get(DT.getColumnIndex("BatchNo")).setValue(Result.getString(Result.getColumnIndex("BatchNo")));

                                // Both reading and writing use the same slash pattern, so a valid
                                // stored date is rewritten in normal form. Text that fails to
                                // parse, including a null column, leaves that column unset for the
                                // row.
                                SimpleDateFormat df1 = new SimpleDateFormat("yyyy/MM/dd");
                                Date d = null;


                                try {
                                    d = df1.parse(Result.getString(Result.getColumnIndex("ExpiryDate")));
                                    dr.getColumns().get(DT.getColumnIndex("ExpiryDate")).setValue(df1.format(d));
                                } catch (Exception ex) {

                                }

                                try {
                                    d = df1.parse(Result.getString(Result.getColumnIndex("ManufacturedDate")));
                                    dr.getColumns().get(DT.getColumnIndex("ManufacturedDate")).setValue(df1.format(d));
                                } catch (Exception ex) {

                                }

                                try {
                                    d = df1.parse(Result.getString(Result.getColumnIndex("LastSaleDate")));
                                    dr.getColumns().get(DT.getColumnIndex("LastSaleDate")).setValue(df1.format(d));
                                } catch (Exception ex) {

                                }

                                // The same four device settings are copied into every row, so each
                                // record carries its own display options.
                                dr.getColumns().get(DT.getColumnIndex("IsStockAvil")).setValue(StockAvailability ? "Y" : "N");
                                dr.getColumns().get(DT.getColumnIndex("QtyLargeThan")).setValue(QtyLargeThan);
                                dr.getColumns().get(DT.getColumnIndex("ShowMoreWord")).setValue(ShowMoreWord);
                                dr.getColumns().get(DT.getColumnIndex("ShowLessWord")).setValue(ShowLessWord);

                                DT.Rows().add(dr);

                                // Adds the record before the adapter is rebuilt, so after each row
                                // the list shows all rows read so far.
                                ARecord.add(new ItemBalQtyRecord(dr));

                                if (ARecord.size() > 0) {
                                    ItemInquiryBalQtyBatchNoAdapter iAdapter = new ItemInquiryBalQtyBatchNoAdapter(this, ARecord);
                                    gvResult.setAdapter(iAdapter);
                                    ((BaseAdapter) gvResult.getAdapter()).notifyDataSetChanged();

                                }
                            } finally {
                                // In a finally block, so the cursor still advances if building the
                                // row throws. That exception then goes on to the outer catch,
                                // which ends the loop.
                                Result.moveToNext();
                            }
                        }
                    }
                    // Reached only when no row threw. The cursor is closed before the database.
                    Result.close();
                    DBClass.SQLLiteDB().close();


                } else {
                    JSONClass = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
                    // If the service is not reachable, nothing is queried and the list is left
                    // unchanged.
                    if (JSONClass.isServiceAlive()) {
                        JSONClass.PromptConnectionDialog();
                        // Sends the quote-escaped text from above. Its result is one JSON object
                        // per row, with the same field names as the local columns.
                        jsonArray = JSONClass.PostSQLAsJSON(new FreelySQLQuery(lSQL));
                        // The old records are kept when the response is null. The loop below then
                        // throws on jsonArray.length(), and the outer catch ends the method
                        // without binding anything.
                        if (jsonArray != null) {
                            ARecord = new ArrayList<ItemBalQtyRecord>();
                        }

                        DataTable DT = new DataTable("ItemBalQty");
                        DT.AddColumn(new DataColumn("Location", String.class));
                        DT.AddColumn(new DataColumn("Description", String.class));
                        DT.AddColumn(new DataColumn("ItemCode", String.class));
                        DT.AddColumn(new DataColumn("UOM", String.class));
                        DT.AddColumn(new DataColumn("BatchNo", String.class));
                        DT.AddColumn(new DataColumn("BalQty", double.class));
                        DT.AddColumn(new DataColumn("ManufacturedDate", String.class));
                        DT.AddColumn(new DataColumn("ExpiryDate", String.class));
                        DT.AddColumn(new DataColumn("LastSaleDate", String.class));
                        DT.AddColumn(new DataColumn("IsStockAvil", String.class));
                        DT.AddColumn(new DataColumn("QtyLargeThan", String.class));
                        DT.AddColumn(new DataColumn("ShowMoreWord", String.class));
                        DT.AddColumn(new DataColumn("ShowLessWord", String.class));

                        // Any required field that is missing (Description, BalQty, UOM, Location
                        // or BatchNo) makes getString or getDouble throw. That ends the whole
                        // loop, and the rows already bound stay shown.
                        for (int i = 0; i <= jsonArray.length() - 1; i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            DataRow dr = DT.NewRow();
                            dr.getColumns().get(DT.getColumnIndex("Description")).setValue(jsonobject.getString("Description"));
                            dr.getColumns().get(DT.getColumnIndex("BalQty")).setValue(jsonobject.getDouble("BalQty"));
                            dr.getColumns().get(DT.getColumnIndex("UOM")).setValue(jsonobject.getString("UOM"));
                            dr.getColumns().get(DT.getColumnIndex("Location")).setValue(jsonobject.getString("Location"));
                            dr.getColumns().get(DT.getColumnIndex("BatchNo")).setValue(jsonobject.getString("BatchNo"));

                            // The server sends timestamps like yyyy-MM-ddTHH:mm:ss. Parsing with f
                            // and formatting with df1 keeps only the date in the yyyy/MM/dd form
                            // used offline, and drops the time.
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            SimpleDateFormat df1 = new SimpleDateFormat("yyyy/MM/dd");
                            Date d = null;


                            try {
                                d = f.parse(jsonobject.getString("ExpiryDate"));
                                dr.getColumns().get(DT.getColumnIndex("ExpiryDate")).setValue(df1.format(d));
                            } catch (Exception ex) {

                            }

                            try {
                                d = f.parse(jsonobject.getString("ManufacturedDate"));
                                dr.getColumns().get(DT.getColumnIndex("ManufacturedDate")).setValue(df1.format(d));
                            } catch (Exception ex) {

                            }

                            try {
                                d = f.parse(jsonobject.getString("LastSaleDate"));
                                dr.getColumns().get(DT.getColumnIndex("LastSaleDate")).setValue(df1.format(d));
                            } catch (Exception ex) {

                            }

                            // These are the same per-row display settings as in the offline path.
                            dr.getColumns().get(DT.getColumnIndex("IsStockAvil")).setValue(StockAvailability ? "Y" : "N");
                            dr.getColumns().get(DT.getColumnIndex("QtyLargeThan")).setValue(QtyLargeThan);
                            dr.getColumns().get(DT.getColumnIndex("ShowMoreWord")).setValue(ShowMoreWord);
                            dr.getColumns().get(DT.getColumnIndex("ShowLessWord")).setValue(ShowLessWord);

                            DT.Rows().add(dr);

                            ARecord.add(new ItemBalQtyRecord(dr));
                            if (ARecord.size() > 0) {

                                // The adapter is rebuilt on each row, as in the offline path, so
                                // the final binding holds every row parsed.
                                ItemInquiryBalQtyBatchNoAdapter iAdapter = new ItemInquiryBalQtyBatchNoAdapter(this, ARecord);
                                gvResult.setAdapter(iAdapter);
                                ((BaseAdapter) gvResult.getAdapter()).notifyDataSetChanged();
                            }
                        }
                    }
                }
        }
        catch (Exception ex){
            // The message is read but not used, so a failure shows no error to the user.
            ex.getMessage();
        }
    }
}
