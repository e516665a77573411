package com.albevik.growthcompass4.report.ui.group

import com.albevik.growthcompass4.report.bean.ReportGroupRankInfo

/** Orders the group rank list as the rank screen shows it: highest score (DF) first. */
class RankComparator : Comparator<ReportGroupRankInfo> {
    override fun compare(o1: ReportGroupRankInfo, o2: ReportGroupRankInfo): Int = o2.DF.compareTo(o1.DF)
}
