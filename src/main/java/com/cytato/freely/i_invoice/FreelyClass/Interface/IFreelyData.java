/*
 * Contract for objects that expose one master DataRow.
 */
package com.cytato.freely.i_invoice.FreelyClass.Interface;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public interface IFreelyData {
    public DataRow getMasterRow();
}
