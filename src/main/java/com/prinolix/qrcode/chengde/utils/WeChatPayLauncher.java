/*
 * Builds a WeChat PayReq from the server's parameters and sends it through the WeChat SDK. When
 * the request cannot be sent, it shows a message dialog instead.
 */
package com.prinolix.qrcode.chengde.utils;

import android.app.Activity;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.net.getbean.foodorder.FoodOrderWeichatBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Hands an order's pay parameters to WeChat; where WeChat cannot take them, says nothing was paid. */
public class WeChatPayLauncher {
    public static void launch(Activity activity, FoodOrderWeichatBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, bean.getAppId());
        // The reply's app id is registered before sending, so the request goes out under the id it
        // carries.
        api.registerApp(bean.getAppId());
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        req.sign = bean.getSign();
        // When WeChat is not installed, sendReq is never tried. A send that returns false shows
        // the same message, formatted with the prepay id.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            DialogHelper.showMessage(activity, activity.getString(R.string.foodorder_wechat_notpaid, bean.getPrepayId()));
        }
    }
}
