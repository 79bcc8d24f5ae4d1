/*
 * Wraps one payment header row and sends saving and detail work to the ARPaymentCommand that
 * created it. Save writes the header first and then the detail lines. The detail methods act on
 * that command's current detail command and its table.
 */
package com.cytato.freely.i_invoice.DAL.ARPayment;

import com.cytato.freely.i_invoice.DAL.ARPaymentDTL.ARPaymentDTLRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;

public class ARPaymentRecord extends com.cytato.freely.i_invoice.DAL.ARPayment.ARPaymentRow {
    private ARPaymentCommand _ARPaymentCommand = null;

    public DataTable getDetailTable(){
        return _ARPaymentCommand.getARPaymentDTLCommand().getDataTable();
    }

    /**
     * In Append mode the next record ID becomes the DocKey. A null row leaves the record without a
     * command, so Save then throws and the detail methods return null or do nothing.
     */
    public ARPaymentRecord(DataRow dataRow, Enumeration.DocumentMode docMode, ARPaymentCommand foodDocData) {
        super(dataRow);
        if (dataRow == null) return;
        try{
            _ARPaymentCommand = foodDocData;
            if (docMode == Enumeration.DocumentMode.Append) setDocKey(foodDocData.getSQLLiteDataAdapter().GetNextRecordID());
        }catch (Exception ex){
        }
    }

    public void Save(){
        try {
            _ARPaymentCommand.Save();
            _ARPaymentCommand.getARPaymentDTLCommand().Save();
        }catch (Exception ex){
            // A failure in either save is rethrown as an unchecked exception.
            throw new RuntimeException(ex);
        }
    }

    public ARPaymentDTLRecord NewDetail(){
        try {
            return _ARPaymentCommand.getARPaymentDTLCommand().AddNewRecord(this);
        }catch (Exception ex){
            return null;
        }
    }

    public ARPaymentDTLRecord EditDetail(long DtlKey){
        try {
            return _ARPaymentCommand.getARPaymentDTLCommand().EditRecord(DtlKey);
        }catch (Exception ex){
            return null;
        }
    }

    public void DeleteDetail(long DtlKey){
        // Negative keys are ignored, so the default key -1 never matches.
        if (DtlKey <= -1) return;
        try {

            // Walks the rows backwards and calls Delete on each row that is not already Deleted
            // and whose DtlKey matches. Any parse or lookup error ends the loop silently.
            for (int ridx = getDetailTable().Rows().size() - 1 ; ridx >= 0; ridx--){
                if (getDetailTable().Rows().get(ridx).DataRowState() != Enumeration.DataRowState.Deleted){
                    int colIdx = getDetailTable().getColumnIndex("DtlKey");
                    long DtlKey1 = Long.parseLong((getDetailTable().Rows().get(ridx)).getColumns().get(colIdx).getValue().toString());
                    if (DtlKey1 == DtlKey) (getDetailTable().Rows().get(ridx)).Delete();
                }
            }
        }catch (Exception e){
        }
    }
}
