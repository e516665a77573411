package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportQuestionInfoRequest {
    /** The record's link id (sjglbsId of the personal report's row), its course and the term. */
    var GLId: String? = null
    var courseId: String? = null
    var termType: Int = 0
    var termYear: String? = null
}
