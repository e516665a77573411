package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The stars a student got in an active: the total and the count of each level. */
class StarCountInfo : Serializable {
    var totalStar: Int = 0
    var starCounts: List<Int>? = null
}
