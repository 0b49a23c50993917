/*
 * Holds a phone number and a QR pay type, both empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class ApplyQrcodeRequestBody {
    var phoneNum: String = ""
    var qrPayType: String = ""
}
