/*
 * Abstract base that reads a location code and description out of a DataRow by column name and
 * keeps the row itself.
 */
package com.cytato.freely.i_invoice.DAL.Location;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public  abstract class LocationRow {

    private DataRow MasterRow = null;
    private String Description = "";
    private String Location ="";
    /**
     * Fixed at SQLLite; there is no setter.
     */
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;
    public Enumeration.IngeniousSourceDB getSourceDB() { return SourceDB; }
    public DataRow getMasterRow() {
        return MasterRow;
    }
    public void setMasterRow(DataRow masterRow) {
        MasterRow = masterRow;
    }
    public String getDescription() { return Description; }
    public void setDescription(String description) { this.Description = description; }
    public String getLocation() { return Location;    }
    public void setLocation(String location) { this.Location = location; }

    public LocationRow(DataRow oRow)
    {
        try {
            // Stored before parsing, so the row is kept even if a column read below fails.
            MasterRow = oRow;
            // If this read throws, Description is not read either and both keep their empty
            // defaults; if only the next read throws, Location keeps its parsed value.
            Location = oRow.getColumns().get(oRow.getColumnIndex("Location")).getValue().toString();
            Description = oRow.getColumns().get(oRow.getColumnIndex("Description")).getValue().toString();

        } catch (Exception e) {

        }
    }

}
