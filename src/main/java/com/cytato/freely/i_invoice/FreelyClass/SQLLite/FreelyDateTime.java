/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.cytato.freely.i_invoice.FreelyClass.SQLLite;

public class FreelyDateTime {

}
