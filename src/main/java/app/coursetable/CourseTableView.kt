/*
 * Declares the callback a view implements to receive a possibly null course table.
 */
package app.coursetable

import contract.BaseView
import com.banzhi.lib.base.IView
import com.albevik.base.entity.CourseTableEntity

interface CourseTableView: IView, BaseView {
    /*-显示课程表*/
     fun showCourseTable(courseEntity: CourseTableEntity?)
}
