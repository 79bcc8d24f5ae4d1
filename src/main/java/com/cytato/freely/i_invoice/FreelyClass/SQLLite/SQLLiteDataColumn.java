/*
 * Describes a column by its name and Java class, with a no-argument constructor for setting both
 * later and a second one that sets both at once.
 */
package com.cytato.freely.i_invoice.FreelyClass.SQLLite;

public class SQLLiteDataColumn {

    public Class getDataType() {
        return DataType;
    }

    public void setDataType(Class dataType) {
        DataType = dataType;
    }

    private Class DataType;

    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    private String ColumnName;

    public SQLLiteDataColumn(){

    }

    public SQLLiteDataColumn(Class DataType, String ColumnName) {
        this.DataType = DataType;
        this.ColumnName = ColumnName;
    }
}
