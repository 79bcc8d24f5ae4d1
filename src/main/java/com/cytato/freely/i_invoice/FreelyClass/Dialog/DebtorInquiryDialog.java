/*
 * An Android screen for picking a debtor from the local SQLite "Debtor" table, which hands the
 * chosen AccNo back to the screen that opened it. onCreate loads the first 25 rows into a
 * DebtorListViewAdapter. Those rows are limited by the sales agent and by the user's area and type
 * settings. Typing in the action-bar SearchView fetches up to 5 matching rows, adds the ones not
 * yet held (checked by AccNo), and filters the adapter. When the list comes to rest on its last
 * row, the next page is fetched with the same limits, the remembered search text and the sort
 * field chosen in the sort dialog. Tapping a row or confirming returns RESULT_OK with an "AccNo"
 * extra; any other menu item returns RESULT_CANCELED.
 */
package com.cytato.freely.i_invoice.FreelyClass.Dialog;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.R;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorListViewAdapter;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for search text, suggestions, row taps, dialog buttons and list
 * scrolling, so all of these callbacks share the fields below.
 */
public class DebtorInquiryDialog extends IngeniousBaseForm implements  SearchView.OnQueryTextListener, SearchView.OnSuggestionListener,
            AdapterView.OnItemClickListener, DialogInterface.OnClickListener, AbsListView.OnScrollListener{

	/**
	 * Assigned from the search menu item's action view in onCreateOptionsMenu and stays null until
	 * the options menu has been created.
	 */
	private SearchView searchView = null;
	private ListView listRecord;
	/**
	 * Snapshot of the list's scroll position, written by onScroll and read by isScrollCompleted to
	 * decide when the last row is showing.
	 */
	private int currentFirstVisibleItem;
	private int currentVisibleItemCount;
	private int currentScrollState;
	
	/**
	 * Rows backing the adapter. onCreate and onActivityResult each build a fresh list rather than
	 * clearing the old one.
	 */
	private List<DebtorRecord> ADebtorRecord;
	
	/**
	 * Read once in onCreate. The SalesAgent condition is added only when this is non-empty and the
	 * flag below is true.
	 */
	String sSalesAgent = "";
	/**
	 * True only when the device setting is exactly "Y"; any other value leaves the sales-agent
	 * limit off.
	 */
	boolean bAndroid_IsFilterSalesAgent = false;
	/**
	 * Last text typed into the SearchView. An empty value means no text condition when paging.
	 * Method-local variables with the same name hide this field.
	 */
	String sQuery = "";
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Every setup step runs inside this try, so an exception skips the remaining steps with no
		// message; for example, the list may end up with no adapter attached.
		try
		{
			//Enable the top-left app icon as an action.
		    getActionBar().setDisplayHomeAsUpEnabled(true);
		    getActionBar().setHomeButtonEnabled(true);
		 	setTheme(com.actionbarsherlock.R.style.Sherlock___Theme_Light);
		 	
		    //Set the main view for the activity.
	        setContentView(R.layout.activity_frm_item_inquiry);
		 	// The base form's onCreate runs after the content view is set. listRecord, which is
		 	// assigned in InitComponent, must be non-null by the time the adapter is attached
		 	// below.
		 	super.onCreate(savedInstanceState);
		 	
			sSalesAgent = IngeniousApplication.getSalesAgent();
			// The setting's value is compared as text, so "y" or "Yes" leaves the filter off.
			bAndroid_IsFilterSalesAgent = IngeniousApplication.GetAndroidDeviceSetting("Android_IsFilterSalesAgent").toString().equals("Y");

		 	
		 	//Open a SQL Lite Database and fill with fetched data.
			DBConn dbConn = new DBConn(this, true);
	 		String sFields = "*";
	 		String sTableNames = "Debtor";
	 		String sOrderByFields = "";
	 		// This local variable hides the field of the same name, so the field keeps its value
	 		// while the initial query is built here.
	 		String sQuery = "";
	 		
			// The sales-agent condition applies only when an agent name is known and the device
			// setting turns it on; otherwise every agent's debtors are eligible.
			if(sSalesAgent.length() > 0	 && bAndroid_IsFilterSalesAgent)	{
	 			//Get Records with the most limited record (only Show 25 Records).
		 		sQuery = String.format("Select  " + sFields + " From " + sTableNames + " WHERE SalesAgent ='%s' ", sSalesAgent);
		 		sOrderByFields = "AccNo";

		 		//Apply the user's debtor area and type limitations.
		 		if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0){
		 			// When both an area list and a type list are set, a debtor matches if it fits
		 			// either one (OR). Both values are placed inside IN(...) as given, so they
		 			// must already be comma-separated SQL literals.
		 			sQuery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))", 
		 					IngeniousApplication.getUserDebtorArea(), IngeniousApplication.getUserDebtorType());
		 			
		 		}else if (IngeniousApplication.getUserDebtorType().length() > 0){
		 			sQuery += String.format(" AND DebtorType IN(%s)", IngeniousApplication.getUserDebtorType());
		 			
		 		}else if (IngeniousApplication.getUserDebtorArea().length() > 0){
		 			sQuery += String.format(" AND AreaCode IN(%s)", IngeniousApplication.getUserDebtorArea());
		 			
		 		}
		 		// Completes a query such as "... WHERE SalesAgent ='A01'  AND DebtorType IN('R')
		 		// Order By AccNo LIMIT 25", so only the first page of 25 is loaded at start.
		 		sQuery = sQuery +  " Order By " + sOrderByFields + " LIMIT " + 25;

		 	}else{
		 		//Get Records with the most limited record (only Show 25 Records).
		 		sQuery = String.format("Select  " + sFields + " From " + sTableNames + " WHERE 1=1");
		 		sOrderByFields = "AccNo";

		 		//Apply the user's debtor area and type limitations.
		 		if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0){
		 			sQuery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))", 
		 					IngeniousApplication.getUserDebtorArea(), IngeniousApplication.getUserDebtorType());
		 			
		 		}else if (IngeniousApplication.getUserDebtorType().length() > 0){
		 			sQuery += String.format(" AND DebtorType IN(%s)", IngeniousApplication.getUserDebtorType());
		 			
		 		}else if (IngeniousApplication.getUserDebtorArea().length() > 0){
		 			sQuery += String.format(" AND AreaCode IN(%s)", IngeniousApplication.getUserDebtorArea());
		 			
		 		}
		 		sQuery = sQuery +  " Order By " + sOrderByFields + " LIMIT " + 25;

		 	}

 			ADebtorRecord = new ArrayList<DebtorRecord>();
	 	 	// Fill runs sQuery against the connection and keeps the result as a data table with
	 	 	// rows.
	 	 	SQLLiteDataAdapter ADataAdapter = new SQLLiteDataAdapter(dbConn, sQuery, sTableNames);
	 	 	ADataAdapter.Fill(); 
	 	 	
	 		//Extract All the Record from the Fill Data Set, and into the List View, for Debtor Inquiry.
	 		DataRow ADataRow;
	 		// Wraps each fetched DataRow in a DebtorRecord; an empty result gives an empty list
	 		// and an empty view.
	 		for (int nIdx=0, nCount=ADataAdapter.getDataTable().Rows().size(); nIdx<=nCount-1; nIdx++)
	 		{
	 			ADataRow = ADataAdapter.getDataTable().Rows().get(nIdx);
	 			DebtorRecord ASalesRecordItem = new DebtorRecord(ADataRow);
	 			ADebtorRecord.add(ASalesRecordItem);
	 		}
			// Search and paging later add rows through this adapter's getDebtorRecords.
			AItemInquiry = new DebtorListViewAdapter(DebtorInquiryDialog.this, ADebtorRecord);
			listRecord.setAdapter(AItemInquiry);
	 		// The scroll listener is registered only after the first page is attached, so paging
	 		// starts from a loaded list.
	 		listRecord.setOnScrollListener(this);
	
		}catch (Exception ex){
			
		}
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try
		{
	        // The ActionBarSherlock inflater is used because the menu types here are Sherlock's.
	        MenuInflater menuInflater = getSupportMenuInflater();
	        
	        //Inflate all the things contain in the layout to the menu.
	        menuInflater.inflate(R.menu.iteminquiryheader, menu);

	        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
	        // The search item's action view is used as an android.widget.SearchView.
	        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
	        
	        List<SearchableInfo> list = searchManager.getSearchablesInGlobalSearch();
	        // This is the searchable configuration of this activity; Android returns null when the
	        // activity has no searchable metadata.
	        SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
	
	        for (int j = 0; j <= list.size() - 1; j++ )
	        {
	            SearchableInfo inf = list.get(j);
	            inf.getSuggestAuthority();
	        }
	        searchView.setSearchableInfo(info);
	        searchView.setOnQueryTextListener(this);
	        searchView.setOnSuggestionListener(this);
	        
	        //Walk into the SearchView's inner layouts.
	        LinearLayout linearlayout1 = (LinearLayout) searchView.getChildAt(0);
	        LinearLayout linearlayout2 = (LinearLayout) linearlayout1.getChildAt(2);
	        LinearLayout linearlayout3 = (LinearLayout) linearlayout2.getChildAt(1);
	        
		}catch (Exception ex){}
	    
		// The base menu handling runs whether or not the search setup succeeded.
		return super.onCreateOptionsMenu(menu);
		
    }
	
	/**
	 * Shared by onCreate, the search and paging merges, and onActivityResult. It is null until
	 * onCreate reaches the adapter creation.
	 */
	DebtorListViewAdapter AItemInquiry = null;
	
    @Override
    public void InitComponent() {

        // The base component setup runs before the list is looked up.
        super.InitComponent();
        
        // Finds the list and routes taps to onItemClick, which returns the chosen debtor.
        listRecord = (ListView)findViewById(R.id.ItemInquiryList);
        listRecord.setClickable(true);
        listRecord.setOnItemClickListener(this);
    }
   
    //When the user confirms the chosen debtor, return its AccNo and close the dialog.
    @Override
    public void onClick(DialogInterface dialog, int id) {

        // Acts only on the positive button and only when ADebtor holds a selection; any other
        // button does nothing.
        String AccNo = "";

        if (id == DialogInterface.BUTTON_POSITIVE) {
            if (ADebtor == null) {
                return;
            }
            try{
                AccNo = ((DebtorRecord) ADebtor).getAccNo().toString();
				// The Intent that started this screen is reused as the result, so its extras go
				// back to the caller with "AccNo" added.
				Intent intent = getIntent();
				intent.putExtra("AccNo", AccNo);
				setResult(RESULT_OK, intent);
				finish();
            }catch (Exception ex){
            } finally {
                // The selection is cleared even if building the result fails, so a second confirm
                // with no new selection returns early.
                ADebtor = null;
            }
        }
    }


    @Override
    public boolean onQueryTextChange(String newFilter) {

    	 try
         {
	    	// Remembered so that later page loads in isScrollCompleted apply the same text
	    	// condition.
	    	sQuery = newFilter;

    		// With no sort chosen, search results are ordered by AccNo.
    		if (sSortField.length()==0){
    			sSortField = "AccNo";
    		}
    		
    		//Query to see if there are any records with keyed in information.
    		Cursor cur_srch=null;
    		
    		// Only non-empty text hits the database; empty text skips straight to refiltering the
    		// adapter, which shows the loaded rows again.
    		if(sQuery.length() > 0) {
    			//Get the current number of the records being loaded. 
    			int intDebtorInquiryLoadedRecordSize = AItemInquiry.getDebtorRecords().size();
    			
    			String sFields = "*";
    			String sTableNames = "Debtor";
    			String sOrderByFields = sSortField;
    			String sQuery ="";
    			// Each keystroke fetches at most 5 matching rows, which are added to the rows
    			// already loaded.
    			int TOP_RECORD_SIZE = 5;
    	 		
     			if(sSalesAgent.length() > 0 	 && bAndroid_IsFilterSalesAgent)	{
     				// The agent name is placed in the SQL text, while the typed text is passed
     				// separately as bind arguments for the two placeholders.
     				sQuery = "Select "+ sFields + " From " + sTableNames + " Where SalesAgent='" + sSalesAgent + "' AND";

     				// ('%' || ? || '%') matches the text anywhere in the column. SQLite's LIKE
     				// ignores ASCII case, so "ab" matches AccNo "XAB1" or a company name
     				// containing "Abc".
     				sQuery += " ( CompanyName Like ('%' || ? || '%') or AccNo Like ('%' || ? || '%')) ";
     				
    		 		//Apply the user's debtor area and type limitations.
    		 		if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0){
    		 			sQuery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))", 
    		 					IngeniousApplication.getUserDebtorArea(), IngeniousApplication.getUserDebtorType());
    		 			
    		 		}else if (IngeniousApplication.getUserDebtorType().length() > 0){
    		 			sQuery += String.format(" AND DebtorType IN(%s)", IngeniousApplication.getUserDebtorType());
    		 			
    		 		}else if (IngeniousApplication.getUserDebtorArea().length() > 0){
    		 			sQuery += String.format(" AND AreaCode IN(%s)", IngeniousApplication.getUserDebtorArea());
    		 			
    		 		}
     				// With the default sort this appends " order By AccNo LIMIT 5 ".
     				sQuery = sQuery +  String.format(" order By %s ", sOrderByFields) + String.format("LIMIT %s ", TOP_RECORD_SIZE);
     				
    	 		}else{
    				sQuery = "Select "+ sFields + " From " + sTableNames + " Where (CompanyName Like ('%' || ? || '%') or AccNo Like ('%' || ? || '%'))  ";
    				
    		 		//Apply the user's debtor area and type limitations.
    		 		if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0){
    		 			sQuery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))", 
    		 					IngeniousApplication.getUserDebtorArea(), IngeniousApplication.getUserDebtorType());
    		 			
    		 		}else if (IngeniousApplication.getUserDebtorType().length() > 0){
    		 			sQuery += String.format(" AND DebtorType IN(%s)", IngeniousApplication.getUserDebtorType());
    		 			
    		 		}else if (IngeniousApplication.getUserDebtorArea().length() > 0){
    		 			sQuery += String.format(" AND AreaCode IN(%s)", IngeniousApplication.getUserDebtorArea());
    		 			
    		 		}
     				sQuery = sQuery +  String.format(" order By %s ", sOrderByFields) + String.format("LIMIT %s ", TOP_RECORD_SIZE);
    	 		}
    			DebtorRecord obj = null;
    			
    			//Get Records through a Cursor; the keyed in text is bound to both LIKE placeholders.
    	 	    SQLiteDatabase Database = new DBConn(this, true).SQLLiteDB();
    		    // newFilter is passed twice, once for each "?" in the CompanyName and AccNo
    		    // conditions.
    		    cur_srch = Database.rawQuery(sQuery, new String[] { newFilter, newFilter });
    		    
    	 	 	// An empty or null cursor skips the merge, but the cursor and database are still
    	 	 	// closed below.
    	 	 	if (cur_srch != null && cur_srch.getCount() > 0){
    		 	 	cur_srch.moveToFirst();
    		 	 	
    		 	 	//Scroll through the cursor fetched for loop.
	 	 	 		for (int nIdx=0, nCount=cur_srch.getCount(); nIdx<=nCount-1; nIdx++)
	 	 	 		{
	 	 	 			try
	 	 	 			{//Add into the memory
	 	 	 				boolean blnExist = false;
	 						// Compares the current cursor row's AccNo with each row already held,
	 						// case-sensitively. If nothing is held yet, the loop does not run and
	 						// the row is added.
	 						for (int nIdx2=0, nCount2=AItemInquiry.getDebtorRecords().size(); nIdx2<=nCount2-1; nIdx2++)
	 						{
	 			 	 			//Instantiation a DebtorRecord Object to pass it around.
	 		    	 			obj = new DebtorRecord(cur_srch);
	 		    	 			
	 							//Read a Debtor Records from the main Memory
	 							DebtorRecord ADebtor = AItemInquiry.getDebtorRecords().get(nIdx2);
	 							//Compare if the the Debtor exist within the memory.
	 		    	 			if (ADebtor.getAccNo().equals(obj.getAccNo())){
	 		    	 				blnExist = true;
	 		    	 				break;
	 		    	 			}	 						
	 						}
	 						//Add into the memory 
	 		    	 		if (!blnExist){
		    					// A new DebtorRecord is built from the same cursor row and
		    					// appended to the adapter's own list.
		    					AItemInquiry.getDebtorRecords().add(new DebtorRecord(cur_srch));
	 		    	 		}
	 		    	 	 		
	 	 	 			}catch (Exception ex){
	 	 	 				
	 	 	 			}finally{
		    	 	 		//Move to next record.
		    	 			cur_srch.moveToNext();
	 	 	 			}
	 	 	 		}
    	 	 	}
    	 	 	// The cursor and the database opened for this keystroke are closed on every path
    	 	 	// that reaches here.
    	 	 	if (cur_srch != null) cur_srch.close();
    	 	 	Database.close();
    		}
            ((DebtorListViewAdapter) listRecord.getAdapter()).Query = newFilter;
            ((DebtorListViewAdapter) listRecord.getAdapter()).getFilter().filter(newFilter);

            
         }catch (Exception ex)
         {
        	 // On failure the message is printed to standard output, and the adapter filter below
        	 // is not applied for this keystroke.
        	 String sMsg = ex.getMessage();
        	 System.out.print(sMsg);
         }
    	 
         // Returning false lets the SearchView carry on with its default behaviour.
         return false;

    }
    
    @Override
    public boolean onQueryTextSubmit(String strQuery) {    	 
         // Submitting does nothing extra here; all searching happens as the text changes.
         return false;

    }
    
    @Override
    public boolean onSuggestionClick(int position) {

        // Suggestion clicks and selections are left to the SearchView's default behaviour.
        return false;
    }
        
    @Override
    public boolean onSuggestionSelect(int position) {

        return false;
    }

    
    /**
     * Holds the tapped or confirmed item only until the result is built; it is reset to null
     * afterwards.
     */
    Object ADebtor = null;

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position,long id)
    {

        // A tap with no row view or a negative position is ignored.
        if (v == null)
        {
            return;
        }
        
        if (position < 0)
        {
            return;
        }
        
        // The item is taken from the list's current adapter, which search and sorting may have
        // replaced since onCreate.
        ADebtor = listRecord.getAdapter().getItem(position);
        if (ADebtor == null)
        {
            return;
        }
        // AccNo is read before finishing, so the caller gets the debtor that was tapped.
        String AccNo = ((DebtorRecord) ADebtor).getAccNo();

        if (ADebtor == null) {
            return;
        }
        try{
			// Same result path as onClick: the AccNo extra on the launching Intent, then RESULT_OK
			// and finish.
			Intent intent = getIntent();
			intent.putExtra("AccNo", AccNo);
			setResult(RESULT_OK, intent);
			finish();
        }catch (Exception ex){
        } finally {
            ADebtor = null;
        }

    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try
		{
			// The sort button opens the sort screen. onActivityResult accepts its reply only when
			// requestCode equals DebtorSortEntry's ordinal.
			if (item.getItemId() == R.id.SortBy){
				//If user click the Setting Icon which is SortBy Button.
				IngeniousIntentForm form = new IngeniousIntentForm(DebtorInquiryDialog.this, frmDebtorFilteringAndSort.class);
				form.setDocMode(Enumeration.DocumentMode.Append);
				form.setDocType(this.DocType());
				form.ShowDialog(Enumeration.IngeniousDialogResult.DebtorSortEntry);
				
			}else{
				//Any other item (the Up button) cancels the dialog.
				this.setResult(RESULT_CANCELED);
				finish();
			}
			
		}catch (Exception ex){
			
		}
		
		// The base handler runs for every item, after this screen has acted on it.
		return super.onOptionsItemSelected(item);
	}
	
    /**
     * Column name placed directly into ORDER BY. It stays empty until a sort is chosen, and search
     * and paging treat empty as AccNo.
     */
    String sSortField = "";
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// Only a RESULT_OK reply from the sort screen reloads the list; a cancelled sort keeps
			// the current rows and order.
			if((requestCode == Enumeration.IngeniousDialogResult.DebtorSortEntry.ordinal()) && (resultCode == RESULT_OK)){
				// The column name returned by the sort screen becomes the ORDER BY used here and
				// in later searches and page loads.
				sSortField = data.getStringExtra("SortField").toString();

			 	//Open a SQL Lite Database and fill with fetched data.
				DBConn dbConn = new DBConn(this, true);
		 		String sFields = "*";
		 		String sTableNames = "Debtor";
		 		String sOrderByFields = "";
		 		String sQuery = "";
		 		
		 		
				if(sSalesAgent.length() > 0	 && bAndroid_IsFilterSalesAgent)	{
		 			//Get Records with the most limited record (only Show 25 Records).
			 		sQuery = String.format("Select  " + sFields + " From " + sTableNames + " WHERE SalesAgent ='%s' ", sSalesAgent);
			 		// Unlike onCreate, this reload sorts by the chosen field instead of AccNo.
			 		sOrderByFields = sSortField;

			 		//Apply the user's debtor area and type limitations.
			 		if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0){
			 			sQuery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))", 
			 					IngeniousApplication.getUserDebtorArea(), IngeniousApplication.getUserDebtorType());
			 			
			 		}else if (IngeniousApplication.getUserDebtorType().length() > 0){
			 			sQuery += String.format(" AND DebtorType IN(%s)", IngeniousApplication.getUserDebtorType());
			 			
			 		}else if (IngeniousApplication.getUserDebtorArea().length() > 0){
			 			sQuery += String.format(" AND AreaCode IN(%s)", IngeniousApplication.getUserDebtorArea());
			 			
			 		}
			 		// For SortField CompanyName this appends " order By CompanyName LIMIT 25".
			 		sQuery = sQuery +  String.format(" order By %s LIMIT 25",sOrderByFields);
		
		 		}else{
		 			//Get Records with the most limited record (only Show 25 Records).
			 		sQuery = String.format("Select  " + sFields + " From " + sTableNames + " WHERE 1=1");
			 		sOrderByFields = sSortField;

			 		//Apply the user's debtor area and type limitations.
			 		if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0){
			 			sQuery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))", 
			 					IngeniousApplication.getUserDebtorArea(), IngeniousApplication.getUserDebtorType());
			 			
			 		}else if (IngeniousApplication.getUserDebtorType().length() > 0){
			 			sQuery += String.format(" AND DebtorType IN(%s)", IngeniousApplication.getUserDebtorType());
			 			
			 		}else if (IngeniousApplication.getUserDebtorArea().length() > 0){
			 			sQuery += String.format(" AND AreaCode IN(%s)", IngeniousApplication.getUserDebtorArea());
			 			
			 		}
			 		sQuery = sQuery +  String.format(" order By %s LIMIT 25",sOrderByFields);
		
		 		}
	 			
			 	
				// Builds a new list and adapter, which drops rows added by earlier searches or
				// paging; the scroll listener set on listRecord in onCreate stays in place.
				ADebtorRecord = new ArrayList<DebtorRecord>();
		 	 	SQLLiteDataAdapter ADataAdapter = new SQLLiteDataAdapter(dbConn, sQuery, sTableNames);
		 	 	ADataAdapter.Fill(); 
		 	 	
		 		//Extract All the Record from the Fill Data Set, and into the List View, for Debtor Inquiry.
		 		DataRow ADataRow;
		 		for (int nIdx=0, nCount=ADataAdapter.getDataTable().Rows().size(); nIdx<=nCount-1; nIdx++)
		 		{
		 			ADataRow = ADataAdapter.getDataTable().Rows().get(nIdx);
		 			DebtorRecord ASalesRecordItem = new DebtorRecord(ADataRow);
		 			ADebtorRecord.add(ASalesRecordItem);
		 		}
				AItemInquiry = new DebtorListViewAdapter(DebtorInquiryDialog.this, ADebtorRecord);
				listRecord.setAdapter(AItemInquiry);
			    
			}
			
		}catch (Exception ex)
		{
		}
		
	}
	
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The state is stored first, because isScrollCompleted checks it against
		// SCROLL_STATE_IDLE.
		this.currentScrollState = scrollState;
        this.isScrollCompleted();
	}
	
	////////////// Next Page Logic ////////////////////////////
	boolean bLoading = false;
	/**
	 * Runs a page load only when the list is idle and its last visible row is the last item. For
	 * example, with totalItem 25, first visible 18 and 7 visible, 25-18 equals 7 and 18+7 equals
	 * 25, so a load runs; a totalItem of 0 never loads.
	 */
	private void isScrollCompleted()
	{
        final int totalItem = this.totalItem;
        final int currentVisibleItemCount = this.currentVisibleItemCount;
        final int currentFirstVisibleItem = this.currentFirstVisibleItem;
        
        //Load the next page once the list has come to rest on its last row.
		if (((totalItem - currentFirstVisibleItem) == currentVisibleItemCount)
        		&& (this.currentScrollState == SCROLL_STATE_IDLE)
        		&& (currentFirstVisibleItem+currentVisibleItemCount == totalItem && totalItem != 0)
        	)
        {
        	try
        	{	
        		// With no sort chosen, pages are ordered by AccNo.
        		if (sSortField.length()==0){
        			sSortField = "AccNo";
        		}
        		
        		//Query to see if there are any records with keyed in information.
        		Cursor cur_srch=null;
    			String sFields = "*";
    			String sTableNames = "Debtor";
    			String sOrderByFields = sSortField;
    			String sQuery ="";
    			// Stays null when there is no search text, since those queries have no
    			// placeholders.
    			String[] sArgs = null;

        		// this.sQuery is the remembered search text; the local sQuery built below is the
        		// SQL.
        		if(this.sQuery.length() > 0) {

        			if(sSalesAgent.length() > 0	 && bAndroid_IsFilterSalesAgent)	{
        				sQuery = "Select "+ sFields + " From " + sTableNames + " Where "
	        					+ "SalesAgent='" + sSalesAgent + "' AND"
	        					+ " ( CompanyName Like ('%' || ? || '%') or AccNo Like ('%' || ? || '%')) ";
        				
        		 		//Apply the user's debtor area and type limitations.
        		 		if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0){
        		 			sQuery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))", 
        		 					IngeniousApplication.getUserDebtorArea(), IngeniousApplication.getUserDebtorType());
        		 			
        		 		}else if (IngeniousApplication.getUserDebtorType().length() > 0){
        		 			sQuery += String.format(" AND DebtorType IN(%s)", IngeniousApplication.getUserDebtorType());
        		 			
        		 		}else if (IngeniousApplication.getUserDebtorArea().length() > 0){
        		 			sQuery += String.format(" AND AreaCode IN(%s)", IngeniousApplication.getUserDebtorArea());
        		 			
        		 		}	
         				// With totalItem 25 this gives "LIMIT 50 OFFSET 24". Row 25, which is
         				// already held, comes back first, and the AccNo check below skips it.
         				sQuery = sQuery +  String.format(" order By %s ", sOrderByFields) + String.format("LIMIT %s OFFSET %s", 25 + totalItem, totalItem-1);

        		 	}else{
        				sQuery = "Select "+ sFields + " From " + sTableNames + " Where "
	        					 + "(CompanyName Like ('%' || ? || '%') or AccNo Like ('%' || ? || '%'))  ";

        		 		//Apply the user's debtor area and type limitations.
        		 		if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0){
        		 			sQuery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))", 
        		 					IngeniousApplication.getUserDebtorArea(), IngeniousApplication.getUserDebtorType());
        		 			
        		 		}else if (IngeniousApplication.getUserDebtorType().length() > 0){
        		 			sQuery += String.format(" AND DebtorType IN(%s)", IngeniousApplication.getUserDebtorType());
        		 			
        		 		}else if (IngeniousApplication.getUserDebtorArea().length() > 0){
        		 			sQuery += String.format(" AND AreaCode IN(%s)", IngeniousApplication.getUserDebtorArea());
        		 			
        		 		}	
        		 		sQuery = sQuery +  String.format(" order By %s ", sOrderByFields) + String.format("LIMIT %s OFFSET %s", 25 + totalItem, totalItem-1);
        		 	}
        			//The keyed in text is bound to both LIKE placeholders.
        			sArgs = new String[] { this.sQuery, this.sQuery };

        		}else if(sSalesAgent.length() > 0	 && bAndroid_IsFilterSalesAgent)	{
        			// With no search text but an agent limit, pages follow the same agent and
        			// area/type limits as onCreate.
        			sQuery = String.format("Select " + sFields + " From " + sTableNames + " Where  SalesAgent='" + sSalesAgent + "' AND 1=1 ");

    		 		//Apply the user's debtor area and type limitations.
    		 		if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0){
    		 			sQuery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))", 
    		 					IngeniousApplication.getUserDebtorArea(), IngeniousApplication.getUserDebtorType());
    		 			
    		 		}else if (IngeniousApplication.getUserDebtorType().length() > 0){
    		 			sQuery += String.format(" AND DebtorType IN(%s)", IngeniousApplication.getUserDebtorType());
    		 			
    		 		}else if (IngeniousApplication.getUserDebtorArea().length() > 0){
    		 			sQuery += String.format(" AND AreaCode IN(%s)", IngeniousApplication.getUserDebtorArea());
    		 			
    		 		}	
    		 		// With totalItem 25 this gives "LIMIT 50 OFFSET 25", which returns rows 26 to
    		 		// 75.
    		 		sQuery = sQuery +  String.format(" order By %s ", sOrderByFields) + String.format(" LIMIT %s OFFSET %s", 25 + totalItem, totalItem);

        		}else{
        			sQuery = String.format("Select " + sFields + " From " + sTableNames + " Where  1=1 ");

    		 		//Apply the user's debtor area and type limitations.
    		 		if (IngeniousApplication.getUserDebtorArea().length() > 0 && IngeniousApplication.getUserDebtorType().length() > 0){
    		 			sQuery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))", 
    		 					IngeniousApplication.getUserDebtorArea(), IngeniousApplication.getUserDebtorType());
    		 			
    		 		}else if (IngeniousApplication.getUserDebtorType().length() > 0){
    		 			sQuery += String.format(" AND DebtorType IN(%s)", IngeniousApplication.getUserDebtorType());
    		 			
    		 		}else if (IngeniousApplication.getUserDebtorArea().length() > 0){
    		 			sQuery += String.format(" AND AreaCode IN(%s)", IngeniousApplication.getUserDebtorArea());
    		 			
    		 		}	
    		 		sQuery = sQuery +  String.format(" order By %s ", sOrderByFields) + String.format(" LIMIT %s OFFSET %s", 25 + totalItem, totalItem);
        		}

    			DebtorRecord obj = null;
    			
    			//Get Records through a Cursor.
    	 	    SQLiteDatabase Database = new DBConn(this, true).SQLLiteDB();
    		    // sArgs is null for the queries without text and holds two copies of the text
    		    // otherwise.
    		    cur_srch = Database.rawQuery(sQuery, sArgs);
    	 	 	if (cur_srch != null && cur_srch.getCount() > 0){
    		 	 	cur_srch.moveToFirst();
    		 	 	
    		 	 	//Scroll through the cursor fetched for loop.
	 	 	 		for (int nIdx=0, nCount=cur_srch.getCount(); nIdx<=nCount-1; nIdx++)
	 	 	 		{
	 	 	 			try
	 	 	 			{//Add into the memory
	 	 	 				boolean blnExist = false;
	 						// Here AccNo values are compared after upper-casing, so "ab1" and
	 						// "AB1" count as the same debtor.
	 						for (int nIdx2=0, nCount2=AItemInquiry.getDebtorRecords().size(); nIdx2<=nCount2-1; nIdx2++)
	 						{
	 			 	 			//Instantiation a DebtorRecord Object to pass it around.
		    	 			    obj = new DebtorRecord(cur_srch);
		    	 			
	 							//Read a Debtor Records from the main Memory
	 							DebtorRecord ADebtor = AItemInquiry.getDebtorRecords().get(nIdx2);
	 							//Compare if the the Debtor exist within the memory.
		    	 			if (ADebtor.getAccNo().toUpperCase().equals(obj.getAccNo().toUpperCase()) ){
		    	 					blnExist = true;
		    	 					break;
		    	 			}	 						
	 						}
	 						//Add into the memory 
		    	 		if (!blnExist){
	    					// New rows go straight into the adapter's list; the change is
	    					// announced below.
	    					AItemInquiry.getDebtorRecords().add(new DebtorRecord(cur_srch));
	 	 	 			}
	 	 	 			}catch (Exception ex){
	 	 	 				
	 	 	 			}finally{
		    	 	 		//Move to next record.
		    	 			cur_srch.moveToNext();
	 	 	 			}
	 	 	 		}
    	 		    // Reapplies the remembered text filter so that new rows go through the same
    	 		    // filter as the rows already shown.
    	 		    if (this.sQuery.length() > 0) {
    		    		//perform this input query on the selected adapter
    		            ((DebtorListViewAdapter) listRecord.getAdapter()).Query = this.sQuery;
    		            ((DebtorListViewAdapter) listRecord.getAdapter()).getFilter().filter(this.sQuery);
    	 		     }
                     // Tells the list that rows were added so it can redraw and update its item
                     // count.
                     AItemInquiry.notifyDataSetChanged();
    		     
    	 	 	}
    	 	 	// The cursor and the database connection opened for this page are closed here.
    	 	 	if (cur_srch != null) cur_srch.close();
    	 	 	Database.close();
        	
			} catch (Exception e) {
				
			}finally{
				// The loading flag is reset even after a failure, so onScroll can go on recording
				// positions.
				bLoading = false;
			}
        	
        }
	
	}
	
    /**
     * Item count last reported by onScroll. isScrollCompleted uses it for the end-of-list test and
     * for LIMIT and OFFSET.
     */
    private int totalItem  = 0;

    @Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		try
		{
			// Positions are recorded only while bLoading is false, and isScrollCompleted sets it
			// back to false after each page attempt.
			if (bLoading == false) {
				this.currentFirstVisibleItem = firstVisibleItem;
		        this.currentVisibleItemCount = visibleItemCount;
		        this.totalItem = totalItemCount;
				bLoading = true;
				bLoading = false;
			}
		}catch (Exception ex)
		{
			
		}
		
				
	}

}
