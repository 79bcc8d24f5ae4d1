/*
 * Caches the TextViews of one inflated detail row so the adapter can reuse them through the view's
 * tag.
 */
package com.cytato.freely.i_invoice.DAL.ConsignmentInvoiceDTL;

import android.widget.TextView;

import java.io.Serializable;

public class CSGNInvoiceDetailHolder implements Serializable {
        public int ID;
        public TextView IVDTLItem_ItemCode;
        public TextView IVDTLItem_Description;
        public TextView IVDTLItem_UnitPrice;
        public TextView IVDTLItem_Qty;
        public TextView IVDTLItem_SubTotal;
    }
