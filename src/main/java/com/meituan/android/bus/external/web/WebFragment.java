/*
 * Hosts a BridgeWebView and connects page calls to native handlers registered under the names
 * openWebview, closeWebview, location and requestPermission. The view comes from onCreateView and
 * the handlers are made in onActivityCreated. Permission results with codes 100 and 101 are routed
 * back to the permission and location handlers, which are kept as fields for that purpose. Every
 * registered handler is tracked so that onDestroy can destroy it before the web view is torn down;
 * pause and resume are forwarded to the web view.
 */
package com.meituan.android.bus.external.web;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.meituan.android.bus.external.web.handler.LocationHandler;
import com.meituan.android.bus.external.web.handler.PermissionHandler;
import com.meituan.android.bus.external.web.handler.OpenWebviewHandler;
import com.meituan.android.bus.external.web.handler.CloseWebviewHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeWebView;
import com.meituan.android.bus.external.web.jsbridge.DestroyableHandler;
import com.meituan.android.bus.external.web.jsbridge.DefaultBridgeHandler;
import com.prinolix.qrcode.chengde.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Fragment that handles all webView related operations.
 */
public class WebFragment extends Fragment {

    BridgeWebView webView;
    ViewGroup container;

    LocationHandler locationHandler;
    PermissionHandler permissionHandler;

    /**
     * Holds every handler added through registerHandler, so that onDestroy can call destroy on
     * each one.
     */
    List<DestroyableHandler> handlers = new ArrayList<>();

    /**
     * Use this instead of webView.registerHandler directly, or the handler is never destroyed in
     * onDestroy.
     */
    private void registerHandler(String path, BridgeHandler handler) {
        webView.registerHandler(path, handler);
        handlers.add(handler);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept in fields because onRequestPermissionsResult later reports request codes 101 and
        // 100 back to them.
        locationHandler = new LocationHandler(this);
        permissionHandler = new PermissionHandler(this);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setDefaultHandler(new DefaultBridgeHandler(this));
        registerHandler("openWebview", new OpenWebviewHandler(this));
        registerHandler("closeWebview", new CloseWebviewHandler(this));
        registerHandler("location", locationHandler);
        registerHandler("requestPermission", permissionHandler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_web, container, false);
        webView = (BridgeWebView) rootView.findViewById(R.id.web);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Each registered handler is released first, then the web view's children are removed and
        // the view is destroyed; the null checks cover a view that was never created.
        for (DestroyableHandler handler : handlers) {
            handler.destroy();
        }
        if (container != null) {
            container.removeAllViews();
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause so the web view pauses its page work while the fragment is hidden;
        // onResume undoes this.
        webView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100: //permissionHandler 申请的权限
                // An empty grantResults counts as a denial; only the first entry is checked, so if
                // several permissions were requested, the first one decides.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    permissionHandler.callbackFailure("permission was denied by user");
                } else {
                    permissionHandler.callbackSuccess(null);
                }
                break;
            case 101: //locationHandler 申请的权限
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    locationHandler.callbackFailure("permission was denied by user");
                } else {
                    // On a grant, prepareLocation runs before requestLocation; any request code
                    // other than 100 or 101 is ignored.
                    locationHandler.prepareLocation();
                    locationHandler.requestLocation();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
