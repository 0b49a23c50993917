/*
 * Starts the about screen by explicit component and checks its title and version text. It then
 * taps each row: phone must start ACTION_DIAL with a tel: Uri, web must start ACTION_VIEW, the
 * agreement row must show a dialog whose message is the app_privacy_policy string, and the back
 * icon must finish the screen.
 */
package com.prinolix.qrcode.chengde.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityAboutUsTest {

    @Test
    public void eachRowDoesItsJob() {
        // An explicit component intent, so the activity is built as its manifest entry declares
        // it.
        Intent start = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), ActivityAboutUs.class));
        ActivityAboutUs activity = Robolectric.buildActivity(ActivityAboutUs.class, start).setup().get();

        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        // Started intents are queued on the shadow, so each click is checked with
        // getNextStartedActivity before the next click.
        activity.findViewById(R.id.rl_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:03140000000", dial.getDataString());

        activity.findViewById(R.id.rl_web).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.example.com", web.getDataString());

        // The dialog is cast to the support AlertDialog, so the screen must build it from that
        // library.
        activity.findViewById(R.id.rl_deal).performClick();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // The message must match the string resource exactly, not just be present.
        assertEquals(activity.getString(R.string.app_privacy_policy),
                ((TextView) policy.findViewById(android.R.id.message)).getText().toString());

        activity.findViewById(R.id.iv_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
