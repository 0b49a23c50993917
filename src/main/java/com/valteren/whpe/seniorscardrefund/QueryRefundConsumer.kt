/*
 * Handles the identity-check reply in a card refund query. On success it requests the card's
 * refund data and fills the handler's shared QueryBean; otherwise it records the failure message.
 * Either way the same QueryBean instance goes out through onNext, so business failures arrive as
 * values with isSuccess false, while transport errors go to onError. onComplete is not called
 * here.
 */
package com.valteren.whpe.seniorscardrefund

import com.valteren.whpe.seniorscardrefund.bean.CardInfo
import com.valteren.whpe.seniorscardrefund.bean.ChargeRecord
import com.valteren.whpe.seniorscardrefund.bean.QueryBean
import com.valteren.whpe.seniorscardrefund.bean.QueryRefundAck
import com.valteren.whpe.seniorscardrefund.bean.StatusAck

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import kotlin.math.roundToInt

class QueryRefundConsumer(
    val handler: QueryRefundByCardHandler,
    private val emitter: ObservableEmitter<QueryBean>
): Consumer<StatusAck> {
    override fun accept(ack: StatusAck?) {
        if (ack?.success == true) {
            // Runs only after a successful check, chaining the second request inside the first
            // reply.
            handler.request.queryRefund(handler.publishCardNo).subscribe(object: Consumer<QueryRefundAck> {
                override fun accept(ack: QueryRefundAck?) {
                    val cardInfo = ack?.cardInfo ?: CardInfo()
                    // An already-refunded card stops here, and id, name and amounts are not filled
                    // in.
                    if (1 == cardInfo.isRefunded) {
                        handler.ack.desc = "当前卡号已经退过余额,不允许重复退款"
                        handler.ack.isRefunded = true
                        handler.ack.isSuccess = true
                        emitter.onNext(handler.ack)
                    }else {
                        handler.ack.isSuccess = true
                        handler.ack.desc = "查询成功"
                        handler.ack.isRefunded = false
                        handler.ack.id = cardInfo.id
                        handler.ack.publishCardNo = cardInfo.publishCardNo
                        handler.ack.name = cardInfo.name
                        // Scales by 100 and rounds: 12.34 gives 1234, and a missing amount gives
                        // 0.
                        handler.ack.refundMoney = ((ack?.refundMoney ?: 0.0) * 100).roundToInt()
                        val list = ack?.chargeRecordList ?: ArrayList<ChargeRecord>()
                        if (list.isNotEmpty()) {
                            // Only the first record counts: total 50.00 and charge 30.00 give 5000
                            // - 3000 = 2000. With no records, the field keeps its prior value.
                            val totalAmount = (list.first().totalBalance * 100).roundToInt()
                            val chargeAmount = (list.first().chargeBalance * 100).roundToInt()
                            handler.ack.deductionLargessMoney = (totalAmount - chargeAmount)
                        }
                        emitter.onNext(handler.ack)
                    }
                }

            }, object: Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    emitter.onError(throwable)
                }
            })
        } else {
            handler.ack.desc = ack?.message?: "请求失败"
            handler.ack.isSuccess = false
            emitter.onNext(handler.ack)
        }
    }
}
