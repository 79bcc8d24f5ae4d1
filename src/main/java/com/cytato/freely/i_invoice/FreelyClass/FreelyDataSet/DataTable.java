/*
 * Holds a list of column definitions and a list of rows, and resolves column names to indexes.
 * NewRow builds a row from the current columns. AcceptChanges commits row states: added or
 * modified rows become unchanged, and deleted rows are removed. getColumnIndex builds a sorted,
 * position-tagged copy of the columns on its first call and binary-searches it after that.
 */
package com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataTable {

    List<DataRow> Rows;
    List<DataColumn> Columns;

    public List<DataRow> Rows(){
        return Rows;
    }

    String TableName;

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public List<DataColumn> getColumns() {
        return Columns;
    }


    @Override
    public String toString() {
        try {
            return String.format("%s", this.TableName);
        } catch (Exception e) {
            return "";
        }

    }

    public void AddColumn(DataColumn column){
        Columns.add(column);
    }

    public DataTable(String TableName){
        this.TableName = TableName;
        this.Columns = new ArrayList<DataColumn>();
        this.Rows = new ArrayList<DataRow>();

    }

    public void AcceptChanges(){
        // Iterating from the end lets deleted rows be removed without skipping the row that
        // follows.
        for (int i = Rows.size()-1;i>=0;i--)
        {
            DataRow row = Rows.get(i);
            if ((row.DataRowState() == Enumeration.DataRowState.Added) || (row.DataRowState() == Enumeration.DataRowState.Modified)){
                row.EndEdit(Enumeration.DataRowState.Unchanged);
            }else if (row.DataRowState() == Enumeration.DataRowState.Deleted){
                Rows.remove(i);
            }
        }
    }

    public void Clear(){
        Rows.clear();
    }

    public DataRow NewRow(){
        // The row copies the columns that exist now; columns added later do not appear in rows
        // already created.
        return new DataRow(this, this.Columns);
    }

    List<DataColumn> ColumnSort;
    private boolean bSorted = false;

    private void sortColumn(){
        ColumnSort = new ArrayList<DataColumn>();
        int iCount = Columns.size()-1;

        for (int i =0; i<=iCount;i++) {
            ColumnSort.add(new DataColumn(Columns.get(i).ColumnName, Columns.get(i).getDataType()));
            ColumnSort.get(i).setPostion(i);
            // Positions are stamped on the original columns too, recording their index in Columns.
            Columns.get(i).setPostion(i);
        }

        /*Case-insensitive ascending order by column name*/
        Collections.sort(ColumnSort, new Comparator<DataColumn>() {

            @Override
            public int compare(DataColumn lhs, DataColumn rhs) {
                return lhs.getColumnName().toUpperCase().compareTo(rhs.getColumnName().toUpperCase());
            }
        });

    }

    public int getColumnIndex(String ColumnName){
        try{
            // The sorted copy is built once; if columns are added afterwards the size check below
            // fails and lookup falls back to the linear, case-sensitive search.
            if (!bSorted){
                sortColumn();
                bSorted = true;
            }
            if ((ColumnSort != null) && (ColumnSort.size() == Columns.size()) && (ColumnSort.size() > 0)){
                //Find item
                int index = Collections.binarySearch(ColumnSort, new DataColumn(ColumnName, null));
                // Example: columns "Qty", "Code" sort to [Code(1), Qty(0)]; looking up "qty" finds
                // index 1 and returns position 0. A name that is not found gives a negative index,
                // get throws, and -1 is returned.
                return ColumnSort.get(index).getPostion();
            }else{
                int iCount = getColumns().size()-1;
                for (int i = 0; i<=iCount;i++){
                    DataColumn col = getColumns().get(i);
                    if (col.getColumnName().equals(ColumnName)){
                        return i;
                    }
                }
                return -1;
            }
        }catch(Exception ex){
            System.out.print(ex.getMessage());
            return -1;
        }

    }

    public List<DataRow> SelectByPrimary(String primaryKey){
        return null;
    }
}
