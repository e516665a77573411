package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class PersonalListByStageRequest {
    /** Class, activity (or child evaluation), course and stage. */
    var bjId: String? = null
    var hdID: String? = null
    var xkID: String? = null
    var jdID: String? = null
    /** School, term year, term type and term id. */
    var ssxx: String? = null
    var ssxn: String? = null
    var xqlx: Int = 0
    var xqId: String? = null
}
