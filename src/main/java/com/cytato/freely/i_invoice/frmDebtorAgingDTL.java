/*
 * Shows one debtor's aging detail, taking the debtor code from DocumentNo(). RetrieveData loads
 * that debtor's DebtorAgingDTL rows in DocNo order, gives each row a running balance, fills the
 * list and shows the last balance as total outstanding, then looks up the company name in Debtor.
 * The PDF button opens frmDebtorAgingPDF with today's date and the same debtor code.
 * GetLastAgingDate reads a Registry value through AAdapter's connection, so it depends on
 * RetrieveData having created AAdapter first.
 */
package com.cytato.freely.i_invoice;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.DebtorAgingDetail.DebtorAgingDetailAdapter;
import com.cytato.freely.i_invoice.DAL.DebtorAgingDetail.DebtorAgingDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class frmDebtorAgingDTL extends IngeniousBaseForm implements View.OnClickListener {
	ListView gvResult;
	Button btnDateRange;
	Button btnDownloadPDF;
	TextView txtDebtorAccNo;
	TextView txtDebtorName;	
	TextView txtTotalOutstanding;
	TextView lblAging_lblAging4;
	List<DebtorAgingDetailRecord> DebtorAgingDetailRecords;
	private String _DebtorCode="";
	final String DebtorAging="DebtorAging";
	final String DebtorAgingDTL="DebtorAgingDTL";
	SQLLiteDataAdapter AAdapter=null;
	SQLLiteDataAdapter AAdapterDTL=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_frm_debtor_aging_dtl);
		super.onCreate(savedInstanceState);
    	// txtDebtorAccNo is assigned only in InitComponent, so that must already have run inside
    	// super.onCreate for this line to work.
    	txtDebtorAccNo.setText(DocumentNo());
    	_DebtorCode=DocumentNo();
    	if(getSupportActionBar()!=null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
		}
    	// Runs only after _DebtorCode is set, since the query filters on it.
    	RetrieveData();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown for this form.
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			
			
			int id = item.getItemId();
			// The PDF menu id is passed to the base form; any other item, such as home/up, closes
			// the form.
			if(id==R.id.SQL_btnPDFReport)
			{
				return super.onOptionsItemSelected(item);
			}
			else
			{
				finish();
			}
		} catch (Exception e) {
			
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void InitComponent() {
		try {
			gvResult = (ListView)findViewById(R.id.gvResult);
			gvResult.setClickable(true);
			btnDateRange=(Button)findViewById(R.id.btnDateRange);
			btnDownloadPDF=(Button)findViewById(R.id.btnDownloadPDF);
			txtDebtorAccNo=(TextView)findViewById(R.id.txtDebtorAccNo);
			txtDebtorName=(TextView)findViewById(R.id.txtDebtorName);
			txtTotalOutstanding=(TextView)findViewById(R.id.Aging_txtTotalOutstanding);
			lblAging_lblAging4=(TextView)findViewById(R.id.Aging_lblAging4);
			lblAging_lblAging4.setText("4 & Above");
			btnDateRange.setOnClickListener(this);
			btnDownloadPDF.setOnClickListener(this);
			
		} catch (Exception ex) {
		}
	}
	
	
	public void RetrieveData() {
		
		try {			
			// Quotes are doubled so the debtor code stays inside the SQL string literal
			String safeDebtorCode = _DebtorCode == null ? null : _DebtorCode.replace("'", "''");
			// DocNo ordering decides the order in which the running balance below is accumulated.
			String queryCommand = String.format("Select * From %s Where DebtorCode='%s' " + " Order By DocNo ", DebtorAgingDTL, safeDebtorCode);
			AAdapter=new SQLLiteDataAdapter(new DBConn(this,true),queryCommand,DebtorAgingDTL);
			AAdapter.Fill();
			DataTable datatable=AAdapter.getDataTable();
			// Reset first so that a null table leaves the total at zero rather than a stale value.
			this.txtTotalOutstanding.setText("0.00");
			if(datatable != null)
			{
				DebtorAgingDetailRecord Record=null;
				Double TotalOutstanding=0.0;
				Double dAging0=0.0;
				Double dAging1=0.0;
				Double dAging2=0.0;
				Double dAging3=0.0;
				Double dAging4=0.0;
				Double dAging5=0.0;
				
				DebtorAgingDetailRecords = new ArrayList<DebtorAgingDetailRecord>();

				for(int iRow=0;iRow<=datatable.Rows().size()-1;iRow++)
				{
					DebtorAgingDetailRecord debtorAgingDetailRecord = new DebtorAgingDetailRecord(datatable.Rows().get(iRow));
					dAging0=debtorAgingDetailRecord.getAging0();
					dAging1=debtorAgingDetailRecord.getAging1();
					dAging2=debtorAgingDetailRecord.getAging2();
					dAging3=debtorAgingDetailRecord.getAging3();
					dAging4=debtorAgingDetailRecord.getAging4();
					dAging5=debtorAgingDetailRecord.getAging5AndOver();
					// Outstanding for one row is the sum of its six aging buckets.
					TotalOutstanding=dAging0+dAging1+dAging2+dAging3+dAging4+dAging5;
					// Balance accumulates down the list, e.g. rows owing 100 and 40 get balances
					// 100 and 140.
					debtorAgingDetailRecord.setBalance(Record!= null?Record.getBalance()+TotalOutstanding:TotalOutstanding);
					DebtorAgingDetailRecords.add(debtorAgingDetailRecord);
					Record = debtorAgingDetailRecord;
				}

				DecimalFormat decimalFormat= new DecimalFormat("#,###,##0.00");
				// The total is the last row's running balance, 0.0 when there are no rows; the
				// format gives e.g. 1234567.8 as 1,234,567.80.
				txtTotalOutstanding.setText(decimalFormat.format(Record!=null?Record.getBalance():0.0));
				gvResult.setAdapter(new DebtorAgingDetailAdapter(this, DebtorAgingDetailRecords));				
			}

			txtDebtorName.setText("");
			DBConn pa = new DBConn(this, true);
			// The debtor code is bound as a parameter here, so no quote doubling is needed.
			Cursor crsItem = pa.SQLLiteDB().rawQuery("Select CompanyName From Debtor Where AccNo=?", new String[] { _DebtorCode });
			if(crsItem != null && crsItem.getCount() >0)
			{
				crsItem.moveToFirst();

				for(int ij=0;ij<=crsItem.getCount()-1;ij++)
				{
					try {
						this.txtDebtorName.setText(crsItem.getString(0));
					} catch (Exception ex) {
					}
				}
			}
			if(crsItem != null)
			{
				crsItem.close();
			}
			// Closes the database opened by this lookup's own DBConn; the adapter above used a
			// separate DBConn.
			pa.SQLLiteDB().close();
			
		} catch (Exception ex) {
			System.out.print(ex.getMessage());
		}
		
		
	}
	
	
	private String GetLastAgingDate()
	{
		try {
			String strResult = "";
			// A NullPointerException from a missing AAdapter is caught below and yields an empty
			// string.
			Cursor crsRegistry = AAdapter.SQLLiteConn().SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'", "100"), null);
			if(crsRegistry.getCount() >0)
			{
				crsRegistry.moveToFirst();
				strResult = crsRegistry.getString(crsRegistry.getColumnIndex("RegValue"));
			}
			else
			{
				// When the registry row is missing, one is created with RegID 100, type 1 and an
				// empty value, and the empty string is returned.
				String strSQLCommand = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry",  "RegID,RegType,RegValue", "?,?,?");
				SQLiteStatement statementRegistry = AAdapter.SQLLiteConn().SQLLiteDB().compileStatement(strSQLCommand);
				statementRegistry.bindLong(1, Long.parseLong("100"));                
				statementRegistry.bindLong(2, 1);
				statementRegistry.bindString(3, "");
				statementRegistry.executeInsert();
			}
			
			return strResult;
		} catch (Exception e) {
			return "";
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btnDownloadPDF)
		{
			Date date = new Date();
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy/MM/dd");
			String dateFormat = ISO8601DATEFORMAT.format(date);
			IngeniousIntentForm DetailIntent = new IngeniousIntentForm(this,frmDebtorAgingPDF.class); 
			DetailIntent.putExtra("DateFrom", dateFormat);
			// DocumentNo() is the same value stored in _DebtorCode, so the PDF form receives the
			// debtor shown on screen.
			DetailIntent.putExtra("DebtorCode", DocumentNo());
			DetailIntent.ShowDialog(Enumeration.IngeniousDialogResult.DebtorPDFEntry);
		}
	}
}
