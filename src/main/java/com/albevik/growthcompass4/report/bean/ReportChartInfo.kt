package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportChartInfo {
    var id: String? = null
    var name: String? = null
    var parentId: String? = null
    var parentName: String? = null
    var picture: String? = null
    var score: Double = 0.0
    var count: Int = 0
    var average: Double = 0.0
    var memberName: String? = null
}
