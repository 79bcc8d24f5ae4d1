/*
 * Holds the child views of one list row so the adapter can store it as that row's tag and reuse
 * the views when the row is recycled, instead of looking each one up again.
 */
package com.cytato.freely.i_invoice.DAL.DebtorAgingDetail;

import android.widget.CheckBox;
import android.widget.TextView;

import java.io.Serializable;

public class DebtorAgingDetailHolder implements Serializable {
    public TextView txtDocNo;
    public CheckBox chkTotalOverDue;
    public TextView txtBalance;
    public TextView txtDocDate;
    public TextView txtDueDate;

    public TextView txtAging0;
    public TextView txtAging1;
    public TextView txtAging2;
    public TextView txtAging3;
    public TextView txtAging4;
    public TextView txtAging5;
    public TextView txtMonth5AndAboce;
    public TextView txtTotalOverDue;
    public int ID;
}
