/*
 * Wraps a batch row read from a DataRow and adds a document mode that starts as None and changes
 * only through setDocMode.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class ItemBatchNoRecord extends ItemBatchNoRow {

	private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;
//Parameterize constructor	
	public ItemBatchNoRecord(DataRow mRow) {
		super(mRow);
	}
	public Enumeration.DocumentMode getDocMode() {
		return DocMode;
	}

	public void setDocMode(Enumeration.DocumentMode docMode) {
		this.DocMode = docMode;
	}

}
