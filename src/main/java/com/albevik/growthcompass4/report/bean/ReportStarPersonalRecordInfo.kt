package com.albevik.growthcompass4.report.bean

import com.albevik.base.entity.Attachment

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportStarPersonalRecordInfo {
    /** Evaluator (id, then name) and its kind (1 teacher, 2 student), time, remark, course (fjid, then its name), attachments. */
    var pjr: String? = null
    var pjcydxlx: Int = 0
    var pjsj: String? = null
    var pjnr: String? = null
    var fjid: String? = null
    var courseName: String? = null
    var hdxs: Int = 0
    var fjList: List<Attachment>? = null
    /** The indexes of the record with the stars each gave (names and icons filled from the school's indexes). */
    var indexList: MutableList<StarIndex>? = null

    class StarIndex {
        var zbId: String? = null
        var zbmc: String? = null
        var zbtb: String? = null
        var xs: Int = 0
    }
}
