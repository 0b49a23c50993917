/*
 * Shared test support for the chengde screens and a local StandInServer. Loading the class fixes
 * PORT once: it reuses a server.url that is already set, or picks a free port and publishes it as
 * server.url so ServerAddress.of sends the app there. The StandIn rule starts the server from SEED
 * before each test and stops it after. Tests can also stop it themselves to reach the
 * unreachable-server paths. login writes the shared preferences a signed-in phone would have.
 * waitUntil polls a condition while moving the main looper's clock, and dialogText reads the
 * message of a support AlertDialog.
 */
package com.prinolix.qrcode.chengde;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts screens from their manifest entry, and waits for the replies of the stand-in server. */
public final class Hosts {
    /**
     * The seed file StandInServer.start reads, so each test begins from the same server state.
     */
    public static final String SEED = "stubs/server/seed.json";
    /** A free port for the stand-in, handed to the clients through their setting "server.url". */
    public static final int PORT = port();

    private Hosts() {
    }

    private static int port() {
        String url = System.getProperty("server.url");
        if (url == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                url = "http://127.0.0.1:" + socket.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The property must be set before any app code builds an address, because
            // ServerAddress.of reads it on each call.
            System.setProperty("server.url", url);
        }
        return URI.create(url).getPort();
    }

    /** The stand-in server of stubs/server, fresh from its seed for each test. */
    public static class StandIn extends ExternalResource {
        /**
         * Null whenever no server is running; stop relies on that.
         */
        private StandInServer server;

        @Override
        protected void before() throws Throwable {
            start(SEED);
        }

        @Override
        protected void after() {
            stop();
        }

        /**
         * Starts on the shared PORT, so the app reaches whichever seed is running without its
         * address changing.
         */
        public void start(String seed) throws IOException {
            server = StandInServer.start(PORT, seed);
        }

        /** The server is unreachable from here on. */
        public void stop() {
            // The null check makes a second stop a no-op. Tests that call stop themselves are
            // stopped again by after() without error.
            if (server != null) {
                server.stop();
                server = null;
            }
        }
    }

    public static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // Copies the given extras and sets an explicit component, so the screen starts as its
        // manifest entry declares it.
        Intent intent = new Intent(extras).setComponent(new ComponentName(RuntimeEnvironment.getApplication(), screen));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Stores what sign-in stores: the phone's uid and token, and the city's QR parameters. */
    public static void login(String phone, String qrPayType) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("phone", phone)
                .putString("uid", "U" + phone.substring(7)).putString("token", "T" + phone.substring(7)).commit();
        context.getSharedPreferences("param", Context.MODE_PRIVATE).edit().putString("paramInfos",
                "{\"cityQrParamConfig\":{\"paramVersion\":\"1\",\"qrPayType\":\"" + qrPayType + "\"}}").commit();
    }

    /** The message of the latest dialog still showing, or "". */
    public static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the support library's AlertDialog counts here; a framework dialog or a dismissed
        // one gives "".
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return "";
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Checks the condition first, so a condition that is already true returns at once. It fails
     * with an AssertionError after about 15 seconds of wall time.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // the clock moves too, so delayed work on background loopers (Picasso's) runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
    }
}
