package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportStarPersonalRecordRoot {
    /** The member's stars in all, and one page of its star records. */
    var zf: Int = 0
    var detail: MutableList<ReportStarPersonalRecordInfo>? = null
}
