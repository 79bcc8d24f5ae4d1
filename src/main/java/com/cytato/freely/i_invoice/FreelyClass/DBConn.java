/*
 * Opens or creates the app's SQLite database file, sets DELETE journal mode, and (unless the
 * constructor's skip flag is set) brings the schema up to date. The target patch level is the
 * minor number of the application version. The applied level is stored in the Registry row with
 * RegID 87, and a background task runs each level's query list and records the level after it.
 * Every method talks to the database through the shared _SQLLiteDB handle, which the constructor
 * sets up, so the constructor must run before patch levels are read or written. The file can also
 * be copied to and from external storage, and local AUTOINCREMENT sequences and the Registry
 * counter can be raised to match the highest keys a web service reports for this device.
 */
package com.cytato.freely.i_invoice.FreelyClass;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.SQL.SQL;
import com.cytato.freely.i_invoice.FreelyClass.SQL.SQLIndex;
import com.cytato.freely.i_invoice.FreelyClass.SQL.SQLQuery;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

/**
 * The helper's own create/upgrade callbacks do little; schema changes are driven by the Registry
 * patch level instead of the helper version number.
 */
public class DBConn extends SQLiteOpenHelper {

	/**
	 * Used both as the helper's database name and to resolve the file path, and it prefixes every
	 * backup file name.
	 */
	public static String _DBName = "InvoicingDocument.db";
	/**
	 * Stays 1 and onUpgrade is empty, so the framework never triggers an upgrade; patching is
	 * handled by CreateDatabase.
	 */
	private static int _DBVersion = 1; 

	/**
	 * Shared by nearly every method. It is set by CreateDatabase, onCreate or SQLLiteDB(), and
	 * methods such as GetDBVersion use it directly without reopening it.
	 */
	private SQLiteDatabase _SQLLiteDB;

	private boolean _IsDataBaseExists = false;
	/**
	 * When true, CreateDatabase returns right after opening the file and setting the journal mode,
	 * so no patch level is checked or applied.
	 */
	private boolean _SkipExecuteDBQuery = true;

	private String _DBPath = "";
	private Context BaseContext;

	/**
	 * Opening through the helper lets the framework create the file and call onCreate if it is
	 * missing. Those helper handles are closed straight away, and CreateDatabase then opens its
	 * own handle.
	 */
	public DBConn(Context context, boolean SkipExecuteDBQuery) {
		super(context, _DBName, null, _DBVersion);

		try {
			this.BaseContext = context;

			// The path and the skip flag are assigned before the helper opens the file, because
			// onCreate calls CreateDatabase, which reads both.
			_DBPath = BaseContext.getDatabasePath(_DBName).getPath();
			_SkipExecuteDBQuery = SkipExecuteDBQuery;
			
			try {
				// Any failure while opening through the helper is ignored; CreateDatabase below
				// still tries to open the file by path.
				if (getReadableDatabase() != null) {
					getReadableDatabase().close();
				}
				if (getWritableDatabase() != null) {
					getWritableDatabase().close();
				}
			} catch (Exception e) {


			}
			
			CreateDatabase();
		} catch (SQLiteException exce) {
			// CreateDatabase rethrows SQLiteException and it is caught here, so construction does
			// not fail on it, but _SQLLiteDB can then be null or closed.
			System.out.print(exce.getMessage());
		}
	}

	public Context getBaseContext() {
		return BaseContext;
	}

	/**
	 * Only checks that the file exists at the resolved path; it does not open or validate the
	 * database.
	 */
	public boolean IsDataBaseExists() {
		return new File(DBPath()).exists();
	}

	/**
	 * Opens the shared handle read-write when it is null, and reopens it when it has been closed,
	 * so callers always get the handle the patching code uses.
	 */
	public SQLiteDatabase SQLLiteDB() {
		if (_SQLLiteDB == null) {
			_SQLLiteDB = SQLiteDatabase.openDatabase(DBPath(), null, SQLiteDatabase.OPEN_READWRITE);
		}
		if (!_SQLLiteDB.isOpen()) {
			_SQLLiteDB = SQLiteDatabase.openDatabase(DBPath(), null, SQLiteDatabase.OPEN_READWRITE);
		}
		return _SQLLiteDB;
	}

	public String DBName() {
		return _DBName;
	}

	public String DBPath() {
		return this._DBPath;
	}

	public boolean SkipExecuteDBQuery() {
		return this._SkipExecuteDBQuery;
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		// Takes the framework's handle as the shared handle before running the creation logic.
		_SQLLiteDB = sqlitedatabase;
		CreateDatabase();
	}

	/**
	 * Branches on whether the file exists. A new file gets a first table; an existing file is
	 * opened or reopened. Both paths then set the journal mode and may start patching.
	 */
	private void CreateDatabase() {

		try {

			if (!IsDataBaseExists()) {

				try {
					// Creates the file if needed, and the StockTakeMaster statement below gives
					// the new file its first table.
					_SQLLiteDB = SQLiteDatabase.openOrCreateDatabase(DBPath(), null);
				} catch (Exception exce) {
					exce.getMessage();
				}

				_SQLLiteDB.execSQL("CREATE TABLE IF NOT EXISTS StockTakeMaster (_id INTEGER PRIMARY KEY AUTOINCREMENT  ,StockName nvarchar);");

				System.out.print("Database: " + DBName() + " created");
			} else {
				// Covers a handle that was never opened and one that was closed, such as the
				// helper handle taken in onCreate and then closed by the constructor.
				if (_SQLLiteDB == null) {
					_SQLLiteDB = SQLiteDatabase.openDatabase(DBPath(), null, SQLiteDatabase.OPEN_READWRITE);
				}
				if (!_SQLLiteDB.isOpen()) {
					_SQLLiteDB = SQLiteDatabase.openDatabase(DBPath(), null, SQLiteDatabase.OPEN_READWRITE);
				}

				System.out.print("Database: " + DBName() + " Opened");
				System.out.print("Test");

			}
			
			Cursor journalCursor = _SQLLiteDB.rawQuery("PRAGMA journal_mode = DELETE", null);
			journalCursor.moveToFirst();
			journalCursor.close();

			if (SkipExecuteDBQuery())
				return;

			try {
				int DBVer = 0;
				// For a version of "1.56.3", splitting on dots gives "56", so the target level is
				// 56. An empty version gives 0, which never exceeds the stored level, so nothing
				// is patched. A version with no dot throws when index 1 is read, and the catch
				// below skips patching.
				String BuildVer = IngeniousApplication.Version;

				// The minor part of the application version is the target database version
				if (BuildVer.length() > 0)
					BuildVer = BuildVer.split("\\.")[1].toString();
				else
					BuildVer = "0";

				DBVer = Integer.parseInt(BuildVer);

				// GetDBVersion returns 1 the first time, after inserting the row, and 0 if the
				// Registry query fails. Patching starts only when that value is below the target.
				if (GetDBVersion() < DBVer) {

					try {
						// execute returns at once. Patching then continues on a background thread
						// while CreateDatabase and the constructor return.
						new ProcessPathDB(BaseContext).execute(DBVer).getStatus();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			} catch (Exception exce) {
				exce.getMessage();
			}

		} catch (SQLiteException exce) {
			throw exce;
		}
	}

	/**
	 * Applies the query list of each level from the stored level up to the target, showing a
	 * non-cancelable progress dialog. Each level is committed right after its list, so an
	 * interrupted run picks up again from the last committed level.
	 */
	private class ProcessPathDB extends AsyncTask<Integer, Integer, Void> {

		/**
		 * These fields are written in doInBackground and read in the UI-thread callbacks.
		 */
		int iDBVer = 1;
		int iPosition = 1;
		Context context;

		private ProgressDialog dialog;

		public ProcessPathDB(Context context) {
			this.context = context;

			// The dialog is built on the thread that creates the task, using the context passed
			// in; being non-cancelable keeps the user from dismissing it while patching runs.
			dialog = new ProgressDialog(this.context);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);

			dialog.setTitle("Patching Database.");

		}

		/**
		 * Runs on the UI thread before doInBackground starts.
		 */
		protected void onPreExecute() {
			dialog.setMax(iDBVer);
			dialog.setMessage(String.format("Progress Start Database Patching...", iPosition, iDBVer));
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// The reported value is the level whose list has just been executed.
			iPosition = progress[0];
			dialog.setProgress(iPosition);
			dialog.setMessage(String.format("Progress Database Patching...\n%s / %s", iPosition, iDBVer));
		}

		@Override
		protected Void doInBackground(Integer... DBVer) {

			iDBVer = DBVer[0];
			// Read on the background thread through the shared handle.
			int IniDBVer = GetDBVersion();

			// Both bounds are inclusive. With a stored level of 54 and a target of 56, the loop
			// runs levels 54, 55 and 56, so the stored level's list runs again. ExecuteDBQuery
			// skips statements whose column or table already exists.
			for (int i = IniDBVer; i <= iDBVer; i++) {

				iPosition = i;

				// The same for every pass, since neither value changes inside the loop.
				if (IniDBVer < iDBVer) {

					// Maps each level to its query list. A level with no branch here, such as
					// anything above 56, runs no queries but is still committed below.
					if (i == 1) {
						ExecuteDBQuery(SQL.QueryList_DBVer1);
					} else if (i == 2) {
						ExecuteDBQuery(SQL.QueryList_DBVer3);
					} else if (i == 3) {
						ExecuteDBQuery(SQL.QueryList_DBVer4);
					} else if (i == 4) {
						ExecuteDBQuery(SQL.QueryList_DBVer5);
					} else if (i == 5) {
						ExecuteDBQuery(SQL.QueryList_DBVer6);
					} else if (i == 6) {
						ExecuteDBQuery(SQL.QueryList_DBVer7);
					} else if (i == 7) {
						ExecuteDBQuery(SQL.QueryList_DBVer8);
					} else if (i == 8) {
						ExecuteDBQuery(SQL.QueryList_DBVer9);
					} else if (i == 9) {
						ExecuteDBQuery(SQL.QueryList_DBVer10);
					} else if (i == 10) {
						ExecuteDBQuery(SQL.QueryList_DBVer11);
					} else if (i == 11) {
						ExecuteDBQuery(SQL.QueryList_DBVer12);
					} else if (i == 12) {
						ExecuteDBQuery(SQL.QueryList_DBVer13);
					} else if (i == 13) {
						ExecuteDBQuery(SQL.QueryList_DBVer9);
					} else if (i == 14) {
						ExecuteDBQuery(SQL.QueryList_DBVer14);
					} else if (i == 15) {
						ExecuteDBQuery(SQL.QueryList_DBVer15);
					} else if (i == 16) {
						ExecuteDBQuery(SQL.QueryList_DBVer16);
					} else if (i == 17) {
						ExecuteDBQuery(SQL.QueryList_DBVer16);
						ExecuteDBQuery(SQL.QueryList_DBVer17);
					} else if (i == 18) {
						ExecuteDBQuery(SQL.QueryList_DBVer18);
					} else if (i == 19) {
						ExecuteDBQuery(SQL.QueryList_DBVer19);
					} else if (i == 20) {
						ExecuteDBQuery(SQL.QueryList_DBVer20);
					} else if (i == 21) {
						ExecuteDBQuery(SQL.QueryList_DBVer21);
					} else if (i == 22) {
						ExecuteDBQuery(SQL.QueryList_DBVer22);
					} else if (i == 23) {
						ExecuteDBQuery(SQL.QueryList_DBVer23);
					} else if (i == 24) {
						ExecuteDBQuery(SQL.QueryList_DBVer24);
					} else if (i == 25) {
						ExecuteDBQuery(SQL.QueryList_DBVer25);
					} else if (i == 26) {
						ExecuteDBQuery(SQL.QueryList_DBVer26);
					} else if (i == 27) {
						ExecuteDBQuery(SQL.QueryList_DBVer27);
					} else if (i == 28) {
						ExecuteDBQuery(SQL.QueryList_DBVer28);
					} else if (i == 29) {
						ExecuteDBQuery(SQL.QueryList_DBVer29);
					} else if (i == 30) {
						ExecuteDBQuery(SQL.QueryList_DBVer30);
					} else if (i == 31) {
						ExecuteDBQuery(SQL.QueryList_DBVer31);
					} else if (i == 32) {
						ExecuteDBQuery(SQL.QueryList_DBVer32);
					} else if (i == 33) {
						ExecuteDBQuery(SQL.QueryList_DBVer33);
					} else if (i == 34) {
						ExecuteDBQuery(SQL.QueryList_DBVer34);
					} else if (i == 35) {
						ExecuteDBQuery(SQL.QueryList_DBVer35);
					} else if (i == 36) {
						ExecuteDBQuery(SQL.QueryList_DBVer36);
					} else if (i == 37) {
						ExecuteDBQuery(SQL.QueryList_DBVer37);
					} else if (i == 38) {
						ExecuteDBQuery(SQL.QueryList_DBVer38);
					} else if (i == 39) {
						ExecuteDBQuery(SQL.QueryList_DBVer39);
					} else if (i == 40) {
						ExecuteDBQuery(SQL.QueryList_DBVer40);
					} else if (i == 41) {
						ExecuteDBQuery(SQL.QueryList_DBVer41);
					} else if (i == 42) {
						ExecuteDBQuery(SQL.QueryList_DBVer42);
					} else if (i == 43) {
						ExecuteDBQuery(SQL.QueryList_DBVer43);
					} else if (i == 44) {
						ExecuteDBQuery(SQL.QueryList_DBVer44);
					} else if (i == 45) {
						ExecuteDBQuery(SQL.QueryList_DBVer45);
					} else if (i == 46) {
						ExecuteDBQuery(SQL.QueryList_DBVer46);
					} else if (i == 47) {
						ExecuteDBQuery(SQL.QueryList_DBVer47);
					} else if (i == 48) {
						ExecuteDBQuery(SQL.QueryList_DBVer48);
					} else if (i == 49) {
						ExecuteDBQuery(SQL.QueryList_DBVer49);
					} else if (i == 50) {
						ExecuteDBQuery(SQL.QueryList_DBVer50);
					} else if (i == 51) {
						ExecuteDBQuery(SQL.QueryList_DBVer51);
					} else if (i == 52) {
						ExecuteDBQuery(SQL.QueryList_DBVer52);
					} else if (i == 53) {
						ExecuteDBQuery(SQL.QueryList_DBVer53);
					} else if (i == 54) {
						ExecuteDBQuery(SQL.QueryList_DBVer54);
					} else if (i == 55) {
						ExecuteDBQuery(SQL.QueryList_DBVer55);
					} else if (i == 56) {
						ExecuteDBQuery(SQL.QueryList_DBVer56);
					}

					// Progress is published before the commit, so the dialog shows a level as soon
					// as its statements have run.
					publishProgress(i);

					// Writing the level after its list means that if the process stops between the
					// two, that list runs again on the next start.
					CommitDBVersion(i);
				}
			}

			return null;
		}

		/**
		 * Runs on the UI thread. The message appears even when single statements failed, because
		 * ExecuteDBQuery catches and prints those failures.
		 */
		protected void onPostExecute(Void result) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			new AlertDialog.Builder(context)
					.setMessage(String.format("Path Database Success!")).setTitle("Information")
					.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();

		}
	}

	/**
	 * Writes the level into RegValue of the RegID 87 row using bound parameters. If that row is
	 * missing, nothing changes; GetDBVersion creates the row before the patch loop reads it. Any
	 * exception is swallowed, leaving the earlier level stored.
	 */
	private void CommitDBVersion(long DBVer) {
		try {

			String SQL = "";
			SQLiteStatement SQLQuery;

			SQL = String.format("Update Registry  Set RegValue=%s Where RegID=%s", "?", "?");
			SQLQuery = _SQLLiteDB.compileStatement(SQL);

			SQLQuery.bindLong(1, DBVer);
			SQLQuery.bindLong(2, Long.parseLong("87"));

			SQLQuery.executeInsert();

		} catch (Exception ex) {
		}
	}

	/**
	 * Returns RegValue from the RegID 87 row. If the row is missing, it inserts one with type 1
	 * and value 1 and returns 1. It returns 0 when anything throws, for example when the Registry
	 * table does not exist.
	 */
	public int GetDBVersion() {
		try {
			String SQL = "";
			Cursor cur = null;

			SQL = String.format("Select * From Registry  Where RegID='%s'", "87");
			cur = _SQLLiteDB.rawQuery(SQL, null);

			if (cur.getCount() > 0) {
				cur.moveToFirst();
				// Only the first row is used if several rows share the id.
				int regValue = cur.getInt(cur.getColumnIndex("RegValue"));
				cur.close();
				return regValue;
			} else {
				cur.close();

				String SQLQuery = String.format("INSERT INTO %s (%s) VALUES(%s);", "Registry", "RegID,RegType,RegValue", "?,?,?");
				SQLiteStatement statement = _SQLLiteDB.compileStatement(SQLQuery);

				statement.bindLong(1, Long.parseLong("87"));
				statement.bindLong(2, 1);
				statement.bindLong(3, 1);
				statement.executeInsert();

				return 1;
			}

		} catch (Exception exce) {
			return 0;
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Copies the raw database file to a new timestamped file under external storage. On an
	 * IOException it shows an alert built with BaseContext and returns false.
	 */
	public boolean Backup() {
		File DB = BaseContext.getDatabasePath(_DBName);
		File BackupDbFile = getBackupDatabaseFile();

		try {
			copyFile(DB, BackupDbFile);
		} catch (IOException ex) {

			new AlertDialog.Builder(BaseContext).setMessage(ex.getMessage()).setTitle("Exception").setPositiveButton("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();

			return false;
		}

		return true;
	}

	/**
	 * Copies the file at the given path over the live database file. It returns false when that
	 * file does not exist or the copy throws, and the error is logged.
	 */
	public boolean Restore(String DBString) {
        File DB = BaseContext.getDatabasePath(_DBName);
        DBString.substring(0, DBString.length()-19);
        File BackDbFile = new File(DBString);

        try {
            if (BackDbFile.exists()) {
                copyFile(BackDbFile, DB);                  // copy to
                return true;
            }
        } catch (IOException e) {
            Log.e("DB BAckUp", "Error Restore up database: " + e.getMessage(), e);
        }
		return false;
	}

	/**
	 * The destination is opened after the source. If opening it fails, the source stream is closed
	 * before the exception is rethrown, so nothing is left open.
	 */
	public void copyFile(File source, File destination) throws IOException {
		FileInputStream sourceStream = new FileInputStream(source);
		FileOutputStream destinationStream;
		try {
			// Opening a FileOutputStream this way truncates an existing destination before the
			// copy.
			destinationStream = new FileOutputStream(destination);
		} catch (IOException e) {
			sourceStream.close();
			throw e;
		}
		FileChannel sourceChannel = null;
		FileChannel destinationChannel = null;
		try {
			sourceChannel = sourceStream.getChannel();
			destinationChannel = destinationStream.getChannel();
			// Copies the full size of the source, starting at offset 0, in one transferTo call.
			sourceChannel.transferTo(0L, sourceChannel.size(), destinationChannel);
			return;
		} finally {
			if (sourceChannel != null)
				sourceChannel.close();
			if (destinationChannel != null)
				destinationChannel.close();
		}
	}

	/**
	 * Returns a file in a Freely/BackUp folder under the external storage root, creating the
	 * folder when it is missing. The name is the database name followed by the time in yyyy-MM-dd
	 * HH-mm-ss form, so two backups taken in the same second resolve to the same file.
	 */
	public File getBackupDatabaseFile() {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		Date now = new Date();

		File sdDir = Environment.getExternalStorageDirectory();

		File folder = new File(String.format("%s//%s", sdDir.getPath(), "//Freely//BackUp//"));

		if (!(folder.exists())) {
			folder.setExecutable(true);
			folder.setReadable(true);
			folder.setWritable(true);
			folder.mkdirs();
		}

		File FileToUse = new File(folder, String.format("%s%s", _DBName, formatter.format(now)));

		return FileToUse;
	}

	/**
	 * table_info returns one row per column. Names are compared case-insensitively, so "RegValue"
	 * matches "REGVALUE". An unknown table yields no rows, and any error also gives false.
	 */
	public boolean IsTableColumn(String TableName, String ColumnToCheck) {

		Cursor cr = null;

		String sToken;
		boolean isExist = false;

		try {

			// read the result from sql
			cr = _SQLLiteDB.rawQuery(String.format("pragma table_info (%s)", TableName), null);
			if (cr != null) {
				cr.moveToFirst();

				for (int i = 0; i <= cr.getCount() - 1; i++) {
					try {

						sToken = cr.getString(cr.getColumnIndex("name"));
						cr.getString(cr.getColumnIndex("type"));

						if (sToken.toUpperCase().equals(ColumnToCheck.toUpperCase())) {
							isExist = true;
							break;
						}
					} catch (Exception ex) {
						isExist = false;

					}
					cr.moveToNext();
				}

			}

		} catch (Exception e) {

		} finally {
			if (cr != null)
				cr.close();
		}

		return isExist;
	}

	/**
	 * Runs the four document header/detail key resets on a new thread and returns at once. The SO
	 * pair uses the sequence names SO and SODTL, while the other pairs use their table names as
	 * sequence names.
	 */
	public void Reset() {

		try {

			Thread t = new Thread() {

				public void run() {
					ResetKey("PlugIns_SO", "SO", "FromAndroidId");
					ResetKey("PlugIns_SODTL", "SODTL", "AndroidDtlKey");

					ResetKey("PlugIns_IV", "PlugIns_IV", "FromAndroidId");
					ResetKey("PlugIns_IVDTL", "PlugIns_IVDTL", "AndroidDtlKey");

					ResetKey("PlugIns_DO", "PlugIns_DO", "FromAndroidId");
					ResetKey("PlugIns_DODTL", "PlugIns_DODTL", "AndroidDtlKey");

					ResetKey("PlugIns_CS", "PlugIns_CS", "FromAndroidId");
					ResetKey("PlugIns_CSDTL", "PlugIns_CSDTL", "AndroidDtlKey");
				}
			};
			t.start();

		} catch (Exception exce) {

		}

	}

	/**
	 * Takes the larger of the server's highest detail key and highest document key for this
	 * device, then raises the local Registry counter to that value plus one when the counter is
	 * lower. For example, a web detail maximum of 40, a document maximum of 35 and a stored 30
	 * give a stored 41. Nothing changes when no web service is set up.
	 */
	public void ResetDocKey(String typePlugIn) {
		SQLLiteDataAdapter SQLAdp;
		try {

			long DBKey = -1;
			long WEBKey = -1;

			FreelyJSON JSON = new FreelyJSON(getBaseContext(), PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
			JSONArray DataList = null;

			if (IngeniousApplication.IsDebug) {
				// In debug builds no server query is made, so both keys stay -1 and become 1
				// below.
				DataList = null;
			} else {
				if (JSON.isWebServiceSetup()) {
					String Query;
					Query = String.format("Select MAX(%s) as AndroidDtlKey From  %s Where DeviceID='%s'", "AndroidDtlKey", String.format("PlugIns_%sDTL", typePlugIn),
							IngeniousApplication.getAndroidID());
					DataList = JSON.GetRecordByQuery(IngeniousApplication.DeviceInformation(BaseContext).getDeviceID(), Query);
				} else {
					return;
				}

				if (DataList != null) {

					// A MAX query returns a single row, and in any case the last row's value is
					// the one kept.
					for (int i = 0; i <= DataList.length() - 1; i++) {
						String MaxDocKey = DataList.getJSONObject(i).get("AndroidDtlKey").toString();
						// A SQL NULL maximum, meaning no rows for this device, arrives as the text
						// "null" and is treated as 0.
						if ("null".equals(MaxDocKey)) {
							MaxDocKey = "0";
						}
						WEBKey = Long.parseLong(MaxDocKey);
					}

					String Query;
					Query = String.format("Select MAX(%s) as AndroidDocKey From  %s Where DeviceID='%s'", "AndroidDocKey", String.format("PlugIns_%s", typePlugIn),
							IngeniousApplication.getAndroidID());
					DataList = JSON.GetRecordByQuery(IngeniousApplication.DeviceInformation(BaseContext).getDeviceID(), Query);
				}

				if (DataList != null) {

					for (int i = 0; i <= DataList.length() - 1; i++) {
						String MaxDocKey = DataList.getJSONObject(i).get("AndroidDocKey").toString();
						if ("null".equals(MaxDocKey)) {
							MaxDocKey = "0";
						}
						DBKey = Long.parseLong(MaxDocKey);
					}
				}
			}

			if (WEBKey > DBKey) {
				DBKey = WEBKey;
			}
			// -1 means neither query gave a value, so counting starts from 1.
			if (DBKey == -1) {
				DBKey = 1;
			}

			final String SQLSyntax = String.format("Select * From Registry  Where RegID='%s'", SQLLiteDataAdapter.getRegID());

			// Fill loads the matching Registry rows; changes made to the adapter's table are
			// written back by Update at the end.
			SQLAdp = new SQLLiteDataAdapter(this, SQLSyntax, "Registry");
			SQLAdp.Fill();

			if (SQLAdp.getDataTable().Rows().size() > 0) {

				int DBValue = 0;

				for (int i = 0; i <= SQLAdp.getDataTable().Rows().size() - 1; i++) {
					String MaxDocKey = SQLAdp.getDataTable().Rows().get(i).getColumns().get(SQLAdp.getDataTable().getColumnIndex("RegValue")).getValue().toString();
					if ("null".equals(MaxDocKey)) {
						MaxDocKey = "0";
					}
					DBValue = MaxDocKey.length() > 0 ? Integer.parseInt(MaxDocKey) : 0;

					// Only raises the counter. A stored value equal to or above DBKey is left as
					// it is.
					if (DBKey > DBValue) {
						SQLAdp.getDataTable().Rows().get(i).getColumns().get(SQLAdp.getDataTable().getColumnIndex("RegValue")).setValue(DBKey + 1);
					}
				}

			} else {
				// No Registry row exists yet, so a new one with type 1 is added, holding DBKey +
				// 1.
				DataRow dataRow = SQLAdp.getDataTable().NewRow();
				dataRow.getColumns().get(dataRow.getColumnIndex("RegID")).setValue(SQLLiteDataAdapter.getRegID());
				dataRow.getColumns().get(dataRow.getColumnIndex("RegType")).setValue(1);
				dataRow.getColumns().get(dataRow.getColumnIndex("RegValue")).setValue(DBKey + 1);

				SQLAdp.getDataTable().Rows().add(dataRow);
			}

			SQLAdp.Update();

		} catch (Exception exce) {
			System.out.print(exce.getMessage());
		}
	}

	/**
	 * Sets the sqlite_sequence entry for sqlSeqName to one more than the larger of its current
	 * value and the server's maximum key for this device, so the next AUTOINCREMENT id exceeds
	 * both. For example, a local seq of 10 and a server maximum of 25 give a seq of 26, and the
	 * next insert gets 27. Any exception is printed and the method ends.
	 */
	private void ResetKey(String TableName, String sqlSeqName, String ColumnKey) {
		SQLLiteDataAdapter SQLAdp;
		try {

			FreelyJSON JSON = new FreelyJSON(getBaseContext(), PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
			JSONArray DataList = null;

			if (IngeniousApplication.IsDebug) {
				DataList = null;
			} else {
				if (JSON.isWebServiceSetup()) {
					String Query;
					Query = String.format("Select MAX(%s) as MaxDocKey From %s Where DeviceID='%s'", ColumnKey, TableName, IngeniousApplication.getAndroidID());
					DataList = JSON.GetRecordByQuery(IngeniousApplication.DeviceInformation(BaseContext).getDeviceID(), Query);
				} else {
					return;
				}
			}

			for (int i = 0; i <= DataList.length() - 1; i++) {
				String MaxDocKey = DataList.getJSONObject(i).get("MaxDocKey").toString();
				if ("null".equals(MaxDocKey)) {
					MaxDocKey = "0";
				}
				int DocKey = Integer.parseInt(MaxDocKey);

				final String SQLSyntax = String.format("Select * From sqlite_sequence Where name='%s' ", sqlSeqName);

				SQLAdp = new SQLLiteDataAdapter(this, SQLSyntax, "sqlite_sequence");
				SQLAdp.Fill();

				if (SQLAdp.getDataTable().Rows().size() > 0) {

					DataRow dataRow = SQLAdp.getDataTable().Rows().get(0);
					String seqKey = dataRow.getColumns().get(dataRow.getColumnIndex("seq")).getValue().toString();

					int seqDocKey = Integer.parseInt(seqKey);

					dataRow.getColumns().get(dataRow.getColumnIndex("name")).setValue(sqlSeqName);

					// When the local sequence is already ahead, it is still moved up by one.
					if (seqDocKey > DocKey) {
						dataRow.getColumns().get(dataRow.getColumnIndex("seq")).setValue(seqDocKey + 1);
					} else {
						dataRow.getColumns().get(dataRow.getColumnIndex("seq")).setValue(DocKey + 1);
					}

					final String sql = String.format("UPDATE %s SET %s WHERE (%s);", "sqlite_sequence", String.format("seq=%s", dataRow.getColumns().get(dataRow.getColumnIndex("seq")).getValue()),
							String.format("name='%s'", sqlSeqName));

					// The UPDATE is run through the adapter's connection handle, which is the
					// shared handle of this class.
					SQLAdp.SQLLiteConn().SQLLiteDB().execSQL(sql);

				} else {
					// No sequence row exists yet, which happens before the first AUTOINCREMENT
					// insert into that table, so one is inserted with bound values.
					final String sql = String.format("INSERT INTO %s (name, seq) VALUES(?, ?);", "sqlite_sequence");

					SQLAdp.SQLLiteConn().SQLLiteDB().execSQL(sql, new Object[]{sqlSeqName, DocKey + 1});
				}

			}

		} catch (Exception exce) {
			System.out.print(exce.getMessage());
		}
	}

	/**
	 * Runs each statement only when its target is missing: a column statement when the column is
	 * absent, a table statement when the table is absent. A failing statement is printed and the
	 * loop moves on, but a null entry ends the whole method, including the index pass.
	 */
	private void ExecuteDBQuery(SQLQuery[] QueryItems) {

		try {

			if (_SQLLiteDB == null)
				return;

			for (int i = 0; i <= QueryItems.length - 1; i++) {

				SQLQuery QueryItem = QueryItems[i];

				try {

					if (QueryItem == null)
						return;

					boolean isCheck = false;

					if (QueryItem.IsField()) {
						isCheck = !IsTableColumn(QueryItem.TableName(), QueryItem.Key());
					} else {
						isCheck = !IsTableFound(QueryItem.TableName());
					}

					if (isCheck) {
						System.out.print(String.format("Excecute SQL Query : %s Success!", QueryItem.SQL()));
						_SQLLiteDB.execSQL(QueryItem.SQL());
					}

				} catch (Exception eex) {
					System.out.print(String.format("SQL Query : %s Exception : %s", QueryItem.SQL(), eex.getMessage()));
				}
			}

			// After every level's list, each index in SQL.IndexList is created if sqlite_master
			// has no index with that name. An index that fails, for example because its table does
			// not exist yet, is tried again after later levels.
			for (int i = 0; i <= SQL.IndexList.length - 1; i++) {
				SQLIndex QueryIndex = SQL.IndexList[i];

				try {
					if (_SQLLiteDB == null)
						return;

					String SQL = String.format("SELECT * FROM sqlite_master WHERE type = 'index' and name ='%s'", QueryIndex.getIndexName());
					Cursor cursor = _SQLLiteDB.rawQuery(SQL, null);

					if (cursor != null) {
						if (cursor.getCount() == 0) {
							_SQLLiteDB.execSQL(QueryIndex.getSQL());
						}
						cursor.close();
					}
				} catch (Exception eex) {
					System.out.print(String.format("SQL Index : %s Exception : %s", QueryIndex.getSQL(), eex.getMessage()));
				}
			}

		} catch (Exception exce) {

		}
	}

	/**
	 * table_info returns no rows for a table that does not exist, so one or more rows means the
	 * table is present. Any error gives false.
	 */
	public boolean IsTableFound(String TableName) {

		Cursor cr = null;
		boolean isExist = false;

		try {

			String strSQLColumn = String.format("pragma table_info (%s)", TableName);
			cr = _SQLLiteDB.rawQuery(strSQLColumn, null);

			if (cr != null) {
				if (cr.getCount() > 0) {
					isExist = true;
				}
			}

		} catch (Exception e) {

		} finally {
			if (cr != null)
				cr.close();
		}

		return isExist;
	}

}
