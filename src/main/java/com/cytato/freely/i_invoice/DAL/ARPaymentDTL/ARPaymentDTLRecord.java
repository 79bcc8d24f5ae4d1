/*
 * Wraps one payment detail data row as a record by passing the row to the ARPaymentDTLRow
 * constructor.
 */
package com.cytato.freely.i_invoice.DAL.ARPaymentDTL;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class ARPaymentDTLRecord extends ARPaymentDTLRow {

    public ARPaymentDTLRecord(DataRow Row, Enumeration.DocumentMode DocMode, ARPaymentDTLCommand CmdDocumentDTL) {
        super(Row);
    }

}
