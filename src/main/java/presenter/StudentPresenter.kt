package presenter

import app.data.remote.StudentModel
import app.signature.LoadingDialog
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.banzhi.lib.base.BasePresenter
import contract.StudentView
import observer.ApiObserver

/**
 * Loads the students of one org for the student picker. groupType is the model's mode: 1 leaves
 * out students already in a group, 2 those already in the evaluation's (FJ) group.
 */
class StudentPresenter : BasePresenter<StudentView>() {

    private val model = StudentModel()

    fun fetchStudents(orgId: String?, evaluationId: String?, orgType: Int, termYear: String?, sourceType: Int, courseId: String?, groupType: Int) {
        model.loadStudentsByMode(orgId, evaluationId, orgType, sourceType, termYear, Commons.getInstance().userBean?.orgId, courseId, groupType)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<StudentEntity>>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<List<StudentEntity>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showStudents(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }
}
