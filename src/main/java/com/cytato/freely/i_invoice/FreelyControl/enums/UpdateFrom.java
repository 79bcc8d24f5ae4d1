/*
 * A fixed set of update sources: stores, a repository host, or XML and JSON feeds.
 */
package com.cytato.freely.i_invoice.FreelyControl.enums;

public enum UpdateFrom {
    GOOGLE_PLAY, GITHUB,AMAZON,FDROID,XML,JSON
}
