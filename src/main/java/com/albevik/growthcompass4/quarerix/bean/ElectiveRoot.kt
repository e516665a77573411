package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The elective (art) report of a student: the term level and the electives taken. */
class ElectiveRoot : Serializable {
    var level: String? = null
    var activityList: MutableList<ElectiveBean> = mutableListOf()
}
