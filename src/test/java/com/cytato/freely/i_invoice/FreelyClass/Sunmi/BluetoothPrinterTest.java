/*
 * Sends the app's Bluetooth printing into an in-memory buffer so that the printout can be read as
 * text. choosePrinter grants the connect permission, clears BluetoothUtil's static socket, stores
 * the printer name in the preferences and enables the shadow adapter; pairPrinter then bonds a
 * device of that name and gives its RFCOMM socket an output stream that copies every byte into
 * Printout. The main test saves a cash sale and a sales order on their entry screens, prints each
 * from its browse list's long-press menu and checks the text written. Two smaller tests check that
 * connectBlueTooth fails with a toast when no bonded device has the stored name or when the stored
 * socket is closed.
 */
package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytato.freely.i_invoice.R;
import com.cytato.freely.i_invoice.StandInTestCase;
import com.cytato.freely.i_invoice.frmCSEntry;
import com.cytato.freely.i_invoice.frmCashSalesBrw;
import com.cytato.freely.i_invoice.frmMain;
import com.cytato.freely.i_invoice.frmSOEntry;
import com.cytato.freely.i_invoice.frmSalesOrderBrw;
import com.cytato.freely.i_invoice.DAL.CashSalesDetail.CashSalesDetailRecord;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;

/** The Bluetooth printer chosen in the settings: what the app writes to its socket is the printout. */
public class BluetoothPrinterTest extends StandInTestCase {

	/** A freshly started app: nobody logged in (the login state is static). */
	@Before
	public void loggedOut() {
		// The login flags are static, so they are reset here; otherwise a login from an earlier
		// test would carry over.
		IngeniousApplication.Create(AContext, "", "").SetLoginSuccess(false);
		IngeniousApplication.setOfflineMode(false);
	}

	/**
	 * JUnit makes a new test object for each test, so each test starts with an empty buffer; the
	 * main test resets it between its two printouts.
	 */
	private final ByteArrayOutputStream Printout = new ByteArrayOutputStream();

	@Before
	public void choosePrinter() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		// The socket is kept in a static field, so one left from an earlier test would be used
		// instead of the paired printer's.
		BluetoothUtil.bluetoothSocket = null;
		// The stored name is the one that pairPrinter gives the bonded device, so the app picks
		// that device.
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putString("prefBlueToothDevice", "BT-PRINTER").commit();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	/** Pairs the printer and catches what is written to its (single, shared) socket. */
	private void pairPrinter() throws Exception {
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("BT-PRINTER");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Collections.singletonList(printer)));
		// The UUID is the standard serial port profile UUID; the stream is set on the socket the
		// shadow device returns for it.
		shadowOf(printer.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
				.setOutputStream(new PipedOutputStream() {
					@Override
					public void write(int b) { Printout.write(b); }

					@Override
					public void write(byte[] b, int off, int len) { Printout.write(b, off, len); }

					@Override
					public void flush() { }
				});
	}

	/** The long press menu's "Print" on the first row of a browse list. */
	private static void printFirstRow(Activity browse) {
		ListView list = (ListView) browse.findViewById(R.id.listRecord);
		// Position 0 and id 0 select the first row of the list.
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(list, 0, 0);
		// The override supplies the row info that the context menu handler reads; the item id 0 is
		// the menu's Print entry.
		browse.onContextItemSelected(new RoboMenuItem(0) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() { return info; }
		});
		settle();
	}

	private frmMain loginAndSync() {
		frmMain main = login("SALES1", "sales1pw");
		// These tables are pulled from the stub server before any document is written, so the
		// screens and printouts have the data they read.
		sync(main, "Profile", "Freely_Android_Report", "Location", "Debtor", "Item", "ItemUOM", "TaxType");
		return main;
	}

	@Test
	public void savedCashSaleAndSalesOrderPrintOnThePairedPrinter() throws Exception {
		loginAndSync();
		pairPrinter();

		// a cash sale written and saved on its entry screen
		IngeniousIntentForm cs = new IngeniousIntentForm(AContext, frmCSEntry.class);
		cs.setDocMode(Enumeration.DocumentMode.Append);
		cs.setDocType("CS");
		frmCSEntry csEntry = open(frmCSEntry.class, cs);
		// The debtor and the line are set directly on the static record that the entry screen
		// edits.
		frmCSEntry.CashSalesRecord.setDebtorCode("300-A001");
		CashSalesDetailRecord csLine = frmCSEntry.CashSalesRecord.NewDetail();
		csLine.setItemCode("COLA-330");
		csLine.setUOM("CAN");
		csLine.setQty(3);
		csLine.setUnitPrice(2);
		// The subtotal is set by hand to match 3 × 2 = 6, the 6.00 that the receipt must show.
		csLine.setSubTotal(6);
		// Delivers an OK ItemDetailEntry result, as the line editor would on returning, so that
		// the screen takes in the new line before saving.
		csEntry.onActivityResult(Enumeration.IngeniousDialogResult.ItemDetailEntry.ordinal(), Activity.RESULT_OK, null);
		csEntry.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
		settle();

		frmCashSalesBrw csBrowse = open(frmCashSalesBrw.class);
		printFirstRow(csBrowse);
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		// Printing opens a dialog with a list; its first item is clicked to go on with the print.
		shadowOf(choose).clickOnItem(0);
		settle();
		String receipt = new String(Printout.toByteArray(), StandardCharsets.US_ASCII);
		assertTrue(receipt.contains("Demo Trading Sdn Bhd"));
		assertTrue(receipt.contains("300-A001"));
		assertTrue(receipt.contains("COLA-330"));
		assertTrue(receipt.contains("6.00"));
		// The printout must end with these four control bytes, so nothing is written after them.
		assertTrue(receipt.endsWith(new String(new byte[]{0x1d, 0x56, 0x42, 0x00}, StandardCharsets.US_ASCII)));
		// Cleared so that the sales order check sees only the order's bytes.
		Printout.reset();

		// a sales order the same way
		IngeniousIntentForm so = new IngeniousIntentForm(AContext, frmSOEntry.class);
		so.setDocMode(Enumeration.DocumentMode.Append);
		so.setDocType("SO");
		frmSOEntry soEntry = open(frmSOEntry.class, so);
		frmSOEntry.SalesOrderRecord.setDebtorCode("300-A001");
		SalesOrderDetailRecord soLine = frmSOEntry.SalesOrderRecord.NewDetail();
		soLine.setItemCode("CHIPS-50");
		soLine.setUOM("PKT");
		soLine.setQty(5);
		soLine.setUnitPrice(3.2);
		// 5 × 3.2 = 16, the 16.00 looked for in the printout.
		soLine.setSubTotal(16);
		soEntry.onActivityResult(Enumeration.IngeniousDialogResult.ItemDetailEntry.ordinal(), Activity.RESULT_OK, null);
		// The order is left with the back key, and the positive button of the dialog that follows
		// is clicked; the order must then appear in the sales order browse list.
		soEntry.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();

		frmSalesOrderBrw soBrowse = open(frmSalesOrderBrw.class);
		printFirstRow(soBrowse);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		settle();
		String order = new String(Printout.toByteArray(), StandardCharsets.US_ASCII);
		// The title is matched with its trailing space, as the app writes it.
		assertTrue(order.contains("SALES ORDER "));
		assertTrue(order.contains("CHIPS-50"));
		assertTrue(order.contains("16.00"));
	}

	@Test
	public void withNoPrinterPairedTheAppSaysSo() {
		// No device is bonded yet, so connecting fails and the toast_5 message is shown.
		assertFalse(BluetoothUtil.connectBlueTooth(AContext));
		assertEquals(AContext.getString(R.string.toast_5), ShadowToast.getTextOfLatestToast());
		// a paired device whose name is not known yet is not the printer either
		BluetoothDevice unnamed = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Collections.singletonList(unnamed)));
		// The old toast is cleared so that the assertion below reads the toast of the second
		// attempt.
		ShadowToast.reset();
		assertFalse(BluetoothUtil.connectBlueTooth(AContext));
		assertEquals(AContext.getString(R.string.toast_5), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSocketThatCannotReconnectIsNoPrinter() throws Exception {
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		// The socket is closed before being put in the static field, so connectBlueTooth finds a
		// stored socket it cannot connect again and fails with toast_6.
		socket.close();
		BluetoothUtil.bluetoothSocket = socket;
		assertFalse(BluetoothUtil.connectBlueTooth(AContext));
		assertEquals(AContext.getString(R.string.toast_6), ShadowToast.getTextOfLatestToast());
	}
}
