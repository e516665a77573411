package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class PersonalSubjectActiveInfo {
    /** The member's score in all, and per child activity (hDId, hDMC, hDTP its picture) the evaluations (pJList) it got. */
    var zF: Double = 0.0
    var detail: List<ActiveDetail>? = null

    class ActiveDetail {
        var hDId: String = ""
        var hDMC: String? = null
        var hDTP: String? = null
        var pJList: List<Evaluation> = emptyList()
    }

    /** One evaluation: the indexes it scored. */
    class Evaluation {
        var indexList: List<ReportIndexBean>? = null
    }
}
