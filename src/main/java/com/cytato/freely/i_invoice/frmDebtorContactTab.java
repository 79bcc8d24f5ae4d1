/*
 * Tab page that lists a debtor's contacts, taken from the static
 * frmTabDebtor.DebtorContactListRecords list and bound to gvRecord through a DebtorContactAdapter.
 */
package com.cytato.freely.i_invoice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytato.freely.i_invoice.DAL.Debtor.DebtorContactAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;

public class frmDebtorContactTab extends IngeniousBaseForm implements View.OnClickListener, DialogInterface.OnClickListener {
    ListView gvRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_frm_debtor_contact_tab);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void InitComponent()
    {
        try
        {
            gvRecord = (ListView) findViewById(R.id.gvRecord);

            // The adapter is set only when the shared list has entries, so an empty list leaves
            // the ListView with no adapter.
            if (frmTabDebtor.DebtorContactListRecords.size() > 0)
                gvRecord.setAdapter(new DebtorContactAdapter(this, frmTabDebtor.DebtorContactListRecords));
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
