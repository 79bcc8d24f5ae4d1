/*
 * Caches a terms row's two text views in the row's tag.
 */
package com.cytato.freely.i_invoice.DAL.Terms;

import android.widget.TextView;

import java.io.Serializable;

public class TermsHolder implements Serializable{
    public TextView  Terms, DisplayTerm;
    public int  ID;
}
