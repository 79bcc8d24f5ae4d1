/*
 * Loads the detail lines of one invoice from the PlugIns_IVDTL table into an in-memory data table
 * through an SQLite adapter, sets column defaults, and hands out InvoiceDetailRecord wrappers for
 * new or existing lines. The constructor must fill the table before AddNewRecord or EditRecord can
 * find rows, and Save sends the table's changes back through the same adapter. With a null
 * connection the constructor stops before building the adapter, and both record methods then
 * return null.
 */
package com.cytato.freely.i_invoice.DAL.InvoiceDetail;

import com.cytato.freely.i_invoice.DAL.Invoice.InvoiceRecord;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;


public class InvoiceDetailCommand extends IngeniousCommand {
    private String DocType = "";
    /**
     * Set to PlugIns_IVDTL in the constructor; the query and the adapter use the same literal
     * directly, not this field.
     */
    public final String TableName;

    @Override
    public void DefaultValue() {
        try{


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

    public InvoiceDetailCommand(DBConn dbconn,String pDocType,long DocKey) {
        super(dbconn);
        TableName = "PlugIns_IVDTL";
        this.DocType = pDocType;
        if (dbconn == null) return;

        // The long key is formatted into a quoted literal; for DocKey 15 the query is "Select *
        // From PlugIns_IVDTL Where 1=1 And DocKey='15'".
        String SQL =  String.format("Select * From %s Where 1=1 And DocKey='%s'","PlugIns_IVDTL",DocKey);

        setSQLLiteDataAdapter(new SQLLiteDataAdapter(dbconn, SQL,"PlugIns_IVDTL"));
        // Fill runs the query first, so the adapter's table holds the rows before it becomes this
        // command's table and before DefaultValue works on it.
        getSQLLiteDataAdapter().Fill();
        this.setDataTable(getSQLLiteDataAdapter().getDataTable());

        DefaultValue();
    }

    /**
     * The row is added to the table before it is wrapped, so it is among the rows Save sends. It
     * takes the master's DocKey, the adapter's next record id as DtlKey, and the master's sales
     * location as Location. Any exception returns null, and a row already added stays in the
     * table.
     */
    public InvoiceDetailRecord AddNewRecord(InvoiceRecord MasterRow){
        try
        {
            if(getDBConn() == null) return null;
            DataRow dr = getDataTable().NewRow();
            getDataTable().Rows().add(dr);
            InvoiceDetailRecord DtlRow = new InvoiceDetailRecord(dr, Enumeration.DocumentMode.Append,this);

            DtlRow.setDocKey(MasterRow.getDocKey());

            DtlRow.setDtlKey(getSQLLiteDataAdapter().GetNextRecordID());
            DtlRow.setLocation(MasterRow.getSalesLocation());
            return DtlRow;
        }
        catch(Exception ex)
        {
            return null;
        }
    }

    /**
     * Scans the rows in order and wraps the first whose DtlKey text parses to the given key.
     * Returns null when no row matches, the connection is null, or a DtlKey fails to parse, for
     * example empty text.
     */
    public InvoiceDetailRecord EditRecord(long DtlKey)
    {

        InvoiceDetailRecord DtlRow = null;
        try
        {
            if(getDBConn() == null) return null;
            DataRow dr = null;

            for(int i=0;i<=getDataTable().Rows().size() - 1;i++)
            {

                long LocalDtlKey = Long.parseLong(getDataTable().Rows().get(i).getColumns().get(getDataTable().getColumnIndex("DtlKey")).getValue().toString());
                if (LocalDtlKey == DtlKey)
                {
                    dr = getDataTable().Rows().get(i);
                    DtlRow = new InvoiceDetailRecord(dr, Enumeration.DocumentMode.Edit,this);

                    return DtlRow;
                }

            }
        }
        catch(Exception ex)
        {
        }
        return DtlRow;
    }

    @Override
    public long Save() {
        try {
            return getSQLLiteDataAdapter().Update();
        }
        catch (Exception e){
            String a = e.getMessage();
            System.out.print(a);
            return  -1;
        }
    }


}
