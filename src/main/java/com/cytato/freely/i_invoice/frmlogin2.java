/*
 * Registers a new user account. InitComponent binds the form fields and the Sign Up and Clear
 * buttons. onClick checks the fields in a fixed order and stops at the first failure, showing a
 * dialog and focusing that field. Outside debug mode and with a web service set up, it asks the
 * server whether the user ID exists, then registers the user or reports the ID as taken. If the
 * service is not alive, CommitUserRegistration stores the user locally as an active demo user.
 * sButton records a successful server registration, so dismissing that dialog closes the form.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyUserRegister;

import org.json.JSONArray;

public class frmlogin2 extends IngeniousBaseForm implements View.OnClickListener,
		DialogInterface.OnClickListener {

	Button btnSignUp, btnClear;
	/**
	 * txtMobileNo is sent with the registration but not checked, so it may be empty.
	 */
	EditText txtUserID, txtPassword, txtConfirmPassword, txtName,txtEmailName, txtCompanyName, txtMobileNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_frmlogin2);
		super.onCreate(savedInstanceState);

		// The support action bar may be absent, so the up button is set only when it exists.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
		}
	}

	@Override
	public void InitComponent() {
		super.InitComponent();

		try {
			this.btnSignUp = (Button) this.findViewById(R.id.btnSignUp);
			this.btnClear = (Button) this.findViewById(R.id.btnClear);
			this.txtUserID = (EditText) this
					.findViewById(R.id.Registration_txtUserID);
			this.txtPassword = (EditText) this
					.findViewById(R.id.Registration_txtPassword);
			this.txtConfirmPassword = (EditText) this
					.findViewById(R.id.Registration_txtConfirmPassword);

			this.txtEmailName= (EditText) this
                    .findViewById(R.id.Registration_txtEmail);			

			this.txtName = (EditText) this
                    .findViewById(R.id.txtname);		

			this.txtMobileNo= (EditText) this
					.findViewById(R.id.txtmobileno);
			
			this.txtCompanyName= (EditText) this
					.findViewById(R.id.Registration_txtCompanyname);
			
			this.btnSignUp.setOnClickListener(this);
			this.btnClear.setOnClickListener(this);

			TextView lblVersion = (TextView) this.findViewById(R.id.txtVersion);

		} catch (Exception ex) {
		}
	}

	@Override
	public void onClick(View v) {

		// Any other view wired here, in practice the Clear button, finishes the activity.
		if (v.getId() == R.id.btnSignUp) {
			String strUserID = this.txtUserID.getText().toString();
			String strPassword = this.txtPassword.getText().toString();
			String strConfirmPassword = this.txtConfirmPassword.getText()
					.toString();
			String strCompanyName = this.txtCompanyName.getText().toString();
			String strEmailName = this.txtEmailName.getText().toString();
			String strName = this.txtName.getText().toString();
			String strMobileNo= this.txtMobileNo.getText().toString();
			
			// Checks run in this order: user ID, name, email, company name, password length,
			// password match. The first failure returns, so only one message shows per tap.
			if (strUserID.length() == 0) {
				String strMessage = "User ID Cant Be Empty!";
				new AlertDialog.Builder(this)
						.setMessage(strMessage)
						.setTitle(
								this.getString(R.string.DialogShortTitle))
						.setPositiveButton("YES", this)
						.setNegativeButton("NO", this).show();
				this.txtUserID.requestFocus();
				return;
			}
			
			if (strName.length() == 0) {
				String strMessage = "Name Cant Be Empty!";
				new AlertDialog.Builder(this)
						.setMessage(strMessage)
						.setTitle(
								this.getString(R.string.DialogShortTitle))
						.setPositiveButton("YES", this)
						.setNegativeButton("NO", this).show();
				this.txtName.requestFocus();
				return;
			}
			
			if (strEmailName.length() == 0) {
				String strMessage = "Email Cant Be Empty!";
				new AlertDialog.Builder(this)
						.setMessage(strMessage)
						.setTitle(
								this.getString(R.string.DialogShortTitle))
						.setPositiveButton("YES", this)
						.setNegativeButton("NO", this).show();
				this.txtEmailName.requestFocus();
				return;
			}
			
			if (strCompanyName.length() == 0) {
				String strMessage = "Company Name Cant Be Empty!";
				new AlertDialog.Builder(this)
						.setMessage(strMessage)
						.setTitle(
								this.getString(R.string.DialogShortTitle))
						.setPositiveButton("YES", this)
						.setNegativeButton("NO", this).show();
				this.txtCompanyName.requestFocus();
				return;
			}
			
			// Length counts characters, so "abcd" (4) fails and "abcd1" (5) passes.
			if (strPassword.length() < 5) {
				String strMessage = "Password Need At Least 5 Words/Number!";
				new AlertDialog.Builder(this)
						.setMessage(strMessage)
						.setTitle(
								this.getString(R.string.DialogShortTitle))
						.setPositiveButton("YES", this)
						.setNegativeButton("NO", this).show();
				this.txtPassword.requestFocus();
				return;
			}

			// The comparison is exact and case-sensitive; focus returns to the password field, not
			// the confirm field.
			if (!strPassword.equals(strConfirmPassword)) {
				String strMessage = "Password Is Not Same With Confirm Password!";
				new AlertDialog.Builder(this)
						.setMessage(strMessage)
						.setTitle(
								this.getString(R.string.DialogShortTitle))
						.setPositiveButton("YES", this)
						.setNegativeButton("NO", this).show();
				this.txtPassword.requestFocus();
				return;
			}

			try {
				FreelyJSON js = new FreelyJSON(
						this,
						PreferenceManager
								.getDefaultSharedPreferences(getBaseContext()));
				// Registration only runs outside debug mode with a configured web service
				if (!IngeniousApplication.IsDebug) {
					if (js.isWebServiceSetup()) {
						// Test online
						if (js.isServiceAlive()) {

							// Project code 10103 is the same code the URL setup form uses to
							// request the license.
							FreelyUserRegister obj = new FreelyUserRegister();
							obj.setUserID(strUserID);
							obj.setPassword(strPassword);
							obj.setEmail(strEmailName);
							obj.setName(strName);
							obj.setMobileNo(strMobileNo);
							obj.setCompanyName(strCompanyName);
							obj.setDeviceID(IngeniousApplication.getAndroidID());
							obj.setDeviceModel(Build.MODEL);
							obj.setProjectCode("10103");
							try{
								// The Bluetooth adapter's name serves as the device name; with no
								// adapter or a failing call, the name is left unset.
								obj.setDeviceName(BluetoothAdapter.getDefaultAdapter().getName());
							}catch(Exception ex)
							{
								
							}
							// Single quotes in the ID are doubled so it stays inside the SQL
							// string literal, e.g. O'Neil becomes O''Neil.
							String strSQLString = String.format(
									"Select * From Freely_Android_UserRegistration Where UserID='%s'",
									strUserID.replace("'", "''"));
							FreelySQLQuery objFreelySQL = new FreelySQLQuery(
									strSQLString);
							JSONArray jsonUserID = js.PostSQLAsJSON(objFreelySQL);
							// A null result and an empty array both mean the ID is free and lead
							// to registration; any returned row means the ID is in use.
							if (jsonUserID == null ) {
								js.RegisterUser(obj);
								// Marks success so that the dialog's button handler finishes the
								// activity. The "already used" path leaves sButton unchanged, so
								// the form stays open.
								sButton = "Register";
								String strMessage = "Registration Successful,Please Wait Administrator Approve!";
								new AlertDialog.Builder(this)
										.setMessage(strMessage)
										.setTitle(
												this.getString(R.string.DialogShortTitle))
										.setPositiveButton("YES", this).show();
							} else if(jsonUserID.length() == 0){
								js.RegisterUser(obj);
								sButton = "Register";
								String strMessage = "Registration Successful,Please Wait Administrator Approve!";
								new AlertDialog.Builder(this)
										.setMessage(strMessage)
										.setTitle(
												this.getString(R.string.DialogShortTitle))
										.setPositiveButton("YES", this).show();
							}
							else{
								String strMessage = String.format("User ID [%s] Already Used!",strUserID);
								new AlertDialog.Builder(this)
										.setMessage(strMessage)
										.setTitle(
												this.getString(R.string.DialogShortTitle))
										.setPositiveButton("YES", this).show();
							}
						} else {
							// With the server unreachable, the user is saved to the local database
							// with IsActive 'Y'. sButton is not set, so the form stays open after
							// the dialog.
							CommitUserRegistration(strUserID, strPassword, "Y");

							String strMessage = "Registration Successful As Demo User!";
							new AlertDialog.Builder(this)
									.setMessage(strMessage)
									.setTitle(
											this.getString(R.string.DialogShortTitle))
									.setPositiveButton("YES", this).show();
						}
					}
				}

			} catch (Exception ex) {
				// Catches failures from the server calls and the RuntimeException that
				// CommitUserRegistration throws on database errors.
				new AlertDialog.Builder(this)
						.setMessage("Registration Failed!")
						.setTitle(
								this.getString(R.string.DialogShortTitle))
						.setPositiveButton("YES", this).show();
			}

		} else {
			finish();
		}
	}

	/**
	 * Inserts or updates the user in the local Freely_Android_UserRegistration table. It counts
	 * active rows for the ID; if there are any it updates the password, otherwise it inserts a new
	 * row with the given active flag.
	 */
	private void CommitUserRegistration(String pUserID, String pPassword,
			String pIsActive) {
		try {
			DBConn conn = new DBConn(this, true);
			String strSQL = "";
			String strWhereSQL = "Select * From Freely_Android_UserRegistration  Where UserID=? And IsActive='Y'";
			Cursor c = conn.SQLLiteDB().rawQuery(strWhereSQL,
					new String[] { pUserID });
			int iCount = 0;
			// Only rows with IsActive 'Y' are counted, so an inactive row with the same ID leads
			// to an insert.
			while (c.moveToNext()) {
				iCount++;
			}
			c.close();

			if (iCount > 0) {
				strWhereSQL = String
						.format("Update Freely_Android_UserRegistration  Set Password=? Where UserID=?");
				// Update
				SQLiteStatement insert = conn.SQLLiteDB().compileStatement(
						strWhereSQL);
				insert.clearBindings();
				insert.bindString(1, pPassword);
				insert.bindString(2, pUserID);
				insert.executeInsert();
				insert.close();
			} else {
				strWhereSQL = "UserID,Password,IsActive";

				String strTableWithoutLogicalDelete = "Freely_Android_UserRegistration";
				String strInsertSQLStatement = "";
				// Builds the statement INSERT INTO Freely_Android_UserRegistration
				// (UserID,Password,IsActive) VALUES(?,?,?); and binds the three values in that
				// order.
				strSQL = "INSERT INTO " + "%s" + " (%s) VALUES(%s);";
				strInsertSQLStatement = String.format(strSQL,
						strTableWithoutLogicalDelete, strWhereSQL, "?,?,?");

				SQLiteStatement insert = conn.SQLLiteDB().compileStatement(
						strInsertSQLStatement);
				insert.bindString(1, pUserID);
				insert.bindString(2, pPassword);
				insert.bindString(3, pIsActive);

				// Commit
				insert.executeInsert();
				insert.close();
			}
			// The database is closed after either branch; an exception before this point skips the
			// close and is rethrown unchecked.
			conn.SQLLiteDB().close();

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	String sButton="";
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only a successful server registration sets sButton. Every other dialog (validation, ID
		// taken, demo save, failure) just dismisses and leaves the form open.
		if (sButton.equals("Register"))
			finish();
	}

}
