/*
 * Shows a full-screen WebView with JavaScript enabled that loads a fixed store address. Load
 * errors appear as a short toast showing the WebView's error description.
 */
package com.cytato.freely.i_invoice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cytato.freely.i_invoice.FreelyClass.DashBoardActivity;

public class frmWebApp extends DashBoardActivity implements View.OnClickListener {

	private WebView mWebview;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
		
		mWebview  = new WebView(this);
		
		final Activity activity = this;

		mWebview .getSettings().setJavaScriptEnabled(true); 

		mWebview .setWebViewClient(new WebViewClient() {
		    @Override
		    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
		    }
		});

		String strURL = "https://webstore.example/";
		mWebview .loadUrl(strURL);
		// The WebView becomes the activity's whole content view.
		setContentView(mWebview );
		}
	
	@Override
	public void onClick(View v) {
		
	}
	
}
