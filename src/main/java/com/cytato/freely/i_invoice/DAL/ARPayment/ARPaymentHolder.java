/*
 * Keeps one browse row's text views so getView can reuse them from the row's tag without looking
 * them up again.
 */
package com.cytato.freely.i_invoice.DAL.ARPayment;

import android.widget.TextView;

public class ARPaymentHolder {
    public int ID;
    public TextView ARPaymentBrw_txtDebtorName;
    public TextView ARPaymentBrw_txtDebtorCode;
    public TextView ARPaymentBrw_txtDocNo;
    public TextView ARPaymentBrw_txtStatus;
    public TextView ARPaymentBrw_txtNetTotal;
}
