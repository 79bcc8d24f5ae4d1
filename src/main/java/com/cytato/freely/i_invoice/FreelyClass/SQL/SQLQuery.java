/*
 * Carries an SQL statement with a table name, a key and a field flag, all fixed at construction
 * and read back through accessors.
 */
package com.cytato.freely.i_invoice.FreelyClass.SQL;

public class SQLQuery {

    public SQLQuery(String sSQL, String TableName, String Key, boolean IsField){
        _sSQL=sSQL;
        _bIsField=IsField;
        _sKey=Key;
        _TableName=TableName;
    }
    String  _sSQL            ="";
    String  _sKey            ="";
    String  _TableName       ="";
    boolean _bIsField        =false;

    public String SQL(){
        return _sSQL;
    }

    public String Key(){
        return _sKey;
    }


    public boolean IsField(){
        return _bIsField;
    }


    public String TableName(){
        return _TableName;
    }

    /**
     * Returns an empty string for every instance; no creator value is stored.
     */
    public String CreatedBy() {
        return "";
    }


}
