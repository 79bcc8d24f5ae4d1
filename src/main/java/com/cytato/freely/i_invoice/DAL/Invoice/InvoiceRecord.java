/*
 * Wraps one invoice header row and forwards detail work to the current detail command of the
 * owning InvoiceCommand. Save writes the header and then the detail table, rethrowing failures as
 * RuntimeException, while NewDetail and EditDetail return null when the detail command throws.
 */
package com.cytato.freely.i_invoice.DAL.Invoice;

import com.cytato.freely.i_invoice.DAL.InvoiceDetail.InvoiceDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;

public class InvoiceRecord extends InvoiceRow {

    private InvoiceCommand _InvoiceCommand;


    /**
     * Reads through the command each time, so it follows whichever detail command EditRecord or
     * AddNewRecord built last.
     */
    public DataTable getDetailTable() {
        return this._InvoiceCommand.getInvoiceDetailCommand().getDataTable();
    }

    public InvoiceRecord(DataRow row, Enumeration.DocumentMode DocMode, InvoiceCommand invoiceCommand) {
        super(row);
        if (row == null)
            return;

        try {
            this._InvoiceCommand = invoiceCommand;

            // Append mode takes the adapter's next record id as DocKey; Edit keeps the key already
            // stored in the row.
            if (DocMode == Enumeration.DocumentMode.Append) {
                this.setDocKey(this._InvoiceCommand.getSQLLiteDataAdapter().GetNextRecordID());

            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    public void Save() {

        try {
            // InvoiceCommand.Save reports failure as -1 rather than throwing, so the detail save
            // runs whatever the header result is.
            this._InvoiceCommand.Save();
            this._InvoiceCommand.getInvoiceDetailCommand().Save();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    public InvoiceDetailRecord NewDetail() {
        try {
            return this._InvoiceCommand.getInvoiceDetailCommand().AddNewRecord(this);
        } catch (Exception ex) {
            return null;
        }
    }

    public InvoiceDetailRecord EditDetail(long dtlKey) {
        try {
            return this._InvoiceCommand.getInvoiceDetailCommand().EditRecord(dtlKey);
        } catch (Exception ex) {
            return null;
        }
    }

    public void DeleteDetail(long dtlKey) {
        try {

            // Keys of -1 or less do nothing; DtlKey is read through its string form, so a value
            // that fails to parse ends the loop silently.
            if (dtlKey > -1) {

                // Marks matching detail rows as deleted; already-deleted rows are skipped
                for (int a = this.getDetailTable().Rows().size() - 1; a >= 0; a--) {
                    if (this.getDetailTable().Rows().get(a).DataRowState() != Enumeration.DataRowState.Deleted) {
                        long tmpValue = Long.parseLong(this.getDetailTable().Rows().get(a).getColumns().get(this.getDetailTable().getColumnIndex("DtlKey")).getValue().toString());

                        if (tmpValue == dtlKey) {
                            this.getDetailTable().Rows().get(a).Delete();
                        }
                    }
                }

            }
        } catch (Exception ex) {

        }

    }
}
