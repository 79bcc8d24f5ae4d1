// Stands in for com.loopj.android.image.SmartImageView (loopj's android-smart-image-view), a
// library that no Maven repository serves: an ImageView that loads the picture at a URL in the
// background. Only what the app uses.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SmartImageView extends ImageView {

    private String mUrl = null;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads the image at url on a background thread and shows it; a later call wins over an earlier one. */
    public void setImageUrl(final String url) {
        mUrl = url;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled list row may have been given another URL meanwhile
                        if (url.equals(mUrl)) setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    private static Bitmap load(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } finally {
                conn.disconnect();
            }
        } catch (Exception ex) {
            Log.w("SmartImageView", "Cannot load " + url, ex);
            return null;
        }
    }
}
