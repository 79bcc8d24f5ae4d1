/*
 * Wraps one data-set row of a payment document and exposes its columns as typed properties. The
 * constructor copies selected columns into fields once. After that, most string and amount getters
 * re-read their column from MasterRow on every call and refresh the field. Their setters update
 * both the field and the same column, so the row holds the current values. NetTotal, the upload
 * flag and the upload date are kept only in fields; this class never writes them to the row.
 */
package com.cytato.freely.i_invoice.DAL.ARPayment;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Subclasses give the concrete record type, and getMasterRow hands the wrapped row to IFreelyData
 * callers.
 */
public abstract class ARPaymentRow implements IFreelyData {

    /**
     * id and DocKey stay -1 if the constructor stops before reading them. The constructor never
     * reads DocNumber, so it stays -1 until setDocNumber runs.
     */
    private int id = -1;
    private int DocNumber = -1;
    private long DocKey = -1;


    private String DocNo = "";
    private String DebtorCode = "";
    private String DebtorName = "";

    private Double PaymentAmt = 0D;
    /**
     * NetTotal has no initializer, so getNetTotal returns null until setNetTotal is called.
     */
    private Double NetTotal;
    private DataRow MasterRow = null;
    private boolean IsUpload = false;
    /**
     * new Date(0) is the epoch, used here as a placeholder. getDocDate returns it while no DocDate
     * text has parsed.
     */
    private Date dtUploadDate = new Date(0);
    private Date DocDate = new Date(0);
    /**
     * There is no setter, so getSourceDB always returns SQLLite.
     */
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

    public ARPaymentRow(DataRow Row) {
        try {
            MasterRow = Row;
            // Each column is looked up by name and turned into text with toString. A missing
            // column or a null value throws, and the outer catch then skips every later
            // assignment, so those fields keep their defaults. Order matters: a failure on _id
            // leaves every field except MasterRow unread.
            id = Integer.parseInt(MasterRow.getColumns().get(MasterRow.getColumnIndex("_id")).getValue().toString());
            DocNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).getValue().toString();
            DocKey = Long.parseLong(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).getValue().toString());

            PaymentAmt = Convertion.StrToDbl(MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentAmt")).getValue().toString());
            DebtorName = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).getValue().toString();
            DebtorCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).getValue().toString();

            // Only the exact text "Y" counts as uploaded; "y", "Yes" or an empty value give false.
            IsUpload = MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload")).getValue().toString().equals("Y");

            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            // This inner try stops a badly formatted DocDate from aborting the address reads that
            // follow; DocDate then stays at the epoch.
            try {
                DocDate = sDateFormat.parse(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).getValue().toString());
            } catch (Exception ex) {
            }

            // The constructor fills the InvAddr fields, but DeliverAddr, PriceCategory and Phone1
            // are loaded only when their getters run.
            InvAddr1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).getValue().toString();
            InvAddr2 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).getValue().toString();
            InvAddr3 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).getValue().toString();
            InvAddr4 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).getValue().toString();


        } catch (Exception ex) {
        }
    }

    public Double getPaymentAmt() {
        // Re-reading the column means a value written into MasterRow elsewhere is seen here. The
        // cached PaymentAmt is only a copy of the last read.
        PaymentAmt = Convertion.StrToDbl(MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentAmt")).getValue().toString());
        return PaymentAmt;
    }

    public void setPaymentAmt(Double paymentAmt) {
        PaymentAmt = paymentAmt;
        // Writing the row as well as the field means later getPaymentAmt calls, which re-read the
        // row, return this value.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentAmt")).setValue(paymentAmt);;
    }
    private String InvAddr1;

    public String getPriceCategory() {
        // Unlike the constructor, these getters and setters catch nothing, so a missing column or
        // a null value reaches the caller as an exception.
        PriceCategory = MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).getValue().toString();
        return PriceCategory;
    }
    public void setPriceCategory(String priceCategory) {
        PriceCategory = priceCategory;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).setValue(priceCategory);;
    }
    private String PriceCategory ="";

    String Phone1="";
    public String getPhone1() {
        Phone1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("Phone1")).getValue().toString();
        return Phone1;
    }
    public void setPhone1(String phone1) {
        Phone1 = phone1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Phone1")).setValue(phone1);
    }

    public String getInvAddr1() {
        InvAddr1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).getValue().toString();
        return InvAddr1;
    }
    public void setInvAddr1(String InvAddr1) {
        this.InvAddr1 = InvAddr1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).setValue(InvAddr1);
    }

    public String getInvAddr2() {
        InvAddr2 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).getValue().toString();
        return InvAddr2;
    }
    public void setInvAddr2(String InvAddr2) {
        this.InvAddr2 = InvAddr2;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).setValue(InvAddr2);
    }

    public String getInvAddr3() {
        InvAddr3 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).getValue().toString();
        return InvAddr3;
    }
    public void setInvAddr3(String InvAddr3) {
        this.InvAddr3 = InvAddr3;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).setValue(InvAddr3);
    }

    public String getInvAddr4() {
        InvAddr4 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).getValue().toString();
        return InvAddr4;
    }
    public void setInvAddr4(String InvAddr4) {
        this.InvAddr4 = InvAddr4;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).setValue(InvAddr4);
    }

    /**
     * InvAddr1 to InvAddr3 have no initializer and are null until read from the row, while
     * InvAddr4 starts as an empty string.
     */
    private String InvAddr2;
    private String InvAddr3;
    private String InvAddr4 = "";

    /**
     * These getters are the only code that fills DeliverAddr1 to DeliverAddr4. Until they are
     * called, the first three fields are null.
     */
    public String getDeliverAddr1() {
        DeliverAddr1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr1")).getValue().toString();
        return DeliverAddr1;
    }
    public void setDeliverAddr1(String DeliverAddr1) {
        this.DeliverAddr1 = DeliverAddr1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr1")).setValue(DeliverAddr1);
    }

    public String getDeliverAddr2() {
        DeliverAddr2 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr2")).getValue().toString();
        return DeliverAddr2;
    }
    public void setDeliverAddr2(String DeliverAddr2) {
        this.DeliverAddr2 = DeliverAddr2;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr2")).setValue(DeliverAddr2);
    }

    public String getDeliverAddr3() {
        DeliverAddr3 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr3")).getValue().toString();
        return DeliverAddr3;
    }
    public void setDeliverAddr3(String DeliverAddr3) {
        this.DeliverAddr3 = DeliverAddr3;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr3")).setValue(DeliverAddr3);
    }

    public String getDeliverAddr4() {
        DeliverAddr4 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr4")).getValue().toString();
        return DeliverAddr4;
    }
    public void setDeliverAddr4(String DeliverAddr4) {
        this.DeliverAddr4 = DeliverAddr4;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr4")).setValue(DeliverAddr4);
    }

    private String DeliverAddr1;
    private String DeliverAddr2;
    private String DeliverAddr3;
    private String DeliverAddr4 = "";

    public int getId() {
        // id is set once by the constructor from the _id column and has no setter.
        return id;
    }


    public long getDocKey() {
        // Returns the field without re-reading the row, unlike getDocNo. It gives the
        // constructor's value or the last setDocKey value.
        return DocKey;
    }

    public void setDocKey(long DocKey) {
        this.DocKey = DocKey;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).setValue(DocKey);
    }

    public String getDocNo() {
        DocNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).getValue().toString();
        return DocNo;
    }


    public void setDocNo(String DocNo) {
        this.DocNo = DocNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).setValue(DocNo);
    }

    public String getDebtorCode() {
        DebtorCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).getValue().toString();
        return DebtorCode;
    }

    public void setDebtorCode(String debtorCode) {
        this.DebtorCode = debtorCode;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).setValue(debtorCode);
    }

    public String getDebtorName() {
        DebtorName = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).getValue().toString();
        return DebtorName;
    }

    public void setDebtorName(String DebtorName) {
        this.DebtorName = DebtorName;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).setValue(DebtorName);
    }


    public Double getNetTotal() {
        // NetTotal lives only in this object; it is never read from or written to MasterRow.
        return NetTotal;
    }

    public void setNetTotal(Double NetTotal) {
        this.NetTotal = NetTotal;
    }

    @Override
    public DataRow getMasterRow() {
        return MasterRow;
    }

    public int getDocNumber() {
        return DocNumber;
    }

    public void setDocNumber(int DocNumber) {
        // The row receives DocNumber, but getDocNumber returns the field, so the two agree only
        // after this setter has run.
        this.DocNumber = DocNumber;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNumber")).setValue(DocNumber);
    }

    public void setMasterRow(DataRow MasterRow) {
        // Only the reference changes. Getters that re-read the row now see the new row, but id,
        // DocKey, DocNumber and the other field-only values still hold what came from the old one.
        this.MasterRow = MasterRow;
    }

    public boolean isUpload() {
        return IsUpload;
    }

    public void setUpload(boolean IsUpload) {
        // Unlike most setters here, this one leaves the IsUpload column untouched.
        this.IsUpload = IsUpload;
    }

    public Date getDtUploadDate() {
        return dtUploadDate;
    }

    public void setDtUploadDate(Date dtUploadDate) {
        this.dtUploadDate = dtUploadDate;
    }

    public Date getDocDate() {
        // A new formatter is built on each call. Text that does not match yyyy/MM/dd fails to
        // parse, and the previously cached DocDate is returned instead.
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            DocDate = sDateFormat.parse(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).getValue().toString());
        } catch (Exception ex) {
        }

        return DocDate;
    }

    public void setDocDate(Date docDate) {
        // The field is assigned before formatting. A null docDate therefore becomes the field
        // value, while the format call throws and the row keeps its old DocDate text.
        DocDate = docDate;

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd");

        try {
            // The date is stored as text in the same yyyy/MM/dd pattern that getDocDate parses, so
            // a round trip keeps the day but drops any time of day.
            String s = sDateFormat.format(docDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).setValue(s);
        } catch (Exception ex) {
        }
    }

    public Enumeration.IngeniousSourceDB getSourceDB() {
        return SourceDB;
    }

    /**
     * Returns a fixed string and reads no row data.
     */
    public String CreatedBy() {
        return "Jordan Hale 2018";
    }

}
