package com.cytato.freely.i_invoice.FreelyClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.SQL.SQL;
import com.cytato.freely.i_invoice.FreelyClass.SQL.SQLIndex;
import com.cytato.freely.i_invoice.FreelyClass.SQL.SQLQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class DBConnTest {

    private Context context;

    @Before
    public void setUp() {
        // Both DBConn instances are given this same application context, so the second one opens
        // the database file the first one built.
        context = RuntimeEnvironment.getApplication();
        // the minor part of the version name is the schema version, as frmLogin reads it
        IngeniousApplication.Version = "1.56";
        // the patch task runs where it is started, so each open finishes before the test goes on
        ShadowPausedAsyncTask.overrideExecutor(java.lang.Runnable::run);
    }

    @Test
    public void newDevice_getsEveryTableAndColumn_andReopeningChangesNothing() throws Exception {
        DBConn conn = new DBConn(context, false);
        // Running the main looper delivers whatever the patch task posted back, so the version and
        // schema are final before anything is asserted.
        ShadowLooper.idleMainLooper();

        // DBConn runs list 1 and lists 3 to 56 (step 2 runs list 3, step 13 list 9 again)
        for (int v = 1; v <= 56; v++) {
            if (v == 2) continue;
            // Each list is read by reflection from a static field named QueryList_DBVer plus the
            // number; if such a field is missing, getField throws and the test fails.
            for (SQLQuery q : (SQLQuery[]) SQL.class.getField("QueryList_DBVer" + v).get(null)) {
                // A column-adding query must leave its Key column in the table, compared
                // upper-cased because columns() upper-cases the names; any other query needs only
                // its table to have at least one column.
                if (q.IsField())
                    assertTrue("list " + v + ": " + q.SQL(), columns(conn, q.TableName()).containsKey(q.Key().toUpperCase()));
                else
                    assertTrue("list " + v + ": " + q.SQL(), !columns(conn, q.TableName()).isEmpty());
            }
        }
        // Each index name must appear exactly once among the indexes in sqlite_master.
        for (SQLIndex index : SQL.IndexList)
            assertEquals(index.getSQL(), 1, count(conn, "Select count(*) From sqlite_master Where type='index' And name='" + index.getIndexName() + "'"));
        assertEquals(56, conn.GetDBVersion());
        String schema = schema(conn);

        DBConn again = new DBConn(context, false);
        ShadowLooper.idleMainLooper();

        // The dump holds type, name and create SQL of every object, so any table, column or index
        // that the second open adds or alters makes the texts differ.
        assertEquals(schema, schema(again));
        assertEquals(56, again.GetDBVersion());
        // Exactly one row shows that reopening did not insert this registry entry a second time.
        assertEquals(1, count(again, "Select count(*) From Registry Where RegID=87"));
    }

    private static TreeMap<String, String> columns(DBConn conn, String table) {
        TreeMap<String, String> cols = new TreeMap<>();
        try (Cursor c = conn.SQLLiteDB().rawQuery("pragma table_info(" + table + ")", null)) {
            while (c.moveToNext())
                cols.put(c.getString(c.getColumnIndexOrThrow("name")).toUpperCase(), c.getString(c.getColumnIndexOrThrow("type")));
        }
        return cols;
    }

    private static String schema(DBConn conn) {
        StringBuilder sb = new StringBuilder();
        // Ordering by type and then name makes the dump the same for the same schema, whatever
        // order the objects were created in.
        try (Cursor c = conn.SQLLiteDB().rawQuery("Select type, name, sql From sqlite_master Order By type, name", null)) {
            while (c.moveToNext())
                sb.append(c.getString(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append('\n');
        }
        return sb.toString();
    }

    private static long count(DBConn conn, String sql) {
        try (Cursor c = conn.SQLLiteDB().rawQuery(sql, null)) {
            // The cursor is assumed to have a first row; a count(*) query without grouping always
            // returns one.
            c.moveToFirst();
            return c.getLong(0);
        }
    }
}
