/*
 * Extends the shipping-method row with two values that callers set and read: a TermsHolder, and a
 * document mode that starts at None. Neither value is touched when the row's columns are loaded.
 * Each changes only through its setter.
 */
package com.cytato.freely.i_invoice.DAL.ShippingMethod;

import com.cytato.freely.i_invoice.DAL.Terms.TermsHolder;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class ShippingMethodRecord extends ShippingMethodRow {
    private TermsHolder TermsHolder = null;
    private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;

    public ShippingMethodRecord() {
        super();
    }

    /**
     * All column values come from the parent constructor. The terms holder stays null and the mode
     * stays None until they are set.
     */
    public ShippingMethodRecord(DataRow Row) {
        super(Row);
    }

    public com.cytato.freely.i_invoice.DAL.Terms.TermsHolder getTermsHolder() {
        return TermsHolder;
    }

    public void setTermsHolder(com.cytato.freely.i_invoice.DAL.Terms.TermsHolder termsHolder) {
        TermsHolder = termsHolder;
    }

    public Enumeration.DocumentMode getDocMode() {
        return DocMode;
    }

    public void setDocMode(Enumeration.DocumentMode docMode) {
        DocMode = docMode;
    }
}
