/*
 * Sends the QR-code status query for a phone number and pay type, and hands the parsed reply to a
 * CardInfoCallback on the UI thread. The constructor parses the stored parameter info into
 * paramBean once. queryCardInfo then builds a header from that bean's parameter version and from
 * the uid and token stored by the hosting ParentActivity. The network call is subscribed from a
 * new background thread. Both the success path and the error path post through
 * activity.runOnUiThread, so showCardInfo and showError run on the main thread.
 */
package com.prinolix.qrcode.chengde.net.request;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryRequestBody;
import com.prinolix.qrcode.chengde.net.ResponseParser;
import com.prinolix.qrcode.chengde.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.chengde.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CardInfoQuery {
    public CardInfoCallback listener;
    public Activity activity;
    /**
     * Passed to parseBean as the target type in the constructor, then overwritten by whatever
     * parseBean returns.
     */
    private LoadQrcodeParamBean paramBean=new LoadQrcodeParamBean();

    public CardInfoQuery(Activity activity, CardInfoCallback listener ) {
        this.listener=listener;
        this.activity=activity;
        // The activity must be a ParentActivity, or this cast throws ClassCastException as soon as
        // the query object is built.
        paramBean = (LoadQrcodeParamBean) ResponseParser.parseBean(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), paramBean);
    }

    public  void queryCardInfo(String phoneNum, String qrPayType) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("01751410");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // Requires the stored parameter info to contain a city QR parameter config, because its
        // version is read here on every query.
        head.setCityQrParamVersion(paramBean.getCityQrParamConfig().getParamVersion());
        QrcodeStatusQueryRequestBody body = new QrcodeStatusQueryRequestBody();
        body.setPhoneNum(phoneNum);
        body.setQrPayType(qrPayType);
        // head and body are built on the calling thread and then captured by the worker, so every
        // call sends its own independent pair.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://203.0.113.10/AppServer/").queryCardInfo(head, body).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object response) {
                        handleResult((String) response);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Posted to the UI thread like the success path, so showError can touch
                        // views; only the exception message reaches the listener.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.showError(e.getMessage());
                            }
                        });

                    }

                    @Override
                    public void onComplete() {

                    }
                    public void handleResult(String response) {
                        Log.e("YC", "查询二维码用户信息=" + response);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs inside the posted Runnable, so the raw string
                                // becomes the list on the main thread just before showCardInfo
                                // receives it.
                                ArrayList<String>aList = ResponseParser.parseResponse(response);
                                listener.showCardInfo(aList);

                            }
                        });
                    }
                });
            }
        }).start();
    }

    public interface CardInfoCallback {
        void showCardInfo(ArrayList<String> aList);
        void showError(String message);
    }
}
