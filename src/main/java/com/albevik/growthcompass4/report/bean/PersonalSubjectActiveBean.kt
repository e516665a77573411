package com.albevik.growthcompass4.report.bean

import com.albevik.base.entity.Attachment

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class PersonalSubjectActiveBean {
    /** A header row (isActive: the child activity with its stars in all) or its detail row (the indexes, evaluator, time, remark). */
    var isActive: Boolean = false
    var activeId: String? = null
    var activeName: String? = null
    var activeLogo: String? = null
    var totalStar: Double = 0.0
    var indexList: MutableList<ReportIndexBean>? = null
    var pjrxm: String? = null
    var pjsj: String? = null
    var bz: String? = null
    var hdxs: Int = 0
    var fjList: List<Attachment>? = null
}
