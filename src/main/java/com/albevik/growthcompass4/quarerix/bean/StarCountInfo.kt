package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The stars a student got in an active: the total and the count of each level. */
class StarCountInfo : Serializable {
    var totalStar: Int = 0
    var starCounts: List<Int>? = null
    /** The stars (or score) got and the name of the level reached. */
    private var DXS: Double = 0.0
    private var JJMC: String? = null

    fun getDXS(): Double = DXS

    fun getJJMC(): String? = JJMC
}
