package com.prinolix.qrcode.chengde.data.remote.request;

import android.app.Activity;

import java.util.ArrayList;

/** 我的订单 (订餐"我的") */
public class OrderListRequest extends AppServerRequest {
    private final MealListRequest.ListCallback callback;

    public OrderListRequest(Activity activity, MealListRequest.ListCallback callback) {
        super(activity);
        this.callback = callback;
    }

    public void request(String phoneNum) {
        send(head -> server().queryOrderList(head, phoneNum));
    }

    @Override
    protected void onReply(ArrayList<String> response) {
        callback.onListReply(response);
    }

    @Override
    protected void onFailure(String error) {
        callback.onListError(error);
    }
}
