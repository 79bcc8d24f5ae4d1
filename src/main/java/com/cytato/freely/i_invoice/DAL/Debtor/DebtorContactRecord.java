/*
 * Wraps one contact row from the framework's DataRow as plain string fields. The constructor
 * copies each column by name once, and the getters and setters then work only on those copies.
 * Every string getter turns the stored text "null" into an empty string and keeps that change in
 * the field.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public class DebtorContactRecord implements IFreelyData {
    private DataRow MasterRow = null;
    private String AccNo = "";
    private String Name = "";
    private String Department = "";
    private String Title = "";
    private String MobilePhone = "";
    private String DirectPhone = "";
    private String DirectFax = "";
    private String EmailAddress = "";
    private String IMAddress = "";
    /**
     * Not read from the row, so it stays 0 until setOpeningBonusPoint is called.
     */
    private Integer OpeningBonusPoint = 0;

    public DebtorContactRecord(DataRow aRow) {
        // Columns are read in order, and any failure, such as a missing column or a null value
        // whose toString throws, ends the whole block. The failing field and every later one keep
        // their "" defaults: if Title cannot be read, MobilePhone through IMAddress stay empty
        // too.
        try {
            MasterRow = aRow;

            AccNo = MasterRow.getColumns().get(MasterRow.getColumnIndex("AccNo")).getValue().toString();
            Name = MasterRow.getColumns().get(MasterRow.getColumnIndex("Name")).getValue().toString();
            Department = MasterRow.getColumns().get(MasterRow.getColumnIndex("Department")).getValue().toString();
            Title = MasterRow.getColumns().get(MasterRow.getColumnIndex("Title")).getValue().toString();
            MobilePhone = MasterRow.getColumns().get(MasterRow.getColumnIndex("MobilePhone")).getValue().toString();
            DirectPhone = MasterRow.getColumns().get(MasterRow.getColumnIndex("DirectPhone")).getValue().toString();
            DirectFax = MasterRow.getColumns().get(MasterRow.getColumnIndex("DirectFax")).getValue().toString();
            EmailAddress = MasterRow.getColumns().get(MasterRow.getColumnIndex("EmailAddress")).getValue().toString();
            IMAddress = MasterRow.getColumns().get(MasterRow.getColumnIndex("IMAddress")).getValue().toString();
        } catch (Exception ex) {
        }
    }

    @Override
    public DataRow getMasterRow() {
        return null;
    }

    public String getAccNo() {
        // A value held as the text "null" is rewritten to "" here, so later reads return ""
        // directly. Because this check calls toString on the field, setAccNo must not receive
        // null; the other string getters follow the same rule.
        if (AccNo.toString().equals("null"))
            AccNo = "";
        return AccNo;
    }

    public void setAccNo(String accNo) {
        AccNo = accNo;
    }

    public String getName() {
        if (Name.toString().equals("null"))
            Name = "";
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDepartment() {
        if (Department.toString().equals("null"))
            Department = "";
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getTitle() {
        if (Title.toString().equals("null"))
            Title = "";
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMobilePhone() {
        if (MobilePhone.toString().equals("null"))
            MobilePhone = "";
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getDirectPhone() {
        if (DirectPhone.toString().equals("null"))
            DirectPhone = "";
        return DirectPhone;
    }

    public void setDirectPhone(String directPhone) {
        DirectPhone = directPhone;
    }

    public String getDirectFax() {
        if (DirectFax.toString().equals("null"))
            DirectFax = "";
        return DirectFax;
    }

    public void setDirectFax(String directFax) {
        DirectFax = directFax;
    }

    public String getEmailAddress() {
        if (EmailAddress.toString().equals("null"))
            EmailAddress = "";
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getIMAddress() {
        if (IMAddress.toString().equals("null"))
            IMAddress = "";
        return IMAddress;
    }

    public void setIMAddress(String IMAddress) {
        this.IMAddress = IMAddress;
    }

    /**
     * Returns the value as set, with no "null" rewrite, so it can be null if setOpeningBonusPoint
     * received null.
     */
    public Integer getOpeningBonusPoint() {
        return OpeningBonusPoint;
    }

    public void setOpeningBonusPoint(Integer openingBonusPoint) {
        OpeningBonusPoint = openingBonusPoint;
    }
}
