package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportGroupRankInfo {
    var id: String? = null
    var MC: String? = null
    var TB: String? = null
    var DF: Double = 0.0
}
