/*
 * Shows a blocking progress dialog while a background thread checks whether the web service at the
 * URL given in the starting intent answers, then sets RESULT_OK or RESULT_CANCELED and closes
 * itself. The thread reports by calling onActivityResult directly, and that call finishes the
 * activity.
 */
package com.cytato.freely.i_invoice.FreelyClass.Dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.R;

public class WebServiceDialog extends Activity {

	public String _WebServiceURL = "";
	
	Thread AThread;
	
	ProgressDialog mDialog;
	
	boolean bSuccess = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setTheme(R.style.FreelyDialogStyle);		
		
		super.onCreate(savedInstanceState);
		
		// The URL comes from the WebServiceURL extra; if the extra is absent, the null makes
		// WebServiceConnection throw inside its try, and only a stack trace is printed.
		_WebServiceURL = this.getIntent().getStringExtra("WebServiceURL");
		
		this.WebServiceConnection();
	}
	
	private void WebServiceConnection()
	{
		try
		{
			// An empty URL skips the check, so no result is set and the activity does not finish
			// by itself.
			if(_WebServiceURL.length() == 0)
				return;
			
			mDialog = new ProgressDialog(this);
			mDialog.setTitle("Connect...");
			mDialog.setMessage("Connecting To Server URL...");
			// The dialog cannot be cancelled, so the user waits until the thread decides the
			// result.
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setIndeterminate(false);
			
			mDialog.show();
			
			// check in the background whether the web service answers
			try
			{	
				AThread = new Thread(new Runnable()
				{
					@Override
					public void run() {
						try
						{
							// Waits two seconds before probing the service.
							Thread.sleep(2000);
							
							if(new FreelyJSON(_WebServiceURL).isServiceAlive())
							{
								setResult(RESULT_OK);
								// The request code is passed along, but onActivityResult ignores
								// it and just finishes.
								onActivityResult(Enumeration.IngeniousDialogResult.SQLDialog.ordinal(), RESULT_OK, null);
							}
							else
							{
								setResult(RESULT_CANCELED);
								onActivityResult(Enumeration.IngeniousDialogResult.SQLDialog.ordinal(), RESULT_CANCELED, null);
							}
							
							mDialog.dismiss();
						}
						catch(InterruptedException ex)
						{
							
						}
					}
				});
				
				if(mDialog.isShowing())
				{
					AThread.start();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		this.finish();
	}
}
