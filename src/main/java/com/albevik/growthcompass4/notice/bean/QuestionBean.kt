package com.albevik.growthcompass4.notice.bean

/**
 * One question of a questionnaire (also a question of a survey's own part, wjDataList.tmLis):
 * its title (tmmc), kind (sslb: 1 single choice, 2 multiple choice, 3 written answer), order (pxh)
 * and options (answers).
 */
class QuestionBean {
    var id: String = ""
    var tmmc: String? = null
    var sslb: Int = 0
    var pxh: Int = 0
    var answers: List<QuestionOption>? = null
}
