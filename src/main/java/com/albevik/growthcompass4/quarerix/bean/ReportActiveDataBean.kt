package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The data of one active (or comment) of the report: its id, value and score. */
class ReportActiveDataBean : Serializable {
    var id: String? = null
    var value: String? = null
    var score: Double = 0.0
    /** The class and grade averages of the active. */
    var cavg: Double = 0.0
    var gavg: Double = 0.0
    /** Set on data of a composite (ZHD) entry, which the dimension screen leaves out. */
    var zhdId: String? = null
    /** The values of the active's indexes, how often each index was given, and the teacher's remark and photos. */
    var indexdatas: MutableList<ReportIndexDataBean>? = null
    var indexCountList: MutableList<IndexCountBean>? = null
    var remark: String? = null
    var images: List<String>? = null
}
