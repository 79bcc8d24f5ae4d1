package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Writes ESC/POS commands and text to the printer's output stream, and lays text out in columns
 * on a line of LINE_BYTE_SIZE characters. Text goes out in GBK, where a Chinese character takes
 * two columns; plain ASCII is the same in GBK.
 */
public class PrintUtils {

    private static final Charset GBK = Charset.forName("GBK");

    private static OutputStream outputStream = null;

    /**
     * Characters per printed line.
     */
    public static int LINE_BYTE_SIZE = 32;

    /**
     * Width of the left part of a line; the last LINE_BYTE_SIZE - LEFT_LENGTH characters hold the
     * right column of three- and four-column lines.
     */
    public static int LEFT_LENGTH = 21;

    /**
     * Width of the right column plus the space before it.
     */
    public static int RIGHT_LENGTH = 12;

    // ESC @ : initialise the printer
    public static final byte[] RESET = {0x1b, 0x40};

    // ESC a n : 0 left, 1 centre, 2 right
    public static final byte[] ALIGN_LEFT = {0x1b, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1b, 0x61, 0x01};
    public static final byte[] ALIGN_RIGHT = {0x1b, 0x61, 0x02};

    // ESC E n : bold on / off
    public static final byte[] BOLD = {0x1b, 0x45, 0x01};
    public static final byte[] BOLD_CANCEL = {0x1b, 0x45, 0x00};

    // GS ! n : character size, width in the high nibble, height in the low nibble
    public static final byte[] DOUBLE_HEIGHT_WIDTH = {0x1d, 0x21, 0x11};
    public static final byte[] DOUBLE_WIDTH = {0x1d, 0x21, 0x10};
    public static final byte[] DOUBLE_HEIGHT = {0x1d, 0x21, 0x01};
    public static final byte[] NORMAL = {0x1d, 0x21, 0x00};

    // ESC 2 : default line spacing
    public static final byte[] LINE_SPACING_DEFAULT = {0x1b, 0x32};

    // FS & : Chinese (GB2312/GBK) character mode
    public static final byte[] GBK2312 = {0x1c, 0x26};

    // ESC p m t1 t2 : pulse to the cash drawer on pin 2
    public static final byte[] OPEN_CASH_BOX = {0x1b, 0x70, 0x00, 0x3c, (byte) 0xff};

    public static void setOutputStream(OutputStream stream) {
        outputStream = stream;
    }

    /**
     * Sends command bytes. Without an output stream nothing is sent; a write error is printed and
     * dropped so the rest of the printout goes on.
     */
    public static void selectCommand(byte[] command) {
        if (outputStream == null || command == null) {
            return;
        }
        try {
            outputStream.write(command);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the text as it is, without a line break.
     */
    public static void printText(String text) {
        if (outputStream == null || text == null) {
            return;
        }
        try {
            outputStream.write(text.getBytes(GBK));
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * GS ! n for size 0 (normal) to 7 (eight times), the same in width and height.
     */
    public static byte[] FontSize(int size) {
        if (size < 0) size = 0;
        if (size > 7) size = 7;
        return new byte[]{0x1d, 0x21, (byte) ((size << 4) | size)};
    }

    /**
     * Left text at the start, right text at the end of the line.
     */
    public static String printTwoData(String leftText, String rightText) {
        return TwoColumn(leftText, rightText, LINE_BYTE_SIZE);
    }

    /**
     * Left text at the start, the middle text ending at LEFT_LENGTH and the right text at the end
     * of the line.
     */
    public static String printThreeData(String leftText, String middleText, String rightText) {
        int iRight = LINE_BYTE_SIZE - LEFT_LENGTH;
        return TwoColumn(leftText, middleText, LEFT_LENGTH - 1) + " " + AlignRight(rightText, iRight);
    }

    /**
     * As printThreeData, with the left part split again: the second text ends one right column
     * before the third.
     */
    public static String printFourData(String leftText, String secondText, String thirdText, String rightText) {
        int iRight = LINE_BYTE_SIZE - LEFT_LENGTH;
        return TwoColumn(leftText, secondText, LEFT_LENGTH - iRight - 1) + " " + AlignRight(thirdText, iRight - 1) + " " + AlignRight(rightText, iRight);
    }

    // Exactly iWidth columns: left text first, right text last, at least one space between. Left
    // text gives way first when both do not fit.
    private static String TwoColumn(String leftText, String rightText, int iWidth) {
        if (iWidth <= 0) return "";
        rightText = Cut(rightText, iWidth);
        int iRight = getBytesLength(rightText);
        leftText = Cut(leftText, Math.max(iWidth - iRight - 1, 0));
        int iSpace = iWidth - getBytesLength(leftText) - iRight;
        return leftText + Spaces(iSpace) + rightText;
    }

    private static String AlignRight(String text, int iWidth) {
        if (iWidth <= 0) return "";
        text = Cut(text, iWidth);
        return Spaces(iWidth - getBytesLength(text)) + text;
    }

    // The longest start of the text that fits in iWidth columns.
    private static String Cut(String text, int iWidth) {
        if (text == null) return "";
        int iUsed = 0;
        for (int i = 0; i < text.length(); i++) {
            int iChar = getBytesLength(String.valueOf(text.charAt(i)));
            if (iUsed + iChar > iWidth) {
                return text.substring(0, i);
            }
            iUsed += iChar;
        }
        return text;
    }

    private static String Spaces(int iCount) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < iCount; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    private static int getBytesLength(String text) {
        return text.getBytes(GBK).length;
    }
}
