/*
 * Loads and saves the SODTL detail lines of one document. The constructor queries rows with the
 * given DocKey, fills an SQLLiteDataAdapter and exposes its DataTable, then sets column defaults
 * for new rows. AddNewRecord appends a row and wraps it, while EditRecord wraps an existing row
 * found by DtlKey. Save pushes the table's pending changes through the adapter. With a null
 * connection nothing is loaded, and both AddNewRecord and EditRecord return null.
 */
package com.cytato.freely.i_invoice.DAL.SalesOrderDetail;

import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;


public class SalesOrderDetailCommand extends IngeniousCommand {
    public final String TableName="SODTL";

    private String DocType="";
    public SalesOrderDetailCommand(DBConn conn, String docType, long docKey)
    {
        super(conn);
        this.DocType=docType;
        // A null connection leaves the adapter and table unset.
        if(conn==null)return;
        // DocKey is compared as quoted text; a docKey of 42 gives "Select * From SODTL Where 1=1
        // And DocKey='42'".
        String strSQLStatement =String.format("Select * From %s Where 1=1 And DocKey='%s'",TableName,docKey);
        setSQLLiteDataAdapter(new SQLLiteDataAdapter(conn,strSQLStatement,TableName));
        getSQLLiteDataAdapter().Fill();
        setDataTable(getSQLLiteDataAdapter().getDataTable());

        // Runs after Fill so the columns already exist in the table.
        DefaultValue();

    }


    @Override
    public void DefaultValue()
    {
        // Each column is found by name; if one is missing, the exception ends the block and the
        // columns after it get no default.
        try
        {
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocKey")).setDefaultValue(-1);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DtlKey")).setDefaultValue(-1);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Qty")).setDefaultValue(0d);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Rate")).setDefaultValue(0d);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("UnitPrice")).setDefaultValue(0d);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DiscountAmt")).setDefaultValue(0d);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Tax")).setDefaultValue(0d);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("SubTotal")).setDefaultValue(0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("CurrentQty")).setDefaultValue(0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("BaseQty")).setDefaultValue(0);
        }
        catch(Exception ex)
        {

        }

    }

    public SalesOrderDetailRecord AddNewRecord(SalesOrderRecord  mSALM)
    {
        try
        {

            SalesOrderDetailRecord mDetail;
            if(getDBConn()==null) return null;

            // The row joins the table before its keys are set, so it is included in the next Save.
            DataRow dtlRow=getDataTable().NewRow();
            getDataTable().Rows().add(dtlRow);

            mDetail=new SalesOrderDetailRecord(dtlRow, Enumeration.DocumentMode.Append,this);


            // DocKey is copied from the header so the line belongs to that order; DtlKey comes
            // from the adapter's next record id.
            mDetail.setDocKey(mSALM.getDocKey());
            mDetail.setDtlKey(getSQLLiteDataAdapter().GetNextRecordID());
            mDetail.setLocation(IngeniousApplication.getLocation());
            return mDetail;


        }
        catch(Exception ex)
        {
            return null;

        }

    }

    public SalesOrderDetailRecord EditRecord(long dtlKey)
    {
        try
        {
            if(getDBConn()==null) return null;

            // Linear scan where the first row with a matching DtlKey wins; unlike DeleteDetail,
            // rows marked Deleted are not skipped.
            for(int i= 0;i<=getDataTable().Rows().size()-1;i++) {
                int idx=getDataTable().getColumnIndex("DtlKey");
                if(Long.parseLong(((getDataTable().Rows().get(i)).getColumns().get(idx).getValue().toString()))==(dtlKey))
                {
                    return new SalesOrderDetailRecord(getDataTable().Rows().get(i), Enumeration.DocumentMode.Edit,this);
                }
            }

        }
        catch(Exception ex)
        {

        }

        return null;
    }


    /**
     * Returns the adapter's Update result, or -1 after printing the message if Update throws.
     */
    @Override
    public long Save() {
        try {
            return getSQLLiteDataAdapter().Update();
        }catch (Exception ex)
        {
            System.out.print(ex.getMessage());
            return -1;
        }
    }

}
