/*
 * Runs an Android screen for entering or editing a received-payment document and its payment
 * lines. onCreate builds an ARPaymentCommand and either adds a new record or loads one by ID(),
 * keeping it in the public static ARPaymentRecord field. After the debtor, date and line-entry
 * forms return, onActivityResult re-reads that field and refreshes the header, or rebuilds the
 * line list and total. One dialog handler serves both the delete confirmation and the save prompt,
 * and the AButton field tells it which dialog is showing. Save checks the debtor and gives a new
 * document its number before storing the record.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.cytato.freely.i_invoice.DAL.ARPayment.ARPaymentCommand;
import com.cytato.freely.i_invoice.DAL.ARPayment.ARPaymentRecord;
import com.cytato.freely.i_invoice.DAL.ARPaymentDTL.ARPaymentDTLAdapter;
import com.cytato.freely.i_invoice.DAL.ARPaymentDTL.ARPaymentDTLRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenu;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuCreator;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuItem;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for its own dialogs, button clicks, list taps and swipe menu, so each
 * handler branches on view id, request code or AButton.
 */
public class frmARPaymentEntry extends IngeniousBaseForm implements android.content.DialogInterface.OnClickListener, View.OnClickListener, SwipeMenuListView.OnMenuItemClickListener, AdapterView.OnItemClickListener, OnRowColumnChangedArgs {

	//CLASS VARIABLE.
	Button btnSave, btnAdd;
	Button btnRangeSet, btnSignature, btnBarCode,btnPriceHistory;
	SwipeMenuListView gvRecord;
	List<ARPaymentDTLRecord> ARPaymentRecords = null;
	TextView txtDebtorCode, txtCompanyName;
	TextView txtBranchCode = null;
	RelativeLayout RelCSFooter = null;
	TextView txtNetTotal, txtSubTotal, txtTax;
	TextView txtDiscount = null;
	/**
	 * List position picked in the swipe menu, stored until DeleteRecord runs after the user
	 * confirms; -1 until a row is swiped.
	 */
	int gvPosition = -1;
	private ARPaymentCommand AARPaymentCommand;
	/**
	 * Says which dialog is open, so onClick(DialogInterface, int) knows whether YES means delete a
	 * line or save. The empty-debtor alert sets None, so its Ok button does nothing.
	 */
	Enumeration.IngeniousMessageBoxButtons AButton = Enumeration.IngeniousMessageBoxButtons.None;
	/**
	 * The header record being edited, held in a static field and re-read after the detail and
	 * debtor forms return.
	 */
	public static ARPaymentRecord ARPaymentRecord;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate; the view lookups in InitComponent need it, and
		// txtDebtorCode is already used below.
		setContentView(R.layout.activity_frm_arpayment_entry2);
		super.onCreate(savedInstanceState);
		if (getSupportActionBar() != null) {
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setDisplayShowTitleEnabled(true);
	    }
		ViewStub stub = (ViewStub) findViewById(R.id.header);
		setHeader("Payment Received Entry", false, false);
		((TableRow) findViewById(R.id.SO_drDebtor)).setOnClickListener(this);
		
		setDocType("ARPAYMENT");
		// DocType() reads the value set on the line above, so setDocType must come first.
		AARPaymentCommand = new ARPaymentCommand(new DBConn(this, true),DocType());
		if (DocMode() == Enumeration.DocumentMode.Append) {
			// Append mode clears the command's data and starts a fresh record. Edit mode loads the
			// record by ID() and fills the list and total through RetrieveData.
			AARPaymentCommand.ClearData();
			ARPaymentRecord = AARPaymentCommand.AddNewRecord();
		}else{
			ARPaymentRecord = AARPaymentCommand.EditRecord(ID());
			RetrieveData();
		}
		if (DocMode() == Enumeration.DocumentMode.Append) {
			txtDebtorCode.setText("Please Select A Debtor.");
			txtCompanyName.setText("");
			txtBranchCode.setText("");
			// Shows the number the helper would produce for today's date. Commit is not called
			// here; Save assigns the real number.
			setTitle(String.format("Possible Next No (%s)",(new DocumentNoHelper(PreferenceManager.getDefaultSharedPreferences(this),Enumeration.DocumentFormat.ARPayment)).GenerateDocumentNo(new java.util.Date())));
			String sTitleDate = new SimpleDateFormat(IngeniousApplication.getDateFormat()).format(new Date());
			txtBranchCode.setText("");
			getSupportActionBar().setSubtitle(sTitleDate);
		}
		else{
			// Edit mode shows the stored debtor, document number and date in place of the prompt
			// text.
			txtDebtorCode.setText(ARPaymentRecord.getDebtorCode().toString());
			txtCompanyName.setText(ARPaymentRecord.getDebtorName().toString());
			txtBranchCode.setText("");
			setTitle(ARPaymentRecord.getDocNo().toString());
			String sTitleDate = new SimpleDateFormat(IngeniousApplication.getDateFormat()).format(ARPaymentRecord.getDocDate());
			getSupportActionBar().setSubtitle(sTitleDate);
		}
	}

	/**
	 * Rebuilds the on-screen list from the detail table, skipping Deleted and Detached rows, and
	 * sums their PaymentAmt into the header total. For example, live rows of 100.00 and 25.50 plus
	 * a deleted row of 40 give 125.50. A row that throws while being wrapped is left out of both
	 * the list and the total. If the outer block fails, it returns before the total label is
	 * updated.
	 */
	private void RetrieveData() {
		try{
			ARPaymentRecords = new ArrayList<ARPaymentDTLRecord>();
			Double dTotal = 0.0;
			for (DataRow oDR : ARPaymentRecord.getDetailTable().Rows()) {
				try {
					if (oDR.DataRowState() !=  Enumeration.DataRowState.Deleted &&
							oDR.DataRowState() !=  Enumeration.DataRowState.Detached) {						
							ARPaymentDTLRecord oDTLRecord = new ARPaymentDTLRecord(oDR, Enumeration.DocumentMode.None,null);
							ARPaymentRecords.add(oDTLRecord);
		
							// CALCULATE
							dTotal += oDTLRecord.getPaymentAmt();
					}
				} catch (Exception ex) {
				}
			}
			// A new adapter is attached on every call. ARPaymentRecords keeps the adapter's order,
			// and onItemClick relies on that.
			gvRecord.setAdapter(new ARPaymentDTLAdapter(this, ARPaymentRecords));
			ARPaymentRecord.setPaymentAmt(dTotal);
		}
		catch(Exception ex){
			return;
		}
		
		try {
			
			// Uses two decimals and the default locale, so 125.5 shows as 125.50.
			txtNetTotal.setText(String.format("%.2f", ARPaymentRecord.getPaymentAmt()));
			
			
		} catch (Exception ex) {
			
		}
	}

	/**
	 * Binds the views, the swipe menu and the click listeners. Any exception is swallowed, which
	 * can leave later fields null.
	 */
	@Override
	public void InitComponent() {
		try {
			// Clears any record still held in the shared static field.
			ARPaymentRecord = null;
			txtDebtorCode = ((TextView) findViewById(R.id.txtAccNo));
			txtCompanyName = ((TextView) findViewById(R.id.txtCompanyName));
			txtBranchCode = ((TextView) findViewById(R.id.txtBranchCode));
			btnSave = ((Button) findViewById(R.id.btnSave));
			btnAdd = ((Button) findViewById(R.id.btnAddDetail));
			gvRecord = (SwipeMenuListView) findViewById(R.id.gvDetail);

			txtNetTotal = (TextView) findViewById(R.id.txtNetTotal);
			RelCSFooter = (RelativeLayout) findViewById(R.id.Rel_CSFooter);
			txtNetTotal.setText("0.00");

			// The menu has a single delete item, so it is index 0 in onMenuItemClick.
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					// set item background
					deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
							63, 37)));
					// set item width
					deleteItem.setWidth(200);
					// set a icon
					deleteItem.setIcon(R.drawable.delete);
					// add to menu
					menu.addMenuItem(deleteItem);
				}
			};
			gvRecord.setMenuCreator(creator);
			gvRecord.setOnMenuItemClickListener(this);

			gvRecord.setClickable(true);
			gvRecord.setOnItemClickListener(this);

			btnAdd.setOnClickListener(this);
			btnSave.setOnClickListener(this);

		} catch (Exception Ex) {
		}

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (AButton == Enumeration.IngeniousMessageBoxButtons.DeleteDetail) {
			if (i == dialogInterface.BUTTON_POSITIVE) {
				try {
					DeleteRecord();

					Toast.makeText(this, getString(R.string.AppDeleteSucess),
							Toast.LENGTH_LONG).show();
				} catch (Exception ex) {
					Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		} else if (AButton == Enumeration.IngeniousMessageBoxButtons.Save) {
			if (i == dialogInterface.BUTTON_POSITIVE) {
				// Closes only when Save succeeds. On failure Save has already shown a toast or
				// alert, and the screen stays open.
				if (Save()) {
					setResult(RESULT_OK);
					finish();
					ARPaymentRecord = null;
					
				}
			}
			else{
				// Any answer other than YES on the save prompt closes the screen without saving
				// and drops the shared record.
				finish();
				ARPaymentRecord = null;
				
			}
		}

	}

	
	@Override
	public void onClick(View v) {
		try {
			// Opens the debtor picker with this screen's mode and type. Its result is matched in
			// onActivityResult through the SalesDebtorEntry ordinal.
			if (v.getId() == R.id.SO_drDebtor) {
				IngeniousIntentForm customerForm = new IngeniousIntentForm(this,frmSalesDebtor.class);
				customerForm.setDocMode(DocMode());
				customerForm.setDocType(DocType());
				customerForm.ShowDialog(Enumeration.IngeniousDialogResult.SalesDebtorEntry);
			} else if (v.getId() == R.id.btnAddDetail) {
				IngeniousIntentForm detailForm = new IngeniousIntentForm(this,frmARPaymentDetail.class);
				detailForm.setDocMode(DocMode());
				// This later call overrides the one above, so a new line always opens in Append
				// mode.
				detailForm.setDocMode(Enumeration.DocumentMode.Append);
				detailForm.setDocType(DocType());
				detailForm.ShowDialog(Enumeration.IngeniousDialogResult.PaymentEntry);
			} else if (v.getId() == R.id.btnSave) {
				if (ARPaymentRecord == null) {
					return;
				}
				// The Save button saves straight away, with no prompt, and shows a toast on
				// success.
				if (Save()) {
					Toast.makeText(this, getString(R.string.AppSaveSucess),
							Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
					
			}
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request codes are the ordinals of IngeniousDialogResult, the same values passed to
			// ShowDialog.
			if (requestCode == Enumeration.IngeniousDialogResult.SalesDebtorEntry.ordinal()) {
				if (resultCode == RESULT_OK) {
					if (ARPaymentRecord == null) {
						return;
					}
					// An empty debtor code brings back the prompt text, not a blank field.
					if (ARPaymentRecord.getDebtorCode().length() == 0) {
						txtDebtorCode.setText("Please Select A Debtor.");
					} else {
						txtDebtorCode.setText(ARPaymentRecord.getDebtorCode());
					}
					txtCompanyName.setText(ARPaymentRecord.getDebtorName());
					txtBranchCode.setText("");
				} 
			} else if (requestCode == Enumeration.IngeniousDialogResult.SalesDocNoEntry
					.ordinal()) {
				if (resultCode == RESULT_OK) {
					if (ARPaymentRecord == null) {
						return;
					}
					setTitle(ARPaymentRecord.getDocNo());
					if (ARPaymentRecord.getDocDate() != null) {
						String sTitleDate = new SimpleDateFormat(
								IngeniousApplication.getDateFormat())
								.format(ARPaymentRecord.getDocDate());
						getSupportActionBar().setSubtitle(sTitleDate);
					}
				}
			} else if (requestCode == Enumeration.IngeniousDialogResult.PaymentEntry.ordinal()) {
				if (ARPaymentRecord == null) {
					return;
				}
				RetrieveData();
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(
				R.menu.menu_frm_tab_document_master, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			// Opens the date and number entry form; onActivityResult then updates the title and
			// subtitle.
			case R.id.Detail_btnNext:
				IngeniousIntentForm salesDocNoEntry = new IngeniousIntentForm(
						this, frmSalesDateEntry.class);
				salesDocNoEntry.setDocMode(DocMode());
				salesDocNoEntry.setDocType(DocType());
				salesDocNoEntry
						.ShowDialog(Enumeration.IngeniousDialogResult.SalesDocNoEntry);
				break;
			default:
				// Any other item, including the home/up arrow, asks whether to save before
				// leaving.
				PromptSaveDialog(true);
			}
		} catch (Exception ex) {
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns false on a null record, on an empty debtor (after an alert) or on any exception
	 * (after a toast). A new document still holding the "<<NEW>>" number gets one made from its
	 * own DocDate, committed, and stored as both DocNo and DocNumber before the record is saved.
	 */
	private boolean Save() {

		try {

			if (ARPaymentRecord == null) {
				return false;
			}
			
			if (ARPaymentRecord.getDebtorCode().length() == 0) {
				AButton = Enumeration.IngeniousMessageBoxButtons.None;
				new AlertDialog.Builder(this)
					.setMessage(getString(R.string.DebtorCantBeEmpty))
					.setTitle(getString(R.string.DialogShortTitle))
					.setPositiveButton("Ok", this).show();
				return false;
			}
			// GENERATE DOC NO,IF BLANK.
			if (DocMode() == Enumeration.DocumentMode.Append
					&& "<<NEW>>".equals(ARPaymentRecord.getDocNo())) {
				DocumentNoHelper documentNoHelper = new DocumentNoHelper(
						PreferenceManager.getDefaultSharedPreferences(this),
						Enumeration.DocumentFormat.ARPayment);
				// Uses the document date, not today, so a back-dated payment is numbered for its
				// own date.
				String sDocNo = documentNoHelper.GenerateDocumentNo(ARPaymentRecord
						.getDocDate());
				int iDocNumber = documentNoHelper.Commit();
				ARPaymentRecord.setDocNo(sDocNo);
				ARPaymentRecord.setDocNumber(iDocNumber);
			}
			ARPaymentRecord.Save();
			return true;
		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}

	private void PromptSaveDialog(boolean bExit) {
		// Set before the dialog opens, so YES and NO are routed to the save-or-discard branch.
		AButton = Enumeration.IngeniousMessageBoxButtons.Save;
		if (bExit) {
			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.AppDoYouWantToSave))
					.setTitle(getString(R.string.DialogShortTitle))
					.setPositiveButton("YES", this)
					.setNegativeButton("NO", this).show();
		} else {
			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.AppDoYouWantToSave))
					.setTitle(getString(R.string.DialogShortTitle))
					.setPositiveButton("YES", this)
					.setNegativeButton("NO", this).show();
		}

	}

	/**
	 * The position indexes ARPaymentRecords directly. The line form opens in Edit mode with the
	 * row's DtlKey, narrowed to int, as its ID.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position < 0) {
			return;
		}
		try {
			// EDIT RECORD.
			ARPaymentDTLRecord oRecord = ARPaymentRecords.get(position);
			IngeniousIntentForm detailForm = new IngeniousIntentForm(this,frmARPaymentDetail.class);
			detailForm.setDocMode(Enumeration.DocumentMode.Edit);
			detailForm.setDocType(DocType());
			detailForm.setID((int) oRecord.getDtlKey());
			detailForm.ShowDialog(Enumeration.IngeniousDialogResult.PaymentEntry);
		} catch (Exception ex) {

		}
	}

	/**
	 * Only index 0, the delete item, is handled. It saves the position and asks for confirmation.
	 * Returning false leaves the menu's default handling in place.
	 */
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			gvPosition = position;
			AButton = Enumeration.IngeniousMessageBoxButtons.DeleteDetail;
			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.AppConfrimToDelete))
					.setTitle(getString(R.string.DialogShortTitle))
					.setPositiveButton("YES", this)
					.setNegativeButton("NO", this).show();
			break;
		}
		return false;

	}

	/**
	 * Finds the DtlKey of the line at gvPosition, walks the detail table from the end, and marks
	 * every row with that key as Deleted. RetrieveData then skips those rows, so a line of 25.50
	 * drops out and the total falls by 25.50. Failures are rethrown so the dialog handler can show
	 * the message.
	 */
	private void DeleteRecord() {
		try {
			long iDtlKey = ((ARPaymentDTLRecord) gvRecord.getAdapter()
					.getItem(gvPosition)).getDtlKey();
			DataRow oDR = null;
			DataColumn oDC = null;
			long iColumnIndex = -1;
			for (int icnt = ARPaymentRecord.getDetailTable().Rows().size() - 1; icnt >= 0; icnt--) {
				oDR = ARPaymentRecord.getDetailTable().Rows().get(icnt);
				iColumnIndex = oDR.getColumnIndex("DtlKey");
				oDC = oDR.getColumns().get((int) iColumnIndex);
				if (Long.parseLong(oDC.getValue().toString()) == iDtlKey) {
					ARPaymentRecord.getDetailTable().Rows().get(icnt)
							.Delete();
				}
			}
			RetrieveData();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}

	/**
	 * Row and column change events are accepted but ignored.
	 */
	@Override
	public void OnRowColumnChangedEvgs(Object sender,
			String oDataColumnPropertyName, int iRowIndex) {
		
	}

}
