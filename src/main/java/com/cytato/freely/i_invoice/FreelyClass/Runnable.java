/*
 * Holds the progress of a table load, namely the maximum, the current row, the table name, a
 * message and an ID, behind getters and setters.
 */
package com.cytato.freely.i_invoice.FreelyClass;

/**
 * Inside this package the simple name Runnable refers to this class, so java.lang.Runnable must be
 * written out in full.
 */
public class Runnable implements java.lang.Runnable
{
	int Max = 0;
	int CurrentRow = 0;
	String TableName = "";
	String Message="";
	int ID=0;
	public int getID()
	{
		return ID;
	}
	public void setID(int ID)
	{
		this.ID = ID;
	}
	public int getMax()
	{
		return Max;
	}
	public void setMax(int max)
	{
		Max = max;
	}
	public int getCurrentRow()
	{
		return CurrentRow;
	}
	public void setCurrentRow(int currentRow)
	{
		CurrentRow = currentRow;
	}
	public String getTableName()
	{
		return TableName;
	}
	public void setTableName(String tableName)
	{
		TableName = tableName;
	}
	public String getMessage()
	{
		return Message;
	}
	public void setMessage(String message)
	{
		Message = message;
	}
	@Override
	public void run()
	{

	}
}
