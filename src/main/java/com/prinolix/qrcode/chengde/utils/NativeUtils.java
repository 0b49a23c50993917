package com.prinolix.qrcode.chengde.utils;

import android.content.Context;

public class NativeUtils {
    // Loads the 'native-lib' library when this class is initialized.
    static {
        System.loadLibrary("native-lib");
    }
    /**
     * Implemented in native-lib. If that library fails to load, the first use of this class throws
     * UnsatisfiedLinkError.
     */
    public native static String checkSignature(Context context);

}
