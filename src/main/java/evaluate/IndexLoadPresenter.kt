/*
 * Loads the evaluation indexes for an activity and hands them to the view. EvaluateHelper first
 * builds a selection from the activity, the activity type, the evaluation id, the course and the
 * class. EvaluationModel then fetches the matching indexes for the user's organisation in the
 * activity's evaluation format.
 */
package evaluate

import android.annotation.SuppressLint
import app.data.remote.EvaluationModel
import app.evaluation.view.EvalIndexView
import app.signature.LoadingDialog
import app.util.EvaluateHelper
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.LogUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import exception.ApiException
import observer.ApiObserver

class IndexLoadPresenter : BasePresenter<EvalIndexView>() {
    /**
     * Captured once at construction from Commons.
     */
    private var user: UserBean?

    init {
        user = Commons.instance.userBean
    }
    @SuppressLint("CheckResult")
    fun loadEvaluationIndexes(
        activeEntity: ActiveEntity?,
        evationId: String?, teacherId:
        String?, classId: String?,
        gradeId: String?, courseId: String?, activeType: Int
    ) {

        val selection = EvaluateHelper
            .getEvaIndexInfos(activeEntity, activeType, evationId, courseId, classId)
        // activeEntity must be non-null. It reaches getEvaIndexInfos first, then this line throws if
        // it is null.
        EvaluationModel().loadIndexesByList(user?.orgId, activeEntity!!.evalutionFormat, selection)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<EvalutionIndexInfo>>(view.context, LoadingDialog()) {
                // After the base handling, errors are only logged; the view is not given a list.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    LogUtils.e(e.toString())
                }

                override fun onNext(t: List<EvalutionIndexInfo>) {
                    super.onNext(t)
                    // The fetched list is passed to the view as received.
                    view.showIndexes(t)
                }

            })
    }
}
