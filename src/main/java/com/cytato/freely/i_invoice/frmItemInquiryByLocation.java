/*
 * Shows an item's stock balance per location, read from the local SQLite database in offline mode
 * or from a remote service through FreelyJSON, and can print the list on a Bluetooth receipt
 * printer. The item and location picker dialogs report back through onActivityResult, which only
 * stores the choices in sqlCommandIn and sSelectedLocation; the Inquiry button then runs
 * onSearchItem. When the activity is started with a DocNo extra it queries that one item at once
 * through SearchItem, and tapping a row offers to return that row's location to the caller. Every
 * query path, including the background ProcessJSONResult task, rebuilds ARecord and dtTable
 * together. The list adapter, the row-click handler and the print routine all read that pair.
 */
package com.cytato.freely.i_invoice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemBalQtyRecord;
import com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemInquiryBalQtyAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.ItemInquiryNewDialog;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.LocationInquiryDialog;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.BluetoothUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.ESCUtil;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.FreelyReportPOS1;
import com.cytato.freely.i_invoice.FreelyClass.Sunmi.PrintUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own button clicks, list row taps and the yes/no answer of the location confirmation
 * dialog, so one instance serves as the listener for all three.
 */
public class frmItemInquiryByLocation extends IngeniousBaseForm  implements View.OnClickListener
        , AdapterView.OnItemClickListener, DialogInterface.OnClickListener
{

    ImageButton btnSeach, btnInqury,btnSearchLocation,btnPrint;

    ListView gvRecord;
    /**
     * Rows shown in gvRecord. Each search replaces this list, and the adapter is built from the
     * same list, so an adapter position indexes straight into it in onItemClick.
     */
    List<ItemBalQtyRecord> ARecord = null;
    TextView txtItemCode,txtLocation,lblItemBalanceMode,txtItemBalanceMode;
    /**
     * Item code taken from the DocNo extra in InitComponent. It stays empty when the activity is
     * opened without that extra.
     */
    String ItemCode = "";
    /**
     * Set once a DocNo extra is present. It switches a row tap from opening the batch inquiry to
     * confirming and returning a location.
     */
    boolean FromItemSelector = false;
    /**
     * Read from the Android_FilterLocationByAgent device setting ("Y" means true) by SearchItem
     * and onActivityResult. onSearchItem only reads it, so it stays false until one of those two
     * has run.
     */
    boolean bAndroid_FilterLocationByAgent = false;
    /**
     * Comma-separated list of quoted location names for the sales agent, for example 'L1','L2',
     * spliced into an IN clause.
     */
    String sItemLocation ="";
    /**
     * Quoted, comma-separated item codes from the item picker, for example "A;B" becomes 'A','B'.
     * An empty value makes onSearchItem filter on '' instead.
     */
    String sqlCommandIn="";
    String sSelectedItemCode="",sSelectedLocation="";

    /**
     * Marks which confirmation the shared dialog callback is answering. Only "Location" is acted
     * on, and onItemClick sets it to that value.
     */
    String sButton ="";
    /**
     * Location waiting for the user's YES in the confirmation dialog. It is cleared once the
     * dialog is answered.
     */
    String sLocation ="";
    /**
     * Table form of the rows in ARecord, filled at the same time. It is passed as the detail table
     * when the list is printed.
     */
    DataTable dtTable;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before the base class's onCreate runs.
        setContentView(R.layout.activity_frm_item_inquiry_by_location);
        super.onCreate(savedInstanceState);

        ARecord = new ArrayList<>();
    }

    @Override
    public void InitComponent()
    {

        btnSeach  = (ImageButton) findViewById(R.id.btnSeachItem);
        btnInqury  = (ImageButton) findViewById(R.id.btnInqury);
        btnSearchLocation  = (ImageButton) findViewById(R.id.btnSearchLocation);
        btnPrint  = (ImageButton) findViewById(R.id.btnPrint);

        gvRecord = (ListView) findViewById(R.id.gvRecord);

        txtItemCode = (TextView) findViewById(R.id.txtItemCode);
        txtLocation = (TextView) findViewById(R.id.txtLocation);

        txtItemBalanceMode = (TextView) findViewById(R.id.txtItemBalanceMode);
        lblItemBalanceMode = (TextView) findViewById(R.id.lblItemBalanceMode);

        btnSeach.setOnClickListener(this);
        btnSearchLocation.setOnClickListener(this);
        btnPrint.setOnClickListener(this);

        btnInqury.setOnClickListener(this);

        gvRecord.setOnItemClickListener(this);

        // Offline mode shows the date stored in the local registry under the heading "Last Stock
        // Balance Date"; online mode labels the figures as live and leaves the value blank.
        if (IngeniousApplication.isOfflineMode()) {
            lblItemBalanceMode.setText("Last Stock Balance Date");
            txtItemBalanceMode.setText(GetLastStockDate());
        }
        else
        {
            lblItemBalanceMode.setText("Live Stock Balance");
            txtItemBalanceMode.setText("");
        }

        // A DocNo extra means another screen opened this one to pick a location for a known item.
        // The item picker button is hidden and the item's balances are loaded at once.
        if (getIntent().getStringExtra("DocNo")!=null) {
            ItemCode = getIntent().getStringExtra("DocNo").toString();

            btnSeach.setVisibility(View.GONE);
            SearchItem(ItemCode);
            setTitle("Inquiry Item By Location");
            FromItemSelector = true;
        }
    }

    /**
     * Returns RegValue from the Registry row whose RegID is "99", or "" when that row is missing
     * or any database error occurs.
     */
    private String GetLastStockDate ()
    {
        try
        {
            DBConn conn = new DBConn(getApplicationContext(),true);

            // The result is used only for display. An empty cursor falls through to return "".
            Cursor cursor = conn.SQLLiteDB().rawQuery(String.format("Select * From Registry  Where RegID='%s'","99"),null);

            if (cursor.getCount()>0)
            {
                cursor.moveToFirst();
                String sValue = cursor.getString(cursor.getColumnIndex("RegValue"));
                cursor.close();
                return sValue;
            }

            cursor.close();
            return "";
        }
        catch (Exception e) {
            return "";
        }
    }


    /**
     * Picker and Inquiry clicks are handled in the first try block, each returning early. Only the
     * print button reaches the second block, so a failure there shows a toast instead of just
     * writing to the console.
     */
    @Override
    public void onClick(View v)
    {

        try
        {
            if (v.getId()==R.id.btnSeachItem)
            {
                startActivityForResult(new Intent(this,ItemInquiryNewDialog.class), Enumeration.IngeniousDialogResult.ItemInquiryDialog.ordinal());
                return;
            }

            if (v.getId()==R.id.btnSearchLocation)
            {
                startActivityForResult(new Intent(this,LocationInquiryDialog.class), Enumeration.IngeniousDialogResult.LocationInquiryDialog.ordinal());
                return;
            }

            if (v.getId()==R.id.btnInqury)
            {
                onSearchItem();
                return;
            }
        }
        catch (Exception ex)
        {
            System.out.print(ex.getMessage());
            return;
        }

        try
        {
            // The Bluetooth connection is attempted only for the print button, because of the
            // short-circuit &&. If connecting fails, nothing is printed and no message is shown.
            if (v.getId()==R.id.btnPrint && BluetoothUtil.connectBlueTooth(getBaseContext()))
            {
                // Receipt layout template for the POS printer
                String sSQLTemplate="";

                // The template is one string of lines, each ending in the literal marker vbCrLf.
                // %ESC.x% tokens are printer commands, %MASTER.x% and %DETAIL.x% name columns of
                // the two tables passed to SummitReport1, and ~...~ carries a format such as .2f.
                sSQLTemplate = sSQLTemplate + "" + "%ESC.RESET%vbCrLf";
                sSQLTemplate= sSQLTemplate+ "%ESC.LINE_SPACING_DEFAULT%vbCrLf";


                sSQLTemplate = sSQLTemplate + "%ESC.GBK2312%vbCrLf";

                // DocDate comes from the one-row master query built below. It is formatted here as
                // year/abbreviated month/day.
                sSQLTemplate= sSQLTemplate + "Document Date;%MASTER.DocDate~yyyy/MMM/dd~%%ESC.NEXT_LINE%vbCrLf";

                sSQLTemplate= sSQLTemplate + "--------------------------------%ESC.NEXT_LINE%vbCrLf";
                sSQLTemplate= sSQLTemplate + "Item Code%ESC.NEXT_LINE%vbCrLf";
                sSQLTemplate= sSQLTemplate + "UOM;Location;Total%ESC.NEXT_LINE%vbCrLf";
                sSQLTemplate= sSQLTemplate + "--------------------------------%ESC.NEXT_LINE%vbCrLf";


                // The lines between DETAIL_BAND and END_DETAIL_BAND name dtTable columns
                // (ItemCode, Description, UOM, Location, BalQty), so dtTable must already have
                // been built by a search.
                sSQLTemplate= sSQLTemplate + "%DETAIL_BAND%vbCrLf";
                sSQLTemplate= sSQLTemplate + "%DETAIL.ItemCode%-%DETAIL.Description%%ESC.NEXT_LINE%vbCrLf";
                sSQLTemplate= sSQLTemplate + "%DETAIL.UOM% %DETAIL.LOCATION% ;%DETAIL.BalQty~.2f~%%ESC.NEXT_LINE%vbCrLf";
                sSQLTemplate= sSQLTemplate + "%END_DETAIL_BAND%vbCrLf";

                // Amount is the total quantity computed below, not a money value.
                sSQLTemplate= sSQLTemplate + "Total Qty; %MASTER.Amount~.2f~% %ESC.NEXT_LINE%vbCrLf";

                sSQLTemplate= sSQLTemplate + "--------------------------------%ESC.NEXT_LINE%vbCrLf";
                sSQLTemplate= sSQLTemplate + "%ESC.NEXT_LINE%vbCrLf";
                sSQLTemplate= sSQLTemplate + "%ESC.NEXT_LINE%vbCrLf";
                sSQLTemplate= sSQLTemplate + "%ESC.NEXT_LINE%vbCrLf";


                DBConn conn = new DBConn(this,true);
                Date date = new Date();
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
                String currentDate = sdf1.format(date);
                SQLLiteDataAdapter adapterItem;

                // With no rows on screen the method returns before building the report, so nothing
                // is printed even though the printer was already connected.
                if (ARecord.size()>0)
                {
                    double dQty=0;
                    // Adds up BalQty across every listed row. For rows of 5 and 2.5 the total is
                    // 7.5, which becomes 7.50 in the query below.
                    for (int iLoop = 0; iLoop<=ARecord.size()-1; iLoop++)
                    {
                        dQty = dQty + ARecord.get(iLoop).getBalQty();
                    }

                    // A table-less SELECT turns the date and total into a one-row table whose
                    // columns are the MASTER fields of the template.
                    String sSQL  = "Select '%s' as DocDate,%.2f as Amount";
                    // Locale.US keeps the decimal separator a dot. A comma from another locale
                    // would be read by SQL as a column separator.
                    adapterItem = new SQLLiteDataAdapter(conn,String.format(Locale.US,sSQL,currentDate,dQty),"PlugIns_CS");
                }
                else
                {
                    return;
                }

                adapterItem.Fill();

                if (adapterItem.getDataTable()!=null)
                {
                    // The report is laid out for 32 bytes per printed line.
                    FreelyReportPOS1.setLineByteSize(32);
                    FreelyReportPOS1.SummitReport1(getBaseContext(), adapterItem.getDataTable(), dtTable, null,null,"BalQtyReport", sSQLTemplate);
                    // The paper cut command is sent only after the report has been submitted.
                    PrintUtils.selectCommand(ESCUtil.CUT_PAPER());
                }
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(this, "Receipt was not printed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the balances of one item code. It is called from InitComponent when a DocNo extra is
     * present. It shows the code, or a count for a ';'-separated list (for example "A;B;C" shows
     * 3), then queries offline or online. Every exception is swallowed, so a failure leaves the
     * list unchanged.
     */
    private void SearchItem(String sItemCode)
    {
        try {

            if (sItemCode.contains(";"))
            {
                int iTotalItem=0;

                iTotalItem =  sItemCode.split(";").length;
                txtItemCode.setText(String.format("Item :[%s] Record(s) Selected",iTotalItem));

            }
            else
            {
                txtItemCode.setText(String.format("Item :[%s]", sItemCode));
            }

            DBConn conn = new DBConn(this, true);
            SQLLiteDataAdapter adapterLocation;

            // The setting is cached in the field so that a later onSearchItem applies the same
            // location filter.
            bAndroid_FilterLocationByAgent = IngeniousApplication.GetAndroidDeviceSetting("Android_FilterLocationByAgent").toString().equals("Y")?true:false;

            // The command uses @Param1 for the item code and braces in place of parentheses. Each
            // path below turns it into the form it needs.
            String sSQLCommand = "SELECT Item.ItemCode,Item.Description , ItemBalQty.UOM, Location, ItemBalQty.BalQty," +
                    "ItemUOM.Price,ItemUOM.Price2,ItemUOM.Cost FROM  ItemBalQty  left join Item On item.ItemCode = ItemBalQty.ItemCode " +
                    " left join ItemUOM on ItemUOm.ItemCode = ItemBalQty.ItemCode and ItemBalQty.UOM = ItemUOM.UOM" +
                    " Where ItemBalQty.ItemCode=@Param1";

            if (bAndroid_FilterLocationByAgent)
            {
                if (IngeniousApplication.getSalesAgent().length() > 0)
                {
                    // The agent's allowed locations come from the local Freely_SalesAgent_Location
                    // table even in online mode.
                    String sSQL = String.format("Select * From Freely_SalesAgent_Location Where SalesAgent='%s'", IngeniousApplication.getSalesAgent());
                    adapterLocation = new SQLLiteDataAdapter(conn, sSQL, "Freely_SalesAgent_Location");
                    adapterLocation.Fill();

                    DataTable dt = adapterLocation.getDataTable();
                    // Each location is wrapped in quotes and followed by a comma. For L1 and L2
                    // this gives 'L1','L2', and the trailing comma is removed next.
                    for (int iLoop = 0; iLoop <= dt.Rows().size() - 1; iLoop++) {
                        sItemLocation = sItemLocation + String.format("'%s',", dt.Rows().get(iLoop).Items("Location"));
                    }

                    //Remove Last ,
                    if (sItemLocation.length() > 0) {
                        sItemLocation = sItemLocation.substring(0, sItemLocation.length() - 1);
                        // When the agent has no locations, no location clause is added and every
                        // location of the item is returned.
                        sSQLCommand = sSQLCommand + String.format(" AND Location In {%s}", sItemLocation);
                    }
                }
            }

            if (IngeniousApplication.isOfflineMode())
            {
                String sSQL;
                // For SQLite, @Param1 becomes a ? bound to sItemCode, and the braces become
                // parentheses so the IN list is valid SQL.
                sSQL = sSQLCommand.replace("@Param1","?").replace("{","(").replace("}",")");

                // The whole sItemCode string is bound as one value to the single placeholder.
                Cursor data = conn.SQLLiteDB().rawQuery(sSQL, new String[]{sItemCode});

                if (data.getCount()>0)
                {
                    data.moveToFirst();

                    // The table gets a new schema for every search. The last four columns carry
                    // display settings copied into each row, not data from the query.
                    dtTable = new DataTable("ItemBalQty");
                    dtTable.AddColumn(new DataColumn("Location",String.class));
                    dtTable.AddColumn(new DataColumn("Description",String.class));
                    dtTable.AddColumn(new DataColumn("ItemCode",String.class));
                    dtTable.AddColumn(new DataColumn("UOM",String.class));
                    dtTable.AddColumn(new DataColumn("BalQty",double.class));
                    dtTable.AddColumn(new DataColumn("Price",double.class));
                    dtTable.AddColumn(new DataColumn("Price2",double.class));
                    dtTable.AddColumn(new DataColumn("Cost",double.class));

                    dtTable.AddColumn(new DataColumn("IsStockAvil",String.class));
                    dtTable.AddColumn(new DataColumn("QtyLargeThan",String.class));
                    dtTable.AddColumn(new DataColumn("ShowMoreWord",String.class));
                    dtTable.AddColumn(new DataColumn("ShowLessWord",String.class));

                    // The display settings are read once, outside the row loop, and copied into
                    // each row.
                    boolean bIsStockAvilWord = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y") ?true:false;
                    String sQtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
                    String sShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
                    String sShowLessWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();

                    // The list is replaced rather than cleared, so an adapter already attached
                    // keeps its old list until the new adapter is set below.
                    ARecord= new ArrayList<>();

                    for (int iLoop=0; iLoop<=data.getCount()-1; iLoop++)
                    {
                        try {
                            // A row that fails to convert is skipped by the empty catch. The
                            // finally block still advances the cursor, so the loop stays in step
                            // with getCount().
                            DataRow dtRow = dtTable.NewRow();

                            dtRow.getColumns().get(dtTable.getColumnIndex("ItemCode")).setValue(data.getString(data.getColumnIndex("ItemCode")));
                            dtRow.getColumns().get(dtTable.getColumnIndex("Description")).setValue(data.getString(data.getColumnIndex("Description")));
                            dtRow.getColumns().get(dtTable.getColumnIndex("BalQty")).setValue(data.getDouble(data.getColumnIndex("BalQty")));
                            dtRow.getColumns().get(dtTable.getColumnIndex("UOM")).setValue(data.getString(data.getColumnIndex("UOM")));
                            dtRow.getColumns().get(dtTable.getColumnIndex("Location")).setValue(data.getString(data.getColumnIndex("Location")));
                            dtRow.getColumns().get(dtTable.getColumnIndex("Price")).setValue(data.getDouble(data.getColumnIndex("Price")));
                            dtRow.getColumns().get(dtTable.getColumnIndex("Price2")).setValue(data.getDouble(data.getColumnIndex("Price2")));
                            dtRow.getColumns().get(dtTable.getColumnIndex("Cost")).setValue(data.getDouble(data.getColumnIndex("Cost")));

                            dtRow.getColumns().get(dtTable.getColumnIndex("IsStockAvil")).setValue(bIsStockAvilWord?"Y":"N");

                            dtRow.getColumns().get(dtTable.getColumnIndex("QtyLargeThan")).setValue(sQtyLargeThan);
                            dtRow.getColumns().get(dtTable.getColumnIndex("ShowMoreWord")).setValue(sShowMoreWord);
                            dtRow.getColumns().get(dtTable.getColumnIndex("ShowLessWord")).setValue(sShowLessWord);


                            dtTable.Rows().add(dtRow);

                            // The record wraps the same row object that was added to dtTable,
                            // which keeps the printed detail and the on-screen list aligned.
                            ARecord.add(new ItemBalQtyRecord(dtRow));
                        }
                        catch (Exception ex)
                        {

                        }
                        finally
                        {
                            data.moveToNext();
                        }
                    }

                    ItemInquiryBalQtyAdapter adapter = new ItemInquiryBalQtyAdapter(this, ARecord);
                    gvRecord.setAdapter(adapter);
                    ((BaseAdapter)gvRecord.getAdapter()).notifyDataSetChanged();

                } else {
                    // With no matching rows an empty adapter is set, clearing results from an
                    // earlier search. ARecord and dtTable keep their previous contents.
                    gvRecord.setAdapter(new ItemInquiryBalQtyAdapter(this, new ArrayList<ItemBalQtyRecord>()));
                }
                data.close();
            }
            else
            {
                // Online mode does nothing when the service does not respond, so the screen keeps
                // its previous results.
                FreelyJSON freelyJSON = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
                boolean bServiceAlive = freelyJSON.isServiceAlive();

                if (bServiceAlive) {
                    // The command is sent with its braces and @Param1 intact, and the item code
                    // goes alongside it in the FreelySQLQuery.
                    JSONArray jsonArray = freelyJSON.PostSQLAsJSON(new FreelySQLQuery(sSQLCommand, sItemCode.toString()));

                    try {
                        // The result is processed and shown on a background task. This method
                        // returns before the list is refreshed, and the status returned by
                        // getStatus is not used.
                        ProcessJSONResult processJSONResult = new ProcessJSONResult(this);
                        processJSONResult.execute(jsonArray).getStatus();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Runs the query for the Inquiry button, using the items and location chosen through
     * onActivityResult. It has no try/catch of its own, so its exceptions reach the one in
     * onClick.
     */
    private void onSearchItem()
    {

        DBConn conn = new DBConn(this, true);
        SQLLiteDataAdapter adapterLocation;

        String sFinalCommand ="";
        // Main query: balances from ItemBalQty joined to item details and unit prices, with "1=1"
        // so every filter can be appended with AND.
        String sSQLInqury1 = "SELECT Item.ItemCode,Item.Description , ItemBalQty.UOM, Location, ItemBalQty.BalQty," +
                "ItemUOM.Price,ItemUOM.Price2,ItemUOM.Cost FROM  ItemBalQty  left join Item On item.ItemCode = ItemBalQty.ItemCode " +
                " left join ItemUOM on ItemUOm.ItemCode = ItemBalQty.ItemCode and ItemBalQty.UOM = ItemUOM.UOM" +
                " Where 1=1 ";

        // Alternative query driven by Item and ItemBatchBalQty. Online mode uses it only when the
        // main query returns nothing.
        String sSQLInqury2 = "SELECT Item.ItemCode,Item.Description , ItemUOM.UOM, ItemBatchBalQty.Location, ItemBatchBalQty.BalQty," +
                "ItemUOM.Price,ItemUOM.Price2,ItemUOM.Cost FROM  Item  left join ItemBatchBalQty On item.ItemCode = ItemBatchBalQty.ItemCode " +
                " left join ItemUOM on ItemUOm.ItemCode = ItemBatchBalQty.ItemCode and ItemBatchBalQty.UOM = ItemUOM.UOM" +
                " Where 1=1 ";

        // Any parentheses in the item list are turned into braces, matching the brace notation the
        // offline path converts back into parentheses.
        if (sqlCommandIn.length()>0) {
            sqlCommandIn= sqlCommandIn.replace("(","{");
            sqlCommandIn= sqlCommandIn.replace(")","}");
            sFinalCommand = sSQLInqury1 + String.format("AND ItemBalQty.ItemCode In {%s}",sqlCommandIn);
            sSQLInqury2 = sSQLInqury2 + String.format("AND ItemBatchBalQty.ItemCode In {%s}",sqlCommandIn);
        }
        else {
            // With no item picked, both queries filter on '', which matches only rows whose item
            // code is the empty string.
            sFinalCommand = sSQLInqury1 + String.format("AND ItemBalQty.ItemCode In {%s}","''");
            sSQLInqury2 = sSQLInqury2 + String.format("AND ItemBatchBalQty.ItemCode In {%s}","''");
        }

        // An explicit location choice replaces the sales-agent filter. The agent's location list
        // is used only when nothing has been picked.
        if (sSelectedLocation.length()==0)
        {
            if (bAndroid_FilterLocationByAgent && IngeniousApplication.getSalesAgent().length()>0)
            {
                String sSQL = String.format("Select * From Freely_SalesAgent_Location Where SalesAgent='%s'",IngeniousApplication.getSalesAgent());
                adapterLocation = new SQLLiteDataAdapter(conn,sSQL,"Freely_SalesAgent_Location");
                adapterLocation.Fill();

                DataTable dt = adapterLocation.getDataTable();
                // The list is reset here before it is rebuilt, so repeated inquiries do not pile
                // up locations.
                sItemLocation = "";
                for (int iLoop=0; iLoop<=dt.Rows().size()-1; iLoop++)
                {
                    sItemLocation = sItemLocation + String.format("'%s',",dt.Rows().get(iLoop).Items("Location"));
                }

                //Remove Last ,
                if (sItemLocation.length()>0) {
                    sItemLocation = sItemLocation.substring(0, sItemLocation.length() - 1);
                    sFinalCommand = sFinalCommand + String.format(" AND Location In {%s}", sItemLocation);
                    sSQLInqury2 = sSQLInqury2 + String.format(" AND Location In {%s}", sItemLocation);
                }
            }
        }
        else
        {
            // The chosen location string is placed in the IN list as one quoted value.
            sFinalCommand = sFinalCommand + String.format(" AND Location In {'%s'}", sSelectedLocation);
            sSQLInqury2 = sSQLInqury2 + String.format(" AND Location In {'%s'}", sSelectedLocation);
        }

        if (IngeniousApplication.isOfflineMode()) {

            String sSQL2;
            // Only the main query runs offline, with no bound arguments; the item and location
            // lists are already inline in the SQL.
            sSQL2 = sFinalCommand.replace("@Param1", "?").replace("{", "(").replace("}", ")");

            Cursor data = conn.SQLLiteDB().rawQuery(sSQL2, null);

            if (data.getCount() > 0) {
                data.moveToFirst();


                dtTable = new DataTable("ItemBalQty");
                dtTable.AddColumn(new DataColumn("Location", String.class));
                dtTable.AddColumn(new DataColumn("Description", String.class));
                dtTable.AddColumn(new DataColumn("ItemCode", String.class));
                dtTable.AddColumn(new DataColumn("UOM", String.class));
                dtTable.AddColumn(new DataColumn("BalQty", double.class));
                dtTable.AddColumn(new DataColumn("Price", double.class));
                dtTable.AddColumn(new DataColumn("Price2", double.class));
                dtTable.AddColumn(new DataColumn("Cost", double.class));

                dtTable.AddColumn(new DataColumn("IsStockAvil", String.class));
                dtTable.AddColumn(new DataColumn("QtyLargeThan", String.class));
                dtTable.AddColumn(new DataColumn("ShowMoreWord", String.class));
                dtTable.AddColumn(new DataColumn("ShowLessWord", String.class));

                boolean bIsStockAvilWord = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y") ? true : false;
                String sQtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
                String sShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
                String sShowLessWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();
                // Names the cursor column shown in the Price slot. An empty setting falls back to
                // "Price".
                String sStockInquiryShow = IngeniousApplication.GetAndroidDeviceSetting("Android_StockInquiryShow").toString();

                if (sStockInquiryShow.length()==0)
                    sStockInquiryShow="Price";

                ARecord = new ArrayList<>();

                for (int iLoop = 0; iLoop <= data.getCount() - 1; iLoop++) {
                    try {
                        DataRow dtRow = dtTable.NewRow();

                        dtRow.getColumns().get(dtTable.getColumnIndex("ItemCode")).setValue(data.getString(data.getColumnIndex("ItemCode")));
                        dtRow.getColumns().get(dtTable.getColumnIndex("Description")).setValue(data.getString(data.getColumnIndex("Description")));
                        dtRow.getColumns().get(dtTable.getColumnIndex("BalQty")).setValue(data.getDouble(data.getColumnIndex("BalQty")));
                        dtRow.getColumns().get(dtTable.getColumnIndex("UOM")).setValue(data.getString(data.getColumnIndex("UOM")));
                        dtRow.getColumns().get(dtTable.getColumnIndex("Location")).setValue(data.getString(data.getColumnIndex("Location")));
                        // The Price slot takes whichever column the setting names. For example,
                        // "Cost" puts the cost in Price. A name missing from the result makes this
                        // read fail, and the row is skipped by the catch.
                        dtRow.getColumns().get(dtTable.getColumnIndex("Price")).setValue(data.getDouble(data.getColumnIndex(sStockInquiryShow)));
                        dtRow.getColumns().get(dtTable.getColumnIndex("Price2")).setValue(data.getDouble(data.getColumnIndex("Price2")));
                        dtRow.getColumns().get(dtTable.getColumnIndex("Cost")).setValue(data.getDouble(data.getColumnIndex("Cost")));

                        dtRow.getColumns().get(dtTable.getColumnIndex("IsStockAvil")).setValue(bIsStockAvilWord ? "Y" : "N");

                        dtRow.getColumns().get(dtTable.getColumnIndex("QtyLargeThan")).setValue(sQtyLargeThan);
                        dtRow.getColumns().get(dtTable.getColumnIndex("ShowMoreWord")).setValue(sShowMoreWord);
                        dtRow.getColumns().get(dtTable.getColumnIndex("ShowLessWord")).setValue(sShowLessWord);


                        dtTable.Rows().add(dtRow);

                        ARecord.add(new ItemBalQtyRecord(dtRow));
                    } catch (Exception ex) {

                    } finally {
                        data.moveToNext();
                    }
                }

                ItemInquiryBalQtyAdapter adapter = new ItemInquiryBalQtyAdapter(this, ARecord);
                // Tells the adapter which field the Price slot holds, using the same setting as
                // the read above.
                adapter.PriceOrCostField = sStockInquiryShow;
                gvRecord.setAdapter(adapter);
                ((BaseAdapter) gvRecord.getAdapter()).notifyDataSetChanged();

            } else {
                // Clears the list when nothing matches. ARecord and dtTable keep their previous
                // contents.
                gvRecord.setAdapter(new ItemInquiryBalQtyAdapter(this, new ArrayList<ItemBalQtyRecord>()));
            }
        } else
        {
            FreelyJSON freelyJSON = new FreelyJSON(this, PreferenceManager.getDefaultSharedPreferences(this));
            boolean bServiceAlive = freelyJSON.isServiceAlive();

            if (bServiceAlive) {

                // The online command keeps its braces and is sent without a separate parameter.
                JSONArray jsonArray = freelyJSON.PostSQLAsJSON(new FreelySQLQuery(sFinalCommand));

                // Fall back to the batch balance query when the plain balance query returns nothing
                if (jsonArray==null || jsonArray.length()==0)
                {
                    // Whichever result is used, it is handed to ProcessJSONResult, which also
                    // handles a null array by showing an empty list.
                    jsonArray = freelyJSON.PostSQLAsJSON(new FreelySQLQuery(sSQLInqury2));

                    try {
                        ProcessJSONResult processJSONResult = new ProcessJSONResult(this);
                        processJSONResult.execute(jsonArray).getStatus();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    try {
                        ProcessJSONResult processJSONResult = new ProcessJSONResult(this);
                        processJSONResult.execute(jsonArray).getStatus();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Receives the choices from the item and location pickers. The request code picks the branch.
     * Neither branch runs a query; the user still has to press Inquiry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try
        {
            if (requestCode == Enumeration.IngeniousDialogResult.ItemInquiryDialog.ordinal())
            {
                // A cancelled picker can return null data. The exception that follows is swallowed
                // below, leaving the earlier choices in place.
                String sItemCode = data.getStringExtra("ItemCode");
                if (sItemCode.length()>0)
                {
                    // Picker results are ';'-separated. The label shows a count for several
                    // values, for example "A;B" shows 2.
                    sSelectedItemCode = sItemCode;

                    if (sItemCode.contains(";"))
                    {
                        int iTotalItem=0;

                        iTotalItem =  sItemCode.split(";").length;
                        txtItemCode.setText(String.format("Item :[%s] Record(s) Selected",iTotalItem));

                    }
                    else
                    {
                        txtItemCode.setText(String.format("Item :[%s]",sItemCode));
                    }

                    new DBConn(this, true);

                    bAndroid_FilterLocationByAgent = IngeniousApplication.GetAndroidDeviceSetting("Android_FilterLocationByAgent").toString().equals("Y")?true:false;

                    // Turns the picked codes into an SQL list: "A;B" becomes 'A','B', after the
                    // trailing comma is removed below.
                    sqlCommandIn = "";
                    String[] sItemArray = sItemCode.split(";");
                    for (int iLoop=0;iLoop<=sItemArray.length-1; iLoop++)
                    {
                        sqlCommandIn = sqlCommandIn + "'" + sItemArray[iLoop] + "',";
                    }

                    //Remove Last ,
                    if (sqlCommandIn.length()>0) {
                        sqlCommandIn = sqlCommandIn.substring(0, sqlCommandIn.length() - 1);
                    }

                }
            }
            else if (requestCode == Enumeration.IngeniousDialogResult.LocationInquiryDialog.ordinal())
            {
                // This local variable hides the field of the same name, so the pending location
                // used by the confirmation dialog is not touched.
                String sLocation = data.getStringExtra("Location");
                if (sLocation.length()>0)
                {
                    // An empty result keeps the previous location choice, and an empty choice
                    // never reaches the query as a filter.
                    sSelectedLocation = sLocation;

                    if (sLocation.contains(";"))
                    {
                        int iTotalItem=0;

                        iTotalItem =  sLocation.split(";").length;
                        txtLocation.setText(String.format("Location :[%s] Record(s) Selected",iTotalItem));
                    }
                    else
                    {
                        txtLocation.setText(String.format("Location :[%s]",sLocation));
                    }
                }



            }

        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Turns the JSON rows from the service into ARecord and dtTable off the UI thread, then
     * installs a new adapter on the UI thread. A modal progress dialog stays up in between.
     */
    private class ProcessJSONResult extends AsyncTask<JSONArray, Void, Void> {

        /**
         * The progress dialog's maximum is set from iDBVer, 1 here.
         */
        int iDBVer=1;
        int iPosition=1;
        Context context;
        private ProgressDialog dialog;

        /**
         * The dialog cannot be cancelled by the back button or by a touch outside it, so the user
         * waits until onPostExecute dismisses it.
         */
        public ProcessJSONResult(Context context) {

            this.context = context;
            dialog = new ProgressDialog(this.context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("Downloading Data.");
        }

        @Override
        protected void onPreExecute() {
            dialog.setMax(iDBVer);
            dialog.setMessage(String.format("Downloading Data From Server...",iPosition,iDBVer));
            dialog.show();
        }

        /**
         * ARecord is reset before the null check, so a null array still leaves an empty list for
         * onPostExecute to show.
         */
        @Override
        protected Void doInBackground(JSONArray... arrays) {

            try {
                JSONArray jsonArray = arrays[0];
                ARecord = new ArrayList<>();

                if (jsonArray!=null) {

                    // This schema has no Price2 or Cost columns, unlike the offline tables, so a
                    // table printed after an online search holds fewer fields.
                    dtTable = new DataTable("ItemBalQty");
                    dtTable.AddColumn(new DataColumn("Location",String.class));
                    dtTable.AddColumn(new DataColumn("Description",String.class));
                    dtTable.AddColumn(new DataColumn("ItemCode",String.class));
                    dtTable.AddColumn(new DataColumn("UOM",String.class));
                    dtTable.AddColumn(new DataColumn("BalQty",double.class));
                    dtTable.AddColumn(new DataColumn("Price",double.class));

                    dtTable.AddColumn(new DataColumn("IsStockAvil",String.class));
                    dtTable.AddColumn(new DataColumn("QtyLargeThan",String.class));
                    dtTable.AddColumn(new DataColumn("ShowMoreWord",String.class));
                    dtTable.AddColumn(new DataColumn("ShowLessWord",String.class));

                    boolean bIsStockAvilWord = IngeniousApplication.GetAndroidDeviceSetting("Android_IsStockAvilWord").toString().equals("Y") ?true:false;
                    String sQtyLargeThan = IngeniousApplication.GetAndroidDeviceSetting("Android_QtyLargeThan").toString();
                    String sShowMoreWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowMoreWord").toString();
                    String sShowLessWord = IngeniousApplication.GetAndroidDeviceSetting("Android_ShowLessWord").toString();

                    // An attached debugger forces Price2. The empty-setting default of Price
                    // applies only when no debugger is attached.
                    String sStockInquiryShow = IngeniousApplication.GetAndroidDeviceSetting("Android_StockInquiryShow").toString();
                    if (Debug.isDebuggerConnected())
                        sStockInquiryShow="Price2";

                    if (sStockInquiryShow.length()==0)
                        sStockInquiryShow="Price";

                    for (int iLoop = 0; iLoop <= jsonArray.length() - 1; iLoop++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(iLoop);

                        DataRow dtRow = dtTable.NewRow();

                        try {
                            dtRow.getColumns().get(dtTable.getColumnIndex("ItemCode")).setValue(jsonObject.getString("ItemCode"));
                            dtRow.getColumns().get(dtTable.getColumnIndex("Description")).setValue(jsonObject.getString("Description"));
                            dtRow.getColumns().get(dtTable.getColumnIndex("BalQty")).setValue(jsonObject.getDouble("BalQty"));
                            dtRow.getColumns().get(dtTable.getColumnIndex("UOM")).setValue(jsonObject.getString("UOM"));
                            dtRow.getColumns().get(dtTable.getColumnIndex("Location")).setValue(jsonObject.getString("Location"));
                            // Price is filled as a string from the JSON field named by the
                            // setting, where the offline paths store a double.
                            dtRow.getColumns().get(dtTable.getColumnIndex("Price")).setValue(jsonObject.getString(sStockInquiryShow));
                        } catch (Exception ex) {
                            // A row that lacks any of these keys is skipped before it is added to
                            // dtTable or ARecord. The display columns after this block are filled
                            // only for rows that pass.
                            continue;
                        }

                        dtRow.getColumns().get(dtTable.getColumnIndex("IsStockAvil")).setValue(bIsStockAvilWord?"Y":"N");

                        dtRow.getColumns().get(dtTable.getColumnIndex("QtyLargeThan")).setValue(sQtyLargeThan);
                        dtRow.getColumns().get(dtTable.getColumnIndex("ShowMoreWord")).setValue(sShowMoreWord);
                        dtRow.getColumns().get(dtTable.getColumnIndex("ShowLessWord")).setValue(sShowLessWord);


                        dtTable.Rows().add(dtRow);

                        ARecord.add(new ItemBalQtyRecord(dtRow));
                    }



                }
            }
            catch (Exception ex)
            {

            }

            // Any failure part-way through, for example a non-object element, ends the loop and
            // keeps the rows built so far.
            return null;
        }

        protected void onProgressUpdate(Integer... values)
        {

        }

        /**
         * Runs on the UI thread once doInBackground has finished, so the adapter is built from the
         * completed ARecord.
         */
        @Override
        protected void onPostExecute(Void aVoid) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // The setting is worked out again in the same way as in doInBackground. A debugger
            // still forces Price2, even though the default is applied first here.
            String sStockInquiryShow = IngeniousApplication.GetAndroidDeviceSetting("Android_StockInquiryShow").toString();
            if (sStockInquiryShow.length() == 0)
                sStockInquiryShow = "Price";

            if (Debug.isDebuggerConnected())
                sStockInquiryShow="Price2";


            // Both branches install an adapter, so an empty result also clears the rows of an
            // earlier search.
            if (ARecord.size()>0)
            {

                ItemInquiryBalQtyAdapter adapter = new ItemInquiryBalQtyAdapter(context, ARecord);
                adapter.PriceOrCostField = sStockInquiryShow;
                gvRecord.setAdapter(adapter);
                ((BaseAdapter)gvRecord.getAdapter()).notifyDataSetChanged();

            }
            else {
                ItemInquiryBalQtyAdapter adapter = new ItemInquiryBalQtyAdapter(context, ARecord);
                adapter.PriceOrCostField = sStockInquiryShow;
                gvRecord.setAdapter(adapter);
                ((BaseAdapter)gvRecord.getAdapter()).notifyDataSetChanged();
            }

            gvRecord.setHorizontalScrollBarEnabled(true);


        }
    }

    /**
     * Answers the confirmation raised by onItemClick. Only the "Location" case does anything.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // YES returns the tapped location to the activity that started this one and closes it. NO
        // leaves the screen open.
        if (sButton.toString().equals("Location"))
        {
            if (which == DialogInterface.BUTTON_POSITIVE)
            {
                Intent intent = new Intent();
                intent.putExtra("Location", sLocation);
                setResult(RESULT_OK, intent);
                finish();
            }

            // The pending location is cleared whatever the answer was.
            sLocation = "";
        }

    }

    /**
     * A row tap confirms and returns the location when the screen was opened as a selector.
     * Otherwise it opens the batch inquiry for that item and location.
     */
    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        try {

            sButton ="";
            // sButton is reset first, so an early return leaves the dialog callback with nothing
            // to act on.
            if (position < 0)
                return;

            ItemBalQtyRecord record = ARecord.get(position);

            if (FromItemSelector) {
                sButton ="Location";
                sLocation = record.getLocation().toString();
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(String.format("Do You Want To Select This Location : %s", record.getLocation().toString()))
                        .setTitle(getString(R.string.DialogShortTitle))
                        .setPositiveButton("YES", this)
                        .setNegativeButton("NO", this)
                        .show();
            } else {
                // The batch screen receives the description as the document type, the item code as
                // the document number and the location as an extra, with CashSalesEntry as the
                // request code.
                IngeniousIntentForm form = new IngeniousIntentForm(this, frmItemInquiryByBatchNo.class);
                form.setDocMode(Enumeration.DocumentMode.Edit);
                form.setDocType(record.getDescription());
                form.setDocumentNo(record.getItemCode());
                form.putExtra("Location", record.getLocation().toString());
                form.ShowDialog(Enumeration.IngeniousDialogResult.CashSalesEntry);
            }
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
        }
    }

}
