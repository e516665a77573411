package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class IndexEvaCountRequest {
    /** The term. */
    var termType: Int = 1
    var termYear: String? = null
    /** The active (evaId), its evaluated object and mode (evaType), the course, the index (ZBId). */
    var evaluatedObject: Int = 0
    var evaType: Int = 0
    var evaId: String? = null
    var courseId: String? = null
    var ZBId: String? = null
    /** The org (SSJG): a grade (SSJGLX 1) or a class (SSJGLX 2); the school when no org is picked. */
    var SSJG: String? = null
    var SSJGLX: Int = 0
    /** The time range, both days whole. */
    var startDate: String? = null
    var endDate: String? = null
}
