/*
 * Holds debtor, item, unit and date values for a price-history lookup and renders them as a JSON
 * string.
 */
package com.cytato.freely.i_invoice.FreelyClass.JSON;

import org.json.JSONObject;

public class FreelyPriceHistory {
    String DebtorCode;
    String ItemCode;
    String UOM;
    String DocDate;

    public String JsonFreelyPriceHistory() {
        JSONObject mResult = new JSONObject();
        try {
            mResult.put("DebtorCode", getDebtorCode());
            // A null item code or UOM is sent as an empty string, so both keys are present
            // whenever the method gets this far.
            if (getItemCode() == null)
                mResult.put("ItemCode", "");
            else
                mResult.put("ItemCode", getItemCode());
            if (getUOM() == null)
                mResult.put("UOM", "");
            else
                mResult.put("UOM", getUOM());

            // DocDate is added only when it is non-empty. A null DocDate makes length() throw; the
            // catch swallows it, and the result keeps the keys already written.
            if (DocDate.length() > 0)
                mResult.put("DocDate", getDocDate());
        } catch (Exception ex) {

        }

        return mResult.toString();
    }

    public String getDebtorCode() {
        return DebtorCode;
    }

    public void setDebtorCode(String debtorCode) {
        DebtorCode = debtorCode;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getDocDate() {
        return DocDate;
    }

    public void setDocDate(String docDate) {
        DocDate = docDate;
    }
}
