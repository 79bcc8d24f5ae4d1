/*
 * Wraps one invoice detail DataRow with typed getters and setters. The constructor parses each
 * column into a cached field, and each setter updates both its field and the row column, so the
 * row holds the values the command later saves. Some getters (FOCQty, Numbering, Location,
 * ItemCode, UOM, BatchNo, UDF_ItemColumn, FromAutoCount, id) read the row again on each call. The
 * others return the cached field, so a change made directly on the row after construction shows
 * only through the first group.
 */
package com.cytato.freely.i_invoice.DAL.InvoiceDetail;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public abstract class InvoiceDetailRow implements IFreelyData {

    /// <summary>
    /// 此欄位用來判斷這張單據是否是從AutoCount出來的
    /// </summary>
    String FromAutoCount = "";

    /**
     * Cached column values. The keys start at -1 and the numbers at zero, and they keep these
     * values if the constructor stops early.
     */
    private int id = -1;
    private long DocKey = -1;
    private long DtlKey = -1;
    private String Location;
    private String ItemCode;
    private String  UOM;
    private String Description;
    private String Discount;
    private String TaxType = "";
    private double Qty;
    private double Rate;
    private int UDF_ItemColumn;
    private double UnitPrice;
    private double DiscountAmt;
    private double Tax;
    private double SubTotal;
    private double FOCQty;
    private double CurrentQty;
    /**
     * Seq is not read from the row in the constructor, so getSeq returns 0 until setSeq is called.
     */
    private int Seq;
    private String Numbering = "";
    private double TaxableAmt = 0.00;
    private double BaseQty = 0.00;
    private String BatchNo = "";
    public double getFOCQty() {
        // Empty text counts as zero: "" gives 0.0 and "2.5" gives 2.5. The result also refreshes
        // the cached field.
        String pfoc = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("FOCQty")).getValue().toString();
        FOCQty =  Double.parseDouble(pfoc.length() == 0 ? "0.00" : pfoc);
        return FOCQty;
    }
    public void setFOCQty(double Value) {
        // Writes only the row; the cached field catches up on the next getFOCQty call.
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("FOCQty")).setValue(Value);
    }

    public String getNumbering() {

        // Reads the row on every call, so the cached Numbering field plays no part in the result.
        return getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Numbering")).getValue().toString();
    }
    public void setNumbering(String Value) {
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Numbering")).setValue(Value);
        Numbering = Value;
    }

    public double getTaxableAmt() {
        // Returns the cached value: the value parsed at construction or the last one set.
        return TaxableAmt;
    }
    public void setTaxableAmt(double Value) {
        TaxableAmt = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("TaxableAmt")).setValue(TaxableAmt);

    }

    public double getBaseQty() {
        return BaseQty;
    }
    public void setBaseQty(double Value) {
        BaseQty = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("BaseQty")).setValue(Value);

    }
    /**
     * The row is kept by reference, so setters change the same row object that the command's data
     * table holds.
     */
    private DataRow MasterRow = null;


    /**
     * Columns are parsed in a fixed order, and the first failure ends the rest. A missing column,
     * a null value or non-numeric text prints the message, and every later field keeps its start
     * value. For example, empty Qty text throws, so Rate through BaseQty stay zero.
     */
    public InvoiceDetailRow (DataRow drRow)  {
        try {
            MasterRow = drRow;

            id = Integer.parseInt(getMasterRow().getColumns().get(getMasterRow().getColumnIndex("_id")).getValue().toString());

            DocKey = Long.parseLong(getMasterRow().getColumns().get(getMasterRow().getColumnIndex("DocKey")).getValue().toString());


            DtlKey = Long.parseLong(getMasterRow().getColumns().get(getMasterRow().getColumnIndex("DtlKey")).getValue().toString());

            Location = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Location")).getValue().toString();

            ItemCode = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("ItemCode")).getValue().toString();

            UOM = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("UOM")).getValue().toString();

            Description = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Description")).getValue().toString();

            Discount = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Discount")).getValue().toString();

            TaxType = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("TaxType")).getValue().toString();

            Qty = Double.parseDouble(getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Qty")).getValue().toString());

            Rate = Double.parseDouble(getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Rate")).getValue().toString());

            UnitPrice = Double.parseDouble(getMasterRow().getColumns().get(getMasterRow().getColumnIndex("UnitPrice")).getValue().toString());

            DiscountAmt = Double.parseDouble(getMasterRow().getColumns().get(getMasterRow().getColumnIndex("DiscountAmt")).getValue().toString());

            Tax = Double.parseDouble(getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Tax")).getValue().toString());

            String LocalNumberString = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("TaxableAmt")).getValue().toString();

            // Only TaxableAmt and FOCQty treat empty text as zero; the other numeric columns need
            // parseable text.
            TaxableAmt =  Double.parseDouble(LocalNumberString.length() == 0 ? "0.00" : LocalNumberString);

            SubTotal = Double.parseDouble(getMasterRow().getColumns().get(getMasterRow().getColumnIndex("SubTotal")).getValue().toString());

            String a = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("FOCQty")).getValue().toString();
             FOCQty =  Double.parseDouble(a.length() == 0 ? "0.00" : a);

            CurrentQty = Double.parseDouble(getMasterRow().getColumns().get(getMasterRow().getColumnIndex("CurrentQty")).getValue().toString());

            BaseQty = Double.parseDouble(getMasterRow().getColumns().get(getMasterRow().getColumnIndex("BaseQty")).getValue().toString());
        } catch (Exception ex){
            String v = ex.getMessage();
            System.out.print(v);
        }


    }

    public int getId() {
        //get row id
        id = (int)getMasterRow().getColumns().get(getMasterRow().getColumnIndex("_id")).getValue();
        return id;
    }
    public long getDocKey() {
        return DocKey;
    }

    public void setDocKey(long Value) {
        DocKey = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("DocKey")).setValue(Value);
    }

    public long getDtlKey() {
        return DtlKey;
    }
    public void setDtlKey(long Value) {
        DtlKey = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("DtlKey")).setValue(DtlKey);
    }



    public String getLocation() {
        // Refreshes the cache from the row, so a location set directly on the row, as AddNewRecord
        // does through setLocation, is seen.
        Location = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Location")).getValue().toString();
        return Location;
    }

    public void setLocation(String Value) {
        Location = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Location")).setValue(Location);
    }

    public String getItemCode() {
        ItemCode = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("ItemCode")).getValue().toString();
        return ItemCode;
    }

    public int getSeq(){
        return Seq;
    }
    public void setSeq(int Value){
        Seq = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Seq")).setValue(Seq);
    }

    public void setItemCode(String Value) {
        ItemCode = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("ItemCode")).setValue(ItemCode);
    }

    public String getUOM() {
        UOM = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("UOM")).getValue().toString();
        return UOM;
    }

    public void setUOM(String Value) {
        UOM = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("UOM")).setValue(UOM);
    }

    public String getBatchNo() {
        BatchNo = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("BatchNo")).getValue().toString();
        return BatchNo;
    }

    public void setBatchNo(String Value) {
        BatchNo = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("BatchNo")).setValue(BatchNo);
    }





    /**
     * Cached; reflects the constructor's value or the last setDescription call, not later direct
     * row edits.
     */
    public String getDescription() {

        return Description;

    }

    public void setDescription(String Value) {
        Description = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Description")).setValue(Description);
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String Value) {
        Discount  = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Discount")).setValue(Discount);
    }

    public String getTaxType() {
        return TaxType;
    }
    public void setTaxType(String Value) {
        TaxType  = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("TaxType")).setValue(TaxType);
    }

    public double getQty() {
        return Qty;
    }

    public void setQty(double Value) {
        Qty = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Qty")).setValue(Qty);
    }

    public double getRate(){
        return Rate;
    }

    public void setRate(double Value) {
        Rate = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Rate")).setValue(Rate);
    }

    public int getUDF_ItemColumn() {
        // Empty text becomes "0", giving 0. Text such as "1.5" throws NumberFormatException, which
        // is not caught here.
        String str = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("UDF_ItemColumn")).getValue().toString();
        if(str.length() == 0) str = "0";
        UDF_ItemColumn =  Integer.parseInt(str);
        return UDF_ItemColumn;
    }
    public void  setUDF_ItemColumn(int Value){
        UDF_ItemColumn = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("UDF_ItemColumn")).setValue(Value);
    }

    public double getUnitPrice() {
        return UnitPrice;
    }
    public void setUnitPrice(double Value){
        UnitPrice = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("UnitPrice")).setValue(UnitPrice);
    }

    public double getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(double Value) {
        DiscountAmt = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("DiscountAmt")).setValue(DiscountAmt);
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double Value) {

        Tax = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("Tax")).setValue(Tax);
    }

    public String getFromAutoCount() {
        // Read from the row on every call, like the other string getters that refresh their cache.
        FromAutoCount = getMasterRow().getColumns().get(getMasterRow().getColumnIndex("FromAutoCount")).getValue().toString();
        return FromAutoCount;
    }

    public void setFromAutoCount(String Value) {
        FromAutoCount = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("FromAutoCount")).setValue(Value);
    }



    public double getSubTotal() {
        return SubTotal;
    }
    public void  setSubTotal(double Value)  {
        SubTotal = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("SubTotal")).setValue(SubTotal);
    }



    public double getCurrentQty() {
        return CurrentQty;
    }

    public void  setCurrentQty(double Value)  {
        CurrentQty = Value;
        getMasterRow().getColumns().get(getMasterRow().getColumnIndex("CurrentQty")).setValue(CurrentQty);
    }

    @Override
    public DataRow getMasterRow() {
        return MasterRow;
    }

    public String CreatedBy() {
        // Returns the same fixed text whatever the row holds.
        return "Sample Author 2015";
    }

}
