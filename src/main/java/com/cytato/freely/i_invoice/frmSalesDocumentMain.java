/*
 * Shows the sales menu, a set of table rows for the sales modules, and opens a browse screen or
 * dialog when a row is tapped. On create, the rows are looked up and given this activity as their
 * click listener. Then getLicense and getModule change which rows are visible, in that order, so a
 * module turned off in the device settings stays hidden whatever the licence step showed. Licence
 * values come from the local Registry table through GetLicenseRegistry. A failed expiry check
 * opens a dialog whose YES button closes the activity through the dialog click handler.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.Toast;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.DashBoardActivity;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as the click listener for the menu rows and also for the expiry dialog's button; the two
 * onClick overloads are told apart by their parameter types.
 */
public class frmSalesDocumentMain extends DashBoardActivity implements View.OnClickListener,DialogInterface.OnClickListener  {

    ImageButton btnSO;
    ImageButton btnCSGNIV;
    ImageButton btnInvoice;
    ImageButton btnARPayment;
    ImageButton btnDeliveryOrder;
    ImageButton btnItemInquiry;
    ImageButton btnStockTake;


    /**
     * Menu rows. getLicense and getModule change their visibility, and onClick dispatches on their
     * view ids; drARPayment is bound to the view with id drPayment.
     */
    TableRow drSalesOrder;
    TableRow drDeliveryOrder;
    TableRow drInvoice;
    TableRow drItemInquiry;
    TableRow drCashSales;
    TableRow drARPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_frm_sales_document_main);

            ViewStub vHeader = (ViewStub) findViewById(R.id.header);
            setHeader(getString(R.string.SalesActivityTitle),true,false);


            if (IngeniousApplication.isSalesOrder())
                IngeniousApplication.isDemo();

            if (IngeniousApplication.isCashSales())
                IngeniousApplication.isDemo();

            // The rows must be found before getLicense and getModule run, because both call
            // setVisibility on these fields.
            drSalesOrder = (TableRow)findViewById(R.id.drSalesOrder);
            drCashSales = (TableRow)findViewById(R.id.drCashSales);
            drInvoice = (TableRow)findViewById(R.id.drInvoice);
            drARPayment = (TableRow)findViewById(R.id.drPayment);
            drDeliveryOrder = (TableRow)findViewById(R.id.drDeliveryOrder);
            drItemInquiry = (TableRow)findViewById(R.id.drItemInquiry);

            drSalesOrder.setOnClickListener(this);
            drCashSales.setOnClickListener(this);
            drInvoice.setOnClickListener(this);
            drARPayment.setOnClickListener(this);
            drDeliveryOrder.setOnClickListener(this);
            drItemInquiry.setOnClickListener(this);

            getLicense();
            getModule();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

    }

    /**
     * Hides each row whose device setting is not exactly "Y". It never makes a row visible, so it
     * can only narrow what getLicense left showing; for example, Android_M_DO set to "N" hides the
     * delivery-order row even if the licence step made it visible.
     */
    private void getModule() {

        boolean mAR = IngeniousApplication.GetAndroidDeviceSetting("Android_M_AR").toString().equals("Y");
        boolean mCS = IngeniousApplication.GetAndroidDeviceSetting("Android_M_CS").toString().equals("Y");
        boolean mInquiry = IngeniousApplication.GetAndroidDeviceSetting("Android_M_Inquiry").toString().equals("Y");
        boolean mIV = IngeniousApplication.GetAndroidDeviceSetting("Android_M_IV").toString().equals("Y");
        boolean mSO = IngeniousApplication.GetAndroidDeviceSetting("Android_M_SO").toString().equals("Y");
        boolean mDO = IngeniousApplication.GetAndroidDeviceSetting("Android_M_DO").toString().equals("Y");
        IngeniousApplication.GetAndroidDeviceSetting("Android_M_SK").toString().equals("Y");

        if (!mDO)
        {
            drDeliveryOrder.setVisibility(View.GONE);
        }
        if (!mSO)
        {
            drSalesOrder.setVisibility(View.GONE);
        }
        if (!mAR)
        {
            drARPayment.setVisibility(View.GONE);
        }
        if (!mCS)
        {
            drCashSales.setVisibility(View.GONE);
        }
        if (!mInquiry)
            drItemInquiry.setVisibility(View.GONE);
        if (!mIV)
            drInvoice.setVisibility(View.GONE);
    }

    /**
     * Reads licence flags from the Registry. Only when the sales-order flag is not "Y" does it set
     * row visibility from the other flags and check the expiry. A missing value reads as "" and so
     * counts as not licensed. Any exception ends the method quietly, with no dialog.
     */
    private void getLicense() {

        try
        {
            boolean issalesorder = GetLicenseRegistry("4998").equals("Y");
            boolean istrial = GetLicenseRegistry("4999").equals("Y");
            boolean isinvoice = GetLicenseRegistry("5000").equals("Y");
            boolean iscashsales = GetLicenseRegistry("5001").equals("Y");
            boolean ispayment = GetLicenseRegistry("5002").equals("Y");
            boolean isdelivery = GetLicenseRegistry("5003").equals("Y");
            boolean isshelfcheck = GetLicenseRegistry("5007").equals("Y");
            GetLicenseRegistry("5008").equals("Y");

            if (!issalesorder)
            {
                Integer icount=0;
                if (isinvoice){
                    drSalesOrder.setVisibility(View.VISIBLE);
                    icount=icount + 1;
                }
                else{
                    drSalesOrder.setVisibility(View.GONE);
                }

                if (ispayment){
                    drCashSales.setVisibility(View.VISIBLE);
                    icount = icount + 1;
                }
                else{
                    drCashSales.setVisibility(View.GONE);
                }

                if (iscashsales){
                    drInvoice.setVisibility(View.VISIBLE);
                }
                else{
                    drInvoice.setVisibility(View.GONE);
                }

                if (isdelivery){
                    drARPayment.setVisibility(View.VISIBLE);
                }
                else{
                    drARPayment.setVisibility(View.GONE);
                }

                if (isshelfcheck){
                    drDeliveryOrder.setVisibility(View.VISIBLE);
                }
                else{
                    drDeliveryOrder.setVisibility(View.GONE);
                }

                // Both dates must match yyyy/MM/dd. An empty or differently formatted value throws
                // ParseException, the outer catch absorbs it, and the expiry check is skipped.
                DateFormat dtForm = new SimpleDateFormat("yyyy/MM/dd");
                Date dtFrom;

                dtFrom = dtForm.parse(GetLicenseRegistry("5006"));

                String szTo = GetLicenseRegistry("5005");

                // When the trial flag is "Y", the date comparison is skipped entirely.
                if (!istrial)
                {
                    // Backslashes are stripped before parsing, so a stored end date written with
                    // escaped slashes still matches the pattern; the cleaned text is also what the
                    // message shows.
                    szTo = szTo.replace("\\", "");
                    Date dtValid = dtForm.parse(szTo);

                    // Counts as expired only when the 5006 date is strictly later than the 5005
                    // date; equal dates pass.
                    if (dtFrom.after(dtValid))
                    {
                        // The YES button is routed to onClick(DialogInterface, int) on this
                        // activity, which finishes it and leaves the sales menu.
                        AlertDialog.Builder builder= new AlertDialog.Builder(frmSalesDocumentMain.this);
                        builder.setMessage(String.format("This License Already Expired On [%s]!", szTo ))
                                .setTitle(getString(R.string.DialogShortTitle))
                                .setPositiveButton("YES", frmSalesDocumentMain.this)
                                .show();
                    }
                }
            }

        }
        catch (Exception e){}
    }

    /**
     * Looks up one Registry row by RegID through a new DBConn and returns its RegValue. It returns
     * "" when no row matches or when any step throws, so callers comparing with "Y" treat both
     * cases as "not set".
     */
    private String GetLicenseRegistry(String szID)
    {
        try
        {
            DBConn dbConn = new DBConn(this,true);
            SQLiteDatabase smDB = dbConn.SQLLiteDB();
            Cursor smCr = smDB.rawQuery("Select * From Registry  Where RegID=?", new String[]{szID});
            // If several rows share the RegID, only the first returned is read.
            if (smCr.getCount()>0) {
                smCr.moveToFirst();
                int nCol = smCr.getColumnIndex("RegValue");
                return smCr.getString(nCol);

            } else {
                return "";
            }

        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Only the positive button closes the activity; other buttons leave it open.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            try
            {
                finish();
            }
            catch (Exception ex)
            {		}
        }

    }

    @Override
    public void onClick(View v) {

        try
        {
            // Dispatches on the tapped row's id; an id not listed here does nothing.
            switch (v.getId())
            {
                case R.id.drSalesOrder:
                    startActivity(new Intent(this,frmSalesOrderBrw.class));
                    break;
                case R.id.drCashSales:
                    startActivity(new Intent(this,frmCashSalesBrw.class));
                    break;
                case R.id.drInvoice:
                    startActivity(new Intent(this,frmInvoiceBrw.class));
                    break;
                case R.id.drPayment:
                    // Payment does not open its browse screen directly. It goes through
                    // IngeniousIntentForm, with DebtorInquiryDialog passed to ShowDialog.
                    IngeniousIntentForm AR = new IngeniousIntentForm(this,frmARPaymentBrw.class);
                    AR.ShowDialog(Enumeration.IngeniousDialogResult.DebtorInquiryDialog);
                    break;
                case R.id.drDeliveryOrder:
                    startActivity(new Intent(this,frmDeliveryOrderBrw.class));
                    break;
                case R.id.drItemInquiry:
                    // The item-inquiry row opens frmTabItemInquiry with document mode None and doc
                    // type "StockTake".
                    IngeniousIntentForm fTITM = new IngeniousIntentForm(this,frmTabItemInquiry.class);
                    fTITM.setDocMode(Enumeration.DocumentMode.None);
                    fTITM.setDocType("StockTake");
                    fTITM.ShowDialog(Enumeration.IngeniousDialogResult.StockTakeForm);
                    break;
            }

        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);

        try
        {
            // Only a result whose request code equals the ItemInquiryDialog ordinal is handled,
            // and only RESULT_OK shows the toast; every other result is ignored after the base
            // call.
            if (requestCode == Enumeration.IngeniousDialogResult.ItemInquiryDialog.ordinal())
            {
                if (resultCode == RESULT_OK)
                {
                    Toast.makeText(this, "Connection Success!", Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e){}
    }
}
