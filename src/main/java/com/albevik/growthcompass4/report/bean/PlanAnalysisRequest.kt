package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class PlanAnalysisRequest {
    /** Grade, plan, school, school year, term, term type, and the period. */
    var njid: String? = null
    var hdid: String? = null
    var ssxx: String? = null
    var ssxn: String? = null
    var ssxq: String? = null
    var xqlx: String? = null
    var startDate: String? = null
    var endDate: String? = null
}
