/*
 * Wraps one stock-take master row and routes saving and detail work through the StockTakeCommand
 * that created it. The command's current detail command holds the detail rows. Detail calls
 * therefore need that detail command to be set, which happens in AddNewRecord or in a successful
 * EditRecord.
 */
package com.cytato.freely.i_invoice.DAL.StockTake;

import com.cytato.freely.i_invoice.DAL.StockTakeDetail.StockTakeDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;

public class StockTakeRecord extends StockTakeRow {

    /**
     * Stays null when the row passed in is null, because the constructor returns before assigning
     * it. getDetailTable and Save then throw, NewDetail and EditDetail return null, and
     * DeleteDetail does nothing.
     */
    private StockTakeCommand _StockTakeCommand;

    public DataTable getDetailTable() {
        return _StockTakeCommand.getStockTakeDetailCommand().getDataTable();
    }

    public StockTakeRecord(DataRow Row, Enumeration.DocumentMode documentMode, StockTakeCommand vStockTakeCommand) {

        super(Row);

        if (Row == null) return;

        try {
            _StockTakeCommand = vStockTakeCommand;

            // In Append mode the DocKey comes from the adapter's GetNextRecordID. Other modes
            // leave the DocKey as the parent constructor set it.
            if (documentMode == Enumeration.DocumentMode.Append) {
                setDocKey(_StockTakeCommand.getSQLLiteDataAdapter().GetNextRecordID());
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Saves the master before the details. Errors are passed on to the caller and both Save
     * results are discarded.
     */
    public void Save() {
        try {

            _StockTakeCommand.Save();

            _StockTakeCommand.getStockTakeDetailCommand().Save();

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    //DETAIL

    public StockTakeDetailRecord NewDetail() {

        try {

            // Any failure, including a missing detail command, yields null instead of an
            // exception.
            return _StockTakeCommand.getStockTakeDetailCommand().AddNewRecord(this);

        } catch (Exception ex) {
            return null;
        }
    }

    public StockTakeDetailRecord EditDetail(long lngDocKey) {
        try {

            return _StockTakeCommand.getStockTakeDetailCommand().EditRecord(lngDocKey);

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Calls Delete on every detail row not already marked deleted whose DtlKey equals the given
     * key. Negative keys are ignored.
     */
    public void DeleteDetail(long lngDtlKey) {

        if (lngDtlKey > -1) {

            try {

                for (int i = getDetailTable().Rows().size() - 1; i >= 0; i--) {
                    if (getDetailTable().Rows().get(i).DataRowState() != Enumeration.DataRowState.Deleted) {

                        int intColumn = getDetailTable().getColumnIndex("DtlKey");
                        // DtlKey is parsed from its text form, so a value stored as 12 or as "12"
                        // both match key 12. A non-numeric value throws and stops the scan of the
                        // rows not yet visited.
                        long vDtlKey = Long.parseLong((getDetailTable().Rows().get(i)).getColumns().get(intColumn).getValue().toString());


                        if (vDtlKey == lngDtlKey) {
                            getDetailTable().Rows().get(i).Delete();
                        }
                    }
                }

            } catch (Exception ex) {

            }
        }
    }
}
