/*
 * Handles Back on the unsupported-code dialog the same way its button does: it only dismisses, and
 * it ignores the activity it is given.
 */
package com.meituan.android.bus.external.realtime;

import android.content.DialogInterface;

/** The "unsupported code" dialog closed by Back: the screen stays to scan again. */
class UnsupportedCodeCancelListener implements DialogInterface.OnCancelListener {
    UnsupportedCodeCancelListener(ScanActivity activity) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
