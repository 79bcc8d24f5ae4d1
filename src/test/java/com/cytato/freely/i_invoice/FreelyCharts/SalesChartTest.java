/*
 * Logs in as a sales user, takes the chart screen that the main screen opens next, and checks its
 * labels and columns against the figures the back office stub serves. It then selects the current
 * month's column as a tap would and reads the day points that the top line chart shows for that
 * month. The @Before method clears the login and offline flags, so each test starts logged out and
 * online whatever ran before it.
 */
package com.cytato.freely.i_invoice.FreelyCharts;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cytato.freely.i_invoice.R;
import com.cytato.freely.i_invoice.StandInTestCase;
import com.cytato.freely.i_invoice.frmMain;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

/** The sales chart that opens after login for a user with a sales agent. */
public class SalesChartTest extends StandInTestCase {

	/** A freshly started app: nobody logged in (the login state is static). */
	@Before
	public void loggedOut() {
		IngeniousApplication.Create(AContext, "", "").SetLoginSuccess(false);
		IngeniousApplication.setOfflineMode(false);
	}

	@Test
	public void monthlySalesOfTheAgentAndTheDaysOfATappedMonth() {
		frmMain main = login("SALES1", "sales1pw");
		FreelyLineColumnDependencyActivity chart = next(main);
		// Calendar.MONTH counts from 0 for January, which is also the index of that month among
		// the twelve columns, so in March this reads column 2.
		int month = Calendar.getInstance().get(Calendar.MONTH);

		assertEquals("AGENT1", ((TextView) chart.findViewById(R.id.Dashboard_lblSalesAgent)).getText().toString());
		assertEquals("1500.00", ((TextView) chart.findViewById(R.id.Dashboard_lblTotalSales)).getText().toString());
		// (1500 - 1200) / 1200 up on last month
		assertEquals("25.00", ((TextView) chart.findViewById(R.id.Dashboard_SalesUpOrDown)).getText().toString());

		ColumnChartView columns = (ColumnChartView) chart.findViewById(R.id.chart_bottom);
		assertEquals(12, columns.getColumnChartData().getColumns().size());
		// Only the first value of the month's column is read, compared with a 0.001 tolerance
		// because chart values are floats.
		assertEquals(1500f, columns.getColumnChartData().getColumns().get(month).getValues().get(0).getValue(), 0.001f);

		// Selecting the value goes through the chart's select listener as a tap would; settle()
		// then lets the day breakdown load before the top chart is read.
		columns.selectValue(new SelectedValue(month, 0, SelectedValue.SelectedValueType.COLUMN));
		settle();
		PointValue day1 = ((LineChartView) chart.findViewById(R.id.chart_top)).getLineChartData().getLines().get(0).getValues().get(0);
		PointValue day2 = ((LineChartView) chart.findViewById(R.id.chart_top)).getLineChartData().getLines().get(0).getValues().get(1);
		// Day labels are two-decimal strings, and the two days, 600 and 900, add up to the month's
		// 1500.
		assertEquals("600.00", String.valueOf(day1.getLabelAsChars()));
		assertEquals("900.00", String.valueOf(day2.getLabelAsChars()));
	}
}
