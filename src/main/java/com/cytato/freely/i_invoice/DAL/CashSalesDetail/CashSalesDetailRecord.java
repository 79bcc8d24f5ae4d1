/*
 * Concrete detail-line record built by CashSalesDetailCommand; it hands the row to
 * CashSalesDetailRow, which supplies all field access.
 */
package com.cytato.freely.i_invoice.DAL.CashSalesDetail;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class CashSalesDetailRecord extends CashSalesDetailRow {

    public CashSalesDetailRecord(DataRow masterRow, Enumeration.DocumentMode docMode, CashSalesDetailCommand cashSalesDetailCommand) {
        super(masterRow);

    }

}
