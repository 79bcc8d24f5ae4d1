/*
 * Edits the header of a sales order kept in the static frmTabDocumentMaster.SalesOrderRecord,
 * whose master row other screens can also reach. InitComponent loads debtor, terms and location
 * rows from the local database into three spinners. It then ties each text box, the date picker
 * and the spinners to master-row columns through IngeniousBindingData tags and watcher objects.
 * The form also listens for column changes on that row, so a new debtor code fills in the debtor
 * name and address boxes, and it stops listening in onDestroy. The two search buttons open inquiry
 * dialogs, and the code each dialog returns moves the matching spinner.
 */
package com.cytato.freely.i_invoice;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.Debtor.DebtorAdapter;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.DAL.Location.LocationAdapter;
import com.cytato.freely.i_invoice.DAL.Location.LocationRecord;
import com.cytato.freely.i_invoice.DAL.Terms.TermsAdapter;
import com.cytato.freely.i_invoice.DAL.Terms.TermsRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.LocationInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class frmSalesOrderEdit extends IngeniousBaseForm implements OnRowColumnChangedArgs,
        View.OnClickListener
{
    /**
     * Lookup rows filled by GetSQLServerData; a list stays null when its query gives no table. The
     * same lists back the spinner adapters, so an index found in a list is used directly as the
     * spinner position.
     */
    List<DebtorRecord> ADebtorRecord = null;
    List<TermsRecord> ATermsRecord = null;
    List<LocationRecord> ALocationRecord = null;

    EditText txtDocNo = null;
    EditText txtAddress1 = null;
    EditText txtAddress2 = null;
    EditText txtAddress3 = null;
    EditText txtAddress4 = null;
    DatePicker txtDocDate = null;
    Spinner lpDebtorCode = null;
    Spinner lpTerms = null;
    Spinner lpLocation = null;
    Spinner lpUDF_Branch = null;
    TextView lblDocNo = null;
    Button btnSeachDebtor = null;
    Button btnSearchLocation = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The layout is set before the base onCreate runs. An exception from either call is
            // only printed, and the activity is left without its setup.
            setContentView(R.layout.activity_frm_sales_order_edit);
            super.onCreate(savedInstanceState);

        } catch (Exception ex) {
            System.out.print(ex.getMessage());
        }
    }

    @Override
    public void InitComponent() {
        try {
            // Any exception in this method ends it silently, so every binding after the failing
            // step is skipped.
            this.txtDocNo = (EditText) findViewById(R.id.SOHeader_txtDocNo);
            this.txtDocDate = (DatePicker) findViewById(R.id.SOHeader_txtDocDate);
            this.lpDebtorCode = (Spinner) findViewById(R.id.SOHeader_lpDebtorCode);
            this.lpTerms = (Spinner) findViewById(R.id.SOHeader_lpCreditTerms);
            this.lpUDF_Branch = (Spinner) findViewById(R.id.SOHeader_lpUDFBranchList);
            this.lpLocation = (Spinner) findViewById(R.id.SODetail_lpLocation);
            this.txtAddress1 = (EditText) findViewById(R.id.SOHeader_txtAddress1);
            this.txtAddress2 = (EditText) findViewById(R.id.SOHeader_txtAddress2);
            this.txtAddress3 = (EditText) findViewById(R.id.SOHeader_txtAddress3);
            this.txtAddress4 = (EditText) findViewById(R.id.SOHeader_txtAddress4);
            this.lblDocNo = (TextView) findViewById(R.id.SOHeader_lblDocNo);
            this.btnSeachDebtor = (Button) findViewById(R.id.SOHeader_btnSearchDebtorCode);
            this.btnSearchLocation = (Button) findViewById(R.id.SOHeader_btnSearchLocation);

            this.btnSeachDebtor.setOnClickListener(this);
            this.btnSearchLocation.setOnClickListener(this);

            // The result is discarded, and GetSQLServerData makes the same call again.
            new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this)).isWebServiceSetup();

            // Must run before the spinner bindings below, which read the three record lists and
            // set selections on the adapters this call attaches.
            GetSQLServerData();
            if (DocMode() == Enumeration.DocumentMode.Append) {
                // Only a new document shows the predicted next number, and only in the label;
                // DocNo in the row is not changed here.
                DocumentNoHelper document = new DocumentNoHelper(
                        PreferenceManager.getDefaultSharedPreferences(this),
                        Enumeration.DocumentFormat.SalesOrder);
                lblDocNo.setText(String.format("Document No :" +
                        " Possible Next No (%s)", document.GenerateDocumentNo(new Date())));
            }

            // DocNo
            txtDocNo.setTag(new IngeniousBindingData("Text", frmTabDocumentMaster.SalesOrderRecord.getMasterRow(), "DocNo"));
            // Each box gets its column tag and its current value before its watcher is added, so
            // loading the value does not pass through the watcher.
            txtDocNo.setText(frmTabDocumentMaster.SalesOrderRecord.getDocNo());
            txtDocNo.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtDocNo));
            // InvoiceAddress1
            txtAddress1.setTag(new IngeniousBindingData("Text", frmTabDocumentMaster.SalesOrderRecord.getMasterRow(), "InvAddr1"));
            txtAddress1.setText(frmTabDocumentMaster.SalesOrderRecord.getInvAddr1());
            txtAddress1.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtAddress1));
            // InvoiceAddress2
            txtAddress2.setTag(new IngeniousBindingData("Text", frmTabDocumentMaster.SalesOrderRecord.getMasterRow(), "InvAddr2"));
            txtAddress2.setText(frmTabDocumentMaster.SalesOrderRecord.getInvAddr2());
            txtAddress2.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtAddress2));
            // InvoiceAddress3
            txtAddress3.setTag(new IngeniousBindingData("Text", frmTabDocumentMaster.SalesOrderRecord.getMasterRow(), "InvAddr3"));
            txtAddress3.setText(frmTabDocumentMaster.SalesOrderRecord.getInvAddr3());
            txtAddress3.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtAddress3));
            // InvoiceAddress4
            txtAddress4.setTag(new IngeniousBindingData("Text", frmTabDocumentMaster.SalesOrderRecord.getMasterRow(), "InvAddr4"));
            txtAddress4.setText(frmTabDocumentMaster.SalesOrderRecord.getInvAddr4());
            txtAddress4.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtAddress4));
            // DocDate
            txtDocDate.setTag(new IngeniousBindingData("Text", frmTabDocumentMaster.SalesOrderRecord.getMasterRow(), "DocDate"));
            // A null DocDate leaves the picker at its own default date.
            if (frmTabDocumentMaster.SalesOrderRecord.getDocDate() != null) {
                txtDocDate.getCalendarView().setDate(frmTabDocumentMaster.SalesOrderRecord.getDocDate().getTime());
            }
            txtDocDate.getCalendarView().setOnDateChangeListener(new IngeniousBindingDateWatcher(txtDocDate));
            // Terms
            lpTerms.setTag(new IngeniousBindingData("Text", frmTabDocumentMaster.SalesOrderRecord.getMasterRow(), "DisplayTerm", "DisplayTerm"));
            IFreelyData[] iFTerms = new IFreelyData[ATermsRecord.size()];
            ATermsRecord.toArray(iFTerms);
            int iSelectPosition = GetRecordPosition(iFTerms, "DisplayTerm",
                    frmTabDocumentMaster.SalesOrderRecord.getDisplayTerm());
            // A result of 0 or less leaves the spinner on its default first item, so only
            // positions above zero are set.
            if (iSelectPosition > 0) {
                lpTerms.setSelection(iSelectPosition);
            }
            lpTerms.setOnItemSelectedListener(new IngeniousBindingLookup(lpTerms));
            // Location
            lpLocation.setTag(new IngeniousBindingData("Text", frmTabDocumentMaster.SalesOrderRecord.getMasterRow(), "SalesLocation", "Location"));
            IFreelyData[] iFLocation = new IFreelyData[ALocationRecord.size()];
            ALocationRecord.toArray(iFLocation);
            iSelectPosition = GetRecordPosition(iFLocation, "Location",
                    frmTabDocumentMaster.SalesOrderRecord.getSalesLocation());
            if (iSelectPosition > 0) {
                lpLocation.setSelection(iSelectPosition);
            }
            lpLocation.setOnItemSelectedListener(new IngeniousBindingLookup(lpLocation));
            // DebtorCode
            lpDebtorCode.setTag(new IngeniousBindingData("Text", frmTabDocumentMaster.SalesOrderRecord.getMasterRow(), "DebtorCode", "AccNo"));
            IFreelyData[] iFDebtor = new IFreelyData[ADebtorRecord.size()];
            ADebtorRecord.toArray(iFDebtor);
            iSelectPosition = GetRecordPosition(iFDebtor, "AccNo",
                    frmTabDocumentMaster.SalesOrderRecord.getDebtorCode());
            if (iSelectPosition > 0) {
                lpDebtorCode.setSelection(iSelectPosition);
            }
            lpDebtorCode.setOnItemSelectedListener(new IngeniousBindingLookup(lpDebtorCode));

            // Removing before adding keeps a second pass through this method from registering the
            // form twice on the shared row.
            frmTabDocumentMaster.SalesOrderRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
            frmTabDocumentMaster.SalesOrderRecord.getMasterRow().addOnRowColumnChangedHandler(this);

            // The handler is registered before this step, so if setting the default account raises
            // a column change, the debtor name and address fill in. An empty default account
            // leaves DebtorCode as loaded.
            if (DocMode() == Enumeration.DocumentMode.Append
                    && IngeniousApplication.getDefaultSalesAcc().toString().length() > 0) {
                frmTabDocumentMaster.SalesOrderRecord.setDebtorCode(IngeniousApplication.getDefaultSalesAcc().toString());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the whole Debtor, Terms and Location tables, turns each row into a record, and gives
     * each record list to its spinner adapter. Each call rebuilds the lists. An exception is
     * printed, and the tables not yet read keep their earlier lists.
     */
    private void GetSQLServerData() {
        try {
            new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this)).isWebServiceSetup();

            // 1=1 adds no filter, so every row is read. String.format with no arguments returns
            // the text unchanged.
            String strSQL = String.format("Select * From Debtor Where 1=1");
            SQLLiteDataAdapter _DebtorAdapter = new SQLLiteDataAdapter(new DBConn(this, true),
                    String.format(strSQL), "Debtor");

            _DebtorAdapter.Fill();
            if (_DebtorAdapter.getDataTable() != null) {
                ADebtorRecord = new ArrayList<DebtorRecord>();
                // The bound size()-1 with <= covers every row. An empty table gives an empty list
                // rather than null.
                for (int i = 0; i <= _DebtorAdapter.getDataTable().Rows().size() - 1; i++) {
                    ADebtorRecord.add(new DebtorRecord(_DebtorAdapter.getDataTable().Rows().get(i)));
                }
            }

            strSQL = String.format("Select * From Terms Where 1=1");
            SQLLiteDataAdapter _TermsAdapter = new SQLLiteDataAdapter(new DBConn(this, true),
                    String.format(strSQL), "Terms");

            _TermsAdapter.Fill();
            if (_TermsAdapter.getDataTable() != null) {
                ATermsRecord = new ArrayList<TermsRecord>();
                for (int i = 0; i <= _TermsAdapter.getDataTable().Rows().size() - 1; i++) {
                    ATermsRecord.add(new TermsRecord(_TermsAdapter.getDataTable().Rows().get(i)));
                }
            }

            strSQL = String.format("Select * From Location Where 1=1");
            SQLLiteDataAdapter _LocationAdapter = new SQLLiteDataAdapter(new DBConn(this, true),
                    String.format(strSQL), "Location");

            _LocationAdapter.Fill();
            if (_LocationAdapter.getDataTable() != null) {
                ALocationRecord = new ArrayList<LocationRecord>();
                for (int i = 0; i <= _LocationAdapter.getDataTable().Rows().size() - 1; i++) {
                    ALocationRecord.add(new LocationRecord(_LocationAdapter.getDataTable().Rows().get(i)));
                }
            }

            DebtorAdapter Debtor_dataAdapter = new DebtorAdapter(this, ADebtorRecord);
            TermsAdapter Terms_dataAdapter = new TermsAdapter(this, ATermsRecord);
            LocationAdapter Location_dataAdapter = new LocationAdapter(this, ALocationRecord);

            lpDebtorCode.setAdapter(Debtor_dataAdapter);
            lpTerms.setAdapter(Terms_dataAdapter);
            lpLocation.setAdapter(Location_dataAdapter);
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
        }
    }

    @Override
    public void OnRowColumnChangedEvgs(Object sender, String strColumnName, int iColumnIndex) {
        // The column name is compared without case, so a change to "debtorcode" is handled too.
        // Changes to other columns are ignored.
        if ((sender != null) && (strColumnName.length() > 0)) {
            if (strColumnName.toUpperCase().equals("DebtorCode".toUpperCase())) {
                DataRow _row = (DataRow) sender;
                // The new value is read from the column at the index the event passes, so the
                // sender must be a DataRow.
                String strAcc = _row.getColumns().get(
                        iColumnIndex).getValue().toString();
                // An empty code clears nothing; the name and address keep their earlier values.
                if (strAcc.length() > 0) {
                    if (ADebtorRecord.size() > 0) {
                        // Only the first match counts. For example, a code of "c001" matches a
                        // record whose AccNo is "C001", and the loop stops there. An unknown code
                        // changes nothing.
                        for (DebtorRecord _record : ADebtorRecord) {
                            if (_record.getAccNo().toUpperCase().equals(strAcc
                                    .toUpperCase())) {
                                // If writing DebtorName raises another change event, the
                                // column-name test above stops it from coming back into this
                                // branch.
                                _row.getColumns().get(_row.getColumnIndex("DebtorName")).setValue(
                                        _record.getCompanyName().toString());
                                // setText goes through the watchers added in InitComponent, which
                                // are bound to the InvAddr1 to InvAddr4 columns.
                                txtAddress1.setText(_record.getAddress1());
                                txtAddress2.setText(_record.getAddress2());
                                txtAddress3.setText(_record.getAddress3());
                                txtAddress4.setText(_record.getAddress4());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Which dialog opens depends only on the view id. Any other clicked view does nothing.
            if (v.getId() == R.id.SOHeader_btnSearchDebtorCode) {
                Intent intentDebtorInquiry = new Intent(this,
                        com.cytato.freely.i_invoice.FreelyClass.Dialog.DebtorInquiryDialog.class);
                startActivityForResult(intentDebtorInquiry,
                        Enumeration.IngeniousDialogResult.DebtorInquiryDialog.ordinal());
            }
            else if (v.getId() == R.id.SOHeader_btnSearchLocation) {
                Intent intentLocationInquiry = new Intent(this,
                        LocationInquiryDialog.class);
                startActivityForResult(intentLocationInquiry,
                        Enumeration.IngeniousDialogResult.LocationInquiryDialog.ordinal());
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A result other than RESULT_OK, or an empty returned code, leaves the spinners as
            // they are.
            if (requestCode == Enumeration.IngeniousDialogResult.DebtorInquiryDialog.ordinal()) {
                if (resultCode == RESULT_OK) {
                    // The debtor dialog returns its choice in the "AccNo" extra, and the location
                    // dialog uses "Location".
                    String _AccNo = data.getStringExtra("AccNo");
                    if (_AccNo.length() > 0) {
                        IFreelyData[] iFDebtor = new IFreelyData[ADebtorRecord.size()];
                        ADebtorRecord.toArray(iFDebtor);
                        int iSelectPosition = GetRecordPosition(iFDebtor, "AccNo", _AccNo);
                        // Unlike InitComponent, position 0 is applied here too, so choosing the
                        // first debtor works. The spinner's IngeniousBindingLookup listener then
                        // handles the new selection.
                        if (iSelectPosition > -1) {
                            lpDebtorCode.setSelection(iSelectPosition);
                        }
                    }
                }
            }
            else if (requestCode == Enumeration.IngeniousDialogResult.LocationInquiryDialog.ordinal())
            {
                if (resultCode == RESULT_OK) {
                    String _Location = data.getStringExtra("Location");
                    if (_Location.length() > 0) {
                        // The returned location is matched against the records' Location field,
                        // the same field that InitComponent uses for the initial selection.
                        IFreelyData[] iFLocation = new IFreelyData[ALocationRecord.size()];
                        ALocationRecord.toArray(iFLocation);
                        int iSelectPosition = GetRecordPosition(iFLocation, "Location",
                                _Location);
                        if (iSelectPosition > -1) {
                            lpLocation.setSelection(iSelectPosition);
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDestroy() {
        // The order record is static and can outlive this activity, so the handler is removed to
        // stop the row from calling into a destroyed form.
        if (frmTabDocumentMaster.SalesOrderRecord != null)
            frmTabDocumentMaster.SalesOrderRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
        super.onDestroy();
    }
}
