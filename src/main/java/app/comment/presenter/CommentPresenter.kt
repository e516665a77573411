/*
 * Sends comment create, fetch, revoke and update requests through CommentRepository and reports
 * each outcome to the bound CommentView. Every call wraps its observable in the view's
 * auto-dispose binding. It subscribes an ApiObserver built with the view context and a new
 * LoadingDialog. The signed-in user is read once, when the presenter is built, and supplies the
 * org id and sender id for the requests. Success responses call back into the view. Failed ones
 * show the server message through the bean.
 */
package app.comment.presenter

import android.util.Log
import app.signature.LoadingDialog
import app.util.ThemeManager
import app.comment2.CommentView
import app.comment3.CommentRepository
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.comment.bean.CommentBean
import exception.ApiException
import observer.ApiObserver

class CommentPresenter : BasePresenter<CommentView>() {
    val model = CommentRepository()
    /**
     * This is read once at construction, so a user stored in Commons later is not seen here. If no
     * user is stored, every user?. read sends null to the repository.
     */
    val user: UserBean? = Commons.getInstance().getUserBean()
    fun addComment(
        schoolTermId: String?,
        studentId: String?,
        commentType: Int,
        content: String?,
        classId: String?
    ) {
        // Student or parent sessions send JZGLXX instead of userId for every comment type.
        // updateComment does this only for type 2.
        val isEducationLeading = ThemeManager.getInstance().isStudentOrParent()
        val userId = if (isEducationLeading) user?.JZGLXX else user?.userId
        model.createComment(
            userId,
            user?.orgId,
            schoolTermId,
            studentId,
            commentType,
            content,
            classId
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<CommentBean>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<CommentBean>) {
                    super.onNext(bean)
                    // Only a successful response tells the view the save finished. Otherwise the
                    // view is left as is and the message is shown.
                    if (bean.isSuccessful) {
                        view.onSaveSuccess()
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

    fun loadCommentByType(schoolTermId: String?, studentId: String?, commentType: Int) {
        model.getComments(user?.orgId, schoolTermId, studentId, commentType)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<List<CommentBean>>>(view.context, LoadingDialog()) {
                // The default error handling runs first, then the exception is logged.
                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    Log.e("TAG>>>", e.toString())
                }

                override fun onNext(bean: BaseBean<List<CommentBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // This picks the first returned comment whose type matches the request. If
                        // types 1 and 2 come back and commentType is 2, the view gets the type-2
                        // entry. A null or empty list, or no match, passes null to showComment.
                        view.showComment(bean.target?.firstOrNull { it.commentType == commentType })
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

    fun deleteComment(id: String?) {
        model.revokeComment(id)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // Only success reaches onDeleteSuccess. A failed revoke leaves the view
                        // unchanged apart from the shown message.
                        view.onDeleteSuccess()
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }


    fun updateComment(
        schoolTermId: String?,
        studentId: String?,
        commentType: Int,
        content: String?,
        classId: String?
    ) {
        // Student or parent sessions send JZGLXX only when commentType is 2. For example, a parent
        // editing a type-1 comment sends userId.
        val userId =
            if (ThemeManager.getInstance().isStudentOrParent() && commentType == 2) user?.JZGLXX else user?.userId
        model.updateComment(
            userId,
            user?.orgId,
            schoolTermId,
            studentId,
            commentType,
            content,
            classId
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // Success calls showProgress here, not the onSaveSuccess callback that
                        // addComment uses.
                        view.showProgress()
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }


}
