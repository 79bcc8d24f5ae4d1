/*
 * Loads the detail lines of one cash-sales document into a DataTable through a SQLite adapter,
 * gives the columns defaults, and turns table rows into CashSalesDetailRecord objects.
 * AddNewRecord appends a row and fills its keys, and EditRecord wraps an existing row found by
 * DtlKey. Save pushes all table changes back through the adapter. Records write straight into the
 * table's rows, so Save must come after the edits it should persist.
 */
package com.cytato.freely.i_invoice.DAL.CashSalesDetail;

import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;


public class CashSalesDetailCommand extends IngeniousCommand {

    /**
     * Table name used both in the select query and by the adapter.
     */
    public final String TableName = "PlugIns_CSDTL";
    private String DocType = "";


    public CashSalesDetailCommand(DBConn dbConn, String docType,long docKey){
        super(dbConn);

         this.DocType =docType;
        // With no connection the adapter and table are never created and DefaultValue is not run;
        // AddNewRecord and EditRecord then return null.
        if (dbConn ==null){
            return;
        }
        // Selects every row whose DocKey equals docKey, so the table holds just this document's
        // lines.
        String sqlQuery = String.format("Select * From %s Where 1=1 And DocKey='%s'",this.TableName,docKey);
        this.setSQLLiteDataAdapter(new SQLLiteDataAdapter(dbConn,sqlQuery, this.TableName));
        this.getSQLLiteDataAdapter().Fill();
        this.setDataTable(this.getSQLLiteDataAdapter().getDataTable());

        //Default Value
        DefaultValue();
    }

    @Override
    public void DefaultValue() {
        // Lookups run in order inside one try; if one throws, the remaining columns get no default
        // and nothing is reported.
        try {

            DataColumn col_DocKey = this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("DocKey"));
            // -1 marks a key not yet assigned; AddNewRecord overwrites both keys.
            col_DocKey.setDefaultValue(-1);

            DataColumn col_DtlKey = this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("DtlKey"));
            col_DtlKey.setDefaultValue(-1);



            DataColumn col_Qty = this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("Qty"));
            col_Qty.setDefaultValue(0.00d);

            DataColumn col_Rate = this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("Rate"));
            col_Rate.setDefaultValue(0.00d);

            DataColumn col_UnitPrice = this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("UnitPrice"));
            col_UnitPrice.setDefaultValue(0.00d);

            DataColumn col_DiscountAmt = this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("DiscountAmt"));
            col_DiscountAmt.setDefaultValue(0.00d);

            DataColumn col_Tax = this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("Tax"));
            col_Tax.setDefaultValue(0.00d);

            DataColumn col_SubTotal = this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("SubTotal"));
            // These three default to integer 0 rather than 0.00d; CashSalesDetailRow parses them
            // via toString, so "0" still reads as 0.0.
            col_SubTotal.setDefaultValue(0);

            DataColumn col_CurrentQty = this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("CurrentQty"));
            col_CurrentQty.setDefaultValue(0);

            DataColumn col_BaseQty = this.getDataTable().getColumns().get(this.getDataTable().getColumnIndex("BaseQty"));
            col_BaseQty.setDefaultValue(0);



        }catch (Exception ex){

        }
    }

    public CashSalesDetailRecord AddNewRecord(CashSalesRecord masterRecord){
        try {

            if (this.getDBConn() == null) {
                return null;
            }
            // The row is added before the keys are set, so if a later step throws, null is
            // returned but the row stays in the table.
            DataRow dr = this.getDataTable().NewRow();
            this.getDataTable().Rows().add(dr);

            //Create Default MasterRow
            CashSalesDetailRecord newRecord = new CashSalesDetailRecord(dr,Enumeration.DocumentMode.Append,this);
            newRecord.setDocKey(masterRecord.getDocKey());
            // DtlKey comes from the adapter's next record ID and DocKey from the master, which
            // links the line to its document.
            newRecord.setDtlKey(this.getSQLLiteDataAdapter().GetNextRecordID());
            newRecord.setLocation(IngeniousApplication.getLocation());

            return newRecord;

        }catch (Exception ex){
            return null;
        }

    }

    public CashSalesDetailRecord EditRecord(long DtlKey){

        try {

            if (this.getDBConn() == null) {
                return null;
            }
            // Scans all rows and returns the first whose DtlKey matches. Rows marked deleted are
            // not skipped, and null comes back on no match or on any exception.
            for (int i = 0; i <= this.getDataTable().Rows().size() - 1; i++) {
                int ColIndex = this.getDataTable().getColumnIndex("DtlKey");
                long currentKey = Long.parseLong(this.getDataTable().Rows().get(i).getColumns().get(ColIndex).getValue().toString());
                if (currentKey == DtlKey) {
                    // The record wraps the table's own row, so its setters change that row
                    // directly.
                    CashSalesDetailRecord newRecord = new CashSalesDetailRecord(this.getDataTable().Rows().get(i), Enumeration.DocumentMode.Edit, this);
                    return newRecord;

                }
            }

        }catch (Exception ex){

        }
        return null;
    }

    @Override
    public long Save() {

        try {

            // Returns the adapter's Update result; on an exception the message is printed and -1
            // returned.
            return this.getSQLLiteDataAdapter().Update();
        }catch (Exception ex){
            System.out.print(ex.getMessage());
        }
        return -1;
    }
}
