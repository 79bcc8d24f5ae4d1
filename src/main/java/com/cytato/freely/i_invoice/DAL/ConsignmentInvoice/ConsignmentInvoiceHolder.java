/*
 * Holds the TextViews of one inflated invoice list row, so the adapter can rebind a recycled view
 * without looking them up again.
 */
package com.cytato.freely.i_invoice.DAL.ConsignmentInvoice;

import android.widget.TextView;

public class ConsignmentInvoiceHolder {
	
	public int ID;
	public TextView IVBrw_txtDebtorCode;
	public TextView IVBrw_txtDebtorName;
	public TextView IVBrw_txtNetTotal;
	public TextView IVBrw_txtDocNo;
	public TextView IVBrw_txtStatus;
	
}
