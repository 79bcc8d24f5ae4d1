/*
 * Static helpers for loosely typed input: they turn null, empty or literal "null" strings into
 * zero or the empty string, and compute cash-style rounding to five cents.
 */
package com.cytato.freely.i_invoice.FreelyUltis;

public class Convertion {

    /**
     * Null, empty or "null" text in any case parses as 0.0; any other non-numeric text makes
     * Double.parseDouble throw NumberFormatException.
     */
    public static Double StrToDbl(String aValue) {
        if (aValue == null) aValue = "0.0";
        if (aValue.length() == 0) aValue = "0.0";
        aValue = aValue.toUpperCase().equals("NULL") ? "0.0" : aValue;
        return Double.parseDouble(aValue);
    }
    /**
     * Null and "null" text in any case become the empty string; all other input is returned as is.
     */
    public static String FixNull(String aString){
        if (aString == null) aString = "";
        if (aString.length() == 0) aString = "";
        if (aString.toUpperCase().equals("NULL"))
            aString = "";
        return aString;
    }
    /**
     * Returns the signed amount to add to reach the nearest five cents, not the rounded value
     * itself: 1.23 gives 0.02 (to 1.25), 1.22 gives -0.02 (to 1.20), and 1.27 goes through the
     * positive branch and gives about -0.02 (to 1.25).
     */
    public static Double RoundToNearest5Cents(Double aValue){
        double lRound=0.0;
        double lRoundDbl=0.0;
        lRound = Math.round(aValue*10.0);
        lRoundDbl = lRound/10.0;
        lRound = (lRound/10.0)-(Math.round(aValue*100.0)/100.0);
        lRound = Math.round(lRound*100.0)/100.0;
        if (lRound<=0) lRound = lRound * -1.0;
        else lRound = Math.round((lRoundDbl-((Math.round(aValue*100.0)/100.0)+0.1))*100.0)/100.0 * -1.0;
        // A distance of exactly 0.05, or one above 0.09, falls to the else branch and yields 0.0.
        if ((lRound > 0) && (lRound < 0.05))
            lRound = (lRound < 0.03) ? lRound * -1.0 : Math.round((0.05-lRound)*100.0)/100.0;
        else if ((lRound > 0.05) && (lRound <= 0.09))
            lRound = (lRound < 0.08) ? (lRound-0.05) * -1.0 : Math.round((0.1-lRound)*100.0)/100.0;
        else
            lRound = 0.0;
        return lRound;
    }
}
