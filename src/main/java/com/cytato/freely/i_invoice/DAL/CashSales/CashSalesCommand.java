/*
 * Manages cash-sale header rows in the PlugIns_CS table through a SQLLiteDataAdapter and its
 * DataTable, with a CashSalesDetailCommand for the PlugIns_CSDTL lines that share the header's
 * DocKey. The constructor loads the table's columns and sets column defaults. AddNewRecord then
 * appends a row, or EditRecord reloads the table with one stored row, and each builds the
 * CashSalesRecord and a fresh detail command for its DocKey. Save writes through whichever adapter
 * was set last, so it follows the most recent load. DeleteRecord removes a header and its lines by
 * direct SQL.
 */
package com.cytato.freely.i_invoice.DAL.CashSales;

import com.cytato.freely.i_invoice.DAL.CashSalesDetail.CashSalesDetailCommand;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CashSalesCommand extends IngeniousCommand {

    /**
     * Only stored by the constructor and returned by getDocType; nothing else here reads it.
     */
    private String DocType = "";
    private CashSalesCommand CashSalesCommand = null;
    private CashSalesDetailCommand DetailCommand = null;
    public final String TableName = "PlugIns_CS";
    /**
     * Public, and replaced on each AddNewRecord and on each EditRecord that finds a row.
     */
    public CashSalesRecord CashSalesRecord = null;

    public CashSalesCommand(DBConn conn, String docType) {
        super(conn);
        DocType = docType;
        // With no connection, the adapter, table and detail command stay unset. EditRecord,
        // AddNewRecord and DeleteRecord check getDBConn and return early.
        if (conn == null) return;
        // Selecting _id = -1 gives the table its columns, with no rows unless a stored row has
        // that id.
        setSQLLiteDataAdapter( new SQLLiteDataAdapter(conn, String.format("Select * From %s Where _id = -1", TableName),TableName) );
        // Each adapter this class builds, except the one in DeleteRecord, lists CreatedTimeStamp
        // in DateTimeField before Fill.
        getSQLLiteDataAdapter().DateTimeField.add("CreatedTimeStamp");
        getSQLLiteDataAdapter().Fill();
        setDataTable( getSQLLiteDataAdapter().getDataTable() );
        // Runs after setDataTable because it looks up columns on the current table.
        DefaultValue();
        // Key -1 stands until AddNewRecord or EditRecord rebuilds the detail command with the
        // record's DocKey.
        DetailCommand = new CashSalesDetailCommand(conn,"PlugIns_CSDTL", -1L);
    }

    public CashSalesDetailCommand getCashSalesDetailCommand() { return DetailCommand; }
    public String getDocType() { return DocType; }

    /**
     * Replaces the adapter and table with the row whose _id equals DocID, then rebuilds the detail
     * command for that record's DocKey. If no row matches, CashSalesRecord keeps its earlier
     * value, and null is returned if it was never set.
     */
    public CashSalesRecord EditRecord(int DocID) {
        String SQLStmt = "";

        if (getDBConn() == null) return null;
        // DocID is written into the text as a quoted value, so 5 gives Where _id='5'.
        SQLStmt = String.format("Select * From %s Where _id='%s' ",TableName, DocID);
        setSQLLiteDataAdapter( new SQLLiteDataAdapter(getDBConn(), SQLStmt ,TableName) );
        getSQLLiteDataAdapter().DateTimeField.add("CreatedTimeStamp");
        getSQLLiteDataAdapter().Fill();
        setDataTable( getSQLLiteDataAdapter().getDataTable() );

        /** It will be only one row **/
        for (int i = 0; i <= getDataTable().Rows().size() - 1; i++) {
            DataRow drRow = getDataTable().Rows().get(i);
            // Each row found overwrites CashSalesRecord, so with several rows the last one is
            // kept.
            CashSalesRecord = new CashSalesRecord(drRow, Enumeration.DocumentMode.Edit,this);
        }

        if (CashSalesRecord == null) return null;
        DetailCommand = new CashSalesDetailCommand(getDBConn(),"PlugIns_CSDTL", CashSalesRecord.getDocKey());
        return CashSalesRecord;
    }

    public CashSalesRecord AddNewRecord() {
        try {
            if (getDBConn()==null) return null;
            DataRow drRow = getDataTable().NewRow();
            // The row is added to the table taken from the current adapter, whose Update is what
            // Save calls.
            getDataTable().Rows().add(drRow);
            CashSalesRecord = new CashSalesRecord(drRow,Enumeration.DocumentMode.Append, this);
            // The next record ID replaces the DocKey default of -1. This must happen before the
            // detail command is built on the next line, because that command is keyed by it.
            CashSalesRecord.setDocKey(getSQLLiteDataAdapter().GetNextRecordID());

            DetailCommand = new CashSalesDetailCommand(getDBConn(),"PlugIns_CSDTL", CashSalesRecord.getDocKey());
            return CashSalesRecord;
        } catch (Exception e) { System.out.print(e.getMessage());}
        return null;
    }

    @Override
    public void ClearData(){
        super.ClearData();
        // Rows are removed from the last index down, so each removal leaves the indexes still to
        // visit unchanged.
        for (int i = getDataTable().Rows().size() - 1; i >= 0; i--) { getDataTable().Rows().remove(i); }
    }

    @Override
    public long Save() {
        try {
            // Returns the adapter's Update result. After EditRecord that is the single-row
            // adapter; otherwise it is the one from the constructor or DeleteRecord. Any exception
            // prints its message and gives -1.
            return getSQLLiteDataAdapter().Update();
        } catch (Exception e) {  System.out.print(e.getMessage()); }
        return -1;
    }

    public void DeleteRecord(int DocID) {
        if (getDBConn()==null) return;
        try {
            long DocKey = -1;
            DataTable dt = null;
            DataRow row = null;
            // This replaces the command's adapter but not its DataTable. Unlike the other loads,
            // it does not add CreatedTimeStamp to DateTimeField.
            setSQLLiteDataAdapter( new SQLLiteDataAdapter(getDBConn(),  String.format("Select * From %s Where _id='%s' ", TableName, DocID),TableName) );
            getSQLLiteDataAdapter().Fill();
            dt = getSQLLiteDataAdapter().getDataTable();

            for (int i = 0; i <= dt.Rows().size() - 1; i++) {
                // The header delete runs once for each loaded row, keyed by _id.
                getDBConn().SQLLiteDB().execSQL( String.format("Delete FROM %s where _id='%s'",TableName, DocID) );
                row = dt.Rows().get(i);
                // DocKey is read from the copy loaded before the delete, so it is still there
                // after the header row is removed. The adapter reads it as an Integer or a Long.
                DocKey = ((Number)(row.getColumns().get(dt.getColumnIndex("DocKey"))).getValue()).longValue();

                // Detail lines are deleted only when DocKey is above -1, so a header still holding
                // the -1 default removes no lines. Exceptions are swallowed, so a failure part way
                // is not reported.
                if (DocKey > -1)
                    getDBConn().SQLLiteDB().execSQL( String.format("Delete FROM %s where DocKey='%s'","PlugIns_CSDTL", DocKey) );
            }
        } catch (Exception ex) { }
    }

    @Override
    public void DefaultValue(){
        try {
            // All defaults share one try, so the first missing column or failed lookup skips every
            // default after it.
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNo")).setDefaultValue("<<NEW>>");
            // All date defaults come from one Date taken when this runs and are stored as text:
            // DocDate as yyyy/MM/dd, and the other date columns with the time added.
            SimpleDateFormat Sdf = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat Sdft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date DF = new Date();

            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocDate")).setDefaultValue(Sdf.format(DF));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedTimeStamp")).setDefaultValue(Sdft.format(DF));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("UploadDate")).setDefaultValue(Sdft.format(DF));
            // User, device and sales agent come from static values on IngeniousApplication, read
            // when the defaults are set.
            getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedAndroidID")).setDefaultValue(IngeniousApplication.getLogIn().getUserID());
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DeviceID")).setDefaultValue(IngeniousApplication.getAndroidID());
            getDataTable().getColumns().get(getDataTable().getColumnIndex("SalesAgent")).setDefaultValue(IngeniousApplication.getSalesAgent());
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocKey")).setDefaultValue(-1);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("NetTotal")).setDefaultValue(0.00);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Footer1Param")).setDefaultValue(0.00);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Footer1Amt")).setDefaultValue(0.00);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Tax")).setDefaultValue(0.00);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Total")).setDefaultValue(0.00);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNumber")).setDefaultValue(0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("SalesExemptionExpiryDate")).setDefaultValue(Sdft.format(DF));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("LastModified")).setDefaultValue(Sdft.format(DF));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("YourPODate")).setDefaultValue(Sdft.format(DF));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("ToDocKey")).setDefaultValue(-1);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("CanSync")).setDefaultValue("T");
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Transferable")).setDefaultValue("T");
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Cancelled")).setDefaultValue("F");
            getDataTable().getColumns().get(getDataTable().getColumnIndex("LastUpdate")).setDefaultValue(0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Amount")).setDefaultValue(0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Change")).setDefaultValue(0);

        } catch (Exception e) { e.getMessage(); }
    }
}
