/*
 * Represents one cash-sales detail line backed by a DataRow, keeping a private copy of each column
 * beside the row. The constructor parses the row's columns into the fields. Every setter writes
 * the column, and all but setFOCQty also update the field, so the row carries the changes to the
 * command's Save. Getters differ: some re-read the row on each call, while others return the
 * field, which reflects only the constructor's load or this object's own setters.
 */
package com.cytato.freely.i_invoice.DAL.CashSalesDetail;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public abstract class CashSalesDetailRow implements IFreelyData {

    /**
     * Stays -1 until the constructor parses _id.
     */
    private int id = -1;
    private long DocKey = -1;
    /**
     * Backing row that every accessor goes through; it is assigned first in the constructor, so
     * setters still work even if later parsing fails.
     */
    private DataRow MasterRow = null;

    /**
     * As with DocKey, -1 matches the command's column default for a key not yet assigned.
     */
    private long DtlKey = -1;
    private String Location;
    private String ItemCode;
    private String UOM;
    private String Description;
    private String Discount ;
    private String TaxType = "";
    private double Qty;
    private double Rate ;
    private double UnitPrice;
    private double DiscountAmt ;
    private double Tax;
    private double SubTotal;
    private int Seq;
    private double CurrentQty;
    private String FromAutoCount = "";
    private double FOCQty;
    private int UDF_ItemColumn = 0;
    private String Numbering = "";
    private double TaxableAmt  = 0.00d;
    private double BaseQty  = 0.00d;
    private String BatchNo = "";

    /**
     * Reads the row on every call and leaves the Numbering field untouched; the constructor never
     * loads it.
     */
    public String getNumbering(){
        String currentValue   = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Numbering")).getValue().toString();

        return currentValue;
    }
    public void setNumbering(String value){
            this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Numbering")).setValue(value);
            this.Numbering = value;
    }

    public int getUDF_ItemColumn(){

        String currentValue   = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("UDF_ItemColumn")).getValue().toString();
        // Empty text counts as 0, so "" gives 0 and "12" gives 12; other non-numeric text throws
        // NumberFormatException to the caller.
        UDF_ItemColumn = Integer.parseInt(currentValue.length()==0?"0":currentValue);
        return UDF_ItemColumn;
    }
    /**
     * Stores the int itself in the row; the getter reads it back through toString.
     */
    public void setUDF_ItemColumn(int value){
        this.UDF_ItemColumn = value;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("UDF_ItemColumn")).setValue(value);
    }

    public double getFOCQty(){

        String currentValue = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("FOCQty")).getValue().toString();
        // Applies the same empty-text rule with "0.00", and refreshes the field from the row on
        // each call.
        this.FOCQty = Double.parseDouble(currentValue.length() == 0 ?"0.00":currentValue);
        return this.FOCQty;
    }

    /**
     * Writes only the row; the field catches up on the next getFOCQty.
     */
    public void setFOCQty(double value){
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("FOCQty")).setValue(value);
    }

    public double getTaxableAmt(){

        // Returns the field, so a TaxableAmt written to the row by other code is not seen until a
        // new object is built.
        return this.TaxableAmt;
    }

    public void setTaxableAmt(double value){
        this.TaxableAmt = value;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("TaxableAmt")).setValue(value);
    }

    public double getBaseQty(){

        return this.BaseQty;
    }

    public void setBaseQty(double value){
        this.BaseQty = value;
        // setBaseQty and setTaxableAmt update both field and row, so their field-returning getters
        // stay in step with this object's writes.
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("BaseQty")).setValue(value);
    }

    public int getId(){
        // Casts the stored object instead of parsing its text as the constructor does, so the
        // column value must be an Integer or a ClassCastException follows.
        this.id = (int)this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("_id")).getValue();

        return this.id;
    }

    /**
     * The DocKey and DtlKey getters return the field, set by the constructor or by their setters.
     */
    public long getDocKey(){
        return DocKey;
    }
    /**
     * Also writes the row, which is how AddNewRecord stores the master's key in the new line.
     */
    public void setDocKey(long value){
        this.DocKey = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).setValue(value);
    }

    public long getDtlKey(){
        return DtlKey;
    }
    public void setDtlKey(long value){
        this.DtlKey = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("DtlKey")).setValue(this.DtlKey);
    }

    public String getLocation(){

        // The Location, FromAutoCount, ItemCode, UOM and BatchNo getters re-read the row and
        // refresh their field on each call.
        this.Location =  this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Location")).getValue().toString();
        return this.Location;
    }
    public void setLocation(String value){

        this.Location = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Location")).setValue(this.Location);
    }

    public String getFromAutoCount(){

        this.FromAutoCount =  this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("FromAutoCount")).getValue().toString();
        return this.FromAutoCount;
    }
    public void setFromAutoCount(String value){

        this.FromAutoCount = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("FromAutoCount")).setValue(this.FromAutoCount);
    }

    public String getItemCode(){

        this.ItemCode =  this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("ItemCode")).getValue().toString();
        return this.ItemCode;
    }
    public void setItemCode(String value){

        this.ItemCode = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode")).setValue(this.ItemCode);
    }



    public String getUOM() {
        this.UOM =  this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("UOM")).getValue().toString();
        return this.UOM;
    }

    public void setUOM(String value){

        this.UOM = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).setValue(this.UOM);
    }

    public String getBatchNo() {
        // BatchNo is not loaded by the constructor, so its field stays empty until this getter or
        // setBatchNo runs.
        this.BatchNo =  this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("BatchNo")).getValue().toString();
        return this.BatchNo;
    }

    public void setBatchNo(String value){

        this.BatchNo = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("BatchNo")).setValue(this.BatchNo);
    }

    /**
     * From here through CurrentQty the getters return the field only, so they show the
     * constructor's load or the last value set through this object.
     */
    public String getDescription() {
        return Description;
    }

    public void setDescription(String value){

        this.Description = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Description")).setValue(this.Description);
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String value){

        this.Discount = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Discount")).setValue(this.Discount);
    }

    public String getTaxType() {
        return TaxType;
    }

    public void setTaxType(String value){

        this.TaxType = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxType")).setValue(this.TaxType);
    }

    public double getQty() {
        return Qty;
    }

    public void setQty(double value){

        this.Qty = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Qty")).setValue(this.Qty);
    }

    public double getRate() {
        return Rate;
    }

    public void setRate(double value){

        this.Rate = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Rate")).setValue(this.Rate);
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double value){

        this.UnitPrice = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("UnitPrice")).setValue(this.UnitPrice);
    }

    public double getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(double value){

        this.DiscountAmt = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("DiscountAmt")).setValue(this.DiscountAmt);
    }

    public int getSeq() {
        // Seq is never loaded from the row, so this returns 0 until setSeq is called on this
        // object.
        return Seq;
    }

    public void setSeq(int value){

        this.Seq = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Seq")).setValue(this.Seq);
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double value){

        this.Tax = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).setValue(this.Tax);
    }




    public double getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(double value){

        this.SubTotal = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("SubTotal")).setValue(this.SubTotal);
    }

    public double getCurrentQty() {
        return CurrentQty;
    }

    public void setCurrentQty(double value){

        this.CurrentQty = value;
        this.MasterRow.getColumns().get(MasterRow.getColumnIndex("CurrentQty")).setValue(this.CurrentQty);
    }



    public String CreatedBy(){
        return "Jane Doe 2015";
    }

    @Override
    public DataRow getMasterRow() {
        return this.MasterRow;
    }

    /**
     * Parses the columns in a fixed order inside one try. The first failure stops the rest, prints
     * its message, and leaves later fields at their initial values. For example, if Qty holds
     * empty text, Double.parseDouble throws, so Qty, Rate, UnitPrice and every field after them
     * keep 0, while ItemCode and the earlier strings are already loaded.
     */
    public CashSalesDetailRow(DataRow masterRow){

        try {

            this.MasterRow = masterRow;
            // _id, DocKey and DtlKey are parsed from their text, so empty or non-numeric text
            // aborts the load here.
            this.id = Integer.parseInt(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("_id")).getValue().toString());
            this.DocKey = Long.parseLong(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DocKey")).getValue().toString());

            this.DtlKey = Long.parseLong(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DtlKey")).getValue().toString());

            this.Location = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Location")).getValue().toString();
            this.ItemCode = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("ItemCode")).getValue().toString();
            this.UOM = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("UOM")).getValue().toString();
            this.Description = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Description")).getValue().toString();
            this.Discount = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Discount")).getValue().toString();
            this.TaxType = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("TaxType")).getValue().toString();
            this.Qty = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Qty")).getValue().toString());
            this.Rate = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Rate")).getValue().toString());
            this.UnitPrice = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("UnitPrice")).getValue().toString());
            this.DiscountAmt = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DiscountAmt")).getValue().toString());
            this.Tax = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Tax")).getValue().toString());
            // TaxableAmt and FOCQty are the only columns here that map empty text to 0.00; the
            // other numeric columns throw on empty text.
            String TaxableAmtValueText = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("TaxableAmt")).getValue().toString();
            this.TaxableAmt = Double.parseDouble(TaxableAmtValueText.length() ==0?"0.00":TaxableAmtValueText);
            this.SubTotal = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("SubTotal")).getValue().toString());


            String focQtyValueText = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("FOCQty")).getValue().toString();
            this.FOCQty = Double.parseDouble(focQtyValueText.length() ==0? "0.00":focQtyValueText);

            this.CurrentQty = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("CurrentQty")).getValue().toString());
            // BaseQty defaults to integer 0 in the command, and its text "0" parses to 0.0.
            this.BaseQty = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("BaseQty")).getValue().toString());

        }catch (Exception ex){
            System.out.print(ex.getMessage());
        }

    }

}
