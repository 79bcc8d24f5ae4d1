/*
 * Wraps one master row of a consignment invoice and keeps typed fields in step with the row's
 * columns. The constructor reads each column by name and parses the numbers, the Y/N upload flag
 * and the yyyy/MM/dd dates. Every setter except setMasterRow updates its field and then writes the
 * same value into the column of the same name, so the DataRow stays the stored form. Total,
 * Footer1Param, Footer1Amt and Tax together produce NetTotal. setTotal and setTax work out the
 * discount and NetTotal, and setFooter1Amt recomputes NetTotal from the row's Total column. All
 * column-writing setters need MasterRow to be non-null, which the constructor or setMasterRow
 * provides.
 */
package com.cytato.freely.i_invoice.DAL.ConsignmentInvoice;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ConsignmentInvoiceMasterRow implements IFreelyData {
    /**
     * There is no setter for this field, so getSourceDB always returns SQLLite.
     */
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;
    /**
     * The -1, empty and zero defaults stay in place for any column the constructor does not reach
     * before an exception stops it.
     */
    private int id = -1;
    private long DocKey = -1;
    private String DocNo = "";
    private String DebtorCode = "";
    private String DebtorName = "";
    private Double NetTotal = 0.00;
    /**
     * The row shared with the owning record and returned by getMasterRow. Every column-writing
     * setter dereferences it.
     */
    private DataRow MasterRow = null;
    private boolean IsUpload = false;
    /**
     * The epoch value remains when the date columns cannot be parsed in the constructor.
     */
    private Date dtUploadDate = new Date(0);
    private Date DocDate = new Date(0);
    private String InvAddr4 = "";
    private String Note = "";
    private Double Footer1Param = 0.00;
    private Double Total = 0.00;
    private int DocNumber = -1;
    private String SalesLocation = "";
    private String BranchCode = "";

    /**
     * These four fields have no initial value, so their getters return null if the constructor
     * stops before reading them.
     */
    private String InvAddr1;
    private String InvAddr2;
    private String InvAddr3;
    private String DisplayTerm ;
    private Double Footer1Amt = 0.00;
    private Double Tax = 0.00;

    public String getBranchCode() {
        return BranchCode;
    }
    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
        // Finds the column index by name, then writes the value into that column of the shared
        // row. The setters below all follow this pattern.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("BranchCode")).setValue(branchCode);
    }

    public int getId() {
        return id;
    }

    public long getDocKey() {
        return DocKey;
    }

    public void setDocKey(long DocKey) {
        this.DocKey = DocKey;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).setValue(DocKey);
    }

    public String getDocNo() {
        return DocNo;
    }

    public void setDocNo(String docNo) {
        this.DocNo = docNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).setValue(docNo);
    }

    public String getDebtorCode() {
        return DebtorCode;
    }

    public void setDebtorCode(String debtorCode) {
        this.DebtorCode = debtorCode;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).setValue(debtorCode);
    }

    public String getDebtorName() {
        return DebtorName;
    }

    public void setDebtorName(String debtorName) {
        this.DebtorName = debtorName;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).setValue(debtorName);
    }

    public Double getNetTotal() {
        return NetTotal;
    }

    public void setNetTotal(Double netTotal) {
        this.NetTotal = netTotal;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal")).setValue(netTotal);
    }

    public void setMasterRow(DataRow masterRow) {
        MasterRow = masterRow;
    }

    public boolean isUpload() {
        return IsUpload;
    }

    public void setIsUpload(boolean isUpload) {
        IsUpload = isUpload;
        // Stored as "Y" or "N" to match the constructor, which reads only an exact "Y" as true.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload")).setValue(isUpload ? "Y" : "N");
    }

    public Date getDtUploadDate() {
        return dtUploadDate;
    }

    public void setDtUploadDate(Date dtUploadDate) {
        this.dtUploadDate = dtUploadDate;
        // If formatting or the column write throws, for example on a null date, the field is
        // already changed but the column keeps its old text.
        try {
            // Uses the same pattern the constructor parses, so only the calendar day survives a
            // round trip through the row and the time of day is lost.
            SimpleDateFormat detailDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String strDate = detailDateFormat.format(dtUploadDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("UploadDate")).setValue(strDate);
        }
        catch (Exception ex)
        {

        }
    }

    public Date getDocDate() {
        return DocDate;
    }

    public void setDocDate(Date docDate) {
        this.DocDate = docDate;
        // Same behaviour as setDtUploadDate: the field is assigned first, so a failure here leaves
        // the field and the DocDate column out of step.
        try {
            SimpleDateFormat detailDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String strDate = detailDateFormat.format(docDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).setValue(strDate);
        }
        catch (Exception ex)
        {}
    }

    public String getInvAddr1() {
        return InvAddr1;
    }

    public void setInvAddr1(String invAddr1) {
        InvAddr1 = invAddr1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).setValue(invAddr1);
    }

    public String getInvAddr2() {
        return InvAddr2;
    }

    public void setInvAddr2(String invAddr2) {
        InvAddr2 = invAddr2;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).setValue(invAddr2);
    }

    public String getInvAddr3() {
        return InvAddr3;
    }

    public void setInvAddr3(String invAddr3) {
        InvAddr3 = invAddr3;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).setValue(invAddr3);
    }

    public String getInvAddr4() {
        return InvAddr4;
    }

    public void setInvAddr4(String invAddr4) {
        InvAddr4 = invAddr4;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).setValue(invAddr4);
    }

    public String getDisplayTerm() {
        return DisplayTerm;
    }

    public void setDisplayTerm(String displayTerm) {
        DisplayTerm = displayTerm;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DisplayTerm")).setValue(displayTerm);
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Note")).setValue(note);
    }


    public Double getFooter1Param() {
        return Footer1Param;
    }

    public void setFooter1Param(Double footer1Param) {
        Footer1Param = footer1Param;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Param")).setValue(footer1Param);
    }

    public double getFooter1Amt() {
        return Footer1Amt;
    }

    public void setFooter1Amt(double footer1Amt) {
        Footer1Amt = footer1Amt;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt")).setValue(footer1Amt);
        // Reads the running total back from the row's Total column as text rather than from the
        // Total field. An empty string counts as 0.
        String stTotal = MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).getValue().toString();
        Double TotalVal = 0.0;
        TotalVal = stTotal.length() > 0 ? Double.parseDouble(stTotal) : 0.0;
        // Example: a Total column of "150", footer1Amt 15 and Tax 9 give NetTotal 150 - 15 + 9 =
        // 144.
        NetTotal = TotalVal - footer1Amt +
                Tax;
        // Writes the NetTotal column. Footer1Param and its column are left unchanged by this
        // setter.
        setNetTotal(NetTotal);
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double tax) {
        Tax = tax;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).setValue(tax);

        // A positive Footer1Param is treated as a percentage discount on Total. Zero or a negative
        // value means no discount.
        if (Footer1Param > 0.0) {
            // If CalcDiscount throws, Tax and its column are already updated, but Footer1Amt and
            // NetTotal keep their previous values.
            try {
                // The parameter is passed with "%" appended, for example 5.0 becomes "5.0%". The
                // result is used as the amount after the discount, and the difference from Total
                // becomes Footer1Amt.
                Double stDiscountAmt = IngeniousDiscount.CalcDiscount(Total, Footer1Param.toString() + "%");
                Footer1Amt = Total - stDiscountAmt;
                MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt")).setValue(Footer1Amt);
                NetTotal = stDiscountAmt + Tax;;
                setNetTotal(NetTotal);
            } catch (Exception ex) {}

        } else {
            // Example with no discount: Total 80 and Tax 4.8 give NetTotal 84.8.
            NetTotal = Total + Tax;;
            setNetTotal(NetTotal);
        }
    }

    public double getTotal() {
        return Total;
    }

    /**
     * As in setTax, NetTotal includes Tax. Example: Total 200 with a 5% Footer1Param and Tax 12
     * gives a discounted amount of 190, so NetTotal is 202 and Footer1Amt is 10 if CalcDiscount
     * returns 190.
     */
    public void setTotal(double total) {
        Total = total;
        // The column is written before the discount step, so a later setFooter1Amt reads this same
        // total from the row.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).setValue(total);

        // Uses the same branching as setTax, so calling either setter brings Footer1Amt and
        // NetTotal up to date with the current Total, Footer1Param and Tax.
        if (Footer1Param > 0.0) {
            try {
                Double stDiscountAmt = IngeniousDiscount.CalcDiscount(Total, Footer1Param.toString() + "%");
                Footer1Amt = Total - stDiscountAmt;
                MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt")).setValue(Footer1Amt);
                NetTotal = stDiscountAmt + Tax;
                setNetTotal(NetTotal);
            } catch (Exception ex) {}

        } else {
            NetTotal = Total + Tax;
            setNetTotal(NetTotal);
        }
    }

    public int getDocNumber() {
        return DocNumber;
    }

    public void setDocNumber(int docNumber) {
        DocNumber = docNumber;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNumber")).setValue(docNumber);
    }

    public String getSalesLocation() {
        return SalesLocation;
    }

    public void setSalesLocation(String salesLocation) {
        SalesLocation = salesLocation;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation")).setValue(salesLocation);
    }

    /**
     * One outer try wraps every read in order. The first failure, such as a non-numeric _id, skips
     * all later columns and leaves their defaults.
     */
    public ConsignmentInvoiceMasterRow(DataRow MasterRow) {
        try {
            this.MasterRow = MasterRow;
            this.id = Integer.parseInt(this.MasterRow.getColumns().get(MasterRow.getColumnIndex("_id")).getValue().toString());
            this.DocNo = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).getValue().toString();
            this.DocKey = Long.parseLong(this.MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).getValue().toString());
            this.NetTotal = Double.parseDouble(this.MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal")).getValue().toString());
            this.DebtorName = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).getValue().toString();
            this.DebtorCode = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).getValue().toString();

            // The dates have their own try, so a bad date does not stop the reads that follow.
            // DocDate is parsed first, and if it fails, UploadDate is not parsed.
            try {
                DateFormat detailDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String stDate = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).getValue().toString();
                String stUploadDate = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("UploadDate")).getValue().toString();

                this.DocDate = detailDateFormat.parse(stDate);
                this.dtUploadDate = detailDateFormat.parse(stUploadDate);
            }
            catch (Exception ex){}

            this.BranchCode = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("BranchCode")).getValue().toString();
            this.InvAddr1 = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).getValue().toString();
            this.InvAddr2 = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).getValue().toString();
            this.InvAddr3 = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).getValue().toString();
            this.InvAddr4 = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).getValue().toString();
            this.DisplayTerm = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("DisplayTerm")).getValue().toString();
            // Double.parseDouble throws on an empty or non-numeric string, and that ends the outer
            // try at this column.
            this.Footer1Param = Double.parseDouble(this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Param")).getValue().toString());
            this.Footer1Amt = Double.parseDouble(this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt")).getValue().toString());
            this.Tax = Double.parseDouble(this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).getValue().toString());
            this.Total = Double.parseDouble(this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).getValue().toString());
            this.Note = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Note")).getValue().toString();


            // Any value other than exactly "Y", including "y", reads as false.
            this.IsUpload = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload")).getValue().toString().equals("Y") ? true : false;
            this.DocNumber = Integer.parseInt(this.MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNumber")).getValue().toString());

            this.SalesLocation = this.MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation")).getValue().toString();

        } catch (Exception ex) {
            // The message is printed and not rethrown, so the object is still built with whatever
            // fields were read before the failure.
            System.out.print(ex.getMessage());
        }
    }

    public Enumeration.IngeniousSourceDB getSourceDB() {
        return SourceDB;
    }

    @Override
    public DataRow getMasterRow() {
        return MasterRow;
    }

    public String CreatedBy() {
        // Returns a fixed string literal that does not depend on the row.
        return "Sam Ortega 2015";
    }
}
