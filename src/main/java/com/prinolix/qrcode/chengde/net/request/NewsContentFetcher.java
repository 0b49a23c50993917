package com.prinolix.qrcode.chengde.net.request;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody;
import com.prinolix.qrcode.chengde.net.ResponseParser;
import com.prinolix.qrcode.chengde.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/** Asks the app server for the content of one news or advert item. */
public class NewsContentFetcher {
    public NewsContentCallback callback;
    public Activity activity;

    public NewsContentFetcher(Activity activity, NewsContentCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    public interface NewsContentCallback {
        void showContent(QueryNewsContentAckBody ackBody);
        void showRequestError(String msg);
    }

    public void fetch(String contentId) {
        Head head = new Head();
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        QueryNewsContentRequestBody body = new QueryNewsContentRequestBody();
        body.setContentId(contentId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("http://203.0.113.10:80/AppServer/").queryNewsContent(head, body).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResult((String) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.showRequestError(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResult(final String result) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> retArray = ResponseParser.parseResponse(result);
                                if (retArray != null && retArray.get(0).equals("01")) {
                                    callback.showContent((QueryNewsContentAckBody) ResponseParser.parseBean(retArray.get(2), new QueryNewsContentAckBody()));
                                } else {
                                    callback.showRequestError(retArray == null ? result : retArray.get(1));
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
