/*
 * Asks the server to send an SMS check code to a phone number and reports the reply through
 * QuerySmsCallback. The constructor parses the cached QR parameters from the host activity into
 * LoadQrcodeParamBean. querySms stamps the header with the current time and builds a check value
 * from signatures of the phone number and that same time. It then subscribes to querySms on a new
 * thread, and replies and errors are handed back on the UI thread.
 */
package com.prinolix.qrcode.chengde.net.request;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QuerySmsRequestBody;
import com.prinolix.qrcode.chengde.net.ResponseParser;
import com.prinolix.qrcode.chengde.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.chengde.parent.ParentActivity;
import com.prinolix.qrcode.chengde.util.SignUtil;
import com.prinolix.qrcode.chengde.util.TimeUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class QuerySmsRequester {
    /**
     * The constructor replaces this; the first instance only tells parseBean which class to build.
     */
    private LoadQrcodeParamBean paramBean = new LoadQrcodeParamBean();
    public  QuerySmsCallback callback;
    public Activity activity;

    public QuerySmsRequester(Activity activity, QuerySmsCallback callback){
        this.callback = callback;
        this.activity = activity;
        // The activity must be a ParentActivity; a stored parameter string that fails to parse
        // leaves paramBean null.
        paramBean = (LoadQrcodeParamBean) ResponseParser.parseBean(((ParentActivity)this.activity).sharePreferenceParam.getParamInfos(),paramBean);
    }

    //获取到的返回结果的回调接口
    public interface QuerySmsCallback{
        void onSuccess(ArrayList<String> retList);
        void onError(String errInfo);
    }

    public void querySms(final String phoneNum){
        Head head;
        QuerySmsRequestBody body;

        //开始网络请求
        head = new Head();
        head.setAppId("");
        head.setAppVersion(((ParentActivity)activity).getLocalVersionName());

        head.setCityCode("");
        // The time is read once and reused so that the header and the check value come from the
        // same instant.
        final String currentTime =  TimeUtil.getCurrentTime();
        head.setCurrentTime(currentTime);

        head.setCityQrParamVersion(paramBean.getCityQrParamConfig().getParamVersion());

        body = new QuerySmsRequestBody();
        body.setPhoneNum(phoneNum);
        //校验值：手机号的签名 + 当前时间签名的前5位
        body.setCheckvalue(SignUtil.sign(phoneNum+"") + SignUtil.sign(currentTime).substring(0,5));

        // A new thread runs the subscription, so querySms returns at once and results come only
        // through the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("").querySms(head,body).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Object value) {
                        String result = (String) value;
                        handleResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the error's message is passed on, which may be null.
                                callback.onError(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onComplete() {}

                    public void handleResult(final String result){
                        Log.e("",""+result);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // onSuccess receives the respCode, respMsg and data list, or null
                                // if the reply lacks any of them, so callers must check the list
                                // before reading it.
                                ArrayList<String> retArray = ResponseParser.parseResponse(result);
                                callback.onSuccess(retArray);
                            }
                        });
                    }

                });
            }
        }).start();


    }
}
