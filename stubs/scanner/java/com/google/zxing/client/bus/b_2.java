/*
 * Stand-in for the scanner SDK's scan screen base (an obfuscated outside class that cannot be had
 * here), with only the members the app calls. The camera is a device and is not rebuilt: where
 * the device has no camera or the camera permission is missing, d() reports it unusable. The album
 * button (AlbumView b) is real. A subclass gets a decoded text through b(String).
 */
package com.google.zxing.client.bus;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

public abstract class b_2 extends Activity {

    /** The album button. */
    protected AlbumView b;

    /** A decoded text, or "" where nothing could be read. */
    public abstract void b(String result);

    /** The camera cannot be used. */
    public abstract void d();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        b = new AlbumView(this);
        root.addView(b, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            d();
        }
    }
}
