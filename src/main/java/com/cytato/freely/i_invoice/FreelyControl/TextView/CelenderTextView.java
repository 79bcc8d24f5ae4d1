/*
 * A text field that shows an icon at its right edge. When a touch is released over that area, it
 * opens a date picker set to today's date. The view listens to its own touches. It gets the chosen
 * date back through onDateSet, which writes it into the field as text using the application's date
 * pattern.
 */
package com.cytato.freely.i_invoice.FreelyControl.TextView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyControl.DateTime.DatePickerDialog;
import com.cytato.freely.i_invoice.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CelenderTextView extends EditText implements View.OnTouchListener, DatePickerDialog.OnDateSetListener {

    /**
     * A new dialog is created each time a touch is released over the icon, and it replaces the
     * previous one; the field is null until the first release.
     */
    DatePickerDialog datePickerDialog = null;
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";

    private Drawable calenderIcon;

    public CelenderTextView(Context context) {
        super(context);
        init();
    }

    public CelenderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CelenderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        // The null fallback keeps calenderIcon non-null for the setBounds call below and for the
        // check in onTouch.
        calenderIcon = getResources().getDrawable(R.drawable.celender);
        if (calenderIcon==null){
            calenderIcon = getResources().getDrawable(android.R.drawable.presence_offline);
        }
        // setCompoundDrawables draws the drawable within its own bounds, so this 50 by 50 pixel
        // box is what gives the icon a size.
        calenderIcon.setBounds(0,0,50,50);

        setCelenderIconVisible(true);
        // The view is its own touch listener, and onTouch decides which touches it consumes.
        super.setOnTouchListener(this);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (calenderIcon != null) {
            // Only touches on the right-hand icon area open the picker
            boolean tappedCelender = event.getX() > (this.getWidth() - this.getPaddingRight() - 150);
            if (tappedCelender) {
                // Down and move events inside the zone are consumed as well, so the picker opens
                // only once, on release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    try {
                        ((Activity) getContext()).getFragmentManager();
                        final Calendar calendar = Calendar.getInstance();

                        // The dialog starts at the current year, month and day, and passing this
                        // sends the chosen date to onDateSet.
                        datePickerDialog = DatePickerDialog.newInstance(
                                getContext(),
                                this,
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DATE),
                                true);

                        // Requesting no title has to come before setContentView, because window
                        // features cannot be changed once content is set.
                        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        datePickerDialog.setContentView(R.layout.date_picker_dialog);

                        datePickerDialog.setVibrate(true);
                        // Limits which years the picker offers.
                        datePickerDialog.setYearRange(1985, 2028);
                        datePickerDialog.setCloseOnSingleTapDay(false);

                        datePickerDialog.show();
                    }
                    catch (Exception ex){
                        ex.getMessage();
                        // The exception is rethrown unchanged, so a failure to build or show the
                        // dialog still propagates out of the touch handler.
                        throw ex;
                    }
                }
                // Returning true consumes the event, so EditText's own touch handling does not run
                // for touches in the zone.
                return true;
            }
            else
                return false;
        } else {
            return false;
        }
    }

    protected void setCelenderIconVisible(boolean visible) {
        Drawable[] currentDrawables = getCompoundDrawables();
        // Slots 0 to 3 are left, top, right and bottom; only the right slot is replaced, and any
        // other drawables are kept.
        setCompoundDrawables(currentDrawables[0], currentDrawables[1], calenderIcon, currentDrawables[3]);
    }
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // The Date constructor counts years from 1900, which is why 1900 is subtracted from year.
        Date dt=new Date((year-1900), (monthOfYear-1), dayOfMonth);
        // The pattern comes from IngeniousApplication.getDateFormat(), so the text follows the
        // app-wide date pattern.
        SimpleDateFormat SMformat = new SimpleDateFormat(IngeniousApplication.getDateFormat());
        this.setText(SMformat.format(dt));
    }
}
