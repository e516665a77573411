/*
 * View contract for screens that display a course table list.
 */
package report3

import com.banzhi.lib.base.IView
import com.albevik.base.entity.CourseTableInfo

interface CourseTableView : IView {

    fun showCourseTable(list: List<CourseTableInfo>?)
}
