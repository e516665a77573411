package com.albevik.growthcompass4.notice.bean

/**
 * A questionnaire notice (noticeType 2) as its question screen loads it: the notice and its
 * questions (wjtmList).
 */
class NoticeQuestionBean {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var wjtmList: List<QuestionBean>? = null
}
