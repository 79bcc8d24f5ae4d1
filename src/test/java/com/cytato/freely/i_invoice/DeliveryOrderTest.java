package com.cytato.freely.i_invoice;

import static com.cytato.freely.i_invoice.CashSalesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;

import org.junit.Test;

/** Sales Documents → Delivery Order: write, sign, upload, list, print. */
public class DeliveryOrderTest extends StandInTestCase {

	/** Logs in, syncs the master data, opens the delivery order list (its menu row is behind the licence). */
	frmDeliveryOrderBrw start() {
		IngeniousApplication.Create(AContext, "", "").SetLoginSuccess(false);
		frmMain main = login("SALES1", "sales1pw");
		click(main, R.id.drSync);
		yes();
		sync(main, "Debtor", "Item", "ItemUOM", "TaxType", "Location", "PlugIn_Freely_Registry", "Branch", "Profile", "Freely_Android_Report", "Freely_Android_UserRegistration");
		return open(frmDeliveryOrderBrw.class);
	}

	/** Add, two items picked by search (2 cans of cola, 1 bag of chips), the cola line edited to 5. */
	frmDOEntry newOrder(frmDeliveryOrderBrw brw) {
		click(brw, R.id.btnAdd);
		frmDOEntry entry = next(brw);
		click(entry, R.id.btnAddDetail);
		frmItemSelector sel = next(entry);
		type(sel, R.id.txtSeachItem, "C");
		later(2000);
		ListView lv = (ListView) sel.findViewById(R.id.gvResult);
		for (int i = 0; i < 50 && lv.getAdapter().getCount() == 0; i++) later(100);
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 1600);
		// CHIPS-50/PKT, COLA-330/CAN, COLA-330/CTN
		lv.getChildAt(0).findViewById(R.id.btnPlus).performClick();
		lv.getChildAt(1).findViewById(R.id.btnPlus).performClick();
		menu(sel, R.id.Item_Save);
		returnResult(entry, sel);

		SwipeMenuListView lines = (SwipeMenuListView) entry.findViewById(R.id.gvDetail);
		lines.measure(0, 0);
		lines.layout(0, 0, 480, 1600);
		lines.performItemClick(lines.getChildAt(1), 1, 0);
		frmCSItemDetail line = next(entry);
		type(line, R.id.CSItemDetail_txtQty, "5");
		line.onMenuItemSelected(0, new org.robolectric.fakes.RoboMenuItem(R.id.IVEdt_btnSave));
		returnResult(entry, line);
		return entry;
	}

	String local(String sql) {
		Cursor c = new DBConn(AContext, true).SQLLiteDB().rawQuery(sql, null);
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

	static void draw(View pad) {
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int i = 1; i <= 10; i++)
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10 + i * 15, 10 + i * 8, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 160, 90, 0));
		settle();
	}

	@Test
	public void newDeliveryOrderIsSavedWithItsLinesAndNumber() {
		frmDeliveryOrderBrw brw = start();
		frmDOEntry entry = newOrder(brw);
		click(entry, R.id.btnSave);
		returnResult(brw, entry);
		assertEquals("DO 0001|500-0000;", local("Select DocNo,DebtorCode From PlugIns_DO"));
		assertEquals("CHIPS-50|1;COLA-330|5;", local("Select ItemCode,Qty From PlugIns_DODTL Order By ItemCode"));
		assertEquals(1, ((ListView) brw.findViewById(R.id.listRecord)).getAdapter().getCount());
	}

	@Test
	public void signatureIsSavedWithTheOrderAndUploadedWithIt() throws Exception {
		frmDeliveryOrderBrw brw = start();
		frmDOEntry entry = newOrder(brw);
		click(entry, R.id.btnSignature);
		frmSignature sign = next(entry);
		View pad = sign.findViewById(R.id.signature_pad);
		pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		pad.layout(0, 0, 400, 200);
		draw(pad);
		click(sign, R.id.save_button);
		assertTrue(sign.isFinishing());
		returnResult(entry, sign);
		click(entry, R.id.btnSave);
		returnResult(brw, entry);
		assertTrue(local("Select length(Signature) From PlugIns_DO"), Integer.parseInt(local("Select length(Signature) From PlugIns_DO").replace(";", "")) > 0);

		click(brw, R.id.btnInquiry);
		frmInquiryDialog inquiry = next(brw);
		menu(inquiry, R.id.Inquiry_Apply);
		returnResult(brw, inquiry);
		yes();
		assertEquals("DO 0001;", server("Select DocNo From PlugIns_DO"));
		assertEquals("CHIPS-50;COLA-330;", server("Select ItemCode From PlugIns_DODTL Order By ItemCode"));
		assertEquals("PlugIns_DO|Signature|TRUE;", server("Select TableName,ColumnName,length(Image)>0 From Freely_Android_Image"));
		assertEquals("Y;", local("Select IsUpload From PlugIns_DO"));
	}
}
