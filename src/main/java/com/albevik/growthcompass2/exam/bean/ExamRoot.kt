package com.albevik.growthcompass2.exam.bean

import com.albevik.base.entity.SchoolCourseEntity

/** The school's courses and its exams of a term. */
class ExamRoot {
    var courseList: MutableList<SchoolCourseEntity>? = null
    var examList: List<ExamListBean> = ArrayList()
}
