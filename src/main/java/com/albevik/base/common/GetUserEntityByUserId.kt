/*
 * Fetches a user by id and type, stores it in commons.childrenEntity and saves it to the local
 * user table. Nothing happens when the response fails or has no target, and an IOException is only
 * printed.
 */
package com.albevik.base.common

import app.data.remote.SchoolDataRepository
import app.util.CacheManager
import java.io.IOException

suspend fun getUserEntityByUserId(userId: String?,
                                  userType: Int,
                                  commons: Commons){
    try{
        val response = SchoolDataRepository().loadUserCall(userId,userType)
        .execute()
        if (response.isSuccessful) {
            response.body()?.target?.let {
                it.userType=userType
                commons.childrenEntity=it
                CacheManager.getInstance().getDaoSession().getUserEntityDao().insertOrReplace(commons.childrenEntity)
            }
        }

    }catch (e:IOException){
        e.printStackTrace()
    }
}
