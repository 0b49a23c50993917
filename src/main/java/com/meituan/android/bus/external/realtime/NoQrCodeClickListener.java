/*
 * Only dismisses the dialog. The listener given to the constructor is not kept, so the click
 * changes nothing but the dialog.
 */
package com.meituan.android.bus.external.realtime;

import android.content.DialogInterface;

/** The "no QR code" dialog's button: closes the dialog; the screen stays. */
class NoQrCodeClickListener implements DialogInterface.OnClickListener {
    NoQrCodeClickListener(ScanActivity.ResultListener listener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
