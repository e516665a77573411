package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportQuestionDetailInfo {
    var answerOrder: Int? = null
    var pjsj: String? = null
}
