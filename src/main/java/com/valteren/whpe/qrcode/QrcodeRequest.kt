/*
 * Wraps one Retrofit client for the app server. Each endpoint puts its head and body in a
 * RequestMessage, posts it as JSON to a fixed path relative to the base URL and emits the raw
 * reply text. The process holds one instance, built on the first getInstance call with that call's
 * URL; later calls get the same instance whatever URL they pass. The init block sets the timeouts,
 * header logging and the converters that post relies on.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeRequestBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.PullQrcodeRequestBody
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderRequestBody
import com.valteren.whpe.qrcode.utils.ServerAddress

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** A request to the app server: the head and the body, sent as JSON. */
class RequestMessage(val head: Head, val body: Any)

interface QrcodeService {
    /** Replies {respCode, respMsg, data}, emitted as the String it is. */
    @POST
    fun post(@Url path: String, @Body request: RequestMessage): Observable<String>
}

/**
 * The constructor is private, so getInstance is the only way to get an instance.
 */
class QrcodeRequest private constructor(var baseurl: String) {
    /**
     * Built once in init; every endpoint posts through it.
     */
    private var service: QrcodeService

    /**
     * 构建Service实体接口
     */
    init {
        // Read, write and connect are each limited to TIMEOUT seconds, 20 as set in the companion.
        val client = OkHttpClient.Builder().readTimeout(TIMEOUT, TimeUnit.SECONDS).writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .build()
        // Scalars comes first, so a String reply is taken as raw text. A RequestMessage is not a
        // scalar, so the Gson converter next in line serializes it to JSON.
        service = Retrofit.Builder()
            .baseUrl(ServerAddress.of(baseurl))
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(QrcodeService::class.java)
    }

    companion object {
        /**
         * Volatile, so a thread that sees a non-null value also sees a fully built instance.
         */
        @Volatile private var mInstance: QrcodeRequest? = null
        /**
         * Seconds for each timeout, read when the instance is built.
         */
        private var TIMEOUT: Long = 20

        fun getInstance(url: String): QrcodeRequest {
            // The url only matters on the first call; once an instance exists, a different url
            // still returns the first one.
            if (mInstance == null) { // 若为空, 则同步锁定
                synchronized(this) {
                    if (mInstance == null) // 再次判断, 避免重复创建
                        mInstance = QrcodeRequest(url)
                }
            }
            // Non-null here, since either the outer check or the locked block has assigned it.
            return mInstance!!
        }
    }

    /** 开通电子二维码卡 */
    fun applyQrCard(head: Head, body: ApplyQrcodeRequestBody): Observable<String> =
        service.post("qrcode/applyQrCard", RequestMessage(head, body))

    /** 查询二维码卡信息 */
    fun queryCardInfo(head: Head, body: QrcodeStatusQueryRequestBody): Observable<String> =
        service.post("qrcode/queryCardInfo", RequestMessage(head, body))

    /** 拉取二维码数据 */
    fun pullQrcode(head: Head, body: PullQrcodeRequestBody): Observable<String> =
        service.post("qrcode/pullQrcode", RequestMessage(head, body))

    /** 统一下单 */
    fun unifiedOrder(head: Head, body: UnifiedOrderRequestBody): Observable<String> =
        service.post("pay/unifiedOrder", RequestMessage(head, body))

    /** 查询资讯内容 */
    fun queryNewsContent(head: Head, body: QueryNewsContentRequestBody): Observable<String> =
        service.post("news/queryContent", RequestMessage(head, body))

    /** 订餐: 套餐列表 */
    fun queryMealList(head: Head): Observable<String> =
        service.post("food/mealList", RequestMessage(head, emptyMap<String, String>()))

    /** 订餐: 公司列表 */
    fun queryCompanyList(head: Head): Observable<String> =
        service.post("food/companyList", RequestMessage(head, emptyMap<String, String>()))

    /** 订餐: 公司的站点列表 */
    fun queryStationList(head: Head, companyId: String): Observable<String> =
        service.post("food/stationList", RequestMessage(head, mapOf("companyId" to companyId)))

    /** 订餐: 提交订单, 成功时回复微信支付参数 */
    fun submitOrder(head: Head, body: Map<String, String>): Observable<String> =
        service.post("food/submitOrder", RequestMessage(head, body))

    /** 订餐: 手机号的订单 */
    fun queryOrderList(head: Head, phoneNum: String): Observable<String> =
        service.post("food/orderList", RequestMessage(head, mapOf("phoneNum" to phoneNum)))
}
