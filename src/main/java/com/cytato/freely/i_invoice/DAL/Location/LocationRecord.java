/*
 * Location record that adds a view holder and a document mode to the fields parsed by LocationRow,
 * keeping the source row in its own field as well.
 */
package com.cytato.freely.i_invoice.DAL.Location;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public class LocationRecord extends LocationRow implements IFreelyData
{
    @Override
    public DataRow getMasterRow() {
        return super.getMasterRow();
    }

    /**
     * getMasterRow returns the field in LocationRow, not this one, so calling setMasterRow there
     * changes what getMasterRow returns.
     */
    DataRow MasterRow;
    private LocationHolder LocationHolder = null;
    public LocationHolder getLocationHolder() { return LocationHolder; }
    public void setLocationHolder(LocationHolder locationHolder) { LocationHolder = locationHolder; }

    //Enum Variable
    private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;
    public Enumeration.DocumentMode getDocMode() { return DocMode; }
    public void setDocMode(Enumeration.DocumentMode docMode) { this.DocMode = docMode; }



    /**
     * The superclass constructor parses Location and Description first; then this class's own row
     * field is set to the same row.
     */
    public LocationRecord(DataRow oRow) {
        super(oRow);
        MasterRow =oRow;
    }
}
