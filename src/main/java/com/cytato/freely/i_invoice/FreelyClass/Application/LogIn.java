/*
 * Checks a user ID and password against a local SQLite user table and keeps the outcome, display
 * name and admin flag for later reads.
 */
package com.cytato.freely.i_invoice.FreelyClass.Application;

import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

public class LogIn {
    private boolean IsLogIn =false;
    private DBConn DBConn = null;
    private String UserID="";
    private String UserName="";
    private boolean IsAdmin = false;

    public boolean isAdmin() {
        return IsAdmin;
    }

    public LogIn(DBConn DBConn) {
       this.DBConn = DBConn;
    }

    /**
     * Always upper-cased and trimmed, whatever case was passed to Authenticate.
     */
    public String getUserID() {
        return this.UserID.toUpperCase().trim();
    }
    public String getUserName() {
        return this.UserName;
    }

    public boolean isLogIn() {
        return IsLogIn;
    }

    public DBConn getDBConn() {
        return DBConn;
    }

    /**
     * A null connection or an empty ID or password returns at once, leaving earlier state
     * unchanged. The ID is matched without regard to case; the password must match exactly.
     */
    public void Authenticate(String UserID,String UserPassword) {
        try {
            if (getDBConn() == null) return;
            if (UserID.length() == 0 || UserPassword.length() == 0) return;

            // Stored before the query runs, so a failed attempt still changes getUserID.
            this.UserID = UserID;
            // Quotes are doubled so the input stays inside the SQL string literals
            String sSQL = String.format("Select * From PlugIn_Andriod_UserID Where 1=1 And upper(UserID)='%s' And Password='%s'", UserID.toUpperCase().replace("'", "''"), UserPassword.replace("'", "''"));
            SQLLiteDataAdapter odt = new SQLLiteDataAdapter(this.getDBConn(), sSQL, "PlugIn_Andriod_UserID");
            odt.Fill();

            if (odt.getDataTable() != null) {
                IsLogIn = (odt.getDataTable().Rows().size() > 0);

                // If several rows match, the name and admin flag from the last row win.
                for (int j = 0; j <= odt.getDataTable().Rows().size() - 1; j++) {
                    DataRow rw = odt.getDataTable().Rows().get(j);
                    UserName = rw.getColumns().get(rw.getColumnIndex("UserName")).toString();
                    IsAdmin = "Y".equals(rw.getColumns().get(rw.getColumnIndex("IsAdmin")).getValue());
                }
            }

            if (IsLogIn) {
                // Only an exact "ADMIN" forces admin rights; a mixed-case ID relies on the table's
                // flag.
                if (UserID.equals("ADMIN")) IsAdmin=true;
            } else {
                IsAdmin=false;
            }
        }catch (Exception ex)
        {
            // Any failure clears both flags but keeps the stored UserID and UserName.
            IsLogIn=false;
            IsAdmin=false;
        }

    }
}
