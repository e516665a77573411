package com.albevik.base.listener

/**
 * Hands on data loaded in the background (null when none was found).
 */
interface InitDataCallback<T> {
    fun setData(data: T?)
}
