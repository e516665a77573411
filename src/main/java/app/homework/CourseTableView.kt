/*
 * View that is told when homework was added and that shows course tables.
 */
package app.homework

import com.banzhi.lib.base.IView
import com.albevik.base.entity.CourseTableEntity

interface CourseTableView : IView {
    fun onHomeworkAdded()
    fun showCourseTable(entity: CourseTableEntity)
}
