/*
 * Subclasses Android's Intent so it both targets an activity class and carries document details.
 * Each setter stores its value in a field and also writes it as an extra under a fixed key, so the
 * launched activity can read it back. The context passed to the constructor is kept, so Show can
 * start the activity and ShowDialog can start it for a result.
 */
package com.cytato.freely.i_invoice.FreelyClass.Forms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;

public class IngeniousIntentForm extends Intent {

    private Enumeration.DocumentMode _DocMode = Enumeration.DocumentMode.None;

    /**
     * Stays -1, with no ID extra written, until setID is called.
     */
    private int _id = -1;

    private String _DocType = "";

    private Object _Document = null;

    private Context _Context = null;

    private String _CreateBy = "Jordan Example 2015";

    private String _DocumentNo = "";

    public Enumeration.DocumentMode DocMode() {
        return _DocMode;
    }

    public void setDocMode(Enumeration.DocumentMode DocMode) {
        this._DocMode = DocMode;
        // The mode is sent as its ordinal int, so the receiver must map it back by enum order;
        // reordering the enum constants changes what is read.
        this.putExtra("DocMode",this._DocMode.ordinal());
    }

    public int ID() {
        return _id;
    }

    public void setID(int _id) {
        this._id = _id;
        this.putExtra("ID",this._id);
    }

    public String DocType() {
        return _DocType;
    }

    public void setDocType(String _DocType) {
        this._DocType = _DocType;
        this.putExtra("DocType",this._DocType);
    }

    public String DocumentNo() {
        return _DocumentNo;
    }

    public void setDocumentNo(String _DocumentNo) {
        this._DocumentNo = _DocumentNo;
        this.putExtra("DocNo",this._DocumentNo);
    }

    public Object Document() {
        return _Document;
    }

    /**
     * This overload only stores the object in the field and writes no extra, so the launched
     * activity cannot read it from the intent.
     */
    public void setDocumentNo(Object _Document) {
        this._Document = _Document;
    }

    public String CreatedBy() {
        return _CreateBy;
    }

    public Context Context() {
        return _Context;
    }

    public IngeniousIntentForm(Context packageContext, Class cls) {
        super();
        this.setClass(packageContext,cls);
        _Context = packageContext;
    }

    public void Show() {
        _Context.startActivity(this);
    }

    /**
     * The stored context must be an Activity or the cast throws ClassCastException; the request
     * code is the enum constant's ordinal.
     */
    public void ShowDialog(Enumeration.IngeniousDialogResult requestCode)  {
        ((Activity)_Context).startActivityForResult(this, requestCode.ordinal());
    }

}
