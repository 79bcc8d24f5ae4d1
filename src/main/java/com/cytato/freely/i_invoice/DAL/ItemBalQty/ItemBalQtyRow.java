/*
 * Holds one item's stock balance, prices and batch details, filled by column name from a DataRow
 * or set one field at a time through the setters. The DataRow constructor reads the columns in
 * groups, each in its own try block, so a missing or unreadable column stops only the rest of its
 * group and leaves those fields at their defaults. Item code and UOM are read first, outside any
 * group. If either of them fails, the outer catch skips every later group, including the prices.
 */
package com.cytato.freely.i_invoice.DAL.ItemBalQty;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

public abstract  class ItemBalQtyRow {
    private DataRow MasterRow = null ;
    private String ItemCode ="";
    private String  UOM = "";
    private String Location = "";
    private String Description ="";
    /**
     * Primitive, unlike the price fields, and stays 0 whenever the BalQty column is missing or is
     * not a boxed double.
     */
    private double BalQty = 0;
    private Double Price = 0.00;
    private Double Price2 = 0.00;
    private Double Cost = 0.00 ;
    /**
     * Only a getter exists for this field, so it keeps SQLLite.
     */
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite ;

    public boolean isStockAvil() {
        return IsStockAvil;
    }

    public void setStockAvil(boolean stockAvil) {
        IsStockAvil = stockAvil;
    }

    /**
     * Set from the IsStockAvil column; it is true only when that value's text is exactly Y.
     */
    private boolean IsStockAvil = false;
    private Double QtyLargeThan = 0.00 ;

    public Double getQtyLargeThan() {
        return QtyLargeThan;
    }

    public void setQtyLargeThan(Double qtyLargeThan) {
        QtyLargeThan = qtyLargeThan;
    }

    public String getShowMoreWord() {
        return ShowMoreWord;
    }

    public void setShowMoreWord(String showMoreWord) {
        ShowMoreWord = showMoreWord;
    }

    public String getShowLessWord() {
        return ShowLessWord;
    }

    public void setShowLessWord(String showLessWord) {
        ShowLessWord = showLessWord;
    }

    private String ShowMoreWord = "" ;
    private String ShowLessWord ="" ;

    private String BatchNo = "";
    private String ManufacturedDate = "";
    private String ExpiryDate = "";
    private String LastSaleDate = "";

    public ItemBalQtyRow (){

    }
    /**
     * Keeps the DataRow for getMasterRow and reads each column by looking up its name with
     * getColumnIndex.
     */
    public  ItemBalQtyRow(DataRow ARow){
        try {
            MasterRow = ARow;
            ItemCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("ItemCode")).getValue().toString();
            UOM = MasterRow.getColumns().get(MasterRow.getColumnIndex("UOM")).getValue().toString();
            try {

                // Location and BalQty share a group, so if Location is missing, BalQty is not read
                // either and stays 0.
                Location = MasterRow.getColumns().get(MasterRow.getColumnIndex("Location")).getValue().toString();

                // The cast unboxes an Object, so it succeeds only when the column holds a Double;
                // any other type ends this group.
                BalQty = (double) (MasterRow.getColumns().get(MasterRow.getColumnIndex("BalQty"))).getValue();
            }catch (Exception ex){

            }

            // Description, the show more and show less words, the stock flag and QtyLargeThan are
            // read in that order. The first failure leaves that field and every later one in this
            // group at its default.
            try {

                Description = MasterRow.getColumns().get(MasterRow.getColumnIndex("Description")).getValue().toString();


                Description = MasterRow.getColumns().get(MasterRow.getColumnIndex("Description")).getValue().toString();
                ShowMoreWord = MasterRow.getColumns().get(MasterRow.getColumnIndex("ShowMoreWord")).getValue().toString();
                ShowLessWord = MasterRow.getColumns().get(MasterRow.getColumnIndex("ShowLessWord")).getValue().toString();
                IsStockAvil =  MasterRow.getColumns().get(MasterRow.getColumnIndex("IsStockAvil")).getValue().toString().equals("Y")?true:false;
                QtyLargeThan = Convertion.StrToDbl(MasterRow.getColumns().get(MasterRow.getColumnIndex("QtyLargeThan")).getValue().toString());
            }catch (Exception ex){

            }

            // Batch and date columns are kept as text; if a column is absent, that field and the
            // ones after it stay empty.
            try {

                //Extension Fields
                BatchNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("BatchNo")).getValue().toString();
                ManufacturedDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("ManufacturedDate")).getValue().toString();
                ExpiryDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("ExpiryDate")).getValue().toString();
                LastSaleDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("LastSaleDate")).getValue().toString();


            }
            catch (Exception ex){

            }

            // Price must be read successfully for Price2 to be read, because both sit directly in
            // the outer try.
            Price = Convertion.StrToDbl(MasterRow.getColumns().get(MasterRow.getColumnIndex("Price")).getValue().toString());

            Price2 = Convertion.StrToDbl(MasterRow.getColumns().get(MasterRow.getColumnIndex("Price2")).getValue().toString());


        }catch (Exception ex){

        }
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        Price = price;
    }

    public Double getPrice2() {
        return Price2;
    }

    public void setPrice2(Double price2) {
        Price2 = price2;
    }

    public Double getCost() {
        return Cost;
    }

    public void setCost(Double cost) {
        Cost = cost;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public double getBalQty() {
        return BalQty;
    }

    public void setBalQty(double balQty) {
        BalQty = balQty;
    }

    public DataRow getMasterRow() {
        return MasterRow;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOMCode) {
        this.UOM = UOMCode;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public Enumeration.IngeniousSourceDB getSourceDB() {
        return SourceDB;
    }


    //GetSet BatchNo, ManufacturedDate, ExpiryDate, LastSaleDate

    public String getBatchNo() {
        return BatchNo;
    }

    public void setBatchNo(String batchNo) {
        BatchNo = batchNo;
    }

    public String getManufacturedDate() { return ManufacturedDate;  }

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
}
