package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportIndexBean {
    /** An index (id, name) with the score it gave. */
    var zBId: String? = null
    var zBMC: String? = null
    var dF: Double = 0.0
}
