/*
 * Callback contract to set a toolbar title and save a subcategory title.
 */
package com.cytato.freely.i_invoice.FreelyClass.Interface.interfaces;

public interface ToolbarTitle {
    void setToolbarTitle(String title);
    void saveSubcategoryTitle(String title);
}
