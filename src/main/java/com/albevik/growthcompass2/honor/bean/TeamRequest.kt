package com.albevik.growthcompass2.honor.bean

/**
 * Body or answer of AwardApi; its screens (chart, ranking, teams) are not in the build, so it holds no members yet.
 */
class TeamRequest
