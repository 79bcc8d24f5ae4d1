/*
 * Two length options, normal or indefinite, held as a fixed enum choice.
 */
package com.cytato.freely.i_invoice.FreelyControl.enums;

public enum Duration {
    NORMAL, INDEFINITE
}
