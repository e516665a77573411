package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class AnalysisPlanRequest {
    var bjid: String? = null
    var ssxx: String? = null
    var ssxq: String? = null

    fun setBJId(bjId: String?) {
        bjid = bjId
    }
}
