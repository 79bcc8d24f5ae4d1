/*
 * Loads the detail rows of one stock take document from the PlugIns_SKDTL table into a data table,
 * and hands out record wrappers over those rows for adding or editing. The constructor fills the
 * table and then sets column defaults, so AddNewRecord and EditRecord work on the rows already in
 * memory. Save writes the pending table changes back through the same SQLite data adapter. With no
 * database connection the constructor stops before loading anything, and AddNewRecord and
 * EditRecord return null.
 */
package com.cytato.freely.i_invoice.DAL.StockTakeDetail;

import com.cytato.freely.i_invoice.DAL.StockTake.StockTakeRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;


public class StockTakeDetailCommand extends IngeniousCommand {
	public final String TableName = "PlugIns_SKDTL";
	private String DocType = "";
	
	public StockTakeDetailCommand(DBConn dbConn, String docType, long docKey) {
		super(dbConn);
		DocType = docType;
		if (dbConn == null) return;
		// The document key is written into the query text, so only rows carrying that DocKey are
		// loaded.
		setSQLLiteDataAdapter(new SQLLiteDataAdapter(dbConn, String.format("Select * From %s Where 1=1 And DocKey='%s'", TableName, docKey), TableName));
		getSQLLiteDataAdapter().Fill();
		this.setDataTable(getSQLLiteDataAdapter().getDataTable());

		// Runs after setDataTable so the defaults are attached to the columns of the table just
		// loaded.
		DefaultValue();
	}

    @Override
    public void DefaultValue() {
        // New rows start with -1 keys and zero amounts. Because all ten defaults share one try, a
        // missing column throws and skips every default after it.
        try {

            getDataTable().getColumns().get(getDataTable().getColumnIndex("DocKey")).setDefaultValue(-1);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DtlKey")).setDefaultValue(-1);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Qty")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Rate")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("UnitPrice")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("DiscountAmt")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("Tax")).setDefaultValue(0.0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("SubTotal")).setDefaultValue(0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("CurrentQty")).setDefaultValue(0);
            getDataTable().getColumns().get(getDataTable().getColumnIndex("BaseQty")).setDefaultValue(0);
        }catch (Exception ex)
        {

        }
    }
	
	public StockTakeDetailRecord AddNewRecord(StockTakeRecord soRecord) {
		try {
			if (getDBConn() == null) return null;
			DataRow dRow = getDataTable().NewRow();
			// The row is added to the table before it is wrapped, so a later Save finds it among
			// the table's rows.
			getDataTable().Rows().add(dRow);
			
			StockTakeDetailRecord soRow = new StockTakeDetailRecord(dRow, Enumeration.DocumentMode.Append, this);
			// The new line takes its DocKey from the header record, its DtlKey from the adapter's
			// next record id and its location from the application.
			soRow.setDocKey(soRecord.getDocKey());
			soRow.setDtlKey(getSQLLiteDataAdapter().GetNextRecordID());
            soRow.setLocation(IngeniousApplication.getLocation());
			return soRow;
		} catch (Exception ex) {
			return null;
		}
	}

	public StockTakeDetailRecord EditRecord(long dtlKey) {
		try {
			if (getDBConn() == null) return null;
			
			// A linear scan that parses each row's DtlKey text as a long. The first match is
			// wrapped in Edit mode; no match, or any parse failure, returns null.
			for (int i=0; i<=getDataTable().Rows().size()-1;i++) {
				if (Long.parseLong((getDataTable().Rows().get(i)).getColumns().get(getDataTable().getColumnIndex("DtlKey")).getValue().toString()) == dtlKey) {
					StockTakeDetailRecord soRow = new StockTakeDetailRecord(getDataTable().Rows().get(i), Enumeration.DocumentMode.Edit, this);
					return soRow;
				}
			}
			
			return null;
		} catch (Exception ex) {
			return null;
		}
	}
	
	@Override
	public long Save() {
		try {
			// Returns whatever Update reports; any exception prints its message and gives -1.
			return getSQLLiteDataAdapter().Update();
		} catch (Exception ex) {
			System.out.print(ex.getMessage());
			return -1;
		}
	}
	
}
