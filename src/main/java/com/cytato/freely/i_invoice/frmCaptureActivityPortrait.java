package com.cytato.freely.i_invoice;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

	/**
	 * Barcode capture screen with a portrait layout, given to the base onCreate as its content.
	 */
	public class frmCaptureActivityPortrait extends CaptureActivity {

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		protected DecoratedBarcodeView initializeContent() {
			setContentView(R.layout.activity_frm_capture_portrait);
			return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
		}

	}
