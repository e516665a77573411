package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The data a student's growth report is filled with: the student (XSId), chart dimensions, comments and linked actives. */
class ReportDataEntity : Serializable {
    var XSId: String? = null
    var chartEntity: List<ReportChartDataEntity>? = null
    var commentEntities: List<ReportActiveDataBean>? = null
    var linkedActives: List<ReportLinkedDataEntity>? = null
}
