/*
 * Runs the screen that creates or edits one cash sales document: a header with debtor, number,
 * date and branch, a swipeable list of lines and a totals footer. onCreate either starts a new
 * record, offering to restore a cached scan entry, or loads one by ID into the static
 * CashSalesRecord that every other method reads and changes. Lines come from child forms, typed or
 * camera scans, range edits and the restore. RecalculateDetail, with OnRowColumnChangedEvgs
 * attached, fills their amounts and tax, and RetrieveData redraws the list and totals. AButton
 * tells the shared dialog onClick what YES means, and Save validates and persists before POS mode
 * moves on to payment and then Print.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.cytato.freely.i_invoice.BarCode.BarCodeUlti;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesCommand;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesDetailAdapter;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesRecord;
import com.cytato.freely.i_invoice.DAL.CashSalesDetail.CashSalesDetailRecord;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.DAL.ScanRecord.ScanRecordCommand;
import com.cytato.freely.i_invoice.DAL.ScanRecord.ScanRecordRecord;
import com.cytato.freely.i_invoice.DAL.TaxType.TaxTypeRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.DataRowState;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.DocumentFormat;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.DocumentMode;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.IngeniousDialogResult;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.IngeniousMessageBoxButtons;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.ESCUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.FreelyReportPOS1;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.PrintUtils;
import com.cytato.freely.i_invoice.FreelyClass.Tax.IngeniousTax;
import com.cytato.freely.i_invoice.FreelyClass.Tax.TaxRecord;
import com.cytato.freely.i_invoice.FreelyClass.Tax.TaxSummary;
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

/**
 * The activity is itself the listener for dialog buttons, view clicks, swipe-menu items, editor
 * actions, list item clicks and data-row column changes. Each of those callbacks below therefore
 * has to tell its sources apart by view id, AButton, menu index or column name.
 */
public class frmCSEntry extends IngeniousBaseForm implements DialogInterface.OnClickListener,
                                                             View.OnClickListener,
                                                             SwipeMenuListView.OnMenuItemClickListener,
                                                             TextView.OnEditorActionListener, AdapterView.OnItemClickListener, OnRowColumnChangedArgs {
    /**
     * Static, so it is shared across instances and outlives this activity. InitComponent resets it
     * to null, onCreate replaces it, and every path that closes the form after saving, deleting or
     * printing sets it to null again. Because the field has the same name as its type, expressions
     * such as CashSalesRecord.NewDetail() in this class resolve to the field, not to a static
     * member of the type.
     */
    public static CashSalesRecord CashSalesRecord;
    /**
     * Built once in onCreate over a single DBConn. It produces the record through AddNewRecord or
     * EditRecord and deletes it by ID, and its connection is also handed to the barcode helper.
     */
    public CashSalesCommand ACashSalesCommand = null;
    /**
     * Wrappers for the live detail rows in on-screen order, rebuilt by RetrieveData and by the
     * credit note branch of the dialog handler. A position in this list matches the adapter
     * position, which onItemClick and the range-set result rely on. It is null until the first
     * rebuild.
     */
    List<CashSalesDetailRecord> CashSalesRecords = null;
    /**
     * Created in onCreate from the document command's connection. Both the typed-scan runnable and
     * the camera scan result use it to turn a scanned code into a table of item or debtor rows.
     */
    private BarCodeUlti ABarCodeUlti = null;
    AppAccessRight AppRight = null;
    /**
     * Registry key that onCreate reads when the application has no location yet.
     */
    String RegID_3 = "8000";
    SwipeMenuListView gvRecord;
    TextView txtCompanyName;
    TextView txtDebtorCode;
    TextView txtDocNo;
    TextView txtNetTotal;
    Button btnAdd;
    /**
     * Read from a device setting in onCreate. It only affects how the debtor code label is drawn
     * after the debtor form returns.
     */
    private boolean bUseMultiPrice = false;
    TextView txtBranchCode = null;
    TextView txtDocDate = null;
    RelativeLayout RelCSFooter = null;
    TextView txtRounding = null;
    TextView txtTax = null;
    TextView txtPaid = null;
    TextView txtDiscount = null;
    TableRow tbBarCode = null;
    EditText txtBarCode = null;
    TableRow drRounding = null;
    /**
     * True while the delayed barcode runnable is handling a code. OnTextChangeEvent returns at
     * once while it is set, and the runnable clears it in a finally block.
     */
    boolean bLoading = false;
    /**
     * Filled by getModule. When true, RecalculateDetail takes only the item's own tax type with no
     * default fallback, and the TaxType handler writes 0.00 as TaxableAmt.
     */
    boolean Android_IsZeroTax = false;
    String sZeroTaxType = "";
    /**
     * Both flags come from getModule and decide which form the add button opens. The digital
     * catalogue flag is checked first, so it wins when both are set.
     */
    boolean bAndroid_IsVandingMachine = false;
    boolean IsEnableDigitalCatelog = false;
    /**
     * Records which confirmation dialog is pending. The dialog onClick branches on it, so it must
     * be set before the dialog is shown. None, used for plain error boxes, makes the button press
     * do nothing beyond closing the box.
     */
    IngeniousMessageBoxButtons AButton = IngeniousMessageBoxButtons.None;

    TextView txtSubTotal;
    /**
     * Set by Print: the document number of the saved record, and the DocKey found for it in
     * PlugIns_CS, which stays -1 when no row matches.
     */
    String sReportDocNo = "";
    long iReportDocKey = -1;
    String[] reports;
    /**
     * Position chosen in the swipe menu, kept until the delete confirmation reaches DeleteRecord;
     * -1 until a swipe happens.
     */
    int gvPosition = -1;
    /**
     * Sets the layout before calling the base onCreate, then builds the document. The view fields
     * used below are assigned only in InitComponent, which this method does not call, so they have
     * to be filled before the code below reaches them. The whole body runs in one try. Any
     * exception shows its message in a dialog whose YES goes through the dialog onClick with
     * whatever AButton holds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            // set up UI through wrapper method
            setContentView(R.layout.activity_frm_csentry);

            // call base class
            super.onCreate(savedInstanceState);
            // The action bar may be absent, so the up arrow and title are set only when one
            // exists. Pressing up reaches the default case of onOptionsItemSelected.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
            }
            // Holds the access rights that Save checks before an uploaded record may be edited.
            AppRight = new AppAccessRight();

            bUseMultiPrice = IngeniousApplication.GetAndroidDeviceSetting("Android_UseMultiPrice").toString().equals("Y");
            //Create DBHelper Object
            DBConn ADBConn = new DBConn(this, true);

            // set defaults
            this.setDocType("CS");

            // When the application has no location, it is read from the Registry row keyed by
            // RegID_3, falling back to "HQ" when that row is missing or empty. The result is
            // stored back on the application so the new record below and later openings get it.
            // Any error here is swallowed and leaves the location as it was.
            String sLocation = IngeniousApplication.getLocation();
            try {
                if (sLocation.length() == 0) {
                    String s = String.format("Select * From Registry  Where RegID='%s'", RegID_3);
                    Cursor ACursor = ADBConn.SQLLiteDB().rawQuery(s, null);
                    try {
                        if (ACursor.getCount() > 0) {
                            ACursor.moveToFirst();
                            sLocation = ACursor.getString(ACursor.getColumnIndex("RegValue"));
                        }
                        // Covers both a missing Registry row and a row whose RegValue is empty.
                        if (sLocation.length() == 0) sLocation = "HQ";
                    } finally {
                        ACursor.close();
                    }
                    IngeniousApplication.setLocation(sLocation);
                }
            } catch (Exception e) {
                // location lookup failures are ignored
            }
            //Document Command
            ACashSalesCommand = new CashSalesCommand(ADBConn, DocType());

            // For a new document the command's data is cleared before a fresh record is added, so
            // nothing from an earlier document carries over. The new record's SalesLocation is the
            // location resolved just above.
            if (DocMode() == DocumentMode.Append) {
                ACashSalesCommand.ClearData();
                CashSalesRecord = ACashSalesCommand.AddNewRecord();
                CashSalesRecord.setSalesLocation(IngeniousApplication.getLocation());

                try {

                    // A ScanRecord cache for this document type holds an earlier entry that was
                    // not saved, so the user is asked whether to restore it. The dialog is
                    // asynchronous: onCreate keeps running, and the header, rounding and default
                    // debtor steps below finish before YES or NO is pressed.
                    ScanRecordCommand AScanRecordCommand = new ScanRecordCommand(new DBConn(this, true), DocType());
                    if (AScanRecordCommand.hasRecord(DocType()) == true) {
                        AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
                        AlertDialogBox.setMessage("Do You Want Change To Restore Last Entry Record?")
                                .setTitle(getString(R.string.DialogShortTitle))
                                .setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Restore copies each cached detail row into a new
                                                // detail of the current record. ItemCode, UOM and
                                                // Description are read as text, and Qty, UnitPrice
                                                // and SubTotal go through Convertion.StrToDbl. Each
                                                // line is then recalculated so its subtotal, tax
                                                // type and TaxableAmt are filled.
                                                ScanRecordCommand AScanRecordCommand = new ScanRecordCommand(new DBConn(frmCSEntry.this, true), DocType());
                                                ScanRecordRecord AScanRecordRecord = AScanRecordCommand.EditRecord(DocType());
                                                // When the cache has no detail rows nothing happens.
                                                // The cache itself stays until DeleteKIV runs after
                                                // a save or a NO.
                                                if (AScanRecordRecord.getDetailTable().Rows().size() > 0) {
                                                    for (int I = 0; I <= AScanRecordRecord.getDetailTable().Rows().size() - 1; I++) {
                                                        CashSalesDetailRecord CashSalesDetailRecord = CashSalesRecord.NewDetail();

                                                        DataRow ADataRow = AScanRecordRecord.getDetailTable().Rows().get(I);
                                                        String sItemCode = ADataRow.getColumns().get(ADataRow.getColumnIndex("ItemCode")).getValue().toString();
                                                        String sUOM = ADataRow.getColumns().get(ADataRow.getColumnIndex("UOM")).getValue().toString();
                                                        String sDesc = ADataRow.getColumns().get(ADataRow.getColumnIndex("Description")).getValue().toString();
                                                        Double Qty = Convertion.StrToDbl(ADataRow.getColumns().get(ADataRow.getColumnIndex("Qty")).getValue().toString());
                                                        Double UnitPrice = Convertion.StrToDbl(ADataRow.getColumns().get(ADataRow.getColumnIndex("UnitPrice")).getValue().toString());
                                                        Double SubTotal = Convertion.StrToDbl(ADataRow.getColumns().get(ADataRow.getColumnIndex("SubTotal")).getValue().toString());
                                                        CashSalesDetailRecord.setItemCode(sItemCode);
                                                        CashSalesDetailRecord.setDescription(sDesc);
                                                        CashSalesDetailRecord.setUOM(sUOM);
                                                        CashSalesDetailRecord.setQty(Qty);
                                                        CashSalesDetailRecord.setUnitPrice(UnitPrice);
                                                        CashSalesDetailRecord.setSubTotal(SubTotal);
                                                        //Calculate tax and total amount
                                                        RecalculateDetail(CashSalesDetailRecord);

                                                        // This sits inside the per-row loop, so the header
                                                        // Total and Tax are recomputed after every restored
                                                        // row as the sums of SubTotal and TaxableAmt over
                                                        // all live rows. For example, two live rows with
                                                        // SubTotal 10.00 and 5.50 and TaxableAmt 0.60 and
                                                        // 0.33 give Total 15.50 and Tax 0.93. A row whose
                                                        // wrapping or SubTotal read throws is skipped, while
                                                        // a failing TaxableAmt read only leaves that row's
                                                        // tax out.
                                                        Double Total = 0.0;
                                                        Double Tax = 0.0;
                                                        for (DataRow ARow : CashSalesRecord.getDetailTable().Rows()) {
                                                            CashSalesDetailRecord ACashSalesDetailRecord = null;
                                                            try {
                                                                //检查是否标记删除
                                                                if (ARow.DataRowState() == DataRowState.Deleted || ARow.DataRowState() == DataRowState.Detached) continue;
                                                                //Wrap into DAL
                                                                ACashSalesDetailRecord = new CashSalesDetailRecord(ARow, DocumentMode.None, null);
                                                                Double Subtotal = ACashSalesDetailRecord.getSubTotal();
                                                                Total = Total + ACashSalesDetailRecord.getSubTotal();
                                                            } catch (Exception e) {
                                                                continue;
                                                            }
                                                            try {
                                                                Tax = Tax + ACashSalesDetailRecord.getTaxableAmt();
                                                            } catch (Exception e) {
                                                            }
                                                        } //end For
                                                        //set total/tax amount
                                                        CashSalesRecord.setTotal(Total);
                                                        // The RetrieveData call just below is also inside
                                                        // the per-row loop. The list is therefore redrawn
                                                        // once per restored row, and each time RetrieveData
                                                        // sums the same totals again from the same rows.
                                                        CashSalesRecord.setTax(Tax);
                                                        //重新显示到界面上
                                                        RetrieveData();
                                                    }
                                                }
                                            }
                                        }).setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // NO discards the cache, so the question is not
                                                // asked again for the next new document.
                                                DeleteKIV();
                                            }
                                        }).show();
                    }
                } catch (Exception exce) {
                    // Any failure while checking for or offering the cache is swallowed, so the
                    // form still opens.
                    int i = exce.getMessage().length();
                }
            } else {
                //Query Document
                CashSalesRecord = ACashSalesCommand.EditRecord(ID());
                RetrieveData();
            }
            //BarCode Init
            if (IngeniousApplication.isPOSMode()) {
                // The barcode entry row appears only in POS mode. The camera scan menu item does
                // not depend on it.
                tbBarCode.setVisibility(View.VISIBLE);
            } else {
                tbBarCode.setVisibility(View.GONE);
            }
            //Init other feature
            if (DocMode() == DocumentMode.Append) {
                // For a new document the header labels get placeholders. The number shown is only
                // a preview from DocumentNoHelper for the current date. A number is generated and
                // committed only in Save, so this preview can differ from the final number.
                txtDebtorCode.setText("Please Select A Debtor.");
                txtCompanyName.setText("");
                txtBranchCode.setText("");
                txtDocNo.setText("");
                txtDocDate.setText("");
                DocumentNoHelper DocHelp = new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this),
                                                                DocumentFormat.CashSales);
                Date dt = new Date();
                txtDocNo.setText(String.format("Document No : Possible Next No (%s)", DocHelp.GenerateDocumentNo(dt)));
                // Adds "@ agent" when the record already has a sales agent. The default agent
                // assigned further down is set after this label is drawn.
                if (CashSalesRecord.getSalesAgent().length() > 0) {
                    txtDocNo.setText(String.format("Document No : Possible Next No (%s) @ %s", DocHelp.GenerateDocumentNo(dt), CashSalesRecord.getSalesAgent()));
                } else {
                    txtDocNo.setText(String.format("Document No : Possible Next No (%s)", DocHelp.GenerateDocumentNo(dt)));
                }
                // The date label uses the application's date format and shows the current date,
                // not a value read from the record.
                SimpleDateFormat sdf = new SimpleDateFormat(IngeniousApplication.getDateFormat());
                String sDocDate = sdf.format(new Date());
                txtDocDate.setText(sDocDate);
                txtBranchCode.setText(CashSalesRecord.getSalesLocation());
            } else {
                //Debtor Code
                txtDebtorCode.setText(CashSalesRecord.getDebtorCode().toString());
                //Company Name
                txtCompanyName.setText(CashSalesRecord.getDebtorName().toString());
                //Branch
                txtBranchCode.setText(CashSalesRecord.getSalesLocation().toString());
                //Doc No
                if (CashSalesRecord.getSalesAgent().length() > 0) {
                    // For an existing document the label shows the stored number followed by "@
                    // agent" when an agent is set. For example, number X with agent A gives "X @
                    // A".
                    txtDocNo.setText(String.format("%s @ %s", CashSalesRecord.getDocNo().toString(), CashSalesRecord.getSalesAgent()));
                } else {
                    txtDocNo.setText(CashSalesRecord.getDocNo().toString());
                }
                //Doc Date
                txtDocDate.setText("");
                // The stored DocDate is formatted with the application's date format.
                SimpleDateFormat sdf = new SimpleDateFormat(IngeniousApplication.getDateFormat());
                String sDocDate = sdf.format(CashSalesRecord.getDocDate());
                txtDocDate.setText(sDocDate);
            }
            //Init Barcode ultity class
            ABarCodeUlti = new BarCodeUlti(ACashSalesCommand.getDBConn());
            //Setting paramter
            CashSalesRecord.setIsRoundAdj(IngeniousApplication.isRoundingAdj());
            // The rounding flag is copied onto the record at every opening, edits included, and
            // the rounding row is shown only when the flag is on. RetrieveData later reads
            // RoundAdj back from the record.
            if (IngeniousApplication.isRoundingAdj()) {
                drRounding.setVisibility(View.VISIBLE);
            } else {
                drRounding.setVisibility(View.GONE);
            }
            //Assign Debtor Code
            if ((IngeniousApplication.getDefaultSalesAcc().toString().length() > 0) && (DocMode() == DocumentMode.Append)) {
                String sDebtorCode = IngeniousApplication.getDefaultSalesAcc().toString();
                String sAgentCode = IngeniousApplication.getSalesAgent().toString();
                CashSalesRecord.setSalesAgent(sAgentCode);
                CashSalesRecord.setDebtorCode(sDebtorCode);
                if (sDebtorCode.length() > 0) {
                    // Single quotes in the code are doubled before it goes into the SQL text, so a
                    // code such as O'B becomes O''B inside the literal.
                    String sQuery = "Select * From Debtor Where 1=1 AND AccNo='%s'";
                    SQLLiteDataAdapter ADataTable = new SQLLiteDataAdapter(new DBConn(this, true),
                            String.format(sQuery, sDebtorCode.replace("'", "''")),
                            "Debtor");
                    ADataTable.Fill();
                    if (ADataTable.getDataTable() != null) {
                        // Only the first matching Debtor row is used.
                        if ((ADataTable.getDataTable().Rows().size() - 1) >= 0) {
                            DataRow ADataRow = ADataTable.getDataTable().Rows().get(0);
                            DebtorRecord ADebtorDocument = new DebtorRecord(ADataRow);
                            //Assign Debtor Name
                            CashSalesRecord.setDebtorName(ADebtorDocument.getCompanyName().toString());
                            //Invoice Address 1 - 4
                            CashSalesRecord.setInvAddr1(ADebtorDocument.getAddress1().toString());
                            CashSalesRecord.setInvAddr2(ADebtorDocument.getAddress2().toString());
                            CashSalesRecord.setInvAddr3(ADebtorDocument.getAddress3().toString());
                            CashSalesRecord.setInvAddr4(ADebtorDocument.getAddress4().toString());
                            //Delivery Address 1 - 4
                            CashSalesRecord.setDeliverAddr1(ADebtorDocument.getDeliverAddr1().toString());
                            CashSalesRecord.setDeliverAddr2(ADebtorDocument.getDeliverAddr2().toString());
                            CashSalesRecord.setDeliverAddr3(ADebtorDocument.getDeliverAddr3().toString());
                            CashSalesRecord.setDeliverAddr4(ADebtorDocument.getDeliverAddr4().toString());
                            //Assign Area Code
                            CashSalesRecord.setAreaCode(ADebtorDocument.getAreaCode().toString());
                            //Assign Price Category
                            CashSalesRecord.setPriceCategory(ADebtorDocument.getPriceCategory().toString());
                            //设置PriceMaster
                            DataRow ADataRowMaster = CashSalesRecord.getMasterRow();
                            // Besides the setters above, AreaCode, PriceCategory and DisplayTerm
                            // are written straight onto the master row's columns. DisplayTerm is
                            // set only this way.
                            ADataRowMaster.getColumns().get(ADataRowMaster.getColumnIndex("AreaCode")).setValue(ADebtorDocument.getAreaCode());
                            ADataRowMaster.getColumns().get(ADataRowMaster.getColumnIndex("PriceCategory")).setValue(ADebtorDocument.getPriceCategory());
                            ADataRowMaster.getColumns().get(ADataRowMaster.getColumnIndex("DisplayTerm")).setValue(ADebtorDocument.getDisplayTerm());
                            //Assign Other Field
                            txtDebtorCode.setText(CashSalesRecord.getDebtorCode().toString());
                            txtCompanyName.setText(CashSalesRecord.getDebtorName().toString());
                        }
                    }
               }
            }
        } catch (Exception ex) {
            // The error dialog's YES goes to the dialog onClick. Nothing above sets AButton, so it
            // is still None and the press only closes the box.
            AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
            AlertDialogBox.setMessage(ex.getMessage())
                    .setTitle(getString(R.string.DialogShortTitle))
                    .setPositiveButton("YES",frmCSEntry.this).show();
        }
    }

    /**
     * Back does not call the base implementation. It always asks whether to save; the dialog
     * onClick then either saves, or clears the cache and closes.
     */
    @Override
    public void onBackPressed() {
        //Prompt Confrimation
        PromptSaveDialog(true);
    }

    /**
     * Rebuilds the list from the record's detail rows, numbering the live rows 1 to n. It sums
     * their SubTotal and TaxableAmt into the record's Total and Tax, then redraws the payment,
     * discount and footer labels. Deleted and Detached rows are skipped, so for rows A, deleted B
     * and C the list shows A as 1 and C as 2. A row that throws while being wrapped is left out. A
     * row that throws on TaxableAmt is listed, with its SubTotal counted but its tax not.
     */
    private void RetrieveData() {
        Double SubTotal = 0.0;
        Double Tax = 0.0;
        try {
            //建立列表
            CashSalesRecords = new ArrayList<CashSalesDetailRecord>();
            //初始化数值
            SubTotal = 0.0;
            Tax = 0.0;
            Integer No = 1;

            for (DataRow ARow : CashSalesRecord.getDetailTable().Rows()) {
                CashSalesDetailRecord ACashSalesDetailRecord = null;
                try {
                    //检查是否标记删除
                    if (ARow.DataRowState() == DataRowState.Deleted) continue;
                    if (ARow.DataRowState() == DataRowState.Detached) continue;
                    //Wrap into DAL
                    ACashSalesDetailRecord = new CashSalesDetailRecord(ARow, DocumentMode.None, null);
                    ACashSalesDetailRecord.setNumbering(No.toString());
                    //Add data into list
                    CashSalesRecords.add(ACashSalesDetailRecord);
                    No++;
                    SubTotal = SubTotal + ACashSalesDetailRecord.getSubTotal();
                    Tax = Tax + ACashSalesDetailRecord.getTaxableAmt();
                } catch (Exception e) {
                } //try
            } //end For
            //设定模块适配器
            gvRecord.setAdapter(new CashSalesDetailAdapter(this, CashSalesRecords));
            //set total/tax amount
            CashSalesRecord.setTotal(SubTotal);
            // Total and Tax are written to the record here, before RoundAdj and NetTotal are read
            // back from it at the end of this method.
            CashSalesRecord.setTax(Tax);
            //Payment
            RefreshPayment();
            //Footer1
            if (CashSalesRecord.getFooter1Amt() > 0) {
                DataRow ADataRow = CashSalesRecord.getMasterRow();
                // The footer discount label depends on the master row's IsDiscountByAmt flag. "Y"
                // shows only the amount, e.g. " (-5.00)". Otherwise it shows the amount and
                // Footer1Param, so amount 5 with param 10 gives " (-5.00 @ 10%)".
                String S = ADataRow.getColumns().get(ADataRow.getColumnIndex("IsDiscountByAmt")).getValue().toString();
                if (S.equals("Y")) {
                    txtDiscount.setText(String.format(" (-%.2f)", CashSalesRecord.getFooter1Amt(), CashSalesRecord.getFooter1Param()));
                } else {
                    txtDiscount.setText(String.format(" (-%.2f @ %s", CashSalesRecord.getFooter1Amt(), CashSalesRecord.getFooter1Param()) + "%)");
                }
            } else {
                txtDiscount.setText("");
            }
        }  catch (Exception e) {
            // If anything above fails, the method returns here and the footer labels keep their
            // previous values.
            e.getMessage();
            return;
        }  finally {
        }

        // Footer texts use two decimals in the default locale's number format. Any failure here is
        // ignored.
        try {
            txtSubTotal.setText(String.format("%.2f", SubTotal));
            txtTax.setText(String.format("%.2f", Tax));
            txtRounding.setText(String.format("%.2f", CashSalesRecord.getRoundAdj()));
            txtNetTotal.setText(String.format("%.2f", CashSalesRecord.getNetTotal()));
        } catch (Exception e) {
        }
    }

    /**
     * Shows the paid amount only once a payment method is stored. Otherwise the label keeps
     * whatever it had; InitComponent clears it.
     */
    private void RefreshPayment() {
        if (CashSalesRecord.getPaymentMethod().length() > 0) {
            txtPaid.setText(String.format("Paid : %.2f", CashSalesRecord.getAmount()));
        }
    }

    /**
     * Resets the static record to null, binds every view field and zeroes the footer. It then
     * wires the listeners: a one-item swipe menu, clicks on the debtor row, date row, add button
     * and footer, list item clicks, and a watcher on the barcode box. getModule runs here so the
     * add-button flags are ready before the user can press it. Any failure is swallowed, and
     * fields after the failing step stay null.
     */
    @Override
    public void InitComponent() {
        try {
            // Clearing the shared record here means no record from an earlier screen is visible
            // until onCreate assigns the new one.
            CashSalesRecord = null;
            //Init BarCode
            txtBarCode = (EditText) findViewById(R.id.CSDetail_txtBarCode);
            tbBarCode = (TableRow)findViewById(R.id.CS_BarCode);
            //Init Rounding TableRow
            drRounding = (TableRow)findViewById(R.id.drRounding);
            //DebtorCode
            txtDebtorCode = (TextView) findViewById(R.id.DebtorEntry_lblDebtorCode);
            txtCompanyName = (TextView) findViewById(R.id.DebtorEntry_lblCompanyName);
            txtBranchCode = (TextView) findViewById(R.id.CSEntry_lblBranchCode);
            txtDocNo = (TextView) findViewById(R.id.CSEntry_txtDocNo);
            txtDocDate = (TextView) findViewById(R.id.CSEntry_txtDocDate);
            //Dtl
            btnAdd = (Button) findViewById(R.id.CSDetail_btnAdd);
            gvRecord = (SwipeMenuListView) findViewById(R.id.CSEntry_ItemList);
            //Footer
            txtSubTotal = (TextView) findViewById(R.id.CSEntry_txtSubTotal);
            txtTax = (TextView) findViewById(R.id.CSEntry_txtTax);
            txtNetTotal = (TextView) findViewById(R.id.CSEntry_txtNetTotal);
            txtRounding = (TextView) findViewById(R.id.CSEntry_RoundAdj);
            txtPaid = (TextView) findViewById(R.id.CSEntry_txtPaid);
            txtDiscount = (TextView) findViewById(R.id.CSEntry_txtDiscount);
            RelCSFooter = (RelativeLayout) findViewById(R.id.Rel_CSFooter);
            //Init
            txtSubTotal.setText("0.00");
            txtTax.setText("0.00");
            txtNetTotal.setText("0.00");
            txtRounding.setText("0.00");
            txtDiscount.setText("");
            txtPaid.setText("");
            //Listview Swipe Menu Creator
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create delete item
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                    // set item width
                    openItem.setWidth(200);
                    // set a icon
                    openItem.setIcon(R.drawable.delete);
                    // add to menu
                    menu.addMenuItem(openItem);
                }
            };
            //Debtor Drop Back
            TableRow rDebtor = (TableRow)findViewById(R.id.CS_drDebtor);
            TableRow rDocDate = (TableRow)findViewById(R.id.CS_drDocDate);
            rDebtor.setOnClickListener(this);
            // Both modes get the same swipe menu and date-row listener.
            if (DocMode() == DocumentMode.Append) {
                gvRecord.setMenuCreator(creator);
                rDocDate.setOnClickListener(this);
            } else {
                gvRecord.setMenuCreator(creator);
                rDocDate.setOnClickListener(this);
            }
            gvRecord.setOnMenuItemClickListener(this);

            gvRecord.setClickable(true);
            //绑定ListView Click事件
            gvRecord.setOnItemClickListener(this);
            //add item button onclick even
            btnAdd.setOnClickListener(this);
            //Footer onclick event
            RelCSFooter.setOnClickListener(this);

            //Module Setting
            getModule();

            //Scan Event
            txtBarCode.addTextChangedListener(new TextWatcher() {
                // Only afterTextChanged acts. It passes the whole current text, so the handler
                // sees the full code rather than the last character typed.
                public void afterTextChanged(Editable s) {
                    OnTextChangeEvent(txtBarCode, s);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Handles codes typed or wedged into the barcode box. Input is ignored while a scan is being
     * handled, when it is empty after trimming, or when it has five characters or fewer, so
     * "12345" is ignored and "123456" goes ahead. The work runs 500 ms later through a Handler on
     * this thread, carrying the text as it was at this change. Each change that passes the checks
     * posts its own runnable. bLoading only stops changes that arrive while a runnable is running.
     */
    private void OnTextChangeEvent(Object sender, Editable s) {
        try {
            if (bLoading) return;
            final String sBarCode = s.toString().trim();
            if (sBarCode.length() == 0) return;
            if (sBarCode.length() <= 5) return;
            // handle the scanned code after a short delay
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bLoading = true;
                    try {
                        // Each returned row is an item row when IsItem is "Y" and a debtor row
                        // otherwise. Rows are handled in order, so one code can both add items and
                        // set the debtor.
                        DataTable ADataTable = ABarCodeUlti.OnBarCodeScan(sBarCode);
                        if (ADataTable.Rows().size() > 0) {
                            // The toast appears only when the lookup returned rows. An unknown
                            // code does nothing, and the text stays in the box.
                            Toast.makeText(frmCSEntry.this, "Scanned: " + sBarCode, Toast.LENGTH_LONG).show();
                            for (int k = 0; k <= ADataTable.Rows().size() - 1; k ++) {
                                DataRow R = ADataTable.Rows().get(k);
                                if (R.getColumns().get(R.getColumnIndex("IsItem")).getValue().toString().equals("Y")) {
                                    //Item/UOM
                                    String sItemCode = R.getColumns().get(R.getColumnIndex("ItemCode")).getValue().toString();
                                    String sUOM = R.getColumns().get(R.getColumnIndex("UOM")).getValue().toString();
                                    String sDesc = R.getColumns().get(R.getColumnIndex("Description")).getValue().toString();
                                    Double dQty = Convertion.StrToDbl(R.getColumns().get(R.getColumnIndex("Qty")).getValue().toString());
                                    Double dUnitPrice = Convertion.StrToDbl(R.getColumns().get(R.getColumnIndex("UnitPrice")).getValue().toString());
                                    Double dSubTotal = Convertion.StrToDbl(R.getColumns().get(R.getColumnIndex("SubTotal")).getValue().toString());

                                    // A scanned item is merged when a non-deleted row already has
                                    // the same ItemCode and UOM, compared case-insensitively. That
                                    // row's Qty goes up by one and its SubTotal becomes UnitPrice
                                    // times the new Qty, whatever Qty the scan returned. For
                                    // example, Qty 2 at 3.50 becomes Qty 3 with SubTotal 10.50.
                                    // Only the first match is changed.
                                    boolean bFound = false;
                                    //检查当前扫描的物料是否已经存在
                                    for (int i = 0; i <= CashSalesRecord.getDetailTable().Rows().size() - 1; i++) {
                                        // Only Deleted rows are skipped in this search; Detached
                                        // rows are still compared.
                                        if (CashSalesRecord.getDetailTable().Rows().get(i).DataRowState() == DataRowState.Deleted) continue;
                                        DataRow r = CashSalesRecord.getDetailTable().Rows().get(i);
                                        String sItem = r.Items("ItemCode").toString();
                                        String sU = r.Items("UOM").toString();
                                        if ((sItemCode.toUpperCase().equals(sItem.toUpperCase())) && (sUOM.toUpperCase().equals(sU.toUpperCase()))) {
                                            //存在,将当前Item获取的数量加1
                                            Double dB = Convertion.StrToDbl(r.Items("Qty").toString());
                                            Double dU = Convertion.StrToDbl(r.Items("UnitPrice").toString());
                                            // These writes happen with no handler attached.
                                            // RecalculateDetail below then recomputes SubTotal
                                            // from Qty, UnitPrice, discount and tax, replacing the
                                            // value written here, and sets the tax type.
                                            r.getColumns().get(r.getColumnIndex("Qty")).setValue(dB + 1);
                                            r.getColumns().get(r.getColumnIndex("SubTotal")).setValue(dU * (dB + 1));
                                            //重新计算价格
                                            RecalculateDetail(new CashSalesDetailRecord(r, DocumentMode.None, null));
                                            //设置存在标志
                                            bFound = true;
                                            break;
                                        }
                                    }
                                    // With no match, a new detail takes the scanned quantity,
                                    // price and subtotal. RecalculateDetail then fills its
                                    // discount, subtotal, tax type and TaxableAmt.
                                    if (bFound == false) {
                                        //Create Doc Detail
                                        CashSalesDetailRecord ACashSalesDetailRecord = CashSalesRecord.NewDetail();
                                        ACashSalesDetailRecord.setItemCode(sItemCode);
                                        ACashSalesDetailRecord.setDescription(sDesc);
                                        ACashSalesDetailRecord.setUOM(sUOM);
                                        ACashSalesDetailRecord.setQty(dQty);
                                        ACashSalesDetailRecord.setUnitPrice(dUnitPrice);
                                        ACashSalesDetailRecord.setSubTotal(dSubTotal);
                                        //Calculate tax and total amount
                                        RecalculateDetail(ACashSalesDetailRecord);
                                    }

                                    // Header totals are recomputed from all live rows after each
                                    // item row, in the same way as the cache restore in onCreate.
                                    Double Total = 0.0;
                                    Double Tax = 0.0;
                                    for (DataRow ARow : CashSalesRecord.getDetailTable().Rows()) {
                                        CashSalesDetailRecord ACashSalesDetailRecord = null;
                                        try {
                                            //检查是否标记删除
                                            if (ARow.DataRowState() == DataRowState.Deleted) continue;
                                            if (ARow.DataRowState() == DataRowState.Detached) continue;
                                            //Wrap into DAL
                                            ACashSalesDetailRecord = new CashSalesDetailRecord(ARow, DocumentMode.None, null);
                                            Double Subtotal = ACashSalesDetailRecord.getSubTotal();
                                            Total = Total + ACashSalesDetailRecord.getSubTotal();
                                        } catch (Exception e) {
                                            continue;
                                        }
                                        try {
                                            Tax = Tax + ACashSalesDetailRecord.getTaxableAmt();
                                        } catch (Exception e) {
                                        }
                                    } //end For
                                    //set total/tax amount
                                    CashSalesRecord.setTotal(Total);
                                    CashSalesRecord.setTax(Tax);
                                } else {
                                    // A non-item row carries a debtor code, and the matching
                                    // Debtor row fills the header fields as the default account
                                    // does in onCreate. The difference is that the master row's
                                    // AreaCode, PriceCategory and DisplayTerm columns are not
                                    // written directly. An empty code or an unknown debtor changes
                                    // nothing.
                                    String sDebtorCode = R.getColumns().get(R.getColumnIndex("DebtorCode")).getValue().toString();
                                    if (sDebtorCode.length() > 0) {
                                        String sQuery = "Select * From Debtor Where 1=1 AND AccNo='%s'";
                                        SQLLiteDataAdapter ADataTable2 = new SQLLiteDataAdapter(new DBConn(frmCSEntry.this, true),
                                                String.format(sQuery, sDebtorCode.replace("'", "''")),
                                                "Debtor");
                                        ADataTable2.Fill();
                                        if (ADataTable2.getDataTable() != null) {
                                            if ((ADataTable2.getDataTable().Rows().size() - 1) >= 0) {
                                                DataRow ADataRow = ADataTable2.getDataTable().Rows().get(0);
                                                DebtorRecord ADebtorDocument = new DebtorRecord(ADataRow);
                                                //Assign Debtor Code
                                                CashSalesRecord.setDebtorCode(sDebtorCode);
                                                //Assign Debtor Name
                                                CashSalesRecord.setDebtorName(ADebtorDocument.getCompanyName().toString());
                                                //Invoice Address 1 - 4
                                                CashSalesRecord.setInvAddr1(ADebtorDocument.getAddress1().toString());
                                                CashSalesRecord.setInvAddr2(ADebtorDocument.getAddress2().toString());
                                                CashSalesRecord.setInvAddr3(ADebtorDocument.getAddress3().toString());
                                                CashSalesRecord.setInvAddr4(ADebtorDocument.getAddress4().toString());
                                                //Delivery Address 1 - 4
                                                CashSalesRecord.setDeliverAddr1(ADebtorDocument.getDeliverAddr1().toString());
                                                CashSalesRecord.setDeliverAddr2(ADebtorDocument.getDeliverAddr2().toString());
                                                CashSalesRecord.setDeliverAddr3(ADebtorDocument.getDeliverAddr3().toString());
                                                CashSalesRecord.setDeliverAddr4(ADebtorDocument.getDeliverAddr4().toString());
                                                //Assign Area Code
                                                CashSalesRecord.setAreaCode(ADebtorDocument.getAreaCode().toString());
                                                //Assign Price Category
                                                CashSalesRecord.setPriceCategory(ADebtorDocument.getPriceCategory().toString());
                                                //Assign Other Field
                                                txtDebtorCode.setText(CashSalesRecord.getDebtorCode().toString());
                                                txtCompanyName.setText(CashSalesRecord.getDebtorName().toString());
                                                txtBranchCode.setText(CashSalesRecord.getSalesLocation().toString());
                                            }
                                        }
                                    }
                                }
                            }
                            // After all rows are applied, the list and totals are redrawn once.
                            // The text is then selected so the next scan replaces it instead of
                            // appending to it.
                            RetrieveData();
                            txtBarCode.selectAll();
                        }
                    } finally {
                        // Cleared in finally, whatever way the handling ends.
                        bLoading = false;
                    }
                  }
              }, 500);
        } catch (Exception e) {
        }
    }

    /**
     * Single handler for every dialog that passes this activity as its listener; what the button
     * means depends on AButton. Delete and DeleteDetail both remove the swiped line through
     * DeleteRecord. DeleteMaster removes the whole document, Sync shows the lines negated, and
     * Save acts on the save prompt. With AButton set to None or Report, nothing happens.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AButton == IngeniousMessageBoxButtons.Delete) {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                try {
                    //Delete Record
                    DeleteRecord();
                    //Toast output
                    Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        } else if (AButton == IngeniousMessageBoxButtons.Sync) {
            // Credit-note view. Every live line gets its Qty and SubTotal multiplied by -1 through
            // its wrapper, and the totals are summed from the negated values. For example, Qty 2
            // with SubTotal 20.00 becomes Qty -2 with SubTotal -20.00, and lines of 20.00 and 5.00
            // then total -25.00. TaxableAmt is summed as stored. The footer is then drawn the same
            // way RetrieveData draws it.
            if (which == AlertDialog.BUTTON_POSITIVE) {
                Double SubTotal = 0.0;
                Double Tax = 0.0;
                try {
                    //建立列表
                    CashSalesRecords = new ArrayList<CashSalesDetailRecord>();
                    //初始化数值
                    SubTotal = 0.0;
                    Tax = 0.0;
                    Integer No = 1;

                    for (DataRow ARow : CashSalesRecord.getDetailTable().Rows()) {
                        CashSalesDetailRecord ACashSalesDetailRecord = null;
                        try {
                            //检查是否标记删除
                            if (ARow.DataRowState() == DataRowState.Deleted) continue;
                            if (ARow.DataRowState() == DataRowState.Detached) continue;
                            //Wrap into DAL
                            ACashSalesDetailRecord = new CashSalesDetailRecord(ARow, DocumentMode.None, null);
                            ACashSalesDetailRecord.setNumbering(No.toString());
                            Double Qty = ACashSalesDetailRecord.getQty();
                            Double SubT = ACashSalesDetailRecord.getSubTotal();

                            ACashSalesDetailRecord.setQty(Qty * -1);
                            ACashSalesDetailRecord.setSubTotal(SubT * -1);
                            //Add data into list
                            CashSalesRecords.add(ACashSalesDetailRecord);
                            No++;
                            SubTotal = SubTotal + ACashSalesDetailRecord.getSubTotal();
                            Tax = Tax + ACashSalesDetailRecord.getTaxableAmt();
                        } catch (Exception e) {
                        } //try
                    } //end For
                    //设定模块适配器
                    gvRecord.setAdapter(new CashSalesDetailAdapter(this, CashSalesRecords));
                    //set total/tax amount
                    CashSalesRecord.setTotal(SubTotal);
                    CashSalesRecord.setTax(Tax);
                    //Payment
                    RefreshPayment();
                    //Footer1
                    if (CashSalesRecord.getFooter1Amt() > 0) {
                        DataRow ADataRow = CashSalesRecord.getMasterRow();
                        String S = ADataRow.getColumns().get(ADataRow.getColumnIndex("IsDiscountByAmt")).getValue().toString();
                        if (S.equals("Y")) {
                            txtDiscount.setText(String.format(" (-%.2f)", CashSalesRecord.getFooter1Amt(), CashSalesRecord.getFooter1Param()));
                        } else {
                            txtDiscount.setText(String.format(" (-%.2f @ %s", CashSalesRecord.getFooter1Amt(), CashSalesRecord.getFooter1Param()) + "%)");
                        }
                    } else {
                        txtDiscount.setText("");
                    }
                }  catch (Exception e) {
                    e.getMessage();
                    return;
                }

                try {
                    txtSubTotal.setText(String.format("%.2f", SubTotal));
                    txtRounding.setText(String.format("%.2f", CashSalesRecord.getRoundAdj()));
                    txtTax.setText(String.format("%.2f", Tax));
                    txtNetTotal.setText(String.format("%.2f", CashSalesRecord.getNetTotal()));
                } catch (Exception e) {
                }
            }
        } else if (AButton == IngeniousMessageBoxButtons.DeleteMaster) {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                try {
                    //Delete Record
                    DeleteMasterRecord();
                    //Toast output
                    Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        } else if (AButton == IngeniousMessageBoxButtons.DeleteDetail) {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                try {
                    //Delete Record
                    DeleteRecord();
                    //Toast output
                    Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        } else if (AButton == IngeniousMessageBoxButtons.Save) {
            // YES saves. In POS mode Payment follows, and it calls Save a second time before
            // opening the payment form; otherwise the form closes with RESULT_OK. Any other button
            // discards the cached scan entry and closes without saving and without calling
            // setResult.
            if (which == AlertDialog.BUTTON_POSITIVE) {
                if (Save() == true) {
                    if (IngeniousApplication.isPOSMode() == true) {
                        //Payment
                        Payment();
                    } else {
                        //Close Form
                        setResult(RESULT_OK);
                        finish();
                        // Set to null after finish because finish only schedules the close.
                        // Without this, the static field would keep holding the saved record.
                        CashSalesRecord = null;
                    }
                }
            } else {
                //Clear Doc Cache
                DeleteKIV();
                //Close Form
                finish();
                CashSalesRecord = null;
            }
        }
    }

    /**
     * Deletes the stored document by the form's ID and closes with RESULT_OK. The caller shows a
     * second, longer toast after this returns.
     */
    private void DeleteMasterRecord() {
        ACashSalesCommand.DeleteRecord(ID());
        //Display message
        Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_SHORT).show();
        //Close Form
        CashSalesRecord = null;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Routes clicks by view id to child forms. Each form gets this form's mode and document type,
     * plus a request code whose ordinal comes back to onActivityResult. The debtor row opens the
     * debtor form, the date row the document number and date form, the footer the footer form, and
     * the add button one of three item forms.
     */
    @Override
    public void onClick(View v) {
        try {
            //Debtor Drop back
            if (v.getId() == R.id.CS_drDebtor) {
                IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmSalesDebtor.class);
                AIngeniousIntentForm.setDocMode(DocMode());
                AIngeniousIntentForm.setDocType(DocType());
                AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.SalesDebtorEntry);
            } else if (v.getId() == R.id.CS_drDocDate) {
                IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmSalesDateEntry.class);
                AIngeniousIntentForm.setDocMode(DocMode());
                AIngeniousIntentForm.setDocType(DocType());
                AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.SalesDocNoEntry);
            } else if (v.getId() == R.id.CSDetail_btnAdd) {
                // The add button picks its form in this order. The digital catalogue comes first
                // when it is enabled. Otherwise, in vending-machine mode, it opens the item
                // selector while no debtor is chosen and the vending machine form once one is. In
                // all other cases it opens the item selector. All three report back as
                // ItemDetailEntry, which redraws the list.
                if (IsEnableDigitalCatelog) {
                    //Sales Detail Dialog
                    IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmItemDigitalCatelogBrw.class);
                    AIngeniousIntentForm.setDocMode(DocMode());
                    AIngeniousIntentForm.setDocType(DocType());
                    AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
                } else if (bAndroid_IsVandingMachine) {
                    // Vanding Machine
                    if (CashSalesRecord == null) return;
                    //Check Debtor Code
                    if (CashSalesRecord.getDebtorCode().length() == 0) {
                        //Sales Detail Dialog
                        IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmItemSelector.class);
                        AIngeniousIntentForm.setDocMode(DocMode());
                        AIngeniousIntentForm.setDocType(DocType());
                        AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
                    } else {
                        //Sales Detail Dialog
                        IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmVandingMachine.class);
                        AIngeniousIntentForm.setDocMode(DocMode());
                        AIngeniousIntentForm.setDocType(DocType());
                        AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
                    }
                } else {
                    //Sales Detail Dialog
                    IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmItemSelector.class);
                    AIngeniousIntentForm.setDocMode(DocMode());
                    AIngeniousIntentForm.setDocType(DocType());
                    AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
                }
            } else if(v.getId() == R.id.Rel_CSFooter) {
                //Sales Order Detail Document
                IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmSalesOrderFooter.class);
                // The footer form is opened in Append mode whatever this document's own mode is.
                AIngeniousIntentForm.setDocMode(DocumentMode.Append);
                AIngeniousIntentForm.setDocType(DocType());
                AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.SalesOrderDetailDocument);
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Reads the vending machine and zero-tax device settings, each true only for "Y", and the
     * digital catalogue flag. Called from InitComponent.
     */
    private void getModule() {
        bAndroid_IsVandingMachine = IngeniousApplication.GetAndroidDeviceSetting("Android_IsVandingMachine").toString().equals("Y");
        Android_IsZeroTax = IngeniousApplication.GetAndroidDeviceSetting("Android_IsZeroTax").toString().equals("Y");
        IsEnableDigitalCatelog = IngeniousApplication.isIsDigitalCatelog();
    }

    /**
     * Handles menu actions. Each action that needs a document returns false when the shared record
     * is null. Saving closes the form, or goes to payment in POS mode. The payment item saves
     * first. Delete and credit note only open a confirmation whose answer the dialog onClick
     * handles, and the barcode item launches the camera scanner. Anything else, including the up
     * arrow, shows the save prompt before the base handling runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {

            switch (item.getItemId()) {
                //confirm doc
                case R.id.IVEdt_btnSave:
                    if (CashSalesRecord == null) return false;
                    if (Save() == true) {
                        if (IngeniousApplication.isPOSMode() == true) {
                            //Payment
                            Payment();
                        } else {
                            Toast.makeText(this, getString(R.string.AppSaveSucess), Toast.LENGTH_SHORT).show();
                            //Closed form
                            CashSalesRecord = null;
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                    break;
                // Unlike the save item, this opens the payment form after a successful save in any
                // mode, not only in POS mode.
                case R.id.IVEdt_btnPayment:
                    if (CashSalesRecord == null) return false;
                    if (Save() == true) {
                        //Sales Detail Dialog
                        IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmCSPayment.class);
                        AIngeniousIntentForm.setDocMode(DocMode());
                        AIngeniousIntentForm.setDocType(DocType());
                        AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.PaymentEntry);
                    }
                    break;
                case R.id.IVEdt_btnRangeSet:
                    if (CashSalesRecord == null) return false;
                    //Sales Detail Dialog
                    IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmRangeSet.class);
                    AIngeniousIntentForm.setDocMode(DocMode());
                    AIngeniousIntentForm.setDocType(DocType());
                    AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.RangeSetEntry);
                    break;
                // Price history gets the debtor code and a date three calendar months before the
                // document date, in yyyy/MM/dd form. Calendar clamps the day when that month is
                // shorter, so day 31 becomes that month's last day. Its request code is
                // SignatureEntry, which no branch of onActivityResult names, so its result reaches
                // the final branch there.
                case R.id.IVEdt_btnInfo:
                    if (CashSalesRecord == null) return false;
                    //Sales Detail Dialog
                    if (CashSalesRecord == null) return false;
                    IngeniousIntentForm AFIntent = new IngeniousIntentForm(this, frmPriceHistory.class);
                    AFIntent.setDocMode(DocMode());
                    AFIntent.setDocType(DocType());
                    if (DocType().equals("CS")) {
                        AFIntent.putExtra("DebtorCode", CashSalesRecord.getDebtorCode());
                        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                        Date dt = CashSalesRecord.getDocDate();
                        Calendar c = Calendar.getInstance();
                        c.setTime(dt);
                        c.add(Calendar.MONTH, -3);
                        AFIntent.putExtra("DocDate", df.format(c.getTime()));
                    }
                    AFIntent.ShowDialog(IngeniousDialogResult.SignatureEntry);
                    break;
                case R.id.IVEdt_btnSign:
                    if (CashSalesRecord == null) return false;
                    //Sales Detail Dialog
                    if (CashSalesRecord == null) return false;
                    IngeniousIntentForm AFIntent1 = new IngeniousIntentForm(this, frmSignature.class);
                    AFIntent1.setDocMode(DocMode());
                    AFIntent1.setDocType(DocType());
                    AFIntent1.ShowDialog(IngeniousDialogResult.SignatureEntry);
                    break;
                // Sets AButton before showing the dialog, so YES deletes the whole document
                // through DeleteMasterRecord.
                case R.id.IVEdt_btnDelete:
                    AButton = IngeniousMessageBoxButtons.DeleteMaster;
                    AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
                        AlertDialogBox.setMessage(getString(R.string.AppConfrimToDeleteDoc))
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("YES", frmCSEntry.this)
                        .setNegativeButton("NO", frmCSEntry.this)
                        .show();
                    break;
                // Sync selects the credit-note branch of the dialog onClick.
                case R.id.IVEdt_btnCN:
                    AButton = IngeniousMessageBoxButtons.Sync;
                    AlertDialog.Builder AlertDialogBox1 = new AlertDialog.Builder(this);
                    AlertDialogBox1.setMessage("Do You Want Change To Credit Note Record?")
                            .setTitle(getString(R.string.DialogShortTitle))
                            .setPositiveButton("YES", frmCSEntry.this)
                            .setNegativeButton("NO", frmCSEntry.this)
                            .show();
                    break;
                // Uses the zxing integrator with a portrait capture activity, camera 0, rotation
                // allowed and a beep. The result comes back through
                // IntentIntegrator.parseActivityResult in the last branch of onActivityResult.
                case R.id.IVEdt_btnBarcode:
                    if (CashSalesRecord == null) return false;
                    //Create Integrator
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.setCaptureActivity(frmCaptureActivityPortrait.class);
                    integrator.setPrompt("Scan a BarCode/QR-Code");
                    integrator.setCameraId(0);
                    integrator.setOrientationLocked(false);
                    integrator.setBeepEnabled(true);
                    //Initiate Scan
                    integrator.initiateScan();
                    break;
                default:
                    // The prompt is shown, and the base handling then runs at once without waiting
                    // for the answer.
                    PromptSaveDialog(true);
                    return super.onOptionsItemSelected(item);
            }
        } catch (Exception e) {
        } finally {
        }
        // Handled items also end with the base handler's result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_frm_tab_cs_entry, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns false so the editor action keeps its default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Tells whether a debtor is marked disabled, "T" meaning disabled. When the remote service is
     * reachable, the server's Debtor table is queried and the first non-null object decides. Its
     * value is written back into the local Debtor table so offline checks see the same answer.
     * Without the service, the local row decides. A missing row, a null reply or any exception
     * counts as not disabled.
     */
    private boolean IsDisableDebtor(String sDebtorCode) {
        //Init JSON
        FreelyJSON AFreelyJSON = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
        //Select Sales Debtor Query
        String sQuery = "Select UDF_IsDisable FROM Debtor Where AccNo='%s'";
        try {
            if (AFreelyJSON.isServiceAlive() == true) {
                // The debtor code's quotes are doubled before it is placed in the query text,
                // because this query is sent as plain SQL.
                FreelySQLQuery ASQLQuery = new FreelySQLQuery(String.format(sQuery, sDebtorCode.replace("'", "''")));
                JSONArray ADataArray = AFreelyJSON.PostSQLAsJSON(ASQLQuery);
                if (ADataArray == null) return false;
                //Get datatable
                final JSONArray arr = ADataArray;
                Integer iJSONCount = arr.length();

                for (int i = 0; i <= iJSONCount - 1; i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    if (obj != null) {
                        Boolean bDisabled = obj.getString("UDF_IsDisable").toString().equals("T");
                        DBConn ADBConn = new DBConn(this, true);

                        String s = bDisabled ? "T" : "F";
                        // Stored only as "T" or "F", so a server value such as "X" becomes "F"
                        // locally.
                        ADBConn.SQLLiteDB().execSQL("UPDATE Debtor SET UDF_IsDisable=? Where AccNo=?;", new Object[]{s, sDebtorCode});
                        return bDisabled;
                    }
                }
            } else {
                DBConn ADBConn = new DBConn(this, true);
                // The offline path reads UDF_IsDisable from the first local row.
                Cursor ACursor = ADBConn.SQLLiteDB().rawQuery("Select * From Debtor Where AccNo=?;", new String[]{sDebtorCode});
                try {
                ACursor.moveToFirst();
                if (ACursor.getCount() - 1 >= 0) {
                    int ColIndex = ACursor.getColumnIndex("UDF_IsDisable");
                    String sIsDisabled = ACursor.getString(ColIndex);
                    return sIsDisabled.toString().equals("T");
                }
                } finally {
                    ACursor.close();
                }
            }
        }  catch (Exception E) {
            return false;
        } finally {
            ;
        }
        return false;
    }

    /**
     * Returns the first item code whose unit price is below the positive MinSalePrice in ITEMUOM
     * for the line's ItemCode and UOM, or "" when there is none. Save rejects the document with
     * that code. The check runs only when the device setting Android_SellingWithMinPrice is not
     * "Y". For example, MinSalePrice 5.00 with UnitPrice 4.80 returns the code, while MinSalePrice
     * 0 skips the rule. A line that throws is skipped.
     */
    private String IsMinPrice() {
        if (IngeniousApplication.GetAndroidDeviceSetting("Android_SellingWithMinPrice").toString().equals("Y") == false) {
            DBConn ADBConn = new DBConn(this, true);
            for (DataRow R : CashSalesRecord.getDetailTable().Rows()) {
                CashSalesDetailRecord D = null;
                {
                    try {
                        //检查是否标记删除
                        if (R.DataRowState() == DataRowState.Deleted) continue;
                        if (R.DataRowState() == DataRowState.Detached) continue;
                        //Wrap into DAL
                        D = new CashSalesDetailRecord(R, DocumentMode.None, null);
                        Double UnitPrice = D.getUnitPrice();
                        String sItemCode = D.getItemCode();
                        String sUOM = D.getUOM();
                        // check Item Uom
                        String s = String.format("Select * From ITEMUOM Where ItemCode=? AND UOM = ?");
                        Cursor ACursor2 = ADBConn.SQLLiteDB().rawQuery(s, new String[]{sItemCode, sUOM});
                        try {
                        ACursor2.moveToFirst();
                        for (int i = 0; i <= ACursor2.getCount() - 1; i++) {
                            double MinPrice = ACursor2.getDouble(ACursor2.getColumnIndex("MinSalePrice"));
                            // Returning from inside the try still runs the finally, so the cursor
                            // is closed.
                            if ((MinPrice > 0) && (UnitPrice < MinPrice)) return sItemCode;
                        }
                        } finally {
                            ACursor2.close();
                        }
                    } catch (Exception e) {
                    } //try
                }
            }
        }
        return "";
    }

    /**
     * Checks must stay in this order. First the edit right on an uploaded document, then a debtor
     * is present, then the debtor is not disabled, then there is at least one detail row, then the
     * minimum price rule. Only after that is the number assigned, the record saved and the scan
     * cache cleared. Each rejection sets AButton to None so the OK button does nothing. Any
     * exception shows its message and returns false.
     */
    private boolean Save() {
        try {
            if (CashSalesRecord == null) return false;

            // Uploaded documents in Edit mode need the edit-posted right. New documents and
            // records not yet uploaded skip this check.
            if ((AppRight.IsAndroid_Acc_EditPost() == false) && (DocMode() == DocumentMode.Edit) && (CashSalesRecord.isUpload())) {
                AButton = IngeniousMessageBoxButtons.None;
                AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
                AlertDialogBox.setMessage(getString(R.string.NoAccessRightToEditPostedRecord))
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("Ok",
                                frmCSEntry.this).show();
                return false;
            }

            //Debtor Code Cant be empty
            if (CashSalesRecord.getDebtorCode().length() == 0) {
                AButton = IngeniousMessageBoxButtons.None;
                AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
                AlertDialogBox.setMessage(getString(R.string.DebtorCantBeEmpty))
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("Ok",
                                frmCSEntry.this).show();
                return false;
            }
            /**
             * 检测是否已经被屏蔽了
             */
            if (IsDisableDebtor(CashSalesRecord.getDebtorCode()) == true) {
                AButton = IngeniousMessageBoxButtons.None;
                AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
                AlertDialogBox.setMessage(getString(R.string.DebtorDisabley))
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("Ok",
                                frmCSEntry.this).show();
                return false;
            }
            //Message box
            int iLiveRows = 0;
            // Only rows that are neither Deleted nor Detached count. A document whose lines were
            // all swiped away is therefore rejected even though its detail table still has rows.
            for (DataRow R : CashSalesRecord.getDetailTable().Rows()) {
                if (R.DataRowState() != DataRowState.Deleted && R.DataRowState() != DataRowState.Detached) iLiveRows++;
            }
            if (iLiveRows == 0) {
                AButton = IngeniousMessageBoxButtons.None;
                AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
                AlertDialogBox.setMessage(getString(R.string.NoDetailItem))
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("Ok",
                                frmCSEntry.this).show();
                return false;
            }
            //Min price
            String sItemCode = IsMinPrice();
            if (sItemCode.length() > 0) {
                AButton = IngeniousMessageBoxButtons.None;
                AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
                AlertDialogBox.setMessage(String.format("ItemCode : %s Is Less Than Min Price!", sItemCode))
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("Ok",
                                frmCSEntry.this).show();
                return false;
            }
            //Assign document number
            if (DocMode() == DocumentMode.Append) {
                // The number is generated from the document date and committed only after every
                // check has passed, and only while the record still holds the "<<NEW>>"
                // placeholder. A rejected save therefore does not use up a number, and a second
                // Save call, as Payment makes, keeps the number already given.
                if ("<<NEW>>".equals(CashSalesRecord.getDocNo())) {
                    DocumentNoHelper DocHelp = new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this),
                                                                    DocumentFormat.CashSales);
                    String NewDocNo = DocHelp.GenerateDocumentNo(CashSalesRecord.getDocDate());
                    // The value Commit returns is stored as DocNumber alongside the generated
                    // text.
                    int NewDocNumber = DocHelp.Commit();
                    CashSalesRecord.setDocNo(NewDocNo);
                    CashSalesRecord.setDocNumber(NewDocNumber);
                }
            }
            //Save
            CashSalesRecord.Save();
            //Clear Doc Cache
            DeleteKIV();
            // Reached only when the record's Save returned without throwing, so the scan cache is
            // cleared only for saved documents. If the record's Save throws, any number committed
            // above stays on the record and a retry reuses it.
            return true;
        } catch (Exception e) {
            AButton = IngeniousMessageBoxButtons.None;
            new AlertDialog.Builder(this)
                    .setMessage(e.getMessage())
                    .setTitle(getString(R.string.DialogShortTitle))
                    .setPositiveButton("Ok", frmCSEntry.this).show();
            return false;
        } finally {
        }
    }

    /**
     * Removes this document type's cached scan entry when one exists. It is called after a
     * successful save and when the user declines to save or to restore. Failures are ignored.
     */
    private void DeleteKIV() {
        try {
            ScanRecordCommand AScanRecordCommand = new ScanRecordCommand(new DBConn(this, true), DocType());
            if (AScanRecordCommand.hasRecord(DocType()) == true) {
                AScanRecordCommand.DeleteRecord(DocType());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Saves again before opening the payment form. If that save is rejected, its dialog shows and
     * no payment form opens. In POS mode, the payment form's OK result triggers Print.
     */
    private void Payment() {
        try {
            if (Save() == true) {
                //Sales Detail Dialog
                IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmCSPayment.class);
                AIngeniousIntentForm.setDocMode(DocMode());
                AIngeniousIntentForm.setDocType(DocType());
                AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.PaymentEntry);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prints the saved document on a Bluetooth receipt printer, then closes the form. If no
     * printer connects, the form closes with RESULT_OK without printing. Otherwise the DocKey is
     * found by document number in PlugIns_CS. For each default "CS" report, the header, branch,
     * numbered lines and tax summary are loaded and sent to FreelyReportPOS1 as many times as the
     * print count setting asks. It runs from onActivityResult on the main thread, so each
     * two-second pause blocks the screen.
     */
    private void Print() {
        try {

            // Report has no branch in the dialog onClick, so any dialog answered afterwards does
            // nothing.
            AButton = IngeniousMessageBoxButtons.Report;

            if (BluetoothUtil.connectBlueTooth(this.getBaseContext()) == false) {
                CashSalesRecord = null;
                setResult(RESULT_OK);
                finish();
                return;
            }
           //Get SQL Str
            DBConn ADBConn = new DBConn(this, true);
            //Get Record GUID
            sReportDocNo = CashSalesRecord.getDocNo();
            // If several rows share the number, the last row's DocKey is used. With none,
            // iReportDocKey keeps its value (-1 on first use), and the queries below match
            // nothing.
            String s = "Select DocKey From PlugIns_CS WHERE DocNo = '%s'";
            SQLLiteDataAdapter ADataTable1 = new SQLLiteDataAdapter(ADBConn, String.format(s, sReportDocNo), "PlugIns_CS");
            ADataTable1.Fill();
            //Verify DATA
            if (ADataTable1.getDataTable() != null) {
                for (int i = 0; i <= ADataTable1.getDataTable().Rows().size() - 1; i ++) {
                    DataRow AR = ADataTable1.getDataTable().Rows().get(i);
                    iReportDocKey = Long.parseLong(AR.getColumns().get(0).getValue().toString());
                }
            }
            //Get Data SQL
            String s1 = "Select *,(NetTotal * 1.07) as SGGST From PlugIns_CS Where 1=1 And DocKey = '%s'";
            s1 = String.format(s1, iReportDocKey);

            // Loads the header rows for the DocKey, with an extra SGGST column computed from
            // NetTotal by the query.
            SQLLiteDataAdapter ADataTable = new SQLLiteDataAdapter(ADBConn, String.format(s1), "PlugIns_CS");
            ADataTable.Fill();
            DataTable ADataTablePlugIns = ADataTable.getDataTable();
            /**
             * Report Key
             */
            SQLLiteDataAdapter ADataTable2 = new SQLLiteDataAdapter(ADBConn, String.format("Select * From Freely_Android_Report WHERE DocType='%s' and IsDefault='Y' ",  "CS"), "Freely_Android_Report");
            ADataTable2.Fill();
            DataTable ADataTableReport = ADataTable2.getDataTable();
            // With no report table, nothing prints and the form stays open.
            if (ADataTableReport == null) {
                Toast.makeText(this, "Cash Sales Report Not Found!", Toast.LENGTH_LONG).show();
                return;
            }
            // One pass per default report name. Each pass reloads the data and prints that layout.
            for (int j = 0; j <= ADataTableReport.Rows().size() - 1; j ++) {
                String sReportName = ADataTableReport.Rows().get(j).getColumns().get(ADataTableReport.getColumnIndex("ReportName")).getValue().toString();
                try {
                    // prep data
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inTargetDensity = DisplayMetrics.DENSITY_MEDIUM;
                    opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
                    //Get Data SQL
                    String s2 = "Select *,(NetTotal * 1.07) as SGGST,(NetTotal * 0.07) as SGGSTTax  From PlugIns_CS Where 1=1 And DocKey = '%s'";
                    s2 = String.format(s2, iReportDocKey);

                    // These header rows feed the branch lookup and are passed to the report.
                    SQLLiteDataAdapter ADataTablePlugIns1 = new SQLLiteDataAdapter(ADBConn, String.format(s1), "PlugIns_CS");
                    ADataTablePlugIns1.Fill();
                    DataTable ADataTableBranchInfo = null;
                    if (ADataTablePlugIns1.getDataTable() != null) {
                        if (ADataTablePlugIns1.getDataTable().Rows().size() > 0) {
                            try {
                                //获取分店信息
                                String sBranch = ADataTablePlugIns1.getDataTable().Rows().get(0).Items("BranchCode").toString();

                                // Branch details are looked up by the header's DebtorCode and
                                // BranchCode, with quotes doubled. A failure leaves the branch
                                // table null and printing continues.
                                String strSQL = String.format("Select *  From Branch Where 1=1 And aCCnO = '%s' anD BranchCode='%s'", ADataTablePlugIns1.getDataTable().Rows().get(0).Items("DebtorCode").toString().replace("'", "''"), sBranch.replace("'", "''"));
                                SQLLiteDataAdapter ADataTableBranch = new SQLLiteDataAdapter(ADBConn, String.format(strSQL), "Branch");
                                ADataTableBranch.Fill();
                                ADataTableBranchInfo = ADataTableBranch.getDataTable();
                            } catch (Exception e) {
                            }
                        }
                    }

                    //PlugIns_CSDTL
                    String strSQL1 = "Select B.*,0 as AutoNumber,IFNULL(C.BarCode,'') as BarCode From PlugIns_CS as A  LEFT JOIN PlugIns_CSDTL as B On A.DocKey = B.DocKey  LEFT JOIN ITEMUOM C On B.ItemCode = C.ItemCode and B.UOM=C.UOM Where 1=1 And B.DocKey = '%s'";
                    // Detail lines are joined with ITEMUOM to get each line's BarCode ('' when
                    // none), plus an AutoNumber column that starts at 0.
                    strSQL1 = String.format(strSQL1, iReportDocKey);

                    SQLLiteDataAdapter ADataTablePlugIns2 = new SQLLiteDataAdapter(ADBConn, String.format(strSQL1), "PlugIns_CSDTL");
                    ADataTablePlugIns2.Fill();

                    //Auto Number
                    if (ADataTablePlugIns2.getDataTable() != null) {
                        int AutoNumber = 0;
                        // AutoNumber is filled 1, 2, 3 in the row order the query returned, so
                        // three lines get 1, 2 and 3.
                        for (int i = 0; i <= ADataTablePlugIns2.getDataTable().Rows().size() - 1; i ++) {
                            DataRow ADataRow = ADataTablePlugIns2.getDataTable().Rows().get(i);
                            ADataRow.getColumns().get(ADataTablePlugIns2.getDataTable().getColumnIndex("AutoNumber")).setValue(++AutoNumber);
                        }
                    }
                    // prep report settings
                    String strSQL11 = String.format("Select * From Freely_Android_Report WHERE DocType='%s' And ReportName='%s'", "CS", sReportName.replace("'", "''"));
                    SQLLiteDataAdapter ADataTableReport2 = new SQLLiteDataAdapter(ADBConn, String.format(strSQL11), "Freely_Android_Report");
                    ADataTableReport2.Fill();
                    DataTable ADataTableReportDtl = ADataTableReport2.getDataTable();
                    //Select PlugIns_CSDTL Summary
                    String strSQL2 = "Select B.*,0 as AutoNumber From PlugIns_CS as A  LEFT JOIN PlugIns_CSDTL as B On A.DocKey = B.DocKey Where 1=1 And B.DocKey = '%s' order By TaxRate Desc, TaxType";
                    strSQL2 = String.format(strSQL2, iReportDocKey);

                    // A second detail query, ordered by TaxRate descending and then TaxType, feeds
                    // the tax summary.
                    SQLLiteDataAdapter ADataTablePlugIns3 = new SQLLiteDataAdapter(ADBConn, String.format(strSQL2), "PlugIns_CSDTL");
                    ADataTablePlugIns3.Fill();

                    TaxSummary tx = new TaxSummary(ADBConn);
                    if (ADataTablePlugIns3.getDataTable() != null) {
                        // The summary is computed only when the detail query returned a table.
                        // Otherwise the report gets TaxSummary as it was before any calculation.
                        tx.CalculateTaxSummary((ADataTablePlugIns3.getDataTable()));
                        tx.getTaxSummary();
                    }
                    // printing
                    if (ADataTableReport == null) {
                        Toast.makeText(this, "Cash Sales Report Not Found!", Toast.LENGTH_LONG).show();
                        return;
                    }

                    String sLineByteSize = "32";
                    // Reads the line width from every default report row, so the last row's
                    // ING_LineByteSize wins. An empty value becomes "32", the starting value.
                    for (int i = 0; i <= ADataTableReport.Rows().size() - 1; i++) {
                        try {
                            sLineByteSize = ADataTableReport.Rows().get(i).getColumns().get(ADataTableReport.getColumnIndex("ING_LineByteSize")).getValue().toString();
                            //Sort By
                            String sSortBy = ADataTableReport.Rows().get(i).getColumns().get(ADataTableReport.getColumnIndex("ING_SortBy")).getValue().toString();
                            //FontSize
                            String sFontSize = ADataTableReport.Rows().get(i).getColumns().get(ADataTableReport.getColumnIndex("ING_FontSize")).getValue().toString();
                            //Linebyte size default to 32
                            if (sLineByteSize.length() == 0) sLineByteSize = "32";
                        } catch (Exception e) {
                        }
                    }
                    try {
                        // A width that does not parse leaves the printer's setting unchanged.
                        FreelyReportPOS1.setLineByteSize(Integer.parseInt(sLineByteSize));
                    } catch (Exception e) {
                        ;
                    }
                    // Write Data
                    for (int i = 0; i <= IngeniousApplication.getPrintCount() - 1; i++) {
                        // Prints getPrintCount copies, cutting the paper after each and pausing
                        // two seconds. A count of 0 prints nothing but still closes the form.
                        FreelyReportPOS1.SummitReport1(getBaseContext(), ADataTablePlugIns1.getDataTable(), ADataTablePlugIns2.getDataTable(), tx.getTaxSummary(), ADataTableBranchInfo, "CS", sReportName);
                        PrintUtils.selectCommand(ESCUtil.CUT_PAPER());
                        Thread.sleep(2000);
                    }
                    //Close Form
                    CashSalesRecord = null;
                    setResult(RESULT_OK);
                    // finish only schedules the close, so when several default reports exist the
                    // loop still prints the rest.
                    finish();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
         } catch (Exception e) {
        } finally {
        }
    }

    /**
     * Both branches show the same YES/NO save question. AButton is set to Save first, so the
     * dialog onClick saves on YES, and on NO clears the cache and closes.
     */
    private void PromptSaveDialog(boolean IsForceExit) {
        AButton = IngeniousMessageBoxButtons.Save;
        if (IsForceExit) {
            AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
            AlertDialogBox.setMessage(getString(R.string.AppDoYouWantToSave))
                    .setTitle(getString(R.string.DialogShortTitle))
                    .setPositiveButton("YES",
                            frmCSEntry.this)
                    .setNegativeButton("NO",
                            frmCSEntry.this).show();
        } else {
            //Question Dialog
            AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
            AlertDialogBox.setMessage(getString(R.string.AppDoYouWantToSave))
                    .setTitle(getString(R.string.DialogShortTitle))
                    .setPositiveButton("YES",
                            frmCSEntry.this)
                    .setNegativeButton("NO",
                            frmCSEntry.this).show();
        }
    }

    /**
     * Recomputes one detail line from Qty, UnitPrice, Discount and its current Tax, then resolves
     * its tax type. The form is attached as the row's column-change handler for the whole call. It
     * is first removed so it is not attached twice, and removed again in finally. While attached,
     * column changes on the row reach OnRowColumnChangedEvgs, whose TaxType branch computes
     * TaxableAmt. Exceptions are swallowed, leaving the line as far as it got.
     */
    private void RecalculateDetail(CashSalesDetailRecord CashSalesDetailRecord) {
        try {
            CashSalesDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
            CashSalesDetailRecord.getMasterRow().addOnRowColumnChangedHandler(this);
            //Get Calculate Parmarter
            Double Qty = CashSalesDetailRecord.getQty();
            Double UnitPrice = CashSalesDetailRecord.getUnitPrice();
            String DiscountX = CashSalesDetailRecord.getDiscount();
            double TaxAmount = CashSalesDetailRecord.getTax();
            // Discount
            if (DiscountX.length() > 0) {
                try {
                    // With a discount, the gross is rounded to two decimals with Locale.US, so the
                    // text uses a dot and parses back. IngeniousDiscount.CalcDiscount then applies
                    // the discount text. DiscountAmt is the unrounded gross minus the discounted
                    // amount, and SubTotal is the discounted amount plus Tax, rounded. For
                    // example, Qty 3 at 3.333 gives 9.999, rounded to 10.00; if the discounted
                    // amount is 9.00, DiscountAmt is 0.999 and SubTotal is 9.00 plus Tax.
                    Double a = Qty * UnitPrice;
                    Double b = Double.parseDouble(String.format(Locale.US, "%.2f", a));
                    Double DiscountedAmount = IngeniousDiscount.CalcDiscount(b, DiscountX);
                    CashSalesDetailRecord.setDiscountAmt(Qty * UnitPrice - DiscountedAmount);
                    CashSalesDetailRecord.setSubTotal(Convertion.StrToDbl(String.format(Locale.US, "%.2f", (DiscountedAmount + TaxAmount))));
                } catch(Exception ee) {
                   ;
                }
            } else {
                 // Without a discount, SubTotal is Qty times UnitPrice plus Tax, not rounded. For
                 // example, 3 at 2.50 with Tax 0 gives 7.5.
                 CashSalesDetailRecord.setSubTotal(Qty * UnitPrice + TaxAmount);
            }

            //Find Default Tax
            DBConn ADBConn = new DBConn(this, true);
            String s = "";
            // Zero-tax mode uses only the item's own tax type, which is empty when the item has
            // none or is not found.
            if (Android_IsZeroTax == true) {
                Cursor ACursor = ADBConn.SQLLiteDB().rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"), new String[]{CashSalesDetailRecord.getItemCode()});
                try {
                    if (ACursor.getCount() > 0) {
                        ACursor.moveToFirst();
                        s = ACursor.getString(0);
                    }
                    if (s == null) s = "";
                } finally {
                    ACursor.close();
                }
            } else {

                Cursor ACursor = ADBConn.SQLLiteDB().rawQuery(String.format("Select Taxtype From Item Where ItemCode=?"),
                        new String[]{CashSalesDetailRecord.getItemCode()});
                // Otherwise an item without a tax type takes the first sales tax type flagged
                // IsDefault 'T'. When neither exists, the type is empty.
                Cursor ACursor2 = ADBConn.SQLLiteDB().rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'", CashSalesDetailRecord.getItemCode()), null);
                try {
                    if (ACursor.getCount() > 0) {
                        ACursor.moveToFirst();
                        s = ACursor.getString(0);
                    }
                    // item without a tax type falls back to the default sales tax type
                    if (s == null || s.length() == 0) {
                        s = "";
                        if (s.length() == 0) {
                            if (ACursor2.getCount() > 0) {
                                ACursor2.moveToFirst();
                                s = ACursor2.getString(0);
                            }
                        }
                    }
                } finally {
                    ACursor.close();
                    ACursor2.close();
                }

                if (s == null) s = "";

            }

            // Writing TaxType here, with the handler attached, is the step that reaches the
            // TaxType branch of OnRowColumnChangedEvgs when the row reports the change.
            CashSalesDetailRecord.setTaxType(s);
        } catch (Exception e) {
        } finally {
            // Detaching in finally keeps later changes made elsewhere from running this form's
            // handler.
            CashSalesDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
        }
    }

    /**
     * Results are matched by the ordinal of the IngeniousDialogResult passed to ShowDialog. The
     * range-set and payment checks run first as separate ifs. The else-if chain then redraws the
     * header, list or totals for the other forms. Anything the chain does not name is tried as a
     * zxing camera-scan result. Any exception is printed and otherwise ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            //CSDetail
            if (requestCode == IngeniousDialogResult.RangeSetEntry.ordinal()) {
                if (resultCode == RESULT_OK) {
                    // Range set returns two parallel arrays of field names and values. A name of
                    // Qty or Discount, compared case-insensitively, applies its value to every
                    // line listed by the last RetrieveData; names {"Qty"} with values {"2"} set
                    // every line's Qty to 2. Each line is recalculated for every non-empty name.
                    // The list is redrawn only when at least one name came back.
                    Bundle bundle = data.getExtras();
                    String[] Param = bundle.getStringArray("RangeSetList");
                    String[] ParamV = bundle.getStringArray("RangeSetValueList");

                    if (Param.length > 0) {
                        for (int i = 0; i <= Param.length - 1; i ++) {
                            String F = Param[i];
                            if (F.length() > 0) {
                                if (CashSalesRecords != null) {
                                    for (int j = 0; j <= CashSalesRecords.size() - 1; j ++) {
                                        if (F.toUpperCase().equals("Discount".toUpperCase())) {
                                            String FData = ParamV[i];
                                            CashSalesRecords.get(j).setDiscount(FData);
                                        }
                                        if (F.toUpperCase().equals("Qty".toUpperCase())) {
                                            String FData = ParamV[i];
                                            CashSalesRecords.get(j).setQty(Convertion.StrToDbl(FData));
                                        }

                                        //Calculate tax and total amount
                                        RecalculateDetail(CashSalesRecords.get(j));
                                    }
                                }
                            }
                        }
                        //Refresh data
                        RetrieveData();
                    }
                }
            }
            if (requestCode == IngeniousDialogResult.PaymentEntry.ordinal()) {
                // In POS mode a successful payment goes straight to Print.
                if ((resultCode == RESULT_OK) && (IngeniousApplication.isPOSMode() == true)) {
                    Print();
                }
            }
            //Debtor Entry
            if (requestCode == IngeniousDialogResult.SalesDebtorEntry.ordinal()) {
                //Assign Debtor code to form
                if (resultCode == RESULT_OK) {
                    // After the debtor form returns OK, the header is redrawn from the record,
                    // with the placeholder text when no debtor code is set. With multi-price on,
                    // the code is shown as code-multiprice, so C100 and P2 give "C100-P2".
                    if (CashSalesRecord != null) {
                        //Display Debtor code
                        if (CashSalesRecord.getDebtorCode().length() == 0) {
                            txtDebtorCode.setText("Please Select A Debtor.");
                        } else {
                            txtDebtorCode.setText(CashSalesRecord.getDebtorCode());
                            if (bUseMultiPrice == true) {
                                txtDebtorCode.setText(String.format("%s-%s", CashSalesRecord.getDebtorCode(), CashSalesRecord.getMultiPrice()));
                                if (CashSalesRecord.getMultiPrice().toString().length() > 0) {
                                    if (bUseMultiPrice) {
                                    }
                                }
                            }
                        }
                        //Company Name
                        txtCompanyName.setText(CashSalesRecord.getDebtorName());
                        //Branch Code
                        txtBranchCode.setText(CashSalesRecord.getSalesLocation());
                        //Doc No
                        if (DocMode() == DocumentMode.Append) {
                            // A new document shows the next-number preview for the current date,
                            // with "@ agent" when an agent is set.
                            txtDocNo.setText(String.format("Document No : Possible Next No (%s)", new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this),
                                                                            DocumentFormat.CashSales).GenerateDocumentNo(new Date())));
                            if (CashSalesRecord.getSalesAgent().length() > 0) {
                                txtDocNo.setText(String.format("Document No : Possible Next No (%s) @ %s", new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this),
                                                                                                                                DocumentFormat.CashSales).GenerateDocumentNo(new Date()),
                                                                                                                                CashSalesRecord.getSalesAgent()));
                            } else {
                                txtDocNo.setText(String.format("Document No : Possible Next No (%s)", new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this),
                                                                    DocumentFormat.CashSales).GenerateDocumentNo(new Date())));
                            }
                        } else {
                            // An existing document with an agent shows a number generated for the
                            // current date followed by the agent. Without an agent, it shows the
                            // stored DocNo.
                            if (CashSalesRecord.getSalesAgent().length() > 0) {
                                txtDocNo.setText(String.format("Document No : %s @ %s",
                                                               new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this),
                                                                                                                                  DocumentFormat.CashSales).GenerateDocumentNo(new Date()),
                                                               CashSalesRecord.getSalesAgent()));
                            } else {
                                txtDocNo.setText(CashSalesRecord.getDocNo());
                            }
                        }
                    }
                }
                //Doc No and Doc Date
            } else if (requestCode == IngeniousDialogResult.SalesDocNoEntry.ordinal()) {
                if (resultCode == RESULT_OK) {
                    // The document number and date are redrawn from the record. The date label is
                    // left alone when the record has no date.
                    if (CashSalesRecord != null) {
                        //Doc No
                        if (CashSalesRecord.getSalesAgent().length() > 0) {
                            txtDocNo.setText(String.format("%s @ %s", CashSalesRecord.getDocNo(), CashSalesRecord.getSalesAgent()));
                        } else {
                            txtDocNo.setText(CashSalesRecord.getDocNo());
                        }
                        //Assign Doc date
                        if (CashSalesRecord.getDocDate() != null) {
                            SimpleDateFormat sdf = new SimpleDateFormat(IngeniousApplication.getDateFormat());
                            String sDate = sdf.format(CashSalesRecord.getDocDate());
                            txtDocDate.setText(sDate);
                        }
                    }
                }
                //Item Detail Entry
            } else if (requestCode == IngeniousDialogResult.ItemDetailEntry.ordinal()) {
                if (resultCode == RESULT_OK) {
                    if (CashSalesRecord != null) {
                        //Display CSDetail data
                        RetrieveData();
                    }
                }
            } else if (requestCode == IngeniousDialogResult.SalesOrderDetailDocument.ordinal()) {
                // These forms redraw the list whatever result code comes back.
                if (CashSalesRecord != null) {
                    RetrieveData();
                }
            } else if (requestCode == IngeniousDialogResult.CashSalesDetailItemEntry.ordinal()) {
                if (CashSalesRecord != null) {
                    RetrieveData();
                }
            } else if (requestCode == IngeniousDialogResult.PaymentEntry.ordinal()) {
                if (CashSalesRecord != null) {
                    RetrieveData();
                    RefreshPayment();
                }
            } else {
                //获取之前发送到条码扫描镜头的结果
                IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                // parseActivityResult returns null for a request that is not a scan, and that case
                // goes to the base handler. A scan with no contents means the user cancelled.
                if (scanningResult != null) {
                    //如果存在任何结果获取出来
                    if (scanningResult.getContents() == null) {
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        String scanContent = scanningResult.getContents();
                        //抓取数据
                        DataTable ADataTable = ABarCodeUlti.OnBarCodeScan(scanContent);
                        // Unlike typed scans, camera-scanned item rows are always added as new
                        // lines with the returned values. They are not merged with an existing
                        // line and not recalculated. RetrieveData then sums their stored SubTotal
                        // and TaxableAmt.
                        if (ADataTable.Rows().size() > 0) {
                            Toast.makeText(this, "Scanned: " + scanningResult.getContents(), Toast.LENGTH_LONG).show();
                            for (int k = 0; k <= ADataTable.Rows().size() - 1; k ++) {
                                DataRow AScanRow = ADataTable.Rows().get(k);
                                if (AScanRow.getColumns().get(AScanRow.getColumnIndex("IsItem")).getValue().toString().equals("Y")) {
                                    //Item/UOM
                                    String sItemCode = AScanRow.getColumns().get(AScanRow.getColumnIndex("ItemCode")).getValue().toString();
                                    String sUOM = AScanRow.getColumns().get(AScanRow.getColumnIndex("UOM")).getValue().toString();
                                    String sDesc = AScanRow.getColumns().get(AScanRow.getColumnIndex("Description")).getValue().toString();
                                    Double dQty = Convertion.StrToDbl(AScanRow.getColumns().get(AScanRow.getColumnIndex("Qty")).getValue().toString());
                                    Double dUnitPrice = Convertion.StrToDbl(AScanRow.getColumns().get(AScanRow.getColumnIndex("UnitPrice")).getValue().toString());
                                    Double dSubTotal = Convertion.StrToDbl(AScanRow.getColumns().get(AScanRow.getColumnIndex("SubTotal")).getValue().toString());
                                    //Create Doc Detail
                                    CashSalesDetailRecord ACashSalesDetailRecord = CashSalesRecord.NewDetail();
                                    ACashSalesDetailRecord.setItemCode(sItemCode);
                                    ACashSalesDetailRecord.setDescription(sDesc);
                                    ACashSalesDetailRecord.setUOM(sUOM);
                                    ACashSalesDetailRecord.setQty(dQty);
                                    ACashSalesDetailRecord.setUnitPrice(dUnitPrice);
                                    ACashSalesDetailRecord.setSubTotal(dSubTotal);
                                } else {
                                    // A debtor row fills the header as the typed-scan path does.
                                    // In vending-machine mode, the vending machine form then opens
                                    // straight away for the new debtor.
                                    String sDebtorCode = AScanRow.getColumns().get(AScanRow.getColumnIndex("DebtorCode")).getValue().toString();
                                    if (sDebtorCode.length() > 0) {
                                        String sQuery = "Select * From Debtor Where 1=1 AND AccNo='%s'";
                                        SQLLiteDataAdapter ADataTable2 = new SQLLiteDataAdapter(new DBConn(this, true),
                                                                   String.format(sQuery, sDebtorCode.replace("'", "''")),
                                                                   "Debtor");
                                        ADataTable2.Fill();
                                        if (ADataTable2.getDataTable() != null) {
                                            if ((ADataTable2.getDataTable().Rows().size() - 1) >= 0) {
                                                DataRow ADataRow = ADataTable2.getDataTable().Rows().get(0);
                                                DebtorRecord ADebtorDocument = new DebtorRecord(ADataRow);
                                                //Assign Debtor Code
                                                CashSalesRecord.setDebtorCode(sDebtorCode);
                                                //Assign Debtor Name
                                                CashSalesRecord.setDebtorName(ADebtorDocument.getCompanyName().toString());
                                                //Invoice Address 1 - 4
                                                CashSalesRecord.setInvAddr1(ADebtorDocument.getAddress1().toString());
                                                CashSalesRecord.setInvAddr2(ADebtorDocument.getAddress2().toString());
                                                CashSalesRecord.setInvAddr3(ADebtorDocument.getAddress3().toString());
                                                CashSalesRecord.setInvAddr4(ADebtorDocument.getAddress4().toString());
                                                //Delivery Address 1 - 4
                                                CashSalesRecord.setDeliverAddr1(ADebtorDocument.getDeliverAddr1().toString());
                                                CashSalesRecord.setDeliverAddr2(ADebtorDocument.getDeliverAddr2().toString());
                                                CashSalesRecord.setDeliverAddr3(ADebtorDocument.getDeliverAddr3().toString());
                                                CashSalesRecord.setDeliverAddr4(ADebtorDocument.getDeliverAddr4().toString());
                                                //Assign Area Code
                                                CashSalesRecord.setAreaCode(ADebtorDocument.getAreaCode().toString());
                                                //Assign Price Category
                                                CashSalesRecord.setPriceCategory(ADebtorDocument.getPriceCategory().toString());
                                                //Assign Other Field
                                                txtDebtorCode.setText(CashSalesRecord.getDebtorCode().toString());
                                                txtCompanyName.setText(CashSalesRecord.getDebtorName().toString());
                                                txtBranchCode.setText(CashSalesRecord.getSalesLocation().toString());
                                                //直接进入售货机模式
                                                if (bAndroid_IsVandingMachine) {
                                                    if (CashSalesRecord == null) return;
                                                    //Check Debtor Code
                                                    if (CashSalesRecord.getDebtorCode().length() == 0) {
                                                        AButton = IngeniousMessageBoxButtons.None;
                                                        AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
                                                        AlertDialogBox.setMessage(getString(R.string.DebtorCantBeEmpty))
                                                                .setTitle(getString(R.string.DialogShortTitle))
                                                                .setPositiveButton("Ok",
                                                                        frmCSEntry.this).show();
                                                        return;
                                                    }  else {
                                                        //Sales Detail Dialog
                                                        IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmVandingMachine.class);
                                                        AIngeniousIntentForm.setDocMode(DocMode());
                                                        AIngeniousIntentForm.setDocType(DocType());
                                                        AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            RetrieveData();


                         } else{
                            // A code the lookup does not know only shows a toast with the scanned
                            // text.
                            Toast.makeText(this, "Bar Code : [" + scanningResult.getContents() + "] Record Not Found!", Toast.LENGTH_LONG).show();
                        }
                      }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
              }
       }
       catch (Exception e) {
               System.out.print(e.getMessage());
       }
    }

    /**
     * Marks the swiped line deleted. Its DtlKey is read from the adapter item at gvPosition. The
     * detail table is then walked from the last row to the first, and every row with that key is
     * deleted; walking backwards keeps the remaining indexes valid should Delete take a row out of
     * the list. RetrieveData then leaves the line out. Failures are swallowed.
     */
    private void DeleteRecord() {
        try {
            long DtlKey = ((CashSalesDetailRecord)gvRecord.getAdapter().getItem(gvPosition)).getDtlKey();
            // Loop object
            for (int j = CashSalesRecord.getDetailTable().Rows().size() - 1; j >= 0; j --) {
                DataRow Row = CashSalesRecord.getDetailTable().Rows().get(j);
                if (Long.parseLong(Row.getColumns().get(Row.getColumnIndex("DtlKey")).getValue().toString()) == DtlKey) {
                    CashSalesRecord.getDetailTable().Rows().get(j).Delete();
                }
            }
            //Refresh Display data
            RetrieveData();
        } catch (Exception ee) {
            ee.getMessage();
        }
    }

    /**
     * Opens the line editor for the tapped line, passing its DtlKey narrowed to int as the form
     * ID. The list position indexes CashSalesRecords, which is in adapter order. The
     * CashSalesDetailItemEntry result redraws the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0) return;
        try {
            //Sales Item Entry View
            CashSalesDetailRecord CashSalesDetailRecord = CashSalesRecords.get(position);
            //Sales Detail Dialog
            IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(this, frmCSItemDetail.class);
            AIngeniousIntentForm.setDocMode(DocMode());
            AIngeniousIntentForm.setDocType(DocType());
            AIngeniousIntentForm.setID((int)CashSalesDetailRecord.getDtlKey());
            AIngeniousIntentForm.ShowDialog(IngeniousDialogResult.CashSalesDetailItemEntry);
         } catch (Exception e) {
        }
    }

    /**
     * Index 0 is the only swipe item. The position is kept in gvPosition, and DeleteDetail makes
     * the dialog onClick delete that line on YES.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                gvPosition = position;
                //Delete Pending
                AButton = IngeniousMessageBoxButtons.DeleteDetail;
                AlertDialog.Builder AlertDialogBox = new AlertDialog.Builder(this);
                AlertDialogBox.setMessage(getString(R.string.AppConfrimToDelete))
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("YES",
                                frmCSEntry.this)
                        .setNegativeButton("NO",
                                frmCSEntry.this).show();

                break;
        }
        return false;
    }

    /**
     * Column-change handler, active only while RecalculateDetail has it attached. A change to Qty,
     * UnitPrice or Discount recomputes DiscountAmt and a two-decimal SubTotal without tax, then
     * writes TaxType back to itself. A change to TaxType looks up that sales tax type and writes
     * TaxableAmt. Other columns are ignored, including the SubTotal and DiscountAmt written here,
     * so these writes do not recurse.
     */
    @Override
    public void OnRowColumnChangedEvgs(Object sender, String ColumnName, int RowNum) {
        if (sender == null) return;
        if ((ColumnName.toUpperCase().equals("Qty".toUpperCase())) || (ColumnName.toUpperCase().equals("UnitPrice".toUpperCase())) || (ColumnName.toUpperCase().equals("Discount".toUpperCase()))) {
            DataRow DataRow = (DataRow)sender;
            // Column names are matched case-insensitively. Qty and UnitPrice are parsed with
            // Double.parseDouble from the stored text.
            Double Qty = Double.parseDouble(DataRow.getColumns().get(DataRow.getColumnIndex("Qty")).getValue().toString());
            Double UnitPrice = Double.parseDouble(DataRow.getColumns().get(DataRow.getColumnIndex("UnitPrice")).getValue().toString());
            String sDiscount = DataRow.getColumns().get(DataRow.getColumnIndex("Discount")).getValue().toString();
            if (sDiscount.length() > 0) {
                //Recalculate Discount
                try {
                    // Follows the same discount rule as RecalculateDetail: the gross is rounded to
                    // two decimals and DiscountAmt is the unrounded gross minus the discounted
                    // amount. Here, though, SubTotal is the discounted amount alone. For example,
                    // 4 at 2.50 with a discount giving 9.00 stores DiscountAmt 1.0 and SubTotal
                    // "9.00".
                    Double a = Qty * UnitPrice;
                    Double b = Double.parseDouble(String.format(Locale.US, "%.2f", a));
                    Double DiscountedAmount = IngeniousDiscount.CalcDiscount(b, sDiscount);
                    //Discount amount
                    ((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("DiscountAmt")).setValue(Qty * UnitPrice - DiscountedAmount);
                    //Subtotal
                    ((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("SubTotal")).setValue((String.format("%.2f", (DiscountedAmount + 0.0))));
                } catch(Exception ee) {
                    ;
                }
            } else {
                ((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("SubTotal")).setValue((String.format("%.2f", (Qty * UnitPrice + 0.0))));
            }
            //Tax
            String TaxType = DataRow.getColumns().get(DataRow.getColumnIndex("TaxType")).getValue().toString();
            // Writing the tax type back onto itself is how a Qty, price or discount change reaches
            // the TaxType branch below, when the row reports the write. An empty type skips this
            // step.
            if (TaxType.length() > 0) {
                //Assign back Tax Type
                DataRow.getColumns().get(DataRow.getColumnIndex("TaxType")).setValue(TaxType);
            }
        } else if (ColumnName.toUpperCase().equals("TaxType".toUpperCase())) {
            // Here RowNum is used as the column index of the changed column, so the tax type is
            // read from that column.
            DataRow ADataRow = (DataRow) sender;
            //Get Tax Type
            String sTaxType = ADataRow.getColumns().get(RowNum).getValue().toString();
            //Sub Total
            Double SoldAmount = Double.parseDouble(ADataRow.getColumns().get(ADataRow.getColumnIndex("SubTotal")).getValue().toString());
            // The sales tax type rows with this code are loaded, and the first exact,
            // case-sensitive match computes the tax from its rate, the SubTotal as the sold
            // amount, and its inclusive flag. TaxableAmt gets that amount to two decimals, or 0.00
            // in zero-tax mode. With no match, TaxableAmt keeps its old value.
            Double Tax = 0.0;
            //Find the proper Tax Rate and Tax Inclusive
            if (sTaxType.length() > 0) {
                List<TaxTypeRecord> ARecord = new ArrayList<TaxTypeRecord>();
                //Select from TaxType
                String sQuery = "Select * From TaxType Where 1=1 And SupplyPurchase='S' And TaxType='%s' ";
                // The tax type's quotes are doubled before it is placed in the query text.
                SQLLiteDataAdapter ADataTable = new SQLLiteDataAdapter(new DBConn(this, true), String.format(sQuery, sTaxType.replace("'", "''")), "TaxType");
                ADataTable.Fill();
                if (ADataTable.getDataTable() != null) {
                    ARecord = new ArrayList<TaxTypeRecord>();
                    for (DataRow ARow : ADataTable.getDataTable().Rows()) {
                        ARecord.add(new TaxTypeRecord(ARow));
                    }
                }
                //Verify the result
                for (int i = 0; i <= ARecord.size() - 1; i ++) {
                    if (ARecord.get(i).getTaxType().equals(sTaxType) == false) continue;
                    IngeniousTax ATax = new IngeniousTax();
                    TaxRecord ATaxRecord = ATax.CalcTaxAmount(ARecord.get(i).getTaxRate(), SoldAmount, ARecord.get(i).isInclusive());
                    if (Android_IsZeroTax == true) {
                        ((DataRow)sender).getColumns().get(((DataRow)sender).getColumnIndex("TaxableAmt")).setValue(String.format("%.2f", 0.0));
                    } else {
                        ((DataRow)sender).getColumns().get(((DataRow)sender).getColumnIndex("TaxableAmt")).setValue(String.format("%.2f", ATaxRecord.getTaxAmount()));
                    }
                    Tax = Double.parseDouble(String.format(Locale.US, "%.2f", ATaxRecord.getTaxAmount()));
                    break;
                }
                Double DiscountAmount = Double.parseDouble(ADataRow.getColumns().get(ADataRow.getColumnIndex("DiscountAmt")).getValue().toString());
                Double Qty = Double.parseDouble(ADataRow.getColumns().get(ADataRow.getColumnIndex("Qty")).getValue().toString());
                Double UnitPrice = Double.parseDouble(ADataRow.getColumns().get(ADataRow.getColumnIndex("UnitPrice")).getValue().toString());
            }
        }
    }
}
