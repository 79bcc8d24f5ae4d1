/*
 * Tests for sales orders under the demo licence, where the Sales Order row is hidden and the order
 * list is opened directly. They cover the entry screen's flow through debtor choice, item
 * selector, line editor, date screen and footer; editing and deleting from the list; filter and
 * sort; upload to the server's PlugIns_SO tables; printing to PDF and to a Bluetooth printer; and
 * the minimum-price refusal. Unit checks of IngeniousDiscount, IngeniousTax and DocumentNoHelper
 * give the arithmetic behind the screen totals. The last test drives the tabbed editor, whose tabs
 * are started by hand through tab(). Totals use a 3.20 price for CHIPS-50, 2.50 for TEA-500 and 6%
 * tax.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;

import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;
import com.cytato.freely.i_invoice.FreelyClass.Tax.IngeniousTax;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.PipedInputStream;
import java.sql.ResultSet;

/**
 * SalesDocumentTestCase supplies the document helpers used below, such as salesDocuments,
 * writeDocument, chooseDebtor, pickDate and printout.
 */
public class frmSalesOrderTest extends SalesDocumentTestCase {

	/** Sales Documents hides the Sales Order row under the demo licence: the list opens as that row opens it. */
	private frmSalesOrderBrw orders() {
		frmSalesDocumentMain docs = salesDocuments();
		// The assertion ties the test to the demo licence; if the row were visible, the list would
		// be reached by tapping it.
		assertEquals(android.view.View.GONE, docs.findViewById(R.id.drSalesOrder).getVisibility());
		return open(frmSalesOrderBrw.class);
	}

	private static ListView list(frmSalesOrderBrw brw) {
		return (ListView) brw.findViewById(R.id.SOBrw_listRecord);
	}

	@Test
	public void newOrderIsSavedWithTotalsAndTheNextNumber() throws Exception {
		// This debtor exists only on the server until a sync brings it to the phone.
		Server.getConnection().createStatement().execute("INSERT INTO Debtor (AccNo, IsActive, CompanyName, SalesAgent, AreaCode, DebtorType, DisplayTerm)"
				+ " VALUES ('300-Z001', 'T', 'Zeta Trading', 'AGENT1', 'PJ', 'RETAIL', 'C.O.D.')");
		frmSalesOrderBrw brw = orders();
		click(brw, R.id.btnAdd);
		frmSOEntry entry = next(brw);

		click(entry, R.id.btnSave);
		// Saving an order with no lines is refused with the NoDetailItem alert.
		assertEquals(entry.getString(R.string.NoDetailItem), alert());

		// a debtor the back office removes while the order is open: the debtor screen won't close on its code
		chooseDebtor(entry, R.id.SO_drDebtor, "300-Z001");
		// The debtor is deleted on the server and the deletion is synced, so the open order now
		// holds a code that is missing from the local Debtor table.
		Server.getConnection().createStatement().execute("DELETE FROM Debtor WHERE AccNo = '300-Z001'");
		sync(Main, "Debtor");
		click(entry, R.id.SO_drDebtor);
		frmSalesDebtor debtor = next(entry);
		menu(debtor, android.R.id.home);
		assertEquals(entry.getString(R.string.DebtorCodeNotFound), alert());
		// Going home with the missing code raises DebtorCodeNotFound and leaves the debtor screen
		// open.
		assertFalse(debtor.isFinishing());
		click(debtor, R.id.SOHeader_btnSearchDebtorCode);
		frmDebtorList debtors = next(debtor);
		// The first debtor in the list is 300-A001, as the assertion below confirms.
		pick((ListView) debtors.findViewById(R.id.listDebtor), 0);
		returnResult(debtor, debtors);
		menu(debtor, android.R.id.home);
		returnResult(entry, debtor);
		assertEquals("300-A001", text(entry, R.id.txtAccNo));

		click(entry, R.id.btnAddDetail);
		frmItemSelector sel = next(entry);
		search(sel, "chips");
		plus(sel, 2);
		search(sel, "9555000000035");
		plus(sel, 1);
		menu(sel, R.id.Item_Save);
		returnResult(entry, sel);
		// Two CHIPS-50 at 3.20 plus one 2.50 item scanned by bar code gives 6.40 + 2.50 = 8.90,
		// and 6% of that is 0.534, shown as 0.53.
		assertEquals("8.90", text(entry, R.id.txtSubTotal));
		assertEquals("0.53", text(entry, R.id.txtTax));

		pick((ListView) entry.findViewById(R.id.gvDetail), 0);
		frmCSItemDetail line = next(entry);
		type(line, R.id.CSItemDetail_txtQty, "10");
		type(line, R.id.CSItemDetail_txtUnitPrice, "3.00");
		type(line, R.id.CSItemDetail_txtDiscount, "10%+5");
		// Ten at 3.00 is 30.00; taking 10% off gives 27.00 and taking 5 off gives 22.00, because
		// the discount parts are applied in order.
		assertEquals("22.00", text(line, R.id.CSItemDetail_txtSubTotal));
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(entry, line);

		menu(entry, R.id.Detail_btnNext);
		frmSalesDateEntry dates = next(entry);
		click(dates, R.id.btnDeliveryDate);
		pickDate(2026, 1, 20);
		menu(dates, android.R.id.home);
		returnResult(entry, dates);

		click(entry, R.id.Rel_SalesFooter);
		frmSalesOrderFooter footer = next(entry);
		// The footer discount of 5 is a percentage of the subtotal.
		type(footer, R.id.SOFooter_txtDiscount, "5");
		type(footer, R.id.SONote_txtMemo, "Before noon");
		menu(footer, android.R.id.home);
		returnResult(entry, footer);
		// 22.00 + 2.50, 5% off, tax 1.32 + 0.15
		assertEquals("24.50", text(entry, R.id.txtSubTotal));
		assertEquals("1.47", text(entry, R.id.txtTax));
		// 24.50 less 5% (1.225) plus tax 1.47 is 24.745, shown as 24.75; the tax is worked out on
		// the subtotal before the footer discount.
		assertEquals("24.75", text(entry, R.id.txtNetTotal));

		click(entry, R.id.btnSave);
		assertTrue(entry.isFinishing());
		returnResult(brw, entry);

		SalesOrderRecord order = (SalesOrderRecord) list(brw).getAdapter().getItem(0);
		// The first saved order takes number 1 in the SO 0001 format.
		assertEquals("SO 0001", order.getDocNo());
		assertEquals("300-A001", order.getDebtorCode());
		assertEquals(24.75, order.getNetTotal(), 0.001);
		assertEquals("Before noon", order.getNote());
		// Saving commits the numbering, so the next number becomes 2.
		assertEquals("2", PreferenceManager.getDefaultSharedPreferences(AContext).getString("prefSONextNumber", ""));
		assertEquals("24.75", text(brw, R.id.CS_txtTotalSales));
	}

	@Test
	public void reopenedOrderIsChangedAndDeletedFromItsSwipeMenu() {
		frmSalesOrderBrw brw = orders();
		// writeDocument saves an order of two CHIPS-50 for 300-A001 through the screens.
		writeDocument(brw, "300-A001", "chips", 2);

		pick(list(brw), 0);
		frmSOEntry entry = next(brw);
		pick((ListView) entry.findViewById(R.id.gvDetail), 0);
		frmCSItemDetail line = next(entry);
		type(line, R.id.CSItemDetail_txtQty, "5");
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(entry, line);
		click(entry, R.id.btnSave);
		returnResult(brw, entry);
		// 5 x 3.20 with 6% tax
		assertEquals("16.96", text(brw, R.id.CS_txtTotalSales));

		// Position 0 of the swipe menu, item 0, is delete, and it asks for confirmation first.
		brw.onMenuItemClick(0, null, 0);
		assertEquals(brw.getString(R.string.AppConfrimToDelete), alert());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, list(brw).getAdapter().getCount());
		// Deleting the order also removes its lines from SODTL.
		assertEquals(0, new DBConn(AContext, true).SQLLiteDB().rawQuery("Select * From SODTL", null).getCount());
	}

	@Test
	public void filterAndSortNarrowAndOrderTheListAndItsTotal() {
		frmSalesOrderBrw brw = orders();
		writeDocument(brw, "300-A001", "chips", 1);
		writeDocument(brw, "300-B001", "tea", 2);
		// One CHIPS-50 is 3.20 + 0.19 = 3.39 and two TEA-500 are 5.00 + 0.30 = 5.30, which add up
		// to 8.69.
		assertEquals("8.69", text(brw, R.id.CS_txtTotalSales));

		click(brw, R.id.CS_lblFilltering);
		frmFilterGridDialog filter = next(brw);
		click(filter, R.id.chkFilterDebtor);
		click(filter, R.id.FilterHeader_btnSearchDebtorCode);
		frmDebtorList debtors = next(filter);
		// The second debtor in the list is 300-B001.
		pick((ListView) debtors.findViewById(R.id.listDebtor), 1);
		returnResult(filter, debtors);
		menu(filter, R.id.Inquiry_Apply);
		returnResult(brw, filter);
		assertEquals(1, list(brw).getAdapter().getCount());
		assertEquals("300-B001", ((SalesOrderRecord) list(brw).getAdapter().getItem(0)).getDebtorCode());
		assertEquals("5.30", text(brw, R.id.CS_txtTotalSales));

		click(brw, R.id.btnSort);
		frmDocumentFilteringAndSort sort = next(brw);
		((Spinner) sort.findViewById(R.id.Document_lpSortBy)).setSelection(1);
		((Spinner) sort.findViewById(R.id.Document_lpAcs)).setSelection(0);
		menu(sort, R.id.Item_Save);
		returnResult(brw, sort);
		// After sorting, both orders are listed again, so applying a sort does not keep the debtor
		// filter.
		assertEquals(2, list(brw).getAdapter().getCount());
		assertEquals("Alpha Mart", ((SalesOrderRecord) list(brw).getAdapter().getItem(0)).getDebtorName());
	}

	@Test
	public void uploadSendsOrderAndLinesAndMarksTheOrderUploaded() throws Exception {
		frmSalesOrderBrw brw = orders();
		writeDocument(brw, "300-A001", "chips", 3);

		// the inquiry button asks for the Sales Order licence; the upload begins behind it
		click(brw, R.id.btnInquiry);
		// Under the demo licence the inquiry button only shows this toast, so the inquiry dialog
		// is opened by hand below with the unsynced-only filter.
		assertEquals("Please Purchase Sales Order License!", ShadowToast.getTextOfLatestToast());
		IngeniousIntentForm open = new IngeniousIntentForm(brw, frmInquiryDialog.class);
		open.setDocMode(Enumeration.DocumentMode.Append);
		open.setDocType(brw.DocType());
		open.putExtra("FilterDate", "N");
		open.putExtra("FilterUnsync", "Y");
		open.putExtra("DateFrom", "");
		open.putExtra("DateTo", "");
		frmInquiryDialog inquiry = open(frmInquiryDialog.class, open);
		menu(inquiry, R.id.Inquiry_Apply);
		// The dialog's result goes to the order list with the FilterInqiryDialog request code,
		// which leads to the confirmation to upload.
		brw.onActivityResult(Enumeration.IngeniousDialogResult.FilterInqiryDialog.ordinal(), Activity.RESULT_OK, shadowOf(inquiry).getResultIntent());
		assertEquals(brw.getString(R.string.AppConfrimToSyncToAutoCount), alert());
		answer(AlertDialog.BUTTON_POSITIVE);

		// the stand-in keeps what every test of this class sent: this order is the one of 3 x CHIPS-50, its total as the upload writes it
		ResultSet rs = Server.getConnection().createStatement().executeQuery(
				"SELECT h.\"DocNo\", h.\"DebtorCode\" FROM \"PlugIns_SO\" h JOIN \"PlugIns_SODTL\" d ON d.\"DocKey\" = h.\"DocKey\""
				+ " WHERE d.\"ItemCode\" = 'CHIPS-50' AND d.\"Qty\" = '3.0000' AND h.\"NetTotal\" = '10.18'");
		assertTrue(rs.next());
		assertEquals("SO 0001", rs.getString(1));
		assertEquals("300-A001", rs.getString(2));
		Cursor c = new DBConn(AContext, true).SQLLiteDB().rawQuery("Select IsUpload From SO", null);
		c.moveToFirst();
		// The local order is marked IsUpload = Y.
		assertEquals("Y", c.getString(0));
		// Uploaded orders drop out of the list.
		assertEquals(0, list(brw).getAdapter().getCount());
	}

	@Test
	public void orderPrintsAsPdfReportAndOnTheBluetoothPrinter() throws Exception {
		frmSalesOrderBrw brw = orders();
		writeDocument(brw, "300-A001", "chips", 2);

		// no printer chosen ("PDF"): the stand-in's PDF opens in a viewer
		while (shadowOf(brw).getNextStartedActivity() != null) ;
		contextMenu(brw, list(brw), 0, 0);
		Intent viewer = shadowOf(brw).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());

		pairPrinter("BT Printer");
		contextMenu(brw, list(brw), 0, 0);
		// The printer stream is taken before the print is chosen, so the output sent to the
		// printer can be read.
		PipedInputStream printer = printout();
		// The first item of the dialog chooses the printout.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		String printed = read(printer);
		// The printout is compared in upper case, and the newline checks that the heading ends
		// right after the number.
		assertTrue(printed, printed.toUpperCase().contains("SALES ORDER SO 0001\n"));
		assertTrue(printed, printed.contains("CHIPS-50"));
	}

	@Test
	public void lineBelowTheMinimumPriceIsRefused() {
		frmSalesOrderBrw brw = orders();
		click(brw, R.id.btnAdd);
		frmSOEntry entry = next(brw);
		chooseDebtor(entry, R.id.SO_drDebtor, "300-A001");
		click(entry, R.id.btnAddDetail);
		frmItemSelector sel = next(entry);
		search(sel, "chips");
		plus(sel, 1);
		menu(sel, R.id.Item_Save);
		returnResult(entry, sel);
		pick((ListView) entry.findViewById(R.id.gvDetail), 0);
		frmCSItemDetail line = next(entry);
		// 2.00 is below the minimum price of CHIPS-50, so the save below must be refused.
		type(line, R.id.CSItemDetail_txtUnitPrice, "2.00");
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(entry, line);

		click(entry, R.id.btnSave);
		assertEquals("ItemCode : CHIPS-50 Is Less Than Min Price!", alert());
		assertFalse(entry.isFinishing());
		// The refused save leaves the next number at 1 or unset, so no number was used up.
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(AContext).getString("prefSONextNumber", "1"));
	}

	@Test
	public void discountFormulaTakesPercentagesAndAmountsInTurn() throws Exception {
		// With "10%+5", 30 becomes 27 and then 22; with "10%/15%", 100 becomes 90 and then 76.5.
		assertEquals(22.0, IngeniousDiscount.CalcDiscount(30.0, "10%+5"), 0.0001);
		assertEquals(76.5, IngeniousDiscount.CalcDiscount(100.0, "10%/15%"), 0.0001);
		try {
			// A formula without digits must throw; if the call returns, the AssertionError fails
			// the test.
			IngeniousDiscount.CalcDiscount(30.0, "ten");
			throw new AssertionError("a discount without digits is taken");
		} catch (Exception expected) {
		}
	}

	@Test
	public void taxIsAddedOnTopOrTakenOutOfAnInclusivePrice() {
		// With tax added on top, 6% of 22 is 1.32; with an inclusive price, 106 × 6 / 106 takes 6
		// out.
		assertEquals(1.32, new IngeniousTax().CalcTaxAmount(6, 22.0, false).getTaxAmount(), 0.0001);
		assertEquals(6.0, new IngeniousTax().CalcTaxAmount(6, 106.0, true).getTaxAmount(), 0.0001);
	}

	@Test
	public void documentNumberFollowsTheFormatAndCommitRaisesIt() {
		android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AContext);
		// With six zeros in the format and next number 41, the number is padded to 000041.
		sp.edit().putString("prefSODocFormat", "SO-<000000>").putString("prefSONextNumber", "41").commit();
		DocumentNoHelper helper = new DocumentNoHelper(sp, Enumeration.DocumentFormat.SalesOrder);
		assertEquals("SO-000041", helper.GenerateDocumentNo(new java.util.Date()));
		// Commit raises the stored next number by one, from 41 to 42.
		helper.Commit();
		assertEquals("42", sp.getString("prefSONextNumber", ""));
	}

	/** A tab of the editor, started inside it from the intent the tab holds (Robolectric's TabHost starts none). */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T tab(frmTabDocumentMaster host, String tag) throws Exception {
		// Reads the intent that the tab's spec holds, which names the activity for the tab.
		Intent i = shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i);
		// Setting the host as parent lets the tab activity reach the editor it lives in.
		shadowOf(c.get()).setParent(host);
		// setup runs the activity through its create, start and resume steps.
		T a = c.setup().get();
		settle();
		return a;
	}

	@Test
	public void tabbedEditorSavesTheOrderWithItsLinesAndFooterDiscount() throws Exception {
		salesDocuments();
		IngeniousIntentForm open = new IngeniousIntentForm(AContext, frmTabDocumentMaster.class);
		open.setDocMode(Enumeration.DocumentMode.Append);
		open.setDocType("SO");
		frmTabDocumentMaster host = open(frmTabDocumentMaster.class, open);
		frmSalesOrderEdit header = tab(host, "Header");
		Spinner debtors = (Spinner) header.findViewById(R.id.SOHeader_lpDebtorCode);
		for (int i = 0; i < debtors.getAdapter().getCount(); i++)
			if (((com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord) debtors.getAdapter().getItem(i)).getAccNo().equals("300-B001")) debtors.setSelection(i);
		settle();

		// CHIPS-50 and TEA-500 scanned by bar code
		frmSalesOrderDetail detail = tab(host, "Detail");
		for (String[] scan : new String[][] {{"9555000000042", "3"}, {"9555000000035", "2"}}) {
			click(detail, R.id.SODetail_btnAdd);
			frmSalesOrderDetailEdt line = next(detail);
			// The trailing newline ends the bar code entry, which looks up the item before the
			// quantity is typed.
			type(line, R.id.SODetailItem_txtBarCode, scan[0] + "\n");
			settle();
			type(line, R.id.SODetailItem_txtQty, scan[1]);
			menu(line, R.id.IVEdt_btnSave);
			returnResult(detail, line);
		}

		frmSalesOrderFooter footer = tab(host, "Footer");
		type(footer, R.id.SOFooter_txtDiscount, "10");
		// 9.60 + 5.00, 10% off, tax 0.58 + 0.30
		assertEquals("14.02", text(footer, R.id.SOFooter_txtNetTotal));
		menu(host, R.id.IVEdt_btnSave);

		// local returns each row's columns joined by "|" and ends each row with ";", so this is
		// the single saved order.
		assertEquals("SO 0001|300-B001|14.6|1.46|0.88|14.02;", local("Select DocNo, DebtorCode, Total, Footer1Amt, Tax, NetTotal From SO"));
		assertEquals("CHIPS-50|3|9.6;TEA-500|2|5;", local("Select ItemCode, Qty, SubTotal From SODTL Order By ItemCode"));
	}
}
