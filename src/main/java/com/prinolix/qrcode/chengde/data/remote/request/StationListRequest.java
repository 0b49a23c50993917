/*
 * Asks the app server for one company's stations. The parsed reply goes to onStationListSuccess
 * and a failed send to onStationListError, both on the UI thread.
 */
package com.prinolix.qrcode.chengde.data.remote.request;

import android.app.Activity;

import java.util.ArrayList;

/** 公司的取餐站点列表 */
public class StationListRequest extends AppServerRequest {
    private final StationListCallback callback;

    public interface StationListCallback {
        void onStationListSuccess(ArrayList<String> response);
        void onStationListError(String error);
    }

    public StationListRequest(Activity activity, StationListCallback callback) {
        super(activity);
        this.callback = callback;
    }

    public void request(String companyId) {
        // companyId is captured by the lambda and read later on the worker thread. Each call sends
        // a fresh request.
        send(head -> server().queryStationList(head, companyId));
    }

    @Override
    protected void onReply(ArrayList<String> response) {
        callback.onStationListSuccess(response);
    }

    @Override
    protected void onFailure(String error) {
        callback.onStationListError(error);
    }
}
