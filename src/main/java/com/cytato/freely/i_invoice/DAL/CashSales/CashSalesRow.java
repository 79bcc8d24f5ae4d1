/*
 * Wraps one cash-sale header DataRow and exposes typed getters and setters over its named columns.
 * The constructor copies a snapshot of many columns into fields, parsing numbers and yyyy/MM/dd
 * date strings. Most getters then re-read their column, refresh the field and return it. Most
 * setters write both the field and the column, so the row stays the store that other code reads
 * through getMasterRow. setTotal, setTax and setFooter1Amt recompute NetTotal from Total, Tax,
 * Footer1Param, IsDiscountByAmt, IsRoundAdj and RoundAdj. Each of them reads some inputs from
 * fields rather than columns, so which of them ran last matters.
 */
package com.cytato.freely.i_invoice.DAL.CashSales;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each private field mirrors a column of MasterRow and is only as fresh as the last constructor,
 * getter or setter that touched it. Flags are stored in the row as "Y"/"N" strings and dates as
 * yyyy/MM/dd strings.
 */
public abstract class CashSalesRow implements IFreelyData {
	/**
	 * Set only by the constructor from the "_id" column; it keeps -1 if parsing fails before
	 * reaching that column.
	 */
	private int id = -1;
	private long DocKey = -1;
	private String DocNo = "";
	private String DebtorCode = "";
	private String SalesAgent = "";
	private String DebtorName = "";
	private Double NetTotal = 0.0;
	private Double RoundAdj = 0.0;
	/**
	 * Every column access goes through MasterRow.getColumnIndex with a column name, so any getter
	 * or setter called before a row is assigned throws on this null.
	 */
	private DataRow MasterRow = null;
	private boolean IsUpload = false;
	/**
	 * Date(0) stays as the value whenever the matching date string fails to parse.
	 */
	private Date dtUploadDate = new Date(0);
	private Date DocDate = new Date(0);
	private Date DeliveryDate = new Date(0);
	private String InvAddr4 = "";
	private String DeliverAddr1;
	private String DeliverAddr2;
	private String DeliverAddr3;
	private String DeliverAddr4 = "";
	private Boolean IsRoundAdj = false;

	/**
	 * Decoded from the raw bytes in the Signature column; it stays null when that column holds no
	 * decodable byte array.
	 */
	private Bitmap bitFreelySignature = null;
	private String BranchCode = "";
	private String Shipvia = "";
	private String Note = "";

	private Double Footer1Param = 0.0;
	private Double Total = 0.0;
	private int DocNumber = -1;
	private String PriceCategory = "";
	
	private String CreditCard = "";
	private String ApprovalNo = "";
	private Double Amount = 0.0;
	private String PaymentMethod = "";private String PaymentRemark="";
	private String RefDocNo = "";
	private String MultiPrice = "";
	String Phone1 = "";
	private Date ChequeDate;
	private String ChequeNo;
	private String InvAddr1;
	private String InvAddr2;
	private String InvAddr3;
	private String DisplayTerm;
	private Double Footer1Amt;
	private Double Tax;
	private Double Change;
	private String SalesLocation;
	private String AreaCode;
	/**
	 * Nothing in this class reassigns it, so getSourceDB always returns SQLLite.
	 */
	private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

	@SuppressLint("SimpleDateFormat")
	public CashSalesRow(DataRow r) {
		// The column reads share one try. The first exception prints its message and returns, so
		// every later field keeps its initial value and the signature is never decoded. For
		// example, an empty NetTotal string makes Double.parseDouble throw, and DebtorName onward
		// stay at their defaults.
		try {
			MasterRow = r;

			this.id = Integer.parseInt(MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("_id")).getValue().toString());
			this.DocNo = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("DocNo")).getValue()
					.toString();
			this.DocKey = Long.parseLong(MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("DocKey")).getValue()
					.toString());

			this.NetTotal = Double
					.parseDouble(MasterRow
							.getColumns()
							.get(MasterRow.getColumnIndex("NetTotal"))
							.getValue().toString());
			this.DebtorName = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("DebtorName")).getValue()
					.toString();
			this.DebtorCode = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("DebtorCode")).getValue()
					.toString();

			// Dates have their own try, so a bad date does not abort the rest of the constructor.
			// Inside it, a parse failure skips the remaining dates: an unparseable DocDate leaves
			// both DocDate and dtUploadDate at Date(0).
			try {
				DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
				String DocDate = (MasterRow.getColumns()
						.get(MasterRow.getColumnIndex("DocDate")).getValue()
						.toString());
				String UploadDate2 = MasterRow.getColumns()
						.get(MasterRow.getColumnIndex("UploadDate")).getValue()
						.toString();
				String ChequeDate = MasterRow.getColumns()
						.get(MasterRow.getColumnIndex("ChequeDate")).getValue()
						.toString();
				// An empty ChequeDate is skipped rather than parsed, so it cannot throw and stop
				// DocDate and UploadDate from being read; ChequeDate then stays null.
				if (ChequeDate.length() > 0)
					this.ChequeDate = df.parse(ChequeDate);
				this.DocDate = df.parse(DocDate);
				this.dtUploadDate = df.parse(UploadDate2);
			} catch (Exception ex) {
			}

			this.ChequeNo = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("ChequeNo")).getValue()
					.toString();
			this.PaymentMethod = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("PaymentMethod")).getValue()
					.toString();
			this.CreditCard = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("CreditCard")).getValue()
					.toString();
			this.ApprovalNo = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("ApprovalNo")).getValue()
					.toString();

			InvAddr1 = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("InvAddr1")).getValue()
					.toString();
			InvAddr2 = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("InvAddr2")).getValue()
					.toString();
			InvAddr3 = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("InvAddr3")).getValue()
					.toString();
			InvAddr4 = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("InvAddr4")).getValue()
					.toString();
			
			DisplayTerm = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("DisplayTerm")).getValue()
					.toString();

			this.Footer1Param = Double.parseDouble(MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("Footer1Param")).getValue()
					.toString());
			this.Footer1Amt = Double.parseDouble(MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("Footer1Amt"))
					.getValue().toString());
			Tax = Double.parseDouble(MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("Tax"))
					.getValue().toString());
			Total = Double.parseDouble(MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("Total"))
					.getValue().toString());
			
			// Amount goes through Convertion.StrToDbl instead of Double.parseDouble, unlike the
			// numeric columns above it; getAmount does the same.
			this.Amount = Convertion.StrToDbl(MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("Amount")).getValue()
					.toString());
			String chg = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("Change")).getValue()
					.toString();
			// An empty Change string is read as 0.0, so a blank column does not throw and abort
			// the constructor.
			this.Change = Double.parseDouble((chg.length()==0)?"0.0":chg);

			this.Note = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("Note")).getValue()
					.toString();
			// Only the exact string "Y" counts as uploaded; "y", "N" or an empty string all give
			// false.
			IsUpload = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("IsUpload")).getValue()
					.toString().equals("Y") ? true : false;
			DocNumber = Integer.parseInt(MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("DocNumber")).getValue()
					.toString());

			this.SalesLocation = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("SalesLocation")).getValue()
					.toString();
			AreaCode = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("AreaCode")).getValue()
					.toString();
			this.PriceCategory = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("PriceCategory")).getValue()
					.toString();
		} catch (Exception e) {
			System.out.print(e.getMessage());
			return;
		}

		// Decoded outside the main try, so a failure here only leaves the bitmap null. A
		// non-byte[] value throws on the cast, and a null value throws at buYMD.length.
		try {
			byte[] buYMD = (byte[]) MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("Signature")).getValue();
			this.bitFreelySignature = BitmapFactory.decodeByteArray(buYMD, 0,
					buYMD.length);
		} catch (Exception ex) {
		}

	}

	/**
	 * Re-decodes the Signature bytes on every call. If the column holds something other than a
	 * byte array, such as the Bitmap that setBitFreelySignature stores, the exception is swallowed
	 * and the previously held bitmap is returned.
	 */
	public Bitmap getBitFreelySignature() {
		try {
			byte[] buYMD = (byte[]) MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("Signature")).getValue();
			this.bitFreelySignature = BitmapFactory.decodeByteArray(buYMD, 0,
					buYMD.length);
		} catch (Exception ex) {
		}

		return bitFreelySignature;
	}

	/**
	 * Stores the Bitmap object itself in the Signature column, not its bytes; any failure writing
	 * the column is swallowed while the field keeps the new bitmap.
	 */
	public void setBitFreelySignature(Bitmap bitFreelySignature) {
		this.bitFreelySignature = bitFreelySignature;
		try {
			MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("Signature"))
					.setValue(bitFreelySignature);
		} catch (Exception ex) {
		}
	}

	/**
	 * These plain string getters have no try, so a null column value throws NullPointerException
	 * at toString and reaches the caller. The date getters below swallow their errors instead.
	 */
	public String getDeliverAddr1() {
		DeliverAddr1 = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("DeliverAddr1")).getValue()
				.toString();
		return DeliverAddr1;
	}

	/**
	 * The plain setters assign the field first, then the column, with no try; if the column write
	 * throws, the field and row disagree.
	 */
	public void setDeliverAddr1(String deliverAddr1) {
		DeliverAddr1 = deliverAddr1;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr1"))
				.setValue(deliverAddr1);
	}

	public String getDeliverAddr2() {
		DeliverAddr2 = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("DeliverAddr2")).getValue()
				.toString();
		return DeliverAddr2;
	}

	public void setDeliverAddr2(String deliverAddr2) {
		DeliverAddr2 = deliverAddr2;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr2"))
				.setValue(deliverAddr2);
	}

	public String getDeliverAddr3() {
		DeliverAddr3 = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("DeliverAddr3")).getValue()
				.toString();
		return DeliverAddr3;
	}

	public void setDeliverAddr3(String deliverAddr3) {
		DeliverAddr3 = deliverAddr3;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr3"))
				.setValue(deliverAddr3);
	}

	public String getDeliverAddr4() {
		DeliverAddr4 = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("DeliverAddr4")).getValue()
				.toString();
		return DeliverAddr4;
	}

	public void setDeliverAddr4(String deliverAddr4) {
		DeliverAddr4 = deliverAddr4;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr4"))
				.setValue(deliverAddr4);
	}

	/**
	 * The column is looked up as "ShipVia", spelled differently from the field, and the setter
	 * below uses the same column name.
	 */
	public String getShipvia() {
		Shipvia = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("ShipVia")).getValue().toString();
		return Shipvia;
	}

	public void setShipvia(String shipvia) {
		Shipvia = shipvia;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("ShipVia"))
				.setValue(shipvia);
	}

	public String getBranchCode() {
		BranchCode = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("BranchCode")).getValue()
				.toString();
		return BranchCode;
	}

	public void setBranchCode(String branchCode) {
		BranchCode = branchCode;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("BranchCode"))
				.setValue(branchCode);
	}
	
	public String getCreditCard() {
		CreditCard = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("CreditCard")).getValue()
				.toString();
		return CreditCard;
	}

	public void setCreditCard(String creditCard) {
		CreditCard = creditCard;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("CreditCard"))
				.setValue(creditCard);
	}

	public String getApprovalNo() {
		ApprovalNo = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("ApprovalNo")).getValue()
				.toString();
		return ApprovalNo;
	}

	public void setApprovalNo(String approvalNo) {
		ApprovalNo = approvalNo;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("ApprovalNo"))
				.setValue(approvalNo);
	}
	
	/**
	 * Applies the same empty-string-as-0.0 rule as the constructor, so a blank Change column reads
	 * as 0.0.
	 */
	public Double getChange() {
		String chg =MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("Change")).getValue()
				.toString();
		Change = Double.parseDouble((chg.length()==0)?"0.0":chg);
		return Change;
	}

	public void setChange(Double change) {
		Change = change;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("Change"))
				.setValue(change);
	}

	public Double getAmount() {
		Amount =Convertion.StrToDbl( MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("Amount")).getValue()
				.toString());
		return Amount;
	}

	public void setAmount(Double amount) {
		Amount = amount;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("Amount"))
				.setValue(amount);
	}
	
	public String getPaymentMethod() {
		PaymentMethod = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("PaymentMethod")).getValue()
				.toString();
		return PaymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		PaymentMethod = paymentMethod;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentMethod"))
				.setValue(paymentMethod);
	}

	
	public String getPaymentRemark() {
		PaymentRemark = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("PaymentRemark")).getValue()
				.toString();
		return PaymentRemark;
	}

	public void setPaymentRemark(String paymentRemark) {
		PaymentRemark = paymentRemark;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentRemark"))
				.setValue(this.PaymentRemark);
	}

	public String getChequeNo() {
		ChequeNo = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("ChequeNo")).getValue().toString();
		return ChequeNo;
	}

	/**
	 * Unlike the constructor, an empty string is not skipped here. The parse throws, the error is
	 * swallowed and the previously held ChequeDate is returned, which is null if none was ever
	 * set.
	 */
	@SuppressLint("SimpleDateFormat")
	public Date getChequeDate() {
		try {
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			String ChequeDate = (MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("ChequeDate")).getValue()
					.toString());
			this.ChequeDate = df.parse(ChequeDate);
		} catch (Exception ex) {
		}
		return ChequeDate;
	}

	public void setChequeNo(String chequeNo) {
		ChequeNo = chequeNo;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeNo"))
				.setValue(chequeNo);
	}

	/**
	 * The field takes the argument before formatting, so a null date sets the field to null while
	 * the format throws, the error is swallowed and the column keeps its old string.
	 */
	public void setChequeDate(Date chequeDate) {
		ChequeDate = chequeDate;

		try {
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			String ChequeDate = df.format(chequeDate);
			MasterRow.getColumns().get(MasterRow.getColumnIndex("ChequeDate"))
					.setValue(ChequeDate);
		} catch (Exception ex) {
		}

	}

	/**
	 * No setter exists for id, and it is never re-read from the row after construction.
	 */
	public int getId() {
		return id;
	}

	public long getDocKey() {
		return DocKey;
	}

	/**
	 * Writes the long value itself rather than a string into the DocKey column.
	 */
	public void setDocKey(long docKey) {
		DocKey = docKey;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey"))
				.setValue(DocKey);
	}

	public String getRefDocNo() {
		this.RefDocNo = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("RefDocNo")).getValue()
				.toString();
		return RefDocNo;
	}

	public void setRefDocNo(String refDocNo) {
		RefDocNo = refDocNo;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("RefDocNo"))
				.setValue(refDocNo);
	}

	public String getDocNo() {
		DocNo = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("DocNo")).getValue().toString();
		return DocNo;
	}

	public void setDocNo(String docNo) {
		DocNo = docNo;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNo"))
				.setValue(docNo);
	}

	public String getDebtorCode() {
		this.DebtorCode = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("DebtorCode")).getValue()
				.toString();
		return DebtorCode;
	}

	public String getMultiPrice() {
		this.MultiPrice = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("MultiPrice")).getValue()
				.toString();
		return MultiPrice;
	}

	public void setMultiPrice(String multiPrice) {
		MultiPrice = multiPrice;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("MultiPrice"))
				.setValue(multiPrice);
	}

	public String getSalesAgent() {
		SalesAgent = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("SalesAgent")).getValue()
				.toString();
		return SalesAgent;
	}

	public void setSalesAgent(String salesAgent) {
		SalesAgent = salesAgent;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesAgent"))
				.setValue(SalesAgent);
	}

	public void setDebtorCode(String DebtorCode) {
		this.DebtorCode = DebtorCode;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorCode"))
				.setValue(DebtorCode);
	}

	public String getDebtorName() {
		this.DebtorName = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("DebtorName")).getValue()
				.toString();
		return DebtorName;
	}

	public void setDebtorName(String DebtorName) {
		this.DebtorName = DebtorName;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorName"))
				.setValue(DebtorName);
	}

	public String getAreaCode() {
		AreaCode = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("AreaCode")).getValue()
				.toString();
		return AreaCode;
	}

	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("AreaCode"))
				.setValue(AreaCode);
	}

	public String getPriceCategory() {
		PriceCategory = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("PriceCategory")).getValue()
				.toString();
		return PriceCategory;
	}

	public void setPriceCategory(String priceCategory) {
		PriceCategory = priceCategory;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory"))
				.setValue(PriceCategory);
	}

	/**
	 * Casts the column value straight to Double, so the column must hold a Double object, as
	 * setNetTotal writes; a String value throws ClassCastException. The constructor instead parses
	 * the string form of NetTotal.
	 */
	public Double getNetTotal() {
		NetTotal = ((Double) (MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("NetTotal")).getValue())).doubleValue();
		return NetTotal;
	}

	public void setNetTotal(Double netTotal) {
		this.NetTotal = netTotal;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("NetTotal"))
				.setValue(NetTotal);
	}

	/**
	 * A null argument is stored in the field, then throws when unboxed by the == true comparison,
	 * leaving the column unchanged.
	 */
	public void setIsRoundAdj(Boolean isRoundAdj) {
		IsRoundAdj = isRoundAdj;
		MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("IsRoundAdj"))
				.setValue((IsRoundAdj == true) ? "Y" : "N");
	}

	/**
	 * Reads the string form through Convertion.StrToDbl, so it accepts the Double written by
	 * setRoundAdj as well as a string column.
	 */
	public  Double getRoundAdj() {
		RoundAdj = Convertion.StrToDbl(MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("RoundAdj")).getValue()
				.toString());
		return RoundAdj;
	}

	public void setRoundAdj( Double RoundAdj) {
		this.RoundAdj = RoundAdj;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("RoundAdj"))
				.setValue(this.RoundAdj);
	}
	/**
	 * Returns nothing and only refreshes the IsRoundAdj field from the column. setTax and
	 * setFooter1Amt read the IsRoundAdj column directly rather than this field.
	 */
	public void getIsRoundAdj() {
		IsRoundAdj = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("IsRoundAdj")).getValue()
				.toString().equals("Y");
	}

	/**
	 * Swaps the backing row without re-reading anything. Getters that return only fields (getId,
	 * isUpload, getDtUploadDate, getDocNumber, getSourceDB) keep reporting the old row, and
	 * getDocKey does too until setDocKey is called.
	 */
	public void setMasterRow(DataRow row) {
		this.MasterRow = row;
	}

	/**
	 * Returns the field set by the constructor or setIsUpload without re-reading the IsUpload
	 * column.
	 */
	public boolean isUpload() {
		return IsUpload;
	}

	public void setIsUpload(boolean isUpload) {
		IsUpload = isUpload;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("IsUpload"))
				.setValue(isUpload ? "Y" : "N");
	}

	/**
	 * Returns the field only; changes made to the UploadDate column through the row are not picked
	 * up here.
	 */
	public Date getDtUploadDate() {
		return dtUploadDate;
	}

	/**
	 * The yyyy/MM/dd pattern keeps only the calendar date, so the time of day is lost when the row
	 * is saved. A null date throws inside the try and leaves the column unchanged.
	 */
	@SuppressLint("SimpleDateFormat")
	public void setDtUploadDate(Date dtUploadDate) {
		this.dtUploadDate = dtUploadDate;

		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			String docDate = df.format(dtUploadDate);

			MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("UploadDate"))
					.setValue(docDate);
		} catch (Exception ex) {
		}
	}

	/**
	 * Re-parses the DocDate column on each call; on a parse failure it returns the previously held
	 * date, which is Date(0) if none was ever parsed.
	 */
	@SuppressLint("SimpleDateFormat")
	public Date getDocDate() {
		try {
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			String DocDate = (MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("DocDate")).getValue()
					.toString());
			this.DocDate = df.parse(DocDate);
		} catch (Exception ex) {
		}
		return DocDate;
	}

	public void setDocDate(Date docDate) {
		DocDate = docDate;
		try {
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			String SysDate = df.format(docDate);
			MasterRow.getColumns().get(MasterRow.getColumnIndex("DocDate"))
					.setValue(SysDate);
		} catch (Exception ex) {
		}

	}

	@SuppressLint("SimpleDateFormat")
	public Date getDeliveryDate() {
		try {
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			String DeliveryDate = (MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("DeliveryDate")).getValue()
					.toString());
			this.DeliveryDate = df.parse(DeliveryDate);
		} catch (Exception ex) {
		}
		return DeliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		DeliveryDate = deliveryDate;

		try {
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			String SysDate = df.format(deliveryDate);
			MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliveryDate"))
					.setValue(SysDate);
		} catch (Exception ex) {
		}

	}

	public String getPhone1() {
		Phone1 = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("Phone1")).getValue().toString();
		return Phone1;
	}

	public void setPhone1(String phone1) {
		Phone1 = phone1;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("Phone1"))
				.setValue(Phone1);
	}

	public String getInvAddr1() {
		InvAddr1 = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("InvAddr1")).getValue()
				.toString();
		return InvAddr1;
	}

	public void setInvAddr1(String invAddr1) {
		InvAddr1 = invAddr1;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr1"))
				.setValue(InvAddr1);
	}

	public String getInvAddr2() {
		InvAddr2 = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("InvAddr2")).getValue()
				.toString();
		return InvAddr2;
	}

	public void setInvAddr2(String invAddr2) {
		InvAddr2 = invAddr2;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr2"))
				.setValue(InvAddr2);
	}

	public String getInvAddr3() {
		this.InvAddr3 = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("InvAddr3")).getValue()
				.toString();
		return InvAddr3;
	}

	public void setInvAddr3(String invAddr3) {
		InvAddr3 = invAddr3;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr3"))
				.setValue(InvAddr3);
	}

	public String getInvAddr4() {
		this.InvAddr4 = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("InvAddr4")).getValue()
				.toString();
		return InvAddr4;
	}

	public void setInvAddr4(String invAddr4) {
		InvAddr4 = invAddr4;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("InvAddr4"))
				.setValue(InvAddr4);
	}

	public String getDisplayTerm() {
		this.DisplayTerm = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("DisplayTerm")).getValue()
				.toString();
		return DisplayTerm;
	}

	public void setDisplayTerm(String displayTerm) {
		DisplayTerm = displayTerm;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("DisplayTerm"))
				.setValue(DisplayTerm);
	}

	public String getNote() {
		Note = MasterRow.getColumns().get(MasterRow.getColumnIndex("Note"))
				.getValue().toString();
		return Note;
	}

	public void setNote(String note) {
		this.Note = note;
		this.MasterRow.getColumns().get(MasterRow.getColumnIndex("Note"))
				.setValue(Note);
	}

	/**
	 * The cast requires a Double object in the Footer1Param column. setTax and setTotal call this
	 * outside their try blocks, so a String value there throws ClassCastException out of those
	 * setters before any NetTotal is derived.
	 */
	public Double getFooter1Param() {
		this.Footer1Param = ((Double) (MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("Footer1Param")).getValue())).doubleValue();
		return Footer1Param;
	}

	public void setFooter1Param(Double footer1Param) {
		this.Footer1Param = footer1Param;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Param"))
				.setValue(footer1Param);
	}

	/**
	 * Unboxes a cast Double, so a null or non-Double column value throws out of this getter.
	 */
	public double getFooter1Amt() {
		this.Footer1Amt = (Double) (MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("Footer1Amt")).getValue());
		return Footer1Amt;
	}

	/**
	 * Writes Footer1Amt, then derives NetTotal as (Total − footer1Amt) + Tax, plus RoundAdj when
	 * IsRoundAdj is "Y". Example: Total "100.00", Tax field 6.0, RoundAdj "0.02", IsRoundAdj "Y"
	 * and footer1Amt 10 give 90 + 0.02 + 6 = 96.02. Total, IsRoundAdj and RoundAdj come from
	 * columns, but Tax comes from the field.
	 */
	public void setFooter1Amt(double footer1Amt) {

		this.Footer1Amt = footer1Amt;
	
		MasterRow.getColumns().get(MasterRow.getColumnIndex("Footer1Amt"))
				.setValue(footer1Amt);

		String _Total = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("Total")).getValue().toString();

		String isRoundAdj = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("IsRoundAdj")).getValue()
				.toString();
		Double roundAdj = Convertion.StrToDbl(
				MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("RoundAdj")).getValue()
				.toString());
		// An empty Total string counts as 0 rather than throwing.
		Double Total = (_Total.length() > 0) ? Double.parseDouble(_Total) : 0;
		if (isRoundAdj.equals("Y"))
			this.NetTotal=(Total - footer1Amt) + roundAdj+ Tax;
		else
			this.NetTotal =(Total - footer1Amt) + Tax;

		// Writes the recomputed NetTotal back to the column; the local Total above shadows the
		// field, so the Total field is not changed.
		setNetTotal(NetTotal);
	

	}

	/**
	 * The cast requires a Double object in the Tax column; a null value throws when unboxed.
	 */
	public double getTax() {
		Tax = (Double) (MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("Tax")).getValue());
		return Tax;
	}

	/**
	 * Stores Tax, then rederives NetTotal. With Footer1Param > 0 it applies a discount; otherwise
	 * it adds optional rounding. The discount branch uses the Total field, not the Total column,
	 * so call getTotal or setTotal first if the column changed elsewhere.
	 */
	public void setTax(double tax) {
		this.Tax = tax;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("Tax"))
				.setValue(Tax);
		
		// The parameter is passed as text: Footer1Param 10.0 becomes "10.0" for an amount
		// discount, or "10.0%" for a percentage, chosen by whether IsDiscountByAmt is "Y".
		if (getFooter1Param()>0) {
			try {
				boolean IsDiscountByAmt = MasterRow.getColumns()
						.get(MasterRow.getColumnIndex("IsDiscountByAmt"))
						.getValue().toString().equals("Y");
				Double disc = 0.0;
				if (IsDiscountByAmt) {
					disc = IngeniousDiscount.CalcDiscount(Total, getFooter1Param() + "");
					// Only positive results are rounded. Locale.US keeps '.' as the decimal
					// separator; under a comma locale "%.2f" would give "180,50", which
					// Double.parseDouble rejects.
					if (disc > 0)
						disc = Double.parseDouble(String.format(Locale.US, "%.2f", disc));
				} else {
					disc = IngeniousDiscount.CalcDiscount(Total, getFooter1Param() + "%");
					if (disc > 0)
						disc = Double.parseDouble(String.format(Locale.US, "%.2f", disc));
				}

				// If CalcDiscount returns 180 for Total 200 and Tax is 12, Footer1Amt becomes 20
				// and NetTotal 192. The NetTotal that setFooter1Amt computes internally is
				// replaced by the next two lines.
				this.setFooter1Amt(Total - disc);
				NetTotal=disc+Tax;
				setNetTotal(this.NetTotal);

			} catch (Exception ex) {
			}
		} else {
			// The rounding flag is read from the column here, not from the IsRoundAdj field.
			boolean IsRoundAdj = MasterRow.getColumns()
					.get(MasterRow.getColumnIndex("IsRoundAdj")).getValue()
					.toString().equals("Y");
			if (IsRoundAdj) {
				// Stores the rounding result as RoundAdj and then reads it back through
				// getRoundAdj. If RoundToNearest5Cents returned 0.02 for Total + Tax = 105.98,
				// NetTotal would be 106.00.
				setRoundAdj(Convertion.RoundToNearest5Cents(Total + Tax));
				NetTotal = Total + Tax + getRoundAdj();
			} else
				NetTotal = Total + Tax;
			setNetTotal(NetTotal);
		}
		
	}

	/**
	 * The cast requires a Double object in the Total column, as setTotal writes; a String value
	 * throws ClassCastException.
	 */
	public double getTotal() {
		this.Total = (Double) (MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("Total")).getValue());
		return Total;
	}

	/**
	 * Stores Total and derives NetTotal with tax and without rounding: the discounted amount when
	 * Footer1Param > 0, otherwise Total itself, plus Tax, as setTax does.
	 */
	public void setTotal(double total) {
		this.Total = total;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("Total"))
				.setValue(Total);

		// Auto Calculate Footer1
		if (getFooter1Param()>0) {
			// Only the discount computation is guarded; any exception in it is swallowed, leaving
			// NetTotal and Footer1Amt at whatever they held before.
			try {
				boolean IsDiscountByAmt = MasterRow.getColumns()
						.get(MasterRow.getColumnIndex("IsDiscountByAmt"))
						.getValue().toString().equals("Y");
				Double disc = Double.valueOf(0.0);
				if (IsDiscountByAmt) {
					disc = IngeniousDiscount.CalcDiscount(Total, getFooter1Param().toString() + "");
					if (disc > 0)
						disc = Double.parseDouble(String.format(Locale.US, "%.2f", disc));
				} else {
					disc = IngeniousDiscount.CalcDiscount(Total, getFooter1Param().toString()+ "%");
					if (disc > 0)
						disc = Double.parseDouble(String.format(Locale.US, "%.2f", disc));
				}

				// A value already rounded to two places in the branch above is left unchanged by
				// this second rounding.
				if (disc > 0) {
					disc = Double.parseDouble(String.format(Locale.US, "%.2f", disc));
				}

				setFooter1Amt(Total - disc);
				this.NetTotal = disc + Tax;
				setNetTotal(NetTotal);
			} catch (Exception ex) {

			}

		} else {
			// Tax here is the field, so if the Tax column was changed directly, call getTax or
			// setTax first or NetTotal will use the stale amount.
			this.NetTotal = Total + Tax;
			setNetTotal(NetTotal);
		}
	}

	/**
	 * Returns the field only; the DocNumber column is not re-read after construction.
	 */
	public int getDocNumber() {
		return DocNumber;
	}

	public void setDocNumber(int docNumber) {
		DocNumber = docNumber;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("DocNumber"))
				.setValue(DocNumber);
	}

	public String getSalesLocation() {
		SalesLocation = MasterRow.getColumns()
				.get(MasterRow.getColumnIndex("SalesLocation")).getValue()
				.toString();
		return SalesLocation;
	}

	public void setSalesLocation(String salesLocation) {
		SalesLocation = salesLocation;

		MasterRow.getColumns().get(MasterRow.getColumnIndex("SalesLocation"))
				.setValue(SalesLocation);
	}

	public Enumeration.IngeniousSourceDB getSourceDB() {
		return SourceDB;
	}

	/**
	 * Returns the live row, so column changes a caller makes through it are seen by the getters
	 * that re-read columns but not by the field-only getters.
	 */
	@Override
	public DataRow getMasterRow() {
		return MasterRow;
	}
	
	
	/**
	 * Returns a fixed string literal and touches no state; nothing in this class calls it.
	 */
	public String CreatedBy()
	{
		return "Jordan Pike 2015";
	}

}
