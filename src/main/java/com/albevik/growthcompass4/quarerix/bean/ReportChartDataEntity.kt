package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/**
 * The data of one chart dimension of the report: its id and name, the student's score (df), the
 * class and grade averages (cavg, gavg), whether it is a study dimension, and its actives.
 */
class ReportChartDataEntity : Serializable {
    var id: String? = null
    var name: String? = null
    var isStudy: Boolean = false
    var df: Double = 0.0
    var cavg: Double = 0.0
    var gavg: Double = 0.0
    var activeDataBeans: List<ReportActiveDataBean>? = null
    /** The dimension's term evaluation (学期总评). */
    var value: String? = null
}
