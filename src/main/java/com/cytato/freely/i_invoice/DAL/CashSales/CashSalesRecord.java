/*
 * Wraps a cash-sales master row and ties it to its detail lines through one CashSalesCommand,
 * which also owns the detail command and its shared data table. The constructor assigns a fresh
 * DocKey in Append mode. NewDetail and EditDetail hand out detail records bound to that table, and
 * DeleteDetail marks matching detail rows deleted. Save then writes the master before the details.
 */
package com.cytato.freely.i_invoice.DAL.CashSales;

import com.cytato.freely.i_invoice.DAL.CashSalesDetail.CashSalesDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;

public class CashSalesRecord extends CashSalesRow {


    /**
     * Master command; the detail table, the detail command and both saves are all reached through
     * it.
     */
    private CashSalesCommand _CashSalesCommand;

    public DataTable getDetailTable(){
        return _CashSalesCommand.getCashSalesDetailCommand().getDataTable();
    }

    public CashSalesRecord(DataRow masterRow, Enumeration.DocumentMode docMode, CashSalesCommand cashSalesCommand) {
        super(masterRow);

        // With a null row the command is never stored. Save then throws, and NewDetail and
        // EditDetail return null.
        if (masterRow ==null){
            return;
        }
        try {

            _CashSalesCommand = cashSalesCommand;
            // Only Append mode replaces DocKey, using the adapter's next record ID.
            if (docMode == Enumeration.DocumentMode.Append) {
                //Get new DocKey
                this.setDocKey(_CashSalesCommand.getSQLLiteDataAdapter().GetNextRecordID());
            }

        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    public void Save(){

        try {

            // The master is saved first, then the details; if the master save throws, the details
            // are not saved and the exception comes back wrapped.
            this._CashSalesCommand.Save();
            this._CashSalesCommand.getCashSalesDetailCommand().Save();
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    public CashSalesDetailRecord NewDetail(){
        try {

            // Passing this lets the new detail copy the master's DocKey.
            return this._CashSalesCommand.getCashSalesDetailCommand().AddNewRecord(this);
        }catch (Exception ex){
            return  null;
        }
    }

    public CashSalesDetailRecord EditDetail(long dtlKey){
        try {

            return this._CashSalesCommand.getCashSalesDetailCommand().EditRecord(dtlKey);
        }catch (Exception ex){
            return  null;
        }
    }


    public void DeleteDetail(long dtlKey){

        // Keys of -1 and below are ignored, so a row still holding the -1 default DtlKey is never
        // matched.
        if (dtlKey<=-1){
            return;
        }
        try {
            // Walks from the end so indices stay valid if Delete removes the row. Every live row
            // with the key is deleted, not just the first, and any exception ends the walk
            // silently.
            for (int i= this.getDetailTable().Rows().size()-1;i>=0;i--) {

                if (this.getDetailTable().Rows().get(i).DataRowState() ==Enumeration.DataRowState.Deleted){
                    continue;
                }
                int colIndex = this.getDetailTable().getColumnIndex("DtlKey");
                long currentKey = Long.parseLong(this.getDetailTable().Rows().get(i).getColumns().get(colIndex).getValue().toString());
                if (currentKey ==dtlKey){
                    this.getDetailTable().Rows().get(i).Delete();
                }
            }

        }catch (Exception ex){

        }
    }



}
