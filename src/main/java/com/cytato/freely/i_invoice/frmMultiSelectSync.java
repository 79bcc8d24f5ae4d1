/*
 * Shows a multiple-choice list of table names and returns the ones the user checks. onCreate picks
 * which list to show. When the launching intent's "SyncAll" extra is true it uses the full
 * SQL.SQLServerAutoCountTableSyncList; otherwise it shows just Item and ItemUOM. It renames the
 * registry entry and then binds the list to the adapter. onClick serves three buttons: Apply packs
 * the checked names into a "SyncList" string array, sets RESULT_OK and closes, and the other two
 * buttons set every row's check state.
 */
package com.cytato.freely.i_invoice;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.SQL.SQL;

import java.util.ArrayList;

public class frmMultiSelectSync extends IngeniousBaseForm implements View.OnClickListener {

    ListView listView;
    Button button;
    Button btnSelectAll;
    Button btnUnCheckAll;
    ArrayAdapter<String> adapter;
    /**
     * False until read from the "SyncAll" extra; while false, only the two item tables are listed.
     */
    boolean SyncAll = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_multi_select_sync);

        findViewsById();

        int i =0;
        String[] SyncList = SQL.SQLServerAutoCountTableSyncList;
        try
        {
            //  Get Extras
            SyncAll = getIntent().getBooleanExtra("SyncAll", false);
            if (SyncAll == false)
            {
                SyncList = new String[] {"Item", "ItemUOM"};
            }
        }
        catch (Exception e) {}

        // The match ignores case, so "plugin_ingenious_registry" is also shown as
        // PlugIn_Freely_Registry. The entry is replaced inside whichever array SyncList points at.
        for(i=0;i<=SyncList.length-1;i++)
        {
            if(SyncList[i].toUpperCase().equals("PlugIn_Ingenious_Registry".toUpperCase()))
            {
                SyncList[i] = "PlugIn_Freely_Registry";
            }
        }

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,  SyncList);

        // Multiple choice mode is what lets getCheckedItemPositions report the ticked rows in
        // onClick.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        button.setOnClickListener(this);
        btnSelectAll.setOnClickListener(this);
        btnUnCheckAll.setOnClickListener(this);
    }

    private void findViewsById() {
        listView = (ListView) findViewById(R.id.list);
        button = (Button) findViewById(R.id.btnApply);

        btnSelectAll = (Button) findViewById(R.id.btnSelectAll);
        btnUnCheckAll = (Button) findViewById(R.id.btnUnCheckAll);
    }

    @Override
    public void onClick(View view) {
        try
        {
            if (view.getId() == R.id.btnApply)
            {
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                ArrayList<String> selectedItems = new ArrayList<String>();
                // The sparse array also keeps positions that were ticked and later unticked,
                // stored as false, so valueAt is what filters to rows still checked. Names come
                // out in ascending position order.
                for (int i = 0; i < checked.size(); i++) {
                    // Item position in adapter
                    int position = checked.keyAt(i);
                    // Add item if it is checked
                    if (checked.valueAt(i)){
                        selectedItems.add(adapter.getItem(position));
                    }
                }
                String[] outputStrArr = new String[selectedItems.size()];

                for (int i = 0; i < selectedItems.size(); i++) {
                    outputStrArr[i] = selectedItems.get(i);
                }

                Intent intent = new Intent();
                Bundle data = new Bundle();

                data.putStringArray("SyncList", outputStrArr);
                intent.putExtras(data);

                setResult(RESULT_OK, intent);

                finish();
            }
            else
            {
                // Any click other than Apply lands here; only the select-all button ticks rows,
                // and any other id unticks every row.
                boolean SelectFlag = view.getId() == R.id.btnSelectAll;
                for (int i = 0; i <= listView.getAdapter().getCount() - 1; i++) {
                    listView.setItemChecked(i, SelectFlag);
                }
            }
        }
        catch (Exception ex)
        {

        }

    }

}
