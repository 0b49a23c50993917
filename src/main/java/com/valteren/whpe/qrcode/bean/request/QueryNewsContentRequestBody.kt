/*
 * Holds the one content id that is queried, empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNewsContentRequestBody {
    var contentId: String = ""
}
