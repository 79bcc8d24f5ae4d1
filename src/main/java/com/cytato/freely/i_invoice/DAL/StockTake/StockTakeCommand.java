/*
 * Manages the stock-take master table PlugIns_SK through a SQLite data adapter. The constructor
 * fills the table from a query on _id = -1, and DefaultValue then sets the column defaults.
 * AddNewRecord and EditRecord each produce a StockTakeRecord tied to a detail command for
 * PlugIns_SKDTL, keyed by the master's DocKey. Save writes through the adapter, while DeleteRecord
 * runs direct DELETE statements for a master row and its details. EditRecord and DeleteRecord
 * replace the adapter, and a record saves through whichever adapter the command holds at that
 * moment.
 */
package com.cytato.freely.i_invoice.DAL.StockTake;

import com.cytato.freely.i_invoice.DAL.StockTakeDetail.StockTakeDetailCommand;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StockTakeCommand extends IngeniousCommand {
    /**
     * Holds the last record created or loaded. EditRecord resets it first, and AddNewRecord
     * overwrites it.
     */
    public StockTakeRecord StockTakeRecord;
    public final String TableName = "PlugIns_SK";
    private String DocType = "";
    /**
     * Null until AddNewRecord or a successful EditRecord runs. An EditRecord that finds no row
     * sets it back to null, and StockTakeRecord detail calls then fail.
     */
    private StockTakeDetailCommand DetailCommand = null;
    public StockTakeDetailCommand getStockTakeDetailCommand() {
        return DetailCommand;
    }

    public String getDocType() {
        return DocType;
    }

    /**
     * Replaces the adapter and table with the row whose _id matches. If several rows match, the
     * last one wins. With no match, StockTakeRecord and the detail command are cleared and null is returned.
     */
    public StockTakeRecord EditRecord(int id) {
        if (getDBConn() == null) return null;

        // The id is quoted as text, so id 7 gives Where _id='7'.
        String sql = String.format("Select * From %s Where _id='%s' ", TableName, id);

        setSQLLiteDataAdapter(new SQLLiteDataAdapter(getDBConn(), sql, TableName));

        // Registered on the new adapter before Fill, the call that reads the rows.
        getSQLLiteDataAdapter().DateTimeField.add("CreatedTimeStamp");
        getSQLLiteDataAdapter().Fill();

        setDataTable(getSQLLiteDataAdapter().getDataTable());

        // Defaults are reapplied because the data table was just replaced.
        DefaultValue();

        StockTakeRecord = null;
        DetailCommand = null;

        for (int i = 0; i <= getDataTable().Rows().size() - 1; i++) {
            DataRow Row = getDataTable().Rows().get(i);

            StockTakeRecord = new StockTakeRecord(Row, Enumeration.DocumentMode.Edit, this);

        }

        if (StockTakeRecord == null) return null;

        // Built only after a master row is found, using that row's DocKey to link the detail rows
        // to it.
        DetailCommand = new StockTakeDetailCommand(getDBConn(), "PlugIns_SKDTL", StockTakeRecord.getDocKey());

        return StockTakeRecord;
    }

    /**
     * Appends a row to the current table, whose columns got their defaults in
     * DefaultValue. Returns null with no connection or on any exception.
     */
    public StockTakeRecord AddNewRecord() {

        try {

            if (getDBConn() == null) return null;

            //Master

            DataRow Row = getDataTable().NewRow();

            // The new row is added to the command's table before it is wrapped in a record.
            getDataTable().Rows().add(Row);

            StockTakeRecord = new StockTakeRecord(Row, Enumeration.DocumentMode.Append, this);

            // Sets the DocKey before the detail command below is keyed on it. In Append mode the
            // record constructor also assigns the key from the same GetNextRecordID.
            StockTakeRecord.setDocKey(getSQLLiteDataAdapter().GetNextRecordID());

            //Detail
            DetailCommand = new StockTakeDetailCommand(getDBConn(), "PlugIns_SKDTL", StockTakeRecord.getDocKey());

            return StockTakeRecord;

        } catch (Exception ex) {

            System.out.print(ex.getMessage());
        }

        return null;
    }


    /**
     * With a null connection the constructor stores the doc type and returns, skipping the adapter
     * and table setup that follows.
     */
    public StockTakeCommand(DBConn vDBConn, String docType) {
        super(vDBConn);

        DocType = docType;

        if (vDBConn == null) return;

        // The _id = -1 query gives the table its column layout, which DefaultValue needs to find
        // each column by name.
        setSQLLiteDataAdapter(new SQLLiteDataAdapter(vDBConn, String.format("Select * From %s Where _id = -1", TableName), TableName));

        getSQLLiteDataAdapter().DateTimeField.add("CreatedTimeStamp");
        getSQLLiteDataAdapter().Fill();

        getSQLLiteDataAdapter().Fill();
        setDataTable( getSQLLiteDataAdapter().getDataTable());

        DefaultValue();
    }



    /**
     * Removes the table's rows from last to first, so each removal leaves the indexes still to be
     * visited unchanged.
     */
    @Override
    public void ClearData()
    {
        super.ClearData();

        for (int i = getDataTable().Rows().size() - 1; i >=0; i--) {
            getDataTable().Rows().remove(i);
        }

    }

    /**
     * Returns the adapter's Update result, or -1 when it throws, after printing the message.
     */
    @Override
    public long Save() {
        try {
            return getSQLLiteDataAdapter().Update();
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
            return  -1;
        }
    }

    /**
     * Loads the master rows with the given _id and replaces the command's adapter in doing so. For
     * each row it deletes the master, then the detail rows sharing that row's DocKey. Errors are
     * swallowed, so the caller cannot tell whether anything was deleted.
     */
    public   void DeleteRecord(int intDocKey){

        try {
            if (getDBConn() == null) return;

            String sql = String.format("Select * From %s Where _id='%s' ", TableName, intDocKey);

            setSQLLiteDataAdapter(new SQLLiteDataAdapter(getDBConn(),sql,TableName));
            getSQLLiteDataAdapter().Fill();

            DataTable MasterTable =  getSQLLiteDataAdapter().getDataTable();

            for (int i = 0; i <= MasterTable.Rows().size() - 1; i++) {

                //Delete Master

                getDBConn().SQLLiteDB().execSQL(String.format("Delete FROM %s where _id='%s'",TableName, intDocKey));

                //Delete Detail

                long lngDocKey = ((Number) ((MasterTable.Rows().get(i)).getColumns().get(MasterTable.getColumnIndex("DocKey"))).getValue()).longValue();

                // -1 is the DocKey default set in DefaultValue, meaning no key was assigned, so no
                // detail delete runs for such a row.
                if (lngDocKey > -1) {

                    getDBConn().SQLLiteDB().execSQL(String.format("Delete FROM %s where DocKey='%s'","PlugIns_SKDTL", lngDocKey));

                }
            }
        }
        catch (Exception ex) {

        }

    }

    /**
     * Sets defaults on the current table's columns. All the timestamps come from one Date, so they
     * share the same moment. DocDate uses yyyy/MM/dd, and the timestamps use yyyy/MM/dd HH:mm:ss.
     * Every step shares one catch, so the first missing column or other error skips all the
     * defaults after it.
     */
    @Override
    public void DefaultValue() {

        try {

            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNo")).setDefaultValue("<<NEW>>");

            String strDate = "";

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            Date vDate  = new Date();

            strDate = "";

            // CompRemark gets a template of labels, each ending in a colon and a newline. The Qty
            // line's newline is followed by a space, so the next label starts one space in.
            strDate += "Item Name" + " :\n" ;
            strDate += "Price / Unit" + " :\n" ;
            strDate += "Qty / Month" + " :\n " ;
            strDate += "Terms" + " :\n" ;
            strDate += "Direct / Debtor" + " :\n" ;
            strDate += "Delivery Condition" + ":\n" ;

            getDataTable().getColumns().get(getDataTable().getColumnIndex("CompRemark")).setDefaultValue(strDate);

            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocDate")).setDefaultValue(sdf1.format(vDate));

            getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedTimeStamp")).setDefaultValue(sdf2.format(vDate));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("UploadDate")).setDefaultValue(sdf2.format(vDate));
            // The creator, device and sales agent come from IngeniousApplication at the time
            // defaults are set, not at the time a row is added.
            getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedAndroidID")).setDefaultValue(IngeniousApplication.getLogIn().getUserID());
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DeviceID")).setDefaultValue(IngeniousApplication.getAndroidID());
            getDataTable().getColumns().get(getDataTable().getColumnIndex("SalesAgent")).setDefaultValue(IngeniousApplication.getSalesAgent());

            // -1 marks a key that has not been assigned yet; DeleteRecord relies on this for
            // DocKey.
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocKey")).setDefaultValue(-1);

            getDataTable().getColumns().get(getDataTable().getColumnIndex("NetTotal")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Footer1Param")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Footer1Amt")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Tax")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Total")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNumber")).setDefaultValue(0);


            getDataTable().getColumns().get(getDataTable().getColumnIndex("SalesExemptionExpiryDate")).setDefaultValue(sdf2.format(vDate));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("LastModified")).setDefaultValue(sdf2.format(vDate));
            getDataTable().getColumns().get(getDataTable().getColumnIndex("YourPODate")).setDefaultValue(sdf2.format(vDate));

            getDataTable().getColumns().get(getDataTable().getColumnIndex("ReferDepositDocKey")).setDefaultValue(-1);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("ToDocKey")).setDefaultValue(-1);

            // Flags are stored as the text "T" or "F".
            getDataTable().getColumns().get(getDataTable().getColumnIndex("CanSync")).setDefaultValue("T");
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Transferable")).setDefaultValue("T");
            getDataTable().getColumns().get(getDataTable().getColumnIndex("PrintCount")).setDefaultValue(0);

            getDataTable().getColumns().get(getDataTable().getColumnIndex("Cancelled")).setDefaultValue("F");
            getDataTable().getColumns().get(getDataTable().getColumnIndex("LastUpdate")).setDefaultValue(0);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
