/*
 * Decides link by link for the news web view: web pages load in place, and every other URL is
 * handed to the system as ACTION_VIEW.
 */
package com.prinolix.qrcode.chengde.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps web links in the news page's own view; other schemes (tel:, mailto:) go to their app. */
class NewsWebViewClient extends WebViewClient {
    private final Activity activity;

    NewsWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // Returns true for every other scheme, so the WebView never tries to load it, even when no
        // app takes it and the exception is only logged.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
