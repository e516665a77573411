package com.albevik.growthcompass4.notice.bean

/**
 * The questionnaire and the reader's earlier answers, loaded together.
 */
class QuestionTempBean {
    var bean: NoticeQuestionBean? = null
    var list: List<QuestionAnserBean>? = null
}
