/*
 * Wraps one filtering string and renders it as JSON under the single key Filtering.
 */
package com.cytato.freely.i_invoice.FreelyClass.JSON;

import org.json.JSONObject;

public class FreelyImageInformation {
    String Filtering;

    public String getFiltering() {
        return Filtering;
    }

    public void setFiltering(String filtering) {
        Filtering = filtering;
    }

    /**
     * A null Filtering gives an empty object, {}, because put drops null values.
     */
    public String JsonFreelyImageInformation() {
        JSONObject mResult = new JSONObject();
        try {
            mResult.put("Filtering", getFiltering());
        } catch (Exception ex) {

        }

        return mResult.toString();
    }
}
