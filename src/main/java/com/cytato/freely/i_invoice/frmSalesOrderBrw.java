/*
 * Lists the logged-in user's sales orders from the local SO table, filtered by date range, debtor
 * code and upload status, sorted by a chosen field and capped at 100 rows. Filter values persist
 * in the Registry table: GetFilterRecord loads or seeds them at startup, and CommitFilterRecord
 * writes them back after the filter dialog returns. RetrieveData rebuilds the list, the NetTotal
 * sum and the uploaded count, and runs again after each entry, sort, filter, sync or delete. One
 * dialog callback serves sync, report and delete prompts, chosen by the AButton field set just
 * before each dialog opens.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderAdapter;
import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderCommand;
import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.ESCUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.FreelyReportPOS1;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.PrintUtils;
import com.cytato.freely.i_invoice.FreelyClass.Tax.TaxSummary;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenu;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuCreator;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuItem;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;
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
 * Implements four listener interfaces so that row taps, dialog buttons, swipe menu actions and
 * view clicks all come back to this activity. The two onClick overloads are told apart by their
 * parameter types.
 */
public class frmSalesOrderBrw extends IngeniousBaseForm implements
		AdapterView.OnItemClickListener, DialogInterface.OnClickListener,
		SwipeMenuListView.OnMenuItemClickListener, View.OnClickListener {
	/**
	 * Rows currently bound to the list, replaced by RetrieveData. Positions from row taps and the
	 * context menu index straight into it, so it must stay in step with the adapter set on
	 * gvRecord.
	 */
	List<SalesOrderRecord> ARecord = null;
	private SwipeMenuListView gvRecord = null;
	/**
	 * Adapter from the last RetrieveData call; onContextItemSelected declares a local with the
	 * same name that hides this field.
	 */
	SQLLiteDataAdapter AAdapter = null;
	private TextView txtTotalRecordSync = null;
	/**
	 * Table names stamped into each JSON record under "TableName" when data goes through
	 * FreelyJSON, one for headers and one for detail lines.
	 */
	final String PlugIns_SO = "PlugIns_SO";
	final String PlugIns_SODTL = "PlugIns_SODTL";

	/**
	 * Each entry's array index is also its menu item id, so onContextItemSelected maps the id back
	 * to the name through this array.
	 */
	String[] menuItems = new String[] { "Print" };
	AppAccessRight AppRight = null;
	private DBConn DBSetting = null;
	private TextView txtTotalSales = null;
	private TextView txtFilter = null;
	private TextView lblFilltering = null;
	Button btnAdd;
	Button btnInquiry;
	Button btnSort;
	/**
	 * Registry keys for, in order, date-from, date-to, the show-all flag and the debtor code. They
	 * are passed through Long.parseLong before binding, so they must stay numeric strings.
	 */
	String RegID_0 = "202";
	String RegID_1 = "203";
	String RegID_2 = "208";
	String RegID_3 = "220";// Debtor

	/**
	 * Both values are spliced directly into ORDER BY in RetrieveData; the defaults give "Order By
	 * DocNo Desc". The sort dialog result replaces both.
	 */
	String sSortField = "DocNo";
	String sAscField = "Desc";
	/**
	 * Document picked from the context menu, kept in fields because the report chooser callback
	 * receives only the chosen report index.
	 */
	String sReportDocNo = "";
	long iReportDocKey = -1;
	/**
	 * Set only from the inquiry dialog result; when true, both sync queries restrict DocDate to
	 * sDateFrom..sDateTo.
	 */
	boolean bFilterDate;
	boolean bFilterUnsync = false;
	/**
	 * Loaded by GetFilterRecord before first use; RetrieveData, GetTotalSales and DisplayFiltering
	 * call length() or equals() on these, so none of them may be null.
	 */
	String sDebtorCode, sDateFrom, sDateTo, sIsShowAllRecord;
	/**
	 * From the filter dialog; "Y" keeps the debtor code when show-all clears the dates.
	 */
	String sIsFilterDebtor = "";

	/**
	 * Selects which branch of onClick(DialogInterface, int) runs. Several dialogs share that
	 * callback, so this must be set before showing any dialog whose listener is this activity.
	 */
	Enumeration.IngeniousMessageBoxButtons AButton = Enumeration.IngeniousMessageBoxButtons.None;
	/**
	 * List position of the row swiped for deletion; -1 means no row has been chosen.
	 */
	int gvPosition = -1;
	/**
	 * Names listed in the report chooser; the chosen index in the dialog callback is looked up
	 * here.
	 */
	String[] reports;

	/**
	 * Sets the layout, loads the saved filter, fills the list, then draws the filter label.
	 */
	public void onCreate(Bundle savedInstanceState) {
		try {
			setContentView(R.layout.activity_frm_sales_order_brw);
			super.onCreate(savedInstanceState);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(true);
			}
			// Must exist before GetFilterRecord, which reads the Registry through this connection.
			DBSetting = new DBConn(this, true);
			// ----------Load Saved Filter From Registry
			GetFilterRecord();
			// The saved debtor code is passed here, so the first view honours the stored debtor
			// filter.
			RetrieveData(sDateFrom, sDateTo, sDebtorCode);
			// Created after the list loads; only the delete branch of the dialog callback reads
			// it.
			AppRight = new AppAccessRight();
			// Inquiry filters unsynced records by default
			bFilterUnsync = true;
			// Dereferences the filter strings, so it has to follow GetFilterRecord.
			DisplayFiltering();
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the four current filter values into the Registry rows that GetFilterRecord seeded.
	 * These are UPDATE statements, so a missing row is not created; executeInsert still runs each
	 * UPDATE and its return value is ignored. Any exception ends the method silently and skips the
	 * updates after it.
	 */
	private void CommitFilterRecord() {
		try {
			String insertSqlDF = String.format("Update Registry  Set RegValue=? Where RegID=?");
			SQLiteStatement insertDateF = DBSetting.SQLLiteDB().compileStatement(insertSqlDF);
			// bindString rejects null, so a null filter value would abort this and every later
			// update.
			insertDateF.bindString(1, sDateFrom);
			insertDateF.bindLong(2, Long.parseLong(RegID_0));
			insertDateF.executeInsert();
			// DateTo
			String insertSqlDT = String.format("Update Registry  Set RegValue=? Where RegID=?");
			SQLiteStatement insertDateT = DBSetting.SQLLiteDB().compileStatement(insertSqlDT);
			insertDateT.bindString(1, sDateTo);
			insertDateT.bindLong(2, Long.parseLong(RegID_1));
			insertDateT.executeInsert();
			// ShowAllRecord
			String insertSqlDS = String.format("Update Registry  Set RegValue=? Where RegID=?");
			SQLiteStatement insertStatementS = DBSetting.SQLLiteDB().compileStatement(insertSqlDS);
			insertStatementS.bindString(1, sIsShowAllRecord);
			insertStatementS.bindLong(2, Long.parseLong(RegID_2));
			insertStatementS.executeInsert();
			// DebtorCode
			String insertSqlDD = String.format("Update Registry  Set RegValue=? Where RegID=?");
			SQLiteStatement insertStatementD = DBSetting.SQLLiteDB().compileStatement(insertSqlDD);
			insertStatementD.bindString(1, sDebtorCode);
			insertStatementD.bindLong(2, Long.parseLong(RegID_3));
			insertStatementD.executeInsert();
		} catch (Exception ex) {
		}
	}

	/**
	 * For each of the four keys, reads RegValue when the row exists; otherwise inserts a row with
	 * RegType 1 and an empty value and uses a default in memory. The four lookups are independent,
	 * but an exception in one skips those after it.
	 */
	public void GetFilterRecord() {
		try {

			String sSQL = String.format("Select * From Registry  Where RegID='%s'", RegID_0);
			Cursor cursor = DBSetting.SQLLiteDB().rawQuery(sSQL, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				sDateFrom = cursor.getString(cursor.getColumnIndex("RegValue"));
			} else {
				// Seeds the missing key so that CommitFilterRecord's UPDATE has a row to change
				// later.
				String insertSql = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
				SQLiteStatement insertStmt = DBSetting.SQLLiteDB().compileStatement(insertSql);
				insertStmt.bindLong(1, Long.parseLong(RegID_0));

				insertStmt.bindLong(2, 1);
				insertStmt.bindString(3, "");
				insertStmt.executeInsert();
				sDateFrom = "";
			}
			// For DateTo
			String sSQL2 = String.format("Select * From Registry  Where RegID='%s'", RegID_1);
			Cursor cursor2 = DBSetting.SQLLiteDB().rawQuery(sSQL2, null);
			if (cursor2.getCount() > 0) {
				cursor2.moveToFirst();
				sDateTo = cursor2.getString(cursor2.getColumnIndex("RegValue"));
			} else {
				String insertSql = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
				SQLiteStatement insertStmt = DBSetting.SQLLiteDB().compileStatement(insertSql);
				insertStmt.bindLong(1, Long.parseLong(RegID_1));
				insertStmt.bindLong(2, 1);
				insertStmt.bindString(3, "");
				insertStmt.executeInsert();
				sDateTo = "";
			}
			// For ShowAllRecord
			String sSQLS = String.format("Select * From Registry  Where RegID='%s'", RegID_2);
			Cursor cursorS = DBSetting.SQLLiteDB().rawQuery(sSQLS, null);
			if (cursorS.getCount() > 0) {
				cursorS.moveToFirst();
				sIsShowAllRecord = cursorS.getString(cursorS.getColumnIndex("RegValue"));
			} else {
				String insertSql = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
				SQLiteStatement insertStmt = DBSetting.SQLLiteDB().compileStatement(insertSql);
				insertStmt.bindLong(1, Long.parseLong(RegID_2));
				insertStmt.bindLong(2, 1);
				insertStmt.bindString(3, "");
				insertStmt.executeInsert();
				// The in-memory default is "N", while the seeded row stores "". On the next launch
				// "" is read back; both differ from "Y", so RetrieveData treats them alike.
				sIsShowAllRecord = "N";
			}
			// For DebtorCode
			String sSQLD = String.format("Select * From Registry  Where RegID='%s'", RegID_3);
			Cursor cursorD = DBSetting.SQLLiteDB().rawQuery(sSQLD, null);
			if (cursorD.getCount() > 0) {
				cursorD.moveToFirst();
				sDebtorCode = cursorD.getString(cursorD.getColumnIndex("RegValue"));
			} else {
				String insertSql = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
				SQLiteStatement insertStmt = DBSetting.SQLLiteDB().compileStatement(insertSql);
				insertStmt.bindLong(1, Long.parseLong(RegID_3));
				insertStmt.bindLong(2, 1);
				insertStmt.bindString(3, "");
				insertStmt.executeInsert();
				sDebtorCode = "";
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Serialises the SO header and its SODTL lines to JSON, sends them through
	 * FreelyJSON.UpdateRecord, then asks PrintDocument2 for a PDF of the document and opens it in
	 * a viewer. In debug mode nothing is sent and pdfFile stays null, so the failure dialog is
	 * shown and the method returns.
	 */
	private void GeneratePDFReport(String pDocNo, long pDocKey) {
		try {
			FreelyJSON AFreelyJSON = new FreelyJSON(getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
			JSONArray JsonObjs = new JSONArray();
			JSONArray JsonObjsDetail = new JSONArray();
			// Get Header Data
			String sSQL = String.format("Select * From SO Where 1=1 And DocKey = '%s'", pDocKey);
			SQLLiteDataAdapter AAdapterH = new SQLLiteDataAdapter(new DBConn(this, true), String.format(sSQL), "SO");
			AAdapterH.Fill();
			if (AAdapterH.getDataTable() != null) {
				for (int i = 0; i <= AAdapterH.getDataTable().Rows().size() - 1; i++) {
					DataRow AObj = AAdapterH.getDataTable().Rows().get(i);
					List<DataColumn> AObjColumns = AObj.getColumns();
					// Rows whose _id is below zero are not serialised.
					if (Long.parseLong(AObjColumns.get(AAdapterH.getDataTable().getColumnIndex("_id")).getValue().toString()) > -1) {
						JSONObject obj = new JSONObject();
						for (int k = 0; k <= AObjColumns.size() - 1; k++) {
							String sCol = AObjColumns.get(k).getColumnName();
							// Floating-point columns are sent as formatted strings with four
							// decimals and grouping, e.g. 1234.5 becomes "1,234.5000"; other
							// columns keep their raw value.
							if (AObjColumns.get(k).getDataType() == Double.class || AObjColumns.get(k).getDataType() == double.class || AObjColumns.get(k).getDataType() == Double.class
									|| AObjColumns.get(k).getDataType() == Float.class) {
								obj.put(sCol, new DecimalFormat("#,###,##0.0000").format(Convertion.StrToDbl(AObjColumns.get(k).getValue().toString())));
							} else {
								obj.put(sCol, AObjColumns.get(k).getValue());
							}
						}
						// Each record carries the device id, the target table and a Master/Detail
						// marker alongside its columns.
						obj.put("DeviceID", IngeniousApplication.getAndroidID());
						obj.put("TableName", PlugIns_SO);
						obj.put("JSONType", "Master");
						JsonObjs.put(obj);
					}
				}
			}

			// The result of UpdateRecord is ignored, so the detail send and the PDF request go
			// ahead either way.
			if (!IngeniousApplication.IsDebug)
				AFreelyJSON.UpdateRecord(JsonObjs);

			// Get Detail Data
			String sSQLDtl = String
					.format("Select B.* From SO as A  LEFT JOIN SODTL as B On A.DocKey = B.DocKey Where 1=1 And B.DocKey = '%s'",
							pDocKey);
			// The WHERE clause tests B.DocKey, so despite the LEFT JOIN only orders that have
			// detail lines return rows.
			SQLLiteDataAdapter AAdapterDL = new SQLLiteDataAdapter(new DBConn(this, true), String.format(sSQLDtl), "SODTL");
			AAdapterDL.Fill();
			if (AAdapterDL.getDataTable() != null) {
				for (int i = 0; i <= AAdapterDL.getDataTable().Rows().size() - 1; i++) {
					DataRow AObjDL = AAdapterDL.getDataTable().Rows().get(i);
					List<DataColumn> AObjDLColumns = AObjDL.getColumns();
					if (Long.parseLong(AObjDLColumns.get(AAdapterDL.getDataTable().getColumnIndex("_id")).getValue().toString()) > -1) {
						JSONObject objDL = new JSONObject();
						for (int j = 0; j <= AObjDLColumns.size() - 1; j++) {
							String sCol = AObjDLColumns.get(j).getColumnName();
							if (AObjDLColumns.get(j).getDataType() == Double.class || AObjDLColumns.get(j).getDataType() == double.class || AObjDLColumns.get(j).getDataType() == Double.class
									|| AObjDLColumns.get(j).getDataType() == Float.class) {
								objDL.put(sCol, new DecimalFormat("#,###,##0.0000").format(Convertion.StrToDbl(AObjDLColumns.get(j).getValue().toString())));
							} else {
								objDL.put(sCol, AObjDLColumns.get(j).getValue());
							}
						}
						objDL.put("DeviceID", IngeniousApplication.getAndroidID());
						objDL.put("TableName", PlugIns_SODTL);
						objDL.put("JSONType", "Detail");
						JsonObjsDetail.put(objDL);
					}
				}
				if (!IngeniousApplication.IsDebug)
					AFreelyJSON.UpdateRecord(JsonObjsDetail);
			}
			// Send Document No in Webservice
			pDocNo = pDocNo.replace(" ", "");
			File pdfFile = null;
			if (!IngeniousApplication.IsDebug)
				pdfFile = AFreelyJSON.PrintDocument2(pDocNo, PlugIns_SO, pDocKey);
			// Reached with null in debug mode or when the server returns no file; the dialog's
			// listener is this activity, so its YES button runs the dialog callback.
			if (pdfFile == null) {
				new AlertDialog.Builder(this).setMessage(String.format("Get PDF From Server :%s Fail", pDocNo))
						.setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this).show();
				return;
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", pdfFile);
				i.setDataAndType(uri, "application/pdf");
				i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// setFlags above replaces any earlier flags, so the history flag is added
				// afterwards; it keeps the viewer out of the back stack.
				i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			} else {
				i.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
			}
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} catch (Exception ex) {
			// Falls back to toString() when the exception has no message, so the dialog is never
			// blank.
			new AlertDialog.Builder(this).setMessage(ex.getMessage() != null ? ex.getMessage() : ex.toString()).setTitle("Exception").setPositiveButton("YES", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}
	}

	// --------Start Of Sync To SQL
	private boolean SyncDataToSQL() {
		// Sends details before headers: SyncMaster marks headers IsUpload='Y', and SyncDetail
		// selects lines through A.IsUpload when bFilterUnsync is set, so sending headers first
		// would leave their lines unselected. Both sync methods and RetrieveData catch their own
		// exceptions, so this returns true even when a send fails inside them.
		boolean flag = false;
		try {
			SyncDetail();
			SyncMaster();
			RetrieveData(sDateFrom, sDateTo, sDebtorCode);
			flag = true;
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return flag;
	}

	/**
	 * Builds one JSON record per SODTL row joined to the selected orders and sends them all in a
	 * single call. Two FreelyJSON instances are made; debug mode sends through the second,
	 * otherwise the first is used.
	 */
	private void SyncDetail() {
		FreelyJSON AFreelyJSON = null;
		FreelyJSON AFreelyJSOND = null;
		try {
			AFreelyJSON = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
			AFreelyJSOND = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));

			// When isWebServiceSetup returns true, the connection dialog is shown before the query
			// runs.
			if (AFreelyJSON.isWebServiceSetup())
				AFreelyJSON.PromptConnectionDialog();

			JSONArray JsonObjs;
			String sSQL = String.format("Select B.* From SO as A  LEFT JOIN SODTL as B On A.DocKey = B.DocKey Where 1=1 ");

			// Filter IsUpload
			if (bFilterUnsync)
				sSQL = String.format("%s AND %s", sSQL, "ifnull(A.IsUpload,'N') != 'Y'");
			// ---------Filter By Date
			if (bFilterDate)
				sSQL = String.format("%s AND A.DocDate>='%s' And A.DocDate<='%s'", sSQL, sDateFrom, sDateTo);

			// Unlike SyncMaster, this selection has no CreatedAndroidID condition; it is limited
			// only by the upload and date filters.
			SQLLiteDataAdapter AAdapterHeader = new SQLLiteDataAdapter(new DBConn(this, true), String.format(sSQL), "SODTL");
			AAdapterHeader.Fill();
			// A null table ends the method without sending anything.
			if (AAdapterHeader.getDataTable() == null)
				return;
			JsonObjs = new JSONArray();
			for (int i = 0; i <= AAdapterHeader.getDataTable().Rows().size() - 1; i++) {
				DataRow AObj = AAdapterHeader.getDataTable().Rows().get(i);
				List<DataColumn> AObjColumns = AObj.getColumns();
				if (Long.parseLong(AObjColumns.get(AAdapterHeader.getDataTable().getColumnIndex("_id")).getValue().toString()) > -1) {
					JSONObject obj = new JSONObject();
					for (int k = 0; k <= AObjColumns.size() - 1; k++) {
						String sCol = AObjColumns.get(k).getColumnName();
						// Detail amounts use four decimals; header amounts in SyncMaster use two.
						if (AObjColumns.get(k).getDataType() == Double.class || AObjColumns.get(k).getDataType() == double.class || AObjColumns.get(k).getDataType() == Double.class
								|| AObjColumns.get(k).getDataType() == Float.class) {
							obj.put(sCol, new DecimalFormat("#,###,##0.0000").format(Convertion.StrToDbl(AObjColumns.get(k).getValue().toString())));
						} else {
							obj.put(sCol, AObjColumns.get(k).getValue());
						}
					}
					obj.put("DeviceID", IngeniousApplication.getAndroidID());
					obj.put("TableName", PlugIns_SODTL);
					JsonObjs.put(obj);
				}
			}
			// Nothing is sent when no row qualifies.
			if (JsonObjs.length() > 0)
			{
				if (IngeniousApplication.IsDebug)
					AFreelyJSOND.UpdateRecord(JsonObjs);
				else
					AFreelyJSON.UpdateRecord(JsonObjs);
			}
		} catch (Exception e) {
			new AlertDialog.Builder(this).setMessage(e.getMessage()).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this).show();
		}
	}

	/**
	 * Sends the selected headers created under the logged-in user id. While serialising, it sets
	 * IsUpload and UploadDate on the in-memory rows, and persists them through
	 * AAdapterHeader.Update() only when UpdateRecord returns true, so a failed send leaves the
	 * orders unsynced for the next attempt. In debug mode nothing is sent or saved.
	 */
	private void SyncMaster() {
		try {

			FreelyJSON AFreelyJSON = null;
			DBConn conn = null;
			AFreelyJSON = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
			if (AFreelyJSON.isWebServiceSetup())
				AFreelyJSON.PromptConnectionDialog();
			// ----------------- Header Part----------------------//
			String sSQL = String.format("Select * From SO Where 1=1 AND upper(CreatedAndroidID)='%s' ", IngeniousApplication.getLogIn().getUserID());
			// Filter IsUpload
			if (bFilterUnsync)
				sSQL = String.format("%s AND %s", sSQL, "ifnull(IsUpload,'N') != 'Y'");
			// ---------Filter By Date
			if (bFilterDate)
				sSQL = String.format("%s AND DocDate>='%s' And DocDate<='%s'", sSQL, sDateFrom, sDateTo);
			conn = new DBConn(this, true);
			// The query compares the upper-cased stored CreatedAndroidID with the user id as
			// returned, then adds the upload and date filters when they are enabled.
			SQLLiteDataAdapter AAdapterHeader = new SQLLiteDataAdapter(conn, sSQL, "SO");
			AAdapterHeader.Fill();
			JSONArray JsonObjs = new JSONArray();
			// No null check on the table here; a null table throws and ends in the catch dialog.
			for (int i = 0; i <= AAdapterHeader.getDataTable().Rows().size() - 1; i++) {
				DataRow AObj = AAdapterHeader.getDataTable().Rows().get(i);
				List<DataColumn> AObjColumns = AObj.getColumns();
				if (Long.parseLong(AObjColumns.get(AAdapterHeader.getDataTable().getColumnIndex("_id")).getValue().toString()) > -1) {
					JSONObject obj = new JSONObject();
					for (int k = 0; k <= AObjColumns.size() - 1; k++) {
						String sCol = AObjColumns.get(k).getColumnName();
						if (AObjColumns.get(k).getDataType() == Double.class || AObjColumns.get(k).getDataType() == double.class || AObjColumns.get(k).getDataType() == Double.class || AObjColumns.get(k).getDataType() == Float.class) {
							// Header amounts are sent with two decimals, e.g. 1234.5 becomes
							// "1,234.50".
							obj.put(sCol, new DecimalFormat("#,###,##0.00").format(Convertion.StrToDbl(AObjColumns.get(k).getValue().toString())));
						} else {
							obj.put(sCol, AObjColumns.get(k).getValue());
						}
						// Mark the row as uploaded; saved by the adapter update below
						if (sCol.equals("IsUpload")) {
							// This column's JSON entry was already put above, so the sent record
							// carries the previous value (for example "N") while the local row
							// becomes "Y".
							AObjColumns.get(k).setValue("Y");
						}
						if (sCol.equals("UploadDate")) {
							// The upload time is stored as a "yyyy/MM/dd HH:mm:ss" string in
							// device local time.
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Date NowDate = new Date();
							AObjColumns.get(k).setValue(formatter.format(NowDate));
						}
					}
					obj.put("DeviceID", IngeniousApplication.getAndroidID());
					obj.put("TableName", PlugIns_SO);
					JsonObjs.put(obj);
				}
			}
			if (JsonObjs.length() > 0) {
				if (!IngeniousApplication.IsDebug) {
					// Local rows are saved only after a successful send, which keeps the local
					// flags matching what the server accepted.
					if (AFreelyJSON.UpdateRecord(JsonObjs)) {
						AAdapterHeader.Update();
					}
				}
			}
		} catch (Exception e) {
			new AlertDialog.Builder(this).setMessage(e.getMessage()).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this).show();
		}
		// --------------End Of Header Part-------------------------------//
	}
	// --------------End Of Sync

	public void InitComponent() {
		try {
			// The base form's setup runs first; the view lookups below follow it.
			super.InitComponent();
			// ListView
			gvRecord = (SwipeMenuListView) findViewById(R.id.SOBrw_listRecord);

			gvRecord.setClickable(true);
			gvRecord.setOnItemClickListener(this);
			txtTotalSales = (TextView) findViewById(R.id.CS_txtTotalSales);
			// txtFilter is bound to R.id.CS_lblFilltering, which is the id the view click handler
			// tests to open the filter dialog; lblFilltering is the label that DisplayFiltering
			// writes to.
			txtFilter = (TextView) findViewById(R.id.CS_lblFilltering);
			lblFilltering = (TextView) findViewById(R.id.CS_txtFilltering);
			txtTotalRecordSync = (TextView) findViewById(R.id.SOBrw_txtTotalRecordSync);
			// Long-pressing a row then opens the Print context menu.
			this.registerForContextMenu(gvRecord);
			//
			btnAdd = (Button) findViewById(R.id.btnAdd);
			// btnInquiry is bound to R.id.btnSort and btnSort to R.id.btnInquiry; the click
			// handler dispatches by view id, not by field, so each button still reaches the branch
			// for its own id.
			btnInquiry = (Button) findViewById(R.id.btnSort);
			btnSort = (Button) findViewById(R.id.btnInquiry);
			// ---------------------------------------------------
			// step 1. create a MenuCreator
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				// Every swiped row gets a single red delete item 200 wide; its index 0 is the case
				// handled in onMenuItemClick.
				@Override
				public void create(SwipeMenu menu) {
					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
					// set item background
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
					// set item width
					deleteItem.setWidth(200);
					// set a icon
					deleteItem.setIcon(R.drawable.delete);
					// add to menu
					menu.addMenuItem(deleteItem);
				}
			};
			// set creator
			gvRecord.setMenuCreator(creator);

			// step 2. listener item click event
			gvRecord.setOnMenuItemClickListener(this);
			// -------------------------------------------------------
			txtFilter.setOnClickListener(this);
			// Underlines the filter label so it reads as a link.
			txtFilter.setPaintFlags(txtFilter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			btnAdd.setOnClickListener(this);
			btnInquiry.setOnClickListener(this);
			btnSort.setOnClickListener(this);
		} catch (Exception ex) {
		}
	}

	/**
	 * Builds the context menu only for the sales order list: the header shows the pressed row's
	 * DocNo, and each entry of menuItems is added with its index as id and order.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {//
		if (v.getId() == R.id.SOBrw_listRecord) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			if (info == null)
				return;
			if (info.position > -1) {
				menu.setHeaderTitle(ARecord.get(info.position).getDocNo());
				for (int i = 0; i < menuItems.length; i++) {
					menu.add(Menu.NONE, i, i, menuItems[i]);
				}
			}
		}
	}

	/**
	 * Records the pressed row's DocNo and DocKey for the report code. For Print, when a Bluetooth
	 * printer connects, it lists the SO reports in a chooser whose clicks reach the dialog
	 * callback; otherwise it opens the server PDF.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		if (info == null)
			return true;
		if (info.position > -1) {
			int menuItemIndex = item.getItemId();
			String menuItemName = menuItems[menuItemIndex];
			sReportDocNo = ARecord.get(info.position).getDocNo();
			iReportDocKey = ARecord.get(info.position).getDocKey();
			ARecord.get(info.position).getId();
			if (menuItemName.toUpperCase().equals("Print".toUpperCase())) {
				// Set before the chooser opens so its item click takes the report branch of the
				// dialog callback.
				AButton = Enumeration.IngeniousMessageBoxButtons.Report;
				// Print Direrctly
				if (BluetoothUtil.connectBlueTooth(getBaseContext())) {

					String sSQL = String.format("Select *,(NetTotal * 1.07) as SGGST From SO Where 1=1 And DocKey = '%s'", iReportDocKey);
					DBConn conn = new DBConn(this, true);
					SQLLiteDataAdapter AAdapter = new SQLLiteDataAdapter(conn, String.format(sSQL), "SO");
					AAdapter.Fill();
					AAdapter.getDataTable();

					// ---------Report Part
					SQLLiteDataAdapter AAdapterSR = new SQLLiteDataAdapter(conn, String.format("Select * From Freely_Android_Report WHERE DocType='%s' ", "SO"), "Freely_Android_Report");
					// Lists every Freely_Android_Report row with DocType SO; a null table gives
					// the "not found" toast instead of a chooser.
					AAdapterSR.Fill();
					DataTable ADST = AAdapterSR.getDataTable();
					if (ADST != null) {
						// Sized to the row count, so chooser index i maps to row i of this table.
						reports = new String[ADST.Rows().size()];
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Choose A Report");
						for (int i = 0; i <= ADST.Rows().size() - 1; i++) {
							DataRow ADR = ADST.Rows().get(i);
							List<DataColumn> ADRColumns = ADR.getColumns();
							String sReportName = ADRColumns.get(ADST.getColumnIndex("ReportName")).getValue().toString();
							reports[i] = sReportName;
						}
						builder.setItems(reports, this);
						AlertDialog alert = builder.create();
						alert.show();

					} else {
						Toast.makeText(this, "Sales Order Report Not Found!", Toast.LENGTH_LONG).show();
					}
				} else {
					GeneratePDFReport(sReportDocNo, iReportDocKey);
				}
			}
		}
		return true;
	}

	/**
	 * Any action bar item, including home/up, closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		try {
			finish();
			return super.onOptionsItemSelected(item);
		} catch (Exception ex) {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Writes a description of the active filter to lblFilltering. A date range is shown only when
	 * both dates are set; e.g. debtor "D001" with no dates gives "DebtorCode =D001,", and
	 * everything empty gives "(All Record(s) Show)".
	 */
	private void DisplayFiltering() {
		String sFilter = "";
		// DebtorCode
		if (sDebtorCode.length() > 0) {
			sFilter = String.format("DebtorCode =%s,", sDebtorCode);
			lblFilltering.setText(String.format("DebtorCode =%s,", sDebtorCode));
		}
		// Date From And To
		if (sDateFrom.length() > 0 && sDateTo.length() > 0) {
			// The debtor text already ends in a comma, so the date part is appended after a single
			// space.
			if (sFilter.length() > 0)
				sFilter += String.format(" DateFrom >=%s And DateTo<=%s", sDateFrom, sDateTo);
			else
				sFilter = String.format("DateFrom >=%s And DateTo<=%s", sDateFrom, sDateTo);
		}
		// Show All Record When DebtorCode=empty And DateFrom+And DateTo=empty
		if (sDebtorCode.length() == 0 && sDateFrom.length() == 0 && sDateTo.length() == 0) {
			lblFilltering.setText("(All Record(s) Show)");
		} else {
			lblFilltering.setText(sFilter);
		}
	}

	// ----------Dialog Result----
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes are enum ordinals, so each ShowDialog call must pass the matching enum
		// value for its result to be handled here.
		super.onActivityResult(requestCode, resultCode, data);

		try {

			if (requestCode == Enumeration.IngeniousDialogResult.SalesOrderDocument.ordinal()) {
				// An empty debtor code is passed, so this reload lists orders for any debtor
				// within the date range, while GetTotalSales still applies sDebtorCode.
				if (resultCode == RESULT_OK)
					RetrieveData(sDateFrom, sDateTo, "");
			} else if (requestCode == Enumeration.IngeniousDialogResult.DocumentSortEntry.ordinal()) {
				if (resultCode == RESULT_OK) {
					sSortField = data.getStringExtra("SortField").toString();
					sAscField = data.getStringExtra("AscField").toString();
					RetrieveData(sDateFrom, sDateTo, "");
				}
			} else if (requestCode == Enumeration.IngeniousDialogResult.FilterGridDialog.ordinal()) {
				if (resultCode == RESULT_OK) {
					sDateFrom = data.getStringExtra("DateFrom").toString();
					sDateTo = data.getStringExtra("DateTo").toString();
					sDebtorCode = data.getStringExtra("DebtorCode").toString();
					sIsShowAllRecord = data.getStringExtra("IsShowAllRecord").toString();
					sIsFilterDebtor = data.getStringExtra("IsFilterDebtor").toString();
					// Show-all clears both dates and, unless the debtor filter is kept, the debtor
					// code, then saves and reloads.
					if (sIsShowAllRecord.equals("Y")) {
						sDateFrom = "";
						sDateTo = "";
						if (!sIsFilterDebtor.equals("Y"))
							sDebtorCode = "";
						CommitFilterRecord();
						RetrieveData(sDateFrom, sDateTo, sDebtorCode);
					} else if ((sDateFrom.length() > 0 && sDateTo.length() > 0) || (sDebtorCode.length() > 0)) {
						CommitFilterRecord();
						RetrieveData(sDateFrom, sDateTo, sDebtorCode);
					}
					DisplayFiltering();
				}
			} else if (requestCode == Enumeration.IngeniousDialogResult.FilterInqiryDialog.ordinal()) {
				if (resultCode == RESULT_OK) {
					// The inquiry result stores the sync filters and dates, which also replace the
					// list's dates in memory without being saved to the Registry.
					bFilterDate = data.getStringExtra("FilterDate").toString().equals("Y");
					bFilterUnsync = data.getStringExtra("FilterUnsync").toString().equals("Y");
					sDateFrom = data.getStringExtra("DateFrom").toString();
					sDateTo = data.getStringExtra("DateTo").toString();
					// The sync itself runs only when YES is pressed, through the dialog callback's
					// Sync branch.
					AButton = Enumeration.IngeniousMessageBoxButtons.Sync;
					new AlertDialog.Builder(this).setMessage(getString(R.string.AppConfrimToSyncToAutoCount)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this)
							.setNegativeButton("NO", this).show();
				}
			}
		} catch (Exception ex) {
			new AlertDialog.Builder(this).setMessage(ex.getMessage() != null ? ex.getMessage() : ex.toString()).setTitle("Exception").setPositiveButton("YES", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
			System.out.print(ex.getMessage());
		}
	}

	/**
	 * Shows the number of uploaded SO rows in the whole table, regardless of user or the current
	 * filter.
	 */
	private void GetSyncCount() {
		try {
			// COUNT(*) yields one row, so the loop below sets the label once.
			String sSQL = String.format("Select Count(*) as SyncCount  From SO Where 1=1 and  ifnull(IsUpload,'N') = 'Y'  ");
			SQLLiteDataAdapter AAdapter = new SQLLiteDataAdapter(new DBConn(this, true), String.format(sSQL), "SO");
			AAdapter.Fill();
			for (int i = 0; i <= AAdapter.getDataTable().Rows().size() - 1; i++) {
				DataRow ADR = AAdapter.getDataTable().Rows().get(i);
				List<DataColumn> ADRColumns = ADR.getColumns();
				String sSyncCount = ADRColumns.get(0).getValue().toString();
				txtTotalRecordSync.setText(sSyncCount);
			}
		} catch (Exception ex) {
		}
	}

	// ----------Make Edit Mode Of Items And Open To Edit
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Negative positions are ignored; otherwise the tapped order opens in frmSOEntry in Edit
		// mode by its row id, and RESULT_OK from it reloads the list.
		if (position < 0)
			return;
		try {
			SalesOrderRecord AObj = ARecord.get(position);
			IngeniousIntentForm ADialog = new IngeniousIntentForm(this, frmSOEntry.class);
			ADialog.setDocMode(Enumeration.DocumentMode.Edit);
			ADialog.setDocType(DocType());
			ADialog.setID(AObj.getId());
			ADialog.ShowDialog(Enumeration.IngeniousDialogResult.SalesOrderDocument);
		} catch (Exception ex) {
			System.out.print(ex.getMessage());
		}
	}

	/**
	 * Handles every dialog that uses this activity as listener, branching on AButton. Any value
	 * other than Sync or Report, such as Delete, falls to the last branch, which acts only when a
	 * swipe position is set and the positive button was pressed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (AButton == Enumeration.IngeniousMessageBoxButtons.Sync) {
			try {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					if (SyncDataToSQL()) {
						Toast.makeText(this, getString(R.string.AppSyncSucess), Toast.LENGTH_LONG).show();
						// Tells the calling screen that data was synced once this one closes.
						setResult(RESULT_OK);
					}
				}
			} catch (Exception ex) {
			}
		} else if (AButton == Enumeration.IngeniousMessageBoxButtons.Report) {
			// Connection is checked again here, so losing the printer between menu and chooser
			// falls back to the PDF path.
			if (BluetoothUtil.connectBlueTooth(getBaseContext())) {
				// Start Of Dynamic Printing
				String sReportName = reports[which];
				try {
					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
					options.inDensity = DisplayMetrics.DENSITY_DEFAULT;

					DBConn conn = new DBConn(this, true);

					// ----Header Part
					String sSQLS = String.format("Select *,(NetTotal * 1.07) as SGGST,(NetTotal * 0.07) as SGGSTTax  From SO Where 1=1 And DocKey = '%s'", iReportDocKey);
					// The header query adds SGGST and SGGSTTax, computed from NetTotal by fixed
					// factors, alongside the SO columns passed to the report.
					SQLLiteDataAdapter AAdapterS = new SQLLiteDataAdapter(conn, String.format(sSQLS), "SO");
					AAdapterS.Fill();

					DataTable ATableBranch = null;
					if (AAdapterS.getDataTable() != null && AAdapterS.getDataTable().Rows().size() > 0) {
						// The branch row is looked up by the header's BranCode; with no header row
						// ATableBranch stays null and is passed as null.
						String sBranCode = AAdapterS.getDataTable().Rows().get(0).Items("BranCode").toString();
						String sSQLBranch = String.format("Select *  From Branch Where 1=1 And BranchCode = '%s'", sBranCode);
						SQLLiteDataAdapter AAdapterBranch = new SQLLiteDataAdapter(conn, String.format(sSQLBranch), "Branch");
						AAdapterBranch.Fill();
						ATableBranch = AAdapterBranch.getDataTable();
					}

					// -----------Detail Part
					String sSQLDtl = String.format("Select B.*,0 as AutoNumber,IFNULL(C.BarCode,'') as BarCode From SO as A  LEFT JOIN SODTL as B On A.DocKey = B.DocKey  LEFT JOIN ITEMUOM C On B.ItemCode = C.ItemCode and B.UOM=C.UOM Where 1=1 And B.DocKey = '%s'",
							iReportDocKey);
					SQLLiteDataAdapter AAdapterDtl = new SQLLiteDataAdapter(conn, String.format(sSQLDtl), "SODTL");
					AAdapterDtl.Fill();
					if (AAdapterDtl.getDataTable() != null) {
						// AutoNumber is selected as 0 and then renumbered in query order, e.g.
						// three lines get 1, 2 and 3; each line's BarCode comes from ITEMUOM by
						// item and UOM, or "" when there is no match.
						for (int i = 0; i <= AAdapterDtl.getDataTable().Rows().size() - 1; i++) {
							(AAdapterDtl.getDataTable().Rows().get(i)).getColumns().get(AAdapterDtl.getDataTable().getColumnIndex("AutoNumber")).setValue(i + 1);
						}
					}

					// ---------Report Part
					SQLLiteDataAdapter AAdapterR = new SQLLiteDataAdapter(conn, String.format("Select * From Freely_Android_Report WHERE DocType='%s' And ReportName='%s'", "SO", sReportName),
							"Freely_Android_Report");
					AAdapterR.Fill();
					DataTable ADT = AAdapterR.getDataTable();

					// --Tax Summary Part
					String sSQLTax = String.format("Select B.*,0 as AutoNumber From SO as A  LEFT JOIN SOSDTL as B On A.DocKey = B.DocKey Where 1=1 And B.DocKey = '%s' order By TaxRate Desc, TaxType",
							iReportDocKey);
					// SOSDTL rows ordered by TaxRate descending, then TaxType, feed
					// CalculateTaxSummary, which must run before getTaxSummary is handed to the
					// printer.
					SQLLiteDataAdapter AAdTax = new SQLLiteDataAdapter(conn, String.format(sSQLTax), "SODTL");
					AAdTax.Fill();
					TaxSummary ATaxSummary = new TaxSummary(conn);
					if (AAdTax.getDataTable() != null) {
						ATaxSummary.CalculateTaxSummary(AAdTax.getDataTable());
						ATaxSummary.getTaxSummary();

					}
					// Without a matching report row nothing is printed.
					if (ADT == null) {
						Toast.makeText(this, "Cash Sales Report Not Found!", Toast.LENGTH_LONG).show();
						return;
					}
					// Defaults to 32; when several report rows match, the last row's value wins,
					// and an empty value resets it to 32.
					String sReportLineByteSize="32";
					for (int I = 0; I <= ADT.Rows().size() - 1; I++) {
						try {
							sReportLineByteSize = (ADT.Rows().get(I).getColumns().get(ADT.getColumnIndex("ING_LineByteSize"))).getValue().toString();
							(ADT.Rows().get(I).getColumns().get(ADT.getColumnIndex("ING_SortBy"))).getValue().toString();
							(ADT.Rows().get(I).getColumns().get(ADT.getColumnIndex("ING_FontSize"))).getValue().toString();
							if (sReportLineByteSize.length() == 0)
								sReportLineByteSize = "32";
						} catch (Exception ex) {
						}
					}

					try {// Line Byte Size In Freely_Android_Report
						// A non-numeric value is ignored, leaving the printer helper's line size
						// as it was.
						FreelyReportPOS1.setLineByteSize(Integer.parseInt(sReportLineByteSize));
					} catch (Exception ex) {
					}
					try {
						// Prints getPrintCount() copies, each followed by a paper-cut command and
						// a two-second sleep on this thread; e.g. a count of 3 takes at least six
						// seconds, and a count of 0 prints nothing.
						for (int j = 0; j <= IngeniousApplication.getPrintCount() - 1; j++) {
							FreelyReportPOS1.SummitReport1(getBaseContext(), AAdapterS.getDataTable(), AAdapterDtl.getDataTable(), ATaxSummary.getTaxSummary(), ATableBranch, "SO", sReportName);
							PrintUtils.selectCommand(ESCUtil.CUT_PAPER());
							Thread.sleep(2000);
						}
					} catch (Exception ex) {
						ex.getMessage();
					}
				} catch (Exception ex) {
					ex.getMessage();
				}
				// --Finish Dynamic
			} else {
				GeneratePDFReport(sReportDocNo, iReportDocKey);
			}

		} else if (gvPosition > -1 && which == DialogInterface.BUTTON_POSITIVE) {
			// Delete the swiped record if the user has the access right
			if (AppRight.IsAndroid_Acc_DeleteSO()) {
				if (gvPosition > -1) {
					// The id is read from the adapter item at the swiped position and narrowed to
					// int for DeleteRecord; the list then reloads with the current filters.
					long ID = ((SalesOrderRecord) gvRecord.getAdapter().getItem(gvPosition)).getId();
					SalesOrderCommand ACommand = new SalesOrderCommand(new DBConn(this, true), DocType());
					ACommand.DeleteRecord((int) ID);
					Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_SHORT).show();
					RetrieveData(sDateFrom, sDateTo, sDebtorCode);
				}
			} else {
				Toast.makeText(this, "You Have No Access Right To Delete Record!", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Builds the list query for the logged-in user with the date and debtor filters and the chosen
	 * sort, limited to 100 rows. Uploaded orders are included only when the app shows synced
	 * records or show-all is "Y". It then refreshes the sales total and the synced count.
	 */
	public void RetrieveData(String pDateFrom, String pDateTo, String pDebtorCode) {
		try {

			// ---------Filter By Date And DebtorCode
			String sFilter = " AND 1=1 ";
			// Dates apply only as a pair; e.g. DateFrom set with DateTo empty leaves " AND 1=1 ".
			if (pDateFrom.length() > 0 && pDateTo.length() > 0)
				sFilter = String.format(" AND DocDate>='%s' And DocDate<='%s' ", pDateFrom, pDateTo);

			// Single quotes in the debtor code are doubled, e.g. AB'C becomes AB''C.
			if (pDebtorCode.length() > 0)
				sFilter += String.format(" AND DebtorCode='%s' ", pDebtorCode.replace("'", "''"));

			String sSQL = "";

			if (IngeniousApplication.isShowSyncRecord() || sIsShowAllRecord.equals("Y"))
				sSQL = String.format("Select * From %s Where 1=1 AND upper(CreatedAndroidID)='%s' %s Order By %s %s LIMIT 100", "SO", IngeniousApplication.getLogIn().getUserID(), sFilter, sSortField, sAscField);
			else
				sSQL = String.format("Select * From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND upper(CreatedAndroidID)='%s' %s Order By %s %s LIMIT 100", "SO", IngeniousApplication.getLogIn().getUserID(),
						sFilter, sSortField, sAscField);
			AAdapter = new SQLLiteDataAdapter(new DBConn(this, true), sSQL, "SO");
			AAdapter.Fill();
			// The list and ARecord are replaced only when the query produced a cursor; otherwise
			// the previous rows stay.
			if (AAdapter.SQLLiteCursor() != null) {
				ARecord = new ArrayList<SalesOrderRecord>();

				for (int i = 0; i <= AAdapter.getDataTable().Rows().size() - 1; i++) {
					SalesOrderRecord AObj = new SalesOrderRecord(AAdapter.getDataTable().Rows().get(i), Enumeration.DocumentMode.None, null);
					ARecord.add(AObj);
				}
				// ------------------------------------------
				gvRecord.setAdapter(new SalesOrderAdapter(this, ARecord));
			}
			// Sum Of Total Sales
			GetTotalSales(pDateFrom, pDateTo);
			// Runs even when the list was not rebuilt, keeping the footer figures current.
			GetSyncCount();
		} catch (Exception ex) {
			new AlertDialog.Builder(this).setMessage(ex.getMessage()).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this).show();
			System.out.print(ex.getMessage());
		}
	}

	/**
	 * Sums NetTotal over the same user, upload and date conditions as the list but with no LIMIT,
	 * so the total can cover more orders than the 100 listed; the debtor filter comes from the
	 * sDebtorCode field, not from a parameter.
	 */
	private void GetTotalSales(String pDateFrom, String pDateTo) {
		try {
			String sSQL = "";
			String sFilter = " AND 1=1 ";
			if (pDateFrom.length() > 0 && pDateTo.length() > 0)
				sFilter = String.format(" AND DocDate>='%s' And DocDate<='%s' ", pDateFrom, pDateTo);
			// ---------Filter By DebtorCode
			if (sDebtorCode.length() > 0)
				sFilter += String.format(" AND DebtorCode='%s' ", sDebtorCode.replace("'", "''"));

			// The aggregate returns a single row, so its ORDER BY does not change the result.
			if (IngeniousApplication.isShowSyncRecord() || sIsShowAllRecord.equals("Y"))
				sSQL = String.format("Select SUM(NetTotal) as NetTotal From %s Where 1=1 AND upper(CreatedAndroidID)='%s' %s Order By CreatedTimeStamp Desc ", "SO", IngeniousApplication.getLogIn().getUserID(),
						sFilter);
			else
				sSQL = String.format("Select SUM(NetTotal) as NetTotal From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND upper(CreatedAndroidID)='%s' %s  Order By CreatedTimeStamp Desc ", "SO",
						IngeniousApplication.getLogIn().getUserID(), sFilter);

			SQLLiteDataAdapter AAdapterS = new SQLLiteDataAdapter(new DBConn(this, true), sSQL, "SO");
			AAdapterS.Fill();
			for (int i = 0; i <= AAdapterS.getDataTable().Rows().size() - 1; i++) {
				DataRow ADR = AAdapterS.getDataTable().Rows().get(i);
				List<DataColumn> ADRColumns = ADR.getColumns();
				Double iTotalSales = Convertion.StrToDbl(ADRColumns.get(0).getValue().toString());

				// Shown with two decimals and grouping, e.g. 1234.5 becomes "1,234.50".
				DecimalFormat df = new DecimalFormat("#,###,##0.00");
				txtTotalSales.setText(df.format(iTotalSales));
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	/**
	 * Index 0 is the only swipe item, delete; it records the row position and asks for
	 * confirmation, and the deletion runs in the dialog callback.
	 */
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		boolean flag = false;
		switch (index) {
		case 0:// Delete DocKey
			gvPosition = position;
			AButton = Enumeration.IngeniousMessageBoxButtons.Delete;
			new AlertDialog.Builder(this).setMessage(getString(R.string.AppConfrimToDelete)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this).setNegativeButton("NO", this).show();
			break;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		// The filter label opens frmFilterGridDialog prefilled with the current filter; Add opens
		// a new order in frmSOEntry; Inquiry and Sort open their own dialogs. Each passes a
		// distinct request code handled in onActivityResult.
		if (v.getId() == R.id.CS_lblFilltering) {
			IngeniousIntentForm ADialog = new IngeniousIntentForm(this, frmFilterGridDialog.class);
			ADialog.setDocMode(Enumeration.DocumentMode.Append);
			ADialog.setDocType(DocType());
			ADialog.putExtra("DateFrom", sDateFrom);
			ADialog.putExtra("DateTo", sDateTo);
			ADialog.putExtra("DebtorCode", sDebtorCode);
			ADialog.putExtra("IsShowAllRecord", sIsShowAllRecord);
			ADialog.ShowDialog(Enumeration.IngeniousDialogResult.FilterGridDialog);
		} else if (v.getId() == R.id.btnAdd) {
				IngeniousIntentForm ADialog = new IngeniousIntentForm(this, frmSOEntry.class);
				ADialog.setDocMode(Enumeration.DocumentMode.Append);
				ADialog.setDocType(DocType());
				ADialog.ShowDialog(Enumeration.IngeniousDialogResult.SalesOrderDocument);
		} else if (v.getId() == R.id.btnInquiry) {
			// In debug mode the inquiry dialog opens without the licence check.
			if (IngeniousApplication.IsDebug){
				IngeniousIntentForm ADialog = new IngeniousIntentForm(this, frmInquiryDialog.class);
				ADialog.setDocMode(Enumeration.DocumentMode.Append);
				ADialog.setDocType(DocType());
				ADialog.putExtra("FilterDate", bFilterDate ? "Y" : "N");
				ADialog.putExtra("FilterUnsync", bFilterUnsync ? "Y" : "N");
				ADialog.putExtra("DateFrom", sDateFrom);
				ADialog.putExtra("DateTo", sDateTo);
				ADialog.ShowDialog(Enumeration.IngeniousDialogResult.FilterInqiryDialog);
			}else {
				// Otherwise it opens only when the app is a sales order build and not a demo; in
				// any other case a toast asks for a licence.
				if(IngeniousApplication.isSalesOrder() && !IngeniousApplication.isDemo()){
					IngeniousIntentForm ADialog = new IngeniousIntentForm(this, frmInquiryDialog.class);
					ADialog.setDocMode(Enumeration.DocumentMode.Append);
					ADialog.setDocType(DocType());
					ADialog.putExtra("FilterDate", bFilterDate ? "Y" : "N");
					ADialog.putExtra("FilterUnsync", bFilterUnsync ? "Y" : "N");
					ADialog.putExtra("DateFrom", sDateFrom);
					ADialog.putExtra("DateTo", sDateTo);
					ADialog.ShowDialog(Enumeration.IngeniousDialogResult.FilterInqiryDialog);
				}else{
					Toast.makeText(this, String.format("Please Purchase Sales Order License!"),Toast.LENGTH_LONG).show();
				}
			}
		} else if (v.getId() == R.id.btnSort) {
				IngeniousIntentForm ADialog = new IngeniousIntentForm(this, frmDocumentFilteringAndSort.class);
				ADialog.setDocMode(Enumeration.DocumentMode.Append);
				ADialog.setDocType(DocType());
				ADialog.ShowDialog(Enumeration.IngeniousDialogResult.DocumentSortEntry);
		}
	}
}
