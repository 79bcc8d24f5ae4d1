/*
 * Wraps one DataRow holding a sales order header and exposes its columns as typed properties. Most
 * getters re-read their named column from the row on every call and cache the result in a matching
 * field. Setters write both the field and the column, so later re-reading getters see the new
 * value. The constructor copies a snapshot of many columns into the fields. Total, Tax,
 * Footer1Param and Footer1Amt work together: setTotal and setTax run the discount through
 * IngeniousDiscount.CalcDiscount, then call setFooter1Amt and setNetTotal to keep the footer and
 * net columns consistent.
 */
package com.cytato.freely.i_invoice.DAL.SalesOrder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Abstract, so only subclasses are created, and they must pass in the DataRow that every accessor
 * reads and writes. Dates are kept in the row as "yyyy/MM/dd" text and the upload flag as "Y" or
 * "N".
 */
public abstract class SalesOrderMasterRow implements IFreelyData{

    /**
     * Fixed at SQLLite; nothing in this class changes it, and getSourceDB only reports it.
     */
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

    /**
     * Left at -1 when the constructor stops before reaching _id or DocKey, so -1 means the value
     * was never loaded.
     */
    private int id = -1;
    private long DocKey = -1;
    private String DocNo = "";
    private String DebtorCode = "";
    private String SalesAgent = "";
    private String DebtorName = "";
    private Double NetTotal = 0.00;
    private DataRow MasterRow = null;
    private boolean IsUpload = false;
    /**
     * The epoch Date(0) is the fallback for each date that is missing or fails to parse, both here
     * and in the date getters.
     */
    private Date dtUploadDate = new Date(0);
    private Date DocDate = new Date(0);
    private Date DeliveryDate = new Date(0);
    private String InvAddr1;
    private String InvAddr2;
    private String InvAddr3;
    private String InvAddr4 = "";
    private String Note = "";
    private Double Footer1Param = 0.00;
    /**
     * Has no initializer, so it stays null until the constructor reaches Footer1Amt or
     * setFooter1Amt runs.
     */
    private Double Footer1Amt;
    private Double Tax = 0.00;
    private Double Total = 0.00;
    private int DocNumber = -1;
    private String SalesLocation;
    private String AreaCode;
    private String PriceCategory = "";
    private String DisplayTerm;
    private String DeliverAddr1;
    private String DeliverAddr2;
    private String DeliverAddr3;
    private String DeliverAddr4 = "";
    private Bitmap bitFreelySignature = null;
    private String MultiPrice = "";
    private String BranchCode = "";
    private String Shipvia = "";
    private String RefDocNo = "";

    /**
     * Declared with no access modifier, so unlike the other fields it is package-private; the
     * constructor does not load it.
     */
    String Phone1 = "";


    /**
     * The whole body is one try, so a missing column or unparseable number stops the load there,
     * and every later field keeps its default. The two date blocks are the only steps that can
     * fail without halting the rest. DeliveryDate, Phone1, SalesAgent and the delivery addresses
     * are never loaded here; their getters read them on demand.
     */
    public SalesOrderMasterRow(DataRow MasterRow) {
        try {
            this.MasterRow = MasterRow;
            // Numbers are parsed from the value's toString, so the column may hold a number or its
            // text form; text such as "12a" throws and ends the load.
            this.id = Integer.parseInt(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("_id")).getValue().toString());
            this.DocNo = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DocNo")).getValue().toString();
            this.DocKey = Long.parseLong(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DocKey")).getValue().toString());
            this.NetTotal = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("NetTotal")).getValue().toString());

            this.DebtorName = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DebtorName")).getValue().toString();
            this.DebtorCode = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DebtorCode")).getValue().toString();
            // Date errors are caught separately so later columns still load. Each date is parsed
            // on its own, and one that fails keeps Date(0).
            try {
                // A new SimpleDateFormat is built for each parse, so no formatter instance is
                // shared between calls or threads.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String strDocDate = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DocDate")).getValue().toString();
                this.DocDate = dateFormat.parse(strDocDate);
            } catch (Exception ex) {
            }
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String strUploadDate = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("UploadDate")).getValue().toString();
                this.dtUploadDate = dateFormat.parse(strUploadDate);
            } catch (Exception ex) {
            }
            // The address, term and note columns are copied as text through toString, so a null
            // value throws and ends the load at that column.
            this.InvAddr1 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr1")).getValue().toString();
            this.InvAddr2 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr2")).getValue().toString();
            this.InvAddr3 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr3")).getValue().toString();
            this.InvAddr4 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr4")).getValue().toString();

            this.DisplayTerm = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DisplayTerm")).getValue().toString();
            // Footer1Param and the amounts below are parsed from text here, while their getters
            // cast the stored object to Double. A column holding the text "5" loads here but makes
            // getFooter1Param throw ClassCastException.
            this.Footer1Param = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Footer1Param")).getValue().toString());
            this.Footer1Amt = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Footer1Amt")).getValue().toString());
            this.Tax = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Tax")).getValue().toString());
            this.Total = Double.parseDouble(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Total")).getValue().toString());

            this.Note = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Note")).getValue().toString();
            // Only the exact text "Y" gives true; "y", "N" or an empty string all give false.
            this.IsUpload = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("IsUpload")).getValue().toString().equals("Y");
            this.DocNumber = Integer.parseInt(this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DocNumber")).getValue().toString());
            this.SalesLocation = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("SalesLocation")).getValue().toString();
            this.AreaCode = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("AreaCode")).getValue().toString();
            this.PriceCategory = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("PriceCategory")).getValue().toString();
        } catch (Exception err) {
            // The error is only printed to standard output, so the caller gets a partly filled
            // object with no exception.
            System.out.print(err.getMessage());
        }
    }

    /**
     * Reads the column as a byte array and decodes it. If the cast fails or the column is missing,
     * the exception is swallowed and the last cached bitmap is returned instead. After
     * setBitFreelySignature stores a Bitmap object, the cast to byte[] fails, so the getter
     * returns the bitmap that setter cached.
     */
    public Bitmap getBitFreelySignature() {
        try {
            byte[] bSignature = (byte[]) this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Signature")).getValue();
            bitFreelySignature = BitmapFactory.decodeByteArray(bSignature, 0, bSignature.length);
        } catch (Exception excp) {
        }
        return bitFreelySignature;
    }

    /**
     * Stores the Bitmap object itself in the Signature column, not encoded bytes, and ignores any
     * failure to reach the column.
     */
    public void setBitFreelySignature(Bitmap bitFreelySignature) {
        this.bitFreelySignature = bitFreelySignature;
        try {
            this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Signature")).setValue(bitFreelySignature);
        } catch (Exception excp) {
        }
    }

    /**
     * Unlike the constructor and the date methods, this and the similar string getters have no
     * try, so a missing column or a null value raises straight to the caller.
     */
    public String getMultiPrice() {
        this.MultiPrice = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("MultiPrice")).getValue().toString();
        return MultiPrice;
    }

    public void setMultiPrice(String MultiPrice) {
        this.MultiPrice = MultiPrice;
        // The field is assigned before the column, so if the column write throws, the field
        // already holds the new value.
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("MultiPrice")).setValue(MultiPrice);

    }


    public String getDeliverAddr1() {
        this.DeliverAddr1 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr1")).getValue().toString();
        return DeliverAddr1;
    }

    public void setDeliverAddr1(String DeliverAddr1) {
        this.DeliverAddr1 = DeliverAddr1;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr1")).setValue(DeliverAddr1);

    }

    public String getDeliverAddr2() {
        this.DeliverAddr2 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr2")).getValue().toString();
        return DeliverAddr2;
    }

    public void setDeliverAddr2(String DeliverAddr2) {
        this.DeliverAddr2 = DeliverAddr2;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr2")).setValue(DeliverAddr2);

    }

    public String getDeliverAddr3() {
        this.DeliverAddr3 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr3")).getValue().toString();
        return DeliverAddr3;
    }

    public void setDeliverAddr3(String DeliverAddr3) {
        this.DeliverAddr3 = DeliverAddr3;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr3")).setValue(DeliverAddr3);

    }

    public String getDeliverAddr4() {
        this.DeliverAddr4 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr4")).getValue().toString();
        return DeliverAddr4;
    }

    public void setDeliverAddr4(String DeliverAddr4) {
        this.DeliverAddr4 = DeliverAddr4;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr4")).setValue(DeliverAddr4);

    }

    public int getId() {
        return this.id;
    }


    public long getDocKey() {
        return this.DocKey;
    }

    /**
     * The row column is named "ShipVia" with a capital V, which differs from the field name.
     */
    public String getShipvia() {
        this.Shipvia = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("ShipVia")).getValue().toString();
        return Shipvia;
    }

    public void setShipvia(String Shipvia) {
        this.Shipvia = Shipvia;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("ShipVia")).setValue(Shipvia);

    }

    public String getBranchCode() {
        this.BranchCode = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("BranchCode")).getValue().toString();
        return BranchCode;
    }

    public void setBranchCode(String BranchCode) {
        this.BranchCode = BranchCode;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("BranchCode")).setValue(BranchCode);

    }
    public String getPriceCategory() {
        this.PriceCategory = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("PriceCategory")).getValue().toString();
        return PriceCategory;
    }

    public void setPriceCategory(String PriceCategory) {
        this.PriceCategory = PriceCategory;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("PriceCategory")).setValue(PriceCategory);

    }
    public String getAreaCode() {
        this.AreaCode = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("AreaCode")).getValue().toString();
        return AreaCode;
    }

    public void setAreaCode(String AreaCode) {
        this.AreaCode = AreaCode;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("AreaCode")).setValue(AreaCode);

    }
    /**
     * Stores the long as given; the constructor reads DocKey back through toString, so either a
     * number or its text form loads.
     */
    public void setDocKey(long DocKey) {
        this.DocKey = DocKey;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DocKey")).setValue(DocKey);

    }

    public String getRefDocNo() {
        this.RefDocNo = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("RefDocNo")).getValue().toString();
        return RefDocNo;
    }

    public void setRefDocNo(String RefDocNo) {
        this.RefDocNo = RefDocNo;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("RefDocNo")).setValue(RefDocNo);

    }

    public String getDocNo() {
        this.DocNo = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DocNo")).getValue().toString();
        return DocNo;
    }

    public void setDocNo(String DocNo) {
        this.DocNo = DocNo;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DocNo")).setValue(DocNo);

    }

    public String getSalesAgent() {
        this.SalesAgent = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("SalesAgent")).getValue().toString();
        return SalesAgent;
    }

    /**
     * The column is written before the field here, the reverse of the other setters, so a failing
     * column write leaves SalesAgent unchanged.
     */
    public void setSalesAgent(String value) {
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("SalesAgent")).setValue(value);
        this.SalesAgent = value;
    }

    public String getDebtorCode() {
        this.DebtorCode = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DebtorCode")).getValue().toString();
        return this.DebtorCode;
    }

    public void setDebtorCode(String DebtorCode) {
        this.DebtorCode = DebtorCode;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DebtorCode")).setValue(DebtorCode);
    }

    public String getDebtorName() {
        this.DebtorName = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DebtorName")).getValue().toString();
        return this.DebtorName;
    }

    public void setDebtorName(String DebtorName) {
        this.DebtorName = DebtorName;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DebtorName")).setValue(DebtorName);
    }

    /**
     * Casts the stored object to Double, so it works after setNetTotal stores a Double. A column
     * holding the value as text makes it throw ClassCastException.
     */
    public Double getNetTotal() {
        this.NetTotal = ((Double) this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("NetTotal")).getValue()).doubleValue();
        return this.NetTotal;
    }

    public void setNetTotal(Double NetTotal) {
        this.NetTotal = NetTotal;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("NetTotal")).setValue(NetTotal);
    }

    /**
     * Replaces the backing row without reloading any fields. Re-reading getters then use the new
     * row, but getId, getDocKey, isUpload, getDtUploadDate and getDocNumber keep the old row's
     * values.
     */
    public void setMasterRow(DataRow MasterRow) {
        this.MasterRow = MasterRow;
    }

    /**
     * Returns the cached flag loaded by the constructor or setIsUpload; it does not re-read the
     * row.
     */
    public boolean isUpload() {
        return this.IsUpload;
    }

    public void setIsUpload(boolean IsUpload) {
        this.IsUpload = IsUpload;
        // Written as "Y" or "N", the same text the constructor compares against, so the flag loads
        // back correctly.
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("IsUpload")).setValue(IsUpload ? "Y" : "N");

    }

    /**
     * Returns the cached value without re-parsing the UploadDate column.
     */
    public Date getDtUploadDate() {
        return dtUploadDate;
    }

    /**
     * The field is set before formatting, so a null date is still cached; the resulting formatting
     * error is swallowed and the column keeps its old text.
     */
    public void setDtUploadDate(Date dtUploadDate) {
        this.dtUploadDate = dtUploadDate;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String strDate = dateFormat.format(dtUploadDate);
            this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("UploadDate")).setValue(strDate);
        } catch (Exception ex) {
        }
    }

    /**
     * Re-parses DeliveryDate on every call. On failure it returns the last parsed value, which is
     * Date(0) if no parse has ever succeeded, because the constructor does not load this column.
     */
    public Date getDeliveryDate() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String strDocDate = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliveryDate")).getValue().toString();
            this.DeliveryDate = dateFormat.parse(strDocDate);
        } catch (Exception ex) {
        }
        return DeliveryDate;
    }

    public void setDeliveryDate(Date DeliveryDate) {
        this.DeliveryDate = DeliveryDate;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String strDate = dateFormat.format(DeliveryDate);
            this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliveryDate")).setValue(strDate);
        } catch (Exception ex) {
        }
    }

    /**
     * Re-parses the column on each call, so text written directly into the row is picked up. If
     * parsing fails, the previous DocDate stays cached.
     */
    public Date getDocDate() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String strDate = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DocDate")).getValue().toString();
            this.DocDate = dateFormat.parse(strDate);
        } catch (Exception ex) {
        }
        return DocDate;
    }

    public void setDocDate(Date DocDate) {
        this.DocDate = DocDate;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String strDate = dateFormat.format(DocDate);
            this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DocDate")).setValue(strDate);
        } catch (Exception ex) {
        }
    }
    /**
     * Not loaded by the constructor, so the field holds its empty default until this getter or
     * setPhone1 runs.
     */
    public String getPhone1()
    {
        this.Phone1= this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Phone1")).getValue().toString();
        return Phone1;
    }
    public void setPhone1(String Phone1)
    {
        this.Phone1=Phone1;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Phone1")).setValue(Phone1);;
    }

    public String getInvAddr1() {
        this.InvAddr1 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr1")).getValue().toString();
        return InvAddr1;
    }

    public void setInvAddr1(String InvAddr1) {
        this.InvAddr1 = InvAddr1;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr1")).setValue(InvAddr1);
    }

    public String getInvAddr2() {
        this.InvAddr2 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr2")).getValue().toString();
        return InvAddr2;
    }

    public void setInvAddr2(String InvAddr2) {
        this.InvAddr2 = InvAddr2;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr2")).setValue(InvAddr2);
    }

    public String getInvAddr3() {
        this.InvAddr3 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr3")).getValue().toString();
        return InvAddr3;
    }

    public void setInvAddr3(String InvAddr3) {
        this.InvAddr3 = InvAddr3;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr3")).setValue(InvAddr3);
    }

    public String getInvAddr4() {
        this.InvAddr4 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr4")).getValue().toString();
        return InvAddr4;
    }

    public void setInvAddr4(String InvAddr4) {
        this.InvAddr4 = InvAddr4;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("InvAddr4")).setValue(InvAddr4);
    }

    public String getDisplayTerm() {
        this.DisplayTerm = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DisplayTerm")).getValue().toString();
        return DisplayTerm;
    }

    public void setDisplayTerm(String DisplayTerm) {
        this.DisplayTerm = DisplayTerm;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DisplayTerm")).setValue(this.DisplayTerm);
    }

    public String getNote() {
        this.Note = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Note")).getValue().toString();
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Note")).setValue(Note);
    }

    /**
     * Casts the stored object to Double. setTax and setTotal call this outside their try, so a
     * failure here reaches their caller unwrapped.
     */
    public Double getFooter1Param() {
        this.Footer1Param = ((Double) this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Footer1Param")).getValue()).doubleValue();
        return Footer1Param;
    }

    public void setFooter1Param(Double Footer1Param) {
        this.Footer1Param = Footer1Param;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Footer1Param")).setValue(Footer1Param);
    }


    /**
     * The Double read from the row is cached in the boxed field, then unboxed to the primitive
     * return type.
     */
    public double getFooter1Amt() {
        this.Footer1Amt = ((Double) this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Footer1Amt")).getValue()).doubleValue();
        return Footer1Amt;
    }

    /**
     * Recomputes NetTotal as Total minus this discount plus Tax. Total is read as text from the
     * row, and an empty string counts as 0.00. this.Tax is 0.00 until loaded or set. For example,
     * Total "100.00", Footer1Amt 10 and Tax 6 give NetTotal 96.
     */
    public void setFooter1Amt(double Footer1Amt) {
        this.Footer1Amt = Footer1Amt;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Footer1Amt")).setValue(Footer1Amt);
        String footer1Amt = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Total")).getValue().toString();
        // Uses the cached this.Tax, not the Tax column. If the constructor stopped early and no
        // setter has run, the tax added here is 0.00.
        this.NetTotal = Double.parseDouble(footer1Amt.length() > 0 ? footer1Amt : "0.00") - Footer1Amt + this.Tax;
        setNetTotal(this.NetTotal);
    }

    public double getTax() {
        this.Tax = ((Double) this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Tax")).getValue()).doubleValue();
        return Tax;
    }

    /**
     * Stores Tax, then recomputes the footer and net amounts from the cached this.Total, not the
     * Total column. The result of CalcDiscount is used as the amount left after the discount. For
     * example, with Total 100, Tax 6 and a CalcDiscount result of 90, Footer1Amt becomes 10.
     * setFooter1Amt first sets NetTotal to 100 - 10 + 6 = 96, then NetTotal is stored again as 90
     * + 6 = 96.
     */
    public void setTax(double Tax) {
        this.Tax = Tax;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Tax")).setValue(Tax);
        // A Footer1Param of zero or below skips the discount, and Footer1Amt is left as it was.
        if (getFooter1Param() > 0) {
            try {
                // "Y" passes the parameter as a plain amount; any other value appends "%" so
                // CalcDiscount gets a percentage string, for example "5.0%".
                boolean IsDiscountByAmt = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("IsDiscountByAmt")).getValue().toString().equals("Y");
                Double footer1Amt = new Double(0);
                if (IsDiscountByAmt) {

                    footer1Amt = IngeniousDiscount.CalcDiscount(this.Total, getFooter1Param().toString());
                    if (footer1Amt > 0) {
                        // Rounds to two decimals through text; Locale.US keeps "." as the decimal
                        // mark so parseDouble accepts it. For example, 33.3333 becomes 33.33. A
                        // zero or negative result is not rounded.
                        footer1Amt = Double.parseDouble(String.format(Locale.US, "%.2f", footer1Amt));
                    }
                } else {
                    footer1Amt = IngeniousDiscount.CalcDiscount(this.Total, getFooter1Param().toString() + "%");
                    if (footer1Amt > 0) {
                        footer1Amt = Double.parseDouble(String.format(Locale.US, "%.2f", footer1Amt));
                    }
                }

                // setFooter1Amt reads Total back from the row rather than the field. Its interim
                // NetTotal matches the one set below only when the row's Total equals this.Total.
                setFooter1Amt(this.Total - footer1Amt);
                this.NetTotal = footer1Amt + this.Tax;
                setNetTotal(this.NetTotal);
            } catch (Exception err) {
                // Any failure in the discount path, such as a missing IsDiscountByAmt column or an
                // error in CalcDiscount, is rethrown unchecked. This differs from the date
                // setters, which swallow their errors.
                throw new RuntimeException(err);
            }

        } else {
            // Footer1Amt is not touched here, so any previous discount amount stays in the row
            // while NetTotal ignores it.
            this.NetTotal = this.Total + this.Tax;
            setNetTotal(this.NetTotal);
        }

    }

    /**
     * Casts the stored object to Double, so the row must hold a Double, as setTotal stores, rather
     * than text.
     */
    public double getTotal() {
        this.Total = ((Double) this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Total")).getValue()).doubleValue();
        return Total;
    }

    /**
     * Same discount steps as setTax; the NetTotal kept at the end includes Tax.
     */
    public void setTotal(double Total) {
        this.Total = Total;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Total")).setValue(Total);
        // The parameter is re-read from the row on each call, so a change written through
        // setFooter1Param affects the next setTotal or setTax.
        if (getFooter1Param() > 0) {
            try {
                boolean IsDiscountByAmt = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("IsDiscountByAmt")).getValue().toString().equals("Y");
                Double footer1Amt = new Double(0);
                if (IsDiscountByAmt) {

                    footer1Amt = IngeniousDiscount.CalcDiscount(this.Total, getFooter1Param().toString());
                    if (footer1Amt > 0) {
                        footer1Amt = Double.parseDouble(String.format(Locale.US, "%.2f", footer1Amt));
                    }
                } else {
                    footer1Amt = IngeniousDiscount.CalcDiscount(this.Total, getFooter1Param().toString() + "%");
                    if (footer1Amt > 0) {
                        footer1Amt = Double.parseDouble(String.format(Locale.US, "%.2f", footer1Amt));
                    }
                }

                setFooter1Amt(this.Total - footer1Amt);
                // Overwrites the Total minus Footer1Amt plus Tax value that setFooter1Amt just
                // stored, so NetTotal ends up as the discounted amount plus Tax.
                this.NetTotal = footer1Amt + this.Tax;
                setNetTotal(this.NetTotal);
            } catch (Exception err) {
                throw new RuntimeException(err);
            }

        } else {
            // Without a discount parameter, NetTotal is set to Total plus Tax.
            this.NetTotal = this.Total + this.Tax;
            setNetTotal(this.NetTotal);
        }
    }

    /**
     * Returns the cached number from the constructor or setDocNumber; -1 means it was never
     * loaded.
     */
    public int getDocNumber() {
        return DocNumber;
    }

    public void setDocNumber(int DocNumber) {
        this.DocNumber = DocNumber;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DocNumber")).setValue(DocNumber);
    }

    public String getSalesLocation() {
        this.SalesLocation = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("SalesLocation")).getValue().toString();
        return SalesLocation;
    }

    public void setSalesLocation(String SalesLocation) {
        this.SalesLocation = SalesLocation;
        this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("SalesLocation")).setValue(SalesLocation);
    }

    /**
     * Always the SQLLite value assigned in the field initializer.
     */
    public Enumeration.IngeniousSourceDB getSourceDB() {
        return SourceDB;
    }

    /**
     * Returns the same row object the setters write into, so every change made through this class
     * is already present in it.
     */
    @Override
    public DataRow getMasterRow() {
        return this.MasterRow;
    }

    /**
     * Returns a fixed string literal that does not depend on the row or any field.
     */
    public String CreatedBy() {
        return "Sam Carter 2015";
    }

}
