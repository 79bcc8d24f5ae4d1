/*
 * Called by DataColumn after each setValue, with the column name.
 */
package com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet;

public interface OnColumnChangedArgs {
    void OnColumnChangedEvgs(Object sender,String columnName);
}
