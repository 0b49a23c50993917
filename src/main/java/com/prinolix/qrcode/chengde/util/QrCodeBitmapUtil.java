/*
 * Draws text as a QR code bitmap: ZXing encodes it, and each module of the matrix becomes one
 * black or white ARGB pixel.
 */
package com.prinolix.qrcode.chengde.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeBitmapUtil {
    /** A black on white QR code of the text, width x height pixels; null if it cannot be encoded. */
    public static Bitmap createQrCodeBitmap(String text, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            // Row-major layout: pixel (x, y) is at y * width + x, so with width 200 the point (3,
            // 2) is index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
