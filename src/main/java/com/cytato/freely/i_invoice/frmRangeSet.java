/*
 * Collects a quantity setting, a discount setting or both, and returns them to the calling screen.
 * InitComponent wires two check boxes, two text fields, and Apply and Cancel buttons. On Apply,
 * onClick builds two parallel string arrays: "RangeSetList" holds the names of the ticked fields
 * and "RangeSetValueList" holds their values at the same index. It returns them with RESULT_OK.
 * Cancel and the up arrow return RESULT_CANCELED.
 */
package com.cytato.freely.i_invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.util.ArrayList;
import java.util.List;

public class frmRangeSet extends IngeniousBaseForm implements View.OnClickListener {
    Button btnApply;
    Button btnCancel;

    EditText RangeSet_txtQty;
    EditText RangeSet_txtDiscount;
    CheckBox chk_RangeSet_Qty;
    CheckBox chk_RangeSet_Discount;

    /**
     * Names of the chosen fields, kept in step with ARangeSetValue by index.
     */
    List<String> ARangeSetList = null;
    /**
     * The discount is stored as typed text and the quantity as the result of Convertion.StrToDbl;
     * both become strings when returned.
     */
    List<Object> ARangeSetValue = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_frm_range_set);

            super.onCreate(savedInstanceState);

            if (getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().setDisplayShowTitleEnabled(true);
            }
            // Both lists are rebuilt on each Apply, so these first instances only hold until the
            // first click.
            ARangeSetList = new ArrayList<String>();
            ARangeSetValue = new ArrayList<Object>();
        } catch (Exception ex) {
        }
    }

    @Override
    public void InitComponent() {
        try {
            chk_RangeSet_Qty = (CheckBox) findViewById(R.id.chk_RangeSet_Qty);
            chk_RangeSet_Discount = (CheckBox) findViewById(R.id.chk_RangeSet_Discount);

            RangeSet_txtQty = (EditText) findViewById(R.id.RangeSet_txtQty);
            RangeSet_txtDiscount = (EditText) findViewById(R.id.RangeSet_txtDiscount);

            btnApply = (Button) findViewById(R.id.btnApply);
            btnCancel = (Button) findViewById(R.id.btnCancel);

            btnApply.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            item.getItemId();
            setResult(RESULT_CANCELED);
            finish();
        } catch (Exception e) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnApply) {
            ARangeSetList = new ArrayList<String>();
            ARangeSetValue = new ArrayList<Object>();

            // Discount is added before Qty. With both boxes ticked, the result is
            // ["Discount","Qty"], with the discount text at index 0 and the converted quantity at
            // index 1.
            if (chk_RangeSet_Discount.isChecked()) {
                String Value = RangeSet_txtDiscount.getText().toString();
                ARangeSetList.add("Discount");
                ARangeSetValue.add(Value);
            }

            if (chk_RangeSet_Qty.isChecked()) {
                ARangeSetList.add("Qty");
                String Value = RangeSet_txtQty.getText().toString();
                ARangeSetValue.add(Convertion.StrToDbl(Value));
            }

            // If neither box is ticked, finish runs with no result set, so the caller gets
            // Android's default RESULT_CANCELED and no extras.
            if (ARangeSetList.size() > 0) {
                String[] ARangeSetArray = new String[ARangeSetList.size()];
                String[] ASetValueArray = new String[ARangeSetList.size()];
                for (int i = 0; i < ARangeSetList.size(); i++) {
                    ARangeSetArray[i] = ARangeSetList.get(i);
                }

                // Each value pairs with its name by position; this relies on both lists receiving
                // the same number of adds above.
                for (int i = 0; i < ARangeSetValue.size(); i++) {
                    ASetValueArray[i] = ARangeSetValue.get(i).toString();
                }

                Intent intent = new Intent();
                Bundle data = new Bundle();

                data.putStringArray("RangeSetList", ARangeSetArray);
                data.putStringArray("RangeSetValueList", ASetValueArray);
                intent.putExtras(data);

                setResult(RESULT_OK, intent);
            }
            finish();

        } else if (v.getId() == R.id.btnCancel) {

            // Cancel discards any pending names before closing without data.
            ARangeSetList = new ArrayList<String>();
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
