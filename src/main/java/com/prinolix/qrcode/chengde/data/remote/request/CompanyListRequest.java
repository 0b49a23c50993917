/*
 * Asks the app server for the company list. The parsed reply goes to onCompanyListSuccess and a
 * failed send to onCompanyListError, both on the UI thread.
 */
package com.prinolix.qrcode.chengde.data.remote.request;

import android.app.Activity;

import java.util.ArrayList;

/** 订餐公司列表 */
public class CompanyListRequest extends AppServerRequest {
    private final CompanyListCallback callback;

    public interface CompanyListCallback {
        void onCompanyListSuccess(ArrayList<String> response);
        void onCompanyListError(String error);
    }

    public CompanyListRequest(Activity activity, CompanyListCallback callback) {
        super(activity);
        this.callback = callback;
    }

    public void request() {
        // The call needs only the head. Each request() sends again, with nothing cached.
        send(head -> server().queryCompanyList(head));
    }

    @Override
    protected void onReply(ArrayList<String> response) {
        callback.onCompanyListSuccess(response);
    }

    @Override
    protected void onFailure(String error) {
        callback.onCompanyListError(error);
    }
}
