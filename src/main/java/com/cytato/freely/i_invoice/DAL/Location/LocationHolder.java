/*
 * Caches a location row's two TextViews; adapters store it as the row's tag.
 */
package com.cytato.freely.i_invoice.DAL.Location;

import android.widget.TextView;

public class LocationHolder {
    public int ID;
    public TextView Location;
    public TextView Description;
}
