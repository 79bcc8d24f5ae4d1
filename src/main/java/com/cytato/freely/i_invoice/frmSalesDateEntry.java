/*
 * Edits the document number, reference number, document date and delivery date of the sales
 * document open in another entry form. InitComponent picks the source by DocType(). CS, SO, IV, DO
 * and SK map to the static record in frmCSEntry, frmSOEntry, frmIVEntry, frmDOEntry and
 * frmSKEntry; any other type uses frmARPaymentEntry's record. It takes that record's master row
 * into drMaster, shows its values, and binds each text field to a row column through
 * IngeniousBindingData tags and text watchers. The date buttons open a DatePickerDialog, and
 * onDateSet writes the chosen date into drMaster's DocDate or DeliveryDate column. Back and the up
 * arrow both close with RESULT_OK.
 */
package com.cytato.freely.i_invoice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyControl.DateTime.DatePickerDialog;
import com.cytato.freely.i_invoice.FreelyControl.TextView.CelenderTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Sales Date Information
 */
public class frmSalesDateEntry extends IngeniousBaseForm
        implements OnRowColumnChangedArgs, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    EditText txtDocNo = null;

    CelenderTextView txtDocDate;
    CelenderTextView txtDeliveryDate = null;
    EditText txtRefDocNo = null;

    /**
     * The row returned by the chosen record's getMasterRow; every binding watcher and date pick
     * writes into it.
     */
    DataRow drMaster = null;

    Button btnDocDate;
    Button btnDeliveryDate;

    /**
     * Last date chosen in onDateSet.
     */
    Date dtDate;

    DatePickerDialog datePickerDialog = null;

    /**
     * Records which date button opened the picker, "DocDate" or "DeliveryDate". onDateSet treats
     * any value other than "DocDate" as the delivery date.
     */
    String s = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_frm_sales_date_entry);

            super.onCreate(savedInstanceState);

            if (getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().setDisplayShowTitleEnabled(true);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void InitComponent() {

        try {
            txtDocNo = (EditText) this.findViewById(R.id.txtDocNo);
            txtRefDocNo = (EditText) this.findViewById(R.id.txtRefDocNo);

            txtDocDate = (CelenderTextView) this.findViewById(R.id.txtDocDate);
            txtDeliveryDate = (CelenderTextView) this.findViewById(R.id.txtDeliveryDate);

            btnDocDate = (Button) this.findViewById(R.id.btnDocDate);
            btnDeliveryDate = (Button) this.findViewById(R.id.btnDeliveryDate);

            String docno = "";
            // Epoch placeholders until a branch fills them. The AR payment branch keeps the
            // delivery date at this value and the reference number empty.
            Date docdate = new Date(0);
            Date deliverydate = new Date(0);
            String RefDocNo = "";


            if (DocType().equals("CS")) {
                drMaster = frmCSEntry.CashSalesRecord.getMasterRow();

                docno = frmCSEntry.CashSalesRecord.getDocNo();
                docdate = frmCSEntry.CashSalesRecord.getDocDate();
                deliverydate = frmCSEntry.CashSalesRecord.getDeliveryDate();
                RefDocNo = frmCSEntry.CashSalesRecord.getRefDocNo();
                setTitle("Cash Sales Date");
            }

            else if (DocType().equals("SO"))
            {
                drMaster = frmSOEntry.SalesOrderRecord.getMasterRow();

                docno = frmSOEntry.SalesOrderRecord.getDocNo();
                docdate = frmSOEntry.SalesOrderRecord.getDocDate();
                deliverydate = frmSOEntry.SalesOrderRecord.getDeliveryDate();
                RefDocNo = frmSOEntry.SalesOrderRecord.getRefDocNo();
                setTitle("Sales Order Date");
            }
            else if (DocType().equals("IV"))
            {
                drMaster = frmIVEntry.InvoiceRecord.getMasterRow();

                docno = frmIVEntry.InvoiceRecord.getDocNo();
                docdate = frmIVEntry.InvoiceRecord.getDocDate();
                deliverydate = frmIVEntry.InvoiceRecord.getDeliveryDate();
                RefDocNo = frmIVEntry.InvoiceRecord.getRefDocNo();
                setTitle("Invoice Date");
            }
            else if (DocType().equals("DO"))
            {
                drMaster = frmDOEntry.DeliveryOrderRecord.getMasterRow();

                docno = frmDOEntry.DeliveryOrderRecord.getDocNo();
                docdate = frmDOEntry.DeliveryOrderRecord.getDocDate();
                deliverydate = frmDOEntry.DeliveryOrderRecord.getDeliveryDate();
                RefDocNo = frmDOEntry.DeliveryOrderRecord.getRefDocNo();
                setTitle("Delivery Order Date");
            }
            else if (DocType().equals("SK"))
            {
                drMaster = frmSKEntry.StockTakeRecord.getMasterRow();

                docno = frmSKEntry.StockTakeRecord.getDocNo();
                docdate = frmSKEntry.StockTakeRecord.getDocDate();
                deliverydate = frmSKEntry.StockTakeRecord.getDeliveryDate();
                RefDocNo = frmSKEntry.StockTakeRecord.getRefDocNo();
                setTitle("Stock Take Date");
            }else
            {
                // Any DocType outside CS, SO, IV, DO and SK is handled as an AR payment.
                drMaster = frmARPaymentEntry.ARPaymentRecord.getMasterRow();

                docno = frmARPaymentEntry.ARPaymentRecord.getDocNo();
                docdate = frmARPaymentEntry.ARPaymentRecord.getDocDate();
                deliverydate = new Date(0);
                RefDocNo = "";
                setTitle("AR Paymment Date");
            }

            //Binding
            // 1.) Add Tag
            // 2.) Set Text
            // 3.) Attached IngeniousBaseForm.IngeniousBindingDataTextWatcher()
            txtDocNo.setTag(new IngeniousBindingData("Text", drMaster, "DocNo"));
            // The watcher is attached after setText, so filling in the loaded value is not written
            // back to the row; only later user edits are.
            txtDocNo.setText(docno);
            txtDocNo.addTextChangedListener(new IngeniousBaseForm.IngeniousBindingDataTextWatcher(txtDocNo));

            txtRefDocNo.setTag(new IngeniousBindingData("Text", drMaster, "RefDocNo"));
            txtRefDocNo.setText(RefDocNo);
            txtRefDocNo.addTextChangedListener(new IngeniousBaseForm.IngeniousBindingDataTextWatcher(txtRefDocNo));


            //Binding
            // 1.) Add Tag
            // 2.) Set Text
            // 3.) Attached IngeniousBaseForm.IngeniousBindingDataTextWatcher()
            txtDocDate.setTag(new IngeniousBindingData("Text", drMaster, "DocDate"));
            // Both the text field and the button show the date as yyyy/MM/dd, for example
            // 2024/03/15. A null date leaves them with their layout text.
            if (docdate != null) {
                SimpleDateFormat AFormat = new SimpleDateFormat("yyyy/MM/dd");
                txtDocDate.setText(AFormat.format(docdate));
                btnDocDate.setText(AFormat.format(docdate));
            }
            txtDocDate.addTextChangedListener(new IngeniousBaseForm.IngeniousBindingDataTextWatcher(txtDocDate));

            txtDeliveryDate.setTag(new IngeniousBindingData("Text", drMaster, "DeliveryDate"));
            if (deliverydate!= null) {
                SimpleDateFormat AFormat = new SimpleDateFormat("yyyy/MM/dd");
                txtDeliveryDate.setText(AFormat.format(deliverydate));
                btnDeliveryDate.setText(AFormat.format(deliverydate));
            }
            txtDeliveryDate.addTextChangedListener(new IngeniousBaseForm.IngeniousBindingDataTextWatcher(txtDeliveryDate));

            btnDocDate.setOnClickListener(this);
            btnDeliveryDate.setOnClickListener(this);

            AppAccessRight aAppAccessRight = new AppAccessRight();
            // Editing the document number depends on the access-right check; the other fields stay
            // editable.
            txtDocNo.setEnabled(aAppAccessRight.IsbAndroid_Acc_Edit_DocNo());
        } catch (Exception ex) {
            // Any failure during setup closes the screen rather than leaving fields without a
            // bound row.
            Log.e("frmSalesDateEntry", "InitComponent failed", ex);
            finish();
        }

    }

    @Override
    public void onClick(View v) {

        // The picker always opens on today's date, not on the date already shown.
        final Calendar c = Calendar.getInstance();
        if (v.getId() == R.id.btnDocDate) {
            s = "DocDate";
        } else if (v.getId() == R.id.btnDeliveryDate) {
            s = "DeliveryDate";
        }
        datePickerDialog = DatePickerDialog.newInstance(this, this,
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setContentView(R.layout.date_picker_dialog);
        datePickerDialog.setVibrate(true);
        // Years outside 1985 to 2028 can't be chosen.
        datePickerDialog.setYearRange(1985, 2028);
        datePickerDialog.setCloseOnSingleTapDay(false);

        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        // java.util.Date takes years since 1900 and a zero-based month, so this treats the
        // incoming month as one-based. Year 2024, month 3, day 15 gives Date(124, 2, 15), which is
        // 15 March 2024.
        Date date = new Date(year - 1900, month - 1, day);
        // Dates picked here use the application's date format, which can differ from the
        // yyyy/MM/dd used when the screen opened.
        SimpleDateFormat df = new SimpleDateFormat(IngeniousApplication.getDateFormat());

        dtDate = date;

        // The column is set directly on drMaster; txtDocDate and txtDeliveryDate are not changed
        // here, only the button text.
        if (s.equals("DocDate")) {
            btnDocDate.setText(df.format(dtDate));
            (drMaster.getColumns().get(drMaster.getColumnIndex("DocDate"))).setValue(df.format(dtDate));
        } else {
            btnDeliveryDate.setText(df.format(dtDate));
            (drMaster.getColumns().get(drMaster.getColumnIndex("DeliveryDate"))).setValue(df.format(dtDate));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // RESULT_OK is set before finish, so leaving by the up arrow reports success.
            setResult(RESULT_OK);
            item.getItemId();
            finish();
        } catch (Exception e) {

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK as well, the same as the up arrow.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Required by OnRowColumnChangedArgs; this form does nothing on column changes.
     */
    @Override
    public void OnRowColumnChangedEvgs(Object sender, String ColumnName, int RowIndex) {

    }
}
