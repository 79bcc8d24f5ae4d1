/*
 * Holds the three text views of one daily cash-sales row, cached in the row's tag by
 * CashSalesDailyAdapter.
 */
package com.cytato.freely.i_invoice.DAL.CashSales;

import android.widget.TextView;

public class CashSalesDailyHolder {

    public TextView CSBrw_txtPaymentMethod;
    public TextView CSBrw_txtAmount;
    public TextView CSBrw_txtCount;
    public int ID = 0;
}
