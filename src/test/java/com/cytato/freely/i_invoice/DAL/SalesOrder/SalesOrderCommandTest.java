/*
 * Runs two Robolectric tests on the sales order command. The first saves an order with two lines,
 * reloads it by _id, and checks the header, the lines, and how their subtotals add up. The second
 * sets a percentage footer discount while the default locale is German. setUp creates the
 * database, lets its queued work run, and inserts the SALES1 login row before Create.
 */
package com.cytato.freely.i_invoice.DAL.SalesOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.Cursor;

import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SalesOrderCommandTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        IngeniousApplication.Version = "1.56";
        ShadowPausedAsyncTask.overrideExecutor(java.lang.Runnable::run);
        DBConn conn = new DBConn(context, false);
        ShadowLooper.idleMainLooper();
        // The user row is inserted with bound arguments before Create, which sets SALES1 as the
        // current user.
        conn.SQLLiteDB().execSQL("Insert Into PlugIn_Andriod_UserID (UserID, Password, UserName) Values (?,?,?)",
                new Object[]{"SALES1", "PW", "Sales One"});
        IngeniousApplication.Create(context, "SALES1", "PW");
    }

    @Test
    public void salesOrderWithTwoLines_isReadBackWithItsLinesAndTotals() {
        SalesOrderCommand cmd = new SalesOrderCommand(new DBConn(context, true), "SO");
        cmd.ClearData();
        SalesOrderRecord so = cmd.AddNewRecord();
        so.setDocNo("SO-00001");
        so.setDebtorCode("300-A001");
        // 2 × 5.50 = 11.00 and 3 × 4.00 = 12.00. Together they make the 23.00 that is set as Total
        // by hand, so the assertions check what was stored, not a sum computed by the record.
        addLine(so, "ITEM-A", 2, 5.50);
        addLine(so, "ITEM-B", 3, 4.00);
        so.setTotal(23.00);
        so.setTax(0);
        so.Save();

        // The saved row's _id is looked up by its DocNo; that value is what EditRecord takes.
        int id = (int) firstLong("Select _id From SO Where DocNo='SO-00001'");
        SalesOrderRecord read = new SalesOrderCommand(new DBConn(context, true), "SO").EditRecord(id);

        assertNotNull(read);
        assertEquals("300-A001", read.getDebtorCode());
        assertEquals(23.00, read.getTotal(), 0.001);
        assertEquals(23.00, read.getNetTotal(), 0.001);
        assertEquals(2, read.getDetailTable().Rows().size());
        double sum = 0;
        for (DataRow row : read.getDetailTable().Rows()) {
            // Wraps each raw DataRow in a detail record (mode None, null third argument) only to
            // read its fields.
            SalesOrderDetailRecord line = new SalesOrderDetailRecord(row, Enumeration.DocumentMode.None, null);
            assertEquals(read.getDocKey(), line.getDocKey());
            // Each stored SubTotal must still equal Qty × UnitPrice after the round trip.
            assertEquals(line.getQty() * line.getUnitPrice(), line.getSubTotal(), 0.001);
            sum += line.getSubTotal();
        }
        assertEquals(23.00, sum, 0.001);
        // Row 0 is ITEM-A, the first line added, so the rows come back in the order they were
        // added.
        assertEquals("ITEM-A", new SalesOrderDetailRecord(read.getDetailTable().Rows().get(0), Enumeration.DocumentMode.None, null).getItemCode());
    }

    @Test
    public void percentDiscountIsAppliedWhereTheLocaleWritesADecimalComma() {
        // The default locale applies to the whole JVM, so it is saved here and restored in
        // finally; otherwise later tests would run with decimal commas.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            SalesOrderCommand cmd = new SalesOrderCommand(new DBConn(context, true), "SO");
            cmd.ClearData();
            SalesOrderRecord so = cmd.AddNewRecord();
            // The percentage is set before Total, so setTotal applies it.
            so.setFooter1Param(10.0);
            so.setTotal(33.33);
            so.setTax(0);
            // 10% of 33.33 is 3.333. The 0.001 tolerance rejects 3.333, so the amount must be
            // rounded to 3.33.
            assertEquals(3.33, so.getFooter1Amt(), 0.001);
            // 33.33 − 3.33 = 30.00. The unrounded 29.997 would fail, so the net total uses the
            // rounded discount.
            assertEquals(30.00, so.getNetTotal(), 0.001);
        } finally {
            Locale.setDefault(saved);
        }
    }

    /**
     * Fills one new detail line. SubTotal is set explicitly as qty × unitPrice, and discount and
     * tax type are empty strings.
     */
    private static void addLine(SalesOrderRecord so, String itemCode, double qty, double unitPrice) {
        SalesOrderDetailRecord line = so.NewDetail();
        line.setItemCode(itemCode);
        line.setDescription(itemCode);
        line.setUOM("UNIT");
        line.setDiscount("");
        line.setTaxType("");
        line.setQty(qty);
        line.setUnitPrice(unitPrice);
        line.setSubTotal(qty * unitPrice);
    }

    private long firstLong(String sql) {
        // Try-with-resources closes the cursor. If the query returns no row, getLong(0) throws
        // instead of returning 0.
        try (Cursor c = new DBConn(context, true).SQLLiteDB().rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }
}
