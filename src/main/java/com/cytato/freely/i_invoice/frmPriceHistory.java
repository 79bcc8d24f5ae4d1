/*
 * Lists past sales prices for the debtor, item and UOM passed in the intent. onCreate reads the
 * extras into a FreelyPriceHistory and switches on offline mode. Online, it builds a FreelyJSON
 * service and starts ProcessSync, which fetches records off the main thread and binds them to
 * gvResult when done. Offline, it queries the local PriceHistory table, maps each row to a
 * PriceHistoryRecord and binds the list at the end of onCreate. Both paths fill the shared
 * APriceHistoryRecords field before PriceHistoryAdapter is created.
 */
package com.cytato.freely.i_invoice;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.PriceHistory.PriceHistoryAdapter;
import com.cytato.freely.i_invoice.DAL.PriceHistory.PriceHistoryRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyPriceHistory;

import java.util.ArrayList;
import java.util.List;

public class frmPriceHistory extends IngeniousBaseForm {

    /**
     * Created only on the online path and used by ProcessSync on its worker thread.
     */
    FreelyJSON AService = null;
    ListView gvResult = null;
    TextView lblItemCode = null;
    /**
     * Filled either by the offline cursor loop or by the service call in ProcessSync, then handed
     * to PriceHistoryAdapter.
     */
    List<PriceHistoryRecord> APriceHistoryRecords;
    TextView txtItemCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_frm_price_history);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        String DebtorCode = "";
        String ItemCode = "";
        String UOM = "";
        String DocDate = "";

        try {
            gvResult = (ListView) findViewById(R.id.gvResult);
            FreelyPriceHistory aFreelyPriceHistory = new FreelyPriceHistory();

            DebtorCode = this.getIntent().getStringExtra("DebtorCode");
            aFreelyPriceHistory.setDebtorCode(DebtorCode);

            ItemCode = this.getIntent().getStringExtra("ItemCode");
            aFreelyPriceHistory.setItemCode(ItemCode);

            UOM = this.getIntent().getStringExtra("UOM");
            aFreelyPriceHistory.setUOM(UOM);

            txtItemCode = (TextView) findViewById(R.id.txtItemCode);
            txtItemCode.setText(this.getIntent().getStringExtra("ItemCode"));
            // The date extra is optional. When present, the label becomes "Price History From :"
            // and the text field shows the date instead of the item code. The nested try keeps a
            // failure here from stopping the load.
            try {
                DocDate = this.getIntent().getStringExtra("DocDate");
                aFreelyPriceHistory.setDocDate(DocDate);

                lblItemCode.setText("Price History From :");
                txtItemCode.setText(this.getIntent().getStringExtra("DocDate"));
            } catch (Exception ex) {
            }
            if (IngeniousApplication.isOfflineMode() == false) {
                AService = new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()));
                // The return skips the adapter code at the end of onCreate; on this path the list
                // is bound in ProcessSync.onPostExecute once the records arrive.
                new ProcessSync(this).execute(aFreelyPriceHistory).getStatus();
                return;
            }
             else {

                lblItemCode.setText("Price History (Offline)");
                APriceHistoryRecords = new ArrayList<PriceHistoryRecord>();
                String Sql = "";

                DBConn dataHelper = new DBConn(this, true);
                // Offline rows are filtered by DebtorCode, and by the ItemCode and UOM from the
                // intent when it gives them.
                Sql = String.format("Select * From PriceHistory Where DebtorCode=? And (?='' Or ItemCode=?) And (?='' Or UOM=?)");
                // A null item code or UOM becomes empty, which makes its "?=''" test true and
                // drops that filter. For example, ItemCode "A100" with a null UOM binds
                // "A100","A100","","" and returns A100 rows of every UOM for the debtor.
                String sItemCode = ItemCode == null ? "" : ItemCode, sUOM = UOM == null ? "" : UOM;

                Cursor cursor = dataHelper.SQLLiteDB().rawQuery(Sql, new String[]{aFreelyPriceHistory.getDebtorCode(), sItemCode, sItemCode, sUOM, sUOM});

                // With no rows, onCreate ends without setting an adapter, so the list stays empty.
                if (cursor.getCount() <= 0) {
                    return;
                }

                cursor.moveToFirst();

                // moveToNext sits in finally, so a row that fails to map is skipped and the loop
                // still advances through every row.
                for (int i = 0; i <= cursor.getCount() - 1; i++) {
                    try {

                        PriceHistoryRecord aPriceHistoryRecord = new PriceHistoryRecord();
                        aPriceHistoryRecord.setDebtorCode(cursor.getString(cursor.getColumnIndex("DebtorCode")));
                        aPriceHistoryRecord.setItemCode(cursor.getString(cursor.getColumnIndex("ItemCode")));
                        aPriceHistoryRecord.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                        aPriceHistoryRecord.setUOM(cursor.getString(cursor.getColumnIndex("UOM")));
                        aPriceHistoryRecord.setDocType(cursor.getString(cursor.getColumnIndex("DocType")));
                        aPriceHistoryRecord.setDocNo(cursor.getString(cursor.getColumnIndex("DocNo")));
                        aPriceHistoryRecord.setQty(cursor.getDouble(cursor.getColumnIndex("Qty")));
                        aPriceHistoryRecord.setUnitPrice(cursor.getDouble(cursor.getColumnIndex("UnitPrice")));
                        aPriceHistoryRecord.setSubTotal(cursor.getDouble(cursor.getColumnIndex("SubTotal")));
                        APriceHistoryRecords.add(aPriceHistoryRecord);
                    } catch (Exception ex) {
                    } finally {
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure while loading ends onCreate before an adapter is set.
            ex.getMessage();
            return;
        }
            try {
                PriceHistoryAdapter mAdapter = new PriceHistoryAdapter(this, APriceHistoryRecords);
                gvResult.setAdapter(mAdapter);
            } catch (Exception ex) {
            }
    }

    /**
     * Runs the online lookup. It shows a blocking progress dialog, fetches records for the
     * FreelyPriceHistory passed to execute on a worker thread, then binds them to gvResult on the
     * main thread.
     */
    private class ProcessSync extends AsyncTask<Object, Integer, Void> {
        private ProgressDialog dialog;
        Context context;
        List<DataTable> AResult = null;

        public ProcessSync(Context context) {
            this.context = context;
            dialog = new ProgressDialog(this.context);
        }

        @Override
        protected Void doInBackground(Object... params) {

            try {
                // When the service check fails, nothing is fetched and onPostExecute binds
                // whatever the field already holds.
                if (AService.isServiceAlive() == false) {
                    return null;
                }
                APriceHistoryRecords = new ArrayList<PriceHistoryRecord>();
                // params[0] is the FreelyPriceHistory built in onCreate from the intent extras.
                FreelyPriceHistory aFreelyPriceHistory = (FreelyPriceHistory) params[0];
                APriceHistoryRecords = AService.GetPriceHistory(aFreelyPriceHistory);
                APriceHistoryRecords.size();
            } catch (Exception ex) {

            }
            return null;
        }

        @Override
        /* This is a callback method executed in the main thread,
         *  before doInBackground executes in the separate thread  */
        protected void onPreExecute() {
            // Back and outside touches can't dismiss the dialog, so the user waits until the
            // lookup ends.
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setTitle("Process SQL Record..");
            this.dialog.show();
        }

        @Override
        /* This is a callback method executed in the main thread,
            after doInBackground executes in the separate thread  */
        protected void onPostExecute(Void result) {

            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            APriceHistoryRecords = APriceHistoryRecords;
            try
            {
                PriceHistoryAdapter mAdapter = new PriceHistoryAdapter(this.context, APriceHistoryRecords);
                gvResult.setAdapter(mAdapter);
            }
            catch (Exception ex){
            }
        }
    }

    /**
     * Looks up the label that onCreate retitles for the date and offline cases.
     */
    @Override
    public void InitComponent() {
        try {

            // Initial Control
            lblItemCode = (TextView) findViewById(R.id.lblItemCode);

        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Every menu item, including the up arrow enabled in onCreate, closes the screen.
            item.getItemId();
            finish();
        }
        catch (Exception e) {

        }
        return super.onOptionsItemSelected(item);
    }
}
