/*
 * Drives the consignment invoice screens the way a user would, under Robolectric: the browse list,
 * the tab host for one document, and its header, lines, note and footer tabs. The private helpers
 * chain together (write is newDocument, then debtor, then newLine, then save). Each step picks up
 * the activity the previous one started and hands results back with returnResult, so the steps
 * must run in that order. Each test then checks screen texts, the browse list's records, the local
 * SQLite tables, the numbering preference or, after an upload, the server's PlugIns_IV and
 * PlugIns_IVDTL tables.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;

import com.cytato.freely.i_invoice.DAL.ConsignmentInvoice.ConsignmentInvoiceRecord;
import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.DebtorInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.ItemInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.LocationInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.sql.ResultSet;

/** Consignment invoices: the browse list, the tabbed editor (header, lines, footer, note) and the upload. */
public class frmCSGNInvoiceTest extends SalesDocumentTestCase {

	/** Login, "sync all" behind the device check, then the browse list as its manifest entry opens it. */
	private frmCSGNInvoiceBrw browse() {
		salesDocuments();
		return open(frmCSGNInvoiceBrw.class);
	}

	/** A tab of frmCSGNTabDocumentMaster, with the intent its CreateTab gives the tab host. */
	private static <T extends Activity> T tab(frmCSGNTabDocumentMaster tabs, Class<T> c) {
		IngeniousIntentForm i = new IngeniousIntentForm(tabs, c);
		// The tab gets the host's mode and type, so a tab opened from newDocument's host is in
		// Append mode and one opened from a reopened invoice is in the host's edit mode.
		i.setDocMode(tabs.getDocMode());
		i.setDocType(tabs.getDocType());
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return open(c, i);
	}

	/** The tab host for a new document: the browse list offers no Add, so it starts as its rows start it, in Append mode. */
	private static frmCSGNTabDocumentMaster newDocument(frmCSGNInvoiceBrw brw) {
		IngeniousIntentForm i = new IngeniousIntentForm(brw, frmCSGNTabDocumentMaster.class);
		i.setDocMode(Enumeration.DocumentMode.Append);
		i.setDocType(brw.DocType());
		// ShowDialog launches the host from the browse list with the ConsignmentInvoiceDocument
		// result code, and next(brw) takes the activity the browse list started, so it must come
		// after the launch.
		i.ShowDialog(Enumeration.IngeniousDialogResult.ConsignmentInvoiceDocument);
		return next(brw);
	}

	/** A search dialog: the query typed, the first row tapped (the debtor dialog returns on the tap, the others ask YES). */
	private static void choose(Activity dialog, String query) {
		((android.widget.SearchView.OnQueryTextListener) dialog).onQueryTextChange(query);
		// settle lets the list refresh after the query. Row 0 is then the first match, so the
		// query must be narrow enough for the wanted record to come first (e.g. "VAN" giving
		// VAN1).
		settle();
		shadowOf((ListView) dialog.findViewById(R.id.ItemInquiryList)).performItemClick(0);
		settle();
		// The debtor dialog is already finishing after the tap. The location and item dialogs are
		// still open and wait for YES on their confirm alert.
		if (!dialog.isFinishing()) answer(AlertDialog.BUTTON_POSITIVE);
	}

	/** The header tab: the debtor chosen through its search dialog. */
	private static frmCSGNInvoiceEdit debtor(frmCSGNTabDocumentMaster doc, String Search) {
		frmCSGNInvoiceEdit header = tab(doc, frmCSGNInvoiceEdit.class);
		click(header, R.id.CSGNIV_Header_btnSearchDebtorCode);
		DebtorInquiryDialog debtors = next(header);
		choose(debtors, Search);
		// The dialog's result goes back to the header, which fills the debtor fields; the first
		// test checks the address "8 Jalan Dua" after this.
		returnResult(header, debtors);
		return header;
	}

	/** The lines tab's Add: the item chosen through its search dialog, the quantity typed. */
	private static frmCSGNInvoiceDetailEdt newLine(frmCSGNInvoiceDetail lines, String Search, String Qty) {
		click(lines, R.id.IVDetail_btnAdd);
		frmCSGNInvoiceDetailEdt line = next(lines);
		click(line, R.id.IVDetailItem_btnSearchItem);
		ItemInquiryDialog items = next(line);
		choose(items, Search);
		returnResult(line, items);
		// The quantity is typed after the item is chosen, and the line is left unsaved so callers
		// can change it further, as the discount test does before saving.
		type(line, R.id.IVDetailItem_txtQty, Qty);
		return line;
	}

	/** The tab host's Save, its result handed back to the browse list. */
	private static void save(frmCSGNInvoiceBrw brw, frmCSGNTabDocumentMaster doc) {
		doc.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		// The browse list's records are read only after the host's result has been handed back.
		returnResult(brw, doc);
	}

	/** A new invoice of one line, saved. */
	private static void write(frmCSGNInvoiceBrw brw, String Debtor, String Item, String Qty) {
		frmCSGNTabDocumentMaster doc = newDocument(brw);
		debtor(doc, Debtor);
		frmCSGNInvoiceDetail lines = tab(doc, frmCSGNInvoiceDetail.class);
		frmCSGNInvoiceDetailEdt line = newLine(lines, Item, Qty);
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		// The line is saved and handed back to the lines tab before the host is saved, so the
		// stored invoice includes it.
		returnResult(lines, line);
		save(brw, doc);
	}

	private static ListView list(frmCSGNInvoiceBrw brw) {
		return (ListView) brw.findViewById(R.id.SOBrw_listRecord);
	}

	@Test
	public void newConsignmentInvoiceIsSavedAndListed() {
		frmCSGNInvoiceBrw brw = browse();
		frmCSGNTabDocumentMaster doc = newDocument(brw);

		// "Beta" finds the debtor 300-B001, Beta Store, whose code and name are checked on the
		// saved record below.
		frmCSGNInvoiceEdit header = debtor(doc, "Beta");
		assertEquals("8 Jalan Dua", text(header, R.id.CSGNIV_Header_txtAddress1));
		click(header, R.id.CSGNIV_Header_btnSearchLocation);
		LocationInquiryDialog locations = next(header);
		choose(locations, "VAN");
		returnResult(header, locations);

		frmCSGNInvoiceDetail lines = tab(doc, frmCSGNInvoiceDetail.class);
		frmCSGNInvoiceDetailEdt line = newLine(lines, "TEA", "4");
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(lines, line);

		frmCSGNInvoiceNote note = tab(doc, frmCSGNInvoiceNote.class);
		type(note, R.id.IVNote_txtMemo, "Shelf B");
		frmCSGNInvoiceFooter footer = tab(doc, frmCSGNInvoiceFooter.class);
		// TEA is TEA-500 at 2.50, so 4 units give a subtotal of 10.00.
		assertEquals("10.00", text(footer, R.id.IVFooter_txtSubTotal));

		doc.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		// Saving closes the tab host.
		assertTrue(doc.isFinishing());
		returnResult(brw, doc);

		ConsignmentInvoiceRecord iv = (ConsignmentInvoiceRecord) list(brw).getAdapter().getItem(0);
		// The first invoice takes number 0001, and the next-number preference then reads "2".
		assertEquals("CSGN-IV0001", iv.getDocNo());
		assertEquals("300-B001", iv.getDebtorCode());
		assertEquals("Beta Store", iv.getDebtorName());
		assertEquals("VAN1", iv.getSalesLocation());
		assertEquals("Shelf B", iv.getNote());
		// The subtotal of 10.00 plus 6% tax gives a net total of 10.60.
		assertEquals(10.6, iv.getNetTotal(), 0.001);
		assertEquals("2", PreferenceManager.getDefaultSharedPreferences(AContext).getString("prefCSGNIVNextNumber", ""));
	}

	@Test
	public void reopenedInvoiceIsChangedAndUploadedWithItsLines() throws Exception {
		frmCSGNInvoiceBrw brw = browse();
		write(brw, "Beta", "TEA", "3");

		// Tapping the saved row reopens it in the tab host. The header and line below show the
		// stored debtor and item.
		pick(list(brw), 0);
		frmCSGNTabDocumentMaster doc = next(brw);
		assertEquals("8 Jalan Dua", text(tab(doc, frmCSGNInvoiceEdit.class), R.id.CSGNIV_Header_txtAddress1));
		frmCSGNInvoiceDetail lines = tab(doc, frmCSGNInvoiceDetail.class);
		pick((ListView) lines.findViewById(R.id.IVDetail_gvDetail), 0);
		frmCSGNInvoiceDetailEdt line = next(lines);
		assertEquals("TEA-500", ((ItemRecord) ((Spinner) line.findViewById(R.id.IVDetailItem_lpItemCode)).getSelectedItem()).getItemCode());
		type(line, R.id.IVDetailItem_txtQty, "6");
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(lines, line);
		save(brw, doc);
		// 6 x 2.50 with 6% tax
		assertEquals(15.9, ((ConsignmentInvoiceRecord) list(brw).getAdapter().getItem(0)).getNetTotal(), 0.001);

		// the upload the browse's dialog starts on YES
		brw.onClick(null, DialogInterface.BUTTON_POSITIVE);
		// A successful upload ends with the AppSyncSucess toast.
		assertEquals(brw.getString(R.string.AppSyncSucess), ShadowToast.getTextOfLatestToast());

		// Header and line are joined on DocKey, so a match proves the line was sent under the
		// header carrying the new quantity and total.
		ResultSet rs = Server.getConnection().createStatement().executeQuery(
				"SELECT h.\"DocNo\", h.\"DebtorCode\", h.\"NetTotal\", d.\"Qty\" FROM \"PlugIns_IV\" h JOIN \"PlugIns_IVDTL\" d ON d.\"DocKey\" = h.\"DocKey\""
				+ " WHERE d.\"ItemCode\" = 'TEA-500' AND h.\"DebtorCode\" = '300-B001'");
		assertTrue(rs.next());
		assertEquals("CSGN-IV0001", rs.getString(1));
		assertEquals(15.9, rs.getDouble(3), 0.001);
		assertEquals(6.0, rs.getDouble(4), 0.001);
		// The local header row is marked uploaded with IsUpload 'Y'.
		Cursor c = new DBConn(AContext, true).SQLLiteDB().rawQuery("Select IsUpload From IV", null);
		c.moveToFirst();
		assertEquals("Y", c.getString(0));
		// After the upload the browse list shows no rows, and its synced counter reads 1 for the
		// one invoice sent.
		assertEquals(0, list(brw).getAdapter().getCount());
		assertEquals("1", text(brw, R.id.SOBrw_txtTotalRecordSync));
	}

	@Test
	public void theUploadSendsOnlyTheLinesOfTheInvoicesItSends() throws Exception {
		frmCSGNInvoiceBrw brw = browse();
		write(brw, "Beta", "TEA", "3");
		// as if another user had written it on this phone
		new DBConn(AContext, true).SQLLiteDB().execSQL("Update IV Set CreatedAndroidID='SALES2'");
		write(brw, "Beta", "CHIPS", "2");
		brw.onClick(null, DialogInterface.BUTTON_POSITIVE);

		ResultSet rs = Server.getConnection().createStatement().executeQuery(
				"SELECT COUNT(*) FROM \"PlugIns_IVDTL\" WHERE \"ItemCode\" = 'CHIPS-50' OR (\"ItemCode\" = 'TEA-500' AND \"Qty\" = 3)");
		rs.next();
		// Exactly one of the two lines may reach the server. The count would be 2 if the lines of
		// both invoices were sent.
		assertEquals(1, rs.getInt(1));
	}

	@Test
	public void lineDiscountAndFooterDiscountSetTheTotals() {
		frmCSGNTabDocumentMaster doc = newDocument(browse());
		debtor(doc, "Beta");
		frmCSGNInvoiceDetail lines = tab(doc, frmCSGNInvoiceDetail.class);
		frmCSGNInvoiceDetailEdt line = newLine(lines, "TEA", "4");
		type(line, R.id.IVDetailItem_txtDiscount, "10%");
		// 4 x 2.50 less 10%, 6% tax on what is left
		assertEquals("9.00", text(line, R.id.IVDetailItem_txtSubTotal));
		// Tax is 6% of the discounted 9.00, which is 0.54.
		assertEquals("0.54", text(line, R.id.IVDetailItem_txtTax));
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(lines, line);

		frmCSGNInvoiceFooter footer = tab(doc, frmCSGNInvoiceFooter.class);
		// 9.00 + 0.54 = 9.54.
		assertEquals("9.54", text(footer, R.id.IVFooter_txtNetTotal));
		// the footer's discount is a percentage of total plus tax
		type(footer, R.id.IVFooter_txtDiscount, "10");
		// 9.54 less 10% is 8.586, shown rounded as 8.59.
		assertEquals("8.59", text(footer, R.id.IVFooter_txtNetTotal));
	}

	@Test
	public void cancelledAndDeletedLinesAreNotSaved() {
		frmCSGNInvoiceBrw brw = browse();
		frmCSGNTabDocumentMaster doc = newDocument(brw);
		debtor(doc, "Beta");
		frmCSGNInvoiceDetail lines = tab(doc, frmCSGNInvoiceDetail.class);
		frmCSGNInvoiceDetailEdt line = newLine(lines, "TEA", "4");
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(lines, line);

		// a new line left through the home button is dropped
		click(lines, R.id.IVDetail_btnAdd);
		line = next(lines);
		line.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
		returnResult(lines, line);

		ListView rows = (ListView) lines.findViewById(R.id.IVDetail_gvDetail);
		// Only the first, saved line is listed; the abandoned one left no row.
		assertEquals(1, rows.getAdapter().getCount());
		pick(rows, 0);
		line = next(lines);
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnDelete));
		assertEquals(line.getString(R.string.AppConfrimToDelete), alert());
		// The delete takes effect only after YES on the AppConfrimToDelete alert.
		answer(AlertDialog.BUTTON_POSITIVE);
		returnResult(lines, line);
		assertEquals(0, rows.getAdapter().getCount());
		// With no lines left, the footer's net total falls to 0.00.
		assertEquals("0.00", text(tab(doc, frmCSGNInvoiceFooter.class), R.id.IVFooter_txtNetTotal));

		save(brw, doc);
		// The header is still saved, with a net total of 0, but IVDTL holds no line.
		assertEquals(0, new DBConn(AContext, true).SQLLiteDB().rawQuery("Select * From IVDTL", null).getCount());
		assertEquals(0.0, ((ConsignmentInvoiceRecord) list(brw).getAdapter().getItem(0)).getNetTotal(), 0.001);
	}

	@Test
	public void documentLeftWithoutSavingIsNotKeptNorNumbered() {
		frmCSGNInvoiceBrw brw = browse();
		frmCSGNTabDocumentMaster doc = newDocument(brw);
		debtor(doc, "Beta");
		frmCSGNInvoiceDetail lines = tab(doc, frmCSGNInvoiceDetail.class);
		frmCSGNInvoiceDetailEdt line = newLine(lines, "TEA", "2");
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(lines, line);

		doc.onBackPressed();
		assertEquals(doc.getString(R.string.AppDoYouWantToSave), alert());
		// Answering NO to AppDoYouWantToSave closes the host without saving.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(doc.isFinishing());
		returnResult(brw, doc);
		assertEquals(0, list(brw).getAdapter().getCount());
		assertEquals(0, new DBConn(AContext, true).SQLLiteDB().rawQuery("Select * From IV", null).getCount());
		// With the default of "1", the check passes whether the preference was never written or
		// still holds 1; either way no number was used.
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(AContext).getString("prefCSGNIVNextNumber", "1"));
	}

	@Test
	public void deletedInvoiceTakesItsLines() {
		frmCSGNInvoiceBrw brw = browse();
		write(brw, "Beta", "TEA", "1");

		pick(list(brw), 0);
		frmCSGNTabDocumentMaster doc = next(brw);
		doc.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnDelete));
		assertEquals(doc.getString(R.string.AppConfrimToDelete), alert());
		answer(AlertDialog.BUTTON_POSITIVE);
		returnResult(brw, doc);
		assertEquals(0, list(brw).getAdapter().getCount());
		// Deleting the header also removed its line from IVDTL.
		assertEquals(0, new DBConn(AContext, true).SQLLiteDB().rawQuery("Select * From IVDTL", null).getCount());
	}

	@Test
	public void scannedBarcodePicksTheItemOrIsReportedNotFound() {
		// No debtor is chosen here; the line editor's barcode lookup is tested on its own.
		frmCSGNTabDocumentMaster doc = newDocument(browse());
		frmCSGNInvoiceDetail lines = tab(doc, frmCSGNInvoiceDetail.class);
		click(lines, R.id.IVDetail_btnAdd);
		frmCSGNInvoiceDetailEdt line = next(lines);

		// Each code ends in a newline, as a scanner's input does, and settle lets the lookup
		// finish before the toast or fields are read.
		type(line, R.id.IVDetailItem_txtBarCode, "9555000000099\n");
		settle();
		assertEquals("Bar Code : [9555000000099] Not Found!", ShadowToast.getTextOfLatestToast());
		type(line, R.id.IVDetailItem_txtBarCode, "9555000000035\n");
		settle();
		assertEquals("TEA-500", ((ItemRecord) ((Spinner) line.findViewById(R.id.IVDetailItem_lpItemCode)).getSelectedItem()).getItemCode());
		assertEquals("Iced tea 500ml", text(line, R.id.IVDetailItem_txtDesc));
		assertEquals("2.50", text(line, R.id.IVDetailItem_txtUnitPrice));
	}
}
