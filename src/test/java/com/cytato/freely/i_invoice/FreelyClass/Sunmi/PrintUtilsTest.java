/*
 * Drives PrintUtils against an in-memory stream in place of a printer and compares every byte
 * written, in order, with the expected sequence. Command arrays go in through selectCommand and
 * text through printText, and the row helpers' padded rows are printed as text.
 */
package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrintUtilsTest {

    @Test
    public void smallReceiptGoesOutAsEscPosBytes() throws Exception {
        ByteArrayOutputStream printer = new ByteArrayOutputStream();
        // PrintUtils writes to a static stream, so the stream must be set before any print call.
        PrintUtils.setOutputStream(printer);
        // widths as FreelyReportPOS1 sets them for a 32-character line
        PrintUtils.LINE_BYTE_SIZE = 32;
        PrintUtils.LEFT_LENGTH = 21;
        PrintUtils.RIGHT_LENGTH = 12;

        PrintUtils.selectCommand(PrintUtils.ALIGN_CENTER);
        PrintUtils.selectCommand(PrintUtils.BOLD);
        PrintUtils.printText("SHOP\n");
        PrintUtils.selectCommand(PrintUtils.BOLD_CANCEL);
        PrintUtils.selectCommand(PrintUtils.ALIGN_LEFT);
        PrintUtils.printText(PrintUtils.printThreeData("Pen", "2 x 1.50", "3.00"));
        // "Total" takes 5 columns and "3.00" takes 4, so 23 spaces fill the 32-column line; the
        // expected bytes carry no newline after a row.
        PrintUtils.printText(PrintUtils.printTwoData("Total", "3.00"));
        // a Chinese character takes two columns in GBK
        PrintUtils.printText(PrintUtils.printTwoData("\u7b14", "3.00"));
        PrintUtils.selectCommand(ESCUtil.CUT_PAPER());

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(new byte[]{0x1b, 0x61, 0x01, 0x1b, 0x45, 0x01});
        expected.write("SHOP\n".getBytes(StandardCharsets.US_ASCII));
        expected.write(new byte[]{0x1b, 0x45, 0x00, 0x1b, 0x61, 0x00});
        expected.write("Pen         2 x 1.50        3.00".getBytes(StandardCharsets.US_ASCII));
        expected.write("Total                       3.00".getBytes(StandardCharsets.US_ASCII));
        expected.write(new byte[]{(byte) 0xb1, (byte) 0xca});
        // The two-byte character counts as two columns, so 26 spaces plus "3.00" complete the 32.
        expected.write("                          3.00".getBytes(StandardCharsets.US_ASCII));
        expected.write(new byte[]{0x1d, 0x56, 0x42, 0x00});
        assertArrayEquals(expected.toByteArray(), printer.toByteArray());
    }
}
