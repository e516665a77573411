/*
 * Loads and saves the comment-system text for a student in a school term through
 * CommentRepository, and reports results to CommentSystemView. Both requests bind to the view's
 * auto-dispose scope and run under an ApiObserver that shows a LoadingDialog. The org and user ids
 * come from the user held in this presenter.
 */
package app.comment.presenter

import android.util.Log
import app.signature.LoadingDialog
import app.comment2.CommentSystemView
import app.comment3.CommentRepository
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.comment.bean.CommentSystemBean
import exception.ApiException
import observer.ApiObserver

class CommentSystemPresenter : BasePresenter<CommentSystemView>() {
    /**
     * The repository is created on the first request, not when the presenter is built.
     */
    val model by lazy { CommentRepository() }
    /**
     * This is a var, so a caller can replace the user. Later requests then send the new org and
     * user ids.
     */
    var user: UserBean? = Commons.getInstance().getUserBean()

    fun loadCommentSystem(schoolTermId: String?, studentId: String?) {
        model.getSystemInfo(user?.orgId, schoolTermId, studentId)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<CommentSystemBean>>(view.context, LoadingDialog()) {
                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    Log.e("TAG>>>", e.toString())
                }

                override fun onNext(bean: BaseBean<CommentSystemBean>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // target can be null even on success, and it is passed to the view
                        // unchanged.
                        view.showCommentSystem(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

    fun submitComment(
        schoolTermId: String?,
        studentId: String?,
        comment: String?
    ) {
        // This always sends userId, with no role check like the one in CommentPresenter.
        model.updateSystemInfo(user?.orgId, schoolTermId, studentId, comment, user?.userId)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showProgress()
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

}
