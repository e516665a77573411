package com.albevik.growthcompass4.evaluate.bean

/** Asks for the questionnaire answers already given in an activity. */
class QuestionRecordRequest {
    var evaId: String? = null
    var bjId: String? = null
    var njId: String? = null
    var stageId: String? = null
    var kcId: String? = null
    var userId: String? = null
    var wjId: String? = null
    var hdxs: Int? = null
    var termId: String? = null
    var termType: Int? = null
    var termYear: String? = null
}
