/*
 * Carries the request fields for an auto-price lookup for one debtor and item, plus UnitPrice,
 * FOCQty and Discount fields. JsonFreelyAutoPrice turns only the request fields into a JSON
 * string; UnitPrice, FOCQty and Discount are held alongside it but never serialized. The
 * constructor starts UnitPrice and FOCQty at 0, so their getters return 0 rather than null before
 * anything is set; Qty has no such default.
 */
package com.cytato.freely.i_invoice.FreelyClass.JSON;

import org.json.JSONObject;

public class FreelyAutoPrice {
    /**
     * All string fields start null. The JSON builder drops any key whose getter returns null, so
     * unset fields are simply absent from the output.
     */
    String  DebtorCode,
            ItemCode,
            UOM,
            DisplayTerm,
            SalesAgent,
            Location,
            Discount,
            DocDate;
    /**
     * These are boxed Doubles, so Qty can be null and is then left out of the JSON. A NaN or
     * infinite value makes put throw.
     */
    Double  Qty,  UnitPrice, FOCQty;

    /**
     * Eight keys are written in a fixed order. An exception from any put is swallowed and the
     * partial object is returned.
     */
    public String JsonFreelyAutoPrice() {
        JSONObject mResult = new JSONObject();
        try {
            mResult.put("DebtorCode", getDebtorCode());
            mResult.put("ItemCode", getItemCode());
            mResult.put("UOM", getUOM());
            mResult.put("Qty", getQty());
            mResult.put("DisplayTerm", getDisplayTerm());
            mResult.put("SalesAgent", getSalesAgent());
            mResult.put("Location", getLocation());
            mResult.put("DocDate", getDocDate());
        } catch (Exception ex) {

        }
        return mResult.toString();
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public FreelyAutoPrice() {
        UnitPrice = 0d;
        FOCQty = 0d;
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

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double qty) {
        Qty = qty;
    }

    public String getDisplayTerm() {
        return DisplayTerm;
    }

    public void setDisplayTerm(String displayTerm) {
        DisplayTerm = displayTerm;
    }

    public String getSalesAgent() {
        return SalesAgent;
    }

    public void setSalesAgent(String salesAgent) {
        SalesAgent = salesAgent;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getDocDate() {
        return DocDate;
    }

    public void setDocDate(String DocDate) {
        this.DocDate = DocDate;
    }

    public Double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(Double UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    public Double getFOCQty() {
        return FOCQty;
    }

    public void setFOCQty(Double FOCQty) {
        this.FOCQty = FOCQty;
    }
}
