package com.albevik.growthcompass4.notice.bean

/**
 * A survey notice as its screen loads it: the time window (kssj to jssj), the note (bz), the rated
 * questions (wjtmList, sslb 1 school, 2 class, 3 each course's teacher) with their shared options
 * (wjdaList), the courses to rate per grade (xKList; kcList once matched with the timetable) and
 * the survey's own questionnaire parts (wjDataList).
 */
class SurveyRoot {
    var id: String? = null
    var kssj: String? = null
    var jssj: String? = null
    var bz: String? = null
    var wjtmList: List<SurveyQuestionBean>? = null
    var wjdaList: List<SurveyAnswerBean>? = null
    var xKList: List<SurveyBatchBean>? = null
    var kcList: List<SurveyCourseBean>? = null
    var wjDataList: List<SurveyPartBean>? = null
}
