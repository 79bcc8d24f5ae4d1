/*
 * Wraps one DataRow of daily cash-sales totals, reading and writing its Amount, PaymentMethod and
 * TotalRecord columns. Each getter reads the row again and refreshes its cached field, and each
 * setter writes to the row, so the row stays the source of the values.
 */
package com.cytato.freely.i_invoice.DAL.CashSales;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

public class CashSalesDailyRecord implements IFreelyData {
    private Enumeration.IngeniousSourceDB SourceDB = Enumeration.IngeniousSourceDB.SQLLite;

    private int id = -1;
    private long DocKey = -1;
    private DataRow MasterRow = null;
    private Double Amount = 0.00;
    private int TotalRecord = 0;
    private String PaymentMethod = "";

    public CashSalesDailyRecord(DataRow dr) {
        try {
            MasterRow = dr;
            // A missing column or an unparsable value stops the constructor quietly, leaving the
            // defaults: Amount 0.00 and an empty PaymentMethod.
            Amount = Double.parseDouble((MasterRow.getColumns().get(MasterRow.getColumnIndex("Amount")).getValue()).toString());
            PaymentMethod = (MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentMethod")).getValue()).toString();
        } catch (Exception ex) { }
    }

    public int getTotalRecord() {
        // Integer.parseInt needs whole-number text, so a value stored as "3.0" throws
        // NumberFormatException here.
        TotalRecord = Integer.parseInt((MasterRow.getColumns().get(MasterRow.getColumnIndex("TotalRecord")).getValue()).toString());
        return TotalRecord;
    }
    public void setTotalRecord(int totalRecord) {
        this.TotalRecord = TotalRecord;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("TotalRecord")).setValue(totalRecord);
    }

    public String getPaymentMethod() {
        // Calling toString on the column value means a null PaymentMethod throws
        // NullPointerException.
        PaymentMethod = (MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentMethod")).getValue()).toString();
        return PaymentMethod;
    }
    public void setPaymentMethod(String paymentMethod) {
        this.PaymentMethod = paymentMethod;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("PaymentMethod")).setValue(paymentMethod);
    }

    public Double getAmount() {
        // Convertion.StrToDbl does the parsing here, while the constructor uses
        // Double.parseDouble.
        Amount = Convertion.StrToDbl((MasterRow.getColumns().get(MasterRow.getColumnIndex("Amount")).getValue()).toString());
        return Amount;
    }
    public void setAmount(Double Amount) {
        this.Amount = Amount;
        MasterRow.getColumns().get(MasterRow.getColumnIndex("Amount")).setValue(Amount);
    }

    @Override
    public DataRow getMasterRow() { return MasterRow; }
}
