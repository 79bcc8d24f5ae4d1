/*
 * Declares a class with no fields or methods of its own.
 */
package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

public class AidlUtil {

}
