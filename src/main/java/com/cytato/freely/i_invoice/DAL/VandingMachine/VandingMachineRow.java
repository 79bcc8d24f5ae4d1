/*
 * Holds one vending machine item line (item code, unit, account, quantity, price, column, detail
 * key and id), built either from a SQLite cursor row or from an existing DataRow. The cursor
 * constructor parses each column defensively, keeps defaults for missing or bad values, and builds
 * its own DataRow. The DataRow constructor keeps the given row and parses its values in sequence.
 * Setters change only the fields, never the master row.
 */
package com.cytato.freely.i_invoice.DAL.VandingMachine;

import android.database.Cursor;

import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

public abstract class VandingMachineRow implements IFreelyData {
    String ItemCode;
    String UOM = "";
    String AccNo;
    /**
     * Qty and Price are boxed and start at 0.00, while _ID and ItemColumn start at 0. ItemCode,
     * AccNo, DtlKey and Description stay null unless parsing sets them.
     */
    Double Qty = 0.00;
    Double Price = 0.00;
    int _ID;
    int ItemColumn = 0;
    Long DtlKey;
    String Description;
    private DataRow MasterRow = null;

    public int get_ID() {
        return _ID;
    }

    public VandingMachineRow(Cursor ACur) {
        try {
            // This table only gives the master row its column layout; it is not filled from the
            // database here.
            DataTable ATable = new DataTable("Item");
            ATable.AddColumn(new DataColumn("_id", String.class));
            ATable.AddColumn(new DataColumn("ItemCode", String.class));
            ATable.AddColumn(new DataColumn("Description", String.class));
            ATable.AddColumn(new DataColumn("UOM", String.class));
            ATable.AddColumn(new DataColumn("Price", Double.class));
            ATable.AddColumn(new DataColumn("Qty", Double.class));
            ATable.AddColumn(new DataColumn("DtlKey", long.class));
            ATable.AddColumn(new DataColumn("ItemColumn", Integer.class));
            ATable.AddColumn(new DataColumn("AccNo", String.class));
            // ItemCode is read outside any inner try. A missing or null column therefore jumps to
            // the outer catch, leaving every later field at its default and MasterRow null.
            this.ItemCode = ACur.getString(ACur.getColumnIndex("ItemCode")).toString();
            // DtlKey, ItemColumn and AccNo share one try. If DtlKey fails to parse, the other two
            // are skipped as well, leaving column 0 and account null.
            try {
                this.DtlKey = Long.parseLong(ACur.getString(ACur.getColumnIndex("DtlKey")).toString());
                this.ItemColumn = Integer.parseInt(ACur.getString(ACur.getColumnIndex("ItemColumn")).toString());
                this.AccNo = ACur.getString(ACur.getColumnIndex("AccNo")).toString();
            } catch (Exception ignore) {
            }
            try{
                this._ID = Integer.parseInt(ACur.getString(ACur.getColumnIndex("_id")).toString());
            }catch (Exception ignore){}
            // A null description becomes an empty string rather than null.
            this.Description = ACur.getString(ACur.getColumnIndex("Description")) != null ? ACur.getString(ACur.getColumnIndex("Description")).toString() : "";
            try {
                this.UOM = ACur.getString(ACur.getColumnIndexOrThrow("UOM")).toString();
            } catch (Exception ignore) {
            }
            try {
                this.Qty = Convertion.StrToDbl(ACur.getString(ACur.getColumnIndexOrThrow("Qty")).toString());
            } catch (Exception ignore) {
            }
            try {
                String AValue = ACur.getString(ACur.getColumnIndexOrThrow("Price")).toString();
                // An empty price string counts as 0.00 instead of failing in Double.parseDouble.
                if (AValue.length() == 0) {
                    AValue = "0.00";
                }

                this.Price = Double.parseDouble(AValue);
            } catch (Exception ignore) {
            }
            this.MasterRow = ATable.NewRow();
            DataColumn ACol = null;
            // The bound is size minus one with <, so the loop stops before the last column. Only
            // ItemCode, Description, UOM and Price are copied; the other columns keep whatever
            // NewRow gave them.
            for (int i = 0, count = MasterRow.getColumns().size() - 1; i < count; i++) {
                ACol = MasterRow.getColumns().get(i);
                if (ACol.getColumnName().equals("ItemCode")) {
                    ACol.setValue(this.ItemCode);
                }
                if (ACol.getColumnName().equals("Description")) {
                    ACol.setValue(this.Description);
                }
                if (ACol.getColumnName().equals("UOM")) {
                    ACol.setValue(this.UOM);
                }
                if (ACol.getColumnName().equals("Price")) {
                    ACol.setValue(this.Price);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * MasterRow is stored first so it survives a parse failure. The values are then read in order,
     * and the first failure stops the rest: a non-numeric DtlKey, for example, leaves AccNo set
     * but ItemCode, Description, UOM, Qty, Price, column and id at their defaults.
     */
    public VandingMachineRow(DataRow ARow) {
        try {
            this.MasterRow = ARow;
            this.AccNo = ARow.getColumns().get(ARow.getColumnIndex("AccNo")).getValue().toString();
            this.DtlKey = Long.parseLong(ARow.getColumns().get(ARow.getColumnIndex("DtlKey")).getValue().toString());
            this.ItemCode = ARow.getColumns().get(ARow.getColumnIndex("ItemCode")).getValue().toString();
            this.Description = ARow.getColumns().get(ARow.getColumnIndex("Description")).getValue().toString();
            this.UOM = ARow.getColumns().get(ARow.getColumnIndex("UOM")).getValue().toString();
            this.Qty = Convertion.StrToDbl(ARow.getColumns().get(ARow.getColumnIndex("Qty")).getValue().toString());
            this.Price= Convertion.StrToDbl(ARow.getColumns().get(ARow.getColumnIndex("Price")).getValue().toString());
            this.ItemColumn = Integer.parseInt(ARow.getColumns().get(ARow.getColumnIndex("ItemColumn")).getValue().toString());
            this._ID = Integer.parseInt(ARow.getColumns().get(ARow.getColumnIndex("_id")).getValue().toString());

        } catch (Exception ex) {

        }
    }
    public String getAccNo() {
        return AccNo;
    }

    public void setAccNo(String accNo) {
        AccNo = accNo;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
         ItemCode = itemCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public Long getDtlKey() {
        return DtlKey;
    }

    public void setDtlKey(Long dtlKey) {
        DtlKey = dtlKey;
    }

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double qty) {
        this.Qty = qty;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        this.Price = price;
    }

    public int getItemColumn() {
        return ItemColumn;
    }

    public void setItemColumn(int itemColumn) {
        ItemColumn = itemColumn;
    }
    /**
     * Returns the DataRow built by or passed to the constructor, or null when cursor parsing
     * failed before it was built.
     */
    @Override
    public DataRow getMasterRow() {
        return MasterRow;
    }
}
