package com.albevik.growthcompass4.homework.adapter

import com.albevik.growthcompass4.homework.bean.HomeworkFinishedInfo

/**
 * Rows not yet graded (ZYWCQK below 3) come first, each group the latest finished first.
 */
class HomeworkFinishedComparator : Comparator<HomeworkFinishedInfo> {
    override fun compare(a: HomeworkFinishedInfo, b: HomeworkFinishedInfo): Int {
        val graded = (a.ZYWCQK == 3).compareTo(b.ZYWCQK == 3)
        return if (graded != 0) graded else (b.WCRQ ?: "").compareTo(a.WCRQ ?: "")
    }
}
