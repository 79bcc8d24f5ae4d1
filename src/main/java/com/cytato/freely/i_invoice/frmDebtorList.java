/*
 * Shows active debtor accounts from the local SQLite Debtor table and returns the chosen account
 * number to the screen that launched it. onCreate builds the first list, limited by the user's
 * sales agent list, debtor area and debtor type, and attaches the adapter, scroll listener and
 * search watcher. The sort menu opens a dialog, and onActivityResult reloads up to 50 rows ordered
 * by the field it returns. Typing in the search box adds matching rows that are not already listed
 * and then filters the adapter. A row tap, or the dialog's positive button when ADebtor is set,
 * puts "AccNo" on the launching intent and finishes with RESULT_OK.
 */
package com.cytato.freely.i_invoice;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorListViewAdapter;
import com.cytato.freely.i_invoice.DAL.Debtor.DebtorRecord;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.frmDebtorFilteringAndSort;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class frmDebtorList extends IngeniousBaseForm implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener, TextWatcher, DialogInterface.OnClickListener  {
    /**
     * Adapter over ADebtorRecords; onCreate and onActivityResult replace it, and afterTextChanged
     * appends to the list it holds.
     */
    DebtorListViewAdapter AItemInquiry;
    EditText txtDebtorSearch =null;
    String sSalesAgent ="" ;
    String sSalesAgentFilterList= "";
    boolean bAndroid_IsFilterSalesAgent =  true;
    private TextView txtDebtorType;
    /**
     * Column used in ORDER BY after a sort; it is set from the dialog result and also reused by
     * the search queries.
     */
    String sSortField ="AccNo";
    String sQuery ="";
	/**
	 * Assigned only in InitComponent, so InitComponent must have run before onCreate reaches
	 * setAdapter on it.
	 */
	private ListView listRecord;
	private int currentFirstVisibleItem;
	private int currentVisibleItemCount;
	private int currentScrollState;
	private int totalItem;
    private List<DebtorRecord> ADebtorRecords;
    boolean bLoading =false;
    /**
     * Last tapped row, shared by onItemClick and onClick; onClick resets it to null after each
     * positive-button press.
     */
    Object ADebtor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            // FLAG_SECURE makes Android treat the window as secure, so its contents are blocked
            // from screenshots and non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.activity_frm_debtor_list);
            super.onCreate(savedInstanceState);




            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
            }

            //Search Filter Object
            txtDebtorSearch = (EditText)findViewById(R.id.txtDebtorSearch);
            txtDebtorType = (TextView)findViewById(R.id.Main_DebtorType);
            ADebtorRecords = new ArrayList<DebtorRecord>();
            sSalesAgent =  IngeniousApplication.getSalesAgent();
            sSalesAgentFilterList=IngeniousApplication.getUserSalesAgent();
            // The sales agent filter is on only when this device setting reads exactly "Y"; if the
            // setting comes back null, toString throws and the outer catch ends setup.
            bAndroid_IsFilterSalesAgent = IngeniousApplication.GetAndroidDeviceSetting("Android_IsFilterSalesAgent").toString().equals("Y");
            IngeniousApplication.GetDebtorTypeAndAres();


            String sqlquery ="";
            // The agent filter needs both a non-empty agent list and the device flag; otherwise
            // "WHERE 1=1" lets the area and type clauses each start with AND.
            if(sSalesAgentFilterList.length()>0 && bAndroid_IsFilterSalesAgent)
            {
                // The agent list is inserted as-is into IN(...), so it must already be a
                // comma-separated list of quoted SQL values.
                sqlquery = String.format("Select  * From Debtor WHERE SalesAgent IN(%s) "   ,sSalesAgentFilterList);

                // With both area and type set, a debtor qualifies by either one, e.g. area 'A1'
                // and type 'T1' add " AND (AreaCode IN('A1') OR DebtorType IN ('T1'))"; with only
                // one set, just that clause is added.
                if  (IngeniousApplication.getUserDebtorArea().length()>0 &&  IngeniousApplication.getUserDebtorType().length()>0) {
                    sqlquery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))",IngeniousApplication.getUserDebtorArea(),IngeniousApplication.getUserDebtorType());
                }
                else if  (IngeniousApplication.getUserDebtorType().length()>0) {
                    sqlquery += String.format(" AND DebtorType IN(%s)",IngeniousApplication.getUserDebtorType());
                }
                else if  (IngeniousApplication.getUserDebtorArea().length()>0) {
                    sqlquery += String.format(" AND AreaCode IN(%s)",IngeniousApplication.getUserDebtorArea());
                }
                // ifnull counts rows with a NULL IsActive as active, so only rows whose IsActive
                // is some other value are left out.
                sqlquery +=  " AND ifnull(IsActive,'T') ='T' Order By AccNo";

            }else
            {
                sqlquery = String.format("Select  * From Debtor WHERE 1=1");
                if  (IngeniousApplication.getUserDebtorArea().length()>0 &&  IngeniousApplication.getUserDebtorType().length()>0) {
                    sqlquery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))",IngeniousApplication.getUserDebtorArea(),IngeniousApplication.getUserDebtorType());
                }  else if  (IngeniousApplication.getUserDebtorType().length()>0) {
                    sqlquery += String.format(" AND DebtorType IN(%s)",IngeniousApplication.getUserDebtorType());
                } else if  (IngeniousApplication.getUserDebtorArea().length()>0) {
                    sqlquery += String.format(" AND AreaCode IN(%s)",IngeniousApplication.getUserDebtorArea());
                }
                sqlquery +=  " AND ifnull(IsActive,'T') ='T' Order By AccNo";

            }


           // The header shows the user's debtor type list, or "ALL" when no type restriction
           // applies.
           if( IngeniousApplication.getUserDebtorType().length() > 0)
              txtDebtorType.setText(IngeniousApplication.getUserDebtorType());
            else
               txtDebtorType.setText("ALL");

            DBConn conn = new DBConn(this, true);
            SQLiteDatabase db = conn.SQLLiteDB();
            Cursor lLoadRecord = db.rawQuery(sqlquery, null);
            if (lLoadRecord != null) {
                // The loop is driven by the row count, and moveToNext sits in finally, so a row
                // whose DebtorRecord constructor throws is skipped and the cursor still advances.
                if (lLoadRecord.getCount() > 0) {
                    lLoadRecord.moveToFirst();
                    for (int intI = 0, intC = lLoadRecord.getCount() - 1; intI <= intC; intI++) {
                        try {
                            ADebtorRecords.add(new DebtorRecord(lLoadRecord));
                        } catch (Exception ex) {

                        } finally {
                            lLoadRecord.moveToNext();
                        }
                    }

                }
                lLoadRecord.close();
                // The adapter, scroll listener and search watcher are attached only when the
                // cursor is non-null; an empty result still gets an adapter with an empty list.
                AItemInquiry = new DebtorListViewAdapter(this, ADebtorRecords);
                listRecord.setAdapter(AItemInquiry);
                listRecord.setOnScrollListener(this);
            txtDebtorSearch.addTextChangedListener(this);
            }
        } catch (final Exception ex) {

            // Any exception during setup lands here with a long toast, and the remaining setup
            // steps are skipped, so the list may be left without an adapter.
            Toast.makeText(this, getString(R.string.AppSyncSucess), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getSupportMenuInflater();
            inflater.inflate(R.menu.menu_filtering, menu);
        } catch (Exception ex) {

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                // The dialog is opened with the DebtorSortEntry request code, and onActivityResult
                // matches on that code's ordinal.
                case R.id.SortBy: {
                    // Open the sort dialog
                    IngeniousIntentForm blIn = new IngeniousIntentForm(frmDebtorList.this, frmDebtorFilteringAndSort.class);
                    blIn.setDocMode(Enumeration.DocumentMode.Append);
                    blIn.setDocType(DocType());
                    blIn.ShowDialog(Enumeration.IngeniousDialogResult.DebtorSortEntry);
                    break;
                }

                // Every other item, including the home-up button enabled in onCreate, closes the
                // screen with RESULT_CANCELED and no AccNo.
                default:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        } catch (Exception ex) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            //Handle Sort
            if (requestCode == Enumeration.IngeniousDialogResult.DebtorSortEntry.ordinal() && resultCode == RESULT_OK) {
                // The field name goes straight into ORDER BY, so it must be a column of Debtor.
                sSortField = data.getStringExtra("SortField").toString();

                String sqlquery ="";
                // Unlike onCreate, this branch filters on the single sSalesAgent with equality,
                // not on the agent list.
                if(sSalesAgent.length() > 0 && bAndroid_IsFilterSalesAgent)
                {
                    sqlquery = String.format("Select  * From Debtor WHERE SalesAgent ='%s' AND ifnull(IsActive,'T') ='T' ",sSalesAgent);
                    if  (IngeniousApplication.getUserDebtorArea().length()>0 &&  IngeniousApplication.getUserDebtorType().length()>0) {
                        sqlquery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))",IngeniousApplication.getUserDebtorArea(),IngeniousApplication.getUserDebtorType());
                    }

                    else if  (IngeniousApplication.getUserDebtorType().length()>0) {
                        sqlquery += String.format(" AND DebtorType IN(%s)",IngeniousApplication.getUserDebtorType());
                    }
                    else if  (IngeniousApplication.getUserDebtorArea().length()>0) {
                        sqlquery += String.format(" AND AreaCode IN(%s)",IngeniousApplication.getUserDebtorArea());
                    }
                    // The reload is capped at 50 rows in the chosen order.
                    sqlquery += String.format(" order By %s LIMIT 50",sSortField);
                }
                else
                {
                    sqlquery = String.format("Select  * From Debtor WHERE 1=1 AND ifnull(IsActive,'T') ='T'");
                    if  (IngeniousApplication.getUserDebtorArea().length()>0 &&  IngeniousApplication.getUserDebtorType().length()>0) {
                        sqlquery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))",IngeniousApplication.getUserDebtorArea(),IngeniousApplication.getUserDebtorType());
                    }
                    else if  (IngeniousApplication.getUserDebtorType().length()>0) {
                        sqlquery += String.format(" AND DebtorType IN(%s)",IngeniousApplication.getUserDebtorType());
                    }
                    else if  (IngeniousApplication.getUserDebtorArea().length()>0) {
                        sqlquery += String.format(" AND AreaCode IN(%s)",IngeniousApplication.getUserDebtorArea());
                    }
                    sqlquery += String.format(" order By %s LIMIT 50",sSortField);
                }

                // A new list and adapter replace the old ones, so rows added by earlier searches
                // are dropped, and the new adapter has no search text set on it.
                ADebtorRecords = new ArrayList<DebtorRecord>();
                SQLLiteDataAdapter lAdapter = null;
                lAdapter = new SQLLiteDataAdapter(new DBConn(this,true), sqlquery, "Debtor");
                lAdapter.Fill();

                // Each row of the filled data table becomes a DebtorRecord; here a failing row
                // aborts the whole reload through the outer catch.
                for (int intI = 0, intC = lAdapter.getDataTable().Rows().size() - 1; intI <= intC; intI++) {
                    ADebtorRecords.add(new DebtorRecord(lAdapter.getDataTable().Rows().get(intI)));
                }
                AItemInquiry = new DebtorListViewAdapter(this, ADebtorRecords);
                listRecord.setAdapter(AItemInquiry);
            }
        }catch ( Exception ex )
        {

        }
    }

    @Override
    public void InitComponent() {
        super.InitComponent();
        // The list is made clickable and sends taps to onItemClick in this activity.
        listRecord = (ListView) findViewById(R.id.listDebtor);
        listRecord.setClickable(true);
        listRecord.setOnItemClickListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The scroll state and the positions from onScroll are only stored; nothing in this class
        // reads them back.
        this.currentScrollState = scrollState;
        this.isScrollCompleted();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
        this.currentFirstVisibleItem = firstVisibleItem;
        this.currentVisibleItemCount = visibleItemCount;
        this.totalItem = totalItemCount;
        }catch ( Exception e)
        {

        }

    }

    private void isScrollCompleted() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap without a view or with a negative position is ignored.
            if (view == null) {
                return;
            } else if (position < 0) {
                return;
            }
         // The item comes from the adapter, so the position refers to the rows currently shown
         // after any filtering.
         ADebtor =listRecord.getAdapter().getItem(position);
        if(ADebtor == null)
            return;

        String sAccNo=((DebtorRecord) ADebtor).getAccNo();
        // The launching intent is reused as the result, carrying the account number under "AccNo".
        Intent pData = getIntent();
        pData.putExtra("AccNo",sAccNo );
        setResult(RESULT_OK, pData);
        finish();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {

            // The search text drives both the database query and the adapter's in-memory filter
            // below.
            String text = s.toString();
            String sqlquery ="";

            // The database search runs on the current text and is skipped while it is empty.
            if (text.length()> 0 ) {
                int intCurrentCount =AItemInquiry.getDebtorRecords().size();
                if(sSalesAgent.length() > 0 && bAndroid_IsFilterSalesAgent)
                {
                    // The agent value is quoted into the SQL, while the two LIKE placeholders are
                    // bound to queryArgs.
                    sqlquery = "Select * From Debtor Where ifnull(IsActive,'T') ='T' AND SalesAgent='"+sSalesAgent+"' AND ( CompanyName Like (?) or AccNo Like (?)) ";
                    if  (IngeniousApplication.getUserDebtorArea().length()>0 &&  IngeniousApplication.getUserDebtorType().length()>0) {
                        sqlquery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))",IngeniousApplication.getUserDebtorArea(),IngeniousApplication.getUserDebtorType());
                    }
                    else if  (IngeniousApplication.getUserDebtorType().length()>0) {
                        sqlquery += String.format(" AND DebtorType IN(%s)",IngeniousApplication.getUserDebtorType());
                    }
                    else if  (IngeniousApplication.getUserDebtorArea().length()>0) {
                        sqlquery += String.format(" AND AreaCode IN(%s)",IngeniousApplication.getUserDebtorArea());
                    }
                    // Search results use the current sort field and are capped at 50 rows.
                    sqlquery += String.format(" order By %s ",sSortField);
                    sqlquery += String.format("LIMIT %s ",50);
                }
                else
                {
                    sqlquery =   "Select * From Debtor Where ifnull(IsActive,'T') ='T' AND (CompanyName Like (?) or AccNo Like (?))  ";

                    if  (IngeniousApplication.getUserDebtorArea().length()>0 &&  IngeniousApplication.getUserDebtorType().length()>0) {
                        sqlquery += String.format(" AND (AreaCode IN(%s) OR DebtorType IN (%s))",IngeniousApplication.getUserDebtorArea(),IngeniousApplication.getUserDebtorType());
                    }
                    else if  (IngeniousApplication.getUserDebtorType().length()>0) {
                        sqlquery += String.format(" AND DebtorType IN(%s)",IngeniousApplication.getUserDebtorType());
                    }
                    else if  (IngeniousApplication.getUserDebtorArea().length()>0) {
                        sqlquery += String.format(" AND AreaCode IN(%s)",IngeniousApplication.getUserDebtorArea());
                    }
                    sqlquery += String.format(" order By %s ",sSortField);
                    sqlquery += String.format("LIMIT %s ",50);

                }
                // Search text is bound as a parameter for both LIKE clauses
                String[] queryArgs = new String[]{"%" + text + "%", "%" + text + "%"};




                DBConn conn = new DBConn(this,true);
                SQLiteDatabase db = conn.SQLLiteDB();
                Cursor lLoadRecord = db.rawQuery(sqlquery, queryArgs);
                if (lLoadRecord!= null ) {
                    if (lLoadRecord.getCount() > 0) {
                        boolean bExistAccNo =false;
                        lLoadRecord.moveToFirst();
                        for (int intI = 0, intC = lLoadRecord.getCount() - 1; intI <= intC; intI++) {
                            try {
                                bExistAccNo =false;
                                // Each result row is checked by AccNo against every record already
                                // in the adapter, so repeated searches do not add duplicates.
                                int intLC =AItemInquiry.getDebtorRecords().size() - 1;
                                DebtorRecord lDebtor =  new DebtorRecord(lLoadRecord);
                                for (int intJ = 0, intLJ = intLC; intJ <= intLJ; intJ++) {
                                    if(AItemInquiry.getDebtorRecords().get(intJ).getAccNo().equals(lDebtor.getAccNo()))
                                    {
                                        //DebtRecord exists
                                        bExistAccNo = true;
                                        break;
                                    }
                                }
                                // Only new accounts are appended, and the appended record is built
                                // again from the same cursor row. E.g. 50 listed rows and 3 hits
                                // with one already present give 52 rows.
                                if (!bExistAccNo)
                                    AItemInquiry.getDebtorRecords().add(new DebtorRecord(lLoadRecord));

                            } catch (Exception ex) {
                                //Skip unreadable record.
                            } finally {
                                lLoadRecord.moveToNext();
                            }
                        }//for Loop
                        // The adapter is refreshed only when the query returned rows.
                        AItemInquiry.notifyDataSetChanged();
                    }//count>0
                    lLoadRecord.close();
                }//Cursor <>null

            }//sQuery.length >0
            ((DebtorListViewAdapter) listRecord.getAdapter()).Query = text;
            ((DebtorListViewAdapter) listRecord.getAdapter()).getFilter().filter(s);
            sQuery = text;
        }catch(Exception e) { }

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button returns a result; any other button leaves the screen open and
        // ADebtor unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                // With no tapped row there is nothing to return; the finally block still clears
                // ADebtor.
                if(ADebtor ==null)
                    return;
               String sAccNo =((DebtorRecord )ADebtor).getAccNo().toString();

                Intent intent = getIntent();
                intent.putExtra("AccNo",sAccNo);
                // Like onItemClick, the result is the launching intent with "AccNo" and RESULT_OK,
                // and finish follows it.
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception ex) {

            }
            finally {
             ADebtor=null;
            }
        }

    }

}
