/*
 * This is the row type the adapter lists. The base constructor parses the given DataRow, and the
 * document mode stays None because this class never assigns it.
 */
package com.cytato.freely.i_invoice.DAL.DebtorAgingDetail;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class DebtorAgingDetailRecord extends DebtorAgingDetailRow{
    private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;
    public DebtorAgingDetailRecord(DataRow pRow) {
        super(pRow);
    }
    public Enumeration.DocumentMode getDocMode() {
        return this.DocMode;
    }
}
