package com.albevik.growthcompass4.notice.bean

/**
 * A row of the survey screen: a rated question (pjxmc, answered by picking one option for xzlx 1,
 * several for 2, or writing for 3), or a section heading (isIndex, indexTitle). courseBean is the
 * course a teacher question rates; inputText what was written.
 */
class SurveyQuestionBean {
    var id: String = ""
    var sslb: Int = 0
    var pxh: Int = 0
    var pjxmc: String? = null
    var xzlx: Int = 0
    var isIndex: Boolean = false
    var indexTitle: String? = null
    var realOrder: Int = 0
    var courseBean: SurveyCourseBean? = null
    var inputText: String? = null
}
