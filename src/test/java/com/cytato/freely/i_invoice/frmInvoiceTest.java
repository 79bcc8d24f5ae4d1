/*
 * Exercises the invoice screens reached from Sales Documents. It covers a new invoice priced by
 * the back office's sales rules; editing, filtering, sorting and deleting in the browse list; the
 * upload to the server tables; and printing as a PDF report and on a paired Bluetooth printer.
 * Documents are written through the inherited helpers, and each test then reads totals from screen
 * texts, records from the browse list's adapter, rows from the local SQLite tables or rows from
 * the server connection.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;

import com.cytato.freely.i_invoice.DAL.Invoice.InvoiceRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.PipedInputStream;
import java.sql.ResultSet;

public class frmInvoiceTest extends SalesDocumentTestCase {

	/** Sales Documents hides the Invoice row under the demo licence: the list opens as that row opens it. */
	private frmInvoiceBrw invoices() {
		frmSalesDocumentMain docs = salesDocuments();
		assertEquals(android.view.View.GONE, docs.findViewById(R.id.drInvoice).getVisibility());
		return open(frmInvoiceBrw.class);
	}

	private static ListView list(frmInvoiceBrw brw) {
		return (ListView) brw.findViewById(R.id.listRecord);
	}

	@Test
	public void newInvoiceTakesTheAutoPriceAndIsSavedWithTotalsAndNumber() throws Exception {
		// the back office prices the lines by its sales rules
		Server.getConnection().createStatement().execute("UPDATE PlugIn_Ingenious_Registry SET RegValue='Y' WHERE RegID='Android_IsAutoSalesRules'");
		// The registry flag is set on the server before invoices() runs its sync, so the phone
		// receives it.
		frmInvoiceBrw brw = invoices();
		click(brw, R.id.btnAdd);
		frmIVEntry entry = next(brw);
		click(entry, R.id.btnSave);
		// Saving with no lines is refused with the NoDetailItem alert.
		assertEquals(entry.getString(R.string.NoDetailItem), alert());

		chooseDebtor(entry, R.id.SO_drDebtor, "300-A001");
		assertEquals("300-A001", text(entry, R.id.txtAccNo));
		// The chosen debtor's term is read from the entry's static InvoiceRecord.
		assertEquals("Net 30 days", frmIVEntry.InvoiceRecord.getDisplayTerm());

		click(entry, R.id.btnAddDetail);
		frmItemSelector sel = next(entry);
		search(sel, "9555000000028");
		plus(sel, 2);
		search(sel, "chips");
		plus(sel, 1);
		menu(sel, R.id.Item_Save);
		returnResult(entry, sel);
		// cartons at the last invoiced price 42.50 less 5%; chips at the debtor's Price1
		assertEquals("83.95", text(entry, R.id.txtSubTotal));

		click(entry, R.id.btnPriceHistory);
		frmPriceHistory history = next(entry);
		assertTrue(((ListView) history.findViewById(R.id.gvResult)).getAdapter().getCount() > 0);

		pick((ListView) entry.findViewById(R.id.gvDetail), 1);
		// Row 1 is the chips line, whose quantity goes from 1 to 4: 4 × 3.20 = 12.80.
		frmCSItemDetail line = next(entry);
		type(line, R.id.CSItemDetail_txtQty, "4");
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(entry, line);
		// 80.75 + 12.80, tax 6% of each line: 4.85 + 0.77
		assertEquals("93.55", text(entry, R.id.txtSubTotal));
		assertEquals("5.62", text(entry, R.id.txtTax));
		// a 3% footer discount: the entry shows the net total it leaves
		click(entry, R.id.Rel_SalesFooter);
		frmSalesOrderFooter footer = next(entry);
		type(footer, R.id.SOFooter_txtDiscount, "3");
		// The footer is finished by the test itself, and its result is then handed back to the
		// entry.
		footer.finish();
		returnResult(entry, footer);
		// The discount comes off the subtotal, not off the tax: 93.55 less 3% is 90.74, and 90.74
		// + 5.62 = 96.36.
		assertEquals("96.36", text(entry, R.id.txtNetTotal));

		click(entry, R.id.btnSave);
		assertTrue(entry.isFinishing());
		returnResult(brw, entry);
		InvoiceRecord invoice = (InvoiceRecord) list(brw).getAdapter().getItem(0);
		assertEquals("IV 0001", invoice.getDocNo());
		assertEquals(96.36, invoice.getNetTotal(), 0.005);
		assertEquals("2", PreferenceManager.getDefaultSharedPreferences(AContext).getString("prefIVNextNumber", ""));
		// The browse list's total sales is the sum of the listed net totals, here the one invoice.
		assertEquals("96.36", text(brw, R.id.txtTotalSales));
	}

	@Test
	public void invoiceIsEditedDeletedFilteredAndSorted() {
		frmInvoiceBrw brw = invoices();
		writeDocument(brw, "300-A001", "chips", 1);
		writeDocument(brw, "300-B001", "tea", 2);
		// Chips 3.20 with 6% tax is 3.39, and tea 2 × 2.50 with tax is 5.30; 3.39 + 5.30 = 8.69.
		assertEquals("8.69", text(brw, R.id.txtTotalSales));

		// Row 0 is Beta's tea invoice; its line goes from 2 units to 4.
		pick(list(brw), 0);
		frmIVEntry entry = next(brw);
		pick((ListView) entry.findViewById(R.id.gvDetail), 0);
		frmCSItemDetail line = next(entry);
		type(line, R.id.CSItemDetail_txtQty, "4");
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(entry, line);
		click(entry, R.id.btnSave);
		returnResult(brw, entry);
		// 4 x 2.50 and 3.20, with 6% tax of 0.60 and 0.19
		assertEquals("13.99", text(brw, R.id.txtTotalSales));

		click(brw, R.id.lblFilltering);
		frmFilterGridDialog filter = next(brw);
		click(filter, R.id.chkFilterDebtor);
		click(filter, R.id.FilterHeader_btnSearchDebtorCode);
		frmDebtorList debtors = next(filter);
		pick((ListView) debtors.findViewById(R.id.listDebtor), 0);
		returnResult(filter, debtors);
		menu(filter, R.id.Inquiry_Apply);
		returnResult(brw, filter);
		assertEquals(1, list(brw).getAdapter().getCount());
		// Debtor row 0 leaves only Alpha's chips invoice: 3.20 + 6% = 3.39.
		assertEquals("3.39", text(brw, R.id.txtTotalSales));

		click(brw, R.id.btnSort);
		frmDocumentFilteringAndSort sort = next(brw);
		((Spinner) sort.findViewById(R.id.Document_lpSortBy)).setSelection(1);
		((Spinner) sort.findViewById(R.id.Document_lpAcs)).setSelection(1);
		menu(sort, R.id.Item_Save);
		returnResult(brw, sort);
		assertEquals("Alpha Mart", ((InvoiceRecord) list(brw).getAdapter().getItem(0)).getDebtorName());

		// after the delete the list shows all again: Beta's invoice and its line are left
		brw.onMenuItemClick(0, null, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, list(brw).getAdapter().getCount());
		assertEquals("300-B001", ((InvoiceRecord) list(brw).getAdapter().getItem(0)).getDebtorCode());
		assertEquals(1, new DBConn(AContext, true).SQLLiteDB().rawQuery("Select * From PlugIns_IVDTL", null).getCount());
	}

	@Test
	public void uploadSendsInvoiceAndLinesAndMarksThemUploaded() throws Exception {
		frmInvoiceBrw brw = invoices();
		writeDocument(brw, "300-B001", "chips", 3);

		click(brw, R.id.btnInquiry);
		frmInquiryDialog inquiry = next(brw);
		menu(inquiry, R.id.Inquiry_Apply);
		returnResult(brw, inquiry);
		// Applying the inquiry asks AppConfrimToSyncToAutoCount, and YES starts the upload.
		assertEquals(brw.getString(R.string.AppConfrimToSyncToAutoCount), alert());
		answer(AlertDialog.BUTTON_POSITIVE);

		ResultSet rs = Server.getConnection().createStatement().executeQuery(
				"SELECT h.\"DocNo\" FROM \"PlugIns_IV\" h JOIN \"PlugIns_IVDTL\" d ON d.\"DocKey\" = h.\"DocKey\""
				+ " WHERE h.\"DebtorCode\" = '300-B001' AND h.\"NetTotal\" = '10.18' AND d.\"ItemCode\" = 'CHIPS-50' AND d.\"Qty\" = '3.0000'");
		assertTrue(rs.next());
		assertEquals("IV 0001", rs.getString(1));
		Cursor c = new DBConn(AContext, true).SQLLiteDB().rawQuery("Select IsUpload From PlugIns_IV", null);
		c.moveToFirst();
		assertEquals("Y", c.getString(0));
	}

	@Test
	public void invoicePrintsAsPdfReportAndOnTheBluetoothPrinter() throws Exception {
		frmInvoiceBrw brw = invoices();
		writeDocument(brw, "300-A001", "tea", 2);

		// the phone has granted the storage permission the PDF report asks for
		shadowOf((android.app.Application) AContext).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		while (shadowOf(brw).getNextStartedActivity() != null) ;
		contextMenu(brw, list(brw), 0, 0);
		Intent viewer = shadowOf(brw).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());

		// Once a printer is paired, the same context menu entry opens a list; its first entry
		// sends the invoice to the printer.
		pairPrinter("BT Printer");
		contextMenu(brw, list(brw), 0, 0);
		// The printer's output stream is captured before the list entry is clicked, so nothing
		// printed is missed.
		PipedInputStream printer = printout();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		String printed = read(printer);
		// The heading is compared in upper case, so its letter case on the printout does not
		// matter.
		assertTrue(printed, printed.toUpperCase().contains("INVOICE IV 0001\n"));
		assertTrue(printed, printed.contains("TEA-500"));
	}
}
