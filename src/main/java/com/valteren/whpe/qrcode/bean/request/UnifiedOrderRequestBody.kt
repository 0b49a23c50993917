/*
 * Holds an amount, which starts at zero, and four strings that start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class UnifiedOrderRequestBody {
    var rechargeAmount: Int = 0
    var payPurpose: String = ""
    var cardNo: String = ""
    var payWay: String = ""
    var phoneNum: String = ""
}
