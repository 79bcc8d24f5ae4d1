/*
 * Contract for a table-backed type: it names its table, primary key columns and creator, builds
 * its SQL, fills itself, writes updates returning a long, and binds a DataRow into a
 * SQLiteStatement.
 */
package com.cytato.freely.i_invoice.FreelyClass.SQLLite;

import android.database.sqlite.SQLiteStatement;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

import java.util.List;

public interface ISQLLite {

    public String TableName();

    public List<String> PrimaryKey();

    public String CreatedBy();

    public void GenerateSQLQuery();

    public void Fill();

    public long Update();

    public void FieldMapping(DataRow oRow,SQLiteStatement oSQLiteStatement);

}
