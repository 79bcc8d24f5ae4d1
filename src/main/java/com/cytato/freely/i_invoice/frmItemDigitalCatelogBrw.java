/*
 * Shows a two-level picture catalogue in a grid: item groups first, then the item models of a
 * chosen group, and opens an item selector for a chosen model. GetSQLServerData refreshes a level
 * by starting ProcessDownloadRecord, which pulls rows from the server as JSON, replaces the rows
 * of the local SQLite table and adds picture details. Its onPostExecute then calls RetrieveData,
 * which rebuilds the grid from that local table. The CurrentPage object holds the shared
 * navigation state (level name, selected group code and depth) that the click, back and download
 * code all read. A breadcrumb button is placed beside the home button when a group is opened and
 * removed on going back.
 */
package com.cytato.freely.i_invoice;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.Item.ItemGroupWithImage;
import com.cytato.freely.i_invoice.DAL.Item.ItemGroupWithImageAdapter;
import com.cytato.freely.i_invoice.DAL.Item.ItemModelWithImage;
import com.cytato.freely.i_invoice.DAL.Item.ItemModelWithImageAdapter;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity form that drives the catalogue; it listens for clicks on both the home button and the
 * grid cells.
 */
public class frmItemDigitalCatelogBrw extends IngeniousBaseForm implements View.OnClickListener ,
        AdapterView.OnItemClickListener
{
    public static TextView tvCart;
    TextView txtTotal;
    View itemChooser;
    GridView gvItemWithImage = null;
    Button btnHome = null;
    RelativeLayout linerButton = null;

    ProgressBar prgBar;
    TextView txtProgressText;

    SQLLiteDataAdapter adpMaster;
    FreelyJSON AService;

    /**
     * Shared navigation state: the level name ("ITEMGROUP" or "ITEMMODEL"), the group code picked
     * last and how many levels deep the user is.
     */
    CurrentPage CurrentPage = new CurrentPage();
    SQLLiteDataAdapter AAdapter = null;
    /**
     * Local table schema used by the next download; it is taken from adpMaster each time
     * GetSQLServerData runs.
     */
    DataTable ATable = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate so the views are in place before the base form's
        // setup runs.
        setContentView(R.layout.activity_frm_item_digital_catelog_brw);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void InitComponent()
    {
        try
        {
            linerButton = (RelativeLayout)findViewById(R.id.linerButton);
            prgBar = (ProgressBar)findViewById(R.id.CN_ProgressBar);
            txtTotal = (TextView)findViewById(R.id.CN_txtTotal);
            txtProgressText = (TextView)findViewById(R.id.CN_txtProgressText);
            btnHome =(Button)findViewById(R.id.btnHome);
            gvItemWithImage = (GridView) findViewById(R.id.gridview);
            gvItemWithImage.setClickable(true);
            gvItemWithImage.setOnItemClickListener(this);
            tvCart = null;

            btnHome.setOnClickListener(this);

            // Starts at the group level, so the first download fetches item groups.
            CurrentPage.setPage("ITEMGROUP");
            GetSQLServerData();
        }
        catch (Exception Ex)
        {
        }
    }

    @Override
    public void onClick(View v)
    {
        onBackPressed();
    }

    /**
     * Shows the progress views, prepares an adapter whose schema matches the local table of the
     * current level, then runs the download in the background. The progress views are hidden again
     * in onPostExecute.
     */
    private void GetSQLServerData()
    {
        prgBar.setVisibility(View.VISIBLE);
        txtProgressText.setVisibility(View.VISIBLE);
        // Any page other than "ITEMGROUP" is treated as the item model level.
        if(CurrentPage.getPage().equals("ITEMGROUP")) {
            adpMaster = new SQLLiteDataAdapter(new DBConn(this, true), "Select * From ItemGroup", "ItemGroup");
            // Only the schema is loaded here; the rows are filled later by RetrieveData, after the
            // download has replaced them.
            adpMaster.FillSchema();
            ATable = adpMaster.getDataTable();

            try {
                ProcessDownloadRecord AProcess = new ProcessDownloadRecord(this);
                // execute returns at once; the grid is refreshed later from onPostExecute on the
                // UI thread.
                AProcess.execute("ItemGroup").getStatus();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else
        {
            String SQLQuery=String.format("Select * From "+"Freely_ItemModel ");
            adpMaster = new SQLLiteDataAdapter(new DBConn(this, true), SQLQuery, "Freely_ItemModel");
            adpMaster.FillSchema();
            ATable = adpMaster.getDataTable();

            try {
                ProcessDownloadRecord AProcess = new ProcessDownloadRecord(this);
                AProcess.execute("Freely_ItemModel").getStatus();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Skips negative positions, so ARecord.get is never called with a negative index.
        if(position < 0) return;

        try
        {
            CurrentPage.setPage("ITEMMODEL");
            // ARecord backs the grid's current adapter, so a grid position indexes the same
            // record.
            Object objRecord = ARecord.get(position);
            // Exact class match: a group record opens its models, and anything else is handled as
            // an item model below.
            if(objRecord.getClass()== ItemGroupWithImage.class)
            {
                // The group code saved here is what the model download filters on, and it is sent
                // to the item selector.
                CurrentPage.setPageType(((ItemGroupWithImage) objRecord).getItemGroup());
                CurrentPage.incPageSec();

                ItemGroupWithImage selectedIGDesc = (ItemGroupWithImage) objRecord;
                // Only one breadcrumb exists at a time: any earlier button with the same id is
                // removed before the new one is added.
                Button button = (Button) findViewById(idOfControl);
                if (button != null)
                    linerButton.removeView(button);

                button = new Button(this);
                button.setId(idOfControl);
                button.setWidth(100);
                button.setText(selectedIGDesc.getDescription());
                button.setBackgroundResource(R.drawable.arrow_shape);
                button.setTextAppearance(this, R.style.FreelyHeaderStyle);
                button.setTextSize(16);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The breadcrumb sits to the right of the home button in the header layout.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, btnHome.getId());
                linerButton.addView(button,layoutParams);
            }
            else if((ItemModelWithImage)objRecord != null)
            {
                ItemModelWithImage item = (ItemModelWithImage)objRecord;

                String ItemGroup = CurrentPage.getPageType();

                // Opens the item selector in edit mode for the chosen model, passing the current
                // group and DocType; its result comes back through onActivityResult.
                IngeniousIntentForm IngeniousFormWithAlert = new IngeniousIntentForm
                        (this, frmItemSelector.class);
                IngeniousFormWithAlert.setDocMode(Enumeration.DocumentMode.Edit);
                IngeniousFormWithAlert.putExtra("IsDigitalMode", true);
                IngeniousFormWithAlert.putExtra("ItemGroup",ItemGroup);
                IngeniousFormWithAlert.putExtra("ItemModel",item.getItemModel().toString());
                IngeniousFormWithAlert.putExtra("DocType", DocType());
                IngeniousFormWithAlert.ShowDialog(Enumeration.IngeniousDialogResult.ItemDetailEntry);
            }
            // Runs after both branches, and because the page is now "ITEMMODEL" it downloads and
            // shows the models of the group in PageType.
            GetSQLServerData();
        }
        catch(Exception Ex)
        {
            System.out.print(Ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);

        try
        {
            // Only an OK result from the item detail request closes this browser; any other result
            // leaves the user on the catalogue.
            if (requestCode == Enumeration.IngeniousDialogResult.ItemDetailEntry.ordinal() &&  resultCode == RESULT_OK)
            {
                // Passes the OK result on to whatever opened this form.
                setResult(RESULT_OK);
                finish();
            }
        }
        catch(Exception Ex)
        {
            try { Ex.getMessage(); } catch(Exception Ex2){}
        }
    }

    /**
     * Rebuilds ARecord and the grid from every row of the local table ATableName. Group rows
     * become ItemGroupWithImage and any other table's rows become ItemModelWithImage. If the
     * cursor is null, the grid and list are left unchanged.
     */
    public void RetrieveData(String ATableName)
    {
        try
        {
            String SQLQuery=String.format("Select * From %s Where 1=1",ATableName);
            AAdapter = new SQLLiteDataAdapter(new DBConn(this, true), SQLQuery, ATableName);
            AAdapter.Fill();

            if(ATableName.equals("ItemGroup"))
            {
                if (AAdapter.SQLLiteCursor() != null) {

                    ARecord = new ArrayList<Object>();
                    // Row i of the table becomes element i of ARecord, which keeps grid positions
                    // in step with the records.
                    for (int i = 0; i <= AAdapter.getDataTable().Rows().size() - 1; i++) {
                        ARecord.add(new ItemGroupWithImage(AAdapter.getDataTable().Rows().get(i)));
                    }
                    gvItemWithImage.setAdapter(new ItemGroupWithImageAdapter(this, ARecord));
                }
            }
            else
            {
                if (AAdapter.SQLLiteCursor() != null) {
                    ARecord = new ArrayList<Object>();
                    for (int i = 0; i <= AAdapter.getDataTable().Rows().size() - 1; i++){
                        ARecord.add(new ItemModelWithImage(AAdapter.getDataTable().Rows().get(i)));
                    }
                    gvItemWithImage.setAdapter(new ItemModelWithImageAdapter(this, ARecord));
                }
            }

        }
        catch(Exception Ex)
        {
            System.out.print(Ex.getMessage());
        }
    }

    /**
     * View id of the single breadcrumb button, used both to find it and to remove it.
     */
    int idOfControl = 100;

    @Override
    public void onBackPressed()
    {
        // PageSeq above zero means a group is open. Going back reloads the group grid from the
        // local table without a new download and drops the breadcrumb. At depth zero, back closes
        // the form.
        if(CurrentPage.getPageSeq() >0 )
        {
            CurrentPage.descPageSec();
            if(CurrentPage.getPage().equals("ITEMMODEL"))
            {
                CurrentPage.getPage().equals("ITEMGROUP");
                RetrieveData("ItemGroup");
                Button button = (Button) findViewById(idOfControl);
                if (button != null)
                    linerButton.removeView(button);
            }
        }
        else {
            finish();
        }

    }

    /**
     * Records shown in the grid, replaced whole by RetrieveData and read by onItemClick.
     */
    List<Object> ARecord = null;

    /**
     * Background download of one table. It takes the table name as its only parameter and writes
     * the rows into the local table through the adapter captured at construction.
     */
    private class ProcessDownloadRecord extends AsyncTask<String, Integer, Void>
    {
        Context context;
        String ATableName="";
        /**
         * Field initialisers copy the outer adapter and table when the task is created, so a later
         * GetSQLServerData call does not change which table this task fills.
         */
        SQLLiteDataAdapter adpMaster = frmItemDigitalCatelogBrw.this.adpMaster;
        DataTable ATable = frmItemDigitalCatelogBrw.this.ATable;
        public ProcessDownloadRecord(Context context) {
            this.context = context;
        }

        @Override
        protected void onPostExecute(Void result) {
            prgBar.setVisibility(View.GONE);
            txtProgressText.setVisibility(View.GONE);
            // ATableName was set in doInBackground, so the grid is rebuilt from the same table
            // that was just downloaded.
            RetrieveData(ATableName);

        }
        @Override
        protected Void doInBackground(String... params) {
            try
            {
                ATableName = params[0];

                // The group query is the default, so any table name other than the two handled
                // below sends it.
                String SQLQuery=String.format("Select ItemGroup,Description,Desc2 From ItemGroup Where 1=1 AND UDF_IsCType='T'");
                if(ATableName.equals("ItemGroup"))
                    SQLQuery=String.format("Select ItemGroup,Description,Desc2 From ItemGroup Where 1=1 " +
                            " AND UDF_IsCType='T'");
                else if(ATableName.equals("Freely_ItemModel"))
                    SQLQuery=String.format("Select ItemModel,Description,Desc2 From "+"Freely_ItemModel"+" Where ItemModel in {"+
                    "Select UDF_ItemModel From Item Where ItemGroup ='%s'}",CurrentPage.getPageType());

                AService=new FreelyJSON(context,PreferenceManager.getDefaultSharedPreferences(context));
                JSONArray jArray=AService.PostSQLAsJSON(new FreelySQLQuery(SQLQuery));
                // Local rows are deleted only when the server answered. A null response keeps the
                // old rows, while an empty array clears the table and adds nothing.
                if(jArray!= null)
                    adpMaster.SQLLiteConn().SQLLiteDB().execSQL(String.format("DELETE FROM %s",ATableName));
                if(jArray!= null && jArray.length()>0)
                {
                    int ARecordSize =jArray.length();
                    // Highest column index, so the loops below run over every column including the
                    // last.
                    int ColumnSize = ATable.getColumns().size()-1;

                    for(int i=0;i<=ARecordSize-1;i++)
                    {
                        // The new row comes from the same table, so column j of the row lines up
                        // with column j of the table.
                        DataRow arow= ATable.NewRow();

                        JSONObject AMasterObject=(JSONObject)jArray.get(i);
                        for(int j=0;j<=ColumnSize;j++)
                        {
                            DataColumn acol=ATable.getColumns().get(j);
                            String acolname=acol.getColumnName();
                            // The _id column is never copied from the response (compared
                            // case-insensitively).
                            if(!acol.getColumnName().toUpperCase().equals("_id".toUpperCase()))
                            {
                                if(ATable.getColumnIndex(acolname)<=-1) continue;
                                if (!AMasterObject.has(acolname)) continue;
                                else
                                {
                                    String ARes = AMasterObject.get(acolname).toString();
                                    // Missing values and values whose text is "null" in any case
                                    // are skipped and left as the row's defaults.
                                    if (AMasterObject.get(acolname).toString().toUpperCase().equals("null".toUpperCase())) {
                                        continue;
                                    }
                                    if (acol.getDataType() == String.class) {
                                        arow.getColumns().get(j).setValue(ARes);
                                    } else if (acol.getDataType() == int.class || acol.getDataType() == long.class) {
                                        long lRes;
                                        // Blank numbers are skipped. Text that is not a number
                                        // makes parseLong throw, which the outer catch takes,
                                        // ending the download before Update runs.
                                        if (ARes.toString().trim().length() > 0)
                                            lRes = Long.parseLong(ARes.toString());
                                        else
                                            continue;
                                        arow.getColumns().get(j).setValue(lRes);
                                    }
                                    else if(acol.getDataType() == Date.class)
                                    {
                                        // Server timestamps such as yyyy-MM-ddTHH:mm:ss are stored
                                        // as yyyy/MM/dd text with the time part dropped. A parse
                                        // failure only leaves this column unset.
                                        DateFormat ADateFormatIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                        DateFormat ADateFormatOut = new SimpleDateFormat("yyyy/MM/dd");
                                        try
                                        {
                                            Date ADate = ADateFormatIn.parse(ARes.toString());
                                            arow.getColumns().get(j).setValue(ADateFormatOut.format(ADate));
                                        }
                                        catch(Exception exd)
                                        {
                                            System.out.print(exd.getMessage());
                                        }
                                    }
                                    else if (acol.getDataType() == Double.class || acol.getDataType() == double.class ||
                                            acol.getDataType() == float.class || acol.getDataType() == Float.class) {
                                        double dRes;
                                        // Same rule as the integer case: a blank value is skipped,
                                        // and any other value is parsed as a double.
                                        if (ARes.toString().trim().length() > 0)
                                            dRes = Double.parseDouble(ARes.toString());
                                        else continue;
                                        arow.getColumns().get(j).setValue(dRes);
                                    }
                                }
                            }
                        }

                        // Each row costs one more server call to look up its picture. The URL and
                        // path are copied into any columns named PictureURL or PicturePath, in any
                        // case.
                        if(ATableName.equals("ItemGroup"))
                        {
                            try
                            {
                                // A missing group value throws here, and the catch just below then
                                // skips the picture lookup for this row only.
                                String ARefValue = arow.getColumns().get(arow.getColumnIndex("ItemGroup")).getValue().toString();
                                if(ARefValue.length()>0)
                                {
                                    ItemGroupWithImage ARes = AService.GetItemGroupInformationWithPicture(String.format("ItemGroup='%s'",ARefValue));
                                    if(ARes!= null )
                                    {
                                        for(int j=0;j<=ColumnSize;j++)
                                        {
                                            DataColumn acol=adpMaster.getDataTable().getColumns().get(j);
                                            String acolname=acol.getColumnName();
                                            if(acolname.toUpperCase().equals("PictureURL".toUpperCase()))
                                                arow.getColumns().get(j).setValue(ARes.getPictureURL());
                                            if(acolname.toUpperCase().equals("PicturePath".toUpperCase()))
                                                arow.getColumns().get(j).setValue(ARes.getPicturePath());
                                        }
                                    }
                                }
                            }
                            catch(Exception ex){ex.getMessage();}
                        }
                        else
                        {
                            // Unlike the group branch, this lookup is outside the inner try, so a
                            // missing model value ends the whole download through the outer catch.
                            String ARefValue = arow.getColumns().get(arow.getColumnIndex("ItemModel")).getValue().toString();

                            if(ARefValue.length()>0)
                            {
                                try
                                {
                                    // The model lookup returns the same ItemGroupWithImage type,
                                    // and only its picture fields are used.
                                    ItemGroupWithImage ARes = AService.GetItemModelInformationWithPicture(String.format("ItemModel='%s'",ARefValue));
                                    if(ARes!= null )
                                    {
                                        for(int j=0;j<=ColumnSize;j++)
                                        {
                                            DataColumn acol=adpMaster.getDataTable().getColumns().get(j);
                                            String acolname=acol.getColumnName();
                                            if(acolname.toUpperCase().equals("PictureURL".toUpperCase()))
                                                arow.getColumns().get(j).setValue(ARes.getPictureURL());
                                            if(acolname.toUpperCase().equals("PicturePath".toUpperCase()))
                                                arow.getColumns().get(j).setValue(ARes.getPicturePath());
                                        }
                                    }
                                }
                                catch(Exception ex){}
                            }
                        }
                        // The row is added even when no picture was found.
                        ATable.Rows().add(arow);
                    }

                    try
                    {
                        // Writes the added rows back to the local table so RetrieveData can read
                        // them in onPostExecute. A failure here is swallowed, and the grid then
                        // shows whatever the table holds.
                        adpMaster.Update();
                    }
                    catch(Exception ex){ex.getMessage();}
                }
            }
            catch(Exception Ex)
            { Ex.getMessage(); }
            return null;
        }
    }

    /**
     * Plain holder for the navigation state, with no checks. PageSeq rises once for each group
     * opened and falls once for each back step.
     */
    private class CurrentPage
    {
        String Page="";
        String PageType="";
        Integer PageSeq = 0;

        public void incPageSec()
        {
            PageSeq = PageSeq+1;
        }

        public void descPageSec()
        {
            PageSeq = PageSeq-1;
        }

        public String getPageType(){return PageType;}
        public Integer getPageSeq(){ return PageSeq;}
        public void setPageSeq(Integer pPageSeq){ PageSeq = pPageSeq;}
        public void setPageType(String pPageType){PageType=pPageType;}
        public String getPage(){return Page;}
        public void setPage(String pPage){ Page =pPage; }
    }


}
