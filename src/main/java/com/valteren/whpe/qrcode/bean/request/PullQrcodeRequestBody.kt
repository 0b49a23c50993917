/*
 * Holds pay way, phone, platform user id and QR card number, empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class PullQrcodeRequestBody {
    var payWay: String = ""
    var phoneNum: String = ""
    var platformUserId: String = ""
    var qrCardNo: String = ""
}
