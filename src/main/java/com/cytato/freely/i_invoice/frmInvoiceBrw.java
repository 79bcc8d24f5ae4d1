/*
 * Android screen that lists invoice headers from the local SQLite table PlugIns_IV and lets the
 * user filter, sort, delete, print and upload them. onCreate loads four saved filter values from
 * Registry rows, then RetrieveData fills the list and refreshes the sales total and the
 * uploaded-row count. Buttons and list taps open other forms through
 * IngeniousIntentForm.ShowDialog, and onActivityResult dispatches their answers by request code.
 * Every confirmation dialog shares the single onClick(DialogInterface) callback, so the AButton
 * field must be set before a dialog is shown to tell that callback which action YES belongs to.
 * Printing goes to a Bluetooth POS printer when one connects, otherwise to a server-built PDF.
 */
package com.cytato.freely.i_invoice;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.Invoice.InvoiceAdapter;
import com.cytato.freely.i_invoice.DAL.Invoice.InvoiceCommand;
import com.cytato.freely.i_invoice.DAL.Invoice.InvoiceRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.DocumentMode;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.IngeniousDialogResult;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.IngeniousMessageBoxButtons;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.FreelyReportPOS1;
import com.cytato.freely.i_invoice.FreelyClass.Tax.TaxSummary;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenu;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuCreator;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuItem;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView.OnMenuItemClickListener;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements four listener interfaces so list taps, dialog buttons, swipe-menu taps and view
 * clicks all return to this activity; the two onClick overloads are told apart only by their
 * parameter types.
 */
public class frmInvoiceBrw extends IngeniousBaseForm
		implements
			OnItemClickListener,DialogInterface.OnClickListener,OnMenuItemClickListener,View.OnClickListener {

	/**
	 * Request code passed with the storage-write permission request in GeneratePDFReport.
	 */
	private static final int REQUEST = 112;
	/**
	 * Rows currently shown in the list; list and context-menu positions index into it, so it must
	 * stay in step with the adapter built in RetrieveData. Null until the first fill succeeds.
	 */
	List<InvoiceRecord> ARecord = null;
	private SwipeMenuListView gvRecord = null;
	SQLLiteDataAdapter AAdapter = null;
    private  TextView txtTotalRecordSync = null;
	private DBConn DBSetting = null;
	private TextView txtTotalSales = null;
    private TextView txtFilter = null;
	private TextView lblFilltering = null;
    /**
     * Table names for invoice headers and detail lines; also written into each uploaded JSON
     * object as TableName.
     */
    final String PlugIns_IV = "PlugIns_IV";
	final String PlugIns_IVDTL = "PlugIns_IVDTL";
	/**
	 * Context-menu entries; each item's id is its index here, which onContextItemSelected uses to
	 * map the chosen item back to its name.
	 */
	String[] menuItems = new String[] { "Print" };
	AppAccessRight AppRight = null;
	/**
	 * Which confirmation or choice dialog is pending; onClick(DialogInterface) branches on it, so
	 * every dialog sets it before show().
	 */
	IngeniousMessageBoxButtons AButton = IngeniousMessageBoxButtons.None;
	/**
	 * List position captured by the swipe delete button and read again when the user confirms the
	 * delete.
	 */
	int gvPosition = -1;
	Button btnAdd;
	Button btnInquiry;
	Button btnSort;
	/**
	 * Date range filter; an empty value means no date filter. Both values are spliced into SQL as
	 * quoted text and compared with DocDate, and they persist in the Registry rows keyed by
	 * RegID_0 and RegID_1.
	 */
	String sDateFrom;
	String sDateTo;
	/**
	 * Set only from the inquiry dialog; when true the sync queries also apply the
	 * sDateFrom..sDateTo range.
	 */
	boolean bFilterDate;
	/**
	 * When true, sync sends only rows whose IsUpload is not 'Y'; onCreate turns it on.
	 */
	boolean bFilterUnsync = false;
	String sDebtorCode = "";
	/**
	 * "Y" drops the not-yet-uploaded restriction in the list and total queries and makes the
	 * filter dialog clear the date range.
	 */
	String sIsShowAllRecord;
	/**
	 * From the filter dialog; when show-all is "Y" it decides whether the debtor code survives.
	 */
	String sIsFilterDebtor = "";
	/**
	 * Document picked from the context menu, kept in fields because the report picker answers
	 * later through onClick.
	 */
	String sReportDocNo = "";
	long iReportDocKey = -1;
	/**
	 * Sort column and direction used by RetrieveData; the sort form replaces them, and they are
	 * quoted and reduced to Asc/Desc before use.
	 */
	String sSortField = "DocNo";
	String sAscField = "Desc";
	/**
	 * Registry keys for the four persisted filter values: date from, date to, show-all flag and
	 * debtor code, in that order. They are bound with Long.parseLong, so they must stay numeric
	 * strings.
	 */
	String RegID_0 = "204";
	String RegID_1="205";
	String RegID_2="206";
	String RegID_3="223";



	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_frm_invoice_brw);
		super.onCreate(savedInstanceState);
		// DocType() later passes this value to the entry and dialog forms and to InvoiceCommand.
		setDocType("IV");
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
		}

		// Connection used for the Registry reads and writes in GetFilterRecord and
		// CommitFilterRecord.
		DBSetting = new DBConn(this,true);
		// Must run before RetrieveData and DisplayFiltering: both read sDateFrom and sDateTo,
		// which stay null until it loads them, and a null there makes RetrieveData fail inside its
		// catch with an empty list.
		GetFilterRecord();
		RetrieveData(sDateFrom, sDateTo, "");
		AppRight  = new AppAccessRight();
		// Set after the first retrieve because only the sync queries read it; sync defaults to
		// unsent rows until the inquiry dialog says otherwise.
		bFilterUnsync = true;
		DisplayFiltering();
	}

	/**
	 * Builds the filter label from the current fields. Example: debtor "C1", range F to T gives
	 * "DebtorCode =C1,DateFrom >=F And DateTo<=T". With all three empty it shows "(All Record(s)
	 * Show)". With no debtor and only one date set, sShow stays empty and the label is blanked.
	 */
	private void DisplayFiltering() {
		String sShow = "";
			if (sDebtorCode.length() > 0) {
				sShow = String.format("DebtorCode =%s,", sDebtorCode);
				lblFilltering.setText(String.format("DebtorCode =%s,", sDebtorCode));
			}

		if (sDateFrom.length() > 0 && sDateTo.length() > 0) {
			if (sShow.length() > 0) {
				sShow += String.format("DateFrom >=%s And DateTo<=%s", sDateFrom, sDateTo);
			}else {
				sShow = String.format("DateFrom >=%s And DateTo<=%s", sDateFrom, sDateTo);
			}

		}

		if (sDebtorCode.length() == 0 &&  sDateFrom.length()==0 && sDateTo.length()==0)
			lblFilltering.setText("(All Record(s) Show)");
		else
				lblFilltering.setText(sShow);

	}

	/**
	 * For each of the four Registry keys it reads RegValue from the first matching row, or, when
	 * none exists, inserts a row with RegType 1 and an empty RegValue and uses a default. The
	 * defaults are "" everywhere except the show-all flag, which is "N" in memory while the stored
	 * value is "". Neither differs from "N" in effect, since only "Y" is tested. Any exception is
	 * swallowed, leaving later fields at their previous values.
	 */
	public void GetFilterRecord() {
		try {

			Cursor AData = DBSetting.SQLLiteDB().rawQuery(
					String.format("Select * From Registry  Where RegID='%s'", RegID_0), null);



			if (AData.getCount() > 0) {
				AData.moveToFirst();
				sDateFrom = AData.getString(AData.getColumnIndex("RegValue"));
			}else
			{
				// Parameters are bound rather than formatted in, so the stored values need no
				// quoting.
				String sql = String.format("INSERT INTO %s (%s) VALUES(%s);",
						"Registry",
						"RegID,RegType,RegValue",
						"?,?,?");
				SQLiteStatement insert = DBSetting.SQLLiteDB().compileStatement(sql);
				insert.bindLong(1, Long.parseLong(RegID_0)); //RegID
				insert.bindLong(2, 1); //RegType
				insert.bindString(3, ""); //RegValue
				insert.executeInsert();
				sDateFrom = "";
			}

			AData = DBSetting.SQLLiteDB().rawQuery(
					String.format("Select * From Registry  Where RegID='%s'", RegID_1), null);

			if (AData.getCount() > 0) {
				AData.moveToFirst();
				sDateTo = AData.getString(AData.getColumnIndex("RegValue"));
			}else
			{
				String sql = String.format("INSERT INTO %s (%s) VALUES(%s);",
						"Registry",
						"RegID,RegType,RegValue",
						"?,?,?");
				SQLiteStatement insert = DBSetting.SQLLiteDB().compileStatement(sql);
				insert.bindLong(1, Long.parseLong(RegID_1)); //RegID
				insert.bindLong(2, 1); //RegType
				insert.bindString(3, ""); //RegValue
				insert.executeInsert();
				sDateTo = "";
			}

			AData = DBSetting.SQLLiteDB().rawQuery(
					String.format("Select * From Registry  Where RegID='%s'", RegID_2), null);

			if (AData.getCount() > 0) {
				AData.moveToFirst();
				sIsShowAllRecord = AData.getString(AData.getColumnIndex("RegValue"));
			}else
			{
				String sql = String.format("INSERT INTO %s (%s) VALUES(%s);",
						"Registry",
						"RegID,RegType,RegValue",
						"?,?,?");
				SQLiteStatement insert = DBSetting.SQLLiteDB().compileStatement(sql);
				insert.bindLong(1, Long.parseLong(RegID_2)); //RegID
				insert.bindLong(2, 1); //RegType
				insert.bindString(3, ""); //RegValue
				insert.executeInsert();
				sIsShowAllRecord = "N";

			}


			AData = DBSetting.SQLLiteDB().rawQuery(
					String.format("Select * From Registry  Where RegID='%s'", RegID_3), null);

			if (AData.getCount() > 0) {
				AData.moveToFirst();
				sDebtorCode = AData.getString(AData.getColumnIndex("RegValue"));
			}else
			{
				String sql = String.format("INSERT INTO %s (%s) VALUES(%s);",
						"Registry",
						"RegID,RegType,RegValue",
						"?,?,?");
				SQLiteStatement insert = DBSetting.SQLLiteDB().compileStatement(sql);
				insert.bindLong(1, Long.parseLong(RegID_3)); //RegID
				insert.bindLong(2, 1); //RegType
				insert.bindString(3, ""); //RegValue
				insert.executeInsert();
				sDebtorCode = "";
			}

		} catch (Exception e) {

		}
	}


	/**
	 * Looks up the views, wires this activity as listener for them, and installs the swipe menu on
	 * the list.
	 */
	@Override
	public void InitComponent() {

		try {
			super.InitComponent();
			gvRecord = (SwipeMenuListView) findViewById(R.id.listRecord);
			gvRecord.setClickable(true);
			gvRecord.setOnItemClickListener(this);


			txtTotalRecordSync = (TextView) findViewById(R.id.txtTotalRecordSync);
			txtTotalSales = (TextView) findViewById(R.id.txtTotalSales);
            txtFilter = (TextView) findViewById(R.id.lblFilltering);
			lblFilltering = (TextView) findViewById(R.id.txtFilltering);
			btnAdd = (Button) findViewById(R.id.btnAdd);
			btnInquiry = (Button) findViewById(R.id.btnSort);
			btnSort= (Button) findViewById(R.id.btnInquiry);

			// Enables long-press on list rows, which leads to onCreateContextMenu and then
			// onContextItemSelected.
			registerForContextMenu(gvRecord);

			// Gives every row's swipe menu a single red delete item of width 200; being the only
			// item, it arrives in onMenuItemClick as index 0.
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					// create delete item
					SwipeMenuItem openItem = new SwipeMenuItem(
							getApplicationContext());
					// set item background
					openItem.setBackground(new ColorDrawable(Color.rgb(
							0xF9, 0x3F, 0x25)));
					// set item width
					openItem.setWidth(200);
					// set a icon
					openItem.setIcon(R.drawable.delete);
					// add to menu
					menu.addMenuItem(openItem);

				}
			};

			gvRecord.setMenuCreator(creator);
			gvRecord.setOnMenuItemClickListener(this);
			txtFilter.setOnClickListener(this);
			btnAdd.setOnClickListener(this);
			btnInquiry.setOnClickListener(this);
			btnSort.setOnClickListener(this);
            txtFilter.setPaintFlags(txtFilter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		} catch (Exception e) {

		}

	}

	/**
	 * The swipe delete button only records the row and opens a YES/NO dialog. AButton must be
	 * Delete before show() so the shared dialog callback performs the delete.
	 */
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
			case 0 :
				// delete
				gvPosition = position;
				AButton = IngeniousMessageBoxButtons.Delete;
				new AlertDialog.Builder(this)
						.setMessage(getString(R.string.AppConfrimToDelete))
						.setTitle(getString(R.string.DialogShortTitle))
						.setPositiveButton("YES", this)
						.setNegativeButton("NO", this).show();
				break;
		}
		return false;
	}

	/**
	 * Context menu for a list row: the header shows that row's DocNo from ARecord, and each
	 * menuItems entry is added with its index as both id and order.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		if (v.getId() == R.id.listRecord) {

			AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
			if (info != null) {

				if (info.position > -1) {
					menu.setHeaderTitle(ARecord.get(info.position).getDocNo());
					for (int i = 0; i < menuItems.length; i++) {
						menu.add(Menu.NONE, i, i, menuItems[i]);
					}
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item selection closes the form
		try {
			finish();
			return super.onOptionsItemSelected(item);
		} catch (Exception e) {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The parameters shadow the fields of the same name, so a call with "" lists without filters
	 * while the saved filter fields keep their values. Non-ADMIN users see only rows whose
	 * upper-cased CreatedAndroidID equals their login user ID. Rows already uploaded are hidden
	 * unless the application shows synced records or show-all is "Y". At most 100 rows are
	 * returned.
	 */
	public void RetrieveData(String sDateFrom, String sDateTo,String sDebtorCode) {

		try {
			// Placeholder that keeps sFilter starting with AND, so the debtor clause can always be
			// appended after it.
			String sFilter = " AND 1=1 ";
			if (sDateFrom.length() > 0 && sDateTo.length() > 0) {
				// The date clause is used only when both ends are given. Example: from F to T
				// gives " AND DocDate>='F' And DocDate<='T' "; a debtor C1 then appends " AND
				// DebtorCode='C1' ".
				sFilter = String.format(" AND DocDate>='%s' And DocDate<='%s' ", quoteLiteral(sDateFrom), quoteLiteral(sDateTo));
			}

			if (sDebtorCode.length() > 0)
				sFilter += String.format(" AND DebtorCode='%s' ",sDebtorCode.replace("'", "''"));

			String sSql = "";
			// The column is wrapped in double quotes with inner quotes doubled, and the direction
			// is reduced to Asc, Desc or "". Example: " desc " becomes "Desc", while "down"
			// becomes "" and SQLite then sorts ascending.
			String sOrderField = quoteIdentifier(sSortField);
			String sOrderDirection = sortDirection(sAscField);
			if  (!IngeniousApplication.isShowSyncRecord() && !sIsShowAllRecord.equals("Y")) {


				if (IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("ADMIN"))
					sSql = String
							.format("Select * From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y'  %s Order By %s %s LIMIT 100",
									PlugIns_IV, sFilter, sOrderField, sOrderDirection);
				else
					sSql = String
						.format("Select * From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND upper(CreatedAndroidID)='%s' %s Order By %s %s LIMIT 100",
								PlugIns_IV, IngeniousApplication.getLogIn().getUserID(),sFilter,sOrderField,sOrderDirection);
			}else {

				if (IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("ADMIN"))
					sSql = String
							.format("Select * From %s Where 1=1   %s Order By %s %s LIMIT 100",
									PlugIns_IV,  sFilter,sOrderField,sOrderDirection);
				else
					sSql = String
						.format("Select * From %s Where 1=1 AND upper(CreatedAndroidID)='%s' %s Order By %s %s LIMIT 100",
								PlugIns_IV, IngeniousApplication.getLogIn().getUserID(),sFilter,sOrderField,sOrderDirection);
			}


			// Replaces the shared AAdapter. When the cursor is null, ARecord and the list's
			// adapter keep their previous contents.
			AAdapter = new SQLLiteDataAdapter(new DBConn(this,true), sSql, PlugIns_IV);
			AAdapter.Fill();
			if (AAdapter.SQLLiteCursor() != null) {
				ARecord = new ArrayList<InvoiceRecord>();
				for (int i = 0; i <= (AAdapter.getDataTable().Rows().size() - 1); i++) {
					InvoiceRecord AValue = new InvoiceRecord(
							AAdapter.getDataTable().Rows().get(i), DocumentMode.None,null);
					ARecord.add(AValue);
				}
				gvRecord.setAdapter(new InvoiceAdapter(this, ARecord));
			}
			// Totals and sync count are refreshed on every retrieve. GetTotalSales takes the dates
			// from these arguments but reads the debtor code from the field.
			GetTotalSales(sDateFrom,sDateTo);
			GetSyncCount();
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
	}

	/**
	 * Sums NetTotal under the same date, debtor and upload conditions as the list, but both
	 * branches restrict to the login user's rows and there is no ADMIN case. The single aggregate
	 * row is formatted with grouping and two decimals; for example, 1234567.5 shows as
	 * "1,234,567.50".
	 */
	private void GetTotalSales(String sDate_From, String sDate_To) {
		try {
			String sFilter = " AND 1=1 ";
			if (sDate_From.length() > 0 && sDate_To.length() > 0) {
				sFilter = String.format(" AND DocDate>='%s' And DocDate<='%s' ", quoteLiteral(sDate_From), quoteLiteral(sDate_To));
			}

			if (sDebtorCode.length() > 0)
				sFilter += String.format(" AND DebtorCode='%s' ",sDebtorCode.replace("'", "''"));

			String sSql;
				if (!IngeniousApplication.isShowSyncRecord() && !sIsShowAllRecord.equals("Y"))
					sSql = String
						.format("Select SUM(NetTotal) as NetTotal From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND upper(CreatedAndroidID)='%s' %s  Order By DocNo Desc ",
								PlugIns_IV, IngeniousApplication.getLogIn().getUserID(),sFilter);
				else
					sSql = String
						.format("Select SUM(NetTotal) as NetTotal From %s Where 1=1 AND upper(CreatedAndroidID)='%s' %s Order By DocNo Desc ",
								PlugIns_IV, IngeniousApplication.getLogIn().getUserID(),sFilter);
			SQLLiteDataAdapter AAdapter = new SQLLiteDataAdapter(new DBConn(this,true),
					sSql, PlugIns_IV);
			AAdapter.Fill();

			for (int i = 0; i <= (AAdapter.getDataTable().Rows().size() - 1); i++) {
				List<DataColumn> AColumn = AAdapter.getDataTable().Rows().get(i).getColumns();

				Double dblSales = Convertion.StrToDbl(AColumn.get(0)
						.getValue().toString());

                DecimalFormat decim = new DecimalFormat("#,###,##0.00");

				txtTotalSales.setText(decim.format(dblSales));
			}
		}catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Uploads invoice headers of the login user as a JSON array: all of them, or only unsent ones
	 * when bFilterUnsync is set, and within the date range when bFilterDate is set. Each row
	 * becomes an object with every column plus DeviceID and TableName; number columns are sent as
	 * two-decimal grouped text, so 1234.5 goes out as "1,234.50".
	 */
	private void SyncMaster() {
		try {
			FreelyJSON AJSON = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
			// When the web service is set up, a connection dialog is prompted before the upload.
			if (AJSON.isWebServiceSetup()) {
				AJSON.PromptConnectionDialog();
			}

			JSONArray AJSONArray = new JSONArray();
			String sSql = String.format("Select * From %s Where 1=1 AND upper(CreatedAndroidID)='%s' ",
					PlugIns_IV, IngeniousApplication.getLogIn().getUserID());
			if (bFilterUnsync)
				sSql += String.format(" AND %s", "ifnull(IsUpload,'N') != 'Y'");

			String sSqlFilter = sSql;
			if (bFilterDate) {
				sSqlFilter = String.format("%s AND DocDate>='%s' And DocDate<='%s'",sSql, quoteLiteral(sDateFrom),quoteLiteral(sDateTo));
			}
			DBConn AConn = new DBConn(this,true);
			SQLLiteDataAdapter AAdapter = new SQLLiteDataAdapter(
					AConn, sSqlFilter, PlugIns_IV);
			AAdapter.Fill();
			for (int i = 0; i <= (AAdapter.getDataTable().Rows().size() - 1); i++) {
				List<DataColumn> AColumn = AAdapter.getDataTable().Rows().get(i).getColumns();

				long lROWID = Long.parseLong(AColumn.get(
						AAdapter.getDataTable().getColumnIndex("_id"))
						.getValue().toString());
				if (lROWID > -1) {
					JSONObject obj = new JSONObject();
					for (int iCol = 0; iCol <= (AColumn.size() - 1); iCol++) {
						String sColumnName = AColumn.get(iCol).getColumnName();
						if (AColumn.get(iCol).getDataType() == Double.class
								|| AColumn.get(iCol).getDataType() == Double.class
								|| AColumn.get(iCol).getDataType() == double.class
								|| AColumn.get(iCol).getDataType() == Float.class) {

							obj.put(sColumnName, (new DecimalFormat(
									"#,###,##0.00")).format(Convertion
									.StrToDbl(AColumn.get(iCol).getValue()
											.toString())));
						} else {
							// The JSON value is taken before the IsUpload and UploadDate edits
							// below, so the server receives the row's state as it was before this
							// sync.
							obj.put(sColumnName, AColumn.get(iCol).getValue());
						}

						// Marks the in-memory row as uploaded and stamps it "yyyy/MM/dd HH:mm:ss";
						// these edits reach the database only through AAdapter.Update below.
						if (sColumnName.equals("IsUpload")) {
							AColumn.get(iCol).setValue("Y");
						}

						if (sColumnName.equals("UploadDate")) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy/MM/dd HH:mm:ss");
							Date AUploadDate = new Date();

							AColumn.get(iCol).setValue(sdf.format(AUploadDate));
						}
					}
					obj.put("DeviceID", IngeniousApplication.getAndroidID());
					obj.put("TableName", PlugIns_IV);
					AJSONArray.put(obj);
				}

			}

			// Rows are written back as uploaded only when the server call reports success, so a
			// failed upload leaves them unsent for the next sync.
			if (AJSONArray.length() > 0) {
				if (AJSON.UpdateRecord(AJSONArray))
					AAdapter.Update();
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Uploads the detail lines of the same header set SyncMaster selects, joined on DocKey, with
	 * the unsent and date filters applied to the header columns. Number columns go as four-decimal
	 * grouped text. Nothing local is marked here, and the server's answer is not checked.
	 */
	private void SyncDetail() {
		try {
			FreelyJSON AJSON = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
			AJSON.isWebServiceSetup();

			String sSql = String
					.format("Select B.* From PlugIns_IV as A  LEFT JOIN PlugIns_IVDTL as B On A.DocKey = B.DocKey Where 1=1 AND upper(A.CreatedAndroidID)='%s' ",
							 IngeniousApplication.getLogIn().getUserID());
			if (bFilterUnsync) {
				sSql = String.format("%s AND %s", sSql, "ifnull(A.IsUpload,'N') != 'Y'");
			}
			String sSqlFilter = sSql;
			if (bFilterDate) {
				sSqlFilter = String.format("%s AND A.DocDate>='%s' And A.DocDate<='%s'",sSql, quoteLiteral(sDateFrom),quoteLiteral(sDateTo));
			}
			SQLLiteDataAdapter AAdapter = new SQLLiteDataAdapter(
					new DBConn(this,true), String.format(sSqlFilter),
					PlugIns_IVDTL);
			AAdapter.Fill();
			if (AAdapter.getDataTable() != null) {
				JSONArray AJSONArray = new JSONArray();
				for (int i = 0; i <= (AAdapter.getDataTable().Rows().size() - 1); i++) {
					List<DataColumn> AColumn = AAdapter.getDataTable().Rows()
							.get(i).getColumns();

					long iROWID = Long.parseLong(AColumn.get(AAdapter.getDataTable().getColumnIndex("_id")).getValue().toString());

					if (iROWID > -1) {

						JSONObject obj = new JSONObject();
						for (int iCol = 0; iCol <= (AColumn.size() - 1); iCol++) {
							String sColumnName = AColumn.get(iCol).getColumnName();
							if (sColumnName.equals("UnitPrice"))
								sColumnName = sColumnName;

							if (AColumn.get(iCol).getDataType() == Double.class
									|| AColumn.get(iCol).getDataType() == double.class
									|| AColumn.get(iCol).getDataType() == Double.class
									|| AColumn.get(iCol).getDataType() == Float.class) {
								obj.put(sColumnName,
										(new DecimalFormat("#,###,##0.0000"))
												.format(Convertion.StrToDbl(AColumn
														.get(iCol).getValue()
														.toString())));
							} else {
								obj.put(sColumnName, AColumn.get(iCol)
										.getValue());
							}

						}
						obj.put("DeviceID", IngeniousApplication.getAndroidID());
						obj.put("TableName", PlugIns_IVDTL);
						AJSONArray.put(obj);
					}
				}
				if (AJSONArray.length() > 0) {

					AJSON.UpdateRecord(AJSONArray);

				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Detail lines go first because their query filters on the header's IsUpload. Once SyncMaster
	 * marks headers 'Y', an unsent-only detail query would no longer find their lines. The list is
	 * then reloaded without filters.
	 */
	private boolean SyncDataToSQL() {

		try {
			SyncDetail();
			SyncMaster();

			RetrieveData("","","");
			return true;
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}

	/**
	 * Handles the context-menu Print choice for the long-pressed row. It stores the row's DocNo
	 * and DocKey, then prints to a Bluetooth POS printer when one connects, or otherwise builds a
	 * PDF. For POS it lists the report layouts stored for DocType IV and lets the user choose one;
	 * the choice arrives in onClick(DialogInterface) under AButton Report.
	 */
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) { // List item selected

		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();

		if (info != null) {
			sReportDocNo = "";
			iReportDocKey = -1;
			if (info.position > -1) {

				int menuItemIndex = item.getItemId();
				// The item id equals its index in menuItems, as set in onCreateContextMenu.
				String menuItemName = menuItems[menuItemIndex];
				sReportDocNo = ARecord.get(info.position).getDocNo();
				iReportDocKey = ARecord.get(info.position).getDocKey();


				if (menuItemName.toUpperCase().equals("Print".toUpperCase())) {
					DBConn AConn = new DBConn(this,true);
					SQLLiteDataAdapter ADTAdapter = new SQLLiteDataAdapter(AConn,
														String.format("Select * From %s Where 1=1 And DocKey = '%s'", PlugIns_IV, iReportDocKey),
														PlugIns_IV);
					ADTAdapter.Fill();
					DataTable ADataTable = ADTAdapter.getDataTable();



					if (!BluetoothUtil.connectBlueTooth(getBaseContext()))
					{
						GeneratePDFReport(sReportDocNo,iReportDocKey);
					}else{
						SQLLiteDataAdapter APrintAdpt = new SQLLiteDataAdapter(
								AConn,
								String.format("Select * From %s WHERE DocType='%s' ","Freely_Android_Report", "IV"),
								"Freely_Android_Report");
						APrintAdpt.Fill();

						DataTable ADT = APrintAdpt.getDataTable();
						// A null table means the layout query failed; an empty table still opens
						// the picker, with no entries.
						if (ADT == null) {
							Toast.makeText(this, "Invoice Report Not Found!",
										Toast.LENGTH_LONG).show();
							return true;
						}
                        AButton = IngeniousMessageBoxButtons.Report;

                       // reports holds the layout names in row order; the picker's `which` index
                       // in onClick selects from this same array.
                       reports = new String[ADT.Rows().size()];

					   AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Choose A Report");

						for (int i = 0; i <= ADT.Rows().size() - 1; i++) {
                            String sReport;
                            List<DataColumn> AColumn = ADT.Rows().get(i).getColumns();
                            sReport = AColumn.get(ADT.getColumnIndex("ReportName"))
                                .getValue().toString();
                            reports[i] = sReport;
                        }

					   builder.setItems(reports, this);

					   AlertDialog dialog = builder.create();
					   dialog.show();
                    }
				}

			}
		}
		return true;
	}


	/**
	 * Layout names shown in the report picker, filled just before the picker opens.
	 */
	String[] reports;

	/**
	 * Doubles single quotes so the value can sit inside '...' in SQL; "a'b" becomes "a''b", and
	 * null becomes "".
	 */
	private static String quoteLiteral(String sValue) {
		return sValue == null ? "" : sValue.replace("'", "''");
	}

	/**
	 * Makes a double-quoted SQL identifier; DocNo becomes "DocNo" and a"b becomes "a""b". Null
	 * gives "", an empty quoted name.
	 */
	private static String quoteIdentifier(String sName) {
		return "\"" + (sName == null ? "" : sName.replace("\"", "\"\"")) + "\"";
	}

	/**
	 * Only Asc or Desc, ignoring case and surrounding spaces, pass through in canonical form;
	 * anything else, including null, yields "" so no other text reaches ORDER BY.
	 */
	private static String sortDirection(String sValue) {
		if (sValue == null)
			return "";
		String sTrim = sValue.trim();
		if (sTrim.equalsIgnoreCase("Asc"))
			return "Asc";
		if (sTrim.equalsIgnoreCase("Desc"))
			return "Desc";
		return "";
	}

	/**
	 * Below Android M, or with a null context or permission list, it reports true without
	 * checking; otherwise it returns false at the first permission not granted.
	 */
	private static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Sends the header and detail rows of one invoice to the server, tagged with JSONType Master
	 * or Detail, then asks it for a PDF and opens it in a viewer. AButton becomes Restore first,
	 * so YES on the error dialogs below does nothing in onClick(DialogInterface). The permission
	 * request returns immediately, so the rest runs whether or not the user grants it.
	 */
	private void GeneratePDFReport(String sReportDocNo,long iReportDocKey)
	{
		try {
			AButton = IngeniousMessageBoxButtons.Restore;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				String[] PERMISSIONS = {   Manifest.permission.WRITE_EXTERNAL_STORAGE};

				if (!hasPermissions(this, PERMISSIONS)) {
					ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST );
				}
			}

			FreelyJSON AJSON = new FreelyJSON(getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
			JSONArray AJSONMasterArray = new JSONArray();
			JSONArray AJSONDtlArray = new JSONArray();
			JSONObject obj = null;

			SQLLiteDataAdapter ADTAdapter = new SQLLiteDataAdapter(new DBConn(this,true),
					String.format("Select * From %s Where 1=1 And DocKey = '%s'", PlugIns_IV, iReportDocKey),
					PlugIns_IV);
			ADTAdapter.Fill();
			if (ADTAdapter.getDataTable() != null) {
				for (int i = 0; i <= (ADTAdapter.getDataTable().Rows().size() - 1); i++) {
					List<DataColumn> AColumn = ADTAdapter.getDataTable().Rows().get(i).getColumns();

					long lROWID = Long.parseLong(AColumn.get(ADTAdapter.getDataTable().getColumnIndex("_id")).getValue().toString());
					if (lROWID > -1) {
						obj = new JSONObject();
						for (int iCol = 0; iCol <= (AColumn.size() - 1); iCol++) {
							String sColumnName = AColumn.get(iCol).getColumnName();
							if (AColumn.get(iCol).getDataType() == Double.class
									|| AColumn.get(iCol).getDataType() == double.class
									|| AColumn.get(iCol).getDataType() == Double.class
									|| AColumn.get(iCol).getDataType() == Float.class) {
								obj.put(sColumnName,
										(new DecimalFormat("#,###,##0.0000")).format(Convertion.StrToDbl(AColumn.get(iCol).getValue().toString())));
							} else {
								obj.put(sColumnName, AColumn.get(iCol).getValue());
							}

						}
						obj.put("DeviceID", IngeniousApplication.getAndroidID());
						obj.put("TableName", PlugIns_IV);
						obj.put("JSONType", "Master");
						AJSONMasterArray.put(obj);
					}
				}
			}

			// The header array is sent even when empty; the detail array is sent only when its
			// query returned a table.
			AJSON.UpdateRecord(AJSONMasterArray);



			ADTAdapter = new SQLLiteDataAdapter(new DBConn(this,true),
					String.format("Select B.* From %s as A  LEFT JOIN %s as B On A.DocKey = B.DocKey Where 1=1 And B.DocKey = '%s'", PlugIns_IV,PlugIns_IVDTL, iReportDocKey),
					PlugIns_IVDTL);
			ADTAdapter.Fill();
			if (ADTAdapter.getDataTable() != null) {
				for (int i = 0; i <= (ADTAdapter.getDataTable().Rows().size() - 1); i++) {
					List<DataColumn> AColumn = ADTAdapter.getDataTable().Rows().get(i).getColumns();

					long lROWID = Long.parseLong(AColumn.get(ADTAdapter.getDataTable().getColumnIndex("_id")).getValue().toString());
					if (lROWID > -1) {
						obj = new JSONObject();
						for (int iCol = 0; iCol <= (AColumn.size() - 1); iCol++) {
							String sColumnName = AColumn.get(iCol).getColumnName();
							if (AColumn.get(iCol).getDataType() == Double.class
									|| AColumn.get(iCol).getDataType() == double.class
									|| AColumn.get(iCol).getDataType() == Double.class
									|| AColumn.get(iCol).getDataType() == Float.class) {
								obj.put(sColumnName,
										(new DecimalFormat("#,###,##0.0000")).format(Convertion.StrToDbl(AColumn.get(iCol).getValue().toString())));
							} else {
								obj.put(sColumnName, AColumn.get(iCol).getValue());
							}

						}
						obj.put("DeviceID", IngeniousApplication.getAndroidID());
						obj.put("TableName", PlugIns_IVDTL);
						obj.put("JSONType", "Detail");
						AJSONDtlArray.put(obj);
					}
				}

				AJSON.UpdateRecord(AJSONDtlArray);
			}


            // Spaces are removed from the document number before it is passed to PrintDocument2,
            // so "IV 001" goes as "IV001". This changes only the parameter, not the field.
            sReportDocNo = sReportDocNo.replace(" ","");
			File final_File = AJSON.PrintDocument2(sReportDocNo,PlugIns_IV, iReportDocKey);
				if (final_File != null) {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						Uri fileUri = FileProvider.getUriForFile(getApplicationContext(),
								getApplicationContext().getPackageName() + ".provider",
								final_File);
						intent.setDataAndType(fileUri, "application/pdf");
						intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					} else {
						intent.setDataAndType(Uri.fromFile(final_File), "application/pdf");
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(intent);

				}else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(String.format("Get PDF From Server :%s Fail",sReportDocNo))
								.setTitle(getString(R.string
										.DialogShortTitle))
										.setPositiveButton(
												"YES", this).show();
				}
		}
		catch (Exception e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(e.getMessage())
					.setTitle(getString(R.string
							.DialogShortTitle))
					.setPositiveButton(
							"YES", this).show();
		}
	}


	/**
	 * Dispatches results from the forms opened in onClick(View) and onItemClick by comparing the
	 * request code with each IngeniousDialogResult ordinal. getStringExtra returns null for a
	 * missing extra, and the toString call then throws into the empty catch, abandoning that
	 * branch.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// After the entry form closes, the list reloads without filters whatever the result
			// code.
			if (requestCode == IngeniousDialogResult.InvoiceEntry.ordinal()) {
				RetrieveData("","","");
			}else if (requestCode == IngeniousDialogResult.DocumentSortEntry.ordinal()) {
				if (resultCode == RESULT_OK) {
					sSortField = data.getStringExtra("SortField").toString();
                    sAscField = data.getStringExtra("AscField").toString();
					RetrieveData(sDateFrom,sDateTo,sDebtorCode);
				}
			}else if (requestCode == IngeniousDialogResult.FilterInqiryDialog.ordinal()) {
				if (resultCode == RESULT_OK) {
					bFilterDate = data.getStringExtra("FilterDate")
							.toString().equals("Y");
					bFilterUnsync = data.getStringExtra("FilterUnsync")
							.toString().equals("Y");
					sDateFrom = data.getStringExtra("DateFrom").toString();
					sDateTo = data.getStringExtra("DateTo").toString();
					AButton = IngeniousMessageBoxButtons.Sync;
					new AlertDialog.Builder(this)
							.setMessage(
									getString(R.string
											.AppConfrimToSyncToAutoCount))
							.setTitle(getString(R.string
									.DialogShortTitle))
							.setPositiveButton(
									"YES", this)
							.setNegativeButton(
									"NO", this).show();
				}
			}else if (requestCode == IngeniousDialogResult.FilterGridDialog.ordinal()) {
				if (resultCode == RESULT_OK) {

					sDateFrom = data.getStringExtra("DateFrom").toString();
					sDateTo = data.getStringExtra("DateTo").toString();
					sDebtorCode = data.getStringExtra("DebtorCode").toString();
					sIsShowAllRecord = data.getStringExtra("IsShowAllRecord").toString();
					sIsFilterDebtor =  data.getStringExtra("IsFilterDebtor").toString();

					// Show-all clears the date range, and the debtor code too unless debtor
					// filtering was kept; the result is saved and reloaded. Otherwise the values
					// are saved and reloaded only when both dates are given, though the fields and
					// label already show the new values.
					if  (sIsShowAllRecord.equals("Y"))
					{
						sDateFrom = "";
						sDateTo = "";
						if (!sIsFilterDebtor.equals("Y"))
							sDebtorCode = "";
						CommitFilterRecord();
						RetrieveData(sDateFrom,sDateTo,sDebtorCode);
					}else {

						if (sDateFrom.length() > 0 && sDateTo.length() > 0) {
							CommitFilterRecord();
							RetrieveData(sDateFrom, sDateTo,sDebtorCode);
						}
					}

					DisplayFiltering();
				}
			}
		}catch (Exception e)
		{

		}
	}

	/**
	 * Writes the four filter fields back to their Registry rows. This relies on GetFilterRecord
	 * having created those rows, since an UPDATE on a missing key changes nothing. Any failure
	 * skips the remaining writes silently.
	 */
	private void CommitFilterRecord() {

		try{

			String sqlUpdate = String.format("Update Registry  Set RegValue=? Where RegID=?");
			SQLiteStatement update = DBSetting.SQLLiteDB().compileStatement(sqlUpdate);
			update.bindString(1, sDateFrom); //RegValue
			update.bindLong(2, Long.parseLong(RegID_0)); //RegID
			update.executeInsert();

			sqlUpdate = String.format("Update Registry  Set RegValue=? Where RegID=?");
			update = DBSetting.SQLLiteDB().compileStatement(sqlUpdate);
			update.bindString(1, sDateTo); //RegValue
			update.bindLong(2, Long.parseLong(RegID_1)); //RegID
			update.executeInsert();

			sqlUpdate = String.format("Update Registry  Set RegValue=? Where RegID=?");
			update = DBSetting.SQLLiteDB().compileStatement(sqlUpdate);
			update.bindString(1, sIsShowAllRecord); //RegValue
			update.bindLong(2, Long.parseLong(RegID_2)); //RegID
			update.executeInsert();


			sqlUpdate = String.format("Update Registry  Set RegValue=? Where RegID=?");
			update = DBSetting.SQLLiteDB().compileStatement(sqlUpdate);
			update.bindString(1, sDebtorCode); //RegValue
			update.bindLong(2, Long.parseLong(RegID_3)); //RegID
			update.executeInsert();

		}catch (Exception e)
		{

		}
	}
	/**
	 * Counts every uploaded header in PlugIns_IV, without user, date or debtor conditions, and
	 * shows the count.
	 */
	private void GetSyncCount() {
		try {
			SQLLiteDataAdapter data = new SQLLiteDataAdapter(new DBConn(this,true),String.format(
					"Select Count(*) as SyncCount  From %s Where 1=1 and  ifnull(IsUpload,'N') = 'Y'  ",
					PlugIns_IV));
			data.Fill();
			for (int i = 0; i <= (data.getDataTable().Rows().size() - 1); i++) {
				List<DataColumn> AColumn = data.getDataTable().Rows().get(i)
						.getColumns();
				String str = AColumn.get(0)
						.getValue().toString();
				txtTotalRecordSync.setText(str);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}
	/**
	 * Shared callback for every dialog; AButton decides the action. Restore (the PDF error
	 * dialogs) does nothing. Delete and the final sync branch act only on which == -1, the
	 * positive button. Report treats `which` as the chosen list index. Any other value, including
	 * Sync and None, falls into the final branch.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (AButton == IngeniousMessageBoxButtons.Restore)
			return;
		if (AButton == IngeniousMessageBoxButtons.Delete){
			if    (gvPosition > -1 && which == -1) {

				if (AppRight.IsAndroid_Acc_DeleteIV()) {
					if (gvPosition > -1) {
						// The id comes from the adapter's item at the stored position. After the
						// delete the list reloads without filters.
						long _id = ((InvoiceRecord) gvRecord.getAdapter().getItem(gvPosition)).getId();
						InvoiceCommand ACommand = new InvoiceCommand(new DBConn(this,true),DocType());
						ACommand.DeleteRecord((int) _id);
						Toast.makeText(this, getString(R.string.AppDeleteSucess),Toast.LENGTH_SHORT).show();
						RetrieveData("", "","");
					}

				} else {
					Toast.makeText(this,  "You Have No Access Right To Delete Record!",Toast.LENGTH_SHORT).show();
				}
			}
		}else if (AButton == IngeniousMessageBoxButtons.Report){

			// Connection is checked again because the printer may have gone away since the picker
			// opened; when it has, the PDF path is used instead.
			if (BluetoothUtil.connectBlueTooth(getBaseContext())) {
				String sReportName;

				sReportName = reports[which];

				try {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inTargetDensity = 160;
					opt.inDensity = 160;

					DBConn AConn = new DBConn(this,true);
					// Reads the header row by DocKey and adds two computed columns derived from
					// NetTotal for the printer layout.
					SQLLiteDataAdapter ADTAdapter = new SQLLiteDataAdapter(AConn,
							String.format("Select *,(NetTotal * 1.07) as SGGST,(NetTotal * 0.07) as SGGSTTax  From %s Where 1=1 And DocKey = '%s'", PlugIns_IV, iReportDocKey),
							PlugIns_IV);
					ADTAdapter.Fill();
					DataTable BranchTable =null;
					if (ADTAdapter.getDataTable() != null && ADTAdapter.getDataTable().Rows().size() >0) {
						String sBranch = ADTAdapter.getDataTable().Rows().get(0).Items("BranchCode").toString();

						// The branch row is looked up by the header's debtor code and branch code;
						// BranchTable stays null when the header is missing.
						SQLLiteDataAdapter ABadpter = new SQLLiteDataAdapter(AConn,
								String.format("Select *  From %s Where 1=1 And aCCnO = '%s' anD BranchCode='%s'", "Branch",ADTAdapter.getDataTable().Rows().get(0).Items("DebtorCode").toString(), sBranch),
								"Branch");
						ABadpter.Fill();
						BranchTable = ABadpter.getDataTable();

					}

					SQLLiteDataAdapter APrintAdpt = new SQLLiteDataAdapter(
							AConn,
							String.format("Select * From %s WHERE DocType='%s' And ReportName='%s'", "Freely_Android_Report", "IV",sReportName),
							"Freely_Android_Report");
					APrintAdpt.Fill();
					DataTable ADT = APrintAdpt.getDataTable();
					if (ADT == null) {
						Toast.makeText(this,  "Invoice Report Not Found!",Toast.LENGTH_LONG).show();
						return;
					}

					String sSortBy="";
					String sFontSize="";
					String sByteSize="32";
					// Print settings are read from each matching layout row in turn, so the last
					// row wins. A missing or empty line byte size falls back to 32, and a missing
					// column is skipped by the inner catch.
					for (int i = 0; i <= ADT.Rows().size() - 1; i++) {

						List<DataColumn> AColumn = ADT.Rows().get(i).getColumns();
						try {
							sSortBy = AColumn.get(ADT.getColumnIndex("ING_SortBy")).getValue().toString();
							sFontSize = AColumn.get(ADT.getColumnIndex("ING_FontSize")).getValue().toString();
							try {
								sByteSize = AColumn.get(ADT.getColumnIndex("ING_LineByteSize")).getValue().toString();
								if (sByteSize.length()==0)
									sByteSize = "32";
							}catch (Exception e)
							{

							}
						}catch (Exception e)
						{

						}
					}

					try {
						FreelyReportPOS1.setLineByteSize(Integer.parseInt(sByteSize));
					} catch (Exception e) {

					}

					try {
						SQLLiteDataAdapter ADADTAdapter = new SQLLiteDataAdapter(
								AConn,
								String.format("Select B.*,0 as AutoNumber,IFNULL(C.BarCode,'') as BarCode From %s as A  LEFT JOIN %s as B On A.DocKey = B.DocKey LEFT JOIN ITEMUOM C On B.ItemCode = C.ItemCode and B.UOM=C.UOM Where 1=1 And B.DocKey = '%s'", PlugIns_IV, PlugIns_IVDTL, iReportDocKey),
								PlugIns_IVDTL);

						// With a sort column set, detail lines are ordered by B.<column>;
						// "ItemCode", for example, gives "Order by B.ItemCode".
						if (sSortBy .length() > 0) {
							String sSQL = String.format(
									"Select B.*,0 as AutoNumber,IFNULL(C.BarCode,'') as BarCode From PlugIns_IV as A  LEFT JOIN PlugIns_IVDTL as B On A.DocKey = B.DocKey LEFT JOIN ITEMUOM C On B.ItemCode = C.ItemCode and B.UOM=C.UOM Where 1=1 And B.DocKey = '%s' Order by B.%s",
									iReportDocKey,
									sSortBy);
							ADADTAdapter = new SQLLiteDataAdapter(
									AConn,
									String.format(sSQL),
									PlugIns_IVDTL);
						}

						ADADTAdapter.Fill();
						if (ADADTAdapter.getDataTable() != null) {
							for (int i =0; i <= (ADADTAdapter.getDataTable().Rows().size() - 1); i++) {
								ADADTAdapter.getDataTable().Rows().get(i).getColumns().get(ADADTAdapter.getDataTable().getColumnIndex("AutoNumber")).setValue((i + 1));
							}
						}

						// Detail lines ordered by descending TaxRate, then TaxType, feed
						// TaxSummary, whose result is printed with the header, lines and branch.
						SQLLiteDataAdapter ATaxAdapter = new SQLLiteDataAdapter(AConn,
								String.format("Select B.*,0 as AutoNumber From %s as A  LEFT JOIN %s as B On A.DocKey = B.DocKey Where 1=1 And B.DocKey = '%s' order By TaxRate Desc, TaxType", PlugIns_IV, PlugIns_IVDTL, iReportDocKey),
								PlugIns_IVDTL);
						ATaxAdapter.Fill();


						TaxSummary ATax = new TaxSummary(AConn);
						if (ATaxAdapter.getDataTable() != null)
						{
							ATax.CalculateTaxSummary(ATaxAdapter.getDataTable());
							ATax.getTaxSummary();
						}

						if (sFontSize.length() > 0)
						{
							FreelyReportPOS1.setFontSize(Integer.parseInt(sFontSize));
						}

						FreelyReportPOS1.SummitReport1(this.getBaseContext(), ADTAdapter.getDataTable(),
								ADADTAdapter.getDataTable(), ATax.getTaxSummary(),BranchTable,"IV",sReportName);

					} catch (Exception e) {

					}



				} catch (Exception e) {
					e.getMessage();
				}

			}
			else
			{

				GeneratePDFReport(sReportDocNo,iReportDocKey);
			}

		}else {
			try {

					// Positive button only; setResult(-1) is RESULT_OK, reported to whatever
					// opened this screen.
					if (which == -1) {
						boolean bResult = SyncDataToSQL();
						if (bResult) {
							Toast.makeText(this,getString(R.string.AppSyncSucess),
										Toast.LENGTH_LONG).show();
							setResult(-1);
						}
					}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Opens the tapped invoice in the entry form in Edit mode by its record id; the form's return
	 * arrives as InvoiceEntry and reloads the list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (position < 0)
			return;
		try {
			InvoiceRecord InvoiceRecord = ARecord
					.get(position);
			IngeniousIntentForm AForm = new IngeniousIntentForm(this,frmIVEntry.class);
			AForm.setDocMode(DocumentMode.Edit);
			AForm.setDocType(DocType());
			AForm.setID(InvoiceRecord.getId());
			AForm.ShowDialog(IngeniousDialogResult.InvoiceEntry);
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {

		// The filter form is prefilled with the current values; its answer arrives as
		// FilterGridDialog.
		if (v.getId() == R.id.lblFilltering) {
			IngeniousIntentForm AForm = new IngeniousIntentForm(this,frmFilterGridDialog.class);
			AForm.setDocMode(DocumentMode.Append);
			AForm.setDocType(DocType());
			AForm.putExtra("DateFrom", sDateFrom);
			AForm.putExtra("DateTo",sDateTo);
			AForm.putExtra("DebtorCode",sDebtorCode);
			AForm.putExtra("IsShowAllRecord", sIsShowAllRecord);
			AForm.ShowDialog(IngeniousDialogResult.FilterGridDialog);
		}else if (v.getId() == R.id.btnAdd) {
			IngeniousIntentForm AForm = new IngeniousIntentForm(this,frmIVEntry.class);
			AForm.setDocMode(DocumentMode.Append);
			AForm.setDocType(DocType());
			AForm.ShowDialog(IngeniousDialogResult.InvoiceEntry);
		}else if (v.getId() ==  R.id.btnInquiry) {
			IngeniousIntentForm AForm = new IngeniousIntentForm(this,frmInquiryDialog.class);
			AForm.setDocMode(DocumentMode.Append);
			AForm.setDocType(DocType());
			// The flags go as "Y"/"N", the same form onActivityResult parses back from FilterDate
			// and FilterUnsync.
			AForm.putExtra("FilterDate", bFilterDate ? "Y" : "N");
			AForm.putExtra("FilterUnsync", bFilterUnsync ? "Y" : "N");
			AForm.putExtra("DateFrom", sDateFrom);
			AForm.putExtra("DateTo", sDateTo);
			AForm.ShowDialog(IngeniousDialogResult.FilterInqiryDialog);
		}else if (v.getId() == R.id.btnSort) {
			IngeniousIntentForm AForm = new IngeniousIntentForm(this,frmDocumentFilteringAndSort.class);
			AForm.setDocMode(DocumentMode.Append);
			AForm.setDocType(DocType());
			AForm.ShowDialog(IngeniousDialogResult.DocumentSortEntry);
		}
	}
}
