-- Stands in for the back-office accounting database behind the app's web service
-- (the server that FreelyClass/JSON/FreelyJSON talks to). BackOfficeServer runs this file on an
-- in-process H2 database in MS SQL Server mode at every start.
-- Tables: those of the sync list in FreelyClass/SQL/SQL.java, with the columns the app keeps
-- locally, then the back-office tables the app queries directly (documents, devices, ...).

CREATE TABLE Debtor (
  AccNo NVARCHAR(12),
  IsActive NVARCHAR(1),
  UDF_IsDisable NVARCHAR(1),
  MultiPrice NVARCHAR(50),
  CompanyName NVARCHAR(80),
  Desc2 NVARCHAR(80),
  RegisterNo NVARCHAR(25),
  Address1 NVARCHAR(40),
  Address2 NVARCHAR(40),
  Address3 NVARCHAR(40),
  Address4 NVARCHAR(40),
  Attention NVARCHAR(40),
  Phone1 NVARCHAR(25),
  Phone2 NVARCHAR(25),
  Fax1 NVARCHAR(25),
  Fax2 NVARCHAR(25),
  AreaCode NVARCHAR(12),
  SalesAgent NVARCHAR(12),
  DebtorType NVARCHAR(20),
  DisplayTerm NVARCHAR(30),
  CurrencyCode NVARCHAR(5),
  TaxType NVARCHAR(14),
  PriceCategory NVARCHAR(50),
  DeliverAddr1 NVARCHAR(40),
  DeliverAddr2 NVARCHAR(40),
  DeliverAddr3 NVARCHAR(40),
  DeliverAddr4 NVARCHAR(40),
  NatureOfBusiness NVARCHAR(40),
  WebURL NVARCHAR(80),
  EmailAddress NVARCHAR(80),
  CreditLimit DECIMAL(18,2),
  OverDueLimit DECIMAL(18,2),
  IsGroupCompany NVARCHAR(1),
  UDF_Region NVARCHAR(50)
);

CREATE TABLE Terms (
  DisplayTerm NVARCHAR(30),
  Terms NVARCHAR(14),
  LastUpdate INTEGER,
  TermType NVARCHAR(1),
  TermDays INTEGER,
  DiscountDays INTEGER,
  DiscountPercent FLOAT
);

CREATE TABLE Item (
  ItemCode NVARCHAR(30),
  UDF_ItemModel NVARCHAR(100),
  IsActive NVARCHAR(1),
  StockControl NVARCHAR(1),
  HasBatchNo NVARCHAR(1),
  HasSerialNo NVARCHAR(1),
  Description NVARCHAR(100),
  Desc2 NVARCHAR(100),
  ItemGroup NVARCHAR(8),
  ItemType NVARCHAR(12),
  SalesUOM NVARCHAR(8),
  Taxtype NVARCHAR(20),
  PurchaseTaxType NVARCHAR(20),
  LastModified DATETIME
);

CREATE TABLE ItemUOM (
  ItemCode NVARCHAR(30),
  UOM NVARCHAR(8),
  MinSalePrice FLOAT,
  MaxSalePrice FLOAT,
  Price1 FLOAT,
  Price2 FLOAT,
  Price3 FLOAT,
  Price4 FLOAT,
  Price5 FLOAT,
  Price6 FLOAT,
  Rate FLOAT,
  Price FLOAT,
  Cost FLOAT,
  BarCode NVARCHAR(30),
  BalQty FLOAT
);

CREATE TABLE TaxType (
  TaxType NVARCHAR(14),
  Description NVARCHAR(80),
  TaxRate FLOAT,
  Inclusive NVARCHAR(1),
  IsActive NVARCHAR(1),
  TaxTypeCategory NVARCHAR(40),
  SupplyPurchase NVARCHAR(1),
  IsDefault NVARCHAR(1)
);

CREATE TABLE UDFList (
  Name NVARCHAR(10),
  Value NVARCHAR(255)
);

CREATE TABLE Location (
  Location NVARCHAR(8),
  Description NVARCHAR(80),
  Desc2 NVARCHAR(80),
  Address1 NVARCHAR(50),
  Address2 NVARCHAR(50),
  Address3 NVARCHAR(50),
  Address4 NVARCHAR(50),
  PostCode NVARCHAR(15),
  Phone1 NVARCHAR(50),
  Phone2 NVARCHAR(50),
  Fax1 NVARCHAR(50),
  Fax2 NVARCHAR(50),
  Contact NVARCHAR(50)
);

CREATE TABLE PlugIn_Andriod_UserID (
  UserID NVARCHAR(50),
  Password NVARCHAR(50),
  UserName NVARCHAR(50),
  IsAdmin NVARCHAR(1)
);

CREATE TABLE Branch (
  AccNo NVARCHAR(12),
  BranchCode NVARCHAR(20),
  BranchName NVARCHAR(80),
  Address1 NVARCHAR(40),
  Address2 NVARCHAR(40),
  Address3 NVARCHAR(40),
  Address4 NVARCHAR(40),
  PostCode NVARCHAR(10),
  Contact NVARCHAR(40),
  Phone1 NVARCHAR(25),
  Phone2 NVARCHAR(25),
  Fax1 NVARCHAR(25),
  Fax2 NVARCHAR(25),
  LastUpdate INTEGER,
  AreaCode NVARCHAR(12),
  SalesAgent NVARCHAR(12),
  PurchaseAgent NVARCHAR(12),
  EmailAddress NVARCHAR(80),
  IsActive NVARCHAR(1)
);

CREATE TABLE Freely_Android_Report (
  DocKey BIGINT,
  ReportName NVARCHAR(100),
  ING_SortBy NVARCHAR(50),
  ING_FontSize INTEGER,
  ING_LineByteSize INTEGER,
  ReportText NVARCHAR(MAX),
  DocType NVARCHAR(50),
  IsDefault NVARCHAR(1)
);

CREATE TABLE Profile (
  CompanyName NVARCHAR(80),
  Remark NVARCHAR(12),
  RegisterNo NVARCHAR(25),
  Address1 NVARCHAR(40),
  Address2 NVARCHAR(40),
  Address3 NVARCHAR(40),
  Address4 NVARCHAR(40),
  PostCode NVARCHAR(10),
  DeliverAddr1 NVARCHAR(40),
  DeliverAddr2 NVARCHAR(40),
  DeliverAddr3 NVARCHAR(40),
  DeliverAddr4 NVARCHAR(40),
  DeliverPostCode NVARCHAR(10),
  DeliverPhone1 NVARCHAR(25),
  DeliverFax1 NVARCHAR(25),
  DeliverContact NVARCHAR(40),
  Attention NVARCHAR(40),
  Contact NVARCHAR(40),
  Phone1 NVARCHAR(25),
  Phone2 NVARCHAR(25),
  Fax1 NVARCHAR(25),
  Fax2 NVARCHAR(25),
  NatureOfBusiness NVARCHAR(40),
  EmailAddress NVARCHAR(80),
  LogoClass NVARCHAR(40),
  RemarkColor INTEGER,
  LastUpdate INTEGER,
  TaxRegisterNo NVARCHAR(20)
);

CREATE TABLE PlugIn_Ingenious_Registry (
  RegID NVARCHAR(50),
  RegType NVARCHAR(50),
  RegValue NVARCHAR(255),
  RegMemo NVARCHAR(MAX),
  Type NVARCHAR(15),
  RegDateTime DATETIME,
  RegDecimal FLOAT,
  RegKey BIGINT
);

CREATE TABLE Freely_SalesAgent_ItemGroup (
  SalesAgent NVARCHAR(50),
  ItemGroup NVARCHAR(20)
);

CREATE TABLE Freely_SalesAgent_Location (
  SalesAgent NVARCHAR(50),
  Location NVARCHAR(20)
);

CREATE TABLE Package (
  AccNo NVARCHAR(50),
  DocKey BIGINT,
  PackageCode NVARCHAR(30),
  Description NVARCHAR(80),
  ExpiryDate DATETIME,
  OpeningQty FLOAT,
  UnitPrice FLOAT,
  LimitedQty FLOAT,
  SoldQty FLOAT,
  NetTotal FLOAT,
  IsActive NVARCHAR(1),
  FurtherDescription NVARCHAR(MAX),
  UserUOM NVARCHAR(8),
  PurchaseNetTotal FLOAT,
  PurchasedQty FLOAT,
  BarCode NVARCHAR(30)
);

CREATE TABLE PackageDTL (
  AccNo NVARCHAR(50),
  DtlKey BIGINT,
  DocKey BIGINT,
  Seq INTEGER,
  ItemCode NVARCHAR(30),
  Description NVARCHAR(100),
  FurtherDescription NVARCHAR(MAX),
  UOM NVARCHAR(8),
  Qty FLOAT,
  UnitPrice FLOAT,
  SubTotal FLOAT,
  PrintOut NVARCHAR(1),
  PurchasePrice FLOAT,
  PurchaseSubTotal FLOAT
);

CREATE TABLE ItemBatch (
  ItemCode NVARCHAR(50),
  BatchNo NVARCHAR(20),
  Description NVARCHAR(40),
  ManufacturedDate DATETIME,
  ExpiryDate DATETIME,
  LastSaleDate DATETIME,
  BalQty FLOAT
);

CREATE TABLE Freely_VandingMachine (
  AccNo NVARCHAR(50),
  DtlKey BIGINT,
  ItemCode NVARCHAR(30),
  Description NVARCHAR(100),
  UOM NVARCHAR(8),
  Qty FLOAT,
  Price FLOAT,
  ItemColumn INTEGER
);

CREATE TABLE ShippingMethod (
  AccNo NVARCHAR(50),
  ShippingMethod NVARCHAR(20),
  Description NVARCHAR(40),
  LastUpdate INTEGER,
  IsActive NVARCHAR(1)
);

CREATE TABLE Freely_UserDebtorType (
  AccNo NVARCHAR(50),
  UserID NVARCHAR(50),
  ProjectCode NVARCHAR(50),
  DocKey BIGINT,
  DebtorType NVARCHAR(20),
  DtlKey BIGINT
);

CREATE TABLE Freely_UserArea (
  AccNo NVARCHAR(50),
  UserID NVARCHAR(50),
  ProjectCode NVARCHAR(50),
  DocKey BIGINT,
  Area NVARCHAR(12),
  DtlKey BIGINT
);

CREATE TABLE Freely_UserItemType (
  AccNo NVARCHAR(50),
  UserID NVARCHAR(50),
  ProjectCode NVARCHAR(50),
  DocKey BIGINT,
  ItemType NVARCHAR(12),
  DtlKey BIGINT
);

CREATE TABLE UDF (
  AccNo NVARCHAR(50),
  TableName NVARCHAR(25),
  FieldName NVARCHAR(10),
  Seq INTEGER,
  FieldType NVARCHAR(1),
  Caption NVARCHAR(80),
  Properties NVARCHAR(MAX)
);

CREATE TABLE Freely_UDFExpression (
  AccNo NVARCHAR(50),
  TableName NVARCHAR(50),
  FieldName NVARCHAR(50),
  IsActive NVARCHAR(1),
  Expression NVARCHAR(255),
  DocKey BIGINT
);

CREATE TABLE Freely_UserSalesAgent (
  AccNo NVARCHAR(50),
  UserID NVARCHAR(50),
  ProjectCode NVARCHAR(50),
  DocKey BIGINT,
  SalesAgent NVARCHAR(12),
  DtlKey BIGINT
);

CREATE TABLE DebtorAging (
  AccNo NVARCHAR(50),
  CompanyName NVARCHAR(100),
  DebtorAgent NVARCHAR(100),
  CurrencyCode NVARCHAR(10),
  Aging0 FLOAT,
  Aging1 FLOAT,
  Aging2 FLOAT,
  Aging3 FLOAT,
  Aging4 FLOAT,
  Aging5 FLOAT,
  TotalOverDue FLOAT,
  Balance FLOAT,
  Aging1AndOver FLOAT,
  Aging2AndOver FLOAT,
  Aging3AndOver FLOAT,
  Aging4AndOver FLOAT,
  Aging5AndOver FLOAT
);

CREATE TABLE Freely_Android_UserRegistration (
  AccNo NVARCHAR(50),
  DocKey BIGINT,
  UserID NVARCHAR(50),
  Password NVARCHAR(50),
  Email NVARCHAR(50),
  Name NVARCHAR(50),
  MobileNo NVARCHAR(50),
  CompanyName NVARCHAR(200),
  RegistrationDate DATETIME,
  DeviceID NVARCHAR(50),
  DeviceName NVARCHAR(50),
  DeviceModel NVARCHAR(50),
  ProjectCode NVARCHAR(50),
  FreelyKey NVARCHAR(100),
  IsActive NVARCHAR(1),
  SalesAgent NVARCHAR(12),
  Location NVARCHAR(50),
  Android_Acc_EditLocation NVARCHAR(1),
  Android_Acc_Debtor_Infor NVARCHAR(1),
  Android_Acc_Debtor_Statement NVARCHAR(1),
  Android_Acc_Edit_SalesAgent NVARCHAR(1),
  Android_Acc_Edit_DocNo NVARCHAR(1),
  Android_Acc_Edit_Discount NVARCHAR(1),
  Android_Acc_DeleteCS NVARCHAR(1),
  Android_Acc_DeleteDO NVARCHAR(1),
  Android_Acc_DeleteIV NVARCHAR(1),
  Android_Acc_DeleteSO NVARCHAR(1),
  Android_Acc_DeleteAR NVARCHAR(1),
  Android_Acc_EditPost NVARCHAR(1),
  Android_Acc_EditUnitPrice NVARCHAR(1),
  DefaultSalesAcc NVARCHAR(12)
);

CREATE TABLE ItemBalQty (
  ItemCode NVARCHAR(50),
  UOM NVARCHAR(50),
  Location NVARCHAR(50),
  BalQty FLOAT
);

CREATE TABLE ItemBatchBalQty (
  ItemCode NVARCHAR(50),
  UOM NVARCHAR(50),
  Location NVARCHAR(50),
  BatchNo NVARCHAR(50),
  BalQty FLOAT,
  MostRecentlyCost FLOAT
);

CREATE TABLE PriceHistory (
  ItemCode NVARCHAR(50),
  UOM NVARCHAR(50),
  DebtorCode NVARCHAR(100),
  Description NVARCHAR(100),
  DocType NVARCHAR(5),
  DocNo NVARCHAR(50),
  Qty FLOAT,
  UnitPrice FLOAT,
  SubTotal FLOAT
);

CREATE TABLE OutstandingPayment (
  DocKey BIGINT,
  DocNo NVARCHAR(50),
  AndroidDocNo NVARCHAR(100),
  DebtorCode NVARCHAR(100),
  DocDate DATETIME,
  CurrencyCode NVARCHAR(50),
  CurrencySymbol NVARCHAR(50),
  DocType NVARCHAR(5),
  Amount FLOAT,
  Outstanding FLOAT
);

CREATE TABLE SalesAgent (
  DocKey BIGINT,
  SalesAgent NVARCHAR(100),
  Description NVARCHAR(50)
);

CREATE TABLE vAndroidChart (
  DocKey BIGINT,
  Total FLOAT,
  Period NVARCHAR(10),
  SalesAgent NVARCHAR(50)
);

-- Back-office tables that the app queries but does not keep

CREATE TABLE Freely_Android_User_FormatNumbering (
  DeviceID NVARCHAR(50),
  ProjectCode NVARCHAR(50),
  soFormat NVARCHAR(50),
  doFormat NVARCHAR(50),
  ivFormat NVARCHAR(50),
  csFormat NVARCHAR(50),
  arpaymentFormat NVARCHAR(50),
  soNumbering INTEGER,
  doNumbering INTEGER,
  ivNumbering INTEGER,
  csNumbering INTEGER,
  arpaymentNumbering INTEGER
);

CREATE TABLE Freely_Android_Device (
  DeviceID NVARCHAR(50),
  DeviceName NVARCHAR(50),
  DeviceModel NVARCHAR(50),
  ProjectCode NVARCHAR(50),
  ProjectName NVARCHAR(50),
  RegisterDate DATETIME,
  IsApproved NVARCHAR(1),
  IsValid NVARCHAR(1),
  FreelyKey NVARCHAR(100),
  ING_Location NVARCHAR(50),
  RCVFormat NVARCHAR(50),
  ISSFormat NVARCHAR(50),
  ADJFormat NVARCHAR(50)
);

CREATE TABLE Currency (
  CurrencyCode NVARCHAR(5),
  CurrencySymbol NVARCHAR(5)
);

CREATE TABLE Contact (
  AccNo NVARCHAR(12),
  Name NVARCHAR(40),
  Department NVARCHAR(40),
  Title NVARCHAR(40),
  MobilePhone NVARCHAR(25),
  DirectPhone NVARCHAR(25),
  DirectFax NVARCHAR(25),
  EmailAddress NVARCHAR(80),
  IMAddress NVARCHAR(80)
);

CREATE TABLE ItemGroup (
  ItemGroup NVARCHAR(50),
  Description NVARCHAR(50),
  Desc2 NVARCHAR(50),
  UDF_IsCType NVARCHAR(1),
  PictureURL NVARCHAR(255),
  PicturePath NVARCHAR(255)
);

CREATE TABLE Freely_ItemModel (
  ItemModel NVARCHAR(50),
  Description NVARCHAR(50),
  Desc2 NVARCHAR(50),
  PictureURL NVARCHAR(255),
  PicturePath NVARCHAR(255)
);

-- posted sales invoices and debit notes (debtor outstanding and aging)
CREATE TABLE ARInvoice (
  DocKey BIGINT,
  DocNo NVARCHAR(30),
  DebtorCode NVARCHAR(12),
  Description NVARCHAR(80),
  DocDate DATETIME,
  DueDate DATETIME,
  SalesAgent NVARCHAR(12),
  CurrencyCode NVARCHAR(5),
  DisplayTerm NVARCHAR(30),
  NetTotal DECIMAL(18,2),
  Outstanding DECIMAL(18,2),
  Cancelled NVARCHAR(1),
  SourceKey BIGINT,
  SourceType NVARCHAR(10),
  LastModified DATETIME,
  LastModifiedUserID NVARCHAR(20),
  CreatedTimeStamp DATETIME,
  CreatedUserID NVARCHAR(20)
);

CREATE TABLE ARDN (
  DocKey BIGINT,
  DocNo NVARCHAR(30),
  DebtorCode NVARCHAR(12),
  Description NVARCHAR(80),
  DocDate DATETIME,
  DueDate DATETIME,
  SalesAgent NVARCHAR(12),
  CurrencyCode NVARCHAR(5),
  DisplayTerm NVARCHAR(30),
  NetTotal DECIMAL(18,2),
  Outstanding DECIMAL(18,2),
  Cancelled NVARCHAR(1),
  LastModified DATETIME,
  LastModifiedUserID NVARCHAR(20),
  CreatedTimeStamp DATETIME,
  CreatedUserID NVARCHAR(20)
);

-- sales invoices with their lines (price history and auto price)
CREATE TABLE IV (
  DocKey BIGINT,
  DocNo NVARCHAR(30),
  DocDate DATETIME,
  DebtorCode NVARCHAR(12),
  DebtorName NVARCHAR(80),
  Cancelled NVARCHAR(1)
);

CREATE TABLE IVDTL (
  DtlKey BIGINT,
  DocKey BIGINT,
  ItemCode NVARCHAR(30),
  UOM NVARCHAR(8),
  Description NVARCHAR(100),
  Qty DECIMAL(18,4),
  UnitPrice DECIMAL(18,4),
  Discount NVARCHAR(20),
  SubTotal DECIMAL(18,2)
);

-- images uploaded by the devices (signatures)
CREATE TABLE Freely_Android_Image (
  TableName NVARCHAR(50),
  ColumnName NVARCHAR(50),
  DocKey BIGINT,
  DeviceID NVARCHAR(50),
  Image VARBINARY(MAX),
  UploadDate DATETIME
);

-- Seed rows

INSERT INTO Profile (CompanyName, RegisterNo, Address1, Address2, Phone1) VALUES
  ('Demo Trading Sdn Bhd', '123456-A', '1 Jalan Contoh', 'Kuala Lumpur', '03-1234 5678');

INSERT INTO Currency VALUES ('MYR', 'RM'), ('USD', 'US$');

INSERT INTO Terms (DisplayTerm, Terms, TermType, TermDays, DiscountDays, DiscountPercent) VALUES
  ('C.O.D.', 'C.O.D.', 'C', 0, 0, 0),
  ('Net 30 days', '30', 'D', 30, 0, 0);

INSERT INTO TaxType (TaxType, Description, TaxRate, Inclusive, IsActive, TaxTypeCategory, SupplyPurchase, IsDefault) VALUES
  ('SR', 'Standard rated 6%', 6, 'F', 'T', 'Standard', 'S', 'T'),
  ('ZR', 'Zero rated', 0, 'F', 'T', 'Zero', 'S', 'F');

INSERT INTO Location (Location, Description) VALUES ('HQ', 'Head office'), ('VAN1', 'Van 1');

INSERT INTO SalesAgent (DocKey, SalesAgent, Description) VALUES (1, 'AGENT1', 'Ali bin Abu'), (2, 'AGENT2', 'Tan Mei Ling');

INSERT INTO Debtor (AccNo, IsActive, UDF_IsDisable, MultiPrice, CompanyName, Address1, Address2, Phone1, AreaCode,
    SalesAgent, DebtorType, DisplayTerm, CurrencyCode, TaxType, NatureOfBusiness, EmailAddress, CreditLimit, OverDueLimit) VALUES
  ('300-A001', 'T', 'F', 'Price1', 'Alpha Mart', '12 Jalan Satu', 'Petaling Jaya', '03-7777 1111', 'PJ', 'AGENT1', 'RETAIL', 'Net 30 days', 'MYR', 'SR', 'Retail', 'alpha@example.com', 10000, 0),
  ('300-B001', 'T', 'F', 'Price2', 'Beta Store', '8 Jalan Dua', 'Shah Alam', '03-5555 2222', 'SA', 'AGENT1', 'RETAIL', 'C.O.D.', 'MYR', 'SR', 'Retail', 'beta@example.com', 5000, 0),
  ('300-C001', 'T', 'T', 'Price1', 'Gamma Supplies', '3 Jalan Tiga', 'Klang', '03-3333 3333', 'KL', 'AGENT2', 'WHOLESALE', 'Net 30 days', 'MYR', 'SR', 'Wholesale', 'gamma@example.com', 20000, 0);

INSERT INTO Branch (AccNo, BranchCode, BranchName, Address1, Phone1, SalesAgent, IsActive) VALUES
  ('300-A001', 'A001-01', 'Alpha Mart Subang', '5 Jalan SS15', '03-7777 1112', 'AGENT1', 'T');

INSERT INTO Contact (AccNo, Name, MobilePhone, EmailAddress) VALUES ('300-A001', 'Mr Lim', '012-111 2222', 'lim@example.com');

INSERT INTO ItemGroup VALUES ('DRINK', 'Drinks', '', 'T', '', ''), ('SNACK', 'Snacks', '', 'T', '', '');
INSERT INTO Freely_ItemModel VALUES ('CAN', 'Canned', '', '', ''), ('BAG', 'Bag', '', '', '');

INSERT INTO Item (ItemCode, UDF_ItemModel, IsActive, StockControl, HasBatchNo, HasSerialNo, Description, ItemGroup, ItemType, SalesUOM, Taxtype, LastModified) VALUES
  ('COLA-330', 'CAN', 'T', 'T', 'F', 'F', 'Cola 330ml can', 'DRINK', 'FG', 'CAN', 'SR', CURRENT_TIMESTAMP),
  ('TEA-500', 'CAN', 'T', 'T', 'F', 'F', 'Iced tea 500ml', 'DRINK', 'FG', 'BTL', 'SR', CURRENT_TIMESTAMP),
  ('CHIPS-50', 'BAG', 'T', 'T', 'F', 'F', 'Potato chips 50g', 'SNACK', 'FG', 'PKT', 'SR', CURRENT_TIMESTAMP);

INSERT INTO ItemUOM (ItemCode, UOM, Rate, Price, Price1, Price2, MinSalePrice, MaxSalePrice, Cost, BarCode) VALUES
  ('COLA-330', 'CAN', 1, 2.00, 2.00, 1.90, 1.50, 3.00, 1.20, '9555000000011'),
  ('COLA-330', 'CTN', 24, 45.00, 45.00, 43.00, 36.00, 60.00, 28.80, '9555000000028'),
  ('TEA-500', 'BTL', 1, 2.50, 2.50, 2.30, 2.00, 4.00, 1.50, '9555000000035'),
  ('CHIPS-50', 'PKT', 1, 3.20, 3.20, 3.00, 2.50, 5.00, 2.00, '9555000000042');

INSERT INTO ItemBalQty VALUES
  ('COLA-330', 'CAN', 'HQ', 480), ('COLA-330', 'CAN', 'VAN1', 48),
  ('TEA-500', 'BTL', 'HQ', 240), ('CHIPS-50', 'PKT', 'HQ', 150);

INSERT INTO Freely_SalesAgent_Location VALUES ('AGENT1', 'HQ'), ('AGENT1', 'VAN1');
INSERT INTO Freely_SalesAgent_ItemGroup VALUES ('AGENT1', 'DRINK'), ('AGENT1', 'SNACK');

INSERT INTO UDFList (Name, Value) VALUES ('Colour', 'Red');

-- users of the app (project 10103); IsActive 'N' is a registration not yet approved
INSERT INTO Freely_Android_UserRegistration (DocKey, UserID, Password, Name, Email, ProjectCode, IsActive, SalesAgent, AccNo, DefaultSalesAcc, Location,
    Android_Acc_EditLocation, Android_Acc_Debtor_Infor, Android_Acc_Debtor_Statement, Android_Acc_Edit_SalesAgent, Android_Acc_Edit_DocNo,
    Android_Acc_Edit_Discount, Android_Acc_DeleteCS, Android_Acc_DeleteDO, Android_Acc_DeleteIV, Android_Acc_DeleteSO, Android_Acc_EditPost,
    Android_Acc_EditUnitPrice, RegistrationDate) VALUES
  (1, 'SALES1', 'sales1pw', 'Ali bin Abu', 'ali@example.com', '10103', 'Y', 'AGENT1', '300-A001', '500-0000', 'HQ',
    'Y', 'Y', 'Y', 'N', 'N', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', CURRENT_TIMESTAMP),
  (2, 'SALES2', 'sales2pw', 'Tan Mei Ling', 'tan@example.com', '10103', 'Y', 'AGENT2', '', '500-0000', 'VAN1',
    'N', 'Y', 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', CURRENT_TIMESTAMP),
  (3, 'NEWUSER', 'newuserpw', 'New User', 'new@example.com', '10103', 'N', '', '', '', 'HQ',
    'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', CURRENT_TIMESTAMP);

INSERT INTO Freely_UserSalesAgent (UserID, ProjectCode, DocKey, SalesAgent, DtlKey) VALUES ('SALES1', '10103', 1, 'AGENT1', 1);
INSERT INTO Freely_UserArea (UserID, ProjectCode, DocKey, Area, DtlKey) VALUES ('SALES1', '10103', 1, 'PJ', 1), ('SALES1', '10103', 1, 'SA', 2);
INSERT INTO Freely_UserDebtorType (UserID, ProjectCode, DocKey, DebtorType, DtlKey) VALUES ('SALES1', '10103', 1, 'RETAIL', 1);
INSERT INTO Freely_UserItemType (UserID, ProjectCode, DocKey, ItemType, DtlKey) VALUES ('SALES1', '10103', 1, 'FG', 1);

-- registry settings the app reads (Android_*)
INSERT INTO PlugIn_Ingenious_Registry (RegID, RegType, RegValue) VALUES
  ('Android_Acc_AdminPassword', '1', 'admin'),
  ('Android_Acc_IsADMIN', '1', 'Y'),
  ('Android_Acc_GeneralSetup', '1', 'Y'),
  ('Android_Allow_OfflineMode', '1', 'Y'),
  ('Android_M_SO', '1', 'Y'), ('Android_M_IV', '1', 'Y'), ('Android_M_CS', '1', 'Y'), ('Android_M_DO', '1', 'Y'),
  ('Android_M_AR', '1', 'Y'), ('Android_M_SK', '1', 'Y'), ('Android_M_Inquiry', '1', 'Y'), ('Android_M_IPC', '1', 'N'),
  ('Android_UseMultiPrice', '1', 'N'),
  ('Android_ShowActiveItem', '1', 'Y'),
  ('Android_StockInquiryShow', '1', 'Price'),
  ('Android_IsStockAvilWord', '1', 'N'),
  ('Android_QtyLargeThan', '1', '0'),
  ('Android_ShowMoreWord', '1', 'Available'),
  ('Android_ShowLessWord', '1', 'Out of stock'),
  ('Android_IsZeroTax', '1', 'N'),
  ('Android_SellingWithMinPrice', '1', 'N'),
  ('Android_FilterLocationByAgent', '1', 'N'),
  ('Android_FilterItemGroupByAgent', '1', 'N'),
  ('Android_IsFilterSalesAgent', '1', 'N'),
  ('Android_IsAutoSalesRules', '1', 'N'),
  ('Android_IsVandingMachine', '1', 'N'),
  ('Android_LatestVersion', '1', '1.0');

INSERT INTO Freely_Android_User_FormatNumbering VALUES
  ('', '20003', 'SO-<000000>', 'DO-<000000>', 'IV-<000000>', 'CS-<000000>', 'OR-<000000>', 1, 1, 1, 1, 1);

INSERT INTO ARInvoice VALUES
  (1, 'I-000101', '300-A001', 'Sales', DATEADD('DAY', -75, CURRENT_DATE), DATEADD('DAY', -45, CURRENT_DATE), 'AGENT1', 'MYR', 'Net 30 days', 1200.00, 700.00, 'F', 1, 'IV', CURRENT_TIMESTAMP, 'ADMIN', CURRENT_TIMESTAMP, 'ADMIN'),
  (2, 'I-000102', '300-A001', 'Sales', DATEADD('DAY', -10, CURRENT_DATE), DATEADD('DAY', 20, CURRENT_DATE), 'AGENT1', 'MYR', 'Net 30 days', 450.00, 450.00, 'F', 2, 'IV', CURRENT_TIMESTAMP, 'ADMIN', CURRENT_TIMESTAMP, 'ADMIN'),
  (3, 'I-000103', '300-B001', 'Sales', DATEADD('DAY', -5, CURRENT_DATE), DATEADD('DAY', -5, CURRENT_DATE), 'AGENT1', 'MYR', 'C.O.D.', 96.00, 0.00, 'F', 3, 'IV', CURRENT_TIMESTAMP, 'ADMIN', CURRENT_TIMESTAMP, 'ADMIN');

INSERT INTO ARDN VALUES
  (1, 'DN-000011', '300-B001', 'Late charge', DATEADD('DAY', -130, CURRENT_DATE), DATEADD('DAY', -130, CURRENT_DATE), 'AGENT1', 'MYR', 'C.O.D.', 50.00, 50.00, 'F', CURRENT_TIMESTAMP, 'ADMIN', CURRENT_TIMESTAMP, 'ADMIN');

INSERT INTO IV VALUES
  (1, 'I-000101', DATEADD('DAY', -75, CURRENT_DATE), '300-A001', 'Alpha Mart', 'F'),
  (2, 'I-000102', DATEADD('DAY', -10, CURRENT_DATE), '300-A001', 'Alpha Mart', 'F'),
  (3, 'I-000103', DATEADD('DAY', -5, CURRENT_DATE), '300-B001', 'Beta Store', 'F');

INSERT INTO IVDTL VALUES
  (1, 1, 'COLA-330', 'CTN', 'Cola 330ml can', 20, 44.00, '', 880.00),
  (2, 1, 'CHIPS-50', 'PKT', 'Potato chips 50g', 100, 3.20, '', 320.00),
  (3, 2, 'COLA-330', 'CTN', 'Cola 330ml can', 10, 42.50, '5%', 425.00),
  (4, 2, 'TEA-500', 'BTL', 'Iced tea 500ml', 10, 2.50, '', 25.00),
  (5, 3, 'COLA-330', 'CAN', 'Cola 330ml can', 48, 2.00, '', 96.00);

-- Sales orders and invoices: the printer layouts of the two documents
INSERT INTO Freely_Android_Report (DocKey, ReportName, ING_SortBy, ING_FontSize, ING_LineByteSize, ReportText, DocType, IsDefault) VALUES
  (801, 'Sales Order', '', 0, 32, '%COMPANY.CompanyName%%ESC.NEXT_LINE%vbCrLfSales Order %MASTER.DocNo%%ESC.NEXT_LINE%vbCrLf%DETAIL_BAND%vbCrLf%DETAIL.ItemCode% %DETAIL.Qty% %DETAIL.SubTotal%%ESC.NEXT_LINE%vbCrLf%END_DETAIL_BAND%vbCrLfTotal %MASTER.NetTotal%%ESC.NEXT_LINE%', 'SO', 'N'),
  (802, 'Invoice', '', 0, 32, '%COMPANY.CompanyName%%ESC.NEXT_LINE%vbCrLfInvoice %MASTER.DocNo%%ESC.NEXT_LINE%vbCrLf%DETAIL_BAND%vbCrLf%DETAIL.ItemCode% %DETAIL.Qty% %DETAIL.SubTotal%%ESC.NEXT_LINE%vbCrLf%END_DETAIL_BAND%vbCrLfTotal %MASTER.NetTotal%%ESC.NEXT_LINE%', 'IV', 'Y');

-- cash sales and delivery orders: the users' default cash account, a receipt layout per document type
INSERT INTO Debtor (AccNo, IsActive, UDF_IsDisable, MultiPrice, CompanyName, Address1, AreaCode, SalesAgent, DebtorType, DisplayTerm, CurrencyCode, TaxType) VALUES
  ('500-0000', 'T', 'F', 'Price1', 'Cash Sales', 'Walk-in customer', 'PJ', 'AGENT1', 'RETAIL', 'C.O.D.', 'MYR', 'SR');
INSERT INTO Freely_Android_Report (DocKey, ReportName, ING_SortBy, ING_FontSize, ING_LineByteSize, ReportText, DocType, IsDefault) VALUES
  (1, 'Cash Receipt', '', 0, 32, '%COMPANY.CompanyName%%ESC.NEXT_LINE%vbCrLf%MASTER.DocNo%;%MASTER.DebtorCode%%ESC.NEXT_LINE%vbCrLf%DETAIL_BAND%vbCrLf%DETAIL.ItemCode%;%DETAIL.Qty~.2f~%;%DETAIL.SubTotal~.2f~%%ESC.NEXT_LINE%vbCrLf%END_DETAIL_BAND%vbCrLfTotal;%MASTER.NetTotal~.2f~%%ESC.NEXT_LINE%', 'CS', 'Y'),
  (2, 'Delivery Note', '', 0, 32, '%COMPANY.CompanyName%%ESC.NEXT_LINE%vbCrLf%MASTER.DocNo%;%MASTER.DebtorCode%%ESC.NEXT_LINE%vbCrLf%DETAIL_BAND%vbCrLf%DETAIL.ItemCode%;%DETAIL.Qty~.2f~%%ESC.NEXT_LINE%vbCrLf%END_DETAIL_BAND%', 'DO', 'Y');

-- debtor and item inquiry: a debtor user-defined field, contact details, batch balances
UPDATE Debtor SET IsGroupCompany = 'F', UDF_Region = 'Central' WHERE AccNo IN ('300-A001', '300-B001');
UPDATE Debtor SET IsGroupCompany = 'T', UDF_Region = 'Coast' WHERE AccNo = '300-C001';
UPDATE Contact SET Department = 'Purchasing', Title = 'Manager', DirectPhone = '03-7777 1113' WHERE AccNo = '300-A001';
INSERT INTO UDF (AccNo, TableName, FieldName, Seq, FieldType, Caption, Properties) VALUES ('', 'Debtor', 'Region', 1, '0', 'Region', '');
UPDATE Item SET HasBatchNo = 'T' WHERE ItemCode = 'COLA-330';
INSERT INTO ItemBatch (ItemCode, BatchNo, Description, ManufacturedDate, ExpiryDate, BalQty) VALUES
  ('COLA-330', 'B2401', 'January batch', DATEADD('DAY', -60, CURRENT_DATE), DATEADD('DAY', 300, CURRENT_DATE), 300),
  ('COLA-330', 'B2402', 'February batch', DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', 330, CURRENT_DATE), 228);
INSERT INTO ItemBatchBalQty (ItemCode, UOM, Location, BatchNo, BalQty, MostRecentlyCost) VALUES
  ('COLA-330', 'CAN', 'HQ', 'B2401', 300, 1.20), ('COLA-330', 'CAN', 'HQ', 'B2402', 180, 1.20),
  ('COLA-330', 'CAN', 'VAN1', 'B2402', 48, 1.20);

-- sync: the outstanding payment download reads the device's own number of a posted invoice
ALTER TABLE IV ADD UDF_AndDocNo NVARCHAR(30);

-- Printing, sales chart, vending machine and digital catalogue
-- Print templates: lines split by vbCrLf, columns by ';', %ESC.x% printer commands, %TABLE.Field~format~% values.
INSERT INTO Freely_Android_Report (DocKey, ReportName, ING_SortBy, ING_FontSize, ING_LineByteSize, ReportText, DocType, IsDefault) VALUES
  (3, 'Sales Order', 'ItemCode', 0, 32, '%ESC.ALIGN_CENTER%vbCrLf%COMPANY.CompanyName%%ESC.NEXT_LINE%vbCrLfSALES ORDER %MASTER.DocNo%%ESC.NEXT_LINE%vbCrLf%ESC.ALIGN_LEFT%vbCrLf%DETAIL_BAND%vbCrLf%DETAIL.ItemCode%;%DETAIL.Qty~.0f~%;%DETAIL.SubTotal~.2f~%%ESC.NEXT_LINE%vbCrLf%END_DETAIL_BAND%vbCrLfTOTAL;%MASTER.NetTotal~.2f~%%ESC.NEXT_LINE%', 'SO', 'Y');
INSERT INTO vAndroidChart (DocKey, Total, Period, SalesAgent) VALUES
  (1, 1500, FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'AGENT1'),
  (2, 1200, FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyyMM'), 'AGENT1');
CREATE TABLE vAndroidDaysChart (
  DocDate DATETIME,
  Total FLOAT,
  Days NVARCHAR(2),
  DayW NVARCHAR(2),
  Period NVARCHAR(10),
  SalesAgent NVARCHAR(50)
);
INSERT INTO vAndroidDaysChart VALUES
  (DATE_TRUNC('MONTH', CURRENT_DATE), 600, '01', '1', FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'AGENT1'),
  (DATEADD('DAY', 1, DATE_TRUNC('MONTH', CURRENT_DATE)), 900, '02', '2', FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'AGENT1');
INSERT INTO Freely_VandingMachine (AccNo, DtlKey, ItemCode, Description, UOM, Qty, Price, ItemColumn) VALUES
  ('300-A001', 1, 'COLA-330', 'Cola 330ml can', 'CAN', 0, 2.00, 1),
  ('300-A001', 2, 'CHIPS-50', 'Potato chips 50g', 'PKT', 0, 3.20, 2);
ALTER TABLE Item ADD BaseUOM NVARCHAR(8);
UPDATE Item SET BaseUOM = SalesUOM;
UPDATE ItemGroup SET PicturePath = ItemGroup || '.png';
UPDATE Freely_ItemModel SET PicturePath = ItemModel || '.png';

-- AR payment: the Android document number on posted invoices and cash sales (outstanding documents)
UPDATE IV SET UDF_AndDocNo = 'IV 0101' WHERE DocKey = 1;
CREATE TABLE CS (
  DocKey BIGINT,
  UDF_AndDocNo NVARCHAR(50)
);
INSERT INTO Freely_Android_Report (DocKey, ReportName, ING_SortBy, ING_FontSize, ING_LineByteSize, ReportText, DocType, IsDefault) VALUES
  (12, 'Official Receipt', 'DocNo', 0, 32, '%ESC.ALIGN_CENTER%vbCrLf%COMPANY.CompanyName%vbCrLfOFFICIAL RECEIPT %MASTER.DocNo%vbCrLf%MASTER.DebtorName%vbCrLf%ESC.ALIGN_LEFT%vbCrLf%DETAIL_BAND%vbCrLf%DETAIL.DocNo%;%DETAIL.PaymentMethod%;%DETAIL.PaymentAmt~.2f~%vbCrLf%END_DETAIL_BAND%vbCrLfTOTAL;%MASTER.PaymentAmt~.2f~%', 'AR', 'Y');
-- AR payment: the first sales user may delete payments, like his other documents
UPDATE Freely_Android_UserRegistration SET Android_Acc_DeleteAR = 'Y' WHERE UserID = 'SALES1';
