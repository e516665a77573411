package com.albevik.growthcompass2.honor.bean

/**
 * Body of AwardApi.getCustomGroup: the teams of a school (orgId) in a term, as the user sees them, of one team type.
 */
class TeamRequest {
    var orgId: String? = null
    var termId: String? = null
    var userId: String? = null
    var teamType: Int = 0
}
