/*
 * Serves as a base activity for document forms, plus listeners that copy widget edits into a bound
 * DataRow. onCreate first reads the document type, mode, number and id from the launching intent,
 * then calls the InitComponent hook that subclasses override to build their views. Each listener
 * reads an IngeniousBindingData tag from its bound view. It uses the tag's data source only when
 * that object's class is exactly DataRow, and skips rows that are Deleted or Detached. It then
 * finds the column whose name matches the tag's data member, ignoring case, and writes a converted
 * value into it. GetRecordPosition separately searches an IFreelyData array for a column value.
 */
package com.cytato.freely.i_invoice.FreelyClass.Forms;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CalendarView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.view.Menu;
import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.DashBoardActivity;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.Interface.IFreelyData;
import com.cytato.freely.i_invoice.FreelyControl.TextView.CelenderTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IngeniousBaseForm extends DashBoardActivity
{
    /**
     * Stays None until GetValueFromIntent reads the "DocMode" extra.
     */
    private Enumeration.DocumentMode _DocMode = Enumeration.DocumentMode.None;
    /**
     * Holds the "ID" intent extra; -1 means no id was passed.
     */
    private int _id = -1;
    private String _DocType = "";
    /**
     * Written only by setDocumentNo(Object) and read only through Document().
     */
    private Object _Document = null;
    private Context _Context = null;
    private String _CreateBy = "Jordan Avery 2015";
    private String _DocumentNo = "";

    public Enumeration.DocumentMode DocMode() {
        return _DocMode;
    }

    public void setDocMode(Enumeration.DocumentMode value) {
        _DocMode = value;
    }

    public int ID() {
        return _id;
    }

    public void setID(int value)
    {
        _id = value;
    }

    public String DocType()
    {
        return _DocType;
    }

    public void setDocType(String value) {
        _DocType = value;
    }

    public String DocumentNo() {
        return _DocumentNo;
    }

    public void setDocumentNo(String value) {
        _DocumentNo = value;
    }

    public Object Document(){
        return _Document;
    }

    /**
     * Despite its name, this overload stores the value in the document field that Document()
     * returns, not in the document number. A String argument resolves to setDocumentNo(String)
     * instead, because that overload is more specific.
     */
    public void setDocumentNo(Object value) {
        _Document = value;
    }

    public String CreatedBy()
    {
        return _CreateBy;
    }

    public Context Context() {
        return _Context;
    }

    /**
     * Returns the index of the first element whose master row holds FilterValue in the column
     * named FilterColumn. It returns -1 for an empty array, an empty column name, no match, or any
     * exception thrown while reading a row.
     */
    public int GetRecordPosition(IFreelyData[] freelyData, String FilterColumn, String FilterValue)
    {
        int i, MaxIndex;
        String value;
        try
        {
            if (freelyData.length == 0)
                return -1;
            if (FilterColumn.length() == 0)
                return -1;

            MaxIndex = freelyData.length-1;
            for(i=0;i<=MaxIndex;i++)
            {
                // The column index is looked up by name on each row, so rows need not share a
                // column order. A null cell value makes toString throw, and the catch then returns
                // -1 for the whole search.
                value = freelyData[i].getMasterRow().getColumns().get(freelyData[i].getMasterRow().getColumnIndex(FilterColumn)).getValue().toString();
                // Stored text "NULL", in any letter case, counts as empty. For example, values
                // "A", "null", "B" searched with FilterValue "" return 1.
                if (value.toUpperCase().equals("NULL"))
                    value = "";

                // Apart from the NULL rule the match is exact and case-sensitive, and the earliest
                // match wins.
                if (value.equals(FilterValue))
                    return i;
            }
            return -1;
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        return -1;
    }

    @Override
    public void onBackPressed()
    {
        // When the activity runs inside a parent such as a tab host, the back press goes to the
        // parent so the container handles it.
        if (getParent() != null){
            getParent().onBackPressed();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Fills the document fields from the launching intent's extras. getStringExtra returns null
     * for a missing key, so DocType and DocNo may become null rather than "". An exception is
     * swallowed, and any field not yet reached keeps its previous value.
     */
    public void GetValueFromIntent()
    {
        try
        {
            _DocType = getIntent().getStringExtra("DocType");
            // The "DocMode" extra is an ordinal into DocumentMode.values(). With the extra
            // missing, the default 0 selects the first constant. An out-of-range ordinal throws,
            // so DocNo and ID are left unread.
            _DocMode = Enumeration.DocumentMode.values()[getIntent().getIntExtra("DocMode",0)];
            _DocumentNo = getIntent().getStringExtra("DocNo");
            _id = getIntent().getIntExtra("ID",-1);
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the intent first lets InitComponent see the document mode, type, number and id.
        GetValueFromIntent();
        InitComponent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void BindingData(Object _sender,int evt)
    {
        try
        {

        }
        catch (Exception ex)
        {
            System.out.print(ex.getMessage());
        }
    }

    /**
     * Empty hook for subclasses to fill their views from data.
     */
    protected void DataBinding() {

    }

    /**
     * Empty hook that subclasses override to build their views; onCreate calls it once per
     * creation.
     */
    public void InitComponent() {

    }

    //Binding Event Listener
    public class IngeniousBindingDateWatcher implements CalendarView.OnDateChangeListener
    {
        public Object sender;

        /**
         * The sender must be a View, because onSelectedDayChange casts it to read the binding tag.
         */
        public IngeniousBindingDateWatcher(Object _sender)
        {
            sender = _sender;
        }

        /**
         * Writes the selected date (the year/month/day arguments, not view.getDate()) as
         * "yyyy/MM/dd" into the row column whose name matches the tag's data member, ignoring
         * case. Rows that are Deleted or Detached are left untouched.
         */
        @Override
        public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
            if (view == null)
                return;

            try
            {
                // getInstance starts from the current moment, so set() changes only the date
                // fields. CalendarView passes a zero-based month, and Calendar expects the same,
                // so month 0 formats as "01".
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, dayOfMonth);
                Date date = cal.getTime();
                DataRow dr = null;
                IngeniousBindingData tag = (IngeniousBindingData) ((View)sender).getTag();
                if (tag == null)
                    return;

                // The comparison uses the exact class, so a subclass of DataRow is treated as
                // having no row, and nothing is written.
                if (tag.getDataSource().getClass() == DataRow.class)
                    dr = (DataRow)tag.getDataSource();

                if (dr == null)
                    return;
                if (dr.DataRowState() == Enumeration.DataRowState.Deleted)
                    return;
                if (dr.DataRowState() == Enumeration.DataRowState.Detached)
                    return;

                String dataMember = tag.getDataMember();
                String valueMember = tag.getValueMember();
                boolean FoundRecord = false;

                int idx;
                // On a match idx keeps the column's position. Without a match it ends at size,
                // which is why FoundRecord guards the write.
                for(idx=0;idx<=dr.getColumns().size()-1;idx++)
                {
                    if  (dr.getColumns().get(idx).getColumnName().toUpperCase().equals(dataMember.toUpperCase()))
                    {
                        FoundRecord = true;
                        break;
                    }
                }

                if (FoundRecord)
                {
                    SimpleDateFormat sdfEng = new SimpleDateFormat("yyyy/MM/dd");
                    String dt = sdfEng.format(date);

                    // The cell is written only when it is null or its text differs from the new
                    // date, so reselecting the same day leaves it untouched.
                    if (dr.getColumns().get(idx).getValue() == null)
                    {dr.getColumns().get(idx).setValue(sdfEng.format(date)); return;}
                    if (!dr.getColumns().get(idx).getValue().toString().equals(dt.toString()))
                    {dr.getColumns().get(idx).setValue(sdfEng.format(date)); return;}
                }
            }
            catch (Exception err)
            {
                System.out.print(err.getMessage());
            }
        }
    }

    /**
     * Stores a checkbox state as "T" or "F" in the bound column. It reads the tag from the button
     * itself rather than from a stored sender.
     */
    public class IngeniousBindingDataCheckBoxWatcher implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked)
        {
            if (buttonView.getTag() == null)
                return;

            IngeniousBindingData tag = (IngeniousBindingData) buttonView.getTag();
            DataRow dr = null;

            if (tag == null)
                return;

            if (tag.getDataSource().getClass() == DataRow.class)
                dr = (DataRow)tag.getDataSource();
            if (dr == null)
                return;
            if (dr.DataRowState() == Enumeration.DataRowState.Deleted)
                return;
            if (dr.DataRowState() == Enumeration.DataRowState.Detached)
                return;

            String dataMember = tag.getDataMember();
            String valueMember = tag.getValueMember();
            boolean FoundRecord = false;
            String value;
            if (isChecked)
                value = "T";
            else
                value = "F";

            try
            {
                int idx;
                for(idx=0;idx<=dr.getColumns().size()-1;idx++)
                {
                    if  (dr.getColumns().get(idx).getColumnName().toUpperCase().equals(dataMember.toUpperCase()))
                    {
                        FoundRecord = true;
                        break;
                    }
                }

                if (FoundRecord)
                {
                    // Only String, float/double and Date columns are handled; a column of any
                    // other type is left unchanged.
                    if (dr.getColumns().get(idx).getDataType() == String.class)
                    {
                        if (dr.getColumns().get(idx).getValue() == null)
                        {dr.getColumns().get(idx).setValue(value.toString()); return;}

                        if (!dr.getColumns().get(idx).getValue().toString().equals(value.toString()))
                        {dr.getColumns().get(idx).setValue(value.toString()); return;}
                    }
                    else if ((dr.getColumns().get(idx).getDataType() == Float.class) || (dr.getColumns().get(idx).getDataType() == float.class) || (dr.getColumns().get(idx).getDataType() == Double.class) || (dr.getColumns().get(idx).getDataType() == double.class))
                    {
                        if (dr.getColumns().get(idx).getValue() == null)
                        {dr.getColumns().get(idx).setValue(value); return;}
                        if (!dr.getColumns().get(idx).getValue().equals(value))
                        {dr.getColumns().get(idx).setValue(value); return;}
                    }
                    else if (dr.getColumns().get(idx).getDataType() == Date.class)
                    {
                        if (dr.getColumns().get(idx).getValue() == null)
                        {dr.getColumns().get(idx).setValue(value); return;}
                        if (!dr.getColumns().get(idx).getValue().toString().equals(value.toString()))
                        {dr.getColumns().get(idx).setValue(value); return;}
                    }
                }
            }
            catch (Exception err)
            {
                System.out.print(err.getMessage());
            }
        }
    }

    /**
     * Copies edited text into the bound column, converted by the column's data type. Only
     * afterTextChanged does any work.
     */
    public class IngeniousBindingDataTextWatcher implements TextWatcher
    {
        public Object sender;

        /**
         * The sender must be a View carrying the binding tag; its exact class decides whether the
         * text is used.
         */
        public IngeniousBindingDataTextWatcher(Object _sender)
        {
            sender = _sender;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text is written to any bound column. Empty text is handled in the else
            // branch, which writes only to the Discount and Footer1Param columns.
            if (s.length() > 0)
            {
                IngeniousBindingData tag = (IngeniousBindingData) ((View)sender).getTag();
                DataRow dr = null;
                if (tag.getDataSource().getClass() == DataRow.class)
                    dr = (DataRow)tag.getDataSource();

                if (dr == null)
                    return;
                if (dr.DataRowState() == Enumeration.DataRowState.Deleted)
                    return;
                if (dr.DataRowState() == Enumeration.DataRowState.Detached)
                    return;

                String dataMember = tag.getDataMember();
                String valueMember = tag.getValueMember();
                boolean FoundRecord = false;

                try
                {
                    // Only text inputs supply the text; other senders bind an empty (null) value
                    if (!((sender.getClass() == EditText.class) || (sender.getClass() == AutoCompleteTextView.class) || (sender.getClass() == CelenderTextView.class)))
                        s = null;

                    int idx;
                    for(idx=0;idx<=dr.getColumns().size()-1;idx++)
                    {
                        if  (dr.getColumns().get(idx).getColumnName().toUpperCase().equals(dataMember.toUpperCase()))
                        {
                            FoundRecord = true;
                            break;
                        }
                    }

                    if (FoundRecord)
                    {
                        if (dr.getColumns().get(idx).getDataType() == String.class)
                        {
                            // String and Date columns take the text unchanged, and only when the
                            // cell is null or holds different text.
                            if (dr.getColumns().get(idx).getValue() == null)
                            {dr.getColumns().get(idx).setValue(s.toString()); return;}

                            if (!dr.getColumns().get(idx).getValue().toString().equals(s.toString()))
                            {dr.getColumns().get(idx).setValue(s.toString()); return;}
                        }
                        else if ((dr.getColumns().get(idx).getDataType() == Integer.class) || (dr.getColumns().get(idx).getDataType() == int.class))
                        {
                            // Empty strings count as "0". For example, cleared text stores 0 when
                            // the cell already has a value. The typed text is parsed before the
                            // current cell value, so a non-numeric current value does not stop
                            // it. Unparsable input such as "12a" leaves the value at
                            // 0.
                            Integer value = 0;
                            try {
                                String s1 = dr.getColumns().get(idx).getValue().toString();
                                String s2 = s.toString();
                                if (s1.length() == 0)
                                    s1 = "0";
                                if (s2.length() == 0)
                                    s2 = "0";

                                value = Integer.parseInt(s2);

                                Integer d1 = Integer.parseInt(s1);
                            }catch (Exception ex)
                            {
                                System.out.print(ex.getMessage());
                            }

                            // A null cell receives the typed text rather than the parsed number.
                            // A non-null cell receives the parsed Integer.
                            if (dr.getColumns().get(idx).getValue() == null)
                            {dr.getColumns().get(idx).setValue(s.toString()); return;}
                            else
                            {dr.getColumns().get(idx).setValue(value); return;}
                        }
                        else if ((dr.getColumns().get(idx).getDataType() == Float.class) || (dr.getColumns().get(idx).getDataType() == float.class) || (dr.getColumns().get(idx).getDataType() == Double.class) || (dr.getColumns().get(idx).getDataType() == double.class))
                        {
                            // The stored and typed values are both rounded to four decimals. Here
                            // the current cell value is parsed before the typed text, so a
                            // non-numeric current value skips the typed parse and stores 0.0.
                            Double value = 0D;
                            try {
                                String s1 = dr.getColumns().get(idx).getValue().toString();
                                String s2 = s.toString();

                                if (s1.length() == 0)
                                    s1 = "0";
                                if (s2.length() == 0)
                                    s2 = "0";

                                // Formatting with Locale.US keeps "." as the decimal separator, so
                                // Double.parseDouble can read the text back on any device locale.
                                // For example, typed "3.14159" becomes "3.1416" and is stored as
                                // 3.1416.
                                Double d1 = Double.parseDouble(String.format(Locale.US, "%.4f", Double.parseDouble(s1)));

                                value = Double.parseDouble(String.format(Locale.US, "%.4f", Double.parseDouble(s2)));
                            }catch (Exception ex)
                            {
                                System.out.print(ex.getMessage());
                            }

                            // A null cell receives the raw text, not the rounded Double.
                            if (dr.getColumns().get(idx).getValue() == null)
                            {dr.getColumns().get(idx).setValue(s.toString()); return;}
                            else
                            {dr.getColumns().get(idx).setValue(value); return;}
                        }
                        else if (dr.getColumns().get(idx).getDataType() == Date.class)
                        {
                            // Date columns receive the typed text as-is, without any date parsing.
                            if (dr.getColumns().get(idx).getValue() == null)
                            {dr.getColumns().get(idx).setValue(s.toString()); return;}
                            if (!dr.getColumns().get(idx).getValue().toString().equals(s.toString()))
                            {dr.getColumns().get(idx).setValue(s.toString()); return;}
                        }
                    }

                }
                catch (Exception err)
                {
                    System.out.print(err.getMessage());
                }
            }
            else {
                // Clearing a field reaches this branch. Columns other than Discount and
                // Footer1Param keep their previous value.
                IngeniousBindingData tag = (IngeniousBindingData) ((View) sender).getTag();
                DataRow dr = null;
                if (tag.getDataSource().getClass() == DataRow.class)
                    dr = (DataRow) tag.getDataSource();

                if (dr == null)
                    return;
                if (dr.DataRowState() == Enumeration.DataRowState.Deleted)
                    return;
                if (dr.DataRowState() == Enumeration.DataRowState.Detached)
                    return;

                String dataMember = tag.getDataMember();
                String valueMember = tag.getValueMember();
                boolean FoundRecord = false;

                // Matching ignores case, so a data member "discount" also qualifies.
                if ((dataMember.toUpperCase().equals("Discount".toUpperCase()))||(dataMember.toUpperCase().equals("Footer1Param".toUpperCase())))
                {
                    try {
                        // Only text inputs supply the text; other senders bind an empty (null) value
                        if (!((sender.getClass() == EditText.class) || (sender.getClass() == AutoCompleteTextView.class) || (sender.getClass() == CelenderTextView.class)))
                            s = null;

                        int idx;
                        for (idx = 0; idx <= dr.getColumns().size() - 1; idx++) {
                            if (dr.getColumns().get(idx).getColumnName().toUpperCase().equals(dataMember.toUpperCase())) {
                                FoundRecord = true;
                                break;
                            }
                        }

                        if (FoundRecord) {
                            if (dr.getColumns().get(idx).getDataType() == String.class) {
                                if (dr.getColumns().get(idx).getValue() == null) {
                                    dr.getColumns().get(idx).setValue(s.toString());
                                    return;
                                }

                                if (!dr.getColumns().get(idx).getValue().toString().equals(s.toString())) {
                                    dr.getColumns().get(idx).setValue(s.toString());
                                    return;
                                }
                            } else if ((dr.getColumns().get(idx).getDataType() == Integer.class) || (dr.getColumns().get(idx).getDataType() == int.class)) {
                                Integer value = 0;
                                try {
                                    // s is empty here, so s2 always becomes "0". Since the current
                                    // value is parsed first, a non-numeric current value still
                                    // leaves value at 0. For example, clearing a Discount integer
                                    // cell that holds 15 stores 0.
                                    String s1 = dr.getColumns().get(idx).getValue().toString();
                                    String s2 = s.toString();
                                    if (s1.length() == 0)
                                        s1 = "0";
                                    if (s2.length() == 0)
                                        s2 = "0";

                                    Integer d1 = Integer.parseInt(s1);

                                    value = Integer.parseInt(s2);
                                } catch (Exception ex) {
                                    System.out.print(ex.getMessage());
                                }

                                if (dr.getColumns().get(idx).getValue() == null) {
                                    dr.getColumns().get(idx).setValue(s.toString());
                                    return;
                                } else {
                                    dr.getColumns().get(idx).setValue(value);
                                    return;
                                }
                            } else if ((dr.getColumns().get(idx).getDataType() == Float.class) || (dr.getColumns().get(idx).getDataType() == float.class) || (dr.getColumns().get(idx).getDataType() == Double.class) || (dr.getColumns().get(idx).getDataType() == double.class)) {
                                Double value = 0D;
                                try {
                                    String s1 = dr.getColumns().get(idx).getValue().toString();
                                    String s2 = s.toString();

                                    if (s1.length() == 0)
                                        s1 = "0";
                                    if (s2.length() == 0)
                                        s2 = "0";

                                    Double d1 = Double.parseDouble(String.format(Locale.US, "%.4f", Double.parseDouble(s1)));

                                    value = Double.parseDouble(String.format(Locale.US, "%.4f", Double.parseDouble(s2)));
                                } catch (Exception ex) {
                                    System.out.print(ex.getMessage());
                                }

                                // A null cell gets the empty text, while a non-null floating cell
                                // gets 0.0.
                                if (dr.getColumns().get(idx).getValue() == null) {
                                    dr.getColumns().get(idx).setValue(s.toString());
                                    return;
                                } else {
                                    dr.getColumns().get(idx).setValue(value);
                                    return;
                                }
                            } else if (dr.getColumns().get(idx).getDataType() == Date.class) {
                                if (dr.getColumns().get(idx).getValue() == null) {
                                    dr.getColumns().get(idx).setValue(s.toString());
                                    return;
                                }
                                if (!dr.getColumns().get(idx).getValue().toString().equals(s.toString())) {
                                    dr.getColumns().get(idx).setValue(s.toString());
                                    return;
                                }
                            }
                        }

                    } catch (Exception err) {
                        System.out.print(err.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Writes the chosen spinner item's value into the bound row. Only String-typed target columns
     * are written.
     */
    public class IngeniousBindingLookup implements AdapterView.OnItemSelectedListener
    {
        public Object sender;

        /**
         * The sender must be a View with a binding tag. Only a sender whose class is exactly
         * Spinner yields a selected value.
         */
        public IngeniousBindingLookup(Object _sender)
        {
            sender = _sender;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try
            {
                IngeniousBindingData tag = (IngeniousBindingData) ((View)sender).getTag();
                DataRow dr = null;
                if (tag == null)
                    return;

                if (tag.getDataSource().getClass() == DataRow.class)
                    dr = (DataRow)tag.getDataSource();

                if (dr == null)
                    return;
                if (dr.DataRowState() == Enumeration.DataRowState.Deleted)
                    return;
                if (dr.DataRowState() == Enumeration.DataRowState.Detached)
                    return;

                String dataMember = tag.getDataMember();
                String valueMember = tag.getValueMember();

                String selectedValue = null;

                if (sender.getClass() == Spinner.class) {
                    // -1 is the adapter's invalid position, meaning nothing is selected, so the
                    // row is left unchanged.
                    if (position == -1) return;

                    Object item = ((Spinner) sender).getItemAtPosition(position);
                    // Each spinner item must implement IFreelyData. The tag's value member names
                    // the column in the item's master row to copy, and its data member names the
                    // target column in the bound row.
                    int columnIndex = ((IFreelyData)item).getMasterRow().getColumnIndex(valueMember);
                    selectedValue = ((IFreelyData)item).getMasterRow().getColumns().get(columnIndex).getValue().toString();
                }

                boolean FoundRecord = false;

                try {
                    int idx;
                    for(idx=0;idx<=dr.getColumns().size()-1;idx++)
                    {
                        if  (dr.getColumns().get(idx).getColumnName().toUpperCase().equals(dataMember.toUpperCase()))
                        {
                            FoundRecord = true;
                            break;
                        }
                    }

                    if (FoundRecord)
                    {
                        // Writes only when the cell is null or its text differs from the selected
                        // value.
                        if (dr.getColumns().get(idx).getDataType() == String.class)
                        {
                            if (dr.getColumns().get(idx).getValue() == null)
                            {dr.getColumns().get(idx).setValue(selectedValue.toString()); return;}

                            if (!dr.getColumns().get(idx).getValue().toString().equals(selectedValue.toString()))
                            {dr.getColumns().get(idx).setValue(selectedValue.toString()); return;}
                        }
                    }
                }
                catch (Exception err)
                {
                    System.out.print(err.getMessage());
                }
            }
            catch (Exception err)
            {
                err.getMessage();
            }
        }

        /**
         * Clearing the selection leaves the bound row unchanged.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
