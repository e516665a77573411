package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** One growth plan of a student: its name, content, time span and status (1 not started, 2 going on, 3 done). */
class PlanBean : Serializable {
    var id: String? = null
    var name: String? = null
    var content: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var status: Int = 0
}
