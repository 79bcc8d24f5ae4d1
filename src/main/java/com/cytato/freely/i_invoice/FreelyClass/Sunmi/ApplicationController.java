package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

import java.util.HashMap;

public class ApplicationController {
	
	public static NumberValueHandler theNumValueHandler  = new NumberValueHandler();
	private static HashMap<String, Handler> controlHash = new HashMap<String, Handler>();

	static {
		controlHash.put("numKey", theNumValueHandler);
	}
	
	/*
	 * Dispatches the request to the handler registered for the key
	 */
	public static void handleRequest(String controlKey, Object... args) {
		controlHash.get(controlKey).handleIt(args);
	}

}
