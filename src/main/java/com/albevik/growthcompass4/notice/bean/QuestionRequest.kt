package com.albevik.growthcompass4.notice.bean

/**
 * Request of the questionnaire calls: whose answers to which notice, and when saving, the answers
 * (daArrStr).
 */
class QuestionRequest {
    var userId: String? = null
    var noticeId: String? = null
    var orgId: String? = null
    var schoolId: String? = null
    var termId: String? = null
    var daArrStr: List<QuestionInfo>? = null
}
