/*
 * Holds the fields of one shipping method and exposes its source row through IFreelyData. The
 * fields are filled from a DataRow at construction or set later through setters. Unset fields
 * default to empty strings, inactive, and the SQLite source.
 */
package com.cytato.freely.i_invoice.DAL.ShippingMethod;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public abstract class ShippingMethodRow implements IFreelyData {
    private DataRow MasterRow = null;
    private String ShippingMethod = "";
    private String Description = "";
    private boolean IsActive = false;
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

    public ShippingMethodRow() {

    }

    /**
     * Copies ShippingMethod, Description and IsActive from the named columns, in that order.
     * IsActive is true only for the exact text "T", so "t" or "Y" give false. Any failure, such as
     * a null column value, is swallowed. That failure leaves the failing field and the ones after
     * it at their defaults, while MasterRow stays set.
     */
    public ShippingMethodRow(DataRow Row) {
        try {
            MasterRow = Row;

            ShippingMethod = MasterRow.getColumns().get(MasterRow.getColumnIndex("ShippingMethod")).getValue().toString();
            Description = MasterRow.getColumns().get(MasterRow.getColumnIndex("Description")).getValue().toString();
            IsActive = MasterRow.getColumns().get(MasterRow.getColumnIndex("IsActive")).getValue().toString().equals("T");

        } catch (Exception e) {
        }
    }

    @Override
    public DataRow getMasterRow() {
        return MasterRow;
    }

    public String getShippingMethod() {
        return ShippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        ShippingMethod = shippingMethod;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public Enumeration.IngeniousSourceDB getSourceDB() {
        return SourceDB;
    }
}
