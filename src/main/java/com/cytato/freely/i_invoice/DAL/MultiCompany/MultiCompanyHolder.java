/*
 * Caches a row's company-name and expiry text views for view recycling.
 */
package com.cytato.freely.i_invoice.DAL.MultiCompany;

import android.widget.TextView;

import java.io.Serializable;

public class MultiCompanyHolder implements Serializable {
    public int ID;
    public TextView CompanyName,ExpiredDate;
}
