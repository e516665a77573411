/*
 * Synchronously loads a school's courses, keeps them on Commons as a mutable list and persists
 * them through saveSchoolCourses.
 */
package com.albevik.base.common

import app.data.remote.SchoolDataRepository
import java.io.IOException

/**
 * 加载校本课程
 */
fun Commons.loadSchoolCourses(schoolId: String?){
    try {
        val courses = SchoolDataRepository().loadSchoolCourseCall(schoolId).execute()
        if (courses.isSuccessful) {
            val body = courses.body()
            schoolCourseList = body?.target?.toMutableList()
            saveSchoolCourses(schoolId,schoolCourseList)
        }
    } catch (e: IOException) {
        // IO failures are only logged.
        e.printStackTrace()
    }
}
