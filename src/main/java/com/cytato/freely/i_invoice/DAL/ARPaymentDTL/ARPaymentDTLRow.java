/*
 * Wraps one DataRow of payment detail data and exposes its columns as typed properties. Each
 * getter looks up its column by name on every call, converts the value to a string or number,
 * stores it in the matching private field and returns it, so the row stays the source of truth.
 * Each setter writes both the field and the row column, so the change is visible to anything else
 * holding the same DataRow. The constructor reads only _id, DocKey and PaymentAmt up front. Cheque
 * dates are kept in the row as yyyy/MM/dd strings.
 */
package com.cytato.freely.i_invoice.DAL.ARPaymentDTL;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ARPaymentDTLRow implements IFreelyData {
    /**
     * The row is stored first, so getMasterRow works even if parsing fails. The three columns are
     * read in order, and the first missing or unparsable one stops the rest. Because the catch
     * swallows the exception, any later fields keep their declared defaults: id -1, DocKey 0 and
     * PaymentAmt null.
     */
    public ARPaymentDTLRow(DataRow mDR) {
        try {
            MasterRow = mDR;
            // Here _id is parsed from its string form, whereas getId casts the stored object, so
            // the two can disagree about what values they accept.
            id = Integer.parseInt(MasterRow.getColumns().get(MasterRow.getColumnIndex("_id")).getValue().toString());

            // DocKey is read from the row only here, and afterwards only setDocKey changes it.
            DocKey = Long.parseLong(MasterRow.getColumns().get (MasterRow.getColumnIndex("DocKey")).getValue().toString());
            PaymentAmt = Convertion.StrToDbl(MasterRow.getColumns().get (MasterRow.getColumnIndex("PaymentAmt")).getValue().toString());

        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    public String CreatedBy() {
        return "Sam Reed 2018";
    }

    private DataRow MasterRow;
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

    private int id=-1;
    private int DocNumber = -1;
    private long DocKey;
    public String getAndDocNo() {

        // Like every getter here, this calls toString on the column value, so a null value throws
        // NullPointerException instead of returning an empty string.
        AndDocNo = MasterRow.getColumns().get (MasterRow.getColumnIndex("AndDocNo")).getValue().toString();
        return AndDocNo;

    }

    public void setAndDocNo(String andDocNo) {

        // The column is written before the field, so if the column write throws, the field keeps
        // its old value.
        MasterRow.getColumns().get (MasterRow.getColumnIndex("AndDocNo")).setValue(andDocNo);
        AndDocNo = andDocNo;
    }

    public String getDocDate() {

        DocDate = MasterRow.getColumns().get (MasterRow.getColumnIndex("DocDate")).getValue().toString();
        return DocDate;

    }

    public void setDocDate(String docDate) {

        MasterRow.getColumns().get (MasterRow.getColumnIndex("DocDate")).setValue(docDate);
        DocDate = docDate;
    }

    @Override
    public DataRow getMasterRow() {
        return MasterRow;
    }

    private long BankChargeDtlKey = -1;
    private long DepositDocKey;
    private int FloatDay = 0;

    private String PaymentBy = "";

    private Double LocalPaymentAmt = 0.0;

    public String getCurrencyCode() {

        CurrencyCode = MasterRow.getColumns().get (MasterRow.getColumnIndex("CurrencyCode")).getValue().toString();
        return CurrencyCode;

    }

    public void setCurrencyCode(String currencyCode) {

        MasterRow.getColumns().get (MasterRow.getColumnIndex("CurrencyCode")).setValue(currencyCode);
        CurrencyCode = currencyCode;
    }

    private String CurrencyCode = "";
    public String getCurrencySymbol() {

        CurrencySymbol = MasterRow.getColumns().get (MasterRow.getColumnIndex("CurrencySymbol")).getValue().toString();
        return CurrencySymbol;

    }

    public void setCurrencySymbol(String currencySymbol) {

        MasterRow.getColumns().get (MasterRow.getColumnIndex("CurrencySymbol")).setValue(currencySymbol);
        CurrencySymbol = currencySymbol;
    }

    private String CurrencySymbol = "";

    public String getDocType() {

        DocType = MasterRow.getColumns().get (MasterRow.getColumnIndex("DocType")).getValue().toString();
        return DocType;

    }

    public void setDocType(String docType) {

        MasterRow.getColumns().get (MasterRow.getColumnIndex("DocType")).setValue(docType);
        DocType = docType;
    }

    private String DocType = "";

    public String getDocNo() {

        DocNo = MasterRow.getColumns().get (MasterRow.getColumnIndex("DocNo")).getValue().toString();
        return DocNo;

    }

    public void setDocNo(String docNo) {

        MasterRow.getColumns().get (MasterRow.getColumnIndex("DocNo")).setValue(docNo);
        DocNo = docNo;

    }

    private String DocNo = "";

    private String AndDocNo = "";
    public int getId() {

        // This casts the stored object straight to int, which unboxes it as an Integer. A value
        // held as the String "5" or the Long 5L throws ClassCastException, while the constructor
        // accepts both by parsing toString().
        id = (int) MasterRow.getColumns().get (MasterRow.getColumnIndex("_id")).getValue();
        return id;
    }

    private String DocDate = "";

    public String getCreditCard() {
        CreditCard = MasterRow.getColumns().get (MasterRow.getColumnIndex("CreditCard")).getValue().toString();
        return CreditCard;
    }

    public void setCreditCard(String creditCard) {
        // Here the field is updated before the column, the opposite of setAndDocNo, so a failing
        // column write leaves the field already changed.
        CreditCard = creditCard;
        MasterRow.getColumns().get (MasterRow.getColumnIndex("CreditCard")).setValue(creditCard);
    }

    private String CreditCard = "";

    public String getApprovalNo() {
        ApprovalNo = MasterRow.getColumns().get (MasterRow.getColumnIndex("ApprovalNo")).getValue().toString();
        return ApprovalNo;
    }

    public void setApprovalNo(String approvalNo) {
        ApprovalNo = approvalNo;
        MasterRow.getColumns().get (MasterRow.getColumnIndex("ApprovalNo")).setValue(approvalNo);
    }

    private String ApprovalNo = "";
    public Double getChange() {
        String s = MasterRow.getColumns().get (MasterRow.getColumnIndex("Change")).getValue().toString();
        // An empty column string is replaced with "0.0" before conversion, so a blank Change cell
        // reads as 0.0. The other numeric getters pass the string straight to StrToDbl without
        // this guard.
        Change = Convertion.StrToDbl(s.length() == 0 ? "0.0" : s);
        return Change;
    }

    public void setChange(Double change) {
        Change = change;
        // The Double itself is stored in the column, not a string. For example, 12.5 is stored and
        // later read back as the string "12.5", which is passed to StrToDbl.
        MasterRow.getColumns().get (MasterRow.getColumnIndex("Change")).setValue(change);
    }

    private Double Change;

    private Double Amount = 0.0;

    public Double getOriAmount() {
        OriAmount = Convertion.StrToDbl(MasterRow.getColumns().get (MasterRow.getColumnIndex("OriAmount")).getValue().toString());
        return OriAmount;
    }

    public void setOriAmount(Double oriAmount) {
        OriAmount = oriAmount;
        MasterRow.getColumns().get (MasterRow.getColumnIndex("OriAmount")).setValue(oriAmount);
    }
    private Double Outstanding = 0.0;

    public Double getOutstanding() {
        Outstanding = Convertion.StrToDbl(MasterRow.getColumns().get (MasterRow.getColumnIndex("Outstanding")).getValue().toString());
        return Outstanding;
    }

    public void setOutstanding(Double outstanding) {
        Outstanding = outstanding;
        MasterRow.getColumns().get (MasterRow.getColumnIndex("Outstanding")).setValue(outstanding);
    }

    private Double OriAmount = 0.0;
    public Double getPaymentAmt() {
        // This rereads the column and overwrites the value cached by the constructor, so a change
        // made directly on the DataRow is picked up here.
        PaymentAmt = Convertion.StrToDbl(MasterRow.getColumns().get (MasterRow.getColumnIndex("PaymentAmt")).getValue().toString());
        return PaymentAmt;
    }

    public void setPaymentAmt(Double paymentAmt) {
        PaymentAmt = paymentAmt;
        MasterRow.getColumns().get (MasterRow.getColumnIndex("PaymentAmt")).setValue(paymentAmt);
    }

    private Double PaymentAmt;

    public String getPaymentMethod() {
        PaymentMethod = MasterRow.getColumns().get (MasterRow.getColumnIndex("PaymentMethod")).getValue().toString();
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
        MasterRow.getColumns().get (MasterRow.getColumnIndex("PaymentMethod")).setValue(paymentMethod);
    }

    private String PaymentMethod = "";

    public String getChequeNo() {
        ChequeNo = MasterRow.getColumns().get (MasterRow.getColumnIndex("ChequeNo")).getValue().toString();
        return ChequeNo;
    }

    public Date getChequeDate() {
        try {
            // It parses with the same yyyy/MM/dd pattern that setChequeDate writes. A value in any
            // other form throws ParseException, which is caught, and the method then returns
            // whatever ChequeDate last held, or null if nothing was ever parsed or set. A new
            // formatter is made on each call because SimpleDateFormat instances are not
            // thread-safe.
            ChequeDate = new SimpleDateFormat("yyyy/MM/dd").parse(MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeDate")).getValue().toString());
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        return ChequeDate;
    }

    public void setChequeNo(String chequeNo) {
        ChequeNo = chequeNo;
        MasterRow.getColumns().get (MasterRow.getColumnIndex("ChequeNo")).setValue(chequeNo);
    }

    public void setChequeDate(Date chequeDate) {

        // The field is assigned before formatting. If formatting or the column write throws, the
        // exception is caught, and the field holds the new date while the column keeps its old
        // string.
        this.ChequeDate = chequeDate;

        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            final String date = sdf.format(chequeDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeDate")).setValue(date);
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    private Double WithholdingTax;

    private Double BankCharge;

    private String BankChargeTaxRefNo = "";

    private Double BankChargeTaxRate;

    private String BankChargeTaxType;

    private Double BankChargeTax;

    private String BankChargeDeptNo;

    private String BankChargeProjNo;

    private Double CreditorPaymentAmt;

    private Double ToBankRate;

    private boolean IsRCHQ = false;

    private Date RCHQDate = new Date();

    /**
     * This returns the field only. Unlike the other getters, it never rereads the DocKey column,
     * so a direct edit of that column goes unseen until setDocKey is called.
     */
    public long getDocKey() {
        return DocKey;
    }

    public long getDtlKey() {
        // The string form is parsed as a long. So a Long written by setDtlKey reads back
        // unchanged: 42L becomes "42", which becomes 42.
        DtlKey = Long.parseLong(MasterRow.getColumns().get (MasterRow.getColumnIndex("DtlKey")).getValue().toString());
        return DtlKey;
    }

    public void setDtlKey(long dtlKey) {
        DtlKey = dtlKey;
        MasterRow.getColumns().get (MasterRow.getColumnIndex("DtlKey")).setValue(DtlKey);
    }

    public void setDocKey(long docKey) {
        DocKey = docKey;
        MasterRow.getColumns().get (MasterRow.getColumnIndex("DocKey")).setValue(docKey);
    }

    private String ChequeNo;
    private Date ChequeDate;
    private int Seq;
    private long DtlKey;
}
