/*
 * Stand-in for the scanner SDK's picture-path lookup (an obfuscated outside class): the file path
 * of a picture picked from the album, from a file: uri or the media store's data column.
 */
package com.google.zxing.client.bus;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class k {
    private k() {
    }

    public static String a(Context context, Uri uri) {
        return a(context, uri, null, null);
    }

    public static String a(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
