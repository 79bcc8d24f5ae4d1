/*
 * Tests frmARPaymentBrw and its entry and detail screens as SALES1 or SALES2 after a login and
 * sync. It covers a payment knocking off an outstanding invoice, sorting, editing and deleting,
 * and the delete right. It also covers printing to a PDF viewer and to a paired Bluetooth printer,
 * the upload to the server, refusals, and offline lines taken from synced outstanding invoices.
 * The static helpers tap rows, menu items and dialog buttons and settle after each one. openBrowse
 * and newPayment chain the screens by taking each started activity with next() and handing results
 * back with returnResult(). Amounts are compared as the formatted strings the screens show, such
 * as "450.00".
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.ARPayment.ARPaymentRecord;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorOutstandingRecord;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.ContextMenu;
import android.widget.CheckBox;

import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

public class frmARPaymentTest extends StandInTestCase {

	/** Taps a row of a list. */
	static void pick(AdapterView<?> list, int position) {
		// Builds a row view with nothing to recycle, then passes it to performItemClick with its
		// position and id. That call invokes the list's item-click listener as a tap would.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		settle();
	}

	/** Taps the debtor's row in the debtor list. */
	static void pickDebtor(frmDebtorList list, String AccNo) {
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.listDebtor);
		// Scans by account number, and an account missing from the list fails the test instead of
		// selecting nothing.
		for (int i = 0; i < rows.getCount(); i++)
			if (((DebtorRecord) rows.getItemAtPosition(i)).getAccNo().equals(AccNo)) {
				pick(rows, i);
				return;
			}
		throw new AssertionError(AccNo + " not listed");
	}

	/** An action bar item. */
	static void menu(Activity a, int id) {
		// Passes FEATURE_OPTIONS_PANEL as the feature id for an options-menu item; the
		// RoboMenuItem carries only the item id.
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
		settle();
	}

	/**
	 * Presses one button of the latest dialog, for example AlertDialog.BUTTON_POSITIVE, then
	 * settles.
	 */
	static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		settle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Dashboard, Sales Documents, then the payment browse screen (its row is behind the licence). */
	frmARPaymentBrw openBrowse(String UserID, String Password) {
		frmMain main = login(UserID, Password);
		// Pulls the Debtor, OutstandingPayment, Profile, Freely_Android_Report and
		// Freely_Android_UserRegistration tables onto the device first.
		sync(main, "Debtor", "OutstandingPayment", "Profile", "Freely_Android_Report", "Freely_Android_UserRegistration");
		click(main, R.id.drSalesDocument);
		frmSalesDocumentMain docs = next(main);
		// the demo licence hides the payment row: the intent its click builds
		assertEquals(View.GONE, docs.findViewById(R.id.drPayment).getVisibility());
		// Starts frmARPaymentBrw with DebtorInquiryDialog as its request, and next(docs) then
		// picks that activity up.
		new IngeniousIntentForm(docs, frmARPaymentBrw.class).ShowDialog(Enumeration.IngeniousDialogResult.DebtorInquiryDialog);
		return next(docs);
	}

	/** Add, the debtor picked from the debtor list, one knock-off line of the given amount. */
	frmARPaymentEntry newPayment(frmARPaymentBrw brw, String AccNo, String Amount) {
		click(brw, R.id.btnAdd);
		frmARPaymentEntry entry = next(brw);
		click(entry, R.id.SO_drDebtor);
		frmSalesDebtor debtor = next(entry);
		click(debtor, R.id.SOHeader_btnSearchDebtorCode);
		frmDebtorList list = next(debtor);
		pickDebtor(list, AccNo);
		returnResult(debtor, list);
		// Going back from frmSalesDebtor produces the result that carries the chosen debtor to the
		// entry screen.
		debtor.onBackPressed();
		returnResult(entry, debtor);

		click(entry, R.id.btnAddDetail);
		frmARPaymentDetail detail = next(entry);
		// The document spinner is left at its first entry, which the print and upload checks show
		// to be I-000101.
		type(detail, R.id.Payment_txtAmount, Amount);
		menu(detail, R.id.Item_Save);
		returnResult(entry, detail);
		return entry;
	}

	@Test
	public void newPaymentKnocksOffAnOutstandingInvoice() throws Exception {
		frmARPaymentBrw brw = openBrowse("SALES1", "sales1pw");
		click(brw, R.id.btnAdd);
		frmARPaymentEntry entry = next(brw);
		// The title before saving shows the number the payment is expected to get, and it is
		// compared after the save.
		String preview = entry.getTitle().toString();

		click(entry, R.id.SO_drDebtor);
		frmSalesDebtor debtor = next(entry);
		click(debtor, R.id.SOHeader_btnSearchDebtorCode);
		frmDebtorList list = next(debtor);
		pickDebtor(list, "300-A001");
		returnResult(debtor, list);
		debtor.onBackPressed();
		returnResult(entry, debtor);
		assertEquals("300-A001", text(entry, R.id.txtAccNo));
		assertEquals("Alpha Mart", text(entry, R.id.txtCompanyName));

		// the debtor's outstanding invoices, the second one knocked off in full by cheque
		click(entry, R.id.btnAddDetail);
		frmARPaymentDetail detail = next(entry);
		Spinner docs = (Spinner) detail.findViewById(R.id.Payment_txtDocNo);
		// 300-A001 has two outstanding invoices; index 1 is I-000102 with 450.00 due, as the saved
		// line confirms.
		assertEquals(2, docs.getCount());
		docs.setSelection(1);
		settle();
		assertEquals("450.00", text(detail, R.id.Payment_txtNetAmount));
		((Spinner) detail.findViewById(R.id.Payment_lpPaymentMethod)).setSelection(1);
		// Payment method index 1 is stored as CHEQUE, as the query at the end shows.
		settle();
		type(detail, R.id.Payment_txtChequeNo, "PBB 123456");
		type(detail, R.id.Payment_txtAmount, "450.00");
		menu(detail, R.id.Item_Save);
		returnResult(entry, detail);
		// A single line of 450.00 makes the net total 450.00.
		assertEquals("450.00", text(entry, R.id.txtNetTotal));

		click(entry, R.id.btnSave);
		assertTrue(entry.isFinishing());
		returnResult(brw, entry);

		ListView rows = (ListView) brw.findViewById(R.id.listRecord);
		assertEquals(1, rows.getCount());
		ARPaymentRecord saved = (ARPaymentRecord) rows.getItemAtPosition(0);
		// The preview title must name exactly the number the saved payment received.
		assertEquals(preview, "Possible Next No (" + saved.getDocNo() + ")");
		assertEquals("450.00", text(brw, R.id.txtTotalSales));
		// Reads directly from the device database, using the saved payment's DocKey.
		android.database.Cursor c = new com.cytato.freely.i_invoice.FreelyClass.DBConn(AContext, true).SQLLiteDB()
				.rawQuery("Select DocNo, PaymentMethod, ChequeNo, PaymentAmt From Freely_ARPaymentDTL Where DocKey=?", new String[]{String.valueOf(saved.getDocKey())});
		assertTrue(c.moveToFirst());
		assertEquals("I-000102", c.getString(0));
		assertEquals("CHEQUE", c.getString(1));
		assertEquals("PBB 123456", c.getString(2));
		assertEquals(450.0, c.getDouble(3), 0.001);
	}

	@Test
	public void paymentIsEditedSortedAndDeleted() {
		frmARPaymentBrw brw = openBrowse("SALES1", "sales1pw");
		returnResult(brw, clickSave(newPayment(brw, "300-A001", "700.00")));
		returnResult(brw, clickSave(newPayment(brw, "300-A001", "100.00")));
		// 700.00 + 100.00 = 800.00.
		assertEquals("800.00", text(brw, R.id.txtTotalSales));

		// sort: document number ascending
		click(brw, R.id.btnSort);
		frmDocumentFilteringAndSort sort = next(brw);
		((Spinner) sort.findViewById(R.id.Document_lpSortBy)).setSelection(0);
		((Spinner) sort.findViewById(R.id.Document_lpAcs)).setSelection(0);
		menu(sort, R.id.Item_Save);
		returnResult(brw, sort);
		ListView rows = (ListView) brw.findViewById(R.id.listRecord);
		String first = ((ARPaymentRecord) rows.getItemAtPosition(0)).getDocNo();
		String second = ((ARPaymentRecord) rows.getItemAtPosition(1)).getDocNo();
		// Ascending document number puts the earlier number first.
		assertTrue(first.compareTo(second) < 0);

		// edit: the first payment's line lowered to 650
		pick(rows, 0);
		frmARPaymentEntry entry = next(brw);
		// An existing payment's title is its document number instead of the preview text.
		assertEquals(first, entry.getTitle().toString());
		pick((AdapterView<?>) entry.findViewById(R.id.gvDetail), 0);
		frmARPaymentDetail detail = next(entry);
		type(detail, R.id.Payment_txtAmount, "650.00");
		menu(detail, R.id.Item_Save);
		returnResult(entry, detail);
		returnResult(brw, clickSave(entry));
		// 800.00 − 700.00 + 650.00 = 750.00.
		assertEquals("750.00", text(brw, R.id.txtTotalSales));

		// the swipe menu's delete button (what the swipe reaches) on the second payment, confirmed:
		// the user's registration gives him the right to delete payments
		brw.onMenuItemClick(1, null, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(AContext.getString(R.string.AppDeleteSucess), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows.getCount());
		assertEquals(first, ((ARPaymentRecord) rows.getItemAtPosition(0)).getDocNo());
		assertEquals("650.00", text(brw, R.id.txtTotalSales));
		// the deleted payment's knocked-off lines go with it
		assertEquals("0;", local("Select Count(*) From Freely_ARPaymentDTL Where DocKey Not In (Select DocKey From Freely_ARPayment)"));
	}

	@Test
	public void paymentIsNotDeletedWithoutTheRight() {
		// SALES2 logs in without the delete right.
		frmARPaymentBrw brw = openBrowse("SALES2", "sales2pw");
		returnResult(brw, clickSave(newPayment(brw, "300-A001", "100.00")));
		brw.onMenuItemClick(0, null, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		// The delete is refused after the confirmation, and the row stays in the list.
		assertEquals("You Have No Access Right To Delete Record!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ListView) brw.findViewById(R.id.listRecord)).getCount());
	}


	@Test
	public void paymentIsPrintedAndUploaded() throws Exception {
		frmARPaymentBrw brw = openBrowse("SALES1", "sales1pw");
		returnResult(brw, clickSave(newPayment(brw, "300-A001", "700.00")));
		ListView rows = (ListView) brw.findViewById(R.id.listRecord);
		ARPaymentRecord saved = (ARPaymentRecord) rows.getItemAtPosition(0);
		// Context info for list position 0 and id 0, the same info a long press on the first row
		// supplies.
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(rows, 0, 0);
		// The subclass makes getMenuInfo return that info, so onContextItemSelected acts on the
		// first row.
		RoboMenuItem print = new RoboMenuItem(0) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() { return info; }
		};

		// the long press menu's Print with no printer chosen: the back office's PDF opens in a viewer
		brw.onContextItemSelected(print);
		// Lets the PDF request finish and the viewer intent be started.
		settle();
		Intent viewer = shadowOf(brw).getNextStartedActivity();
		assertEquals("application/pdf", viewer.getType());
		// FileProvider's "cache" path: the file the app saved; it shows the amount and the knocked-off invoice
		String pdf = new PdfTextExtractor(new PdfReader(new java.io.File(AContext.getCacheDir(), viewer.getData().getLastPathSegment()).getPath())).getTextFromPage(1);
		// The message argument prints the page's text when the check fails.
		assertTrue(pdf, pdf.contains("PaymentAmt: 700.0000"));
		assertTrue(pdf, pdf.contains("I-000101"));

		// the receipt template, out on the paired ESC/POS printer
		ByteArrayOutputStream printout = pairPrinter();
		brw.onContextItemSelected(print);
		settle();
		// Chooses item 0 of the list dialog that the second print shows.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		settle();
		// Reads the socket bytes as US-ASCII; the checks look only for plain ASCII text within
		// them.
		String receipt = new String(printout.toByteArray(), StandardCharsets.US_ASCII);
		assertTrue(receipt.contains("OFFICIAL RECEIPT " + saved.getDocNo()));
		assertTrue(receipt.contains("I-000101"));
		assertTrue(receipt.contains("700.00"));

		// upload: the inquiry dialog (unsynced only), then the confirmation
		click(brw, R.id.btnInquiry);
		frmInquiryDialog inquiry = next(brw);
		((CheckBox) inquiry.findViewById(R.id.Inquiry_chkSyncUnSync)).setChecked(true);
		menu(inquiry, R.id.Inquiry_Apply);
		returnResult(brw, inquiry);
		// Answering YES confirms the upload of the listed unsynced payment.
		answer(AlertDialog.BUTTON_POSITIVE);
		try (Statement st = Server.getConnection().createStatement();
			 ResultSet r = st.executeQuery("SELECT A.\"DocNo\", A.\"DebtorCode\", B.\"DocNo\", B.\"PaymentAmt\" FROM \"Freely_ARPayment\" A JOIN \"Freely_ARPaymentDTL\" B ON A.\"DocKey\" = B.\"DocKey\"")) {
			assertTrue(r.next());
			assertEquals(saved.getDocNo(), r.getString(1));
			assertEquals("300-A001", r.getString(2));
			assertEquals("I-000101", r.getString(3));
			assertEquals(700.0, Double.parseDouble(r.getString(4)), 0.001);
			// Exactly one joined row means one header with one knocked-off line.
			assertFalse(r.next());
		}
		// an uploaded payment leaves the list of unsynced ones
		assertEquals(0, rows.getCount());
		// The record-sync counter now shows the one uploaded payment.
		assertEquals("1", text(brw, R.id.txtTotalRecordSync));
	}

	/** Pairs the printer chosen in the settings; returns what is written to its socket. */
	ByteArrayOutputStream pairPrinter() throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Grants BLUETOOTH_CONNECT so that permission checks on the Bluetooth calls pass.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		// bluetoothSocket is static and outlives a test, so it is cleared before the printer is
		// paired.
		BluetoothUtil.bluetoothSocket = null;
		// Uses the same name that the shadow device is given below.
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putString("prefBlueToothDevice", "BT-PRINTER").commit();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("BT-PRINTER");
		// The printer is the only bonded device.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Collections.singletonList(printer)));
		// The shadow socket's setter takes a PipedOutputStream. This one is never connected and
		// overrides each write to copy the bytes into out, which the caller reads.
		shadowOf(printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
				.setOutputStream(new PipedOutputStream() {
					@Override
					public void write(int b) { out.write(b); }

					@Override
					public void write(byte[] b, int off, int len) { out.write(b, off, len); }

					@Override
					public void flush() { }
				});
		// out is filled only when a print writes to the socket.
		return out;
	}

	@Test
	public void paymentWithoutDebtorIsRefused() {
		frmARPaymentBrw brw = openBrowse("SALES1", "sales1pw");
		click(brw, R.id.btnAdd);
		frmARPaymentEntry entry = next(brw);
		click(entry, R.id.btnSave);
		// Saving with no debtor shows the DebtorCantBeEmpty message and leaves the entry open.
		assertEquals(AContext.getString(R.string.DebtorCantBeEmpty), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertFalse(entry.isFinishing());
		// No payment header was written.
		assertEquals(0, new DBConn(AContext, true).SQLLiteDB().rawQuery("Select * From Freely_ARPayment", null).getCount());
	}

	/** A new payment of 300-A001 and its first line, added once the server can no longer be reached. */
	frmARPaymentDetail offlineLine(frmARPaymentBrw brw) throws Exception {
		click(brw, R.id.btnAdd);
		frmARPaymentEntry entry = next(brw);
		// ARPaymentRecord is static on frmARPaymentEntry, so the debtor is set without its debtor
		// screens.
		frmARPaymentEntry.ARPaymentRecord.setDebtorCode("300-A001");

		// the server can no longer be reached: a loopback port nobody listens on
		int port;
		// Closing the socket frees the port, leaving nothing listening on it.
		try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
		// Changed after the entry opened but before the detail opens, so the detail screen is the
		// one that cannot reach the server.
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putString("prefServerURL", "http://127.0.0.1:" + port + "/").commit();
		click(entry, R.id.btnAddDetail);
		return next(entry);
	}

	@Test
	public void offlineTheLinesComeFromTheSyncedOutstandingAndShowTheChange() throws Exception {
		frmARPaymentDetail detail = offlineLine(openBrowse("SALES1", "sales1pw"));
		assertTrue(text(detail, R.id.Payment_lblInformation).startsWith("Offline Payment"));
		Spinner docs = (Spinner) detail.findViewById(R.id.Payment_txtDocNo);
		assertEquals(2, docs.getCount());
		assertEquals("I-000101", ((DebtorOutstandingRecord) docs.getItemAtPosition(0)).getDocNo());
		// The first invoice, I-000101, is selected and shows 700.00 due.
		assertEquals("700.00", text(detail, R.id.Payment_txtNetAmount));
		// 800 paid on 700 outstanding
		type(detail, R.id.Payment_txtAmount, "800.00");
		// 800.00 − 700.00 = 100.00 change.
		assertEquals("100.00", text(detail, R.id.Payment_txtChange));
	}

	@Test
	public void offlineAnInvoiceWithoutADateIsStillPaid() throws Exception {
		frmARPaymentBrw brw = openBrowse("SALES1", "sales1pw");
		// Gives the synced invoice an empty DocDate; the date field then shows empty while the
		// amount and change still work.
		new DBConn(AContext, true).SQLLiteDB().execSQL("Update OutstandingPayment Set DocDate='' Where DocNo='I-000101'");
		frmARPaymentDetail detail = offlineLine(brw);
		assertEquals("", text(detail, R.id.Payment_txtDocumentDate));
		assertEquals("700.00", text(detail, R.id.Payment_txtNetAmount));
		type(detail, R.id.Payment_txtAmount, "800.00");
		assertEquals("100.00", text(detail, R.id.Payment_txtChange));
	}

	@Test
	public void lineLeftWithoutAmountIsDropped() {
		frmARPaymentBrw brw = openBrowse("SALES1", "sales1pw");
		frmARPaymentEntry entry = newPayment(brw, "300-A001", "0");
		// An amount of "0" leaves no line, so the grid is empty and the net total is 0.00.
		assertEquals(0, ((ListView) entry.findViewById(R.id.gvDetail)).getCount());
		assertEquals("0.00", text(entry, R.id.txtNetTotal));
	}

	/**
	 * Returns the entry so the call can be passed straight to returnResult.
	 */
	static frmARPaymentEntry clickSave(frmARPaymentEntry entry) {
		click(entry, R.id.btnSave);
		return entry;
	}
}
