/*
 * Defines, as static data, the SQLite statements that build and extend a local database of sales
 * documents, debtors, items, payments, user settings and reports, plus two parallel lists of table
 * names and their key columns. Schema steps sit in SQLQuery arrays named QueryList_DBVerN, each
 * entry pairing a statement with the table and column it touches, and IndexList holds SQLIndex
 * entries for lookup indexes. Many lists alter tables that an earlier-numbered list creates, so
 * they have to run in rising version order, and IndexList needs its tables to exist first. No code
 * here runs SQL; callers read the arrays.
 */
package com.cytato.freely.i_invoice.FreelyClass.SQL;

/**
 * Every member is a public static non-final array, built once when the class is first initialized
 * and then shared by all readers, so changing an element or reassigning a field alters what later
 * code sees; treat them as read-only. The textual order of the fields does not matter because no
 * initializer reads another field, which is why QueryList_DBVer1 can follow DBVer15 and DBVer9 can
 * sit at the end. The version lives only in the field name. Many CREATE statements declare _id
 * INTEGER PRIMARY KEY AUTOINCREMENT plus one or two seed columns and leave the rest to ADD COLUMN
 * entries after them in the same list; in SQLite that _id is the rowid, and AUTOINCREMENT keeps
 * ids of deleted rows from being reused.
 */
public class SQL {

    /**
     * Names 34 local tables in the same order as SQLServerAutoCountTablePrimaryKeyList, so entry i
     * here and row i there name the same table; index 3 is ItemUOM in both. A table added here
     * needs a matching row there, at the same position to keep that correspondence, and a CREATE
     * in some version list. The document headers that carry IsUpload and UploadDate columns,
     * namely SO, PlugIns_CS, PlugIns_IV, PlugIns_DO, PlugIns_SK and Freely_ARPayment, are not in
     * this list. What it holds are master tables such as Debtor, Item, TaxType and Location,
     * balance tables, and per-user tables such as Freely_UserArea.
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
     * Each row pairs a table name with its key column names joined by semicolons. Splitting the
     * ItemBatchBalQty value on ';' gives ItemCode, UOM, Location and BatchNo, the same four
     * columns in the same order as IDX_ItemBatchBalQty in IndexList. The CREATE statements below
     * do not declare these keys PRIMARY KEY or UNIQUE; there the primary key is _id. So SQLite
     * does not stop two rows from sharing a key, and keeping keys unique is up to the code that
     * writes rows. Some key columns arrive by ADD COLUMN rather than in the CREATE, such as
     * DocType on Freely_Android_Report and Period on vAndroidChart.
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
     * Extends the PlugIns_CS header, which QueryList_DBVer3 creates, with ChequeNo, ChequeDate,
     * PaymentMethod, Amount, Change, CreditCard, ApprovalNo and the IsDiscountByAmt flag. SO gets
     * the same flag, and Item gets Taxtype and PurchaseTaxType. SQLite appends each added column
     * at the end of the table and fills it with NULL for rows already there, because none of these
     * statements gives a DEFAULT, so reading code must cope with NULL. QueryList_DBVer18 gives
     * PlugIns_IV the same seven payment columns, and QueryList_DBVer29 gives them to PlugIns_DO.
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
     * Creates Freely_Android_Report with DocKey and ReportName, then adds ReportText and DocType.
     * Within this list DocType arrives only through the second ALTER, yet
     * SQLServerAutoCountTablePrimaryKeyList keys the table on ReportName;DocType, so both
     * statements have to run before rows can be matched on that pair. SQLite ignores the length in
     * NVARCHAR(n): the type gets TEXT affinity, and NVARCHAR(1073741823) stores no more and no
     * less than NVARCHAR(50) would. The table gains IsDefault in DBVer6, ING_SortBy and
     * ING_FontSize in DBVer22, and ING_LineByteSize in DBVer25.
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
     * Creates Profile with CompanyName, the column SQLServerAutoCountTablePrimaryKeyList uses as
     * its key. It then lists 28 add-column entries covering addresses, delivery details, contacts,
     * registration and tax numbers, a LogoClass name and two INTEGER columns, RemarkColor and
     * LastUpdate. In SQLite a type name containing INT gives INTEGER affinity, so text written to
     * RemarkColor that reads as a whole number is stored as an integer. Widths echo the Debtor
     * table of QueryList_DBVer1 (Address1..4 at 40, Phone1 at 25), though SQLite does not enforce
     * them.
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
     * Creates PlugIn_Ingenious_Registry, keyed by RegID in SQLServerAutoCountTablePrimaryKeyList,
     * with one column per kind of value: RegValue text up to 255, RegMemo long text, RegDateTime,
     * RegDecimal FLOAT and RegKey BigInt, plus RegType and Type. The Registry table of
     * QueryList_DBVer1 declares RegID and RegType INTEGER. Here those two are NVARCHAR and get
     * TEXT affinity, so a numeric value 7 bound to RegID is stored as the text '7' and compares as
     * text. BigInt contains INT and gives RegKey INTEGER affinity, while DateTime matches no
     * affinity keyword and gets NUMERIC.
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
     * Adds PriceCategory to Debtor and AreaCode to SO and PlugIns_CS. Debtor has had AreaCode
     * nvarchar(12) since QueryList_DBVer1, and the new document columns use the same width.
     * QueryList_DBVer11 then adds PriceCategory to SO and PlugIns_CS. Later headers get both
     * columns when they are built: PlugIns_IV in DBVer18, PlugIns_DO in DBVer29 and PlugIns_SK in
     * DBVer33, while Freely_ARPayment has carried PriceCategory since DBVer16. A header added
     * later would need both columns to keep the same shape. This list needs SO from DBVer1 and
     * PlugIns_CS from DBVer3 to exist.
     */
    public static SQLQuery[] QueryList_DBVer10 = new SQLQuery[]{
            new SQLQuery("Alter Table Debtor add PriceCategory NVARCHAR(50)", "Debtor", "PriceCategory", true),
            new SQLQuery("Alter Table SO add AreaCode nvarchar(12)", "SO", "AreaCode", true),
            new SQLQuery("Alter Table PlugIns_CS add AreaCode nvarchar(12)", "PlugIns_CS", "AreaCode", true),
    };

    /**
     * Gives SO and PlugIns_CS a PriceCategory column of the same nvarchar(50) width as Debtor's
     * from DBVer10. It also adds FOCQty to SODTL, a column PlugIns_CSDTL has had since
     * QueryList_DBVer3. Existing SODTL rows read NULL for FOCQty after this runs, not 0, because
     * no DEFAULT is given. SQLite's SUM skips NULLs, so SUM(FOCQty) over only such rows returns
     * NULL rather than 0.
     */
    public static SQLQuery[] QueryList_DBVer11 = new SQLQuery[]{
            new SQLQuery("Alter Table SO add PriceCategory nvarchar(50)", "SO", "PriceCategory", true),
            new SQLQuery("Alter Table PlugIns_CS add PriceCategory nvarchar(50)", "PlugIns_CS", "PriceCategory", true),
            new SQLQuery("Alter Table SODTL add FOCQty FLOAT", "SODTL", "FOCQty", true),
    };

    /**
     * Creates Freely_SalesAgent_Location and adds its Location column, which gives the
     * SalesAgent;Location pair that SQLServerAutoCountTablePrimaryKeyList keys it on;
     * QueryList_DBVer9 builds the similar Freely_SalesAgent_ItemGroup. It also adds BalQty FLOAT
     * to ItemUOM, one value per item-and-UOM row, separate from the per-location balances that
     * ItemBalQty holds from DBVer41. ItemUOM comes from QueryList_DBVer1, so that list must have
     * run first.
     */
    public static SQLQuery[] QueryList_DBVer12 = new SQLQuery[]{
            new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_SalesAgent_Location (_id INTEGER PRIMARY KEY AUTOINCREMENT ,SalesAgent NVARCHAR(50));", "Freely_SalesAgent_Location", "", false),
            new SQLQuery("Alter Table Freely_SalesAgent_Location add SalesAgent nvarchar(20)", "Freely_SalesAgent_Location", "SalesAgent", true),
            new SQLQuery("Alter Table Freely_SalesAgent_Location add Location nvarchar(20)", "Freely_SalesAgent_Location", "Location", true),
            new SQLQuery("Alter Table ItemUOM add BalQty FLOAT", "ItemUOM", "BalQty", true),

    };

    /**
     * Adds a one-character IsDefault flag to TaxType, which QueryList_DBVer1 creates with its
     * columns inline and then extends with SupplyPurchase. NVARCHAR(1) is not a length check in
     * SQLite, so a longer string is stored whole, and keeping the flag to one character falls to
     * the code that writes it. Freely_Android_Report got a flag of the same name and type in
     * DBVer6.
     */
    public static SQLQuery[] QueryList_DBVer13 = new SQLQuery[]{
            new SQLQuery("Alter Table TaxType add IsDefault NVARCHAR(1)", "TaxType", "IsDefault", true),

    };

    /**
     * Adds four delivery address lines to Debtor, each 40 wide. That matches Debtor's own
     * Address1..4 and the DeliverAddr1..4 that SO has had since QueryList_DBVer1, so values move
     * between debtor and order columns with no width difference. Debtor rows that existed before
     * this list ran hold NULL in all four columns until they are rewritten.
     */
    public static SQLQuery[] QueryList_DBVer14 = new SQLQuery[]{
            new SQLQuery("Alter Table Debtor add DeliverAddr1 NVARCHAR(40)", "Debtor", "DeliverAddr1", true),
            new SQLQuery("Alter Table Debtor add DeliverAddr2 NVARCHAR(40)", "Debtor", "DeliverAddr2", true),
            new SQLQuery("Alter Table Debtor add DeliverAddr3 NVARCHAR(40)", "Debtor", "DeliverAddr3", true),
            new SQLQuery("Alter Table Debtor add DeliverAddr4 NVARCHAR(40)", "Debtor", "DeliverAddr4", true),

    };

    /**
     * Adds Aging1AndOver through Aging5AndOver to both DebtorAging and DebtorAgingDTL, five FLOAT
     * columns per table in the same order, next to the Aging0..Aging5 columns that
     * QueryList_DBVer9 created. This list keeps the aging columns of the two tables matching, so a
     * change to one half belongs in the other half too. Both tables come from DBVer9. FLOAT gets
     * REAL affinity in SQLite, so an integer 5 is stored as the real 5.0.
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



// Database setup and upgrade queries used to create and alter the local tables.
    /*V1*/
    public static SQLQuery[] QueryList_DBVer1 = {

            new SQLQuery("CREATE TABLE IF NOT EXISTS SO (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,DocNo NVARCHAR(50));","SO","",false),

            new SQLQuery("Alter Table SO add DocDate DateTime","SO","DocDate",true),
            new SQLQuery("Alter Table SO add DebtorCode nvarchar(12)","SO","DebtorCode",true),
            new SQLQuery("Alter Table SO add DebtorName nvarchar(80)","SO","DebtorName",true),
            new SQLQuery("Alter Table SO add Ref nvarchar(40)","SO","Ref",true),
            new SQLQuery("Alter Table SO add Description nvarchar(80)","SO","Description",true),
            new SQLQuery("Alter Table SO add DisplayTerm nvarchar(30)","SO","DisplayTerm",true),
            new SQLQuery("Alter Table SO add SalesAgent nvarchar(12)","SO","SalesAgent",true),
            new SQLQuery("Alter Table SO add InvAddr1 nvarchar(40)","SO","InvAddr1",true),
            new SQLQuery("Alter Table SO add InvAddr2 nvarchar(40)","SO","InvAddr2",true),
            new SQLQuery("Alter Table SO add InvAddr3 nvarchar(40)","SO","InvAddr3",true),
            new SQLQuery("Alter Table SO add InvAddr4 nvarchar(40)","SO","InvAddr4",true),
            new SQLQuery("Alter Table SO add Phone1 nvarchar(25)","SO","Phone1",true),
            new SQLQuery("Alter Table SO add Fax1 nvarchar(25)","SO","Fax1",true),
            new SQLQuery("Alter Table SO add Attention nvarchar(40)","SO","Attention",true),
            new SQLQuery("Alter Table SO add BranchCode nvarchar(20)","SO","BranchCode",true),
            new SQLQuery("Alter Table SO add DeliverAddr1 nvarchar(40)","SO","DeliverAddr1",true),
            new SQLQuery("Alter Table SO add DeliverAddr2 nvarchar(40)","SO","DeliverAddr2",true),
            new SQLQuery("Alter Table SO add DeliverAddr3 nvarchar(40)","SO","DeliverAddr3",true),
            new SQLQuery("Alter Table SO add DeliverAddr4 nvarchar(40)","SO","DeliverAddr4",true),
            new SQLQuery("Alter Table SO add DeliverPhone1 nvarchar(25)","SO","DeliverPhone1",true),
            new SQLQuery("Alter Table SO add DeliverFax1 nvarchar(25)","SO","DeliverFax1",true),
            new SQLQuery("Alter Table SO add DeliverContact nvarchar(40)","SO","DeliverContact",true),
            new SQLQuery("Alter Table SO add SalesExemptionNo nvarchar(60)","SO","SalesExemptionNo",true),
            new SQLQuery("Alter Table SO add SalesExemptionNo nvarchar(60)","SO","SalesExemptionNo",true),
            new SQLQuery("Alter Table SO add SalesExemptionExpiryDate DateTime","SO","SalesExemptionExpiryDate",true),
            new SQLQuery("Alter Table SO add Total FLOAT","SO","Total",true),
            new SQLQuery("Alter Table SO add Footer1Param FLOAT","SO","Footer1Param",true),
            new SQLQuery("Alter Table SO add Footer1Amt FLOAT","SO","Footer1Amt",true),
            new SQLQuery("Alter Table SO add Footer1LocalAmt FLOAT","SO","Footer1LocalAmt",true),
            new SQLQuery("Alter Table SO add Footer1TaxType nvarchar(14)","SO","Footer1TaxType",true),
            new SQLQuery("Alter Table SO add Footer2Param FLOAT","SO","Footer2Param",true),
            new SQLQuery("Alter Table SO add Footer2Amt FLOAT","SO","Footer2Amt",true),
            new SQLQuery("Alter Table SO add Footer2LocalAmt FLOAT","SO","Footer2LocalAmt",true),
            new SQLQuery("Alter Table SO add Footer2TaxType nvarchar(14)","SO","Footer2TaxType",true),
            new SQLQuery("Alter Table SO add Footer3Param FLOAT","SO","Footer3Param",true),
            new SQLQuery("Alter Table SO add Footer3Amt FLOAT","SO","Footer3Amt",true),
            new SQLQuery("Alter Table SO add Footer3LocalAmt FLOAT","SO","Footer3LocalAmt",true),
            new SQLQuery("Alter Table SO add Footer3TaxType nvarchar(14)","SO","Footer3TaxType",true),
            new SQLQuery("Alter Table SO add CurrencyCode nvarchar(5)","SO","CurrencyCode",true),
            new SQLQuery("Alter Table SO add CurrencyRate FLOAT","SO","CurrencyRate",true),
            new SQLQuery("Alter Table SO add NetTotal FLOAT","SO","NetTotal",true),
            new SQLQuery("Alter Table SO add LocalNetTotal FLOAT","SO","LocalNetTotal",true),
            new SQLQuery("Alter Table SO add AnalysisNetTotal FLOAT","SO","AnalysisNetTotal",true),
            new SQLQuery("Alter Table SO add LocalAnalysisNetTotal FLOAT","SO","LocalAnalysisNetTotal",true),
            new SQLQuery("Alter Table SO add Tax FLOAT","SO","Tax",true),
            new SQLQuery("Alter Table SO add LocalTax FLOAT","SO","LocalTax",true),
            new SQLQuery("Alter Table SO add ReferDepositDocKey BigInt","SO","ReferDepositDocKey",true),

            new SQLQuery("Alter Table SO add Transferable nvarchar(1)","SO","Transferable",true),
            new SQLQuery("Alter Table SO add ToDocType nvarchar(2)","SO","ToDocType",true),
            new SQLQuery("Alter Table SO add ToDocKey BigInt","SO","ToDocKey",true),
            new SQLQuery("Alter Table SO add Note nvarchar(200)","SO","Note",true),
            new SQLQuery("Alter Table SO add Remark1 nvarchar(40)","SO","Remark1",true),
            new SQLQuery("Alter Table SO add Remark2 nvarchar(40)","SO","Remark2",true),
            new SQLQuery("Alter Table SO add Remark3 nvarchar(40)","SO","Remark3",true),
            new SQLQuery("Alter Table SO add Remark4 nvarchar(40)","SO","Remark4",true),
            new SQLQuery("Alter Table SO add PrintCount INTEGER","SO","PrintCount",true),
            new SQLQuery("Alter Table SO add Cancelled nvarchar(1)","SO","Cancelled",true),
            new SQLQuery("Alter Table SO add LastModified DateTime","SO","LastModified",true),
            new SQLQuery("Alter Table SO add LastModifiedUserID nvarchar(10)","SO","LastModifiedUserID",true),
            new SQLQuery("Alter Table SO add CreatedTimeStamp DateTime","SO","CreatedTimeStamp",true),
            new SQLQuery("Alter Table SO add CreatedUserID nvarchar(10)","SO","CreatedUserID",true),
            new SQLQuery("Alter Table SO add ShipVia nvarchar(20)","SO","ShipVia",true),
            new SQLQuery("Alter Table SO add SalesLocation nvarchar(8)","SO","SalesLocation",true),
            new SQLQuery("Alter Table SO add Footer1LocalTax FLOAT","SO","Footer1LocalTax",true),
            new SQLQuery("Alter Table SO add Footer1Tax FLOAT","SO","Footer1Tax",true),
            new SQLQuery("Alter Table SO add Footer2LocalTax FLOAT","SO","Footer2LocalTax",true),
            new SQLQuery("Alter Table SO add Footer2Tax FLOAT","SO","Footer2Tax",true),
            new SQLQuery("Alter Table SO add Footer3LocalTax FLOAT","SO","Footer3LocalTax",true),
            new SQLQuery("Alter Table SO add Footer3Tax FLOAT","SO","Footer3Tax",true),
            new SQLQuery("Alter Table SO add ExTax FLOAT","SO","ExTax",true),
            new SQLQuery("Alter Table SO add LocalExTax FLOAT","SO","LocalExTax",true),
            new SQLQuery("Alter Table SO add YourPONo nvarchar(25)","SO","YourPONo",true),
            new SQLQuery("Alter Table SO add YourPODate DateTime","SO","YourPODate",true),
            new SQLQuery("Alter Table SO add TotalExTax FLOAT","SO","TotalExTax",true),
            new SQLQuery("Alter Table SO add TaxableAmt FLOAT","SO","TaxableAmt",true),
            new SQLQuery("Alter Table SO add InclusiveTax nvarchar(1)","SO","InclusiveTax",true),
            new SQLQuery("Alter Table SO add ToTaxCurrencyRate FLOAT","SO","ToTaxCurrencyRate",true),
            new SQLQuery("Alter Table SO add CalcDiscountOnUnitPrice nvarchar(1)","SO","CalcDiscountOnUnitPrice",true),
            new SQLQuery("Alter Table SO add CanSync NVARCHAR(1)","SO","CanSync",true),
            new SQLQuery("Alter Table SO add UDF_Field1 nvarchar(50)","SO","UDF_Field1",true),

            new SQLQuery("Alter Table SO add DeviceID nvarchar(50)","SO","DeviceID",true),
            new SQLQuery("Alter Table SO add CreatedAndroidID nvarchar(50)","SO","CreatedAndroidID",true),
            new SQLQuery("Alter Table SO add IsUpload nvarchar(1)","SO","IsUpload",true),
            new SQLQuery("Alter Table SO add UploadDate DateTime","SO","UploadDate",true),
            new SQLQuery("Alter Table SO add DocNumber INTEGER","SO","DocNumber",true),
            new SQLQuery("Alter Table SO add SalesLocation nvarchar(8)","SO","SalesLocation",true),
            new SQLQuery("Alter Table SO add LastUpdate INTEGER","SO","LastUpdate",true),

            new SQLQuery("CREATE TABLE IF NOT EXISTS Debtor (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(12));","Debtor","",false),
            new SQLQuery("Alter Table Debtor add CompanyName nvarchar(80)","Debtor","CompanyName",true),
            new SQLQuery("Alter Table Debtor add Desc2 nvarchar(80)","Debtor","Desc2",true),
            new SQLQuery("Alter Table Debtor add RegisterNo nvarchar(25)","Debtor","RegisterNo",true),
            new SQLQuery("Alter Table Debtor add Address1 nvarchar(40)","Debtor","Address1",true),
            new SQLQuery("Alter Table Debtor add Address2 nvarchar(40)","Debtor","Address2",true),
            new SQLQuery("Alter Table Debtor add Address3 nvarchar(40)","Debtor","Address3",true),
            new SQLQuery("Alter Table Debtor add Address4 nvarchar(40)","Debtor","Address4",true),
            new SQLQuery("Alter Table Debtor add Attention nvarchar(40)","Debtor","Attention",true),
            new SQLQuery("Alter Table Debtor add Phone1 nvarchar(25)","Debtor","Phone1",true),
            new SQLQuery("Alter Table Debtor add Phone2 nvarchar(25)","Debtor","Phone2",true),
            new SQLQuery("Alter Table Debtor add Fax1 nvarchar(25)","Debtor","Fax1",true),
            new SQLQuery("Alter Table Debtor add Fax2 nvarchar(25)","Debtor","Fax2",true),
            new SQLQuery("Alter Table Debtor add AreaCode nvarchar(12)","Debtor","AreaCode",true),
            new SQLQuery("Alter Table Debtor add SalesAgent nvarchar(12)","Debtor","SalesAgent",true),
            new SQLQuery("Alter Table Debtor add DebtorType nvarchar(20)","Debtor","DebtorType",true),
            new SQLQuery("Alter Table Debtor add DisplayTerm nvarchar(30)","Debtor","DisplayTerm",true),
            new SQLQuery("Alter Table Debtor add CurrencyCode nvarchar(5)","Debtor","CurrencyCode",true),
            new SQLQuery("Alter Table Debtor add TaxType nvarchar(14)","Debtor","TaxType",true),

            new SQLQuery("CREATE TABLE IF NOT EXISTS Terms (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DisplayTerm NVARCHAR(30));","Terms","",false),

            new SQLQuery("Alter Table Terms add Terms nvarchar(14)","Terms","Terms",true),
            new SQLQuery("Alter Table Terms add LastUpdate INTEGER","Terms","LastUpdate",true),
            new SQLQuery("Alter Table Terms add TermType nvarchar(1)","Terms","TermType",true),
            new SQLQuery("Alter Table Terms add TermDays INTEGER","Terms","TermDays",true),
            new SQLQuery("Alter Table Terms add DiscountDays INTEGER","Terms","DiscountDays",true),
            new SQLQuery("Alter Table Terms add DiscountPercent FLOAT","Terms","DiscountPercent",true),

            new SQLQuery("CREATE TABLE IF NOT EXISTS SODTL (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DtlKey BigInt);","SODTL","",false),

            new SQLQuery("Alter Table SODTL add DocKey BigInt","SODTL","DocKey",true),

            new SQLQuery("Alter Table SODTL add DocKey BigInt","SODTL","DocKey",true),
            new SQLQuery("Alter Table SODTL add ItemCode nvarchar(30)","SODTL","ItemCode",true),
            new SQLQuery("Alter Table SODTL add UOM nvarchar(8)","SODTL","UOM",true),
            new SQLQuery("Alter Table SODTL add Location nvarchar(8)","SODTL","Location",true),
            new SQLQuery("Alter Table SODTL add Description nvarchar(100)","SODTL","Description",true),
            new SQLQuery("Alter Table SODTL add Qty FLOAT","SODTL","Qty",true),
            new SQLQuery("Alter Table SODTL add Rate FLOAT","SODTL","Rate",true),
            new SQLQuery("Alter Table SODTL add UnitPrice FLOAT","SODTL","UnitPrice",true),
            new SQLQuery("Alter Table SODTL add Discount nvarchar(20)","SODTL","Discount",true),
            new SQLQuery("Alter Table SODTL add DiscountAmt FLOAT","SODTL","DiscountAmt",true),
            new SQLQuery("Alter Table SODTL add TaxType nvarchar(14)","SODTL","TaxType",true),
            new SQLQuery("Alter Table SODTL add Tax FLOAT","SODTL","Tax",true),
            new SQLQuery("Alter Table SODTL add SubTotal FLOAT","SODTL","SubTotal",true),
            new SQLQuery("Alter Table SODTL add TaxableAmt FLOAT","SODTL","TaxableAmt",true),
            new SQLQuery("Alter Table SODTL add ING_CurrentQty FLOAT","SODTL","ING_CurrentQty",true),
            new SQLQuery("Alter Table SODTL add ING_BaseQty FLOAT","SODTL","ING_BaseQty",true),
            new SQLQuery("Alter Table SODTL add Numbering NVARCHAR(6)","SODTL","Numbering",true),


            new SQLQuery("CREATE TABLE IF NOT EXISTS Item (_id INTEGER PRIMARY KEY AUTOINCREMENT ,ItemCode nvarchar(30)  );","Item","",false),

            new SQLQuery("Alter Table Item add Description nvarchar(100)","Item","Description",true),
            new SQLQuery("Alter Table Item add Desc2 nvarchar(100)","Item","Desc2",true),
            new SQLQuery("Alter Table Item add ItemGroup nvarchar(8)","Item","ItemGroup",true),
            new SQLQuery("Alter Table Item add ItemType nvarchar(12)","Item","ItemType",true),
            new SQLQuery("Alter Table Item add SalesUOM nvarchar(8)","Item","SalesUOM",true),
            new SQLQuery("Alter Table Item add IsActive nvarchar(1)","Item","IsActive",true),


            new SQLQuery("CREATE TABLE IF NOT EXISTS ItemUOM (_id INTEGER PRIMARY KEY AUTOINCREMENT ,ItemCode nvarchar(30),UOM nvarchar(8)  );","ItemUOM","",false),

            new SQLQuery("Alter Table ItemUOM add Rate FLOAT","ItemUOM","Rate",true),
            new SQLQuery("Alter Table ItemUOM add Price FLOAT","ItemUOM","Price",true),
            new SQLQuery("Alter Table ItemUOM add Cost FLOAT","ItemUOM","Cost",true),
            new SQLQuery("Alter Table ItemUOM add BarCode nvarchar(30)","ItemUOM","BarCode",true),


            new SQLQuery("CREATE TABLE IF NOT EXISTS Registry (_id INTEGER PRIMARY KEY AUTOINCREMENT ,RegID INTEGER,RegType INTEGER, RegValue nvarchar(255) );","Registry","",false),
            new SQLQuery("CREATE TABLE IF NOT EXISTS TaxType (_id INTEGER PRIMARY KEY AUTOINCREMENT ,TaxType  nvarchar(14),Description  nvarchar(80) , TaxRate  FLOAT , Inclusive nvarchar(1) , IsActive nvarchar(1) , TaxTypeCategory nvarchar(40)  );","TaxType","",false),
            new SQLQuery("Alter Table TaxType add SupplyPurchase nvarchar(1)","TaxType","SupplyPurchase",true),
            new SQLQuery("CREATE TABLE IF NOT EXISTS UDFList (_id INTEGER PRIMARY KEY AUTOINCREMENT ,Name nvarchar(10) , Value nvarchar(255) );","UDFList","",false),
            new SQLQuery("CREATE TABLE IF NOT EXISTS Location (_id INTEGER PRIMARY KEY AUTOINCREMENT ,Location nvarchar(8),Description nvarchar(80)  );","Location","",false),

            new SQLQuery("CREATE TABLE IF NOT EXISTS PlugIn_Andriod_UserID (_id INTEGER PRIMARY KEY AUTOINCREMENT ,UserID nvarchar(50),Password nvarchar(50),UserName nvarchar(50),IsAdmin nvarchar(1)   );","PlugIn_Andriod_UserID","",false),
            new SQLQuery("CREATE TABLE IF NOT EXISTS PlugIn_BasedQty (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DtlKey BigInt,Location nvarchar(8),ItemCode nvarchar(30),UOM nvarchar(8),BasedQty FLOAT   );","PlugIn_BasedQty","",false),

            new SQLQuery("CREATE TABLE IF NOT EXISTS IV (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,DocNo NVARCHAR(50));","IV","",false),

            new SQLQuery("Alter Table IV add DocDate DateTime","IV","DocDate",true),
            new SQLQuery("Alter Table IV add DebtorCode NVARCHAR(12)","IV","DebtorCode",true),
            new SQLQuery("Alter Table IV add DebtorName NVARCHAR(80)","IV","DebtorName",true),
            new SQLQuery("Alter Table IV add Ref NVARCHAR(40)","IV","Ref",true),
            new SQLQuery("Alter Table IV add Description NVARCHAR(80)","IV","Description",true),
            new SQLQuery("Alter Table IV add DisplayTerm NVARCHAR(30)","IV","DisplayTerm",true),
            new SQLQuery("Alter Table IV add SalesAgent NVARCHAR(12)","IV","SalesAgent",true),
            new SQLQuery("Alter Table IV add InvAddr1 NVARCHAR(40)","IV","InvAddr1",true),
            new SQLQuery("Alter Table IV add InvAddr2 NVARCHAR(40)","IV","InvAddr2",true),
            new SQLQuery("Alter Table IV add InvAddr3 NVARCHAR(40)","IV","InvAddr3",true),
            new SQLQuery("Alter Table IV add InvAddr4 NVARCHAR(40)","IV","InvAddr4",true),
            new SQLQuery("Alter Table IV add Phone1 NVARCHAR(25)","IV","Phone1",true),
            new SQLQuery("Alter Table IV add Fax1 NVARCHAR(25)","IV","Fax1",true),
            new SQLQuery("Alter Table IV add Attention NVARCHAR(40)","IV","Attention",true),
            new SQLQuery("Alter Table IV add BranchCode NVARCHAR(20)","IV","BranchCode",true),
            new SQLQuery("Alter Table IV add DeliverAddr1 NVARCHAR(40)","IV","DeliverAddr1",true),
            new SQLQuery("Alter Table IV add DeliverAddr2 NVARCHAR(40)","IV","DeliverAddr2",true),
            new SQLQuery("Alter Table IV add DeliverAddr3 NVARCHAR(40)","IV","DeliverAddr3",true),
            new SQLQuery("Alter Table IV add DeliverAddr4 NVARCHAR(40)","IV","DeliverAddr4",true),
            new SQLQuery("Alter Table IV add DeliverPhone1 NVARCHAR(25)","IV","DeliverPhone1",true),
            new SQLQuery("Alter Table IV add DeliverFax1 NVARCHAR(25)","IV","DeliverFax1",true),
            new SQLQuery("Alter Table IV add DeliverContact NVARCHAR(40)","IV","DeliverContact",true),
            new SQLQuery("Alter Table IV add SalesExemptionNo NVARCHAR(60)","IV","SalesExemptionNo",true),
            new SQLQuery("Alter Table IV add SalesExemptionExpiryDate DateTime","IV","SalesExemptionExpiryDate",true),
            new SQLQuery("Alter Table IV add Total FLOAT","IV","Total",true),
            new SQLQuery("Alter Table IV add Footer1Param FLOAT","IV","Footer1Param",true),
            new SQLQuery("Alter Table IV add Footer1Amt FLOAT","IV","Footer1Amt",true),
            new SQLQuery("Alter Table IV add Footer1LocalAmt FLOAT","IV","Footer1LocalAmt",true),
            new SQLQuery("Alter Table IV add Footer1TaxType NVARCHAR(14)","IV","Footer1TaxType",true),
            new SQLQuery("Alter Table IV add Footer2Param FLOAT","IV","Footer2Param",true),
            new SQLQuery("Alter Table IV add Footer2Amt FLOAT","IV","Footer2Amt",true),
            new SQLQuery("Alter Table IV add Footer2LocalAmt FLOAT","IV","Footer2LocalAmt",true),
            new SQLQuery("Alter Table IV add Footer2TaxType NVARCHAR(14)","IV","Footer2TaxType",true),
            new SQLQuery("Alter Table IV add Footer3Param FLOAT","IV","Footer3Param",true),
            new SQLQuery("Alter Table IV add Footer3Amt FLOAT","IV","Footer3Amt",true),
            new SQLQuery("Alter Table IV add Footer3LocalAmt FLOAT","IV","Footer3LocalAmt",true),
            new SQLQuery("Alter Table IV add Footer3TaxType NVARCHAR(14)","IV","Footer3TaxType",true),
            new SQLQuery("Alter Table IV add CurrencyCode NVARCHAR(5)","IV","CurrencyCode",true),
            new SQLQuery("Alter Table IV add CurrencyRate FLOAT","IV","CurrencyRate",true),
            new SQLQuery("Alter Table IV add NetTotal FLOAT","IV","NetTotal",true),
            new SQLQuery("Alter Table IV add LocalNetTotal FLOAT","IV","LocalNetTotal",true),
            new SQLQuery("Alter Table IV add AnalysisNetTotal FLOAT","IV","AnalysisNetTotal",true),
            new SQLQuery("Alter Table IV add LocalAnalysisNetTotal FLOAT","IV","LocalAnalysisNetTotal",true),
            new SQLQuery("Alter Table IV add LocalTotalCost FLOAT","IV","LocalTotalCost",true),
            new SQLQuery("Alter Table IV add Tax FLOAT","IV","Tax",true),
            new SQLQuery("Alter Table IV add LocalTax FLOAT","IV","LocalTax",true),
            new SQLQuery("Alter Table IV add TotalBonusPoint FLOAT","IV","TotalBonusPoint",true),
            new SQLQuery("Alter Table IV add PostToStock NVARCHAR(1)","IV","PostToStock",true),
            new SQLQuery("Alter Table IV add PostToGL NVARCHAR(1)","IV","PostToGL",true),
            new SQLQuery("Alter Table IV add ReferDocKey BigInt","IV","ReferDocKey",true),
            new SQLQuery("Alter Table IV add ReferPaymentDocKey BigInt","IV","ReferPaymentDocKey",true),
            new SQLQuery("Alter Table IV add Transferable NVARCHAR(1)","IV","Transferable",true),
            new SQLQuery("Alter Table IV add ToDocType NVARCHAR(2)","IV","ToDocType",true),
            new SQLQuery("Alter Table IV add ToDocKey BigInt","IV","ToDocKey",true),
            new SQLQuery("Alter Table IV add Note NVARCHAR(200)","IV","Note",true),
            new SQLQuery("Alter Table IV add Remark1 NVARCHAR(40)","IV","Remark1",true),
            new SQLQuery("Alter Table IV add Remark2 NVARCHAR(40)","IV","Remark2",true),
            new SQLQuery("Alter Table IV add Remark3 NVARCHAR(40)","IV","Remark3",true),
            new SQLQuery("Alter Table IV add Remark4 NVARCHAR(40)","IV","Remark4",true),
            new SQLQuery("Alter Table IV add PrintCount INTEGER","IV","PrintCount",true),
            new SQLQuery("Alter Table IV add Cancelled NVARCHAR(1)","IV","Cancelled",true),
            new SQLQuery("Alter Table IV add LastModified DateTime","IV","LastModified",true),
            new SQLQuery("Alter Table IV add LastModifiedUserID NVARCHAR(10)","IV","LastModifiedUserID",true),
            new SQLQuery("Alter Table IV add CreatedTimeStamp DateTime","IV","CreatedTimeStamp",true),
            new SQLQuery("Alter Table IV add CreatedUserID NVARCHAR(10)","IV","CreatedUserID",true),
            new SQLQuery("Alter Table IV add ExternalLink NVARCHAR(1073741823)","IV","ExternalLink",true),
            new SQLQuery("Alter Table IV add RefDocNo NVARCHAR(20)","IV","RefDocNo",true),
            new SQLQuery("Alter Table IV add CSGNDocKey BigInt","IV","CSGNDocKey",true),
            new SQLQuery("Alter Table IV add CanSync NVARCHAR(1)","IV","CanSync",true),
            new SQLQuery("Alter Table IV add LastUpdate INTEGER","IV","LastUpdate",true),
            new SQLQuery("Alter Table IV add MemberNo NVARCHAR(20)","IV","MemberNo",true),
            new SQLQuery("Alter Table IV add ToDtlKey BigInt","IV","ToDtlKey",true),
            new SQLQuery("Alter Table IV add FullTransferOption NVARCHAR(1)","IV","FullTransferOption",true),
            new SQLQuery("Alter Table IV add ShipVia NVARCHAR(20)","IV","ShipVia",true),
            new SQLQuery("Alter Table IV add ShipInfo NVARCHAR(40)","IV","ShipInfo",true),
            new SQLQuery("Alter Table IV add ReallocatePurchaseByProject NVARCHAR(1)","IV","ReallocatePurchaseByProject",true),
            new SQLQuery("Alter Table IV add ReallocatePurchaseByProjectJEDocKey BigInt","IV","ReallocatePurchaseByProjectJEDocKey",true),
            new SQLQuery("Alter Table IV add RefNo2 NVARCHAR(20)","IV","RefNo2",true),
            new SQLQuery("Alter Table IV add SalesLocation NVARCHAR(8)","IV","SalesLocation",true),
            new SQLQuery("Alter Table IV add Footer1Tax FLOAT","IV","Footer1Tax",true),
            new SQLQuery("Alter Table IV add Footer1LocalTax FLOAT","IV","Footer1LocalTax",true),
            new SQLQuery("Alter Table IV add Footer2Tax FLOAT","IV","Footer2Tax",true),
            new SQLQuery("Alter Table IV add Footer2LocalTax FLOAT","IV","Footer2LocalTax",true),
            new SQLQuery("Alter Table IV add Footer3Tax FLOAT","IV","Footer3Tax",true),
            new SQLQuery("Alter Table IV add Footer3LocalTax FLOAT","IV","Footer3LocalTax",true),
            new SQLQuery("Alter Table IV add ExTax FLOAT","IV","ExTax",true),
            new SQLQuery("Alter Table IV add LocalExTax FLOAT","IV","LocalExTax",true),
            new SQLQuery("Alter Table IV add YourPONo NVARCHAR(25)","IV","YourPONo",true),
            new SQLQuery("Alter Table IV add YourPODate DateTime","IV","YourPODate",true),
            new SQLQuery("Alter Table IV add Guid ","IV","Guid",true),
            new SQLQuery("Alter Table IV add ReallocatePurchaseByProjectNo NVARCHAR(10)","IV","ReallocatePurchaseByProjectNo",true),

            new SQLQuery("Alter Table IV add ToTaxCurrencyRate FLOAT","IV","ToTaxCurrencyRate",true),
            new SQLQuery("Alter Table IV add RoundAdj FLOAT","IV","RoundAdj",true),
            new SQLQuery("Alter Table IV add FinalTotal FLOAT","IV","FinalTotal",true),
            new SQLQuery("Alter Table IV add CalcDiscountOnUnitPrice NVARCHAR(1)","IV","CalcDiscountOnUnitPrice",true),
            new SQLQuery("Alter Table IV add TaxDocNo NVARCHAR(20)","IV","TaxDocNo",true),
            new SQLQuery("Alter Table IV add TotalExTax FLOAT","IV","TotalExTax",true),
            new SQLQuery("Alter Table IV add TaxableAmt FLOAT","IV","TaxableAmt",true),
            new SQLQuery("Alter Table IV add InclusiveTax NVARCHAR(1)","IV","InclusiveTax",true),
            new SQLQuery("Alter Table IV add DocNumber INTEGER","IV","DocNumber",true),

            new SQLQuery("Alter Table IV add DeviceID nvarchar(50)","IV","DeviceID",true),
            new SQLQuery("Alter Table IV add CreatedAndroidID nvarchar(50)","IV","CreatedAndroidID",true),
            new SQLQuery("Alter Table IV add IsUpload nvarchar(1)","IV","IsUpload",true),
            new SQLQuery("Alter Table IV add UploadDate DateTime","IV","UploadDate",true),
            new SQLQuery("Alter Table IV add SalesLocation nvarchar(8)","IV","SalesLocation",true),

            new SQLQuery("CREATE TABLE IF NOT EXISTS IVDTL (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DtlKey BigInt);","IVDTL","",false),

            new SQLQuery("Alter Table IVDTL add DocKey BigInt","IVDTL","DocKey",true),

            new SQLQuery("Alter Table IVDTL add DocKey BigInt","IVDTL","DocKey",true),
            new SQLQuery("Alter Table IVDTL add ItemCode nvarchar(30)","IVDTL","ItemCode",true),
            new SQLQuery("Alter Table IVDTL add UOM nvarchar(8)","IVDTL","UOM",true),
            new SQLQuery("Alter Table IVDTL add Location nvarchar(8)","IVDTL","Location",true),
            new SQLQuery("Alter Table IVDTL add Description nvarchar(100)","IVDTL","Description",true),
            new SQLQuery("Alter Table IVDTL add Qty FLOAT","IVDTL","Qty",true),
            new SQLQuery("Alter Table IVDTL add Rate FLOAT","IVDTL","Rate",true),
            new SQLQuery("Alter Table IVDTL add UnitPrice FLOAT","IVDTL","UnitPrice",true),
            new SQLQuery("Alter Table IVDTL add Discount nvarchar(20)","IVDTL","Discount",true),
            new SQLQuery("Alter Table IVDTL add DiscountAmt FLOAT","IVDTL","DiscountAmt",true),
            new SQLQuery("Alter Table IVDTL add TaxType nvarchar(14)","IVDTL","TaxType",true),
            new SQLQuery("Alter Table IVDTL add Tax FLOAT","IVDTL","Tax",true),
            new SQLQuery("Alter Table IVDTL add SubTotal FLOAT","IVDTL","SubTotal",true),
            new SQLQuery("Alter Table IVDTL add TaxableAmt FLOAT","IVDTL","TaxableAmt",true),

            new SQLQuery("CREATE TABLE IF NOT EXISTS Branch (_id INTEGER PRIMARY KEY AUTOINCREMENT,AccNo NVARCHAR(12));","Branch","",false),
            new SQLQuery("Alter Table Branch add BranchCode NVARCHAR(20)","Branch","BranchCode",true),
            new SQLQuery("Alter Table Branch add BranchName NVARCHAR(80)","Branch","BranchName",true),
            new SQLQuery("Alter Table Branch add Address1 NVARCHAR(40)","Branch","Address1",true),
            new SQLQuery("Alter Table Branch add Address2 NVARCHAR(40)","Branch","Address2",true),
            new SQLQuery("Alter Table Branch add Address3 NVARCHAR(40)","Branch","Address3",true),
            new SQLQuery("Alter Table Branch add Address4 NVARCHAR(40)","Branch","Address4",true),
            new SQLQuery("Alter Table Branch add PostCode NVARCHAR(10)","Branch","PostCode",true),
            new SQLQuery("Alter Table Branch add Contact NVARCHAR(40)","Branch","Contact",true),
            new SQLQuery("Alter Table Branch add Phone1 NVARCHAR(25)","Branch","Phone1",true),
            new SQLQuery("Alter Table Branch add Phone2 NVARCHAR(25)","Branch","Phone2",true),
            new SQLQuery("Alter Table Branch add Fax1 NVARCHAR(25)","Branch","Fax1",true),
            new SQLQuery("Alter Table Branch add Fax2 NVARCHAR(25)","Branch","Fax2",true),
            new SQLQuery("Alter Table Branch add LastUpdate INTEGER","Branch","LastUpdate",true),
            new SQLQuery("Alter Table Branch add AreaCode NVARCHAR(12)","Branch","AreaCode",true),
            new SQLQuery("Alter Table Branch add SalesAgent NVARCHAR(12)","Branch","SalesAgent",true),
            new SQLQuery("Alter Table Branch add PurchaseAgent NVARCHAR(12)","Branch","PurchaseAgent",true),
            new SQLQuery("Alter Table Branch add EmailAddress NVARCHAR(80)","Branch","EmailAddress",true),
            new SQLQuery("Alter Table Branch add IsActive NVARCHAR(1)","Branch","IsActive",true),

    };

/*
 * Holds the static array of SQLQuery objects that describe the schema changes
 * for the PlugIns_CS and PlugIns_CSDTL tables, each one either creating a table
 * or adding a column.
 */
    public static SQLQuery[] QueryList_DBVer3 = {
            // DBVer3 Add Table PlugIns_CS
            new SQLQuery("CREATE TABLE IF NOT EXISTS PlugIns_CS (_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "DocKey BigInt " +
                    ",DocNo NVARCHAR(50)" + ");", "PlugIns_CS","", false),
            new SQLQuery("Alter Table PlugIns_CS add DocKey BigInt", "PlugIns_CS","DocKey", true),
            new SQLQuery("Alter Table PlugIns_CS add DocNo NVARCHAR(20)", "PlugIns_CS","DocNo", true),
            new SQLQuery("Alter Table PlugIns_CS add DocDate DateTime", "PlugIns_CS","DocDate", true),
            new SQLQuery("Alter Table PlugIns_CS add DebtorCode NVARCHAR(12)", "PlugIns_CS","DebtorCode", true),
            new SQLQuery("Alter Table PlugIns_CS add DebtorName NVARCHAR(100)", "PlugIns_CS","DebtorName", true),
            new SQLQuery("Alter Table PlugIns_CS add Ref NVARCHAR(40)", "PlugIns_CS","Ref", true),
            new SQLQuery("Alter Table PlugIns_CS add Description NVARCHAR(80)", "PlugIns_CS","Description", true),
            new SQLQuery("Alter Table PlugIns_CS add DisplayTerm NVARCHAR(30)", "PlugIns_CS","DisplayTerm", true),
            new SQLQuery("Alter Table PlugIns_CS add SalesAgent NVARCHAR(12)", "PlugIns_CS","SalesAgent", true),
            new SQLQuery("Alter Table PlugIns_CS add InvAddr1 NVARCHAR(40)", "PlugIns_CS","InvAddr1", true),
            new SQLQuery("Alter Table PlugIns_CS add InvAddr2 NVARCHAR(40)", "PlugIns_CS","InvAddr2", true),
            new SQLQuery("Alter Table PlugIns_CS add InvAddr3 NVARCHAR(40)", "PlugIns_CS","InvAddr3", true),
            new SQLQuery("Alter Table PlugIns_CS add InvAddr4 NVARCHAR(40)", "PlugIns_CS","InvAddr4", true),
            new SQLQuery("Alter Table PlugIns_CS add Phone1 NVARCHAR(25)", "PlugIns_CS","Phone1", true),
            new SQLQuery("Alter Table PlugIns_CS add Fax1 NVARCHAR(25)", "PlugIns_CS","Fax1", true),
            new SQLQuery("Alter Table PlugIns_CS add Attention NVARCHAR(40)", "PlugIns_CS","Attention", true),
            new SQLQuery("Alter Table PlugIns_CS add BranchCode NVARCHAR(20)", "PlugIns_CS","BranchCode", true),
            new SQLQuery("Alter Table PlugIns_CS add DeliverAddr1 NVARCHAR(40)", "PlugIns_CS","DeliverAddr1", true),
            new SQLQuery("Alter Table PlugIns_CS add DeliverAddr2 NVARCHAR(40)", "PlugIns_CS","DeliverAddr2", true),
            new SQLQuery("Alter Table PlugIns_CS add DeliverAddr3 NVARCHAR(40)", "PlugIns_CS","DeliverAddr3", true),
            new SQLQuery("Alter Table PlugIns_CS add DeliverAddr4 NVARCHAR(40)", "PlugIns_CS","DeliverAddr4", true),
            new SQLQuery("Alter Table PlugIns_CS add DeliverPhone1 NVARCHAR(25)", "PlugIns_CS","DeliverPhone1", true),
            new SQLQuery("Alter Table PlugIns_CS add DeliverFax1 NVARCHAR(25)", "PlugIns_CS","DeliverFax1", true),
            new SQLQuery("Alter Table PlugIns_CS add DeliverContact NVARCHAR(40)", "PlugIns_CS","DeliverContact", true),
            new SQLQuery("Alter Table PlugIns_CS add SalesExemptionNo NVARCHAR(60)", "PlugIns_CS","SalesExemptionNo", true),
            new SQLQuery("Alter Table PlugIns_CS add SalesExemptionExpiryDate DateTime", "PlugIns_CS","SalesExemptionExpiryDate", true),
            new SQLQuery("Alter Table PlugIns_CS add Total FLOAT", "PlugIns_CS","Total", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer1Param FLOAT", "PlugIns_CS","Footer1Param", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer1Amt FLOAT", "PlugIns_CS","Footer1Amt", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer1LocalAmt FLOAT", "PlugIns_CS","Footer1LocalAmt", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer1TaxType NVARCHAR(14)", "PlugIns_CS","Footer1TaxType", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer2Param FLOAT", "PlugIns_CS","Footer2Param", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer2Amt FLOAT", "PlugIns_CS","Footer2Amt", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer2LocalAmt FLOAT", "PlugIns_CS","Footer2LocalAmt", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer2TaxType NVARCHAR(14)", "PlugIns_CS","Footer2TaxType", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer3Param FLOAT", "PlugIns_CS","Footer3Param", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer3Amt FLOAT", "PlugIns_CS","Footer3Amt", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer3LocalAmt FLOAT", "PlugIns_CS","Footer3LocalAmt", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer3TaxType NVARCHAR(14)", "PlugIns_CS","Footer3TaxType", true),
            new SQLQuery("Alter Table PlugIns_CS add CurrencyCode NVARCHAR(5)", "PlugIns_CS","CurrencyCode", true),
            new SQLQuery("Alter Table PlugIns_CS add CurrencyRate FLOAT", "PlugIns_CS","CurrencyRate", true),
            new SQLQuery("Alter Table PlugIns_CS add NetTotal FLOAT", "PlugIns_CS","NetTotal", true),
            new SQLQuery("Alter Table PlugIns_CS add LocalNetTotal FLOAT", "PlugIns_CS","LocalNetTotal", true),
            new SQLQuery("Alter Table PlugIns_CS add AnalysisNetTotal FLOAT", "PlugIns_CS","AnalysisNetTotal", true),
            new SQLQuery("Alter Table PlugIns_CS add LocalAnalysisNetTotal FLOAT", "PlugIns_CS","LocalAnalysisNetTotal", true),
            new SQLQuery("Alter Table PlugIns_CS add LocalTotalCost FLOAT", "PlugIns_CS","LocalTotalCost", true),
            new SQLQuery("Alter Table PlugIns_CS add Tax FLOAT", "PlugIns_CS","Tax", true),
            new SQLQuery("Alter Table PlugIns_CS add LocalTax FLOAT", "PlugIns_CS","LocalTax", true),
            new SQLQuery("Alter Table PlugIns_CS add TotalBonusPoint FLOAT", "PlugIns_CS","TotalBonusPoint", true),
            new SQLQuery("Alter Table PlugIns_CS add PostToStock NVARCHAR(1)", "PlugIns_CS","PostToStock", true),
            new SQLQuery("Alter Table PlugIns_CS add PostToGL NVARCHAR(1)", "PlugIns_CS","PostToGL", true),
            new SQLQuery("Alter Table PlugIns_CS add ReferDocKey BigInt", "PlugIns_CS","ReferDocKey", true),
            new SQLQuery("Alter Table PlugIns_CS add ReferPaymentDocKey BigInt", "PlugIns_CS","ReferPaymentDocKey", true),
            new SQLQuery("Alter Table PlugIns_CS add Transferable NVARCHAR(1)", "PlugIns_CS","Transferable", true),
            new SQLQuery("Alter Table PlugIns_CS add ToDocType NVARCHAR(2)", "PlugIns_CS","ToDocType", true),
            new SQLQuery("Alter Table PlugIns_CS add ToDocKey BigInt", "PlugIns_CS","ToDocKey", true),
            new SQLQuery("Alter Table PlugIns_CS add Note NVARCHAR(1073741823)", "PlugIns_CS","Note", true),
            new SQLQuery("Alter Table PlugIns_CS add Remark1 NVARCHAR(40)", "PlugIns_CS","Remark1", true),
            new SQLQuery("Alter Table PlugIns_CS add Remark2 NVARCHAR(40)", "PlugIns_CS","Remark2", true),
            new SQLQuery("Alter Table PlugIns_CS add Remark3 NVARCHAR(40)", "PlugIns_CS","Remark3", true),
            new SQLQuery("Alter Table PlugIns_CS add Remark4 NVARCHAR(40)", "PlugIns_CS","Remark4", true),
            new SQLQuery("Alter Table PlugIns_CS add PrintCount ", "PlugIns_CS","PrintCount", true),
            new SQLQuery("Alter Table PlugIns_CS add Cancelled NVARCHAR(1)", "PlugIns_CS","Cancelled", true),
            new SQLQuery("Alter Table PlugIns_CS add LastModified DateTime", "PlugIns_CS","LastModified", true),
            new SQLQuery("Alter Table PlugIns_CS add LastModifiedUserID NVARCHAR(10)", "PlugIns_CS","LastModifiedUserID", true),
            new SQLQuery("Alter Table PlugIns_CS add CreatedTimeStamp DateTime", "PlugIns_CS","CreatedTimeStamp", true),
            new SQLQuery("Alter Table PlugIns_CS add CreatedUserID NVARCHAR(10)", "PlugIns_CS","CreatedUserID", true),
            new SQLQuery("Alter Table PlugIns_CS add ExternalLink NVARCHAR(1073741823)", "PlugIns_CS","ExternalLink", true),
            new SQLQuery("Alter Table PlugIns_CS add RefDocNo NVARCHAR(20)", "PlugIns_CS","RefDocNo", true),
            new SQLQuery("Alter Table PlugIns_CS add CSGNDocKey BigInt", "PlugIns_CS","CSGNDocKey", true),
            new SQLQuery("Alter Table PlugIns_CS add CanSync NVARCHAR(1)", "PlugIns_CS","CanSync", true),
            new SQLQuery("Alter Table PlugIns_CS add LastUpdate INTEGER", "PlugIns_CS","LastUpdate", true),
            new SQLQuery("Alter Table PlugIns_CS add MemberNo NVARCHAR(20)", "PlugIns_CS","MemberNo", true),
            new SQLQuery("Alter Table PlugIns_CS add ToDtlKey BigInt", "PlugIns_CS","ToDtlKey", true),
            new SQLQuery("Alter Table PlugIns_CS add FullTransferOption NVARCHAR(1)", "PlugIns_CS","FullTransferOption", true),
            new SQLQuery("Alter Table PlugIns_CS add ShipVia NVARCHAR(20)", "PlugIns_CS","ShipVia", true),
            new SQLQuery("Alter Table PlugIns_CS add ShipInfo NVARCHAR(40)", "PlugIns_CS","ShipInfo", true),
            new SQLQuery("Alter Table PlugIns_CS add ReallocatePurchaseByProject NVARCHAR(1)", "PlugIns_CS","ReallocatePurchaseByProject", true),
            new SQLQuery("Alter Table PlugIns_CS add ReallocatePurchaseByProjectJEDocKey BigInt", "PlugIns_CS","ReallocatePurchaseByProjectJEDocKey", true),
            new SQLQuery("Alter Table PlugIns_CS add RefNo2 NVARCHAR(20)", "PlugIns_CS","RefNo2", true),
            new SQLQuery("Alter Table PlugIns_CS add PaymentMode ", "PlugIns_CS","PaymentMode", true),
            new SQLQuery("Alter Table PlugIns_CS add CashPayment FLOAT", "PlugIns_CS","CashPayment", true),
            new SQLQuery("Alter Table PlugIns_CS add CCApprovalCode NVARCHAR(10)", "PlugIns_CS","CCApprovalCode", true),
            new SQLQuery("Alter Table PlugIns_CS add SalesLocation NVARCHAR(8)", "PlugIns_CS","SalesLocation", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer1Tax FLOAT", "PlugIns_CS","Footer1Tax", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer1LocalTax FLOAT", "PlugIns_CS","Footer1LocalTax", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer2Tax FLOAT", "PlugIns_CS","Footer2Tax", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer2LocalTax FLOAT", "PlugIns_CS","Footer2LocalTax", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer3Tax FLOAT", "PlugIns_CS","Footer3Tax", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer3LocalTax FLOAT", "PlugIns_CS","Footer3LocalTax", true),
            new SQLQuery("Alter Table PlugIns_CS add ExTax FLOAT", "PlugIns_CS","ExTax", true),
            new SQLQuery("Alter Table PlugIns_CS add LocalExTax FLOAT", "PlugIns_CS","LocalExTax", true),
            new SQLQuery("Alter Table PlugIns_CS add YourPONo NVARCHAR(25)", "PlugIns_CS","YourPONo", true),
            new SQLQuery("Alter Table PlugIns_CS add YourPODate DateTime", "PlugIns_CS","YourPODate", true),
            new SQLQuery("Alter Table PlugIns_CS add Guid ", "PlugIns_CS","Guid", true),
            new SQLQuery("Alter Table PlugIns_CS add ReallocatePurchaseByProjectNo NVARCHAR(10)", "PlugIns_CS","ReallocatePurchaseByProjectNo", true),
            new SQLQuery("Alter Table PlugIns_CS add ToTaxCurrencyRate FLOAT", "PlugIns_CS","ToTaxCurrencyRate", true),
            new SQLQuery("Alter Table PlugIns_CS add RoundAdj FLOAT", "PlugIns_CS","RoundAdj", true),
            new SQLQuery("Alter Table PlugIns_CS add FinalTotal FLOAT", "PlugIns_CS","FinalTotal", true),
            new SQLQuery("Alter Table PlugIns_CS add CalcDiscountOnUnitPrice NVARCHAR(1)", "PlugIns_CS","CalcDiscountOnUnitPrice", true),
            new SQLQuery("Alter Table PlugIns_CS add TaxDocNo NVARCHAR(20)", "PlugIns_CS","TaxDocNo", true),
            new SQLQuery("Alter Table PlugIns_CS add TotalExTax FLOAT", "PlugIns_CS","TotalExTax", true),
            new SQLQuery("Alter Table PlugIns_CS add TaxableAmt FLOAT", "PlugIns_CS","TaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_CS add InclusiveTax NVARCHAR(1)", "PlugIns_CS","InclusiveTax", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer1TaxRate FLOAT", "PlugIns_CS","Footer1TaxRate", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer2TaxRate FLOAT", "PlugIns_CS","Footer2TaxRate", true),
            new SQLQuery("Alter Table PlugIns_CS add Footer3TaxRate FLOAT", "PlugIns_CS","Footer3TaxRate", true),
            new SQLQuery("Alter Table PlugIns_CS add TaxDate DateTime", "PlugIns_CS","TaxDate", true),
            new SQLQuery("Alter Table PlugIns_CS add IsRoundAdj NVARCHAR(1)", "PlugIns_CS","IsRoundAdj", true),
            new SQLQuery("Alter Table PlugIns_CS add RoundingMethod INTEGER", "PlugIns_CS","RoundingMethod", true),
            new SQLQuery("Alter Table PlugIns_CS add LocalTaxableAmt FLOAT", "PlugIns_CS","LocalTaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_CS add TaxCurrencyTax FLOAT", "PlugIns_CS","TaxCurrencyTax", true),
            new SQLQuery("Alter Table PlugIns_CS add TaxCurrencyTaxableAmt FLOAT", "PlugIns_CS","TaxCurrencyTaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_CS add DocNumber INTEGER", "PlugIns_CS","DocNumber", true),
            new SQLQuery("Alter Table PlugIns_CS add DeviceID nvarchar(50)", "PlugIns_CS","DeviceID", true),
            new SQLQuery("Alter Table PlugIns_CS add CreatedAndroidID nvarchar(50)", "PlugIns_CS","CreatedAndroidID", true),
            new SQLQuery("Alter Table PlugIns_CS add IsUpload nvarchar(1)", "PlugIns_CS","IsUpload", true),
            new SQLQuery("Alter Table PlugIns_CS add UploadDate DateTime", "PlugIns_CS","UploadDate", true),
            new SQLQuery("Alter Table PlugIns_CS add SalesLocation nvarchar(8)", "PlugIns_CS","SalesLocation", true),


            // DBVer3 Add Table PlugIns_CSDTL
            new SQLQuery("CREATE TABLE IF NOT EXISTS PlugIns_CSDTL (_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "DocKey BigInt " +
                    ",DocNo NVARCHAR(50)" + ");", "PlugIns_CSDTL","", false),
            new SQLQuery("Alter Table PlugIns_CSDTL add DtlKey BigInt", "PlugIns_CSDTL","DtlKey", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add FOCDtlKey BigInt", "PlugIns_CSDTL","FOCDtlKey", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add DocKey BigInt", "PlugIns_CSDTL","DocKey", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add Seq INTEGER", "PlugIns_CSDTL","Seq", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add Indent ", "PlugIns_CSDTL","Indent", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add FontStyle NVARCHAR(8)", "PlugIns_CSDTL","FontStyle", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add MainItem NVARCHAR(1)", "PlugIns_CSDTL","MainItem", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add Numbering NVARCHAR(6)", "PlugIns_CSDTL","Numbering", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add ItemCode NVARCHAR(30)", "PlugIns_CSDTL","ItemCode", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add Location NVARCHAR(8)", "PlugIns_CSDTL","Location", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add BatchNo NVARCHAR(20)", "PlugIns_CSDTL","BatchNo", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add Description NVARCHAR(100)", "PlugIns_CSDTL","Description", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add FurtherDescription NVARCHAR(1073741823)", "PlugIns_CSDTL","FurtherDescription", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add YourPONo NVARCHAR(25)", "PlugIns_CSDTL","YourPONo", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add YourPODate DateTime", "PlugIns_CSDTL","YourPODate", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add PostToStockDate DateTime", "PlugIns_CSDTL","PostToStockDate", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add ProjNo NVARCHAR(10)", "PlugIns_CSDTL","ProjNo", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add DeptNo NVARCHAR(10)", "PlugIns_CSDTL","DeptNo", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add UOM NVARCHAR(8)", "PlugIns_CSDTL","UOM", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add UserUOM NVARCHAR(8)", "PlugIns_CSDTL","UserUOM", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add Qty FLOAT", "PlugIns_CSDTL","Qty", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add Rate FLOAT", "PlugIns_CSDTL","Rate", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add SmallestQty FLOAT", "PlugIns_CSDTL","SmallestQty", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add TransferedQty FLOAT", "PlugIns_CSDTL","TransferedQty", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add FOCQty FLOAT", "PlugIns_CSDTL","FOCQty", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add FOCTransferedQty FLOAT", "PlugIns_CSDTL","FOCTransferedQty", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add SmallestUnitPrice FLOAT", "PlugIns_CSDTL","SmallestUnitPrice", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add UnitPrice FLOAT", "PlugIns_CSDTL","UnitPrice", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add Discount NVARCHAR(20)", "PlugIns_CSDTL","Discount", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add DiscountAmt FLOAT", "PlugIns_CSDTL","DiscountAmt", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add TaxType NVARCHAR(14)", "PlugIns_CSDTL","TaxType", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add Tax FLOAT", "PlugIns_CSDTL","Tax", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add SubTotal FLOAT", "PlugIns_CSDTL","SubTotal", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add LocalSubTotal FLOAT", "PlugIns_CSDTL","LocalSubTotal", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add LocalTotalCost FLOAT", "PlugIns_CSDTL","LocalTotalCost", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add LocalFOCTotalCost FLOAT", "PlugIns_CSDTL","LocalFOCTotalCost", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add BonusPoint FLOAT", "PlugIns_CSDTL","BonusPoint", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add Transferable NVARCHAR(1)", "PlugIns_CSDTL","Transferable", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add PrintOut NVARCHAR(1)", "PlugIns_CSDTL","PrintOut", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add DtlType NVARCHAR(1)", "PlugIns_CSDTL","DtlType", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add CalcByPercent FLOAT", "PlugIns_CSDTL","CalcByPercent", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add AddToSubTotal NVARCHAR(1)", "PlugIns_CSDTL","AddToSubTotal", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add FromDocType NVARCHAR(2)", "PlugIns_CSDTL","FromDocType", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add FromDocNo NVARCHAR(20)", "PlugIns_CSDTL","FromDocNo", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add FromDocDtlKey BigInt", "PlugIns_CSDTL","FromDocDtlKey", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add ForConsignment NVARCHAR(1)", "PlugIns_CSDTL","ForConsignment", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add AccNo NVARCHAR(12)", "PlugIns_CSDTL","AccNo", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add FullTransferOption NVARCHAR(1)", "PlugIns_CSDTL","FullTransferOption", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add FullTransferFromDocList NVARCHAR(1073741823)", "PlugIns_CSDTL","FullTransferFromDocList", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add OurDONo NVARCHAR(20)", "PlugIns_CSDTL","OurDONo", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add OurDODate DateTime", "PlugIns_CSDTL","OurDODate", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add SerialNoList NVARCHAR(1073741823)", "PlugIns_CSDTL","SerialNoList", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add EstimatedDeliveryDate NVARCHAR(20)", "PlugIns_CSDTL","EstimatedDeliveryDate", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add PackageDocKey BigInt", "PlugIns_CSDTL","PackageDocKey", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add ParentDtlKey BigInt", "PlugIns_CSDTL","ParentDtlKey", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add SubQty FLOAT", "PlugIns_CSDTL","SubQty", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add IsCalcBonusPoint NVARCHAR(1)", "PlugIns_CSDTL","IsCalcBonusPoint", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add SubTotalExTax FLOAT", "PlugIns_CSDTL","SubTotalExTax", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add LocalTax FLOAT", "PlugIns_CSDTL","LocalTax", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add Guid ", "PlugIns_CSDTL","Guid", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add RuleNo BigInt", "PlugIns_CSDTL","RuleNo", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add DeliveryDate DateTime", "PlugIns_CSDTL","DeliveryDate", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add TaxableAmt FLOAT", "PlugIns_CSDTL","TaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add TaxAdjustment FLOAT", "PlugIns_CSDTL","TaxAdjustment", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add TaxExportCountry NVARCHAR(50)", "PlugIns_CSDTL","TaxExportCountry", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add LocalSubTotalExTax FLOAT", "PlugIns_CSDTL","LocalSubTotalExTax", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add ExtraDiscountAmt FLOAT", "PlugIns_CSDTL","ExtraDiscountAmt", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add TaxRate FLOAT", "PlugIns_CSDTL","TaxRate", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add LocalTaxAdjustment FLOAT", "PlugIns_CSDTL","LocalTaxAdjustment", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add LocalTaxableAmt FLOAT", "PlugIns_CSDTL","LocalTaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add TaxCurrencyTax FLOAT", "PlugIns_CSDTL","TaxCurrencyTax", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add TaxCurrencyTaxableAmt FLOAT", "PlugIns_CSDTL","TaxCurrencyTaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_CSDTL add TaxPermitNo NVARCHAR(20)", "PlugIns_CSDTL","TaxPermitNo", true),
    };



    
    /** The Query list _ DB ver16. */
    public static SQLQuery[] QueryList_DBVer16 = {
    		new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_ARPayment (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));",
    				"Freely_ARPayment","",false),
    		new SQLQuery("Alter Table Freely_ARPayment add DocKey BigInt","Freely_ARPayment","DocKey",true),
    		new SQLQuery("Alter Table Freely_ARPayment add DocNo NVARCHAR(20)","Freely_ARPayment","DocNo",true),
    		new SQLQuery("Alter Table Freely_ARPayment add DebtorCode NVARCHAR(12)","Freely_ARPayment","DebtorCode",true),
    		new SQLQuery("Alter Table Freely_ARPayment add DocDate DateTime","Freely_ARPayment","DocDate",true),
    		new SQLQuery("Alter Table Freely_ARPayment add Description NVARCHAR(80)","Freely_ARPayment","Description",true),
    		new SQLQuery("Alter Table Freely_ARPayment add ProjNo NVARCHAR(10)","Freely_ARPayment","ProjNo",true),
    		new SQLQuery("Alter Table Freely_ARPayment add DeptNo NVARCHAR(10)","Freely_ARPayment","DeptNo",true),
    		new SQLQuery("Alter Table Freely_ARPayment add CurrencyCode NVARCHAR(5)","Freely_ARPayment","CurrencyCode",true),
    		new SQLQuery("Alter Table Freely_ARPayment add ToDebtorRate FLOAT","Freely_ARPayment","ToDebtorRate",true),
    		new SQLQuery("Alter Table Freely_ARPayment add ToHomeRate FLOAT","Freely_ARPayment","ToHomeRate",true),	
    		new SQLQuery("Alter Table Freely_ARPayment add PaymentAmt FLOAT","Freely_ARPayment","PaymentAmt",true),
    		new SQLQuery("Alter Table Freely_ARPayment add LocalPaymentAmt FLOAT","Freely_ARPayment","LocalPaymentAmt",true),
    		new SQLQuery("Alter Table Freely_ARPayment add KnockOffAmt FLOAT","Freely_ARPayment","KnockOffAmt",true),
    		new SQLQuery("Alter Table Freely_ARPayment add LocalUnappliedAmount FLOAT","Freely_ARPayment","LocalUnappliedAmount",true),
    		new SQLQuery("Alter Table Freely_ARPayment add RefundAmt FLOAT","Freely_ARPayment","RefundAmt",true),
    		new SQLQuery("Alter Table Freely_ARPayment add CBKey BigInt","Freely_ARPayment","CBKey",true),
    		new SQLQuery("Alter Table Freely_ARPayment add Cancelled NVARCHAR(1)","Freely_ARPayment","Cancelled",true), 
    		new SQLQuery("Alter Table Freely_ARPayment add Note NVARCHAR(1073741823)","Freely_ARPayment","Note",true),	
    		new SQLQuery("Alter Table Freely_ARPayment add ExternalLink NVARCHAR(1073741823)","Freely_ARPayment","ExternalLink",true),
    		new SQLQuery("Alter Table Freely_ARPayment add LastModified DateTime","Freely_ARPayment","LastModified",true),	
    		new SQLQuery("Alter Table Freely_ARPayment add LastModifiedUserID NVARCHAR(10)","Freely_ARPayment","LastModifiedUserID",true),
    		new SQLQuery("Alter Table Freely_ARPayment add CreatedTimeStamp DateTime","Freely_ARPayment","CreatedTimeStamp",true),
    		new SQLQuery("Alter Table Freely_ARPayment add CreatedUserID NVARCHAR(10)","Freely_ARPayment","CreatedUserID",true),	
    		new SQLQuery("Alter Table Freely_ARPayment add SourceType NVARCHAR(2)","Freely_ARPayment","SourceType",true),
    		new SQLQuery("Alter Table Freely_ARPayment add SourceKey BigInt","Freely_ARPayment","SourceKey",true),	
    		new SQLQuery("Alter Table Freely_ARPayment add RevalueRate FLOAT","Freely_ARPayment","RevalueRate",true),
    		new SQLQuery("Alter Table Freely_ARPayment add TotalRevalueGainLoss FLOAT","Freely_ARPayment","TotalRevalueGainLoss",true),
    		new SQLQuery("Alter Table Freely_ARPayment add HandOverDate DateTime","Freely_ARPayment","HandOverDate",true),
    		new SQLQuery("Alter Table Freely_ARPayment add ReferCNDocKey BigInt","Freely_ARPayment","ReferCNDocKey",true),
    		new SQLQuery("Alter Table Freely_ARPayment add ReferCNDocDate DateTime","Freely_ARPayment","ReferCNDocDate",true),
    		new SQLQuery("Alter Table Freely_ARPayment add ReferCNDocNo NVARCHAR(20)","Freely_ARPayment","ReferCNDocNo",true),
    		new SQLQuery("Alter Table Freely_ARPayment add BranchCode NVARCHAR(20)","Freely_ARPayment","BranchCode",true),
    		new SQLQuery("Alter Table Freely_ARPayment add DocNo2 NVARCHAR(25)","Freely_ARPayment","DocNo2",true),
    		new SQLQuery("Alter Table Freely_ARPayment add GLTrxID BigInt","Freely_ARPayment","GLTrxID",true),
    		new SQLQuery("Alter Table Freely_ARPayment add GSTJEDocKey BigInt","Freely_ARPayment","GSTJEDocKey",true),
    		new SQLQuery("Alter Table Freely_ARPayment add ReferCNReason NVARCHAR(80)","Freely_ARPayment","ReferCNReason",true),
    		new SQLQuery("Alter Table Freely_ARPayment add DocNumber INTEGER","Freely_ARPayment","DocNumber",true),
    		new SQLQuery("Alter Table Freely_ARPayment add DeviceID nvarchar(50)","Freely_ARPayment","DeviceID",true),
    		new SQLQuery("Alter Table Freely_ARPayment add CreatedAndroidID nvarchar(50)","Freely_ARPayment","CreatedAndroidID",true),
    		new SQLQuery("Alter Table Freely_ARPayment add IsUpload nvarchar(1)","Freely_ARPayment","IsUpload",true),
    		new SQLQuery("Alter Table Freely_ARPayment add UploadDate DateTime","Freely_ARPayment","UploadDate",true),	
    		new SQLQuery("Alter Table Freely_ARPayment add InvAddr1 NVARCHAR(40)","Freely_ARPayment","InvAddr1",true),
    		new SQLQuery("Alter Table Freely_ARPayment add InvAddr2 NVARCHAR(40)","Freely_ARPayment","InvAddr2",true),
    		new SQLQuery("Alter Table Freely_ARPayment add InvAddr3 NVARCHAR(40)","Freely_ARPayment","InvAddr3",true),
    		new SQLQuery("Alter Table Freely_ARPayment add InvAddr4 NVARCHAR(40)","Freely_ARPayment","InvAddr4",true),
    		new SQLQuery("Alter Table Freely_ARPayment add Phone1 NVARCHAR(25)","Freely_ARPayment","Phone1",true),
    		new SQLQuery("Alter Table Freely_ARPayment add Fax1 NVARCHAR(25)","Freely_ARPayment","Fax1",true),
    		new SQLQuery("Alter Table Freely_ARPayment add Attention NVARCHAR(40)","Freely_ARPayment","Attention",true),
    		new SQLQuery("Alter Table Freely_ARPayment add BranchCode NVARCHAR(20)","Freely_ARPayment","BranchCode",true),   		
    		new SQLQuery("Alter Table Freely_ARPayment add DeliverAddr1 NVARCHAR(40)","Freely_ARPayment","DeliverAddr1",true),
    		new SQLQuery("Alter Table Freely_ARPayment add DeliverAddr2 NVARCHAR(40)","Freely_ARPayment","DeliverAddr2",true),
    		new SQLQuery("Alter Table Freely_ARPayment add DeliverAddr3 NVARCHAR(40)","Freely_ARPayment","DeliverAddr3",true),
    		new SQLQuery("Alter Table Freely_ARPayment add DeliverAddr4 NVARCHAR(40)","Freely_ARPayment","DeliverAddr4",true),
    		new SQLQuery("Alter Table Freely_ARPayment add PriceCategory nvarchar(50)","Freely_ARPayment","PriceCategory",true), 
    		new SQLQuery("Alter Table Freely_ARPayment add DebtorName NVARCHAR(100)","Freely_ARPayment","DebtorName",true),		
    };

    /** The Query list _ DB ver17. */
    public static SQLQuery[] QueryList_DBVer17 = {
    		new SQLQuery("CREATE TABLE IF NOT EXISTS Package (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));",
    				"Package","",false),
    		new SQLQuery("Alter Table Package add DocKey BigInt","Package","DocKey",true),
    		new SQLQuery("Alter Table Package add PackageCode NVARCHAR(30)","Package","PackageCode",true),
    		new SQLQuery("Alter Table Package add Description NVARCHAR(80)","Package","Description", true),
    		new SQLQuery("Alter Table Package add ExpiryDate DateTime","Package","ExpiryDate",true),
    		new SQLQuery("Alter Table Package add OpeningQty FLOAT","Package","OpeningQty",true),
    		new SQLQuery("Alter Table Package add UnitPrice FLOAT","Package","UnitPrice",true),
    		new SQLQuery("Alter Table Package add LimitedQty FLOAT","Package","LimitedQty",true),
    		new SQLQuery("Alter Table Package add SoldQty FLOAT","Package","SoldQty",true),
    		new SQLQuery("Alter Table Package add NetTotal FLOAT","Package","NetTotal",true),
    		new SQLQuery("Alter Table Package add IsActive NVARCHAR(1)","Package","IsActive",true),
    		new SQLQuery("Alter Table Package add FurtherDescription NVARCHAR(1073741823)","Package","FurtherDescription",true),
    		new SQLQuery("Alter Table Package add UserUOM NVARCHAR(8)","Package","UserUOM",true),
    		new SQLQuery("Alter Table Package add PurchaseNetTotal FLOAT","Package","PurchaseNetTotal",true),
    		new SQLQuery("Alter Table Package add PurchasedQty FLOAT","Package","PurchasedQty",true),
    		new SQLQuery("Alter Table Package add BarCode NVARCHAR(30)","Package","BarCode",true),
    		new SQLQuery("CREATE TABLE IF NOT EXISTS PackageDTL (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));",
    				"PackageDTL","",false),
    		new SQLQuery("Alter Table PackageDTL add DtlKey BigInt","PackageDTL","DtlKey",true),
    		new SQLQuery("Alter Table PackageDTL add DocKey BigInt","PackageDTL","DocKey",true),
    		new SQLQuery("Alter Table PackageDTL add Seq INTEGER","PackageDTL","Seq",true),
    		new SQLQuery("Alter Table PackageDTL add ItemCode NVARCHAR(30)","PackageDTL","ItemCode",true),
    		new SQLQuery("Alter Table PackageDTL add Description NVARCHAR(100)","PackageDTL","Description",true),
    		new SQLQuery("Alter Table PackageDTL add FurtherDescription NVARCHAR(1073741823)","PackageDTL","FurtherDescription",true),
    		new SQLQuery("Alter Table PackageDTL add UOM NVARCHAR(8)","PackageDTL","UOM",true),
    		new SQLQuery("Alter Table PackageDTL add Qty FLOAT","PackageDTL","Qty",true),
    		new SQLQuery("Alter Table PackageDTL add UnitPrice FLOAT","PackageDTL","UnitPrice",true),
    		new SQLQuery("Alter Table PackageDTL add SubTotal FLOAT","PackageDTL","SubTotal",true),
    		new SQLQuery("Alter Table PackageDTL add PrintOut NVARCHAR(1)","PackageDTL","PrintOut",true),
    		new SQLQuery("Alter Table PackageDTL add PurchasePrice FLOAT","PackageDTL","PurchasePrice",true),
    		new SQLQuery("Alter Table PackageDTL add PurchaseSubTotal FLOAT","PackageDTL","PurchaseSubTotal",true),
    		
    		
    };


/**
 * Holds the static table of schema upgrade queries for database version 18, which
 * create the invoice plug-in tables and add their columns.
 */

    // Query Lists use for create DB
    public static SQLQuery[] QueryList_DBVer18 = {

            new SQLQuery("CREATE TABLE IF NOT EXISTS PlugIns_IV (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,DocNo NVARCHAR(50));", "PlugIns_IV", "", false),
            new SQLQuery("Alter Table PlugIns_IV add DocKey BigInt", "PlugIns_IV", "DocKey", true),
            new SQLQuery("Alter Table PlugIns_IV add DocNo NVARCHAR(20)", "PlugIns_IV", "DocNo", true),
            new SQLQuery("Alter Table PlugIns_IV add DocDate DateTime", "PlugIns_IV", "DocDate", true),
            new SQLQuery("Alter Table PlugIns_IV add DebtorCode NVARCHAR(12)", "PlugIns_IV", "DebtorCode", true),
            new SQLQuery("Alter Table PlugIns_IV add DebtorName NVARCHAR(100)", "PlugIns_IV", "DebtorName", true),
            new SQLQuery("Alter Table PlugIns_IV add Ref NVARCHAR(40)", "PlugIns_IV", "Ref", true),
            new SQLQuery("Alter Table PlugIns_IV add Description NVARCHAR(80)", "PlugIns_IV", "Description", true),
            new SQLQuery("Alter Table PlugIns_IV add DisplayTerm NVARCHAR(30)", "PlugIns_IV", "DisplayTerm", true),
            new SQLQuery("Alter Table PlugIns_IV add SalesAgent NVARCHAR(12)", "PlugIns_IV", "SalesAgent", true),
            new SQLQuery("Alter Table PlugIns_IV add InvAddr1 NVARCHAR(40)", "PlugIns_IV", "InvAddr1", true),
            new SQLQuery("Alter Table PlugIns_IV add InvAddr2 NVARCHAR(40)", "PlugIns_IV", "InvAddr2", true),
            new SQLQuery("Alter Table PlugIns_IV add InvAddr3 NVARCHAR(40)", "PlugIns_IV", "InvAddr3", true),
            new SQLQuery("Alter Table PlugIns_IV add InvAddr4 NVARCHAR(40)", "PlugIns_IV", "InvAddr4", true),
            new SQLQuery("Alter Table PlugIns_IV add Phone1 NVARCHAR(25)", "PlugIns_IV", "Phone1", true),
            new SQLQuery("Alter Table PlugIns_IV add Fax1 NVARCHAR(25)", "PlugIns_IV", "Fax1", true),
            new SQLQuery("Alter Table PlugIns_IV add Attention NVARCHAR(40)", "PlugIns_IV", "Attention", true),
            new SQLQuery("Alter Table PlugIns_IV add BranchCode NVARCHAR(20)", "PlugIns_IV", "BranchCode", true),
            new SQLQuery("Alter Table PlugIns_IV add DeliverAddr1 NVARCHAR(40)", "PlugIns_IV", "DeliverAddr1", true),
            new SQLQuery("Alter Table PlugIns_IV add DeliverAddr2 NVARCHAR(40)", "PlugIns_IV", "DeliverAddr2", true),
            new SQLQuery("Alter Table PlugIns_IV add DeliverAddr3 NVARCHAR(40)", "PlugIns_IV", "DeliverAddr3", true),
            new SQLQuery("Alter Table PlugIns_IV add DeliverAddr4 NVARCHAR(40)", "PlugIns_IV", "DeliverAddr4", true),
            new SQLQuery("Alter Table PlugIns_IV add DeliverPhone1 NVARCHAR(25)", "PlugIns_IV", "DeliverPhone1", true),
            new SQLQuery("Alter Table PlugIns_IV add DeliverFax1 NVARCHAR(25)", "PlugIns_IV", "DeliverFax1", true),
            new SQLQuery("Alter Table PlugIns_IV add DeliverContact NVARCHAR(40)", "PlugIns_IV", "DeliverContact", true),
            new SQLQuery("Alter Table PlugIns_IV add SalesExemptionNo NVARCHAR(60)", "PlugIns_IV", "SalesExemptionNo", true),
            new SQLQuery("Alter Table PlugIns_IV add SalesExemptionExpiryDate DateTime", "PlugIns_IV", "SalesExemptionExpiryDate", true),
            new SQLQuery("Alter Table PlugIns_IV add Total FLOAT", "PlugIns_IV", "Total", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer1Param FLOAT", "PlugIns_IV", "Footer1Param", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer1Amt FLOAT", "PlugIns_IV", "Footer1Amt", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer1LocalAmt FLOAT", "PlugIns_IV", "Footer1LocalAmt", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer1TaxType NVARCHAR(14)", "PlugIns_IV", "Footer1TaxType", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer2Param FLOAT", "PlugIns_IV", "Footer2Param", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer2Amt FLOAT", "PlugIns_IV", "Footer2Amt", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer2LocalAmt FLOAT", "PlugIns_IV", "Footer2LocalAmt", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer2TaxType NVARCHAR(14)", "PlugIns_IV", "Footer2TaxType", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer3Param FLOAT", "PlugIns_IV", "Footer3Param", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer3Amt FLOAT", "PlugIns_IV", "Footer3Amt", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer3LocalAmt FLOAT", "PlugIns_IV", "Footer3LocalAmt", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer3TaxType NVARCHAR(14)", "PlugIns_IV", "Footer3TaxType", true),
            new SQLQuery("Alter Table PlugIns_IV add CurrencyCode NVARCHAR(5)", "PlugIns_IV", "CurrencyCode", true),
            new SQLQuery("Alter Table PlugIns_IV add CurrencyRate FLOAT", "PlugIns_IV", "CurrencyRate", true),
            new SQLQuery("Alter Table PlugIns_IV add NetTotal FLOAT", "PlugIns_IV", "NetTotal", true),
            new SQLQuery("Alter Table PlugIns_IV add LocalNetTotal FLOAT", "PlugIns_IV", "LocalNetTotal", true),
            new SQLQuery("Alter Table PlugIns_IV add AnalysisNetTotal FLOAT", "PlugIns_IV", "AnalysisNetTotal", true),
            new SQLQuery("Alter Table PlugIns_IV add LocalAnalysisNetTotal FLOAT", "PlugIns_IV", "LocalAnalysisNetTotal", true),
            new SQLQuery("Alter Table PlugIns_IV add LocalTotalCost FLOAT", "PlugIns_IV", "LocalTotalCost", true),
            new SQLQuery("Alter Table PlugIns_IV add Tax FLOAT", "PlugIns_IV", "Tax", true),
            new SQLQuery("Alter Table PlugIns_IV add LocalTax FLOAT", "PlugIns_IV", "LocalTax", true),
            new SQLQuery("Alter Table PlugIns_IV add TotalBonusPoint FLOAT", "PlugIns_IV", "TotalBonusPoint", true),
            new SQLQuery("Alter Table PlugIns_IV add PostToStock NVARCHAR(1)", "PlugIns_IV", "PostToStock", true),
            new SQLQuery("Alter Table PlugIns_IV add PostToGL NVARCHAR(1)", "PlugIns_IV", "PostToGL", true),
            new SQLQuery("Alter Table PlugIns_IV add ReferDocKey BigInt", "PlugIns_IV", "ReferDocKey", true),
            new SQLQuery("Alter Table PlugIns_IV add ReferPaymentDocKey BigInt", "PlugIns_IV", "ReferPaymentDocKey", true),
            new SQLQuery("Alter Table PlugIns_IV add Transferable NVARCHAR(1)", "PlugIns_IV", "Transferable", true),
            new SQLQuery("Alter Table PlugIns_IV add ToDocType NVARCHAR(2)", "PlugIns_IV", "ToDocType", true),
            new SQLQuery("Alter Table PlugIns_IV add ToDocKey BigInt", "PlugIns_IV", "ToDocKey", true),
            new SQLQuery("Alter Table PlugIns_IV add Note NVARCHAR(1073741823)", "PlugIns_IV", "Note", true),
            new SQLQuery("Alter Table PlugIns_IV add Remark1 NVARCHAR(40)", "PlugIns_IV", "Remark1", true),
            new SQLQuery("Alter Table PlugIns_IV add Remark2 NVARCHAR(40)", "PlugIns_IV", "Remark2", true),
            new SQLQuery("Alter Table PlugIns_IV add Remark3 NVARCHAR(40)", "PlugIns_IV", "Remark3", true),
            new SQLQuery("Alter Table PlugIns_IV add Remark4 NVARCHAR(40)", "PlugIns_IV", "Remark4", true),
            new SQLQuery("Alter Table PlugIns_IV add PrintCount ", "PlugIns_IV", "PrintCount", true),
            new SQLQuery("Alter Table PlugIns_IV add Cancelled NVARCHAR(1)", "PlugIns_IV", "Cancelled", true),
            new SQLQuery("Alter Table PlugIns_IV add LastModified DateTime", "PlugIns_IV", "LastModified", true),
            new SQLQuery("Alter Table PlugIns_IV add LastModifiedUserID NVARCHAR(10)", "PlugIns_IV", "LastModifiedUserID", true),
            new SQLQuery("Alter Table PlugIns_IV add CreatedTimeStamp DateTime", "PlugIns_IV", "CreatedTimeStamp", true),
            new SQLQuery("Alter Table PlugIns_IV add CreatedUserID NVARCHAR(10)", "PlugIns_IV", "CreatedUserID", true),
            new SQLQuery("Alter Table PlugIns_IV add ExternalLink NVARCHAR(1073741823)", "PlugIns_IV", "ExternalLink", true),
            new SQLQuery("Alter Table PlugIns_IV add RefDocNo NVARCHAR(20)", "PlugIns_IV", "RefDocNo", true),
            new SQLQuery("Alter Table PlugIns_IV add CSGNDocKey BigInt", "PlugIns_IV", "CSGNDocKey", true),
            new SQLQuery("Alter Table PlugIns_IV add CanSync NVARCHAR(1)", "PlugIns_IV", "CanSync", true),
            new SQLQuery("Alter Table PlugIns_IV add LastUpdate INTEGER", "PlugIns_IV", "LastUpdate", true),
            new SQLQuery("Alter Table PlugIns_IV add MemberNo NVARCHAR(20)", "PlugIns_IV", "MemberNo", true),
            new SQLQuery("Alter Table PlugIns_IV add ToDtlKey BigInt", "PlugIns_IV", "ToDtlKey", true),
            new SQLQuery("Alter Table PlugIns_IV add FullTransferOption NVARCHAR(1)", "PlugIns_IV", "FullTransferOption", true),
            new SQLQuery("Alter Table PlugIns_IV add ShipVia NVARCHAR(20)", "PlugIns_IV", "ShipVia", true),
            new SQLQuery("Alter Table PlugIns_IV add ShipInfo NVARCHAR(40)", "PlugIns_IV", "ShipInfo", true),
            new SQLQuery("Alter Table PlugIns_IV add ReallocatePurchaseByProject NVARCHAR(1)", "PlugIns_IV", "ReallocatePurchaseByProject", true),
            new SQLQuery("Alter Table PlugIns_IV add ReallocatePurchaseByProjectJEDocKey BigInt", "PlugIns_IV", "ReallocatePurchaseByProjectJEDocKey", true),
            new SQLQuery("Alter Table PlugIns_IV add RefNo2 NVARCHAR(20)", "PlugIns_IV", "RefNo2", true),

            new SQLQuery("Alter Table PlugIns_IV add PaymentMode ", "PlugIns_IV", "PaymentMode", true),
            new SQLQuery("Alter Table PlugIns_IV add CashPayment FLOAT", "PlugIns_IV", "CashPayment", true),
            new SQLQuery("Alter Table PlugIns_IV add CCApprovalCode NVARCHAR(10)", "PlugIns_IV", "CCApprovalCode", true),
            new SQLQuery("Alter Table PlugIns_IV add SalesLocation NVARCHAR(8)", "PlugIns_IV", "SalesLocation", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer1Tax FLOAT", "PlugIns_IV", "Footer1Tax", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer1LocalTax FLOAT", "PlugIns_IV", "Footer1LocalTax", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer2Tax FLOAT", "PlugIns_IV", "Footer2Tax", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer2LocalTax FLOAT", "PlugIns_IV", "Footer2LocalTax", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer3Tax FLOAT", "PlugIns_IV", "Footer3Tax", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer3LocalTax FLOAT", "PlugIns_IV", "Footer3LocalTax", true),
            new SQLQuery("Alter Table PlugIns_IV add ExTax FLOAT", "PlugIns_IV", "ExTax", true),
            new SQLQuery("Alter Table PlugIns_IV add LocalExTax FLOAT", "PlugIns_IV", "LocalExTax", true),
            new SQLQuery("Alter Table PlugIns_IV add YourPONo NVARCHAR(25)", "PlugIns_IV", "YourPONo", true),
            new SQLQuery("Alter Table PlugIns_IV add YourPODate DateTime", "PlugIns_IV", "YourPODate", true),
            new SQLQuery("Alter Table PlugIns_IV add Guid ", "PlugIns_IV", "Guid", true),
            new SQLQuery("Alter Table PlugIns_IV add ReallocatePurchaseByProjectNo NVARCHAR(10)", "PlugIns_IV", "ReallocatePurchaseByProjectNo", true),
            new SQLQuery("Alter Table PlugIns_IV add ToTaxCurrencyRate FLOAT", "PlugIns_IV", "ToTaxCurrencyRate", true),
            new SQLQuery("Alter Table PlugIns_IV add RoundAdj FLOAT", "PlugIns_IV", "RoundAdj", true),
            new SQLQuery("Alter Table PlugIns_IV add FinalTotal FLOAT", "PlugIns_IV", "FinalTotal", true),
            new SQLQuery("Alter Table PlugIns_IV add CalcDiscountOnUnitPrice NVARCHAR(1)", "PlugIns_IV", "CalcDiscountOnUnitPrice", true),
            new SQLQuery("Alter Table PlugIns_IV add TaxDocNo NVARCHAR(20)", "PlugIns_IV", "TaxDocNo", true),
            new SQLQuery("Alter Table PlugIns_IV add TotalExTax FLOAT", "PlugIns_IV", "TotalExTax", true),
            new SQLQuery("Alter Table PlugIns_IV add TaxableAmt FLOAT", "PlugIns_IV", "TaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_IV add InclusiveTax NVARCHAR(1)", "PlugIns_IV", "InclusiveTax", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer1TaxRate FLOAT", "PlugIns_IV", "Footer1TaxRate", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer2TaxRate FLOAT", "PlugIns_IV", "Footer2TaxRate", true),
            new SQLQuery("Alter Table PlugIns_IV add Footer3TaxRate FLOAT", "PlugIns_IV", "Footer3TaxRate", true),
            new SQLQuery("Alter Table PlugIns_IV add TaxDate DateTime", "PlugIns_IV", "TaxDate", true),
            new SQLQuery("Alter Table PlugIns_IV add IsRoundAdj NVARCHAR(1)", "PlugIns_IV", "IsRoundAdj", true),
            new SQLQuery("Alter Table PlugIns_IV add RoundingMethod INTEGER", "PlugIns_IV", "RoundingMethod", true),
            new SQLQuery("Alter Table PlugIns_IV add LocalTaxableAmt FLOAT", "PlugIns_IV", "LocalTaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_IV add TaxCurrencyTax FLOAT", "PlugIns_IV", "TaxCurrencyTax", true),
            new SQLQuery("Alter Table PlugIns_IV add TaxCurrencyTaxableAmt FLOAT", "PlugIns_IV", "TaxCurrencyTaxableAmt", true),

            new SQLQuery("Alter Table PlugIns_IV add DocNumber INTEGER", "PlugIns_IV", "DocNumber", true),
            new SQLQuery("Alter Table PlugIns_IV add DeviceID nvarchar(50)", "PlugIns_IV", "DeviceID", true),
            new SQLQuery("Alter Table PlugIns_IV add CreatedAndroidID nvarchar(50)", "PlugIns_IV", "CreatedAndroidID", true),

            new SQLQuery("Alter Table PlugIns_IV add IsUpload nvarchar(1)", "PlugIns_IV", "IsUpload", true),
            new SQLQuery("Alter Table PlugIns_IV add UploadDate DateTime", "PlugIns_IV", "UploadDate", true),
            new SQLQuery("Alter Table PlugIns_IV add SalesLocation nvarchar(8)", "PlugIns_IV", "SalesLocation", true),

            new SQLQuery("Alter Table PlugIns_IV add PriceCategory nvarchar(50)", "PlugIns_IV", "PriceCategory", true),
            new SQLQuery("Alter Table PlugIns_IV add AreaCode nvarchar(12)", "PlugIns_IV", "AreaCode", true),


            new SQLQuery("Alter Table PlugIns_IV add ChequeNo NVARCHAR(50)", "PlugIns_IV", "ChequeNo", true),
            new SQLQuery("Alter Table PlugIns_IV add ChequeDate DateTime", "PlugIns_IV", "ChequeDate", true),
            new SQLQuery("Alter Table PlugIns_IV add PaymentMethod NVARCHAR(50)", "PlugIns_IV", "PaymentMethod", true),
            new SQLQuery("Alter Table PlugIns_IV add Amount Float", "PlugIns_IV", "Amount", true),
            new SQLQuery("Alter Table PlugIns_IV add Change Float", "PlugIns_IV", "Change", true),
            new SQLQuery("Alter Table PlugIns_IV add CreditCard NVARCHAR(50)", "PlugIns_IV", "CreditCard", true),
            new SQLQuery("Alter Table PlugIns_IV add ApprovalNo NVARCHAR(50)", "PlugIns_IV", "ApprovalNo", true),

            new SQLQuery("Alter Table PlugIns_IV add IsDiscountByAmt NVARCHAR(1)", "PlugIns_IV", "IsDiscountByAmt", true),

            /////////////////////// IV DETAIL ///////////////////////
            new SQLQuery("CREATE TABLE IF NOT EXISTS PlugIns_IVDTL (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,DocNo NVARCHAR(50));", "PlugIns_IVDTL", "", false),
            new SQLQuery("Alter Table PlugIns_IVDTL add DtlKey BigInt", "PlugIns_IVDTL", "DtlKey", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add FOCDtlKey BigInt", "PlugIns_IVDTL", "FOCDtlKey", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add DocKey BigInt", "PlugIns_IVDTL", "DocKey", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add Seq INTEGER", "PlugIns_IVDTL", "Seq", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add Indent ", "PlugIns_IVDTL", "Indent", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add FontStyle NVARCHAR(8)", "PlugIns_IVDTL", "FontStyle", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add MainItem NVARCHAR(1)", "PlugIns_IVDTL", "MainItem", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add Numbering NVARCHAR(6)", "PlugIns_IVDTL", "Numbering", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add ItemCode NVARCHAR(30)", "PlugIns_IVDTL", "ItemCode", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add Location NVARCHAR(8)", "PlugIns_IVDTL", "Location", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add BatchNo NVARCHAR(20)", "PlugIns_IVDTL", "BatchNo", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add Description NVARCHAR(100)", "PlugIns_IVDTL", "Description", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add FurtherDescription NVARCHAR(1073741823)", "PlugIns_IVDTL", "FurtherDescription", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add YourPONo NVARCHAR(25)", "PlugIns_IVDTL", "YourPONo", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add YourPODate DateTime", "PlugIns_IVDTL", "YourPODate", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add PostToStockDate DateTime", "PlugIns_IVDTL", "PostToStockDate", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add ProjNo NVARCHAR(10)", "PlugIns_IVDTL", "ProjNo", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add DeptNo NVARCHAR(10)", "PlugIns_IVDTL", "DeptNo", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add UOM NVARCHAR(8)", "PlugIns_IVDTL", "UOM", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add UserUOM NVARCHAR(8)", "PlugIns_IVDTL", "UserUOM", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add Qty FLOAT", "PlugIns_IVDTL", "Qty", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add Rate FLOAT", "PlugIns_IVDTL", "Rate", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add SmallestQty FLOAT", "PlugIns_IVDTL", "SmallestQty", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add TransferedQty FLOAT", "PlugIns_IVDTL", "TransferedQty", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add FOCQty FLOAT", "PlugIns_IVDTL", "FOCQty", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add FOCTransferedQty FLOAT", "PlugIns_IVDTL", "FOCTransferedQty", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add SmallestUnitPrice FLOAT", "PlugIns_IVDTL", "SmallestUnitPrice", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add UnitPrice FLOAT", "PlugIns_IVDTL", "UnitPrice", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add Discount NVARCHAR(20)", "PlugIns_IVDTL", "Discount", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add DiscountAmt FLOAT", "PlugIns_IVDTL", "DiscountAmt", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add TaxType NVARCHAR(14)", "PlugIns_IVDTL", "TaxType", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add Tax FLOAT", "PlugIns_IVDTL", "Tax", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add SubTotal FLOAT", "PlugIns_IVDTL", "SubTotal", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add LocalSubTotal FLOAT", "PlugIns_IVDTL", "LocalSubTotal", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add LocalTotalCost FLOAT", "PlugIns_IVDTL", "LocalTotalCost", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add LocalFOCTotalCost FLOAT", "PlugIns_IVDTL", "LocalFOCTotalCost", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add BonusPoint FLOAT", "PlugIns_IVDTL", "BonusPoint", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add Transferable NVARCHAR(1)", "PlugIns_IVDTL", "Transferable", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add PrintOut NVARCHAR(1)", "PlugIns_IVDTL", "PrintOut", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add DtlType NVARCHAR(1)", "PlugIns_IVDTL", "DtlType", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add CalcByPercent FLOAT", "PlugIns_IVDTL", "CalcByPercent", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add AddToSubTotal NVARCHAR(1)", "PlugIns_IVDTL", "AddToSubTotal", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add FromDocType NVARCHAR(2)", "PlugIns_IVDTL", "FromDocType", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add FromDocNo NVARCHAR(20)", "PlugIns_IVDTL", "FromDocNo", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add FromDocDtlKey BigInt", "PlugIns_IVDTL", "FromDocDtlKey", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add ForConsignment NVARCHAR(1)", "PlugIns_IVDTL", "ForConsignment", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add AccNo NVARCHAR(12)", "PlugIns_IVDTL", "AccNo", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add FullTransferOption NVARCHAR(1)", "PlugIns_IVDTL", "FullTransferOption", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add FullTransferFromDocList NVARCHAR(1073741823)", "PlugIns_IVDTL", "FullTransferFromDocList", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add OurDONo NVARCHAR(20)", "PlugIns_IVDTL", "OurDONo", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add OurDODate DateTime", "PlugIns_IVDTL", "OurDODate", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add SerialNoList NVARCHAR(1073741823)", "PlugIns_IVDTL", "SerialNoList", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add EstimatedDeliveryDate NVARCHAR(20)", "PlugIns_IVDTL", "EstimatedDeliveryDate", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add PackageDocKey BigInt", "PlugIns_IVDTL", "PackageDocKey", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add ParentDtlKey BigInt", "PlugIns_IVDTL", "ParentDtlKey", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add SubQty FLOAT", "PlugIns_IVDTL", "SubQty", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add IsCalcBonusPoint NVARCHAR(1)", "PlugIns_IVDTL", "IsCalcBonusPoint", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add SubTotalExTax FLOAT", "PlugIns_IVDTL", "SubTotalExTax", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add LocalTax FLOAT", "PlugIns_IVDTL", "LocalTax", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add Guid ", "PlugIns_IVDTL", "Guid", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add RuleNo BigInt", "PlugIns_IVDTL", "RuleNo", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add DeliveryDate DateTime", "PlugIns_IVDTL", "DeliveryDate", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add TaxableAmt FLOAT", "PlugIns_IVDTL", "TaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add TaxAdjustment FLOAT", "PlugIns_IVDTL", "TaxAdjustment", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add TaxExportCountry NVARCHAR(50)", "PlugIns_IVDTL", "TaxExportCountry", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add LocalSubTotalExTax FLOAT", "PlugIns_IVDTL", "LocalSubTotalExTax", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add ExtraDiscountAmt FLOAT", "PlugIns_IVDTL", "ExtraDiscountAmt", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add TaxRate FLOAT", "PlugIns_IVDTL", "TaxRate", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add LocalTaxAdjustment FLOAT", "PlugIns_IVDTL", "LocalTaxAdjustment", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add LocalTaxableAmt FLOAT", "PlugIns_IVDTL", "LocalTaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add TaxCurrencyTax FLOAT", "PlugIns_IVDTL", "TaxCurrencyTax", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add TaxCurrencyTaxableAmt FLOAT", "PlugIns_IVDTL", "TaxCurrencyTaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_IVDTL add TaxPermitNo NVARCHAR(20)", "PlugIns_IVDTL", "TaxPermitNo", true)


    };

// Static lists of schema upgrade queries for database versions 19 through 28.

    public static SQLQuery[] QueryList_DBVer19 =
            {
                    new SQLQuery("CREATE TABLE IF NOT EXISTS ItemBatch (_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                            "ItemCode NVARCHAR(50));",
                            "ItemBatch","",false),

                    //===============ItemBatch================
                    new SQLQuery("Alter Table ItemBatch add ItemCode NVARCHAR(30)","ItemBatch","ItemCode",true),
                    new SQLQuery("Alter Table ItemBatch add BatchNo NVARCHAR(20)","ItemBatch","BatchNo",true),
                    new SQLQuery("Alter Table ItemBatch add Description NVARCHAR(40)","ItemBatch","Description",true),
                    new SQLQuery("Alter Table ItemBatch add ManufacturedDate DateTime","ItemBatch","ManufacturedDate",true),
                    new SQLQuery("Alter Table ItemBatch add ExpiryDate DateTime","ItemBatch","ExpiryDate",true),
                    new SQLQuery("Alter Table ItemBatch add LastSaleDate DateTime","ItemBatch","LastSaleDate",true),
                    new SQLQuery("Alter Table ItemBatch add BalQty FLOAT","ItemBatch","BalQty",true),

                    //===============SODTL================
                    new SQLQuery("Alter Table SODTL add BatchNo NVARCHAR(20)","SODTL","BatchNo",true),

            };

    /**
     * Creates Freely_VandingMachine with AccNo, DtlKey, ItemCode, Description, UOM, Qty, Price and
     * an INTEGER ItemColumn. SQLServerAutoCountTablePrimaryKeyList keys it on AccNo;DtlKey, and
     * IndexList's IDX_VandingMachine covers the same two columns in the same order. SQLite rejects
     * that CREATE INDEX until this table exists. The list also adds UDF_ItemColumn INTEGER to
     * PlugIns_CSDTL, the same type as ItemColumn; DBVer21 and DBVer32 add that column to
     * PlugIns_IVDTL and PlugIns_DODTL.
     */
    public static SQLQuery[] QueryList_DBVer20 =
            {
                    new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_VandingMachine (_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                            "AccNo NVARCHAR(50));",
                            "Freely_VandingMachine","",false),

                    //===============Freely_VandingMachine================
                    new SQLQuery("Alter Table Freely_VandingMachine add AccNo NVARCHAR(12)","Freely_VandingMachine","AccNo",true),
                    new SQLQuery("Alter Table Freely_VandingMachine add DtlKey BigInt","Freely_VandingMachine","DtlKey",true),
                    new SQLQuery("Alter Table Freely_VandingMachine add ItemCode NVARCHAR(30)","Freely_VandingMachine","ItemCode",true),
                    new SQLQuery("Alter Table Freely_VandingMachine add Description NVARCHAR(100)","Freely_VandingMachine","Description",true),
                    new SQLQuery("Alter Table Freely_VandingMachine add UOM NVARCHAR(8)","Freely_VandingMachine","UOM",true),
                    new SQLQuery("Alter Table Freely_VandingMachine add Qty FLOAT","Freely_VandingMachine","Qty",true),
                    new SQLQuery("Alter Table Freely_VandingMachine add Price FLOAT","Freely_VandingMachine","Price",true),
                    new SQLQuery("Alter Table Freely_VandingMachine add ItemColumn INTEGER","Freely_VandingMachine","ItemColumn",true),

                    //=========CSDTL=========
                    new SQLQuery("Alter Table PlugIns_CSDTL add UDF_ItemColumn INTEGER","PlugIns_CSDTL","UDF_ItemColumn",true),

            };

    /**
     * Adds UDF_ItemColumn INTEGER to PlugIns_IVDTL, the detail table that QueryList_DBVer18
     * creates, giving invoice lines the column that DBVer20 gave PlugIns_CSDTL. SQLite rejects
     * ALTER TABLE on a table that does not exist, so this list cannot succeed on a database where
     * DBVer18 has not run.
     */
    public static SQLQuery[] QueryList_DBVer21 =
            {
                    //=========IVDTL=========
                    new SQLQuery("Alter Table PlugIns_IVDTL add UDF_ItemColumn INTEGER","PlugIns_IVDTL","UDF_ItemColumn",true),

            };


    /**
     * Adds ING_SortBy as text and ING_FontSize as INTEGER to Freely_Android_Report, which
     * QueryList_DBVer5 creates; DBVer25 adds ING_LineByteSize beside them. Report rows saved
     * before this list ran hold NULL in both, so code that reads them needs a fallback sort order
     * and font size.
     */
    public static SQLQuery[] QueryList_DBVer22 =
            {
                    new SQLQuery("Alter Table Freely_Android_Report add ING_SortBy NVARCHAR(50)","Freely_Android_Report","ING_SortBy",true),
                    new SQLQuery("Alter Table Freely_Android_Report add ING_FontSize INTEGER","Freely_Android_Report","ING_FontSize",true),

            };

    /**
     * Creates ShippingMethod with the AccNo NVARCHAR(50) seed column that several other CREATE
     * statements here also use, then adds ShippingMethod, Description, LastUpdate and IsActive. It
     * also gives SO a RefDocNo column. ShippingMethod NVARCHAR(20) has the same declared width as
     * ShipVia on IV, PlugIns_CS and PlugIns_IV. SQLServerAutoCountTablePrimaryKeyList keys this
     * table on ShippingMethod, a column that exists only once the first ALTER here has run.
     */
    public static SQLQuery[] QueryList_DBVer23 =
            {
                    new SQLQuery("CREATE TABLE IF NOT EXISTS ShippingMethod (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));","ShippingMethod","",false),
                    new SQLQuery("Alter Table ShippingMethod add ShippingMethod NVARCHAR(20)","ShippingMethod","ShippingMethod",true),
                    new SQLQuery("Alter Table ShippingMethod add Description NVARCHAR(40)","ShippingMethod","Description",true),
                    new SQLQuery("Alter Table ShippingMethod add LastUpdate INTEGER","ShippingMethod","LastUpdate",true),
                    new SQLQuery("Alter Table ShippingMethod add IsActive NVARCHAR(1)","ShippingMethod","IsActive",true),
                    new SQLQuery("Alter Table SO add RefDocNo NVARCHAR(20)","SO","RefDocNo",true),


            };

    /**
     * Adds a Signature BLOB column to SO, PlugIns_IV and PlugIns_CS. In SQLite a BLOB column has
     * BLOB affinity, so bytes are kept exactly as bound, with no conversion. The list needs SO
     * from DBVer1, PlugIns_CS from DBVer3 and PlugIns_IV from DBVer18. PlugIns_DO receives
     * Signature in DBVer31, and PlugIns_SK gets it in its own creating list, DBVer33.
     */
    public static SQLQuery[] QueryList_DBVer24 =
            {
                    new SQLQuery("Alter Table SO add Signature BLOB","SO","Signature",true),
                    new SQLQuery("Alter Table PlugIns_IV add Signature BLOB","PlugIns_IV","Signature",true),
                    new SQLQuery("Alter Table PlugIns_CS add Signature BLOB","PlugIns_CS","Signature",true),

            };

    /**
     * Adds ING_LineByteSize to Freely_Android_Report and creates Freely_ARPaymentDTL, whose DocKey
     * column matches the DocKey column on Freely_ARPayment from QueryList_DBVer16. Its columns
     * cover payment method, cheque, bank charge with its tax fields, payment amounts in document
     * and local currency, and a document's number, date, type, currency and Outstanding value. The
     * table is not in SQLServerAutoCountTableSyncList. Later lists extend it with OriAmount in
     * DBVer40, PaymentRemark in DBVer45 and AndDocNo in DBVer54.
     */
    public static SQLQuery[] QueryList_DBVer25 =
            {
                    new SQLQuery("Alter Table Freely_Android_Report add ING_LineByteSize INTEGER","Freely_Android_Report","ING_LineByteSize",true),

                    //=========ARPaymentDTL=================
                    new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_ARPaymentDTL (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));","Freely_ARPaymentDTL","",false),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add DtlKey BigInt","Freely_ARPaymentDTL","DtlKey",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add DocKey BigInt","Freely_ARPaymentDTL","DocKey",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add Seq INTEGER","Freely_ARPaymentDTL","Seq",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add PaymentMethod NVARCHAR(20)","Freely_ARPaymentDTL","PaymentMethod",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add PaymentBy NVARCHAR(20)","Freely_ARPaymentDTL","PaymentBy",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add ToBankRate FLOAT","Freely_ARPaymentDTL","ToBankRate",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add ChequeNo NVARCHAR(20)","Freely_ARPaymentDTL","ChequeNo",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add FloatDay ","Freely_ARPaymentDTL","FloatDay",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add BankCharge FLOAT","Freely_ARPaymentDTL","BankCharge",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add PaymentAmt FLOAT","Freely_ARPaymentDTL","PaymentAmt",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add CreditorPaymentAmt FLOAT","Freely_ARPaymentDTL","CreditorPaymentAmt",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add IsRCHQ NVARCHAR(1)","Freely_ARPaymentDTL","IsRCHQ",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add RCHQDate DateTime","Freely_ARPaymentDTL","RCHQDate",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add DepositDocKey BigInt","Freely_ARPaymentDTL","DepositDocKey",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add BankChargeDtlKey BigInt","Freely_ARPaymentDTL","BankChargeDtlKey",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add LocalPaymentAmt FLOAT","Freely_ARPaymentDTL","LocalPaymentAmt",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add WithholdingTax FLOAT","Freely_ARPaymentDTL","WithholdingTax",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add BankChargeProjNo NVARCHAR(10)","Freely_ARPaymentDTL","BankChargeProjNo",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add BankChargeDeptNo NVARCHAR(10)","Freely_ARPaymentDTL","BankChargeDeptNo",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add BankChargeTaxType NVARCHAR(14)","Freely_ARPaymentDTL","BankChargeTaxType",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add BankChargeTaxRate FLOAT","Freely_ARPaymentDTL","BankChargeTaxRate",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add BankChargeTax FLOAT","Freely_ARPaymentDTL","BankChargeTax",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add BankChargeTaxRefNo NVARCHAR(30)","Freely_ARPaymentDTL","BankChargeTaxRefNo",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add ChequeNo NVARCHAR(50)","Freely_ARPaymentDTL","ChequeNo",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add ChequeDate DateTime","Freely_ARPaymentDTL","ChequeDate",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add PaymentMethod NVARCHAR(50)","Freely_ARPaymentDTL","PaymentMethod",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add Amount Float","Freely_ARPaymentDTL","Amount",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add Change Float","Freely_ARPaymentDTL","Change",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add DocNo NVARCHAR(50)","Freely_ARPaymentDTL","DocNo",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add DocDate DateTime","Freely_ARPaymentDTL","DocDate",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add CurrencyCode NVARCHAR(10)","Freely_ARPaymentDTL","CurrencyCode",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add CurrencySymbol NVARCHAR(10)","Freely_ARPaymentDTL","CurrencySymbol",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add DocType NVARCHAR(10)","Freely_ARPaymentDTL","DocType",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add Outstanding Float","Freely_ARPaymentDTL","Outstanding",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add CreditCard NVARCHAR(50)","Freely_ARPaymentDTL","CreditCard",true),
                    new SQLQuery("Alter Table Freely_ARPaymentDTL add ApprovalNo NVARCHAR(50)","Freely_ARPaymentDTL","ApprovalNo",true),

            };

    /**
     * Creates Freely_Android_UserRegistration with user, contact, device and company fields plus
     * FreelyKey, ProjectCode, AccNo, SalesAgent and an IsActive flag;
     * SQLServerAutoCountTablePrimaryKeyList keys it on UserID. Later lists add NVARCHAR(1) flags
     * to it: delete and edit flags in DBVer37, EditLocation in DBVer46, Debtor_Infor and
     * Debtor_Statement in DBVer48, and Edit_SalesAgent, Edit_DocNo and Edit_Discount in DBVer49.
     * Rows written before those lists ran hold NULL in the flags, so readers need a rule for NULL.
     */
    public static SQLQuery[] QueryList_DBVer26 =
            {
                    //============User Registration==========
                    new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_Android_UserRegistration (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));","Freely_Android_UserRegistration","",false),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add DocKey BigInt","Freely_Android_UserRegistration","DocKey",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add UserID NVARCHAR(50)","Freely_Android_UserRegistration","UserID",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add Password NVARCHAR(50)","Freely_Android_UserRegistration","Password",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add Email NVARCHAR(50)","Freely_Android_UserRegistration","Email",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add Name NVARCHAR(50)","Freely_Android_UserRegistration","Name",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add MobileNo NVARCHAR(50)","Freely_Android_UserRegistration","MobileNo",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add CompanyName NVARCHAR(200)","Freely_Android_UserRegistration","CompanyName",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add RegistrationDate DateTime","Freely_Android_UserRegistration","RegistrationDate",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add DeviceID NVARCHAR(50)","Freely_Android_UserRegistration","DeviceID",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add DeviceName NVARCHAR(50)","Freely_Android_UserRegistration","DeviceName",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add DeviceModel NVARCHAR(50)","Freely_Android_UserRegistration","DeviceModel",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add ProjectCode NVARCHAR(50)","Freely_Android_UserRegistration","ProjectCode",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add FreelyKey NVARCHAR(100)","Freely_Android_UserRegistration","FreelyKey",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add AccNo NVARCHAR(12)","Freely_Android_UserRegistration","AccNo",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add IsActive NVARCHAR(1)","Freely_Android_UserRegistration","IsActive",true),
                    new SQLQuery("Alter Table Freely_Android_UserRegistration add SalesAgent NVARCHAR(12)","Freely_Android_UserRegistration","SalesAgent",true),

            };

    /**
     * Creates three tables of identical shape, Freely_UserArea, Freely_UserDebtorType and
     * Freely_UserItemType. Each has UserID, ProjectCode, DocKey, one value column and DtlKey, and
     * SQLServerAutoCountTablePrimaryKeyList keys each on DtlKey. The value columns copy the widths
     * of the matching master columns from QueryList_DBVer1: Area is 12 like Debtor.AreaCode,
     * DebtorType is 20 like Debtor.DebtorType, and ItemType is 12 like Item.ItemType.
     * Freely_UserSalesAgent in DBVer36 follows the same pattern, with SalesAgent at 12.
     */
    public static SQLQuery[] QueryList_DBVer27 =
            {
                    new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_UserArea (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));","Freely_UserArea","",false),
                    new SQLQuery("Alter Table Freely_UserArea add UserID NVARCHAR(50)","Freely_UserArea","UserID",true),
                    new SQLQuery("Alter Table Freely_UserArea add ProjectCode NVARCHAR(50)","Freely_UserArea","ProjectCode",true),
                    new SQLQuery("Alter Table Freely_UserArea add DocKey BigInt","Freely_UserArea","DocKey",true),
                    new SQLQuery("Alter Table Freely_UserArea add Area NVARCHAR(12)","Freely_UserArea","Area",true),
                    new SQLQuery("Alter Table Freely_UserArea add DtlKey BigInt","Freely_UserArea","DtlKey",true),

                    //==========Freely_UserDebtorType=========
                    new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_UserDebtorType (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));","Freely_UserDebtorType","",false),
                    new SQLQuery("Alter Table Freely_UserDebtorType add UserID NVARCHAR(50)","Freely_UserDebtorType","UserID",true),
                    new SQLQuery("Alter Table Freely_UserDebtorType add ProjectCode NVARCHAR(50)","Freely_UserDebtorType","ProjectCode",true),
                    new SQLQuery("Alter Table Freely_UserDebtorType add DocKey BigInt","Freely_UserDebtorType","DocKey",true),
                    new SQLQuery("Alter Table Freely_UserDebtorType add DebtorType NVARCHAR(20)","Freely_UserDebtorType","DebtorType",true),
                    new SQLQuery("Alter Table Freely_UserDebtorType add DtlKey BigInt","Freely_UserDebtorType","DtlKey",true),

                    //==========Freely_UserItemType=======
                    new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_UserItemType (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));","Freely_UserItemType","",false),
                    new SQLQuery("Alter Table Freely_UserItemType add UserID NVARCHAR(50)","Freely_UserItemType","UserID",true),
                    new SQLQuery("Alter Table Freely_UserItemType add ProjectCode NVARCHAR(50)","Freely_UserItemType","ProjectCode",true),
                    new SQLQuery("Alter Table Freely_UserItemType add DocKey BigInt","Freely_UserItemType","DocKey",true),
                    new SQLQuery("Alter Table Freely_UserItemType add ItemType NVARCHAR(12)","Freely_UserItemType","ItemType",true),
                    new SQLQuery("Alter Table Freely_UserItemType add DtlKey BigInt","Freely_UserItemType","DtlKey",true),

            };

    /**
     * Creates two tables. UDF is keyed on TableName;FieldName in
     * SQLServerAutoCountTablePrimaryKeyList and has Seq, a one-character FieldType, a Caption and
     * long-text Properties. Freely_UDFExpression is keyed on DocKey and has TableName, FieldName,
     * IsActive and a 255-wide Expression. The two tables declare TableName and FieldName at
     * different widths (25 and 10 against 50), which SQLite does not enforce. Matching them on
     * those names compares text case-sensitively under SQLite's default BINARY collation.
     */
    public static SQLQuery[] QueryList_DBVer28 =
            {
                    new SQLQuery("CREATE TABLE IF NOT EXISTS UDF (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));","UDF","",false),
                    new SQLQuery("Alter Table UDF add TableName NVARCHAR(25)","UDF","TableName",true),
                    new SQLQuery("Alter Table UDF add FieldName NVARCHAR(10)","UDF","FieldName",true),
                    new SQLQuery("Alter Table UDF add Seq INTEGER","UDF","Seq",true),
                    new SQLQuery("Alter Table UDF add FieldType NVARCHAR(1)","UDF","FieldType",true),
                    new SQLQuery("Alter Table UDF add Caption NVARCHAR(80)","UDF","Caption",true),
                    new SQLQuery("Alter Table UDF add Properties NVARCHAR(1073741823)","UDF","Properties",true),

                    //============CREATE TABLE UDFExpression ================================
                    new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_UDFExpression (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));","Freely_UDFExpression","",false),
                    new SQLQuery("Alter Table Freely_UDFExpression add TableName NVARCHAR(50)","Freely_UDFExpression","TableName",true),
                    new SQLQuery("Alter Table Freely_UDFExpression add FieldName NVARCHAR(50)","Freely_UDFExpression","FieldName",true),
                    new SQLQuery("Alter Table Freely_UDFExpression add IsActive NVARCHAR(1)","Freely_UDFExpression","IsActive",true),
                    new SQLQuery("Alter Table Freely_UDFExpression add Expression NVARCHAR(255)","Freely_UDFExpression","Expression",true),
                    new SQLQuery("Alter Table Freely_UDFExpression add DocKey BigInt","Freely_UDFExpression","DocKey",true),


            };

    /**
     * The delivery order tables. PlugIns_DO and PlugIns_DODTL take the columns of PlugIns_IV and
     * PlugIns_IVDTL (version 18), then the signature (as version 24 gave the other documents) and the
     * item column UDF (as versions 20 and 21 gave the other detail tables).
     */
    public static SQLQuery[] QueryList_DBVer29 = {
            new SQLQuery("CREATE TABLE IF NOT EXISTS PlugIns_DO (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,DocNo NVARCHAR(50));", "PlugIns_DO", "", false),
            new SQLQuery("Alter Table PlugIns_DO add DocKey BigInt", "PlugIns_DO", "DocKey", true),
            new SQLQuery("Alter Table PlugIns_DO add DocNo NVARCHAR(20)", "PlugIns_DO", "DocNo", true),
            new SQLQuery("Alter Table PlugIns_DO add DocDate DateTime", "PlugIns_DO", "DocDate", true),
            new SQLQuery("Alter Table PlugIns_DO add DebtorCode NVARCHAR(12)", "PlugIns_DO", "DebtorCode", true),
            new SQLQuery("Alter Table PlugIns_DO add DebtorName NVARCHAR(100)", "PlugIns_DO", "DebtorName", true),
            new SQLQuery("Alter Table PlugIns_DO add Ref NVARCHAR(40)", "PlugIns_DO", "Ref", true),
            new SQLQuery("Alter Table PlugIns_DO add Description NVARCHAR(80)", "PlugIns_DO", "Description", true),
            new SQLQuery("Alter Table PlugIns_DO add DisplayTerm NVARCHAR(30)", "PlugIns_DO", "DisplayTerm", true),
            new SQLQuery("Alter Table PlugIns_DO add SalesAgent NVARCHAR(12)", "PlugIns_DO", "SalesAgent", true),
            new SQLQuery("Alter Table PlugIns_DO add InvAddr1 NVARCHAR(40)", "PlugIns_DO", "InvAddr1", true),
            new SQLQuery("Alter Table PlugIns_DO add InvAddr2 NVARCHAR(40)", "PlugIns_DO", "InvAddr2", true),
            new SQLQuery("Alter Table PlugIns_DO add InvAddr3 NVARCHAR(40)", "PlugIns_DO", "InvAddr3", true),
            new SQLQuery("Alter Table PlugIns_DO add InvAddr4 NVARCHAR(40)", "PlugIns_DO", "InvAddr4", true),
            new SQLQuery("Alter Table PlugIns_DO add Phone1 NVARCHAR(25)", "PlugIns_DO", "Phone1", true),
            new SQLQuery("Alter Table PlugIns_DO add Fax1 NVARCHAR(25)", "PlugIns_DO", "Fax1", true),
            new SQLQuery("Alter Table PlugIns_DO add Attention NVARCHAR(40)", "PlugIns_DO", "Attention", true),
            new SQLQuery("Alter Table PlugIns_DO add BranchCode NVARCHAR(20)", "PlugIns_DO", "BranchCode", true),
            new SQLQuery("Alter Table PlugIns_DO add DeliverAddr1 NVARCHAR(40)", "PlugIns_DO", "DeliverAddr1", true),
            new SQLQuery("Alter Table PlugIns_DO add DeliverAddr2 NVARCHAR(40)", "PlugIns_DO", "DeliverAddr2", true),
            new SQLQuery("Alter Table PlugIns_DO add DeliverAddr3 NVARCHAR(40)", "PlugIns_DO", "DeliverAddr3", true),
            new SQLQuery("Alter Table PlugIns_DO add DeliverAddr4 NVARCHAR(40)", "PlugIns_DO", "DeliverAddr4", true),
            new SQLQuery("Alter Table PlugIns_DO add DeliverPhone1 NVARCHAR(25)", "PlugIns_DO", "DeliverPhone1", true),
            new SQLQuery("Alter Table PlugIns_DO add DeliverFax1 NVARCHAR(25)", "PlugIns_DO", "DeliverFax1", true),
            new SQLQuery("Alter Table PlugIns_DO add DeliverContact NVARCHAR(40)", "PlugIns_DO", "DeliverContact", true),
            new SQLQuery("Alter Table PlugIns_DO add SalesExemptionNo NVARCHAR(60)", "PlugIns_DO", "SalesExemptionNo", true),
            new SQLQuery("Alter Table PlugIns_DO add SalesExemptionExpiryDate DateTime", "PlugIns_DO", "SalesExemptionExpiryDate", true),
            new SQLQuery("Alter Table PlugIns_DO add Total FLOAT", "PlugIns_DO", "Total", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer1Param FLOAT", "PlugIns_DO", "Footer1Param", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer1Amt FLOAT", "PlugIns_DO", "Footer1Amt", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer1LocalAmt FLOAT", "PlugIns_DO", "Footer1LocalAmt", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer1TaxType NVARCHAR(14)", "PlugIns_DO", "Footer1TaxType", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer2Param FLOAT", "PlugIns_DO", "Footer2Param", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer2Amt FLOAT", "PlugIns_DO", "Footer2Amt", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer2LocalAmt FLOAT", "PlugIns_DO", "Footer2LocalAmt", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer2TaxType NVARCHAR(14)", "PlugIns_DO", "Footer2TaxType", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer3Param FLOAT", "PlugIns_DO", "Footer3Param", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer3Amt FLOAT", "PlugIns_DO", "Footer3Amt", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer3LocalAmt FLOAT", "PlugIns_DO", "Footer3LocalAmt", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer3TaxType NVARCHAR(14)", "PlugIns_DO", "Footer3TaxType", true),
            new SQLQuery("Alter Table PlugIns_DO add CurrencyCode NVARCHAR(5)", "PlugIns_DO", "CurrencyCode", true),
            new SQLQuery("Alter Table PlugIns_DO add CurrencyRate FLOAT", "PlugIns_DO", "CurrencyRate", true),
            new SQLQuery("Alter Table PlugIns_DO add NetTotal FLOAT", "PlugIns_DO", "NetTotal", true),
            new SQLQuery("Alter Table PlugIns_DO add LocalNetTotal FLOAT", "PlugIns_DO", "LocalNetTotal", true),
            new SQLQuery("Alter Table PlugIns_DO add AnalysisNetTotal FLOAT", "PlugIns_DO", "AnalysisNetTotal", true),
            new SQLQuery("Alter Table PlugIns_DO add LocalAnalysisNetTotal FLOAT", "PlugIns_DO", "LocalAnalysisNetTotal", true),
            new SQLQuery("Alter Table PlugIns_DO add LocalTotalCost FLOAT", "PlugIns_DO", "LocalTotalCost", true),
            new SQLQuery("Alter Table PlugIns_DO add Tax FLOAT", "PlugIns_DO", "Tax", true),
            new SQLQuery("Alter Table PlugIns_DO add LocalTax FLOAT", "PlugIns_DO", "LocalTax", true),
            new SQLQuery("Alter Table PlugIns_DO add TotalBonusPoint FLOAT", "PlugIns_DO", "TotalBonusPoint", true),
            new SQLQuery("Alter Table PlugIns_DO add PostToStock NVARCHAR(1)", "PlugIns_DO", "PostToStock", true),
            new SQLQuery("Alter Table PlugIns_DO add PostToGL NVARCHAR(1)", "PlugIns_DO", "PostToGL", true),
            new SQLQuery("Alter Table PlugIns_DO add ReferDocKey BigInt", "PlugIns_DO", "ReferDocKey", true),
            new SQLQuery("Alter Table PlugIns_DO add ReferPaymentDocKey BigInt", "PlugIns_DO", "ReferPaymentDocKey", true),
            new SQLQuery("Alter Table PlugIns_DO add Transferable NVARCHAR(1)", "PlugIns_DO", "Transferable", true),
            new SQLQuery("Alter Table PlugIns_DO add ToDocType NVARCHAR(2)", "PlugIns_DO", "ToDocType", true),
            new SQLQuery("Alter Table PlugIns_DO add ToDocKey BigInt", "PlugIns_DO", "ToDocKey", true),
            new SQLQuery("Alter Table PlugIns_DO add Note NVARCHAR(1073741823)", "PlugIns_DO", "Note", true),
            new SQLQuery("Alter Table PlugIns_DO add Remark1 NVARCHAR(40)", "PlugIns_DO", "Remark1", true),
            new SQLQuery("Alter Table PlugIns_DO add Remark2 NVARCHAR(40)", "PlugIns_DO", "Remark2", true),
            new SQLQuery("Alter Table PlugIns_DO add Remark3 NVARCHAR(40)", "PlugIns_DO", "Remark3", true),
            new SQLQuery("Alter Table PlugIns_DO add Remark4 NVARCHAR(40)", "PlugIns_DO", "Remark4", true),
            new SQLQuery("Alter Table PlugIns_DO add PrintCount ", "PlugIns_DO", "PrintCount", true),
            new SQLQuery("Alter Table PlugIns_DO add Cancelled NVARCHAR(1)", "PlugIns_DO", "Cancelled", true),
            new SQLQuery("Alter Table PlugIns_DO add LastModified DateTime", "PlugIns_DO", "LastModified", true),
            new SQLQuery("Alter Table PlugIns_DO add LastModifiedUserID NVARCHAR(10)", "PlugIns_DO", "LastModifiedUserID", true),
            new SQLQuery("Alter Table PlugIns_DO add CreatedTimeStamp DateTime", "PlugIns_DO", "CreatedTimeStamp", true),
            new SQLQuery("Alter Table PlugIns_DO add CreatedUserID NVARCHAR(10)", "PlugIns_DO", "CreatedUserID", true),
            new SQLQuery("Alter Table PlugIns_DO add ExternalLink NVARCHAR(1073741823)", "PlugIns_DO", "ExternalLink", true),
            new SQLQuery("Alter Table PlugIns_DO add RefDocNo NVARCHAR(20)", "PlugIns_DO", "RefDocNo", true),
            new SQLQuery("Alter Table PlugIns_DO add CSGNDocKey BigInt", "PlugIns_DO", "CSGNDocKey", true),
            new SQLQuery("Alter Table PlugIns_DO add CanSync NVARCHAR(1)", "PlugIns_DO", "CanSync", true),
            new SQLQuery("Alter Table PlugIns_DO add LastUpdate INTEGER", "PlugIns_DO", "LastUpdate", true),
            new SQLQuery("Alter Table PlugIns_DO add MemberNo NVARCHAR(20)", "PlugIns_DO", "MemberNo", true),
            new SQLQuery("Alter Table PlugIns_DO add ToDtlKey BigInt", "PlugIns_DO", "ToDtlKey", true),
            new SQLQuery("Alter Table PlugIns_DO add FullTransferOption NVARCHAR(1)", "PlugIns_DO", "FullTransferOption", true),
            new SQLQuery("Alter Table PlugIns_DO add ShipVia NVARCHAR(20)", "PlugIns_DO", "ShipVia", true),
            new SQLQuery("Alter Table PlugIns_DO add ShipInfo NVARCHAR(40)", "PlugIns_DO", "ShipInfo", true),
            new SQLQuery("Alter Table PlugIns_DO add ReallocatePurchaseByProject NVARCHAR(1)", "PlugIns_DO", "ReallocatePurchaseByProject", true),
            new SQLQuery("Alter Table PlugIns_DO add ReallocatePurchaseByProjectJEDocKey BigInt", "PlugIns_DO", "ReallocatePurchaseByProjectJEDocKey", true),
            new SQLQuery("Alter Table PlugIns_DO add RefNo2 NVARCHAR(20)", "PlugIns_DO", "RefNo2", true),
            new SQLQuery("Alter Table PlugIns_DO add PaymentMode ", "PlugIns_DO", "PaymentMode", true),
            new SQLQuery("Alter Table PlugIns_DO add CashPayment FLOAT", "PlugIns_DO", "CashPayment", true),
            new SQLQuery("Alter Table PlugIns_DO add CCApprovalCode NVARCHAR(10)", "PlugIns_DO", "CCApprovalCode", true),
            new SQLQuery("Alter Table PlugIns_DO add SalesLocation NVARCHAR(8)", "PlugIns_DO", "SalesLocation", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer1Tax FLOAT", "PlugIns_DO", "Footer1Tax", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer1LocalTax FLOAT", "PlugIns_DO", "Footer1LocalTax", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer2Tax FLOAT", "PlugIns_DO", "Footer2Tax", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer2LocalTax FLOAT", "PlugIns_DO", "Footer2LocalTax", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer3Tax FLOAT", "PlugIns_DO", "Footer3Tax", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer3LocalTax FLOAT", "PlugIns_DO", "Footer3LocalTax", true),
            new SQLQuery("Alter Table PlugIns_DO add ExTax FLOAT", "PlugIns_DO", "ExTax", true),
            new SQLQuery("Alter Table PlugIns_DO add LocalExTax FLOAT", "PlugIns_DO", "LocalExTax", true),
            new SQLQuery("Alter Table PlugIns_DO add YourPONo NVARCHAR(25)", "PlugIns_DO", "YourPONo", true),
            new SQLQuery("Alter Table PlugIns_DO add YourPODate DateTime", "PlugIns_DO", "YourPODate", true),
            new SQLQuery("Alter Table PlugIns_DO add Guid ", "PlugIns_DO", "Guid", true),
            new SQLQuery("Alter Table PlugIns_DO add ReallocatePurchaseByProjectNo NVARCHAR(10)", "PlugIns_DO", "ReallocatePurchaseByProjectNo", true),
            new SQLQuery("Alter Table PlugIns_DO add ToTaxCurrencyRate FLOAT", "PlugIns_DO", "ToTaxCurrencyRate", true),
            new SQLQuery("Alter Table PlugIns_DO add RoundAdj FLOAT", "PlugIns_DO", "RoundAdj", true),
            new SQLQuery("Alter Table PlugIns_DO add FinalTotal FLOAT", "PlugIns_DO", "FinalTotal", true),
            new SQLQuery("Alter Table PlugIns_DO add CalcDiscountOnUnitPrice NVARCHAR(1)", "PlugIns_DO", "CalcDiscountOnUnitPrice", true),
            new SQLQuery("Alter Table PlugIns_DO add TaxDocNo NVARCHAR(20)", "PlugIns_DO", "TaxDocNo", true),
            new SQLQuery("Alter Table PlugIns_DO add TotalExTax FLOAT", "PlugIns_DO", "TotalExTax", true),
            new SQLQuery("Alter Table PlugIns_DO add TaxableAmt FLOAT", "PlugIns_DO", "TaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_DO add InclusiveTax NVARCHAR(1)", "PlugIns_DO", "InclusiveTax", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer1TaxRate FLOAT", "PlugIns_DO", "Footer1TaxRate", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer2TaxRate FLOAT", "PlugIns_DO", "Footer2TaxRate", true),
            new SQLQuery("Alter Table PlugIns_DO add Footer3TaxRate FLOAT", "PlugIns_DO", "Footer3TaxRate", true),
            new SQLQuery("Alter Table PlugIns_DO add TaxDate DateTime", "PlugIns_DO", "TaxDate", true),
            new SQLQuery("Alter Table PlugIns_DO add IsRoundAdj NVARCHAR(1)", "PlugIns_DO", "IsRoundAdj", true),
            new SQLQuery("Alter Table PlugIns_DO add RoundingMethod INTEGER", "PlugIns_DO", "RoundingMethod", true),
            new SQLQuery("Alter Table PlugIns_DO add LocalTaxableAmt FLOAT", "PlugIns_DO", "LocalTaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_DO add TaxCurrencyTax FLOAT", "PlugIns_DO", "TaxCurrencyTax", true),
            new SQLQuery("Alter Table PlugIns_DO add TaxCurrencyTaxableAmt FLOAT", "PlugIns_DO", "TaxCurrencyTaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_DO add DocNumber INTEGER", "PlugIns_DO", "DocNumber", true),
            new SQLQuery("Alter Table PlugIns_DO add DeviceID nvarchar(50)", "PlugIns_DO", "DeviceID", true),
            new SQLQuery("Alter Table PlugIns_DO add CreatedAndroidID nvarchar(50)", "PlugIns_DO", "CreatedAndroidID", true),
            new SQLQuery("Alter Table PlugIns_DO add IsUpload nvarchar(1)", "PlugIns_DO", "IsUpload", true),
            new SQLQuery("Alter Table PlugIns_DO add UploadDate DateTime", "PlugIns_DO", "UploadDate", true),
            new SQLQuery("Alter Table PlugIns_DO add SalesLocation nvarchar(8)", "PlugIns_DO", "SalesLocation", true),
            new SQLQuery("Alter Table PlugIns_DO add PriceCategory nvarchar(50)", "PlugIns_DO", "PriceCategory", true),
            new SQLQuery("Alter Table PlugIns_DO add AreaCode nvarchar(12)", "PlugIns_DO", "AreaCode", true),
            new SQLQuery("Alter Table PlugIns_DO add ChequeNo NVARCHAR(50)", "PlugIns_DO", "ChequeNo", true),
            new SQLQuery("Alter Table PlugIns_DO add ChequeDate DateTime", "PlugIns_DO", "ChequeDate", true),
            new SQLQuery("Alter Table PlugIns_DO add PaymentMethod NVARCHAR(50)", "PlugIns_DO", "PaymentMethod", true),
            new SQLQuery("Alter Table PlugIns_DO add Amount Float", "PlugIns_DO", "Amount", true),
            new SQLQuery("Alter Table PlugIns_DO add Change Float", "PlugIns_DO", "Change", true),
            new SQLQuery("Alter Table PlugIns_DO add CreditCard NVARCHAR(50)", "PlugIns_DO", "CreditCard", true),
            new SQLQuery("Alter Table PlugIns_DO add ApprovalNo NVARCHAR(50)", "PlugIns_DO", "ApprovalNo", true),
            new SQLQuery("Alter Table PlugIns_DO add IsDiscountByAmt NVARCHAR(1)", "PlugIns_DO", "IsDiscountByAmt", true),
            new SQLQuery("Alter Table PlugIns_DO add ReferDepositDocKey BigInt", "PlugIns_DO", "ReferDepositDocKey", true),
    };

    /**
     * Creates PlugIns_DODTL with the same columns, in the same order, as PlugIns_IVDTL in
     * QueryList_DBVer18, then adds CurrentQty and BaseQty, the names of SODTL's ING_CurrentQty and
     * ING_BaseQty without the prefix. Its DocKey column matches DocKey on the PlugIns_DO header
     * from DBVer29. DBVer32 adds UDF_ItemColumn and DBVer53 adds FromAutoCount. When a column is
     * added to PlugIns_IVDTL, this list and the PlugIns_SKDTL part of DBVer33 hold the matching
     * copies.
     */
    public static SQLQuery[] QueryList_DBVer30 = {
            new SQLQuery("CREATE TABLE IF NOT EXISTS PlugIns_DODTL (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,DocNo NVARCHAR(50));", "PlugIns_DODTL", "", false),
            new SQLQuery("Alter Table PlugIns_DODTL add DtlKey BigInt", "PlugIns_DODTL", "DtlKey", true),
            new SQLQuery("Alter Table PlugIns_DODTL add FOCDtlKey BigInt", "PlugIns_DODTL", "FOCDtlKey", true),
            new SQLQuery("Alter Table PlugIns_DODTL add DocKey BigInt", "PlugIns_DODTL", "DocKey", true),
            new SQLQuery("Alter Table PlugIns_DODTL add Seq INTEGER", "PlugIns_DODTL", "Seq", true),
            new SQLQuery("Alter Table PlugIns_DODTL add Indent ", "PlugIns_DODTL", "Indent", true),
            new SQLQuery("Alter Table PlugIns_DODTL add FontStyle NVARCHAR(8)", "PlugIns_DODTL", "FontStyle", true),
            new SQLQuery("Alter Table PlugIns_DODTL add MainItem NVARCHAR(1)", "PlugIns_DODTL", "MainItem", true),
            new SQLQuery("Alter Table PlugIns_DODTL add Numbering NVARCHAR(6)", "PlugIns_DODTL", "Numbering", true),
            new SQLQuery("Alter Table PlugIns_DODTL add ItemCode NVARCHAR(30)", "PlugIns_DODTL", "ItemCode", true),
            new SQLQuery("Alter Table PlugIns_DODTL add Location NVARCHAR(8)", "PlugIns_DODTL", "Location", true),
            new SQLQuery("Alter Table PlugIns_DODTL add BatchNo NVARCHAR(20)", "PlugIns_DODTL", "BatchNo", true),
            new SQLQuery("Alter Table PlugIns_DODTL add Description NVARCHAR(100)", "PlugIns_DODTL", "Description", true),
            new SQLQuery("Alter Table PlugIns_DODTL add FurtherDescription NVARCHAR(1073741823)", "PlugIns_DODTL", "FurtherDescription", true),
            new SQLQuery("Alter Table PlugIns_DODTL add YourPONo NVARCHAR(25)", "PlugIns_DODTL", "YourPONo", true),
            new SQLQuery("Alter Table PlugIns_DODTL add YourPODate DateTime", "PlugIns_DODTL", "YourPODate", true),
            new SQLQuery("Alter Table PlugIns_DODTL add PostToStockDate DateTime", "PlugIns_DODTL", "PostToStockDate", true),
            new SQLQuery("Alter Table PlugIns_DODTL add ProjNo NVARCHAR(10)", "PlugIns_DODTL", "ProjNo", true),
            new SQLQuery("Alter Table PlugIns_DODTL add DeptNo NVARCHAR(10)", "PlugIns_DODTL", "DeptNo", true),
            new SQLQuery("Alter Table PlugIns_DODTL add UOM NVARCHAR(8)", "PlugIns_DODTL", "UOM", true),
            new SQLQuery("Alter Table PlugIns_DODTL add UserUOM NVARCHAR(8)", "PlugIns_DODTL", "UserUOM", true),
            new SQLQuery("Alter Table PlugIns_DODTL add Qty FLOAT", "PlugIns_DODTL", "Qty", true),
            new SQLQuery("Alter Table PlugIns_DODTL add Rate FLOAT", "PlugIns_DODTL", "Rate", true),
            new SQLQuery("Alter Table PlugIns_DODTL add SmallestQty FLOAT", "PlugIns_DODTL", "SmallestQty", true),
            new SQLQuery("Alter Table PlugIns_DODTL add TransferedQty FLOAT", "PlugIns_DODTL", "TransferedQty", true),
            new SQLQuery("Alter Table PlugIns_DODTL add FOCQty FLOAT", "PlugIns_DODTL", "FOCQty", true),
            new SQLQuery("Alter Table PlugIns_DODTL add FOCTransferedQty FLOAT", "PlugIns_DODTL", "FOCTransferedQty", true),
            new SQLQuery("Alter Table PlugIns_DODTL add SmallestUnitPrice FLOAT", "PlugIns_DODTL", "SmallestUnitPrice", true),
            new SQLQuery("Alter Table PlugIns_DODTL add UnitPrice FLOAT", "PlugIns_DODTL", "UnitPrice", true),
            new SQLQuery("Alter Table PlugIns_DODTL add Discount NVARCHAR(20)", "PlugIns_DODTL", "Discount", true),
            new SQLQuery("Alter Table PlugIns_DODTL add DiscountAmt FLOAT", "PlugIns_DODTL", "DiscountAmt", true),
            new SQLQuery("Alter Table PlugIns_DODTL add TaxType NVARCHAR(14)", "PlugIns_DODTL", "TaxType", true),
            new SQLQuery("Alter Table PlugIns_DODTL add Tax FLOAT", "PlugIns_DODTL", "Tax", true),
            new SQLQuery("Alter Table PlugIns_DODTL add SubTotal FLOAT", "PlugIns_DODTL", "SubTotal", true),
            new SQLQuery("Alter Table PlugIns_DODTL add LocalSubTotal FLOAT", "PlugIns_DODTL", "LocalSubTotal", true),
            new SQLQuery("Alter Table PlugIns_DODTL add LocalTotalCost FLOAT", "PlugIns_DODTL", "LocalTotalCost", true),
            new SQLQuery("Alter Table PlugIns_DODTL add LocalFOCTotalCost FLOAT", "PlugIns_DODTL", "LocalFOCTotalCost", true),
            new SQLQuery("Alter Table PlugIns_DODTL add BonusPoint FLOAT", "PlugIns_DODTL", "BonusPoint", true),
            new SQLQuery("Alter Table PlugIns_DODTL add Transferable NVARCHAR(1)", "PlugIns_DODTL", "Transferable", true),
            new SQLQuery("Alter Table PlugIns_DODTL add PrintOut NVARCHAR(1)", "PlugIns_DODTL", "PrintOut", true),
            new SQLQuery("Alter Table PlugIns_DODTL add DtlType NVARCHAR(1)", "PlugIns_DODTL", "DtlType", true),
            new SQLQuery("Alter Table PlugIns_DODTL add CalcByPercent FLOAT", "PlugIns_DODTL", "CalcByPercent", true),
            new SQLQuery("Alter Table PlugIns_DODTL add AddToSubTotal NVARCHAR(1)", "PlugIns_DODTL", "AddToSubTotal", true),
            new SQLQuery("Alter Table PlugIns_DODTL add FromDocType NVARCHAR(2)", "PlugIns_DODTL", "FromDocType", true),
            new SQLQuery("Alter Table PlugIns_DODTL add FromDocNo NVARCHAR(20)", "PlugIns_DODTL", "FromDocNo", true),
            new SQLQuery("Alter Table PlugIns_DODTL add FromDocDtlKey BigInt", "PlugIns_DODTL", "FromDocDtlKey", true),
            new SQLQuery("Alter Table PlugIns_DODTL add ForConsignment NVARCHAR(1)", "PlugIns_DODTL", "ForConsignment", true),
            new SQLQuery("Alter Table PlugIns_DODTL add AccNo NVARCHAR(12)", "PlugIns_DODTL", "AccNo", true),
            new SQLQuery("Alter Table PlugIns_DODTL add FullTransferOption NVARCHAR(1)", "PlugIns_DODTL", "FullTransferOption", true),
            new SQLQuery("Alter Table PlugIns_DODTL add FullTransferFromDocList NVARCHAR(1073741823)", "PlugIns_DODTL", "FullTransferFromDocList", true),
            new SQLQuery("Alter Table PlugIns_DODTL add OurDONo NVARCHAR(20)", "PlugIns_DODTL", "OurDONo", true),
            new SQLQuery("Alter Table PlugIns_DODTL add OurDODate DateTime", "PlugIns_DODTL", "OurDODate", true),
            new SQLQuery("Alter Table PlugIns_DODTL add SerialNoList NVARCHAR(1073741823)", "PlugIns_DODTL", "SerialNoList", true),
            new SQLQuery("Alter Table PlugIns_DODTL add EstimatedDeliveryDate NVARCHAR(20)", "PlugIns_DODTL", "EstimatedDeliveryDate", true),
            new SQLQuery("Alter Table PlugIns_DODTL add PackageDocKey BigInt", "PlugIns_DODTL", "PackageDocKey", true),
            new SQLQuery("Alter Table PlugIns_DODTL add ParentDtlKey BigInt", "PlugIns_DODTL", "ParentDtlKey", true),
            new SQLQuery("Alter Table PlugIns_DODTL add SubQty FLOAT", "PlugIns_DODTL", "SubQty", true),
            new SQLQuery("Alter Table PlugIns_DODTL add IsCalcBonusPoint NVARCHAR(1)", "PlugIns_DODTL", "IsCalcBonusPoint", true),
            new SQLQuery("Alter Table PlugIns_DODTL add SubTotalExTax FLOAT", "PlugIns_DODTL", "SubTotalExTax", true),
            new SQLQuery("Alter Table PlugIns_DODTL add LocalTax FLOAT", "PlugIns_DODTL", "LocalTax", true),
            new SQLQuery("Alter Table PlugIns_DODTL add Guid ", "PlugIns_DODTL", "Guid", true),
            new SQLQuery("Alter Table PlugIns_DODTL add RuleNo BigInt", "PlugIns_DODTL", "RuleNo", true),
            new SQLQuery("Alter Table PlugIns_DODTL add DeliveryDate DateTime", "PlugIns_DODTL", "DeliveryDate", true),
            new SQLQuery("Alter Table PlugIns_DODTL add TaxableAmt FLOAT", "PlugIns_DODTL", "TaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_DODTL add TaxAdjustment FLOAT", "PlugIns_DODTL", "TaxAdjustment", true),
            new SQLQuery("Alter Table PlugIns_DODTL add TaxExportCountry NVARCHAR(50)", "PlugIns_DODTL", "TaxExportCountry", true),
            new SQLQuery("Alter Table PlugIns_DODTL add LocalSubTotalExTax FLOAT", "PlugIns_DODTL", "LocalSubTotalExTax", true),
            new SQLQuery("Alter Table PlugIns_DODTL add ExtraDiscountAmt FLOAT", "PlugIns_DODTL", "ExtraDiscountAmt", true),
            new SQLQuery("Alter Table PlugIns_DODTL add TaxRate FLOAT", "PlugIns_DODTL", "TaxRate", true),
            new SQLQuery("Alter Table PlugIns_DODTL add LocalTaxAdjustment FLOAT", "PlugIns_DODTL", "LocalTaxAdjustment", true),
            new SQLQuery("Alter Table PlugIns_DODTL add LocalTaxableAmt FLOAT", "PlugIns_DODTL", "LocalTaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_DODTL add TaxCurrencyTax FLOAT", "PlugIns_DODTL", "TaxCurrencyTax", true),
            new SQLQuery("Alter Table PlugIns_DODTL add TaxCurrencyTaxableAmt FLOAT", "PlugIns_DODTL", "TaxCurrencyTaxableAmt", true),
            new SQLQuery("Alter Table PlugIns_DODTL add TaxPermitNo NVARCHAR(20)", "PlugIns_DODTL", "TaxPermitNo", true),
            new SQLQuery("Alter Table PlugIns_DODTL add CurrentQty FLOAT", "PlugIns_DODTL", "CurrentQty", true),
            new SQLQuery("Alter Table PlugIns_DODTL add BaseQty FLOAT", "PlugIns_DODTL", "BaseQty", true)
    };

    /**
     * Adds Signature BLOB to PlugIns_DO, the column that DBVer24 gave SO, PlugIns_IV and
     * PlugIns_CS. PlugIns_DO is created in QueryList_DBVer29, so SQLite rejects this ALTER if it
     * runs before that list.
     */
    public static SQLQuery[] QueryList_DBVer31 = {
            new SQLQuery("Alter Table PlugIns_DO add Signature BLOB", "PlugIns_DO", "Signature", true),
    };

    /**
     * Adds UDF_ItemColumn INTEGER to PlugIns_DODTL from QueryList_DBVer30. It is the third detail
     * table to get this column, after PlugIns_CSDTL in DBVer20 and PlugIns_IVDTL in DBVer21. Lines
     * saved before this list ran hold NULL in it.
     */
    public static SQLQuery[] QueryList_DBVer32 = {
            new SQLQuery("Alter Table PlugIns_DODTL add UDF_ItemColumn INTEGER", "PlugIns_DODTL", "UDF_ItemColumn", true),
    };


/**
 * Holds the static table of SQLQuery statements that create and alter the PlugIns_SK and
 * PlugIns_SKDTL tables. Each entry gives the statement, the table name, the column name and a flag.
 */

    public static SQLQuery[] QueryList_DBVer33 = new SQLQuery[]
            {
                    new SQLQuery("CREATE TABLE IF NOT EXISTS PlugIns_SK (_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                            "DocKey BigInt ," +
                            "DocNo NVARCHAR(50));", "PlugIns_SK", "", false),
                    new SQLQuery("Alter Table PlugIns_SK add DocKey BigInt", "PlugIns_SK", "DocKey", true),
                    new SQLQuery("Alter Table PlugIns_SK add DocNo NVARCHAR(20)", "PlugIns_SK", "DocNo", true),
                    new SQLQuery("Alter Table PlugIns_SK add DocDate DateTime", "PlugIns_SK", "DocDate", true),
                    new SQLQuery("Alter Table PlugIns_SK add DebtorCode NVARCHAR(12)", "PlugIns_SK", "DebtorCode", true),
                    new SQLQuery("Alter Table PlugIns_SK add DebtorName NVARCHAR(100)", "PlugIns_SK", "DebtorName", true),
                    new SQLQuery("Alter Table PlugIns_SK add Ref NVARCHAR(40)", "PlugIns_SK", "Ref", true),
                    new SQLQuery("Alter Table PlugIns_SK add Description NVARCHAR(80)", "PlugIns_SK", "Description", true),
                    new SQLQuery("Alter Table PlugIns_SK add DisplayTerm NVARCHAR(30)", "PlugIns_SK", "DisplayTerm", true),
                    new SQLQuery("Alter Table PlugIns_SK add SalesAgent NVARCHAR(12)", "PlugIns_SK", "SalesAgent", true),
                    new SQLQuery("Alter Table PlugIns_SK add InvAddr1 NVARCHAR(40)", "PlugIns_SK", "InvAddr1", true),
                    new SQLQuery("Alter Table PlugIns_SK add InvAddr2 NVARCHAR(40)", "PlugIns_SK", "InvAddr2", true),
                    new SQLQuery("Alter Table PlugIns_SK add InvAddr3 NVARCHAR(40)", "PlugIns_SK", "InvAddr3", true),
                    new SQLQuery("Alter Table PlugIns_SK add InvAddr4 NVARCHAR(40)", "PlugIns_SK", "InvAddr4", true),
                    new SQLQuery("Alter Table PlugIns_SK add Phone1 NVARCHAR(25)", "PlugIns_SK", "Phone1", true),
                    new SQLQuery("Alter Table PlugIns_SK add Fax1 NVARCHAR(25)", "PlugIns_SK", "Fax1", true),
                    new SQLQuery("Alter Table PlugIns_SK add Attention NVARCHAR(40)", "PlugIns_SK", "Attention", true),
                    new SQLQuery("Alter Table PlugIns_SK add BranchCode NVARCHAR(20)", "PlugIns_SK", "BranchCode", true),
                    new SQLQuery("Alter Table PlugIns_SK add DeliverAddr1 NVARCHAR(40)", "PlugIns_SK", "DeliverAddr1", true),
                    new SQLQuery("Alter Table PlugIns_SK add DeliverAddr2 NVARCHAR(40)", "PlugIns_SK", "DeliverAddr2", true),
                    new SQLQuery("Alter Table PlugIns_SK add DeliverAddr3 NVARCHAR(40)", "PlugIns_SK", "DeliverAddr3", true),
                    new SQLQuery("Alter Table PlugIns_SK add DeliverAddr4 NVARCHAR(40)", "PlugIns_SK", "DeliverAddr4", true),
                    new SQLQuery("Alter Table PlugIns_SK add DeliverPhone1 NVARCHAR(25)", "PlugIns_SK", "DeliverPhone1", true),
                    new SQLQuery("Alter Table PlugIns_SK add DeliverFax1 NVARCHAR(25)", "PlugIns_SK", "DeliverFax1", true),
                    new SQLQuery("Alter Table PlugIns_SK add DeliverContact NVARCHAR(40)", "PlugIns_SK", "DeliverContact", true),
                    new SQLQuery("Alter Table PlugIns_SK add SalesExemptionNo NVARCHAR(60)", "PlugIns_SK", "SalesExemptionNo", true),
                    new SQLQuery("Alter Table PlugIns_SK add SalesExemptionExpiryDate DateTime", "PlugIns_SK", "SalesExemptionExpiryDate", true),
                    new SQLQuery("Alter Table PlugIns_SK add Total FLOAT", "PlugIns_SK", "Total", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer1Param FLOAT", "PlugIns_SK", "Footer1Param", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer1Amt FLOAT", "PlugIns_SK", "Footer1Amt", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer1LocalAmt FLOAT", "PlugIns_SK", "Footer1LocalAmt", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer1TaxType NVARCHAR(14)", "PlugIns_SK", "Footer1TaxType", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer2Param FLOAT", "PlugIns_SK", "Footer2Param", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer2Amt FLOAT", "PlugIns_SK", "Footer2Amt", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer2LocalAmt FLOAT", "PlugIns_SK", "Footer2LocalAmt", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer2TaxType NVARCHAR(14)", "PlugIns_SK", "Footer2TaxType", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer3Param FLOAT", "PlugIns_SK", "Footer3Param", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer3Amt FLOAT", "PlugIns_SK", "Footer3Amt", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer3LocalAmt FLOAT", "PlugIns_SK", "Footer3LocalAmt", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer3TaxType NVARCHAR(14)", "PlugIns_SK", "Footer3TaxType", true),
                    new SQLQuery("Alter Table PlugIns_SK add CurrencyCode NVARCHAR(5)", "PlugIns_SK", "CurrencyCode", true),
                    new SQLQuery("Alter Table PlugIns_SK add CurrencyRate FLOAT", "PlugIns_SK", "CurrencyRate", true),
                    new SQLQuery("Alter Table PlugIns_SK add NetTotal FLOAT", "PlugIns_SK", "NetTotal", true),
                    new SQLQuery("Alter Table PlugIns_SK add LocalNetTotal FLOAT", "PlugIns_SK", "LocalNetTotal", true),
                    new SQLQuery("Alter Table PlugIns_SK add AnalysisNetTotal FLOAT", "PlugIns_SK", "AnalysisNetTotal", true),
                    new SQLQuery("Alter Table PlugIns_SK add LocalAnalysisNetTotal FLOAT", "PlugIns_SK", "LocalAnalysisNetTotal", true),
                    new SQLQuery("Alter Table PlugIns_SK add LocalTotalCost FLOAT", "PlugIns_SK", "LocalTotalCost", true),
                    new SQLQuery("Alter Table PlugIns_SK add Tax FLOAT", "PlugIns_SK", "Tax", true),
                    new SQLQuery("Alter Table PlugIns_SK add LocalTax FLOAT", "PlugIns_SK", "LocalTax", true),
                    new SQLQuery("Alter Table PlugIns_SK add TotalBonusPoint FLOAT", "PlugIns_SK", "TotalBonusPoint", true),
                    new SQLQuery("Alter Table PlugIns_SK add PostToStock NVARCHAR(1)", "PlugIns_SK", "PostToStock", true),
                    new SQLQuery("Alter Table PlugIns_SK add PostToGL NVARCHAR(1)", "PlugIns_SK", "PostToGL", true),
                    new SQLQuery("Alter Table PlugIns_SK add ReferDocKey BigInt", "PlugIns_SK", "ReferDocKey", true),
                    new SQLQuery("Alter Table PlugIns_SK add ReferPaymentDocKey BigInt", "PlugIns_SK", "ReferPaymentDocKey", true),
                    new SQLQuery("Alter Table PlugIns_SK add Transferable NVARCHAR(1)", "PlugIns_SK", "Transferable", true),
                    new SQLQuery("Alter Table PlugIns_SK add ToDocType NVARCHAR(2)", "PlugIns_SK", "ToDocType", true),
                    new SQLQuery("Alter Table PlugIns_SK add ToDocKey BigInt", "PlugIns_SK", "ToDocKey", true),
                    new SQLQuery("Alter Table PlugIns_SK add Note NVARCHAR(1073741823)", "PlugIns_SK", "Note", true),
                    new SQLQuery("Alter Table PlugIns_SK add Remark1 NVARCHAR(40)", "PlugIns_SK", "Remark1", true),
                    new SQLQuery("Alter Table PlugIns_SK add Remark2 NVARCHAR(40)", "PlugIns_SK", "Remark2", true),
                    new SQLQuery("Alter Table PlugIns_SK add Remark3 NVARCHAR(40)", "PlugIns_SK", "Remark3", true),
                    new SQLQuery("Alter Table PlugIns_SK add Remark4 NVARCHAR(40)", "PlugIns_SK", "Remark4", true),
                    new SQLQuery("Alter Table PlugIns_SK add PrintCount ", "PlugIns_SK", "PrintCount", true),
                    new SQLQuery("Alter Table PlugIns_SK add Cancelled NVARCHAR(1)", "PlugIns_SK", "Cancelled", true),
                    new SQLQuery("Alter Table PlugIns_SK add LastModified DateTime", "PlugIns_SK", "LastModified", true),
                    new SQLQuery("Alter Table PlugIns_SK add LastModifiedUserID NVARCHAR(10)", "PlugIns_SK", "LastModifiedUserID", true),
                    new SQLQuery("Alter Table PlugIns_SK add CreatedTimeStamp DateTime", "PlugIns_SK", "CreatedTimeStamp", true),
                    new SQLQuery("Alter Table PlugIns_SK add CreatedUserID NVARCHAR(10)", "PlugIns_SK", "CreatedUserID", true),
                    new SQLQuery("Alter Table PlugIns_SK add ExternalLink NVARCHAR(1073741823)", "PlugIns_SK", "ExternalLink", true),
                    new SQLQuery("Alter Table PlugIns_SK add RefDocNo NVARCHAR(20)", "PlugIns_SK", "RefDocNo", true),
                    new SQLQuery("Alter Table PlugIns_SK add CSGNDocKey BigInt", "PlugIns_SK", "CSGNDocKey", true),
                    new SQLQuery("Alter Table PlugIns_SK add CanSync NVARCHAR(1)", "PlugIns_SK", "CanSync", true),
                    new SQLQuery("Alter Table PlugIns_SK add LastUpdate INTEGER", "PlugIns_SK", "LastUpdate", true),
                    new SQLQuery("Alter Table PlugIns_SK add MemberNo NVARCHAR(20)", "PlugIns_SK", "MemberNo", true),
                    new SQLQuery("Alter Table PlugIns_SK add ToDtlKey BigInt", "PlugIns_SK", "ToDtlKey", true),
                    new SQLQuery("Alter Table PlugIns_SK add FullTransferOption NVARCHAR(1)", "PlugIns_SK", "FullTransferOption", true),
                    new SQLQuery("Alter Table PlugIns_SK add ShipVia NVARCHAR(20)", "PlugIns_SK", "ShipVia", true),
                    new SQLQuery("Alter Table PlugIns_SK add ShipInfo NVARCHAR(40)", "PlugIns_SK", "ShipInfo", true),
                    new SQLQuery("Alter Table PlugIns_SK add ReallocatePurchaseByProject NVARCHAR(1)", "PlugIns_SK", "ReallocatePurchaseByProject", true),
                    new SQLQuery("Alter Table PlugIns_SK add ReallocatePurchaseByProjectJEDocKey BigInt", "PlugIns_SK", "ReallocatePurchaseByProjectJEDocKey", true),
                    new SQLQuery("Alter Table PlugIns_SK add RefNo2 NVARCHAR(20)", "PlugIns_SK", "RefNo2", true),
                    new SQLQuery("Alter Table PlugIns_SK add PaymentMode ", "PlugIns_SK", "PaymentMode", true),
                    new SQLQuery("Alter Table PlugIns_SK add CashPayment FLOAT", "PlugIns_SK", "CashPayment", true),
                    new SQLQuery("Alter Table PlugIns_SK add CCApprovalCode NVARCHAR(10)", "PlugIns_SK", "CCApprovalCode", true),
                    new SQLQuery("Alter Table PlugIns_SK add SalesLocation NVARCHAR(8)", "PlugIns_SK", "SalesLocation", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer1Tax FLOAT", "PlugIns_SK", "Footer1Tax", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer1LocalTax FLOAT", "PlugIns_SK", "Footer1LocalTax", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer2Tax FLOAT", "PlugIns_SK", "Footer2Tax", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer2LocalTax FLOAT", "PlugIns_SK", "Footer2LocalTax", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer3Tax FLOAT", "PlugIns_SK", "Footer3Tax", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer3LocalTax FLOAT", "PlugIns_SK", "Footer3LocalTax", true),
                    new SQLQuery("Alter Table PlugIns_SK add ExTax FLOAT", "PlugIns_SK", "ExTax", true),
                    new SQLQuery("Alter Table PlugIns_SK add LocalExTax FLOAT", "PlugIns_SK", "LocalExTax", true),
                    new SQLQuery("Alter Table PlugIns_SK add YourPONo NVARCHAR(25)", "PlugIns_SK", "YourPONo", true),
                    new SQLQuery("Alter Table PlugIns_SK add YourPODate DateTime", "PlugIns_SK", "YourPODate", true),
                    new SQLQuery("Alter Table PlugIns_SK add Guid ", "PlugIns_SK", "Guid", true),
                    new SQLQuery("Alter Table PlugIns_SK add ReallocatePurchaseByProjectNo NVARCHAR(10)", "PlugIns_SK", "ReallocatePurchaseByProjectNo", true),
                    new SQLQuery("Alter Table PlugIns_SK add ToTaxCurrencyRate FLOAT", "PlugIns_SK", "ToTaxCurrencyRate", true),
                    new SQLQuery("Alter Table PlugIns_SK add RoundAdj FLOAT", "PlugIns_SK", "RoundAdj", true),
                    new SQLQuery("Alter Table PlugIns_SK add FinalTotal FLOAT", "PlugIns_SK", "FinalTotal", true),
                    new SQLQuery("Alter Table PlugIns_SK add CalcDiscountOnUnitPrice NVARCHAR(1)", "PlugIns_SK", "CalcDiscountOnUnitPrice", true),
                    new SQLQuery("Alter Table PlugIns_SK add TaxDocNo NVARCHAR(20)", "PlugIns_SK", "TaxDocNo", true),
                    new SQLQuery("Alter Table PlugIns_SK add TotalExTax FLOAT", "PlugIns_SK", "TotalExTax", true),
                    new SQLQuery("Alter Table PlugIns_SK add TaxableAmt FLOAT", "PlugIns_SK", "TaxableAmt", true),
                    new SQLQuery("Alter Table PlugIns_SK add InclusiveTax NVARCHAR(1)", "PlugIns_SK", "InclusiveTax", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer1TaxRate FLOAT", "PlugIns_SK", "Footer1TaxRate", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer2TaxRate FLOAT", "PlugIns_SK", "Footer2TaxRate", true),
                    new SQLQuery("Alter Table PlugIns_SK add Footer3TaxRate FLOAT", "PlugIns_SK", "Footer3TaxRate", true),
                    new SQLQuery("Alter Table PlugIns_SK add TaxDate DateTime", "PlugIns_SK", "TaxDate", true),
                    new SQLQuery("Alter Table PlugIns_SK add IsRoundAdj NVARCHAR(1)", "PlugIns_SK", "IsRoundAdj", true),
                    new SQLQuery("Alter Table PlugIns_SK add RoundingMethod INTEGER", "PlugIns_SK", "RoundingMethod", true),
                    new SQLQuery("Alter Table PlugIns_SK add LocalTaxableAmt FLOAT", "PlugIns_SK", "LocalTaxableAmt", true),
                    new SQLQuery("Alter Table PlugIns_SK add TaxCurrencyTax FLOAT", "PlugIns_SK", "TaxCurrencyTax", true),
                    new SQLQuery("Alter Table PlugIns_SK add TaxCurrencyTaxableAmt FLOAT", "PlugIns_SK", "TaxCurrencyTaxableAmt", true),
                    new SQLQuery("Alter Table PlugIns_SK add DocNumber INTEGER", "PlugIns_SK", "DocNumber", true),
                    new SQLQuery("Alter Table PlugIns_SK add DeviceID nvarchar(50)", "PlugIns_SK", "DeviceID", true),
                    new SQLQuery("Alter Table PlugIns_SK add CreatedAndroidID nvarchar(50)", "PlugIns_SK", "CreatedAndroidID", true),
                    new SQLQuery("Alter Table PlugIns_SK add IsUpload nvarchar(1)", "PlugIns_SK", "IsUpload", true),
                    new SQLQuery("Alter Table PlugIns_SK add UploadDate DateTime", "PlugIns_SK", "UploadDate", true),
                    new SQLQuery("Alter Table PlugIns_SK add SalesLocation nvarchar(8)", "PlugIns_SK", "SalesLocation", true),
                    new SQLQuery("Alter Table PlugIns_SK add AreaCode nvarchar(12)", "PlugIns_SK", "AreaCode", true),
                    new SQLQuery("Alter Table PlugIns_SK add PriceCategory nvarchar(50)", "PlugIns_SK", "PriceCategory", true),
                    new SQLQuery("Alter Table PlugIns_SK add Signature BLOB", "PlugIns_SK", "Signature", true),
                    new SQLQuery("Alter Table PlugIns_SK add IsDiscountByAmt NVARCHAR(1)", "PlugIns_SK", "IsDiscountByAmt", true),
                    new SQLQuery("CREATE TABLE IF NOT EXISTS PlugIns_SKDTL (_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                            "DocKey BigInt ," +
                            "DocNo NVARCHAR(50));", "PlugIns_SKDTL", "", false),
                    new SQLQuery("Alter Table PlugIns_SKDTL add DtlKey BigInt", "PlugIns_SKDTL", "DtlKey", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add FOCDtlKey BigInt", "PlugIns_SKDTL", "FOCDtlKey", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add DocKey BigInt", "PlugIns_SKDTL", "DocKey", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add Seq INTEGER", "PlugIns_SKDTL", "Seq", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add Indent ", "PlugIns_SKDTL", "Indent", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add FontStyle NVARCHAR(8)", "PlugIns_SKDTL", "FontStyle", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add MainItem NVARCHAR(1)", "PlugIns_SKDTL", "MainItem", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add Numbering NVARCHAR(6)", "PlugIns_SKDTL", "Numbering", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add ItemCode NVARCHAR(30)", "PlugIns_SKDTL", "ItemCode", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add Location NVARCHAR(8)", "PlugIns_SKDTL", "Location", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add BatchNo NVARCHAR(20)", "PlugIns_SKDTL", "BatchNo", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add Description NVARCHAR(100)", "PlugIns_SKDTL", "Description", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add FurtherDescription NVARCHAR(1073741823)", "PlugIns_SKDTL", "FurtherDescription", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add YourPONo NVARCHAR(25)", "PlugIns_SKDTL", "YourPONo", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add YourPODate DateTime", "PlugIns_SKDTL", "YourPODate", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add PostToStockDate DateTime", "PlugIns_SKDTL", "PostToStockDate", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add ProjNo NVARCHAR(10)", "PlugIns_SKDTL", "ProjNo", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add DeptNo NVARCHAR(10)", "PlugIns_SKDTL", "DeptNo", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add UOM NVARCHAR(8)", "PlugIns_SKDTL", "UOM", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add UserUOM NVARCHAR(8)", "PlugIns_SKDTL", "UserUOM", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add Qty FLOAT", "PlugIns_SKDTL", "Qty", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add Rate FLOAT", "PlugIns_SKDTL", "Rate", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add SmallestQty FLOAT", "PlugIns_SKDTL", "SmallestQty", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add TransferedQty FLOAT", "PlugIns_SKDTL", "TransferedQty", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add FOCQty FLOAT", "PlugIns_SKDTL", "FOCQty", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add FOCTransferedQty FLOAT", "PlugIns_SKDTL", "FOCTransferedQty", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add SmallestUnitPrice FLOAT", "PlugIns_SKDTL", "SmallestUnitPrice", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add UnitPrice FLOAT", "PlugIns_SKDTL", "UnitPrice", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add Discount NVARCHAR(20)", "PlugIns_SKDTL", "Discount", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add DiscountAmt FLOAT", "PlugIns_SKDTL", "DiscountAmt", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add TaxType NVARCHAR(14)", "PlugIns_SKDTL", "TaxType", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add Tax FLOAT", "PlugIns_SKDTL", "Tax", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add SubTotal FLOAT", "PlugIns_SKDTL", "SubTotal", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add LocalSubTotal FLOAT", "PlugIns_SKDTL", "LocalSubTotal", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add LocalTotalCost FLOAT", "PlugIns_SKDTL", "LocalTotalCost", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add LocalFOCTotalCost FLOAT", "PlugIns_SKDTL", "LocalFOCTotalCost", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add BonusPoint FLOAT", "PlugIns_SKDTL", "BonusPoint", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add Transferable NVARCHAR(1)", "PlugIns_SKDTL", "Transferable", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add PrintOut NVARCHAR(1)", "PlugIns_SKDTL", "PrintOut", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add DtlType NVARCHAR(1)", "PlugIns_SKDTL", "DtlType", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add CalcByPercent FLOAT", "PlugIns_SKDTL", "CalcByPercent", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add AddToSubTotal NVARCHAR(1)", "PlugIns_SKDTL", "AddToSubTotal", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add FromDocType NVARCHAR(2)", "PlugIns_SKDTL", "FromDocType", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add FromDocNo NVARCHAR(20)", "PlugIns_SKDTL", "FromDocNo", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add FromDocDtlKey BigInt", "PlugIns_SKDTL", "FromDocDtlKey", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add ForConsignment NVARCHAR(1)", "PlugIns_SKDTL", "ForConsignment", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add AccNo NVARCHAR(12)", "PlugIns_SKDTL", "AccNo", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add FullTransferOption NVARCHAR(1)", "PlugIns_SKDTL", "FullTransferOption", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add FullTransferFromDocList NVARCHAR(1073741823)", "PlugIns_SKDTL", "FullTransferFromDocList", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add OurDONo NVARCHAR(20)", "PlugIns_SKDTL", "OurDONo", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add OurDODate DateTime", "PlugIns_SKDTL", "OurDODate", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add SerialNoList NVARCHAR(1073741823)", "PlugIns_SKDTL", "SerialNoList", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add EstimatedDeliveryDate NVARCHAR(20)", "PlugIns_SKDTL", "EstimatedDeliveryDate", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add PackageDocKey BigInt", "PlugIns_SKDTL", "PackageDocKey", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add ParentDtlKey BigInt", "PlugIns_SKDTL", "ParentDtlKey", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add SubQty FLOAT", "PlugIns_SKDTL", "SubQty", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add IsCalcBonusPoint NVARCHAR(1)", "PlugIns_SKDTL", "IsCalcBonusPoint", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add SubTotalExTax FLOAT", "PlugIns_SKDTL", "SubTotalExTax", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add LocalTax FLOAT", "PlugIns_SKDTL", "LocalTax", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add Guid ", "PlugIns_SKDTL", "Guid", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add RuleNo BigInt", "PlugIns_SKDTL", "RuleNo", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add DeliveryDate DateTime", "PlugIns_SKDTL", "DeliveryDate", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add TaxableAmt FLOAT", "PlugIns_SKDTL", "TaxableAmt", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add TaxAdjustment FLOAT", "PlugIns_SKDTL", "TaxAdjustment", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add TaxExportCountry NVARCHAR(50)", "PlugIns_SKDTL", "TaxExportCountry", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add LocalSubTotalExTax FLOAT", "PlugIns_SKDTL", "LocalSubTotalExTax", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add ExtraDiscountAmt FLOAT", "PlugIns_SKDTL", "ExtraDiscountAmt", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add TaxRate FLOAT", "PlugIns_SKDTL", "TaxRate", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add LocalTaxAdjustment FLOAT", "PlugIns_SKDTL", "LocalTaxAdjustment", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add LocalTaxableAmt FLOAT", "PlugIns_SKDTL", "LocalTaxableAmt", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add TaxCurrencyTax FLOAT", "PlugIns_SKDTL", "TaxCurrencyTax", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add TaxCurrencyTaxableAmt FLOAT", "PlugIns_SKDTL", "TaxCurrencyTaxableAmt", true),
                    new SQLQuery("Alter Table PlugIns_SKDTL add TaxPermitNo NVARCHAR(20)", "PlugIns_SKDTL", "TaxPermitNo", true),
                    new SQLQuery("Alter Table PlugIns_SK add Latitude FLOAT", "PlugIns_SK", "Latitude", true),
                    new SQLQuery("Alter Table PlugIns_SK add Longitude FLOAT", "PlugIns_SK", "Longitude", true), };

// Static schema upgrade query lists for database versions 34 through 55.
	public static SQLQuery[] QueryList_DBVer34 = new SQLQuery[]{new SQLQuery("Alter Table Debtor add IsActive NVARCHAR(1)","Debtor","IsActive",true)};
	/**
	 * Adds IsOverDue to DebtorAgingDTL, which QueryList_DBVer9 creates. It is declared
	 * NVARCHAR(10), wider than the one-character flags elsewhere, but SQLite ignores the width and
	 * gives it TEXT affinity either way, so a number written here is stored as text.
	 */
	public static SQLQuery[] QueryList_DBVer35 = new SQLQuery[]{new SQLQuery("Alter Table DebtorAgingDTL add IsOverDue NVARCHAR(10)","DebtorAgingDTL","IsOverDue",true)};
	public static SQLQuery[] QueryList_DBVer36 = new SQLQuery[]{
		new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_UserSalesAgent (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));","Freely_UserSalesAgent","",false) ,
		new SQLQuery("Alter Table Freely_UserSalesAgent add UserID NVARCHAR(50)","Freely_UserSalesAgent","UserID",true),
		new SQLQuery("Alter Table Freely_UserSalesAgent add ProjectCode NVARCHAR(50)","Freely_UserSalesAgent","ProjectCode",true),
		new SQLQuery("Alter Table Freely_UserSalesAgent add DocKey BigInt","Freely_UserSalesAgent","DocKey",true),
		new SQLQuery("Alter Table Freely_UserSalesAgent add SalesAgent NVARCHAR(12)","Freely_UserSalesAgent","SalesAgent",true),
		new SQLQuery("Alter Table Freely_UserSalesAgent add DtlKey BigInt","Freely_UserSalesAgent","DtlKey",true),
		new SQLQuery("Alter Table SO add SalesAgent NVARCHAR(12)","SO","SalesAgent",true),
		new SQLQuery("Alter Table SO add DeliveryDate DateTime","SO","DeliveryDate",true),				
		new SQLQuery("Alter Table PlugIns_CS add DeliveryDate DateTime","PlugIns_CS","DeliveryDate",true),		
		new SQLQuery("Alter Table PlugIns_DO add DeliveryDate DateTime","PlugIns_DO","DeliveryDate",true),						
		new SQLQuery("Alter Table PlugIns_IV add DeliveryDate DateTime","PlugIns_IV","DeliveryDate",true),					
		new SQLQuery("Alter Table PlugIns_SK add DeliveryDate DateTime","PlugIns_SK","DeliveryDate",true),
		new SQLQuery("Alter Table PlugIns_SK add ToDoList NVARCHAR(1073741823)","PlugIns_SK","ToDoList",true),
		new SQLQuery("Alter Table PlugIns_SK add CompRemark NVARCHAR(1073741823)","PlugIns_SK","CompRemark",true),		
		};
	/**
	 * Creates ItemGroup and Freely_ItemModel, two tables of identical shape: a code column,
	 * Description and Desc2, and the picture fields PictureURL, ImageFileName and PicturePath. The
	 * ItemGroup column here is NVARCHAR(50), while Item.ItemGroup from QueryList_DBVer1 is
	 * nvarchar(8). SQLite enforces neither width, so a group code longer than eight characters is
	 * still stored in both places. Neither table is in SQLServerAutoCountTableSyncList.
	 */
	public static SQLQuery[] QueryList_DBVer38 = new SQLQuery[]{
		new SQLQuery("CREATE TABLE IF NOT EXISTS ItemGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT ,ItemGroup NVARCHAR(50) ,Description NVARCHAR(50));","ItemGroup","",false) ,
		new SQLQuery("Alter Table ItemGroup add Desc2 NVARCHAR(50)","ItemGroup","Desc2",true),
		new SQLQuery("Alter Table ItemGroup add Description NVARCHAR(50)","ItemGroup","Description",true),
		new SQLQuery("Alter Table ItemGroup add PictureURL NVARCHAR(255)","ItemGroup","PictureURL",true),
		new SQLQuery("Alter Table ItemGroup add ImageFileName NVARCHAR(255)","ItemGroup","ImageFileName",true),
		new SQLQuery("Alter Table ItemGroup add PicturePath NVARCHAR(255)","ItemGroup","PicturePath",true),
		new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_ItemModel (_id INTEGER PRIMARY KEY AUTOINCREMENT ,ItemModel NVARCHAR(50) ,Description NVARCHAR(50));","Freely_ItemModel","",false) ,
		new SQLQuery("Alter Table Freely_ItemModel add Desc2 NVARCHAR(50)","Freely_ItemModel","Desc2",true),
		new SQLQuery("Alter Table Freely_ItemModel add Description NVARCHAR(50)","Freely_ItemModel","Description",true),
		new SQLQuery("Alter Table Freely_ItemModel add PictureURL NVARCHAR(255)","Freely_ItemModel","PictureURL",true),
		new SQLQuery("Alter Table Freely_ItemModel add ImageFileName NVARCHAR(255)","Freely_ItemModel","ImageFileName",true),
		new SQLQuery("Alter Table Freely_ItemModel add PicturePath NVARCHAR(255)","Freely_ItemModel","PicturePath",true),
		};
	
	
	/**
	 * Adds UDF_ItemModel to Item as NVARCHAR(100), which has TEXT affinity in SQLite. Item rows
	 * that predate this list hold NULL there. Freely_ItemModel, created one version earlier,
	 * declares its ItemModel column at 50, and SQLite enforces the width on neither side.
	 */
	public static SQLQuery[] QueryList_DBVer39 = new SQLQuery[]{
		new SQLQuery("Alter Table Item add UDF_ItemModel NVARCHAR(100)","Item","UDF_ItemModel",true)
		};
	
	
	/**
	 * Adds OriAmount FLOAT to Freely_ARPaymentDTL, which QueryList_DBVer25 creates with Amount,
	 * Change, PaymentAmt and LocalPaymentAmt. Rows saved before this list ran hold NULL for
	 * OriAmount, so sums or comparisons involving it need a fallback for those rows.
	 */
	public static SQLQuery[] QueryList_DBVer40 = new SQLQuery[]{
		new SQLQuery("Alter Table Freely_ARPaymentDTL add OriAmount Float","Freely_ARPaymentDTL","OriAmount",true)
		};
	
	/**
	 * Creates ItemBalQty with ItemCode and UOM, then adds Location and BalQty. It also creates
	 * ItemBatchBalQty with the same columns plus BatchNo and MostRecentlyCost. Their keys in
	 * SQLServerAutoCountTablePrimaryKeyList, ItemCode;UOM;Location and
	 * ItemCode;UOM;Location;BatchNo, exist as columns only after the Location and BatchNo ALTERs.
	 * IndexList's IDX_ItemBalQty and IDX_ItemBatchBalQty index these same column sets, so SQLite
	 * rejects them if IndexList runs before this list.
	 */
	public static SQLQuery[] QueryList_DBVer41 = new SQLQuery[]{
		new SQLQuery("CREATE TABLE IF NOT EXISTS ItemBalQty (_id INTEGER PRIMARY KEY AUTOINCREMENT ,ItemCode NVARCHAR(50) ,UOM NVARCHAR(50));","ItemBalQty","",false) ,
		new SQLQuery("Alter Table ItemBalQty add Location NVARCHAR(50)","ItemBalQty","Location",true),
		new SQLQuery("Alter Table ItemBalQty add BalQty Float","ItemBalQty","BalQty",true),
		new SQLQuery("CREATE TABLE IF NOT EXISTS ItemBatchBalQty (_id INTEGER PRIMARY KEY AUTOINCREMENT ,ItemCode NVARCHAR(50) ,UOM NVARCHAR(50));","ItemBatchBalQty","",false) ,
		new SQLQuery("Alter Table ItemBatchBalQty add Location NVARCHAR(50)","ItemBatchBalQty","Location",true),
		new SQLQuery("Alter Table ItemBatchBalQty add BatchNo NVARCHAR(50)","ItemBatchBalQty","BatchNo",true),
		new SQLQuery("Alter Table ItemBatchBalQty add BalQty Float","ItemBatchBalQty","BalQty",true),
		new SQLQuery("Alter Table ItemBatchBalQty add MostRecentlyCost Float","ItemBatchBalQty","MostRecentlyCost",true),
		};
	
	
	/**
	 * Creates PriceHistory with ItemCode and UOM, then adds DebtorCode, Description, DocType,
	 * DocNo, Qty, UnitPrice and SubTotal. SQLServerAutoCountTablePrimaryKeyList keys it on
	 * ItemCode;UOM;DocNo, so two lines for the same item and UOM on one document would share a
	 * key. No UNIQUE constraint here stops SQLite from storing both.
	 */
	public static SQLQuery[] QueryList_DBVer42 = new SQLQuery[]{
		new SQLQuery("CREATE TABLE IF NOT EXISTS PriceHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT ,ItemCode NVARCHAR(50) ,UOM NVARCHAR(50));","PriceHistory","",false) ,
		new SQLQuery("Alter Table PriceHistory add DebtorCode NVARCHAR(100)","PriceHistory","DebtorCode",true),
		new SQLQuery("Alter Table PriceHistory add Description NVARCHAR(100)","PriceHistory","Description",true),
		new SQLQuery("Alter Table PriceHistory add DocType NVARCHAR(5)","PriceHistory","DocType",true),
		new SQLQuery("Alter Table PriceHistory add DocNo NVARCHAR(50)","PriceHistory","DocNo",true),
		new SQLQuery("Alter Table PriceHistory add Qty Float","PriceHistory","Qty",true),
		new SQLQuery("Alter Table PriceHistory add UnitPrice Float","PriceHistory","UnitPrice",true),
		new SQLQuery("Alter Table PriceHistory add SubTotal Float","PriceHistory","SubTotal",true),
		};

	
	/**
	 * Creates OutstandingPayment with DocKey and DocNo, then adds AndroidDocNo, DebtorCode,
	 * DocDate, CurrencyCode, CurrencySymbol, DocType, Amount and Outstanding.
	 * SQLServerAutoCountTablePrimaryKeyList keys it on DocNo alone. Freely_ARPaymentDTL from
	 * DBVer25 has DocNo, DocType, CurrencyCode, CurrencySymbol and Outstanding under the same
	 * names.
	 */
	public static SQLQuery[] QueryList_DBVer43 = new SQLQuery[]{
		new SQLQuery("CREATE TABLE IF NOT EXISTS OutstandingPayment (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,DocNo NVARCHAR(50));","OutstandingPayment","",false) ,
		new SQLQuery("Alter Table OutstandingPayment add AndroidDocNo NVARCHAR(100)","OutstandingPayment","AndroidDocNo",true),
		new SQLQuery("Alter Table OutstandingPayment add DebtorCode NVARCHAR(100)","OutstandingPayment","DebtorCode",true),
		new SQLQuery("Alter Table OutstandingPayment add DocDate DateTime","OutstandingPayment","DocDate",true),
		new SQLQuery("Alter Table OutstandingPayment add DocNo NVARCHAR(50)","OutstandingPayment","DocNo",true),
		new SQLQuery("Alter Table OutstandingPayment add CurrencyCode NVARCHAR(50)","OutstandingPayment","CurrencyCode",true),
		new SQLQuery("Alter Table OutstandingPayment add CurrencySymbol NVARCHAR(50)","OutstandingPayment","CurrencySymbol",true),
		new SQLQuery("Alter Table OutstandingPayment add CurrencySymbol NVARCHAR(50)","OutstandingPayment","CurrencySymbol",true),
		new SQLQuery("Alter Table OutstandingPayment add DocType NVARCHAR(5)","OutstandingPayment","DocType",true),
		new SQLQuery("Alter Table OutstandingPayment add Amount Float","OutstandingPayment","Amount",true),
		new SQLQuery("Alter Table OutstandingPayment add Outstanding Float","OutstandingPayment","Outstanding",true),		
		};
	
	
	/**
	 * Creates the SalesAgent table with DocKey, a SalesAgent column declared at 100 and a
	 * Description. SQLServerAutoCountTablePrimaryKeyList keys it on SalesAgent, and IndexList's
	 * IDX_SalesAgent indexes that column. Other SalesAgent columns, such as Debtor.SalesAgent and
	 * SO.SalesAgent, are declared at 12. SQLite ignores both widths, so equal text compares equal
	 * whatever length is declared.
	 */
	public static SQLQuery[] QueryList_DBVer44 = new SQLQuery[]{
		new SQLQuery("CREATE TABLE IF NOT EXISTS SalesAgent (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,SalesAgent NVARCHAR(100));","SalesAgent","",false) ,
		new SQLQuery("Alter Table SalesAgent add Description NVARCHAR(50)","SalesAgent","Description",true),
		};

	
	/**
	 * Adds PaymentRemark NVARCHAR(200) to PlugIns_CS, Freely_ARPaymentDTL and PlugIns_IV, which
	 * need QueryList_DBVer3, DBVer25 and DBVer18 respectively. Rows already in those tables read
	 * NULL for the remark until they are rewritten.
	 */
	public static SQLQuery[] QueryList_DBVer45 = new SQLQuery[]{
		new SQLQuery("Alter Table PlugIns_CS add PaymentRemark NVARCHAR(200)","PlugIns_CS","PaymentRemark",true),
		new SQLQuery("Alter Table Freely_ARPaymentDTL add PaymentRemark NVARCHAR(200)","Freely_ARPaymentDTL","PaymentRemark",true),
		new SQLQuery("Alter Table PlugIns_IV add PaymentRemark NVARCHAR(200)","PlugIns_IV","PaymentRemark",true),
		};
	
	/**
	 * Adds a Location column and the Android_Acc_EditLocation flag to
	 * Freely_Android_UserRegistration from QueryList_DBVer26. Location is NVARCHAR(50), like
	 * ItemBalQty.Location, rather than the nvarchar(8) of Location.Location in DBVer1; SQLite does
	 * not enforce the difference.
	 */
	public static SQLQuery[] QueryList_DBVer46 = new SQLQuery[]{
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Location NVARCHAR(50)","Freely_Android_UserRegistration","Location",true),
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_EditLocation NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_EditLocation",true),		
		};
	
	/**
	 * Gives the Location table, which QueryList_DBVer1 creates with Location and Description
	 * inline, a second description, four address lines, a post code, two phone numbers, two fax
	 * numbers and a contact name. The address lines here are 50 wide, while Debtor and Branch use
	 * 40. SQLite stores any length in either, so copying between them loses nothing at the
	 * database.
	 */
	public static SQLQuery[] QueryList_DBVer47 = new SQLQuery[]{
		new SQLQuery("Alter Table Location add Desc2 NVARCHAR(80)","Location","Desc2",true),
		new SQLQuery("Alter Table Location add Address1 NVARCHAR(50)","Location","Address1",true),
		new SQLQuery("Alter Table Location add Address2 NVARCHAR(50)","Location","Address2",true),
		new SQLQuery("Alter Table Location add Address3 NVARCHAR(50)","Location","Address3",true),
		new SQLQuery("Alter Table Location add Address4 NVARCHAR(50)","Location","Address4",true),
		new SQLQuery("Alter Table Location add PostCode NVARCHAR(15)","Location","PostCode",true),
		new SQLQuery("Alter Table Location add Phone1 NVARCHAR(50)","Location","Phone1",true),
		new SQLQuery("Alter Table Location add Phone2 NVARCHAR(50)","Location","Phone2",true),
		new SQLQuery("Alter Table Location add Fax1 NVARCHAR(50)","Location","Fax1",true),
		new SQLQuery("Alter Table Location add Fax2 NVARCHAR(50)","Location","Fax2",true),
		new SQLQuery("Alter Table Location add Contact NVARCHAR(50)","Location","Contact",true),		
		};
	
	
	/**
	 * Adds two one-character flags, Android_Acc_Debtor_Infor and Android_Acc_Debtor_Statement, to
	 * Freely_Android_UserRegistration. As with the other flags on this table, existing users read
	 * NULL until their rows are rewritten, so the code that checks a flag decides what NULL means.
	 */
	public static SQLQuery[] QueryList_DBVer48 = new SQLQuery[]{
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_Debtor_Infor NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_Debtor_Infor",true),
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_Debtor_Statement NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_Debtor_Statement",true),		
		};
	
	
	/**
	 * Adds three one-character flags to Freely_Android_UserRegistration:
	 * Android_Acc_Edit_SalesAgent, Android_Acc_Edit_DocNo and Android_Acc_Edit_Discount. These
	 * names put an underscore after Edit, unlike Android_Acc_EditLocation from DBVer46 and
	 * Android_Acc_EditUnitPrice from DBVer37. SQLite matches column names exactly apart from case,
	 * so queries must use each spelling as declared.
	 */
	public static SQLQuery[] QueryList_DBVer49 = new SQLQuery[]{
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_Edit_SalesAgent NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_Edit_SalesAgent",true),
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_Edit_DocNo NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_Edit_DocNo",true),		
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_Edit_Discount NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_Edit_Discount",true),
		};
	
	/**
	 * Creates vAndroidChart with DocKey and Total Float, then adds Period NVARCHAR(10) and
	 * SalesAgent. SQLServerAutoCountTablePrimaryKeyList keys it on SalesAgent;Period, two columns
	 * that exist only after both ALTERs here. Period has TEXT affinity, so ORDER BY Period sorts
	 * by character codes, not by numeric value.
	 */
	public static SQLQuery[] QueryList_DBVer50 = new SQLQuery[]{
		new SQLQuery("CREATE TABLE IF NOT EXISTS vAndroidChart (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,Total Float);","vAndroidChart","",false) ,
		new SQLQuery("Alter Table vAndroidChart add Period NVARCHAR(10)","vAndroidChart","Period",true),
		new SQLQuery("Alter Table vAndroidChart add SalesAgent NVARCHAR(50)","vAndroidChart","SalesAgent",true),
		};	
	/**
	 * Adds UDF_IsDisable NVARCHAR(1) to Debtor. Debtor also has IsActive from QueryList_DBVer34;
	 * the two flags are separate columns, and nothing here ties their values together.
	 */
	public static SQLQuery[] QueryList_DBVer51 = new SQLQuery[]{
		new SQLQuery("Alter Table Debtor add UDF_IsDisable NVARCHAR(1)","Debtor","UDF_IsDisable",true),
		};	
	
	/**
	 * Adds MinSalePrice and MaxSalePrice FLOAT to ItemUOM, next to Price and Cost from
	 * QueryList_DBVer1. Both start as NULL on existing rows. In SQLite a comparison such as Price
	 * < MinSalePrice yields NULL, neither true nor false, when MinSalePrice is NULL, so a WHERE
	 * filter on it drops those rows.
	 */
	public static SQLQuery[] QueryList_DBVer52 = new SQLQuery[]{
		new SQLQuery("Alter Table ItemUOM add MinSalePrice FLOAT","ItemUOM","MinSalePrice",true),
		new SQLQuery("Alter Table ItemUOM add MaxSalePrice FLOAT","ItemUOM","MaxSalePrice",true),
		};
	
	/**
	 * Adds a one-character FromAutoCount flag to four detail tables: PlugIns_CSDTL from DBVer3,
	 * SODTL from DBVer1, PlugIns_DODTL from DBVer30 and PlugIns_IVDTL from DBVer18. SQLite rejects
	 * an ALTER on a table that does not exist, so this list depends on all four creating lists
	 * having run.
	 */
	public static SQLQuery[] QueryList_DBVer53 = new SQLQuery[]{
		new SQLQuery("Alter Table PlugIns_CSDTL add FromAutoCount NVARCHAR(1)","PlugIns_CSDTL","FromAutoCount",true),
		new SQLQuery("Alter Table SODTL add FromAutoCount NVARCHAR(1)","SODTL","FromAutoCount",true),
		new SQLQuery("Alter Table PlugIns_DODTL add FromAutoCount NVARCHAR(1)","PlugIns_DODTL","FromAutoCount",true),
		new SQLQuery("Alter Table PlugIns_IVDTL add FromAutoCount NVARCHAR(1)","PlugIns_IVDTL","FromAutoCount",true),
		};
	
	/**
	 * Adds MultiPrice NVARCHAR(50) to Debtor and to the five document headers SO, PlugIns_CS,
	 * PlugIns_IV, PlugIns_DO and PlugIns_SK. It adds six price columns, Price1..Price6 FLOAT, to
	 * ItemUOM beside its Price from DBVer1, and AndDocNo to Freely_ARPaymentDTL. MultiPrice has
	 * the same width on the headers as on Debtor, the same pattern DBVer10 and DBVer11 used to
	 * spread PriceCategory from Debtor to the headers.
	 */
	public static SQLQuery[] QueryList_DBVer54 = new SQLQuery[]{
		new SQLQuery("Alter Table Freely_ARPaymentDTL add AndDocNo NVARCHAR(50)","Freely_ARPaymentDTL","AndDocNo",true),
		new SQLQuery("Alter Table Debtor add MultiPrice NVARCHAR(50)","Debtor","MultiPrice",true),
		new SQLQuery("Alter Table ItemUOM add Price1 FLOAT","ItemUOM","Price1",true),
		new SQLQuery("Alter Table ItemUOM add Price2 FLOAT","ItemUOM","Price2",true),
		new SQLQuery("Alter Table ItemUOM add Price3 FLOAT","ItemUOM","Price3",true),
		new SQLQuery("Alter Table ItemUOM add Price4 FLOAT","ItemUOM","Price4",true),
		new SQLQuery("Alter Table ItemUOM add Price5 FLOAT","ItemUOM","Price5",true),
		new SQLQuery("Alter Table ItemUOM add Price6 FLOAT","ItemUOM","Price6",true),
		new SQLQuery("Alter Table SO add MultiPrice NVARCHAR(50)","SO","MultiPrice",true),
		new SQLQuery("Alter Table PlugIns_CS add MultiPrice NVARCHAR(50)","PlugIns_CS","MultiPrice",true),
		new SQLQuery("Alter Table PlugIns_IV add MultiPrice NVARCHAR(50)","PlugIns_IV","MultiPrice",true),
		new SQLQuery("Alter Table PlugIns_DO add MultiPrice NVARCHAR(50)","PlugIns_DO","MultiPrice",true),
		new SQLQuery("Alter Table PlugIns_SK add MultiPrice NVARCHAR(50)","PlugIns_SK","MultiPrice",true),
		};
	
	/**
	 * Adds Seq INTEGER to SODTL; PlugIns_CSDTL, PlugIns_IVDTL, PlugIns_DODTL and PlugIns_SKDTL
	 * declared Seq when they were created. SODTL lines saved before this list ran get a NULL Seq.
	 * SQLite sorts NULL before any number in an ascending ORDER BY, so those lines come first
	 * unless the query orders them otherwise.
	 */
	public static SQLQuery[] QueryList_DBVer55 = new SQLQuery[]{
		new SQLQuery("Alter Table SODTL add Seq INTEGER","SODTL","Seq",true),
		};

/**
 * Holds the lists of schema upgrade queries, one list per database version.
 */
    //56
    public static SQLQuery[] QueryList_DBVer56 = {
            new SQLQuery("CREATE TABLE IF NOT EXISTS ScanRecord(_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey INTEGER);", "ScanRecord", "",false),
            new SQLQuery("Alter Table ScanRecord add DocType NVARCHAR(50)", "ScanRecord", "DocType",true),
            new SQLQuery("CREATE TABLE IF NOT EXISTS ScanRecordDTL (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey INTEGER);", "ScanRecordDTL", "",false),
            new SQLQuery("Alter Table ScanRecordDTL add DtlKey INTEGER", "ScanRecordDTL", "DtlKey",true),
            new SQLQuery("Alter Table ScanRecordDTL add ItemCode NVARCHAR(50)", "ScanRecordDTL", "ItemCode",true),
            new SQLQuery("Alter Table ScanRecordDTL add Description NVARCHAR(50)", "ScanRecordDTL", "Description",true),
            new SQLQuery("Alter Table ScanRecordDTL add UOM NVARCHAR(50)", "ScanRecordDTL", "UOM",true),
            new SQLQuery("Alter Table ScanRecordDTL add Description NVARCHAR(50)", "ScanRecordDTL", "Description",true),
            new SQLQuery("Alter Table ScanRecordDTL add Qty FLOAT", "ScanRecordDTL", "Qty",true),
            new SQLQuery("Alter Table ScanRecordDTL add Rate FLOAT", "ScanRecordDTL", "Rate",true),
            new SQLQuery("Alter Table ScanRecordDTL add UnitPrice FLOAT", "ScanRecordDTL", "UnitPrice",true),
            new SQLQuery("Alter Table ScanRecordDTL add Location NVARCHAR(50)", "ScanRecordDTL", "Location",true),
            new SQLQuery("Alter Table ScanRecordDTL add Discount NVARCHAR(50)", "ScanRecordDTL", "Discount",true),
            new SQLQuery("Alter Table ScanRecordDTL add FOCQty FLOAT", "ScanRecordDTL", "FOCQty",true),
            new SQLQuery("Alter Table ScanRecordDTL add TaxType NVARCHAR(50)", "ScanRecordDTL", "TaxType",true),
            new SQLQuery("Alter Table ScanRecordDTL add DiscountAmt FLOAT", "ScanRecordDTL", "DiscountAmt",true),
            new SQLQuery("Alter Table ScanRecordDTL add SubTotal FLOAT", "ScanRecordDTL", "SubTotal",true),
            new SQLQuery("Alter Table ScanRecordDTL add TaxableAmt FLOAT", "ScanRecordDTL", "TaxableAmt",true),
            new SQLQuery("CREATE TABLE IF NOT EXISTS Contact (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(12) ,Name NVARCHAR(40) ,Department NVARCHAR(40) ,Title NVARCHAR(40) ,MobilePhone NVARCHAR(25) ,DirectPhone NVARCHAR(25) ,DirectFax NVARCHAR(25) ,EmailAddress NVARCHAR(80) ,IMAddress NVARCHAR(80));", "Contact", "",false)
    };

    //37
    public static SQLQuery[] QueryList_DBVer37 = {
            new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_DeleteCS NVARCHAR(1)", "Freely_Android_UserRegistration", "Android_Acc_DeleteCS",true),
            new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_DeleteDO NVARCHAR(1)", "Freely_Android_UserRegistration", "Android_Acc_DeleteDO",true),
            new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_DeleteIV NVARCHAR(1)", "Freely_Android_UserRegistration", "Android_Acc_DeleteIV",true),
            new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_DeleteSO NVARCHAR(1)", "Freely_Android_UserRegistration", "Android_Acc_DeleteSO",true),
            new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_DeleteAR NVARCHAR(1)", "Freely_Android_UserRegistration", "Android_Acc_DeleteAR",true),
            new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_EditPost NVARCHAR(1)", "Freely_Android_UserRegistration", "Android_Acc_EditPost",true),
            new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_EditUnitPrice NVARCHAR(1)", "Freely_Android_UserRegistration", "Android_Acc_EditUnitPrice",true)

    };

    //9
    public static SQLQuery[] QueryList_DBVer9 = {
            new SQLQuery("CREATE TABLE IF NOT EXISTS DebtorAging (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));", "DebtorAging", "",false),
            new SQLQuery("Alter Table DebtorAging add AccNo NVARCHAR(50)", "DebtorAging", "AccNo",true),
            new SQLQuery("Alter Table DebtorAging add CompanyName NVARCHAR(100)", "DebtorAging", "CompanyName",true),
            new SQLQuery("Alter Table DebtorAging add DebtorAgent NVARCHAR(100)", "DebtorAging", "DebtorAgent",true),
            new SQLQuery("Alter Table DebtorAging add CurrencyCode NVARCHAR(10)", "DebtorAging", "CurrencyCode",true),
            new SQLQuery("Alter Table DebtorAging add Aging0 FLOAT", "DebtorAging", "Aging0",true),
            new SQLQuery("Alter Table DebtorAging add Aging1 FLOAT", "DebtorAging", "Aging1",true),
            new SQLQuery("Alter Table DebtorAging add Aging2 FLOAT", "DebtorAging", "Aging2",true),
            new SQLQuery("Alter Table DebtorAging add Aging3 FLOAT", "DebtorAging", "Aging3",true),
            new SQLQuery("Alter Table DebtorAging add Aging4 FLOAT", "DebtorAging", "Aging4",true),
            new SQLQuery("Alter Table DebtorAging add Aging5 FLOAT", "DebtorAging", "Aging5",true),
            new SQLQuery("Alter Table DebtorAging add TotalOverDue FLOAT", "DebtorAging", "TotalOverDue",true),
            new SQLQuery("Alter Table DebtorAging add Balance FLOAT", "DebtorAging", "Balance",true),
            new SQLQuery("CREATE TABLE IF NOT EXISTS DebtorAgingDTL (_id INTEGER PRIMARY KEY AUTOINCREMENT ,AccNo NVARCHAR(50));", "DebtorAgingDTL", "",false),
            new SQLQuery("Alter Table DebtorAgingDTL add DebtorCode NVARCHAR(50)", "DebtorAgingDTL", "DebtorCode",true),
            new SQLQuery("Alter Table DebtorAgingDTL add DocNo NVARCHAR(50)", "DebtorAgingDTL", "DocNo",true),
            new SQLQuery("Alter Table DebtorAgingDTL add DocDate DateTime", "DebtorAgingDTL", "DocDate",true),
            new SQLQuery("Alter Table DebtorAgingDTL add DueDate DateTime", "DebtorAgingDTL", "DueDate",true),
            new SQLQuery("Alter Table DebtorAgingDTL add CurrencyCode NVARCHAR(10)", "DebtorAgingDTL", "CurrencyCode",true),
            new SQLQuery("Alter Table DebtorAgingDTL add Aging0 FLOAT", "DebtorAgingDTL", "Aging0",true),
            new SQLQuery("Alter Table DebtorAgingDTL add Aging1 FLOAT", "DebtorAgingDTL", "Aging1",true),
            new SQLQuery("Alter Table DebtorAgingDTL add Aging2 FLOAT", "DebtorAgingDTL", "Aging2",true),
            new SQLQuery("Alter Table DebtorAgingDTL add Aging3 FLOAT", "DebtorAgingDTL", "Aging3",true),
            new SQLQuery("Alter Table DebtorAgingDTL add Aging4 FLOAT", "DebtorAgingDTL", "Aging4",true),
            new SQLQuery("Alter Table DebtorAgingDTL add Aging5 FLOAT", "DebtorAgingDTL", "Aging5",true),
            new SQLQuery("Alter Table DebtorAgingDTL add TotalOverDue FLOAT", "DebtorAgingDTL", "TotalOverDue",true),
            new SQLQuery("Alter Table DebtorAgingDTL add Balance FLOAT", "DebtorAgingDTL", "Balance",true),

            new SQLQuery("Alter Table Item add IsActive nvarchar(1)", "Item", "IsActive",true),
            new SQLQuery("Alter Table Item add StockControl nvarchar(1)", "Item", "StockControl",true),
            new SQLQuery("Alter Table Item add HasBatchNo nvarchar(1)", "Item", "HasBatchNo",true),
            new SQLQuery("Alter Table Item add HasSerialNo nvarchar(1)", "Item", "HasSerialNo",true),
            new SQLQuery("CREATE TABLE IF NOT EXISTS Freely_SalesAgent_ItemGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT ,SalesAgent NVARCHAR(50));",
                    "Freely_SalesAgent_ItemGroup", "",false),
            new SQLQuery("Alter Table Freely_SalesAgent_ItemGroup add SalesAgent nvarchar(20)", "Freely_SalesAgent_ItemGroup", "SalesAgent",true),
            new SQLQuery("Alter Table Freely_SalesAgent_ItemGroup add ItemGroup nvarchar(20)", "Freely_SalesAgent_ItemGroup", "ItemGroup",true),

    };
}
