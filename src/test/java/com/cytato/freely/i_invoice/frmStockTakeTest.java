package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.cytato.freely.i_invoice.DAL.StockTake.StockTakeRecord;
import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

public class frmStockTakeTest extends StandInTestCase {

	/**
	 * Runs before each test, so every test starts logged out with GPS on and a fix at 3.1390,
	 * 101.6869; the first test finds these coordinates on the saved record, within 0.0001.
	 */
	@Before
	public void loggedOutWithAFix() {
		// Clears the login flag, so the login in openBrowse is what signs the user in.
		IngeniousApplication.Create(AContext, "", "").SetLoginSuccess(false);
		// the phone's GPS: on, with a fix
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) AContext.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(3.1390);
		fix.setLongitude(101.6869);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
	}

	/** Login, a sync of debtors, items and locations, then the stock take list from its manifest entry. */
	frmStockTakeBrw openBrowse() {
		frmMain main = login("SALES1", "sales1pw");
		// The debtor 300-A001 and the items COLA-330 and the scanned barcode, which the helpers
		// below search for, must arrive with this sync.
		sync(main, "Debtor", "Item", "ItemUOM", "Location", "TaxType", "Freely_Android_UserRegistration");
		return open(frmStockTakeBrw.class, new Intent(AContext, frmStockTakeBrw.class));
	}

	/** The list has no Add button: the intent its row tap builds, in Append mode. */
	static frmSKEntry add(frmStockTakeBrw brw) {
		// Request code StockTakeEntry is the one the browse list expects in onActivityResult, so
		// returnResult(brw, entry) later refreshes the list.
		IngeniousIntentForm add = new IngeniousIntentForm(brw, frmSKEntry.class);
		add.setDocMode(Enumeration.DocumentMode.Append);
		add.setDocType("SK");
		add.ShowDialog(Enumeration.IngeniousDialogResult.StockTakeEntry);
		return next(brw);
	}

	/**
	 * Walks entry, then frmSalesDebtor, then frmDebtorList, and back; the list's result must reach
	 * the debtor screen before its back press, so that the debtor screen returns the chosen
	 * account to the entry.
	 */
	static void pickDebtor(frmSKEntry entry, String AccNo) {
		click(entry, R.id.CS_drDebtor);
		frmSalesDebtor debtor = next(entry);
		click(debtor, R.id.SOHeader_btnSearchDebtorCode);
		frmDebtorList list = next(debtor);
		frmARPaymentTest.pickDebtor(list, AccNo);
		returnResult(debtor, list);
		debtor.onBackPressed();
		returnResult(entry, debtor);
	}

	/** Counts an item found by the selector's search, one + per unit. */
	static void count(frmSKEntry entry, String ItemCode, int Qty) {
		// The search is asynchronous: after typing, the main looper idles 2 seconds, then the loop
		// polls up to 100 times 50 ms apart (about 5 seconds) until the first result has a
		// non-empty item code.
		click(entry, R.id.CSDetail_btnAdd);
		frmItemSelector sel = next(entry);
		type(sel, R.id.txtSeachItem, ItemCode);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		ListView list = (ListView) sel.findViewById(R.id.gvResult);
		for (int i = 0; i < 100; i++) {
			settle();
			if (list.getAdapter().getCount() > 0 && ((ItemRecord) list.getAdapter().getItem(0)).getItemCode().length() > 0) break;
			try { Thread.sleep(50); } catch (InterruptedException e) { break; }
		}
		// Only the first result is counted, so the code searched for must come first; the row is
		// built fresh from the adapter and its plus button is clicked Qty times, so Qty 2 gives
		// two units and Qty 0 adds nothing.
		View row = list.getAdapter().getView(0, null, list);
		for (int i = 0; i < Qty; i++) row.findViewById(R.id.btnPlus).performClick();
		frmARPaymentTest.menu(sel, R.id.Item_Save);
		returnResult(entry, sel);
	}

	/**
	 * Answers the scanner activity directly: the intent the barcode menu started for a result gets
	 * RESULT_OK with the code in SCAN_RESULT.
	 */
	static void scan(frmSKEntry entry, String BarCode) {
		frmARPaymentTest.menu(entry, R.id.IVEdt_btnBarcode);
		Intent scan = shadowOf(entry).getNextStartedActivityForResult().intent;
		Intent result = new Intent();
		result.putExtra("SCAN_RESULT", BarCode);
		shadowOf(entry).receiveResult(scan, Activity.RESULT_OK, result);
		settle();
	}

	@Test
	public void newStockTakeIsCountedSignedAndNumbered() throws Exception {
		frmStockTakeBrw brw = openBrowse();
		frmSKEntry entry = add(brw);
		// The number shown before saving, checked after the save to equal the preview text built
		// around the assigned DocNo.
		String preview = frmARPaymentTest.text(entry, R.id.CSEntry_txtDocNo);
		pickDebtor(entry, "300-A001");
		assertEquals("300-A001", frmARPaymentTest.text(entry, R.id.DebtorEntry_lblDebtorCode));
		// The branch code HQ arrives with the chosen debtor; it is not typed.
		assertEquals("HQ", frmARPaymentTest.text(entry, R.id.CSEntry_lblBranchCode));

		count(entry, "COLA-330", 2);
		// The scanned barcode adds a second line, which the database check below finds as TEA-500.
		scan(entry, "9555000000035");
		ListView lines = (ListView) entry.findViewById(R.id.CSEntry_ItemList);
		assertEquals(2, lines.getCount());

		// the cola line counted again on its editor: 5
		frmARPaymentTest.pick(lines, 0);
		frmCSItemDetail line = next(entry);
		type(line, R.id.CSItemDetail_txtQty, "5");
		frmARPaymentTest.menu(line, R.id.IVEdt_btnSave);
		returnResult(entry, line);

		// signed
		frmARPaymentTest.menu(entry, R.id.IVEdt_btnSign);
		frmSignature sign = next(entry);
		// A 40 by 20 black bitmap stands for ink, so the pad holds a signature when its save
		// button is pressed.
		Bitmap ink = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		ink.eraseColor(Color.BLACK);
		((SignaturePad) sign.findViewById(R.id.signature_pad)).setSignatureBitmap(ink);
		click(sign, R.id.save_button);
		returnResult(entry, sign);

		// footer notes
		click(entry, R.id.Rel_CSFooter);
		frmStockTakeFooter footer = next(entry);
		type(footer, R.id.SONote_txtToDoList, "Recount chips next visit");
		footer.onBackPressed();
		returnResult(entry, footer);
		assertEquals("Recount chips next visit", frmARPaymentTest.text(entry, R.id.txtToDoList));

		// A successful save finishes the entry; returning its result to the browse list reloads it
		// to one row.
		frmARPaymentTest.menu(entry, R.id.IVEdt_btnSave);
		assertTrue(entry.isFinishing());
		returnResult(brw, entry);

		ListView rows = (ListView) brw.findViewById(R.id.CSBrw_listRecord);
		assertEquals(1, rows.getCount());
		StockTakeRecord saved = (StockTakeRecord) rows.getItemAtPosition(0);
		assertEquals(preview, "Document No : Possible Next No (" + saved.getDocNo() + ")");
		assertEquals(3.1390, saved.getLatitude(), 0.0001);
		assertEquals(101.6869, saved.getLongitude(), 0.0001);
		// Ordering by ItemCode puts COLA-330 before TEA-500 whatever order the lines were added
		// in.
		android.database.Cursor c = new com.cytato.freely.i_invoice.FreelyClass.DBConn(AContext, true).SQLLiteDB()
				.rawQuery("Select ItemCode, Qty From PlugIns_SKDTL Where DocKey=? Order By ItemCode", new String[]{String.valueOf(saved.getDocKey())});
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("COLA-330", c.getString(0));
		assertEquals(5.0, c.getDouble(1), 0.001);
		c.moveToNext();
		assertEquals("TEA-500", c.getString(0));
	}

	/** A stock take of two cans of cola at 300-A001, signed, saved from its entry screen. */
	frmStockTakeBrw saved(frmStockTakeBrw brw) {
		frmSKEntry entry = add(brw);
		pickDebtor(entry, "300-A001");
		count(entry, "COLA-330", 2);
		frmARPaymentTest.menu(entry, R.id.IVEdt_btnSign);
		frmSignature sign = next(entry);
		Bitmap ink = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		ink.eraseColor(Color.BLACK);
		((SignaturePad) sign.findViewById(R.id.signature_pad)).setSignatureBitmap(ink);
		click(sign, R.id.save_button);
		returnResult(entry, sign);
		frmARPaymentTest.menu(entry, R.id.IVEdt_btnSave);
		returnResult(brw, entry);
		return brw;
	}

	/**
	 * Month is 1-based here and DatePicker's is 0-based, so pickDate(2020, 1, 31) calls
	 * updateDate(2020, 0, 31); the latest dialog must be the date picker the preceding click
	 * opened.
	 */
	static void pickDate(int year, int month, int day) {
		android.app.Dialog picker = ShadowDialog.getLatestDialog();
		((android.widget.DatePicker) picker.findViewById(R.id.DatePicker_dpDate)).updateDate(year, month - 1, day);
		picker.findViewById(R.id.DatePicker_btnOK).performClick();
		settle();
	}

	@Test
	public void stockTakeIsEditedFilteredUploadedPrintedAndDeleted() throws Exception {
		// saved adds one signed stock take of two cola cans, dated the day the test runs.
		frmStockTakeBrw brw = saved(openBrowse());
		ListView rows = (ListView) brw.findViewById(R.id.CSBrw_listRecord);
		StockTakeRecord first = (StockTakeRecord) rows.getItemAtPosition(0);

		// edit: the remark added on the footer, saved again
		frmARPaymentTest.pick(rows, 0);
		// Tapping a saved row opens it for editing with its own document number.
		frmSKEntry entry = next(brw);
		assertEquals(first.getDocNo(), frmARPaymentTest.text(entry, R.id.CSEntry_txtDocNo));
		click(entry, R.id.Rel_CSFooter);
		frmStockTakeFooter footer = next(entry);
		type(footer, R.id.SONote_txtCompRemark, "Shelf moved");
		footer.onBackPressed();
		returnResult(entry, footer);
		frmARPaymentTest.menu(entry, R.id.IVEdt_btnSave);
		assertTrue(entry.isFinishing());
		returnResult(brw, entry);
		assertEquals("Shelf moved", ((StockTakeRecord) rows.getItemAtPosition(0)).getCompRemark());

		// filter: January 2020 holds none of them
		click(brw, R.id.CS_lblFilltering);
		frmFilterGridDialog filter = next(brw);
		click(filter, R.id.btnDateFrom);
		pickDate(2020, 1, 1);
		click(filter, R.id.btnDateTo);
		pickDate(2020, 1, 31);
		frmARPaymentTest.menu(filter, R.id.Inquiry_Apply);
		returnResult(brw, filter);
		assertEquals(0, rows.getCount());
		assertEquals("DateFrom >=2020/01/01 And DateTo<=2020/01/31", frmARPaymentTest.text(brw, R.id.CS_txtFilltering));
		click(brw, R.id.CS_lblFilltering);
		filter = next(brw);
		((android.widget.CheckBox) filter.findViewById(R.id.chkShowAllRecord)).setChecked(true);
		frmARPaymentTest.menu(filter, R.id.Inquiry_Apply);
		returnResult(brw, filter);
		assertEquals(1, rows.getCount());

		// PDF: Print with no printer paired asks the server for the PDF and opens it
		final android.widget.AdapterView.AdapterContextMenuInfo info = new android.widget.AdapterView.AdapterContextMenuInfo(rows, 0, 0);
		brw.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(0) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() { return info; }
		});
		settle();
		Intent view = shadowOf(brw).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The viewed file must begin with the four bytes %PDF.
		byte[] pdf = java.nio.file.Files.readAllBytes(new java.io.File(view.getData().getPath()).toPath());
		assertEquals("%PDF", new String(pdf, 0, 4, "US-ASCII"));

		// upload: what the inquiry dialog hands back (unsynced, any date), confirmed
		Intent inquiry = new Intent();
		inquiry.putExtra("FilterDate", "N");
		inquiry.putExtra("FilterUnsync", "Y");
		inquiry.putExtra("DateFrom", "");
		inquiry.putExtra("DateTo", "");
		brw.onActivityResult(Enumeration.IngeniousDialogResult.FilterInqiryDialog.ordinal(), Activity.RESULT_OK, inquiry);
		frmARPaymentTest.answer(AlertDialog.BUTTON_POSITIVE);
		try (Statement st = Server.getConnection().createStatement()) {
			// The join gives one row per uploaded line; the first holds the edited remark and the
			// only line, COLA-330.
			ResultSet r = st.executeQuery("SELECT A.\"DocNo\", A.\"CompRemark\", B.\"ItemCode\" FROM \"PlugIns_SK\" A JOIN \"PlugIns_SKDTL\" B ON A.\"DocKey\" = B.\"DocKey\"");
			assertTrue(r.next());
			assertEquals(first.getDocNo(), r.getString(1));
			assertEquals("Shelf moved", r.getString(2));
			assertEquals("COLA-330", r.getString(3));
			// The signature travels separately as an image row keyed by table PlugIns_SK and
			// column Signature.
			r = st.executeQuery("SELECT \"Image\" FROM Freely_Android_Image WHERE \"TableName\" = 'PlugIns_SK' AND \"ColumnName\" = 'Signature'");
			assertTrue(r.next());
			assertNotNull(r.getBytes(1));
		}

		// delete the uploaded one from the swipe menu, confirmed, with uploaded records shown
		android.preference.PreferenceManager.getDefaultSharedPreferences(AContext).edit().putBoolean(AContext.getString(R.string.prefShowSyncRecord), true).commit();
		click(brw, R.id.CS_lblFilltering);
		filter = next(brw);
		((android.widget.CheckBox) filter.findViewById(R.id.chkShowAllRecord)).setChecked(true);
		frmARPaymentTest.menu(filter, R.id.Inquiry_Apply);
		returnResult(brw, filter);
		assertEquals(1, rows.getCount());
		// Position 0 with menu index 0 is the swipe menu's delete, which asks for confirmation
		// first.
		brw.onMenuItemClick(0, null, 0);
		frmARPaymentTest.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, rows.getCount());
		// its counted lines go with it
		assertEquals("0;", local("Select Count(*) From PlugIns_SKDTL"));
	}

	@Test
	public void stockTakeWithoutLinesIsRefused() {
		frmStockTakeBrw brw = openBrowse();
		frmSKEntry entry = add(brw);
		pickDebtor(entry, "300-A001");
		frmARPaymentTest.menu(entry, R.id.IVEdt_btnSave);
		assertEquals(AContext.getString(R.string.NoDetailItem), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertTrue(!entry.isFinishing());
		assertEquals(0, new com.cytato.freely.i_invoice.FreelyClass.DBConn(AContext, true).SQLLiteDB().rawQuery("Select * From PlugIns_SK", null).getCount());
	}

	@Test
	public void withLocationOffTheSaveAsksForTheSettingsAndStaysOpen() {
		frmStockTakeBrw brw = openBrowse();
		LocationManager lm = (LocationManager) AContext.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		frmSKEntry entry = add(brw);
		pickDebtor(entry, "300-A001");
		count(entry, "COLA-330", 1);
		frmARPaymentTest.menu(entry, R.id.IVEdt_btnSave);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("GPS is not enabled. Do you want to go to the settings menu?", shadowOf(ask).getMessage());
		assertTrue(!entry.isFinishing());
	}

	@Test
	public void aSaveWithoutAFixLetsTheLocationUpdateGoWhenTheEntryCloses() {
		frmStockTakeBrw brw = openBrowse();
		LocationManager lm = (LocationManager) AContext.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
		frmSKEntry entry = add(brw);
		pickDebtor(entry, "300-A001");
		count(entry, "COLA-330", 1);
		frmARPaymentTest.menu(entry, R.id.IVEdt_btnSave);
		assertTrue(entry.isFinishing());
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(entry);
		assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
	}
}
