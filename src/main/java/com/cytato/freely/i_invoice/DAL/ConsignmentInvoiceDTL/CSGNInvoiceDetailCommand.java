/*
 * Loads the IVDTL detail rows of one document into a data table and hands out records that edit
 * those rows in place. The constructor builds the SQLite adapter from a DocKey query, fills it,
 * takes its table and only then applies column defaults, because DefaultValue reads the table set
 * just before. With a null DBConn none of this runs, and AddNewRecord and EditRecord return null.
 * Save pushes the table's changes back through the same adapter.
 */
package com.cytato.freely.i_invoice.DAL.ConsignmentInvoiceDTL;

import com.cytato.freely.i_invoice.DAL.ConsignmentInvoice.ConsignmentInvoiceRecord;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;


public class CSGNInvoiceDetailCommand  extends IngeniousCommand {

    public final String TableName = "IVDTL";
    private String DocType = "";

    public CSGNInvoiceDetailCommand (DBConn dbConn , String DocType, long DocKey)
    {
        super(dbConn);
        this.DocType = DocType;

        if (dbConn == null)
        { return; }

        // For DocKey 42 this yields "Select * From IVDTL Where 1=1 And DocKey='42'"; the key is
        // formatted straight into the SQL text.
        setSQLLiteDataAdapter(new SQLLiteDataAdapter(dbConn,String.format("Select * From %s Where 1=1 And DocKey='%s'", TableName,DocKey), TableName));
        getSQLLiteDataAdapter().Fill();
        setDataTable(getSQLLiteDataAdapter().getDataTable());
        DefaultValue();

    }

    @Override
    public  void DefaultValue()
    {
        // Defaults are set in order inside one try, so a missing column, say Qty, silently skips
        // Rate and every column after it.
        try
        {

            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocKey")).setDefaultValue(-1);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DtlKey")).setDefaultValue(-1);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Qty")).setDefaultValue(0.00);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Rate")).setDefaultValue(0.00);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("UnitPrice")).setDefaultValue(0.00);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DiscountAmt")).setDefaultValue(0.00);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Tax")).setDefaultValue(0.00);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("SubTotal")).setDefaultValue(0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("CurrentQty")).setDefaultValue(0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("BaseQty")).setDefaultValue(0);

        }catch (Exception ex)
        {

        }
    }

    public CSGNInvoiceDetailRecord AddNewRecord(ConsignmentInvoiceRecord IvdRecord)
    {
        try {

            if (getDBConn() == null)
            {
                return null;
            }

            // The new row is added to the table's rows before being wrapped, so the record's
            // setters write into a row the table already holds.
            DataRow dr = getDataTable().NewRow();
            getDataTable().Rows().add(dr);
            CSGNInvoiceDetailRecord ivamtRecord = new CSGNInvoiceDetailRecord(dr, Enumeration.DocumentMode.Append, this);
            // The header's DocKey links the detail to its document, and DtlKey takes the adapter's
            // next record id, overwriting the -1 default.
            ivamtRecord.setDocKey(IvdRecord.getDocKey());
            ivamtRecord.setDtlKey(getSQLLiteDataAdapter().GetNextRecordID());

            return ivamtRecord;
        }
        catch(Exception e)
        {
            return null;
        }
    }

    public CSGNInvoiceDetailRecord EditRecord(long DtlKey)
    {
        try
        {
            if (getDBConn() == null)
            {
                return null;
            }

            // Linear scan that returns an Edit-mode record for the first row whose DtlKey matches;
            // no match, or a DtlKey that fails to parse, yields null.
            for (int i = 0 ; i <= getDataTable().Rows().size()-1;i++)
            {
                DataRow dr = getDataTable().Rows().get(i);
                long rKey = Long.parseLong((dr.getColumns().get(getDataTable().getColumnIndex("DtlKey"))).getValue().toString());
                if (rKey == DtlKey)
                {
                    CSGNInvoiceDetailRecord ivamtRecord = new CSGNInvoiceDetailRecord(dr,Enumeration.DocumentMode.Edit,this);
                    return ivamtRecord;
                }
            }

        }
        catch(Exception ex)
        {
            return null;
        }

        return null;
    }

    @Override
    public long Save()
    {
        try
        {

            // Returns whatever Update reports, or -1 after printing the message when it throws.
            long SuccessSaved = getSQLLiteDataAdapter().Update();
            return SuccessSaved;

        }catch(Exception ex)
        {
            System.out.print(ex.getMessage());
            return  -1;
        }
    }

}
