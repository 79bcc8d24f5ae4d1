/*
 * Caches the code and name TextViews of one inflated branch row, so a recycled view needs no
 * lookup.
 */
package com.cytato.freely.i_invoice.DAL.Branch;

import android.widget.TextView;

import java.io.Serializable;

public class BranchHolder implements Serializable {
        public TextView BranchCode;
        public TextView BranchName;
        public int ID;
    }
