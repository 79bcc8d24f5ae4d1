/*
 * Holds one device's registration record (identity, project, three format strings, a key, approval
 * and validity flags, register date and location), filled through setters and read back through
 * getters. JsonDevice turns part of it into a JSON string, passing the date through
 * getRegisterDateString so it is written as formatted text. No call order is required: unset
 * string fields are left out of the JSON, because org.json drops null values, and unset flags go
 * out as false.
 */
package com.cytato.freely.i_invoice.FreelyClass.FreelyService;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class IngeniousAndroidDevice {
    String DeviceID;
    String DeviceModel;
    String DeviceName;
    String ProjectCode;
    String ProjectName;
    String RCVFormat;
    String ISSFormat;
    String ADJFormat;
    String IngeniousKey;
    boolean IsApproved;
    boolean IsValid ;
    Date RegisterDate;
    String Location;

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getRCVFormat() {
        return RCVFormat;
    }

    public String getISSFormat() {
        return ISSFormat;
    }

    public String getADJFormat() {
        return ADJFormat;
    }

    public void setRCVFormat(String RCVFormat) {
        this.RCVFormat = RCVFormat;
    }

    public void setISSFormat(String ISSFormat) {
        this.ISSFormat = ISSFormat;
    }

    public void setADJFormat(String ADJFormat) {
        this.ADJFormat = ADJFormat;
    }

    public IngeniousAndroidDevice() {

    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String DeviceModel) {
        this.DeviceModel = DeviceModel;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String ProjectCode) {
        this.ProjectCode = ProjectCode;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public String getIngeniousKey() {
        return IngeniousKey;
    }

    public void setIngeniousKey(String IngeniousKey) {
        this.IngeniousKey = IngeniousKey;
    }

    public boolean isApproved() {
        return IsApproved;
    }

    public void setIsApproved(boolean IsApproved) {
        this.IsApproved = IsApproved;
    }

    public boolean isValid() {
        return IsValid;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }


    public Date getRegisterDate() {
        return RegisterDate;
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter state is shared. The pattern
     * is year/month/day with a 24-hour clock, in the device's default time zone.
     */
    public String getRegisterDateString() {
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // A missing date falls back to the epoch, Date(0), so the JSON still gets a date string.
        // In a UTC time zone that prints 1970/01/01 00:00:00.
        if (RegisterDate != null)
            return mFormat.format(RegisterDate);
        else
            return mFormat.format(new Date(0));
    }

    public void setRegisterDate(Date RegisterDate) {
        this.RegisterDate = RegisterDate;
    }

    /**
     * Location and the three format fields are not written. The key is stored under the name
     * FreelyKey, not IngeniousKey, and both flags go in as JSON booleans.
     */
    public String JsonDevice() {
        JSONObject mResult = new JSONObject();
        // If any put throws, the empty catch ends the filling and the object built so far is still
        // returned, so a failure shows up only as missing keys.
        try {
            mResult.put("DeviceID", this.getDeviceID());
            mResult.put("DeviceName", this.getDeviceName());
            mResult.put("DeviceModel", this.getDeviceModel());
            mResult.put("ProjectCode", this.getProjectCode());
            mResult.put("ProjectName", this.getProjectName());
            mResult.put("RegisterDate", this.getRegisterDateString());
            mResult.put("IsApproved", this.isApproved());
            mResult.put("FreelyKey", this.getIngeniousKey());
            mResult.put("IsValid", this.isValid());
        } catch (Exception ex) {
            }
        return mResult.toString();
    }
}
