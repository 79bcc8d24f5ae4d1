/*
 * Defines the program's fixed value sets as nested enums in one holder class: dialog and screen
 * identifiers, dialog results, message-box button roles, user-defined field types, document
 * formats, row change states, source database kinds and document modes. There is no state or logic
 * here. Each constant's ordinal() follows declaration order, so inserting a constant anywhere but
 * the end shifts the ordinals of the constants after it.
 */
package com.cytato.freely.i_invoice.FreelyClass.Enum;

/**
 * The class has no fields or methods, and each enum is a static nested type referenced as
 * Enumeration.Name.
 */
public class Enumeration {

    public enum IngeniousDialogResult {
        OpenFileDialog,
        FieldSetup,
        UpdateInvoiceDocument,
        SalesOrderDocument,
        ARPaymentDocument,
        SalesDebtorEntry,
        SalesDocNoEntry,
        ConsignmentInvoiceDocument,
        SalesOrderDetailDocument,
        SalesOrderFooterDocument,
        ConsignmentDetailDocument,
        UOMConvertion,
        SQLDialog,
        WebDialog,
        ItemInquiryTabForm,
        StockTakeSummaryForm,
        StockInForm,
        StockOutForm,
        StockAdjumentForm,
        StockTakeForm,
        ItemInquiryDialog,
        DebtorInquiryDialog,
        LocationInquiryDialog,
        FilterInqiryDialog,
        FilterGridDialog,
        Login,
        DebtorInquiry,
        CashSalesEntry,
        CashSalesDailyReport,
        ItemDetailEntry,
        CashSalesDetailItemEntry,
        PaymentEntry,
        RegistrationEntry,
        URLEntry,
        DebtorSortEntry,
        InvoiceEntry,
        DeliveryOrderEntry,
        InvoiceDetailItemEntry,
        SignatureEntry,
        MultiSelectSyncEntry,
        DocumentSortEntry,
        RangeSetEntry,
        StockTakeEntry,
        DebtorPDFEntry
    }

    /**
     * None is a fourth value alongside Yes, No and Cancel.
     */
    public enum DialogResult {
        Yes,
        No,
        Cancel,
        None
    }

    /**
     * None is kept apart from the action constants above it.
     */
    public enum IngeniousMessageBoxButtons{
        Report,
        Sync,
        BackSyncDebtor,
        Restore,
        Save,
        Append,
        Delete,
        DeleteMaster,
        DeleteDetail,
        None
    }

    public enum UDFType {
        Text,
        Decimal,
        Integer,
        Date,
        Boolean,
        Memo,
        ImageLink,
        RichText,
        System
    }

        public enum DocumentFormat
        {
            SalesOrder,
            CashSales,
            ARPayment,
            ConsignmentInvoice,
            StockIn,
            StockOut,
            StockAdjustment,
            Invoice,
            DeliveryOder,
            StockTake
        }

    public enum DataRowState {
        Added ,
        Deleted,
        Detached,
        Modified,
        Unchanged
    }

    /**
     * Exactly two database kinds are declared.
     */
    public enum IngeniousSourceDB {
        SQLServer,
        SQLLite
    }

    /**
     * None is a mode distinct from Append, Edit and View.
     */
    public enum DocumentMode
    {
        Append,
        Edit,
        View,
        None
    }

}
