/*
 * Holds one item's fields and a DataRow mirror of them, exposed through getMasterRow for
 * IFreelyData. The fields are filled either from the current row of an Android Cursor or from an
 * existing DataRow. Reading from a cursor builds a fresh "Item" table, copies six of the loaded
 * values into a new row of it, and guards most columns one by one so that a missing or bad column
 * leaves that field at its default. Reading from a DataRow keeps that row itself as the master and
 * copies four values out of it. Setters change only the fields and never write back into the
 * master row.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.database.Cursor;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

public abstract class ItemRow implements IFreelyData {
    /**
     * Stays null when the cursor constructor fails before building its row; otherwise it is either
     * that new row or the very DataRow passed in.
     */
    private DataRow MasterRow=null;

    private String ItemCode="";
    private String Description="";
    private String IsActive="";
    private String SalesUOM="";
    private boolean IsStockAvil=false;
    private Double QtyLargeThan=0.0;
    private String ShowMoreWord="";
    private String ShowLessWord="";

    /**
     * Remains -1 when the "_id" value is missing or is not an integer.
     */
    private int ID=-1;
    private Double BalQty=0.0;
    private Double Qty=0.0;
    private Double UnitPrice=0.0;
    /**
     * The cursor constructor sets this to the loaded price, so it keeps the starting value after
     * setUnitPrice changes UnitPrice.
     */
    private Double oriUnitPrice=0.0;
    private Double ChangedUnitPrice=0.0;
    private String UOM="";
    private String ItemGroup="";

    private Enumeration.IngeniousSourceDB SourceDB= Enumeration.IngeniousSourceDB.SQLLite;

    public int Seq=0;

    public ItemRow()
    {

    }
    public ItemRow(Cursor c) {
        try {
            // Defines the schema for the master row. Only ItemCode, Description, SalesUOM, UOM,
            // UnitPrice and IsActive get values below; the other columns are declared but not
            // filled.
            DataTable tb=new DataTable("Item");
            tb.AddColumn(new DataColumn("ID",String.class));

            tb.AddColumn(new DataColumn("ItemCode",String.class));
            tb.AddColumn(new DataColumn("Description",String.class));
            tb.AddColumn(new DataColumn("ItemGroup",String.class));
            tb.AddColumn(new DataColumn("SalesUOM",String.class));
            tb.AddColumn(new DataColumn("UOM",String.class));
            tb.AddColumn(new DataColumn("BarCode",String.class));
            tb.AddColumn(new DataColumn("UnitPrice",Double.class));
            tb.AddColumn(new DataColumn("BalQty",Double.class));
            tb.AddColumn(new DataColumn("IsStockAvil",String.class));
            tb.AddColumn(new DataColumn("QtyLargeThan",String.class));
            tb.AddColumn(new DataColumn("ShowMoreWord",String.class));
            tb.AddColumn(new DataColumn("ShowLessWord",String.class));
            tb.AddColumn(new DataColumn("IsActive",String.class));

            // This read has no guard of its own, so a failure here jumps to the outer catch:
            // MasterRow stays null and every later field keeps its default.
            this.ItemCode = c.getString(c.getColumnIndex("ItemCode")).toString();

            try {
                this.ID = Integer.parseInt(c.getString(c.getColumnIndex("_id")).toString());
            }
            catch (Exception exc)
            {

            }

            // A null Description is stored as an empty string, so getDescription does not return
            // null for a row that loaded.
            if (c.getString(c.getColumnIndex("Description"))==null)
                this.Description="";
            else
                this.Description = c.getString(c.getColumnIndex("Description")).toString();

            try {
                // A null value becomes "F"; any exception while reading the column is caught and
                // leaves the default "".
                if (c.getString(c.getColumnIndex("IsActive"))==null)
                    this.IsActive="F";
                else
                    this.IsActive=c.getString(c.getColumnIndex("IsActive")).toString();
            }
            catch (Exception exc)
            {

            }

            try {
                // getColumnIndexOrThrow throws when the column is absent, and a null value fails
                // on toString; either way the catch leaves SalesUOM as "". The UOM, ItemGroup and
                // BalQty blocks below follow the same pattern.
                this.SalesUOM = c.getString(c.getColumnIndexOrThrow("SalesUOM")).toString();
            }
            catch (Exception exc)
            {

            }

            try {
                this.UOM = c.getString(c.getColumnIndexOrThrow("UOM")).toString();
            }
            catch (Exception exc)
            {

            }

            try {
                this.ItemGroup = c.getString(c.getColumnIndexOrThrow("ItemGroup")).toString();
            }
            catch (Exception exc)
            {

            }

            try {
                this.BalQty = Convertion.StrToDbl(c.getString(c.getColumnIndexOrThrow("BalQty")).toString());
            }
            catch (Exception exc)
            {

            }


            try {
                // The cursor column is "Price", not "UnitPrice". An empty string counts as 0.0, so
                // "" gives 0.0 for both prices; "abc" throws before setOriPrice, so both keep 0.0.
                String str = c.getString(c.getColumnIndexOrThrow("Price")).toString();
                if (str.length()==0)
                    str="0.0";
                this.UnitPrice = Double.parseDouble(str);
                setOriPrice(this.UnitPrice);
            }
            catch (Exception exc)
            {

            }

            // Built only after every field is read, so the loop copies the values just loaded (or
            // their defaults) into the matching columns by name.
            this.MasterRow=tb.NewRow();

            for (int i=0;i<MasterRow.getColumns().size();i++)
            {
                DataColumn col=MasterRow.getColumns().get(i);
                if (col.getColumnName().equals("ItemCode"))
                    col.setValue(ItemCode);

                if (col.getColumnName().equals("Description"))
                    col.setValue(Description);

                if (col.getColumnName().equals("SalesUOM"))
                    col.setValue(SalesUOM);

                if (col.getColumnName().equals("UOM"))
                    col.setValue(UOM);

                if (col.getColumnName().equals("UnitPrice"))
                    col.setValue(UnitPrice);

                if (col.getColumnName().equals("IsActive"))
                    col.setValue(IsActive);
            }

        }
        catch (Exception exc)
        {
            exc.getMessage();
        }
    }

    /**
     * Reads ItemCode, Description, SalesUOM and then "_id" in order, and stops at the first
     * failure. For example, a null Description stops the reads there, so SalesUOM keeps "" and ID
     * keeps -1. UOM, prices and quantities are never read from the row.
     */
    public ItemRow(DataRow dr) {
        try
        {
            // Assigned first, so the row is kept even when the value reads that follow fail.
            this.MasterRow=dr;
            this.ItemCode=dr.getColumns().get(dr.getColumnIndex("ItemCode")).getValue().toString();
            this.Description=dr.getColumns().get(dr.getColumnIndex("Description")).getValue().toString();
            this.SalesUOM=(dr.getColumns().get(dr.getColumnIndex("SalesUOM"))).getValue().toString();
            this.ID= Integer.parseInt((dr.getColumns().get(dr.getColumnIndex("_id"))).getValue().toString());
        }
        catch (Exception exc)
        {

        }

    }

    public int getID(){return this.ID;}

    public Double getBalQty() {
        return BalQty;
    }

    public void setBalQty(Double balQty) {
        this.BalQty = balQty;
    }

    public boolean isStockAvil() {
        return IsStockAvil;
    }

    public void setStockAvil(boolean IsStockAvil) {
        this.IsStockAvil = IsStockAvil;
    }

    public Double getQtyLargeThan() {
        return QtyLargeThan;
    }

    public void setQtyLargeThan(Double qtyLargeThan) {
        this.QtyLargeThan = qtyLargeThan;
    }

    public String getShowMoreWord() {
        return ShowMoreWord;
    }

    public void setShowMoreWord(String showMoreWord) {
        this.ShowMoreWord = showMoreWord;
    }

    public String getShowLessWord() {
        return ShowLessWord;
    }

    public void setShowLessWord(String showLessWord) {
        this.ShowLessWord = showLessWord;
    }

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double qty) {
        this.Qty = qty;
    }

    public Double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.UnitPrice = unitPrice;
    }

    public Double getOriPrice() {
        return oriUnitPrice;
    }

    public void setOriPrice(Double oriPrice) {
        this.oriUnitPrice = oriPrice;
    }

    /**
     * Kept apart from UnitPrice; in this class only setChangedPrice changes it.
     */
    public Double getChangedPrice(){return ChangedUnitPrice;}

    public void setChangedPrice(Double price){ChangedUnitPrice=price;}

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String uom) {
        this.UOM = uom;
    }

    /**
     * Replaces the mirror row without reloading any field from it, so fields and row can differ
     * afterwards.
     */
    public void setMasterRow(DataRow dRow)
    {
        this.MasterRow=dRow;
    }

    public String getItemGroup() {
        return ItemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.ItemGroup = itemGroup;
    }

    public String getItemCode() {
        return ItemCode;
    }

    /**
     * Changes only the field; the master row's ItemCode column keeps its old value. The same holds
     * for the other setters.
     */
    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    @Override
    public DataRow getMasterRow() {
        return MasterRow;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSalesUOM() {
        return SalesUOM;
    }

    public void setSalesUOM(String salesUOM) {
        SalesUOM = salesUOM;
    }

    /**
     * Always SQLLite: the field is private and nothing here assigns it after its initializer.
     */
    public Enumeration.IngeniousSourceDB getSourceDB(){return SourceDB;}
}
