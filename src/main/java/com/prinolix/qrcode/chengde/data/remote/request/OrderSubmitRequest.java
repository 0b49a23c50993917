/*
 * Sends an order as a map of eight named fields. The parsed reply or the failure message goes to
 * its callback on the UI thread.
 */
package com.prinolix.qrcode.chengde.data.remote.request;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 提交订餐订单; 成功时回复微信支付参数 */
public class OrderSubmitRequest extends AppServerRequest {
    private final OrderSubmitCallback callback;

    public interface OrderSubmitCallback {
        void onOrderSubmitSuccess(ArrayList<String> response);
        void onOrderSubmitError(String error);
    }

    public OrderSubmitRequest(Activity activity, OrderSubmitCallback callback) {
        super(activity);
        this.callback = callback;
    }

    public void request(String companyId, String orderSource, String mealId, String payWay, String phoneNum,
                        String mealType, String amount, String remark) {
        // Each value goes into the map unchanged, null included, since HashMap accepts null
        // values. The map is built on the calling thread and only read later by the worker.
        Map<String, String> body = new HashMap<>();
        body.put("companyId", companyId);
        body.put("orderSource", orderSource);
        body.put("mealId", mealId);
        body.put("payWay", payWay);
        body.put("phoneNum", phoneNum);
        body.put("mealType", mealType);
        body.put("amount", amount);
        body.put("remark", remark);
        send(head -> server().submitOrder(head, body));
    }

    @Override
    protected void onReply(ArrayList<String> response) {
        // Called for every reply the server returns, whatever its code. Telling success from
        // rejection is left to the callback.
        callback.onOrderSubmitSuccess(response);
    }

    @Override
    protected void onFailure(String error) {
        callback.onOrderSubmitError(error);
    }
}
