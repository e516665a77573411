package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportChartRoot {
    var id: String? = null
    var name: String? = null
    var infoList: MutableList<ReportChartInfo>? = null
}
