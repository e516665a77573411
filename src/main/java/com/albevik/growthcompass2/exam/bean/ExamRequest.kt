package com.albevik.growthcompass2.exam.bean

/** Body of the school's exam list call: with the grades and courses of each exam, with or without scores. */
class ExamRequest {
    var schoolId: String? = null
    var termId: String? = null
    var getGradeCourse: Boolean = false
    var getScore: Boolean = false
}
