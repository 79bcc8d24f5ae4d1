/*
 * Mirrors one detail DataRow as typed fields and keeps the two in step. The constructor copies
 * each column's string form into the fields, parsing numbers and keys, and each setter updates
 * both the field and the matching row column, so edits land in the row the command later saves.
 * Most getters return the cached field; getItemCode and getUOM re-read the row on every call.
 * CurrentQty and BaseQty are not loaded by the constructor and change only through their setters.
 */
package com.cytato.freely.i_invoice.DAL.ConsignmentInvoiceDTL;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public abstract class CSGNInvoiceDetailRow implements IFreelyData {

    /**
     * Read from the row's "_id" column; stays -1 if parsing stops before that point.
     */
    private int id 		= -1;
    private long DocKey = -1;
    private long  DtlKey = -1;
    private String 	Location;
    private String 	ItemCode;
    private String 	UOM ;
    private String	Description ;
    private String	Discount ;
    private String	TaxType = "";
    private double 	Qty = 0;
    private double 	Rate = 0;
    private double	UnitPrice = 0;
    private double	DiscountAmt ;
    private double	Tax ;
    private double	SubTotal = 0;
    private double CurrentQty;
    private double BaseQty = 0 ;


    /**
     * The same DataRow object passed in, not a copy, so writes here show up in the command's data
     * table and through getMasterRow.
     */
    private DataRow MasterRow = null;


    public CSGNInvoiceDetailRow(DataRow dr)
    {
        try
        {
            MasterRow = dr;
            // Every value goes through toString and then a parse; a null value or a non-numeric
            // string throws, and every field after the failing column keeps its initial value.
            id = Integer.parseInt(MasterRow.getColumns().get(MasterRow.getColumnIndex("_id")).getValue().toString());
            DocKey =  Long.parseLong(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).getValue().toString());
            DtlKey = Long.parseLong(MasterRow.getColumns().get(MasterRow.getColumnIndex("DtlKey")).getValue().toString());
            Location = MasterRow.getColumns().get(MasterRow.getColumnIndex("Location")).getValue().toString();
            ItemCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode")).getValue().toString();
            UOM = MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).getValue().toString();
            Description =  MasterRow.getColumns().get(MasterRow.getColumnIndex("Description")).getValue().toString();
            Discount = MasterRow.getColumns().get(MasterRow.getColumnIndex("Discount")).getValue().toString();
            TaxType = MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxType")).getValue().toString();
            // For example, a stored "3" parses to 3.0.
            Qty = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Qty")).getValue().toString());
            Rate = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Rate")).getValue().toString());
            UnitPrice =  Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("UnitPrice")).getValue().toString());
            DiscountAmt =  Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("DiscountAmt")).getValue().toString());
            Tax = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).getValue().toString());
            SubTotal = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("SubTotal")).getValue().toString());
        }
        catch(Exception ex)
        {
            // The exception is printed and swallowed, so a record can come back partly loaded with
            // no signal to the caller.
            System.out.print(ex.getMessage());
        }
    }

    public double getBaseQty() { return BaseQty;}
    public void setBaseQty(double baseQty) {
        this.BaseQty = baseQty;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("BaseQty")).setValue(baseQty);
    }


    public int getId() {
        return id;
    }

    public long getDocKey() {
        return DocKey;
    }

    public void setDocKey(long docKey) {
        this.DocKey = docKey;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).setValue(docKey);

    }

    public long getDtlKey() {
        return DtlKey;
    }

    public void setDtlKey(long dtlKey) {
        this.DtlKey = dtlKey;
        // The field was assigned just above, so the row receives the new key.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DtlKey")).setValue(DtlKey);

    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        this.Location = location;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Location")).setValue(Location);

    }

    public String getItemCode() {
        // Re-reading the row picks up changes made directly to the row rather than through
        // setItemCode; a null column value makes this throw.
        ItemCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode")).getValue().toString();
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode")).setValue(ItemCode);

    }

    public String getUOM() {
        // Re-reads the row like getItemCode, with the same behaviour on a null value.
        UOM = MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).getValue().toString();
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).setValue(UOM);

    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Description")).setValue(Description);
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        this.Discount = discount;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Discount")).setValue(Discount);
    }

    public String getTaxType() {
        return TaxType;
    }

    public void setTaxType(String taxType) {
        TaxType = taxType;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxType")).setValue(TaxType);
    }

    public double getQty() {
        return Qty;
    }

    public void setQty(double qty) {
        this.Qty = qty;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Qty")).setValue(Qty);
    }

    public double getRate() {
        return Rate;
    }

    public void setRate(double rate) {
        this.Rate = rate;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Rate")).setValue(Rate);
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.UnitPrice = unitPrice;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("UnitPrice")).setValue(UnitPrice);
    }

    public double getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(double discountAmt) {
        this.DiscountAmt = discountAmt;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DiscountAmt")).setValue(DiscountAmt);
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double tax) {
        this.Tax = tax;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).setValue(Tax);
    }

    public double getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(double subTotal) {
        this.SubTotal = subTotal;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("SubTotal")).setValue(SubTotal);
    }


    public double getCurrentQty() {
        return CurrentQty;
    }

    public void setCurrentQty(double currentQty) {
        this.CurrentQty = currentQty;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("CurrentQty")).setValue(CurrentQty);
    }

    /**
     * Gives callers the backing row, as IFreelyData requires.
     */
    @Override
    public DataRow getMasterRow()
    { return this.MasterRow; }

    public String CreatedBy(){ return "Sample Author 2015";}


}
