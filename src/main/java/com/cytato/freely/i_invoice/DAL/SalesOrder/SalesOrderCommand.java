/*
 * Manages sales order headers in the SQLite table SO and pairs the current header with a
 * SalesOrderDetailCommand for its lines in SODTL. The constructor loads the table through a query
 * on _id -1 so DefaultValue can set column defaults, and AddNewRecord appends rows to that table.
 * EditRecord and DeleteRecord each replace the adapter and table with the rows of one _id. Save
 * writes through whichever adapter was set last, so the order of calls on one instance decides
 * which rows it writes.
 */
package com.cytato.freely.i_invoice.DAL.SalesOrder;

import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailCommand;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SalesOrderCommand extends IngeniousCommand {

    /**
     * Header table name; the detail table name SODTL is written out literally wherever it is used.
     */
    public final String TableName = "SO";
    public SalesOrderRecord SalesOrderRecord = null;
    /**
     * Only returned by getDocType; no query here uses it.
     */
    private String DocType = "";
    private SalesOrderCommand SalesOrderCommand = null;
    /**
     * Replaced whenever the current header changes: keyed to -1 in the constructor, to the new
     * DocKey in AddNewRecord and to the loaded DocKey in EditRecord.
     */
    private SalesOrderDetailCommand DetailCommand = null;

    public SalesOrderDetailCommand getSalesOrderDetailCommand() { return DetailCommand; }

    public String getDocType()
    {
        return DocType;
    }

    public SalesOrderCommand(DBConn DBConn,String DocumentType) {

        super(DBConn);
        DocType = DocumentType;

        // With no connection there is no adapter or table and DetailCommand stays null;
        // EditRecord, AddNewRecord and DeleteRecord then return early.
        if (DBConn == null) {
            return;
        }

        // Gives "Select * From SO Where _id = -1", used to get the table's columns for defaults
        // and new rows rather than to read orders.
        String Sql = String.format("Select * From %s Where %s = %s", TableName,"_id","-1");

        setSQLLiteDataAdapter(new SQLLiteDataAdapter(DBConn,Sql,TableName));

        // Registered before Fill so the setting is already on the adapter when the rows are read.
        getSQLLiteDataAdapter().DateTimeField.add("CreatedTimeStamp");

        getSQLLiteDataAdapter().Fill();

        setDataTable(getSQLLiteDataAdapter().getDataTable());

        // Needs the filled table, because each default is looked up by column name.
        DefaultValue();

        //新增Detail
        DetailCommand = new SalesOrderDetailCommand(DBConn,"SODTL",-1);

    }

    /**
     * Replaces the adapter and table with the rows for this _id. If several rows match, the last
     * one becomes the current record. If none matches, the field is cleared and null is returned.
     */
    public SalesOrderRecord EditRecord(int AutoNumber)
    {
        if (getDBConn() == null) {
            return null;
        }

        String Sql =String.format("Select * From %s Where _id='%s' ",TableName,AutoNumber);
        setSQLLiteDataAdapter(new SQLLiteDataAdapter(getDBConn(),Sql, TableName));

        getSQLLiteDataAdapter().Fill();

        setDataTable(getSQLLiteDataAdapter().getDataTable());

        SalesOrderRecord = null;
        for(int RecCount = 0;RecCount <= getDataTable().Rows().size() - 1;RecCount++)
        {
            DataRow Row = getDataTable().Rows().get(RecCount);
            SalesOrderRecord = new SalesOrderRecord(Row, Enumeration.DocumentMode.Edit,this);
        }
        // With no match, DetailCommand keeps the detail command of the previous record.
        if (SalesOrderRecord == null) {
            return null;
        }

        //編輯Detail時就依照Key去Detail啦！
        DetailCommand = new SalesOrderDetailCommand(getDBConn(),"SODTL",SalesOrderRecord.getDocKey());

        return SalesOrderRecord;

    }

    public SalesOrderRecord AddNewRecord()
    {
        try {
            if (getDBConn() == null) {
                return null;
            }

            // The row goes into whatever table is current: the constructor's table, unless
            // EditRecord or DeleteRecord has replaced it.
            DataRow NewRow = getDataTable().NewRow();
            getDataTable().Rows().add(NewRow);

            SalesOrderRecord = new SalesOrderRecord(NewRow, Enumeration.DocumentMode.Append,this);
            // DocKey comes from the adapter's next record id, and the detail command below is
            // keyed to it, so detail rows added afterwards carry this header's key.
            SalesOrderRecord.setDocKey(getSQLLiteDataAdapter().GetNextRecordID());
            //新增Detail
            DetailCommand = new SalesOrderDetailCommand(getDBConn(),"SODTL",SalesOrderRecord.getDocKey());

            return SalesOrderRecord;
        }
        catch(Exception ex)
        {
            // Any failure gives the caller null; if it came after the row was added, that row
            // stays in the table.
            System.out.print(ex.getMessage());
            return null;
        }
    }

    public void ClearData() {
        super.ClearData();

        // Removed from the last index down, so each removal leaves the indexes still to visit
        // unchanged; counting up would skip every second row.
        for (int RecCount = getDataTable().Rows().size() - 1; RecCount >= 0; RecCount--) {
            getDataTable().Rows().remove(RecCount);
        }

    }

    public long Save() {
        try
        {
            // Returns the adapter's Update result, or -1 when it throws; after DeleteRecord the
            // adapter is the one built for that delete's query.
            return getSQLLiteDataAdapter().Update();
        }
        catch (Exception ex)
        {
            System.out.print(ex.getMessage());
            return -1;
        }
    }

    public void DeleteRecord(int AutoNumber) {

        try {
            if (getDBConn() == null) {
                return;
            }

            String Sql;
            // The rows are read before any delete so each row's DocKey is still at hand after its
            // header row is gone.
            Sql = String.format("Select * From %s Where _id='%s' ",TableName, AutoNumber);

            setSQLLiteDataAdapter(new SQLLiteDataAdapter(getDBConn(),Sql, TableName));
            getSQLLiteDataAdapter().Fill();

            DataTable dt;
            dt = getSQLLiteDataAdapter().getDataTable();

            for (int RecCount = 0; RecCount <= dt.Rows().size() - 1; RecCount++) {

                // Runs once per matching row; after the first run the later ones remove nothing.
                Sql = String.format("Delete FROM %s where _id='%s'", TableName, AutoNumber);
                getDBConn().SQLLiteDB().execSQL(Sql);


                // The adapter reads the stored DocKey as an Integer or a Long.
                long fDocKey = ((Number) ((dt.Rows().get(RecCount).getColumns().get(dt.getColumnIndex("DocKey")))).getValue()).longValue();

                // -1 is the column default, so headers still holding it skip the detail delete; a
                // DocKey of 15 gives "Delete FROM SODTL where DocKey='15'".
                if(fDocKey > -1) {
                    Sql = String.format("Delete FROM %s where DocKey='%s'", "SODTL", fDocKey);
                    getDBConn().SQLLiteDB().execSQL(Sql);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Sets the values the table's columns start with. Every lookup sits in one try block, so if
     * any lookup throws, the defaults after it are not set and nothing is reported.
     */
    public void DefaultValue() {
        try
        {
            DataColumn DataColumn;

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNo"));
            // Text placeholder for the document number; the numeric DocNumber column below starts
            // at 0.
            DataColumn.setDefaultValue("<<NEW>>");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat sdft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            // Captured once, so DocDate and every timestamp default share the instant DefaultValue
            // ran in the constructor, not the time a row is added; DocDate has no time part.
            Date date = new Date();
            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("DocDate"));
            DataColumn.setDefaultValue(sdf.format(date));

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedTimeStamp"));
            DataColumn.setDefaultValue(sdft.format(date));

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("UploadDate"));
            DataColumn.setDefaultValue(sdft.format(date));

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedAndroidID"));
            // Calls getUserID on the result of getLogIn; if that result is null the exception
            // skips this default and every later one.
            DataColumn.setDefaultValue(IngeniousApplication.getLogIn().getUserID());

            //設備ID
            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("DeviceID"));
            DataColumn.setDefaultValue(IngeniousApplication.getAndroidID());

            //業務代碼
            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("SalesAgent"));
            DataColumn.setDefaultValue(IngeniousApplication.getSalesAgent());

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("DocKey"));
            // -1 marks a header with no key yet; DeleteRecord skips detail deletion for it, and
            // the two linked-key columns below use the same value.
            DataColumn.setDefaultValue(-1);

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("NetTotal"));
            // Money columns start at the double 0.0.
            DataColumn.setDefaultValue(0.00);

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("Footer1Param"));
            DataColumn.setDefaultValue(0.00);

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("Footer1Amt"));
            DataColumn.setDefaultValue(0.00);


            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("Tax"));
            DataColumn.setDefaultValue(0.00);

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("Total"));
            DataColumn.setDefaultValue(0.00);

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNumber"));
            DataColumn.setDefaultValue(0);

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("SalesExemptionExpiryDate"));
            DataColumn.setDefaultValue(sdft.format(date));

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("LastModified"));
            DataColumn.setDefaultValue(sdft.format(date));

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("YourPODate"));
            DataColumn.setDefaultValue(sdft.format(date));

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("ReferDepositDocKey"));
            DataColumn.setDefaultValue(-1);

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("ToDocKey"));
            DataColumn.setDefaultValue(-1);

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("CanSync"));
            // Flags are single-letter text, "T" or "F", not booleans.
            DataColumn.setDefaultValue("T");

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("Transferable"));
            DataColumn.setDefaultValue("T");

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("PrintCount"));
            DataColumn.setDefaultValue(0);

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("Cancelled"));
            DataColumn.setDefaultValue("F");

            DataColumn = getDataTable().getColumns().get(getDataTable().getColumnIndex("LastUpdate"));
            DataColumn.setDefaultValue(0);

        }
        catch (Exception ex)
        {

        }

    }

}
