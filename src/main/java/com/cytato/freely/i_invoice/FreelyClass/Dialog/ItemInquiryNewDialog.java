/*
 * Shows a pickable list of items read from the local SQLite Item and ItemUOM tables and returns
 * the chosen item codes to the caller. InitComponent reads display and filter settings, loads the
 * first 50 rows through GetSQLLiteData and binds them to an ItemSelectorAdapter2. Typing starts a
 * SearchSQLLiteRecord task that merges up to 10 matches into the adapter and then hands it a
 * filter, while scrolling to the end appends further rows under the same conditions. A row tap
 * asks for confirmation and returns that one code, and the Save menu returns every selected code.
 * The handlers share AItem, sQuery, sItemGroupIn and the setting fields.
 */
package com.cytato.freely.i_invoice.FreelyClass.Dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.DAL.Item.ItemSelectorAdapter2;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;
import com.cytato.freely.i_invoice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as the listener for list scrolling, row taps, search text edits and the
 * buttons of both confirmation dialogs, so the shared fields carry state between these callbacks.
 */
@SuppressWarnings("deprecation")
public class ItemInquiryNewDialog extends IngeniousBaseForm implements
        AbsListView.OnScrollListener,AdapterView.OnItemClickListener,TextWatcher,DialogInterface.OnClickListener {
	
	private ProgressBar prgSearching;
	private ListView gvResult;
    private EditText txtSeachItem;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// The layout is set before super.onCreate, so its views exist before the base form's
			// creation runs.
			setContentView(R.layout.activity_item_inquiry_new_dialog);
			super.onCreate(savedInstanceState);
			if (getSupportActionBar() != null)
			{
				// The up arrow's menu id is neither Item_Sync nor Item_Save, so
				// onOptionsItemSelected handles it in its default branch and finishes with
				// RESULT_CANCELED.
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(true);
			};
		} catch (Exception e) {
			
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_itemseletornew,menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View childView, int childPos,
			long childID) {
		// The tapped row is kept in AItem because the dialog's YES answer arrives later in
		// onClick, which reads it from there.
		if (childView != null)
		{
			// A negative position cannot index the adapter, so the tap is ignored.
			if  (childPos < 0) return;
	        AItem = gvResult.getAdapter().getItem(childPos);
	        if (AItem==null) return; 
			String sItem = ((ItemRecord)AItem).getItemCode();
	        new AlertDialog.Builder(this)
			.setMessage(String.format(getString(R.string.AppConfirmItemSelect),sItem))
			.setTitle(getString(R.string.DialogShortTitle))
			.setPositiveButton("YES",this)
			.setNegativeButton("NO",this)
			.show();
		}
	}
	
	@Override
	public void InitComponent() {
		try {
			prgSearching = (ProgressBar) findViewById(R.id.prgSearching);
			prgSearching.setVisibility(View.GONE);
			gvResult = (ListView) findViewById(R.id.gvResult);
			txtSeachItem = (EditText)findViewById(R.id.txtSeachItem);
			
			// Each flag is on only for the exact value "Y", and any other value turns it off.
			bAndroid_IsStockAvilWord = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y");
			sAndroid_QtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
			sAndroid_ShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
			sAndroid_ShowLessWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();
			// This must come before the adapter is built, because AItemRecord stays null until
			// GetSQLLiteData fills it.
			RetrieveData();
			AItemSelectorAdapter = new ItemSelectorAdapter2(this, AItemRecord);
			gvResult.setAdapter(AItemSelectorAdapter);
								
			// Listeners are attached only after the adapter is set, because onScroll and
			// afterTextChanged both use AItemSelectorAdapter.
			gvResult.setOnScrollListener(this);
			gvResult.setOnItemClickListener(this);
			txtSeachItem.addTextChangedListener(this);

			((BaseAdapter) gvResult.getAdapter()).notifyDataSetChanged();
		} catch (Exception e) {

		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId())
			{
			    case R.id.Item_Sync:
			    	// This dialog shares onClick with the item confirm dialog, and YES there does
			    	// nothing unless AItem holds a picked row, so an earlier pick is dropped here.
			    	AItem = null;
			    	new AlertDialog.Builder(this)
		    		.setMessage("Do You Want To Sync Record From Server?")
		    		.setTitle(getString(R.string.DialogShortTitle))
		    		.setPositiveButton("YES", this)
		    		.setNegativeButton("NO", this)
		    		.show();
			    	break;
			    case R.id.Item_Save:
			    	String sItems = "";
			    	// Only rows flagged as selected are joined, each one followed by a semicolon,
			    	// so selecting A1 and B2 returns "A1;B2;" and selecting none returns an empty
			    	// string.
			    	for (int count = 0; count <= AItemSelectorAdapter.getQtyRecords().size() - 1; count++) {
			    		if (AItemSelectorAdapter.getQtyRecords().get(count).getIsSelected()) {
			    			sItems = sItems + AItemSelectorAdapter.getQtyRecords().get(count).getItemCode().toString() + ";";
						}
			    		
					}
			    	// The launching intent is reused as the result, so the extras it came with go
			    	// back with the result.
			    	Intent returnIntent = getIntent();
			    	returnIntent.putExtra("ItemCode",sItems);
			    	setResult(RESULT_OK,returnIntent);		
			    	finish();
			    	break;
			    // Any other menu id, such as the up arrow, ends the screen with no result data.
			    default:
			    	setResult(RESULT_CANCELED);		
			        finish();			
			        break;			    
			}
		} catch (Exception e) {
			
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	private ItemSelectorAdapter2 AItemSelectorAdapter;
	
	private void RetrieveData() {
		try {
			GetSQLLiteData(); 
		} catch (Exception e) {

		}
	}

	List<ItemRecord> AItemRecord = null;
	boolean bAndroid_IsStockAvilWord = false;
	String sAndroid_QtyLargeThan = "";
	String sAndroid_ShowMoreWord = "";
	String sAndroid_ShowLessWord = "";
	boolean bAndroid_FilterItemGroupByAgent = false;
	String sItemGroupIn = "";
	boolean bAndroid_ShowActiveItem;
	/**
	 * Builds the initial list: first 50 item and UOM rows in item-code order, limited by the
	 * active-item, sales-agent group and user item-type settings.
	 */
	private void GetSQLLiteData() {
		try {
           AItemRecord = new ArrayList<ItemRecord>();
           // This flag and the group filter flag are read here and reused later by the search task
           // and onScroll.
           bAndroid_ShowActiveItem = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowActiveItem").toString().equals("Y");
           bAndroid_FilterItemGroupByAgent = IngeniousApplication.GetAndroidDeviceSetting("Android_FilterItemGroupByAgent").toString().equals("Y");
			// The "1=1" condition lets each optional filter below be appended with a plain AND.
			String sSql = "Select Item.ItemCode," +
					      "Description," +
					      "ItemUOM.BarCode," +
					      "ItemUOM.UOM," +
					      "ItemUOM.BalQty From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ";
			if (bAndroid_ShowActiveItem) sSql = sSql + " AND IsActive='T' ";
			if(bAndroid_FilterItemGroupByAgent && IngeniousApplication.getSalesAgent().length() > 0){
                String sFilter = String.format("Select * From Freely_SalesAgent_ItemGroup Where SalesAgent='%s'", IngeniousApplication.getSalesAgent());
                SQLLiteDataAdapter ada = new SQLLiteDataAdapter(new DBConn(this, true), sFilter, "Freely_SalesAgent_ItemGroup");
                ada.Fill();
                DataTable Taxtable = ada.getDataTable();
                sItemGroupIn = "";
                // For groups G1 and G2 this builds "'G1','G2'," and the next step trims the
                // trailing comma to "'G1','G2'".
                for (int count = 0; count <= Taxtable.Rows().size() - 1; count++) {
                    sItemGroupIn = sItemGroupIn + String.format("'%s',", Taxtable.Rows().get(count).Items("ItemGroup"));
                }
                // With no groups for the agent, no ItemGroup condition is added and sItemGroupIn
                // stays empty, so later searches add none either.
                if (sItemGroupIn.length() > 0) {
                   sItemGroupIn = sItemGroupIn.substring(0, sItemGroupIn.length() - 1);
                    sSql += String.format(" AND ItemGroup In (%s)", sItemGroupIn);
                }
            }
            // The user item type goes into IN (...) as it is, so it has to be a ready SQL list of
            // values.
            if (IngeniousApplication.getUserItemType().length() > 0)
                sSql += String.format(" AND ItemType In (%s)", IngeniousApplication.getUserItemType());
            sSql += " order By Item.ItemCode " + "LIMIT 50" ;
            SQLiteDatabase db = new DBConn(this, true).SQLLiteDB();
            Cursor result = db.rawQuery(sSql, null);
            // An empty result leaves AItemRecord as an empty list rather than null, so the adapter
            // can still be built.
            if ((result != null) && (result.getCount() > 0)) {
                result.moveToFirst();
                for (int i = 0; i <= result.getCount() - 1; i++) {
                    try {
                        ItemRecord ARecord = new ItemRecord(result);
                        ARecord.setStockAvil(bAndroid_IsStockAvilWord);
                        ARecord.setQtyLargeThan(Convertion.StrToDbl(sAndroid_QtyLargeThan));
                        ARecord.setShowMoreWord(sAndroid_ShowMoreWord);
                        ARecord.setShowLessWord(sAndroid_ShowLessWord);
                        AItemRecord.add(ARecord);
                    } catch (Exception e) {

                    } finally {
                        // Moving the cursor in finally keeps it in step with the loop counter even
                        // when a row fails to build and is skipped.
                        result.moveToNext();
                    }
                }
            }
		} catch (Exception e) {
			
		}
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			switch (which)
			{
			    case DialogInterface.BUTTON_POSITIVE:
					// A YES with no picked row, as after the sync prompt, does nothing.
					if (AItem==null) return;
					try {
				        String sItem = ((ItemRecord)AItem).getItemCode().toString();
				    	Intent returnIntent = getIntent();
				    	returnIntent.putExtra("ItemCode",sItem);
				    	setResult(RESULT_OK,returnIntent);		
				    	finish();
					} catch (Exception e) {
						
					} finally {
						// The pick is cleared whether or not returning the result succeeded, so a
						// later YES cannot reuse it.
						AItem = null;						
					}
			    	break;

			    case DialogInterface.BUTTON_NEGATIVE:
			        // NO leaves AItem set until the next row tap replaces it or the sync menu
			        // clears it.
			        break;
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Row picked by the last tap, waiting for the YES or NO answer.
	 */
	Object AItem = null;
	/**
	 * Search runs in two steps: doInBackground finds up to 10 new matches on a copy of the
	 * adapter's list, then onPostExecute adds them to the list and hands the adapter the SQL and
	 * query text to filter with.
	 */
	private class SearchSQLLiteRecord extends AsyncTask<String, Void, Void> {
	    private ProgressDialog dialog;
	    /**
	     * Text passed to execute, used in onPostExecute as the adapter's filter text.
	     */
	    String sItem = "";
	    /**
	     * Working copy of the adapter's records, taken on the UI thread in onPreExecute.
	     */
	    List<ItemRecord> ARecords;
	    /**
	     * Index in ARecords where records found by this search begin.
	     */
	    int iFirstNew;
	    Context context ;
	    
	    public SearchSQLLiteRecord(Context c) {
            context = c;
        }
	    /**
	     * Runs on the UI thread after the background query, so it can touch the list views and the
	     * adapter's data.
	     */
	    protected void onPostExecute(Void result) {
	    	try {
	    		prgSearching.setVisibility(View.GONE);
		    	gvResult.setEnabled(true);
		    	// With 50 copied records and 3 found, this appends subList(50, 53), which holds
		    	// only the new records, to the adapter's list.
		    	AItemSelectorAdapter.getItemRecords().addAll(ARecords.subList(iFirstNew, ARecords.size()));
				// This statement has no LIKE condition and no LIMIT, and it is passed to the
				// adapter together with the query text.
				String sSql = "Select Item.ItemCode," +
					              "Item.ItemGroup," +
					              "Description," +
							      "ItemUOM.BarCode," +
							      "ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ";
                if (bAndroid_ShowActiveItem) sSql = sSql + " AND IsActive='T' ";
                if(bAndroid_FilterItemGroupByAgent && IngeniousApplication.getSalesAgent().length() > 0){
                    String sFilter = String.format("Select * From Freely_SalesAgent_ItemGroup Where SalesAgent='%s'",IngeniousApplication.getSalesAgent());
                    SQLLiteDataAdapter ada = new SQLLiteDataAdapter(new DBConn(context, true), sFilter, "Freely_SalesAgent_ItemGroup");
                    ada.Fill();
                    DataTable Taxtable = ada.getDataTable();
                    // The group list is rebuilt here from the current sales agent, and the next
                    // search and onScroll use it.
                    sItemGroupIn = "";
                    for (int count = 0; count <= Taxtable.Rows().size() - 1; count++) {
                        sItemGroupIn = sItemGroupIn + String.format("'%s',", Taxtable.Rows().get(count).Items("ItemGroup"));
                    }
                    if (sItemGroupIn.length() > 0) {
                        sItemGroupIn = sItemGroupIn.substring(0, sItemGroupIn.length() - 1);
                        sSql += String.format(" AND ItemGroup In (%s)", sItemGroupIn);
                    }
                }
				if (IngeniousApplication.getUserItemType().length() > 0)
					sSql += String.format(" AND ItemType In (%s)",IngeniousApplication.getUserItemType());
	    		((ItemSelectorAdapter2)gvResult.getAdapter()).SQLStatement = sSql;
	    		((ItemSelectorAdapter2)gvResult.getAdapter()).Query = sItem;
	    		((ItemSelectorAdapter2)gvResult.getAdapter()).getFilter().filter(sItem);
	    	} catch (Exception e) {
	    		
	    	}
	    };
	    /**
	     * Runs on the UI thread before doInBackground, so the copy and the start index are fixed
	     * before the query runs.
	     */
	    protected void onPreExecute() {
	    	prgSearching.setVisibility(View.VISIBLE);
	    	gvResult.setEnabled(false);
	    	ARecords = new ArrayList<ItemRecord>(AItemSelectorAdapter.getItemRecords());
	    	iFirstNew = ARecords.size();
	    }

	    /**
	     * Runs off the UI thread and changes only the copied ARecords list, never the adapter's
	     * list.
	     */
	    protected Void doInBackground(String... strings){
	    	try {
	    		sItem = strings[0];
	        	// It tests sQuery, which afterTextChanged sets just before execute, and with empty
	        	// text nothing is queried, so onPostExecute appends nothing.
	        	if (sQuery.length() > 0) {
	        		 ARecords.size();
	        		 // search text is bound as a parameter of every LIKE
	        		 String sLike = "%" + sQuery + "%";
	        		 // A row matches when the text appears in the item code, group, description or
	        		 // barcode.
	        		 String sSql = "Select Item.ItemCode," +						      
				              "Description," +				              
						      "ItemUOM.BarCode," +
						      "ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where (Item.ItemCode Like (?)" +   
									      " or Item.ItemGroup Like (?) " +
									      " or Item.Description Like (?) " +									     
									      " or ItemUOM.BarCode Like (?))";				              
			          if (bAndroid_ShowActiveItem) sSql = sSql + " AND IsActive='T' ";
			          // This reuses the group list built earlier instead of querying the agent's
			          // groups again.
			          if(bAndroid_FilterItemGroupByAgent && sItemGroupIn.length() > 0){
                          sSql += String.format(" AND ItemGroup In (%s)",sItemGroupIn);
                      }
				      if (IngeniousApplication.getUserItemType().length() > 0)
						sSql += String.format(" AND ItemType In (%s)",IngeniousApplication.getUserItemType());
	        		 // Each search adds at most 10 rows, in item-code order.
	        		 sSql += " order By Item.ItemCode " +String.format("LIMIT %s ",10);
	        		 SQLiteDatabase db = new DBConn(context, true).SQLLiteDB();
	     			 // There are four placeholders and each gets the same pattern.
	     			 Cursor result = db.rawQuery(sSql, new String[]{sLike, sLike, sLike, sLike});
	     			if ((result != null) && (result.getCount() > 0)) {
	     		    	result.moveToFirst();
	     		    	for (int i = 0; i <= result.getCount() - 1; i++) {
	     		    		try {
	     		    			// The bound is read once per row, so rows added earlier in this
	     		    			// loop are also checked for duplicates.
	     		    			int iPrevItemPos = ARecords.size() - 1;
	     		    			ItemRecord ARecord = new ItemRecord(result);		
	     		    			// skip rows whose item code and UOM are already listed
	     		    			boolean isExist = false;
			                    for (int k = 0; k <= iPrevItemPos; k++) {
			                        String sItemCodes = ARecords.get(k).getItemCode();
			                        String sUOM = ARecords.get(k).getUOM();
			                        // With (A1, PCS) already present, a row (A1, BOX) is added and
			                        // a second (A1, PCS) is skipped.
			                        if ((sItemCodes.equals(ARecord.getItemCode()) && (sUOM.equals(ARecord.getUOM())))){
			                        	isExist = true;
			                        	break;
			                        }
			                    }			    
			                    if (!isExist) {
			                    	ARecord.setStockAvil(bAndroid_IsStockAvilWord);
				    		    	ARecord.setQtyLargeThan(Convertion.StrToDbl(sAndroid_QtyLargeThan));
				    		    	ARecord.setShowMoreWord(sAndroid_ShowMoreWord);
				    		    	ARecord.setShowLessWord(sAndroid_ShowLessWord);
			                    	ARecords.add(ARecord);
			                    }
							}catch(Exception e){
								
							} finally{
			                    result.moveToNext();
			                }
	     		    	}
	     			}
	     			if (result != null) result.close();
	     			db.close();
	        	} 
	            } catch (Exception e) {
	    		e.getMessage();
	    	}
			return null;
	    }
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			  CharSequence text = s;
	    	  String sSearch = text.toString();
	    	  try {
	    	  // sQuery must be set before execute, since doInBackground and onScroll read it
	    	  // instead of the passed text.
	    	  sQuery = sSearch;
	          SearchSQLLiteRecord SQLiteSearch = new SearchSQLLiteRecord(this);
	          SQLiteSearch.execute(sSearch).getStatus();			    	  
	    	  gvResult.setEnabled(false);
	    	  } catch (Exception e) {
				e.printStackTrace();
			  }
		} catch (Exception e) {
			e.getMessage();
		}
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		  final int action = scrollState;
	      switch (action) {
	      // When scrolling stops, every visible row is redrawn.
	      case SCROLL_STATE_IDLE:
	      gvResult.invalidateViews();
	       }
	}

	
	/**
	 * Latest search text; empty means onScroll pages through all items, otherwise it pages through
	 * matches.
	 */
	String sQuery = "";
	/**
	 * Prevents a second page load from starting while one is still running.
	 */
	boolean bLoading = false;
	@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
	    int visibleItemCount, int totalItemCount) {
		try {
	        // With first visible 40, 10 visible and 50 in total, 40 + 10 = 50, so the end is
	        // reached and a load starts.
	        boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount;
	        // A total of zero means an empty list, and it starts no load.
	        if(loadMore && !bLoading && totalItemCount != 0)
	        {
	           if(!bLoading){
	           int iLastItemIndex = AItemSelectorAdapter.getItemRecords().size() - 1;
	        	bLoading = true;
	        	String sSql;
	        	String[] sArgs = null;
	        	if (sQuery.length() <= 0) {
				sSql = "Select Item.ItemCode," +						      
						      "Description," +		
						      "ItemUOM.BarCode," +
						      "ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where  1=1 ";
				if (bAndroid_ShowActiveItem) sSql = sSql + " AND IsActive='T' ";
				if(bAndroid_FilterItemGroupByAgent && sItemGroupIn.length() > 0){
	                sSql += String.format(" AND ItemGroup In (%s)",sItemGroupIn);
	            }
				if (IngeniousApplication.getUserItemType().length() > 0)
					sSql += String.format(" AND ItemType In (%s)",IngeniousApplication.getUserItemType());
				// With 50 records the last index is 49, giving LIMIT 99 OFFSET 49, so the row at
				// offset 49 comes back again and the duplicate check drops it.
				sSql += " order By Item.ItemCode " + String.format("LIMIT %s OFFSET %s",iLastItemIndex + 50, iLastItemIndex);	     		
	        	} else {
	        		 // search text is bound as a parameter of every LIKE
	        		 String sLike = "%" + sQuery + "%";
	        		 sArgs = new String[]{sLike, sLike, sLike, sLike};
	        		 sSql = "Select Item.ItemCode," +
				              "Item.ItemGroup," +
				              "Description," +				              
						      "ItemUOM.BarCode," +
						      "ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where (Item.ItemCode Like (?)" +      
									      " or Item.ItemGroup Like (?) " +
									      " or Item.Description Like (?)" +									     
									      " or ItemUOM.BarCode Like (?)) ";
	        		 // Here the flag adds the active-item condition to the search statement, and
	        		 // the group and type conditions follow as in the unfiltered case.
	        		 if (bAndroid_ShowActiveItem) sSql = sSql + "AND IsActive='T' ";
	        		 if(bAndroid_FilterItemGroupByAgent && sItemGroupIn.length() > 0){
		                  sSql += String.format(" AND ItemGroup In (%s)",sItemGroupIn);
		              }
				     if (IngeniousApplication.getUserItemType().length() > 0)
				    	sSql += String.format(" AND ItemType In (%s)",IngeniousApplication.getUserItemType());
	        		 sSql += " order By Item.ItemCode " +String.format("LIMIT %s OFFSET %s",iLastItemIndex + 50, iLastItemIndex);
	        	}
				SQLiteDatabase db = new DBConn(this, true).SQLLiteDB();
     			// sArgs is null for the unfiltered statement, which has no placeholders.
     			Cursor result = db.rawQuery(sSql, sArgs);    			
				if ((result != null) && (result.getCount() > 0)) {
	     		    	result.moveToFirst();
	     		    	for (int i = 0; i <= result.getCount() - 1; i++) {
	     		    		try {
	     		    			// Duplicates are checked against the adapter's own list, including
	     		    			// rows added earlier in this same pass.
	     		    			int iPrevItemPos = AItemSelectorAdapter.getItemRecords().size() - 1;
	     		    			ItemRecord ARecord = new ItemRecord(result);		
	     		    			// skip rows whose item code and UOM are already listed
	     		    			boolean isExist = false;
			                    for (int k = 0; k <= iPrevItemPos; k++) {
			                        String sItemCodes = AItemSelectorAdapter.getItemRecords().get(k).getItemCode();
			                        String sUOM = AItemSelectorAdapter.getItemRecords().get(k).getUOM();
			                        if ((sItemCodes.equals(ARecord.getItemCode()) && (sUOM.equals(ARecord.getUOM())))){
			                        	isExist = true;
			                        	break;
			                        }
			                    }			    
			                    if (!isExist) {
			                    	ARecord.setStockAvil(bAndroid_IsStockAvilWord);
				    		    	ARecord.setQtyLargeThan(Convertion.StrToDbl(sAndroid_QtyLargeThan));
				    		    	ARecord.setShowMoreWord(sAndroid_ShowMoreWord);
				    		    	ARecord.setShowLessWord(sAndroid_ShowLessWord);
			                    	AItemSelectorAdapter.getItemRecords().add(ARecord);
			                    }
							}catch(Exception e){
								
							} finally{
			                    result.moveToNext();
			                }
	     		    	}
				}
	        	} bLoading = false;
	        }
		} catch (Exception e) {
			// Clearing the guard on failure keeps later scrolls able to load.
			bLoading = false;
			e.getMessage();
		}
    }
	
	
	
}
