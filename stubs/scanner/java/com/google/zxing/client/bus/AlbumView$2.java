/*
 * Stand-in for the scanner SDK's cancel button of the storage-permission dialog (an obfuscated
 * outside class): closes the dialog.
 */
package com.google.zxing.client.bus;

import android.content.DialogInterface;

public class AlbumView$2 implements DialogInterface.OnClickListener {

    public AlbumView$2(AlbumView albumView) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
