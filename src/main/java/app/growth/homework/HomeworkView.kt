/*
 * Callbacks for HomeworkPresenter: the course table arrives non-null, while the report list may be
 * null.
 */
package app.growth.homework

import com.banzhi.lib.base.IView
import com.albevik.base.entity.CourseTableEntity
import com.albevik.growthcompass4.homework.bean.HomeworkReportBean

interface HomeworkView : IView {
    fun showCourseTable(course: CourseTableEntity)
    fun showHomeworkReports(homeworks: List<HomeworkReportBean>?)
}
