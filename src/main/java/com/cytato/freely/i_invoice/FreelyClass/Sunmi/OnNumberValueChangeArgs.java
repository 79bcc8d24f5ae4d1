/*
 * Callback interface receiving the full text after a number value changes.
 */
package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

public interface OnNumberValueChangeArgs {
         void  OnNumberValueChangeArgsEvgs(String value);
}
