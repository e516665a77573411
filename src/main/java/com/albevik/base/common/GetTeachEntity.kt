/*
 * Looks up one teacher of a school and passes it to block on the main thread. It tries
 * CacheManager's list for the school first, and makes a blocking network call only when that list
 * is null or empty. A fetched list is searched and then written to the cache, so later calls take
 * the cached branch.
 */
package com.albevik.base.common

import app.data.remote.TeacherModel
import app.util.CacheManager
import com.albevik.base.entity.TeacherEntity
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getTeachEntity(schoolId: String?,
                           teacherId: String?,
                           block: (TeacherEntity) -> Unit) {
    val list = CacheManager.getInstance().getTeachers(schoolId)
    if (list == null || list.isEmpty()) {
        val response = try {
            TeacherModel().fetchTeachersCall(schoolId)
                    .execute()
        } catch (e: IOException) {
            // A network failure ends the call silently, and block is never run.
            return
        }
        if (response.isSuccessful) {
            var body = response.body()
            if (body == null || !body.isSuccessful) {
                return
            }
            val teacherList = body.target
            if (teacherList == null) {
                CacheManager.getInstance().saveTeachers(teacherList)
                return
            }
            val size = teacherList.size
            for (i in 0 until size) {
                val teacherEntity = teacherList[i]
                // Entities from the network get the school id set here; cached entities are used
                // as stored.
                teacherEntity.schoolId = schoolId
                // Every match calls block, so duplicate ids run it more than once.
                if (teacherEntity.id == teacherId) {
                    withContext(Dispatchers.Main) {
                        block(teacherEntity)
                    }

                }
            }
            CacheManager.getInstance().saveTeachers(teacherList)
        }
    } else {
        val size = list.size
        for (i in 0 until size) {
            val teacherEntity = list[i]
            if (teacherEntity.id == teacherId) {
                withContext(Dispatchers.Main) {
                    block(teacherEntity)
                }
            }
        }
    }
}
