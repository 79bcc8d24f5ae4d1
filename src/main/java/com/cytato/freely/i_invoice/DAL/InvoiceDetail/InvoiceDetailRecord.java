/*
 * Concrete form of InvoiceDetailRow that InvoiceDetailCommand creates for new and edited lines;
 * all column access comes from the base class.
 */
package com.cytato.freely.i_invoice.DAL.InvoiceDetail;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class InvoiceDetailRecord extends InvoiceDetailRow {
    public InvoiceDetailRecord(DataRow drRow, Enumeration.DocumentMode pDocMode, InvoiceDetailCommand cmd) {
        super(drRow);
    }
}
