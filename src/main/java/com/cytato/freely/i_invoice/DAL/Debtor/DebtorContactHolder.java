/*
 * Holds the seven TextView references of one contact row, so DebtorContactAdapter can reuse them
 * from the row's tag.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import android.widget.TextView;

import java.io.Serializable;

public class DebtorContactHolder implements Serializable {
    public int ID;
    public TextView Contact_Name;
    public TextView Contact_Department;
    public TextView Contact_Title;
    public TextView Contact_Mobile;
    public TextView Contact_Direct;
    public TextView Contact_Email;
    public TextView Contact_IMAddress;
}
