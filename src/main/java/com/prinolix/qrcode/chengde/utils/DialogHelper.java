/*
 * Shows a one-button message dialog; unlike ParentActivity's alerts, back or a tap outside closes
 * it.
 */
package com.prinolix.qrcode.chengde.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.prinolix.qrcode.chengde.R;

public class DialogHelper {
    public static void showMessage(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.app_ok, null).show();
    }
}
