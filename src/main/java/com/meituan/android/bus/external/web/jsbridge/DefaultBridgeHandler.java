/*
 * Fallback set through setDefaultHandler. Every call it gets fails at once with the same message,
 * and the fragment is not kept.
 */
package com.meituan.android.bus.external.web.jsbridge;

import android.support.v4.app.Fragment;

import org.json.JSONObject;

/** Answers a name that no handler is registered for: failure. */
public class DefaultBridgeHandler extends BridgeHandler {

    public DefaultBridgeHandler(Fragment fragment) {
    }

    @Override
    protected void handle(JSONObject data) {
        callbackFailure("no handler for this call");
    }
}
