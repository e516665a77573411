package com.albevik.growthcompass2.honor.bean

/**
 * A child's honors of a term as the chart shows them (GetAwardCount): the stars by star level and
 * the awards by award level.
 */
class AwardChartBean {
    var promotedList: List<AwardChartStarBean>? = null
    var awardList: List<AwardChartPrizeBean>? = null
}
