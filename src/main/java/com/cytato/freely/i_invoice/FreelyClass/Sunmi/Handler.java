/*
 * Declares one callback that acts on a variable list of arguments.
 */
package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

public interface Handler {
	public void handleIt(Object... args);
}
