/*
 * Groups the doc-number, date-in and location TextViews of one stock-take list row.
 */
package com.cytato.freely.i_invoice.DAL.StockTake;

import android.widget.TextView;

import java.io.Serializable;

public class StockTakeMasterHolder implements Serializable {
    public int ID;
    public TextView StockBrw_txtDocNo;
    public TextView StockBrw_txtDateIn;
    public TextView StockBrw_txtLocation;
}
