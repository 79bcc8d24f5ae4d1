/*
 * Adds a stored DebtorHolder reference and a document mode, which starts as None, to the debtor
 * fields of DebtorRow. Both constructors pass their DataRow or Cursor straight to the matching
 * DebtorRow constructor, so all field loading happens there.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import android.database.Cursor;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class DebtorRecord extends DebtorRow {

    private DebtorHolder DebtorHolder = null;
    private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;

    public DebtorRecord(DataRow masterRow){
        super(masterRow);
    }

    public DebtorRecord(Cursor cr){

        super(cr);
    }

    public DebtorHolder getDebtorHolder() {
        return DebtorHolder;
    }
    public void setDebtorHolder(DebtorHolder debtorHolder) {
        DebtorHolder = debtorHolder;
    }

    public Enumeration.DocumentMode getDocMode(){
        return this.DocMode;
    }
    public void setDocMode(Enumeration.DocumentMode mode){
        this.DocMode = mode;
    }
}
