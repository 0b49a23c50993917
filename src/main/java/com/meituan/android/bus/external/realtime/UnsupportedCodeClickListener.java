/*
 * Dismisses the dialog and does nothing else. The ScanActivity passed in is not stored, so the
 * click never finishes or changes the screen.
 */
package com.meituan.android.bus.external.realtime;

import android.content.DialogInterface;

/** The "unsupported code" dialog's button: closes the dialog; the screen stays to scan again. */
class UnsupportedCodeClickListener implements DialogInterface.OnClickListener {
    UnsupportedCodeClickListener(ScanActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
