/*
 * Stock balance row as used by the list screens: it adds a document mode and a slot for the row's
 * view holder to the fields parsed by ItemBalQtyRow.
 */
package com.cytato.freely.i_invoice.DAL.ItemBalQty;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class ItemBalQtyRecord extends ItemBalQtyRow {

    private ItemBalQtyHolder ItemBalQtyHolder;

    /**
     * Leaves every inherited field at its default, with no master row.
     */
    public ItemBalQtyRecord(){

    }

    /**
     * Field values are read from the DataRow by the ItemBalQtyRow constructor.
     */
    public ItemBalQtyRecord(DataRow ARow){
        super(ARow);
    }

    /**
     * Starts as None, and this class has only a getter for it.
     */
    private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;

    public Enumeration.DocumentMode getDocMode() {
        return DocMode;
    }

    public com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemBalQtyHolder getItemBalQtyHolder() {
        return ItemBalQtyHolder;
    }

    public void setItemBalQtyHolder(com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemBalQtyHolder itemBalQtyHolder) {
        ItemBalQtyHolder = itemBalQtyHolder;
    }

}
