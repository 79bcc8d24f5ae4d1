/*
 * Shows one debtor's outstanding invoices and debit notes as a list under a formatted total, and
 * lets the user choose a sort order. InitComponent reads the static list
 * frmTabDebtor.DebtorOutstandingRecords, which is filled elsewhere, to build the total and the
 * list. Tapping the sort label opens a sort dialog form. When that dialog returns OK,
 * onActivityResult stores the chosen field and direction. It then calls GetOutstandingRecord,
 * which replaces the shared list with rows fetched by posting a SQL query through the JSON service
 * and re-binds the list view as each row arrives.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.Debtor.DebtorOutstandingDetailAdapter;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorOutstandingRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmDebtorOutstanding  extends IngeniousBaseForm implements View.OnClickListener, DialogInterface.OnClickListener {
	 
	/**
	 * The JSON service created in onCreate; GetOutstandingRecord posts its query through it, so it
	 * has to exist before a sort result comes back.
	 */
	FreelyJSON AService;

	ListView gvRecord;
	
	TextView txtOutstanding;
	
	private TextView txtSort = null;
	private TextView lblSort = null;
	
	/**
	 * Sort column and direction, replaced by the sort dialog's result; an Order By clause is only
	 * added when both are non-empty, so the initial "AccNo" with an empty direction adds no
	 * ordering.
	 */
	String sSortField = "AccNo";
    String sAscField  = "";
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 try {
			 setContentView(R.layout.activity_frm_debtor_outstanding);

	         super.onCreate(savedInstanceState);

	         // The service is built from the application context and its default shared
	         // preferences.
	         AService = new FreelyJSON(getBaseContext(),PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
	         
	     } catch (Exception e) {
	     }
	 }
	
	@Override
	public void InitComponent() {
		try {
            
            txtOutstanding =  (TextView) findViewById(R.id.IV_txtOutstanding);
            
            gvRecord = (ListView) findViewById(R.id.gvRecord);
            
	        txtSort = (TextView) findViewById(R.id.txtSort);
            lblSort = (TextView) findViewById(R.id.lblSorting);
           
	        int iCount = frmTabDebtor.DebtorOutstandingRecords.size();
	        
            if(iCount >0 ){
            	
            	// Adds up Outstanding over every record, e.g. 1200.5 and 300 give 1500.5.
            	Double dOutstandingAmt=0.0;
            	
            	for(int j=0; j<=iCount-1; j++) {
            		
            		dOutstandingAmt   = dOutstandingAmt +  frmTabDebtor.DebtorOutstandingRecords.get(j).getOutstanding();
            	
            	}
            	
            	// The pattern groups thousands and shows at most two decimals with no trailing
            	// zeros, so 1500.5 prints "1,500.5" and 1500.0 prints "1,500".
            	DecimalFormat df_pattern = new DecimalFormat("#,###,###.##");	
        		txtOutstanding.setText (df_pattern.format(dOutstandingAmt).toString());	
            	
            	DebtorOutstandingDetailAdapter _DebtorOutstandingDetailAdapter = new DebtorOutstandingDetailAdapter(this,frmTabDebtor.DebtorOutstandingRecords);
            	
                gvRecord.setAdapter(_DebtorOutstandingDetailAdapter);
                
                
            }


            lblSort.setOnClickListener(this);
            // Combines txtSort's paint flags with the underline flag and applies them to the sort
            // label.
            lblSort.setPaintFlags(txtSort.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	        
            
	    } catch (Exception e) {
	    	
	    }
	}

    /**
     * Replaces the shared list with a new empty one before anything else, so an empty debtor code
     * leaves nothing to show. Otherwise it builds a query that unions invoice rows tagged DocType
     * 'IN' with debit note rows tagged 'DN', keeps this debtor's rows with Outstanding above zero,
     * and maps each returned JSON object to a record.
     */
    private void GetOutstandingRecord(String sDebtorCode) {
		
    	frmTabDebtor.DebtorOutstandingRecords = new ArrayList<DebtorOutstandingRecord>();
		
    	if( sDebtorCode.length() > 0) {
    		
    		StringBuilder sSQLB = new StringBuilder();
    		
    		sSQLB.append("With AResult as {");
    		sSQLB.append("SELECT A.DocKey, A.DocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'IN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding, B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID FROM ARInvoice A ");
    		sSQLB.append("INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo ");
    		sSQLB.append("LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode  ");
    		sSQLB.append("WHERE  A.Cancelled = 'F'  ");
    		
    		sSQLB.append("UNION ALL   ");
    		
    		sSQLB.append("SELECT A.DocKey, A.DocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'DN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding, B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID FROM ARDN A  ");
    		sSQLB.append("INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode    ");
    		sSQLB.append("WHERE  A.Cancelled = 'F'    ");
    		
    		sSQLB.append("} ");
    		
    		//Outstanding Record
            sSQLB.append(String.format("Select * From AResult Where DebtorCode='%s' AND Outstanding > 0", sDebtorCode.replace("'", "''")));
            
            if (sSortField.length() > 0 && sAscField.length() > 0)
            	sSQLB.append(String.format("Order By %s %s", sSortField,sAscField));
        
            //Debtor entry Information
	        String sSQL = String.format("Select  * From Debtor WHERE 1=1", sDebtorCode);
        
	        DBConn _dbconn = new DBConn(this, true);
        
	        SQLLiteDataAdapter _SQLAdapter = new SQLLiteDataAdapter(_dbconn, sSQL, "Debtor");
	        _SQLAdapter.FillSchema();
        
	        _SQLAdapter.getDataTable();
	        
	        // A null or empty array adds no rows, so the shared list stays empty.
	        JSONArray jA = AService.PostSQLAsJSON(new FreelySQLQuery(sSQLB.toString()));
			

	         if (jA != null) {
	        		
	             int iCount = jA.length();
	              
	             if (jA.length() > 0 ){
	            	 
	            	 int i = 0;

		             for( i=0; i <= iCount-1; i++)
		             {
		                 try
		                 {
		                     JSONObject R =   (JSONObject) jA.get(i);
		                     
		                     DebtorOutstandingRecord _DebtorOutstandingRecord = new DebtorOutstandingRecord();
		                     
		                     _DebtorOutstandingRecord.setDocNo(R.getString("DocNo"));
		                     _DebtorOutstandingRecord.setCurrencyCode(R.getString("CurrencyCode"));
		                     _DebtorOutstandingRecord.setCurrencySymbol(R.getString("CurrencySymbol"));
		                     
		                     // This is the amount that InitComponent sums for the total.
		                     _DebtorOutstandingRecord.setOutstanding(R.getDouble("Outstanding"));
		                     
		                     _DebtorOutstandingRecord.setDocType(R.getString("DocType"));

		                     String sDocdate = R.getString("DocDate");
		                     
		                     // The date is only parsed when the text is non-empty, using the
		                     // year-month-day 'T' hour:minute:second pattern; a parse failure
		                     // prints its message, and the record is still added without a date.
		                     if (sDocdate.length() > 0) {
		                         
		                    	 try
		                         {
		                             
		                    		 DateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		                    		 
		                             try
		                             {
		                            	 _DebtorOutstandingRecord.setDocDate(_dateFormat.parse(sDocdate));
		                             }
		                             catch (Exception ex)
		                             {
		                                 
		                            	 System.out.print(ex.getMessage());
		                             }
		                         }
		                         catch (Exception ex)
		                         {
		                         }
		                     }

		                      // Each record is appended to the shared list, and a new adapter over
		                      // that list is set, so the view reflects every row read so far.
		                      frmTabDebtor.DebtorOutstandingRecords.add(_DebtorOutstandingRecord);
		                      DebtorOutstandingDetailAdapter _DebtorOutstandingDetailAdapter = new DebtorOutstandingDetailAdapter(this,frmTabDebtor.DebtorOutstandingRecords);
		                 	
		                       gvRecord.setAdapter(_DebtorOutstandingDetailAdapter);
		                     
		                    
		                 }
		                 catch (Exception ex1)
		                 {
		                     // A row whose key is missing or has the wrong type makes the JSON
		                     // getter throw; the loop then stops, keeping earlier rows and
		                     // dropping later ones.
		                     break;
		                 }
		                 
		                 
		             }
		             
	             }
	        }
	        
    	}
        
	}

	@Override
	public void onClick(View v) {
		try {
			
			 if (v.getId() == R.id.lblSorting){
		            
		            IngeniousIntentForm AIngeniousIntentForm = new IngeniousIntentForm(
		                    this, frmDocumentFilteringAndSort.class);
		            
		            AIngeniousIntentForm.setDocMode(Enumeration.DocumentMode.Append);
		            AIngeniousIntentForm.setDocType(DocType());
		            
		            
		            AIngeniousIntentForm.ShowDialog(Enumeration.IngeniousDialogResult.DocumentSortEntry);
		          
		        }
			
			
		} catch (Exception e) {
		}
		
	}
	

	 @Override
	    public void onActivityResult(int ARequestCode, int AResultCode, Intent ADataIntent) {
	        super.onActivityResult(ARequestCode, AResultCode, ADataIntent);
	        
	        
	        try {
	        	
	        // Results from other requests, or a sort dialog that did not return OK, are ignored.
	        if (ARequestCode == Enumeration.IngeniousDialogResult.DocumentSortEntry.ordinal() && AResultCode == RESULT_OK) {
	            
	            sSortField = ADataIntent.getStringExtra("SortField").toString();
	            sAscField = ADataIntent.getStringExtra("AscField").toString();

	            // Reloads the records for the account number of the debtor currently held in
	            // frmTabDebtor.DebtorRecord, using the new sort.
	            GetOutstandingRecord(frmTabDebtor.DebtorRecord.getAccNo());

	            txtSort.setText(String.format("%s %s", sSortField,sAscField));
	        } 
	        
	        } catch (Exception e) {
	        	
	        	// Any failure while applying the result is shown in a dialog whose YES button only
	        	// closes it, and the message is printed too.
	        	new AlertDialog.Builder(this)
    			.setMessage(e.getMessage())
    			.setTitle("Exception")
    			.setPositiveButton("YES",new DialogInterface.OnClickListener() {
    						public void onClick(
    								DialogInterface dialog,
    								int which) {


    						}
    					}).show();
    			
    				System.out.print(e.getMessage());
	    }
	    
	        
	        
	      }


	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	
}
