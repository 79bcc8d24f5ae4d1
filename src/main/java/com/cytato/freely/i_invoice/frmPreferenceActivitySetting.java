/*
 * Settings screen that loads preferences from an XML resource, keeps their summaries in step with
 * the stored values, and runs server setup, license checks, backup and restore, and downloads of
 * server data into the local SQLite database. Menu actions and the nested screen's cancel either
 * open confirmation dialogs or start child activities. The single onClick routes dialog buttons by
 * the AButton field, and onActivityResult routes returns by request code: connection dialog, file
 * picker or multi-select sync list. Downloads run off the UI thread, through DownloadTask for
 * ordinary tables and inner AsyncTasks for debtor aging, outstanding payments and price history.
 * Those tasks read the shared AService, DBConnection and DBConnection2 fields, so each Download
 * method assigns its connection before it starts its task.
 */
package com.cytato.freely.i_invoice;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.PriceHistory.PriceHistoryRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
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
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmPreferenceActivitySetting extends PreferenceActivity  implements SharedPreferences.OnSharedPreferenceChangeListener, DialogInterface.OnClickListener {

    /**
     * Web-service client shared by the menu actions, the result handler and the inner tasks. A new
     * instance replaces it on each connection test, report sync, app sync and nested-screen open,
     * and the inner tasks use whichever instance is current when they run.
     */
    FreelyJSON AService;
    /**
     * Assigned by DownloadDebtorAging and DownloadPriceHistory just before their tasks start.
     * ProcessSync2, CommitAgingDate and ProcessSyncPriceHistory read it, so none of them may run
     * before one of those methods has assigned it.
     */
    DBConn DBConnection;
    /**
     * Assigned only by DownloadOutstandingPayment and read only by ProcessSyncDebtorOutstanding,
     * for its schema load and its per-row insert transactions.
     */
    DBConn DBConnection2;
    CheckBoxPreference chkPass = null;
    EditTextPreference edtPassword = null;
    EditTextPreference edtDatabase = null;
    EditTextPreference edtServerName = null;
    EditTextPreference edtUserID = null;
    EditTextPreference edtServerIIS = null;


    SwitchPreference swtUserID = null;
    SwitchPreference swtUseUDFSOField1 = null;
    SwitchPreference swtShowSpecialQty=null;
    SwitchPreference swtUseCatelogView=null;
    SwitchPreference swSearchItemMode = null;


    EditTextPreference edtSODocFormat = null;
    EditTextPreference edtSONextNumber = null;
    EditTextPreference edtCSDocFormat = null;
    EditTextPreference edtCSNextNumber = null;
    EditTextPreference edtDODocFormat = null;
    EditTextPreference edtDONextNumber = null;
    EditTextPreference edtIVDocFormat = null;
    EditTextPreference edtIVNextNumber = null;
    EditTextPreference edtARDocFormat = null;
    EditTextPreference edtARNextNumber = null;
    EditTextPreference edtLastSyncDate = null;

    ListPreference ListUDFSOListName = null;
    EditTextPreference edtServerURL = null;

    CheckBoxPreference chkDemo = null;
    CheckBoxPreference chkSalesOrder = null;
    CheckBoxPreference chkInvoice = null;
    CheckBoxPreference chkCashSales = null;
    CheckBoxPreference chkDeliveryOrder = null;

    EditTextPreference edtLicenseExpiredDate = null;
    EditTextPreference edtDeviceID = null;
    EditTextPreference edtPrintCount = null;

    ListPreference lisbluetooth = null;

    /**
     * Gate for the WebDialog result: onActivityResult drops a returned connection dialog unless
     * this is true. The test-connection menu item and cancelling a nested screen set it; the
     * sync-apps menu item and SyncAutoCountByWebService clear it.
     */
    boolean bIsTesting = false;
    /**
     * Records which confirmation dialog is showing, because every dialog uses this activity as its
     * button listener. onClick reads it to tell sync, debtor back-sync and restore apart, and with
     * None a button press does nothing.
     */
    Enumeration.IngeniousMessageBoxButtons AButton=Enumeration.IngeniousMessageBoxButtons.None;

    /**
     * Product code passed to GetLicense when a connection test returns RESULT_OK.
     */
    static final String ProductID="10103";
    /**
     * Choice made in the sync confirmation: YES gives true and NO gives false. It is passed to the
     * multi-select form, and later to every DownloadTask that the returned selection starts.
     */
    private boolean SyncAll=false;

    /**
     * Set to this activity when a report sync or an app sync starts.
     */
    private Context BaseContext=null;

    /**
     * Request code passed with the runtime storage permission requests in the file-picker branch
     * of onActivityResult.
     */
    private static final int REQUEST = 112;
    /**
     * Loads the preference XML inside its own try, so a failure there still lets the rest run. It
     * then looks up each preference by its key string, locks the fields that are filled by the
     * server or by sync rather than typed, and fills the Bluetooth list and the summaries. If any
     * lookup returns null, the first call on that preference throws into the outer catch and every
     * later step is skipped. Each key used here must therefore match a preference in the XML.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_frm_preference_activity_setting);

        try
        {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);

            try
            {
                addPreferencesFromResource(R.xml.usersetting);
            }
            catch (Exception ex)
            {

            }

            // Each preference is found by the text of its string resource, which must equal the
            // key declared in the XML for that preference.
            swSearchItemMode=(SwitchPreference)getPreferenceScreen().findPreference(getString(R.string.prefSmartSearch));
            edtSODocFormat=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefSODocFormat));
            edtSONextNumber=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefSONextNumber));
            edtCSDocFormat=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefCSDocFormat));
            edtCSNextNumber=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefCSNextNumber));

            edtDODocFormat=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefDODocFormat));
            edtDONextNumber=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefDONextNumber));

            edtIVDocFormat=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefIVDocFormat));
            edtIVNextNumber=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefIVNextNumber));

            edtARDocFormat=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefARDocFormat));
            edtARNextNumber=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefARNextNumber));
            edtDeviceID=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefDeviceID));
            edtPrintCount=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefPrintCount));
            lisbluetooth=(ListPreference)getPreferenceScreen().findPreference(getString(R.string.prefBlueToothDevice));


            swtUseUDFSOField1=(SwitchPreference) getPreferenceScreen().findPreference(getString(R.string.prefUseUDFSOField1));
            swtUseCatelogView=(SwitchPreference) getPreferenceScreen().findPreference(getString(R.string.prefUseCatelogView));

            ListUDFSOListName=(ListPreference)getPreferenceScreen().findPreference(getString(R.string.prefUDFSOListName1));
            edtLastSyncDate=(EditTextPreference) getPreferenceScreen().findPreference(getString(R.string.prefLastSyncDate));

            edtServerURL=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefServerURL));
            edtLicenseExpiredDate=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefLicenseExpiredDate));

            chkDemo=(CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.prefDemo));
            chkSalesOrder=(CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.prefSalesOrder));
            chkInvoice=(CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.prefInvoice));
            chkCashSales=(CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.prefCashSales));
            chkDeliveryOrder=(CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.prefDeliveryOrder));

            edtServerIIS=(EditTextPreference)getPreferenceScreen().findPreference(getString(R.string.prefServerIIS));

            // These fields show values written by onActivityResult (license flags, server version,
            // expiry date) or taken from the device, so they are display-only.
            chkDemo.setEnabled(false);
            edtDeviceID.setEnabled(false);
            chkSalesOrder.setEnabled(false);
            chkInvoice.setEnabled(false);
            edtServerIIS.setEnabled(false);
            chkCashSales.setEnabled(false);
            chkDeliveryOrder.setEnabled(false);

            edtLicenseExpiredDate.setEnabled(false);
            // The expiry and last-sync summaries come straight from the strings stored under these
            // keys; an absent key gives an empty summary.
            edtLicenseExpiredDate.setSummary(PreferenceManager.getDefaultSharedPreferences(this).getString("prefLicenseExpiredDate", ""));

            // Fills the printer list's entries; UpdateSummary then shows the stored choice from
            // the list's current value.
            GetBlueToothDevice();

            edtLastSyncDate.setSummary(PreferenceManager.getDefaultSharedPreferences(this).getString("prefLastSyncDate", ""));
            edtLastSyncDate.setEnabled(false);
            UpdateSummary();

            // The device ID summary comes from the application, not from the stored preference
            // value.
            edtDeviceID.setSummary(IngeniousApplication.getAndroidID());

            if (IngeniousApplication.IsDebug==false) {
                AService.GetVersion();
            }
        }
        catch(Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Opening a nested PreferenceScreen creates a new web-service client and registers this device
     * at once. Cancelling that screen's dialog, for example with back, sets bIsTesting and opens
     * the connection prompt, whose WebDialog result is then handled in onActivityResult. Any other
     * preference click only reaches the superclass call.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
        super.onPreferenceTreeClick(preferenceScreen, preference);

        // A nested preference screen prompts for the connection when it is closed
        if (preference instanceof PreferenceScreen) {
            final PreferenceScreen ps = (PreferenceScreen) preference;
            Context AContext=this.BaseContext;
            AService=new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
            AService.RegisterDevice(IngeniousApplication.DeviceInformation(this));

            ps.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    bIsTesting=true;
                    try
                    {
                        AService.PromptConnectionDialog();
                    }
                    catch (Exception ex)
                    {

                    }
                }
            });
        }

        return false;
    }

    /**
     * Builds the printer choice list from the paired Bluetooth devices, using each device name as
     * both label and stored value, and appends a PDF entry last in both branches. With paired
     * devices named A and B the list is A, B, PDF; with a null set it is just PDF. An exception
     * leaves the list's entries as they were.
     */
    private void GetBlueToothDevice()
    {
        try {
            Set<BluetoothDevice> ADevice= BluetoothUtil.getBlueToothDevice(getBaseContext());
            if (ADevice!=null) {
                // One extra slot is kept for PDF; after the loop intX equals the device count,
                // which is that slot's index.
                String[] entries = new String[ADevice.size() + 1];
                String[] values = new String[ADevice.size() + 1];

                int intX = 0;
                for (BluetoothDevice device : ADevice) {
                    entries[intX] = device.getName();
                    values[intX] = device.getName();
                    intX++;
                }
                entries[intX] = "PDF";
                values[intX] = "PDF";
                lisbluetooth.setEntries(entries);
                lisbluetooth.setEntryValues(values);
            }
            else
            {
                String[] entries = new String[1];
                String[] values=new String [1];
                entries[0]="PDF";
                values[0]="PDF";
                lisbluetooth.setEntries(entries);
                lisbluetooth.setEntryValues(values);
            }
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

    }

    /**
     * Fills the UDF list choice from the Name column of every row in the local UDFList table,
     * using the name as both label and value. A row whose Name cannot be read shows an alert and
     * leaves its slot null, and the loop still moves on. A failure in the query or in setting the
     * list shows a toast instead.
     */
    private void RefreshUDFListName()
    {
        try
        {
            DataTable ATemp=new DataTable("UDFList");
            String sql=String.format("Select * From UDFList Where 1=1 ");
            SQLLiteDataAdapter ASQL=new SQLLiteDataAdapter(new DBConn(this,true),String.format(sql),"UDFList");
            ASQL.Fill();
            if (ASQL.getDataTable()!=null)
            {
                String[] entries = new String[ASQL.getDataTable().Rows().size()];
                String[] values=new String [ASQL.getDataTable().Rows().size()];
                int i=0;
                // Walks the rows by index 0 to size-1; the index is advanced in finally so a
                // failing row cannot make the loop repeat forever.
                while (i<=ASQL.getDataTable().Rows().size() -1 )
                {
                    try
                    {
                        entries[i]= ASQL.getDataTable().Rows().get(i).getColumns().get(ASQL.getDataTable().getColumnIndex("Name")).getValue().toString();
                        values[i]=ASQL.getDataTable().Rows().get(i).getColumns().get(ASQL.getDataTable().getColumnIndex("Name")).getValue().toString();
                    }catch (Exception ex)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(frmPreferenceActivitySetting.this).setMessage(ex.getMessage()).setTitle(this.getString(R.string.DialogShortTitle))
                                .setPositiveButton("YES",null);
                        builder.show();
                    }
                    finally
                    {
                        i+=1;
                    }

                }

                ListUDFSOListName.setEntries(entries);
                ListUDFSOListName.setEntryValues(values);
            }
        }
        catch (Exception ex)
        {
            Toast toast = Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sqlsetting, menu);
        return true;
    }

    /**
     * Each menu item either starts its work directly (reset user, backup, restore picker,
     * connection test, report sync) or sets AButton and opens a dialog so that onClick knows which
     * action to run. Unmatched items, which include the action-bar home button, close the screen.
     * Exceptions become a toast. The connection test returns true; the other handled items return
     * false after their break.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       try {
           switch (item.getItemId()) {
               case R.id.SQL_btnBackSyncDebtor: {
                   // AButton must be set before show(), since onClick reads it when a button is
                   // pressed.
                   this.AButton = Enumeration.IngeniousMessageBoxButtons.BackSyncDebtor;

                   AlertDialog.Builder builder = new AlertDialog.Builder(frmPreferenceActivitySetting.this).setMessage("Do You Confirm To Sync Debtor To AutoCount?").setTitle(this.getString(R.string.DialogShortTitle))
                           .setPositiveButton("YES", this).setNegativeButton("NO", this);
                   builder.show();
               }
               break;
               case R.id.SQL_btnResetUser: {
                   try {
                       DBConn AConn = new DBConn(this, true);
                       // Deletes every local user-registration row. AButton is then set to None so
                       // the confirmation's YES press triggers nothing.
                       AConn.SQLLiteDB().execSQL(String.format("DELETE FROM Freely_Android_UserRegistration;"));
                       this.AButton = Enumeration.IngeniousMessageBoxButtons.None;

                       AlertDialog.Builder builder = new AlertDialog.Builder(frmPreferenceActivitySetting.this).setMessage("Reset User Profile success!").setTitle(this.getString(R.string.DialogShortTitle))
                               .setPositiveButton("YES", this);
                       builder.show();
                   } catch (Exception ex) {
                       ex.getMessage();
                   }

               }
               break;

               case R.id.SQL_btnBackup: {

                   DBConn AConn = new DBConn(getApplicationContext(), true);
                   if (AConn.Backup()) {
                       String toastText = "Database Exported!";
                       Toast toast = Toast.makeText(this, toastText, Toast.LENGTH_LONG);
                       toast.show();
                   } else {
                       String toastText = "Database Exported Fail!";
                       Toast toast = Toast.makeText(this, toastText, Toast.LENGTH_LONG);
                       toast.show();
                   }

               }
               break;
               case R.id.SQL_btnRestore: {
                   // The picker result comes back to onActivityResult under the OpenFileDialog
                   // ordinal, where the path is resolved and a restore confirmation is shown.
                   // Multiple selection is allowed, but only the first picked item is used there.
                   Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                   intent.setType("file/*");
                   intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                   startActivityForResult(Intent.createChooser(intent, "Select The DB File To Restore!"), Enumeration.IngeniousDialogResult.OpenFileDialog.ordinal());
               }
               break;
               // bIsTesting is set before the prompt so that the connection dialog's result is
               // processed and not dropped.
               case R.id.SQL_btnTestConn:
                   bIsTesting = true;
                   AService = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                   AService.RegisterDevice(IngeniousApplication.DeviceInformation(this));
                   AService.PromptConnectionDialog();
                   return true;
               case R.id.SQL_btnSyncReport: {
                   try {
                       AService = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                       // Work starts only when the service answers and device information is
                       // available; otherwise nothing happens and no message is shown.
                       if (AService.isServiceAlive() == true && IngeniousApplication.DeviceInformation(getApplicationContext()) != null) {
                           DBConn AConn = new DBConn(getApplicationContext(), true);

                           BaseContext = this;

                       DownloadTask ADown;
                           // Fixed list of ten tables fetched on every report sync. Each gets its
                           // own DownloadTask with syncAll false; they are started in this order
                           // but run in parallel on the thread pool, so they may finish in any
                           // order.
                           String TableListQueue[] = {"Freely_Android_Report", "Profile", "PlugIn_Ingenious_Registry", "Freely_SalesAgent_ItemGroup","Freely_SalesAgent_Location","Freely_VandingMachine", "Freely_UserDebtorType", "Freely_UserArea", "Freely_UserItemType","Freely_Android_User_FormatNumbering"};
                           // The loop index is the iSync field, shared with the selection loop in
                           // onActivityResult; each task receives the value it has when the task
                           // is created.
                           for (iSync=0;iSync<=TableListQueue.length -1;iSync++)
                           {
                               try {
                                   // Copied into a local so the listener captures this iteration's
                                   // table name and not a later value.
                                   String ATableName=TableListQueue[iSync];
                                   ADown= new DownloadTask(getApplicationContext(), iSync, TableListQueue[iSync], false, AConn, new FreelyProcessListener() {
                                       @Override
                                       public void onSuccess(FreelyProcessArgs args) {
                                           String ATable=ATableName;
                                           if (ATable.toUpperCase().equals("Freely_Android_User_FormatNumbering".toUpperCase()))
                                           {
                                               // Once the numbering table has arrived, the
                                               // summaries are refreshed so that the new document
                                               // formats and next numbers are shown.
                                               UpdateSummary();
                                           }
                                       }
                                   });
                                   ADown.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,0);
                               }catch (Exception ex)
                               {

                               }
                           }
                       }
                   } catch (Exception ex) {
                       System.out.print(ex.getMessage());
                       Toast toast = Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG);
                       toast.show();
                   }

               }
               break;

               case R.id.SQL_btnSyncApps: {
                   bIsTesting = false;
                   // Three-button dialog: YES syncs with the all flag, NO syncs without it, and
                   // Cancel does nothing; see onClick.
                   AButton = Enumeration.IngeniousMessageBoxButtons.Sync;

                   AlertDialog.Builder builder = new AlertDialog.Builder(frmPreferenceActivitySetting.this).setMessage(this.getString(R.string.AppConfirmSyncAll)).setTitle(this.getString(R.string.DialogShortTitle))
                           .setPositiveButton("YES", this).setNegativeButton("NO", this).setNeutralButton("Cancel",this);

                   builder.show();
               }
               break;
               default:
                   // finish runs before the superclass call, so the home or up button closes the
                   // screen.
                   this.finish();
                   return super.onOptionsItemSelected(item);
           }
       }catch (Exception ex)
       {
          Toast toast= Toast.makeText(this,ex.getMessage(),Toast.LENGTH_LONG);
           toast.show();
       }
        return false;
    }

    /**
     * Single listener for every dialog this activity shows; AButton decides what a press means.
     * For a sync, YES and NO both open the multi-select form and differ only in the syncAll flag,
     * and both then call Reset on a DBConn opened with false; the neutral Cancel does nothing. For
     * debtor back-sync only YES acts. Restore runs only on YES, using the path saved by the
     * file-picker branch.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

       if (this.AButton== Enumeration.IngeniousMessageBoxButtons.Sync)
       {
           if (which==DialogInterface.BUTTON_POSITIVE) {
               SyncAutoCountByWebService(true);
               DBConn AConn = new DBConn(this,false);
               AConn.Reset();
           }
           else if (which==DialogInterface.BUTTON_NEGATIVE)
           {
               SyncAutoCountByWebService(false);
               DBConn AConn = new DBConn(this,false);
               AConn.Reset();
           }
       }else if (this.AButton== Enumeration.IngeniousMessageBoxButtons.BackSyncDebtor)
       {
           if (which== DialogInterface.BUTTON_POSITIVE)
           {
               SyncDebtorMaster();
           }
       } else if (this.AButton== Enumeration.IngeniousMessageBoxButtons.Restore && which==DialogInterface.BUTTON_POSITIVE)
           {
               DBConn ADB = new DBConn(this,true);
               // sRetorePath is null when getPath could not resolve the picked item; the outcome
               // is reported only as a success or failure toast.
               if (ADB.Restore(this.sRetorePath)==true)
               {
                   String toastText = String.format("Restore DataBase Success!");
                   Toast toast = Toast.makeText(this, toastText, Toast.LENGTH_LONG);
                   toast.show();
               }
               else
               {
                   String toastText = String.format("Restore DataBase Fail!");
                   Toast toast = Toast.makeText(this, toastText, Toast.LENGTH_LONG);
                   toast.show();
               }

       }
    }

    /**
     * Stores the all-or-partial choice and clears bIsTesting so that a later WebDialog result is
     * dropped. When the service is reachable and device information exists, it opens the
     * multi-select form with SyncAll as an extra. The form's selection returns to onActivityResult
     * under MultiSelectSyncEntry, and the dedicated downloads started there use the AService
     * created here.
     */
    private void SyncAutoCountByWebService(boolean syncAll)
    {
        try
        {   SyncAll =syncAll;
            bIsTesting = false;
            AService = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
            if (AService.isServiceAlive()==true && IngeniousApplication.DeviceInformation(getApplicationContext())!=null) {
                DBConn AConn = new DBConn(getApplicationContext(), true);

                BaseContext=this;

                IngeniousIntentForm AForm=new IngeniousIntentForm(this,frmMultiSelectSync.class);
                AForm.putExtra("SyncAll",SyncAll);
                AForm.ShowDialog(Enumeration.IngeniousDialogResult.MultiSelectSyncEntry);
            }
        }
        catch (Exception ex)
        {
            System.out.print(ex.getMessage());
            Toast toast = Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Serializes every local Debtor row whose _id is above -1 into a JSON array and posts it in
     * one call through PostToAutoCountDebtor2. Each object carries all columns plus DeviceID and
     * TableName=Debtor. Nothing is posted when no row qualifies. Any error shows an alert whose
     * YES does nothing, because AButton is cleared first.
     */
    private void SyncDebtorMaster()
    {
        try
        {
            FreelyJSON AJSON=new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(this));
            // When the web service is set up, the connection prompt is opened first; the code goes
            // on to read and post the rows straight after this call.
            if (AJSON.isWebServiceSetup()==true) {
                AJSON.PromptConnectionDialog();
            }

            JSONArray jsonarray=new JSONArray();
            String sql=String.format("Select * From Debtor Where 1=1 ");
            DBConn AConn=new DBConn(this,true);
            SQLLiteDataAdapter ASQL=new SQLLiteDataAdapter(AConn,sql,"SO");
            ASQL.Fill();

            for (int i=0;i<=ASQL.getDataTable().Rows().size()-1;i++)
            {
                List<DataColumn> AColumns=ASQL.getDataTable().Rows().get(i).getColumns();
                // _id is parsed as a long, so a missing or non-numeric value throws and ends the
                // whole export in the catch.
                if (Long.parseLong(AColumns.get(ASQL.getDataTable().getColumnIndex("_id")).getValue().toString())>-1)
                {
                    JSONObject jsonobject=new JSONObject();

                    for (int x=0;x<=AColumns.size()-1;x++)
                    {
                        String sColName=AColumns.get(x).getColumnName();
                        // Double and float columns are sent as grouped text with two decimals, for
                        // example 1234.5 becomes 1,234.50; every other column is sent as its raw
                        // value.
                        if ((AColumns.get(x).getDataType() == Double.class) || (AColumns.get(x).getDataType() == double.class) || (AColumns.get(x).getDataType() == Double.class) || (AColumns.get(x).getDataType() == Float.class)) {
                            jsonobject.put(sColName, new DecimalFormat("#,###,##0.00").format(Convertion.StrToDbl(AColumns.get(x).getValue().toString())));
                        } else {
                            jsonobject.put(sColName, AColumns.get(x).getValue());
                        }

                    }
                    jsonobject.put("DeviceID", IngeniousApplication.getAndroidID());
                    jsonobject.put("TableName","Debtor");
                    jsonarray.put(jsonobject);
                }
            }
            if (jsonarray.length()>0)
            {
                AJSON.PostToAutoCountDebtor2(jsonarray);
            }
        }catch (Exception ex)
        {
            this.AButton=Enumeration.IngeniousMessageBoxButtons.None;
            AlertDialog.Builder builder=new AlertDialog.Builder(this).setMessage(ex.getMessage()).setTitle(this.getString(R.string.DialogShortTitle))
                    .setPositiveButton("YES",this);
            builder.show();
        }
    }

    /**
     * Registers the current device information through AService and toasts the result. It needs
     * AService already assigned; with a null client the call throws and only the error toast
     * appears. When the exception has no message, its toString is shown instead.
     */
    private void RegisterDevice()
    {
       try
       {
           IngeniousAndroidDevice ADevice=IngeniousApplication.DeviceInformation(this);
           AService.RegisterDevice(ADevice);
           String toastText = String.format("Register Device Success!");
           Toast toast = Toast.makeText(this, toastText, Toast.LENGTH_LONG);
           toast.show();
       }
       catch (Exception ex)
       {
           String toastText = ex.getMessage() != null ? ex.getMessage() : ex.toString();
           Toast toast = Toast.makeText(this, toastText, Toast.LENGTH_LONG);
           toast.show();
       }
    }

    /**
     * Refreshes each summary from its preference's current value, and shows a placeholder when the
     * value is null or empty. It is called from onCreate, on every shared-preference change, and
     * after the numbering table downloads. Everything runs inside one try, so an exception from a
     * preference missing from the screen stops the remaining summaries. The two list preferences
     * have their own inner try, so they cannot stop the rest.
     */
    private void UpdateSummary()
    {
        try {
            if ((edtServerURL.getText() == null ) || (edtServerURL.getText().length()==0))
            {
                edtServerURL.setSummary("Server URL.");
            }
            else
            {
                edtServerURL.setSummary(edtServerURL.getText());
            }
            try {
                if ((ListUDFSOListName.getValue() == null) || (ListUDFSOListName.getValue().length() == 0)) {
                    ListUDFSOListName.setSummary("Select UDF List.");
                } else {
                    ListUDFSOListName.setSummary(ListUDFSOListName.getValue());
                }
            }catch (Exception ex)
            {

            }

        try {
            if ((lisbluetooth.getValue() == null) || (lisbluetooth.getValue().length() == 0)) {
                lisbluetooth.setSummary("Select Bluetooth Device.");
            } else {
                lisbluetooth.setSummary(lisbluetooth.getValue());
            }
        }catch (Exception ex)
        {

        }
            // Both placeholder calls run and the second one wins, so an empty format shows
            // SO-<0000>; the CS, DO, IV and OR formats follow the same pattern.
            if ((edtSODocFormat.getText()==null) || (edtSODocFormat.getText().toString().length()==0)) {
                edtSODocFormat.setSummary("Sales Order Document No Format.");
                edtSODocFormat.setSummary("SO-<0000>");
            } else {
                edtSODocFormat.setSummary(edtSODocFormat.getText());
            }
        if ((edtSONextNumber.getText()==null) || (edtSONextNumber.getText().toString().length()==0)) {
            edtSONextNumber.setSummary("Next Number.");
        } else {
            edtSONextNumber.setSummary(edtSONextNumber.getText());
        }

            // The print count shows 1 when empty. Text that is not an integer, such as 2x, throws
            // in parseInt and leaves the previous summary in place.
            if ((edtPrintCount.getText()==null) || (edtPrintCount.getText().toString().length()==0)) {
                edtPrintCount.setSummary("Print Count : 1");
            } else {
                try {
                    int iPrint = Integer.parseInt(edtPrintCount.getText()) ;
                    edtPrintCount.setSummary(String.format("Print Count : %s",iPrint ));
                }catch (Exception ex)
                {

                }
            }
        if ((edtCSDocFormat.getText()==null) || (edtCSDocFormat.getText().toString().length()==0)) {
            edtCSDocFormat.setSummary("Cash Sales Document No Format.");
            edtCSDocFormat.setSummary("CS-<0000>");
        } else {
            edtCSDocFormat.setSummary(edtCSDocFormat.getText());
        }
        if ((edtCSNextNumber.getText()==null) || (edtCSNextNumber.getText().toString().length()==0)) {
            edtCSNextNumber.setSummary("Next Number.");
        } else {
            edtCSNextNumber.setSummary(edtCSNextNumber.getText());
        }

        if ((edtDODocFormat.getText()==null) || (edtDODocFormat.getText().toString().length()==0)) {
            edtDODocFormat.setSummary("Delivery Order Document No Format.");
            edtDODocFormat.setSummary("DO-<0000>");
        } else {
            edtDODocFormat.setSummary(edtDODocFormat.getText());
        }
        if ((edtDONextNumber.getText()==null) || (edtDONextNumber.getText().toString().length()==0)) {
            edtDONextNumber.setSummary("Next Number.");
        } else {
            edtDONextNumber.setSummary(edtDONextNumber.getText());
        }

        if ((edtIVDocFormat.getText()==null) || (edtIVDocFormat.getText().toString().length()==0)) {
            edtIVDocFormat.setSummary("Invoice Document No Format.");
            edtIVDocFormat.setSummary("IV-<0000>");
        } else {
            edtIVDocFormat.setSummary(edtIVDocFormat.getText());
        }
        if ((edtIVNextNumber.getText()==null) || (edtIVNextNumber.getText().toString().length()==0)) {
            edtIVNextNumber.setSummary("Next Number.");
        } else {
            edtIVNextNumber.setSummary(edtIVNextNumber.getText());
        }

        if ((edtARDocFormat.getText()==null) || (edtARDocFormat.getText().toString().length()==0)) {
            edtARDocFormat.setSummary("Payment Document No Format.");
            edtARDocFormat.setSummary("OR-<0000>");
        } else {
            edtARDocFormat.setSummary(edtARDocFormat.getText());
        }
        if ((edtARNextNumber.getText()==null) || (edtARNextNumber.getText().toString().length()==0)) {
            edtARNextNumber.setSummary("Next Number.");
        } else {
            edtARNextNumber.setSummary(edtARNextNumber.getText());
        }
        if ((edtIVDocFormat.getText()==null) || (edtIVDocFormat.getText().toString().length()==0)) {
            edtIVDocFormat.setSummary("Invoice Document No Format.");
            edtIVDocFormat.setSummary("IV-<0000>");
        } else {
            edtIVDocFormat.setSummary(edtIVDocFormat.getText());
        }
        if ((edtIVNextNumber.getText()==null) || (edtIVNextNumber.getText().toString().length()==0)) {
            edtIVNextNumber.setSummary("Next Number.");
        } else {
            edtIVNextNumber.setSummary(edtIVNextNumber.getText());
        }

        if ((edtServerIIS.getText()==null) || (edtServerIIS.getText().length()==0)) {
            edtServerIIS.setSummary("-");
        } else {
            edtServerIIS.setSummary(edtServerIIS.getText());
        }
        }catch (Exception ex)
        {

        }
    }

    /**
     * Loop index shared by the report-sync loop and the selected-sync loop; each DownloadTask gets
     * the value it has at construction.
     */
    int iSync=0;

    /**
     * File path chosen in the picker branch of onActivityResult and used by the restore
     * confirmation in onClick.
     */
    String sRetorePath="";
    /**
     * Dispatches on the request code. For WebDialog during a connection test, RESULT_OK stores the
     * server version, reads the license and updates the module checkboxes, and any other result
     * turns on offline mode. For OpenFileDialog it resolves the picked file and asks to confirm a
     * restore. For MultiSelectSyncEntry it downloads each selected table and records the sync
     * time. An exception shows an alert whose buttons act by whatever AButton holds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
       super.onActivityResult(requestCode, resultCode, resultData);
       try
       {
           if (requestCode == Enumeration.IngeniousDialogResult.WebDialog.ordinal())
           {
              if (bIsTesting==false)
              {
                  // A WebDialog result that arrives when no connection test was requested is
                  // dropped without changing offline mode.
                  return;
              }
               if (resultCode==RESULT_OK)
               {
                   if (AService != null)
                   {
                       String sGetVersion = "";
                       // In debug builds the version call is skipped, so an empty string is stored
                       // and shown.
                       if (IngeniousApplication.IsDebug==false) {
                           sGetVersion = AService.GetVersion();
                       }
                       PreferenceManager.getDefaultSharedPreferences(this).edit().putString("prefServerIIS", sGetVersion).commit();

                       edtServerIIS.setSummary(sGetVersion);

                       // The license is read only when a client exists. A missing key makes
                       // getBoolean or getString throw into the outer catch, which shows an alert
                       // and skips the success toast.
                       JSONObject AJSONObject=AService.GetLicense(ProductID);
                       if (AJSONObject!=null)
                       {
                           AService.GetServerDate();
                           boolean bIsDemo=AJSONObject.getBoolean("IsDemo");
                           boolean bIsPermanent=AJSONObject.getBoolean("IsPermanent");
                           boolean bIsSO=AJSONObject.getBoolean("SalesOrder");
                           boolean bIsIV=AJSONObject.getBoolean("Invoice");
                           boolean bIsCS=AJSONObject.getBoolean("CashSales");
                           boolean bIsDO=AJSONObject.getBoolean("DeliveryOrder");
                           boolean bIsStockTake=AJSONObject.getBoolean("StockTake");
                           String sExpiredDate=AJSONObject.getString("LicenseExpiredDate");
                           // For a non-permanent license the expiry is stored only after
                           // backslashes are stripped and the text parses as yyyy/MM/dd. A value
                           // that fails to parse is ignored, and the stored expiry stays as it
                           // was.
                           if (bIsPermanent==false)
                           {
                               try {
                                   SimpleDateFormat uiFormat = new SimpleDateFormat("yyyy/MM/dd");
                                   sExpiredDate = sExpiredDate.replace("\\", "");
                                   Date parsed = uiFormat.parse(sExpiredDate);
                                   edtLicenseExpiredDate.setSummary(sExpiredDate);
                                   edtLicenseExpiredDate.setText(sExpiredDate);
                                   PreferenceManager.getDefaultSharedPreferences(this).edit().putString("prefLicenseExpiredDate", sExpiredDate).commit();
                               } catch (Exception ex) {
                               }
                           }
                           else
                           {
                               edtLicenseExpiredDate.setSummary("Permanent License");
                           }

                           // A demo license unchecks all four module boxes whatever the module
                           // flags say; otherwise each box mirrors its own flag.
                           if (bIsDemo==true)
                           {
                               PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefDemo",true).commit();
                               chkDemo.setChecked(true);
                               chkSalesOrder.setChecked(false);
                               chkInvoice.setChecked(false);
                               chkCashSales.setChecked(false);
                               chkDeliveryOrder.setChecked(false);
                           }
                           else
                           {
                               PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefDemo",false).commit();
                               chkDemo.setChecked(false);
                               chkSalesOrder.setChecked(bIsSO);
                               chkInvoice.setChecked(bIsIV);
                               chkCashSales.setChecked(bIsCS);
                               chkDeliveryOrder.setChecked(bIsDO);
                           }

                       }
                   }
                   Toast.makeText(this, "Connection Success!", Toast.LENGTH_LONG)
                           .show();
                   // Offline mode follows the connection result: it is turned off on RESULT_OK and
                   // turned on for any other result code.
                   IngeniousApplication.setOfflineMode(false);
               }
               else
               {
                   Toast.makeText(this, "Connection Fail!", Toast.LENGTH_LONG)
                           .show();
                   IngeniousApplication.setOfflineMode(true);
               }
           }
           else if (requestCode == Enumeration.IngeniousDialogResult.OpenFileDialog.ordinal())
           {

               // The permission requests do not block; the restore confirmation below is shown
               // without waiting for an answer.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                   String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                   if (!hasPermissions(this, PERMISSIONS)) {
                       ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST );
                   }
               }
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                   String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
                   if (!hasPermissions(this, PERMISSIONS)) {
                       ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST );
                   }
               }

               this.AButton= Enumeration.IngeniousMessageBoxButtons.Restore;
               Uri uri = null;
               // A null resultData, as when the picker is cancelled, shows nothing. When the
               // picker returns items only in ClipData, the first item's Uri is used.
               if (resultData != null) {
                   uri = resultData.getData();
                   if (uri == null && resultData.getClipData() != null && resultData.getClipData().getItemCount() > 0) {
                       uri = resultData.getClipData().getItemAt(0).getUri();
                   }

                   Log.d("Restore", "File Uri: " + uri.toString());
                   // getPath gives a file-system path, or null for an unsupported scheme or a
                   // failed lookup.
                   sRetorePath=getPath(this,uri);
                   Log.d("Restore", "File Path: " + sRetorePath);
                   this.AButton= Enumeration.IngeniousMessageBoxButtons.Restore;
                   AlertDialog.Builder builder=new AlertDialog.Builder(frmPreferenceActivitySetting.this).setMessage(String.format(this.getString(R.string.AppConfrimToRestore))).setTitle(this.getString(R.string.DialogShortTitle))
                           .setPositiveButton("YES",this).setNegativeButton("NO",this);
                   builder.show();
               }
           }
           else if (requestCode == Enumeration.IngeniousDialogResult.MultiSelectSyncEntry.ordinal())
           {
               try
               {
                   // SyncList holds the table names chosen in the multi-select form. A missing
                   // extra throws into the inner catch, and nothing is synced.
                   Bundle b=resultData.getExtras();
                   String[] sArray=b.getStringArray("SyncList");
                   if (sArray.length>0) {

                       DBConn AConn = new DBConn(getApplicationContext(), true);

                       String TableListQueue[]=sArray;

                       // Names are compared ignoring case. DebtorAging, OutstandingPayment and
                       // PriceHistory start their own dedicated tasks; any other name becomes a
                       // DownloadTask on the thread pool that carries the SyncAll flag.
                       for (iSync=0;iSync<=TableListQueue.length-1;iSync++)
                       {
                           if (TableListQueue[iSync].toUpperCase().equals("DebtorAging".toUpperCase()))
                           {
                               DownloadDebtorAging();
                           }
                           else  if (TableListQueue[iSync].toUpperCase().equals("OutstandingPayment".toUpperCase()))
                           {
                               DownloadOutstandingPayment();
                               // After the outstanding-payment download starts, the Registry row
                               // with RegID 97 gets today's date as yyyy/MM/dd. An existing row is
                               // updated; otherwise a new row is inserted with RegType 1. The date
                               // is written when the task starts, not when it finishes.
                               Date AServerDate=new Date();
                               SimpleDateFormat uiFormat = new SimpleDateFormat("yyyy/MM/dd");

                               Cursor cU=AConn.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'",97),null);
                               try
                               {
                                   if (cU.getCount()>0) {

                                       String sqlX = String.format("Update Registry  Set RegValue=? Where RegID=?");
                                       SQLiteStatement stmtI = AConn.SQLLiteDB().compileStatement(sqlX);

                                       stmtI.bindString(1, uiFormat.format(AServerDate));
                                       stmtI.bindLong(2, Long.parseLong("97"));
                                       long id = stmtI.executeInsert();

                                   }
                                   else
                                   {
                                       String sqlX = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
                                       SQLiteStatement stmtI = AConn.SQLLiteDB().compileStatement(sqlX);
                                       stmtI.bindLong(1, Long.parseLong("97"));
                                       stmtI.bindLong(2,1);
                                       stmtI.bindString(3, uiFormat.format(AServerDate));
                                       long id = stmtI.executeInsert();

                                   }
                               }
                               catch (Exception ex)
                               {

                               }
                               finally
                               {
                                   if (cU!=null)
                                   {
                                       cU.close();
                                   }
                               }


                           }
                           else if (TableListQueue[iSync].toUpperCase().equals("PriceHistory".toUpperCase()))
                           {
                               DownloadPriceHistory();

                               // Same stamping as the block above, for RegID 98, after the
                               // price-history download starts.
                               Date AServerDate=new Date();
                               SimpleDateFormat uiFormat = new SimpleDateFormat("yyyy/MM/dd");

                               Cursor cU=AConn.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'",98),null);
                               try
                               {
                               if (cU.getCount()>0) {

                                   String sqlX = String.format("Update Registry  Set RegValue=? Where RegID=?");
                                   SQLiteStatement stmtI = AConn.SQLLiteDB().compileStatement(sqlX);

                                   stmtI.bindString(1, uiFormat.format(AServerDate));
                                   stmtI.bindLong(2, Long.parseLong("98"));
                                   long id = stmtI.executeInsert();

                               }
                               else
                               {
                                   String sqlX = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
                                   SQLiteStatement stmtI = AConn.SQLLiteDB().compileStatement(sqlX);
                                   stmtI.bindLong(1, Long.parseLong("98"));
                                   stmtI.bindLong(2,1);
                                   stmtI.bindString(3, uiFormat.format(AServerDate));
                                   long id = stmtI.executeInsert();

                               }
                               }
                               catch (Exception ex)
                               {

                               }
                               finally
                               {
                                   if (cU!=null)
                                   {
                                       cU.close();
                                   }
                               }
                           }
                           else
                           {
                               // Copied into a local so the listener sees this iteration's name
                               // and not a later one.
                               String ATableName=TableListQueue[iSync];
                               DownloadTask ADown= new DownloadTask(getApplicationContext(), iSync, TableListQueue[iSync],this.SyncAll, AConn,  new FreelyProcessListener() {
                                   @Override
                                   public void onSuccess(FreelyProcessArgs args) {
                                       String ATable=ATableName;
                                       if (ATable.toUpperCase().equals("Freely_Android_User_FormatNumbering".toUpperCase()))
                                       {
                                           UpdateSummary();
                                       }
                                   }
                               });
                               ADown.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,0);

                               try {
                                   // ItemBalQty and ItemBatchBalQty also stamp the Registry row
                                   // with RegID 99 with today's date, using the same
                                   // update-or-insert steps.
                                   if ((TableListQueue[iSync].toUpperCase().equals("ItemBalQty".toUpperCase())) || (TableListQueue[iSync].toUpperCase().equals("ItemBatchBalQty".toUpperCase()))) {
                                       Date AServerDate = new Date();
                                       SimpleDateFormat uiFormat = new SimpleDateFormat("yyyy/MM/dd");

                                       Cursor cU = AConn.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", 99), null);
                                       try {
                                       if (cU.getCount() > 0) {

                                           String sqlX = String.format("Update Registry  Set RegValue=? Where RegID=?");
                                           SQLiteStatement stmtI = AConn.SQLLiteDB().compileStatement(sqlX);

                                           stmtI.bindString(1, uiFormat.format(AServerDate));
                                           stmtI.bindLong(2, Long.parseLong("99"));
                                           long id = stmtI.executeInsert();

                                       } else {
                                           String sqlX = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
                                           SQLiteStatement stmtI = AConn.SQLLiteDB().compileStatement(sqlX);
                                           stmtI.bindLong(1, Long.parseLong("99"));
                                           stmtI.bindLong(2, 1);
                                           stmtI.bindString(3, uiFormat.format(AServerDate));
                                           long id = stmtI.executeInsert();

                                       }
                                       } finally {
                                           cU.close();
                                       }
                                   }
                               } catch (Exception ex) {
                                   ex.getMessage();
                               }
                           }
                       }

                       //FinishSync
                       SimpleDateFormat u = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                       // The last-sync time is recorded as yyyy/MM/dd HH:mm:ss once every selected
                       // download has been started; the tasks may still be running.
                       Date AServerDate=new Date();
                       PreferenceManager.getDefaultSharedPreferences(this).edit().putString("prefLastSyncDate", u.format(AServerDate)).commit();
                       edtLastSyncDate.setSummary(u.format(AServerDate));
                       edtLastSyncDate.setText(u.format(AServerDate));
                   }
               }catch (Exception ex)
               {
                   ex.getMessage();
               }
           }
       }
       catch (Exception ex)
       {
           AlertDialog.Builder builder=new AlertDialog.Builder(this).setMessage(ex.getMessage()).setTitle(this.getString(R.string.DialogShortTitle))
                   .setPositiveButton("YES",this).setNegativeButton("NO",this);
           builder.show();
       }

    }


    /**
     * Writes the debtor-aging tables produced by ProcessSync into SQLite, with a horizontal
     * progress dialog for each table. A table named Master, in any case, clears and refills
     * DebtorAging, and one named Detail clears and refills DebtorAgingDTL; tables with any other
     * name are skipped. Local columns are matched to incoming values by name. Each row is inserted
     * in its own transaction on DBConnection, so a failed row is dropped while the others
     * continue.
     */
    private class ProcessSync2 extends AsyncTask<Object, Integer, Void> {

        List<DataTable> AResult = null;
        Context context;
        private ProgressDialog dialog;

        private int iTotalTable = 0;
        private int iTotalRow = 0;

        String sTableName = "";

        public ProcessSync2(Context context) {
            this.context = context;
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
                int iProg = values[0];
                // The values are zero-based row indexes, so with 5 rows the bar reaches 4 of 5
                // before the dialog is dismissed.
                dialog.setProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void v) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(Object... params) {
            // The single parameter must be the List<DataTable> handed over by ProcessSync's
            // listener.
            AResult= (List<DataTable>) params[0];
            try {
                if (AResult.size()>0) {
                    SQLiteDatabase db = new DBConn(context, true).SQLLiteDB();
                    for (int i=0;i<=AResult.size()-1;i++) {
                        String dTableName=AResult.get(i).getTableName();

                        DataTable currentTableSchema=AResult.get(i);
                        SQLLiteDataAdapter AAdapter=null;
                        if (dTableName.toUpperCase().equals("Master".toUpperCase()))
                        {
                            // The delete runs through a separate connection opened above, while
                            // the schema load and the inserts use DBConnection. The old aging rows
                            // are gone even when no new rows follow.
                            db.execSQL("Delete From DebtorAging;");
                            AAdapter = new SQLLiteDataAdapter(DBConnection, "Select * From DebtorAging Limit 1", "DebtorAging");
                            AAdapter.FillSchema();
                            if (AAdapter.getDataTable() == null) {
                                continue;
                            }
                        }
                        else if (dTableName.toUpperCase().equals("Detail".toUpperCase()))
                        {
                            db.execSQL("Delete From DebtorAgingDTL;");
                            AAdapter = new SQLLiteDataAdapter(DBConnection, "Select * From DebtorAgingDTL Limit 1", "DebtorAgingDTL");
                            AAdapter.FillSchema();
                            if (AAdapter.getDataTable() == null) {
                                continue;
                            }
                        }


                        if (AAdapter!=null) {
                            dialog.setProgress(0);
                            // The maximum is reset for each table to that table's incoming row
                            // count.
                            dialog.setMax(currentTableSchema.Rows().size());
                            int strLength = AAdapter.getDataTable().getColumns().size() - 1;
                            for (int row = 0; row <= currentTableSchema.Rows().size() - 1; row++) {
                                publishProgress(row);
                                AAdapter.getInsertCommand().clearBindings();
                                SQLiteStatement stmt = AAdapter.getInsertCommand();
                                for (int col = 0; col <= strLength; col++) {
                                    DataColumn srcColumn = AAdapter.getDataTable().getColumns().get(col);
                                    String sColName = srcColumn.getColumnName();

                                    //Skip Autoincrement ID
                                    if (srcColumn.getColumnName().toUpperCase().equals("_id".toUpperCase())) {

                                    } else {
                                        int x = AAdapter.getDataTable().getColumnIndex(sColName);
                                        if (x > -1) {
                                            if (currentTableSchema.Rows().get(row).getColumnIndex(sColName)>-1) {
                                                Object Value = currentTableSchema.Rows().get(row).Items(sColName);
                                                // A value whose text is null, in any case, binds as
                                                // SQL NULL. Blank numeric text is left unbound, so
                                                // it stays NULL after clearBindings.
                                                if (Value.toString().toUpperCase().equals("null".toUpperCase())) {
                                                    AAdapter.getInsertCommand().bindNull(x);
                                                } else if (srcColumn.getDataType() == String.class) {
                                                    stmt.bindString(col, Value.toString());
                                                } else if (srcColumn.getDataType() == int.class || srcColumn.getDataType() == long.class) {
                                                    if (Value.toString().trim().length() > 0) {
                                                        stmt.bindLong(col, Long.parseLong(Value.toString()));
                                                    }
                                                } else if (srcColumn.getDataType() == Date.class) {
                                                    // Date text is parsed and then re-formatted in the
                                                    // same pattern; text that fails to parse leaves the
                                                    // column unbound.
                                                    DateFormat u = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                                    try {
                                                        stmt.bindString(col, u.format(u.parse(Value.toString())));
                                                    } catch (Exception ex) {
                                                        System.out.print(ex.getMessage());
                                                    }

                                                } else if ((srcColumn.getDataType() == Double.class) || (srcColumn.getDataType() == double.class) || (srcColumn.getDataType() == float.class) || (srcColumn.getDataType() == Float.class)) {
                                                    if (Value.toString().trim().length() > 0) {
                                                        stmt.bindDouble(col, Double.parseDouble(Value.toString()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (stmt != null) {
                                    try {
                                        // Each insert gets its own transaction, so a failed row
                                        // rolls back alone and the loop goes on.
                                        DBConnection.SQLLiteDB().beginTransaction();
                                        stmt.executeInsert();
                                        DBConnection.SQLLiteDB().setTransactionSuccessful();
                                    } catch (Exception ex) {
                                        System.out.print(ex.getMessage());
                                    } finally {
                                        DBConnection.SQLLiteDB().endTransaction();
                                    }

                                }
                            }
                        }
                    }


                }
            } catch (Exception ex) {
                ex.getMessage();
            }

            return null;
        }
    }

    /**
     * Replaces the local PriceHistory table with the records AService returns for the filter built
     * in DownloadPriceHistory, and reports percent progress in a notification. When the service is
     * down or returns no records, the table is left untouched. Otherwise every row is deleted and
     * one row is inserted per record.
     */
    private class ProcessSyncPriceHistory extends AsyncTask<Object, Integer, Void> {

        private NotificationHelper mNotificationHelper;
        List<DataTable> AResult = null;
        Context context;

        public ProcessSyncPriceHistory(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            mNotificationHelper = new NotificationHelper(context);
            // The notification is created before the background work starts; progress updates and
            // completion go to this same helper.
            mNotificationHelper.createNotification(98,"PriceHistory");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mNotificationHelper.progressUpdate(Integer.parseInt(values[0].toString()));
        }

        @Override
        protected void onPostExecute(Void v) {
            mNotificationHelper.completed();
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                if (AService.isServiceAlive()==false)
                {
                    return  null;
                }
                // The single parameter must be the FreelyPriceHistory filter built in
                // DownloadPriceHistory.
                FreelyPriceHistory ATPPriceHistory = (FreelyPriceHistory) params[0];
                List<PriceHistoryRecord> AList = AService.GetPriceHistory(ATPPriceHistory);
                if (AList.size() <= 0)
                {
                    return null;
                }

                SQLiteDatabase db = new DBConn(context, true).SQLLiteDB();
                db.execSQL("Delete From PriceHistory;");
                SQLLiteDataAdapter AAdapter = new SQLLiteDataAdapter(DBConnection, "Select * From PriceHistory Limit 1", "PriceHistory");
                AAdapter.FillSchema();
                if (AAdapter.getDataTable() == null) {
                    return null;
                }

                int iTotal = AList.size();
                int strLength = AAdapter.getDataTable().getColumns().size() - 1;
                for (int row = 0; row <= AList.size() - 1; row++) {
                    try {
                        AAdapter.getInsertCommand().clearBindings();
                        SQLiteStatement stmt = AAdapter.getInsertCommand();
                        for (int col = 0; col <= strLength; col++) {
                            DataColumn srcColumn = AAdapter.getDataTable().getColumns().get(col);
                            String sColName = srcColumn.getColumnName();

                            //Skip Autoincrement ID
                            if (srcColumn.getColumnName().toUpperCase().equals("_id".toUpperCase())) {

                            } else {
                                int x = AAdapter.getDataTable().getColumnIndex(sColName);
                                if (x > -1) {
                                    Object Value = "";
                                    // Only nine column names are mapped to record getters. Any
                                    // other local column keeps the empty-string default, which
                                    // binds as empty text for string columns and is skipped for
                                    // numeric ones.
                                    if (sColName.toUpperCase().equals("ItemCode".toUpperCase())) {
                                        Value = AList.get(row).getItemCode();
                                    } else if (sColName.toUpperCase().equals("DebtorCode".toUpperCase())) {
                                        Value = AList.get(row).getDebtorCode();
                                    } else if (sColName.toUpperCase().equals("Description".toUpperCase())) {
                                        Value = AList.get(row).getDescription();
                                    } else if (sColName.toUpperCase().equals("UOM".toUpperCase())) {
                                        Value = AList.get(row).getUOM();
                                    } else if (sColName.toUpperCase().equals("DocType".toUpperCase())) {
                                        Value = AList.get(row).getDocType();
                                    } else if (sColName.toUpperCase().equals("DocNo".toUpperCase())) {
                                        Value = AList.get(row).getDocNo();
                                    } else if (sColName.toUpperCase().equals("Qty".toUpperCase())) {
                                        Value = AList.get(row).getQty();
                                    } else if (sColName.toUpperCase().equals("UnitPrice".toUpperCase())) {
                                        Value = AList.get(row).getUnitPrice();
                                    } else if (sColName.toUpperCase().equals("SubTotal".toUpperCase())) {
                                        Value = AList.get(row).getSubTotal();
                                    }

                                    if (Value.toString().toUpperCase().equals("null".toUpperCase())) {
                                        AAdapter.getInsertCommand().bindNull(x);
                                    } else if (srcColumn.getDataType() == String.class) {
                                        stmt.bindString(col, Value.toString());
                                    } else if (srcColumn.getDataType() == int.class || srcColumn.getDataType() == long.class) {
                                        if (Value.toString().trim().length() > 0) {
                                            stmt.bindLong(col, Long.parseLong(Value.toString()));
                                        }
                                    } else if (srcColumn.getDataType() == Date.class) {
                                        DateFormat u = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                        try {
                                            stmt.bindString(col, u.format(u.parse(Value.toString())));
                                        } catch (Exception ex) {
                                            System.out.print(ex.getMessage());
                                        }

                                    } else if ((srcColumn.getDataType() == Double.class) || (srcColumn.getDataType() == double.class) || (srcColumn.getDataType() == float.class) || (srcColumn.getDataType() == Float.class)) {
                                        if (Value.toString().trim().length() > 0) {
                                            stmt.bindDouble(col, Double.parseDouble(Value.toString()));
                                        }
                                    }
                                }
                            }
                        }

                        if (stmt != null) {
                            try {
                                DBConnection.SQLLiteDB().beginTransaction();
                                stmt.executeInsert();
                                DBConnection.SQLLiteDB().setTransactionSuccessful();
                            } catch (Exception ex) {
                                System.out.print(ex.getMessage());
                            } finally {
                                DBConnection.SQLLiteDB().endTransaction();
                            }
                        }
                    } finally {
                        // Progress is computed in finally so failed rows still advance it; with 4
                        // records the updates are 25, 50, 75 and 100.
                        double dProgress = ((row + 1) / (double) iTotal) * 100;
                        publishProgress((int) dProgress);
                    }
                }
            }
            catch (Exception ex)
            {
                return null;
            }

            return null;
        }
    }

    /**
     * Rebuilds the local OutstandingPayment table from a query posted to the web service. The
     * query covers invoices and debit notes that are not cancelled and have Outstanding above
     * zero, joined with debtor and currency details. Each returned JSON object becomes one row,
     * with columns matched by name; a key absent from the object leaves its column unbound.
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
            mNotificationHelper.createNotification(998,"Payment Outstanding");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mNotificationHelper.progressUpdate(Integer.parseInt(values[0].toString()));
        }

        @Override
        protected void onPostExecute(Void v) {
            mNotificationHelper.completed();
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                if (AService.isServiceAlive()==false)
                {
                    return  null;
                }

                // The query text is sent as-is through PostSQLAsJSON. The two UNION ALL branches
                // tag their rows IN and DN in DocType, and only the invoice branch fills
                // AndroidDocNo from the linked IV record.
                String sql = "With AResult as {" +
                        "SELECT A.DocKey, A.DocNo, C.UDF_AndDocNo as AndroidDocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'IN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding,"+
                        " B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID"+
                        " FROM ARInvoice A INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo "+
                        "LEFT OUTER JOIN IV C ON C.DocKey = A.SourceKey AND A.SourceType ='IV' "+
                        "LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode  "+
                        "WHERE  A.Cancelled = 'F'  "+
                        "UNION ALL   "+
                        "SELECT A.DocKey, A.DocNo,'' as AndroidDocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'DN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding,"+
                        " B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID"+
                        " FROM ARDN A  "+
                        "INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode    "+
                        "WHERE  A.Cancelled = 'F'    "+
                        "} "+
                        String.format("Select * From AResult Where  Outstanding > 0");

                String sqlDebtor = String.format("Select  * From Debtor WHERE 1=1");

                SQLLiteDataAdapter ASQLDebtor=new SQLLiteDataAdapter(DBConnection2,sqlDebtor,"Debtor");
                ASQLDebtor.FillSchema();
                DataTable ADebtor=ASQLDebtor.getDataTable();

                SQLiteDatabase db = new DBConn(context, true).SQLLiteDB();
                // The table is cleared before the query is posted, so a null or empty reply leaves
                // it empty.
                db.execSQL("Delete From OutstandingPayment;");
                SQLLiteDataAdapter AAdapter = new SQLLiteDataAdapter(DBConnection2, "Select * From OutstandingPayment Limit 1", "OutstandingPayment");
                AAdapter.FillSchema();
                DataTable currentTableSchema = AAdapter.getDataTable();

                if (currentTableSchema == null) {
                    return null;
                }

                int strLength = AAdapter.getDataTable().getColumns().size() - 1;

                JSONArray jsonarray=AService.PostSQLAsJSON(new FreelySQLQuery(sql));
                if (jsonarray==null)
                {
                    return  null;
                }

                if (jsonarray.length()>0) {

                    // One compiled insert is reused for every row; clearBindings at the start of
                    // each row keeps values from the previous row out of columns that the current
                    // object lacks.
                    SQLiteStatement stmt = AAdapter.getInsertCommand();
                    for (int row = 0; row <= jsonarray.length() - 1; row++) {
                        try {
                            AAdapter.getInsertCommand().clearBindings();
                            // A row that throws, for example a non-object element or a non-numeric
                            // value in a number column, is dropped by the empty catch, and
                            // progress still advances in finally.
                            JSONObject obj = (JSONObject) jsonarray.get(row);
                            for (int col = 0; col <= strLength; col++) {
                                DataColumn srcColumn = AAdapter.getDataTable().getColumns().get(col);
                                String sColName = srcColumn.getColumnName();

                                //Skip Autoincrement ID
                                if (srcColumn.getColumnName().toUpperCase().equals("_id".toUpperCase())) {

                                } else {
                                    int x = AAdapter.getDataTable().getColumnIndex(sColName);
                                    if (x > -1) {
                                        if (obj.has(sColName)) {
                                            Object Value = obj.get(sColName);
                                            if (Value.toString().toUpperCase().equals("null".toUpperCase())) {
                                                AAdapter.getInsertCommand().bindNull(x);
                                            } else if (srcColumn.getDataType() == String.class) {
                                                stmt.bindString(col, Value.toString());
                                            } else if (srcColumn.getDataType() == int.class || srcColumn.getDataType() == long.class) {
                                                if (Value.toString().trim().length() > 0) {
                                                    stmt.bindLong(col, Long.parseLong(Value.toString()));
                                                }
                                            } else if (srcColumn.getDataType() == Date.class) {
                                                // When the first parse fails, a second parse is
                                                // tried; if that also fails, the column stays
                                                // unbound.
                                                DateFormat u = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                                DateFormat u2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                                try {
                                                    stmt.bindString(col, u.format(u.parse(Value.toString())));
                                                } catch (Exception ex) {
                                                    try {
                                                        stmt.bindString(col, u.format(u2.parse(Value.toString())));
                                                    } catch (Exception ex2) {
                                                        System.out.print(ex.getMessage());
                                                    }
                                                    System.out.print(ex.getMessage());
                                                }

                                            } else if ((srcColumn.getDataType() == Double.class) || (srcColumn.getDataType() == double.class) || (srcColumn.getDataType() == float.class) || (srcColumn.getDataType() == Float.class)) {
                                                if (Value.toString().trim().length() > 0) {
                                                    stmt.bindDouble(col, Double.parseDouble(Value.toString()));
                                                }
                                            }

                                            if (Value.toString().toUpperCase().equals("null".toUpperCase())) {
                                                AAdapter.getInsertCommand().bindNull(x);
                                            } else if (srcColumn.getDataType() == String.class) {
                                                stmt.bindString(col, Value.toString());
                                            } else if (srcColumn.getDataType() == int.class || srcColumn.getDataType() == long.class) {
                                                if (Value.toString().trim().length() > 0) {
                                                    stmt.bindLong(col, Long.parseLong(Value.toString()));
                                                }
                                            } else if (srcColumn.getDataType() == Date.class) {
                                                DateFormat u = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                                try {
                                                    stmt.bindString(col, u.format(u.parse(Value.toString())));
                                                } catch (Exception ex) {
                                                    System.out.print(ex.getMessage());
                                                }

                                            } else if ((srcColumn.getDataType() == Double.class) || (srcColumn.getDataType() == double.class) || (srcColumn.getDataType() == float.class) || (srcColumn.getDataType() == Float.class)) {
                                                if (Value.toString().trim().length() > 0) {
                                                    stmt.bindDouble(col, Double.parseDouble(Value.toString()));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (stmt != null) {
                                try {
                                    // Each row is inserted in its own transaction on
                                    // DBConnection2.
                                    DBConnection2.SQLLiteDB().beginTransaction();
                                    stmt.executeInsert();
                                    DBConnection2.SQLLiteDB().setTransactionSuccessful();
                                } catch (Exception ex) {
                                    System.out.print(ex.getMessage());
                                } finally {
                                    DBConnection2.SQLLiteDB().endTransaction();
                                }

                            }
                        } catch (Exception ex) {

                        } finally {
                            double dProgress = ((row + 1) / (double) jsonarray.length()) * 100;
                            publishProgress((int) dProgress);
                        }
                    }
                }

            }
            catch(Exception ex)
            {
                ex.getMessage();

                return null;
            }

            return  null;
        }
    }

    /**
     * Turns the JSON reply from GetDebtorAgingAsync into DataTables in the background. In
     * onPostExecute, which AsyncTask runs on the UI thread, it hands the list to its listener with
     * the original context as sender.
     */
    private class ProcessSync extends AsyncTask<Object, Integer, Void> {

        List<DataTable> AObject = null;
        Context context;
        private FreelyProcessListener listener;

        private int iTotalTable = 0;
        private int iTotalRow = 0;

        String sTableName = "";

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
                int iProg = values[0];
            }

        }

        @Override
        protected void onPostExecute(Void v) {
            if (listener != null) {
                FreelyProcessArgs e = new FreelyProcessArgs();
                e.setResult(AObject);
                e.setSender(this.context);
                listener.onSuccess(e);
            }


        }

        @Override
        protected Void doInBackground(Object... params) {
            JSONObject jsonobject = (JSONObject) params[0];

            AObject = GetDataSet(jsonobject);

            return null;
        }

        /**
         * Keeps only the top-level keys named Master or Detail, in any case, each holding an array
         * of row objects. Columns come from the first row's keys, all typed String, and a later
         * row missing one of them throws in getString and is skipped. Example:
         * {Master:[{A:1,B:2},{A:3}], Other:[...]} yields one table, Master, with columns A and B
         * and one row. Null input or a parse error gives an empty list.
         */
        private List<DataTable> GetDataSet(JSONObject obj) {
            List<DataTable> List = new ArrayList<DataTable>();

            DataTable currentTableSchema;
            if (obj != null) {
                try {
                    iTotalTable = obj.names().length();

                    for (int i = 0; i <= obj.names().length() - 1; i++) {
                        sTableName = obj.names().get(i).toString();
                        if ((sTableName.toUpperCase().equals("MASTER".toUpperCase())) || (sTableName.toUpperCase().equals("DETAIL".toUpperCase()))) {
                            currentTableSchema = new DataTable(sTableName);

                            JSONArray ARows = obj.getJSONArray(sTableName);
                            if (ARows.length() > 0) {
                                // Columns are taken from the first row
                                JSONObject Item = ARows.getJSONObject(0);

                                for (int x = 0; x <= Item.names().length() - 1; x++) {
                                    String sItem = Item.names().get(x).toString();
                                    currentTableSchema.getColumns().add(new DataColumn(sItem, String.class));

                                }
                            }

                            iTotalRow = ARows.length();

                            for (int row = 0; row <= ARows.length() - 1; row++) {
                                // Reports the row index together with the table index;
                                // onProgressUpdate here reads only the first value.
                                publishProgress(row, i);


                                try {
                                    DataRow dRow = currentTableSchema.NewRow();
                                    for (int col = 0; col <= currentTableSchema.getColumns().size() - 1; col++) {
                                        dRow.getColumns().get(col).setValue(ARows.getJSONObject(row).getString(dRow.getColumns().get(col).getColumnName()));
                                    }
                                    currentTableSchema.Rows().add(dRow);
                                } catch (Exception ex) {

                                }
                            }

                            List.add(currentTableSchema);
                        }
                    }

                    int iCount = List.size();
                    return List;

                } catch (Exception ex) {

                }

            }

            return new ArrayList<DataTable>();
        }
    }



    /**
     * Assigns DBConnection2 before the task starts, since the task reads it in doInBackground.
     * Errors while starting the task are swallowed.
     */
    private  void DownloadOutstandingPayment()
    {
        DBConnection2=new DBConn(this,true);
        try
        {
            ProcessSyncDebtorOutstanding AProcess=new ProcessSyncDebtorOutstanding(this);
            AProcess.execute().getStatus();
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Stamps today's date as the aging date, then asks AService for the aging report
     * asynchronously. The reply is parsed by ProcessSync and then written by ProcessSync2, chained
     * through their listeners. DBConnection is assigned first because CommitAgingDate and
     * ProcessSync2 both use it. AService must already exist, as it does after
     * SyncAutoCountByWebService.
     */
    private  void DownloadDebtorAging()
    {
        DBConnection=new DBConn(this,true);
        FreelyDebtorAging AAging=new FreelyDebtorAging();
        try
        {
            SimpleDateFormat uiFormat=new SimpleDateFormat("yyyy/MM/dd");
            Date AServerDate=new Date();

            AAging.setReportDate(uiFormat.format(AServerDate));

            CommitAgingDate(uiFormat.format(AServerDate));

            try
            {

                AService.GetDebtorAgingAsync(AAging, new FreelyProcessListener() {
                    @Override
                    public void onSuccess(FreelyProcessArgs args) {
                        try {

                            // The sender of each step's args is passed on as the next task's
                            // context, so the progress dialog in ProcessSync2 is built on that
                            // context.
                            ProcessSync AProcess=new ProcessSync((Context)args.getSender(), new FreelyProcessListener() {
                                @Override
                                public void onSuccess(FreelyProcessArgs args) {
                                    final List<DataTable> AList= (List<DataTable>) args.getResult();
                                    ProcessSync2 AProcess2=new ProcessSync2((Context)args.getSender());
                                    AProcess2.execute(AList).getStatus();
                                }
                            });
                            AProcess.execute(args.getResult()).getStatus();
                        }catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                });
            }catch (Exception ex)
            {
                ex.getMessage();
            }


        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Writes the given date into the existing Registry row with RegID 100 through DBConnection.
     * When that row is absent nothing is inserted, and errors are ignored.
     */
    private void CommitAgingDate(String sDate )
    {
        try
        {
            SQLLiteDataAdapter ASQLDebtorAging=new SQLLiteDataAdapter(DBConnection,"Select * From DebtorAging","DebtorAging");
            String sqlX = String.format("Update Registry  Set RegValue=? Where RegID=?");
            SQLiteStatement stmtI =ASQLDebtorAging.SQLLiteConn().SQLLiteDB().compileStatement(sqlX);
            stmtI.bindString(1, sDate);
            stmtI.bindLong(2,Long.parseLong("100"));
            long id = stmtI.executeInsert();
        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Requests price history with blank debtor, item and UOM filters and a document date three
     * calendar months before today, as yyyy/MM/dd. Calendar.add clamps the day, so a run on the
     * 31st lands on the last day of a shorter target month. DBConnection is assigned first because
     * the task writes through it.
     */
    private  void DownloadPriceHistory()
    {
        DBConnection=new DBConn(this,true);
        try
        {
            FreelyPriceHistory ATPPriceHistory=new FreelyPriceHistory();
            ATPPriceHistory.setDebtorCode("");
            ATPPriceHistory.setItemCode("");
            ATPPriceHistory.setUOM("");
            SimpleDateFormat uiFormat=new SimpleDateFormat("yyyy/MM/dd");
            Date AServerDate=new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(AServerDate);
            c.add(Calendar.MONTH,-3);
            Date threeMonthsAgo = c.getTime();

            ATPPriceHistory.setDocDate(uiFormat.format(threeMonthsAgo));

            ProcessSyncPriceHistory AProcess=new ProcessSyncPriceHistory(this);
            AProcess.execute(ATPPriceHistory).getStatus();
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Returns true when every permission is granted. It also returns true below API 23, or when
     * the context or the list is null, because no check runs then.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Turns a picked Uri into a file-system path. Content URIs are looked up in the MediaStore
     * DATA column and file URIs give their own path. Any other scheme, an empty cursor or a query
     * error gives null.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Video.Media.DATA};
            Cursor cursor = null;
            try { cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Listens for preference changes only while the screen is in the foreground; this pairs with
     * the unregister in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }catch (Exception ex)
        {

        }
    }

    /**
     * A change to any key refreshes all the summaries, not just the one that changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        UpdateSummary();
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }catch (Exception ex)
        {

        }
    }
}
