/*
 * Concrete debtor aging row built from a dataset row, adding a document mode that starts as None
 * and is only read in this class.
 */
package com.cytato.freely.i_invoice.DAL.DebtorAging;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class DebtorAgingRecord extends DebtorAgingRow {

    private Enumeration.DocumentMode DocMode= Enumeration.DocumentMode.None;
    public DebtorAgingRecord(DataRow Row){
        super(Row);
    }


    public Enumeration.DocumentMode getDocMode() {
        return DocMode;
    }
}
