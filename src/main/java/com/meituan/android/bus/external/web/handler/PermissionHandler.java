/*
 * Bridge handler that checks one named Android permission for the page. A missing or empty name
 * fails, and a granted permission succeeds with empty data. Otherwise the call stays pending in
 * BridgeHandler while the system asks the user.
 */
package com.meituan.android.bus.external.web.handler;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.meituan.android.bus.external.web.jsbridge.BridgeHandler;

import org.json.JSONObject;

/**
 * requestPermission {permission}: success at once when it is granted, else asks the user (request
 * code 100; WebFragment hands the answer back).
 */
public class PermissionHandler extends BridgeHandler {
    private final Fragment fragment;

    public PermissionHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handle(JSONObject data) {
        String permission = data.optString("permission");
        if (permission.isEmpty()) {
            callbackFailure("permission is empty");
        } else if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            callbackSuccess(null);
        } else {
            // No answer is sent here. The pending call is answered later, from the permission
            // result.
            fragment.requestPermissions(new String[]{permission}, 100);
        }
    }
}
