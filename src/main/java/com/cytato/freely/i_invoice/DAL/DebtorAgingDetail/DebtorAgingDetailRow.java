/*
 * Turns one DataRow of debtor aging data into typed fields, looking up each column by name. Text
 * columns are copied as strings, the document date is rewritten into a slash format, amounts pass
 * through Convertion.StrToDbl, and the overdue flag comes from a T marker. After construction the
 * class offers plain getters and setters, and getMasterRow hands back the DataRow the values came
 * from.
 */
package com.cytato.freely.i_invoice.DAL.DebtorAgingDetail;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DebtorAgingDetailRow implements IFreelyData {
    String DebtorCode = "";
    String DocNo = "";
    String DocDate = "";
    /**
     * Unlike its neighbours, DueDate starts null, though the constructor sets it from its column.
     */
    String DueDate;
    String CurrencyCode = "";
    /**
     * Only Balance gets the 0.0 initializer; the other six start null. The constructor fills all
     * of them except TotalOverDue, which stays null until setTotalOverDue is called.
     */
    Double Aging0, Aging1, Aging2, Aging3, Aging4, Aging5, TotalOverDue, Balance = 0.0;

    /**
     * These start null and are filled from their own columns by the constructor.
     */
    Double Aging1AndOver, Aging2AndOver, Aging3AndOver, Aging4AndOver;

    Double Aging5AndOver = 0.0;

    boolean IsOverDue = false;

    public boolean isOverDue() {
        return IsOverDue;
    }

    public void setOverDue(boolean overDue) {
        IsOverDue = overDue;
    }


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

    public String getDebtorCode() {
        return DebtorCode;
    }

    public void setDebtorCode(String debtorCode) {
        this.DebtorCode = debtorCode;
    }

    public String getDocNo() {
        return this.DocNo;
    }

    public void setDocNo(String docNo) {
        this.DocNo = docNo;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        this.DueDate = dueDate;
    }

    public String getDocDate() {
        return this.DocDate;
    }

    public void setDocDate(String docDate) {
        this.DocDate = docDate;
    }

    public String getCurrencyCode() {
        return this.CurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.CurrencyCode = currencyCode;
    }

    public Double getAging0() {
        return Aging0;
    }

    public void setAging0(Double aging0) {
        this.Aging0 = aging0;
    }

    public Double getAging1() {
        return Aging1;
    }

    public void setAging1(Double aging1) {
        this.Aging1 = aging1;
    }

    public Double getAging2() {
        return Aging2;
    }

    public void setAging2(Double aging2) {
        this.Aging2 = aging2;
    }

    public Double getAging3() {
        return Aging3;
    }

    public void setAging3(Double aging3) {
        this.Aging3 = aging3;
    }

    public Double getAging4() {
        return Aging4;
    }

    public void setAging4(Double aging4) {
        this.Aging4 = aging4;
    }

    public Double getAging5() {
        return Aging5;
    }

    public void setAging5(Double aging6) {
        this.Aging5 = aging6;
    }

    public Double getTotalOverDue() {
        return TotalOverDue;
    }

    public void setTotalOverDue(Double totalOverDue) {
        this.TotalOverDue = totalOverDue;
    }

    public Double getBalance() {
        return this.Balance;
    }

    public void setBalance(Double balance) {
        this.Balance = balance;
    }

    /**
     * Keeps the DataRow passed to the constructor; getMasterRow returns this same reference.
     */
    private DataRow MasterRow = null;
    @Override
    public DataRow getMasterRow() {
        return this.MasterRow;
    }
    /**
     * One try covers every column. If any lookup or toString throws, the exception is rethrown
     * as an unchecked exception and no row object is produced.
     */
    public DebtorAgingDetailRow(DataRow pRow) {
        try {
            this.MasterRow = pRow;
            // DebCodeInx is reused as the index for every column lookup, whatever the column. A
            // null cell value makes toString throw, and the outer catch turns that into the
            // constructor's exception.
            int DebCodeInx = MasterRow.getColumnIndex("CurrencyCode");
            CurrencyCode = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("DebtorCode");
            DebtorCode = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("DocNo");
            DocNo = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("DueDate");
            // DueDate keeps its raw column text; only DocDate is reformatted below.
            DueDate = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("DocDate");
            DocDate = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            // Text in the form yyyy-MM-ddTHH:mm:ss becomes yyyy/MM/dd. parse(String) ignores any
            // trailing characters after the seconds field, such as fractional seconds.
            SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat requiredFormat = new SimpleDateFormat("yyyy/MM/dd");
            // A date that does not parse is only printed; DocDate keeps the raw column text and
            // construction continues.
            try{
                Date DocDateObj = currentFormat.parse(DocDate);
                DocDate = requiredFormat.format(DocDateObj);
            }catch (Exception ex){System.out.print(ex.getMessage());}

            DebCodeInx = MasterRow.getColumnIndex("Aging0");
            String Aging0Str = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("Aging1");
            String Aging1Str = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("Aging2");
            String Aging2Str  = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("Aging3");
            String Aging3Str  = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            // The Aging4 column feeds Aging4 despite the local name. The separate Aging4AndOver
            // column read below is what the adapter shows in its fifth amount column.
            DebCodeInx = MasterRow.getColumnIndex("Aging4");
            String Aging4AndOverStr = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            // Likewise, the Aging5 column feeds Aging5.
            DebCodeInx = MasterRow.getColumnIndex("Aging5");
            String Aging6AndOverStr = MasterRow.getColumns().get(DebCodeInx).getValue().toString();



            // The cumulative AndOver columns are read separately from the single buckets. This
            // class neither sums them nor checks them against each other.
            DebCodeInx = MasterRow.getColumnIndex("Aging1AndOver");
            String A1andOverStr = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("Aging2AndOver");
            String A2andOverStr  = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("Aging3AndOver");
            String A3andOverStr  = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("Aging4AndOver");
            String A4andOverStr  = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("Aging5AndOver");
            String A5andOverStr  = MasterRow.getColumns().get(DebCodeInx).getValue().toString();


            DebCodeInx = MasterRow.getColumnIndex("IsOverDue");
            String IsOverDueStr = MasterRow.getColumns().get(DebCodeInx).getValue().toString();

            DebCodeInx = MasterRow.getColumnIndex("Balance");
            String TotalBalStr = MasterRow.getColumns().get(DebCodeInx).getValue().toString();


            // Each amount text goes through Convertion.StrToDbl; this class adds no checks of its
            // own on the result.
            Aging0 = Convertion.StrToDbl(Aging0Str);
            Aging1 = Convertion.StrToDbl(Aging1Str);
            Aging2 = Convertion.StrToDbl(Aging2Str);
            Aging3 = Convertion.StrToDbl(Aging3Str);
            Aging4 = Convertion.StrToDbl(Aging4AndOverStr);
            Aging5 = Convertion.StrToDbl(Aging6AndOverStr);


            Aging1AndOver = Convertion.StrToDbl(A1andOverStr);
            Aging2AndOver = Convertion.StrToDbl(A2andOverStr);
            Aging3AndOver = Convertion.StrToDbl(A3andOverStr);
            Aging4AndOver = Convertion.StrToDbl(A4andOverStr);
            Aging5AndOver = Convertion.StrToDbl(A5andOverStr);


            // Only the exact text T, case included, sets the flag; t, True or 1 all leave it
            // false.
            IsOverDue = IsOverDueStr.equals("T") ? true : false;
            Balance = Convertion.StrToDbl(TotalBalStr);

        }
        catch (Exception ex){
            // The cause is kept, so the failing lookup or conversion shows in the stack trace.
            throw new IllegalArgumentException("Cannot read debtor aging detail row", ex);
        }
    }
}
