/*
 * Backs a list of vending machine items where each row shows code, description, column, unit and
 * price, and lets the user set a quantity by typing, tapping plus or minus, or long-pressing to
 * key in a value. Every quantity change is written into the bound record and mirrored into
 * QtyRecords, a separate list of touched records that callers read through getQtyRecords. Row
 * views are recycled through ItemSelectorHolder, whose tag is reset to the record being shown on
 * every bind, so the shared click, long-click and text listeners act on that record.
 * SuggestionsFilter replaces the list by rerunning a SQLite query for the account in AccNo and
 * swapping the result in on the UI thread.
 */
package com.cytato.freely.i_invoice.DAL.VandingMachine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.Item.ItemSelectorHolder;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;
import com.cytato.freely.i_invoice.R;

import java.util.ArrayList;
import java.util.List;

public class VandingMachineAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener, Filterable {
    /**
     * The list currently displayed. publishResults replaces it wholesale, so the list passed to
     * the constructor is used only until the first filter result arrives.
     */
    List<VandingMachineRecord> VandingMachineRecords;
    public Filter filter;
    Context AContext;
    /**
     * SuggestionsFilter extends this query prefix with an AND clause. It must be non-null before
     * filtering, because its length is read directly: a null makes performFiltering catch the
     * exception and return null, and the list stays as it was.
     */
    public String SQLStatement=null;
    public String Query = null;
    /**
     * Account number bound as the first query parameter on every filter run, so set it through
     * setAccNo before calling filter().
     */
    private String AccNo = "";

    public String getAccNo() {
        return AccNo;
    }

    public void setAccNo(String accNo) {
        AccNo = accNo;
    }

    /**
     * Records whose quantity has been changed. A record is added only when no existing entry
     * matches it; otherwise the matching entry's quantity is overwritten.
     */
    List<VandingMachineRecord> QtyRecords;

    public VandingMachineAdapter(Context context, List<VandingMachineRecord> ARows) {
        this.AContext = context;
        VandingMachineRecords = ARows;
        QtyRecords = new ArrayList<VandingMachineRecord>();
        filter = new SuggestionsFilter(this);
    }
    /**
     * Returns the live list, not a copy, so callers see later quantity changes and can clear it.
     */
    public List<VandingMachineRecord> getQtyRecords() {
        return QtyRecords;
    }

    public List<VandingMachineRecord> getItemRecords() {
        return VandingMachineRecords;
    }

    @Override
    public int getCount() {
        return VandingMachineRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return VandingMachineRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View CurrentView, ViewGroup parent) {
        try {
            final VandingMachineRecord AVandingMachineRecord = VandingMachineRecords.get(position);
            if (AVandingMachineRecord == null) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ItemSelectorHolder AHolder;
            // NewView is captured before CurrentView is replaced, because the text watcher below
            // must be attached only once per inflated view; a recycled view keeps the watcher it
            // already has.
            final boolean NewView = CurrentView == null;
            if (CurrentView == null) {

                CurrentView = inflater.inflate(R.layout.vandingmanchineitemselector, null);
                AHolder = new ItemSelectorHolder();
                AHolder.ID = AVandingMachineRecord.get_ID();
                AHolder.ItemCode = (TextView) CurrentView.findViewById(R.id.txtItemCode);
                AHolder.UnitPrice = (TextView) CurrentView.findViewById(R.id.txtUnitPrice);
                AHolder.ItemColumn = (TextView) CurrentView.findViewById(R.id.txtItemColumn);
                AHolder.Description = (TextView) CurrentView.findViewById(R.id.txtDesc);
                AHolder.UOM = (TextView) CurrentView.findViewById(R.id.txtUOM);
                AHolder.Qty = (EditText) CurrentView.findViewById(R.id.txtQty);
                AHolder.btnPlus = (ImageView) CurrentView.findViewById(R.id.btnPlus);
                AHolder.btnMinus = (ImageView) CurrentView.findViewById(R.id.btnMinus);

                // The adapter itself handles clicks and long clicks for both buttons. Each button
                // is tagged with the holder, so the handlers can reach the row's record and views
                // from the clicked view alone.
                AHolder.btnPlus.setOnClickListener(this);
                AHolder.btnPlus.setOnLongClickListener(this);

                AHolder.btnMinus.setOnClickListener(this);
                AHolder.btnMinus.setOnLongClickListener(this);

                AHolder.setTag(AVandingMachineRecord);
                AHolder.btnPlus.setTag(AHolder);
                AHolder.btnMinus.setTag(AHolder);

                AHolder.CurrentView = CurrentView;
                CurrentView.setTag(AHolder);
            } else {

                // For a recycled view, the holder is reused and retagged with the new record. This
                // must happen before the setText calls below: on a recycled view the attached
                // watcher fires on setText and writes into whatever record the holder carries.
                AHolder = (ItemSelectorHolder) CurrentView.getTag();
                AHolder.ID = AVandingMachineRecord.get_ID();
                AHolder.setTag(AVandingMachineRecord);
            }
            AHolder.ItemCode.setText(AVandingMachineRecord.getItemCode());
            AHolder.Description.setText(AVandingMachineRecord.getDescription());
            // The column is shown with a trailing dot, so column 3 is displayed as "3.".
            AHolder.ItemColumn.setText(String.format("%s.",AVandingMachineRecord.getItemColumn()));
            AHolder.UOM.setText(AVandingMachineRecord.getUOM());
                // Zero shows as an empty field, and empty text makes the watcher return early, so
                // rebinding a zero record does not add it to QtyRecords. A nonzero value such as
                // 2.0 is written as "2.00", which the watcher parses back and, on a recycled view,
                // records in QtyRecords.
                if (AVandingMachineRecord.getQty() == 0) {
                    AHolder.Qty.setText("");
                } else {
                    AHolder.Qty.setText(String.format("%.2f", AVandingMachineRecord.getQty()));
                }


            AHolder.UnitPrice.setText(String.format("%.2f", AVandingMachineRecord.getPrice()));
            CurrentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((VandingMachineRecord) AHolder.getTag()).getQty().doubleValue();
                }
            });



            // The watcher reads the record from the holder's tag at the moment the text changes,
            // not from the record captured at bind time. That keeps it working after the view is
            // recycled for another position.
            if (NewView) AHolder.Qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        VandingMachineRecord ARows = (VandingMachineRecord)AHolder.getTag();
                        if (ARows!=null) {
                            if (s.toString().length() == 0)
                                return;
                            Double AQty = Convertion.StrToDbl(s.toString());
                            // A negative typed value is not stored in the record. The record is
                            // still looked up in QtyRecords, though, and added with its current
                            // quantity if absent.
                            if (AQty >= 0) {
                                ARows.setQty(AQty);
                            }
                            if (QtyRecords!=null){
                                boolean Found = false;
                                for (int i = 0; i <= QtyRecords.size() - 1; i++) {
                                    String AItemCode = QtyRecords.get(i).getItemCode();
                                    String AUOM = QtyRecords.get(i).getUOM();
                                    String AColumn = String.valueOf(QtyRecords.get(i).getItemColumn());
                                    String ACurCol = String.valueOf(ARows.getItemColumn());
                                    // Here an entry matches only when item code, UOM and item
                                    // column all agree.
                                    if (AItemCode.equals(ARows.getItemCode()) && AUOM.equals(ARows.getUOM())
                                            && AColumn.equals(ACurCol)){
                                        QtyRecords.get(i).setQty(ARows.getQty());
                                        Found = true;
                                        break;
                                    }
                                }
                                if (!Found) {
                                    QtyRecords.add(ARows);
                                }

                            }

                        }

                    } catch (Exception e) {

                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The background has three states keyed on the sign of the quantity: positive,
            // negative and zero each get their own colour.
            if (AVandingMachineRecord.getQty()>0) {
                AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
            } else if (AVandingMachineRecord.getQty()<0){
                AHolder.CurrentView.setBackgroundColor(Color.parseColor("#FF80AB"));
            }else{
                AHolder.CurrentView.setBackgroundColor(Color.parseColor("#cfd8dc"));
            }
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
        return CurrentView;
    }

    /**
     * Plus and minus step the bound record's quantity by exactly 1, so it can go below zero; for
     * example, 0.00 after one minus tap becomes -1.00. The record is then mirrored into QtyRecords
     * and its text is refreshed.
     */
    @Override
    public void onClick(View v) {
        final ItemSelectorHolder AHolder = (ItemSelectorHolder) v.getTag();
        final VandingMachineRecord AVandingMachineRecord = (VandingMachineRecord)AHolder.getTag();
        if (v.getId()== R.id.btnPlus){
            AVandingMachineRecord.setQty(AVandingMachineRecord.getQty() + 1);
            boolean Found = false;
            for (int i = 0; i <= QtyRecords.size() - 1; i++) {

                String AItemCode = QtyRecords.get(i).getItemCode();
                String AUOM = QtyRecords.get(i).getUOM();
                int itemColumn = QtyRecords.get(i).getItemColumn();
                int curcol = AVandingMachineRecord.getItemColumn();
                // Unlike the text watcher, the button handlers match QtyRecords entries on item
                // column alone, so another item in the same column counts as a match.
                if (itemColumn==curcol) {
                    QtyRecords.get(i).setQty(AVandingMachineRecord.getQty());
                    Found = true;
                    break;
                }
            }

            if (!Found) {
                QtyRecords.add(AVandingMachineRecord);
            }
        }else if (v.getId()==R.id.btnMinus){
            AVandingMachineRecord.setQty(AVandingMachineRecord.getQty() - 1);
            boolean Found = false;
            for (int i = 0; i <= QtyRecords.size() - 1; i++) {

                String AItemCode = QtyRecords.get(i).getItemCode();
                String AUOM = QtyRecords.get(i).getUOM();
                int itemColumn = QtyRecords.get(i).getItemColumn();
                int curcol = AVandingMachineRecord.getItemColumn();
                if (itemColumn==curcol) {
                    QtyRecords.get(i).setQty(AVandingMachineRecord.getQty());
                    Found = true;
                    break;
                }
            }

            if (!Found) {
                QtyRecords.add(AVandingMachineRecord);
            }


        }
        // Setting the text fires the row's watcher, which stores the value again and runs its own
        // code, UOM and column match against QtyRecords. For a negative quantity the watcher skips
        // setQty but still does that lookup.
        AHolder.Qty.setText(String.format("%.2f", AVandingMachineRecord.getQty()));
        // Only two background states are set here: positive, or anything else including negative.
        if (AVandingMachineRecord.getQty()>0) {
            AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
        } else {
            AHolder.CurrentView.setBackgroundColor(Color.parseColor("#cfd8dc"));
        }



    }

    /**
     * A long press opens a dialog to key in a quantity. On plus, the entered number becomes the
     * quantity; on minus, its negation is stored, so entering 5 after a minus long press stores
     * -5.00.
     */
    @Override
    public boolean onLongClick(View v) {
        final ItemSelectorHolder AHolder = (ItemSelectorHolder) v.getTag();
        final VandingMachineRecord ARows = (VandingMachineRecord)AHolder.getTag();
        if (v.getId()== R.id.btnPlus){
            AlertDialog.Builder builder = new AlertDialog.Builder(AContext);
            builder.setTitle("Key In Qty");

            final EditText input = new EditText(AContext);

            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setRawInputType(Configuration.KEYBOARD_12KEY);
            builder.setView(input);

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Double Qty = ARows.getQty();
                    // Replaces the quantity rather than adding to it. Entries here match on item
                    // code, UOM and item column.
                    ARows.setQty(Convertion.StrToDbl(input.getText().toString()));
                    AHolder.Qty.setText(String.format("%.2f", ARows.getQty()));

                    boolean Found = false;
                    for (int i = 0; i <= QtyRecords.size() - 1; i++) {
                        String AItemCode = QtyRecords.get(i).getItemCode();
                        String AUOM = QtyRecords.get(i).getUOM();
                        if (AItemCode.equals(ARows.getItemCode())
                                && AUOM.equals(ARows.getUOM())
                                && String.valueOf(QtyRecords.get(i).getItemColumn()).equals(String.valueOf(ARows.getItemColumn()))) {
                            QtyRecords.get(i).setQty(ARows.getQty());
                            Found = true;
                            break;
                        }
                    }
                    if (!Found) {
                        QtyRecords.add(ARows);
                    }

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            // show() returns at once. The Ok handler runs later, after the user confirms, and
            // Cancel changes nothing.
            builder.show();
        }else if (v.getId()== R.id.btnMinus){
            AlertDialog.Builder builder = new AlertDialog.Builder(AContext);
            builder.setTitle("Key In Qty");

            final EditText input = new EditText(AContext);

            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setRawInputType(Configuration.KEYBOARD_12KEY);
            builder.setView(input);

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Double Qty = ARows.getQty();
                    // The typed value is negated before storing, so 5 becomes -5.00.
                    ARows.setQty(Convertion.StrToDbl(input.getText().toString()) * -1);
                    AHolder.Qty.setText(String.format("%.2f", ARows.getQty()));

                    boolean Found = false;
                    for (int i = 0; i <= QtyRecords.size() - 1; i++) {
                        String AItemCode = QtyRecords.get(i).getItemCode();
                        String AUOM = QtyRecords.get(i).getUOM();
                        // Same match rule as the plus dialog: item code, UOM and item column must
                        // all agree.
                        if (AItemCode.equals(ARows.getItemCode())
                                && AUOM.equals(ARows.getUOM())
                                && String.valueOf(QtyRecords.get(i).getItemColumn()).equals(String.valueOf(ARows.getItemColumn()))) {
                            QtyRecords.get(i).setQty(ARows.getQty());
                            Found = true;
                            break;
                        }
                    }
                    if (!Found) {
                        QtyRecords.add(ARows);
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.show();
        }
        // These lines run right after show(), before the user answers, so they redraw the quantity
        // the record had before the dialog. The Ok handler later sets the text but not the
        // background.
        AHolder.Qty.setText(String.format("%.2f", ARows.getQty()));
        if(ARows.getQty()>0) {
            AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
        } else {
            AHolder.CurrentView.setBackgroundColor(Color.parseColor("#cfd8dc"));
        }
        // Returning true consumes the long press, so the button's click handler does not also
        // run on release.
        return true;
    }
    /**
     * Returns the single SuggestionsFilter created in the constructor, so repeated filter calls
     * share it.
     */
    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * As an inner class it reads the adapter's SQLStatement, AccNo and AContext directly; the
     * adapter reference it is given is used only to notify the list.
     */
    class SuggestionsFilter extends Filter {
        VandingMachineAdapter aLocationListView;

        public SuggestionsFilter(VandingMachineAdapter locationListView) {
            aLocationListView = locationListView;
        }

        /**
         * Runs on a filter worker thread. It opens its own DBConn, runs the query, builds fresh
         * records from each cursor row, and closes the cursor and database. A null constraint
         * yields results whose values are null, which publishResults ignores.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            try {
                FilterResults results = new FilterResults();

                if (constraint != null) {
                    String Filter = constraint.toString();
                    List<VandingMachineRecord> Filtered = new ArrayList<VandingMachineRecord>();
                    // With a non-empty SQLStatement, the text is applied as a LIKE match on code,
                    // description or column, sorted by column. That prefix must already hold a
                    // WHERE condition ending in a space, with exactly one placeholder, for AccNo.
                    // With an empty prefix, the search text is ignored and every row for the
                    // account is loaded.
                    String SQLStr = SQLStatement.length() > 0?
                            SQLStatement + "AND (ItemCode Like (?)  or Description Like (?) or ItemColumn Like (?) ) order By ItemColumn" :
                            "Select * From Freely_VandingMachine WHERE AccNo=? ";
                    // The search text is bound as a parameter instead of being concatenated into the SQL
                    String Pattern = "%" + Filter + "%";
                    // For example, typing ab gives the pattern %ab%, which is bound three times
                    // after AccNo.
                    String[] Args = SQLStatement.length() > 0 ?
                            new String[] { AccNo, Pattern, Pattern, Pattern } :
                            new String[] { AccNo };
                    DBConn ADBConn = new DBConn(AContext, true);
                    SQLiteDatabase ASQLDB = ADBConn.SQLLiteDB();
                    Cursor cursor = ASQLDB.rawQuery(SQLStr, Args);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // moveToNext sits in finally, so a row that fails to build a record is
                        // skipped without stalling the cursor.
                        for (int i = 0, count = cursor.getCount() - 1; i <= count; i++) {
                            try{
                                VandingMachineRecord ARows = new VandingMachineRecord(cursor);
                                Filtered.add(ARows);
                            }catch (Exception e){

                            }finally {
                                cursor.moveToNext();
                            }
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    ASQLDB.close();
                    int sizeList = Filtered.size();
                    results.values = Filtered;
                    results.count = sizeList;
                }
                return results;
            }catch (Exception e){
                System.out.print(e.getMessage());
                return null;
            }

        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The list is swapped in here, on the UI thread. Empty results leave the current list.
            if (results != null && results.values != null) {
                // Records from a previous run leave the display but stay in QtyRecords. The new
                // records are distinct objects loaded with quantities from the database, which is
                // why the handlers match QtyRecords entries by key rather than by identity.
                VandingMachineRecords = (List<VandingMachineRecord>) results.values;
            }
            // Called even when the results are null, so the list redraws with its current data.
            aLocationListView.notifyDataSetChanged();
        }
    }


}
