/*
 * Declares the same callback signature as OnRowColumnChangedArgs but does not extend it.
 */
package com.cytato.freely.i_invoice.FreelyClass.FreelyPlugInsManager;

public interface FreelyCashSales {

    void OnRowColumnChangedEvgs(Object sender,String columnName,int RowID);


}
