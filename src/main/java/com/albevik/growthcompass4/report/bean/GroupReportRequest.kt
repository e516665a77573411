package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class GroupReportRequest {
    var activeId: String? = null
    var mainHDId: String? = null
    var termId: String? = null
    var schoolId: String? = null
    var schoolCode: String? = null
    var peroidType: Int = 0
    var indexId: String? = null
    var courseId: String? = null
    var activeType: Int = 0
    var termYear: String? = null
    var termType: Int = 0
    var SSZZJG: String? = null
    var getDataType: Int = 0
    var userId: String? = null
    var activeMode: Int = 0
}
