/*
 * Caches a sales-agent row's code and description text views for recycling.
 */
package com.cytato.freely.i_invoice.DAL.SalesAgent;

import android.widget.TextView;

public class SalesAgentHolder  {
    public int ID;
    public TextView SalesAgent,Description;
}
