package com.cytato.freely.i_invoice.FreelyClass.SQLLite;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SQLLiteDataAdapterTest {

    /** Rows added to a table whose _id is not its first column; the second row's Qty is not a number. */
    @Test
    public void eachValueIsSavedInItsOwnColumnAndABadValueIsNotTakenFromTheRowBefore() {
        Context context = RuntimeEnvironment.getApplication();
        IngeniousApplication.Version = "1.56";
        ShadowPausedAsyncTask.overrideExecutor(java.lang.Runnable::run);
        new DBConn(context, false);
        ShadowLooper.idleMainLooper();
        new DBConn(context, true).SQLLiteDB().execSQL("CREATE TABLE Sample (Name nvarchar(20), _id INTEGER PRIMARY KEY AUTOINCREMENT, Qty INTEGER)");

        SQLLiteDataAdapter adapter = new SQLLiteDataAdapter(new DBConn(context, true), "Select * From Sample", "Sample");
        adapter.Fill();
        add(adapter, "Pen", "2");
        add(adapter, "Ink", "two");
        adapter.Update();

        StringBuilder saved = new StringBuilder();
        try (Cursor c = new DBConn(context, true).SQLLiteDB().rawQuery("Select Name, Qty From Sample Order By _id", null)) {
            while (c.moveToNext()) saved.append(c.getString(0)).append('|').append(c.getString(1)).append(';');
        }
        assertEquals("Pen|2;Ink|null;", saved.toString());
    }

    private static void add(SQLLiteDataAdapter adapter, String Name, String Qty) {
        DataRow row = adapter.getDataTable().NewRow();
        adapter.getDataTable().Rows().add(row);
        row.getColumns().get(row.getColumnIndex("Name")).setValue(Name);
        row.getColumns().get(row.getColumnIndex("Qty")).setValue(Qty);
    }
}
