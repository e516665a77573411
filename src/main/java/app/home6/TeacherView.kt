/*
 * View contract with two callbacks: teacher counts passed with isShared, and a separate nullable
 * list of active teachers.
 */
package app.home6

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.home.bean.ActiveTeacherBean
import com.albevik.grwothcompass4.home.bean.TeacherEvaCountBean

interface TeacherView : IView{
    fun showTeacherCounts(list: List<TeacherEvaCountBean>?, isShared: Boolean)
    fun showActiveTeachers(actives: List<ActiveTeacherBean>?)
}
