/*
 * Turns a scanned code into rows of a table with item and debtor columns, using lookups against
 * the local SQLite database reached through the held DBConn. A code that matches a package header
 * yields one row per detail line of that package. Otherwise the same code is tried as an item unit
 * barcode and as a debtor account number, and each match adds its own row, so one scan can return
 * both kinds. Each cursor is closed in a finally block, and the connection can be swapped through
 * the setter before later scans.
 */
package com.cytato.freely.i_invoice.BarCode;

import android.database.Cursor;

import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;

public class BarCodeUlti {

    /**
     * Source of the SQLite database for every query; when null, scans return the column layout
     * with no rows.
     */
    private DBConn DBSetting;
    public DBConn getDBSetting(){
        return  this.DBSetting;
    }
    public void setDBSetting(DBConn value){
        this.DBSetting=value;
    }

    public BarCodeUlti(DBConn DBSetting){
        this.DBSetting=DBSetting;
    }
    /**
     * Rows marked "Y" in IsItem carry item fields, while a row marked "N" carries only DebtorCode,
     * so callers must check IsItem before reading the other columns.
     */
    public DataTable OnBarCodeScan(String BarCode){
        // The columns are added before the null check and before any query, so every return path,
        // including a failure, gives a table with the same layout.
        DataTable dt= new DataTable("Item");
        try {
            dt.AddColumn(new DataColumn("ItemCode", String.class));
            dt.AddColumn(new DataColumn("UOM",String.class));
            dt.AddColumn(new DataColumn("Description",String.class));
            dt.AddColumn(new DataColumn("Qty",Double.class));
            dt.AddColumn(new DataColumn("UnitPrice",Double.class));
            dt.AddColumn(new DataColumn("SubTotal",Double.class));
            dt.AddColumn(new DataColumn("IsItem",Double.class));
            dt.AddColumn(new DataColumn("DebtorCode",String.class));
            if(DBSetting==null){
                return dt;
            }
            // Because of Limit 1, the outer loop below runs at most once.
            Cursor cR= DBSetting.SQLLiteDB().rawQuery("Select DocKey,PackageCode,IsActive From Package Where BarCode =? Limit 1",new String[]{BarCode});
            try {
            // A package barcode expands into its detail lines; otherwise try an item barcode, then a debtor code
            if(cR.getCount()>0){
                cR.moveToFirst();
                int icR=0;
                // The loop counts rows rather than testing moveToNext, so the finally block below
                // must advance the cursor on every pass.
                for(icR=0;icR<=cR.getCount()-1;icR++){
                    try {
                    Long DocKey=cR.getLong(0);
                    String PackageCode=cR.getString(1);
                    String IsActive=cR.getString(2);

                    // An inactive package gives no rows at all: its header already made the count
                    // above zero, so the item and debtor lookups in the else branch are never
                    // reached and the table comes back empty.
                    if("T".equals(IsActive)){

                    }else{
                        continue;
                    }

                    // The package key is passed as text and matched by SQLite against
                    // PackageDTL.DocKey.
                    Cursor cR2= DBSetting.SQLLiteDB().rawQuery("Select DocKey,DtlKey,ItemCode,UOM,Description,Qty,UnitPrice,SubTotal From PackageDTL WHERE DocKey =?", new String[]{DocKey.toString()});
                    try {
                    if(cR2.getCount()>0){
                        cR2.moveToFirst();
                        int i=0;
                            for (i = 0; i <= cR2.getCount() - 1; i++) {
                                try {
                                Long IDKey = cR2.getLong(1);
                                String TItemCode = cR2.getString(2);
                                String TUOM = cR2.getString(3);
                                String TDescription = cR2.getString(4);
                                Double TQty=cR2.getDouble(5);
                                Double TUnitPrice=cR2.getDouble(6);
                                Double TSubTotal=cR2.getDouble(7);

                                DataRow row =dt.NewRow();
                                row.getColumns().get(row.getColumnIndex("ItemCode")).setValue(TItemCode);
                                row.getColumns().get(row.getColumnIndex("Description")).setValue(TDescription);
                                row.getColumns().get(row.getColumnIndex("UOM")).setValue(TUOM);
                                row.getColumns().get(row.getColumnIndex("Qty")).setValue(TQty);
                                row.getColumns().get(row.getColumnIndex("UnitPrice")).setValue(TUnitPrice);
                                row.getColumns().get(row.getColumnIndex("SubTotal")).setValue(TSubTotal);
                                // The detail quantity, price and subtotal are copied as stored,
                                // with no recalculation from quantity times price.
                                row.getColumns().get(row.getColumnIndex("IsItem")).setValue("Y");
                                dt.Rows().add(row);
                                }finally {
                                    // Advancing here in finally also moves the cursor when a pass
                                    // leaves early through continue or an exception.
                                    cR2.moveToNext();
                                }
                            }
                    }
                    }finally {
                        cR2.close();
                    }
                    }finally {
                        cR.moveToNext();
                    }
                }
            }
            else
            {
                // Limit 1 means at most one item row, even if several items share this barcode.
                Cursor cR3=DBSetting.SQLLiteDB().rawQuery("Select A.ItemCode,Description,UOM,BarCode,Price From Item A Left join ItemUOM B on A.ItemCode=B.ItemCode Where B.BarCode =? limit 1",new String[]{BarCode});
                try {
                    if (cR3.getCount() > 0) {
                        cR3.moveToFirst();
                        int i = 0;
                        for (i = 0; i <= cR3.getCount() - 1; i++) {
                            String TItemCode = cR3.getString(0);
                            String TDescription = cR3.getString(1);
                            String TUOM = cR3.getString(2);
                            Double TUnitPrice = cR3.getDouble(4);
                            DataRow row = dt.NewRow();
                            row.getColumns().get(row.getColumnIndex("ItemCode")).setValue(TItemCode);
                            row.getColumns().get(row.getColumnIndex("Description")).setValue(TDescription);
                            row.getColumns().get(row.getColumnIndex("UOM")).setValue(TUOM);
                            // A scanned item always counts as one unit, so SubTotal equals the
                            // unit price; a price of 2.5 gives Qty 1 and SubTotal 2.5.
                            row.getColumns().get(row.getColumnIndex("Qty")).setValue(1);
                            row.getColumns().get(row.getColumnIndex("UnitPrice")).setValue(TUnitPrice);
                            row.getColumns().get(row.getColumnIndex("SubTotal")).setValue(1 * TUnitPrice);
                            row.getColumns().get(row.getColumnIndex("IsItem")).setValue("Y");
                            dt.Rows().add(row);
                        }
                    }
                // This query runs whether or not an item matched, so a code that is both an item
                // barcode and a debtor account adds two rows.
                Cursor cR4=DBSetting.SQLLiteDB().rawQuery("Select AccNo,CompanyName From Debtor Where AccNo =? limit 1",new String[]{BarCode});
                try {
                    if (cR4.getCount() > 0) {
                        cR4.moveToFirst();
                        int i = 0;
                        for (i = 0; i <= cR4.getCount() - 1; i++) {
                            String TDebtorCode = cR4.getString(0);
                            DataRow row = dt.NewRow();
                            row.getColumns().get(row.getColumnIndex("DebtorCode")).setValue(TDebtorCode);
                            // Only DebtorCode and IsItem are set here; the item columns stay as
                            // NewRow left them.
                            row.getColumns().get(row.getColumnIndex("IsItem")).setValue("N");
                            dt.Rows().add(row);
                        }
                    }
                }
                finally {
                    cR4.close();

                }
                }
                finally {
                    cR3.close();
                }
            }
        }
        finally {
            cR.close();
        }
        }
        catch (Exception ex){
        }

        // Any exception above is caught and ignored, so the caller gets whatever rows were added
        // before it, possibly none.
        return dt;
    }
    public String CreateBy(){
        // Returns a fixed string and does not touch the database.
        return "Sam Carter 2018";
    }
}
