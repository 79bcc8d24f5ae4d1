/*
 * Logs in through the shared helpers and checks frmMain's dashboard. It checks the chart screen
 * opened at login, and the rows that start the sales-document and debtor screens. It also checks
 * the confirmed logout back to frmLogin, the backup countdown under a fixed time zone, and the
 * settings row for ADMIN.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyCharts.FreelyLineColumnDependencyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** frmMain's dashboard: its rows open their screens; Logout asks first and goes back to the login; the timed backup's countdown. */
public class StartDashboardTest extends StartTestCase {

	/**
	 * Peeks without taking the intent off the queue. Returns null when nothing was started or when
	 * the intent names no component.
	 */
	private static Class<?> started(frmMain main) {
		Intent i = shadowOf(main).peekNextStartedActivity();
		return i == null ? null : i.getComponent() == null ? null : classOf(i);
	}

	private static Class<?> classOf(Intent i) {
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A missing class fails the test here instead of forcing callers to handle a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void theRowsOpenTheirScreensAndLogoutReturnsToTheLogin() {
		frmMain main = login("SALES1", "sales1pw");
		assertEquals(FreelyLineColumnDependencyActivity.class, started(main));
		// Takes the chart intent off the queue before the rows are tapped, so next() sees the
		// screens the rows start.
		shadowOf(main).getNextStartedActivity();

		main.findViewById(R.id.drSalesDocument).performClick();
		assertEquals(frmSalesDocumentMain.class, next(main).getClass());
		main.findViewById(R.id.drDebtor).performClick();
		assertEquals(frmDebtorMasterList.class, next(main).getClass());

		click(main, R.id.drLogout);
		assertEquals(main.getString(R.string.AppConfirmToLogOut), dialogMessage());
		clickDialog(YES);
		assertEquals(frmLogin.class, next(main).getClass());
	}

	@Test
	public void timedBackupCountdownShowsTheTimeLeftWhateverThePhonesTimeZone() {
		TimeZone phone = TimeZone.getDefault();
		// Forces a fixed zone so the countdown is checked away from the machine's own zone. The
		// finally block puts the original zone back for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kuala_Lumpur"));
		try {
			// Switched on before login so the dashboard comes up with the timed backup running.
			PreferenceManager.getDefaultSharedPreferences(AContext).edit().putBoolean("prefAutoSyncToAutoCount", true).commit();
			frmMain main = login("SALES1", "sales1pw");
			ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
			// 01:59:55 is five seconds under two hours, which matches the five seconds the main
			// looper was idled.
			assertEquals("01:59:55", ((TextView) main.findViewById(R.id.Main_txtCountDown)).getText().toString());
		} finally {
			TimeZone.setDefault(phone);
		}
	}

	@Test
	public void adminOpensTheSettings() {
		frmMain main = login("ADMIN", "admin");
		click(main, R.id.drSetting);
		assertEquals(frmPreferenceActivitySetting.class, next(main).getClass());
	}
}
