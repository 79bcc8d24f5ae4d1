/*
 * Wraps one ScanRecordDTL data row as a typed record. Each setter writes both a cached field and
 * the matching row column, so changes land in the table owned by the command that made the row.
 * Some getters re-read the column on every call, while others return the cached field, which only
 * the constructor or that field's setter updates. A value changed directly in the row is therefore
 * seen by the first group but not the second.
 */
package com.cytato.freely.i_invoice.DAL.ScanRecordDetail;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public class ScanRecordDetailRecord implements IFreelyData {
    private int id = -1;
    private long DocKey = -1;
    /**
     * The live row from the command's data table. Every setter writes into it, and it is never
     * replaced after construction.
     */
    private DataRow MasterRow = null;
    private long DtlKey = -1;
    private String Location;
    private String ItemCode;
    private String UOM;
    private String BatchNo = "";
    private String Description;
    private String Discount,TaxType = "";
    private double Qty;
    private double Rate;
    private double UnitPrice;
    private double DiscountAmt;
    private double Tax;
    private double SubTotal= 0;
    private double TaxableAmt;
    private double FOCQty = 0;
    private int Seq;
    String FromAutoCount = "";


    /**
     * Parsing runs inside one try, so the first missing column or unparsable value stops the rest.
     * Every field after it keeps its declared default, and the error is only printed. Rate, Seq,
     * BatchNo and FromAutoCount are not loaded here at all.
     */
    public ScanRecordDetailRecord(DataRow pRow, Enumeration.DocumentMode Mode, ScanRecordDetailCommand cmd){
        try {
            MasterRow = pRow;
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
            UnitPrice = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("UnitPrice")).getValue().toString());
            DiscountAmt = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("DiscountAmt")).getValue().toString());
            Tax = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).getValue().toString());
            SubTotal = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("SubTotal")).getValue().toString());
            TaxableAmt = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxableAmt")).getValue().toString());
            String rstFOC = MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty")).getValue().toString();
            // An empty FOCQty string is read as zero, so a blank column gives 0.0 and not a
            // NumberFormatException.
            FOCQty = Double.parseDouble(rstFOC.length() == 0 ? "0.00" : rstFOC);
        }catch(Exception ex){
            System.out.print( ex.getMessage() );
        }
    }

    /**
     * Reads the column again on each call and refreshes the cached field, treating empty as zero
     * as the constructor does.
     */
    public double getFOCQty(){
        String rstFOC = MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty")).getValue().toString();
        FOCQty = Double.parseDouble(rstFOC.length() == 0 ? "0.00" : rstFOC);
        return FOCQty;
    }
    /**
     * Writes only the row. The cached field catches up on the next getFOCQty call.
     */
    public void setFOCQty(double value){
        MasterRow.getColumns().get(MasterRow.getColumnIndex("FOCQty")).setValue(value);
    }

    public double getTaxableAmt(){
        // An empty column gives 0.0, but any other non-numeric text still throws.
        String rstAmt = MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxableAmt")).getValue().toString();
        TaxableAmt = Double.parseDouble(rstAmt.length() == 0 ? "0.00" : rstAmt);
        return TaxableAmt;
    }

    public void setTaxableAmt(double value){
        TaxableAmt = value;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxableAmt")).setValue(value);
    }

    public int getId(){
        // Casts the raw column value to Integer instead of parsing its text as the constructor
        // does, so this getter depends on the stored type.
        id = (Integer) (MasterRow.getColumns().get(MasterRow.getColumnIndex("_id"))).getValue();
        return id;
    }

    /**
     * Returns the cached field, which changes only in the constructor or setDocKey, not when the
     * row is edited directly.
     */
    public long getDocKey() {
        return DocKey;
    }

    public void setDocKey(long docKey) {
        DocKey = docKey;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).setValue(DocKey);
    }

    public long getDtlKey() {
        return DtlKey;
    }

    public void setDtlKey(long dtlKey) {
        DtlKey = dtlKey;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DtlKey")).setValue(DtlKey);
    }

    /**
     * Re-reads the column on each call, so direct row edits show here. ItemCode, UOM, BatchNo and
     * FromAutoCount work the same way.
     */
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
    public int getSeq() {
        // Stays 0 until setSeq is called, since the constructor never reads the Seq column.
        return Seq;
    }
    public void setSeq(int seq) {
        Seq = seq;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Seq")).setValue(Seq);
    }
    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode")).setValue(ItemCode);
    }

    public String getUOM() {
        UOM = MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).getValue().toString();
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).setValue(this.UOM);
    }

    /**
     * Unlike the other strings, BatchNo is not read by the constructor. Its initial "" is replaced
     * on the first call here.
     */
    public String getBatchNo() {
        BatchNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("BatchNo")).getValue().toString();
        return BatchNo;
    }

    public void setBatchNo(String batchNo) {
        BatchNo = batchNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("BatchNo")).setValue(BatchNo);
    }

    public String getDescription() {
        // Returns the cached value, as do Discount, TaxType, Qty, UnitPrice, DiscountAmt, Tax and
        // SubTotal.
        return Description;
    }

    public void setDescription(String description) {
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
    public String getTaxType() { return TaxType; }
    public void setTaxType(String value) {
        TaxType = value;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("TaxType")).setValue(TaxType);
    }
    public double getQty() {
        return Qty;
    }
    public void setQty(double qty) {
        Qty = qty;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Qty")).setValue(Qty);
    }
    public double getRate() {
        // Stays 0 until setRate is called, because the constructor does not load the Rate column.
        return Rate;
    }
    public void setRate(double fRate) {
        Rate = fRate;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Rate")).setValue(Rate);
    }
    public double getUnitPrice() {
        return UnitPrice;
    }
    public String getFromAutoCount() {
        FromAutoCount = MasterRow.getColumns().get(MasterRow.getColumnIndex("FromAutoCount")).getValue().toString();
        return FromAutoCount;
    }
    public void setFromAutoCount(String fromAutoCount) {
        FromAutoCount = fromAutoCount;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("FromAutoCount")).setValue(FromAutoCount);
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
    public void setTax(double tax) {
        Tax = tax;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).setValue(Tax);
    }
    public double getSubTotal() {
        return SubTotal;
    }
    public void setSubTotal(double subTotal) {
        SubTotal = subTotal;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("SubTotal")).setValue(SubTotal);
    }

    @Override
    public DataRow getMasterRow(){
        // Returns the same row object the record writes to, so changes made through it also reach
        // the command's table.
        return  MasterRow;
    }
    public String CreatedBy() {
        // Returns a fixed string that does not depend on the row.
        return "Jordan Hale 2015";
    }
}
