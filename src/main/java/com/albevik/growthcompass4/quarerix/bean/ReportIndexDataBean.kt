package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** One index's value in an active's data (by evaluation type: 1 self, 2 mutual, 4 proactive), and the summed scores of an index name. */
class ReportIndexDataBean : Serializable {
    var id: String? = null
    var name: String? = null
    var value: Double = 0.0
    var activeType: Int = 0
    var selfScore: Double = 0.0
    var mutualScore: Double = 0.0
    var proactiveScore: Double = 0.0
}
