/*
 * Keeps references to the TextViews of one stock balance row so an adapter can find them again
 * through the view's tag. ItemBalQtyAdapter fills and uses only the balance, location and UOM
 * fields.
 */
package com.cytato.freely.i_invoice.DAL.ItemBalQty;

import android.widget.TextView;

import java.io.Serializable;

public class ItemBalQtyHolder implements Serializable  {
    public TextView ItemBal_Location ;
    public TextView ItemBal_BalQty;
    public TextView ItemBal_UOM;
    public TextView ItemBal_Price;
    public TextView lblPrice;
    public int ID;
    public TextView ItemBal_ItemCode;
    public TextView ItemBal_ItemDescription;
    public TextView ItemBal_BatchNo ;
    public TextView ItemBal_ManufacturedDate ;
    public TextView ItemBal_ExpiryDate ;
    public TextView ItemBal_LastSaleDate ;


}
