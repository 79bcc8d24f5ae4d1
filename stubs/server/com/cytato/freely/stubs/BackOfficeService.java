/*
 * Stands in for the back office's web service members that the app's FreelyJSON calls (one method
 * per member): posted SQL, uploads, user and device registration, login check, auto price, price
 * history, debtor aging, document PDFs, images, server date/version and the licence answers.
 * Licence answers always refuse: a demo licence, devices registered but never approved or valid.
 */
package com.cytato.freely.stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BackOfficeService {

	static class NotFound extends Exception {
		NotFound(String msg) { super(msg); }
	}

	static class Refused extends Exception {
		Refused(String msg) { super(msg); }
	}

	private final Connection Conn;
	private final BackOfficeServer Server;

	BackOfficeService(Connection conn, BackOfficeServer server) {
		Conn = conn;
		Server = server;
	}

	Object Call(String member, Object request) throws Exception {
		JSONObject o = request instanceof JSONObject ? (JSONObject) request : new JSONObject();
		switch (member) {
			case "IsServiceAlive": return Boolean.TRUE;
			case "PostSQLAsJSON": return Query(o.optString("SQL", ""), o.optString("Param1", ""));
			case "GetRecordByQuery": return Query(o.optString("SQL", ""), "");
			case "UpdateRecord": return UpdateRecord((JSONArray) request);
			case "PostToAutoCountDebtor2": return PostDebtor((JSONArray) request);
			case "GetServerDate": return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
			case "GetVersion": return String.format("%s (H2 %s)", BackOfficeServer.VERSION, Conn.getMetaData().getDatabaseProductVersion());
			case "GetUpdateJson": return Server.getURL() + "AppUpdate.json";
			case "AppUpdate.json": return AppUpdate();
			case "GetLicense": return License();
			case "RegisterDevice": return RegisterDevice(o);
			case "GetRegisterDeviceInformation": return DeviceInformation(o.optString("DeviceID", ""));
			case "RegisterUser": return RegisterUser(o);
			case "IsAuthentication": return Authenticate(o);
			case "GetSalesAutoPrice": return AutoPrice(o);
			case "GetPriceHistory": return PriceHistory(o);
			case "GetDebtorAging": return DebtorAging(o.optString("ReportDate", ""), "");
			case "GetDebtorAgingPDF": return DebtorAgingPDF(o);
			case "PrintDocument2": return PrintDocument(o.optString("DocNo", ""), o.optString("TableName", ""), o.optLong("DocKey", -1));
			case "UploadImageToServer": return UploadImage(o);
			case "GetItemGroupInformationWithPicture": return Picture("ItemGroup", "ItemGroup", o.optString("Filtering", ""));
			case "GetItemModelInformationWithPicture": return Picture("Freely_ItemModel", "ItemModel", o.optString("Filtering", ""));
			default: throw new NotFound("No such member: " + member);
		}
	}

	// ---------- posted SQL

	JSONArray Query(String sql, String param) throws Exception {
		List<String> lParams = new ArrayList<String>();
		String sSQL = SqlDialect.Translate(sql, param, lParams);
		if (sSQL.trim().length() == 0) throw new SQLException("Empty SQL");
		try (PreparedStatement ps = Conn.prepareStatement(sSQL)) {
			for (int i = 0; i < lParams.size(); i++) ps.setString(i + 1, lParams.get(i));
			if (!ps.execute()) return new JSONArray();
			try (ResultSet rs = ps.getResultSet()) {
				return Rows(rs);
			}
		}
	}

	static JSONArray Rows(ResultSet rs) throws Exception {
		JSONArray a = new JSONArray();
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			JSONObject row = new JSONObject();
			// a name that comes twice (A.*, B.*) keeps its first column
			for (int i = 1; i <= md.getColumnCount(); i++) {
				if (!row.has(md.getColumnLabel(i))) row.put(md.getColumnLabel(i), JsonValue(rs.getObject(i)));
			}
			a.put(row);
		}
		return a;
	}

	static Object JsonValue(Object v) {
		if (v == null) return JSONObject.NULL;
		if (v instanceof Timestamp || v instanceof java.sql.Date) return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((Date) v);
		if (v instanceof java.time.temporal.TemporalAccessor) return v.toString();
		if (v instanceof BigDecimal) {
			BigDecimal d = (BigDecimal) v;
			return d.scale() <= 0 ? (Object) d.longValue() : (Object) d.doubleValue();
		}
		if (v instanceof Number || v instanceof Boolean) return v;
		if (v instanceof byte[]) return Base64.getEncoder().encodeToString((byte[]) v);
		return v.toString();
	}

	// ---------- uploads

	/** Each row names its table (TableName); a row with DeviceID and _id replaces the one sent before. */
	boolean UpdateRecord(JSONArray rows) throws Exception {
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			String sTable = row.getString("TableName");
			Map<String, Object> mValues = new LinkedHashMap<String, Object>();
			for (Iterator<String> it = row.keys(); it.hasNext(); ) {
				String k = it.next();
				if (k.equals("TableName") || k.equals("JSONType")) continue;
				mValues.put(k, row.get(k));
			}
			Map<String, Integer> mCols = EnsureTable(sTable, mValues);
			if (mValues.containsKey("DeviceID") && mValues.containsKey("_id")) {
				try (PreparedStatement ps = Conn.prepareStatement(String.format("DELETE FROM %s WHERE \"DeviceID\"=? AND \"_id\"=?", Quote(sTable)))) {
					Bind(ps, 1, mValues.get("DeviceID"), mCols.get("DEVICEID"));
					Bind(ps, 2, mValues.get("_id"), mCols.get("_ID"));
					ps.executeUpdate();
				}
			}
			Insert(sTable, mValues, mCols);
		}
		return true;
	}

	/** Debtor rows sent from the device: updated by AccNo in the Debtor table, new codes added. */
	boolean PostDebtor(JSONArray rows) throws Exception {
		Map<String, Integer> mCols = Columns("Debtor");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			Map<String, Object> mValues = new LinkedHashMap<String, Object>();
			for (Iterator<String> it = row.keys(); it.hasNext(); ) {
				String k = it.next();
				if (mCols.containsKey(k.toUpperCase())) mValues.put(k, row.get(k));
			}
			Object oAccNo = mValues.get("AccNo");
			if (oAccNo == null) continue;
			StringBuilder sSet = new StringBuilder();
			for (String k : mValues.keySet()) sSet.append(sSet.length() > 0 ? "," : "").append(Quote(k)).append("=?");
			try (PreparedStatement ps = Conn.prepareStatement(String.format("UPDATE Debtor SET %s WHERE AccNo=?", sSet))) {
				int n = 1;
				for (Map.Entry<String, Object> e : mValues.entrySet()) Bind(ps, n++, e.getValue(), mCols.get(e.getKey().toUpperCase()));
				ps.setString(n, oAccNo.toString());
				if (ps.executeUpdate() == 0) Insert("Debtor", mValues, mCols);
			}
		}
		return true;
	}

	private void Insert(String table, Map<String, Object> values, Map<String, Integer> cols) throws Exception {
		StringBuilder sCols = new StringBuilder(), sMarks = new StringBuilder();
		for (String k : values.keySet()) {
			if (sCols.length() > 0) { sCols.append(','); sMarks.append(','); }
			sCols.append(Quote(k));
			sMarks.append('?');
		}
		try (PreparedStatement ps = Conn.prepareStatement(String.format("INSERT INTO %s (%s) VALUES (%s)", Quote(table), sCols, sMarks))) {
			int i = 1;
			for (Map.Entry<String, Object> e : values.entrySet()) Bind(ps, i++, e.getValue(), cols.get(e.getKey().toUpperCase()));
			ps.executeUpdate();
		}
	}

	/** Creates the table or adds the columns it lacks, typed from the values; answers column types. */
	private Map<String, Integer> EnsureTable(String table, Map<String, Object> values) throws SQLException {
		Map<String, Integer> mCols = Columns(table);
		if (mCols.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, Object> e : values.entrySet()) {
				if (sb.length() > 0) sb.append(',');
				sb.append(Quote(e.getKey())).append(' ').append(TypeOf(e.getValue()));
			}
			Conn.createStatement().execute(String.format("CREATE TABLE %s (%s)", Quote(table), sb));
		} else {
			for (Map.Entry<String, Object> e : values.entrySet()) {
				if (!mCols.containsKey(e.getKey().toUpperCase()))
					Conn.createStatement().execute(String.format("ALTER TABLE %s ADD COLUMN %s %s", Quote(table), Quote(e.getKey()), TypeOf(e.getValue())));
			}
		}
		return Columns(table);
	}

	private static String TypeOf(Object v) {
		if (v instanceof Integer || v instanceof Long) return "BIGINT";
		if (v instanceof Number) return "DOUBLE";
		if (v instanceof Boolean) return "BOOLEAN";
		// the device's dates (yyyy/MM/dd, with or without the time) are kept as dates
		if (v instanceof String && ParseDate((String) v) != null) return "DATETIME";
		return "NVARCHAR(MAX)";
	}

	/** Column name (upper case) to SQL type of a table; empty when there is no such table. */
	private Map<String, Integer> Columns(String table) throws SQLException {
		Map<String, Integer> m = new LinkedHashMap<String, Integer>();
		DatabaseMetaData md = Conn.getMetaData();
		try (ResultSet rs = md.getColumns(null, null, null, null)) {
			while (rs.next()) {
				if (rs.getString("TABLE_NAME").equalsIgnoreCase(table) && "PUBLIC".equalsIgnoreCase(rs.getString("TABLE_SCHEM")))
					m.put(rs.getString("COLUMN_NAME").toUpperCase(), rs.getInt("DATA_TYPE"));
			}
		}
		return m;
	}

	/** Binds a JSON value to a column of the given type: "1,234.50" to a number, dates from the device's formats. */
	private static void Bind(PreparedStatement ps, int idx, Object v, Integer type) throws SQLException {
		if (v == null || v == JSONObject.NULL) {
			ps.setObject(idx, null);
			return;
		}
		int t = type == null ? Types.VARCHAR : type;
		String s = v instanceof JSONArray || v instanceof JSONObject ? v.toString() : String.valueOf(v);
		switch (t) {
			case Types.BIGINT: case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT:
			case Types.DOUBLE: case Types.FLOAT: case Types.REAL: case Types.DECIMAL: case Types.NUMERIC:
				s = s.replace(",", "").trim();
				if (s.length() == 0) ps.setObject(idx, null);
				else ps.setBigDecimal(idx, new BigDecimal(s));
				return;
			case Types.TIMESTAMP: case Types.DATE: case Types.TIMESTAMP_WITH_TIMEZONE:
				Date d = ParseDate(s);
				if (d == null) ps.setObject(idx, null);
				else ps.setTimestamp(idx, new Timestamp(d.getTime()));
				return;
			case Types.BOOLEAN:
				ps.setBoolean(idx, Boolean.parseBoolean(s));
				return;
			default:
				ps.setString(idx, s);
		}
	}

	static Date ParseDate(String s) {
		for (String f : new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd", "yyyy-MM-dd"}) {
			SimpleDateFormat sdf = new SimpleDateFormat(f);
			sdf.setLenient(false);
			java.text.ParsePosition pos = new java.text.ParsePosition(0);
			Date d = sdf.parse(s, pos);
			if (d != null && pos.getIndex() == s.length()) return d;
		}
		return null;
	}

	static String Quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	boolean UploadImage(JSONObject o) throws SQLException {
		String sImage = o.optString("Image", "");
		try (PreparedStatement ps = Conn.prepareStatement(
				"INSERT INTO Freely_Android_Image (TableName, ColumnName, DocKey, DeviceID, Image, UploadDate) VALUES (?,?,?,?,?,CURRENT_TIMESTAMP)")) {
			ps.setString(1, o.optString("TableName", ""));
			ps.setString(2, o.optString("ColumnName", ""));
			ps.setLong(3, o.optLong("DocKey", -1));
			ps.setString(4, o.optString("DeviceID", ""));
			ps.setBytes(5, sImage.length() == 0 ? null : Base64.getMimeDecoder().decode(sImage));
			ps.executeUpdate();
		}
		return true;
	}

	// ---------- users and devices

	JSONObject Authenticate(JSONObject o) throws Exception {
		String sSQL = "SELECT IsActive, SalesAgent, AccNo, DefaultSalesAcc FROM Freely_Android_UserRegistration "
				+ "WHERE UPPER(RTRIM(UserID))=UPPER(RTRIM(?)) AND Password=? AND (?='' OR ProjectCode=?)";
		try (PreparedStatement ps = Conn.prepareStatement(sSQL)) {
			String sProject = o.optString("ProjectCode", "");
			ps.setString(1, o.optString("UserID", ""));
			ps.setString(2, o.optString("Password", ""));
			ps.setString(3, sProject);
			ps.setString(4, sProject);
			JSONArray a = Rows(ps.executeQuery());
			if (a.length() == 0) throw new Refused("Invalid user ID or password");
			return a.getJSONObject(0);
		}
	}

	boolean RegisterUser(JSONObject o) throws SQLException {
		String sSQL = "INSERT INTO Freely_Android_UserRegistration (UserID, Password, Email, Name, MobileNo, CompanyName, DeviceID, DeviceModel, "
				+ "ProjectCode, FreelyKey, IsActive, RegistrationDate) VALUES (?,?,?,?,?,?,?,?,?,?,'N',CURRENT_TIMESTAMP)";
		try (PreparedStatement ps = Conn.prepareStatement(sSQL)) {
			String[] keys = {"UserID", "Password", "Email", "Name", "MobileNo", "CompanyName", "DeviceID", "DeviceModel", "ProjectCode", "FreelyKey"};
			for (int i = 0; i < keys.length; i++) ps.setString(i + 1, o.optString(keys[i], ""));
			ps.executeUpdate();
		}
		return true;
	}

	/** A device is recorded as registered; it is never approved nor valid here. */
	boolean RegisterDevice(JSONObject o) throws SQLException {
		try (PreparedStatement ps = Conn.prepareStatement("DELETE FROM Freely_Android_Device WHERE DeviceID=? AND ProjectCode=?")) {
			ps.setString(1, o.optString("DeviceID", ""));
			ps.setString(2, o.optString("ProjectCode", ""));
			ps.executeUpdate();
		}
		String sSQL = "INSERT INTO Freely_Android_Device (DeviceID, DeviceName, DeviceModel, ProjectCode, ProjectName, RegisterDate, IsApproved, IsValid, "
				+ "FreelyKey, ING_Location) VALUES (?,?,?,?,?,CURRENT_TIMESTAMP,'N','N',?,'HQ')";
		try (PreparedStatement ps = Conn.prepareStatement(sSQL)) {
			String[] keys = {"DeviceID", "DeviceName", "DeviceModel", "ProjectCode", "ProjectName", "FreelyKey"};
			for (int i = 0; i < keys.length; i++) ps.setString(i + 1, o.optString(keys[i], ""));
			ps.executeUpdate();
		}
		return true;
	}

	JSONObject DeviceInformation(String deviceID) throws Exception {
		String sSQL = "SELECT * FROM Freely_Android_Device WHERE DeviceID=? ORDER BY RegisterDate DESC";
		JSONArray a;
		try (PreparedStatement ps = Conn.prepareStatement(sSQL)) {
			ps.setString(1, deviceID);
			a = Rows(ps.executeQuery());
		}
		if (a.length() == 0) {
			JSONObject oNew = new JSONObject();
			oNew.put("DeviceID", deviceID);
			oNew.put("ProjectCode", "20003");
			RegisterDevice(oNew);
			return DeviceInformation(deviceID);
		}
		JSONObject r = a.getJSONObject(0);
		JSONObject oResult = new JSONObject();
		for (String k : new String[]{"DeviceID", "DeviceName", "DeviceModel", "ProjectCode", "ProjectName", "FreelyKey", "RCVFormat", "ISSFormat", "ADJFormat"})
			oResult.put(k, r.isNull(k) ? "" : r.getString(k));
		oResult.put("Location", r.isNull("ING_Location") ? "" : r.getString("ING_Location"));
		Date dRegister = ParseDate(r.getString("RegisterDate"));
		oResult.put("RegisterDate", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(dRegister));
		oResult.put("IsApproved", "Y".equals(r.optString("IsApproved")));
		oResult.put("IsValid", "Y".equals(r.optString("IsValid")));
		return oResult;
	}

	/** Always a demo licence with every module off. */
	JSONObject License() throws Exception {
		JSONObject o = new JSONObject();
		o.put("IsDemo", true);
		o.put("IsPermanent", false);
		for (String k : new String[]{"SalesOrder", "Invoice", "CashSales", "ARPayment", "DeliveryOrder", "StockTake"}) o.put(k, false);
		o.put("LicenseExpiredDate", new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
		return o;
	}

	JSONObject AppUpdate() throws Exception {
		JSONArray a = Query("SELECT RegValue FROM PlugIn_Ingenious_Registry WHERE RegID='Android_LatestVersion'", "");
		JSONObject o = new JSONObject();
		o.put("latestVersion", a.length() > 0 ? a.getJSONObject(0).getString("RegValue") : "1.0");
		o.put("url", Server.getURL() + "i_invoice.apk");
		o.put("releaseNotes", "");
		return o;
	}

	// ---------- prices

	/** Last price sold to the debtor for the item and UOM, else the debtor's price column, else the UOM's price. */
	JSONObject AutoPrice(JSONObject o) throws Exception {
		String sDebtor = o.optString("DebtorCode", ""), sItem = o.optString("ItemCode", ""), sUOM = o.optString("UOM", "");
		Date dDoc = ParseDate(o.optString("DocDate", ""));
		JSONObject oResult = new JSONObject();
		oResult.put("UnitPrice", 0d);
		oResult.put("FOCQty", 0d);
		oResult.put("Discount", "");
		String sLast = "SELECT B.UnitPrice, B.Discount FROM IV A INNER JOIN IVDTL B ON A.DocKey=B.DocKey "
				+ "WHERE A.Cancelled='F' AND A.DebtorCode=? AND B.ItemCode=? AND B.UOM=? AND A.DocDate<=? ORDER BY A.DocDate DESC, B.DtlKey DESC";
		try (PreparedStatement ps = Conn.prepareStatement(sLast)) {
			ps.setString(1, sDebtor);
			ps.setString(2, sItem);
			ps.setString(3, sUOM);
			ps.setTimestamp(4, new Timestamp(dDoc == null ? System.currentTimeMillis() : dDoc.getTime() + 86399999L));
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					oResult.put("UnitPrice", rs.getDouble(1));
					oResult.put("Discount", rs.getString(2) == null ? "" : rs.getString(2));
					return oResult;
				}
			}
		}
		String sColumn = "Price";
		try (PreparedStatement ps = Conn.prepareStatement("SELECT MultiPrice FROM Debtor WHERE AccNo=?")) {
			ps.setString(1, sDebtor);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next() && rs.getString(1) != null && rs.getString(1).matches("Price[1-6]")) sColumn = rs.getString(1);
			}
		}
		try (PreparedStatement ps = Conn.prepareStatement(String.format("SELECT %s, Price FROM ItemUOM WHERE ItemCode=? AND UOM=?", sColumn))) {
			ps.setString(1, sItem);
			ps.setString(2, sUOM);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) oResult.put("UnitPrice", rs.getDouble(1) > 0 ? rs.getDouble(1) : rs.getDouble(2));
			}
		}
		return oResult;
	}

	JSONArray PriceHistory(JSONObject o) throws Exception {
		String sItem = o.optString("ItemCode", ""), sUOM = o.optString("UOM", "");
		Date dDoc = ParseDate(o.optString("DocDate", ""));
		String sSQL = "SELECT A.DebtorCode, A.DocDate, B.Description, A.DocNo, B.ItemCode, B.UOM, B.Qty, B.UnitPrice, B.SubTotal "
				+ "FROM IV A INNER JOIN IVDTL B ON A.DocKey=B.DocKey WHERE A.Cancelled='F' AND A.DebtorCode=? "
				+ "AND (?='' OR B.ItemCode=?) AND (?='' OR B.UOM=?) AND A.DocDate>=? ORDER BY A.DocDate DESC, B.DtlKey";
		JSONArray aResult = new JSONArray();
		try (PreparedStatement ps = Conn.prepareStatement(sSQL)) {
			ps.setString(1, o.optString("DebtorCode", ""));
			ps.setString(2, sItem);
			ps.setString(3, sItem);
			ps.setString(4, sUOM);
			ps.setString(5, sUOM);
			ps.setTimestamp(6, new Timestamp(dDoc == null ? 0L : dDoc.getTime()));
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					JSONObject r = new JSONObject();
					r.put("DebtorCode", rs.getString("DebtorCode"));
					r.put("DocDate", new SimpleDateFormat("yyyy/MM/dd").format(rs.getTimestamp("DocDate")));
					r.put("Description", rs.getString("Description"));
					r.put("DocNo", rs.getString("DocNo"));
					r.put("ItemCode", rs.getString("ItemCode"));
					r.put("UOM", rs.getString("UOM"));
					r.put("DocType", "IV");
					r.put("Qty", rs.getDouble("Qty"));
					r.put("UnitPrice", rs.getDouble("UnitPrice"));
					r.put("SubTotal", rs.getDouble("SubTotal"));
					aResult.put(r);
				}
			}
		}
		return aResult;
	}

	// ---------- debtor aging

	private static final String[] AGING = {"Aging0", "Aging1", "Aging2", "Aging3", "Aging4", "Aging5"};

	/**
	 * Open invoices and debit notes dated up to the report date, by days past due:
	 * Aging0 not yet due, Aging1 1-30, Aging2 31-60, Aging3 61-90, Aging4 91-120, Aging5 over 120.
	 * Answers {Master: one row a debtor, Detail: one row a document}.
	 */
	JSONObject DebtorAging(String reportDate, String debtorCode) throws Exception {
		Date dReport = ParseDate(reportDate);
		if (dReport == null) dReport = new Date();
		String sSQL = "SELECT D.DocNo, D.DebtorCode, D.DocDate, D.DueDate, D.CurrencyCode, D.Outstanding, Debtor.CompanyName, Debtor.SalesAgent "
				+ "FROM (SELECT DocNo, DebtorCode, DocDate, DueDate, CurrencyCode, Outstanding, Cancelled FROM ARInvoice "
				+ "UNION ALL SELECT DocNo, DebtorCode, DocDate, DueDate, CurrencyCode, Outstanding, Cancelled FROM ARDN) D "
				+ "INNER JOIN Debtor ON D.DebtorCode=Debtor.AccNo "
				+ "WHERE D.Cancelled='F' AND D.Outstanding<>0 AND D.DocDate<=? AND (?='' OR D.DebtorCode=?) ORDER BY D.DebtorCode, D.DocDate";
		Map<String, JSONObject> mMaster = new LinkedHashMap<String, JSONObject>();
		JSONArray aDetail = new JSONArray();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try (PreparedStatement ps = Conn.prepareStatement(sSQL)) {
			ps.setTimestamp(1, new Timestamp(dReport.getTime() + 86399999L));
			ps.setString(2, debtorCode);
			ps.setString(3, debtorCode);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					String sAcc = rs.getString("DebtorCode");
					double dAmt = rs.getDouble("Outstanding");
					Timestamp tDue = rs.getTimestamp("DueDate");
					long lDays = Math.floorDiv(dReport.getTime() - tDue.getTime(), 86400000L);
					int iBucket = lDays <= 0 ? 0 : lDays <= 30 ? 1 : lDays <= 60 ? 2 : lDays <= 90 ? 3 : lDays <= 120 ? 4 : 5;

					JSONObject d = new JSONObject();
					d.put("AccNo", sAcc);
					d.put("IsOverDue", iBucket > 0 ? "T" : "F");
					d.put("DebtorCode", sAcc);
					d.put("DocNo", rs.getString("DocNo"));
					d.put("DocDate", fmt.format(rs.getTimestamp("DocDate")));
					d.put("DueDate", fmt.format(tDue));
					d.put("CurrencyCode", rs.getString("CurrencyCode"));
					double[] aAmt = new double[6];
					aAmt[iBucket] = dAmt;
					PutAging(d, aAmt);
					aDetail.put(d);

					JSONObject m = mMaster.get(sAcc);
					if (m == null) {
						m = new JSONObject();
						m.put("AccNo", sAcc);
						m.put("CompanyName", rs.getString("CompanyName"));
						m.put("DebtorAgent", rs.getString("SalesAgent") == null ? "" : rs.getString("SalesAgent"));
						m.put("CurrencyCode", rs.getString("CurrencyCode"));
						PutAging(m, new double[6]);
						mMaster.put(sAcc, m);
					}
					double[] aSum = new double[6];
					for (int i = 0; i < 6; i++) aSum[i] = m.getDouble(AGING[i]) + aAmt[i];
					PutAging(m, aSum);
				}
			}
		}
		JSONObject o = new JSONObject();
		o.put("Master", new JSONArray(mMaster.values()));
		o.put("Detail", aDetail);
		return o;
	}

	private static void PutAging(JSONObject o, double[] amt) throws Exception {
		double dBalance = 0;
		for (int i = 0; i < 6; i++) {
			o.put(AGING[i], amt[i]);
			dBalance += amt[i];
		}
		o.put("TotalOverDue", dBalance - amt[0]);
		o.put("Balance", dBalance);
		for (int i = 1; i <= 5; i++) {
			double dOver = 0;
			for (int j = i; j < 6; j++) dOver += amt[j];
			o.put(String.format("Aging%dAndOver", i), dOver);
		}
	}

	byte[] DebtorAgingPDF(JSONObject o) throws Exception {
		String sDate = o.optString("DateFrom", "");
		JSONObject oAging = DebtorAging(sDate, o.optString("DebtorCode", ""));
		String[] aCols = {"AccNo", "CompanyName", "Aging0", "Aging1", "Aging2", "Aging3", "Aging4", "Aging5", "Balance"};
		String[] aDtl = {"DocNo", "DocDate", "DueDate", "Aging0", "Aging1", "Aging2", "Aging3", "Aging4", "Aging5", "Balance"};
		PdfReport r = new PdfReport(String.format("Debtor Aging as at %s", sDate.length() > 0 ? sDate : new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
		r.Table(aCols, oAging.getJSONArray("Master"));
		if (o.optBoolean("IsWithDetail", false)) {
			r.Line("Documents");
			r.Table(aDtl, oAging.getJSONArray("Detail"));
		}
		return r.Close();
	}

	// ---------- documents

	/** A PDF of a document uploaded by UpdateRecord: its header row and the lines of <table>DTL. */
	byte[] PrintDocument(String docNo, String table, long docKey) throws Exception {
		if (Columns(table).isEmpty()) throw new NotFound("No document table " + table);
		JSONArray aHeader;
		try (PreparedStatement ps = Conn.prepareStatement(String.format("SELECT * FROM %s WHERE \"DocKey\"=?", Quote(table)))) {
			ps.setLong(1, docKey);
			aHeader = Rows(ps.executeQuery());
		}
		if (aHeader.length() == 0) throw new NotFound(String.format("Document %s not found", docNo));
		JSONObject h = aHeader.getJSONObject(aHeader.length() - 1);
		PdfReport r = new PdfReport(String.format("%s %s", table, h.optString("DocNo", docNo)));
		for (String k : new String[]{"DocDate", "DebtorCode", "DebtorName", "Description", "SalesAgent", "DisplayTerm", "Location", "Total", "NetTotal", "PaymentAmt"}) {
			if (h.has(k) && !h.isNull(k)) r.Line(String.format("%s: %s", k, h.get(k)));
		}
		String sDetail = table + "DTL";
		if (!Columns(sDetail).isEmpty()) {
			JSONArray aLines;
			try (PreparedStatement ps = Conn.prepareStatement(String.format("SELECT * FROM %s WHERE \"DocKey\"=?", Quote(sDetail)))) {
				ps.setLong(1, docKey);
				aLines = Rows(ps.executeQuery());
			}
			List<String> lCols = new ArrayList<String>();
			for (String k : new String[]{"DocNo", "ItemCode", "Description", "UOM", "Qty", "UnitPrice", "Discount", "SubTotal", "PaymentAmt"}) {
				if (aLines.length() > 0 && aLines.getJSONObject(0).has(k)) lCols.add(k);
			}
			if (!lCols.isEmpty()) r.Table(lCols.toArray(new String[0]), aLines);
		}
		return r.Close();
	}

	JSONObject Picture(String table, String keyColumn, String filter) throws Exception {
		String sSQL = String.format("SELECT %s, Description, PictureURL, PicturePath FROM %s WHERE %s", keyColumn, table,
				filter.trim().length() == 0 ? "1=1" : filter);
		JSONArray a = Query(sSQL, "");
		if (a.length() == 0) throw new NotFound("No picture information");
		JSONObject r = a.getJSONObject(0);
		JSONObject o = new JSONObject();
		o.put("ItemGroup", r.getString(keyColumn));
		o.put("Description", r.isNull("Description") ? "" : r.getString("Description"));
		String sURL = r.isNull("PictureURL") ? "" : r.getString("PictureURL");
		// A picture kept only by file name is served by this stand-in under Pictures/
		if (sURL.length() == 0 && !r.isNull("PicturePath") && r.getString("PicturePath").length() > 0)
			sURL = Server.getURL() + "Pictures/" + r.getString("PicturePath");
		o.put("PictureURL", sURL);
		o.put("PicturePath", r.isNull("PicturePath") ? "" : r.getString("PicturePath"));
		return o;
	}
}
