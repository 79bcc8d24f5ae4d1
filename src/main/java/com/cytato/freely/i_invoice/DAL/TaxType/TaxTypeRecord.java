/*
 * Adds a holder slot and a document mode to a parsed tax row. The class has no setter for the
 * mode, so getDocMode returns DocumentMode.None.
 */
package com.cytato.freely.i_invoice.DAL.TaxType;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class TaxTypeRecord extends TaxTypeRow {

    private TaxLookupHolder TaxLookupHolder = null;
    private Enumeration.DocumentMode  DocMode = Enumeration.DocumentMode.None;

    public TaxTypeRecord(DataRow MasterRow)
    {
        super(MasterRow);
    }

    public TaxLookupHolder getTaxLookupHolder() {
        return this.TaxLookupHolder;
    }
    /**
     * Stores the reference as given, and only the getter above reads it back.
     */
    public void setTaxLookupHolder(TaxLookupHolder TaxLookupHolder) {
        this.TaxLookupHolder = TaxLookupHolder;
    }

    public Enumeration.DocumentMode getDocMode() {
        return DocMode;
    }
}
