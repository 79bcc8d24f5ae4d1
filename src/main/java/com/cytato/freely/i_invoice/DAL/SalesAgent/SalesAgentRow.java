/*
 * Holds one sales agent's code and description, read by column name from a DataRow during
 * construction. It also keeps that row and a fixed source-database marker.
 */
package com.cytato.freely.i_invoice.DAL.SalesAgent;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class SalesAgentRow {
    private String SalesAgent = "";
    private String Description = "";
    private DataRow MasterRow = null;
    /**
     * Fixed at SQLLite, with no setter.
     */
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

    public Enumeration.IngeniousSourceDB getSourceDB() {
        return SourceDB;
    }
    public DataRow getMasterRow() { return MasterRow; }
    public void setMasterRow(DataRow value) { MasterRow = value;}

    public String getDescription() {
        return Description;
    }
    public void setDescription(String value) {Description = value; }

    public String getSalesAgent() {return SalesAgent;}
    public void setSalesAgent(String value) {SalesAgent = value;}

    public SalesAgentRow(DataRow pMasterRow) {

        try {
            // The row is stored before any column read, so a row whose reads fail is still
            // returned by getMasterRow; a null row throws at the first read and leaves MasterRow
            // null.
            this.MasterRow = pMasterRow;
            this.SalesAgent = pMasterRow.getColumns().get(pMasterRow.getColumnIndex("SalesAgent")).getValue().toString();
            // The reads run in order, so if this Description read throws, SalesAgent keeps the
            // value already read and Description stays "".
            this.Description = pMasterRow.getColumns().get(pMasterRow.getColumnIndex("Description")).getValue().toString();
        } catch(Exception ex){
            // Missing columns or values keep the defaults
        }
    }
}
