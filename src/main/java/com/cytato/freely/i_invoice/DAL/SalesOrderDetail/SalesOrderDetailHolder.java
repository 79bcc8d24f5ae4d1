/*
 * Caches the widget references of one detail row so getView can bind data without repeated
 * lookups; the holder is stored as the row view's tag.
 */
package com.cytato.freely.i_invoice.DAL.SalesOrderDetail;

import android.widget.TableRow;
import android.widget.TextView;

import java.io.Serializable;

public class SalesOrderDetailHolder implements Serializable {
    public int ID;
    public TextView SODTLItem_ItemCode;
    public TextView SODTLItem_Description;
    public TextView SODTLItem_UnitPrice;
    public TextView SODTL_txtTax;
    public TextView SODTLItem_NetTotal;
    public TextView SODTLItem_SubTotal;
    public TextView SODTLItem_Qty;
    public TextView SODTLItem_ItemCode1;

    public TableRow SODTL_Header1;
    public TableRow SODTL_Header2;
}
