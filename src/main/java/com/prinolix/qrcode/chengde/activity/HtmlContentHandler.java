/*
 * Permission callback that holds a news reply. Once PermissionRequester reports the grant, it
 * loads the reply's HTML into the activity's web view, R.id.wv.
 */
package com.prinolix.qrcode.chengde.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.utils.PermissionRequester;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody;

/** Shows an HTML news item in the page's web view once the storage permission is granted. */
class HtmlContentHandler implements PermissionRequester.Callback {
    private final Activity activity;
    private final QueryNewsContentAckBody ackBody;

    HtmlContentHandler(Activity activity, QueryNewsContentAckBody ackBody) {
        this.activity = activity;
        this.ackBody = ackBody;
    }

    /**
     * A null base URL means about:blank, so relative links and images in the content do not
     * resolve. The content is rendered as UTF-8 HTML.
     */
    @Override
    public void onPermissionGranted() {
        ((WebView) activity.findViewById(R.id.wv)).loadDataWithBaseURL(null, ackBody.getContent(), "text/html", "UTF-8", null);
    }
}
