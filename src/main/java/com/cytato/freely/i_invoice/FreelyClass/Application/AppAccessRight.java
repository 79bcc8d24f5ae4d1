/*
 * Builds the access rights of the Android client from device settings and user settings read
 * through IngeniousApplication. The constructor sets every field once. Device-level keys give
 * admin login, general setup, offline mode, the admin password, what stock inquiry shows and
 * minimum-price selling. The admin status of the logged-in user then decides the document rights:
 * an admin gets all of them, and anyone else gets each one from a user-level key. The getters only
 * return stored values, and GetAdminAccessRight is the one later call that can change a value,
 * re-reading the admin-login flag from the server registry.
 */
package com.cytato.freely.i_invoice.FreelyClass.Application;

import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppAccessRight
{
    /**
     * Every flag starts false here. A flag that the constructor never reaches keeps this value.
     */
    private boolean bIsAllowAdminLogin=false;
    private boolean bIsAllowGeneralSetup=false;
    private boolean bIsAllowWorkOnOffline=false;
    private boolean bAndroid_Acc_DeleteSO=false;
    private boolean bAndroid_Acc_DeleteIV=false;
    private boolean bAndroid_Acc_DeleteCS=false;
    private boolean bAndroid_Acc_DeleteDO=false;
    private boolean bAndroid_Acc_DeleteARPayment=false;
    
    private boolean bAndroid_Acc_EditPost=false;
    private boolean bAndroid_Acc_EditUnitPrice=false;
    private boolean bAndroid_Acc_EditLocation=false;
    private boolean bAndroid_Acc_Debtor_Infor=false;
    private boolean bAndroid_Acc_Debtor_Statement=false;
    private boolean bAndroid_Acc_Edit_SalesAgent=false;
    private boolean bAndroid_Acc_Edit_DocNo=false;
    private boolean bAndroid_Acc_Edit_Discount=false;
    private boolean bAndroid_Acc_PromptDDate=false;

    /**
     * Holds the device-setting text as read. It stays empty if that first read throws.
     */
    private String sAdminPassword="";
    /**
     * Holds what stock inquiry shows. The constructor replaces an empty setting with "Price".
     */
    private String sAndroid_StockInquiryShow="";
    private boolean bAndroid_SellingWithMinPrice=false;


    public AppAccessRight()
    {
        try
        {
            // These ten rights start true. A failure at any later read ends all the remaining
            // reads and leaves each field as it stood. For example, if the first device read
            // throws, these ten stay true, while the three edit rights, PromptDDate and both setup
            // flags stay false.
            bAndroid_Acc_DeleteSO=true;
            bAndroid_Acc_DeleteIV=true;
            bAndroid_Acc_DeleteCS=true;
            bAndroid_Acc_DeleteDO=true;
            bAndroid_Acc_EditPost=true;
            bAndroid_Acc_DeleteARPayment=true;
            bAndroid_Acc_EditUnitPrice=true;
            bAndroid_Acc_EditLocation=true;
            bAndroid_Acc_Debtor_Infor=true;
            bAndroid_Acc_Debtor_Statement=true;

            bIsAllowAdminLogin=false;
            bIsAllowGeneralSetup=false;
            // Each value is checked against an exact, case-sensitive "Y", so a stored "y" gives
            // false here, unlike in GetAdminAccessRight, which upper-cases the value first.
            sAdminPassword=IngeniousApplication.GetAndroidDeviceSetting("Android_Acc_AdminPassword").toString();
            bIsAllowAdminLogin = IngeniousApplication.GetAndroidDeviceSetting("Android_Acc_IsADMIN").toString().equals("Y");
            bIsAllowGeneralSetup = IngeniousApplication.GetAndroidDeviceSetting("Android_Acc_GeneralSetup").toString().equals("Y");
            bIsAllowWorkOnOffline = IngeniousApplication.GetAndroidDeviceSetting("Android_Allow_OfflineMode").toString().equals("Y");
            sAndroid_StockInquiryShow=IngeniousApplication.GetAndroidDeviceSetting("Android_StockInquiryShow").toString();
            bAndroid_SellingWithMinPrice=IngeniousApplication.GetAndroidDeviceSetting("Android_SellingWithMinPrice").toString().equals("Y");
            // An empty display setting falls back to "Price". The same check is made again in both
            // branches below.
            if(sAndroid_StockInquiryShow.length()==0)
            {
                sAndroid_StockInquiryShow="Price";
            }
            // An admin gets every document right without the user settings being read, including
            // minimum-price selling even when the device setting says no. EditLocation is not set
            // again here and keeps the true it was given above.
            if ( IngeniousApplication.getLogIn().isAdmin())
            {
                bAndroid_Acc_DeleteSO=true;
                bAndroid_Acc_DeleteIV=true;
                bAndroid_Acc_DeleteCS=true;
                bAndroid_Acc_DeleteDO=true;
                bAndroid_Acc_EditPost=true;
                bAndroid_Acc_EditUnitPrice=true;
                bAndroid_Acc_Debtor_Infor=true;
                bAndroid_Acc_Debtor_Statement=true;
                bAndroid_Acc_Edit_Discount=true;
                bAndroid_Acc_Edit_SalesAgent=true;
                bAndroid_Acc_Edit_DocNo=true;
                bAndroid_SellingWithMinPrice=true;
                bAndroid_Acc_DeleteARPayment=true;
                if(sAndroid_StockInquiryShow.length()==0)
                {
                    sAndroid_StockInquiryShow="Price";
                }
            }
            else
            {
                // A non-admin gets each right only when the user-level setting for the current
                // user ID is exactly "Y". Any other value, empty included, denies it. The user ID
                // is fetched again for each key.
                bAndroid_Acc_DeleteSO = IngeniousApplication.GetAndroidUserSetting("Android_Acc_DeleteSO",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                bAndroid_Acc_DeleteIV = IngeniousApplication.GetAndroidUserSetting("Android_Acc_DeleteIV",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                bAndroid_Acc_DeleteCS = IngeniousApplication.GetAndroidUserSetting("Android_Acc_DeleteCS",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                bAndroid_Acc_DeleteDO = IngeniousApplication.GetAndroidUserSetting("Android_Acc_DeleteDO",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                // This right is read from the key Android_Acc_DeleteAR.
                bAndroid_Acc_DeleteARPayment = IngeniousApplication.GetAndroidUserSetting("Android_Acc_DeleteAR",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                bAndroid_Acc_EditPost = IngeniousApplication.GetAndroidUserSetting("Android_Acc_EditPost",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                bAndroid_Acc_EditUnitPrice = IngeniousApplication.GetAndroidUserSetting("Android_Acc_EditUnitPrice",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                bAndroid_Acc_EditLocation= IngeniousApplication.GetAndroidUserSetting("Android_Acc_EditLocation",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                bAndroid_Acc_Debtor_Infor = IngeniousApplication.GetAndroidUserSetting("Android_Acc_Debtor_Infor",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                bAndroid_Acc_Debtor_Statement = IngeniousApplication.GetAndroidUserSetting("Android_Acc_Debtor_Statement",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                bAndroid_Acc_Edit_SalesAgent = IngeniousApplication.GetAndroidUserSetting("Android_Acc_Edit_SalesAgent",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                bAndroid_Acc_Edit_DocNo = IngeniousApplication.GetAndroidUserSetting("Android_Acc_Edit_DocNo",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                bAndroid_Acc_Edit_Discount = IngeniousApplication.GetAndroidUserSetting("Android_Acc_Edit_Discount",IngeniousApplication.getLogIn().getUserID()).toString().equals("Y");
                // These lines re-read the same two device keys as above, so for a non-admin the
                // minimum-price flag follows the device setting.
                sAndroid_StockInquiryShow=IngeniousApplication.GetAndroidDeviceSetting("Android_StockInquiryShow").toString();
                bAndroid_SellingWithMinPrice=IngeniousApplication.GetAndroidDeviceSetting("Android_SellingWithMinPrice").toString().equals("Y");
                if(sAndroid_StockInquiryShow.length()==0)
                {
                    sAndroid_StockInquiryShow="Price";
                }
            }
            // This runs after both branches, so it applies to admins and non-admins alike. It is
            // skipped if an earlier read threw.
            bAndroid_Acc_PromptDDate = IngeniousApplication.GetAndroidDeviceSetting("Android_Acc_PromptDDate").toString().equals("Y");
        }
        catch(Exception ex)
        {
        }
    }
    public boolean IsAndroid_Acc_Edit_Discount()
    {
        return bAndroid_Acc_Edit_Discount;
    }

    public boolean IsAllowWorkOnOffline()
    {
        return bIsAllowWorkOnOffline;
    }
    public boolean IsAndroid_Acc_PromptDDate()
    {
        return bAndroid_Acc_PromptDDate;
    }
    public boolean IsAndroid_Acc_EditPost()
    {
        return bAndroid_Acc_EditPost;
    }
    public boolean IsAndroid_Acc_EditLocation()
    {
        return bAndroid_Acc_EditLocation;
    }
    public boolean IsAndroid_Acc_EditUnitPrice()
    {
        return bAndroid_Acc_EditUnitPrice;
    }
    public boolean IsAndroid_Acc_Edit_SalesAgent()
    {
        return bAndroid_Acc_Edit_SalesAgent;
    }
    public boolean IsbAndroid_Acc_Edit_DocNo()
    {
        return bAndroid_Acc_Edit_DocNo;
    }
    public boolean IsAndroid_Acc_Debtor_Infor()
    {
        return bAndroid_Acc_Debtor_Infor;
    }
    public boolean IsAndroid_Acc_Debtor_Statement()
    {
        return bAndroid_Acc_Debtor_Statement;
    }
    public boolean IsAndroid_Acc_DeleteDO()
    {
        return bAndroid_Acc_DeleteDO;
    }
    public boolean IsAndroid_Acc_DeleteSO()
    {
        return bAndroid_Acc_DeleteSO;
    }
    public boolean IsAndroid_Acc_DeleteIV() { return bAndroid_Acc_DeleteIV; }
    public boolean IsAndroid_Acc_DeleteCS() { return bAndroid_Acc_DeleteCS; }
    public boolean IsAndroid_Acc_DeleteARPayment() { return bAndroid_Acc_DeleteARPayment; }


    /**
     * The value set in the constructor can be replaced later by GetAdminAccessRight.
     */
    public boolean IsAllowAdminLogin()
    {
        return bIsAllowAdminLogin;
    }
    public boolean IsAllowGeneralSetup()
    {
        return bIsAllowGeneralSetup;
    }
    /**
     * Returns the device-setting text unchanged, or empty if it was never read.
     */
    public String AdminPassword()
    {
        return sAdminPassword;
    }
    /**
     * Decides admin login again, this time from the server. When the web service is set up and
     * alive, the method queries the registry row Android_Acc_IsADMIN and upper-cases that row's
     * RegValue, so "y" counts as yes. A null or empty result, or any exception, leaves the flag
     * unchanged. When the service is not set up or not alive, admin login is granted outright.
     */
    public void GetAdminAccessRight(FreelyJSON ws)
    {
        try
        {
            if(ws.isWebServiceSetup()==true)
            {
                if(ws.getIsServiceAlive()==true)
                {
                    String sTemp="Select * From PlugIn_Ingenious_Registry  Where RegID='Android_Acc_IsADMIN'";
                    FreelySQLQuery oSQL = new FreelySQLQuery(sTemp);
                    oSQL.setTimeOut(1500);
                    JSONArray oJSArray=ws.PostSQLAsJSON(oSQL);
                    if(oJSArray!=null)
                    {
                        if(oJSArray.length()>0)
                        {
                            // Only the first row is read, and any further rows with the same RegID
                            // are ignored.
                            JSONObject jsonChildNode = oJSArray.getJSONObject(0);
                            bIsAllowAdminLogin = jsonChildNode.getString("RegValue").toUpperCase().equals("Y");
                        }
                    }
                }
                else
                {
                    bIsAllowAdminLogin=true;
                }
            }
            else
            {
                bIsAllowAdminLogin=true;
            }
        }
        catch(Exception ex)
        {
        }
    }
}
