package com.cytato.freely.i_invoice.FreelyClass.SQL;

/**
 * Holds the lists of schema upgrade queries, one list per database version.
 */
public class SQL {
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
            new SQLQuery("Alter Table ScanRecordDTL add TaxableAmt FLOAT", "ScanRecordDTL", "TaxableAmt",true)
    };

    //37
    public static SQLQuery[] QueryList_DBVer37 = {
            new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_DeleteCS NVARCHAR(1)", "Freely_Android_UserRegistration", "Android_Acc_DeleteCS",true),
            new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_DeleteDO NVARCHAR(1)", "Freely_Android_UserRegistration", "Android_Acc_DeleteDO",true),
            new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_DeleteIV NVARCHAR(1)", "Freely_Android_UserRegistration", "Android_Acc_DeleteIV",true),
            new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_DeleteSO NVARCHAR(1)", "Freely_Android_UserRegistration", "Android_Acc_DeleteSO",true),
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
