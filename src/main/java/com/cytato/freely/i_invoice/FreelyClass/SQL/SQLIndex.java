/*
 * Holds an SQL statement together with an index name, both set once in the constructor and read
 * back through getters.
 */
package com.cytato.freely.i_invoice.FreelyClass.SQL;

public class SQLIndex {

     public SQLIndex(String sSQL, String IndexName){
         _sSQL=sSQL;
         _IndexName=IndexName;
     }

    String  _sSQL            ="";
    String  _IndexName       ="";

     public String getIndexName(){
         return _IndexName;
     }

     public String getSQL(){
         return _sSQL;
     }

}
