/*
 * Lets the user settle a cash sale by binding the payment fields to the master row of the cash
 * sales record kept in frmCSEntry's static CashSalesRecord, loading that record by id if no other
 * screen has set it. The payment method spinner shows the cheque or credit card rows and writes
 * the chosen method back to the record. A handler on the master row recomputes the change whenever
 * Amount changes. Saving, by the menu or by the NETS button, marks the record as not uploaded,
 * saves it and finishes with RESULT_OK.
 */
package com.cytato.freely.i_invoice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesCommand;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesRecord;
import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyControl.TextView.CelenderTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class frmCSPayment extends IngeniousBaseForm implements AdapterView.OnItemSelectedListener, OnRowColumnChangedArgs,View.OnClickListener {

	//Member Variable Declare
	Spinner lpPaymentMethod;
	TextView txtNetTotal;
	TextView txtChange;
	TextView txtDocNo;
	TextView txtDocDate;
	
	TableRow drChequeNo1;
	TableRow drChequeNo2;
	TableRow drCreditCard1;
	TableRow drCreditCard2;
	
	TableRow drPaymentMethod1;
	TableRow drPaymentMethod2;
	
	ImageButton imgNets;
	
	/**
	 * Spinner entries by position; onItemSelected compares against the CHEQUE and CREDIT CARD
	 * strings exactly, so renaming them here changes which rows appear.
	 */
	String[] sPaymentMethod = new String[] {"CASH", "CHEQUE", "CREDIT CARD", "CREDIT", "NETS","PAYNOW"};
	
    EditText txtChequeNo;
    EditText txtCreditCard;
    EditText txtApprovalNo;
    EditText txtAmount;
    
    
    CelenderTextView txtChequeDate = null;
    TextView txtRemark;
    
	private CashSalesRecord ACashSalesRecord = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.activity_frm_cspayment);
        super.onCreate(savedInstanceState);
        
        // These rows are looked up in InitComponent, so hiding them here depends on that having
        // already run inside super.onCreate.
        drChequeNo1.setVisibility(View.GONE);
        drChequeNo2.setVisibility(View.GONE);
        drCreditCard1.setVisibility(View.GONE);
        drCreditCard2.setVisibility(View.GONE);
    }

    @Override
	public void InitComponent() {
		
		try{
			txtRemark = (TextView) findViewById(R.id.Payment_txtRemark);
			txtDocNo = (TextView) findViewById(R.id.Payment_txtDocNo);
			txtDocDate = (TextView) findViewById(R.id.Payment_txtDocumentDate);
			txtNetTotal = (TextView) findViewById(R.id.Payment_txtNetAmount);
			txtChange = (TextView) findViewById(R.id.Payment_txtChange);
			lpPaymentMethod = (Spinner) findViewById(R.id.Payment_lpPaymentMethod);
			
			imgNets = (ImageButton) findViewById(R.id.imgNets);
			
			drPaymentMethod1 = (TableRow) findViewById(R.id.drPaymentMethod1);
			drPaymentMethod2 = (TableRow) findViewById(R.id.drPaymentMethod2);
			

			drChequeNo1  = (TableRow) findViewById(R.id.drChequeNo1);
			drChequeNo2  = (TableRow) findViewById(R.id.drChequeNo2);
			
			drCreditCard1  = (TableRow) findViewById(R.id.drCreditCard1);
			drCreditCard2  = (TableRow) findViewById(R.id.drCreditCard2);
			
			txtChequeNo = (EditText) findViewById(R.id.Payment_txtChequeNo);
			txtChequeDate = (CelenderTextView) findViewById(R.id.Payment_txtChequeDate);
			txtCreditCard = (EditText) findViewById(R.id.Payment_txtCreditCardNo);
			txtApprovalNo = (EditText) findViewById(R.id.Payment_txtApproval);
			txtAmount = (EditText) findViewById(R.id.Payment_txtAmount);
			if(frmCSEntry.CashSalesRecord == null)
			{
				// When the form is opened without a shared record, it loads the cash sale by its
				// id and stores it back into frmCSEntry for the rest of this screen.
				frmCSEntry.CashSalesRecord = new CashSalesCommand(new DBConn(this, true),DocType()).EditRecord(ID());
			}
			
			
            if(frmCSEntry.CashSalesRecord==null)
            	return;
            
            txtDocNo.setText(frmCSEntry.CashSalesRecord.getDocNo());
            txtNetTotal.setText(String.format("%.2f", frmCSEntry.CashSalesRecord.getNetTotal()));
            txtChange.setText(String.format("%.2f", frmCSEntry.CashSalesRecord.getChange()));
            
			Date documentdate = frmCSEntry.CashSalesRecord.getDocDate();
			Date chequedate = frmCSEntry.CashSalesRecord.getChequeDate();
			if(documentdate != null)
			{
				// Dates are shown as yyyy/MM/dd; a null date leaves the field as it was.
				SimpleDateFormat dataformatter = new SimpleDateFormat("yyyy/MM/dd");
				txtDocDate.setText(dataformatter.format(documentdate));
			}
			
            
			// Cleared before the binding tag and watcher are attached, so a null cheque date shows
			// as empty.
			txtChequeDate.setText("");
			
			//ChequeDate (validate and update) Must be Column Name Not Caption
            txtChequeDate.setTag(new IngeniousBindingData("Text",frmCSEntry.CashSalesRecord.getMasterRow(),"ChequeDate"));
            
            if(chequedate != null)
			{
				SimpleDateFormat dataformatter = new SimpleDateFormat("yyyy/MM/dd");
				txtChequeDate.setText(dataformatter.format(chequedate));
			}
            txtChequeDate.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtChequeDate));
            
            
            //ChequeNo (validate and update) Must be Column Name Not Caption
            txtChequeNo.setTag(new IngeniousBindingData("Text",frmCSEntry.CashSalesRecord.getMasterRow(),"ChequeNo"));
            txtChequeNo.setText(frmCSEntry.CashSalesRecord.getChequeNo());
            txtChequeNo.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtChequeNo));
            
			//Remark (validate and update) Must be Column Name Not Caption
            txtRemark.setTag(new IngeniousBindingData("Text",frmCSEntry.CashSalesRecord.getMasterRow(),"PaymentRemark"));
            txtRemark.setText(frmCSEntry.CashSalesRecord.getPaymentRemark());
            txtRemark.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtRemark));
            
			//CreditCard (validate and update) Must be Column Name Not Caption
            txtCreditCard.setTag(new IngeniousBindingData("Text",frmCSEntry.CashSalesRecord.getMasterRow(),"CreditCard"));
            txtCreditCard.setText(frmCSEntry.CashSalesRecord.getCreditCard());
            txtCreditCard.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtCreditCard));
            
            
			//Approval No (validate and update) Must be Column Name Not Caption
            txtApprovalNo.setTag(new IngeniousBindingData("Text",frmCSEntry.CashSalesRecord.getMasterRow(),"ApprovalNo"));
            txtApprovalNo.setText(frmCSEntry.CashSalesRecord.getApprovalNo());
            txtApprovalNo.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtApprovalNo));
            
            // A positive amount that differs from the net total is reset to it with zero change,
            // so an amount of 60.00 against a net of 50.00 becomes 50.00; this runs before
            // txtAmount is filled, so the field shows the reset value.
            if(frmCSEntry.CashSalesRecord.getAmount() > 0 && 
            		frmCSEntry.CashSalesRecord.getNetTotal()!=
            						frmCSEntry.CashSalesRecord.getAmount()){
            	frmCSEntry.CashSalesRecord.setAmount(frmCSEntry.CashSalesRecord.getNetTotal());
            	frmCSEntry.CashSalesRecord.setChange(0.0);
            	txtChange.setText(String.format("%.2f", 0.0));
            }
            
            txtAmount.setTag(new IngeniousBindingData("Text",frmCSEntry.CashSalesRecord.getMasterRow(),"Amount"));
            txtAmount.setText(String.format("%.2f", frmCSEntry.CashSalesRecord.getAmount()));
            txtAmount.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtAmount));
			
			
			ArrayAdapter<String> adapter;
			adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, sPaymentMethod);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			lpPaymentMethod.setAdapter(adapter);
			
			// The stored method must match an entry exactly, in upper case, to be selected; with
			// no match the spinner keeps its default position.
			int iDefIndex = -1;
			String AMethod = frmCSEntry.CashSalesRecord.getPaymentMethod();
			if(AMethod.length() > 0)
			{
				for (int i = 0; i <= sPaymentMethod.length-1; i++) {
					if(sPaymentMethod[i].toString().toUpperCase().equals(AMethod)){
						iDefIndex = i;
					}
					
				}
			}
			
			if(iDefIndex >-1)
				lpPaymentMethod.setSelection(iDefIndex);
			
			lpPaymentMethod.setOnItemSelectedListener(this);
			// Removing first keeps the handler from being registered twice on the shared row if
			// this form initialises again.
			frmCSEntry.CashSalesRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
            frmCSEntry.CashSalesRecord.getMasterRow().addOnRowColumnChangedHandler(this);
			
            
            // A zero amount defaults to the net total, so together with the check above any
            // non-negative amount ends up equal to the net total.
            if(frmCSEntry.CashSalesRecord.getAmount()==0){
            	frmCSEntry.CashSalesRecord.setAmount(frmCSEntry.CashSalesRecord.getNetTotal());
            	txtAmount.setText(String.format("%.2f", frmCSEntry.CashSalesRecord.getAmount()));
            }
            
            drPaymentMethod1.setVisibility(View.VISIBLE);
            drPaymentMethod2.setVisibility(View.VISIBLE);
            imgNets.setOnClickListener(this);
            
		}
		catch(Exception ex)
		{
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

    @Override
    public void onDestroy() {
    	// The record outlives this screen, so the handler must be removed here or the row would
    	// keep calling into a destroyed form.
    	if(frmCSEntry.CashSalesRecord != null)
    		frmCSEntry.CashSalesRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
    	super.onDestroy();
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_item_selector, menu);
        return super.onCreateOptionsMenu(menu);
	}
    
    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
    	
        try {
	        	
            switch (item.getItemId()) {
	            
	            case R.id.Item_Save:{
	                
	            	if(frmCSEntry.CashSalesRecord != null)
	            	{
	            		// Change is the amount minus the net total, rounded to two places;
	            		// Locale.US keeps a dot as the decimal mark so parseDouble can read it
	            		// back, so 100.00 - 87.456 = 12.544 gives 12.54.
	            		Double dChange = Double.parseDouble(String.format(Locale.US, "%.2f",frmCSEntry.CashSalesRecord.getAmount()-frmCSEntry.CashSalesRecord.getNetTotal()));
	            		txtChange.setText(String.format("%.2f",dChange));
	            		frmCSEntry.CashSalesRecord.setChange(dChange);
	            		//Mark the record as not yet uploaded
						frmCSEntry.CashSalesRecord.setIsUpload(false);
	            		frmCSEntry.CashSalesRecord.Save();
	            	}
	            	
			        // The form finishes with RESULT_OK even when there was no record to save; a
			        // failed save skips this and shows the error instead.
			        setResult(Activity.RESULT_OK);
			    	finish();
		    	    break;
	            }
			}
	    }
        catch (Exception e) {
        	Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        
    	return super.onOptionsItemSelected(item);
    }
    
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		try{
			// All four optional rows are hidden first, so only the chosen method's rows end up
			// visible; CASH, CREDIT, NETS and PAYNOW show none.
			drChequeNo1.setVisibility(View.GONE);
			drChequeNo2.setVisibility(View.GONE);
			
			drCreditCard1.setVisibility(View.GONE);
			drCreditCard2.setVisibility(View.GONE);
			Object oItem = lpPaymentMethod.getItemAtPosition(position);
			if(oItem.toString().length() > 0)
			{
				if(oItem.toString().equals("CHEQUE")){
					drChequeNo1.setVisibility(View.VISIBLE);
					drChequeNo2.setVisibility(View.VISIBLE);
					// On switching to CHEQUE, a typed card number is carried over as the cheque
					// number, and the card and approval fields are cleared.
					if(txtCreditCard.getText().toString().length() > 0){
						txtChequeNo.setText(txtCreditCard.getText().toString());
						txtCreditCard.setText("");
						txtApprovalNo.setText("");
					}
				}
				else if(oItem.toString().equals("CREDIT CARD")){
					drCreditCard1.setVisibility(View.VISIBLE);
					drCreditCard2.setVisibility(View.VISIBLE);
					// On switching to CREDIT CARD, a typed cheque number becomes the card number,
					// and the cheque number and date are cleared.
					if(txtChequeNo.getText().toString().length() > 0){
						txtCreditCard.setText(txtChequeNo.getText().toString());
						txtChequeNo.setText("");
						txtChequeDate.setText("");
					}
				}
					

				// The method is written only for a non-empty item; any failure here is swallowed
				// and leaves the method unchanged.
				frmCSEntry.CashSalesRecord.setPaymentMethod(oItem.toString());
			}
		}
		catch(Exception ex){}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@Override
	public void OnRowColumnChangedEvgs(Object row, String column, int index) {
		try {
        
            if (row == null)
                return;
            // Only changes to the Amount column matter, and the name is compared
            // case-insensitively; index points at the changed column, so the amount is read there
            // while NetTotal is looked up by name.
            if (column.toUpperCase().equals("Amount".toUpperCase())){
            	double dAmount = Double.parseDouble((((DataRow)row).getColumns().get(index)).getValue().toString());
            	double dNetTotal = Double.parseDouble((((DataRow)row).getColumns().get(((DataRow)row).getColumnIndex("NetTotal"))).getValue().toString());
            	String.format("%.2f",dNetTotal);
            	// Change is the amount minus the net total, rounded to two places, so 20.00 -
            	// 18.50 gives 1.50; a value that doesn't parse as a number throws, the exception
            	// is swallowed, and the shown change keeps its last value.
            	Double dTotal = Double.parseDouble(String.format(Locale.US, "%.2f",dAmount-dNetTotal));
            	txtChange.setText(String.format("%.2f",dTotal));
            	frmCSEntry.CashSalesRecord.setChange(dTotal);
            }
        }
        catch (Exception ex) {}
	}

	@Override
	public void onClick(View view) {
		
		try{
			if(frmCSEntry.CashSalesRecord != null)
			{
				// The NETS button saves with method NETS directly and does not recompute the
				// change as the Save menu does.
				frmCSEntry.CashSalesRecord.setPaymentMethod("NETS");
				//Mark the record as not yet uploaded
				frmCSEntry.CashSalesRecord.setIsUpload(false);
				frmCSEntry.CashSalesRecord.Save();
			}
			
			// Finishes with RESULT_OK even when there is no record; if Save throws, the exception
			// is swallowed and the form stays open.
			setResult(Activity.RESULT_OK);
	    	finish();
		}
		catch(Exception ex){}
		
		
	}

}
