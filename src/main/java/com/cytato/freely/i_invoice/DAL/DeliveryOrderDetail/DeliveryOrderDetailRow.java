/*
 * Maps one detail-line DataRow to typed fields for a delivery-order line. The constructor parses
 * each column into a cached field and treats empty TaxableAmt and FOCQty text as zero. Most
 * getters return that cache, while getFOCQty, getItemCode, getUOM, getBatchNo, getUDF_ItemColumn
 * and getId read the row again on every call. Each setter writes its value into the column of the
 * same name, and every setter except setFOCQty also updates the cached field.
 */
package com.cytato.freely.i_invoice.DAL.DeliveryOrderDetail;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public abstract class DeliveryOrderDetailRow implements IFreelyData {

    /**
     * The -1 keys stay in place if the constructor fails before it reaches those columns.
     */
    private int id = -1;
    private long DocKey = -1;
    /**
     * This row is shared with the caller, and every setter writes into it.
     */
    private DataRow MasterRow = null;

    private long DtlKey = -1;
    private String Location;
    private String ItemCode;
    private String UOM;
    private String Description;
    private String Discount;
    /**
     * These starting values matter because the constructor stops at its first failure, so any
     * field after that point keeps the value given here.
     */
    private String TaxType = "";
    private double Qty;
    private double Rate;
    private double UnitPrice;
    private double DiscountAmt;
    private double Tax;
    private double SubTotal;
    private double FOCQty;
    private double TaxableAmt = 0.00;
    private double CurrentQty;

    private double BaseQty = 0.00;
    private String BatchNo = "";
    private int UDF_ItemColumn = 0;

    /**
     * All parsing happens in one try block, in column order. A missing column, a null value or
     * non-numeric text ends it there, prints the message and still builds the object. For example,
     * if Qty holds "" then Qty, Rate and every field after them keep their starting values.
     */
    public DeliveryOrderDetailRow(DataRow aMasterRow) {
        try {
            MasterRow = aMasterRow;
            id = Integer.parseInt((MasterRow.getColumns().get(MasterRow.getColumnIndex("_id"))).getValue().toString());
            DocKey = Long.parseLong((MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey"))).getValue().toString());
            DtlKey = Long.parseLong((MasterRow.getColumns().get(MasterRow.getColumnIndex("DtlKey"))).getValue().toString());

            Location = (MasterRow.getColumns().get(MasterRow.getColumnIndex("Location"))).getValue().toString();
            ItemCode = (MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode"))).getValue().toString();
            UOM = (MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM"))).getValue().toString();
            Description = (MasterRow.getColumns().get(MasterRow.getColumnIndex("Description"))).getValue().toString();
            Discount = (MasterRow.getColumns().get(MasterRow.getColumnIndex("Discount"))).getValue().toString();
            TaxType = (MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxType"))).getValue().toString();
            Qty = Double.parseDouble((MasterRow.getColumns().get(MasterRow.getColumnIndex("Qty"))).getValue().toString());
            Rate = Double.parseDouble((MasterRow.getColumns().get(MasterRow.getColumnIndex("Rate"))).getValue().toString());
            UnitPrice = Double.parseDouble((MasterRow.getColumns().get(MasterRow.getColumnIndex("UnitPrice"))).getValue().toString());
            DiscountAmt = Double.parseDouble((MasterRow.getColumns().get(MasterRow.getColumnIndex("DiscountAmt"))).getValue().toString());
            Tax = Double.parseDouble((MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax"))).getValue().toString());

            // Empty text becomes "0.00", so "" gives 0.0 and "12.5" gives 12.5. A null value still
            // throws at toString.
            String chkNullTaxableAmt = (MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxableAmt"))).getValue().toString();
            TaxableAmt = Double.parseDouble((chkNullTaxableAmt.length() == 0) ? "0.00" : chkNullTaxableAmt);

            SubTotal = Double.parseDouble((MasterRow.getColumns().get(MasterRow.getColumnIndex("SubTotal"))).getValue().toString());

            String chkNullFOCQty = (MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty"))).getValue().toString();
            FOCQty = Double.parseDouble((chkNullFOCQty.length() == 0) ? "0.00" : chkNullFOCQty);

            CurrentQty = Double.parseDouble((MasterRow.getColumns().get(MasterRow.getColumnIndex("CurrentQty"))).getValue().toString());
            BaseQty = Double.parseDouble((MasterRow.getColumns().get(MasterRow.getColumnIndex("BaseQty"))).getValue().toString());
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
        }
    }

    /**
     * Reads the row on every call and refreshes the cached field, so it sees setFOCQty and direct
     * writes to the column.
     */
    public double getFOCQty() {
        String chkNullFOCQty = (MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty"))).getValue().toString();
        FOCQty = Double.parseDouble((chkNullFOCQty.length() == 0) ? "0.00" : chkNullFOCQty);
        return FOCQty;
    }

    /**
     * Only the row is written here; the next getFOCQty call picks up the new value.
     */
    public void setFOCQty(double value) {
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty"))).setValue(value);
    }

    /**
     * Returns the value from the constructor or from setTaxableAmt; writes made straight to the
     * row column are not seen here.
     */
    public double getTaxableAmt() {
        return TaxableAmt;
    }

    public void setTaxableAmt(double value) {
        TaxableAmt = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxableAmt"))).setValue(TaxableAmt);
    }

    public double getBaseQty() {
        return BaseQty;
    }

    public void setBaseQty(double value) {
        BaseQty = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("BaseQty"))).setValue(BaseQty);
    }

    /**
     * The raw value is cast rather than parsed, so it must be an Integer object; any other type
     * throws ClassCastException to the caller.
     */
    public int getId() {
        id = (int) ((MasterRow.getColumns().get(MasterRow.getColumnIndex("_id")))).getValue();
        return id;
    }

    /**
     * Like most getters here, this returns the cached field, not the current row value.
     */
    public long getDocKey() {
        return DocKey;
    }

    public void setDocKey(long value) {
        DocKey = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey"))).setValue(DocKey);
    }

    public long getDtlKey() {
        return DtlKey;
    }

    public void setDtlKey(long value) {
        DtlKey = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("DtlKey"))).setValue(DtlKey);
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String value) {
        Location = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("Location"))).setValue(Location);
    }

    /**
     * Reads the row again, so it sees changes made straight to the column, not only those made
     * through setItemCode.
     */
    public String getItemCode() {
        ItemCode = (MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode"))).getValue().toString();
        return ItemCode;
    }

    public void setItemCode(String value) {
        ItemCode = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode"))).setValue(ItemCode);
    }

    public String getUOM() {
        UOM = (MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM"))).getValue().toString();
        return UOM;
    }

    public void setUOM(String value) {
        UOM = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM"))).setValue(UOM);
    }

    public String getBatchNo() {
        BatchNo = (MasterRow.getColumns().get(MasterRow.getColumnIndex("BatchNo"))).getValue().toString();
        return BatchNo;
    }

    public void setBatchNo(String value) {
        BatchNo = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("BatchNo"))).setValue(BatchNo);
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        Description = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("Description"))).setValue(Description);
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String value) {
        Discount = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("Discount"))).setValue(Discount);
    }

    public String getTaxType() {
        return TaxType;
    }

    public void setTaxType(String value) {
        TaxType = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxType"))).setValue(TaxType);
    }

    public double getQty() {
        return Qty;
    }

    public void setQty(double value) {
        Qty = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("Qty"))).setValue(Qty);
    }

    public double getRate() {
        return Rate;
    }

    public void setRate(double value) {
        Rate = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("Rate"))).setValue(Rate);
    }

    /**
     * Empty text counts as 0, so "" gives 0 and "3" gives 3. Text that is not an integer throws
     * NumberFormatException to the caller, because nothing here catches it.
     */
    public int getUDF_ItemColumn() {
        String chkNullColumnNo = (MasterRow.getColumns().get(MasterRow.getColumnIndex("UDF_ItemColumn"))).getValue().toString();
        UDF_ItemColumn = Integer.parseInt((chkNullColumnNo.length() == 0) ? "0" : chkNullColumnNo);

        return UDF_ItemColumn;
    }

    public void setUDF_ItemColumn(int value) {
        UDF_ItemColumn = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("UDF_ItemColumn"))).setValue(UDF_ItemColumn);
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double value) {
        UnitPrice = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("UnitPrice"))).setValue(UnitPrice);
    }

    public double getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(double value) {
        DiscountAmt = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("DiscountAmt"))).setValue(DiscountAmt);
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double value) {
        Tax = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax"))).setValue(Tax);
    }

    public double getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(double value) {
        SubTotal = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("SubTotal"))).setValue(SubTotal);
    }

    public double getCurrentQty() {
        return CurrentQty;
    }

    public void setCurrentQty(double value) {
        CurrentQty = value;
        (MasterRow.getColumns().get(MasterRow.getColumnIndex("CurrentQty"))).setValue(CurrentQty);
    }

    /**
     * Changes made through the returned row bypass the cached fields that most getters return.
     */
    public DataRow getMasterRow() {
        return MasterRow;
    }

    /**
     * Returns a fixed string literal that does not depend on the row.
     */
    public String CreatedBy() {
        return "Sam Porter 2015";
    }
}
