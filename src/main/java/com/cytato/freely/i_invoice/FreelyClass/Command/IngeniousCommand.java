/*
 * Holds the state of a command against one table: a database connection fixed at construction,
 * plus a data table, a SQLite data adapter and a table name. Those three start null or empty and
 * are only filled through their setters.
 */
package com.cytato.freely.i_invoice.FreelyClass.Command;

import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

public class IngeniousCommand {

    private DBConn _DBConn = null;
    private DataTable _DataTable = null;
    private SQLLiteDataAdapter _SQLLiteDataAdapter = null;
    private String _TableName = "";

    /**
     * Stores the connection as passed, null included; the table, adapter and name keep their
     * initial values until their setters are called.
     */
    public IngeniousCommand(DBConn dbconn) {
        _DBConn = dbconn;
    }

    public DBConn getDBConn() {
        return _DBConn;
    }

    public void setDBConn(DBConn DBConn) {
        this._DBConn = DBConn;
    }

    /**
     * Returns null until setDataTable has been called.
     */
    public DataTable getDataTable() {
        return _DataTable;
    }

    public void setDataTable(DataTable DataTable) {
        this._DataTable = DataTable;
    }

    public SQLLiteDataAdapter getSQLLiteDataAdapter() {
        return _SQLLiteDataAdapter;
    }

    public void setSQLLiteDataAdapter(SQLLiteDataAdapter SQLLiteDataAdapter) {
        this._SQLLiteDataAdapter = SQLLiteDataAdapter;
    }

    public String getTableName() {
        return _TableName;
    }

    /**
     * Stores the name without validation, so an empty or null name is kept as is.
     */
    public void setTableName(String TableName) {
        this._TableName = TableName;
    }

    public long Save() {
        return -1;
    }

    public void Delete(int RowIndex) {

    }

    public void ClearData() {

    }

    public void DefaultValue() {

    }
}
