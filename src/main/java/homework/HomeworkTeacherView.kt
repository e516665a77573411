/*
 * Receives the teacher list, which may be null, from a successful load.
 */
package homework

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.homework.bean.HomeworkTeacherInfo

interface HomeworkTeacherView : IView{

    fun showTeachers(teachers:List<HomeworkTeacherInfo>?)
}
