/*
 * Loads the ScanRecordDTL rows for one document key into an in-memory table through a SQLite
 * adapter, hands out record wrappers over those rows for adding or editing, and writes the table
 * back with Save. The constructor must finish with a non-null connection before the other methods
 * can work, because that is where the adapter and table get set. Records change the rows of this
 * shared table directly, so calling Save after adding or editing pushes every pending change in
 * one update.
 */
package com.cytato.freely.i_invoice.DAL.ScanRecordDetail;

import com.cytato.freely.i_invoice.DAL.ScanRecord.ScanRecordRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

public class ScanRecordDetailCommand extends IngeniousCommand {
    public final String TableName = "ScanRecordDTL";
    private String DocType = "";

    public ScanRecordDetailCommand(DBConn pDBConn, String DocType, long DocKey){
        super(pDBConn);
        this.DocType = DocType;
        if (pDBConn == null) return ;
        // The key is formatted into the query as a quoted literal, so DocKey 42 gives "Select *
        // From ScanRecordDTL Where 1=1 And DocKey='42'". Only rows with that key are loaded.
        this.setSQLLiteDataAdapter(new SQLLiteDataAdapter(pDBConn,String.format("Select * From %s Where 1=1 And DocKey='%s'",TableName,DocKey),TableName));
        this.getSQLLiteDataAdapter().Fill();
        this.setDataTable(this.getSQLLiteDataAdapter().getDataTable());
        this.DefaultValue();
    }

    @Override
    public void DefaultValue(){

    }

    public ScanRecordDetailRecord AddNewRecord(ScanRecordRecord pSaleM ) {
        try {
            if (this.getDBConn() == null) return null;
            DataRow RR = this.getDataTable().NewRow();
            // The row is added to the table before it is wrapped, so a later Save includes it even
            // if the caller only sets fields.
            this.getDataTable().Rows().add(RR);
            ScanRecordDetailRecord M = new ScanRecordDetailRecord(RR, Enumeration.DocumentMode.Append, this);
            M.setDocKey(pSaleM.getDocKey());
            // The detail key comes from the adapter's next record ID, not from the rows loaded in
            // memory.
            M.setDtlKey(this.getSQLLiteDataAdapter().GetNextRecordID());
            M.setLocation(IngeniousApplication.getLocation());
            return M;
        }catch(Exception ex){
            return null;
        }
    }

    public ScanRecordDetailRecord EditRecord(long DtlKey) {
        ScanRecordDetailRecord M = null;
        try {
            if (this.getDBConn() == null) return M;
            // A linear scan that parses each row's DtlKey column as a long and returns the first
            // match. No match, or a value that fails to parse, leaves the result null.
            for(int i=0;i<=this.getDataTable().Rows().size()-1;i++){
                if( Long.parseLong((this.getDataTable().Rows().get(i)).getColumns().get(this.getDataTable().getColumnIndex("DtlKey")).getValue().toString())==DtlKey){
                    M = new ScanRecordDetailRecord(this.getDataTable().Rows().get(i), Enumeration.DocumentMode.Edit, this);
                    return M;
                }
            }
        }catch(Exception ex){

        }
        return M;
    }

    @Override
    public long Save() {
        long rst = 0;
        try {
            // The adapter's Update result is passed through as it is. An exception prints its
            // message and returns -1, so callers can tell failure apart from 0.
            rst=this.getSQLLiteDataAdapter().Update();
        }catch(Exception ex){
            System.out.print( ex.getMessage() );
            rst=-1;
        }
        return rst;
    }
}
