/*
 * Tests for frmMain's Sync row, run under Robolectric on the login, click, settle, open and sync
 * helpers and the Server connection inherited from StandInTestCase. Tapping Sync asks whether to
 * sync all, and the answer is given before the device check refuses with a toast. Each test then
 * builds the table picker itself with the matching SyncAll flag, ticks tables and passes the
 * picker's result to frmMain.onActivityResult. The downloaded rows, the Registry dates and shared
 * preferences are then read back from the local SQLite database. frmMain keeps the sync-all
 * answer, so the later sync call behaves according to whichever button was pressed last.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListView;

import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The dashboard's Sync row: the device check, then the tables the picker hands back downloaded into the local database. */
public class frmMainSyncTest extends StandInTestCase {

	/**
	 * The toast text is compared exactly, so any change of wording in the device check fails every
	 * test that calls answerSync.
	 */
	static final String DEVICE_REFUSED = "Please Approve This Device In Auto Count!";


	/** Taps Sync and answers the "sync all?" question; the device check refuses and the picker is not opened. */
	private void answerSync(frmMain main, int which) {
		click(main, R.id.drSync);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		// Checks that the latest dialog really is the sync-all question, so the test fails here
		// instead of pressing a button on some other dialog.
		assertEquals(main.getString(R.string.AppConfirmSyncAll), shadowOf(dlg).getMessage().toString());
		// which is a DialogInterface button constant: BUTTON_POSITIVE chooses sync all and
		// BUTTON_NEGATIVE a partial sync, and the tests below show frmMain remembering that
		// choice.
		dlg.getButton(which).performClick();
		// Runs the queued work so that the device check's toast exists before it is read.
		settle();
		assertEquals(DEVICE_REFUSED, ShadowToast.getTextOfLatestToast());
		// Empties the queue of started activities and checks that none of them is the picker,
		// which is why pickAndSync has to open the picker itself.
		for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
			assertNotEquals(frmMultiSelectSync.class.getName(), i.getComponent().getClassName());
	}

	/** The picker as the Sync row would open it; ticks the named rows, OK, and hands its result to frmMain. */
	private void pickAndSync(frmMain main, boolean SyncAll, String... Tables) {
		IngeniousIntentForm wIntent = new IngeniousIntentForm(main, frmMultiSelectSync.class);
		wIntent.putExtra("SyncAll", SyncAll);
		// SyncAll decides which tables the picker offers; with false only Item and ItemUOM are
		// listed.
		frmMultiSelectSync picker = open(frmMultiSelectSync.class, wIntent);
		ListView list = (ListView) picker.findViewById(R.id.list);
		for (String t : Tables) {
			// Searches the adapter by equals with no bound check, so every name passed in must be
			// one that the picker offers.
			int i = 0;
			while (!list.getAdapter().getItem(i).equals(t)) i++;
			list.setItemChecked(i, true);
		}
		click(picker, R.id.btnApply);
		// Apply has to finish the picker with RESULT_OK, or the result intent handed to frmMain
		// would not be a real selection.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The request code is the ordinal of MultiSelectSyncEntry, which is how frmMain tells this
		// result apart from its other dialogs; the picker's result intent is passed on unchanged.
		main.onActivityResult(Enumeration.IngeniousDialogResult.MultiSelectSyncEntry.ordinal(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		settle();
	}

	/**
	 * Joins the first column of every row with commas, for example "SR,ZR" for two rows; it
	 * returns an empty string when there are no rows and the text "null" for a null value, which
	 * StringBuilder appends as that word.
	 */
	private String column(String sql, String... args) {
		Cursor c = new DBConn(AContext, true).SQLLiteDB().rawQuery(sql, args);
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) s.append(s.length() > 0 ? "," : "").append(c.getString(0));
		c.close();
		return s.toString();
	}

	@Test
	public void syncAllDownloadsTheTickedTablesBehindTheDeviceCheck() {
		frmMain main = login("SALES1", "sales1pw");
		answerSync(main, DialogInterface.BUTTON_POSITIVE);

		pickAndSync(main, true, "Debtor", "Item", "ItemUOM", "TaxType", "DebtorAging", "OutstandingPayment", "PriceHistory", "ItemBalQty");

		assertEquals("300-A001,300-B001,300-C001,500-0000", column("Select AccNo From Debtor Order By AccNo"));
		assertEquals("Beta Store", column("Select CompanyName From Debtor Where AccNo=?", "300-B001"));
		assertEquals("CHIPS-50,COLA-330,TEA-500", column("Select ItemCode From Item Order By ItemCode"));
		assertEquals("CAN,CTN", column("Select UOM From ItemUOM Where ItemCode=? Order By UOM", "COLA-330"));
		assertEquals("SR,ZR", column("Select TaxType From TaxType Order By TaxType"));
		assertEquals("300-A001,300-B001", column("Select AccNo From DebtorAging Order By AccNo"));
		assertEquals("DN-000011,I-000101,I-000102", column("Select DocNo From OutstandingPayment Order By DocNo"));
		// The sync stamps its date in yyyy/MM/dd form, so today's date is built with the same
		// pattern.
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		// Registry rows 97 to 99 must each hold today's date, so three dates joined by commas are
		// expected.
		assertEquals(today + "," + today + "," + today, column("Select RegValue From Registry Where RegID In (97,98,99) Order By RegID"));
		// Only the first ten characters, the yyyy/MM/dd part, are compared, because the stored
		// value may carry more after the date.
		assertEquals(today, PreferenceManager.getDefaultSharedPreferences(AContext).getString("prefLastSyncDate", "").substring(0, 10));
	}

	@Test
	public void longPressOnSyncMeetsTheDeviceCheckAndTheRegistryComesUnderItsDisplayName() {
		frmMain main = login("SALES1", "sales1pw");
		// A long press goes straight to the device check, without the sync-all question.
		main.findViewById(R.id.drSync).performLongClick();
		settle();
		assertEquals(DEVICE_REFUSED, ShadowToast.getTextOfLatestToast());
		// Before the sync the admin password row is empty or absent; column returns "" in both
		// cases.
		assertEquals("", column("Select RegValue From PlugIn_Ingenious_Registry Where RegID=?", "Android_Acc_AdminPassword"));

		// Behind the check: the user settings tables; the picker shows the registry as PlugIn_Freely_Registry
		answerSync(main, DialogInterface.BUTTON_POSITIVE);
		// The name ticked in the picker is PlugIn_Freely_Registry, but the rows arrive in the
		// local table PlugIn_Ingenious_Registry, as checked below.
		pickAndSync(main, true, "PlugIn_Freely_Registry", "Freely_Android_UserRegistration", "Freely_UserArea", "Freely_UserSalesAgent");

		assertEquals("admin", column("Select RegValue From PlugIn_Ingenious_Registry Where RegID=?", "Android_Acc_AdminPassword"));
		assertEquals("NEWUSER,SALES1,SALES2", column("Select UserID From Freely_Android_UserRegistration Order By UserID"));
		assertEquals("PJ,SA", column("Select Area From Freely_UserArea Order By Area"));
		assertEquals("AGENT1", column("Select SalesAgent From Freely_UserSalesAgent"));
	}

	@Test
	public void aPartialSyncKeepsEveryRowOfTheAnswer() {
		frmMain main = login("SALES1", "sales1pw");
		answerSync(main, DialogInterface.BUTTON_NEGATIVE);

		// Not syncing all offers just Item and ItemUOM
		pickAndSync(main, false, "Item", "ItemUOM");

		assertEquals("CHIPS-50,COLA-330,TEA-500", column("Select ItemCode From Item Order By ItemCode"));
		// All four unit rows of every item arrive in a partial sync, not just the ones for a
		// single item.
		assertEquals("4", column("Select Count(*) From ItemUOM"));
	}

	@Test
	public void aTableNotInTheSyncListIsLeftAlone() {
		frmMain main = login("SALES1", "sales1pw");
		// A local row is written directly so that the test can tell whether the sync touches IV.
		new DBConn(AContext, true).SQLLiteDB().execSQL("Insert Into IV (DocNo) Values (?)", new Object[]{"IV-LOCAL"});
		answerSync(main, DialogInterface.BUTTON_POSITIVE);

		// IV is not a table the sync downloads, so the local row must survive.
		sync(main, "IV");

		assertEquals("IV-LOCAL", column("Select DocNo From IV"));
	}

	@Test
	public void anEmptyAnswerEmptiesTheTableOnlyInASyncAll() {
		frmMain main = login("SALES1", "sales1pw");
		new DBConn(AContext, true).SQLLiteDB().execSQL("Insert Into ShippingMethod (ShippingMethod) Values (?)", new Object[]{"LORRY"});

		answerSync(main, DialogInterface.BUTTON_NEGATIVE);
		sync(main, "ShippingMethod");
		// After a negative answer, an empty reply from the server leaves the local row in place.
		assertEquals("LORRY", column("Select ShippingMethod From ShippingMethod"));

		answerSync(main, DialogInterface.BUTTON_POSITIVE);
		sync(main, "ShippingMethod");
		// After a positive answer, the same empty reply clears the table.
		assertEquals("", column("Select ShippingMethod From ShippingMethod"));
	}

	@Test
	public void theNextNumbersOnlyEverRise() throws Exception {
		// The back office keeps this device's numbering
		Settings.Secure.putString(AContext.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d0e7b468");
		// The Update has no Where clause, so every row of the server table takes these values.
		try (PreparedStatement ps = Server.getConnection().prepareStatement("Update Freely_Android_User_FormatNumbering Set DeviceID=?, soFormat=?, soNumbering=?, ivNumbering=?")) {
			ps.setString(1, "5f3a9c21d0e7b468");
			ps.setString(2, "SO/<00000>");
			ps.setInt(3, 3);
			ps.setInt(4, 40);
			ps.executeUpdate();
		}
		frmMain main = login("SALES1", "sales1pw");
		// The local next numbers are SO 12 and IV 7, while the server holds SO 3 and IV 40.
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putString("prefSONextNumber", "12").putString("prefIVNextNumber", "7").commit();
		answerSync(main, DialogInterface.BUTTON_POSITIVE);

		sync(main, "Freely_Android_User_FormatNumbering");

		android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AContext);
		// The larger value wins on each side: 12 beats 3, so SO stays at 12, and 40 beats 7, so IV
		// becomes 40.
		assertEquals("12", sp.getString("prefSONextNumber", ""));
		assertEquals("40", sp.getString("prefIVNextNumber", ""));
		// The document format is copied as it is, without any comparison.
		assertEquals("SO/<00000>", sp.getString("prefSODocFormat", ""));
	}

	@Test
	public void outstandingPaymentDownloadShowsItsProgressInANotification() {
		frmMain main = login("SALES1", "sales1pw");
		answerSync(main, DialogInterface.BUTTON_POSITIVE);
		android.app.NotificationManager nm = (android.app.NotificationManager) AContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		// what the picker hands back with Outstanding Payment ticked; the download's end is still queued
		Intent data = new Intent().putExtra("SyncList", new String[]{"OutstandingPayment"});
		// There is no settle here, so the download has started but not finished, and notification
		// 998 can be seen while it runs.
		main.onActivityResult(Enumeration.IngeniousDialogResult.MultiSelectSyncEntry.ordinal(), Activity.RESULT_OK, data);
		android.app.Notification n = shadowOf(nm).getNotification(998);
		assertEquals("Payment Outstanding", n.extras.getString(android.app.Notification.EXTRA_TITLE));
		// The channel ID is the notification ID written as text, and both carry the same title.
		assertEquals("Payment Outstanding", nm.getNotificationChannel("998").getName());

		// the download done: the notification and its channel go
		settle();
		// Once settle lets the download finish, the notification is cancelled and its channel
		// deleted.
		assertEquals(0, shadowOf(nm).size());
		assertTrue(shadowOf(nm).isChannelDeleted("998"));
		assertEquals("DN-000011,I-000101,I-000102", column("Select DocNo From OutstandingPayment Order By DocNo"));
	}
}
