package com.albevik.growthcompass4.notice.bean

/**
 * A questionnaire part of a survey: its questions (tmLis).
 */
class SurveyPartBean {
    var tmLis: MutableList<QuestionBean>? = null
}
