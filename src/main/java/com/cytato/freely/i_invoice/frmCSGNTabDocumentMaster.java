/*
 * Hosts the four tabs that edit one consignment invoice and owns that invoice's lifecycle: on
 * creation it loads or creates the record through ConsignmentInvoiceCommand and publishes it in a
 * static field that the tab screens read and bind to. The menu offers save and delete, while back
 * and any other menu item open a save prompt. Every dialog answer arrives in the one onClick,
 * which uses AButton to tell which dialog asked. Saving gives new records a document number,
 * persists the record and clears the static field before the screen finishes.
 */
package com.cytato.freely.i_invoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.ConsignmentInvoice.ConsignmentInvoiceCommand;
import com.cytato.freely.i_invoice.DAL.ConsignmentInvoice.ConsignmentInvoiceRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseTabForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

public class frmCSGNTabDocumentMaster extends IngeniousBaseTabForm implements DialogInterface.OnClickListener {
	
    /**
     * Labels and tags for the tabs; onCreate picks each tab's screen by index, so this order must
     * match the switch cases there.
     */
    private String[] tabs = { "Header", "Detail", "Footer", "Note" };
	
    /**
     * Shared with the tab screens for the life of this form; null means there is nothing to bind
     * or save.
     */
    public static ConsignmentInvoiceRecord ConsignmentInvoiceRecord = null;
	public ConsignmentInvoiceCommand AConsignmentInvoiceCommand = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
			getActionBar().setDisplayHomeAsUpEnabled(true);
	        getActionBar().setHomeButtonEnabled(true);
	        
	        setTheme(com.actionbarsherlock.R.style.Sherlock___Theme_Light); 
	        
	        // Cleared first so that a record left over from an earlier form is not shown if
	        // loading below fails.
	        frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord = null;
	        
	        AConsignmentInvoiceCommand = new ConsignmentInvoiceCommand(new DBConn(this,true),getDocType());
	        
	        //Binding
	        if(getDocMode()==Enumeration.DocumentMode.Append){
	        	// A new document starts from cleared command data, and any other mode loads the
	        	// record whose id the form was opened with.
	        	AConsignmentInvoiceCommand.ClearData();
	        	frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord = AConsignmentInvoiceCommand.AddNewRecord();
	        }else{//for detail
	        	frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord = AConsignmentInvoiceCommand.EditRecord(getid());
	        }
	        
	        
	        // A tab is created only for an index that has a case below, so a fifth label without a
	        // matching case would get no tab.
	        for (int i = 0; i <= tabs.length - 1; i++) {
	        	
	        	switch (i)
	            {
	                case 0: 
	                	CreateTab(frmCSGNInvoiceEdit.class, tabs[i], tabs[i], R.drawable.enter);
	                	break;
	                case 1:
	                	CreateTab(frmCSGNInvoiceDetail.class, tabs[i], tabs[i], R.drawable.enter);
	                	break;
	                case 2:
	                	CreateTab(frmCSGNInvoiceFooter.class, tabs[i], tabs[i], R.drawable.enter);
	                	break;
	                case 3:
	                	CreateTab(frmCSGNInvoiceNote.class, tabs[i], tabs[i], R.drawable.enter);
	                	break;
	            }
	        }
		}
		catch(Exception ex)
		{
			// Any failure while loading or building the tabs is only reported as a toast, and the
			// form stays open.
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			
		}
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_frm_tab_document_master, menu);
        return true;
    }
    
	/**
	 * Each tab's intent carries this form's document mode and type, so the tab screen works with
	 * the same settings; a failure is swallowed and that tab is simply not added.
	 */
	private void CreateTab(Class<?> activityClass, String tag, String lable, int resId){
		try{
			
			IngeniousIntentForm itnt = new IngeniousIntentForm(this, activityClass);
			itnt.setDocMode(getDocMode());
			itnt.setDocType(getDocType());
			itnt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        TabHost.TabSpec spec = getTabHost().newTabSpec(tag);
	        spec.setIndicator(lable, getResources().getDrawable(resId)); 
	        spec.setContent(itnt);
	        getTabHost().addTab(spec);
		}
		catch(Exception ex)
		{
			
		}
    }
    
	/**
	 * Set just before a dialog is shown, so that onClick knows whether the answer belongs to
	 * delete or to save.
	 */
	Enumeration.IngeniousMessageBoxButtons AButton = Enumeration.IngeniousMessageBoxButtons.None;
	
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        try
        {
	        DataBinding();
	        
	        switch (item.getItemId()) {
	        	case R.id.IVEdt_btnDelete:
	            {
	            	AButton = Enumeration.IngeniousMessageBoxButtons.Delete;
	                new AlertDialog.Builder(this)
	                    .setMessage(getString(R.string.AppConfrimToDelete)) 
	                    .setTitle(getString(R.string.DialogShortTitle))
	                    .setPositiveButton("YES", this)
	                    .setNegativeButton("NO", this)
	                    .show();	                    
	            }
	            break;
	        	case R.id.IVEdt_btnSave:
	        	{
	        		// Saving without a record returns false at once, without saving or finishing.
	        		if(frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord==null)
	        			return false;
	        		
	        		Save();
	        		
	        		Toast.makeText(this, getString(R.string.AppSaveSucess),Toast.LENGTH_SHORT).show();
	        		setResult(Activity.RESULT_OK);
	    	        finish();
	        	}
	        	break;
	        	default:
	                // Any other item, such as the home button, opens the save prompt and is still
	                // passed to the base handler.
	                PromptSaveDialog(true);
	                return super.onOptionsItemSelected(item);
	        }
        }
        catch(Exception ex)
        {
        	Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
        
    	return super.onMenuItemSelected(featureId, item);
    }
    
	@Override
	public void onBackPressed() {
		try{
			// Back never calls the base handler; leaving happens only through the dialog's answer
			// in onClick.
			PromptSaveDialog(false);
		}
		catch(Exception ex){}
	}
	
	private void PromptSaveDialog(boolean YesNo){
		AButton = Enumeration.IngeniousMessageBoxButtons.Save;
		if(YesNo)
			new AlertDialog.Builder(this)
            .setMessage(getString(R.string.AppDoYouWantToSave)) 
            .setTitle(getString(R.string.DialogShortTitle))
            .setPositiveButton("YES", this)
            .setNegativeButton("NO", this)
            .show();	                    
		else
			new AlertDialog.Builder(this)
	        .setMessage(getString(R.string.AppDoYouWantToSave)) 
	        .setTitle(getString(R.string.DialogShortTitle))
	        .setPositiveButton("YES", this)
	        .setNegativeButton("NO", this)
	        .show();
	}
	
	/**
	 * A record in Append mode still numbered "<<NEW>>" gets its document number only here, at save
	 * time. The record is cleared only after a successful save; a failure is passed to the caller.
	 */
	private void Save(){
		try
		{
			if(ConsignmentInvoiceRecord==null)
    			return;
			
    		if(getDocMode() == Enumeration.DocumentMode.Append && "<<NEW>>".equals(ConsignmentInvoiceRecord.getDocNo()))
    		{
    			DocumentNoHelper helper = new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(frmCSGNTabDocumentMaster.this),Enumeration.DocumentFormat.ConsignmentInvoice);
                // The number is generated from the document date and then committed through the
                // helper; the int that Commit returns is kept as the record's DocNumber beside the
                // DocNo string.
                String DocNo = helper.GenerateDocumentNo(ConsignmentInvoiceRecord.getDocDate());
                int DocNo2 = helper.Commit();
                
                ConsignmentInvoiceRecord.setDocNo(DocNo);
                ConsignmentInvoiceRecord.setDocNumber(DocNo2);
    		}
    		ConsignmentInvoiceRecord.Save();
			// Cleared after saving so the tabs cannot go on editing a record that was just saved.
			ConsignmentInvoiceRecord = null;
		}
		catch(Exception ex)
		{
			throw new RuntimeException(ex);
		}
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try{
			// Only a YES answer deletes, using the id the form was opened with; NO just closes the
			// dialog and keeps the form open.
			if(AButton == Enumeration.IngeniousMessageBoxButtons.Delete){
				switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						AConsignmentInvoiceCommand.DeleteRecord(getid());
						Toast.makeText(this, getString(R.string.AppDeleteSucess),Toast.LENGTH_SHORT).show();
						setResult(Activity.RESULT_OK);
		    	        finish();
		    	        // The shared record is cleared so the tabs stop binding to a deleted
		    	        // invoice.
		    	        frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord = null;
						break;
				}
			}
			else if(AButton == Enumeration.IngeniousMessageBoxButtons.Save)
			{
				switch (which){
		        	case DialogInterface.BUTTON_POSITIVE:
		        	{
	        			// If Save throws, the exception is swallowed below and setResult and
	        			// finish are skipped, so the form stays open with the record intact.
	        			Save();
	        			setResult(Activity.RESULT_OK);
	    	        	finish();
	    	        	break;
		        	}
		        	// NO, or any other answer, closes the form without saving.
		        	default:
		        		finish();
		        		break;
				}
			}
		}
		catch(Exception ex)
		{
			
		}
	}
}
