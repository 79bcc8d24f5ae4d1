/*
 * Builds one new record from each of four document commands and checks that its NetTotal still
 * includes Tax after Total is set. setUp has to finish first: it creates the database, lets its
 * queued work run, and sets the static user state that every command in the test reads through its
 * own DBConn.
 */
package com.cytato.freely.i_invoice.DAL;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesCommand;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesRecord;
import com.cytato.freely.i_invoice.DAL.ConsignmentInvoice.ConsignmentInvoiceCommand;
import com.cytato.freely.i_invoice.DAL.ConsignmentInvoice.ConsignmentInvoiceRecord;
import com.cytato.freely.i_invoice.DAL.DeliveryOrder.DeliveryOrderCommand;
import com.cytato.freely.i_invoice.DAL.DeliveryOrder.DeliveryOrderRecord;
import com.cytato.freely.i_invoice.DAL.Invoice.InvoiceCommand;
import com.cytato.freely.i_invoice.DAL.Invoice.InvoiceRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The document headers: NetTotal is Total, less the footer discount, plus Tax, whether setTax or setTotal comes last. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTotalsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        IngeniousApplication.Version = "1.56";
        // Runs every AsyncTask inline on the calling thread, so any background work the DBConn
        // constructor starts is done before the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(java.lang.Runnable::run);
        new DBConn(context, false);
        // Runs the main-thread callbacks left behind by opening the database, so it is ready
        // before Create is called.
        ShadowLooper.idleMainLooper();
        // Called only after the database exists; it sets static application state that lasts for
        // the rest of the JVM.
        IngeniousApplication.Create(context, "SALES1", "PW");
    }

    @Test
    public void aNewTotalKeepsTheTaxInTheNetTotal() {
        ConsignmentInvoiceRecord consignment = new ConsignmentInvoiceCommand(new DBConn(context, true), "CSGNIV").AddNewRecord();
        consignment.setTax(6);
        consignment.setTotal(100);
        // There is no discount yet, so 100 + 6 = 106.
        assertEquals(106, consignment.getNetTotal(), 0.001);

        DeliveryOrderRecord order = new DeliveryOrderCommand(new DBConn(context, true), "DO").AddNewRecord();
        order.setTax(6);
        order.setTotal(100);
        assertEquals(106, order.getNetTotal(), 0.001);
        // with a 10% footer discount
        order.setFooter1Param(10.0);
        // Total is set again after the discount percentage, so the discount is applied to the
        // amount that is actually stored.
        order.setTotal(100);
        // 100 less 10% is 90, and the 6 of tax is added to that undiscounted: 90 + 6 = 96.
        assertEquals(96, order.getNetTotal(), 0.001);

        InvoiceRecord invoice = new InvoiceCommand(new DBConn(context, true), "IV").AddNewRecord();
        invoice.setTax(6);
        invoice.setTotal(100);
        assertEquals(106, invoice.getNetTotal(), 0.001);

        CashSalesRecord sale = new CashSalesCommand(new DBConn(context, true), "CS").AddNewRecord();
        sale.setTax(6);
        sale.setTotal(100);
        assertEquals(106, sale.getNetTotal(), 0.001);
    }
}
