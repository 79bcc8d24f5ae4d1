package com.cytato.freely.i_invoice.DAL.SalesAgent;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

/**
 * Adds an edit mode to the parsed agent row. The mode starts as None.
 */
public class SalesAgentRecord extends SalesAgentRow implements IFreelyData {
    DataRow MasterRow;

    @Override
    public DataRow getMasterRow() { return MasterRow; }

    private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;

    public Enumeration.DocumentMode getDocMode() {
        return DocMode;
    }
    public void setDocMode(Enumeration.DocumentMode docMode) {
        DocMode = docMode;
    }

    /**
     * setMasterRow changes only the parent's copy. getMasterRow here always returns the row given
     * at construction.
     */
    public SalesAgentRecord(DataRow pMasterRow) {
        super(pMasterRow);
        MasterRow = pMasterRow;
    }

}
