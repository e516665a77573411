/*
 * Loads the weeks of a term into commons.weeks and saves them in one greenDAO transaction. A
 * failed response or a missing target leaves commons.weeks unchanged.
 */
package com.albevik.base.common

import app.data.remote.SchoolDataRepository
import app.util.CacheManager
import java.io.IOException

suspend fun getWeeks( termId: String?,
                      commons: Commons) {
    try{
        val response = SchoolDataRepository().loadWeeksCall(termId).execute()
        if (response.isSuccessful) {
            val body = response.body()
            val weeks = body?.target ?: return
            commons.weeks=weeks
            CacheManager.getInstance().getDaoSession().getWeekEntityDao().insertOrReplaceInTx(commons.weeks)
        }

    }catch (e:IOException){
        e.printStackTrace()
    }
}
