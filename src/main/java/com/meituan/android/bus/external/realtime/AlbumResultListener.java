/*
 * Receives the path of a picture picked in AlbumView, decodes it on a new thread and hands the
 * text to a fresh ScanActivity.ResultListener on the UI thread. decode is static and touches no
 * shared state, so it can run off the main thread. Only the delivery step touches the activity.
 */
package com.meituan.android.bus.external.realtime;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.client.bus.AlbumView;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Decodes the picture picked from the album, off the main thread, and answers through
 * ScanActivity.ResultListener: the code's text, or "" when the picture holds none.
 */
class AlbumResultListener implements AlbumView.a_2 {
    private final ScanActivity activity;

    AlbumResultListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final String path) {
        // A new listener for each picked picture. It is built on the calling thread before the
        // worker starts, and is used again only inside the UI-thread runnable.
        final ScanActivity.ResultListener listener = activity.new ResultListener(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(path);
                // listener.a works on the activity's screen, so the answer is posted back to the
                // main thread instead of being given from the worker.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(text);
                    }
                });
            }
        }).start();
    }

    /**
     * A null path, a file that doesn't decode as a bitmap, and a picture with no readable QR code
     * all return "", so the caller cannot tell these cases apart.
     */
    static String decode(String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return "";
        }
        // ARGB pixels are stored row by row with stride equal to the width. For example, a 200x100
        // picture fills 20000 ints, which RGBLuminanceSource turns into grey levels.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return "";
        }
    }
}
