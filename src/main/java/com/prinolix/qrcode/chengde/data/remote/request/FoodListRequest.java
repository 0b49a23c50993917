/*
 * Two list queries share one callback, so a caller that issues both cannot tell from onListReply
 * which list a reply belongs to. Replies and failures arrive on the UI thread through
 * AppServerRequest.
 */
package com.prinolix.qrcode.chengde.data.remote.request;

import android.app.Activity;

import java.util.ArrayList;

/** The lists of the food-order tabs: the meals (home) and the phone's orders (myself). */
public class FoodListRequest extends AppServerRequest {
    private final ListCallback callback;

    /** The reply of a list request: the parsed response, or the error of an unreachable server. */
    public interface ListCallback {
        void onListReply(ArrayList<String> response);
        void onListError(String error);
    }

    public FoodListRequest(Activity activity, ListCallback callback) {
        super(activity);
        this.callback = callback;
    }

    public void requestMeals() {
        send(head -> server().queryMealList(head));
    }

    public void requestOrders(String phoneNum) {
        // phoneNum is captured by the lambda and passed to the server call as is, without a null
        // check.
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
