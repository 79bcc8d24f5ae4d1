/*
 * Renders a stored receipt or report template into printer commands and sends them through
 * PrintUtils. SummitReport1 loads the template text for a document type from SQLite, splits it
 * into lines and walks them once per Profile row; band markers collect detail, group and tax
 * lines, which are then replayed per detail row, per group value or per tax row. Each finished
 * line goes to FreelyReportToCommand, which fills %TABLE.COLUMN% and %TABLE.COLUMN~format~%
 * placeholders from location, branch, company, master, detail, group, tax and summed detail data.
 * It then turns %ESC.…% and %FONTSIZE.n% markers into command bytes and prints what is left as one
 * to four columns split on ';'. Column widths come from the static LineByteSize, which has to be
 * set before a print starts.
 */
package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataColumn;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * All members are static, so the line width is shared by every caller and every print in the
 * process.
 */
public class FreelyReportPOS1 {
    /**
     * Template lines are compared with these markers after upper-casing and trimming, so a marker
     * must sit alone on its own template line. The group marker is only a prefix because the field
     * name follows it, as in %GROUP_BAND~ItemCode%.
     */
    static final String sKeyword_Detail_Band = "%DETAIL_BAND%";
    static final String sKeyword_Detail_Tax_Summary_Band = "%DETAIL_TAX_SUMMARY%";
    static final String sKeyword_Group_Band = "%GROUP_BAND~";
    static final String sKeyword_End_Detail_Band = "%END_DETAIL_BAND%";
    static final String sKeyword_End_Detail_Tax_Summary_Band = "%END_DETAIL_TAX_SUMMARY%";
    static final String sKeyword_End_Group_Band = "%END_GROUP_BAND%";


    /**
     * Marker names checked by FreelyReportToCommand as %ESC.NAME%; GetESCCommand keeps its own
     * copy of this list and maps each name by position, so both lists must keep the same order.
     */
    static String[] sPrintUlti = {"RESET", "ALIGN_CENTER", "ALIGN_LEFT", "ALIGN_RIGHT", "BOLD", "BOLD_CANCEL", "DOUBLE_HEIGHT",
            "DOUBLE_HEIGHT_WIDTH", "DOUBLE_WIDTH", "NORMAL", "LINE_SPACING_DEFAULT", "GBK2312", "OPEN_CASH_BOX"};


    private static int FontSize = -1;

    public static int getFontSize() {
        return FontSize;
    }

    public static void setFontSize(int fontSize) {
        FontSize = fontSize;
    }

    /**
     * Width in characters of one printed line, 32 by default; each SummitReport1 call copies it
     * into PrintUtils and derives the column widths from it.
     */
    private static int LineByteSize = 32;

    public static int getLineByteSize() {
        return LineByteSize;
    }

    /**
     * Takes effect only on the next SummitReport1 call, because the value is copied into
     * PrintUtils at the start of each print.
     */
    public static void setLineByteSize(int lineByteSize) {
        LineByteSize = lineByteSize;
    }


    /**
     * Prints one document. It loads the Profile table and the template, prepares the output stream
     * and column widths, opens the cash box, then interprets the template line by line. Lines
     * outside bands print at once; lines inside the detail or tax band are buffered and printed
     * when the band ends, once per detail or tax row, or once per group value when a group band is
     * open. Exceptions are caught inside, so the caller gets no result and no error.
     */
    public static void SummitReport1(Context baseContext, DataTable MasterTable, DataTable DetailTable, DataTable TaxTable,
                                     DataTable DataTableTaxBranch, String sDocType, String sReportName
    ) {

        try {

            DBConn db;
            SQLLiteDataAdapter adapterProfile;
            SQLLiteDataAdapter adapterReport;
            DataTable ProfileTable;
            DataTable ReportTable;
            DataRow ProfileRow;
            DataRow ReportRow;
            DataRow dataRow;

            db = new DBConn(baseContext, true);
            // Profile rows feed the COMPANY placeholders; only the first row is ever read for
            // values.
            adapterProfile = new SQLLiteDataAdapter(db, String.format("Select * From Profile"), "Profile");

            // A named report is chosen by DocType and ReportName; with an empty name the row
            // flagged IsDefault='Y' for that DocType is used instead.
            if (sReportName.length() > 0) {
                adapterReport = new SQLLiteDataAdapter(db, String.format("Select * From Freely_Android_Report WHERE DocType='%s' And ReportName='%s'", EscapeSqlValue(sDocType), EscapeSqlValue(sReportName)));
            } else {
                adapterReport = new SQLLiteDataAdapter(db, String.format("Select * From Freely_Android_Report WHERE DocType='%s' And IsDefault='Y'", EscapeSqlValue(sDocType)));
            }

            adapterProfile.Fill();
            adapterReport.Fill();

            // With no Profile table nothing is printed; a missing report table is not checked here
            // and fails inside the try below.
            if (adapterProfile.getDataTable() == null) {
                return;
            }

            ProfileTable = adapterProfile.getDataTable();
            ReportTable = adapterReport.getDataTable();

            Date commandTime = new Date();
            Date SignInTime = new Date(commandTime.getTime());

            // With no Bluetooth socket the output stream is left as it is here, so PrintUtils
            // keeps whatever stream it already had.
            if (BluetoothUtil.bluetoothSocket != null) {
                PrintUtils.setOutputStream(BluetoothUtil.bluetoothSocket.getOutputStream());

            }

            PrintUtils.LINE_BYTE_SIZE = LineByteSize;

            try {
                // Splits the line into a left part of about two thirds and a right part of about
                // one third. Example with the default 32: iSize = 32 / 3 + 1 = 11, LEFT_LENGTH =
                // 32 - 11 = 21, RIGHT_LENGTH = 12.
                int iSize = LineByteSize / 3 + 1;
                PrintUtils.LEFT_LENGTH = LineByteSize - iSize;
                PrintUtils.RIGHT_LENGTH = iSize + 1; //1 For space
            } catch (Exception exception) {

            }

            try {


                byte[] bCommand;

                // The cash drawer command is sent at the start of every print, before any template
                // line.
                bCommand = GetESCCommand("%ESC.OPEN_CASH_BOX%");

                PrintUtils.selectCommand(bCommand);

                String sGroupField = "";

                // For these two document types the report name starts as the template text, so
                // when no matching Freely_Android_Report row exists the name itself is printed as
                // a one-line template.
                if (sDocType.toUpperCase().equals("CSDailyReport".toUpperCase())) {
                    sGroupField = sReportName;
                }

                if (sDocType.toUpperCase().equals("BalQtyReport".toUpperCase())) {
                    sGroupField = sReportName;
                }

                // Each report row overwrites the template text, so when several rows match, the
                // ReportText of the last one is printed.
                for (int iReport = 0; iReport <= ReportTable.Rows().size() - 1; iReport++) {
                    ReportRow = ReportTable.Rows().get(iReport);

                    String sGroupField2 = ReportRow.getColumns().get(ReportTable.getColumnIndex("ReportText")).getValue().toString();

                    sGroupField = sGroupField2;
                }

                if (sGroupField.length() > 0) {
                    // Template lines are separated by the literal token vbCrLf, not by real line
                    // breaks.
                    String strTable[] = sGroupField.split("vbCrLf");

                    List<String> summaryDetailLineArray = new ArrayList<>();

                    List<String> summaryDataTaxLineArray = new ArrayList<>();

                    // The whole template is rendered once for each Profile row, so two Profile
                    // rows give two copies of the document; each pass starts with no open band and
                    // no group field.
                    for (int iProfile = 0; iProfile <= ProfileTable.Rows().size() - 1; iProfile++) {

                        ProfileRow = ProfileTable.Rows().get(iProfile);

                        DataTable dataTableGroup;
                        dataTableGroup = new DataTable("GroupTable");

                        Boolean bGroup_Line = false;
                        Boolean bDetail_Line = false;
                        Boolean bDetail_Tax_Summary_Line = false;
                        sGroupField = "";

                        for (int iItem = 0; iItem <= strTable.length - 1; iItem++) {
                            String sItem = strTable[iItem];

                            if (sItem.contains("MASTER.GSGST")) {
                            }
                            // Opens the detail band: the line buffer is cleared and later lines
                            // are buffered until %END_DETAIL_BAND%.
                            if (sItem.toUpperCase().trim().equals(sKeyword_Detail_Band.toUpperCase())) {
                                bDetail_Line = true;
                                summaryDetailLineArray = new ArrayList<>();
                                continue;
                            }

                            // The test is case-insensitive, but the split below is case-sensitive
                            // on the upper-case marker. Example: "%GROUP_BAND~ItemCode%" splits
                            // into "" and "ItemCode%", and removing '%' gives the group field
                            // ItemCode.
                            if (sItem.toUpperCase().trim().contains(sKeyword_Group_Band.toUpperCase())) {
                                String[] strTableGrpField = sItem.split(sKeyword_Group_Band.toUpperCase());
                                if (strTableGrpField.length > 1) {
                                    sGroupField = strTableGrpField[1].replace("%", "");

                                    // Group values are fetched per master row, and the group table
                                    // is replaced whenever a query returns rows, so with several
                                    // master rows the last one that has detail rows decides the
                                    // groups.
                                    for (int iMaster = 0; iMaster <= MasterTable.Rows().size() - 1; iMaster++) {
                                        DataRow masterRow;
                                        masterRow = MasterTable.Rows().get(iMaster);


                                        String sQry;
                                        String sDocKey = "";


                                        sDocKey = masterRow.getColumns().get(MasterTable.getColumnIndex("DocKey")).getValue().toString();

                                        // The group field is queried against the SQLite table
                                        // named after DetailTable, so that name must exist in the
                                        // database with a DocKey column; GROUP BY yields one row
                                        // per distinct value.
                                        sQry = String.format("Select %s From %s Where DocKey='%s' Group By %s"
                                                , sGroupField
                                                , DetailTable.getTableName()
                                                , EscapeSqlValue(sDocKey)
                                                , sGroupField
                                                );

                                        //Create Group By Field List
                                        Cursor c1 = db.SQLLiteDB().rawQuery(sQry, null);
                                        // When a query returns nothing, the group table from an
                                        // earlier master row, or the empty one, is kept.
                                        if (c1.getCount() > 0) {
                                            c1.moveToFirst();
                                            dataTableGroup = new DataTable("GroupTable");
                                            dataTableGroup.AddColumn(new DataColumn(sGroupField, String.class));

                                            for (int iRec = 0; iRec <= c1.getCount() - 1; iRec++) {
                                                try {
                                                    String sRowVal = c1.getString(0);
                                                    DataRow groupDtRow = dataTableGroup.NewRow();
                                                    List<DataColumn> groupDtColumns = groupDtRow.getColumns();

                                                    try {
                                                        groupDtColumns.get(dataTableGroup.getColumnIndex(sGroupField)).setValue(sRowVal);
                                                        dataTableGroup.Rows().add(groupDtRow);
                                                    } catch (Exception e) {
                                                    }
                                                } catch (Exception e) {
                                                } finally {
                                                    // The cursor moves on in finally, so a row that
                                                    // throws is skipped instead of being read again.
                                                    c1.moveToNext();
                                                }
                                            }
                                        }
                                        c1.close();

                                    }
                                } else {
                                    sGroupField = "";
                                }
                                // The group flag is set even when no field name could be parsed;
                                // an empty field then makes the detail band fall back to printing
                                // every detail row.
                                bGroup_Line = true;


                                continue;
                            }

                            if (sItem.toUpperCase().trim().equals(sKeyword_Detail_Tax_Summary_Band.toUpperCase())) {
                                bDetail_Tax_Summary_Line = true;
                                summaryDataTaxLineArray = new ArrayList<>();
                                continue;
                            }

                            // Closing the group band only clears the flag; the group table and
                            // field stay for a later band in the same pass.
                            if (sItem.toUpperCase().trim().equals(sKeyword_End_Group_Band.toUpperCase())) {

                                bGroup_Line = false;

                                continue;
                            }




                            // The end of the detail band is where buffered lines are actually
                            // printed, so a group band must be opened before this marker for
                            // grouping to apply.
                            if (sItem.toUpperCase().trim().equals(sKeyword_End_Detail_Band.toUpperCase())) {
                                if (bGroup_Line) {
                                    try {

                                        // Grouped printing: each group value prints the buffered
                                        // lines once, using the first detail row with that value
                                        // for DETAIL placeholders and the group row for GROUP
                                        // sums.
                                        if (dataTableGroup.Rows().size() > 0 && sGroupField.length() > 0) {
                                            for (int iGrp = 0; iGrp <= dataTableGroup.Rows().size() - 1; iGrp++)//Loop ByGroup Value
                                            {
                                                DataRow dataRowGroup
                                                        = dataTableGroup.Rows().get(iGrp);

                                                // Get Field Name Value
                                                // 根据字段的列名获取该列的索引
                                                int columnIndex = dataTableGroup.getColumnIndex(sGroupField);

                                                // 如果列名存在，获取该列的数据
                                                String dataInField = dataTableGroup.Rows().get(iGrp).getColumns().get(columnIndex).getValue().toString();

                                                //Get first Detail row holding the group value
                                                int iDetailIndex = -1;

                                                // The in-memory DetailTable must have a column with
                                                // the same name as the group field; its first row
                                                // holding the value becomes the row printed for this
                                                // group.
                                                for (int iDt = 0; iDt <= DetailTable.Rows().size() - 1; iDt++)
                                                {
                                                    columnIndex = DetailTable.getColumnIndex(sGroupField);

                                                    String DataColumn
                                                            = DetailTable.Rows().get(iDt).getColumns().get(columnIndex).getValue().toString();

                                                    if (DataColumn.equals(dataInField)) {
                                                        iDetailIndex = iDt;
                                                        break;
                                                    }

                                                }//Loop iDT

                                                // A value found in SQLite but absent from the
                                                // in-memory DetailTable prints nothing.
                                                if (iDetailIndex < 0) {
                                                    continue;
                                                }

                                                for (int iDtLine = 0; iDtLine <= summaryDetailLineArray.size() - 1; iDtLine++) {
                                                    String sDetailLine = summaryDetailLineArray.get(iDtLine);

                                                    dataRowGroup = dataTableGroup.Rows().get(iGrp);

                                                    dataRow = DetailTable.Rows().get(iDetailIndex);

                                                    FreelyReportToCommand(sDetailLine, ProfileTable, MasterTable, DetailTable, null,
                                                            DataTableTaxBranch, dataRowGroup, dataRow);
                                                }

                                            }
                                        } else {
                                            // No usable group: every detail row prints the whole
                                            // buffered band, row by row.
                                            for (int iDetailRow = 0; iDetailRow <= DetailTable.Rows().size() - 1; iDetailRow++) {
                                                for (int iDetailLine = 0; iDetailLine <= summaryDetailLineArray.size() - 1; iDetailLine++) {
                                                    String sDetailLine = summaryDetailLineArray.get(iDetailLine);

                                                    dataRow = DetailTable.Rows().get(iDetailRow);

                                                    FreelyReportToCommand(sDetailLine, ProfileTable, MasterTable, DetailTable, null,
                                                            DataTableTaxBranch, null, dataRow);
                                                }
                                            }
                                        }


                                    } catch (Exception e) {
                                    }
                                } else {
                                    //Loop Through all Detail Data
                                    for (int iDetail = 0; iDetail <= DetailTable.Rows().size() - 1; iDetail++) {

                                        // Rows are the outer loop and band lines the inner one, so
                                        // each detail row prints all its lines before the next row
                                        // starts.
                                        for (int iSummaryDT = 0; iSummaryDT <= summaryDetailLineArray.size() - 1; iSummaryDT++) {

                                            String sDetailLine = summaryDetailLineArray.get(iSummaryDT);

                                            dataRow = DetailTable.Rows().get(iDetail);

                                            FreelyReportToCommand(sDetailLine, ProfileTable, MasterTable, DetailTable, null,
                                                    DataTableTaxBranch, null, dataRow);
                                        }

                                    }
                                }
                                bDetail_Line = false;
                                continue;
                            }

                            // Tax lines print once per TaxTable row. DetailTable is passed as
                            // null, so DETAIL and SUM.DETAIL placeholders stay unfilled in this
                            // band and only TAX plus the header tables are filled.
                            if (sItem.toUpperCase().trim().equals(sKeyword_End_Detail_Tax_Summary_Band.toUpperCase())) {
                                bDetail_Tax_Summary_Line = false;

                                //Loop Through all Tax Data
                                for (int iDetail = 0; iDetail <= TaxTable.Rows().size() - 1; iDetail++) {

                                    for (int iSummaryDT = 0; iSummaryDT <= summaryDataTaxLineArray.size() - 1; iSummaryDT++) {

                                        String sDetailLine = summaryDataTaxLineArray.get(iSummaryDT);

                                        dataRow = TaxTable.Rows().get(iDetail);

                                        FreelyReportToCommand(sDetailLine, ProfileTable, MasterTable, null, TaxTable,
                                                DataTableTaxBranch, null, dataRow);
                                    }

                                }
                                continue;
                            }



                            // Marker lines were handled above, so only ordinary lines are
                            // buffered; a line is buffered in the detail band first if both bands
                            // are open.
                            if (bDetail_Line) {
                                summaryDetailLineArray.add(sItem);
                                continue;
                            } else if (bDetail_Tax_Summary_Line) {
                                summaryDataTaxLineArray.add(sItem);
                                continue;
                            } else {
                                // Lines outside bands print at once with no row, so DETAIL, GROUP
                                // and TAX placeholders stay as written while SUM.DETAIL totals
                                // over the whole DetailTable.
                                FreelyReportToCommand(sItem, ProfileTable, MasterTable, DetailTable, null, DataTableTaxBranch, null, null);

                            }
                        } //iItem Line Strings

                    }
                }

            } catch (Exception ex) {
            }


            for (int I = 0; I <= 2000; I++) {
            }

        } catch (Exception e) {
        }
    }


    /**
     * Fills placeholders of one table prefix from the first row of a table. "%PREFIX.COLUMN%"
     * becomes the value, and "%PREFIX.COLUMN~fmt~%" becomes the value formatted by its type. The
     * prefix must be passed in upper case, because it is matched against the upper-cased text.
     * Byte-array columns are decoded as images and printed immediately.
     */
    private static String ConvertDataFromDataTable(String str, DataTable HeaderDataTable, String sTableName) {
        try {
            // An empty table returns the text unchanged, leaving its placeholders in the printed
            // line.
            if (HeaderDataTable.Rows().size() == 0) {
                return str;
            }

            DataRow dataRow = null;

            //Values come from the first row
            dataRow = HeaderDataTable.Rows().get(0);

            String dataInField = "";

            byte[] byteSignature;
            Bitmap Signature;

            if (str.toUpperCase().contains(sTableName) == false) {
                return str;
            }

            // Each column is tried in turn; the text is changed in place, so a later column sees
            // the result of earlier replacements.
            for (int iDataCol = 0; iDataCol <= HeaderDataTable.getColumns().size() - 1; iDataCol++) {
                String sColName = HeaderDataTable.getColumns().get(iDataCol).getColumnName().toUpperCase();
                String sColName_Org = HeaderDataTable.getColumns().get(iDataCol).getColumnName();

                String myQry = HeaderDataTable.getColumns().get(iDataCol).getColumnName().toUpperCase();
                String myQry_Org = HeaderDataTable.getColumns().get(iDataCol).getColumnName();
                String sFieldName = "%" + sTableName + "." + myQry + "%";
                String sFieldName_Org = "%" + sTableName + "." + myQry_Org + "%";

                String sFieldNameParam = "%" + sTableName + "." + myQry + "~";
                String sFieldNameParam_Org = "%" + sTableName + "." + myQry_Org + "~";

                // Stops once the prefix no longer appears anywhere, which ends the scan early
                // after the last placeholder of this table is replaced.
                if (!str.toUpperCase().contains(sTableName)) {
                    break;
                }


                // A binary column is handled as an image; it is sent to the printer straight away,
                // before the text of this line is printed.
                if (HeaderDataTable.getColumns().get(iDataCol).getDataType() == byte[].class
                        || HeaderDataTable.getColumns().get(iDataCol).getDataType() == Byte[].class

                ) {
                    if (str.toUpperCase().contains(sFieldName)
                            || str.toUpperCase().contains(sColName_Org)
                    ) {

                        try {
                            byteSignature = (byte[]) dataRow.getColumns().get(HeaderDataTable.getColumnIndex(sColName)).getValue();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Asks BitmapFactory to subsample the image while decoding, so a
                            // smaller bitmap is built and sent.
                            options.inSampleSize = 3;
                            Signature = BitmapFactory.decodeByteArray(byteSignature, 0, byteSignature.length, options);

                            //不打印图片了
                            if (Signature == null) {
                                // Undecodable bytes end the column loop, so any later columns of
                                // this table are not replaced in this line.
                                break;
                            }

                            try {
                                //去除签字字段，避免出现乱码
                                str = str.replaceAll("(?i)" + Pattern.quote(sFieldName), "");
                                PrintUtils.selectCommand(ESCUtil.alignCenter());
                                PrintUtils.selectCommand(ESCUtil.printBitmap(Signature, 2));
                            } catch (Exception e) {
                            }
                            // After the image is printed the column loop ends, so other
                            // placeholders of this table on the same line stay unfilled.
                            break;
                        } catch (Exception ex) {
                        }
                    }
                }


                ///////////////////////////////////////////////////////////
                if (str.toUpperCase().contains(sFieldName)) {

                    int PosStart = sFieldName.replace("%", "").split("\\.").length;
                    String sFormat = "";
                    if (PosStart > 0) {
                        String[] strArraySeg = sFieldName.replace("%", "").split("\\.")[1].split("~");
                        if (strArraySeg.length > 1) {
                            sFormat = strArraySeg[1].toString().replace("%", "");
                        }
                    }


                    if (sColName.length() > 0) {
                        String sFullFieldName = "%" + sTableName + "." + sColName + "%";
                        String sFullFieldName_Org = "%" + sTableName + "." + sColName_Org + "%";

                        dataInField = dataRow.getColumns().get(HeaderDataTable.getColumnIndex(sColName)).getValue().toString();

                        // An empty value or the text NULL removes the placeholder instead of
                        // printing it.
                        if (dataInField.trim().length() == 0 || dataInField.toUpperCase().equals("NULL")) {
                            str = str.replace(sFullFieldName, "");
                            str = str.replace(sFullFieldName_Org, "");

                        } else {
                            str = str.replace(sFullFieldName, dataInField);
                            str = str.replace(sFullFieldName_Org, dataInField);

                        }

                        int iRecCount = str.length();


                    }


                }


                else if (str.toUpperCase().contains(sFieldNameParam)) {
                    String splitChar = sFieldNameParam;


                    String[] strArray = str.split(splitChar + "|~");

                    String sFormat = "";


                    if (strArray.length > 0) {
                        String str1 = sFieldName_Org;
                        str1 = str1.replace("%", "");
                        String[] strArray1 = str1.split("\\.");
                        if (strArray1.length > 1) {
                            // The format is always the second piece, so the line must hold no '~'
                            // before this placeholder and only one formatted placeholder can be
                            // read per line.
                            sFormat = strArray[1].toString();
                        }

                        if (sColName.length() > 0) {
                            // The placeholder is rebuilt from the parsed format, so it is replaced
                            // only when the template spells it exactly that way.
                            String sFullFieldName = "%" + sTableName + "." + sColName + "~" + sFormat + "~%";
                            String sFullFieldName_Org = "%" + sTableName + "." + sColName_Org + "~" + sFormat + "~%";

                            String tempresult = "";


                            Class columnType = dataRow.getColumns().get(HeaderDataTable.getColumnIndex(sColName)).getDataType();
                            // The column's declared type picks the formatting; only int.class
                            // counts as an integer here, so an Integer column falls to the plain
                            // toString branch.
                            if (columnType == String.class) {
                                tempresult = dataRow.getColumns().get(HeaderDataTable.getColumnIndex(sColName)).getValue().toString();

                            } else if (columnType == int.class) {
                                //int

                                dataInField = dataRow.getColumns().get(HeaderDataTable.getColumnIndex(sColName)).getValue().toString();

                                if (dataInField.length() == 0) {
                                    dataInField = "0";
                                }
                                // Integer formats carry their own percent sign: %MASTER.QTY~%03d~%
                                // gives "007" for 7; an empty value counts as 0.
                                tempresult = String.format(sFormat, Integer.parseInt(dataInField));
                            } else if (columnType == Date.class) {
                                //Date
                                try {
                                    // The value is parsed and printed with the same pattern, so it
                                    // must already be stored in that pattern; if parsing fails the
                                    // placeholder becomes empty.
                                    SimpleDateFormat sdf = new SimpleDateFormat(sFormat);
                                    Date date = sdf.parse(dataRow.getColumns().get(HeaderDataTable.getColumnIndex(sColName)).getValue().toString());
                                     tempresult = sdf.format(date);
                                } catch (Exception ex) {

                                }


                            } else if (columnType == Float.class || columnType == Double.class) {
                                //Double
                                dataInField = dataRow.getColumns().get(HeaderDataTable.getColumnIndex(sColName)).getValue().toString();

                                if (dataInField.length() == 0) {
                                    dataInField = "0.0";
                                }
                                // Decimal formats get a percent sign added: ".2f" turns 12.5 into
                                // "12.50"; an empty value counts as 0.0.
                                tempresult = String.format("%" + sFormat, Double.parseDouble(dataInField));
                            } else if (columnType == Long.class) {
                                //Long
                                dataInField = dataRow.getColumns().get(HeaderDataTable.getColumnIndex(sColName)).getValue().toString();

                                if (dataInField.length() == 0) {
                                    // A long value is printed as stored; an empty one prints as
                                    // 0.0.
                                    dataInField = "0.0";
                                }
                                tempresult = dataInField;
                            } else
                            {
                                tempresult = dataRow.getColumns().get(HeaderDataTable.getColumnIndex(sColName)).getValue().toString();
                            }


                            // Both the upper-case and the original-case spellings are replaced
                            // with the same result.
                            str = str.replace(sFullFieldName, tempresult);
                            str = str.replace(sFullFieldName_Org, tempresult);
                            int iRecCount = str.length();
                        }

                    }
                }
            }//iDataCol

            return str;
        } catch (Exception e) {
            return str;
        }

    }

    /**
     * Replaces "%SUM.DETAIL.COLUMN~fmt~%" with the total of that column over every row of the
     * table. Any other prefix, or a null table, returns the text unchanged.
     */
    private static String ConvertSummaryDataFromDataTable(String str, DataTable HeaderDataTable, String sTableName) {
        try {
            if (HeaderDataTable == null) {
                return str;
            }
            if (sTableName.toUpperCase().equals("SUM") == false) {
                return str;
            }


            for (int iDataCol = 0; iDataCol <= HeaderDataTable.getColumns().size() - 1; iDataCol++) {
                String sColName = HeaderDataTable.getColumns().get(iDataCol).getColumnName();
                String sColName2 = HeaderDataTable.getColumns().get(iDataCol).getColumnName().toUpperCase();

                String sFieldName = "%" + sTableName + ".DETAIL." + sColName2 + "%";
                String sFieldNameParam = "%" + sTableName + ".DETAIL." + sColName2 + "~";


                // Stops scanning columns once no SUM text is left in the line.
                if (str.toUpperCase().contains(sTableName) == false) {
                    break;
                }

                str.toUpperCase().contains(sFieldName);

                // Only the formatted form is summed; a plain %SUM.DETAIL.COLUMN% is left as
                // written.
                if (str.toUpperCase().contains(sFieldNameParam)) {

                    Double dataInFieldSum = 0.0;
                    // Each value is read by column position and converted with Convertion.StrToDbl
                    // before adding.
                    for (int iLoop = 0; iLoop <= HeaderDataTable.Rows().size() - 1; iLoop++) {
                        String DataColumn = HeaderDataTable.Rows().get(iLoop).getColumns().get(iDataCol).getValue().toString();
                        Double dDataColumn = 0.0;

                        dDataColumn = Convertion.StrToDbl(DataColumn);

                        dataInFieldSum += dDataColumn;
                    }

                    String splitChar = sFieldNameParam;

                    //TABLE.FIELD~FORMAT~
                    String[] strArray = str.split(splitChar + "|~");

                    String sFormat = "";


                    if (strArray.length > 0) {
                        String str1 = sFieldName;
                        str1 = str1.replace("%", "");
                        String[] strArray1 = str1.split("\\.");
                        if (strArray1.length > 1) {

                            // As with single values, the format is the second split piece.
                            // Example: "%SUM.DETAIL.AMOUNT~.2f~%" gives ".2f", and rows holding
                            // 10.5 and 4.25 print as "14.75".
                            sFormat = strArray[1].toString();

                        }


                        if (sColName.length() > 0) {
                            // The upper-case and original-case spellings both get the same total.
                            String sFullFieldName = "%" + sTableName + ".DETAIL." + sColName.toUpperCase() + "~" + sFormat + "~%";
                            String sFullFieldName2 = "%" + sTableName + ".DETAIL." + sColName + "~" + sFormat + "~%";


                            String tempresult = "";

                            tempresult = String.format("%" + sFormat, (Double.parseDouble(dataInFieldSum.toString())));


                            str = str.replace(sFullFieldName, tempresult);
                            str = str.replace(sFullFieldName2, tempresult);

                            int iRecCount = str.length();
                        }

                    }


                }


            }//Loop From Data Column

            return str;
        } catch (Exception e) {
            return str;
        }

    }


    /**
     * Fills placeholders of one prefix from a single given row instead of the first row of a
     * table. With the GROUP prefix, decimal columns are summed over all rows of the row's table
     * that share the group row's value. Callers pass the prefix in upper case.
     */
    private static String ConvertDataFromDataTable(String str, DataRow DtRow, DataRow DtRowGrp, String sTableName) {
        try {


            String dataInField = "";


            if (str.toUpperCase().contains(sTableName) == false) {
                return str;
            }

            // Columns are read from the given row, so every column of that row is a candidate
            // placeholder.
            for (int iDataCol = 0; iDataCol <= DtRow.getColumns().size() - 1; iDataCol++) {
                String sColName = DtRow.getColumns().get(iDataCol).getColumnName().toUpperCase();
                String sColName_Org = DtRow.getColumns().get(iDataCol).getColumnName();

                String myQry = DtRow.getColumns().get(iDataCol).getColumnName().toUpperCase();
                String sFieldName = "%" + sTableName + "." + myQry + "%";
                String sFieldNameParam = "%" + sTableName + "." + myQry + "~";

                String sFieldNameOnly = "%" + sTableName + "." + myQry;


                if (str.toUpperCase().contains(sTableName) == false) {
                    break;
                }

                // Plain form: the row's value, with empty or NULL values removed, in the
                // upper-case or original-case spelling.
                if (str.toUpperCase().contains(sFieldName)) {

                    int PosStart = sFieldName.replace("%", "").split("\\.").length;
                    String sFormat = "";
                    if (PosStart > 0) {
                        String[] strArraySeg = sFieldName.replace("%", "").split("\\.")[1].split("~");
                        if (strArraySeg.length > 1) {
                            sFormat = strArraySeg[1].toString().replace("%", "");
                        }
                    }


                    if (sColName.length() > 0) {
                        String sFullFieldName = "%" + sTableName + "." + sColName + "%";
                        String sFullFieldName_Org = "%" + sTableName + "." + sColName_Org + "%";

                        // The value is looked up by the upper-case name through the row's own
                        // column index.
                        dataInField = DtRow.getColumns().get(DtRow.getColumnIndex(sColName)).getValue().toString();

                        if (dataInField.trim().length() == 0 || dataInField.toUpperCase().equals("NULL")) {
                            str = str.replace(sFullFieldName, "");
                            str = str.replace(sFullFieldName_Org, "");
                        } else {
                            str = str.replace(sFullFieldName, dataInField);
                            str = str.replace(sFullFieldName_Org, dataInField);
                        }
                    }


                } else if (str.toUpperCase().contains(sFieldNameParam)) {
                    String splitChar = sFieldNameParam;

                    //TABLE.FIELD~FORMAT~
                    String[] strArray = str.split(splitChar.toLowerCase() + "|~");

                    String sFormat = "";


                    // The format is the piece after the one holding this placeholder's prefix,
                    // which lets one line carry several formatted placeholders. Example:
                    // "%DETAIL.QTY~%d~%;%DETAIL.AMOUNT~.2f~%" splits into "%DETAIL.QTY", "%d",
                    // "%;%DETAIL.AMOUNT", ".2f", "%", so AMOUNT gets ".2f".
                    if (strArray.length > 0) {
                        String str1 = sFieldName;
                        str1 = str1.replace("%", "");
                        String[] strArray1 = str1.split("\\.");
                        if (strArray1.length > 1) {
                            for (int str_i = 0; str_i <= strArray.length - 1; str_i++) {
                                if (strArray[str_i].toUpperCase().contains(sFieldNameOnly)) {
                                    sFormat = strArray[str_i + 1].toString();
                                    break;
                                }
                            }
                        }


                        if (sColName.length() > 0) {
                            String sFullFieldName = "%" + sTableName + "." + sColName + "~" + sFormat + "~%";
                            String sFullFieldName_Org = "%" + sTableName + "." + sColName_Org + "~" + sFormat + "~%";

                            String tempresult = "";

                            Class columnType = DtRow.getColumns().get(DtRow.getColumnIndex(sColName)).getDataType();
                            // Here both int and Integer columns use the integer branch, and both
                            // boxed and primitive float, double and long types are matched.
                            if (columnType == String.class) {
                                tempresult = DtRow.getColumns().get(DtRow.getColumnIndex(sColName)).getValue().toString();

                            } else if (columnType == int.class || columnType == Integer.class) {
                                //int
                                dataInField = DtRow.getColumns().get(DtRow.getColumnIndex(sColName)).getValue().toString();
                                if (dataInField.length() == 0) {
                                    dataInField = "0";
                                }
                                // Integer formats include their own percent sign; an empty value
                                // counts as 0.
                                tempresult = String.format(sFormat, Integer.parseInt(dataInField));
                            } else if (columnType == Date.class) {
                                //Date
                                try {
                                    // The value must already be stored in the given date pattern;
                                    // on a parse failure the placeholder becomes empty.
                                    SimpleDateFormat sdf = new SimpleDateFormat(sFormat);
                                    Date date = sdf.parse(DtRow.getColumns().get(DtRow.getColumnIndex(sColName)).getValue().toString());
                                     tempresult = sdf.format(date);
                                } catch (Exception ex) {

                                }


                            } else if (columnType == Float.class || columnType == float.class || columnType == double.class || columnType == Double.class) {
                                //Double
                                if (sTableName.equals("GROUP")) {//Group Table need to sum the Values
                                    // A GROUP decimal prints the total for the current group
                                    // instead of the single row value. Without a group row the
                                    // result stays empty and the placeholder is removed.
                                    String sGrpByfield = "";
                                    String sGrpByfieldValue = "";


                                    if (DtRowGrp != null) {
                                        // The group row holds a single column, so its first column
                                        // names the grouping field and holds the current value.
                                        sGrpByfield = DtRowGrp.getColumns().get(0).getColumnName();
                                        sGrpByfieldValue = DtRowGrp.getColumns().get(0).getValue().toString();

                                        Double dataInFieldSum = 0.0;
                                        // Scans every row of the table the detail row belongs to.
                                        // Example with ".2f": rows (A, 2.0), (B, 5.0), (A, 3.5)
                                        // give 5.50 for group A.
                                        for (int iLoop = 0; iLoop <= DtRow.DataTable().Rows().size() - 1; iLoop++) {

                                            String Column_Value = DtRow.DataTable().Rows().get(iLoop).getColumns().get(DtRow.DataTable().getColumnIndex(sGrpByfield)).getValue().toString();

                                            String DataColumn = DtRow.DataTable().Rows().get(iLoop).getColumns().get(DtRow.DataTable().getColumnIndex(sColName)).getValue().toString();
                                            Double dDataColumn = 0.0;

                                            dDataColumn = Convertion.StrToDbl(DataColumn);

                                            if (Column_Value.equals(sGrpByfieldValue)) {
                                                dataInFieldSum += dDataColumn;
                                            }
                                        }


                                        tempresult = String.format("%" + sFormat, dataInFieldSum);
                                    }

                                } else {


                                    // Outside GROUP a decimal prints the row's own value; an empty
                                    // one counts as 0.0.
                                    dataInField = DtRow.getColumns().get(DtRow.getColumnIndex(sColName)).getValue().toString();

                                    if (dataInField.length() == 0) {
                                        dataInField = "0.0";
                                    }
                                    tempresult = String.format("%" + sFormat, Double.parseDouble(dataInField));
                                }
                            } else if (columnType == Long.class
                                               || columnType == long.class
                            ) {
                                //Long
                                dataInField = DtRow.getColumns().get(DtRow.getColumnIndex(sColName)).getValue().toString();

                                // A long value is printed as stored; an empty one prints as 0.0.
                                if (dataInField.length() == 0) {
                                    dataInField = "0.0";
                                }
                                tempresult = dataInField;

                            } else
                            {
                                tempresult = DtRow.getColumns().get(DtRow.getColumnIndex(sColName)).getValue().toString();
                            }


                            // Both spellings are replaced with the same result.
                            str = str.replace(sFullFieldName, tempresult);
                            str = str.replace(sFullFieldName_Org, tempresult);
                        }

                    }


                }

            }//Loop From Data Column

            return str;
        } catch (Exception e) {
            return str;
        }

    }

    /**
     * Renders one template line and sends it to the printer. Placeholders are filled in a fixed
     * order: location, branch, company, master, detail and group, tax, then detail sums. Next,
     * newline, font size and current-time markers are handled, ESC command markers are sent, and
     * the remaining text is printed as one to four ';'-separated columns.
     */
    private static void FreelyReportToCommand(String ReportText, DataTable CompanyTable, DataTable MasterTable,
                                              DataTable DetailTable, DataTable TaxTable, DataTable DataTableTaxBranch,
                                              DataRow MasterRowGrp, DataRow MasterRow) {
        try {

            String sQuery_Line = "";
            // With no location set in the application, the row for HQ fills the LOCATION
            // placeholders.
            String sLocationActive = "HQ";


            if (IngeniousApplication.getLocation().length() > 0) {
                sLocationActive = IngeniousApplication.getLocation();
            }


            DBConn db;
            SQLLiteDataAdapter adapterProfile;

            // The Location row is reloaded from SQLite for every printed line.
            db = new DBConn(IngeniousApplication.BaseContext(), true);
            sQuery_Line = String.format("Select * From Location Where 1=1 And Location = '%s'", EscapeSqlValue(sLocationActive));
            adapterProfile = new SQLLiteDataAdapter(db, String.format(sQuery_Line), "Location");

            adapterProfile.Fill();

            DataTable LocationHeaderTable;
            LocationHeaderTable = adapterProfile.getDataTable();

            DataTable LocationDetailTable;
            LocationDetailTable = adapterProfile.getDataTable();


            // Each pass touches only placeholders with its own prefix; header tables always take
            // their values from their first row.
            ReportText = ConvertDataFromDataTable(ReportText, LocationHeaderTable, "LOCATION");

            if (DataTableTaxBranch != null) {
                ReportText = ConvertDataFromDataTable(ReportText, DataTableTaxBranch, "BRANCH");
            }


            ReportText = ConvertDataFromDataTable(ReportText, CompanyTable, "COMPANY");
            ReportText = ConvertDataFromDataTable(ReportText, MasterTable, "MASTER");
            // DETAIL and GROUP placeholders are filled only when a row is given and DetailTable is
            // not null, so the tax band, which passes a null DetailTable, never fills them.
            if (MasterRow != null) {
                if (DetailTable != null) {
                    ReportText = ConvertDataFromDataTable(ReportText, MasterRow, null, "DETAIL");


                    if (MasterRow != null && MasterRowGrp != null) {
                        ReportText = ConvertDataFromDataTable(ReportText, MasterRow, MasterRowGrp, "GROUP");
                    }

                }
            }

            // TAX placeholders are filled from the row only when a TaxTable is passed, which
            // happens only in the tax band.
            if (MasterRow != null) {
                if (TaxTable != null) {
                    ReportText = ConvertDataFromDataTable(ReportText, MasterRow, null, "TAX");
                }
            }


            // Totals always cover the whole DetailTable, whether or not the line is inside a band.
            if (ReportText.toUpperCase().contains("%SUM.DETAIL")) {
                ReportText = ConvertSummaryDataFromDataTable(ReportText, DetailTable, "SUM");
            }


            //ESC
            if (ReportText.toUpperCase().contains("%" + "ESC.NEXT_LINE%".toUpperCase())) {
                // The presence test ignores case but the replacement does not, so only the exact
                // upper-case marker becomes a line break.
                ReportText = ReportText.replace("%ESC.NEXT_LINE%", "\n");
            }

            // Each font marker is removed and its command sent at once, before this line's text is
            // printed; with several markers the commands go out in ascending order of size, not
            // template order.
            if (ReportText.toUpperCase().contains("%FONTSIZE.0%".toUpperCase())) {
                ReportText = ReportText.replace("%FONTSIZE.0%", "");
                PrintUtils.selectCommand(PrintUtils.FontSize(0));
            }

            if (ReportText.toUpperCase().contains("%FONTSIZE.1%".toUpperCase())) {
                ReportText = ReportText.replace("%FONTSIZE.1%", "");
                PrintUtils.selectCommand(PrintUtils.FontSize(1));
            }


            if (ReportText.toUpperCase().contains("%FONTSIZE.2%".toUpperCase())) {
                ReportText = ReportText.replace("%FONTSIZE.2%", "");
                PrintUtils.selectCommand(PrintUtils.FontSize(2));
            }

            if (ReportText.toUpperCase().contains("%FONTSIZE.3%".toUpperCase())) {
                ReportText = ReportText.replace("%FONTSIZE.3%", "");
                PrintUtils.selectCommand(PrintUtils.FontSize(3));
            }

            if (ReportText.toUpperCase().contains("%FONTSIZE.4%".toUpperCase())) {
                ReportText = ReportText.replace("%FONTSIZE.4%", "");
                PrintUtils.selectCommand(PrintUtils.FontSize(4));
            }

            if (ReportText.toUpperCase().contains("%FONTSIZE.5%".toUpperCase())) {
                ReportText = ReportText.replace("%FONTSIZE.5%", "");
                PrintUtils.selectCommand(PrintUtils.FontSize(5));
            }

            if (ReportText.toUpperCase().contains("%FONTSIZE.6%".toUpperCase())) {
                ReportText = ReportText.replace("%FONTSIZE.6%", "");
                PrintUtils.selectCommand(PrintUtils.FontSize(6));
            }

            if (ReportText.toUpperCase().contains("%FONTSIZE.7%".toUpperCase())) {
                ReportText = ReportText.replace("%FONTSIZE.7%", "");
                PrintUtils.selectCommand(PrintUtils.FontSize(7));
            }




            // A bare %ESC.NOW% becomes the current time as yyyy/MM/dd HH:mm:ss.
            if (ReportText.toUpperCase().contains("%ESC.NOW%".toUpperCase())) {
                String dateString = "";
                try {
                    dateString = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
                } catch (Exception ex) {
                }
                ReportText = ReportText.replace("%ESC.NOW%", dateString);
            } else if (ReportText.toUpperCase().contains("%ESC.NOW~".toUpperCase())) {
                // Custom time pattern. Example: "Printed %ESC.NOW~dd/MM/yyyy~%" splits into
                // "Printed " and "dd/MM/yyyy~%", giving the pattern dd/MM/yyyy; an invalid pattern
                // leaves the marker in the text.
                String[] strArray = ReportText.split("%ESC.NOW~");
                if (strArray.length > 0) {
                    try {
                        String Format = strArray[1].toString().replace("~%", "");
                        Format = Format.trim();
                        String dateString = "";
                        dateString = new SimpleDateFormat(Format).format(new Date());
                        ReportText = ReportText.replace("%ESC.NOW~" + Format + "~%", dateString);
                    } catch (Exception ex) {
                    }
                }
            }

            // A line left blank after substitution prints nothing, although any font commands
            // above were already sent.
            if (ReportText.trim().length() == 0) {
                return;
            }


            // Each known marker name found in the line sends GetESCCommand of the whole line. Only
            // a line that is exactly one marker, such as %ESC.BOLD%, sends that command; a line
            // mixing a marker with other text sends NORMAL.
            if (ReportText.toUpperCase().contains("%" + "ESC.".toUpperCase())) {
                for (String item : sPrintUlti) {


                    String testWord = "%ESC." + item.toUpperCase() + "%";

                    if (ReportText.toUpperCase().contains(testWord.toUpperCase())) {
                        byte[] bCommand;

                        bCommand = GetESCCommand(ReportText);

                        PrintUtils.selectCommand(bCommand);
                    }
                }

            }
            // A single-part line is printed only when it has no ESC marker, so a line holding only
            // %ESC.BOLD% sends the command without printing text. split drops trailing empty
            // parts, so "A;B;" counts as two columns, and lines with more than four columns print
            // nothing.
            if (ReportText.split(";").length == 1 && ReportText.contains("%ESC.") == false) {
                PrintUtils.printText(ReportText.toString());
            } else if (ReportText.split(";").length == 2) {
                String[] strArray = ReportText.split(";");

                // Two columns are laid out by PrintUtils using the line widths set in
                // SummitReport1.
                String strTmp = PrintUtils.printTwoData(strArray[0], strArray[1]);
                PrintUtils.printText(strTmp);

            } else if (ReportText.split(";").length == 3) {
                String[] strArray = ReportText.split(";");
                // Three columns are laid out by PrintUtils and printed as one line.
                String strTmp = PrintUtils.printThreeData(strArray[0], strArray[1], strArray[2]);
                PrintUtils.printText(strTmp);
            } else if (ReportText.split(";").length == 4) {
                String[] strArray = ReportText.split(";");

                // Four columns are laid out by PrintUtils and printed as one line.
                String strTmp = PrintUtils.printFourData(strArray[0], strArray[1], strArray[2], strArray[3]);

                PrintUtils.printText(strTmp);

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Maps a whole marker string such as "%ESC.BOLD%" to its command bytes, ignoring case; any
     * other string, including text around a marker, returns PrintUtils.NORMAL.
     */
    private static byte[] GetESCCommand(String sCommand) {
        // Names and byte arrays are parallel by index, so a new command must be added at the same
        // position in both lists and in the class-level sPrintUlti.
        String[] sPrintUlti = { "RESET", "ALIGN_CENTER", "ALIGN_LEFT", "ALIGN_RIGHT", "BOLD", "BOLD_CANCEL", "DOUBLE_HEIGHT",
                "DOUBLE_HEIGHT_WIDTH", "DOUBLE_WIDTH", "NORMAL", "LINE_SPACING_DEFAULT", "GBK2312", "OPEN_CASH_BOX"
        };
        byte[] RESET = PrintUtils.RESET;
        byte[] ALIGN_CENTER = PrintUtils.ALIGN_CENTER;
        byte[] ALIGN_LEFT = PrintUtils.ALIGN_LEFT;
        byte[] ALIGN_RIGHT = PrintUtils.ALIGN_RIGHT;
        byte[] BOLD = PrintUtils.BOLD;
        byte[] BOLD_CANCEL = PrintUtils.BOLD_CANCEL;
        byte[] DOUBLE_HEIGHT = PrintUtils.DOUBLE_HEIGHT;
        byte[] DOUBLE_HEIGHT_WIDTH = PrintUtils.DOUBLE_HEIGHT_WIDTH;
        byte[] DOUBLE_WIDTH = PrintUtils.DOUBLE_WIDTH;
        byte[] NORMAL = PrintUtils.NORMAL;
        byte[] LINE_SPACING_DEFAULT = PrintUtils.LINE_SPACING_DEFAULT;
        byte[] GBK2312 = PrintUtils.GBK2312;
        byte[] OPEN_CASH_BOX = PrintUtils.OPEN_CASH_BOX;



        // Index 4 is BOLD, so "%esc.bold%" returns PrintUtils.BOLD; the order here must match the
        // names above.
        byte[] byteBarcodeArray[] = {
                RESET,
                ALIGN_CENTER,
                ALIGN_LEFT,
                ALIGN_RIGHT,
                BOLD,
                BOLD_CANCEL,
                DOUBLE_HEIGHT,
                DOUBLE_HEIGHT_WIDTH,
                DOUBLE_WIDTH,
                NORMAL,
                LINE_SPACING_DEFAULT,
                GBK2312,
                OPEN_CASH_BOX
        };

        try
        {
            for (int iLoopEscCommand =0; iLoopEscCommand<= sPrintUlti.length - 1; iLoopEscCommand++)
            {
                String sTmp = sPrintUlti[iLoopEscCommand].toUpperCase();
                sTmp = "%ESC." + sTmp + "%";

                // The whole argument must equal the marker; a match anywhere inside a longer line
                // is not enough.
                if (sTmp.toUpperCase().equals(sCommand.toUpperCase()))
                {
                    return byteBarcodeArray[iLoopEscCommand];
                }
            }
        }
        catch (Exception ex)
        {

        }

        // Unknown or mixed input returns the normal-text command, so a stray marker resets
        // formatting instead of failing.
        return PrintUtils.NORMAL;
    }

    // Doubles single quotes so the value stays inside its quoted SQL literal
    private static String EscapeSqlValue(String sValue) {
        // A null value is passed back as is; String.format then writes the text null between the
        // quotes.
        if (sValue == null) {
            return null;
        }
        return sValue.replace("'", "''");
    }
}
