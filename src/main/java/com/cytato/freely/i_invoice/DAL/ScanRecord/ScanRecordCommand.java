/*
 * Manages ScanRecord header rows for one document type, together with a detail command for the
 * ScanRecordDTL table. The constructor loads an empty header table and a detail command keyed -1.
 * hasRecord, EditRecord and DeleteRecord each replace the adapter and data table with the rows
 * that match a DocType query. As a result, AddNewRecord and Save act on whichever table was loaded
 * last. EditRecord also rebuilds the detail command for the loaded record's DocKey.
 */
package com.cytato.freely.i_invoice.DAL.ScanRecord;

import com.cytato.freely.i_invoice.DAL.ScanRecordDetail.ScanRecordDetailCommand;
import com.cytato.freely.i_invoice.FreelyClass.Command.IngeniousCommand;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

public class ScanRecordCommand extends IngeniousCommand {

	
	private String DocType="";
	
	public final  String TableName="ScanRecord";
	public ScanRecordRecord ScanRecordRecord=null;
	private ScanRecordCommand _SalesOrderCommand=null;
	
	private ScanRecordDetailCommand DetailCommand=null;
	
	
	
	/**
	 * A null connection returns before the adapter, data table and detail command are set, so
	 * later calls that use them fail. The _id = -1 query gives the table's columns for NewRow to
	 * build from.
	 */
	public ScanRecordCommand(DBConn dbconn,String docType)
	{
		super(dbconn);
		
		
		this.DocType=docType;
		
		if(dbconn==null)
			return;
			
		SQLLiteDataAdapter adapter =new SQLLiteDataAdapter(dbconn, String.format("Select * From %s Where _id = -1",TableName) ,TableName);
		this.setSQLLiteDataAdapter(adapter);
		this.getSQLLiteDataAdapter().Fill();		
		this.setDataTable(this.getSQLLiteDataAdapter().getDataTable());
		this.DefaultValue();	
		
		// Keyed -1 until EditRecord rebuilds it for a loaded record.
		DetailCommand=new ScanRecordDetailCommand(dbconn, "ScanRecordDTL",-1);
	}
	
	
	public ScanRecordDetailCommand getScanRecordDetailCommand()
	{
		return DetailCommand;
	}
	
	public String getDocType()
	{
		return DocType;
	}
	
	// Doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String escapeSql(String value)
	{
		// For example, it's becomes it''s; a null value stays null.
		return value==null ? null : value.replace("'", "''");
	}
	
	/**
	 * As a side effect, this replaces the command's adapter and data table with the matching rows.
	 * Unlike the other methods, it wraps any exception in a RuntimeException instead of swallowing
	 * it.
	 */
	public boolean hasRecord(String docType)
	{
		boolean hasData=false;
		
		try
		{
			DBConn dbconn=this.getDBConn();
			
			if(dbconn==null)
				return false;
			
			SQLLiteDataAdapter adapter =new SQLLiteDataAdapter(this.getDBConn(), String.format("Select * From %s Where DocType='%s' ",TableName,escapeSql(docType)) ,TableName);
			this.setSQLLiteDataAdapter(adapter);
			this.getSQLLiteDataAdapter().Fill();
						
			DataTable dt=this.getSQLLiteDataAdapter().getDataTable();
			
			this.setDataTable(dt);
			if(dt.Rows().size()>0)
			{
				hasData=true;
			}
			
		}
		catch(Exception ex)
		{
			throw new RuntimeException(ex);
		}
		
		return hasData;
		
	}
	
	
	public ScanRecordRecord EditRecord(String docType)
	{
		DBConn dbconn=this.getDBConn();
		
		if(dbconn==null)
			return null;
		
		SQLLiteDataAdapter adapter =new SQLLiteDataAdapter(this.getDBConn(), String.format("Select * From %s Where DocType='%s' ",TableName,escapeSql(docType)) ,TableName);
		this.setSQLLiteDataAdapter(adapter);
		this.getSQLLiteDataAdapter().Fill();
		this.setDataTable(this.getSQLLiteDataAdapter().getDataTable());
		
		this.ScanRecordRecord=null;
		// Each row overwrites the previous record, so when several rows match, the last one is
		// returned. When no row matches, the method returns null and leaves DetailCommand
		// unchanged.
		for(int i=0;i<=this.getDataTable().Rows().size()-1;i++)
		{
			DataRow row=this.getDataTable().Rows().get(i);
			
			this.ScanRecordRecord=new ScanRecordRecord(row,Enumeration.DocumentMode.Edit,this);
			
		
		}
	
		if(this.ScanRecordRecord==null)
			return null;
		// Reloads the details for this record's DocKey, which is what getDetailTable and NewDetail
		// then use.
		DetailCommand=new ScanRecordDetailCommand(this.getDBConn(), "ScanRecordDTL",this.ScanRecordRecord.getDocKey());
		return this.ScanRecordRecord;
	}
	
	public ScanRecordRecord AddNewRecord()
	{
		try
		{
			DBConn dbconn=this.getDBConn();
			
			if(dbconn==null)
				return null;
			
			// Appends to the current table: the empty one from the constructor, or the rows from
			// the last DocType query.
			DataRow row=this.getDataTable().NewRow();
			this.getDataTable().Rows().add(row);
			
			
			this.ScanRecordRecord=new ScanRecordRecord(row,Enumeration.DocumentMode.Append,this);
			// Exceptions from here are printed, and the method returns null.
			this.ScanRecordRecord.setDocKey(this.getSQLLiteDataAdapter().GetNextRecordID());
			
			
			return this.ScanRecordRecord;
		}
		catch(Exception ex)
		{
			System.out.print(ex.getMessage());
			return null;
		}
	}
	
	@Override
	public void DefaultValue()
	{
		
	}
	
	@Override
	public void ClearData()
	{
		super.ClearData();
		// Removes from the last index down so that the indexes still to be removed do not shift.
		for(int i=this.getDataTable().Rows().size()-1;i>=0;i--)
		{
			this.getDataTable().Rows().remove(i);
		}
	}
	
	@Override
	public long Save()
	{
		try
		{
			// Returns the result of Update, or -1 if it throws.
			return this.getSQLLiteDataAdapter().Update();
			
		}
		catch(Exception ex)
		{
			System.out.print(ex.getMessage());
			return -1;
		}
	}
	
	public void DeleteRecord(String docType)
	{
		try
		{
			
			DBConn dbconn=this.getDBConn();
			
			if(dbconn==null)
				return;
			
			SQLLiteDataAdapter adapter =new SQLLiteDataAdapter(this.getDBConn(), String.format("Select * From %s Where DocType='%s' ",TableName,escapeSql(docType)) ,TableName);
			this.setSQLLiteDataAdapter(adapter);
			this.getSQLLiteDataAdapter().Fill();
			
			DataTable dt=this.getSQLLiteDataAdapter().getDataTable();
			 
			// For each matched header, deletes the header rows and the ScanRecordDTL rows that
			// share its DocKey. The empty catch means a failure partway through leaves the earlier
			// deletes in place. The in-memory table is not cleared.
			for(int j=0;j<=dt.Rows().size()-1;j++)
				{
					DataRow salesOrderRow=dt.Rows().get(j);
					long docKey=Long.parseLong(salesOrderRow.getColumns().get(salesOrderRow.getColumnIndex("DocKey")).getValue().toString());
					
					String sql=String.format("Delete FROM %s where DocKey='%s'", TableName,docKey);
					
					this.getDBConn().SQLLiteDB().execSQL(sql);
					
					sql=String.format("Delete FROM %s where DocKey='%s'", "ScanRecordDTL",docKey);
					this.getDBConn().SQLLiteDB().execSQL(sql);
				}
			
		}
		catch(Exception ex)
		{
			
		}
	}

}
