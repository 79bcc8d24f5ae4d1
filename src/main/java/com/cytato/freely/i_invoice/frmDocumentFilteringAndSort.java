/*
 * Lets the user pick a sort field and a sort direction from two spinners and hands the choice back
 * to the caller. InitComponent binds each spinner to a fixed string array. The save menu item
 * writes SortField and AscField onto the launching intent and returns it with RESULT_OK, while any
 * other item closes the form with RESULT_CANCELED.
 */
package com.cytato.freely.i_invoice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;

public class frmDocumentFilteringAndSort extends IngeniousBaseForm{
	Spinner lpSort,lpAsc;
	/**
	 * These exact strings are what the caller receives, for example SortField "DebtorName" with
	 * AscField "Desc".
	 */
	String[] DebtorSortField = {"DocNo","DebtorName","DocDate"};
	String[] AscField = {"Asc","Desc"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {				
			// The layout is set before the base onCreate. Any exception here, such as from a null
			// action bar, is swallowed by the empty catch.
			setContentView(R.layout.activity_frm_document_filtering_and_sort);
			super.onCreate(savedInstanceState);
			
			getActionBar().setDisplayHomeAsUpEnabled(true);	
			getActionBar().setHomeButtonEnabled(true);			
				
		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getSupportMenuInflater().inflate(R.menu.menu_item_selector, menu);				
		} catch (Exception e) {
		}		
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		try {
			int lwItemId = item.getItemId();			

			/*****  IF SAVE BUTTON CLICK *****/
			if (lwItemId == R.id.Item_Save) {	
	       		// The launching intent is reused as the result, so any extras it already carried
	       		// go back together with the two new ones.
	       		Intent lObjIntent = this.getIntent();
	       		lObjIntent.putExtra("SortField",lpSort.getSelectedItem().toString());
	       		lObjIntent.putExtra("AscField" , lpAsc.getSelectedItem().toString());

	       		this.setResult(RESULT_OK,lObjIntent);
	       		this.finish();
	       		return super.onOptionsItemSelected(item);
	        }
           /*****END SAVE BUTTON CLICK *****/

           /*****  ANY OTHER ITEM CANCELS *****/
       		this.setResult(RESULT_CANCELED);
       		this.finish();
       		return super.onOptionsItemSelected(item);

		} catch (Exception e) {
		}
		return super.onOptionsItemSelected(item);		
    }

	@Override
	public void InitComponent() {
		try {				
			super.InitComponent();
			lpSort = (Spinner)findViewById(R.id.Document_lpSortBy);
			lpAsc  = (Spinner)findViewById(R.id.Document_lpAcs);
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DebtorSortField);
	        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			lpSort.setAdapter(dataAdapter);

			ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AscField);
	        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			lpAsc.setAdapter(dataAdapter2);			
			
		} catch (Exception e) {
		}
		
	}
	
}
