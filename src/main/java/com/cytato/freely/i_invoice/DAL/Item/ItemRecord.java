/*
 * Adds per-record state to the item row (a changed-price flag, a user-entered location, a
 * selection flag and a document mode) and orders records by item code, then UOM. The DataRow and
 * Cursor constructors hand straight to ItemRow, which loads the item fields; the no-argument one
 * leaves every field at its default.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class ItemRecord extends ItemRow implements Comparable<ItemRecord>{
    public boolean ChangedPrice = false;
    private String _LocationByUser="";

    private boolean IsSelect = false;
    private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;

    public ItemRecord(DataRow dr)
    {
        super(dr);
    }

    public ItemRecord(Cursor c)
    {
        super(c);
    }

    public ItemRecord()
    {

    }

    public String getLocationByUser(){return _LocationByUser;}
    public void setLocationByUser(String locationByUser){_LocationByUser=locationByUser;}

    public boolean getIsSelected(){return IsSelect;}
    public void setIsSelected(boolean isSelect){IsSelect=isSelect;}

    public Enumeration.DocumentMode getDocMode(){return DocMode;}

    @Override
    public int compareTo(@NonNull ItemRecord o) {
        boolean isItemCodeSame=false;
        boolean isUOMSame=false;

        isItemCodeSame=getItemCode().equals(o.getItemCode())?true:false;
        isUOMSame=getUOM().equals(o.getUOM())?true:false;

        if (isItemCodeSame&&isUOMSame)
            return 0;
        else if (!isItemCodeSame)
            return getItemCode().compareTo(o.getItemCode());
        else
            return getUOM().compareTo(o.getUOM());
    }
}
