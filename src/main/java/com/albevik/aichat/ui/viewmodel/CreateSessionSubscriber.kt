/*
 * Subscriber for session creation that logs failures under a fixed tag and passes each response on
 * to the base class.
 */
package com.albevik.aichat.ui.viewmodel

import android.util.Log

import com.albevik.base.subscriber.LifecyclerSubscriber

import exception.ApiException

import chatmodel.ChatSession

class CreateSessionSubscriber : LifecyclerSubscriber<ChatSession>(null) {
    override fun onFailure(e: ApiException?) {
        Log.e("createSession", e?.message ?: "")
    }

    override fun onNext(response: ChatSession) {
        super.onNext(response)

    }
}
