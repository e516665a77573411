/*
 * Screen contract for a student photo upload: receives the upload path, the student, and whether
 * the upload succeeded.
 */
package app.ui.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.StudentEntity

interface StudentUploadView : IView {
    fun showUploadPath(path:String)
    fun showStudentPhoto(studentEntity : StudentEntity?)
    fun onUploadFinished(isSuccess:Boolean)
}
