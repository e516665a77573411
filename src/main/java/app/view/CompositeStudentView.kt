/*
 * View callback that displays a list of composite students, which may be null.
 */
package app.view

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.home.bean.CompositeStudentBean

interface CompositeStudentView : IView {

    fun showCompositeStudents(list: List<CompositeStudentBean>?)
}
