package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportPersonRankInfo {
    var id: String? = null
    var mc: String? = null
    var photo: String? = null
    var score: Double = 0.0
    var pm: Int = 0
}
