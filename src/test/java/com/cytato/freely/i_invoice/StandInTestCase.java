package com.cytato.freely.i_invoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.stubs.BackOfficeServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs the app under Robolectric against the back-office stand-in (stubs/server), as a user works
 * it: the server URL saved as the app saves it, login through frmLogin, screens opened from the
 * intents the app starts, results handed back as the phone hands them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {

	protected static BackOfficeServer Server;
	protected Context AContext;

	@BeforeClass
	public static void startServer() throws Exception {
		Server = BackOfficeServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		Server.stop();
	}

	@Before
	public void setUpApp() {
		AContext = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(java.lang.Runnable::run);
		PreferenceManager.getDefaultSharedPreferences(AContext).edit().putString("prefServerURL", Server.getURL()).commit();
		// the phone's own id, which the app sends with every row it uploads
		Settings.Secure.putString(AContext.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		loggedOut();
		// FileProvider keeps the paths of the first test's data folder; each test has its own
		try {
			java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((java.util.Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The login state is static: each test starts the app logged out, as a fresh start does. */
	protected void loggedOut() {
		IngeniousApplication.Create(AContext, "", "").SetLoginSuccess(false);
		IngeniousApplication.setOfflineMode(false);
	}

	@After
	public void tearDownApp() {
		ShadowPausedAsyncTask.reset();
	}

	/** The rows of a query on the phone's database, columns joined by "|", rows ended by ";". */
	protected String local(String sql, String... args) {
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

	/** Lets the background tasks (AsyncTask pools) and the main looper run until nothing is left. */
	protected static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 600; i++) {
			ShadowLooper.idleMainLooper();
			if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && ShadowLooper.shadowMainLooper().isIdle())
				return;
			try { Thread.sleep(50); } catch (InterruptedException e) { return; }
		}
	}

	/** Opens the activity that the caller started last, with its intent, as the phone would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity caller) {
		Intent i = shadowOf(caller).getNextStartedActivity();
		try {
			Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
			T a = Robolectric.buildActivity(c, i).setup().get();
			settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static <T extends Activity> T open(Class<T> c) {
		return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	protected static <T extends Activity> T open(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().get();
		settle();
		return a;
	}

	/** Hands the finished callee's result back to the caller that started it for result. */
	protected static void returnResult(Activity caller, Activity callee) {
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		settle();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		settle();
	}

	/** Starts the app at frmMain (URL already saved) and logs in through frmLogin; returns the dashboard. */
	protected frmMain login(String UserID, String Password) {
		frmMain main = open(frmMain.class);
		frmLogin login = next(main);
		type(login, R.id.login_txtUserId, UserID);
		type(login, R.id.login_txtPassword, Password);
		click(login, R.id.Login_btnLogin);
		returnResult(main, login);
		return main;
	}

	/** What frmMultiSelectSync hands back to frmMain when these tables are ticked (the sync behind its device check). */
	protected static void sync(frmMain main, String... Tables) {
		Intent data = new Intent();
		Bundle b = new Bundle();
		b.putStringArray("SyncList", Tables);
		data.putExtras(b);
		main.onActivityResult(Enumeration.IngeniousDialogResult.MultiSelectSyncEntry.ordinal(), Activity.RESULT_OK, data);
		settle();
	}
}
