/*
 * Concrete, instantiable form of the abstract PriceHistoryRow, adding no members.
 */
package com.cytato.freely.i_invoice.DAL.PriceHistory;

public class PriceHistoryRecord extends PriceHistoryRow {
}
