/*
 * Wraps one sales order detail row from a DataRow, copying its columns into typed fields when
 * constructed. Setters write the new value both to the field and to the matching row column, so
 * the row stays in step with this object. Getters fall into two groups: some read the row again on
 * each call, and others return the field cached at construction or by the last setter. Because of
 * this split, a value written straight into the row after construction shows up only through the
 * re-reading getters.
 */
package com.cytato.freely.i_invoice.DAL.SalesOrderDetail;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public abstract class SalesOrderDetailRow implements IFreelyData {

	/**
	 * A value of -1 means the key was never loaded; the constructor replaces it only if the column
	 * parses.
	 */
	private int id=-1;
	private long DocKey=-1;
	private DataRow MasterRow=null;
	private long DtlKey=-1;
	private String Location;
	private String ItemCode;
	private String UOM;
	private String Description;
	private String Discount;
	private String TaxType="";
	private double Qty;
	private double Rate;
	private double UnitPrice;
	private double DiscountAmt;
	private double Tax;
	private double TaxableAmt; 
	private double CurrentQty; 
	private double BaseQty; 
	private String BatchNo="";
	private double SubTotal=0.00;
	private double FOCQty=0.00; 
	private String Numbering="";
	/**
	 * Seq is never read from the row, so getSeq returns 0 until setSeq is called on this object.
	 */
	private int Seq;
	
	String FromAutoCount="";
	
	/**
	 * Reads the columns in a fixed order. Any exception is printed and swallowed, so every field
	 * after the failing column keeps its default. For example, if Qty holds "abc", Location
	 * through TaxType are already set, while Qty, Rate and the rest stay 0.0. BatchNo, Numbering,
	 * Seq and FromAutoCount are not loaded here.
	 */
	public SalesOrderDetailRow(DataRow drow)
	{
		try {
			MasterRow=drow;
			// The id is parsed from the value's string form here, whereas getId casts the stored
			// object.
			this.id=Integer.parseInt( MasterRow.getColumns().get(MasterRow.getColumnIndex("_id")).getValue().toString());
			this.DocKey=Long.parseLong(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).getValue().toString());
			this.DtlKey=Long.parseLong(MasterRow.getColumns().get(MasterRow.getColumnIndex("DtlKey")).getValue().toString());
			this.Location=MasterRow.getColumns().get(MasterRow.getColumnIndex("Location")).getValue().toString();
			this.ItemCode=MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode")).getValue().toString();
			this.UOM=MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).getValue().toString();
			this.Description=MasterRow.getColumns().get(MasterRow.getColumnIndex("Description")).getValue().toString();
			this.Discount=MasterRow.getColumns().get(MasterRow.getColumnIndex("Discount")).getValue().toString();
			this.TaxType=MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxType")).getValue().toString();
			
			this.Qty=Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Qty")).getValue().toString());
			this.Rate=Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Rate")).getValue().toString());
			
			this.UnitPrice=Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("UnitPrice")).getValue().toString());
			this.DiscountAmt=Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("DiscountAmt")).getValue().toString());
			this.Tax=Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).getValue().toString());
			this.SubTotal=Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("SubTotal")).getValue().toString());
			String taxable=MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxableAmt")).getValue().toString();
			if(taxable.length()==0)
				taxable="0.00";
			this.TaxableAmt=Double.parseDouble(taxable);
			// An empty TaxableAmt or FOCQty counts as 0.00 because Double.parseDouble("") throws. The other
			// numeric columns have no such guard, so an empty value in any of them stops the copy.
			String freeQty=MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty")).getValue().toString();
			
			if(freeQty.length()==0)
				freeQty="0.00";
			this.FOCQty=Double.parseDouble(freeQty);
			
			
			this.CurrentQty=Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("CurrentQty")).getValue().toString());
			
			this.BaseQty=Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("BaseQty")).getValue().toString());
			
		} catch (Exception e) {
			String message=e.getMessage();
			System.out.print(message);
		}
		
	}	
	
	
	/**
	 * Returns a fixed string and does not touch the row.
	 */
	public String CreatedBy()
	{
		return "Alex Sample 2015";
	}

	
	/**
	 * Reads the row on every call, so the Numbering field that setNumbering writes is never what
	 * gets returned.
	 */
	public String getNumbering()
	{
		String result=MasterRow.getColumns().get(MasterRow.getColumnIndex("Numbering")).getValue().toString();
		return result;
	}
	public void setNumbering(String val)
	{
		MasterRow.getColumns().get(MasterRow.getColumnIndex("Numbering")).setValue(val);
		Numbering=val;
	}
	
	/**
	 * Parses the row value on each call and refreshes the cached field. An empty value becomes
	 * 0.0, and "2.5" gives 2.5. Any other non-numeric text throws NumberFormatException to the
	 * caller, since nothing here catches it.
	 */
	public double getFOCQty()
	{
		String val=MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty")).getValue().toString();
		if(val.length()==0)
			val="0.00";
		FOCQty=Double.parseDouble(val);
		return FOCQty;
	}
	/**
	 * Writes only the row, not the FOCQty field; the next getFOCQty parses the new value back out
	 * of the row.
	 */
	public void setFOCQty(double val)
	{
		MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty")).setValue(val);
	}
	
	
	/**
	 * Uses the same empty-as-zero rule as getFOCQty and also refreshes the cached field.
	 */
	public double getTaxableAmt()
	{
		String val=MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxableAmt")).getValue().toString();
		if(val.length()==0)
			val="0.00";
		TaxableAmt=Double.parseDouble(val);
		return TaxableAmt;
	}
	public void setTaxableAmt(double val)
	{
		TaxableAmt=val;
		
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("TaxableAmt"))).setValue(val);
	}
	
	/**
	 * Returns the cached field, so a value written straight into the row after construction is not
	 * seen here until setBaseQty runs.
	 */
	public double getBaseQty()
	{
		return this.BaseQty;
	}
	public void setBaseQty(double val)
	{
		this.BaseQty=val;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("BaseQty"))).setValue(val);
	}
	
	
	public int getId() {
		// The cast needs the column to hold an Integer object; a String or Long stored there makes
		// it throw ClassCastException.
		this.id = (Integer) (MasterRow.getColumns().get(MasterRow.getColumnIndex("_id"))).getValue();
		return id;
	}

	
	public long getDocKey() {
		return DocKey;
	}

	public void setDocKey(long docKey) {
		this.DocKey = docKey;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("DocKey"))).setValue(docKey);
	}

	
	public long getDtlKey() {
		return DtlKey;
	}

	public void setDtlKey(long dtlKey) {
		this.DtlKey = dtlKey;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("DtlKey"))).setValue(this.DtlKey);
	}

	/**
	 * Reads the row again, so a direct change to the Location column is returned.
	 */
	public String getLocation() {
		
		this.Location=MasterRow.getColumns().get(MasterRow.getColumnIndex("Location")).getValue().toString();
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("Location"))).setValue(this.Location);
	}

	public String getItemCode() {
		this.ItemCode=MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode")).getValue().toString();
		return ItemCode;
	}

	public int getSeq() {
		
		return Seq;
	}
	/**
	 * Writes a Seq column in the row even though the constructor never reads one.
	 */
	public void setSeq(int val) {
		
		Seq=val;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("Seq"))).setValue(this.Seq);
	}
	
	public void setItemCode(String itemCode) {
		ItemCode = itemCode;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("ItemCode"))).setValue(this.ItemCode);
	}

	public String getUOM() {
		this.UOM=MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).getValue().toString();
		return UOM;
	}

	public void setUOM(String uOM) {
		UOM = uOM;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("UOM"))).setValue(this.UOM);
	}

	
	public String getBatchNo() {
		this.BatchNo=MasterRow.getColumns().get(MasterRow.getColumnIndex("BatchNo")).getValue().toString();
		return BatchNo;
	}

	public void setBatchNo(String batchNo) {
		BatchNo = batchNo;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("BatchNo"))).setValue(this.BatchNo);
	}	
	
	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("Description"))).setValue(Description);
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("Discount"))).setValue(this.Discount);
	}
	
	
	/**
	 * Returns the cached value, which is the row's string from construction or the last
	 * setTaxType.
	 */
	public String getTaxType() {
		return this.TaxType;
	}

	public void setTaxType(String taxType) {
		this.TaxType = taxType;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxType")).setValue(taxType);
	}	
	
	public double getQty() {
		return Qty;
	}

	public void setQty(double qty) {
		Qty = qty;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("Qty"))).setValue(this.Qty);
		
	}

	public double getRate() {
		return Rate;
	}

	public void setRate(double rate) {
		Rate = rate;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("Rate"))).setValue(this.Rate);
	}
	
	public double getUnitPrice() {
		return UnitPrice;
	}
	
	
	/**
	 * Reads the row each time, since the constructor never fills this field.
	 */
	public String getFromAutoCount() {
		this.FromAutoCount=MasterRow.getColumns().get(MasterRow.getColumnIndex("FromAutoCount")).getValue().toString();
		return FromAutoCount;
	}
	public void setFromAutoCount(String val) {
		this.FromAutoCount=val;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("FromAutoCount")).setValue(this.FromAutoCount);
		
	}
	

	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("UnitPrice"))).setValue(this.UnitPrice);
	}
	
	

	public double getDiscountAmt() {
		return DiscountAmt;
	}

	public void setDiscountAmt(double discountAmt) {
		DiscountAmt = discountAmt;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("DiscountAmt"))).setValue(this.DiscountAmt);
	}
	
	public double getTax() {
		return Tax;
	}

	public void setTax(double tax) {
		Tax = tax;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("Tax"))).setValue(this.Tax);
	}
	
	public double getSubTotal() {
		return SubTotal;
	}

	public void setSubTotal(double subtotal) {
		SubTotal = subtotal;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("SubTotal"))).setValue(this.SubTotal);
	}
	
	public double getCurrentQty() {
		return CurrentQty;
	}

	public void setCurrentQty(double currentQty) {
		CurrentQty = currentQty;
		(MasterRow.getColumns().get(
				MasterRow.getColumnIndex("CurrentQty"))).setValue(this.CurrentQty);
	}
	

	/**
	 * Returns the same row instance that every setter writes into, so a change made through this
	 * object is visible to anyone holding the row.
	 */
	@Override
	public DataRow getMasterRow() {
		return MasterRow ;
	}
	

}
