/*
 * Runs the invoice entry screen. It opens or creates one invoice through InvoiceCommand and keeps
 * it in the static InvoiceRecord, where child forms, barcode scans and range-set edits change its
 * detail lines. After each change RetrieveData rebuilds the numbered line list from the live
 * detail rows, sums subtotal and taxable amount into the master record and redraws the footer
 * labels. Every confirmation dialog reports its button to one onClick handler, which reads the
 * AButton field set just before the dialog opened. onCreate offers to copy a scan record stored
 * per document type into a new invoice; declining it, saving or discarding deletes that record.
 */
package com.cytato.freely.i_invoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.cytato.freely.i_invoice.BarCode.BarCodeUlti;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.DAL.Invoice.InvoiceCommand;
import com.cytato.freely.i_invoice.DAL.Invoice.InvoiceDetailAdapter;
import com.cytato.freely.i_invoice.DAL.Invoice.InvoiceRecord;
import com.cytato.freely.i_invoice.DAL.InvoiceDetail.InvoiceDetailRecord;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.DAL.ScanRecord.ScanRecordCommand;
import com.cytato.freely.i_invoice.DAL.ScanRecord.ScanRecordRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.DataRowState;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.DocumentMode;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.IngeniousDialogResult;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.IngeniousMessageBoxButtons;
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
 * Implements the dialog, view click, swipe menu, list item and row change callbacks itself, so
 * every listener registered below is this activity and one method per interface serves all
 * controls of that kind.
 */
public class frmIVEntry extends IngeniousBaseForm  implements
		DialogInterface.OnClickListener, View.OnClickListener, SwipeMenuListView.OnMenuItemClickListener, AdapterView.OnItemClickListener ,OnRowColumnChangedArgs {
	/**
	 * Static, so it outlives this instance and is read as frmIVEntry.InvoiceRecord inside the
	 * dialog callbacks; InitComponent, a closing save or discard, and deleting the invoice set it
	 * back to null.
	 */
	public static InvoiceRecord  InvoiceRecord =null;
	/**
	 * Built in onCreate for the IV document type; it supplies either a blank record or the one
	 * with ID(), and its connection is reused by the barcode helper.
	 */
	public InvoiceCommand  AInvoiceCommand= null;
	TextView txtDebtorCode, txtCompanyName,txtBranchCode,txtSubTotal, txtTax, txtNetTotal;
	Button btnAdd,btnBarCode, btnRangeSet, btnPriceHistory,btnSignature, btnSave;
	SwipeMenuListView gvRecord;
	/**
	 * Live detail lines in display order, rebuilt by RetrieveData; grid positions and range-set
	 * edits index into this list.
	 */
	List<InvoiceDetailRecord> InvoiceRecords =null;
	private BarCodeUlti ABarCodeUlti=null;	
	AppAccessRight AppRight =null;
	/**
	 * Read once in onCreate; when on, the debtor label also shows the invoice's multi-price value.
	 */
	private boolean bUseMultiPrice=false;
	/**
	 * Set by getModule from device settings; only the exact string Y turns a flag on.
	 */
	boolean bAndroid_IsVandingMachine=false;
	boolean Android_IsZeroTax=false;
	boolean IsEnableDigitalCatelog=false;
	
	TextView txtDiscount=null;
	/**
	 * Says which confirmation is open, because every dialog shares onClick(DialogInterface, int);
	 * None makes an Ok click do nothing.
	 */
	IngeniousMessageBoxButtons AButton = IngeniousMessageBoxButtons.None;
	RelativeLayout RelSOFooter =null;	
	
	/**
	 * Row position stored by the swipe menu and read by DeleteRecord once the user confirms; -1
	 * until a swipe happens.
	 */
	int gvPosition=-1;
	
	/**
	 * Loads or starts the invoice and fills the header. A new invoice gets a previewed number, an
	 * offer to restore the stored scan record and the default sales account as debtor; an existing
	 * one shows its debtor, location, number and date. Any exception ends setup silently in the
	 * outer catch.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			// The layout is set before the base onCreate runs; the view fields used below are
			// assigned only in InitComponent, which this class never calls itself.
			setContentView(R.layout.activity_frm_iventry2);
			super.onCreate(savedInstanceState);
			
			// Show the Up button in the action bar.
			if(getSupportActionBar() !=null ){
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(true);		
			}
			
			setTitle("Invoice Entry");
					
			AppRight= new AppAccessRight();	
			
			// Only an exact Y enables the multi-price display used when a debtor is picked.
			bUseMultiPrice= (IngeniousApplication.GetAndroidDeviceSetting("Android_UseMultiPrice").toString().equals("Y")) ?true:false;
					
			TableRow SO_drDebtor = (TableRow) findViewById(R.id.SO_drDebtor);
			SO_drDebtor.setOnClickListener(this);
			
			// The document type is set first because the InvoiceCommand constructor below receives
			// DocType().
			setDocType("IV");
			
			AInvoiceCommand =new InvoiceCommand(new DBConn(this,true),this.DocType());
	
			
			// Append mode clears the command and adds a fresh record stamped with the device's
			// location; any other mode loads the record with ID() and builds the line list at
			// once.
			if(this.DocMode() == DocumentMode.Append ){					
				AInvoiceCommand.ClearData();					
				InvoiceRecord = AInvoiceCommand.AddNewRecord();
				InvoiceRecord.setSalesLocation(IngeniousApplication.getLocation());
			}
			else
			{
				
				 InvoiceRecord = AInvoiceCommand.EditRecord(ID());
				 RetrieveData();
			}
			
			if( this.DocMode() ==DocumentMode.Append){
				txtDebtorCode.setText("Please Select A Debtor.");	
				txtCompanyName.setText("");							
				txtBranchCode.setText("");
				
				SimpleDateFormat dateFormat = new SimpleDateFormat( IngeniousApplication.getDateFormat());

				txtBranchCode.setText(InvoiceRecord.getSalesLocation());
				
				// The number is only generated here for display and not committed; Save generates
				// and commits the real one from the document date.
				DocumentNoHelper docNoHelper = new DocumentNoHelper( PreferenceManager.getDefaultSharedPreferences(this),Enumeration.DocumentFormat.Invoice);
				String possibleDocNo = docNoHelper.GenerateDocumentNo(new Date());					
				
				setHeader(String.format("Possible Next No:\n(%s)",possibleDocNo),false,false);	
	
				try{
					ScanRecordCommand RecordCommand = new ScanRecordCommand(new DBConn(this,true),this.DocType());		
					// The restore prompt appears only when a scan record exists for this document
					// type.
					if(RecordCommand.hasRecord(DocType())){
						new AlertDialog.Builder(this).setMessage("Do You Want Change To Restore Last Entry Record?").
						setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES",
						  new DialogInterface.OnClickListener() {
							   public void onClick(DialogInterface dialog, int whichButton) {
			      					// Each stored row becomes a new invoice line: text fields are
			      					// copied and the numbers parsed with StrToDbl.
			      					ScanRecordCommand RecordCommand = new ScanRecordCommand(new DBConn(frmIVEntry.this,true),DocType());							      								
									ScanRecordRecord scanRecord = RecordCommand.EditRecord(DocType());
									
									if (scanRecord.getDetailTable().Rows().size()>0){
										for(int i=0; i <= scanRecord.getDetailTable().Rows().size()-1;i++) {
											InvoiceDetailRecord record = frmIVEntry.InvoiceRecord.NewDetail();		 
											DataRow drData = scanRecord.getDetailTable().Rows().get(i);
										
											String ItemCode = drData.getColumns().get(drData.getColumnIndex("ItemCode")).getValue().toString();			
											String UOM = drData.getColumns().get(drData.getColumnIndex("UOM")).getValue().toString();
											String Desc = drData.getColumns().get(drData.getColumnIndex("Description")).getValue().toString();
											Double dblQty = Convertion.StrToDbl(drData.getColumns().get(drData.getColumnIndex("Qty")).getValue().toString());
											Double dblPrice = Convertion.StrToDbl(drData.getColumns().get(drData.getColumnIndex("UnitPrice")).getValue().toString());
											Double dblSubTotal = Convertion.StrToDbl(drData.getColumns().get(drData.getColumnIndex("SubTotal")).getValue().toString());
											
											record.setItemCode(ItemCode);
											record.setDescription(Desc);
											record.setUOM(UOM);
											record.setQty(dblQty);
											record.setUnitPrice(dblPrice);
											record.setSubTotal(dblSubTotal);
										
											// The stored SubTotal is overwritten here, since
											// RecalculateDetail derives it again from quantity,
											// price, discount and tax.
											RecalculateDetail(record);																
																			
											// The master total and tax are summed again over every
											// live row after each added line, so the last pass
											// holds the full totals; RetrieveData sums them once
											// more.
											Double dTotal = 0d;
											Double dTaxable = 0d;
											SalesOrderDetailRecord ASalesOrderDetailRecord=null;
											for (DataRow dr : frmIVEntry.InvoiceRecord.getDetailTable().Rows()){
												try{
													if(dr.DataRowState()==DataRowState.Deleted || dr.DataRowState()==DataRowState.Detached){
														continue;
													}
													
													// Rows are read through SalesOrderDetailRecord here;
													// a row whose taxable amount cannot be read still
													// adds its subtotal, while a failure earlier skips
													// the row entirely.
													ASalesOrderDetailRecord = new SalesOrderDetailRecord(dr,DocumentMode.None,null);	
													
													Double bill_subamt =Double.valueOf(ASalesOrderDetailRecord.getSubTotal());								
													dTotal += ASalesOrderDetailRecord.getSubTotal();													
													try{
														dTaxable += ASalesOrderDetailRecord.getTaxableAmt();
													}catch(Exception ex){
														
													}
												
												}	
												catch (Exception ex){
													
												}
											}
											
											frmIVEntry.InvoiceRecord.setTotal(dTotal);
											frmIVEntry.InvoiceRecord.setTax(dTaxable);	
											
										    // The grid and labels are rebuilt once per restored
										    // line, inside the loop.
										    RetrieveData();	
										}
									}
							   }
							  }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
							   public void onClick(DialogInterface dialog, int whichButton) {
								   // Declining deletes the stored scan record, so hasRecord finds
								   // nothing next time.
								   DeleteKIV();
							   }
							  }).show();			
					}
						
				}catch (Exception ex){
					
					ex.getMessage().length();
				}
			}
			else{	
				// Existing invoices show debtor, location, and the number above the date formatted
				// with the application's date pattern.
				txtDebtorCode.setText(InvoiceRecord.getDebtorCode().toString());						
				txtCompanyName.setText(InvoiceRecord.getDebtorName().toString());							
				txtBranchCode.setText(InvoiceRecord.getSalesLocation().toString());
				
				SimpleDateFormat dateFormat = new SimpleDateFormat(IngeniousApplication.getDateFormat());
				String strDate = dateFormat.format(InvoiceRecord.getDocDate());
				
				setHeader(InvoiceRecord.getDocNo().toString() + "\n" + strDate,false,false);
					
			}	
					
			// The barcode helper shares the invoice command's connection and is used by scan
			// results in onActivityResult.
			ABarCodeUlti=new BarCodeUlti(AInvoiceCommand.getDBConn());

			// Only new invoices take the default sales account as debtor, together with the
			// current sales agent.
			if(IngeniousApplication.getDefaultSalesAcc().toString().length()>0 && this.DocMode() ==DocumentMode.Append){
				String NewDebtorCode= IngeniousApplication.getDefaultSalesAcc().toString();				
				String NewSalesAgent=IngeniousApplication.getSalesAgent().toString();
				InvoiceRecord.setSalesAgent(NewSalesAgent);
				InvoiceRecord.setDebtorCode(NewDebtorCode);
				
				if(NewDebtorCode.length()>0){
					String strSQL = String.format("Select * From Debtor Where 1=1 AND AccNo='%s'",NewDebtorCode);												
					SQLLiteDataAdapter mAdapter = new SQLLiteDataAdapter(new DBConn(this,true), String.format(strSQL), "Debtor");	
					mAdapter.Fill();
					
					// size minus one being at least zero means one row or more. The first row
					// fills name, addresses, area and price category, and AreaCode, PriceCategory
					// and DisplayTerm are also written straight into the master row; with no match
					// the code stays set but the labels are not updated.
					if (mAdapter.getDataTable() != null &&  (mAdapter.getDataTable().Rows().size()- 1)>=0)
					{	
						DataRow dr = mAdapter.getDataTable().Rows().get(0);
						DebtorRecord ADebtor = new DebtorRecord(dr);
						
						InvoiceRecord.setDebtorName(ADebtor.getCompanyName().toString());
						InvoiceRecord.setInvAddr1(ADebtor.getAddress1().toString());
						InvoiceRecord.setInvAddr2(ADebtor.getAddress2().toString());
						InvoiceRecord.setInvAddr3(ADebtor.getAddress3().toString());
						InvoiceRecord.setInvAddr4(ADebtor.getAddress4().toString());
						InvoiceRecord.setDeliverAddr1(ADebtor.getDeliverAddr1().toString());
						InvoiceRecord.setDeliverAddr2(ADebtor.getDeliverAddr2().toString());
						InvoiceRecord.setDeliverAddr3(ADebtor.getDeliverAddr3().toString());
						InvoiceRecord.setDeliverAddr4(ADebtor.getDeliverAddr4().toString());
						InvoiceRecord.setAreaCode(ADebtor.getAreaCode().toString());
						InvoiceRecord.setPriceCategory(ADebtor.getPriceCategory().toString());
						
						DataRow drSO = InvoiceRecord.getMasterRow();
						
						drSO.getColumns().get(drSO.getColumnIndex("AreaCode")).setValue(ADebtor.getAreaCode());
						drSO.getColumns().get(drSO.getColumnIndex("PriceCategory")).setValue(ADebtor.getPriceCategory());
						drSO.getColumns().get(drSO.getColumnIndex("DisplayTerm")).setValue(ADebtor.getDisplayTerm());	
						
			          txtDebtorCode.setText(InvoiceRecord.getDebtorCode().toString());
					  txtCompanyName.setText(InvoiceRecord.getDebtorName().toString());	  
					}
				}	
			}
		}catch(Exception ex){
		
		}
	}
	
	
	/**
	 * Reads the vending-machine and zero-tax device flags and the digital catalogue switch;
	 * InitComponent calls it last, so they are set before any button is wired to act.
	 */
	private void getModule(){
		bAndroid_IsVandingMachine=(IngeniousApplication.GetAndroidDeviceSetting("Android_IsVandingMachine").toString().equals("Y")) ?true:false ;
		Android_IsZeroTax=(IngeniousApplication.GetAndroidDeviceSetting("Android_IsZeroTax").toString().equals("Y")) ?true:false ;
		
		IsEnableDigitalCatelog=IngeniousApplication.isIsDigitalCatelog();
		
	}
		
	/**
	 * Back never closes directly: it asks whether to save, and the answer is handled by the Save
	 * case of onClick(DialogInterface, int).
	 */
	@Override
	public void  onBackPressed(){
		PromptSaveDialog(true);
	}

	
	/**
	 * Rebuilds InvoiceRecords from the detail table, skipping Deleted and Detached rows, numbers
	 * the rest from 1, sums their SubTotal and TaxableAmt into the master Total and Tax, and
	 * redraws grid, discount note and footer. Example: rows in states live, Deleted, live get
	 * numbers 1 and 2, and only those two subtotals are summed.
	 */
	private void RetrieveData(){
		 Double dSubTotal = 0d ;
		 Double dTax = 0d;
		 try{	
			 InvoiceRecords = new ArrayList<InvoiceDetailRecord>();				
			 
			 Integer AInt = 1;
			 
				for ( DataRow drData : InvoiceRecord.getDetailTable().Rows())
				{	
					try{		
						
					 if(drData.DataRowState()==DataRowState.Deleted){
							continue;
						}
						else if (drData.DataRowState()==DataRowState.Detached){
							continue;
						}			
						
						final InvoiceDetailRecord  ARecord = new InvoiceDetailRecord (drData,DocumentMode.None,null);
											
						ARecord.setNumbering(AInt.toString());							
						InvoiceRecords.add(ARecord);
						AInt=AInt+1;
					 
						dSubTotal +=  ARecord.getSubTotal();	
						dTax += ARecord.getTaxableAmt();	
						
						continue;
					}
					catch(Exception ex){
						// A failure moves on to the next row; amounts already added for that row
						// stay in the sums.
						continue;
					}
				}	
				
				
				 // A new adapter is set on every rebuild, so the grid mirrors the freshly built
				 // list.
				 gvRecord.setAdapter(new InvoiceDetailAdapter(this,InvoiceRecords));		
				
				 InvoiceRecord.setTotal(dSubTotal);
				 InvoiceRecord.setTax(dTax);						 				 
				
				 // The discount note shows only for a positive footer discount. With
				 // IsDiscountByAmt Y, 5.00 reads " (-5.00)"; otherwise the parameter follows, so
				 // 5.00 with parameter 10 reads " (-5.00 @ 10%)". The percent sign is appended
				 // after formatting so String.format never reads it as a specifier.
				 if(InvoiceRecord.getFooter1Amt()>0){			
					 
					    if(InvoiceRecord.getMasterRow().getColumns().get(InvoiceRecord.getMasterRow().getColumnIndex("IsDiscountByAmt")).getValue().toString().equals("Y"))
					    	txtDiscount.setText(String.format(" (-%.2f)", InvoiceRecord.getFooter1Amt(),InvoiceRecord.getFooter1Param()));		
					    else	
				 		 txtDiscount.setText(String.format(" (-%.2f @ %s", InvoiceRecord.getFooter1Amt(),InvoiceRecord.getFooter1Param()) + "%)");
					 
				 }	
				 else
					 txtDiscount.setText("");
		}
		catch(Exception ex){
			   // The error dialog uses this activity as listener, so its YES click goes through
			   // onClick with whatever AButton currently holds.
			   new AlertDialog.Builder(this).setMessage(ex.getMessage()).
				setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES",this).show();												   
			   return;
			}	

		 try{ 
			 // Subtotal and tax labels show the local sums, while the net label reads getNetTotal
			 // after Total and Tax were set on the record.
			 txtSubTotal.setText(String.format("%.2f", dSubTotal)); 
		     txtTax.setText(String.format("%.2f", dTax)); 
		     
		     txtNetTotal.setText(String.format("%.2f",InvoiceRecord.getNetTotal())); 
		 }
	   catch(Exception ex){
		
	   }			
	}
	


	/**
	 * Looks up every view, zeroes the labels, sets up the swipe menu and wires all click listeners
	 * to this activity, then reads the module flags. It also clears the static InvoiceRecord,
	 * which onCreate assigns again afterwards.
	 */
	@Override
	public void InitComponent() {
		 
		try{		     
			 InvoiceRecord=null;
		     txtDebtorCode = (TextView) findViewById(R.id.txtAccNo);
			 txtCompanyName = (TextView) findViewById(R.id.txtCompanyName);	
			 txtBranchCode=(TextView) findViewById(R.id.txtBranchCode);
												
			 btnRangeSet= (Button) findViewById(R.id.btnRangeSet);			 
			 btnPriceHistory= (Button) findViewById(R.id.btnPriceHistory);			 
			 btnSignature= (Button) findViewById(R.id.btnSignature);	
			 btnSave= (Button) findViewById(R.id.btnSave);	
													
			 btnBarCode= (Button) findViewById(R.id.btnBarCode);			 
			 btnAdd= (Button) findViewById(R.id.btnAddDetail);			 
			 gvRecord = (SwipeMenuListView) findViewById(R.id.gvDetail);				 
			 
			 txtSubTotal = (TextView) findViewById(R.id.txtSubTotal);
			 txtTax = (TextView) findViewById(R.id.txtTax);
			 txtNetTotal = (TextView) findViewById(R.id.txtNetTotal);
			 
		     txtDiscount = (TextView) findViewById(R.id.txtDiscount);	
				
			 RelSOFooter = (RelativeLayout) findViewById(R.id.Rel_SalesFooter);

			 
			 txtSubTotal.setText("0.00");
			 txtTax.setText("0.00");
		     txtNetTotal.setText("0.00");		     
		     txtDiscount.setText("");		
						
			// step 1. create a MenuCreator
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
	
					// set item icon
					openItem.setIcon(R.drawable.delete);
	
					// The menu holds this single delete item, which is why onMenuItemClick only
					// handles index 0.
					menu.addMenuItem(openItem);
					
				}
			};

			// step 2. set the menu creator
			gvRecord.setMenuCreator(creator);
	
			// step 3. listener item click event
			gvRecord.setOnMenuItemClickListener(this);	
					
			gvRecord.setClickable(true);
			gvRecord.setOnItemClickListener(this);
			
			
			//----Events----	
			btnAdd.setOnClickListener(this);
			// The whole sales footer area is clickable and opens the footer form.
			RelSOFooter.setOnClickListener(this);
			btnBarCode.setOnClickListener(this);		
			btnRangeSet.setOnClickListener(this);
			btnPriceHistory.setOnClickListener(this);
			btnSignature.setOnClickListener(this);
			btnSave.setOnClickListener(this);
		   
			getModule();	
		}
		catch (Exception ex){
			
			ex.getMessage();
		}			
	}
	

	/**
	 * Acts on the dialog named by AButton: Delete and DeleteDetail both remove the swiped line,
	 * DeleteMaster removes the whole invoice, and Save saves or discards. None and every other
	 * value do nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(AButton){
		case Delete:
			if (which == DialogInterface.BUTTON_POSITIVE) {
				try{							
					DeleteRecord();			
					Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();		
				}
				catch(Exception ex){
			
				}									   
			 }			
			break;	
		case DeleteMaster:
			if (which == DialogInterface.BUTTON_POSITIVE) {
				try{											
					DeleteMasterRecord();					
					Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();							
				}
				catch(Exception ex){
			
				}						
			 }
			break;	
		case DeleteDetail	:					
			if (which == DialogInterface.BUTTON_POSITIVE) {
				try{											
					DeleteRecord();					
					Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();						
				}
				catch(Exception ex){
			
				}							 
			 }				
			break;	
		case Save:
		  // Only YES saves; any other button closes without saving and drops the stored scan
		  // record.
		  if (which == DialogInterface.BUTTON_POSITIVE) {
				boolean bSuccess =Save();	
				// The shared record is cleared and the form closed only after a successful save; a
				// failed save keeps the lines and shows Save's own error dialog.
				if(bSuccess){
					setResult(Activity.RESULT_OK);
					finish();
					InvoiceRecord=null;
				}			
		   }		
			else {
		    	DeleteKIV();
				finish();
		    	InvoiceRecord=null;			    	
		    }
			break;
		default:
			break;		
		}
	}	

	/**
	 * Removes the scan record for this document type if one exists; failures are ignored, so
	 * callers run it after every save or discard without checks.
	 */
	private void DeleteKIV(){
	try{	
		ScanRecordCommand RecordCommand = new ScanRecordCommand(new DBConn(frmIVEntry.this,true),DocType());
		
		if(RecordCommand.hasRecord(DocType())){
			RecordCommand.DeleteRecord(DocType());				
		}
	   }
	   catch(Exception ex){
		   
	   }			
	}
	
	/**
	 * Deletes the stored invoice with ID(), clears the shared record and closes with RESULT_OK.
	 */
	private void DeleteMasterRecord(){
		AInvoiceCommand.DeleteRecord(ID());		
		Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_SHORT).show();
		InvoiceRecord=null;		
		setResult(Activity.RESULT_OK);	
		finish();		
	}
	
	/**
	 * Dispatches on the clicked view's id. Most actions open a child form through
	 * IngeniousIntentForm with this form's mode and type, and the request code chosen here decides
	 * which branch of onActivityResult handles the reply; actions that need an invoice return
	 * early while InvoiceRecord is null.
	 */
	@Override
	public void onClick(View v) {	
		try{
			if (v.getId()==R.id.SO_drDebtor){
				IngeniousIntentForm mIntent = new IngeniousIntentForm(this,frmSalesDebtor.class);
				mIntent.setDocMode(DocMode());
				mIntent.setDocType(DocType());		
				// The debtor picker replies under SalesDebtorEntry, and onActivityResult then
				// redraws the debtor labels from InvoiceRecord.
				mIntent.ShowDialog(IngeniousDialogResult.SalesDebtorEntry);
			} 
			else if( v.getId()==R.id.btnRangeSet ){
				if(InvoiceRecord ==null) return;	
				IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmRangeSet.class);	
			    mIntent.setDocMode(DocMode());
			    mIntent.setDocType(DocType());	  
				mIntent.ShowDialog(IngeniousDialogResult.RangeSetEntry);
			}
			else if( v.getId() == R.id.btnBarCode ){	
				if(InvoiceRecord ==null) return;
				
				// Starts the ZXing scanner with the portrait capture activity on camera 0; the
				// reply reaches the last branch of onActivityResult, which parses it with
				// IntentIntegrator.
				IntentIntegrator scanIntegrator = new IntentIntegrator(this);
				scanIntegrator.setCaptureActivity(frmCaptureActivityPortrait.class);
				scanIntegrator.setPrompt("Scan a BarCode/QR-Code");
				scanIntegrator.setCameraId(0);
				scanIntegrator.setOrientationLocked(false);
				scanIntegrator.setBeepEnabled(true); 
				scanIntegrator.initiateScan();			
		    }	
			else if( v.getId() == R.id.btnPriceHistory ){	
				if(InvoiceRecord ==null) return;
				
				IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmPriceHistory.class);		
			    mIntent.setDocMode(DocMode());
			    mIntent.setDocType(DocType());	
			    
   			 	mIntent.putExtra("DebtorCode",  InvoiceRecord.getDebtorCode());
			 
				// The price history form gets the debtor code and a start date three months before
				// the document date, formatted yyyy/MM/dd; Calendar.add also moves the year back
				// when the month wraps.
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");

				Date mDate = InvoiceRecord.getDocDate();
				Calendar calendar = Calendar.getInstance();
     		    
				calendar.setTime(mDate);
		        calendar.add(Calendar.MONTH, -3);	
		        String strDate = dateFormatter.format(calendar.getTime());		 
		        
		        mIntent.putExtra("DocDate",strDate);		    
			    // This launch reuses the SignatureEntry request code.
			    mIntent.ShowDialog(IngeniousDialogResult.SignatureEntry);
			}			
	        else if( v.getId() == R.id.btnSave ){	
				if(InvoiceRecord ==null) return;	  	    
		    	if (Save()){				
					Toast.makeText(this, getString(R.string.AppSaveSucess), Toast.LENGTH_SHORT).show();	
					setResult(Activity.RESULT_OK);
					finish();
				}
		    }
	        else if( v.getId() == R.id.btnSignature ){	
				if(InvoiceRecord ==null) return;
								
				IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmSignature.class);
			    mIntent.setDocMode(DocMode());
			    mIntent.setDocType(DocType());		    
			    mIntent.ShowDialog(IngeniousDialogResult.SignatureEntry);
			}
	        else if(v.getId()==R.id.SO_drDocDate){

	        }
	        else if(v.getId()==R.id.btnAddDetail ){	
				
	        	// The digital catalogue takes priority over the vending-machine flag. In vending
	        	// mode an invoice without a debtor goes to the plain item selector and one with a
	        	// debtor to the vending form.
	        	if (IsEnableDigitalCatelog){
						IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmItemDigitalCatelogBrw.class);
				        mIntent.setDocMode(DocMode());
				        mIntent.setDocType(DocType());		    
				        mIntent.ShowDialog(IngeniousDialogResult.ItemDetailEntry);	
			    }			   			  			
	        	else if (bAndroid_IsVandingMachine){
					if(InvoiceRecord ==null) return;	
					
					if(InvoiceRecord.getDebtorCode().length() ==0){
						IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmItemSelector.class);
					    mIntent.setDocMode(DocMode());
					    mIntent.setDocType(DocType());			    
					    mIntent.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
					}
					else{
						IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmVandingMachine.class);
					    mIntent.setDocMode(DocMode());
					    mIntent.setDocType(DocType());		    
					    mIntent.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
					}
			    }			   
			    else{				
					IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmItemSelector.class);
				    mIntent.setDocMode(DocMode());
				    mIntent.setDocType(DocType());		    
				    mIntent.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
				}
		    }
			else if( v.getId() == R.id.Rel_SalesFooter){
				IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmSalesOrderFooter.class);
			    // The footer form always opens in Append mode, whatever mode this invoice is in;
			    // its reply refreshes the lines whatever the result code.
			    mIntent.setDocMode(DocumentMode.Append);
			    mIntent.setDocType(DocType());		    
			    mIntent.ShowDialog(IngeniousDialogResult.SalesOrderDetailDocument);
			}
			
		}catch(Exception ex){

		}	
	}
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_frm_tab_document_master,menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Reports whether the debtor's UDF_IsDisable is T. With the web service reachable, the first
	 * non-null result row decides; with it down, the local Debtor row decides. A reachable service
	 * returning no rows, a missing local row, or any error all give false.
	 */
	private boolean IsDisableDebtor(String DebtorCode){
		FreelyJSON AFreelyJSON = new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(this));	
		
		// quotes are doubled so the code stays inside the SQL string literal
		String SQL = String.format("Select UDF_IsDisable FROM Debtor Where AccNo='%s'",DebtorCode.replace("'", "''"));
		
		try{
			if(	AFreelyJSON.isServiceAlive()){
				JSONArray result = AFreelyJSON.PostSQLAsJSON(new FreelySQLQuery(SQL));	
				
				if(result ==null) return false;
				
				int nMax=	result.length();
				for(int i =0;i <= nMax-1;i++){
					JSONObject jsonObject= (JSONObject) result.get(i);

					if(jsonObject==null) continue;
				
					boolean bDisable= jsonObject.getString("UDF_IsDisable").toString().equals("T")?true:false;
					// The server's answer is written back as T or F so the offline path later
					// reads the same flag.
					SQLiteDatabase db = new DBConn(this,true).SQLLiteDB();
					
					  SQL = "UPDATE Debtor SET UDF_IsDisable=? Where AccNo=?;";
					    
					  db.execSQL(SQL, new Object[] {bDisable?"T":"F",DebtorCode});	
					  
						 return bDisable;
				}				
			}
			else
			{
		
				SQL = "Select * From Debtor Where AccNo=?;";				
				SQLiteDatabase db = new DBConn(this,true).SQLLiteDB();
				// The offline query binds the code as a parameter, so no quoting is needed; the
				// cursor is closed in finally even on the early return.
				Cursor cursor= db.rawQuery(SQL,new String[] {DebtorCode});
				try{
				cursor.moveToFirst();
				
				if( (cursor.getCount()-1) >=0){					
					int columnIndex = cursor.getColumnIndex("UDF_IsDisable");
										
					// A null column counts as not disabled.
					String strDisable=(cursor.getString(columnIndex) == null?"":cursor.getString(columnIndex));
			
					return strDisable.equals("T")?true:false;
				}				
				}finally{
					cursor.close();
				}
			}
		}catch(Exception ex){}

		return false;
	}

	/**
	 * Returns the item code of the first live line whose unit price is below MinSalePrice in its
	 * ITEMUOM entry for the same ItemCode and UOM, or an empty string. The check runs only when
	 * Android_SellingWithMinPrice is anything other than Y. Example: price 4.50 against minimum
	 * 5.00 returns that code; a minimum of zero or less never blocks.
	 */
	private String IsMinPrice(){
		if(!IngeniousApplication.GetAndroidDeviceSetting("Android_SellingWithMinPrice").toString().equals("Y")){
			
			DBConn AConnection= new DBConn(this,true);
			
			Double dPrice=0d;
			String strSQL="";
			
			for (DataRow dr: InvoiceRecord.getDetailTable().Rows()){
				 try{		
				    if(dr.DataRowState()==DataRowState.Deleted){
						continue;
					}
					else if (dr.DataRowState()==DataRowState.Detached){
						continue;
					}			 	
				 	
				 final InvoiceDetailRecord  ARecord = new InvoiceDetailRecord (dr,DocumentMode.None,null);
				 
				 
					dPrice =ARecord.getUnitPrice();				 
					 String strItemCode = ARecord.getItemCode();		
					 String strUOM = ARecord.getUOM();		
	
					 strSQL=String.format("Select * From ITEMUOM Where ItemCode=? AND UOM = ?");	 
					 
					 
					 SQLiteDatabase db =AConnection.SQLLiteDB();
					 Cursor DBCursor =db.rawQuery(strSQL,new String[] {strItemCode,strUOM} );			 
					 try{
					 DBCursor.moveToFirst();					 

					 for(int i = 0; i <= DBCursor.getCount()-1; i++){
						 Double dMinPrice =DBCursor.getDouble(DBCursor.getColumnIndex("MinSalePrice"));	
						 
						 if(dMinPrice >0){
							 if (dPrice < dMinPrice){
								 return strItemCode;
							 }
						 }		
					 }	
					 }finally{
						 DBCursor.close();
					 }
				 	
				 }catch(Exception ex){
				 }
			}
		}
		
		return "";
	}
	
	/**
	 * Stops at the first failed check with an Ok dialog, in this order: edit right for an uploaded
	 * record, non-empty debtor, debtor not disabled, one live line or more, prices not below
	 * minimum. Each dialog sets AButton to None so its Ok does nothing. Then a number is assigned
	 * if needed, the record saved and the scan record removed; any exception is shown and gives
	 * false.
	 */
	private boolean Save(){
		try{
		if (null == InvoiceRecord) return false;			
		// Users without the edit-posted right can still save new records and unuploaded edits;
		// only an uploaded record in Edit mode is blocked.
		if (!AppRight.IsAndroid_Acc_EditPost() && this.DocMode()== DocumentMode.Edit && InvoiceRecord.isUpload()){
			AButton = IngeniousMessageBoxButtons.None;
			new AlertDialog.Builder(this).setMessage(getString(R.string.NoAccessRightToEditPostedRecord)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("Ok",this).show();			
			return false;
		}
		
		if(InvoiceRecord.getDebtorCode().length() ==0   ){
			  AButton = IngeniousMessageBoxButtons.None;
			  new AlertDialog.Builder(this).setMessage(getString(R.string.DebtorCantBeEmpty)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("Ok",this).show();			  
			  return false; 
		}
		
		// This may query the web service, so saving can wait on the network.
		if(IsDisableDebtor(InvoiceRecord.getDebtorCode())){
			  AButton = IngeniousMessageBoxButtons.None;
			  new AlertDialog.Builder(this).setMessage(getString(R.string.DebtorDisabley)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("Ok",this).show();			  
			  return false; 
		}	
		
		// Rows in Deleted or Detached state still come back from Rows(), so only the other rows
		// are counted.
		int nLiveRows=0;
		for (DataRow drLive : InvoiceRecord.getDetailTable().Rows()){
			if(drLive.DataRowState()!=DataRowState.Deleted && drLive.DataRowState()!=DataRowState.Detached){
				nLiveRows++;
			}
		}
		if(nLiveRows==0   ){
			  AButton = IngeniousMessageBoxButtons.None;
			  new AlertDialog.Builder(this).setMessage(getString(R.string.NoDetailItem)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("Ok",this).show();			  
			  return false; 		
		}
		
		String strItemCode =IsMinPrice();
		if(strItemCode.length() >0 ){
			AButton = IngeniousMessageBoxButtons.None;
			new AlertDialog.Builder(this).setMessage(String.format("ItemCode : %s Is Less Than Min Price!",strItemCode)).
			setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("Ok",this).show();			
			return false;			
		}
		
		// Only a new invoice still numbered <<NEW>> gets a number, built from its document date;
		// the int returned by Commit is stored as DocNumber, and an invoice that already has a
		// number keeps it.
		if( this.DocMode() ==DocumentMode.Append && "<<NEW>>".equals(InvoiceRecord.getDocNo()) )	{
			    DocumentNoHelper docNoHelper = new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this),Enumeration.DocumentFormat.Invoice);
				String newDocNo = docNoHelper.GenerateDocumentNo(InvoiceRecord.getDocDate()); 
				int docNumber = docNoHelper.Commit();							
				InvoiceRecord.setDocNo(newDocNo);	
				InvoiceRecord.setDocNumber(docNumber);		
		}		
		
		// The scan record is removed only after the record saved, so a save that throws leaves it
		// available to restore.
		InvoiceRecord.Save();
		DeleteKIV();
		return true;
		}
		catch(Exception ex){
			AButton = IngeniousMessageBoxButtons.None;
			new AlertDialog.Builder(this).setMessage(ex.getMessage()).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("Ok",this).show();
			
		}	
		
		return false;
	}

	/**
	 * Marks the Save case and asks whether to save; both values of bExist show the same YES/NO
	 * dialog, answered in onClick.
	 */
	private void PromptSaveDialog(boolean bExist){	
		AButton = IngeniousMessageBoxButtons.Save;	
		if(bExist){
			new AlertDialog.Builder(this)
			.setMessage(getString(R.string.AppDoYouWantToSave))
			.setTitle(getString(R.string.DialogShortTitle))
			.setPositiveButton("YES", this).setNegativeButton("NO", this).show();
		}	
		else{
			new AlertDialog.Builder(this)
			.setMessage(getString(R.string.AppDoYouWantToSave))
			.setTitle(getString(R.string.DialogShortTitle))
			.setPositiveButton("YES", this).setNegativeButton("NO", this).show();
		}
	
	}
	
	
	/**
	 * Recomputes the line SubTotal from Qty, UnitPrice, the Discount text and Tax. Without a
	 * discount it is qty times price plus tax, e.g. 2 × 5.50 + 0.77 = 11.77. With one, the gross
	 * is rounded to two decimals before IngeniousDiscount applies the formula; if that turns 11.00
	 * into 9.90, DiscountAmt becomes 1.10 and SubTotal 9.90 plus tax, rounded again.
	 */
	private void RecalculateDetail(InvoiceDetailRecord mRecord){
	  try{
		  Double dblQty = mRecord.getQty();
		 
		  Double dblUnitPrice = mRecord.getUnitPrice();
		  String strDisc = mRecord.getDiscount();	  
		  double dbTax =mRecord.getTax();
		 
		  if(strDisc.length()>0){
			  // Locale.US keeps a dot as the decimal separator so parseDouble can read the
			  // formatted text back.
			  double dAmt = Double.parseDouble(String.format(Locale.US, "%.2f", (dblQty * dblUnitPrice)));
			  double dNetAmt =  IngeniousDiscount.CalcDiscount(dAmt, strDisc);			  	
			 
			  // DiscountAmt uses the unrounded gross, so it can differ by a fraction of a cent
			  // from rounded gross minus net.
			  mRecord.setDiscountAmt((dblQty * dblUnitPrice) - dNetAmt);	
			 
			  mRecord.setSubTotal(Convertion.StrToDbl(String.format(Locale.US, "%.2f", dNetAmt + dbTax)));			  
		  }
		  else
		  {
			  mRecord.setSubTotal((dblQty * dblUnitPrice) +  dbTax);		 
		  }		
		
	  }catch(Exception ex){
		 
	  }
	}

	 /**
	  * Handles replies by request code, compared against IngeniousDialogResult ordinals. Most
	  * branches only redraw from InvoiceRecord; range sets and scans change lines here.
	  */
	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  super.onActivityResult(requestCode, resultCode, data);

		  try{
		    if (requestCode == IngeniousDialogResult.RangeSetEntry.ordinal()){
		    	if(resultCode== RESULT_OK){
		    		Bundle Bundle = data.getExtras();
		    		
		    		// The two arrays are parallel: the name at index i applies the value at the
		    		// same index to every listed line. Names match case-insensitively, only
		    		// Discount and Qty change anything, and each line is recalculated after every
		    		// name. Example: names Qty and Discount with values 2 and a formula set every
		    		// line to quantity 2 with that discount formula.
		    		String[] mArrays = Bundle.getStringArray("RangeSetList");
		    		String[] mValArrays = Bundle.getStringArray("RangeSetValueList");				
		    		
		    		if(mArrays.length>0 ){		
		    			
		    			for (int i=0; i<=mArrays.length-1;i++){
		    				String strName = mArrays[i];
		    				
		    				if (strName.length()>0 && InvoiceRecords !=null ){		
		    					
		    					for (int j=0; j<= InvoiceRecords.size()-1;j++){
		    						if (strName.toUpperCase().equals("Discount".toUpperCase())){
		    							String strFormula=mValArrays[i];
		    							
		    							InvoiceRecords.get(j).setDiscount(strFormula);													
		    						}
		    						
		    						if (strName.toUpperCase().equals("Qty".toUpperCase())){
		    							String strQty=mValArrays[i];	
		    							InvoiceRecords.get(j).setQty(Convertion.StrToDbl(strQty));			
		    						}
		    						
		    						RecalculateDetail(InvoiceRecords.get(j));	
		    					}										
		    				}
		    			}						
		    			
		    	    // The grid and totals are rebuilt only when one name or more came back.
		    	    RetrieveData();	
		    		}				
		    	}								
		   }
		    
		    if (requestCode == IngeniousDialogResult.SalesDebtorEntry.ordinal()){
		    	if(resultCode== RESULT_OK){
		    		if(InvoiceRecord ==null) return;
		    		
		    		// An empty debtor code puts the prompt back in the label; with multi-price on,
		    		// the label shows the debtor code, a hyphen, then getMultiPrice().
		    		if(InvoiceRecord.getDebtorCode().length()==0 ){
		    			txtDebtorCode.setText("Please Select A Debtor.");		    			
		    		}				
		    		else{
		    			txtDebtorCode.setText(InvoiceRecord.getDebtorCode());
		    			
		    			if(bUseMultiPrice){
		    				txtDebtorCode.setText(String.format("%s-%s",InvoiceRecord.getDebtorCode() ,InvoiceRecord.getMultiPrice()));
		    				if(InvoiceRecord.getMultiPrice().toString().length()>0 && bUseMultiPrice){		    					
		    					
		    				}
		    			}		    			
		    		}		
		    		txtCompanyName.setText(InvoiceRecord.getDebtorName());
		    		txtBranchCode.setText(InvoiceRecord.getSalesLocation());			    			  
		    	  }				  						  		  	
		    	 }
		    else if (requestCode == IngeniousDialogResult.SalesDocNoEntry.ordinal()){
		    	if(resultCode== RESULT_OK){		    		
		    		if(InvoiceRecord != null){					
						// The header is first set to the number alone, then replaced by number and
						// formatted date when a date exists.
						setHeader(InvoiceRecord.getDocNo().toString(),false,false);		  
						
						if(InvoiceRecord.getDocDate() !=null){							
		    				SimpleDateFormat dateFormat = new SimpleDateFormat(IngeniousApplication.getDateFormat());
							String strDate = dateFormat.format(InvoiceRecord.getDocDate());						
							setHeader(InvoiceRecord.getDocNo().toString() + "\n" + strDate,false,false);						
						}		    			
		    		}				
		    	 }		       			
			 }				
		    else if (requestCode == IngeniousDialogResult.ItemDetailEntry.ordinal()){
		    	// Item entry refreshes only on RESULT_OK, while the footer, line edit and payment
		    	// replies refresh whatever the result code.
		    	if(resultCode== RESULT_OK){			    		
		    		if(InvoiceRecord != null){		    			
		    			RetrieveData();		    		
		    		}
		    	}
		   }    	
		    else if (requestCode == IngeniousDialogResult.SalesOrderDetailDocument.ordinal()){
		    	if(InvoiceRecord != null){		    			
	    			RetrieveData();		    		
	    		}
		    }		    
		  else if (requestCode == IngeniousDialogResult.InvoiceDetailItemEntry.ordinal()){
	    	if(InvoiceRecord != null){		    			
    			RetrieveData();		    		
    		}
	      }	  
		  else if (requestCode == IngeniousDialogResult.PaymentEntry.ordinal()){
		    	if(InvoiceRecord != null){		    			
	    			RetrieveData();		    		
	    		}	    		    	
		   }	  	   	    
		  else
		  {
			  // Every request code not matched above, SignatureEntry included, lands here;
			  // parseActivityResult returns null for codes other than the scanner's own, and then
			  // the base handler is called.
			  IntentResult scanResult =IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
			    if (scanResult != null) {
				   
				    // A null content means the scan was cancelled.
				    if(scanResult.getContents() ==null){
				    	Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();  
				    }
				    else{
					    //we have a result		    
					    String scanContent = scanResult.getContents();
					    // OnBarCodeScan turns the scanned text into rows; a row with IsItem Y
					    // becomes an invoice line, any other row is read as a debtor reference.
					    DataTable oDataTable = ABarCodeUlti.OnBarCodeScan(scanContent);
					    
					    if(oDataTable.Rows().size()>0){				    	
					    	Toast.makeText(this, "Scanned: " + scanResult.getContents(), Toast.LENGTH_LONG).show(); 				
					    	for(int i = 0; i <= oDataTable.Rows().size()-1; i++){					    		
					    		DataRow drData = oDataTable.Rows().get(i);	
					    		String Isitem = drData.getColumns().get(drData.getColumnIndex("IsItem")).getValue().toString();
				
					    		if( Isitem.equals("Y")){
									String ItemCode = drData.getColumns().get(drData.getColumnIndex("ItemCode")).getValue().toString();			
									String UOM = drData.getColumns().get(drData.getColumnIndex("UOM")).getValue().toString();
									String Desc = drData.getColumns().get(drData.getColumnIndex("Description")).getValue().toString();
									Double dblQty = Convertion.StrToDbl(drData.getColumns().get(drData.getColumnIndex("Qty")).getValue().toString());
									Double dblPrice = Convertion.StrToDbl(drData.getColumns().get(drData.getColumnIndex("UnitPrice")).getValue().toString());
									
									Double dblSubTotal = Convertion.StrToDbl(drData.getColumns().get(drData.getColumnIndex("SubTotal")).getValue().toString());
									// Scanned items keep the SubTotal from the scan row; unlike
									// restored lines they do not go through RecalculateDetail.
									InvoiceDetailRecord record = InvoiceRecord.NewDetail();		
									
									record.setItemCode(ItemCode);
									record.setDescription(Desc);
									record.setUOM(UOM);
									record.setQty(dblQty);
									record.setUnitPrice(dblPrice);
									record.setSubTotal(dblSubTotal);							
					    		}					    		
					    		else{						    		
						    		// A debtor row replaces the invoice's debtor, name, addresses,
						    		// area and price category from the local Debtor table and
						    		// redraws the labels; in vending mode it then opens the
						    		// vending form for that debtor.
						    		String strDebtor = drData.getColumns().get(drData.getColumnIndex("DebtorCode")).getValue().toString();			
						    		
						    		if(strDebtor.length()>0){
						    			// quotes are doubled so the scanned code stays inside the SQL string literal
						    			String strSQL = String.format("Select * From Debtor Where 1=1 AND AccNo='%s'",strDebtor.replace("'", "''"));												
										SQLLiteDataAdapter mAdapter = new SQLLiteDataAdapter(new DBConn(this,true), String.format(strSQL), "Debtor");	
										mAdapter.Fill();
										
										
										if (mAdapter.getDataTable() != null &&  (mAdapter.getDataTable().Rows().size()- 1)>=0)
										{	
											DataRow dr = mAdapter.getDataTable().Rows().get(0);
											DebtorRecord ADebtor = new DebtorRecord(dr);
											
											
											InvoiceRecord.setDebtorCode(strDebtor);
											InvoiceRecord.setDebtorName(ADebtor.getCompanyName().toString());
											InvoiceRecord.setInvAddr1(ADebtor.getAddress1().toString());
											InvoiceRecord.setInvAddr2(ADebtor.getAddress2().toString());
											InvoiceRecord.setInvAddr3(ADebtor.getAddress3().toString());
											InvoiceRecord.setInvAddr4(ADebtor.getAddress4().toString());
											InvoiceRecord.setDeliverAddr1(ADebtor.getDeliverAddr1().toString());
											InvoiceRecord.setDeliverAddr2(ADebtor.getDeliverAddr2().toString());
											InvoiceRecord.setDeliverAddr3(ADebtor.getDeliverAddr3().toString());
											InvoiceRecord.setDeliverAddr4(ADebtor.getDeliverAddr4().toString());
											InvoiceRecord.setAreaCode(ADebtor.getAreaCode().toString());
											InvoiceRecord.setPriceCategory(ADebtor.getPriceCategory().toString());									
									 
											txtDebtorCode.setText(InvoiceRecord.getDebtorCode().toString());
											txtCompanyName.setText(InvoiceRecord.getDebtorName().toString());	
											txtBranchCode.setText(InvoiceRecord.getSalesLocation().toString());
					
											if (bAndroid_IsVandingMachine){
												if(InvoiceRecord ==null) return;	
																		
												if(InvoiceRecord.getDebtorCode().length() ==0){
													AButton = IngeniousMessageBoxButtons.None;
													new AlertDialog.Builder(this).setMessage(getString(R.string.DebtorCantBeEmpty)).setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("Ok",this).show();			  
													return;			
												}
												else{
													IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmVandingMachine.class);
												    mIntent.setDocMode(DocMode());
												    mIntent.setDocType(DocType());		    
												    mIntent.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
												}
										    }	
										}	
						    		}	
					    			
					    		}
					    	}
					    // The list is rebuilt once, after all scanned rows have been applied.
					    RetrieveData();	
					    
					    
					    }
					    else{					     
						  	Toast.makeText(this, "Bar Code : [" + scanResult.getContents() + "] Record Not Found!", Toast.LENGTH_LONG).show();	
					    }
				    }
			   }
			    else{
			    	super.onActivityResult(requestCode, resultCode, data);
			    }
		    
		  }
		    
		   }
		 catch(Exception ex){
			 // Any error while handling a reply is only printed to standard output.
			 System.out.print(ex.getMessage());
		 }   
	 }	 
	 
	 
	 /**
	  * Removes the line the swipe menu pointed at: its DtlKey is read from the adapter at
	  * gvPosition, and every detail row with that key gets Delete() before the list is rebuilt.
	  * Walking from the last index down keeps lower indexes valid. A DtlKey that fails to parse
	  * jumps to the catch, skipping the rebuild.
	  */
	 private void DeleteRecord(){
   try{		 
		long DtlKey = ((InvoiceDetailRecord)gvRecord.getAdapter().getItem(this.gvPosition)).getDtlKey();	
					
	for (int i= InvoiceRecord.getDetailTable().Rows().size()-1;i  >=0; i-- ){				
		DataRow drDetail =InvoiceRecord.getDetailTable().Rows().get(i);				
		long DtlKey2 = Long.parseLong(drDetail.getColumns().get(drDetail.getColumnIndex("DtlKey")).getValue().toString());
		
			if(DtlKey2  == DtlKey )						{
				InvoiceRecord.getDetailTable().Rows().get(i).Delete();								continue;
				}
			  }
		
	    RetrieveData();
	  }catch(Exception ex){
			ex.getMessage();
	  }
	}

	
	/**
	 * Opens the tapped line in the detail editor in Edit mode; position indexes InvoiceRecords,
	 * which matches the grid because both come from the same RetrieveData pass, and the DtlKey is
	 * narrowed to int for setID.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	try {			
			if(position < 0) return;					
			InvoiceDetailRecord ARecord = InvoiceRecords.get(position);					
			
			IngeniousIntentForm mIntentEdit;				
			mIntentEdit = new IngeniousIntentForm(this,frmCSItemDetail.class);	
			mIntentEdit.setDocMode(DocumentMode.Edit);
			mIntentEdit.setDocType(DocType());
			mIntentEdit.setID((int)ARecord.getDtlKey());		
			mIntentEdit.ShowDialog(IngeniousDialogResult.InvoiceDetailItemEntry);	
		}
	    catch (Exception ex){
				
	    }
	}

	@Override
	public void OnRowColumnChangedEvgs(Object o, String ColumnName, int RowIndex) {
		
	}


	/**
	 * Remembers the swiped row and asks for confirmation with AButton set to DeleteDetail; a YES
	 * click reaches DeleteRecord through onClick.
	 */
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			// delete the swiped detail line after confirmation
			this.gvPosition = position;
			
			AButton = IngeniousMessageBoxButtons.DeleteDetail;
			new AlertDialog.Builder(this).setMessage(getString(R.string.AppConfrimToDelete)).
			setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this).setNegativeButton("NO",this).show();
		
			break;
		}
		return false;
	}


	/**
	 * Handles the action bar menu by item id. Save, sign, payment, barcode, range set and info
	 * need an invoice and return false without one; any unmatched id, such as the Up button, shows
	 * the save prompt and then calls the base handler.
	 */
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {	
		try{
			int nId=item.getItemId();
				
			if(nId==R.id.IVEdt_btnSave){
				if(InvoiceRecord ==null) return false;	  	    
		    	if (Save()){				
					Toast.makeText(this, getString(R.string.AppSaveSucess), Toast.LENGTH_SHORT).show();	
					setResult(Activity.RESULT_OK);
					finish();
				}
		    }		
			else if(nId==R.id.IVEdt_btnDelete){
				AButton = IngeniousMessageBoxButtons.DeleteMaster;
				new AlertDialog.Builder(this).setMessage(getString(R.string.AppConfrimToDeleteDoc)).
				setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this).setNegativeButton("NO",this).show();			
					
			}			
			else if(nId==R.id.IVEdt_btnSign){
				if(InvoiceRecord ==null) return false;
						
				IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmSignature.class);
			    mIntent.setDocMode(DocMode());
			    mIntent.setDocType(DocType());		    
			    mIntent.ShowDialog(IngeniousDialogResult.SignatureEntry);
		     }
			else if(nId==R.id.Detail_btnNext){
				IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmSalesDateEntry.class);
			    mIntent.setDocMode(DocMode());
			    mIntent.setDocType(DocType());		    
			    mIntent.ShowDialog(IngeniousDialogResult.SalesDocNoEntry);
			}
			else if(nId==R.id.IVEdt_btnPayment){
				if(InvoiceRecord ==null) return false;
				
				if ( Save()){
					IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmCSPayment.class);
				    mIntent.setDocMode(DocMode());
				    mIntent.setDocType(DocType());			    
				    mIntent.ShowDialog(IngeniousDialogResult.PaymentEntry);
				}
		    }			
			else if( nId == R.id.IVEdt_btnBarcode ){	
				if(InvoiceRecord ==null) return false;
				
				IntentIntegrator scanIntegrator = new IntentIntegrator(this);
				scanIntegrator.setCaptureActivity(frmCaptureActivityPortrait.class);
				scanIntegrator.setPrompt("Scan a barcode");
				scanIntegrator.setCameraId(0);
				scanIntegrator.setOrientationLocked(false);
				scanIntegrator.setBeepEnabled(true); 
				scanIntegrator.initiateScan();			
		    }	
			else if( nId == R.id.IVEdt_btnRangeSet ){	
				if(InvoiceRecord ==null) return false;
				
				IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmRangeSet.class);
			    mIntent.setDocMode(DocMode());
			    mIntent.setDocType(DocType());		    
				mIntent.ShowDialog(IngeniousDialogResult.RangeSetEntry);	  
			}	
			else if( nId == R.id.IVEdt_btnInfo ){	
				if(InvoiceRecord ==null) return false;
				
				if(InvoiceRecord ==null) return false;
										
  				IngeniousIntentForm mIntent  = new IngeniousIntentForm(this,frmPriceHistory.class);		
			    mIntent.setDocMode(DocMode());
			    mIntent.setDocType(DocType());		    
			    mIntent.putExtra("DebtorCode",  InvoiceRecord.getDebtorCode());
			 				
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");

				Date mDate = InvoiceRecord.getDocDate();
				Calendar calendar = Calendar.getInstance();
     		    
				calendar.setTime(mDate);
		        calendar.add(Calendar.MONTH, -3);	
		        String strDate = dateFormatter.format(calendar.getTime());	
		        mIntent.putExtra("DocDate",strDate);		     
			    mIntent.ShowDialog(IngeniousDialogResult.SignatureEntry);
			}							
		   else {
			   PromptSaveDialog(true);
		   	   return super.onOptionsItemSelected(item);
		     
		    }	
		}catch(Exception ex){}		
		// Items handled above also end in the base handler here.
		return super.onOptionsItemSelected(item);		
	}
}
