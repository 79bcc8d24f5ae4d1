/*
 * Shows a sales dashboard for the current sales agent, with all data fetched as JSON rows by
 * posting SQL text through FreelyJSON.PostSQLAsJSON. The activity hosts one PlaceholderFragment
 * whose onCreateView fills header labels comparing this month's total with last month's. It then
 * sets a 31-point zero line in the top chart and builds one column per month of the current year
 * in the bottom chart. Selecting a column calls generateLineData, which animates the line to that
 * month's daily totals, and deselecting resets the line to zero. The line-chart state in lineData
 * is shared by these methods, so the initial line must exist before any column can be touched.
 */
package com.cytato.freely.i_invoice.FreelyCharts;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelyJSON;
import com.cytato.freely.i_invoice.FreelyClass.JSON.FreelySQLQuery;
import com.cytato.freely.i_invoice.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreelyLineColumnDependencyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_column_dependency);

        FrameLayout flContainer = (FrameLayout) findViewById(R.id.freely_charts_container);

        try {
            // The fragment is added only on first creation; on recreation the FragmentManager
            // restores the existing one, so adding again would stack a second copy, and the
            // restored fragment's AContext stays null until onCreateView fills it.
            if (savedInstanceState == null) {
                Fragment oFragment = new PlaceholderFragment();
                ((PlaceholderFragment) oFragment).AContext = getApplicationContext();
                getFragmentManager().beginTransaction().add(R.id.freely_charts_container, oFragment).commit();
            }

            if (getActionBar() != null) {
                getActionBar().setDisplayHomeAsUpEnabled(true);
                getActionBar().setDisplayShowTitleEnabled(true);
            }
        } catch (Exception ex) {
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            // Any action item closes the chart screen.
            finish();
            return super.onOptionsItemSelected(item);

        } catch (Exception ex) {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        private LineChartView chartTop;
        private ColumnChartView chartBottom;

        /**
         * Created once by generateInitialLineData; generateLineData and resetLineData mutate its
         * single line's points, so they rely on this being set first.
         */
        private LineChartData lineData;
        private ColumnChartData columnData;


        //Customized Specific TextView...
        private TextView lblSalesAgent;
        /**
         * Set by the hosting activity before the fragment is attached; when it is null,
         * onCreateView falls back to the activity's application context.
         */
        public Context AContext;
        private TextView lblSalesUpOrDown;
        private TextView lblTotalSales;
        private TextView lblPeriod;
        private ImageButton btnUp;
        private ImageButton btnDown;


        /**
         * Created in onCreateView and used by every query method here, so generateColumnData and
         * generateLineData must not run before onCreateView.
         */
        FreelyJSON AService = null;

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_line_column_dependency2, container, false);

            if (AContext == null)
                AContext = getActivity().getApplicationContext();
            AService = new FreelyJSON(AContext, PreferenceManager.getDefaultSharedPreferences(AContext));

            //First Line Chart...
            chartTop = (LineChartView) rootView.findViewById(R.id.chart_top);

            // Start: Custom Chart Specific TextView
            lblSalesAgent = (TextView) rootView.findViewById(R.id.Dashboard_lblSalesAgent);
            lblTotalSales = (TextView) rootView.findViewById(R.id.Dashboard_lblTotalSales);
            lblPeriod = (TextView) rootView.findViewById(R.id.Dashboard_lblPeriod);
            lblSalesUpOrDown = (TextView) rootView.findViewById(R.id.Dashboard_SalesUpOrDown);

            btnUp = (ImageButton) rootView.findViewById(R.id.picChartUp);
            btnDown = (ImageButton) rootView.findViewById(R.id.picChartDown);

            // At most one trend icon becomes visible later, and none when last month's total is
            // zero or missing.
            btnUp.setVisibility(View.GONE);
            btnDown.setVisibility(View.GONE);

            String strSalesAgent = IngeniousApplication.getSalesAgent();
            // While a debugger is attached, the queries use the fixed agent value "1" instead of
            // the logged-in agent.
            if (Debug.isDebuggerConnected())
                strSalesAgent = "1";

            lblSalesAgent.setText(strSalesAgent);

            try {
                // May cause exception here...
                Double dbTotal = Double.valueOf(0);
                Double dbPrevious = Double.valueOf(0);
                // This Month: Total Sales...
                SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM");
                Date dteStart = new java.util.Date();
                // The deprecated Date constructor takes the same years-since-1900 value that
                // getYear returns, so this is day 1 of the current month, formatted as yyyyMM for
                // the PERIOD filter.
                Date curMonth = new Date(dteStart.getYear(), dteStart.getMonth(), 1);
                String sDate = yearMonthFormat.format(curMonth);
                String sSQLTotal = String.format("Select * FROM vAndroidChart WHERE SalesAgent='%s' And PERIOD='%s' ", strSalesAgent, sDate);
                JSONArray oResult = AService.PostSQLAsJSON(new FreelySQLQuery(sSQLTotal));
                // Each matching row overwrites dbTotal and the labels, so when several rows match,
                // the last one is shown.
                if (oResult.length() > 0) {
                    for (int k = 0; k <= oResult.length() - 1; k++) {
                        try {
                            JSONObject oRow = (JSONObject) oResult.get(k);

                            dbTotal = oRow.getDouble("Total");
                            lblTotalSales.setText(String.format("%.2f", dbTotal));
                            lblPeriod.setText(String.format("Period : %s Total Sales",
                                    sDate));
                        } catch (Exception ex) {

                        }
                    }
                }

                //Last Month: Total Sales...
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(curMonth);
                // Calendar arithmetic rolls January back to December of the previous year, which
                // the plain month index would not do.
                calendar.add(Calendar.MONTH, -1);
                String sSQLLast = String.format("Select * FROM vAndroidChart WHERE SalesAgent='%s' And PERIOD='%s' ", strSalesAgent, yearMonthFormat.format(calendar.getTime()));
                JSONArray oLastResult = AService.PostSQLAsJSON(new FreelySQLQuery(sSQLLast));
                if (oLastResult.length() > 0) {
                    for (int k = 0; k <= oLastResult.length() - 1; k++) {
                        try {
                            JSONObject oRow = (JSONObject) oLastResult.get(k);

                            dbPrevious = oRow.getDouble("Total");
                        } catch (Exception ex) {

                        }
                    }
                }

                // Calculate and Show...
                if (dbPrevious > 0) {
                    if (Double.valueOf((dbTotal - dbPrevious) / dbPrevious) * 100 > 0) {
                        lblSalesUpOrDown.setText(String.format("%.2f",
                                Double.valueOf((dbTotal - dbPrevious) / dbPrevious) * 100));
                        // Show Up Icon....
                        btnUp.setVisibility(View.VISIBLE);
                    } else {
                        lblSalesUpOrDown.setText(String.format("%.2f",
                                Double.valueOf((dbTotal - dbPrevious) / dbPrevious) * 100));
                        // Show Down Icon
                        btnDown.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception ex) {
                // Any failure in the two header queries, including a null result, replaces the
                // period label with this message.
                lblPeriod.setText("Sales data could not be loaded");
            }


            // generate Y values in the top line chart
            generateInitialLineData();

            // generate Columns in the bottom column chart
            chartBottom = (ColumnChartView) rootView.findViewById(R.id.chart_bottom);
            generateColumnData();

            return rootView;
        }


        /**
         * Column index i is labelled months[i], and the array length of 12 sets how many months
         * are queried.
         */
        public static final String[] months = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun",
                "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

        public static final String[] days = new String[]{"Mon", "Tue", "Wen", "Thu", "Fri", "Sat", "Sun"};

        /**
         * Builds the bottom chart by querying vAndroidChart once per month of the current year,
         * turning each returned row into a single-subcolumn column, then installs selection
         * handling that drives the top chart.
         */
        private void generateColumnData() {

            try {
                int numSubcolumns = 1;
                int numColumns = months.length;
                // Column can have many subcolumns, here by default I use 1 subcolumn in each column.
                List<AxisValue> axisValues = new ArrayList<AxisValue>();
                List<Column> columns = new ArrayList<Column>();
                List<SubcolumnValue> values;
                Activity oActivity = this.getActivity();
                new DBConn(oActivity, true);
                String strSalesAgent = IngeniousApplication.getSalesAgent();
                if (Debug.isDebuggerConnected()) {
                    strSalesAgent = "1";
                }

                SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM");
                Date dteStart = new java.util.Date();
                String sFormattedDate = null;

                // A month with no rows still gets a zero-height column, so it stays on the axis; a
                // month with several rows adds one column per row, each sharing axis value i.
                for (int i = 0; i < numColumns; ++i) {
                    try {

                        Double dbTotal = 0.0;
                        int iYear = dteStart.getYear();
                        // Day 1 of month i in the current year, e.g. i = 0 formats as January's
                        // yyyyMM period.
                        sFormattedDate = yearMonthFormat.format(new Date(iYear, i, 1));
                        String sSQLTotal = String.format("Select * FROM vAndroidChart WHERE SalesAgent='%s' And PERIOD='%s' ", strSalesAgent, sFormattedDate);
                        JSONArray oResult = AService.PostSQLAsJSON(new FreelySQLQuery(sSQLTotal));
                        if (oResult.length() > 0) {
                            for (int k = 0; k <= oResult.length() - 1; k++) {
                                try {
                                    JSONObject oRow = (JSONObject) oResult.get(k);

                                    dbTotal = oRow.getDouble("Total");
                                    String sPeriod = oRow.getString("Period");
                                    String sSalesAgent = oRow.getString("SalesAgent");

                                    values = new ArrayList<SubcolumnValue>();
                                    for (int j = 0; j < numSubcolumns; ++j) {
                                        // The Double total is converted to float through its
                                        // string form for the chart value.
                                        float fltValues = Float.valueOf(Float.parseFloat(dbTotal.toString()));
                                        values.add(new SubcolumnValue(fltValues, ChartUtils.pickColor()));
                                    }

                                    axisValues.add(new AxisValue(i).setLabel(months[i]));
                                    columns.add(new Column(values).setHasLabelsOnlyForSelected(true));
                                } catch (Exception ex) {

                                }
                            }
                        } else {
                            // No Sales, use default...
                            values = new ArrayList<SubcolumnValue>();
                            int iClr = ChartUtils.pickColor();
                            values.add(new SubcolumnValue(0 , iClr));
                            axisValues.add(new AxisValue(i).setLabel(months[i]));
                            columns.add(new Column(values).setHasLabelsOnlyForSelected(true));
                        }

                    } catch (Exception ex) {
                        // Stop querying further months and show what was loaded so far.
                        break;
                    }
                }

                // Runs after the loop, so if a month's query threw and the loop broke, the chart
                // shows only the columns built so far.
                try {
                    columnData = new ColumnChartData(columns);
                    columnData.setAxisXBottom(new Axis(axisValues).setHasLines(true));
                    columnData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(7));
                    chartBottom.setColumnChartData(columnData);
                    // Set value touch listener that will trigger changes for chartTop.
                    chartBottom.setOnValueTouchListener(new ValueTouchListener());
                    // Set selection mode to keep selected month column highlighted.
                    chartBottom.setValueSelectionEnabled(true);
                    chartBottom.setZoomType(ZoomType.HORIZONTAL);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

        /**
         * Generates initial data for line chart. At the beginning every day of month has a Y value of 0.
         */
        private void generateInitialLineData() {

            // 31 points cover the longest month; in shorter months the trailing points keep a
            // target of 0.
            int numValues = 31;

            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values = new ArrayList<PointValue>();

            for (int i = 0; i < numValues; ++i) {
                values.add(new PointValue(i, (float) 0));
                // Point i is labelled as day i + 1 with two digits, e.g. i = 0 gives "01" and i =
                // 30 gives "31".
                axisValues.add(new AxisValue(i).setLabel(String.format("%02d", (i + 1))));
            }

            Line line = new Line(values);
            line.setColor(ChartUtils.COLOR_GREEN).setCubic(true);

            List<Line> lines = new ArrayList<Line>();
            lines.add(line);

            lineData = new LineChartData(lines);
            lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true));
            lineData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(5));

            chartTop.setLineChartData(lineData);

            // For build-up animation you have to disable viewport recalculation.
            chartTop.setViewportCalculationEnabled(false);

            // And set initial max viewport and current viewport- remember to set viewports after data.
            Viewport v = new Viewport(0, 9999, 31, 0);
            chartTop.setMaximumViewport(v);
            chartTop.setCurrentViewport(v);

            chartTop.setZoomType(ZoomType.HORIZONTAL);
        }

        /**
         * Moves the single line toward the daily totals of the given 0-based month of the current
         * year, drawn in the colour of the selected column; any exception falls back to
         * resetLineData with that colour.
         */
        private void generateLineData(int month, int color, float range) {
            try {
                // Cancel last animation if not finished.
                chartTop.cancelDataAnimation();
                String strSalesAgent = IngeniousApplication.getSalesAgent();
                if (Debug.isDebuggerConnected()) {
                    strSalesAgent = "1";
                }

                // A negative index is raised to 0, the first month.
                if (month < 0)
                    month = 0;
                if (month > 12)
                    month = 11;

                Date dteStart = new java.util.Date();
                Date curMonth = new Date(dteStart.getYear(), month, 1);
                Calendar c = Calendar.getInstance();
                c.setTime(curMonth);
                // Adding one month to day 1 and then subtracting one day gives the month's last
                // day, e.g. day 30 for a 30-day month, so the DocDate range spans the whole month
                // inclusively.
                c.add(Calendar.MONTH, 1);
                c.add(Calendar.DATE, -1);
                Date lastDayOfMonth = c.getTime();

                // Modify data targets
                Line line = lineData.getLines().get(0);// There is always only one line.
                SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy/MM/dd");
                String sSQL = String.format("Select * FROM vAndroidDaysChart WHERE SalesAgent='%s' And DocDate>='%s' AND DocDate<='%s' Order By DocDate",
                        strSalesAgent,
                        yearMonthFormat.format(curMonth),
                        yearMonthFormat.format(lastDayOfMonth));
                JSONArray oArr = AService.PostSQLAsJSON(new FreelySQLQuery(sSQL));

                // Calculate Max Total Sales and Set Graph.
                String sSQLMax = String.format("Select MAX{Total} as MaxTotal FROM vAndroidDaysChart WHERE SalesAgent='%s' And DocDate>='%s' AND DocDate<='%s'",
                        strSalesAgent,
                        yearMonthFormat.format(curMonth),
                        yearMonthFormat.format(lastDayOfMonth));
                // The maximum daily total sets the Y range before the points animate, so the
                // tallest day fits in view.
                JSONArray oArrTotal = AService.PostSQLAsJSON(new FreelySQLQuery(sSQLMax));
                Double dbMax = Double.valueOf(0);
                if (oArrTotal != null) {
                    if (oArrTotal.length() > 0) {

                        for (int k = 0; k <= oArrTotal.length() - 1; k++) {
                            try {
                                JSONObject oRow = (JSONObject) oArrTotal.get(k);

                                dbMax = oRow.getDouble("MaxTotal");
                                // Setup a common range...
                                float dblRangeMax = Float.parseFloat(String.valueOf(dbMax));
                                // The top of the Y axis is the maximum plus 1000, e.g. a maximum
                                // of 4200 gives a top of 5200; if the query returns no rows, the
                                // previous viewport stays.
                                Viewport v = new Viewport(0, (dblRangeMax + 1000), 31, 0);
                                chartTop.setMaximumViewport(v);
                                chartTop.setCurrentViewport(v);
                            } catch (Exception ex) {

                            }
                        }
                    }
                }

                // Returning here skips the animation, so a null daily result leaves the line as it
                // was.
                if (oArr == null)
                    return;

                if (oArr.length() > 0) {
                    int numFractions = oArr.length();
                    // All targets drop to zero first, so days without a row animate to 0 instead
                    // of keeping the previous month's values.
                    for (PointValue value : line.getValues()) {
                        // Change target only for Y value.
                        value.setTarget(value.getX(), (float) 0);
                    }

                    for (int i = 0; i <= numFractions - 1; ++i) {
                        Double Total = Double.valueOf(0);

                        try {
                            JSONObject oRow = (JSONObject) oArr.get(i);

                            String strDate = oRow.getString("DocDate").toString();
                            Total = oRow.getDouble("Total");
                            oRow.getString("Days");
                            String strDays = oRow.getString("DayW");
                            String strPeriod = oRow.getString("Period");

                            line = lineData.getLines().get(0);
                            line.setColor(color);
                            int iDayCnt = 0;
                            // Match points by day number rather than by index.
                            for (PointValue values : line.getValues()) {
                                iDayCnt += 1;
                                try {
                                    if (strDays.equals(String.valueOf(String.valueOf(iDayCnt)))) {
                                        float fltVal = Float.parseFloat(Total.toString());

                                        values.setTarget(values.getX(), fltVal);
                                        // Show Day: Sales...
                                        values.setLabel(String.format("%.2f", fltVal));
                                    }
                                } catch (Exception ex) {

                                }
                            }
                        } catch (Exception ex) {

                        }

                    }

                }

                // Start new data animation with 300ms duration;
                chartTop.startDataAnimation(300);
            } catch (Exception ex) {
                // On any failure, the line animates back to zero in the selected column's colour
                // instead of showing partial values.
                resetLineData(color);
            }
        }

        /**
         * Cancels any running animation, recolours the single line, and animates every point to a
         * target of zero; it is also used when a column is deselected.
         */
        private void resetLineData(int color) {
            chartTop.cancelDataAnimation();
            Line line = lineData.getLines().get(0);
            line.setColor(color);
            for (PointValue value : line.getValues()) {
                value.setTarget(value.getX(), (float) 0);
            }
            chartTop.startDataAnimation(300);
        }

        /**
         * Connects the bottom chart to the top one: selecting passes the column index and colour
         * to generateLineData, and deselecting resets the line to zero in green.
         */
        private class ValueTouchListener implements ColumnChartOnValueSelectListener {

            @Override
            public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
                generateLineData(columnIndex, value.getColor(), 100);
            }

            @Override
            public void onValueDeselected() {

                resetLineData(ChartUtils.COLOR_GREEN);

            }

        }
    }


}
