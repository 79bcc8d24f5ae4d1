/*
 * Holds an image string and where it belongs (document key, table and column) plus a device ID,
 * and turns them into one JSON string. The constructor resets every field to the same defaults as
 * the initializers: empty strings and a DocKey of -1.
 */
package com.cytato.freely.i_invoice.FreelyClass.JSON;

import org.json.JSONObject;

public class FreelyUploadImage {
    private String ConvertImage;
    /**
     * A DocKey left at its default is written to the JSON as -1.
     */
    private long _DocKey = -1;
    private String TableName = "";
    private String ColumnName = "";
    private String DeviceID = "";

    public FreelyUploadImage() {
        ConvertImage = "";
        _DocKey = -1;
        TableName = "";
        ColumnName = "";
        DeviceID = "";
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    public String getTableName() {
        return TableName;
    }

    public String getColumnName() {
        return ColumnName;
    }

    public String getConvertImage() {
        return ConvertImage;
    }

    public void setConvertImage(String convertImage) {
        ConvertImage = convertImage;
    }

    public long getDocKey() {
        return _DocKey;
    }

    public void setDocKey(long docKey) {
        _DocKey = docKey;
    }

    public String JsonFreelyUploadImage() {
        JSONObject mResult = new JSONObject();
        try {
            // Fields are read directly rather than through the getters. Because they default to
            // empty strings, all five keys appear unless a setter stored null.
            mResult.put("Image", ConvertImage);
            mResult.put("DocKey", _DocKey);
            mResult.put("TableName", TableName);
            mResult.put("ColumnName", ColumnName);
            mResult.put("DeviceID", DeviceID);
        } catch (Exception ex) {

        }

        return mResult.toString();
    }
}
