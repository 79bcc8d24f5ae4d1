/*
 * Shows the debtor layout as an activity form; its listener methods for row-column changes, view
 * clicks and dialog clicks all have empty bodies.
 */
package com.cytato.freely.i_invoice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.OnRowColumnChangedArgs;

public class frmARDebtor extends IngeniousBaseForm implements OnRowColumnChangedArgs, View.OnClickListener,
        DialogInterface.OnClickListener
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before the base form's onCreate runs.
        setContentView(R.layout.activity_frm_ardebtor);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void OnRowColumnChangedEvgs(Object sender, String ColumnName, int Position)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }

    @Override
    public void onClick(View v)
    {
    }
}
