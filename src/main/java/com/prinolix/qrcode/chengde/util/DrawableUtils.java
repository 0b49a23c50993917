/*
 * Thin wrappers that fetch a drawable or a color resource through ContextCompat, which picks the
 * right call for the running API level.
 */
package com.prinolix.qrcode.chengde.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class DrawableUtils {
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
