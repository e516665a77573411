package com.albevik.growthcompass2.exam.bean

/** A student's result in an exam: the total (no courseId) with one detail per course. */
class ExamResultBean {
    var studentId: String? = null
    var studentName: String? = null
    var studentCode: String? = null
    var classId: String? = null
    var clazzName: String? = null
    var courseId: String? = null
    var courseName: String? = null
    var score: Double = 0.0
    var details: MutableList<ExamResultBean>? = null
}
