/*
 * Callbacks a presenter uses to give the elective-class screen its classes, students, selected ids
 * or course table, or to signal an empty state.
 */
package assistant2

import com.banzhi.lib.base.IView
import com.albevik.base.entity.CourseTableInfo
import com.albevik.growthcompass4.assistant.bean.AssistantElectiveClassBean
import com.albevik.growthcompass4.assistant.bean.AssistantStudentBean

/**
 * @readme:走班管理
 */
interface AssistantView :IView{
        fun showElectiveClasses(list: List<AssistantElectiveClassBean>?)
        fun showStudents( list: List<AssistantStudentBean>?)
        fun showSelectedIds( idList: List<String>?)
        fun showCourseTable( courseList: List<CourseTableInfo>?)
        fun showEmpty()


}
