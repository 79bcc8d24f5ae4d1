/*
 * Joins one consignment invoice master row to the command that holds its detail table and saves
 * its data. Detail creation, editing and deletion go through the detail command reached from
 * ConsignmentInvoiceCommand, and Save writes the master first and then the details. In Append mode
 * the constructor takes a new DocKey from the command's SQLLite data adapter.
 */
package com.cytato.freely.i_invoice.DAL.ConsignmentInvoice;

import com.cytato.freely.i_invoice.DAL.ConsignmentInvoiceDTL.CSGNInvoiceDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;

public class ConsignmentInvoiceRecord extends ConsignmentInvoiceMasterRow {

    /**
     * Stays null when the constructor receives a null row, because the constructor returns before
     * assigning it.
     */
    private ConsignmentInvoiceCommand _ConsignmentInvoiceCommand;

    public DataTable getDetailTable() {
        return _ConsignmentInvoiceCommand.getCSGNInvoiceDetailCommand().getDataTable();
    }

    /**
     * The master is saved before the details. If the master save throws, the details are not
     * saved, and the failure is passed on to the caller.
     */
    public void Save()
    {
        try
        {
            _ConsignmentInvoiceCommand.Save();
            _ConsignmentInvoiceCommand.getCSGNInvoiceDetailCommand().Save();
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    public CSGNInvoiceDetailRecord NewDetail()
    {
        try
        {
            // Passes this record to AddNewRecord. Any failure returns null instead of throwing, so
            // callers must check for null.
            return _ConsignmentInvoiceCommand.getCSGNInvoiceDetailCommand().AddNewRecord(this);
        }
        catch (Exception ex)
        {
        }
        return null;
    }

    public CSGNInvoiceDetailRecord EditDetail(long DtlKey)
    {
        try
        {
            // Returns null on any failure, including a key that cannot be found if EditRecord
            // throws for it.
            return _ConsignmentInvoiceCommand.getCSGNInvoiceDetailCommand().EditRecord(DtlKey);
        }
        catch (Exception ex)
        {
        }
        return null;
    }

    public void DeleteDetail(long DtlKey)
    {
        // Negative keys are ignored and nothing is scanned.
        if (DtlKey > -1) {
                try {

                    // Scans from the end, so lower indices stay valid if Delete removes a row from
                    // the list. Every non-deleted row with a matching DtlKey is deleted, not only
                    // the first.
                    for (int i = getDetailTable().Rows().size() - 1; i >= 0; i--) {
                        if (getDetailTable().Rows().get(i).DataRowState() != Enumeration.DataRowState.Deleted) {

                            int iDx = getDetailTable().getColumnIndex("DtlKey");
                            long LinkDetailKey = Long.parseLong((getDetailTable().Rows().get(i)).getColumns().get(iDx).getValue().toString());

                            if (LinkDetailKey == DtlKey) {
                                getDetailTable().Rows().get(i).Delete();
                            }
                        }
                    }
                } catch (Exception ex) {

                }
        }
    }

    public ConsignmentInvoiceRecord(DataRow DataRow, Enumeration.DocumentMode mode, ConsignmentInvoiceCommand consignmentInvoiceCommand)
    {
        super(DataRow);
            // With a null row no command is stored, so the detail methods and Save cannot work on
            // this record.
            if (DataRow == null) return;

            try {
                _ConsignmentInvoiceCommand = consignmentInvoiceCommand;

                // Only Append mode assigns a new key. setDocKey also writes it into the DocKey
                // column, and if GetNextRecordID throws, the DocKey read from the row remains.
                if (mode == Enumeration.DocumentMode.Append)
                    setDocKey(_ConsignmentInvoiceCommand.getSQLLiteDataAdapter().GetNextRecordID());

            } catch (Exception ex) {
            }

    }
}
