/*
 * Wraps one master DataRow of a delivery order and exposes its columns as typed properties. Most
 * getters re-read the named column on every call and cache the result in a matching field; each
 * setter assigns its field and then writes the column, so the DataRow stays the source of truth.
 * getId, getDocKey, getDocNumber, getDtUploadDate and getSourceDB return only the cached field.
 * The constructor snapshots many columns once; dates travel as "yyyy/MM/dd" strings and the upload
 * flag as "Y" or "N". setTotal and setTax recompute the discount amount and NetTotal from
 * Footer1Param, the IsDiscountByAmt flag and IngeniousDiscount.CalcDiscount.
 */
package com.cytato.freely.i_invoice.DAL.DeliveryOrder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DeliveryOrderRow implements IFreelyData {

    /**
     * SourceDB is private and nothing in this class assigns it after initialisation, so this
     * returns its initial SQLLite value.
     */
    public Enumeration.IngeniousSourceDB getSourceDB() {
        return SourceDB;
    }

    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

    /**
     * id and DocKey keep -1 when the constructor fails before reading the _id or DocKey column.
     */
    private int id = -1;
    private long DocKey = -1;
    private String DocNo = "";
    private String DebtorCode = "";
    private String DebtorName ="";
    private Double NetTotal = (double) 0;
    private DataRow MasterRow = null;
    private boolean IsUpload = false;
    /**
     * These epoch dates are what getDtUploadDate, getDocDate and getDeliveryDate return when no
     * parse has succeeded yet.
     */
    private Date dtUploadDate = new Date(0);
    private Date DocDate = new Date(0);
    private Date DeliveryDate = new Date(0);
    private String  InvAddr4 = "";
    private String  DeliverAddr4 = "";
    /**
     * DeliverAddr1 to DeliverAddr3 have no initial value, unlike DeliverAddr4, and stay null until
     * their getter or setter runs.
     */
    private String DeliverAddr1;
    private String DeliverAddr2;
    private String DeliverAddr3;
    private String SalesAgent = "";
    private Bitmap bitFreelySignature = null;
    // MUST INITIALIZED, otherwise will be null value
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
    private String Shipvia = "";
    private String BranchCode = "";
    private String MultiPrice = "";
    /**
     * Phone1 is package-private, unlike the other fields, and only getPhone1 and setPhone1 fill
     * it; the constructor never reads that column.
     */
    String Phone1 = "";

    /**
     * Decodes the Signature column as raw image bytes. If the value is not a byte[], is null, or
     * the lookup throws, the exception is swallowed and the previously cached bitmap is returned.
     * BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and that null
     * replaces the cache.
     */
    public Bitmap getBitFreelySignature() {
        try {
            byte[] imgByte = (byte[]) MasterRow.getColumns().get(MasterRow.getColumnIndex("Signature")).getValue();
            bitFreelySignature = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        }
        catch (Exception ex)
        {

        }
        return bitFreelySignature;
    }

    public void setBitFreelySignature(Bitmap bitFreelySignature) {
        this.bitFreelySignature = bitFreelySignature;

        try
        {
            // The Bitmap object itself goes into the column, not encoded bytes, so afterwards the
            // getter's byte[] cast fails and it falls back to the field assigned just above.
            MasterRow.getColumns().get(MasterRow.getColumnIndex("Signature")).setValue(bitFreelySignature);

        }
        catch (Exception ex)
        {

        }
    }

    public String getSalesAgent() {
        // A null column value throws NullPointerException from toString(); the same holds for
        // every plain string getter in this class.
        SalesAgent=MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesAgent")).getValue().toString();

        return SalesAgent;
    }

    public void setSalesAgent(String salesAgent) {
        // The field is assigned before the column write, so if that write throws, the field
        // already holds the new value while the row does not.
        SalesAgent = salesAgent;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesAgent")).setValue(this.SalesAgent);
    }

    public String getDeliverAddr1() {
        DeliverAddr1= MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr1")).getValue().toString() ;

        return DeliverAddr1;
    }

    public void setDeliverAddr1(String deliverAddr1) {
        DeliverAddr1 = deliverAddr1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr1")).setValue(deliverAddr1);

    }

    public String getDeliverAddr2() {
        DeliverAddr2=MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr2")).getValue().toString() ;
        return DeliverAddr2;
    }

    public void setDeliverAddr2(String deliverAddr2) {
        DeliverAddr2 = deliverAddr2;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr2")).setValue(deliverAddr2);

    }

    public String getDeliverAddr3() {
        DeliverAddr3=MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr3")).getValue().toString() ;

        return DeliverAddr3;
    }

    public void setDeliverAddr3(String deliverAddr3) {
        DeliverAddr3 = deliverAddr3;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr3")).setValue(deliverAddr3);

    }

    public String getDeliverAddr4() {
        DeliverAddr4=MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr4")).getValue().toString() ;

        return DeliverAddr4;
    }

    public void setDeliverAddr4(String deliverAddr4) {
        DeliverAddr4 = deliverAddr4;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr4")).setValue(deliverAddr4);

    }
    public String getCreditCard() {
        CreditCard=MasterRow.getColumns().get(MasterRow.getColumnIndex("CreditCard")).getValue().toString();
        return CreditCard;
    }

    public void setCreditCard(String creditCard) {
        CreditCard = creditCard;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("CreditCard")).setValue(creditCard);
    }

    public String getApprovalNo() {
        ApprovalNo=MasterRow.getColumns().get(MasterRow.getColumnIndex("ApprovalNo")).getValue().toString();

        return ApprovalNo;
    }

    public void setApprovalNo(String approvalNo) {
        ApprovalNo = approvalNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ApprovalNo")).setValue(approvalNo);
    }

    public Double getChange() {
        String strdata= MasterRow.getColumns().get(MasterRow.getColumnIndex("Change")).getValue().toString();
        // An empty Change column reads as 0.0, so "" gives 0.0 and "12.5" gives 12.5; any other
        // non-numeric text throws NumberFormatException.
        Change= Double.parseDouble(strdata.length()==0?"0.0":strdata);
        return Change;
    }

    public void setChange(Double change) {
        Change = change;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Change")).setValue(change);
    }

    public Double getAmount() {
        String strdata= MasterRow.getColumns().get(MasterRow.getColumnIndex("Amount")).getValue().toString();
        // There is no empty-string guard here, unlike getChange, so an empty Amount column throws
        // NumberFormatException to the caller.
        Amount= Double.parseDouble(strdata);

        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Amount")).setValue(amount);

    }

    public String getPaymentMethod() {
        PaymentMethod=MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentMethod")).getValue().toString();

        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentMethod")).setValue(paymentMethod);
    }

    /**
     * Change stays null until the constructor reaches the Change column or getChange or setChange
     * runs.
     */
    private Double Change;

    public String getChequeNo() {
        ChequeNo=MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeNo")).getValue().toString();

        return ChequeNo;
    }


    private String InvAddr1;
    private String InvAddr2;
    private String InvAddr3;
    private String DisplayTerm;
    private Double Footer1Amt;
    private Double Tax;

    public Date getChequeDate() {
        try{
            SimpleDateFormat format =  new SimpleDateFormat("yyyy/MM/dd");
            String strdata= MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeDate")).getValue().toString();
            // When parsing fails, the previous ChequeDate is returned. That value is null if the
            // constructor skipped an empty ChequeDate column and nothing has set it since.
            ChequeDate = format.parse(strdata);
        }
        catch (Exception ex)
        {

        }
        return ChequeDate;
    }

    private Date ChequeDate;

    public void setChequeNo(String chequeNo) {
        ChequeNo = chequeNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeNo")).setValue(chequeNo);
    }

    private String ChequeNo;

    public void setChequeDate(Date chequeDate) {
        ChequeDate = chequeDate;
        try{
            SimpleDateFormat format =  new SimpleDateFormat("yyyy/MM/dd");
            // A null chequeDate makes format throw; the exception is swallowed, so the field
            // becomes null while the column keeps its old string.
            String strdate=format.format(ChequeDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeDate")).setValue(strdate);
        }
        catch (Exception ex)
        {

        }
    }

    private String SalesLocation;
    private String AreaCode;

    public int getId() {
        return id;
    }

    /**
     * DocKey is refreshed only by the constructor and setDocKey, so a change made directly to the
     * row through getMasterRow is not seen here.
     */
    public long getDocKey() {return DocKey;}

    public void setDocKey(long docKey) {
        DocKey = docKey;
        // The column receives a boxed long. The constructor reads it back through toString and
        // Long.parseLong, so either a number or numeric text in the column works there.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).setValue(docKey);

    }

    public String getRefDocNo() {
        RefDocNo=MasterRow.getColumns().get(MasterRow.getColumnIndex("RefDocNo")).getValue().toString();

        return RefDocNo;
    }

    public void setRefDocNo(String refDocNo) {
        RefDocNo = refDocNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("RefDocNo")).setValue(refDocNo);
    }

    public String getDocNo() {
        DocNo=MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).getValue().toString();

        return DocNo;
    }

    public void setDocNo(String docNo) {
        DocNo = docNo;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).setValue(docNo);

    }

    public String getDebtorCode() {
        DebtorCode=MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).getValue().toString();

        return DebtorCode;
    }

    public void setDebtorCode(String debtorCode) {
        DebtorCode = debtorCode;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).setValue(debtorCode);

    }

    public String getDebtorName() {
        DebtorName=MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).getValue().toString();

        return DebtorName;
    }

    public void setDebtorName(String debtorName) {
        DebtorName =debtorName;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).setValue(debtorName);
    }

    public String getAreaCode() {
        AreaCode=MasterRow.getColumns().get(MasterRow.getColumnIndex("AreaCode")).getValue().toString();

        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("AreaCode")).setValue(areaCode);
    }

    public String getShipvia() {
        // The column is named "ShipVia", spelled differently from the field, so a rename must
        // change both this getter and the setter.
        Shipvia=MasterRow.getColumns().get(MasterRow.getColumnIndex("ShipVia")).getValue().toString();
        return Shipvia;
    }

    public void setShipvia(String shipvia) {
        Shipvia = shipvia;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("ShipVia")).setValue(shipvia);

    }

    public String getBranchCode() {
        BranchCode=MasterRow.getColumns().get(MasterRow.getColumnIndex("BranchCode")).getValue().toString();

        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("BranchCode")).setValue(branchCode);

    }

    public String getPriceCategory() {
        PriceCategory=MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).getValue().toString();
        return PriceCategory;
    }

    public void setPriceCategory(String priceCategory) {
        PriceCategory = priceCategory;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).setValue(priceCategory);
    }

    public Double getNetTotal() {
        // The cast requires the NetTotal column to hold a Double object; a String or Integer value
        // throws ClassCastException, although the constructor parses the same column through
        // toString. getFooter1Param, getFooter1Amt, getTax and getTotal follow the same rule.
        NetTotal=((Double)MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal")).getValue()).doubleValue();
        return NetTotal;
    }

    public void setNetTotal(Double netTotal) {
        NetTotal = netTotal;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal")).setValue(netTotal);

    }

    public DeliveryOrderRow(DataRow masterRow)
    {
        try {
            // MasterRow is assigned first, so the setters and re-reading getters still work if a
            // later column read throws. The outer try makes the first failing column stop all the
            // rest: later fields keep their declared default or null, and only the message is
            // printed.
            MasterRow = masterRow;
            id = Integer.parseInt(MasterRow.getColumns().get(MasterRow.getColumnIndex("_id")).getValue().toString()) ;
            DocNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo")).getValue().toString() ;
            DocKey =Long.parseLong(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).getValue().toString()) ;
            NetTotal = Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal")).getValue().toString());
            DebtorName = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName")).getValue().toString();
            DebtorCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode")).getValue().toString();
            // Dates sit in their own try, so a bad date does not stop the remaining columns.
            // ChequeDate is parsed only when non-empty and is parsed before DocDate and
            // UploadDate, so a bad ChequeDate or DocDate leaves the later dates at their epoch
            // defaults.
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                String strDocDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).getValue().toString();
                String strUploadDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("UploadDate")).getValue().toString();

                String strChequeDate = MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeDate")).getValue().toString();
                if (strChequeDate.length() > 0)
                    ChequeDate = format.parse(strChequeDate);
                DocDate = format.parse(strDocDate);
                dtUploadDate = format.parse(strUploadDate);

            }
            catch (Exception ex)
            {}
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
            Change =  Double.parseDouble(MasterRow.getColumns().get(MasterRow.getColumnIndex("Change")).getValue().toString());
            Note = MasterRow.getColumns().get(MasterRow.getColumnIndex("Note")).getValue().toString();
            // Only the exact text "Y" counts as uploaded; "y", "N" and "" all give false.
            IsUpload = (MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload")).getValue().toString().equals("Y")) ?true:false;
            // DocNumber is read only here and in setDocNumber; getDocNumber never re-reads the
            // column.
            DocNumber = Integer.parseInt(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNumber")).getValue().toString());
            SalesLocation = MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation")).getValue().toString();
            AreaCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("AreaCode")).getValue().toString();
            PriceCategory = MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).getValue().toString();
        }
        catch(Exception ex)
        {
            System.out.print(ex.getMessage());
        }

    }

    /**
     * setTax and setTotal call this outside their try blocks, so a ClassCastException here
     * propagates out of those setters.
     */
    public Double getFooter1Param() {
        Footer1Param=((Double)MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Param")).getValue()).doubleValue();

        return Footer1Param;
    }

    public void setFooter1Param(Double footer1param) {
        Footer1Param = footer1param;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Param")).setValue(footer1param);
    }

    public double getFooter1Amt() {
        Footer1Amt =(Double)MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt")).getValue();
        return Footer1Amt;
    }

    public void setFooter1Amt(double footer1Amt) {
        Footer1Amt = footer1Amt;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt")).setValue(footer1Amt);

        // Total is taken from the column text, and an empty value counts as 0. NetTotal is Total
        // minus footer1Amt plus the cached Tax field, so Total "250", footer1Amt 25 and Tax 15
        // give 240. A null Tax field throws when it is unboxed.
        String strTotal =MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).getValue().toString();
        this.NetTotal=(strTotal.length()>0?Double.parseDouble(strTotal):(double) 0)-footer1Amt+Tax;
        setNetTotal(NetTotal);
    }

    public double getTax() {
        Tax =(Double)MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).getValue();
        return Tax;
    }

    public void setTax(double tax) {
        Tax = tax;
        // Tax is stored in both the field and the column before the discount path, so
        // setFooter1Amt below adds the new tax.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax")).setValue(tax);

        // A Footer1Param of zero or below skips the discount path entirely.
        if (getFooter1Param()>0)
        {
            try{

                // discount by amount
                boolean boolDiscountByAmt=(MasterRow.getColumns().get(MasterRow.getColumnIndex("IsDiscountByAmt"))).getValue().toString().equals("Y");
                Double dbldiscount= (double) 0;
                if (boolDiscountByAmt==true)
                {
                    // This uses the cached Total field, which the constructor, getTotal or
                    // setTotal last set, not a fresh read of the column.
                    dbldiscount=IngeniousDiscount.CalcDiscount(this.Total,getFooter1Param().toString());
                    if (dbldiscount>0)
                        dbldiscount=Double.parseDouble(String.format (Locale.US, "%.2f", dbldiscount));


                } //normal Percent
                else
                {
                    dbldiscount=IngeniousDiscount.CalcDiscount(this.Total,getFooter1Param().toString()+"%");
                    if (dbldiscount>0)
                        dbldiscount=Double.parseDouble(String.format (Locale.US, "%.2f", dbldiscount));
                }

                // setFooter1Amt already sets NetTotal to Total minus (Total minus the result) plus
                // Tax, which is the result plus Tax when the Total column matches the Total field.
                // The next line assigns that same value again.
                setFooter1Amt(Total-dbldiscount);
                this.NetTotal=dbldiscount+this.Tax;
                setNetTotal(NetTotal);

            }
            catch(Exception ex)
            {
            }
        }
        else {
            // For example, a Total field of 50 and a tax of 3 give a NetTotal of 53; the cached
            // Total field is used, not the column.
            this.NetTotal=this.Total+this.Tax;
            setNetTotal(NetTotal);
        }

    }

    public double getTotal() {
        Total=(Double)MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).getValue();
        return Total;
    }

    /**
     * Stores Total and recomputes Footer1Amt and NetTotal. As in setTax, the final NetTotal adds
     * Tax.
     */
    public void setTotal(double total) {
        // The field is assigned before the column so that the discount path below, which reads
        // this.Total, uses the new value.
        Total = total;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Total")).setValue(total);

        if (getFooter1Param()>0)
        {
            try{

                // discount by amount
                boolean boolDiscountByAmt=(MasterRow.getColumns().get(MasterRow.getColumnIndex("IsDiscountByAmt"))).getValue().toString().equals("Y");
                Double dbldiscount= (double) 0;
                if (boolDiscountByAmt==true)
                {
                    // This is the same choice as in setTax: "Y" passes Footer1Param unchanged and
                    // any other flag value appends "%".
                    dbldiscount=IngeniousDiscount.CalcDiscount(this.Total,getFooter1Param().toString());
                    if (dbldiscount>0)
                        dbldiscount=Double.parseDouble(String.format (Locale.US, "%.2f", dbldiscount));
                } //normal Percent
                else
                {
                    dbldiscount=IngeniousDiscount.CalcDiscount(this.Total,getFooter1Param().toString()+"%");
                    if (dbldiscount>0)
                        dbldiscount=Double.parseDouble(String.format (Locale.US, "%.2f", dbldiscount));
                }
                if (dbldiscount>0)
                    dbldiscount=Double.parseDouble(String.format (Locale.US, "%.2f", dbldiscount));
                // Example: Total 100, CalcDiscount result 90, Tax 6 gives Footer1Amt 10 and
                // NetTotal 96. setFooter1Amt needs a non-null Tax field. If that throws, the catch
                // leaves NetTotal unchanged.
                setFooter1Amt(this.Total-dbldiscount);
                this.NetTotal=dbldiscount+this.Tax;
                setNetTotal(NetTotal);

            }
            catch(Exception ex)
            {
            }
        }
        else {
            // Without a Footer1Param, NetTotal is Total plus Tax and Footer1Amt is not touched.
            this.NetTotal=this.Total+this.Tax;
            setNetTotal(NetTotal);
        }
    }

    /**
     * This returns the cached value from the constructor or setDocNumber.
     */
    public int getDocNumber() {
        return DocNumber;
    }

    public void setDocNumber(int docNumber) {
        DocNumber = docNumber;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNumber")).setValue(docNumber);
    }

    public String getSalesLocation() {
        SalesLocation=MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation")).getValue().toString();

        return SalesLocation;
    }

    public void setSalesLocation(String salesLocation) {
        SalesLocation = salesLocation;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation")).setValue(salesLocation);
    }

    public String getNote() {
        Note=MasterRow.getColumns().get(MasterRow.getColumnIndex("Note")).getValue().toString();

        return Note;
    }

    public void setNote(String note) {
        Note = note;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Note")).setValue(note);

    }

    public String getInvAddr4() {
        InvAddr4=MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).getValue().toString();

        return InvAddr4;
    }

    public void setInvAddr4(String invAddr4) {
        InvAddr4 = invAddr4;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4")).setValue(invAddr4);
    }

    public String getInvAddr3() {
        InvAddr3=MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).getValue().toString();

        return InvAddr3;
    }

    public void setInvAddr3(String invAddr3) {
        InvAddr3 = invAddr3;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3")).setValue(invAddr3);

    }

    public String getInvAddr2() {
        InvAddr2=MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).getValue().toString();

        return InvAddr2;
    }

    public void setInvAddr2(String invAddr2) {
        InvAddr2 = invAddr2;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2")).setValue(invAddr2);

    }

    public String getInvAddr1() {
        InvAddr1=MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).getValue().toString();

        return InvAddr1;
    }

    public void setInvAddr1(String invAddr1) {
        InvAddr1 = invAddr1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1")).setValue(invAddr1);

    }

    public String getDisplayTerm() {
        DisplayTerm=MasterRow.getColumns().get(MasterRow.getColumnIndex("DisplayTerm")).getValue().toString();

        return DisplayTerm;
    }

    public void setDisplayTerm(String displayTerm) {
        DisplayTerm = displayTerm;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("DisplayTerm")).setValue(this.DisplayTerm);
    }

    /**
     * The live row is returned. Writes through it reach the re-reading getters, but not getId,
     * getDocKey, getDocNumber or getDtUploadDate.
     */
    @Override
    public DataRow getMasterRow() {
        return MasterRow;
    }

    public String getPhone1() {
        Phone1=MasterRow.getColumns().get(MasterRow.getColumnIndex("Phone1")).getValue().toString();
        return Phone1;
    }

    public void setPhone1(String phone1) {
        Phone1 = phone1;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Phone1")).setValue(Phone1);
    }

    public String getMultiPrice() {
        MultiPrice=MasterRow.getColumns().get(MasterRow.getColumnIndex("MultiPrice")).getValue().toString();
        return MultiPrice;
    }

    public void setMultiPrice(String multiPrice) {
        MultiPrice = multiPrice;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("MultiPrice")).setValue(MultiPrice);

    }

    public Date getDocDate() {
        try
        {
            SimpleDateFormat format =  new SimpleDateFormat("yyyy/MM/dd");
            String strDocDate=MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).getValue().toString();
            // The column is parsed again on each call; text that cannot be parsed returns the last
            // good DocDate, which starts as the epoch.
            DocDate=format.parse(strDocDate);
        } catch(Exception ex){}
        return DocDate;
    }

    public void setDocDate(Date docDate) {
        DocDate = docDate;
        try{
            SimpleDateFormat format =  new SimpleDateFormat("yyyy/MM/dd");
            String strdate=format.format(DocDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate")).setValue(strdate);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * The constructor never reads DeliveryDate, so until this column parses, the getter returns
     * the epoch default.
     */
    public Date getDeliveryDate() {
        try{
            SimpleDateFormat format =  new SimpleDateFormat("yyyy/MM/dd");
            String strDeliveryDate=MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliveryDate")).getValue().toString();
            DeliveryDate=format.parse(strDeliveryDate);
        }
        catch (Exception ex)
        {

        }
        return DeliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        DeliveryDate = deliveryDate;
        try{
            SimpleDateFormat format =  new SimpleDateFormat("yyyy/MM/dd");
            String strdate=format.format(deliveryDate);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliveryDate")).setValue(strdate);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * No column is read here; only the constructor and setDtUploadDate change this value.
     */
    public Date getDtUploadDate() {
        return dtUploadDate;
    }

    public void setDtUploadDate(Date dt) {
        dtUploadDate=dt;
        try{
            SimpleDateFormat format =  new SimpleDateFormat("yyyy/MM/dd");
            String strdate=format.format(dt);
            MasterRow.getColumns().get(MasterRow.getColumnIndex("UploadDate")).setValue(strdate);
           }
        catch (Exception ex)
        {

        }
    }

    public boolean isUpload() {
        // The column is read again on each call, using the same exact "Y" test as the constructor.
        IsUpload=(MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload")).getValue().toString().equals("Y"))?true:false;
        return IsUpload;
    }

    public void setIsUpload(boolean isUpload) {
        IsUpload = isUpload;
        // The flag is stored as "Y" or "N" text, which is the text isUpload and the constructor
        // compare against.
        MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload")).setValue(isUpload?"Y":"N");
    }

    /**
     * This returns a fixed string literal and does not read MasterRow.
     */
    public String CreatedBy() {
        return "Jordan Example 2015";
    }
}
