package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportGroupRankDetailInfo {
    var MC: String? = null
    var TB: String? = null
    var SJ: String? = null
    var DF: Double = 0.0
    var BPJDXLX: Int = 0
}
