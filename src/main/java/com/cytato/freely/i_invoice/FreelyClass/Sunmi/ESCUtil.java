package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * ESC/POS commands that are built rather than fixed: alignment, paper cut and raster images.
 */
public class ESCUtil {

    private static final byte ESC = 0x1b;
    private static final byte GS = 0x1d;

    // ESC a 1
    public static byte[] alignCenter() {
        return new byte[]{ESC, 0x61, 0x01};
    }

    // GS V 66 0 : feed to the cutter and cut
    public static byte[] CUT_PAPER() {
        return new byte[]{GS, 0x56, 0x42, 0x00};
    }

    /**
     * GS v 0 m xL xH yL yH d1...dk : the bitmap as a raster image, one bit a dot, eight dots a
     * byte, most significant bit left. mode is m: 0 normal, 1 double width, 2 double height,
     * 3 both. A dot prints black when its colour is darker than mid grey and not transparent.
     */
    public static byte[] printBitmap(Bitmap bitmap, int mode) {
        int iWidth = bitmap.getWidth();
        int iHeight = bitmap.getHeight();
        int iBytesPerLine = (iWidth + 7) / 8;

        byte[] data = new byte[8 + iBytesPerLine * iHeight];
        data[0] = GS;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = (byte) (mode & 0x03);
        data[4] = (byte) (iBytesPerLine % 256);
        data[5] = (byte) (iBytesPerLine / 256);
        data[6] = (byte) (iHeight % 256);
        data[7] = (byte) (iHeight / 256);

        int k = 8;
        for (int y = 0; y < iHeight; y++) {
            for (int b = 0; b < iBytesPerLine; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < iWidth && isBlack(bitmap.getPixel(x, y))) {
                        value |= 0x80 >> bit;
                    }
                }
                data[k++] = (byte) value;
            }
        }
        return data;
    }

    private static boolean isBlack(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return gray < 128;
    }
}
