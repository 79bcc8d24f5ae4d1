/*
 * Caches the two TextViews of one shipping-method row so that a recycled view skips the lookups.
 */
package com.cytato.freely.i_invoice.DAL.ShippingMethod;

import android.widget.TextView;

import java.io.Serializable;

public class ShippingMethodHolder implements Serializable {
    public int ID;
    public TextView ShippingMethod;
    public TextView Description;
}
