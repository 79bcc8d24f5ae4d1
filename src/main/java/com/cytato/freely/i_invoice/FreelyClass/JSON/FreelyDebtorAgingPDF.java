/*
 * Collects the options for a debtor aging PDF request (start date, debtor code, three inclusion
 * flags and a device ID) and serializes them with JsonFreelyDebtorAging. The constructor sets all
 * three flags to false, so a bare instance serializes them as false. DateFrom, DebtorCode and
 * DeviceID start null.
 */
package com.cytato.freely.i_invoice.FreelyClass.JSON;

import org.json.JSONObject;

public class FreelyDebtorAgingPDF {
    private String DateFrom;
    private String DebtorCode;
    private boolean IsWithDetail;
    private boolean IsWithPDCheque;
    private boolean IsWithSalesAnlaysis;
    private String DeviceID;

    public FreelyDebtorAgingPDF() {
        IsWithDetail = false;
        IsWithPDCheque = false;
        IsWithSalesAnlaysis = false;
    }

    public String getDateFrom() {
        return DateFrom;
    }

    public void setDateFrom(String dateFrom) {
        DateFrom = dateFrom;
    }

    public String getDebtorCode() {
        return DebtorCode;
    }

    public void setDebtorCode(String debtorCode) {
        DebtorCode = debtorCode;
    }

    public boolean isWithDetail() {
        return IsWithDetail;
    }

    public void setWithDetail(boolean withDetail) {
        IsWithDetail = withDetail;
    }

    public boolean isWithPDCheque() {
        return IsWithPDCheque;
    }

    public void setWithPDCheque(boolean withPDCheque) {
        IsWithPDCheque = withPDCheque;
    }

    public boolean isWithSalesAnlaysis() {
        return IsWithSalesAnlaysis;
    }

    public void setWithSalesAnlaysis(boolean withSalesAnlaysis) {
        IsWithSalesAnlaysis = withSalesAnlaysis;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    /**
     * Six keys are written. The three flags always appear as JSON booleans, while a null date,
     * code or device ID drops its key. The key IsWithSalesAnlaysis keeps that exact spelling, so
     * any reader of this JSON must match it.
     */
    public String JsonFreelyDebtorAging() {
        JSONObject mResult = new JSONObject();
        try {
            mResult.put("DateFrom", getDateFrom());
            mResult.put("DebtorCode", getDebtorCode());
            mResult.put("IsWithDetail", isWithDetail());
            mResult.put("IsWithPDCheque", isWithPDCheque());
            mResult.put("IsWithSalesAnlaysis", isWithSalesAnlaysis());
            mResult.put("DeviceID", getDeviceID());

        } catch (Exception ex) {

        }
        return mResult.toString();
    }

}
