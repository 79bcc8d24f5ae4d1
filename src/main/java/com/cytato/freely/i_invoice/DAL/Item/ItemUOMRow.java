/*
 * Wraps one DataRow of item unit-of-measure data as typed fields: item code, unit, barcode and
 * three doubles for rate, price and cost. The constructor copies each column out of the row once.
 * Setters change only these fields and never write back, so getMasterRow still returns the row as
 * it was passed in. It fulfils IFreelyData through getMasterRow.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public class ItemUOMRow implements IFreelyData {
    private DataRow MasterRow = null;
    /**
     * There is only a getter and no setter, so every instance reports SQLLite.
     */
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;
    private String ItemCode = "";
    private String UOM = "";
    private String BarCode = "";
    private double Rate = 0;
    private double Price = 0;
    private double Cost = 0;

    public Enumeration.IngeniousSourceDB getSourceDB() {
        return SourceDB;
    }


    public ItemUOMRow(DataRow MasterRow) {
        try {
            this.MasterRow = MasterRow;
            // Each column is looked up by name and read through toString, and Rate, Price and Cost
            // then go through Double.parseDouble, so "12.5" becomes 12.5. Any failure is
            // swallowed, such as a lookup that throws, a null value or text like "abc" in Rate.
            // Fields read before the failure keep their values, and the rest keep their defaults
            // of "" or 0.
            ItemCode = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("ItemCode")).getValue().toString();
            UOM = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("UOM")).getValue().toString();
            BarCode = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("BarCode")).getValue().toString();
            Rate = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Rate")).getValue().toString());
            Price = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Price")).getValue().toString());
            Cost = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Cost")).getValue().toString());
        } catch (Exception E) {

        }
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

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public double getRate() {
        return Rate;
    }

    public void setRate(double rate) {
        Rate = rate;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getCost() {
        return Cost;
    }

    public void setCost(double cost) {
        Cost = cost;
    }

    @Override
    public DataRow getMasterRow() {
        return this.MasterRow;
    }
}
