/*
 * Checks the line editor through the cash sales entry. After login and a sync of the debtor, item,
 * UOM, tax and registry tables, a new cash sale gets one TEA line from the item selector. That
 * line's quantity and discount are then changed in the editor, and the result must show both in
 * the line and in the entry's subtotal.
 */
package com.cytato.freely.i_invoice;

import static com.cytato.freely.i_invoice.CashSalesTest.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/** The line editor that the cash sales, delivery order, invoice and sales order entries open. */
public class frmCSItemDetailTest extends StandInTestCase {

	@Test
	public void lineDiscountAndQuantityChangeTheLineAndTheCashSalesTotals() {
		frmMain main = login("SALES1", "sales1pw");
		click(main, R.id.drSync);
		yes();
		sync(main, "Debtor", "Item", "ItemUOM", "TaxType", "PlugIn_Freely_Registry");
		frmCashSalesBrw brw = open(frmCashSalesBrw.class);
		click(brw, R.id.btnAdd);
		frmCSEntry entry = next(brw);
		click(entry, R.id.CSDetail_btnAdd);
		frmItemSelector sel = next(entry);
		type(sel, R.id.txtSeachItem, "TEA");
		// The search results come later, so the test waits 2 seconds and then polls up to 50 times
		// at 100 ms until a row appears.
		later(2000);
		ListView lv = (ListView) sel.findViewById(R.id.gvResult);
		for (int i = 0; i < 50 && lv.getAdapter().getCount() == 0; i++) later(100);
		// Measuring and laying out the list at 480 by 1600 makes row 0 a child view whose plus
		// button can be clicked.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 1600);
		lv.getChildAt(0).findViewById(R.id.btnPlus).performClick();
		menu(sel, R.id.Item_Save);
		returnResult(entry, sel);

		((SwipeMenuListView) entry.findViewById(R.id.CSEntry_ItemList)).performItemClick(null, 0, 0);
		frmCSItemDetail line = next(entry);
		type(line, R.id.CSItemDetail_txtQty, "4");
		type(line, R.id.CSItemDetail_txtDiscount, "10%");
		// 4 x 2.50 = 10.00 less 10%
		assertEquals("9.00", text(line, R.id.CSItemDetail_txtSubTotal));
		line.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(entry, line);
		assertEquals("9.00", text(entry, R.id.CSEntry_txtSubTotal));
	}
}
