package com.albevik.growthcompass4.report.bean

import com.albevik.base.entity.PagerInfo
import com.google.gson.annotations.SerializedName

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class CustomPersonalReportRequest {
    var fzbId: String? = null
    var hdId: String? = null
    var zhdId: String? = null
    var xsId: String? = null
    var kcId: String? = null
    var ssxx: String? = null
    var xxbm: String? = null
    var ssxn: String? = null
    var xqlx: Int = 0
    var hdxs: Int = 0
    var classId: String? = null
    var indexClassify: Int = 0
    var evaluatedObject: Int = 0
    var hdlx: Int = 0
    var jdId: String? = null
    var pagerInfo: PagerInfo? = null
    @SerializedName("SFKFHD")
    private var sfkfhd: Boolean = false

    fun setSFKFHD(value: Boolean) {
        sfkfhd = value
    }
}
