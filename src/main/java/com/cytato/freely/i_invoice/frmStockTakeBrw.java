/*
 * Lists the signed-in user's stock-take documents from PlugIns_SK in a swipeable list, with a net
 * total and a count of uploaded rows, and lets the user open, delete, print or upload them. The
 * date filter is kept in three Registry rows: GetFilterRecord reads them when the screen is
 * created and CommitFilterRecord writes them back after the filter dialog returns. Delete and
 * upload confirmations share one dialog callback, which checks AButton (set just before each
 * dialog is shown) and gvPosition. An upload sends detail rows before master rows, because the
 * master pass marks documents as uploaded and the detail query filters on that flag.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.StockTake.StockTakeAdapter;
import com.cytato.freely.i_invoice.DAL.StockTake.StockTakeCommand;
import com.cytato.freely.i_invoice.DAL.StockTake.StockTakeRecord;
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
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.FreelyReportPOS1;
import com.cytato.freely.i_invoice.FreelyClass.Tax.TaxSummary;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenu;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuCreator;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuItem;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmStockTakeBrw extends IngeniousBaseForm implements AdapterView.OnItemClickListener,  android.content.DialogInterface.OnClickListener, SwipeMenuListView.OnMenuItemClickListener, View.OnClickListener
{
	/**
	 * Backs the list adapter; list positions from clicks, swipes and context menus index straight
	 * into it, so it must be rebuilt whenever the adapter is replaced.
	 */
	List<StockTakeRecord> ARecord = null;
	private SwipeMenuListView gvRecord = null;
	SQLLiteDataAdapter AAdapter = null;
	private TextView txtTotalRecordSync=null;
	private DBConn DBSetting=null;
	private TextView txtTotalSales=null;
	private TextView txtFilter =null;
	private TextView lblFilltering =null;
	/**
	 * Names of the master and detail tables; they are used both in SQL and as the TableName sent
	 * with each uploaded JSON row.
	 */
	final String PlugIns_SK ="PlugIns_SK";
	final String PlugIns_SKDTL ="PlugIns_SKDTL";
	/**
	 * Context-menu item ids are indexes into this array, which onContextItemSelected uses to map a
	 * chosen item back to its label.
	 */
	String menuItems[]={"Print"};
	AppAccessRight AppRight=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    setContentView(R.layout.activity_frm_stock_take_brw);
		super.onCreate(savedInstanceState);
		setDocType("SK");
	    if (getSupportActionBar()!=null)
	    {
	    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		    getSupportActionBar().setDisplayShowTitleEnabled(true);
	    }
	    DBSetting = new DBConn(this, true);
	    GetFilterRecord();
	    // Loads the list with the dates just read from Registry. When both are empty, no date
	    // clause is added and every row for the user is listed.
	    RetrieveData(this.sDateFrom, this.sDateTo);
	    AppRight = new AppAccessRight();
	    
	    // This flag only affects the upload queries in SyncMaster and SyncDetail. The list query
	    // chooses between uploaded and unsynced rows through IngeniousApplication.isShowSyncRecord
	    // instead.
	    this.bFilterUnsync = true;
	    if(this.sDateFrom.length()>0 && this.sDateTo.length()>0)
	    {
	    	this.lblFilltering.setText(String.format("DateFrom >=%s And DateTo<=%s",this.sDateFrom,this.sDateTo) );
	    }else
	    {
	    	this.lblFilltering.setText("(All Record(s) Show)");
	    }
	    
	}
	
	 /**
	  * Set only by the filter-inquiry dialog result; when true, uploads are limited to
	  * sDateFrom..sDateTo.
	  */
	 boolean bFilterDate;
	 String sDateFrom;
	 String sDateTo;
	 
	 /**
	  * For each of the three Registry keys, reads RegValue, or inserts a row with RegType 1 and an
	  * empty value if none exists. On a first run, all three rows are created and both dates end
	  * up empty, so the list is unfiltered.
	  */
	 public void GetFilterRecord()
     {
       try
       {
    	   
    	    Cursor cursor = this.DBSetting.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'",this.RegID_0),null);
            if (cursor.getCount() > 0 )
            {
        	   cursor.moveToFirst();
   	   	       // Becomes the lower DocDate bound used by RetrieveData; it stays a string and is
   	   	       // compared as text in SQL.
   	   	       this.sDateFrom =cursor.getString(cursor.getColumnIndex("RegValue"));
            }else
            {
              String sSQL = String.format("INSERT INTO %s (%s) VALUES(%s);",
              "Registry","RegID,RegType,RegValue","?,?,?");
              SQLiteStatement insertStmt = this.DBSetting.SQLLiteDB().compileStatement(sSQL);
              // RegID is kept as a string field but is bound as a number, so it must always be a
              // plain integer literal.
              insertStmt.bindLong(1, Long.parseLong(this.RegID_0));
              insertStmt.bindLong(2, 1);
              insertStmt.bindString(3,"");
              insertStmt.executeInsert();
              insertStmt.close();
              this.sDateFrom="";
            }
            
            cursor.close();
            cursor = this.DBSetting.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'",this.RegID_1),null);
            if (cursor.getCount() > 0 )
            {
        	   cursor.moveToFirst();
   	   	       this.sDateTo =cursor.getString(cursor.getColumnIndex("RegValue"));
            }else
            {
              String sSQL = String.format("INSERT INTO %s (%s) VALUES(%s);",
              "Registry","RegID,RegType,RegValue","?,?,?");
              SQLiteStatement insertStmt = this.DBSetting.SQLLiteDB().compileStatement(sSQL);
              insertStmt.bindLong(1, Long.parseLong(this.RegID_1));
              insertStmt.bindLong(2, 1);
              insertStmt.bindString(3,"");
              insertStmt.executeInsert();
              insertStmt.close();
              this.sDateTo="";
            }
            
            cursor.close();
            cursor = this.DBSetting.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'",this.RegID_2),null);
            if (cursor.getCount() > 0 )
            {
        	   cursor.moveToFirst();
   	   	       this.sIsShowAllRecord =cursor.getString(cursor.getColumnIndex("RegValue"));
            }else
            {
              String sSQL = String.format("INSERT INTO %s (%s) VALUES(%s);",
              "Registry","RegID,RegType,RegValue","?,?,?");
              SQLiteStatement insertStmt = this.DBSetting.SQLLiteDB().compileStatement(sSQL);
              insertStmt.bindLong(1, Long.parseLong(this.RegID_2));
              insertStmt.bindLong(2, 1);
              insertStmt.bindString(3,"");
              insertStmt.executeInsert();
          
              // When the row is new, the in-memory flag is set to "N" while the stored value is
              // "", so a later CommitFilterRecord is what first saves "N".
              this.sIsShowAllRecord ="N";
              insertStmt.close();
            }
            cursor.close();
            
       }catch(Exception ex){}
     }
	
	 /**
	  * Registry keys for date-from, date-to and the show-all flag, in that order; GetFilterRecord
	  * and CommitFilterRecord use the same three keys.
	  */
	 String sIsShowAllRecord ="",RegID_0 ="212",RegID_1 ="213",RegID_2 ="214";
	 /**
	  * Default list order. The sort dialog result replaces both values, and RetrieveData passes
	  * them through quoteIdentifier and sortDirection before they reach SQL.
	  */
	 String sSortField="DocNo" , sAscField = "Desc";
	 
	 @Override
	public void InitComponent()
	{
	  try
	  {   
		super.InitComponent();  
		// Each list row opens the entry form on tap, shows a delete item on swipe, and shows the
		// Print menu on long press.
		gvRecord = (SwipeMenuListView) this.findViewById(R.id.CSBrw_listRecord); 
		gvRecord.setClickable(true);
		gvRecord.setOnItemClickListener(this);
		this.txtTotalRecordSync = (TextView) this.findViewById(R.id.CSBrw_txtTotalRecordSync);
		this.txtTotalSales = (TextView) this.findViewById(R.id.CS_txtTotalSales);
		// The view with id CS_lblFilltering is the clickable, underlined one whose id
		// onClick(View) checks; the one with id CS_txtFilltering only shows the current filter
		// text.
		this.txtFilter = (TextView) this.findViewById(R.id.CS_lblFilltering);
		this.lblFilltering = (TextView) this.findViewById(R.id.CS_txtFilltering);
		registerForContextMenu(gvRecord);
		// Builds a single swipe item, so onMenuItemClick only ever receives index 0, which it
		// treats as delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem    openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(249, 63,37)));
				// set item width
				openItem.setWidth(200);
				// set a icon
				openItem.setIcon(R.drawable.delete);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
			// set creator
		gvRecord.setMenuCreator(creator);
		gvRecord.setOnMenuItemClickListener(this);
		
		this.txtFilter.setOnClickListener(this);
		this.txtFilter.setPaintFlags(txtFilter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	  }catch(Exception ex){}
		
	}
	
	int gvPosition=-1;
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
	{
		// Remembers the swiped row and tags the dialog as a delete, so onClick(DialogInterface)
		// can tell it apart from the upload confirmation that uses the same callback.
		if (index==0)
	 	{
		    gvPosition = position;
		    this.AButton =  Enumeration.IngeniousMessageBoxButtons.Delete;
            new AlertDialog.Builder(this)
	        .setMessage(getString(R.string.AppConfrimToDelete))
	        .setTitle(getString(R.string.DialogShortTitle))
	        .setPositiveButton("YES", this)
	        .setNegativeButton("NO", this)
	        .show();
	 	}
		return false;
	}
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
    {
        if (v.getId()==R.id.CSBrw_listRecord) 
        {
           AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
           if (info!=null)
           {
               if (info.position > -1)
               {
                   // The header is the document number of the pressed row, read from ARecord at
                   // the adapter position.
                   menu.setHeaderTitle(ARecord.get(info.position).getDocNo());
                   for (int i = 0; i<menuItems.length; i++) 
                   {
                       // The item id equals its index in menuItems, which is what lets
                       // onContextItemSelected look the label back up.
                       menu.add(Menu.NONE, i, i, menuItems[i]);
                   }
               }
           }
        }
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
	{
		try 
		{
			
			int itemId = item.getItemId();
			// Any selected action-bar item, including the Up arrow, closes this screen.
			finish();
			return super.onOptionsItemSelected(item);
		}catch (Exception e)
		{
			return super.onOptionsItemSelected(item);
		}
    }
	
	 @Override
     public boolean onCreateOptionsMenu(Menu menu) {
         getSupportMenuInflater().inflate(R.menu.menu_fieldsetupheader, menu);
         return super.onCreateOptionsMenu(menu);
     }
	
	Enumeration.IngeniousMessageBoxButtons AButton = Enumeration.IngeniousMessageBoxButtons.None;
	
	/**
	 * Builds the list query, fills it through SQLLiteDataAdapter, wraps each row in a
	 * StockTakeRecord and installs a new adapter, then refreshes the total and the uploaded count.
	 * Example: dates "2020-01-01" and "2020-01-31" with the default sort give "... AND
	 * DocDate>='2020-01-01' And DocDate<='2020-01-31' Order By "DocNo" Desc".
	 */
	public void RetrieveData(String sDateFrom, String sDateTo)
	{
		 try
		 {
			 String sFilterRecord="AND 1=1",
			 sClause="Select * From %s Where 1=1 %s Order By %s %s ",sSQL;
			 // The date clause is applied only when both bounds are present; with either one
			 // empty, the list is unfiltered by date.
			 if ((sDateFrom.length()>0 && sDateTo.length()>0))
			 sFilterRecord =String.format("AND DocDate>=%s And DocDate<=%s",
			 DatabaseUtils.sqlEscapeString(sDateFrom),DatabaseUtils.sqlEscapeString(sDateTo));
			 
			 // When isShowSyncRecord is true, uploaded and unsynced rows are both listed;
			 // otherwise rows whose IsUpload is 'Y' are left out, with a null IsUpload counted as
			 // 'N'.
			 if (IngeniousApplication.isShowSyncRecord() ==true )
			 {
				sClause="Select * From %s Where 1=1 AND upper(CreatedAndroidID)=%s %s Order By %s %s ";
				sSQL=String.format(sClause,PlugIns_SK,DatabaseUtils.sqlEscapeString(IngeniousApplication.getLogIn().getUserID().toUpperCase()),sFilterRecord,quoteIdentifier(this.sSortField),sortDirection(this.sAscField));  
			 }else
			 {
				sClause="Select * From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND upper(CreatedAndroidID)=%s %s Order By %s %s ";
				sSQL=String.format(sClause,PlugIns_SK,DatabaseUtils.sqlEscapeString(IngeniousApplication.getLogIn().getUserID().toUpperCase()),sFilterRecord,quoteIdentifier(this.sSortField),sortDirection(this.sAscField));
			 }
			 
			 AAdapter = new SQLLiteDataAdapter(new DBConn(this, true),sSQL,PlugIns_SK);
			 AAdapter.Fill();
			 // The list and adapter are replaced only when a cursor was produced; otherwise the
			 // previous rows stay on screen.
			 if (AAdapter.SQLLiteCursor()!=null)
		     {
		       ARecord = new ArrayList<StockTakeRecord>();
		       for (int i=0; i<=AAdapter.getDataTable().Rows().size()-1; i++)
	           {  
	              StockTakeRecord ASAR = new StockTakeRecord (AAdapter.getDataTable().Rows().get(i), Enumeration.DocumentMode.None,null);
	              ARecord.add(ASAR);
	           }
		       StockTakeAdapter AMyArrayAdapter = new StockTakeAdapter(this,ARecord);
		       gvRecord.setAdapter(AMyArrayAdapter);
		     }
			 
			 this.GetTotalSales(sDateFrom,sDateTo);
			 this.GetSyncCount();
			
		}catch(Exception ex)
		{
			System.out.print(ex.getMessage());
		}
	}
	  
	/**
	 * Wraps a column name in double quotes and doubles any embedded quote, so the sort field is
	 * always read as one identifier. Example: my"col becomes "my""col".
	 */
	private static String quoteIdentifier(String sName)
	{
		return "\"" + sName.replace("\"", "\"\"") + "\"";
	}
	
	/**
	 * Any value other than DESC, in any letter case and with surrounding spaces ignored, gives
	 * "Asc"; null also gives "Asc".
	 */
	private static String sortDirection(String sDirection)
	{
		return (sDirection != null && "DESC".equalsIgnoreCase(sDirection.trim())) ? "Desc" : "Asc";
	}
	  
	/**
	 * Uses the same user, upload and date filters as RetrieveData, so the total matches the listed
	 * rows. SUM returns a single row, which is formatted with grouping and two decimals: 1234.5
	 * shows as "1,234.50".
	 */
	private void GetTotalSales(String sDateFrom, String sDateTo) 
	{
		try 
		{
			String sFilterRecord="AND 1=1",sSQL="",
			sClause="Select SUM(NetTotal) as NetTotal From %s Where 1=1 %s Order By DocNo Desc ";
			 
			if ((sDateFrom.length()>0 && sDateTo.length()>0))
			sFilterRecord =String.format("AND DocDate>=%s And DocDate<=%s",
			DatabaseUtils.sqlEscapeString(sDateFrom),DatabaseUtils.sqlEscapeString(sDateTo));
			 
			if (IngeniousApplication.isShowSyncRecord() ==true )
			{
	         sClause="Select SUM(NetTotal) as NetTotal From %s Where 1=1 AND upper(CreatedAndroidID)=%s %s Order By DocNo Desc ";
		     sSQL=String.format(sClause,PlugIns_SK,DatabaseUtils.sqlEscapeString(IngeniousApplication.getLogIn().getUserID().toUpperCase()),sFilterRecord);  
			}else
			{
			 sClause="Select SUM(NetTotal) as NetTotal From %s Where 1=1 and  ifnull(IsUpload,'N') != 'Y' AND upper(CreatedAndroidID)=%s %s  Order By DocNo Desc ";
			 sSQL=String.format(sClause,PlugIns_SK,DatabaseUtils.sqlEscapeString(IngeniousApplication.getLogIn().getUserID().toUpperCase()),sFilterRecord);
			}
			 SQLLiteDataAdapter ASQLiteDataAdapter = new SQLLiteDataAdapter(new DBConn(this, true),sSQL,PlugIns_SK);
		     ASQLiteDataAdapter.Fill();
		     for (int i=0; i<=ASQLiteDataAdapter.getDataTable().Rows().size()-1; i++)
	         {  
	          Double dbNetTotal= Convertion.StrToDbl(ASQLiteDataAdapter.getDataTable().Rows().get(i).getColumns().get(0).getValue().toString());
	          DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
	          this.txtTotalSales.setText(formatter.format(dbNetTotal)); 
	         }
				
		} catch(Exception ex){ ex.getMessage();}
	}

	
	boolean bFilterUnsync=false;
	/**
	 * Collects the user's master rows (optionally limited to unsynced rows and to the date range)
	 * as JSON, sends them with UpdateRecord, and writes back the upload flags only when the send
	 * reports success.
	 */
	private void SyncMaster() 
	{
		try
		{  
			 FreelyJSON AFreelyJSON =  new FreelyJSON(this , PreferenceManager.getDefaultSharedPreferences(this));
			 // The connection prompt appears only when a web service is configured; the upload
			 // below runs either way.
			 if (AFreelyJSON.isWebServiceSetup())
			 AFreelyJSON.PromptConnectionDialog();
			 SQLLiteDataAdapter  ASQLiteDAOrder; 
			 JSONArray objJSONArray = new JSONArray();
			 String sClause="Select * From %s Where 1=1 AND upper(CreatedAndroidID)=%s ",sSQL="";
			 sClause=String.format(sClause,PlugIns_SK,DatabaseUtils.sqlEscapeString(IngeniousApplication.getLogIn().getUserID().toUpperCase()));
			 if (this.bFilterUnsync)
			 {
				 sClause =String.format("%s AND %s", sClause,"ifnull(IsUpload,'N') != 'Y'");
			 }
			 
			 if (this.bFilterDate)
			 {
			   sClause =String.format("%s AND DocDate>=%s And DocDate<=%s", 
			   sClause,DatabaseUtils.sqlEscapeString(this.sDateFrom),DatabaseUtils.sqlEscapeString(this.sDateTo));
			 }
			 
		     ASQLiteDAOrder = new SQLLiteDataAdapter(new DBConn(this, true), sClause,PlugIns_SK);
		     ASQLiteDAOrder.Fill();
		     
		     for(int i=0; i<=ASQLiteDAOrder.getDataTable().Rows().size()-1;i++)  
		     {   
		        List<DataColumn> AColumns=  ASQLiteDAOrder.getDataTable().Rows().get(i).getColumns();
		        long lID=Long.parseLong(AColumns.get(ASQLiteDAOrder.getDataTable().getColumnIndex("_id")).getValue().toString());
		   		if (lID> -1) 
		   		{
		   		  JSONObject objJSONObject = new JSONObject();    
				  for(int iCol=0; iCol<=AColumns.size()-1; iCol++)
				  {
				     String sColName =  AColumns.get(iCol).getColumnName();
				     // Floating-point columns are sent as formatted text with grouping separators,
				     // for example 1234.5 as "1,234.50", rather than as numbers.
				     if (AColumns.get(iCol).getDataType() ==Double.class || AColumns.get(iCol).getDataType() ==Double.class ||
				    	 AColumns.get(iCol).getDataType() == double.class || AColumns.get(iCol).getDataType() ==Float.class)
				     {
				       DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
				       objJSONObject.put(sColName,formatter.format(Convertion.StrToDbl(AColumns.get(iCol).getValue().toString())));
				     }else
				     {
				        objJSONObject.put(sColName, AColumns.get(iCol).getValue());
				     }  
				     
					 // The column's value was already copied into the JSON above, so the payload
					 // carries the pre-upload IsUpload and UploadDate, and only the in-memory
					 // table gets "Y" and the current time.
					 if (sColName.equals("IsUpload") )
					 AColumns.get(iCol).setValue("Y");
					 if (sColName.equals("UploadDate"))
					 {
					   SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					   Date today = new Date();
					   AColumns.get(iCol).setValue(df.format(today));
					 }
			      }
				  // Every row is tagged with the device id and the source table so the receiver
				  // can route it.
				  objJSONObject.put("DeviceID",IngeniousApplication.getAndroidID());
				  objJSONObject.put("TableName",PlugIns_SK);
				  objJSONArray.put(objJSONObject);
				}
		    }
		    
		    if ( objJSONArray.length()>0)
		    {
			   // ASQLiteDAOrder.Update persists the modified IsUpload and UploadDate values; if
			   // UpdateRecord returns false, the rows stay unsynced and are picked up again next
			   // time.
			   if (AFreelyJSON.UpdateRecord(objJSONArray)==true)
			   ASQLiteDAOrder.Update();
		    }
		    // Signatures are uploaded for every selected row whatever the result of the record
		    // upload.
		    UploadSignature(ASQLiteDAOrder.getDataTable());
		}catch(Exception ex){ ex.getMessage();}
	}
	
	/**
	 * For each row, decodes the stored Signature bytes into a bitmap, recompresses it as JPEG at
	 * quality 80, Base64-encodes it and sends it with the row's _id, table and device id.
	 */
	private void UploadSignature(DataTable AMSDataTable) 
	{
		 try
		 {
			 FreelyJSON AFreelyJSON =  new FreelyJSON(this , PreferenceManager.getDefaultSharedPreferences(this));
			 if (AFreelyJSON.isWebServiceSetup() && AMSDataTable!=null)
			 {
			   for (int i=0; i<=AMSDataTable.Rows().size()-1; i++)
       	       {    
			    List<DataColumn> AColumns = AMSDataTable.Rows().get(i).getColumns();
			    long lID=Long.parseLong(AColumns.get(AMSDataTable.getColumnIndex("_id")).getValue().toString());
           	    Long.parseLong(AColumns.get(AMSDataTable.getColumnIndex("DocKey")).getValue().toString());
           	    String sDeviceID = AColumns.get(AMSDataTable.getColumnIndex("DeviceID")).getValue().toString();
           	     if (lID > -1)
   	   		     {
           	    	ByteArrayOutputStream stream = new ByteArrayOutputStream();
    				Bitmap bmImg =null;
    				try{
       	   			byte[] arrBytes = (byte[])AColumns.get(AMSDataTable.getColumnIndex("Signature")).getValue();
        			// A missing or undecodable signature leaves bmImg null, so an upload request
        			// is still sent, just without an image string.
        			bmImg = BitmapFactory.decodeByteArray(arrBytes, 0, arrBytes.length); 
       	   		    }catch(Exception ex)
       	   			{
       	   		 
       	   			}
       	   			
       	   		    String imgString = "";
    				if (bmImg!=null)
    				{
    				   bmImg.compress(Bitmap.CompressFormat.JPEG,80, stream);
    				   byte[] byteArray = stream.toByteArray();
    				   imgString = Base64.encodeToString(byteArray, Base64.DEFAULT);
    				}
    				try
    				{
    			     FreelyUploadImage AIFUploadImage = new FreelyUploadImage();
    			     AIFUploadImage.setDocKey(lID);
    			     AIFUploadImage.setColumnName("Signature");
    			     AIFUploadImage.setTableName(PlugIns_SK);
    			     AIFUploadImage.setDeviceID(sDeviceID);
    			     if (imgString.length()>0)
    			     AIFUploadImage.setConvertImage(imgString); 
    			     AFreelyJSON.UploadImageToServer(AIFUploadImage);
    				}catch(Exception e){}
         	     }
			   }   
		     }
						 
			}catch(Exception ex){}
	}

	/**
	 * Selects detail rows whose master belongs to the user, applying the unsynced and date filters
	 * to the master columns, and sends them as JSON. No upload flag is written for detail rows.
	 */
	private void SyncDetail() 
	{
		try
		{
			 FreelyJSON AFreelyJSON =  new FreelyJSON(this , PreferenceManager.getDefaultSharedPreferences(this));
			 boolean bIsWebServiceSetup =AFreelyJSON.isWebServiceSetup();
			 String sClause="Select B.* From %s as A  INNER JOIN %s as B On A.DocKey = B.DocKey Where 1=1 AND upper(A.CreatedAndroidID)=%s ",sSQL="";
			 sClause=String.format(sClause,PlugIns_SK,PlugIns_SKDTL,DatabaseUtils.sqlEscapeString(IngeniousApplication.getLogIn().getUserID().toUpperCase()));
			 if (this.bFilterUnsync)
			 {
				 // This filter reads the master's IsUpload, which is why SyncDataToSQL runs this
				 // method before SyncMaster marks the masters as uploaded.
				 sClause =String.format("%s AND %s", sClause,"ifnull(A.IsUpload,'N') != 'Y'");
			 }
			 if (this.bFilterDate)
			 {
			  sClause =String.format("%s AND A.DocDate>=%s And A.DocDate<=%s",
			  sClause,DatabaseUtils.sqlEscapeString(this.sDateFrom),DatabaseUtils.sqlEscapeString(this.sDateTo));
			 }
			 sSQL = String.format(sClause);
			 SQLLiteDataAdapter ASQLiteDataAdapter = new SQLLiteDataAdapter(new DBConn(this, true),sSQL,PlugIns_SKDTL);
		     ASQLiteDataAdapter.Fill();
		     if (ASQLiteDataAdapter.getDataTable()!=null)
		     {
		     JSONArray objJSONArray = new JSONArray();	
		     for(int i=0; i<=ASQLiteDataAdapter.getDataTable().Rows().size()-1;i++)  
		     {   
		     List<DataColumn> AColumns=  ASQLiteDataAdapter.getDataTable().Rows().get(i).getColumns();
	     	 long lID=Long.parseLong(AColumns.get(ASQLiteDataAdapter.getDataTable().getColumnIndex("_id")).getValue().toString()); 
	    	 if (lID> -1) 
	    	 {
	    		JSONObject objJSONObject = new JSONObject();    
		        for(int iCol=0; iCol<=AColumns.size()-1; iCol++)
		        {
		           String sColName =  AColumns.get(iCol).getColumnName();
		           
		           if (AColumns.get(iCol).getDataType() ==Double.class || AColumns.get(iCol).getDataType() == double.class || AColumns.get(iCol).getDataType() == Double.class
		         	|| AColumns.get(iCol).getDataType() == Float.class)
		           {
		             DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
		             objJSONObject.put(sColName,formatter.format(Convertion.StrToDbl(AColumns.get(iCol).getValue().toString())));
		           }else
		           {
		             objJSONObject.put(sColName, AColumns.get(iCol).getValue());
		           }
		        }
		     	objJSONObject.put("DeviceID",IngeniousApplication.getAndroidID());
				objJSONObject.put("TableName",PlugIns_SKDTL);
				objJSONArray.put(objJSONObject);
	    	 }
		     }
		     
		     if ( objJSONArray.length()>0)
		     {
			  AFreelyJSON.UpdateRecord(objJSONArray); 	
		     }
		     
		   }  
		}catch(Exception ex){throw new RuntimeException(ex);}
	}
	
	/**
	 * Runs detail upload, then master upload, then reloads the list without a date filter; returns
	 * false only if one of these steps throws.
	 */
	private boolean SyncDataToSQL()
	{
		try
		{   
			this.SyncDetail();
			this.SyncMaster();
			this.RetrieveData("", "");
		    return true;
		}catch(Exception ex){ Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		    return false;}
	}
	
	  @Override
	 public boolean onContextItemSelected(android.view.MenuItem item)
	  {
		  // Handles Print: on a Bluetooth connection it prints to the POS printer, otherwise it
		  // builds and opens a PDF. Every path returns true.
		  AdapterView.AdapterContextMenuInfo info =(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		  if (info!=null)
		  {
			  if (info.position > -1)
			  {
			   String menuItemName = menuItems[item.getItemId()];
			   String docNo=ARecord.get(info.position).getDocNo();
			   long docKey=ARecord.get(info.position).getDocKey();
			   if (menuItemName.toUpperCase().equals("Print".toUpperCase()))
			   {
				
				 
 				boolean bConnect = BluetoothUtil.connectBlueTooth(getBaseContext());
			    if (bConnect) 
			    {
     			try 
				{
				  BitmapFactory.Options opts =  new BitmapFactory.Options();  
				  opts.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
				  opts.inDensity=DisplayMetrics.DENSITY_DEFAULT;   
				  String sClause = "Select * From %s Where 1=1 And DocKey = '%s'",sSQL="";
				  DBConn conn = new DBConn(this,true);
			      sSQL =String.format(sClause,"PlugIns_SK", docKey);
			      
			      SQLLiteDataAdapter  ASQLLiteDataAdapter = new SQLLiteDataAdapter(conn,String.format(sSQL),"PlugIns_SK");
			      ASQLLiteDataAdapter.Fill();
			      
			      DataTable ABranchTable=null;
			      if (ASQLLiteDataAdapter.getDataTable()!=null)
			      {
			      if ( ASQLLiteDataAdapter.getDataTable().Rows().size()>0)
			      {
				    try
				    {
					// Looks up the branch by the document's DebtorCode and BranchCode; if that
					// fails, ABranchTable stays null and printing still goes ahead.
					String sBranchCode = ASQLLiteDataAdapter.getDataTable().Rows().get(0).Items("BranchCode").toString();      
					String sBranchCodeSQL = "Select *  From Branch Where 1=1 And aCCnO = '%s' anD BranchCode='%s'";    
					sBranchCodeSQL = String.format(sBranchCodeSQL,ASQLLiteDataAdapter.getDataTable().Rows().get(0).Items("DebtorCode").toString(),sBranchCode);
					SQLLiteDataAdapter ASQLLiteDataAdapterBranch = new SQLLiteDataAdapter(conn,String.format(sBranchCodeSQL),"Branch");
					ASQLLiteDataAdapterBranch.Fill();
					ABranchTable = ASQLLiteDataAdapterBranch.getDataTable(); 
				    }catch(Exception ex){}
					
			      }
			      }
				  
			      try
				  {  
				   String sQuery = String.format("Select * From Freely_Android_Report WHERE DocType='%s' And IsDefault='Y'","SK");   
				   SQLLiteDataAdapter ASQLLiteDataAdapter4 = new SQLLiteDataAdapter(conn,String.format(sQuery),"Freely_Android_Report");
				   ASQLLiteDataAdapter4.Fill();
				   DataTable ATable4 = ASQLLiteDataAdapter4.getDataTable();
				   if (ATable4!=null)
				   {
					 String sLINEBYTESIZE="32" ,ING_SortBy="",ING_FontSize="";   
					 // If several default SK report rows exist, the last one's settings win. A row
					 // with an empty ING_LineByteSize keeps 32, so "" gives 32 and "48" gives 48.
					 for(int d=0; d<=ATable4.Rows().size()-1; d++)  
					 {  
						try
						{
					      List<DataColumn> objDeliveryColumns = ATable4.Rows().get(d).getColumns(); 
					      ING_SortBy = objDeliveryColumns.get(ATable4.getColumnIndex("ING_SortBy")).getValue().toString();
					      ING_FontSize = objDeliveryColumns.get(ATable4.getColumnIndex("ING_FontSize")).getValue().toString();
						  // line byte size is only read when sort and font size were read
						  try
						  {
						    sLINEBYTESIZE = objDeliveryColumns.get(ATable4.getColumnIndex("ING_LineByteSize")).getValue().toString();
   		                    sLINEBYTESIZE = sLINEBYTESIZE.length()==0?"32" : sLINEBYTESIZE;
						  }catch(Exception ex){}
						}catch(Exception ex){}
					 }
					 
					 try
					 {
					    FreelyReportPOS1.setLineByteSize(Integer.parseInt(sLINEBYTESIZE));
					 }catch(Exception ex){}
					  
					sClause = "Select B.*,0 as AutoNumber From PlugIns_SK as A  LEFT JOIN PlugIns_SKDTL as B On A.DocKey = B.DocKey Where 1=1 And B.DocKey = '%s'";    
				    sSQL =String.format(sClause,docKey);
				    // Detail lines are ordered by the report's ING_SortBy column only when it is
				    // set; otherwise the database order is used.
				    if (ING_SortBy.length()>0)
				    sSQL = sSQL + String.format(" Order by B.%s",ING_SortBy);
				    
				    SQLLiteDataAdapter ASQLLiteDataAdapter2 = new SQLLiteDataAdapter(conn,String.format(sSQL),"PlugIns_SKDTL");
				    ASQLLiteDataAdapter2.Fill();
				    DataTable ADataTable2 = ASQLLiteDataAdapter2.getDataTable(); 
				    	
					// A second read of the same detail rows, ordered by TaxRate descending and
					// then TaxType, is fed to TaxSummary to build the per-tax totals printed with
					// the document.
					sClause = "Select B.*,0 as AutoNumber From PlugIns_SK as A  LEFT JOIN PlugIns_SKDTL as B On A.DocKey = B.DocKey Where 1=1 And B.DocKey = '%s' ";    
					sClause=sClause + "order By TaxRate Desc, TaxType";
					sSQL =String.format(sClause,docKey);
					
					SQLLiteDataAdapter ASQLDataAdapterTaxSummary = new SQLLiteDataAdapter(conn,String.format(sSQL),"PlugIns_SKDTL");
					ASQLDataAdapterTaxSummary.Fill();
					DataTable ADataTableTaxSummary =ASQLDataAdapterTaxSummary.getDataTable();
					TaxSummary ATaxSummary = new TaxSummary(conn);
					if (ADataTableTaxSummary!=null)
					{
					  ATaxSummary.CalculateTaxSummary(ADataTableTaxSummary);
					  ATaxSummary.getTaxSummary();
					}
					
					
					String sDocType="SK",sAuthorise="";
					// The printer font size is changed only when the report row gives one;
					// otherwise FreelyReportPOS1 keeps its current setting.
					if (ING_FontSize.length()>0)
					{
					 FreelyReportPOS1.setFontSize(Integer.parseInt(ING_FontSize));
					}
					
					FreelyReportPOS1.SummitReport1(getBaseContext(),ASQLLiteDataAdapter.getDataTable(),
					ADataTable2,ATaxSummary.getTaxSummary(),ABranchTable,sDocType, sAuthorise); 
					return true;
					
				   }else
				   {
				    Toast.makeText(this, "Delivery Order Report Not Found!", Toast.LENGTH_LONG).show();
					return true;
				   }
				  
				}catch (Exception e){ Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show(); }

				}catch (Exception e) 
				{
				   Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				}else
				{
				  // Without a Bluetooth printer, the document is rendered as a PDF instead.
				  GeneratePDFReport(docNo,docKey);
				}
				
			   }
			  }
		  }
		  
		 return true;
	  }
	  
	 /**
	  * Sends the master row (JSONType "Master") and its detail rows (JSONType "Detail")
	  * unformatted through UpdateRecord, then asks PrintDocument2 for a file and opens it with a
	  * PDF viewer.
	  */
	 private void GeneratePDFReport(String docNo, long docKey) 
	  {
		  try
		  {
			  FreelyJSON AFreelyJSONFreelyUltis = new FreelyJSON(this.getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()));
			  JSONArray objJSONArray = new JSONArray();
			  JSONArray objJSONDetailArray = new JSONArray();
			  String sClause = "Select * From %s Where 1=1 And DocKey = '%s'";
		      String sSQL =String.format(sClause,"PlugIns_SK", docKey);
		      SQLLiteDataAdapter ASQLiteDataAdapter = new SQLLiteDataAdapter(new DBConn(this, true),String.format(sSQL),"PlugIns_SK");
		      ASQLiteDataAdapter.Fill();
			  if (ASQLiteDataAdapter.getDataTable()!=null)
			  {
			  for(int i=0; i<=ASQLiteDataAdapter.getDataTable().Rows().size()-1;i++)  
		      {   
			  List<DataColumn> AColumns=  ASQLiteDataAdapter.getDataTable().Rows().get(i).getColumns();
			  long lID=Long.parseLong(AColumns.get(ASQLiteDataAdapter.getDataTable().getColumnIndex("_id")).getValue().toString()); 
			  if (lID> -1) 
			  {
	              JSONObject objJSONObject= new JSONObject();
	              for(int iCol=0; iCol<=AColumns.size()-1; iCol++)
	              {
	                 String sColName = AColumns.get(iCol).getColumnName();
	                 objJSONObject.put(sColName, AColumns.get(iCol).getValue());
	              } 
	              objJSONObject.put("DeviceID",IngeniousApplication.getAndroidID());
	              objJSONObject.put("TableName","PlugIns_SK");
	              objJSONObject.put("JSONType","Master");
	              objJSONArray.put(objJSONObject);
			  }
		      } 
			  }
      	     // The master array is sent even when it is empty; the detail array is sent only when
      	     // its query produced a table.
      	     AFreelyJSONFreelyUltis.UpdateRecord(objJSONArray);
		    
      	     sClause = "Select B.* From %s as A  LEFT JOIN %s as B On A.DocKey = B.DocKey Where 1=1 And B.DocKey = '%s'";
		     sSQL = String.format(sClause,"PlugIns_SK","PlugIns_SKDTL",docKey);
		     SQLLiteDataAdapter ASQLiteDataAdapter2 = new SQLLiteDataAdapter(new DBConn(this, true),String.format(sSQL),"PlugIns_SKDTL");
		     ASQLiteDataAdapter2.Fill();
		    
		     if (ASQLiteDataAdapter2.getDataTable()!=null)
		     {
	         for(int i=0; i<=ASQLiteDataAdapter2.getDataTable().Rows().size()-1;i++)  
	         {   
			 List<DataColumn> AColumns=  ASQLiteDataAdapter2.getDataTable().Rows().get(i).getColumns();
			 long lID=Long.parseLong(AColumns.get(ASQLiteDataAdapter2.getDataTable().getColumnIndex("_id")).getValue().toString()); 
			 if (lID> -1) 
			 {
			      JSONObject objJSONObject= new JSONObject();
			      for(int iCol=0; iCol<=AColumns.size()-1; iCol++)
			      {
			        String sColName = AColumns.get(iCol).getColumnName();
			        objJSONObject.put(sColName, AColumns.get(iCol).getValue());
			      } 
			      objJSONObject.put("DeviceID",IngeniousApplication.getAndroidID());
			      objJSONObject.put("TableName","PlugIns_SKDTL");
			      objJSONObject.put("JSONType","Detail");
			      objJSONDetailArray.put(objJSONObject);
			 }
			 } 
		     AFreelyJSONFreelyUltis.UpdateRecord(objJSONDetailArray);
	         }
	      
		 // Spaces are removed from the document number before it is passed on, so "SK 0001"
		 // becomes "SK0001".
		 Uri ANewUri = Uri.fromFile(AFreelyJSONFreelyUltis.PrintDocument2(docNo.replace(" ", ""),"PlugIns_SK",docKey));
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.setDataAndType(ANewUri, "application/pdf");
	     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(intent);
		  }catch(Exception ex){}
		  
	  }
	 /*
	  * Dialog
	  */
	
	@Override
	public void onActivityResult(int KeyCode, int ResultCode, Intent AIntent) 
	{
		 super.onActivityResult(KeyCode, ResultCode, AIntent);
		 try
		 {
			// Request codes are the ordinals of IngeniousDialogResult, matching the value passed
			// to ShowDialog. Returning from the entry form reloads the list without a date filter.
			if (KeyCode ==Enumeration.IngeniousDialogResult.StockTakeEntry.ordinal())
		    {
			   this.RetrieveData("", "");
		    }else
		    if (KeyCode ==Enumeration.IngeniousDialogResult.DocumentSortEntry.ordinal())
		    {
			  if (ResultCode==RESULT_OK)
			  {
				this.sSortField=AIntent.getStringExtra("SortField").toString();
				this.sAscField=AIntent.getStringExtra("AscField").toString();
				// A new sort keeps the current date range.
				this.RetrieveData(sDateFrom, sDateTo);
			  }
		    }else
		    if (KeyCode ==Enumeration.IngeniousDialogResult.FilterInqiryDialog.ordinal())
		    {
		      if (ResultCode==RESULT_OK)
	  	      {
		       // Stores the upload parameters, then asks for confirmation; the YES answer reaches
		       // onClick(DialogInterface) and runs SyncDataToSQL with these values.
		       this.bFilterDate = AIntent.getStringExtra("FilterDate").toString().equals("Y");
		       this.bFilterUnsync = AIntent.getStringExtra("FilterUnsync").toString().equals("Y");
			   this.sDateFrom = AIntent.getStringExtra("DateFrom").toString();
			   this.sDateTo = AIntent.getStringExtra("DateTo").toString();
			   this.AButton =  Enumeration.IngeniousMessageBoxButtons.Sync;
			   new AlertDialog.Builder(this)
			   .setMessage(getString(R.string.AppConfrimToSyncToAutoCount))
			   .setTitle(getString(R.string.DialogShortTitle))
			   .setPositiveButton("YES", this)
			   .setNegativeButton("NO", this)
			   .show();
	  	      }
		   }else
		   if (KeyCode ==Enumeration.IngeniousDialogResult.FilterGridDialog.ordinal())
		    {
			   if (ResultCode==RESULT_OK)
		  	   {
		        this.sDateFrom = AIntent.getStringExtra("DateFrom").toString();
				this.sDateTo = AIntent.getStringExtra("DateTo").toString();
				this.sIsShowAllRecord=AIntent.getStringExtra("IsShowAllRecord").toString();
				// Show-all clears both dates, saves them and reloads everything. Otherwise the
				// filter is saved and applied only when both dates are given; with one date
				// missing, nothing is saved or reloaded.
				if ( this.sIsShowAllRecord.equals("Y"))
				{
				  this.sDateFrom="";
				  this.sDateTo="";
			      this.CommitFilterRecord();
				  this.RetrieveData(this.sDateFrom,this.sDateTo);
				}else
				{
				  if ((this.sDateFrom.length()>0 && this.sDateTo.length()>0))
				  {
				  this.CommitFilterRecord();
				  this.RetrieveData(this.sDateFrom,this.sDateTo);
				  }
				}
				
				// The label is set from the in-memory dates, so any empty date shows "(All
				// Record(s) Show)".
				if (this.sDateFrom.length()>0 && this.sDateTo.length()>0)
			    {
			    	this.lblFilltering.setText(String.format("DateFrom >=%s And DateTo<=%s",this.sDateFrom,this.sDateTo) );
			    }else
			    {
			    	this.lblFilltering.setText("(All Record(s) Show)");
			    }
	  	       }
		    }
		 }catch(Exception ex){} 
	}
	
	/**
	 * Writes the current dates and show-all flag to their three Registry rows by RegID. It depends
	 * on GetFilterRecord having created those rows, since an update of a missing row changes
	 * nothing.
	 */
	private void CommitFilterRecord()
    {
 	   try
 	   {
	      String sSQL = String.format("Update %s Set %s=? Where %s=?",
		  "Registry", "RegValue","RegID");
		  SQLiteStatement insertStatement = this.DBSetting.SQLLiteDB().compileStatement(sSQL);
		  insertStatement.bindString(1,this.sDateFrom);
		  insertStatement.bindLong(2, Long.parseLong(this.RegID_0));
		  insertStatement.executeInsert();
		  
		  String sSQL1 = String.format("Update %s Set %s=? Where %s=?",
		  "Registry", "RegValue","RegID");
		  insertStatement = this.DBSetting.SQLLiteDB().compileStatement(sSQL1);
		  insertStatement.bindString(1,this.sDateTo);
		  insertStatement.bindLong(2, Long.parseLong(this.RegID_1));
		  insertStatement.executeInsert();
		  
		  String sSQL2 = String.format("Update %s Set %s=? Where %s=?",
		  "Registry", "RegValue","RegID");
		  insertStatement = this.DBSetting.SQLLiteDB().compileStatement(sSQL2);
		  insertStatement.bindString(1,this.sIsShowAllRecord);
		  insertStatement.bindLong(2, Long.parseLong(this.RegID_2));
		  insertStatement.executeInsert();
 	   }catch(Exception ex){}
	}
	
	private void GetSyncCount() 
	{
		try 
		{
 			// Counts every PlugIns_SK row marked uploaded, with no user or date filter, unlike the
 			// list and total.
 			String sClauseSQL="Select Count(*) as SyncCount From %s Where 1=1 and  ifnull(IsUpload,'N') = 'Y' ";
			String sSQL=String.format(sClauseSQL,PlugIns_SK);
			SQLLiteDataAdapter ASQLDataAdapterTaxSummary = new SQLLiteDataAdapter(new DBConn(this, true),sSQL);
            ASQLDataAdapterTaxSummary.Fill();
            
            for(int i=0; i<=ASQLDataAdapterTaxSummary.getDataTable().Rows().size()-1;i++)  
            {   
		      List<DataColumn> arrColumns =  ASQLDataAdapterTaxSummary.getDataTable().Rows().get(i).getColumns();
		      String sSyncCount=arrColumns.get(0).getValue().toString();
		      this.txtTotalRecordSync.setText(sSyncCount);    
            }
			
		}catch(Exception ex) {}
		
	}
	
	/**
	 * Shared handler for both confirmation dialogs; which == -1 is
	 * DialogInterface.BUTTON_POSITIVE, the YES button.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
	  try
	  {
		 if (AButton == Enumeration.IngeniousMessageBoxButtons.Delete)
		 {
			  if (gvPosition > -1 && which==-1)
			  {
			     if (gvPosition>-1)
				 {
				    // The id comes from the adapter item at the remembered swipe position, and the
				    // record is deleted through StockTakeCommand under this form's document type.
				    long lid = ((StockTakeRecord)this.gvRecord.getAdapter().getItem(gvPosition)).getId();
	                DBConn DB = new DBConn(this ,true);
	                new StockTakeCommand(DB,DocType()).DeleteRecord((int)lid);
	                Toast.makeText(this, this.getString(R.string.AppDeleteSucess), Toast.LENGTH_SHORT).show();
	                this.RetrieveData("","");
				 }
			  }
			  // A delete dialog always returns here, so its answer can never fall through to the
			  // upload branch below.
			  return;
		 }
	  }catch(Exception ex)
	  { ex.getMessage(); 
	    return;
	  }
	  
	  try
	  {
		 if (which== -1)
		 { 
		   // On a successful upload, RESULT_OK is set so the screen that opened this one is told
		   // when it closes.
		   if (this.SyncDataToSQL())
    	   {
                Toast.makeText(this, getString(R.string.AppSyncSucess), Toast.LENGTH_LONG).show();
	    	    this.setResult(RESULT_OK );
    	   }
		 } 
	  }catch(Exception ex){}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) 
	{
		if (position < 0)
	    return; 
		
		try
		{
			// Opens the entry form in Edit mode for the tapped record; on return, onActivityResult
			// reloads the list.
			StockTakeRecord ASARecord =   ARecord.get(position);
			IngeniousIntentForm dialog = new IngeniousIntentForm(frmStockTakeBrw.this, frmSKEntry.class);
			dialog.setDocMode (Enumeration.DocumentMode.Edit);
			dialog.setDocType(DocType());
			dialog.setID(ASARecord.getId());
			dialog.ShowDialog(Enumeration.IngeniousDialogResult.StockTakeEntry);
		}catch(Exception ex){ System.out.print(ex.getMessage()); }
	}
	
	@Override
	public void onClick(View v)
	{
		// Opens the filter dialog with the current dates and show-all flag; its result is handled
		// in the FilterGridDialog branch of onActivityResult.
		if (v.getId()==R.id.CS_lblFilltering)
		{
		  IngeniousIntentForm filterGridDialog = new IngeniousIntentForm(frmStockTakeBrw.this, frmFilterGridDialog.class);
		  filterGridDialog.setDocMode(Enumeration.DocumentMode.Append);
		  filterGridDialog.setDocType(this.DocType());
		  filterGridDialog.putExtra("DateFrom", this.sDateFrom);
		  filterGridDialog.putExtra("DateTo", this.sDateTo);
		  filterGridDialog.putExtra("IsShowAllRecord", this.sIsShowAllRecord);
		  filterGridDialog.ShowDialog(Enumeration.IngeniousDialogResult.FilterGridDialog);
		}
	}
	
}
