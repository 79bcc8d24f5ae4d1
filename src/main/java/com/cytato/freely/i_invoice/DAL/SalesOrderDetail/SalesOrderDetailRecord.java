/*
 * Wraps one SODTL DataRow, with typed access coming from SalesOrderDetailRow; the mode and command
 * arguments are accepted but not stored.
 */
package com.cytato.freely.i_invoice.DAL.SalesOrderDetail;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class SalesOrderDetailRecord extends SalesOrderDetailRow {

    public SalesOrderDetailRecord(DataRow dr, Enumeration.DocumentMode mode,SalesOrderDetailCommand cmd)
    {

        super(dr);
    }

}
