/*
 * Screen contract that shows one student, possibly null, or an empty state when there are no
 * students.
 */
package app.ui.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.StudentEntity

interface StudentView : IView {
    fun showStudent(studentEntity : StudentEntity?)
    fun showStudentsEmpty()
}
