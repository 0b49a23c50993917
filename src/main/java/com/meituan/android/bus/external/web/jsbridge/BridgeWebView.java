/*
 * Handlers are registered by name. call() arrives from JavaScript and is moved to the main thread,
 * where it picks the registered or default handler and passes it the parsed data. The handler's
 * answer comes back through respond(), which evaluates onBridgeResponse in the page.
 */
package com.meituan.android.bus.external.web.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page calls the app's handlers by name:
 * {@code BusBridge.call(name, JSON.stringify(data), callbackId)}. The answer comes back to the
 * page as {@code onBridgeResponse(callbackId, {success: true, data} | {success: false, message})}.
 * Names nobody registered go to the default handler.
 */
public class BridgeWebView extends WebView {

    /**
     * Read only inside call's posted runnable, which runs on the main thread.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Exposes this view's @JavascriptInterface methods as BusBridge. Only call is annotated,
        // so it is the page's only entry point.
        addJavascriptInterface(this, "BusBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Called by the page, on the WebView's JavaScript thread; handlers run on the main thread. */
    @JavascriptInterface
    public void call(final String name, final String data, final String callbackId) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // A registered name wins. Otherwise the default handler is used, which must have
                // been set before such a call arrives or the lookup yields null.
                BridgeHandler handler = handlers.containsKey(name) ? handlers.get(name) : defaultHandler;
                JSONObject json;
                try {
                    // Missing, empty and malformed data all become {}, so handle never sees null.
                    json = data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
                } catch (JSONException e) {
                    json = new JSONObject();
                }
                handler.call(BridgeWebView.this, callbackId, json);
            }
        });
    }

    void respond(String callbackId, JSONObject response) {
        // Builds, for example, onBridgeResponse("7",{"success":false,"message":"url is empty"}).
        // quote turns the id into a JS string, and the JSON text is a valid object literal.
        // evaluateJavascript must run on the main thread, which is where handlers answer.
        evaluateJavascript("onBridgeResponse(" + JSONObject.quote(callbackId) + "," + response + ")", null);
    }
}
