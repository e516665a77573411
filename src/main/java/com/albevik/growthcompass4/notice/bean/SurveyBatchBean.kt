package com.albevik.growthcompass4.notice.bean

/**
 * A course of a survey to rate in one grade: the grade (nJId) and the course (kCId).
 */
class SurveyBatchBean {
    var nJId: String? = null
    var kCId: String? = null
}
