package com.cytato.freely.i_invoice.FreelyClass.SQL;

// Static lists of schema upgrade queries for database versions 19 through 28.
public class SQL {

    /**
     * Each entry holds the statement, the table it touches, the column it adds and a flag. Only
     * the CREATE entries carry an empty column and false. The CREATE must stay ahead of every
     * ALTER on ItemBatch, because SQLite rejects ALTER TABLE on a table that does not exist yet.
     * SODTL has no CREATE in these lists, so it must already exist when this list runs. No ALTER
     * here gives a DEFAULT, so existing rows read NULL in each added column.
     */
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
     * Freely_VandingMachine is created and given its columns within this one list. PlugIns_CSDTL
     * is only altered, so it must exist before this list runs.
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
                    new SQLQuery("Alter Table PlugIns_CSDTL add UDF_ItemColumn INTEGER","PlugIns_CSDTL","ItemColumn",true),

            };

    /**
     * Only PlugIns_IVDTL is altered, so it must already exist when this list runs.
     */
    public static SQLQuery[] QueryList_DBVer21 =
            {
                    //=========IVDTL=========
                    new SQLQuery("Alter Table PlugIns_IVDTL add UDF_ItemColumn INTEGER","PlugIns_IVDTL","ItemColumn",true),

            };


    /**
     * Freely_Android_Report is only altered, so it must already exist. The version 25 list adds
     * one more column to this same table.
     */
    public static SQLQuery[] QueryList_DBVer22 =
            {
                    new SQLQuery("Alter Table Freely_Android_Report add ING_SortBy NVARCHAR(50)","Freely_Android_Report","ING_SortBy",true),
                    new SQLQuery("Alter Table Freely_Android_Report add ING_FontSize INTEGER","Freely_Android_Report","ING_FontSize",true),

            };

    /**
     * The ShippingMethod column shares its table's name, which SQLite accepts. The SO change at
     * the end has no tie to the ShippingMethod block, but SO must already exist.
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
     * SO, PlugIns_IV and PlugIns_CS are only altered, so all three must already exist. Under
     * SQLite, BLOB columns keep the bytes exactly as bound, with no type conversion.
     */
    public static SQLQuery[] QueryList_DBVer24 =
            {
                    new SQLQuery("Alter Table SO add Signature BLOB","SO","Signature",true),
                    new SQLQuery("Alter Table PlugIns_IV add Signature BLOB","PlugIns_IV","Signature",true),
                    new SQLQuery("Alter Table PlugIns_CS add Signature BLOB","PlugIns_CS","Signature",true),

            };

    /**
     * Freely_Android_Report is only altered here, so it must already exist from an earlier schema.
     * Every entry after the CREATE targets Freely_ARPaymentDTL, so that CREATE must remain first
     * among them. Under SQLite, Float and FLOAT both give REAL affinity, BigInt gives INTEGER
     * affinity and DateTime gives NUMERIC affinity.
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
     * Freely_Android_UserRegistration is created and then receives sixteen columns. All of them
     * depend on the CREATE coming first, and nothing else in this list touches the table.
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
     * Three independent tables, each a CREATE followed by five column additions. UserID,
     * ProjectCode, DocKey and DtlKey repeat across all three blocks in the same order. Each block
     * may move as a unit, but its CREATE must stay at its head.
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
     * UDF and Freely_UDFExpression are independent, so their two blocks can swap as whole units,
     * but no ALTER may move above its own table's CREATE. Under SQLite, a declared width such as
     * NVARCHAR(10) only gives the column TEXT affinity and is not enforced, so longer text is
     * stored as given.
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

}
