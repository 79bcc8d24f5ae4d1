/*
 * Wraps one DataRow holding a stock-take document header and gives typed access to its columns.
 * The constructor copies many columns into cached fields once. Most getters then re-read their
 * column on each call and refresh the cache, and most setters write both the cache and the column.
 * Dates are kept in the row as "yyyy/MM/dd" strings and the upload flag as "Y" or "N". setTotal
 * and setTax also recompute Footer1Amt and NetTotal from Footer1Param through IngeniousDiscount,
 * using whatever Total and Tax are cached at that moment.
 */
package com.cytato.freely.i_invoice.DAL.StockTake;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements IFreelyData only through getMasterRow and getSourceDB, so callers that need the raw
 * columns get the same row instance this wrapper edits.
 */
public class StockTakeRow implements IFreelyData {
    private String DeliverAddr1;
    private String DeliverAddr2;
    private String DeliverAddr3;
    private String ToDoList;
	/**
	 * Never reassigned in this class, so getSourceDB returns SQLLite for every instance.
	 */
	private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;
    /**
     * The -1 and empty defaults on this and the following fields remain in place for any column
     * the constructor does not reach before an exception ends it.
     */
    private int id = -1;
    private long DocKey = -1;
    private String DocNo = "";
    private String DebtorCode = "";
    private String SalesAgent = "";
    private String DebtorName = "";
    private Double NetTotal = 0.0;
    /**
     * Every accessor below dereferences this row. The constructor assigns it before anything else,
     * and setMasterRow can replace it later.
     */
    private DataRow MasterRow = null;
    private boolean IsUpload = false;
    /**
     * Date(0) is the epoch. It stays here when the date columns are missing or fail to parse in
     * the constructor.
     */
    private Date dtUploadDate = new Date(0);
    private Date DocDate = new Date(0);
    private Date DeliveryDate = new Date(0);
    private String InvAddr4 = "";
    private String DeliverAddr4 = "";
    private String CompRemark = "";
    private Bitmap bitFreelySignature = null;
    private String Note = "";
    private Double Footer1Param = 0.0;
    private Double Total = 0.0;
    private int DocNumber = -1;
    private String PriceCategory = "";
    private String CreditCard = "";
    private String ApprovalNo = "";
    private Double Amount = 0.0;
    private String PaymentMethod = "";
    private String RefDocNo = "";
    private String BranchCode = "";
    private String Shipvia = "";
    String Phone1 = "";
    private String MultiPrice = "";

    /**
     * Returns the cached value from the constructor or setLatitude. Unlike most getters, it does
     * not re-read the row.
     */
    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        // The row is written before the field, so if the column lookup throws, the cached Latitude
        // keeps its old value. setLongitude uses the same order.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Latitude")).setValue(latitude);
        Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Longitude")).setValue(longitude);
        Longitude = longitude;
    }

    Double Latitude;
    Double Longitude;

    /**
     * Reads columns in a fixed order inside one try block. Numbers are parsed from each value's
     * toString, so the stored object may be a Number or a String. The first lookup or parse that
     * throws ends the sequence. The exception message is printed, and every later field keeps its
     * default.
     */
    public StockTakeRow(DataRow datarow) {
        try {
            MasterRow = datarow;

            // Integer.parseInt accepts only a plain integer string. For example "12" gives 12, but
            // "12.0" throws and stops the constructor here, before DocNo and everything after it
            // are read.
            id = Integer.parseInt(MasterRow.getColumns().get(MasterRow.getColumnIndex("_id")).getValue().toString());
            DocNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).getValue().toString();
            DocKey = Long.parseLong(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).getValue().toString());
            NetTotal = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal")).getValue().toString());
            DebtorName = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).getValue().toString();
            DebtorCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).getValue().toString();

            // Date failures are swallowed separately so that the address and amount columns below
            // are still read when a date is malformed.
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                String stringDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).getValue().toString();
                String ustringDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("UploadDate")).getValue().toString();

                // DocDate is parsed first. If it fails, dtUploadDate is not attempted and both
                // keep Date(0).
                DocDate = formatter.parse(stringDate);
                dtUploadDate = formatter.parse(ustringDate);

            } catch (Exception Ex) {
            }

            InvAddr1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).getValue().toString();
            InvAddr2 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).getValue().toString();
            InvAddr3 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).getValue().toString();

            InvAddr4 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).getValue().toString();
            DisplayTerm = MasterRow.getColumns().get(MasterRow.getColumnIndex("DisplayTerm")).getValue().toString();

            // Parsed from the string form here, but getFooter1Param later casts the raw value to
            // Double. The constructor therefore tolerates a numeric string that the getter would
            // reject.
            Footer1Param = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Param")).getValue().toString());
            Footer1Amt = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt")).getValue().toString());

            Tax = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).getValue().toString());
            Total = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).getValue().toString());

            Note = MasterRow.getColumns().get(MasterRow.getColumnIndex("Note")).getValue().toString();
            // Only the exact string "Y" means uploaded. "y", "N", an empty string or any other
            // text all give false.
            IsUpload = MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload")).getValue().toString().equals("Y");

            DocNumber = Integer.parseInt(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNumber")).getValue().toString());
            SalesLocation = MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation")).getValue().toString();
            AreaCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("AreaCode")).getValue().toString();
            PriceCategory = MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).getValue().toString();

            Latitude = Convertion.StrToDbl(MasterRow.getColumns().get(MasterRow.getColumnIndex("Latitude")).getValue().toString());
            Longitude = Convertion.StrToDbl(MasterRow.getColumns().get(MasterRow.getColumnIndex("Longitude")).getValue().toString());

        } catch (Exception Ex) {
            // Only the message is printed, and the partly filled object is still returned to the
            // caller. For example, a missing Tax column leaves Tax at 0.0 and leaves Total, Note,
            // IsUpload, DocNumber and the columns after them at their defaults.
            System.out.print(Ex.getMessage());
        }
    }

    public Bitmap getBitFreelySignature() {
        try {
            // Expects the Signature column to hold a byte array. If the cast or the decode throws,
            // the previously cached bitmap is returned, which is null until one was decoded or
            // set.
            byte[] image = (byte[]) MasterRow.getColumns().get(MasterRow.getColumnIndex("Signature")).getValue();
            bitFreelySignature = BitmapFactory.decodeByteArray(image, 0, image.length);
        } catch (Exception Ex) {
        }

        return bitFreelySignature;
    }

    public void setBitFreelySignature(Bitmap bit) {
        bitFreelySignature = bit;
        try {
            // Stores the Bitmap object itself, not its bytes. A later getBitFreelySignature cast
            // to byte[] then fails and returns the cached bitmap set here.
            MasterRow.getColumns().get(MasterRow.getColumnIndex("Signature")).setValue(bit);

        } catch (Exception Ex) {
        }
    }

    public String getDeliverAddr1() {
        // Like most getters in this class, it re-reads the column on each call, so a change made
        // directly on the row is seen here.
        DeliverAddr1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr1")).getValue().toString();
        return DeliverAddr1;
    }

    public String getToDoList() {
        ToDoList = MasterRow.getColumns().get(MasterRow.getColumnIndex("ToDoList")).getValue().toString();
        return ToDoList;
    }

    /**
     * The cached field is assigned before the row. If the column lookup throws, the field already
     * holds the new value while the row keeps the old one. Most setters in this class share this
     * order.
     */
    public void setToDoList(String toDoList) {
        this.ToDoList = toDoList;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ToDoList")).setValue(toDoList);
    }

    public String getCompRemark() {
        CompRemark = MasterRow.getColumns().get(MasterRow.getColumnIndex("CompRemark")).getValue().toString();
        return CompRemark;
    }

    public void setCompRemark(String compRemark) {
        this.CompRemark = compRemark;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("CompRemark")).setValue(compRemark);
    }

    public void setDeliverAddr1(String deliverAddr1) {
        DeliverAddr1 = deliverAddr1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr1")).setValue(deliverAddr1);
    }

    public String getDeliverAddr2() {
        DeliverAddr2 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr2")).getValue().toString();
        return DeliverAddr2;
    }

    public void setDeliverAddr2(String deliverAddr2) {
        DeliverAddr2 = deliverAddr2;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr2")).setValue(deliverAddr2);
    }

    public String getDeliverAddr3() {
        DeliverAddr3 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr3")).getValue().toString();
        return DeliverAddr3;
    }

    public void setDeliverAddr3(String deliverAddr3) {
        DeliverAddr3 = deliverAddr3;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr3")).setValue(deliverAddr3);
    }

    public String getDeliverAddr4() {
        DeliverAddr4 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr4")).getValue().toString();
        return DeliverAddr4;
    }

    public void setDeliverAddr4(String deliverAddr4) {
        DeliverAddr4 = deliverAddr4;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr4")).setValue(deliverAddr4);
    }

    public String getCreditCard() {
        CreditCard = MasterRow.getColumns().get(MasterRow.getColumnIndex("CreditCard")).getValue().toString();
        return CreditCard;
    }

    public void setCreditCard(String creditCard) {
        this.CreditCard = creditCard;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("CreditCard")).setValue(creditCard);
    }

    public String getApprovalNo() {
        ApprovalNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("ApprovalNo")).getValue().toString();
        return ApprovalNo;
    }

    public void setApprovalNo(String approvalNo) {
        this.ApprovalNo = approvalNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ApprovalNo")).setValue(approvalNo);
    }

    private Double Change;
    public Double getChange(){
        String sChange=MasterRow.getColumns().get(MasterRow.getColumnIndex("Change")).getValue().toString();
        // An empty Change string is read as zero, so a row that never had a change amount returns
        // 0.0 instead of throwing.
        sChange=sChange.length()==0? "0.0": sChange;
        Change = Double.parseDouble(sChange);
        return Change;
    }

    public void setChange(Double change) {
        this.Change = change;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Change")).setValue(change);
    }

    public Double getAmount() {
        // Unlike getChange, an empty string is not mapped to zero, so parseDouble throws
        // NumberFormatException for it.
        Amount = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Amount")).getValue().toString());
        return Amount;
    }

    public void setAmount(Double amount) {
        this.Amount = amount;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Amount")).setValue(amount);
    }

    public String getPaymentMethod() {
        PaymentMethod = MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentMethod")).getValue().toString();
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.PaymentMethod = paymentMethod;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentMethod")).setValue(paymentMethod);
    }

    private String ChequeNo;

    public String getChequeNo() {
        ChequeNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeNo")).getValue().toString();
        return ChequeNo;
    }

    public Date getChequeDate() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            String stringDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeDate")).getValue().toString();
            // If the column is missing or unparsable, the previous ChequeDate is returned, which
            // is null until a parse or setChequeDate succeeds.
            ChequeDate = formatter.parse(stringDate);
        } catch (Exception Ex) {
        }
        return ChequeDate;
    }

    public void setChequeNo(String chequeNo) {
        this.ChequeNo = chequeNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeNo")).setValue(chequeNo);
    }

    private Date ChequeDate;

    /**
     * Formats the date as "yyyy/MM/dd", so any time of day is dropped. A later getChequeDate
     * yields midnight of that day in the default time zone.
     */
    public void setChequeDate(Date chequeDate) {
        this.ChequeDate = chequeDate;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            String stringDate = formatter.format(chequeDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeDate")).setValue(stringDate);

        } catch (Exception Ex) {
        }
    }

    /**
     * Set only by the constructor, from the "_id" column, and never re-read, so it stays -1 if
     * that parse failed.
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the cached key, updated by the constructor or setDocKey and not re-read from the
     * row.
     */
    public long getDocKey() {
        return DocKey;
    }

    public void setDocKey(long docKey) {
        this.DocKey = docKey;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).setValue(docKey);
    }

    public String getRefDocNo() {
        RefDocNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("RefDocNo")).getValue().toString();
        return RefDocNo;
    }

    public void setRefDocNo(String refDocNo) {
        this.RefDocNo = refDocNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("RefDocNo")).setValue(refDocNo);
    }


    public String getDocNo() {
        DocNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).getValue().toString();
        return DocNo;
    }

    public void setDocNo(String docNo) {
        this.DocNo = docNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).setValue(docNo);
    }

    public String getSalesAgent() {
        SalesAgent = MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesAgent")).getValue().toString();
        return SalesAgent;
    }

    public void setSalesAgent(String salesAgent) {
        this.SalesAgent = salesAgent;
        // Writes the field, which the previous line has just set to the argument, so the row
        // receives the same value.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesAgent")).setValue(SalesAgent);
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

    public void setDebtorName(String debtorName) {
        this.DebtorName = debtorName;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).setValue(debtorName);
    }

    public String getAreaCode() {
        AreaCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("AreaCode")).getValue().toString();
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        this.AreaCode = areaCode;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("AreaCode")).setValue(areaCode);
    }

    public String getShipvia() {
        // The column name is "ShipVia" with a capital V, unlike the accessor and field names.
        Shipvia = MasterRow.getColumns().get(MasterRow.getColumnIndex("ShipVia")).getValue().toString();
        return Shipvia;
    }

    public void setShipvia(String shipvia) {
        this.Shipvia = shipvia;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ShipVia")).setValue(shipvia);
    }

    public String getBranchCode() {
        BranchCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("BranchCode")).getValue().toString();
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        this.BranchCode = branchCode;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("BranchCode")).setValue(branchCode);
    }

    public String getPriceCategory() {
        PriceCategory = MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).getValue().toString();
        return PriceCategory;
    }

    public void setPriceCategory(String priceCategory) {
        this.PriceCategory = priceCategory;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).setValue(priceCategory);
    }

    public Double getNetTotal() {
        // Casts the raw value to Double, so the column must hold a Double object. The
        // constructor's string parse would also accept a numeric String.
        NetTotal = ((Double) MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal")).getValue()).doubleValue();
        return NetTotal;
    }

    public void setNetTotal(Double netTotal) {
        this.NetTotal = netTotal;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal")).setValue(netTotal);
    }

    /**
     * Replaces only the backing row. Cached fields such as id, DocKey, DocNumber, Latitude and
     * dtUploadDate keep the old row's values until set again, while the re-reading getters switch
     * to the new row.
     */
    public void setMasterRow(DataRow masterRow) {
        this.MasterRow = masterRow;
    }

    public boolean isUpload() {
        // Refreshes the cached flag from the row using the same exact "Y" rule as the constructor.
        IsUpload = MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload")).getValue().toString().equals("Y");
        return IsUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.IsUpload = isUpload;
        // Writes "Y" or "N", the only two values this class stores, which keeps the flag readable
        // by isUpload.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload")).setValue(isUpload ? "Y" : "N");
    }

    /**
     * Returns the cached date parsed in the constructor or given to setDtUploadDate. It does not
     * re-read UploadDate.
     */
    public Date getDtUploadDate() {
        return dtUploadDate;
    }

    public void setDtUploadDate(Date dtUploadDate) {
        this.dtUploadDate = dtUploadDate;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            String stringDate = formatter.format(dtUploadDate);
            // The column name is "UploadDate", not the field name. The stored string keeps only
            // the day, as in the other date setters.
            MasterRow.getColumns().get(MasterRow.getColumnIndex("UploadDate")).setValue(stringDate);

        } catch (Exception Ex) {
        }
    }


    public Date getDeliveryDate() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            String stringDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliveryDate")).getValue().toString();
            // DeliveryDate is never read by the constructor, so the result stays Date(0) until a
            // parse here succeeds or setDeliveryDate runs.
            DeliveryDate = formatter.parse(stringDate);
        } catch (Exception Ex) {
        }
        return DeliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.DeliveryDate = deliveryDate;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            String stringDate = formatter.format(deliveryDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliveryDate")).setValue(stringDate);

        } catch (Exception Ex) {
        }
    }

    public Date getDocDate() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            String stringDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).getValue().toString();
            // On failure the cached DocDate is returned, which holds the constructor's value or
            // Date(0).
            DocDate = formatter.parse(stringDate);
        } catch (Exception Ex) {
        }

        return DocDate;
    }

    public void setDocDate(Date docDate) {
        this.DocDate = docDate;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            String stringDate = formatter.format(docDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).setValue(stringDate);

        } catch (Exception Ex) {
        }

    }

    public String getPhone1() {
        Phone1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("Phone1")).getValue().toString();
        return Phone1;
    }

    public String getMultiPrice() {
        MultiPrice = MasterRow.getColumns().get(MasterRow.getColumnIndex("MultiPrice")).getValue().toString();
        return MultiPrice;
    }

    public void setMultiPrice(String multiPrice) {
        this.MultiPrice = multiPrice;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("MultiPrice")).setValue(multiPrice);
    }


    public void setPhone1(String phone1) {
        this.Phone1 = phone1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Phone1")).setValue(phone1);
    }

    private String InvAddr1;

    public String getInvAddr1() {
        InvAddr1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).getValue().toString();
        return InvAddr1;
    }

    public void setInvAddr1(String invAddr1) {
        this.InvAddr1 = invAddr1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).setValue(invAddr1);
    }

    private String InvAddr2;

    public String getInvAddr2() {
        InvAddr2 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).getValue().toString();
        return InvAddr2;
    }

    public void setInvAddr2(String invAddr2) {
        this.InvAddr2 = invAddr2;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).setValue(invAddr2);
    }

    private String InvAddr3;

    public String getInvAddr3() {
        InvAddr3 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).getValue().toString();
        return InvAddr3;
    }

    public void setInvAddr3(String invAddr3) {
        this.InvAddr3 = invAddr3;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).setValue(invAddr3);
    }

    public String getInvAddr4() {
        InvAddr4 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).getValue().toString();
        return InvAddr4;
    }

    public void setInvAddr4(String invAddr4) {
        InvAddr4 = invAddr4;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).setValue(invAddr4);
    }

    private String DisplayTerm;

    public String getDisplayTerm() {
        DisplayTerm = MasterRow.getColumns().get(MasterRow.getColumnIndex("DisplayTerm")).getValue().toString();
        return DisplayTerm;
    }

    public void setDisplayTerm(String displayTerm) {
        DisplayTerm = displayTerm;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DisplayTerm")).setValue(DisplayTerm);
    }

    public String getNote() {
        Note = MasterRow.getColumns().get(MasterRow.getColumnIndex("Note")).getValue().toString();
        return Note;
    }

    public void setNote(String note) {
        Note = note;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Note")).setValue(Note);
    }

    public Double getFooter1Param() {

        // Requires a Double object in the column. Both setTax and setTotal call this to decide
        // whether a discount applies.
        Footer1Param = ((Double) MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Param")).getValue()).doubleValue();
        return Footer1Param;
    }

    public void setFooter1Param(Double footer1Param) {
        Footer1Param = footer1Param;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Param")).setValue(footer1Param);
    }

    private Double Footer1Amt;


    public double getFooter1Amt() {
        // The cast Double is unboxed to the primitive return type, so the column must hold a
        // non-null Double.
        Footer1Amt = (Double) MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt")).getValue();
        return Footer1Amt;
    }

    /**
     * Stores the footer amount and then derives NetTotal from it. This makes setTax and setTotal
     * change NetTotal twice, once here and once afterwards.
     */
    public void setFooter1Amt(double footer1Amt) {
        Footer1Amt = footer1Amt;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt")).setValue(footer1Amt);

        // Total is taken from the row's string form here, not from the cached Total field used by
        // setTax and setTotal.
        String string_total = MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).getValue().toString();
        Double total = string_total.length() > 0 ? Double.parseDouble(string_total) : 0.0;

        // NetTotal is Total minus Footer1Amt plus Tax. Total is read from the row, and an empty
        // Total string counts as 0. For example, Total 100, Footer1Amt 10 and Tax 6 give 96. Tax
        // is the cached field, 0.0 until loaded or set.
        NetTotal = total - footer1Amt + Tax;
        setNetTotal(NetTotal);
    }

    private Double Tax = 0.0;

    public double getTax() {
        Tax = (Double) MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).getValue();
        return Tax;
    }

    /**
     * Tax is cached before any recomputation, because setFooter1Amt and the NetTotal sums below
     * read the field. The discount itself is computed from the cached Total, which only the
     * constructor, getTotal and setTotal refresh.
     */
    public void setTax(double tax) {
        Tax = tax;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).setValue(tax);

        // A Footer1Param of zero or less skips the discount path entirely and leaves Footer1Amt as
        // it was.
        if (getFooter1Param() > 0) {
            // Any exception inside, such as a missing IsDiscountByAmt column or a failed parse, is
            // rethrown as a RuntimeException. The remaining steps are then skipped and the stored
            // amounts keep whatever they held at that point.
            try {
                // The IsDiscountByAmt flag chooses how Footer1Param is passed to
                // IngeniousDiscount, as a plain number or as a percentage string.
                boolean discbyAmt = MasterRow.getColumns().get(MasterRow.getColumnIndex("IsDiscountByAmt")).getValue().toString().equals("Y");
                Double discount = 0.0;
                if (discbyAmt) {
                    // The parameter is passed as its Double string, for example 5.0 becomes "5.0".
                    discount = IngeniousDiscount.CalcDiscount(Total, getFooter1Param().toString());
                    // Only positive results are rounded, to two decimals through a string: 12.3456
                    // becomes 12.35. Zero and negative results pass through unchanged.
                    // String.format uses Locale.US, so it writes a decimal point that
                    // parseDouble can read.
                    discount = discount > 0 ? Double.parseDouble(String.format(Locale.US, "%.2f", discount)) : discount;

                } else {
                    // In the percentage mode "%" is appended, for example 5.0 becomes "5.0%".
                    discount = IngeniousDiscount.CalcDiscount(Total, getFooter1Param().toString() + "%");
                    discount = discount > 0 ? Double.parseDouble(String.format(Locale.US, "%.2f", discount)) : discount;

                }

                // Footer1Amt becomes Total minus the CalcDiscount result, so the result itself
                // ends up as NetTotal minus Tax. For example, Total 100, a result of 90 and Tax 6
                // give Footer1Amt 10 and NetTotal 96.
                setFooter1Amt(Total - discount);
                NetTotal = discount + Tax;
                setNetTotal(NetTotal);
            } catch (Exception Ex) {
                throw new RuntimeException(Ex);
            }

        } else {
            // Without a discount parameter, NetTotal is simply Total plus Tax. For example, Total
            // 100 and Tax 6 give 106.
            NetTotal = Total + Tax;
            setNetTotal(NetTotal);
        }
    }

    public double getTotal() {
        // Refreshes the cached Total that setTax uses, so calling it syncs that field with the
        // row.
        Total = (Double) MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).getValue();
        return Total;
    }

    /**
     * Total is cached first, because the discount call and the NetTotal sums below read the field.
     * Tax is the cached value, not re-read from the row.
     */
    public void setTotal(double total) {

        Total = total;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).setValue(total);

        // Same discount rule as setTax.
        if (getFooter1Param() > 0) {
            try {
                boolean discbyAmt = MasterRow.getColumns().get(MasterRow.getColumnIndex("IsDiscountByAmt")).getValue().toString().equals("Y");
                Double discount = 0.0;
                if (discbyAmt) {

                    discount = IngeniousDiscount.CalcDiscount(Total, getFooter1Param().toString());
                    discount = discount > 0 ? Double.parseDouble(String.format(Locale.US, "%.2f", discount)) : discount;

                } else {
                    discount = IngeniousDiscount.CalcDiscount(Total, getFooter1Param().toString() + "%");
                    discount = discount > 0 ? Double.parseDouble(String.format(Locale.US, "%.2f", discount)) : discount;

                }
                discount = discount > 0 ? Double.parseDouble(String.format(Locale.US, "%.2f", discount)) : discount;
                // setFooter1Amt stores a NetTotal that includes Tax. The two statements below then
                // write the same figure again.
                setFooter1Amt(Total - discount);
                NetTotal = discount + Tax;
                setNetTotal(NetTotal);
            } catch (Exception Ex) {
                throw new RuntimeException(Ex);
            }

        } else {
            NetTotal = Total + Tax;
            setNetTotal(NetTotal);
        }

    }

    public int getDocNumber() {
        // Returns the cached number from the constructor or setDocNumber. It is not re-read from
        // the row.
        return DocNumber;
    }

    public void setDocNumber(int docNumber) {
        DocNumber = docNumber;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNumber")).setValue(docNumber);
    }

    public String getSalesLocation() {
        // SalesLocation is read by the constructor and re-read here on each call.
        SalesLocation = MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation")).getValue().toString();
        return SalesLocation;

    }

    public void setSalesLocation(String salesLocation) {
        SalesLocation = salesLocation;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation")).setValue(salesLocation);
    }

    private String SalesLocation;

    private String AreaCode;

    /**
     * Returns a fixed literal and does not read the row.
     */
    public String CreatedBy() {
        return "Sample Author 2015";
    }

    /**
     * Returns the constant SQLLite source set at field initialization.
     */
    public Enumeration.IngeniousSourceDB getSourceDB() {
        return SourceDB;
    }

    @Override
    public DataRow getMasterRow() {
        // Returns the row instance given to the constructor or to setMasterRow, so edits through
        // this wrapper are visible to whoever holds the row.
        return MasterRow;
    }


}
