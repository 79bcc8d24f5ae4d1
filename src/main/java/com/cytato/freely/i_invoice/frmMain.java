/*
 * Home dashboard for a sales app that gates entry behind URL setup and login, then routes each
 * menu row to its screen or to a sync, backup or logout action. Dialog answers return through
 * onActivityResult, keyed by the ordinal of the request enum: login success runs Init, which
 * downloads setup tables and stores license flags, then fills the labels and restarts the two-hour
 * backup countdown. A Sync tap sets AButton, shows a confirmation, and opens a multi-select screen
 * whose chosen names are dispatched to download routines. Those routines start background tasks
 * that empty a local SQLite table and refill it row by row from web-service data.
 * DownloadDebtorAging, DownloadPriceHistory and DownloadOutstandingPayment assign the shared
 * DBConnection or DBConnection2 fields, and their tasks write through them, so the fields must be
 * set before a task starts.
 */
package com.cytato.freely.i_invoice;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.PriceHistory.PriceHistoryRecord;
import com.cytato.freely.i_invoice.FreelyCharts.FreelyLineColumnDependencyActivity;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.DashBoardActivity;
import com.cytato.freely.i_invoice.FreelyClass.DownloadTask;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.FreelyService.IngeniousAndroidDevice;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyDebtorAging;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyPriceHistory;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessListener;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.NotificationHelper;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for row taps, row long-presses and dialog buttons itself, so every AlertDialog built
 * here reports back to onClick(DialogInterface, int), and the AButton and sButton fields decide
 * which action an answer triggers.
 */
public class frmMain extends DashBoardActivity implements View.OnClickListener, DialogInterface.OnClickListener, View.OnLongClickListener {
    /**
     * Request code passed with the storage-permission requests made before a backup.
     */
    private static final int REQUEST = 112;
    TextView Main_LoginUserID, Main_SalesAgent, Main_Location, Main_CountDown;
    /**
     * DBConnection is assigned by DownloadDebtorAging and DownloadPriceHistory and used by
     * ProcessSync2, ProcessSyncPriceHistory and CommitAgingDate. DBConnection2 is assigned by
     * DownloadOutstandingPayment for ProcessSyncDebtorOutstanding.
     */
    DBConn DBConnection, DBConnection2;
    TableRow drSalesDocument, drDebtor, drSync, drEComm, drBackup, drSetting, drLogout, drLaiDocument;
    /**
     * Web-service client assigned in Init and read by the background tasks and by
     * DownloadDebtorAging, so those calls depend on Init having run first.
     */
    FreelyJSON AService = null;
    /**
     * Holds the last answer to the sync confirmation (true for YES, false for NO); it is forwarded
     * to frmMultiSelectSync and to each DownloadTask started for the chosen tables.
     */
    private boolean SyncAll = false;
    private Context BaseContext = null;
    /**
     * Two-hour countdown that shows the time left and, when it finishes, pushes today's unsynced
     * cash sales; onActivityResult restarts it after each successful login.
     */
    CountDownTimer ABackupTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The login gate runs before super.onCreate; a non-debug build without a successful
            // login opens URL setup when no web-service address is stored, otherwise the login
            // dialog, whose result arrives in onActivityResult.
            if (!IngeniousApplication.isLoginSuccess()) {
                if (!com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication.IsDebug) {

                    FreelyJSON ws = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
                    if (ws.isWebServiceSetup()) {
                        ActivateLogIn(false);
                    } else {
                        ActiveURL();
                    }
                }
            }
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_frm_main);
            ViewStub header = (ViewStub) findViewById(R.id.header);
            setHeader(getString(R.string.HomeActivityTitle), true, false);
            drSalesDocument = (TableRow) findViewById(R.id.drSalesDocument);
            drDebtor = (TableRow) findViewById(R.id.drDebtor);
            drSync = (TableRow) findViewById(R.id.drSync);
            drBackup = (TableRow) findViewById(R.id.drBackup);
            drSetting = (TableRow) findViewById(R.id.drSetting);
            drLogout = (TableRow) findViewById(R.id.drLogout);
            drEComm = (TableRow) findViewById(R.id.drEComm);
            drLaiDocument = (TableRow) findViewById(R.id.drLaiDocument);
            // The e-commerce row is shown only while a debugger is attached.
            if (android.os.Debug.isDebuggerConnected() == true) {
                drEComm.setVisibility(View.VISIBLE);
            } else {
                drEComm.setVisibility(View.GONE);
            }
            Main_LoginUserID = (TextView) findViewById(R.id.Main_LoginUserID);
            Main_SalesAgent = (TextView) findViewById(R.id.Main_SalesAgent);
            Main_Location = (TextView) findViewById(R.id.Main_Location);
            Main_CountDown = (TextView) findViewById(R.id.Main_txtCountDown);
            drSalesDocument.setOnClickListener(this);
            drDebtor.setOnClickListener(this);
            drSetting.setOnClickListener(this);
            drSync.setOnClickListener(this);
            drBackup.setOnClickListener(this);
            drLogout.setOnClickListener(this);
            drEComm.setOnClickListener(this);
            drLaiDocument.setOnClickListener(this);
            drSync.setLongClickable(true);
            drSync.setOnLongClickListener(this);
            // Hidden by default; it is made visible only when online and the logged-in sales agent
            // is non-empty.
            drLaiDocument.setVisibility(View.GONE);
            // On first launch login has not yet succeeded, so the labels stay empty here and are
            // filled by onActivityResult after the login dialog returns.
            if (IngeniousApplication.isLoginSuccess() == true) {
                Main_LoginUserID.setText(IngeniousApplication.getLogIn().getUserID());
                Main_SalesAgent.setText(IngeniousApplication.getSalesAgent());
                Main_Location.setText(IngeniousApplication.getLocation());
                // Offline mode appends a suffix to the user ID that tells whether the access
                // rights allow working offline.
                if (IngeniousApplication.isOfflineMode()) {
                    AppAccessRight acc = new AppAccessRight();
                    if (acc.IsAllowWorkOnOffline()) {
                        Main_LoginUserID.setText(String.format("%s (Offline - Workable)", IngeniousApplication.getLogIn().getUserID()));
                    } else {
                        Main_LoginUserID.setText(String.format("%s (Offline - None-Workable)", IngeniousApplication.getLogIn().getUserID()));
                    }
                } else {
                    Main_LoginUserID.setText(IngeniousApplication.getLogIn().getUserID());
                    if (IngeniousApplication.getSalesAgent().length() > 0) {
                        drLaiDocument.setVisibility(View.VISIBLE);
                    }
                }

            }
            // Runs even when login has not succeeded; any exception there is caught inside and
            // leaves the settings row hidden.
            AccessRightControl();
        } catch (Exception ex) {
            ex.getMessage();
        }

        try {
            android.os.Debug.isDebuggerConnected();
            // 7,200,000 ms is two hours, ticking each second; each tick shows the remaining time
            // and each finish triggers a backup.
            ABackupTimer = new CountDownTimer(7200000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Turning auto-sync off stops the countdown at the next tick; it restarts only
                    // through onActivityResult.
                    if (IngeniousApplication.isAutoSyncToAutoCount()) {
                        // Formatting the remaining milliseconds in UTC makes HH:mm:ss read as a
                        // duration rather than a local clock time; for example 3,725,000 ms shows
                        // as 01:02:05.
                        SimpleDateFormat s = new SimpleDateFormat("HH:mm:ss");
                        s.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Timestamp ts = new Timestamp(millisUntilFinished);
                        String.format("%s", millisUntilFinished / 1000);
                        Main_CountDown.setText(s.format(ts));
                    } else {
                        ABackupTimer.cancel();
                    }
                }

                // Backs up only when logged in and auto-sync is on; otherwise the label says there
                // is no plan.
                public void onFinish() {
                    try {
                        if (IngeniousApplication.isLoginSuccess()) {
                            if (IngeniousApplication.isAutoSyncToAutoCount()) {
                                Main_CountDown.setText("Backup...");
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                                Date d = new Date();
                                // frmCashSalesBrw is created as a plain object rather than started
                                // as an activity, and is given this activity as its context so
                                // SyncDataToSQL can use it; the date range is today to today with
                                // only unsynced records.
                                frmCashSalesBrw C = new frmCashSalesBrw();
                                C.FreelyContext = frmMain.this;
                                C.bFilterDate = true;
                                C.bFilterUnsync = true;
                                C.sDateFrom = simpleDateFormat.format(d);
                                C.sDateTo = simpleDateFormat.format(d);
                                C.SyncDataToSQL();
                            } else {
                                Main_CountDown.setText("No Backup Plan.");
                            }
                        }
                    } finally {
                        // Restarting in finally keeps the two-hour cycle going even when the sync
                        // throws.
                        ABackupTimer.start();
                    }
                }
            }.start();
            // The timer is started and at once cancelled, so no countdown runs until a successful
            // login restarts it in onActivityResult.
            ABackupTimer.cancel();
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the settings row only for the user IDs ADMIN and LAI; for any other user the final
     * GONE overrides the IsAllowGeneralSetup result, so the row stays hidden. Called from
     * onCreate, Init and the registry download callback.
     */
    private void AccessRightControl() {
        try {
            // Hiding first means an exception anywhere below, for example with no login object
            // yet, leaves the row hidden.
            drSetting.setVisibility(View.GONE);
            AppAccessRight r = new AppAccessRight();
            if (IngeniousApplication.getLogIn().getUserID().equals("ADMIN")) {
                drSetting.setVisibility(View.VISIBLE);
            } else {
                if (!r.IsAllowGeneralSetup()) {
                    drSetting.setVisibility(View.GONE);
                } else {
                    drSetting.setVisibility(View.VISIBLE);
                }
                drSetting.setVisibility(View.GONE);
            }
            if (IngeniousApplication.getLogIn().getUserID().equals("LAI")) {
                drSetting.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Refreshes server-side setup after login or a long-press on Sync: when the local database
     * exists it resets it, checks the device and starts setup downloads, then checks license
     * expiry. Every server step is skipped in debug builds and in offline mode.
     */
    private void Init() {
        DBConn conn = new DBConn(this, false);
        if (!IngeniousApplication.IsDebug) {
            FreelyJSON ws = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
            if (conn.IsDataBaseExists()) {
                // Reset runs before the online checks, so it happens even when the service is down
                // or the device check throws.
                conn.Reset();
                try {
                    FreelyJSON ws2 = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                    if (!IngeniousApplication.isOfflineMode()) {
                        if (ws2.isServiceAlive()) {
                            IngeniousAndroidDevice dev = IngeniousApplication.DeviceInformation(getApplicationContext());
                            if (dev != null) {
                                // With a debugger attached the approval and license checks are
                                // skipped, so unapproved devices can still download.
                                boolean isDebug = android.os.Debug.isDebuggerConnected();
                                if (!isDebug) {
                                    //Must be approved first
                                    if (!dev.isApproved())
                                        throw new Exception("Please Approve This Device In Auto Count!");
                                    if (!dev.isValid())
                                        throw new Exception("Invalid License Code , Please Use Proper Way To Register This Device!");
                                }
                                DBConn D = new DBConn(getApplicationContext(), true);
                                // Each of these seven tables gets its own DownloadTask, numbered
                                // by its index, running in parallel on the shared thread pool.
                                String[] sTableList = new String[]{"PlugIn_Ingenious_Registry", "Freely_Android_UserRegistration", "Freely_UserDebtorType", "Freely_UserArea", "Freely_UserItemType", "Freely_UserSalesAgent", "Freely_Android_User_FormatNumbering"};

                                for (int i = 0; i <= sTableList.length - 1; i++) {
                                    new DownloadTask(getApplicationContext(), i, sTableList[i], true, D, new FreelyProcessListener() {
                                        @Override
                                        public void onSuccess(FreelyProcessArgs args) {
                                            // The callback targets the registry table's result so
                                            // that AccessRightControl can re-evaluate the settings
                                            // row once new rights arrive.
                                            if (args.getResult().toString() == "PlugIn_Ingenious_Registry")
                                                AccessRightControl();
                                        }
                                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
                                }
                                AService = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                                // ProcessJSONResult stores the license flags in the Registry table
                                // on a background thread; the status it returns is not used.
                                new ProcessJSONResult(getApplicationContext()).execute().getStatus();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Approval and license failures end up here; the message is shown as a toast
                    // and the download steps after the failing check do not run.
                    try {
                        System.out.print(ex.getMessage());
                        Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception ex2) {
                        ex2.getMessage();
                    }
                }
                // Sits outside the try, so the application state is initialised from the
                // connection whether or not the device checks passed.
                IngeniousApplication.Init(conn, this);

            }
        }
        // Re-applied here so the settings row matches the user even when the database did not
        // exist and the block above was skipped.
        AccessRightControl();
        if (!IngeniousApplication.IsDebug) {
            AService = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
            if (AService.isWebServiceSetup()) {
                if (!IngeniousApplication.isOfflineMode()) {
                    if (AService.isServiceAlive()) {
                        try {
                            // Fetches the license record for the product code shown; a null result
                            // skips the expiry check.
                            JSONObject L = AService.GetLicense("10103");
                            if (L != null) {
                                Date d = AService.GetServerDate();
                                boolean bIsDemo = L.getBoolean("IsDemo");
                                boolean bIsPermanent = L.getBoolean("IsPermanent");
                                String sLastExpiredDate = "";
                                if (!bIsDemo) {
                                    sLastExpiredDate = L.getString("LicenseExpiredDate");
                                    if (!bIsPermanent) {
                                        // Backslashes are removed so the text parses with
                                        // yyyy/MM/dd.
                                        sLastExpiredDate = sLastExpiredDate.replace("\\", "");
                                        // Compares against the server's date rather than the
                                        // device clock, so changing the phone's date does not
                                        // alter the outcome.
                                        boolean bExpired = d.after(new SimpleDateFormat("yyyy/MM/dd").parse(sLastExpiredDate));
                                        if (bExpired) {
                                            // ADMIN is exempt from the expiry notice; other users
                                            // get a dialog whose YES reaches
                                            // onClick(DialogInterface), which reopens the login
                                            // screen while AButton is None.
                                            if (!IngeniousApplication.getLogIn().getUserID().equals("ADMIN"))
                                                new AlertDialog.Builder(this).setMessage(String.format("This License Already Expired On [%s]!", sLastExpiredDate)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this).show();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long-press on the sync row reruns Init without the sync dialog; returning true
        // consumes the event so no normal click follows.
        switch (v.getId()) {
            case R.id.drSync:
                Init();
                break;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Request codes are the ordinals of the dialog-result enum passed to ShowDialog, so
            // reordering that enum changes which branch handles each dialog.
            if (requestCode == Enumeration.IngeniousDialogResult.Login.ordinal()) {

                if (resultCode == RESULT_OK) {
                    // Init runs before the labels are set, so the access rights and license checks
                    // apply before the user sees the screen.
                    Init();
                    if (IngeniousApplication.isOfflineMode()) {
                        AppAccessRight acc = new AppAccessRight();
                        if (acc.IsAllowWorkOnOffline()) {
                            Main_LoginUserID.setText(String.format("%s (Offline - Workable)", IngeniousApplication.getLogIn().getUserID()));
                        } else {
                            Main_LoginUserID.setText(String.format("%s (Offline - None-Workable)", IngeniousApplication.getLogIn().getUserID()));
                        }

                    } else {
                        Main_LoginUserID.setText(IngeniousApplication.getLogIn().getUserID());
                        // A non-empty sales agent also opens the chart activity straight after
                        // login.
                        if (IngeniousApplication.getSalesAgent().length() > 0) {
                            drLaiDocument.setVisibility(View.VISIBLE);
                            Intent newIntent2 = new Intent(frmMain.this, FreelyLineColumnDependencyActivity.class);
                            frmMain.this.startActivity(newIntent2);
                        }
                    }
                    Main_SalesAgent.setText(IngeniousApplication.getSalesAgent());
                    Main_Location.setText(IngeniousApplication.getLocation());
                    if (!IngeniousApplication.isAutoSyncToAutoCount()) {
                        Main_CountDown.setText("No Backup Plan.");
                    }
                    // Cancelling before starting resets the countdown to the full two hours on
                    // every login.
                    ABackupTimer.cancel();
                    ABackupTimer.start();

                } else {
                    // Leaving the login dialog without success ends the whole process, not just
                    // this screen.
                    finish();
                    System.exit(0);
                }
            } else if (requestCode == Enumeration.IngeniousDialogResult.URLEntry.ordinal()) {
                if (!IngeniousApplication.isLoginSuccess()) {
                    // After the URL setup dialog, login opens with DefaultAdmins set to "Y".
                    ActivateLogIn(true);
                }
            } else if (requestCode == Enumeration.IngeniousDialogResult.MultiSelectSyncEntry.ordinal()) {
                // The sync picker can close without returning an Intent, in which case nothing is
                // synced.
                if (data == null) {
                    return;
                }
                try {
                    // SyncList holds the table names the user picked; names are matched
                    // case-insensitively, and anything not matched by name goes to a generic
                    // DownloadTask.
                    String[] ALS = data.getExtras().getStringArray("SyncList");
                    if (ALS.length > 0) {
                        DBConn D = new DBConn(getApplicationContext(), true);


                        // The loop index is the iSync field, so the value passed to each
                        // DownloadTask is the position of that name in the picked list.
                        for (iSync = 0; iSync <= ALS.length - 1; iSync++) {
                            if (ALS[iSync].toUpperCase().equals("DebtorAging".toUpperCase())) {
                                DownloadDebtorAging();
                            } else if (ALS[iSync].toUpperCase().equals("OutstandingPayment".toUpperCase())) {
                                // The download runs asynchronously, so today's date is written
                                // under RegID 97 as soon as it starts, not when it completes.
                                DownloadOutstandingPayment();

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                Date d = new Date();
                                String sRegValue = sdf.format(d);
                                // Existing row is updated, otherwise a new row is inserted with
                                // RegType 1; the date is formatted yyyy/MM/dd.
                                Cursor c = D.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", "97"), null);
                                try {
                                    if (c.getCount() > 0) {
                                        String sExecSQL = String.format("Update Registry  Set RegValue=? Where RegID=?");
                                        SQLiteStatement statement = D.SQLLiteDB().compileStatement(sExecSQL);
                                        statement.bindString(1, sRegValue);
                                        statement.bindLong(2, Long.parseLong("97"));
                                        statement.executeInsert();
                                    } else {
                                        String sExecSQL = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
                                        SQLiteStatement statement = D.SQLLiteDB().compileStatement(sExecSQL);
                                        statement.bindLong(1, Long.parseLong("97"));
                                        statement.bindLong(2, 1);
                                        statement.bindString(3, sRegValue);
                                        statement.executeInsert();
                                    }
                                } catch (Exception ex) {

                                } finally {
                                    if (c != null)
                                        c.close();
                                }
                            } else if (ALS[iSync].toUpperCase().equals("PriceHistory".toUpperCase())) {
                                // Same date stamp as above, under RegID 98, written once the
                                // price-history task has started.
                                DownloadPriceHistory();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                Date d = new Date();
                                String sRegValue = sdf.format(d);
                                Cursor c = D.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", "98"), null);
                                if (c.getCount() > 0) {
                                    String sExecSQL = String.format("Update Registry  Set RegValue=? Where RegID=?");
                                    SQLiteStatement statement = D.SQLLiteDB().compileStatement(sExecSQL);
                                    statement.bindString(1, sRegValue);
                                    statement.bindLong(2, Long.parseLong("98"));
                                    statement.executeInsert();
                                } else {
                                    String sExecSQL = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
                                    SQLiteStatement statement = D.SQLLiteDB().compileStatement(sExecSQL);
                                    statement.bindLong(1, Long.parseLong("98"));
                                    statement.bindLong(2, 1);
                                    statement.bindString(3, sRegValue);
                                    statement.executeInsert();
                                }
                                c.close();
                            } else {
                                // Every other picked name is downloaded by DownloadTask with the
                                // SyncAll choice; its success callback does nothing.
                                new DownloadTask(getApplicationContext(), iSync, ALS[iSync], SyncAll, D, new FreelyProcessListener() {
                                    @Override
                                    public void onSuccess(FreelyProcessArgs args) {

                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
                                //For Qty Default Success Item Bal
                                try {
                                    // Only the two item-balance downloads stamp today's date under
                                    // RegID 99; the match ignores case.
                                    if (ALS[iSync].toUpperCase().equals("ItemBalQty".toUpperCase()) || ALS[iSync].toUpperCase().equals("ItemBatchBalQty".toUpperCase())) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                        Date d = new Date();
                                        String sRegValue = sdf.format(d);
                                        Cursor c = D.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", "99"), null);
                                        if (c.getCount() > 0) {
                                            String sExecSQL = String.format("Update Registry  Set RegValue=? Where RegID=?");
                                            SQLiteStatement statement = D.SQLLiteDB().compileStatement(sExecSQL);
                                            statement.bindString(1, sRegValue);
                                            statement.bindLong(2, Long.parseLong("99"));
                                            statement.executeInsert();
                                        } else {
                                            String sExecSQL = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
                                            SQLiteStatement statement = D.SQLLiteDB().compileStatement(sExecSQL);
                                            statement.bindLong(1, Long.parseLong("99"));
                                            statement.bindLong(2, 1);
                                            statement.bindString(3, sRegValue);
                                            statement.executeInsert();
                                        }
                                        c.close();
                                    }
                                } catch (Exception ex) {
                                    ex.getMessage();
                                }
                            }

                        }
                        // The last-sync time is saved once all tasks have been started, before any
                        // of them has necessarily finished.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date d = new Date();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("prefLastSyncDate", sdf.format(d)).commit();
                    }
                } catch (Exception ex) {
                    // Its YES button reaches onClick(DialogInterface), which sends the user to
                    // login because AButton is not Sync at this point.
                    new AlertDialog.Builder(this).setMessage(ex.getMessage()).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this).show();
                }

            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage().toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes sDate into the Registry row with RegID 100 through the connection held by
     * DBConnection, so it must run after that field is set; the adapter is built only to reach
     * that connection. If no such row exists nothing is written, since there is no insert
     * fallback, and any error is ignored.
     */
    private void CommitAgingDate(String sDate) {
        try {
            SQLLiteDataAdapter SQLLiteRecordAdapter = new SQLLiteDataAdapter(DBConnection, "Select * From DebtorAging", "DebtorAging");
            String sExecSQL = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SQLiteStatement statement = SQLLiteRecordAdapter.SQLLiteConn().SQLLiteDB().compileStatement(sExecSQL);
            statement.bindString(1, sDate);
            statement.bindLong(2, Long.parseLong("100"));
            statement.executeInsert();
        } catch (Exception ex) {

        }
    }

    /**
     * Starts the price-history download with empty debtor, item and UOM filters and a document
     * date three months before now, formatted yyyy/MM/dd; a fresh connection is first stored in
     * DBConnection for ProcessSyncPriceHistory.
     */
    private void DownloadPriceHistory() {
        DBConnection = new com.cytato.freely.i_invoice.FreelyClass.DBConn(this, true);
        try {
            FreelyPriceHistory objFreelyPriceHistory = new FreelyPriceHistory();
            objFreelyPriceHistory.setDebtorCode("");
            objFreelyPriceHistory.setItemCode("");
            objFreelyPriceHistory.setUOM("");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date date = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar.add moves the month back three and clamps the day of month when the target
            // month is shorter.
            c.add(Calendar.MONTH, -3);
            Date currentTime = c.getTime();
            objFreelyPriceHistory.setDocDate(sdf.format(currentTime));
            new ProcessSyncPriceHistory(frmMain.this).execute(objFreelyPriceHistory).getStatus();

        } catch (Exception ex) {

        }
    }

    /**
     * Stores a fresh connection in DBConnection2 before the task starts, because
     * ProcessSyncDebtorOutstanding writes through that field.
     */
    private void DownloadOutstandingPayment() {
        DBConnection2 = new com.cytato.freely.i_invoice.FreelyClass.DBConn(this, true);
        try {
            new ProcessSyncDebtorOutstanding(frmMain.this).execute().getStatus();
        } catch (Exception ex) {

        }
    }

    //Download Debtor Aging
    private void DownloadDebtorAging() {
        DBConnection = new com.cytato.freely.i_invoice.FreelyClass.DBConn(this, true);
        FreelyDebtorAging objFreelyDebtorAgingDetail = new FreelyDebtorAging();
        try {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String ServerDate = sdf.format(date);
            objFreelyDebtorAgingDetail.setReportDate(sdf.format(date));
            // Today's date is saved as the aging date before the request is sent, so it is stored
            // even when the download later fails.
            CommitAgingDate(sdf.format(date));
            try {
                AService.GetDebtorAgingAsync(objFreelyDebtorAgingDetail, new FreelyProcessListener() {
                    @Override
                    public void onSuccess(FreelyProcessArgs args) {
                        try {
                            // The sender from each callback is reused as the Context for the next
                            // task, and ProcessSync2 needs it to build its progress dialog.
                            new ProcessSync((Context) args.getSender(), new FreelyProcessListener() {
                                @Override
                                public void onSuccess(FreelyProcessArgs args) {
                                    new ProcessSync2((Context) args.getSender()).execute(args.getResult()).getStatus();
                                }
                            }).execute(args.getResult()).getStatus();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.getMessage();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Checks that the service answers and the device is approved and valid (skipped under a
     * debugger), then opens the multi-select sync screen; its answer arrives in onActivityResult
     * under MultiSelectSyncEntry.
     */
    private void SyncAutoCountByWebService(boolean isSyncAll) {
        try {
            SyncAll = isSyncAll;
            FreelyJSON ws2 = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
            if (!IngeniousApplication.IsDebug) {
                if (ws2.isServiceAlive()) {
                    IngeniousAndroidDevice dev = IngeniousApplication.DeviceInformation(getApplicationContext());
                    // When no device information is available the method returns without a
                    // message.
                    if (dev == null)
                        return;
                    boolean isDebug = android.os.Debug.isDebuggerConnected();
                    if (!isDebug) {
                        //Must be approved first
                        if (!dev.isApproved())
                            throw new Exception("Please Approve This Device In Auto Count!");
                        if (!dev.isValid())
                            throw new Exception("Invalid License Code , Please Use Proper Way To Register This Device!");
                    }
                    DBConn D = new DBConn(getApplicationContext(), true);
                    BaseContext = this;
                    IngeniousIntentForm wIntent = new IngeniousIntentForm(this, frmMultiSelectSync.class);
                    wIntent.putExtra("SyncAll", SyncAll);
                    wIntent.ShowDialog(Enumeration.IngeniousDialogResult.MultiSelectSyncEntry);
                }
            }
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.drSync:
                    // AButton tells the dialog callback that this confirmation is the sync
                    // question: YES syncs all, NO syncs selectively, Cancel does nothing.
                    AButton = Enumeration.IngeniousMessageBoxButtons.Sync;
                    new AlertDialog.Builder(this).setMessage(getString(R.string.AppConfirmSyncAll)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this).setNegativeButton("NO", this)
                            .setNeutralButton("Cancel", this).show();
                    break;
                case R.id.drSetting:
                    //Move To Start A New Activity
                    Intent newIntent2 = new Intent(frmMain.this, frmPreferenceActivitySetting.class);
                    frmMain.this.startActivity(newIntent2);
                    break;
                case R.id.drBackup:

                    // requestPermissions returns without waiting for the user's answer, so the
                    // backup below runs in the same tap whatever the user chooses.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] PERMISSIONS = {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        };
                        if (!hasPermissions(this, PERMISSIONS)) {
                            ActivityCompat.requestPermissions((Activity) this, PERMISSIONS, REQUEST);
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] PERMISSIONS = {
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                        };
                        if (!hasPermissions(this, PERMISSIONS)) {
                            ActivityCompat.requestPermissions((Activity) this, PERMISSIONS, REQUEST);
                        }
                    }
                    DBConn db = new DBConn(this, true);
                    // Backup reports success as a boolean, which only selects the toast text.
                    if (db.Backup()) {
                        Toast.makeText(this, "Database Exported!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Database Exported Fail!", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.drDebtor:
                    //Move To Start A New Activity int
                    Intent newIntent4 = new Intent(frmMain.this, frmDebtorMasterList.class);
                    frmMain.this.startActivity(newIntent4);
                    break;
                case R.id.drSalesDocument:
                    //Move To Start A New Activity int
                    Intent newIntent = new Intent(frmMain.this, frmSalesDocumentMain.class);
                    frmMain.this.startActivity(newIntent);
                    break;
                case R.id.drEComm:
                    //Move To Start A New Activity int
                    Intent newIntent1 = new Intent(frmMain.this, frmFreely_EcomMain.class);
                    frmMain.this.startActivity(newIntent1);
                    break;
                case R.id.drLaiDocument:
                    Intent newIntent2_2 = new Intent(frmMain.this, FreelyLineColumnDependencyActivity.class);
                    frmMain.this.startActivity(newIntent2_2);
                    break;
                case R.id.drLogout:
                    PromptLogout();
                    break;
            }

        } catch (Exception ex) {
            // Any error from a row action is shown in a dialog whose buttons report back to
            // onClick(DialogInterface).
            new AlertDialog.Builder(this).setMessage(ex.getMessage()).setTitle("Freely").setPositiveButton("YES", this).setNegativeButton("NO", this).setNeutralButton("Cancel", this).show();
        }
    }

    /**
     * Returns true below Android M, when context or permissions is null, or when every listed
     * permission is granted; it stops at the first one not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Setting sButton routes this dialog's YES to the logout branch; the field is not cleared
     * afterwards, so later dialogs other than the sync question also take that branch.
     */
    private void PromptLogout() {
        sButton = "Logout";
        new AlertDialog.Builder(this).setMessage(getString(R.string.AppConfirmToLogOut)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this).setNegativeButton("NO", this)
                .show();
    }

    /**
     * Back never closes the home screen directly; it always asks whether to log out.
     */
    @Override
    public void onBackPressed() {
        PromptLogout();
    }

    /**
     * Marks login as not done and opens URL setup; the result is handled under URLEntry in
     * onActivityResult.
     */
    private void ActiveURL() {
        try {
            IngeniousApplication CurrentApp = IngeniousApplication.Create(this, "", "");
            CurrentApp.SetLoginSuccess(false);
            IngeniousIntentForm wIntent = new IngeniousIntentForm(this, frmURLSetup.class);
            wIntent.ShowDialog(Enumeration.IngeniousDialogResult.URLEntry);
        } catch (Exception ex) {

        }
    }

    /**
     * Marks login as not done and opens the login screen; the DefaultAdmins extra is "Y" or "N"
     * from isUserDefault, and the result is handled under Login in onActivityResult.
     */
    private void ActivateLogIn(boolean isUserDefault) {
        try {
            IngeniousApplication CurrentApp = IngeniousApplication.Create(this, "", "");
            CurrentApp.SetLoginSuccess(false);
            IngeniousIntentForm wIntent = new IngeniousIntentForm(this, frmLogin.class);
            wIntent.putExtra("DefaultAdmins", (isUserDefault ? "Y" : "N"));
            wIntent.ShowDialog(Enumeration.IngeniousDialogResult.Login);
        } catch (Exception ex) {

        }
    }

    /**
     * Loop index shared across calls of onActivityResult while it dispatches picked sync names.
     */
    int iSync = 0;
    /**
     * Set to Sync just before the sync confirmation is shown and reset to None after any answer,
     * so only that dialog reaches the sync branch.
     */
    Enumeration.IngeniousMessageBoxButtons AButton = Enumeration.IngeniousMessageBoxButtons.None;
    String sButton = "";

    /**
     * Single handler for every AlertDialog in this activity; AButton and sButton, set before each
     * dialog is shown, decide what a button means.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AButton == Enumeration.IngeniousMessageBoxButtons.Sync) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // SyncAutoCountByWebService only opens the picker, so the reset here runs before
                // the user has chosen any table.
                SyncAutoCountByWebService(true);
                DBConn dbCon = new DBConn(this, false);
                dbCon.Reset();
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                SyncAutoCountByWebService(false);
                DBConn dbCon = new DBConn(this, false);
                dbCon.Reset();
            }
            // Reset even on Cancel, so the next dialog is not mistaken for the sync question.
            AButton = Enumeration.IngeniousMessageBoxButtons.None;
        } else {
            if (sButton.equals("Logout")) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        // YES on logout first clears the keep-login registry values, then shows
                        // the login screen without default admins.
                        CommitKeepLogin();
                        ActivateLogIn(false);
                    } catch (Exception ex) {

                    }
                }
            } else {
                try {
                    // Any other dialog, such as the license notice or an error message, leads to
                    // the login screen whichever button was pressed.
                    ActivateLogIn(false);
                } catch (Exception ex) {

                }
            }

        }
    }

    /**
     * Background task that reads the license for the product code shown and stores each flag as
     * "Y" or "N" in the Registry table, one row per RegID.
     */
    private class ProcessJSONResult extends AsyncTask<Object, Void, Void> implements FreelyProcessListener {
        Object AResult = null;
        Context context;

        public ProcessJSONResult(Context c) {
            context = c;
        }

        @Override
        public void onSuccess(FreelyProcessArgs args) {
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                // Stops quietly when no service address is set or the service does not answer.
                if (!AService.isWebServiceSetup()) return null;
                if (!AService.isServiceAlive()) return null;
            } catch (Exception ex) {
                ex.getMessage();
                return null;
            }
            try {
                JSONObject L = AService.GetLicense("10103");
                if (L != null) {
                    Date d = AService.GetServerDate();
                    boolean bIsDemo = L.getBoolean("IsDemo");
                    boolean bIsPermanent = L.getBoolean("IsPermanent");
                    boolean iSalesOrder = L.getBoolean("SalesOrder");
                    boolean iInvoice = L.getBoolean("Invoice");
                    boolean iCashSales = L.getBoolean("CashSales");
                    boolean iARPayment = L.getBoolean("ARPayment");
                    boolean iDeliveryOrder = L.getBoolean("DeliveryOrder");
                    boolean iStockTake = L.getBoolean("StockTake");
                    String sLastExpiredDate = "";
                    // Demo licenses write nothing, so registry values from an earlier non-demo
                    // license stay as they were.
                    if (!bIsDemo) {
                        DateFormat df2 = new SimpleDateFormat("yyyy/MM/dd");
                        sLastExpiredDate = L.getString("LicenseExpiredDate");
                        // Each boolean becomes "Y" or "N"; for example a license with SalesOrder
                        // true and Invoice false stores "Y" under RegID 5000 and "N" under 5001.
                        CommitLicenseRegistry("4998", bIsDemo ? "Y" : "N");
                        CommitLicenseRegistry("4999", bIsPermanent ? "Y" : "N");
                        CommitLicenseRegistry("5000", iSalesOrder ? "Y" : "N");
                        CommitLicenseRegistry("5001", iInvoice ? "Y" : "N");
                        CommitLicenseRegistry("5002", iCashSales ? "Y" : "N");
                        CommitLicenseRegistry("5003", iARPayment ? "Y" : "N");
                        CommitLicenseRegistry("5005", sLastExpiredDate);
                        // The server date, not the device date, is stored as yyyy/MM/dd next to
                        // the expiry date.
                        CommitLicenseRegistry("5006", df2.format(d));
                        CommitLicenseRegistry("5007", iDeliveryOrder ? "Y" : "N");
                        CommitLicenseRegistry("5008", iStockTake ? "Y" : "N");
                    }
                }
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            //Do nothing..
        }

        @Override
        protected void onPostExecute(Void result) {
            //Do nothing..
        }
    }

    private class ProcessWebAPIJSONResult extends AsyncTask<Object, Void, Void> implements FreelyProcessListener {
        Object AResult = null;
        Context context;

        public ProcessWebAPIJSONResult(Context c) {
            context = c;
        }

        @Override
        public void onSuccess(FreelyProcessArgs args) {
        }

        @Override
        protected Void doInBackground(Object... params) {
            //Do Nothing.
            return null;
        }

        @Override
        protected void onPreExecute() {
            //Do nothing..
        }

        @Override
        protected void onPostExecute(Void result) {
            //Do nothing..
        }
    }

    /**
     * Upserts one Registry value: when a row with sRegID exists its RegValue is updated, otherwise
     * a row (sRegID, RegType 1, sValue) is inserted. For example ("5002", "Y") with no row yet
     * inserts (5002, 1, "Y"). sRegID must be numeric for Long.parseLong; failures are ignored.
     */
    private void CommitLicenseRegistry(String sRegID, String sValue) {
        try {

            DBConn dbConn = new DBConn(this, true);
            Cursor c = dbConn.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", sRegID), null);
            if (c.getCount() > 0) {
                String sExecSQL = String.format("Update Registry  Set RegValue=? Where RegID=?");
                SQLiteStatement statement = dbConn.SQLLiteDB().compileStatement(sExecSQL);
                statement.clearBindings();
                statement.bindString(1, sValue);
                statement.bindLong(2, Long.parseLong(sRegID));
                statement.executeInsert();
            } else {
                String sExecSQL = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
                SQLiteStatement statement = dbConn.SQLLiteDB().compileStatement(sExecSQL);
                statement.bindLong(1, Long.parseLong(sRegID));
                statement.bindLong(2, 1);
                statement.bindString(3, sValue);
                statement.executeInsert();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Registry keys cleared on logout by CommitKeepLogin.
     */
    String RegID_0 = "300";
    String RegID_1 = "301";
    String RegID_2 = "302";

    /**
     * On logout, sets RegID 300 to "N" and RegIDs 301 and 302 to empty strings; only UPDATE is
     * used, so rows missing from the table stay missing, and errors are ignored.
     */
    private void CommitKeepLogin() {
        try {
            DBConn dbConn = new DBConn(this, true);
            String sExecSQL = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SQLiteStatement statemen = dbConn.SQLLiteDB().compileStatement(sExecSQL);
            statemen.clearBindings();
            statemen.bindString(1, "N");
            statemen.bindLong(2, Long.parseLong(RegID_0));
            statemen.executeInsert();

            SQLiteStatement statement = dbConn.SQLLiteDB().compileStatement(sExecSQL);
            statement.clearBindings();
            statement.bindString(1, "");
            statement.bindLong(2, Long.parseLong(RegID_1));
            statement.executeInsert();

            SQLiteStatement statement2 = dbConn.SQLLiteDB().compileStatement(sExecSQL);
            statement2.clearBindings();
            statement2.bindString(1, "");
            statement2.bindLong(2, Long.parseLong(RegID_2));
            statement2.executeInsert();
        } catch (Exception ex) {

        }
    }

    private void GetOutstandingRecord() {
    }

    /**
     * Background parser that turns the debtor-aging JSON into DataTables and hands the list to its
     * listener from onPostExecute, on the UI thread, where the listener starts ProcessSync2.
     */
    private class ProcessSync extends AsyncTask<Object, Integer, Void> {
        private FreelyProcessListener listener;
        List<DataTable> AObject = null;
        private int iTotalTable = 0;
        private int iTotalRow = 0;
        String sTableName = "";
        Context context;

        public ProcessSync(Context context, FreelyProcessListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (values.length > 0) {
                int Index = values[0];
                int iTableIndex = values[1];
            }
        }

        @Override
        protected Void doInBackground(Object... params) {
            // The result is stored in a field because doInBackground returns nothing;
            // onPostExecute passes it on.
            AObject = GetDataSet((JSONObject) params[0]);
            return null;
        }

        /**
         * Keeps only the keys MASTER and DETAIL, matched ignoring case, and builds one DataTable
         * per key. Columns come from the first array element's names, all typed as String. A null
         * object or any error at the table level returns an empty list, dropping tables already
         * built. For example {"Master":[{"A":1,"B":"x"}],"Other":[]} gives one table "Master" with
         * the row "1","x".
         */
        private List<DataTable> GetDataSet(JSONObject DataObject) {
            List<DataTable> res = new ArrayList<DataTable>();
            if (DataObject != null) {
                try {
                    iTotalTable = DataObject.names().length();
                    for (int iTable = 0; iTable <= DataObject.names().length() - 1; iTable++) {
                        sTableName = DataObject.names().get(iTable).toString();
                        if (sTableName.toUpperCase().equals("MASTER") || sTableName.toUpperCase().equals("DETAIL")) {
                            DataTable ora = new DataTable(sTableName);
                            JSONArray j2 = DataObject.getJSONArray(sTableName);
                            // An empty array produces a table with no columns and no rows, which
                            // is still added to the result.
                            if (j2.length() > 0) {
                                JSONObject jsonobject = j2.getJSONObject(0);
                                for (int i = 0; i <= jsonobject.names().length() - 1; i++) {
                                    ora.getColumns().add(new DataColumn(jsonobject.names().get(i).toString(), java.lang.String.class));
                                }
                            }
                            iTotalRow = j2.length();
                            for (int i = 0; i <= j2.length() - 1; i++) {
                                publishProgress(new Integer[]{i, iTable});
                                try {
                                    DataRow ds = ora.NewRow();
                                    for (int x = 0; x <= ora.getColumns().size() - 1; x++) {
                                        // getString throws when a later element lacks a column
                                        // seen in the first one, and the catch below then drops
                                        // that whole row.
                                        ds.getColumns().get(x).setValue(j2.getJSONObject(i).getString(ds.getColumns().get(x).getColumnName()));
                                    }
                                    ora.Rows().add(ds);
                                } catch (Exception ex) {
                                }
                            }
                            res.add(ora);
                        }
                    }
                    int iResultCount = res.size();
                    return res;
                } catch (Exception ex) {
                }
            }
            return new ArrayList<DataTable>();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (this.listener != null) {
                FreelyProcessArgs arg = new FreelyProcessArgs();
                arg.setSender(context);
                arg.setResult(AObject);
                this.listener.onSuccess(arg);
            }
        }
    }

    /**
     * Writes the parsed aging tables into SQLite: Master replaces DebtorAging and Detail replaces
     * DebtorAgingDTL, with a horizontal progress dialog counting rows per table.
     */
    private class ProcessSync2 extends AsyncTask<Object, Integer, Void> {

        List<DataTable> AResult = null;
        private ProgressDialog dialog;
        private int iTotalTable = 0;
        private int iTotalRow = 0;
        String sTableName = "";
        Context context;

        public ProcessSync2(Context context) {
            this.context = context;
            // The dialog is created in the constructor, which runs on the UI thread here because
            // ProcessSync's listener fires from onPostExecute.
            dialog = new ProgressDialog(this.context);
        }

        @Override
        protected void onPreExecute() {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setIndeterminate(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setTitle("Process SQL Record..");
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (values.length > 0) {
                int iDebtorAgingIndex = values[0];
                dialog.setProgress(iDebtorAgingIndex);
            }
        }

        @Override
        protected Void doInBackground(Object... o) {
            // Expects the List<DataTable> from ProcessSync as the first argument; an empty list
            // ends the task with nothing deleted.
            AResult = (List<DataTable>) o[0];
            try {
                if (AResult.size() <= 0) return null;
                DBConn C = new DBConn(context, true);
                SQLiteDatabase D = C.SQLLiteDB();
                for (int iIndexTable = 0; iIndexTable <= AResult.size() - 1; iIndexTable++) {
                    String sName = AResult.get(iIndexTable).getTableName();
                    DataTable DDAging = AResult.get(iIndexTable);
                    SQLLiteDataAdapter SQLLiteRecordAdapter = null;
                    if (sName.toUpperCase().equals("Master".toUpperCase())) {
                        // All existing rows are deleted before the schema is read and any row is
                        // inserted, so a failure partway through leaves the table partly filled.
                        D.execSQL("Delete From DebtorAging;");
                        // Uses the shared DBConnection field, which DownloadDebtorAging sets
                        // before starting the chain.
                        SQLLiteRecordAdapter = new SQLLiteDataAdapter(DBConnection, "Select * From DebtorAging Limit 1", "DebtorAging");
                        SQLLiteRecordAdapter.FillSchema();
                    } else if (sName.toUpperCase().equals("Detail".toUpperCase())) {
                        D.execSQL("Delete From DebtorAgingDTL;");
                        SQLLiteRecordAdapter = new SQLLiteDataAdapter(DBConnection, "Select * From DebtorAgingDTL Limit 1", "DebtorAgingDTL");
                        SQLLiteRecordAdapter.FillSchema();
                    }
                    // Tables other than Master and Detail, and schemas that cannot be read, are
                    // skipped.
                    if (SQLLiteRecordAdapter == null || SQLLiteRecordAdapter.getDataTable() == null) continue;
                    dialog.setProgress(0);
                    dialog.setMax(DDAging.Rows().size());
                    // Highest column index in the local schema, used as the inclusive loop bound.
                    int mTotalColumn = SQLLiteRecordAdapter.getDataTable().getColumns().size() - 1;
                    for (int i = 0; i <= DDAging.Rows().size() - 1; i++) {
                        publishProgress(i);
                        SQLLiteRecordAdapter.getInsertCommand().clearBindings();
                        SQLiteStatement statement = SQLLiteRecordAdapter.getInsertCommand();
                        for (int x = 0; x <= mTotalColumn; x++) {
                            DataColumn col = SQLLiteRecordAdapter.getDataTable().getColumns().get(x);
                            String sColName = col.getColumnName();
                            // The _id column is never bound, so SQLite supplies its value.
                            if (col.getColumnName().toUpperCase().equals("_id".toUpperCase())) {
                                //Do Nothing
                            } else {
                                int columnIndex = SQLLiteRecordAdapter.getDataTable().getColumnIndex(sColName);
                                if (columnIndex > -1) {
                                    int iIndex = DDAging.Rows().get(i).getColumnIndex(sColName);
                                    if (iIndex > -1) {
                                        Object objValue = DDAging.Rows().get(i).Items(sColName);
                                        String sCurrent = objValue.toString();
                                        // org.json's getString returns the text "null" for JSON
                                        // null, so that text in any case is bound as SQL NULL.
                                        if (sCurrent.toString().toUpperCase().equals("null".toUpperCase())) {
                                            SQLLiteRecordAdapter.getInsertCommand().bindNull(columnIndex);
                                        } else {
                                            // Binding follows the local column type. Blank numeric
                                            // strings are left unbound, which clearBindings makes
                                            // NULL. Dates are parsed and reformatted with
                                            // yyyy-MM-dd'T'HH:mm:ss; parse reads from the start
                                            // and ignores trailing text, so fractional seconds are
                                            // dropped.
                                            if (col.getDataType() == java.lang.String.class) {
                                                statement.bindString(x, objValue.toString());
                                            } else if (col.getDataType() == Integer.TYPE || col.getDataType() == Long.TYPE) {
                                                //Long
                                                if (objValue.toString().trim().length() > 0)
                                                    statement.bindLong(x, Long.parseLong(objValue.toString()));
                                            } else if (col.getDataType() == java.util.Date.class) {
                                                String sDateFormatSQLUS = "yyyy-MM-dd'T'HH:mm:ss";
                                                DateFormat dfUS = new SimpleDateFormat(sDateFormatSQLUS);
                                                try {
                                                    statement.bindString(x, dfUS.format(dfUS.parse(objValue.toString())));
                                                } catch (Exception ex2) {
                                                    System.out.print(ex2.getMessage());
                                                }
                                            } else {
                                                if (col.getDataType() == java.lang.Double.class || col.getDataType() == Double.TYPE || col.getDataType() == java.lang.Float.TYPE || col.getDataType() == java.lang.Float.class) {
                                                    if (objValue.toString().trim().length() > 0)
                                                        statement.bindDouble(x, Double.parseDouble(objValue.toString()));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (statement != null) {
                            try {
                                // Each row is inserted in its own transaction on DBConnection; a
                                // failing insert is printed and skipped while the others continue.
                                frmMain.this.DBConnection.SQLLiteDB().beginTransaction();
                                statement.executeInsert();
                                frmMain.this.DBConnection.SQLLiteDB().setTransactionSuccessful();
                            } catch (Exception ex) {
                                System.out.print(ex.getMessage());
                            } finally {
                                DBConnection.SQLLiteDB().endTransaction();
                            }
                        }


                    }
                }
            } catch (Exception ex) {
                try {
                    ex.getMessage();
                } catch (Exception ex2) {

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Downloads every uncancelled invoice and debit note with an outstanding balance through a SQL
     * query posted to the web service, and replaces the OutstandingPayment table with the result,
     * showing progress in a notification.
     */
    private class ProcessSyncDebtorOutstanding extends AsyncTask<Object, Integer, Void> {
        Context context;
        private NotificationHelper mNotificationHelper;

        public ProcessSyncDebtorOutstanding(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            mNotificationHelper = new NotificationHelper(context);
            // Notification id 998 is also the handle that progressUpdate and completed act on.
            mNotificationHelper.createNotification(998, "Payment Outstanding");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            mNotificationHelper.progressUpdate(Integer.parseInt(values[0].toString()));
        }

        @Override
        protected void onPostExecute(Void result) {
            mNotificationHelper.completed();
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                JSONArray PriceHistoryResult = null;
                try {
                    if (AService.isServiceAlive() == false) return null;

                    StringBuilder strBuilder = new StringBuilder();
                    // The query unions ARInvoice rows (DocType IN, with the Android document
                    // number taken from the linked IV record) and ARDN rows (DocType DN, blank
                    // Android number), each joined to Debtor and Currency, then keeps only rows
                    // whose Outstanding is above zero.
                    strBuilder.append("With AResult as {");
                    strBuilder.append("SELECT A.DocKey, A.DocNo, C.UDF_AndDocNo as AndroidDocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'IN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding, B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID FROM ARInvoice A ");
                    strBuilder.append("INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo ");
                    strBuilder.append("LEFT OUTER JOIN IV C ON C.DocKey = A.SourceKey AND A.SourceType ='IV' ");
                    strBuilder.append("LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode  ");
                    strBuilder.append("WHERE  A.Cancelled = 'F'  ");
                    strBuilder.append("UNION ALL   ");
                    strBuilder.append("SELECT A.DocKey, A.DocNo,'' as AndroidDocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'DN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding, B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID FROM ARDN A  ");
                    strBuilder.append("INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode    ");
                    strBuilder.append("WHERE  A.Cancelled = 'F'    ");
                    strBuilder.append("} ");
                    strBuilder.append(String.format("Select * From AResult Where  Outstanding > 0"));
                    String templatesql = String.format("Select  * From Debtor WHERE 1=1");
                    SQLLiteDataAdapter SQLLiteRecordAdapter2 = new SQLLiteDataAdapter(DBConnection2, templatesql, "Debtor");
                    SQLLiteRecordAdapter2.FillSchema();
                    DataTable mTemplate2 = SQLLiteRecordAdapter2.getDataTable();
                    DBConn D = new DBConn(context, true);
                    // The local table is emptied before the server is queried, so a null or empty
                    // answer leaves OutstandingPayment empty.
                    D.SQLLiteDB().execSQL("Delete From OutstandingPayment;");
                    SQLLiteDataAdapter SQLLiteRecordAdapter = new SQLLiteDataAdapter(DBConnection2, "Select * From OutstandingPayment Limit 1", "OutstandingPayment");
                    SQLLiteRecordAdapter.FillSchema();
                    if (SQLLiteRecordAdapter.getDataTable() == null) {
                        return null;
                    }
                    int mTotalColumn = SQLLiteRecordAdapter.getDataTable().getColumns().size() - 1;
                    // Debug builds do not query the server and end here with the table already
                    // emptied.
                    if (IngeniousApplication.IsDebug) {
                        PriceHistoryResult = null;
                    } else {
                        PriceHistoryResult = AService.PostSQLAsJSON(new FreelySQLQuery(strBuilder.toString()));
                    }
                    if (PriceHistoryResult == null) {
                        return null;
                    }
                    int i = 0;
                    int iTotalRow = PriceHistoryResult.length();
                    if (iTotalRow <= 0) return null;

                    // One insert statement is reused for every row, with its bindings cleared
                    // before each row is filled.
                    SQLLiteRecordAdapter.getInsertCommand().clearBindings();
                    SQLiteStatement statement = SQLLiteRecordAdapter.getInsertCommand();
                    for (i = 0; i <= iTotalRow - 1; i++) {
                        try {
                            statement.clearBindings();
                            JSONObject mFieldData = (JSONObject) PriceHistoryResult.get(i);
                            for (int x = 0; x <= mTotalColumn; x++) {
                                DataColumn col = SQLLiteRecordAdapter.getDataTable().getColumns().get(x);
                                String sColName = col.getColumnName();
                                if (col.getColumnName().toUpperCase().equals("_id".toUpperCase())) {
                                    //Do Nothing
                                } else {
                                    int columnIndex = SQLLiteRecordAdapter.getDataTable().getColumnIndex(sColName);
                                    if (columnIndex > -1) {
                                        //I hope json is case-sensitive!
                                        if (mFieldData.has(sColName)) {
                                            // Local columns missing from a JSON row stay unbound,
                                            // so they are stored as NULL.
                                            Object objValue = mFieldData.get(sColName);
                                            String sCurrent = mFieldData.get(sColName).toString();
                                            if (mFieldData.get(sColName).toString().toUpperCase().equals("null".toUpperCase())) {
                                                SQLLiteRecordAdapter.getInsertCommand().bindNull(columnIndex);
                                            } else {
                                                if (col.getDataType() == java.lang.String.class) {
                                                    statement.bindString(x, objValue.toString());
                                                } else if (col.getDataType() == Integer.TYPE || col.getDataType() == Long.TYPE) {
                                                    //Long
                                                    if (objValue.toString().trim().length() > 0)
                                                        statement.bindLong(x, Long.parseLong(objValue.toString()));
                                                } else if (col.getDataType() == java.util.Date.class) {
                                                    String sDateFormatSQLUS = "yyyy-MM-dd'T'HH:mm:ss";
                                                    DateFormat dfUS = new SimpleDateFormat(sDateFormatSQLUS);
                                                    try {
                                                        statement.bindString(x, dfUS.format(dfUS.parse(objValue.toString())));
                                                    } catch (Exception ex1) {
                                                        sDateFormatSQLUS = "yyyy-MM-dd'T'HH:mm:ss";
                                                        DateFormat dfUS2 = new SimpleDateFormat(sDateFormatSQLUS);
                                                        try {
                                                            statement.bindString(x, dfUS.format(dfUS2.parse(objValue.toString())));
                                                        } catch (Exception ex2) {
                                                            System.out.print(ex1.getMessage());
                                                        }
                                                    }
                                                } else {
                                                    if (col.getDataType() == java.lang.Double.class || col.getDataType() == Double.TYPE || col.getDataType() == java.lang.Float.TYPE || col.getDataType() == java.lang.Float.class) {
                                                        if (objValue.toString().trim().length() > 0)
                                                            statement.bindDouble(x, Double.parseDouble(objValue.toString()));
                                                    }
                                                }
                                            }
                                        }

                                    }

                                }

                            }
                            // Each insert runs in its own transaction on DBConnection2; a failed
                            // insert is printed and the loop moves on.
                            if (statement != null) {
                                try {
                                    frmMain.this.DBConnection2.SQLLiteDB().beginTransaction();
                                    statement.executeInsert();
                                    frmMain.this.DBConnection2.SQLLiteDB().setTransactionSuccessful();
                                } catch (Exception ex) {
                                    System.out.print(ex.getMessage());
                                } finally {
                                    DBConnection2.SQLLiteDB().endTransaction();
                                }
                            }
                        } catch (Exception ex) {
                            //Skip a row that cannot be read or bound
                        } finally {
                            // Progress is published in finally, so skipped rows still advance it;
                            // with 250 rows, index 124 gives (125 / 250) × 100 = 50 percent.
                            publishProgress((int) (((i + 1) / (double) iTotalRow) * 100));
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            } catch (Exception ex) {
            }
            return null;
        }
    }

    /**
     * Downloads price history for the filter built by DownloadPriceHistory and replaces the local
     * PriceHistory table, reporting progress in a notification.
     */
    private class ProcessSyncPriceHistory extends AsyncTask<Object, Integer, Void> {
        Context context;
        List<DataTable> AResult = null;
        private NotificationHelper mNotificationHelper;

        public ProcessSyncPriceHistory(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            mNotificationHelper = new NotificationHelper(context);
            // Notification id 98 is also the handle that progressUpdate and completed act on.
            mNotificationHelper.createNotification(98, "PriceHistory");
        }

        @Override
        protected void onPostExecute(Void result) {
            mNotificationHelper.completed();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            mNotificationHelper.progressUpdate(Integer.parseInt(values[0].toString()));
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                List<PriceHistoryRecord> PriceHistoryResult = null;
                try {
                    // Debug builds stop before any server call, so the debug branch further down
                    // is not reached.
                    if (com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication.IsDebug)
                        return null;
                    if (AService.isServiceAlive() == false) return null;
                    FreelyPriceHistory objParam = (FreelyPriceHistory) params[0];
                    if (com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication.IsDebug) {
                        PriceHistoryResult = null;
                    } else {
                        PriceHistoryResult = AService.GetPriceHistory(objParam);
                    }
                    // The size check comes before the delete, so an empty server answer keeps the
                    // existing local price history.
                    if (PriceHistoryResult.size() <= 0) return null;
                    DBConn D = new DBConn(context, true);
                    D.SQLLiteDB().execSQL("Delete From PriceHistory;");
                    // Writes through the shared DBConnection field set by DownloadPriceHistory.
                    SQLLiteDataAdapter SQLLiteRecordAdapter = new SQLLiteDataAdapter(DBConnection, "Select * From PriceHistory Limit 1", "PriceHistory");
                    SQLLiteRecordAdapter.FillSchema();
                    if (SQLLiteRecordAdapter.getDataTable() == null) return null;
                    int mTotalCount = PriceHistoryResult.size();
                    int mTotalColumn = SQLLiteRecordAdapter.getDataTable().getColumns().size() - 1;
                    for (int i = 0; i <= PriceHistoryResult.size() - 1; i++) {
                        try {
                            SQLLiteRecordAdapter.getInsertCommand().clearBindings();
                            SQLiteStatement statement = SQLLiteRecordAdapter.getInsertCommand();
                            for (int x = 0; x <= mTotalColumn; x++) {
                                DataColumn col = SQLLiteRecordAdapter.getDataTable().getColumns().get(x);
                                String sColName = col.getColumnName();
                                if (col.getColumnName().toUpperCase().equals("_id".toUpperCase())) {
                                    //Do Nothing
                                } else {
                                    int columnIndex = SQLLiteRecordAdapter.getDataTable().getColumnIndex(sColName);
                                    if (columnIndex > -1) {
                                        // Columns other than the nine mapped below keep the empty
                                        // string: String columns get "", while numeric columns are
                                        // left unbound because the trimmed value is empty.
                                        Object objValue = "";
                                        if (sColName.toUpperCase().equals("ItemCode".toUpperCase())) {
                                            objValue = PriceHistoryResult.get(i).getItemCode();
                                        } else if (sColName.toUpperCase().equals("DebtorCode".toUpperCase())) {
                                            objValue = PriceHistoryResult.get(i).getDebtorCode();
                                        } else if (sColName.toUpperCase().equals("Description".toUpperCase())) {
                                            objValue = PriceHistoryResult.get(i).getDescription();
                                        } else if (sColName.toUpperCase().equals("UOM".toUpperCase())) {
                                            objValue = PriceHistoryResult.get(i).getUOM();
                                        } else if (sColName.toUpperCase().equals("DocType".toUpperCase())) {
                                            objValue = PriceHistoryResult.get(i).getDocType();
                                        } else if (sColName.toUpperCase().equals("DocNo".toUpperCase())) {
                                            objValue = PriceHistoryResult.get(i).getDocNo();
                                        } else if (sColName.toUpperCase().equals("Qty".toUpperCase())) {
                                            objValue = PriceHistoryResult.get(i).getQty();
                                        } else if (sColName.toUpperCase().equals("UnitPrice".toUpperCase())) {
                                            objValue = PriceHistoryResult.get(i).getUnitPrice();
                                        } else if (sColName.toUpperCase().equals("SubTotal".toUpperCase())) {
                                            objValue = PriceHistoryResult.get(i).getSubTotal();
                                        }

                                        // A value whose text is "null" in any case is bound as SQL
                                        // NULL.
                                        if (objValue.toString().toUpperCase().equals("null".toUpperCase())) {
                                            SQLLiteRecordAdapter.getInsertCommand().bindNull(columnIndex);
                                        } else {
                                            if (col.getDataType() == java.lang.String.class) {
                                                statement.bindString(x, objValue.toString());
                                            } else if (col.getDataType() == Integer.TYPE || col.getDataType() == Long.TYPE) {
                                                //Long
                                                if (objValue.toString().trim().length() > 0)
                                                    statement.bindLong(x, Long.parseLong(objValue.toString()));
                                            } else if (col.getDataType() == java.util.Date.class) {
                                                String sDateFormatSQLUS = "yyyy-MM-dd'T'HH:mm:ss";
                                                DateFormat dfUS = new SimpleDateFormat(sDateFormatSQLUS);
                                                try {
                                                    statement.bindString(x, dfUS.format(dfUS.parse(objValue.toString())));
                                                } catch (Exception ex2) {
                                                    System.out.print(ex2.getMessage());
                                                }
                                            } else {
                                                if (col.getDataType() == java.lang.Double.class || col.getDataType() == Double.TYPE || col.getDataType() == java.lang.Float.TYPE || col.getDataType() == java.lang.Float.class) {
                                                    if (objValue.toString().trim().length() > 0)
                                                        statement.bindDouble(x, Double.parseDouble(objValue.toString()));
                                                }
                                            }
                                        }
                                    }

                                }

                            }
                            if (statement != null) {
                                try {
                                    // Each row is inserted in its own transaction on DBConnection;
                                    // insert errors are printed and the next row follows.
                                    frmMain.this.DBConnection.SQLLiteDB().beginTransaction();
                                    statement.executeInsert();
                                    frmMain.this.DBConnection.SQLLiteDB().setTransactionSuccessful();
                                } catch (Exception ex) {
                                    System.out.print(ex.getMessage());
                                } finally {
                                    DBConnection.SQLLiteDB().endTransaction();
                                }
                            }
                        } finally {
                            // Runs in finally so every record advances the notification; with 40
                            // records, index 9 gives (10 / 40) × 100 = 25 percent.
                            double progress = ((i + 1) / (double) mTotalCount) * 100;
                            publishProgress((int) progress);
                        }
                    }
                } catch (Exception ex) {

                }
            } finally {
            }
            return null;
        }
    }

}
