/*
 * Plain result holder with no Gson names that starts out unsuccessful, with the description
 * "查询失败".
 */
package com.valteren.whpe.seniorscardrefund.bean

class QueryBean {

    var name: String = ""
    var id: String = ""
    var publishCardNo: String = ""
    var refundMoney: Int = 0
    var deductionLargessMoney: Int = 0

    var desc: String = "查询失败"

    var isRefunded: Boolean = false

    var isSuccess: Boolean = false
}
