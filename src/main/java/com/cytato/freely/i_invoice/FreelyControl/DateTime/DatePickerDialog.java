package com.cytato.freely.i_invoice.FreelyControl.DateTime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.DatePicker;

import com.cytato.freely.i_invoice.R;

import java.util.Calendar;

/**
 * Date picker dialog on the layout date_picker_dialog (a DatePicker and an OK button). The date
 * starts at the one given to newInstance, with a zero-based month as Calendar.MONTH gives it; the
 * picked date goes to the OnDateSetListener with a month from 1 to 12.
 */
public class DatePickerDialog extends Dialog implements DatePicker.OnDateChangedListener, View.OnClickListener {

	public interface OnDateSetListener {
		/** monthOfYear runs from 1 (January) to 12. */
		void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
	}

	private OnDateSetListener mCallBack;
	private int mYear, mMonth, mDay;
	private boolean mVibrate = true;
	private boolean mCloseOnSingleTapDay = true;
	private int mMinYear = 1900, mMaxYear = 2100;
	private DatePicker dpDate = null;

	private DatePickerDialog(Context context) {
		super(context);
	}

	public static DatePickerDialog newInstance(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, boolean vibrate) {
		DatePickerDialog dialog = new DatePickerDialog(context);
		dialog.mCallBack = callBack;
		dialog.mYear = year;
		dialog.mMonth = monthOfYear;
		dialog.mDay = dayOfMonth;
		dialog.mVibrate = vibrate;
		return dialog;
	}

	public void setVibrate(boolean vibrate) {
		mVibrate = vibrate;
	}

	public void setYearRange(int minYear, int maxYear) {
		mMinYear = minYear;
		mMaxYear = maxYear;
	}

	/** With true, tapping a day sets the date at once; with false the OK button does. */
	public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
		mCloseOnSingleTapDay = closeOnSingleTapDay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dpDate = (DatePicker) findViewById(R.id.DatePicker_dpDate);
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(mMinYear, Calendar.JANUARY, 1);
		dpDate.setMinDate(c.getTimeInMillis());
		c.set(mMaxYear, Calendar.DECEMBER, 31);
		dpDate.setMaxDate(c.getTimeInMillis());
		dpDate.init(mYear, mMonth, mDay, this);
		findViewById(R.id.DatePicker_btnOK).setOnClickListener(this);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		if (mVibrate) view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		if (mCloseOnSingleTapDay) DateSet();
	}

	@Override
	public void onClick(View v) {
		DateSet();
	}

	private void DateSet() {
		dpDate.clearFocus();
		mCallBack.onDateSet(this, dpDate.getYear(), dpDate.getMonth() + 1, dpDate.getDayOfMonth());
		dismiss();
	}
}
