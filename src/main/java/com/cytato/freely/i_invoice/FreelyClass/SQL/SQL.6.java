package com.cytato.freely.i_invoice.FreelyClass.SQL;

// Static schema upgrade query lists for database versions 34 through 55.
public class SQL{
	/**
	 * Each entry pairs one statement with the table and column it names. ALTER entries pass true,
	 * and CREATE TABLE entries pass an empty column and false. SQLite rejects an ALTER TABLE ADD
	 * for a column that already exists, so a column must not be added twice to the same table.
	 */
	public static SQLQuery[] QueryList_DBVer34 = new SQLQuery[]{new SQLQuery("Alter Table Debtor add IsActive NVARCHAR(1)","Debtor","IsActive",true)};
	public static SQLQuery[] QueryList_DBVer35 = new SQLQuery[]{new SQLQuery("Alter Table DebtorAgingDTL add IsOverDue NVARCHAR(10)","DebtorAgingDTL","IsOverDue",true)};
	/**
	 * SQLite fails an ALTER TABLE on a table that does not exist yet, so the CREATE for
	 * Freely_UserSalesAgent must stay ahead of its ALTERs. CREATE TABLE IF NOT EXISTS leaves an
	 * existing table as it is, so every column beyond _id and AccNo comes in its own ALTER. SQLite
	 * does not enforce the NVARCHAR lengths given here.
	 */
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
	 * Two tables follow the same pattern, and each CREATE precedes the ALTERs for its own table.
	 * Moving an ALTER above its CREATE would make it run against a missing table.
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
	
	
	public static SQLQuery[] QueryList_DBVer39 = new SQLQuery[]{
		new SQLQuery("Alter Table Item add UDF_ItemModel NVARCHAR(100)","UDF_ItemModel","UDF_ItemModel",true)
		};
	
	
	/**
	 * Float takes REAL affinity in SQLite, so OriAmount stores floating-point values.
	 */
	public static SQLQuery[] QueryList_DBVer40 = new SQLQuery[]{
		new SQLQuery("Alter Table Freely_ARPaymentDTL add OriAmount Float","Freely_ARPaymentDTL","OriAmount",true)
		};
	
	/**
	 * Both tables start with ItemCode and UOM in the CREATE, and the rest arrives through ALTERs.
	 * Each CREATE must run before the ALTERs that follow it.
	 */
	public static SQLQuery[] QueryList_DBVer41 = new SQLQuery[]{
		new SQLQuery("CREATE TABLE IF NOT EXISTS ItemBalQty (_id INTEGER PRIMARY KEY AUTOINCREMENT ,ItemCode NVARCHAR(50) ,UOM NVARCHAR(50));","ItemBalQty","",false) ,
		new SQLQuery("Alter Table ItemBalQty add Location NVARCHAR(50)","ItemBalQty","Location",true),
		new SQLQuery("Alter Table ItemBalQty add BalQty Float","ItemBalQty","BalQty",true),
		new SQLQuery("CREATE TABLE IF NOT EXISTS ItemBatchBalQty (_id INTEGER PRIMARY KEY AUTOINCREMENT ,ItemCode NVARCHAR(50) ,UOM NVARCHAR(50));","ItemBatchBalQty","",false) ,
		new SQLQuery("Alter Table ItemBatchBalQty add Location NVARCHAR(50)","ItemBatchBalQty","Location",true),
		new SQLQuery("Alter Table ItemBatchBalQty add BatchNo NVARCHAR(50)","ItemBatchBalQty","BatchNo",true),
		new SQLQuery("Alter Table ItemBatchBalQty add BalQty Float","ItemBatchBalQty","BalQty",true),
		new SQLQuery("Alter Table ItemBatchBalQty add MostRecentlyCost Float","ItemBatchBalQty","BalQty",true),
		};
	
	
	/**
	 * PriceHistory is created with ItemCode and UOM only. Every other column depends on the CREATE
	 * running first in this list.
	 */
	public static SQLQuery[] QueryList_DBVer42 = new SQLQuery[]{
		new SQLQuery("CREATE TABLE IF NOT EXISTS PriceHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT ,ItemCode NVARCHAR(50) ,UOM NVARCHAR(50));","PriceHistory","",false) ,
		new SQLQuery("Alter Table PriceHistory add DebtorCode NVARCHAR(100)","PriceHistory","DebtorCode",true),
		new SQLQuery("Alter Table PriceHistory add Description NVARCHAR(100)","PriceHistory","Description",true),
		new SQLQuery("Alter Table PriceHistory add DocType NVARCHAR(5)","PriceHistory","ItemBalQty",true),
		new SQLQuery("Alter Table PriceHistory add DocNo NVARCHAR(50)","PriceHistory","DocNo",true),
		new SQLQuery("Alter Table PriceHistory add Qty Float","PriceHistory","Qty",true),
		new SQLQuery("Alter Table PriceHistory add UnitPrice Float","PriceHistory","UnitPrice",true),
		new SQLQuery("Alter Table PriceHistory add SubTotal Float","PriceHistory","SubTotal",true),
		};

	
	/**
	 * The CREATE already defines DocKey and DocNo alongside _id. Every ALTER here requires the
	 * table to exist, so the CREATE stays first.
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
	 * The CREATE holds DocKey and SalesAgent, and Description is the only column added afterwards.
	 */
	public static SQLQuery[] QueryList_DBVer44 = new SQLQuery[]{
		new SQLQuery("CREATE TABLE IF NOT EXISTS SalesAgent (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,SalesAgent NVARCHAR(100));","SalesAgent","",false) ,
		new SQLQuery("Alter Table SalesAgent add Description NVARCHAR(50)","SalesAgent","Description",true),
		};

	
	/**
	 * Each statement adds a 200-character PaymentRemark column to a different table.
	 */
	public static SQLQuery[] QueryList_DBVer45 = new SQLQuery[]{
		new SQLQuery("Alter Table PlugIns_CS add PaymentRemark NVARCHAR(200)","PlugIns_CS","PaymentRemark",true),
		new SQLQuery("Alter Table Freely_ARPaymentDTL add PaymentRemark NVARCHAR(200)","Freely_ARPaymentDTL","PaymentRemark",true),
		new SQLQuery("Alter Table PlugIns_IV add PaymentRemark NVARCHAR(200)","PlugIns_CS","PaymentRemark",true),
		};
	
	/**
	 * Both columns go on Freely_Android_UserRegistration. Android_Acc_EditLocation holds a single
	 * character.
	 */
	public static SQLQuery[] QueryList_DBVer46 = new SQLQuery[]{
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Location NVARCHAR(50)","Freely_Android_UserRegistration","Location",true),
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_EditLocation NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_EditLocation",true),		
		};
	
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
	 * Two more single-character columns on Freely_Android_UserRegistration, in the same form as
	 * the earlier Android_Acc_ columns.
	 */
	public static SQLQuery[] QueryList_DBVer48 = new SQLQuery[]{
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_Debtor_Infor NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_Debtor_Infor",true),
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_Debtor_Statement NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_Debtor_Statement",true),		
		};
	
	
	/**
	 * Three single-character Android_Acc_Edit_ columns, each added by its own statement.
	 */
	public static SQLQuery[] QueryList_DBVer49 = new SQLQuery[]{
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_Edit_SalesAgent NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_Edit_SalesAgent",true),
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_Edit_DocNo NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_Edit_DocNo",true),		
		new SQLQuery("Alter Table Freely_Android_UserRegistration add Android_Acc_Edit_Discount NVARCHAR(1)","Freely_Android_UserRegistration","Android_Acc_Edit_Discount",true),
		};
	
	/**
	 * vAndroidChart is created as an ordinary table with DocKey and Total. Period and SalesAgent
	 * are then added and depend on that CREATE running first.
	 */
	public static SQLQuery[] QueryList_DBVer50 = new SQLQuery[]{
		new SQLQuery("CREATE TABLE IF NOT EXISTS vAndroidChart (_id INTEGER PRIMARY KEY AUTOINCREMENT ,DocKey BigInt ,Total Float);","vAndroidChart","",false) ,
		new SQLQuery("Alter Table vAndroidChart add Period NVARCHAR(10)","vAndroidChart","Period",true),
		new SQLQuery("Alter Table vAndroidChart add SalesAgent NVARCHAR(50)","vAndroidChart","SalesAgent",true),
		};	
	public static SQLQuery[] QueryList_DBVer51 = new SQLQuery[]{
		new SQLQuery("Alter Table Debtor add UDF_IsDisable NVARCHAR(1)","Debtor","UDF_IsDisable",true),
		};	
	
	/**
	 * Both prices are FLOAT and take REAL affinity in SQLite.
	 */
	public static SQLQuery[] QueryList_DBVer52 = new SQLQuery[]{
		new SQLQuery("Alter Table ItemUOM add MinSalePrice FLOAT","ItemUOM","MinSalePrice",true),
		new SQLQuery("Alter Table ItemUOM add MaxSalePrice FLOAT","ItemUOM","MaxSalePrice",true),
		};
	
	/**
	 * The same single-character FromAutoCount column is added to four detail tables, one statement
	 * per table.
	 */
	public static SQLQuery[] QueryList_DBVer53 = new SQLQuery[]{
		new SQLQuery("Alter Table PlugIns_CSDTL add FromAutoCount NVARCHAR(1)","PlugIns_CSDTL","FromAutoCount",true),
		new SQLQuery("Alter Table SODTL add FromAutoCount NVARCHAR(1)","SODTL","FromAutoCount",true),
		new SQLQuery("Alter Table PlugIns_DODTL add FromAutoCount NVARCHAR(1)","PlugIns_DODTL","FromAutoCount",true),
		new SQLQuery("Alter Table PlugIns_IVDTL add FromAutoCount NVARCHAR(1)","PlugIns_IVDTL","FromAutoCount",true),
		};
	
	/**
	 * ItemUOM gains Price1 through Price6. A MultiPrice column of up to 50 characters is added to
	 * Debtor and to five document tables, and AndDocNo to Freely_ARPaymentDTL.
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
	 * Seq is declared INTEGER, so SQLite gives it integer affinity.
	 */
	public static SQLQuery[] QueryList_DBVer55 = new SQLQuery[]{
		new SQLQuery("Alter Table SODTL add Seq INTEGER","SODTL","Seq",true),
		};
}
