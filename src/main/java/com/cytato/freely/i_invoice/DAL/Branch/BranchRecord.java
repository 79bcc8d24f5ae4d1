/*
 * Adds a document mode to a branch row; the mode starts at None and changes only through
 * setDocMode. All column data comes from BranchRow, using the DataRow passed to the constructor.
 */
package com.cytato.freely.i_invoice.DAL.Branch;

import com.cytato.freely.i_invoice.DAL.Debtor.DebtorHolder;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class BranchRecord extends BranchRow {
    private DebtorHolder DebtorHolder = null;

    private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;

    public Enumeration.DocumentMode getDocMode() {
        return DocMode;
    }

    public void setDocMode(Enumeration.DocumentMode docMode) {
        this.DocMode = docMode;
    }

    public BranchRecord(DataRow mDR) {
        super(mDR);
    }

}
