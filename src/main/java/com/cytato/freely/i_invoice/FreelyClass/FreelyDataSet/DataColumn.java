/*
 * Holds one named, typed value and notifies registered listeners each time the value is set. When
 * nothing has been set, getValue substitutes a default chosen by the column's type. DataRow
 * registers itself on its own column copies to track edits. DataTable reads the position field and
 * the case-insensitive ordering to look up column indexes by name.
 */
package com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;

public class DataColumn implements Comparable<DataColumn>{
    public DataColumn(String ColumnName, Class DataType) {
        this.ColumnName = ColumnName;
        this.DataType = DataType;
    }

    private int Postion = -1;

    public int getPostion() {
        return Postion;
    }

    public void setPostion(int postion) {
        Postion = postion;
    }


    @Override
    public String toString() {
        // Any exception while formatting, for example from a value's toString, yields an empty
        // string instead.
        try {
            return String.format("%s -> %s", this.ColumnName, this.getValue().toString());
        } catch (Exception e) {
            return "";
        }

    }

    public DataColumn(String ColumnName, Class DataType, Object DefaultValue) {
        this.ColumnName = ColumnName;
        this.DataType = DataType;
        this.DefaultValue = DefaultValue;
    }

    /**
     * Handlers are compared with equals, so registering the same handler twice leaves one entry
     * and it is called once per change.
     */
    private ArrayList<OnColumnChangedArgs> OnColumnChangedHandler = new ArrayList<OnColumnChangedArgs>();

    public synchronized void addOnColumnChangedHandler(OnColumnChangedArgs args) {
        if (!OnColumnChangedHandler.contains(args)) {
            OnColumnChangedHandler.add(args);
        }
    }

    Object DefaultValue;

    public Object getDefaultValue() {
        return DefaultValue;
    }

    private void RaiseEvent(Object sender, String ColumnName) {

        ArrayList<OnColumnChangedArgs> handlers = null;
        synchronized (this) {
            if (this.OnColumnChangedHandler.size() == 0) {
                return;
            }
            // The list is copied under the lock so handlers run outside it, and a handler that
            // registers another handler cannot disturb the loop in progress.
            handlers = (ArrayList<OnColumnChangedArgs>) this.OnColumnChangedHandler.clone();
        }

        for (OnColumnChangedArgs hander : handlers) {
            hander.OnColumnChangedEvgs(sender, ColumnName);
        }
    }

    public void setDefaultValue(Object defaultValue) {
        DefaultValue = defaultValue;
    }

    Object Value = null;

    /* Falls back to a type-dependent default when no value has been set */
    public Object getValue() {
        if (Value == null) {
            if (getDataType() == String.class) {
                return "";
            }

            // Only primitive int.class matches here; Integer.class falls through to the final
            // branch and gets "" rather than 0.
            if (getDataType() == int.class) {
                return 0;
            }

            if (getDataType() == Date.class) {
                return new Date(0);
            }

            // Float and Double both get a Double 0.0, not a Float.
            if ((getDataType() == Float.class) || (getDataType() == Double.class)) {
                return 0.0;
            }

            if ((getDataType() == Long.class)) {
                return 0L;
            } else {
                return "";
            }

        } else {
            return Value;
        }
    }

    /**
     * The event fires on every call, even when the new value equals the old one.
     */
    public void setValue(Object value) {
        this.Value = value;
        RaiseEvent(this, this.getColumnName());
    }

    String ColumnName = "";

    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    Class DataType;

    public Class getDataType() {
        return DataType;
    }

    public void setDataType(Class dataType) {
        DataType = dataType;
    }

    @Override
    public int compareTo(@NonNull DataColumn another) {
        // Upper-casing both names makes "qty" and "Qty" compare equal, which the binary search in
        // DataTable relies on.
        return this.getColumnName().toUpperCase().compareTo(another.getColumnName().toUpperCase());
    }
}
