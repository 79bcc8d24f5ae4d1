/*
 * Caches the text views of one item row, so adapters look them up only once per inflated view.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.widget.TextView;

import java.io.Serializable;

public class ItemLookupHolder implements Serializable {

	public int ID = 0;
	public TextView ItemCode = null;
	public TextView Description = null;
	public TextView ItemGroup = null;
	public TextView UOM = null;
	public TextView BarCode = null;
	
}
