/*
 * Caches a list row's text views in the row's tag so the adapter can reuse them without another
 * lookup; the adapter fills the code, name, total overdue and balance views.
 */
package com.cytato.freely.i_invoice.DAL.DebtorAging;

import android.widget.TextView;

import java.io.Serializable;

public class DebtorAgingHolder implements Serializable {

    public int ID;

    public TextView txtDebtorCode;
    public TextView txtCompanyName;
    public TextView txtTotalOverDue;
    public TextView txtAging0;
    public TextView txtAging1;
    public TextView txtAging2;
    public TextView txtAging3;
    public TextView txtAging4;
    public TextView txtAging5;
    public TextView txtMonth5AndAboce;
    public TextView txtBalance;

}
