/*
 * Loads, creates, edits, saves and deletes consignment invoice headers kept in the SQLite IV
 * table, together with their IVDTL detail rows. Each of the constructor, EditRecord and
 * DeleteRecord replaces the inherited data adapter with a fresh query; EditRecord and the
 * constructor also replace the data table. So AddNewRecord and Save act on whatever table the
 * constructor or the last EditRecord loaded. The constructor sets column defaults for new rows and
 * starts a detail command with key -1. EditRecord swaps in a detail command keyed to the loaded
 * record's DocKey, and the current header is exposed through the public ConsignmentInvoiceRecord
 * field.
 */
package com.cytato.freely.i_invoice.DAL.ConsignmentInvoice;

import com.cytato.freely.i_invoice.DAL.ConsignmentInvoiceDTL.CSGNInvoiceDetailCommand;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConsignmentInvoiceCommand extends IngeniousCommand {
	
	/**
	 * Name of the header table used in every query built in this class.
	 */
	public final String TableName = "IV";
	/**
	 * Only stored and returned by getDocType; no query in this class uses it.
	 */
	private String DocType = "";
	private ConsignmentInvoiceCommand ConsignmentInvoiceCommand = null;
	private CSGNInvoiceDetailCommand DetailCommand = null;
	
	
	
	public CSGNInvoiceDetailCommand getCSGNInvoiceDetailCommand()
	{
		return DetailCommand;
	}
	
	public String getDocType()
	{
		return DocType;
	}

	/**
	 * The record last created by AddNewRecord or loaded by EditRecord; EditRecord resets it to
	 * null before searching.
	 */
	public ConsignmentInvoiceRecord ConsignmentInvoiceRecord = null;
	
	
	/** 
	 * Constructor
	 * 1. Pass in DBConn To Command Class
	 * 2. Load the IV table and set its default values
	 * */
	public ConsignmentInvoiceCommand(DBConn dbconn,String docType) {
		super(dbconn);
		
		DocType = docType;
		
		// Without a connection no table is loaded, no defaults are set and DetailCommand stays
		// null.
		if (dbconn == null)
			return;
		
		// Loads every IV row so the table's columns exist before DefaultValue sets their defaults.
		setSQLLiteDataAdapter(new SQLLiteDataAdapter(dbconn, String.format("Select * From %s ", TableName), TableName));
        getSQLLiteDataAdapter().Fill();
        // Get DataTable From Adapter & Assign To Command Datatable
        setDataTable(getSQLLiteDataAdapter().getDataTable());
        
        // Initial All Fields With Default Value
		DefaultValue();
		

		// Key -1 is the same value DefaultValue gives DocKey for a new row.
		DetailCommand = new CSGNInvoiceDetailCommand(dbconn,"IVDTL",-1);

	}
	
	
	
	
	/** 
	 * EditRecord public Method
	 * 1. Parse in _id For Field Selection
	 * 2. Mark Recordmode To Edit
	 * */
	public ConsignmentInvoiceRecord EditRecord(int docNo) {

		if (getDBConn() == null)
			return null;
		
		// The id is put into the SQL text with String.format, so 12 gives Where _id='12'.
		setSQLLiteDataAdapter(new SQLLiteDataAdapter(getDBConn(), String.format("Select * From %s Where _id='%s' ", TableName, docNo), TableName));
		getSQLLiteDataAdapter().Fill();
		setDataTable( getSQLLiteDataAdapter().getDataTable());
		
		// When several rows match, the last one becomes the current record; with no match the
		// field is cleared and null is returned.
		ConsignmentInvoiceRecord = null;
		for(int i = 0; i <= (getDataTable().Rows().size() - 1); i++) {
			DataRow datarow = getDataTable().Rows().get(i);
			ConsignmentInvoiceRecord = new ConsignmentInvoiceRecord(datarow, Enumeration.DocumentMode.Edit,this);
		}
		
		if (ConsignmentInvoiceRecord == null)
			return null;
		
		// Detail rows are reloaded for the chosen header's DocKey, replacing the earlier detail
		// command.
		DetailCommand = new CSGNInvoiceDetailCommand(getDBConn(), "IVDTL", ConsignmentInvoiceRecord.getDocKey());
		
		return ConsignmentInvoiceRecord;
	}
	
	
	/** 
	 * DeleteRecord public Method
	 * Deletes the IV row with the given _id and its IVDTL detail rows
	 * */
	public void DeleteRecord(int ID) {
		

		try{
			if (getDBConn() == null)
				return;
			
			
			// Matching rows are loaded first so their DocKey values can still be read after the
			// header delete runs.
			setSQLLiteDataAdapter(new SQLLiteDataAdapter(getDBConn(), String.format("Select * From %s Where _id='%s' ", TableName, ID), TableName));
			getSQLLiteDataAdapter().Fill();
			DataTable datatable = getSQLLiteDataAdapter().getDataTable();

			for (int i = 0; i <= (datatable.Rows().size() - 1); i++) {
				// Removes every IV row with this _id at once; later passes of the loop repeat the
				// same delete, which then matches nothing.
				getDBConn().SQLLiteDB().execSQL(String.format("Delete FROM %s where _id='%s'", TableName, ID));		
				
				// DocKey is read from the row loaded before the delete, so it is still available
				// here; the adapter reads it as an Integer or a Long.
				long DocKey  = ((Number)((datatable.Rows().get(i)).getColumns().get(datatable.getColumnIndex("DocKey"))).getValue()).longValue();
				
				// Detail rows are deleted only for a DocKey of 0 or more; -1 is the default DocKey
				// for new rows.
				if (DocKey>-1)
				{
					getDBConn().SQLLiteDB().execSQL(String.format("Delete FROM %s where DocKey='%s'", "IVDTL", DocKey));
				}
				

			}
		}
		catch(Exception ex){
			
		}

	}
	
	@Override
	public void ClearData() { 
		super.ClearData();
		// Rows are removed from the last index down, so the indices still to be visited stay
		// valid.
		for (int i = getDataTable().Rows().size()-1; i >=0; i--) {
			getDataTable().Rows().remove(i);
		} 
	}
	
	public ConsignmentInvoiceRecord AddNewRecord() {

		try{
			
			if (getDBConn() == null)
				return null;
		
			 /** 
			  * Step 1 : Create New DataRow Base On TableName
			  * Step 2 : Add New DataRow Into Current DataTable
			  * Step 3 : Initial New DataRecord &Assign DataRecord 
			  * */
			 DataRow dataRow = getDataTable().NewRow();
			 // The new row joins the currently loaded data table before the record wraps it in
			 // Append mode.
			 getDataTable().Rows().add(dataRow);
			 
			 ConsignmentInvoiceRecord = new ConsignmentInvoiceRecord(dataRow, Enumeration.DocumentMode.Append,this);
			 // Replaces the -1 DocKey default with the adapter's next record id.
			 ConsignmentInvoiceRecord.setDocKey(getSQLLiteDataAdapter().GetNextRecordID());
			
			return ConsignmentInvoiceRecord;
		}
		catch(Exception ex){
			// Errors are printed to standard output and reported to the caller as a null record.
			System.out.print(ex.getMessage());
			return null;
		}


	}

	
	/** 
	 * DefaultValue Public Sub
	 * 1. Assign a default value for every field of a new record
	 * */
	
	@Override
	public void DefaultValue() {
		try{
			// Any exception in this block stops the remaining defaults from being set and is only
			// printed.
			getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNo")).setDefaultValue("<<NEW>>");		//1
			
		    SimpleDateFormat dateonlysdf = new SimpleDateFormat("yyyy/MM/dd");
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		    // One Date gives every date and timestamp default the same moment; DocDate keeps only
		    // the day, while the rest also carry the time.
		    Date currentTime_1 = new Date();
		    
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("DocDate")).setDefaultValue(dateonlysdf.format(currentTime_1));
		    
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedTimeStamp")).setDefaultValue(sdf.format(currentTime_1));
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("UploadDate")).setDefaultValue(sdf.format(currentTime_1));
		    // The logged-in user's ID serves as both creator and sales agent.
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("CreatedAndroidID")).setDefaultValue(IngeniousApplication.getLogIn().getUserID());
		    
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("DeviceID")).setDefaultValue(IngeniousApplication.getAndroidID());
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("SalesAgent")).setDefaultValue(IngeniousApplication.getLogIn().getUserID());
		    
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("DocKey")).setDefaultValue(-1);
		    
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("NetTotal")).setDefaultValue(Double.valueOf(0));
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("Footer1Param")).setDefaultValue(Double.valueOf(0));
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("Footer1Amt")).setDefaultValue(Double.valueOf(0));
		    
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("Tax")).setDefaultValue(Double.valueOf(0));
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("Total")).setDefaultValue(Double.valueOf(0));
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("DocNumber")).setDefaultValue(0);
		    
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("SalesExemptionExpiryDate")).setDefaultValue(sdf.format(currentTime_1));
		    getDataTable().getColumns().get(getDataTable().getColumnIndex("LastModified")).setDefaultValue(sdf.format(currentTime_1));
			getDataTable().getColumns().get(getDataTable().getColumnIndex("YourPODate")).setDefaultValue(sdf.format(currentTime_1));
		    
			getDataTable().getColumns().get(getDataTable().getColumnIndex("ToDocKey")).setDefaultValue(-1);
			// Flags are stored as the strings T and F.
			getDataTable().getColumns().get(getDataTable().getColumnIndex("CanSync")).setDefaultValue("T");
			getDataTable().getColumns().get(getDataTable().getColumnIndex("Transferable")).setDefaultValue("T");
			getDataTable().getColumns().get(getDataTable().getColumnIndex("PrintCount")).setDefaultValue(0);
			getDataTable().getColumns().get(getDataTable().getColumnIndex("Cancelled")).setDefaultValue("F");
			getDataTable().getColumns().get(getDataTable().getColumnIndex("LastUpdate")).setDefaultValue(0);
			getDataTable().getColumns().get(getDataTable().getColumnIndex("ToDtlKey")).setDefaultValue(-1);
			
		}catch(Exception ex){
			System.out.print(ex.getMessage());
		}

	}
	
	
	@Override
	public long Save() {
		 try{
			 // Returns the adapter's Update result, or -1 if it throws.
			 return getSQLLiteDataAdapter().Update();
		 }catch(Exception ex){
			 System.out.print(ex.getMessage());
			 return -1;
		 }
	}



}
