/*
 * Tests SQLLiteDataAdapter on tables added to the app database just for the test: inserting new
 * rows, updating a filled row, a batch that a unique index breaks, and Select after a second Fill.
 * database() builds the full app schema first and only then runs the given CREATE TABLE, and
 * saved() reads the table back as "Name|Qty;" pairs in _id order. Rows are added through add(),
 * which puts a new row from the adapter's DataTable into its Rows and then sets its Name and Qty.
 */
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

    /** The app's database with the given table added. */
    private static Context database(String CreateTable) {
        Context context = RuntimeEnvironment.getApplication();
        // Same setup as the database test: the version gives the schema version, and the executor
        // runs the patch task where it is started.
        IngeniousApplication.Version = "1.56";
        ShadowPausedAsyncTask.overrideExecutor(java.lang.Runnable::run);
        // The first DBConn builds the schema and the looper is run so that the build finishes;
        // only then is the test table created, on a connection opened with true as the rest of the
        // tests use.
        new DBConn(context, false);
        ShadowLooper.idleMainLooper();
        new DBConn(context, true).SQLLiteDB().execSQL(CreateTable);
        return context;
    }

    private static String saved(Context context, String Table) {
        StringBuilder saved = new StringBuilder();
        // getString returns null for a NULL column, which append writes as "null"; an empty table
        // gives "".
        try (Cursor c = new DBConn(context, true).SQLLiteDB().rawQuery("Select Name, Qty From " + Table + " Order By _id", null)) {
            while (c.moveToNext()) saved.append(c.getString(0)).append('|').append(c.getString(1)).append(';');
        }
        return saved.toString();
    }

    /** Rows added to a table whose _id is not its first column; the second row's Qty is not a number. */
    @Test
    public void eachValueIsSavedInItsOwnColumnAndABadValueIsNotTakenFromTheRowBefore() {
        // With _id second, a value bound by its position in the row instead of by column name
        // would land in the wrong column.
        Context context = database("CREATE TABLE Sample (Name nvarchar(20), _id INTEGER PRIMARY KEY AUTOINCREMENT, Qty INTEGER)");

        SQLLiteDataAdapter adapter = new SQLLiteDataAdapter(new DBConn(context, true), "Select * From Sample", "Sample");
        adapter.Fill();
        add(adapter, "Pen", "2");
        // The value two is expected to be saved as NULL, not to take on 2 from the Pen row added
        // before it.
        add(adapter, "Ink", "two");
        adapter.Update();

        assertEquals("Pen|2;Ink|null;", saved(context, "Sample"));
    }

    /** The statements leave an ID column out, so its values go nowhere and the others keep their places. */
    @Test
    public void aTableWithAnIdColumnSavesAndUpdatesItsRows() {
        // The ID column comes first, so the columns the adapter writes do not start at the table's
        // first column.
        Context context = database("CREATE TABLE Coded (ID INTEGER, Name nvarchar(20), _id INTEGER PRIMARY KEY AUTOINCREMENT, Qty INTEGER)");

        SQLLiteDataAdapter adapter = new SQLLiteDataAdapter(new DBConn(context, true), "Select * From Coded", "Coded");
        adapter.Fill();
        add(adapter, "Pen", "2");
        adapter.Update();
        // ID is left out of the statements, so it stays NULL and only Name and Qty are checked.
        assertEquals("Pen|2;", saved(context, "Coded"));

        adapter = new SQLLiteDataAdapter(new DBConn(context, true), "Select * From Coded", "Coded");
        adapter.Fill();
        DataRow row = adapter.getDataTable().Rows().get(0);
        // The filled row already exists in the table, so Update must change it in place: the
        // result is still one row, now with Qty 3.
        row.getColumns().get(row.getColumnIndex("Qty")).setValue("3");
        adapter.Update();
        assertEquals("Pen|3;", saved(context, "Coded"));
    }

    /** The second row breaks a unique index, so the batch is rolled back and no rowid is handed out. */
    @Test
    public void aBatchThatIsRolledBackReturnsNoRowid() {
        Context context = database("CREATE TABLE Sample (Name nvarchar(20) UNIQUE, _id INTEGER PRIMARY KEY AUTOINCREMENT, Qty INTEGER)");

        SQLLiteDataAdapter adapter = new SQLLiteDataAdapter(new DBConn(context, true), "Select * From Sample", "Sample");
        adapter.Fill();
        add(adapter, "Pen", "2");
        // A second Pen breaks the UNIQUE index on Name.
        add(adapter, "Pen", "3");
        // Update returns -1 for the failed batch, and the empty read-back shows that the first Pen
        // was rolled back too.
        assertEquals(-1, adapter.Update());
        assertEquals("", saved(context, "Sample"));
    }

    /** Select looks up the rows of the latest Fill only. */
    @Test
    public void aNewFillForgetsTheRowsOfTheLastOne() {
        Context context = database("CREATE TABLE Sample (Name nvarchar(20), _id INTEGER PRIMARY KEY AUTOINCREMENT, Qty INTEGER)");
        new DBConn(context, true).SQLLiteDB().execSQL("Insert Into Sample (Name, Qty) Values ('Pen', 2)");

        SQLLiteDataAdapter adapter = new SQLLiteDataAdapter(new DBConn(context, true), "Select * From Sample", "Sample");
        // With Name as the primary key, Select looks rows up by name and returns their positions,
        // so [0] means the first row of the fill.
        adapter.setPrimaryKey("Name");
        adapter.Fill();
        assertEquals("[0]", adapter.Select("Pen").toString());
        new DBConn(context, true).SQLLiteDB().execSQL("Delete From Sample");
        // The table is now empty, so this Fill finds no rows and Select comes back empty even
        // though the first fill had a Pen.
        adapter.Fill();
        assertEquals("[]", adapter.Select("Pen").toString());
    }

    private static void add(SQLLiteDataAdapter adapter, String Name, String Qty) {
        DataRow row = adapter.getDataTable().NewRow();
        // The row is put into Rows before its values are set; Update later finds it there.
        adapter.getDataTable().Rows().add(row);
        row.getColumns().get(row.getColumnIndex("Name")).setValue(Name);
        row.getColumns().get(row.getColumnIndex("Qty")).setValue(Qty);
    }
}
