/*
 * Exercises the Item Inquiry screens end to end with the StandInTestCase helpers: every test logs
 * in and syncs the master tables, and most then open one inquiry tab from the Sales Documents menu
 * with the intent the tab host would give it. The item and location pickers are driven through
 * their lists and confirmations, and their results are handed back with returnResult. Balances,
 * batches, prices and printer output are checked against the server's data, and the Bluetooth
 * printer is disconnected after each test.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemBalQtyRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.ItemInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.ItemInquiryNewDialog;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.LocationInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/** Sales Documents → Item Inquiry: balances by location, batches, items of a location, prices, the inquiry dialogs, printing. */
public class ItemInquiryTest extends StandInTestCase {

	/** Each test starts logged out (the app keeps its login in statics across the tests of one JVM). */

	@After
	public void printerOff() {
		// BluetoothUtil keeps its socket in a static field, which
		// balancesPrintToTheBluetoothPrinter reads, so disconnecting here ends one test's
		// connection before the next test starts.
		BluetoothUtil.disconnectBlueTooth(AContext);
	}

	/** Login, then a full sync (the dashboard's Sync, answered YES) of the masters, behind its device check. */
	private frmMain loginAndSync() {
		frmMain main = login("SALES1", "sales1pw");
		click(main, R.id.drSync);
		// The dashboard's Sync asks for confirmation first; YES lets it go on to the table sync.
		yes();
		// Hands frmMain the result the multi-select sync screen would return for these six tables;
		// the loop after it empties the queue of started activities, so later next calls read the
		// intents of the inquiry steps rather than those left by login or sync.
		sync(main, "Item", "ItemUOM", "Location", "Freely_SalesAgent_Location", "Freely_SalesAgent_ItemGroup", "Profile");
		while (shadowOf(main).getNextStartedActivity() != null) ;
		return main;
	}

	private static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Sales Documents → Item Inquiry, then one of its tabs with the intent its CreateTab gives the tab host. */
	private <T extends Activity> T inquiryTab(frmMain main, Class<T> c) {
		click(main, R.id.drSalesDocument);
		frmSalesDocumentMain docs = next(main);
		click(docs, R.id.drItemInquiry);
		frmTabItemInquiry tabs = next(docs);
		IngeniousIntentForm i = new IngeniousIntentForm(tabs, c);
		i.setDocMode(tabs.getDocMode());
		i.setDocType(tabs.getDocType());
		return open(c, i);
	}

	/** Picks the first row of a dialog's list and answers its confirmation YES. */
	private static void pick(ListView rows) {
		// Settling first lets any pending load fill the list before its first row is clicked.
		settle();
		shadowOf(rows).performItemClick(0);
		yes();
	}

	/** frmItemInquiryByLocation opened from main with COLA-330 picked in ItemInquiryNewDialog and the inquiry run. */
	private frmItemInquiryByLocation colaByLocation(frmMain main) {
		frmItemInquiryByLocation byLocation = inquiryTab(main, frmItemInquiryByLocation.class);
		click(byLocation, R.id.btnSeachItem);
		ItemInquiryNewDialog items = next(byLocation);
		type(items, R.id.txtSeachItem, "COLA");
		// Searching "COLA" leaves COLA-330 as the first row, which pick selects and confirms.
		pick((ListView) items.findViewById(R.id.gvResult));
		returnResult(byLocation, items);
		// btnInqury runs the inquiry for the returned item and fills gvRecord.
		click(byLocation, R.id.btnInqury);
		return byLocation;
	}

	@Test
	public void syncAfterADeclinedPickHandsBackNoItem() {
		frmItemInquiryByLocation byLocation = inquiryTab(loginAndSync(), frmItemInquiryByLocation.class);
		click(byLocation, R.id.btnSeachItem);
		ItemInquiryNewDialog items = next(byLocation);
		settle();
		shadowOf((ListView) items.findViewById(R.id.gvResult)).performItemClick(0);
		// Answering NO to the pick's confirmation leaves the dialog open with nothing chosen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		items.onMenuItemSelected(0, new RoboMenuItem(R.id.Item_Sync));
		yes();
		// After the sync the dialog is still open, so it has not finished and handed an item to
		// its caller.
		assertFalse(items.isFinishing());
	}

	@Test
	public void itemBalancePerLocationAndItsBatches() {
		frmItemInquiryByLocation byLocation = colaByLocation(loginAndSync());
		ListView rows = (ListView) byLocation.findViewById(R.id.gvRecord);
		// COLA-330 is held in two locations, HQ with 480 and a second with 48, which together make
		// the 528 the print test expects.
		assertEquals(2, rows.getAdapter().getCount());
		ItemBalQtyRecord hq = (ItemBalQtyRecord) rows.getAdapter().getItem(0);
		assertEquals("HQ", hq.getLocation());
		assertEquals(480.0, hq.getBalQty(), 0.001);
		assertEquals(48.0, ((ItemBalQtyRecord) rows.getAdapter().getItem(1)).getBalQty(), 0.001);

		settle();
		// Clicking the HQ row opens its batches, and two are listed.
		shadowOf(rows).performItemClick(0);
		frmItemInquiryByBatchNo batches = next(byLocation);
		ListView batchRows = (ListView) batches.findViewById(R.id.gvResult);
		assertEquals(2, batchRows.getAdapter().getCount());
	}

	@Test
	public void offlineItemBalancePerLocationComesFromTheLocalTable() {
		frmMain main = loginAndSync();
		// ItemBalQty is synced into the phone's table before offline mode is switched on, so the
		// inquiry can read the same two rows locally.
		sync(main, "ItemBalQty");
		IngeniousApplication.setOfflineMode(true);
		frmItemInquiryByLocation byLocation = colaByLocation(main);
		assertEquals(2, ((ListView) byLocation.findViewById(R.id.gvRecord)).getAdapter().getCount());
	}

	@Test
	public void locationPickedListsItsItemsBalances() {
		frmLocationByItemInquiry byItem = inquiryTab(loginAndSync(), frmLocationByItemInquiry.class);
		click(byItem, R.id.btnSeachItem);
		LocationInquiryDialog locations = next(byItem);
		// Filtering by "VAN" makes the matching location the first row; its only item is COLA-330
		// with 48.
		locations.onQueryTextChange("VAN");
		pick((ListView) locations.findViewById(R.id.ItemInquiryList));
		returnResult(byItem, locations);

		ListView rows = (ListView) byItem.findViewById(R.id.gvRecord);
		assertEquals(1, rows.getAdapter().getCount());
		ItemBalQtyRecord cola = (ItemBalQtyRecord) rows.getAdapter().getItem(0);
		assertEquals("COLA-330", cola.getItemCode());
		assertEquals(48.0, cola.getBalQty(), 0.001);
		// The price is read from the row view the adapter builds, as the list would show it.
		TextView price = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ItemInquiry_txtPrice);
		assertEquals("2.00", price.getText().toString());
	}

	@Test
	public void itemPricesPerUom() {
		// the price checker tab is shown only with Android_M_IPC (N in the stand-in): the test opens it as that tab would
		frmItemInquiryByPrice byPrice = inquiryTab(loginAndSync(), frmItemInquiryByPrice.class);
		click(byPrice, R.id.btnSeachItem);
		ItemInquiryNewDialog items = next(byPrice);
		type(items, R.id.txtSeachItem, "COLA");
		pick((ListView) items.findViewById(R.id.gvResult));
		returnResult(byPrice, items);

		ListView rows = (ListView) byPrice.findViewById(R.id.gvRecord);
		assertEquals(2, rows.getAdapter().getCount());
		ItemBalQtyRecord ctn = (ItemBalQtyRecord) rows.getAdapter().getItem(1);
		assertEquals("CTN", ctn.getUOM());
		assertEquals(45.0, ctn.getPrice(), 0.001);
	}

	@Test
	public void itemDialogListsAllOnAnEmptySearchAndReturnsThePick() {
		loginAndSync();
		// as the sales line editors open it
		ItemInquiryDialog dialog = open(ItemInquiryDialog.class);
		ListView rows = (ListView) dialog.findViewById(R.id.ItemInquiryList);
		// An empty query lists every item UOM, four rows; "TEA" then leaves only TEA-500.
		dialog.onQueryTextChange("");
		settle();
		assertEquals(4, rows.getAdapter().getCount());   // every item UOM
		dialog.onQueryTextChange("TEA");
		settle();
		assertEquals(1, rows.getAdapter().getCount());
		pick(rows);
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertEquals("TEA-500", shadowOf(dialog).getResultIntent().getStringExtra("ItemCode"));
	}

	@Test
	public void balancesPrintToTheBluetoothPrinter() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("InnerPrinter");
		// The paired device gets the same name that the prefBlueToothDevice setting holds.
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putString("prefBlueToothDevice", "InnerPrinter").commit();

		frmItemInquiryByLocation byLocation = colaByLocation(loginAndSync());
		click(byLocation, R.id.btnPrint);

		// The socket the print opened is taken from BluetoothUtil's static bluetoothSocket field;
		// its shadow's sink holds what was written to it.
		BluetoothSocket socket = ReflectionHelpers.getStaticField(BluetoothUtil.class, "bluetoothSocket");
		InputStream sink = shadowOf(socket).getOutputStreamSink();
		// ISO-8859-1 turns each byte into exactly one character, so printer command bytes cannot
		// break the decoding and the ASCII text stays searchable.
		String printout = new String(sink.readNBytes(sink.available()), StandardCharsets.ISO_8859_1);
		assertTrue(printout, printout.contains("COLA-330"));
		assertTrue(printout, printout.contains("528.00"));   // total qty: 480 + 48
	}
}
