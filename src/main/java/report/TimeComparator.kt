/*
 * Orders detail entries by descending pjsj by swapping the operands; compareValues puts a null
 * pjsj last.
 */
package report

import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo

class TimeComparator : Comparator<ReportQuestionDetailInfo>{
    override fun compare(o1: ReportQuestionDetailInfo, o2: ReportQuestionDetailInfo): Int {
        return compareValues(o2.pjsj,o1.pjsj)
    }
}
