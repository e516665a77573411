/*
 * Fetches the history list of evaluation activities and passes it to HistoryActiveView.
 * loadHistoryActive packs course type, evaluated object, activity mode, term, user and school into
 * a HistoryActiveRequest. For user types 2 and 3 it takes the grade from the user's class, then
 * subscribes through HistoryActiveRepository bound to the view's lifecycle. A successful response
 * reaches onLoadHistoryActive, a failed one shows its message, and an error also toasts the
 * exception text.
 */
package app.active

import app.active.contract.HistoryActiveView
import app.evaluate.history.HistoryActiveRepository
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.growthcompass4.evaluate.bean.HistoryActiveRequest

class HistoryActivePresenter : BasePresenter<HistoryActiveView>() {
    /**
     * Taken from Commons when the presenter is created; a null user leaves schoolId null and skips
     * the grade lookup.
     */
    var userBean: UserBean? = Commons.getInstance().userBean
    var model: HistoryActiveRepository = HistoryActiveRepository()
    fun loadHistoryActive(
        activeId: String?,
        courseType: Int,
        eobjType: Int,
        activeMode: Int,
        termId: String?,
        userId: String?,
        userType: Int?,
        beginTime: String?,
        endTime: String?,


        ) {
        val request = HistoryActiveRequest().apply {
            courseTableType = courseType
            evaluatedObject = eobjType
            evalutionActiveId = activeId
            this.termId = termId
            termBeginTime = beginTime
            termEndTime = endTime
            this.userId = userId
            hdlx = activeMode
            // A null userType is sent as 1, while the grade check below still sees the original
            // null and skips.
            this.userType = userType ?: 1
            schoolId = userBean?.orgId

        }

        // gradeNumber is only set here, so for userType 1 or null the request keeps its own
        // default. With userType 2 and a class entity found, it takes that class's gradeNumber.
        if (userType == 3 || userType == 2) {
            userBean?.let {
                val classEntity = Commons.getInstance().getOrgEntityById(it.classId)
                classEntity?.let {
                    request.gradeNumber = it.gradeNumber
                }
            }
        }
        model.loadHistoryActive(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ActiveChildEntity>>>(view.context, LoadingDialog()) {
                override fun onNext(baseBean: BaseBean<List<ActiveChildEntity>>) {
                    super.onNext(baseBean)
                    // When isSuccessful is false the view is not called, only the message is
                    // shown.
                    if (baseBean.isSuccessful)
                        view.onLoadHistoryActive(baseBean.target)
                    else baseBean.showMessage(baseBean.message)
                }

                override fun onError(baseException: ApiException?) {
                    super.onError(baseException)
                    // A null exception still produces a toast, since toString on a null Kotlin
                    // reference gives "null".
                    ToastUtils.showShort(baseException.toString())
                }
            })
    }
}
