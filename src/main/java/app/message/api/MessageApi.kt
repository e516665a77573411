/*
 * Retrofit interface declaring four POST endpoints under v1/preview: the interactive, push and
 * general message lists, plus the detail of one general message. Callers receive each BaseBean
 * response through RxJava, so threading and subscription are left to whoever composes the stream.
 */
package app.message.api

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.message.bean.MessageCommonBean
import com.albevik.growthcompass4.message.bean.MessageDetailBean
import com.albevik.growthcompass4.message.bean.MessageInteractiveBean
import com.albevik.growthcompass4.message.bean.MessagePushBean
import com.albevik.growthcompass4.message.bean.MessageRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every endpoint posts a MessageRequest body and returns its response wrapped in Observable.
 */
interface MessageApi {
    @POST("v1/preview/GetInteractiveMessage")
    fun getInteractiveMessage(@Body request: MessageRequest): Observable<BaseBean<List<MessageInteractiveBean>>>

    @POST("v1/preview/GetPushMessage")
    fun getPushMessage(@Body request: MessageRequest): Observable<BaseBean<List<MessagePushBean>>>

    @POST("v1/preview/GetGeneralMessage")
    fun getGeneralMessage(@Body request: MessageRequest): Observable<BaseBean<List<MessageCommonBean>>>

    /**
     * Unlike the three list endpoints, the detail call wraps a single MessageDetailBean in its
     * BaseBean.
     */
    @POST("v1/preview/GetGeneralMessageDetailNew")
    fun getGeneralMessageDetail(@Body request: MessageRequest): Observable<BaseBean<MessageDetailBean>>
}
