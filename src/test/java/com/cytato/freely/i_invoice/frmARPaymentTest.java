package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.sql.ResultSet;

public class frmARPaymentTest extends StandInTestCase {

	/** Taps a row of a list. */
	static void pick(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		settle();
	}

	/** Taps the debtor's row in the debtor list. */
	static void pickDebtor(frmDebtorList list, String AccNo) {
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.listDebtor);
		for (int i = 0; i < rows.getCount(); i++)
			if (((DebtorRecord) rows.getItemAtPosition(i)).getAccNo().equals(AccNo)) {
				pick(rows, i);
				return;
			}
		throw new AssertionError(AccNo + " not listed");
	}

	/** An action bar item. */
	static void menu(Activity a, int id) {
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
		settle();
	}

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
		sync(main, "Debtor", "OutstandingPayment");
		click(main, R.id.drSalesDocument);
		frmSalesDocumentMain docs = next(main);
		// the demo licence hides the payment row: the intent its click builds
		assertEquals(View.GONE, docs.findViewById(R.id.drPayment).getVisibility());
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
		debtor.onBackPressed();
		returnResult(entry, debtor);

		click(entry, R.id.btnAddDetail);
		frmARPaymentDetail detail = next(entry);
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
		assertEquals(2, docs.getCount());
		docs.setSelection(1);
		settle();
		assertEquals("450.00", text(detail, R.id.Payment_txtNetAmount));
		((Spinner) detail.findViewById(R.id.Payment_lpPaymentMethod)).setSelection(1);
		settle();
		type(detail, R.id.Payment_txtChequeNo, "PBB 123456");
		type(detail, R.id.Payment_txtAmount, "450.00");
		menu(detail, R.id.Item_Save);
		returnResult(entry, detail);
		assertEquals("450.00", text(entry, R.id.txtNetTotal));

		click(entry, R.id.btnSave);
		assertTrue(entry.isFinishing());
		returnResult(brw, entry);

		ListView rows = (ListView) brw.findViewById(R.id.listRecord);
		assertEquals(1, rows.getCount());
		ARPaymentRecord saved = (ARPaymentRecord) rows.getItemAtPosition(0);
		assertEquals(preview, "Possible Next No (" + saved.getDocNo() + ")");
		assertEquals("450.00", text(brw, R.id.txtTotalSales));
		android.database.Cursor c = new com.cytato.freely.i_invoice.FreelyClass.DBConn(AContext, true).SQLLiteDB()
				.rawQuery("Select DocNo, PaymentMethod, ChequeNo, PaymentAmt From Freely_ARPaymentDTL Where DocKey=?", new String[]{String.valueOf(saved.getDocKey())});
		assertTrue(c.moveToFirst());
		assertEquals("I-000102", c.getString(0));
		assertEquals("CHEQUE", c.getString(1));
		assertEquals("PBB 123456", c.getString(2));
		assertEquals(450.0, c.getDouble(3), 0.001);
	}

	@Test
	public void paymentIsEditedAndSortedButNotDeletedWithoutTheRight() {
		frmARPaymentBrw brw = openBrowse("SALES1", "sales1pw");
		returnResult(brw, clickSave(newPayment(brw, "300-A001", "700.00")));
		returnResult(brw, clickSave(newPayment(brw, "300-A001", "100.00")));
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
		assertTrue(first.compareTo(second) < 0);

		// edit: the first payment's line lowered to 650
		pick(rows, 0);
		frmARPaymentEntry entry = next(brw);
		assertEquals(first, entry.getTitle().toString());
		pick((AdapterView<?>) entry.findViewById(R.id.gvDetail), 0);
		frmARPaymentDetail detail = next(entry);
		type(detail, R.id.Payment_txtAmount, "650.00");
		menu(detail, R.id.Item_Save);
		returnResult(entry, detail);
		returnResult(brw, clickSave(entry));
		assertEquals("750.00", text(brw, R.id.txtTotalSales));

		// the swipe menu's delete button (what the swipe reaches), confirmed: a sales user has no
		// right to delete payments, so both stay
		brw.onMenuItemClick(1, null, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("You Have No Access Right To Delete Record!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows.getCount());
	}

	static frmARPaymentEntry clickSave(frmARPaymentEntry entry) {
		click(entry, R.id.btnSave);
		return entry;
	}
}
