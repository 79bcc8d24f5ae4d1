/*
 * Extends the vending machine row with a document mode that starts at None and changes only
 * through setDocMode. Both constructors hand the cursor or data row straight to the parent's
 * parsing.
 */
package com.cytato.freely.i_invoice.DAL.VandingMachine;

import android.database.Cursor;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class VandingMachineRecord extends VandingMachineRow {
    private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;

    public VandingMachineRecord(Cursor ACur) {
        super(ACur);
    }

    public VandingMachineRecord(DataRow ARow) {
        super(ARow);
    }

    public Enumeration.DocumentMode getDocMode() {
        return DocMode;
    }

    public void setDocMode(Enumeration.DocumentMode docMode) {
        DocMode = docMode;
    }
}
