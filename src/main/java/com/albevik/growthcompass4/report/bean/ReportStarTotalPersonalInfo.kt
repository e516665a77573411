package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportStarTotalPersonalInfo {
    /** A member (student, or class when the evaluated object is 3), its class, stars and advance level. */
    var xsId: String? = null
    var xsxm: String? = null
    var xstb: String? = null
    var bjmc: String? = null
    var zs: Int = 0
    var jjmc: String? = null
    var jjtb: String? = null
}
