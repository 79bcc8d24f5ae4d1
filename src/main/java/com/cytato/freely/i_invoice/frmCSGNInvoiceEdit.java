/*
 * Edits the header of a consignment invoice held in the shared static record
 * frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord, binding text fields, a date picker and four
 * lookup spinners to columns of its master row. InitComponent first loads the debtor, terms and
 * location lists from local SQLite tables through GetSQLServerData. It then binds each view and
 * selects the spinner item that matches the row's current value. When the row's DebtorCode column
 * changes, OnRowColumnChangedEvgs copies that debtor's name and addresses in and reloads the
 * branch list. The search buttons open inquiry dialogs, and onActivityResult turns the code each
 * dialog returns into a spinner selection.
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

import com.cytato.freely.i_invoice.DAL.Branch.BranchAdapter;
import com.cytato.freely.i_invoice.DAL.Branch.BranchRecord;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorAdapter;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.DAL.Location.LocationAdapter;
import com.cytato.freely.i_invoice.DAL.Location.LocationRecord;
import com.cytato.freely.i_invoice.DAL.Terms.TermsAdapter;
import com.cytato.freely.i_invoice.DAL.Terms.TermsRecord;
import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.DebtorInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.LocationInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class frmCSGNInvoiceEdit extends IngeniousBaseForm implements OnRowColumnChangedArgs,View.OnClickListener
{
    /**
     * Lookup rows behind the four spinners; each stays null until its query returns a table, and
     * ABranchRecord is rebuilt on every debtor change.
     */
    List<DebtorRecord> ADebtorRecord=null;
    List<TermsRecord> ATermsRecord=null;
    List<LocationRecord> ALocationRecord=null;
    List<BranchRecord> ABranchRecord=null;

    EditText txtDocNo=null;
    EditText txtAddress1;
    EditText txtAddress2;
    EditText txtAddress3;
    EditText txtAddress4=null;
    DatePicker txtDocDate=null;

    Spinner lpDebtorCode;
    Spinner lpTerms;
    Spinner lpLocation=null;
    Spinner lpUDF_Branch;
    TextView lblDocNo=null;
    Button btnSeachDebtor;
    Button btnSearchLocation=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The layout is inflated before the base onCreate runs, so the views already exist for
            // any setup that the base class starts.
            setContentView(R.layout.activity_frm_csgninvoice_edit);
            super.onCreate(savedInstanceState);



        }
        catch (Exception er)
        {
            // A failure during creation is only printed and is not rethrown.
            System.out.print(er.getMessage());
        }


    }

    @Override
    public void InitComponent(){


        try {
            txtDocNo=(EditText) findViewById(R.id.CSGNIV_Header_txtDocNo);
            txtDocDate=(DatePicker) findViewById(R.id.CSGNIV_Header_txtDocDate);
            lpDebtorCode=(Spinner) findViewById(R.id.CSGNIV_Header_lpDebtorCode);
            lpTerms=(Spinner) findViewById(R.id.CSGNIV_Header_lpCreditTerms);
            lpUDF_Branch=(Spinner) findViewById(R.id.CSGNIV_Header_lpUDFBranchList);
            lpLocation=(Spinner) findViewById(R.id.CSGNIV_Header_lpLocation);
            txtAddress1=(EditText) findViewById(R.id.CSGNIV_Header_txtAddress1);
            txtAddress2=(EditText) findViewById(R.id.CSGNIV_Header_txtAddress2);
            txtAddress3=(EditText) findViewById(R.id.CSGNIV_Header_txtAddress3);
            txtAddress4=(EditText) findViewById(R.id.CSGNIV_Header_txtAddress4);
            lblDocNo=(TextView) findViewById(R.id.CSGNIV_Header_lblDocNo);


            btnSeachDebtor=(Button) findViewById(R.id.CSGNIV_Header_btnSearchDebtorCode);
            btnSearchLocation=(Button) findViewById(R.id.CSGNIV_Header_btnSearchLocation);

            btnSeachDebtor.setOnClickListener(this);
            btnSearchLocation.setOnClickListener(this);

            FreelyJSON js = new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(this));
            js.isWebServiceSetup();


            // This must run before the binding below, because the GetRecordPosition calls read the
            // lists it fills and the spinners need its adapters.
            GetSQLServerData();

            // In append mode the label previews a number generated for the current date; only the
            // label changes, and the DocNo column is not written here.
            if (DocMode()== Enumeration.DocumentMode.Append) {
                lblDocNo.setText(String.format("Document No : Possible Next No (%s)", new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this),Enumeration.DocumentFormat.ConsignmentInvoice).GenerateDocumentNo(new Date())));
            }


            // Each field follows the same order: attach the binding tag, show the row's value,
            // then add the watcher, so the initial setText does not fire the watcher.
            txtDocNo.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"DocNo"));
            txtDocNo.setText(frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getDocNo());
            txtDocNo.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtDocNo));

            txtAddress1.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"InvAddr1"));
            txtAddress1.setText(frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getInvAddr1());
            txtAddress1.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtAddress1));

            txtAddress2.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"InvAddr2"));
            txtAddress2.setText(frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getInvAddr2());
            txtAddress2.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtAddress2));

            txtAddress3.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"InvAddr3"));
            txtAddress3.setText(frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getInvAddr3());
            txtAddress3.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtAddress3));

            txtAddress4.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"InvAddr4"));
            txtAddress4.setText(frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getInvAddr4());
            txtAddress4.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtAddress4));


            //show the document date on the DatePicker
            txtDocDate.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"DocDate"));
            // A null DocDate leaves the picker on its default date instead of failing on getTime.
            if (frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getDocDate()!=null) {
                txtDocDate.getCalendarView().setDate(frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getDocDate().getTime());
            }
            // The listener is added after the date is set, for the same reason as the text
            // watchers.
            txtDocDate.getCalendarView().setOnDateChangeListener(new IngeniousBindingDateWatcher(txtDocDate));

            // The fourth argument pairs the row column with the record field that
            // GetRecordPosition searches, for example SalesLocation with Location and DebtorCode
            // with AccNo.
            lpTerms.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"DisplayTerm","DisplayTerm"));
            int termPosition=GetRecordPosition(ATermsRecord.toArray(new IFreelyData[ATermsRecord.size()]),"DisplayTerm",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getDisplayTerm());
            // Only positions above zero are applied; position 0 is left to the spinner's default
            // first item, and any lower value is skipped.
            if (termPosition>0) {
                lpTerms.setSelection(termPosition);
            }
            lpTerms.setOnItemSelectedListener(new IngeniousBindingLookup(lpTerms));

            lpLocation.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"SalesLocation","Location"));
           int locPosition=GetRecordPosition(ALocationRecord.toArray(new IFreelyData[ALocationRecord.size()]),"Location",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getSalesLocation());
            if (locPosition>0) {
                lpLocation.setSelection(locPosition);
            }
            lpLocation.setOnItemSelectedListener(new IngeniousBindingLookup(lpLocation));

            lpDebtorCode.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"DebtorCode","AccNo"));
            int debCodePosition=GetRecordPosition(ADebtorRecord.toArray(new IFreelyData[ADebtorRecord.size()]),"AccNo",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getDebtorCode());
            if (debCodePosition>0) {
                lpDebtorCode.setSelection(debCodePosition);
            }
            lpDebtorCode.setOnItemSelectedListener(new IngeniousBindingLookup(lpDebtorCode));

            lpUDF_Branch.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"BranchCode","BranchCode"));
            // ABranchRecord is still null when the record had no debtor code at load time, because
            // RefreshBranchCode never ran; -1 then skips the selection.
            int branchCodePosition=ABranchRecord!=null ? GetRecordPosition(ABranchRecord.toArray(new IFreelyData[ABranchRecord.size()]),"BranchCode",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getBranchCode()) : -1;
            if (branchCodePosition>0) {
                lpUDF_Branch.setSelection(branchCodePosition);
            }
            lpUDF_Branch.setOnItemSelectedListener(new IngeniousBindingLookup(lpUDF_Branch));

            // Removing before adding keeps this form registered only once on the shared row, even
            // if InitComponent runs again.
            frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
            frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow().addOnRowColumnChangedHandler(this);

        }
        catch (Exception ex)
        {

        }
    }


    /**
     * Replaces ABranchRecord with the Branch rows of one account and gives the branch spinner a
     * new adapter. The old list is dropped even when the query returns no table, so the spinner
     * then shows no items. It is called at load and on each debtor change.
     */
    private  void RefreshBranchCode(String AccNo)
    {
        ABranchRecord = new ArrayList<BranchRecord>();
        String SQLStat="Select * From Branch Where AccNo='%s'";
        // quotes are doubled so the account number stays inside the SQL literal
        SQLLiteDataAdapter adp = new SQLLiteDataAdapter(new DBConn(this,true),String.format(SQLStat,AccNo!=null ? AccNo.replace("'","''") : null),"Branch");
        adp.Fill();
        if (adp.getDataTable()!=null)
        {
            // Equivalent to x<size, so an empty table adds nothing.
            for(int x=0;x<=adp.getDataTable().Rows().size()-1;x++)
            {
                ABranchRecord.add(new BranchRecord(adp.getDataTable().Rows().get(x)));
            }
        }

        // A new adapter is set each time, so the spinner always shows the list that was just
        // built.
        BranchAdapter branchAdapter = new BranchAdapter(this,ABranchRecord);
        lpUDF_Branch.setAdapter(branchAdapter);
    }

    /**
     * Fills the debtor, terms and location lists from SQLite and attaches their adapters; branches
     * are loaded only when the record already has a debtor code. Any exception stops the remaining
     * loads and is swallowed.
     */
    private  void GetSQLServerData()
    {
        try {
            FreelyJSON js = new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(this));
            js.isWebServiceSetup();


            // Where 1=1 selects every row, and String.format with no arguments leaves the text
            // unchanged.
            String SQLStat="Select * From Debtor Where 1=1";
            SQLLiteDataAdapter adp = new SQLLiteDataAdapter(new DBConn(this,true),String.format(SQLStat),"Debtor");
            adp.Fill();
            if (adp.getDataTable()!=null)
            {
               // The list is created only when a table came back, so a null table leaves the field
               // at its previous value.
               ADebtorRecord = new ArrayList<DebtorRecord>();
                for(int x=0;x<=adp.getDataTable().Rows().size()-1;x++)
                {
                    ADebtorRecord.add(new DebtorRecord(adp.getDataTable().Rows().get(x)));
                }
            }


        SQLStat="Select * From Terms Where 1=1";
        adp = new SQLLiteDataAdapter(new DBConn(this,true),String.format(SQLStat),"Terms");
        adp.Fill();
        if (adp.getDataTable()!=null)
        {
            ATermsRecord=new ArrayList<TermsRecord>();
            for(int x=0;x<=adp.getDataTable().Rows().size()-1;x++)
            {
                ATermsRecord.add(new TermsRecord(adp.getDataTable().Rows().get(x)));
            }
        }


        SQLStat="Select * From Location Where 1=1";
        adp = new SQLLiteDataAdapter(new DBConn(this,true),String.format(SQLStat),"Location");
        adp.Fill();
        if (adp.getDataTable()!=null)
        {
            ALocationRecord= new ArrayList<LocationRecord>();
            for(int x=0;x<=adp.getDataTable().Rows().size()-1;x++)
            {
                ALocationRecord.add(new LocationRecord(adp.getDataTable().Rows().get(x)));
            }
        }


            //Get Branch Table to bind Branch List
            if(frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getDebtorCode().toString().length()>0)
            {
                // An empty debtor code skips this call, leaving ABranchRecord null and the branch
                // spinner without an adapter.
                RefreshBranchCode(frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getDebtorCode().toString());
            }



        DebtorAdapter dbtAdapter = new DebtorAdapter(this,ADebtorRecord);
        TermsAdapter trmsAdapter = new TermsAdapter(this,ATermsRecord);
        LocationAdapter locAdapter = new LocationAdapter(this,ALocationRecord);

            // Adapters are attached only after all three lists are loaded, and before
            // InitComponent looks up positions in them.
            lpDebtorCode.setAdapter(dbtAdapter);
            lpTerms.setAdapter(trmsAdapter);
            lpLocation.setAdapter(locAdapter);
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Reacts only to changes of the DebtorCode column, compared case-insensitively; changes to any
     * other column are ignored.
     */
    @Override
    public void OnRowColumnChangedEvgs(Object dataRow, String ColumnName, int positionIndex) {

        if (dataRow==null)
        {
            return;
        }

        if (ColumnName.length()>0) {
            if (ColumnName.toUpperCase().equals("DebtorCode".toUpperCase()))
            {
              // The new value is read through the column index that comes with the event.
              String DebtorCode=((DataRow)dataRow).getColumns().get(positionIndex).getValue().toString();

                if (DebtorCode.length()>0) {

                    if (ADebtorRecord.size() > 0) {
                        for (DebtorRecord rc : ADebtorRecord) {
                            // Matching is case-insensitive and stops at the first hit; for
                            // example, a code of abc picks the debtor whose AccNo is ABC. That
                            // debtor's company name is then written into the row's DebtorName
                            // column.
                            if (rc.getAccNo().toUpperCase().equals(DebtorCode.toUpperCase())) {
                                ((DataRow)dataRow).getColumns().get(((DataRow)dataRow).getColumnIndex("DebtorName")).setValue(rc.getCompanyName().toString());
                                // These setText calls fire the watchers attached in InitComponent
                                // to the fields bound to InvAddr1 through InvAddr4.
                                txtAddress1.setText(rc.getAddress1());
                                txtAddress2.setText(rc.getAddress2());
                                txtAddress3.setText(rc.getAddress3());
                                txtAddress4.setText(rc.getAddress4());

                                //Refresh Branch List of the Debtor
                                RefreshBranchCode(rc.getAccNo());
                                break;

                            }
                        }

                    }

                }

            }
        }
    }

    /**
     * Each button launches an inquiry dialog, using the ordinal of its enum entry as the request
     * code that onActivityResult compares to route the reply.
     */
    @Override
    public void onClick(View gView) {


        if (gView.getId()==R.id.CSGNIV_Header_btnSearchDebtorCode) {
            try {
                Intent newActivity = new Intent(this, DebtorInquiryDialog.class);
                startActivityForResult(newActivity, Enumeration.IngeniousDialogResult.DebtorInquiryDialog.ordinal());

            } catch (Exception ex) {

            }

        }
        else if (gView.getId()==R.id.CSGNIV_Header_btnSearchLocation) {
            try {
                Intent newActivity = new Intent(this, LocationInquiryDialog.class);
                startActivityForResult(newActivity, Enumeration.IngeniousDialogResult.LocationInquiryDialog.ordinal());

            } catch (Exception ex) {

            }

        }

    }
    /**
     * Turns the code returned by a dialog into a spinner position; only the spinner selection
     * changes here, and the row is not written directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,   Intent gdata) {

        super.onActivityResult(requestCode, resultCode, gdata);
        try
        {
            if (requestCode==Enumeration.IngeniousDialogResult.DebtorInquiryDialog.ordinal())
            {

                if (resultCode==RESULT_OK)
                {
                    // A missing extra gives null, so length() throws into the empty catch and
                    // nothing changes.
                    String retData= gdata.getStringExtra("AccNo");
                    if (retData.length()>0)
                    {
                        //Get Position
                        int recPosition=GetRecordPosition(ADebtorRecord.toArray(new IFreelyData[ADebtorRecord.size()]),"AccNo",retData);
                        // Unlike InitComponent, this also applies position 0, so the first debtor
                        // in the list can be picked.
                        if (recPosition>-1) {
                        lpDebtorCode.setSelection(recPosition);
                        }
                    }


                }
            }
            else  if (requestCode==Enumeration.IngeniousDialogResult.LocationInquiryDialog.ordinal())
            {

                if (resultCode==RESULT_OK)
                {
                    String retData= gdata.getStringExtra("Location");
                    if (retData.length()>0)
                    {
                        //Get Position
                        int recPosition=GetRecordPosition(ALocationRecord.toArray(new IFreelyData[ALocationRecord.size()]),"Location",retData);
                        if (recPosition>-1) {
                            lpLocation.setSelection(recPosition);
                        }
                    }


                }
            }


        }
        catch (Exception ex)
        {

        }

    }

    /**
     * Unregisters from the shared static record so that later row changes no longer call into this
     * destroyed form.
     */
    @Override
    public void onDestroy() {
        if (frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord != null)
            frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
        super.onDestroy();
    }

}
