package com.albevik.growthcompass2.honor.bean

/**
 * One slice of the award chart: an award level's name (hjjb) and how often it was given.
 */
class AwardChartPrizeBean {
    var hjjb: String? = null
    var awardCount: Int = 0
}
