/*
 * Loads and changes the detail lines of one delivery-order document in the PlugIns_DODTL table
 * through an SQLite data adapter kept by the IngeniousCommand base. The constructor fills a
 * DataTable with the rows whose DocKey matches the given key, then sets the column defaults.
 * AddNewRecord and EditRecord wrap rows of that table as DeliveryOrderDetailRecord objects, and
 * Save writes the table's changes back through the same adapter. AddNewRecord and EditRecord
 * return null when the connection is null.
 */
package com.cytato.freely.i_invoice.DAL.DeliveryOrderDetail;

import com.cytato.freely.i_invoice.DAL.DeliveryOrder.DeliveryOrderRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;


public class DeliveryOrderDetailCommand extends IngeniousCommand {

    /**
     * The same name is used in the select statement and as the adapter's table name.
     */
    public final String TableName = "PlugIns_DODTL";
    private String DocType = "";

    public DeliveryOrderDetailCommand(DBConn aDBConn, String aDocType, long aDocKey) {
        super(aDBConn);
        DocType = aDocType;

        // Returning here means no query runs and no table is built when there is no connection.
        if (aDBConn == null)
            return;

        // Only the rows of this one document are loaded. For example, key 42 gives "Select * From
        // PlugIns_DODTL Where 1=1 And DocKey='42'", with the key quoted as text.
        setSQLLiteDataAdapter(new SQLLiteDataAdapter(aDBConn, String.format("Select * From %s Where 1=1 And DocKey='%s'", TableName, aDocKey), TableName));
        // Fill has to run before the table is taken from the adapter, and DefaultValue needs the
        // columns of that loaded table.
        getSQLLiteDataAdapter().Fill();
        setDataTable(getSQLLiteDataAdapter().getDataTable());

        DefaultValue();
    }

    /**
     * Gives new rows keys of -1 and zero amounts. The first failure, such as a missing column,
     * stops the method silently, and every column after it gets no default.
     */
    public void DefaultValue() {
        try {

            (getDataTable().getColumns().get(getDataTable().getColumnIndex("DocKey"))).setDefaultValue(-1);
            (getDataTable().getColumns().get(getDataTable().getColumnIndex("DtlKey"))).setDefaultValue(-1);
            (getDataTable().getColumns().get(getDataTable().getColumnIndex("Qty"))).setDefaultValue(0.00);
            (getDataTable().getColumns().get(getDataTable().getColumnIndex("Rate"))).setDefaultValue(0.00);
            (getDataTable().getColumns().get(getDataTable().getColumnIndex("UnitPrice"))).setDefaultValue(0.00);
            (getDataTable().getColumns().get(getDataTable().getColumnIndex("DiscountAmt"))).setDefaultValue(0.00);
            (getDataTable().getColumns().get(getDataTable().getColumnIndex("Tax"))).setDefaultValue(0.00);
            (getDataTable().getColumns().get(getDataTable().getColumnIndex("SubTotal"))).setDefaultValue(0);
            (getDataTable().getColumns().get(getDataTable().getColumnIndex("CurrentQty"))).setDefaultValue(0);
            (getDataTable().getColumns().get(getDataTable().getColumnIndex("BaseQty"))).setDefaultValue(0);
        } catch (Exception ex) {

        }
    }

    /**
     * The new row is added to the loaded table before it is filled in, so it becomes part of the
     * table that Save writes. Its DtlKey comes from the adapter's next record ID and its Location
     * from the application.
     */
    public DeliveryOrderDetailRecord AddNewRecord(DeliveryOrderRecord DeliveryOrderRecord) {

        try {
            if (getDBConn() == null)
                return null;

            DataRow aDataRow = getDataTable().NewRow();
            getDataTable().Rows().add(aDataRow);

            DeliveryOrderDetailRecord aDeliveryOrderDetailRecord = new DeliveryOrderDetailRecord(aDataRow, Enumeration.DocumentMode.Append, this);
            aDeliveryOrderDetailRecord.setDocKey(DeliveryOrderRecord.getDocKey());
            aDeliveryOrderDetailRecord.setDtlKey(getSQLLiteDataAdapter().GetNextRecordID());
            aDeliveryOrderDetailRecord.setLocation(IngeniousApplication.getLocation());

            return aDeliveryOrderDetailRecord;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Scans the loaded rows in order, reading each DtlKey as text and parsing it to a long, and
     * wraps the first match in Edit mode. Only this document's rows are searched. No match, or a
     * value that does not parse, returns null.
     */
    public DeliveryOrderDetailRecord EditRecord(long aRecordID) {

        try {
            if (getDBConn() == null)
                return null;
            long aKey = 0;

            for (int i = 0; i <= getDataTable().Rows().size() - 1; i++) {
                aKey = Long.parseLong((getDataTable().Rows().get(i)).getColumns().get((getDataTable().getColumnIndex("DtlKey"))).getValue().toString());
                if (aKey == aRecordID) {
                    DeliveryOrderDetailRecord aDeliveryOrderDetailRecord = new DeliveryOrderDetailRecord(getDataTable().Rows().get(i), Enumeration.DocumentMode.Edit, this);
                    return aDeliveryOrderDetailRecord;
                }
            }

        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Returns the adapter's Update result. Any exception is printed and reported as -1.
     */
    public long Save() {
        try {
            return getSQLLiteDataAdapter().Update();
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
            return -1;
        }
    }
}
