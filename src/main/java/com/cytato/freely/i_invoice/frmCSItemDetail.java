/*
 * Lets the user edit one detail line of a sales-side document. Each spinner and text box is bound
 * to a column of the line's DataRow, and column changes are handled here to keep the derived
 * fields in step. InitComponent finds or adds the line, loads item and tax lookups from the local
 * SQLite database, selects the spinner positions that match the row, and then registers itself as
 * the row's change handler. OnRowColumnChangedEvgs chains recalculation: a quantity, price or
 * discount change sets SubTotal through its text box and reassigns TaxType, which recomputes Tax
 * and TaxableAmt. An item change reloads the UOM list and description, and a UOM change reloads
 * the unit price. Items can also come from ItemInquiryDialog or a scanned bar code; both load the
 * item into the lookup list before selecting it.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.cytato.freely.i_invoice.DAL.Item.ItemLookupAdapter;
import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.DAL.Item.ItemUOMLookupAdapter;
import com.cytato.freely.i_invoice.DAL.Item.ItemUOMRecord;
import com.cytato.freely.i_invoice.DAL.TaxType.TaxLookupAdapter;
import com.cytato.freely.i_invoice.DAL.TaxType.TaxTypeRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.ItemInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyClass.Parser.IngeniousDiscount;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Tax.IngeniousTax;
import com.cytato.freely.i_invoice.FreelyClass.Tax.TaxRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Edits one detail line of the document open in an entry screen: cash sales (CS), invoice (IV),
 * delivery order (DO), stock take (SK) or sales order (SO, opened as SODTL). The document is the
 * static record of that entry screen, chosen by DocType(). The line is found by its DtlKey, passed
 * as ID(); with no such line in Append mode a new line is added. Every typed value goes straight
 * into the line's row, so Save only closes the screen with RESULT_OK and the entry screen rebuilds
 * its totals from the rows.
 */
public class frmCSItemDetail extends IngeniousBaseForm implements DialogInterface.OnClickListener,View.OnClickListener,OnRowColumnChangedArgs,TextView.OnEditorActionListener,TextWatcher {
	/**
	 * The line's record from the entry screen's document; its master row becomes DetailRow.
	 */
	private IFreelyData DetailRecord = null;
	/**
	 * The row every control is bound to; changes to its columns come back through
	 * OnRowColumnChangedEvgs.
	 */
	private DataRow DetailRow = null;
	/**
	 * Read from the row's DtlKey column in InitComponent and used by DeleteRecord; it stays -1 if
	 * InitComponent fails before that point.
	 */
	private long DtlKey = -1;
	// True only when this screen added the line, so leaving without Save discards it.
	private boolean bNewDetail = false;
	/**
	 * When true, TaxableAmt is stored as 0 although the Tax box still shows the computed amount.
	 */
	boolean Android_IsZeroTax = false;
	/**
	 * Built from an Item/ItemUOM join, so an item with several UOMs has several entries. It is
	 * null until GetSQLLiteData runs, and RefreshLookupList appends to it.
	 */
	List<ItemRecord> AItemRecord = null;
	/**
	 * Holds the UOMs of the current item only; RefreshUOM replaces it and gives the UOM spinner a
	 * new adapter.
	 */
	List<ItemUOMRecord> AItemUOMRecord = new ArrayList<ItemUOMRecord>();
	/**
	 * Sales tax types only; the TaxType branch of OnRowColumnChangedEvgs searches it for the rate
	 * and inclusive flag.
	 */
	List<TaxTypeRecord> ATaxTypeRecord = new ArrayList<TaxTypeRecord>();

	Spinner lpItemCode,lpUOM,lpTaxType = null;
	EditText txtDesc,txtQty,txtUnitPrice,txtDiscount,txtSubTotal,txtTax,txtBarCode,txtCurrentQty,txtBaseQty= null;
	TableLayout tbSpecialBaseQty = null;
	Button btnSeach = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_frm_csitem_detail);
		super.onCreate(savedInstanceState);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.salesorderedtheader, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		try {
			this.DataBinding();
			int itemCode = item.getItemId();
			switch (itemCode) {
			case R.id.IVEdt_btnSave: {

				// Nothing is written here, because the bound controls have already put every value
				// into the row.
				Toast.makeText(this, getString(R.string.AppSaveSucess), Toast.LENGTH_SHORT).show();

				setResult(RESULT_OK);
				finish();
				DetailRecord = null;
			}
				break;
			case R.id.IVEdt_btnDelete: {

				// This activity listens to both buttons, so the answer arrives in
				// onClick(DialogInterface, int).
				new AlertDialog.Builder(this)
				.setMessage(getString(R.string.AppConfrimToDelete))
				.setTitle(getString(R.string.DialogShortTitle))
				.setPositiveButton("YES", this)
				.setNegativeButton("NO", this).show();

				break;
			}
			default: {
				// Any other item leaves the screen; a line added by this screen is discarded
				if (bNewDetail) {
					DeleteRecord();
				}

				DetailRecord = null;
				setResult(RESULT_OK);
				finish();
				// Returns the base handler's result directly, so the final return below is not
				// reached for these items.
				return super.onOptionsItemSelected(item);
			}
			}
		} catch (Exception e) {
			// An exception from DataBinding or from an action shows its message, and the base
			// handler still runs.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Only YES deletes. NO closes the dialog and leaves the line unchanged.
		if (which == DialogInterface.BUTTON_POSITIVE) {

			try {
				// DeleteRecord catches its own exceptions, so the code goes on to the toast and
				// closes with RESULT_OK either way.
				DeleteRecord();
				Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();
				setResult(RESULT_OK);
				finish();
			} catch (Exception ex) {

			}
		}
	}

	@Override
	public void InitComponent() {

		try {
			// Any setting value other than "Y" means the tax amount is recorded in TaxableAmt.
			Android_IsZeroTax = IngeniousApplication.GetAndroidDeviceSetting("Android_IsZeroTax").toString().equals("Y");

			// The entry screens pass their own DocMode, so an Append document still opens its
			// existing lines by ID. Only when no line has that key is a new line added.
			if (ID() > -1) {
				DetailRecord = EditDetail(ID());
			}
			if (DetailRecord == null && DocMode() == Enumeration.DocumentMode.Append) {
				DetailRecord = NewDetail();
				bNewDetail = true;
			}
			// With ID() at -1 or not found and a mode other than Append, DetailRecord is null
			// here. The outer catch then prints the message and the controls stay unbound.
			DetailRow = DetailRecord.getMasterRow();
			// DtlKey must hold a whole number; anything else throws and ends InitComponent at this
			// point.
			DtlKey = Long.parseLong(RowValue("DtlKey"));

			lpItemCode = (Spinner) findViewById(R.id.CSItemDetail_lpItemCode);
			lpUOM = (Spinner) findViewById(R.id.CSItemDetail_lpItemUOM);
			lpTaxType = (Spinner) findViewById(R.id.CSItemDetail_lpTax);
			txtDesc = (EditText) findViewById(R.id.CSItemDetail_txtDesc);
			txtQty = (EditText) findViewById(R.id.CSItemDetail_txtQty);
			txtCurrentQty = (EditText) findViewById(R.id.CSItemDetail_txtCurrentQty);
			txtBaseQty = (EditText) findViewById(R.id.CSItemDetail_txtBaseQty);
			txtUnitPrice = (EditText) findViewById(R.id.CSItemDetail_txtUnitPrice);
			txtDiscount = (EditText) findViewById(R.id.CSItemDetail_txtDiscount);
			txtSubTotal = (EditText) findViewById(R.id.CSItemDetail_txtSubTotal);
			txtTax = (EditText) findViewById(R.id.CSItemDetail_txtTax);
			txtBarCode = (EditText) findViewById(R.id.CSItemDetail_txtBarCode);
			btnSeach = (Button) findViewById(R.id.CSItemDetail_btnSearchItem);
			tbSpecialBaseQty = (TableLayout) findViewById(R.id.CSItemDetail_tbSpecialBaseQty);

			// Only the sales order line has the special quantity columns.
			boolean bSpecialQty = IngeniousApplication.isSpecialQtyRecord() && DetailRow.getColumnIndex("ING_CurrentQty") > -1;
			// The special-quantity table is shown only when both the application flag and the
			// column are present.
			tbSpecialBaseQty.setVisibility(bSpecialQty ? View.VISIBLE : View.GONE);

			// With special quantity records, Qty is base minus current and the base quantity
			// comes from the lookup, so neither can be typed.
			txtQty.setEnabled(!bSpecialQty);
			txtBaseQty.setEnabled(!bSpecialQty);

			if (bSpecialQty) {
				// Each tag names the row and column a control writes to; the watcher added
				// afterwards copies typed text into that column.
				txtCurrentQty.setTag(new IngeniousBindingData("Text", DetailRow, "ING_CurrentQty"));
				// The text is set before the watcher is added, so filling the box does not write
				// back into the row or start a recalculation.
				txtCurrentQty.setText(String.format("%.2f", RowDouble("ING_CurrentQty")));
				txtCurrentQty.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtCurrentQty));

				txtBaseQty.setTag(new IngeniousBindingData("Text", DetailRow, "ING_BaseQty"));
				txtBaseQty.setText(String.format("%.2f", RowDouble("ING_BaseQty")));
				txtBaseQty.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtBaseQty));
			}

			// Fills AItemRecord, the tax list and the spinner adapters before the positions below
			// are looked up.
			RetrieveData();
			btnSeach.setOnClickListener(this);
			txtBarCode.setOnEditorActionListener(this);
			txtBarCode.addTextChangedListener(this);

			// The fourth argument names the lookup record field that the spinner copies into the
			// row column.
			lpItemCode.setTag(new IngeniousBindingData("Text", DetailRow, "ItemCode", "ItemCode"));
			IFreelyData[] arr1 = new IFreelyData[AItemRecord.size()];
			AItemRecord.toArray(arr1);
			// A result of -1 means the row's value is not in the list, and the spinner keeps its
			// default position.
			int intIndex = GetRecordPosition(arr1, "ItemCode", RowValue("ItemCode"));
			if (intIndex > -1) {
				lpItemCode.setSelection(intIndex);
			}
			lpItemCode.setOnItemSelectedListener(new IngeniousBindingLookup(lpItemCode));

			lpUOM.setTag(new IngeniousBindingData("Text", DetailRow, "UOM", "UOM"));
			// RefreshUOM filled this list only if the line already had an item; for a new line it
			// is still the empty initial list, so no UOM is selected.
			arr1 = new IFreelyData[AItemUOMRecord.size()];
			AItemUOMRecord.toArray(arr1);
			intIndex = GetRecordPosition(arr1, "UOM", RowValue("UOM"));
			if (intIndex > -1) {
				lpUOM.setSelection(intIndex);
			}
			lpUOM.setOnItemSelectedListener(new IngeniousBindingLookup(lpUOM));

			lpTaxType.setTag(new IngeniousBindingData("Text", DetailRow, "TaxType", "TaxType"));
			// The tax list is rebuilt from the TaxType table during RetrieveData.
			arr1 = new IFreelyData[ATaxTypeRecord.size()];
			ATaxTypeRecord.toArray(arr1);
			intIndex = GetRecordPosition(arr1, "TaxType", RowValue("TaxType"));
			if (intIndex > -1) {
				lpTaxType.setSelection(intIndex);
			}
			lpTaxType.setOnItemSelectedListener(new IngeniousBindingLookup(lpTaxType));

			txtDesc.setTag(new IngeniousBindingData("Text", DetailRow, "Description"));
			txtDesc.setText(RowValue("Description"));
			txtDesc.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtDesc));

			txtQty.setTag(new IngeniousBindingData("Text", DetailRow, "Qty"));
			txtQty.setText(String.format("%.2f", RowDouble("Qty")));
			txtQty.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtQty));

			txtUnitPrice.setTag(new IngeniousBindingData("Text", DetailRow, "UnitPrice"));
			txtUnitPrice.setText(String.format("%.2f", RowDouble("UnitPrice")));
			txtUnitPrice.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtUnitPrice));

			txtDiscount.setTag(new IngeniousBindingData("Text", DetailRow, "Discount"));
			// Discount is kept as text, not formatted as a number, because it is handed unparsed
			// to IngeniousDiscount.CalcDiscount.
			txtDiscount.setText(RowValue("Discount"));
			txtDiscount.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtDiscount));

			txtSubTotal.setTag(new IngeniousBindingData("Text", DetailRow, "SubTotal"));
			txtSubTotal.setText(String.format("%.2f", RowDouble("SubTotal")));
			txtSubTotal.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtSubTotal));

			txtTax.setTag(new IngeniousBindingData("Text", DetailRow, "Tax"));
			txtTax.setText(String.format("%.2f", RowDouble("Tax")));
			txtTax.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtTax));

			// Removing before adding keeps one registration if InitComponent runs again on the
			// same row.
			DetailRow.removeOnRowColumnChangedHandler(this);
			DetailRow.addOnRowColumnChangedHandler(this);

		} catch (Exception e) {
			// Any failure during setup is only printed, and the screen stays open with whatever
			// was bound so far.
			System.out.print(e.getMessage());
		}

	}

	// The open document of the entry screen that opened this one.
	private IFreelyData EditDetail(long lngDtlKey) {
		if (DocType().equals("CS")) {
			return frmCSEntry.CashSalesRecord.EditDetail(lngDtlKey);
		} else if (DocType().equals("IV")) {
			return frmIVEntry.InvoiceRecord.EditDetail(lngDtlKey);
		} else if (DocType().equals("DO")) {
			return frmDOEntry.DeliveryOrderRecord.EditDetail(lngDtlKey);
		} else if (DocType().equals("SK")) {
			return frmSKEntry.StockTakeRecord.EditDetail(lngDtlKey);
		}
		return frmSOEntry.SalesOrderRecord.EditDetail(lngDtlKey);
	}

	/**
	 * Uses the same DocType dispatch as EditDetail; the new line's DtlKey is read back in
	 * InitComponent.
	 */
	private IFreelyData NewDetail() {
		if (DocType().equals("CS")) {
			return frmCSEntry.CashSalesRecord.NewDetail();
		} else if (DocType().equals("IV")) {
			return frmIVEntry.InvoiceRecord.NewDetail();
		} else if (DocType().equals("DO")) {
			return frmDOEntry.DeliveryOrderRecord.NewDetail();
		} else if (DocType().equals("SK")) {
			return frmSKEntry.StockTakeRecord.NewDetail();
		}
		return frmSOEntry.SalesOrderRecord.NewDetail();
	}

	/**
	 * The document's location filters the PlugIn_BasedQty lookup in RefreshBasedQty.
	 */
	private String GetSalesLocation() {
		if (DocType().equals("CS")) {
			return frmCSEntry.CashSalesRecord.getSalesLocation();
		} else if (DocType().equals("IV")) {
			return frmIVEntry.InvoiceRecord.getSalesLocation();
		} else if (DocType().equals("DO")) {
			return frmDOEntry.DeliveryOrderRecord.getSalesLocation();
		} else if (DocType().equals("SK")) {
			return frmSKEntry.StockTakeRecord.getSalesLocation();
		}
		return frmSOEntry.SalesOrderRecord.getSalesLocation();
	}

	/**
	 * Exceptions are ignored here, so callers get no sign of a failed delete.
	 */
	private void DeleteRecord() {
		try {
			if (DocType().equals("CS")) {
				frmCSEntry.CashSalesRecord.DeleteDetail(DtlKey);
			} else if (DocType().equals("IV")) {
				frmIVEntry.InvoiceRecord.DeleteDetail(DtlKey);
			} else if (DocType().equals("DO")) {
				frmDOEntry.DeliveryOrderRecord.DeleteDetail(DtlKey);
			} else if (DocType().equals("SK")) {
				frmSKEntry.StockTakeRecord.DeleteDetail(DtlKey);
			} else {
				frmSOEntry.SalesOrderRecord.DeleteDetail(DtlKey);
			}
		} catch (Exception ex) {

		}
	}

	// A missing column or an empty cell reads as "".
	private String RowValue(String ColumnName) {
		// Items may return null, which becomes "" so callers can test the length.
		Object value = DetailRow.Items(ColumnName);
		return value == null ? "" : value.toString();
	}

	private double RowDouble(String ColumnName) {
		String value = RowValue(ColumnName);
		// Empty text reads as 0, and "12.5" gives 12.5. Non-numeric text throws
		// NumberFormatException to the caller.
		return value.length() == 0 ? 0 : Double.parseDouble(value);
	}

	private void RetrieveData() {

		try {
			this.GetSQLLiteData();
		} catch (Exception e) {

		}

	}

	private void GetSQLLiteData() {

		try {
			// The list is rebuilt on each call, which drops items that RefreshLookupList appended
			// earlier.
			AItemRecord = new ArrayList<ItemRecord>();
			DBConn dbConn = new DBConn(this,true);
			// One row per item and UOM; LIMIT 100 counts these joined rows.
			String sql = "Select Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where 1=1  order By Item.ItemCode LIMIT 100";

			Cursor c = dbConn.SQLLiteDB().rawQuery(sql,null);

			// moveToNext sits in finally, so a row that ItemRecord cannot read is skipped and the
			// loop still advances.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int intTo = c.getCount() - 1;
				for (int intRow = 0; intRow <= intTo; intRow++) {
					try {
						AItemRecord.add(new ItemRecord(c));
					} catch (Exception e) {
					} finally {
						c.moveToNext();
					}
				}
			}
			if (c != null) c.close();
			dbConn.SQLLiteDB().close();

			// Only sales tax types are offered.
			String sqlText = "Select * From TaxType Where 1=1 And SupplyPurchase='S' ";
			SQLLiteDataAdapter taxTypeDataA = new SQLLiteDataAdapter(new DBConn(this, true), sqlText, "TaxType");
			taxTypeDataA.Fill();
			// If Fill leaves no table, ATaxTypeRecord keeps its previous contents, which are empty
			// at first.
			if (taxTypeDataA.getDataTable() != null) {
				ATaxTypeRecord = new ArrayList<TaxTypeRecord>();
				for (DataRow row : taxTypeDataA.getDataTable().Rows()) {
					ATaxTypeRecord.add(new TaxTypeRecord(row));
				}
			}

			// The line's item may lie beyond the preloaded rows.
			if (RowValue("ItemCode").length()>0) {
				// The item is loaded here, before the adapters below are built from the list.
				RefreshLookupList(RowValue("ItemCode"));
				RefreshUOM(RowValue("ItemCode"));
			}
			// The spinners get adapters only after their lists are complete; the UOM spinner gets
			// its adapter inside RefreshUOM.
			ItemLookupAdapter itemAdapter = new ItemLookupAdapter(this, AItemRecord);
			TaxLookupAdapter taxLookupAdapter = new TaxLookupAdapter(this, ATaxTypeRecord);
			lpItemCode.setAdapter(itemAdapter);
			lpTaxType.setAdapter(taxLookupAdapter);

		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The request code is the enum ordinal passed to startActivityForResult in
			// onClick(View).
			if (requestCode == Enumeration.IngeniousDialogResult.ItemInquiryDialog.ordinal()) {
				if (resultCode == RESULT_OK) {
					// A result without the extra gives null here; the length call then throws, and
					// the catch below ignores the result.
					String tmpItemCode = data.getStringExtra("ItemCode");
					if(tmpItemCode.length()>0){
						// The picked item may lie outside the first 100 joined rows, so it is
						// added to the list before its position is looked up.
						RefreshLookupList(tmpItemCode);
						IFreelyData[] arr1 = new IFreelyData[AItemRecord.size()];
						AItemRecord.toArray(arr1);
						int intIndex = GetRecordPosition(arr1, "ItemCode", tmpItemCode);
						if (intIndex > -1) {
							lpItemCode.setSelection(intIndex);
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Empty input returns at once. When several ItemUOM rows share the bar code, each is applied
	 * in turn and the last one's item and UOM stay selected.
	 */
	private void BarCodeToItemCode(String BarCode){

		if(BarCode.length()==0){
			return;
		}

		try {
			// The bar code is bound as a parameter rather than joined into the SQL text.
			SQLLiteDataAdapter BarCodeDataA = new SQLLiteDataAdapter(new DBConn(this, true), "Select * From ItemUOM A Left join Item B On A.ItemCode = B.ItemCode Where A.BarCode=?", "ItemUOM");
			BarCodeDataA.Fill(new String[] { BarCode });
			if (BarCodeDataA.getDataTable() != null) {

				if(BarCodeDataA.getDataTable().Rows().size()==0){

					Toast toast = Toast.makeText(this, String.format("Bar Code : [%s] Not Found!", BarCode), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

				for (DataRow row : BarCodeDataA.getDataTable().Rows()) {
					// A null ItemCode or UOM in the joined row throws here, and the catch below
					// shows the message as a toast.
					String strItemCode = row.getColumns().get(row.getColumnIndex("ItemCode")).getValue().toString();
					String strUOM = row.getColumns().get(row.getColumnIndex("UOM")).getValue().toString();

					RefreshLookupList(strItemCode);
					IFreelyData[] arr1 = new IFreelyData[AItemRecord.size()];
					AItemRecord.toArray(arr1);
					int intIndex = GetRecordPosition(arr1, "ItemCode", strItemCode);
					if (intIndex > -1) {
						lpItemCode.setSelection(intIndex);
					}

					// The item's UOM list must be reloaded before the scanned UOM can be found in
					// it.
					RefreshUOM(strItemCode);
					arr1 = new IFreelyData[AItemUOMRecord.size()];
					AItemUOMRecord.toArray(arr1);
					intIndex = GetRecordPosition(arr1, "UOM", strUOM);
					if (intIndex > -1) {
						lpUOM.setSelection(intIndex);
					}

				}
			}

		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Compares each record's toString with ItemCode, ignoring case; with no match, every UOM row
	 * of that item is appended.
	 */
	private void RefreshLookupList(String ItemCode){
		try {
			boolean bFound = false;
			for (int intCol=0;intCol<=AItemRecord.size()-1;intCol++){
				if(AItemRecord.get(intCol).toString().toUpperCase().equals(ItemCode.toUpperCase())){
					bFound = true;
					break;
				}
			}

			// Load the item into the lookup list when it is not among the preloaded ones
			if(bFound==false){
				String SQLPart = "Select Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where Item.ItemCode=?  order By Item.ItemCode";

				DBConn dbConn = new DBConn(this,true);

				Cursor c = dbConn.SQLLiteDB().rawQuery(SQLPart,new String[] { ItemCode });

				if (c != null && c.getCount() > 0) {
					c.moveToFirst();
					int intTo = c.getCount() - 1;
					for (int intRow = 0; intRow <= intTo; intRow++) {
						try {
							AItemRecord.add(new ItemRecord(c));
						} catch (Exception e) {
						} finally {
							c.moveToNext();
						}
					}
				}
				// The cursor is closed whether or not it returned rows.
				if (c != null) c.close();
			}

		} catch (Exception e) {
		}
	}

	/**
	 * There is no try here, so database errors go to the caller. If Fill leaves no table, the list
	 * and the spinner adapter stay as they were.
	 */
	private void RefreshUOM(String ItemCode){
		SQLLiteDataAdapter ItemDataA = new SQLLiteDataAdapter(new DBConn(this, true), "Select * From ItemUOM Where 1=1 And ItemCode=?", "ItemUOM");
		ItemDataA.Fill(new String[] { ItemCode });
		if (ItemDataA.getDataTable() != null) {
			AItemUOMRecord = new ArrayList<ItemUOMRecord>();
			for (DataRow row : ItemDataA.getDataTable().Rows()) {
				AItemUOMRecord.add(new ItemUOMRecord(row));
			}
			ItemUOMLookupAdapter ItemUOMAdapter = new ItemUOMLookupAdapter(this, AItemUOMRecord);

			lpUOM.setAdapter(ItemUOMAdapter);
		}

	}

	// Base quantity for the item and UOM at the document's sales location; no row keeps the
	// field as it is.
	private void RefreshBasedQty(String ItemCode, String UOM){
		SQLLiteDataAdapter ItemBasedQtyDataA = new SQLLiteDataAdapter(new DBConn(this, true), "Select * From PlugIn_BasedQty Where 1=1 And ItemCode=? And UOM=? And Location=?", "PlugIn_BasedQty");
		ItemBasedQtyDataA.Fill(new String[] { ItemCode, UOM, GetSalesLocation() });
		if (ItemBasedQtyDataA.getDataTable() != null) {
			for (DataRow row : ItemBasedQtyDataA.getDataTable().Rows()) {
				// The box is bound to ING_BaseQty. Setting it changes that column, whose handler
				// sets Qty to base minus current, and the Qty change then recalculates the
				// subtotal.
				txtBaseQty.setText(row.getColumns().get(row.getColumnIndex("BasedQty")).getValue().toString());
			}
		}
	}

	@Override
	public void onClick(View v) {

		try {

			// Only the search button is given this listener, so no check on v is needed.
			Intent i = new Intent(this, ItemInquiryDialog.class);
			this.startActivityForResult(i, Enumeration.IngeniousDialogResult.ItemInquiryDialog.ordinal());

		} catch (Exception ex) {


		}
	}

	@Override
	public void OnRowColumnChangedEvgs(Object sender, String fieldName, int fieldIndex) {

		// The sender is the changed DataRow, and the casts below write derived columns back into
		// it.
		if (sender == null ) {
			return;
		}

		// Column names are compared without regard to case.
		if(fieldName.toUpperCase().equals("Qty".toUpperCase())||fieldName.toUpperCase().equals("UnitPrice".toUpperCase())||fieldName.toUpperCase().equals("Discount".toUpperCase()) ){

			Double dblQty = RowDouble("Qty");
			Double dblUnitPrice = RowDouble("UnitPrice");
			String strDiscount = RowValue("Discount");
			if (strDiscount.length() > 0) {
				// If the discount text cannot be evaluated, the catch leaves DiscountAmt and
				// SubTotal as they were.
				try {
					// CalcDiscount takes the gross rounded to two decimals and returns the amount
					// after discount; DiscountAmt keeps the difference.
					double dblDiscount = IngeniousDiscount.CalcDiscount(Double.parseDouble(String.format(Locale.US, "%.2f", dblQty * dblUnitPrice)), strDiscount);
					(((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("DiscountAmt"))).setValue(dblQty * dblUnitPrice - dblDiscount);
					// Trace: qty 3 at 15.00 gives gross 45.00. If CalcDiscount returns 40.50,
					// DiscountAmt becomes 4.50 and SubTotal 40.50.
					txtSubTotal.setText(String.format("%.2f", dblDiscount));

				} catch (Exception e1) {

				}
			} else {
				(((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("DiscountAmt"))).setValue(0.00d);
				// With no discount the subtotal is the plain product, so 3 at 15.00 gives 45.00.
				txtSubTotal.setText(String.format("%.2f", (dblQty * dblUnitPrice)));
			}

			// Re-assign the tax type so the tax is recalculated for the new subtotal
			String strTaxType = RowValue("TaxType");
			// This runs after SubTotal has been set through its box, so the TaxType branch reads
			// the new subtotal.
			if (strTaxType.length() > 0) {
				(((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("TaxType"))).setValue(strTaxType);
			}

		}else if(fieldName.toUpperCase().equals("ING_CurrentQty".toUpperCase())||fieldName.toUpperCase().equals("ING_BaseQty".toUpperCase())){

			// Qty is base minus current, e.g. base 50 and current 12 give 38.00.
			txtQty.setText(String.format("%.2f", RowDouble("ING_BaseQty")-RowDouble("ING_CurrentQty")));

		}else if(fieldName.toUpperCase().equals("TaxType".toUpperCase())){

			// SubTotal is read from the row, so it must already hold the value just written by the
			// subtotal box.
			String strTaxType = RowValue("TaxType");
			Double dbltaxableAmt = RowDouble("SubTotal");

			if(strTaxType.length()>0){

				// Tax types match exactly and with case. A type missing from the list leaves Tax
				// and TaxableAmt unchanged.
				for (int i = 0; i <= ATaxTypeRecord.size() - 1; i++) {
					if (ATaxTypeRecord.get(i).getTaxType().equals(strTaxType)) {
						// The rate, the taxable amount and the inclusive flag of the matching tax
						// type feed the calculation.
						TaxRecord tmpTaxRecord = new IngeniousTax().CalcTaxAmount(ATaxTypeRecord.get(i).getTaxRate(), dbltaxableAmt, ATaxTypeRecord.get(i).isInclusive());
						txtTax.setText(String.format("%.2f", tmpTaxRecord.getTaxAmount()));
						// The entry screens add up TaxableAmt as the document's tax.
						(((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("TaxableAmt"))).setValue(Android_IsZeroTax ? 0.00d : tmpTaxRecord.getTaxAmount());
					}
				}

			}

		}else if(fieldName.toUpperCase().equals("ItemCode".toUpperCase())){

			String strItemCode = RowValue("ItemCode");
			String strUOM = RowValue("UOM");

			if(strItemCode.length()>0){

				// The UOM spinner gets a new adapter for the chosen item before the description is
				// loaded.
				RefreshUOM(strItemCode);

				SQLLiteDataAdapter ItemDescDataA = new SQLLiteDataAdapter(new DBConn(this, true), "Select Description From Item Where 1=1 And ItemCode=?", "Item");
				ItemDescDataA.Fill(new String[] { strItemCode });
				if (ItemDescDataA.getDataTable() != null) {
					for (DataRow row : ItemDescDataA.getDataTable().Rows()) {
						// The item's stored description replaces whatever was typed in the box.
						txtDesc.setText(row.getColumns().get(row.getColumnIndex("Description")).getValue().toString());
					}
				}

				// The base quantity is looked up only when a UOM is already set and the
				// special-quantity table is shown.
				if(strUOM.length()>0 && tbSpecialBaseQty.getVisibility() == View.VISIBLE){
					RefreshBasedQty(strItemCode, strUOM);
				}
			}
		}else if(fieldName.toUpperCase().equals("UOM".toUpperCase())){

			String strUOM = RowValue("UOM");
			String strItemCode = RowValue("ItemCode");

			if(strUOM.length()>0&&strItemCode.length()>0){

				// When the item and UOM have no price row, the unit price stays as it was.
				SQLLiteDataAdapter ItemDataA = new SQLLiteDataAdapter(new DBConn(this, true), "Select Price From ItemUOM Where 1=1 And ItemCode=? And UOM=?", "ItemUOM");
				ItemDataA.Fill(new String[] { strItemCode, strUOM });
				if (ItemDataA.getDataTable() != null) {
					for (DataRow row : ItemDataA.getDataTable().Rows()) {
						// The Price value must be numeric for %.2f. Setting the box writes
						// UnitPrice, which starts the subtotal and tax chain above.
						txtUnitPrice.setText(String.format("%.2f", (row.getColumns().get(0).getValue())));
					}
				}

				// The table is visible only for special-quantity lines, whose txtBaseQty is bound
				// to ING_BaseQty.
				if (tbSpecialBaseQty.getVisibility() == View.VISIBLE) {
					RefreshBasedQty(strItemCode, strUOM);
				}
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		int id = v.getId();

		if(id == R.id.CSItemDetail_txtBarCode) {

			// Other IME actions on the bar code box are consumed without a lookup.
			if (actionId == EditorInfo.IME_ACTION_DONE
					|| actionId == EditorInfo.IME_ACTION_NEXT) {
				BarCodeToItemCode(v.getText().toString());
			}

			// Returning true stops the default editor action from running for the bar code box.
			return true;
		}
		return false;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A scanner ends the bar code with a line break
		if(s.toString().contains("\n")){
			// trim drops the line break and any surrounding spaces before the lookup.
			String strBarCode = s.toString().trim();
			// Clearing the box runs afterTextChanged again with empty text; that text has no line
			// break, so no second lookup runs.
			s.clear();
			BarCodeToItemCode(strBarCode);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
