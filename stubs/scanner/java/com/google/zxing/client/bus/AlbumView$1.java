/*
 * Stand-in for the scanner SDK's settings button of the storage-permission dialog (an obfuscated
 * outside class): opens the app's settings page.
 */
package com.google.zxing.client.bus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AlbumView$1 implements DialogInterface.OnClickListener {
    private final Activity activity;

    public AlbumView$1(AlbumView albumView, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
