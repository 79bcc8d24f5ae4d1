/*
 * Copies the Terms and DisplayTerm columns of one DataRow into strings, kept together with the
 * source row. SourceDB is set to SQLLite in the constructor and has no setter.
 */
package com.cytato.freely.i_invoice.DAL.Terms;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public class TermsRow implements IFreelyData {
    private DataRow MasterRow = null;

    private String DisplayTerm = "";
    private String Terms = "";
    private Enumeration.IngeniousSourceDB SourceDB;

    public  TermsRow(DataRow MasterRow)
    {
        SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

        try {
            // The row is stored before any lookup, and there is no null check. A null row throws
            // at getColumnIndex, the empty catch drops the exception, and both strings stay empty
            // while getMasterRow returns null.
            this.MasterRow = MasterRow;

            // Look up each column by name
            int FN = MasterRow.getColumnIndex("Terms");
            DataColumn dcFidldName = MasterRow.getColumns().get(FN);
            this.Terms = dcFidldName.getValue().toString();

            // If reading Terms fails, this lookup is skipped too and DisplayTerm stays empty.
            FN = MasterRow.getColumnIndex("DisplayTerm");
            dcFidldName = MasterRow.getColumns().get(FN);
            this.DisplayTerm = dcFidldName.getValue().toString();
        }
        catch (Exception Ex) { ; }
    }

    public DataRow getMasterRow() {
        return this.MasterRow;
    }
    public String getDisplayTerm() {
        return this.DisplayTerm;
    }
    public void setDisplayTerm(String DisplayTerm) {
        this.DisplayTerm = DisplayTerm;
    }
    public String getTerms() {
        return this.Terms;
    }
    public void setTerms(String Terms) {
        this.Terms = Terms;
    }
    public Enumeration.IngeniousSourceDB getSourceDB() {
        return this.SourceDB;
    }
}
