package com.prinolix.qrcode.chengde;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts screens from their manifest entry, and waits for the replies of the stand-in server. */
public final class Hosts {
    public static final String SEED = "stubs/server/seed.json";
    public static final int PORT = 8090;

    private Hosts() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent extras) {
        Intent intent = new Intent(extras).setComponent(new ComponentName(RuntimeEnvironment.getApplication(), screen));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
