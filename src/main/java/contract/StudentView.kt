package contract

import com.banzhi.lib.base.IView
import com.albevik.base.entity.StudentEntity

/**
 * The student picker (StudentsActivity) as presenter.StudentPresenter reports to it.
 */
interface StudentView : IView {
    fun showStudents(studentList: List<StudentEntity>?)
}
