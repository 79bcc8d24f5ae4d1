/*
 * Wraps one ScanRecord header row and caches its DocKey and DocType. Detail access and saving go
 * through the parent command, so a record sees whichever detail command that command currently
 * holds.
 */
package com.cytato.freely.i_invoice.DAL.ScanRecord;

import com.cytato.freely.i_invoice.DAL.ScanRecordDetail.ScanRecordDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;

public class ScanRecordRecord implements IFreelyData {

	private DataRow MasterRow=null;
	private long DocKey=-1;
	private String DocType="";
	private ScanRecordCommand _ScanRecordCommand;
	
	
	/**
	 * The parent and row are assigned before any parsing, so the detail methods still work if
	 * parsing fails. DocType is read before DocKey, and a DocKey that does not parse leaves it at
	 * -1.
	 */
	public ScanRecordRecord(DataRow masterRow
							,Enumeration.DocumentMode docMode
							,ScanRecordCommand parent)
	{
		try
		{
			_ScanRecordCommand=parent;
			MasterRow=masterRow;
			this.DocType=MasterRow.getColumns().get(MasterRow.getColumnIndex("DocType")).getValue().toString();
			DocKey=Long.parseLong(MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).getValue().toString());
		}
		catch(Exception ex)
		{
			
		}
		
	}
	
	public long getDocKey()
	{
		return DocKey;
	}
	
	@Override
	public DataRow getMasterRow()
	{
		return MasterRow;
	}
	
	public void setDocKey(long docKey)
	{
		this.DocKey=docKey;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DocKey")).setValue(docKey);
	}
	
		
	public void setDocType(String docType)
	{
		DocType=docType;
		MasterRow.getColumns().get(MasterRow.getColumnIndex("DocType")).setValue(docType);
	}
	
	
	/**
	 * Uses the command's current detail command, which EditRecord replaces; a record from
	 * AddNewRecord sees the one keyed -1.
	 */
	public DataTable getDetailTable()
	{
		return _ScanRecordCommand.getScanRecordDetailCommand().getDataTable();
	}
	
	/**
	 * Returns null if adding the detail throws.
	 */
	public ScanRecordDetailRecord NewDetail()
	{
		try
		{
			return _ScanRecordCommand.getScanRecordDetailCommand().AddNewRecord(this);
		}
		catch(Exception ex)
		{
			return null;
		}
	}
	
	
	/**
	 * Saves the header first, then the details. The command's Save does not throw; a header row
	 * it failed to save stays unaccepted, and then the details are not saved.
	 */
	public void Save()
	{
		try
		{
			_ScanRecordCommand.Save();
			if(MasterRow.DataRowState()!=Enumeration.DataRowState.Unchanged)
				return;
			_ScanRecordCommand.getScanRecordDetailCommand().Save();
		}
		catch(Exception ex)
		{
			
		}
	}

}
