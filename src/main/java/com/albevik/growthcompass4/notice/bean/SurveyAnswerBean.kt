package com.albevik.growthcompass4.notice.bean

/**
 * An option of a survey question: its text (zbmc), score (zbdf), order (pxh), whether it asks for
 * written input too (wzsr 1, the text in input) and whether it is picked.
 */
class SurveyAnswerBean {
    var id: String? = null
    var sslb: Int = 0
    var pxh: Int = 0
    var zbmc: String? = null
    var zbdf: Double = 0.0
    var wzsr: Int = 0
    var input: String? = null
    var checked: Boolean = false
}
