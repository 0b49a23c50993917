/*
 * Returns the stored parameter JSON from the private "param" preferences. The "{}" default parses
 * into a LoadQrcodeParamBean whose fields are all empty.
 */
package com.prinolix.qrcode.chengde.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the stored JSON of LoadQrcodeParamBean; a fresh install has none and reads "{}". */
public class SharePreferenceParam {
    private final SharedPreferences preferences;

    public SharePreferenceParam(Context context) {
        preferences = context.getSharedPreferences("param", Context.MODE_PRIVATE);
    }

    public String getParamInfos() {
        return preferences.getString("paramInfos", "{}");
    }
}
