/*
 * Concrete, instantiable form of the abstract MultiCompanyRow, adding no members.
 */
package com.cytato.freely.i_invoice.DAL.MultiCompany;

public class MultiCompanyRecord extends MultiCompanyRow {
}
