/*
 * Reads the uid, token and phone from the private "login" preferences file. Each getter reads the
 * preferences afresh, so a later sign-in shows up without a new instance.
 */
package com.prinolix.qrcode.chengde.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the signed-in user that sign-in stored; a fresh install has none and reads "". */
public class SharePreferenceLogin {
    private final SharedPreferences preferences;

    public SharePreferenceLogin(Context context) {
        preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public String getUid() {
        return preferences.getString("uid", "");
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public String getLoginPhone() {
        return preferences.getString("phone", "");
    }
}
