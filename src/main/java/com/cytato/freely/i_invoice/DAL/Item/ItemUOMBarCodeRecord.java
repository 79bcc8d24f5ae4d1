/*
 * Holds one item unit and barcode pair. It extends ItemRow with its own BarCode and UOM, whose
 * accessors take the place of the parent's UOM ones. It is built from a DataRow or a Cursor. The
 * Cursor version also writes both values into the master row's matching columns. It also carries a
 * document mode, None by default, and a lookup holder reference for callers.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.database.Cursor;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class ItemUOMBarCodeRecord extends ItemRow
{
	private ItemLookupHolder ItemLookupHolder = null;
	private String BarCode;
	public String getBarCode() { return BarCode; }
	public void setBarCode(String barCode) { BarCode= barCode; }
	
	private String UOM;
	@Override
	public String getUOM() { return UOM; }
	@Override
	public void setUOM(String uom) { UOM = uom; }

	private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;
	
	public ItemUOMBarCodeRecord(DataRow row)
	{
		super(row);
		// The BarCode and UOM columns must exist with non-null values, because their values are
		// converted with toString.
		BarCode = row.getColumns().get(row.getColumnIndex("BarCode")).getValue().toString();
		UOM = row.getColumns().get(row.getColumnIndex("UOM")).getValue().toString();
	}

	
	public ItemUOMBarCodeRecord(Cursor row)
	{
		super(row);
		try
		{
			// Any failure here, such as a missing column or a null value, is caught silently. That
			// can leave the fields unset or the master row only partly updated.
			BarCode = row.getString(row.getColumnIndex("BarCode")).toString();
			UOM = row.getString(row.getColumnIndex("UOM")).toString();
	
			
			DataColumn AColumn;
			int ALastColumn = getMasterRow().getColumns().size() - 1;
			// Copies both values into the master row's columns named BarCode and UOM, so the row
			// data agrees with the fields.
			for (int i = 0; i <= ALastColumn; i++)
			{
				AColumn = getMasterRow().getColumns().get(i);
				if (AColumn.getColumnName().equals("BarCode"))
				{
					AColumn.setValue(BarCode);
				}
				if (AColumn.getColumnName().equals("UOM"))
				{
					AColumn.setValue(UOM);
				}
			}
		}
		catch (Exception ex)
		{
			
		}
	}
	public Enumeration.DocumentMode getDocMode() { return DocMode; }
	public void setDocMode(Enumeration.DocumentMode docMode) { DocMode = docMode; }
	
	public ItemLookupHolder getItemLookupHolder() { return ItemLookupHolder; }
	public void setItemLookupHolder(ItemLookupHolder value) { ItemLookupHolder = value; }
}
