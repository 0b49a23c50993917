/*
 * Opens the news and advertising screen with a "contentid" extra and an optional "title", against
 * a fresh StandInServer seeded for each test. The content ids lead to three item kinds in the
 * seed. N001 is a picture shown in an ImageView with the WebView gone. N002 is a page URL loaded
 * into the WebView. N003 is HTML loaded with a base URL once storage permission is granted.
 * Unknown ids and a stopped server must end in the same request-failure dialog. Every result
 * arrives asynchronously, so each check waits through Hosts.waitUntil.
 */
package com.prinolix.qrcode.chengde.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.Hosts;
import com.prinolix.qrcode.chengde.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewsAndAdvertiseWebTest {

    /**
     * The rule restarts the server from its seed before each test and stops it after.
     */
    @Rule
    public final Hosts.StandIn standIn = new Hosts.StandIn();
    private ActivityNewsAndAdvertiseWeb activity;

    private void open(String contentId, String title) {
        Intent intent = new Intent().putExtra("contentid", contentId);
        // Without a title extra, the screen keeps the title from its layout.
        if (title != null) {
            intent.putExtra("title", title);
        }
        activity = Hosts.start(ActivityNewsAndAdvertiseWeb.class, intent);
    }

    private ShadowWebView web() {
        return shadowOf((WebView) activity.findViewById(R.id.wv));
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void imageItemLoadsItsPictureUnderTheGivenTitle() throws Exception {
        // The given title must replace the layout's. The picture loads asynchronously, so the
        // check waits for a BitmapDrawable. Width 24 is the width of the served image.
        open("N001", "线路图");
        assertEquals("线路图", title());
        ImageView image = activity.findViewById(R.id.iv_info);
        Hosts.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(24, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.wv).getVisibility());
    }

    @Test
    public void urlItemLoadsThePageAndKeepsTheLayoutsTitle() throws Exception {
        open("N002", null);
        // The expected URL uses Hosts.PORT, so the address the server gives must reach the WebView
        // with the local host and port.
        Hosts.waitUntil(() -> ("http://127.0.0.1:" + Hosts.PORT + "/files/news.html").equals(web().getLastLoadedUrl()));
        assertEquals("资讯详情", title());
    }

    @Test
    public void htmlItemShowsOnceStorageIsGranted() throws Exception {
        // Storage is granted before the screen starts, because the HTML is only shown with that
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("N003", "春节");
        Hosts.waitUntil(() -> web().getLastLoadDataWithBaseURL() != null);
        assertTrue(web().getLastLoadDataWithBaseURL().data.contains("春节公交安排"));
    }

    @Test
    public void unknownIdAndUnreachableServerShowTheRequestFailure() throws Exception {
        // An id the server does not know must show the request-failure dialog.
        open("N999", null);
        Hosts.waitUntil(() -> "请求失败，请检查网络后重试".equals(Hosts.dialogText()));

        // Stopping the server turns the same request into a connection failure, which must show
        // the same dialog.
        standIn.stop();
        open("N001", null);
        Hosts.waitUntil(() -> "请求失败，请检查网络后重试".equals(Hosts.dialogText()));
    }
}
