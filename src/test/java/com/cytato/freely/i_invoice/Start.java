/*
 * Starts BackOfficeServer on a free loopback port, opens the manifest's launcher activity with the
 * launch intent the package manager gives, and follows it to the first screen it starts. The
 * start.url or start.user system property also makes it type and submit the server's URL. Adding
 * start.password makes it log in and end on frmMain. Every printed line goes to standard output
 * and into Out, which the finally block writes to target/start.txt, so the text is kept even when
 * an assertion fails. The reached screen's visible texts are printed and its window is drawn into
 * target/start.png.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.stubs.BackOfficeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;

/**
 * The program's start (README, "Start"): the back-office stand-in on a free loopback port, the
 * launcher activity of the manifest opened as the phone (with its Android ID) opens it, the screen it leads to printed
 * (the URL to type and the texts) and saved as target/start.png; the same text goes to target/start.txt.
 * Going on, optionally: -Dstart.url=typed types the stand-in's URL and submits it;
 * -Dstart.user=SALES1 -Dstart.password=sales1pw then logs in and shows the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * Collects each line print() writes so that the finally block can save them to
	 * target/start.txt.
	 */
	private final StringBuilder Out = new StringBuilder();

	@Test
	public void start() throws Exception {
		BackOfficeServer server = BackOfficeServer.start(0);
		// Runs each AsyncTask's work inline on the calling thread, so the screens' background
		// requests to the server have finished before the next step reads the UI; reset() in the
		// finally block undoes this.
		ShadowPausedAsyncTask.overrideExecutor(java.lang.Runnable::run);
		try {
			Context ctx = RuntimeEnvironment.getApplication();
			// Fixes the Android ID the app reads for this device before any activity starts.
			Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
			// Created with an empty user and password and marked as not logged in, so the launcher
			// starts without a session.
			IngeniousApplication.Create(ctx, "", "").SetLoginSuccess(false);
			Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
			print("Back-office stand-in at %s", server.getURL());
			print("Launcher: %s", launcher.getComponent().getClassName());
			// The launcher class is loaded by name and started with the launch intent itself. The
			// cast assumes it is frmMain. setup() takes it through its lifecycle until it is
			// visible.
			frmMain main = (frmMain) Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
			StandInTestCase.settle();
			// With no URL saved yet, the first screen frmMain starts is frmURLSetup, as the else
			// branch asserts.
			Activity screen = StandInTestCase.next(main);
			print("Server URL to type: %s", server.getURL());
			String sUser = System.getProperty("start.user", "");
			// Either property enters this branch, so start.user alone also types and submits the
			// URL first.
			if (System.getProperty("start.url", "").length() > 0 || sUser.length() > 0) {
				show(screen);
				((EditText) screen.findViewById(R.id.URL_URLPath)).setText(server.getURL());
				StandInTestCase.click(screen, R.id.URL_btmSubmit);
				// Hands the setup screen's result back to frmMain so that it starts the next
				// screen.
				StandInTestCase.returnResult(main, screen);
				screen = StandInTestCase.next(main);
				if (sUser.length() > 0) {
					show(screen);
					((EditText) screen.findViewById(R.id.login_txtUserId)).setText(sUser);
					((EditText) screen.findViewById(R.id.login_txtPassword)).setText(System.getProperty("start.password", ""));
					StandInTestCase.click(screen, R.id.Login_btnLogin);
					StandInTestCase.returnResult(main, screen);
					// After a login the dashboard is frmMain itself, so frmMain becomes the screen
					// that is shown and saved.
					screen = main;
				}
			} else {
				// With no property set, the run stops at the first screen and checks that it is
				// the URL setup.
				assertEquals(frmURLSetup.class, screen.getClass());
			}
			show(screen);
			File png = new File("target/start.png");
			// The decor view is the window's whole tree, so the PNG covers the full window and not
			// just the content view.
			save(screen.getWindow().getDecorView(), png);
			print("Screen saved as %s", png.getAbsolutePath());
			assertTrue(png.length() > 0);
		} finally {
			// Runs even when an assertion failed, so AsyncTask's executor is restored and the port
			// is released.
			ShadowPausedAsyncTask.reset();
			server.stop();
			// Written after the server stops, so start.txt holds everything printed up to a
			// failure as well as on success.
			try (FileWriter w = new FileWriter("target/start.txt")) {
				w.write(Out.toString());
			}
		}
	}

	/**
	 * Formats once and sends the same string to the console and to Out, one line each.
	 */
	private void print(String format, Object... args) {
		String s = String.format(format, args);
		System.out.println(s);
		Out.append(s).append('\n');
	}

	/** The screen's name and its visible texts (an empty field shows its hint in brackets). */
	private void show(Activity screen) {
		print("== %s", screen.getClass().getSimpleName());
		texts(screen.getWindow().getDecorView());
	}

	private void texts(View v) {
		// isShown() is false when the view or any ancestor is not visible, so a hidden subtree is
		// skipped whole.
		if (!v.isShown()) return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String s = t.getText().toString();
			// An empty EditText with a hint prints the hint in brackets. Otherwise, an input type
			// with the password-variation bit set has each character masked, so "sales1pw" prints
			// as "********". Because of the else, an empty password field prints its hint.
			if (v instanceof EditText && s.length() == 0 && t.getHint() != null) s = "[" + t.getHint() + "]";
			else if ((t.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) s = s.replaceAll(".", "*");
			// Empty or blank-only texts print nothing.
			if (s.trim().length() > 0) print("  %s", s);
		}
		// Depth-first in child index order, so the lines follow the view tree from top to bottom.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
	}

	private static void save(View root, File file) throws Exception {
		// Sized to the laid-out decor view. The class's NATIVE graphics mode makes draw() put real
		// pixels into it.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// Creates target/ if it is missing before the stream opens.
		file.getParentFile().mkdirs();
		try (OutputStream os = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument 100 does not change the bytes.
			b.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
	}
}
