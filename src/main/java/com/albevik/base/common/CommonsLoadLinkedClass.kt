/*
 * Fetches a user's linked class for a term synchronously, then stores it on Commons and in the
 * cache.
 */
package com.albevik.base.common

import app.data.remote.SchoolDataRepository
import app.util.CacheManager
import java.io.IOException

/**
 * 加载班级关联
 */
fun Commons.loadLinkedClass(userId: String?, termId: String?){
    try {
        val bean = SchoolDataRepository().loadLinkedClassCall(userId, termId).execute()
        // A non-successful response leaves linkedClass and the cache untouched.
        if (bean.isSuccessful) {
            val body = bean.body()
            linkedClass = body?.target
            CacheManager.getInstance().saveLinkedClass(userId, termId, body?.target)
        }
    }catch (e: IOException){
        e.printStackTrace()
    }
}
