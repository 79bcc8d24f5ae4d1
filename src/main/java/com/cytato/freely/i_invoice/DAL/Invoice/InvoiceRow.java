/*
 * Gives typed access to the columns of one DataRow holding a sales document header: number,
 * debtor, addresses, dates, payment details and totals. The constructor copies most columns into
 * fields once. After that, most getters re-read their column on each call and refresh the field,
 * and setters write both the field and the column, so the DataRow is the shared state other code
 * sees through getMasterRow. Dates are stored as "yyyy/MM/dd" text and the upload flag as "Y" or
 * "N". setTotal and setTax recompute the footer discount through IngeniousDiscount.CalcDiscount
 * and then write Footer1Amt and NetTotal, so those results depend on Total, Tax, Footer1Param and
 * IsDiscountByAmt already being in place.
 */
package com.cytato.freely.i_invoice.DAL.Invoice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Abstract base holding the row plus one field per column; the fields act as caches, and for most
 * of them the column value wins because the getter reads it again.
 */
public abstract class InvoiceRow implements IFreelyData {

    /**
     * The backing row; every setter and most getters dereference it, so with a null row they throw
     * NullPointerException.
     */
    private DataRow MasterRow;
    /**
     * Set only by the constructor from the _id column; stays -1 if that column is missing or is
     * not an integer.
     */
    private int id;
    private long DocKey;
    private String DocNo;
    private String DebtorCode;
    private String SalesAgent;
    private String DebtorName;
    /**
     * Rewritten by setTotal, setTax and setFooter1Amt, each of which also pushes the new value
     * into the NetTotal column.
     */
    private Double NetTotal;
    private boolean IsUpload;
    private Date dtUploadDate;
    /**
     * Assigned only in the constructor and never changed in this class.
     */
    private Enumeration.IngeniousSourceDB SourceDB;
    private String AreaCode;
    private Date DocDate;
    private Date DeliveryDate;
    private String InvAddr4;
    private String DeliverAddr1;
    private String DeliverAddr2;
    private String DeliverAddr3;
    private String DeliverAddr4;
    /**
     * Cache for the decoded signature, returned whenever the column cannot be decoded.
     */
    private Bitmap bitFreelySignature;
    private String Note;
    private Double Footer1Param;
    private Double Total;
    private String PriceCategory;
    private int DocNumber;
    private String SalesLocation;
    private String CreditCard;
    private String ApprovalNo;
    private Date ChequeDate;
    private String ChequeNo;
    private Double Amount;
    private String DisplayTerm;
    private String PaymentMethod;
    private Double Change;
    private String InvAddr1;
    private String InvAddr2;
    private String InvAddr3;
    private Double Footer1Amt;
    private Double Tax;
    private String RefDocNo;
    private String BranchCode;
    private String Shipvia;
    String Phone1;
    private String MultiPrice;


    public Bitmap getBitFreelySignature() {
        try {
            // The Signature column must hold a byte array. Any other value, including the Bitmap
            // that setBitFreelySignature stores, makes this cast throw, and the catch then returns
            // the cached bitmap unchanged.
            byte[] imgbyte = (byte[]) (MasterRow.getColumns().get(MasterRow.getColumnIndex("Signature"))).getValue();
            // decodeByteArray returns null for bytes that are not an image, and that null replaces
            // the cache.
            bitFreelySignature = BitmapFactory.decodeByteArray(imgbyte, 0, imgbyte.length);
        } catch (Exception e) {

        }
        return bitFreelySignature;

    }

    public void setBitFreelySignature(Bitmap bitFreelySignature) {
        this.bitFreelySignature = bitFreelySignature;
        try {
            // Stores the Bitmap object itself in the column, not encoded bytes.
            MasterRow.getColumns().get(MasterRow.getColumnIndex("Signature")).setValue(bitFreelySignature);
        } catch (Exception e) {

        }

    }

    /**
     * Every field gets a default first, so a column that is missing or fails to parse leaves the
     * later fields at these values rather than at null.
     */
    public InvoiceRow(DataRow dataRow) {
        SourceDB = Enumeration.IngeniousSourceDB.SQLLite;
        id = -1;
        DocKey = -1;
        DocNo = "";
        DebtorCode = "";
        SalesAgent = "";
        DebtorName = "";
        NetTotal = 0.0;
        MasterRow = null;
        IsUpload = false;
        // Date(0) is the epoch; it stands for "no date" in the three date fields until parsing
        // replaces it.
        dtUploadDate = new Date(0);
        DocDate = new Date(0);
        DeliveryDate = new Date(0);
        InvAddr4 = "";
        DeliverAddr4 = "";
        bitFreelySignature = null;
        Note = "";
        Footer1Param = 0.0;
        Total = 0.0;
        DocNumber = -1;
        PriceCategory = "";
        CreditCard = "";
        ApprovalNo = "";
        Amount = 0.0;
        PaymentMethod = "";
        RefDocNo = "";
        BranchCode = "";
        Shipvia = "";
        Phone1 = "";
        MultiPrice = "";
        // All reads share one try, so the first failure, such as a missing column or an
        // unparseable number, aborts the rest. The remaining fields keep their defaults. A null
        // dataRow makes the first read throw, leaving every default and a null MasterRow.
        try {
            MasterRow = dataRow;
            // Values pass through toString and are then parsed, so numeric columns may hold either
            // text or boxed numbers here.
            id = Integer.parseInt(MasterRow.getColumns().get(MasterRow.getColumnIndex("_id")).getValue().toString());
            DocNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).getValue().toString();
            DocKey = Long.parseLong(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).getValue().toString());
            NetTotal = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal")).getValue().toString());
            DebtorName = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).getValue().toString();
            DebtorCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).getValue().toString();

            // Date parsing has its own try, so a bad date does not stop the columns read after it.
            try {

                // The pattern expects year, month and day split by slashes, the same form every
                // date setter in this class writes.
                DateFormat df=new SimpleDateFormat("yyyy/MM/dd");
                String strDocDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).getValue().toString();
                String strUploadDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("UploadDate")).getValue().toString();
                String strChequeDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeDate")).getValue().toString();
                // Empty cheque text leaves ChequeDate null. Parsing runs cheque, document, then
                // upload date, so a non-empty cheque text that fails to parse also leaves DocDate
                // and dtUploadDate at Date(0).
                if (strChequeDate.length() > 0)
                    ChequeDate=df.parse(strChequeDate);
                DocDate=df.parse(strDocDate);

                dtUploadDate=df.parse(strUploadDate);

            } catch (Exception e) {

            }
            ChequeNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeNo")).getValue().toString();


            PaymentMethod = MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentMethod")).getValue().toString();
            InvAddr1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).getValue().toString();
            InvAddr2 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).getValue().toString();
            InvAddr3 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).getValue().toString();
            InvAddr4 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).getValue().toString();
            DisplayTerm = MasterRow.getColumns().get(MasterRow.getColumnIndex("DisplayTerm")).getValue().toString();

            Footer1Param = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Param")).getValue().toString());
            Footer1Amt = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt")).getValue().toString());


            Tax = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).getValue().toString());
            Total = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).getValue().toString());
            Amount = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Amount")).getValue().toString());
            String strChange = MasterRow.getColumns().get(MasterRow.getColumnIndex("Change")).getValue().toString();
            // Empty Change text becomes 0.0 instead of failing parseDouble. Tax, Total and Amount
            // have no such guard, so empty text in any of them ends the constructor early.
            Change = strChange.length() > 0 ? Double.parseDouble(strChange) : 0.0;

            Note = MasterRow.getColumns().get(MasterRow.getColumnIndex("Note")).getValue().toString();
            // Only the exact text "Y" counts as uploaded; "y", "N" and empty text all give false,
            // matching what setIsUpload writes.
            IsUpload=MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload")).getValue().toString().equals("Y");
            DocNumber = Integer.parseInt(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNumber")).getValue().toString());
            SalesLocation = MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation")).getValue().toString();
            AreaCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("AreaCode")).getValue().toString();
            PriceCategory = MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).getValue().toString();

        } catch (Exception ex) {
            // The error is only printed, so a caller gets a partly filled object with no other
            // signal.
            System.out.print(ex.getMessage());
        }
    }

    public String getDeliverAddr1() {
        // Re-reads the column on each call; as in the other text getters, a null column value
        // makes toString throw NullPointerException.
        DeliverAddr1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr1")).getValue().toString();

        return DeliverAddr1;
    }

    public void setDeliverAddr1(String deliverAddr1) {
        DeliverAddr1 = deliverAddr1;
        // The field changes before the column write, so it keeps the new value even if that write
        // throws.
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

    public void setCreditCard(String creditcard) {
        CreditCard = creditcard;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("CreditCard")).setValue(creditcard);
    }

    public String getApprovalNo() {
        ApprovalNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("ApprovalNo")).getValue().toString();

        return ApprovalNo;
    }

    public void setApprovalNo(String approvalNo) {
        ApprovalNo = approvalNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ApprovalNo")).setValue(approvalNo);
    }

    public Double getChange() {
        // Empty text counts as zero, matching the constructor.
        String c=MasterRow.getColumns().get(MasterRow.getColumnIndex("Change")).getValue().toString();
        if(c.length()==0)c="0.0";
        Change=Double.parseDouble(c);
        return Change;
    }

    public void setChange(Double change) {

        Change = change;
        // Stores the Double object; getChange reads it back through toString and parseDouble, so
        // the column may hold either a number or numeric text.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Change")).setValue(change);

    }

    public Double getAmount() {
        // Unlike getChange, empty text here throws NumberFormatException.
        Amount = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Amount")).getValue().toString());

        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Amount")).setValue(amount);

    }

    public String getPaymentMethod() {
        PaymentMethod = MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentMethod")).getValue().toString();

        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentmethod) {
        PaymentMethod = paymentmethod;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentMethod")).setValue(paymentmethod);

    }

    public String getChequeNo() {
        ChequeNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeNo")).getValue().toString();

        return ChequeNo;
    }

    public Date getChequeDate() {

        try {
            DateFormat df=new SimpleDateFormat("yyyy/MM/dd");
            // A failed parse, including empty text, is swallowed and the cached ChequeDate is
            // returned, which is null if no cheque date was ever read or set.
            ChequeDate=df.parse(MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeDate")).getValue().toString());
        } catch (Exception e) {

        }
        return ChequeDate;
    }

    public void setChequeNo(String chequeNo) {
        ChequeNo = chequeNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeNo")).setValue(chequeNo);

    }

    /**
     * The field is set before formatting. A null date stores empty text, which the constructor
     * reads as no cheque date.
     */
    public void setChequeDate(Date chequeDate) {
        ChequeDate = chequeDate;
        try {

            DateFormat df=new SimpleDateFormat("yyyy/MM/dd");
            String strDate = chequeDate == null ? "" : df.format(chequeDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeDate")).setValue(strDate);
        } catch (Exception ex) {

        }
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the field read at construction or last given to setDocKey; the column is not read
     * again.
     */
    public long getDocKey() {
        return DocKey;
    }

    public void setDocKey(long docKey) {
        DocKey = docKey;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).setValue(docKey);
    }

    public String getRefDocNo() {
        RefDocNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("RefDocNo")).getValue().toString();
        return RefDocNo;
    }

    public void setRefDocNo(String refdocno) {
        RefDocNo = refdocno;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("RefDocNo")).setValue(refdocno);
    }


    public String getDocNo() {
        DocNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).getValue().toString();
        return DocNo;
    }

    public void setDocNo(String docNo) {
        DocNo = docNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).setValue(docNo);
    }

    public String getDebtorCode() {
        DebtorCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).getValue().toString();
        return DebtorCode;
    }
    public String getSalesAgent() {
        SalesAgent = MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesAgent")).getValue().toString();
        return SalesAgent;
    }
    public void setSalesAgent(String salesAgent) {
        SalesAgent = salesAgent;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesAgent")).setValue(SalesAgent);
    }
    public void setDebtorCode(String debtorCode) {
        DebtorCode = debtorCode;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).setValue(debtorCode);
    }

    public String getDebtorName() {
        DebtorName = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).getValue().toString();
        return DebtorName;
    }

    public void setDebtorName(String debtorName) {
        DebtorName = debtorName;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).setValue(debtorName);
    }


    public String getAreaCode() {
        AreaCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("AreaCode")).getValue().toString();
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("AreaCode")).setValue(areaCode);
    }

    public String getBranchCode() {
        BranchCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("BranchCode")).getValue().toString();
        return BranchCode;
    }

    public void setBranchCode(String ba) {
        BranchCode = ba;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("BranchCode")).setValue(ba);
    }

    public String getShipvia() {
        // The column name is "ShipVia", with different casing from the field.
        Shipvia = MasterRow.getColumns().get(MasterRow.getColumnIndex("ShipVia")).getValue().toString();
        return Shipvia;
    }

    public void setShipvia(String shipvia) {
        Shipvia = shipvia;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ShipVia")).setValue(shipvia);
    }

    public String getPriceCategory() {
        PriceCategory = MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).getValue().toString();
        return PriceCategory;
    }

    public void setPriceCategory(String priceCategory) {
        PriceCategory = priceCategory;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).setValue(priceCategory);
    }

    public Double getNetTotal() {
        // Casting the raw value to double requires the column to hold a Double object. Text such
        // as "12.5" throws ClassCastException here, even though the constructor accepts it.
        NetTotal = (double) (MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal"))).getValue();
        return NetTotal;
    }

    public void setNetTotal(Double netTotal) {
        NetTotal = netTotal;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal")).setValue(netTotal);
    }


    /**
     * Swaps the backing row without re-reading fields. Getters that read columns follow the new
     * row, but id, DocKey, IsUpload, dtUploadDate and DocNumber keep the old row's values.
     */
    public void setMasterRow(DataRow masterRow) {
        MasterRow = masterRow;
    }

    public boolean isUpload() {
        // Returns the cached flag, not the column.
        return IsUpload;
    }

    public void setIsUpload(boolean isUpload) {
        IsUpload = isUpload;
        // Writes "Y" or "N", the only forms the constructor reads back.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload")).setValue((isUpload?"Y":"N"));
    }

    public Date getDtUploadDate() {
        // Returns the field, which is Date(0) when the upload date was missing or could not be
        // parsed.
        return dtUploadDate;
    }

    /**
     * Unlike setChequeDate, a null date makes format throw: the field can become null while the
     * column keeps its old value.
     */
    public void setDtUploadDate(Date dtUploadDate) {
        this.dtUploadDate = dtUploadDate;
        try {

            DateFormat df=new SimpleDateFormat("yyyy/MM/dd");
            String strDate = df.format(dtUploadDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("UploadDate")).setValue(strDate);
        } catch (Exception ex) {

        }
    }

    public Date getDeliveryDate() {
        try {

            DateFormat df=new SimpleDateFormat("yyyy/MM/dd");
            // The constructor never reads DeliveryDate, so until a parse succeeds here the result
            // is the Date(0) default.
            DeliveryDate=df.parse(MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliveryDate")).getValue().toString());

        } catch (Exception e) {

        }
        return DeliveryDate;
    }

    public void setDeliveryDate(Date deliverDate) {
        DeliveryDate = deliverDate;
        try {

            DateFormat df=new SimpleDateFormat("yyyy/MM/dd");
            // A null date makes format throw; the catch leaves the column as it was, while the
            // field is already null.
            String strDate = df.format(deliverDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliveryDate")).setValue(strDate);
        } catch (Exception ex) {

        }
    }

    public Date getDocDate() {
        try {

            DateFormat df=new SimpleDateFormat("yyyy/MM/dd");
            // Same fallback as getChequeDate: a failed parse returns the cached DocDate.
            DocDate=df.parse(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).getValue().toString());

        } catch (Exception e) {

        }
        return DocDate;
    }

    public void setDocDate(Date docDate) {
        DocDate = docDate;
        try {

            DateFormat df=new SimpleDateFormat("yyyy/MM/dd");
            String strDate = df.format(docDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).setValue(strDate);
        } catch (Exception ex) {

        }
    }

    public String getPhone1() {
        Phone1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("Phone1")).getValue().toString();
        return Phone1;
    }

    public void setPhone1(String phone1) {
        Phone1 = phone1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Phone1")).setValue(phone1);
    }

    public String getMultiPrice() {
        MultiPrice = MasterRow.getColumns().get(MasterRow.getColumnIndex("MultiPrice")).getValue().toString();
        return MultiPrice;
    }

    public void setMultiPrice(String multiPrice) {
        MultiPrice = multiPrice;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("MultiPrice")).setValue(multiPrice);
    }


    public String getInvAddr1() {
        InvAddr1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).getValue().toString();
        return InvAddr1;
    }

    public void setInvAddr1(String invaddr1) {
        InvAddr1 = invaddr1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).setValue(invaddr1);
    }

    public String getInvAddr2() {
        InvAddr2 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).getValue().toString();
        return InvAddr2;
    }

    public void setInvAddr2(String invaddr2) {
        InvAddr2 = invaddr2;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).setValue(invaddr2);
    }

    public String getInvAddr3() {
        InvAddr3 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).getValue().toString();
        return InvAddr3;
    }

    public void setInvAddr3(String invaddr3) {
        InvAddr3 = invaddr3;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).setValue(invaddr3);
    }

    public String getInvAddr4() {
        InvAddr4 = MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).getValue().toString();
        return InvAddr4;
    }

    public void setInvAddr4(String invaddr4) {
        InvAddr4 = invaddr4;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).setValue(invaddr4);
    }

    public String getDisplayTerm() {
        DisplayTerm = MasterRow.getColumns().get(MasterRow.getColumnIndex("DisplayTerm")).getValue().toString();
        return DisplayTerm;
    }

    public void setDisplayTerm(String displayterm) {
        DisplayTerm = displayterm;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DisplayTerm")).setValue(DisplayTerm);
    }

    public String getNote() {
        Note = MasterRow.getColumns().get(MasterRow.getColumnIndex("Note")).getValue().toString();
        return Note;
    }

    public void setNote(String note) {
        Note = note;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Note")).setValue(note);
    }

    public Double getFooter1Param() {
        // Same Double-object requirement as getNetTotal.
        Footer1Param = (double) (MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Param"))).getValue();
        return Footer1Param;
    }

    public void setFooter1Param(Double footer1param) {

        Footer1Param = footer1param;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Param")).setValue(footer1param);
    }

    public double getFooter1Amt() {
        // Same Double-object requirement as getNetTotal.
        Footer1Amt = (double) (MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt"))).getValue();

        return Footer1Amt;
    }

    public void setFooter1Amt(double footer1amt) {
        Footer1Amt = footer1amt;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt")).setValue(footer1amt);
        // Net total = stored total - footer discount + tax
        Double total=0.0;
        // Total is read from the column as text, so an empty value counts as zero. Tax comes from
        // the cached field, so it is current only if set or read before this call. Example: Total
        // 100.0, Footer1Amt 10.0, Tax 6.0 gives NetTotal 96.0.
        String t=MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).getValue().toString();
        if(t.length()>0)total=Double.parseDouble(t);
        NetTotal =total - Footer1Amt+Tax;
        // Writes both the NetTotal field and its column.
        setNetTotal(NetTotal);
    }

    public double getTax() {
        Tax = (double) (MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax"))).getValue();

        return Tax;
    }


    public void setTax(double tax) {
        Tax = tax;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).setValue(tax);
        // getFooter1Param sits outside the try, so a non-Double column value propagates to the
        // caller. Zero or less skips the discount and NetTotal becomes Total plus the new tax,
        // e.g. 100.0 + 6.0 = 106.0.
        if (getFooter1Param() > 0.0) {
            // Failures in here, such as a missing IsDiscountByAmt column, are swallowed after Tax
            // is stored. If the failure comes before setFooter1Amt, Footer1Amt and NetTotal stay
            // as they were.
            try {
                // Footer1Param is either a fixed amount or a percentage, depending on IsDiscountByAmt
                Double discountAmount = 0.0;
                if (MasterRow.getColumns().get(MasterRow.getColumnIndex("IsDiscountByAmt")).getValue().toString().equals("Y")) {
                    // Uses the cached Total field, not the column, so Total must have been read or
                    // set before this call.
                    discountAmount = IngeniousDiscount.CalcDiscount(Total, getFooter1Param().toString());
                    // Rounds to two decimals, e.g. 7.456 becomes 7.46. String.format uses
                    // Locale.US, so the text always has a point separator that parseDouble
                    // accepts.
                    if (discountAmount > 0)
                        discountAmount = Double.parseDouble(String.format(Locale.US, "%.2f", discountAmount));
                } else {
                    // Appends "%" to the parameter text, so a Footer1Param of 5.0 reaches
                    // CalcDiscount as "5.0%".
                    discountAmount = IngeniousDiscount.CalcDiscount(Total, getFooter1Param().toString() + "%");
                    if (discountAmount > 0)
                        discountAmount = Double.parseDouble(String.format(Locale.US, "%.2f", discountAmount));
                }
                // Footer1Amt receives Total minus the rounded CalcDiscount result. The NetTotal
                // that setFooter1Amt computes is then overwritten by the discount result plus tax.
                setFooter1Amt(Total - discountAmount);
                NetTotal = discountAmount+Tax;
                setNetTotal(NetTotal);
            } catch (Exception err) {

            }
        } else {
            // Uses the cached Total field.
            NetTotal = Total+Tax;
            setNetTotal(NetTotal);
        }
    }


    public double getTotal() {
        // Same Double-object requirement; this call also refreshes the field that setTax uses.
        Total = (double) (MasterRow.getColumns().get(MasterRow.getColumnIndex("Total"))).getValue();
        return Total;
    }

    public void setTotal(double total) {

        Total = total;
        // The column is written before the discount step because setFooter1Amt reads Total back
        // from the column, not the field.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).setValue(total);

        // Tax below is the cached field. If the constructor stopped before reading Tax and no tax
        // was set since, it is null and the addition in the else branch throws
        // NullPointerException outside any try.
        if (getFooter1Param() > 0.0) {
            try {
                Double discountAmount = 0.0;
                if (MasterRow.getColumns().get(MasterRow.getColumnIndex("IsDiscountByAmt")).getValue().toString().equals("Y")) {
                    discountAmount = IngeniousDiscount.CalcDiscount(Total, getFooter1Param().toString());
                    if (discountAmount > 0)
                        discountAmount = Double.parseDouble(String.format(Locale.US, "%.2f", discountAmount));
                } else {
                    // As in setTax, the percentage form appends "%" to the parameter text.
                    discountAmount = IngeniousDiscount.CalcDiscount(Total, getFooter1Param().toString() + "%");
                    if (discountAmount > 0)
                        discountAmount = Double.parseDouble(String.format(Locale.US, "%.2f", discountAmount));
                }

                if (discountAmount > 0)
                    discountAmount = Double.parseDouble(String.format(Locale.US, "%.2f", discountAmount));
                // As in setTax, setFooter1Amt stores a NetTotal that the next two lines replace.
                setFooter1Amt(Total - discountAmount);
                NetTotal = discountAmount + Tax;
                setNetTotal(NetTotal);
            } catch (Exception err) {

            }
        } else {

            // With no positive Footer1Param, NetTotal is Total plus tax.
            NetTotal = Total + Tax;
            setNetTotal(NetTotal);
        }

    }

    public int getDocNumber() {
        // Cached from the constructor or setDocNumber, and -1 if the column was never read.
        return DocNumber;
    }

    public void setDocNumber(int docNumber) {
        DocNumber = docNumber;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNumber")).setValue(docNumber);
    }

    public String getSalesLocation() {
        SalesLocation = MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation")).getValue().toString();
        return SalesLocation;
    }

    public void setSalesLocation(String salesLocation) {
        SalesLocation = salesLocation;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation")).setValue(salesLocation);
    }

    /**
     * Always SQLLite for this class.
     */
    public Enumeration.IngeniousSourceDB getSourceDB() {
        return SourceDB;
    }

    /**
     * Returns the live row, so column writes made by the setters are visible to anyone holding it.
     */
    @Override
    public DataRow getMasterRow() {
        return MasterRow;
    }

    /**
     * Returns a constant string that does not depend on the row.
     */
    public String CreatedBy() {
        return "Alex Sample 2015";
    }


}
