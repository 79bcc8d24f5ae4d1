/*
 * Shows delivery orders stored in the local SQLite table PlugIns_DO as a swipeable list, and lets
 * the user open, add, delete, sort, print and upload them. The list is filtered by a date range
 * and a debtor code that are kept in the Registry table between sessions. Filter and sort state
 * lives in fields that RetrieveData reads to rebuild the list after each dialog result. One class
 * answers every alert dialog, so AButton records which dialog is open and onClick(DialogInterface)
 * branches on it. The print path also needs reports to be filled before its chooser appears.
 * Uploads go through FreelyJSON in this order: detail lines, then headers, then signatures.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.DeliveryOrder.DeliveryOrderAdapter;
import com.cytato.freely.i_invoice.DAL.DeliveryOrder.DeliveryOrderCommand;
import com.cytato.freely.i_invoice.DAL.DeliveryOrder.DeliveryOrderRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyUploadImage;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.ESCUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.FreelyReportPOS1;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.PrintUtils;
import com.cytato.freely.i_invoice.FreelyClass.Tax.TaxSummary;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenu;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuCreator;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuItem;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The form is its own listener for list taps, alert-dialog buttons, swipe-menu taps and view
 * clicks, so each handler tells its sources apart by view id or by AButton.
 */
public class frmDeliveryOrderBrw  extends IngeniousBaseForm implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener, SwipeMenuListView.OnMenuItemClickListener,View.OnClickListener {
	   
    /**
     * Rows currently listed, in the same order as the adapter. Positions from clicks, context
     * menus and swipes index into this list. It is replaced only when a query returns a cursor.
     */
    List<DeliveryOrderRecord> ARecord = null;
    private SwipeMenuListView gvRecord = null;
    /**
     * Adapter of the last list query. SyncMaster passes its table to UploadSignature, so
     * signatures are uploaded for the rows on screen.
     */
    SQLLiteDataAdapter AAdapter = null;
    private TextView txtTotalRecordSync=null;
    /**
     * Connection reused for Registry reads and writes. List, sum and sync queries each open their
     * own DBConn.
     */
    private DBConn DBSetting=null;
    private TextView txtTotalSales = null;
    private TextView txtFilter = null;    
    private TextView lblFilltering = null;
	Button btnAdd;
	Button btnInquiry;
	Button btnSort;
    /**
     * Set only from the inquiry dialog result. It limits the sync queries to sDateFrom..sDateTo
     * and has no effect on the list query.
     */
    boolean bFilterDate;
    String sDateFrom;
    String sDateTo;
    /**
     * When 'Y', non-admin users see uploaded records as well as pending ones. Loaded from Registry
     * row RegID_2; the in-memory default is 'N'.
     */
    String sIsShowAllRecord;
    final String PlugIns_DO = "PlugIns_DO"; 
    final String PlugIns_DODTL = "PlugIns_DODTL";
    /**
     * Context-menu entries. Each menu item's id is its index here, which onContextItemSelected
     * uses to look up the name.
     */
    String[] menuItems = new String[]{"Print"};
    AppAccessRight AppRight = null;
    public frmDeliveryOrderBrw(){
    	
    }
   @Override
    public void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.activity_frm_delivery_order_brw);
        super.onCreate(savedInstanceState);      
        setDocType("DO");
        if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        DBSetting = new DBConn(this, true);
        // Loads the saved filter before the first query, since RetrieveData and DisplayFiltering
        // call length() on these strings.
        GetFilterRecord();
        RetrieveData(sDateFrom,sDateTo,sDebtorCode);
        AppRight = new AppAccessRight();
        // Set after the first load and read only by SyncMaster and SyncDetail. By default a sync
        // therefore sends only records not yet uploaded.
        bFilterUnsync = true;
        DisplayFiltering();
    }   		
  
   /**
    * Reads the four saved filter values from Registry rows RegID_0..RegID_3 into sDateFrom,
    * sDateTo, sIsShowAllRecord and sDebtorCode. A missing row is created with RegType 1 and an
    * empty RegValue, so CommitFilterRecord later has a row to update. An empty stored show-all
    * value reads back as empty, which RetrieveData treats like 'N' because it only tests for 'Y'.
    * An exception is swallowed and leaves the fields after it at their previous values.
    */
   public void GetFilterRecord() {
		try {
			  	String sSQL = String.format("Select * From Registry  Where RegID='%s'", RegID_0);
		        Cursor rs=DBSetting.SQLLiteDB().rawQuery(sSQL,null);
				if (rs.getCount() > 0)
				{
			   		 rs.moveToFirst();  
			   		 sDateFrom = rs.getString(rs.getColumnIndex("RegValue"));
				}
				else
				{
					//INSERT FOR FIRST TIME 
					sSQL = String.format("INSERT INTO %s (%s) VALUES(%s);","Registry", "RegID,RegType,RegValue", "?,?,?");
					SQLiteStatement SQLLiteStatement = DBSetting.SQLLiteDB().compileStatement(sSQL);
					// The RegID strings are numeric, so Long.parseLong succeeds for each of the
					// four keys.
					SQLLiteStatement.bindLong(1, Long.parseLong(RegID_0));  
					SQLLiteStatement.bindLong(2,1);      
					SQLLiteStatement.bindString(3,"");
				    SQLLiteStatement.executeInsert();
				    sDateFrom = "";
				}
						 	
				sSQL = String.format("Select * From Registry  Where RegID='%s'", RegID_1);
		        Cursor rs1=DBSetting.SQLLiteDB().rawQuery(sSQL,null);
				if (rs1.getCount() > 0)
				{
			   		 rs1.moveToFirst();  
			   		 sDateTo = rs1.getString(rs1.getColumnIndex("RegValue"));
				}
				else
				{
					//INSERT FOR FIRST TIME 
					sSQL = String.format("INSERT INTO %s (%s) VALUES(%s);","Registry", "RegID,RegType,RegValue", "?,?,?");
					SQLiteStatement SQLLiteStatement = DBSetting.SQLLiteDB().compileStatement(sSQL);
					SQLLiteStatement.bindLong(1, Long.parseLong(RegID_1));  
					SQLLiteStatement.bindLong(2,1);      
					SQLLiteStatement.bindString(3,"");
				    SQLLiteStatement.executeInsert();
				    sDateTo = "";
				}
				
				sSQL = String.format("Select * From Registry  Where RegID='%s'", RegID_2);
		        Cursor rs2=DBSetting.SQLLiteDB().rawQuery(sSQL,null);
				if (rs2.getCount() > 0)
				{
			   		 rs2.moveToFirst();  
			   		 sIsShowAllRecord = rs2.getString(rs2.getColumnIndex("RegValue"));
				}
				else
				{
					//INSERT FOR FIRST TIME 
					sSQL = String.format("INSERT INTO %s (%s) VALUES(%s);","Registry", "RegID,RegType,RegValue", "?,?,?");
					SQLiteStatement SQLLiteStatement = DBSetting.SQLLiteDB().compileStatement(sSQL);
					SQLLiteStatement.bindLong(1, Long.parseLong(RegID_2));  
					SQLLiteStatement.bindLong(2,1);      
					SQLLiteStatement.bindString(3,"");
				    SQLLiteStatement.executeInsert();
				    sIsShowAllRecord = "N";
				}
				
				sSQL = String.format("Select * From Registry  Where RegID='%s'", RegID_3);
		        Cursor rs3=DBSetting.SQLLiteDB().rawQuery(sSQL,null);
				if (rs3.getCount() > 0)
				{
			   		 rs3.moveToFirst();  
			   		 sDebtorCode = rs3.getString(rs3.getColumnIndex("RegValue"));
				}
				else
				{
					//INSERT FOR FIRST TIME 
					sSQL = String.format("INSERT INTO %s (%s) VALUES(%s);","Registry", "RegID,RegType,RegValue", "?,?,?");
					SQLiteStatement SQLLiteStatement = DBSetting.SQLLiteDB().compileStatement(sSQL);
					SQLLiteStatement.bindLong(1, Long.parseLong(RegID_3));  
					SQLLiteStatement.bindLong(2,1);      
					SQLLiteStatement.bindString(3,"");
				    SQLLiteStatement.executeInsert();
				    sDebtorCode = "";
				}
		} catch (Exception e) {
		}
   }
   
    @Override
    public void InitComponent() {
		try {
			super.InitComponent();
			gvRecord = (SwipeMenuListView) findViewById(R.id.listRecord);
			gvRecord.setClickable(true);
			gvRecord.setOnItemClickListener(this);
			txtTotalRecordSync =(TextView)findViewById(R.id.txtTotalRecordSync);
	        txtTotalSales =(TextView)findViewById(R.id.txtTotalSales);
	        // The clickable filter label is the view with id lblFilltering, held in txtFilter. The
	        // field lblFilltering holds the view txtFilltering, which shows the filter text.
	        // onClick(View) matches on the id lblFilltering.
	        txtFilter = (TextView)findViewById(R.id.lblFilltering);
	        lblFilltering = (TextView)findViewById(R.id.txtFilltering);
	        
			btnAdd = (Button) findViewById(R.id.btnAdd);
			btnInquiry = (Button)findViewById(R.id.btnSort);
			btnSort = (Button)findViewById(R.id.btnInquiry);
			// A long press on a row opens the context menu built in onCreateContextMenu.
			registerForContextMenu(gvRecord);	
			//Event When Press Hold And Display Context Menu
			 // step 1. create a MenuCreator
	        SwipeMenuCreator creator = new SwipeMenuCreator() {

	            // Each row gets a single swipe action at index 0, which onMenuItemClick treats as
	            // delete.
	            @Override
	            public void create(SwipeMenu menu) {
	                // create "delete" item
	                SwipeMenuItem openItem = new SwipeMenuItem(
	                        getApplicationContext());
	                // set item background
	                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
	                        0x3F, 0x25)));
	                // set item width
	                openItem.setWidth(200);
	                // add to menu
	                openItem.setIcon(R.drawable.delete);
	                menu.addMenuItem(openItem);                
	            }
	        };
	     // set creator
	        gvRecord.setMenuCreator(creator);
	        gvRecord.setOnMenuItemClickListener(this);
	        
	        txtFilter.setOnClickListener(this);
			btnAdd.setOnClickListener(this);
			btnInquiry.setOnClickListener(this);
	    	btnSort.setOnClickListener(this);
	    		    	
	    	// Adds the underline flag to the label's existing paint flags so it looks like a link.
	    	txtFilter.setPaintFlags(txtFilter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		} catch (Exception e) {
		}
	}
        
    /**
     * Document chosen for printing in onContextItemSelected. It is kept so the print branch of
     * onClick(DialogInterface) can reload the document after the report chooser closes.
     */
    String sReportDocNo="";
    long iReportDocKey=-1;
    /**
     * Sort column and direction are inserted as they are into ORDER BY. The defaults list the
     * highest document numbers first; the sort dialog result replaces them.
     */
    String sSortField="DocNo";
    String sAscField="Desc";    
    String sDebtorCode="";
    /**
     * 'Y' keeps the debtor filter when show-all is chosen in the grid filter dialog.
     */
    String sIsFilterDebtor="";
	/**
	 * Registry keys for date-from, date-to, the show-all flag and the debtor code, in that order.
	 * GetFilterRecord reads them and CommitFilterRecord writes them.
	 */
	String RegID_0="209";
	String RegID_1="210";
	String RegID_2="211";
	String RegID_3="222";
	/**
	 * List position of the row swiped for delete; stays -1 until a swipe happens.
	 */
	int gvPosition = -1;
	/**
	 * Names the alert that is currently open (Delete, Report or Sync) so the shared dialog handler
	 * knows what a button press means.
	 */
	Enumeration.IngeniousMessageBoxButtons AButton = Enumeration.IngeniousMessageBoxButtons.None;
	/**
	 * Acts only for the record list. The pressed row's document number becomes the menu header,
	 * and menuItems are added with ids 0..n-1.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId()==R.id.listRecord) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			if (info!=null) {
				if (info.position > -1) {
					menu.setHeaderTitle(this.ARecord.get(info.position).getDocNo());
					String[] menuItems = this.menuItems;
					for (int i = 0; i<menuItems.length; i++) {
						menu.add(Menu.NONE, i, i, menuItems[i]);
					}
				}
			}
		}	
	}
	 
	 /**
	  * Swipe action index 0 stores the row position and asks for delete confirmation. The answer
	  * arrives in onClick(DialogInterface) with AButton set to Delete.
	  */
	 @Override
	 public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		 switch (index) {
		 case 0:
			 gvPosition = position;
			 AButton = Enumeration.IngeniousMessageBoxButtons.Delete;
			 new AlertDialog.Builder(this)
			 	.setMessage(getString(R.string.AppConfrimToDelete))
			 	.setTitle(getString(R.string.DialogShortTitle))
			 	.setPositiveButton("YES",this)
			 	.setNegativeButton("NO",this)
			 	.show();
	         break;
	     }
	     return false;
	 }
	 
	 /**
	  * Any options item, including the home-up arrow enabled in onCreate, closes the form.
	  */
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		 try {
			 item.getItemId();
			 finish();
			 return super.onOptionsItemSelected(item);
		 } catch (Exception ex) {
			 return super.onOptionsItemSelected(item);
		 }
	 }

	 boolean bFilterUnsync = false;
	  /**
	   * Rebuilds the list from PlugIns_DO, taking at most 100 rows in the chosen sort order, then
	   * refreshes the total and the synced count. The date range applies only when both bounds are
	   * non-empty. For example, DateFrom 'A', DateTo 'B' and DebtorCode 'D1' give " AND
	   * DocDate>='A' And DocDate<='B'  AND DebtorCode='D1' ". The debtor condition is added
	   * whether or not dates are given.
	   */
	  public void RetrieveData(String DateFrom,String DateTo,String DebtorCode) {
	    	try {
	    		String sFilter = " AND 1=1 ";
	    		if (DateFrom.length() > 0 && DateTo.length() > 0) 
	    			sFilter = String.format(" AND DocDate>='%s' And DocDate<='%s' ",DateFrom,DateTo); 
	    		if (DebtorCode.length() > 0) 
	    			sFilter =sFilter + String.format(" AND DebtorCode='%s' ",DebtorCode); 
	    		
	    		String strSQL="";
	    		// User ADMIN and one other fixed user ID see every creator's rows, uploaded or
	    		// not. Everyone else sees only rows whose upper-cased CreatedAndroidID equals
	    		// their login ID.
	    		if (IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("ADMIN") || IngeniousApplication.getLogIn().getUserID().toUpperCase().equals("JDOE"))
	    			strSQL = String.format("Select * From %s Where 1=1 %s Order By %s %s LIMIT 100",PlugIns_DO,sFilter,sSortField,sAscField);
	    		else {
		    		// Uploaded rows are included when the app setting shows synced records or the
		    		// saved show-all flag is 'Y'. Otherwise only rows whose IsUpload is not 'Y'
		    		// are listed, and a null IsUpload counts as 'N'.
		    		if (IngeniousApplication.isShowSyncRecord()|| sIsShowAllRecord.equals("Y")) 
		    			strSQL = String.format("Select * From %s Where 1=1 AND upper(CreatedAndroidID)='%s' %s Order By %s %s LIMIT 100",PlugIns_DO,IngeniousApplication.getLogIn().getUserID(),sFilter,sSortField,sAscField);
		    		else 
		    			strSQL = String.format("Select * From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND upper(CreatedAndroidID)='%s' %s Order By %s %s LIMIT 100",PlugIns_DO, IngeniousApplication.getLogIn().getUserID(),sFilter,sSortField,sAscField);
	    		}
	        	// Each DataTable row becomes a DeliveryOrderRecord, kept in query order so list
	        	// positions match ARecord indexes.
	        	AAdapter = new SQLLiteDataAdapter(new DBConn(this,true),strSQL,PlugIns_DO);
	        	AAdapter.Fill();
	        	
	        	// When there is no cursor, the previous list and adapter stay in place.
	        	if (AAdapter.SQLLiteCursor()!=null)			          	
		     	{	 
	            	ARecord = new ArrayList<DeliveryOrderRecord>();		            			            	 
	            	for(int i=0;i<=AAdapter.getDataTable().Rows().size()-1;i++)
	            		ARecord.add(new DeliveryOrderRecord(AAdapter.getDataTable().Rows().get(i),Enumeration.DocumentMode.None,null));
					 
					DeliveryOrderAdapter adapter = new DeliveryOrderAdapter(this, ARecord);	
					gvRecord.setAdapter(adapter);	     				        	
	           	}  	        
	        	//Get Total Sales
	        	GetTotalSales(DateFrom,DateTo);
	        	GetSyncCount();
	    	 }catch (Exception ex) { 
				 System.out.print(ex.getMessage());
			 }
	    }
	  
	  	/**
	  	 * Shows the sum of NetTotal for the current user. It uses only the date range and the
	  	 * show-synced setting, not the debtor filter or show-all flag, so it can differ from the
	  	 * listed rows. The sum is formatted with grouping and two decimals, so 1234567.5 shows as
	  	 * 1,234,567.50. The aggregate returns one row, so the label is set once. A failure leaves
	  	 * the old text.
	  	 */
	  	private void GetTotalSales(String DateFrom,String DateTo) {
	  		try {
	  			String sFilter = "AND 1=1";		  			
				if (DateFrom.length() > 0 && DateTo.length() > 0) 
	    			sFilter = String.format("AND DocDate>='%s' And DocDate<='%s'",DateFrom,DateTo);
				
	  			String sSql="";
	  			if (IngeniousApplication.isShowSyncRecord()) 
	  				sSql = String.format("Select SUM(NetTotal) as NetTotal From %s Where 1=1 AND upper(CreatedAndroidID)='%s' %s Order By DocNo Desc ",PlugIns_DO,IngeniousApplication.getLogIn().getUserID(),sFilter);
	  			else
	  				sSql =String.format("Select SUM(NetTotal) as NetTotal From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND upper(CreatedAndroidID)='%s' %s  Order By DocNo Desc ",PlugIns_DO, IngeniousApplication.getLogIn().getUserID(),sFilter);
	  			
	  			SQLLiteDataAdapter SumAdapter = new SQLLiteDataAdapter(new DBConn(this,true),sSql,PlugIns_DO);
	  			SumAdapter.Fill();
	  			for(int i=0;i<= SumAdapter.getDataTable().Rows().size()-1;i++) {
	  				List<DataColumn> datacolumn = SumAdapter.getDataTable().Rows().get(i).getColumns();
	  				Double NetTotal = 	Convertion.StrToDbl(datacolumn.get(0).getValue().toString());
	  				DecimalFormat FormatDecimal=new DecimalFormat("#,###,##0.00");
		        	txtTotalSales.setText(FormatDecimal.format(NetTotal));	        	
	  			}
			} catch (Exception ex) {
			    ex.getMessage();
			}
	  	}
	    
	    /**
	     * Uploads the current user's header rows, limited to rows not yet uploaded when
	     * bFilterUnsync is set and to sDateFrom..sDateTo when bFilterDate is set. Each row becomes
	     * a JSON object holding all its columns plus DeviceID and TableName. The in-memory row is
	     * marked IsUpload 'Y' with a fresh UploadDate while the object is built.
	     * ChqRecAdapter.Update writes these marks back only if UpdateRecord reports success, so
	     * rows from a failed upload stay pending.
	     */
	    private void SyncMaster() {
	    	try {        		
	    		FreelyJSON jFreely = new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(this));
				if (!IngeniousApplication.IsDebug) {
					if (jFreely.isWebServiceSetup()) {
						// The connection prompt runs only when a web service is configured.
						jFreely.PromptConnectionDialog();
					}
					JSONObject jrObject;
					JSONArray jaArrary = new JSONArray();		    	
					String sSQL=String.format("Select * From PlugIns_DO Where 1=1 AND upper(CreatedAndroidID)='%s' ", IngeniousApplication.getLogIn().getUserID());
					if (bFilterUnsync) sSQL=String.format("%s AND %s", sSQL,"ifnull(IsUpload,'N') != 'Y'");
					if (bFilterDate)  sSQL=String.format("%s AND DocDate>='%s' And DocDate<='%s'", sSQL,sDateFrom,sDateTo);			
					DBConn SQLConn = new DBConn(this,true);
					SQLLiteDataAdapter ChqRecAdapter = new SQLLiteDataAdapter(SQLConn,sSQL,PlugIns_DO);
			    	ChqRecAdapter.Fill();		   
			    
					for(int iCount = 0; iCount <= ChqRecAdapter.getDataTable().Rows().size() - 1; iCount++) {
						List<DataColumn> datacolumn = ChqRecAdapter.getDataTable().Rows().get(iCount).getColumns();
						//Row ID
		    			long iDocKey  = Long.parseLong(datacolumn.get(ChqRecAdapter.getDataTable().getColumnIndex("_id")).getValue().toString());      	
				  		if (iDocKey > -1) {    			    				    					    			
				  			jrObject = new JSONObject(); 
				  			for(int i=0;i<= datacolumn.size()-1;i++) {
				  				//Format decimal columns
				  				String sColumnName = datacolumn.get(i).getColumnName();
				  				// Floating-point columns are sent as text with grouping and two
				  				// decimals, so 1234.5 becomes "1,234.50". Other values go in as
				  				// they are.
				  				if (datacolumn.get(i).getDataType()== Double.class || datacolumn.get(i).getDataType()== Double.class || 
				  						datacolumn.get(i).getDataType()== double.class ||  datacolumn.get(i).getDataType()== Float.class ) {
				  					DecimalFormat FormatDecimal=new DecimalFormat("#,###,##0.00");
				  			    	String DecAsString = FormatDecimal.format(Convertion.StrToDbl(datacolumn.get(i).getValue().toString()));
				  			    	jrObject.put(sColumnName, DecAsString);					  					
				  				} else 
				  					jrObject.put(sColumnName,datacolumn.get(i).getValue());
				  				// These edits happen after the column has already been put into
				  				// the JSON object, so the object carries the row's earlier
				  				// IsUpload and UploadDate values.
				  				if (sColumnName.equals("IsUpload"))  datacolumn.get(i).setValue("Y");
				  				if (sColumnName.equals("UploadDate")) {		  	   			
					    			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					    			Date date = new Date();
									datacolumn.get(i).setValue(sdf.format(date));	
								}
				  			}	
				  			jrObject.put("DeviceID", IngeniousApplication.getAndroidID()); 
		    			  	jrObject.put("TableName", PlugIns_DO);  
		      			  	jaArrary.put(jrObject);
				  		}       		
				  	}
				  	if (jaArrary.length() > 0) {
						boolean bResult = jFreely.UpdateRecord(jaArrary);
						if (bResult) ChqRecAdapter.Update();
					}
				}
				// Uses AAdapter, the table behind the on-screen list, not the rows just synced. It
				// runs after the debug check as well, and UploadSignature repeats that check
				// itself.
				UploadSignature(AAdapter.getDataTable());
	    	}catch(Exception ex) {
	    		
	    	}
	    }
	    
	    /**
	     * Sends each row's Signature blob to the server with one request per row, re-encoded as
	     * JPEG at quality 80 and then Base64. Nothing is sent in debug mode, when no web service
	     * is set up, or when the table is null. A blob that is missing or cannot be decoded leaves
	     * the image empty, and the request is still sent without setConvertImage.
	     */
	    private void UploadSignature(DataTable dt) {
	    	try {       		
	    		FreelyJSON jFreely = new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(this));
				if (!IngeniousApplication.IsDebug) {
					if (!jFreely.isWebServiceSetup()) {
						return;
					}
					if (dt == null ) return;
					for(int iCount = 0; iCount <= dt.Rows().size() - 1; iCount++) {
						List<DataColumn> datacolumn = dt.Rows().get(iCount).getColumns();
						//Row ID
		    			long iDocKey  = Long.parseLong(datacolumn.get(dt.getColumnIndex("_id")).getValue().toString());
		    			long iRefDocKey = Long.parseLong(datacolumn.get(dt.getColumnIndex("DocKey")).getValue().toString());
				    	// Sends the DeviceID stored in the row, not this device's Android ID as
				    	// SyncMaster does.
				    	String sDeviceID = datacolumn.get(dt.getColumnIndex("DeviceID")).getValue().toString();
				    	if (iDocKey > -1) {	
					    	//Upload Image Signature
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							String encodedImage = "";
							Bitmap bitmap = null;
							try {
								byte[] byteinput = (byte[])datacolumn.get(dt.getColumnIndex("Signature")).getValue(); 
								bitmap = BitmapFactory.decodeByteArray(byteinput, 0, byteinput.length);
							}catch(Exception ex){}
							if (bitmap!=null) {
								bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);			
								encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				
							}
							try {
								FreelyUploadImage upload = new FreelyUploadImage();
								upload.setDocKey(iDocKey);
								upload.setColumnName("Signature");
								upload.setTableName(PlugIns_DO);
								upload.setDeviceID(sDeviceID);
								if (encodedImage.length() > 0) upload.setConvertImage(encodedImage);
								jFreely.UploadImageToServer(upload);
				  			}catch(Exception ex){}
				    	}
					}						
				}				
	    	} catch(Exception ex) {
	    		
	    	}
	    }
	    
	    /**
	     * Uploads detail rows from PlugIns_DODTL that belong to the user's headers. It uses the
	     * same unsync and date filters as SyncMaster, applied to the header alias A. Only B
	     * columns are selected, giving one JSON object per detail line with DeviceID and TableName
	     * added. The server result is ignored and no detail row is marked, so the header's
	     * IsUpload flag decides what is sent next time.
	     */
	    private void SyncDetail() {
	    	try {
	    		FreelyJSON jFreely = new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(this));
				boolean IsSettingOK = jFreely.isWebServiceSetup();
				String sSQL=String.format("Select B.* From PlugIns_DO as A  LEFT JOIN PlugIns_DODTL as B On A.DocKey = B.DocKey Where 1=1 AND upper(A.CreatedAndroidID)='%s' ", IngeniousApplication.getLogIn().getUserID());
				if (bFilterUnsync) sSQL=String.format("%s AND %s", sSQL,"ifnull(A.IsUpload,'N') != 'Y'");
				if (bFilterDate)  sSQL=String.format("%s AND A.DocDate>='%s' And A.DocDate<='%s'", sSQL,sDateFrom,sDateTo);								    	
		    	SQLLiteDataAdapter QueryAdapter = new SQLLiteDataAdapter(new DBConn(this,true),String.format(sSQL),PlugIns_DODTL);
		    	QueryAdapter.Fill();			    	
		    	if (QueryAdapter.getDataTable()!=null) {
					JSONObject jrObject;
					JSONArray jaArrary = new JSONArray();		
					for(int i = 0; i <= QueryAdapter.getDataTable().Rows().size()-1;i++) {
						List<DataColumn> datacolumn = QueryAdapter.getDataTable().Rows().get(i).getColumns();
						
						long iDocKey  = Long.parseLong(datacolumn.get(QueryAdapter.getDataTable().getColumnIndex("_id")).getValue().toString());
						if (iDocKey > -1 ) {
							jrObject = new JSONObject(); 
					  		for(int ii=0;ii<= datacolumn.size()-1;ii++) {
					  			String sColumnName = datacolumn.get(ii).getColumnName();
					  			sColumnName.equals("UnitPrice");
					  			//Format decimal columns
					  			if (datacolumn.get(ii).getDataType()== Double.class || datacolumn.get(ii).getDataType()== double.class || 
				  						datacolumn.get(ii).getDataType()== Double.class ||  datacolumn.get(ii).getDataType()== Float.class ) {
										DecimalFormat FormatDecimal=new DecimalFormat("#,###,##0.00");
										String DecAsString = FormatDecimal.format(Convertion.StrToDbl(datacolumn.get(ii).getValue().toString()));
					      			    jrObject.put(sColumnName, DecAsString);
				      			} else {
				      					jrObject.put(sColumnName,datacolumn.get(ii).getValue());
				      			}
					  		}	
					  		jrObject.put("DeviceID", IngeniousApplication.getAndroidID()); 
					  		jrObject.put("TableName", PlugIns_DODTL);  
					  		jaArrary.put(jrObject);	
						}
						
					}
					if (jaArrary.length() > 0) {
						jFreely.UpdateRecord(jaArrary);
					}
		    	}
	    	}catch (Exception ex) {
	    		ex.getMessage();
	    	} 	
	    
	    }
	    
	    /**
	     * Details go first because SyncMaster marks headers uploaded. In the other order,
	     * SyncDetail's IsUpload filter would skip the details of the headers just sent. The list
	     * then reloads with no filter arguments. Each called method catches its own exceptions, so
	     * failures inside them still lead to true.
	     */
	    private boolean SyncDataToSQL() {
	    	try {			
	    		SyncDetail();
	    		SyncMaster();
	    		RetrieveData("","","");
	    		return true;
			} catch (Exception e) {
				Toast.makeText(this, e.getMessage(),Toast.LENGTH_LONG).show();
				return false;
			}
	    }
	    
	    /**
	     * Stores the pressed row's DocNo and DocKey for printing. For Print with a Bluetooth
	     * printer connected, it lists the DO reports in a chooser; the pick returns to
	     * onClick(DialogInterface) as the index which into reports. Without a printer it builds a
	     * PDF at once. It always returns true, marking the item handled.
	     */
	    @Override
		public boolean onContextItemSelected(android.view.MenuItem item) {  
			
	    	AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    	if (menuInfo!=null) {
				if (menuInfo.position > -1) {
					int menuItemIndex = item.getItemId();
					String[] menuItems = this.menuItems;
					String menuItemName = menuItems[menuItemIndex];
	    			sReportDocNo = this.ARecord.get(menuInfo.position).getDocNo();
	    			iReportDocKey = this.ARecord.get(menuInfo.position).getDocKey(); 
	    			long iDocID = this.ARecord.get(menuInfo.position).getId(); 
	    			if (menuItemName.toUpperCase().equals("Print".toUpperCase())) {
	    				// Set before the chooser opens so the user's selection is routed to the
	    				// printing branch.
	    				AButton = Enumeration.IngeniousMessageBoxButtons.Report;
	    				boolean Connected = BluetoothUtil.connectBlueTooth(getBaseContext());    			
	    				if (Connected) {
	    			        DBConn SQLConn = new DBConn(this,true);
	    			        String sSQl = String.format("Select *,(NetTotal * 1.07) as SGGST From PlugIns_DO Where 1=1 And DocKey = '%s'",iReportDocKey);
	    			        SQLLiteDataAdapter AA = new SQLLiteDataAdapter(SQLConn,String.format(sSQl),"SO");
	    			        AA.Fill();	    			        
	    			        DataTable dt = AA.getDataTable();
	    			        
	    			        SQLLiteDataAdapter AA2 = new SQLLiteDataAdapter(SQLConn,String.format(
	    			        		"Select * From Freely_Android_Report WHERE DocType='%s' ","DO"),"Freely_Android_Report");
	    			        AA2.Fill();	    
	    			        
	    			        DataTable dt2 = AA2.getDataTable();
	    			        // Only a null table stops here; an empty table still opens an empty
	    			        // chooser.
	    			        if (dt2 == null) {
	    			        	Toast.makeText(this, "Delivery Order Report Not Found!", Toast.LENGTH_LONG).show();
	    			        	return true;
	    			        }
	    			        // Kept in a field because onClick(DialogInterface) looks up the picked
	    			        // index in this array.
	    			        reports= new String[dt2.Rows().size()];

							android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
							builder.setTitle("Choose A Report");																									    							  				
							for(int i=0;i <= dt2.Rows().size()-1;i++) {
								List<DataColumn> datacolumn = dt2.Rows().get(i).getColumns();
								String itemReportName = datacolumn.get(dt2.getColumnIndex("ReportName")).getValue().toString();
								reports[i] = itemReportName;
							}
							
							builder.setItems(reports, this);
							AlertDialog alert = builder.create();
							alert.show();
		
	    				} else {
	    					GeneratePDFReport(sReportDocNo,iReportDocKey);
	    				}
	    				
	    			}
	    				
	    		}
	    	}
	        return true;  
	   }
	    
	    String reports[];
	    /**
	     * Sends one document's header and detail rows to the server, tagged with JSONType Master
	     * and Detail. It then asks PrintDocument2 for the PDF file, passing the document number
	     * with spaces removed, and opens it with a viewer for application/pdf. Decimals here use
	     * four places, so 2.5 becomes "2.5000". The header upload runs even with an empty array;
	     * the detail upload runs only when its query returned a table. Any failure, including a
	     * missing PDF viewer, is swallowed.
	     */
	    private void GeneratePDFReport(String sRptDocNo,long iRptDocKey) {
	    	try {
				FreelyJSON jFreely = new FreelyJSON(getApplicationContext(),PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
				JSONObject jrObject;
				JSONArray jaArrary = new JSONArray();
				JSONArray jdArrary = new JSONArray();
		        String sSQL=	String.format("Select * From PlugIns_DO Where 1=1 And DocKey = '%s'",iRptDocKey);
				SQLLiteDataAdapter QueryAdapter = new SQLLiteDataAdapter(new DBConn(this,true),String.format(sSQL),PlugIns_DO);
				QueryAdapter.Fill();			    	
		    	if (QueryAdapter.getDataTable()!=null) {					
					for(int i = 0; i <= QueryAdapter.getDataTable().Rows().size()-1;i++) {
						List<DataColumn> datacolumn = QueryAdapter.getDataTable().Rows().get(i).getColumns();
						
						long iDocKey  = Long.parseLong(datacolumn.get(QueryAdapter.getDataTable().getColumnIndex("_id")).getValue().toString());
						if (iDocKey > -1 ) {    							
							jrObject = new JSONObject(); 
					  		for(int ii=0;ii<= datacolumn.size()-1;ii++) {
					  			String sColumnName = datacolumn.get(ii).getColumnName();
					  			//Format decimal columns
					  			if (datacolumn.get(ii).getDataType()== Double.class || datacolumn.get(ii).getDataType()== double.class || 
				  						datacolumn.get(ii).getDataType()== Double.class ||  datacolumn.get(ii).getDataType()== Float.class ) {
										DecimalFormat FormatDecimal=new DecimalFormat("#,###,##0.0000");
					      			    String DecAsString = FormatDecimal.format(Convertion.StrToDbl(datacolumn.get(ii).getValue().toString()));
					      			    jrObject.put(sColumnName, DecAsString);
				      				} else 
				      					jrObject.put(sColumnName,datacolumn.get(ii).getValue());
					  		}	
					  		jrObject.put("DeviceID", IngeniousApplication.getAndroidID());
					  		jrObject.put("TableName", PlugIns_DO);
					  		jrObject.put("JSONType","Master");
					  		jaArrary.put(jrObject);	
						}
						
					}
		    	}
		    	jFreely.UpdateRecord(jaArrary);
				
				String sSQL2=String.format("Select B.* From PlugIns_DO as A  LEFT JOIN PlugIns_DODTL as B On A.DocKey = B.DocKey Where 1=1 And B.DocKey = '%s' Order By ItemCode",iRptDocKey);
				SQLLiteDataAdapter QueryAdapter2 = new SQLLiteDataAdapter(new DBConn(this,true),String.format(sSQL2),PlugIns_DODTL);
				QueryAdapter2.Fill();	
				
		    	if (QueryAdapter2.getDataTable()!=null) {					
					for(int ii = 0; ii <= QueryAdapter2.getDataTable().Rows().size()-1;ii++) {
						List<DataColumn> datacolumn2 = QueryAdapter2.getDataTable().Rows().get(ii).getColumns();
						
						long iDocKey  = Long.parseLong(datacolumn2.get(QueryAdapter2.getDataTable().getColumnIndex("_id")).getValue().toString());
						if (iDocKey > -1 ) {       							
							jrObject = new JSONObject(); 
					  		for(int iq=0;iq<= datacolumn2.size()-1;iq++) {
					  			String sColumnName = datacolumn2.get(iq).getColumnName();
					  			//Format decimal columns
					  			if (datacolumn2.get(iq).getDataType()== Double.class || datacolumn2.get(iq).getDataType()== double.class || 
				  						datacolumn2.get(iq).getDataType()== Double.class ||  datacolumn2.get(iq).getDataType()== Float.class ) {
										DecimalFormat FormatDecimal=new DecimalFormat("#,###,##0.0000");
					      			    String DecAsString = FormatDecimal.format(Convertion.StrToDbl(datacolumn2.get(iq).getValue().toString()));
					      			    jrObject.put(sColumnName, DecAsString);
				      				} else 
				      					jrObject.put(sColumnName,datacolumn2.get(iq).getValue());
					  		}	
					  		jrObject.put("DeviceID", IngeniousApplication.getAndroidID());
					  		jrObject.put("TableName", PlugIns_DODTL);
					  		jrObject.put("JSONType","Detail");
					  		jdArrary.put(jrObject);
						}
					}
					
					jFreely.UpdateRecord(jdArrary);
		    	}		    	
			    //Open the generated PDF document
		    	
		    	File file = jFreely.PrintDocument2(sRptDocNo.replace(" ", ""),PlugIns_DO,iRptDocKey);
		    	Uri path = Uri.fromFile(file);
		    	Intent intent = new Intent(Intent.ACTION_VIEW);
		    	intent.setDataAndType(path, "application/pdf");
		    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);	
			
			} catch (Exception ex) {
				
			}
	    }
	    
	    /**
	     * Branches on which child form returned, identified by the ordinal of its
	     * IngeniousDialogResult.
	     */
	    @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			try {
				// After the entry form closes, whatever its result, the list reloads without a
				// date or debtor filter, while the saved filter fields keep their values.
				if (requestCode == Enumeration.IngeniousDialogResult.DeliveryOrderEntry.ordinal()) 
					RetrieveData("","","");
				else if (requestCode == Enumeration.IngeniousDialogResult.DocumentSortEntry.ordinal()) {
					if (resultCode == IngeniousBaseForm.RESULT_OK) {
						// The sort field and direction go straight into the ORDER BY of later
						// queries.
						sSortField = data.getStringExtra("SortField").toString();
						sAscField = data.getStringExtra("AscField").toString();
						RetrieveData(sDateFrom,sDateTo,sDebtorCode);
					}
				}else if (requestCode == Enumeration.IngeniousDialogResult.FilterInqiryDialog.ordinal()) {
					if (resultCode == IngeniousBaseForm.RESULT_OK) {
						// Inquiry results only configure the sync; the list is not queried again
						// until the sync runs.
						bFilterDate = data.getStringExtra("FilterDate").toString().equals("Y") ? true : false;
						bFilterUnsync = data.getStringExtra("FilterUnsync").toString().equals("Y") ? true : false;
						sDateFrom  =data.getStringExtra("DateFrom").toString();
						sDateTo = data.getStringExtra("DateTo").toString();	
						// The answer to this confirmation reaches the final, non-Delete,
						// non-Report branch of onClick(DialogInterface).
						AButton = Enumeration.IngeniousMessageBoxButtons.Sync;
						new AlertDialog.Builder(this)
						.setMessage(getString(R.string.AppConfrimToSyncToAutoCount))
						.setTitle(getString(R.string.DialogShortTitle))
						.setPositiveButton("YES",this)
						.setNegativeButton("NO",this)
						.show();				
					}
				}else if (requestCode == Enumeration.IngeniousDialogResult.FilterGridDialog.ordinal()) {
					if (resultCode == IngeniousBaseForm.RESULT_OK) {
						sDateFrom  =data.getStringExtra("DateFrom").toString();
						sDateTo = data.getStringExtra("DateTo").toString();
						sDebtorCode = data.getStringExtra("DebtorCode").toString();
						sIsShowAllRecord = data.getStringExtra("IsShowAllRecord").toString();
						sIsFilterDebtor = data.getStringExtra("IsFilterDebtor").toString();
						// Show-all clears the date range and, unless IsFilterDebtor is 'Y', the
						// debtor code, then saves the filter and reloads. Otherwise the filter is
						// saved and applied only when both dates are present. If a date is
						// missing, the new values stay in the fields and the label, but the list
						// is not reloaded.
						if (sIsShowAllRecord.equals("Y")) {
							sDateFrom  ="";
							sDateTo ="";
							if (!sIsFilterDebtor.equals("Y"))
								sDebtorCode = "";
							CommitFilterRecord();
							RetrieveData(sDateFrom,sDateTo,sDebtorCode);
						} else if (sDateFrom.length() > 0 && sDateTo.length() > 0) {
							CommitFilterRecord();
							RetrieveData(sDateFrom,sDateTo,sDebtorCode);
						}
						
						DisplayFiltering();
					}
				}
			} catch(Exception exc) {
				
			}
		}

		/**
		 * Writes a summary of the active filter into the filter label. Debtor D1 with dates A and
		 * B gives "DebtorCode =D1,DateFrom >=A And DateTo<=B". With no debtor and both dates empty
		 * it shows "(All Record(s) Show)". With only one date and no debtor, the label becomes
		 * empty.
		 */
		private void DisplayFiltering() {
			String sFiltering = "";
			if (sDebtorCode.length() > 0) {
				sFiltering = String.format("DebtorCode =%s,",sDebtorCode);
				lblFilltering.setText(String.format("DebtorCode =%s,",sDebtorCode));
			}
			
			if (sDateFrom.length() > 0 && sDateTo.length() > 0) {
				if (sFiltering.length() > 0){
					sFiltering = sFiltering + String.format("DateFrom >=%s And DateTo<=%s", sDateFrom,sDateTo);
				} else {
					sFiltering = String.format("DateFrom >=%s And DateTo<=%s", sDateFrom,sDateTo);
				}
			}
			
			if (sDebtorCode.length() == 0 && sDateFrom.length() == 0 && sDateTo.length() == 0) {
				lblFilltering.setText("(All Record(s) Show)");
			} else
				lblFilltering.setText(sFiltering);
		}
		/**
		 * Saves the four filter fields into their Registry rows with bound UPDATE statements, so
		 * values need no quoting. It depends on GetFilterRecord having created those rows;
		 * updating a missing row changes nothing. An error is ignored and leaves the values after
		 * it unsaved.
		 */
		private void CommitFilterRecord() {
			try {
				String sSQL=String.format("Update Registry  Set RegValue=? Where RegID=?" );
				SQLiteStatement SQLLiteStatement = DBSetting.SQLLiteDB().compileStatement(sSQL);

				SQLLiteStatement.bindString(1,sDateFrom);  
				SQLLiteStatement.bindLong(2,Long.parseLong(RegID_0));  
				SQLLiteStatement.executeInsert();
				
				sSQL=String.format("Update Registry  Set RegValue=? Where RegID=?" );
				SQLiteStatement SQLLiteStatement1 = DBSetting.SQLLiteDB().compileStatement(sSQL);
				SQLLiteStatement1.bindString(1,sDateTo);  
				SQLLiteStatement1.bindLong(2,Long.parseLong(RegID_1));  
				SQLLiteStatement1.executeInsert();
				
				sSQL=String.format("Update Registry  Set RegValue=? Where RegID=?" );
				SQLiteStatement SQLLiteStatement2 = DBSetting.SQLLiteDB().compileStatement(sSQL);
				SQLLiteStatement2.bindString(1,sIsShowAllRecord);  
				SQLLiteStatement2.bindLong(2,Long.parseLong(RegID_2));  
				SQLLiteStatement2.executeInsert();
				
				sSQL=String.format("Update Registry  Set RegValue=? Where RegID=?" );
				SQLiteStatement SQLLiteStatement3 = DBSetting.SQLLiteDB().compileStatement(sSQL);
				SQLLiteStatement3.bindString(1,sDebtorCode);  
				SQLLiteStatement3.bindLong(2,Long.parseLong(RegID_3));  
				SQLLiteStatement3.executeInsert();
			} catch (Exception ex) {}
				
		}
	    
	    /**
	     * Shows how many delivery orders in the table are marked uploaded, across all users and
	     * regardless of the list filters.
	     */
	    private void GetSyncCount() {
	    	String sSql="";
			try {
  			
  				sSql =String.format("Select Count(*) as SyncCount  From %s Where 1=1 and  ifnull(IsUpload,'N') = 'Y'  ",PlugIns_DO);
  			
  				SQLLiteDataAdapter SumSyncAdapter = new SQLLiteDataAdapter(new DBConn(this,true),sSql);
  				SumSyncAdapter.Fill();
  				for(int i=0;i<= SumSyncAdapter.getDataTable().Rows().size()-1;i++) {
  					List<DataColumn> datacolumn = SumSyncAdapter.getDataTable().Rows().get(i).getColumns();
  					String SyncCount = datacolumn.get(0).getValue().toString();
  					txtTotalRecordSync.setText(SyncCount);
  				}
			} catch(Exception ex) {
    			
			}
	    	
	    	
	    }
	    
	    /**
	     * Shared handler for every alert and chooser this form opens; AButton names the one that
	     * is pending. Delete acts only on YES, and Report treats which as the chosen report index.
	     * Any other value, which in practice is Sync, runs the upload on YES and returns RESULT_OK
	     * to the caller.
	     */
	    @Override
	  	public void onClick(DialogInterface dialog, int which) {
	  		if (AButton == Enumeration.IngeniousMessageBoxButtons.Delete) {
	  				if (gvPosition > -1 && which== DialogInterface.BUTTON_POSITIVE )
	  				{
	  					// Deletion also needs the user's delete right for delivery orders. The
	  					// record id comes from the adapter item at the swiped position, and the
	  					// list then reloads unfiltered.
	  					if (AppRight.IsAndroid_Acc_DeleteDO()) {
	  						if (gvPosition > -1) {
	  							long iHeaderID = ((DeliveryOrderRecord) gvRecord.getAdapter().getItem(gvPosition)).getId();
	  							DeliveryOrderCommand mCommand = new DeliveryOrderCommand(new DBConn(this,true),DocType());
	  							mCommand.DeleteRecord((int)iHeaderID);
	  							Toast toast = Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_SHORT);
	  							toast.show();
	  							RetrieveData("","","");
	  						}
	  					} else
	  						Toast.makeText(this, "You Have No Access Right To Delete Record!", Toast.LENGTH_SHORT).show();
	  				}
	  				
	  				
	  		} else if (AButton == Enumeration.IngeniousMessageBoxButtons.Report ) {
	  			 // The Bluetooth connection is checked again here; if it is not connected, the
	  			 // chosen document is rendered as a PDF instead.
	  			 boolean Connected = BluetoothUtil.connectBlueTooth(getBaseContext());
	  			 if (Connected ) { 	 				  				 
					 int i=0;
					 try {			
						 	BitmapFactory.Options bitmapFatoryOptions=new BitmapFactory.Options();
						 	bitmapFatoryOptions.inTargetDensity =DisplayMetrics.DENSITY_DEFAULT;
						 	bitmapFatoryOptions.inDensity = DisplayMetrics.DENSITY_DEFAULT;
					        
					         DBConn SQLConn = new DBConn(this,true);
					         // SGGST and SGGSTTax are computed in the query from NetTotal, so
					         // NetTotal 100 yields 107 and 7.
					         String sSQl = String.format("Select *,(NetTotal * 1.07) as SGGST,(NetTotal * 0.07) as SGGSTTax  From PlugIns_DO Where 1=1 And DocKey = '%s'",iReportDocKey);
					         SQLLiteDataAdapter sqlHeaderLite = new SQLLiteDataAdapter(SQLConn,String.format(sSQl),PlugIns_DO);
					         sqlHeaderLite.Fill();
					         
							 DataTable dtCompany = null;
							 if (sqlHeaderLite.getDataTable()!=null && sqlHeaderLite.getDataTable().Rows().size() > 0) {
								 // Company details come from the Branch row whose BranchCode
								 // matches the header's BranCode. With no header row, dtCompany
								 // stays null.
								 String sCompanySQL = String.format("Select *  From Branch Where 1=1 And BranchCode = '%s'",sqlHeaderLite.getDataTable().Rows().get(0).Items("BranCode").toString());
								 SQLLiteDataAdapter sqlCompanyLite = new SQLLiteDataAdapter(SQLConn,String.format(sCompanySQL),"Branch");
								 sqlCompanyLite.Fill();
								 dtCompany = sqlCompanyLite.getDataTable();
							 }
							
					         String sSQl2 = String.format("Select B.*,0 as AutoNumber,IFNULL(C.BarCode,'') as BarCode From PlugIns_DO as A  LEFT JOIN PlugIns_DODTL as B On A.DocKey = B.DocKey " +
				            		 " LEFT JOIN ITEMUOM C On B.ItemCode = C.ItemCode and B.UOM=C.UOM Where 1=1 And B.DocKey = '%s'",iReportDocKey);
					         SQLLiteDataAdapter sqlDetailLite = new SQLLiteDataAdapter(SQLConn,String.format(sSQl2),PlugIns_DODTL);
					         sqlDetailLite.Fill();
					         if (sqlDetailLite.getDataTable()!=null) {
					        	//AutoNumber
					        	 for(int ii=0;ii<= sqlDetailLite.getDataTable().Rows().size()-1;ii++) {
					        		 sqlDetailLite.getDataTable().Rows().get(ii).getColumns().get(sqlDetailLite.getDataTable().getColumnIndex("AutoNumber")).setValue(ii+1);
					        		
					        	 }
					         }	            		
				            
				        	// The report row is looked up by the name the user picked,
				        	// reports[which].
				        	SQLLiteDataAdapter AA2 = new SQLLiteDataAdapter(SQLConn,String.format(
				        			"Select * From Freely_Android_Report WHERE DocType='%s' And ReportName='%s'","DO",reports[which]),"Freely_Android_Report");
				        	AA2.Fill();
				        	
				        	DataTable dt2 =AA2.getDataTable();
				            
				    		//Tax Summary
							String sSQLTaxSummary = String.format("Select B.*,0 as AutoNumber From PlugIns_DO as A  LEFT JOIN PlugIns_DODTL as B On A.DocKey = B.DocKey Where 1=1 And B.DocKey = '%s' order By TaxRate Desc, TaxType", iReportDocKey);		    
							// Detail lines ordered by TaxRate descending and then TaxType feed
							// TaxSummary, whose table is passed to the printed report.
							SQLLiteDataAdapter QueryAdapterTaxSummary = new SQLLiteDataAdapter(SQLConn,String.format(sSQLTaxSummary),PlugIns_DODTL);
							QueryAdapterTaxSummary.Fill();
							//Call TaxSummary
							TaxSummary mTaxSummary = new TaxSummary(SQLConn);
							if (QueryAdapterTaxSummary.getDataTable()!=null) {				
								mTaxSummary.CalculateTaxSummary(QueryAdapterTaxSummary.getDataTable());
								DataTable mTaxDT = mTaxSummary.getTaxSummary();
							}						 	
				    		

							// This check runs only after all queries have finished; a null report
							// table stops printing with a message.
							if (dt2 == null) {
					        	Toast.makeText(this, "Delivery Order Report Not Found!", Toast.LENGTH_LONG).show();
					        	return;
					        }
							String sLineByteSize = "32";
						    // Each report row overwrites sLineByteSize, so the last row with a
						    // readable ING_LineByteSize wins. An empty value falls back to "32".
						    for(int iii=0;iii <= dt2.Rows().size()-1;iii++) {
						    	try {
									sLineByteSize = dt2.Rows().get(iii).getColumns().get(dt2.getColumnIndex("ING_LineByteSize")).getValue().toString();
									String sSortBy = dt2.Rows().get(iii).getColumns().get(dt2.getColumnIndex("ING_SortBy")).getValue().toString();
									String sFontSize = dt2.Rows().get(iii).getColumns().get(dt2.getColumnIndex("ING_FontSize")).getValue().toString();
									sLineByteSize = sLineByteSize.length() == 0 ? "32" : sLineByteSize;
						    	}catch (Exception ex) {}
						    }
							
							//set LineByteSize BaseLength For Seperate Line
							try {
							    FreelyReportPOS1.setLineByteSize(Integer.parseInt(sLineByteSize));
							} catch(Exception ex) {}
							//If Exist Custom Report Is Able For Printing
							for(i=0;i <= IngeniousApplication.getPrintCount()-1;i++) {						
								FreelyReportPOS1.SummitReport1(getBaseContext(),sqlHeaderLite.getDataTable(),sqlDetailLite.getDataTable(),
				    				 		  mTaxSummary.getTaxSummary(),dtCompany,"DO",reports[which]);

								PrintUtils.selectCommand(ESCUtil.CUT_PAPER());
								Thread.sleep(2000);
							}
												                   
				    } catch(Exception ex) {
				        ex.getMessage();
				    }
	  			 } else {
					 GeneratePDFReport(sReportDocNo,iReportDocKey);
				 } 
	  		} else {
	  			// Reached for the sync confirmation. A NO answer does nothing.
	  			boolean bResult = false;
	  			try {
	  				if (which==DialogInterface.BUTTON_POSITIVE ) {	  					
	  					bResult = SyncDataToSQL();
	  					if (bResult) {
	  						Toast toast = Toast.makeText(this, getString(R.string.AppSyncSucess), Toast.LENGTH_LONG);
	  						toast.show();
	  						setResult(RESULT_OK);
	  					}
	  				}
				} catch (Exception e) {
				}
	  		}
	  	}
	  	
		/**
		 * Opens the tapped record in the entry form in edit mode, using its row id. When that form
		 * closes, the list reloads through onActivityResult.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  		if (position < 0) return;			
			try {
				DeliveryOrderRecord ARecord1 = ARecord.get(position);
				long ID = ARecord1.getId();		
				IngeniousIntentForm InvEntry = new IngeniousIntentForm(this,frmDOEntry.class);
				InvEntry.setDocMode(Enumeration.DocumentMode.Edit);
				InvEntry.setDocType(DocType());
				InvEntry.setID((int) ID);
				InvEntry.ShowDialog(Enumeration.IngeniousDialogResult.DeliveryOrderEntry);
			} catch(Exception ex)  {
				System.out.print(ex.getMessage());
			}
		}
		/**
		 * Routes the filter label and the three buttons to their dialogs, passing the current
		 * filter so each dialog opens pre-filled. Results come back to onActivityResult under the
		 * IngeniousDialogResult given to ShowDialog.
		 */
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.lblFilltering) {
				IngeniousIntentForm FilterDialog = new IngeniousIntentForm(this,frmFilterGridDialog.class);
	  			FilterDialog.setDocMode(Enumeration.DocumentMode.Append);
	  			FilterDialog.setDocType(DocType());
				FilterDialog.putExtra("DateFrom",sDateFrom);
				FilterDialog.putExtra("DateTo",sDateTo);
				FilterDialog.putExtra("DebtorCode",sDebtorCode); 
				FilterDialog.putExtra("IsShowAllRecord",sIsShowAllRecord);
	  		  	FilterDialog.ShowDialog(Enumeration.IngeniousDialogResult.FilterGridDialog);				
			} else if (view.getId() == R.id.btnAdd) {
				IngeniousIntentForm InvEntry = new IngeniousIntentForm(this,frmDOEntry.class);
				InvEntry.setDocMode(Enumeration.DocumentMode.Append);
				InvEntry.setDocType(DocType());
				InvEntry.ShowDialog(Enumeration.IngeniousDialogResult.DeliveryOrderEntry);
			} else if (view.getId() == R.id.btnInquiry) {
				IngeniousIntentForm FilterDialog2 = new IngeniousIntentForm(this,frmInquiryDialog.class);
				FilterDialog2.setDocMode(Enumeration.DocumentMode.Append);
				FilterDialog2.setDocType(DocType());
				// Booleans travel as "Y"/"N" strings, the same form onActivityResult reads back.
				FilterDialog2.putExtra("FilterDate",bFilterDate ? "Y" : "N");
				FilterDialog2.putExtra("FilterUnsync",bFilterUnsync ? "Y" : "N");
				FilterDialog2.putExtra("DateFrom",sDateFrom);
				FilterDialog2.putExtra("DateTo",sDateTo);
				FilterDialog2.ShowDialog(Enumeration.IngeniousDialogResult.FilterInqiryDialog);
			} else if (view.getId() == R.id.btnSort) {
				IngeniousIntentForm DocSort = new IngeniousIntentForm(this,frmDocumentFilteringAndSort.class);
				DocSort.setDocMode(Enumeration.DocumentMode.Append);
				DocSort.setDocType(DocType());
				DocSort.ShowDialog(Enumeration.IngeniousDialogResult.DocumentSortEntry);
			}
		}


}
