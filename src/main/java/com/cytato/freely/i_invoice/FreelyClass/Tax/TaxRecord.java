/*
 * A mutable holder for one tax result: taxable amount, tax amount and rate in percent.
 * IngeniousTax.CalcTaxAmount fills it through the constructor, and getters and setters give plain
 * access to each field.
 */
package com.cytato.freely.i_invoice.FreelyClass.Tax;

public class TaxRecord {
    public double getTaxableAmount() {
        return TaxableAmount;
    }

    public void setTaxableAmount(double taxableAmount) {
        TaxableAmount = taxableAmount;
    }

    private double TaxableAmount;

    public double getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        TaxAmount = taxAmount;
    }

    private double TaxAmount;

    public double getTaxRate() {
        return TaxRate;
    }

    public void setTaxRate(double taxRate) {
        TaxRate = taxRate;
    }

    private double TaxRate;

    /**
     * The arguments are all doubles in the order taxable amount, tax, rate, so swapping them still
     * compiles.
     */
    public TaxRecord(double TaxableAmount,double TaxAmount,double TaxRate) {
        this.TaxableAmount=TaxableAmount;
        this.TaxAmount=TaxAmount;
        this.TaxRate=TaxRate;
    }


}
