/*
 * Holds process-wide static state for the invoicing app: login outcome, web API tokens, user
 * defaults, feature switches and per-user filter lists. The credentials constructor, reached
 * through Create, stores the context and credentials, initializes the base class, builds a LogIn
 * over a new DBConn, authenticates, and then reads the device ID. Most feature getters first call
 * GetUseAppsSetting, which rereads the default SharedPreferences through the stored static
 * context, so they reflect current preferences; before any context is stored they return the field
 * defaults. GetDebtorTypeAndAres fills quoted lists from four local tables for the logged-in user,
 * and DeviceInformation merges local device details with registration data from the web service.
 */
package com.cytato.freely.i_invoice.FreelyClass.Application;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.cytato.freely.i_invoice.DAL.IngeniousDAL;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyService.IngeniousAndroidDevice;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.UDF.IngeniousUDF;
import com.cytato.freely.i_invoice.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IngeniousApplication extends FreelyApplication {
    public static String get_WEBAPI_Token() {
        return _WEBAPI_Token;
    }
    public static void set_WEBAPI_Token(String _WEBAPI_Token) {
        IngeniousApplication._WEBAPI_Token = _WEBAPI_Token;
    }
    public static String get_WEBAPI_JWTToken() {
        return _WEBAPI_JWTToken;
    }
    public static void set_WEBAPI_JWTToken(String _WEBAPI_JWTToken) {
        IngeniousApplication._WEBAPI_JWTToken = _WEBAPI_JWTToken;
    }
    public static String get_WEBAPI_CompanyName() {
        return _WEBAPI_CompanyName;
    }
    public static void set_WEBAPI_CompanyName(String _WEBAPI_CompanyName) {
        IngeniousApplication._WEBAPI_CompanyName = _WEBAPI_CompanyName;
    }
    /**
     * Web API credentials kept for the whole process; they start empty and change only through the
     * setters above.
     */
    private static String _WEBAPI_Token="";
    private static String _WEBAPI_JWTToken="";
    private static String _WEBAPI_CompanyName="";
    public static boolean isLoginSuccess() {
        return LoginSuccess;
    }
    /**
     * Starts false, is reset to false by the credentials constructor, and is changed afterwards
     * only through SetLoginSuccess.
     */
    private static boolean LoginSuccess;
    public static boolean isOfflineMode() {
        return IsOfflineMode;
    }

    /**
     * Returns the value just stored, so a caller can set and test the mode in one expression.
     */
    public static boolean setOfflineMode(boolean offlineMode) {
        IsOfflineMode = offlineMode;
        return IsOfflineMode;
    }

    private static boolean IsOfflineMode;
    /**
     * Defaults to 2 and is replaced by GetUseAppsSetting from a string preference; a value that
     * does not parse keeps the previous one.
     */
    private static int priceDecimalPoint=2;

    public static int PriceDecimalScale() {
        GetUseAppsSetting();
        return priceDecimalPoint;
    }

    public static boolean isSpecialQtyRecord() {
        GetUseAppsSetting();
        return IsSpecialQtyRecord;
    }

    private static boolean IsSpecialQtyRecord;


    private static boolean ShowSyncRecord;
    /**
     * Overwritten by the credentials constructor; "ADMIN" stays only when that constructor is
     * never used.
     */
    private static String _UserID = "ADMIN";
    private static String _UserPassword = "";
    private final String _DateTimeFormat = "yyyy/MM/dd";

    public static boolean isShowSyncRecord() {
        GetUseAppsSetting();
        return ShowSyncRecord;
    }

    public static IngeniousDAL getIngeniousDAL() {
        return IngeniousDAL;
    }
    private static IngeniousDAL IngeniousDAL = null;
    public static boolean isDemo() {
        GetUseAppsSetting();
        return IsDemo;
    }
    /**
     * The preference default in GetUseAppsSetting is also true, so demo mode stays on until the
     * preference is saved as false.
     */
    private static boolean IsDemo = true;
    public static boolean isItemInquiry() {
        GetUseAppsSetting();
        return IsItemInquiry;
    }
    private static boolean IsItemInquiry = true;

    public static boolean isSalesOrder() {
        GetUseAppsSetting();
        return IsSalesOrder;
    }
    private static boolean IsSalesOrder = false;

    public static boolean isInvoice() {
        GetUseAppsSetting();
        return IsInvoice;
    }
    private static boolean IsInvoice = false;
    public static boolean isCashSales() {
        GetUseAppsSetting();
        return IsCashSales;
    }

    public static boolean isAutoSyncToAutoCount() {
        GetUseAppsSetting();
        return IsAutoSyncToAutoCount;
    }


    private static boolean IsCashSales = false;
    private static boolean IsDigitalCatelog = false;
    private static boolean IsSmartSearch = false;
    private static boolean IsPOSMode = false;
    private static boolean IsAutoSyncToAutoCount = false;
    public static boolean isPOSMode() {
        GetUseAppsSetting();
        return IsPOSMode;
    }
    private static boolean IsRoundingAdj = false;
    public static boolean isRoundingAdj() {
        GetUseAppsSetting();
        return IsRoundingAdj;
    }
    /**
     * Refreshed from preferences on each getPrintCount call; a stored 0 becomes 1, while negative
     * values pass through unchanged.
     */
    private static int PrintCount=1;
    public static int getPrintCount() {
        GetUseAppsSetting();
        return PrintCount;
    }


    /**
     * When true, DeviceInformation skips the web service lookup and returns only local device
     * details.
     */
    public static boolean IsDebug=false;
    public static boolean isIsDigitalCatelog() {
        GetUseAppsSetting();
        return IsDigitalCatelog;
    }

    public static boolean isSmartSearch() {
        GetUseAppsSetting();
        return IsSmartSearch;
    }

    private static boolean IsPermanent=false;
    public static boolean isPermanent() {
        GetUseAppsSetting();
        return IsPermanent;
    }
    /**
     * Starts at the epoch and is replaced only when a preference date parses; the getter below
     * does not refresh preferences, so it returns whatever the last GetUseAppsSetting call left.
     */
    private static Date LicenseExpiredDate=new Date(0);
    public static Date getLicenseExpiredDate() {
        return LicenseExpiredDate;
    }
    private static boolean _bQuickScanMode=false;
    public static boolean isQuickScanMode() {
        GetUseAppsSetting();
        return _bQuickScanMode;
    }
    /**
     * Empty until GetAndroidUniqueID runs, which happens in the credentials constructor and in
     * DeviceInformation.
     */
    private static String AndroidID="";
    public static String getAndroidID() {
        return AndroidID;
    }
    /**
     * These flags and the label strings after them are read without refreshing preferences;
     * GetUseAppsSetting wraps each flag-and-label pair into the matching IngeniousUDF object.
     * Labels 1 to 4 start null, label 5 starts empty.
     */
    private static boolean bUDFField1=false;
    public static boolean isUDFField1() {
        return bUDFField1;
    }
    private static String _sPreftxtField1;
    private static boolean bUDFField2=false;
    public static boolean isUDFField2() {
        return bUDFField2;
    }
    private static String _sPreftxtField2;
    private static boolean bUDFField3=false;
    public static boolean isUDFField3() {
        return bUDFField3;
    }
    private static String _sPreftxtField3;
    private static boolean bUDFField4=false;
    public static boolean isUDFField4() {
        return bUDFField4;
    }
    private static String _sPreftxtField4;
    private static boolean bUDFField5=false;
    public static boolean isUDFField5() {
        return bUDFField5;
    }
    private static String _sPreftxtField5="";

    /**
     * Static and set by both constructors; every database and preference helper here returns early
     * while it is null.
     */
    private static Context _Context;

    public static Context BaseContext() {
        return _Context;
    }

    /**
     * The four User* lists are filled by GetDebtorTypeAndAres; an empty string means no rows
     * matched or the lookup could not run.
     */
    public static String getUserSalesAgent() {
        return UserSalesAgent;
    }
    private static String UserSalesAgent="";
    public static String getUserDebtorType() {
        return UserDebtorType;
    }
    private static String UserDebtorType="";

    public static String getUserDebtorArea() {
        return UserDebtorArea;
    }

    private static String UserDebtorArea="";

    public static String getUserItemType() {
        return UserItemType;
    }
    private static String UserItemType="";


    public static String getSalesAgent() {
        return SalesAgent;
    }

    public static void setSalesAgent(String salesAgent) {
        SalesAgent = salesAgent;
    }

    public static String getDefaultSalesAcc() {
        return DefaultSalesAcc;
    }

    public static void setDefaultSalesAcc(String defaultSalesAcc) {
        DefaultSalesAcc = defaultSalesAcc;
    }

    public static String getLocation() {
        return Location;
    }

    public static void setLocation(String location) {
        Location = location;
    }

    private static String SalesAgent="";
    public static String Version="";
    /**
     * Defaults to "HQ" until a caller sets another location.
     */
    private static String Location="HQ";

    private static String DefaultSalesAcc="";

    /**
     * Clears all four lists first, so a missing context or any swallowed failure leaves them empty
     * rather than stale. Each list is built the same way: rows A and B for the current user become
     * 'A','B', quoted and comma-separated.
     */
    public static void GetDebtorTypeAndAres() {
        try {
            String sSalesAgents = "";
            String sDebtorType = "";
            String sDebtorAreas = "";
            String sItemTypes = "";

            UserDebtorType = "";
            UserDebtorArea = "";
            UserItemType = "";
            UserSalesAgent = "";
            // Returns before any database is opened; the lists stay empty.
            if (_Context == null) return;

            DBConn oDBConn = new DBConn(_Context, true);
            // Quotes are doubled so the user ID stays inside the SQL string literal
            String sUserID = getLogIn().getUserID().toUpperCase().replace("'", "''");

            // The user ID is upper-cased on both sides and the project code is fixed. This needs
            // getLogIn() to hold the current LogIn; any failure falls to the outer catch and
            // leaves the lists empty.
            String sSQL = String.format("Select DebtorType,UserID FROM Freely_UserDebtorType WHERE UPPER(UserID)='%s' AND ProjectCode='%s'", sUserID, "10103");
            Cursor c = oDBConn.SQLLiteDB().rawQuery(sSQL, null);

            if (c != null) {
                c.moveToFirst();

                if (c.getCount() > 0) {
                    // The cursor advances in finally, so a row whose value cannot be read (a null
                    // column throws on toString) is skipped while the loop still reaches every
                    // row.
                    for (int i = 0; i <= c.getCount() - 1; i++) {
                        try {
                            sDebtorType += "'" + c.getString(0).toString() + "',";
                        } catch (Exception e) {
                        }
                        finally
                        {
                            c.moveToNext();
                        }
                    }
                    // Drops the trailing comma, e.g. 'A','B', becomes 'A','B'.
                    if (sDebtorType.length() > 0)
                        UserDebtorType = sDebtorType.substring(0, sDebtorType.length() - 1);
                }
            }

            // Each cursor is closed before c is pointed at the next query.
            if (c != null) c.close();
            // Same pattern for the user's areas.
            sSQL = String.format("Select Area,UserID FROM Freely_UserArea WHERE UPPER(UserID)='%s' AND ProjectCode='%s'", sUserID, "10103");
            c = oDBConn.SQLLiteDB().rawQuery(sSQL, null);

            if (c != null) {
                c.moveToFirst();

                if (c.getCount() > 0) {
                    for (int i = 0; i <= c.getCount() - 1; i++) {
                        try {
                            sDebtorAreas += "'" + c.getString(0).toString() + "',";
                        } catch (Exception e) {
                        }
                        finally
                        {
                            c.moveToNext();
                        }
                    }
                    if (sDebtorAreas.length() > 0)
                        UserDebtorArea = sDebtorAreas.substring(0, sDebtorAreas.length() - 1);
                }
            }

            if (c != null) c.close();
            // Same pattern for the user's item types.
            sSQL = String.format("Select ItemType,UserID FROM Freely_UserItemType WHERE UPPER(UserID)='%s' AND ProjectCode='%s'", sUserID, "10103");
            c = oDBConn.SQLLiteDB().rawQuery(sSQL, null);

            if (c != null) {
                c.moveToFirst();

                if (c.getCount() > 0) {
                    for (int i = 0; i <= c.getCount() - 1; i++) {
                        try {
                            sItemTypes += "'" + c.getString(0).toString() + "',";
                        } catch (Exception e) {

                        }
                        finally
                        {
                            c.moveToNext();
                        }
                    }
                    if (sItemTypes.length() > 0)
                        UserItemType = sItemTypes.substring(0, sItemTypes.length() - 1);
                }
            }

            if (c != null) c.close();
            // Same pattern for the user's sales agents.
            sSQL = String.format("Select SalesAgent,UserID FROM Freely_UserSalesAgent WHERE UPPER(UserID)='%s' AND ProjectCode='%s'", sUserID, "10103");
            c = oDBConn.SQLLiteDB().rawQuery(sSQL, null);

            if (c != null) {
                c.moveToFirst();

                if (c.getCount() > 0) {
                    for (int i = 0; i <= c.getCount() - 1; i++) {
                        try {
                            sSalesAgents += "'" + c.getString(0).toString() + "',";
                        } catch (Exception e) {

                        }
                        finally
                        {
                            c.moveToNext();
                        }
                    }
                    if (sSalesAgents.length() > 0)
                        UserSalesAgent = sSalesAgents.substring(0, sSalesAgents.length() - 1);
                }
            }
            if (c != null) c.close();
            oDBConn.SQLLiteDB().close();

        } catch (Exception e) {

        }
    }
    public static String getAccountNo() {
        return AccountNo;
    }

    public static void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    private static String AccountNo="";


    /**
     * Each UDF getter reruns GetUseAppsSetting, which rebuilds all five IngeniousUDF objects, so
     * every call returns a fresh instance.
     */
    public static IngeniousUDF getIngeniousUDF1() {
        GetUseAppsSetting();
        return IngeniousUDF1;
    }

    private static IngeniousUDF IngeniousUDF1;

    public static IngeniousUDF getIngeniousUDF2() {
        GetUseAppsSetting();
        return IngeniousUDF2;
    }
    private static IngeniousUDF IngeniousUDF2;
    public static IngeniousUDF getIngeniousUDF3() {
        GetUseAppsSetting();
        return IngeniousUDF3;
    }
    private static IngeniousUDF IngeniousUDF3;
    public static IngeniousUDF getIngeniousUDF4() {
        GetUseAppsSetting();
        return IngeniousUDF4;
    }
    private static IngeniousUDF IngeniousUDF4;
    public static IngeniousUDF getIngeniousUDF5() {
        GetUseAppsSetting();
        return IngeniousUDF5;
    }
    private static IngeniousUDF IngeniousUDF5=null;


    /**
     * Builds through the protected constructor, which authenticates, and then clears the static
     * sales agent and account number so values from an earlier session are not carried over.
     */
    public static IngeniousApplication Create(Context appContext,String UserID,String UserPassword) {
        IngeniousApplication Freely_Application = new IngeniousApplication(appContext, UserID, UserPassword);
        setSalesAgent("");
        setAccountNo("");
        return Freely_Application;
    }

    /**
     * Only stores the context; no login, log file or database name is set up.
     */
    public IngeniousApplication(Context appContext) {
        super(appContext);
        _Context = appContext;
    }

    /**
     * _Context must be assigned before Init, because Init reaches the database through getContext,
     * which returns that static field. Any exception is swallowed, leaving LoginSuccess false and
     * later steps skipped.
     */
    protected IngeniousApplication(Context appContext, String UserID, String UserPassword) {
        super(appContext);
        try {

            this.onCreate();

            _UserID = UserID;
            _UserPassword = UserPassword;

            LoginSuccess=false;

            _Context = appContext;

            this.setLogFileName("FreelyInvoiceLog");
            this.setDBName(DBConn._DBName);

            this.Init();

            // Replaces the LogIn built in Init and authenticates with it; the result sits in
            // getLogIn().isLogIn() and does not change LoginSuccess, which only SetLoginSuccess
            // sets.
            this.setLogIn(new LogIn(new DBConn(appContext,true)));
            this.getLogIn().Authenticate(_UserID, _UserPassword);

            GetAndroidUniqueID(appContext);


        } catch (Exception e) {

        }
    }

    /**
     * Calls the base Init first, then attaches a LogIn over a fresh DBConn for the current
     * context; a failure leaves the LogIn set by the base class.
     */
    @Override
    public void Init() {
        super.Init();

        try {
            DBConn oDBConn = new DBConn(this.getContext(), true);
            this.setLogIn(new LogIn(oDBConn));

        } catch (Exception e) {
        }
    }

    /**
     * Returns the static context, so every instance sees the context stored last.
     */
    @Override
    public Context getContext() {
        return this._Context;
    }

/**
 * Has an empty body; the instance Init above does the real setup.
 */
public static void Init(DBConn db,Context ctx)
{
}

  /**
   * Returns RegValue from the first row matching RegID, or an empty string when there is no
   * context, no row, or any failure. The finally block closes the cursor and database even when a
   * value is returned.
   */
  public static String GetAndroidDeviceSetting(String RegID)
  {
      try {
      if (_Context==null) return "";
      DBConn oDBConn = new DBConn(_Context,true);
      SQLiteDatabase db = oDBConn.SQLLiteDB();

      String sSQL = String.format("Select * FROM PlugIn_Ingenious_Registry WHERE RegID='%s'", RegID);
      Cursor             c = db.rawQuery(sSQL, null);


          if (c != null) {
              try {
              c.moveToFirst();
              if (c.getCount() > 0) {
                  return c.getString(c.getColumnIndex("RegValue"));
              }
              } finally {
                  c.close();
                  db.close();
              }
          }
      }
      catch (Exception ex)
      {

      }
      return "";
  }
 /**
  * UD is placed in the query as a column name, and UserID is compared with the upper-cased column,
  * so it only matches when passed in upper case. Returns the first column of the first row, with
  * null turned into an empty string.
  */
 public static String GetAndroidUserSetting(String UD,String UserID)
 {
     String sValue="";
     try {
         if (_Context == null) return "";
         DBConn oDBConn = new DBConn(_Context,true);
         SQLiteDatabase db = oDBConn.SQLLiteDB();
         String sSQL = String.format("Select %s FROM Freely_Android_UserRegistration WHERE UPPER(UserID)='%s'",UD,UserID);
         Cursor c = db.rawQuery(sSQL, null);
      try {
          if (c != null) {
              c.moveToFirst();
              if (c.getCount() > 0) {
                  sValue = c.getString(0);

                  if (sValue==null)
                      sValue="";
              }
              return sValue;
          }
      }finally {
          c.close();
          db.close();
      }
     } catch (Exception e) {
     }
     return "";

 }

    public static IngeniousDAL IngeniousDAL() {
        return IngeniousDAL;
    }


    /**
     * Reads the platform's ANDROID_ID through the content resolver into the static AndroidID.
     */
    private static void GetAndroidUniqueID(Context context)
  {
      AndroidID = Settings.Secure.getString(context.getContentResolver(),
              Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns null only when building the local record fails. A missing Bluetooth adapter just
     * leaves the device name unset, and any failure during the web service step is swallowed, so
     * the local record is still returned.
     */
    public static IngeniousAndroidDevice DeviceInformation(Context context) {
        IngeniousAndroidDevice AndroidDeviceInfo = null;
        try {

            GetAndroidUniqueID(context);
            AndroidDeviceInfo = new IngeniousAndroidDevice();
            AndroidDeviceInfo.setDeviceID(AndroidID);
            // Model of the underlying device.
            AndroidDeviceInfo.setDeviceModel(Build.MODEL);
            try {
                AndroidDeviceInfo.setDeviceName(BluetoothAdapter.getDefaultAdapter().getName());
            } catch (Exception e) {

            }
            // The fixed project code and name are set on every device record built here.
            AndroidDeviceInfo.setProjectCode("20003");
            AndroidDeviceInfo.setProjectName("I-Invoicing");
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
            return null;
        }
        try {
            FreelyJSON JSon = new FreelyJSON(context, PreferenceManager.getDefaultSharedPreferences(context));
            if (JSon.isWebServiceSetup() && !IsDebug) {
                IngeniousAndroidDevice AndroidDeviceUserRegister = JSon.GetRegisterDeviceInformation(AndroidID);
                // Copies the registered formats, key, approval, validity, date and location. When
                // the service finds no registration, the device is marked approved instead.
                if (AndroidDeviceUserRegister != null) {
                    AndroidDeviceInfo.setRCVFormat(AndroidDeviceUserRegister.getRCVFormat());
                    AndroidDeviceInfo.setISSFormat(AndroidDeviceUserRegister.getISSFormat());
                    AndroidDeviceInfo.setADJFormat(AndroidDeviceUserRegister.getADJFormat());
                    AndroidDeviceInfo.setIngeniousKey(AndroidDeviceUserRegister.getIngeniousKey());
                    AndroidDeviceInfo.setIsApproved(AndroidDeviceUserRegister.isApproved());
                    AndroidDeviceInfo.setIsValid(AndroidDeviceUserRegister.isValid());
                    AndroidDeviceInfo.setRegisterDate(AndroidDeviceUserRegister.getRegisterDate());
                    AndroidDeviceInfo.setLocation(AndroidDeviceUserRegister.getLocation());
                } else
                    AndroidDeviceInfo.setIsApproved(true);
            }
        }
        catch (Exception e)
        {

        }

    return AndroidDeviceInfo;
    }

    /**
     * A failure copies the current login time into _LastLoginDateTime, and a success stamps
     * _LoginDateTime with now; e.g. a success at 09:00 and then a failure leave both times at
     * 09:00. Both start at the epoch.
     */
    public void SetLoginSuccess(boolean success)
    {
        LoginSuccess=success;
        if (LoginSuccess==false)
        {
            _LastLoginDateTime=_LoginDateTime;
        }
        if (LoginSuccess)
            _LoginDateTime = new Date();
    }
    private static Date _LoginDateTime = new Date(0L);
    private static Date _LastLoginDateTime = new Date(0L);

    /**
     * Rereads every setting on each call and builds the preference keys from string resources of
     * BaseContext(). Each default matches its field initializer, IsDemo true included.
     */
    private static void GetUseAppsSetting() {

        if (_Context==null) return;

        SharedPreferences oSharedPref =  PreferenceManager.getDefaultSharedPreferences(IngeniousApplication.BaseContext());
            if (oSharedPref==null) return;
            ShowSyncRecord = oSharedPref.getBoolean(BaseContext().getString(R.string.prefShowSyncRecord),false);
            IsSpecialQtyRecord = oSharedPref.getBoolean(BaseContext().getString(R.string.prefShowSpecialQty),false);
        IsDemo = oSharedPref.getBoolean(BaseContext().getString(R.string.prefDemo),true);
        IsSalesOrder = oSharedPref.getBoolean(BaseContext().getString(R.string.prefSalesOrder),false);
        IsInvoice = oSharedPref.getBoolean(BaseContext().getString(R.string.prefInvoice),false);
        IsCashSales = oSharedPref.getBoolean(BaseContext().getString(R.string.prefCashSales),false);
        IsDigitalCatelog = oSharedPref.getBoolean(BaseContext().getString(R.string.prefUseCatelogView),false);
        IsPOSMode = oSharedPref.getBoolean(BaseContext().getString(R.string.prefPosMode),false);
        IsAutoSyncToAutoCount = oSharedPref.getBoolean(BaseContext().getString(R.string.prefAutoSyncToAutoCount),false);
       IsSmartSearch = oSharedPref.getBoolean(BaseContext().getString(R.string.prefSmartSearch),false);
       IsRoundingAdj = oSharedPref.getBoolean(BaseContext().getString(R.string.prefRoundingAdj),false);

        try {
            // A value that does not parse, e.g. "two", keeps the previous scale.
            priceDecimalPoint = Integer.parseInt(oSharedPref.getString(BaseContext().getString(R.string.prefPriceDecimalCount), "2"));
        } catch (Exception ex) {

        }
        try {
            PrintCount = Integer.parseInt(oSharedPref.getString(BaseContext().getString(R.string.prefPrintCount), "1"));
        } catch (Exception ex) {

        }
        if (PrintCount==0)
            PrintCount=1;

        // The date is expected as yyyy/MM/dd; an empty string or a parse failure keeps the
        // previous date.
        String sExpiredDate = oSharedPref.getString(BaseContext().getString(R.string.prefLicenseExpiredDate),"");

        if (sExpiredDate.length()>0)
        {
            // A new formatter is made for each call, so no SimpleDateFormat, which is not
            // thread-safe, is shared.
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            try {
                LicenseExpiredDate = dateFormat.parse(sExpiredDate);
            } catch (Exception e) {

            }
        }

    // The UDF objects are rebuilt from the current flags and labels on every settings refresh.
    IngeniousUDF1= new IngeniousUDF(bUDFField1,_sPreftxtField1);
    IngeniousUDF2= new IngeniousUDF(bUDFField2,_sPreftxtField2);
    IngeniousUDF3= new IngeniousUDF(bUDFField3,_sPreftxtField3);
    IngeniousUDF4= new IngeniousUDF(bUDFField4,_sPreftxtField4);
    IngeniousUDF5= new IngeniousUDF(bUDFField5,_sPreftxtField5);
    }

}
