package com.albevik.base.entity.request

/** A course a questionnaire was answered for (QuestionInfoRequest.wjCoure). */
class QuestionCourseInfo {
    var courseId: String? = null
    var courseName: String? = null
}
