/*
 * Builds a tabbed inquiry screen in which each tab hosts its own activity, launched through an
 * IngeniousIntentForm that carries this form's document mode and type. onCreate secures the window
 * and sets up the action bar. It then reads the Android_M_IPC device setting through getModule and
 * walks the tabs array, calling CreateTab for each title that matches a branch. The price checker
 * tab is added only when that setting is "Y". Any menu selection runs DataBinding and then closes
 * the screen.
 */
package com.cytato.freely.i_invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.Toast;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseTabForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

public class frmTabItemInquiry extends IngeniousBaseTabForm{
	/**
	 * Each title is used as the tab tag and as the indicator text, and tabs appear in array order.
	 * The loops compare these titles, ignoring case, against the same literals, so renaming an
	 * entry here without changing its branch drops that tab.
	 */
	private String[] tabs = {
			"Item Balance By Location",
			"Location Item Balance",
			"Item Price Checker" };
	/**
	 * Set only by getModule and false until then, so getModule must run before the tab loops.
	 */
	boolean bAndroid_M_IPC = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			// FLAG_SECURE blocks screenshots and hides the window content in the recent apps list;
			// it is set before super.onCreate runs.
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
			super.onCreate(savedInstanceState);					
			getActionBar().setDisplayHomeAsUpEnabled(true);
		    getActionBar().setHomeButtonEnabled(true);									
	        this.setTheme(com.actionbarsherlock.R.style.Sherlock___Theme_Light);			
	        this.setTitle("Inquiy Dialog");              
	           	         
	        // The price checker tab is only shown when the Android_M_IPC setting is enabled
	        getModule();
	        // With the setting on, all three titles match a branch and three tabs are created.
	        // With it off, the second loop has no branch for "Item Price Checker", so only two
	        // tabs appear.
	        if(bAndroid_M_IPC){
		        for (String strTab : tabs) {
		    		if(strTab.toUpperCase().equals("Item Balance By Location".toUpperCase())){
		    			CreateTab(frmItemInquiryByLocation.class, strTab, strTab, R.drawable.enter);
		    		}else if(strTab.toUpperCase().equals("Location Item Balance".toUpperCase())){
		    			CreateTab(frmLocationByItemInquiry.class, strTab, strTab, R.drawable.enter);
		    		}else if(strTab.toUpperCase().equals("Item Price Checker".toUpperCase())){
		    			CreateTab(frmItemInquiryByPrice.class, strTab, strTab, R.drawable.enter);
		    		}
		    	}	     
	        }else{
		        for (String strTab : tabs) {
		    		if(strTab.toUpperCase().equals("Item Balance By Location".toUpperCase())){
		    			CreateTab(frmItemInquiryByLocation.class, strTab, strTab, R.drawable.enter);
		    		}else if(strTab.toUpperCase().equals("Location Item Balance".toUpperCase())){
		    			CreateTab(frmLocationByItemInquiry.class, strTab, strTab, R.drawable.enter);
		    		}
		    	}	        	        	
	        }
		}catch(Exception ex){				
		}
	}
	private void getModule(){
		// True only for the exact string "Y"; "y" or any other value leaves the price checker tab
		// out.
		bAndroid_M_IPC = IngeniousApplication.GetAndroidDeviceSetting("Android_M_IPC").toString().equals("Y") ;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try{					
			// Every selection, including the home/up button enabled in onCreate, reaches the
			// default case, so DataBinding always runs before the activity finishes.
			DataBinding();
			switch (item.getItemId()) {			
			default:
				finish();				
				return super.onOptionsItemSelected(item);
			}
		}catch(Exception ex){ 
    		// Shows the exception message, or the exception's toString when the message is null,
    		// and still passes the item to the base class.
    		Toast.makeText(this, ex.getMessage() != null ? ex.getMessage() : ex.toString(), Toast.LENGTH_LONG).show();
    		return super.onOptionsItemSelected(item);
		}
	}
	private void CreateTab(final Class cls,final String alias,final String title,final int icon){
		try{			
			IngeniousIntentForm intention = new IngeniousIntentForm(this,cls);		
			// Child activities get whatever getDocMode and getDocType return when the tab is
			// built.
			intention.setDocMode(getDocMode());
			intention.setDocType(getDocType());		
			intention.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The alias becomes the tab tag; because it equals the title, tags stay unique only
			// while the tabs array holds no duplicate titles.
			TabHost.TabSpec mSpec = getTabHost().newTabSpec(alias);
			mSpec.setIndicator(title,getResources().getDrawable(icon));
			mSpec.setContent(intention);
			getTabHost().addTab(mSpec);
		}catch(Exception ex){			 
		}
	}
}
