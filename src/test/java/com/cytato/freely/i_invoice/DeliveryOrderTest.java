/*
 * Tests the delivery order screens end to end: start() logs in, syncs the master data and opens
 * the list, and newOrder() builds a two-line order whose cola line is edited to quantity 5. The
 * tests check saving, refusing an order with no lines, signing and uploading, editing, sorting,
 * deleting and filtering the list, and printing to PDF or to a paired Bluetooth printer. Server
 * tables from earlier tests are dropped before each test. local() and server() return the rows as
 * text, with columns joined by | and each row ended by ;, and "" when there are no rows.
 */
package com.cytato.freely.i_invoice;

import static com.cytato.freely.i_invoice.CashSalesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.preference.PreferenceManager;

import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Sales Documents → Delivery Order: write, sign, upload, list, print. */
public class DeliveryOrderTest extends StandInTestCase {

	/** The stand-in lives as long as the test class: delivery orders other tests sent it are cleared first. */
	@Before
	public void clearUploads() throws Exception {
		// IF EXISTS lets this run when no upload has created the table yet; afterwards the server
		// holds only this test's rows.
		Server.getConnection().createStatement().execute("DROP TABLE IF EXISTS PlugIns_DO");
		Server.getConnection().createStatement().execute("DROP TABLE IF EXISTS PlugIns_DODTL");
	}

	/** Logs in, syncs the master data, opens the delivery order list (its menu row is behind the licence). */
	frmDeliveryOrderBrw start() {
		frmMain main = login("SALES1", "sales1pw");
		click(main, R.id.drSync);
		yes();
		// These are the tables the order entry, tax calculation and printing read.
		sync(main, "Debtor", "Item", "ItemUOM", "TaxType", "Location", "PlugIn_Freely_Registry", "Branch", "Profile", "Freely_Android_Report", "Freely_Android_UserRegistration");
		return open(frmDeliveryOrderBrw.class);
	}

	/** Add, two items picked by search (2 cans of cola, 1 bag of chips), the cola line edited to 5. */
	frmDOEntry newOrder(frmDeliveryOrderBrw brw) {
		click(brw, R.id.btnAdd);
		frmDOEntry entry = next(brw);
		click(entry, R.id.btnAddDetail);
		frmItemSelector sel = next(entry);
		type(sel, R.id.txtSeachItem, "C");
		// Advances the clock so the search runs; the loop below then waits up to 50 more steps of
		// 100 for results.
		later(2000);
		ListView lv = (ListView) sel.findViewById(R.id.gvResult);
		for (int i = 0; i < 50 && lv.getAdapter().getCount() == 0; i++) later(100);
		// A ListView has no child views until it is measured and laid out, so without this
		// getChildAt would return null.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 1600);
		// CHIPS-50/PKT, COLA-330/CAN, COLA-330/CTN
		lv.getChildAt(0).findViewById(R.id.btnPlus).performClick();
		lv.getChildAt(1).findViewById(R.id.btnPlus).performClick();
		menu(sel, R.id.Item_Save);
		returnResult(entry, sel);

		SwipeMenuListView lines = (SwipeMenuListView) entry.findViewById(R.id.gvDetail);
		lines.measure(0, 0);
		lines.layout(0, 0, 480, 1600);
		// Detail position 1 is the cola line, the one whose quantity becomes 5.
		lines.performItemClick(lines.getChildAt(1), 1, 0);
		frmCSItemDetail line = next(entry);
		type(line, R.id.CSItemDetail_txtQty, "5");
		// Saves the line through its menu handler, so returnResult then gives the edited line back
		// to the entry.
		line.onMenuItemSelected(0, new org.robolectric.fakes.RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(entry, line);
		return entry;
	}

	static void draw(View pad) {
		// One stroke: down at (10,10), then ten moves 20 ms apart, each +15 in x and +8 in y, so
		// move 10 lands at (160,90), where the up event also is.
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int i = 1; i <= 10; i++)
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10 + i * 15, 10 + i * 8, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 160, 90, 0));
		settle();
	}

	@Test
	public void newDeliveryOrderIsSavedWithItsLinesAndNumber() {
		frmDeliveryOrderBrw brw = start();
		frmDOEntry entry = newOrder(brw);
		assertEquals("13.99", text(entry, R.id.txtNetTotal));
		// a 10% footer discount: the entry shows the net total it leaves
		click(entry, R.id.Rel_SalesFooter);
		frmSalesOrderFooter footer = next(entry);
		type(footer, R.id.SOFooter_txtDiscount, "10");
		// The footer is finished first, so it has a result for returnResult to deliver.
		footer.finish();
		returnResult(entry, footer);
		// If the discount is taken from Total and tax is added after it (the rule
		// DocumentTotalsTest checks), 13.99 and 12.67 fit only a Total of 13.20 with 0.79 of tax:
		// 13.20 − 1.32 + 0.79 = 12.67.
		assertEquals("12.67", text(entry, R.id.txtNetTotal));
		click(entry, R.id.btnSave);
		returnResult(brw, entry);
		assertEquals("DO 0001|500-0000|12.67;", local("Select DocNo,DebtorCode,NetTotal From PlugIns_DO"));
		assertEquals("CHIPS-50|1;COLA-330|5;", local("Select ItemCode,Qty From PlugIns_DODTL Order By ItemCode"));
		assertEquals(1, ((ListView) brw.findViewById(R.id.listRecord)).getAdapter().getCount());
	}

	@Test
	public void orderWhoseLinesWereAllSwipedAwayIsNotSaved() {
		frmDeliveryOrderBrw brw = start();
		frmDOEntry entry = newOrder(brw);
		// the swipe menu's delete on both lines, confirmed
		for (int i = 0; i < 2; i++) {
			// Position 0 is deleted twice: after the first delete, the remaining line moves to
			// position 0.
			entry.onMenuItemClick(0, null, 0);
			yes();
		}
		click(entry, R.id.btnSave);
		assertEquals(entry.getString(R.string.NoDetailItem), SalesDocumentTestCase.alert());
		// The refused order leaves no header row behind.
		assertEquals("", local("Select DocNo From PlugIns_DO"));
	}

	@Test
	public void signatureIsSavedWithTheOrderAndUploadedWithIt() throws Exception {
		frmDeliveryOrderBrw brw = start();
		frmDOEntry entry = newOrder(brw);
		click(entry, R.id.btnSignature);
		frmSignature sign = next(entry);
		View pad = sign.findViewById(R.id.signature_pad);
		// An exact 400 × 200 size gives the pad room for the whole stroke drawn by draw().
		pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		pad.layout(0, 0, 400, 200);
		draw(pad);
		click(sign, R.id.save_button);
		assertTrue(sign.isFinishing());
		returnResult(entry, sign);
		click(entry, R.id.btnSave);
		returnResult(brw, entry);
		// The query result is the assertion message; the trailing ; is removed before parsing the
		// length.
		assertTrue(local("Select length(Signature) From PlugIns_DO"), Integer.parseInt(local("Select length(Signature) From PlugIns_DO").replace(";", "")) > 0);

		click(brw, R.id.btnInquiry);
		frmInquiryDialog inquiry = next(brw);
		menu(inquiry, R.id.Inquiry_Apply);
		returnResult(brw, inquiry);
		// YES here starts the upload, as the server rows checked next show.
		yes();
		assertEquals("DO 0001;", server("Select DocNo From PlugIns_DO"));
		assertEquals("CHIPS-50;COLA-330;", server("Select ItemCode From PlugIns_DODTL Order By ItemCode"));
		assertEquals("PlugIns_DO|Signature|TRUE;", server("Select TableName,ColumnName,length(Image)>0 From Freely_Android_Image"));
		// After the upload the local row is marked Y.
		assertEquals("Y;", local("Select IsUpload From PlugIns_DO"));
	}

	@Test
	public void listEditsSortsDeletesAndFilters() {
		frmDeliveryOrderBrw brw = start();
		// Two saved orders, numbered DO 0001 and DO 0002.
		for (int i = 0; i < 2; i++) {
			frmDOEntry entry = newOrder(brw);
			click(entry, R.id.btnSave);
			returnResult(brw, entry);
		}
		ListView lv = (ListView) brw.findViewById(R.id.listRecord);
		// newest number first; sorted by DocNo ascending DO 0001 comes to the top
		click(brw, R.id.btnSort);
		frmDocumentFilteringAndSort sort = next(brw);
		((Spinner) sort.findViewById(R.id.Document_lpAcs)).setSelection(0);
		menu(sort, R.id.Item_Save);
		returnResult(brw, sort);
		// The list is laid out again, so child 0 is the top row in the new order.
		layout(lv);

		// DO 0001 opened, its cola line raised to 7
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		frmDOEntry edit = next(brw);
		SwipeMenuListView lines = (SwipeMenuListView) edit.findViewById(R.id.gvDetail);
		layout(lines);
		lines.performItemClick(lines.getChildAt(1), 1, 0);
		frmCSItemDetail line = next(edit);
		type(line, R.id.CSItemDetail_txtQty, "7");
		line.onMenuItemSelected(0, new org.robolectric.fakes.RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(edit, line);
		click(edit, R.id.btnSave);
		returnResult(brw, edit);
		assertEquals("DO 0001|COLA-330|7;DO 0002|COLA-330|5;", local("Select A.DocNo,B.ItemCode,B.Qty From PlugIns_DO A Join PlugIns_DODTL B On A.DocKey=B.DocKey Where B.ItemCode='COLA-330' Order By A.DocNo"));

		// the swipe menu's delete on DO 0001, confirmed (the user may delete delivery orders)
		brw.onMenuItemClick(0, null, 0);
		yes();
		assertEquals("DO 0002;", local("Select DocNo From PlugIns_DO"));
		// The deleted header's detail lines are gone too: no line is left without a header.
		assertEquals("", local("Select DocNo From PlugIns_DODTL Where DocKey Not In (Select DocKey From PlugIns_DO)"));

		// the filter: all dates, debtor 300-A001 picked from the debtor list: no delivery order of his
		click(brw, R.id.lblFilltering);
		frmFilterGridDialog filter = next(brw);
		((CheckBox) filter.findViewById(R.id.chkShowAllRecord)).setChecked(true);
		((CheckBox) filter.findViewById(R.id.chkFilterDebtor)).setChecked(true);
		click(filter, R.id.FilterHeader_btnSearchDebtorCode);
		frmDebtorList debtors = next(filter);
		frmARPaymentTest.pickDebtor(debtors, "300-A001");
		returnResult(filter, debtors);
		menu(filter, R.id.Inquiry_Apply);
		returnResult(brw, filter);
		assertEquals("DebtorCode =300-A001,", text(brw, R.id.txtFilltering));
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void printGoesToPdfWithoutPrinterAndToEscPosWithOne() throws Exception {
		frmDeliveryOrderBrw brw = start();
		frmDOEntry entry = newOrder(brw);
		click(entry, R.id.btnSave);
		returnResult(brw, entry);
		ListView lv = (ListView) brw.findViewById(R.id.listRecord);
		layout(lv);

		// the long press menu's Print with no printer chosen: the back office's PDF opens
		longPress(brw, lv, 0, 0);
		Intent view = shadowOf(brw).getNextStartedActivity();
		assertEquals("application/pdf", view.getType());
		byte[] head = new byte[4];
		try (java.io.FileInputStream f = new java.io.FileInputStream(view.getData().getPath())) { f.read(head); }
		assertEquals("%PDF", new String(head, "US-ASCII"));

		// a paired printer: the Delivery Note layout picked from the list comes out of it
		pairPrinter(AContext);
		longPress(brw, lv, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		settle();
		String out = printed();
		// (?s) lets . match newlines, since the order number and the cola line are printed on
		// different lines.
		assertTrue(out, out.matches("(?s).*DO 0001 +500-0000.*COLA-330 +5\\.00.*"));
	}

	/** A paired Bluetooth printer named as the settings name it; what the app writes to it comes out of its socket. */
	static void pairPrinter(android.content.Context context) {
		// The preference holds the device name, which must match the bonded device's name set
		// below.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefBlueToothDevice", "Printer").commit();
		shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName("Printer");
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		// The socket field is static, so it is cleared to keep one opened in an earlier test from
		// being reused.
		com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil.bluetoothSocket = null;
	}
}
