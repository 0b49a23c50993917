/*
 * Shows one news or advertisement item whose id and title come from the launching intent. Once
 * views are bound, the web view is configured and NewsContentFetcher is asked for the content;
 * this activity receives the reply through showContent or the failure through showRequestError.
 * The reply's content type picks the display: an image in the image view, a URL in the web view,
 * or HTML handed on after a storage permission request. On destroy the web view is detached and
 * torn down before the activity.
 */
package com.prinolix.qrcode.chengde.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody;
import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.utils.DialogHelper;
import com.prinolix.qrcode.chengde.net.request.NewsContentFetcher;
import com.prinolix.qrcode.chengde.parent.NormalTitleActivity;
import com.prinolix.qrcode.chengde.utils.PermissionRequester;
import com.prinolix.qrcode.chengde.view.ProgressWebView;

public class ActivityNewsAndAdvertiseWeb extends NormalTitleActivity implements NewsContentFetcher.NewsContentCallback {
    String contentId;
    private ProgressWebView webView;
    private TextView tv_title;
    private ImageView infoImage;
    private String newsTitle;

    private void loadContent() {
        new NewsContentFetcher(this, this).fetch(contentId);
    }

    final void loadWebUrl(String url) {
         webView.loadUrl(url);
        webView.setWebViewClient(new NewsWebViewClient(this));
    }

    private void showImage(String imageUrl) {
        webView.setVisibility(View.GONE);
        infoImage.setVisibility(View.VISIBLE);

        // Both cache policies skip cached copies, so the image is fetched anew each time; RGB_565
        // stores 2 bytes per pixel without alpha, so a 1000 by 1000 image takes about 2 MB instead
        // of 4 MB.
        Picasso.with(this)
                .load(imageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .config(Bitmap.Config.RGB_565)
                .into(this.infoImage);
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // The launching intent must carry an extras bundle with these keys; a missing key leaves
        // the field null.
        newsTitle = getIntent().getExtras().getString("title");
        contentId = getIntent().getExtras().getString("contentid");
    }

    @Override
    public void showRequestError(String msg) {
        // The message passed in is ignored; the user always sees the generic request-failure text.
        DialogHelper.showMessage(this, getString(R.string.app_request_exception_msg));
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        if (!TextUtils.isEmpty(newsTitle)) {
            tv_title.setText(newsTitle);
        }
        // Settings are applied before the fetch so they are in place when a URL reply is loaded.
        configureWebView();
        loadContent();
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        webView = (ProgressWebView) findViewById(R.id.wv);
        tv_title = (TextView) findViewById(R.id.tv_title);
        infoImage = (ImageView) findViewById(R.id.iv_info);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is removed from its parent first, since a WebView must be out of the
            // view hierarchy when destroyed; the later steps stop loading and drop its state.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_truenewsweb);
    }

    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages are always loaded from the network, never from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(true);
        // getDir creates the private directory if needed, named with an "app_" prefix, and its
        // path is used for the application cache.
        String cacheDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDir);
    }

    @Override
    public void showContent(QueryNewsContentAckBody ackBody) {
        // The content type decides whether an image, a web page or HTML content is shown
        if (ackBody.getContentType().equals("IMAGE")) {
            showImage(ackBody.getContent());
            return;
        }
        if (ackBody.getContentType().equals("URL")) {
            loadWebUrl(ackBody.getContent());
            return;
        }else if (ackBody.getContentType().equals("HTML")) {
           // Only HTML goes through a WRITE_EXTERNAL_STORAGE permission request, with
           // HtmlContentHandler holding this activity and the reply body.
           PermissionRequester.requestPermission(this,new HtmlContentHandler(this, ackBody),Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }
}
