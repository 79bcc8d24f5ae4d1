/*
 * Shows item rows with a checkbox, code, description and UOM, and keeps a side list, QtyRecords,
 * of rows whose selection or quantity the user has touched. SuggestionsFilter reads matching rows
 * from SQLite and replaces ItemRecords with them. getView then copies each row's stored selection
 * back from QtyRecords, so checks survive a new search. Rows in the two lists are matched by item
 * code plus UOM, not by object identity, because each search creates new record objects. Tap and
 * long-press handlers change a row's quantity by one or by a typed value, and record the row in
 * QtyRecords.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;
import com.cytato.freely.i_invoice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Item Selector Adapter with Checkbox
 */

public class ItemSelectorAdapter2 extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener, Filterable {
	
	Context AContext;
	/**
	 * Rows currently shown; publishResults replaces this list as a whole after each search.
	 */
	List<ItemRecord> ItemRecords;
	/**
	 * Rows the user has checked, unchecked or given a quantity, kept across searches. Every add
	 * below first searches for the same code and UOM, so each pair appears at most once.
	 */
	List<ItemRecord> QtyRecords;
	
	/**
	 * When non-empty, the filter appends "AND (...) order By ... LIMIT 100" straight onto this
	 * text, so it must end inside a WHERE clause and with trailing whitespace. performFiltering
	 * reads its length, so it must not be null; an empty string selects the default query.
	 */
	public String SQLStatement = null;
	public String Query = null;
	public List<ItemRecord> getQtyRecords() { return QtyRecords; }
	public List<ItemRecord> getItemRecords() { return ItemRecords; }

	/**
	 * Created once in the constructor and returned by getFilter, so every search goes through the
	 * same SuggestionsFilter.
	 */
	public Filter filter ;

	/**
	 * Item Selector Adapter
	 * @param Context Context
	 * @param ItemRecords Item records
	 */
	public ItemSelectorAdapter2(Context Context, List<ItemRecord> ItemRecords){
		this.AContext = Context;
		this.ItemRecords = ItemRecords;
		// The caller's list is kept by reference as ItemRecords, while the selection list starts
		// empty and belongs to this adapter.
		QtyRecords = new ArrayList<ItemRecord>();
		this.filter= new SuggestionsFilter(this);
	}

	@Override
	public int getCount() {
		return ItemRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return ItemRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart by position only.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ItemSelectorHolder holder;

			// Positions past the end of the current list get a blank row instead of an index
			// error.
			if (ItemRecords.size() - 1 < position) {
				convertView = inflater.inflate(R.layout.itemselectorbrw2, null);
				return convertView;
			}
			final ItemRecord ItemRecord = ItemRecords.get(position);
			// A null entry in the list yields no view at all.
			if (ItemRecord == null) {
				return null;
			}
			
			// A new row view gets a holder and one checkbox listener, and recycled views reuse
			// both. The listener therefore reads the current record from the holder's tag rather
			// than capturing ItemRecord.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.itemselectorbrw2, null);
				holder = new ItemSelectorHolder();
				holder.ItemCode = (TextView) convertView.findViewById(R.id.txtItemCode);
				holder.Description = (TextView) convertView.findViewById(R.id.txtDesc);
				holder.UOM = (TextView) convertView.findViewById(R.id.txtUOM);
				holder.IsSelect = (CheckBox) convertView.findViewById(R.id.chkIsSelect);

				final ItemSelectorHolder AHolder = holder;
				holder.IsSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The holder's tag at the moment of the click is the record now bound to
						// this view, which may not be the one bound when the listener was made.
						ItemRecord ARows = (ItemRecord) AHolder.getTag();

						if (ARows != null)
						{
							ARows.setIsSelected(isChecked);
							boolean found = false;
							// Search the stored rows for the same code and UOM; update the flag
							// there, or append this record if none matches.
							for (int i = 0; i <= QtyRecords.size()-1; i++)
							{
								String AItemCode = QtyRecords.get(i).getItemCode();
								String AUOM = QtyRecords.get(i).getUOM();

								if (AItemCode.equals(ARows.getItemCode()) && AUOM.equals(ARows.getUOM()))
								{
									QtyRecords.get(i).setIsSelected(isChecked);
									found = true;
									break;
								}
							}
							if (found == false)
							{
								QtyRecords.add(ARows);
							}
						}
					}
				});

				holder.setTag(ItemRecord);

				convertView.setTag(holder);
			} else {
				holder = (ItemSelectorHolder) convertView.getTag();
				// Rebinding the tag before setChecked below makes any listener call it triggers
				// act on this row, not on the view's previous row.
				holder.setTag(ItemRecord);
			}

			// Copy the stored flag onto the newly queried record. For example, a row checked
			// before a search comes back as a new ItemRecord object, and the code-and-UOM match
			// restores its check.
			if (QtyRecords != null)
			{
				for (int i = 0; i <= QtyRecords.size()-1; i++)
				{
					String AItemCode = QtyRecords.get(i).getItemCode();
					String AUOM = QtyRecords.get(i).getUOM();

					if (AItemCode.equals(ItemRecord.getItemCode()) && AUOM.equals(ItemRecord.getUOM()))
					{
						ItemRecord.setIsSelected(QtyRecords.get(i).getIsSelected());
						break;
					}
				}
			}
			// setChecked calls the listener when the state changes. It writes the same value back,
			// and appends this record to QtyRecords if it is not there yet, even when unchecked.
			holder.IsSelect.setChecked(ItemRecord.getIsSelected());
			holder.ItemCode.setText(ItemRecord.getItemCode());
			holder.Description.setText(ItemRecord.getDescription());
			holder.UOM.setText(ItemRecord.getUOM());

			return convertView;
		}
		catch (Exception ex)
		{
			String Msg = ex.getMessage();
			int Str = Msg.length();
		}
		return null;
	}

	/**
	 * Handles plus and minus taps. The tapped view's tag must be an ItemSelectorHolder whose own
	 * tag is the row's ItemRecord, and the holder's Qty and CurrentView must be set.
	 */
	public void onClick(View v) {
		ItemSelectorHolder holder = (ItemSelectorHolder) v.getTag();
		ItemRecord ARows = (ItemRecord) holder.getTag();
		if (v.getId() == R.id.btnPlus) {
			ARows.setQty(ARows.getQty() + 1);

			boolean found = false;
			for (int i = 0; i <= QtyRecords.size()-1; i++)
			{
				String AItemCode = QtyRecords.get(i).getItemCode();
				String AUOM = QtyRecords.get(i).getUOM();

				if (AItemCode.equals(ARows.getItemCode()) && AUOM.equals(ARows.getUOM()))
				{
					QtyRecords.get(i).setQty(ARows.getQty());
					found = true;
					break;
				}
			}
			if (found == false)
			{
				QtyRecords.add(ARows);
			}
		}
		else if (v.getId() == R.id.btnMinus)
		{
			// The decrement applies only while the quantity is above zero, so 1 becomes 0 and 0
			// stays 0.
			Double AQty = ARows.getQty();
			if (AQty > 0)
			{
				ARows.setQty(AQty - 1);
			}

			// The row is recorded in QtyRecords even when its quantity did not change.
			boolean found = false;
			for (int i = 0; i <= QtyRecords.size()-1; i++)
			{
				String AItemCode = QtyRecords.get(i).getItemCode();
				String AUOM = QtyRecords.get(i).getUOM();

				if (AItemCode.equals(ARows.getItemCode()) && AUOM.equals(ARows.getUOM()))
				{
					QtyRecords.get(i).setQty(ARows.getQty());
					found = true;
					break;
				}
			}
			if (found == false)
			{
				QtyRecords.add(ARows);
			}
		}

		// Shown with two decimals; for example, a quantity of 3 displays as 3.00.
		holder.Qty.setText(String.format("%.2f", ARows.getQty()));
		
		// Rows with a positive quantity get one background color; zero or negative quantities get
		// the other.
		if (ARows.getQty() > 0)
		{
			holder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
		}
		else
		{
			holder.CurrentView.setBackgroundColor(Color.parseColor("#cfd8dc"));
		}
		
	}

	/**
	 * A long press opens a dialog for a typed quantity. On plus the row takes the typed value; on
	 * minus it takes the negative, so typing 5 gives -5.00.
	 */
	public boolean onLongClick(View v) {
		final ItemSelectorHolder AHolder = (ItemSelectorHolder) v.getTag();
		final ItemRecord ARows = (ItemRecord) AHolder.getTag();

		if (v.getId() == R.id.btnPlus) {

			AlertDialog.Builder builder = new AlertDialog.Builder(AContext);
			builder.setTitle("Key In Qty");
			final EditText input = new EditText(AContext);
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			input.setRawInputType(Configuration.KEYBOARD_12KEY);
			builder.setView(input);
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							// The typed text replaces the quantity rather than adding to it.
							ARows.setQty(Convertion.StrToDbl(input.getText().toString()));
							AHolder.Qty.setText(String.format("%.2f", ARows.getQty()));

							boolean found = false;
							for (int i = 0; i <= QtyRecords.size()-1; i++)
							{
								String AItemCode = QtyRecords.get(i).getItemCode();
								String AUOM = QtyRecords.get(i).getUOM();

								if (AItemCode.equals(ARows.getItemCode()) && AUOM.equals(ARows.getUOM()))
								{
									QtyRecords.get(i).setQty(ARows.getQty());
									found = true;
									break;
								}
							}
							if (found == false)
							{
								QtyRecords.add(ARows);
							}
						}
					});

			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.show();
		}
		else if (v.getId() == R.id.btnMinus)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(AContext);
			builder.setTitle("Key In Qty");
			final EditText input = new EditText(AContext);
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			input.setRawInputType(Configuration.KEYBOARD_12KEY);
			builder.setView(input);
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ARows.setQty(Convertion.StrToDbl(input.getText().toString()) * -1);


							AHolder.Qty.setText(String.format("%.2f", ARows.getQty()));

							boolean found = false;
							for (int i = 0; i <= QtyRecords.size()-1; i++)
							{
								String AItemCode = QtyRecords.get(i).getItemCode();
								String AUOM = QtyRecords.get(i).getUOM();

								if (AItemCode.equals(ARows.getItemCode()) && AUOM.equals(ARows.getUOM()))
								{
									QtyRecords.get(i).setQty(ARows.getQty());
									found = true;
									break;
								}
							}
							if (found == false)
							{
								QtyRecords.add(ARows);
							}
						}
					});

			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			builder.show();
		}

		// show() does not wait for the dialog, so this runs at once with the quantity from before
		// the dialog. The OK handlers refresh the text themselves.
		AHolder.Qty.setText(String.format("%.2f", ARows.getQty()));

		if (ARows.getQty() > 0)
		{
			AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
		}
		else
		{
			AHolder.CurrentView.setBackgroundColor(Color.parseColor("#cfd8dc"));
		}

		// Returning false tells the framework the long press was not consumed.
		return false;
	}

	//returns the filter created in the constructor
	@Override
	public Filter getFilter()
	{
		return filter;
	}

	//Filter class
	class SuggestionsFilter extends Filter{
		/**
		 * The adapter whose ItemRecords is replaced and notified after each search.
		 */
		ItemSelectorAdapter2 aLocationListView;

		//Keeps the adapter to notify after filtering
		public SuggestionsFilter(ItemSelectorAdapter2 aLocationListView){
			this.aLocationListView = aLocationListView;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			try {
				FilterResults filterResults = new FilterResults();
				if (constraint != null) {

					//Assign the data to the  FilterResults
					String filterString = constraint.toString();
					List<ItemRecord> ItemRecords = new ArrayList<ItemRecord>();

					// Default search joins Item to ItemUOM and matches the text against code,
					// group, description or barcode, returning at most 100 rows ordered by code.
					String ADefaultSQL = "Select Item.ItemCode,Item.ItemGroup,Description,ItemUOM.BarCode,ItemUOM.UOM From Item left join ItemUOM on Item.ItemCode = ItemUOM.ItemCode " +
							"Where Item.ItemCode Like (?) or Item.ItemGroup Like (?) or Item.Description Like (?) or ItemUOM.BarCode Like (?) " +
							"order By Item.ItemCode LIMIT 100";
					if (SQLStatement.length() > 0) {
						ADefaultSQL = SQLStatement + "AND (Item.ItemCode Like (?) or Item.ItemGroup Like (?) or Item.Description Like (?) or ItemUOM.BarCode Like (?)) " +
								"order By Item.ItemCode LIMIT 100";
					}
		
					DBConn AConn = new DBConn(AContext, true);
					// The search text is bound as a parameter, not concatenated into the SQL
					String ALikeValue = "%" + filterString + "%";
					Cursor ARec = AConn.SQLLiteDB().rawQuery(ADefaultSQL, new String[] { ALikeValue, ALikeValue, ALikeValue, ALikeValue });
					if (ARec != null && ARec.getCount() > 0) 
					{
						// Device settings are read once per search and copied onto every row built
						// below.
						boolean AStockAvil = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y") ? true : false;
						String AQtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
						String AShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
						String AShowLessWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();

						ARec.moveToFirst();
						int ALast = ARec.getCount() - 1;
						for (int i = 0; i <= ALast; i++) {
							// A row that fails to build is skipped. The finally block still
							// advances the cursor so the loop stays in step with the row count.
							try {
								ItemRecord ARows = new ItemRecord(ARec);
								ItemRecords.add(ARows);
								ARows.setStockAvil(AStockAvil);
								ARows.setQtyLargeThan(Convertion.StrToDbl(AQtyLargeThan));
								ARows.setShowMoreWord(AShowMoreWord);
								ARows.setShowLessWord(AShowLessWord);
							} catch (Exception Ex) {
							} finally {
								ARec.moveToNext();
		
							}
						}
					}
					if (ARec != null) ARec.close();
					// Both the cursor and the database handle are closed before the results are
					// handed back.
					AConn.SQLLiteDB().close();
		
					int ACount = ItemRecords.size();
					filterResults.values = ItemRecords;
					filterResults.count = ACount;
				}
				return filterResults;
			}
			catch (Exception ex){
				// On any exception the filter returns null results, and publishResults then only
				// refreshes the current list.
				System.out.print(ex.getMessage());
				return null;
			}
		}

		@Override
		public void publishResults(CharSequence contraint, FilterResults results) {
			// ItemRecords is replaced here, on the UI thread, with the rows found by filtering.
			if (results != null && results.values != null)
				aLocationListView.ItemRecords = (List<ItemRecord>) results.values;
			// Runs even when no list was replaced, so the view redraws in every case.
			aLocationListView.notifyDataSetChanged();
		}
	}
}
