/*
 * Nests a one-method interface whose implementers return an author string.
 */
package com.cytato.freely.i_invoice.FreelyClass.Interface;

public class FreelyInterface {
    public interface IIngeniousApp {
         String Auther();
    }
}
