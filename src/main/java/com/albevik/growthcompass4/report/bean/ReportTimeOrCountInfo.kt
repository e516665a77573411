package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportTimeOrCountInfo {
    var id: String? = null
    var name: String? = null
    var photo: String? = null
    var count: Int = 0
    var time: String? = null
}
