/*
 * Offers one static method taking content text, width, height and margin, with a Bitmap as its
 * declared result.
 */
package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

import android.graphics.Bitmap;

public class BitmapUtil {
	public static Bitmap generateBitmap(String content, int width, int height,int margin) {
		return null;
	}
}
