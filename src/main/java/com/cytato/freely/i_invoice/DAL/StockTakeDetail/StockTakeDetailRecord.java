/*
 * Wraps a data row as a stock take detail record, reading and writing every column through the row
 * logic it extends.
 */
package com.cytato.freely.i_invoice.DAL.StockTakeDetail;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class StockTakeDetailRecord extends StockTakeDetailRow {
    public StockTakeDetailRecord(DataRow mRow, Enumeration.DocumentMode mMode, StockTakeDetailCommand mCmd) {
        super(mRow);
    }
}
