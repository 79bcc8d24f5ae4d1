/*
 * Exposes a branch's code and name, copying both columns from a DataRow into fields once, in the
 * constructor. The getters return these copies, so later edits to the row are not reflected. If a
 * lookup fails, the exception is caught and any field not yet read stays empty.
 */
package com.cytato.freely.i_invoice.DAL.Branch;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public abstract  class BranchRow implements IFreelyData {

    private DataRow MasterRow = null;
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

    private String BranchCode = "";
    private String BranchName = "";

    public BranchRow(DataRow mDR) {

        try {
            MasterRow = mDR;
            BranchCode = MasterRow.getColumns ().get (MasterRow.getColumnIndex("BranchCode")).getValue().toString();
            BranchName = MasterRow.getColumns ().get (MasterRow.getColumnIndex("BranchName")).getValue().toString();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public String getBranchName() {
        return BranchName;
    }

    @Override
    public DataRow getMasterRow() {
        return MasterRow;
    }

    /**
     * SourceDB is never reassigned, so this always returns SQLLite.
     */
    public Enumeration.IngeniousSourceDB getSourceDB() {
        return SourceDB;
    }
}
