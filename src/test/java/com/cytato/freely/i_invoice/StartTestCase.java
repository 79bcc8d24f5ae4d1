package com.cytato.freely.i_invoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start's tests: each begins on a phone with its Android ID, nobody logged in, as a freshly started app. */
public abstract class StartTestCase extends StandInTestCase {

	@Before
	public void loggedOut() {
		Settings.Secure.putString(AContext.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		IngeniousApplication.Create(AContext, "", "").SetLoginSuccess(false);
		IngeniousApplication.setOfflineMode(false);
	}

	/** The message of the alert dialog shown last, or null when none is showing. */
	protected static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
	}

	protected static void clickDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		settle();
	}

	protected static final int YES = DialogInterface.BUTTON_POSITIVE;
}
