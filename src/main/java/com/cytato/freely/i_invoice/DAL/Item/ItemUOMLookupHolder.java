/*
 * Widgets of one UOM dropdown row, kept as the row view's tag.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.widget.TextView;

import java.io.Serializable;

public class ItemUOMLookupHolder implements Serializable
{
    public int ID;
    public TextView UOM;
    public TextView Rate;
}
