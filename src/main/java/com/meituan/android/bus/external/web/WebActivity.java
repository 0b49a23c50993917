/*
 * Opens a URL in a screen whose layout holds a WebFragment, passing the URL and an app name as
 * intent extras. Before loading the page, onCreate sets a busAppType cookie with the app name as
 * its value on the URL's scheme and host. Back walks the page history before leaving the screen.
 */
package com.meituan.android.bus.external.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.prinolix.qrcode.chengde.R;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Activity which hosts a WebFragment.
 */
public class WebActivity extends AppCompatActivity {

    String url;

    /**
     * Remembers the app name from the most recent launchWithAppName call so that launch can reuse
     * it; it is null until such a call has happened.
     */
    static String appName;

    WebFragment webFragment;

    /**
     * Static method which launch the WebActivity with given url.
     *
     * @param context Context of caller.
     * @param url Url resource to be loaded in the WebActivity.
     */
    public static void launch(Context context, String url) {
        launchWithAppName(context, url, appName);
    }

    public static void launchWithAppName(Context context, String url, String appName) {
        Intent intent = new Intent(context, WebActivity.class);
        // Restricts the intent to this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("url", url);
        intent.putExtra("appName", appName);
        WebActivity.appName = appName;
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first and closes the activity only when there
        // is none.
        if (webFragment.webView.canGoBack()) {
            webFragment.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        url = getIntent().getStringExtra("url");

        // Read from the intent rather than from the static field, which this local shadows.
        String appName = getIntent().getStringExtra("appName");

        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.web_fragment);

        try {
            URL host = new URL(url);
            String hostUrl = host.getProtocol() + "://" + host.getHost();
            Log.d("Web", "onCreate: host is " + hostUrl);
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webFragment.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Session cookies are cleared before the new cookie is set; a null appName yields the
            // value "null" through string concatenation.
            cookieManager.removeSessionCookie();
            cookieManager.setCookie(hostUrl, "busAppType=" + appName);
            cookieSyncManager.sync();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        
        webFragment.webView.loadUrl(url);
    }
}
