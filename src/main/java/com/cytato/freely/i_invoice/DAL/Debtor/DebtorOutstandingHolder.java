/*
 * Plain holder of three TextView references for a row's debtor code, company name and outstanding
 * amount.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import android.widget.TextView;

import java.io.Serializable;

public class DebtorOutstandingHolder implements Serializable {
    public int ID;
    public TextView txtDebtorCode;
    public TextView txtCompanyName;
    public TextView txtOutstandingAmt;
}
