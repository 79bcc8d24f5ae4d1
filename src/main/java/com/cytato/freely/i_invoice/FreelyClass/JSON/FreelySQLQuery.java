/*
 * Carries an SQL string, one parameter and a timeout, and serializes the SQL and the parameter to
 * JSON.
 */
package com.cytato.freely.i_invoice.FreelyClass.JSON;

import org.json.JSONObject;

public class FreelySQLQuery {
    String SQL;
    String Param = "";
    /**
     * The timeout defaults to 30000 and stays only on the object; JsonSQL does not include it.
     */
    int TimeOut = 30000;

    public FreelySQLQuery(String SQL) {
        this.SQL = SQL;
    }

    public FreelySQLQuery(String SQL, String Param) {
        this.SQL = SQL;
        this.Param = Param;
    }

    public String getSQL() {
        return SQL;
    }

    public int getTimeOut() {
        return TimeOut;
    }

    public String getParam() {
        return Param;
    }

    public void setParam(String Param) {
        this.Param = Param;
    }

    public void setSQL(String SQL) {
        this.SQL = SQL;
    }

    public void setTimeOut(int timeOut) {
        TimeOut = timeOut;
    }

    public String JsonSQL() {
        JSONObject mResult = new JSONObject();
        try {
            mResult.put("SQL", getSQL());
            // The parameter goes under the key Param1. It defaults to an empty string, so the key
            // is present unless a setter stored null.
            mResult.put("Param1", getParam());
        } catch (Exception ex) {

        }
        return mResult.toString();
    }
}
