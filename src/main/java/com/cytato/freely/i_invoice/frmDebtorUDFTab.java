/*
 * Builds read-only controls for the user-defined fields of the Debtor table. InitComponent reads
 * that table's field definitions from the local SQLite UDF table, ordered by Seq, into a
 * DataTable. It then hands them to UDFUltis, which calls AppendControls once per definition. Each
 * call adds a caption and a value control to a RelativeLayout, stacked below the previous control.
 * Every value comes from, and is tagged for binding to, the master row of
 * frmTabDebtor.DebtorRecord in the column "UDF_" plus the field name, so that record must be set
 * before InitComponent runs.
 */
package com.cytato.freely.i_invoice;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyControl.TextView.CelenderTextView;

import java.util.Date;

public class frmDebtorUDFTab extends IngeniousBaseForm {
    
    /**
     * Field definitions read from the UDF table, one row per field, with columns TableName,
     * FieldName, Seq, FieldType and Caption.
     */
    DataTable dtUDF;
    DataTable dtExpression;


    TextView txtUDFTitle;
    RelativeLayout rl=null;

    /**
     * Passed as the query parameter that selects which definitions are read; an empty name stops
     * InitComponent at once.
     */
    String  sTableName = "Debtor";
    
    /**
     * The current debtor's master row; every generated control reads its value from this row and
     * is bound to it.
     */
    DataRow drMaster   = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_frm_debtor_udftab);

        super.onCreate(savedInstanceState);

       
    }

    @Override
    public void InitComponent() {
    	
    	
        if (sTableName.length() <= 0) return;
        if (frmTabDebtor.DebtorRecord == null) return;
    
        drMaster   = frmTabDebtor.DebtorRecord.getMasterRow();
        
        
        DBConn dbconn = new DBConn(this, true);

        txtUDFTitle = (TextView) findViewById(R.id.txtUDFTitle);
        
        rl = (RelativeLayout) findViewById(R.id.rel_IVBrw);
        
        SQLiteDatabase _DB = dbconn.SQLLiteDB();

        Cursor mCursor;

        // The ? placeholder is bound to sTableName; ordering by Seq decides the top-to-bottom
        // order of the generated controls.
        String sSQL = String.format("Select TableName,FieldName,Seq,FieldType,Caption From UDF Where TableName=? Order by Seq");

        String[] selectionArgs = {sTableName};

        mCursor = _DB.rawQuery(sSQL, selectionArgs);

        if (mCursor != null) {
            // The cursor starts at the first row, and the loop advances it in finally, so a row
            // that fails to copy is skipped without shifting later rows.
            mCursor.moveToFirst();

            if (mCursor.getCount() > 0) {

                dtUDF = new DataTable("UDF");

                dtUDF.AddColumn(new DataColumn("TableName", String.class));
                dtUDF.AddColumn(new DataColumn("FieldName", String.class));
                dtUDF.AddColumn(new DataColumn("Seq", Integer.class));
                dtUDF.AddColumn(new DataColumn("FieldType", String.class));
                dtUDF.AddColumn(new DataColumn("Caption", String.class));


                for (int i = 0; i <= mCursor.getCount() - 1; i++) {

                    try {


                        DataRow drEachRow = dtUDF.NewRow();

                        DataColumn cTableName = drEachRow.getColumns().get(dtUDF.getColumnIndex("TableName"));
                        DataColumn cFieldName = drEachRow.getColumns().get(dtUDF.getColumnIndex("FieldName"));
                        DataColumn cSeq = drEachRow.getColumns().get(dtUDF.getColumnIndex("Seq"));
                        DataColumn cFieldType = drEachRow.getColumns().get(dtUDF.getColumnIndex("FieldType"));

                        DataColumn cCaption = drEachRow.getColumns().get(dtUDF.getColumnIndex("Caption"));


                        // Indexes 0 to 4 follow the order of the select list.
                        cTableName.setValue(mCursor.getString(0));   //TableName
                        cFieldName.setValue(mCursor.getString(1));  //FieldName
                        cSeq.setValue(mCursor.getInt(2));
                        cFieldType.setValue(mCursor.getString(3));
                        cCaption.setValue(mCursor.getString(4));

                        dtUDF.Rows().add(drEachRow);

                    } catch (Exception e) {

                    } finally {
                        mCursor.moveToNext();
                    }
                }



                // Controls are only built when at least one definition was read.
                UDFUltis(dtUDF);

            }

            mCursor.close();
        }

        _DB.close();
        

    
      
    }   
    
    
    /**
     * Lays out one caption and value pair per definition. Ids start at 100 and each row takes two,
     * the caption at iID and the value at iID+1, so row 0 uses 100 and 101 and row 1 uses 102 and
     * 103. The first row goes below txtUDFTitle, and each later row goes below the control
     * returned for the row before it.
     */
    private void UDFUltis(DataTable dt) {


        try {

            if (dt.Rows().size() > 0) {

                int iID = 100;

                Object obj = null;

                for (int i = 0; i <= dt.Rows().size() - 1; i++) {
                    Object objPrev = obj;
                    try {

                        // Each control is placed below the one created before it
                        if (i==0 || obj == null) {
                            obj = AppendControls(dt.Rows().get(i), iID, txtUDFTitle.getId());
                        } else if (obj instanceof TextView) {
                            obj = AppendControls(dt.Rows().get(i), iID, ((TextView) obj).getId());
                        } else if (obj instanceof CheckBox) {

                            obj = AppendControls(dt.Rows().get(i), iID, ((CheckBox) obj).getId());
                        } else if (obj instanceof Spinner) {

                            obj = AppendControls(dt.Rows().get(i), iID, ((Spinner) obj).getId());

                        } else if (obj instanceof CelenderTextView) {

                            obj = AppendControls(dt.Rows().get(i), iID, ((Spinner) obj).getId());

                        }

                        // When a row yields no control, the previous control stays the anchor, so
                        // the next row is placed under the last one that was added.
                        if (obj == null) obj = objPrev;

                        // The id advances even after a failed row, so later rows never reuse an
                        // id.
                        iID = iID + 2;
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }
        } catch (Exception ex) {
        }

    }
    
    /**
     * Adds a caption TextView with id iControID below the view iPositionID. It then adds a
     * disabled value control with id iControID+1 below that caption, choosing the control type by
     * matching FieldType against the ordinals of Enumeration.UDFType, and returns the value
     * control.
     */
    private Object AppendControls(DataRow drUDFFields, int iControID, int iPositionID) {

        try {

            Object o = null;

            int  iCurID = iControID;

            String sCaption = drUDFFields.getColumns().get(drUDFFields.getColumnIndex("Caption")).getValue().toString();
            String sFieldName = drUDFFields.getColumns().get(drUDFFields.getColumnIndex("FieldName")).getValue().toString();

            // FieldType holds the enum ordinal as text; a non-numeric value throws here and goes
            // to the catch below.
            Integer iFieldType = Integer.parseInt(drUDFFields.getColumns().get(drUDFFields.getColumnIndex("FieldType")).getValue().toString());


            // Master row column for this field, e.g. FieldName "Region" maps to "UDF_Region".
            String sUDFField = String.format("UDF_%s", sFieldName);

            TextView _tvUDF = new TextView(this);

            _tvUDF.setId(iCurID);

            iCurID = iCurID + 1;

            _tvUDF.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

            RelativeLayout.LayoutParams lpCaption = new RelativeLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            _tvUDF.setTextAppearance(this, R.style.FreelyHeaderStyle);

            _tvUDF.setTextSize(16);


            _tvUDF.setText(sCaption);

            lpCaption.addRule(RelativeLayout.BELOW, iPositionID);

            rl.addView(_tvUDF, lpCaption);


            // Text fields use a disabled EditText tagged with binding data and a text watcher that
            // ties it to the master row column.
            if (iFieldType == Enumeration.UDFType.Text.ordinal()) {


                EditText _etCtrl = new EditText(this);


                _etCtrl.setId(iCurID);

                _etCtrl.setTag(new IngeniousBindingData("Text", drMaster, sUDFField));

                _etCtrl.setText(drMaster.getColumns().get(drMaster.getColumnIndex(sUDFField)).getValue().toString());

                _etCtrl.addTextChangedListener(new IngeniousBindingDataTextWatcher(_etCtrl));


                _etCtrl.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

                _etCtrl.setEnabled(false);

                _etCtrl.setTextAppearance(this, R.style.FreelyHeaderStyle);

                _etCtrl.setTextSize(16);

                lpContent.addRule(RelativeLayout.BELOW, _tvUDF.getId());

                rl.addView(_etCtrl, lpContent);


                o = _etCtrl;
            } else if (iFieldType == Enumeration.UDFType.Integer.ordinal()) {


                EditText _etCtrl = new EditText(this);


                _etCtrl.setId(iCurID);

                _etCtrl.setTag(new IngeniousBindingData("Text", drMaster, sUDFField));

                _etCtrl.setText(drMaster.getColumns().get(drMaster.getColumnIndex(sUDFField)).getValue().toString());

                _etCtrl.addTextChangedListener(new IngeniousBindingDataTextWatcher(_etCtrl));

                _etCtrl.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

                _etCtrl.setEnabled(false);

                // Integer fields use the number input type, so only digits can be typed.
                _etCtrl.setInputType(InputType.TYPE_CLASS_NUMBER);


                _etCtrl.setTextAppearance(this, R.style.FreelyHeaderStyle);

                _etCtrl.setTextSize(16);

                lpContent.addRule(RelativeLayout.BELOW, _tvUDF.getId());

                rl.addView(_etCtrl, lpContent);


                o = _etCtrl;
            } else if (iFieldType == Enumeration.UDFType.Decimal.ordinal()) {

                EditText _etCtrl = new EditText(this);


                _etCtrl.setId(iCurID);

                _etCtrl.setEnabled(false);

                _etCtrl.setTag(new IngeniousBindingData("Text", drMaster, sUDFField));

                _etCtrl.setText(drMaster.getColumns().get(drMaster.getColumnIndex(sUDFField)).getValue().toString());

                _etCtrl.addTextChangedListener(new IngeniousBindingDataTextWatcher(_etCtrl));

                _etCtrl.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

                // Decimal fields add the decimal flag, so a decimal point can also be entered.
                _etCtrl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                _etCtrl.setTextAppearance(this, R.style.FreelyHeaderStyle);

                _etCtrl.setTextSize(16);

                lpContent.addRule(RelativeLayout.BELOW, _tvUDF.getId());

                rl.addView(_etCtrl, lpContent);


                o = _etCtrl;
            } else if (iFieldType == Enumeration.UDFType.Boolean.ordinal()) {

                CheckBox _cbCtrl = new CheckBox(this);

                _cbCtrl.setId(iCurID);

                _cbCtrl.setEnabled(false);

                lpContent.addRule(RelativeLayout.BELOW, _tvUDF.getId());

                rl.addView(_cbCtrl, lpContent);

                _cbCtrl.setTag(new IngeniousBindingData("Text", drMaster, sUDFField));

                Boolean bState = false;

                // The stored text "T" means checked; any other value leaves the box unchecked.
                bState = drMaster.getColumns().get(drMaster.getColumnIndex(sUDFField)).getValue().toString().equals("T");

                _cbCtrl.setChecked(bState);

                _cbCtrl.setOnCheckedChangeListener(new IngeniousBindingDataCheckBoxWatcher());


                o = _cbCtrl;
                   
               
            } else if (iFieldType == Enumeration.UDFType.Date.ordinal()) {

                CelenderTextView _etCtrl = new CelenderTextView(this);

                _etCtrl.setId(iCurID);

                _etCtrl.setEnabled(false);

                _etCtrl.setTag(new IngeniousBindingData("Text", drMaster, sUDFField));

                // An epoch date stands for an empty value
                Date dtEmpty = new Date(0);

                String sDateStringBefore = drMaster.getColumns().get(drMaster.getColumnIndex(sUDFField)).getValue().toString();

                // The stored text is compared with Date(0).toString(), which uses the default time
                // zone, and a match is shown as blank.
                if (sDateStringBefore.equals(dtEmpty.toString())) {

                    _etCtrl.setText("");

                }

                else {

                    _etCtrl.setText(drMaster.getColumns().get(drMaster.getColumnIndex(sUDFField))
                            .getValue().toString());
                }

               
                _etCtrl.addTextChangedListener(new IngeniousBindingDataTextWatcher(_etCtrl));

                _etCtrl.setWidth(WindowManager.LayoutParams.MATCH_PARENT);


                _etCtrl.setTextAppearance(this, R.style.FreelyHeaderStyle);

                _etCtrl.setTextSize(16);

                lpContent.addRule(RelativeLayout.BELOW, _tvUDF.getId());

                rl.addView(_etCtrl, lpContent);


                o = _etCtrl;
            } else {


                // Any type code that matches none of the branches above falls back to a plain
                // disabled EditText.
                EditText _etCtrl = new EditText(this);


                _etCtrl.setId(iCurID);

                _etCtrl.setEnabled(false);

                _etCtrl.setTag(new IngeniousBindingData("Text", drMaster, sUDFField));

                _etCtrl.setText(drMaster.getColumns().get(drMaster.getColumnIndex(sUDFField)).getValue().toString());

                _etCtrl.addTextChangedListener(new IngeniousBindingDataTextWatcher(_etCtrl));

                _etCtrl.setWidth(WindowManager.LayoutParams.MATCH_PARENT);


                _etCtrl.setTextAppearance(this, R.style.FreelyHeaderStyle);

                _etCtrl.setTextSize(16);

                lpContent.addRule(RelativeLayout.BELOW, _tvUDF.getId());

                rl.addView(_etCtrl, lpContent);


                o = _etCtrl;
            }


            return o;
        } catch (Exception ex) {

            // On failure the error is logged. The view carrying the caption id is returned if it
            // was already added, otherwise findViewById gives null and UDFUltis keeps its previous
            // anchor.
            Log.e("frmDebtorUDFTab", "Unable to build user field control", ex);

            return rl.findViewById(iControID);
        }
    }
    
    
}
