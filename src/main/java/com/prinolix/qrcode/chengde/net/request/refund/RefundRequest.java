/*
 * Submits a refund for a card number to a bank card number on the card-management service, and
 * reports the returned StatusAck or an error message to a RefundCallback. The service call is
 * subscribed from a new thread. onNext casts the reply to StatusAck, and both outcomes are posted
 * with activity.runOnUiThread, so the listener always runs on the main thread.
 */
package com.prinolix.qrcode.chengde.net.request.refund;

import android.app.Activity;

import com.valteren.whpe.seniorscardrefund.Request;
import com.valteren.whpe.seniorscardrefund.bean.StatusAck;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RefundRequest {
    public RefundCallback listener;
    public Activity activity;
    public interface RefundCallback {
        void showRefundResult(StatusAck ack);
        void showError(String message);
    }

    /**
     * The activity is kept only to reach its UI thread; no ParentActivity state is read, so any
     * Activity works.
     */
    public RefundRequest(Activity activity, RefundCallback listener) {
        this.listener = listener;
        this.activity = activity;
    }

    public void refund(String cardNo,String bankCardNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts its own thread and subscription, so calling refund twice sends
                // two refund requests.
                Request.Companion.getInstance("http://203.0.113.20:9001/GJCard/cardManage/").refund(cardNo,bankCardNo).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object response) {
                        // Requires the observable from refund to emit a StatusAck; another type
                        // would fail this cast in onNext.
                        handleResult((StatusAck) response);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception message is forwarded, captured here so the posted
                        // Runnable does not hold the Throwable.
                        String message= e.getMessage();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.showError(message);
                            }
                        });

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(StatusAck response) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.showRefundResult(response);


                            }
                        });
                    }
                });
            }
        }).start();
    }
}
