/*
 * Edits one detail line of the sales order held in frmTabDocumentMaster.SalesOrderRecord.
 * InitComponent takes a new or existing detail depending on DocMode, loads the item, unit and tax
 * lookups from the SQLite database, and tags each widget with the detail's master row and a column
 * name. The activity registers itself as that row's column-change handler, so
 * OnRowColumnChangedEvgs runs when a column changes; it recomputes amounts or queries the database
 * and writes the results into other fields, and one change can lead to another. A bar code typed
 * or scanned into the bar code field, or an item picked in the item inquiry dialog, drives the
 * item and unit spinners. The menu closes the screen as a save, deletes the detail after a
 * confirmation dialog, or leaves, removing a detail appended in this session.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.cytato.freely.i_invoice.DAL.Item.ItemLookupAdapter;
import com.cytato.freely.i_invoice.DAL.Item.ItemRecord;
import com.cytato.freely.i_invoice.DAL.Item.ItemUOMLookupAdapter;
import com.cytato.freely.i_invoice.DAL.Item.ItemUOMRecord;
import com.cytato.freely.i_invoice.DAL.SalesOrderDetail.SalesOrderDetailRecord;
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
 * The activity is its own listener for five things: the delete confirmation buttons, the search
 * button, column changes on the detail row, editor actions in the bar code field and text changes
 * in that field.
 */
public class frmSalesOrderDetailEdt extends IngeniousBaseForm implements DialogInterface.OnClickListener,View.OnClickListener,OnRowColumnChangedArgs,TextView.OnEditorActionListener,TextWatcher {
	/**
	 * The field has the same name as its type, so calls such as
	 * SalesOrderDetailRecord.getItemCode() in this class go to this field, not to static members
	 * of the type.
	 */
	private SalesOrderDetailRecord SalesOrderDetailRecord = null;
	/**
	 * Item lookup rows, built by GetSQLLiteData from at most 100 joined Item and ItemUOM rows, so
	 * an item with several units appears once per unit; RefreshLookupList appends items outside
	 * that set.
	 */
	List<ItemRecord> AItemRecord = null;
	/**
	 * Units of the current item; each refresh replaces the list and the spinner adapter rather
	 * than clearing the old list.
	 */
	List<ItemUOMRecord> AItemUOMRecord = new ArrayList<ItemUOMRecord>();
	/**
	 * Sales tax types (SupplyPurchase 'S'), searched by TaxType code when the tax is recalculated.
	 */
	List<TaxTypeRecord> ATaxTypeRecord = new ArrayList<TaxTypeRecord>();
	
	Spinner lpItemCode,lpUOM,lpTaxType = null;
	EditText txtDesc,txtQty,txtUnitPrice,txtDiscount,txtSubTotal,txtTax,txtBarCode,txtCurrentQty,txtBaseQty= null;
	TextView lblQty = null;
	TableLayout tbSpecialBaseQty = null;
	Button btnSeach = null;

	/**
	 * The layout is set before the base onCreate runs, so the views already exist when the base
	 * class's onCreate runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setHomeButtonEnabled(true);

		setContentView(R.layout.activity_frm_sales_order_detail_edt);
		super.onCreate(savedInstanceState);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.

		getSupportMenuInflater().inflate(R.menu.salesorderedtheader, menu);
	
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * DataBinding from the base form runs before any menu action is handled.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		try {
			this.DataBinding();
			int itemCode = item.getItemId();
			switch (itemCode) {
			case R.id.IVEdt_btnSave: {
				
			// Save writes nothing itself: the detail already lives in the shared sales order
			// record, so this branch only reports success, returns RESULT_OK and closes.
			Toast.makeText(this, getString(R.string.AppSaveSucess), Toast.LENGTH_SHORT).show();
				
					setResult(RESULT_OK);
					finish();
					// finish() does not stop this method, so the reference is dropped after the
					// close has been requested.
					SalesOrderDetailRecord = null;
				}
				break;
			case R.id.IVEdt_btnDelete: {

				// The activity handles both buttons in onClick(DialogInterface, int); the delete
				// happens only there, on the positive button.
				new AlertDialog.Builder(this)
				.setMessage(getString(R.string.AppConfrimToDelete))
				.setTitle(getString(R.string.DialogShortTitle))
				.setPositiveButton("YES", this)
				.setNegativeButton("NO", this).show();
				
				break;
			}
			default: {
				// Any other item leaves the screen; a newly appended detail is discarded
				if (DocMode() == Enumeration.DocumentMode.Append) {
					DeleteRecord();
				}

					SalesOrderDetailRecord = null;
					setResult(RESULT_OK);
					finish();	
				// Up/home and any other item end here and return the result of
				// onOptionsItemSelected rather than falling through to the final return.
				return super.onOptionsItemSelected(item);
			}
			}
		} catch (Exception e) {
			// Any failure, including one raised by DataBinding, is shown as a toast, and the menu
			// call still goes on to the base implementation.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// NO does nothing, and the dialog simply closes; a failed delete is swallowed and the
		// screen stays open.
		if (which == DialogInterface.BUTTON_POSITIVE) {

			try {
				DeleteRecord();
				Toast.makeText(this, getString(R.string.AppDeleteSucess), Toast.LENGTH_LONG).show();
				setResult(RESULT_OK);
				finish();
			} catch (Exception ex) {

			}
		} 
	}

	/**
	 * Order matters: the detail record comes first because every binding uses its master row, then
	 * the views, then RetrieveData, which needs the spinners and fills the lists that the
	 * selection lookups below search.
	 */
	@Override
	public void InitComponent() {

		try {
			if (DocMode() == Enumeration.DocumentMode.Append) {
				// Append mode creates a fresh detail on the shared order; any other mode looks up
				// the existing detail by the ID passed to this form.
				SalesOrderDetailRecord = frmTabDocumentMaster.SalesOrderRecord.NewDetail();
			} else {
				SalesOrderDetailRecord = frmTabDocumentMaster.SalesOrderRecord.EditDetail(ID());
			}

			lpItemCode = (Spinner) findViewById(R.id.SODetailItem_lpItemCode);
			lpUOM = (Spinner) findViewById(R.id.SODetailItem_lpItemUOM);
			lpTaxType = (Spinner) findViewById(R.id.SODetailItem_lpTax);
			txtDesc = (EditText) findViewById(R.id.SODetailItem_txtDesc);
			lblQty = (TextView) findViewById(R.id.SODetailItem_lblQty);
			txtQty = (EditText) findViewById(R.id.SODetailItem_txtQty);
			txtCurrentQty = (EditText) findViewById(R.id.SODetailItem_txtCurrentQty);
			txtBaseQty = (EditText) findViewById(R.id.SODetailItem_txtBaseQty);
			txtUnitPrice = (EditText) findViewById(R.id.SODetailItem_txtUnitPrice);
			txtDiscount = (EditText) findViewById(R.id.SODetailItem_txtDiscount);
			txtSubTotal = (EditText) findViewById(R.id.SODetailItem_txtSubTotal);
			txtTax = (EditText) findViewById(R.id.SODetailItem_txtTax);
			txtBarCode = (EditText) findViewById(R.id.SODetailItem_txtBarCode);
			btnSeach = (Button) findViewById(R.id.SODetailItem_btnSearchItem);
		
			tbSpecialBaseQty = (TableLayout) findViewById(R.id.tbSpecialRecord);
			// INVISIBLE keeps the panel's space in the layout. That is why, outside special mode,
			// the quantity label is pinned directly below the description with new layout
			// parameters, which replace any rules it had before.
			tbSpecialBaseQty.setVisibility(IngeniousApplication.isSpecialQtyRecord() ? View.VISIBLE : View.INVISIBLE);
			
			// In special mode Qty is not typed; the change handler derives it as BaseQty minus
			// CurrentQty, and BaseQty comes from the PlugIn_BasedQty table.
			txtQty.setEnabled(!IngeniousApplication.isSpecialQtyRecord());
			txtBaseQty.setEnabled(!IngeniousApplication.isSpecialQtyRecord());

			
			if(!IngeniousApplication.isSpecialQtyRecord()){

				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.BELOW, R.id.SODetailItem_txtDesc);
				lblQty.setLayoutParams(param);				
			}else{

				// These two columns are bound only in special mode; in each binding the text is
				// set before the watcher is added, so the initial fill does not raise a change.
				txtCurrentQty.setTag(new IngeniousBindingData("Text", SalesOrderDetailRecord.getMasterRow(), "ING_CurrentQty"));
				txtCurrentQty.setText(String.format("%.2f", SalesOrderDetailRecord.getCurrentQty()));
				txtCurrentQty.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtCurrentQty));

				txtBaseQty.setTag(new IngeniousBindingData("Text", SalesOrderDetailRecord.getMasterRow(), "ING_BaseQty"));
				txtBaseQty.setText(String.format("%.2f", SalesOrderDetailRecord.getBaseQty()));
				txtBaseQty.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtBaseQty));
	
			}
			
			// Must run before the spinner positions are looked up, because it creates AItemRecord
			// and sets the adapters.
			RetrieveData();
			btnSeach.setOnClickListener(this);
			txtBarCode.setOnEditorActionListener(this);
			txtBarCode.addTextChangedListener(this);

			lpItemCode.setTag(new IngeniousBindingData("Text", SalesOrderDetailRecord.getMasterRow(), "ItemCode", "ItemCode"));
			IFreelyData[] arr1 = new IFreelyData[AItemRecord.size()];
			AItemRecord.toArray(arr1);
			// A result of -1 means the stored code is not in the list, and the spinner keeps its
			// default position.
			int intIndex = GetRecordPosition(arr1, "ItemCode", SalesOrderDetailRecord.getItemCode());
			if (intIndex > -1) {
				lpItemCode.setSelection(intIndex);
			}
			// The selection listener is attached only after the stored value is selected.
			lpItemCode.setOnItemSelectedListener(new IngeniousBindingLookup(lpItemCode));
			
			lpUOM.setTag(new IngeniousBindingData("Text", SalesOrderDetailRecord.getMasterRow(), "UOM", "UOM"));
			// For a detail with no item code, RefreshUOM never ran, so this searches the empty
			// list from the field declaration.
			arr1 = new IFreelyData[AItemUOMRecord.size()];
			AItemUOMRecord.toArray(arr1);
			intIndex = GetRecordPosition(arr1, "UOM", SalesOrderDetailRecord.getUOM());
			if (intIndex > -1) {
				lpUOM.setSelection(intIndex);
			}
			lpUOM.setOnItemSelectedListener(new IngeniousBindingLookup(lpUOM));
			
			lpTaxType.setTag(new IngeniousBindingData("Text", SalesOrderDetailRecord.getMasterRow(), "TaxType", "TaxType"));
			arr1 = new IFreelyData[ATaxTypeRecord.size()];
			ATaxTypeRecord.toArray(arr1);
			intIndex = GetRecordPosition(arr1, "TaxType", SalesOrderDetailRecord.getTaxType());
			if (intIndex > -1) {
				lpTaxType.setSelection(intIndex);
			}
			lpTaxType.setOnItemSelectedListener(new IngeniousBindingLookup(lpTaxType));

			txtDesc.setTag(new IngeniousBindingData("Text", SalesOrderDetailRecord.getMasterRow(), "Description"));
			txtDesc.setText(SalesOrderDetailRecord.getDescription());
			txtDesc.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtDesc));

			txtQty.setTag(new IngeniousBindingData("Text", SalesOrderDetailRecord.getMasterRow(), "Qty"));
			txtQty.setText(String.format("%.2f", SalesOrderDetailRecord.getQty()));
			txtQty.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtQty));

			txtUnitPrice.setTag(new IngeniousBindingData("Text", SalesOrderDetailRecord.getMasterRow(), "UnitPrice"));
			txtUnitPrice.setText(String.format("%.2f", SalesOrderDetailRecord.getUnitPrice()));
			txtUnitPrice.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtUnitPrice));

			txtDiscount.setTag(new IngeniousBindingData("Text", SalesOrderDetailRecord.getMasterRow(), "Discount"));
			// Discount is shown as the stored text, not formatted as a number, because the change
			// handler passes it as a string to IngeniousDiscount.CalcDiscount.
			txtDiscount.setText(SalesOrderDetailRecord.getDiscount());
			txtDiscount.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtDiscount));


			txtSubTotal.setTag(new IngeniousBindingData("Text", SalesOrderDetailRecord.getMasterRow(), "SubTotal"));

			txtSubTotal.setText(String.format("%.2f", SalesOrderDetailRecord.getSubTotal()));
			txtSubTotal.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtSubTotal));

			txtTax.setTag(new IngeniousBindingData("Text", SalesOrderDetailRecord.getMasterRow(), "Tax"));
			txtTax.setText(String.format("%.2f", SalesOrderDetailRecord.getTax()));
			txtTax.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtTax));

			// Removing first keeps the activity from being registered twice on the same row if
			// InitComponent runs again.
			SalesOrderDetailRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
			SalesOrderDetailRecord.getMasterRow().addOnRowColumnChangedHandler(this);

		} catch (Exception e) {
			// Errors only reach standard output, and binding stops at the failing step, so later
			// fields may stay unbound.
			System.out.print(e.getMessage());
		}

	}
		
		/**
		 * Any failure while loading is swallowed; the spinners then keep whatever adapters they
		 * had.
		 */
		private void RetrieveData() {

			try {
				this.GetSQLLiteData();
			} catch (Exception e) {

			}

		}

		/**
		 * Loads the item list, then the sales tax types, then makes sure the detail's own item and
		 * its units are available, and only then sets the adapters, so an item appended by
		 * RefreshLookupList is in the list the adapter receives.
		 */
		private void GetSQLLiteData() {

			try {
				AItemRecord = new ArrayList<ItemRecord>();
				DBConn dbConn = new DBConn(this,true);
				String sql = String.format("Select Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where 1=1  order By Item.ItemCode LIMIT 100");

				Cursor c = dbConn.SQLLiteDB().rawQuery(sql,null);

				if (c != null && c.getCount() > 0) {
					c.moveToFirst();
					int intTo = c.getCount() - 1;
					// moveToNext sits in finally, so a row that ItemRecord cannot read is skipped
					// and the loop still walks every row.
					for (int intRow = 0; intRow <= intTo; intRow++) {
						try {
							AItemRecord.add(new ItemRecord(c));
						} catch (Exception e) {
						} finally {
							c.moveToNext();
						}
					}
				}
				
				if (c != null) {
					c.close();
				}
				dbConn.SQLLiteDB().close();
				String sqlText = String.format("Select * From TaxType Where 1=1 And SupplyPurchase='S' ");
				SQLLiteDataAdapter taxTypeDataA = new SQLLiteDataAdapter(new DBConn(this, true), sqlText, "TaxType");
				taxTypeDataA.Fill();
				// When no table comes back, ATaxTypeRecord keeps its earlier list.
				if (taxTypeDataA.getDataTable() != null) {
					ATaxTypeRecord = new ArrayList<TaxTypeRecord>();
					for (DataRow row : taxTypeDataA.getDataTable().Rows()) {
						ATaxTypeRecord.add(new TaxTypeRecord(row));
					}
				}
				
				// A detail without an item code gets no extra lookup and no unit list.
				if (SalesOrderDetailRecord.getItemCode().length()>0) {
					RefreshLookupList(SalesOrderDetailRecord.getItemCode());
					RefreshUOM(SalesOrderDetailRecord.getItemCode());
				}
				ItemLookupAdapter itemAdapter = new ItemLookupAdapter(this, AItemRecord);
				TaxLookupAdapter taxLookupAdapter = new TaxLookupAdapter(this, ATaxTypeRecord);
				lpItemCode.setAdapter(itemAdapter);
				lpTaxType.setAdapter(taxLookupAdapter);
				
			} catch (Exception e) {
			}
		}

		/**
		 * The request code matches the one used when onClick starts ItemInquiryDialog.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			try {
				if (requestCode == Enumeration.IngeniousDialogResult.ItemInquiryDialog.ordinal()) {
					if (resultCode == RESULT_OK) {
						// With no ItemCode extra, getStringExtra returns null and the length call
						// throws into the empty catch, so nothing changes.
						String tmpItemCode = data.getStringExtra("ItemCode");
						if(tmpItemCode.length()>0){
							// An item beyond the 100 preloaded rows is added first, so the
							// position search below can find it.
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
		 * Removes the detail from the shared sales order by its DtlKey; failures are swallowed.
		 */
		private void DeleteRecord() {
			try {
				frmTabDocumentMaster.SalesOrderRecord.DeleteDetail(SalesOrderDetailRecord.getDtlKey());
			

			} catch (Exception ex) {

			}
		}

		private void Save() {

			try {
				Toast toast = Toast.makeText(this, getString(R.string.AppAddedSucess), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} catch (Exception ex) {

			}
		}
		
		/**
		 * Looks the bar code up in ItemUOM, then moves the item and unit spinners to the matching
		 * entries; an empty code does nothing, and an unknown code only shows a toast.
		 */
		private void BarCodeToItemCode(String BarCode){
			
			if(BarCode.length()==0){
				return;
			}
			
			try {

				// Single quotes are doubled so the code stays inside the SQL literal; for example
				// ab'c becomes 'ab''c'.
				String sqlText = String.format("Select * From ItemUOM A Left join Item B On A.ItemCode = B.ItemCode Where A.BarCode='%s'", BarCode.replace("'", "''"));
				SQLLiteDataAdapter BarCodeDataA = new SQLLiteDataAdapter(new DBConn(this, true), sqlText, "ItemUOM");
				BarCodeDataA.Fill();
				if (BarCodeDataA.getDataTable() != null) {

					if(BarCodeDataA.getDataTable().Rows().size()==0){
						
						Toast toast = Toast.makeText(this, String.format("Bar Code : [%s] Not Found!", BarCode), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					
					// When several rows share the bar code, each one moves the spinners in turn,
					// so the last row's item and unit remain selected.
					for (DataRow row : BarCodeDataA.getDataTable().Rows()) {
						String strItemCode = row.getColumns().get(row.getColumnIndex("ItemCode")).getValue().toString();
						String strUOM = row.getColumns().get(row.getColumnIndex("UOM")).getValue().toString();

						IFreelyData[] arr1 = new IFreelyData[AItemRecord.size()];
						AItemRecord.toArray(arr1);
						// Only items already in AItemRecord can be selected here; a position of -1
						// leaves the spinner unchanged.
						int intIndex = GetRecordPosition(arr1, "ItemCode", strItemCode);
						if (intIndex > -1) {
							lpItemCode.setSelection(intIndex);
						}
						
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
		 * Makes sure the given item is in AItemRecord, querying it from the database only when it
		 * is missing.
		 */
		private void RefreshLookupList(String ItemCode){
			try {
				boolean bFound = false;
				for (int intCol=0;intCol<=AItemRecord.size()-1;intCol++){
					// Each record's toString() text is compared with the code, ignoring case; on
					// an empty list the loop does not run, so the item is queried.
					if(AItemRecord.get(intCol).toString().toUpperCase().equals(ItemCode.toUpperCase())){
						bFound = true;
						break;
					}					
				}
				
				// Load the item into the lookup list when it is not among the preloaded ones
				if(bFound==false){
					String SQLPart = "Select Item.ItemCode,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode Where Item.ItemCode=?  order By Item.ItemCode";
	
					DBConn dbConn = new DBConn(this,true);
	
					// The code is passed as a bound argument, so no quote escaping is needed here;
					// every unit row of the item is appended, or one row with no unit when the
					// left join finds none.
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
					if (c != null) {
						c.close();
					}
					dbConn.SQLLiteDB().close();
				}
				
			
			} catch (Exception e) {
			}
		}
		
		/**
		 * Rebuilds the unit list and its spinner adapter for the item; when no table comes back,
		 * the previous list and adapter stay.
		 */
		private void RefreshUOM(String ItemCode){
			String strSQL = String.format("Select * From ItemUOM Where 1=1 And ItemCode='%s'", ItemCode.replace("'", "''"));


			SQLLiteDataAdapter ItemDataA = new SQLLiteDataAdapter(new DBConn(this, true), strSQL, "ItemUOM");
			ItemDataA.Fill();
			if (ItemDataA.getDataTable() != null) {
				AItemUOMRecord = new ArrayList<ItemUOMRecord>();
				for (DataRow row : ItemDataA.getDataTable().Rows()) {
					AItemUOMRecord.add(new ItemUOMRecord(row));
				}
				ItemUOMLookupAdapter ItemUOMAdapter = new ItemUOMLookupAdapter(this, AItemUOMRecord);

				lpUOM.setAdapter(ItemUOMAdapter);
			}
			
		}
		
		/**
		 * Only the search button uses this listener; the chosen item arrives later in
		 * onActivityResult.
		 */
		@Override
		public void onClick(View v) {

			try {

				Intent i = new Intent(this, ItemInquiryDialog.class);
				this.startActivityForResult(i, Enumeration.IngeniousDialogResult.ItemInquiryDialog.ordinal());
			
			} catch (Exception ex) {

				
			}
		}
		
		@Override
		public void OnRowColumnChangedEvgs(Object sender, String fieldName, int fieldIndex) {

			// A null sender is ignored; any other sender is cast to DataRow.
			if (sender == null ) {
				return;
			}
		
			// Column values are read back as text and parsed with Double.parseDouble; a parse
			// failure here is not caught in this method.
			if(fieldName.toUpperCase().equals("Qty".toUpperCase())||fieldName.toUpperCase().equals("UnitPrice".toUpperCase())||fieldName.toUpperCase().equals("Discount".toUpperCase()) ){
				
		
				Double dblQty = Double.parseDouble((((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("Qty"))).getValue().toString());
				Double dblUnitPrice = Double.parseDouble((((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("UnitPrice"))).getValue().toString());
				String strDiscount = (((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("Discount"))).getValue().toString();
				if (strDiscount.length() > 0) {
					try {
						// The gross amount is rounded with Locale.US so the text has a '.' decimal
						// point that parseDouble can read. The value returned is shown as the
						// subtotal, and the unrounded gross minus it is stored as DiscountAmt; for
						// example qty 2 at 15 gives 30.00, and a return of 27.00 stores 3.0.
						double dblDiscount = IngeniousDiscount.CalcDiscount(Double.parseDouble(String.format(Locale.US, "%.2f", dblQty * dblUnitPrice)), strDiscount);
						(((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("DiscountAmt"))).setValue(dblQty * dblUnitPrice - dblDiscount);
						txtSubTotal.setText(String.format("%.2f", dblDiscount));

					} catch (Exception e1) {

					}
				} else {
					// With no discount text the subtotal is plain qty times price, for example 2 ×
					// 15 = 30.00; DiscountAmt is left as it was.
					txtSubTotal.setText(String.format("%.2f", (dblQty * dblUnitPrice)));
				}
						
				// Re-assign the tax type so the tax is recalculated for the new subtotal
				String strTaxType = (((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("TaxType"))).getValue().toString();
				if (strTaxType.length() > 0) {
					(((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("TaxType"))).setValue(strTaxType);
				}
				
			}else if(fieldName.toUpperCase().equals("ING_CurrentQty".toUpperCase())){
				
				// Qty = BaseQty − CurrentQty; for example base 50 and current 12.5 give 37.50,
				// written to the Qty field.
				Double dblCurrentQty = Double.parseDouble((((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("ING_CurrentQty"))).getValue().toString());
				Double dblBaseQty = Double.parseDouble((((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("ING_BaseQty"))).getValue().toString());
				txtQty.setText(String.format("%.2f", dblBaseQty-dblCurrentQty));
				
			}else if(fieldName.toUpperCase().equals("TaxType".toUpperCase())){
				
				// The taxable amount comes from the row's SubTotal column, not from the text
				// field.
				String strTaxType = (((DataRow) sender).getColumns().get(fieldIndex)).getValue().toString();
				Double dbltaxableAmt = Double.parseDouble((((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("SubTotal"))).getValue().toString());

				if(strTaxType.length()>0){
					
					// Every tax type whose code equals the selected one, compared with case, gets
					// its amount computed with that type's rate and inclusive flag. The amount is
					// shown in txtTax and also stored in the TaxableAmt column; an empty tax type
					// leaves both unchanged.
					for (int i = 0; i <= ATaxTypeRecord.size() - 1; i++) {
						if (ATaxTypeRecord.get(i).getTaxType().equals(strTaxType)) {
							TaxRecord tmpTaxRecord = new IngeniousTax().CalcTaxAmount(ATaxTypeRecord.get(i).getTaxRate(), dbltaxableAmt, ATaxTypeRecord.get(i).isInclusive());
							txtTax.setText(String.format("%.2f", tmpTaxRecord.getTaxAmount()));
							(((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("TaxableAmt"))).setValue(tmpTaxRecord.getTaxAmount());
						}
					}

				}
		
			}else if(fieldName.toUpperCase().equals("ItemCode".toUpperCase())){
				
				// A new item reloads its units, fills the description and, when a unit is already
				// set, looks up the base quantity; the unit read here is whatever the row held
				// when the item changed.
				String strItemCode = (((DataRow) sender).getColumns().get(fieldIndex)).getValue().toString();
				String strUOM = (((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("UOM"))).getValue().toString();

				if(strItemCode.length()>0){

					String strSQL = String.format("Select * From ItemUOM Where 1=1 And ItemCode='%s'", strItemCode.replace("'", "''"));

					SQLLiteDataAdapter ItemDataA = new SQLLiteDataAdapter(new DBConn(this, true), strSQL, "ItemUOM");
					ItemDataA.Fill();
					if (ItemDataA.getDataTable() != null) {
						AItemUOMRecord = new ArrayList<ItemUOMRecord>();
						for (DataRow row : ItemDataA.getDataTable().Rows()) {
							AItemUOMRecord.add(new ItemUOMRecord(row));
						}
						ItemUOMLookupAdapter ItemUOMAdapter = new ItemUOMLookupAdapter(this, AItemUOMRecord);
						lpUOM.setAdapter(ItemUOMAdapter);
					}

					//Get Desc
					String strDescSQL = String.format("Select Description From Item Where 1=1 And ItemCode='%s'", strItemCode.replace("'", "''"));
					SQLLiteDataAdapter ItemDescDataA = new SQLLiteDataAdapter(new DBConn(this, true), strDescSQL, "Item");
					ItemDescDataA.Fill();
					if (ItemDescDataA.getDataTable() != null) {
						
						for (DataRow row : ItemDescDataA.getDataTable().Rows()) {
							// When several rows come back, the last description wins; with none,
							// the description is left as it was.
							txtDesc.setText(row.getColumns().get(row.getColumnIndex("Description")).getValue().toString());
						}
					}

					// Based quantity for this item, UOM and sales location
					if(strUOM.length()>0){
						// The base quantity is keyed by item, unit and the order's sales location,
						// all quote-escaped; with no matching row, txtBaseQty keeps its previous
						// value.
						String strBasedQtySQL = String.format("Select * From PlugIn_BasedQty Where 1=1 And ItemCode='%s' And UOM='%s' And Location='%s'", strItemCode.replace("'", "''"),strUOM.replace("'", "''"),frmTabDocumentMaster.SalesOrderRecord.getSalesLocation().toString().replace("'", "''"));
						SQLLiteDataAdapter ItemBasedQtyDataA = new SQLLiteDataAdapter(new DBConn(this, true), strBasedQtySQL, "PlugIn_BasedQty");
						ItemBasedQtyDataA.Fill();
						if (ItemBasedQtyDataA.getDataTable() != null) {
							
							for (DataRow row : ItemBasedQtyDataA.getDataTable().Rows()) {
								txtBaseQty.setText(row.getColumns().get(row.getColumnIndex("BasedQty")).getValue().toString());
							}
						
						}
						
					}
				}
			}else if(fieldName.toUpperCase().equals("UOM".toUpperCase())){
							

				// The unit price and base quantity are reloaded only when both the unit and the
				// item are set.
				String strUOM = (((DataRow) sender).getColumns().get(fieldIndex)).getValue().toString();
				String strItemCode = (((DataRow) sender).getColumns().get(((DataRow) sender).getColumnIndex("ItemCode"))).getValue().toString();
				
				if(strUOM.length()>0&&strItemCode.length()>0){
					
					String strSQL = String.format("Select Price From ItemUOM Where 1=1 And ItemCode='%s' And UOM='%s'", strItemCode.replace("'", "''"),strUOM.replace("'", "''"));
					SQLLiteDataAdapter ItemDataA = new SQLLiteDataAdapter(new DBConn(this, true), strSQL, "ItemUOM");
					ItemDataA.Fill();
					if (ItemDataA.getDataTable() != null) {
						for (DataRow row : ItemDataA.getDataTable().Rows()) {

							// Only Price is selected, so column 0 is the price; each row
							// overwrites the field, so the last one wins.
							txtUnitPrice.setText(String.format("%.2f", (row.getColumns().get(0).getValue())));
						
						}
					}

					
					// Based quantity for this item, UOM and sales location
						String strbasedqtySQL = String.format("Select * From PlugIn_BasedQty Where 1=1 And ItemCode='%s' And UOM='%s' And Location='%s'", strItemCode.replace("'", "''"),strUOM.replace("'", "''"),frmTabDocumentMaster.SalesOrderRecord.getSalesLocation().toString().replace("'", "''"));
						// Same base quantity lookup as in the item branch, here keyed by the newly
						// chosen unit.
						SQLLiteDataAdapter ItemBasedQtyDataA = new SQLLiteDataAdapter(new DBConn(this, true), strbasedqtySQL, "PlugIn_BasedQty");
						ItemBasedQtyDataA.Fill();
						if (ItemBasedQtyDataA.getDataTable() != null) {
							
							for (DataRow row : ItemBasedQtyDataA.getDataTable().Rows()) {
								txtBaseQty.setText(row.getColumns().get(row.getColumnIndex("BasedQty")).getValue().toString());
							}
						}
				}
			}
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			int id = v.getId();
			
			// Done or Next in the bar code field runs the lookup; the method returns true for
			// every action in that field, so the event counts as handled, and false for any other
			// view.
			if(id == R.id.SODetailItem_txtBarCode) {
				
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_NEXT) {
					BarCodeToItemCode(v.getText().toString());
				}
				
			        return true;
			}
			return false;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A scanner ends the bar code with a line break
			if(s.toString().contains("\n")){
				// trim removes the line break and surrounding spaces before the lookup; clear()
				// raises this callback again with empty text, which has no line break, so it stops
				// there.
				BarCodeToItemCode(s.toString().trim());
				s.clear();
			}
			
		}

		/**
		 * Required by TextWatcher; only afterTextChanged acts.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}	

	}
