/*
 * Lists the vending-machine items stored locally for the debtor of the document being edited, lets
 * the user filter them and enter quantities, and on save adds a detail line for each chosen item
 * to that open document. InitComponent reads the debtor code from the static record of whichever
 * entry form matches DocType, loads matching rows through RetrieveData and GetSQLLiteData, and
 * gives them to a VandingMachineAdapter. Typing in the search box starts SearchSQLLiteRecord,
 * which passes the text to the adapter's filter. The Save menu item runs AddDetail, which briefly
 * attaches this form as a row-column listener so OnRowColumnChangedEvgs can work out the subtotal
 * and tax as each line is filled. The Sync item asks for confirmation, and onClick then downloads
 * the Freely_VandingMachine table.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.cytato.freely.i_invoice.DAL.CashSalesDetail.CashSalesDetailRecord;
import com.cytato.freely.i_invoice.DAL.DeliveryOrderDetail.DeliveryOrderDetailRecord;
import com.cytato.freely.i_invoice.DAL.InvoiceDetail.InvoiceDetailRecord;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
import com.cytato.freely.i_invoice.DAL.StockTakeDetail.StockTakeDetailRecord;
import com.cytato.freely.i_invoice.DAL.TaxType.TaxTypeRecord;
import com.cytato.freely.i_invoice.DAL.VandingMachine.VandingMachineAdapter;
import com.cytato.freely.i_invoice.DAL.VandingMachine.VandingMachineRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.DownloadTask;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.FreelyService.IngeniousAndroidDevice;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessListener;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Tax.IngeniousTax;
import com.cytato.freely.i_invoice.FreelyClass.Tax.TaxRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class frmVandingMachine extends IngeniousBaseForm implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener ,TextWatcher,DialogInterface.OnClickListener,OnRowColumnChangedArgs {
	
	
	/**
	 * Debtor code of the open document. It is bound into the Freely_VandingMachine query and
	 * passed to the adapter. It stays empty when DocType matches none of the five codes handled in
	 * InitComponent.
	 */
	String AccNo = "";
	
	boolean bAndroid_IsVandingMachine = false;
	
	/**
	 * Replaced by a new list on every GetSQLLiteData call. The adapter gets whichever list exists
	 * when InitComponent builds it.
	 */
	List<VandingMachineRecord> AVandingMachineRecord = null;
	private ProgressBar prgSearching;
    private ListView gvResult;
	private VandingMachineAdapter AVandingMachineAdapter; 
	private EditText txtSeachItem ;
	
	/**
	 * Last search text, recorded by afterTextChanged before the search task starts.
	 */
	String sQuery = "";
	boolean bLoading = false;
	
	private void getModule()
	{
		// The match is exact and case-sensitive, so only "Y" gives true and any other setting
		// value gives false.
		bAndroid_IsVandingMachine = IngeniousApplication.GetAndroidDeviceSetting("Android_IsVandingMachine").toString().equals("Y")?true:false; 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			
			setContentView(R.layout.activity_frm_vanding_machine);
			super.onCreate(savedInstanceState);
			
			setTitle("Vanding Machine.");
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(true);
			}
			
		}
		catch(Exception ex)  
		{
			return ;
		}
	}

	
	/**
	 * Finds the views, picks the debtor from the entry form for the current DocType, loads the
	 * rows and attaches the adapter and listeners. Any exception is caught by the empty handler at
	 * the end, so a failure partway through leaves the remaining steps undone.
	 */
	@Override
	public void InitComponent()
	{
		try {
			
			prgSearching =(ProgressBar)findViewById(R.id.prgSearching);
			prgSearching.setVisibility(View.GONE);
			gvResult = (ListView)findViewById(R.id.gvResult);
			txtSeachItem=(EditText)findViewById(R.id.txtSeachItem);
			
			
			// Each branch reads a static record on another entry form. If that record is null, the
			// exception skips loading and adapter setup, and the list stays empty.
			if (DocType().equals("CS"))
			{
				AccNo = frmCSEntry.CashSalesRecord.getDebtorCode();
			}
			else if (DocType().equals("IV"))
			{
				AccNo = frmIVEntry.InvoiceRecord.getDebtorCode();
			}
			else if (DocType().equals("DO"))
			{
				AccNo = frmDOEntry.DeliveryOrderRecord.getDebtorCode();
			}
			else if (DocType().equals("SK"))
			{
				AccNo = frmSKEntry.StockTakeRecord.getDebtorCode();
			}
			else if (DocType().equals("SO"))
			{
				AccNo = frmSOEntry.SalesOrderRecord.getDebtorCode();
			}
			
			// Must run after AccNo is set, because the query binds it, and before the adapter is
			// built, because the adapter receives AVandingMachineRecord.
			RetrieveData();

			AVandingMachineAdapter = new VandingMachineAdapter(this,AVandingMachineRecord );

			AVandingMachineAdapter.setAccNo(AccNo);
		    
		    gvResult.setAdapter(AVandingMachineAdapter); 
		    gvResult.setOnScrollListener(this);
		    
		    // Registered after the adapter is attached, so the first keystroke already has an
		    // adapter whose filter it can drive.
		    txtSeachItem.addTextChangedListener(this);
		    
		    ((BaseAdapter)gvResult.getAdapter()).notifyDataSetChanged();
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Turns every adapter record with a nonzero quantity into a new detail line on the open
	 * document's static record. Each line gets the item code, UOM, description, qty, price and tax
	 * type; every branch except the last also sets the item column. Exceptions for one line are
	 * caught inside its branch, so later lines are still added; an outer failure stops the loop.
	 */
	private void AddDetail()
	{
		try
		{
			((VandingMachineAdapter)(gvResult.getAdapter())).getItemRecords();
			// Records that hold the quantities entered in the list; the loop below reads only
			// these.
			List<VandingMachineRecord> ItemRecordQty = ((VandingMachineAdapter)(gvResult.getAdapter())).getQtyRecords();
	    	DBConn conn = new DBConn(getBaseContext(), true);
			SQLiteDatabase SQLLiteDB = conn.SQLLiteDB();
			
			// An empty list gives -1 here, so the loop body never runs and no lines are added.
			int iMaxLoop = ItemRecordQty.size() -1;
			boolean bAndroid_AutoSalesRules = IngeniousApplication.GetAndroidDeviceSetting("Android_IsAutoSalesRules").toString().equals("Y")?true:false;
	    	FreelyJSON AFreelyJSON = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
	    	
	    	// The service is contacted only when the auto sales rules setting is "Y" and a web
	    	// service is configured; the outcome does not change how lines are added below.
	    	if (bAndroid_AutoSalesRules == true && AFreelyJSON.isWebServiceSetup() == true) {AFreelyJSON.isServiceAlive();}
			for(int x = 0 ; x <= iMaxLoop ; x++) {
				
				// Zero quantities are skipped; negative quantities still become lines.
				if (ItemRecordQty.get(x).getQty() !=0 ){
					
					// DocType is checked in the order CS, IV, DO, SK; anything else falls through
					// to the sales order branch.
					if (DocType().equals("CS"))
					{
						if (frmCSEntry.CashSalesRecord != null) {
							CashSalesDetailRecord CashSalesDetailRecord =  frmCSEntry.CashSalesRecord.NewDetail();
							// Removing before adding keeps this form from being attached twice to
							// the same master row, so a column change reaches
							// OnRowColumnChangedEvgs at most once.
							CashSalesDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
							CashSalesDetailRecord.getMasterRow().addOnRowColumnChangedHandler(this);
							try {
									CashSalesDetailRecord.setItemCode(ItemRecordQty.get(x).getItemCode());
									CashSalesDetailRecord.setUOM(ItemRecordQty.get(x).getUOM());
									CashSalesDetailRecord.setDescription(ItemRecordQty.get(x).getDescription());
									CashSalesDetailRecord.setQty(ItemRecordQty.get(x).getQty());
									CashSalesDetailRecord.setUnitPrice(ItemRecordQty.get(x).getPrice());
									CashSalesDetailRecord.setUDF_ItemColumn(ItemRecordQty.get(x).getItemColumn());

									double dQty = ItemRecordQty.get(x).getQty();
									double dUnitPrice = ItemRecordQty.get(x).getPrice();
									
									
									// The item's own tax type is read with a bound parameter; the
									// default sales tax type is read as a fallback. For example,
									// an item whose TaxType is null or empty takes the default;
									// with no default row the line gets an empty tax type.
									Cursor itemTax=SQLLiteDB.rawQuery("Select Taxtype From Item Where ItemCode=?", new String[]{String.valueOf(CashSalesDetailRecord.getItemCode())});
									Cursor defaultTaxType=SQLLiteDB.rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'",CashSalesDetailRecord.getItemCode()), null);
									
									String taxType="";  
									if(itemTax.getCount() >0){
										itemTax.moveToFirst();
										taxType=itemTax.getString(0);
									}
									// fall back to the default sales tax type only when the item has none
									if(taxType==null || taxType.length()==0){
										taxType="";
										if (taxType.length()==0 && defaultTaxType.getCount()>0){
											defaultTaxType.moveToFirst();
											taxType=defaultTaxType.getString(0);
										}
									}
									if(taxType==null){taxType="";}
									// Both cursors are closed only after their values are read; an
									// exception before this point skips the close.
									itemTax.close();
									defaultTaxType.close();
									// end search for Item Tax
									CashSalesDetailRecord.setTaxType(taxType);
								}
								catch (Exception ex)
								{
									// The line created by NewDetail stays on the document even
									// when a setter fails, holding whatever fields were set before
									// the exception.
									ex.getMessage();
								}
							// Detached right after the fields are filled, so this form reacts to
							// column changes only while it is filling this line.
							CashSalesDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
						}
						
					}
					else if (DocType().equals("IV"))
					{
						// Same steps as the cash sales branch, applied to the invoice record on
						// frmIVEntry.
						if (frmIVEntry.InvoiceRecord != null) {
							InvoiceDetailRecord InvoiceDetailRecord =  frmIVEntry.InvoiceRecord.NewDetail();
							InvoiceDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
							InvoiceDetailRecord.getMasterRow().addOnRowColumnChangedHandler(this);
							try {
									 
									InvoiceDetailRecord.setItemCode(ItemRecordQty.get(x).getItemCode());
									InvoiceDetailRecord.setUOM(ItemRecordQty.get(x).getUOM());
									InvoiceDetailRecord.setDescription(ItemRecordQty.get(x).getDescription());
									InvoiceDetailRecord.setQty(ItemRecordQty.get(x).getQty());
									InvoiceDetailRecord.setUnitPrice(ItemRecordQty.get(x).getPrice());
									InvoiceDetailRecord.setUDF_ItemColumn(ItemRecordQty.get(x).getItemColumn());

									double dQty = ItemRecordQty.get(x).getQty();
									double dUnitPrice = ItemRecordQty.get(x).getPrice();

									Cursor itemTax=SQLLiteDB.rawQuery("Select Taxtype From Item Where ItemCode=?", new String[]{String.valueOf(InvoiceDetailRecord.getItemCode())});
									Cursor defaultTaxType=SQLLiteDB.rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'",InvoiceDetailRecord.getItemCode()), null);

									String taxType="";
									if(itemTax.getCount() >0){
										itemTax.moveToFirst();
										taxType=itemTax.getString(0);
									}
									if(taxType==null || taxType.length()==0){
										taxType="";
										if (taxType.length()==0 && defaultTaxType.getCount()>0){
											defaultTaxType.moveToFirst();
											taxType=defaultTaxType.getString(0);
										}
									}
									if(taxType==null){taxType="";}
									itemTax.close();
									defaultTaxType.close();
									// end search for Item Tax
									InvoiceDetailRecord.setTaxType(taxType);
								}
								catch (Exception ex)
								{
									ex.getMessage();
								}
							InvoiceDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
						}
						
					}
					else if (DocType().equals("DO"))
					{
						// Same steps as the cash sales branch, applied to the delivery order
						// record on frmDOEntry.
						if (frmDOEntry.DeliveryOrderRecord!= null) {
							DeliveryOrderDetailRecord DeliveryOrderDetailRecord =  frmDOEntry.DeliveryOrderRecord.NewDetail();
							DeliveryOrderDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
							DeliveryOrderDetailRecord.getMasterRow().addOnRowColumnChangedHandler(this);
							try {
									 
									DeliveryOrderDetailRecord.setItemCode(ItemRecordQty.get(x).getItemCode());
									DeliveryOrderDetailRecord.setUOM(ItemRecordQty.get(x).getUOM());
									DeliveryOrderDetailRecord.setDescription(ItemRecordQty.get(x).getDescription());
									DeliveryOrderDetailRecord.setQty(ItemRecordQty.get(x).getQty());
									DeliveryOrderDetailRecord.setUnitPrice(ItemRecordQty.get(x).getPrice());
									DeliveryOrderDetailRecord.setUDF_ItemColumn(ItemRecordQty.get(x).getItemColumn());

									double dQty = ItemRecordQty.get(x).getQty();
									double dUnitPrice = ItemRecordQty.get(x).getPrice();

									Cursor itemTax=SQLLiteDB.rawQuery("Select Taxtype From Item Where ItemCode=?", new String[]{String.valueOf(DeliveryOrderDetailRecord.getItemCode())});
									Cursor defaultTaxType=SQLLiteDB.rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'",DeliveryOrderDetailRecord.getItemCode()), null);

									String taxType="";
									if(itemTax.getCount() >0){
										itemTax.moveToFirst();
										taxType=itemTax.getString(0);
									}
									if(taxType==null || taxType.length()==0){
										taxType="";
										if (taxType.length()==0 && defaultTaxType.getCount()>0){
											defaultTaxType.moveToFirst();
											taxType=defaultTaxType.getString(0);
										}
									}
									if(taxType==null){taxType="";}
									itemTax.close();
									defaultTaxType.close();
									// end search for Item Tax
									DeliveryOrderDetailRecord.setTaxType(taxType);
								}
								catch (Exception ex)
								{
									ex.getMessage();
								}
							DeliveryOrderDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
						}
						
					}
					else if (DocType().equals("SK"))
					{
						// Same steps as the cash sales branch, applied to the stock take record on
						// frmSKEntry.
						if (frmSKEntry.StockTakeRecord != null) {
							StockTakeDetailRecord StockTakeDetailRecord =  frmSKEntry.StockTakeRecord.NewDetail();
							StockTakeDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
							StockTakeDetailRecord.getMasterRow().addOnRowColumnChangedHandler(this);
							try {
									
									StockTakeDetailRecord.setItemCode(ItemRecordQty.get(x).getItemCode());
									StockTakeDetailRecord.setUOM(ItemRecordQty.get(x).getUOM());
									StockTakeDetailRecord.setDescription(ItemRecordQty.get(x).getDescription());
									StockTakeDetailRecord.setQty(ItemRecordQty.get(x).getQty());
									StockTakeDetailRecord.setUnitPrice(ItemRecordQty.get(x).getPrice());
									StockTakeDetailRecord.setUDF_ItemColumn(ItemRecordQty.get(x).getItemColumn());

									double dQty = ItemRecordQty.get(x).getQty();
									double dUnitPrice = ItemRecordQty.get(x).getPrice();

									Cursor itemTax=SQLLiteDB.rawQuery("Select Taxtype From Item Where ItemCode=?", new String[]{String.valueOf(StockTakeDetailRecord.getItemCode())});
									Cursor defaultTaxType=SQLLiteDB.rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'",StockTakeDetailRecord.getItemCode()), null);

									String taxType="";
									if(itemTax.getCount() >0){
										itemTax.moveToFirst();
										taxType=itemTax.getString(0);
									}
									if(taxType==null || taxType.length()==0){
										taxType="";
										if (taxType.length()==0 && defaultTaxType.getCount()>0){
											defaultTaxType.moveToFirst();
											taxType=defaultTaxType.getString(0);
										}
									}
									if(taxType==null){taxType="";}
									itemTax.close();
									defaultTaxType.close();
									// end search for Item Tax
									StockTakeDetailRecord.setTaxType(taxType);
								}
								catch (Exception ex)
								{
									ex.getMessage();
								}
							StockTakeDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
						}
						
					}
					else 
					{
						// Any DocType not matched above lands here, not only "SO". This branch
						// sets no UDF_ItemColumn.
						if (frmSOEntry.SalesOrderRecord!= null) {
							 // Same handler attach, fill, tax lookup and detach sequence as the
							 // other branches.
							 SalesOrderDetailRecord SalesOrderDetailRecord =  frmSOEntry.SalesOrderRecord.NewDetail();
							 SalesOrderDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
							 SalesOrderDetailRecord.getMasterRow().addOnRowColumnChangedHandler(this);
                            try {

                                SalesOrderDetailRecord.setItemCode(ItemRecordQty.get(x).getItemCode());
                                SalesOrderDetailRecord.setUOM(ItemRecordQty.get(x).getUOM());
                                SalesOrderDetailRecord.setDescription(ItemRecordQty.get(x).getDescription());
                                SalesOrderDetailRecord.setQty(ItemRecordQty.get(x).getQty());
                                SalesOrderDetailRecord.setUnitPrice(ItemRecordQty.get(x).getPrice());

                                double dQty = ItemRecordQty.get(x).getQty();
                                double dUnitPrice = ItemRecordQty.get(x).getPrice();

                                Cursor itemTax=SQLLiteDB.rawQuery("Select Taxtype From Item Where ItemCode=?", new String[]{String.valueOf(SalesOrderDetailRecord.getItemCode())});
                                Cursor defaultTaxType=SQLLiteDB.rawQuery(String.format("Select TaxType FROM TaxType Where SupplyPurchase='S' AND IsDefault='T'", SalesOrderDetailRecord.getItemCode()), null);

                                String taxType="";
                                if(itemTax.getCount() >0){
                                    itemTax.moveToFirst();
                                    taxType=itemTax.getString(0);
                                }
                                if(taxType==null || taxType.length()==0){
                                    taxType="";
                                    if (taxType.length()==0 && defaultTaxType.getCount()>0){
                                        defaultTaxType.moveToFirst();
                                        taxType=defaultTaxType.getString(0);
                                    }
                                }
                                if(taxType==null){taxType="";}
                                itemTax.close();
                                defaultTaxType.close();
                                // end search for Item Tax
                                SalesOrderDetailRecord.setTaxType(taxType);
                            }
                            catch (Exception ex)
                            {
                                ex.getMessage();
                            }
                            SalesOrderDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
						}
					}
					
				}
		
			}
		}
		catch(Exception ex)
		{
			ex.getMessage();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save, select-all and sync items that onOptionsItemSelected handles.
        getSupportMenuInflater().inflate(R.menu.menu_item_selector, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	/**
	 * Save adds the lines and closes with RESULT_OK. Select-all opens frmItemSelector with the
	 * same DocMode and DocType and closes this form at once. Sync only shows a YES/NO dialog
	 * handled by onClick. Any other item, including the home button, closes with RESULT_OK without
	 * adding lines.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		try {
			switch (item.getItemId()) {
			case R.id.Item_Save:
				AddDetail();
				
				super.setResult(RESULT_OK);			
				finish();	
				
				break;
			case R.id.Item_SelectAll:
				IngeniousIntentForm AItemEntryForm = new IngeniousIntentForm(this, frmItemSelector.class);
				AItemEntryForm.setDocMode(DocMode());
				AItemEntryForm.setDocType(DocType());
				AItemEntryForm.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);
				finish();
			break;
			case R.id.Item_Sync:
				new AlertDialog.Builder(this)
				.setMessage("Do You Want To Sync Record From Server?")
				.setTitle(getString(R.string.DialogShortTitle))
				.setPositiveButton("YES",this)
				.setNegativeButton("NO", this)
				.show();
			break;	
			default:
				super.setResult(RESULT_OK);			
				finish();	
				break;
			}
		
		
		}
		catch (Exception ex)
		{
			
		}	

		// Called for every item after the switch, including ones this form has already handled.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Thin wrapper that swallows any exception from GetSQLLiteData, leaving AVandingMachineRecord
	 * as it was when the exception was thrown.
	 */
	private void RetrieveData()
	{
		try {
			
			GetSQLLiteData();
			
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * For a Qty, UnitPrice or Discount change it recomputes SubTotal, and DiscountAmt when there
	 * is a discount. For a TaxType change it looks up the sales tax rate and writes the tax into
	 * TaxableAmt. Column names are compared in upper case, so "qty" and "QTY" both match.
	 */
	@Override
	public void OnRowColumnChangedEvgs(Object sender, String ColumnName, int ColumnIndex) {
		
		if (sender == null) return;

		if (ColumnName.toUpperCase().equals("Qty".toUpperCase()) || ColumnName.toUpperCase().equals("UnitPrice".toUpperCase()) || ColumnName.toUpperCase().equals("Discount".toUpperCase()))
		{
			
			DataRow AChangeROW = (DataRow)sender;
			Double dUnitPrice  = 0.0D;
			Double dItemQty  = 0.0D;
			String sDiscount  = "";
			
			// These parses need Qty and UnitPrice to hold numeric text; a null or non-numeric
			// value throws out of this handler.
			dItemQty = Double.parseDouble((AChangeROW.getColumns().get(AChangeROW.getColumnIndex("Qty"))).getValue().toString());
			dUnitPrice = Double.parseDouble((AChangeROW.getColumns().get(AChangeROW.getColumnIndex("UnitPrice"))).getValue().toString());
			sDiscount = (AChangeROW.getColumns().get(AChangeROW.getColumnIndex("Discount"))).getValue().toString();
			
			if (sDiscount.length() > 0)
			{
				try
				{
					// Gross is rounded to two decimals with Locale.US before the discount is
					// applied, but DiscountAmt subtracts from the unrounded product. For example,
					// with qty 3 and price 2.50 the gross is 7.50; if CalcDiscount returns 6.75,
					// DiscountAmt is 0.75 and SubTotal is "6.75".
					double dSubTotal = IngeniousDiscount.CalcDiscount(Double.parseDouble(String.format(Locale.US, "%.2f", (dItemQty * dUnitPrice) )),sDiscount);
					
					((DataRow)sender).getColumns().get(((DataRow)sender).getColumnIndex("DiscountAmt")).setValue((dItemQty * dUnitPrice) - dSubTotal);
					((DataRow)sender).getColumns().get(((DataRow)sender).getColumnIndex("SubTotal")).setValue(String.format(Locale.US, "%.2f", (dSubTotal + 0.0D)));
				}
				catch(Exception ex)
				{
				
				}
							
			}
			else
			{
				(AChangeROW.getColumns()).get(AChangeROW.getColumnIndex("SubTotal")).setValue(String.format(Locale.US, "%.2f", (dItemQty * dUnitPrice + 0.0D) ));
			}
			
			String sTaxType = (AChangeROW.getColumns().get(AChangeROW.getColumnIndex("TaxType"))).getValue().toString();
			// Writing TaxType back with its own value is how a quantity or price change reaches
			// the TaxType branch below, when setting a column raises this event.
			if (sTaxType.length() > 0)
			{
				(AChangeROW.getColumns().get(AChangeROW.getColumnIndex("TaxType"))).setValue(sTaxType);
			}
			
		}
		else if (ColumnName.toUpperCase().equals("TaxType".toUpperCase()))	
		{
			DataRow AChangeROW = (DataRow)sender;
			Double dSubTotal = 0.0D;
			String sTaxType = (AChangeROW.getColumns().get(ColumnIndex)).getValue().toString();
			
			// SubTotal is read back with Double.parseDouble after being written with
			// String.format using Locale.US. Both must use '.' as the decimal
			// separator, or this parse throws.
			dSubTotal = Double.parseDouble((AChangeROW.getColumns().get(AChangeROW.getColumnIndex("SubTotal"))).getValue().toString());
			Double dRate = 0.0D;
			
			// An empty tax type skips the lookup, and TaxableAmt keeps its previous value.
			if (sTaxType.length() >0)
			{
				String sSQL = "";
				List<TaxTypeRecord> ATaxTypeRecord = new ArrayList<TaxTypeRecord>();
				// Single quotes in the code are doubled so the value stays inside the SQL string
				// literal.
				sSQL = String.format("Select * From TaxType Where 1=1 And SupplyPurchase='S' And TaxType='%s' ",sTaxType.replace("'", "''"));
				SQLLiteDataAdapter ATaxTypeDA = null;
				ATaxTypeDA = new SQLLiteDataAdapter(new DBConn(this, true) , sSQL ,"TaxType");
				ATaxTypeDA.Fill();
				if (ATaxTypeDA!= null && ATaxTypeDA.getDataTable() != null)
				{
					ATaxTypeRecord = new ArrayList<TaxTypeRecord>();
					for (DataRow AROW : ATaxTypeDA.getDataTable().Rows()) 
					{
						ATaxTypeRecord.add(new TaxTypeRecord(AROW));
					}
				}
				
				TaxRecord ATaxRecord = null;
				
				// Only the first row whose TaxType matches exactly, with case, is used; the loop
				// stops there. If no row matches, no tax is written.
				for(int x = 0 ; x <= ATaxTypeRecord.size() - 1; x++)
				{
					if (ATaxTypeRecord.get(x).getTaxType().equals(sTaxType))
					{
						IngeniousTax ATax = new IngeniousTax();
					
						// Rate, subtotal and the inclusive flag go to CalcTaxAmount; its tax
						// amount is stored in TaxableAmt rounded to two decimals.
						ATaxRecord = ATax.CalcTaxAmount(ATaxTypeRecord.get(x).getTaxRate(),dSubTotal,ATaxTypeRecord.get(x).isInclusive());
						(AChangeROW.getColumns().get(AChangeROW.getColumnIndex("TaxableAmt"))).setValue(String.format(Locale.US, "%.2f",ATaxRecord.getTaxAmount()));
						dRate = Double.parseDouble(String.format(Locale.US, "%.2f",ATaxRecord.getTaxAmount()));
						
						break;
					}	
				}
				
				dSubTotal = Double.parseDouble((AChangeROW.getColumns().get(AChangeROW.getColumnIndex("DiscountAmt"))).getValue().toString());
				dSubTotal = Double.parseDouble((AChangeROW.getColumns().get(AChangeROW.getColumnIndex("Qty"))).getValue().toString());
				
				double  dUnitPrice=  Double.parseDouble((AChangeROW.getColumns().get(AChangeROW.getColumnIndex("UnitPrice"))).getValue().toString());
			}
		}
		
	}
	
	/**
	 * Forwards the result code of the ItemDetailEntry request as this form's own result and
	 * closes, so the caller sees the outcome of the item selector.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		try
		{
			if (requestCode == Enumeration.IngeniousDialogResult.ItemDetailEntry.ordinal() ) 
			{
				super.setResult(resultCode);			
				finish();
			}
		}
		catch (Exception ex)
		{
			
		}
	}

	/**
	 * Builds a fresh list and fills it from Freely_VandingMachine rows for AccNo, sorted by
	 * ItemColumn. With no rows, or a null cursor, the list stays empty rather than null, so the
	 * adapter still receives a usable list.
	 */
	private void GetSQLLiteData()
	{
		try {

			AVandingMachineRecord = new ArrayList<VandingMachineRecord>();

			DBConn conn = new DBConn(this, true);

			SQLiteDatabase SQLLiteDB = conn.SQLLiteDB();

			int iMaxLoop = 0;	

			String sSQL = "Select * From Freely_VandingMachine WHERE AccNo=? order By ItemColumn";

			Cursor AResult = SQLLiteDB.rawQuery(sSQL,new String[]{AccNo});

			if (AResult == null) return;
			if (AResult.getCount() <= 0) { AResult.close(); return; }

			AResult.moveToFirst();
			iMaxLoop = AResult.getCount() -1;

			for(int x = 0 ; x<= iMaxLoop ; x++)
			{

				try
				{
					VandingMachineRecord ARecord = null;
					// The record is built from the cursor's current row. A row that fails to
					// convert is left out, and the finally block still advances the cursor so the
					// next row is read.
					ARecord = new VandingMachineRecord(AResult);
					AVandingMachineRecord.add(ARecord);
				}
				catch(Exception ex)
				{

				}
				finally
				{
					AResult.moveToNext();
				}

			}
			AResult.close();

		}
		catch(Exception ex)
		{
			ex.getMessage();
		}
	}

	/**
	 * YES checks that the service responds, that the device information exists, and that the
	 * device is approved and its license valid. The exceptions thrown here are caught by the empty
	 * handler below, so no message is shown and nothing is downloaded. NO does nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which){
		case DialogInterface.BUTTON_POSITIVE:
			try {
				
				FreelyJSON AWebService = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
				if (!AWebService.isServiceAlive()) return;
				
				IngeniousAndroidDevice AInfo = IngeniousApplication.DeviceInformation(getApplicationContext());
				
				if (AInfo == null) return ;
				
				if (AInfo.isApproved() == false) {throw new Exception("Please Approve This Device In Auto Count!");}
				
				if (AInfo.isValid() == false) {throw new Exception("Invalid License Code , Please Use Proper Way To Register This Device!");}
				DBConn conn = new DBConn(getApplicationContext(), true);
				// One DownloadTask is started per name in this array; with one entry, only the
				// vending machine table is synced.
				String[] TableList = new String[]{"Freely_VandingMachine"};
				int MaxLoop = TableList.length -1;
				for (int x = 0 ; x <= MaxLoop ; x++) 
				{
					// Tasks run on the shared thread pool. The empty onSuccess means the list on
					// screen is not reloaded here after the download finishes.
					new DownloadTask(getApplicationContext(),x,TableList[x],false,conn,new FreelyProcessListener() {
						
						@Override
						public void onSuccess(FreelyProcessArgs args) {
							
						}
					}).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR,0);
				}
				
				
			}
			catch(Exception ex)
			{
			
			} 
			break;
		case DialogInterface.BUTTON_NEGATIVE: 
			//No button clicked
			break;
		}


	}
	
	/**
	 * Every text change starts a new SearchSQLLiteRecord. The list is disabled until that task's
	 * onPostExecute enables it again. Tasks started with execute run one at a time on AsyncTask's
	 * serial executor, so their filters are applied in the order typed.
	 */
	@Override
	public void afterTextChanged(Editable s){
		try
		{
	    	String Query = s.toString();
	    	
	    	try
	    	{
	    		sQuery = Query;
	    		SearchSQLLiteRecord searchThread = new SearchSQLLiteRecord(this);					    			
				searchThread.execute(new String[] { Query });
				searchThread.getStatus();
	    		gvResult.setEnabled(false);
	    		
	    	}
	    	catch(Exception ex)
	    	{
	    		ex.printStackTrace();
	    	}
	    	
		}
		catch(Exception ex)
		{
			ex.getMessage();
		}
	}
	
	
	/**
	 * The background step only copies the search text; the real filtering is done by the adapter's
	 * filter in onPostExecute, on the UI thread.
	 */
	private class SearchSQLLiteRecord extends AsyncTask<String, Void, Void> {

		private ProgressDialog dialog;
		String sItem = "";
		Context context;

		public SearchSQLLiteRecord(Context context) {		
           
            this.context = context;		
        }
		
		/**
		 * SQLStatement and Query are set on the adapter before filter is called, so the filter
		 * uses the AccNo query, which has no ORDER BY.
		 */
		@Override
		protected void onPostExecute(Void resultList) {
						
			try { 
					prgSearching.setVisibility(View.GONE);
					gvResult.setEnabled(true);
					((VandingMachineAdapter)gvResult.getAdapter()).SQLStatement = "Select * From Freely_VandingMachine WHERE AccNo=? ";
					((VandingMachineAdapter)gvResult.getAdapter()).Query = sItem;
				    ((VandingMachineAdapter)gvResult.getAdapter()).getFilter().filter(sItem);
			 }	
			 catch(Exception ex)
			 {
	
			 }
			
		}
		
		/**
		 * Shows the spinner and blocks list input while a search is pending.
		 */
		@Override
		protected void onPreExecute() {
			
			prgSearching.setVisibility(View.VISIBLE);
			gvResult.setEnabled(false);
		}
		
		@Override
		protected Void doInBackground(String... params) {						
			
			try
			{
				sItem = params[0];										
			}
			catch(Exception ex)
			{
				ex.getMessage();	
			}
			return null;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {



	}

	/**
	 * Scroll events are received because InitComponent registers this form, but they cause no
	 * action.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {



	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * No action; InitComponent never registers this form as the list's item click listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {



	}

	
}
