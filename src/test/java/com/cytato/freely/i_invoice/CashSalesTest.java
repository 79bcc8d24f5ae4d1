/*
 * Drives the cash sales screens end to end under Robolectric and checks what the screens show,
 * what the local database holds (local) and what reached the server connection (server). Most
 * tests log in and sync through start(), then build a sale with newSale(). The helpers press menu
 * items directly, advance the main looper and answer the latest dialog, so each call must come
 * after the screen or dialog it acts on has opened. Printing is checked by pairing a shadow
 * Bluetooth printer and reading the bytes written to the socket that BluetoothUtil keeps in a
 * static field. Preferences written before start() (rounding, auto sync, print count) shape a
 * test's run.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesCommand;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.ContextMenu;
import android.widget.AdapterView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.util.Collections;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Sales Documents → Cash Sales: write, pay, daily report, upload, print. */
public class CashSalesTest extends StandInTestCase {

	/** Logs in, syncs the master data, opens the cash sales list (its menu row is behind the licence). */
	frmCashSalesBrw start() {
		frmMain main = login("SALES1", "sales1pw");
		// "Sync all" on the dashboard; the device check refuses, the sync result follows behind it
		click(main, R.id.drSync);
		// Confirms the sync prompt with its positive button so the sync below can hand back the
		// tables.
		yes();
		// The entry screens later read items, units and tax from these tables; the debtor the
		// entry shows, 500-0000, is also expected to come from this sync.
		sync(main, "Debtor", "Item", "ItemUOM", "TaxType", "Location", "PlugIn_Freely_Registry", "Branch", "Profile", "Freely_Android_Report", "Freely_Android_UserRegistration");
		return open(frmCashSalesBrw.class);
	}

	/** A new sale from the list's Add: two cans of cola picked by search, a bottle of tea by the camera scan. */
	frmCSEntry newSale(frmCashSalesBrw brw) {
		click(brw, R.id.btnAdd);
		// Add starts the entry screen; next picks it up so the following steps act on it.
		frmCSEntry entry = next(brw);
		click(entry, R.id.CSDetail_btnAdd);
		frmItemSelector sel = next(entry);
		type(sel, R.id.txtSeachItem, "COLA-330");
		// later(2000) sleeps 200 ms of real time, then advances the looper by 2 s so the delayed
		// search runs.
		later(2000);
		ListView lv = (ListView) sel.findViewById(R.id.gvResult);
		// Polls at most 50 times, 100 ms apart, until the search has rows, so a slow search does
		// not leave the list empty for the click below.
		for (int i = 0; i < 50 && lv.getAdapter().getCount() == 0; i++) later(100);
		// A ListView creates its row views only after measure and layout; without these two calls
		// getChildAt(0) returns null.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 1600);
		// Two presses of the plus button give the quantity of 2 that the totals below rely on.
		lv.getChildAt(0).findViewById(R.id.btnPlus).performClick();
		lv.getChildAt(0).findViewById(R.id.btnPlus).performClick();
		menu(sel, R.id.Item_Save);
		returnResult(entry, sel);

		// The barcode menu starts the capture screen for a result; its intent is taken next so the
		// scan can be answered against it.
		menu(entry, R.id.IVEdt_btnBarcode);
		Intent scan = shadowOf(entry).getNextStartedActivityForResult().intent;
		Intent result = new Intent();
		// Only SCAN_RESULT is set here, with no format extra.
		result.putExtra("SCAN_RESULT", "9555000000035");
		shadowOf(entry).receiveResult(scan, Activity.RESULT_OK, result);
		settle();
		return entry;
	}

	/**
	 * Throws ClassCastException if the id is not a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Builds an ActionMenuItem with the given id and calls onOptionsItemSelected directly, so no
	 * action bar has to be inflated; only screens that are SherlockActivity can be driven this
	 * way.
	 */
	static void menu(Activity a, int id) {
		((SherlockActivity) a).onOptionsItemSelected(new ActionMenuItem(a, 0, id, 0, 0, ""));
		settle();
	}

	static void later(long ms) {
		// Sleeps a tenth of the time for background threads, then idles the main looper for the
		// full time; an interrupt just cuts the sleep short.
		try { Thread.sleep(ms / 10); } catch (InterruptedException e) { }
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		settle();
	}

	/**
	 * Fails with ClassCastException when the latest dialog is not an AlertDialog.
	 */
	static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** The stand-in lives as long as the test class: uploads of earlier tests are cleared first. */
	static void clearUploads() throws Exception {
		// IF EXISTS keeps this from failing before any upload has created the tables.
		Server.getConnection().createStatement().execute("DROP TABLE IF EXISTS PlugIns_CS");
		Server.getConnection().createStatement().execute("DROP TABLE IF EXISTS PlugIns_CSDTL");
	}

	static String server(String sql) throws Exception {
		// Columns are joined by "|" and each row ends with ";", e.g.
		// "COLA-330|2.0000;TEA-500|1.0000;"; an empty result gives "".
		try (ResultSet rs = Server.getConnection().createStatement().executeQuery(sql)) {
			StringBuilder sb = new StringBuilder();
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
				sb.append(";");
			}
			return sb.toString();
		}
	}

	@Test
	public void newCashSaleIsSavedWithTotalsTaxRoundingAndNumber() {
		// Written before start() so the entry screen sees rounding enabled.
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putBoolean("prefRoundingAdj", true).commit();
		frmCashSalesBrw brw = start();
		frmCSEntry entry = newSale(brw);
		assertEquals("500-0000", text(entry, R.id.DebtorEntry_lblDebtorCode));

		// the cola line opened and its quantity raised to 3
		((SwipeMenuListView) entry.findViewById(R.id.CSEntry_ItemList)).performItemClick(null, 0, 0);
		frmCSItemDetail line = next(entry);
		type(line, R.id.CSItemDetail_txtQty, "3");
		line.onMenuItemSelected(0, new org.robolectric.fakes.RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(entry, line);

		// 3 x 2.00 + 1 x 2.50 = 8.50; 6% tax on the cola line 0.36 (a camera scan keeps its line as
		// scanned, without tax); 8.86 rounded to 8.85
		assertEquals("8.50", text(entry, R.id.CSEntry_txtSubTotal));
		assertEquals("0.36", text(entry, R.id.CSEntry_txtTax));
		// The adjustment is the rounded amount minus the unrounded one: 8.85 - 8.86 = -0.01.
		assertEquals("-0.01", text(entry, R.id.CSEntry_RoundAdj));
		assertEquals("8.85", text(entry, R.id.CSEntry_txtNetTotal));

		menu(entry, R.id.IVEdt_btnSave);
		returnResult(brw, entry);
		// Local values come back unformatted, hence 8.5 rather than 8.50.
		assertEquals("CS 0001|500-0000|8.5|0.36|-0.01|8.85;", local("Select DocNo,DebtorCode,Total,Tax,RoundAdj,NetTotal From PlugIns_CS"));
		// Line subtotals are 3 x 2.00 = 6 and 1 x 2.50 = 2.5; sorting by ItemCode puts the cola
		// line first.
		assertEquals("COLA-330|CAN|3|6;TEA-500|BTL|1|2.5;", local("Select B.ItemCode,B.UOM,B.Qty,B.SubTotal From PlugIns_CSDTL B Order By B.ItemCode"));
		assertEquals(1, ((ListView) brw.findViewById(R.id.listRecord)).getAdapter().getCount());
	}

	@Test
	public void roundingGoesToTheNearestFiveCents() {
		// 8.83 is nearer 8.85 than 8.80, 8.88 nearer 8.90 than 8.85
		assertEquals(0.02, Convertion.RoundToNearest5Cents(8.83), 0.0001);
		assertEquals(0.02, Convertion.RoundToNearest5Cents(8.88), 0.0001);
	}

	/** The list's long-press menu item (0 Print, 1 Payment) on a row, as the phone hands it over. */
	static void longPress(Activity brw, ListView list, int position, int item) {
		// The row's view must already be laid out, or getChildAt returns null; the anonymous item
		// returns this info from getMenuInfo so the handler finds the pressed row.
		final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(list.getChildAt(position), position, 0);
		brw.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		settle();
	}

	static void layout(ListView lv) {
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 1600);
	}

	@Test
	public void paymentKeepsMethodChequeAndChange() {
		frmCSEntry entry = newSale(start());
		menu(entry, R.id.IVEdt_btnPayment);
		frmCSPayment pay = next(entry);
		// 2 x 2.00 + 6% tax + 2.50
		assertEquals("6.74", text(pay, R.id.Payment_txtAmount));
		((Spinner) pay.findViewById(R.id.Payment_lpPaymentMethod)).setSelection(1);
		settle();
		assertEquals(android.view.View.VISIBLE, pay.findViewById(R.id.drChequeNo1).getVisibility());
		type(pay, R.id.Payment_txtChequeNo, "CHQ-778");
		type(pay, R.id.Payment_txtAmount, "10.00");
		// Change is 10.00 - 6.74 = 3.26.
		assertEquals("3.26", text(pay, R.id.Payment_txtChange));
		menu(pay, R.id.Item_Save);
		returnResult(entry, pay);
		assertEquals("CHEQUE|CHQ-778|10|3.26|6.74;", local("Select PaymentMethod,ChequeNo,Amount,Change,NetTotal From PlugIns_CS"));
		assertEquals("Paid : 10.00", text(entry, R.id.CSEntry_txtPaid));
	}

	@Test
	public void dailyReportListsTheDaysSalesPerPaymentType() throws Exception {
		frmCashSalesBrw brw = start();
		frmCSEntry entry = newSale(brw);
		menu(entry, R.id.IVEdt_btnPayment);
		frmCSPayment pay = next(entry);
		menu(pay, R.id.Item_Save);
		returnResult(entry, pay);

		click(brw, R.id.lblTotalSales);
		frmCashSalesDailyReport report = next(brw);
		click(report, R.id.btnDateFrom);
		// OK without touching the picker keeps its date, expected to be today, in yyyy/MM/dd form.
		ShadowDialog.getLatestDialog().findViewById(R.id.DatePicker_btnOK).performClick();
		settle();
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(report, R.id.btnDateFrom));
		click(report, R.id.btnInquiry);
		ListView lv = (ListView) report.findViewById(R.id.gvResult);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("6.74", text(report, R.id.txtTotal));

		pairPrinter();
		click(report, R.id.btnPrint);
		// The test's one sale was paid by the default method, expected to print as CASH, with its
		// net 6.74.
		String out = printed();
		assertTrue(out, out.contains("CASH") && out.contains("6.74"));
	}

	@Test
	public void uploadSendsSaleAndLinesAndMarksThemUploaded() throws Exception {
		frmCashSalesBrw brw = start();
		frmCSEntry entry = newSale(brw);
		menu(entry, R.id.IVEdt_btnSave);
		returnResult(brw, entry);

		// Cleared only after the sale is saved, so the server queries below see just this upload.
		clearUploads();
		click(brw, R.id.btnInquiry);
		frmInquiryDialog inquiry = next(brw);
		// Apply with no filter ticked; the yes() after it confirms the upload.
		menu(inquiry, R.id.Inquiry_Apply);
		returnResult(brw, inquiry);
		yes();
		assertEquals("CS 0001|6.74;", server("Select DocNo,NetTotal From PlugIns_CS"));
		// The server renders quantities with four decimals; the cola line still holds the 2 from
		// newSale.
		assertEquals("COLA-330|2.0000;TEA-500|1.0000;", server("Select ItemCode,Qty From PlugIns_CSDTL Order By ItemCode"));
		assertEquals("Y;", local("Select IsUpload From PlugIns_CS"));
	}

	@Test
	public void theUploadFilteredByDateWantsTheDates() {
		frmCashSalesBrw brw = start();
		click(brw, R.id.btnInquiry);
		frmInquiryDialog inquiry = next(brw);
		((android.widget.CheckBox) inquiry.findViewById(R.id.Inquiry_chkDate)).setChecked(true);
		menu(inquiry, R.id.Inquiry_Apply);
		assertEquals(AContext.getString(R.string.DateFromCantBeEmpty), shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(inquiry.isFinishing());
	}

	@Test
	public void dashboardTimedBackupUploadsTheDaysSales() throws Exception {
		// Set before start() so the dashboard starts its timed backup.
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putBoolean("prefAutoSyncToAutoCount", true).commit();
		frmCashSalesBrw brw = start();
		frmCSEntry entry = newSale(brw);
		menu(entry, R.id.IVEdt_btnSave);
		returnResult(brw, entry);
		clearUploads();
		// the dashboard's two-hour countdown runs out
		ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
		settle();
		assertEquals("CS 0001;", server("Select DocNo From PlugIns_CS"));
		assertEquals("Y;", local("Select IsUpload From PlugIns_CS"));
	}

	@Test
	public void editSortAndDeleteFromTheList() {
		frmCashSalesBrw brw = start();
		// Two saves give CS 0001 and CS 0002.
		for (int i = 0; i < 2; i++) {
			frmCSEntry entry = newSale(brw);
			menu(entry, R.id.IVEdt_btnSave);
			returnResult(brw, entry);
		}
		ListView lv = (ListView) brw.findViewById(R.id.listRecord);
		layout(lv);
		// newest number first by default; sorting by DocNo ascending puts CS 0001 on top
		click(brw, R.id.btnSort);
		frmDocumentFilteringAndSort sort = next(brw);
		((Spinner) sort.findViewById(R.id.Document_lpAcs)).setSelection(0);
		menu(sort, R.id.Item_Save);
		returnResult(brw, sort);
		// The sort refilled the adapter, so the rows are laid out again before clicking.
		layout(lv);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		frmCSEntry edit = next(brw);
		assertTrue(text(edit, R.id.CSEntry_txtDocNo), text(edit, R.id.CSEntry_txtDocNo).startsWith("CS 0001"));

		// Called with zeros; the checks below expect it to delete CS 0001, the row on top after
		// the sort, once confirmed.
		brw.onMenuItemClick(0, null, 0);
		yes();
		assertEquals("CS 0002;", local("Select DocNo From PlugIns_CS"));
		assertEquals(1, lv.getAdapter().getCount());
		// the deleted sale's lines go with it
		assertEquals("0;", local("Select Count(*) From PlugIns_CSDTL Where DocKey Not In (Select DocKey From PlugIns_CS)"));
	}

	@Test
	public void printGoesToPdfWithoutPrinterAndToEscPosWithOne() throws Exception {
		// The count is stored as a string; 2 copies make the document number appear twice in the
		// output.
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putString("prefPrintCount", "2").commit();
		frmCashSalesBrw brw = start();
		frmCSEntry entry = newSale(brw);
		menu(entry, R.id.IVEdt_btnSave);
		returnResult(brw, entry);
		ListView lv = (ListView) brw.findViewById(R.id.listRecord);
		layout(lv);

		// With no printer paired the print is expected to open a PDF viewer instead.
		longPress(brw, lv, 0, 0);
		Intent view = shadowOf(brw).getNextStartedActivity();
		assertEquals("application/pdf", view.getType());
		byte[] head = new byte[4];
		try (java.io.FileInputStream f = new java.io.FileInputStream(view.getData().getPath())) { f.read(head); }
		// Every PDF file begins with the four bytes "%PDF".
		assertEquals("%PDF", new String(head, "US-ASCII"));

		pairPrinter();
		longPress(brw, lv, 0, 0);
		yes(); // the report picked from the list
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		settle();
		String out = printed();
		// Split with -1 keeps trailing empty parts, so parts minus one counts occurrences: "aCS
		// 0001bCS 0001" gives 3 parts, so 2.
		assertEquals(out, 2, out.split("CS 0001", -1).length - 1);
	}

	@Test
	public void footerDiscountComesOffTheNetTotal() {
		frmCSEntry entry = newSale(start());
		click(entry, R.id.Rel_CSFooter);
		frmSalesOrderFooter footer = next(entry);
		type(footer, R.id.SOFooter_txtDiscount, "10");
		footer.finish();
		returnResult(entry, footer);
		// 10% of 6.50 is 0.65: 5.85 + tax 0.24
		assertEquals("6.09", text(entry, R.id.CSEntry_txtNetTotal));
	}

	@Test
	public void footerDiscountComesOffOnADecimalCommaDevice() {
		login("SALES1", "sales1pw");
		// Builds a record through the command directly, with no screens.
		CashSalesRecord sale = new CashSalesCommand(new DBConn(AContext, true), "CS").AddNewRecord();
		// "N" makes the footer value a percentage, not an amount.
		sale.getMasterRow().getColumns().get(sale.getMasterRow().getColumnIndex("IsDiscountByAmt")).setValue("N");
		sale.setFooter1Param(10.0);
		Locale device = Locale.getDefault();
		// Germany writes decimals with a comma; the finally restores the device locale so later
		// tests do not run under it.
		Locale.setDefault(Locale.GERMANY);
		try {
			sale.setTotal(6.50);
		} finally {
			Locale.setDefault(device);
		}
		// 10% of 6.50 is 0.65
		assertEquals(5.85, sale.getNetTotal(), 0.001);
	}

	@Test
	public void saleWithoutLinesIsRejectedAndKeepsItsNumber() {
		frmCashSalesBrw brw = start();
		click(brw, R.id.btnAdd);
		frmCSEntry empty = next(brw);
		menu(empty, R.id.IVEdt_btnSave);
		assertFalse(empty.isFinishing());
		assertEquals("", local("Select DocNo From PlugIns_CS"));
		empty.finish();
		frmCSEntry entry = newSale(brw);
		menu(entry, R.id.IVEdt_btnSave);
		assertEquals("CS 0001;", local("Select DocNo From PlugIns_CS"));
	}

	/** A paired Bluetooth printer named as the settings name it; what the app writes to it comes out of the stream. */
	void pairPrinter() {
		// The preference name must match the device name set below for the printer to be found.
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putString("prefBlueToothDevice", "Printer").commit();
		// Granted so the app may query bonded devices.
		shadowOf((android.app.Application) AContext).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName("Printer");
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		// Cleared so printed() reads the socket opened by this print, not one left by an earlier
		// test.
		com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil.bluetoothSocket = null;
	}

	static String printed() throws Exception {
		android.bluetooth.BluetoothSocket socket = com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil.bluetoothSocket;
		assertNotNull(socket);
		InputStream in = shadowOf(socket).getOutputStreamSink();
		// Reads only the bytes available at this moment, i.e. what the print has already written.
		byte[] b = new byte[in.available()];
		in.read(b);
		// ISO-8859-1 maps every byte to one character, so printer control bytes cannot break
		// decoding.
		return new String(b, "ISO-8859-1");
	}
}
