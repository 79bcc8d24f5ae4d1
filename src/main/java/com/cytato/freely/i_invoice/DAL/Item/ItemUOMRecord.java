/*
 * Extends the unit-of-measure row with two pieces of editing state that the row itself does not
 * carry: a document mode, starting at None, and a lookup holder, starting null. Both are plain get
 * and set pairs, and construction only hands the DataRow to the parent to parse.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

public class ItemUOMRecord extends ItemUOMRow {
    private ItemUOMLookupHolder ItemUOMLookupHolder = null;
    private Enumeration.DocumentMode DocMode = Enumeration.DocumentMode.None;

    public ItemUOMRecord(DataRow MasterRow) {
        super(MasterRow);
    }

    public Enumeration.DocumentMode getDocMode() {
        return DocMode;
    }

    public void setDocMode(Enumeration.DocumentMode docMode) {
        DocMode = docMode;
    }

    public ItemUOMLookupHolder getItemUOMLookupHolder() {
        return ItemUOMLookupHolder;
    }

    public void setItemUOMLookupHolder(ItemUOMLookupHolder itemUOMLookupHolder) {
        ItemUOMLookupHolder = itemUOMLookupHolder;
    }
}
