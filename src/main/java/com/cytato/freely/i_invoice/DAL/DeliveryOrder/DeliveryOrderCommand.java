/*
 * Loads, creates, saves and deletes delivery-order master rows in the PlugIns_DO SQLite table
 * through the SQLLiteDataAdapter and DataTable layer. It also keeps a DeliveryOrderDetailCommand
 * for the matching PlugIns_DODTL detail rows. The constructor runs a query that matches no rows,
 * which gives an empty table carrying the column schema, and DefaultValue then sets a default on
 * each column. EditRecord and AddNewRecord replace the detail command, so it always follows the
 * master record opened or created last, and that record is kept in the public DeliveryOrderRecord
 * field. Save writes pending changes back through whichever adapter is current.
 */
package com.cytato.freely.i_invoice.DAL.DeliveryOrder;

import com.cytato.freely.i_invoice.DAL.DeliveryOrderDetail.DeliveryOrderDetailCommand;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeliveryOrderCommand extends IngeniousCommand {
	private String DocType="";

	private DeliveryOrderCommand InvoiceCommand = null;
	private DeliveryOrderDetailCommand DetailCommand = null;
	
	public DeliveryOrderDetailCommand getDeliveryOrderDetailCommand() {
		return DetailCommand;
	}
	public String getDocType() {
		return DocType;
	}
	
	public DeliveryOrderCommand(DBConn myDBConn,String DocType) {
		super(myDBConn);
		this.DocType = DocType;
		// With no connection, no adapter or table is created, which is why the other methods check
		// getDBConn first.
		if(myDBConn == null)
			return;
		
		// "_id = -1" selects nothing; the point is the column layout that DefaultValue and NewRow
		// work on.
		setSQLLiteDataAdapter(new SQLLiteDataAdapter(myDBConn,String.format("Select * From %s Where _id = -1",TableName),TableName));
		getSQLLiteDataAdapter().DateTimeField.add("CreatedTimeStamp");
		getSQLLiteDataAdapter().Fill();
		getSQLLiteDataAdapter().Fill();
		setDataTable(getSQLLiteDataAdapter().getDataTable());
		DefaultValue();
		// A DocKey of -1 gives an empty detail set until a record is edited or added.
		DetailCommand = new DeliveryOrderDetailCommand(myDBConn,"PlugIns_DODTL",-1L);

	}
	
	/**
	 * Replaces the loaded table with the rows whose _id matches. Every row overwrites
	 * DeliveryOrderRecord, so the last one wins. With no match, the field is cleared and null is
	 * returned.
	 */
	public DeliveryOrderRecord EditRecord(int _id) {
		if (getDBConn() == null)
			return null;
		
		// The _id is written into the query as a quoted literal, and this new adapter replaces the
		// one built by the constructor.
		setSQLLiteDataAdapter(new SQLLiteDataAdapter(getDBConn(),String.format("Select * From %s Where _id='%s' ",TableName,_id),TableName));
		getSQLLiteDataAdapter().DateTimeField.add("CreatedTimeStamp");
		getSQLLiteDataAdapter().Fill();
		setDataTable(getSQLLiteDataAdapter().getDataTable());
		
		DeliveryOrderRecord = null;
		for (int i = 0; i <= getDataTable().Rows().size() - 1; i++ ) {
			DataRow r = getDataTable().Rows().get(i);
			DeliveryOrderRecord = new DeliveryOrderRecord(r,Enumeration.DocumentMode.Edit,this);
					
		}

		
		// With no match, the detail command is reset to key -1 so details of an earlier record are
		// not left attached.
		if (DeliveryOrderRecord == null) {
			DetailCommand = new DeliveryOrderDetailCommand(getDBConn(),"PlugIns_DODTL",-1L);
			return null;
		}
		// Details are loaded by the master's DocKey, which links PlugIns_DO to PlugIns_DODTL.
		DetailCommand = new DeliveryOrderDetailCommand(getDBConn(),"PlugIns_DODTL",DeliveryOrderRecord.getDocKey());
		return DeliveryOrderRecord;
		
	}
	public final String TableName="PlugIns_DO";
	public DeliveryOrderRecord DeliveryOrderRecord = null;
	
	public DeliveryOrderRecord AddNewRecord() {
		try {
			if (getDBConn() == null)
				return null;
			
			// The new row is built from this table's columns, which carry the defaults set in
			// DefaultValue, and it is added before it is wrapped.
			DataRow r = getDataTable().NewRow();
			getDataTable().Rows().add(r);
			DeliveryOrderRecord = new DeliveryOrderRecord(r,Enumeration.DocumentMode.Append,this);
			DeliveryOrderRecord.setDocKey(getSQLLiteDataAdapter().GetNextRecordID());
			// The detail command is rebuilt for the new DocKey, so NewDetail on this record files
			// lines under it.
			DetailCommand = new DeliveryOrderDetailCommand(getDBConn(),"PlugIns_DODTL",DeliveryOrderRecord.getDocKey());
			return DeliveryOrderRecord;
		} catch (Exception e) {
			// On failure the message is printed and null is returned.
			System.out.print(e.getMessage());
			return null;
		}
	}
	
	@Override
	public void ClearData()
	{
		super.ClearData();
		
		// Rows are removed from the end so that rows not yet visited keep their indexes.
		for (int i = getDataTable().Rows().size()-1; i>=0; i--) 
			getDataTable().Rows().remove(i);		
	}
	
	@Override
	public long Save() {
		try {
			// Returns the adapter's Update result, or -1 if it throws.
			return getSQLLiteDataAdapter().Update();
		} catch (Exception e) {
			System.out.print(e.getMessage());
			return -1;
		}
	}
	
	public void DeleteRecord(int _id) {
		
		try {
			if (getDBConn() == null) 
				return ;
		
			setSQLLiteDataAdapter(new SQLLiteDataAdapter(getDBConn(),String.format("Select * From %s Where _id='%s' ",TableName,_id),TableName));
			getSQLLiteDataAdapter().Fill();
			DataTable dt = getSQLLiteDataAdapter().getDataTable();
			
			// Delete the master row and, if it has a valid DocKey, its detail rows
			for (int i = 0; i <= dt.Rows().size()-1; i++) {
				getDBConn().SQLLiteDB().execSQL(String.format("Delete FROM %s where _id='%s'",TableName,_id));
				// The row was loaded before the delete ran, so its DocKey can still be read.
				long DocKey = ((Number) ((dt.Rows().get(i)).getColumns().get(dt.getColumnIndex("DocKey"))).getValue()).longValue();
				// -1 is the DocKey default from DefaultValue, meaning the row never got a real key
				// and has no details to remove.
				if(DocKey > -1) {
					getDBConn().SQLLiteDB().execSQL(String.format("Delete FROM %s where DocKey='%s'","PlugIns_DODTL",DocKey));
				}
			}
		
		} catch (Exception e) {
			// A failure ends the method silently; any delete that has already run stays done.
			return ;
		}
	}
	@Override
	public void DefaultValue() {
		  
		try {
			
	      // "<<NEW>>" marks a document number that has not yet been assigned.
	      getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNo")).setDefaultValue("<<NEW>>");

		  // Date columns get a date-only string; timestamp columns get date and time, both from
		  // the same current moment.
		  SimpleDateFormat dt = new SimpleDateFormat("yyyy/MM/dd");
		  SimpleDateFormat dt2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		    
          Date currentDate = new Date();
          getDataTable().getColumns().get(getDataTable().getColumnIndex("DocDate")).setDefaultValue(dt.format(currentDate));
          
          getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedTimeStamp")).setDefaultValue(dt2.format(currentDate));
          getDataTable().getColumns().get(getDataTable().getColumnIndex("UploadDate")).setDefaultValue(dt2.format(currentDate));
          // The creating user, device and sales agent come from the application's login and
          // settings.
          getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedAndroidID")).setDefaultValue(IngeniousApplication.getLogIn().getUserID());
		  getDataTable().getColumns().get(getDataTable().getColumnIndex("DeviceID")).setDefaultValue(IngeniousApplication.getAndroidID());
		  getDataTable().getColumns().get(getDataTable().getColumnIndex("SalesAgent")).setDefaultValue(IngeniousApplication.getSalesAgent());


          getDataTable().getColumns().get(getDataTable().getColumnIndex("DocKey")).setDefaultValue(-1);
	      getDataTable().getColumns().get(getDataTable().getColumnIndex("NetTotal")).setDefaultValue(0.00d);

	      getDataTable().getColumns().get(getDataTable().getColumnIndex("Footer1Param")).setDefaultValue(0.00d);
	      getDataTable().getColumns().get(getDataTable().getColumnIndex("Footer1Amt")).setDefaultValue(0.00d);
	      getDataTable().getColumns().get(getDataTable().getColumnIndex("Tax")).setDefaultValue(0.00d);
	      getDataTable().getColumns().get(getDataTable().getColumnIndex("Total")).setDefaultValue(0.00d);
	      getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNumber")).setDefaultValue(0);
	      getDataTable().getColumns().get(getDataTable().getColumnIndex("SalesExemptionExpiryDate")).setDefaultValue(dt2.format(currentDate));
	      getDataTable().getColumns().get(getDataTable().getColumnIndex("LastModified")).setDefaultValue(dt2.format(currentDate));
	      getDataTable().getColumns().get(getDataTable().getColumnIndex("YourPODate")).setDefaultValue(dt2.format(currentDate));
	      
      getDataTable().getColumns().get(getDataTable().getColumnIndex("ReferDepositDocKey")).setDefaultValue(-1);              
      getDataTable().getColumns().get(getDataTable().getColumnIndex("ToDocKey")).setDefaultValue(-1);
      
      // Flag columns hold "T" or "F"; new documents start syncable, transferable and not
      // cancelled.
      getDataTable().getColumns().get(getDataTable().getColumnIndex("CanSync")).setDefaultValue("T");
      getDataTable().getColumns().get(getDataTable().getColumnIndex("Transferable")).setDefaultValue("T");
      
      getDataTable().getColumns().get(getDataTable().getColumnIndex("PrintCount")).setDefaultValue(0);
      
      getDataTable().getColumns().get(getDataTable().getColumnIndex("Cancelled")).setDefaultValue("F");
      
	  getDataTable().getColumns().get(getDataTable().getColumnIndex("LastUpdate")).setDefaultValue(0);
		



		} catch (Exception e) {
		// The exception is discarded, so the first failing column stops every default after it
		// from being set.
		e.getMessage();
		}
		      
		
	}
	
}
