package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** One active (or child active) of an active's item-by-item detail: its indexes' scores, total, comment and photos. */
class ChartActiveDetailInfo(
    var activeId: String? = null,
    var activeName: String? = null,
    var activeLogo: String? = null
) : Serializable {
    var activeType: Int = 0
    var indexList: MutableList<ChartActiveIndexDetailBean> = mutableListOf()
    var totalScore: Double = 0.0
    var comment: String? = null
    var images: List<String>? = null
}
