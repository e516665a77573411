package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class AnalysisPlanInfo {
    var id: String? = null
    var planName: String? = null
    var startDate: String = ""
    var endDate: String = ""
}
