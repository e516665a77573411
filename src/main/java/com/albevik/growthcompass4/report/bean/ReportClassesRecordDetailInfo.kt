package com.albevik.growthcompass4.report.bean

import com.albevik.base.entity.Attachment

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportClassesRecordDetailInfo {
    /** Index id and name. */
    var zbId: String? = null
    var ZBMC: String? = null
    /** Sub-index id and name. */
    var zbsjId: String? = null
    var ZBSJMC: String? = null
    var DF: Double = 0.0
    /** Evaluation time, evaluator (id, then name) and its kind (1 teacher, else student), remark. */
    var PJSJ: String? = null
    var PJR: String? = null
    var pjcydxlx: Int = 0
    var PJNR: String? = null
    var fjList: List<Attachment>? = null

    var zbmc: String?
        get() = ZBMC
        set(value) { ZBMC = value }
    var zbsjmc: String?
        get() = ZBSJMC
        set(value) { ZBSJMC = value }
    var pjr: String?
        get() = PJR
        set(value) { PJR = value }
}
