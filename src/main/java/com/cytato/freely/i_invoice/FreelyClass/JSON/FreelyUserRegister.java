/*
 * Collects a user's account details along with device and project identifiers and serializes them
 * into one JSON string. Fields are set one by one through setters, and JsonFreelyUserRegister
 * reads them back through the getters in a fixed order. Every field starts null, so any value not
 * set before serializing is left out of the JSON.
 */
package com.cytato.freely.i_invoice.FreelyClass.JSON;

import org.json.JSONObject;

public class FreelyUserRegister {
    String UserID;
    String Password;
    String Email;
    String Name;
    String MobileNo;
    String CompanyName;
    String DeviceID;
    String DeviceName;
    String DeviceModel;
    String ProjectCode;
    String FreelyKey;

    /**
     * Ten keys are written; DeviceName has a field and accessors but is not among them. FreelyKey
     * is the same key name the device record uses for its IngeniousKey value.
     */
    public String JsonFreelyUserRegister() {
        JSONObject mResult = new JSONObject();
        // A failing put ends the try early and the empty catch returns what was built so far, so
        // later keys such as FreelyKey go missing without any error.
        try {
            mResult.put("UserID", getUserID());
            mResult.put("Password", getPassword());
            mResult.put("Email", getEmail());
            mResult.put("Name", getName());
            mResult.put("MobileNo", getMobileNo());
            mResult.put("CompanyName", getCompanyName());
            mResult.put("DeviceID", getDeviceID());
            mResult.put("DeviceModel", getDeviceModel());
            mResult.put("ProjectCode", getProjectCode());
            mResult.put("FreelyKey", getFreelyKey());
        } catch (Exception ex) {

        }
        return mResult.toString();
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public String getFreelyKey() {
        return FreelyKey;
    }

    public void setFreelyKey(String freelyKey) {
        FreelyKey = freelyKey;
    }
}
