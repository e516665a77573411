package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportQuestionDetailInfo {
    var answerOrder: Int? = null
    var pjsj: String? = null
    /** Question (tmId, its text and position pxh), the answer picked (daId or option fxId, its text da), the note (sm, ms). */
    var tmId: String = ""
    var question: String? = null
    var pxh: Int = 0
    var daId: String? = null
    var fxId: String? = null
    var da: String? = null
    var sm: String? = null
    var ms: String? = null
    /** Evaluator kind (1 self, 2 mutual, 4 teacher), the answer's score and its course. */
    var hdxs: Int = 0
    var df: Double = 0.0
    var kcId: String? = null
    /** Set on the copy that heads a question's answers. */
    var isQuestion: Boolean = false
}
