/*
 * Runs one delivery-order entry screen. It creates or loads a single order through
 * DeliveryOrderCommand and keeps it in the static DeliveryOrderRecord. The user picks a debtor,
 * adds, scans, restores or deletes detail lines, and saves. Child forms open through
 * IngeniousIntentForm with a request code, and onActivityResult branches on that code to refresh
 * labels or rebuild the list through RetrieveData, which also recomputes totals. Every YES/NO
 * dialog built here shares one listener, and the AButton field, set just before each dialog is
 * shown, decides what a press means. Lines kept from an unsaved entry live in a scan record per
 * doc type; on a new order they are offered for restore, and they are removed after a save or a
 * discarded close.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.cytato.freely.i_invoice.BarCode.BarCodeUlti;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.DAL.DeliveryOrder.DeliveryOrderCommand;
import com.cytato.freely.i_invoice.DAL.DeliveryOrder.DeliveryOrderRecord;
import com.cytato.freely.i_invoice.DAL.DeliveryOrderDetail.DeliveryOrderDetailAdapter;
import com.cytato.freely.i_invoice.DAL.DeliveryOrderDetail.DeliveryOrderDetailRecord;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.DAL.ScanRecord.ScanRecordCommand;
import com.cytato.freely.i_invoice.DAL.ScanRecord.ScanRecordRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenu;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuCreator;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuItem;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The form is its own listener for dialogs, view clicks, swipe-menu items and list-item clicks, so
 * each handler below branches on a view id, a request code or AButton instead of using separate
 * listener objects.
 */
public class frmDOEntry extends IngeniousBaseForm implements DialogInterface.OnClickListener,
														   View.OnClickListener,
														   SwipeMenuListView.OnMenuItemClickListener,
														   AdapterView.OnItemClickListener,
														   OnRowColumnChangedArgs {

	
	//Public Static Delivery Order Record contain the data that have been changed
	//******************************************************************//
    public static DeliveryOrderRecord DeliveryOrderRecord;
  //******************************************************************//	
	public DeliveryOrderCommand ADeliveryOrderCommand = null;
	
	
	/**
	 * Active detail lines in display order, rebuilt by RetrieveData and handed to the list
	 * adapter. onItemClick and the range-set update index into it, so its positions match the list
	 * only until the next rebuild.
	 */
	List<DeliveryOrderDetailRecord> DeliveryOrderDetailRecords = null;
	

	/**
	 * Turns scanned text into result rows in onActivityResult; it is created near the end of
	 * onCreate with the command's connection.
	 */
	private BarCodeUlti ABarCodeUlti  = null;
	/**
	 * Checked in Save: a user without the edit-posted right cannot save an uploaded order opened
	 * in Edit mode.
	 */
	AppAccessRight AppRight = null;
	
	
	TextView txtDebtorCode;
	TextView txtCompanyName;
	Button btnRangeSet;
	Button btnPriceHistory;
	Button btnSignature;
	Button btnSave;
	Button btnBarCode;
	Button btnAdd;
	
	SwipeMenuListView gvRecord;
	TextView txtSubTotal;
	TextView txtTax;
	TextView txtNetTotal;
	
	/**
	 * Filled from the Android_UseMultiPrice device setting. When true, the debtor label shows the
	 * code and multi-price joined by a dash.
	 */
	private boolean bUseMultiPrice=false;
	/**
	 * These three flags are filled by getModule and decide which item-entry form the add button
	 * opens; each is true only for the exact setting value "Y".
	 */
	boolean bAndroid_IsVandingMachine=false;
    boolean Android_IsZeroTax = false;
    boolean IsEnableDigitalCatelog=false;

    TextView  txtBranchCode=null;
    /**
     * Connection used for the item and default tax-type lookups after a barcode scan.
     */
    DBConn DBSetting;

    /**
     * Footer area under the list; a tap opens the footer form.
     */
    RelativeLayout RelSOFooter=null;
	
	/**
	 * Meaning of the next button press in the shared dialog listener. With None, presses do
	 * nothing there, so each message-only dialog sets it to None first.
	 */
	Enumeration.IngeniousMessageBoxButtons AButton=Enumeration.IngeniousMessageBoxButtons.None;
    TextView  txtDiscount=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  try
	  {
		
		// The layout is set before super.onCreate. The controls used later in this method are
		// assigned only in InitComponent, which this method does not call itself.
		setContentView(R.layout.activity_frm_doentry2);
		
		super.onCreate(savedInstanceState);
		if (getSupportActionBar()!=null) {
			   getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			   getSupportActionBar().setDisplayShowTitleEnabled(true);
		 }
		

		   ViewStub stub = (ViewStub) findViewById(R.id.header);
		   setTitle("Delivery Order Entry");
		   AppRight = new AppAccessRight();
		   
		   // Only "Y" turns multi-price display on; any other value, including an empty one,
		   // leaves it off.
		   bUseMultiPrice =  IngeniousApplication.GetAndroidDeviceSetting("Android_UseMultiPrice").toString().equals("Y");
		   // The debtor row is clickable and opens debtor selection through onClick(View).
		   TableRow tblRow = (TableRow) findViewById(R.id.SO_drDebtor);			
			 tblRow.setOnClickListener(this);
		   
		   //******************************************************************//	
			//Set The Screen Form Type Before Process Any Action
		    setDocType("DO");
			//******************************************************************//	
		   DBSetting = new DBConn(this,true);
		   // DocType() must already return "DO" here, because the command is built for that type
		   // and later uses it for every record call.
		   ADeliveryOrderCommand = new DeliveryOrderCommand(new DBConn(this,true),DocType());
	       //If Doc Mode is Append Then Create a New Record
		   if (DocMode()==Enumeration.DocumentMode.Append) { 
		       	   //******************************************************************//				       	
		       	   //Create A Blank Delivery Order Record
		           ADeliveryOrderCommand.ClearData();
		       	   // ClearData runs first so that AddNewRecord starts from an empty data set
		       	   // rather than from one left by an earlier record.
		       	   DeliveryOrderRecord = ADeliveryOrderCommand.AddNewRecord();
		       	   //Set The Default Sales Location
		       	   DeliveryOrderRecord.setSalesLocation(IngeniousApplication.getLocation());
		       	   //******************************************************************//
		   } else {
			    //******************************************************************//				       	
			    //Retrieve The Delivery Order Record From Ingenious DB
		    	DeliveryOrderRecord = ADeliveryOrderCommand.EditRecord(ID());
		    	
				//******************************************************************//
		    	RetrieveData();
		    }
		   

		   
		   //If Doc Mode is Append Then Show The Possible Next Doc No
		  if (DocMode()==Enumeration.DocumentMode.Append) {

			   // Placeholder text until a debtor is chosen; the debtor form's result replaces it.
			   txtDebtorCode.setText("Please Select A Debtor."); 
			   txtCompanyName.setText("");
			   
			   txtBranchCode.setText("");
						    
			   Date NowDate =  new Date();
			   SimpleDateFormat myFormat = new SimpleDateFormat(IngeniousApplication.getDateFormat() );
			   String nowAsString = myFormat.format(NowDate);		    
			   txtBranchCode.setText(DeliveryOrderRecord.getSalesLocation());
			   
			   // The header shows the number the helper would produce for today. No Commit happens
			   // here, so the counter is only advanced when Save commits a number.
			   DocumentNoHelper doc_helper = new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this),Enumeration.DocumentFormat.DeliveryOder);
			   setHeader(String.format("Possible Next No:\n(%s)",doc_helper.GenerateDocumentNo(new Date())), false , false);
		
			   try {

				   // A scan record for this doc type holds lines kept from an earlier unsaved
				   // entry. When one exists, the user is asked whether to copy those lines into
				   // the new order.
				   ScanRecordCommand  ScanCmd = new ScanRecordCommand(new DBConn(this,true),DocType());
					if (ScanCmd.hasRecord(DocType())) {
			          new AlertDialog.Builder(this)
			          .setMessage("Do You Want Change To Restore Last Entry Record?")
			          .setTitle(this.getString(R.string.DialogShortTitle))
			          .setPositiveButton("YES",
			        	new DialogInterface.OnClickListener() {
			        	  public void onClick(DialogInterface dialog,
					          int whichButton) {
					      	      ScanRecordCommand  ScanCmd = new ScanRecordCommand(new DBConn(frmDOEntry.this,true),DocType());
								   
					      	      // Stored lines are looked up by doc type alone, not by any
					      	      // document key.
					      	      ScanRecordRecord ScanRecord = ScanCmd.EditRecord(DocType());
								   
								   if (ScanRecord.getDetailTable().Rows().size()>0) {
									    
										for(int i=0; i<=ScanRecord.getDetailTable().Rows().size()-1 ; i++) {
											
										 // Each stored row becomes a new detail row on the current
										 // order. ItemCode, UOM and Description are copied as
										 // text, and Qty, UnitPrice and SubTotal are parsed with
										 // Convertion.StrToDbl.
										 DeliveryOrderDetailRecord DetailRecord =DeliveryOrderRecord.NewDetail();
												
								    	 DataRow dr = ScanRecord.getDetailTable().Rows().get(i);										
												
								    	 String ScanItemCode="";
								 		 String ScanUOM="";
								 		 String ScanDescription="";				
								    	 Double ScanQty=0.00;		
								    	 Double ScanUnitPrice=0.00;
								    	 Double ScanSubTotal=0.00;
											
								    			ScanItemCode=dr.getColumns().get(dr.getColumnIndex("ItemCode")).getValue().toString();
								    			ScanUOM=dr.getColumns().get(dr.getColumnIndex("UOM")).getValue().toString();
								    			ScanDescription=dr.getColumns().get(dr.getColumnIndex("Description")).getValue().toString();
								    			ScanQty=Convertion.StrToDbl(dr.getColumns().get(dr.getColumnIndex("Qty")).getValue().toString());	
								    			ScanUnitPrice=Convertion.StrToDbl(dr.getColumns().get(dr.getColumnIndex("UnitPrice")).getValue().toString());
								    			ScanSubTotal=Convertion.StrToDbl(dr.getColumns().get(dr.getColumnIndex("SubTotal")).getValue().toString());

								    			DetailRecord.setItemCode(ScanItemCode);
								    			DetailRecord.setDescription(ScanDescription);
								    			DetailRecord.setUOM(ScanUOM);
								    			DetailRecord.setQty(ScanQty);
								    			DetailRecord.setUnitPrice(ScanUnitPrice);
								    			DetailRecord.setSubTotal(ScanSubTotal);
								    			// The line's subtotal is recomputed from quantity,
								    			// price, discount and tax, so the stored SubTotal is
								    			// overwritten whenever recalculation succeeds.
								    			RecalculateDetail(DetailRecord);
										
										// Totals are summed over every active detail row, read
										// through SalesOrderDetailRecord. A row whose subtotal
										// cannot be read is skipped completely, while a failing
										// taxable amount only leaves that tax out. For example,
										// rows of 10.00 and 5.50 give a total of 15.50.
										Double SO_Total = 0.00;
										Double SO_Tax = 0.00;
										
										   for (DataRow drx : DeliveryOrderRecord.getDetailTable().Rows()) {
												SalesOrderDetailRecord rec;
												try {//skip deleted & detached detail
													if (drx.DataRowState() == Enumeration.DataRowState.Deleted ||
													   drx.DataRowState() == Enumeration.DataRowState.Detached ){
														continue;
													}
													rec = new SalesOrderDetailRecord(drx,Enumeration.DocumentMode.None,null);
													Double.valueOf(rec.getSubTotal());
													SO_Total = SO_Total + rec.getSubTotal();
													
												  } catch (Exception e) {
													continue;
												  }
													try {
														SO_Tax = SO_Tax + rec.getTaxableAmt();
													} catch (Exception e2) {
													}
												} 
												DeliveryOrderRecord.setTotal(SO_Total);
												DeliveryOrderRecord.setTax(SO_Tax);
					    		
					    		// RetrieveData rebuilds the list and labels and recomputes Total
					    		// and Tax on the record from the same rows.
					    		RetrieveData();
										}
					   
					   	   }
					   }}).setNegativeButton("NO",
						new DialogInterface.OnClickListener() {

						    public void onClick(DialogInterface dialog,
								int which) {
						    	// Declining the restore deletes the stored lines for this doc
						    	// type, so the prompt does not come back on the next new order.
						    	DeleteKIV(); 
						    	
						    }
					    }).show();
					}
			}catch(Exception ex) {
			    	int i=ex.getMessage().length();
		}
		 
		  }else {
		   //Display Data On Form
           txtDebtorCode.setText(DeliveryOrderRecord.getDebtorCode().toString());	
           // In edit mode the loaded debtor code, name and branch are shown, and the header
           // carries the doc number plus the doc date in the app's date format.
           txtCompanyName.setText(DeliveryOrderRecord.getDebtorName().toString());
           txtBranchCode.setText(DeliveryOrderRecord.getSalesLocation().toString());
		   SimpleDateFormat myFormat = new SimpleDateFormat(IngeniousApplication.getDateFormat());
		   String nowAsString = myFormat.format(DeliveryOrderRecord.getDocDate()); 
		   setHeader(DeliveryOrderRecord.getDocNo().toString() + "\n" + nowAsString, false , false);
		  }
		    
		    // The barcode helper shares the command's connection, so scan lookups read the same
		    // database as the order.
		    ABarCodeUlti = new BarCodeUlti(ADeliveryOrderCommand.getDBConn());

		    
			//Default Sales Account 
			if ((IngeniousApplication.getDefaultSalesAcc().toString().length()>0) && 
				(DocMode()==Enumeration.DocumentMode.Append)) {
				 	// This applies only to a new order with a configured default sales account.
				 	// The debtor and sales agent are preset and, if the debtor exists locally, its
				 	// name, invoice and delivery addresses, area code and price category are
				 	// copied onto the order.
				 	String DefaultDebtor =IngeniousApplication.getDefaultSalesAcc().toString();
				 	String SalesAgent =IngeniousApplication.getSalesAgent().toString();
				 	
	        	 	DeliveryOrderRecord.setDebtorCode(DefaultDebtor);
	        	 	DeliveryOrderRecord.setSalesAgent(SalesAgent);
					if (DefaultDebtor.length()>0) {
	        	    	       
						 // SqlEscape doubles any single quote in the account code before it is
						 // placed inside the quoted literal.
						 String SQLQry=String.format("Select * From Debtor Where 1=1 AND AccNo='%s'", SqlEscape(DefaultDebtor));
						 SQLLiteDataAdapter DAdapter = new SQLLiteDataAdapter(new DBConn(this,true), String.format(SQLQry), "Debtor");
				         DAdapter.Fill();
				         DataTable DebtorDT =  DAdapter.getDataTable();
				         if (DebtorDT!=null) {
				        	 // Only the first matching row is used. If nothing matches, the order
				        	 // keeps only the preset code and agent.
				        	 if (DebtorDT.Rows().size()-1>=0) {
				        		 DebtorRecord DebtorRecord = new DebtorRecord(DebtorDT.Rows().get(0)); 
				        		 
				 	        	 DeliveryOrderRecord.setDebtorName(DebtorRecord.getCompanyName().toString());		
				 	        	 DeliveryOrderRecord.setInvAddr1(DebtorRecord.getAddress1().toString());		
				 	        	 DeliveryOrderRecord.setInvAddr2(DebtorRecord.getAddress2().toString());		
				 	        	 DeliveryOrderRecord.setInvAddr3(DebtorRecord.getAddress3().toString());		
				 	        	 DeliveryOrderRecord.setInvAddr4(DebtorRecord.getAddress4().toString());	
				 	        	
				 	        	
				 	        	 DeliveryOrderRecord.setDeliverAddr1(DebtorRecord.getDeliverAddr1().toString());	
				 	        	 DeliveryOrderRecord.setDeliverAddr2(DebtorRecord.getDeliverAddr2().toString());	
				 	        	 DeliveryOrderRecord.setDeliverAddr3(DebtorRecord.getDeliverAddr3().toString());	
				 	        	 DeliveryOrderRecord.setDeliverAddr4(DebtorRecord.getDeliverAddr4().toString());	
				 	        	
				 	        	 DeliveryOrderRecord.setAreaCode(DebtorRecord.getAreaCode().toString());	
				 	             DeliveryOrderRecord.setPriceCategory(DebtorRecord.getPriceCategory().toString());			
				 	        	 
				        		 // AreaCode, PriceCategory and DisplayTerm are also written
				        		 // directly into the master row's columns. DisplayTerm has no
				        		 // setter call in this form, so this is where it gets filled.
				        		 DataRow dr = DeliveryOrderRecord.getMasterRow();	
				 	        	  int idx = dr.getColumnIndex("AreaCode");
				 	        	  dr.getColumns().get(idx).setValue(DebtorRecord.getAreaCode());
				 	        	  idx = dr.getColumnIndex("PriceCategory");
				 	        	  dr.getColumns().get(idx).setValue(DebtorRecord.getPriceCategory());
				 	        	  
				 	        	  idx = dr.getColumnIndex("DisplayTerm");
				 	        	  dr.getColumns().get(idx).setValue(DebtorRecord.getDisplayTerm());
				 	        	 
				 	        	 txtDebtorCode.setText(DeliveryOrderRecord.getDebtorCode().toString());	
				 	        	 txtCompanyName.setText(DeliveryOrderRecord.getDebtorName().toString());	
				        	 }
				         }
					}
    		}
	    
	  }catch(Exception ex){
		  // Any failure during setup is shown as a plain message. With AButton set to None, the Ok
		  // press does nothing more.
		  AButton = Enumeration.IngeniousMessageBoxButtons.None;
		  new AlertDialog.Builder(this)
		  .setMessage(ex.getMessage())
		  .setTitle(this.getString(R.string.DialogShortTitle))
		  .setPositiveButton("Ok", this)
		  .show();
		  
	  }
	 
	   
   }
	
	
	/**
	 * Removes the stored pending lines for this doc type if there are any. Failures are swallowed,
	 * so callers carry on whether or not the delete happened.
	 */
	private void DeleteKIV() {

		 try {
		    ScanRecordCommand  ScanCmd = new ScanRecordCommand(new DBConn(this,true),DocType());
		    if (ScanCmd.hasRecord(DocType())) {
		    	ScanCmd.DeleteRecord(DocType());
		    }
		 }catch (Exception ex) {
		}
	
	}	   
    /**
     * Reads the device flags that choose the item-entry form; it is called at the end of
     * InitComponent.
     */
    private void getModule() {
        bAndroid_IsVandingMachine=IngeniousApplication.GetAndroidDeviceSetting("Android_IsVandingMachine").toString().equals("Y");
        Android_IsZeroTax=IngeniousApplication.GetAndroidDeviceSetting("Android_IsZeroTax").toString().equals("Y");
        IsEnableDigitalCatelog=IngeniousApplication.isIsDigitalCatelog();
    }
    
   /**
    * Back never closes the form directly. The save prompt decides, and finish happens from its
    * handler.
    */
   @Override
   public void onBackPressed() {
	    PromptSaveDialog(true);
   }

   
    /**
     * Rebuilds the visible detail list from the order's detail table and recomputes totals. It is
     * called after every change to detail rows and after most child forms return.
     */
    private void RetrieveData() {
		Double SO_Total = 0.00;
		Double SO_Tax = 0.00;
    	try {
    		
    		
    		// Numbering starts at 1 and counts active rows only, so deleted or detached rows leave
    		// no gaps. For example, rows that are active, deleted, active are shown as 1 and 2.
    		DeliveryOrderDetailRecords=new ArrayList<DeliveryOrderDetailRecord>(); 
    		int numbering=1;
    		for (DataRow dr : DeliveryOrderRecord.getDetailTable().Rows()) {
    			
    			 try {//skip deleted & detached detail
    				if (dr.DataRowState() == Enumeration.DataRowState.Deleted ||
				       dr.DataRowState() == Enumeration.DataRowState.Detached ) {
					  continue;
    				}
    				// A row that fails to convert is left out of both the list and the totals
    				// without any message.
    				DeliveryOrderDetailRecord rec = new DeliveryOrderDetailRecord(dr,Enumeration.DocumentMode.None,null);
		    		rec.setNumbering(Integer.valueOf(numbering).toString());
		    		DeliveryOrderDetailRecords.add(rec);
		    		numbering = numbering + 1;
		    		SO_Total = SO_Total + rec.getSubTotal();
		    		SO_Tax = SO_Tax + rec.getTaxableAmt();
    				
    	          } catch (Exception e) {
    	          }
			}
    		// A new adapter over the rebuilt list replaces the old one, so list positions match
    		// DeliveryOrderDetailRecords from here on.
    		gvRecord.setAdapter(new DeliveryOrderDetailAdapter(this, DeliveryOrderDetailRecords));

    		// Total and Tax on the record are overwritten with these sums. The net total shown
    		// below is read back from the record after this point.
    		DeliveryOrderRecord.setTotal(SO_Total);
    		DeliveryOrderRecord.setTax(SO_Tax);
			// Nothing is shown when the footer discount amount is zero or negative. A by-amount
			// discount of 2.00 shows " (-2.00)". A percentage discount with amount 2.00 and
			// parameter "10" shows " (-2.00 @ 10%)".
			if (DeliveryOrderRecord.getFooter1Amt()>0.00){
					DataRow dr2 = DeliveryOrderRecord.getMasterRow();	
					int idx = dr2.getColumnIndex("IsDiscountByAmt");
					// The master row's IsDiscountByAmt column picks which label form is used; only
					// "Y" means by amount.
					if (dr2.getColumns().get(idx).getValue().toString().equals("Y")) {
						//                                            Amt   Param
				   	  txtDiscount.setText(String.format(" (-%.2f)",DeliveryOrderRecord.getFooter1Amt(),DeliveryOrderRecord.getFooter1Param()) );
						
					}else{
				   	  txtDiscount.setText(String.format(" (-%.2f @ %s", DeliveryOrderRecord.getFooter1Amt(),DeliveryOrderRecord.getFooter1Param())+ "%)" );
				   	  
					}
				
			}else{
				txtDiscount.setText("");
			}
    		
        }catch(Exception ex) {
		      // On error the message is shown and the method returns, leaving the total labels as
		      // they were.
		      new AlertDialog.Builder(this)
		      .setMessage(ex.getMessage())
		      .setTitle(this.getString(R.string.DialogShortTitle))
		      .setPositiveButton("YES",this)
		      .show();	    	
		      return;
        }
        
        
        try {
			// Totals are formatted to two decimals with the default locale formatter.
			txtSubTotal.setText(String.format("%.2f", SO_Total));
			txtTax.setText(String.format("%.2f",SO_Tax));
			txtNetTotal.setText(String.format("%.2f", DeliveryOrderRecord.getNetTotal()));
        }catch(Exception x) {
       	
        }
    }
	
	
	
	/**
	 * Looks up every control and wires its listeners. Because it first clears DeliveryOrderRecord,
	 * a record has to be created or loaded after this runs.
	 */
	@Override
	public void InitComponent() {
	   //Delivery Order Record Is Only Cleared Here, Not Created
	  try {
		  DeliveryOrderRecord = null;
	   //Assign all Control to the Appropriate Layout ID
		  txtDebtorCode = (TextView) findViewById(R.id.txtAccNo);
		  txtCompanyName = (TextView) findViewById(R.id.txtCompanyName);
		  txtBranchCode  = (TextView) findViewById(R.id.txtBranchCode);
		 	
		  btnRangeSet = (Button) findViewById(R.id.btnRangeSet);    
		  btnPriceHistory = (Button) findViewById(R.id.btnPriceHistory);    
		  btnSignature = (Button) findViewById(R.id.btnSignature);     
		  btnSave = (Button) findViewById(R.id.btnSave);    
		  btnBarCode = (Button) findViewById(R.id.btnBarCode); 
		  btnAdd = (Button) findViewById(R.id.btnAddDetail);
		  gvRecord= (SwipeMenuListView) findViewById(R.id.gvDetail);
		  txtSubTotal=(TextView) findViewById(R.id.txtSubTotal);
		  txtTax=(TextView) findViewById(R.id.txtTax);
		  txtNetTotal=(TextView) findViewById(R.id.txtNetTotal);

		  
		      RelSOFooter = (RelativeLayout) findViewById(R.id.Rel_SalesFooter);
			  txtSubTotal.setText("0.00");
			  txtTax.setText("0.00");
			  txtNetTotal.setText("0.00");
			  txtDiscount = (TextView) findViewById(R.id.txtDiscount);
			  txtDiscount.setText("");
			 
				//******************************************************************//	
				SwipeMenuCreator creator = new SwipeMenuCreator() {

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
			                // set a icon
			                openItem.setIcon(R.drawable.delete);
			                // add to menu
			                menu.addMenuItem(openItem);
			            }
			        };				
				
			 // The swipe creator builds a single red delete item of width 200. It is index 0 in
			 // every row's menu and is handled in onMenuItemClick.
			 gvRecord.setMenuCreator(creator);
			 gvRecord.setOnMenuItemClickListener(this);
			 gvRecord.setClickable(true);
			 gvRecord.setOnItemClickListener(this);	
			 
			 //************************************//
			  btnAdd.setOnClickListener(this);
			  // The footer area opens the footer form through onClick(View), the same handler as
			  // the buttons.
			  RelSOFooter.setOnClickListener(this);
			  btnBarCode.setOnClickListener(this);
			  btnRangeSet.setOnClickListener(this);
			  btnPriceHistory.setOnClickListener(this);
		      btnSignature.setOnClickListener(this);
			  btnSave.setOnClickListener(this);
			  
			  // The device flags are read last, after all controls have been bound.
			  getModule();
	 
	  }catch(Exception e) {
		  e.getMessage();
	  }
	 
	}
	
	
	
    /**
     * One handler serves every dialog built with this form as listener. AButton, set just before
     * the dialog was shown, selects the branch, and which tells YES apart from the other buttons.
     */
    @Override
	public void onClick(DialogInterface dialog, int which) {
    	
    	// Delete and DeleteDetail both remove the line at gvPosition through DeleteRecord.
    	if (AButton==Enumeration.IngeniousMessageBoxButtons.Delete){
    		if (which==DialogInterface.BUTTON_POSITIVE) {
    			try {
    					DeleteRecord();
    					Toast.makeText(this, this.getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();
    			}catch(Exception ex) {
    				  
    			}
    		}
    	}else if (AButton==Enumeration.IngeniousMessageBoxButtons.DeleteMaster){
    		if (which==DialogInterface.BUTTON_POSITIVE) {
    			try {
    					DeleteMasterRecord();
    					Toast.makeText(this, this.getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();
    			}catch(Exception ex) {
    				  
    			}
    		}
    	}else if (AButton==Enumeration.IngeniousMessageBoxButtons.DeleteDetail){
    		if (which==DialogInterface.BUTTON_POSITIVE) {
    			try {
    					DeleteRecord();
    					Toast.makeText(this, this.getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();
    			}catch(Exception ex) {
    				  
    			}
    		}
    	}else if (AButton==Enumeration.IngeniousMessageBoxButtons.Save){
    		// For the save prompt, YES saves and closes only if Save succeeds; on failure Save
    		// shows its own message and the form stays open. Any other button discards the order:
    		// the pending lines are deleted and the form closes without saving.
    		if (which==DialogInterface.BUTTON_POSITIVE) {
    			if (Save()) {
				    //After Save Exit And Refresh The Remote
				    setResult(RESULT_OK);
    				finish();
    				// The static record is cleared after finish so it does not keep holding the
    				// closed order.
    				DeliveryOrderRecord = null;
    			}
	    		
    			
    		} else{
    			//Discard All Changes And Remove The Temp Record
    			DeleteKIV(); 
    			finish();
    			DeliveryOrderRecord = null;
    		}
    	}     
		
	}

    /**
     * Deletes the stored order by the form's ID, clears the static record, and closes with
     * RESULT_OK so the calling form can refresh.
     */
    private void DeleteMasterRecord() {
    	//Delete The Master Record
    	ADeliveryOrderCommand.DeleteRecord(ID());
    	Toast.makeText(this, this.getString(R.string.AppDeleteSucess), Toast.LENGTH_SHORT).show();
    	DeliveryOrderRecord = null;					    					
		setResult(RESULT_OK);
    	finish();	
		
	}
	/**
	 * Routes each clickable control by view id. Any exception from opening a child form is
	 * swallowed.
	 */
	@Override
	public void onClick(View v) {
		try {
			if (v.getId()==R.id.SO_drDebtor) {
				// Debtor selection opens with this form's mode and type. Its result comes back as
				// SalesDebtorEntry and refreshes the debtor labels.
				IngeniousIntentForm menu = new IngeniousIntentForm(this,frmSalesDebtor.class);
				menu.setDocMode(DocMode());
				menu.setDocType(DocType());
				menu.ShowDialog(Enumeration.IngeniousDialogResult.SalesDebtorEntry);
			}else if (v.getId()==R.id.btnRangeSet) {
					if (DeliveryOrderRecord==null) return ;
					IngeniousIntentForm menu = new IngeniousIntentForm(this,frmRangeSet.class);
					menu.setDocMode(DocMode());
					menu.setDocType(DocType());
					menu.ShowDialog(Enumeration.IngeniousDialogResult.RangeSetEntry);
			}else if (v.getId()==R.id.btnBarCode) {
				if (DeliveryOrderRecord==null) return ;
			    // ************************************************************** //
			    // Use Third Party ZXing Barcode Process
			    IntentIntegrator scanIntegrator = new IntentIntegrator(this);
			    // The scan runs through ZXing's IntentIntegrator with a portrait capture activity.
			    // Its result is parsed in the last branch of onActivityResult.
			    scanIntegrator.setCaptureActivity(frmCaptureActivityPortrait.class);
			    scanIntegrator.setPrompt("Scan a BarCode/QR-Code");
			    scanIntegrator.setCameraId(0);
			    scanIntegrator.setOrientationLocked(false);
			    scanIntegrator.setBeepEnabled(true);
			    scanIntegrator.initiateScan();
			}else if (v.getId()==R.id.btnPriceHistory) {
				if (DeliveryOrderRecord==null) return ;
				IngeniousIntentForm menu = new IngeniousIntentForm(this,frmPriceHistory.class);
				 
				menu.setDocMode(DocMode());
				menu.setDocType(DocType());
				
				menu.putExtra("DebtorCode", DeliveryOrderRecord.getDebtorCode()); 
				// Price history starts three months before the doc date and is passed, together
				// with the debtor code, as a yyyy/MM/dd extra. Calendar.add clamps the day of
				// month, so a doc date on the 31st gives the last day of the target month when
				// that month is shorter.
				SimpleDateFormat mydf = new SimpleDateFormat("yyyy/MM/dd");
				//History starts 3 months before the doc date
				Date DocDate = DeliveryOrderRecord.getDocDate();
				Calendar cal = Calendar.getInstance();
				cal.setTime(DocDate);
				cal.add(Calendar.MONTH, -3);
				Date result = cal.getTime(); 
				menu.putExtra("DocDate", mydf.format(result)); 
				
				menu.ShowDialog(Enumeration.IngeniousDialogResult.SignatureEntry);
			    	    	    	    
			}else if (v.getId()==R.id.btnSave) {
				// Saving from the button also closes the form with RESULT_OK after a success
				// toast.
				if (DeliveryOrderRecord==null) return ;
				if (Save()) {
	    				Toast.makeText(this, this.getString(R.string.AppSaveSucess), Toast.LENGTH_SHORT).show();
	    				//After Save Exit And Refresh The Remote
	    				setResult(RESULT_OK);
	    				finish();
				}	    	    	    			
			}else if (v.getId()==R.id.btnSignature) {		
					if (DeliveryOrderRecord==null) return ;
					IngeniousIntentForm menu = new IngeniousIntentForm(this,frmSignature.class);
					menu.setDocMode(DocMode());
					menu.setDocType(DocType());
					menu.ShowDialog(Enumeration.IngeniousDialogResult.SignatureEntry);
	    	    	    	    
			}else if (v.getId()==R.id.SO_drDocDate) {	
				
			}else if (v.getId()==R.id.btnAddDetail) {	
			     // The digital catalogue takes priority over vending-machine mode. In
			     // vending-machine mode, an order with no debtor falls back to the plain item
			     // selector. With neither flag set, the item selector opens.
			     if (  IsEnableDigitalCatelog  ) {
			 		IngeniousIntentForm menu = new IngeniousIntentForm(this,frmItemDigitalCatelogBrw.class);
					menu.setDocMode(DocMode());
				    menu.setDocType(DocType());
				    menu.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);
			     } else if (bAndroid_IsVandingMachine) {
					if (DeliveryOrderRecord==null) return ;
					if (DeliveryOrderRecord.getDebtorCode().length()==0 ) {
				   		  IngeniousIntentForm menu = new IngeniousIntentForm(this,frmItemSelector.class);
				    		menu.setDocMode(DocMode());
				    		menu.setDocType(DocType());
				    		menu.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);
						
					}else{
						
					 IngeniousIntentForm menu = new IngeniousIntentForm(this,frmVandingMachine.class);
					 	menu.setDocMode(DocMode());
					 	menu.setDocType(DocType());
					 	menu.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);
					}
						
				}else{
					
		    		  IngeniousIntentForm menu = new IngeniousIntentForm(this,frmItemSelector.class);
		    		menu.setDocMode(DocMode());
		    		menu.setDocType(DocType());
		    		menu.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);
					
			  }
			}else if (v.getId() == R.id.Rel_SalesFooter) {	
				// The footer form always opens in Append mode, whatever this form's mode is. Its
				// return triggers RetrieveData regardless of the result code.
				IngeniousIntentForm menu = new IngeniousIntentForm(this,frmSalesOrderFooter.class);
				menu.setDocMode(Enumeration.DocumentMode.Append);
				menu.setDocType(DocType());
				menu.ShowDialog(Enumeration.IngeniousDialogResult.SalesOrderDetailDocument);      
				
			}
							
				
		}catch ( Exception  ex){
			
		}
		
	}

	/**
	 * Handles the action-bar menu inflated in onCreateOptionsMenu; each save-type action needs a
	 * record to be present.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
		    switch (item.getItemId()) {
		    
		         case R.id.IVEdt_btnDelete:{
		            	AButton=Enumeration.IngeniousMessageBoxButtons.DeleteMaster;
						new AlertDialog.Builder(this)
						.setMessage(this.getString(R.string.AppConfrimToDeleteDoc))
						.setTitle(this.getString(R.string.DialogShortTitle))
						.setPositiveButton("YES", this)
						.setNegativeButton("NO", this)
						.show();
		        	 break;
		        }  
		         case R.id.Detail_btnNext:{
			            // Opens date and number entry. On RESULT_OK the header is refreshed from
			            // the record.
			            IngeniousIntentForm menu = new IngeniousIntentForm(this,frmSalesDateEntry.class);
			            menu.setDocMode(DocMode());
			            menu.setDocType(DocType());
			            menu.ShowDialog(Enumeration.IngeniousDialogResult.SalesDocNoEntry);	
	                 	break;
		        }
		        
		         case R.id.IVEdt_btnSave:{
		        	if (DeliveryOrderRecord==null) return false;
		        	if (Save()) {
				        	Toast.makeText(this, this.getString(R.string.AppSaveSucess), Toast.LENGTH_SHORT).show();
			    			//After Save Exit And Refresh The Remote
			    			setResult(RESULT_OK);
			    			finish();
		        	}
		        	break;
		        }
		         // Payment entry opens only after a successful save, and its return rebuilds the
		         // list.
		         case R.id.IVEdt_btnPayment:{
		        	if (DeliveryOrderRecord==null) return false;
		        	
		        	if (Save()) {
		           		    IngeniousIntentForm menu = new IngeniousIntentForm(this,frmCSPayment.class);
		            	    menu.setDocMode(DocMode());
		            	    menu.setDocType(DocType());
		            	    menu.ShowDialog(Enumeration.IngeniousDialogResult.PaymentEntry);	        		
		        	}
	                    	   
		        	break;
		        }
		         case R.id.IVEdt_btnSign:{
		        	if (DeliveryOrderRecord==null) return false;
		        	    IngeniousIntentForm menu = new IngeniousIntentForm(this,frmSignature.class);
	            	    menu.setDocMode(DocMode());
	            	    menu.setDocType(DocType());
	            	    menu.ShowDialog(Enumeration.IngeniousDialogResult.SignatureEntry);	        		
		        	
		        	break;
		        }
		        
		         case R.id.IVEdt_btnBarcode:{
		        	if (DeliveryOrderRecord==null) return false;
				    // ************************************************************** //
				    // Use Third Party ZXing Barcode Process
				    IntentIntegrator scanIntegrator = new IntentIntegrator(this);
				    scanIntegrator.setCaptureActivity(frmCaptureActivityPortrait.class);
				    scanIntegrator.setPrompt("Scan a barcode");
				    scanIntegrator.setCameraId(0);
				    scanIntegrator.setOrientationLocked(false);
				    scanIntegrator.setBeepEnabled(true);
				    scanIntegrator.initiateScan();
				    break;
		        }			        
	    	      // Any other item, including the Up arrow enabled in onCreate, goes through the
	    	      // save prompt just like Back.
	    	      default:
	    	      {
	    	    	  PromptSaveDialog(true);
	      	          return super.onOptionsItemSelected(item);
	    	      }
		    }
		}catch (Exception ex) {
		}
		
		
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Uses the shared document-master menu; its item ids are handled in onOptionsItemSelected.
	 */
	@Override
public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.menu_frm_tab_document_master, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	//Escape Single Quote For SQL String Literal
	private static String SqlEscape(String value) {
		// Doubles single quotes so the value can sit inside a '...' SQL literal; for example,
		// O'Neil becomes O''Neil. A null value stays null.
		return value==null ? null : value.replace("'", "''");
	}
	
	/**
	 * Reports whether the debtor is marked disabled, meaning "T" in UDF_IsDisable. When the remote
	 * service answers, the first non-null row decides, and its value is written back into the
	 * local Debtor table as T or F. Otherwise the local table is read. No row, a null value or any
	 * exception gives false.
	 */
	private boolean IsDisableDebtor(String prDebtorCode) {
		boolean bFlag=false;
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		 FreelyJSON objJSON = new FreelyJSON(this,prefs);
		 String sql = String.format("Select UDF_IsDisable FROM Debtor Where AccNo='%s'",SqlEscape(prDebtorCode));

		             try {
						 if (objJSON.isServiceAlive()) {
				                JSONArray JSON = objJSON.PostSQLAsJSON(new FreelySQLQuery(sql));
				                if (JSON==null) return false;
				                //******************************************//
				                //Loop and retrieve DB Setting data
				                int Length = JSON.length();
				                // Only the first non-null JSON row is read, because the method
				                // returns inside the loop.
				                int JSONRow = Length - 1;
				                 
				                	for (int i = 0; i <= JSONRow; i++){ 
				                	      JSONObject Rec = (JSONObject) JSON.get(i);
				                	      if (Rec==null) {continue;}
				                	          bFlag=Rec.getString("UDF_IsDisable").toString().equals("T");
				                	          //Then Update The Local DB
				                	          DBConn DBS = new DBConn(this,true);
				                	          // The local copy is updated so that later offline
				                	          // checks see the remote value.
				                	          DBS.SQLLiteDB().execSQL(String.format("UPDATE Debtor SET UDF_IsDisable='%s' Where AccNo='%s';", bFlag?"T":"F" ,SqlEscape(prDebtorCode)));
				                	          return bFlag;
				                	}
						        
						 }else{
						    //Select Local Table
						    DBConn DBS = new DBConn(this,true);
					            Cursor debtorCursor = DBS.SQLLiteDB().rawQuery(String.format("Select * From Debtor Where AccNo='%s';",SqlEscape(prDebtorCode)), null);
					            try {
					    	    // A null column value counts as "" and so as not disabled. Only
					    	    // the first row is checked before returning.
					    	    debtorCursor.moveToFirst();
					        	int iCustRow = debtorCursor.getCount();
					        	if (iCustRow>0) {
						     for (int i=0; i<= iCustRow-1;i++){
							        int idx_row = debtorCursor.getColumnIndex("UDF_IsDisable");
							        String DBValue = debtorCursor.getString(idx_row)==null?"":debtorCursor.getString(idx_row) ;
							        bFlag=(DBValue.equals("T"));
							        return bFlag;
							        
							    }
					        	}
					            } finally {
					                // The finally block closes the cursor on every path, including
					                // the early return inside the loop.
					                debtorCursor.close();
					            }
						}
					} catch (Exception e) {
					}


			  return false;
		
		
	}
	
	
	
	/**
	 * Checks run in this order: posted-record edit right in Edit mode, non-empty debtor, debtor
	 * not disabled, then at least one detail row. The first failure shows a message and returns
	 * false. Any exception shows its message and returns false.
	 */
	private boolean Save() {
	    try {
		   if (DeliveryOrderRecord==null) return false;
		   if (!AppRight.IsAndroid_Acc_EditPost()){
			   if ((DocMode()==Enumeration.DocumentMode.Edit) && (DeliveryOrderRecord.isUpload()==true)) {
				   AButton = Enumeration.IngeniousMessageBoxButtons.None;
					new AlertDialog.Builder(this)
					.setMessage(this.getString(R.string.NoAccessRightToEditPostedRecord))
					.setTitle(this.getString(R.string.DialogShortTitle))
					.setPositiveButton("Ok", this)
					.show();
				   
				   return false;
			   }
		   }
		   
		   //Validate Debtor Code
		   if (DeliveryOrderRecord.getDebtorCode().length()==0) {		
				AButton = Enumeration.IngeniousMessageBoxButtons.None;
				new AlertDialog.Builder(this)
				.setMessage(this.getString(R.string.DebtorCantBeEmpty))
				.setTitle(this.getString(R.string.DialogShortTitle))
				.setPositiveButton("Ok", this)
				.show();
				return false;
		   } else if (IsDisableDebtor(DeliveryOrderRecord.getDebtorCode())) {	
				AButton = Enumeration.IngeniousMessageBoxButtons.None;
				new AlertDialog.Builder(this)
				.setMessage(this.getString(R.string.DebtorDisabley))
				.setTitle(this.getString(R.string.DialogShortTitle))
				.setPositiveButton("Ok", this)
				.show();
				
				return false;
		   }

					//Validate Detail item
		   int iActiveRows=0;
		   for (DataRow drChk : DeliveryOrderRecord.getDetailTable().Rows()) {
			   if (drChk.DataRowState() != Enumeration.DataRowState.Deleted &&
			       drChk.DataRowState() != Enumeration.DataRowState.Detached) {
				   iActiveRows++;
			   }
		   }
		   if (iActiveRows==0) {
							
			   // Only rows that are neither Deleted nor Detached are counted.
			   AButton = Enumeration.IngeniousMessageBoxButtons.None;
			   new AlertDialog.Builder(this)
			      .setMessage(this.getString(R.string.NoDetailItem))
			      .setTitle(this.getString(R.string.DialogShortTitle))
			      .setPositiveButton("Ok", this)
			      .show();
			  return false;
								
		   }
		   // A new order that still carries the "<<NEW>>" placeholder gets its number here. The
		   // helper builds it from the doc date, and the value Commit returns is stored as
		   // DocNumber. Because this runs only after every check has passed, a rejected save does
		   // not commit a number, and an edited order is never renumbered.
		   if (DocMode() == Enumeration.DocumentMode.Append) {

               if ("<<NEW>>".equals(DeliveryOrderRecord.getDocNo())) {

               	DocumentNoHelper doc_helper = new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this), Enumeration.DocumentFormat.DeliveryOder);
               	String NewDo = doc_helper.GenerateDocumentNo(DeliveryOrderRecord.getDocDate());
               	int iDocNumber = doc_helper.Commit();
			    DeliveryOrderRecord.setDocNo(NewDo);
			    DeliveryOrderRecord.setDocNumber(iDocNumber);
               }
			    
		   }

		  //Save Record onto Ingenius DB
		   DeliveryOrderRecord.Save();
		   //After Save Then Delete The KIV Record Of This DO
		   DeleteKIV();
		   // Reaching this line means the record was written and its pending lines removed;
		   // callers then set RESULT_OK and finish.
		   return true;
	    }catch(Exception ex) {
		     AButton = Enumeration.IngeniousMessageBoxButtons.None;
		     new AlertDialog.Builder(this)
		      .setMessage(ex.getMessage())
		      .setTitle(this.getString(R.string.DialogShortTitle))
		      .setPositiveButton("Ok", this)
		      .show();
		     return false;
	    }

		 
	}
	
	/**
	 * Sets AButton to Save so that the shared dialog handler saves and closes on YES, and discards
	 * and closes on NO.
	 */
	private void PromptSaveDialog(boolean Cancelable){
		AButton = Enumeration.IngeniousMessageBoxButtons.Save;
		if (Cancelable) { 
		   //Can Cancel Prompt Only Applicable In FormClosing
		   new AlertDialog.Builder(this)
		   .setMessage(this.getString(R.string.AppDoYouWantToSave))
		   .setTitle(this.getString(R.string.DialogShortTitle))
		   .setPositiveButton("YES", this)
		   .setNegativeButton("NO", this)
		   .show();
		}else {
			new AlertDialog.Builder(this)
			.setMessage(this.getString(R.string.AppDoYouWantToSave))
			.setTitle(this.getString(R.string.DialogShortTitle))
			.setPositiveButton("YES", this)
			.setNegativeButton("NO", this)
			.show();
			
		}
	}
	
	/**
	 * Recomputes a line's subtotal from quantity, unit price, discount text and the line's tax
	 * amount. Without a discount: qty 3 × price 2.50 + tax 0.45 = 7.95. With a discount, the gross
	 * 7.50 is rounded to two decimals before IngeniousDiscount.CalcDiscount. If that returns 6.75,
	 * DiscountAmt becomes 0.75 and SubTotal becomes 6.75 + 0.45 = 7.20, rounded to two decimals.
	 * An exception, for example from a null discount, stops the update at the step that failed.
	 */
	private void RecalculateDetail(DeliveryOrderDetailRecord prRecord) {
		try {
            Double lQty=prRecord.getQty();
            Double lUnitPrice=prRecord.getUnitPrice();
            String strDisc = prRecord.getDiscount();
            double SubTotal = 0.00;
            double taxAmt = prRecord.getTax();
            
            if (strDisc.length() > 0  ){
            	// Locale.US keeps the decimal separator a '.', so parseDouble accepts the rounded
            	// text whatever the device locale.
            	SubTotal = IngeniousDiscount.CalcDiscount(Double.parseDouble(String.format(Locale.US, "%.2f",lQty * lUnitPrice)), strDisc );
            	prRecord.setDiscountAmt((lQty * lUnitPrice ) - SubTotal);
            	prRecord.setSubTotal(Convertion.StrToDbl(String.format(Locale.US, "%.2f", SubTotal + taxAmt)));
            }else{

            	// No rounding is applied on this path, so the stored subtotal keeps full double
            	// precision.
            	prRecord.setSubTotal((lQty * lUnitPrice ) + taxAmt );
 
       }
		}catch(Exception ex) {
		 //For Handling Exception So That Calculate Take Any Invalid Format into Consideration	
		}
		
	}	
	/**
	 * Branches on the request code, which is the ordinal of the IngeniousDialogResult value passed
	 * to ShowDialog. Codes that match no branch are tried as a barcode scan result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// Range-set values apply to every line at once and are sent back as two parallel
			// string arrays.
			if (requestCode == Enumeration.IngeniousDialogResult.RangeSetEntry.ordinal()) {
				if (resultCode == RESULT_OK){ 
					 Bundle extras = intent.getExtras();
					 String[] RangeSetList= extras.getStringArray("RangeSetList");
					 String[] RangeSetValueList= extras.getStringArray("RangeSetValueList");
					
				    	 //*********************************************************************//
				    	 //Note				    	
				    	 //Due To "Using Selected Index Data From The DataSet After Retrieve From CursorAdapter
				    	 //Unable To Update (Save to Ingenious DB), SO While Save To DO, Now Only Take The Applicable Code
				    	 //And Process It Here 
				    	 //*********************************************************************//
					      if (RangeSetList.length>0) {
						      for(int i=0 ; i<= RangeSetList.length-1 ; i++) {
							    String key =RangeSetList[i];
							    // Empty keys are skipped, and so is every key when the detail list
							    // has not been built yet.
							    if  (!((key.length()>0) && (DeliveryOrderDetailRecords != null))) {
							    	continue;
								}
									
							    // Each key applies to every active line, compared without regard
							    // to case: "Discount" sets the discount text and "Qty" sets the
							    // quantity. RangeSetValueList[i] holds the value for
							    // RangeSetList[i]. For example, keys {"Qty"} with values {"2"} set
							    // every line to quantity 2 and recompute each subtotal.
							    for(int j=0 ; j<= DeliveryOrderDetailRecords.size()-1 ; j++) {
				 				    
				 				          if (key.toUpperCase().equals("Discount".toUpperCase())) {
				 				    		  String keyValue = RangeSetValueList[i];	
				 				              DeliveryOrderDetailRecords.get(j).setDiscount(keyValue);	
								       }
				 				       
				 				       if (key.toUpperCase().equals("Qty".toUpperCase())) {
				 				    		  String keyValue = RangeSetValueList[i];	
				 				              DeliveryOrderDetailRecords.get(j).setQty(Convertion.StrToDbl(keyValue));	
				 				         }
							      
				 				       // Recalculation runs for every line and key, including keys
				 				       // that neither branch matches.
				 				       RecalculateDetail(DeliveryOrderDetailRecords.get(j));
				 				       
							    }
							    
						     }	
						      // The list and totals are then rebuilt from the detail table.
						      RetrieveData();;	
						 }
					 
				 	}
				}
				
				// The debtor form updates the static record itself, so this branch only refreshes
				// labels. With multi-price on, code "C001" with multi-price "2" shows "C001-2".
				if(requestCode == Enumeration.IngeniousDialogResult.SalesDebtorEntry.ordinal()) {
					   //After Update Of Customer Master "Edit", Only There Is an Need For Refresh on Form Data
						if (resultCode == RESULT_OK){ 
							if (DeliveryOrderRecord!=null){
								if (DeliveryOrderRecord.getDebtorCode().length()==0) {
									txtDebtorCode.setText("Please Select A Debtor."); 
								}else {
									txtDebtorCode.setText(DeliveryOrderRecord.getDebtorCode());	
									if (bUseMultiPrice){
										txtDebtorCode.setText(String.format("%s-%s", DeliveryOrderRecord.getDebtorCode(),DeliveryOrderRecord.getMultiPrice()));
										if (DeliveryOrderRecord.getMultiPrice().toString().length()>0) {
											
										}
									}
								}
								
				        	 	txtCompanyName.setText(DeliveryOrderRecord.getDebtorName());	
				        	 	txtBranchCode.setText(DeliveryOrderRecord.getSalesLocation());
							}
						}		
						
				}else if(requestCode == Enumeration.IngeniousDialogResult.SalesDocNoEntry.ordinal()) {
					if (resultCode == RESULT_OK){ 
						if (DeliveryOrderRecord!=null){
							 
				    	    // The header is first set to the doc number alone and then, when a doc
				    	    // date exists, replaced by the number plus the formatted date.
				    	    setHeader(DeliveryOrderRecord.getDocNo().toString(), false , false);
				    	    if (DeliveryOrderRecord.getDocDate()!=null) {
								   SimpleDateFormat myFormat = new SimpleDateFormat(IngeniousApplication.getDateFormat());
								   String nowAsString = myFormat.format(DeliveryOrderRecord.getDocDate()); 
								   setHeader(DeliveryOrderRecord.getDocNo().toString() + "\n" + nowAsString, false , false);
				    	    }
							 
						}
				 	}		
					
				}else if (requestCode == Enumeration.IngeniousDialogResult.ItemDetailEntry.ordinal()) {
					if (resultCode == RESULT_OK){ 
						if (DeliveryOrderRecord!=null){
							RetrieveData();
						}
					}
				}else if (requestCode == Enumeration.IngeniousDialogResult.SalesOrderDetailDocument.ordinal()) {
	
					// Footer, item-detail and payment returns rebuild the list whatever the result
					// code. Item entry, in the branch above, rebuilds only on RESULT_OK.
					if (DeliveryOrderRecord!=null){
					   RetrieveData();
					}
					
				
				}else if (requestCode == Enumeration.IngeniousDialogResult.InvoiceDetailItemEntry.ordinal()){
					//After Update Of Item Master "Edit", Only There Is an Need For Refresh on Form Data
					if (DeliveryOrderRecord!=null){
					  RetrieveData();
					
					}
				}else if (requestCode == Enumeration.IngeniousDialogResult.PaymentEntry.ordinal()){
					if (DeliveryOrderRecord!=null){
						RetrieveData();
					}
				}else{	
					
		         // parseActivityResult returns null when the request is not a ZXing scan, and that
		         // case goes to the base class. Null contents mean the user cancelled the scan.
		         IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		         if (scanResult != null) 
		         {
		          if (scanResult.getContents() == null) 
		          {
		            Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
		          }
		          else 
		          {	        		  
		        	  
		        	  String ScanRes = scanResult.getContents(); 
		              // Each result row is either an item line, marked by IsItem "Y", or a debtor
		              // reference.
		              DataTable resultDt = ABarCodeUlti.OnBarCodeScan(ScanRes); 
		              
				      if (resultDt.Rows().size()>0) {
				            Toast.makeText(this, "Scanned: " + scanResult.getContents(),
				                   Toast.LENGTH_LONG).show();
							for(int i=0; i<=resultDt.Rows().size()-1 ; i++) {
								
								 DataRow dr = resultDt.Rows().get(i);
								 if (dr.getColumns().get(dr.getColumnIndex("IsItem")).getValue().toString().equals("Y")) {
									 
										   String ScanItemCode="";
								 		   String ScanUOM="";
								 		   String ScanDescription="";				
								    	   Double ScanQty=0.00;		
								    	   Double ScanUnitPrice=0.00;
								    	   Double ScanSubTotal=0.00;
								 		  
											ScanItemCode=dr.getColumns().get(dr.getColumnIndex("ItemCode")).getValue().toString();
							    			ScanUOM=dr.getColumns().get(dr.getColumnIndex("UOM")).getValue().toString();
							    			ScanDescription=dr.getColumns().get(dr.getColumnIndex("Description")).getValue().toString();
							    			ScanQty=Convertion.StrToDbl(dr.getColumns().get(dr.getColumnIndex("Qty")).getValue().toString());	
							    			ScanUnitPrice=Convertion.StrToDbl(dr.getColumns().get(dr.getColumnIndex("UnitPrice")).getValue().toString());
							    			ScanSubTotal=Convertion.StrToDbl(dr.getColumns().get(dr.getColumnIndex("SubTotal")).getValue().toString());
									 	    
							    			// The new line takes item code, UOM, description,
							    			// quantity and price from the scan. Its subtotal is
							    			// quantity × price with no tax or discount; for
							    			// example, 2 × 4.50 = 9.00.
							    			DeliveryOrderDetailRecord rec = DeliveryOrderRecord.NewDetail();
							    			rec.setItemCode(ScanItemCode);
							    			rec.setDescription(ScanDescription);
							    			rec.setUOM(ScanUOM);
							    			rec.setQty(ScanQty);
							    			rec.setUnitPrice(ScanUnitPrice);
							    			rec.setSubTotal((ScanQty * ScanUnitPrice));
							    			

										    	// The tax type is the item's own Taxtype when it is
										    	// non-empty. Otherwise it is the default sales tax
										    	// type (SupplyPurchase 'S', IsDefault 'T'), and
										    	// otherwise "". Both cursors are opened up front and
										    	// closed after the choice is made.
										    	String TaxType="";
										    	Cursor cTaxCursor = DBSetting.SQLLiteDB().rawQuery(String.format("Select Taxtype From Item Where ItemCode='%s'",SqlEscape(rec.getItemCode())), null);
										    	Cursor cDTaxCursor = DBSetting.SQLLiteDB().rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'",rec.getItemCode()), null);


										   		if (cTaxCursor.getCount()>0){
															      cTaxCursor.moveToFirst();
															      TaxType = cTaxCursor.getString(0);
										   		}
										   		// The default sales tax type is used only when the
										   		// item has no tax type. The result is never left
										   		// null.
										   		if (TaxType==null || TaxType.length()==0) {
											   		TaxType = "";

											   		if ((TaxType.length()==0 ) && (cDTaxCursor.getCount()>0) ){
														      cDTaxCursor.moveToFirst();
														      TaxType = cDTaxCursor.getString(0);
											   		}

										   		}
										   		if (TaxType==null ) {
											   		TaxType = "";
										   		}
									   		
										   		cTaxCursor.close();
										   		cDTaxCursor.close();
										   		rec.setTaxType(TaxType);
								 }
								   else{
													    // A debtor row sets the order's debtor from the
													    // local Debtor table when the code is found; an
													    // unknown code changes nothing.
													    String LDebtorCode = dr.getColumns().get(dr.getColumnIndex("DebtorCode")).getValue().toString();


													    if(LDebtorCode.length()>0) {

																 String SQLQry=String.format("Select * From Debtor Where 1=1 AND AccNo='%s'", SqlEscape(LDebtorCode));
																 SQLLiteDataAdapter DAdapter = new SQLLiteDataAdapter(new DBConn(this,true), String.format(SQLQry), "Debtor");
																 DAdapter.Fill();
																 DataTable DebtorDT =  DAdapter.getDataTable();
																 if (DebtorDT!=null) {
																	 if (DebtorDT.Rows().size()-1>=0) {
																		 DebtorRecord DebtorRecord = new DebtorRecord(DebtorDT.Rows().get(0)); 
																  		                DeliveryOrderRecord.setDebtorCode(LDebtorCode);		
																							    			 	DeliveryOrderRecord.setDebtorName(DebtorRecord.getCompanyName().toString());		
																							    			 	DeliveryOrderRecord.setInvAddr1(DebtorRecord.getAddress1().toString());		
																							    			 	DeliveryOrderRecord.setInvAddr2(DebtorRecord.getAddress2().toString());		
																							    			 	DeliveryOrderRecord.setInvAddr3(DebtorRecord.getAddress3().toString());		
																							    			 	DeliveryOrderRecord.setInvAddr4(DebtorRecord.getAddress4().toString());	
																							    			
																							    			 	DeliveryOrderRecord.setDeliverAddr1(DebtorRecord.getDeliverAddr1().toString());	
																							    			 	DeliveryOrderRecord.setDeliverAddr2(DebtorRecord.getDeliverAddr2().toString());	
																							    			 	DeliveryOrderRecord.setDeliverAddr3(DebtorRecord.getDeliverAddr3().toString());	
																							    			 	DeliveryOrderRecord.setDeliverAddr4(DebtorRecord.getDeliverAddr4().toString());	
																							    			
																							    			 	DeliveryOrderRecord.setAreaCode(DebtorRecord.getAreaCode().toString());	
																							    			 	DeliveryOrderRecord.setPriceCategory(DebtorRecord.getPriceCategory().toString());			
	
																											  txtDebtorCode.setText(DeliveryOrderRecord.getDebtorCode().toString());	
																											  txtCompanyName.setText(DeliveryOrderRecord.getDebtorName().toString());	
																						
																					        	//Set Sales Location
																					        	  txtBranchCode.setText(DeliveryOrderRecord.getSalesLocation().toString());
																					        	  // In vending-machine mode a scanned debtor
																					        	  // immediately opens the vending-machine item form.
																					        	  // Returning here skips the rebuild below; it happens
																					        	  // instead when that form comes back with RESULT_OK.
																					        	  if (bAndroid_IsVandingMachine) {
																									 if ( DeliveryOrderRecord == null) { return;}
																										
																										
																										if ((DeliveryOrderRecord.getDebtorCode().length()==0)) {
																											    AButton = Enumeration.IngeniousMessageBoxButtons.None;
																												new AlertDialog.Builder(this)
																												.setMessage(this.getString(R.string.DebtorCantBeEmpty))
																												.setTitle(this.getString(R.string.DialogShortTitle))
																												.setPositiveButton("Ok", this)
																												.show();
																											return ;
																												
																										}else{
																										  
																										  IngeniousIntentForm menu = new IngeniousIntentForm(this,frmVandingMachine.class);
																											menu.setDocMode(DocMode());
																									        menu.setDocType(DocType());
																									        menu.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);
																										}								  
																					        	  }
																		}
																	 }
														}
								 }

							}								
						    
						    
								// One rebuild runs after all result rows have been processed.
								RetrieveData();
				      
	              
				  }else{
	                  // An empty result table means the scanned code matched nothing.
	                  Toast.makeText(this, "Bar Code : " + "[" + scanResult.getContents()+ "]" + " Record Not Found!" ,Toast.LENGTH_LONG).show();	  
				  }
		          }
		         } else{
	              super.onActivityResult(requestCode, resultCode, intent);
		         }
			}
	      }catch (Exception ex) {
	    	     // Errors from any branch are only printed to standard output.
	    	     System.out.print(ex.getMessage());
            } 				
   }

    /**
     * Removes the line at gvPosition. The line's DtlKey is read from the adapter item, every
     * detail-table row with that key is marked deleted, and the list is rebuilt. Walking from the
     * end keeps lower indexes valid even if Delete removes a row from the list.
     */
    private void DeleteRecord() {
 	 try {
		  DeliveryOrderDetailRecord rec = (DeliveryOrderDetailRecord) gvRecord.getAdapter().getItem(gvPosition);
 	
 		 long DtlKey = rec.getDtlKey();
	     for(int i=DeliveryOrderRecord.getDetailTable().Rows().size()-1 ; i>=0;i--) {
		  DataRow dr = DeliveryOrderRecord.getDetailTable().Rows().get(i);
		        int idx = dr.getColumnIndex("DtlKey");
		        // The DtlKey column must parse as a long. A failure ends the loop and skips the
		        // rebuild.
		        long RecordID = Long.parseLong(dr.getColumns().get(idx).getValue().toString());
				 
		        if (RecordID==DtlKey) {
				  DeliveryOrderRecord.getDetailTable().Rows().get(i).Delete();
		        }
	     }
 	 
		        RetrieveData();
		    }catch (Exception ex) {
			ex.getMessage();
    	}
    }

	/**
	 * Opens the tapped line in the item-detail form in Edit mode, identified by its DtlKey cast to
	 * int. That form's return triggers RetrieveData.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position<0) return ;
		try {
			DeliveryOrderDetailRecord rec = DeliveryOrderDetailRecords.get(position);
			IngeniousIntentForm menu = new IngeniousIntentForm(frmDOEntry.this,frmCSItemDetail.class);
			menu.setDocMode(Enumeration.DocumentMode.Edit);
			menu.setDocType(DocType());
			menu.setID((int) rec.getDtlKey());
			menu.ShowDialog(Enumeration.IngeniousDialogResult.InvoiceDetailItemEntry);
		}catch (Exception ex){
			
		}
	}
	
	/**
	 * Position of the line chosen for deletion. onMenuItemClick sets it before the confirmation
	 * dialog, and DeleteRecord reads it when YES is pressed; it is -1 before any swipe.
	 */
	int gvPosition = -1;

	/**
	 * Index 0 is the only swipe item, delete. Returning false closes the menu.
	 */
	@Override
	public boolean onMenuItemClick(final int position, SwipeMenu menu,
			int index) {
		if (index == 0) {
			gvPosition = position;
			AButton=Enumeration.IngeniousMessageBoxButtons.DeleteDetail;
			new AlertDialog.Builder(this)
			.setMessage(this.getString(R.string.AppConfrimToDelete))
			.setTitle(this.getString(R.string.DialogShortTitle))
			.setPositiveButton("YES", this)
			.setNegativeButton("NO", this)
			.show();
		}		
		 
		// false : close the menu; true : not close the menu
		return false;
	}
	
	/**
	 * Required by OnRowColumnChangedArgs; this form takes no action on row or column changes.
	 */
	@Override
	public void OnRowColumnChangedEvgs(Object sender, String ColumnName, int RowIndex) {
		
	}
	
}
