/*
 * Loads the whole Freely_VandingMachine table into the inherited data adapter and data table, and
 * keeps the document type it was created for. The table is filled before DefaultValue runs, so
 * defaults are applied after the rows are loaded.
 */
package com.cytato.freely.i_invoice.DAL.VandingMachine;

import com.cytato.freely.i_invoice.DAL.Invoice.InvoiceCommand;
import com.cytato.freely.i_invoice.DAL.InvoiceDetail.InvoiceDetailCommand;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

public class VandingMachineCommand extends IngeniousCommand {
    public final String TableName = "Freely_VandingMachine";
    public VandingMachineRecord AVandingMachineRecord = null;
    private String DocType = "";
    private InvoiceCommand InvoiceCommand = null;
    private InvoiceDetailCommand DetailCommand = null;

    public VandingMachineCommand(DBConn dbconn, String ADocType) {
        super(dbconn);

        DocType = ADocType;
        // With a null connection, only the document type is kept: no adapter or data table is set
        // up and DefaultValue is not called.
        if(dbconn==null)
            return;
        this.setSQLLiteDataAdapter(new SQLLiteDataAdapter(dbconn,String.format("Select * From %s ",TableName), TableName));
        this.getSQLLiteDataAdapter().Fill();
        this.setDataTable(getSQLLiteDataAdapter().getDataTable());
        DefaultValue();
    }




    public InvoiceDetailCommand getInvoiceDetailCommand(){
        return this.DetailCommand;
    }

    public String getDocType() {
        return DocType;
    }

}
