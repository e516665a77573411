package com.albevik.base.entity.request

/**
 * A questionnaire answered in an evaluation, sent in EvaluateInfo.pjwjList: cpdx the evaluated
 * object, wjid and wjName the questionnaire, wjCoure the courses it was answered for.
 */
class QuestionInfoRequest {
    var cpdx: String? = null
    var wjid: String? = null
    var wjName: String? = null
    var wjCoure: MutableList<QuestionCourseInfo> = mutableListOf()
}
