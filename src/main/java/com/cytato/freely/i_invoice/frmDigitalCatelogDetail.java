/*
 * Shows the items for one item group and item model passed in the launching intent. onCreate reads
 * the ItemGroup and ItemModel extras and starts a ProcessJSONResult task. The task's background
 * step builds an SQL query over Item and ItemUOM and posts it through FreelyJSON when the service
 * is alive. It then turns each returned JSON object into a DataRow and an ItemBalQtyRecord. Its UI
 * step hides the progress views, toasts any caught error and binds the records to gvRecord through
 * ItemInquiryBalQtyAdapter, with ARecord as the state the two steps share.
 */
package com.cytato.freely.i_invoice;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemBalQtyRecord;
import com.cytato.freely.i_invoice.DAL.ItemBalQty.ItemInquiryBalQtyAdapter;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class frmDigitalCatelogDetail extends IngeniousBaseForm implements View.OnClickListener {
	ListView gvRecord;
	ProgressBar prgBar;
	TextView txtProgressText;
	String _ItemGroup = "";
	String _ItemModel = "";
	/**
	 * Filled by doInBackground and read in onPostExecute; it stays null unless the query returns a
	 * non-null result.
	 */
	List<ItemBalQtyRecord> ARecord = null;
	
	/**
	 * Static, so one value is shared by every instance of this form; onCreate clears it each time
	 * a form is created.
	 */
	public static TextView tvCart = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_frm_digital_catelog_detail);
		super.onCreate(savedInstanceState);
		if (this.getSupportActionBar() != null){
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			this.getSupportActionBar().setDisplayShowTitleEnabled(true);
		}
		tvCart = null;
		gvRecord = (ListView) findViewById(R.id.gvRecord);
		
		prgBar = (ProgressBar) findViewById(R.id.CN_ProgressBar);
        txtProgressText = (TextView) findViewById(R.id.CN_txtProgressText);
        
        // Both extras must be present: getStringExtra returns null for a missing key, and the
        // toString call would then throw before the task is started.
        this._ItemGroup = this.getIntent().getStringExtra("ItemGroup").toString();
        this._ItemModel = this.getIntent().getStringExtra("ItemModel").toString();
		
        try {
			ProcessJSONResult lObjLoadRecord = new ProcessJSONResult(this);
			// execute starts the load asynchronously, so onCreate returns before any rows arrive;
			// the returned status is not used.
			lObjLoadRecord.execute().getStatus();			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);			
	}
	
	@Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {		
        return super.onOptionsItemSelected(item);
    }

	@Override
	public boolean onMenuItemSelected(int featureId,android.view.MenuItem item) {
		try {
			int lwItemId = item.getItemId();
			
			// any menu item closes the form
            setResult(RESULT_OK);
    		finish();        		
    		return super.onOptionsItemSelected(item);
		} catch (Exception e) {
			// If closing throws, the message is toasted and the call falls through to the default
			// menu handling.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return super.onMenuItemSelected(featureId, item);
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	private class ProcessJSONResult extends AsyncTask<Void, Void, Void> {
		Context context;
		String errMsg = null;
		
		public ProcessJSONResult (Context act) {
			context = act;		
		}
		
		@Override
        protected void onPreExecute() {
		 // The progress views are shown on the UI thread before the query runs and hidden again in
		 // onPostExecute.
		 txtProgressText.setVisibility(View.VISIBLE);
		 prgBar.setVisibility(View.VISIBLE);
        }


		@Override
		protected Void doInBackground(Void... params) {
			try {					
				
				// Single quotes in both values are doubled so they stay inside the SQL string
				// literals; for example a group of Men's is sent as 'Men''s'. The left join keeps
				// items that have no ItemUOM row for their base UOM.
				String strSql = String.format("SELECT Item.ItemCode,Item.Description,UOM,Price "
							  				+ "FROM Item "
							  				+ "left join ItemUOM On item.ItemCode = ItemUOM.ItemCode AND item.BaseUOM = ItemUOM.UOM  "  	
							  				+ " Where 1=1 and Item.ItemGroup ='%s' and Item.UDF_ItemModel='%s'",
											_ItemGroup.toString().replace("'", "''"),_ItemModel.toString().replace("'", "''"));
							 
				JSONArray 			result = null;
				FreelySQLQuery 		lObjSQL = new FreelySQLQuery(strSql);							
				FreelyJSON lObjFreelyJSON = new FreelyJSON(context, PreferenceManager.getDefaultSharedPreferences(context));
				// When the service check fails, result stays null and the task ends with no rows
				// and no error message.
				if (lObjFreelyJSON.isServiceAlive()) {
					result = lObjFreelyJSON.PostSQLAsJSON(lObjSQL);						
				} 
				
				if (result == null) {
					return null;
				}
				
				ARecord 	= new ArrayList<ItemBalQtyRecord>();
				DataTable 	lObjData = new DataTable("ItemBalQty");
				
				// Nine columns are declared, but the loop below sets only ItemCode, Description,
				// Price and UOM; the other columns are not given values here.
				lObjData.AddColumn(new DataColumn("Location"          , String.class));	
				lObjData.AddColumn(new DataColumn("Description"       , String.class));
				lObjData.AddColumn(new DataColumn("ItemCode"          , String.class));
				lObjData.AddColumn(new DataColumn("UOM"          	  , String.class));
				lObjData.AddColumn(new DataColumn("Price"          	  , double.class));
				lObjData.AddColumn(new DataColumn("IsStockAvil"       , String.class));
				lObjData.AddColumn(new DataColumn("QtyLargeThan"      , String.class));
				lObjData.AddColumn(new DataColumn("ShowMoreWord"      , String.class));
				lObjData.AddColumn(new DataColumn("ShowLessWord"      , String.class));				
											
				// Each JSON object becomes one row; getString throws if one of the four keys is
				// missing, which ends the loop, keeps the rows added so far and reports the error
				// through errMsg.
				for (int i = 0; i <= result.length() - 1; i++) {
					JSONObject jsonObj = result.getJSONObject(i);
					DataRow lObjDataRow = lObjData.NewRow();

					lObjDataRow.getColumns().get(lObjData.getColumnIndex("ItemCode")).setValue(jsonObj.getString("ItemCode"));
					lObjDataRow.getColumns().get(lObjData.getColumnIndex("Description")).setValue(jsonObj.getString("Description"));
					lObjDataRow.getColumns().get(lObjData.getColumnIndex("Price")).setValue(Convertion.StrToDbl(jsonObj.getString("Price")) );
					lObjDataRow.getColumns().get(lObjData.getColumnIndex("UOM")).setValue(jsonObj.getString("UOM"));										
					// Add the current Order Item to the List
					lObjData.Rows().add(lObjDataRow);
					ARecord.add(new ItemBalQtyRecord(lObjDataRow));
				}							
			} catch (Exception es) {
				// Errors are only stored here, because the toast has to be shown from
				// onPostExecute on the UI thread.
				errMsg = es.toString();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			txtProgressText.setVisibility(View.GONE);
			prgBar.setVisibility(View.GONE);
			if (errMsg != null) {
				Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
			}
			
			try {
				// The adapter is set only when at least one record was loaded; otherwise the
				// ListView keeps whatever it showed before.
				if (ARecord.size() > 0) {
					gvRecord.setAdapter(new ItemInquiryBalQtyAdapter(context, ARecord));
				    BaseAdapter adapter = (BaseAdapter)gvRecord.getAdapter();
				    adapter.notifyDataSetChanged();		
				}								
			} catch (Exception es) {
				Toast.makeText(context, es.toString(), Toast.LENGTH_SHORT).show();
			}	
		}
	}


}
