/*
 * Lets the user search debtors on a remote service by account number or company name and hand the
 * chosen account number back to the calling activity. onCreate reads the sales agent and builds
 * the JSON service, and onCreateOptionsMenu routes the action bar SearchView's events to this
 * class. Each change of the search text runs onQueryTextChange, which posts a SQL query, turns the
 * JSON rows into DebtorRecord objects and shows them in the list. Tapping a row stores it in
 * ADebtor and asks for confirmation; a positive answer returns "AccNo" with RESULT_OK, while
 * selecting an options item returns RESULT_CANCELED.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorListViewAdapter;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebtorInquiryDialog extends IngeniousBaseForm implements SearchView.OnQueryTextListener,
        SearchView.OnSuggestionListener, AdapterView.OnItemClickListener, DialogInterface.OnClickListener,
        MenuItem.OnMenuItemClickListener
{
    /**
     * Posts SQL and returns JSON rows; it is created in onCreate, so searches depend on onCreate
     * having reached that point.
     */
    FreelyJSON AService;
    private ListView listRecord;
    /**
     * Records from the latest search, replaced by a new list on each non-empty query.
     */
    private List<DebtorRecord> ADebtorRecords;
    /**
     * Sales agent from the application; when non-empty it limits every search to that agent's
     * debtors, and it must be non-null because both onCreate and onQueryTextChange call length()
     * on it.
     */
    private String sSalesAgent;
    /**
     * Set to the agent value in onCreate, then overwritten with the full query text on each
     * search.
     */
    private String sSQL;
    private SearchView searchView = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);
            setTheme(com.actionbarsherlock.R.style.Sherlock___Theme_Light);
            setContentView(R.layout.activity_frm_item_inquiry);
            // The layout is set before the base form's onCreate runs, so view lookups made after
            // this point find the layout's views.
            super.onCreate(savedInstanceState);
            sSQL = sSalesAgent = IngeniousApplication.getSalesAgent();
            String strQuery = "";
            // A non-empty agent adds a SalesAgent condition; "WHERE 1=1" lets extra conditions
            // always start with AND.
            if (sSalesAgent.length() > 0)
            {
                strQuery = String.format(
                        "Select  AccNo,CompanyName,Desc2,Address1 ,Address2,Address3,Address4,Phone1,Phone2 From Debtor WHERE 1=1 AND SalesAgent ='%s'",
                        sSalesAgent);
            } else
                strQuery = String.format(
                        "Select  AccNo,CompanyName,Desc2,Address1 ,Address2,Address3,Address4,Phone1,Phone2 From Debtor WHERE 1=1 ",
                        sSalesAgent);
            // Built from the base context and the default shared preferences.
            AService = new FreelyJSON(getBaseContext(), PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
        } catch (Exception ex)
        {
            // Setup errors are swallowed, so the activity still opens even if the service was not
            // created.
            ex.getMessage();
        }
    }

    /**
     * Record tapped last; set in onItemClick, then read and cleared in onClick.
     */
    Object ADebtor = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        try
        {
            getSupportMenuInflater().inflate(R.menu.debtorinquiryheader, menu);
            SearchManager AManager = (SearchManager) getSystemService(SEARCH_SERVICE);
            searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            List<SearchableInfo> AList = AManager.getSearchablesInGlobalSearch();
            // Searchable configuration for this activity's own component, given to the SearchView
            // below.
            SearchableInfo inf = AManager.getSearchableInfo(getComponentName());
            for (int i = 0; i <= AList.size() - 1; i++)
            {
                AList.get(i).getSuggestAuthority();
            }
            searchView.setSearchableInfo(inf);
            // Text changes go to onQueryTextChange, so the search runs as the user types rather
            // than on submit.
            searchView.setOnQueryTextListener(this);
            searchView.setOnSuggestionListener(this);
            // Walks the SearchView's child layouts by index; a different structure throws a cast
            // or index error, which the empty catch absorbs.
            LinearLayout layout = (LinearLayout) searchView.getChildAt(0);
            LinearLayout layout2 = (LinearLayout) layout.getChildAt(2);
            LinearLayout layout3 = (LinearLayout) layout2.getChildAt(1);
        } catch (Exception ex)
        {
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    // This will get called when user ans yes or no to your dialog box
    public void onClick(DialogInterface dialog, int which)
    {
        // Only the positive button acts; the negative case does nothing, and ADebtor stays set
        // until the next tap replaces it.
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
            {
                if (ADebtor == null)
                    break;
                try
                {
                    String sAccNo = ((DebtorRecord) ADebtor).getAccNo().toString();
                    // The launching intent is reused as the result, so it carries its own extras
                    // plus AccNo.
                    Intent vResults = getIntent();
                    vResults.putExtra("AccNo", sAccNo);
                    setResult(RESULT_OK, vResults);
                    finish();
                } catch (Exception ex)
                {
                } finally
                {
                    // Runs whether or not the result was sent, so a later YES needs a fresh tap.
                    ADebtor = null;
                    break;
                }
            }
            case DialogInterface.BUTTON_NEGATIVE:
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
    {
        if (view == null)
            return;
        else if (position < 0)
            return;
        // The adapter holds the DebtorRecord objects of the last search, which is why the cast
        // below holds.
        ADebtor = listRecord.getAdapter().getItem(position);
        if (ADebtor == null)
            return;
        String sAccNo = ((DebtorRecord) ADebtor).getAccNo();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons use this activity as listener, so the answer returns through
        // onClick(DialogInterface, int).
        builder.setMessage(String.format(getString(R.string.AppConfirmDebtorSelect), sAccNo))
                .setTitle(getString(R.string.DialogShortTitle)).setPositiveButton("YES", this)
                .setNegativeButton("NO", this).show();
    }

    @Override
    public void InitComponent()
    {
        super.InitComponent();
        // Taps on list rows are routed to onItemClick.
        listRecord = (ListView) findViewById(R.id.ItemInquiryList);
        listRecord.setClickable(true);
        listRecord.setOnItemClickListener(this);
    }

    @Override
    public boolean onQueryTextChange(String query)
    {
        try
        {
            // Null or empty text leaves the current list unchanged.
            if (query != null)
            {
                if (query.length() > 0)
                {
                    ADebtorRecords = new ArrayList<DebtorRecord>();
                    AService.PromptConnectionDialog();
                    if (sSalesAgent.length() > 0)
                    {
                        // TOP 25 caps the server result at 25 rows per keystroke.
                        sSQL = String.format(
                                "Select TOP 25 AccNo,CompanyName,Desc2,Address1 ,Address2,Address3,Address4,Phone1,Phone2 From Debtor WHERE 1=1 AND SalesAgent ='%s'",
                                sSalesAgent);
                    } else
                    {
                        sSQL = String.format(
                                "Select TOP 25 AccNo,CompanyName,Desc2,Address1 ,Address2,Address3,Address4,Phone1,Phone2 From Debtor WHERE 1=1 ",
                                sSalesAgent);
                    }
                    // Quotes in the search text are doubled so they stay inside the literal
                    String sFilter = query.replace("'", "''");
                    // For the text "ab" this appends "AND  { AccNo like{'%ab%'} OR CompanyName
                    // like{'%ab%'}} Order by AccNo", matching either column that contains the text
                    // anywhere, sorted by account.
                    sSQL += "AND  { AccNo like{'%" + sFilter + "%'} OR CompanyName like{'%" + sFilter
                            + "%'}} Order by AccNo";
                    FreelySQLQuery qry = new FreelySQLQuery(sSQL);
                    JSONArray APSQLAsJSON = AService.PostSQLAsJSON(qry);
                    // A null response returns early without touching the list, so the previous
                    // results stay visible.
                    if (APSQLAsJSON == null)
                        return false;
                    // An empty result also keeps the previous adapter.
                    if (APSQLAsJSON.length() > 0)
                    {
                        int iCount = APSQLAsJSON.length();
                        String sMappedSQL = String.format("Select  * From Debtor Order By AccNo");
                        // Reads the local Debtor table so its schema can give rows shaped like
                        // local debtors.
                        SQLLiteDataAdapter ALocalDAdapter = new SQLLiteDataAdapter(
                                new DBConn(DebtorInquiryDialog.this, true), sMappedSQL, "Debtor");
                        ALocalDAdapter.FillSchema();
                        DataTable ALocalDebtors = ALocalDAdapter.getDataTable();
                        for (int i = 0; i <= iCount - 1; i++)
                        {
                            JSONObject json = (JSONObject) APSQLAsJSON.get(i);
                            // Each DebtorRecord wraps a fresh row of the local table, and the
                            // setters below fill it from the JSON object.
                            DataRow ADReturn = ALocalDebtors.NewRow();
                            DebtorRecord ADReturns = new DebtorRecord(ADReturn);
                            // getString throws when a key is absent, which sends control to the
                            // catch and empties the list.
                            String sAccNo = json.getString("AccNo").toString();
                            String sCompanyName = json.getString("CompanyName").toString();
                            String sDesc2 = json.getString("Desc2").toString();
                            String sAddress1 = json.getString("Address1").toString();
                            String sAddress2 = json.getString("Address2").toString();
                            String sAddress3 = json.getString("Address3").toString();
                            String sAddress4 = json.getString("Address4").toString();
                            ADReturns.setAccNo(sAccNo);
                            ADReturns.setCompanyName(sCompanyName);
                            ADReturns.setAddress1(sAddress1);
                            ADReturns.setAddress2(sAddress2);
                            ADReturns.setAddress3(sAddress3);
                            ADReturns.setAddress4(sAddress4);
                            ADebtorRecords.add(ADReturns);
                        }
                        DebtorListViewAdapter adapter = new DebtorListViewAdapter(DebtorInquiryDialog.this,
                                ADebtorRecords);
                        // A new adapter replaces the old one on each non-empty result.
                        listRecord.setAdapter(adapter);
                    }
                }
            }
        } catch (Exception ex)
        {
            System.out.print(ex.getMessage());
            // On any failure the list is cleared and the message shown; String.valueOf keeps a
            // null message from breaking the toast.
            listRecord.setAdapter(new DebtorListViewAdapter(DebtorInquiryDialog.this, new ArrayList<DebtorRecord>()));
            Toast.makeText(DebtorInquiryDialog.this, String.valueOf(ex.getMessage()), Toast.LENGTH_SHORT).show();
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Submitting adds nothing, since results already follow each text change.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position)
    {
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position)
    {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
    {
        try
        {
            // Every options item, including home-as-up, cancels and closes the dialog.
            setResult(RESULT_CANCELED);
            finish();
        } catch (Exception ex)
        {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        return false;
    }
}
