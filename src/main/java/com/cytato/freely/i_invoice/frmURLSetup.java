/*
 * Collects the server URL, checks it, and stores it in default shared preferences as
 * prefServerURL. It then registers the device and fetches the license for project code 10103 to
 * set the document-visibility preferences. InitComponent, overriding the base form hook, wires the
 * Submit button and the demo link to onClick; the link only fills in the URL field. After an
 * accepted submit, the license flags are written, the result is set to RESULT_OK and the activity
 * finishes, whether or not a license came back.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class frmURLSetup extends IngeniousBaseForm implements View.OnClickListener,
		DialogInterface.OnClickListener {

	Button btnSubmit;
	EditText txtURL;
	TextView txtDemoLink;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_frm_urlsetup);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void InitComponent() {
		super.InitComponent();
		this.btnSubmit = (Button) this.findViewById(R.id.URL_btmSubmit);
		this.txtURL = (EditText) this.findViewById(R.id.URL_URLPath);

		this.txtDemoLink = (TextView) this.findViewById(R.id.txtDemoLink);

		this.btnSubmit.setOnClickListener(this);
		this.txtDemoLink.setOnClickListener(this);

		this.txtDemoLink.setTextColor(Color.BLUE);
	}
	@Override
	public void onClick(View v) {

		// The demo-link and Submit checks test different ids, so at most one applies per click.
		if(v.getId() == R.id.txtDemoLink){
			this.txtURL.setText("http://demoserver.example:2000/");
		}
		if (v.getId() == R.id.URL_btmSubmit) {
			String strURL = txtURL.getText().toString();

			// An empty field is ignored without any message.
			if (strURL.length() > 0) {
				FreelyJSON js = new FreelyJSON(
						this,
						PreferenceManager
								.getDefaultSharedPreferences(getBaseContext()));
				// URL validation is skipped while a debugger is attached
			
				if (!Debug.isDebuggerConnected() && !js.IsValidURL(strURL)) {
					String strMessage = "Invalid URL,Please Contact System Administrator For Support!";
					// YES and NO both route to the empty onClick(DialogInterface, int), so either
					// button only dismisses the dialog and the user stays on this screen.
					new AlertDialog.Builder(this)
							.setMessage(strMessage)
							.setTitle(
									this.getString(R.string.DialogShortTitle))
							.setPositiveButton("YES", this)
							.setNegativeButton("NO", this).show();

					this.txtURL.requestFocus();
				} else {
					// The URL is saved before the register and license calls, so it is kept even
					// if they fail afterwards.
					PreferenceManager
							.getDefaultSharedPreferences(this)
							.edit()
							.putString(
									"prefServerURL",
									strURL).commit();

					// Register device
					js.URL_1 = strURL;										
					js.RegisterDevice(IngeniousApplication
							.DeviceInformation(getBaseContext()));
					// A null license skips all license handling, but the form still finishes with
					// RESULT_OK below.
					JSONObject jsonLicense = js.GetLicense("10103");
										
					if (jsonLicense != null) {
						try {
							// Read the license flags
							js.GetServerDate();
							boolean bLicenseIsDemo = jsonLicense
									.getBoolean("IsDemo");
							boolean bLicenseIsPermanent = jsonLicense
									.getBoolean("IsPermanent");
							boolean bLicenseSalesOrder = jsonLicense
									.getBoolean("SalesOrder");
							boolean bLicenseInvoice = jsonLicense
									.getBoolean("Invoice");
							boolean bLicenseCashSales = jsonLicense
									.getBoolean("CashSales");
							boolean bLicenseDeliveryOrder = jsonLicense
									.getBoolean("DeliveryOrder");
							// StockTake is read but not stored. Like the other getBoolean calls,
							// it throws if the key is missing or not a boolean, and that skips
							// every preference write below.
							jsonLicense
									.getBoolean("StockTake");
							String strLicenseExpiredDate = jsonLicense
									.getString("LicenseExpiredDate");

							// The expiry is stored only for non-permanent licenses. Backslashes
							// are stripped, then the text must parse as yyyy/MM/dd; if parsing
							// fails, only the expiry is left unstored and the flags are still
							// written.
							if (!bLicenseIsPermanent) {
								try {
									strLicenseExpiredDate = strLicenseExpiredDate
											.replace("\\", "");
									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy/MM/dd");
									sdf.parse(strLicenseExpiredDate);
									PreferenceManager
											.getDefaultSharedPreferences(this)
											.edit()
											.putString(
													getString(R.string.prefLicenseExpiredDate),
													strLicenseExpiredDate)
											.commit();
								} catch (Exception ex) {
								}
							}

							// A demo license sets prefDemo and forces all four document flags to
							// false, whatever the license grants; otherwise prefDemo is false and
							// each flag copies the license value.
							if (bLicenseIsDemo) {

								PreferenceManager
										.getDefaultSharedPreferences(this)
										.edit()
										.putBoolean(
												"prefDemo",
												true)
										.commit();
								
								PreferenceManager
										.getDefaultSharedPreferences(this)
										.edit()
										.putBoolean(
												getString(R.string.prefSalesOrder),
												false).commit();

								// Default all document visible to false
								PreferenceManager
										.getDefaultSharedPreferences(this)
										.edit()
										.putBoolean(
												getString(R.string.Invoice),
												false).commit();

								PreferenceManager
										.getDefaultSharedPreferences(this)
										.edit()
										.putBoolean(
												getString(R.string.prefCashSales),
												false).commit();

								PreferenceManager
										.getDefaultSharedPreferences(this)
										.edit()
										.putBoolean(
												getString(R.string.DeliveryOrder),
												false).commit();

							} else {
								PreferenceManager
										.getDefaultSharedPreferences(this)
										.edit()
										.putBoolean(
												"prefDemo",
												false)
										.commit();

								PreferenceManager
										.getDefaultSharedPreferences(this)
										.edit()
										.putBoolean(
												getString(R.string.prefSalesOrder),
												bLicenseSalesOrder).commit();

								// Document visibility follows the license
								PreferenceManager
										.getDefaultSharedPreferences(this)
										.edit()
										.putBoolean(
												getString(R.string.Invoice),
												bLicenseInvoice).commit();

								PreferenceManager
										.getDefaultSharedPreferences(this)
										.edit()
										.putBoolean(
												getString(R.string.prefCashSales),
												bLicenseCashSales).commit();

								PreferenceManager
										.getDefaultSharedPreferences(this)
										.edit()
										.putBoolean(
												getString(R.string.DeliveryOrder),
												bLicenseDeliveryOrder)
										.commit();

							}
						} catch (Exception ex) {
						}
					}

					// Reached for every accepted URL, even when GetLicense returned null or
					// reading it threw.
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}

	/**
	 * Handles the invalid-URL dialog; doing nothing leaves the URL field focused for another try.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
