/*
 * Edits one detail line of a consignment invoice, taken from the shared ConsignmentInvoiceRecord
 * held by frmCSGNTabDocumentMaster. InitComponent picks a new or existing detail based on DocMode,
 * loads item and sales-tax lookups from SQLite, binds each spinner and field to a column of the
 * detail's master row, and registers this form as that row's column-changed handler. When a bound
 * column changes, OnRowColumnChangedEvgs recomputes the subtotal, discount, tax, description, UOM
 * list and unit price and writes them into the fields, which are bound back to the row. An item
 * can be picked by scanning a barcode or through ItemInquiryDialog, whose result is merged into
 * the item list before it is selected. The menu can save (finish with RESULT_OK), delete after a
 * confirmation, or leave, which removes a newly appended detail.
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
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.cytato.freely.i_invoice.DAL.Branch.BranchRecord;
import com.cytato.freely.i_invoice.DAL.ConsignmentInvoiceDTL.CSGNInvoiceDetailRecord;
import com.cytato.freely.i_invoice.DAL.Item.ItemLookupAdapter;
import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.DAL.Item.ItemUOMLookupAdapter;
import com.cytato.freely.i_invoice.DAL.Item.ItemUOMRecord;
import com.cytato.freely.i_invoice.DAL.TaxType.TaxLookupAdapter;
import com.cytato.freely.i_invoice.DAL.TaxType.TaxTypeRecord;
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

@SuppressWarnings("unchecked")
public class frmCSGNInvoiceDetailEdt extends IngeniousBaseForm implements
		DialogInterface.OnClickListener, View.OnClickListener,
		OnRowColumnChangedArgs, TextView.OnEditorActionListener,
		TextWatcher {

	/**
	 * The detail being edited, obtained in InitComponent; its master row is the target of every
	 * binding and raises the change events handled here.
	 */
	private CSGNInvoiceDetailRecord CSGNInvoiceDetailRecord = null;
	/**
	 * Backs lpItemCode; null until GetSQLLiteData runs, and later grown by RefreshLookupList so
	 * that items outside the first load can be selected.
	 */
	List<ItemRecord> AItemRecord = null;
	/**
	 * UOM choices for the current item; replaced, not appended to, whenever the item changes.
	 */
	List<ItemUOMRecord> AItemUOMRecord = new ArrayList<ItemUOMRecord>();
	/**
	 * Sales tax types; the TaxType branch searches this list for the rate and inclusive flag.
	 */
	List<TaxTypeRecord> ATaxTypeRecord = new ArrayList<TaxTypeRecord>();
	List<BranchRecord> ABranchRecord = new ArrayList<BranchRecord>();
	Spinner lpItemCode, lpUOM, lpTaxType = null;
	EditText txtDesc, txtQty, txtUnitPrice, txtDiscount, txtSubTotal, txtTax,
			txtBarCode = null;
	TextView lblQty = null;
	Button btnSeach = null;

	/**
	 * The layout is set before the base form's onCreate, so the views exist by the time that call
	 * returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		setContentView(R.layout.activity_frm_csgninvoice_detail_edt);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.salesorderedtheader, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// For the delete and save actions, control falls through to the base handler at the end of
		// the method; any other item returns early.
		try {
			DataBinding();
			switch (item.getItemId()) {
			case R.id.IVEdt_btnDelete:

				// The form listens to both buttons, but onClick(DialogInterface, int) acts only on
				// the positive one, so "NO" simply closes the dialog.
				new AlertDialog.Builder(this)
						.setMessage(getString(R.string.AppConfrimToDelete))
						.setTitle(getString(R.string.DialogShortTitle))
						.setPositiveButton("YES", this)
						.setNegativeButton("NO", this).show();
				break;
			// No data is written at this point; the detail row has already been changed through
			// the field bindings, and the caller gets RESULT_OK.
			case R.id.IVEdt_btnSave:
				Toast.makeText(this, getString(R.string.AppSaveSucess),
						Toast.LENGTH_SHORT).show();

				setResult(RESULT_OK);
				finish();

				CSGNInvoiceDetailRecord = null;
				break;
			// Any other item, including the home/up arrow, leaves the form; in Append mode the
			// detail that InitComponent created is deleted first, so an abandoned new line is not
			// left in the invoice.
			default:
				if (DocMode() == Enumeration.DocumentMode.Append) {
					DeleteRecord();
				}
				CSGNInvoiceDetailRecord = null;
				finish();
				return super.onOptionsItemSelected(item);
			}
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Only btnSeach registers this listener, so every click opens the item inquiry; the enum
	 * ordinal used as the request code is matched again in onActivityResult.
	 */
	public void onClick(View v) {
		Intent i;
		try {
			i = new Intent(this, ItemInquiryDialog.class);
			startActivityForResult(i,
					Enumeration.IngeniousDialogResult.ItemInquiryDialog.ordinal());
		} catch (Exception e) {
			;
		}
	}

	/**
	 * Done or Next on the barcode field triggers a lookup of the trimmed text; returning true
	 * consumes every editor action on that field, while other views get false and keep default
	 * handling.
	 */
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent keyEvent) {
		String str_barcode = "";
		if (view.getId() == R.id.IVDetailItem_txtBarCode) {
			if (actionId == EditorInfo.IME_ACTION_DONE
					|| actionId == EditorInfo.IME_ACTION_NEXT) {
				str_barcode = view.getText().toString().trim();
				BarCodeToItemCode(str_barcode);
			}
			return true;
		}
		return false;
	}

	/**
	 * Resolves a barcode to an item and UOM and moves both spinners to them; the spinners'
	 * bindings then carry the values into the row.
	 */
	private void BarCodeToItemCode(String str_barcode) {
		String sql = "";
		String str_itemCode = "";
		String str_UOM = "";
		IFreelyData[] AData = null;
		int position = -1;
		// Empty input returns before any query, which also covers the cleared field after
		// afterTextChanged runs.
		if (str_barcode.length() == 0)
			return;
		try {
			// quotes are doubled so the scanned text stays a literal
			sql = String
					.format("Select * From ItemUOM A Left join Item B On A.ItemCode = B.ItemCode Where A.BarCode='%s'",
							str_barcode.replace("'", "''"));
			SQLLiteDataAdapter adp = new SQLLiteDataAdapter(new DBConn(this,
					true), sql, "ItemUOM");

			adp.Fill();
			if (adp.getDataTable() != null) {
				if (adp.getDataTable().Rows().size() == 0) {
					Toast toast = (Toast.makeText(this, String.format(
							"Bar Code : [%s] Not Found!", str_barcode),
							Toast.LENGTH_LONG));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

				// Each matching row moves both spinners, so when several UOM rows share a barcode
				// the last row decides; a code missing from the loaded lists gives -1 and leaves
				// that spinner where it was.
				for (DataRow row : adp.getDataTable().Rows()) {
					str_itemCode = (row.getColumns().get(
							row.getColumnIndex("ItemCode"))).getValue()
							.toString();
					str_UOM = (row.getColumns().get(
							row.getColumnIndex("UOM"))).getValue().toString();

					AData = new IFreelyData[AItemRecord.size()];
					AItemRecord.toArray(AData);
					position = GetRecordPosition(AData, "ItemCode",
							str_itemCode);
					if (position > -1)
						lpItemCode.setSelection(position);

					AData = new IFreelyData[AItemUOMRecord.size()];
					AItemUOMRecord.toArray(AData);
					position = GetRecordPosition(AData, "UOM", str_UOM);
					if (position > -1)
						lpUOM.setSelection(position);
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Called by the master row after a column changes, because InitComponent registers this form
	 * as its handler; the column name is compared without case to choose the recalculation.
	 */
	public void OnRowColumnChangedEvgs(Object source, String ColumnName,
			int Column) {
		String AQry = "";
		double d_Amount = 0.00;
		TaxRecord taxRecord = null;

		if (source == null) {
			return;
		}

		// A change to quantity, price or discount recomputes the subtotal from the row's current
		// Qty and UnitPrice.
		if ((ColumnName.toUpperCase().equals("Qty".toUpperCase()))
				|| ColumnName.toUpperCase().equals("UnitPrice".toUpperCase())
				|| ColumnName.toUpperCase().equals("Discount".toUpperCase())) {
			DataRow dr = ((DataRow) source);
			Double d_Qty = Double.parseDouble((dr.getColumns()
					.get(dr.getColumnIndex("Qty"))).getValue().toString());
			Double d_UnitPrice = Double
					.parseDouble((dr.getColumns().get(
							dr.getColumnIndex("UnitPrice"))).getValue()
							.toString());
			String str_discount = (dr.getColumns().get(
					dr.getColumnIndex("Discount"))).getValue().toString();
			if (str_discount.length() > 0) {
				try {
					// The gross is rounded to two decimals with Locale.US so that parseDouble
					// always sees a dot; the returned value is used as the amount after discount.
					// Example: Qty 3 and UnitPrice 2.50 pass 7.50; if 6.75 comes back, DiscountAmt
					// becomes 0.75 and the subtotal shows 6.75.
					d_Amount = IngeniousDiscount.CalcDiscount(
							Double.parseDouble(String.format(Locale.US, "%.2f", d_Qty
									* d_UnitPrice)), str_discount);
					(((DataRow) source).getColumns().get(
							((DataRow) source).getColumnIndex("DiscountAmt")))
							.setValue(d_Qty * d_UnitPrice - d_Amount);
					// txtSubTotal is bound to SubTotal in InitComponent, so the row's SubTotal
					// column is reached through this field.
					txtSubTotal.setText(String.format("%.2f", d_Amount));
				} catch (Exception AEx) {

				}
			} else {
				// Without a discount the subtotal is the plain product and DiscountAmt is left as
				// it was.
				d_Amount = d_Qty * d_UnitPrice;
				txtSubTotal.setText(String.format("%.2f", d_Amount));
			}

			String str_TaxType = (dr.getColumns().get(
					dr.getColumnIndex("TaxType"))).getValue().toString();
			// Writing the chosen TaxType back into the row lets the TaxType branch below recompute
			// tax against the new subtotal, if the row raises the change event on this write.
			if (str_TaxType.length() > 0) {
				(dr.getColumns().get(
						dr.getColumnIndex("TaxType"))).setValue(str_TaxType);
			}
		} else if (ColumnName.toUpperCase().equals(
				"ING_CurrentQty".toUpperCase())) {
			// The quantity field shows base minus current quantity; for example a base of 10 and a
			// current of 4 gives "6.00".
			DataRow dr = ((DataRow) source);
			Double d_CurrentQty = Double.parseDouble((dr
					.getColumns().get(dr.getColumnIndex("ING_CurrentQty")))
					.getValue().toString());
			Double d_BaseQty = Double.parseDouble((dr.getColumns()
					.get(dr.getColumnIndex("ING_BaseQty"))).getValue()
					.toString());

			txtQty.setText(String.format("%.2f",
					(d_BaseQty - d_CurrentQty) * 1));
		} else if (ColumnName.toUpperCase().equals(
				"TaxType".toUpperCase())) {
			// The tax code is matched exactly against ATaxTypeRecord; the tax is worked out from
			// SubTotal as stored in the row, and the result is shown in the tax field and also
			// written to TaxableAmt. An empty code leaves the tax untouched.
			DataRow dr = ((DataRow) source);
			String str_TaxType = dr.getColumns().get(Column)
					.getValue().toString();
			Double SubTotalAmt = Double.parseDouble((dr
					.getColumns().get(dr.getColumnIndex("SubTotal")))
					.getValue().toString());
			if (str_TaxType.length() > 0) {
				for (int i = 0; i <= ATaxTypeRecord.size() - 1; i++) {

					if (ATaxTypeRecord.get(i).getTaxType().equals(str_TaxType)) {
						taxRecord = new IngeniousTax().CalcTaxAmount(
								ATaxTypeRecord.get(i).getTaxRate(),
								SubTotalAmt, ATaxTypeRecord.get(i)
										.isInclusive());
						txtTax.setText(String.format("%.2f",
								taxRecord.getTaxAmount()));
						(dr.getColumns().get(
								dr.getColumnIndex("TaxableAmt"))).setValue(taxRecord.getTaxAmount());
					}
				}
			}
		} else if (ColumnName.toUpperCase().equals(
				"ItemCode".toUpperCase())) {
			// A new item reloads its UOM choices, as RefreshUOM does, and copies the item's
			// description into txtDesc; quotes are doubled so the code stays a literal.
			DataRow dr = ((DataRow) source);
			String str_itemode = dr.getColumns().get(Column)
					.getValue().toString();
			String str_UOM = (dr.getColumns().get(
					dr.getColumnIndex("UOM"))).getValue().toString();
			// refresh the spinner
			if (str_itemode.length() > 0) {
				// for uom
				AQry = String
						.format("Select * From ItemUOM Where 1=1 And ItemCode='%s'",
								str_itemode.replace("'", "''"));
				SQLLiteDataAdapter adapter = new SQLLiteDataAdapter(
						new DBConn(this, true), AQry, "ItemUOM");
				adapter.Fill();
				if (adapter.getDataTable() != null) {
					AItemUOMRecord = new ArrayList<ItemUOMRecord>();
					for (DataRow row : adapter.getDataTable().Rows()) {
						AItemUOMRecord.add(new ItemUOMRecord(row));
					}
					ItemUOMLookupAdapter temp = new ItemUOMLookupAdapter(this,
							AItemUOMRecord);
					lpUOM.setAdapter(temp);

				}
				// for desc
				AQry = String
						.format("Select Description From Item Where 1=1 And ItemCode='%s'",
								str_itemode.replace("'", "''"));
				adapter = new SQLLiteDataAdapter(new DBConn(this, true), AQry,
						"Item");
				adapter.Fill();
				if (adapter.getDataTable() != null) {

					for (DataRow row1 : adapter.getDataTable().Rows()) {
						txtDesc.setText((row1.getColumns().get(
								row1.getColumnIndex("Description"))).getValue()
								.toString());
					}
				}
			}
		} else if (ColumnName.toUpperCase().equals("UOM".toUpperCase())) {
			// Once both item and UOM are set, that UOM's price is put into txtUnitPrice; through
			// the UnitPrice binding this leads back into the subtotal branch above.
			DataRow dr = ((DataRow) source);
			String str_UOM = dr.getColumns().get(Column)
					.getValue().toString();
			String str_itemcode = (dr.getColumns().get(
					dr.getColumnIndex("ItemCode"))).getValue().toString();

			if ((str_UOM.length() > 0) && (str_itemcode.length() > 0)) {
				AQry = String
						.format("Select Price From ItemUOM Where 1=1 And ItemCode='%s' And UOM='%s'",
								str_itemcode.replace("'", "''"),
								str_UOM.replace("'", "''"));
				SQLLiteDataAdapter adapter = new SQLLiteDataAdapter(
						new DBConn(this, true), AQry, "ItemUOM");
				adapter.Fill();
				if (adapter.getDataTable() != null) {

					for (DataRow row : adapter.getDataTable().Rows()) {

						txtUnitPrice.setText(String.format("%.2f",
								row.getColumns().get(0).getValue()));
					}
				}
			}
		}
	}

	/**
	 * Only the positive button acts; a failed delete is swallowed, and the form then stays open.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			try {
				DeleteRecord();
				Toast.makeText(this, getString(R.string.AppDeleteSucess),
						Toast.LENGTH_LONG).show();

				setResult(RESULT_OK);
				finish();
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Each widget is tagged with IngeniousBindingData that names its row column; spinners carry an
	 * extra argument naming the lookup field that is written to that column.
	 */
	public void InitComponent() {
		try {
			// Append mode adds a fresh detail to the master invoice; otherwise the detail whose
			// key is ID() is opened for editing.
			if (DocMode() == Enumeration.DocumentMode.Append) { // For Create New
				CSGNInvoiceDetailRecord = frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord
						.NewDetail();
			} else {
				CSGNInvoiceDetailRecord = frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord
						.EditDetail(ID());
			}

			lpItemCode = (Spinner) findViewById(R.id.IVDetailItem_lpItemCode);
			lpUOM = (Spinner) findViewById(R.id.IVDetailItem_lpItemUOM);
			lpTaxType = (Spinner) findViewById(R.id.IVDetailItem_lpTax);

			txtDesc = (EditText) findViewById(R.id.IVDetailItem_txtDesc);
			lblQty = (TextView) findViewById(R.id.IVDetailItem_lblQty);
			txtQty = (EditText) findViewById(R.id.IVDetailItem_txtQty);
			txtUnitPrice = (EditText) findViewById(R.id.IVDetailItem_txtUnitPrice);
			txtDiscount = (EditText) findViewById(R.id.IVDetailItem_txtDiscount);
			txtSubTotal = (EditText) findViewById(R.id.IVDetailItem_txtSubTotal);
			txtTax = (EditText) findViewById(R.id.IVDetailItem_txtTax);

			txtBarCode = (EditText) findViewById(R.id.IVDetailItem_txtBarCode);
			btnSeach = (Button) findViewById(R.id.IVDetailItem_btnSearchItem);

			// The lookup lists and spinner adapters must be loaded before the positions below are
			// searched, or every search returns -1.
			RetrieveData();
			// add the event
			btnSeach.setOnClickListener(this);
			txtBarCode.setOnEditorActionListener(this);
			txtBarCode.addTextChangedListener(this);

			// set item code
			lpItemCode.setTag(new IngeniousBindingData("Text",
					CSGNInvoiceDetailRecord.getMasterRow(), "ItemCode",
					"ItemCode"));

			// The spinner starts on the position whose ItemCode matches the detail; if the code is
			// not in the list, the spinner keeps its default position.
			IFreelyData[] AData = new IFreelyData[AItemRecord.size()];
			AItemRecord.toArray(AData);
			int position = GetRecordPosition(AData, "ItemCode",
					CSGNInvoiceDetailRecord.getItemCode());
			if (position > -1)
				lpItemCode.setSelection(position);
			lpItemCode
					.setOnItemSelectedListener(new IngeniousBindingLookup(
							lpItemCode));

			// set item UOM
			lpUOM.setTag(new IngeniousBindingData("Text",
					CSGNInvoiceDetailRecord.getMasterRow(), "UOM", "UOM"));
			AData = new IFreelyData[AItemUOMRecord.size()];
			AItemUOMRecord.toArray(AData);
			position = GetRecordPosition(AData, "UOM",
					CSGNInvoiceDetailRecord.getUOM());
			if (position > -1)
				lpUOM.setSelection(position);
			lpUOM.setOnItemSelectedListener(new IngeniousBindingLookup(lpUOM));

			// set Tax Type Code
			lpTaxType.setTag(new IngeniousBindingData("Text",
					CSGNInvoiceDetailRecord.getMasterRow(), "TaxType",
					"TaxType"));
			AData = new IFreelyData[ATaxTypeRecord.size()];
			ATaxTypeRecord.toArray(AData);
			position = GetRecordPosition(AData, "TaxType",
					CSGNInvoiceDetailRecord.getTaxType());
			if (position > -1)
				lpTaxType.setSelection(position);
			lpTaxType.setOnItemSelectedListener(new IngeniousBindingLookup(
					lpTaxType));

			// set description
			txtDesc.setTag(new IngeniousBindingData("Text",
					CSGNInvoiceDetailRecord.getMasterRow(), "Description"));
			// Text is filled before the watcher is added, so filling in the field does not write
			// back to the row.
			txtDesc.setText(CSGNInvoiceDetailRecord.getDescription());
			txtDesc.addTextChangedListener(new IngeniousBindingDataTextWatcher(
					txtDesc));

			// set qty
			txtQty.setTag(new IngeniousBindingData("Text",
					CSGNInvoiceDetailRecord.getMasterRow(), "Qty"));
			// Numeric fields show two decimals; the discount is shown as stored, since it is kept
			// as text such as a percentage expression parsed by IngeniousDiscount.
			txtQty.setText(String.format("%.2f",
					CSGNInvoiceDetailRecord.getQty()));
			txtQty.addTextChangedListener(new IngeniousBindingDataTextWatcher(
					txtQty));

			// set Unit Price
			txtUnitPrice.setTag(new IngeniousBindingData("Text",
					CSGNInvoiceDetailRecord.getMasterRow(), "UnitPrice"));
			txtUnitPrice.setText(String.format("%.2f",
					CSGNInvoiceDetailRecord.getUnitPrice()));
			txtUnitPrice
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtUnitPrice));

			// set Discount
			txtDiscount.setTag(new IngeniousBindingData("Text",
					CSGNInvoiceDetailRecord.getMasterRow(), "Discount"));
			txtDiscount.setText(CSGNInvoiceDetailRecord.getDiscount());
			txtDiscount
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtDiscount));

			// set sub total
			txtSubTotal.setTag(new IngeniousBindingData("Text",
					CSGNInvoiceDetailRecord.getMasterRow(), "SubTotal"));
			txtSubTotal.setText(String.format("%.2f",
					CSGNInvoiceDetailRecord.getSubTotal()));
			txtSubTotal
					.addTextChangedListener(new IngeniousBindingDataTextWatcher(
							txtSubTotal));

			// set tax
			txtTax.setTag(new IngeniousBindingData("Text",
					CSGNInvoiceDetailRecord.getMasterRow(), "Tax"));
			txtTax.setText(String.format("%.2f",
					CSGNInvoiceDetailRecord.getTax()));
			txtTax.addTextChangedListener(new IngeniousBindingDataTextWatcher(
					txtTax));

			// Removing before adding keeps a single registration if InitComponent runs again on
			// the same row.
			CSGNInvoiceDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(
					this);
			CSGNInvoiceDetailRecord.getMasterRow().addOnRowColumnChangedHandler(
					this);
		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Errors are swallowed, so the lists may stay empty or, for AItemRecord, null.
	 */
	private void RetrieveData() {
		try {
			GetSQLLiteData();
		} catch (Exception e) {
		}
	}

	/**
	 * The item query joins UOMs, giving one row per item and UOM pair, so LIMIT 100 caps rows, not
	 * items; an item with three UOMs uses three of the 100.
	 */
	private void GetSQLLiteData() {
		String query = "";
		int i = 0;
		try {

			AItemRecord = new ArrayList<ItemRecord>();
			query = "Select Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where 1=1 "
					+ " order By Item.ItemCode LIMIT 100";
			Cursor cursor = new DBConn(this, true).SQLLiteDB().rawQuery(query,
					null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The finally block advances the cursor even when a row fails to build, so a bad
				// row is skipped rather than retried.
				for (i = 0; i <= cursor.getCount() - 1; i++) {
					try {
						AItemRecord.add(new ItemRecord(cursor));
					} catch (Exception ex) {
					} finally {
						cursor.moveToNext();
					}
				}
			}
			if (cursor != null)
				cursor.close();

			// retrieve the sales tax types

			String AQry = String
					.format("Select * From TaxType Where 1=1 And SupplyPurchase='S' ");

			SQLLiteDataAdapter adapter = new SQLLiteDataAdapter(new DBConn(this,
					true), AQry, "TaxType");
			adapter.Fill();
			if (adapter.getDataTable() != null) {
				ATaxTypeRecord = new ArrayList<TaxTypeRecord>();
				for (DataRow row : adapter.getDataTable().Rows())
					ATaxTypeRecord.add(new TaxTypeRecord(row));
			}

			// An existing detail's item may lie outside the first 100 rows, so it is merged in and
			// its UOMs loaded before positions are looked up.
			if (CSGNInvoiceDetailRecord.getItemCode().length() > 0) {
				RefreshLookupList(CSGNInvoiceDetailRecord.getItemCode());
				RefreshUOM(CSGNInvoiceDetailRecord.getItemCode());
			}

			ItemLookupAdapter temp = new ItemLookupAdapter(this,
					AItemRecord);
			TaxLookupAdapter temp2 = new TaxLookupAdapter(this,
					ATaxTypeRecord);

			// Adapters are attached only after the lists are complete, including the merged item.
			lpItemCode.setAdapter(temp);
			lpTaxType.setAdapter(temp2);

		} catch (Exception e) {
		}

	}

	/**
	 * A result from the item inquiry adds the chosen item to the list if it is missing and then
	 * selects it; a missing Intent or extra ends in the swallowed exception.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IFreelyData[] AData = null;
		int position = -1;
		String itemcode = "";
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == Enumeration.IngeniousDialogResult.ItemInquiryDialog.ordinal()) {
				if (resultCode == RESULT_OK) {
					itemcode = data.getStringExtra("ItemCode");
					if (itemcode.length() > 0) {
						RefreshLookupList(itemcode);
						AData = new IFreelyData[AItemRecord.size()];
						AItemRecord.toArray(AData);
						position = GetRecordPosition(AData, "ItemCode",
								itemcode);
						if (position > -1)
							lpItemCode.setSelection(position);
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Each record is matched by its toString text, ignoring case; if none matches, every Item/UOM
	 * row for that code is appended, with the code passed as a query parameter.
	 */
	private void RefreshLookupList(String ItemCode) {
		String query = "";
		boolean blnFound = false;
		try {
			// check wether is item is already exist in the current dataset,
			// otherwise load it into the list
			for (int i = 0; i <= AItemRecord.size() - 1; i++) {
				if (AItemRecord.get(i).toString().toUpperCase()
						.equals(ItemCode.toUpperCase())) {
					blnFound = true;
					break;
				}
			}

			if (blnFound == false) {

				query = "Select Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where Item.ItemCode=? "
						+ " order By Item.ItemCode";

				Cursor cursor = new DBConn(this, true).SQLLiteDB().rawQuery(
						query, new String[] { ItemCode });
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					for (int i = 0; i <= cursor.getCount() - 1; i++) {
						try {
							AItemRecord.add(new ItemRecord(cursor));
						} catch (Exception ex) {
						} finally {
							cursor.moveToNext();
						}
					}
				}
				if (cursor != null)
					cursor.close();
			}

		} catch (Exception e) {

		}

	}

	/**
	 * The detail is removed from the master invoice by its DtlKey; failures are swallowed.
	 */
	private void DeleteRecord() {

		try {
			frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord
					.DeleteDetail(CSGNInvoiceDetailRecord.getDtlKey());

		} catch (Exception AEx) {

		}
	}

	/**
	 * Shows a centered "added" toast only; no data is changed.
	 */
	private void Save() {
		try {
			Toast toast = (Toast.makeText(this,
					getString(R.string.AppAddedSucess), Toast.LENGTH_LONG));
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} catch (Exception AEx) {

		}
	}

	/**
	 * Replaces the UOM list and the spinner adapter with the item's UOM rows; if the table is
	 * null, the previous list is kept.
	 */
	private void RefreshUOM(String str_itemcode) {
		String AQry = "";

		AQry = String.format("Select * From ItemUOM Where 1=1 And ItemCode='%s'", str_itemcode.replace("'", "''"));
		SQLLiteDataAdapter adapter = new SQLLiteDataAdapter(new DBConn(this, true),
				AQry, "ItemUOM");
		adapter.Fill();
		if (adapter.getDataTable() != null) {
			AItemUOMRecord = new ArrayList<ItemUOMRecord>();
			for (DataRow row : adapter.getDataTable().Rows()) {
				AItemUOMRecord.add(new ItemUOMRecord(row));
			}
			ItemUOMLookupAdapter temp = new ItemUOMLookupAdapter(this,
					AItemUOMRecord);
			lpUOM.setAdapter(temp);

		}

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Handles input that types a trailing newline, such as a keyboard-wedge scanner; clearing the
	 * field re-enters this method with empty text, which has no newline and so does not loop.
	 */
	public void afterTextChanged(Editable s) {
		String str = "";
		if ((s.toString()).contains("\n")) {
			str = s.toString().trim(); // let's remove that newline
			BarCodeToItemCode(str);
			s.clear();
		}
	}
}
