/*
 * Orders detail entries by ascending answerOrder; compareValues puts a null answerOrder before any
 * value.
 */
package report

import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo

class AnswerOrderComparator : Comparator<ReportQuestionDetailInfo> {
    override fun compare(o1: ReportQuestionDetailInfo, o2: ReportQuestionDetailInfo): Int {
        return compareValues(o1.answerOrder,o2.answerOrder)
    }
}
