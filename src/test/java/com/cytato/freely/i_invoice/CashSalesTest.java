package com.cytato.freely.i_invoice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Sales Documents → Cash Sales: write, pay, daily report, upload, print. */
public class CashSalesTest extends StandInTestCase {

	/** Logs in, syncs the master data, opens the cash sales list (its menu row is behind the licence). */
	frmCashSalesBrw start() {
		frmMain main = login("SALES1", "sales1pw");
		// "Sync all" on the dashboard; the device check refuses, the sync result follows behind it
		click(main, R.id.drSync);
		yes();
		sync(main, "Debtor", "Item", "ItemUOM", "TaxType", "Location", "PlugIn_Freely_Registry", "Branch", "Profile", "Freely_Android_Report");
		return open(frmCashSalesBrw.class);
	}

	/** A new sale from the list's Add: two cans of cola picked by search, a bottle of tea by the camera scan. */
	frmCSEntry newSale(frmCashSalesBrw brw) {
		click(brw, R.id.btnAdd);
		frmCSEntry entry = next(brw);
		click(entry, R.id.CSDetail_btnAdd);
		frmItemSelector sel = next(entry);
		type(sel, R.id.txtSeachItem, "COLA-330");
		later(2000);
		ListView lv = (ListView) sel.findViewById(R.id.gvResult);
		for (int i = 0; i < 50 && lv.getAdapter().getCount() == 0; i++) later(100);
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 1600);
		lv.getChildAt(0).findViewById(R.id.btnPlus).performClick();
		lv.getChildAt(0).findViewById(R.id.btnPlus).performClick();
		menu(sel, R.id.Item_Save);
		returnResult(entry, sel);

		menu(entry, R.id.IVEdt_btnBarcode);
		Intent scan = shadowOf(entry).getNextStartedActivityForResult().intent;
		Intent result = new Intent();
		result.putExtra("SCAN_RESULT", "9555000000035");
		shadowOf(entry).receiveResult(scan, Activity.RESULT_OK, result);
		settle();
		return entry;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void menu(Activity a, int id) {
		((SherlockActivity) a).onOptionsItemSelected(new ActionMenuItem(a, 0, id, 0, 0, ""));
		settle();
	}

	static void later(long ms) {
		try { Thread.sleep(ms / 10); } catch (InterruptedException e) { }
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		settle();
	}

	static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	String local(String sql, String... args) {
		Cursor c = new DBConn(AContext, true).SQLLiteDB().rawQuery(sql, args);
		try {
			StringBuilder sb = new StringBuilder();
			while (c.moveToNext()) {
				for (int i = 0; i < c.getColumnCount(); i++) sb.append(i > 0 ? "|" : "").append(c.getString(i));
				sb.append(";");
			}
			return sb.toString();
		} finally {
			c.close();
		}
	}

	static String server(String sql) throws Exception {
		try (ResultSet rs = Server.getConnection().createStatement().executeQuery(sql)) {
			StringBuilder sb = new StringBuilder();
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
				sb.append(";");
			}
			return sb.toString();
		}
	}

	@Test
	public void newCashSaleIsSavedWithTotalsTaxRoundingAndNumber() {
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putBoolean("prefRoundingAdj", true).commit();
		frmCashSalesBrw brw = start();
		frmCSEntry entry = newSale(brw);
		assertEquals("500-0000", text(entry, R.id.DebtorEntry_lblDebtorCode));

		// the cola line opened and its quantity raised to 3
		((SwipeMenuListView) entry.findViewById(R.id.CSEntry_ItemList)).performItemClick(null, 0, 0);
		frmCSItemDetail line = next(entry);
		type(line, R.id.CSItemDetail_txtQty, "3");
		line.onMenuItemSelected(0, new org.robolectric.fakes.RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(entry, line);

		// 3 x 2.00 + 1 x 2.50 = 8.50; 6% tax on the cola line 0.36 (a camera scan keeps its line as
		// scanned, without tax); 8.86 rounded to 8.85
		assertEquals("8.50", text(entry, R.id.CSEntry_txtSubTotal));
		assertEquals("0.36", text(entry, R.id.CSEntry_txtTax));
		assertEquals("-0.01", text(entry, R.id.CSEntry_RoundAdj));
		assertEquals("8.85", text(entry, R.id.CSEntry_txtNetTotal));

		menu(entry, R.id.IVEdt_btnSave);
		returnResult(brw, entry);
		assertEquals("CS 0001|500-0000|8.5|0.36|-0.01|8.85;", local("Select DocNo,DebtorCode,Total,Tax,RoundAdj,NetTotal From PlugIns_CS"));
		assertEquals("COLA-330|CAN|3|6;TEA-500|BTL|1|2.5;", local("Select B.ItemCode,B.UOM,B.Qty,B.SubTotal From PlugIns_CSDTL B Order By B.ItemCode"));
		assertEquals(1, ((ListView) brw.findViewById(R.id.listRecord)).getAdapter().getCount());
	}
}
