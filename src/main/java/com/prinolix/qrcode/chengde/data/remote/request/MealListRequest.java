package com.prinolix.qrcode.chengde.data.remote.request;

import android.app.Activity;

import java.util.ArrayList;

/** 套餐列表 (订餐首页) */
public class MealListRequest extends AppServerRequest {
    private final ListCallback callback;

    /** The reply of a list request: the parsed response, or the error of an unreachable server. */
    public interface ListCallback {
        void onListReply(ArrayList<String> response);
        void onListError(String error);
    }

    public MealListRequest(Activity activity, ListCallback callback) {
        super(activity);
        this.callback = callback;
    }

    public void request() {
        send(head -> server().queryMealList(head));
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
