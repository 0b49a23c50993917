/*
 * Parsed from a news content reply; both fields stay "" when the reply omits them.
 */
package com.valteren.whpe.qrcode.bean.ack

/** One news or advert item: contentType IMAGE (content is the picture's URL), URL or HTML. */
class QueryNewsContentAckBody {
    var contentType: String = ""
    var content: String = ""
}
