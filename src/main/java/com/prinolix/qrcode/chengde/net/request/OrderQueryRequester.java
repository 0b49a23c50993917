/*
 * Queries the user's gateway orders by a selection type and parameter, and delivers the reply
 * through OrderQueryCallback. The constructor parses cached QR parameters from the host activity's
 * preferences into LoadQrcodeParamBean. queryOrder fills the header with the app version, the
 * saved uid and token, and that bean's parameter version. It puts the three selection values into
 * the body and subscribes to queryOder on a new thread. Results and errors both return on the UI
 * thread.
 */
package com.prinolix.qrcode.chengde.net.request;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.OrderQueryRequestBody;
import com.prinolix.qrcode.chengde.net.ResponseParser;
import com.prinolix.qrcode.chengde.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.chengde.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 用户网关订单查询请求类，结果通过回调返回
 */

public class OrderQueryRequester {

    /**
     * Replaced in the constructor: its only first role is telling parseBean which class to build.
     */
    private LoadQrcodeParamBean paramBean = new LoadQrcodeParamBean();
    public OrderQueryCallback callback;
    public Activity activity;

    public OrderQueryRequester(Activity activity,OrderQueryCallback callback){
        this.callback = callback;
        this.activity = activity;
        // The activity must be a ParentActivity for this cast; unparsable stored parameters leave
        // paramBean null.
        paramBean = (LoadQrcodeParamBean) ResponseParser.parseBean(((ParentActivity)this.activity).sharePreferenceParam.getParamInfos(),paramBean);
    }

    //获取到的返回结果的回调接口
    public interface OrderQueryCallback{
        void onSuccess(ArrayList<String> retList);
        void onError(String errInfo);
    }

    public void queryOrder(String selectType, String selectPramType, String selectPram){

        Head head;
        OrderQueryRequestBody body;
        //开始网络请求
        head = new Head();
        head.setAppId("");
        head.setAppVersion(((ParentActivity)activity).getLocalVersionName());
        head.setCityCode("");

        // The uid and token come from the login preferences, so the header reflects whichever user
        // is saved when queryOrder is called.
        head.setUid(((ParentActivity)this.activity).sharePreferenceLogin.getUid());

        head.setToken(((ParentActivity)this.activity).sharePreferenceLogin.getToken());

        head.setCityQrParamVersion(paramBean.getCityQrParamConfig().getParamVersion());

        body = new OrderQueryRequestBody();
        body.setSelectType(selectType);
        body.setSelectPramType(selectPramType);
        // The three selection values are passed through unchecked; how selectPramType and
        // selectPram are read depends on selectType on the server side.
        body.setSelectPram(selectPram);

        // The subscription starts on a new thread, so queryOrder returns before any reply arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://203.0.113.10/AppServer/").queryOder(head,body).subscribe(new Observer() {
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
                                // The caller gets only the throwable's message, which may be null.
                                callback.onError(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onComplete() {}

                    public void handleResult(final String result){
                        Log.e("","用户网关订单查询="+result);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // onSuccess receives respCode, respMsg and data in that order, or
                                // null if the reply is not JSON with all three keys, so the
                                // callback must check both the list and respCode.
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
