/*
 * Holds the card holder fields that Gson reads from a refund query's cardExt object, keyed by
 * short JSON names.
 */
package com.valteren.whpe.seniorscardrefund.bean

import com.google.gson.annotations.SerializedName

class CardInfo {

    /** 发行卡号 */
    @SerializedName("fxkh")
    var publishCardNo: String = ""

    /** 姓名 */
    @SerializedName("xm")
    var name: String = ""

    /** 身份证号 */
    @SerializedName("sfzh")
    var id: String = ""

    /** 返款状态 */
    @SerializedName("isBackMoney")
    var isRefunded: Int = 1
}
