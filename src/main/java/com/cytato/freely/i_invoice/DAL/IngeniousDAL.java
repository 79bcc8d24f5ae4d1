/*
 * Builds in-memory lists of items and of item barcode and UOM rows from the SQLite database.
 * Creating an instance starts two background threads: one fills the item list from Item, the other
 * fills a new barcode list from Item left-joined to ItemUOM, and each shows progress in its own
 * notification. The constructor returns while the threads may still be filling the lists. A static
 * flag marks a load in progress; if it is already set at creation, no thread starts and both lists
 * stay empty.
 */
package com.cytato.freely.i_invoice.DAL;

import android.content.Context;
import android.database.Cursor;

import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.DAL.Item.ItemUOMBarCodeRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.NotificationHelper;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class IngeniousDAL {

    /**
     * Filled by the first background thread, so it can keep growing after the constructor returns.
     */
    private List<ItemRecord> ItemRecord = null;
    public List<ItemRecord> getItemRecord() {
        return ItemRecord;
    }
    private List<ItemUOMBarCodeRecord> ItemUOMBarCodeRecord = null;
    public List<ItemUOMBarCodeRecord> getItemUOMBarCodeRecord() {
        return ItemUOMBarCodeRecord;
    }

    private DBConn _DBConn = null;
    public DBConn get_DBConn() {
        return _DBConn;
    }

    /**
     * Shared by all instances and both threads. It is set while rows are read, and each thread
     * clears it in its finally block.
     */
    private static boolean isProcess = false;
    public static boolean IsProcess(){return isProcess;}

    /**
     * Constructing the object also starts the background load.
     */
    public static IngeniousDAL Create(DBConn Con, Context AContext){
        return new IngeniousDAL(Con,AContext);
    }

    protected IngeniousDAL(DBConn Con, Context AContext){
        ItemRecord =  new ArrayList<com.cytato.freely.i_invoice.DAL.Item.ItemRecord>();
        ItemUOMBarCodeRecord = new ArrayList<com.cytato.freely.i_invoice.DAL.Item.ItemUOMBarCodeRecord>();
        _DBConn = Con;
        GetSQLLiteData(AContext);
    }

    // Loads items and item barcodes in background threads, reporting progress through notifications
    private void GetSQLLiteData(final Context AContext) {
        try {
            // Returns without starting either thread while the static flag shows a load running.
            if(isProcess) return;
            Thread ItemRecord_Process =  new Thread(){
                public void run(){
                    Cursor DataReader = null;
                    try {
                        String SQL = String.format("Select * From Item Where 1=1");
                        DataReader =
                                _DBConn.SQLLiteDB().rawQuery(SQL, null);
                        final NotificationHelper notificationHelper = new NotificationHelper(AContext);
                        // The item and barcode loads use different notification ids, so their
                        // progress is shown separately.
                        notificationHelper.createNotification(99,"Item");
                        if (DataReader != null) {
                            if (DataReader.getCount()>0){
                                DataReader.moveToFirst();
                                for (int rCnt = 0 ; rCnt <= DataReader.getCount() -1 ; rCnt++) {
                                    // The flag is set only inside the row loop, so an empty Item
                                    // table never sets it from this thread.
                                    isProcess = true;
                                    try{
                                        ItemRecord.add(new com.cytato.freely.i_invoice.DAL.Item.ItemRecord(DataReader));
                                        // Percent is (row number) / count * 100. For
                                        // example, with 5 rows the first row reports 20 and the
                                        // fifth reports 100.
                                        notificationHelper.progressUpdate(Double.valueOf((double)(rCnt+1)/((double)DataReader.getCount()) * 100).intValue());
                                    }catch (Exception ex){
                                    }finally {
                                        // The cursor advances in finally so it stays in step with
                                        // rCnt even when a row fails to convert; that row is
                                        // simply left out.
                                        DataReader.moveToNext();
                                    }
                                }
                            }
                        }
                        notificationHelper.completed();
                    }catch (Exception ex){
                    }finally {
                        if (DataReader != null) DataReader.close();
                        isProcess = false;
                    }
                }
            };
            ItemRecord_Process.start();
            Thread ArticleRecord_Process =  new Thread(){
                public void run(){
                    Cursor DataReader = null;
                    try {
                        isProcess = true;
                        // The left join keeps items that have no ItemUOM row, with null BarCode
                        // and UOM, and ordering by ItemCode keeps each item's units next to each
                        // other.
                        String SQL = String.format("Select  Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode order By Item.ItemCode");
                        new SQLLiteDataAdapter(_DBConn,SQL,"Item");
                        DataReader =
                                _DBConn.SQLLiteDB().rawQuery(SQL, null);
                        final NotificationHelper notificationHelper = new NotificationHelper(AContext);
                        notificationHelper.createNotification(98,"ItemUOM");

                        // This replaces the list created in the constructor, so a reference taken
                        // from the getter before this line still points to the earlier empty list.
                        ItemUOMBarCodeRecord =  new ArrayList<com.cytato.freely.i_invoice.DAL.Item.ItemUOMBarCodeRecord>();

                        if (DataReader != null) {
                            if (DataReader.getCount()>0){
                                DataReader.moveToFirst();
                                for (int rCnt = 0 ; rCnt <= DataReader.getCount() -1 ; rCnt++) {
                                    isProcess = true;
                                    try{
                                        ItemUOMBarCodeRecord.add(new com.cytato.freely.i_invoice.DAL.Item.ItemUOMBarCodeRecord(DataReader));
                                        // Progress is computed the same way as for items: with 4
                                        // rows, the steps are 25, 50, 75 and 100.
                                        notificationHelper.progressUpdate(Double.valueOf((double)(rCnt+1)/((double)DataReader.getCount()) * 100).intValue());
                                    }catch (Exception ex){
                                    }finally {
                                        DataReader.moveToNext();
                                    }
                                }
                            }
                        }
                        notificationHelper.completed();
                    }catch (Exception ex){
                    }finally {
                        if (DataReader != null) DataReader.close();
                        // The flag is cleared here even if the item thread is still running.
                        isProcess = false;
                    }
                }
            };
            ArticleRecord_Process.start();
        }catch (Exception ex){
        }
    }

    @Override
    public String toString(){
        return "Created By Alex 2015";
    }
}
