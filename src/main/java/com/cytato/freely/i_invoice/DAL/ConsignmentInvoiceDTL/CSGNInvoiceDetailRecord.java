/*
 * Concrete detail record built over a DataRow; only the row reaches the superclass, and the mode
 * and command arguments are not stored.
 */
package com.cytato.freely.i_invoice.DAL.ConsignmentInvoiceDTL;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class CSGNInvoiceDetailRecord extends CSGNInvoiceDetailRow {

        public CSGNInvoiceDetailRecord(DataRow dr, Enumeration.DocumentMode dm, CSGNInvoiceDetailCommand masterCommand) {
            super(dr);
        }

}
