package com.albevik.growthcompass4.report.ui.reportCenter

import com.albevik.base.entity.RankFrequencyEntity

/**
 * Orders rank periods by their start (kssj), earliest first; a period without a start comes first.
 */
class RankFrequencyComparator : Comparator<RankFrequencyEntity> {
    override fun compare(o1: RankFrequencyEntity, o2: RankFrequencyEntity): Int {
        return compareValues(o1.kssj, o2.kssj)
    }
}
