package com.albevik.growthcompass4.notice.bean

/**
 * One submitted answer of a survey: the question (pjxId), course and teacher it rated, the option
 * picked (daId) and what was written (pjnr).
 */
class SurveyResultInfo {
    var pjxId: String = ""
    var kcId: String? = null
    var jsId: String? = null
    var daId: String? = null
    var pjnr: String? = null
}
