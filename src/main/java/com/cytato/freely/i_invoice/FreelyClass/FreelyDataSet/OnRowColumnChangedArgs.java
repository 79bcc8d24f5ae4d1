/*
 * Called by DataRow after a column changes, with the column's table index.
 */
package com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet;

public interface OnRowColumnChangedArgs {
    void OnRowColumnChangedEvgs(Object sender, String columnName, int RowID);
}
