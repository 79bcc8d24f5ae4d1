/*
 * Checks frmURLSetup's three outcomes. An empty submit does nothing. Text that is not a URL gets
 * an "Invalid URL" dialog and saves nothing. The server's URL is saved along with the demo licence
 * settings and a device row awaiting approval.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** First run: frmMain without a server URL opens frmURLSetup, which saves the URL, registers the device and reads the licence. */
public class StartURLSetupTest extends StartTestCase {

	@Test
	public void theFirstRunSavesTheURLRegistersTheDeviceAndReadsTheDemoLicence() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AContext);
		// Removes the saved URL so frmMain treats this as a first run.
		prefs.edit().remove("prefServerURL").commit();
		frmMain main = open(frmMain.class);
		frmURLSetup setup = next(main);

		click(setup, R.id.URL_btmSubmit);
		// With nothing typed, no dialog appears and the screen stays open.
		assertNull(dialogMessage());
		assertFalse(setup.isFinishing());

		type(setup, R.id.URL_URLPath, "127.0.0.1 port");
		click(setup, R.id.URL_btmSubmit);
		assertTrue(dialogMessage().startsWith("Invalid URL"));
		assertFalse(prefs.contains("prefServerURL"));

		type(setup, R.id.URL_URLPath, Server.getURL());
		click(setup, R.id.URL_btmSubmit);
		assertTrue(setup.isFinishing());
		assertEquals(Server.getURL(), prefs.getString("prefServerURL", ""));
		// Each default passed to getBoolean is the opposite of the expected value, so a missing
		// key fails its check.
		assertTrue(prefs.getBoolean("prefDemo", false));
		assertFalse(prefs.getBoolean("prefSalesOrder", true));
		assertFalse(prefs.getBoolean("prefInvoice", true));
		assertFalse(prefs.getBoolean("prefCashSales", true));
		assertFalse(prefs.getBoolean("prefDeliveryOrder", true));
		PreparedStatement ps = Server.getConnection().prepareStatement("SELECT IsApproved FROM Freely_Android_Device WHERE DeviceID=?");
		ps.setString(1, "a1b2c3d4e5f60718");
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		// Looked up by the device's Android ID; 'N' means the device is registered but not yet
		// approved.
		assertEquals("N", rs.getString(1));

		// The setup's result lets frmMain go on to the login screen.
		returnResult(main, setup);
		frmLogin login = next(main);
		assertEquals(frmLogin.class, login.getClass());
	}
}
