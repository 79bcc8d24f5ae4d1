/*
 * Downloads a debtor aging report as a PDF and shows it in an embedded viewer, with a button that
 * hands the same file to an external PDF app. onCreate copies the DateFrom and DebtorCode extras
 * into the FreelyDebtorAgingPDF request, asks for storage or media permissions depending on the
 * Android version, and then starts ProcessDownloadRecord. That task shows the progress widgets,
 * fetches the file on a worker thread into APDF, then hides the progress and loads the file into
 * the PDFView. APDF is the only link between the task and the open-file button, so the button
 * opens a file only after a download has succeeded.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.github.barteksc.pdfviewer.PDFView;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyDebtorAgingPDF;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;

import java.io.File;

public class frmDebtorAgingPDF extends IngeniousBaseForm implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Written by the background task and read on the UI thread. It stays null until a fetch
     * returns a file, and also stays null in debug builds or when the fetch yields nothing.
     */
    File APDF = null;
    PDFView pdfView;
    ProgressBar prgBar;
    TextView txtProgressText;
    FreelyJSON AJSon = null;
    /**
     * Request parameters for the server call. They must be filled in before the task starts,
     * because doInBackground passes this object to GetDebtorAgingPDF.
     */
    FreelyDebtorAgingPDF AAging = new FreelyDebtorAgingPDF();
    Button button_OpenFile;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_frm);
        super.onCreate(savedInstanceState);
        prgBar  = (ProgressBar) findViewById(R.id.IV_ProgressBar);
        txtProgressText = (TextView) findViewById(R.id.IV_txtProgressText);
        button_OpenFile = (Button) findViewById(R.id.button_OpenFile);

        // Either extra is null if the launching intent did not supply it; the value is passed on
        // unchecked.
        String DateFrom = this.getIntent().getStringExtra("DateFrom");
        String DebtorCode = this.getIntent().getStringExtra("DebtorCode");

        AJSon = new FreelyJSON(getApplicationContext(),PreferenceManager.
                getDefaultSharedPreferences(getApplicationContext()));

        AAging.setDeviceID(IngeniousApplication.getAndroidID());
        AAging.setDebtorCode(DebtorCode);
        AAging.setDateFrom(DateFrom);

        pdfView = (PDFView)findViewById(R.id.pdfView);

        if (this.getSupportActionBar() != null)
        {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        /**
         * Android Version From 6.0 and Below 10.0
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String[] permission = {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
            };

            if (!hasPermissions(this, permission)) {
                ActivityCompat.requestPermissions(this, permission, REQUEST);
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] permission = {
                    android.Manifest.permission.ACCESS_MEDIA_LOCATION
            };

            if (!hasPermissions(this, permission)) {
                ActivityCompat.requestPermissions(this, permission, REQUEST);
            }
        }


        try {
            frmDebtorAgingPDF.ProcessDownloadRecord record = new frmDebtorAgingPDF.ProcessDownloadRecord();
            // execute returns at once and the status is not used, so onCreate finishes while the
            // download is still running.
            record.execute("").getStatus();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // The button can be tapped before the task ends; APDF is then still null and the failure
        // dialog is shown.
        button_OpenFile.setOnClickListener(this);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which runs on a
     * worker thread; this is why the views are touched only in the first two.
     */
    private class ProcessDownloadRecord extends AsyncTask<Object, Void, Void>
    {
        @Override
        protected void onPostExecute(Void dramas) {
            prgBar.setVisibility(View.GONE);
            txtProgressText.setVisibility(View.GONE);

            try
            {
                // When no file came back, the progress is hidden and the viewer is left empty,
                // with no message.
                if (APDF != null)
                {
                    Uri path = Uri.fromFile(APDF);

                    pdfView.fromUri(path)
                            .enableSwipe(true) // allows to block changing pages using swipe
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .defaultPage(0)
                            .enableAnnotationRendering(false)
                            .password(null)
                            .scrollHandle(null)
                            .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                            // spacing between pages in dp. To define spacing color, set view background
                            .spacing(0)
                            .load();
                }
            }
            catch(Exception ex) { }
        }

        @Override
        protected void onPreExecute() {
            prgBar.setVisibility(View.VISIBLE);
            txtProgressText.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Object... objects) {
            // Reset first, so that a skipped or empty fetch leaves no file from an earlier run.
            APDF = null;

            if (!IngeniousApplication.IsDebug)
                APDF = AJSon.GetDebtorAgingPDF(AAging);

            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        try
        {
            // Any menu item, not only the up arrow, finishes the activity before the call is
            // passed on to the superclass.
            item.getItemId();
            finish();
            return super.onOptionsItemSelected(item);
        }
        catch (Exception e)
        {
            finish();
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Request code passed to both permission requests in onCreate.
     */
    private static final int REQUEST = 112;
    /**
     * Returns true below API 23 or when context or permissions is null. Otherwise it returns false
     * at the first permission not granted; for example, with write granted and read denied, it
     * returns false on the second entry.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        // Check Permission For Android 6.0 and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        {

            if (APDF == null) {
                new AlertDialog.Builder(this)
                        .setMessage(String.format("Get PDF From Server Fail"))
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("YES", this)
                        .show();

                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                Uri docFile = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", APDF);
                intent.setDataAndType(docFile, "application/pdf");
                // setFlags replaces any flags already set, so the later flags must be added with
                // addFlags.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                Uri docFile = Uri.fromFile(APDF);
                intent.setDataAndType(docFile, "application/pdf");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


            startActivity(intent);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
