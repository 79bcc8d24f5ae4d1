/*
 * Lets the user pick a location from a list loaded from the local database and returns the chosen
 * code to the calling activity. onCreate builds the Location query, optionally narrowed to the
 * locations linked to the current sales agent, then fills a LocationListViewAdapter and binds it
 * to the list view that InitComponent looked up. The action-bar SearchView pushes each typed
 * string into that adapter's filter. Tapping a row stores it in a field and asks for confirmation,
 * and the dialog's YES button puts the location into the result intent and finishes.
 */
package com.cytato.freely.i_invoice.FreelyClass.Dialog;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.actionbarsherlock.R;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.Location.LocationListViewAdapter;
import com.cytato.freely.i_invoice.DAL.Location.LocationRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocationInquiryDialog extends IngeniousBaseForm implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

	/**
	 * Bound in InitComponent; onCreate and the click and search listeners all dereference it
	 * without a null check.
	 */
	private ListView listRecord = null;
	
	/**
	 * Rows loaded in onCreate and handed to the adapter that the search box filters.
	 */
	private List<LocationRecord> ALocationRecords = null;
	
	private SearchView searchView = null;
	
	//filter locations by sales agent when the device setting is enabled
	boolean bAndroid_FilterLocationByAgent = false;
	/**
	 * Comma-separated, quote-escaped list of the agent's locations, built in onCreate and spliced
	 * into an IN clause; stays empty when the filter is off or the agent has no linked rows.
	 */
	String sItemLocation = "";
	
	@Override
	public void InitComponent() {
		super.InitComponent();
		// This is the list view that onCreate later fills; if it is not bound by then, setAdapter
		// throws and the catch there only logs it.
		this.listRecord = (ListView)this.findViewById(com.cytato.freely.i_invoice.R.id.ItemInquiryList);
		this.listRecord.setClickable(true);
		this.listRecord.setOnItemClickListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try
		{
			if (getActionBar() != null)
			{
				getActionBar().setDisplayHomeAsUpEnabled(true);
				getActionBar().setHomeButtonEnabled(true);
			}
			setTheme(R.style.Sherlock___Theme_Light);
			// The layout supplies the ItemInquiryList view, so it is set before the base form's
			// onCreate runs.
			setContentView(com.cytato.freely.i_invoice.R.layout.activity_frm_item_inquiry);
			
			super.onCreate(savedInstanceState);
			
			//filter locations by sales agent when the device setting is enabled
			String sSql = String.format("Select  * From Location %s", "WHERE 1=1");
			
			// Only the literal string Y turns the agent filter on; a missing setting becomes the
			// text null through String.valueOf and leaves it off.
			bAndroid_FilterLocationByAgent = "Y".equals(String.valueOf(IngeniousApplication.GetAndroidDeviceSetting("Android_FilterLocationByAgent")));
			
			// The filter also needs a non-empty sales agent; otherwise every location is listed.
			if (bAndroid_FilterLocationByAgent && IngeniousApplication.getSalesAgent().length() > 0)
			{
				//Get Sales Agent Item
				String sLocationSql = String.format("Select * From Freely_SalesAgent_Location Where SalesAgent='%s'", IngeniousApplication.getSalesAgent().replace("'", "''"));

				DBConn FreelyData_Global_DC = new DBConn(this, true);
				SQLLiteDataAdapter daLocation = new SQLLiteDataAdapter(FreelyData_Global_DC, sLocationSql, "Freely_SalesAgent_Location");

				daLocation.Fill();

				DataTable vLocationList = daLocation.getDataTable();

				for (int i = 0; i <= vLocationList.Rows().size() - 1; i++)
				{
					DataRow vRow = vLocationList.Rows().get(i);

					// Each location is wrapped in single quotes with inner quotes doubled, so rows
					// A and B'C give 'A','B''C', after the trailing comma is cut below.
					sItemLocation += String.format("'%s',", String.valueOf(vRow.Items("Location")).replace("'", "''"));
				}

				// With no linked rows the string stays empty and no IN clause is added, so the
				// list falls back to all locations.
				if (sItemLocation.length() > 0)
				{
					sItemLocation = sItemLocation.substring(0, sItemLocation.length() - 1);

					sSql += String.format(" AND Location In (%s)", sItemLocation);
				}
			}
					
			this.ALocationRecords = new ArrayList<LocationRecord>();
	        
	        DBConn freeLyADC = new DBConn(this,true);
	        SQLLiteDataAdapter da = new SQLLiteDataAdapter(freeLyADC, sSql, "Location");
	        
	        da.Fill();
	        
	        DataTable vProjectList = da.getDataTable();
	        
	        for (int i = 0; i <= vProjectList.Rows().size() - 1; i++)
			{	
	        	// Each result row becomes one LocationRecord, in query order.
	        	this.ALocationRecords.add(new LocationRecord(vProjectList.Rows().get(i)));
			}
	        
	        LocationListViewAdapter record = new LocationListViewAdapter(LocationInquiryDialog.this, ALocationRecords);
	        this.listRecord.setAdapter(record);
		}
		catch(Exception ex)
		{
			// A failure while querying or binding is only logged; the activity stays open, and if
			// it came before setAdapter the list stays empty.
			Log.e("LocationInquiryDialog", "Unable to load locations", ex);
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		try
		{
	        getSupportMenuInflater().inflate(com.cytato.freely.i_invoice.R.menu.iteminquiryheader, menu);

	        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
	        // The search item's action view is used as a SearchView, configured from this
	        // activity's searchable info, and this class listens for its text changes and
	        // suggestion events.
	        this.searchView = (SearchView) menu.findItem(com.cytato.freely.i_invoice.R.id.search).getActionView();
	        
	        //for searchable
	        List<SearchableInfo> s = searchManager.getSearchablesInGlobalSearch();
	        SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
	        
	        for (int i = 0; i <= s.size() - 1; i++)
	        {
	        	s.get(i).getSuggestAuthority();
	        }

	        this.searchView.setSearchableInfo(info);
	        this.searchView.setOnQueryTextListener(this);
	        this.searchView.setOnSuggestionListener(this);
	        
	        LinearLayout ll = (LinearLayout) this.searchView.getChildAt(0);
	        
	        ll = (LinearLayout)ll.getChildAt(2);
	        ll = (LinearLayout)ll.getChildAt(1);
		}
		catch(Exception ex)
		{
		}
		// Errors while wiring the search box are swallowed, so the menu still appears, only
		// without filtering.
		return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onQueryTextChange(String s) {
		// The adapter gets the text both in its Query field and through its Filter; returning
		// false keeps the SearchView's default handling.
		try
		{
			((LocationListViewAdapter)this.listRecord.getAdapter()).Query = s;
			((LocationListViewAdapter)this.listRecord.getAdapter()).getFilter().filter(s);
		}
		catch(Exception ex)
		{
			System.out.print(ex.getMessage());
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onSuggestionClick(int position) {
		return false;
	}
	
	/**
	 * Row picked in onItemClick and read later by the confirmation dialog's onClick; cleared once
	 * YES has been handled.
	 */
	Object ALocation = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(view == null)
			return;
		
		if(position < 0)
			return;
		
		ALocation = this.listRecord.getAdapter().getItem(position);
		
		if(ALocation == null)
			return;
		
		// The prompt is the AppConfirmLocationSelect string with the location code substituted,
		// and both buttons report back to onClick below.
		String skeyValue = ((LocationRecord)ALocation).getLocation();
		
		new AlertDialog.Builder(this)
		.setMessage(String.format(this.getString(com.cytato.freely.i_invoice.R.string.AppConfirmLocationSelect), skeyValue))
		.setTitle(this.getString(com.cytato.freely.i_invoice.R.string.DialogShortTitle))
		.setPositiveButton("YES", this)
		.setNegativeButton("NO", this)
		.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only YES acts; NO just closes the prompt and leaves ALocation set until the next row tap
		// replaces it.
		if(which == DialogInterface.BUTTON_POSITIVE)
		{
			if(ALocation == null)
				return;
			
			try
			{
				String keyValue = ((LocationRecord)ALocation).getLocation().toString();
				
				// The result goes into the intent that started this activity, under the key
				// Location, and is returned with RESULT_OK.
				Intent data = this.getIntent();
				data.putExtra("Location", keyValue);
		        setResult(RESULT_OK, data);
		        this.finish();
			}
			catch(Exception ex)
			{
			}
			finally
			{
				ALocation = null;
			}
		}
	}

	@Override
	public boolean onSuggestionSelect(int position) {
		return false;
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	item.getItemId();
    	
    	// Any menu item, the home-up button included, closes the activity without setResult, so
    	// the caller receives RESULT_CANCELED.
    	this.finish();
    	return super.onOptionsItemSelected(item);
    }
}
