package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytato.freely.i_invoice.DAL.Item.ItemGroupWithImage;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;


import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The digital catalogue that the entry screens open for adding lines when the setting asks for it. */
public class DigitalCatalogueTest extends StandInTestCase {

	/** A freshly started app: nobody logged in (the login state is static). */

	@Test
	public void itemPickedFromTheCatalogueGoesOnTheSalesOrder() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putBoolean("prefUseCatelogView", true).commit();
		frmMain main = login("SALES1", "sales1pw");
		click(main, R.id.drSync);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		sync(main, "Item", "ItemUOM");

		IngeniousIntentForm so = new IngeniousIntentForm(AContext, frmSOEntry.class);
		so.setDocMode(Enumeration.DocumentMode.Append);
		so.setDocType("SO");
		frmSOEntry entry = open(frmSOEntry.class, so);
		click(entry, R.id.btnAddDetail);
		frmItemDigitalCatelogBrw catalogue = next(entry);

		// the item groups with their pictures, from the back office
		GridView grid = (GridView) catalogue.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		ItemGroupWithImage drinks = (ItemGroupWithImage) catalogue.ARecord.get(0);
		assertEquals(Server.getURL() + "Pictures/DRINK.png", drinks.getPictureURL());
		View tile = grid.getAdapter().getView(0, null, grid);
		ImageView picture = (ImageView) tile.findViewById(R.id.imageView);
		for (int i = 0; i < 100 && picture.getDrawable() == null; i++) { Thread.sleep(50); settle(); }
		assertNotNull(picture.getDrawable());

		// a group shows its models, a model the item selector on that group and model
		catalogue.onItemClick(grid, tile, 0, 0);
		settle();
		assertEquals(1, grid.getAdapter().getCount());
		catalogue.onItemClick(grid, null, 0, 0);
		frmItemSelector selector = next(catalogue);
		assertTrue(selector.getIntent().getBooleanExtra("IsDigitalMode", false));
		assertEquals("DRINK", selector.getIntent().getStringExtra("ItemGroup"));
		assertEquals("CAN", selector.getIntent().getStringExtra("ItemModel"));

		// a quantity on the first item, saved, goes back through the catalogue to the sales order
		ListView items = (ListView) selector.findViewById(R.id.gvResult);
		((EditText) items.getAdapter().getView(0, null, items).findViewById(R.id.txtQty)).setText("4");
		selector.onMenuItemSelected(0, new RoboMenuItem(R.id.Item_Save));
		settle();
		returnResult(catalogue, selector);
		returnResult(entry, catalogue);
		assertEquals(1, frmSOEntry.SalesOrderRecord.getDetailTable().Rows().size());
		SalesOrderDetailRecord line = new SalesOrderDetailRecord(frmSOEntry.SalesOrderRecord.getDetailTable().Rows().get(0), Enumeration.DocumentMode.None, null);
		assertTrue(line.getItemCode().equals("COLA-330") || line.getItemCode().equals("TEA-500"));
		assertEquals(4, line.getQty(), 0.001);
	}
}
