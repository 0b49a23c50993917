/*
 * BridgeWebView calls call(), which stores where to answer and then runs handle(). callbackSuccess
 * and callbackFailure wrap the result in a response object and pass it to answer(), which sends at
 * most once for each call.
 */
package com.meituan.android.bus.external.web.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the page's calls of one name. The call being answered is kept until the answer is
 * given, so an answer may come later (after a permission request); destroy() drops it.
 */
public abstract class BridgeHandler implements DestroyableHandler {

    /**
     * Non-null only while a call is pending. It becomes null after the answer or after destroy.
     */
    private BridgeWebView webView;
    private String callbackId;

    /** The page called this handler with its JSON data (an empty object when it sent none). */
    protected abstract void handle(JSONObject data);

    /**
     * Only one call is pending at a time. A new call replaces the stored web view and id before
     * handle runs.
     */
    void call(BridgeWebView webView, String callbackId, JSONObject data) {
        this.webView = webView;
        this.callbackId = callbackId;
        handle(data);
    }

    public void callbackSuccess(JSONObject data) {
        JSONObject response = new JSONObject();
        try {
            response.put("success", true);
            // A null data value becomes {}, so the page always gets an object, for example
            // {"success":true,"data":{}}.
            response.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(response);
    }

    public void callbackFailure(String message) {
        JSONObject response = new JSONObject();
        try {
            response.put("success", false);
            response.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(response);
    }

    /**
     * Clearing webView turns any further answer to the same call into a no-op. callbackId is left
     * in place but goes unused until the next call.
     */
    private void answer(JSONObject response) {
        if (webView != null) {
            webView.respond(callbackId, response);
            webView = null;
        }
    }

    @Override
    public void destroy() {
        webView = null;
    }
}
