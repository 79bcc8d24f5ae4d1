/*
 * A fixed set of ways to show a notice: dialog, snackbar or notification.
 */
package com.cytato.freely.i_invoice.FreelyControl.enums;

public enum Display {
    DIALOG, SNACKBAR, NOTIFICATION
}
