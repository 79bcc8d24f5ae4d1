/*
 * Shows and prints a one-day cash sales summary, grouped either by payment method or by item code
 * depending on a checkbox. InitComponent wires the date, inquiry and print buttons to onClick and
 * starts the date at today, and onDateSet later replaces it. Inquiry runs a grouped query over
 * PlugIns_CS, turns each row into a CashSalesDailyRecord, fills the list and writes the summed
 * amount to the total label. Print reruns the same query, wraps the summed total in a one-row
 * master table, and sends both tables with a receipt template to the Bluetooth printer before
 * cutting the paper.
 */
package com.cytato.freely.i_invoice;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesDailyAdapter;
import com.cytato.freely.i_invoice.DAL.CashSales.CashSalesDailyRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.ESCUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.FreelyReportPOS1;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.PrintUtils;
import com.cytato.freely.i_invoice.FreelyControl.DateTime.DatePickerDialog;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class frmCashSalesDailyReport extends IngeniousBaseForm implements AdapterView.OnItemClickListener,View.OnClickListener,DatePickerDialog.OnDateSetListener{
	Button btnDateFrom;
	Button btnInquiry;
	Button btnPrint;
	private SwipeMenuListView gvRecord = null;
	Date dtDateFrom;
	TextView txtTotal=null;
	TextView lblPaymentMethod=null;
	CheckBox chkItemCode=null;
	DatePickerDialog datePickerDialog= null;
	
	List<CashSalesDailyRecord> ARecord=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that view lookups made while the base form
		// starts up can find their controls.
		this.setContentView(R.layout.activity_frm_cash_sales_daily_report);
		super.onCreate(savedInstanceState);
		if(getSupportActionBar()!=null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
		}
	}
	
	@Override
	public void InitComponent() {
		try {
			super.InitComponent();
			btnDateFrom=(Button)findViewById(R.id.btnDateFrom);
			btnInquiry=(Button)findViewById(R.id.btnInquiry);
			btnPrint=(Button)findViewById(R.id.btnPrint);
			chkItemCode=(CheckBox)findViewById(R.id.chkIsItemCode);
			// The listener reads lblPaymentMethod only when the box is toggled later, so assigning
			// that label a few lines below is in time; the grouping itself is read from the
			// checkbox at query time, not from this label.
			chkItemCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked)
						lblPaymentMethod.setText("Item Code");
					else
						lblPaymentMethod.setText("Payment Method");
					
				}
			});
			lblPaymentMethod=(TextView)findViewById(R.id.Aging_lblAging0);
			txtTotal=(TextView)findViewById(R.id.txtTotal);
			gvRecord = (SwipeMenuListView)findViewById(R.id.gvResult);
			gvRecord.setClickable(true);
			gvRecord.setOnItemClickListener(this);
			btnDateFrom.setOnClickListener(this);
			btnInquiry.setOnClickListener(this);
			btnPrint.setOnClickListener(this);
			dtDateFrom=new Date();
			
			// Queries compare DocDate as text against this same yyyy/MM/dd form, so the date must
			// be formatted this way before it reaches the SQL.
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy/MM/dd");
			String dateFormat = ISO8601DATEFORMAT.format(dtDateFrom);
			btnDateFrom.setText(dateFormat);
		}
		catch (Exception ex) {
		}
	}

	@Override
	public void onClick(View v) {
		try {
			
			if(v.getId()==R.id.btnDateFrom)
			{
				Calendar now = Calendar.getInstance();
				// The picker always opens on today's date, not on the currently chosen dtDateFrom.
				datePickerDialog =DatePickerDialog.newInstance(frmCashSalesDailyReport.this,
						frmCashSalesDailyReport.this,now.get(Calendar.YEAR),
						now.get(Calendar.MONTH),
						now.get(Calendar.DAY_OF_MONTH),true);
				datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				datePickerDialog.setContentView(R.layout.date_picker_dialog);
				datePickerDialog.setVibrate(true);
				datePickerDialog.setYearRange(1985, 2028);
				datePickerDialog.setCloseOnSingleTapDay(false);
				datePickerDialog.show();
			}
			else if(v.getId()==R.id.btnInquiry)
			{
				InquiryRecord();
			}
			else if(v.getId()==R.id.btnPrint)
			{
				// Template for the report printer: MASTER fields are filled from the one-row total
				// table and DETAIL fields from each grouped row, inside the DETAIL_BAND markers.
				// The DETAIL names match the column aliases PaymentMethod, TotalRecord and Amount
				// used by both queries.
				String msg="";
				msg+="%ESC.RESET%vbCrLf";
				msg+="%ESC.LINE_SPACING_DEFAULT%vbCrLf";
				msg+="%ESC.GBK2312%vbCrLf";
				msg+="Document Date;%MASTER.DocDate~yyyy/MMM/dd~%%ESC.NEXT_LINE%vbCrLf";
				msg+="--------------------------------%ESC.NEXT_LINE%vbCrLf";
				if(chkItemCode.isChecked())
					msg+="Item Code;Count;Total%ESC.NEXT_LINE%vbCrLf";
				else
					msg+="Payment Method;Count;Total%ESC.NEXT_LINE%vbCrLf";
				
				msg+="--------------------------------%ESC.NEXT_LINE%vbCrLf";
				msg+="%DETAIL_BAND%vbCrLf";
				msg+="%DETAIL.PaymentMethod%;%DETAIL.TotalRecord%;%DETAIL.Amount~.2f~%%ESC.NEXT_LINE%vbCrLf";
				msg+="%END_DETAIL_BAND%vbCrLf";
				msg+="Total Amount;%MASTER.Amount~.2f~%%ESC.NEXT_LINE%vbCrLf";
				msg+="--------------------------------%ESC.NEXT_LINE%vbCrLf";
				msg+=" %ESC.NEXT_LINE%vbCrLf";
				msg+=" %ESC.NEXT_LINE%vbCrLf";
				msg+=" %ESC.NEXT_LINE%vbCrLf";
				msg+=" %ESC.NEXT_LINE%vbCrLf";
				msg+=" %ESC.NEXT_LINE%vbCrLf";
				
				// Nothing is queried or printed unless the Bluetooth connection succeeds; a failed
				// connection ends the click silently.
				if (BluetoothUtil.connectBlueTooth(getBaseContext()))
				{
					DBConn pa=new DBConn(frmCashSalesDailyReport.this,true);
					String queryCommand="";
					SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy/MM/dd");
					String dateFormat = ISO8601DATEFORMAT.format(dtDateFrom);
					if(chkItemCode.isChecked())
					{
						// Item-code mode aliases ItemCode, SUM(SubTotal) and SUM(Qty) to the
						// payment-method column names, so the same record class and template
						// columns serve both modes. Both date bounds are the same string, so only
						// rows whose DocDate text equals that day are counted.
						queryCommand =String.format("Select ItemCode as PaymentMethod,SUM(SubTotal) as Amount,SUM(Qty) as TotalRecord From PlugIns_CS left join PlugIns_CSDTL on PlugIns_CS.DocKey=PlugIns_CSDTL.DocKey  Where 1=1 and DocDate>='%s' and DocDate<='%s' Group By ItemCode",dateFormat,dateFormat);
						
					}
					else
					{
						queryCommand = String.format("Select PaymentMethod,SUM(NetTotal) as Amount,Count(PaymentMethod) as TotalRecord From PlugIns_CS Where 1=1 and DocDate>='%s' and DocDate<='%s' Group By PaymentMethod",dateFormat,dateFormat);
						
					}
					
					SQLLiteDataAdapter AAdapter = new SQLLiteDataAdapter(pa,queryCommand);
					AAdapter.Fill();
					// Sum of each group's amount, e.g. groups of 50.00 and 25.50 give 75.50 for
					// the master row.
					Double totalAmount=0.0;
					if(AAdapter.getDataTable() != null)
					{
						DataTable totalDatatable = null;
						ARecord = new ArrayList<CashSalesDailyRecord>();
						for(int iRow=0;iRow<=AAdapter.getDataTable().Rows().size()-1;iRow++)
						{
							CashSalesDailyRecord cashSalesRecord = new CashSalesDailyRecord(AAdapter.getDataTable().Rows().get(iRow));
							ARecord.add(cashSalesRecord);
							totalAmount +=cashSalesRecord.getAmount();
						}
						// A SELECT of literals yields a one-row table holding DocDate and Amount
						// for the MASTER placeholders. Locale.US keeps a dot as the decimal
						// separator so SQLite reads the number, e.g. 75.5 becomes 75.50.
						queryCommand = String.format(Locale.US, "Select '%s' as DocDate,%.2f as Amount",dateFormat,totalAmount);
						SQLLiteDataAdapter totalAdapter = new SQLLiteDataAdapter(pa,String.format(queryCommand),"PlugIns_CS");
						totalAdapter.Fill();
						totalDatatable = totalAdapter.getDataTable();
						if(totalDatatable!=null)
						{
							FreelyReportPOS1.setLineByteSize(30);
							// The total table goes in as the master and the grouped query result
							// as the detail.
							FreelyReportPOS1.SummitReport1(getBaseContext(), totalDatatable,AAdapter.getDataTable(),null,null, "CSDailyReport", msg);	
							PrintUtils.selectCommand(ESCUtil.CUT_PAPER());
						}
						
					}
					
				}
			}
		}
		catch (Exception ex) {
			// Any failure in the date, inquiry or print path is shown to the user as a long toast
			// with the exception text.
			Toast.makeText(frmCashSalesDailyReport.this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Every menu item, including the home/up arrow, closes the form.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			
			item.getItemId();
			finish();
			return super.onOptionsItemSelected(item);
		} catch (Exception e) {
			finish();
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		
	}
	
	/**
	 * Same query as the print path, but the result fills the list and the total label instead of
	 * the printer.
	 */
	private void InquiryRecord()
	{
		try {
			Double totalAmount=0.0;
			DBConn pa=new DBConn(frmCashSalesDailyReport.this,true);
			String queryCommand="";
			String strSearchText="";
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy/MM/dd");
			String dateFormat = ISO8601DATEFORMAT.format(dtDateFrom);
			strSearchText=dateFormat;
			if(strSearchText.length()>0)
			{
				if(chkItemCode.isChecked())
				{
					queryCommand =String.format("Select ItemCode as PaymentMethod,SUM(SubTotal) as Amount,SUM(Qty) as TotalRecord From PlugIns_CS left join PlugIns_CSDTL on PlugIns_CS.DocKey=PlugIns_CSDTL.DocKey  Where 1=1 and DocDate>='%s' and DocDate<='%s' Group By ItemCode",strSearchText,strSearchText);
					
				}
				else
				{
					queryCommand = String.format("Select PaymentMethod,SUM(NetTotal) as Amount,Count(PaymentMethod) as TotalRecord From PlugIns_CS Where 1=1 and DocDate>='%s' and DocDate<='%s' Group By PaymentMethod",strSearchText,strSearchText);
					
				}
				
				SQLLiteDataAdapter AAdapter = new SQLLiteDataAdapter(pa,queryCommand);
				AAdapter.Fill();
				// On a null table the list and total keep their previous contents.
				if(AAdapter.getDataTable() != null)
				{
					ARecord = new ArrayList<CashSalesDailyRecord>();
					for(int iRow=0;iRow<=AAdapter.getDataTable().Rows().size()-1;iRow++)
					{
						CashSalesDailyRecord cashSalesRecord = new CashSalesDailyRecord(AAdapter.getDataTable().Rows().get(iRow));
						ARecord.add(cashSalesRecord);
						totalAmount +=cashSalesRecord.getAmount();
					}
					
					gvRecord.setAdapter(new CashSalesDailyAdapter(this, ARecord));
					// Example: groups of 50.00 and 25.50 show 75.50.
					txtTotal.setText(String.format("%.2f", totalAmount));
				}
			}
		} catch (Exception e) {
			Toast.makeText(frmCashSalesDailyReport.this, e.toString(), Toast.LENGTH_LONG).show();
			
		}
	}
	
	
	

	@Override
	public void onDateSet(DatePickerDialog view, int year, int month, int day) {
		final Date date = new Date(year - 1900, month - 1, day);
		// The label uses the app-wide date format, while the queries reformat dtDateFrom as
		// yyyy/MM/dd, so this display format never reaches the SQL.
		SimpleDateFormat format = new SimpleDateFormat(IngeniousApplication.getDateFormat());
		btnDateFrom.setText(format.format(date));
		dtDateFrom =date;
	}
	
}
