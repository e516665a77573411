/*
 * Loads a user's chat sessions and a session's messages from the chat API, and publishes each list
 * through a live-data field for the screen to observe. Both loaders build a ChatListRequest,
 * subscribe with a lifecycle-bound subscriber, log failures, and post the returned list on
 * success. createSession instead hands the unexecuted Retrofit call back to the caller. All
 * requests use one base URL and one lazily built ChatApi.
 */
package com.albevik.aichat.ui.viewmodel

import android.app.Application
import android.util.Log

import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber

import response.CreateSessionResponse

import retrofit2.Call

import exception.ApiException

import chatmodel.ChatListRequest
import chatmodel.ChatMessageItem
import chatmodel.ChatMessagesResponse
import chatmodel.ChatSession
import chatmodel.CreateSessionRequest
import chatmodel.SessionListResponse

import chatapi.ChatApi

class AIChatViewModel(application: Application) : BaseViewModel(application) {

    val sessionListLiveData: SingleLiveData<List<ChatSession>> = SingleLiveData()
    val messageListLiveData: SingleLiveData<List<ChatMessageItem>> = SingleLiveData()

    private val baseUrl = "http://192.168.1.200:8000/"
    /**
     * The client is built on the first read of api, not when the view model is created.
     */
    private val apiLazy = lazy {
        ChatApi()
    }

    private val api get() = apiLazy.value

    /**
     * The reference is captured once at construction; if it is null, loadSessionList sends a null
     * userId.
     */
    val user = Commons.getInstance().userBean

    fun createSession(threadId: String?, message: String?): Call<CreateSessionResponse> {
        val request = CreateSessionRequest().apply {
            this.threadId = threadId
            this.message = message
        }
        // The returned Call has not run yet, so the caller must execute or enqueue it.
        return api.createSession(baseUrl, request)
    }

    fun loadSessionList() {
        val request = ChatListRequest().apply {
            userId = user?.userId
        }
        api.getSessionList(baseUrl, request)
            .subscribe(object : LifecyclerSubscriber<SessionListResponse>(lifecycle) {
                // Failures are only logged and no live data is updated, so observers keep their
                // last value.
                override fun onFailure(e: ApiException?) {
                    Log.e("getSessionList", e?.message ?: "")
                }

                override fun onNext(response: SessionListResponse) {
                    super.onNext(response)
                    // A missing list is posted as an empty list, so observers get a value on every
                    // successful response.
                    sessionListLiveData.postValue(response.sessions ?: mutableListOf())
                }
            })
    }

    fun loadSessionMessages(threadId: String?, lastId: String?) {
        val request = ChatListRequest().apply {
            this.threadId = threadId
            this.lastId = lastId
            // Each request asks for at most 10 messages; lastId is sent as given, null included.
            limit = 10
        }
        api.getSessionMessages(baseUrl, request)
            .subscribe(object : LifecyclerSubscriber<ChatMessagesResponse>(lifecycle) {
                override fun onFailure(e: ApiException?) {
                    Log.e("getSessionMessages", e?.message ?: "")
                }

                override fun onNext(response: ChatMessagesResponse) {
                    super.onNext(response)
                    messageListLiveData.postValue(response.messages ?: mutableListOf())
                }
            })
    }
}
