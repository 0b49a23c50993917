/*
 * Requests the QR-code consumption records for a user and card, and delivers the parsed list or an
 * error message to a ConsumeDetailCallback on the UI thread. It follows the same sequence as the
 * card-info query. The constructor parses the stored parameter info once. Each query builds a
 * header from the ParentActivity's login uid and token plus the parameter version. The request is
 * subscribed on a new thread, and each outcome is marshalled back with runOnUiThread. The body
 * carries phone number, platform user id, card number and source type, each passed through
 * unchanged.
 */
package com.prinolix.qrcode.chengde.net.request;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.ConsumeDetailRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.chengde.net.ResponseParser;
import com.prinolix.qrcode.chengde.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.chengde.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ConsumeDetailQuery {
    public ConsumeDetailCallback listener;
    public Activity activity;
    /**
     * Holds the parsed parameter configuration; only its city QR parameter version is used, in the
     * request header.
     */
    private LoadQrcodeParamBean paramBean=new LoadQrcodeParamBean();

    public ConsumeDetailQuery(Activity activity, ConsumeDetailCallback listener ) {
        this.listener=listener;
        this.activity=activity;
        // Casting to ParentActivity ties this class to activities that extend it; other Activity
        // types fail here with ClassCastException.
        paramBean = (LoadQrcodeParamBean) ResponseParser.parseBean(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), paramBean);
    }

    public  void queryConsumeDetail(String phoneNum,String platformUserId,String qrCardNo,String sourceType) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("01751410");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // Depends on the constructor having produced a bean whose city QR parameter config is
        // present; otherwise this call cannot read a version.
        head.setCityQrParamVersion(paramBean.getCityQrParamConfig().getParamVersion());
        ConsumeDetailRequestBody body = new ConsumeDetailRequestBody();
        body.setPhoneNum(phoneNum);
        body.setPlatformUserId(platformUserId);
        body.setSourceType(sourceType);
        body.setQrCardNo(qrCardNo);
        // Each query starts a fresh thread and subscription, so two quick calls send two requests,
        // and their results reach the listener in whatever order they arrive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://203.0.113.10/AppServer/").consumeDetailQuery(head, body).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object response) {
                        // The emitted object is cast to String, so the observable from
                        // consumeDetailQuery must emit the raw response text.
                        handleResult((String) response);

                    }

                    @Override
                    public void onError(Throwable e) {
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
                        Log.e("YC", "二维码记录查询=" + response);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The raw string is converted with ResponseParser.parseResponse on
                                // the main thread, and the resulting list goes straight to
                                // showConsumeDetail.
                                ArrayList<String>aList = ResponseParser.parseResponse(response);
                                listener.showConsumeDetail(aList);

                            }
                        });
                    }
                });
            }
        }).start();
    }

    public interface ConsumeDetailCallback {
        void showConsumeDetail(ArrayList<String> aList);
        void showError(String message);
    }
}
