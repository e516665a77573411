package com.albevik.parent.ui.home

import com.albevik.base.entity.GrowthSystemInfo

/**
 * Orders a growth system's levels by start score, highest first, so the first one reached is the student's level.
 */
class GrowthLevelComparator : Comparator<GrowthSystemInfo> {
    override fun compare(a: GrowthSystemInfo, b: GrowthSystemInfo): Int = b.startScore.compareTo(a.startScore)
}
