/*
 * Turns one dataset row into typed debtor aging values: the constructor looks each named column up
 * by name, turns its value into text, and parses numeric ones with Convertion.StrToDbl, keeping
 * the source row for getMasterRow. After construction the class offers plain get and set access to
 * those values. All parsing sits in one try block, so a missing column or null value stops it
 * silently and leaves the fields not yet set at their defaults.
 */
package com.cytato.freely.i_invoice.DAL.DebtorAging;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

public abstract class DebtorAgingRow implements IFreelyData {

    /**
     * Bucket fields with no initializer; each stays null if construction stops before its parse.
     */
    Double Aging0;
    Double Aging1;
    Double Aging2;
    Double Aging3;
    Double Aging4;
    Double Aging5;

    Double Aging1AndOver;
    Double Aging2AndOver;
    Double Aging3AndOver;
    Double Aging4AndOver;
    /**
     * The only bucket total with a default, so it reads 0.0 rather than null when parsing stops
     * early.
     */
    Double Aging5AndOver = 0.0;

    Double TotalOverDue;
    /**
     * Text fields default to empty strings, so the adapter's filter can upper-case them even when
     * the row failed to parse.
     */
    String AccNo ="";
    String CompanyName = "";
    String DebtorAgent ="";
    String CurrencyCode ="";
    /**
     * Defaults to 0.0, so a record that failed to parse adds nothing to the adapter's filtered
     * total instead of leaving a null to add.
     */
    Double Balance = 0.0;
    private DataRow MasterRow=null;
    /**
     * MasterRow is assigned first, so the source row is kept even when a later column lookup
     * throws.
     */
    public DebtorAgingRow(DataRow Row) {
        try {
            MasterRow = Row;
            CurrencyCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("CurrencyCode")).getValue().toString();
            AccNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("AccNo")).getValue().toString();
            CompanyName = MasterRow.getColumns().get(MasterRow.getColumnIndex("CompanyName")).getValue().toString();
            DebtorAgent = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorAgent")).getValue().toString();

            // These six strings are read here but converted only after the bucket totals, total
            // overdue and balance are read, so a failure in any of those lookups leaves Aging0 to
            // Aging5 null even though their text was fetched.
            String Aging0Str=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Aging0")).getValue().toString();
            String Aging1Str=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Aging1")).getValue().toString();
            String Aging2Str=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Aging2")).getValue().toString();
            String Aging3Str=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Aging3")).getValue().toString();
            String Aging4Str=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Aging4")).getValue().toString();
            String Aging5Str=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Aging5")).getValue().toString();
            String Aging1AndOverStr=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Aging1AndOver")).getValue().toString();
            String Aging2AndOverStr=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Aging2AndOver")).getValue().toString();
            String Aging3AndOverStr=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Aging3AndOver")).getValue().toString();
            String Aging4AndOverStr=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Aging4AndOver")).getValue().toString();
            String Aging5AndOverStr=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Aging5AndOver")).getValue().toString();

            Aging1AndOver = Convertion.StrToDbl(Aging1AndOverStr);
            Aging2AndOver = Convertion.StrToDbl(Aging2AndOverStr);
            Aging3AndOver = Convertion.StrToDbl(Aging3AndOverStr);
            Aging4AndOver = Convertion.StrToDbl(Aging4AndOverStr);
            Aging5AndOver = Convertion.StrToDbl(Aging5AndOverStr);

            // If the Balance lookup on the next line throws, the five bucket totals keep their
            // parsed values while Aging0 to Aging5 and TotalOverDue stay null and Balance stays
            // 0.0.
            String TotalOverDueStr=  MasterRow.getColumns().get(MasterRow.getColumnIndex("TotalOverDue")).getValue().toString();
            String BalanceStr=  MasterRow.getColumns().get(MasterRow.getColumnIndex("Balance")).getValue().toString();

            Aging0 = Convertion.StrToDbl(Aging0Str);
            Aging1 = Convertion.StrToDbl(Aging1Str);
            Aging2 = Convertion.StrToDbl(Aging2Str);
            Aging3 = Convertion.StrToDbl(Aging3Str);
            Aging4 = Convertion.StrToDbl(Aging4Str);
            Aging5 = Convertion.StrToDbl(Aging5Str);

            TotalOverDue =  Convertion.StrToDbl(TotalOverDueStr);
            Balance      =  Convertion.StrToDbl(BalanceStr);

        }catch (Exception Ex){

        }
    }

    /**
     * The accessors below store and return values as given, with no parsing or checks, so a setter
     * can put back a null the constructor would not produce.
     */
    public Double getAging1AndOver() {
        return Aging1AndOver;
    }

    public void setAging1AndOver(Double aging1AndOver) {
        Aging1AndOver = aging1AndOver;
    }

    public Double getAging2AndOver() {
        return Aging2AndOver;
    }

    public void setAging2AndOver(Double aging2AndOver) {
        Aging2AndOver = aging2AndOver;
    }

    public Double getAging3AndOver() {
        return Aging3AndOver;
    }

    public void setAging3AndOver(Double aging3AndOver) {
        Aging3AndOver = aging3AndOver;
    }

    public Double getAging4AndOver() {
        return Aging4AndOver;
    }

    public void setAging4AndOver(Double aging4AndOver) {
        Aging4AndOver = aging4AndOver;
    }

    public Double getAging5AndOver() {
        return Aging5AndOver;
    }

    public void setAging5AndOver(Double aging5AndOver) {
        Aging5AndOver = aging5AndOver;
    }

    public String getAccNo() {
        return AccNo;
    }

    public void setAccNo(String accNo) {
        AccNo = accNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getDebtorAgent() {
        return DebtorAgent;
    }

    public void setDebtorAgent(String debtorAgent) {
        DebtorAgent = debtorAgent;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public Double getAging0() {
        return Aging0;
    }

    public void setAging0(Double aging0) {
        Aging0 = aging0;
    }

    public Double getAging1() {
        return Aging1;
    }

    public void setAging1(Double aging1) {
        Aging1 = aging1;
    }

    public Double getAging2() {
        return Aging2;
    }

    public void setAging2(Double aging2) {
        Aging2 = aging2;
    }

    public Double getAging3() {
        return Aging3;
    }

    public void setAging3(Double aging3) {
        Aging3 = aging3;
    }

    public Double getAging4() {
        return Aging4;
    }

    public void setAging4(Double aging4) {
        Aging4 = aging4;
    }

    public Double getAging5() {
        return Aging5;
    }

    public void setAging5(Double aging5) {
        Aging5 = aging5;
    }

    public Double getTotalOverDue() {
        return TotalOverDue;
    }

    public void setTotalOverDue(Double totalOverDue) {
        TotalOverDue = totalOverDue;
    }

    public Double getBalance() {
        return Balance;
    }

    public void setBalance(Double balance) {
        Balance = balance;
    }

    /**
     * Returns the same DataRow object passed to the constructor.
     */
    @Override
    public DataRow getMasterRow()
    {
        return MasterRow;
    }
}
