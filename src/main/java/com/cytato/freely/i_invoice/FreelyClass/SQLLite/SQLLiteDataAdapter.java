package com.cytato.freely.i_invoice.FreelyClass.SQLLite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;

import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLLiteDataAdapter  implements  ISQLLite {

    /**
     * Patterns FieldMapping uses to re-parse and re-format Date values before binding them; a Date
     * column named in DateTimeField uses the longer pattern with time.
     */
    String sDateFormat = "yyyy/MM/dd";
    String sDateFormatDateTime = "yyyy/MM/dd HH:mm:ss";


    /**
     * TableName stays empty here, so a query returning no rows yields a table with no columns,
     * because GetDataTableFromPRAGMA returns at once without a name.
     */
    public SQLLiteDataAdapter(DBConn profilerconn , String SelectCommand){
        this._SQLLiteConn = profilerconn;
        this._ASelectCommand = SelectCommand;
        this._MoreDataColumn = new ArrayList<SQLLiteDataColumn>();
    }

    public SQLLiteDataAdapter(DBConn profilerconn , String SelectCommand,String TableName){
        this._SQLLiteConn = profilerconn;
        this._ASelectCommand = SelectCommand;
        this._TableName = TableName;
        this._MoreDataColumn = new ArrayList<SQLLiteDataColumn>();
    }

    String _TableName = "";

    @Override
    public String CreatedBy() {
        return "Jordan Example 2015";
    }



    /**
     * Every query, compiled statement and transaction goes through this connection's SQLLiteDB.
     */
    DBConn _SQLLiteConn = null;
    /**
     * Each Fill or FillSchema call appends ";" to this text before running it, so the stored
     * command grows by one semicolon per call.
     */
    String _ASelectCommand ="";

    /**
     * Null until Fill or FillSchema has built a table; each later call replaces it with a new
     * instance.
     */
    public DataTable getDataTable() {
        return _DataTable;
    }

    /**
     * Nothing in this class assigns it, so it stays true. Updates and deletes therefore match rows
     * by the _id column.
     */
    private  boolean _PrimaryKeyasID = true;
    /**
     * Maps a cursor position from Fill to that row's key value as text; cleared whenever the table
     * is rebuilt.
     */
    Map<Integer,String> _CacheRow = new HashMap<Integer, String>();
    /**
     * Naming a key column makes Fill record each row's value of that column in _CacheRow, which
     * Select searches; the empty default turns both off.
     */
    public  void setPrimaryKey(String Column)
    {
       _sPrimaryKey  = Column;

    }
    private String _sPrimaryKey    ="";

    public DBConn  SQLLiteConn(){return _SQLLiteConn;}
    public Cursor  SQLLiteCursor()  { return this.ACursor;}
    public String  SelectCommand(){ return _ASelectCommand;}
    @Override
    public  String TableName(){ return _TableName;}
    @Override
    public  List<String> PrimaryKey(){return this._PrimaryKey;}
    /**
     * GenerateSQLQuery reads this list only when _PrimaryKeyasID is false.
     */
    List<String> _PrimaryKey;

    public List<SQLLiteDataColumn>  MoreDataColumn(){ return  _MoreDataColumn;}
    private List<SQLLiteDataColumn> _MoreDataColumn;
    DataTable _DataTable = null;
    /**
     * Cursor from the last select. Fill closes it in its finally block, while FillSchema leaves it
     * open until CloseCursor is called.
     */
    Cursor ACursor = null;

    /**
     * The three write statements are compiled by GenerateSQLQuery; Update clears them and compiles
     * them again on each call.
     */
    SQLiteStatement cmdSQLInsert =null;
    public  SQLiteStatement  getInsertCommand(){return cmdSQLInsert;}

    SQLiteStatement cmdSQLUpdate = null;
    public SQLiteStatement getCmdSQLUpdate() {
        return cmdSQLUpdate;
    }

    public SQLiteStatement getCmdSQLDelete() {
        return cmdSQLDelete;
    }

    SQLiteStatement cmdSQLDelete = null;
    /**
     * Column names, compared without case. In InitDataTable1 they turn a column whose first value
     * is null into a FreelyDateTime column, and in FieldMapping they make a Date column bind with
     * the date-and-time pattern.
     */
    public List<String> DateTimeField = new ArrayList<String>();


    /**
     * Walks the rows in table order and acts on each by its state. An Added row is inserted and
     * the new rowid is written into its _id, a Modified row is updated by _id, a Deleted row is
     * deleted by _id, and rows in any other state are skipped. Returns the rowid of the last
     * inserted row, or -1 when no row was inserted or any step failed.
     */
    @Override
    public  long   Update(){
        long LastRowid =-1;


        // Clearing the statements first means a compile failure inside GenerateSQLQuery, which
        // only prints the error, leaves them null. The first use then throws and rolls back the
        // batch instead of running statements built for an earlier column set.
        this.cmdSQLInsert = null;
        this.cmdSQLUpdate = null;
        this.cmdSQLDelete = null;


        try {

          // The transaction starts before the statements are compiled, so every row write in this
          // call commits or rolls back together.
          this._SQLLiteConn.SQLLiteDB().beginTransaction();
            GenerateSQLQuery();


            for(int i=0; i <=  this.getDataTable().Rows().size()-1; i++){
               DataRow adr = this.getDataTable().Rows().get(i);

                if (this.getDataTable().Rows().get(i).DataRowState() == Enumeration.DataRowState.Added){

                    this.FieldMapping(  this.getDataTable().Rows().get(i),  this.getInsertCommand());
                    LastRowid =  this.getInsertCommand().executeInsert();
                    // The rowid from executeInsert goes back into the row's _id, so a row inserted
                    // as rowid 42 carries _id 42 and can later be updated or deleted by it.
                    adr.getColumns().get(adr.getColumnIndex("_id")).setValue(LastRowid);

                }
                else if ( this.getDataTable().Rows().get(i).DataRowState() == Enumeration.DataRowState.Modified){

                    this.FieldMapping(  this.getDataTable().Rows().get(i),  this.getCmdSQLUpdate());

                    if (this._PrimaryKeyasID)
                    {
                        // The _id text is parsed as an int, so a value outside int range throws,
                        // and the catch below rolls back the whole batch.
                        long _id = Integer.parseInt( adr.getColumns().get(adr.getColumnIndex("_id")).getValue().toString()) ;
                        // The WHERE placeholder is the last one. With columns _id, Name, Qty, SET
                        // binds 1 and 2 and _id binds 3, the column count, wherever _id stands;
                        // an ID column has no placeholder, so it takes one off.
                        this.getCmdSQLUpdate().bindLong( this.getDataTable().getColumns().size() - (this.getDataTable().getColumnIndex("ID") > -1 ? 1 : 0),_id);

                    }
                    this.getCmdSQLUpdate().execute();

                }
                else if (this.getDataTable().Rows().get(i).DataRowState() == Enumeration.DataRowState.Deleted){
                    if (this._PrimaryKeyasID)
                    {
                        long _id = Integer.parseInt( adr.getColumns().get(adr.getColumnIndex("_id")).getValue().toString()) ;
                        // The DELETE statement's only placeholder is the _id=? condition, so the
                        // key always binds at position 1.
                        this.getCmdSQLDelete().bindLong( 1,_id);

                    }

                    this.getCmdSQLDelete().execute();

                }
            }

         // Marked successful only after every row has run. AcceptChanges sits after it, so a
         // failure in any row skips both.
         this.SQLLiteConn().SQLLiteDB().setTransactionSuccessful();
           this.getDataTable().AcceptChanges();

        }
        catch(Exception ex){
            // Swallowed, so the commit is never marked and endTransaction rolls back every row in
            // this batch; no row was inserted, so -1 is returned.
            System.out.print(ex.getMessage());
            LastRowid = -1;

        }
        finally {
            // endTransaction commits only if setTransactionSuccessful was reached, and otherwise
            // rolls back; it runs on both paths.
            this._SQLLiteConn.SQLLiteDB().endTransaction();

        }

        return LastRowid;
    }


    /**
     * Runs the select only to shape the table's columns, copies no rows, and then compiles the
     * write statements for those columns. The cursor stays open, so CloseCursor is needed
     * afterwards. Column types come from the first row's values, or from the declared schema when
     * the result is empty.
     */
    public  void    FillSchema(){
        try {

            this._ASelectCommand =this._ASelectCommand + ";";
            ACursor=this.SQLLiteConn().SQLLiteDB().rawQuery( this._ASelectCommand,null);
            if (this.ACursor !=null){
                this.InitDataTable1(this.ACursor);
            }
            GenerateSQLQuery();
        }
        catch(Exception exc){
            System.out.print(exc.getMessage());
        }

    }

    /**
     * Same load as Fill() except that selectionArgs are bound to the ? placeholders of the select.
     * The table is rebuilt, every cursor row is copied into a new DataRow, and AcceptChanges is
     * called at the end.
     */
    public  void    Fill(String[] selectionArgs){
        try {

            this._ASelectCommand =this._ASelectCommand+";";
            ACursor=this.SQLLiteConn().SQLLiteDB().rawQuery( this._ASelectCommand,selectionArgs);
            if (this.ACursor !=null){
                this.InitDataTable1(this.ACursor);
            }

            // An empty result leaves a table with columns and no rows.
            if (this.ACursor.getCount()>0){

                int cols = 0;
                this.ACursor.moveToFirst();
                String value;

                // The finally block moves the cursor even when a row fails, so i always equals the
                // cursor position. A failed row is printed and left out, which means later
                // _CacheRow keys no longer match table row positions.
                for (int i = 0; i <= this.ACursor.getCount() - 1; i++){


                    try{


                        DataRow adr = this._DataTable.NewRow();
                        for(cols=0; cols <= adr.getColumns().size()-1; cols++){
                            DataColumn adc  = adr.getColumns().get(cols);
                             value =adc.getColumnName();
                             int columnIndex;
                             try{
                                  columnIndex = ACursor.getColumnIndexOrThrow(adr.getColumns().get(cols).getColumnName());
                             }
                          catch (Exception exc)
                            {
                                System.out.print(exc.getMessage());
                                continue;
                            }

                             // Date and FreelyDateTime columns take the cell text as it is stored,
                             // and a NULL cell leaves the value unset. Each type test is a
                             // separate if, but at most one can match a column's type.
                             if(adr.getColumns().get(cols).getDataType()==Date.class ){
                                 if (ACursor.getString(columnIndex)!=null)
                                    adr.getColumns().get(cols).setValue(ACursor.getString(columnIndex));
                                 }
                            if(adr.getColumns().get(cols).getDataType()==FreelyDateTime.class ){
                                if (ACursor  .getString(columnIndex)!=null)
                                     adr.getColumns().get(cols).setValue(ACursor.getString(columnIndex));
                             }
                             if(adr.getColumns().get(cols).getDataType()==int.class){
                                 adr.getColumns().get(cols).setValue(ACursor.getInt(columnIndex));
                             }


                             // Double.TYPE is double.class, and Float.class columns, typed from a
                             // first-row cell of float type, are read as double too.
                             if(adr.getColumns().get(cols).getDataType()==Double.TYPE ||
                                adr.getColumns().get(cols).getDataType()==Float.class){
                                adr.getColumns().get(cols).setValue(ACursor.getDouble(columnIndex));
                            }


                            if(adr.getColumns().get(cols).getDataType()==Long.class){
                                adr.getColumns().get(cols).setValue(ACursor.getLong(columnIndex));
                            }
                            if(adr.getColumns().get(cols).getDataType()==long.class){
                                adr.getColumns().get(cols).setValue(ACursor.getLong(columnIndex));
                            }


                            // getString on a NULL cell gives null, so null reaches the column
                            // value here.
                            if(adr.getColumns().get(cols).getDataType()==String.class) {
                                adr.getColumns().get(cols).setValue(ACursor.getString(columnIndex));
                            }
                            if(adr.getColumns().get(cols).getDataType()==Byte[].class ||
                                    adr.getColumns().get(cols).getDataType()==byte[].class) {
                                 adr.getColumns().get(cols).setValue(ACursor.getBlob(columnIndex));
                            }

                        }


                        // Keyed by cursor position i. If the key column is missing or its value is
                        // null, the exception is ignored and the row is still added without a
                        // cache entry.
                        if(this._sPrimaryKey.length()>0){
                            try {
                                this._CacheRow.put(i,                (adr.getColumns().get(_DataTable.getColumnIndex(_sPrimaryKey)))
                                                                                .getValue().toString() );

                            }
                            catch (Exception exc)
                            {

                            }
                        }

                        this._DataTable.Rows().add(adr);
                    }
                    catch (Exception exofrRow){
                        System.out.print(exofrRow.getMessage());
                    }
                    finally {
                        this.ACursor.moveToNext();
                    }


                }

            }
        }
        catch(Exception ex){
            System.out.print(ex.getMessage());


        }
        finally {
            // Closed on every path, so after Fill, SQLLiteCursor returns a closed cursor.
            if (this.ACursor!=null)
                this.ACursor.close();
        }

        // Runs whenever a table was built, even when the query or a row failed partway.
        if (this._DataTable!=null)
         this._DataTable.AcceptChanges();
    }

    /**
     * Same load as Fill(String[]) for a select with no ? placeholders.
     */
    @Override
    public  void  Fill(){
        try {

            this._ASelectCommand =this._ASelectCommand+";";
           ACursor=this.SQLLiteConn().SQLLiteDB().rawQuery( this._ASelectCommand,null);
            if (this.ACursor !=null){
                this.InitDataTable1(this.ACursor);
            }

            if (this.ACursor.getCount()>0){

                int cols = 0;
                this.ACursor.moveToFirst();
                String value;

                for (int i = 0; i <= this.ACursor.getCount() - 1; i++){


                    try{


                        DataRow adr = this._DataTable.NewRow();
                        for(cols=0; cols <= adr.getColumns().size()-1; cols++){
                            DataColumn adc  = adr.getColumns().get(cols);
                             value =adc.getColumnName();
                             int columnIndex;
                             try{
                                  columnIndex = ACursor.getColumnIndexOrThrow(adr.getColumns().get(cols).getColumnName());
                             }
                          catch (Exception exc)
                            {
                                System.out.print(exc.getMessage());
                                continue;
                            }

                             if(adr.getColumns().get(cols).getDataType()==Date.class ){
                                 if (ACursor.getString(columnIndex)!=null)
                                    adr.getColumns().get(cols).setValue(ACursor.getString(columnIndex));
                                 }
                            if(adr.getColumns().get(cols).getDataType()==FreelyDateTime.class ){
                                if (ACursor  .getString(columnIndex)!=null)
                                     adr.getColumns().get(cols).setValue(ACursor.getString(columnIndex));
                             }
                             if(adr.getColumns().get(cols).getDataType()==int.class){
                                 adr.getColumns().get(cols).setValue(ACursor.getInt(columnIndex));
                             }


                             if(adr.getColumns().get(cols).getDataType()==Double.TYPE ||
                                adr.getColumns().get(cols).getDataType()==Float.class){
                                adr.getColumns().get(cols).setValue(ACursor.getDouble(columnIndex));
                            }


                            if(adr.getColumns().get(cols).getDataType()==Long.class){
                                adr.getColumns().get(cols).setValue(ACursor.getLong(columnIndex));
                            }
                            if(adr.getColumns().get(cols).getDataType()==long.class){
                                adr.getColumns().get(cols).setValue(ACursor.getLong(columnIndex));
                            }


                            if(adr.getColumns().get(cols).getDataType()==String.class) {
                                adr.getColumns().get(cols).setValue(ACursor.getString(columnIndex));
                            }
                            if(adr.getColumns().get(cols).getDataType()==Byte[].class ||
                                    adr.getColumns().get(cols).getDataType()==byte[].class) {
                                 adr.getColumns().get(cols).setValue(ACursor.getBlob(columnIndex));
                            }

                        }


                        if(this._sPrimaryKey.length()>0){
                            try {
                                this._CacheRow.put(i,                (adr.getColumns().get(_DataTable.getColumnIndex(_sPrimaryKey)))
                                                                                .getValue().toString() );

                            }
                            catch (Exception exc)
                            {

                            }
                        }

                        this._DataTable.Rows().add(adr);
                    }
                    catch (Exception exofrRow){
                        System.out.print(exofrRow.getMessage());
                    }
                    finally {
                        this.ACursor.moveToNext();
                    }


                }

            }
        }
        catch(Exception ex){
            System.out.print(ex.getMessage());


        }
        finally {
            if (this.ACursor!=null)
                this.ACursor.close();
        }

        if (this._DataTable!=null)
         this._DataTable.AcceptChanges();
    }

    /**
     * Returns the cursor positions from the last Fill whose cached key text equals value. They
     * come in HashMap iteration order, not sorted. The list is empty when no key column was set,
     * nothing matches, or Fill was not run. For example, keys {0:"A7", 1:"B2", 2:"A7"} and value
     * "A7" give positions 0 and 2.
     */
    public ArrayList<Integer>  Select(String value){

        ArrayList<Integer> IntegerList = new ArrayList<Integer>();
        try {
            if (this._sPrimaryKey.length() > 0)
            {
                // containsValue makes one pass first, so a missing value returns without walking
                // the entries.
                if(this._CacheRow.containsValue(value))
                {

                    for(Map.Entry<Integer,String> entry : this._CacheRow.entrySet()){
                        if (entry.getValue().equals(value)){
                            IntegerList.add(entry.getKey());
                        }
                    }

                }




            }

        }  catch (Exception exc)
        {

        }
        return IntegerList;
    }





    /**
     * Needed mainly after FillSchema, which leaves its cursor open.
     */
    public  void    CloseCursor()
    {
        if (this.ACursor!=null)
            this.ACursor.close();

    }



    private     void        InitDataTable1(Cursor Curson){
        try{
            this._DataTable = new DataTable(this.TableName());
            this._CacheRow.clear();
            if (Curson ==null)
                return;

            String[] rr  =  Curson.getColumnNames();
            if (Curson.getCount()>0){
                Curson.moveToFirst();

                for(int major =0; major<=Curson.getColumnCount()-1 ;major ++){
                    int cd = Curson.getType(major);
                    String columnName = Curson.getColumnName(major);
                    // A select-list column that does not appear in table_info, such as an alias,
                    // gets no column here, so Fill never copies its values.
                    if (Curson.isNull(major)){

                        // A null value gives no type, so the declared column type is read from the schema
                        String querySQL = String.format("PRAGMA table_info(%s)", this.TableName());
                        Cursor c1 = this.SQLLiteConn().SQLLiteDB().rawQuery(querySQL,null);

                        if (c1 !=null){

                            c1.moveToFirst();
                            // Scans table_info until a name matches columnName without case. A
                            // continue still runs the finally block's moveToNext and skips the
                            // break, so only a match ends the scan. With schema Name, Qty and
                            // columnName "qty": row 0 does not match and continues, row 1 matches,
                            // the column is added and the loop breaks.
                            for (int count=0;count<=c1.getCount()-1;count ++){
                                try{
                                    String name =  c1.getString(c1.getColumnIndex("name"));
                                    String  typename =  c1.getString(c1.getColumnIndex("type"));

                                    if(!name.toUpperCase().equals(columnName.toUpperCase()))
                                        continue;
                                    boolean b = false;
                                    // A name listed in DateTimeField becomes a FreelyDateTime
                                    // column, and its declared type is then ignored.
                                    if(this.DateTimeField!=null && this.DateTimeField.size()>0){

                                        for(int idx =0; idx <= this.DateTimeField.size() -1; idx ++){
                                            if(name.toUpperCase().equals(this.DateTimeField.get(idx).toUpperCase())){
                                                 this._DataTable.getColumns().add(new DataColumn(name,FreelyDateTime.class));
                                                b = true;
                                            }
                                        }
                                    }
                                    // Declared types are matched by uppercase substring. A type
                                    // containing none of these keywords, such as TEXT or VARCHAR,
                                    // adds no column, and NVARCHAR(50) becomes String.
                                    if (!b){

                                        if (typename.toUpperCase().contains("NVARCHAR".toUpperCase()))
                                            this._DataTable.getColumns().add(new DataColumn(name,String.class));

                                        if (typename.toUpperCase().contains("FLOAT".toUpperCase()))
                                            this._DataTable.getColumns().add(new DataColumn(name,double.class));

                                        if (typename.toUpperCase().contains("INTEGER".toUpperCase()))
                                            this._DataTable.getColumns().add(new DataColumn(name,int.class));

                                        if (typename.toUpperCase().contains("DateTime".toUpperCase()))
                                            this._DataTable.getColumns().add(new DataColumn(name,Date.class));

                                        if (typename.toUpperCase().contains("Decimal".toUpperCase()))
                                            this._DataTable.getColumns().add(new DataColumn(name,double.class));

                                        if (typename.toUpperCase().contains("Double".toUpperCase()))
                                            this._DataTable.getColumns().add(new DataColumn(name,double.class));

                                        if (typename.toUpperCase().contains("BigInt".toUpperCase()))
                                            this._DataTable.getColumns().add(new DataColumn(name,long.class));

                                        if (typename.toUpperCase().contains("REAL".toUpperCase()))
                                            this._DataTable.getColumns().add(new DataColumn(name,double.class));

                                        if (typename.toUpperCase().contains("BLOB".toUpperCase()))
                                            this._DataTable.getColumns().add(new DataColumn(name,byte[].class));

                                    }
                                }
                                catch(Exception exc){
                                    // An unreadable table_info row is skipped, and the finally
                                    // block still advances to the next one.
                                    continue;
                                }
                                finally {
                                    c1.moveToNext();
                                }
                                break;
                            }

                            c1.close();
                        }

                    }
                    else{

                        // The codes are Android's Cursor.getType values: 1 integer, 2 float, 3
                        // string, 4 blob. Any other code falls back to String.
                        switch (cd) {
                            case 1: this._DataTable.getColumns().add(new DataColumn( Curson.getColumnName(major),int.class)); break;
                            case 2: this._DataTable.getColumns().add(new DataColumn( Curson.getColumnName(major),Float.class)); break;
                            case 3: this._DataTable.getColumns().add(new DataColumn( Curson.getColumnName(major),String.class)); break;
                            case 4: this._DataTable.getColumns().add(new DataColumn( Curson.getColumnName(major),byte[].class)); break;
                            default:this._DataTable.getColumns().add(new DataColumn( Curson.getColumnName(major),String.class));
                        }

                    }
                }
               }
            else
            {
                this.GetDataTableFromPRAGMA();
            }

        }
            catch(Exception excpt)
            {

            }

    }


    /**
     * Builds columns from the declared types of every table column, in table order, whatever the
     * select lists. It is used when the query returned no rows. DateTimeField is not consulted
     * here, so DATETIME columns become Date. It does nothing without a table name.
     */
    private     void        GetDataTableFromPRAGMA(){

        if (this.TableName().length()==0)
            return;

        String querySQL = String.format("PRAGMA table_info(%s)", this.TableName());
        Cursor c1 = this.SQLLiteConn().SQLLiteDB().rawQuery(querySQL,null);

        if (c1 !=null)
        {

            c1.moveToFirst();
            for (int i=0;i<=c1.getCount()-1;i ++)
            {
                try
                {
                    String name =  c1.getString(c1.getColumnIndex("name"));
                    String  typename =  c1.getString(c1.getColumnIndex("type"));

                    if (typename.toUpperCase().contains("NVARCHAR".toUpperCase()))
                        this._DataTable.getColumns().add(new DataColumn(name,String.class));

                    if (typename.toUpperCase().contains("FLOAT".toUpperCase()))
                        this._DataTable.getColumns().add(new DataColumn(name,double.class));

                    if (typename.toUpperCase().contains("INTEGER".toUpperCase()))
                        this._DataTable.getColumns().add(new DataColumn(name,int.class));

                    if (typename.toUpperCase().contains("DateTime".toUpperCase()))
                        this._DataTable.getColumns().add(new DataColumn(name,Date.class));

                    if (typename.toUpperCase().contains("Decimal".toUpperCase()))
                        this._DataTable.getColumns().add(new DataColumn(name,double.class));

                    if (typename.toUpperCase().contains("Double".toUpperCase()))
                        this._DataTable.getColumns().add(new DataColumn(name,double.class));

                    if (typename.toUpperCase().contains("BigInt".toUpperCase()))
                        this._DataTable.getColumns().add(new DataColumn(name,long.class));

                    if (typename.toUpperCase().contains("REAL".toUpperCase()))
                        this._DataTable.getColumns().add(new DataColumn(name,double.class));

                    if (typename.toUpperCase().contains("BLOB".toUpperCase()))
                        this._DataTable.getColumns().add(new DataColumn(name,byte[].class));

                }
                catch(Exception exc){
                    System.out.print("SQL Lite Exception : " + exc.getMessage());
                }
                finally {
                    c1.moveToNext();
                }
            }

            c1.close();
        }
    }





    /**
     * Binds every column of Row, except _id and ID, to the next parameter in column order. The
     * bindings are cleared first, so a column whose value fails to bind is saved as NULL, not as
     * the value the previous row bound.
     */
    @Override
    public void    FieldMapping(DataRow Row, SQLiteStatement SqlCommand){


        String columnName = "";
        String value  = "";
        int current = 0;
        SqlCommand.clearBindings();

        for(int major =0; major <=Row.getColumns().size() -1; major ++)
            {
            try{

                Object ColumnValue = Row.getColumns().get(major).getValue();
                // Parameters are numbered from 1 in column order; _id and ID, which
                // GenerateSQLQuery leaves out, are skipped
                DataColumn DC = Row.getColumns().get(major);
                 columnName = Row.getColumns().get(major).getColumnName();

                if (Row.getColumns().get(major).getColumnName().toUpperCase().equals("_id".toUpperCase())
                        || Row.getColumns().get(major).getColumnName().toUpperCase().equals("ID")){
                    continue;
                }
                // Counting only after the skip keeps numbers aligned with GenerateSQLQuery. With
                // columns _id, Name, Qty, Name binds at 1 and Qty at 2.
                current++;

                 value = ColumnValue != null ? ColumnValue.toString() : null;

                if(columnName.equals("Signature"))
                     columnName.length();
                 if( Row.getColumns().get(major).getColumnName().toUpperCase().equals("FOCQty".toUpperCase()))
                     columnName.length();

                // A null value binds NULL whatever the column type.
                if (ColumnValue==null){
                    SqlCommand.bindNull(current);
                }
                else if (Row.getColumns().get(major).getDataType() ==String.class){
                    SqlCommand.bindString(current,value.toString());
                }
                else{
                    if (Row.getColumns().get(major).getDataType() ==int.class
                            || Row.getColumns().get(major).getDataType() ==long.class
                            ){

                        // Blank text binds NULL. Non-numeric text throws in parseLong and is
                        // caught at the end of the loop body, leaving that parameter unbound.
                        if (value.toString().trim().length()>0)
                            SqlCommand.bindLong(current, Long.parseLong(value));
                        else
                            SqlCommand.bindNull(current);

                    }
                    else if (Row.getColumns().get(major).getDataType() ==Date.class ){


                        // A Date value is parsed and formatted again with the date pattern, or
                        // with the date-and-time pattern for a DateTimeField column. Text that
                        // does not start in the pattern's layout fails and binds NULL. Because
                        // parse reads only the leading match, extra time text under the date
                        // pattern is dropped.
                        boolean bDateTime = false;

                        if (this.DateTimeField!=null && this.DateTimeField.size()>0){

                            for(int idx =0; idx <= this.DateTimeField.size() -1; idx ++){
                                if(Row.getColumns().get(major).getColumnName().toUpperCase().equals(this.DateTimeField.get(idx).toUpperCase())){
                                    bDateTime = true;
                                }
                            }
                        }

                        SimpleDateFormat AFormatter = new SimpleDateFormat(sDateFormat);
                        if (bDateTime)
                            AFormatter = new SimpleDateFormat(sDateFormatDateTime);
                        try{
                            SqlCommand.bindString(current,AFormatter.format( AFormatter.parse(value.toString())));
                        }
                        catch (Exception exp1)
                        {
                            System.out.print(exp1.getMessage());
                            SqlCommand.bindNull(current);
                        }
                    }

                    else if (Row.getColumns().get(major).getDataType() ==FreelyDateTime.class ){

                        // FreelyDateTime values always use the date-and-time pattern, and parse
                        // failures bind NULL.
                        SimpleDateFormat AFormatter = new SimpleDateFormat(sDateFormatDateTime);
                        try{
                            SqlCommand.bindString(current,AFormatter.format( AFormatter.parse(value.toString())));
                            }
                        catch (Exception exp1)
                        {
                            System.out.print(exp1.getMessage());
                            SqlCommand.bindNull(current);
                        }

                    }

                    else if (Row.getColumns().get(major).getDataType() ==Double.class  ||
                            Row.getColumns().get(major).getDataType() ==double.class   ||
                            Row.getColumns().get(major).getDataType() ==float.class    ||
                            Row.getColumns().get(major).getDataType() ==Float.class  ){
                        // Unlike integer columns, blank text here binds 0, not NULL.
                        if (value.toString().trim().length()>0)
                            SqlCommand.bindDouble(current, Double.parseDouble(value.toString()));
                        else
                            SqlCommand.bindDouble(current, 0);
                    }

                    else if (Row.getColumns().get(major).getDataType() ==byte[].class && ColumnValue!=null) {

                        // A Bitmap value is stored as PNG bytes; PNG is lossless, so the 0 quality
                        // argument has no effect. Any other value is cast to byte[], and a failed
                        // cast leaves the parameter unbound.
                        if(Row.getColumns().get(major).getValue().getClass()==Bitmap.class ){
                            if (ColumnValue!=null){
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                ((Bitmap) ColumnValue).compress(Bitmap.CompressFormat.PNG, 0, baos);
                                byte[] byteArr = baos.toByteArray();

                                SqlCommand.bindBlob(current, byteArr);
                            }

                            }
                            else{
                                try{
                                    SqlCommand.bindBlob(current, ((byte[])(Row.getColumns().get(major)).getValue()));
                                }
                                catch (Exception ex1){

                                }
                            }

                    }


                }


            }
            catch (Exception exc1){
                exc1.getMessage();
            }
        }
    }


    /**
     * Builds all three statements from the table's current columns, leaving out _id and ID. For
     * table T with _id, Name, Qty it compiles "INSERT INTO T ( Name, Qty) VALUES(?,?);", "UPDATE T
     * SET Name=?,Qty=? WHERE (_id=?);" and "DELETE FROM T WHERE (_id=?);". A failure is printed,
     * and any statement not yet reassigned keeps its earlier value.
     */
    @Override
    public void    GenerateSQLQuery(){

        String value ="";
        String SQLValues;
        String SQLFields;
        String SQLSet;
        String cmdInsertsql;
        String cmdUpdateSql ;
        String cmdDeletesql ;
        try{

            SQLValues = "";
            SQLFields ="";
            SQLSet ="";
            cmdInsertsql = "";
            cmdUpdateSql = "";
            cmdDeletesql = "";
            String cmdTempSQLValues ="";
            String cmdTempSQLFields ="";
            String cmdTempSQLSet ="";

            value = "";

            // Each kept column adds one name, one ? and one name=? term in the same order, which
            // is the order FieldMapping binds in.
            for(int major =0; major <=this.getDataTable().getColumns().size()-1; major ++) {
              if(!this.getDataTable().getColumns().get(major).getColumnName().toUpperCase()
                    .equals("_id".toUpperCase())
                    && !this.getDataTable().getColumns().get(major).getColumnName().toUpperCase().
                    equals("ID".toUpperCase()))
              {
                    value =this.getDataTable().getColumns().get(major).getColumnName();
                    cmdTempSQLFields = String.format(" %s,",value);
                    SQLFields = SQLFields + cmdTempSQLFields;

                    cmdTempSQLValues = String.format("?,");
                    SQLValues = SQLValues + cmdTempSQLValues;

                    SQLSet = SQLSet + String.format("%s=?,", value);

                }
            }
            // Removes the trailing comma from each list. With no columns besides _id and ID the
            // lists stay empty, and no _id condition is set.
            if (SQLFields.length()>0) {
                SQLFields = SQLFields.substring(0, SQLFields.length() - 1);
                SQLValues = SQLValues.substring(0, SQLValues.length() - 1);
                SQLSet = SQLSet.substring(0, SQLSet.length() - 1);
                if (this._PrimaryKeyasID)
                    cmdTempSQLSet = "_id=?";


            }

            // When matching is not by _id, the condition is built from the _PrimaryKey names; an
            // empty list gives 1=1, which matches every row.
            if (!this._PrimaryKeyasID){
                if (this._PrimaryKey.size() > 0) {
                    for (int major = 0; major <= this._PrimaryKey.size() - 1; major++) {
                        cmdTempSQLSet = cmdTempSQLSet + String.format("%s =? ", this._PrimaryKey.get(major));

                    }
                }
                else{
                    cmdTempSQLSet = "1=1";
                }
            }

            cmdInsertsql = String.format("INSERT INTO %s (%s) VALUES(%s);", this.TableName(),SQLFields,SQLValues);
            cmdSQLInsert =  this.SQLLiteConn().SQLLiteDB().compileStatement(cmdInsertsql);

            cmdUpdateSql  = String.format("UPDATE %s SET %s WHERE (%s);",this.TableName(),SQLSet,cmdTempSQLSet);
            cmdSQLUpdate =  this.SQLLiteConn().SQLLiteDB().compileStatement(cmdUpdateSql);

            cmdDeletesql  = String.format("DELETE FROM %s WHERE (%s);",this.TableName(),cmdTempSQLSet);
            cmdSQLDelete =  this.SQLLiteConn().SQLLiteDB().compileStatement(cmdDeletesql);

        }
        catch (Exception exc){
            System.out.print(exc.getMessage());
        }
    }

    /**
     * Returns the next number of the counter stored under RegID in Registry. The stored RegValue
     * plus one is written back and returned, so 41 becomes 42. With no such row, a row with value
     * 1 is inserted and 1 is returned. Any exception returns -1. The read and the write are
     * separate statements outside any transaction.
     */
    public  long GetNextRecordID(){

        try {
            DataTable AWJTableLog  =new DataTable("Registry");
            Cursor ACur=this.SQLLiteConn().SQLLiteDB().rawQuery(
                    String.format("Select * From Registry  Where RegID='%s'", RegID),null);

            if (ACur.getCount()>0){
                ACur.moveToFirst();
                long LastRowID = ACur.getInt(ACur.getColumnIndex("RegValue"))+1;
                CommitRegistryKey(LastRowID);
                return LastRowID;
            }
            else{
                String cmdInsertsql   = String.format("INSERT INTO %s (%s) VALUES(%s);",
                        "Registry","RegID,RegType,RegValue","?,?,?");
                SQLiteStatement  cmdSQLInsert =  this.SQLLiteConn().SQLLiteDB().compileStatement(cmdInsertsql);
                // RegID is parsed and bound as a number in all three positions.
                cmdSQLInsert.bindLong(1, Long.parseLong( RegID));
                cmdSQLInsert.bindLong(2, Long.parseLong( "1"));
                cmdSQLInsert.bindLong(3, Long.parseLong( "1"));
                cmdSQLInsert.executeInsert();
                return 1;
            }
        }

        catch (Exception exc){
            return -1;
        }

    }
    /**
     * Writes the new counter value for RegID. Errors are ignored, so GetNextRecordID still returns
     * the incremented number even if this write failed.
     */
    private void CommitRegistryKey(long PrimaryKey){


        try {
            String   cmdUpdate   = String.format("Update Registry  Set RegValue=? Where RegID=?")
                   ;
            SQLiteStatement  cmdSQLInsert = this.SQLLiteConn().SQLLiteDB().compileStatement(cmdUpdate);
            cmdSQLInsert.bindLong(1, PrimaryKey);
            cmdSQLInsert.bindLong(2, Long.parseLong( RegID));

            cmdSQLInsert.executeInsert();

        }
        catch (Exception exc)
        {
        }
    }

    /**
     * Fixed Registry key shared by GetNextRecordID and CommitRegistryKey and exposed through
     * getRegID.
     */
    private static final String RegID = "88899910";

    public static  String getRegID() {return    RegID;    }

}
