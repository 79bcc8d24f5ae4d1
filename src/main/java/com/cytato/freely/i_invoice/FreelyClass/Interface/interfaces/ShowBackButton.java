/*
 * Callback contract asking an implementer to show a back button.
 */
package com.cytato.freely.i_invoice.FreelyClass.Interface.interfaces;

public interface ShowBackButton {
    void showBackButton();
}
