package com.cytato.freely.i_invoice.BarCode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.cytato.freely.i_invoice.R;
import com.cytato.freely.i_invoice.StandInTestCase;
import com.cytato.freely.i_invoice.frmCaptureActivityPortrait;
import com.cytato.freely.i_invoice.frmMain;
import com.cytato.freely.i_invoice.frmSOEntry;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The barcode button of an entry screen: the camera is the scan result handed back. */
public class BarcodeScanTest extends StandInTestCase {

	/** A freshly started app: nobody logged in (the login state is static). */
	@Before
	public void loggedOut() {
		IngeniousApplication.Create(AContext, "", "").SetLoginSuccess(false);
		IngeniousApplication.setOfflineMode(false);
	}

	/** Presses the barcode button and hands back what the capture screen reads. */
	private static void scan(frmSOEntry entry, String barcode) {
		click(entry, R.id.btnBarCode);
		ShadowActivity.IntentForResult capture = shadowOf(entry).getNextStartedActivityForResult();
		assertEquals(frmCaptureActivityPortrait.class.getName(), capture.intent.getComponent().getClassName());
		// the capture screen shows the entry screen's prompt on the scanner that it drives
		frmCaptureActivityPortrait screen = Robolectric.buildActivity(frmCaptureActivityPortrait.class, capture.intent).setup().get();
		assertEquals("Scan a BarCode/QR-Code", ((DecoratedBarcodeView) screen.findViewById(R.id.zxing_barcode_scanner)).getStatusView().getText().toString());
		Intent result = new Intent();
		result.putExtra("SCAN_RESULT", barcode);
		result.putExtra("SCAN_RESULT_FORMAT", "EAN_13");
		shadowOf(entry).receiveResult(capture.intent, Activity.RESULT_OK, result);
		settle();
	}

	/** "Sync all" chosen on the dashboard; the tables come as frmMultiSelectSync hands them behind the device check. */
	static void syncAll(frmMain main, String... Tables) {
		click(main, R.id.drSync);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		sync(main, Tables);
	}

	@Test
	public void scannedBarcodePutsItsItemOnTheSalesOrder() {
		frmMain main = login("SALES1", "sales1pw");
		syncAll(main, "Item", "ItemUOM");
		IngeniousIntentForm so = new IngeniousIntentForm(AContext, frmSOEntry.class);
		so.setDocMode(Enumeration.DocumentMode.Append);
		so.setDocType("SO");
		frmSOEntry entry = open(frmSOEntry.class, so);

		scan(entry, "9555000000028");
		assertEquals(1, frmSOEntry.SalesOrderRecord.getDetailTable().Rows().size());
		SalesOrderDetailRecord line = new SalesOrderDetailRecord(frmSOEntry.SalesOrderRecord.getDetailTable().Rows().get(0), Enumeration.DocumentMode.None, null);
		assertEquals("COLA-330", line.getItemCode());
		assertEquals("CTN", line.getUOM());
		assertEquals(45.00, line.getSubTotal(), 0.001);

		scan(entry, "1234567890123");
		assertEquals("Bar Code : [1234567890123] Record Not Found!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, frmSOEntry.SalesOrderRecord.getDetailTable().Rows().size());
	}
}
