/*
 * Wraps one sales-order header row and ties it to a SalesOrderCommand, which also owns the command
 * for the order's detail lines. In Append mode the constructor gives the header a new DocKey from
 * the adapter's next record id. Save writes the header and then its lines. NewDetail and
 * EditDetail hand work to the detail command. DeleteDetail marks matching rows as deleted in the
 * detail table that this record and the detail command share.
 */
package com.cytato.freely.i_invoice.DAL.SalesOrder;

import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;

public class SalesOrderRecord extends SalesOrderMasterRow {

    /**
     * Detail rows live in the detail command's table, so every detail method here reads and
     * changes the same table that the command later saves.
     */
    public DataTable getDetailTable() {
        return _SalesOrderCommand.getSalesOrderDetailCommand().getDataTable();
    }

    private SalesOrderCommand _SalesOrderCommand;
    public SalesOrderRecord(DataRow dr,Enumeration.DocumentMode mode,SalesOrderCommand cmd)
    {

        super(dr);


        // A null row leaves the command unset, so Save throws and NewDetail and EditDetail return
        // null.
        if(dr==null)return;
        try
        {

            _SalesOrderCommand = cmd;




            // Only new documents get a fresh key; in Edit mode the row keeps the DocKey it was
            // loaded with.
            if(mode==Enumeration.DocumentMode.Append)
            {

                setDocKey(_SalesOrderCommand.getSQLLiteDataAdapter().GetNextRecordID());


            }







        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The header is saved before its lines, and any failure is rethrown unchecked, so an exception
     * from the header save means the detail save is never reached.
     */
    public void Save()
    {
        try
        {
            _SalesOrderCommand.Save();
            _SalesOrderCommand.getSalesOrderDetailCommand().Save();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * Passes this record so the new line copies this order's DocKey; returns null when the detail
     * command fails or has no connection.
     */
    public SalesOrderDetailRecord NewDetail()
    {
        try
        {
            return _SalesOrderCommand.getSalesOrderDetailCommand().AddNewRecord(this);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns null when no row has that key or the lookup throws.
     */
    public SalesOrderDetailRecord EditDetail(long DtlKey)
    {
        try
        {
            return _SalesOrderCommand.getSalesOrderDetailCommand().EditRecord(DtlKey);
        }
        catch(Exception ex)
        {
            return null;
        }

    }

    public void DeleteDetail(long DtlKey)
    {
        // Negative keys are ignored, so the -1 column default never matches anything.
        if(DtlKey > -1) {
            try {
                // Walk backwards so deleting rows does not shift the remaining indexes
                for (int i = getDetailTable().Rows().size() - 1; i >= 0; i--) {
                    // Rows already marked Deleted are skipped; every other row with the key is
                    // deleted, so duplicate keys are all removed.
                    if (getDetailTable().Rows().get(i).DataRowState() != Enumeration.DataRowState.Deleted) {
                        int idx = getDetailTable().getColumnIndex("DtlKey");
                        if (Long.parseLong((getDetailTable().Rows().get(i)).getColumns().get(idx).getValue().toString()) == DtlKey) {
                            getDetailTable().Rows().get(i).Delete();
                        }
                    }
                }
            } catch (Exception ex) {}
         }
    }


}
