/*
 * Shows and edits the footer of a document (sub total, tax, net total, discount and note) for cash
 * sales, invoice, delivery order, stock take or sales order records, which are read from static
 * fields of other entry forms. InitComponent picks the record by DocType(), binds each text box to
 * a column of that record's master row through an IngeniousBindingData tag plus a text watcher,
 * and registers this form as a column-change handler on the row. Changes to Total, NetTotal or Tax
 * on the row are echoed into the boxes. Changes to Footer1Param or IsDiscountByAmt recompute the
 * record's footer amount as total minus discount. Tapping the discount label toggles value or
 * percent mode, and onDestroy unregisters the handler.
 */
package com.cytato.freely.i_invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.SalesOrder.SalesOrderRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;

/**
 * Sales Order Footer Form
 */
public class frmSalesOrderFooter extends IngeniousBaseForm implements OnRowColumnChangedArgs, View.OnClickListener {

	EditText txtNetTotal;
	EditText txtSubTotal;
	EditText txtTax;
	EditText txtDiscount;
	EditText txtNote;
	TextView lblDiscount = null;
	/**
	 * Master row of whichever record InitComponent picked; the text box bindings, the
	 * discount-mode toggle and onDestroy all work on this same row.
	 */
	DataRow drMaster = null;
	/**
	 * Set only on the sales-order path, and later used there to register the handler and store the
	 * footer amount.
	 */
	SalesOrderRecord ASalesOrderRecord = null;
	/**
	 * Mirrors the row's IsDiscountByAmt column, where "Y" means the discount is an amount and
	 * anything else means a percentage.
	 */
	boolean bIsDiscountByAmt;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout set to form xml
        setContentView(R.layout.activity_frm_sales_order_footer);
        super.onCreate(savedInstanceState);
        
        
        // Enable Up Navigation
        if (getSupportActionBar() != null) {
        	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        	getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        
        // Tab Display
        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        // A TabHost found with findViewById must have setup() called before any tab is added, or
        // addTab throws.
        tabHost.setup();
        
        TabHost.TabSpec spec=tabHost.newTabSpec("Footer Total");
        spec.setContent(R.id.first_Tab);
        spec.setIndicator("Total");
        
        tabHost.addTab(spec);
        
        //Tab 2
        spec=tabHost.newTabSpec("Note");
        spec.setContent(R.id.second_Tab);
        spec.setIndicator("Note");
        
        tabHost.addTab(spec);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	// Unlike onMenuItemSelected, this path does not call DataBinding before closing.
    	try{
            // Any menu item closes the footer
            setResult(RESULT_OK);
            finish();
    	}catch (Exception ex){
	}
    	
    	return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed(){
    	
    	// Back also reports RESULT_OK, so the caller sees the same result code as for a menu
    	// close.
    	setResult(RESULT_OK);
		finish();
    }
    
    
    @Override
    public boolean onMenuItemSelected(int featureId, android.view.MenuItem item) {
    	
    	try{
	            	// As we are in Sales Order Footer, this return only need to get the latest info. from here
	            	DataBinding();
            	setResult(RESULT_OK);
        		finish();
	            // The form is already finishing here; the item is still passed on so the base
	            // class can handle it.
	            return super.onOptionsItemSelected(item);
    	}catch (Exception ex){
    	
    		// On failure the form stays open with the message shown, then control falls through to
    		// the base handler.
    		Toast.makeText(frmSalesOrderFooter.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
    		
	}
    	
    	return super.onMenuItemSelected(featureId, item);
    }
    
    /**
     * Loads the chosen record's totals into the boxes and wires the bindings; any exception is
     * swallowed, which can leave the form only partly bound.
     */
    public void InitComponent(){
    	
		try{
			
			txtDiscount = (EditText) findViewById(R.id.SOFooter_txtDiscount);
			txtNetTotal = (EditText) findViewById(R.id.SOFooter_txtNetTotal);
			txtSubTotal = (EditText) findViewById(R.id.SOFooter_txtSubTotal);
			txtTax = (EditText) findViewById(R.id.SOFooter_txtTax);
			txtNote = (EditText) findViewById(R.id.SONote_txtMemo);
			lblDiscount = (TextView) findViewById(R.id.SOFooter_lblDiscount);
			
			AppAccessRight accessRight = new AppAccessRight();
			// Discount input depends on the user's access right
			txtDiscount.setEnabled(accessRight.IsAndroid_Acc_Edit_Discount());
			
			Double dbFooter1Amt = 0d;
			Double dbNetTotal = 0d;
			Double dbSubTotal = 0d;
			Double dbTax = 0d;
			String strNote = "";
			
			// Each document code selects a different static record; any code other than CS, IV, DO
			// or SK is treated as a sales order.
			if(DocType().equals("CS")){
				// With no record loaded the method returns before binding, so the boxes stay empty
				// and no row handler is registered.
				if(frmCSEntry.CashSalesRecord == null) return;
				setTitle("Cash Sales Footer");
				drMaster = frmCSEntry.CashSalesRecord.getMasterRow();
				dbFooter1Amt = frmCSEntry.CashSalesRecord.getFooter1Param();
				dbNetTotal = frmCSEntry.CashSalesRecord.getNetTotal(); 
				dbSubTotal = frmCSEntry.CashSalesRecord.getTotal();
				dbTax = frmCSEntry.CashSalesRecord.getTax();
				strNote = frmCSEntry.CashSalesRecord.getNote();
			}
			else if(DocType().equals("IV")){
				if(frmIVEntry.InvoiceRecord == null) return;
				setTitle("Invoice Footer");
				drMaster = frmIVEntry.InvoiceRecord.getMasterRow();
				dbFooter1Amt = frmIVEntry.InvoiceRecord.getFooter1Param();
				dbNetTotal = frmIVEntry.InvoiceRecord.getNetTotal(); 
				dbSubTotal = frmIVEntry.InvoiceRecord.getTotal();
				dbTax = frmIVEntry.InvoiceRecord.getTax();
				strNote = frmIVEntry.InvoiceRecord.getNote();
			}
			
			else if(DocType().equals("DO")){
				
				if(frmDOEntry.DeliveryOrderRecord == null) return;
				
				setTitle("Delivery Order Footer");
				
				drMaster = frmDOEntry.DeliveryOrderRecord.getMasterRow();
				dbFooter1Amt = frmDOEntry.DeliveryOrderRecord.getFooter1Param();
				
				dbNetTotal = frmDOEntry.DeliveryOrderRecord.getNetTotal(); 
				dbSubTotal = frmDOEntry.DeliveryOrderRecord.getTotal();
				dbTax = frmDOEntry.DeliveryOrderRecord.getTax();
				strNote = frmDOEntry.DeliveryOrderRecord.getNote();
			}
			else if(DocType().equals("SK")){
				
				if(frmSKEntry.StockTakeRecord == null) return;
				
				setTitle("Stock Take Footer");
				
				drMaster = frmSKEntry.StockTakeRecord.getMasterRow();
				dbFooter1Amt = frmSKEntry.StockTakeRecord.getFooter1Param();
				
				dbNetTotal = frmSKEntry.StockTakeRecord.getNetTotal(); 
				dbSubTotal = frmSKEntry.StockTakeRecord.getTotal();
				dbTax = frmSKEntry.StockTakeRecord.getTax();
				strNote = frmSKEntry.StockTakeRecord.getNote();
			}
			
			else{
				
				// When this form is hosted inside frmTabDocumentMaster the sales order comes from
				// that host, otherwise from frmSOEntry.
				ASalesOrderRecord = getParent() instanceof frmTabDocumentMaster ? frmTabDocumentMaster.SalesOrderRecord : frmSOEntry.SalesOrderRecord;
				if(ASalesOrderRecord == null) return;
				
				setTitle("Sales Order Footer");
				
				drMaster = ASalesOrderRecord.getMasterRow();
				dbFooter1Amt = ASalesOrderRecord.getFooter1Param();
				
				dbNetTotal = ASalesOrderRecord.getNetTotal(); 
				dbSubTotal = ASalesOrderRecord.getTotal();
				dbTax = ASalesOrderRecord.getTax();
				strNote = ASalesOrderRecord.getNote();
			}
			
			// Reads the stored discount mode from the row; a value other than "Y" selects
			// percentage mode.
			bIsDiscountByAmt = (drMaster.getColumns().get(drMaster.getColumnIndex("IsDiscountByAmt")).getValue().toString().equals("Y") ? true : false ) ;
			if(bIsDiscountByAmt == true){
				lblDiscount.setText("Discount (Value):");
				// The column is written to the opposite value here and then back to its original
				// value just below, so it ends unchanged after two writes.
				drMaster.getColumns().get(drMaster.getColumnIndex("IsDiscountByAmt")).setValue("N");
			}
			else{
				lblDiscount.setText("Discount (%):");
				drMaster.getColumns().get(drMaster.getColumnIndex("IsDiscountByAmt")).setValue("Y");
			}
			
			drMaster.getColumns().get(drMaster.getColumnIndex("IsDiscountByAmt")).setValue((bIsDiscountByAmt ? "Y" : "N"));
			
			// The tag names the view property, the row and the column, which is what the text
			// watcher uses to push typed text back into the row.
			txtDiscount.setTag(new IngeniousBindingData("Text", drMaster, "Footer1Param"));
			// Amounts are shown with two decimals, e.g. 7.5 becomes "7.50", the same format the
			// change handler compares against.
			txtDiscount.setText(String.format("%.2f",dbFooter1Amt));
			// The watcher is added after setText, so this initial fill is not written back to the
			// row.
			txtDiscount.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtDiscount));
			
			txtNetTotal.setTag(new IngeniousBindingData("Text", drMaster, "NetTotal"));
			txtNetTotal.setText(String.format("%.2f",dbNetTotal));
			txtNetTotal.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtNetTotal));
			
			txtSubTotal.setTag(new IngeniousBindingData("Text", drMaster, "Total"));
			txtSubTotal.setText(String.format("%.2f",dbSubTotal));
			txtSubTotal.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtSubTotal));
			
			txtTax.setTag(new IngeniousBindingData("Text", drMaster, "Tax"));
			txtTax.setText(String.format("%.2f",dbTax));
			txtTax.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtTax));
			
			txtNote.setTag(new IngeniousBindingData("Text", drMaster, "Note"));
			txtNote.setText(strNote);
			txtNote.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtNote));
			
			// Removing before adding means a repeated call to InitComponent re-registers this form
			// rather than leaving it on the row's handler list twice.
			if(DocType().equals("CS")){
				frmCSEntry.CashSalesRecord.getMasterRow().removeOnRowColumnChangedHandler(frmSalesOrderFooter.this);
				frmCSEntry.CashSalesRecord.getMasterRow().addOnRowColumnChangedHandler(frmSalesOrderFooter.this);
			}
			else if(DocType().equals("IV")){
				frmIVEntry.InvoiceRecord.getMasterRow().removeOnRowColumnChangedHandler(frmSalesOrderFooter.this);
				frmIVEntry.InvoiceRecord.getMasterRow().addOnRowColumnChangedHandler(frmSalesOrderFooter.this);
			}
			else if(DocType().equals("DO")){
				frmDOEntry.DeliveryOrderRecord.getMasterRow().removeOnRowColumnChangedHandler(frmSalesOrderFooter.this);
				frmDOEntry.DeliveryOrderRecord.getMasterRow().addOnRowColumnChangedHandler(frmSalesOrderFooter.this);
			}
			else if(DocType().equals("SK")){
				frmSKEntry.StockTakeRecord.getMasterRow().removeOnRowColumnChangedHandler(frmSalesOrderFooter.this);
				frmSKEntry.StockTakeRecord.getMasterRow().addOnRowColumnChangedHandler(frmSalesOrderFooter.this);
			}
		
			else{
				ASalesOrderRecord.getMasterRow().removeOnRowColumnChangedHandler(frmSalesOrderFooter.this);
				ASalesOrderRecord.getMasterRow().addOnRowColumnChangedHandler(frmSalesOrderFooter.this);
			}
			// The label doubles as the discount-mode switch handled in onClick.
			lblDiscount.setOnClickListener(this);
		}catch(Exception e){
			
		}
    }

	/**
	 * Called by the master row when one of its columns changes; it keeps the boxes and the footer
	 * amount in step with the row.
	 */
	@Override
	public void OnRowColumnChangedEvgs(Object DataRowSender,
			String ColumnName, int columnIndex) {
		
		// With no sender there is no row to read, so the event is ignored.
		if(DataRowSender == null) return;
		
		// Column names are compared case-insensitively. For Total, NetTotal and Tax the new value
		// is formatted to two decimals and written only if it differs from the box text, e.g. 12.5
		// vs "12.50" writes nothing; this stops the box's watcher from writing the same value back
		// to the row in a loop.
		try{
			
			// if Master Row's SubTotal has changed
			
			if(ColumnName.toUpperCase().equals("Total".toUpperCase())){
				
				// Get the updated value 
				double val = Double.parseDouble(((DataRow) DataRowSender).getColumns().get(columnIndex).getValue().toString());
				// update to footer 
				if(!String.format("%.2f",val).equals(txtSubTotal.getText().toString()))
					txtSubTotal.setText(String.format("%.2f",val));
				
			}else if (ColumnName.toUpperCase().equals("NetTotal".toUpperCase())){
				
				// Get the updated value 
				double val = Double.parseDouble(((DataRow) DataRowSender).getColumns().get(columnIndex).getValue().toString());
				// update to footer 
				if(!String.format("%.2f",val).equals(txtNetTotal.getText().toString()))
					txtNetTotal.setText(String.format("%.2f",val));
				
			}
			else if(ColumnName.toUpperCase().equals("Tax".toUpperCase())){
				// Get the updated value 
				double val = Double.parseDouble(((DataRow) DataRowSender).getColumns().get(columnIndex).getValue().toString());
				// update to footer 
				if(!String.format("%.2f",val).equals(txtTax.getText().toString()))
					txtTax.setText(String.format("%.2f",val));
				
			}
			else if(ColumnName.toUpperCase().equals("Footer1Param".toUpperCase()) || ColumnName.toUpperCase().equals("IsDiscountByAmt".toUpperCase())){
				
				// The mode is re-read from the row because either the toggle or a direct row write
				// may have changed it.
				bIsDiscountByAmt = (drMaster.getColumns().get(drMaster.getColumnIndex("IsDiscountByAmt")).getValue().toString().equals("Y") ? true : false ) ;
				// The column index comes from drMaster but the value from the sender; both refer
				// to the same master row as long as the sender is the row this form registered on.
				String strFooter1Param = ((DataRow) DataRowSender).getColumns().get(drMaster.getColumnIndex("Footer1Param")).getValue().toString();
				
				// Header Total
				double totalInHeader = Double.parseDouble(((DataRow) DataRowSender).getColumns().get(((DataRow) DataRowSender).getColumnIndex("Total")).getValue().toString());
				double tax = Double.parseDouble(((DataRow) DataRowSender).getColumns().get(((DataRow) DataRowSender).getColumnIndex("Tax")).getValue().toString());
				
				if(DocType().equals("CS")){
					// An empty discount text clears the footer amount to zero instead of keeping
					// the previous value.
					if(strFooter1Param.length() > 0){
						Double CalculatedDiscountedAmount = 0.00d;
						//check current discount type
						if(bIsDiscountByAmt == true) // Amount
						{
							// In amount mode the text is passed as typed; in percentage mode a "%"
							// is appended so CalcDiscount treats it as a percentage.
							CalculatedDiscountedAmount = IngeniousDiscount.CalcDiscount(totalInHeader, strFooter1Param);
						}
						else{ //Percentage
							CalculatedDiscountedAmount = IngeniousDiscount.CalcDiscount(totalInHeader, strFooter1Param + "%");
						}
						
						
						// The stored footer amount is the total after discount, e.g. total 200
						// with a computed discount of 20 stores 180.
						frmCSEntry.CashSalesRecord.setFooter1Amt( totalInHeader - CalculatedDiscountedAmount);
					}else{
						frmCSEntry.CashSalesRecord.setFooter1Amt(0.00d); //overwrite previous value
					}
				}
				else if(DocType().equals("IV")){
					if(strFooter1Param.length() > 0){
						
						Double CalculatedDiscountedAmount = 0.00d;
						//check current discount type
						if(bIsDiscountByAmt == true) // Amount
						{
							CalculatedDiscountedAmount = IngeniousDiscount.CalcDiscount(totalInHeader, strFooter1Param);
						}
						else{ //Percentage
							CalculatedDiscountedAmount = IngeniousDiscount.CalcDiscount(totalInHeader, strFooter1Param + "%");
						}
						
						// Same calculation as the cash sales branch, stored on the invoice record.
						frmIVEntry.InvoiceRecord.setFooter1Amt( totalInHeader - CalculatedDiscountedAmount);
					}else{
						frmIVEntry.InvoiceRecord.setFooter1Amt(0.00d);
					}
				}
				else if(DocType().equals("DO")){
					if(strFooter1Param.length() > 0){
						
						Double CalculatedDiscountedAmount = 0.00d;
						//check current discount type
						if(bIsDiscountByAmt == true) // Amount
						{
							CalculatedDiscountedAmount = IngeniousDiscount.CalcDiscount(totalInHeader, strFooter1Param);
						}
						else{ //Percentage
							CalculatedDiscountedAmount = IngeniousDiscount.CalcDiscount(totalInHeader, strFooter1Param + "%");
						}
						
						// Same calculation, stored on the delivery order record.
						frmDOEntry.DeliveryOrderRecord.setFooter1Amt( totalInHeader - CalculatedDiscountedAmount);
					}else{
						
						frmDOEntry.DeliveryOrderRecord.setFooter1Amt(0.00d);
					}
				}
				else if(DocType().equals("SK")){
					if(strFooter1Param.length() > 0){
						
						Double CalculatedDiscountedAmount = 0.00d;
						//check current discount type
						if(bIsDiscountByAmt == true) // Amount
						{
							CalculatedDiscountedAmount = IngeniousDiscount.CalcDiscount(totalInHeader, strFooter1Param);
						}
						else{ //Percentage
							CalculatedDiscountedAmount = IngeniousDiscount.CalcDiscount(totalInHeader, strFooter1Param + "%");
						}
						
						// Same calculation, stored on the stock take record.
						frmSKEntry.StockTakeRecord.setFooter1Amt( totalInHeader - CalculatedDiscountedAmount);
					}else{
						frmSKEntry.StockTakeRecord.setFooter1Amt(0.00d);
					}
				}
				else{
					if(strFooter1Param.length() > 0){
						
						Double CalculatedDiscountedAmount = 0.00d;
						//check current discount type
						if(bIsDiscountByAmt == true) // Amount
						{
							CalculatedDiscountedAmount = IngeniousDiscount.CalcDiscount(totalInHeader, strFooter1Param);
						}
						else{ //Percentage
							CalculatedDiscountedAmount = IngeniousDiscount.CalcDiscount(totalInHeader, strFooter1Param + "%");
						}
						
						// Same calculation, stored on the sales order picked in InitComponent.
						ASalesOrderRecord.setFooter1Amt( totalInHeader - CalculatedDiscountedAmount);
					}else{
						ASalesOrderRecord.setFooter1Amt(0.00d);
					}
				}
				
			}
			
	   	} catch(Exception e){
	   		// Failures such as unparsable totals are printed and the event is dropped, so the
	   		// boxes and footer amount may lag the row.
	   		System.out.print(e.getMessage());
	   	}
	}
	
	@Override
	public void onDestroy() {
		// The records are held in static fields and outlive this form, so the handler is removed
		// to stop the row from calling a destroyed form.
		if (drMaster != null) drMaster.removeOnRowColumnChangedHandler(frmSalesOrderFooter.this);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		
		// Only the discount label is handled; other clicks do nothing.
		if (view.getId() == R.id.SOFooter_lblDiscount) // If discount label is clicked, toggle discount type
		{
			// Each tap flips between amount and percentage and writes "Y" or "N" to the row, and
			// the change handler treats an IsDiscountByAmt change like a Footer1Param change and
			// recomputes the discount.
			if(bIsDiscountByAmt == false){
				
				drMaster.getColumns().get(drMaster.getColumnIndex("IsDiscountByAmt")).setValue("Y");
				lblDiscount.setText("Discount (Value):");
				bIsDiscountByAmt = true;
				
			} else {
				
				lblDiscount.setText("Discount (%):");
				drMaster.getColumns().get(drMaster.getColumnIndex("IsDiscountByAmt")).setValue("N");
				bIsDiscountByAmt = false;
				
			}
		}
	}
	
   
}
