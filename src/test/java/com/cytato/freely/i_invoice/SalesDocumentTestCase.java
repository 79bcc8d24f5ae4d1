package com.cytato.freely.i_invoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;


import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** What a user does on the sales document screens: pick rows, menus, dialogs, the item search. */
public abstract class SalesDocumentTestCase extends StandInTestCase {

	static final String[] MASTER_TABLES = {"Debtor", "Terms", "Item", "ItemUOM", "TaxType", "Location", "Profile", "PlugIn_Ingenious_Registry",
			"Freely_Android_Report", "Freely_Android_UserRegistration", "ShippingMethod", "SalesAgent", "Branch"};

	/** A new start of the app: no one logged in yet (static state outlives a test). */

	/** Login, "download all" (the device check refuses it, the sync behind it runs), Sales Documents. */
	protected frmMain Main;

	protected frmSalesDocumentMain salesDocuments() {
		frmMain main = Main = login("SALES1", "sales1pw");
		click(main, R.id.drSync);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		sync(main, MASTER_TABLES);
		click(main, R.id.drSalesDocument);
		return next(main);
	}

	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void menu(Activity a, int id) {
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
		settle();
	}

	static void pick(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	/** Long-press menu of a list row: the item at index of the activity's context menu. */
	static void contextMenu(Activity a, ListView list, int position, int index) {
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(list.getAdapter().getView(position, null, list), position, position);
		a.onContextItemSelected(new RoboMenuItem(index) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		settle();
	}

	/** The debtor screen: search, pick the row of this debtor, leave through the menu. */
	/** Add on a document list, debtor, the searched item with + tapped qty times, Save. */
	static void writeDocument(Activity brw, String AccNo, String Search, int Qty) {
		click(brw, R.id.btnAdd);
		Activity entry = next(brw);
		chooseDebtor(entry, R.id.SO_drDebtor, AccNo);
		click(entry, R.id.btnAddDetail);
		frmItemSelector sel = next(entry);
		search(sel, Search);
		plus(sel, Qty);
		menu(sel, R.id.Item_Save);
		returnResult(entry, sel);
		click(entry, R.id.btnSave);
		returnResult(brw, entry);
	}

	static void chooseDebtor(Activity entry, int rowId, String AccNo) {
		click(entry, rowId);
		frmSalesDebtor debtor = next(entry);
		click(debtor, R.id.SOHeader_btnSearchDebtorCode);
		frmDebtorList list = next(debtor);
		ListView rows = (ListView) list.findViewById(R.id.listDebtor);
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (((com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord) rows.getAdapter().getItem(i)).getAccNo().equals(AccNo))
				pick(rows, i);
		returnResult(debtor, list);
		menu(debtor, android.R.id.home);
		returnResult(entry, debtor);
	}

	/** Types into the item selector's search box and waits for its delayed filter to list the rows. */
	static void search(frmItemSelector sel, String text) {
		type(sel, R.id.txtSeachItem, text);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		ListView list = (ListView) sel.findViewById(R.id.gvResult);
		for (int i = 0; i < 100; i++) {
			settle();
			if (list.getAdapter().getCount() > 0 && ((ItemRecord) list.getAdapter().getItem(0)).getItemCode().length() > 0) return;
			try { Thread.sleep(50); } catch (InterruptedException e) { return; }
		}
	}

	/** Taps + on the first row the search lists, as often as the quantity. */
	static void plus(frmItemSelector sel, int times) {
		ListView list = (ListView) sel.findViewById(R.id.gvResult);
		View row = list.getAdapter().getView(0, null, list);
		for (int i = 0; i < times; i++) row.findViewById(R.id.btnPlus).performClick();
	}

	static void pickDate(int year, int month, int day) {
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.DatePicker_dpDate)).updateDate(year, month - 1, day);
		picker.findViewById(R.id.DatePicker_btnOK).performClick();
		settle();
	}

	/** A paired Bluetooth printer with the name the settings hold. */
	protected void pairPrinter(String Name) {
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putString("prefBlueToothDevice", Name).commit();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName(Name);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		BluetoothUtil.bluetoothSocket = null;
	}

	/** What the printer receives from now on (the socket the app opened). */
	protected static PipedInputStream printout() throws Exception {
		PipedInputStream sink = new PipedInputStream(1 << 16);
		shadowOf(BluetoothUtil.bluetoothSocket).setOutputStream(new PipedOutputStream(sink));
		return sink;
	}

	protected static String read(PipedInputStream sink) throws Exception {
		byte[] b = new byte[sink.available()];
		sink.read(b);
		return new String(b, "GBK");
	}
}
