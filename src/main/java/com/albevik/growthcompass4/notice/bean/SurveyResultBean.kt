package com.albevik.growthcompass4.notice.bean

/**
 * The reader's submitted survey: the opinion (yjtjy) and the answers.
 */
class SurveyResultBean {
    var yjtjy: String? = null
    var answerList: List<SurveyResultInfo>? = null
}
