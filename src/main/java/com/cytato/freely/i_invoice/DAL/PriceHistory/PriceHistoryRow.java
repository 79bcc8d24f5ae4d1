/*
 * Plain data holder for one past sale line: document number, type and date, debtor and item codes,
 * description, unit of measure, and the amounts. Its setters store values without any checks.
 */
package com.cytato.freely.i_invoice.DAL.PriceHistory;

public abstract class PriceHistoryRow {
    /**
     * DocDate is kept as text and shown as given, with no parsing.
     */
    private String DebtorCode,DocDate,Description,DocNo;
    private String ItemCode;
    private String UOM;
    private String DocType;
    /**
     * Boxed Double, so each amount may be null; PriceHistoryAdapter then fails to format a null
     * UnitPrice or Qty and keeps showing "0.00".
     */
    private Double Qty,UnitPrice,SubTotal;

    public String getDebtorCode() {
        return DebtorCode;
    }

    public void setDebtorCode(String debtorCode) {
        DebtorCode = debtorCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDocDate() {
        return DocDate;
    }

    public void setDocDate(String docDate) {
        DocDate = docDate;
    }

    public String getDocNo() {
        return DocNo;
    }

    public void setDocNo(String docNo) {
        DocNo = docNo;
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

    public String getDocType() {
        return DocType;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double qty) {
        Qty = qty;
    }

    public Double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        UnitPrice = unitPrice;
    }

    public Double getSubTotal() {
        return SubTotal;
    }

    /**
     * Stored as passed; nothing here ties SubTotal to Qty times UnitPrice, so callers keep them
     * consistent.
     */
    public void setSubTotal(Double subTotal) {
        SubTotal = subTotal;
    }
}
