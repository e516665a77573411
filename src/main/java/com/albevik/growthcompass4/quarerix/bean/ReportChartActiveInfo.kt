package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** One active of a chart dimension's detail: its logo, name and the score the student got in it. */
class ReportChartActiveInfo : Serializable {
    var id: String? = null
    var logo: String? = null
    var name: String? = null
    var score: Double = 0.0
}
