/*
 * Sends a phone number and SMS check code to the login endpoint and reports the outcome through
 * LoginCallback. The constructor turns the cached parameter text from the host activity's
 * preferences into LoadQrcodeParamBean. login builds the header from the app version and that
 * bean's city QR parameter version, then subscribes to the request on a new thread. Parsed replies
 * and errors are both returned on the UI thread.
 */
package com.prinolix.qrcode.chengde.net.request;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.LoginRequestBody;
import com.prinolix.qrcode.chengde.net.ResponseParser;
import com.prinolix.qrcode.chengde.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.chengde.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class LoginRequester {
    /**
     * Serves first as the type sample for parseBean in the constructor, which then replaces it
     * with the parsed config.
     */
    private LoadQrcodeParamBean paramBean = new LoadQrcodeParamBean();
    public LoginCallback callback;
    public Activity activity;

    public LoginRequester(Activity activity, LoginCallback callback){
        this.callback = callback;
        this.activity = activity;
        // The activity must be a ParentActivity; if the stored parameter text fails to parse,
        // paramBean ends up null.
        paramBean = (LoadQrcodeParamBean) ResponseParser.parseBean(((ParentActivity)this.activity).sharePreferenceParam.getParamInfos(),paramBean);
    }

    //获取到的返回结果的回调接口
    public interface LoginCallback{
        void onSuccess(ArrayList<String> retList);
        void onError(String errInfo);
    }

    public void login(String phoneNum, String checkCode){
        Head head;
        LoginRequestBody body;

        //开始网络请求
        head = new Head();
        head.setAppId("");
        head.setAppVersion(((ParentActivity)activity).getLocalVersionName());

        // Unlike the requesters that act for a signed-in user, this header sets no uid or token,
        // since login is what produces them.
        head.setCityCode("");

        head.setCityQrParamVersion(paramBean.getCityQrParamConfig().getParamVersion());

        body = new LoginRequestBody();
        body.setCheckCode(checkCode);
        body.setPhoneNum(phoneNum);

        // The request runs off the calling thread, so login returns at once and results come only
        // through the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://203.0.113.10/AppServer/").login(head,body).subscribe(new Observer() {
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
                                // Errors reach the caller as just the throwable's message, which
                                // may be null.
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
                                // Parsing happens on the UI thread; onSuccess receives the
                                // three-value list, or null when the reply lacks respCode, respMsg
                                // or data, so callers must check the list and respCode themselves.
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
