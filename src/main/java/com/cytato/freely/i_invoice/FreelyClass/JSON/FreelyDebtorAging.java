/*
 * Builds the JSON for a debtor aging request from a report date, with a fixed UserID beside it.
 */
package com.cytato.freely.i_invoice.FreelyClass.JSON;

import org.json.JSONObject;

public class FreelyDebtorAging {
    private String ReportDate;

    public String getReportDate() {
        return ReportDate;
    }

    public void setReportDate(String reportDate) {
        ReportDate = reportDate;
    }

    public String JsonFreelyDebtorAging() {
        JSONObject mResult = new JSONObject();
        try {
            // UserID is a constant rather than a field, so every call writes the same value.
            mResult.put("UserID", "Freely");
            mResult.put("ReportDate", getReportDate());
        } catch (Exception ex) {

        }

        return mResult.toString();
    }
}
