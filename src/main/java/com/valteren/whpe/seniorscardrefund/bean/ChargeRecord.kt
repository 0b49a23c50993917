/*
 * Gson target for one entry of a refund query's rows array, with its amounts parsed as doubles.
 */
package com.valteren.whpe.seniorscardrefund.bean

import com.google.gson.annotations.SerializedName

class ChargeRecord {

    /** 发行卡卡号 */
    @SerializedName("fxkh")
    var publishCardNo: String = ""

    /** 交易卡余额 */
    @SerializedName("ye")
    var balance: Double = 0.0

    /** 交易卡内充值金额 */
    @SerializedName("czje")
    var chargeBalance: Double = 0.0

    /**
     * Read from the bczje key, and stays 0.0 when that key is absent.
     */
    @SerializedName("bczje")
    var totalBalance: Double = 0.0

    @SerializedName("gid")
    var gid: String = ""
}
