/*
 * Tests for ADMIN features: the dashboard's Backup row and the settings screen with its menu.
 * Backup writes one file under Freely/BackUp on external storage, and the settings menu's restore
 * reads it back through a file chooser and a confirmation dialog. Values edited on the settings
 * screen are then read through IngeniousApplication and DocumentNoHelper. The menu's service check
 * switches offline mode according to the result of WebServiceDialog, and its debtor post writes
 * local debtors into the server database. openSettings, yes and column are shared by the tests and
 * build on StandInTestCase's click, next and settle.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.View;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.WebServiceDialog;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.sql.ResultSet;
import java.util.Date;

/** The dashboard's Backup row, and the settings screen (ADMIN) with its menu. */
public class frmPreferenceActivitySettingTest extends StandInTestCase {

	private frmPreferenceActivitySetting openSettings(frmMain main) {
		// The Setting row has to be visible for this login, so a non-admin login fails here rather
		// than at the click.
		assertEquals(View.VISIBLE, main.findViewById(R.id.drSetting).getVisibility());
		click(main, R.id.drSetting);
		// Returns the activity that the click started.
		return next(main);
	}

	/**
	 * Joins the first column of every row with commas, giving "" when there are no rows.
	 */
	private String column(String sql, String... args) {
		Cursor c = new DBConn(AContext, true).SQLLiteDB().rawQuery(sql, args);
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) s.append(s.length() > 0 ? "," : "").append(c.getString(0));
		c.close();
		return s.toString();
	}

	/**
	 * Presses the positive button of whatever dialog is latest, so it must only be called right
	 * after the step that raises the expected confirmation.
	 */
	private void yes() {
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void backupRowExportsTheDatabaseAndTheSettingsRestoreIt() {
		frmMain main = login("ADMIN", "admin");
		// A debtor that exists only locally shows whether the restore really brings back the
		// exported data.
		new DBConn(AContext, true).SQLLiteDB().execSQL("Insert Into Debtor (AccNo, CompanyName) Values (?, ?)", new Object[]{"300-Z001", "Zeta Trading"});

		click(main, R.id.drBackup);
		assertEquals("Database Exported!", ShadowToast.getTextOfLatestToast());
		File[] backups = new File(Environment.getExternalStorageDirectory(), "Freely/BackUp").listFiles();
		// Exactly one backup file is expected, which lets backups[0] below pick it.
		assertEquals(1, backups.length);
		// (the storage permission requests it made)
		while (shadowOf(main).getNextStartedActivity() != null) ;

		// Every debtor is deleted, so the restored row can only come from the backup file.
		new DBConn(AContext, true).SQLLiteDB().execSQL("Delete From Debtor");
		frmPreferenceActivitySetting settings = openSettings(main);
		settings.onOptionsItemSelected(new RoboMenuItem(R.id.SQL_btnRestore));
		// Restore starts a file chooser for a result, and the backup's file Uri is handed back as
		// its data.
		Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
		shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backups[0])));
		// Restore asks for confirmation before it replaces the database.
		yes();

		assertEquals("Restore DataBase Success!", ShadowToast.getTextOfLatestToast());
		assertEquals("Zeta Trading", column("Select CompanyName From Debtor Where AccNo=?", "300-Z001"));
	}

	@Test
	public void changedSettingsAreWhatTheAppThenReads() {
		frmPreferenceActivitySetting settings = openSettings(login("ADMIN", "admin"));
		// Every setting the code reads is on the screen; the summaries are filled down to the last one
		for (int key : new int[]{R.string.prefPriceDecimalCount, R.string.prefPrintCount, R.string.prefPosMode, R.string.prefRoundingAdj,
				R.string.prefShowSyncRecord, R.string.prefShowSpecialQty, R.string.prefAutoSyncToAutoCount, R.string.prefSKDocFormat,
				R.string.prefSKNextNumber, R.string.prefCSGNIVDocFormat, R.string.prefSIDocFormat, R.string.prefSADocFormat, R.string.prefSANextNumber})
			assertNotNull(settings.getString(key), settings.findPreference(settings.getString(key)));
		assertEquals("-", settings.findPreference(settings.getString(R.string.prefServerIIS)).getSummary());
		// The licence settings are shown, not edited
		assertFalse(settings.findPreference(settings.getString(R.string.prefDemo)).isEnabled());
		assertFalse(settings.findPreference(settings.getString(R.string.prefLicenseExpiredDate)).isEnabled());

		((EditTextPreference) settings.findPreference(settings.getString(R.string.prefPriceDecimalCount))).setText("4");
		((EditTextPreference) settings.findPreference(settings.getString(R.string.prefPrintCount))).setText("3");
		((EditTextPreference) settings.findPreference(settings.getString(R.string.prefSODocFormat))).setText("SO-<00000>");
		((EditTextPreference) settings.findPreference(settings.getString(R.string.prefSONextNumber))).setText("42");

		// The summary follows the new text at once.
		assertEquals("SO-<00000>", settings.findPreference(settings.getString(R.string.prefSODocFormat)).getSummary());
		assertEquals(4, IngeniousApplication.PriceDecimalScale());
		assertEquals(3, IngeniousApplication.getPrintCount());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AContext);
		// With format SO-<00000> and next number 42, the five zeros set the width, so 42 is padded
		// to 00042 and the result is SO-00042.
		assertEquals("SO-00042", new DocumentNoHelper(sp, Enumeration.DocumentFormat.SalesOrder).GenerateDocumentNo(new Date()));
	}

	@Test
	public void serviceCheckLeavesOfflineModeWhenTheServiceAnswersAndEntersItWhenNot() {
		frmPreferenceActivitySetting settings = openSettings(login("ADMIN", "admin"));
		// Offline mode is turned on first, so the success case can show that it is turned off
		// again.
		IngeniousApplication.setOfflineMode(true);
		assertEquals("Connection Success!", serviceCheck(settings, Activity.RESULT_OK));
		assertFalse(IngeniousApplication.isOfflineMode());
		// A cancelled result from the dialog counts as a failed connection and turns offline mode
		// back on.
		assertEquals("Connection Fail!", serviceCheck(settings, Activity.RESULT_CANCELED));
		assertTrue(IngeniousApplication.isOfflineMode());
	}

	/** The menu's service check, and what its WebServiceDialog hands back. */
	private String serviceCheck(frmPreferenceActivitySetting settings, int Result) {
		// The service check menu item starts WebServiceDialog for a result.
		settings.onOptionsItemSelected(new RoboMenuItem(R.id.SQL_btnTestConn));
		settle();
		Intent dialog = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(WebServiceDialog.class.getName(), dialog.getComponent().getClassName());
		// The result code alone decides the outcome; no data intent is passed.
		shadowOf(settings).receiveResult(dialog, Result, null);
		settle();
		// The returned toast text is what each case asserts.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void menuPostsTheLocalDebtorsToTheBackOffice() throws Exception {
		frmPreferenceActivitySetting settings = openSettings(login("ADMIN", "admin"));
		new DBConn(AContext, true).SQLLiteDB().execSQL("Insert Into Debtor (AccNo, CompanyName, SalesAgent) Values (?, ?, ?)", new Object[]{"300-D001", "Delta Kedai", "AGENT1"});
		// a back-office debtor renamed on the phone
		new DBConn(AContext, true).SQLLiteDB().execSQL("Insert Into Debtor (AccNo, CompanyName, SalesAgent) Values (?, ?, ?)", new Object[]{"300-A001", "Alpha Mart Sdn Bhd", "AGENT1"});

		settings.onOptionsItemSelected(new RoboMenuItem(R.id.SQL_btnBackSyncDebtor));
		// Posting asks for confirmation first.
		yes();

		// The server database is queried directly to see what the post wrote.
		java.sql.PreparedStatement ps = Server.getConnection().prepareStatement("Select CompanyName, SalesAgent From Debtor Where AccNo=?");
		ps.setString(1, "300-D001");
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals("Delta Kedai", rs.getString(1));
		assertEquals("AGENT1", rs.getString(2));
		// the renamed debtor keeps the credit limit the phone doesn't hold
		ps = Server.getConnection().prepareStatement("Select CompanyName, CreditLimit From Debtor Where AccNo=?");
		ps.setString(1, "300-A001");
		rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals("Alpha Mart Sdn Bhd", rs.getString(1));
		// The credit limit, which the phone does not hold, keeps its server value of 10000, so the
		// post updates fields instead of replacing the row.
		assertEquals(10000, rs.getDouble(2), 0.001);
		// Only one row exists for 300-A001, so the post did not insert a duplicate.
		assertFalse(rs.next());
	}
}
