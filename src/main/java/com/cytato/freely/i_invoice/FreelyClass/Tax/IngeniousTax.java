/*
 * Computes tax at a percentage rate on a subtotal that either excludes or includes tax, and
 * returns the taxable base, the tax and the rate as a TaxRecord.
 */
package com.cytato.freely.i_invoice.FreelyClass.Tax;

public class IngeniousTax {

    public IngeniousTax() {
    }

    public TaxRecord CalcTaxAmount(double TaxRate, double SubTotal, boolean TaxInclusive)
    {
        double TaxableAmount=0;
        double TaxAmount = 0;
        if (TaxInclusive==false) {
            TaxAmount = (TaxRate * SubTotal) / 100;
            TaxableAmount = SubTotal;
        }else{
            // The inclusive case pulls the tax out of a gross figure: rate 6 on subtotal 106 gives
            // 636/106 = 6 tax and 100 taxable.
            TaxAmount = ((TaxRate * SubTotal) / (100 + TaxRate ));
            TaxableAmount = SubTotal - TaxAmount;
        }
        TaxRecord r = new TaxRecord(TaxableAmount,TaxAmount,TaxRate);
        return r;
    }

}
