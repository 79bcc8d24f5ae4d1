/*
 * Loads the payment detail rows of one document, matched on DocKey, into a data table through a
 * SQLite adapter, and returns record wrappers over those rows. AddNewRecord appends a row linked
 * to a master payment. EditRecord finds a loaded row by DtlKey. Save sends the table back through
 * the same adapter.
 */
package com.cytato.freely.i_invoice.DAL.ARPaymentDTL;

import com.cytato.freely.i_invoice.DAL.ARPayment.ARPaymentRecord;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;


public class ARPaymentDTLCommand extends IngeniousCommand {

    public final String TableName = "Freely_ARPaymentDTL";
    private String DocType="";
    public ARPaymentDTLCommand(DBConn DBConnection,String DocType,long DocKey) {
        super(DBConnection);
        this.DocType = DocType;
        // Without a connection the adapter and table are never set. The record methods check
        // getDBConn and return null in that case.
        if (DBConnection == null) {
            return;
        }
        // The long DocKey is written into the query text. For example, DocKey 42 gives Select *
        // From Freely_ARPaymentDTL Where 1=1 And DocKey='42'.
        SQLLiteDataAdapter SQLAdap = new SQLLiteDataAdapter(
                DBConnection,
                String.format("Select * From %s Where 1=1 And DocKey='%s'", TableName,DocKey),
                TableName);
        setSQLLiteDataAdapter(SQLAdap);
        // Fill runs before the table is taken from the adapter, and DefaultValue runs after,
        // because it needs that table's columns.
        getSQLLiteDataAdapter().Fill();
        setDataTable(getSQLLiteDataAdapter().getDataTable());

        DefaultValue();
    }

    @Override
    public void DefaultValue() {
        try{
            // New rows default DocKey and DtlKey to -1 until they are set; a missing column is
            // silently ignored.
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocKey")).setDefaultValue(-1);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DtlKey")).setDefaultValue(-1);
        }catch(Exception ex){}
    }

    public ARPaymentDTLRecord AddNewRecord(ARPaymentRecord arPaymentRecord ){ //Master Record
        try {
            if (getDBConn() == null) {
                return null;
            }

            DataRow Row = getDataTable().NewRow();
            // The row joins the table before the record is built, so it stays in the table even if
            // the caller drops the returned record.
            this.getDataTable().Rows().add(Row);

            ARPaymentDTLRecord arPaymentDTLRecord = new ARPaymentDTLRecord(Row, Enumeration.DocumentMode.Append,this);
            arPaymentDTLRecord.setDocKey(arPaymentRecord.getDocKey());
            // DocKey comes from the master record and DtlKey from the adapter's next record id,
            // which links the detail to its payment.
            arPaymentDTLRecord.setDtlKey(getSQLLiteDataAdapter().GetNextRecordID());//New Record

            return arPaymentDTLRecord;

        } catch (Exception ex) {

        }
        return null;
    }

    public ARPaymentDTLRecord EditRecord(long DtlKey) {
        // Finds the loaded detail row with the given DtlKey
        try {
            if (getDBConn() == null) {
                return null;
            }
            // A linear scan where the first row whose DtlKey equals the argument wins. A
            // non-numeric DtlKey throws, which ends the search with null.
            for (int i = 0; i <= getDataTable().Rows().size() - 1; i++) {
                long DocKey = Long.parseLong(getDataTable().Rows().get(i).getColumns().get(getDataTable().getColumnIndex("DtlKey")).getValue().toString());
                if(DocKey==DtlKey){
                    return new ARPaymentDTLRecord(getDataTable().Rows().get(i), Enumeration.DocumentMode.Edit,this);
                }
            }
        } catch (Exception ex) {

        }
        return null;
    }

    @Override
    public long Save() {
        try {
            return getSQLLiteDataAdapter().Update();
        } catch (Exception ex) {
            // Failures are printed and reported as -1.
            System.out.print(ex.getMessage());
        }
        return -1;
    }
}
