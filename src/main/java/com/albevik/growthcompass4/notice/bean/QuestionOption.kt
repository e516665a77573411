package com.albevik.growthcompass4.notice.bean

/**
 * One option of a question: its text (damc), score (df), order (pxh) and whether it asks for
 * written input too (fxlx 2).
 */
class QuestionOption {
    var id: String? = null
    var damc: String? = null
    var df: Double = 0.0
    var fxlx: Int = 0
    var pxh: Int = 0
}
