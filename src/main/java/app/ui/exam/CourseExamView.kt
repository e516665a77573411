/*
 * Screen contract for showing exam results grouped under a grade id and course tables; both lists
 * may be null.
 */
package app.ui.exam

import com.banzhi.lib.base.IView
import com.albevik.base.entity.CourseTableInfo
import com.albevik.growthcompass2.exam.bean.ExamResultBean

interface CourseExamView : IView {
    fun showExamResultsByGrade(gradeId: String?, resultList: List<ExamResultBean>?);

    fun showCourseTables(list: List<CourseTableInfo>?);
}
