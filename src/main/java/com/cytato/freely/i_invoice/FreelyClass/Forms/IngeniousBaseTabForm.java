/*
 * Serves as a tab-host base activity holding the same document settings as IngeniousBaseForm,
 * minus the document number. onCreate reads the document type, mode and id from the launching
 * intent, then calls the InitComponent hook that subclasses override. DataBinding is an empty hook
 * for subclasses to fill.
 */
package com.cytato.freely.i_invoice.FreelyClass.Forms;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.MenuItem;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;

public class IngeniousBaseTabForm extends TabActivity {

    private Enumeration.DocumentMode _DocMode = Enumeration.DocumentMode.None;
    private int _id = -1;
    private String _DocType = "";
    private String _CreateBy = "Jordan Avery 2014";

    public String getCreateBy(){
        return _CreateBy;
    }

    public Enumeration.DocumentMode getDocMode() {
        return _DocMode;
    }

    public void setDocMode(Enumeration.DocumentMode value) {
        _DocMode = value;
    }

    public int getid() {
        return _id;
    }

    public void setid(int value) {
        _id = value;
    }

    public String getDocType() {
        return _DocType;
    }

    public void setDocType(String value) {
        _DocType = value;
    }

    /**
     * A "DocMode" extra is an ordinal into DocumentMode.values(), and 0 is the default. Exceptions
     * are swallowed, and any field not yet reached keeps its prior value.
     */
    public void GetValueFromIntent()
    {
        try
        {
            _DocType = getIntent().getStringExtra("DocType");
            _DocMode = Enumeration.DocumentMode.values()[getIntent().getIntExtra("DocMode",0)];
            _id = getIntent().getIntExtra("ID",-1);
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reading the intent first lets InitComponent use the document mode, type and id.
        GetValueFromIntent();
        InitComponent();
    }

    public void DataBinding() {

    }

    public void InitComponent()
    {

    }
}
