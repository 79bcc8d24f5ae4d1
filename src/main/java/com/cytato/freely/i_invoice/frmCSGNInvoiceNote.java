/*
 * Shows the memo of the consignment invoice being edited as one tab of frmCSGNTabDocumentMaster,
 * reading and writing the record held in that class's static ConsignmentInvoiceRecord.
 */
package com.cytato.freely.i_invoice;

import android.os.Bundle;
import android.widget.EditText;

import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;

public class frmCSGNInvoiceNote extends IngeniousBaseForm {
    
	//Member Variable Declare
    EditText txtMemo;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so its views already exist for any lookup the
		// base form makes while it is being created.
		setContentView(R.layout.activity_frm_csgninvoice_note);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void InitComponent() {
		try{
			txtMemo = (EditText) findViewById(R.id.IVNote_txtMemo);
			
            // Without a shared record the memo is left empty and unbound, so any text typed into
            // it goes nowhere.
            if(frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord==null)
            	return;
			
            //Note (validate and update) Must be Column Name Not Caption
            txtMemo.setTag(new IngeniousBindingData("Text",frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getMasterRow(),"Note"));
            txtMemo.setText(frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.getNote().toString());
            txtMemo.addTextChangedListener(new IngeniousBindingDataTextWatcher(txtMemo));
		} 
		catch(Exception ex) {}
	}
	
}
