/*
 * Shows the privacy policy text in a dialog titled with the app's name inside 《…隐私政策》.
 */
package com.prinolix.qrcode.chengde.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.prinolix.qrcode.chengde.R;

public class PrivacyPolicyHelper {
    public static void showPrivacyPolicy(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(String.format("《%s隐私政策》", activity.getString(R.string.app_name)))
                .setMessage(R.string.app_privacy_policy)
                .setPositiveButton(R.string.app_ok, null)
                .show();
    }
}
