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
}
