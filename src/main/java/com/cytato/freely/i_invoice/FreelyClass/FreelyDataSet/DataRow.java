/*
 * Represents one record of a DataTable and tracks its edit state. The constructor gives the row
 * its own copy of each table column and subscribes to every copy, so setting a value marks the row
 * as modified and passes the change on to row-level listeners. Lookup by name goes through the
 * owning table's column index, so the row and its table must share the same column order.
 * AcceptChanges in DataTable later resets or removes rows according to the state kept here.
 */
package com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet;

import android.util.SparseArray;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;

import java.util.ArrayList;
import java.util.List;

public class DataRow implements OnColumnChangedArgs {
    private Enumeration.DataRowState _DataRowState = Enumeration.DataRowState.Unchanged;
    List<DataColumn> Columns;

    public List<DataColumn> getColumns() {
        return Columns;
    }

    public DataRow(DataTable dataTable, List<DataColumn> Columns){
        this._DataTable = dataTable;
        this.Columns = new ArrayList<DataColumn>();
        // A new row starts as Added, so edits before AcceptChanges do not turn it into Modified.
        this._DataRowState = Enumeration.DataRowState.Added;

        int iCount = Columns.size() - 1;
        this._ColumnCache = new SparseArray<String>(iCount + 1);
        int row = 0;
        /*Build Column*/
        for (row = 0; row <= iCount; row++){
            this._ColumnCache.put(row, Columns.get(row).ColumnName.toString());

            DataColumn c = new DataColumn(Columns.get(row).ColumnName, Columns.get(row).getDataType());

            // A default is applied only when it is non-null and its string form is non-empty; a
            // default of "" is skipped and getValue falls back to the type default.
            if ((Columns.get(row).getDefaultValue() != null) && (Columns.get(row).getDefaultValue().toString().length() > 0)) {
                c.setValue(Columns.get(row).getDefaultValue());
            }
            this.Columns.add(c);
            // The row subscribes only after the default is set, so applying defaults raises no
            // change event.
            c.addOnColumnChangedHandler(this);
        }
    }

    private ArrayList<OnRowColumnChangedArgs> OnRowColumnChangedHandler = new ArrayList<OnRowColumnChangedArgs>();
    public synchronized void addOnRowColumnChangedHandler(OnRowColumnChangedArgs args){
        if (!OnRowColumnChangedHandler.contains(args)) {
            OnRowColumnChangedHandler.add(args);
        }
    }
    public synchronized void removeOnRowColumnChangedHandler(OnRowColumnChangedArgs args){
        if (OnRowColumnChangedHandler.size() >0) {
            // The loop walks backwards so removing an entry does not shift the entries still to be
            // checked.
            for (int i = OnRowColumnChangedHandler.size()-1; i>=0; i--) {
                if (OnRowColumnChangedHandler.get(i).equals(args)) {
                    OnRowColumnChangedHandler.remove(i);
                }
            }
        }
    }

    private void RaiseEvent(Object sender, String ColumnName, int pos) {
        ColumnName.equals("FOCQty");
        ArrayList<OnRowColumnChangedArgs> handlers = null;
        synchronized (this) {
            if (this.OnRowColumnChangedHandler.size() == 0) {
                return;
            }
            handlers = (ArrayList<OnRowColumnChangedArgs>) this.OnRowColumnChangedHandler.clone();
        }

        for (OnRowColumnChangedArgs hander : handlers){
            hander.OnRowColumnChangedEvgs(sender, ColumnName, pos);
        }
    }

    public Object Items(String ColumnName){
        try{
            // An unknown name gives index -1, which makes get throw, so the caught exception
            // returns "".
            return getColumns().get(getColumnIndex(ColumnName)).getValue();
        }catch(Exception ex){
            return "";
        }
    }

    private DataTable _DataTable;

    public DataTable DataTable(){
        return _DataTable;
    }

    public Enumeration.DataRowState DataRowState(){
        return _DataRowState;
    }

    public void EndEdit(Enumeration.DataRowState dataRowState){
        _DataRowState = dataRowState;
    }

    public void Delete(){
        _DataRowState = Enumeration.DataRowState.Deleted;
    }

    @Override
    public void OnColumnChangedEvgs(Object sender,String ColumnName) {
        if (sender != null) {
            // Added and Deleted rows keep their state; only other states, such as Unchanged,
            // become Modified.
            if (!((this.DataRowState() == Enumeration.DataRowState.Added) || (this.DataRowState() == Enumeration.DataRowState.Deleted))) {
                _DataRowState = Enumeration.DataRowState.Modified;
            }
            // The int passed to listeners is the column's index in the table, even though the
            // listener interface names it RowID.
            RaiseEvent(this,ColumnName, getColumnIndex(ColumnName));
        }
    }

    private SparseArray<String> _ColumnCache = new SparseArray<String>();
    public int getColumnIndex(String ColumnName){
        try {
            // If the row has no table, the NullPointerException is caught and -1 is returned.
            return DataTable().getColumnIndex(ColumnName);
        }catch (Exception ex)
        {
            System.out.print(ex.getMessage());
            return -1;
        }
    }
}
