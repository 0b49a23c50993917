/*
 * Declares the card refund endpoints for Retrofit. Each one sends a form-encoded POST with
 * keywords.* fields to a path relative to the base URL, and returns an RxJava Observable through
 * the call adapter that Request registers.
 */
package com.valteren.whpe.seniorscardrefund

import com.valteren.whpe.seniorscardrefund.bean.QueryRefundAck
import com.valteren.whpe.seniorscardrefund.bean.StatusAck

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * All three endpoints share keywords.fxkh for the issued card number, so the same value identifies
 * the card across the check, the query and the refund.
 */
interface SeniorsCardRefundService {
    /**
     * 校验身份证
     * @param cardno 卡号
     * @param id 身份证号
     */
    @FormUrlEncoded
    @POST("cardManage-validSfxx.action")
    fun idVerify(
        @Field("keywords.fxkh") cardno: String,
        @Field("keywords.sfzh") id: String
    ): Observable<StatusAck>

    /**
     * 查询退款信息
     * @param cardno 卡号
     */
    @FormUrlEncoded
    @POST("cardManage-query.action")
    fun queryRefund(
        @Field("keywords.fxkh") cardno: String
    ): Observable<QueryRefundAck>

    /**
     * 退款
     */
    @FormUrlEncoded
    @POST("cardManage-retreatBalance.action")
    fun refund(
        @Field("keywords.fxkh") cardno: String,
        @Field("keywords.yhkh") bankCardNo: String
    ): Observable<StatusAck>
}
