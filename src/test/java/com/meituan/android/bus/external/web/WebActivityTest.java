/*
 * Exercises WebActivity and its WebFragment under Robolectric, through the JavaScript object the
 * page sees as "BusBridge". launch goes through launchWithAppName, so the cookie and the url extra
 * are set the way real callers set them. call invokes a handler by name with the fixed callback id
 * "c1", then idles the main looper. It returns the last script evaluated in the WebView, which is
 * how the page receives its answer. The permission and location tests answer the fragment's
 * requests by hand. They use request codes 100 and 101.
 */
package com.meituan.android.bus.external.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.CookieManager;

import com.meituan.android.bus.external.web.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Every cookie check is made against this page's host.
     */
    private static final String PAGE = "https://bus.example.com/line.html";
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<WebActivity> launch(String url) {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The app name "chengde" must come back as the cookie value busAppType=chengde for the
        // page's host.
        WebActivity.launchWithAppName(host, url, "chengde");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    /** Calls a handler as the page does, and returns what the page was answered. */
    private static String call(WebActivity activity, String name, String data) {
        // The fragment's WebView field is read directly, so it must stay visible to this package.
        BridgeWebView web = activity.webFragment.webView;
        ((BridgeWebView) shadowOf(web).getJavascriptInterface("BusBridge")).call(name, data, "c1");
        // Answers may be posted to the main thread, so the looper is idled before the last script
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /**
     * The wire format of a successful answer: the callback id, then success true and the data as
     * raw JSON. For example, success("{}") yields
     * onBridgeResponse("c1",{"success":true,"data":{}}).
     */
    private static String success(String data) {
        return "onBridgeResponse(\"c1\",{\"success\":true,\"data\":" + data + "})";
    }

    /**
     * The exact answer expected whenever the user refuses a permission, for both requestPermission
     * and location.
     */
    private static final String DENIED = "onBridgeResponse(\"c1\",{\"success\":false,\"message\":\"permission was denied by user\"})";

    @Test
    public void launchSetsTheCookieLoadsTheUrlAndBackWalksTheHistory() {
        WebActivity activity = launch(PAGE).get();
        assertEquals("busAppType=chengde", CookieManager.getInstance().getCookie("https://bus.example.com"));
        assertEquals(PAGE, shadowOf(activity.webFragment.webView).getLastLoadedUrl());

        // the user follows a link in the page
        shadowOf(activity.webFragment.webView).pushEntryToHistory(PAGE);
        shadowOf(activity.webFragment.webView).pushEntryToHistory("https://bus.example.com/stop.html");
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webFragment.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openAndCloseAndUnknownNames() {
        WebActivity activity = launch(PAGE).get();
        // openWebview must answer success at once and start a second WebActivity whose "url" extra
        // is the requested address.
        assertEquals(success("{}"), call(activity, "openWebview", "{\"url\":\"https://bus.example.com/stop.html\"}"));
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("https://bus.example.com/stop.html", second.getStringExtra("url"));

        // Any name with no registered handler must answer this failure, not stay silent.
        assertEquals("onBridgeResponse(\"c1\",{\"success\":false,\"message\":\"no handler for this call\"})",
                call(activity, "share", "{}"));

        // closeWebview must accept empty data, answer success and then finish.
        assertEquals(success("{}"), call(activity, "closeWebview", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionGrantedAtOnceOrAskedAndRefused() {
        WebActivity activity = launch(PAGE).get();
        // Already granted, so the answer must be success without any request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(success("{}"), call(activity, "requestPermission", "{\"permission\":\"android.permission.CAMERA\"}"));

        // Not granted, so the fragment asks instead of answering. The last script is still the
        // earlier camera success, which is what this assertion pins.
        String before = call(activity, "requestPermission", "{\"permission\":\"android.permission.READ_CONTACTS\"}");
        assertEquals(success("{}"), before);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The denial comes back under request code 100, which is the code the test expects the
        // fragment's permission request to use.
        activity.webFragment.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(DENIED, shadowOf(activity.webFragment.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void locationAnswersThePositionOnceGrantedOrFailsWhenRefused() {
        WebActivity activity = launch(PAGE).get();
        // Without location permission, the call waits for the request that is answered with a
        // denial under code 101.
        call(activity, "location", "{}");
        activity.webFragment.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(DENIED, shadowOf(activity.webFragment.webView).getLastEvaluatedJavascript());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.9515);
        here.setLongitude(117.9634);
        // The fix is simulated before the grant, so the answer sent after the grant carries
        // exactly these coordinates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        call(activity, "location", "{}");
        activity.webFragment.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(success("{\"latitude\":40.9515,\"longitude\":117.9634}"),
                shadowOf(activity.webFragment.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void locationOffFailsAtOnceAndLeavesNoListener() {
        WebActivity activity = launch(PAGE).get();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With location switched off, the call must fail at once even though permission is
        // granted, and it must register no update listener.
        shadowOf(locations).setLocationEnabled(false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("onBridgeResponse(\"c1\",{\"success\":false,\"message\":\"location is off\"})",
                call(activity, "location", "{}"));
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void destroyingTheFragmentReleasesItsHandlers() {
        ActivityController<WebActivity> controller = launch(PAGE);
        WebActivity activity = controller.get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Leaves a permission request pending and, with location granted, a location listener
        // registered. That gives destroy something to release.
        String before = call(activity, "requestPermission", "{\"permission\":\"android.permission.READ_CONTACTS\"}");
        call(activity, "location", "{}");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        WebFragment fragment = activity.webFragment;
        // The test fixes the handler count at four, so adding or removing a handler means changing
        // this number.
        assertEquals(4, fragment.handlers.size());
        // Destroying must unregister the location listener. After that, calling the pending
        // permission handler's success must evaluate no new script, so the last script stays as it
        // was before the request.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        fragment.permissionHandler.callbackSuccess(null);
        assertEquals(before, shadowOf(fragment.webView).getLastEvaluatedJavascript());
    }
}
