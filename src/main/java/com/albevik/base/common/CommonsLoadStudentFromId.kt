/*
 * Finds one student by id or QR code id and passes it to block on the main thread. The
 * organisation's cached student list is searched first unless version mode 6 has newer data. On a
 * miss, the full list is fetched, given derived fields and cached, and each match is passed to
 * block. When nothing matches or the body reports failure, a blank StudentEntity is passed inside
 * getUserEntity's callback.
 */
package com.albevik.base.common

import android.text.TextUtils
import android.util.Log
import app.data.remote.StudentModel
import app.util.CacheManager
import app.util.CacheSeriesManager
import com.albevik.base.entity.StudentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 根据学生id或二维码id 加载学生详情
 */
internal suspend fun Commons.loadStudentFromId(orgId: String?,
                                               orgType: Int,
                                               sourceType: Int,
                                               termYear: String?,
                                               schoolId: String?,
                                               qrcodeId: String?,
                                               studentId: String?,
                                               block : (StudentEntity.() -> Unit)){
    // Mode 6 is marked updated below after a fetch, so a pending newer version skips the cache.
    val mHasNewVersion = CacheSeriesManager.hasNewVersionByMode(6)
    val mStudentCache = CacheManager.getInstance().getStudents(orgId, orgType, sourceType, termYear, schoolId)
    if (mStudentCache != null && mStudentCache.isNotEmpty() && !mHasNewVersion) {
        // Empty ids are ignored here, so studentId "s1" with a null qrcodeId matches only it.id ==
        // "s1".
        val t = mStudentCache.firstOrNull {
            (!TextUtils.isEmpty(studentId) && it.id == studentId) ||
                    (!TextUtils.isEmpty(qrcodeId) && it.qrCodeId == qrcodeId)
        }
        // With no cached match, control falls through to the network fetch.
        t?.let {
            withContext(Dispatchers.Main) {
                block.invoke(it)
            }
            return
        }
    }
    var isHaveQrCode = false
    val response = StudentModel()
        .buildStudentCallFromArgs(
            orgId, orgType, sourceType, termYear, schoolId
        ).execute()
    if (response.isSuccessful) {
        val studentBaseBean = response.body()
        if (studentBaseBean != null && studentBaseBean.isSuccessful) {
            val studentEntities = studentBaseBean.target
            for (studentEntity in studentEntities) {
                // Built from the server's classId before orgId may overwrite it below; id "7" with
                // classId "3" and no curriculaId gives "73".
                studentEntity.uniqueId =
                    if (TextUtils.isEmpty(studentEntity.curriculaId)) {
                        studentEntity.id + studentEntity.classId
                    } else {
                        studentEntity.id + studentEntity.classId + studentEntity.curriculaId
                    }
                studentEntity.termYear = termYear
                studentEntity.schoolId = schoolId
                studentEntity.sourceType = sourceType
                // With sourceType 1, orgType 1, 2, or 3 and 4 set the grade, class or group; other
                // orgTypes set nothing, and other source types store orgId as the curriculum.
                when {
                    sourceType == 1 -> {
                        when (orgType) {
                            1 -> studentEntity.gradeId = orgId
                            2 -> studentEntity.classId = orgId
                            3, 4 ->
                                studentEntity.groupId = orgId
                            else -> {
                            }
                        }
                    }
                    else -> studentEntity.curriculaId = orgId
                }
                // Stricter than the cache lookup: passing both ids matches nothing, and several
                // matches call block several times.
                if ((qrcodeId == null && studentEntity.id == studentId) || (studentId == null && studentEntity.qrCodeId == qrcodeId)) {
                    Log.e("demo ==>", "${studentEntity.id}---${studentEntity.qrCodeId}-----$studentId")
                    isHaveQrCode = true
                    withContext(Dispatchers.Main) {
                        block.invoke(studentEntity)
                    }
                }
            }
            // The whole list is cached so later lookups for this organisation can be served
            // without a fetch.
            CacheManager.getInstance().saveStudents(studentEntities)
            if (orgType == 0) {
                CacheSeriesManager.markUpdated(6)
            }
            if (!isHaveQrCode) {
                getUserEntity( studentId, 2){
                    val student = StudentEntity()
                    with(student){
                        name = ""
                        photo = ""
                        block.invoke(this)
                    }
                }
            }
        } else {
            // A null or failed body gets the same fallback; a non-successful HTTP response calls
            // block nowhere.
            getUserEntity( studentId, 2){
                val student = StudentEntity()
                with(student){
                    name = ""
                    photo = ""
                    block.invoke(this)
                }
            }
        }
    }
}
