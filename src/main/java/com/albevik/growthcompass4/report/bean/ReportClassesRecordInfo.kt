package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportClassesRecordInfo {
    var bJId: String? = null
    var bJMC: String? = null
    /** The class's total score. */
    var df: Double = 0.0
    /** Rank, numbered by the screen. */
    var pm: Int = 0

    var bjId: String?
        get() = bJId
        set(value) { bJId = value }
    var bjmc: String?
        get() = bJMC
        set(value) { bJMC = value }
    val score: Double
        get() = df
}
