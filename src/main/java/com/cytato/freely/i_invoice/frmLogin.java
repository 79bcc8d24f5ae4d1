/*
 * Runs the login screen. It restores saved credentials from a local Registry table, checks
 * asynchronously whether the web service can be reached, and completes the login in onSuccess.
 * InitComponent wires the views, calls GetKeepLogin to fill the fields and IsKeepLogin, and then
 * calls Login(true), so a saved login starts the server check at once. The login button instead
 * calls Login(false) with the typed values. Login sets AService, AApp and AppRight before it
 * starts isServerAliveAsync with this form as listener, and onSuccess relies on those fields.
 * onSuccess follows an ADMIN path, an online path authenticated by the service, or an offline path
 * checked against the local user table, and each successful path sets the IngeniousApplication
 * globals and finishes with RESULT_OK.
 */
package com.cytato.freely.i_invoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.MultiCompany.MultiCompanyRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.AppAccessRight;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessArgs;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyProcessListener;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyUserRegister;
import com.cytato.freely.i_invoice.FreelyControl.AppUpdater;
import com.cytato.freely.i_invoice.FreelyControl.enums.Display;
import com.cytato.freely.i_invoice.FreelyControl.enums.UpdateFrom;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmLogin extends IngeniousBaseForm implements View.OnClickListener,FreelyProcessListener
{
	Button btnLogIn = null, btnExit = null, btnRegistration = null;
	EditText txtUserID = null, txtPassword = null;
	TextView txtCopyRight = null;
	CheckBox chkKeepLogin = null;
	/**
	 * The company picker is looked up in InitComponent but always hidden there with View.GONE.
	 */
	Spinner lpCompany = null;
	List<MultiCompanyRecord> AMultiCompany;
	/**
	 * True only when the launching intent carries the extra DefaultAdmins equal to "Y";
	 * InitComponent then prefills ADMIN/ADMIN.
	 */
	boolean bDefaultAdmins = false;
    /*Extend Control*/
    FreelyJSON AService = null;
    IngeniousApplication AApp = null;
    AppAccessRight AppRight = null;
	/**
	 * Location cached from Registry row RegID_3; filled by GetFilterRecord or by a successful
	 * server lookup, and written back by CommitFilterRecord.
	 */
	String _LocationSaved = "";
    /**
     * The layout is set before the base onCreate runs, so the view IDs used in InitComponent
     * resolve against this layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_frm_login);
        super.onCreate(savedInstanceState);
    }
    /**
     * Hides the soft keyboard for whatever view has focus; any exception, such as getCurrentFocus
     * returning null when nothing is focused, is swallowed, so the call is a no-op in that case.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {}

    }
    /**
     * Binds views and listeners, shows the package versionName, opens DBSetting and restores
     * keep-login data before attempting an automatic login; any failure here is shown in a dialog
     * with the exception message.
     */
    @Override
    public void InitComponent() {
    	super.InitComponent();
    	try{
    		
    	lpCompany= (Spinner) findViewById(R.id.login_lpCompany);
    	btnLogIn= (Button) findViewById(R.id.Login_btnLogin);
        btnRegistration= (Button) findViewById(R.id.Login_btnSignUp);
    	txtUserID= (EditText) findViewById(R.id.login_txtUserId);
    	txtPassword= (EditText) findViewById(R.id.login_txtPassword);
    	txtCopyRight=(TextView)findViewById(R.id.txtCopyRight);
    	chkKeepLogin= (CheckBox) findViewById(R.id.chkKeepLogin);
    	btnLogIn.setOnClickListener(this);/*Click Button Event*/
        btnRegistration.setOnClickListener(this);
    	txtCopyRight.setOnClickListener(this);
    	
        TextView txtVersion = (TextView) this.findViewById(R.id.txtVersion);
        /*Showing Application version*/
        IngeniousApplication.Version=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        txtVersion.setText(String.format("Ver : %s", IngeniousApplication.Version));
		// DBSetting must be set before GetKeepLogin, GetFilterRecord and the Commit methods run,
		// because all of them use it for Registry reads and writes.
		DBSetting=new DBConn(this, true);

        // Fills txtUserID, txtPassword, chkKeepLogin and IsKeepLogin from Registry rows 300–302,
        // creating any missing row, so CommitKeepLogin later always finds rows to update.
        GetKeepLogin(); //Get Stored Keep Login Info
        /*Check Admins is default?*/
        try{
        	// getStringExtra returns null when the extra is absent, so equals throws, the catch
        	// swallows it and bDefaultAdmins stays false.
        	String s= getIntent().getStringExtra("DefaultAdmins");
        	bDefaultAdmins=s.equals("Y");
        }catch(Exception ex){}
        // With true, Login substitutes the stored ID and password when IsKeepLogin is set, so a
        // saved login begins immediately; with nothing stored it returns early on the empty
        // strings.
        Login(true);
        // The ADMIN prefill happens after Login(true), so it does not replace credentials already
        // used for an automatic login.
        if(bDefaultAdmins)
        {
        	txtUserID.setText("ADMIN");
        	txtPassword.setText("ADMIN");
        }
        lpCompany.setVisibility(View.GONE);
        if(IngeniousApplication.IsDebug)
        {

        }

    	}
    	catch(Exception ex)
    	{
    	    String s= ex.getMessage();
    	    /*Display error message*/
    		new AlertDialog.Builder(frmLogin.this)
            .setMessage(s)
            .setTitle(getString(R.string.DialogShortTitle))
            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
            }).show();
    	}
    }

    	@Override
    	public void onBackPressed() {
    	        new AlertDialog.Builder(this)
    	        .setIcon(android.R.drawable.ic_dialog_alert)
    	        .setTitle("Exit I-Invoice")
    	        .setMessage("Are you sure you want to close I-Invoice??")
    	        .setPositiveButton("Yes", new DialogInterface.OnClickListener()
    	        {

    	            @Override
    	            public void onClick(DialogInterface dialog, int which)
    	            {
    	                // finishAffinity closes this task's activities and System.exit then ends
    	                // the whole process.
    	                finishAffinity();
    	                System.exit(0);
    	            }

    	        }).setNegativeButton("No", null).show();
    	    }

    /**
     * Starts a login attempt. It returns early on an empty user ID or password, and otherwise
     * resets the application session and asks the service whether it is alive; the answer arrives
     * in onSuccess.
     */
    private void Login(boolean chkKeep){
    	try{	
			String sUsername = txtUserID.getText().toString();
			String sPassword = txtPassword.getText().toString();
			new DBConn(frmLogin.this,false);
			// Stored credentials override the typed ones only on the automatic call from
			// InitComponent (chkKeep true) and only if the keep-login flag was "Y".
			if(IsKeepLogin && chkKeep)
			{
				sUsername=_KeepLoginID;
				sPassword=_KeepLoginPassword;
			}
    		if (sUsername.length() == 0) {return;}

			if (sPassword.length() == 0) {return;}

        	// AppRight is created even in debug mode, but AService and AApp are only set when not
        	// debugging, and in debug mode no server check starts so onSuccess is never reached.
        	AppRight=new AppAccessRight();
			if (!IngeniousApplication.IsDebug)
			{
				AService = new FreelyJSON(this,PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
			    AApp=IngeniousApplication.Create(frmLogin.this, sUsername,sPassword);
			    IngeniousApplication.setLocation("");
			    IngeniousApplication.setOfflineMode(false);
				// Asynchronous; this form is the FreelyProcessListener, so the boolean result
				// comes back through onSuccess.
				AService.isServerAliveAsync(this);
			}
    	}catch(Exception ex)
    	{
    		String s= ex.getMessage();
    		new AlertDialog.Builder(frmLogin.this)
            .setMessage(s)
            .setTitle(getString(R.string.DialogShortTitle))
            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
            }).show();
    	}
    }
    /**
     * Returns true when the local user table holds an active (IsActive='Y') row for these
     * credentials, used to permit offline login; any database error yields false.
     */
    private boolean GetLicenseRegistry(String UserID,String Pass)
    {
    	try{
    		boolean bFound = false;
			DBConn DB = new DBConn(frmLogin.this,true);
			// Both values are uppercased and trimmed, and the SQL upper-cases and right-trims the
			// stored columns, so " bob " with "pw" matches a stored "BOB" with "PW".
			UserID=UserID.toUpperCase().trim();
			Pass=Pass.toUpperCase().trim();
    		String sql = "Select * From Freely_Android_UserRegistration  Where RTRIM(UPPER(UserID))=? AND UPPER(Password)=? And IsActive='Y'";
    		Cursor CR=DB.SQLLiteDB().rawQuery(sql, new String[]{UserID,Pass});
    		DB.SQLLiteDB().rawQuery(String.format("Select * From Freely_Android_UserRegistration "), null).getCount();

    		if(CR.getCount()>0) {bFound=true;}
    		return bFound;
    	}catch(Exception ex)
    	{
    		return false;	
    	}
    }
    /**
     * Writes one column of the local user row for the uppercased user ID. Field is formatted
     * directly into the SQL as the column name; onSuccess passes "SalesAgent" and "Location".
     * Errors are swallowed.
     */
    private void CommitUserSetting(String Field,String Value,String UserID)
    {
    	try{
  		  String SQL =String.format( "Update Freely_Android_UserRegistration  Set %s=? Where UserID=?",Field);

            SQLiteStatement stmt = DBSetting.SQLLiteDB().compileStatement(SQL);
            stmt.clearBindings();
            stmt.bindString(1, Value);
            stmt.bindString(2,UserID.toUpperCase());
            stmt.executeInsert();
    	}catch(Exception ex){String s=ex.getMessage();}
    }

	/**
	 * Loads the saved location from Registry row RegID_3 into _LocationSaved, or creates that row
	 * with RegType 1 and an empty value when it does not exist, leaving _LocationSaved empty.
	 */
	private void GetFilterRecord()
	{
    	try{


    	  String SQL =String.format("Select * From Registry  Where RegID='%s'", RegID_3);
    	  Cursor CR=DBSetting.SQLLiteDB().rawQuery(SQL, null);
    	  if(CR.getCount()>0)
    	  {
    		  CR.moveToFirst();
    		  _LocationSaved=CR.getString(CR.getColumnIndex("RegValue"));
    	  }
    	  else
    	  {

    		  SQL =String.format( "INSERT INTO %s (%s) VALUES(%s);","Registry","RegID,RegType,RegValue","?,?,?");

              SQLiteStatement stmt = DBSetting.SQLLiteDB().compileStatement(SQL);
              stmt.bindLong(1, Long.parseLong(RegID_3));
              stmt.bindLong(2, 1);
              stmt.bindString(3, "");
              stmt.executeInsert();
              _LocationSaved="";
    	  }
		}catch(Exception ex){String s=ex.getMessage();}
	}

	/**
	 * Saves _LocationSaved into Registry row RegID_3. This is an UPDATE only, so if the row was
	 * never created by GetFilterRecord no row changes.
	 */
	private void CommitFilterRecord()
	{
    	try{


  		  String SQL =String.format( "Update Registry  Set RegValue=? Where RegID=?");

            SQLiteStatement stmt = DBSetting.SQLLiteDB().compileStatement(SQL);

            stmt.bindString(1, _LocationSaved);
            stmt.bindLong(2, Long.parseLong(RegID_3));
            stmt.executeInsert();
    	}catch(Exception ex){String s=ex.getMessage();}
	}

    /**
     * Stores or refreshes the local copy of a user the service has authenticated, so that
     * GetLicenseRegistry can later allow offline login; errors are swallowed.
     */
    private void CommitUserRegistration(String UserID,String Pass,String IsActive)
    {
    	try{
    		// UserID_ and Pass_ are uppercased but not trimmed for the lookup, while the values
    		// written below are also trimmed.
    		String SQL ="",UserID_=UserID.toUpperCase(),Pass_=Pass.toUpperCase();
			DBConn DB = new DBConn(frmLogin.this,true);

    		SQL ="Select * From Freely_Android_UserRegistration  Where RTRIM(UPPER(UserID))=? AND UPPER(Password)=?";
    		Cursor CR=DB.SQLLiteDB().rawQuery(SQL, new String[]{UserID_,Pass_});
    		if(CR.getCount()>0)
    		{
    			// The update matches on the user ID alone, so it rewrites the password and the
    			// active flag of that user's row.
    			SQL =String.format( "Update Freely_Android_UserRegistration  Set Password=?,UserID=?,IsActive=? Where RTRIM(UPPER(UserID))=?");

                SQLiteStatement stmt = DB.SQLLiteDB().compileStatement(SQL);
                stmt.clearBindings();
                stmt.bindString(1, Pass.toUpperCase().trim());
                stmt.bindString(2,UserID_.toUpperCase().trim());
                stmt.bindString(3, IsActive.toUpperCase().trim());
                stmt.bindString(4,UserID_.toUpperCase().trim());
                stmt.execute();
    		}
    		else
    		{
    	    	// No row matched the ID and password, so a new row is inserted with IsActive
    	    	// exactly as passed, without uppercasing.
    	    	SQL=String.format("INSERT INTO %s (%s) VALUES(%s);",
    	    								"Freely_Android_UserRegistration",
    	    								"UserID,Password,IsActive",
    	    								"?,?,?");

               SQLiteStatement stmt = DB.SQLLiteDB().compileStatement(SQL);
               stmt.bindString(1, UserID_.toUpperCase().trim());
                stmt.bindString(2,Pass_.toUpperCase().trim());
                stmt.bindString(3, IsActive);
                stmt.executeInsert();
            }
     }catch(Exception ex){String s=ex.getMessage();}
    }

    /**
     * Dispatches by view ID; exceptions outside the updater block are swallowed without any
     * message.
     */
    @Override
    public void onClick(View v) {
        try {
            if(v.getId() == R.id.Login_btnLogin)
            {
                // false means the typed fields are used even if keep-login data exists.
                Login(false);

            }
            else if(v.getId() == R.id.Login_btnSignUp)
            {
                // Opens the registration form as a dialog except in debug builds.
                if(!IngeniousApplication.IsDebug) {
                    new IngeniousIntentForm(frmLogin.this,frmlogin2.class).ShowDialog(Enumeration.IngeniousDialogResult.RegistrationEntry);
                }

            }
            else if(v.getId() == R.id.txtCopyRight) {
                FreelyJSON AService = new FreelyJSON(frmLogin.this,PreferenceManager.getDefaultSharedPreferences(frmLogin.this));
    			if (AService.isWebServiceSetup())
    			{
    				if(AService.isServiceAlive())
    				{
    				 try{

    					 // The service supplies the update JSON location, which AppUpdater reads
    					 // in JSON mode and reports in a dialog, including when the app is already
    					 // up to date.
    					 String UpdateURL=AService.GetUpdateJson();
    	    			  	    new AppUpdater(frmLogin.this)
    	    			  	    .setUpdateFrom(UpdateFrom.JSON)
    	    			  	    .setUpdateXML(UpdateURL)
    	    			  	    .setDisplay(Display.DIALOG)
    	    			  	    .showAppUpdated(true)
    	    			  	    .start();
    				 }catch (Exception ex)
    				 {
    				     String s=ex.getMessage();
    					    /*Display error message*/
    						new AlertDialog.Builder(frmLogin.this)
    			            .setMessage(s)
    			            .setTitle(getString(R.string.DialogShortTitle))
    			            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
    							@Override
    							public void onClick(DialogInterface dialog, int which) {

    							}
    			            }).show();


    				 }
    				}
				}

            }

        }catch (Exception ex)
        {

        }
    }
    /**
     * Writes the three keep-login Registry rows: the flag as "Y"/"N", the typed user ID always,
     * and the typed password only when the box is checked, otherwise "". It relies on GetKeepLogin
     * having created rows 300–302.
     */
    private void CommitKeepLogin()
    {
    	try{
    		String SQL = String.format( "Update Registry  Set RegValue=? Where RegID=?");

             SQLiteStatement stmt = DBSetting.SQLLiteDB().compileStatement(SQL);
             stmt.clearBindings();
             stmt.bindString(1, chkKeepLogin.isChecked() ? "Y" : "N");
             stmt.bindLong(2, Long.parseLong(RegID_0));
             stmt.executeInsert();

             SQLiteStatement stmt_ = DBSetting.SQLLiteDB().compileStatement(SQL);
             stmt_.clearBindings();
             stmt_.bindString(1,txtUserID.getText().toString());
             stmt_.bindLong(2, Long.parseLong(RegID_1));
             stmt_.executeInsert();

             SQLiteStatement stmt__ = DBSetting.SQLLiteDB().compileStatement(SQL);
             stmt__.clearBindings();
             stmt__.bindString(1,chkKeepLogin.isChecked() ? txtPassword.getText().toString() : "");
             stmt__.bindLong(2, Long.parseLong(RegID_2));
             stmt__.executeInsert();
    	}catch(Exception ex){}
    }
    /**
     * Registry keys: 300 keep-login flag, 301 user ID, 302 password, 8000 saved location; each is
     * parsed with Long.parseLong when bound.
     */
    String RegID_0="300",RegID_1="301",RegID_2="302",RegID_3="8000";
    /**
     * Set only by GetKeepLogin from row RegID_0; Login reads it to decide whether stored
     * credentials replace the typed ones.
     */
    private boolean IsKeepLogin=false;
    private String _KeepLoginID="",_KeepLoginPassword="";
    private DBConn DBSetting = null;
    /**
     * Reads rows RegID_0, RegID_1 and RegID_2 in that order, copying each value into its field and
     * the matching widget, or inserting the missing row with a default ("N" for the flag, "" for
     * the others). Any error stops the remaining steps silently.
     */
    public void GetKeepLogin()
    {
    	try{

      	  String SQL =String.format("Select * From Registry  Where RegID='%s'", RegID_0);
      	  Cursor CR=DBSetting.SQLLiteDB().rawQuery(SQL, null);
      	  if(CR.getCount()>0)
      	  {
      		  CR.moveToFirst();
      		  // Only the exact value "Y" counts as kept; "N", "" or any other text leaves
      		  // IsKeepLogin false.
      		  IsKeepLogin=CR.getString(CR.getColumnIndex("RegValue")).equals("Y");
      		  chkKeepLogin.setChecked(IsKeepLogin);
      	  }
      	  else
      	  {

      		  SQL =String.format( "INSERT INTO %s (%s) VALUES(%s);","Registry","RegID,RegType,RegValue","?,?,?");

                SQLiteStatement stmt = DBSetting.SQLLiteDB().compileStatement(SQL);
                 stmt.bindLong(1, Long.parseLong(RegID_0));
                 stmt.bindLong(2, 1);
                 stmt.bindString(3, "N");
                 stmt.executeInsert();
                 IsKeepLogin=false;
      	  }

      	  SQL =String.format("Select * From Registry  Where RegID='%s'", RegID_1);
      	  CR=DBSetting.SQLLiteDB().rawQuery(SQL, null);
      	  if(CR.getCount()>0)
      	  {
      		  CR.moveToFirst();
      		  _KeepLoginID=CR.getString(CR.getColumnIndex("RegValue"));
      		  // The stored ID is shown even when the keep-login flag is "N", because
      		  // CommitKeepLogin always saves the ID.
      		  txtUserID.setText(_KeepLoginID);
      	  }
      	  else
      	  {

      		  SQL =String.format( "INSERT INTO %s (%s) VALUES(%s);","Registry","RegID,RegType,RegValue","?,?,?");

                 SQLiteStatement stmt = DBSetting.SQLLiteDB().compileStatement(SQL);
                 stmt.bindLong(1, Long.parseLong(RegID_1));
                 stmt.bindLong(2, 1);
                 stmt.bindString(3, "");
                 stmt.executeInsert();
                 _KeepLoginID="";
      	  }
      	  SQL =String.format("Select * From Registry  Where RegID='%s'", RegID_2);
      	  CR=DBSetting.SQLLiteDB().rawQuery(SQL, null);
      	  if(CR.getCount()>0)
      	  {
      		  CR.moveToFirst();
      		  _KeepLoginPassword=CR.getString(CR.getColumnIndex("RegValue"));
      		  // After a login with the box unchecked, CommitKeepLogin has stored "", so the
      		  // password field is cleared.
      		  txtPassword.setText(_KeepLoginPassword);
      	  }
      	  else
      	  {

      		  SQL =String.format( "INSERT INTO %s (%s) VALUES(%s);","Registry","RegID,RegType,RegValue","?,?,?");

                 SQLiteStatement stmt = DBSetting.SQLLiteDB().compileStatement(SQL);
                 stmt.bindLong(1, Long.parseLong(RegID_2));
                 stmt.bindLong(2, 1);
                 stmt.bindString(3, "");
                 stmt.executeInsert();
                 _KeepLoginPassword="";
      	  }

		}catch(Exception ex){String s=ex.getMessage();}
    }

	/**
	 * Completes the login once the alive check returns. It uses the trimmed text of the fields,
	 * which GetKeepLogin has already filled on an automatic login, and any exception is shown in a
	 * dialog.
	 */
	@Override
	public void onSuccess(FreelyProcessArgs args) {
		try{
	       String UsrID= txtUserID.getText().toString().trim(),Pass=txtPassword.getText().toString().trim();
	        // The listener result is unboxed as a Boolean; another type throws and falls to the
	        // outer error dialog.
	        boolean bIsAlive =  (Boolean) args.getResult();
	        AService.setIsServiceAlive(bIsAlive);
	        // Stays "" if the server query fails or returns no rows, and an empty admin password
	        // blocks the ADMIN path below.
	        String AdminPass="";
	        if(bIsAlive)
	        {
		        try{
		        	FreelySQLQuery SQL = new FreelySQLQuery("Select RegValue From  PlugIn_Ingenious_Registry WHERE RegID='Android_Acc_AdminPassword'");
		            JSONArray RR = AService.PostSQLAsJSON(SQL);
		            if(RR != null && RR.length()>0)
		            {
		                JSONObject cObj = RR.getJSONObject(0);
		                if(cObj != null)
		                {
		                    AdminPass=cObj.getString("RegValue");
		                }
		            }
		        }catch(Exception ex){}
	        }
	        else
	        {
	        	// Offline, the admin password comes from AppAccessRight instead of the server
	        	// registry.
	        	AdminPass=AppRight.AdminPassword();
	        }
	        // Case-sensitive: "ADMIN" with the exact admin password takes this path, while "admin"
	        // or any mismatch falls through to normal user authentication.
	        if(UsrID.equals("ADMIN") && AdminPass.length()>0 && Pass.equals(AdminPass))
	        {
	        	AService.setIsServiceAlive(bIsAlive);
		        AppRight.GetAdminAccessRight(AService);
	        	// Admin login is refused with a toast when the access rights fetched just above do
	        	// not allow it; the form stays open.
	        	if(!AppRight.IsAllowAdminLogin())
	        	{
		        	Toast toast =Toast.makeText(frmLogin.this, "Administration Login Is not Allow!",Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
		   			toast.show();
		   			return;
	        	}
	        	// An admin who logs in while the server is unreachable runs in offline mode.
	        	IngeniousApplication.setOfflineMode(!bIsAlive);
	        	String LocationS="HQ";
	            FreelySQLQuery SQL= new FreelySQLQuery(String.format("select ING_Location From Freely_Android_Device Where DeviceID='%s' And ProjectCode ='%s'",
	  												  IngeniousApplication.getAndroidID(),"20003"));
	        	// Only this admin lookup sets a 5000 timeout; the same lookup in the user path
	        	// uses the query default.
	        	SQL.setTimeOut(5000);
	            JSONArray RR = AService.PostSQLAsJSON(SQL);
	            // A null result means the query failed, so the locally saved location is used; an
	            // empty result keeps "HQ" and saves nothing.
	            if(RR != null)
	            {
	            	if(RR.length()>0)
	            	{
		                JSONObject cObj = RR.getJSONObject(0);
		                if(cObj != null)
		                {
		                    try{
		                    	LocationS=Convertion.FixNull(cObj.getString("ING_Location"));
		                    	// An empty location from the server becomes "HQ" before it is
		                    	// cached in Registry row RegID_3.
		                    	if(LocationS.length()==0)LocationS="HQ";
		                    	_LocationSaved=LocationS;
		                    	CommitFilterRecord();
		                    }catch(Exception ex){}
		                }
	            	}
	            }
	            else
	            {
	            	GetFilterRecord();
	            	LocationS=_LocationSaved;
	            }
	            IngeniousApplication.setLocation(LocationS);
	        	AApp.SetLoginSuccess(true);
	        	frmLogin.this.setResult(RESULT_OK);
				frmLogin.this.finish();
	        }
	        else
	        {
	        	// Marks the session unsuccessful and clears the agent, account and location
	        	// globals before trying user authentication; if no web service is configured,
	        	// nothing further happens.
	        	AApp.SetLoginSuccess(false);

	        	IngeniousApplication.setSalesAgent("");
				IngeniousApplication.setAccountNo("");
				IngeniousApplication.setLocation("");
	        	if (AService.isWebServiceSetup())
	        	{
				  if(AService.getIsServiceAlive())
				  {
   			      FreelyUserRegister UserID = new FreelyUserRegister();
   				  UserID.setUserID(UsrID);
   	   			  UserID.setPassword(Pass);
   	   			  UserID.setDeviceID(IngeniousApplication.getAndroidID());
   	   			  UserID.setDeviceModel(android.os.Build.MODEL);
   	   			  UserID.setProjectCode("10103");
   	   			  // A null result is treated as invalid credentials; otherwise the object carries
   	   			  // IsActive, SalesAgent, AccNo and DefaultSalesAcc.
   	   			  JSONObject AJsonObj = AService.IsAuthentication(UserID);
   	    		  if(AJsonObj!=null)
                     {
     					// The user is recorded locally with the service's IsActive flag even when
     					// inactive, so a later offline attempt checks the same flag.
     					CommitUserRegistration(UsrID,Pass, AJsonObj.getString("IsActive").toString());
     					if(AJsonObj.getString("IsActive").toString().equals("Y"))
     					{
     						String LocationS="HQ";
                             FreelySQLQuery SQL = new FreelySQLQuery(String.format("select ING_Location From Freely_Android_Device Where DeviceID='%s' And ProjectCode ='%s'",
                                                                                                          IngeniousApplication.getAndroidID(),"20003"));
                             // Same location rule as the admin path: first row's ING_Location,
                             // empty becomes "HQ", a null result falls back to the locally saved
                             // value.
                             JSONArray RR = AService.PostSQLAsJSON(SQL);
                             if(RR != null)
                             {
                             	if(RR.length()>0)
                             	{
     	                             JSONObject cObj = RR.getJSONObject(0);
     	                             if(cObj != null)
     	                             {
     	                                 try{
     	                                 	LocationS=Convertion.FixNull(cObj.getString("ING_Location"));
     		                             	if(LocationS.length()==0)LocationS="HQ";
     		                             	_LocationSaved=LocationS;
     		                             	CommitFilterRecord();
     	                                 }catch(Exception ex){}
     	                             }
                             	}
                             }
                             else
                             {
                            	GetFilterRecord();
                            	LocationS=_LocationSaved;
                            }

                             // The session is recreated with the uppercased ID, replacing the one
                             // Login made with the raw ID.
                             AApp=IngeniousApplication.Create(frmLogin.this, UsrID.toUpperCase(),Pass);
     						// Saves the keep-login rows only after a successful online login of an
     						// active user.
     						CommitKeepLogin();//:Keep Login Info
     						/*****Set Global Value***************************/
     			            String _SlsAgnt=AJsonObj.getString("SalesAgent").toString();
     			            String _AccNo=AJsonObj.getString("AccNo").toString();
     			            String _ST=AJsonObj.getString("DefaultSalesAcc").toString();
     			            // The service may send the literal text "null" in any case; for
     			            // example "Null" becomes "" for the agent and account, and the
     			            // location becomes "HQ".
     			            _SlsAgnt=_SlsAgnt.toUpperCase().equals("NULL")?"":_SlsAgnt;
     			            _AccNo=_AccNo.toUpperCase().equals("NULL")?"":_AccNo;
     		            	LocationS=LocationS.toUpperCase().equals("NULL")?"HQ":LocationS;
     		            	_ST=_ST.toUpperCase().equals("NULL")?"":_ST;

     			       		// Keeps the agent and location on the local user row, where the
     			       		// offline path reads SalesAgent back.
     			       		CommitUserSetting("SalesAgent",_SlsAgnt,UsrID);
     			       		CommitUserSetting("Location",LocationS,UsrID);


     			       		IngeniousApplication.setSalesAgent(_SlsAgnt);
     			       		IngeniousApplication.setDefaultSalesAcc(_ST);
     		       			IngeniousApplication.setAccountNo(_AccNo);
     			            IngeniousApplication.setLocation(LocationS);
     			            IngeniousApplication.GetDebtorTypeAndAres();
     			           /*******************************************************/
     						AApp.SetLoginSuccess(true);
     						frmLogin.this.setResult(RESULT_OK);
     						frmLogin.this.finish();
     					}
     					else
     					{
     						new AlertDialog.Builder(frmLogin.this)
 				            .setMessage(String.format("This User ID Not Yet Active By Administrator!"))
 				            .setTitle(getString(R.string.DialogShortTitle))
 				            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
 								@Override
 								public void onClick(DialogInterface dialog, int which) {

 								}
 				            }).show();
     					}
     				}
     				else
     				{//AJsonObj==null
     					// Shown when the service rejected the credentials, i.e. IsAuthentication
     					// returned null.
     					Toast toast = Toast.makeText(frmLogin.this, R.string.AppInvalidUserIdAndPassword,Toast.LENGTH_LONG);
     					toast.setGravity(Gravity.CENTER, 0, 0);
     					toast.show();
     				}
   				  }
   				  else
   				  {
   					  /*Check User Login Success before, if success allow to enter Offline Mode*/
   					  /*-----------Offline Mode--------------------------------------*/
   					if(GetLicenseRegistry(UsrID,Pass))
   					{
   						// Reached when the service is configured but not alive; only users already
   						// recorded as active in the local table may continue offline.
   						IngeniousApplication.setOfflineMode(true);
   						new AlertDialog.Builder(frmLogin.this)
			            .setMessage(String.format("Login As Offline Mode!"))
			            .setTitle(getString(R.string.DialogShortTitle))
			            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
			            }).show();
						// Reads the agent saved by CommitUserSetting; the agent is reset to ""
						// first so a failed read leaves it empty rather than stale.
						Cursor CR=DBSetting.SQLLiteDB().rawQuery(
								"Select SalesAgent From Freely_Android_UserRegistration  Where UserID=? AND Password=? And IsActive='Y'",
								new String[]{UsrID.toUpperCase(), Pass.toUpperCase()});
						if(CR.getCount()>0)
						{
							CR.moveToFirst();
							IngeniousApplication.setSalesAgent("");
							try{
								IngeniousApplication.setSalesAgent(CR.getString(0).toString());
							}catch (Exception ex){}
						}
   						// The location comes from Registry row RegID_3, and an empty or missing
   						// value becomes "HQ".
   						GetFilterRecord();
						String LocationS = com.cytato.freely.i_invoice.FreelyUltis.Convertion.FixNull(_LocationSaved);
						IngeniousApplication.setLocation(LocationS.length()==0?"HQ":LocationS);
						IngeniousApplication.GetDebtorTypeAndAres();
   						AApp.SetLoginSuccess(true);
   						frmLogin.this.setResult(RESULT_OK);
   						frmLogin.this.finish();
   					}
   					else
   					{
   					  // No active local record exists for these credentials, so offline login is
   					  // refused and the form stays open.
   					  new AlertDialog.Builder(frmLogin.this)
			            .setMessage(String.format("Offline Mode Failed,This User not login before."))
			            .setTitle(getString(R.string.DialogShortTitle))
			            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
			            }).show();
   					 }
   				  }
   				}
	        }
	     }catch(Exception ex)
	     {
	    		String s=ex.getMessage();
			    /*Display error message*/
				new AlertDialog.Builder(frmLogin.this)
	            .setMessage(s)
	            .setTitle(getString(R.string.DialogShortTitle))
	            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
	            }).show();
	     }
	}

}
