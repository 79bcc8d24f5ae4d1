/*
 * Extends a parsed terms row with a holder slot and a document mode. The mode starts as
 * DocumentMode.None and changes only through setDocMode.
 */
package com.cytato.freely.i_invoice.DAL.Terms;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class TermsRecord extends TermsRow {

    private TermsHolder TermsHolder = null;
    private Enumeration.DocumentMode  DocMode = Enumeration.DocumentMode.None;

    public TermsRecord(DataRow MasterRow)
    {
        super(MasterRow);
    }

    public TermsHolder getTermsHolder() {
        return this.TermsHolder;
    }
    /**
     * Stores the reference as given. The adapter shown builds its own holders and does not call
     * this.
     */
    public void setTermsHolder(TermsHolder TermsHolder) {
        this.TermsHolder = TermsHolder;
    }
    public Enumeration.DocumentMode getDocMode() {
        return DocMode;
    }
    public void setDocMode(Enumeration.DocumentMode docMode) {
        DocMode = docMode;
    }
}
