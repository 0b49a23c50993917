/*
 * Looks up refund information by card number and ID number on the card-management service. It
 * delivers the resulting QueryBean, or an error message, to a RefundQueryCallback on the UI
 * thread. Unlike the QR-code queries, it builds no header and never casts the activity. The
 * activity is used only to post results back through runOnUiThread. The call is subscribed from a
 * new thread, and each outcome is relayed to the main thread.
 */
package com.prinolix.qrcode.chengde.net.request.refund;

import android.app.Activity;

import com.valteren.whpe.seniorscardrefund.Request;
import com.valteren.whpe.seniorscardrefund.bean.QueryBean;
import com.prinolix.qrcode.chengde.net.getbean.LoadQrcodeParamBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RefundQuery {
    public RefundQueryCallback listener;
    public Activity activity;
    private LoadQrcodeParamBean paramBean=new LoadQrcodeParamBean();
    public interface RefundQueryCallback {
        void showQueryResult(QueryBean bean);
        void showError(String message);
    }

    public RefundQuery(Activity activity, RefundQueryCallback listener ) {
        this.listener=listener;
        this.activity=activity;
    }

    public void queryRefund( String cardNo,String idNo){

        new Thread(new Runnable() {
            @Override
            public void run() {
                // cardNo and idNo are forwarded as given; no empty or null check is made before
                // the request.
                Request.Companion.getInstance("http://203.0.113.20:9001/GJCard/cardManage/").queryRefundByCard(cardNo,idNo).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object response) {
                        // The emission is cast to QueryBean, so queryRefundByCard must emit that
                        // type; any other type throws ClassCastException inside onNext.
                        handleResult((QueryBean) response);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is read before posting, so the UI Runnable carries only the
                        // string, which may be null if the exception has no message.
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
                    // The bean is handed over unchanged; all interpretation of the refund status
                    // is left to the callback.
                    public void handleResult(QueryBean bean) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.showQueryResult(bean);


                            }
                        });
                    }
                });
            }
        }).start();
    }
}
