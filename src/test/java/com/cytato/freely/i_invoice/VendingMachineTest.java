/*
 * Turns on vending mode in the server registry, logs in, and syncs the registry, vending, item,
 * tax and debtor tables. It then opens the vending machine screen from a new sales order for
 * debtor 300-A001. The tests set a quantity on a row, save through the options menu, and check the
 * sales order line. They check its item, quantity and subtotal, its tax under a comma-decimal
 * default locale, and the default tax type when the item's own is blank. The first test also saves
 * the order and uploads it through the sales order list's unsynced filter.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;


import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.sql.ResultSet;
import java.util.Locale;

/** The vending machine screen that the entry screens open for a debtor when the back office sets vending mode. */
public class VendingMachineTest extends StandInTestCase {

	/** A freshly started app: nobody logged in (the login state is static). */

	private static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the work the YES button started finish before the caller goes on.
		settle();
	}

	/** Logs in with vending mode on, syncs, and opens the vending machine from a new sales order for 300-A001. */
	private frmSOEntry newSalesOrder() throws Exception {
		// Set on the server before login and sync, so the synced registry carries the flag to the
		// device.
		Server.getConnection().createStatement().execute("UPDATE PlugIn_Ingenious_Registry SET RegValue='Y' WHERE RegID='Android_IsVandingMachine'");
		frmMain main = login("SALES1", "sales1pw");
		// The sync asks for confirmation first, and yes() answers it.
		click(main, R.id.drSync);
		yes();
		sync(main, "PlugIn_Ingenious_Registry", "Freely_VandingMachine", "Item", "ItemUOM", "TaxType", "Debtor");

		// Builds a sales order entry intent in Append mode for document type SO.
		IngeniousIntentForm so = new IngeniousIntentForm(AContext, frmSOEntry.class);
		so.setDocMode(Enumeration.DocumentMode.Append);
		so.setDocType("SO");
		frmSOEntry entry = open(frmSOEntry.class, so);
		// SalesOrderRecord is static on frmSOEntry, so the debtor is set without going through its
		// debtor screens.
		frmSOEntry.SalesOrderRecord.setDebtorCode("300-A001");
		click(entry, R.id.btnAddDetail);
		return entry;
	}

	@Test
	public void vendingQuantitiesGoOnTheSalesOrderWhichIsSavedAndUploaded() throws Exception {
		frmSOEntry entry = newSalesOrder();
		frmVandingMachine vending = next(entry);

		ListView rows = (ListView) vending.findViewById(R.id.gvResult);
		// The synced vending table gives two rows.
		assertEquals(2, rows.getAdapter().getCount());

		// syncing its records again from the screen stops at the device check: the old price stays
		Server.getConnection().createStatement().execute("UPDATE Freely_VandingMachine SET Price=9 WHERE ItemCode='COLA-330'");
		vending.onMenuItemSelected(0, new RoboMenuItem(R.id.Item_Sync));
		yes();
		((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtQty)).setText("5");
		// Save hands the quantities back to frmSOEntry, and returnResult delivers them.
		vending.onMenuItemSelected(0, new RoboMenuItem(R.id.Item_Save));
		returnResult(entry, vending);

		assertEquals(1, frmSOEntry.SalesOrderRecord.getDetailTable().Rows().size());
		SalesOrderDetailRecord line = new SalesOrderDetailRecord(frmSOEntry.SalesOrderRecord.getDetailTable().Rows().get(0), Enumeration.DocumentMode.None, null);
		assertEquals("COLA-330", line.getItemCode());
		assertEquals(5, line.getQty(), 0.001);
		// A subtotal of 10.00 for 5 cans is 2.00 each, the price from before the server change.
		// The new price of 9 would give 45.00.
		assertEquals(10.00, line.getSubTotal(), 0.001);

		// saved, then uploaded from the sales order list
		entry.onBackPressed();
		// Leaving the entry brings up a dialog, which yes() answers, and the line then appears in
		// the local SODTL table.
		yes();
		// One row of item, unit and quantity, joined by '|'.
		assertEquals("COLA-330|CAN|5;", local("SELECT ItemCode, UOM, Qty FROM SODTL"));
		frmSalesOrderBrw browse = open(frmSalesOrderBrw.class);
		Intent filter = new Intent();
		filter.putExtra("FilterDate", "N");
		filter.putExtra("FilterUnsync", "Y");
		filter.putExtra("DateFrom", "");
		filter.putExtra("DateTo", "");
		// Delivers a filter result with the dialog's ordinal as the request code: unsynced
		// documents only, with no date range.
		browse.onActivityResult(Enumeration.IngeniousDialogResult.FilterInqiryDialog.ordinal(), Activity.RESULT_OK, filter);
		// Answering YES here confirms the upload, after which the server holds the line.
		yes();
		ResultSet uploaded = Server.getConnection().createStatement().executeQuery("SELECT Qty, SubTotal FROM PlugIns_SODTL WHERE ItemCode='COLA-330'");
		uploaded.next();
		assertEquals(5, uploaded.getDouble(1), 0.001);
		assertEquals(10, uploaded.getDouble(2), 0.001);
	}

	@Test
	public void aVendingLineGetsItsTaxOnADecimalCommaDevice() throws Exception {
		frmVandingMachine vending = next(newSalesOrder());
		ListView rows = (ListView) vending.findViewById(R.id.gvResult);
		((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtQty)).setText("5");
		Locale device = Locale.getDefault();
		// Only the save runs under Locale.GERMANY, whose decimal separator is a comma. The finally
		// block puts the device locale back for later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			vending.onMenuItemSelected(0, new RoboMenuItem(R.id.Item_Save));
		} finally {
			Locale.setDefault(device);
		}
		SalesOrderDetailRecord line = new SalesOrderDetailRecord(frmSOEntry.SalesOrderRecord.getDetailTable().Rows().get(0), Enumeration.DocumentMode.None, null);
		// COLA-330 is SR: 6% of the line
		assertEquals(0.06 * 5 * line.getUnitPrice(), line.getTaxableAmt(), 0.001);
	}

	@Test
	public void anItemWithAnEmptyTaxTypeGetsTheDefaultSalesTaxType() throws Exception {
		frmVandingMachine vending = next(newSalesOrder());
		// Blanks the item's tax type in the device's copy after the vending screen has opened but
		// before the save.
		new DBConn(AContext, true).SQLLiteDB().execSQL("Update Item Set Taxtype='' Where ItemCode='COLA-330'");
		ListView rows = (ListView) vending.findViewById(R.id.gvResult);
		((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtQty)).setText("5");
		vending.onMenuItemSelected(0, new RoboMenuItem(R.id.Item_Save));
		SalesOrderDetailRecord line = new SalesOrderDetailRecord(frmSOEntry.SalesOrderRecord.getDetailTable().Rows().get(0), Enumeration.DocumentMode.None, null);
		assertEquals("SR", line.getTaxType());
	}
}
