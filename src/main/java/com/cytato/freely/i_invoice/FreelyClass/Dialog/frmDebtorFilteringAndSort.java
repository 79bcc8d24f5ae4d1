/*
 * Lets the user choose a debtor sort field from a spinner and returns it to the caller when the
 * Save menu item is tapped. InitComponent fills the spinner from DebtorSortField, and
 * onOptionsItemSelected reads the current choice and puts it in the result intent.
 */
package com.cytato.freely.i_invoice.FreelyClass.Dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.R;

public class frmDebtorFilteringAndSort extends IngeniousBaseForm {

	Spinner lpSort;
	
	/**
	 * Spinner choices in display order; the selected string is returned exactly as listed.
	 */
	String[] DebtorSortField = {"AccNo", "CompanyName", "AreaCode"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_frm_debtor_filtering_and_sort);
		
		super.onCreate(savedInstanceState);
		  
		getActionBar().setDisplayHomeAsUpEnabled(true);
		  
		getActionBar().setHomeButtonEnabled(true);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.menu_item_selector, menu);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		try
		{
			// Handle item selection
		    switch (item.getItemId()) 
		    {
		        case R.id.Item_Save:
		        	
		        	Intent data = this.getIntent();
					
					// The selection is written into the intent that started this form, under
					// SortField, and returned with RESULT_OK; any exception here is swallowed and
					// falls through to the base handler.
					data.putExtra("SortField", this.lpSort.getSelectedItem().toString());
					
					setResult(RESULT_OK, data);
					
					finish();
	        		return super.onOptionsItemSelected(item);
		        default:
		            return super.onOptionsItemSelected(item);
		    }  
		}
		catch(Exception ex)
		{
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void InitComponent() {
		super.InitComponent();
		
		// Debtor
		this.lpSort = (Spinner)findViewById(R.id.Debtor_lpSortBy);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, this.DebtorSortField);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.lpSort.setAdapter(adapter);
	}
	
}
