/*
 * Edits the date range, debtor code and show-all flag that a caller uses to filter a grid.
 * onCreate reads the DateFrom, DateTo, DebtorCode and IsShowAllRecord extras, fills the date
 * buttons and check boxes, and sets an empty date to now. The date buttons open a
 * DatePickerDialog, with dateTarget telling onDateSet whether to replace dtDateFrom or dtDateTo.
 * The debtor button opens frmDebtorList for a result that fills lpDebtorCode. Apply validates the
 * range and returns the same keys on the launching intent with RESULT_OK; any other menu item just
 * finishes.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyControl.DateTime.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class frmFilterGridDialog extends IngeniousBaseForm implements DialogInterface.OnClickListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener,DatePickerDialog.OnDateSetListener{
	CheckBox chkShowAllRecord;
	CheckBox chkFilterDebtor = null;
	/**
	 * These hold the selected dates; Apply formats these fields, not the button text, to build its
	 * result.
	 */
	Date dtDateFrom,dtDateTo;
	Button btnDateFrom ,btnDateTo,btnSeachDebtor = null;
	TextView lpDebtorCode = null;
	/**
	 * onClick sets this to "DateFrom" or "DateTo" before the picker opens; onDateSet updates the
	 * end date for any value other than "DateFrom".
	 */
	String dateTarget = "";
	DatePickerDialog datePickerDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_frm_filter_grid_dialog);
		super.onCreate(savedInstanceState);
		
		if (this.getSupportActionBar() != null){
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			this.getSupportActionBar().setDisplayShowTitleEnabled(true);
		}

		try {					
			String strDateFrom,strDateTo,strDebtorCode;
			Boolean bShowAllRecord, bFilterDebtor;
			
			strDateFrom     = getIntent().getStringExtra("DateFrom");
			strDateTo       = getIntent().getStringExtra("DateTo");
			strDebtorCode   = getIntent().getStringExtra("DebtorCode");
			// IsShowAllRecord must be present: a missing extra makes toString throw, and the outer
			// catch then skips all the view setup below. The flag is true only for the exact
			// string "Y".
			bShowAllRecord  = getIntent().getStringExtra("IsShowAllRecord").toString().equals("Y");
			if (getIntent().getStringExtra("IsFilterDebtor") != null) {
				bFilterDebtor   = getIntent().getStringExtra("IsFilterDebtor").toString().equals("Y");
			}
			
			if (strDateFrom == null){strDateFrom = "";}
			if (strDateTo == null){strDateTo = "";}
			if (strDebtorCode == null){strDebtorCode = "";}
			
			// Incoming dates must use yyyy/MM/dd; a string in another form makes parse throw, and
			// the rest of the setup is skipped.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");	
			if (strDateFrom.length() == 0){
				// An empty or missing date is set to the current moment, and its formatted text is
				// what the button shows.
				dtDateFrom = new Date();
				
				try {							
				    strDateFrom = formatter.format(dtDateFrom);
				    
				} catch (Exception e) {
					System.out.print(e.getMessage());
				}
				
			}else{
				dtDateFrom = formatter.parse(strDateFrom);
			}
			
			if (strDateTo.length() == 0){
				dtDateTo = new Date();
				
				try {		
				    strDateTo = formatter.format(dtDateTo);				    
				} catch (Exception e) {
					System.out.print(e.getMessage());
				}
				
			}else{
				dtDateTo = formatter.parse(strDateTo);
			}
			
			// These views are bound in InitComponent, not here; onCreate only fills them.
			lpDebtorCode.setText(strDebtorCode);
			
			btnDateFrom.setText(strDateFrom);
			btnDateTo.setText(strDateTo);
			
			chkShowAllRecord.setChecked(bShowAllRecord);
			// The debtor box starts checked whenever a code was passed in, whatever IsFilterDebtor
			// says. The listener is attached only after this call, so setting the initial state
			// does not clear the code.
			chkFilterDebtor.setChecked((strDebtorCode.length() <= 0 ? false : true ));	
			chkFilterDebtor.setOnCheckedChangeListener(this);

		} catch (Exception e) {
		}
	}
	
	@Override
	public void InitComponent(){
        try {										
			chkShowAllRecord = (CheckBox)findViewById(R.id.chkShowAllRecord);          
	        chkFilterDebtor  = (CheckBox)findViewById(R.id.chkFilterDebtor);
	        
	        btnDateFrom = (Button)findViewById(R.id.btnDateFrom);
	        btnDateTo   = (Button)findViewById(R.id.btnDateTo);
	        
	        // Both date buttons and the debtor search button share this form's onClick, which
	        // tells them apart by view id.
	        btnDateFrom.setOnClickListener(this);
	        btnDateTo.setOnClickListener(this);
	        
	        btnSeachDebtor = (Button)findViewById(R.id.FilterHeader_btnSearchDebtorCode);
	        lpDebtorCode   = (TextView)findViewById(R.id.FilterHeader_lpDebtorCode);
	        
	        btnSeachDebtor.setOnClickListener(this);	        
		} catch (Exception e) {
		}        
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_filtergrid, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean bShowAllRecord,bFilterDebtor;
		// Both flags stay false if reading the form throws before they are assigned, and the
		// result then reports "N" for each.
		bShowAllRecord = false;
		bFilterDebtor  = false;			
    	
    	try {
			if (item.getItemId() == R.id.Inquiry_Apply) {
	        	String strDateFrom  = "";
	            String strDateTo    = "";  
	            
	            try {
	    	  		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
	    	  		 strDateFrom = formatter.format(dtDateFrom);
	                 strDateTo   = formatter.format(dtDateTo);
	    	  		    
	            	String strDebtorCode = lpDebtorCode.getText().toString();
	            	
	            	bShowAllRecord = chkShowAllRecord.isChecked() == true;
	            	bFilterDebtor  = chkFilterDebtor.isChecked() == true;
	            	
	            	// dates are only validated when neither all records nor a debtor filter is chosen
	            	if ((bShowAllRecord == false) && (bFilterDebtor == false)){ 
	                            if (strDateFrom.length() == 0) {
					    		    new AlertDialog.Builder(this)
					    		    	 .setMessage(getString(R.string.DateFromCantBeEmpty))
					                     .setTitle(getString(R.string.DialogShortTitle))
					                     .setPositiveButton("Ok", frmFilterGridDialog.this)
					                     .show();
					    		    return false;
					    	    }else{
					    	    	if (strDateTo.length() == 0) {
					    	    		new AlertDialog.Builder(this)
					    	    		     .setMessage(getString(R.string.DateToCantBeEmpty))
				                    		 .setTitle(getString(R.string.DialogShortTitle))
				                    		 .setPositiveButton("Ok", frmFilterGridDialog.this)
				                    		 .show();
					    		        return false;
					    	    	} else {
					    	    		SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
					    	    		// These locals hide the fields and are parsed again from
					    	    		// the formatted text, so the time of day is dropped; two
					    	    		// dates on the same day, such as both set to now in
					    	    		// onCreate, compare equal and pass.
					    	    		Date dtDateFrom = fmt.parse(strDateFrom);
					    	    		Date dtDateTo = fmt.parse(strDateTo);
					    	    			
					    	    		// A start later than the end shows a message and returns
					    	    		// false, which leaves the form open.
					    	    		if (dtDateFrom.getTime() > dtDateTo.getTime()){
					    	    			new AlertDialog.Builder(this)
			    	    		    	     .setMessage(getString(R.string.DateFromCantGreaterThanDateTo))
		                        		 .setTitle(getString(R.string.DialogShortTitle))
		                        		 .setPositiveButton("Ok", frmFilterGridDialog.this)
		                        		 .show();
		    	    		        return false;
					    	    		}
					    	    	}					    	    					    	    	
			            	    }		            	    
	            	} 	            	
	            	
	            } catch (Exception e) {
            		
	            }
                        
        	// The launching intent is reused, so the caller gets back the same keys it sent, now
        	// holding the edited values.
        	Intent lObjIntent = this.getIntent();
        	
        	lObjIntent.putExtra("DateFrom"        ,strDateFrom.toString());
            lObjIntent.putExtra("DateTo"          ,strDateTo.toString());
            lObjIntent.putExtra("DebtorCode"      ,lpDebtorCode.getText().toString());
            // The flags go back as "Y" or "N", the same form that onCreate reads.
            lObjIntent.putExtra("IsShowAllRecord" ,(bShowAllRecord ? "Y" : "N"));
            lObjIntent.putExtra("IsFilterDebtor"  ,(bFilterDebtor ? "Y" : "N"));

    	 	this.setResult(RESULT_OK,lObjIntent);
    	 	this.finish();
	        return super.onOptionsItemSelected(item);
	        
        }
    	
    	} catch (Exception e) {
    		return super.onOptionsItemSelected(item);
		}
    	
    	
        // Any item other than Inquiry_Apply, including home, closes without setting a result, so
        // the caller receives RESULT_CANCELED.
        finish();
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);		
     	try {
     		// The request code is the ordinal of DebtorInquiryDialog, the same one onClick passes
     		// to startActivityForResult; a cancelled pick or an empty AccNo leaves the current
     		// code.
     		if ((requestCode == Enumeration.IngeniousDialogResult.DebtorInquiryDialog.ordinal()) && (resultCode == RESULT_OK)) {
     			String strDebCode = data.getStringExtra("AccNo");
     			if (strDebCode.length() > 0) {
     				lpDebtorCode.setText(strDebCode);
				}
     			
         	}
     	} catch (Exception e) {
     		
     	}     	
	}	
	
	@Override
	public void onClick(View v) {	    
		if (v.getId() == R.id.FilterHeader_btnSearchDebtorCode) {			
			try {
				startActivityForResult(new Intent(this,frmDebtorList.class),Enumeration.IngeniousDialogResult.DebtorInquiryDialog.ordinal());
			}catch (Exception es) {
			}
		}else if (v.getId() == R.id.btnDateFrom) {	
			dateTarget = "DateFrom";
			// The picker always opens on today's date, not on the date the button currently shows.
			final Calendar c = Calendar.getInstance();
	        int mYear = c.get(Calendar.YEAR);
	        int mMonth = c.get(Calendar.MONTH);
	        int mDay = c.get(Calendar.DAY_OF_MONTH);
			
			datePickerDialog = datePickerDialog.newInstance(this, frmFilterGridDialog.this, mYear, mMonth, mDay, true);
	        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        datePickerDialog.setContentView(R.layout.date_picker_dialog);	            
	        datePickerDialog.setVibrate(true);	            
	        datePickerDialog.setYearRange(1985, 2028);
	        datePickerDialog.setCloseOnSingleTapDay(false);		    	      
	  	    datePickerDialog.show();
		} else if (v.getId() == R.id.btnDateTo) {
			dateTarget = "DateTo";
			final Calendar c = Calendar.getInstance();
	        int mYear = c.get(Calendar.YEAR);
	        int mMonth = c.get(Calendar.MONTH);
	        int mDay = c.get(Calendar.DAY_OF_MONTH);
			
			datePickerDialog = datePickerDialog.newInstance(this, frmFilterGridDialog.this, mYear, mMonth, mDay, true);
	        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        datePickerDialog.setContentView(R.layout.date_picker_dialog);	            
	        datePickerDialog.setVibrate(true);	            
	        datePickerDialog.setYearRange(1985, 2028);
	        datePickerDialog.setCloseOnSingleTapDay(false);	
	  	    datePickerDialog.show();
		}
	}
	
	@Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // set chosen date in textview
        Date lObjDate = new Date(year - 1900,monthOfYear - 1,dayOfMonth);
        // The button text uses the application's date format, which can differ from the yyyy/MM/dd
        // used in the result; Apply reads only the stored Date.
        SimpleDateFormat formatter = new SimpleDateFormat(IngeniousApplication.getDateFormat());	
        
        if (dateTarget.equals("DateFrom")){
        	btnDateFrom.setText(formatter.format(lObjDate));
        	dtDateFrom = lObjDate;
        }else{
        	btnDateTo.setText(formatter.format(lObjDate));
        	dtDateTo = lObjDate;
        }        
    }
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking clears the debtor code, so Apply returns an empty code; checking leaves the
		// field as it is.
		if (isChecked == false) {
			lpDebtorCode.setText("");
		}
	}

	/**
	 * This is the positive-button handler for the validation alerts; it does nothing, so the alert
	 * just closes and the form stays open.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
