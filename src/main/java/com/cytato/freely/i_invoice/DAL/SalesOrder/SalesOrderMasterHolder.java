/*
 * Caches the text views of one salesorderbrw row so SalesOrderAdapter looks them up once per
 * inflated view; the adapter sets four fields.
 */
package com.cytato.freely.i_invoice.DAL.SalesOrder;

import android.widget.TableRow;
import android.widget.TextView;

public class SalesOrderMasterHolder {
    public int ID;
    public TextView SOBrw_txtDocNo;
    public TextView SOBrw_txtDebtorCode;
    public TextView SOBrw_txtDebtorName;
    public TextView SOBrw_txtStatus;
    public TextView SOBrw_txtNetTotal;
    public TextView SOBrw_txtOutstanding;
    public TableRow SOBrw_drOutstanding;
}
