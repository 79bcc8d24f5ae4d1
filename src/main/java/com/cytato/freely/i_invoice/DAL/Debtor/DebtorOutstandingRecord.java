/*
 * Carries a flat set of values: keys, codes, text, two dates, and several amounts and limits, all
 * reached only through getters and setters. No method derives, checks or converts anything. Each
 * setter stores its argument as given, null included, and each getter returns the stored
 * reference. Every field is a reference type left null until set, so callers must check numbers
 * and dates before unboxing or formatting them.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import java.util.Date;

public class DebtorOutstandingRecord {

    /**
     * The key is a boxed Long rather than long, so an unset key reads as null, and unboxing it
     * into a long throws NullPointerException.
     */
    private Long DocKey;
    private String AndroidDocNo;
    private String DocNo;
    private String DebtorCode;
    private String Description;
    /**
     * Date objects are stored and returned as the same reference. Changing a Date after passing it
     * to setDocDate or setDueDate, or changing one obtained from a getter, therefore changes the
     * value held here too.
     */
    private Date DocDate;
    private Date DueDate;
    private String SalesAgent;
    private String CurrencyCode;
    private String DocType;
    private String DisplayTerm;
    /**
     * Amount and Outstanding are separate fields with no link between them, so setting one never
     * updates the other. Both start null, not 0.0 as DebtorRow's OutstandingAmt does.
     */
    private Double Amount;
    private Double Outstanding;
    private String CurrencySymbol;

    /**
     * These fields sit beside similarly named ones above, such as CurrencyCode and
     * DebtorCurrencyCode, or SalesAgent and DebtorSalesAgent. Each is stored on its own, and
     * setting one never fills the other.
     */
    private String GroupDebtorCode;
    private String CompanyName;
    private String DebtorType;
    private String AreaCode;
    private String DebtorSalesAgent;
    private String DebtorCurrencyCode;

    /**
     * Unlike DebtorRow's getters, these return the text exactly as stored, so a stored value of
     * "null" is not turned into an empty string.
     */
    private String Phone1;
    private String RegisterNo;
    private String NatureOfBusiness;
    private String WebURL;
    private String EmailAddress;

    /**
     * The limits are only stored; nothing here compares them with Amount or Outstanding.
     */
    private Double CreditLimit;
    private Double OverDueLimit;

    /**
     * OriAmount is another independent amount, and no method here keeps it in step with Amount.
     */
    private Double OriAmount;

    /**
     * Each getter returns null for a field that was never set.
     */
    public Long getDocKey(){
        return this.DocKey;
    }
    public void setDocKey(Long value){
        this.DocKey = value;
    }

    public String getAndroidDocNo(){
        return this.AndroidDocNo;
    }
    public void setAndroidDocNo(String value){
        this.AndroidDocNo = value;
    }

    public String getDocNo(){
        return this.DocNo;
    }
    public void setDocNo(String value){
        this.DocNo = value;
    }

    public String getDebtorCode(){
        return this.DebtorCode;
    }
    public void setDebtorCode(String value){
        this.DebtorCode = value;
    }

    public String getDescription(){
        return this.Description;
    }
    public void setDescription(String value){
        this.Description = value;
    }

    public Date getDocDate(){
        return this.DocDate;
    }
    public void setDocDate(Date value){
        this.DocDate = value;
    }

    public Date getDueDate(){
        return this.DueDate;
    }
    public void setDueDate(Date value){
        this.DueDate = value;
    }

    public String getSalesAgent(){
        return this.SalesAgent;
    }
    public void setSalesAgent(String value){
        this.SalesAgent = value;
    }

    public String getCurrencyCode(){
        return this.CurrencyCode;
    }
    public void setCurrencyCode(String value){
        this.CurrencyCode = value;
    }

    public String getDocType(){
        return this.DocType;
    }
    public void setDocType(String value){
        this.DocType = value;
    }

    public String getDisplayTerm(){
        return this.DisplayTerm;
    }
    public void setDisplayTerm(String value){
        this.DisplayTerm = value;
    }

    public Double getAmount(){
        return this.Amount;
    }
    public void setAmount(Double value){
        this.Amount = value;
    }

    public Double getOutstanding(){
        return this.Outstanding;
    }
    public void setOutstanding(Double value){
        this.Outstanding = value;
    }

    public String getCurrencySymbol(){
        return this.CurrencySymbol;
    }
    public void setCurrencySymbol(String value){
        this.CurrencySymbol = value;
    }

    public String getGroupDebtorCode(){
        return this.GroupDebtorCode;
    }
    public void setGroupDebtorCode(String value){
        this.GroupDebtorCode = value;
    }

    public String getCompanyName(){
        return this.CompanyName;
    }
    public void setCompanyName(String value){
        this.CompanyName = value;
    }

    public String getDebtorType(){
        return this.DebtorType;
    }
    public void setDebtorType(String value){
        this.DebtorType = value;
    }

    public String getAreaCode(){
        return this.AreaCode;
    }
    public void setAreaCode(String value){
        this.AreaCode = value;
    }

    public String getDebtorSalesAgent(){
        return this.DebtorSalesAgent;
    }
    public void setDebtorSalesAgent(String value){
        this.DebtorSalesAgent = value;
    }

    public String getDebtorCurrencyCode(){
        return this.DebtorCurrencyCode;
    }
    public void setDebtorCurrencyCode(String value){
        this.DebtorCurrencyCode = value;
    }

    public String getPhone1(){
        return this.Phone1;
    }
    public void setPhone1(String value){
        this.Phone1 = value;
    }

    public String getRegisterNo(){
        return this.RegisterNo;
    }
    public void setRegisterNo(String value){
        this.RegisterNo = value;
    }

    public String getNatureOfBusiness(){
        return this.NatureOfBusiness;
    }
    public void setNatureOfBusiness(String value){
        this.NatureOfBusiness = value;
    }

    public String getWebURL(){
        return this.WebURL;
    }
    public void setWebURL(String value){
        this.WebURL = value;
    }

    public String getEmailAddress(){
        return this.EmailAddress;
    }
    public void setEmailAddress(String value){
        this.EmailAddress = value;
    }

    public Double getCreditLimit(){
        return this.CreditLimit;
    }
    public void setCreditLimit(Double value){
        this.CreditLimit = value;
    }

    public Double getOverDueLimit(){
        return this.OverDueLimit;
    }
    public void setOverDueLimit(Double value){
        this.OverDueLimit = value;
    }

    public Double getOriAmount(){
        return this.OriAmount;
    }
    public void setOriAmount(Double value){
        this.OriAmount = value;
    }
}
