package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class PersonalListByStageBean {
    /** The student's id and name. */
    var xsId: String? = null
    var studentName: String? = null
    /** A table cell's score (the screen fills it from details). */
    var df: Double = 0.0
    /** The student's score per index in the stage. */
    var details: MutableList<Detail> = mutableListOf()

    fun getXSId(): String? = xsId

    class Detail {
        var zbId: String? = null
        var df: Double = 0.0

        fun getZBId(): String? = zbId

        fun getDF(): Double = df
    }
}
