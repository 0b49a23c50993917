/*
 * Holds the string fields sent with each request, all empty until set.
 */
package com.valteren.whpe.qrcode.bean.request

/** The head of every request to the app server; uid and token are the signed-in phone's. */
class Head {
    var appId: String = ""
    var appVersion: String = ""
    var cityCode: String = ""
    var uid: String = ""
    var token: String = ""
    var cityQrParamVersion: String = ""
}
