/*
 * Loads one debtor, whose account number comes from getDocType, and shows it in four tab
 * activities. onCreate first sends a SQL query to the remote service through FreelyJSON. Each
 * returned row is copied into a DebtorRecord built on an empty local Debtor row, and that row's
 * UDF values and outstanding documents are then added. When the service returns null, the debtor
 * is read from the on-device SQLite table instead. Contacts are fetched remotely into a list, and
 * the static fields are all filled before CreateTab adds the tabs.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.Debtor.DebtorContactRecord;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorOutstandingRecord;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseTabForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmTabDebtor extends IngeniousBaseTabForm implements DialogInterface.OnClickListener {
	/**
	 * Set to null at the start of onCreate; it then holds the last debtor row read, remote or
	 * local, and stays null when nothing is found.
	 */
	public static DebtorRecord DebtorRecord;
	/**
	 * Rebuilt empty in every onCreate and filled only from the remote Contact query; the local
	 * fallback path adds no contacts.
	 */
	public static List<DebtorContactRecord> DebtorContactListRecords ;
	/**
	 * Emptied at the start of onCreate and filled in GetOutstandingRecord, which runs only for
	 * debtor rows the server returns.
	 */
	public static List<DebtorOutstandingRecord> DebtorOutstandingRecords;
	/**
	 * Created in onCreate and reused by GetOutstandingRecord, so that method only works once
	 * onCreate has assigned it.
	 */
	FreelyJSON AService;
	/**
	 * Captions double as tab specs; onCreate picks each tab's activity by matching these strings
	 * case-insensitively, so a caption with no matching branch gets no tab.
	 */
	private String[] tabs={"Debtor Information","Contact","Outstanding Invoice","User Defined Field"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every exception in this body lands in the empty catch at the end, so a failure at any
		// step ends the load silently, with only the tabs added so far.
		try{
			super.onCreate(savedInstanceState);	
			this.getActionBar().setDisplayHomeAsUpEnabled(true);
			this.getActionBar().setHomeButtonEnabled(true);			
        	this.setTheme(R.style.Sherlock___Theme_Light);         
	        setTitle("Debtor");			
			DebtorRecord=null;
			DebtorContactListRecords  = new ArrayList<DebtorContactRecord>();
			DebtorOutstandingRecords = new ArrayList<DebtorOutstandingRecord>();
			String accNo= this.getDocType();			
			// Quotes in the account number are doubled, so A'B becomes AccNo='A''B'.
			String sql= 	String.format("Select  * From Debtor WHERE 1=1 And AccNo='%s'",QuoteSQL(accNo));		
			AService= new FreelyJSON(getBaseContext(), PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
			JSONArray jsonArray = AService.PostSQLAsJSON(new FreelySQLQuery(sql));			
			// A null result sends control to the local SQLite fallback; an empty array instead
			// means the server knows no such debtor and shows the not-found dialog.
			if(jsonArray!=null)
			{			
				final int json_length = jsonArray.length();
				if(jsonArray.length()>0){
					// Only the schema of this query is used: FillSchema gives NewRow a row with
					// the local Debtor columns, including any UDF_ columns, to hold the remote
					// values.
					sql= 	String.format("Select  * From Debtor Where AccNo='' Order By AccNo");
					SQLLiteDataAdapter ASQLAdapter;
					ASQLAdapter=new SQLLiteDataAdapter(new DBConn(this,true), sql, "Debtor");
					ASQLAdapter.FillSchema();
					DataTable aDataTable = ASQLAdapter.getDataTable();
					for (int i = 0; i <= (json_length - 1) ; i=i+1) {
						final JSONObject c = (JSONObject) jsonArray.get(i);
						DataRow aRow = aDataTable.NewRow();
						DebtorRecord= new DebtorRecord(aRow);
						// getString throws when a key is missing, which abandons the whole load
						// through the outer catch; only MultiPrice below is guarded.
						String  AccNo = c.getString("AccNo").toString();
						String    CompanyName = c.getString("CompanyName").toString();						
						String Desc2 = c.getString("Desc2").toString();
						String Address1 = c.getString("Address1").toString();
						String Address2 =  c.getString("Address2").toString();
						String Address3 = c.getString("Address3").toString();
						String Address4 = c.getString("Address4").toString();
						String DeliverAddr1= c.getString("DeliverAddr1").toString();
						String DeliverAddr2= c.getString("DeliverAddr2").toString();
						String DeliverAddr3= c.getString("DeliverAddr3").toString();
						String DeliverAddr4= c.getString("DeliverAddr4").toString();
						String   IsGroupCompany=c.getString("IsGroupCompany").toString(); 
						String   IsActive=c.getString("IsActive").toString();
						String   Phone1=c.getString("Phone1").toString();
						String   Phone2=c.getString("Phone2").toString();
						String   PriceCategory=c.getString("PriceCategory").toString();
						String   DebtorType=c.getString("DebtorType").toString();
						String MultiPrice="";
						// MultiPrice may be absent from the server row; this inner catch falls
						// back to an empty string so the load continues.
						try{
							  MultiPrice=c.getString("MultiPrice").toString();
						}catch(Exception  AException){
							   MultiPrice="";
						}
						DebtorRecord.setAccNo(AccNo);
						DebtorRecord.setCompanyName(CompanyName);
						DebtorRecord.setDesc2(Desc2);
						DebtorRecord.setAddress1(Address1);
						DebtorRecord.setAddress2(Address2);
						DebtorRecord.setAddress3(Address3);
						DebtorRecord.setAddress4(Address4);
						DebtorRecord.setDeliverAddr1(DeliverAddr1);
						DebtorRecord.setDeliverAddr2(DeliverAddr2);
						DebtorRecord.setDeliverAddr3(DeliverAddr3);
						DebtorRecord.setDeliverAddr4(DeliverAddr4);
						// Flags arrive as text: only exactly "T" gives true; "F", "t" or any other
						// value gives false.
						DebtorRecord.setGroupCompany(IsGroupCompany.equals("T")?true:false);
						DebtorRecord.setActive(IsActive.equals("T")?true:false);
						DebtorRecord.setPriceCategory(PriceCategory);
						DebtorRecord.setDebtorType(DebtorType);
						DebtorRecord.setPhone1(Phone1);
						DebtorRecord.setPhone2(Phone2);
						DebtorRecord.setMultiPrice(MultiPrice);						 
						// Writes into DebtorRecord's master row, so it must follow this row's
						// field setters and cannot run before DebtorRecord is assigned.
						this.GetDebtorUDFField(c);						
						// Each call replaces DebtorOutstandingRecords, so with several server rows
						// only the last account's documents remain.
						this.GetOutstandingRecord(AccNo);								
					}
				}else {
					//No Debtor Record
					 AlertDialog.Builder builder = new AlertDialog.Builder(this); 
					 String AMessage= String.format( "Debtor Record Not Found In Database!");						
					// show does not block, so the Contact query and tab creation below still run;
					// the YES button reaches onClick, which finishes the activity.
					builder.setMessage(AMessage)
						       .setTitle(this.getString(R.string.DialogShortTitle))						       
						       .setPositiveButton("YES", this)				       
						       .show();
				}				
			}else {
				// Local fallback: Fill loads the actual rows, not just the schema; UDF values and
				// outstanding documents are not fetched on this path.
				String sql1= 	String.format("Select * From Debtor Where 1=1 AND AccNo='%s'",QuoteSQL(accNo));
				SQLLiteDataAdapter ASQLAdapter;
				ASQLAdapter=new SQLLiteDataAdapter(new DBConn(this,true), String.format(sql1), "Debtor");
				ASQLAdapter.Fill();
				if (ASQLAdapter.getDataTable()!=null){
					for (int i = 0; i <= (ASQLAdapter.getDataTable().Rows().size()-1); i=i+1){						
						DebtorRecord=new DebtorRecord(ASQLAdapter.getDataTable().Rows().get(i));
					}
				}
			}		
						
			//Contact
			 sql= 	String.format("Select  * From Contact WHERE 1=1 And AccNo='%s'",QuoteSQL(accNo));		
			 // The contact lookup runs whichever way the debtor was loaded, and even when no
			 // debtor was found.
			 AService= new FreelyJSON(getBaseContext(), PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
			 jsonArray = AService.PostSQLAsJSON(new FreelySQLQuery(sql));			
			if(jsonArray!=null)
			{		
				// This inner try keeps a contact failure from skipping tab creation; a bad row
				// ends the loop, keeping the contacts already added.
				try{	
					final int json_length = jsonArray.length();
					if(jsonArray.length()>0){
						sql= 	String.format("Select  * From Contact WHERE AccNo= '' Order By AccNo");
						SQLLiteDataAdapter ASQLAdapter;
						ASQLAdapter=new SQLLiteDataAdapter(new DBConn(this,true), sql, "Contact");	
						ASQLAdapter.FillSchema();
						DataTable aDataTable = ASQLAdapter.getDataTable(); 
						for (int i = 0; i <= (json_length - 1) ; i=i+1) {
							final JSONObject c = (JSONObject) jsonArray.get(i);		
							DataRow aRow = aDataTable.NewRow();
							String  AccNo = c.getString("AccNo").toString();
							String  Name = c.getString("Name").toString();
							String  Department = c.getString("Department").toString();
							String  Title = c.getString("Title").toString();
							String  MobilePhone = c.getString("MobilePhone").toString();
							String  DirectPhone = c.getString("DirectPhone").toString();
							String  DirectFax = c.getString("DirectFax").toString();
							String  EmailAddress = c.getString("EmailAddress").toString();
							String  IMAddress = c.getString("IMAddress").toString();
							DebtorContactRecord ARecord= new DebtorContactRecord(aRow);							
							ARecord.setAccNo(AccNo);
							ARecord.setName(Name);
							ARecord.setDepartment(Department);
							ARecord.setTitle(Title);
							ARecord.setMobilePhone(MobilePhone);
							ARecord.setDirectPhone(DirectPhone);
							ARecord.setDirectFax(DirectFax);
							ARecord.setEmailAddress(EmailAddress);
							ARecord.setIMAddress(IMAddress);						
							DebtorContactListRecords.add(ARecord);									
						}		
					}
				} catch(Exception AException){
					
				}			
			}
			//Create Tab
			for (String astring : tabs)
			{
				// Captions are compared case-insensitively against the same literals as in tabs,
				// so a reworded caption must be changed in both places.
				if(astring.toUpperCase().equals("Debtor Information".toUpperCase())){
					CreateTab(frmDebtorMaster.class,astring,astring,R.drawable.enter);
				}else if(astring.toUpperCase().equals("Contact".toUpperCase())){
					CreateTab(frmDebtorContactTab.class,astring,astring,R.drawable.enter);
				}else if(astring.toUpperCase().equals("Outstanding Invoice".toUpperCase())){
					CreateTab(frmDebtorOutstanding.class,astring,astring,R.drawable.enter);
				}else if(astring.toUpperCase().equals("User Defined Field".toUpperCase())){
					CreateTab(frmDebtorUDFTab.class,astring,astring,R.drawable.enter);
				}	
					
			}
		}catch(Exception AException){			
		}		
	}
	// Escapes single quotes so a value can be embedded in a quoted SQL literal
	private String QuoteSQL(String AValue) {
		// Null passes through, and String.format then embeds the text null in the query.
		return AValue == null ? null : AValue.replace("'", "''");
	}
	/**
	 * Reads the UDF definitions for the Debtor table from the local database in Seq order, copies
	 * them into an in-memory DataTable, then for each FieldName reads key UDF_<FieldName> from the
	 * server row and stores it in the master column of the same name; for FieldName Colour that is
	 * key and column UDF_Colour. A missing key or column skips only that field.
	 */
	private void GetDebtorUDFField(JSONObject AJsonObject) {
		try{
			DBConn adb = new DBConn(this,true);
			SQLiteDatabase  db = adb.SQLLiteDB();		
			String InfoSQL = String.format("Select TableName,FieldName,Seq,FieldType,Caption From UDF Where TableName=? Order by Seq");
			Cursor cursor = db.rawQuery(InfoSQL, new String[]{"Debtor"});
			if(cursor!=null){
				// The cursor is advanced in the finally below, so a row that fails to copy is
				// skipped while the cursor stays in step with i.
				cursor.moveToFirst();
				if (cursor.getCount()>0) {
					DataTable UDFTable=new DataTable("UDF");
					UDFTable.AddColumn(new DataColumn("TableName", String.class));
					UDFTable.AddColumn(new DataColumn("FieldName", String.class));
					UDFTable.AddColumn(new DataColumn("Seq",  Integer.class));
					UDFTable.AddColumn(new DataColumn("FieldType", String.class));
					UDFTable.AddColumn(new DataColumn("Caption", String.class));										
					for (int i = 0; i <= (cursor.getCount()-1); i=i+1){
						try{
							DataRow aDataRow = UDFTable.NewRow();							
							aDataRow.getColumns().get(UDFTable.getColumnIndex("TableName")).setValue(cursor.getString(0));
							aDataRow.getColumns().get(UDFTable.getColumnIndex("FieldName")).setValue(cursor.getString(1));
							aDataRow.getColumns().get(UDFTable.getColumnIndex("Seq")).setValue(cursor.getInt(2));
							aDataRow.getColumns().get(UDFTable.getColumnIndex("FieldType")).setValue(cursor.getString(3));
							aDataRow.getColumns().get(UDFTable.getColumnIndex("Caption")).setValue(cursor.getString(4));						                 
							UDFTable.Rows().add(aDataRow);		
						}catch(Exception AExp){							
						}finally{
							cursor.moveToNext();
						}				
					}				
					//Update
					if(UDFTable.Rows().size()>0){
						for (int i = 0; i <= (UDFTable.Rows().size() - 1); i=i+1){
							// Read from the in-memory table built above, not from the cursor,
							// which is already past its last row here.
							String  ColumnName=(( (UDFTable.Rows().get(i)).getColumns().get(UDFTable.getColumnIndex("FieldName")))).getValue().toString();
							try{						
								String UDFValue= AJsonObject.getString(String.format("%s_%s","UDF", ColumnName));							
								(DebtorRecord.getMasterRow().getColumns().get( DebtorRecord.getMasterRow().getColumnIndex(String.format("%s_%s","UDF", ColumnName)))).setValue(UDFValue);		
							}catch(Exception AException)	{							
							}
						}				
					}							
				} //No Row Return
			}			
		}catch(Exception AException){			
		}
	}
	/**
	 * Fills DebtorOutstandingRecords with the account's uncancelled invoices and debit notes whose
	 * Outstanding is above zero, ordered by DocNo, as returned by the remote service.
	 */
	private void GetOutstandingRecord(String AccNo) {
		// Reset first, so an empty AccNo or a null reply leaves an empty list rather than an
		// earlier account's documents.
		DebtorOutstandingRecords=new ArrayList<DebtorOutstandingRecord>();
		if(AccNo.length()>0){
			// Combines ARInvoice rows tagged DocType IN and ARDN rows tagged DN, each joined to
			// Debtor and Currency; the account and Outstanding filters are applied in the outer
			// select appended to it.
			String ASQLStr="With AResult as {SELECT A.DocKey, A.DocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'IN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding, B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID FROM ARInvoice A INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode  WHERE  A.Cancelled = 'F'  UNION ALL   SELECT A.DocKey, A.DocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'DN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding, B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID FROM ARDN A  INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode    WHERE  A.Cancelled = 'F'    } ";
			String sql= String.format("Select * From AResult Where DebtorCode='%s' AND Outstanding > 0 Order By DocNo",QuoteSQL(AccNo)); 
			String Info= String.format("Select  * From Debtor WHERE 1=1 ",AccNo);
			SQLLiteDataAdapter ASQLAdapter;
			ASQLAdapter=new SQLLiteDataAdapter(new DBConn(this,true), Info, "Debtor");
			ASQLAdapter.FillSchema();
			DataTable aDataTable = ASQLAdapter.getDataTable();				
			// The common table expression and the outer select are joined into one statement sent
			// to the remote service.
			final FreelySQLQuery aSQL=new FreelySQLQuery(ASQLStr +  sql);
			JSONArray jsonArray = AService.PostSQLAsJSON(aSQL);
			if(jsonArray!=null)
			{
				final int json_length = jsonArray.length();
				if(json_length>0){					
					for (int i = 0; i <= (json_length - 1); i=i+1)	{
						try{
							final JSONObject c = (JSONObject) jsonArray.get(i);
							DebtorOutstandingRecord aRecord=new DebtorOutstandingRecord();
							aRecord.setDocNo(c.getString("DocNo"));
							aRecord.setCurrencyCode(c.getString("CurrencyCode"));
							aRecord.setCurrencySymbol(c.getString("CurrencySymbol"));		
							aRecord.setOutstanding(c.getDouble("Outstanding"));
							aRecord.setDocType(c.getString("DocType"));
							String Date=c.getString("DocDate");								
							// DocDate is parsed only in the yyyy-MM-dd'T'HH:mm:ss layout; any
							// other layout leaves the date unset but still keeps the record.
							if (Date.length()>0){
								try{
									DateFormat origFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"); 
									try {
										aRecord.setDocDate(origFormatter.parse(Date));
									} catch (Exception e) {
										System.out.print(e.getMessage());
									}
								}catch (Exception Ex){										
								}										
							}
							DebtorOutstandingRecords.add(aRecord);	
						}catch(Exception AException)	{									
							// A row that fails to read ends the loop, keeping the records added
							// before it.
							break;
						}													
					}
				}
			}
		}
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try {		
			DataBinding();
			item.getItemId();
			// Any menu item closes the form
			this.finish();	
		}	catch (Exception Ex){
			Toast.makeText(this, String.valueOf(Ex.getMessage()), Toast.LENGTH_LONG).show();
		}			
		// Passes the item to onOptionsItemSelected after the form has already been told to finish.
		return super.onOptionsItemSelected(item); 
	}
	/**
	 * Starts the given tab activity with this form's DocMode and DocType, so every tab receives
	 * the same account number; an error here drops only this tab.
	 */
	private void CreateTab(Class SourceClass, String spec,String Caption,int IconRes)  {	
		try{
		IngeniousIntentForm intent;
		 intent =new IngeniousIntentForm(this, SourceClass);
		 intent.setDocMode(this.getDocMode());
		 intent.setDocType(this.getDocType());
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       TabHost.TabSpec newTab = getTabHost().newTabSpec(spec);		
           newTab.setIndicator(Caption, getResources().getDrawable(IconRes));
           newTab.setContent(intent);		
           getTabHost().addTab(newTab);
		}catch (Exception Ex){			
		}		
   }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The only dialog using this listener is the not-found one, so closing it always ends the
		// form.
		finish();		
	}
}
