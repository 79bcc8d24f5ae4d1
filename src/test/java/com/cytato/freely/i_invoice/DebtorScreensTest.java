/*
 * Drives the debtor screens through the helpers inherited from StandInTestCase (login, click,
 * sync, next, open, returnResult, settle, type): the debtor list and its tabs, the aging list and
 * its detail, the aging PDF, price history online and offline, both debtor inquiry dialogs, and
 * the adapter's filter. Most tests begin with loginAndSync, which syncs only the tables that test
 * reads. frmTabDebtor keeps the chosen debtor and that debtor's outstanding invoices in static
 * fields, which the tests read directly.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorAdapter;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorContactRecord;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.cytato.freely.i_invoice.DAL.DebtorAging.DebtorAgingRecord;
import com.cytato.freely.i_invoice.DAL.PriceHistory.PriceHistoryRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyDebtorAging;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Dashboard → Debtor: the debtor list and its tabs, the aging screens, price history, the debtor inquiries. */
public class DebtorScreensTest extends StandInTestCase {

	/** Each test starts logged out (the app keeps its login in statics across the tests of one JVM). */

	/** A full sync (the dashboard's Sync, answered YES) of these tables; the device check stops it, the result behind it is handed back. */
	private frmMain loginAndSync(String... Tables) {
		frmMain main = login("SALES1", "sales1pw");
		click(main, R.id.drSync);
		yes();
		// Only the listed tables are synced.
		sync(main, Tables);
		while (shadowOf(main).getNextStartedActivity() != null) ;
		// The empty loop above consumes every intent main started during the sync, so a later
		// next(main) returns only what the test itself opens.
		return main;
	}

	private static void yes() {
		// Fails with a NullPointerException if no alert dialog has been shown; settle() then runs
		// whatever the answer started.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Dashboard → Debtor → the debtor list, the way frmDebtorMasterList opens it. */
	private frmDebtorList debtorList(frmDebtorMasterList menu) {
		click(menu, R.id.drDebtorMain);
		return next(menu);
	}

	/** A tab of frmTabDebtor, with the intent its CreateTab gives the tab host. */
	private static <T extends Activity> T tab(frmTabDebtor tabs, Class<T> c) {
		// DocMode and DocType are copied from the tab host, and DocType carries the debtor's
		// account number (see aDebtorTheServerDoesNotKnow...), so each tab loads the same debtor.
		IngeniousIntentForm i = new IngeniousIntentForm(tabs, c);
		i.setDocMode(tabs.getDocMode());
		i.setDocType(tabs.getDocType());
		return open(c, i);
	}

	@Test
	public void debtorPickedFromTheListOpensItsTabs() {
		// UDF and the user area, debtor type and agent tables are synced because the tabs opened
		// below display them.
		frmMain main = loginAndSync("Debtor", "UDF", "Freely_UserArea", "Freely_UserDebtorType", "Freely_UserSalesAgent");
		click(main, R.id.drDebtor);
		frmDebtorMasterList menu = next(main);
		frmDebtorList list = debtorList(menu);
		ListView rows = (ListView) list.findViewById(R.id.listDebtor);
		type(list, R.id.txtDebtorSearch, "alpha");
		// Lets the search filter finish before the row count is read.
		settle();
		assertEquals(1, rows.getAdapter().getCount());
		shadowOf(rows).performItemClick(0);
		// The row click sets the list's result; handing it back to the menu is what opens
		// frmTabDebtor.
		returnResult(menu, list);

		frmTabDebtor tabs = next(menu);
		// The account number is read from the static field frmTabDebtor fills, not from a view.
		assertEquals("300-A001", frmTabDebtor.DebtorRecord.getAccNo());
		assertEquals("Alpha Mart", text(tab(tabs, frmDebtorMaster.class), R.id.DebtorEntry_lblCompanyName));
		DebtorContactRecord contact = (DebtorContactRecord) ((ListView) tab(tabs, frmDebtorContactTab.class).findViewById(R.id.gvRecord)).getAdapter().getItem(0);
		assertEquals("Mr Lim", contact.getName());
		assertEquals("Purchasing", contact.getDepartment());
		// the UDF tab's first field (caption id 100, its box 101) shows the debtor's UDF_Region
		assertEquals("Central", ((EditText) tab(tabs, frmDebtorUDFTab.class).findViewById(101)).getText().toString());
		// I-000101 700.00 and I-000102 450.00 are open
		assertEquals("1,150", text(tab(tabs, frmDebtorOutstanding.class), R.id.IV_txtOutstanding));
	}

	@Test
	public void aDebtorTheServerDoesNotKnowShowsNoneOfTheLastDebtorsInvoices() {
		loginAndSync("Debtor");
		open(frmTabDebtor.class, new Intent(AContext, frmTabDebtor.class).putExtra("DocType", "300-A001"));
		// The static list is replaced on each opening: it holds 2 records for 300-A001 and then 0
		// for an unknown code, not the previous debtor's 2.
		assertEquals(2, frmTabDebtor.DebtorOutstandingRecords.size());
		open(frmTabDebtor.class, new Intent(AContext, frmTabDebtor.class).putExtra("DocType", "300-Z999"));
		assertEquals(0, frmTabDebtor.DebtorOutstandingRecords.size());
	}

	@Test
	public void callAndMapHandTheDebtorsNumberAndAddressToThePhone() {
		frmMain main = loginAndSync("Debtor");
		click(main, R.id.drDebtor);
		frmDebtorMasterList menu = next(main);
		frmDebtorList list = debtorList(menu);
		type(list, R.id.txtDebtorSearch, "beta");
		settle();
		shadowOf((ListView) list.findViewById(R.id.listDebtor)).performItemClick(0);
		returnResult(menu, list);
		frmDebtorMaster master = tab((frmTabDebtor) next(menu), frmDebtorMaster.class);

		// one phone number: YES calls it, the call permission granted
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
		click(master, R.id.imgContact);
		yes();
		Intent call = shadowOf(master).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:03-5555 2222", call.getDataString());

		click(master, R.id.imgAddress);
		yes();
		Intent map = shadowOf(master).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// Passing the string as the assertion message shows the actual URI if the check fails; the
		// address parts are joined with +.
		assertTrue(map.getDataString(), map.getDataString().startsWith("geo:0,0?q= 8 Jalan Dua+Shah Alam"));
	}

	@Test
	public void sortByCompanyNameReordersTheList() {
		frmMain main = loginAndSync("Debtor", "Freely_UserArea", "Freely_UserDebtorType", "Freely_UserSalesAgent");
		click(main, R.id.drDebtor);
		frmDebtorMasterList menu = next(main);
		frmDebtorList list = debtorList(menu);
		// MenuItemWrapper adapts the Robolectric menu item to the ActionBarSherlock MenuItem type
		// the screen's handler takes.
		list.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.SortBy)));
		com.cytato.freely.i_invoice.FreelyClass.Dialog.frmDebtorFilteringAndSort sort = next(list);
		((android.widget.Spinner) sort.findViewById(R.id.Debtor_lpSortBy)).setSelection(1);
		sort.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.Item_Save)));
		returnResult(list, sort);

		ListView rows = (ListView) list.findViewById(R.id.listDebtor);
		assertEquals("Alpha Mart", ((DebtorRecord) rows.getAdapter().getItem(0)).getCompanyName());
		assertEquals("Beta Store", ((DebtorRecord) rows.getAdapter().getItem(1)).getCompanyName());
	}

	/** Dashboard → Debtor → the aging row: frmDebtorOutstandingBrw. */
	private frmDebtorOutstandingBrw agingBrowse() {
		frmMain main = loginAndSync("Debtor", "Freely_UserArea", "Freely_UserDebtorType", "Freely_UserSalesAgent");
		click(main, R.id.drDebtor);
		frmDebtorMasterList menu = next(main);
		click(menu, R.id.drDebtorAging);
		return next(menu);
	}

	@Test
	public void agingRefreshedFromTheStandInListsTheBucketsAndOpensADebtor() {
		frmDebtorOutstandingBrw brw = agingBrowse();
		// the user picks today and answers YES; the device check (never approved) stops the refresh there
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so a March date is passed as 3.
		brw.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
		yes();
		// behind the check: the screen's connection, then the aging of that date through ProcessSync and ProcessSync2
		brw.DBConnection = new DBConn(brw.getApplicationContext(), true);
		FreelyDebtorAging aging = new FreelyDebtorAging();
		// The report date is dtSyncAging, which onDateSet stored, formatted yyyy/MM/dd.
		aging.setReportDate(new SimpleDateFormat("yyyy/MM/dd").format(brw.dtSyncAging));
		new FreelyJSON(brw, PreferenceManager.getDefaultSharedPreferences(brw)).GetDebtorAgingAsync(aging, result ->
				brw.new ProcessSync((Context) result.getSender(), parsed ->
						brw.new ProcessSync2((Context) parsed.getSender()).execute(parsed.getResult())).execute(result.getResult()));
		settle();
		// Answers the dialog that appears once the chain has finished.
		yes();

		ListView rows = (ListView) brw.findViewById(R.id.gvResult);
		assertEquals(2, rows.getAdapter().getCount());
		// Of the 1,200.00 total, 1,150.00 belongs to Alpha Mart, as its detail screen below shows.
		assertEquals("1,200.00", text(brw, R.id.Aging_txtTotalOutstanding));
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(brw.dtSyncAging), text(brw, R.id.btnDateRange));
		DebtorAgingRecord alpha = (DebtorAgingRecord) rows.getAdapter().getItem(0);
		assertEquals(700.0, alpha.getAging2(), 0.001);   // I-000101, 45 days past due
		assertEquals(450.0, alpha.getAging0(), 0.001);   // I-000102, not yet due

		shadowOf(rows).performItemClick(0);
		// Clicking row 0 opens the aging detail of that debtor.
		frmDebtorAgingDTL dtl = next(brw);
		assertEquals("Alpha Mart", text(dtl, R.id.txtDebtorName));
		assertEquals(2, ((ListView) dtl.findViewById(R.id.gvResult)).getAdapter().getCount());
		assertEquals("1,150.00", text(dtl, R.id.Aging_txtTotalOutstanding));
	}

	@Test
	public void agingPdfOfADebtorGoesToThePdfView() throws Exception {
		frmMain main = loginAndSync("Debtor");
		// frmDebtorAgingDTL of 300-A001, as the aging list opens it
		IngeniousIntentForm open = new IngeniousIntentForm(main, frmDebtorAgingDTL.class);
		// Edit mode with the debtor code as DocumentNo is how the detail screen is told which
		// debtor to show.
		open.setDocMode(Enumeration.DocumentMode.Edit);
		open.setDocumentNo("300-A001");
		frmDebtorAgingDTL dtl = open(frmDebtorAgingDTL.class, open);
		click(dtl, R.id.btnDownloadPDF);
		frmDebtorAgingPDF pdf = next(dtl);

		assertEquals("300-A001", pdf.AAging.getDebtorCode());
		byte[] head = new byte[5];
		try (FileInputStream in = new FileInputStream(pdf.APDF)) { in.read(head); }
		// "%PDF-" is the header every PDF file starts with, so the downloaded file is a real PDF.
		assertEquals("%PDF-", new String(head, "US-ASCII"));
		// load() was given that file; pdfium's native library can't load on the JVM, and the view
		// reports its load error itself (the screen stays up)
		Object task = ReflectionHelpers.getField(pdf.pdfView, "decodingAsyncTask");
		Object source = ReflectionHelpers.getField(task, "docSource");
		assertEquals(Uri.fromFile(pdf.APDF), ReflectionHelpers.getField(source, "uri"));
		assertFalse(pdf.isFinishing());
		// Looks for a PDFView log entry that reports the load failure with an
		// UnsatisfiedLinkError.
		boolean reported = false;
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("PDFView"))
			reported |= l.msg.equals("load pdf error") && l.throwable instanceof UnsatisfiedLinkError;
		assertTrue(reported);
	}

	@Test
	public void priceHistoryListsTheDebtorsItemsFromTheStandIn() {
		loginAndSync("Debtor");
		// as the sales entry screens open it: the debtor and the cut-off three months before the document date
		Calendar from = Calendar.getInstance();
		// The cut-off date is three months before today, formatted the same way the entry screens
		// pass it.
		from.add(Calendar.MONTH, -3);
		IngeniousIntentForm open = new IngeniousIntentForm(RuntimeEnvironment.getApplication(), frmPriceHistory.class);
		open.putExtra("DebtorCode", "300-A001");
		open.putExtra("DocDate", new SimpleDateFormat("yyyy/MM/dd").format(from.getTime()));
		frmPriceHistory history = open(frmPriceHistory.class, open);

		ListView rows = (ListView) history.findViewById(R.id.gvResult);
		// I-000101 (75 days ago) and I-000102 (10 days ago), newest first
		assertEquals(4, rows.getAdapter().getCount());
		PriceHistoryRecord first = (PriceHistoryRecord) rows.getAdapter().getItem(0);
		// Newest first, so the first row is from I-000102.
		assertEquals("I-000102", first.getDocNo());
		assertEquals("COLA-330", first.getItemCode());
		assertEquals(42.5, first.getUnitPrice(), 0.001);
	}

	@Test
	public void offlinePriceHistoryListsOnlyTheChosenItem() {
		login("SALES1", "sales1pw");
		// Of the three rows, only the first matches debtor, item code and UOM CAN. The others
		// differ in UOM or in item, so one row proves both filters apply.
		new DBConn(AContext, true).SQLLiteDB().execSQL("Insert Into PriceHistory (DebtorCode, ItemCode, UOM, DocNo) Values "
				+ "('300-A001', 'COLA-330', 'CAN', 'I-000101'), ('300-A001', 'COLA-330', 'CTN', 'I-000102'), ('300-A001', 'TEA-500', 'BTL', 'I-000102')");
		// Switched on after the insert, so the screen reads the local PriceHistory table.
		IngeniousApplication.setOfflineMode(true);
		IngeniousIntentForm open = new IngeniousIntentForm(RuntimeEnvironment.getApplication(), frmPriceHistory.class);
		open.putExtra("DebtorCode", "300-A001");
		open.putExtra("ItemCode", "COLA-330");
		open.putExtra("UOM", "CAN");
		frmPriceHistory history = open(frmPriceHistory.class, open);

		ListView rows = (ListView) history.findViewById(R.id.gvResult);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("I-000101", ((PriceHistoryRecord) rows.getAdapter().getItem(0)).getDocNo());
	}

	@Test
	public void debtorInquiryReturnsTheChosenDebtorWithItsOutstanding() {
		loginAndSync("Debtor");
		frmDebtorInquiry inquiry = open(frmDebtorInquiry.class);
		click(inquiry, R.id.btnSeachDebtor);
		DebtorInquiryDialog dialog = next(inquiry);
		// The query is passed to the handler directly rather than typed into a search view.
		dialog.onQueryTextChange("Beta");
		settle();
		ListView rows = (ListView) dialog.findViewById(R.id.ItemInquiryList);
		assertEquals(1, rows.getAdapter().getCount());
		shadowOf(rows).performItemClick(0);
		// Picking a row asks for confirmation, and YES is what sets the result with AccNo.
		yes();
		assertEquals("300-B001", shadowOf(dialog).getResultIntent().getStringExtra("AccNo"));
		returnResult(inquiry, dialog);

		DebtorRecord beta = (DebtorRecord) ((ListView) inquiry.findViewById(R.id.gvRecord)).getAdapter().getItem(0);
		assertEquals("Beta Store", beta.getCompanyName());
		assertEquals(50.0, beta.getOutstandingAmt(), 0.001);   // DN-000011
	}

	@Test
	public void theDebtorAdaptersFilterListsTheMatchingDebtors() throws Exception {
		loginAndSync("Debtor");
		// The adapter is built with an empty list, so the match it finds comes from the synced
		// debtors.
		DebtorAdapter adapter = new DebtorAdapter(AContext, new java.util.ArrayList<DebtorRecord>());
		final boolean[] done = {false};
		adapter.getFilter().filter("300-B", count -> done[0] = true);
		// Filtering runs on a background thread and publishes its result through the main looper.
		// The loop waits up to 100 × 50 ms = 5 s, idling the looper each time so the listener can
		// set done.
		for (int i = 0; i < 100 && !done[0]; i++) {
			Thread.sleep(50);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		assertEquals(1, adapter.getCount());
		assertEquals("300-B001", ((DebtorRecord) adapter.getItem(0)).getAccNo());
	}

	@Test
	public void salesDebtorDialogSearchesAndReturnsTheChosenDebtor() {
		loginAndSync("Debtor", "Freely_UserArea", "Freely_UserDebtorType", "Freely_UserSalesAgent");
		// as the sales order header's debtor search opens it
		com.cytato.freely.i_invoice.FreelyClass.Dialog.DebtorInquiryDialog dialog = open(com.cytato.freely.i_invoice.FreelyClass.Dialog.DebtorInquiryDialog.class);
		ListView rows = (ListView) dialog.findViewById(R.id.ItemInquiryList);
		dialog.onQueryTextChange("Beta");
		settle();
		assertEquals(1, rows.getAdapter().getCount());
		shadowOf(rows).performItemClick(0);
		yes();
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertEquals("300-B001", shadowOf(dialog).getResultIntent().getStringExtra("AccNo"));
	}
}
