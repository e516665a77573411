package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportStarPersonalInfo {
    /** Member (student or teacher) id, name and photo. */
    var xsId: String? = null
    var xsxm: String? = null
    var xstb: String? = null
    /** Stars from self (zp), mutual (hp), teacher (zip) evaluation, their total, and the advance level reached. */
    var zp: Int = 0
    var hp: Int = 0
    var zip: Int = 0
    var zs: Int = 0
    /** 1 when the member advanced (晋级) lately; the advance level name; the activity's stars needed. */
    var jjjl: Int = 0
    var jjmc: String? = null
    var hdxs: Int = 0
}
