/*
 * Loads payment header rows from Freely_ARPayment into a DataTable through an SQLLiteDataAdapter
 * and pairs the current header with an ARPaymentDTLCommand over Freely_ARPaymentDTL. The
 * constructor loads the whole table and then sets column defaults for new rows. EditRecord and
 * DeleteRecord each replace the adapter and table with a one-row query. The adapter, table,
 * current record and detail command are therefore shared state that the latest call decides, and
 * Save writes through whichever adapter was set last.
 */
package com.cytato.freely.i_invoice.DAL.ARPayment;

import com.cytato.freely.i_invoice.DAL.ARPaymentDTL.ARPaymentDTLCommand;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ARPaymentCommand extends IngeniousCommand {

    public final String TableName = "Freely_ARPayment";
    /**
     * Holds the record built by the last EditRecord or AddNewRecord call.
     */
    public ARPaymentRecord ARPaymentRecord = null;
    private String DocType = "";
    public String getDocType(){return DocType;}


    private ARPaymentCommand ARPaymentCommand = null;
    public ARPaymentCommand(DBConn Con,
                               String DocType) {
        super(Con);
        this.DocType = DocType;

        DBConn AppDBConn = Con;
        // Without a connection the command is left with no adapter, table or detail command.
        if(AppDBConn == null) return;

        // The whole table is loaded so that its columns exist before DefaultValue sets their
        // defaults and AddNewRecord appends rows.
        String SQL = String.format("Select * From %s ",TableName);
        setSQLLiteDataAdapter(new SQLLiteDataAdapter(AppDBConn, SQL, TableName));
        getSQLLiteDataAdapter().Fill();
        setDataTable(getSQLLiteDataAdapter().getDataTable());
        DefaultValue();
        // The detail command starts with key -1; EditRecord and AddNewRecord replace it with one
        // keyed by the header's DocKey.
        DetailCommand = new ARPaymentDTLCommand(Con,"Freely_ARPaymentDTL",-1L);
    }

    private ARPaymentDTLCommand DetailCommand = null;
    public ARPaymentDTLCommand getARPaymentDTLCommand(){return DetailCommand;}


    /**
     * Reloads the adapter and table with only the row whose _id equals DocKey and wraps that row
     * as an edit record. It then builds a detail command keyed by the record's DocKey column
     * rather than by _id. From here on, AddNewRecord and Save work against this one-row query.
     */
    public ARPaymentRecord EditRecord(int DocKey){
        DBConn AppDBConn = getDBConn();

        if(AppDBConn == null) return null;
        String SQL = String.format("Select * From %s Where _id='%s' "
                ,TableName
                ,DocKey);
        setSQLLiteDataAdapter(new SQLLiteDataAdapter(AppDBConn, SQL, TableName));
        getSQLLiteDataAdapter().Fill();
        setDataTable(getSQLLiteDataAdapter().getDataTable());

        // If several rows match, the record built from the last one is kept.
        for (int ridx = 0  ; ridx <= getDataTable().Rows().size() - 1 ; ridx++){
            DataRow dataRow = getDataTable().Rows().get(ridx);
            ARPaymentRecord =
                    new ARPaymentRecord(dataRow, Enumeration.DocumentMode.Edit,this);
        }

        if(ARPaymentRecord == null) return null;
        DBConn AppDBConn1 = getDBConn();
        long DtlKey = ARPaymentRecord.getDocKey();
        DetailCommand = new ARPaymentDTLCommand(AppDBConn1,"Freely_ARPaymentDTL",DtlKey);
        return ARPaymentRecord;
    }

    /**
     * Appends a row to whatever table the last load left, gives it the next record ID from the
     * adapter as DocKey, and starts a detail command for that key. On any exception it prints the
     * message and returns null.
     */
    public ARPaymentRecord AddNewRecord(){
        DataRow dataRow = null;
        try {
            DBConn AppDBConn = getDBConn();
            if(AppDBConn == null) return null;
            dataRow = getDataTable().NewRow();
            getDataTable().Rows().add(dataRow);

            ARPaymentRecord = new ARPaymentRecord(dataRow, Enumeration.DocumentMode.Append,this);
            ARPaymentRecord.setDocKey(getSQLLiteDataAdapter().GetNextRecordID());
            DetailCommand = new ARPaymentDTLCommand(getDBConn(),"Freely_ARPaymentDTL",ARPaymentRecord.getDocKey());
            return ARPaymentRecord;
        }catch (Exception ex){
            System.out.print(ex.getMessage());
            return null;
        }
    }

    @Override
    public void ClearData(){
        super.ClearData();
        // Rows are removed from the last index down so that each removal does not shift rows still
        // waiting to be visited.
        for(int rCnt = getDataTable().Rows().size() - 1; rCnt >= 0 ; rCnt--){
            getDataTable().Rows().remove(rCnt);
        }
    }

    @Override
    public long Save(){
        try {
            long DocKey = getSQLLiteDataAdapter().Update();
            return DocKey;
        }catch (Exception ex){
            System.out.print(ex.getMessage());
            return -1;
        }
    }

    /**
     * Deletes the header with this _id and every detail row whose DocKey matches the header's
     * DocKey column. The lookup replaces the command's adapter and table, and every error is
     * swallowed.
     */
    public void DeleteRecord(int DocKey){
        try {
            String SQL ;
            DBConn AppDBConn = getDBConn();
            if(AppDBConn == null) return ;
            SQL = String.format("Select * From %s Where _id='%s' ",TableName,DocKey);
            setSQLLiteDataAdapter( new SQLLiteDataAdapter(getDBConn(), SQL, TableName));
            getSQLLiteDataAdapter().Fill();
            DataTable dataTable = getSQLLiteDataAdapter().getDataTable();
            for (int ridx = 0  ; ridx <= dataTable.Rows().size() - 1 ; ridx++){
                // The header delete statement is the same on each pass, so only the first pass
                // removes anything.
                SQL = String.format("Delete FROM %s where _id='%s'",TableName, DocKey);
                getDBConn().SQLLiteDB().execSQL(SQL);

                // The header's DocKey is read from the row loaded before the delete, so it is
                // still available after the SQL delete runs.
                long ResultKey = -1;
                // The adapter reads the stored DocKey as an Integer or a Long.
                ResultKey = ((Number) ((dataTable.Rows().get(ridx)).getColumns().get(dataTable.getColumnIndex("DocKey"))).getValue()).longValue();
                // A header still holding the default DocKey of -1 skips the detail delete.
                if (ResultKey > -1){
                    SQL = String.format("Delete FROM %s where DocKey='%s'","Freely_ARPaymentDTL", ResultKey);
                    getDBConn().SQLLiteDB().execSQL(SQL);
                }
            }
        }catch (Exception ex){
        }
    }

    @Override
    public void DefaultValue(){
        try {
            // Every lookup shares one catch, so if any of them throws, the defaults after it are
            // silently left unset.
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNo")).setDefaultValue("<<NEW>>");
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // A single Date feeds all the timestamp defaults so that they agree with each other.
            // They are fixed when the command is built, not when each row is added.
            Date dt = new Date();
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocDate")).setDefaultValue(sdf1.format(dt));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedTimeStamp")).setDefaultValue(sdf2.format(dt));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("UploadDate")).setDefaultValue(sdf2.format(dt));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedAndroidID")).setDefaultValue(IngeniousApplication.getLogIn().getUserID());
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DeviceID")).setDefaultValue(IngeniousApplication.getAndroidID());
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocKey")).setDefaultValue(-1);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("PaymentAmt")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("KnockOffAmt")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("RefundAmt")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNumber")).setDefaultValue(0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("LastModified")).setDefaultValue(sdf2.format(dt));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("PrintCount")).setDefaultValue(0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Cancelled")).setDefaultValue("F");
            getDataTable().getColumns().get(getDataTable().getColumnIndex("LastUpdate")).setDefaultValue(0);
        }catch (Exception ex){

        }
    }
}
