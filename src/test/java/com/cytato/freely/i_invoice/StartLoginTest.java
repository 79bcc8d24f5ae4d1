/*
 * Drives frmLogin against the server and checks the dashboard's user, agent and location after a
 * good login. It covers refusals for a wrong password, an inactive user, and an admin with no
 * registry password. It also covers keep-login, the offline login of a user who logged in online
 * before, the case-sensitive password for the admin right, and both answers of the update check.
 * Tests that change a server registry value put it back in a finally block, because other tests
 * expect the value they restore.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** frmLogin: users of the back office log in, are refused, wait for activation, go offline; the update check. */
public class StartLoginTest extends StartTestCase {

	private static String text(frmMain main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Taps the update check; the message of the dialog that AppUpdater shows when its background read is done. */
	private static String updateCheck(frmLogin login) throws InterruptedException {
		// Remembers the current dialog so the loop can tell when a new one appears.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(login, R.id.txtCopyRight);
		// Polls at most 100 times, 50 ms apart, which is about 5 seconds. Each pass idles the main
		// looper so a result posted from the background read can run. If no new dialog appears in
		// that time, the method returns whatever dialogMessage() finds then, possibly null.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return dialogMessage();
	}

	/**
	 * Types and submits without returning a result to frmMain, so the refusal tests can check that
	 * the login screen is still open.
	 */
	private frmLogin loginScreen(String UserID, String Password) {
		frmLogin login = next(open(frmMain.class));
		type(login, R.id.login_txtUserId, UserID);
		type(login, R.id.login_txtPassword, Password);
		click(login, R.id.Login_btnLogin);
		return login;
	}

	@Test
	public void aUserReachesTheDashboardWithTheAnsweredAgentAndLocation() {
		frmMain main = login("SALES1", "sales1pw");
		assertEquals("SALES1", text(main, R.id.Main_LoginUserID));
		assertEquals("AGENT1", text(main, R.id.Main_SalesAgent));
		assertEquals("HQ", text(main, R.id.Main_Location));
		// SALES1 is not an admin, so the settings row stays hidden.
		assertEquals(View.GONE, main.findViewById(R.id.drSetting).getVisibility());
	}

	@Test
	public void aWrongPasswordIsRefused() {
		frmLogin login = loginScreen("SALES1", "wrong");
		assertFalse(login.isFinishing());
		assertEquals(login.getString(R.string.AppInvalidUserIdAndPassword), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anInactiveUserIsNotYetActive() {
		frmLogin login = loginScreen("NEWUSER", "newuserpw");
		assertFalse(login.isFinishing());
		assertTrue(dialogMessage().contains("Not Yet Active"));
	}

	@Test
	public void adminWithTheRegistryPasswordSeesSettings() {
		frmMain main = login("ADMIN", "admin");
		assertEquals("ADMIN", text(main, R.id.Main_LoginUserID));
		assertEquals(View.VISIBLE, main.findViewById(R.id.drSetting).getVisibility());
	}

	@Test
	public void withNoAdminPasswordInTheRegistryAdminCannotLogIn() throws Exception {
		// Empties the admin password in the server registry, after which ADMIN/ADMIN must be
		// refused.
		Server.getConnection().createStatement().execute("UPDATE PlugIn_Ingenious_Registry SET RegValue='' WHERE RegID='Android_Acc_AdminPassword'");
		try {
			frmLogin login = loginScreen("ADMIN", "ADMIN");
			assertFalse(login.isFinishing());
		} finally {
			// Puts back 'admin', the password adminWithTheRegistryPasswordSeesSettings logs in
			// with.
			Server.getConnection().createStatement().execute("UPDATE PlugIn_Ingenious_Registry SET RegValue='admin' WHERE RegID='Android_Acc_AdminPassword'");
		}
	}

	@Test
	public void withoutKeepLoginThePasswordIsNotKept() {
		next(open(frmMain.class));
		frmLogin login = loginScreen("SALES1", "sales1pw");
		// A successful login finishes frmLogin.
		assertTrue(login.isFinishing());

		loggedOut();
		frmLogin again = next(open(frmMain.class));
		assertEquals("", ((EditText) again.findViewById(R.id.login_txtPassword)).getText().toString());
		// As the other local() checks show, local() joins columns with '|' and ends each row with
		// ';'. So ";" is one registry row with an empty value.
		assertEquals(";", local("Select RegValue From Registry Where RegID=302"));
	}

	@Test
	public void theUsersAdminRightNeedsThePasswordInItsOwnCase() {
		login("SALES1", "sales1pw");
		// Makes SALES1 an admin in the device's own user table, after the online login has filled
		// it.
		new DBConn(AContext, true).SQLLiteDB().execSQL("Insert Into PlugIn_Andriod_UserID (UserID, Password, UserName, IsAdmin) Values ('SALES1', 'sales1pw', 'Sales One', 'Y')");
		// With the password in upper case the admin flag is not granted; with the stored
		// lower-case password it is.
		IngeniousApplication.Create(AContext, "SALES1", "SALES1PW");
		assertFalse(IngeniousApplication.getLogIn().isAdmin());
		IngeniousApplication.Create(AContext, "SALES1", "sales1pw");
		assertTrue(IngeniousApplication.getLogIn().isAdmin());
	}

	@Test
	public void keepLoginFillsTheFieldsNextTime() {
		next(open(frmMain.class));
		frmLogin login = next(open(frmMain.class));
		type(login, R.id.login_txtUserId, "SALES1");
		type(login, R.id.login_txtPassword, "sales1pw");
		((CheckBox) login.findViewById(R.id.chkKeepLogin)).setChecked(true);
		// With Keep Login ticked, the next login screen comes back ticked with both fields filled.
		click(login, R.id.Login_btnLogin);
		assertTrue(login.isFinishing());

		loggedOut();
		frmLogin again = next(open(frmMain.class));
		assertTrue(((CheckBox) again.findViewById(R.id.chkKeepLogin)).isChecked());
		assertEquals("SALES1", ((EditText) again.findViewById(R.id.login_txtUserId)).getText().toString());
		assertEquals("sales1pw", ((EditText) again.findViewById(R.id.login_txtPassword)).getText().toString());
	}

	/** Logs the user in with the service up, then again once it is down. */
	private frmMain loginAgainOffline(String UserID) throws Exception {
		// Logs in online first, so the user is known on the device once the server is out of
		// reach.
		login(UserID, "sales1pw");
		int iPort;
		// Binding port 0 gets a free port from the system. Closing the socket leaves nothing
		// listening there, so connections to it are refused.
		try (ServerSocket s = new ServerSocket(0)) {
			iPort = s.getLocalPort();
		}
		// Points the app at that port before logging out, so the second login cannot reach the
		// server.
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putString("prefServerURL", String.format("http://127.0.0.1:%d/", iPort)).commit();
		loggedOut();
		frmMain main = open(frmMain.class);
		frmLogin login = next(main);
		type(login, R.id.login_txtUserId, UserID);
		type(login, R.id.login_txtPassword, "sales1pw");
		click(login, R.id.Login_btnLogin);
		// Passes the login's result to frmMain so that the dashboard is filled in.
		returnResult(main, login);
		return main;
	}

	@Test
	public void withTheServiceDownAUserWhoLoggedInBeforeWorksOffline() throws Exception {
		frmMain main = loginAgainOffline("SALES1");
		assertEquals("Login As Offline Mode!", dialogMessage());
		// The offline login shows on the dashboard as the user ID followed by an offline marker.
		assertTrue(text(main, R.id.Main_LoginUserID).startsWith("SALES1 (Offline"));
		assertEquals("AGENT1", text(main, R.id.Main_SalesAgent));
	}

	@Test
	public void aUserIdTypedInLowerCaseKeepsTheUsersAgentOffline() throws Exception {
		// Typed as "sales1" while the earlier online login used "SALES1", and the agent is still
		// found.
		assertEquals("AGENT1", text(loginAgainOffline("sales1"), R.id.Main_SalesAgent));
	}

	@Test
	public void theUpdateCheckSaysTheAppIsUpToDate() throws Exception {
		frmLogin login = next(open(frmMain.class));
		// The installed version is 1.56, and the registry's latest version is not above it.
		assertEquals("Version 1.56 is the latest version.", updateCheck(login));
	}

	@Test
	public void aNewerVersionIsOffered() throws Exception {
		// 1.57 is above the installed 1.56, so the dialog offers it.
		Server.getConnection().createStatement().execute("UPDATE PlugIn_Ingenious_Registry SET RegValue='1.57' WHERE RegID='Android_LatestVersion'");
		try {
			frmLogin login = next(open(frmMain.class));
			assertEquals("Version 1.57 is available (installed: 1.56).", updateCheck(login));
		} finally {
			// Puts back 1.0, which is below 1.56, so theUpdateCheckSaysTheAppIsUpToDate keeps its
			// answer.
			Server.getConnection().createStatement().execute("UPDATE PlugIn_Ingenious_Registry SET RegValue='1.0' WHERE RegID='Android_LatestVersion'");
		}
	}
}
