package com.cytato.freely.i_invoice.FreelyClass.SQL;

/**
 * Static schema data for the local database: the tables to sync with their key columns, the
 * per-version lists of column and table changes, and the indexes to create.
 */
public class SQL {

    /**
     * Every table named here also has an entry in SQLServerAutoCountTablePrimaryKeyList, in the
     * same order. Add or remove a table in both lists together so the two stay in step.
     */
    public static String[] SQLServerAutoCountTableSyncList = new String[]{
    		"Debtor" ,
    		"Terms" ,
    		"Item" ,
    		"ItemUOM" ,
    		"TaxType" ,
    		"UDFList" ,
    		"Location" ,
    		"PlugIn_Andriod_UserID" ,
    		"Branch" ,
    		"Freely_Android_Report" ,
    		"Profile" ,
    		"PlugIn_Ingenious_Registry" ,
    		"Freely_SalesAgent_ItemGroup" ,
    		"Freely_SalesAgent_Location" ,
    		"Package" ,
    		"PackageDTL" ,
    		"ItemBatch" ,
    		"Freely_VandingMachine" ,
    		"ShippingMethod" ,
    		"Freely_UserDebtorType" ,
    		"Freely_UserArea" ,
    		"Freely_UserItemType" ,
    		"UDF" ,
    		"Freely_UDFExpression" ,
    		"Freely_UserSalesAgent" ,
    		"DebtorAging" ,
    		"Freely_Android_UserRegistration" ,
    		"ItemBalQty" ,
    		"ItemBatchBalQty" ,
    		"PriceHistory" ,
    		"OutstandingPayment" ,
    		"SalesAgent" ,
    		"vAndroidChart" ,
    		"Freely_Android_User_FormatNumbering" ,
    };
    /**
     * Each pair is a table name and its key columns, with several columns joined by semicolons.
     * For example, "ItemCode;UOM;Location;BatchNo" names four columns for ItemBatchBalQty.
     * DebtorAging and Freely_Android_User_FormatNumbering carry an empty string, so no key column
     * is listed for them.
     */
    public static String[][] SQLServerAutoCountTablePrimaryKeyList = new String[][]{
		{"Debtor" , "AccNo"} ,
		{"Terms" , "DisplayTerm"} ,
		{"Item" , "ItemCode"} ,
		{"ItemUOM" , "ItemCode;UOM"} ,
		{"TaxType" , "TaxType"} ,
		{"UDFList" , "Name"} ,
		{"Location" , "Location"} ,
		{"PlugIn_Andriod_UserID" , "UserID"} ,
		{"Branch" , "AccNo;BranchCode"} ,
		{"Freely_Android_Report" , "ReportName;DocType"} ,
		{"Profile" , "CompanyName"} ,
		{"PlugIn_Ingenious_Registry" , "RegID"} ,
		{"Freely_SalesAgent_ItemGroup" , "SalesAgent;ItemGroup"} ,
		{"Freely_SalesAgent_Location" , "SalesAgent;Location"} ,
		{"Package" , "DocKey"} ,
		{"PackageDTL" , "DtlKey"} ,
		{"ItemBatch" , "ItemCode;BatchNo"} ,
		{"Freely_VandingMachine" , "AccNo;DtlKey"} ,
		{"ShippingMethod" , "ShippingMethod"} ,
		{"Freely_UserDebtorType" , "DtlKey"} ,
		{"Freely_UserArea" , "DtlKey"} ,
		{"Freely_UserItemType" , "DtlKey"} ,
		{"UDF" , "TableName;FieldName"} ,
		{"Freely_UDFExpression" , "DocKey"} ,
		{"Freely_UserSalesAgent" , "DtlKey"} ,
		{"DebtorAging" , ""} ,
		{"Freely_Android_UserRegistration" , "UserID"} ,
		{"ItemBalQty" , "ItemCode;UOM;Location"} ,
		{"ItemBatchBalQty" , "ItemCode;UOM;Location;BatchNo"} ,
		{"PriceHistory" , "ItemCode;UOM;DocNo"} ,
		{"OutstandingPayment" , "DocNo"} ,
		{"SalesAgent" , "SalesAgent"} ,
		{"vAndroidChart" , "SalesAgent;Period"} ,
		{"Freely_Android_User_FormatNumbering" , ""} ,
	};

    // Query list entries: statement, table name, column name (empty for CREATE TABLE),
    // and a flag that is set for column additions

    //Normal Query list
    public static SQLQuery[] QueryList_DBVer2 = new SQLQuery[]{
            new SQLQuery("Alter Table SO add Version nvarchar(12)", "SO", "Version", true),
    };

    //Create Index list
    public static SQLIndex[] IndexList = new SQLIndex[]{
            new SQLIndex("CREATE INDEX IDX_ItemCode ON Item (ItemCode);", "IDX_ItemCode"),
            new SQLIndex("CREATE INDEX IDX_ItemCodeUOM ON ItemUOM (ItemCode,UOM);", "IDX_ItemCodeUOM"),
            new SQLIndex("CREATE INDEX IDX_SODocNo ON SO (DocNo);", "IDX_SODocNo"),
            new SQLIndex("CREATE INDEX IDX_IVDocNo ON IV (DocNo);", "IDX_IVDocNo"),
            new SQLIndex("CREATE INDEX IDX_Debtor ON Debtor (AccNo);", "IDX_Debtor"),
            new SQLIndex("CREATE INDEX IDX_BarCode ON ItemUOM (BarCode);", "IDX_BarCode"),
            new SQLIndex("CREATE INDEX IDX_CSDocNo ON PlugIns_CS (DocNo);", "IDX_CSDocNo"),
            new SQLIndex("CREATE INDEX IDX_VandingMachine ON Freely_VandingMachine (AccNo,DtlKey);", "IDX_VandingMachine"),
            new SQLIndex("CREATE INDEX IDX_ItemBalQty ON ItemBalQty (ItemCode,UOM,Location);", "IDX_ItemBalQty"),
            new SQLIndex("CREATE INDEX IDX_ItemBatchBalQty ON ItemBatchBalQty (ItemCode,UOM,Location,BatchNo);", "IDX_ItemBatchBalQty"),
            new SQLIndex("CREATE INDEX IDX_SalesAgent ON SalesAgent (SalesAgent);", "IDX_SalesAgent"),
    };

    /**
     * IsDiscountByAmt is added to both PlugIns_CS and SO with the same NVARCHAR(1) type, so both
     * tables can store the same discount flag.
     */
    public static SQLQuery[] QueryList_DBVer4 = new SQLQuery[]{
            new SQLQuery("Alter Table PlugIns_CS add ChequeNo NVARCHAR(50)", "PlugIns_CS", "ChequeNo", true),
            new SQLQuery("Alter Table PlugIns_CS add ChequeDate DateTime", "PlugIns_CS", "ChequeDate", true),
            new SQLQuery("Alter Table PlugIns_CS add PaymentMethod NVARCHAR(50)", "PlugIns_CS", "PaymentMethod", true),
            new SQLQuery("Alter Table PlugIns_CS add Amount Float", "PlugIns_CS", "Amount", true),
            new SQLQuery("Alter Table PlugIns_CS add Change Float", "PlugIns_CS", "Change", true),
            new SQLQuery("Alter Table PlugIns_CS add CreditCard NVARCHAR(50)", "PlugIns_CS", "CreditCard", true),
            new SQLQuery("Alter Table PlugIns_CS add ApprovalNo NVARCHAR(50)", "PlugIns_CS", "ApprovalNo", true),
            new SQLQuery("Alter Table PlugIns_CS add IsDiscountByAmt NVARCHAR(1)", "PlugIns_CS", "IsDiscountByAmt", true),
            new SQLQuery("Alter Table SO add IsDiscountByAmt NVARCHAR(1)", "SO", "IsDiscountByAmt", true),
            new SQLQuery("Alter Table Item add Taxtype NVARCHAR(20)", "Item", "Taxtype", true),
            new SQLQuery("Alter Table Item add PurchaseTaxType NVARCHAR(20)", "Item", "PurchaseTaxType", true),
    };

    /**
     * The CREATE TABLE must come before the additions to the same table, or they would target a
     * table that does not exist yet. A creation entry passes an empty column name and false, while
     * each addition passes its column and true.
     */
    public static SQLQuery[] QueryList_DBVer5 = new SQLQuery[]{
            new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_Android_Report (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,ReportName NVARCHAR(100));", "Freely_Android_Report", "", false),
            new SQLQuery("Alter Table Freely_Android_Report add ReportText NVARCHAR(1073741823)", "Freely_Android_Report", "ReportText", true),
            new SQLQuery("Alter Table Freely_Android_Report add DocType NVARCHAR(50)", "Freely_Android_Report", "DocType", true),
    };

    //Normal Query list
    public static SQLQuery[] QueryList_DBVer6 = new SQLQuery[]{
            new SQLQuery("Alter Table Freely_Android_Report add IsDefault NVARCHAR(1)", "Freely_Android_Report", "IsDefault", true),
    };

    /**
     * CompanyName appears both in the CREATE TABLE and as an addition. SQLite rejects adding a
     * column that already exists, so whatever runs this list must cope with that entry when the
     * table has just been created. SQLite also does not enforce the length in NVARCHAR(n), so
     * these sizes do not cap the stored text.
     */
    public static SQLQuery[] QueryList_DBVer7 = new SQLQuery[]{
            new SQLQuery("CREATE TABLE IF NOT EXISTS Profile (_id INTEGER PRIMARY KEY AUTOINCREMENT ,CompanyName NVARCHAR(80));", "Profile", "", false),
            new SQLQuery("Alter Table Profile add CompanyName NVARCHAR(80)", "Profile", "CompanyName", true),
            new SQLQuery("Alter Table Profile add Remark NVARCHAR(12)", "Profile", "Remark", true),
            new SQLQuery("Alter Table Profile add RegisterNo NVARCHAR(25)", "Profile", "RegisterNo", true),
            new SQLQuery("Alter Table Profile add Address1 NVARCHAR(40)", "Profile", "Address1", true),
            new SQLQuery("Alter Table Profile add Address2 NVARCHAR(40)", "Profile", "Address2", true),
            new SQLQuery("Alter Table Profile add Address3 NVARCHAR(40)", "Profile", "Address3", true),
            new SQLQuery("Alter Table Profile add Address4 NVARCHAR(40)", "Profile", "Address4", true),
            new SQLQuery("Alter Table Profile add PostCode NVARCHAR(10)", "Profile", "PostCode", true),
            new SQLQuery("Alter Table Profile add DeliverAddr1 NVARCHAR(40)", "Profile", "DeliverAddr1", true),
            new SQLQuery("Alter Table Profile add DeliverAddr2 NVARCHAR(40)", "Profile", "DeliverAddr2", true),
            new SQLQuery("Alter Table Profile add DeliverAddr3 NVARCHAR(40)", "Profile", "DeliverAddr3", true),
            new SQLQuery("Alter Table Profile add DeliverAddr4 NVARCHAR(40)", "Profile", "DeliverAddr4", true),
            new SQLQuery("Alter Table Profile add DeliverPostCode NVARCHAR(10)", "Profile", "DeliverPostCode", true),
            new SQLQuery("Alter Table Profile add DeliverPhone1 NVARCHAR(25)", "Profile", "DeliverPhone1", true),
            new SQLQuery("Alter Table Profile add DeliverFax1 NVARCHAR(25)", "Profile", "DeliverFax1", true),
            new SQLQuery("Alter Table Profile add DeliverContact NVARCHAR(40)", "Profile", "DeliverContact", true),
            new SQLQuery("Alter Table Profile add Attention NVARCHAR(40)", "Profile", "Attention", true),
            new SQLQuery("Alter Table Profile add Contact NVARCHAR(40)", "Profile", "Contact", true),
            new SQLQuery("Alter Table Profile add Phone1 NVARCHAR(25)", "Profile", "Phone1", true),
            new SQLQuery("Alter Table Profile add Phone2 NVARCHAR(25)", "Profile", "Phone2", true),
            new SQLQuery("Alter Table Profile add Fax1 NVARCHAR(25)", "Profile", "Fax1", true),
            new SQLQuery("Alter Table Profile add Fax2 NVARCHAR(25)", "Profile", "Fax2", true),
            new SQLQuery("Alter Table Profile add NatureOfBusiness NVARCHAR(40)", "Profile", "NatureOfBusiness", true),
            new SQLQuery("Alter Table Profile add EmailAddress NVARCHAR(80)", "Profile", "EmailAddress", true),
            new SQLQuery("Alter Table Profile add LogoClass NVARCHAR(40)", "Profile", "LogoClass", true),
            new SQLQuery("Alter Table Profile add RemarkColor INTEGER", "Profile", "RemarkColor", true),
            new SQLQuery("Alter Table Profile add LastUpdate INTEGER", "Profile", "LastUpdate", true),
            new SQLQuery("Alter Table Profile add TaxRegisterNo NVARCHAR(20)", "Profile", "TaxRegisterNo", true),
    };

    /**
     * RegID is defined by the CREATE TABLE and added again just after it, the same pattern as in
     * QueryList_DBVer7. Running this list on a freshly created table therefore meets a column that
     * is already present.
     */
    public static SQLQuery[] QueryList_DBVer8 = new SQLQuery[]{
            new SQLQuery("CREATE TABLE IF NOT EXISTS PlugIn_Ingenious_Registry (_id INTEGER PRIMARY KEY AUTOINCREMENT ,RegID NVARCHAR(50));", "PlugIn_Ingenious_Registry", "", false),
            new SQLQuery("Alter Table PlugIn_Ingenious_Registry add RegID NVARCHAR(50)", "PlugIn_Ingenious_Registry", "RegID", true),
            new SQLQuery("Alter Table PlugIn_Ingenious_Registry add RegType NVARCHAR(50)", "PlugIn_Ingenious_Registry", "RegType", true),
            new SQLQuery("Alter Table PlugIn_Ingenious_Registry add RegValue NVARCHAR(255)", "PlugIn_Ingenious_Registry", "RegValue", true),
            new SQLQuery("Alter Table PlugIn_Ingenious_Registry add RegMemo NVARCHAR(1073741823)", "PlugIn_Ingenious_Registry", "RegMemo", true),
            new SQLQuery("Alter Table PlugIn_Ingenious_Registry add Type NVARCHAR(15)", "PlugIn_Ingenious_Registry", "Type", true),
            new SQLQuery("Alter Table PlugIn_Ingenious_Registry add RegDateTime DateTime", "PlugIn_Ingenious_Registry", "RegDateTime", true),
            new SQLQuery("Alter Table PlugIn_Ingenious_Registry add RegDecimal FLOAT", "PlugIn_Ingenious_Registry", "RegDecimal", true),
            new SQLQuery("Alter Table PlugIn_Ingenious_Registry add RegKey BigInt", "PlugIn_Ingenious_Registry", "RegKey", true),
    };


    /**
     * AreaCode is added to SO and PlugIns_CS with the same type. Keep the two tables matching when
     * either changes.
     */
    public static SQLQuery[] QueryList_DBVer10 = new SQLQuery[]{
            new SQLQuery("Alter Table Debtor add PriceCategory NVARCHAR(50)", "Debtor", "PriceCategory", true),
            new SQLQuery("Alter Table SO add AreaCode nvarchar(12)", "SO", "AreaCode", true),
            new SQLQuery("Alter Table PlugIns_CS add AreaCode nvarchar(12)", "PlugIns_CS", "AreaCode", true),
    };

    /**
     * This list gives SO and PlugIns_CS the PriceCategory column that QueryList_DBVer10 added to
     * Debtor, using the same NVARCHAR(50) size.
     */
    public static SQLQuery[] QueryList_DBVer11 = new SQLQuery[]{
            new SQLQuery("Alter Table SO add PriceCategory nvarchar(50)", "SO", "PriceCategory", true),
            new SQLQuery("Alter Table PlugIns_CS add PriceCategory nvarchar(50)", "PlugIns_CS", "PriceCategory", true),
            new SQLQuery("Alter Table SODTL add FOCQty FLOAT", "SODTL", "FOCQty", true),
    };

    /**
     * The CREATE TABLE already defines SalesAgent, so the addition that follows meets an existing
     * column on a new table, as in the earlier versions.
     */
    public static SQLQuery[] QueryList_DBVer12 = new SQLQuery[]{
            new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_SalesAgent_Location (_id INTEGER PRIMARY KEY AUTOINCREMENT ,SalesAgent NVARCHAR(50));", "Freely_SalesAgent_Location", "", false),
            new SQLQuery("Alter Table Freely_SalesAgent_Location add SalesAgent nvarchar(20)", "Freely_SalesAgent_Location", "SalesAgent", true),
            new SQLQuery("Alter Table Freely_SalesAgent_Location add Location nvarchar(20)", "Freely_Sale\u963fsAgent_Location", "Location", true),
            new SQLQuery("Alter Table ItemUOM add BalQty FLOAT", "ItemUOM", "BalQty", true),

    };

    public static SQLQuery[] QueryList_DBVer13 = new SQLQuery[]{
            new SQLQuery("Alter Table TaxType add IsDefault NVARCHAR(1)", "TaxType", "IsDefault", true),

    };

    /**
     * These four addresses match the DeliverAddr1 to DeliverAddr4 columns that QueryList_DBVer7
     * gives Profile, both at NVARCHAR(40).
     */
    public static SQLQuery[] QueryList_DBVer14 = new SQLQuery[]{
            new SQLQuery("Alter Table Debtor add DeliverAddr1 NVARCHAR(40)", "Debtor", "DeliverAddr1", true),
            new SQLQuery("Alter Table Debtor add DeliverAddr2 NVARCHAR(40)", "Debtor", "DeliverAddr2", true),
            new SQLQuery("Alter Table Debtor add DeliverAddr3 NVARCHAR(40)", "Debtor", "DeliverAddr3", true),
            new SQLQuery("Alter Table Debtor add DeliverAddr4 NVARCHAR(40)", "Debtor", "DeliverAddr4", true),

    };

    /**
     * The same five aging columns go on DebtorAging and DebtorAgingDTL. A new aging column belongs
     * in both tables.
     */
    public static SQLQuery[] QueryList_DBVer15 = new SQLQuery[]{
            new SQLQuery("Alter Table DebtorAging add Aging1AndOver FLOAT", "DebtorAging", "Aging1AndOver", true),
            new SQLQuery("Alter Table DebtorAging add Aging2AndOver FLOAT", "DebtorAging", "Aging2AndOver", true),
            new SQLQuery("Alter Table DebtorAging add Aging3AndOver FLOAT", "DebtorAging", "Aging3AndOver", true),
            new SQLQuery("Alter Table DebtorAging add Aging4AndOver FLOAT", "DebtorAging", "Aging4AndOver", true),
            new SQLQuery("Alter Table DebtorAging add Aging5AndOver FLOAT", "DebtorAging", "Aging5AndOver", true),
            new SQLQuery("Alter Table DebtorAgingDTL add Aging1AndOver FLOAT", "DebtorAgingDTL", "Aging1AndOver", true),
            new SQLQuery("Alter Table DebtorAgingDTL add Aging2AndOver FLOAT", "DebtorAgingDTL", "Aging2AndOver", true),
            new SQLQuery("Alter Table DebtorAgingDTL add Aging3AndOver FLOAT", "DebtorAgingDTL", "Aging3AndOver", true),
            new SQLQuery("Alter Table DebtorAgingDTL add Aging4AndOver FLOAT", "DebtorAgingDTL", "Aging4AndOver", true),
            new SQLQuery("Alter Table DebtorAgingDTL add Aging5AndOver FLOAT", "DebtorAgingDTL", "Aging5AndOver", true),
    };


}
