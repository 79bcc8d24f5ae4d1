/*
 * Loads, creates, saves and deletes invoice headers in the PlugIns_IV table through a
 * SQLLiteDataAdapter, and keeps an InvoiceDetailCommand for the matching PlugIns_IVDTL rows. The
 * constructor fills the table to obtain its columns and stamps defaults on them. AddNewRecord then
 * appends a row and EditRecord reloads the table for one _id, and each of them replaces the detail
 * command so that it follows the current DocKey. Save writes the header table only, and
 * DeleteRecord removes a header and its detail lines with direct SQL. InvoiceRecord holds the last
 * record created or loaded and is shared with callers.
 */
package com.cytato.freely.i_invoice.DAL.Invoice;

import com.cytato.freely.i_invoice.DAL.InvoiceDetail.InvoiceDetailCommand;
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

public class InvoiceCommand extends IngeniousCommand {

    public final String TableName = "PlugIns_IV";

    private String DocType = "";
    private InvoiceDetailCommand DetailCommand = null;
    public InvoiceRecord InvoiceRecord = null;


    public InvoiceCommand(DBConn dBConn, String docType) {
        super(dBConn);
        this.DocType = docType;
        // Without a connection nothing is loaded, so the data table, the defaults and the detail
        // command stay unset.
        if (dBConn == null) {
            return;
        }

        // Filtering on _id = -1 gives the table its column layout, which DefaultValue and
        // AddNewRecord need before any row is added.
        this.setSQLLiteDataAdapter(new SQLLiteDataAdapter(dBConn, String.format("Select * From %s Where _id = -1", TableName), TableName));
        // Added to the adapter's DateTimeField list before Fill runs, so the list is already in
        // place when the table is read.
        getSQLLiteDataAdapter().DateTimeField.add("CreatedTimeStamp");
        getSQLLiteDataAdapter().Fill();
        this.setDataTable(getSQLLiteDataAdapter().getDataTable());

        DefaultValue();

        //For Detail
        DetailCommand = new InvoiceDetailCommand(dBConn, "PlugIns_IVDTL", -1L);
    }

    public InvoiceDetailCommand getInvoiceDetailCommand() {
        return DetailCommand;
    }

    public String getDocType() {
        return this.DocType;
    }

    /**
     * Replaces the adapter and the data table with a query on one _id, so a later Save goes
     * through this new adapter; for example recKey 7 runs Select * From PlugIns_IV Where _id='7'.
     */
    public InvoiceRecord EditRecord(int recKey) {
        if (getDBConn() == null) {
            return null;
        }

        setSQLLiteDataAdapter(new SQLLiteDataAdapter(getDBConn(), String.format("Select * From %s Where _id='%s' ", TableName, recKey), TableName));
        getSQLLiteDataAdapter().Fill();
        this.setDataTable(getSQLLiteDataAdapter().getDataTable());

        // If several rows match, the last one becomes InvoiceRecord. If none match, null is
        // returned.
        InvoiceRecord = null;
        for (int i = 0; i <= this.getDataTable().Rows().size() - 1; i++) {
            DataRow dr = this.getDataTable().Rows().get(i);
            InvoiceRecord = new InvoiceRecord(dr, Enumeration.DocumentMode.Edit, this);

        }
        if (InvoiceRecord == null) {
            return null;
        }
        // The detail command is rebuilt for the loaded header's DocKey so that detail edits apply
        // to this invoice's lines.
        DetailCommand = new InvoiceDetailCommand(getDBConn(), "PlugIns_IVDTL", InvoiceRecord.getDocKey());
        return InvoiceRecord;
    }

    public InvoiceRecord AddNewRecord() {
        try {
            if (this.getDBConn() == null) {
                return null;
            }

            // The row is added to the table the current adapter filled, which is the adapter that
            // Save calls Update on.
            DataRow dr = this.getDataTable().NewRow();
            this.getDataTable().Rows().add(dr);

            InvoiceRecord = new InvoiceRecord(dr, Enumeration.DocumentMode.Append, this);
            // DocKey comes from the adapter's next record id, and the detail command below is
            // created with that key so that new lines point at this header.
            InvoiceRecord.setDocKey(this.getSQLLiteDataAdapter().GetNextRecordID());

            DetailCommand = new InvoiceDetailCommand(this.getDBConn(), "PlugIns_IVDTL", InvoiceRecord.getDocKey());

            return InvoiceRecord;
        } catch (Exception ex) {

            // On any failure the message is printed and null is returned, the same result as a
            // missing connection.
            System.out.print(ex.getMessage());
        }

        return null;
    }

    public void ClearData() {
        super.ClearData();


        // Removing from the last index down keeps the lower indices valid while the list shrinks.
        for (int i = this.getDataTable().Rows().size() - 1; i >= 0; i--) {
            this.getDataTable().Rows().remove(i);
        }

    }

    public long Save() {
        // Stays -1 when Update throws, so callers can tell a failed save from a value that Update
        // returned.
        long response = -1;
        try {
            response = this.getSQLLiteDataAdapter().Update();
        } catch (Exception ex) {

            System.out.print(ex.getMessage());
        }

        return response;
    }

    public void DeleteRecord(int recKey) {
        try {


            if (this.getDBConn() == null) {
                return;
            }


            // The rows are read before deleting so that each header's DocKey is still available
            // for removing its detail lines.
            this.setSQLLiteDataAdapter(new SQLLiteDataAdapter(this.getDBConn(), String.format("Select * From %s Where %s='%s' ", TableName, "_id", recKey), TableName));
            this.getSQLLiteDataAdapter().Fill();
            DataTable dt = this.getSQLLiteDataAdapter().getDataTable();

            for (int i = 0; i <= dt.Rows().size() - 1; i++) {
                // For recKey 5 whose row holds DocKey 12, this deletes the PlugIns_IV rows with
                // _id='5' and then the PlugIns_IVDTL rows with DocKey='12'; a DocKey of -1 or less
                // deletes no detail lines.
                this.getDBConn().SQLLiteDB().execSQL(String.format("Delete FROM %s where %s='%s'", TableName, "_id", recKey));
                DataRow dr = dt.Rows().get(i);
                long DocKey = ((Number) dr.getColumns().get(dt.getColumnIndex("DocKey")).getValue()).longValue();


                if (DocKey > -1) {
                    this.getDBConn().SQLLiteDB().execSQL(String.format("Delete FROM %s where %s='%s'", "PlugIns_IVDTL", "DocKey", DocKey));
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Stamps column defaults on the header table: the placeholder number <<NEW>>, the current date
     * and timestamps, the logged-in user, device and sales agent, zero for amounts and counters,
     * -1 for keys, T for CanSync and Transferable, and F for Cancelled. Dates use yyyy/MM/dd and
     * timestamps yyyy/MM/dd HH:mm:ss. An exception on any column stops the remaining defaults
     * without being reported.
     */
    public void DefaultValue() {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date dNow = new Date();

           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("DocNo")).setDefaultValue("<<NEW>>");
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("DocDate")).setDefaultValue(df.format(dNow));
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("CreatedTimeStamp")).setDefaultValue(dtf.format(dNow));
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("UploadDate")).setDefaultValue(dtf.format(dNow));

           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("CreatedAndroidID")).setDefaultValue(IngeniousApplication.getLogIn().getUserID());
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("DeviceID")).setDefaultValue(IngeniousApplication.getAndroidID());
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("SalesAgent")).setDefaultValue(IngeniousApplication.getSalesAgent());
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("DocKey")).setDefaultValue(-1);
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("NetTotal")).setDefaultValue(0.00d);

           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("Footer1Param")).setDefaultValue(0.00d);
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("Footer1Amt")).setDefaultValue(0.00d);
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("Tax")).setDefaultValue(0.00d);
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("Total")).setDefaultValue(0.00d);
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("DocNumber")).setDefaultValue(0);
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("SalesExemptionExpiryDate")).setDefaultValue(dtf.format(dNow));
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("LastModified")).setDefaultValue(dtf.format(dNow));
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("YourPODate")).setDefaultValue(dtf.format(dNow));

           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("ReferDepositDocKey")).setDefaultValue(-1);
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("ToDocKey")).setDefaultValue(-1);
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("CanSync")).setDefaultValue("T");
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("Transferable")).setDefaultValue("T");
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("PrintCount")).setDefaultValue(0);
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("Cancelled")).setDefaultValue("F");
           this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("LastUpdate")).setDefaultValue(0);
        } catch (Exception ex) {

        }

    }
}
