package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class frmARPaymentTest extends StandInTestCase {

	/** Picks a row of a list as a tap on it does. */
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
		for (int i = 0; i < rows.getCount(); i++) System.out.println("XX " + ((DebtorRecord) rows.getItemAtPosition(i)).getAccNo()+" "+((DebtorRecord) rows.getItemAtPosition(i)).getCompanyName());
		throw new AssertionError(AccNo + " not listed");
	}

	static void menu(Activity a, int id) {
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
		settle();
	}

	/** Dashboard, Sales Documents, then the payment browse screen (its row is behind the licence). */
	frmARPaymentBrw openBrowse() {
		frmMain main = login("SALES1", "sales1pw");
		sync(main, "Debtor", "OutstandingPayment");
		click(main, R.id.drSalesDocument);
		frmSalesDocumentMain docs = next(main);
		// The demo licence hides the payment row: the intent its click builds
		assertEquals(View.GONE, docs.findViewById(R.id.drPayment).getVisibility());
		new IngeniousIntentForm(docs, frmARPaymentBrw.class).ShowDialog(Enumeration.IngeniousDialogResult.DebtorInquiryDialog);
		return next(docs);
	}

	@Test
	public void newPaymentKnocksOffAnOutstandingInvoice() {
		frmARPaymentBrw brw = openBrowse();
		click(brw, R.id.btnAdd);
		frmARPaymentEntry entry = next(brw);

		click(entry, R.id.SO_drDebtor);
		frmSalesDebtor debtor = next(entry);
		click(debtor, R.id.SOHeader_btnSearchDebtorCode);
		frmDebtorList list = next(debtor);
		pickDebtor(list, "300-A001");
		returnResult(debtor, list);
		debtor.onBackPressed();
		returnResult(entry, debtor);
		assertEquals("300-A001", ((TextView) entry.findViewById(R.id.txtAccNo)).getText().toString());

		click(entry, R.id.btnAddDetail);
		frmARPaymentDetail detail = next(entry);
		Spinner docs = (Spinner) detail.findViewById(R.id.Payment_txtDocNo);
		System.out.println("DOCS " + docs.getCount());
		type(detail, R.id.Payment_txtAmount, "700.00");
		menu(detail, R.id.Item_Save);
		returnResult(entry, detail);
		assertEquals("700.00", ((TextView) entry.findViewById(R.id.txtNetTotal)).getText().toString());

		click(entry, R.id.btnSave);
		returnResult(brw, entry);
		assertEquals("700.00", ((TextView) brw.findViewById(R.id.txtTotalSales)).getText().toString());
	}
}
