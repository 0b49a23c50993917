/*
 * Fetches one news or advert item's content from the app server and reports it to a callback.
 * fetch puts the id into a request body and sends it through the base request. onReply handles a
 * reply list and onFailure an error text. A "01" code parses index 2 into the content body; any
 * other code passes the server's message at index 1 to showRequestError.
 */
package com.prinolix.qrcode.chengde.net.request;

import android.app.Activity;

import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody;
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody;
import com.prinolix.qrcode.chengde.data.remote.request.AppServerRequest;
import com.prinolix.qrcode.chengde.net.ResponseParser;

import java.util.ArrayList;

/** Asks the app server for the content of one news or advert item. */
public class NewsContentFetcher extends AppServerRequest {
    public NewsContentCallback callback;

    public NewsContentFetcher(Activity activity, NewsContentCallback callback) {
        super(activity);
        this.callback = callback;
    }

    public interface NewsContentCallback {
        void showContent(QueryNewsContentAckBody ackBody);
        void showRequestError(String msg);
    }

    public void fetch(String contentId) {
        QueryNewsContentRequestBody body = new QueryNewsContentRequestBody();
        body.setContentId(contentId);
        send(head -> server().queryNewsContent(head, body));
    }

    @Override
    protected void onReply(ArrayList<String> response) {
        // A null reply takes the error branch like any code other than "01".
        if (response != null && response.get(0).equals("01")) {
            callback.showContent((QueryNewsContentAckBody) ResponseParser.parseBean(response.get(2), new QueryNewsContentAckBody()));
        } else {
            // A null reply reports an empty message, so the callback may get "".
            callback.showRequestError(response == null ? "" : response.get(1));
        }
    }

    @Override
    protected void onFailure(String error) {
        callback.showRequestError(error);
    }
}
