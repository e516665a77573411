package com.albevik.growthcompass2.honor.bean

/**
 * A count of honors of one level (GetAwardCountReport, GetPromotedCountReport): the award level
 * (HJJB) or the star level (HJDJMC) and how many were given.
 */
class AwardPromotedBean {
    var HJJB: String? = null
    var HJDJMC: String? = null
    var awardCount: Int = 0

    /** The star screens read the star level under this name. */
    val hjdjmc: String?
        get() = HJDJMC
}
