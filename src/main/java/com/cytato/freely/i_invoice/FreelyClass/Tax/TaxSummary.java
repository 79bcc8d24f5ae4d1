/*
 * Builds a per-tax-type summary table from a table of line items. The constructor defines the
 * summary columns. CalculateTaxSummary loads every row of the TaxType database table, then for
 * each item with a non-empty TaxType finds or creates the summary row of the same type, ignoring
 * case, and adds its amounts and an item count. The summary table is not cleared between calls, so
 * repeated calls keep adding to the same totals, and getTaxSummary returns it.
 */
package com.cytato.freely.i_invoice.FreelyClass.Tax;

import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

public class TaxSummary {
    public DBConn getDBSetting()
    {
        return DBSetting;
    }

    private DBConn DBSetting;

    public DataTable getTaxSummary() {
        return dtTaxSummary;
    }

    private DataTable dtTaxSummary;

    /**
     * These column names must match the names that CalculateTaxSummary looks up with
     * getColumnIndex.
     */
    public TaxSummary(DBConn setting) {
        this.DBSetting = setting;
        dtTaxSummary = new DataTable("TaxSummary");
        dtTaxSummary.AddColumn(new DataColumn("TaxCode", String.class));
        dtTaxSummary.AddColumn(new DataColumn("TaxType", String.class));
        dtTaxSummary.AddColumn(new DataColumn("TaxRate", double.class));
        dtTaxSummary.AddColumn(new DataColumn("TaxableAmt", double.class));
        dtTaxSummary.AddColumn(new DataColumn("Tax", double.class));
        dtTaxSummary.AddColumn(new DataColumn("LocalTaxableAmt", double.class));
        dtTaxSummary.AddColumn(new DataColumn("LocalTax", double.class));
        dtTaxSummary.AddColumn(new DataColumn("NoOfItems", Integer.class));
        dtTaxSummary.AddColumn(new DataColumn("DocKey", long.class));
    }

    public void CalculateTaxSummary(DataTable dt) {

        try {
            String strSQL = "";
            strSQL = String.format("Select * From TaxType");
            // The full TaxType table is read on each call. Only its TaxType and TaxRate columns
            // are used.
            SQLLiteDataAdapter adp = new SQLLiteDataAdapter(this.DBSetting, strSQL, "TaxType");
            adp.Fill();
            DataTable ditm = adp.getDataTable();

            // The input table must provide TaxType, SubTotal and TaxableAmt columns. All values
            // are read through toString and parsed as needed.
            for (int xx = 0; xx<=dt.Rows().size()-1;xx++) {
                String TaxType = dt.Rows().get(xx).getColumns().get(dt.getColumnIndex("TaxType")).getValue().toString();
                String ItemTaxType="";
                Double ItemTaxRate=0.0;
                if (TaxType.length() > 0) {
                    DataRow dr = null;
                    Boolean IsExist = false;
                    // Searches the existing summary rows in a linear pass, comparing upper-cased
                    // types, so "gst" and "GST" merge into one row.
                    for (int xx1 = 0; xx1<=dtTaxSummary.Rows().size()-1;xx1++) {
                        ItemTaxType = dtTaxSummary.Rows().get(xx1).getColumns().get(dtTaxSummary.getColumnIndex("TaxType")).getValue().toString();
                        if (TaxType.toUpperCase().equals(ItemTaxType.toUpperCase())) {
                            dr = dtTaxSummary.Rows().get(xx1);
                            IsExist = true;
                            break;
                        }
                    }
                    // An item is summarized only if some TaxType row has a matching type.
                    // Otherwise it adds nothing.
                    for (int i1 = 0; i1<=ditm.Rows().size()-1;i1++) {
                        ItemTaxType = ditm.Rows().get(i1).getColumns().get(ditm.getColumnIndex("TaxType")).getValue().toString();
                        ItemTaxRate = Convertion.StrToDbl(ditm.Rows().get(i1).getColumns().get(ditm.getColumnIndex("TaxRate")).getValue().toString());
                        if (ItemTaxType.toUpperCase().equals(TaxType.toUpperCase())) {

                            Double MyGross = Convertion.StrToDbl(dt.Rows().get(xx).getColumns().get(dt.getColumnIndex("SubTotal")).getValue().toString());
                            Double MyNet = Convertion.StrToDbl(dt.Rows().get(xx).getColumns().get(dt.getColumnIndex("TaxableAmt")).getValue().toString());
                            if (IsExist == false) {
                                dr = dtTaxSummary.NewRow();
                                dtTaxSummary.Rows().add(dr);
                            }
                            // The label uses the rate from the TaxType table and is rewritten on
                            // every match, e.g. "GST @ 6.00".
                            dr.getColumns().get(dtTaxSummary.getColumnIndex("TaxCode")).setValue(String.format("%s @ %.2f" , TaxType, ItemTaxRate));
                            dr.getColumns().get(dtTaxSummary.getColumnIndex("TaxType")).setValue(TaxType);
                            // The current running totals are read back by parsing their string
                            // form before the item's amounts are added.
                            Double MyTax = Convertion.StrToDbl(dr.getColumns().get(dtTaxSummary.getColumnIndex("Tax")).getValue().toString());
                            Double MyTaxableAmt = Convertion.StrToDbl(dr.getColumns().get(dtTaxSummary.getColumnIndex("TaxableAmt")).getValue().toString());
                            Double NoOfItems = Convertion.StrToDbl(dr.getColumns().get(dtTaxSummary.getColumnIndex("NoOfItems")).getValue().toString());
                            // The Tax column accumulates the item's TaxableAmt value, and the
                            // TaxableAmt column accumulates its SubTotal. Two items with SubTotal
                            // 100 and 50 leave TaxableAmt at 150.
                            dr.getColumns().get(dtTaxSummary.getColumnIndex("Tax")).setValue(MyTax + MyNet);
                            dr.getColumns().get(dtTaxSummary.getColumnIndex("TaxableAmt")).setValue(MyTaxableAmt + MyGross);
                            // Counts one more item merged into this row.
                            dr.getColumns().get(dtTaxSummary.getColumnIndex("NoOfItems")).setValue(NoOfItems + 1);
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
            // Any failure ends the pass without telling the caller. Rows summarized before the
            // failure stay in the table.
            ex.getMessage();
        }
    }
}
