/*
 * Bridge handler that reads url from the call's data and launches WebActivity on it from the
 * fragment's activity.
 */
package com.meituan.android.bus.external.web.handler;

import android.support.v4.app.Fragment;

import com.meituan.android.bus.external.web.WebActivity;
import com.meituan.android.bus.external.web.jsbridge.BridgeHandler;

import org.json.JSONObject;

/** openWebview {url}: opens a new WebActivity on the url. */
public class OpenWebviewHandler extends BridgeHandler {
    private final Fragment fragment;

    public OpenWebviewHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handle(JSONObject data) {
        String url = data.optString("url");
        // optString gives "" for a missing key, so a missing url and an empty url both fail
        // without launching anything.
        if (url.isEmpty()) {
            callbackFailure("url is empty");
            return;
        }
        WebActivity.launch(fragment.getActivity(), url);
        // Success with an empty data object is sent right after the launch is started.
        callbackSuccess(null);
    }
}
