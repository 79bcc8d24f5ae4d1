/*
 * Mirrors one detail row of a stock take document in typed fields, reading the row's columns from
 * the wrapped DataRow when it is constructed. Every setter writes the matching column of that row,
 * so edits reach the table the command later saves; all setters except setFOCQty also update the
 * cached field. The getters for FOCQty, Location, ItemCode, UOM, BatchNo, UDF_ItemColumn and _id
 * re-read the column on each call. The other getters return the value cached at construction or at
 * the last set, so a change made straight to the row shows only through the first group.
 */
package com.cytato.freely.i_invoice.DAL.StockTakeDetail;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public abstract class StockTakeDetailRow implements IFreelyData {
	/**
	 * The row that every setter writes to; it is assigned once in the constructor and returned by
	 * getMasterRow.
	 */
	private DataRow MasterRow = null;
	
	/**
	 * These initial values (-1 keys, empty or zero amounts) remain whenever the constructor stops
	 * before reaching a field.
	 */
	private int id = -1;                          //DBase Id
	private long DocKey =  -1;                          //Document Key
	private long DtlKey =  -1;                  //Dtl Key
	private String Location;
	private String ItemCode;                        //Item Code
	private String UOM;                             //UOM Code
	/**
	 * BatchNo is not read by the constructor, so it stays empty until getBatchNo or setBatchNo is
	 * called.
	 */
	private String BatchNo="";
	private String Description;                     //Description
	private String Discount;                        //Discount String

    private String TaxType = "";
    private double Qty;				               	//Quantity
	private double Rate;
	/**
	 * UDF_ItemColumn, like BatchNo, is loaded only by its own getter.
	 */
	private int  UDF_ItemColumn = 0;
	private double UnitPrice;                       //Unit Price
	private double DiscountAmt;                     //Discount Amount
	private double Tax;
	private double TaxableAmt = 0;
    private double SubTotal;                        //SubTotal
    private double FOCQty;
	private double CurrentQty;
	private double BaseQty = 0;

	
	/**
	 * Columns are read in a fixed order inside one try. The first missing column, null value or
	 * unparsable text prints its message and leaves that field and all later ones at their initial
	 * values. For example, a non-numeric Qty leaves Qty, Rate, UnitPrice and every field after
	 * them unread.
	 */
	public StockTakeDetailRow(DataRow dRow) {
		try {
			MasterRow = dRow;
			id = Integer.parseInt(MasterRow.getColumns().get(MasterRow.getColumnIndex("_id")).getValue().toString());
			DocKey = Long.parseLong(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).getValue().toString());
			DtlKey = Long.parseLong(MasterRow.getColumns().get(MasterRow.getColumnIndex("DtlKey")).getValue().toString());
			Location = MasterRow.getColumns().get(MasterRow.getColumnIndex("Location")).getValue().toString();
			ItemCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode")).getValue().toString();
			UOM = MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).getValue().toString();
			Description = MasterRow.getColumns().get(MasterRow.getColumnIndex("Description")).getValue().toString();
			Discount = MasterRow.getColumns().get(MasterRow.getColumnIndex("Discount")).getValue().toString();
            TaxType = MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxType")).getValue().toString();
            Qty = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Qty")).getValue().toString());
			Rate = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Rate")).getValue().toString());

			UnitPrice = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("UnitPrice")).getValue().toString());
			DiscountAmt = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("DiscountAmt")).getValue().toString());
			Tax = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).getValue().toString());
			String uper = MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxableAmt")).getValue().toString();
			// An empty TaxableAmt becomes 0.00 instead of failing parseDouble, and FOCQty below is
			// handled the same way; any other text must still parse as a number.
			TaxableAmt = Double.parseDouble((uper.length() == 0) ? "0.00" : uper);
			SubTotal = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("SubTotal")).getValue().toString());
			String st = MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty")).getValue().toString();
			FOCQty = Double.parseDouble((st.length() == 0) ? "0.00" : st);
			CurrentQty = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("CurrentQty")).getValue().toString());
			BaseQty = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("BaseQty")).getValue().toString());

		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
	}

	/**
	 * Re-parses the column on each call, which is how a value written by setFOCQty, which updates
	 * only the column, becomes visible; empty text gives 0.
	 */
	public double getFOCQty()
	{
		String st = MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty")).getValue().toString();
		FOCQty = Double.parseDouble( (st.length() == 0) ? "0.00" : st);
		return  FOCQty;
	}

	public void setFOCQty(double mValue)
	{
		MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty")).setValue(mValue);
	}

    public double getTaxableAmt()
    {
        return  TaxableAmt;
    }

    public void setTaxableAmt(double mValue)
    {
        TaxableAmt = mValue;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxableAmt")).setValue(mValue);
    }

	public double getBaseQty()
	{
		return  BaseQty;
	}

	public void setBaseQty(double mValue)
	{
		BaseQty = mValue;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("BaseQty")).setValue(mValue);
	}

	public int getId() {
		// Unlike the constructor, which parses the column's text, this casts the value directly,
		// so the column must hold an Integer or a ClassCastException is thrown.
		id = (Integer) (MasterRow.getColumns().get(MasterRow.getColumnIndex("_id"))).getValue();
		return id;
	}
	
	public long getDocKey() {
		return DocKey;
	}
	public void setDocKey(long docKey) {
		DocKey = docKey;
		// Writing the key into the row as well is what ties a new line from AddNewRecord to its
		// header document.
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).setValue(DocKey);
	}

	public long getDtlKey() {
		return DtlKey;
	}

	public void setDtlKey(long dtlKey) {
		DtlKey = dtlKey;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DtlKey")).setValue(DtlKey);
	}

	public String getLocation() {
		Location = MasterRow.getColumns().get(MasterRow.getColumnIndex("Location")).getValue().toString();
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("Location")).setValue(Location);
	}

	public String getItemCode() {
		ItemCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode")).getValue().toString();
		return ItemCode;
	}
	public void setItemCode(String itemCode) {
		ItemCode = itemCode;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode")).setValue(ItemCode);
	}

	public String getUOM() {
		UOM = MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).getValue().toString();
		return UOM;
	}
	public void setUOM(String uOM) {
		UOM = uOM;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).setValue(uOM);
	}

	public String getBatchNo() {
		BatchNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("BatchNo")).getValue().toString();
		return BatchNo;
	}

	public void setBatchNo(String batchNo) {
		BatchNo = batchNo;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("BatchNo")).setValue(BatchNo);
	}

	/**
	 * The adapter shows this cached value as the row's main text, so a Description changed only in
	 * the row does not appear until a new wrapper is built.
	 */
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description)
	{
		Description = description;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("Description")).setValue(Description);
	}

	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("Discount")).setValue(Discount);
	}

    public String getTaxType() {
        return TaxType;
    }
    public void setTaxType(String value) {
		TaxType = value;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxType")).setValue(TaxType);
    }

	/**
	 * Qty, Rate, UnitPrice, DiscountAmt, Tax, SubTotal and CurrentQty all return cached fields,
	 * and the adapter reads several of them when drawing a row.
	 */
	public double getQty() {
		return Qty;
	}
	public void setQty(double qty) {
		Qty = qty;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("Qty")).setValue(Qty);
	}

	public double getRate() {
		return Rate;
	}

	public void setRate(double rate) {
		Rate = rate;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("Rate")).setValue(Rate);
	}

	public int getUDF_ItemColumn() {
		String uper = MasterRow.getColumns().get(MasterRow.getColumnIndex("UDF_ItemColumn")).getValue().toString();
		// Empty text yields 0; any other text must be a valid int, or parseInt throws from this
		// getter uncaught.
		UDF_ItemColumn = Integer.parseInt((uper.length() == 0) ? "0" : uper);
		return UDF_ItemColumn;
	}
	public void setUDF_ItemColumn(int value) {
		UDF_ItemColumn = value;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("UDF_ItemColumn")).setValue(value);
	}

	public double getUnitPrice() {
		return UnitPrice;
	}
	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("UnitPrice")).setValue(UnitPrice);
	}

	public double getDiscountAmt() {
		return DiscountAmt;
	}
	public void setDiscountAmt(double discountAmt) {
		DiscountAmt = discountAmt;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DiscountAmt")).setValue(DiscountAmt);
	}

	public double getTax() {
		return Tax;
	}

	public void setTax(double uPrice) {
		Tax = uPrice;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).setValue(Tax);
	}

	public double getSubTotal() {
		return SubTotal;
	}
	public void setSubTotal(double subTotal) {
		SubTotal = subTotal;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("SubTotal")).setValue(SubTotal);
	}

	public double getCurrentQty() {
		return CurrentQty;
	}
	public void setCurrentQty(double currentQty) {
		CurrentQty = currentQty;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("CurrentQty")).setValue(CurrentQty);
	}

	/**
	 * Returns the wrapped row itself, so changes made through it bypass the cached fields that the
	 * non-refreshing getters return.
	 */
	@Override
	public DataRow getMasterRow()
	{
		return MasterRow;
	}
	
	public String CreatedBy() {
		return "Jordan Smith 2015";
	}
}
