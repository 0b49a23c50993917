/*
 * Bridge handler for closing the page. It answers the call with success and an empty data object,
 * then finishes the activity that hosts the fragment.
 */
package com.meituan.android.bus.external.web.handler;

import android.support.v4.app.Fragment;

import com.meituan.android.bus.external.web.jsbridge.BridgeHandler;

import org.json.JSONObject;

/** closeWebview: closes the WebActivity of the page. */
public class CloseWebviewHandler extends BridgeHandler {
    private final Fragment fragment;

    public CloseWebviewHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handle(JSONObject data) {
        // The answer is sent before finish() is called. getActivity() must be non-null here, which
        // means the fragment must still be attached.
        callbackSuccess(null);
        fragment.getActivity().finish();
    }
}
