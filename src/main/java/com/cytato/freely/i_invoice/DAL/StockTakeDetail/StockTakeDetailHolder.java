/*
 * Holds the TextViews of one stock take detail list row, plus an integer ID, so the caller can
 * keep a row's views after a single lookup.
 */
package com.cytato.freely.i_invoice.DAL.StockTakeDetail;

import android.widget.TextView;

import java.io.Serializable;

public class StockTakeDetailHolder implements Serializable {

    public int ID;
    public TextView SODTLItem_ItemCode;
    public TextView SODTLItem_Qty;
    public TextView SODTLItem_UOM;
    public TextView SODTLItem_BarCode;
    public TextView BatchNo;
    public TextView SerialNo;

    public StockTakeDetailHolder() { }

}
