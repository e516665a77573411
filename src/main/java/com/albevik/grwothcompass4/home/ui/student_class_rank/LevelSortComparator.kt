package com.albevik.grwothcompass4.home.ui.student_class_rank

import com.albevik.base.entity.GrowthSystemInfo

/**
 * Orders a growth system's levels by the count that reaches them, lowest first, so the first row of the rule list is the
 * base level and the later ones the advanced.
 */
class LevelSortComparator : Comparator<GrowthSystemInfo> {
    override fun compare(a: GrowthSystemInfo, b: GrowthSystemInfo): Int = a.levelCount.compareTo(b.levelCount)
}
