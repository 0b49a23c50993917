/*
 * Carries a success flag, false by default, and a message, empty by default.
 */
package com.valteren.whpe.seniorscardrefund.bean

/** The card server's answer to a check or a refund: success, and its message. */
class StatusAck {

    var success: Boolean = false

    var message: String = ""
}
