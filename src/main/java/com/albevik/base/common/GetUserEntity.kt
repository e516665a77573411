/*
 * Resolves a user for a callback, reading the local greenDAO UserEntity table first and calling
 * the server only on a miss. The callback always runs on the main thread. A blank userId gives
 * null, while a failed request, or a body whose own flag says it failed, returns without calling
 * it at all.
 */
package com.albevik.base.common

import android.text.TextUtils
import android.util.Log
import app.data.remote.SchoolDataRepository
import app.util.CacheManager
import com.albevik.base.entity.UserEntity
import com.albevik.base.greendao.UserEntityDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

 suspend fun getUserEntity(userId: String?,
                          userType: Int,
                          commons: Commons,
                          method: (UserEntity?) -> Unit){
     if (TextUtils.isEmpty(userId)) {
         withContext(Dispatchers.Main){
             method(null)
         }
         return
     }else{
         // unique() expects at most one row per UserId; no row gives null and falls through to the
         // network.
         var userEntity=CacheManager.getInstance().getDaoSession().getUserEntityDao().queryBuilder().where(UserEntityDao.Properties.UserId.eq(userId)).unique()
         Log.e("TAG", ">>>>>>>>>>>>>db=>"+userEntity?.name)

         if(userEntity!=null){
             withContext(Dispatchers.Main){
                 method(userEntity)
             }
             return
         }
     }
     try{
         Log.e("TAG", ">>>>>>>>>>>>>launch")
         val response = SchoolDataRepository().loadUserCall(userId, userType)
             .execute()
         if (response.isSuccessful) {
            var body = response.body()
             // A null body passes this check, so the callback later receives null.
             if (body != null && !body.isSuccessful) {
                 return
             }
          var userEntity=body?.target
          // userType comes from the userType argument.
          userEntity?.userType=  userType
             //存储到数据库中
             userEntity?.let { CacheManager.getInstance().getDaoSession().getUserEntityDao().insertOrReplace(it) }
             withContext(Dispatchers.Main){
                 method(userEntity)
             }

         }
     }catch (e:IOException){
         e.printStackTrace()
     }
}
