/*
 * Stand-in for the scanner SDK's album button (an obfuscated outside class), with only the members
 * the app calls: it asks for the storage permission (request code 0) and picks a picture from the
 * album (request code 1); the host hands the picked file's path to its listener a.
 */
package com.google.zxing.client.bus;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AlbumView extends TextView implements View.OnClickListener {

    /** Takes the path of the picture picked from the album. */
    public interface a_2 {
        void a(String path);
    }

    /** The listener of the picked picture. */
    public a_2 a;
    /** Whether the storage permission's rationale was due before the last request. */
    public boolean b;
    /** The scan screen. */
    public Context c;

    public AlbumView(Context context) {
        super(context);
        c = context;
        setText("相册");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        setPadding(48, 24, 48, 24);
        setOnClickListener(this);
    }

    public void setResultListener(a_2 listener) {
        a = listener;
    }

    @Override
    public void onClick(View view) {
        Activity activity = (Activity) c;
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getPicFromAlbum();
        } else {
            b = activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }

    public void getPicFromAlbum() {
        ((Activity) c).startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }
}
