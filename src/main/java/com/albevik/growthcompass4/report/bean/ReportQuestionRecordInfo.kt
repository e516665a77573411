package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportQuestionRecordInfo {
    /** Member id and name. */
    var xsId: String? = null
    var xsxm: String? = null
    /** Answers given by self (zip), mutual (hp) and teacher (zp) evaluation, as in the star report. */
    var zip: Int = 0
    var hp: Int = 0
    var zp: Int = 0
}
