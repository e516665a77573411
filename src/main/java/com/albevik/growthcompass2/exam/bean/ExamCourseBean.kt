package com.albevik.growthcompass2.exam.bean

/** A course choice above the results (no courseId: all courses). */
class ExamCourseBean {
    var courseId: String? = null
    var courseName: String? = null
}
