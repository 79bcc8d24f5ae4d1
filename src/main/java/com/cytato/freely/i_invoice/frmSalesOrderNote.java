package com.cytato.freely.i_invoice;

import android.os.Bundle;
import android.widget.EditText;

import com.cytato.freely.i_invoice.FreelyClass.Binding.IngeniousBindingData;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;

/**
 * Sales Order Note Form
 */
public class frmSalesOrderNote extends IngeniousBaseForm {

	EditText txtMemo;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout set to form xml
        setContentView(R.layout.activity_frm_sales_order_note);
        super.onCreate(savedInstanceState);
    }
    
    public void InitComponent(){
    	
		try{
			
			// Binds the memo box to the Note column of the sales order's master row. If there is
			// no record, the box is left unbound and empty.
			txtMemo = (EditText) findViewById(R.id.SONote_txtMemo);
			
			// Add the binding data to UI's tag
			// Note: the last one is the column name in database
			if(frmTabDocumentMaster.SalesOrderRecord == null) return;
			
			// The tag is set before the listener is added, so the watcher knows which row and
			// column to update.
			txtMemo.setTag(new IngeniousBindingData("Text", frmTabDocumentMaster.SalesOrderRecord.getMasterRow(), "Note"));
			// Set the field value 
			txtMemo.setText(frmTabDocumentMaster.SalesOrderRecord.getNote().toString());
			// Listen the Text Changed event (bind the change to datarow)
			txtMemo.addTextChangedListener(new IngeniousBindingDataTextWatcher( txtMemo ));
		
		}catch(Exception ex){
			
		}
    }
    
    
}
