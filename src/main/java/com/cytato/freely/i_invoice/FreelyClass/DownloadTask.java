/*
 * Pulls one table's rows from a remote SQL service as JSON and merges them into the local SQLite
 * copy, while a notification shows progress. The constructor stores the context, connection, sync
 * mode and listener; onPreExecute opens the notification, doInBackground fetches and writes rows
 * and publishes a percentage that onProgressUpdate forwards, and onPostExecute closes the
 * notification and reports the table name to the listener. A full sync empties the local table
 * first and overwrites rows; an incremental sync deletes and re-inserts rows one key at a time,
 * and limits Item and ItemUOM to recent changes. The numbering table updates preferences instead
 * of rows, and UDF rows also add matching columns locally. Errors are written to a timestamped log
 * file on external storage rather than thrown.
 */
package com.cytato.freely.i_invoice.FreelyClass;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyService.IngeniousAndroidDevice;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessListener;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQL.SQL;
import com.cytato.freely.i_invoice.FreelyClass.SQL.SQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs once per table: the caller creates one task per table and notification ID, and is told
 * through the listener when that table has finished.
 */
public class DownloadTask extends AsyncTask implements FreelyProcessListener {
    FreelyProcessListener AFreelylistener;
    private FreelyJSON AService =null;
    private Context BaseContext=null;
    private FreelyProcessListener listener;
    /**
     * Identifies this task's notification, so parallel tasks for different tables each update
     * their own progress bar.
     */
    private int NOTIF_ID;
    private NotificationHelper mNotificationHelper;
    private String TABLE_NAME;
    /**
     * When true, the local table is emptied before the download and existing rows are updated;
     * when false, each downloaded row replaces only the local row with the same key.
     */
    private boolean isSyncAll=false;
    private String _LogFileName="AndroidLog";
    /**
     * Connection used for the schema load, the existence lookups and the row writes; the deletes
     * go through separately created connections.
     */
    private DBConn DBConnection =null;

    /**
     * Any exception here is logged and the notification is marked complete, so a task that failed
     * to set up still clears its notification.
     */
    public DownloadTask(final Context context, int NotificationID, String TableName, boolean isSyncAll, DBConn _DBConnection, FreelyProcessListener detailListener){
        try {
            BaseContext = context;
            listener = detailListener;
            mNotificationHelper = new NotificationHelper(BaseContext);
            NOTIF_ID = NotificationID;
            TABLE_NAME = TableName;
            this.isSyncAll = isSyncAll;
            this.DBConnection = _DBConnection;
            AService = new FreelyJSON(BaseContext, PreferenceManager.getDefaultSharedPreferences(BaseContext));

            // The comparison ignores case, so any casing of the Freely registry name becomes the
            // Ingenious name used by the queries below; onPreExecute maps it back for display.
            if (TABLE_NAME.toUpperCase().equals("PlugIn_Freely_Registry".toUpperCase())) {
                TABLE_NAME = "PlugIn_Ingenious_Registry";
            }
        }catch (Exception ex){
            ex.getMessage();
            OnException(ex);
            mNotificationHelper.completed();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        JSONArray jarray = null;
        try{
            // Every path of the processing block returns; a table not in the list is not processed
            for (int i = 0; i <= SQL.SQLServerAutoCountTableSyncList.length-1; i++){
                    // Matches the table against the sync list, treating both registry names as one
                    // table. The same index i is later used in the primary-key list, so both lists
                    // must be in the same order.
                    if(this.TABLE_NAME.equals(SQL.SQLServerAutoCountTableSyncList[i].toString()) || (this.TABLE_NAME.equals("PlugIn_Freely_Registry") && SQL.SQLServerAutoCountTableSyncList[i].toString().equals("PlugIn_Ingenious_Registry")) || (this.TABLE_NAME.equals("PlugIn_Ingenious_Registry") && SQL.SQLServerAutoCountTableSyncList[i].toString().equals("PlugIn_Freely_Registry"))){
                    SQLLiteDataAdapter sdaTable =null;
                    String SQL0="";
                    String SQL1="";
                    String SQL2="";
                    String SQL3="";

                    // The cutoff is seven days before now, formatted yyyy/MM/dd, and limits
                    // incremental Item and ItemUOM downloads to recently modified items.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    Date date = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.DATE, -7);
                    Date dateBefore7Days = cal.getTime();

                    // SQL0 only reads the local database; the always-true WHERE 1=1 lets later
                    // code append " AND key = value" without checking whether a WHERE already
                    // exists.
                    SQL0 = String.format("Select * From %s WHERE 1=1 ",this.TABLE_NAME.toString());
                    String PrefSyncDate =PreferenceManager.getDefaultSharedPreferences(BaseContext).getString("prefLastSyncDate","");
                    // The numbering table sets document formats and counters in preferences and
                    // writes no rows; the task always ends after this branch.
                    if(TABLE_NAME.toUpperCase().equals("Freely_Android_User_FormatNumbering".toUpperCase())) {
                        try {
                            IngeniousAndroidDevice device = IngeniousApplication.DeviceInformation(BaseContext);
                            String FormatSQL = String.format("Select  * From %s WHERE DeviceID='%s' AND ProjectCode ='%s'", this.TABLE_NAME.toString(), device.getDeviceID(), device.getProjectCode());
                            // In debug mode no request is sent, jarray stays null and the task
                            // returns at the next check.
                            if (IngeniousApplication.IsDebug==false) jarray = AService.PostSQLAsJSON(new FreelySQLQuery(FormatSQL));
                            if (jarray == null) return null;
                            if (jarray.length() <= 0) return null;
                            for (int j = 0; j <= jarray.length()-1; j++){
                                JSONObject json_format = (JSONObject) jarray.get(j);
                                if (json_format == null) continue;
                                // getString throws if any format key is missing, and the outer
                                // catch then ends the task without touching the remaining rows.
                                String soFormat = json_format.getString("soFormat");
                                String doFormat = json_format.getString("doFormat");
                                String ivFormat = json_format.getString("ivFormat");
                                String csFormat = json_format.getString("csFormat");
                                String arpaymentFormat = json_format.getString("arpaymentFormat");
                                int soNumbering =0;
                                try {
                                    soNumbering = json_format.getInt("soNumbering");
                                    // A counter only moves up: if the server sends 42 and the
                                    // stored value is "30", it becomes "42"; a stored "50" is
                                    // kept. Each counter has its own catch, so a missing or
                                    // unparsable value skips only that counter.
                                    if (soNumbering>Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(BaseContext).getString("prefSONextNumber", "1"))){
                                        PreferenceManager.getDefaultSharedPreferences(BaseContext).edit().putString("prefSONextNumber", String.valueOf(soNumbering)).commit();
                                    }
                                }catch (Exception ex)
                                {

                                }
                                try {
                                    int doNumbering = json_format.getInt("doNumbering");
                                    if (doNumbering>Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(BaseContext).getString("prefDONextNumber", "1"))){
                                        PreferenceManager.getDefaultSharedPreferences(BaseContext).edit().putString("prefDONextNumber", String.valueOf(doNumbering)).commit();
                                    }
                                }catch (Exception ex)
                                {

                                }
                                try {
                                    int ivNumbering = json_format.getInt("ivNumbering");
                                    if (ivNumbering>Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(BaseContext).getString("prefIVNextNumber", "1"))){
                                        PreferenceManager.getDefaultSharedPreferences(BaseContext).edit().putString("prefIVNextNumber", String.valueOf(ivNumbering)).commit();
                                    }
                                }catch (Exception ex)
                                {

                                }
                                try {
                                    int csNumbering = json_format.getInt("csNumbering");
                                    if (csNumbering>Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(BaseContext).getString("prefCSNextNumber", "1"))){
                                        PreferenceManager.getDefaultSharedPreferences(BaseContext).edit().putString("prefCSNextNumber", String.valueOf(csNumbering)).commit();
                                    }
                                }catch (Exception ex)
                                {

                                }
                                try {
                                    int arpaymentNumbering = json_format.getInt("arpaymentNumbering");
                                    if (arpaymentNumbering>Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(BaseContext).getString("prefARNextNumber", "1"))){
                                        PreferenceManager.getDefaultSharedPreferences(BaseContext).edit().putString("prefARNextNumber", String.valueOf(arpaymentNumbering)).commit();
                                    }
                                }catch (Exception ex)
                                {

                                }
                                // Empty formats are ignored, so the server cannot clear a locally
                                // set format.
                                if(soFormat.length()>0) PreferenceManager.getDefaultSharedPreferences(BaseContext).edit().putString("prefSODocFormat", soFormat).commit();
                                if(doFormat.length()>0) PreferenceManager.getDefaultSharedPreferences(BaseContext).edit().putString("prefDODocFormat", doFormat).commit();
                                if(ivFormat.length()>0) PreferenceManager.getDefaultSharedPreferences(BaseContext).edit().putString("prefIVDocFormat", ivFormat).apply();
                                if(csFormat.length()>0) PreferenceManager.getDefaultSharedPreferences(BaseContext).edit().putString("prefCSDocFormat", csFormat).commit();
                                if(arpaymentFormat.length()>0) PreferenceManager.getDefaultSharedPreferences(BaseContext).edit().putString("prefARDocFormat", arpaymentFormat).commit();
                            }
                        }catch (Exception ex){
                            // Errors while reading the numbering formats end the task silently
                        }
                        return null;
                    }
                    // For each table, SQL1 is the query sent to the server and SQL2 is the local
                    // delete, which runs whole for a full sync or with a key clause appended for
                    // an incremental sync.
                    if(this.TABLE_NAME.toString().equals("Item")){
                        SQL1 = String.format("Select  * From %s ",this.TABLE_NAME.toString());
                        SQL2= String.format("Delete From Item Where 1=1");
                    }
                    else if(this.TABLE_NAME.toString().equals("Debtor")){
                        SQL1 = String.format("Select * From Debtor");
                        SQL2 = String.format("Delete From Debtor Where 1=1");
                    }
                    else if(this.TABLE_NAME.toString().equals("ItemUOM")){
                        // A full sync takes every ItemUOM column plus the summed balance quantity
                        // per item and UOM; an incremental sync takes a fixed set of columns, only
                        // for items whose LastModified is on or after the cutoff.
                        SQL3 = String.format("Select ItemUOM.*,B.* \nFrom  %s  left join {Select ItemCode,UOM,SUM{BalQty} as BalQty From ItemBalQty Group By ItemCode,UOM} as B \non ItemUOM.ItemCode = B.ItemCode and Itemuom.UOM = B.UOM  ",this.TABLE_NAME.toString());
                        if(!this.isSyncAll) SQL3 = String.format("Select ItemUOM.ItemCode,ItemUOM.UOM,ItemUOM.BarCode,ItemUOM.Rate,ItemUOM.Price,ItemUOM.Cost,B.BalQty  \nFrom  %s  left join {Select ItemCode,UOM,SUM{BalQty} as BalQty From ItemBalQty Group By ItemCode,UOM} as B \non ItemUOM.ItemCode = B.ItemCode and Itemuom.UOM = B.UOM  Left Join Item On Item.ItemCode = ItemUOM.ItemCode Where Item.LastModified>='%s' ",this.TABLE_NAME.toString(),sdf.format(dateBefore7Days));
                        if(SQL3.length()>0) {
                            SQL1 = SQL3;
                        }

                        SQL2 = String.format("Delete From ItemUOM Where 1=1");
                    }
                    else if (this.TABLE_NAME.toString().equals("PlugIn_Ingenious_Registry")){
                        // Registry, user registration and UDF downloads are limited on the server
                        // side by RegID pattern, project code and table name respectively.
                        SQL1 = "Select *  From " + this.TABLE_NAME.toString() + " Where RegID Like ['%Android_%'] ";
                        SQL2 = String.format("Delete From PlugIn_Ingenious_Registry Where 1=1");
                    }
                    else if (this.TABLE_NAME.toString().equals("Freely_Android_UserRegistration")){
                        SQL1 = "Select *  From " + this.TABLE_NAME.toString() + " Where ProjectCode='10103' ";
                        SQL2 = String.format("Delete From Freely_Android_UserRegistration Where 1=1");
                    }
                    else if(this.TABLE_NAME.toString().equals("UDF")){
                        SQL1 = "Select *  From " + this.TABLE_NAME.toString() + " Where TableName Like ['PlugIns_%'] OR TableName='Debtor' ";
                        SQL2 = String.format("Delete From UDF Where 1=1");
                    }
                    else{
                        SQL1 = String.format("Select * From %s ",this.TABLE_NAME.toString());
                        SQL2 = String.format("Delete From %s Where 1=1",this.TABLE_NAME.toString());
                        if(this.TABLE_NAME.equals("Item")){
                            if(!this.isSyncAll) {
                                SQL1 =String.format("Select * From %s Where LastModified>='%s'",this.TABLE_NAME.toString(),sdf.format(dateBefore7Days));
                            }
                        }
                    }
                    if (TABLE_NAME.equals("Debtor")) {
                    }

                    // Appending Limit 1 to SQL0 lets FillSchema read the column layout cheaply;
                    // the loaded row is then cleared, so only the schema and the prepared insert
                    // and update commands are used.
                    sdaTable = new SQLLiteDataAdapter(DBConnection, String.format(SQL0 + " %s ", "Limit 1"), this.TABLE_NAME.toString());
                    sdaTable.FillSchema();
                    if (sdaTable.getDataTable() == null)
                        return null;
                    sdaTable.getDataTable().Clear();
                    // If the server returns nothing, Debtor gets one more request with an empty
                    // query; every other table ends the task here.
                    if (IngeniousApplication.IsDebug==false) jarray = AService.PostSQLAsJSON(new FreelySQLQuery(SQL1));
                    if(jarray==null){
                        if (TABLE_NAME.equals("Debtor")) {
                            if (IngeniousApplication.IsDebug==false) jarray = AService.PostSQLAsJSON(new FreelySQLQuery(""));
                            if (jarray==null) return null;
                        }
                        else{
                            return null;
                        }
                    }
                    try {
                        // The full-sync delete runs before the empty-response check, so a full
                        // sync that receives zero rows leaves the local table empty.
                        if (this.isSyncAll) new DBConn(BaseContext, true).SQLLiteDB().execSQL(SQL2 + ";");
                    }catch (Exception ex1){
                        ex1.getMessage();}
                    if (jarray.length() <= 0) return null;
                    JSONObject json_data =null;
                    String WhereClause="";

                    // Primary keys are semicolon-separated column names, for example
                    // "ItemCode;UOM".
                    String[] PK = SQL.SQLServerAutoCountTablePrimaryKeyList[i][1].toString().split(";");
                    for (int k = 0; k <= PK.length-1; k++) {
                        PK[k] = SQL.SQLServerAutoCountTablePrimaryKeyList[i][1].toString().split(";")[k];
                    }
                    Cursor cr = null;
                    int syncCount = 0;
                    for (int j = 0; j <= jarray.length()-1; j++){
                        try {
                            json_data = jarray.getJSONObject(j);
                            WhereClause="";

                            // For a row with ItemCode A'1 and UOM PCS this builds "ItemCode=
                            // 'A''1' AND UOM= 'PCS' AND "; quotes in values are doubled, and the
                            // substring removes the final "AND " and keeps the trailing space. A
                            // missing key field throws and skips the row.
                            for (int PKj = 0; PKj <= (PK.length-1); PKj++){
                                String value = json_data.getString(PK[PKj].toString()).toString();
                                WhereClause +=PK[PKj].toString() + "= '" + value.replace("'", "''") + "' AND ";
                            }
                            if(WhereClause.length()>0) WhereClause = WhereClause.substring(0, WhereClause.length() - 4);
                            // The incremental path deletes the local row with this key through a
                            // new connection before the existence lookup below.
                            if (!this.isSyncAll){
                                DBConn _DBConnection = new DBConn(BaseContext, true);
                                _DBConnection.SQLLiteDB().execSQL(SQL2 + String.format(" AND %s", WhereClause)+";");
                            }
                            String SQLWhere = WhereClause.length()>0 ? SQL0 + " AND " + WhereClause : SQL0;
                            cr = DBConnection.SQLLiteDB().rawQuery(SQLWhere + ";", null);
                            cr.moveToFirst();
                            // The insert command is the default and is replaced by the update
                            // command when a local row with this key exists; both have their
                            // bindings cleared so no value carries over from the previous row.
                            SQLiteStatement cmdSQL = sdaTable.getInsertCommand();
                            sdaTable.getInsertCommand().clearBindings();
                            sdaTable.getCmdSQLUpdate().clearBindings();
                            // Progress is still published for a skipped row, so the bar keeps
                            // moving: row j=0 of 4 reports 25.
                            if (cr.getCount() != 0) {
                                // Existing rows are only overwritten during a full sync
                                if (!this.isSyncAll) {
                                    double progress = ((j + 1)  / (double)jarray.length() ) * 100d;
                                    publishProgress((int) progress);
                                    continue;
                                }
                                cmdSQL = sdaTable.getCmdSQLUpdate();
                            }
                            //Data
                            if (cmdSQL != null) {
                                // Binds each downloaded value by column type. The _id column and
                                // columns absent from the JSON are skipped, and an empty numeric
                                // string is left unbound; a non-numeric number throws and the row
                                // is skipped.
                                for (int ii = 0; ii <= sdaTable.getDataTable().getColumns().size() - 1; ii++) {
                                    final DataColumn columnItem = sdaTable.getDataTable().getColumns().get(ii);
                                    String ColumnName = columnItem.getColumnName().toString();
                                    String ColumnNameTest = columnItem.getColumnName().toString().toUpperCase();

                                    if (ColumnNameTest.equals("_id".toUpperCase())) continue;

                                    int index = sdaTable.getDataTable().getColumnIndex(ColumnName);
                                    if (index < 0) continue;
                                    String value = null;

                                    if(ColumnName.equals("MultiPrice")) {ColumnName = "MultiPrice";}

                                    if (json_data.has(ColumnName)) {
                                        value = json_data.get(ColumnName).toString();

                                    }
                                    else
                                        continue;
                                    // JSON null becomes the text "null", so this test also treats
                                    // a string value of "null" in any case as a null.
                                    if (json_data.get(ColumnName).toString().toUpperCase().equals("null".toUpperCase()))
                                        sdaTable.getInsertCommand().bindNull(index);
                                    else {
                                        if (columnItem.getDataType() == String.class) {
                                            cmdSQL.bindString(ii, value);
                                        } else if (columnItem.getDataType() == int.class || columnItem.getDataType() == long.class) {
                                            if (value.toString().trim().length() > 0)
                                                cmdSQL.bindLong(ii, Long.parseLong(value.toString()));
                                        } else if (columnItem.getDataType() == double.class || columnItem.getDataType() == float.class || columnItem.getDataType() == Double.class || columnItem.getDataType() == Float.class) {
                                            if (value.toString().trim().length() > 0)
                                                cmdSQL.bindDouble(ii, Double.parseDouble(value.toString()));
                                        } else if (columnItem.getDataType() == Date.class) {
                                            // Dates are parsed as yyyy/MM/dd first, then as
                                            // yyyy-MM-dd'T'HH:mm:ss, and in both cases stored as
                                            // yyyy/MM/dd; if both parses fail the column is left
                                            // unbound and the message is printed.
                                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                            try {
                                                cmdSQL.bindString(ii, sdf.format(sdf.parse(value.toString())));
                                            } catch (Exception ex) {
                                                try {
                                                    cmdSQL.bindString(ii, sdf.format(sdf2.parse(value.toString())));
                                                } catch (Exception e) {
                                                    System.out.print(ex.getMessage());
                                                }
                                                System.out.print(ex.getMessage());
                                            }
                                        }
                                    }
                                }
                            }
                            if (cmdSQL != null) {
                                try {
                                    // The write runs in a transaction that
                                    // setTransactionSuccessful commits; if anything throws first,
                                    // endTransaction in the finally block rolls it back.
                                    DBConnection.SQLLiteDB().beginTransaction();
                                    if (cr.getCount() != 0) {
                                        // For an existing row, the local _id is bound in the
                                        // parameter after the column values, at position equal to
                                        // the column count, before the update runs.
                                        long _id = cr.getInt(cr.getColumnIndex("_id"));
                                        cmdSQL.bindLong(sdaTable.getDataTable().getColumns().size(), _id);
                                        cmdSQL.execute();
                                    }
                                    else {
                                        cmdSQL.executeInsert();
                                    }
                                    DBConnection.SQLLiteDB().setTransactionSuccessful();

                                    // Add the user-defined field column locally when it is missing
                                    if(TABLE_NAME.equals("UDF")) {
                                        // PlugIns_SODTL definitions apply to the local SODTL
                                        // table, and each field gets a UDF_ prefix, so a field
                                        // named Color becomes column UDF_Color.
                                        String TableName = json_data.get("TableName").toString();
                                        if(TableName.equals("PlugIns_SODTL")) TableName = "SODTL";
                                        String FieldName = String.format("UDF_%s", json_data.get("FieldName").toString());
                                        Integer FieldType = Integer.parseInt(json_data.get("FieldType").toString());
                                        String AlterSQL="";
                                        // FieldType is compared with the UDFType ordinals; any
                                        // value that matches none of them gets an NVARCHAR(50)
                                        // column, the same as Text.
                                        if (FieldType == Enumeration.UDFType.Text.ordinal()) {
                                            AlterSQL = String.format("Alter Table %s add %s NVARCHAR(50)", quoteIdentifier(TableName), quoteIdentifier(FieldName));
                                        } else if (FieldType == Enumeration.UDFType.Integer.ordinal()) {
                                            AlterSQL = String.format("Alter Table %s add %s INTEGER", quoteIdentifier(TableName), quoteIdentifier(FieldName));
                                        } else if (FieldType == Enumeration.UDFType.Decimal.ordinal()) {
                                            AlterSQL = String.format("Alter Table %s add %s FLOAT", quoteIdentifier(TableName), quoteIdentifier(FieldName));
                                        } else if (FieldType == Enumeration.UDFType.Date.ordinal()) {
                                            AlterSQL = String.format("Alter Table %s add %s DateTime", quoteIdentifier(TableName), quoteIdentifier(FieldName));
                                        } else if (FieldType == Enumeration.UDFType.Boolean.ordinal()) {
                                            AlterSQL = String.format("Alter Table %s add %s NVARCHAR(1)", quoteIdentifier(TableName), quoteIdentifier(FieldName));
                                        } else {
                                            AlterSQL = String.format("Alter Table %s add %s NVARCHAR(50)", quoteIdentifier(TableName), quoteIdentifier(FieldName));
                                        }
                                        SQLQuery SQLUDFUpdate = new SQLQuery(AlterSQL, TableName, FieldName,true);
                                        try {
                                            if (SQLUDFUpdate.IsField()) {
                                                // The column is added only if it is not already
                                                // there, so rerunning a UDF sync does not fail on
                                                // duplicate columns; any ALTER error is printed and
                                                // the row's write stays in the transaction.
                                                if (DBConnection.IsTableColumn(SQLUDFUpdate.TableName(), SQLUDFUpdate.Key()) == false) {
                                                    DBConnection.SQLLiteDB().execSQL(SQLUDFUpdate.SQL());
                                                }
                                            }
                                        }catch (Exception ex1){
                                            System.out.print(String.format("SQL Query : %s Exception : %s",SQLUDFUpdate.SQL(),ex1.getMessage()));
                                        }
                                    }
                                } catch (Exception ex) {
                                    OnException(ex);
                                    System.out.print(ex.getMessage());
                                } finally {
                                    DBConnection.SQLLiteDB().endTransaction();
                                }
                                // The finally block below also closes the cursor on the paths that
                                // never reach this line, such as a skipped row or an exception.
                                cr.close();
                            }
                            double progress = ((j + 1)  / (double)jarray.length() ) * 100d;
                            publishProgress((int) progress);
                        }catch (Exception ex){
                            OnException(ex);
                            String.format("Error In Table : %s",TABLE_NAME.toString());
                            System.out.print(ex.getMessage());
                            double progress = ((j + 1)  / (double)jarray.length() ) * 100d;
                            publishProgress((int) progress);
                        }finally {
                            if (cr != null && !cr.isClosed()) cr.close();
                            syncCount ++;
                            if(syncCount >1000){
                                syncCount=0;
                            }
                        }
                    }
                    return null;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            OnException(e);
        }
        return null;
    }

    /**
     * Wraps a name in double quotes and doubles any quotes inside it, so ab"c becomes "ab""c" and
     * the ALTER statements can use names containing spaces or quotes.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Writes the stack trace to a text file under Freely/Log on external storage. Every failure in
     * here is swallowed, so logging can never raise a second error.
     */
    private void OnException(final Exception e) {
        File Path =null;
        File storagePath =null;
        try{
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
            final Date now = new Date();

            File SD = Environment.getExternalStorageDirectory();
            // The doubled slashes in the path are merged by File when it builds the path.
            Path = new File(String.format("%s//%s", SD.getPath(), "//Freely//Log//"));
            if (Path.exists() == false)
            {
                Path.setExecutable(true);
                Path.setReadable(true);
                Path.setWritable(true);
                Path.mkdirs();
            }
            // The name includes the time to the second, such as AndroidLog-2000-01-01
            // 10-15-30.txt, so all exceptions logged within the same second share one file.
            storagePath = new File(Path, String.format("%s-%s.txt", this._LogFileName, sdf.format(now)));
            if (storagePath.exists() == false) {
                try {
                    storagePath.createNewFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            try {
                // PrintStream truncates the file, so a later exception in the same second replaces
                // the earlier trace.
                PrintStream ps= new PrintStream(storagePath);
                e.printStackTrace(ps);
                ps.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }catch (Exception ex){

        }
    }
    @Override
    protected void onPreExecute() {
        // Shows the Freely registry name for the registry table, reversing the rename done in the
        // constructor.
        if(TABLE_NAME.toUpperCase().equals("PlugIn_Ingenious_Registry".toUpperCase())){
            mNotificationHelper.createNotification(NOTIF_ID,"PlugIn_Freely_Registry");
        }
        else mNotificationHelper.createNotification(NOTIF_ID,TABLE_NAME);
    }

    @Override
    protected void onPostExecute(Object s) {
        super.onPostExecute(s);
        mNotificationHelper.completed();
        if (listener != null) {
            FreelyProcessArgs args = new FreelyProcessArgs();
            args.setResult(TABLE_NAME);
            listener.onSuccess(args);
        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        mNotificationHelper.progressUpdate(Integer.parseInt(values[0].toString()));
    }

    @Override
    public void onSuccess(FreelyProcessArgs result) {

    }
}
