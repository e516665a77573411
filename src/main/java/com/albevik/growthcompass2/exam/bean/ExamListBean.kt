package com.albevik.growthcompass2.exam.bean

/** An exam of the school with the courses it has in each grade. */
class ExamListBean {
    var examId: String? = null
    var examName: String? = null
    var examDate: String? = null
    var courseGradeList: MutableList<ExamCourseGradeBean> = ArrayList()
}
