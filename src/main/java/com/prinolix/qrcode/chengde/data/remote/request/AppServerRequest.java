/*
 * Base of the app-server requests. A subclass builds its call with server() and passes it to send.
 * send fills a Head, runs the call on a new thread and delivers onReply or onFailure on the UI
 * thread, never both.
 */
package com.prinolix.qrcode.chengde.data.remote.request;

import android.app.Activity;

import com.prinolix.qrcode.chengde.net.ResponseParser;
import com.prinolix.qrcode.chengde.parent.ParentActivity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * One request to the app server: sent on a thread of its own, its reply parsed by
 * ResponseParser (respCode, respMsg, data) and handed back on the UI thread.
 */
public abstract class AppServerRequest {
    /**
     * Must be a ParentActivity, because send casts it to read the version, uid and token.
     */
    protected final Activity activity;

    protected AppServerRequest(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onReply(ArrayList<String> response);

    protected abstract void onFailure(String error);

    protected void send(final Function<Head, Observable<String>> call) {
        // The head is built on the calling thread before the worker starts, so the login values
        // are read once for each send.
        final Head head = new Head();
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // blockingFirst waits on this worker thread for the first emitted reply. An
                    // empty stream or an error is thrown and lands in the catch.
                    final String reply = call.apply(head).blockingFirst();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing happens on the UI thread, inside the posted runnable.
                            onReply(ResponseParser.parseResponse(reply));
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    protected static QrcodeRequest server() {
        // Every subclass uses this one base, and getInstance is asked for it again on each call.
        return QrcodeRequest.Companion.getInstance("https://203.0.113.10/AppServer/");
    }
}
