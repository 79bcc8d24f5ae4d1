/*
 * Shows one line of an accounts-receivable payment, where the user picks one of the debtor's
 * outstanding documents, a payment method and an amount, and sees the change owed. InitComponent
 * finds the views, fills the static list of outstanding documents from a server query or from
 * local SQLite, then takes a new or existing detail record from the shared
 * frmARPaymentEntry.ARPaymentRecord. It loads that record's values into the spinners and fields.
 * Each edit field is tagged with a column of the detail's master row, and this form listens for
 * changes to that row so it can work out the change whenever PaymentAmt changes. Save stores the
 * change and closes the screen. Leaving an appended line with a zero amount deletes it from the
 * parent's detail table.
 */
package com.cytato.freely.i_invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.cytato.freely.i_invoice.DAL.ARPaymentDTL.ARPaymentDTLRecord;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorOutstandingDetailAdapter2;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorOutstandingRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.DocumentMode;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyControl.TextView.CelenderTextView;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmARPaymentDetail extends IngeniousBaseForm implements
		AdapterView.OnItemSelectedListener,OnRowColumnChangedArgs{

	/**
	 * Outstanding documents of the current debtor, used as the document spinner's data.
	 * GetOutstandingRecord replaces this list on each load, and InitComponent may add to it. Being
	 * static, one list is shared by every instance of this screen.
	 */
	public static List<DebtorOutstandingRecord> DebtorOutstandingRecords;

	TextView txtInformation;
	Spinner txtDocNo;
	TextView txtDocDate;
	TextView txtNetTotal;
	TextView txtOriNetAmount;
	Spinner lpPaymentMethod;
	TextView txtChange;
	/**
	 * Rows that hold the cheque and credit-card inputs; onItemSelected shows only the pair that
	 * fits the chosen method.
	 */
	TableRow drChequeNo1, drChequeNo2, drCreditCard1, drCreditCard2;
	EditText txtChequeNo, txtApprovalNo, txtAmount,txtCreditCard;
	CelenderTextView txtChequeDate=null;

	FreelyJSON AService;

	/**
	 * Spinner options for the payment method. The array index is the spinner position, and each
	 * string is stored as the method and compared with it, so renaming "CHEQUE" or "CREDIT CARD"
	 * also changes which rows onItemSelected reveals.
	 */
	String[] sPaymentMethod = { "CASH", "CHEQUE", "CREDIT CARD","CREDIT", "PAYNOW","NETS" };
	/**
	 * Detail line being edited. InitComponent takes it from the parent payment record, either as a
	 * new detail or as the one matching this form's ID.
	 */
	ARPaymentDTLRecord ARPaymentDTLRecord=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and the rows below are assigned only in
		// InitComponent, so they must already be found by the time super.onCreate returns.
		setContentView(R.layout.activity_frm_arpayment_detail);
		super.onCreate(savedInstanceState);
		drChequeNo1.setVisibility(View.GONE);
		drChequeNo2.setVisibility(View.GONE);
		drCreditCard1.setVisibility(View.GONE);
		drCreditCard2.setVisibility(View.GONE);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try {
			// a newly appended detail without a payment amount is discarded on leaving
			if (this.DocMode()== Enumeration.DocumentMode.Append){
				// The key identifies this detail's row in the parent's detail table, because the
				// record itself only gives access to its values.
				long iLongDtlKey=ARPaymentDTLRecord.getDtlKey();
				if (ARPaymentDTLRecord.getPaymentAmt() == 0){
					DataRow dDR = null;
					DataColumn dDC=null;
					// Walks from the last row down, so the indices of rows still to be checked
					// stay valid if Delete takes a row out of the list. Every row whose DtlKey
					// equals this detail's key is deleted.
					for (int i = frmARPaymentEntry.ARPaymentRecord.getDetailTable().Rows().size()-1; i >= 0; i--) {
						dDR=frmARPaymentEntry.ARPaymentRecord.getDetailTable().Rows().get(i);
						int iColIndex = dDR.getColumnIndex("DtlKey");
						dDC=dDR.getColumns().get(iColIndex);
			            if (Long.parseLong(dDC.getValue().toString())==iLongDtlKey){
			            	frmARPaymentEntry.ARPaymentRecord.getDetailTable().Rows().get(i).Delete();
			            }
					}
				}
			}
			// RESULT_OK is returned even when the line was discarded. Any exception skips finish,
			// so the screen stays open.
			setResult(Activity.RESULT_OK);
			finish();
		} catch (Exception ex) {
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	@Override
	public void InitComponent() {
		try {
			txtInformation = (TextView) findViewById(R.id.Payment_lblInformation);
			txtDocNo = (Spinner) findViewById(R.id.Payment_txtDocNo);
			txtDocDate = (TextView) findViewById(R.id.Payment_txtDocumentDate);
			txtNetTotal = (TextView) findViewById(R.id.Payment_txtNetAmount);
			txtChange = (TextView) findViewById(R.id.Payment_txtChange);
			lpPaymentMethod = (Spinner) findViewById(R.id.Payment_lpPaymentMethod);

			drChequeNo1 = (TableRow) findViewById(R.id.drChequeNo1);
			drChequeNo2 = (TableRow) findViewById(R.id.drChequeNo2);
			drCreditCard1 = (TableRow) findViewById(R.id.drCreditCard1);
			drCreditCard2 = (TableRow) findViewById(R.id.drCreditCard2);

			txtChequeNo = (EditText) findViewById(R.id.Payment_txtChequeNo);
			txtChequeDate = (CelenderTextView) findViewById(R.id.Payment_txtChequeDate);
            txtCreditCard = (EditText) findViewById(R.id.Payment_txtCreditCardNo);

            txtApprovalNo = (EditText) findViewById(R.id.Payment_txtApproval);
			txtAmount = (EditText) findViewById(R.id.Payment_txtAmount);
			txtOriNetAmount = (TextView) findViewById(R.id.Payment_txtOriNetAmount);
			
			AService=new FreelyJSON(this.getBaseContext(),PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()));
		    // Without a parent payment, only the views are found and nothing is loaded or bound.
		    if (frmARPaymentEntry.ARPaymentRecord==null){return;};	
			// The document list must be loaded before the adapter below is built on it.
			GetOutstandingRecord(frmARPaymentEntry.ARPaymentRecord.getDebtorCode());
			
			if (this.DocMode() == DocumentMode.Append) {
				ARPaymentDTLRecord=frmARPaymentEntry.ARPaymentRecord.NewDetail();
			}
			else{
				ARPaymentDTLRecord=frmARPaymentEntry.ARPaymentRecord.EditDetail(this.ID());
			}

			DebtorOutstandingDetailAdapter2 sStudCountryArrayAdapter = new DebtorOutstandingDetailAdapter2(
					this, DebtorOutstandingRecords);
			txtDocNo.setAdapter(sStudCountryArrayAdapter);
			
			// In edit mode, the detail's own DocNo may be missing from the list, for example when
			// that document no longer has an outstanding balance. It is then added from the
			// detail's stored values, so the spinner can still show it.
			String sDocNo=ARPaymentDTLRecord.getDocNo();
			int idxCurr=-1;
			
			//if Document is in edit mode, then Current DocNo must be added into the Dropdowlist.
			if(this.DocMode() == DocumentMode.Edit){
				boolean DocNoExist = false;
				for (int idx = 0; idx <= (DebtorOutstandingRecords.size() - 1); idx++) {
					if (DebtorOutstandingRecords.get(idx).getDocNo().equals(sDocNo)) {
						DocNoExist=true;
					}
				}
				if (DocNoExist==false){
					DebtorOutstandingRecord myDOR= new DebtorOutstandingRecord();
					myDOR.setDocNo(sDocNo);
					myDOR.setCurrencyCode(ARPaymentDTLRecord.getCurrencyCode());
					myDOR.setCurrencySymbol(ARPaymentDTLRecord.getCurrencySymbol());
					myDOR.setOutstanding(ARPaymentDTLRecord.getOutstanding());
					myDOR.setDocType(ARPaymentDTLRecord.getDocType());
					myDOR.setOriAmount(ARPaymentDTLRecord.getOriAmount());
					// The detail keeps its document date as text in yyyy/MM/dd, the same format
					// onItemSelected writes. If the date fails to parse, the added entry simply
					// has no date.
					SimpleDateFormat dfDate = new SimpleDateFormat("yyyy/MM/dd");
					try{
						myDOR.setDocDate(dfDate.parse(ARPaymentDTLRecord.getDocDate()));
					}
					catch(Exception ex){};
					DebtorOutstandingRecords.add(myDOR);
				}
			}
			// If several entries share the DocNo, the last match wins. If none matches, the
			// spinner stays at position 0.
			for (int idx = 0; idx <= (DebtorOutstandingRecords.size() - 1); idx++) {
				if (DebtorOutstandingRecords.get(idx).getDocNo().equals(sDocNo)) {
					idxCurr=idx;
				}
			}
			if(idxCurr>-1){
				txtDocNo.setSelection(idxCurr);
			}
			// The listener is attached only after the initial selection is set.
			txtDocNo.setOnItemSelectedListener(this);

			// In append mode, the spinner starts at position 0, so the first document's date,
			// outstanding and original amount are shown. Otherwise the detail's saved outstanding
			// and original amounts are shown, and the date is left blank.
			if (DebtorOutstandingRecords.size() > 0 && this.DocMode() == DocumentMode.Append) {
				SimpleDateFormat dfDate = new SimpleDateFormat("yyyy/MM/dd");
				txtDocDate.setText(DebtorOutstandingRecords.get(0).getDocDate() != null ? dfDate.format(DebtorOutstandingRecords.get(0).getDocDate()) : "");
				txtNetTotal.setText(String.format("%.2f",DebtorOutstandingRecords.get(0).getOutstanding()));
				txtOriNetAmount.setText(String.format("%.2f",DebtorOutstandingRecords.get(0).getOriAmount()));
				
			} else {
				txtDocDate.setText("");
				txtNetTotal.setText(String.format("%.2f",ARPaymentDTLRecord.getOutstanding()));
				txtOriNetAmount.setText(String.format("%.2f",ARPaymentDTLRecord.getOriAmount()));
			}
			;

			ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, sPaymentMethod);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			lpPaymentMethod.setAdapter(aa);
			
			// Change is shown as stored on the detail; OnRowColumnChangedEvgs recomputes it when
			// the amount changes.
			Double dbl=ARPaymentDTLRecord.getChange();
			txtChange.setText(String.format("%.2f", dbl));
			
            Date dChequeDate = ARPaymentDTLRecord.getChequeDate();
            txtChequeDate.setText("");
            // The tag pairs this view with the ChequeDate column of the detail's master row. Each
            // watcher below is added after the initial setText, so loading the stored value is not
            // seen by that watcher.
            txtChequeDate.setTag(new IngeniousBindingData("Text", ARPaymentDTLRecord.getMasterRow(), "ChequeDate"));
            if (dChequeDate!=null){
            	SimpleDateFormat dfDate = new SimpleDateFormat("yyyy/MM/dd");
            	txtChequeDate.setText(dfDate.format(dChequeDate));
            }
            txtChequeDate.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtChequeDate));

			txtChequeNo.setTag(new IngeniousBindingData("Text", ARPaymentDTLRecord.getMasterRow(), "ChequeNo"));
			txtChequeNo.setText(ARPaymentDTLRecord.getChequeNo());
			txtChequeNo.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtChequeNo));

			txtCreditCard.setTag(new IngeniousBindingData("Text", ARPaymentDTLRecord.getMasterRow(), "CreditCard"));
			txtCreditCard.setText(ARPaymentDTLRecord.getCreditCard());
			txtCreditCard.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtCreditCard));
			
			txtApprovalNo.setTag(new IngeniousBindingData("Text", ARPaymentDTLRecord.getMasterRow(), "ApprovalNo"));
			txtApprovalNo.setText(ARPaymentDTLRecord.getApprovalNo());
			txtApprovalNo.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtApprovalNo));

			
			// The amount is shown with two decimals in the default locale. Edits to this field are
			// what trigger OnRowColumnChangedEvgs for PaymentAmt.
			txtAmount.setTag(new IngeniousBindingData("Text", ARPaymentDTLRecord.getMasterRow(), "PaymentAmt"));
			txtAmount.setText(String.format("%.2f",(ARPaymentDTLRecord.getPaymentAmt())));
			txtAmount.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtAmount));	
			
			// The stored method must equal an upper-cased option exactly. If it is empty or
			// unmatched, the spinner keeps position 0, "CASH".
			int iSelection = -1;
			if (ARPaymentDTLRecord.getPaymentMethod().length() > 0) {
				for (int i = 0; i <= (sPaymentMethod.length - 1); i++) {
					if (sPaymentMethod[i].toString().toUpperCase().equals(ARPaymentDTLRecord.getPaymentMethod()))
						iSelection = i;
				}
			}
			if (iSelection > -1)
				lpPaymentMethod.setSelection(iSelection);
			lpPaymentMethod.setOnItemSelectedListener(this);

			// Removing before adding leaves this form registered at most once on the row, even if
			// it was already registered.
			ARPaymentDTLRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
			ARPaymentDTLRecord.getMasterRow().addOnRowColumnChangedHandler(this);			
			// end of initialization

		} catch (Exception ex) {
			// Any failure here stops the setup where it happened, and the screen keeps whatever
			// was filled so far.
			ex.getMessage();
		}
	}

	/**
	 * Returns the RegValue of the Registry entry with RegID '97', or an empty string when there is
	 * no such row or the read fails. The cursor and database are closed in finally on every path.
	 */
	private String GetLastPaymentDate()
	{
		Cursor cur=null;
		String sLastDate="";
		DBConn myDBConn=null;
		String sSQL="";

		try{
			myDBConn=new DBConn(this.getApplicationContext(),true);
			sSQL="Select * From Registry "+
				 " Where RegID='97'";
			cur=myDBConn.SQLLiteDB().rawQuery(String.format(sSQL,"97"),null);
			if (cur.getCount()>0){
				cur.moveToFirst();
				sLastDate=cur.getString(cur.getColumnIndex("RegValue"));
			}
		}
		catch(Exception ex){
			
		}
		
		finally{
			if (cur!=null){
				cur.close();
			}
			if (myDBConn!=null){
				myDBConn.SQLLiteDB().close();
			}
		}
		return sLastDate;
	}

	/**
	 * Fills DebtorOutstandingRecords for the debtor. When the service answers, the documents come
	 * from a server query; otherwise they come from the local OutstandingPayment table. This
	 * choice also sets the application-wide offline flag and the information label, so other
	 * screens see the same mode.
	 */
	private void GetOutstandingRecord(String sDebtorCode) {
		Cursor cur = null;
		String sSQL;
		boolean bFreely = false;
		DBConn myDBConn = null;
        bFreely=AService.isServiceAlive();

		String sLastDate = GetLastPaymentDate();

		if (bFreely) {
			IngeniousApplication.setOfflineMode(false);
			txtInformation.setText(String.format("Live Payment From Server",sLastDate));
		} else {
			IngeniousApplication.setOfflineMode(true);
			txtInformation.setText(String.format("Offline Payment : %s",sLastDate));
		}

		// Offline path: a parameterised query on the local table. The list is replaced only once a
		// cursor exists, so if the query throws, the previous static list remains.
		if (IngeniousApplication.isOfflineMode() == true) {
			try {
				myDBConn = new DBConn(this, true);
				sSQL = "Select * From OutstandingPayment "
						+ " WHERE DebtorCode=?";
				cur = myDBConn.SQLLiteDB().rawQuery(sSQL, new String[] { sDebtorCode });
				if (cur != null) {
					DebtorOutstandingRecords = new ArrayList<DebtorOutstandingRecord>();
					if (cur.getCount() > 0) {
						cur.moveToFirst();
						// A row that throws while being read is skipped, and the finally block
						// still advances the cursor, so later rows are read. Local dates are
						// parsed as yyyy-MM-dd, and a date that fails to parse leaves that
						// document undated.
						for (int i = 0; i <= (cur.getCount() - 1); i++) {
							try {
								DebtorOutstandingRecord myDOR = new DebtorOutstandingRecord();
								myDOR.setDocNo(cur.getString(cur.getColumnIndex("DocNo")));
                                myDOR.setAndroidDocNo(cur.getString(cur.getColumnIndex("AndroidDocNo")));
								myDOR.setCurrencyCode(cur.getString(cur.getColumnIndex("CurrencyCode")));
								myDOR.setCurrencySymbol(cur.getString(cur.getColumnIndex("CurrencySymbol")));
								myDOR.setOutstanding(Convertion.StrToDbl(cur.getString(cur.getColumnIndex("Outstanding"))));
								myDOR.setOriAmount(Convertion.StrToDbl(cur.getString(cur.getColumnIndex("Amount"))));
								myDOR.setDocType(cur.getString(cur.getColumnIndex("DocType")));
								String sDocDate = "";
								sDocDate = cur.getString(cur.getColumnIndex("DocDate"));
								if (sDocDate.length() > 0) {
									try{
										SimpleDateFormat formatter;
										formatter = new SimpleDateFormat("yyyy-MM-dd");
										try {
											java.util.Date date = formatter.parse(sDocDate);
											myDOR.setDocDate(date);
										} catch (Exception ex) {
											System.out.print(ex.getMessage());
										}
									}
									catch(Exception ex){};
								}
								DebtorOutstandingRecords.add(myDOR);
							} catch (Exception ex2) {

							} finally {
								cur.moveToNext();
							}
						}
					}
					;
				}
				;
			} catch (Exception ex) {

			}
			finally {
				if (cur != null) {
					cur.close();
				}
				if (myDBConn != null) {
					myDBConn.SQLLiteDB().close();
				}
			}
		} else {
			// Online path: the list is cleared first, so an empty debtor code or a failed query
			// leaves no documents to pick. Quotes in the code are doubled, so O'Neil becomes
			// O''Neil inside the literal.
			DebtorOutstandingRecords = new ArrayList<DebtorOutstandingRecord>();
			if (sDebtorCode.length() > 0) {
				// quotes are doubled so the debtor code stays a single SQL literal
				String sOutstanding = String.format(
						 "Select * From AResult "
						+ " Where DebtorCode='%s'"
						+ " AND Outstanding > 0"
						,sDebtorCode.replace("'", "''"));
				String sDebtor = String.format(
						"Select  * "
						+ " From Debtor"
						+ " WHERE 1=1"
						,sDebtorCode);
				DBConn AppConn = null;
				AppConn = new DBConn(this, true);
				SQLLiteDataAdapter sSQLLiteDataAdapter = new SQLLiteDataAdapter(AppConn, sDebtor, "Debtor");
				sSQLLiteDataAdapter.FillSchema();
				sSQLLiteDataAdapter.getDataTable();
				sSQL="With AResult as {"+
							"SELECT A.DocKey, A.DocNo,coalesce{C.UDF_AndDocNo,D.UDF_AndDocNo} as AndroidDocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, "+
							"DocType = 'IN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding, B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, "+
							"Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, "+
							"Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, "+
							"A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID "+
							"FROM ARInvoice A "+
							"INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo "+
                            "LEFT OUTER JOIN IV C ON C.DocKey = A.SourceKey AND A.SourceType ='IV' "+
                            "LEFT OUTER JOIN CS D ON D.DocKey = A.SourceKey AND A.SourceType ='CS' "+
							"LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode "+
							"WHERE  A.Cancelled = 'F' "+
							" UNION ALL "+
							" SELECT A.DocKey, A.DocNo,'' as AndroidDocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, "+
							"DocType = 'DN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding, B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, "+
							"Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, "+
							"Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, "+
							"A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID "+
							"FROM ARDN A "+
							" INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo "+
							"LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode "+
							"  WHERE  A.Cancelled = 'F' "+
							"   } "+
							sOutstanding;

				// The whole query text is sent through the service, and each element of the
				// returned array becomes one record.
				JSONArray jOutstanding = AService.PostSQLAsJSON(new FreelySQLQuery(sSQL));
				;
				JSONObject jObject = null;
				if (jOutstanding != null) {
					int jLen = jOutstanding.length();
					if (jLen > 0) {
						for (int i = 0; i <= (jLen - 1); i++) {
							try {
								// A missing key or a wrong type makes the JSON getter throw, and
								// that element is skipped. Server dates use yyyy-MM-dd'T'HH:mm:ss,
								// so a date-only string fails to parse and leaves the date null.
								jObject = (JSONObject) jOutstanding.get(i);
								DebtorOutstandingRecord myDOR = new DebtorOutstandingRecord();
								myDOR.setDocNo(jObject.getString("DocNo"));
                                myDOR.setAndroidDocNo(jObject.getString("AndroidDocNo"));
								myDOR.setCurrencyCode(jObject.getString("CurrencyCode"));
								myDOR.setCurrencySymbol(jObject.getString("CurrencySymbol"));
								myDOR.setOutstanding(jObject.getDouble("Outstanding"));
								myDOR.setOriAmount(jObject.getDouble("Amount"));
								myDOR.setDocType(jObject.getString("DocType"));
								String sDocDate = "";
								sDocDate = jObject.getString("DocDate");
								if (sDocDate.length() > 0) {
									try{
										SimpleDateFormat formatter;
										formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
										try {
											java.util.Date date = formatter.parse(sDocDate);
											myDOR.setDocDate(date);
										} catch (Exception ex) {
											System.out.print(ex.getMessage());
										}
									}
									catch(Exception ex){};
								}
								DebtorOutstandingRecords.add(myDOR);
							} catch (Exception ex2) {
								continue;
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.menu_item_selector, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		try {
			// Only Item_Save is handled here; other items fall through to the base class.
			switch (item.getItemId()) {
				case R.id.Item_Save:
				{
					//save to memory
                    double dbAmt=NumberFormat.getInstance().parse(txtNetTotal.getText().toString()).doubleValue();
                    double dwPaymentAmt=ARPaymentDTLRecord.getPaymentAmt();
                    double dChange= dwPaymentAmt-dbAmt;
                    // Formatting with Locale.US before parsing rounds to two decimals with a '.'
                    // separator, which Double.parseDouble requires. For example, 14.4999999
                    // becomes "14.50" and then 14.5.
                    Double myChange=Double.parseDouble(String.format(Locale.US,"%.2f",dChange));

                    ARPaymentDTLRecord.setChange(myChange);

                    setResult(Activity.RESULT_OK);
                    finish();
				}
			}
		} 
		catch (Exception ex) {
		}
		// If parsing fails, nothing is stored and the screen stays open, but the item still goes
		// to the base class.
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("DefaultLocale") 
	@Override
	public void onItemSelected(AdapterView<?> av, View view, int pos, long id) {
		try {
			// One listener serves both spinners, told apart by view id.
			if(av.getId()==R.id.Payment_lpPaymentMethod){
				{
					Object str;
					// All method rows are hidden first, so switching away from cheque or credit
					// card hides its inputs. CASH, CREDIT, PAYNOW and NETS show none.
					drChequeNo1.setVisibility(View.GONE);
					drChequeNo2.setVisibility(View.GONE);
					drCreditCard1.setVisibility(View.GONE);
					drCreditCard2.setVisibility(View.GONE);
					str = lpPaymentMethod.getItemAtPosition(pos);
					if (str.toString().length() > 0) {
						if (str.toString().equals("CHEQUE")) {
							drChequeNo1.setVisibility(View.VISIBLE);
							drChequeNo2.setVisibility(View.VISIBLE);
							// A number typed for a credit card carries over into the cheque
							// number, and the card and approval fields are cleared. The
							// credit-card branch below does the reverse and clears the cheque
							// date.
							if (txtCreditCard.getText().toString().length()>0) {
								txtChequeNo.setText(txtCreditCard.getText().toString());
								txtCreditCard.setText("");
								txtApprovalNo.setText("");
							}
						} else if (str.toString().equals("CREDIT CARD")) {
								drCreditCard1.setVisibility(View.VISIBLE);
								drCreditCard2.setVisibility(View.VISIBLE);
								if (txtChequeNo.getText().toString().length()>0) {
									txtCreditCard.setText(txtChequeNo.getText().toString());
									txtChequeNo.setText("");
									txtChequeDate.setText("");
								}
						};
						// The method is stored as the option text, which is the form InitComponent
						// matches against.
						ARPaymentDTLRecord.setPaymentMethod(str.toString());
					};
				};
			}
			else if(av.getId()==R.id.Payment_txtDocNo){
				// The selected document's values are copied onto the detail, with the date as
				// yyyy/MM/dd text. The displayed totals are then refreshed, so Save and the change
				// calculation use the new outstanding amount. An entry with an empty DocNo is
				// ignored.
				DebtorOutstandingRecord dOR =(DebtorOutstandingRecord)txtDocNo.getItemAtPosition(pos);
				if (dOR.getDocNo().length()>0) {
					SimpleDateFormat dfDate = new SimpleDateFormat("yyyy/MM/dd");
					ARPaymentDTLRecord.setDocNo(dOR.getDocNo());
                    ARPaymentDTLRecord.setAndDocNo(dOR.getAndroidDocNo());
					ARPaymentDTLRecord.setOutstanding(dOR.getOutstanding());
					ARPaymentDTLRecord.setOriAmount(dOR.getOriAmount());
					ARPaymentDTLRecord.setDocDate(dOR.getDocDate() != null ? dfDate.format(dOR.getDocDate()) : "");
					ARPaymentDTLRecord.setCurrencyCode(dOR.getCurrencyCode());
					ARPaymentDTLRecord.setCurrencySymbol(dOR.getCurrencySymbol());
					ARPaymentDTLRecord.setDocType(dOR.getDocType());
					txtDocDate.setText(dOR.getDocDate() != null ? dfDate.format(dOR.getDocDate()) : "");
				    txtNetTotal.setText(String.format("%.2f",dOR.getOutstanding()));
				    txtOriNetAmount.setText(String.format("%.2f",dOR.getOriAmount()));
				}
			};
		}
		catch (Exception ex) {};
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@Override
	public void OnRowColumnChangedEvgs(Object dr, String colName, int colLocation) {
		String sCol = "";
		String sCol2 = "";
		DataRow CurrentDataRow = null;
		DataColumn CurrentDataColumn=null;
		double dwAmt=0;
		double dwInstallment=0;
		if (dr==null){return;}
		try{
			sCol=colName.toUpperCase();
			sCol2="PaymentAmt".toUpperCase();
			if (sCol.equals(sCol2)==true){
				CurrentDataRow = (DataRow) dr;
                CurrentDataColumn = CurrentDataRow.getColumns()
                        .get(colLocation);
				String dToDateString = CurrentDataColumn
						.getValue().toString();
                dwAmt = Double.parseDouble(dToDateString);
                // Net total is read from the screen, so it reflects the last document chosen.
                dwInstallment = NumberFormat.getInstance().parse(txtNetTotal.getText().toString()).doubleValue();
                String sTemp = String.format("%.2f",dwInstallment);
                // Change is payment minus outstanding, rounded to two decimals. For example, 50
                // against 85.50 gives -35.50, so underpayment shows as a negative change.
                dwInstallment = dwAmt - dwInstallment;
                sTemp = String.format(Locale.US,"%.2f",dwInstallment);
                dwInstallment = Double.parseDouble(sTemp);
                txtChange.setText(String.format("%.2f",dwInstallment));
                // The change is both shown and stored. Any parse failure leaves both unchanged.
                ARPaymentDTLRecord.setChange(dwInstallment);
				};
		}
		catch(Exception ex1){
			
		}
		
	}
}
