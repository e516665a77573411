package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportPersonalRecordRoot {
    var zdf: Double = 0.0
    var detail: MutableList<ReportPersonalRecordInfo>? = null
}
