/*
 * Runs FreelyJSON against a local BackOfficeServer stub started for each test and stopped after
 * it, whose URL is stored in the prefServerURL preference that each service is built with. The
 * tests cover a SQL query, uploading one document twice and reading it back and printing it, a
 * login with a right and then a wrong password, the licence and device answers, and a service
 * pointed at a port where nothing listens. Every call goes to the stub over HTTP, so each test
 * depends on the rows the stub is seeded with.
 */
package com.cytato.freely.i_invoice.FreelyClass.JSON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cytato.freely.i_invoice.FreelyClass.FreelyService.IngeniousAndroidDevice;
import com.cytato.freely.stubs.BackOfficeServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FreelyJSONTest {

	private BackOfficeServer Server;
	private Context AContext;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the stub take any free port, which is why the URL is read back with getURL()
		// instead of being fixed.
		Server = BackOfficeServer.start(0);
		AContext = RuntimeEnvironment.getApplication();
		// commit() writes at once, so the preference is in place before Service() builds a
		// FreelyJSON from it.
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putString("prefServerURL", Server.getURL()).commit();
	}

	@After
	public void tearDown() {
		Server.stop();
	}

	/**
	 * Each call makes a new FreelyJSON, so tests share no service state and every instance reads
	 * the current preferences.
	 */
	private FreelyJSON Service() {
		return new FreelyJSON(AContext, PreferenceManager.getDefaultSharedPreferences(AContext));
	}

	@Test
	public void aQueryReturnsTheSeededRows() throws Exception {
		JSONArray rows = Service().PostSQLAsJSON(new FreelySQLQuery("Select AccNo, CompanyName From Debtor Where AccNo Like ['300-%'] Order By AccNo"));

		// Three seeded debtors have account numbers starting with 300-, and Order By AccNo puts
		// 300-A001 first.
		assertEquals(3, rows.length());
		assertEquals("300-A001", rows.getJSONObject(0).getString("AccNo"));
		assertEquals("Alpha Mart", rows.getJSONObject(0).getString("CompanyName"));
	}

	@Test
	public void anUploadedDocumentIsReadBackAndPrinted() throws Exception {
		JSONObject row = new JSONObject();
		row.put("_id", 5);
		row.put("DocKey", 5);
		row.put("DocNo", "SO-000005");
		row.put("DebtorCode", "300-A001");
		row.put("Total", "1,234.50");
		row.put("DeviceID", "DEV-1");
		row.put("TableName", "PlugIns_SO");
		FreelyJSON AService = Service();

		// sent twice, as a browse screen does on print then on sync: stored once
		assertTrue(AService.UpdateRecord(new JSONArray().put(row)));
		// The second upload of the same row still reports success; the single row read back below
		// shows it was not stored twice.
		assertTrue(AService.UpdateRecord(new JSONArray().put(row)));

		// @Param1 is filled with the extra argument, here DEV-1, the DeviceID set on the uploaded
		// row.
		JSONArray rows = AService.PostSQLAsJSON(new FreelySQLQuery("Select DocNo, Total From PlugIns_SO Where DeviceID=@Param1", "DEV-1"));
		assertEquals(1, rows.length());
		assertEquals("SO-000005", rows.getJSONObject(0).getString("DocNo"));

		File pdf = AService.PrintDocument2("SO-000005", "PlugIns_SO", 5);
		// A PDF file starts with the text %PDF; ISO-8859-1 turns every byte into one character, so
		// the binary rest of the file cannot upset the decoding.
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		FreelyUserRegister user = new FreelyUserRegister();
		user.setUserID("sales1");
		user.setPassword("sales1pw");
		user.setProjectCode("10103");
		JSONObject granted = Service().IsAuthentication(user);
		assertEquals("Y", granted.getString("IsActive"));
		assertEquals("AGENT1", granted.getString("SalesAgent"));

		user.setPassword("wrong");
		// A refused login returns null rather than an object with an inactive flag.
		assertNull(Service().IsAuthentication(user));
	}

	@Test
	public void theLicenceAnswersRefuse() throws Exception {
		JSONObject licence = Service().GetLicense("10103");
		assertTrue(licence.getBoolean("IsDemo"));
		assertFalse(licence.getBoolean("SalesOrder"));

		IngeniousAndroidDevice device = Service().GetRegisterDeviceInformation("DEV-1");
		assertFalse(device.isApproved());
		assertFalse(device.isValid());
	}

	@Test
	public void theServiceBeingDownGivesNullAndFalse() throws Exception {
		int iPort;
		// Opening a server socket on port 0 and closing it at once finds a port that is free, so
		// nothing answers there afterwards.
		try (ServerSocket s = new ServerSocket(0)) {
			iPort = s.getLocalPort();
		}
		// No preferences are given here; the service URL is set directly on URL_1 instead.
		FreelyJSON AService = new FreelyJSON(AContext, null);
		AService.URL_1 = String.format("http://127.0.0.1:%d/", iPort);

		assertFalse(AService.isServiceAlive());
		assertNull(AService.PostSQLAsJSON(new FreelySQLQuery("Select * From Debtor")));
		assertFalse(AService.UpdateRecord(new JSONArray()));
		assertNull(AService.GetLicense("10103"));

		// A one-element array lets the lambda hand back its result; null means the callback has
		// not run yet.
		final Object[] alive = {null};
		AService.isServerAliveAsync(args -> alive[0] = args.getResult());
		// Polls up to 100 times at 50 ms, about five seconds, running the main looper each time so
		// that a callback posted to it gets delivered.
		for (int i = 0; i < 100 && alive[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Boolean.FALSE, alive[0]);
	}
}
