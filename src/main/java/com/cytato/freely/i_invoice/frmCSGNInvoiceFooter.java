/*
 * Shows and edits the totals of the shared consignment invoice record (discount parameter,
 * subtotal, tax and net total), binding each field to a master-row column and showing it with two
 * decimals. Once the fields are bound, the form listens to the row. Changes to Total, NetTotal or
 * Tax refresh their fields, and a change to Footer1Param recomputes Footer1Amt from the total plus
 * tax. The handler is removed in onDestroy.
 */
package com.cytato.freely.i_invoice;

import android.os.Bundle;
import android.widget.EditText;

import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;

public class frmCSGNInvoiceFooter extends IngeniousBaseForm implements OnRowColumnChangedArgs
{

    EditText txtNetTotal;
    EditText txtDiscount;
    EditText txtSubTotal;
    EditText txtTax;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout is set before the base onCreate, as in the header form.
        setContentView(R.layout.activity_frm_csgninvoice_footer);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void InitComponent() {
        try {
            txtDiscount = (EditText) findViewById(R.id.IVFooter_txtDiscount);
            txtNetTotal = (EditText) findViewById(R.id.IVFooter_txtNetTotal);
            txtSubTotal = (EditText) findViewById(R.id.IVFooter_txtSubTotal);
            txtTax = (EditText) findViewById(R.id.IVFooter_txtTax);

            // Without a shared record, the fields are found but left empty and unbound, and no row
            // handler is added.
            if (frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord==null)
            {
                return;
            }

            // Each value is shown before its watcher is added, so filling the field does not fire
            // the watcher.
            txtDiscount.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"Footer1Param"));
            txtDiscount.setText(String.format("%.2f",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getFooter1Param()));
            txtDiscount.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtDiscount));

            txtNetTotal.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"NetTotal"));
            txtNetTotal.setText(String.format("%.2f",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getNetTotal()));
            txtNetTotal.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtNetTotal));


            txtSubTotal.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"Total"));
            txtSubTotal.setText(String.format("%.2f",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getTotal()));
            txtSubTotal.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtSubTotal));

            txtTax.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"Tax"));
            txtTax.setText(String.format("%.2f",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getTax()));
            txtTax.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtTax));

            frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow().addOnRowColumnChangedHandler(this);
        }
        catch (Exception ex)
        {

        }
    }


    /**
     * Column names are matched case-insensitively. A value that does not parse as a double ends in
     * the catch, which prints the message.
     */
    @Override
    public void OnRowColumnChangedEvgs(Object dataRow, String ColumnName, int positionIndex) {
        if (dataRow==null) return;
        try {


            if (ColumnName.toUpperCase().equals("Total".toUpperCase())) {
                DataRow dRow = (DataRow) dataRow;
                DataColumn dCol = dRow.getColumns().get(positionIndex);
                double newValue = Double.parseDouble(dCol.getValue().toString());
                // The field is rewritten only when the two-decimal text differs. For example, a
                // Total of 12.5 formats as 12.50 and is skipped if the field already shows 12.50,
                // so the field's watcher does not fire again for an unchanged value.
                if (!String.format("%.2f", newValue).equals(txtSubTotal.getText().toString())) {
                    txtSubTotal.setText(String.format("%.2f", newValue));
                }
            } else if (ColumnName.toUpperCase().equals("NetTotal".toUpperCase())) {

                DataRow dRow = (DataRow) dataRow;
                DataColumn dCol = dRow.getColumns().get(positionIndex);
                double newValue = Double.parseDouble(dCol.getValue().toString());
                if (!String.format("%.2f", newValue).equals(txtNetTotal.getText().toString())) {
                    txtNetTotal.setText(String.format("%.2f", newValue));
                }
            } else if (ColumnName.toUpperCase().equals("Tax".toUpperCase())) {

                DataRow dRow = (DataRow) dataRow;
                DataColumn dCol = dRow.getColumns().get(positionIndex);
                double newValue = Double.parseDouble(dCol.getValue().toString());
                if (!String.format("%.2f", newValue).equals(txtTax.getText().toString())) {
                    txtTax.setText(String.format("%.2f", newValue));
                }
            }
            else if (ColumnName.toUpperCase().equals("Footer1Param".toUpperCase())) {

                // Footer1Param is read as a percentage: a % is appended to its text, and it is
                // applied to Total plus Tax read from the same row. For Total 100, Tax 6 and a
                // parameter of 5, CalcDiscount gets 106 and 5%; if it returns 5.30, Footer1Amt
                // becomes 100.70.
                DataRow dRow = (DataRow) dataRow;
                DataColumn dCol = dRow.getColumns().get(positionIndex);
                String newValue = dCol.getValue().toString();
                double totalValue = Double.parseDouble(dRow.getColumns().get(dRow.getColumnIndex("Total")).getValue().toString());
                double totalTax = Double.parseDouble(dRow.getColumns().get(dRow.getColumnIndex("Tax")).getValue().toString());
                Double Disc=0.000;
                if (newValue.length()>0) {
                    Disc = IngeniousDiscount.CalcDiscount(totalValue + totalTax, newValue + "%");
                    frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.setFooter1Amt((totalValue + totalTax) - Disc);

                }
                else
                {
                    // An empty parameter sets Footer1Amt to zero, not to Total plus Tax.
                    frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.setFooter1Amt(0.0);
                }

            }

        }
        catch (Exception ex)
        {
            System.out.print(ex.getMessage());

        }

    }

    /**
     * Unhooks this form from the shared row so that it stops receiving column changes after
     * destruction.
     */
    @Override
    public void onDestroy() {
        if (frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord != null)
            frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
        super.onDestroy();
    }
}
