/*
 * Edits one sales order across four tab activities and lets the user save or delete it. onCreate
 * builds a SalesOrderCommand for the form's DocType and either starts a new record in Append mode
 * or loads the one for getid, keeping it in the static SalesOrderRecord. Menu items and the back
 * key open YES/NO dialogs that all report to onClick, and AButton records which question is open.
 * Saving gives a new record its document number first and then clears the static record.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderCommand;
import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseTabForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

public class frmTabDocumentMaster extends IngeniousBaseTabForm  implements DialogInterface.OnClickListener   {

	/**
	 * Cleared by Save's finally block and after a delete, so it is null once the order has been
	 * saved or removed.
	 */
	public static SalesOrderRecord SalesOrderRecord;
	public SalesOrderCommand ASalesOrderCommand=null;
	/**
	 * Must be set before each dialog is shown, since onClick reads it to decide whether YES means
	 * delete or save; with None, onClick does nothing.
	 */
	Enumeration.IngeniousMessageBoxButtons AButton= Enumeration.IngeniousMessageBoxButtons.None;		
	private String[] tabs={"Header","Detail","Footer","Note"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);				
		try{	
			this.getActionBar().setDisplayHomeAsUpEnabled(true);
			this.getActionBar().setHomeButtonEnabled(true);
	        setTheme(R.style.Sherlock___Theme_Light);		
	        SalesOrderRecord = null;			
			ASalesOrderCommand=new SalesOrderCommand(new DBConn(this,true), this.getDocType());	
			if (this.getDocMode()== Enumeration.DocumentMode.Append){
				// Data is cleared before AddNewRecord so a new order does not start with leftover
				// detail.
				ASalesOrderCommand.ClearData();
				SalesOrderRecord=ASalesOrderCommand.AddNewRecord();							
			}else{
				SalesOrderRecord=ASalesOrderCommand.EditRecord(this.getid());
			}
			for (int i = 0; i <= (tabs.length-1); i=i+1){				
				// Tabs are chosen by position, so reordering tabs means reordering these cases
				// too.
				switch (i) {	
				
		           case 0:
		        		CreateTab(frmSalesOrderEdit.class, tabs[i], tabs[i],R.drawable.enter);	        
		        		break;
		        	case 1:
		        		CreateTab(frmSalesOrderDetail.class, tabs[i], tabs[i],R.drawable.enter);
		        		break;
		        	case 2:
		        		CreateTab(frmSalesOrderFooter.class, tabs[i], tabs[i],R.drawable.enter);
		        		break;
		        	case 3:
		        		CreateTab(frmSalesOrderNote.class, tabs[i], tabs[i],R.drawable.enter);
		        		break;  
		        }				
			}		
		}catch(Exception Ex){
			Toast.makeText(this, Ex.getCause() != null ? Ex.getCause().getMessage() : Ex.getMessage(), Toast.LENGTH_LONG).show();
		}  				
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu_frm_tab_document_master, menu);
	    return true;
	}

	@SuppressWarnings("rawtypes")
	private void CreateTab(Class SourceClass, String spec,String Caption,int IconRes)  {	
		try{
		IngeniousIntentForm intent;
		 intent =new IngeniousIntentForm(this, SourceClass);
		 intent.setDocMode(this.getDocMode());
		 intent.setDocType(this.getDocType());
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   TabHost.TabSpec newTab = getTabHost().newTabSpec(spec);		
           newTab.setIndicator(Caption, getResources().getDrawable(IconRes));
           newTab.setContent(intent);		
           getTabHost().addTab(newTab);
		}catch (Exception Ex){			
		}		
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try {
			DataBinding();
			switch (item.getItemId()) {
			// Only asks; the delete itself runs in onClick when YES is pressed.
			case R.id.IVEdt_btnDelete:{
					AButton= Enumeration.IngeniousMessageBoxButtons.Delete;
					new AlertDialog.Builder(this).setMessage(getString(R.string.AppConfrimToDelete))
						       .setTitle(this.getString(R.string.DialogShortTitle))
						       .setPositiveButton("YES", this)
						      					       
						       .setNegativeButton("NO", this)
						       .show();
				}						
				break;
			case R.id.IVEdt_btnSave:{
					if ( SalesOrderRecord==null){
						return false;
					}
					// Save wraps any failure in a RuntimeException, so the success toast and
					// finish are skipped and the catch below shows the cause's message.
					Save();					
					Toast.makeText(this, getString(R.string.AppSaveSucess), Toast.LENGTH_SHORT).show();
					this.setResult(RESULT_OK);	
					this.finish();
				}
				break;			
			// Any other item, such as the home button, asks whether to save before leaving.
			default:{
					PromptSaveDialog(true);
					return super.onOptionsItemSelected(item);
				}				
			}
		}catch (Exception Ex){
			Toast.makeText(this, Ex.getCause() != null ? Ex.getCause().getMessage() : Ex.getMessage(), Toast.LENGTH_LONG).show();	
		}
		return super.onMenuItemSelected(featureId, item);	
	}
	@Override
	public void onBackPressed(){
		try{
			// super.onBackPressed is not called, so the back key leaves only through the save
			// dialog's answer.
			this.PromptSaveDialog(false);
		}catch(Exception E){
		}
	}

	private void PromptSaveDialog(boolean showToast) {
		// Both branches show the same YES/NO question, and either answer reaches onClick as a save
		// decision.
		AButton=Enumeration.IngeniousMessageBoxButtons.Save;
		if (showToast){
			new AlertDialog.Builder(this).setMessage(this.getString(R.string.AppDoYouWantToSave))
				       .setTitle(this.getString(R.string.DialogShortTitle))
				       .setPositiveButton("YES", this)
				      					       
				       .setNegativeButton("NO", this)
				       .show();
		}else{
			new AlertDialog.Builder(this).setMessage(this.getString(R.string.AppDoYouWantToSave))
		       .setTitle(this.getString(R.string.DialogShortTitle))
		       .setPositiveButton("YES", this)
		      					       
		       .setNegativeButton("NO", this)
		       .show();
		}
	}
	private void Save(){		
		try{
			if ( SalesOrderRecord==null){
				return;
			}
			// Only a new order still showing <<NEW>> gets a number: GenerateDocumentNo formats it
			// from the order date, and Commit's value is stored as DocNumber.
			if (this.getDocMode()== Enumeration.DocumentMode.Append && SalesOrderRecord.getDocNo()=="<<NEW>>"){				
				DocumentNoHelper docNoHelper = new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this), Enumeration.DocumentFormat.SalesOrder);  
				String docNo=docNoHelper.GenerateDocumentNo(SalesOrderRecord.getDocDate());				
				int docNumber=docNoHelper.Commit();
				SalesOrderRecord.setDocNo(docNo);
				SalesOrderRecord.setDocNumber(docNumber);				
			}
			SalesOrderRecord.Save();
		}catch (Exception Ex){		
			throw new RuntimeException(Ex);
		}
		finally{
			// Runs even when saving throws, so after any call SalesOrderRecord is null and a
			// second Save returns at once.
			SalesOrderRecord=null;
		}
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {			
		try{
			if(AButton== Enumeration.IngeniousMessageBoxButtons.Delete){				
				if(whichButton== DialogInterface.BUTTON_POSITIVE){
					this.ASalesOrderCommand.DeleteRecord(this.getid());
					Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_SHORT).show();
					this.setResult(RESULT_OK);
					this.finish();
					// Cleared after the delete so the tabs no longer hold the removed order.
					SalesOrderRecord=null;
				}
			}else if(AButton==Enumeration.IngeniousMessageBoxButtons.Save){				
				if(whichButton== DialogInterface.BUTTON_POSITIVE){
					Save();							
					this.setResult(RESULT_OK);
					this.finish();	
				}else //No
				{ 	
					// Any answer other than YES closes the form without saving or setting a
					// result.
					this.finish();	
				}
			}
		}catch(Exception Ex){
			Toast.makeText(this, Ex.getCause() != null ? Ex.getCause().getMessage() : Ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}	
}
