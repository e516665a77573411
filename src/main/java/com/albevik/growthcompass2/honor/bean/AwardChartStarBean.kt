package com.albevik.growthcompass2.honor.bean

/**
 * One slice of the star chart: a star level's name (hjdjmc) and how often it was given.
 */
class AwardChartStarBean {
    var hjdjmc: String? = null
    var awardCount: Int = 0
}
