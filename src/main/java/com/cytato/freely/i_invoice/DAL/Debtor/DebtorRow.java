/*
 * Holds a set of debtor text fields, such as account number, company name, addresses, area and
 * price category, filled from either a DataRow or a database Cursor. The DataRow constructor keeps
 * the given row and copies named column values into the fields. The Cursor constructor first
 * builds a temporary table with matching columns, copies the cursor's values into a new row of it,
 * and then copies the fields from that row the same way. Both copy in a fixed order inside one try
 * block, so a failure part-way keeps the fields already set and leaves the rest at their defaults.
 * Many getters return "" for the stored text "null".
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import android.database.Cursor;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public abstract class DebtorRow implements IFreelyData {

    /**
     * Each constructor sets this before any copying. getMasterRow therefore returns the source
     * row, or the temporary row, even when later reads fail.
     */
    private DataRow MasterRow = null;
    /**
     * Text fields start as "" so the getters that call toString on them work even when a
     * constructor copies nothing. Passing null to a setter makes those filtering getters throw
     * NullPointerException.
     */
    private String AccNo = "";
    private String CompanyName = "";
    private String CurrencyCode = "";
    private String Address1 = "";
    private String Address2 = "";
    private String Address3 = "";
    private String Address4 = "";
    private String DeliverAddr1 = "";
    private String DeliverAddr2 = "";
    private String DeliverAddr3 = "";
    private String DeliverAddr4 = "";
    private String DisplayTerm = "";
    private String PriceCategory = "";
    private String AreaCode = "";
    private String DebtorType = "";
    private String MultiPrice = "";

    private String Phone1 = "";
    private String Phone2 = "";

    private String Desc2 = "";

    /**
     * Neither constructor reads this flag or IsActive, so both stay false until their setters run.
     */
    private boolean IsGroupCompany;

    private boolean IsActive = false;

    /**
     * Neither constructor reads an amount, so this stays 0.0 until setOutstandingAmt is called; a
     * null passed to that setter reaches callers unchanged.
     */
    private Double OutstandingAmt = 0.0;

    /**
     * This class has no setter for this field, so every instance reports SQLLite.
     */
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

    public String getMultiPrice() {
        // Returns "" when the stored text is the literal four letters "null": a stored "null"
        // reads as "" while "A1" reads as "A1". The address, delivery address, phone, area, price
        // category and Desc2 getters repeat the same check.
        if (this.MultiPrice.toString().equals("null")) return ""; else return this.MultiPrice;
    }
    public void setMultiPrice(String multiprice) {
        this.MultiPrice = multiprice;
    }

    public String getDebtorType() {
        return DebtorType;
    }
    public void setDebtorType(String debtorType) {
        this.DebtorType = debtorType;
    }

    /**
     * Returned as stored, without the "null" check used by the neighbouring getters; the same
     * holds for DebtorType, CurrencyCode, AccNo and CompanyName.
     */
    public String getDisplayTerm() {
        return DisplayTerm;
    }
    public void setDisplayTerm(String displayTerm) {
        this.DisplayTerm = displayTerm;
    }

    public String getAreaCode() {
        if (this.AreaCode.toString().equals("null")) return ""; else return this.AreaCode;
    }
    public void setAreaCode(String areaCode) {
        this.AreaCode = areaCode;
    }

    public String getPriceCategory(){
        if (this.PriceCategory.toString().equals("null")) return ""; else return this.PriceCategory;
    }
    public void setPriceCategory(String value){
        this.PriceCategory = value;
    }

    public String getPhone1() {
        if (this.Phone1.toString().equals("null")) return ""; else return this.Phone1;
    }
    public void setPhone1(String value) {
        this.Phone1 = value;
    }

    public String getPhone2() {
        if (this.Phone2.toString().equals("null")) return ""; else return this.Phone2;
    }
    public void setPhone2(String value) {this.Phone2 = value;}

    public String getDesc2() {
        if (this.Desc2.toString().equals("null")) return ""; else return this.Desc2;
    }
    public void setDesc2(String value) {this.Desc2 = value;}

    public boolean isGroupCompany() {
        return IsGroupCompany;
    }
    public void setGroupCompany(boolean groupCompany) {
        IsGroupCompany = groupCompany;
    }

    public boolean isActive(){
        return this.IsActive;
    }
    public void setActive(boolean isActive){
        this.IsActive = isActive;
    }

    public Double getOutstandingAmt(){
        return this.OutstandingAmt;
    }
    public void setOutstandingAmt(Double value){ this.OutstandingAmt = value;}

    public String getDeliverAddr1()
    {
        if (this.DeliverAddr1.toString().equals("null")) return ""; else return this.DeliverAddr1;
    }
    public void setDeliverAddr1(String deliveraddr1)
    {
        this.DeliverAddr1 = deliveraddr1;
    }

    public String getDeliverAddr2()
    {
        if (this.DeliverAddr2.toString().equals("null")) return ""; else return this.DeliverAddr2;
    }
    public void setDeliverAddr2(String deliveraddr2)
    {
        this.DeliverAddr2 = deliveraddr2;
    }

    public String getDeliverAddr3()
    {
        if (this.DeliverAddr3.toString().equals("null")) return ""; else return this.DeliverAddr3;
    }
    public void setDeliverAddr3(String deliveraddr3)
    {
        this.DeliverAddr3 = deliveraddr3;
    }

    public String getDeliverAddr4()
    {
        if (this.DeliverAddr4.toString().equals("null")) return ""; else return this.DeliverAddr4;
    }
    public void setDeliverAddr4(String deliveraddr4)
    {
        this.DeliverAddr4 = deliveraddr4;
    }

    public String getAddress1()
    {
        if (this.Address1.toString().equals("null")) return ""; else return this.Address1;
    }
    public void setAddress1(String address1)
    {
        this.Address1 = address1;
    }

    public String getAddress2()
    {
        if (this.Address2.toString().equals("null")) return ""; else return this.Address2;
    }
    public void setAddress2(String address2)
    {
        this.Address2 = address2;
    }

    public String getAddress3()
    {
        if (this.Address3.toString().equals("null")) return ""; else return this.Address3;
    }
    public void setAddress3(String address3)
    {
        this.Address3 = address3;
    }

    public String getAddress4()
    {
        if (this.Address4.toString().equals("null")) return ""; else return this.Address4;
    }
    public void setAddress4(String address4)
    {
        this.Address4 = address4;
    }

    public String getCurrencyCode()
    {
        return CurrencyCode;
    }
    public void setCurrencyCode(String currencyCode)
    {
        this.CurrencyCode = currencyCode;
    }

    public String getAccNo()
    {
        return AccNo;
    }
    public void setAccNo(String accNo)
    {
        AccNo = accNo;
    }

    public String getCompanyName()
    {
        return CompanyName;
    }
    public void setCompanyName(String companyName)
    {
        CompanyName = companyName;
    }

    /**
     * Required by IFreelyData. It returns the row given to, or built by, the constructor, which is
     * null if the constructor failed before assigning it.
     */
    @Override
    public DataRow getMasterRow(){
        return this.MasterRow;
    }

    public Enumeration.IngeniousSourceDB getSourceDB()
    {
        return SourceDB;
    }
    /**
     * Each field is read by looking up the column's index by name, taking that column's value and
     * calling toString on it. The reads run in the order written, all inside one try. If, say, the
     * DisplayTerm lookup throws, CurrencyCode through PriceCategory are already set while
     * DisplayTerm, DebtorType, Phone1 and MultiPrice keep "". A null masterRow leaves every field
     * at its default. Phone2 and Desc2 are not read here.
     */
    public DebtorRow(DataRow masterRow){
        try {
            this.MasterRow = masterRow;

            this.CurrencyCode = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("CurrencyCode")).getValue().toString();
            this.AccNo = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("AccNo")).getValue().toString();
            this.CompanyName = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("CompanyName")).getValue().toString();
            this.Address1 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Address1")).getValue().toString();
            this.Address2 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Address2")).getValue().toString();
            this.Address3 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Address3")).getValue().toString();
            this.Address4 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Address4")).getValue().toString();
            this.DeliverAddr1 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr1")).getValue().toString();
            this.DeliverAddr2 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr2")).getValue().toString();
            this.DeliverAddr3 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr3")).getValue().toString();
            this.DeliverAddr4 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DeliverAddr4")).getValue().toString();
            this.AreaCode = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("AreaCode")).getValue().toString();
            this.PriceCategory =  this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("PriceCategory")).getValue().toString();
            this.DisplayTerm = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DisplayTerm")).getValue().toString();
            this.DebtorType = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("DebtorType")).getValue().toString();

            this.Phone1 = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("Phone1")).getValue().toString();
            this.MultiPrice = this.MasterRow.getColumns().get(this.MasterRow.getColumnIndex("MultiPrice")).getValue().toString();
        } catch (Exception ex) {
        }
    }
    /**
     * Expects a Cursor already positioned on a row, as Cursor.getString needs. The temporary table
     * has sixteen text columns, one for each field copied below. DisplayTerm has no column, so it
     * keeps "" on this path.
     */
    public DebtorRow(Cursor cr){

        try {

            DataTable tmpTbl = new DataTable("DebtorCode");
            tmpTbl.AddColumn(new DataColumn("AccNo", String.class));
            tmpTbl.AddColumn(new DataColumn("CompanyName", String.class));
            tmpTbl.AddColumn(new DataColumn("CurrencyCode", String.class));
            tmpTbl.AddColumn(new DataColumn("Address1", String.class));
            tmpTbl.AddColumn(new DataColumn("Address2", String.class));
            tmpTbl.AddColumn(new DataColumn("Address3", String.class));
            tmpTbl.AddColumn(new DataColumn("Address4", String.class));
            tmpTbl.AddColumn(new DataColumn("DeliverAddr1", String.class));
            tmpTbl.AddColumn(new DataColumn("DeliverAddr2", String.class));
            tmpTbl.AddColumn(new DataColumn("DeliverAddr3", String.class));
            tmpTbl.AddColumn(new DataColumn("DeliverAddr4", String.class));
            tmpTbl.AddColumn(new DataColumn("AreaCode", String.class));
            tmpTbl.AddColumn(new DataColumn("PriceCategory", String.class));
            tmpTbl.AddColumn(new DataColumn("DebtorType", String.class));
            tmpTbl.AddColumn(new DataColumn("Phone1", String.class));
            tmpTbl.AddColumn(new DataColumn("MultiPrice", String.class));

            MasterRow = tmpTbl.NewRow();

            // Runs over every column of the new row (i <= size - 1 is the same as i < size) and
            // copies the cursor value whose column name matches. Cursor.getColumnIndex gives -1
            // for a name the cursor lacks, so that column is skipped.
            for(int i = 0; i<= MasterRow.getColumns().size() - 1;i++) {

                DataColumn tmpCol = MasterRow.getColumns().get(i);

                // The per-column try skips one bad column without stopping the loop. A SQL NULL
                // makes getString return null and the toString call throw, so that column keeps
                // the value NewRow gave it.
                try {

                    if (cr.getColumnIndex(tmpCol.getColumnName())>=0){
                        tmpCol.setValue(cr.getString(cr.getColumnIndex(tmpCol.getColumnName())).toString());
                    }

                } catch (Exception ex) { }//ignore
            }

            // Same ordered copy as the DataRow constructor, now from the temporary row. If a
            // column holds a value whose toString cannot run, the copy stops there and later
            // fields keep their defaults.
            this.CurrencyCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("CurrencyCode")).getValue().toString();
            this.AccNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("AccNo")).getValue().toString();
            this.CompanyName = MasterRow.getColumns().get(MasterRow.getColumnIndex("CompanyName")).getValue().toString();
            this.Address1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("Address1")).getValue().toString();
            this.Address2 = MasterRow.getColumns().get(MasterRow.getColumnIndex("Address2")).getValue().toString();
            this.Address3 = MasterRow.getColumns().get(MasterRow.getColumnIndex("Address3")).getValue().toString();
            this.Address4 = MasterRow.getColumns().get(MasterRow.getColumnIndex("Address4")).getValue().toString();
            this.DeliverAddr1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr1")).getValue().toString();
            this.DeliverAddr2 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr2")).getValue().toString();
            this.DeliverAddr3 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr3")).getValue().toString();
            this.DeliverAddr4 = MasterRow.getColumns().get(MasterRow.getColumnIndex("DeliverAddr4")).getValue().toString();
            this.AreaCode = MasterRow.getColumns().get(MasterRow.getColumnIndex("AreaCode")).getValue().toString();
            this.PriceCategory = MasterRow.getColumns().get(MasterRow.getColumnIndex("PriceCategory")).getValue().toString();
            this.DebtorType = MasterRow.getColumns().get(MasterRow.getColumnIndex("DebtorType")).getValue().toString();
            this.Phone1 = MasterRow.getColumns().get(MasterRow.getColumnIndex("Phone1")).getValue().toString();
            this.MultiPrice = MasterRow.getColumns().get(MasterRow.getColumnIndex("MultiPrice")).getValue().toString();

        } catch (Exception e) {
            // The message is fetched and discarded, so the constructor returns normally with
            // whatever fields were set before the failure.
            e.getMessage();
        }
    }


}
