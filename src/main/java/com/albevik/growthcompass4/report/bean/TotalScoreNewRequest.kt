package com.albevik.growthcompass4.report.bean

/** Report request: fields as ScoreModel sets them (Gson names as the app sends them). */
class TotalScoreNewRequest {
    var evaId: String? = null
    var evaType: Int = 0
    var bpjdxlx: Int = 0
    var termYear: String? = null
    var termType: Int = 0
    var courseId: String? = null
    var startDate: String? = null
    var endDate: String? = null
}
