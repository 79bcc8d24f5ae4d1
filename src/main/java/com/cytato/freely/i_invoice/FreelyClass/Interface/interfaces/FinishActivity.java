/*
 * Callback contract asking its implementer to finish an activity.
 */
package com.cytato.freely.i_invoice.FreelyClass.Interface.interfaces;

public interface FinishActivity {
    void finishActivity();
}
