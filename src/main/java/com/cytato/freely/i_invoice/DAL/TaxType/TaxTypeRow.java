/*
 * Copies one tax-type DataRow into typed fields: text columns as strings, TaxRate parsed to a
 * double, and the Inclusive and IsDefault flags set from a "T" value. The constructor is the only
 * reader of the row. After it, the values change only through the setters, and the row itself is
 * kept for getMasterRow. SourceDB is fixed at SQLLite.
 */
package com.cytato.freely.i_invoice.DAL.TaxType;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public class TaxTypeRow implements IFreelyData {
    private DataRow MasterRow = null;

    private String TaxType = "";
    private String Description = "";
    private String TaxTypeCategory;
    private double TaxRate = 0.0;
    private boolean Inclusive = false;
    private boolean IsDefault= false;
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

    public  TaxTypeRow(DataRow MasterRow)
    {
        TaxTypeCategory = "";

        try {
            this.MasterRow = MasterRow;
            // With no row, every field keeps its default: empty strings, a rate of 0.0 and both
            // flags false.
            if (this.MasterRow == null) {
                return;
            }

            // Look up each column by name
            int FN = MasterRow.getColumnIndex("TaxType");
            DataColumn dcFidldName = MasterRow.getColumns().get(FN);
            this.TaxType = dcFidldName.getValue().toString();

            FN = MasterRow.getColumnIndex("Description");
            dcFidldName = MasterRow.getColumns().get(FN);
            this.Description = dcFidldName.getValue().toString();

            FN =  MasterRow.getColumnIndex("TaxTypeCategory");
            dcFidldName =  MasterRow.getColumns().get(FN);
            this.TaxTypeCategory = dcFidldName.getValue().toString();

            FN = MasterRow.getColumnIndex("TaxRate");
            dcFidldName = MasterRow.getColumns().get(FN);
            // A stored text such as "15" becomes 15.0, and the value is not scaled.
            this.TaxRate = Double.parseDouble(dcFidldName.getValue().toString());

            FN = MasterRow.getColumnIndex("Inclusive");
            dcFidldName = MasterRow.getColumns().get(FN);
            // The match is exact and case-sensitive, so "t", "Y" or "True" all give false.
            this.Inclusive = "T".equals(dcFidldName.getValue().toString());

            FN = MasterRow.getColumnIndex("IsDefault");
            dcFidldName = MasterRow.getColumns().get(FN);
            this.IsDefault = "T".equals(dcFidldName.getValue().toString());
        }
        catch (Exception Ex) { ; }
    }

    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public DataRow getMasterRow() {
        return this.MasterRow;
    }
    public Enumeration.IngeniousSourceDB getSourceDB() {
        return this.SourceDB;
    }

    public String getTaxType() {
        return this.TaxType;
    }
    public void setTaxType(String TaxType) {
        this.TaxType = TaxType;
    }

    public String getDescription() {
        return this.Description;
    }
    public void setDescription(String Description) {
        this.Description = Description;
    }

    public double getTaxRate() {
        return this.TaxRate;
    }
    public void setTaxRate(double TaxRate) {
        this.TaxRate = TaxRate;
    }

    public boolean isInclusive() {
        return this.Inclusive;
    }
    public void setInclusive(boolean Inclusive) {
        this.Inclusive = Inclusive;
    }

    public String getTaxTypeCategory() {
        return this.TaxTypeCategory;
    }

    public void setTaxTypeCategory(String TaxTypeCategory) {
        this.TaxTypeCategory= TaxTypeCategory;}
}
