package com.albevik.growthcompass4.report.ui.reportCenter

import com.albevik.growthcompass4.report.bean.StudentAnalysisBySystemBean

/**
 * Orders exported students by score (df), highest first.
 */
class StudentAnalysisComparator : Comparator<StudentAnalysisBySystemBean> {
    override fun compare(o1: StudentAnalysisBySystemBean, o2: StudentAnalysisBySystemBean): Int {
        return o2.df.compareTo(o1.df)
    }
}
