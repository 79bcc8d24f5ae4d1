/*
 * Lets the user pick and edit the customer (debtor) part of a document that another entry screen
 * holds in a shared static record, such as cash sales, sales order, invoice, delivery order, stock
 * take or AR payment. InitComponent reads the record selected by DocType(), copies its values into
 * the views and binds each view to the record's master DataRow. Text fields get tag bindings and
 * text watchers, and the spinners get lookup listeners. The spinner lists come from local SQLite
 * tables loaded by GetSQLServerData, which must run first because the position lookups read those
 * lists. The activity registers itself as a row-column-change handler on the master row, so a new
 * DebtorCode or BranchCode refills names, addresses, terms and branch data. The debtor's
 * outstanding balance is fetched through the web service on a background AsyncTask.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.Branch.BranchAdapter;
import com.cytato.freely.i_invoice.DAL.Branch.BranchRecord;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorAdapter;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorOutstandingRecord;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.DAL.Location.LocationAdapter;
import com.cytato.freely.i_invoice.DAL.Location.LocationRecord;
import com.cytato.freely.i_invoice.DAL.SalesAgent.SalesAgentAdapter;
import com.cytato.freely.i_invoice.DAL.SalesAgent.SalesAgentRecord;
import com.cytato.freely.i_invoice.DAL.ShippingMethod.ShippingMethodAdapter;
import com.cytato.freely.i_invoice.DAL.ShippingMethod.ShippingMethodRecord;
import com.cytato.freely.i_invoice.DAL.Terms.TermsAdapter;
import com.cytato.freely.i_invoice.DAL.Terms.TermsRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.LocationInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements three listeners: the DataRow column-change callback, view clicks for the search
 * button and outstanding label, and dialog button clicks for the alert dialogs it shows.
 */
public class frmSalesDebtor extends IngeniousBaseForm implements
		OnRowColumnChangedArgs,
		View.OnClickListener, DialogInterface.OnClickListener {

	/**
	 * Read-only display of the chosen debtor code; InitComponent stops early when this view is
	 * missing, and the menu handler validates its text before closing.
	 */
	TextView lpDebtorCode;
	EditText txtDebtorName = null;
	TextView txtAreaCode;
	TextView txtPriceCategory;
	Spinner lpMultiPrice = null;
	Spinner lpTerms;
	Spinner lpLocation;
	Spinner lpBranchCode;
	DatePicker txtDocDate = null;
	TextView lblOutstanding = null;
	TextView txtOutstanding;
	ProgressBar prgOutstanding;
	Button btnSeachDebtor;
	Button btnSearchLocation = null;

	Spinner lpShipVia;
	Spinner lpSalesAgent = null;
	EditText txtDocNo = null;
	// Address and Contact Details
	EditText txtAddress1;
	EditText txtAddress2;
	EditText txtAddress3;
	EditText txtAddress4 = null;
	EditText txtPhone1 = null;
	EditText txtDelAddress1;
	EditText txtDelAddress2;
	EditText txtDelAddress3;
	EditText txtDelAddress4 = null;
	FreelyJSON AService;
	/**
	 * Six fixed price-level labels filled in GetSQLServerData; a label's index equals its spinner
	 * position, so position 2 means "Price3".
	 */
	List<String> AMultiPriceRecord = null;
	/**
	 * These lookup lists are filled by GetSQLServerData and stay null when a table query yields no
	 * data table, so the size() calls in InitComponent depend on that load succeeding.
	 */
	List<DebtorRecord> ADebtorRecord = null;
	List<TermsRecord> ATermsRecord = null;
	List<LocationRecord> ALocationRecord = null;
	List<ShippingMethodRecord> AShippingMethodRecord = null;
	List<SalesAgentRecord> ASalesAgentRecord = null;
	/**
	 * Rebuilt by RefreshBranch each time the debtor changes, so it only holds the current debtor's
	 * branches plus one blank entry.
	 */
	List<BranchRecord> ABranchCode = null;

	/**
	 * Written by GetOutstandingRecord on the AsyncTask's worker thread and read in onPostExecute
	 * on the UI thread; each fetch replaces it with a new list.
	 */
	public List<DebtorOutstandingRecord> DebtorOutstandingRecords;

	/**
	 * Master row of the shared document record; every binding in this screen reads and writes it,
	 * and onDestroy uses it to unregister the change handler.
	 */
	DataRow drMaster = null;
	/**
	 * True only when the device setting is exactly "Y"; otherwise the multi-price row is hidden.
	 */
	boolean bUseMultiPrice = false;
	TableRow drMultiPrice = null;

	AppAccessRight AppRight = null;
	
	/**
	 * Builds the two address tabs before InitComponent because the address fields live inside the
	 * tab contents; any failure is shown both as a toast and as an alert.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_frm_sales_debtor);

			// Initialize the tabs
			TabHost h = (TabHost) findViewById(R.id.tabHost);
			// setup() must come before addTab when the TabHost is not hosted by a TabActivity, or
			// adding tabs throws.
			h.setup();
			// Tab for the invoice address
			TabHost.TabSpec spec1 = h.newTabSpec("Address");
			spec1.setContent(R.id.first_Tab);
			spec1.setIndicator("Address");
			h.addTab(spec1);

			// Tab for the delivery address
			TabHost.TabSpec spec2 = h.newTabSpec("Delivery Address");
			spec2.setContent(R.id.second_Tab);
			spec2.setIndicator("Delivery Address");
			h.addTab(spec2);

			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(true);
			}

			InitComponent();

		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
			ex.getMessage();

			// The button is wired to this activity's empty DialogInterface onClick, so pressing it
			// only dismisses the dialog.
			new AlertDialog.Builder(this)
					.setMessage(ex.getMessage())
					.setTitle(getString(R.string.DialogShortTitle))
					.setPositiveButton("YES", this).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu_filtergrid menu; onOptionsItemSelected treats every item the same way.
		getSupportMenuInflater().inflate(R.menu.menu_filtergrid, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Wires views, loads lookups, copies the current document's values in and binds them to
	 * drMaster; an exception at any step stops the rest and is shown in an alert.
	 */
	@Override
	public void InitComponent() {
		try {
			lpDebtorCode = (TextView) findViewById(R.id.SOHeader_lpDebtorCode);
			// Returns quietly if the layout has no debtor code view, leaving every other field
			// unbound.
			if (lpDebtorCode == null)
				return;

			txtDebtorName = (EditText) findViewById(R.id.SOHeader_txtDebtorName);
			prgOutstanding = (ProgressBar) findViewById(R.id.SOHeader_prgOutstanding);

			drMultiPrice = (TableRow) findViewById(R.id.drMultiPayment);
			lpMultiPrice = (Spinner) findViewById(R.id.SOHeader_lpMultiPrice);
			lpTerms = (Spinner) findViewById(R.id.SOHeader_lpCreditTerms);
			lpLocation = (Spinner) findViewById(R.id.SODetail_lpLocation);
			lpShipVia = (Spinner) findViewById(R.id.SOHeader_lpShipVia);
			lpBranchCode = (Spinner) findViewById(R.id.SOHeader_lpBranchCode);

			lpSalesAgent = (Spinner) findViewById(R.id.SOHeader_lpSalesAgent);

			txtAddress1 = (EditText) findViewById(R.id.SOHeader_txtAddress1);
			txtAddress2 = (EditText) findViewById(R.id.SOHeader_txtAddress2);
			txtAddress3 = (EditText) findViewById(R.id.SOHeader_txtAddress3);
			txtAddress4 = (EditText) findViewById(R.id.SOHeader_txtAddress4);

			txtPhone1 = (EditText) findViewById(R.id.SOHeader_txtPhone1);

			txtDelAddress1 = (EditText) findViewById(R.id.SOHeader_txtDelAddress1);
			txtDelAddress2 = (EditText) findViewById(R.id.SOHeader_txtDelAddress2);
			txtDelAddress3 = (EditText) findViewById(R.id.SOHeader_txtDelAddress3);
			txtDelAddress4 = (EditText) findViewById(R.id.SOHeader_txtDelAddress4);

			btnSeachDebtor = (Button) findViewById(R.id.SOHeader_btnSearchDebtorCode);
			txtAreaCode = (TextView) findViewById(R.id.SOHeader_txtAreaCode);
			txtOutstanding = (TextView) findViewById(R.id.SOHeader_txtTotalOutstanding);

			lblOutstanding = (TextView) findViewById(R.id.SOHeader_lblOutstanding);
			// OR-ing the underline flag keeps the existing paint flags and makes the label look
			// clickable; its click triggers the outstanding-balance fetch.
			lblOutstanding.setPaintFlags(lblOutstanding.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			lblOutstanding.setOnClickListener(this);

			txtPriceCategory = (TextView) findViewById(R.id.SOHeader_txtPriceCategory);

			btnSeachDebtor.setOnClickListener(this);

			FreelyJSON x = new FreelyJSON(this,
					PreferenceManager.getDefaultSharedPreferences(this));

			x.isWebServiceSetup();

			// Must run before the spinner positions below, because it creates the lists and
			// attaches the adapters those positions index into.
			GetSQLServerData();

			FreelyJSON objJSON = new FreelyJSON(getBaseContext(),
					PreferenceManager.getDefaultSharedPreferences(getBaseContext()));

			// Defaults are empty strings so any field a document type does not supply shows blank;
			// multiPricePosition of -1 means no match.
			String debtorCode = "";
			String debtorName = "";
			String areaCode = "";
			String priceCategory = "";
			String displayTerm = "";
			String salesLocation = "";
			String phone1 = "";

			String invAddr1 = "";
			String invAddr2 = "";
			String invAddr3 = "";
			String invAddr4 = "";
			String deliverAddr1 = "";
			String deliverAddr2 = "";
			String deliverAddr3 = "";
			String deliverAddr4 = "";

			String shipvia = "";
			String salesAgent = "";
			String branchCode = "";
			String multiPrice = "";
			int multiPricePosition = -1;

			// Picks the source record by document type string. The SK branch never sets branchCode
			// or salesAgent, so both stay empty. AR payment clears terms, location, area and
			// ship-via because those controls are hidden for it. If no type matches, drMaster
			// stays null.
			if (DocType().equals("CS")) {
				drMaster = frmCSEntry.CashSalesRecord.getMasterRow();
				phone1 = frmCSEntry.CashSalesRecord.getPhone1();
				invAddr1 = frmCSEntry.CashSalesRecord.getInvAddr1();
				invAddr2 = frmCSEntry.CashSalesRecord.getInvAddr2();
				invAddr3 = frmCSEntry.CashSalesRecord.getInvAddr3();
				invAddr4 = frmCSEntry.CashSalesRecord.getInvAddr4();

				deliverAddr1 = frmCSEntry.CashSalesRecord.getDeliverAddr1();
				deliverAddr2 = frmCSEntry.CashSalesRecord.getDeliverAddr2();
				deliverAddr3 = frmCSEntry.CashSalesRecord.getDeliverAddr3();
				deliverAddr4 = frmCSEntry.CashSalesRecord.getDeliverAddr4();
				displayTerm = frmCSEntry.CashSalesRecord.getDisplayTerm();
				salesLocation = frmCSEntry.CashSalesRecord.getSalesLocation();
				debtorCode = frmCSEntry.CashSalesRecord.getDebtorCode();
				debtorName = frmCSEntry.CashSalesRecord.getDebtorName();
				areaCode = frmCSEntry.CashSalesRecord.getAreaCode();
				priceCategory = frmCSEntry.CashSalesRecord.getPriceCategory();
				shipvia = frmCSEntry.CashSalesRecord.getShipvia();
				branchCode = frmCSEntry.CashSalesRecord.getBranchCode();
				salesAgent = frmCSEntry.CashSalesRecord.getSalesAgent();
				multiPrice = frmCSEntry.CashSalesRecord.getMultiPrice();

			} else if (DocType().equals("SO")) {
				drMaster = frmSOEntry.SalesOrderRecord.getMasterRow();
				phone1 = frmSOEntry.SalesOrderRecord.getPhone1();
				multiPrice = frmSOEntry.SalesOrderRecord.getMultiPrice();

				invAddr1 = frmSOEntry.SalesOrderRecord.getInvAddr1();
				invAddr2 = frmSOEntry.SalesOrderRecord.getInvAddr2();
				invAddr3 = frmSOEntry.SalesOrderRecord.getInvAddr3();
				invAddr4 = frmSOEntry.SalesOrderRecord.getInvAddr4();

				deliverAddr1 = frmSOEntry.SalesOrderRecord.getDeliverAddr1();
				deliverAddr2 = frmSOEntry.SalesOrderRecord.getDeliverAddr2();
				deliverAddr3 = frmSOEntry.SalesOrderRecord.getDeliverAddr3();
				deliverAddr4 = frmSOEntry.SalesOrderRecord.getDeliverAddr4();
				displayTerm = frmSOEntry.SalesOrderRecord.getDisplayTerm();
				salesLocation = frmSOEntry.SalesOrderRecord.getSalesLocation();
				debtorCode = frmSOEntry.SalesOrderRecord.getDebtorCode();
				debtorName = frmSOEntry.SalesOrderRecord.getDebtorName();
				areaCode = frmSOEntry.SalesOrderRecord.getAreaCode();
				priceCategory = frmSOEntry.SalesOrderRecord.getPriceCategory();

				shipvia = frmSOEntry.SalesOrderRecord.getShipvia();
				branchCode = frmSOEntry.SalesOrderRecord.getBranchCode();
				salesAgent = frmSOEntry.SalesOrderRecord.getSalesAgent();

			} else if (DocType().equals("IV")) {
				drMaster = frmIVEntry.InvoiceRecord.getMasterRow();
				phone1 = frmIVEntry.InvoiceRecord.getPhone1();
				multiPrice = frmIVEntry.InvoiceRecord.getMultiPrice();
				invAddr1 = frmIVEntry.InvoiceRecord.getInvAddr1();
				invAddr2 = frmIVEntry.InvoiceRecord.getInvAddr2();
				invAddr3 = frmIVEntry.InvoiceRecord.getInvAddr3();
				invAddr4 = frmIVEntry.InvoiceRecord.getInvAddr4();

				deliverAddr1 = frmIVEntry.InvoiceRecord.getDeliverAddr1();
				deliverAddr2 = frmIVEntry.InvoiceRecord.getDeliverAddr2();
				deliverAddr3 = frmIVEntry.InvoiceRecord.getDeliverAddr3();
				deliverAddr4 = frmIVEntry.InvoiceRecord.getDeliverAddr4();
				displayTerm = frmIVEntry.InvoiceRecord.getDisplayTerm();
				salesLocation = frmIVEntry.InvoiceRecord.getSalesLocation();
				debtorCode = frmIVEntry.InvoiceRecord.getDebtorCode();
				debtorName = frmIVEntry.InvoiceRecord.getDebtorName();
				areaCode = frmIVEntry.InvoiceRecord.getAreaCode();

				priceCategory = frmIVEntry.InvoiceRecord.getPriceCategory();
				shipvia = frmIVEntry.InvoiceRecord.getShipvia();
				branchCode = frmIVEntry.InvoiceRecord.getBranchCode();

				salesAgent = frmIVEntry.InvoiceRecord.getSalesAgent();

			} else if (DocType().equals("DO")) {
				drMaster = frmDOEntry.DeliveryOrderRecord.getMasterRow();
				phone1 = frmDOEntry.DeliveryOrderRecord.getPhone1();
				multiPrice = frmDOEntry.DeliveryOrderRecord.getMultiPrice();
				invAddr1 = frmDOEntry.DeliveryOrderRecord.getInvAddr1();
				invAddr2 = frmDOEntry.DeliveryOrderRecord.getInvAddr2();
				invAddr3 = frmDOEntry.DeliveryOrderRecord.getInvAddr3();
				invAddr4 = frmDOEntry.DeliveryOrderRecord.getInvAddr4();

				deliverAddr1 = frmDOEntry.DeliveryOrderRecord.getDeliverAddr1();
				deliverAddr2 = frmDOEntry.DeliveryOrderRecord.getDeliverAddr2();
				deliverAddr3 = frmDOEntry.DeliveryOrderRecord.getDeliverAddr3();
				deliverAddr4 = frmDOEntry.DeliveryOrderRecord.getDeliverAddr4();
				displayTerm = frmDOEntry.DeliveryOrderRecord.getDisplayTerm();
				salesLocation = frmDOEntry.DeliveryOrderRecord
						.getSalesLocation();
				debtorCode = frmDOEntry.DeliveryOrderRecord.getDebtorCode();
				debtorName = frmDOEntry.DeliveryOrderRecord.getDebtorName();
				areaCode = frmDOEntry.DeliveryOrderRecord.getAreaCode();

				priceCategory = frmDOEntry.DeliveryOrderRecord
						.getPriceCategory();
				shipvia = frmDOEntry.DeliveryOrderRecord.getShipvia();
				branchCode = frmDOEntry.DeliveryOrderRecord.getBranchCode();

				salesAgent = frmDOEntry.DeliveryOrderRecord.getSalesAgent();

			} else if (DocType().equals("SK")) {
				drMaster = frmSKEntry.StockTakeRecord.getMasterRow();
				phone1 = frmSKEntry.StockTakeRecord.getPhone1();
				multiPrice = frmSKEntry.StockTakeRecord.getMultiPrice();
				invAddr1 = frmSKEntry.StockTakeRecord.getInvAddr1();
				invAddr2 = frmSKEntry.StockTakeRecord.getInvAddr2();
				invAddr3 = frmSKEntry.StockTakeRecord.getInvAddr3();
				invAddr4 = frmSKEntry.StockTakeRecord.getInvAddr4();

				deliverAddr1 = frmSKEntry.StockTakeRecord.getDeliverAddr1();
				deliverAddr2 = frmSKEntry.StockTakeRecord.getDeliverAddr2();
				deliverAddr3 = frmSKEntry.StockTakeRecord.getDeliverAddr3();
				deliverAddr4 = frmSKEntry.StockTakeRecord.getDeliverAddr4();
				displayTerm = frmSKEntry.StockTakeRecord.getDisplayTerm();
				salesLocation = frmSKEntry.StockTakeRecord.getSalesLocation();
				debtorCode = frmSKEntry.StockTakeRecord.getDebtorCode();
				debtorName = frmSKEntry.StockTakeRecord.getDebtorName();
				areaCode = frmSKEntry.StockTakeRecord.getAreaCode();

				priceCategory = frmSKEntry.StockTakeRecord.getPriceCategory();
				shipvia = frmSKEntry.StockTakeRecord.getShipvia();

			} else if (DocType().equals("ARPAYMENT")) {
				drMaster = frmARPaymentEntry.ARPaymentRecord.getMasterRow();
				phone1 = frmARPaymentEntry.ARPaymentRecord.getPhone1();
				invAddr1 = frmARPaymentEntry.ARPaymentRecord.getInvAddr1();
				invAddr2 = frmARPaymentEntry.ARPaymentRecord.getInvAddr2();
				invAddr3 = frmARPaymentEntry.ARPaymentRecord.getInvAddr3();
				invAddr4 = frmARPaymentEntry.ARPaymentRecord.getInvAddr4();

				deliverAddr1 = frmARPaymentEntry.ARPaymentRecord
						.getDeliverAddr1();
				deliverAddr2 = frmARPaymentEntry.ARPaymentRecord
						.getDeliverAddr2();
				deliverAddr3 = frmARPaymentEntry.ARPaymentRecord
						.getDeliverAddr3();
				deliverAddr4 = frmARPaymentEntry.ARPaymentRecord
						.getDeliverAddr4();
				displayTerm = "";
				salesLocation = "";
				debtorCode = frmARPaymentEntry.ARPaymentRecord.getDebtorCode();
				debtorName = frmARPaymentEntry.ARPaymentRecord.getDebtorName();
				areaCode = "";

				priceCategory = frmARPaymentEntry.ARPaymentRecord
						.getPriceCategory();
				shipvia = "";
				salesAgent = "";

			}

			// Debtor name starts disabled and is re-enabled below when a name exists, or in
			// onActivityResult once a debtor is chosen.
			txtDebtorName.setEnabled(false);

			txtAreaCode.setText(areaCode);
			txtPriceCategory.setText(priceCategory);

			// Each field's tag names its drMaster column; the text is set before the watcher is
			// added, so loading the stored value does not pass through the watcher.
			txtAddress1.setTag(new IngeniousBindingData("Text", drMaster,
					"InvAddr1"));
			txtAddress1.setText(invAddr1);
			txtAddress1
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtAddress1));

			txtAddress2.setTag(new IngeniousBindingData("Text", drMaster,
					"InvAddr2"));
			txtAddress2.setText(invAddr2);
			txtAddress2
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtAddress2));

			txtAddress3.setTag(new IngeniousBindingData("Text", drMaster,
					"InvAddr3"));
			txtAddress3.setText(invAddr3);
			txtAddress3
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtAddress3));

			txtAddress4.setTag(new IngeniousBindingData("Text", drMaster,
					"InvAddr4"));
			txtAddress4.setText(invAddr4);
			txtAddress4
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtAddress4));

			txtDelAddress1.setTag(new IngeniousBindingData("Text", drMaster,
					"DeliverAddr1"));
			txtDelAddress1.setText(deliverAddr1);
			txtDelAddress1
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtDelAddress1));

			txtDelAddress2.setTag(new IngeniousBindingData("Text", drMaster,
					"DeliverAddr2"));
			txtDelAddress2.setText(deliverAddr2);
			txtDelAddress2
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtDelAddress2));

			txtDelAddress3.setTag(new IngeniousBindingData("Text", drMaster,
					"DeliverAddr3"));
			txtDelAddress3.setText(deliverAddr3);
			txtDelAddress3
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtDelAddress3));

			txtDelAddress4.setTag(new IngeniousBindingData("Text", drMaster,
					"DeliverAddr4"));
			txtDelAddress4.setText(deliverAddr4);
			txtDelAddress4
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtDelAddress4));

			txtPhone1.setTag(new IngeniousBindingData("Text", drMaster,
					"Phone1"));
			txtPhone1.setText(phone1);
			txtPhone1
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtPhone1));

			// The setting value is compared case-sensitively, so "y" or "Yes" leave multi-price
			// off.
			bUseMultiPrice = IngeniousApplication
					.GetAndroidDeviceSetting("Android_UseMultiPrice")
					.toString().equals("Y");

			if (!bUseMultiPrice) {
				drMultiPrice.setVisibility(View.GONE);
			}

			// AR payment has no terms, location, shipping, branch or agent data, so those spinners
			// are hidden and never bound.
			if (DocType().equals("ARPAYMENT")) {

				lpTerms.setVisibility(View.GONE);
				lpLocation.setVisibility(View.GONE);
				lpShipVia.setVisibility(View.GONE);
				lpBranchCode.setVisibility(View.GONE);
				lpSalesAgent.setVisibility(View.GONE);
				drMultiPrice.setVisibility(View.GONE);

			} else {
				// The fourth argument names the record field the lookup binding reads from the
				// selected item, here DisplayTerm.
				lpTerms.setTag(new IngeniousBindingData("Text", drMaster,
						"DisplayTerm", "DisplayTerm"));

				// GetRecordPosition works on an IFreelyData array, so the typed list is copied
				// into one; a result of 0 needs no call because a spinner starts at its first
				// item, and -1 (no match) also leaves it there.
				IFreelyData[] ATermsValues = new IFreelyData[ATermsRecord
						.size()];
				ATermsRecord.toArray(ATermsValues);
				int termsPosition = GetRecordPosition(ATermsValues,
						"DisplayTerm", displayTerm);
				if (termsPosition > 0)
					lpTerms.setSelection(termsPosition);

				lpTerms.setOnItemSelectedListener(new IngeniousBindingLookup(
						lpTerms));

				// Finds the index whose label equals the stored price level; labels spelled NULL
				// in any case would compare as empty. Example: stored "Price4" matches index 3,
				// which is then selected.
				for (int i = 0; i <= AMultiPriceRecord.size() - 1; i++) {
					String strPrice = AMultiPriceRecord.get(i)
							.toString();
					if (strPrice.toUpperCase().equals("NULL"))
						strPrice = "";
					if (strPrice.equals(multiPrice))
						multiPricePosition = i;
				}

				if (multiPricePosition > 0)
					lpMultiPrice.setSelection(multiPricePosition);

				// Writes the chosen price label straight into drMaster's MultiPrice column instead
				// of using a binding object, because the list holds plain strings.
				lpMultiPrice
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								try {

									boolean bField = false;
									int iField = 0;
									String strValue = (AMultiPriceRecord
											.get(position)).toString();
									// Column lookup is case-insensitive, so a column named
									// "multiprice" also matches; if none is found nothing is
									// written.
									for (int i = 0; i <= drMaster.getColumns()
											.size() - 1; i++) {
										if ((drMaster.getColumns()
												.get(i))
												.getColumnName()
												.toUpperCase()
												.equals("MultiPrice"
														.toUpperCase())) {
											iField = i;
											bField = true;
											break;
										}
									}

									if (bField) {
										// Only String columns are written; for other types the
										// selection is ignored.
										if ((drMaster.getColumns()
												.get(iField)).getDataType() == String.class) {
											if ((drMaster
													.getColumns().get(iField))
													.getValue() == null)
												((drMaster
														.getColumns()
														.get(iField)))
														.setValue(strValue
																.toString());
											else {
												// Writes only when the value differs, so
												// re-selecting the current price leaves the row
												// untouched; errors are swallowed to keep the
												// spinner usable.
												if (!((drMaster
														.getColumns()
														.get(iField)))
														.getValue().toString()
														.equals(strValue
																.toString()))
													((drMaster
															.getColumns()
															.get(iField)))
															.setValue(strValue
																	.toString());
											}
										}

									}
								} catch (Exception ex) {

								}

							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}

						});

				// Binds SalesLocation in drMaster to the Location field of the chosen location
				// record; the spinner may be disabled by access rights in GetSQLServerData.
				lpLocation
						.setTag(new IngeniousBindingData("Text", drMaster,
								"SalesLocation", "Location"));

				IFreelyData[] ALocationValues = new IFreelyData[ALocationRecord
						.size()];
				ALocationRecord.toArray(ALocationValues);
				int locationPosition = GetRecordPosition(ALocationValues,
						"Location", salesLocation);
				if (locationPosition > 0)
					lpLocation.setSelection(locationPosition);

				lpLocation
						.setOnItemSelectedListener(new IngeniousBindingLookup(
								lpLocation));

				// Binds the Shipvia column to ShippingMethod; the blank "(Empty)" entry sits at
				// position 0, so an empty value keeps the spinner there.
				lpShipVia.setTag(new IngeniousBindingData("Text", drMaster,
						"Shipvia", "ShippingMethod"));

				IFreelyData[] AShipViaValues = new IFreelyData[AShippingMethodRecord
						.size()];
				AShippingMethodRecord.toArray(AShipViaValues);
				int shipViaPosition = GetRecordPosition(AShipViaValues,
						"ShippingMethod", shipvia);
				if (shipViaPosition > 0)
					lpShipVia.setSelection(shipViaPosition);

				lpShipVia
						.setOnItemSelectedListener(new IngeniousBindingLookup(
								lpShipVia));

				// Binds the SalesAgent column; the list includes a NULL entry added by the UNION
				// in GetSQLServerData.
				lpSalesAgent.setTag(new IngeniousBindingData("Text", drMaster,
						"SalesAgent", "SalesAgent"));

				IFreelyData[] ASalesAgentValues = new IFreelyData[ASalesAgentRecord
						.size()];
				ASalesAgentRecord.toArray(ASalesAgentValues);
				int salesAgentPosition = GetRecordPosition(ASalesAgentValues,
						"SalesAgent", salesAgent);
				if (salesAgentPosition > 0)
					lpSalesAgent.setSelection(salesAgentPosition);

				lpSalesAgent
						.setOnItemSelectedListener(new IngeniousBindingLookup(
								lpSalesAgent));

				// Loads this debtor's branches and preselects the stored branch code; it has to
				// follow the drMaster assignment because the binding tag captures that row.
				RefreshBranch(debtorCode, branchCode);

			}

			// The code is shown only as text; changing it goes through the search button and
			// onActivityResult.
			lpDebtorCode.setText(debtorCode);

			txtDebtorName.setTag(new IngeniousBindingData("Text", drMaster,
					"DebtorName"));
			txtDebtorName.setText(debtorName);
			txtDebtorName
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtDebtorName));

			// Removing before adding keeps a single registration if InitComponent runs again
			// against the same shared row. The final else covers AR payment and any unmatched
			// type.
			if (DocType().equals("CS")) {
				frmCSEntry.CashSalesRecord.getMasterRow()
						.removeOnRowColumnChangedHandler(this);
				frmCSEntry.CashSalesRecord.getMasterRow()
						.addOnRowColumnChangedHandler(this);
			} else if (DocType().equals("SO")) {
				frmSOEntry.SalesOrderRecord.getMasterRow()
						.removeOnRowColumnChangedHandler(this);
				frmSOEntry.SalesOrderRecord.getMasterRow()
						.addOnRowColumnChangedHandler(this);
			} else if (DocType().equals("IV")) {

				frmIVEntry.InvoiceRecord.getMasterRow()
						.removeOnRowColumnChangedHandler(this);
				frmIVEntry.InvoiceRecord.getMasterRow()
						.addOnRowColumnChangedHandler(this);

			} else if (DocType().equals("DO")) {
				frmDOEntry.DeliveryOrderRecord.getMasterRow()
						.removeOnRowColumnChangedHandler(this);
				frmDOEntry.DeliveryOrderRecord.getMasterRow()
						.addOnRowColumnChangedHandler(this);
			} else if (DocType().equals("SK")) {
				frmSKEntry.StockTakeRecord.getMasterRow()
						.removeOnRowColumnChangedHandler(this);
				frmSKEntry.StockTakeRecord.getMasterRow()
						.addOnRowColumnChangedHandler(this);
			} else {
				frmARPaymentEntry.ARPaymentRecord.getMasterRow()
						.removeOnRowColumnChangedHandler(this);
				frmARPaymentEntry.ARPaymentRecord.getMasterRow()
						.addOnRowColumnChangedHandler(this);
			}

			// A blank name leaves the field disabled until a debtor is picked.
			if (debtorName.length() > 0) {
				txtDebtorName.setEnabled(true);
			}

		} catch (final Exception ex) {
			new AlertDialog.Builder(this)
					.setMessage(ex.getMessage())
					.setTitle(getString(R.string.DialogShortTitle))
					.setPositiveButton("YES", this).show();
		}
	}

	/**
	 * Dispatches on the clicked view's id: debtor search, location search, or the
	 * outstanding-balance label.
	 */
	@Override
	public void onClick(View view) {
	
		if (view.getId() == R.id.SOHeader_btnSearchDebtorCode) {
			try {
				Intent myIntent = new Intent(frmSalesDebtor.this,
						frmDebtorList.class);
				// The enum ordinal is the request code that onActivityResult compares against to
				// tell the two search screens apart.
				frmSalesDebtor.this.startActivityForResult(
						myIntent,
						Enumeration.IngeniousDialogResult.DebtorInquiryDialog
								.ordinal());
			} catch (Exception ex) {

			}
			
		}else if (view.getId() == R.id.SOHeader_btnSearchLocation) {
			try {
				Intent myIntent = new Intent(frmSalesDebtor.this,
						LocationInquiryDialog.class);
				frmSalesDebtor.this
						.startActivityForResult(
								myIntent,
								Enumeration.IngeniousDialogResult.LocationInquiryDialog
										.ordinal());

			} catch (Exception ex) {

			}

		}else if (view.getId() == R.id.SOHeader_lblOutstanding) {

			try {
				// Reads the code from drMaster rather than the text view; a missing column or null
				// value throws and the catch hides the progress bar.
				String debtorCode = (drMaster.getColumns().get(
						drMaster.getColumnIndex("DebtorCode"))).getValue()
						.toString();

				// Runs the fetch on an AsyncTask because GetOutstandingRecord makes a web-service
				// call that must not block the UI thread.
				new ProcessJSONResult(this).execute(debtorCode).getStatus();

			} catch (Exception ex) {
				ex.printStackTrace();
				prgOutstanding.setVisibility(View.GONE);
			}
		}

		
	}

	/**
	 * Applies results from the debtor and location search screens; only RESULT_OK is handled, and
	 * any error is swallowed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			if (requestCode == Enumeration.IngeniousDialogResult.DebtorInquiryDialog
					.ordinal()) {
				if (resultCode == RESULT_OK) {
					try {
						// A missing AccNo extra makes length() throw, which the inner catch
						// absorbs; an empty code returns without changing anything.
						String debtorCode = data.getStringExtra("AccNo");
						if (debtorCode.length() <= 0)
							return;

						(drMaster.getColumns().get(
								drMaster.getColumnIndex("DebtorCode")))
								.setValue(debtorCode);
						// The DebtorCode write just above is the column that
						// OnRowColumnChangedEvgs watches to refill name, address and terms; here
						// the code view is updated and the outstanding fetch is started.
						lpDebtorCode.setText(debtorCode);
						txtDebtorName.setEnabled(true);

						try {
							new ProcessJSONResult(this).execute(debtorCode)
									.getStatus();

						} catch (Exception ex2) {
							ex2.printStackTrace();
						}

					} catch (Exception ex1) {
						ex1.getMessage();

					}
				}
			} else if (requestCode == Enumeration.IngeniousDialogResult.LocationInquiryDialog.ordinal()) {
				if (resultCode == RESULT_OK) {

					// Unlike InitComponent, this accepts position 0 because the check is > -1, so
					// the first location can be selected explicitly.
					String location = data.getStringExtra("Location");
					if (location.length() > 0) {
						
						int locationPosition = -1;
						IFreelyData[] ALocationValues = new IFreelyData[ALocationRecord
								.size()];
						ALocationRecord.toArray(ALocationValues);
						locationPosition = GetRecordPosition(ALocationValues,
								"Location", location);
						if (locationPosition > -1)
							lpLocation.setSelection(locationPosition);
					}
				}
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Runs on the worker thread. It wraps a query summing positive Outstanding for one debtor
	 * around a CTE that unions uncancelled invoices and debit notes, then posts the SQL through
	 * FreelyJSON. Grouping by a single DebtorCode gives at most one row.
	 */
	private void GetOutstandingRecord(String debtorCode) {
		int recordSize = 0;
		String strSQL = "";
		try {

			// The list is created before the empty-code check, so onPostExecute always sees a
			// list, empty in that case, and shows "No Outstanding".
			DebtorOutstandingRecords = new ArrayList<DebtorOutstandingRecord>();
			if (debtorCode.length() <= 0)
				return;

			// Quotes in the code are doubled before formatting, so O'Brien becomes O''Brien inside
			// the SQL literal; this inner select is built first and then appended after the CTE.
			strSQL = String
					.format("Select SUM{Outstanding}as Outstanding,DebtorCode From AResult Where DebtorCode='%s' AND Outstanding > 0 Group By DebtorCode ",
							debtorCode.replace("'", "''"));

			strSQL = "With "
					+ "AResult as {"
					+ "SELECT A.DocKey, A.DocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'IN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding, B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID FROM ARInvoice A INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode "
					+ " WHERE " + " A.Cancelled = 'F' "
					+ " UNION ALL  "
					+ " SELECT A.DocKey, A.DocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'DN', A.DisplayTerm, A.NetTotal AS Amount, A.Outstanding, B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, A.LastModified, A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID FROM ARDN A "
					+ " INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode "
					+ "   WHERE " + " A.Cancelled = 'F' "
					+ "   } " + strSQL;

			FreelyJSON objJSON = new FreelyJSON(frmSalesDebtor.this,
					PreferenceManager.getDefaultSharedPreferences(this));

			JSONArray jsonArray = objJSON
					.PostSQLAsJSON(new FreelySQLQuery(strSQL));
			// A null or empty response leaves the list empty rather than null.
			if (jsonArray == null)
				return;

			recordSize = jsonArray.length();

			if (recordSize <= 0)
				return;

			// Stops at the first element that fails to parse but keeps any records already added.
			for (int i = 0; i <= recordSize - 1; i++) {
				try {

					JSONObject obj = (JSONObject) jsonArray.get(i);

					DebtorOutstandingRecord oRecord = new DebtorOutstandingRecord();
					oRecord.setOutstanding(obj.getDouble("Outstanding"));
					DebtorOutstandingRecords.add(oRecord);

				} catch (Exception ex) {
					break;
				}
			}

		} catch (Exception ex) {
			ex.getMessage();
		}

	}

	/**
	 * Loads every lookup list from local SQLite tables, builds adapters for the spinners and
	 * applies edit rights; any exception outside the sales-agent block stops the remaining loads.
	 */
	private void GetSQLServerData() {
		String strSQL = "";
		try {
			FreelyJSON objJSON = new FreelyJSON(frmSalesDebtor.this,
					PreferenceManager.getDefaultSharedPreferences(this));

			objJSON.isWebServiceSetup();

			AMultiPriceRecord = new ArrayList<String>();

			AMultiPriceRecord.add("Price1");
			AMultiPriceRecord.add("Price2");
			AMultiPriceRecord.add("Price3");
			AMultiPriceRecord.add("Price4");
			AMultiPriceRecord.add("Price5");
			AMultiPriceRecord.add("Price6");

			// The debtor list is capped at 50 rows.
			strSQL = String.format("Select * From Debtor Where 1=1 LIMIT 50");

			SQLLiteDataAdapter ad = new SQLLiteDataAdapter(new DBConn(
					frmSalesDebtor.this, true), String.format(strSQL),
					"Debtor");

			ad.Fill();
			if (ad.getDataTable() != null) {
				ADebtorRecord = new ArrayList<DebtorRecord>();
				int iMax = ad.getDataTable().Rows().size() - 1;

				for (int i = 0; i <= iMax; i++)
					ADebtorRecord.add(new DebtorRecord(ad.getDataTable().Rows().get(i)));

			}

			strSQL = String.format("Select * From Terms Where 1=1");

			SQLLiteDataAdapter ad1 = new SQLLiteDataAdapter(new DBConn(
					frmSalesDebtor.this, true), String.format(strSQL),
					"Terms");

			ad1.Fill();
			if (ad1.getDataTable() != null) {
				ATermsRecord = new ArrayList<TermsRecord>();
				int iMax = ad1.getDataTable().Rows().size() - 1;

				for (int i = 0; i <= iMax; i++)
					ATermsRecord.add(new TermsRecord(ad1.getDataTable().Rows().get(i)));
			}

			strSQL = String.format("Select * From Location Where 1=1");

			SQLLiteDataAdapter ad2 = new SQLLiteDataAdapter(new DBConn(
					frmSalesDebtor.this, true), String.format(strSQL),
					"Location");

			ad2.Fill();
			if (ad2.getDataTable() != null) {
				ALocationRecord = new ArrayList<LocationRecord>();
				int iMax = ad2.getDataTable().Rows().size() - 1;

				for (int i = 0; i <= iMax; i++)
					ALocationRecord.add(new LocationRecord(ad2.getDataTable().Rows().get(i)));
			}

			// Fetch Sales Agent List
			try {
				// Wrapped in its own try so a failure here still lets the shipping list, adapters
				// and rights be set; the UNION adds a NULL agent labelled <<NULL>>, giving a way
				// to choose no agent.
				strSQL = String
						.format("Select SalesAgent,Description From SalesAgent UNION Select NULL,'<<NULL>>' From SalesAgent Where 1=1 ");

				SQLLiteDataAdapter ad3 = new SQLLiteDataAdapter(
						new DBConn(frmSalesDebtor.this, true),
						String.format(strSQL), "SalesAgent");

				ad3.Fill();
				if (ad3.getDataTable() != null) {
					ASalesAgentRecord = new ArrayList<SalesAgentRecord>();
					int iMax = ad3.getDataTable().Rows().size() - 1;

					for (int i = 0; i <= iMax; i++)
						ASalesAgentRecord.add(new SalesAgentRecord(ad3
								.getDataTable().Rows().get(i)));
				}
			} catch (Exception ex) {

			}

			// Fetch Shipping Method List
			strSQL = String.format("Select * From ShippingMethod Where 1=1");

			SQLLiteDataAdapter ad4 = new SQLLiteDataAdapter(new DBConn(
					frmSalesDebtor.this, true), String.format(strSQL),
					"ShippingMethod");

			ad4.Fill();
			if (ad4.getDataTable() != null) {
				AShippingMethodRecord = new ArrayList<ShippingMethodRecord>();

				DataRow dr4 = null;
				// Add blank shipping method
				dr4 = ad4.getDataTable().NewRow();
				(dr4.getColumns().get(
						dr4.DataTable().getColumnIndex("ShippingMethod")))
						.setValue("");
				(dr4.getColumns().get(
						dr4.DataTable().getColumnIndex("Description")))
						.setValue("(Empty)");
				// The blank "(Empty)" row is appended to the end of the table, so reading the rows
				// backwards puts it first in the spinner.
				ad4.getDataTable().Rows().add(dr4);
				int iMax = ad4.getDataTable().Rows().size() - 1;

				// Reverse iteration: with three methods plus the blank row, indices 3..0 give the
				// order blank, then the methods in reverse query order.
				for (int i = iMax; i >= 0; i--)
					AShippingMethodRecord.add(new ShippingMethodRecord(ad4
							.getDataTable().Rows().get(i)));
			}

			DebtorAdapter DebtorAdapter = new DebtorAdapter(this,
					ADebtorRecord);
			TermsAdapter TermsAdapter = new TermsAdapter(this,
					ATermsRecord);
			LocationAdapter LocationAdapter = new LocationAdapter(this,
					ALocationRecord);
			SalesAgentAdapter SalesAgentAdapter = new SalesAgentAdapter(
					this, ASalesAgentRecord);
			ShippingMethodAdapter ShippingMethodAdapter = new ShippingMethodAdapter(
					this, AShippingMethodRecord);

			ArrayAdapter<String> MultiPriceAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_list_item_1,
					AMultiPriceRecord);

			lpTerms.setAdapter(TermsAdapter);
			lpLocation.setAdapter(LocationAdapter);
			lpSalesAgent.setAdapter(SalesAgentAdapter);
			lpShipVia.setAdapter(ShippingMethodAdapter);
			lpMultiPrice.setAdapter(MultiPriceAdapter);

			// Location and sales agent stay selectable only when the user's access rights allow
			// editing them; the other spinners are not restricted.
			AppRight = new AppAccessRight();
			lpLocation.setEnabled(AppRight.IsAndroid_Acc_EditLocation());
			lpSalesAgent.setEnabled(AppRight.IsAndroid_Acc_Edit_SalesAgent());

		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	/**
	 * Every menu item, including the home/up button, closes the screen with RESULT_OK, but only
	 * after checking that a typed debtor code exists locally.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			setResult(RESULT_OK);

			// Handle item selection
			switch (item.getItemId()) {

			default:

				// An empty code is allowed through; a code not found in the Debtor table shows an
				// alert and returns false, so the screen stays open.
				if (lpDebtorCode.getText().length() > 0
						&& !isDebtorCode(lpDebtorCode.getText().toString())) {
					new AlertDialog.Builder(this)
							.setMessage(getString(R.string.DebtorCodeNotFound))
							.setTitle(getString(R.string.DialogShortTitle))
							.setPositiveButton("Ok", this).show();
					return false;
				}
				finish();
				return super.onOptionsItemSelected(item);
			}

		} catch (Exception ex) {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Returns true when at least one Debtor row has this AccNo; any query error counts as not
	 * found.
	 */
	private boolean isDebtorCode(String debtorCode) {
		boolean bField = false;
		try {
			String strSQL = String.format(
					"Select * From Debtor Where 1=1 And AccNo='%s'",
					debtorCode.replace("'", "''"));

			SQLLiteDataAdapter ada = new SQLLiteDataAdapter(new DBConn(this,
					true), String.format(strSQL), "Debtor");

			ada.Fill();

			if (ada.getDataTable().Rows().size() > 0)
				bField = true;

			return bField;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Back closes with RESULT_OK directly, without the debtor-code lookup the menu path performs.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		
		this.finish();
	}

	/**
	 * The shared record outlives this activity, so the handler must be removed here or the row
	 * would keep calling into a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		if (drMaster != null)
			drMaster.removeOnRowColumnChangedHandler(this);
		super.onDestroy();
	}

	/**
	 * Reloads the branch spinner for a debtor and selects branchCode. The UNION adds a blank code
	 * labelled NULL, and reverse iteration reorders the rows. If the query yields no table, the
	 * previous ABranchCode list is reused for the position lookup.
	 */
	public void  RefreshBranch(String debtorCode,String branchCode){
		try {
			
			String strSQL = "";
			strSQL = String
					.format("Select BranchCode,BranchName From Branch Where AccNo='%s' UNION Select '','NULL'",
							String.valueOf(debtorCode).replace("'", "''"));

			SQLLiteDataAdapter ad5 = new SQLLiteDataAdapter(new DBConn(
					frmSalesDebtor.this, true), String.format(strSQL),
					"BranchCode");

			ad5.Fill();
			if (ad5.getDataTable() != null) {
				ABranchCode = new ArrayList<BranchRecord>();
				int iMax = ad5.getDataTable().Rows().size() - 1;

				for (int i = iMax; i >= 0; i--)
					ABranchCode.add(new BranchRecord(ad5.getDataTable().Rows().get(i)));

				BranchAdapter BranchAdapter = new BranchAdapter(this,
						ABranchCode);
				lpBranchCode.setAdapter(BranchAdapter);

			}

			// The tag and listener are reset on every refresh so the binding always points at the
			// current drMaster.
			lpBranchCode.setTag(new IngeniousBindingData("Text", drMaster,
					"BranchCode", "BranchCode"));

			IFreelyData[] ABranchValues = new IFreelyData[ABranchCode.size()];
			ABranchCode.toArray(ABranchValues);
			int iPosition = GetRecordPosition(ABranchValues, "BranchCode",
					branchCode);
			// Passing an empty branchCode, as the debtor-change handler does, finds no
			// preselection and keeps the spinner at its first item.
			if (iPosition > 0)
				lpBranchCode.setSelection(iPosition);

			lpBranchCode
					.setOnItemSelectedListener(new IngeniousBindingLookup(
							lpBranchCode));
		} catch (Exception ex) {

		}
	}
	/**
	 * Called for column changes on the master row. It matches names case-insensitively and handles
	 * two columns: DebtorCode refills debtor details, and BranchCode copies branch addresses into
	 * the delivery fields.
	 */
	@Override
	public void OnRowColumnChangedEvgs(Object source, String Columnname, int iColumn) {
		if (source == null || Columnname.length() <= 0)
			return;

		if (Columnname.toUpperCase().equals(
				"DebtorCode".toUpperCase())) {
			// A null value in the changed column would throw here, outside any try.
			String debtorCode = (((DataRow) source).getColumns().get(iColumn)).getValue().toString();

			if (debtorCode.length() > 0) {

				String strSQL = String.format(
						"Select * From Debtor Where 1=1 AND AccNo='%s'",
						debtorCode.replace("'", "''"));
				SQLLiteDataAdapter ada = new SQLLiteDataAdapter(new DBConn(
						this, true), String.format(strSQL), "Debtor");

				ada.Fill();
				if (ada.getDataTable() != null) {

					// Branches are reloaded before the debtor details so the branch spinner
					// matches the new debtor even when the row loop below fails.
					RefreshBranch(debtorCode, "");
					
					DebtorRecord oRecord = null;

					// Applies the first debtor row that fills without error and returns; a row
					// that throws is skipped and the next one is tried.
					for (int j = 0; j <= ada.getDataTable().Rows().size() - 1; j++) {
						oRecord = new DebtorRecord(ada.getDataTable().Rows().get(j));
						try {
							// Setting text on these views goes through the text watchers added in
							// InitComponent, which carry the values into drMaster.
							txtDebtorName.setText(oRecord
									.getCompanyName().toString());
							txtAddress1.setText(oRecord.getAddress1());
							txtAddress2.setText(oRecord.getAddress2());
							txtAddress3.setText(oRecord.getAddress3());
							txtAddress4.setText(oRecord.getAddress4());
							txtDelAddress1.setText(oRecord
									.getDeliverAddr1());
							txtDelAddress2.setText(oRecord
									.getDeliverAddr2());
							txtDelAddress3.setText(oRecord
									.getDeliverAddr3());
							txtDelAddress4.setText(oRecord
									.getDeliverAddr4());
							txtAreaCode.setText(oRecord.getAreaCode());
							txtPriceCategory.setText(oRecord
									.getPriceCategory());

							txtPhone1.setText(oRecord.getPhone1());

							// Update raw data
							drMaster.getColumns().get(drMaster.getColumnIndex("Phone1")).setValue(oRecord.getPhone1());
							// Columns with no bound text field are written directly into drMaster
							// so they follow the new debtor too.
							drMaster.getColumns().get(drMaster.getColumnIndex("AreaCode")).setValue(oRecord.getAreaCode());
							drMaster.getColumns().get(drMaster.getColumnIndex("PriceCategory")).setValue(oRecord.getPriceCategory());
							drMaster.getColumns().get(drMaster.getColumnIndex("DisplayTerm")).setValue(oRecord.getDisplayTerm());
							drMaster.getColumns().get(drMaster.getColumnIndex("MultiPrice")).setValue(oRecord.getMultiPrice());
							
							// Terms
							IFreelyData[] termsValues = new IFreelyData[ATermsRecord.size()];
							// Terms are matched by DisplayTerm; a result of 0 or -1 leaves the
							// spinner where it is.
							ATermsRecord.toArray(termsValues);
							
							Integer iterms =  GetRecordPosition(termsValues, "DisplayTerm", oRecord.getDisplayTerm());										
							
							if(iterms > 0)
								lpTerms.setSelection(iterms);

							Integer iPrice = -1;
							
							// Same label matching as in InitComponent; a debtor whose price level
							// is "Price1" gives index 0, which the > 0 check does not select.
							for(int i=0;i<=AMultiPriceRecord.size()-1;i++)
							{
								String strPrice = AMultiPriceRecord.get(i).toString();
								if(strPrice.toUpperCase().equals("NULL"))
									strPrice="";
								
								if(strPrice.equals(oRecord.getMultiPrice()))
									iPrice = i;
							}
							
							if(iPrice > 0)
								lpMultiPrice.setSelection(iPrice);
							
							return;
							
						} catch (Exception ex) {
							
						}
					}
				}
			}
		}else if (Columnname.toUpperCase().equals(
				"BranchCode".toUpperCase())) {
			
			// A blank branch code leaves the delivery address as it is.
			String branchCode = (((DataRow) source).getColumns().get(iColumn)).getValue().toString();
		
			if (branchCode.length() > 0) {

				String strSQL = String.format(
						"Select * From Branch Where 1=1 AND BranchCode='%s'",
						branchCode.replace("'", "''"));
				SQLLiteDataAdapter ada = new SQLLiteDataAdapter(new DBConn(
						this, true), String.format(strSQL), "Branch");

				ada.Fill();
				if (ada.getDataTable() != null) {

					DataRow dr = null;

					// Each matching branch row overwrites the delivery fields, so the last row
					// wins; address values must be non-null or toString throws.
					for (int j = 0; j <= ada.getDataTable().Rows().size() - 1; j++) {
						
						dr = ada.getDataTable().Rows().get(j);
						
						String address1 = dr.getColumns().get(dr.getColumnIndex("Address1")).getValue().toString();
						String address2 = dr.getColumns().get(dr.getColumnIndex("Address2")).getValue().toString();
						String address3 = dr.getColumns().get(dr.getColumnIndex("Address3")).getValue().toString();
						String address4 = dr.getColumns().get(dr.getColumnIndex("Address4")).getValue().toString();
						
						txtDelAddress1.setText(address1);
						txtDelAddress2.setText(address2);
						txtDelAddress3.setText(address3);
						txtDelAddress4.setText(address4);
					}
				}
			}
	
		}
	}

	/**
	 * Shows the progress bar, computes the outstanding balance off the UI thread, then displays
	 * it; the result travels through the DebtorOutstandingRecords field, not the task's return
	 * value.
	 */
	private class ProcessJSONResult extends AsyncTask<String, Void, Void> {
		private ProgressDialog dialog;

		Context context;

		public ProcessJSONResult(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {

			// onPreExecute runs on the UI thread, so the progress bar can be shown here before the
			// background work starts.
			prgOutstanding.setVisibility(View.VISIBLE);

		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				String debtorCode = params[0];
				// Any exception is swallowed; onPostExecute then shows whatever the list holds, or
				// "No Outstanding" if it is empty.
				GetOutstandingRecord(debtorCode);

			} catch (Exception ex) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			prgOutstanding.setVisibility(View.INVISIBLE);

			// Defaults to "No Outstanding" in one color, then switches to the formatted amount in
			// another color when a record exists.
			txtOutstanding.setText("No Outstanding");
			txtOutstanding.setTextColor(Color.parseColor("#ff669900"));

			if (DebtorOutstandingRecords != null)
				if (DebtorOutstandingRecords.size() > 0) {

					// Formats to two decimals using the default locale, so 1234.5 displays as
					// "1234.50".
					txtOutstanding.setText(String.format("%.2f",
							DebtorOutstandingRecords.get(0).getOutstanding()));
					txtOutstanding.setTextColor(Color.parseColor("#ffcc0000"));

				}

		}
	}

	/**
	 * Shared button listener for every alert this screen shows; it does nothing, so each button
	 * just closes its dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
