/*
 * Opens screens straight from their classes with the StandInTestCase helpers and checks what each
 * does: the web app page, the alarm receiver that uploads cash sales and schedules itself again,
 * the web service check dialog, the paged item list with its search, and the signature pad that
 * saves files.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesCommand;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesRecord;
import com.cytato.freely.i_invoice.DAL.CashSalesDetail.CashSalesDetailRecord;
import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.DAL.Item.RecyclerViewAdapter;
import com.cytato.freely.i_invoice.FreelyAlarmReceiver.FreelyAlarm;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.WebServiceDialog;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.sql.ResultSet;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Screens that nothing in the app opens, run from their manifest entries. */
public class OtherScreensTest extends StandInTestCase {

	/** A freshly started app: nobody logged in (the login state is static). */

	@Test
	public void webAppOpensItsPageInAWebView() {
		frmWebApp web = open(frmWebApp.class);
		// The page is looked up as the first child of the activity's content frame.
		View content = web.findViewById(android.R.id.content);
		WebView page = (WebView) ((android.view.ViewGroup) content).getChildAt(0);
		assertEquals("https://webstore.example/", shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void alarmUploadsTodaysCashSalesAndComesBack() throws Exception {
		// The alarm test needs the auto-sync setting on and a logged-in user before the broadcast.
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putBoolean("prefAutoSyncToAutoCount", true).commit();
		login("SALES1", "sales1pw");
		CashSalesCommand cmd = new CashSalesCommand(new DBConn(AContext, true), "CS");
		cmd.ClearData();
		CashSalesRecord cs = cmd.AddNewRecord();
		cs.setDocNo("CS-ALARM1");
		cs.setDebtorCode("300-A001");
		// Dated now, so the sale counts as today's for the upload.
		cs.setDocDate(new Date());
		CashSalesDetailRecord line = cs.NewDetail();
		line.setItemCode("TEA-500");
		line.setQty(2);
		line.setUnitPrice(2.5);
		line.setSubTotal(5);
		// Save writes the header and its one line: 2 at 2.5 matches the subtotal of 5.
		cs.Save();

		// An explicit broadcast to FreelyAlarm runs the receiver as the alarm would; settle waits
		// for its upload to finish.
		AContext.sendBroadcast(new Intent(AContext, FreelyAlarm.class));
		settle();

		// The upload is checked on the server's own database, where the document lands in
		// PlugIns_CS.
		ResultSet uploaded = Server.getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM PlugIns_CS WHERE DocNo='CS-ALARM1'");
		uploaded.next();
		assertEquals(1, uploaded.getInt(1));
		AlarmManager alarms = (AlarmManager) AContext.getSystemService(Context.ALARM_SERVICE);
		// 2 * 60 * 1000 ms is two minutes, the repeat interval of the next alarm.
		assertEquals(2 * 60 * 1000, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void alarmComesBackOnlyAfterItsInterval() {
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putBoolean("prefAutoSyncToAutoCount", true).commit();
		login("SALES1", "sales1pw");
		long sent = System.currentTimeMillis();
		AContext.sendBroadcast(new Intent(AContext, FreelyAlarm.class));
		settle();
		AlarmManager alarms = (AlarmManager) AContext.getSystemService(Context.ALARM_SERVICE);
		// The next trigger must be at least 120000 ms, two minutes, after the broadcast was sent.
		assertTrue(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() >= sent + 2 * 60 * 1000);
	}

	@Test
	public void webServiceDialogReturnsWhetherTheServiceAnswers() throws Exception {
		Intent check = new Intent(AContext, WebServiceDialog.class);
		// The dialog checks the URL passed in WebServiceURL, here the test server's.
		check.putExtra("WebServiceURL", Server.getURL());
		WebServiceDialog dialog = open(WebServiceDialog.class, check);
		// Polls up to 100 times at 100 ms, about ten seconds, settling each time until the dialog
		// finishes.
		for (int i = 0; i < 100 && !dialog.isFinishing(); i++) { Thread.sleep(100); settle(); }
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
	}

	@Test
	public void itemRecyclerSearchNarrowsTheList() {
		frmMain main = login("SALES1", "sales1pw");
		click(main, R.id.drSync);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// Only Item and ItemUOM are synced, which is enough for the selector's four item UOM rows.
		sync(main, "Item", "ItemUOM");
		frmItemSelectorRecycleView items = open(frmItemSelectorRecycleView.class);
		RecyclerView list = (RecyclerView) items.findViewById(R.id.recyclerViewv7);
		assertEquals(4, list.getAdapter().getItemCount());
		type(items, R.id.txtSeachItem, "cola");
		// the search's load; then, the list laid out with its end in view, the next page's load adds none again
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		StringBuilder shown = new StringBuilder();
		// mItemList is read directly, and null entries are skipped so that only loaded rows are
		// listed.
		for (ItemRecord row : ((RecyclerViewAdapter) list.getAdapter()).mItemList)
			if (row != null) shown.append(row.getItemCode()).append(' ').append(row.getUOM()).append(';');
		// The "cola" search keeps both UOMs of COLA-330, CAN before CTN.
		assertEquals("COLA-330 CAN;COLA-330 CTN;", shown.toString());
	}

	@Test
	public void testScreensOpenAndTheSignatureIsSaved() {
		assertNotNull(open(frmTest.class).findViewById(android.R.id.content));
		frmTestSignature sign = open(frmTestSignature.class);
		View pad = sign.findViewById(R.id.signature_pad);
		long t = SystemClock.uptimeMillis();
		// Down, move and up over 100 ms draw one stroke on the pad, after which the save button
		// must be enabled.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 80, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 40, 0));
		assertTrue(sign.findViewById(R.id.save_button).isEnabled());
		sign.findViewById(R.id.save_button).performClick();
		assertEquals("SVG Signature saved into the Gallery", ShadowToast.getTextOfLatestToast());
		java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "SignaturePad").listFiles();
		// The SignaturePad folder under Pictures holds two files after one save.
		assertEquals(2, saved.length);
	}
}
