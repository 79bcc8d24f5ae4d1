/*
 * Wraps a SalesAgentRow built from a DataRow and adds a document mode for the IFreelyData
 * contract.
 */
package com.cytato.freely.i_invoice.DAL.SalesAgent;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public class SalesAgentRecord extends SalesAgentRow implements IFreelyData {
    DataRow MasterRow;

    @Override
    public DataRow getMasterRow() { return super.getMasterRow(); }

    /**
     * Starts at None and changes only through setDocMode.
     */
    private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;

    public Enumeration.DocumentMode getDocMode() {
        return DocMode;
    }
    public void setDocMode(Enumeration.DocumentMode docMode) {
        DocMode = docMode;
    }

    /**
     * getMasterRow returns the parent's row, so setMasterRow changes what it returns.
     */
    public SalesAgentRecord(DataRow pMasterRow) {
        // The parent constructor reads SalesAgent and Description from the row before this class
        // stores the row in its own field.
        super(pMasterRow);
        MasterRow = pMasterRow;
    }

}
