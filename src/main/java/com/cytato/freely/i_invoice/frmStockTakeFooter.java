/*
 * Shows a two-tab note screen, To-Do-List and Competitor Remark, whose text fields are bound to
 * the master row of the stock-take record held statically by frmSKEntry. InitComponent reads the
 * current values from that record and fills the fields. It then attaches binding tags and text
 * watchers and registers this form as a column-change handler on the master row, and onDestroy
 * unregisters it. The back key and options items close the screen with RESULT_OK, and the menu
 * path calls DataBinding first.
 */
package com.cytato.freely.i_invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;

public class frmStockTakeFooter extends IngeniousBaseForm implements OnRowColumnChangedArgs,View.OnClickListener{
    EditText txtCompRemark;
    EditText txtToDoList;
    /**
     * Row bound to both fields. It stays null unless DocType is SK and a record exists, and it is
     * the row unregistered in onDestroy.
     */
    DataRow drMaster = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_frm_stock_take_footer);
        super.onCreate(savedInstanceState);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        this.setTitle("Note");
        TabHost tabHost = (TabHost)findViewById(R.id.tabHost);
        // setup() must run before tabs are added when the TabHost is looked up by id rather than
        // supplied by a TabActivity.
        tabHost.setup();

        TabHost.TabSpec mspec;
        mspec = tabHost.newTabSpec("To-Do-List");
        mspec.setContent(R.id.first_Tab);
        mspec.setIndicator("To-Do-List");
        tabHost.addTab(mspec);

        mspec = tabHost.newTabSpec("Competitor remark");
        mspec.setContent(R.id.second_Tab);
        mspec.setIndicator("Competitor Remark");
        tabHost.addTab(mspec);

    }

    /**
     * Any options item, including Up, closes the form with RESULT_OK; this path does not call
     * DataBinding.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            this.setResult(RESULT_OK);
            finish();
        }
        catch(Exception ex){
            ex.getMessage();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        // Back is handled without calling super, so the calling form always receives RESULT_OK.
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, android.view.MenuItem item) {
        // DataBinding runs before the result is set. If DataBinding throws, its message is
        // toasted, the form stays open and the call falls through to the super implementation.
        try{
            DataBinding();
            int id = item.getItemId();
            this.setResult(RESULT_OK);
            finish();
            return super.onOptionsItemSelected(item);
        }
        catch(Exception ex){
            Toast.makeText(this,ex.getMessage(),Toast.LENGTH_SHORT).show();
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onDestroy() {
        if (drMaster != null) {
            drMaster.removeOnRowColumnChangedHandler(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void InitComponent() {
        try {
            txtCompRemark = (EditText) findViewById(R.id.SONote_txtCompRemark);
            txtToDoList = (EditText) findViewById(R.id.SONote_txtToDoList);
            String CompRemark = "";
            String ToDoList = "";

            // Only SK documents load data. A missing stock-take record returns before any tags or
            // watchers are attached, leaving both fields empty and unbound. For other types,
            // drMaster stays null and the fields are bound to a null row with empty text.
            if (DocType().equals("SK")) {
                if (frmSKEntry.StockTakeRecord == null) {
                    return;
                }
                drMaster = frmSKEntry.StockTakeRecord.getMasterRow();
                CompRemark = frmSKEntry.StockTakeRecord.getCompRemark();
                ToDoList = frmSKEntry.StockTakeRecord.getToDoList();
            }

            // setText runs before the watcher is added, so filling in the stored value does not
            // itself fire the binding watcher.
            txtCompRemark.setTag(new IngeniousBindingData("Text", drMaster, "CompRemark"));
            txtCompRemark.setText(CompRemark);
            txtCompRemark.addTextChangedListener(new IngeniousBaseForm.IngeniousBindingDataTextWatcher(txtCompRemark));
            txtToDoList.setTag(new IngeniousBindingData("Text", drMaster, "ToDoList"));
            txtToDoList.setText(ToDoList);
            txtToDoList.addTextChangedListener(new IngeniousBaseForm.IngeniousBindingDataTextWatcher(txtToDoList));

            if (DocType().equals("SK")) {
                // Removing before adding keeps a single registration if InitComponent runs more
                // than once against the same row.
                frmSKEntry.StockTakeRecord.getMasterRow().removeOnRowColumnChangedHandler(this);
                frmSKEntry.StockTakeRecord.getMasterRow().addOnRowColumnChangedHandler(this);
            }
        }
        catch(Exception ex){

        }
    }


    @Override
    public void OnRowColumnChangedEvgs(Object Sender, String ColumnName, int Action) {

    }
}
