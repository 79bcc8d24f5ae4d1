/*
 * Holds row TextView references for both outstanding-detail adapters: the first fills the five
 * document fields, the second only IV_DocNo and IV_AndroidDocNo.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import android.widget.TextView;

import java.io.Serializable;

public class DebtorOutstandingDetailHolder implements Serializable {
    public int ID;
    public TextView IV_DocNo;
    public TextView IV_DocDate;
    public TextView IV_CurrencyCode;
    public TextView IV_DocType;
    public TextView IV_Outstanding;
    public TextView IV_AndroidDocNo;
}
