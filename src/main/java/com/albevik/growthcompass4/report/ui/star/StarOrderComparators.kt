/*
 * Comparators over ReportStarPersonalInfo for the star class report: one by the name xsxm, and two
 * by the total zs in opposite directions.
 */
package com.albevik.growthcompass4.report.ui.star

import com.albevik.growthcompass4.report.bean.ReportStarPersonalInfo
import java.text.Collator
import java.util.Locale

/** The star class report's orders: by name (Chinese collation), by total stars, most stars first. */
class InitialOrderComparator : Comparator<ReportStarPersonalInfo> {
    /**
     * Each comparator has its own collator; a null name is compared as an empty string.
     */
    private val collator = Collator.getInstance(Locale.CHINA)
    override fun compare(o1: ReportStarPersonalInfo, o2: ReportStarPersonalInfo): Int =
        collator.compare(o1.xsxm ?: "", o2.xsxm ?: "")
}

/**
 * Ascending: fewest stars first.
 */
class TotalOrderComparator : Comparator<ReportStarPersonalInfo> {
    override fun compare(o1: ReportStarPersonalInfo, o2: ReportStarPersonalInfo): Int = o1.zs.compareTo(o2.zs)
}

class ReverseTotalOrderComparator : Comparator<ReportStarPersonalInfo> {
    override fun compare(o1: ReportStarPersonalInfo, o2: ReportStarPersonalInfo): Int = o2.zs.compareTo(o1.zs)
}
