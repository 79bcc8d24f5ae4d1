/*
 * A base activity that fills a shared header from a ViewStub and takes the user back to frmMain
 * from the home button.
 */
package com.cytato.freely.i_invoice.FreelyClass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.cytato.freely.i_invoice.R;
import com.cytato.freely.i_invoice.frmMain;

public class DashBoardActivity extends SherlockActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	/**
	 * Inflates the vsHeader stub, so it needs the content view already set and works once per
	 * activity; a second call fails inside the try and changes nothing. Hidden buttons are set to
	 * INVISIBLE, so they keep their space in the layout.
	 */
	public void setHeader(String HeaderText,boolean VisibleHome, boolean VisibleFeedback)
	{
		try
		{
			ViewStub view_stub =  (ViewStub)findViewById(R.id.vsHeader);
			View inflated = view_stub.inflate();
			TextView tv= (TextView)inflated.findViewById(R.id.txtHeading);
			tv.setText(HeaderText);
			Button btn=(Button)inflated.findViewById(R.id.btnHome);
			if(VisibleHome==false){btn.setVisibility(View.INVISIBLE);}
			btn=(Button)inflated.findViewById(R.id.btnFeedback);
			if(VisibleFeedback==false){btn.setVisibility(View.INVISIBLE);}
		}
		catch(Exception ex){}
	}

	public void btnHomeClick(View view)
	{
		try
		{
			Intent intent = new Intent(getApplicationContext(), frmMain.class);
			// CLEAR_TOP finishes any activities above an existing frmMain in the task, so frmMain
			// comes to the top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		catch(Exception ex)
		{

		}
	}
}
