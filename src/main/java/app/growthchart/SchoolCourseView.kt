/*
 * Declares the view callback that receives a possibly null school course list.
 */
package app.growthchart

import com.banzhi.lib.base.IView
import com.albevik.base.entity.SchoolCourseEntity

interface SchoolCourseView: IView {
    /*-显示学校课程-*/
    fun showSchoolCourses(courses: List<SchoolCourseEntity>?)
}
