package com.cytato.freely.i_invoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.robolectric.shadows.ShadowAlertDialog;

/** The start's tests: the dialogs they answer. */
public abstract class StartTestCase extends StandInTestCase {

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
