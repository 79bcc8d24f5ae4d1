/*
 * Debtor inquiry screen. The search button opens DebtorInquiryDialog for a result, and the account
 * code it returns drives a lookup. That lookup reads the local Debtor table schema and posts a
 * query to the server that joins the debtor with its total outstanding amount over non-cancelled
 * invoices and debit notes. Each returned row becomes a DebtorRecord in ADebtorRecords, which is
 * shown through DebtorOutstandingListView. Tapping a row opens frmTabDebtor for that account.
 */
package com.cytato.freely.i_invoice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.Debtor.DebtorOutstandingListView;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmDebtorInquiry extends IngeniousBaseForm implements View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

    ImageButton btnSeach;
    ListView gvRecord;
    TextView txtDebtorCode;
    FreelyJSON AService;
    /**
     * Rebuilt on every search result and handed to the list adapter.
     */
    private List<DebtorRecord> ADebtorRecords;
    /**
     * The item from the last tapped row.
     */
    Object ADebtor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try
        {
            setContentView(R.layout.activity_frm_debtor_inquiry);
            super.onCreate(savedInstanceState);

            btnSeach =  (ImageButton)findViewById(R.id.btnSeachDebtor);
            gvRecord = (ListView)findViewById(R.id.gvRecord);
            txtDebtorCode = (TextView)findViewById(R.id.txtItemCode);

            btnSeach.setOnClickListener(this);

            AService = new FreelyJSON(getBaseContext(), PreferenceManager.getDefaultSharedPreferences(getBaseContext()));


            gvRecord.setClickable(true);
            gvRecord.setOnItemClickListener(this);

            this.getActionBar().setDisplayHomeAsUpEnabled(true);
            this.getActionBar().setHomeButtonEnabled(true);
        }
        catch (Exception ex)
        {

        }
    }

    public void onClick(View v) {

        try
        {
            Intent AIntend = new Intent(this, DebtorInquiryDialog.class);
            // The enum ordinal is the request code that onActivityResult compares against to
            // recognise this dialog's reply.
            startActivityForResult(AIntend, Enumeration.IngeniousDialogResult.DebtorInquiryDialog.ordinal());
        }
        catch (Exception ex)
        {
            System.out.print(ex.getMessage());
        }
    }

    public void onItemClick(AdapterView<?> a, View v, int position, long id) {

        if(v == null)
            return;

        if(position < 0)
            return;

        ADebtor = gvRecord.getAdapter().getItem(position);

        if(ADebtor == null)
            return;

        // The cast holds because the only adapter set here is built from DebtorRecord objects.
        String DebtorCode = ((DebtorRecord)ADebtor).getAccNo();

        IngeniousIntentForm ian = new IngeniousIntentForm(this, frmTabDebtor.class);
        ian.setDocMode(Enumeration.DocumentMode.None);
        // The debtor code travels to frmTabDebtor in the doc-type slot of the intent wrapper.
        ian.setDocType(DebtorCode);
        ian.ShowDialog(Enumeration.IngeniousDialogResult.StockTakeForm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        try
        {
            if(requestCode == Enumeration.IngeniousDialogResult.DebtorInquiryDialog.ordinal())
            {
                DataTable ads = null;
                DataRow dr = null;
                // The list is replaced before the null check, but the ListView keeps its current
                // adapter until the adapter is swapped after the query.
                ADebtorRecords = new ArrayList<DebtorRecord>();

                if (data == null)
                    return;

                String DebtorCode = data.getStringExtra("AccNo");

                // An empty code skips the lookup. With the quote doubling, a code A'1 becomes the
                // literal 'A''1'.
                if( DebtorCode.length() > 0 )
                {
                    // Quotes are doubled so the code stays a single SQL literal
                    String sql = String.format("Select  AccNo,CompanyName,Desc2,Address1 " +
                            ",Address2,Address3,Address4,Phone1,Phone2,Outstanding From Debtor " +
                            "left join AResult2 On AResult2.DebtorCode = Debtor.AccNo  WHERE 1=1 And AccNo='%s'", DebtorCode.replace("'", "''"));

                    // Same columns as sql but without the join or Outstanding. It is run locally
                    // only to give the DataTable a schema, from which NewRow builds rows.
                    String sqlParams = String.format("Select  AccNo,CompanyName,Desc2,Address1 " +
                            ",Address2,Address3,Address4,Phone1,Phone2 From Debtor WHERE 1=1 And AccNo='%s'", DebtorCode.replace("'", "''"));

                    DBConn adb = new DBConn(this, true);

                    SQLLiteDataAdapter sl = new SQLLiteDataAdapter(adb, sqlParams, "Debtor");
                    sl.FillSchema();
                    ads = sl.getDataTable();

                    // AResult combines non-cancelled ARInvoice rows tagged IN with ARDN rows
                    // tagged DN, and AResult2 sums Outstanding per DebtorCode. The local sql text
                    // is appended as the final select, and its left join still returns a debtor
                    // that has no open documents.
                    JSONArray jArray = AService.PostSQLAsJSON(new FreelySQLQuery("With AResult as {SELECT A.DocKey, A.DocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'IN', A.DisplayTerm, " +
                            "A.NetTotal AS Amount, A.Outstanding, " +
                            "B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, " +
                            "Debtor.SalesAgent AS DebtorSalesAgent, Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, " +
                            "Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, Debtor.OverDueLimit, A.LastModified, " +
                            "A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID FROM ARInvoice A INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo " +
                            "LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode  WHERE  A.Cancelled = 'F'  UNION ALL   SELECT A.DocKey, " +
                            "A.DocNo, A.DebtorCode, A.Description, A.DocDate, A.DueDate, A.SalesAgent, A.CurrencyCode, DocType = 'DN', A.DisplayTerm, " +
                            "A.NetTotal AS Amount, A.Outstanding, " +
                            "B.CurrencySymbol, A.DebtorCode AS GroupDebtorCode, Debtor.CompanyName, Debtor.DebtorType, Debtor.AreaCode, Debtor.SalesAgent AS DebtorSalesAgent, " +
                            "Debtor.CurrencyCode AS DebtorCurrencyCode, Debtor.Phone1, Debtor.RegisterNo, Debtor.NatureOfBusiness, Debtor.WebURL, Debtor.EmailAddress, Debtor.CreditLimit, " +
                            "Debtor.OverDueLimit, A.LastModified, " +
                            "A.LastModifiedUserID, A.CreatedTimeStamp, A.CreatedUserID FROM ARDN A  INNER JOIN Debtor ON A.DebtorCode = Debtor.AccNo " +
                            "LEFT OUTER JOIN Currency B ON A.CurrencyCode = B.CurrencyCode    WHERE  " +
                            "A.Cancelled = 'F'    },AResult2 as{  Select DebtorCode,SUM{Outstanding} as Outstanding " +
                            "From AResult Group By DebtorCode    } " + sql));


                    // A null response leaves the list view unchanged.
                    if (jArray == null)
                        return;


                    if (jArray.length() > 0)
                    {
                        int size = jArray.length();
                        int rowCount = 0;

                        // Visits indexes 0 through size - 1; for example, three rows give i = 0,
                        // 1, 2.
                        for (int i = rowCount; i <= size - 1; i++)
                        {
                            JSONObject obj = (JSONObject) jArray.get(i);

                            // Each server row gets a fresh row from the local Debtor schema,
                            // wrapped in a DebtorRecord.
                            dr = ads.NewRow();

                            DebtorRecord ADR = new DebtorRecord(dr);

                            // getString throws when a key is missing, which ends the whole load in
                            // the outer catch.
                            String CompanyName = obj.getString("CompanyName").toString();
                            obj.getString("Desc2").toString();
                            String Address1 = obj.getString("Address1").toString();
                            String Address2 = obj.getString("Address2").toString();
                            String Address3 = obj.getString("Address3").toString();
                            String Address4 = obj.getString("Address4").toString();
                            String Amount = obj.getString("Outstanding").toString();

                            // The account number comes from the searched code, not from the server
                            // row.
                            ADR.setAccNo(DebtorCode);
                            ADR.setCompanyName(CompanyName);
                            ADR.setAddress1(Address1);
                            ADR.setAddress2(Address2);
                            ADR.setAddress3(Address3);
                            ADR.setAddress4(Address4);
                            try {
                                // An empty amount becomes "0.00", which parses to 0.0. A value
                                // that still fails to parse leaves the outstanding amount unset,
                                // and the row is still added.
                                if (Amount.length() == 0)
                                    Amount = "0.00";
                                ADR.setOutstandingAmt(Double.parseDouble(Amount));
                            }
                            catch (Exception e){

                            }
                            ADebtorRecords.add(ADR);
                        }
                    }

                    // The adapter is replaced even when no rows came back, which shows an empty
                    // list.
                    DebtorOutstandingListView dlc = new DebtorOutstandingListView (this, ADebtorRecords);
                    gvRecord.setAdapter(dlc);

                }
            }
        }
        catch (Exception e)
        {
            // Any failure during the lookup is shown as the exception text in a long toast.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
