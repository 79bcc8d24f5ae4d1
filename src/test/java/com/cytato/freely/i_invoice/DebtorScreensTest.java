package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorContactRecord;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Dashboard → Debtor: the debtor list and its tabs, the aging screens, price history, the debtor inquiries. */
public class DebtorScreensTest extends StandInTestCase {

	/** Each test starts logged out (the app keeps its login in statics across the tests of one JVM). */
	@Before
	public void loggedOut() {
		IngeniousApplication.Create(AContext, "", "").SetLoginSuccess(false);
	}

	/** A full sync (the dashboard's Sync, answered YES) of these tables; the device check stops it, the result behind it is handed back. */
	private frmMain loginAndSync(String... Tables) {
		frmMain main = login("SALES1", "sales1pw");
		click(main, R.id.drSync);
		yes();
		sync(main, Tables);
		while (shadowOf(main).getNextStartedActivity() != null) ;
		return main;
	}

	private static void yes() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
		IngeniousIntentForm i = new IngeniousIntentForm(tabs, c);
		i.setDocMode(tabs.getDocMode());
		i.setDocType(tabs.getDocType());
		return open(c, i);
	}

	@Test
	public void debtorPickedFromTheListOpensItsTabs() {
		frmMain main = loginAndSync("Debtor", "UDF", "Freely_UserArea", "Freely_UserDebtorType", "Freely_UserSalesAgent");
		click(main, R.id.drDebtor);
		frmDebtorMasterList menu = next(main);
		frmDebtorList list = debtorList(menu);
		ListView rows = (ListView) list.findViewById(R.id.listDebtor);
		type(list, R.id.txtDebtorSearch, "alpha");
		settle();
		assertEquals(1, rows.getAdapter().getCount());
		shadowOf(rows).performItemClick(0);
		returnResult(menu, list);

		frmTabDebtor tabs = next(menu);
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

		// one phone number: YES calls it
		click(master, R.id.imgContact);
		yes();
		Intent call = shadowOf(master).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:03-5555 2222", call.getDataString());

		click(master, R.id.imgAddress);
		yes();
		Intent map = shadowOf(master).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertTrue(map.getDataString(), map.getDataString().startsWith("geo:0,0?q= 8 Jalan Dua+Shah Alam"));
	}

	@Test
	public void sortByCompanyNameReordersTheList() {
		frmMain main = loginAndSync("Debtor", "Freely_UserArea", "Freely_UserDebtorType", "Freely_UserSalesAgent");
		click(main, R.id.drDebtor);
		frmDebtorMasterList menu = next(main);
		frmDebtorList list = debtorList(menu);
		list.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.SortBy)));
		com.cytato.freely.i_invoice.FreelyClass.Dialog.frmDebtorFilteringAndSort sort = next(list);
		((android.widget.Spinner) sort.findViewById(R.id.Debtor_lpSortBy)).setSelection(1);
		sort.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.Item_Save)));
		returnResult(list, sort);

		ListView rows = (ListView) list.findViewById(R.id.listDebtor);
		assertEquals("Alpha Mart", ((DebtorRecord) rows.getAdapter().getItem(0)).getCompanyName());
		assertEquals("Beta Store", ((DebtorRecord) rows.getAdapter().getItem(1)).getCompanyName());
	}
}
