/*
 * Caches the text views of one price-history row so recycled rows skip repeated findViewById
 * lookups.
 */
package com.cytato.freely.i_invoice.DAL.PriceHistory;

import android.widget.TextView;

import java.io.Serializable;

public class PriceHistoryHolder implements Serializable {
    public int ID;
    public TextView txtDocNo,txtDocDate,txtDesc,txtDocType,txtItemCode;
    public TextView txtQty,txtUnitPrice;
}
