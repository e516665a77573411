package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The data of one chart dimension of the report: its id, score and its actives. */
class ReportChartDataEntity : Serializable {
    var id: String? = null
    var score: Double = 0.0
    var activeDataBeans: List<ReportActiveDataBean>? = null
}
