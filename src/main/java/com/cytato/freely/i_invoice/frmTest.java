package com.cytato.freely.i_invoice;

import android.app.Activity;
import android.os.Bundle;

public class frmTest extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_test);
	}
	
	
}
