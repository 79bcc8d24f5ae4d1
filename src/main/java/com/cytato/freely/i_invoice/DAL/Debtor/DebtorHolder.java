/*
 * Holds the TextView references of a debtorspinner row, which the debtor adapters reuse from the
 * row's tag.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import android.widget.TextView;

import java.io.Serializable;

public class DebtorHolder implements Serializable {
    public int ID;
    public TextView DebtorAccNo;
    public TextView DebtorCompanyName;
    public TextView DebtorArea;
    public TextView DebtorType;
    public TextView DebtorCurrencyCode;
}
