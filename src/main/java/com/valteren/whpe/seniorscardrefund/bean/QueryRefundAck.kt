/*
 * Gson target for a refund query response, holding a CardInfo and a list of ChargeRecord.
 */
package com.valteren.whpe.seniorscardrefund.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class QueryRefundAck {

    /** 已退金额 */
    @SerializedName("tyeje")
    var refundMoney: Double = 0.0

    @SerializedName("cardExt")
    var cardInfo: CardInfo = CardInfo()

    /**
     * Starts as an empty list, so it is not null when the rows key is absent.
     */
    @SerializedName("rows")
    var chargeRecordList: ArrayList<ChargeRecord> = arrayListOf()
}
