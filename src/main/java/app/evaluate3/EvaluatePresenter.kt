/*
 * Submits one evaluation for the current user. submitEvaluate picks the target organization id
 * from the evaluation object type and fills defaults for missing fields. It then sends everything
 * through the lazily built member loader. The result arrives on an observer bound to the view's
 * lifecycle, which shows a loading dialog and reports either success or the server message.
 */
package app.evaluate3

import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.request.EvaluateInfo
import contract.ReportBaseView
import evaluate.member.EvaluateMemberLoader
import app.signature.LoadingDialog
import observer.ApiObserver

class EvaluatePresenter : BasePresenter<ReportBaseView>() {
    /**
     * The loader is created on the first access of model, not when the presenter is built.
     */
    private val modelLazy = lazy { EvaluateMemberLoader() }

    val model by modelLazy
    /**
     * The user bean is fetched once, when the presenter is constructed; submitEvaluate reads orgId
     * and schoolCode from this reference.
     */
    var currentUser = Commons.getInstance().getUserBean()
    fun submitEvaluate(
        eObjType: Int,
        evaluateInfo: EvaluateInfo?,
        termId: String?,
        verifyType: Int
    ) {
        // Type 2 uses the user's organization, type 3 the grade, others the class
        val orgId = when (eObjType) {
            2 -> {
                currentUser?.orgId
            }

            // Example: eObjType 3 sends evaluateInfo.gradeId as orgId, while 1 or any unlisted
            // value falls through to classId.
            3 -> {
                evaluateInfo?.gradeId
            }

            else -> {
                evaluateInfo?.classId
            }
        }
        // A null termEntity leaves termYear null and lets termType take its default of 1 in the
        // call below.
        val termEntity = Commons.getInstance().getTermEntity(termId)
        // hdxx falls back to 4 when null, and the user's own orgId is always sent as its own
        // argument, separate from the chosen orgId.
        model.loadEvaluate(
            evaluateInfo?.evationId,
            evaluateInfo?.pjr,
            evaluateInfo?.hdxx ?: 4,
            currentUser?.orgId,
            currentUser?.schoolCode, termId,
            termEntity?.termYear, termEntity?.termType ?: 1,
            orgId, evaluateInfo?.courseId, verifyType
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<Int>>(
                view.context,
                LoadingDialog(view.context, "请稍后...")
            ) {
                // On success the view's onSubmitSuccess is called; otherwise the response shows
                // its own message and the view is not told.
                override fun onNext(t: BaseBean<Int>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.onSubmitSuccess()
                    } else {
                        t.showMessage()
                    }
                }
            })
    }
}
