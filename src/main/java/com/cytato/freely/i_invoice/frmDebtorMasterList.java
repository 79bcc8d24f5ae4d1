/*
 * Shows a debtor menu of two rows, each shown or hidden by the user's access rights, and opens the
 * matching screen when a row is tapped. A debtor picked in the list screen comes back through
 * onActivityResult, which then opens the debtor tab screen for that account number.
 */
package com.cytato.freely.i_invoice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TableRow;

import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.DashBoardActivity;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

public class frmDebtorMasterList extends DashBoardActivity implements View.OnClickListener,DialogInterface.OnClickListener 
{
	AppAccessRight  AppRight = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_frm_debtor_master_list);
		ViewStub menu = (ViewStub) findViewById(R.id.header);
		String strDebtorList = getString(R.string.DebtorActivityTitle);
		
		setHeader(strDebtorList,true,false);
		TableRow drDebtorMain = (TableRow) findViewById(R.id.drDebtorMain);
		TableRow drDebtorAging = (TableRow) findViewById(R.id.drDebtorAging);
		drDebtorMain.setOnClickListener(this);
		drDebtorAging.setOnClickListener(this);
		AppRight = new AppAccessRight();
		// If a rights check throws, the exception is swallowed, and any row not yet set keeps the
		// visibility the layout gives it.
		try
		{
			if (AppRight.IsAndroid_Acc_Debtor_Infor())
			{
				drDebtorMain.setVisibility(View.VISIBLE);
			}
			else
			{
				drDebtorMain.setVisibility(View.GONE);
			}
			
			if (AppRight.IsAndroid_Acc_Debtor_Statement())
			{
				drDebtorAging.setVisibility(View.VISIBLE);
			}
			else
			{
				drDebtorAging.setVisibility(View.GONE);
			}
		}
		catch(Exception ex)
		{
			
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	/**
	 * Only the two rows have this listener. Each row opens its screen with its own result value,
	 * and only the DebtorInquiryDialog result is handled in onActivityResult.
	 */
	@Override
	public void onClick(View view) 
	{
		try
		{
			switch (view.getId())
			{
				case R.id.drDebtorAging:
				{
					IngeniousIntentForm activity = new IngeniousIntentForm(this, frmDebtorOutstandingBrw.class);
					activity.ShowDialog(Enumeration.IngeniousDialogResult.SalesDebtorEntry);
				}
				break;
				case R.id.drDebtorMain:
				{
					IngeniousIntentForm activity = new IngeniousIntentForm(this, frmDebtorList.class);
					activity.ShowDialog(Enumeration.IngeniousDialogResult.DebtorInquiryDialog);
				}
				break;
			}
		}
		catch(Exception ex)
		{
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// Matches only when the request code equals the ordinal of DebtorInquiryDialog, the
			// value passed to ShowDialog for the debtor list row, and the user confirmed. Null
			// data or a missing AccNo throws and is swallowed, so nothing opens; an empty AccNo is
			// ignored.
			if ((requestCode == Enumeration.IngeniousDialogResult.DebtorInquiryDialog.ordinal()) && (resultCode== RESULT_OK))			
			{
				String AccNo = data.getStringExtra("AccNo");
				if (AccNo.length()>0)
				{
					IngeniousIntentForm actDebtor = new IngeniousIntentForm(this,frmTabDebtor.class);
					// The chosen account number is carried in the DocType setting.
					actDebtor.setDocMode(Enumeration.DocumentMode.None);
					actDebtor.setDocType(AccNo);
					actDebtor.ShowDialog(Enumeration.IngeniousDialogResult.StockTakeForm);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
	}
}
