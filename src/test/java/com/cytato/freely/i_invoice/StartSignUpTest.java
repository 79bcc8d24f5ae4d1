/*
 * Fills the sign-up screen opened from the login, confirms the success dialog, and reads the new
 * row back from the server's registration table by user ID and password.
 */
package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** frmlogin2: a new user signs up from the login screen; the back office keeps the user inactive. */
public class StartSignUpTest extends StartTestCase {

	@Test
	public void aNewUserIsRegisteredInactive() throws Exception {
		frmLogin login = next(open(frmMain.class));
		click(login, R.id.Login_btnSignUp);
		frmlogin2 signUp = next(login);
		type(signUp, R.id.Registration_txtUserID, "ANN");
		type(signUp, R.id.txtname, "Ann");
		type(signUp, R.id.Registration_txtEmail, "ann@shop.example");
		type(signUp, R.id.txtmobileno, "0123");
		type(signUp, R.id.Registration_txtCompanyname, "Ann's Shop");
		type(signUp, R.id.Registration_txtPassword, "annpw1");
		type(signUp, R.id.Registration_txtConfirmPassword, "annpw1");
		click(signUp, R.id.btnSignUp);
		assertEquals("Registration Successful,Please Wait Administrator Approve!", dialogMessage());
		clickDialog(YES);
		// Answering YES on the success dialog finishes the sign-up screen.
		assertTrue(signUp.isFinishing());

		// Uses bound parameters, so the apostrophe in "Ann's Shop" needs no quoting.
		PreparedStatement ps = Server.getConnection().prepareStatement(
				"SELECT IsActive, Name, CompanyName, Email FROM Freely_Android_UserRegistration WHERE UserID=? AND Password=?");
		ps.setString(1, "ANN");
		ps.setString(2, "annpw1");
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		// 'N' means the user is stored as not yet active.
		assertEquals("N", rs.getString(1));
		assertEquals("Ann", rs.getString(2));
		assertEquals("Ann's Shop", rs.getString(3));
		assertEquals("ann@shop.example", rs.getString(4));
	}
}
