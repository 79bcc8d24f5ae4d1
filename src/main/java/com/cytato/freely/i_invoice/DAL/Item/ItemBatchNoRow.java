/*
 * Holds one item batch read from a DataRow: item code, batch number, description, three date
 * strings and a balance quantity. The constructor pulls each value by column name and converts it
 * to text. Fields start as empty strings and zero, so a value that fails to read keeps its
 * default. The row itself is kept and handed back by getMasterRow.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.SimpleDateFormat;

public abstract class ItemBatchNoRow implements IFreelyData {

	private DataRow MasterRow = null;

	// Record Detail
	 
	private String ItemCode = "";
	
	private String BatchNo = "";
	
	private String Description = "";

	private String ManufacturedDate = "";

	private String ExpiryDate = "";

	private String LastSaleDate = "";
	
	private Double BalQty = 0D;

	/**
	 * There is a getter but no setter, so every row reports SQLLite.
	 */
	private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

	public String getBatchNo() {
		return BatchNo;
	}

	public String getManufacturedDate() {
		return ManufacturedDate;
	}

	public void setManufacturedDate(String manufacturedDate) {
		ManufacturedDate = manufacturedDate;
	}

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getLastSaleDate() {
		return LastSaleDate;
	}

	public void setLastSaleDate(String lastSaleDate) {
		LastSaleDate = lastSaleDate;
	}

	public void setBatchNo(String batchNo) {
		BatchNo = batchNo;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public Double getBalQty() {
		return BalQty;
	}

	public void setBalQty(Double balQty) {
		BalQty = balQty;
	}

	public Enumeration.IngeniousSourceDB getSourceDB() {
		return SourceDB;
	}

	/**
	 * Reading stops at the first value that throws, and the outer catch keeps the defaults for
	 * that field and all later ones. For example, if reading Description throws, Description, the
	 * dates and BalQty keep their initial values.
	 */
	public ItemBatchNoRow(DataRow aRow) {
		try {
			this.MasterRow = aRow;

			// Item with BatchNo Information

			// Item Info
			this.ItemCode = (MasterRow.getColumns().get(
					MasterRow.getColumnIndex("ItemCode"))).getValue().toString();

			this.BatchNo = (MasterRow.getColumns().get(
					MasterRow.getColumnIndex("BatchNo"))).getValue().toString();

			this.Description = (MasterRow.getColumns().get(
					MasterRow.getColumnIndex("Description"))).getValue().toString();

			// Date columns are read and stored
			try {
				new SimpleDateFormat(
						"yyyy/MM/dd");

				this.ManufacturedDate = (MasterRow.getColumns().get(
						MasterRow.getColumnIndex("ManufacturedDate"))).getValue().toString();
				
				this.ExpiryDate = (MasterRow.getColumns().get(
						MasterRow.getColumnIndex("ExpiryDate"))).getValue().toString();
				
				this.LastSaleDate = (MasterRow.getColumns().get(
						MasterRow.getColumnIndex("LastSaleDate"))).getValue().toString();				
			
			} catch (Exception ex) {}

			// BalQty is parsed from the column's text by Convertion.StrToDbl.
			this.BalQty = Convertion.StrToDbl((MasterRow.getColumns().get(
					MasterRow.getColumnIndex("BalQty"))).getValue().toString());

		}
		catch (Exception ex)
		{

		}
	}

	@Override
	public DataRow getMasterRow()
	{
		return MasterRow;
	}

	public String getItemCode() {
		return ItemCode;
	}

	public void setItemCode(String itemCode) {
		ItemCode = itemCode;
	}
}
