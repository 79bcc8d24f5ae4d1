/*
 * Wraps one delivery-order detail DataRow for DeliveryOrderDetailCommand; all field access comes
 * from InvoiceDetailRow, which receives only the row.
 */
package com.cytato.freely.i_invoice.DAL.DeliveryOrderDetail;

import com.cytato.freely.i_invoice.DAL.InvoiceDetail.InvoiceDetailRow;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class DeliveryOrderDetailRecord extends InvoiceDetailRow {

    public DeliveryOrderDetailRecord(DataRow aMasterRow, Enumeration.DocumentMode aDocumentMode, DeliveryOrderDetailCommand aDeliveryOrderDetailCommand) {
        super(aMasterRow);
    }
}
