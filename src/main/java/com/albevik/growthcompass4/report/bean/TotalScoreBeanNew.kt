package com.albevik.growthcompass4.report.bean

import com.albevik.base.entity.evaluate.EvaluateMemberInfo

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class TotalScoreBeanNew {
    /** The evaluated members, attached by the view model (not sent by the server). */
    var memberList: List<EvaluateMemberInfo>? = null
}
