/*
 * Logs in, syncs only the Item table, and drives the shop screen through its grid: the default
 * order, a sort by description, a filter on one item group, a product's details, and the
 * categories tab. The login state is static, so @Before resets it before each test. Each step that
 * changes the screen is followed by settle() before the grid is read.
 */
package com.cytato.freely.i_invoice.DAL.EComm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;
import com.cytato.freely.i_invoice.StandInTestCase;
import com.cytato.freely.i_invoice.frmFreely_EcomMain;
import com.cytato.freely.i_invoice.frmMain;
import com.cytato.freely.i_invoice.DAL.EComm.activitiy.ProductDetails;
import com.cytato.freely.i_invoice.DAL.Item.Product;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The shop screens on the synced items, opened from their manifest entry (the dashboard row needs a debugger). */
public class EcomTest extends StandInTestCase {

	/** A freshly started app: nobody logged in (the login state is static). */
	@Before
	public void loggedOut() {
		// Clears the user and the success flag left behind by any earlier test, so login() starts
		// from nothing.
		IngeniousApplication.Create(AContext, "", "").SetLoginSuccess(false);
		// Offline mode is static as well; it is switched off so that the login and the sync reach
		// the server.
		IngeniousApplication.setOfflineMode(false);
	}

	/**
	 * Joins the product names in adapter order with single spaces and trims the trailing space; an
	 * empty grid gives "".
	 */
	private static String names(GridView grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) sb.append(((Product) grid.getAdapter().getItem(i)).getName()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void productsSortFilterDetailsAndCategories() {
		frmMain main = login("SALES1", "sales1pw");
		click(main, R.id.drSync);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		sync(main, "Item");

		frmFreely_EcomMain shop = open(frmFreely_EcomMain.class);
		GridView grid = (GridView) shop.findViewById(R.id.productsGrid);
		// Without a chosen sort, the three synced items appear in alphabetical order of their
		// names.
		assertEquals("CHIPS-50 COLA-330 TEA-500", names(grid));

		// sort by description
		click(shop, R.id.sortLay);
		ListView sortBy = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		// Row 1 of the sort dialog is Description, as the label assertion below confirms.
		sortBy.performItemClick(null, 1, 1);
		settle();
		grid = (GridView) shop.findViewById(R.id.productsGrid);
		assertEquals("Description", ((TextView) shop.findViewById(R.id.sortBy)).getText().toString());
		assertEquals("COLA-330 TEA-500 CHIPS-50", names(grid));

		// filter on the item group SNACK
		click(shop, R.id.filterLay);
		Dialog filter = ShadowDialog.getLatestDialog();
		ExpandableListView groups = (ExpandableListView) filter.findViewById(R.id.expandableList);
		// A collapsed group's children have no flat position, so group 1 is expanded first.
		// Counting group 0 (collapsed) at 0 and group 1 at 1, its children start at 2, which makes
		// flat position 3 its second child.
		groups.expandGroup(1);
		groups.performItemClick(null, 3, 0);
		filter.findViewById(R.id.apply).performClick();
		settle();
		grid = (GridView) shop.findViewById(R.id.productsGrid);
		assertEquals("CHIPS-50", names(grid));

		// a product opens its details
		grid.getAdapter().getView(0, null, grid).performClick();
		ProductDetails details = next(shop);
		assertEquals("CHIPS-50", ((TextView) details.findViewById(R.id.title)).getText().toString());

		// the bottom navigation switches to the categories
		((BottomNavigationView) shop.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_categories);
		settle();
		ListView categories = (ListView) shop.findViewById(R.id.listview);
		assertEquals(2, categories.getAdapter().getCount());
		assertEquals(shop.getString(R.string.TitleCategories), ((TextView) shop.findViewById(R.id.titleToolbar)).getText().toString());
	}
}
