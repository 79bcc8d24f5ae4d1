/*
 * An AsyncTask that shows the progress of a load in a status-bar notification. onPreExecute posts
 * it under NOTIF_ID with the table name, onProgressUpdate shows the first published value as a
 * percentage, and onPostExecute removes it.
 */
package com.cytato.freely.i_invoice.FreelyClass;

import android.content.Context;
import android.os.AsyncTask;

public class DataToMemory extends AsyncTask
{
	private NotificationHelper mNotificationHelper;
	private Context BaseContext=null;
	private int NOTIF_ID=0;
	private  String TABLE_NAME="";
	public DataToMemory(Context BaseContext,int NOTIF_ID,String TABLE_NAME)
	{
		this.BaseContext = BaseContext;
		mNotificationHelper = new NotificationHelper(this.BaseContext);
		this.NOTIF_ID=NOTIF_ID;
		this.TABLE_NAME=TABLE_NAME;
	}
	@Override
	protected void onPreExecute()
	{
		mNotificationHelper.createNotification(NOTIF_ID,TABLE_NAME);
	}
	@Override
	protected Object doInBackground(Object[] params)
	{
		return null;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		mNotificationHelper.completed();
	}

	@Override
	protected void onProgressUpdate(Object[] values)
	{
		super.onProgressUpdate(values);
		// values[0] must print as an integer. Publishing 42 shows "42% complete", while a
		// non-numeric value throws NumberFormatException.
		int j=Integer.parseInt(values[0].toString());
		mNotificationHelper.progressUpdate(j);
	}

}
