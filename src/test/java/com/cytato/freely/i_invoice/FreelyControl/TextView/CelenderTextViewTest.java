/*
 * Opens a CelenderTextView in an activity, taps its right end to bring up the app's
 * DatePickerDialog, sets a date in the dialog's DatePicker, confirms with OK and checks the text
 * the field then shows.
 */
package com.cytato.freely.i_invoice.FreelyControl.TextView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.DatePicker;

import com.cytato.freely.i_invoice.FreelyControl.DateTime.DatePickerDialog;
import com.cytato.freely.i_invoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CelenderTextViewTest {

	@Test
	public void pickingADateWritesItToTheField() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CelenderTextView txtDate = new CelenderTextView(activity);
		activity.setContentView(txtDate);
		shadowOf(Looper.getMainLooper()).idle();

		// a tap on the calendar icon at the right end opens the picker
		long now = SystemClock.uptimeMillis();
		// An ACTION_UP 5 pixels inside the right edge and 5 from the top lands on the icon.
		MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, txtDate.getWidth() - 5, 5, 0);
		txtDate.dispatchTouchEvent(ev);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();

		((DatePicker) dialog.findViewById(R.id.DatePicker_dpDate)).updateDate(2024, 6, 20);
		dialog.findViewById(R.id.DatePicker_btnOK).performClick();

		// DatePicker months are zero-based, so the month index 6 set above shows as 07 in the
		// field's year/month/day text.
		assertEquals("2024/07/20", txtDate.getText().toString());
	}
}
