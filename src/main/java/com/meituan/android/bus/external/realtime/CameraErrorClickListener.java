/*
 * Wired to the camera-error dialog. It dismisses the dialog first and then finishes ScanActivity,
 * so the dialog's window is gone before the activity closes.
 */
package com.meituan.android.bus.external.realtime;

import android.content.DialogInterface;

/** The camera-error dialog's button: closes the dialog and the scan screen. */
class CameraErrorClickListener implements DialogInterface.OnClickListener {
    private final ScanActivity activity;

    CameraErrorClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
