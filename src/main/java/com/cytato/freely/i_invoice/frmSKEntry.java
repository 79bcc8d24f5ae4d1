/*
 * Android screen for entering or editing a stock take document: a master record with a debtor,
 * document number and date, plus a swipeable list of item lines. onCreate either starts a new
 * record through StockTakeCommand or loads one by ID, and RetrieveData rebuilds the list and the
 * master Total and Tax from the detail table's live rows. Buttons, menu items and list taps open
 * child forms with a request code, and onActivityResult uses that code to refresh the screen or to
 * apply range-set values and barcode scans to the static StockTakeRecord. Each AlertDialog built
 * here reports to one onClick(DialogInterface), which acts on the AButton value at click time.
 * Save checks rights, debtor and line count, gives new documents a committed number and may ask
 * for a GPS fix before writing.
 */
package com.cytato.freely.i_invoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.cytato.freely.i_invoice.BarCode.BarCodeUlti;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.DAL.StockTake.StockTakeCommand;
import com.cytato.freely.i_invoice.DAL.StockTake.StockTakeRecord;
import com.cytato.freely.i_invoice.DAL.StockTakeDetail.StockTakeDetailAdapter;
import com.cytato.freely.i_invoice.DAL.StockTakeDetail.StockTakeDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Document.DocumentNoHelper;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.DataRowState;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.DocumentFormat;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.DocumentMode;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.IngeniousDialogResult;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration.IngeniousMessageBoxButtons;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.GPS.FreelyGPS;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenu;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuCreator;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuItem;
import com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView.SwipeMenuListView;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

//Table : StockTake
//StockTakeDetail
public class frmSKEntry extends IngeniousBaseForm implements
		DialogInterface.OnClickListener, View.OnClickListener,
		SwipeMenuListView.OnMenuItemClickListener, AdapterView.OnItemClickListener,OnRowColumnChangedArgs {

	// region Variable
	public StockTakeCommand AStockTakeCommand = null;
	/**
	 * Detail lines shown in gvRecord; RetrieveData replaces this with a new list on each call, so
	 * onItemClick positions index straight into it. It stays null until the first RetrieveData,
	 * which the range-set handler checks for.
	 */
	List<StockTakeDetailRecord> StockTakeDetailRecords = null;
	/**
	 * Turns a scanned barcode into a table of matching rows; built in onCreate on the same DBConn
	 * as AStockTakeCommand and used only for barcode results in onActivityResult.
	 */
	private BarCodeUlti ABarCodeUlti = null;
	/**
	 * Save consults IsAndroid_Acc_EditPost on this to refuse saving while in Edit mode.
	 */
	AppAccessRight AppRight = null;
	/**
	 * Set by getModule; when true, the Add button and a scanned debtor code can lead to
	 * frmVandingMachine instead of frmItemSelector.
	 */
	boolean bAndroid_IsVandingMachine = false;	

	// Master
	TextView txtDebtorCode, txtCompanyName, txtBranchCode, txtDocNo, txtDocDate;
	
	/**
	 * The record being edited, held in a static field so it outlives this activity instance;
	 * InitComponent resets it to null, and the finish paths in onClick(DialogInterface) and
	 * StockTakeRecord() clear it again. Many handlers return early while it is null.
	 */
	public static StockTakeRecord StockTakeRecord = null;
	// Button
	Button btnAdd = null;
	// List View
	SwipeMenuListView gvRecord = null;

	// TextView
	TextView txtSubTotal = null;
	TextView txtToDoList = null;
	TextView txtDiscount = null;
	TextView txtTax = null;
	TextView txtNetTotal = null;
	TextView txtCompRemark = null;
	
	// RelativeLayout
	RelativeLayout RelCSFooter = null;

	// The last save's location: its update, asked for when there was no fix, stops at destroy
	FreelyGPS gps = null;
	
	// endregion

	Enumeration.IngeniousMessageBoxButtons AButton = IngeniousMessageBoxButtons.None;
	/**
	 * List position picked by the swipe delete menu and read later by DeleteRecord once the user
	 * confirms; -1 means none has been picked yet.
	 */
	int gvPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any failure while building the screen is caught at the end and shown as an alert with
		// AButton set to None, so its Ok button does nothing in onClick(DialogInterface).
		try {
			setContentView(R.layout.activity_frm_skentry);
			super.onCreate(savedInstanceState);

			// Show the Up button in the action bar.
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(true);
			}

			AppRight = new AppAccessRight();

			TableRow drDebtor = (TableRow) findViewById(R.id.CS_drDebtor);
			TableRow drDocDate = (TableRow) findViewById(R.id.CS_drDocDate);

			// Tapping the debtor row or the date row opens the matching picker form in
			// onClick(View).
			drDebtor.setOnClickListener(this);
			drDocDate.setOnClickListener(this);

			
			// The doc type must be set before the command is built, because StockTakeCommand takes
			// DocType() in its constructor.
			setDocType("SK"); //stockTake Number
			// Setup control
			AStockTakeCommand = new StockTakeCommand(new DBConn(this, true),
					DocType());

			// Create New Record For Add New Record
			if (DocMode() == DocumentMode.Append) {
				// Append starts from empty command data and a fresh master record, stamped with
				// the app's current location as its sales location.
				AStockTakeCommand.ClearData();
				StockTakeRecord = AStockTakeCommand.AddNewRecord();
				StockTakeRecord.setSalesLocation(IngeniousApplication
						.getLocation());
			} else {// Edit Mode
				// Edit loads the record whose ID this form was opened with and fills the item list
				// and totals at once.
				StockTakeRecord = AStockTakeCommand.EditRecord(ID());
				RetrieveData();
			}
			// Retrieve Master Data

			if (DocMode() == DocumentMode.Append) {
				txtDebtorCode.setText("Please Select A Debtor.");
				txtCompanyName.setText("");
				txtBranchCode.setText("");
				txtDocNo.setText("");
				txtDocDate.setText("");

				// Get the Next Docuement No Number
				DocumentNoHelper ADocNoHelper = new DocumentNoHelper(
						PreferenceManager
								.getDefaultSharedPreferences(this),
						DocumentFormat.StockTake);

				String docNo = ADocNoHelper.GenerateDocumentNo(new Date());
				// The number is only previewed here: GenerateDocumentNo is not followed by Commit,
				// so Save generates it again from the document date and commits it then, which is
				// why the label says possible.
				txtDocNo.setText(String.format("Document No : Possible Next No (%s)", docNo));

				SimpleDateFormat sdf = new SimpleDateFormat(
						IngeniousApplication.getDateFormat());

				String DocDate = sdf.format(new Date());
				txtDocDate.setText(DocDate);
			} else {
				// Edit mode shows the stored values; the branch label shows the sales location and
				// the date is formatted with the app's date format.
				txtDebtorCode.setText(StockTakeRecord.getDebtorCode()
						.toString());
				txtCompanyName.setText(StockTakeRecord.getDebtorName()
						.toString());
				txtBranchCode.setText(StockTakeRecord.getSalesLocation()
						.toString());
				txtDocNo.setText(StockTakeRecord.getDocNo().toString());
				txtDocDate.setText("");

				SimpleDateFormat sdf = new SimpleDateFormat(
						IngeniousApplication.getDateFormat());
				String DocDate = sdf.format(StockTakeRecord.getDocDate());

				txtToDoList.setText(StockTakeRecord.getToDoList().toString());
				txtCompRemark.setText(StockTakeRecord.getCompRemark()
						.toString());
				txtDocDate.setText(DocDate);
			}

			// If Default Login Is Van Sales Or Sales Agends
			ABarCodeUlti = new BarCodeUlti(AStockTakeCommand.getDBConn());

			// A login with a default sales account preselects that debtor for new documents only;
			// in Edit mode the stored debtor is kept.
			if (IngeniousApplication.getDefaultSalesAcc().toString().length() > 0) {
				if (DocMode() == DocumentMode.Append) {
					String AccNo = IngeniousApplication.getDefaultSalesAcc()
							.toString();
					String SalesAgent = IngeniousApplication.getSalesAgent()
							.toString();

					// set Debtor Code
					StockTakeRecord.setSalesAgent(SalesAgent);

					StockTakeRecord.setDebtorCode(AccNo);

					if (AccNo.length() > 0) {
						String Sql = "Select * From Debtor Where 1=1 AND AccNo='%s'";
						// escape quotes so the account number stays inside the literal
						Sql = String.format(Sql, AccNo.replace("'", "''"));
						SQLLiteDataAdapter DAdapter = new SQLLiteDataAdapter(
								new DBConn(this, true),
								String.format(Sql), "Debtor");
						DAdapter.Fill();
						if (DAdapter.getDataTable() != null) {
							// size() - 1 >= 0 means at least one match; only the first row is
							// used.
							if (DAdapter.getDataTable().Rows().size() - 1 >= 0) {
								DebtorRecord DRecord = new DebtorRecord(
										DAdapter.getDataTable().Rows().get(0));
								// The debtor's name, invoice and delivery addresses, area code and
								// price category are copied onto the master record.
								StockTakeRecord.setDebtorName(DRecord
										.getCompanyName().toString());
								StockTakeRecord.setInvAddr1(DRecord
										.getAddress1().toString());
								StockTakeRecord.setInvAddr2(DRecord
										.getAddress2().toString());
								StockTakeRecord.setInvAddr3(DRecord
										.getAddress3().toString());
								StockTakeRecord.setInvAddr4(DRecord
										.getAddress4().toString());
								StockTakeRecord.setDeliverAddr1(DRecord
										.getDeliverAddr1().toString());
								StockTakeRecord.setDeliverAddr2(DRecord
										.getDeliverAddr2().toString());
								StockTakeRecord.setDeliverAddr3(DRecord
										.getDeliverAddr3().toString());
								StockTakeRecord.setDeliverAddr4(DRecord
										.getDeliverAddr4().toString());
								StockTakeRecord.setAreaCode(DRecord
										.getAreaCode().toString());
								StockTakeRecord.setPriceCategory(DRecord
										.getPriceCategory().toString());

								// AreaCode, PriceCategory and DisplayTerm are also written
								// straight into the master row's columns by name; DisplayTerm has
								// no setter call in this path, so this is the only place it is set
								// here.
								DataRow MasterRow = StockTakeRecord
										.getMasterRow();
								(MasterRow.getColumns().get(MasterRow
										.getColumnIndex("AreaCode")))
										.setValue(DRecord.getAreaCode());

								(MasterRow.getColumns().get(MasterRow
										.getColumnIndex("PriceCategory")))
										.setValue(DRecord.getPriceCategory());

								(MasterRow.getColumns().get(MasterRow
										.getColumnIndex("DisplayTerm")))
										.setValue(DRecord.getDisplayTerm());

								txtDebtorCode.setText(StockTakeRecord
										.getDebtorCode().toString());
								txtCompanyName.setText(StockTakeRecord
										.getDebtorName().toString());

							}
						}
					}
				}
			}
		} catch (Exception ex) {
			AButton = IngeniousMessageBoxButtons.None;
			new AlertDialog.Builder(this)
					.setMessage(ex.toString())
					.setTitle(getString(R.string.DialogShortTitle))
					.setPositiveButton("Ok", this).show();
		}
	}

	/**
	 * Reads the vending-machine device setting; only the exact value Y turns the flag on, so
	 * lower-case y or an empty value leaves it false. Called at the end of InitComponent.
	 */
	private void getModule() {
		String Android_IsVandingMachine = IngeniousApplication
				.GetAndroidDeviceSetting("Android_IsVandingMachine").toString();
		bAndroid_IsVandingMachine = Android_IsVandingMachine.equals("Y") ? true
				: false;
		
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly: it asks whether to save, and onClick(DialogInterface)
		// finishes on NO, or on YES once the save succeeds.
		PromptSaveDialog(true);
	}

	/**
	 * Rebuilds StockTakeDetailRecords and the list adapter from the detail table and recomputes
	 * the master Total and Tax. Rows marked Deleted or Detached are skipped, so lines removed by
	 * DeleteRecord vanish from both the list and the sums. Example: live rows with subtotals 10.00
	 * and 5.50 and taxable amounts 10.00 and 0 give Total 15.50 and Tax 10.00.
	 */
	private void RetrieveData() {
		try {
			
			StockTakeDetailRecords = new ArrayList<StockTakeDetailRecord>();
			Double Total = 0.00, Tax = 0.00;
			// Get the detail table, and assign to the listview

			Integer i = 1;
			for (DataRow row : StockTakeRecord.getDetailTable().Rows()) {
				// A row that fails to wrap or sum is left out of the list and the totals without
				// stopping the loop.
				try {
					if (row.DataRowState() == DataRowState.Deleted)
						continue;

					if (row.DataRowState() == DataRowState.Detached)
						continue;

					StockTakeDetailRecord DetailRecord = new StockTakeDetailRecord(
							row, DocumentMode.None, null);
					StockTakeDetailRecords.add(DetailRecord);
					Total += DetailRecord.getSubTotal();
					Tax += DetailRecord.getTaxableAmt();
				} catch (Exception ex) {
					// just bypass it, dont take any action
				} finally {
					i++;
				}
			}

			// A new adapter is set each time because the list object itself was just replaced.
			gvRecord.setAdapter(new StockTakeDetailAdapter(this,
					StockTakeDetailRecords));

			StockTakeRecord.setTotal(Total);
			StockTakeRecord.setTax(Tax); 
			
		} catch (Exception ex) {

			// On failure the totals are left unchanged and the remark fields below are not
			// refreshed.
			new AlertDialog.Builder(this)

					.setMessage(ex.getMessage())

					.setTitle(getString(R.string.DialogShortTitle))

					.setPositiveButton("YES", this)

					.show();
			return;
		}

		// The two remark fields are filled in their own try, so a missing view or value does not
		// undo the list and totals above.
		try {
			txtToDoList.setText(StockTakeRecord.getToDoList().toString());
			txtCompRemark.setText(StockTakeRecord.getCompRemark().toString());
		} catch (Exception ex) {
			// no any field binded
		}

	}
	@Override
	public void InitComponent() {
		try {
			// Clears the static record before this instance creates or loads its own in onCreate.
			StockTakeRecord = null;

			this.txtDebtorCode = (TextView) findViewById(R.id.DebtorEntry_lblDebtorCode);
			this.txtCompanyName = (TextView) findViewById(R.id.DebtorEntry_lblCompanyName);
			this.txtBranchCode = (TextView) findViewById(R.id.CSEntry_lblBranchCode);
			this.txtDocNo = (TextView) findViewById(R.id.CSEntry_txtDocNo);
			this.txtDocDate = (TextView) findViewById(R.id.CSEntry_txtDocDate);

			// TextView
			this.btnAdd = (Button) findViewById(R.id.CSDetail_btnAdd);
			this.gvRecord = (SwipeMenuListView) findViewById(R.id.CSEntry_ItemList);
			this.txtToDoList = (TextView) findViewById(R.id.txtToDoList);
			this.txtCompRemark = (TextView) findViewById(R.id.txtCompRemark);

			// RelativeLayout
			this.RelCSFooter = (RelativeLayout) findViewById(R.id.Rel_CSFooter);

			// Swipe List View

			SwipeMenuCreator creator = new SwipeMenuCreator() {
				@Override
				public void create(SwipeMenu menu) {
					// Each row gets one red delete button, 200 wide; it is menu index 0, which
					// onMenuItemClick handles.
					SwipeMenuItem openItem = new SwipeMenuItem(
							getApplicationContext());
					// set item background

					openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
							0x3F, 0x25)));
					// set item width
					openItem.setWidth(200);
					// set a icon
					openItem.setIcon(R.drawable.delete);
					// add to menu
					menu.addMenuItem(openItem);
				}
			};
			// set creator
			gvRecord.setMenuCreator(creator);
			// Swipe menu taps and plain row taps both come back to this activity: swipes to
			// onMenuItemClick, taps to onItemClick.
			gvRecord.setOnMenuItemClickListener(this);

			gvRecord.setClickable(true);
			gvRecord.setOnItemClickListener(this);

			btnAdd.setOnClickListener(this);
			RelCSFooter.setOnClickListener(this);
			
			// Any failure in this method is swallowed, leaving the later views null and the
			// vending flag false.
			getModule();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// AButton records which dialog is being answered, so it must be set before each dialog is
		// shown; with None, every button does nothing here, and the NO button of each delete
		// dialog does nothing either.
		if (AButton == IngeniousMessageBoxButtons.Delete) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				try {
					// Delete and DeleteDetail both remove the line at gvPosition through
					// DeleteRecord.
					DeleteRecord();

					Toast.makeText(this, getString(R.string.AppDeleteSucess),
							Toast.LENGTH_LONG).show();
				} catch (Exception ex) {

				}
			}

		} else if (AButton == IngeniousMessageBoxButtons.DeleteMaster) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				try {
					// DeleteMaster deletes the whole document and finishes the form.
					StockTakeRecord();

					Toast.makeText(this, getString(R.string.AppDeleteSucess),
							Toast.LENGTH_LONG).show();
				} catch (Exception ex) {

				}
			}

		} else if (AButton == IngeniousMessageBoxButtons.DeleteDetail) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				try {
					DeleteRecord();

					Toast.makeText(this, getString(R.string.AppDeleteSucess),
							Toast.LENGTH_LONG).show();
				} catch (Exception ex) {

				}
			}

		} else if (AButton == IngeniousMessageBoxButtons.Save) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// YES leaves only if Save succeeds; on failure Save has shown its own alert and
				// the form stays open. NO leaves without saving and drops the static record.
				if (Save()) {
					setResult(Activity.RESULT_OK);
					finish();
					StockTakeRecord = null;
				}

			} else {
				finish();
				StockTakeRecord = null;

			}

		}
	}

	/**
	 * Deletes the whole document by this form's ID, then clears the static record and finishes
	 * with RESULT_OK.
	 */
	private void StockTakeRecord() {
		AStockTakeCommand.DeleteRecord(ID());
		Toast.makeText(this, getString(R.string.AppDeleteSucess),
				Toast.LENGTH_SHORT).show();
		// Clear the shared record so the next form starts fresh
		StockTakeRecord = null;
		setResult(Activity.RESULT_OK);
		finish();

	}

	@Override
	public void onClick(View v) {
		try {
			// Each tapped view opens a child form with its own request code; onActivityResult uses
			// that code to decide what to refresh.
			if (v.getId() == R.id.CS_drDebtor) {
				IngeniousIntentForm BIF = new IngeniousIntentForm(this,
						frmSalesDebtor.class);
				BIF.setDocMode(DocMode());
				BIF.setDocType(DocType());
				BIF.ShowDialog(IngeniousDialogResult.SalesDebtorEntry);
			} else if (v.getId() == R.id.CS_drDocDate) {
				IngeniousIntentForm BIF = new IngeniousIntentForm(this,
						frmSalesDateEntry.class);
				BIF.setDocMode(DocMode());
				BIF.setDocType(DocType());
				BIF.ShowDialog(IngeniousDialogResult.SalesDocNoEntry);

			} else if (v.getId() == R.id.CSDetail_btnAdd) {

				// In vending mode a document with no debtor yet still goes to the plain item
				// selector; once a debtor is set, Add opens the vending machine form.
				if (bAndroid_IsVandingMachine == true) {
					if (StockTakeRecord == null)
						return;

					if (StockTakeRecord.getDebtorCode().length() == 0) {
						IngeniousIntentForm BIF = new IngeniousIntentForm(this,
								frmItemSelector.class);
						BIF.setDocMode(DocMode());
						BIF.setDocType(DocType());
						BIF.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
					} else {
						IngeniousIntentForm BIF = new IngeniousIntentForm(this,
								frmVandingMachine.class);
						BIF.setDocMode(DocMode());
						BIF.setDocType(DocType());
						BIF.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
					}

				} else {
					IngeniousIntentForm BIF = new IngeniousIntentForm(this,
							frmItemSelector.class);
					BIF.setDocMode(DocMode());
					BIF.setDocType(DocType());
					BIF.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
				}
			} else if (v.getId() == R.id.Rel_CSFooter) {
				IngeniousIntentForm BIF = new IngeniousIntentForm(this,
						frmStockTakeFooter.class);
				// The footer form is always opened in Append mode, whatever this document's mode
				// is.
				BIF.setDocMode(DocumentMode.Append);
				BIF.setDocType(DocType());
				BIF.ShowDialog(IngeniousDialogResult.SalesOrderDetailDocument);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case R.id.IVEdt_btnRangeSet:
				// Each of these menu actions needs a loaded record; with none, it returns false
				// and does nothing.
				if (StockTakeRecord == null)
					return false;

				IngeniousIntentForm BIF = new IngeniousIntentForm(this,
						frmRangeSet.class);
				BIF.setDocMode(DocMode());
				BIF.setDocType(DocType());
				BIF.ShowDialog(IngeniousDialogResult.RangeSetEntry);
				break;

			case R.id.IVEdt_btnDelete:
				// Deleting the document only asks here; the work happens in
				// onClick(DialogInterface) under DeleteMaster.
				AButton = IngeniousMessageBoxButtons.DeleteMaster;

				new AlertDialog.Builder(this)
						.setMessage(getString(R.string.AppConfrimToDeleteDoc))
						.setTitle(getString(R.string.DialogShortTitle))
						.setPositiveButton("YES", this)
						.setNegativeButton("NO", this).show();

				break;
			case R.id.IVEdt_btnSave:

				if (StockTakeRecord == null)
					return false;

				// A failed save keeps the form open, since Save has already shown why.
				if (Save()) {
					Toast.makeText(this, getString(R.string.AppSaveSucess),
							Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK);
					finish();
				}
				break;

			case R.id.IVEdt_btnBarcode:

				if (StockTakeRecord == null)
					return false;

				// The scan result comes back through onActivityResult and reaches its last else
				// branch, because its request code matches none of the form codes.
				IntentIntegrator integrator = new IntentIntegrator(this);
				integrator.setCaptureActivity(frmCaptureActivityPortrait.class);

				integrator.setPrompt("Scan a barcode");
				integrator.setCameraId(0); // Use a specific camera of the
											// device
				integrator.setOrientationLocked(false);
				integrator.setBeepEnabled(true);
				integrator.initiateScan();
				break;
			case R.id.IVEdt_btnSign:

				if (StockTakeRecord == null)
					return false;

				IngeniousIntentForm BIF2 = new IngeniousIntentForm(this,
						frmSignature.class);
				BIF2.setDocMode(DocMode());
				BIF2.setDocType(DocType());
				BIF2.ShowDialog(IngeniousDialogResult.SignatureEntry);

				break;
			case R.id.IVEdt_btnPayment:
				if (StockTakeRecord == null)
					return false;

				// The payment form is opened only once Save returns true.
				if (Save()) {
					IngeniousIntentForm BIF1 = new IngeniousIntentForm(this,
							frmCSPayment.class);
					BIF1.setDocMode(DocMode());
					BIF1.setDocType(DocType());
					BIF1.ShowDialog(IngeniousDialogResult.PaymentEntry);
				}
				break;
			default:
				// Any other item, such as the Up button, offers to save first; the dialog's answer
				// then decides whether the form finishes.
				PromptSaveDialog(true);

				return super.onOptionsItemSelected(item);
			}

		} catch (Exception ex) {
		}
		// Handled items that break out of the switch still return the base handler's result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_invoice, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// Save the StockTake Record
	private boolean Save() {
		// Checks run in this order, and each failure shows its own alert and returns false before
		// anything is written: no record, no right to edit posted records while in Edit mode, an
		// empty debtor code, then no live detail lines.
		try {
			if (StockTakeRecord == null)
				return false;

			if (!AppRight.IsAndroid_Acc_EditPost()) {

				if (this.DocMode() == DocumentMode.Edit) {

					AButton = IngeniousMessageBoxButtons.None;

					new AlertDialog.Builder(this)
							.setMessage(
									getString(R.string.NoAccessRightToEditPostedRecord))
							.setTitle(getString(R.string.DialogShortTitle))
							.setPositiveButton("Ok", this).show();

					return false;
				}
			}

			if (StockTakeRecord.getDebtorCode().length() == 0) {
				AButton = IngeniousMessageBoxButtons.None;

				new AlertDialog.Builder(this)
						.setMessage(getString(R.string.DebtorCantBeEmpty))
						.setTitle(getString(R.string.DialogShortTitle))
						.setPositiveButton("Ok", this).show();

				return false;
			}

			// Only rows not marked Deleted or Detached count, matching what RetrieveData shows, so
			// a document whose lines were all swiped away cannot be saved.
			int iLiveRows = 0;
			for (DataRow row : StockTakeRecord.getDetailTable().Rows()) {
				if (row.DataRowState() != DataRowState.Deleted && row.DataRowState() != DataRowState.Detached)
					iLiveRows++;
			}
			if (iLiveRows == 0) {

				AButton = IngeniousMessageBoxButtons.None;

				new AlertDialog.Builder(this)
						.setMessage(getString(R.string.NoDetailItem))
						.setTitle(getString(R.string.DialogShortTitle))
						.setPositiveButton("Ok", this).show();

				return false;
			}

			boolean CreatePoint = false;
			// A new document gets its real number only here: it is generated from the document
			// date and committed, so the counter advances only for documents that passed the
			// checks above.
			if (DocMode() == DocumentMode.Append
					&& StockTakeRecord.getDocNo() == "<<NEW>>") {
				// Get the Next Docuement No Number
				DocumentNoHelper ADocNoHelper = new DocumentNoHelper(
						PreferenceManager
								.getDefaultSharedPreferences(this),
						DocumentFormat.StockTake);
				String docNo = ADocNoHelper.GenerateDocumentNo(StockTakeRecord
						.getDocDate());
				int docNumber = ADocNoHelper.Commit();

				StockTakeRecord.setDocNo(docNo);
				StockTakeRecord.setDocNumber(docNumber);

				// A new document always asks for a fresh location.
				CreatePoint = GPSCordinate();
			} else {
				// Only fetch a location when the record has none yet
				CreatePoint = ((StockTakeRecord.getLongitude() == 0.00D && StockTakeRecord
						.getLatitude() == 0.00D) ? GPSCordinate() : true);

			}

			// Save To Database
			StockTakeRecord.Save();

			// The record is written before this return whatever CreatePoint is, so false here can
			// mean the data was saved but no location was got; callers that finish on true then
			// keep the form open.
			return CreatePoint;
		} catch (Exception e) {
			AButton = IngeniousMessageBoxButtons.None;
			new AlertDialog.Builder(this)
					.setMessage(e.toString())
					.setTitle(getString(R.string.DialogShortTitle))
					.setPositiveButton("Ok", this).show();
			return false;
		} finally {

		}

	}

	@Override
	protected void onDestroy() {
		if (gps != null)
			gps.stopUsingGPS();
		super.onDestroy();
	}

	/**
	 * Replaces any earlier FreelyGPS, reads its position and stores longitude and latitude on the
	 * record, returning true. If no location is available it shows the settings prompt and returns
	 * false, and any exception also gives false.
	 */
	private boolean GPSCordinate() {
		try {
			// create class object; the last one's update, if any, stops first
			if (gps != null)
				gps.stopUsingGPS();
			gps = new FreelyGPS(this);

			// check if GPS enabled
			if (gps.canGetLocation()) {

				double latitude = gps.getLatitude();
				double longitude = gps.getLongitude();
				Date Now = new Date();

				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

				String DocDate = sdf.format(Now);
				StockTakeRecord.setLongitude(longitude);
				StockTakeRecord.setLatitude(latitude);
				return true;
			} else {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				gps.showSettingsAlert();
				return false;
			}

		} catch (Exception e) {
			return false;
		}
	}

	// Just Prompt Save Dialog
	private void PromptSaveDialog(boolean BackKeyPressed) {

		// Setting AButton to Save routes YES to save-and-finish and NO to finish-without-saving in
		// onClick(DialogInterface).
		this.AButton = IngeniousMessageBoxButtons.Save;

		if (BackKeyPressed) {
			new AlertDialog.Builder(this)

					.setMessage(getString(R.string.AppDoYouWantToSave))

					.setTitle(getString(R.string.DialogShortTitle))

					.setPositiveButton("YES", this)

					.setNegativeButton("NO", this)

					.show();

		} else
			new AlertDialog.Builder(this)

					.setMessage(getString(R.string.AppDoYouWantToSave))

					.setTitle(getString(R.string.DialogShortTitle))

					.setPositiveButton("YES", this)

					.setNegativeButton("NO", this)

					.show();
	}

	/**
	 * Recomputes one line's discount amount and subtotal, but only when it has a discount string;
	 * a line with none keeps its old values. The gross qty times price is rounded to two places
	 * for CalcDiscount, and the code treats its result as the amount left after discount, taking
	 * DiscountAmt from the unrounded gross. Example: qty 3 at 2.50 gives 7.50; if CalcDiscount
	 * returned 6.75, DiscountAmt is 0.75, and with Tax 0.45 SubTotal becomes 7.20.
	 */
	private void RecalculateDetail(StockTakeDetailRecord DetailRecord) {
		try {
			Double qty = DetailRecord.getQty();
			Double UnitPrice = DetailRecord.getUnitPrice();

			String Discount = DetailRecord.getDiscount();
			double Tax = DetailRecord.getTax();

			if (Discount.length() > 0) {
				double subTotalBeforeDisc = Double
						.parseDouble(String.format(Locale.US, "%.2f", qty * UnitPrice));
				double TotalDisc = IngeniousDiscount.CalcDiscount(
						subTotalBeforeDisc, Discount);
				DetailRecord.setDiscountAmt((qty * UnitPrice) - TotalDisc);
				DetailRecord.setSubTotal(Convertion.StrToDbl(String.format(
						"%.2f", TotalDisc + Tax)));
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {

			// A range set applies each returned field to every line; names are matched without
			// regard to case, and only Discount and Qty have an effect. Each value is read from
			// RangeSetValueList at the same index as its name, and RetrieveData then recomputes
			// the totals once at the end.
			if (requestCode == IngeniousDialogResult.RangeSetEntry.ordinal()) {
				if (resultCode == RESULT_OK) {
					Bundle bundleExtra = data.getExtras();
					String[] RangeSet = bundleExtra
							.getStringArray("RangeSetList");
					String[] RangeSetValue = bundleExtra
							.getStringArray("RangeSetValueList");

					if (RangeSet.length > 0) {
						for (int i = 0; i <= RangeSet.length - 1; i++) {
							String RangeFieldName = RangeSet[i];
							if (RangeFieldName.length() > 0) {

								if (StockTakeDetailRecords != null) {
									for (int j = 0; j <= StockTakeDetailRecords
											.size() - 1; j++) {
										if (RangeFieldName.toUpperCase()
												.equals("Discount".toUpperCase())) {
											String RangeValue = RangeSetValue[i];
											StockTakeDetailRecords.get(j)
													.setDiscount(RangeValue);
										}
										if (RangeFieldName.toUpperCase()
												.equals("Qty".toUpperCase())) {
											String RangeValue = RangeSetValue[i];
											StockTakeDetailRecords.get(j).setQty(
													Convertion
															.StrToDbl(RangeValue));
										}

										// Each line is recalculated once per returned field name,
										// right after that field's value is applied.
										RecalculateDetail(StockTakeDetailRecords
												.get(j));

									}
								}

							}
						}
						// Recalculate the Total
						RetrieveData();
					}
				}
			}

			// This chain is separate from the RangeSetEntry test above, so a RangeSetEntry result
			// also ends in this chain's final else branch.
			if (requestCode == IngeniousDialogResult.SalesDebtorEntry
					.ordinal()) {
				if (resultCode == RESULT_OK && StockTakeRecord != null) {

					// The labels are refreshed from the static record rather than from the
					// returned Intent.
					if (StockTakeRecord.getDebtorCode().length() == 0) {
						txtDebtorCode.setText("Please Select A Debtor.");
					} else {
						txtDebtorCode.setText(StockTakeRecord.getDebtorCode());
					}
					txtCompanyName.setText(StockTakeRecord.getDebtorName());
					txtBranchCode.setText(StockTakeRecord.getSalesLocation());
				}
			} else if (requestCode == IngeniousDialogResult.SalesDocNoEntry
					.ordinal()) {
				if (resultCode == RESULT_OK && StockTakeRecord != null) {

					txtDocNo.setText(StockTakeRecord.getDocNo());
					if (StockTakeRecord.getDocDate() != null) {
						SimpleDateFormat sdf = new SimpleDateFormat(
								(IngeniousApplication.getDateFormat()));

						String DocDate = sdf.format(StockTakeRecord.getDocDate());
						txtDocDate.setText(DocDate);
					}
				}
			} else 

			if (requestCode == IngeniousDialogResult.ItemDetailEntry.ordinal()) {
				// Item, footer, line-edit and payment results all just rebuild the list and totals
				// from the record.
				if (StockTakeRecord != null) {
					RetrieveData();
				}
			} else if (requestCode == IngeniousDialogResult.SalesOrderDetailDocument
					.ordinal()) {
				if (StockTakeRecord != null) {
					RetrieveData();
				}
			} else

			if (requestCode == IngeniousDialogResult.InvoiceDetailItemEntry
					.ordinal()) {
				if (StockTakeRecord != null) {
					RetrieveData();
				}
			} else if (requestCode == IngeniousDialogResult.PaymentEntry
					.ordinal()) {
				if (StockTakeRecord != null) {
					RetrieveData();
				}
			} else {

				// parseActivityResult returns null unless the request code is the scanner's, so
				// other results go to the base handler; a null content means the scan was
				// cancelled.
				IntentResult scanningResult = IntentIntegrator.parseActivityResult(
						requestCode, resultCode, data);

				if (scanningResult != null) {

					if (scanningResult.getContents() == null) {
						Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG)
								.show();
					} else {

						String barcode = scanningResult.getContents();
						// OnBarCodeScan may return several rows; each row is either an item to add
						// as a new line or a debtor to set on the document.
						DataTable dt = ABarCodeUlti.OnBarCodeScan(barcode);

						if (dt.Rows().size() > 0) {
							Toast.makeText(
									this,
									"Scanned: " + scanningResult.getContents(),
									Toast.LENGTH_LONG).show();

							for (int i = 0; i <= dt.Rows().size() - 1; i++) {
								DataRow ARecord = dt.Rows().get(i);

								// An IsItem of Y adds a detail line through NewDetail, with the
								// row's code, description, UOM, qty, price and subtotal taken as
								// given and no RecalculateDetail.
								if ((ARecord.getColumns().get(ARecord
										.getColumnIndex("IsItem")))
										.getValue().toString().equals("Y")) {
									String ItemCode = ARecord.getColumns()
											.get(ARecord
													.getColumnIndex("ItemCode"))
											.getValue().toString();
									String UOM = ARecord.getColumns()
											.get(ARecord
													.getColumnIndex("UOM"))
											.getValue().toString();
									String Description = ARecord.getColumns()
											.get(ARecord
													.getColumnIndex("Description"))
											.getValue().toString();
									Double Qty = Convertion.StrToDbl(ARecord
											.getColumns()
											.get(ARecord
													.getColumnIndex("Qty"))
											.getValue().toString());
									Double UnitPrice = Convertion
											.StrToDbl(ARecord
													.getColumns()
													.get(ARecord
															.getColumnIndex("UnitPrice"))
													.getValue().toString());
									Double SubTotal = Convertion
											.StrToDbl(ARecord
													.getColumns()
													.get(ARecord
															.getColumnIndex("SubTotal"))
													.getValue().toString());
									

									StockTakeDetailRecord ASaleDetailRecord = StockTakeRecord
											.NewDetail();
									ASaleDetailRecord.setItemCode(ItemCode);
									ASaleDetailRecord.setDescription(Description);
									ASaleDetailRecord.setUOM(UOM);
									ASaleDetailRecord.setQty(Qty);
									ASaleDetailRecord.setUnitPrice(UnitPrice);

									ASaleDetailRecord.setSubTotal(SubTotal);

								
								} else {
									// Debtor Code

									String AccountNo = ARecord.getColumns()
											.get(ARecord
													.getColumnIndex("DebtorCode"))
											.getValue().toString();
									// Any other row names a debtor; if it is found in the Debtor
									// table, it replaces the document's debtor and its details,
									// and the labels are updated.
									if (AccountNo.length() > 0) {
										String Sql = "Select * From Debtor Where 1=1 AND AccNo='%s'";
										// escape quotes so the account number stays inside the literal
										Sql = String.format(Sql, AccountNo.replace("'", "''"));
										SQLLiteDataAdapter DAdapter = new SQLLiteDataAdapter(
												new DBConn(this, true),
												String.format(Sql), "Debtor");
										DAdapter.Fill();
										if (DAdapter.getDataTable() != null) {
											if (DAdapter.getDataTable().Rows()
													.size() - 1 >= 0) {
												DebtorRecord DRecord = new DebtorRecord(
														DAdapter.getDataTable()
																.Rows().get(0));
												StockTakeRecord
														.setDebtorCode(AccountNo);
												StockTakeRecord
														.setDebtorName(DRecord
																.getCompanyName()
																.toString());
												StockTakeRecord
														.setInvAddr1(DRecord
																.getAddress1()
																.toString());
												StockTakeRecord
														.setInvAddr2(DRecord
																.getAddress2()
																.toString());
												StockTakeRecord
														.setInvAddr3(DRecord
																.getAddress3()
																.toString());
												StockTakeRecord
														.setInvAddr4(DRecord
																.getAddress4()
																.toString());
												StockTakeRecord
												.setDeliverAddr1(DRecord
																.getDeliverAddr1()
																.toString());
												StockTakeRecord
														.setDeliverAddr2(DRecord
																.getDeliverAddr2()
																.toString());
												StockTakeRecord
														.setDeliverAddr3(DRecord
																.getDeliverAddr3()
																.toString());
												StockTakeRecord
														.setDeliverAddr4(DRecord
																.getDeliverAddr4()
																.toString());
												StockTakeRecord
														.setAreaCode(DRecord
																.getAreaCode()
																.toString());
												StockTakeRecord
														.setPriceCategory(DRecord
																.getPriceCategory()
																.toString());

												txtDebtorCode
														.setText(StockTakeRecord
																.getDebtorCode()
																.toString());
												txtCompanyName
														.setText(StockTakeRecord
																.getDebtorName()
																.toString());
												txtBranchCode
														.setText(StockTakeRecord
																.getSalesLocation()
																.toString());

												// In vending mode a scanned debtor leads straight to
												// the vending machine form; returning from here
												// would skip the RetrieveData below.
												if (bAndroid_IsVandingMachine == true) {
													if (StockTakeRecord == null)
														return;

													if (StockTakeRecord
															.getDebtorCode()
															.length() == 0) {
														AButton = IngeniousMessageBoxButtons.None;

														new AlertDialog.Builder(
																this)
																.setMessage(
																		getString(R.string.DebtorCantBeEmpty))
																.setTitle(
																		getString(R.string.DialogShortTitle))
																.setPositiveButton(
																		"Ok",
																		this)
																.show();

														return;
													} else {
														IngeniousIntentForm BIF = new IngeniousIntentForm(
																this,
																frmVandingMachine.class);
														BIF.setDocMode(DocMode());
														BIF.setDocType(DocType());
														BIF.ShowDialog(IngeniousDialogResult.ItemDetailEntry);
													}

												}

											}
										}

									}
								}
							}

							// Totals are rebuilt once, after all scanned rows are handled.
							RetrieveData();
						} else {
							Toast.makeText(
									this,
									"Bar Code : ["
											+ scanningResult.getContents()
											+ "] Record Not Found!",
									Toast.LENGTH_LONG).show();
						}

					}

				} else {
					super.onActivityResult(requestCode, resultCode, data);
				}
			}
		} catch (Exception ex) {

			// Errors are only printed to standard output; the screen stays as it was.
			System.out.print(ex.getMessage());
		}
	}

	/**
	 * Removes the line picked by the last swipe: reads its DtlKey from the adapter at gvPosition
	 * and calls Delete() on every detail row with that key. Rows are walked from the end, so the
	 * indices still to visit stay valid even if Delete takes a row out of Rows().
	 */
	private void DeleteRecord() {
		try {
			StockTakeDetailRecord ASaleDetailRecord = (StockTakeDetailRecord) (gvRecord
					.getAdapter().getItem(gvPosition));
			long DtlKeyID = ASaleDetailRecord.getDtlKey();

			for (int i = StockTakeRecord.getDetailTable().Rows().size() - 1; i >= 0; i--) {
				DataRow ARecord = StockTakeRecord.getDetailTable().Rows()
						.get(i);
				long RecordDtlKey = Long.parseLong((ARecord.getColumns().get(
						ARecord.getColumnIndex("DtlKey"))).getValue()
						.toString());

				if (RecordDtlKey == DtlKeyID) {
					StockTakeRecord.getDetailTable().Rows().get(i).Delete();
				}
			}

			// Rebuilding drops the deleted line from the list and the totals; any failure, such as
			// no valid gvPosition, is ignored.
			RetrieveData();
		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only permit the operation for a valid position
		if (position < 0)
			return;

		try {

			// position indexes StockTakeDetailRecords directly, which is the same list the adapter
			// shows.
			StockTakeDetailRecord ASaleDetailRecord = StockTakeDetailRecords
					.get(position);

			// Go to Sales Document Detail Page
			IngeniousIntentForm BIF = new IngeniousIntentForm(this,
					frmCSItemDetail.class);

			BIF.setDocMode(DocumentMode.Edit);
			BIF.setDocType(DocType());
			// The line is identified to the detail form by its DtlKey, narrowed to int.
			BIF.setID((int)ASaleDetailRecord.getDtlKey());

			BIF.ShowDialog(IngeniousDialogResult.InvoiceDetailItemEntry);
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Only index 0 exists, the delete button from InitComponent; it stores the row, asks for
		// confirmation, and DeleteRecord runs later from onClick(DialogInterface).
		switch (index) {
		case 0:

			gvPosition = position;
			AButton = IngeniousMessageBoxButtons.DeleteDetail;

			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.AppConfrimToDelete))
					.setTitle(getString(R.string.DialogShortTitle))
					.setPositiveButton("YES", this)
					.setNegativeButton("NO", this).show();

			break;
		}
		return false;
	}

	@Override
	public void OnRowColumnChangedEvgs(Object Sender , String TableName, int RifNo) {
		
	}
}
