/*
 * Static helper with no instances that sends any Context to WebActivity on one fixed page.
 */
package com.meituan.android.bus.external.realtime;

import android.content.Context;

import com.meituan.android.bus.external.web.WebActivity;

/** Opens the traffic page in WebActivity. */
final class TrafficPageLauncher {
    static final String TRAFFIC_PAGE = "https://quickpass.example/resource/traffic/index.html";

    /**
     * Private, so the class is used only through launch.
     */
    private TrafficPageLauncher() {
    }

    static void launch(Context context) {
        WebActivity.launch(context, TRAFFIC_PAGE);
    }
}
