/*
 * Wraps the card refund HTTP API. A lazily built singleton configures OkHttp and Retrofit once,
 * then exposes the identity check, refund query and refund submission as RxJava Observables.
 * queryRefundByCard chains two calls through QueryRefundByCardHandler, which verifies the ID and
 * hands the result to QueryRefundConsumer to fetch and fill the refund details.
 */
package com.valteren.whpe.seniorscardrefund

import com.valteren.whpe.qrcode.utils.ServerAddress
import com.valteren.whpe.seniorscardrefund.bean.QueryBean
import com.valteren.whpe.seniorscardrefund.bean.QueryRefundAck
import com.valteren.whpe.seniorscardrefund.bean.StatusAck

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class Request private constructor(var baseurl: String = defaulturl) {
    private var service: SeniorsCardRefundService

    /**
     * 构建Service实体接口
     */
    init {
        // Read, write and connect each time out after TIMEOUT seconds; request and response
        // headers are logged, but bodies are not.
        val client = OkHttpClient.Builder().readTimeout(TIMEOUT, TimeUnit.SECONDS).writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .build()
        service = Retrofit.Builder()
            .baseUrl(ServerAddress.of(baseurl))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(SeniorsCardRefundService::class.java)
    }

    companion object {
        /**
         * Volatile so the double-checked lock below publishes the fully built instance to other
         * threads.
         */
        @Volatile private  var mInstance:Request ?= null
        private  var defaulturl:String = "http://192.168.3.33:8080/GJCard/cardManage/"
        private  var TIMEOUT:Long = 20

        /**
         * The url only matters on the first call; later calls return the existing instance
         * whatever url they pass.
         */
        fun getInstance(url: String): Request{
            if (mInstance == null){ // 若为空, 则同步锁定
                synchronized(this){
                    if (mInstance == null) // 再次判断, 避免重复创建
                        mInstance = Request(url)
                }
            }
            return mInstance!!
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val request = getInstance(defaulturl)
            request.queryRefundByCard("1000000000000001", "000000190001010000").subscribe({ println(it) }, { it.printStackTrace() })
        }
    }

    /**
     * 身份证校验
     * @param publishCardNo 发行卡号
     * @param id 身份证号
     */
    internal fun identityVerify(publishCardNo: String, id: String): Observable<StatusAck> {
        return service.idVerify(publishCardNo, id)
    }

    /**
     * 查询退款信息
     * @param publishCardNo 发行卡号
     */
    internal fun queryRefund(publishCardNo: String) = service.queryRefund(publishCardNo)

    /**
     * 提交退款
     * @param publishCardNo 发行卡号
     * @param bankCardNo 银行卡号
     */
    fun refund(publishCardNo: String, bankCardNo: String): Observable<StatusAck> {
        return service.refund(publishCardNo, bankCardNo)
    }

    /**
     * 根据卡查询
     */
    fun queryRefundByCard(publishCardNo: String, id: String): Observable<QueryBean> {
        val queryBean = QueryBean()
        // Each call gets a fresh QueryBean, but every subscription to the returned Observable
        // reruns both requests and reuses that same bean.
        return Observable.create(QueryRefundByCardHandler(this, publishCardNo, id, queryBean))
    }
}

/**
 * 先校验身份证, 校验结果交给QueryRefundConsumer处理
 */
class QueryRefundByCardHandler(
    val request: Request,
    val publishCardNo: String,
    val id: String,
    val ack: QueryBean
) : ObservableOnSubscribe<QueryBean> {
    /**
     * Subscribing triggers the ID check; its reply goes to QueryRefundConsumer, and a network
     * failure is forwarded straight to the emitter.
     */
    override fun subscribe(emitter: ObservableEmitter<QueryBean>) {
        request.identityVerify(publishCardNo, id).subscribe(
            QueryRefundConsumer(this, emitter),
            Consumer<Throwable> { throwable -> emitter.onError(throwable) }
        )
    }
}
