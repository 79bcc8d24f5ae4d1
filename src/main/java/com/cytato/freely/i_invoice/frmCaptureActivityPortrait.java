package com.cytato.freely.i_invoice;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

	/**
	 * Barcode capture screen that swaps in a portrait layout after the base onCreate.
	 */
	public class frmCaptureActivityPortrait extends CaptureActivity {

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			//in your OnCreate() method, pass the layout to setContentView
			setContentView(R.layout.activity_frm_capture_portrait);
		}

	}
