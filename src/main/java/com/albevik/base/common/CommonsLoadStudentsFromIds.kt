/*
 * Gathers the students whose ids are in studentIds into the caller's list and passes it to block
 * on the main thread. Cached students are used alone when version mode 6 has nothing newer and the
 * list then holds as many entries as studentIds. Otherwise the organisation's full list is
 * fetched, enriched, cached and filtered into the same list.
 */
package com.albevik.base.common

import android.text.TextUtils
import app.data.remote.StudentModel
import app.util.CacheManager
import app.util.CacheSeriesManager
import com.albevik.base.entity.StudentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 根据学生id 加载学生列表
 */
internal suspend fun Commons.loadStudentsFromIds(orgId: String?,
                                                 orgType: Int,
                                                 sourceType: Int,
                                                 termYear: String?,
                                                 schoolId: String?,
                                                 studentIds: List<String>?,
                                                 students : MutableList<StudentEntity>,
                                                 block : (MutableList<StudentEntity>.() -> Unit)?){
    val mHasNewVersion = CacheSeriesManager.hasNewVersionByMode(6)
    val mStudentCache = CacheManager.getInstance().getStudents(orgId, orgType, sourceType, termYear, schoolId)

    if (mStudentCache != null && mStudentCache.isNotEmpty() && !mHasNewVersion) {
        for (studentEntity in mStudentCache) {
            // Matches are appended to students as given, which may already hold entries from the
            // caller.
            if (studentIds != null && studentIds.isNotEmpty() && studentIds.contains(studentEntity.id)) {
                students.add(studentEntity)
            }
        }
        // Completeness is judged by size: ids ["a","b"] with only "a" cached gives 1 against 2, so
        // the network is queried; a null studentIds never returns here.
        if (studentIds != null && studentIds.size == students.size) {
            withContext(Dispatchers.Main) {
                block?.invoke(students)
            }
            return
        }
    }
    // Students already added from the cache stay in the list; the check below skips ids already
    // present.
    val response = StudentModel().buildStudentCallFromArgs(
        orgId, orgType, sourceType, termYear, schoolId
    ).execute()
    if (response.isSuccessful) {
        val studentBaseBean = response.body()
        if (studentBaseBean != null && studentBaseBean.isSuccessful) {
            val studentEntities = studentBaseBean.target
            for (studentEntity in studentEntities) {
                // Uses the server's classId, since it is computed before orgId may replace classId
                // below.
                studentEntity.uniqueId =
                    if (TextUtils.isEmpty(studentEntity.curriculaId)) {
                        studentEntity.id + studentEntity.classId
                    } else {
                        studentEntity.id + studentEntity.classId + studentEntity.curriculaId
                    }
                studentEntity.termYear = termYear
                studentEntity.schoolId = schoolId
                studentEntity.sourceType = sourceType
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
                if (studentIds != null && studentIds.contains(studentEntity.id)) {
                    // Keeps partial cache hits from being added twice.
                    if (students.none { it.id == studentEntity.id }) {//去重
                        students.add(studentEntity)
                    }
                }
            }
            CacheManager.getInstance().saveStudents(studentEntities)
            if (orgType == 0) {
                CacheSeriesManager.markUpdated(6)
            }
        }
    }

    // Also reached after a failed response, so block may receive only the cached partial matches
    // or an empty list.
    withContext(Dispatchers.Main) {
        block?.invoke(students)
    }

}
