/*
 * Sorts detail entries with the largest pjsj first by swapping the operands to compareValues;
 * entries with a null pjsj end up last.
 */
package report

import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo

class TimeDescComparator : Comparator<ReportQuestionDetailInfo> {
    override fun compare(o1: ReportQuestionDetailInfo, o2: ReportQuestionDetailInfo): Int {
        return compareValues(o2.pjsj,o1.pjsj)
    }
}
