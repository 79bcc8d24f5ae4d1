/*
 * Runs the Android screen that creates or edits one sales order: a header with debtor, branch,
 * number and date, a swipeable list of detail lines, and footer totals. The order lives in the
 * public static SalesOrderRecord, which child forms opened through IngeniousIntentForm change in
 * place. onActivityResult then rereads that record, mostly through RetrieveData, which rebuilds
 * the list and recomputes subtotal, tax, discount and net labels. Detail lines come from item
 * pickers, barcode scans, a restored keep-in-view entry or range-set edits, and RecalculateDetail
 * recomputes a line's subtotal. Back and most menu items open a save prompt whose answer
 * onClick(DialogInterface, int) routes by the AButton field, while Save validates, numbers new
 * orders, writes them and drops the keep-in-view entry.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.cytato.freely.i_invoice.BarCode.BarCodeUlti;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderCommand;
import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderRecord;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailAdapter;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.DAL.ScanRecord.ScanRecordCommand;
import com.cytato.freely.i_invoice.DAL.ScanRecord.ScanRecordRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessListener;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenu;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuCreator;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuItem;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmSOEntry extends IngeniousBaseForm  implements DialogInterface.OnClickListener  , View.OnClickListener , SwipeMenuListView.OnMenuItemClickListener ,AdapterView.OnItemClickListener, OnRowColumnChangedArgs , FreelyProcessListener {
    /**
     * The order being edited, shared as a static so other forms can reach it. On return from the
     * debtor and document-number forms only this record is read, with no intent extras, so their
     * changes arrive through this field. InitComponent resets it to null, and the dialog paths
     * that finish the form also set it to null.
     */
    public static SalesOrderRecord SalesOrderRecord;
    /**
     * Built in onCreate with document type "SO". It supplies the record through AddNewRecord or
     * EditRecord, and its connection is shared with the barcode helper.
     */
    public  SalesOrderCommand ASalesOrderCommand=null;
    TextView  txtDebtorCode, txtCompanyName ;

    Button   btnRangeSet , btnSave, btnPriceHistory ,  btnBarCode , btnSignature,btnAdd;
    SwipeMenuListView gvRecord;

    /**
     * The display list of live detail lines that RetrieveData rebuilt last. Its positions match
     * the rows of the list view, so onItemClick and the range-set handler index it directly. It is
     * null until RetrieveData first runs.
     */
    List<SalesOrderDetailRecord> ASalesOrderRecord =null;
    TextView  txtSubTotal, txtTax, txtNetTotal ;
    AppAccessRight AppRight =null;
    /**
     * Resolves scanned codes into a table of item or debtor rows in onActivityResult. It uses the
     * same database connection as the order command.
     */
    private BarCodeUlti  ABarCodeUlti =null ;
    /**
     * True only when the device setting Android_UseMultiPrice is exactly "Y". The debtor label
     * then shows the debtor code followed by the order's multi-price value.
     */
    private boolean   bUseMultiPrice = false ;
    /**
     * Records which confirmation dialog is open, because every dialog uses this form as its click
     * listener. onClick(DialogInterface, int) acts on Delete, DeleteMaster, DeleteDetail and Save.
     * None makes a dialog's buttons only close it, and every error or validation message sets None
     * first.
     */
    Enumeration.IngeniousMessageBoxButtons AButton = Enumeration.IngeniousMessageBoxButtons.None ;
    TextView txtBranchCode = null ;
    RelativeLayout RelSOFooter =null;

    TextView  txtDiscount =null;


    /**
     * Vending-machine mode, read by getModule. When it is set and the order has a debtor, the add
     * button and a debtor barcode scan open the vending form instead of the item selector.
     */
    boolean bAndroid_IsVandingMachine = false;
    boolean Android_IsZeroTax = false ;

    /**
     * When set, the add button opens the digital catalogue browser ahead of any other item picker.
     */
    boolean IsEnableDigitalCatelog = false ;

    /**
     * Builds the screen, then loads a new or an existing order depending on DocMode(). For a new
     * order it may also offer to restore a keep-in-view entry and may prefill the default debtor.
     * Any exception during setup is shown in a dialog, and the form stays open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The layout is set before the base onCreate. InitComponent looks up the views that
            // are used below, and it clears SalesOrderRecord, so it has to run before the record
            // is assigned further down.
            setContentView(R.layout.activity_frm_soentry2);
            super.onCreate(savedInstanceState);
            ViewStub ViewStub = (ViewStub) findViewById(R.id.header);
            setTitle("Sales Order Entry");
            if (getSupportActionBar() != null) {
                //Show Arrow
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
            }
            AppRight = new AppAccessRight();
            // Any setting value other than "Y", including an empty one, leaves multi-price display
            // off.
            bUseMultiPrice = IngeniousApplication.GetAndroidDeviceSetting("Android_UseMultiPrice").toString().equals("Y");
            TableRow drDebtor = (TableRow) findViewById(R.id.SO_drDebtor);
            drDebtor.setOnClickListener(this);
            // The document type has to be set before the command is built, since the command, the
            // keep-in-view lookups and every child form receive DocType().
            setDocType("SO");
            ASalesOrderCommand = new SalesOrderCommand(new DBConn(this, true), DocType());


            // A new order clears the command's data, takes a fresh record and stamps it with the
            // application's location. An edit loads the record by the form's ID, and RetrieveData
            // fills the list and totals at once.
            if (DocMode()==Enumeration.DocumentMode.Append) {
                ASalesOrderCommand.ClearData();
                SalesOrderRecord = ASalesOrderCommand.AddNewRecord();
                SalesOrderRecord.setSalesLocation(IngeniousApplication.getLocation());
            }else {
                SalesOrderRecord = ASalesOrderCommand.EditRecord(ID());
                RetrieveData();
            }


            // The branch label is first cleared and then set to the new record's sales location.
            // The debtor labels show a prompt until a debtor is chosen.
            if (DocMode()==Enumeration.DocumentMode.Append) {
                txtDebtorCode.setText("Please Select A Debtor.");
                txtCompanyName.setText("");
                txtBranchCode.setText("");

                SimpleDateFormat dateFormat = new SimpleDateFormat(IngeniousApplication.getDateFormat());
                String date = dateFormat.format(new Date())        ;
                txtBranchCode.setText(SalesOrderRecord.getSalesLocation());
                // The number is generated for today only as a preview. Save generates it again
                // from the record's document date, and only Save calls Commit, so the saved number
                // can differ from the one shown here.
                DocumentNoHelper ADocumentNoHelper =new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this), Enumeration.DocumentFormat.SalesOrder);
                String DocNo = ADocumentNoHelper.GenerateDocumentNo(new Date());
                setHeader(String.format("Possible Next No:\n(%s)", DocNo), false , false);   //For Appending.
            }else{
                // For an edit, the header shows the stored document number and, on a second line,
                // the document date in the application's date format.
                txtDebtorCode.setText(SalesOrderRecord.getDebtorCode().toString());
                txtCompanyName.setText(SalesOrderRecord.getDebtorName().toString());
                txtBranchCode.setText(SalesOrderRecord.getSalesLocation().toString());
                SimpleDateFormat dateFormat = new SimpleDateFormat(IngeniousApplication.getDateFormat());
                 String date = dateFormat.format( SalesOrderRecord.getDocDate()) ;
                setHeader(SalesOrderRecord.getDocNo().toString() + "\n" + date  , false , false);  //For Edit.
            }
            //Check If any para in Keep In View
            if (DocMode()==Enumeration.DocumentMode.Append) {
                try {
                    ScanRecordCommand ACommand = new ScanRecordCommand(new DBConn(this, true), DocType());
                    // A restore is offered only for new orders, and only when a stored entry
                    // exists for this document type. Save and the NO answer both remove that entry
                    // through DeleteKIV, so it is offered again only after an unsaved exit.
                    if (ACommand.hasRecord(DocType())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setMessage("Do You Want Change To Restore Last Entry Record?")
                                .setTitle(getString(R.string.DialogShortTitle))
                                .setPositiveButton("YES", new AlertDialog.OnClickListener() {
                                    // YES reads the stored entry through a new command and
                                    // connection and appends one new detail line per stored row.
                                    // The stored rows are read by column name: ItemCode, UOM,
                                    // Description, Qty, UnitPrice and SubTotal.
                                    public void onClick(DialogInterface dialog, int which) {
                                        ScanRecordCommand ACommand = new ScanRecordCommand(new DBConn(frmSOEntry.this, true), DocType());
                                        ScanRecordRecord ARecord = ACommand.EditRecord(DocType());
                                        if ( ARecord.getDetailTable().Rows().size() >0 ) {
                                            for (int iRow = 0 ;iRow<=ARecord.getDetailTable().Rows().size()-1 ; iRow++) {
                                                SalesOrderDetailRecord  ADetailRecord = SalesOrderRecord.NewDetail();

                                                DataRow aRow = ARecord.getDetailTable().Rows().get(iRow);
                                                String sItemCode = aRow.getColumns().get(aRow.getColumnIndex("ItemCode")).getValue().toString();
                                                String sUOM = aRow.getColumns().get(aRow.getColumnIndex("UOM")).getValue().toString();
                                                String sDesc = aRow.getColumns().get(aRow.getColumnIndex("Description")).getValue().toString();
                                                // Numeric columns are read as text and converted
                                                // with Convertion.StrToDbl.
                                                Double dQty = Convertion.StrToDbl(aRow.getColumns().get(aRow.getColumnIndex("Qty")).getValue().toString());
                                                Double dUnitPrice = Convertion.StrToDbl(aRow.getColumns().get(aRow.getColumnIndex("UnitPrice")).getValue().toString());
                                                Double dSubTotal = Convertion.StrToDbl(aRow.getColumns().get(aRow.getColumnIndex("SubTotal")).getValue().toString());

                                                ADetailRecord.setItemCode(sItemCode);
                                                ADetailRecord.setDescription(sDesc);
                                                ADetailRecord.setUOM(sUOM);
                                                ADetailRecord.setQty(dQty);
                                                ADetailRecord.setUnitPrice(dUnitPrice);
                                                ADetailRecord.setSubTotal(dSubTotal);
                                                // This overwrites the SubTotal copied just above
                                                // with a value worked out from quantity, price,
                                                // discount and tax. If the recalculation throws, the
                                                // copied SubTotal stays.
                                                RecalculateDetail(ADetailRecord);


                                                // Header totals are summed again over all live lines
                                                // after each appended row. A line whose SubTotal
                                                // cannot be read is skipped entirely, while a
                                                // failing TaxableAmt only leaves out that line's
                                                // tax.
                                                Double dSubTotalAmt = 0.00;
                                                Double dTaxAmt = 0.00;

                                                for (DataRow row : SalesOrderRecord.getDetailTable().Rows()) {
                                                    try {

                                                        if (row.DataRowState() == Enumeration.DataRowState.Deleted || row.DataRowState() == Enumeration.DataRowState.Detached)
                                                            continue;
                                                        SalesOrderDetailRecord DetailRecord = new SalesOrderDetailRecord(row, Enumeration.DocumentMode.None , null);
                                                        try {
                                                            String ABC = String.valueOf(DetailRecord.getSubTotal());
                                                            dSubTotalAmt = dSubTotalAmt + DetailRecord.getSubTotal();
                                                        } catch (Exception ex2) {
                                                            continue;
                                                        }
                                                        try {
                                                            dTaxAmt = dTaxAmt + DetailRecord.getTaxableAmt();
                                                        } catch (Exception ex2) {
                                                        }


                                                    } catch (Exception ex) {

                                                    }
                                                }
                                                SalesOrderRecord.setTotal(dSubTotalAmt);
                                                SalesOrderRecord.setTax(dTaxAmt);
                                                // RetrieveData runs once per restored row. It
                                                // rebuilds the list and stores Total and Tax again
                                                // from the same live rows.
                                                RetrieveData();



                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("NO", new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // NO drops the stored entry so it is not offered the next
                                        // time a new order is started.
                                        DeleteKIV();
                                    }
                                });
                        builder.show();
                    }
                } catch (Exception ex) {
                    String errMsg =  ex.getMessage() ;
                    errMsg.length();
                }
            }


            // Created after the record exists. It shares the command's connection for barcode
            // lookups.
            ABarCodeUlti  =new BarCodeUlti(ASalesOrderCommand.getDBConn());

            // Prefilling happens only for new orders when the application has a non-empty default
            // sales account. The sales agent and debtor code are set first, and then the debtor's
            // details are copied from the local Debtor table.
            if ( IngeniousApplication.getDefaultSalesAcc().toString().length() > 0
                    && DocMode() == Enumeration.DocumentMode.Append ) {
                    String sDefaultAccNo =  IngeniousApplication.getDefaultSalesAcc().toString(); ;
                    String sDefaultSalesAgent =  IngeniousApplication.getSalesAgent().toString(); ;
                    SalesOrderRecord.setSalesAgent(sDefaultSalesAgent);

                    SalesOrderRecord.setDebtorCode(sDefaultAccNo)  ;
                    if  (sDefaultAccNo.length()>0) {
                        // Single quotes in the account code are doubled so that the code stays
                        // inside the SQL literal; for example A'B becomes 'A''B'.
                        String Sql1 = String.format("Select * From Debtor Where 1=1 AND AccNo='%s'",  sDefaultAccNo.replace("'", "''") );
                        SQLLiteDataAdapter AEntryAdapter = new SQLLiteDataAdapter(new DBConn(this, true), String.format(Sql1), "Debtor");
                        AEntryAdapter.Fill();

                        if ((AEntryAdapter != null) && (AEntryAdapter.getDataTable() != null)) {
                            if (AEntryAdapter.getDataTable() != null) {
                                 // The size minus one is at least zero only when the query
                                 // returned a row, and only the first row is used.
                                 if (AEntryAdapter.getDataTable().Rows().size() - 1 >= 0) {
                                     DataRow Row1 = AEntryAdapter.getDataTable().Rows().get(0);
                                     DebtorRecord AAccountRecord = new DebtorRecord(Row1);
                                     SalesOrderRecord.setDebtorName(AAccountRecord.getCompanyName().toString());
                                     SalesOrderRecord.setInvAddr1(AAccountRecord.getAddress1().toString());
                                     SalesOrderRecord.setInvAddr2(AAccountRecord.getAddress2().toString());
                                     SalesOrderRecord.setInvAddr3(AAccountRecord.getAddress3().toString());
                                     SalesOrderRecord.setInvAddr4(AAccountRecord.getAddress4().toString());
                                     SalesOrderRecord.setDeliverAddr1(AAccountRecord.getDeliverAddr1().toString());
                                     SalesOrderRecord.setDeliverAddr2(AAccountRecord.getDeliverAddr2().toString());
                                     SalesOrderRecord.setDeliverAddr3(AAccountRecord.getDeliverAddr3().toString());
                                     SalesOrderRecord.setDeliverAddr4(AAccountRecord.getDeliverAddr4().toString());
                                     SalesOrderRecord.setAreaCode(AAccountRecord.getAreaCode().toString());
                                     SalesOrderRecord.setPriceCategory(AAccountRecord.getPriceCategory().toString());

                                     // Besides the setters above, AreaCode, PriceCategory and
                                     // DisplayTerm are written straight into the master row's
                                     // columns. DisplayTerm is set only this way here.
                                     DataRow aHeaderRow = SalesOrderRecord.getMasterRow();
                                     DataColumn aColumn = aHeaderRow.getColumns().get(aHeaderRow.getColumnIndex("AreaCode"));
                                     aColumn.setValue(AAccountRecord.getAreaCode());

                                     aColumn = aHeaderRow.getColumns().get(aHeaderRow.getColumnIndex("PriceCategory"));
                                     aColumn.setValue(AAccountRecord.getPriceCategory());

                                     aColumn = aHeaderRow.getColumns().get(aHeaderRow.getColumnIndex("DisplayTerm"));
                                     aColumn.setValue(AAccountRecord.getDisplayTerm());


                                     txtDebtorCode.setText(SalesOrderRecord.getDebtorCode().toString());
                                     txtCompanyName.setText(SalesOrderRecord.getDebtorName().toString());

                                 }
                            }
                        }
                    }

                    // The server-alive check answers through onSuccess, which switches offline
                    // mode. It starts only in this default-account branch.
                    FreelyJSON AFreelyJSON = new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(this) );
                    AFreelyJSON.isServerAliveAsync(this);
            }

        } catch   (Exception ex) {
            // AButton is still None at this point, so the YES button on this error dialog only
            // closes it.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage(ex.getMessage())
                    .setTitle(getString(R.string.DialogShortTitle))
                    .setPositiveButton("YES", this)
                    .show();
        }

    }

    /**
     * Removes the keep-in-view entry for this document type if one exists. Errors are ignored, so
     * Save and the discard paths go on even when the removal fails.
     */
    private void DeleteKIV() {
        try {
            ScanRecordCommand  ACommand = new ScanRecordCommand(new DBConn(frmSOEntry.this, true), DocType());
            if (ACommand.hasRecord(DocType())) {
                ACommand.DeleteRecord(DocType());
            }
        } catch (Exception ex) {

        }
    }

    /**
     * The Next item opens the date and number form under SalesDocNoEntry, and onActivityResult
     * refreshes the header when it returns. Every other item, including the home arrow enabled in
     * onCreate, shows the save prompt instead of leaving directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)  {
         try {
            if (item.getItemId() == R.id.Detail_btnNext) {
                IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmSalesDateEntry.class);
                AFourceEntryForm.setDocMode(DocMode());
                AFourceEntryForm.setDocType(DocType());
                AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.SalesDocNoEntry);
            } else {
                PromptSaveDialog(true);
                return super.onOptionsItemSelected(item);
            }
        } catch  ( Exception ex) {
             ex.getMessage() ;
         }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The base method is not called, so back never closes the form by itself; the form closes only
     * after the save prompt is answered.
     */
    @Override
    public void onBackPressed() {
       PromptSaveDialog(true);
    }


    /**
     * Sets AButton to Save before the dialog appears, so both buttons reach the Save branch of
     * onClick(DialogInterface, int): YES saves and closes, NO discards and closes. Both branches
     * build the same YES/NO dialog with this form as listener.
     */
    private void PromptSaveDialog(boolean HasSave) {
        AButton = Enumeration.IngeniousMessageBoxButtons.Save ;
        if (HasSave) {
            AlertDialog AAlertDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.AppDoYouWantToSave))
                    .setTitle(getString(R.string.DialogShortTitle))
                    .setPositiveButton("YES", this)
                    .setNegativeButton("NO", this)
                    .show();
        } else {
            AlertDialog AAlertDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.AppDoYouWantToSave))
                    .setTitle(getString(R.string.DialogShortTitle))
                    .setPositiveButton("YES", this)
                    .setNegativeButton("NO", this)
                    .show();
        }
    }

    /**
     * Returns the item code of the first live line priced below its minimum, or "" when every line
     * passes. It also returns "" when Android_SellingWithMinPrice is "Y", which turns the check
     * off. Lines that throw while being read are skipped.
     */
    private String IsMinPrice() {
        String sItemCode = "";
        String bIsAndroid_SellingWithMinPrice = IngeniousApplication.GetAndroidDeviceSetting("Android_SellingWithMinPrice").toString() ;
        if  (!(bIsAndroid_SellingWithMinPrice.equals("Y"))) {
            DBConn ADBConn = new DBConn(this, true);
            for (DataRow aRow : SalesOrderRecord.getDetailTable().Rows()) {
                try {
                    if (aRow.DataRowState() == Enumeration.DataRowState.Deleted || aRow.DataRowState() == Enumeration.DataRowState.Detached)
                        continue;
                    SalesOrderDetailRecord ADetailRecord = new SalesOrderDetailRecord(aRow, Enumeration.DocumentMode.None, null);
                    Double dUnitPrice = ADetailRecord.getUnitPrice();
                    sItemCode = ADetailRecord.getItemCode();
                    String sUOM = ADetailRecord.getUOM();

                    // The minimum is looked up per item and unit of measure, with both values
                    // bound as query parameters.
                    String Sql1 = String.format("Select * From ITEMUOM Where ItemCode=? AND UOM = ?");

                    Cursor cursor = ADBConn.SQLLiteDB().rawQuery(String.format(Sql1), new String[]{sItemCode, sUOM});
                    try {
                    // Only the cursor's first row is compared. A MinSalePrice of 0 or below means
                    // there is no minimum. For example, a unit price of 4.50 against a minimum of
                    // 5.00 returns the item code, while against 4.00 the line passes. An empty
                    // cursor has count 0, so the line passes.
                    cursor.moveToFirst();
                    for (int i = 0; i <= cursor.getCount() - 1; i++) {
                        Double dMinSalePrice = cursor.getDouble(cursor.getColumnIndex("MinSalePrice")) ;
                        if (dMinSalePrice > 0) {
                            if ( dUnitPrice  < dMinSalePrice) {
                                return sItemCode;

                            }
                        }
                    }
                    } finally {
                        // The cursor is closed in finally, including the early return of an item
                        // code.
                        cursor.close();
                    }

                } catch (Exception ex) {

                }
            }

            return "" ;

        } else {
            return "" ;
        }
    }
    /**
     * Validates, assigns a number to new documents, saves and clears the restore entry. Each
     * failed check shows a message and returns false; any exception shows its message and returns false.
     * Every message sets AButton to None first, so its Ok button does not run Save again through
     * onClick(DialogInterface, int).
     */
    private boolean Save() {
        try {
            //Validation
            if (SalesOrderRecord == null) return false;

            // The delivery-date rule applies only when the user has the PromptDDate right, the
            // order is new and isUpload() is true. A delivery date equal to Date(0) is treated as
            // not entered.
            if (AppRight.IsAndroid_Acc_PromptDDate()) {
                if (DocMode()==Enumeration.DocumentMode.Append) {
                    if (SalesOrderRecord.isUpload()) {
                        if (SalesOrderRecord.getDeliveryDate().equals(new Date(0))) {
                            AButton = Enumeration.IngeniousMessageBoxButtons.None;
                            AlertDialog AAlertDialog = new AlertDialog.Builder(this)
                                    .setMessage("Please Enter The Delivery Date!")
                                    .setTitle(getString(R.string.DialogShortTitle))
                                    .setPositiveButton("Ok", this)
                                    .show();
                            return false;
                        }
                    }
                }
            }

            // Without the EditPost right, an existing order whose isUpload() is true is refused.
            if (!(AppRight.IsAndroid_Acc_EditPost())) {
                if (DocMode()==Enumeration.DocumentMode.Edit) {
                    if (SalesOrderRecord.isUpload()) {
                        AButton = Enumeration.IngeniousMessageBoxButtons.None;
                        AlertDialog AAlertDialog = new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.NoAccessRightToEditPostedRecord))
                                .setTitle(getString(R.string.DialogShortTitle))
                                .setPositiveButton("Ok", this)
                                .show();
                        return false;
                    }
                }
            }

            // An empty debtor code fails here, before any network or database work.
            if (SalesOrderRecord.getDebtorCode().length() == 0) {
                AButton = Enumeration.IngeniousMessageBoxButtons.None;
                AlertDialog AAlertDialog = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.DebtorCantBeEmpty)  )
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("Ok", this)
                        .show();
                return false;
            }


            // When the service answers, this query also writes the server's disable flag into the
            // local Debtor row.
            IsDisableDebtor(SalesOrderRecord.getDebtorCode()) ;


            // Lines marked Deleted or Detached still sit in the table, so they are not counted. An
            // order whose lines were all swiped away fails here.
            int iLiveRows = 0;
            for (DataRow row : SalesOrderRecord.getDetailTable().Rows()) {
                if (row.DataRowState() != Enumeration.DataRowState.Deleted && row.DataRowState() != Enumeration.DataRowState.Detached) iLiveRows++;
            }
            if (iLiveRows == 0) {
                AButton = Enumeration.IngeniousMessageBoxButtons.None;
                AlertDialog AAlertDialog = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.NoDetailItem)               )
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("Ok", this)
                        .show();
                return false;
            }

            // A non-empty result names the first line priced below its minimum.
            String sItemCode = IsMinPrice() ;
            if  (sItemCode.length()>0 ) {
                AButton = Enumeration.IngeniousMessageBoxButtons.None;
                AlertDialog AAlertDialog = new AlertDialog.Builder(this)
                        .setMessage(String.format("ItemCode : %s Is Less Than Min Price!",sItemCode )          )
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("Ok", this)
                        .show();
                return   false;
            }




            // Only new orders that still carry the "<<NEW>>" number get one. It is generated from
            // the record's document date, and Commit returns the running number stored in
            // DocNumber. Because this is the only Commit, a number is committed only after every
            // check above has passed.
            if (DocMode() ==Enumeration.DocumentMode.Append )  {
                if ( "<<NEW>>".equals(SalesOrderRecord.getDocNo()) ) {
                    DocumentNoHelper ADocumentNoHelper =new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this), Enumeration.DocumentFormat.SalesOrder);
                    String DocNo = ADocumentNoHelper.GenerateDocumentNo(SalesOrderRecord.getDocDate());
                    int DocNumber =  ADocumentNoHelper.Commit()                  ;
                    SalesOrderRecord.setDocNo(DocNo);
                    SalesOrderRecord.setDocNumber(DocNumber);
                }
            }

            // DeleteKIV runs only after the record is written. If Save throws, the catch below
            // skips it and the keep-in-view entry survives.
            SalesOrderRecord.Save();
            DeleteKIV();
        }  catch (Exception ex) {
            AButton = Enumeration.IngeniousMessageBoxButtons.None;
            new AlertDialog.Builder(this)
                    .setMessage(ex.getMessage())
                    .setTitle(getString(R.string.DialogShortTitle))
                    .setPositiveButton("Ok", this)
                    .show();
            return false;
        }
        return true;

    }

    /**
     * Reports whether the debtor is disabled, that is whether UDF_IsDisable is "T". When the
     * service is alive, the flag is read from the server and copied into the local Debtor row as
     * "T" or "F". Otherwise the local row is read. No row, a null server result or any exception
     * gives false.
     */
    private  boolean IsDisableDebtor(String sDebtorCde) {
        FreelyJSON  AFreelyJSON = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
        String ASQL = String.format("Select UDF_IsDisable FROM Debtor Where AccNo='%s'",sDebtorCde.replace("'", "''")) ;
        try {
            if (AFreelyJSON.isServiceAlive()) {
                JSONArray ID_CardResultSet =AFreelyJSON.PostSQLAsJSON(new FreelySQLQuery(ASQL)) ;
                // A null result set means no answer and is treated as not disabled.
                if (ID_CardResultSet==null) return false ;
                final int numJsonRow = ID_CardResultSet.length();
                // The first non-null JSON object decides the result, and the method returns inside
                // the loop.
                for (int iRow =0;iRow<=numJsonRow-1;iRow++) {

                    JSONObject Student = (JSONObject) ID_CardResultSet.get(iRow);
                    if (Student == null) continue;
                    boolean bUDF_IsDisable= Student.getString("UDF_IsDisable").toString().equals("T") ;

                     DBConn ADBCon = new DBConn(this, true) ;
                     // The local copy is updated so that the offline branch later sees the last
                     // value reported by the server.
                     ADBCon.SQLLiteDB().execSQL("UPDATE Debtor SET UDF_IsDisable=? Where AccNo=?;", new Object[]{bUDF_IsDisable?"T":"F", sDebtorCde});
                     return  bUDF_IsDisable ;
                }
            }  else {

                    // Offline, the local Debtor row is read by account code through a bound
                    // parameter.
                    DBConn ADBCon = new DBConn(this, true) ;
                    Cursor cursor = ADBCon.SQLLiteDB().rawQuery("Select * From Debtor Where AccNo=?;",
                            new String[]{sDebtorCde});
                    try {
                    cursor.moveToFirst();
                    for (int i = 0; i <= cursor.getCount() - 1; i++) {
                      int iFld= cursor.getColumnIndex("UDF_IsDisable") ;
                      // A null column value becomes "", which counts as not disabled.
                      String sUDF_IsDisable= cursor.getString(iFld) ==null ? "" :  cursor.getString(iFld);
                        return sUDF_IsDisable.equals("T") ;
                    }
                    } finally {
                        cursor.close();
                    }
               }
        } catch (Exception ex)    {
            return false ;
        }
        return  false   ;
    }

    /**
     * Binds the views, zeroes the total labels and wires every listener. Any exception is
     * swallowed, so a missing view leaves later wiring undone.
     */
    @Override
    public void InitComponent() {
        try {

            // The static record is reset so that a record left by an earlier form is never shown.
            // onCreate assigns the new record afterwards.
            SalesOrderRecord =null ;
            txtDebtorCode = (TextView) findViewById(R.id.txtAccNo);
            txtCompanyName = (TextView) findViewById(R.id.txtCompanyName);
            txtBranchCode = (TextView) findViewById(R.id.txtBranchCode);

            btnRangeSet = (Button) findViewById(R.id.btnRangeSet);
            btnPriceHistory=(Button) findViewById(R.id.btnPriceHistory);
            btnSignature=(Button) findViewById(R.id.btnSignature);
            btnSave=(Button) findViewById(R.id.btnSave);
            btnBarCode=(Button) findViewById(R.id.btnBarCode);
            btnAdd=(Button) findViewById(R.id.btnAddDetail);

            gvRecord = (SwipeMenuListView) findViewById(R.id.gvDetail);
            txtSubTotal =  (TextView) findViewById(R.id.txtSubTotal);
            txtTax =  (TextView) findViewById(R.id.txtTax);
            txtNetTotal =  (TextView) findViewById(R.id.txtNetTotal);
            txtDiscount = (TextView) findViewById(R.id.txtDiscount);
            RelSOFooter = (RelativeLayout) findViewById(R.id.Rel_SalesFooter);


            // The labels show zeros until RetrieveData fills them.
            txtSubTotal.setText("0.00");
            txtTax.setText("0.00");
            txtNetTotal.setText("0.00");
            txtDiscount.setText("");


            // Each row's swipe menu has exactly one item, so index 0 in onMenuItemClick always
            // means delete.
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem( getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));     // set item background
                    deleteItem.setWidth(200);                       // set item width
                    deleteItem.setIcon(R.drawable.delete);                 // set a icon
                    menu.addMenuItem(deleteItem);       // add to menu
                }
            };

            gvRecord.setMenuCreator(creator); // set creator
            gvRecord.setOnMenuItemClickListener(this);
            gvRecord.setClickable(true);
            // A tap opens the line editor through onItemClick, and a swipe exposes the delete
            // item.
            gvRecord.setOnItemClickListener(this);

            btnAdd.setOnClickListener(this);
            RelSOFooter.setOnClickListener(this);

            btnBarCode.setOnClickListener(this);
            btnRangeSet.setOnClickListener(this);
            btnPriceHistory.setOnClickListener(this);
            btnSignature.setOnClickListener(this);
            btnSave.setOnClickListener(this);
            // The flags are read last so that they are set before any click handler can use them.
            getModule();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Loads the vending-machine, zero-tax and digital-catalogue flags. The two device settings
     * count as on only when exactly "Y".
     */
    private void getModule(){
        bAndroid_IsVandingMachine  = IngeniousApplication.GetAndroidDeviceSetting("Android_IsVandingMachine").toString().equals("Y") ;
        Android_IsZeroTax = IngeniousApplication.GetAndroidDeviceSetting("Android_IsZeroTax").toString().equals("Y") ;
        IsEnableDigitalCatelog  = IngeniousApplication.isIsDigitalCatelog() ;
    }
    /**
     * Routes each child form's result by request code, which is the ordinal of an
     * IngeniousDialogResult value. Any code that matches no branch is treated as a possible
     * barcode scan. Exceptions are printed and swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        try {

        // The range-set form returns two arrays paired by index: field names and their values.
        if  (requestCode== Enumeration.IngeniousDialogResult.RangeSetEntry.ordinal()) {
            if (resultCode == RESULT_OK) {
                Bundle AParam = intent.getExtras();
                String[] arrItem =  AParam.getStringArray("RangeSetList") ;
                String[] arrItemValue =  AParam.getStringArray("RangeSetValueList") ;

                // An empty name array changes nothing and skips the refresh.
                if  (arrItem.length>0) {
                    for (int i = 0; i <= arrItem.length-1; i++) {
                        String sItem = arrItem[i];
                        // Empty names are ignored, and so is every name when no list has been
                        // built yet.
                        if (sItem.length() > 0 && ASalesOrderRecord != null) {

                            for (int iN = 0; iN <= ASalesOrderRecord.size()-1; iN++) {
                               // Names are compared without regard to case, so "qty" and "QTY"
                               // both match. A matched value is applied to every displayed line.
                               if  (sItem.toUpperCase().equals("Discount".toUpperCase())) {
                                   String sDiscount = arrItemValue[i] ;
                                   ASalesOrderRecord.get(iN).setDiscount(sDiscount);
                                }
                                if  (sItem.toUpperCase().equals("Qty".toUpperCase())) {
                                    String sQty = arrItemValue[i] ;
                                    ASalesOrderRecord.get(iN).setQty(Convertion.StrToDbl(sQty));
                                }
                                // Each line is recalculated once per name, whether or not the name
                                // matched. For example, names ["Qty","Discount"] set every line's
                                // quantity and discount and recalculate each line twice.
                                RecalculateDetail(ASalesOrderRecord.get(iN));

                            }
                        }
                    }
                    // A single refresh after all names rebuilds the list and totals from the
                    // updated rows.
                    RetrieveData();
                }
            }

        } else    if  (requestCode== Enumeration.IngeniousDialogResult.SalesDebtorEntry.ordinal()) {
            // The debtor form changed the shared record directly, so only labels are refreshed
            // here.
            if (resultCode == RESULT_OK) {
                if (SalesOrderRecord==null)return ;
                if (SalesOrderRecord.getDebtorCode().length() == 0){
                    txtDebtorCode.setText("Please Select A Debtor.");
                }
                else {
                    txtDebtorCode.setText(SalesOrderRecord.getDebtorCode()) ;
                    if (bUseMultiPrice) {
                        // With multi-price on, the label joins the code and the multi-price value
                        // with a dash; for example, code D001 with multi-price 2 shows "D001-2".
                        txtDebtorCode.setText(String.format("%s-%s",SalesOrderRecord.getDebtorCode(),  SalesOrderRecord.getMultiPrice())) ;
                        if (SalesOrderRecord.getMultiPrice().toString().length()>0)  {
                            if  (bUseMultiPrice) {
                            }
                        }

                    }
                }
                txtCompanyName.setText( SalesOrderRecord.getDebtorName()) ;
                txtBranchCode.setText( SalesOrderRecord.getSalesLocation()) ;
            }
        }else    if  (requestCode== Enumeration.IngeniousDialogResult.SalesDocNoEntry.ordinal()) {
            // The header first shows the number alone and then, when a document date exists, the
            // number with the formatted date on a second line.
            if (resultCode == RESULT_OK) {
                if (SalesOrderRecord==null)return ;
                setHeader(SalesOrderRecord.getDocNo().toString(), false , false);
                if (SalesOrderRecord.getDocDate() != null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(IngeniousApplication.getDateFormat());
                    String date = dateFormat.format(SalesOrderRecord.getDocDate());
                    setHeader(SalesOrderRecord.getDocNo().toString() + "\n" + date, false, false);
                }
            }
        } else    if  (requestCode== Enumeration.IngeniousDialogResult.SalesOrderDetailDocument.ordinal()) {
            // The line editor changed the record's rows, so the list and totals are rebuilt.
            if (resultCode == RESULT_OK) {
                RetrieveData();
            }
        } else    if  (requestCode== Enumeration.IngeniousDialogResult.SalesOrderFooterDocument.ordinal()) {

            // The footer form may change the footer discount, and RetrieveData redraws the
            // discount label and net total.
            if (resultCode == RESULT_OK) {
                RetrieveData();
            }
        } else if  (requestCode== Enumeration.IngeniousDialogResult.ItemDetailEntry.ordinal()) {
            //return from the Dialog.
            if  (SalesOrderRecord==null)return ;
            // Unlike the branches above, this one refreshes whatever the result code is.
            RetrieveData();
            return ;

        } else {

                //Barcode ..
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                // A null parse result means the request was not a scan, so the base handler
                // receives it.
                if (scanResult != null) {
                    // Null contents mean the scan was cancelled.
                    if (scanResult.getContents() == null) {
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        String BarCode = scanResult.getContents();
                        // One code can resolve to several rows, and each is handled in turn. An
                        // empty table means the code is unknown.
                        DataTable ADT = ABarCodeUlti.OnBarCodeScan(BarCode);
                        if (ADT.Rows().size() > 0) {
                            Toast.makeText(this, "Scanned: " + scanResult.getContents(), Toast.LENGTH_LONG).show();

                            for (int iRow = 0; iRow <= ADT.Rows().size() - 1; iRow++) {
                                DataRow aRow = ADT.Rows().get(iRow);
                                String IsItem = aRow.getColumns().get(aRow.getColumnIndex("IsItem")).getValue().toString();

                                // Item rows become new lines with quantity, price and subtotal
                                // exactly as the scan table gives them, without RecalculateDetail.
                                if (IsItem.equals("Y")) {
                                    String sItemCode = aRow.getColumns().get(aRow.getColumnIndex("ItemCode")).getValue().toString();
                                    String sUOM = aRow.getColumns().get(aRow.getColumnIndex("UOM")).getValue().toString();
                                    String sDesc = aRow.getColumns().get(aRow.getColumnIndex("Description")).getValue().toString();
                                    Double dQty = Convertion.StrToDbl(aRow.getColumns().get(aRow.getColumnIndex("Qty")).getValue().toString());
                                    Double dUnitPrice = Convertion.StrToDbl(aRow.getColumns().get(aRow.getColumnIndex("UnitPrice")).getValue().toString());
                                    Double dSubTotal = Convertion.StrToDbl(aRow.getColumns().get(aRow.getColumnIndex("SubTotal")).getValue().toString());

                                    SalesOrderDetailRecord ADetailRecord = SalesOrderRecord.NewDetail();
                                    ADetailRecord.setItemCode(sItemCode);
                                    ADetailRecord.setDescription(sDesc);
                                    ADetailRecord.setUOM(sUOM);
                                    ADetailRecord.setQty(dQty);
                                    ADetailRecord.setUnitPrice(dUnitPrice);
                                    ADetailRecord.setSubTotal(dSubTotal);
                                } else {
                                    // A non-item row names a debtor. When the local Debtor table
                                    // has that account, the order takes its code, name, addresses,
                                    // area code and price category.
                                    String sDebtorCode = aRow.getColumns().get(aRow.getColumnIndex("DebtorCode")).getValue().toString();
                                    if (sDebtorCode.length() > 0) {
                                        String Sql1 = String.format("Select * From Debtor Where 1=1 AND AccNo='%s'", sDebtorCode.replace("'", "''"));
                                        SQLLiteDataAdapter AEntryAdapter = new SQLLiteDataAdapter(new DBConn(this, true), String.format(Sql1), "Debtor");
                                        AEntryAdapter.Fill();
                                        if ((AEntryAdapter != null) && (AEntryAdapter.getDataTable() != null)) {
                                            if (AEntryAdapter.getDataTable() != null) {
                                                 if (AEntryAdapter.getDataTable().Rows().size() - 1 >= 0) {
                                                    DataRow Row1 = AEntryAdapter.getDataTable().Rows().get(0);
                                                    DebtorRecord AAccountRecord = new DebtorRecord(Row1);
                                                    SalesOrderRecord.setDebtorCode(sDebtorCode);
                                                    SalesOrderRecord.setDebtorName(AAccountRecord.getCompanyName().toString());
                                                    SalesOrderRecord.setInvAddr1(AAccountRecord.getAddress1().toString());
                                                    SalesOrderRecord.setInvAddr2(AAccountRecord.getAddress2().toString());
                                                    SalesOrderRecord.setInvAddr3(AAccountRecord.getAddress3().toString());
                                                    SalesOrderRecord.setInvAddr4(AAccountRecord.getAddress4().toString());
                                                    SalesOrderRecord.setDeliverAddr1(AAccountRecord.getDeliverAddr1().toString());
                                                    SalesOrderRecord.setDeliverAddr2(AAccountRecord.getDeliverAddr2().toString());
                                                    SalesOrderRecord.setDeliverAddr3(AAccountRecord.getDeliverAddr3().toString());
                                                    SalesOrderRecord.setDeliverAddr4(AAccountRecord.getDeliverAddr4().toString());
                                                    SalesOrderRecord.setAreaCode(AAccountRecord.getAreaCode().toString());
                                                    SalesOrderRecord.setPriceCategory(AAccountRecord.getPriceCategory().toString());
                                                    txtDebtorCode.setText(SalesOrderRecord.getDebtorCode().toString());
                                                    txtCompanyName.setText(SalesOrderRecord.getDebtorName().toString());
                                                    txtBranchCode.setText(SalesOrderRecord.getSalesLocation().toString());

                                                   // In vending-machine mode, a scanned debtor goes
                                                   // straight to the vending form, and the debtor check
                                                   // only shows a message when the code is empty.
                                                   if (bAndroid_IsVandingMachine) {
                                                       //Open Use Form
                                                       if (SalesOrderRecord == null) return ;
                                                       if  (SalesOrderRecord.getDebtorCode().length()==0) {
                                                           AButton = Enumeration.IngeniousMessageBoxButtons.None ;
                                                           AlertDialog AAlertDialog = new AlertDialog.Builder(this)
                                                                   .setMessage(getString(R.string.DebtorCantBeEmpty))
                                                                   .setTitle(getString(R.string.DialogShortTitle))
                                                                   .setPositiveButton("Ok", this)
                                                                   .show();
                                                           return  ;
                                                       }


                                                       IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmVandingMachine.class);
                                                       AFourceEntryForm.setDocMode(DocMode());
                                                       AFourceEntryForm.setDocType(DocType());
                                                       AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The refresh runs once after every scanned row has been applied.
                            RetrieveData();
                        } else {
                            Toast.makeText(this, "Bar Code : ["+scanResult.getContents()+"] Record Not Found!", Toast.LENGTH_LONG).show();

                         }
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, intent);
                }
           }


        } catch (Exception ex) {
            String message = ex.getMessage() ;
            System.out.print(message);
        }

    }


    /**
     * Sets SubTotal from quantity, unit price, the discount text and tax. With a discount, the
     * gross is rounded to two places, discounted by IngeniousDiscount.CalcDiscount, then tax is
     * added and the result is rounded again. Without a discount, SubTotal is quantity times price
     * plus tax, with no rounding. Any exception is swallowed, leaving the fields set so far.
     */
    private void RecalculateDetail(SalesOrderDetailRecord ADetailRecord ) {
        try {
            Double dQty = ADetailRecord.getQty();
            Double dUnitPrice = ADetailRecord.getUnitPrice();
            String sDiscount = ADetailRecord.getDiscount();
            double dTax = ADetailRecord.getTax();
            if (sDiscount.length() > 0) {
                // Locale.US keeps the decimal point a dot, so parseDouble can read the text back
                // on any device locale. For example, quantity 3 at 2.50 gives 7.50.
                double dAmt = Double.parseDouble(String.format(Locale.US, "%.2f", dQty * dUnitPrice));
                dAmt = IngeniousDiscount.CalcDiscount(dAmt, sDiscount);
                // DiscountAmt is the unrounded gross minus the discounted amount. For example, if
                // CalcDiscount turns 7.50 into 6.75, DiscountAmt is 0.75, and with tax 0.45 the
                // SubTotal is 7.20.
                ADetailRecord.setDiscountAmt((dQty * dUnitPrice) - dAmt);
                dAmt=dAmt +dTax ;
                dAmt = Convertion.StrToDbl(String.format(Locale.US, "%.2f",dAmt))               ;
                ADetailRecord.setSubTotal(dAmt);
            } else {
                // For example, quantity 3 at 2.50 with tax 0.45 gives 7.95.
                ADetailRecord.setSubTotal((dQty * dUnitPrice) +dTax );
            }

        } catch  (Exception ex)  {

        }
    }

    /**
     * Dispatches clicks by view id. Most branches open a child form that carries this form's mode
     * and type, and its result returns to onActivityResult under the request code passed to
     * ShowDialog. Exceptions are swallowed.
     */
    @Override
    public void onClick(View v) {
        try {


        // The debtor row needs no record check, because the debtor form works on the shared
        // record.
        if (v.getId() == R.id.SO_drDebtor ) {
            IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmSalesDebtor.class);
            AFourceEntryForm.setDocMode(DocMode());
            AFourceEntryForm.setDocType(DocType());
            AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.SalesDebtorEntry);
        } else if (v.getId() == R.id.btnRangeSet ) {
            if (SalesOrderRecord==null)return ;

            IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmRangeSet.class);
            AFourceEntryForm.setDocMode(DocMode());
            AFourceEntryForm.setDocType(DocType());
            AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.RangeSetEntry);

        } else if (v.getId() == R.id.btnBarCode ) {

            if (SalesOrderRecord==null)return ;
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(frmCaptureActivityPortrait.class);
            integrator.setPrompt("Scan a BarCode/QR-Code");
            integrator.setCameraId(0);
            integrator.setOrientationLocked(false);
            integrator.setBeepEnabled(true);
            integrator.initiateScan();

        } else if (v.getId() == R.id.btnPriceHistory ) {
            if (SalesOrderRecord==null)return ;
            IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmPriceHistory.class);
            AFourceEntryForm.setDocMode(DocMode());
            AFourceEntryForm.setDocType(DocType());
            AFourceEntryForm.putExtra("DebtorCode", SalesOrderRecord.getDebtorCode()) ;

            // The price history covers the last three months: the document date is moved back
            // three months and sent as "DocDate" in yyyy/MM/dd form. Calendar.add clamps the day,
            // so day 31 becomes the last day of a shorter month. The form opens under
            // SignatureEntry, which has no branch of its own in onActivityResult.
            DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date ACutOffDate = SalesOrderRecord.getDocDate() ;
            Calendar cal = Calendar.getInstance();
            cal.setTime(ACutOffDate);
            cal.add(Calendar.MONTH, -3);
            String CutOffDate= sdf.format(cal.getTime()) ;
            AFourceEntryForm.putExtra("DocDate",CutOffDate  );
            AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.SignatureEntry);

        }else if (v.getId() == R.id.btnSave ) {
            if (SalesOrderRecord==null)return ;
            // The save button saves without a prompt. Only a successful Save shows the toast, sets
            // RESULT_OK and closes the form.
            if (Save()) {
                Toast.makeText(this, getString(R.string.AppSaveSucess), Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        }else if (v.getId() == R.id.btnSignature ) {
            if (SalesOrderRecord==null)return ;
            IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmSignature.class);
            AFourceEntryForm.setDocMode(DocMode());
            AFourceEntryForm.setDocType(DocType());
            AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.SignatureEntry);
        }else if (v.getId() == R.id.SO_drDocDate ) {

        }else if (v.getId() == R.id.btnAddDetail) {
            // The digital catalogue takes precedence. Otherwise vending-machine mode opens the
            // vending form once a debtor is set and the item selector before that, and the default
            // is the item selector. Every choice returns under ItemDetailEntry.
            if (IsEnableDigitalCatelog) {
                IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmItemDigitalCatelogBrw.class);
                AFourceEntryForm.setDocMode(DocMode());
                AFourceEntryForm.setDocType(DocType());
                AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);

            } else if (bAndroid_IsVandingMachine) {
                if  (SalesOrderRecord==null)return ;
                if (SalesOrderRecord.getDebtorCode().length() == 0) {
                    IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmItemSelector.class);
                    AFourceEntryForm.setDocMode(DocMode());
                    AFourceEntryForm.setDocType(DocType());
                    AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);
                } else {
                    IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmVandingMachine.class);
                    AFourceEntryForm.setDocMode(DocMode());
                    AFourceEntryForm.setDocType(DocType());
                    AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);
                }
            } else {
                IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmItemSelector.class);
                AFourceEntryForm.setDocMode(DocMode());
                AFourceEntryForm.setDocType(DocType());
                AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);
            }

        }else if (v.getId() == R.id.Rel_SalesFooter) {

            // The footer form is always opened in Append mode, whatever this form's mode is.
            IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmSalesOrderFooter.class);
            AFourceEntryForm.setDocMode(Enumeration.DocumentMode.Append);
            AFourceEntryForm.setDocType(DocType());
            AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.SalesOrderFooterDocument);
        }

        } catch (Exception ex) {

        }


    }

    /**
     * The list position picked in the swipe menu, read by DeleteRecord. It stays -1 until a delete
     * is chosen.
     */
    int gvPosition = -1;


    /**
     * Stores the swiped position and asks for confirmation. The DeleteDetail state makes the YES
     * button run DeleteRecord.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                this.gvPosition = position;
                AButton = Enumeration.IngeniousMessageBoxButtons.DeleteDetail ;
                AlertDialog AAlertDialog2= new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.AppConfrimToDelete))
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("YES", this)
                        .setNegativeButton("NO", this)
                        .show();
                break;
        }
        return false;
    }


    /**
     * Acts on the dialog named by AButton. which == -1 is DialogInterface.BUTTON_POSITIVE, so
     * deletions run only on YES. A dialog shown with AButton None has no effect here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AButton== Enumeration.IngeniousMessageBoxButtons.Delete)  {
            if (which==-1) {
                try {
                    DeleteRecord() ;
                    Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {

                }

            }

        } else if (AButton== Enumeration.IngeniousMessageBoxButtons.DeleteMaster)  {
            if (which==-1) {
                try {
                    DeleteMasterRecord();
                    Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {

                }
            }
        } else if (AButton== Enumeration.IngeniousMessageBoxButtons.DeleteDetail)  {
            if (which==-1) {
                try {
                    DeleteRecord();
                    Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {

                }
            }
        }else if (AButton== Enumeration.IngeniousMessageBoxButtons.Save) {
            // A failed Save leaves the form open; Save has already shown its message with AButton
            // set to None.
            if (which==-1) {
                if (Save())  {
                      setResult(RESULT_OK);
                      finish();
                      // finish does not end this method, so the shared record is still cleared
                      // after it.
                      SalesOrderRecord =null ;
                }
            } else {
                //Cancel: discard the KIV record.
                DeleteKIV();
                finish();
                SalesOrderRecord =null ;
              }

        }
    }

    /**
     * Deletes the stored order by this form's ID, then closes with RESULT_OK and clears the shared
     * record.
     */
    private void DeleteMasterRecord() {
        ASalesOrderCommand.DeleteRecord(ID()) ;
        Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
        SalesOrderRecord =null ;
    }

    /**
     * Finds the DtlKey of the list item at gvPosition and marks every detail row with that key
     * through Delete. RetrieveData then leaves out rows in the Deleted state and recomputes the
     * totals. Errors are swallowed.
     */
    private void DeleteRecord() {
        try {
            SalesOrderDetailRecord ADetailRecord =  (SalesOrderDetailRecord) gvRecord.getAdapter().getItem(gvPosition)   ;
            long lDtlKey = ADetailRecord.getDtlKey() ;
            // The table is walked from the last row to the first.
            for (int iRow  = SalesOrderRecord.getDetailTable().Rows().size()-1 ; iRow >=0;iRow--) {
                DataRow  Row = SalesOrderRecord.getDetailTable().Rows().get(iRow) ;
                // DtlKey is compared as a long parsed from the column's text.
                Long  lRecDtlKey = Long.parseLong( Row.getColumns().get(Row.getColumnIndex("DtlKey")).getValue().toString()     ) ;
                if  (lRecDtlKey ==  lDtlKey ) {
                    SalesOrderRecord.getDetailTable().Rows().get(iRow).Delete() ;
                }
            }


            RetrieveData() ;

        } catch (Exception ex) {
            ex.getMessage() ;
        }

    }

    /**
     * Rebuilds ASalesOrderRecord from the live rows, numbering them from 1. It sums SubTotal and
     * TaxableAmt, stores them as the record's Total and Tax, and then refreshes the list, the
     * discount label and the three total labels.
     */
    private void RetrieveData() {
        Double dSubTotalAmt = 0.00;
        Double dTaxAmt = 0.00;
        try {

           ASalesOrderRecord= new ArrayList<SalesOrderDetailRecord>();
            Integer i = 1;
            for (DataRow row : SalesOrderRecord.getDetailTable().Rows()) {
                try {

                    // Deleted and Detached rows are left out, so swiped or removed lines neither
                    // show nor count.
                    if (row.DataRowState()== Enumeration.DataRowState.Deleted) continue;
                            if (row.DataRowState() == Enumeration.DataRowState.Detached) continue;
                    SalesOrderDetailRecord ADetailRecord = new SalesOrderDetailRecord(row, Enumeration.DocumentMode.None, null);
                    // Numbers count only the rows shown. With three rows and the middle one
                    // deleted, the rest are numbered 1 and 2, and a row that throws is skipped
                    // without taking a number.
                    ADetailRecord.setNumbering(i.toString()) ;
                    ASalesOrderRecord.add(ADetailRecord) ;
                    i = i+1;
                    dSubTotalAmt = dSubTotalAmt + ADetailRecord.getSubTotal();
                    dTaxAmt = dTaxAmt + ADetailRecord.getTaxableAmt();
                } catch (Exception ex) {

                }
            }
            // A new adapter over the new list keeps list positions equal to indexes in
            // ASalesOrderRecord.
            gvRecord.setAdapter(new SalesOrderDetailAdapter(this, ASalesOrderRecord )) ;
            // Total and Tax are stored before getNetTotal is read below, so the net figure uses
            // these sums.
            SalesOrderRecord.setTotal(dSubTotalAmt);
            SalesOrderRecord.setTax(dTaxAmt);
            double d =SalesOrderRecord.getFooter1Amt()   ;
            // The discount label appears only for a positive footer discount. Zero or less clears
            // it.
            if (d>0) {
                DataColumn aDataColumn = SalesOrderRecord.getMasterRow().getColumns().get(SalesOrderRecord.getMasterRow().getColumnIndex("IsDiscountByAmt"));
                if (aDataColumn.getValue().toString().equals("Y")) {
                    // By amount, only the figure is shown; for example, 12.50 shows " (-12.50) ".
                    txtDiscount.setText(String.format(" (-%.2f) " , SalesOrderRecord.getFooter1Amt()  , SalesOrderRecord.getFooter1Param() ));
                } else {
                    // By percentage, the footer parameter is added; for example, 12.50 with
                    // parameter 10 shows " (-12.50 @ 10%)".
                    txtDiscount.setText(String.format(" (-%.2f @ %s", SalesOrderRecord.getFooter1Amt()   , SalesOrderRecord.getFooter1Param()) + "%)");
                }
            } else {
                txtDiscount.setText("" );
            }
        } catch (Exception ex) {
            ex.getMessage();
            // A failure here returns before the total labels are written, so they keep their
            // previous values.
            return ;
        }

        try {
            txtSubTotal.setText(String.format("%.2f", dSubTotalAmt));
            txtTax.setText(String.format("%.2f", dTaxAmt));
            // The net total comes from the record, after Total and Tax have been set above.
            txtNetTotal.setText(String.format("%.2f", SalesOrderRecord.getNetTotal()));
        } catch (Exception ex) {

        }
    }

    /**
     * Inflates the shared document menu whose Next item onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.menu_frm_tab_document_master, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens the line editor for the tapped line, and the result returns under
     * SalesOrderDetailDocument so that the list and totals are rebuilt.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0) return ;
        try {
            // The position indexes ASalesOrderRecord directly, because the adapter was built from
            // that list.
            SalesOrderDetailRecord ASalesOrderDetailRecord  =   ASalesOrderRecord.get(position) ;
             IngeniousIntentForm AFourceEntryForm = new IngeniousIntentForm(this, frmCSItemDetail.class);
             AFourceEntryForm.setDocMode(Enumeration.DocumentMode.Edit);
             AFourceEntryForm.setDocType("SODTL");
             // The editor finds the line by its DtlKey, cast to int, under document type "SODTL".
             AFourceEntryForm.setID((int) ASalesOrderDetailRecord.getDtlKey());
             AFourceEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.SalesOrderDetailDocument);
        } catch (Exception ex ){

        }
    }

    @Override
    public   void OnRowColumnChangedEvgs(Object sender, String sColumnName, int CellIndex) {
        if (sColumnName.toUpperCase().equals("MultiPrice".toUpperCase())) {
            String sMultiPrice =   ((DataRow)sender).getColumns().get(CellIndex).getValue().toString()     ;
            if (sMultiPrice.length()>0) {
                if  (bUseMultiPrice) {
                }
            }
        }
    }

    /**
     * Receives the result of isServerAliveAsync started in onCreate and sets offline mode to its
     * opposite. A result that is not a Boolean is swallowed, and the mode stays unchanged.
     */
    @Override
    public void   onSuccess(FreelyProcessArgs APargs) {
        try {
            boolean bIsServerAlive = (boolean) APargs.getResult() ;
            IngeniousApplication.setOfflineMode(!bIsServerAlive);
        } catch (Exception ex) {

        }
    }
}
