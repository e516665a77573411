package com.albevik.growthcompass4.notice.bean

/**
 * One stored answer of the reader to a questionnaire: the question (tmId), the option picked
 * (daId) or the written answer (danr).
 */
class QuestionAnserBean {
    var tmId: String? = null
    var daId: String? = null
    var danr: String? = null
}
