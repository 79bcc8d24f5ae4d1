/*
 * Edits an inquiry filter, made up of a date-range flag, an unsynced-only flag, and a From/To date
 * pair, and hands it back to the caller. The starting values come in as intent extras. Tapping
 * either date button opens a picker, and the field s records which button was tapped so that
 * onDateSet knows whether to update the From date or the To date. The Apply menu item checks the
 * range, writes the four values back into the same intent, and returns them with RESULT_OK. Any
 * other menu item closes the screen without setting a result.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyControl.DateTime.DatePickerDialog;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class frmInquiryDialog extends IngeniousBaseForm implements DialogInterface.OnClickListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    Button btnDateFrom, btnDateTo;
    CheckBox chkFilterDate, chkUnSync = null;

    /**
     * Null until an incoming extra parses or the user picks a day; Apply treats null as an empty
     * date.
     */
    Date dtDateFrom, dtDateTo;

    /**
     * Holds "DateFrom" or "DateTo" depending on which button opened the picker, and onDateSet
     * reads it to route the chosen day.
     */
    String s = "";

    DatePickerDialog datePickerDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_frm_inquiry_dialog);
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        // InitComponent is the only place the view fields are assigned, so the reads below rely on
        // it having run. If an extra is missing, getStringExtra returns null and equals throws.
        // The catch then leaves every field after that point at its default.
        try {
            String filterDate = getIntent().getStringExtra("FilterDate");
            String filterUnSync = getIntent().getStringExtra("FilterUnsync");
            String dateFrom = getIntent().getStringExtra("DateFrom");
            String dateTo = getIntent().getStringExtra("DateTo");

            chkFilterDate.setChecked(filterDate.equals("Y"));
            chkUnSync.setChecked(filterUnSync.equals("Y"));
            btnDateFrom.setText(dateFrom);
            btnDateTo.setText(dateTo);
            // The incoming dates are read with the same yyyy/MM/dd pattern that Apply writes, so
            // the values survive a round trip.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            // This parse overload returns null instead of throwing when the text does not match,
            // which leaves the date unpicked.
            dtDateFrom = sdf.parse(dateFrom, new ParsePosition(0));
            dtDateTo = sdf.parse(dateTo, new ParsePosition(0));

        } catch (Exception e) {

        }

    }

    @Override
    public void InitComponent() {
        try {

            chkFilterDate = (CheckBox) findViewById(R.id.Inquiry_chkDate);
            chkUnSync = (CheckBox) findViewById(R.id.Inquiry_chkSyncUnSync);

            btnDateFrom = (Button) findViewById(R.id.btnDateFrom);
            btnDateTo = (Button) findViewById(R.id.btnDateTo);

            btnDateFrom.setOnClickListener(this);
            btnDateTo.setOnClickListener(this);

        } catch (Exception e) {

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_inquiry_dialog, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            String dateFrom = "";
            String dateTo = "";

            int id = item.getItemId();
            // Any other item, such as the up arrow, closes the screen without calling setResult,
            // so the caller receives the default cancelled result.
            if (id == R.id.Inquiry_Apply) {
                if (chkFilterDate.isChecked()) {
                    // a date that was never picked counts as empty
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                        dateFrom = dtDateFrom != null ? sdf.format(dtDateFrom) : "";
                        dateTo = dtDateTo != null ? sdf.format(dtDateTo) : "";

                        if (dateFrom.length() == 0) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.DateFromCantBeEmpty)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("Ok", this).show();
                            // Returning early keeps the screen open so the user can correct the
                            // dates.
                            return false;
                        }

                        if (dateTo.length() == 0) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.DateToCantBeEmpty)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("Ok", this).show();
                            return false;
                        }

                        // Formatting and then parsing again drops the time of day, so the
                        // comparison is by calendar day. A From date one day after the To date
                        // fails this check.
                        Date dtFrom = sdf.parse(dateFrom);
                        Date dtTo = sdf.parse(dateTo);

                        if (dtFrom.getTime() > dtTo.getTime()) {
                            AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.DateFromCantGreaterThanDateTo)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("Ok", this).show();
                            return false;
                        }

                    } catch (Exception e) {

                    }
                }

                // The incoming intent is reused, so any extras not overwritten here pass back
                // unchanged. With the date filter unchecked, DateFrom and DateTo go back as empty
                // strings.
                Intent resultIntent = getIntent();
                resultIntent.putExtra("FilterDate", chkFilterDate.isChecked() ? "Y" : "N");
                resultIntent.putExtra("FilterUnsync", chkUnSync.isChecked() ? "Y" : "N");
                resultIntent.putExtra("DateFrom", dateFrom);
                resultIntent.putExtra("DateTo", dateTo);

                setResult(RESULT_OK, resultIntent);
                finish();
                return super.onOptionsItemSelected(item);
            } else {
                finish();
                return super.onOptionsItemSelected(item);
            }
        } catch (Exception e) {

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Listener for the alert OK buttons; it takes no action, so tapping OK only dismisses the
     * alert.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        Calendar now = Calendar.getInstance();
        if (view.getId() == R.id.btnDateFrom) {
            s = "DateFrom";
        } else if (view.getId() == R.id.btnDateTo) {
            s = "DateTo";
        }
        // The picker opens on the current year, month and day taken from Calendar.
        datePickerDialog = DatePickerDialog.newInstance(this, this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), true);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setContentView(R.layout.date_picker_dialog);
        datePickerDialog.setVibrate(true);
        datePickerDialog.setYearRange(1985, 2028);
        datePickerDialog.setCloseOnSingleTapDay(false);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {

        // The deprecated Date constructor expects the year minus 1900 and a zero-based month, so
        // the month received here is treated as 1-based: month 3 becomes index 2, at midnight.
        Date dt = new Date(year - 1900, month - 1, day, 0, 0);
        // The button shows the app-wide date format, which may differ from yyyy/MM/dd. Apply
        // formats from the Date fields rather than from the button text.
        SimpleDateFormat s = new SimpleDateFormat(IngeniousApplication.getDateFormat());

        // Any value other than "DateFrom" updates the To date.
        if (this.s.equals("DateFrom")) {
            btnDateFrom.setText(s.format(dt));
            dtDateFrom = dt;

        } else {
            btnDateTo.setText(s.format(dt));
            dtDateTo = dt;
        }

    }
}
