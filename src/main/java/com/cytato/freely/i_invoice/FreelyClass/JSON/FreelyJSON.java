/*
 * Each public member builds a request body (a new JSONObject, a JSON string from a request object,
 * or "{}") and passes it to Post. Post runs the HTTP exchange through PostBytes and parses the
 * answer with JSONTokener. The member keeps the answer only when it has the expected type. The
 * print members use PostForFile instead, which writes the raw bytes into the context's cache
 * directory. The Async members run the same work in an AsyncTask and pass the result, wrapped by
 * Args, to a FreelyProcessListener.
 */
package com.cytato.freely.i_invoice.FreelyClass.JSON;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.Item.ItemGroupWithImage;
import com.cytato.freely.i_invoice.DAL.PriceHistory.PriceHistoryRecord;
import com.cytato.freely.i_invoice.FreelyClass.Dialog.WebServiceDialog;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyService.IngeniousAndroidDevice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Client of the back office's web service. Every member is an HTTP POST of a JSON body to
 * URL_1 + member name; the answer is a JSON value (a PDF for the print members). When the service
 * does not answer, or answers an error, the members give null (false for the boolean ones).
 */
public class FreelyJSON {

	/**
	 * The base address. An empty or blank value makes every member return null or false without
	 * opening a connection. PostBytes adds a missing trailing slash, so the member name always
	 * becomes the last path segment.
	 */
	public String URL_1 = "";

	/**
	 * Used as the sender in Args, for the cache directory of PDFs, and for dialogs. It stays null
	 * with the String constructor, so PostForFile returns null and PromptConnectionDialog does
	 * nothing.
	 */
	private Context _Context = null;
	/**
	 * The last result of isServiceAlive, set back to false at the start of every check.
	 */
	private boolean _IsServiceAlive = false;

	/**
	 * Both timeouts are in milliseconds. The connect timeout applies to every request. The read
	 * timeout is the default for members that pass none of their own.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 30000;

	public FreelyJSON(Context context, SharedPreferences prefs) {
		_Context = context;
		// With no preferences URL_1 stays empty, so the service counts as not set up.
		if (prefs != null)
			URL_1 = prefs.getString("prefServerURL", "");
	}

	/**
	 * IsValidURL uses this constructor to test a candidate address without changing another
	 * instance's URL_1.
	 */
	public FreelyJSON(String url) {
		URL_1 = url == null ? "" : url;
	}

	public boolean isWebServiceSetup() {
		return URL_1 != null && URL_1.trim().length() > 0;
	}

	/** A http(s) URL with a host, at which the service answers. */
	public boolean IsValidURL(String url) {
		// A null url throws on trim and a malformed one throws in the URL constructor. The catch
		// turns both into false.
		try {
			URL u = new URL(url.trim());
			if (!u.getProtocol().equals("http") && !u.getProtocol().equals("https")) return false;
			if (u.getHost().length() == 0) return false;
			return new FreelyJSON(url).isServiceAlive();
		} catch (Exception ex) {
			return false;
		}
	}

	public boolean isServiceAlive() {
		_IsServiceAlive = false;
		if (!isWebServiceSetup()) return false;
		// Only a JSON true counts. An answer of "true" in quotes parses to a String, and no answer
		// gives null; both give false.
		_IsServiceAlive = Boolean.TRUE.equals(Post("IsServiceAlive", "{}", CONNECT_TIMEOUT));
		return _IsServiceAlive;
	}

	public boolean getIsServiceAlive() {
		return _IsServiceAlive;
	}

	public void setIsServiceAlive(boolean isServiceAlive) {
		_IsServiceAlive = isServiceAlive;
	}

	/** Checks the service in the background; the listener gets a Boolean result on the main thread. */
	public void isServerAliveAsync(final FreelyProcessListener listener) {
		// doInBackground runs off the main thread and onPostExecute on it. Unlike the other async
		// members, the listener is called even when the service is down, with Boolean false.
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... voids) {
				return isServiceAlive();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (listener != null) listener.onSuccess(Args(result));
			}
		}.execute();
	}

	/**
	 * Lets the user see whether the service answers: from an activity, WebServiceDialog is opened
	 * for result (request code WebDialog); otherwise a toast tells when it does not answer.
	 */
	public void PromptConnectionDialog() {
		if (_Context == null) return;
		if (_Context instanceof Activity) {
			Intent AIntent = new Intent(_Context, WebServiceDialog.class);
			AIntent.putExtra("WebServiceURL", URL_1);
			((Activity) _Context).startActivityForResult(AIntent, Enumeration.IngeniousDialogResult.WebDialog.ordinal());
			return;
		}
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... voids) {
				return isServiceAlive();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// result is never null here, because isServiceAlive returns a primitive boolean
				// that is boxed on return.
				if (!result)
					Toast.makeText(_Context, "Connection Fail!", Toast.LENGTH_LONG).show();
			}
		}.execute();
	}

	/** The rows of the query, one object a row keyed by column name; null when the service doesn't answer. */
	public JSONArray PostSQLAsJSON(FreelySQLQuery query) {
		// The query's own timeout becomes the read timeout. PostBytes falls back to READ_TIMEOUT
		// when it is 0 or less.
		Object AResult = Post("PostSQLAsJSON", query.JsonSQL(), query.getTimeOut());
		return AResult instanceof JSONArray ? (JSONArray) AResult : null;
	}

	/** PostSQLAsJSON in the background; the listener gets the rows when the service answers. */
	public void PostSQLAsJSONAsync(final FreelySQLQuery query, final FreelyProcessListener listener) {
		new AsyncTask<Void, Void, JSONArray>() {
			@Override
			protected JSONArray doInBackground(Void... voids) {
				return PostSQLAsJSON(query);
			}

			@Override
			protected void onPostExecute(JSONArray result) {
				// When the service does not answer, the listener is not called at all, so callers
				// get no failure callback.
				if (result != null && listener != null) listener.onSuccess(Args(result));
			}
		}.execute();
	}

	public JSONArray GetRecordByQuery(String deviceID, String query) {
		try {
			JSONObject ARequest = new JSONObject();
			ARequest.put("DeviceID", deviceID);
			ARequest.put("SQL", query);
			Object AResult = Post("GetRecordByQuery", ARequest.toString(), READ_TIMEOUT);
			return AResult instanceof JSONArray ? (JSONArray) AResult : null;
		} catch (Exception ex) {
			return null;
		}
	}

	/** Uploads rows; each object names its table in TableName. */
	public boolean UpdateRecord(JSONArray rows) {
		// rows must not be null, because toString runs outside Post's catch.
		return Boolean.TRUE.equals(Post("UpdateRecord", rows.toString(), READ_TIMEOUT));
	}

	public boolean PostToAutoCountDebtor2(JSONArray rows) {
		return Boolean.TRUE.equals(Post("PostToAutoCountDebtor2", rows.toString(), READ_TIMEOUT));
	}

	public Date GetServerDate() {
		try {
			Object AResult = Post("GetServerDate", "{}", READ_TIMEOUT);
			if (AResult instanceof String)
				return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse((String) AResult);
		} catch (Exception ex) {
		}
		return null;
	}

	public String GetVersion() {
		Object AResult = Post("GetVersion", "{}", READ_TIMEOUT);
		return AResult instanceof String ? (String) AResult : null;
	}

	/** The address of the JSON that tells the latest app version. */
	public String GetUpdateJson() {
		Object AResult = Post("GetUpdateJson", "{}", READ_TIMEOUT);
		return AResult instanceof String ? (String) AResult : null;
	}

	public JSONObject GetLicense(String productID) {
		try {
			JSONObject ARequest = new JSONObject();
			ARequest.put("ProductID", productID);
			Object AResult = Post("GetLicense", ARequest.toString(), READ_TIMEOUT);
			return AResult instanceof JSONObject ? (JSONObject) AResult : null;
		} catch (Exception ex) {
			return null;
		}
	}

	public boolean RegisterDevice(IngeniousAndroidDevice device) {
		// A null device returns false before any request is sent.
		if (device == null) return false;
		return Boolean.TRUE.equals(Post("RegisterDevice", device.JsonDevice(), READ_TIMEOUT));
	}

	public IngeniousAndroidDevice GetRegisterDeviceInformation(String deviceID) {
		try {
			JSONObject ARequest = new JSONObject();
			ARequest.put("DeviceID", deviceID);
			Object AResult = Post("GetRegisterDeviceInformation", ARequest.toString(), READ_TIMEOUT);
			if (!(AResult instanceof JSONObject)) return null;
			JSONObject AObj = (JSONObject) AResult;
			IngeniousAndroidDevice ADevice = new IngeniousAndroidDevice();
			ADevice.setDeviceID(AObj.optString("DeviceID"));
			ADevice.setDeviceName(AObj.optString("DeviceName"));
			ADevice.setDeviceModel(AObj.optString("DeviceModel"));
			ADevice.setProjectCode(AObj.optString("ProjectCode"));
			ADevice.setProjectName(AObj.optString("ProjectName"));
			// The answer's FreelyKey field goes into IngeniousKey.
			ADevice.setIngeniousKey(AObj.optString("FreelyKey"));
			ADevice.setRCVFormat(AObj.optString("RCVFormat"));
			ADevice.setISSFormat(AObj.optString("ISSFormat"));
			ADevice.setADJFormat(AObj.optString("ADJFormat"));
			ADevice.setLocation(AObj.optString("Location"));
			// A missing flag reads as false.
			ADevice.setIsApproved(AObj.optBoolean("IsApproved", false));
			ADevice.setIsValid(AObj.optBoolean("IsValid", false));
			// The inner try means a missing or unparsable RegisterDate leaves the date unset but
			// still returns the device.
			try {
				ADevice.setRegisterDate(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(AObj.getString("RegisterDate")));
			} catch (Exception ex) {
			}
			return ADevice;
		} catch (Exception ex) {
			return null;
		}
	}

	public boolean RegisterUser(FreelyUserRegister user) {
		return Boolean.TRUE.equals(Post("RegisterUser", user.JsonFreelyUserRegister(), READ_TIMEOUT));
	}

	/** IsActive, SalesAgent, AccNo and DefaultSalesAcc of the user; null for a wrong user ID or password. */
	public JSONObject IsAuthentication(FreelyUserRegister user) {
		Object AResult = Post("IsAuthentication", user.JsonFreelyUserRegister(), READ_TIMEOUT);
		return AResult instanceof JSONObject ? (JSONObject) AResult : null;
	}

	/** Fills UnitPrice, FOCQty and Discount of the request; left as they were when the service doesn't answer. */
	public FreelyAutoPrice GetSalesAutoPrice(FreelyAutoPrice price) {
		Object AResult = Post("GetSalesAutoPrice", price.JsonFreelyAutoPrice(), READ_TIMEOUT);
		if (AResult instanceof JSONObject) {
			JSONObject AObj = (JSONObject) AResult;
			// Fields missing from an answered object become 0 or empty. For example, an answer
			// {"UnitPrice":5} gives UnitPrice 5, FOCQty 0 and Discount "". Only an unanswered
			// request leaves the old values in place.
			price.setUnitPrice(AObj.optDouble("UnitPrice", 0d));
			price.setFOCQty(AObj.optDouble("FOCQty", 0d));
			price.setDiscount(AObj.optString("Discount", ""));
		}
		return price;
	}

	public List<PriceHistoryRecord> GetPriceHistory(FreelyPriceHistory history) {
		Object AResult = Post("GetPriceHistory", history.JsonFreelyPriceHistory(), READ_TIMEOUT);
		// No answer gives null. An answered empty array gives an empty list.
		if (!(AResult instanceof JSONArray)) return null;
		JSONArray ARows = (JSONArray) AResult;
		List<PriceHistoryRecord> AList = new ArrayList<PriceHistoryRecord>();
		for (int i = 0; i < ARows.length(); i++) {
			JSONObject AObj = ARows.optJSONObject(i);
			// Array entries that are not objects are skipped, so the list can be shorter than the
			// array.
			if (AObj == null) continue;
			PriceHistoryRecord ARecord = new PriceHistoryRecord();
			ARecord.setDebtorCode(AObj.optString("DebtorCode"));
			ARecord.setDocDate(AObj.optString("DocDate"));
			ARecord.setDescription(AObj.optString("Description"));
			ARecord.setDocNo(AObj.optString("DocNo"));
			ARecord.setItemCode(AObj.optString("ItemCode"));
			ARecord.setUOM(AObj.optString("UOM"));
			ARecord.setDocType(AObj.optString("DocType"));
			ARecord.setQty(AObj.optDouble("Qty", 0d));
			ARecord.setUnitPrice(AObj.optDouble("UnitPrice", 0d));
			ARecord.setSubTotal(AObj.optDouble("SubTotal", 0d));
			AList.add(ARecord);
		}
		return AList;
	}

	/** The aging ({Master, Detail}) in the background; the listener gets it when the service answers. */
	public void GetDebtorAgingAsync(final FreelyDebtorAging aging, final FreelyProcessListener listener) {
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... voids) {
				Object AResult = Post("GetDebtorAging", aging.JsonFreelyDebtorAging(), READ_TIMEOUT);
				return AResult instanceof JSONObject ? (JSONObject) AResult : null;
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				if (result != null && listener != null) listener.onSuccess(Args(result));
			}
		}.execute();
	}

	public File GetDebtorAgingPDF(FreelyDebtorAgingPDF aging) {
		// The file is named DebtorAging_ plus the debtor code, with unsafe characters replaced in
		// PostForFile.
		return PostForFile("GetDebtorAgingPDF", aging.JsonFreelyDebtorAging(), String.format("DebtorAging_%s.pdf", aging.getDebtorCode()));
	}

	/** The printout of an uploaded document as a PDF file; null when the service doesn't answer. */
	public File PrintDocument2(String docNo, String tableName, long docKey) {
		try {
			JSONObject ARequest = new JSONObject();
			ARequest.put("DocNo", docNo);
			ARequest.put("TableName", tableName);
			ARequest.put("DocKey", docKey);
			// The file is named table name, underscore, document number, then .pdf. Asking again
			// for the same document overwrites the cached file.
			return PostForFile("PrintDocument2", ARequest.toString(), String.format("%s_%s.pdf", tableName, docNo));
		} catch (Exception ex) {
			return null;
		}
	}

	public boolean UploadImageToServer(FreelyUploadImage image) {
		return Boolean.TRUE.equals(Post("UploadImageToServer", image.JsonFreelyUploadImage(), READ_TIMEOUT));
	}

	public ItemGroupWithImage GetItemGroupInformationWithPicture(String filtering) {
		return PictureInformation("GetItemGroupInformationWithPicture", filtering);
	}

	public ItemGroupWithImage GetItemModelInformationWithPicture(String filtering) {
		return PictureInformation("GetItemModelInformationWithPicture", filtering);
	}

	/**
	 * Serves both picture members, which differ only in the member name posted.
	 */
	private ItemGroupWithImage PictureInformation(String member, String filtering) {
		FreelyImageInformation ARequest = new FreelyImageInformation();
		ARequest.setFiltering(filtering);
		Object AResult = Post(member, ARequest.JsonFreelyImageInformation(), READ_TIMEOUT);
		if (!(AResult instanceof JSONObject)) return null;
		JSONObject AObj = (JSONObject) AResult;
		ItemGroupWithImage AItem = new ItemGroupWithImage();
		AItem.setItemGroup(AObj.optString("ItemGroup"));
		AItem.setDescription(AObj.optString("Description"));
		AItem.setPictureURL(AObj.optString("PictureURL"));
		AItem.setPicturePath(AObj.optString("PicturePath"));
		return AItem;
	}

	/**
	 * The sender is _Context, so it is null for instances made from a URL string.
	 */
	private FreelyProcessArgs Args(Object result) {
		FreelyProcessArgs AArgs = new FreelyProcessArgs();
		AArgs.setSender(_Context);
		AArgs.setResult(result);
		return AArgs;
	}

	/** The parsed JSON answer of a member, or null when the service doesn't answer or answers an error. */
	private Object Post(String member, String body, int timeout) {
		try {
			byte[] AData = PostBytes(member, body, timeout);
			if (AData == null) return null;
			// nextValue reads the first JSON value: an object gives JSONObject, an array
			// JSONArray, a quoted text String, and true or false Boolean. An empty body throws,
			// and the catch turns that into null.
			return new JSONTokener(new String(AData, "UTF-8")).nextValue();
		} catch (Exception ex) {
			return null;
		}
	}

	private File PostForFile(String member, String body, String fileName) {
		try {
			byte[] AData = PostBytes(member, body, READ_TIMEOUT);
			if (AData == null || _Context == null) return null;
			// Characters outside letters, digits, underscore, dot and dash become underscores. For
			// example, INV/01 becomes INV_01, which keeps the file inside the cache directory.
			File AFile = new File(_Context.getCacheDir(), fileName.replaceAll("[^A-Za-z0-9_.-]", "_"));
			// FileOutputStream replaces any earlier file of that name.
			OutputStream AOut = new FileOutputStream(AFile);
			try {
				AOut.write(AData);
			} finally {
				AOut.close();
			}
			return AFile;
		} catch (Exception ex) {
			return null;
		}
	}

	private byte[] PostBytes(String member, String body, int timeout) throws Exception {
		if (!isWebServiceSetup()) return null;
		String sBase = URL_1.trim();
		if (!sBase.endsWith("/")) sBase = sBase + "/";
		HttpURLConnection AConn = (HttpURLConnection) new URL(sBase + member).openConnection();
		try {
			AConn.setConnectTimeout(CONNECT_TIMEOUT);
			// A timeout of 0 or less falls back to READ_TIMEOUT, because 0 would mean no read
			// limit at all.
			AConn.setReadTimeout(timeout > 0 ? timeout : READ_TIMEOUT);
			AConn.setRequestMethod("POST");
			AConn.setDoOutput(true);
			AConn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream AOut = AConn.getOutputStream();
			try {
				AOut.write(body.getBytes("UTF-8"));
			} finally {
				AOut.close();
			}
			// Any status other than 200, including other 2xx codes, gives null without reading the
			// body.
			if (AConn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream AIn = AConn.getInputStream();
			try {
				ByteArrayOutputStream ABuffer = new ByteArrayOutputStream();
				byte[] ABytes = new byte[8192];
				int n;
				while ((n = AIn.read(ABytes)) > 0) ABuffer.write(ABytes, 0, n);
				return ABuffer.toByteArray();
			} finally {
				AIn.close();
			}
		} finally {
			// Runs on every exit, including early returns and exceptions, so the connection is
			// always released.
			AConn.disconnect();
		}
	}
}
